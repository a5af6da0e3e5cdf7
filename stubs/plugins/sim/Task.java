/*
 * Part of the storage-library stand-in (see plugins.StorageLibrary): a background operation of
 * a drive or virtual drive (rebuild, patrol read, clear, consistency check, initialization,
 * reconstruction) that runs for a fixed time. It encodes as MR_PROGRESS: u16 progress @0 (of
 * 0xFFFF), u16 elapsed seconds @2. The controller logs progressCode as the per-cent grows and
 * doneCode, after running onDone, when the time is up.
 */
package plugins.sim;

public final class Task
{
	public final int progressCode;
	public final int doneCode;
	public final Runnable onDone;
	private final long start;
	private final long duration;
	int reported = -1;

	/** done: the part already done when it is created (0..1). */
	public Task(int progressCode, int doneCode, long durationMillis, double done, Runnable onDone)
	{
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
