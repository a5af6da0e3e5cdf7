package RalviNex.LibraryAPI.StoreLib;

/**
 * A lock-key pass phrase (40 bytes): ASCII, NUL-padded; longer input is cut at 40 bytes. Part of
 * MR_CTRL_LOCK_KEY_PARAMS and MR_CTRL_LOCK_KEY_FROM_ESCROW.
 */
public class MR_CTRL_LOCK_KEY_PASSPHRASE {

	public static final int SIZE = 40;

	private byte[] passPhrase = new byte[SIZE];

	public MR_CTRL_LOCK_KEY_PASSPHRASE() {
	}

	public MR_CTRL_LOCK_KEY_PASSPHRASE(byte[] src, int off) {
		// This reads exactly 40 bytes, so src must hold off + 40.
		System.arraycopy(src, off, passPhrase, 0, SIZE);
	}

	/**
	 * null sets the empty pass phrase.
	 */
	public void setPassPhrase(byte[] value) {
		// A new zeroed array leaves NUL padding after shorter input instead of old bytes.
		passPhrase = new byte[SIZE];
		if (value != null) {
			System.arraycopy(value, 0, passPhrase, 0, Math.min(value.length, SIZE));
		}
	}

	/**
	 * The 40 stored bytes, NUL padding included.
	 */
	public byte[] getByteArray() {
		// The copy keeps callers from changing the stored pass phrase.
		return passPhrase.clone();
	}
}
