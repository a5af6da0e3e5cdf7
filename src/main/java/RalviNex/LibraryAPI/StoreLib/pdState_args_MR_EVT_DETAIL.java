package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * Event arguments of types 15 and 35 (drive state change): MR_EVT_ARG_PD @0, u32 prevState @4,
 * u32 newState @8 (drive firmware states, or power states for type 35).
 */
public class pdState_args_MR_EVT_DETAIL {

	private MR_EVT_ARG_PD pd;
	private int prevState;
	private int newState;

	public pdState_args_MR_EVT_DETAIL(byte[] src, int off) {
		pd = new MR_EVT_ARG_PD(src, off);
		// Both state words are read as full u32 values; for type 35 they hold power states, not
		// firmware states.
		prevState = NetworkToJavaConverter.byteArrayToInt(src, off + 4);
		newState = NetworkToJavaConverter.byteArrayToInt(src, off + 8);
	}

	public MR_EVT_ARG_PD getpd() {
		return pd;
	}

	public int getprevState() {
		return prevState;
	}

	public byte getnewState() {
		return (byte) newState;
	}
}
