/*
 * Part of the storage-library stand-in (see plugins.StorageLibrary): the foreign configurations
 * of the simulated controller, i.e. drive groups and virtual drives that other
 * controllers wrote on some of its unconfigured drives. Configuration 1 is a RAID 1 ("Archive") on
 * drives 8 and 9; configuration 2 a RAID 0 ("Scratch") on drive 11, a self-encrypting drive
 * secured and locked by the other controller's key (key id SIM-FOREIGN-KEY-02), listed only once
 * unlocked. Each keeps its configuration in the other controller's numbering (MR_CONFIG_DATA);
 * its drives carry the foreign mark (Device.foreign; Security.FOREIGN on the secured one) until it
 * is imported or cleared. Commands (type 4, parameter @12 = index in the scan's list, 0xFF all):
 * 3 scan (MR_FOREIGN_CFG_GUIDS: count @0, 24-byte GUIDs @4); 4 the configuration as found; 5 as it
 * would be after import (free arrayRefs and target ids, members online, a missing member -1, a VD
 * past the limit target id 255); 6 import: the preview is added as 4/1 adds a configuration (with
 * its events), then 0xDB, after which the kernel re-reads everything; 7 clear (→ 0xDC). DCMD
 * 0x01150800 unlocks the locked drives whose key is the pass phrase (MR_CTRL_LOCK_KEY_FROM_ESCROW
 * @32), else status 0x49. The settings file ./storagelibrary.properties of the working folder,
 * read at start, may hold foreign.key (the locked drive's key, default DEFAULT_KEY) and security=0
 * (the controller does not support drive security, so locked drives cannot be unlocked).
 */
package plugins.sim;

import RalviNex.LibraryAPI.StoreLib.MR_ARRAY;
import RalviNex.LibraryAPI.StoreLib.MR_CONFIG_DATA;
import RalviNex.LibraryAPI.StoreLib.MR_LD_CONFIG;
import RalviNex.LibraryAPI.StoreLib.MR_LD_PARAMETERS;
import RalviNex.LibraryAPI.StoreLib.MR_SPAN;
import RalviNex.LibraryAPI.StoreLib.MR_SPARE;
import RalviNex.LibraryAPI.StoreLib.pd_MR_ARRAY;

