/*
 * Part of the storage-library stand-in (see plugins.StorageLibrary): the simulated controller.
 * It keeps the state of one controller (id 0): an enclosure (device 252) with twelve drives, a
 * tape drive and a CD-ROM, a battery, two drive groups with three virtual drives, a global hot
 * spare, unconfigured good drives (three carrying foreign configurations: ForeignConfigs), the event log
 * and the event registrations. handle() answers a SimpleCommandPacket (status @0, type @4, command
 * @5, controller @8, parameter @12, extra parameter @20, data @44) from that state in a reply of
 * the request's length; a DCMD pass-through (type 6, command 3) has its frame @44, the DCMD status
 * over the opcode and the data from @76. Unknown commands get status 0x800E, other controller
 * ids and unknown devices 0x0C, commands that the state refuses 0x32. Each command that changes
 * the state logs the events that the kernel refreshes from; an event that makes the kernel re-read
 * the configuration (0x51, 0x49, 0x8A, 0x8B, 0x04, 0x72/0x73 into or out of a configuration) comes
 * last, because the kernel then skips every event logged before that re-read.
 * Its TTY log (DCMD 0x01090200) holds a line per logged event but progress reports. Power-save
 * settings and SSD guard are controller properties (1/2); SAS disks carry protection information,
 * so a virtual drive made of them may be data-protected (piType) until that is disabled for its
 * drive group. The SSD cache is write-back or write-through by the cache virtual drive's write
 * policy: a write-back cache that goes offline blocks access to the virtual drives it serves until
 * it is back or the block is removed. Started with -Dsim.splitMirror=1, it finds the two-drive
 * RAID 1 of VD 2 split by the controller's own tools (the program only joins): its second drive
 * left with a copy, and may join the mirror again (rebuilt) or keep the copy.
 */
package plugins.sim;

import RalviNex.LibraryAPI.StoreLib.MR_ARRAY;
import RalviNex.LibraryAPI.StoreLib.MR_BBU_PROPERTIES;
import RalviNex.LibraryAPI.StoreLib.MR_CC_SCHEDULE_PROPERTIES;
import RalviNex.LibraryAPI.StoreLib.MR_CONFIG_DATA;
import RalviNex.LibraryAPI.StoreLib.MR_CTRL_PROP;
import RalviNex.LibraryAPI.StoreLib.MR_LD_CONFIG;
import RalviNex.LibraryAPI.StoreLib.MR_LD_PARAMETERS;
import RalviNex.LibraryAPI.StoreLib.MR_LD_PROPERTIES;
import RalviNex.LibraryAPI.StoreLib.MR_MFC_DEFAULTS;
import RalviNex.LibraryAPI.StoreLib.MR_PD_REF;
import RalviNex.LibraryAPI.StoreLib.MR_PR_PROPERTIES;
import RalviNex.LibraryAPI.StoreLib.MR_SPAN;
import RalviNex.LibraryAPI.StoreLib.MR_SPARE;
import RalviNex.LibraryAPI.StoreLib.MR_TIME_STAMP;
import RalviNex.LibraryAPI.StoreLib.pd_MR_ARRAY;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.UnaryOperator;

public final class Controller
{
	public static final int SUCCESS = 0, NOT_FOUND = 0x0C, WRONG_STATE = 0x32, CACHE_PINNED = 102,
			INVALID_CMD = 0x800E;
	/** Running times of the background operations. */
	public static final long REBUILD_MS = 20000, COPYBACK_MS = 20000, PATROL_MS = 20000, CC_MS = 20000,
			INIT_MS = 15000, LEARN_MS = 15000;
	static final int LEARN_ACTIVE = 1 << 6;
	public static final int CC_TASK = 0, BGI_TASK = 1, FGI_TASK = 2, RECON_TASK = 3;
	public static final int AEN_CALLBACK = 0x1002;
	static final int DATA = 44;
	static final long GIB = Device.GIB;
	static final String PRODUCT = "Simulated RAID Controller", SERIAL = "SIM00001", PACKAGE = "1.0.0-0001",
			FIRMWARE = "1.0.0.0001";

	/** A virtual drive: its MR_LD_CONFIG, size and tasks (bits and progress slots of MR_LD_PROGRESS). */
	public static final class VirtualDrive
	{
		public final MR_LD_CONFIG config;
		public long blocks;
		public final Task[] tasks = new Task[4];

		VirtualDrive(MR_LD_CONFIG config, long blocks)
		{
			this.config = config;
			this.blocks = blocks;
		}

		public int targetId()
		{
			return config.getproperties().getldRef().gettargetId() & 0xFF;
		}

		public MR_LD_PARAMETERS params()
		{
			return config.getparams();
		}

		boolean uses(int arrayRef)
		{
			for (int i = 0; i < params().getspanDepth(); i++)
				if (config.getspan()[i].getarrayRef() == arrayRef)
					return true;
			return false;
		}

		MR_SPAN span(int arrayRef)
		{
			for (int i = 0; i < params().getspanDepth(); i++)
				if (config.getspan()[i].getarrayRef() == arrayRef)
					return config.getspan()[i];
			return null;
		}

		void writeInfo(Wire w)
		{
			w.bytes(0, config.getByteArray());
			w.u64(256, blocks);
			writeProgress(w.at(264));
		}

		void writeProgress(Wire w)
		{
			int active = 0;
			for (int i = 0; i < tasks.length; i++)
			{
				if (tasks[i] != null)
				{
					active |= 1 << i;
					tasks[i].write(w, 4 + 4 * i);
				}
			}
			w.u32(0, active);
		}
	}

	private static final class Registration
	{
		final int id;
		final String client;
		final int locale;
		final int eventClass;

		Registration(int id, String client, int locale, int eventClass)
		{
			this.id = id;
			this.client = client;
			this.locale = locale;
			this.eventClass = eventClass;
		}
	}

	public MR_CTRL_PROP properties = new MR_CTRL_PROP(new byte[64], 0);
	public final List<Device> devices = new ArrayList<>();
	public final List<MR_ARRAY> arrays = new ArrayList<>();
	public final List<VirtualDrive> virtualDrives = new ArrayList<>();
	public final List<MR_SPARE> spares = new ArrayList<>();
	public MR_BBU_PROPERTIES batteryProperties = new MR_BBU_PROPERTIES(new byte[32], 0);
	public MR_PR_PROPERTIES patrolRead = new MR_PR_PROPERTIES(new byte[208], 0);
	public MR_CC_SCHEDULE_PROPERTIES ccSchedule = new MR_CC_SCHEDULE_PROPERTIES(new byte[168], 0);
	public final MR_MFC_DEFAULTS defaults = new MR_MFC_DEFAULTS();
	/** Snapshots: sources, repositories, PiTs, views, schedules. */
	public final Snapshots snapshots = new Snapshots(this);
	/** Target ids whose cache is preserved (pinned): set when a write-back VD goes offline. */
	public long pinnedCache;
	/** MR_PR_STATUS: iterations done, state (0 stopped, 2 active); the drives of the current run. */
	public int patrolIterations, patrolState;
	private final List<Device> patrolled = new ArrayList<>();
	/** MR_BBU_STATUS.fwStatus bits (bit 6 learn cycle active) and the running learn cycle. */
	public int batteryStatus;
	private Task learnCycle;
	/** Link speed per phy (0 auto, 1-3), as 0x07050000 sets it. */
	public final int[] linkSpeed = new int[8];
	/** Receives each logged event (the framework hands its description to the event log). */
	private Consumer<Event> recorder = e -> {};
	private final List<Event> events = new ArrayList<>();
	private final List<Registration> registrations = new ArrayList<>();
	private final BiConsumer<String, byte[]> pusher;
	private int nextRegistration = 1;
	/** Drive security: lock key, secure drive group, secure erase. */
	public final Security security = new Security(this);
	/** Foreign configurations, made once the drives exist; premium features. */
	public ForeignConfigs foreign;
	final PremiumFeatures premium = new PremiumFeatures();
	/** The configuration commands of the wizards and the SSD cache. */
	final Configuration configuration = new Configuration(this);
	/** The TTY log: a line per logged event. */
	private final StringBuilder tty = new StringBuilder();
	/** Split mirrors: the target id of the copy, by which the original's is found. */
	private final Map<Integer, Integer> splitMirrors = new HashMap<>();

