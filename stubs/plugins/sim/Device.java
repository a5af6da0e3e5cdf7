/*
 * Part of the storage-library stand-in (see plugins.StorageLibrary): one device behind the
 * simulated controller (disk, tape, CD-ROM or the enclosure itself). It encodes its PD-list
 * entry (MR_PD_ADDRESS, 24 bytes), its MR_PD_INFO (516 bytes) and its MR_PD_PROGRESS (32 bytes:
 * active bits @0, rebuild @4, patrol read @8, clear @12; a copyback, bit 3, counts in the rebuild
 * slot). Sizes are in blocks of 512 bytes. SAS disks are formatted with protection information
 * (type 1), so that data-protected virtual drives can be made of them.
 */
package plugins.sim;

public final class Device
{
	public static final int DISK = 0, TAPE = 1, CDROM = 5, ENCLOSURE = 13;
	public static final int SCSI = 1, SAS = 2, SATA = 3;
	public static final int HDD = 0, SSD = 1;
	public static final int UNCONFIGURED_GOOD = 0, UNCONFIGURED_BAD = 1, HOT_SPARE = 2, OFFLINE = 0x10,
			FAILED = 0x11, REBUILD = 0x14, ONLINE = 0x18, COPYBACK = 0x20, JBOD = 0x40;
	public static final int REBUILD_TASK = 0, PATROL_TASK = 1, CLEAR_TASK = 2, COPYBACK_TASK = 3;
	public static final int ENCLOSURE_ID = 252;
	public static final int ENCLOSURE_INDEX = 1;
	public static final long GIB = 2097152L;
	/** properties_MR_PD_INFO (@408): PI type 1 (bits 0-2), eligible (bit 3), formatted (bit 4). */
	public static final int PI_TYPE1 = 1, PI_ELIGIBLE = 1 << 3, PI_FORMATTED = 1 << 4;

	public final int deviceId;
	public final int slot;
	public final int scsiDevType;
	public final int interfaceType;
	public final int mediaType;
	public final long rawBlocks;
	public final String product;
	public final long sasAddress;
	public int seqNum = 1;
	public int fwState;
	public int temperature;
	public boolean foreign;
	public int disabledForRemoval;
	public int powerState;
	/** The drive that a copyback onto this one copies from. */
	public Device copyFrom;
	/** security_MR_PD_INFO bits (Security.SECURED ...) and the key id that a secured drive carries. */
	public int security;
	public String keyId;
	public final int pi;
	public final Task[] tasks = new Task[4];

	public Device(int deviceId, int slot, int scsiDevType, int interfaceType, int mediaType, long bytes,
			String product, int fwState)
	{
		this.deviceId = deviceId;
		this.slot = slot;
		this.scsiDevType = scsiDevType;
		this.interfaceType = interfaceType;
		this.mediaType = mediaType;
		this.rawBlocks = bytes / 512;
		this.product = product;
		this.fwState = fwState;
		// A real drive reports its measured temperature; this stub starts every SSD at a fixed 30
		// and every other drive at 34.
		this.temperature = mediaType == SSD ? 30 : 34;
		// Real drives carry their own SAS address; here it is a fixed base plus the device id, so
		// two devices get distinct addresses only when their ids differ.
		this.sasAddress = 0x5000C50000A00000L + deviceId;
		this.pi = scsiDevType == DISK && interfaceType == SAS ? PI_TYPE1 | PI_ELIGIBLE | PI_FORMATTED : 0;
	}

	public boolean piCapable()
	{
		return (pi & PI_ELIGIBLE) != 0;
	}

	/** The size offered to configurations: the raw size rounded down to whole GiB. */
	public long coercedBlocks()
	{
		return rawBlocks / GIB * GIB;
	}

	public String serial()
	{
		return String.format("SIMPD%04d", deviceId);
	}

	void writeAddress(Wire w)
	{
		w.u16(0, deviceId);
		w.u16(2, ENCLOSURE_ID);
		w.u8(4, ENCLOSURE_INDEX);
		w.u8(5, slot);
		w.u8(6, scsiDevType);
		w.u8(7, 1);
		w.u64(8, sasAddress);
	}

	/** Standard inquiry data: vendor @8, product @16, revision @32, serial @36. */
	void writeInquiry(Wire w)
	{
		w.u8(0, scsiDevType);
		w.u8(2, 5);
		w.u8(4, 91);
		w.padded(8, 8, "SIMVENDR");
		w.padded(16, 16, product);
		w.padded(32, 4, "1.00");
		w.padded(36, 20, serial());
	}

	/** spare: 0 none, 1 dedicated, 2 global. */
	void writeInfo(Wire w, boolean inVD, int spare)
	{
		w.u16(0, deviceId);
		w.u16(2, seqNum);
		writeInquiry(w.at(4));
		w.u8(165, scsiDevType);
		w.u16(184, fwState);
		w.u8(186, disabledForRemoval);
		w.u8(187, interfaceType == SATA ? 2 : 3);
		w.u16(188, (inVD ? 0x2 : 0) | (spare == 2 ? 0x4 : 0) | (spare != 0 ? 0x8 : 0) | (foreign ? 0x10 : 0)
				| interfaceType << 12);
		w.u8(192, 1);
		w.u8(196, 0);
		w.u8(197, 0xFF);
		w.u64(200, sasAddress);
		w.u64(232, rawBlocks);
		w.u64(240, Math.max(0, rawBlocks - 2048));
		w.u64(248, coercedBlocks());
		w.u16(256, ENCLOSURE_ID);
		w.u8(258, ENCLOSURE_INDEX);
		w.u8(259, slot);
		writeProgress(w.at(260));
		w.u8(358, powerState);
		w.u8(359, 1);
		w.u16(364, 0xFFFF);
		w.u16(366, 0xFFFF);
		w.u16(368, security);
		w.u8(370, mediaType);
		w.u8(401, interfaceType);
		w.u8(402, temperature);
		w.u16(408, pi);
	}

	void writeProgress(Wire w)
	{
		int active = 0;
		for (int i = 0; i < tasks.length; i++)
		{
			if (tasks[i] != null)
			{
				active |= 1 << i;
				tasks[i].write(w, 4 + 4 * (i == COPYBACK_TASK ? REBUILD_TASK : i));
			}
		}
		w.u32(0, active);
	}
}
