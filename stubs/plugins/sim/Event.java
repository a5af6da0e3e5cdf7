/*
 * Part of the storage-library stand-in (see plugins.StorageLibrary): one record of the
 * controller's event log, encoded as MR_EVT_DETAIL (256 bytes): u32 seqNum @0, u32 timeStamp @4
 * (seconds since 2000-01-01, local time), u32 code @8, u16 locale @12, s8 class @15, u8 argType @16,
 * args @32 (96: the LD or PD reference @0, then e.g. MR_PROGRESS @4), description @128 (128).
 */
package plugins.sim;

import java.util.GregorianCalendar;

public final class Event
{
	public static final int LOCALE_LD = 1, LOCALE_PD = 2, LOCALE_ENCLOSURE = 4, LOCALE_BBU = 8,
			LOCALE_CONTROLLER = 32, LOCALE_CONFIG = 64;
	public static final int CLASS_PROGRESS = -1, CLASS_INFO = 0, CLASS_WARNING = 1, CLASS_CRITICAL = 2;
	public static final int ARGS_NONE = 0, ARGS_LD = 2, ARGS_LD_PROG = 7, ARGS_LD_STATE = 8, ARGS_PD = 10,
			ARGS_PD_PROG = 14, ARGS_PD_STATE = 15, ARGS_RATE = 17, ARGS_STR = 0x12, ARGS_LD_PROP = 21,
			ARGS_PD_SPARE = 0x16, ARGS_PD_PD = 32;

	private static final long EPOCH_2000 = new GregorianCalendar(2000, 0, 1).getTimeInMillis();

	public final int code;
	final int locale;
	public final int eventClass;
	final int argType;
	public final String description;
	final byte[] args = new byte[96];
	int seqNum;
	long timeStamp;

	public Event(int code, int locale, int eventClass, int argType, String description)
	{
		this.code = code;
		this.locale = locale;
		this.eventClass = eventClass;
		this.argType = argType;
		this.description = description;
	}

	public static long now()
	{
		return (System.currentTimeMillis() - EPOCH_2000) / 1000;
	}

	public Event ld(int targetId)
	{
		Wire w = new Wire(args, 0);
		w.u16(0, targetId);
		w.u8(2, targetId);
		return this;
	}

	public Event pd(Device device)
	{
		return pd(device, 0);
	}

	/** A drive (MR_EVT_ARG_PD, 4 bytes) at an offset of the args, e.g. the destination @4 of type 32. */
	public Event pd(Device device, int offset)
	{
		Wire w = new Wire(args, offset);
		w.u16(0, device.deviceId);
		w.u8(2, Device.ENCLOSURE_INDEX);
		w.u8(3, device.slot);
		return this;
	}

	/** A u32 of the args: the rate of type 17, the previous @4 and new @8 state of types 8 and 15. */
	public Event arg(int offset, int value)
	{
		new Wire(args, 0).u32(offset, value);
		return this;
	}

	/** Bytes of the args: e.g. the previous @4 and new @36 MR_LD_PROPERTIES of type 21. */
	public Event arg(int offset, byte[] value)
	{
		new Wire(args, 0).bytes(offset, value);
		return this;
	}

	public Event progress(Task task)
	{
		task.write(new Wire(args, 0), 4);
		return this;
	}

	/** The registration's locale bits and lowest class (signed). */
	boolean matches(int locale, int eventClass)
	{
		return (this.locale & locale) != 0 && this.eventClass >= eventClass;
	}

	void write(Wire w)
	{
		w.u32(0, seqNum);
		w.u32(4, (int) timeStamp);
		w.u32(8, code);
		w.u16(12, locale);
		w.u8(15, eventClass);
		w.u8(16, argType);
		w.bytes(32, args);
		w.text(128, 128, description);
	}
}