	/** pusher sends a payload to a client (type 0x1002); it must not block. */
	public Controller(BiConsumer<String, byte[]> pusher)
	{
		this.pusher = pusher;
		properties.setseqNum((short) 1);
		properties.setrebuildRate((char) 30);
		properties.setpatrolReadRate((char) 30);
		properties.setbgiRate((char) 30);
		properties.setccRate((char) 30);
		properties.setreconRate((char) 30);
		properties.setcacheFlushInterval((char) 4);
		properties.setalarmEnable((char) 1);
		properties.setspinDownTime((short) 30);
		properties.setdefaultLdPSPolicy((byte) -2);
		properties.getOnOffProperties_MR_CTRL_PROP().setDisablePI(1); // it sets enablePI
		properties.getOnOffProperties_MR_CTRL_PROP().setEnableJBOD(1); // it makes drives JBOD
		defaults.setEnablePI(true);
		defaults.setBreakMirrorRAIDsupport(true);
		defaults.setDisablePowerSavings((byte) 0x40); // bit 6: the drive active time may be scheduled

		long gb = 1000L * 1000 * 1000;
		devices.add(new Device(Device.ENCLOSURE_ID, 0xFF, Device.ENCLOSURE, Device.SAS, Device.HDD, 0,
				"SIM Backplane", 0));
		for (int i = 0; i < 12; i++)
		{
			boolean sata = i == 3 || i == 4 || i == 8 || i == 9;
			boolean ssd = i == 3 || i == 4 || i >= 10;
			long size = (i == 3 || i == 4 ? 240 : i == 8 || i == 9 ? 1000 : i >= 10 ? 400 : 600) * gb;
			int state = i <= 4 ? Device.ONLINE : i == 5 ? Device.HOT_SPARE : Device.UNCONFIGURED_GOOD;
			Device d = new Device(i, i, Device.DISK, sata ? Device.SATA : Device.SAS, ssd ? Device.SSD : Device.HDD,
					size, (sata ? "SATA " : "SAS ") + (ssd ? "SSD " : "HDD ") + size / gb + "G", state);
			d.foreign = i == 8 || i == 9;
			devices.add(d);
		}
		devices.add(new Device(20, 12, Device.TAPE, Device.SAS, Device.HDD, 0, "SIM LTO-5 Tape", 0));
		devices.add(new Device(21, 13, Device.CDROM, Device.SATA, Device.HDD, 0, "SIM DVD-ROM", 0));
		foreign = new ForeignConfigs(this);

		arrays.add(array(0, 0, 1, 2));
		arrays.add(array(1, 3, 4));
		virtualDrives.add(virtualDrive(0, "Data", 5, 0, 0, 200 * GIB));
		virtualDrives.add(virtualDrive(1, "Logs", 5, 0, 200 * GIB, 100 * GIB));
		virtualDrives.add(virtualDrive(2, "Boot", 1, 1, 0, arrays.get(1).getsize()));
		virtualDrives.get(1).params().setBadBlocksExist((char) 1);
		spares.add(new MR_SPARE(new MR_PD_REF((short) 5, (short) 1)));
		security.fdeCapable(3, 4, 6, 7, 10, 11);

		batteryProperties.setautoLearnPeriod(90 * 86400);
		batteryProperties.setnextLeanTime((int) Event.now() + 30 * 86400);
		patrolRead.setopMode((char) 0);
		patrolRead.setmaxPD((byte) -1);
		patrolRead.setexecFreq(7 * 86400);
		patrolRead.setnextExec((int) Event.now() + 7 * 86400);
		ccSchedule.setopMode((byte) 2);
		ccSchedule.setexecFreq(168);
		ccSchedule.setnextExec((int) Event.now() + 7 * 86400);

		post(new Event(0x00, Event.LOCALE_CONTROLLER, Event.CLASS_INFO, Event.ARGS_NONE,
				"Firmware initialization started (PCI ID 005b/1000/9266/1000)"));
		post(new Event(0x01, Event.LOCALE_CONTROLLER, Event.CLASS_INFO, Event.ARGS_STR,
				"Firmware version " + FIRMWARE));
		post(new Event(0x2C, Event.LOCALE_CONTROLLER, Event.CLASS_INFO, Event.ARGS_NONE, "Time established"));
		post(new Event(0x8D, Event.LOCALE_BBU, Event.CLASS_INFO, Event.ARGS_NONE, "Battery Present"));
		post(new Event(0xA4, Event.LOCALE_ENCLOSURE, Event.CLASS_INFO, Event.ARGS_PD,
				"Enclosure (SES) discovered on PD fc(e0xfc/s255)").pd(devices.get(0)));
		for (VirtualDrive vd : virtualDrives)
			post(new Event(0x8A, Event.LOCALE_LD, Event.CLASS_INFO, Event.ARGS_LD,
					"Created VD " + vd.targetId()).ld(vd.targetId()));
		post(new Event(0x87, Event.LOCALE_PD, Event.CLASS_INFO, Event.ARGS_PD_SPARE,
				"Global Hot Spare created on " + name(device(5))).pd(device(5)));
		if ("1".equals(System.getProperty("sim.splitMirror"))) // the mirror of VD 2 split by the controller's own tools
			breakMirror(virtualDrives.get(2));
		else
			startTask(virtualDrives.get(2), CC_TASK, 0x42, new Task("Consistency Check", 0x41, 0x3A, 30 * 60 * 1000L, 0.4,
					() -> virtualDrives.get(2).params().setISConsistent((char) 1)));
	}

	private MR_ARRAY array(int ref, int... deviceIds)
	{
		pd_MR_ARRAY[] members = new pd_MR_ARRAY[deviceIds.length];
		long size = Long.MAX_VALUE;
		for (int i = 0; i < deviceIds.length; i++)
		{
			members[i] = member(device(deviceIds[i]));
			size = Math.min(size, device(deviceIds[i]).coercedBlocks());
		}
		return new MR_ARRAY((short) ref, (char) deviceIds.length, members, size);
	}

	/** A row of a drive group (pd_MR_ARRAY): the member drive, or a missing one (0xFFFF) for null. */
	static pd_MR_ARRAY member(Device d)
	{
		byte[] row = new byte[8];
		Wire w = new Wire(row, 0);
		w.u16(0, d == null ? 0xFFFF : d.deviceId);
		if (d != null)
		{
			w.u16(2, d.seqNum);
			w.u8(4, d.fwState);
			w.u8(5, Device.ENCLOSURE_INDEX);
			w.u8(6, d.slot);
		}
		return new pd_MR_ARRAY(row, 0);
	}

	/** A virtual drive on one span of one drive group; blocksPerDrive of each member. */
	private VirtualDrive virtualDrive(int targetId, String name, int raid, int arrayRef, long start,
			long blocksPerDrive)
	{
		MR_ARRAY array = arrays.get(arrayRef);
		int drives = array.getnumDrives();
		MR_LD_CONFIG config = new MR_LD_CONFIG();
		MR_LD_PROPERTIES properties = config.getproperties();
		properties.getldRef().settargetId((char) targetId);
		properties.getldRef().setseqNum((short) 1);
		properties.setname(name.getBytes());
		properties.setdefaultCachePolicy((char) 0x05);
		properties.setcurrentCachePolicy((char) 0x05);
		MR_LD_PARAMETERS params = config.getparams();
		params.setPRL((char) raid);
		params.setRLQ((char) (raid == 5 ? 3 : 0));
		params.setstripeSize((char) 7);
		params.setnumDrives((char) drives);
		params.setspanDepth((char) 1);
		params.setstate((char) 3);
		params.setISConsistent((char) 1);
		MR_SPAN span = config.getspan()[0];
		span.setstartBlock(start);
		span.setnumBlocks(blocksPerDrive);
		span.setarrayRef((short) arrayRef);
		int dataDrives = raid == 0 ? drives : raid == 1 ? drives / 2 : raid == 5 ? drives - 1 : drives - 2;
		return new VirtualDrive(config, blocksPerDrive * dataDrives);
	}

	public Device device(int deviceId)
	{
		for (Device d : devices)
			if (d.deviceId == deviceId)
				return d;
		return null;
	}

	public VirtualDrive virtualDrive(int targetId)
	{
		for (VirtualDrive vd : virtualDrives)
			if (vd.targetId() == targetId)
				return vd;
		return null;
	}

	public MR_ARRAY array(int arrayRef)
	{
		for (MR_ARRAY a : arrays)
			if (a.getarrayRef() == arrayRef)
				return a;
		return null;
	}

	private boolean inVD(Device d)
	{
		for (MR_ARRAY a : arrays)
			for (int i = 0; i < a.getnumDrives(); i++)
				if (a.getpd_MR_ARRAY1()[i].getref().getdeviceId() == d.deviceId)
					return true;
		return false;
	}

	private MR_SPARE spare(Device d)
	{
		for (MR_SPARE s : spares)
			if (s.getref().getdeviceId() == d.deviceId)
				return s;
		return null;
	}

	/** The drive group with the members' current states and sequence numbers. */
	private MR_ARRAY current(MR_ARRAY a)
	{
		for (int i = 0; i < a.getnumDrives(); i++)
		{
			pd_MR_ARRAY member = a.getpd_MR_ARRAY1()[i];
			Device d = device(member.getref().getdeviceId());
			if (d != null)
			{
				member.setfwState((short) d.fwState);
				member.getref().setseqNum((short) d.seqNum);
			}
		}
		return a;
	}

	public MR_CONFIG_DATA configuration()
	{
		MR_CONFIG_DATA config = new MR_CONFIG_DATA();
		MR_LD_CONFIG[] lds = new MR_LD_CONFIG[virtualDrives.size()];
		for (int i = 0; i < lds.length; i++)
			lds[i] = virtualDrives.get(i).config;
		arrays.forEach(this::current);
		config.setarray(arrays.toArray(new MR_ARRAY[0]));
		config.setld(lds);
		config.setspare(spares.toArray(new MR_SPARE[0]));
		return config;
	}

	/** LD count, a failed LD exists (0/1), a degraded LD exists (0/1). */
	public synchronized int[] logicalDriveSummary()
	{
		int failed = 0, degraded = 0;
		for (VirtualDrive vd : virtualDrives)
		{
			int state = vd.params().getstate();
			if (state == 0)
				failed = 1;
			else if (state < 3)
				degraded = 1;
		}
		return new int[] { virtualDrives.size(), failed, degraded };
	}

	/** Starts a background task of a virtual drive, logs its start and at once its first progress. */
	public void startTask(VirtualDrive vd, int slot, int startCode, Task task)
	{
		vd.tasks[slot] = task;
		post(new Event(startCode, Event.LOCALE_LD, Event.CLASS_INFO, Event.ARGS_LD,
				task.name + " started on VD " + vd.targetId()).ld(vd.targetId()));
		step(vd, slot);
	}

	/** Starts a background task of a drive after its start event, and logs its first progress. */
	private void startTask(Device d, int slot, Event start, Task task)
	{
		d.tasks[slot] = task;
		post(start);
		step(d, slot);
	}

	/** Ends a running task of a virtual drive early and logs abortCode; false if none runs. */
	private boolean abort(VirtualDrive vd, int slot, int abortCode)
	{
		if (vd.tasks[slot] == null)
			return false;
		post(new Event(abortCode, Event.LOCALE_LD, Event.CLASS_WARNING, Event.ARGS_LD,
				vd.tasks[slot].name + " aborted on VD " + vd.targetId()).ld(vd.targetId()));
		vd.tasks[slot] = null;
		return true;
	}

	static String name(Device d)
	{
		return String.format("PD %02x(e0x%02x/s%d)", d.deviceId, Device.ENCLOSURE_ID, d.slot);
	}

