/*
 * SASBatteryBackUp throws it with the rejected opcode as error code.
 */
package RennoRel;

public class VKInvalidOperationException extends VivaldiKernelException {

	public VKInvalidOperationException(int iMainErrCode) {
		super(iMainErrCode);
	}
}
