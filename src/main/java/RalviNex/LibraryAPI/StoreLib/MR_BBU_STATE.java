package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * Battery state (types 1-5), 20 bytes: u8 autoLearnModeSupport @0 (0 = no learn cycles), the rest
 * reserved.
 */
public class MR_BBU_STATE {

	private char autoLearnModeSupport;

	public MR_BBU_STATE(byte[] src, int off) {
		// Only byte 0 is read; 0 means the battery runs no learn cycles.
		autoLearnModeSupport = (char) NetworkToJavaConverter.unsignedByteToInt(src[off]);
	}

	public char getAutoLearnModeSupport() {
		return autoLearnModeSupport;
	}
}
