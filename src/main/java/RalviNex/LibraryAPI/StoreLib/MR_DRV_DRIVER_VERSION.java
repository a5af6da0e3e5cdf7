package RalviNex.LibraryAPI.StoreLib;

/**
 * Driver name and version (112 bytes): driverName[32] @0, driverVersion[32] @32, the rest
 * reserved. The name is handed out as chars, one per byte.
 */
public class MR_DRV_DRIVER_VERSION {

	private char[] driverName = new char[32];
	private byte[] driverVersion = new byte[32];

	public MR_DRV_DRIVER_VERSION(byte[] src, int off) {
		for (int i = 0; i < driverName.length; i++) {
			// The mask keeps bytes 0x80 to 0xFF as chars 128 to 255 instead of sign-extended
			// values.
			driverName[i] = (char) (src[off + i] & 0xFF);
		}
		System.arraycopy(src, off + 32, driverVersion, 0, driverVersion.length);
	}

	public char[] getdriverName() {
		return driverName;
	}

	public byte[] getdriverVersion() {
		return driverVersion;
	}
}
