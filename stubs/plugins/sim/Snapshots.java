/*
 * Part of the storage-library stand-in (see plugins.StorageLibrary): the snapshot state of the
 * simulated controller and its snapshot DCMDs (0x030F01xx-0x030F0Fxx). A virtual drive with
 * snapshots enabled (a source) has a repository virtual drive on which it reserves a number of
 * blocks, up to eight point-in-time copies (PiTs, each taking an eighth of that space), at most one
 * view per PiT (a target id of its own and write space taken from the repository), a schedule
 * (MR_SNAPSHOT_SCHEDULE_PROPERTIES: next execution in seconds since 2000-01-01 local time,
 * frequency in hours, state 1 running / 0 paused) and the missed-schedule flag. The repository's
 * space is reported per source in MB (the holes of MR_LD_SNAPSHOT_REPOSITORY_SPACE); a source
 * deleted while enabled leaves a recoverable hole. Time stamps are MR_TIME_STAMP with the month
 * counted from 1, as the controller clock (0x01080101). Each change logs its event (locale LD,
 * the source in the arguments): 0x15A enabled, 0x15B disabled (the kernel re-reads the
 * configuration), 0x15D/0x15E PiT created/deleted, 0x15F/0x160 view created/deleted, 0x17C
 * schedule changed, 0x17D scheduled PiT taken or missed. Status 91 = no space on the repository,
 * 24 = the repository is initializing, 0x5C = a concurrent PiT set that cannot be taken whole.
 */
package plugins.sim;

import RalviNex.LibraryAPI.StoreLib.MR_LD_SNAPSHOT_ENABLE_PARAMS;
import RalviNex.LibraryAPI.StoreLib.MR_LD_SNAPSHOT_PIT_VIEW_PARAMS;
import RalviNex.LibraryAPI.StoreLib.MR_SNAPSHOT_SCHEDULE_PROPERTIES;
import RalviNex.LibraryAPI.StoreLib.MR_TIME_STAMP;

import plugins.sim.Controller.VirtualDrive;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.GregorianCalendar;
import java.util.List;

public final class Snapshots
{
	public static final int NO_SPACE = 91, INITIALIZING = 24, INVALID = 3, NOT_ALL_TAKEN = 0x5C, MAX_PITS = 8,
			PIT_SHARE = 65535 / MAX_PITS;
	/** Blocks a repository keeps for its own metadata (9 MB, StoreLibConstants.OS_METADATA_SIZE_ON_REP). */
	public static final long METADATA = 9 * 2048;
	private static final long EPOCH_2000 = new GregorianCalendar(2000, 0, 1).getTimeInMillis();

	/** A point-in-time copy and its view (viewTarget -1: none). */
	static final class Pit
	{
		final String name;
		final long time;
		String view;
		int viewTarget = -1;
		long viewBlocks, viewTime;

		Pit(String name, long time)
		{
			this.name = name;
			this.time = time;
		}
	}

	/** A virtual drive with snapshots enabled on a repository. */
	static final class Source
	{
		final VirtualDrive vd, repository;
		final long blocks;
		final int targetId, autoSnapshot;
		final List<Pit> pits = new ArrayList<>();
		final MR_SNAPSHOT_SCHEDULE_PROPERTIES schedule = new MR_SNAPSHOT_SCHEDULE_PROPERTIES();
		boolean missed;

		Source(VirtualDrive vd, VirtualDrive repository, long blocks, int autoSnapshot)
		{
			this.vd = vd;
			this.repository = repository;
			this.blocks = blocks;
			this.targetId = vd.targetId();
			this.autoSnapshot = autoSnapshot;
		}

		long used()
		{
			return blocks + pits.stream().mapToLong(p -> p.viewBlocks).sum();
		}

		long views()
		{
			return pits.stream().filter(p -> p.viewTarget >= 0).count();
		}
	}

	private final Controller c;
	final List<Source> sources = new ArrayList<>();

	Snapshots(Controller c)
	{
		this.c = c;
		c.defaults.setSnapVDSpace((byte) 5); // the suggested repository size: 25% of the source
	}

