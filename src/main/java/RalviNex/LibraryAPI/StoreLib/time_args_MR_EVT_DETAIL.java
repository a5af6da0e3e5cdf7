package RalviNex.LibraryAPI.StoreLib;

/**
 * Event arguments of type 19 (time): u32 rtc @0, u32 elapsedSeconds @4. Nothing reads them.
 */
public class time_args_MR_EVT_DETAIL {

	/**
	 * It takes src and off like the other argument classes but reads nothing.
	 */
	public time_args_MR_EVT_DETAIL(byte[] src, int off) {
	}
}