	/** The names of the virtual drive states (MR_LD_PARAMETERS state). */
	static final String[] LD_STATES = { "Offline", "Partially Degraded", "Degraded", "Optimal" };

	private static String stateName(int state)
	{
		switch (state)
		{
		case Device.UNCONFIGURED_GOOD:
			return "Unconfigured Good";
		case Device.UNCONFIGURED_BAD:
			return "Unconfigured Bad";
		case Device.HOT_SPARE:
			return "Hot Spare";
		case Device.OFFLINE:
			return "Offline";
		case Device.FAILED:
			return "Failed";
		case Device.REBUILD:
			return "Rebuild";
		case Device.ONLINE:
			return "Online";
		case Device.COPYBACK:
			return "Copyback";
		case Device.JBOD:
			return "JBOD";
		}
		return String.format("%02x", state);
	}

	/** Moves a drive to a state (or keeps it) and logs the change: 0x73 by the user, 0x72 by the controller. */
	void state(Device d, int state, boolean byUser)
	{
		int previous = d.fwState;
		d.fwState = state;
		post(new Event(byUser ? 0x73 : 0x72, Event.LOCALE_PD, Event.CLASS_INFO, Event.ARGS_PD_STATE,
				"State change on " + name(d) + " from " + stateName(previous) + " to " + stateName(state)).pd(d)
				.arg(4, previous).arg(8, state));
	}

	/** The drive group that a drive is a member of, or null. */
	private MR_ARRAY groupOf(Device d)
	{
		for (MR_ARRAY a : arrays)
			if (members(a).contains(d.deviceId))
				return a;
		return null;
	}

	/**
	 * Recomputes the state of each virtual drive on a drive group from its members (a missing or
	 * not online member is a failure; RAID 0 stands none, RAID 6 two, the others one) and logs 0x51
	 * for each, changed or not, so that the kernel re-reads the configuration. A write-back virtual
	 * drive that goes offline keeps its cache (preserved cache); a write-back SSD cache that goes
	 * offline blocks the virtual drives it serves instead, until it is optimal again.
	 */
	private void groupChanged(MR_ARRAY group)
	{
		for (VirtualDrive vd : virtualDrives)
		{
			if (!vd.uses(group.getarrayRef()))
				continue;
			int failed = 0, prl = vd.params().getPRL(), previous = vd.params().getstate();
			for (int i = 0; i < vd.params().getspanDepth(); i++)
				for (int id : members(array(vd.config.getspan()[i].getarrayRef())))
					failed += device(id) == null || device(id).fwState != Device.ONLINE ? 1 : 0;
			int redundancy = prl == 0 ? 0 : prl == 6 ? 2 : 1;
			int state = failed == 0 ? 3 : failed > redundancy ? 0 : redundancy == 2 && failed == 1 ? 1 : 2;
			vd.params().setstate((char) state);
			boolean writeBack = (vd.config.getproperties().getcurrentCachePolicy() & 1) != 0;
			if (vd.params().getisSSCD() != 0 && writeBack)
			{
				for (VirtualDrive cached : virtualDrives)
					if (configuration.cached.contains(cached.targetId()) && (state == 0 || state == 3))
						block(cached, state == 0);
			}
			else if (state == 0 && writeBack)
				pin(vd, true);
			post(new Event(0x51, Event.LOCALE_LD, state == 3 ? Event.CLASS_INFO : Event.CLASS_WARNING,
					Event.ARGS_LD_STATE, "State change on VD " + vd.targetId() + " from " + LD_STATES[previous] + " to " + LD_STATES[state])
					.ld(vd.targetId()).arg(4, previous).arg(8, state));
		}
	}

	/**
	 * Blocks access to a virtual drive (current access policy 3, status 1: blocked because of its
	 * cache), or gives it back its own access policy.
	 */
	private void block(VirtualDrive vd, boolean on)
	{
		vd.params().setCurrentAccessPolicy((byte) (on ? 3 : vd.config.getproperties().getaccessPolicy()));
		vd.params().setAccessPolicyStatus((byte) (on ? 1 : 0));
	}

	/** Sets or clears the preserved cache of a virtual drive (MR_LD_PARAMETERS @11 and the bitmap). */
	private void pin(VirtualDrive vd, boolean on)
	{
		byte[] params = vd.params().getByteArray();
		params[11] = (byte) (on ? 1 : 0);
		vd.params().update(params, 0);
		pinnedCache = on ? pinnedCache | 1L << vd.targetId() : pinnedCache & ~(1L << vd.targetId());
	}

	/** Hands the events logged so far (those of the start-up first) to a recorder, then each new one. */
	public synchronized void record(Consumer<Event> r)
	{
		events.forEach(r);
		recorder = r;
	}

	/** Logs an event and pushes it to every registration that it matches. */
	public synchronized Event post(Event e)
	{
		e.seqNum = events.isEmpty() ? 1 : events.get(events.size() - 1).seqNum + 1;
		e.timeStamp = Event.now();
		events.add(e);
		if (e.eventClass != Event.CLASS_PROGRESS)
			tty.append(String.format("%1$tm/%1$td/%1$ty %1$tT: %2$s%n", System.currentTimeMillis(), e.description));
		recorder.accept(e);
		for (Registration r : registrations)
		{
			if (!e.matches(r.locale, r.eventClass))
				continue;
			byte[] payload = new byte[12 + 256];
			Wire w = new Wire(payload, 0);
			w.u32(4, 0);
			w.u32(8, r.id);
			e.write(w.at(12));
			pusher.accept(r.client, payload);
		}
		return e;
	}

	/** Drops the event registrations of a client. */
	public synchronized void forget(String client)
	{
		registrations.removeIf(r -> r.client.equals(client));
	}

	/**
	 * Moves the background tasks on: logs their progress per cent and ends those whose time is up;
	 * a patrol read ends when none of its drives reads any more.
	 */
	public synchronized void tick()
	{
		for (VirtualDrive vd : new ArrayList<>(virtualDrives))
			for (int i = 0; i < vd.tasks.length; i++)
				step(vd, i);
		for (Device d : devices)
			for (int i = 0; i < d.tasks.length; i++)
				step(d, i);
		step(learnCycle, () -> learnCycle = null, Event.LOCALE_BBU, Event.ARGS_NONE, Event.ARGS_NONE, "battery",
				e -> e);
		if (patrolState != 0 && patrolled.stream().allMatch(d -> d.tasks[Device.PATROL_TASK] == null))
			endPatrol();
		snapshots.tick();
	}

	private void step(VirtualDrive vd, int slot)
	{
		step(vd.tasks[slot], () -> vd.tasks[slot] = null, Event.LOCALE_LD, Event.ARGS_LD, Event.ARGS_LD_PROG,
				"VD " + vd.targetId(), e -> e.ld(vd.targetId()));
	}

	/**
	 * A copyback's end names both drives (type 32), so that the kernel refreshes the destination; its
	 * progress (type 14), as every drive's, names the drive copied onto.
	 */
	private void step(Device d, int slot)
	{
		Device from = d.copyFrom;
		step(d.tasks[slot], () -> d.tasks[slot] = null, Event.LOCALE_PD,
				slot == Device.COPYBACK_TASK ? Event.ARGS_PD_PD : Event.ARGS_PD, Event.ARGS_PD_PROG, name(d),
				e -> e.argType == Event.ARGS_PD_PD ? e.pd(from).pd(d, 4) : e.pd(d));
	}

	private void step(Task t, Runnable end, int locale, int args, int progressArgs, String name,
			UnaryOperator<Event> target)
	{
		if (t == null)
			return;
		if (t.finished())
		{
			end.run();
			if (t.doneCode >= 0)
				post(target.apply(new Event(t.doneCode, locale, Event.CLASS_INFO, args, t.name + " done on " + name)));
			if (t.onDone != null)
				t.onDone.run();
		}
		else if (t.progressCode >= 0 && t.percent() != t.reported)
		{
			t.reported = t.percent();
			post(target.apply(new Event(t.progressCode, locale, Event.CLASS_PROGRESS, progressArgs,
					t.name + " progress on " + name + " is " + t.percent() + "%")).progress(t));
		}
	}

	/** Ends the patrol read: 0x23, then 0x72 (state unchanged) per drive so that it drops its patrol bit. */
	private void endPatrol()
	{
		patrolState = 0;
		patrolIterations++;
		post(new Event(0x23, Event.LOCALE_CONTROLLER, Event.CLASS_INFO, Event.ARGS_NONE, "Patrol Read complete"));
		for (Device d : patrolled)
		{
			d.tasks[Device.PATROL_TASK] = null;
			state(d, d.fwState, false);
		}
		patrolled.clear();
	}

	public synchronized byte[] handle(byte[] request, String sender)
	{
		byte[] reply = request.clone();
		int status = INVALID_CMD;
		if (request.length >= DATA && request[4] != 0 && Wire.u32(request, 8) != 0)
			status = NOT_FOUND;
		else if (request.length >= DATA)
			status = command(request[4] << 8 | request[5] & 0xFF, request, reply, new Wire(reply, DATA), sender);
		new Wire(reply, 0).u32(0, status);
		return reply;
	}