	/** Drops the sources whose repository is gone (their drive is no longer enabled). */
	private void prune()
	{
		for (Source s : new ArrayList<>(sources))
			if (!c.virtualDrives.contains(s.repository))
			{
				sources.remove(s);
				enabled(s.vd, false);
			}
	}

	private Source source(VirtualDrive vd)
	{
		for (Source s : sources)
			if (s.vd == vd && c.virtualDrives.contains(vd))
				return s;
		return null;
	}

	private boolean isRepository(VirtualDrive vd)
	{
		return sources.stream().anyMatch(s -> s.repository == vd);
	}

	private long free(VirtualDrive repository)
	{
		long used = 0;
		for (Source s : sources)
			if (s.repository == repository)
				used += s.used();
		return repository.blocks - used - METADATA;
	}

	static void enabled(VirtualDrive vd, boolean on)
	{
		byte[] params = vd.params().getByteArray();
		params[13] = (byte) (on ? 1 : 0);
		vd.params().update(params, 0);
	}

	private void post(int code, Source s, String text)
	{
		c.post(new Event(code, Event.LOCALE_LD, Event.CLASS_INFO, Event.ARGS_LD, text + " on VD " + s.targetId).ld(s.targetId));
	}

	static MR_TIME_STAMP stamp(long seconds)
	{
		Calendar t = new GregorianCalendar();
		t.setTimeInMillis(EPOCH_2000 + seconds * 1000);
		MR_TIME_STAMP s = new MR_TIME_STAMP();
		s.setyear((short) t.get(Calendar.YEAR));
		s.setmonth((byte) (t.get(Calendar.MONTH) + 1));
		s.setday((byte) t.get(Calendar.DAY_OF_MONTH));
		s.sethour((byte) t.get(Calendar.HOUR_OF_DAY));
		s.setmin((byte) t.get(Calendar.MINUTE));
		s.setsec((byte) t.get(Calendar.SECOND));
		return s;
	}

	private static Pit pit(Source s, MR_TIME_STAMP stamp)
	{
		for (Pit p : s.pits)
			if (stamp(p.time).equals(stamp))
				return p;
		return null;
	}

	/** The allowed-operations bits 7-13 of a virtual drive (SASLogicalDriveOperationsAllowed). */
	int operations(VirtualDrive vd)
	{
		prune();
		Source s = source(vd);
		if (s == null)
		{
			boolean candidate = c.virtualDrives.stream().anyMatch(o -> o != vd && source(o) == null && o.params().getisSSCD() != 1
					&& o.params().getstate() != 0)
					|| c.devices.stream().anyMatch(d -> d.scsiDevType == Device.DISK && d.fwState == Device.UNCONFIGURED_GOOD && !d.foreign);
			return !isRepository(vd) && vd.params().getisSSCD() != 1 && vd.params().getstate() != 0 && candidate ? 1 << 7 : 0;
		}
		int auto = vd.config.getproperties().getautoSnapshot() == 1 ? 1 << 13 : 1 << 12;
		return 1 << 8 | (s.pits.isEmpty() ? 0 : 1 << 9) | (!s.pits.isEmpty() && s.views() == 0 ? 1 << 10 : 0)
				| (s.views() > 0 ? 1 << 11 : 0) | auto;
	}

	/** MR_LD_INFO snapshotRepository @303 and autoSnapshotEnabled @304. */
	void writeInfo(VirtualDrive vd, Wire w)
	{
		prune();
		w.u8(303, isRepository(vd) ? 1 : 0);
		w.u8(304, source(vd) != null && vd.config.getproperties().getautoSnapshot() == 1 ? 1 : 0);
	}

	/** Takes the scheduled PiTs whose time has come (0x17D); a full repository without auto-delete misses it. */
	void tick()
	{
		prune();
		long now = Event.now();
		for (Source s : sources)
		{
			MR_SNAPSHOT_SCHEDULE_PROPERTIES p = s.schedule;
			if (source(s.vd) == null || p.getState() != 1 || p.getExecFreq() == 0 || p.getNextExec() > now)
				continue;
			if (room(s))
				take(s, "SCHEDULED", Math.max(now, latest(s) + 1));
			else
				s.missed = true;
			advance(s, now);
			post(0x17D, s, s.missed ? "Scheduled snapshot missed" : "Scheduled snapshot taken");
		}
	}

