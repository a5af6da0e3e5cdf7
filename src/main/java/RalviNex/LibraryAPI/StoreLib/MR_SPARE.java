/*
 * Decodes a hot-spare record, or builds one around a drive reference, and encodes it back to 40
 * bytes by joining the reference's and the spare type's own encodings with the drive-group list.
 */
package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * A hot spare (40 bytes): MR_PD_REF @0, spare type bits @4, 2 reserved bytes, u8 arrayCount @7,
 * u16 arrayRef[16] @8 (the drive groups a dedicated spare serves).
 */
public class MR_SPARE {

	private MR_PD_REF ref;
	private spareType_MR_SPARE spareType;
	private int arrayCount;
	private short[] arrayRef = new short[16];

	public MR_SPARE(MR_PD_REF ref) {
		this.ref = ref;
		spareType = new spareType_MR_SPARE();
	}

	public MR_SPARE(byte[] src, int off) {
		ref = new MR_PD_REF(src, off);
		spareType = new spareType_MR_SPARE(src, off + 4);
		arrayCount = src[off + 7] & 0xFF;
		for (int i = 0; i < arrayRef.length; i++) {
			arrayRef[i] = NetworkToJavaConverter.byteArrayToShort(src, off + 8 + 2 * i);
		}
	}

	public byte[] getByteArray() {
		byte[] dst = new byte[40];
		System.arraycopy(ref.getByteArray(), 0, dst, 0, 4);
		// Only the first byte of the spare type's encoding is used, and bytes 5 and 6 stay zero.
		dst[4] = spareType.getByteArray()[0];
		dst[7] = (byte) arrayCount;
		for (int i = 0; i < arrayRef.length; i++) {
			NetworkToJavaConverter.shortTobyteArray(arrayRef[i], dst, 8 + 2 * i);
		}
		return dst;
	}

	public MR_PD_REF getref() {
		return ref;
	}

	public int getarrayCount() {
		return arrayCount;
	}

	public short[] getarrayRef() {
		return arrayRef;
	}

	/**
	 * Each call replaces the list with a fresh 16-slot array, copies at most 16 refs and leaves
	 * the rest 0. count is stored separately from refs.length, so a count byte of 0xFF becomes
	 * 255.
	 */
	public void setarrayRef(short[] refs, byte count) {
		arrayRef = new short[16];
		for (int i = 0; i < refs.length && i < arrayRef.length; i++) {
			arrayRef[i] = refs[i];
		}
		arrayCount = count & 0xFF;
	}

	public spareType_MR_SPARE getspareType_MR_SPARE1() {
		return spareType;
	}

	public void setspareType_MR_SPARE1(spareType_MR_SPARE spareType) {
		this.spareType = spareType;
	}
}
