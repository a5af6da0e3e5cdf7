package RalviNex.LibraryAPI.StoreLib;

/**
 * SAS multiplexer settings (5 bytes): u8 count @0, sasMuxMode[4] @1.
 */
public class MR_SAS_MUX_LIST {

	private byte[] sasMuxMode = new byte[4];

	public MR_SAS_MUX_LIST(byte[] src, int off) {
		// The count byte @0 is skipped, and all four modes are copied.
		System.arraycopy(src, off + 1, sasMuxMode, 0, sasMuxMode.length);
	}

	public byte[] getsasMuxMode() {
		return sasMuxMode;
	}
}
