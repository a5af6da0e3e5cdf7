package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * Progress of one operation, 4 bytes: u16 progress @0 (0..0xFFFF of the whole),
 * u16 elapsedSecs @2.
 */
public class MR_PROGRESS {

	private int progress;
	private int elapsedSecs;

	public MR_PROGRESS(byte[] src, int off) {
		update(src, off);
	}

	public void update(byte[] src, int off) {
		progress = NetworkToJavaConverter.byteArrayToUnsignedShort(src, off);
		elapsedSecs = NetworkToJavaConverter.byteArrayToUnsignedShort(src, off + 2);
	}

	/**
	 * Per cent done, 0..100 (the wire value scaled from 0..0xFFFF).
	 */
	public int getprogress() {
		// For example, 0x8000 gives 32768 * 100 / 65535 = 50, truncated.
		return (int) ((long) progress * 100 / 0xFFFF);
	}

	public int getelapsedSecs() {
		return elapsedSecs;
	}

	/**
	 * Seconds left, extrapolated from the time spent so far; 0 before any progress.
	 */
	public int getEstimatedSecs() {
		if (progress == 0)
			return 0;
		// Needs long: 65535 * 65535 overflows int. For example, 60 s at 0x4000 gives 60 * 49151 /
		// 16384 = 179 s.
		return (int) ((long) elapsedSecs * (0xFFFF - progress) / progress);
	}
}
