/*
 * Converts snapshot and view parameters to and from their 72-byte layout. The byte-array
 * constructor parses a buffer. The setters normalize what callers pass: null objects become empty
 * ones, names are padded or cut to 20 bytes, and the view target id is kept to one byte.
 * getByteArray writes each field back at the offset the constructor read it from and leaves the
 * reserved bytes 6 and 7 zero.
 */
package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * Parameters of a snapshot (PIT) and of its view (72 bytes, sent and returned): MR_LD_REF ldRef
 * @0, u8 accessPolicy @4, u8 viewTargetId @5, rsvd @6, u64 viewSize @8 (blocks), MR_TIME_STAMP
 * pitCreationTime @16, MR_TIME_STAMP viewCreationTime @24, pitName[20] @32, viewName[20] @52
 * (names NUL-padded, longer input cut at 20 bytes).
 */
public class MR_LD_SNAPSHOT_PIT_VIEW_PARAMS {

	public static final int SIZE = 72;
	public static final int NAME_SIZE = 20;

	private MR_LD_REF ldRef = new MR_LD_REF();
	private byte accessPolicy;
	private short viewTargetId;
	private long viewSize;
	private MR_TIME_STAMP pitCreationTime = new MR_TIME_STAMP();
	private MR_TIME_STAMP viewCreationTime = new MR_TIME_STAMP();
	private byte[] pitName = new byte[NAME_SIZE];
	private byte[] viewName = new byte[NAME_SIZE];

	public MR_LD_SNAPSHOT_PIT_VIEW_PARAMS() {
	}

	public MR_LD_SNAPSHOT_PIT_VIEW_PARAMS(byte[] src, int off) {
		ldRef = new MR_LD_REF(src, off);
		accessPolicy = src[off + 4];
		// Masked so the short holds 0 to 255; for example, byte 0xC8 gives 200, not -56.
		viewTargetId = (short) (src[off + 5] & 0xFF);
		// Reads the eight bytes 8 to 15, the same span that getByteArray writes back with
		// LongToByteArray.
		viewSize = NetworkToJavaConverter.byteArrayToLong(src, off + 8);
		pitCreationTime = new MR_TIME_STAMP(src, off + 16);
		viewCreationTime = new MR_TIME_STAMP(src, off + 24);
		System.arraycopy(src, off + 32, pitName, 0, NAME_SIZE);
		System.arraycopy(src, off + 52, viewName, 0, NAME_SIZE);
	}

	public void setldRef(MR_LD_REF ref) {
		ldRef = ref != null ? ref : new MR_LD_REF();
	}

	public MR_LD_REF getldRef() {
		return ldRef;
	}

	public void setaccessPolicy(byte value) {
		accessPolicy = value;
	}

	public int getAccessPolicy() {
		// Returns the stored byte as unsigned; for example, (byte) 0x80 reads back as 128.
		return accessPolicy & 0xFF;
	}

	public void setViewTargetId(short value) {
		// Only the low byte survives, matching the single byte written at offset 5; for example,
		// 300 is stored as 44.
		viewTargetId = (short) (value & 0xFF);
	}

	public short getViewTargetId() {
		return viewTargetId;
	}

	public void setViewSize(long value) {
		viewSize = value;
	}

	public long getViewSize() {
		return viewSize;
	}

	public void setPITCreationTime(MR_TIME_STAMP value) {
		pitCreationTime = value != null ? value : new MR_TIME_STAMP();
	}

	public MR_TIME_STAMP getPITCreationTime() {
		return pitCreationTime;
	}

	public void setViewCreationTime(MR_TIME_STAMP value) {
		viewCreationTime = value != null ? value : new MR_TIME_STAMP();
	}

	public MR_TIME_STAMP getViewCreationTime() {
		return viewCreationTime;
	}

	public void setPITName(byte[] value) {
		pitName = fixedName(value);
	}

	public byte[] getPITName() {
		// Returns the internal array, so edits to it change the bytes that getByteArray writes.
		return pitName;
	}

	public void setViewName(byte[] value) {
		viewName = fixedName(value);
	}

	public byte[] getViewName() {
		return viewName;
	}

	private static byte[] fixedName(byte[] value) {
		// A new array on every call: 25 input bytes keep the first 20, 5 bytes leave 15 NUL bytes
		// of padding, and null gives all NUL.
		byte[] name = new byte[NAME_SIZE];
		if (value != null) {
			System.arraycopy(value, 0, name, 0, Math.min(value.length, NAME_SIZE));
		}
		return name;
	}

	public byte[] getByteArray() {
		byte[] out = new byte[SIZE];
		// Only the first 4 bytes of the reference and the first 8 of each time stamp are copied;
		// pitName at 32 and viewName at 52 end exactly at 72.
		System.arraycopy(ldRef.getByteArray(), 0, out, 0, 4);
		out[4] = accessPolicy;
		out[5] = (byte) viewTargetId;
		NetworkToJavaConverter.LongToByteArray(viewSize, out, 8);
		System.arraycopy(pitCreationTime.getByteArray(), 0, out, 16, 8);
		System.arraycopy(viewCreationTime.getByteArray(), 0, out, 24, 8);
		System.arraycopy(pitName, 0, out, 32, NAME_SIZE);
		System.arraycopy(viewName, 0, out, 52, NAME_SIZE);
		return out;
	}
}