	private static void advance(Source s, long now)
	{
		long step = s.schedule.getExecFreq() * 3600L;
		if (s.schedule.getNextExec() <= now)
			s.schedule.setNextExec((int) (s.schedule.getNextExec() + ((now - s.schedule.getNextExec()) / step + 1) * step));
	}

	private static boolean room(Source s)
	{
		return s.pits.size() < MAX_PITS || s.vd.config.getproperties().getdisableAutoDeleteOldestPIT() == 0;
	}

	private static long latest(Source s)
	{
		return s.pits.isEmpty() ? 0 : s.pits.get(s.pits.size() - 1).time;
	}

	/** A new PiT (the oldest goes first when all eight are taken); the missed flag clears. */
	private void take(Source s, String name, long time)
	{
		if (s.pits.size() >= MAX_PITS)
			delete(s, s.pits.get(0));
		s.pits.add(new Pit(name, time));
		s.missed = false;
		post(0x15D, s, "Snapshot " + name + " created");
	}

	private void delete(Source s, Pit p)
	{
		if (p.viewTarget >= 0)
			post(0x160, s, "View " + p.view + " deleted");
		s.pits.remove(p);
		post(0x15E, s, "Snapshot " + p.name + " deleted");
	}

	int dcmd(int opcode, int mbox0, int mbox1, byte[] q, Wire d)
	{
		prune();
		int data = Controller.DATA + 32;
		VirtualDrive vd = c.virtualDrive(mbox0 & 0xFF);
		Source s = vd == null ? null : source(vd);
		if (opcode == 0x030F0100)
			return enable(vd, new MR_LD_SNAPSHOT_ENABLE_PARAMS(q, data));
		if (opcode == 0x030F0300)
			return createPits(mbox0, q, data);
		if (opcode == 0x030F0800)
			return writeAll(mbox0 == -1 ? null : s, mbox0 == -1, d);
		if (opcode == 0x030F0B00 || opcode == 0x030F0C00)
			return vd == null ? Controller.NOT_FOUND : writeRepository(vd, opcode == 0x030F0C00, d);
		if (opcode == 0x030F0900)
			return writeView(mbox0 & 0xFF, d);
		if (s == null)
			return vd == null ? Controller.NOT_FOUND : Controller.WRONG_STATE;
		long now = Event.now();
		switch (opcode)
		{
		case 0x030F0200:
			sources.remove(s);
			enabled(vd, false);
			post(0x15B, s, "Snapshots disabled");
			return Controller.SUCCESS;
		case 0x030F0400:
			Pit p = mbox1 == 1 ? null : pit(s, new MR_TIME_STAMP(q, data));
			if (mbox1 != 1 && p == null)
				return Controller.NOT_FOUND;
			for (Pit x : new ArrayList<>(s.pits))
				if (p == null || x == p)
					delete(s, x);
			return Controller.SUCCESS;
		case 0x030F0500:
			MR_LD_SNAPSHOT_PIT_VIEW_PARAMS v = new MR_LD_SNAPSHOT_PIT_VIEW_PARAMS(q, data);
			p = pit(s, v.getPITCreationTime());
			if (p == null || p.viewTarget >= 0)
				return p == null ? Controller.NOT_FOUND : Controller.WRONG_STATE;
			if (v.getViewSize() <= 0)
				return INVALID;
			if (v.getViewSize() > free(s.repository))
				return NO_SPACE;
			p.view = name(v.getViewName());
			p.viewBlocks = v.getViewSize();
			p.viewTime = now;
			p.viewTarget = 63;
			while (c.virtualDrive(p.viewTarget) != null || viewOwner(p.viewTarget, p) != null)
				p.viewTarget--;
			post(0x15F, s, "View " + p.view + " created");
			return Controller.SUCCESS;
		case 0x030F0600:
			p = pit(s, new MR_TIME_STAMP(q, data));
			if (p == null || p.viewTarget < 0)
				return Controller.NOT_FOUND;
			post(0x160, s, "View " + p.view + " deleted");
			p.viewTarget = -1;
			p.viewBlocks = 0;
			return Controller.SUCCESS;
		case 0x030F0A00:
			int n = 0;
			for (Pit x : s.pits)
				if (x.viewTarget >= 0)
					d.u8(4 + n++, x.viewTarget);
			d.u32(0, n);
			return Controller.SUCCESS;
		case 0x030F0E00:
			d.bytes(0, s.schedule.getByteArray());
			return Controller.SUCCESS;
		case 0x030F0F00:
			MR_SNAPSHOT_SCHEDULE_PROPERTIES next = new MR_SNAPSHOT_SCHEDULE_PROPERTIES(q, data);
			if (next.getExecFreq() > 0)
			{
				s.schedule.setNextExec(next.getNextExec());
				s.schedule.setExecFreq(next.getExecFreq());
				s.schedule.setState((byte) 1);
				if (next.getNextExec() < now - now % 60) // the program sets the minute; the current one is taken now
				{
					s.missed = true;
					advance(s, now);
				}
			}
			else if (next.getNextExec() != 0 && s.schedule.getExecFreq() > 0) // paused: the frequency is kept
			{
				s.schedule.setNextExec(next.getNextExec());
				s.schedule.setState((byte) 0);
			}
			else if (next.getExecFreq() == 0)
			{
				s.schedule.setNextExec(0);
				s.schedule.setExecFreq((short) 0);
				s.schedule.setState((byte) 0);
				s.missed = false;
			}
			else
				return INVALID;
			post(0x17C, s, "Snapshot schedule changed");
			return Controller.SUCCESS;
		}
		return Controller.INVALID_CMD;
	}

