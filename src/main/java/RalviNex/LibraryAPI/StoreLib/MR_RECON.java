/*
 * Builds a reconstruction request for a virtual drive, either from scratch through the setters or
 * by decoding a received one, and encodes it to 136 bytes. getByteArray copies in the 4-byte
 * encoding of the drive reference and of each of the 32 new-drive rows.
 */
package RalviNex.LibraryAPI.StoreLib;

/**
 * A reconstruction request (136 bytes): MR_LD_REF @0, u8 operation @4 (0 none, 1 add drives,
 * 2 remove drives), u8 newRaidLevel @5, u8 newPdCount @6, u8 percentExpansion @7, 32 MR_PD_REF
 * newPd rows @8 (4 each). Rows left empty are written as deviceId 0xFFFF, seqNum 0.
 */
public class MR_RECON {

	private MR_LD_REF ldRef;
	private byte operation;
	private byte newRaidLevel;
	private byte newPdCount;
	private byte percentExpansion;
	private MR_PD_REF[] newPd = new MR_PD_REF[32];

	/**
	 * This form leaves every newPd row null, so each row is written as an empty slot until
	 * setnewPd is called.
	 */
	public MR_RECON() {
		ldRef = new MR_LD_REF();
	}

	public MR_RECON(byte[] src, int off) {
		ldRef = new MR_LD_REF(src, off);
		operation = src[off + 4];
		newRaidLevel = src[off + 5];
		newPdCount = src[off + 6];
		percentExpansion = src[off + 7];
		for (int i = 0; i < newPd.length; i++) {
			newPd[i] = new MR_PD_REF(src, off + 8 + 4 * i);
		}
	}

	public byte[] getByteArray() {
		byte[] dst = new byte[136];
		// A null ldRef leaves bytes 0..3 as zero.
		if (ldRef != null) {
			System.arraycopy(ldRef.getByteArray(), 0, dst, 0, 4);
		}
		dst[4] = operation;
		dst[5] = newRaidLevel;
		dst[6] = newPdCount;
		dst[7] = percentExpansion;
		for (int i = 0; i < 32; i++) {
			int o = 8 + 4 * i;
			// A null array, an array shorter than 32 or a null row all give an empty slot; with
			// two drives, rows 0 and 1 are filled and rows 2..31 are FF FF 00 00.
			if (newPd != null && i < newPd.length && newPd[i] != null) {
				System.arraycopy(newPd[i].getByteArray(), 0, dst, o, 4);
			} else {
				dst[o] = (byte) 0xFF;
				dst[o + 1] = (byte) 0xFF;
			}
		}
		return dst;
	}

	public void setldRef(MR_LD_REF ldRef) {
		this.ldRef = ldRef;
	}

	public void setoperation(byte operation) {
		this.operation = operation;
	}

	public void setnewRaidLevel(byte newRaidLevel) {
		this.newRaidLevel = newRaidLevel;
	}

	public void setnewPdCount(byte newPdCount) {
		this.newPdCount = newPdCount;
	}

	public void setPercentExpansion(byte percentExpansion) {
		this.percentExpansion = percentExpansion;
	}

	public void setnewPd(MR_PD_REF[] newPd) {
		this.newPd = newPd;
	}
}
