package RalviNex.LibraryAPI.StoreLib;

/**
 * Progress of the operations on a physical drive, 32 bytes: active bits (active_MR_PD_PROGRESS)
 * @0, then MR_PROGRESS rbld @4, patrol @8, clear @12; the rest reserved. Copyback reports its
 * progress in rbld.
 */
public class MR_PD_PROGRESS {

	private active_MR_PD_PROGRESS active;
	private MR_PROGRESS rbld;
	private MR_PROGRESS patrol;
	private MR_PROGRESS clear;

	public MR_PD_PROGRESS(byte[] src, int off) {
		update(src, off);
	}

	/**
	 * Refreshes the parts in place; a part set to null in between is created anew.
	 */
	public void update(byte[] src, int off) {
		// Parts that already exist are updated in place, so references callers already hold see
		// the new values. A part set to null is rebuilt from the same buffer.
		if (active == null)
			active = new active_MR_PD_PROGRESS(src, off);
		else
			active.update(src, off);

		if (rbld == null)
			rbld = new MR_PROGRESS(src, off + 4);
		else
			rbld.update(src, off + 4);

		if (patrol == null)
			patrol = new MR_PROGRESS(src, off + 8);
		else
			patrol.update(src, off + 8);

		if (clear == null)
			clear = new MR_PROGRESS(src, off + 12);
		else
			clear.update(src, off + 12);
	}

	public active_MR_PD_PROGRESS getactive_MR_PD_PROGRESS1() {
		return active;
	}

	public MR_PROGRESS getrbld() {
		return rbld;
	}

	public MR_PROGRESS getpatrol() {
		return patrol;
	}

	public MR_PROGRESS getclear() {
		return clear;
	}

	/**
	 * The next update writes into the object given here rather than replacing it.
	 */
	public void setrbld(MR_PROGRESS rbld) {
		this.rbld = rbld;
	}

	public void setpatrol(MR_PROGRESS patrol) {
		this.patrol = patrol;
	}

	public void setclear(MR_PROGRESS clear) {
		this.clear = clear;
	}
}
