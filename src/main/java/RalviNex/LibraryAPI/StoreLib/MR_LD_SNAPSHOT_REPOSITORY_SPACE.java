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
		recoverableholeInfo = new recoverableholeInfo_MR_LD_SNAPSHOT_REPOSITORY_SPACE[numHoles & 0xFF];
		for (int i = 0; i < recoverableholeInfo.length; i++) {
			recoverableholeInfo[i] = new recoverableholeInfo_MR_LD_SNAPSHOT_REPOSITORY_SPACE(src,
					off + 8 + i * recoverableholeInfo_MR_LD_SNAPSHOT_REPOSITORY_SPACE.SIZE);
		}
	}

	public byte getNumHoles() {
		return numHoles;
	}

	public recoverableholeInfo_MR_LD_SNAPSHOT_REPOSITORY_SPACE[] getRecoverableholeInfo() {
		return recoverableholeInfo;
	}
}