	private static String name(byte[] bytes)
	{
		return new String(bytes).trim();
	}

	private Source viewOwner(int target, Pit except)
	{
		for (Source s : sources)
			for (Pit p : s.pits)
				if (p != except && p.viewTarget == target)
					return s;
		return null;
	}

	private int enable(VirtualDrive vd, MR_LD_SNAPSHOT_ENABLE_PARAMS p)
	{
		VirtualDrive repository = c.virtualDrive(p.getTargetIDforSnapshot() & 0xFF);
		if (vd == null || repository == null)
			return Controller.NOT_FOUND;
		if (source(vd) != null || isRepository(vd) || repository == vd || source(repository) != null || vd.params().getisSSCD() == 1
				|| repository.params().getisSSCD() == 1 || vd.params().getstate() == 0 || repository.params().getstate() == 0)
			return Controller.WRONG_STATE;
		if (repository.tasks[Controller.FGI_TASK] != null || repository.tasks[Controller.BGI_TASK] != null)
			return INITIALIZING;
		if (p.getSize() <= 0)
			return INVALID;
		if (p.getSize() > free(repository))
			return NO_SPACE;
		Source s = new Source(vd, repository, p.getSize(), p.getEnableAutoSnapShot());
		sources.add(s);
		enabled(vd, true);
		post(0x15A, s, "Snapshots enabled (repository VD " + repository.targetId() + ")");
		return Controller.SUCCESS;
	}

	/** mbox0 PiTs (72 bytes each), all with one time stamp, or none (status 0x5C; 91 or 0x32 for one). */
	private int createPits(int count, byte[] q, int data)
	{
		List<Source> set = new ArrayList<>();
		List<String> names = new ArrayList<>();
		long time = Event.now();
		for (int i = 0; i < count && data + 72 * (i + 1) <= q.length; i++)
		{
			MR_LD_SNAPSHOT_PIT_VIEW_PARAMS p = new MR_LD_SNAPSHOT_PIT_VIEW_PARAMS(q, data + 72 * i);
			Source s = source(c.virtualDrive(p.getldRef().gettargetId() & 0xFF));
			if (s == null || set.contains(s) || s.vd.params().getstate() == 0 || !room(s))
				return count > 1 ? NOT_ALL_TAKEN : s == null ? Controller.WRONG_STATE : NO_SPACE;
			set.add(s);
			names.add(name(p.getPITName()));
			time = Math.max(time, latest(s) + 1);
		}
		if (set.isEmpty() || set.size() != count)
			return INVALID;
		for (int i = 0; i < set.size(); i++)
			take(set.get(i), names.get(i), time);
		return Controller.SUCCESS;
	}

