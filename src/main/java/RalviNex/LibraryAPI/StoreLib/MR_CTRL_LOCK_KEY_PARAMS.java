/*
 * Builds and parses the 376-byte create-lock-key parameter block: a fixed 256-byte key id followed
 * by three 40-byte pass-phrase records. The byte-array constructor slices a buffer into those
 * parts, the setters replace them, and getByteArray puts them back in the same order. A block that
 * is read and written back unchanged therefore keeps its bytes.
 */
package RalviNex.LibraryAPI.StoreLib;

/**
 * Parameters of the create-lock-key command (376 bytes, sent and returned): keyId[256] @0
 * (NUL-padded), MR_CTRL_LOCK_KEY_PASSPHRASE lockKeyPassPhrase @256, backUpKeyPassPhrase @296 and
 * secretKey @336.
 */
public class MR_CTRL_LOCK_KEY_PARAMS {

	public static final int SIZE = 376;
	public static final int KEY_ID_SIZE = 256;

	private byte[] keyId = new byte[KEY_ID_SIZE];
	private MR_CTRL_LOCK_KEY_PASSPHRASE lockKeyPassPhrase = new MR_CTRL_LOCK_KEY_PASSPHRASE();
	private MR_CTRL_LOCK_KEY_PASSPHRASE backUpKeyPassPhrase = new MR_CTRL_LOCK_KEY_PASSPHRASE();
	private MR_CTRL_LOCK_KEY_PASSPHRASE secretKey = new MR_CTRL_LOCK_KEY_PASSPHRASE();

	public MR_CTRL_LOCK_KEY_PARAMS() {
	}

	public MR_CTRL_LOCK_KEY_PARAMS(byte[] src, int off) {
		// src must hold off + 376 bytes; each pass phrase is parsed from its own 40-byte slice at
		// 256, 296 and 336.
		System.arraycopy(src, off, keyId, 0, KEY_ID_SIZE);
		lockKeyPassPhrase = new MR_CTRL_LOCK_KEY_PASSPHRASE(src, off + 256);
		backUpKeyPassPhrase = new MR_CTRL_LOCK_KEY_PASSPHRASE(src, off + 296);
		secretKey = new MR_CTRL_LOCK_KEY_PASSPHRASE(src, off + 336);
	}

	/**
	 * null sets an empty key id; longer input is cut at 256 bytes.
	 */
	public void setKeyId(byte[] value) {
		// A new zeroed array is made on every call, so later changes to the caller's array don't
		// reach this block, and short input is NUL-padded.
		keyId = new byte[KEY_ID_SIZE];
		if (value != null) {
			System.arraycopy(value, 0, keyId, 0, Math.min(value.length, KEY_ID_SIZE));
		}
	}

	public byte[] getKeyId() {
		// Returns a copy, so editing the result doesn't change what getByteArray produces.
		return keyId.clone();
	}

	public void setLockKeyPassPhrase(MR_CTRL_LOCK_KEY_PASSPHRASE value) {
		// A null argument falls back to an all-zero pass phrase, so getByteArray never meets a
		// null part.
		lockKeyPassPhrase = value != null ? value : new MR_CTRL_LOCK_KEY_PASSPHRASE();
	}

	public MR_CTRL_LOCK_KEY_PASSPHRASE getLockKeyPassPhrase() {
		return lockKeyPassPhrase;
	}

	public void setBackUpKeyPassPhrase(MR_CTRL_LOCK_KEY_PASSPHRASE value) {
		backUpKeyPassPhrase = value != null ? value : new MR_CTRL_LOCK_KEY_PASSPHRASE();
	}

	public void setSecretKey(MR_CTRL_LOCK_KEY_PASSPHRASE value) {
		secretKey = value != null ? value : new MR_CTRL_LOCK_KEY_PASSPHRASE();
	}

	public MR_CTRL_LOCK_KEY_PASSPHRASE getSecretKey() {
		return secretKey;
	}

	public byte[] getByteArray() {
		byte[] out = new byte[SIZE];
		System.arraycopy(keyId, 0, out, 0, KEY_ID_SIZE);
		// The offsets 256, 296 and 336 are 256 + 40 * k for k = 0, 1 and 2, and the last record
		// ends exactly at 376.
		System.arraycopy(lockKeyPassPhrase.getByteArray(), 0, out, 256, MR_CTRL_LOCK_KEY_PASSPHRASE.SIZE);
		System.arraycopy(backUpKeyPassPhrase.getByteArray(), 0, out, 296, MR_CTRL_LOCK_KEY_PASSPHRASE.SIZE);
		System.arraycopy(secretKey.getByteArray(), 0, out, 336, MR_CTRL_LOCK_KEY_PASSPHRASE.SIZE);
		return out;
	}
}
