package GUIHelper;

/**
 * Plain holder for the progress of one running operation of a drive or virtual drive, filled by
 * the helpers' getProgressInfo(): value in per cent (0-100), the operation's name, its opcode,
 * the opcode that aborts it (-1 when it cannot be aborted) and the elapsed and estimated
 * remaining seconds.
 */
public class ProgressInfo
{
	/**
	 * Per cent of the operation done, expected within 0-100.
	 */
	public int		value;
	public String	text;
	public int		opCode;
	/**
	 * Stays -1, meaning the operation cannot be aborted, until a helper sets an abort opcode.
	 */
	public int		abortOpCode = -1;
	public int		elapsedSecs;
	public int		estimatedSecs;

	public ProgressInfo() {}
}
