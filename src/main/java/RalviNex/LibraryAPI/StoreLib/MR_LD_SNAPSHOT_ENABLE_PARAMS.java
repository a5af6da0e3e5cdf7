/*
 * Holds a 16-byte snapshot-enable request: an 8-byte size, a one-byte target id, a one-byte
 * auto-snapshot flag, and 6 bytes of padding. The array constructor decodes this layout from a
 * start offset. getByteArray encodes it into a new array, leaving the padding zero.
 */
package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

public class MR_LD_SNAPSHOT_ENABLE_PARAMS {

	private long size;
	private byte targetIDforSnapshot;
	private byte enableAutoSnapShot;

	public MR_LD_SNAPSHOT_ENABLE_PARAMS() {
	}

	/**
	 * Reads bytes off through off+9 only; the trailing 6 padding bytes are never read.
	 */
	public MR_LD_SNAPSHOT_ENABLE_PARAMS(byte[] array, int off) {
		setSize( NetworkToJavaConverter.byteArrayToLong(array, off));
		off += 8;
		targetIDforSnapshot = array[off++];
		enableAutoSnapShot =array[off++];
		off+=6;
	}

	public void setSize(long val) {
		size = val;
	}
	public void settargetIDforSnapshot(byte val){
		targetIDforSnapshot =val;
	}
	public long getSize() {
		return size;
	}
	public byte getTargetIDforSnapshot(){
		return targetIDforSnapshot;
	}

	public byte[] getByteArray() {
		byte[] byteArray= new byte[16];
		int offset=0; 
		NetworkToJavaConverter.LongToByteArray(this.getSize(),byteArray, offset);
		offset+=8;
		byteArray[offset]=targetIDforSnapshot;
		offset++;
		byteArray[offset]=enableAutoSnapShot;
		offset++; 
		offset+=6;
		return byteArray;
	}

	public byte getEnableAutoSnapShot() {
		return enableAutoSnapShot;
	}

	public void setEnableAutoSnapShot(byte enableAutoSnapShot) {
		this.enableAutoSnapShot = enableAutoSnapShot;
	}
}
