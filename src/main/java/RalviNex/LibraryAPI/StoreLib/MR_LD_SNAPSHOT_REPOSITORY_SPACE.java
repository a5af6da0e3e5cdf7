package RalviNex.LibraryAPI.StoreLib;

/**
 * Used space of a snapshot repository drive: u32 size @0 (bytes of the whole structure; a first
 * read with a short buffer still reports it), u8 numHoles @4, rsvd to 8, then numHoles
 * recoverableholeInfo entries of 16 bytes from @8.
 */
public class MR_LD_SNAPSHOT_REPOSITORY_SPACE {

	private byte numHoles;
	private recoverableholeInfo_MR_LD_SNAPSHOT_REPOSITORY_SPACE[] recoverableholeInfo;

	public MR_LD_SNAPSHOT_REPOSITORY_SPACE(byte[] src, int off) {
		numHoles = src[off + 4];
		// Counts only whole 16-byte entries after the 8-byte header, and max(0) keeps a buffer
		// shorter than the header from giving a negative size. For example, 40 bytes from off
		// gives (40 - 8) / 16 = 2.
		int fit = Math.max(0, (src.length - off - 8) / recoverableholeInfo_MR_LD_SNAPSHOT_REPOSITORY_SPACE.SIZE);
		// The & 0xFF reads numHoles unsigned, so a count above 127 is not negative.
		recoverableholeInfo = new recoverableholeInfo_MR_LD_SNAPSHOT_REPOSITORY_SPACE[Math.min(numHoles & 0xFF, fit)];
		for (int i = 0; i < recoverableholeInfo.length; i++) {
			recoverableholeInfo[i] = new recoverableholeInfo_MR_LD_SNAPSHOT_REPOSITORY_SPACE(src,
					off + 8 + i * recoverableholeInfo_MR_LD_SNAPSHOT_REPOSITORY_SPACE.SIZE);
		}
		// Callers index getRecoverableholeInfo() up to getNumHoles(), so count only the entries read.
		numHoles = (byte) recoverableholeInfo.length;
	}

	public byte getNumHoles() {
		return numHoles;
	}

	public recoverableholeInfo_MR_LD_SNAPSHOT_REPOSITORY_SPACE[] getRecoverableholeInfo() {
		return recoverableholeInfo;
	}
}
