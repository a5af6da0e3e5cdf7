package RalviNex.LibraryAPI.StoreLib;

/**
 * Type-specific part of MR_BBU_STATUS (@12), 20 bytes read two ways: MR_BBU_STATE for battery
 * types 1-5, MR_TMMC_STATE for type 6.
 */
public class detail_MR_BBU_STATUS {

	private MR_BBU_STATE bbuState;
	private MR_TMMC_STATE tmmcState;

	/**
	 * Both views decode the same 20 bytes; the caller picks one by battery type.
	 */
	public detail_MR_BBU_STATUS(byte[] src, int off) {
		bbuState = new MR_BBU_STATE(src, off);
		tmmcState = new MR_TMMC_STATE(src, off);
	}

	public MR_BBU_STATE getMR_BBU_STATE() {
		return bbuState;
	}

	public MR_TMMC_STATE getMR_TMMC_STATE() {
		return tmmcState;
	}
}