	private static MR_LD_SNAPSHOT_PIT_VIEW_PARAMS params(Source s, Pit p)
	{
		MR_LD_SNAPSHOT_PIT_VIEW_PARAMS v = new MR_LD_SNAPSHOT_PIT_VIEW_PARAMS();
		v.setldRef(s.vd.config.getproperties().getldRef());
		v.setPITCreationTime(stamp(p.time));
		v.setPITName(p.name.getBytes());
		if (p.viewTarget >= 0)
		{
			v.setViewTargetId((short) p.viewTarget);
			v.setViewSize(p.viewBlocks);
			v.setViewCreationTime(stamp(p.viewTime));
			v.setViewName(p.view.getBytes());
		}
		return v;
	}

	/** MR_LD_SNAPSHOT_INFO of a source; its length. */
	private static int writeInfo(Source s, Wire w)
	{
		w.u64(0, s.blocks);
		w.u8(8, s.repository.targetId());
		w.u8(9, s.autoSnapshot);
		w.u8(16, s.targetId);
		w.u16(18, Math.max(0, 65535 - PIT_SHARE * s.pits.size()));
		w.u8(20, s.missed ? 1 : 0);
		w.u8(21, s.pits.size());
		w.u8(22, (int) s.views());
		w.bytes(24, s.schedule.getByteArray());
		int at = 32;
		for (Pit p : s.pits)
		{
			w.bytes(at, params(s, p).getByteArray());
			w.u32(at + 72, PIT_SHARE);
			w.u8(at + 77, 3);
			at += 88;
		}
		for (Pit p : s.pits)
			if (p.viewTarget >= 0)
			{
				w.bytes(at, params(s, p).getByteArray());
				w.u8(at + 76, 3);
				at += 80;
			}
		return at;
	}

	/** MR_LD_SNAPSHOT_ALL_INFO of one source (none for a drive without snapshots) or all. */
	private int writeAll(Source one, boolean all, Wire d)
	{
		List<Source> list = new ArrayList<>();
		for (Source s : sources)
			if ((all || s == one) && source(s.vd) == s)
				list.add(s);
		list.sort(Comparator.comparingInt(s -> s.targetId));
		int at = 8;
		for (Source s : list)
			at += writeInfo(s, d.at(at));
		d.u32(0, at);
		d.u32(4, list.size());
		return Controller.SUCCESS;
	}

	/** The base drives of a repository (MR_LD_TARGETID_LIST, ids @11) or its space (holes in MB). */
	private int writeRepository(VirtualDrive repository, boolean space, Wire d)
	{
		int n = 0;
		for (Source s : sources)
			if (s.repository == repository)
			{
				boolean gone = !c.virtualDrives.contains(s.vd);
				if (space)
				{
					d.u64(8 + 16 * n, s.used() / 2048);
					d.u8(16 + 16 * n, gone ? 1 : 0);
					d.u8(17 + 16 * n, s.targetId);
				}
				else if (!gone)
					d.u8(11 + n, s.targetId);
				else
					continue;
				n++;
			}
		d.u32(0, space ? 8 + 16 * n : 11 + n);
		if (space)
			d.u8(4, n);
		else
			d.u32(4, n);
		return Controller.SUCCESS;
	}

	/** MR_LD_VIEW_INFO of the view with that target id. */
	private int writeView(int target, Wire d)
	{
		for (Source s : sources)
			for (Pit p : s.pits)
				if (p.viewTarget == target)
				{
					d.bytes(0, params(s, p).getByteArray());
					d.u8(76, 3);
					return Controller.SUCCESS;
				}
		return Controller.NOT_FOUND;
	}
}
