package RalviNex.LibraryAPI.StoreLib;

/**
 * Event arguments of type 20 (memory ECC): u32 ecar @0, u32 elog @4, str[64] @8. Nothing reads them.
 */
public class ecc_args_MR_EVT_DETAIL {

	/**
	 * No bytes are read, so src and off may be anything here.
	 */
	public ecc_args_MR_EVT_DETAIL(byte[] src, int off) {
	}
}
