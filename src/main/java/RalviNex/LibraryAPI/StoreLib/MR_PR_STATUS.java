package RalviNex.LibraryAPI.StoreLib;

/**
 * Patrol read status (16 bytes): u32 numIteration @0, u8 state @4 (0 stopped, 1 and 2 active,
 * 255 not applicable), u8 pdDone @5, the rest reserved.
 */
public class MR_PR_STATUS {

	private char state;

	public MR_PR_STATUS(byte[] src, int off) {
		// Only the state byte is decoded. It is read unsigned, so 255 stays 255.
		state = (char) (src[off + 4] & 0xFF);
	}

	public int getstate() {
		return state;
	}

	public void setstate(char state) {
		this.state = state;
	}
}
