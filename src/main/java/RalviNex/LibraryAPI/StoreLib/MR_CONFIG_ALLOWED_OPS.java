package RalviNex.LibraryAPI.StoreLib;

import Services.KernelConstants;
import Services.NetworkToJavaConverter;

/**
 * Configuration operations the controller allows now (36 bytes): a u32 bit word @0 whose bit 0 is
 * "clear configuration allowed", the rest reserved.
 */
public class MR_CONFIG_ALLOWED_OPS {

	private int clearConfig;

	public MR_CONFIG_ALLOWED_OPS(byte[] src, int off) {
		int bits = NetworkToJavaConverter.byteArrayToInt(src, off);
		// Only bit 0 is kept, so a word of 0x5 means clear is allowed and the other bits are lost.
		clearConfig = KernelConstants.getBitValue(bits, 0);
	}

	public boolean isClearConfigAllowed() {
		return clearConfig != 0;
	}
}
