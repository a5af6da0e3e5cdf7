package Utils;

/**
 * The answer of CustomMsgBox.confirmWithCheck: the button result and the check box as force bit.
 */
public class MsgBoxReturn
{
	private boolean result = false;
	/**
	 * Until set, the result is false and the force bit 0.
	 */
	private int forceBit = 0;

	public MsgBoxReturn()
	{
	}

	public void setResult(boolean result)
	{
		this.result = result;
	}

	public void setForceBit(int forceBit)
	{
		this.forceBit = forceBit;
	}
}
