package RalviNex.LibraryAPI.StoreLib;

/**
 * Event arguments of type 39 (snapshot point in time): MR_EVT_ARG_LD @0, MR_TIME_STAMP of the point in time @4.
 */
public class MR_EVT_ARGS_LD_PIT {

	private MR_EVT_ARG_LD ld;

	public MR_EVT_ARGS_LD_PIT(byte[] src, int off) {
		// Only the drive at @0 is decoded, not the time stamp.
		ld = new MR_EVT_ARG_LD(src, off);
	}

	public MR_EVT_ARG_LD getLd() {
		return ld;
	}
}
