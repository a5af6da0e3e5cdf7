/*
 * Part of the storage-library stand-in (see plugins.StorageLibrary): the configuration commands of
 * the wizards on the simulated controller's state. Config add (4/1) checks the whole
 * MR_CONFIG_DATA first and refuses it unchanged (3 invalid parameter, 0x32 wrong state): a drive
 * group whose ref exists must list the same drives (a virtual drive in its free space), a new one
 * only unconfigured good drives and an unused ref; target ids unused; spans inside the free space
 * of their drive group; spares on unconfigured good drives. Reconstruction (3/12, MR_RECON)
 * migrates the RAID level, adds or removes drives or grows a virtual drive into the space after
 * it, over RECON_MS (events 0x50, 0x4D, 0x4A); array resize (DCMD 0x04060000) grows a drive group
 * up to its smallest drive. It also keeps the SSD cache: the cached virtual drives (DCMD
 * 0x03100100/0x03100200) and the size of the cache virtual drives (isSSCD) against MAX_SSC_GB.
 * The cache does not support write-back unless the settings file (ForeignConfigs.SETTINGS_FILE),
 * read at start, holds ssc.writeBack=1 (modifying a cache drive group needs it off; offering
 * caching at the end of Create VD needs it on).
 */
package plugins.sim;

import RalviNex.LibraryAPI.StoreLib.MR_ARRAY;
import RalviNex.LibraryAPI.StoreLib.MR_CONFIG_DATA;
import RalviNex.LibraryAPI.StoreLib.MR_LD_CONFIG;
import RalviNex.LibraryAPI.StoreLib.MR_LD_PARAMETERS;
import RalviNex.LibraryAPI.StoreLib.MR_SPAN;
import RalviNex.LibraryAPI.StoreLib.MR_SPARE;
import RalviNex.LibraryAPI.StoreLib.pd_MR_ARRAY;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

final class Configuration
{
	static final int INVALID = 3, MAX_SSC_GB = 512, MAX_LDS = 64;
	static final long RECON_MS = 8000;
	final boolean writeBack;
	private final Controller c;
	/** Target ids of the virtual drives that the SSD cache serves. */
	final Set<Integer> cached = new TreeSet<>();
	/** The MR_RECON (136 bytes) of each running reconstruction, by target id. */
	private final Map<Integer, byte[]> recons = new HashMap<>();

	Configuration(Controller c)
	{
		this.c = c;
		c.defaults.setcachedIo((byte) 0); // a flag (direct I/O by default): the advanced VD panel takes it as the index of its I/O combo
		writeBack = "1".equals(ForeignConfigs.settings().getProperty("ssc.writeBack", "0").trim());
	}

	static int dataDrives(int prl, int drives)
	{
		return prl == 0 ? drives : prl == 1 || prl == 17 ? Math.max(1, drives / 2) : prl == 6 ? drives - 2 : drives - 1;
	}

	private boolean free(Device d)
	{
		return d != null && d.scsiDevType == Device.DISK && d.fwState == Device.UNCONFIGURED_GOOD && !d.foreign;
	}

	/** The extents [start, end) of a drive group used by virtual drives (and, in extra, those about to be). */
	private List<long[]> used(int arrayRef, List<MR_LD_CONFIG> extra)
	{
		List<long[]> used = new ArrayList<>();
		List<MR_LD_CONFIG> all = new ArrayList<>(extra);
		for (Controller.VirtualDrive vd : c.virtualDrives)
			all.add(vd.config);
		for (MR_LD_CONFIG ld : all)
			for (int i = 0; i < ld.getparams().getspanDepth(); i++)
				if (ld.getspan()[i].getarrayRef() == arrayRef)
					used.add(new long[] { ld.getspan()[i].getstartBlock(), ld.getspan()[i].getstartBlock() + ld.getspan()[i].getnumBlocks() });
		return used;
	}

	/** The free blocks per drive from start up to the next used extent or the end of the drive group. */
	private long room(MR_ARRAY a, long start, List<MR_LD_CONFIG> extra)
	{
		long end = a.getsize();
		for (long[] u : used(a.getarrayRef(), extra))
			if (u[1] > start && u[0] <= start)
				return 0;
			else if (u[0] > start)
				end = Math.min(end, u[0]);
		return Math.max(0, end - start);
	}

	/** Config allowed operations (4/9): bit 0 while a free drive or free space exists and a VD may be added. */
	int allowedOperations()
	{
		boolean room = c.devices.stream().anyMatch(this::free);
		for (MR_ARRAY a : c.arrays)
		{
			long at = 0;
			List<long[]> used = used(a.getarrayRef(), List.of());
			used.sort((x, y) -> Long.compare(x[0], y[0]));
			for (long[] u : used)
			{
				room |= u[0] > at;
				at = Math.max(at, u[1]);
			}
			room |= at < a.getsize();
		}
		return room && c.virtualDrives.size() < MAX_LDS ? 1 : 0;
	}