	private int command(int command, byte[] q, byte[] reply, Wire d, String sender)
	{
		int deviceId = (short) Wire.u16(q, 12);
		if (command >> 8 == 2)
			return driveCommand(command & 0xFF, device(deviceId), q, d);
		if (command >> 8 == 3)
			return virtualDriveCommand(command & 0xFF, virtualDrive(q[14] & 0xFF), q, d);
		switch (command)
		{
		case 0x0003:
			d.u16(0, 1);
			d.u32(4, 0);
			return SUCCESS;
		case 0x0001:
			registrations.add(new Registration(nextRegistration, sender, Wire.u16(q, 124), q.length > 127 ? q[127] : -1));
			d.u32(0, registrations.size());
			new Wire(reply, 0).u32(112, nextRegistration++);
			return SUCCESS;
		case 0x0002:
			return registrations.removeIf(r -> r.id == Wire.u32(q, 20)) ? SUCCESS : NOT_FOUND;
		case 0x0100:
			writeControllerInfo(d);
			return SUCCESS;
		case 0x0101:
			d.bytes(0, properties.getByteArray());
			return SUCCESS;
		case 0x0102:
			return setProperties(new MR_CTRL_PROP(q, DATA));
		case 0x0103:
			if (Wire.u32(q, 32) == 0)
				return WRONG_STATE;
			post(new Event(0x16, Event.LOCALE_CONTROLLER, Event.CLASS_INFO, Event.ARGS_NONE,
					"Flash of new firmware image(s) complete"));
			return SUCCESS;
		case 0x0108:
		case 0x0109:
			properties.setalarmEnable((char) (command == 0x0108 ? 1 : 0));
			post(new Event(command == 0x0108 ? 0x08 : 0x07, Event.LOCALE_CONTROLLER, Event.CLASS_INFO,
					Event.ARGS_NONE, command == 0x0108 ? "Alarm enabled" : "Alarm disabled"));
			return SUCCESS;
		case 0x010A:
			return properties.getalarmEnable() != 0 ? SUCCESS : WRONG_STATE;
		case 0x0104:
			d.u32(0, 8 + 24 * devices.size());
			d.u32(4, devices.size());
			for (int i = 0; i < devices.size(); i++)
				devices.get(i).writeAddress(d.at(8 + 24 * i));
			return SUCCESS;
		case 0x0105:
			d.u32(0, 1);
			writeEnclosureInfo(d.at(8));
			return SUCCESS;
		case 0x0106:
			writeTopology(d);
			return SUCCESS;
		case 0x010B:
			d.u32(0, 2);
			return SUCCESS;
		case 0x010C:
			int mapped = 0; // SL_DRIVE_DISTRIBUTION_T: the host sees each VD (or the one asked for) as OS drive number = target id
			for (VirtualDrive vd : virtualDrives)
				if (q[20] != 1 || vd.targetId() == (q[21] & 0xFF))
				{
					d.u16(4 + 36 * mapped, vd.targetId());
					d.u32(8 + 36 * mapped++, vd.targetId());
				}
			d.u32(0, mapped);
			return SUCCESS;
		case 0x0008:
			if (virtualDrive(q[12] & 0xFF) == null)
				return NOT_FOUND;
			d.u32(0, 12); // SL_PARTITION_INFO_T of that OS drive: a simulated VD holds no partitions
			return SUCCESS;
		case 0x0115:
		case 0x0119:
		case 0x011A:
			d.u32(0, 0);
			return SUCCESS;
		case 0x010E:
			d.u32(0, patrolIterations);
			d.u8(4, patrolState);
			return SUCCESS;
		case 0x010F:
			d.bytes(0, patrolRead.getByteArray());
			return SUCCESS;
		case 0x0110:
			patrolRead = new MR_PR_PROPERTIES(q, DATA);
			return SUCCESS;
		case 0x0111:
			return startPatrol();
		case 0x0112:
			if (patrolState == 0)
				return 0x27;
			endPatrol();
			return SUCCESS;
		case 0x0113:
			d.text(0, 32, "raid_sas");
			d.text(32, 32, "06.506.00.00");
			return SUCCESS;
		case 0x013C:
			d.text(0, 128, System.getProperty("os.name") + " " + System.getProperty("os.version"));
			d.text(128, 128, System.getProperty("os.arch") + ", " + Runtime.getRuntime().availableProcessors()
					+ " processors");
			d.text(256, 64, Runtime.getRuntime().maxMemory() / (1024 * 1024) + " MB");
			return SUCCESS;
		case 0x0400:
			d.bytes(0, configuration().getByteArray());
			return SUCCESS;
		case 0x0401:
			MR_CONFIG_DATA added = new MR_CONFIG_DATA(q, DATA);
			return dataProtectable(added) ? configuration.add(added) : WRONG_STATE;
		case 0x0403:
		case 0x0404:
		case 0x0405:
		case 0x0406:
		case 0x0407:
			return foreign.command(command & 0xFF, q, d);
		case 0x0402:
			return pinnedCache != 0 ? CACHE_PINNED : clearConfiguration();
		case 0x0408:
			return writeArrayInfo(array((short) Wire.u16(q, 14)), d);
		case 0x0409:
			d.u32(0, configuration.allowedOperations());
			return SUCCESS;
		case 0x0500:
			d.u8(0, 2);
			d.u16(2, 4100);
			d.u16(6, 30);
			d.u32(8, batteryStatus);
			d.u8(12, 1);
			return SUCCESS;
		case 0x0503:
			if ((batteryStatus & LEARN_ACTIVE) != 0)
				return WRONG_STATE;
			batteryStatus |= LEARN_ACTIVE;
			learnCycle = new Task("Battery learn cycle", -1, 0x99, LEARN_MS, 0, () -> {
				batteryStatus &= ~LEARN_ACTIVE;
				batteryChanged();
			});
			post(new Event(0x97, Event.LOCALE_BBU, Event.CLASS_INFO, Event.ARGS_NONE, "Battery relearn started"));
			batteryChanged();
			return SUCCESS;
		case 0x0505:
			batteryProperties = new MR_BBU_PROPERTIES(q, DATA);
			batteryChanged();
			return SUCCESS;
		case 0x0501:
			int[] capacity = { 95, 93, 1400, 1500, 0xFFFF, 0xFFFF, 0xFFFF, 12, 2 };
			for (int i = 0; i < capacity.length; i++)
				d.u16(2 * i, capacity[i]);
			return SUCCESS;
		case 0x0502:
			d.u16(0, (2024 - 1980) << 9 | 1 << 5 | 15);
			d.u16(4, 1500);
			d.u16(6, 3700);
			d.u16(10, 1234);
			d.text(14, 12, "SIM Power");
			d.text(26, 8, "BBU-SIM");
			d.text(34, 5, "LION");
			d.text(49, 8, "1.0");
			return SUCCESS;
		case 0x0504:
			d.bytes(0, batteryProperties.getByteArray());
			return SUCCESS;
		case 0x0600:
			return scsiPassthrough(device((short) Wire.u16(q, 12)), q, d);
		case 0x0603:
			int status = dcmd(Wire.u32(q, DATA), Wire.u32(q, DATA + 8), Wire.u32(q, DATA + 12), q, d.at(32));
			d.u32(0, status);
			return status;
		case 0x0700:
			d.u32(0, events.get(events.size() - 1).seqNum);
			d.u32(4, events.get(0).seqNum);
			d.u32(16, 1);
			return SUCCESS;
		case 0x0801:
			if (deviceId != Device.ENCLOSURE_ID)
				return NOT_FOUND;
			writeEnclosureStatus(d);
			return SUCCESS;
		case 0x0805:
			if (deviceId != Device.ENCLOSURE_ID)
				return NOT_FOUND;
			writeEnclosureStatusEx(d);
			return SUCCESS;
		}
		return INVALID_CMD;
	}

	/**
	 * Stores new controller properties (seqNum + 1) and logs an event per changed rate (rebuild @8
	 * 0x28, patrol read @9 0x25, BGI @10 0x09, CC @11 0x0E, reconstruction @12 0x29; type 17), then
	 * 0x12F when anything else changed (the kernel re-reads 1/0).
	 */
	private int setProperties(MR_CTRL_PROP next)
	{
		byte[] before = properties.getByteArray(), after = next.getByteArray();
		next.setseqNum((short) (properties.getseqNum() + 1));
		properties = next;
		int[] rateCodes = { 0x28, 0x25, 0x09, 0x0E, 0x29 };
		String[] rates = { "Rebuild", "Patrol Read", "BGI", "CC", "Reconstruction" };
		for (int i = 0; i < rateCodes.length; i++)
			if (before[8 + i] != after[8 + i])
				post(new Event(rateCodes[i], Event.LOCALE_CONTROLLER, Event.CLASS_INFO, Event.ARGS_RATE,
						rates[i] + " rate changed to " + after[8 + i] + "%").arg(0, after[8 + i]));
		for (int i = 2; i < after.length; i++)
			if ((i < 8 || i > 12) && before[i] != after[i])
			{
				post(new Event(0x12F, Event.LOCALE_CONTROLLER, Event.CLASS_INFO, Event.ARGS_NONE,
						"Controller properties changed"));
				break;
			}
		return SUCCESS;
	}

	/** Starts a patrol read on each online drive and hot spare: 0x27, then 0x5E per drive as it reads. */
	private int startPatrol()
	{
		if (patrolState != 0)
			return WRONG_STATE;
		for (Device d : devices)
			if (d.fwState == Device.ONLINE || d.fwState == Device.HOT_SPARE)
				patrolled.add(d);
		if (patrolled.isEmpty())
			return WRONG_STATE;
		patrolState = 2;
		post(new Event(0x27, Event.LOCALE_CONTROLLER, Event.CLASS_INFO, Event.ARGS_NONE, "Patrol Read started"));
		for (Device d : patrolled)
		{
			d.tasks[Device.PATROL_TASK] = new Task("Patrol Read", 0x5E, -1, PATROL_MS, 0, null);
			step(d, Device.PATROL_TASK);
		}
		return SUCCESS;
	}

	private void batteryChanged()
	{
		post(new Event(0x132, Event.LOCALE_BBU, Event.CLASS_INFO, Event.ARGS_NONE, "Battery properties changed"));
	}

	/** Drops every drive group, virtual drive and spare; their drives become unconfigured good → 0x04. */
	private int clearConfiguration()
	{
		for (Device d : devices)
			if (inVD(d) || spare(d) != null)
			{
				d.fwState = Device.UNCONFIGURED_GOOD;
				Arrays.fill(d.tasks, null);
			}
		arrays.clear();
		virtualDrives.clear();
		spares.clear();
		splitMirrors.clear();
		pinnedCache = 0;
		post(new Event(0x04, Event.LOCALE_CONFIG, Event.CLASS_INFO, Event.ARGS_NONE, "Configuration cleared"));
		return SUCCESS;
	}

