/*
 * Kernel exception that carries only a main error code, no values.
 */
package RennoRel;

public class VKNotRespondingException extends VivaldiKernelException {

	public VKNotRespondingException(int iMainErrCode) {
		super(iMainErrCode);
	}
}
