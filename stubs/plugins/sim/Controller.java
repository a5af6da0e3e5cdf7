/*
 * Part of the storage-library stand-in (see plugins.StorageLibrary): the simulated controller.
 * It keeps the state of one controller (id 0): an enclosure (device 252) with twelve drives, a
 * tape drive and a CD-ROM, a battery, two drive groups with three virtual drives, a global hot
 * spare, unconfigured good drives (two of them carrying a foreign configuration), the event log
 * and the event registrations. handle() answers a SimpleCommandPacket (status @0, type @4, command
 * @5, controller @8, parameter @12, extra parameter @20, data @44) from that state in a reply of
 * the request's length; a DCMD pass-through (type 6, command 3) has its frame @44, the DCMD status
 * over the opcode and the data from @76. Unknown commands get status 0x800E, other controller
 * ids and unknown devices 0x0C.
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

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.UnaryOperator;

public final class Controller
{
	public static final int SUCCESS = 0, NOT_FOUND = 0x0C, WRONG_STATE = 0x32, INVALID_CMD = 0x800E;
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

	public final MR_CTRL_PROP properties = new MR_CTRL_PROP(new byte[64], 0);
	public final List<Device> devices = new ArrayList<>();
	public final List<MR_ARRAY> arrays = new ArrayList<>();
	public final List<VirtualDrive> virtualDrives = new ArrayList<>();
	public final List<MR_SPARE> spares = new ArrayList<>();
	public final MR_BBU_PROPERTIES batteryProperties = new MR_BBU_PROPERTIES(new byte[32], 0);
	public final MR_PR_PROPERTIES patrolRead = new MR_PR_PROPERTIES(new byte[208], 0);
	public final MR_CC_SCHEDULE_PROPERTIES ccSchedule = new MR_CC_SCHEDULE_PROPERTIES(new byte[168], 0);
	public final MR_MFC_DEFAULTS defaults = new MR_MFC_DEFAULTS();
	private final List<Event> events = new ArrayList<>();
	private final List<Registration> registrations = new ArrayList<>();
	private final BiConsumer<String, byte[]> pusher;
	private int nextRegistration = 1;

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

		arrays.add(array(0, 0, 1, 2));
		arrays.add(array(1, 3, 4));
		virtualDrives.add(virtualDrive(0, "Data", 5, 0, 0, 200 * GIB));
		virtualDrives.add(virtualDrive(1, "Logs", 5, 0, 200 * GIB, 100 * GIB));
		virtualDrives.add(virtualDrive(2, "Boot", 1, 1, 0, arrays.get(1).getsize()));
		virtualDrives.get(1).params().setBadBlocksExist((char) 1);
		spares.add(new MR_SPARE(new MR_PD_REF((short) 5, (short) 1)));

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
				"Enclosure (SES) discovered on PD fc(e0x01/s255)").pd(devices.get(0)));
		for (VirtualDrive vd : virtualDrives)
			post(new Event(0x8A, Event.LOCALE_LD, Event.CLASS_INFO, Event.ARGS_LD,
					"Created VD " + vd.targetId()).ld(vd.targetId()));
		post(new Event(0x87, Event.LOCALE_PD, Event.CLASS_INFO, Event.ARGS_PD_SPARE,
				"Global Hot Spare created on PD 05(e0x01/s5)").pd(device(5)));
		startTask(virtualDrives.get(2), CC_TASK, 0x42, 0x41, 0x3A, 30 * 60 * 1000L, 0.4, "Consistency Check",
				() -> virtualDrives.get(2).params().setISConsistent((char) 1));
	}

	private MR_ARRAY array(int ref, int... deviceIds)
	{
		pd_MR_ARRAY[] members = new pd_MR_ARRAY[deviceIds.length];
		long size = Long.MAX_VALUE;
		for (int i = 0; i < deviceIds.length; i++)
		{
			Device d = device(deviceIds[i]);
			byte[] member = new byte[8];
			System.arraycopy(new MR_PD_REF((short) d.deviceId, (short) d.seqNum).getByteArray(), 0, member, 0, 4);
			member[4] = (byte) d.fwState;
			member[5] = Device.ENCLOSURE_INDEX;
			member[6] = (byte) d.slot;
			members[i] = new pd_MR_ARRAY(member, 0);
			size = Math.min(size, d.coercedBlocks());
		}
		return new MR_ARRAY((short) ref, (char) deviceIds.length, members, size);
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

	/** Starts a background task of a virtual drive and logs its start. */
	public void startTask(VirtualDrive vd, int slot, int startCode, int progressCode, int doneCode, long millis,
			double done, String name, Runnable onDone)
	{
		vd.tasks[slot] = new Task(progressCode, doneCode, millis, done, onDone);
		post(new Event(startCode, Event.LOCALE_LD, Event.CLASS_INFO, Event.ARGS_LD,
				name + " started on VD " + vd.targetId()).ld(vd.targetId()));
	}

	/** Logs an event and pushes it to every registration that it matches. */
	public synchronized Event post(Event e)
	{
		e.seqNum = events.isEmpty() ? 1 : events.get(events.size() - 1).seqNum + 1;
		e.timeStamp = Event.now();
		events.add(e);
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

	/** Moves the background tasks on: logs their progress per cent and ends those whose time is up. */
	public synchronized void tick()
	{
		for (VirtualDrive vd : virtualDrives)
			for (int i = 0; i < vd.tasks.length; i++)
				if (vd.tasks[i] != null && advance(vd.tasks[i], Event.LOCALE_LD, Event.ARGS_LD, Event.ARGS_LD_PROG,
						"VD " + vd.targetId(), e -> e.ld(vd.targetId())))
					vd.tasks[i] = null;
		for (Device d : devices)
			for (int i = 0; i < d.tasks.length; i++)
				if (d.tasks[i] != null && advance(d.tasks[i], Event.LOCALE_PD, Event.ARGS_PD, Event.ARGS_PD_PROG,
						"PD " + d.deviceId, e -> e.pd(d)))
					d.tasks[i] = null;
	}

	private boolean advance(Task t, int locale, int args, int progressArgs, String name,
			UnaryOperator<Event> target)
	{
		if (t.finished())
		{
			if (t.onDone != null)
				t.onDone.run();
			post(target.apply(new Event(t.doneCode, locale, Event.CLASS_INFO, args, "Operation done on " + name)));
			return true;
		}
		if (t.percent() != t.reported)
		{
			t.reported = t.percent();
			post(target.apply(new Event(t.progressCode, locale, Event.CLASS_PROGRESS, progressArgs,
					"Progress on " + name + " is " + t.percent() + "%")).progress(t));
		}
		return false;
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
		case 0x0115:
		case 0x0119:
		case 0x011A:
			d.u32(0, 0);
			return SUCCESS;
		case 0x010E:
			d.u32(0, 3);
			d.u8(4, 0);
			return SUCCESS;
		case 0x010F:
			d.bytes(0, patrolRead.getByteArray());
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
		case 0x0200:
		case 0x0207:
		case 0x020C:
		case 0x0210:
		case 0x0214:
			return driveCommand(command & 0xFF, device(deviceId), d);
		case 0x0300:
		case 0x0308:
		case 0x030E:
			return virtualDriveCommand(command & 0xFF, virtualDrive(q[14] & 0xFF), d);
		case 0x0400:
			d.bytes(0, configuration().getByteArray());
			return SUCCESS;
		case 0x0408:
			return writeArrayInfo(array((short) Wire.u16(q, 14)), d);
		case 0x0409:
			d.u32(0, 1);
			return SUCCESS;
		case 0x0500:
			d.u8(0, 2);
			d.u16(2, 4100);
			d.u16(6, 30);
			d.u8(12, 1);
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
		d.u32(1520, bits(0, 1, 2, 3, 4, 9, 11, 14, 17, 25));
		d.u32(1524, bits(0, 1, 2, 3, 4, 5, 9));
		d.u8(1528, 3);
		d.u8(1529, 11);
		d.u32(1532, bits(0, 1, 2, 8, 11));
		d.bytes(1552, properties.getByteArray());
		d.text(1616, 96, PACKAGE);
		int[] pdsForRaidLevels = { 1, 32, 2, 2, 3, 32, 0, 0, 3, 32, 4, 32, 6, 32, 6, 32 };
		for (int i = 0; i < pdsForRaidLevels.length; i++)
			d.u8(1784 + i, pdsForRaidLevels[i]);
		d.u16(1816, 240);
		d.u16(1818, 16);
		d.u16(1820, 16);
		d.u8(1824, 16);
		d.u8(1853, 45);
		d.u8(1854, 40);
	}

	private static int bits(int... bits)
	{
		int value = 0;
		for (int bit : bits)
			value |= 1 << bit;
		return value;
	}

	private int driveCommand(int command, Device dev, Wire d)
	{
		if (dev == null)
			return NOT_FOUND;
		MR_SPARE spare = spare(dev);
		switch (command)
		{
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
		default:
			d.u32(0, driveOperations(dev));
			return SUCCESS;
		}
	}

	private static List<Integer> members(MR_ARRAY a)
	{
		List<Integer> ids = new ArrayList<>();
		for (int i = 0; i < a.getnumDrives(); i++)
			ids.add((int) a.getpd_MR_ARRAY1()[i].getref().getdeviceId());
		return ids;
	}

	/** The allowed-operations bits of a drive (SASPhysicalDriveOperationsAllowed). */
	private int driveOperations(Device dev)
	{
		int locate = 1 << 11;
		switch (dev.fwState)
		{
		case Device.ONLINE:
			return bits(1, 2, 8) | locate;
		case Device.UNCONFIGURED_GOOD:
			return (dev.foreign ? bits(3) : bits(3, 5)) | locate;
		case Device.UNCONFIGURED_BAD:
			return bits(4) | locate;
		case Device.HOT_SPARE:
			return bits(6) | locate;
		case Device.OFFLINE:
		case Device.FAILED:
			return bits(0, 9) | locate;
		case Device.REBUILD:
			return bits(10) | locate;
		}
		return locate;
	}

	private int virtualDriveCommand(int command, VirtualDrive vd, Wire d)
	{
		if (vd == null)
			return NOT_FOUND;
		if (command == 0)
			vd.writeInfo(d);
		else if (command == 8)
			vd.writeProgress(d);
		else
			d.u32(0, virtualDriveOperations(vd));
		return SUCCESS;
	}

	/** The allowed-operations bits of a virtual drive (SASLogicalDriveOperationsAllowed). */
	private static int virtualDriveOperations(VirtualDrive vd)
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
		return ops;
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
			StringBuilder log = new StringBuilder();
			for (Event e : events)
				log.append(e.seqNum).append(": ").append(e.description).append('\n');
			byte[] text = log.substring(Math.min(Math.max(0, mbox0), log.length())).getBytes();
			d.u32(0, mbox0);
			d.u32(4, text.length);
			d.bytes(12, text);
			return SUCCESS;
		case 0x03100200:
			d.u32(0, 11);
			return SUCCESS;
		case 0x07050000:
		case 0x030D0000:
			return SUCCESS;
		case 0x04040000:
			if (mbox0 != 1)
				return INVALID_CMD;
			Device dev = device((short) Wire.u16(q, DATA + 32));
			return dev != null && dev.fwState == Device.UNCONFIGURED_GOOD && !dev.foreign ? SUCCESS : WRONG_STATE;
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
			return SUCCESS;
		case 0x01080101:
			Calendar now = Calendar.getInstance();
			MR_TIME_STAMP time = new MR_TIME_STAMP();
			time.setyear((short) now.get(Calendar.YEAR));
			time.setmonth((byte) now.get(Calendar.MONTH));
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
				d.u32(16 + 16 * i, i < 4 ? 2 : 0);
			}
			return SUCCESS;
		case 0x030B0100:
			d.u32(0, virtualDrives.size());
			for (VirtualDrive vd : virtualDrives)
				d.u32(40 + 4 * vd.targetId(), virtualDriveOperations(vd));
			return SUCCESS;
		case 0x04070000:
			d.u32(0, virtualDrives.isEmpty() ? 0 : 1);
			return SUCCESS;
		case 0x01160100:
			d.u16(0, 1);
			return SUCCESS;
		}
		return INVALID_CMD;
	}
}
