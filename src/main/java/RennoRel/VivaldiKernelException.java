package RennoRel;

/**
 * Base of the kernel's checked exceptions: a main error code with up to three short values, or an
 * object that goes with the error (for instance the WWN of the client that holds full access).
 */
public class VivaldiKernelException extends Exception {

	private final int iMainErrCode;
	private final short[] values;
	private final Object object;

	public VivaldiKernelException(int iMainErrCode) {
		// This always gives a non-null array, so GetOperation and GetErrorCount need no null
		// check.
		this(iMainErrCode, new short[0], null);
	}

	public VivaldiKernelException(int iMainErrCode, short sVal1) {
		this(iMainErrCode, new short[] { sVal1 }, null);
	}

	public VivaldiKernelException(int iMainErrCode, short sVal1, short sVal2) {
		this(iMainErrCode, new short[] { sVal1, sVal2 }, null);
	}

	public VivaldiKernelException(int iMainErrCode, short sVal1, short sVal2, short sVal3) {
		this(iMainErrCode, new short[] { sVal1, sVal2, sVal3 }, null);
	}

	public VivaldiKernelException(int iMainErrCode, Object objDataToBeConverted) {
		this(iMainErrCode, new short[0], objDataToBeConverted);
	}

	private VivaldiKernelException(int iMainErrCode, short[] values, Object object) {
		// The message shows the code in hex; for example, code 32772 gives 0x8004.
		super("Kernel error 0x" + Integer.toHexString(iMainErrCode));
		this.iMainErrCode = iMainErrCode;
		this.values = values;
		this.object = object;
	}

	public int GetErrorCode() {
		return iMainErrCode;
	}

	/** The first short value, or 0 when none was given. */
	public short GetOperation() {
		return values.length > 0 ? values[0] : 0;
	}

	public Object GetObject() {
		return object;
	}

	/**
	 * This is the number of short values given, 0 to 3.
	 */
	public int GetErrorCount() {
		return values.length;
	}
}
