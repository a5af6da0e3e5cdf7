/*
 * Copies sixteen consecutive bytes from a buffer, starting at pos, into two eight-byte arrays, the
 * first eight into batteryFRU and the next eight into tmmFRU.
 */
package RalviNex.LibraryAPI.StoreLib;

public class MR_MFC_MFG_2 {
	private byte[] batteryFRU;
	private byte[] tmmFRU;
	/**
	 * The buffer must hold at least pos + 16 bytes, or an ArrayIndexOutOfBoundsException is
	 * thrown.
	 */
	public MR_MFC_MFG_2(byte [] buffer , int pos){
		batteryFRU = new byte[8];
		batteryFRU[0] = buffer[pos++];
		batteryFRU[1] = buffer[pos++];
		batteryFRU[2] = buffer[pos++];
		batteryFRU[3] = buffer[pos++];
		batteryFRU[4] = buffer[pos++];
		batteryFRU[5] = buffer[pos++];
		batteryFRU[6] = buffer[pos++];
		batteryFRU[7] = buffer[pos++];
		
		tmmFRU = new byte[8];
		tmmFRU[0] = buffer[pos++];
		tmmFRU[1] = buffer[pos++];
		tmmFRU[2] = buffer[pos++];
		tmmFRU[3] = buffer[pos++];
		tmmFRU[4] = buffer[pos++];
		tmmFRU[5] = buffer[pos++];
		tmmFRU[6] = buffer[pos++];
		tmmFRU[7] = buffer[pos++];
		
	}
	/**
	 * Returns the stored array itself, so a caller's writes change this object.
	 */
	public byte[] getBatteryFRU() { return batteryFRU; }
	public byte[] gettmmFRU() { return tmmFRU; }
}
