/*
 * Converts the controller configuration between its packed wire form and three Java arrays: drive
 * groups, virtual drive configs and spares. The parsing constructor moves one cursor from the end
 * of the header through each section in turn. getByteArray lays the sections out again in the same
 * order from whatever arrays the setters installed. The default constructor and null arguments to
 * the setters leave empty arrays, so a fresh object serialises to a bare 32-byte header with zero
 * counts.
 */
package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * The controller configuration, read and sent back. A 32-byte header: u32 size @0 (of the whole
 * structure), u16 arrayCount @4, u16 arraySize @6 (288), u16 logDrvCount @8, u16 logDrvSize @10
 * (256), u16 sparesCount @12, u16 sparesSize @14 (40), reserved to 32. Then arrayCount MR_ARRAY
 * records, logDrvCount MR_LD_CONFIG records and sparesCount MR_SPARE records, back to back.
 * getByteArray takes the counts from the arrays it holds and recomputes the size.
 */
public class MR_CONFIG_DATA {

	private static final int HEADER_SIZE = 32;
	private static final int ARRAY_SIZE = 288;
	private static final int LD_SIZE = 256;
	private static final int SPARE_SIZE = 40;

	private MR_ARRAY[] array = new MR_ARRAY[0];
	private MR_LD_CONFIG[] ld = new MR_LD_CONFIG[0];
	private MR_SPARE[] spare = new MR_SPARE[0];

	public MR_CONFIG_DATA() {
	}

	public MR_CONFIG_DATA(byte[] src, int off) {
		// Only the three counts are read from the header, and records are stepped with the fixed
		// sizes declared above.
		int arrayCount = NetworkToJavaConverter.byteArrayToUnsignedShort(src, off + 4);
		int logDrvCount = NetworkToJavaConverter.byteArrayToUnsignedShort(src, off + 8);
		int sparesCount = NetworkToJavaConverter.byteArrayToUnsignedShort(src, off + 12);
		// The order of the sections fixes each offset. With 2 groups and 1 config, the first spare
		// starts at off + 32 + 576 + 256 = off + 864.
		int i = off + HEADER_SIZE;
		array = new MR_ARRAY[arrayCount];
		for (int n = 0; n < arrayCount; n++) {
			array[n] = new MR_ARRAY(src, i);
			i = i + ARRAY_SIZE;
		}
		ld = new MR_LD_CONFIG[logDrvCount];
		for (int n = 0; n < logDrvCount; n++) {
			ld[n] = new MR_LD_CONFIG(src, i);
			i = i + LD_SIZE;
		}
		spare = new MR_SPARE[sparesCount];
		for (int n = 0; n < sparesCount; n++) {
			spare[n] = new MR_SPARE(src, i);
			i = i + SPARE_SIZE;
		}
	}

	public byte[] getByteArray() {
		// For 1 group, 2 configs and 1 spare the size is 32 + 288 + 512 + 40 = 872. That value is
		// both written into the header and used as the buffer length.
		int size = HEADER_SIZE + ARRAY_SIZE * array.length + LD_SIZE * ld.length + SPARE_SIZE * spare.length;
		byte[] dst = new byte[size];
		NetworkToJavaConverter.intToByteArray(size, dst, 0);
		NetworkToJavaConverter.unsignedShortTobyteArray(array.length, dst, 4);
		NetworkToJavaConverter.unsignedShortTobyteArray(ARRAY_SIZE, dst, 6);
		NetworkToJavaConverter.unsignedShortTobyteArray(ld.length, dst, 8);
		NetworkToJavaConverter.unsignedShortTobyteArray(LD_SIZE, dst, 10);
		NetworkToJavaConverter.unsignedShortTobyteArray(spare.length, dst, 12);
		NetworkToJavaConverter.unsignedShortTobyteArray(SPARE_SIZE, dst, 14);
		int i = HEADER_SIZE;
		for (int n = 0; n < array.length; n++) {
			// Every entry must be non-null here, because each record supplies its own bytes
			// through getByteArray.
			System.arraycopy(array[n].getByteArray(), 0, dst, i, ARRAY_SIZE);
			i = i + ARRAY_SIZE;
		}
		for (int n = 0; n < ld.length; n++) {
			System.arraycopy(ld[n].getByteArray(), 0, dst, i, LD_SIZE);
			i = i + LD_SIZE;
		}
		for (int n = 0; n < spare.length; n++) {
			System.arraycopy(spare[n].getByteArray(), 0, dst, i, SPARE_SIZE);
			i = i + SPARE_SIZE;
		}
		return dst;
	}

	public int getarrayCount() {
		return array.length;
	}

	public short getlogDrvCount() {
		return (short) ld.length;
	}

	public MR_ARRAY[] getarray() {
		return array;
	}

	public void setarray(MR_ARRAY[] array) {
		// Null installs an empty array so that getByteArray and the counts never see null. A
		// non-null array is stored as given, so later changes made to it show up in this object.
		this.array = (array == null) ? new MR_ARRAY[0] : array;
	}

	public MR_LD_CONFIG[] getld() {
		return ld;
	}

	public void setld(MR_LD_CONFIG[] ld) {
		this.ld = (ld == null) ? new MR_LD_CONFIG[0] : ld;
	}

	public MR_SPARE[] getspare() {
		return spare;
	}

	public void setspare(MR_SPARE[] spare) {
		this.spare = (spare == null) ? new MR_SPARE[0] : spare;
	}
}
