package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * Virtual drive named by an event, 4 bytes: u16 targetId @0, u8 ldIndex @2, 1 reserved.
 */
public class MR_EVT_ARG_LD {

	private int targetId;

	public MR_EVT_ARG_LD(byte[] src, int off) {
		// The unsigned read keeps target ids 0 to 65535 positive.
		targetId = NetworkToJavaConverter.byteArrayToUnsignedShort(src, off);
	}

	public int gettargetId() {
		return targetId;
	}
}