import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public final class ForeignConfigs
{
	public static final String SETTINGS_FILE = "storagelibrary.properties", DEFAULT_KEY = "Foreign#Key42";
	static final int ESCROW_INVALID = 0x49, ALL = 0xFF, MAX_LDS = 64;

	/** One foreign configuration: its GUID, drives, the key they are locked with (null: none) and its data. */
	static final class Config
	{
		final byte[] guid = new byte[24];
		final List<Device> drives = new ArrayList<>();
		final String key;
		final MR_CONFIG_DATA data = new MR_CONFIG_DATA();

		Config(String guid, String key)
		{
			byte[] text = guid.getBytes(StandardCharsets.US_ASCII);
			System.arraycopy(text, 0, this.guid, 0, Math.min(text.length, 24));
			this.key = key;
		}

		boolean locked()
		{
			return drives.stream().anyMatch(d -> (d.security & Security.LOCKED) != 0);
		}
	}

	private final Controller controller;
	final List<Config> configs = new ArrayList<>();
	public final boolean securitySupported;

	ForeignConfigs(Controller controller)
	{
		this.controller = controller;
		Properties settings = settings();
		securitySupported = !"0".equals(settings.getProperty("security", "1").trim());
		configs.add(config("SIMFGN01-4F2A-9C11-0001", null, "Archive", 1, 8, 9));
		Config locked = config("SIMFGN02-7B3D-1E55-0002", settings.getProperty("foreign.key", DEFAULT_KEY), "Scratch", 0, 11);
		for (Device d : locked.drives)
		{
			d.security |= Security.SECURED | Security.LOCKED | Security.FOREIGN;
			d.keyId = "SIM-FOREIGN-KEY-02";
		}
		locked.data.getld()[0].getparams().setEncryptionType((byte) 1); // a secured virtual drive, and so once imported
		configs.add(locked);
	}

	/** The settings file of the working folder (empty when there is none). */
	static Properties settings()
	{
		Properties settings = new Properties();
		try (FileInputStream in = new FileInputStream(SETTINGS_FILE))
		{
			settings.load(in);
		}
		catch (Exception e)
		{
		}
		return settings;
	}

	/** A configuration of one drive group (ref 0) with one virtual drive (target id 0) over it. */
	private Config config(String guid, String key, String name, int raid, int... deviceIds)
	{
		Config c = new Config(guid, key);
		long size = Long.MAX_VALUE;
		pd_MR_ARRAY[] rows = new pd_MR_ARRAY[deviceIds.length];
		for (int i = 0; i < deviceIds.length; i++)
		{
			Device d = controller.device(deviceIds[i]);
			d.foreign = true;
			c.drives.add(d);
			rows[i] = row(d, Device.ONLINE);
			size = Math.min(size, d.coercedBlocks());
		}
		c.data.setarray(new MR_ARRAY[] { new MR_ARRAY((short) 0, (char) rows.length, rows, size) });
		MR_LD_CONFIG ld = new MR_LD_CONFIG();
		ld.getproperties().getldRef().setseqNum((short) 1);
		ld.getproperties().setname(name.getBytes(StandardCharsets.US_ASCII));
		ld.getproperties().setdefaultCachePolicy((char) 0x05);
		ld.getproperties().setcurrentCachePolicy((char) 0x05);
		MR_LD_PARAMETERS params = ld.getparams();
		params.setPRL((char) raid);
		params.setstripeSize((char) 7);
		params.setnumDrives((char) rows.length);
		params.setspanDepth((char) 1);
		params.setstate((char) 3);
		params.setISConsistent((char) 1);
		MR_SPAN span = ld.getspan()[0];
		span.setnumBlocks(size);
		span.setarrayRef((short) 0);
		c.data.setld(new MR_LD_CONFIG[] { ld });
		return c;
	}

	/** A pd_MR_ARRAY row: the drive (or deviceId -1 for a missing one) in the given state. */
	private static pd_MR_ARRAY row(Device d, int state)
	{
		byte[] row = new byte[8];
		Wire w = new Wire(row, 0);
		w.u16(0, d == null ? 0xFFFF : d.deviceId);
		if (d != null)
		{
			w.u16(2, d.seqNum);
			w.u8(4, state);
			w.u8(5, Device.ENCLOSURE_INDEX);
			w.u8(6, d.slot);
		}
		return new pd_MR_ARRAY(row, 0);
	}

	/** adapterOperations bits to keep: without drive security, bits 18 (security) and 21 (key manager) go. */
	int adapterOperationsMask()
	{
		return securitySupported ? -1 : ~(1 << 18 | 1 << 21);
	}

	/**
	 * The configurations that a scan reports: those whose drives can be read (none locked). A
	 * secured configuration whose drive lost its foreign security mark (instant erase) is gone.
	 */
	private List<Config> listed()
	{
		for (Config c : new ArrayList<>(configs))
			if (c.key != null && c.drives.stream().anyMatch(d -> (d.security & Security.FOREIGN) == 0))
				forget(c);
		List<Config> list = new ArrayList<>();
		for (Config c : configs)
			if (!c.locked() && list.size() < 8)
				list.add(c);
		return list;
	}

	/** The listed configurations that an index names (0xFF all), or null. */
	private List<Config> chosen(byte[] q)
	{
		int index = Wire.u16(q, 12);
		List<Config> list = listed();
		if (index == ALL)
			return list.isEmpty() ? null : list;
		return index < list.size() ? List.of(list.get(index)) : null;
	}

	int command(int command, byte[] q, Wire d)
	{
		if (command == 3)
		{
			List<Config> list = listed();
			d.u32(0, list.size());
			for (int i = 0; i < list.size(); i++)
				d.bytes(4 + 24 * i, list.get(i).guid);
			return Controller.SUCCESS;
		}
		List<Config> chosen = chosen(q);
		if (chosen == null)
			return Controller.NOT_FOUND;
		switch (command)
		{
		case 4:
			d.bytes(0, chosen.get(0).data.getByteArray());
			return Controller.SUCCESS;
		case 5:
			d.bytes(0, preview(chosen).getByteArray());
			return Controller.SUCCESS;
		case 6:
			return importConfigs(chosen);
		case 7:
			for (Config c : chosen)
				forget(c);
			controller.post(new Event(0xDC, Event.LOCALE_CONFIG, Event.CLASS_INFO, Event.ARGS_NONE,
					"Foreign configuration cleared"));
			return Controller.SUCCESS;
		}
		return Controller.INVALID_CMD;
	}

	/**
	 * The configurations as they would be after import: drive groups on free arrayRefs, virtual
	 * drives on free target ids (255 past the controller's limit), members online (-1 if absent).
	 */
	MR_CONFIG_DATA preview(List<Config> chosen)
	{
		Set<Integer> refs = new HashSet<>(), targets = new HashSet<>();
		controller.arrays.forEach(a -> refs.add((int) a.getarrayRef()));
		controller.virtualDrives.forEach(vd -> targets.add(vd.targetId()));
		List<MR_ARRAY> arrays = new ArrayList<>();
		List<MR_LD_CONFIG> lds = new ArrayList<>();
		List<MR_SPARE> spares = new ArrayList<>();
		for (Config c : chosen)
		{
			Map<Short, Short> map = new HashMap<>();
			for (MR_ARRAY a : c.data.getarray())
			{
				short ref = free(refs);
				map.put(a.getarrayRef(), ref);
				pd_MR_ARRAY[] rows = new pd_MR_ARRAY[a.getnumDrives()];
				for (int r = 0; r < rows.length; r++)
				{
					Device d = controller.device(a.getpd_MR_ARRAY1()[r].getref().getdeviceId());
					rows[r] = row(c.drives.contains(d) ? d : null, Device.ONLINE);
				}
				arrays.add(new MR_ARRAY(ref, (char) rows.length, rows, a.getsize()));
			}
			for (MR_LD_CONFIG found : c.data.getld())
			{
				MR_LD_CONFIG ld = new MR_LD_CONFIG(found.getByteArray(), 0);
				ld.getproperties().getldRef().settargetId((char) (targets.size() < MAX_LDS ? free(targets) : 255));
				for (int i = 0; i < ld.getparams().getspanDepth(); i++)
					ld.getspan()[i].setarrayRef(map.getOrDefault(ld.getspan()[i].getarrayRef(), (short) 255));
				lds.add(ld);
			}
			for (MR_SPARE found : c.data.getspare())
			{
				MR_SPARE s = new MR_SPARE(found.getByteArray(), 0);
				for (int i = 0; i < s.getarrayCount(); i++)
					s.getarrayRef()[i] = map.getOrDefault(s.getarrayRef()[i], (short) 255);
				spares.add(s);
			}
		}
		MR_CONFIG_DATA config = new MR_CONFIG_DATA();
		config.setarray(arrays.toArray(new MR_ARRAY[0]));
		config.setld(lds.toArray(new MR_LD_CONFIG[0]));
		config.setspare(spares.toArray(new MR_SPARE[0]));
		return config;
	}

	private static short free(Set<Integer> taken)
	{
		int n = 0;
		while (taken.contains(n))
			n++;
		taken.add(n);
		return (short) n;
	}

	/** Moves the configurations into the controller's exactly as previewed; refused past the VD limit. */
	private int importConfigs(List<Config> chosen)
	{
		MR_CONFIG_DATA config = preview(chosen);
		for (MR_LD_CONFIG ld : config.getld())
			if ((ld.getproperties().getldRef().gettargetId() & 0xFF) == 255)
				return Controller.WRONG_STATE;
		for (Config c : chosen)
			for (Device d : c.drives)
				if (d.fwState != Device.UNCONFIGURED_GOOD || (d.security & Security.LOCKED) != 0)
					return Controller.WRONG_STATE;
		for (Config c : chosen)
			for (Device d : c.drives)
				d.foreign = false;
		int status = controller.configuration.add(config);
		for (Config c : chosen)
			if (status == Controller.SUCCESS)
				forget(c);
			else
				c.drives.forEach(d -> d.foreign = true);
		if (status == Controller.SUCCESS)
			controller.post(new Event(0xDB, Event.LOCALE_CONFIG, Event.CLASS_INFO, Event.ARGS_NONE,
					"Foreign configuration imported"));
		return status;
	}

	/** Drops a foreign configuration: its drives lose the foreign mark (a secured drive stays secured). */
	private void forget(Config c)
	{
		configs.remove(c);
		for (Device d : c.drives)
		{
			d.foreign = false;
			d.security &= ~Security.FOREIGN;
		}
	}

	/** DCMD 0x01150800: the typed key unlocks the locked foreign drives locked with it. */
	int unlock(byte[] q)
	{
		if (!securitySupported)
			return Controller.INVALID_CMD;
		int at = Controller.DATA + 32, n = 0;
		while (n < 40 && at + n < q.length && q[at + n] != 0)
			n++;
		String key = new String(q, at, n, StandardCharsets.US_ASCII);
		List<Device> unlocked = new ArrayList<>();
		for (Config c : configs)
			if (c.key != null && c.key.equals(key) && c.locked())
				for (Device d : c.drives)
				{
					d.security &= ~Security.LOCKED;
					unlocked.add(d);
				}
		if (unlocked.isEmpty())
			return ESCROW_INVALID;
		for (Device d : unlocked)
			controller.post(new Event(0x72, Event.LOCALE_PD, Event.CLASS_INFO, Event.ARGS_PD_STATE, "Foreign drive "
					+ Controller.name(d) + " unlocked").pd(d).arg(4, d.fwState).arg(8, d.fwState));
		return Controller.SUCCESS;
	}
}
