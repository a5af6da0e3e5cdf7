package RalviNex.LibraryAPI.StoreLib;

import RalviNex.SASPhysical.SASPhysicalDrive;

/**
 * One member row of a drive group (8 bytes): MR_PD_REF @0, u8 fwState @4, u8 enclIndex @5, u8 slot
 * @6, 1 reserved byte. An unused or missing row has deviceId 0xFFFF.
 */
public class pd_MR_ARRAY {

	private MR_PD_REF ref;
	private short fwState;
	private byte enclIndex;
	private byte slot;

	public pd_MR_ARRAY() {
		// An empty row has deviceId -1 (0xFFFF as u16), which marks it unused; the other fields
		// stay 0.
		ref = new MR_PD_REF((short) -1, (short) 0);
	}

	public pd_MR_ARRAY(SASPhysicalDrive pd) {
		ref = new MR_PD_REF(pd.getDeviceId(), pd.getSeqNum());
		// Only the low byte of the state is kept, to fit the u8 fwState field.
		fwState = (short) (pd.getState() & 0xFF);
		MR_PD_INFO info = pd.getInformation();
		// Without drive information, enclIndex and slot stay 0.
		if (info != null) {
			enclIndex = (byte) info.getenclIndex();
			slot = (byte) info.getslotNumber();
		}
	}

	public pd_MR_ARRAY(byte[] src, int off) {
		ref = new MR_PD_REF(src, off);
		fwState = (short) (src[off + 4] & 0xFF);
		enclIndex = src[off + 5];
		slot = src[off + 6];
	}

	public byte[] getByteArray() {
		// The result is always 8 bytes, and byte 7 stays 0 as reserved.
		byte[] dst = new byte[8];
		System.arraycopy(ref.getByteArray(), 0, dst, 0, 4);
		dst[4] = (byte) fwState;
		dst[5] = enclIndex;
		dst[6] = slot;
		return dst;
	}

	public MR_PD_REF getref() {
		return ref;
	}

	public int getfwState() {
		return fwState;
	}

	public void setfwState(short fwState) {
		this.fwState = fwState;
	}
}