	/** Adds a configuration (4/1): checked whole first, then drive groups, virtual drives, spares. */
	int add(MR_CONFIG_DATA config)
	{
		Map<Short, MR_ARRAY> fresh = new HashMap<>();
		Set<Integer> taken = new HashSet<>();
		for (MR_ARRAY a : config.getarray())
		{
			MR_ARRAY old = c.array(a.getarrayRef());
			List<Integer> ids = Controller.members(a);
			if (old != null)
			{
				if (!new HashSet<>(ids).equals(new HashSet<>(Controller.members(old))))
					return INVALID;
				continue;
			}
			if (ids.isEmpty() || fresh.put(a.getarrayRef(), a) != null)
				return INVALID;
			for (int id : ids)
				if (!free(c.device(id)) || !taken.add(id))
					return Controller.WRONG_STATE;
		}
		for (MR_SPARE s : config.getspare())
		{
			if (!free(c.device(s.getref().getdeviceId())) || !taken.add((int) s.getref().getdeviceId()))
				return Controller.WRONG_STATE;
			for (int i = 0; i < s.getarrayCount(); i++)
				if (c.array(s.getarrayRef()[i]) == null && !fresh.containsKey(s.getarrayRef()[i]))
					return INVALID;
		}
		Set<Integer> ids = new HashSet<>();
		List<MR_LD_CONFIG> placed = new ArrayList<>();
		for (MR_LD_CONFIG ld : config.getld())
		{
			int id = ld.getproperties().getldRef().gettargetId() & 0xFF;
			if (c.virtualDrive(id) != null || !ids.add(id) || ld.getparams().getspanDepth() == 0)
				return INVALID;
			for (int i = 0; i < ld.getparams().getspanDepth(); i++)
			{
				MR_SPAN span = ld.getspan()[i];
				MR_ARRAY a = fresh.containsKey(span.getarrayRef()) ? sized(fresh.get(span.getarrayRef())) : c.array(span.getarrayRef());
				if (a == null || span.getnumBlocks() <= 0 || room(a, span.getstartBlock(), placed) < span.getnumBlocks())
					return INVALID;
			}
			placed.add(ld);
		}
		for (MR_ARRAY a : fresh.values())
			c.arrays.add(sized(a));
		List<Device> members = new ArrayList<>();
		for (MR_ARRAY a : fresh.values())
			for (int id : Controller.members(a))
				members.add(c.device(id));
		List<Controller.VirtualDrive> added = new ArrayList<>();
		for (MR_LD_CONFIG ld : config.getld())
		{
			MR_LD_PARAMETERS p = ld.getparams();
			long blocks = 0;
			for (int i = 0; i < p.getspanDepth(); i++)
				blocks += ld.getspan()[i].getnumBlocks() * dataDrives(p.getPRL(), p.getnumDrives());
			p.setstate((char) 3);
			Controller.VirtualDrive vd = new Controller.VirtualDrive(ld, blocks);
			Snapshots.enabled(vd, false); // a new VD has no snapshots until they are enabled
			c.virtualDrives.add(vd);
			added.add(vd);
			ld.getproperties().setcurrentCachePolicy(ld.getproperties().getdefaultCachePolicy()); // its battery backs write-back
			ld.getproperties().setdcurrentPSPolicy(ld.getproperties().getdefaultPSPolicy());
			c.post(new Event(0x8A, Event.LOCALE_LD, Event.CLASS_INFO, Event.ARGS_LD, "Created VD " + vd.targetId()).ld(vd.targetId()));
		}
		for (MR_SPARE s : config.getspare())
			c.makeSpare(c.device(s.getref().getdeviceId()), s);
		for (Controller.VirtualDrive vd : added)
			if (vd.params().getinitState() == 2)
				c.startTask(vd, Controller.FGI_TASK, 0x47, new Task("Initialization", 0x45, 0x48, Controller.INIT_MS, 0,
						() -> vd.params().setISConsistent((char) 1)));
		for (Device d : members)
			c.state(d, Device.ONLINE, false);
		return Controller.SUCCESS;
	}