	/** Makes a drive a global or (with its drive groups) dedicated hot spare → 0x73, 0x87 / 0x84. */
	int makeSpare(Device d, MR_SPARE spare)
	{
		boolean dedicated = spare.getspareType_MR_SPARE1().getisDedicated() != 0;
		if (d == null || d.fwState != Device.UNCONFIGURED_GOOD || d.foreign || dedicated && spare.getarrayCount() == 0)
			return WRONG_STATE;
		for (int i = 0; dedicated && i < spare.getarrayCount(); i++)
			if (array(spare.getarrayRef()[i]) == null)
				return NOT_FOUND;
		spare.getref().setseqNum((short) d.seqNum);
		spares.add(spare);
		state(d, Device.HOT_SPARE, true);
		post(spareEvent(dedicated ? 0x84 : 0x87, d, spare, (dedicated ? "Dedicated" : "Global") + " Hot Spare created on "));
		return SUCCESS;
	}

	/** A spare event (type 22): the drive @0, spare type @4, group count @5, arrayRefs @8. */
	private static Event spareEvent(int code, Device d, MR_SPARE spare, String text)
	{
		byte[] s = spare.getByteArray();
		return new Event(code, Event.LOCALE_PD, Event.CLASS_INFO, Event.ARGS_PD_SPARE, text + name(d)).pd(d)
				.arg(4, new byte[] { s[4], s[7] }).arg(8, Arrays.copyOfRange(s, 8, 40));
	}

	/** Removes a hot spare (or one drive group from a dedicated spare's list; the last one frees it). */
	private void removeSpare(Device d, MR_SPARE spare, int arrayRef)
	{
		short[] refs = spare.getarrayRef();
		int count = spare.getarrayCount(), kept = 0;
		short[] rest = new short[16];
		for (int i = 0; i < count; i++)
			if (refs[i] != arrayRef)
				rest[kept++] = refs[i];
		if (arrayRef >= 0 && kept > 0)
		{
			spare.setarrayRef(rest, (byte) kept);
			return;
		}
		boolean dedicated = spare.getspareType_MR_SPARE1().getisDedicated() != 0;
		spares.remove(spare);
		state(d, Device.UNCONFIGURED_GOOD, true);
		post(spareEvent(dedicated ? 0x85 : 0x88, d, spare, (dedicated ? "Dedicated" : "Global") + " Hot Spare removed from "));
	}

	private void writeControllerInfo(Wire d)
	{
		d.u16(0, 0x1000);
		d.u16(2, 0x005B);
		d.u16(4, 0x1000);
		d.u16(6, 0x9266);
		d.u8(32, 2);
		d.u8(39, 8);
		d.u8(112, 0x1A);
		d.u8(119, 8);
		for (int i = 0; i < 8; i++)
			d.u64(120 + 8 * i, 0x500605B000000000L + i);
		d.u32(196, 2);
		d.text(200, 8, "APP");
		d.text(208, 32, FIRMWARE);
		d.text(240, 16, "Jan 15 2024");
		d.text(256, 16, "12:00:00");
		d.text(272, 8, "BIOS");
		d.text(280, 32, "5.00.0.0");
		int[] limits = { 32, 8, 128, 64 };
		for (int i = 0; i < limits.length; i++)
			d.u8(1356 + i, limits[i]);
		d.text(1360, 80, PRODUCT);
		d.text(1440, 32, SERIAL);
		d.u32(1472, bits(0, 1, 2, 4, 5));
		d.u16(1502, 32);
		d.u16(1504, 512);
		d.u16(1506, 16);
		d.u32(1516, bits(0, 1, 2, 4, 5, 6, 7));
		d.u32(1520, bits(0, 1, 2, 3, 4, 9, 11, 14, 17, 19, 20, 25, 26) | security.adapterOperations() & foreign.adapterOperationsMask() | configuration.adapterOperations());
		d.u32(1524, bits(0, 1, 2, 3, 4, 5, 9, 12, 13, 14) | configuration.ldOperations());
		d.u8(1528, 3);
		d.u8(1529, 11);
		d.u32(1532, bits(0, 1, 2, 8, 11));
		d.bytes(1552, properties.getByteArray());
		d.u8(1852, pinnedCache != 0 ? 1 : 0);
		d.text(1616, 96, PACKAGE);
		int[] pdsForRaidLevels = { 1, 32, 2, 2, 3, 32, 3, 32, 3, 32, 4, 32, 6, 32, 6, 32 }; // 1E (3, 32) also bounds RAID 1 in the simple wizard
		for (int i = 0; i < pdsForRaidLevels.length; i++)
			d.u8(1784 + i, pdsForRaidLevels[i]);
		d.u16(1816, 256); // room for the patrol read limit 0xFF (none) in its dialogs
		d.u16(1818, 16);
		d.u16(1820, 16);
		d.u8(1824, 16);
		d.u8(1853, 45);
		d.u8(1854, 40);
		security.writeControllerInfo(d);
		configuration.writeControllerInfo(d);
	}

	private static int bits(int... bits)
	{
		int value = 0;
		for (int bit : bits)
			value |= 1 << bit;
		return value;
	}

	private int driveCommand(int command, Device dev, byte[] q, Wire d)
	{
		if (dev == null)
			return NOT_FOUND;
		MR_SPARE spare = spare(dev);
		MR_ARRAY group = groupOf(dev);
		int state = dev.fwState;
		boolean failed = group != null && (state == Device.OFFLINE || state == Device.FAILED);
		switch (command)
		{
		case 1:
		case 2:
			if (command == 1 ? !failed : group == null || state != Device.ONLINE)
				return WRONG_STATE;
			state(dev, command == 1 ? Device.ONLINE : Device.OFFLINE, true);
			groupChanged(group);
			return SUCCESS;
		case 3:
			MR_ARRAY target = (q[20] & 0xFF) < arrays.size() ? arrays.get(q[20] & 0xFF) : null;
			int row = q[22] & 0xFF;
			if (target == null || row >= target.getnumDrives() || target.getpd_MR_ARRAY1()[row].getref().getdeviceId() != -1
					|| state != Device.UNCONFIGURED_GOOD || dev.foreign || dev.coercedBlocks() < target.getsize())
				return WRONG_STATE;
			target.getpd_MR_ARRAY1()[row] = member(dev);
			state(dev, Device.OFFLINE, true);
			groupChanged(target);
			return SUCCESS;
		case 4:
			if (!failed)
				return WRONG_STATE;
			group.getpd_MR_ARRAY1()[members(group).indexOf(dev.deviceId)] = member(null);
			state(dev, Device.UNCONFIGURED_GOOD, true);
			groupChanged(group);
			return SUCCESS;
		case 5:
			if (!failed)
				return WRONG_STATE;
			rebuild(dev);
			return SUCCESS;
		case 6:
			if (dev.tasks[Device.REBUILD_TASK] == null)
				return WRONG_STATE;
			dev.tasks[Device.REBUILD_TASK] = null;
			post(new Event(0x62, Event.LOCALE_PD, Event.CLASS_WARNING, Event.ARGS_PD, "Rebuild aborted by user on "
					+ name(dev)).pd(dev));
			state(dev, Device.OFFLINE, true);
			return SUCCESS;
		case 8:
		case 9:
			return SUCCESS;
		case 10:
			return makeSpare(dev, new MR_SPARE(new MR_PD_REF((short) dev.deviceId, (short) dev.seqNum)));
		case 13:
			if (spare == null)
				return WRONG_STATE;
			removeSpare(dev, spare, -1);
			return SUCCESS;
		case 14:
		case 15:
			if (group != null || spare != null || dev.scsiDevType != Device.DISK)
				return WRONG_STATE;
			dev.disabledForRemoval = dev.powerState = command == 14 ? 1 : 0;
			state(dev, state, true);
			return SUCCESS;
		case 19:
			int to = q[20] == 64 ? Device.JBOD : Device.UNCONFIGURED_GOOD;
			if (to == Device.JBOD ? state != Device.UNCONFIGURED_GOOD || dev.foreign
					: state != Device.UNCONFIGURED_BAD && state != Device.JBOD)
				return WRONG_STATE;
			state(dev, to, true);
			return SUCCESS;
		case 0:
			dev.writeInfo(d, inVD(dev), spare == null ? 0 : spare.getspareType_MR_SPARE1().getisDedicated() != 0 ? 1 : 2);
			return SUCCESS;
		case 7:
			dev.writeProgress(d);
			return SUCCESS;
		case 12:
			if (spare == null)
				return NOT_FOUND;
			d.bytes(0, spare.getByteArray());
			return SUCCESS;
		case 16:
			int count = 0;
			for (VirtualDrive vd : virtualDrives)
				for (MR_ARRAY a : arrays)
					if (vd.uses(a.getarrayRef()) && members(a).contains(dev.deviceId))
					{
						d.u8(4 + count++, vd.targetId());
						break;
					}
			d.u32(0, count);
			return SUCCESS;
		case 20:
			d.u32(0, driveOperations(dev) | security.driveOperations(dev));
			return SUCCESS;
		}
		return INVALID_CMD;
	}

	/** Rebuilds a member drive: 0x73 (to rebuild), 0x69, 0x67...; at the end 0x64, 0x73 (to online), 0x51. */
	private void rebuild(Device dev)
	{
		state(dev, Device.REBUILD, true);
		startTask(dev, Device.REBUILD_TASK, new Event(0x69, Event.LOCALE_PD, Event.CLASS_INFO, Event.ARGS_PD,
				"Rebuild started on " + name(dev)).pd(dev), new Task("Rebuild", 0x67, 0x64, REBUILD_MS, 0, () -> {
					state(dev, Device.ONLINE, false);
					if (groupOf(dev) != null)
						groupChanged(groupOf(dev));
				}));
	}

