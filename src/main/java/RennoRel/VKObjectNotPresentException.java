/*
 * Kernel exception that carries only a main error code, no values.
 */
package RennoRel;

public class VKObjectNotPresentException extends VivaldiKernelException {

	public VKObjectNotPresentException(int iMainErrCode) {
		super(iMainErrCode);
	}
}