	/** A new drive group with its members as rows and its size at most its smallest member. */
	private MR_ARRAY sized(MR_ARRAY a)
	{
		List<Integer> ids = Controller.members(a);
		pd_MR_ARRAY[] rows = new pd_MR_ARRAY[ids.size()];
		long size = Long.MAX_VALUE;
		for (int i = 0; i < rows.length; i++)
		{
			Device d = c.device(ids.get(i));
			rows[i] = Controller.member(d);
			size = Math.min(size, d == null ? 0 : d.coercedBlocks());
		}
		return new MR_ARRAY(a.getarrayRef(), (char) rows.length, rows, a.getsize() > 0 ? Math.min(a.getsize(), size) : size);
	}

	/**
	 * Starts a reconstruction (3/12) from MR_RECON: operation @4 (0 none, 1 add, 2 remove), new RAID
	 * level @5 (1 with more than two drives is RAID 1E), drive count @6, expansion per cent @7,
	 * drives @8. Refused while the VD is busy or names a drive that cannot be added (removed); a
	 * migration also while the VD spans more than one drive group or another VD shares it. An
	 * expansion grows each span by the same per cent of the least free space after a span.
	 */
	int reconstruct(Controller.VirtualDrive vd, byte[] q, int at)
	{
		byte[] recon = java.util.Arrays.copyOfRange(q, at, at + 136);
		int op = recon[4], level = recon[5] & 0xFF, count = recon[6] & 0xFF, percent = recon[7] & 0xFF;
		MR_ARRAY a = c.array(vd.config.getspan()[0].getarrayRef());
		boolean migrate = op != 0 || level != (vd.params().getPRL() == 17 ? 1 : vd.params().getPRL());
		if (java.util.Arrays.stream(vd.tasks).anyMatch(t -> t != null) || migrate && vd.params().getspanDepth() != 1 || a == null
				|| migrate && c.virtualDrives.stream().anyMatch(o -> o != vd && o.uses(a.getarrayRef())) || op < 0 || op > 2
				|| count > 32 || (op == 0) != (count == 0) || percent > 100)
			return INVALID;
		List<Integer> ids = Controller.members(a);
		List<Device> drives = new ArrayList<>();
		for (int i = 0; i < count; i++)
		{
			Device d = c.device((short) Wire.u16(recon, 8 + 4 * i));
			if (op == 1 ? !free(d) || d.coercedBlocks() < a.getsize() || drives.contains(d) : d == null || !ids.contains(d.deviceId))
				return Controller.WRONG_STATE;
			drives.add(d);
		}
		int n = ids.size() + (op == 1 ? count : -count), prl = level == 1 && n > 2 ? 17 : level;
		if (n < (prl == 0 ? 1 : prl == 6 ? 3 : prl == 5 ? 3 : 2) || prl == 1 && n != 2)
			return INVALID;
		long after = Long.MAX_VALUE;
		for (int i = 0; i < vd.params().getspanDepth(); i++)
		{
			MR_SPAN s = vd.config.getspan()[i];
			after = Math.min(after, room(c.array(s.getarrayRef()), s.getstartBlock() + s.getnumBlocks(), List.of()));
		}
		long grow = after * percent / 100;
		recons.put(vd.targetId(), recon);
		List<Integer> now = new ArrayList<>(ids);
		for (Device d : drives)
			if (op == 1)
				now.add(d.deviceId);
			else
				now.remove((Integer) d.deviceId);
		if (op == 1)
			members(a, now);
		for (Device d : op == 1 ? drives : List.<Device> of())
			c.state(d, Device.ONLINE, false);
		c.startTask(vd, Controller.RECON_TASK, 0x50, new Task("Reconstruction", 0x4D, 0x4A, RECON_MS, 0, () -> {
			recons.remove(vd.targetId());
			members(c.array(vd.config.getspan()[0].getarrayRef()), now); // renumbered if another drive group went
			vd.params().setPRL((char) prl);
			vd.params().setRLQ((char) (prl == 5 ? 3 : 0));
			vd.params().setnumDrives((char) now.size());
			vd.blocks = 0;
			for (int i = 0; i < vd.params().getspanDepth(); i++)
			{
				MR_SPAN span = vd.config.getspan()[i];
				span.setnumBlocks(span.getnumBlocks() + grow);
				vd.blocks += span.getnumBlocks() * dataDrives(prl, now.size());
			}
			c.post(new Event(0x51, Event.LOCALE_LD, Event.CLASS_INFO, Event.ARGS_LD_STATE, "State change on VD " + vd.targetId()
					+ " from Optimal to Optimal").ld(vd.targetId()).arg(4, 3).arg(8, 3));
			for (Device d : op == 2 ? drives : List.<Device> of())
				c.state(d, Device.UNCONFIGURED_GOOD, false);
		}));
		return Controller.SUCCESS;
	}