	/**
	 * Copies an online member onto an unconfigured good drive or a hot spare (which stops being
	 * one), which then takes its row: 0x114, 0x117..., 0x116.
	 */
	private int startCopyback(Device from, Device to)
	{
		MR_ARRAY group = from == null ? null : groupOf(from);
		if (group == null || to == null || from.fwState != Device.ONLINE || !copybackTarget(from, to))
			return WRONG_STATE;
		if (spare(to) != null)
			removeSpare(to, spare(to), -1);
		to.copyFrom = from;
		state(to, Device.COPYBACK, true);
		startTask(to, Device.COPYBACK_TASK, new Event(0x114, Event.LOCALE_PD, Event.CLASS_INFO, Event.ARGS_PD_PD,
				"Copyback started on " + name(to) + " from " + name(from)).pd(from).pd(to, 4),
				new Task("Copyback", 0x117, 0x116, COPYBACK_MS, 0, () -> {
					MR_ARRAY now = groupOf(from); // renumbered when another drive group went
					int row = now == null ? -1 : members(now).indexOf(from.deviceId);
					to.copyFrom = null;
					if (row < 0)
					{
						state(to, Device.UNCONFIGURED_GOOD, false);
						return;
					}
					now.getpd_MR_ARRAY1()[row] = member(to);
					state(from, Device.UNCONFIGURED_GOOD, false);
					state(to, Device.ONLINE, false);
					groupChanged(now);
				}));
		return SUCCESS;
	}

	/** Aborts the copyback from or onto a drive → 0x125; the destination is unconfigured good again. */
	private int stopCopyback(Device d)
	{
		for (Device to : devices)
			if (to.tasks[Device.COPYBACK_TASK] != null && (to == d || to.copyFrom == d))
			{
				post(new Event(0x125, Event.LOCALE_PD, Event.CLASS_WARNING, Event.ARGS_PD_PD, "Copyback aborted by user on "
						+ name(to)).pd(to.copyFrom).pd(to, 4));
				to.tasks[Device.COPYBACK_TASK] = null;
				to.copyFrom = null;
				state(to, Device.UNCONFIGURED_GOOD, true);
				return SUCCESS;
			}
		return WRONG_STATE;
	}

	/** A copyback target: an unconfigured good disk or hot spare of the member's media type, large enough for its group. */
	private boolean copybackTarget(Device from, Device to)
	{
		MR_ARRAY group = groupOf(from);
		return to != from && group != null && to.scsiDevType == Device.DISK
				&& (to.fwState == Device.UNCONFIGURED_GOOD || to.fwState == Device.HOT_SPARE)
				&& !to.foreign && to.mediaType == from.mediaType && to.coercedBlocks() >= group.getsize();
	}

	/** Spins a drive up (power state 0, no longer prepared for removal) → 0x14B. */
	private void spinUp(Device d)
	{
		int previous = d.powerState;
		d.powerState = d.disabledForRemoval = 0;
		post(new Event(0x14B, Event.LOCALE_PD, Event.CLASS_INFO, Event.ARGS_PD_STATE, "Power state change on " + name(d))
				.pd(d).arg(4, previous).arg(8, 0));
	}

	static List<Integer> members(MR_ARRAY a)
	{
		List<Integer> ids = new ArrayList<>();
		for (int i = 0; i < a.getnumDrives(); i++)
			ids.add((int) a.getpd_MR_ARRAY1()[i].getref().getdeviceId());
		return ids;
	}

	/**
	 * The allowed-operations bits of a drive (SASPhysicalDriveOperationsAllowed): online 1 offline,
	 * 2 failed, 14 copyback (with a target); unconfigured good 3 bad, 5 spare, 7 replace missing
	 * (with a missing row), 18 JBOD; bad 4; spare 6; offline/failed 0 online, 8 missing, 9
	 * rebuild; rebuild 10; copyback 15; all 11 locate.
	 */
	private int driveOperations(Device dev)
	{
		int locate = 1 << 11;
		switch (dev.fwState)
		{
		case Device.ONLINE:
			boolean target = devices.stream().anyMatch(to -> copybackTarget(dev, to));
			return bits(1, 2) | (target ? bits(14) : 0) | locate;
		case Device.UNCONFIGURED_GOOD:
			boolean missing = arrays.stream().anyMatch(a -> members(a).contains(-1));
			return (dev.foreign ? bits(3) : bits(3, 5, 18) | (missing ? bits(7) : 0)) | locate;
		case Device.UNCONFIGURED_BAD:
			return bits(4) | locate;
		case Device.HOT_SPARE:
			return bits(6) | locate;
		case Device.OFFLINE:
		case Device.FAILED:
			return bits(0, 8, 9) | locate;
		case Device.REBUILD:
			return bits(10) | locate;
		case Device.COPYBACK:
			return bits(15) | locate;
		}
		return locate;
	}

	private int virtualDriveCommand(int command, VirtualDrive vd, byte[] q, Wire d)
	{
		if (vd == null)
			return NOT_FOUND;
		int id = vd.targetId();
		boolean idle = Arrays.stream(vd.tasks).allMatch(t -> t == null);
		switch (command)
		{
		case 0:
			vd.writeInfo(d);
			snapshots.writeInfo(vd, d);
			return SUCCESS;
		case 2:
			MR_LD_PROPERTIES next = new MR_LD_PROPERTIES(q, DATA);
			byte[] before = vd.config.getproperties().getByteArray();
			next.getldRef().update(before, 0);
			next.setdcurrentPSPolicy(next.getdefaultPSPolicy());
			vd.config.setproperties(next);
			post(new Event(0x49, Event.LOCALE_LD, Event.CLASS_INFO, Event.ARGS_LD_PROP, "Properties updated on VD " + id)
					.ld(id).arg(4, before).arg(36, next.getByteArray()));
			return SUCCESS;
		case 3:
			virtualDrives.remove(vd);
			splitMirrors.remove(id);
			splitMirrors.values().removeIf(original -> original == id);
			for (int i = 0; i < vd.params().getspanDepth(); i++)
			{
				MR_ARRAY a = array(vd.config.getspan()[i].getarrayRef());
				if (a != null && virtualDrives.stream().noneMatch(v -> v.uses(a.getarrayRef())))
					removeArray(a);
			}
			renumber();
			post(new Event(0x8B, Event.LOCALE_LD, Event.CLASS_INFO, Event.ARGS_LD, "Deleted VD " + id).ld(id));
			return SUCCESS;
		case 4:
		case 5:
			return SUCCESS;
		case 6:
			if (!idle || vd.params().getPRL() == 0 || vd.params().getstate() != 3)
				return WRONG_STATE;
			startTask(vd, CC_TASK, 0x42, new Task("Consistency Check", 0x41, 0x3A, CC_MS, 0,
					() -> vd.params().setISConsistent((char) 1)));
			return SUCCESS;
		case 7:
			return abort(vd, CC_TASK, 0x38) || abort(vd, BGI_TASK, 0x2E) ? SUCCESS : WRONG_STATE;
		case 8:
			vd.writeProgress(d);
			return SUCCESS;
		case 9:
			if (!idle || vd.params().getstate() == 0)
				return WRONG_STATE;
			Runnable done = () -> vd.params().setISConsistent((char) 1);
			if (q[20] != 0)
			{
				startTask(vd, FGI_TASK, 0x47, new Task("Initialization", 0x45, 0x48, INIT_MS, 0, done));
				return SUCCESS;
			}
			post(new Event(0x46, Event.LOCALE_LD, Event.CLASS_INFO, Event.ARGS_LD, "Fast initialization started on VD " + id)
					.ld(id));
			done.run();
			post(new Event(0x48, Event.LOCALE_LD, Event.CLASS_INFO, Event.ARGS_LD, "Initialization complete on VD " + id)
					.ld(id));
			return SUCCESS;
		case 10:
			return abort(vd, FGI_TASK, 0x43) ? SUCCESS : WRONG_STATE;
		case 14:
			d.u32(0, virtualDriveOperations(vd));
			return SUCCESS;
		case 12:
			return configuration.reconstruct(vd, q, DATA);
		case 13:
			return configuration.recon(vd, d);
		}
		return INVALID_CMD;
	}

	/** Drops a drive group: its drives become unconfigured good, its dedicated spares lose it. */
	private void removeArray(MR_ARRAY a)
	{
		arrays.remove(a);
		for (int id : members(a))
			if (device(id) != null)
			{
				device(id).fwState = Device.UNCONFIGURED_GOOD;
				Arrays.fill(device(id).tasks, null);
			}
		for (MR_SPARE s : new ArrayList<>(spares))
			for (int i = 0; i < s.getarrayCount(); i++)
				if (s.getarrayRef()[i] == a.getarrayRef())
				{
					removeSpare(device(s.getref().getdeviceId()), s, a.getarrayRef());
					break;
				}
	}

	/**
	 * Numbers the drive groups 0..n-1 again in their order, as the controller rewrites its
	 * configuration once a drive group goes; the spans of the virtual drives and the drive groups
	 * of the dedicated spares follow.
	 */
	private void renumber()
	{
		Map<Short, Short> refs = new HashMap<>();
		for (int i = 0; i < arrays.size(); i++)
		{
			MR_ARRAY a = arrays.get(i);
			refs.put(a.getarrayRef(), (short) i);
			arrays.set(i, new MR_ARRAY((short) i, a.getnumDrives(), a.getpd_MR_ARRAY1(), a.getsize()));
		}
		for (VirtualDrive vd : virtualDrives)
			for (int i = 0; i < vd.params().getspanDepth(); i++)
				vd.config.getspan()[i].setarrayRef(refs.get(vd.config.getspan()[i].getarrayRef()));
		for (MR_SPARE s : spares)
			for (int i = 0; i < s.getarrayCount(); i++)
				s.getarrayRef()[i] = refs.get(s.getarrayRef()[i]);
	}

