package RalviNex.LibraryAPI.StoreLib;

import Services.KernelConstants;
import Services.NetworkToJavaConverter;

/**
 * Which drive mixes a virtual drive may hold (u32 at 1536 of MR_CTRL_INFO): bit 0 SAS with SATA,
 * bit 1 SSD with HDD, bit 2 SAS SSD with SATA SSD.
 */
public class pdMixSupport_MR_CTRL_INFO {

	private int allowMixInLD;
	private int allowMixSSDHDDInLD;
	private int allowSSDMixInLD;

	public pdMixSupport_MR_CTRL_INFO(byte[] src, int off) {
		// The three flags come from bits 0 to 2 of this one word at off (1536 in MR_CTRL_INFO);
		// the higher bits are not kept.
		int bits = NetworkToJavaConverter.byteArrayToInt(src, off);
		allowMixInLD = KernelConstants.getBitValue(bits, 0);
		allowMixSSDHDDInLD = KernelConstants.getBitValue(bits, 1);
		allowSSDMixInLD = KernelConstants.getBitValue(bits, 2);
	}

	public int getallowMixInLD() {
		return allowMixInLD;
	}

	public int getallowMixSSDHDDInLD() {
		return allowMixSSDHDDInLD;
	}

	public int getallowSSDMixInLD() {
		return allowSSDMixInLD;
	}
}
