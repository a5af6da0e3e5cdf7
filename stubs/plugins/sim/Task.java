/*
 * Part of the storage-library stand-in (see plugins.StorageLibrary): a background operation of
 * the controller (rebuild, copyback, patrol read, clear, consistency check, initialization,
 * reconstruction, battery learn cycle) that runs for a fixed time. It encodes as MR_PROGRESS: u16
 * progress @0 (of 0xFFFF), u16 elapsed seconds @2. The controller logs progressCode as the per-cent
 * grows and, when the time is up, ends the task, logs doneCode and runs onDone (which changes the
 * state and logs what follows; the controller is held meanwhile, so no read sees a half-done
 * change). A code of -1 is not logged.
 */
package plugins.sim;

public final class Task
{
	public final String name;
	public final int progressCode;
	public final int doneCode;
	public final Runnable onDone;
	private final long start;
	private final long duration;
	int reported = -1;

	/** done: the part already done when it is created (0..1). */
	public Task(String name, int progressCode, int doneCode, long durationMillis, double done, Runnable onDone)
	{
		this.name = name;
		this.progressCode = progressCode;
		this.doneCode = doneCode;
		this.onDone = onDone;
		this.duration = Math.max(1, durationMillis);
		this.start = System.currentTimeMillis() - (long) (done * duration);
	}

	private long elapsed()
	{
		return System.currentTimeMillis() - start;
	}

	public boolean finished()
	{
		return elapsed() >= duration;
	}

	public int raw()
	{
		return (int) Math.min(0xFFFF, elapsed() * 0xFFFF / duration);
	}

	public int percent()
	{
		return raw() * 100 / 0xFFFF;
	}

	void write(Wire w, int offset)
	{
		w.u16(offset, raw());
		w.u16(offset + 2, (int) Math.min(0xFFFF, elapsed() / 1000));
	}
}