	/** The allowed-operations bits of a virtual drive (SASLogicalDriveOperationsAllowed). */
	private int virtualDriveOperations(VirtualDrive vd)
	{
		int ops = bits(5);
		boolean busy = false;
		for (Task t : vd.tasks)
			busy |= t != null;
		if (vd.tasks[CC_TASK] != null)
			ops |= bits(3);
		if (vd.tasks[FGI_TASK] != null)
			ops |= bits(1);
		if (!busy)
			ops |= bits(0, 4) | (vd.params().getPRL() != 0 && vd.params().getstate() == 3 ? bits(2) : 0);
		if (configuration.cached.contains(vd.targetId()))
			ops |= bits(14); // still cacheable: Manage SSD Caching lists it to disable
		if (!busy && mirrorHalf(vd) != null && virtualDrives.stream().noneMatch(o -> o != vd && o.uses(vd.config.getspan()[0]
				.getarrayRef())) && vd.params().getPRL() == 1 && vd.params().getnumDrives() == 2 && vd.params().getstate() == 3
				&& vd.params().getisSSCD() == 0)
			ops |= bits(15);
		if (!busy && splitFrom(vd) != null)
			ops |= bits(16);
		return ops | snapshots.operations(vd) | security.virtualDriveOperations(vd) | configuration.virtualDriveOperations(vd);
	}

	/** The second drive of a virtual drive's only drive group of two present drives, or null. */
	private Device mirrorHalf(VirtualDrive vd)
	{
		MR_ARRAY a = vd.params().getspanDepth() == 1 ? array(vd.config.getspan()[0].getarrayRef()) : null;
		return a == null || a.getnumDrives() != 2 || members(a).contains(-1) ? null : device(members(a).get(1));
	}

	/** The original of a split mirror's copy while the copy may join it again (its drive group misses a drive). */
	private VirtualDrive splitFrom(VirtualDrive copy)
	{
		VirtualDrive original = splitMirrors.containsKey(copy.targetId()) ? virtualDrive(splitMirrors.get(copy.targetId())) : null;
		MR_ARRAY a = original == null ? null : array(original.config.getspan()[0].getarrayRef());
		return a != null && members(a).contains(-1) ? original : null;
	}

	/**
	 * Splits a two-drive RAID 1: its second drive leaves for a new drive group with a RAID 0 copy
	 * of it (a new target id), which may join the mirror again; the original keeps a missing row
	 * (degraded) → 0x8A, 0x51.
	 */
	private void breakMirror(VirtualDrive vd)
	{
		MR_ARRAY a = array(vd.config.getspan()[0].getarrayRef());
		Device half = mirrorHalf(vd);
		short ref = 0;
		while (array(ref) != null)
			ref++;
		int id = 0;
		while (virtualDrive(id) != null)
			id++;
		a.getpd_MR_ARRAY1()[1] = member(null);
		arrays.add(new MR_ARRAY(ref, (char) 1, new pd_MR_ARRAY[] { member(half) }, a.getsize()));
		MR_LD_CONFIG copy = new MR_LD_CONFIG(vd.config.getByteArray(), 0);
		copy.getproperties().getldRef().settargetId((char) id);
		copy.getparams().setPRL((char) 0);
		copy.getparams().setnumDrives((char) 1);
		copy.getspan()[0].setarrayRef(ref);
		virtualDrives.add(new VirtualDrive(copy, copy.getspan()[0].getnumBlocks()));
		splitMirrors.put(id, vd.targetId());
		post(new Event(0x8A, Event.LOCALE_LD, Event.CLASS_INFO, Event.ARGS_LD, "Created VD " + id + " (split mirror of VD "
				+ vd.targetId() + ")").ld(id));
		groupChanged(a);
	}

	/**
	 * Joins a split mirror (DCMD 0x03110300, mbox1 0): the copy's drive group and virtual drive go,
	 * its drive takes the original's missing row and is rebuilt (0x73, 0x69, 0x67..., 0x8B last); or
	 * (mbox1 2) the copy stays a virtual drive of its own and the mirror split (0x49).
	 */
	private int joinMirror(VirtualDrive copy, int how)
	{
		if (copy == null)
			return NOT_FOUND;
		VirtualDrive original = splitFrom(copy);
		if (original == null || (virtualDriveOperations(copy) & bits(16)) == 0)
			return WRONG_STATE;
		int id = copy.targetId();
		splitMirrors.remove(id);
		if (how == 2)
		{
			byte[] p = copy.config.getproperties().getByteArray();
			post(new Event(0x49, Event.LOCALE_LD, Event.CLASS_INFO, Event.ARGS_LD_PROP, "VD " + id + " kept as a new virtual drive")
					.ld(id).arg(4, p).arg(36, p));
			return SUCCESS;
		}
		MR_ARRAY from = array(copy.config.getspan()[0].getarrayRef()), to = array(original.config.getspan()[0].getarrayRef());
		Device d = device(members(from).get(0));
		virtualDrives.remove(copy);
		arrays.remove(from);
		to.getpd_MR_ARRAY1()[members(to).indexOf(-1)] = member(d);
		renumber();
		rebuild(d);
		post(new Event(0x8B, Event.LOCALE_LD, Event.CLASS_INFO, Event.ARGS_LD, "Deleted VD " + id + " (joined the mirror of VD "
				+ original.targetId() + ")").ld(id));
		return SUCCESS;
	}

	/** A configuration's data-protected virtual drives (piType) must be made of PI-capable drives only. */
	private boolean dataProtectable(MR_CONFIG_DATA config)
	{
		for (MR_LD_CONFIG ld : config.getld())
			for (int i = 0; ld.getparams().getPIType() != 0 && i < ld.getparams().getspanDepth(); i++)
			{
				short ref = ld.getspan()[i].getarrayRef();
				MR_ARRAY a = Arrays.stream(config.getarray()).filter(x -> x.getarrayRef() == ref).findFirst().orElse(array(ref));
				if (properties.getOnOffProperties_MR_CTRL_PROP().getEnablePI() == 0 || a == null
						|| members(a).stream().anyMatch(id -> device(id) == null || !device(id).piCapable()))
					return false;
			}
		return true;
	}

	/** Disables data protection on the virtual drives of a drive group (DCMD 0x03100201, mbox0 one of them) → 0x49 each. */
	private int disableDataProtection(VirtualDrive vd)
	{
		if (vd == null)
			return NOT_FOUND;
		int done = 0;
		for (VirtualDrive v : virtualDrives)
			if (v.params().getPIType() != 0 && v.uses(vd.config.getspan()[0].getarrayRef()))
			{
				v.params().setPIType((byte) 0);
				byte[] p = v.config.getproperties().getByteArray();
				post(new Event(0x49, Event.LOCALE_LD, Event.CLASS_INFO, Event.ARGS_LD_PROP, "Data protection disabled on VD "
						+ v.targetId()).ld(v.targetId()).arg(4, p).arg(36, p));
				done++;
			}
		return done > 0 ? SUCCESS : WRONG_STATE;
	}

	/** SL_ARRAY_INFO_T: MR_ARRAY @0, raw total @288 and used @296 blocks, free holes @312, LDs @824. */
	private int writeArrayInfo(MR_ARRAY a, Wire d)
	{
		if (a == null)
			return NOT_FOUND;
		d.bytes(0, current(a).getByteArray());
		List<VirtualDrive> on = new ArrayList<>();
		for (VirtualDrive vd : virtualDrives)
			if (vd.uses(a.getarrayRef()))
				on.add(vd);
		on.sort(Comparator.comparingLong(vd -> vd.span(a.getarrayRef()).getstartBlock()));
		long used = 0, next = 0;
		int holes = 0;
		for (int i = 0; i < on.size(); i++)
		{
			MR_SPAN span = on.get(i).span(a.getarrayRef());
			if (span.getstartBlock() > next)
				hole(d, holes++, next, span.getstartBlock() - next);
			next = span.getstartBlock() + span.getnumBlocks();
			used += span.getnumBlocks();
			Wire ld = d.at(824 + 96 * i);
			ld.bytes(0, on.get(i).config.getproperties().getldRef().getByteArray());
			ld.bytes(4, on.get(i).params().getByteArray());
			ld.bytes(36, span.getByteArray());
		}
		if (a.getsize() > next)
			hole(d, holes++, next, a.getsize() - next);
		d.u64(288, a.getsize() * a.getnumDrives());
		d.u64(296, used * a.getnumDrives());
		d.u32(304, holes);
		d.u32(308, on.size());
		return SUCCESS;
	}

	private static void hole(Wire d, int index, long start, long blocks)
	{
		d.u64(312 + 16 * index, start);
		d.u64(320 + 16 * index, blocks);
	}

	/** MR_ENCL_INFO (144): counts @3-8, type @10, connector @11, position @12, inquiry @16. */
	private void writeEnclosureInfo(Wire e)
	{
		e.u16(0, Device.ENCLOSURE_ID);
		e.u8(2, Device.ENCLOSURE_INDEX);
		int[] counts = { 16, 2, 3, 2, 1, 1 };
		for (int i = 0; i < counts.length; i++)
			e.u8(3 + i, counts[i]);
		e.u8(10, 1);
		e.u8(11, 0);
		e.u8(12, 1);
		e.padded(16, 8, "SIMVENDR");
		e.padded(24, 16, "SIM Backplane");
		e.padded(40, 4, "1.00");
	}

	/** SL_ENCL_STATUS_T: seven counts, then 8-byte elements: slots, supplies, fans, sensors, alarm, SIM. */
	private void writeEnclosureStatus(Wire d)
	{
		int[] counts = { 16, 2, 3, 2, 1, 1 };
		int at = 28;
		for (int i = 0; i < counts.length; i++)
		{
			d.u32(4 + 4 * i, counts[i]);
			for (int n = 0; n < counts[i]; n++, at += 8)
			{
				d.u8(at, 1);
				if (i == 2)
				{
					d.u8(at + 1, 3);
					d.u16(at + 2, 5000);
				}
				else if (i == 3)
					d.u16(at + 2, 28 + 3 * n);
			}
		}
		d.u32(0, at);
	}