	/** Gives a drive group (by its ref) the drives listed, in that order. */
	private void members(MR_ARRAY a, List<Integer> ids)
	{
		pd_MR_ARRAY[] rows = new pd_MR_ARRAY[ids.size()];
		for (int i = 0; i < rows.length; i++)
			rows[i] = Controller.member(c.device(ids.get(i)));
		MR_ARRAY current = c.array(a.getarrayRef());
		c.arrays.set(c.arrays.indexOf(current), new MR_ARRAY(a.getarrayRef(), (char) rows.length, rows, current.getsize()));
	}

	/** The running MR_RECON of a virtual drive (3/13), or none. */
	int recon(Controller.VirtualDrive vd, Wire d)
	{
		byte[] recon = recons.get(vd.targetId());
		if (recon == null)
			return Controller.WRONG_STATE;
		d.bytes(0, recon);
		return Controller.SUCCESS;
	}

	/** Array resize (DCMD 0x04060000, MR_ARRAY): the per-drive size grows up to the smallest member. */
	int resize(MR_ARRAY request)
	{
		MR_ARRAY a = c.array(request.getarrayRef());
		if (a == null)
			return Controller.NOT_FOUND;
		long max = Long.MAX_VALUE;
		for (int id : Controller.members(a))
			max = Math.min(max, c.device(id).coercedBlocks());
		if (request.getsize() < a.getsize() || request.getsize() > max)
			return INVALID;
		c.arrays.set(c.arrays.indexOf(a), new MR_ARRAY(a.getarrayRef(), a.getnumDrives(), a.getpd_MR_ARRAY1(), request.getsize()));
		return Controller.SUCCESS;
	}

	/** MR_LD_TARGETID_LIST: size @0, count @4, target ids from @11. */
	private static int writeIds(Wire d, Iterable<Integer> ids)
	{
		int n = 0;
		for (int id : ids)
			d.u8(11 + n++, id);
		d.u32(0, 11 + n);
		d.u32(4, n);
		return Controller.SUCCESS;
	}

	/** The DCMDs of this step, or -1: target ids in use, the cached-VD list get / set, array resize. */
	int dcmd(int opcode, byte[] q, Wire d)
	{
		cached.removeIf(id -> c.virtualDrive(id) == null);
		switch (opcode)
		{
		case 0x03010100:
			List<Integer> ids = new ArrayList<>();
			c.virtualDrives.forEach(vd -> ids.add(vd.targetId()));
			return writeIds(d, ids);
		case 0x03100200:
			return writeIds(d, cached);
		case 0x03100100:
			int at = Controller.DATA + 32, n = Wire.u32(q, at + 4);
			Set<Integer> next = new TreeSet<>();
			for (int i = 0; i < n && i < 64; i++)
				if (c.virtualDrive(q[at + 11 + i] & 0xFF) == null)
					return Controller.NOT_FOUND;
				else
					next.add(q[at + 11 + i] & 0xFF);
			Set<Integer> changed = new TreeSet<>(next);
			changed.addAll(cached);
			changed.removeIf(id -> next.contains(id) == cached.contains(id));
			cached.clear();
			cached.addAll(next);
			for (int id : changed)
			{
				byte[] p = c.virtualDrive(id).config.getproperties().getByteArray();
				c.post(new Event(0x49, Event.LOCALE_LD, Event.CLASS_INFO, Event.ARGS_LD_PROP, "SSD caching "
						+ (next.contains(id) ? "enabled" : "disabled") + " on VD " + id).ld(id).arg(4, p).arg(36, p));
			}
			return Controller.SUCCESS;
		case 0x04060000:
			return resize(new MR_ARRAY(q, Controller.DATA + 32));
		}
		return -1;
	}

	/** LD allowed-operations bit 14: a virtual drive that the SSD cache may serve (not a cache drive, not cached yet). */
	int virtualDriveOperations(Controller.VirtualDrive vd)
	{
		return vd.params().getisSSCD() == 0 && !cached.contains(vd.targetId()) ? 1 << 14 : 0;
	}

	/** adapterOperations bit 24 (capacity expansion without added drives). */
	int adapterOperations()
	{
		return 1 << 24;
	}

	/** ldOperations bit 15 (SSD cache write-back, see above); the maximum and current SSD cache size (GB). */
	void writeControllerInfo(Wire d)
	{
		long ssc = 0;
		for (Controller.VirtualDrive vd : c.virtualDrives)
			if (vd.params().getisSSCD() != 0)
				ssc += vd.blocks;
		d.u16(1832, MAX_SSC_GB);
		d.u16(1834, (int) (ssc / Device.GIB));
	}

	int ldOperations()
	{
		return writeBack ? 1 << 15 : 0;
	}
}
