/*
 * Packs and unpacks the 296-byte lock-key-from-escrow block. The byte-array constructor reads the
 * embedded pass phrase and the escrow bytes from a buffer, the setters replace them, and
 * getByteArray writes both back at offsets 0 and 40.
 */
package RalviNex.LibraryAPI.StoreLib;

/**
 * Lock key from escrow (296 bytes, sent and returned): MR_CTRL_LOCK_KEY_PASSPHRASE
 * lockKeyPassPhrase @0 (40), escrow[256] @40.
 */
public class MR_CTRL_LOCK_KEY_FROM_ESCROW {

	public static final int SIZE = 296;
	public static final int ESCROW_SIZE = 256;

	private MR_CTRL_LOCK_KEY_PASSPHRASE lockKeyPassPhrase = new MR_CTRL_LOCK_KEY_PASSPHRASE();
	private byte[] escrow = new byte[ESCROW_SIZE];

	public MR_CTRL_LOCK_KEY_FROM_ESCROW() {
	}

	public MR_CTRL_LOCK_KEY_FROM_ESCROW(byte[] src, int off) {
		lockKeyPassPhrase = new MR_CTRL_LOCK_KEY_PASSPHRASE(src, off);
		// The escrow starts right after the 40-byte pass phrase, so src must hold at least off +
		// 296 bytes or arraycopy throws.
		System.arraycopy(src, off + 40, escrow, 0, ESCROW_SIZE);
	}

	public void setLockKeyPassPhrase(MR_CTRL_LOCK_KEY_PASSPHRASE value) {
		lockKeyPassPhrase = value != null ? value : new MR_CTRL_LOCK_KEY_PASSPHRASE();
	}

	public MR_CTRL_LOCK_KEY_PASSPHRASE getLockKeyPassPhrase() {
		return lockKeyPassPhrase;
	}

	/**
	 * null sets an all-zero escrow; longer input is cut at 256 bytes.
	 */
	public void setEscrow(byte[] value) {
		// A new zeroed array is made on every call, so a short input leaves its tail zero; for
		// example, 10 bytes fill positions 0 to 9 and 246 stay zero.
		escrow = new byte[ESCROW_SIZE];
		if (value != null) {
			System.arraycopy(value, 0, escrow, 0, Math.min(value.length, ESCROW_SIZE));
		}
	}

	public byte[] getByteArray() {
		byte[] out = new byte[SIZE];
		// getLockKeyPassPhrase hands out the live object, so changes made through it show up in
		// this output.
		System.arraycopy(lockKeyPassPhrase.getByteArray(), 0, out, 0, MR_CTRL_LOCK_KEY_PASSPHRASE.SIZE);
		System.arraycopy(escrow, 0, out, 40, ESCROW_SIZE);
		return out;
	}
}