	/** SL_ENCL_STATUS_EX_T: size, counts of fans, supplies, temperature and voltage sensors, elements. */
	private void writeEnclosureStatusEx(Wire d)
	{
		int[] counts = { 3, 2, 2, 2 };
		int at = 8;
		for (int i = 0; i < counts.length; i++)
		{
			d.u8(4 + i, counts[i]);
			for (int n = 0; n < counts[i]; n++, at += 8)
			{
				d.u8(at, 1);
				if (i == 0)
				{
					d.u8(at + 1, 3);
					d.u16(at + 2, 5000);
				}
				else if (i == 2)
					d.u16(at + 2, 28 + 3 * n);
				else if (i == 3)
					d.u16(at + 2, n == 0 ? 500 : 1200);
			}
		}
		d.u32(0, at);
	}

	/** Topology: u32 node count, 64-byte nodes (type, child count, device id, child indexes). */
	private void writeTopology(Wire d)
	{
		int ends = devices.size() - 1;
		d.u32(0, 2 + ends);
		Wire head = d.at(4), expander = d.at(68);
		head.u8(1, 1);
		head.u16(4, 1);
		expander.u8(0, 1);
		expander.u8(1, ends);
		expander.u16(2, Device.ENCLOSURE_ID);
		for (int i = 0; i < ends; i++)
		{
			expander.u16(4 + 2 * i, 2 + i);
			Wire node = d.at(4 + 64 * (2 + i));
			node.u8(0, 2);
			node.u16(2, devices.get(1 + i).deviceId);
		}
	}

	/** SCSI pass-through to a disk: SL_SCSI_PASSTHRU_T with the CDB @8 and the data @64. */
	private int scsiPassthrough(Device dev, byte[] q, Wire frame)
	{
		if (dev == null || dev.scsiDevType != Device.DISK)
			return NOT_FOUND;
		Wire data = frame.at(64);
		switch (q[DATA + 8] & 0xFF)
		{
		case 0x12:
			dev.writeInquiry(data);
			return SUCCESS;
		case 0x1A:
			int page = q[DATA + 10] & 0x3F;
			int length = page == 0x08 ? 0x12 : 0x0A;
			data.u8(0, length + 5);
			data.u8(4, 0x80 | page);
			data.u8(5, length);
			return SUCCESS;
		case 0x4D:
			data.u8(0, q[DATA + 10] & 0x3F);
			data.u16(2, 0x0600);
			data.u8(7, 2);
			data.u8(9, dev.temperature);
			return SUCCESS;
		case 0x15:
		case 0x28:
			return SUCCESS;
		}
		return INVALID_CMD;
	}

	private int dcmd(int opcode, int mbox0, int mbox1, byte[] q, Wire d)
	{
		if (opcode >>> 16 == 0x0116 || opcode == 0x010E0301 && mbox0 == 1)
			return premium.dcmd(opcode, d);
		if (opcode == 0x01150800)
			return foreign.unlock(q);
		if (opcode >>> 16 == 0x030F)
			return snapshots.dcmd(opcode, mbox0, mbox1, q, d);
		int configured = configuration.dcmd(opcode, q, d);
		if (configured >= 0)
			return configured;
		switch (opcode)
		{
		case 0x01040300:
			int count = 0, room = (d.room() - 8) / 256;
			for (Event e : events)
				if (count < room && e.seqNum >= mbox0 && e.matches(mbox1 & 0xFFFF, (byte) (mbox1 >> 24)))
					e.write(d.at(8 + 256 * count++));
			d.u32(0, count);
			return SUCCESS;
		case 0x01090200:
			byte[] text = tty.substring(Math.min(Math.max(0, mbox0), tty.length())).getBytes(StandardCharsets.US_ASCII);
			int chunk = Math.min(text.length, d.room() - 12);
			d.u32(0, mbox0);
			d.u32(4, chunk);
			d.bytes(12, Arrays.copyOf(text, chunk));
			return SUCCESS;
		case 0x03040010:
			VirtualDrive blocked = virtualDrive(mbox0 & 0xFF);
			if (blocked == null || blocked.params().getAccessPolicyStatus() != 1)
				return blocked == null ? NOT_FOUND : WRONG_STATE;
			block(blocked, false);
			byte[] p = blocked.config.getproperties().getByteArray();
			post(new Event(0x49, Event.LOCALE_LD, Event.CLASS_INFO, Event.ARGS_LD_PROP, "Blocked access removed on VD "
					+ blocked.targetId()).ld(blocked.targetId()).arg(4, p).arg(36, p));
			return SUCCESS;
		case 0x03100201:
			return disableDataProtection(virtualDrive(mbox0 & 0xFF));
		case 0x03110300:
			return mbox1 == 0 || mbox1 == 2 ? joinMirror(virtualDrive(mbox0 & 0xFF), mbox1) : Configuration.INVALID;
		case 0x07050000:
			if ((mbox0 & 0xFF) < linkSpeed.length)
				linkSpeed[mbox0 & 0xFF] = mbox0 >> 8 & 0xFF;
			return SUCCESS;
		case 0x030D0000:
			d.u64(0, pinnedCache);
			return SUCCESS;
		case 0x030D0100:
			int target = mbox0 & 0xFF;
			if ((pinnedCache >> target & 1) == 0)
				return NOT_FOUND;
			pinnedCache &= ~(1L << target);
			if (virtualDrive(target) != null)
				pin(virtualDrive(target), false);
			post(new Event(0x128, Event.LOCALE_CONTROLLER, Event.CLASS_INFO, Event.ARGS_LD,
					"Preserved cache discarded for VD " + target).ld(target));
			return SUCCESS;
		case 0x030E0000:
			VirtualDrive vd = virtualDrive(mbox0 & 0xFF);
			if (vd == null || vd.params().getBadBlocksExist() == 0)
				return vd == null ? NOT_FOUND : WRONG_STATE;
			vd.params().setBadBlocksExist((char) 0);
			post(new Event(0x14F, Event.LOCALE_LD, Event.CLASS_INFO, Event.ARGS_LD, "Bad block table cleared on VD "
					+ vd.targetId()).ld(vd.targetId()));
			return SUCCESS;
		case 0x04030000:
			return mbox0 == 1 ? clearConfiguration() : INVALID_CMD;
		case 0x04040000:
			Device dev = device((short) Wire.u16(q, DATA + 32));
			if (mbox0 != 1)
				return makeSpare(dev, new MR_SPARE(q, DATA + 32));
			return dev != null && dev.fwState == Device.UNCONFIGURED_GOOD && !dev.foreign ? SUCCESS : WRONG_STATE;
		case 0x020B0100:
			return startCopyback(device((short) mbox0), device((short) mbox1));
		case 0x020B0200:
			return stopCopyback(device((short) mbox0));
		case 0x020D0000:
			if (device((short) mbox0) == null)
				return NOT_FOUND;
			spinUp(device((short) mbox0));
			return SUCCESS;
		case 0x020D0200:
			for (int i = 0; i < Wire.u32(q, DATA + 32) && i < 256; i++)
				if (device((short) Wire.u16(q, DATA + 36 + 2 * i)) != null)
					spinUp(device((short) Wire.u16(q, DATA + 36 + 2 * i)));
			return SUCCESS;
		case 0x01020100:
			d.bytes(0, properties.getByteArray());
			return SUCCESS;
		case 0x01020200:
			return setProperties(new MR_CTRL_PROP(q, DATA + 32));
		case 0x01140300:
			ccSchedule = new MR_CC_SCHEDULE_PROPERTIES(q, DATA + 32);
			return SUCCESS;
		case 0x07020100:
			return SUCCESS;
		case 0x07030000:
			d.u8(0, 2);
			d.text(8, 16, "Port 0 - 3");
			d.u8(24, 1);
			d.text(28, 16, "Port 4 - 7");
			d.u8(44, 1);
			return SUCCESS;
		case 0x01140200:
			d.bytes(0, ccSchedule.getByteArray());
			return SUCCESS;
		case 0x010E0201:
			d.bytes(0, defaults.getByteArray());
			return SUCCESS;
		case 0x010E0301:
			d.text(0, 16, SERIAL);
			d.text(16, 8, "A01");
			return SUCCESS;
		case 0x010E0302:
			d.text(0, 8, "BBUFRU1");
			d.text(8, 8, "TMMFRU1");
			return SUCCESS;
		case 0x010C0100:
			d.u16(0, 2);
			d.u8(3, 1);
			d.u8(9, security.ekmStatus());
			return SUCCESS;
		case 0x01080101:
			Calendar now = Calendar.getInstance();
			MR_TIME_STAMP time = new MR_TIME_STAMP();
			time.setyear((short) now.get(Calendar.YEAR));
			time.setmonth((byte) (now.get(Calendar.MONTH) + 1)); // counted from 1, as the schedule panels read it
			time.setday((byte) now.get(Calendar.DAY_OF_MONTH));
			time.sethour((byte) now.get(Calendar.HOUR_OF_DAY));
			time.setmin((byte) now.get(Calendar.MINUTE));
			time.setsec((byte) now.get(Calendar.SECOND));
			d.bytes(0, time.getByteArray());
			return SUCCESS;
		case 0x07010000:
			d.u32(0, 8);
			for (int i = 0; i < 8; i++)
			{
				d.u64(4 + 16 * i, i < 4 ? 0x500605B0000000FCL : 0);
				d.u8(12 + 16 * i, i);
				d.u8(15 + 16 * i, i / 4);
				d.u32(16 + 16 * i, (i < 4 ? 2 : 0) | linkSpeed[i] << 18);
			}
			return SUCCESS;
		case 0x030B0100:
			d.u32(0, virtualDrives.size());
			for (VirtualDrive v : virtualDrives)
				d.u32(40 + 4 * v.targetId(), virtualDriveOperations(v));
			return SUCCESS;
		case 0x04070000:
			d.u32(0, virtualDrives.isEmpty() ? 0 : 1);
			return SUCCESS;
		case 0x01150200:
		case 0x01150301:
		case 0x01150302:
		case 0x01150100:
		case 0x01150700:
		case 0x01150500:
		case 0x01150900:
		case 0x030C0000:
		case 0x020C0300:
		case 0x020C0100:
			return security.dcmd(opcode, q, d);
		}
		return INVALID_CMD;
	}
}
