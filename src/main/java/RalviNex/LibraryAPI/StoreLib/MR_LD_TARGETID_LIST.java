/*
 * Decodes and encodes a variable-length list of target ids. The layout is a 4-byte size, a 4-byte
 * count, 3 skipped bytes, then count one-byte ids starting 11 bytes past the start.
 */
package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

public class MR_LD_TARGETID_LIST {	
	
	private int size;
	private int count;
	private byte[] targetId;

	public MR_LD_TARGETID_LIST(){
	}
	
	public MR_LD_TARGETID_LIST(byte[] array, int off){
		size = NetworkToJavaConverter.byteArrayToInt(array, off);		
		off += 4;
		count = NetworkToJavaConverter.byteArrayToInt(array, off);		
		off += 4;		
		off += 3;
		// A negative count throws NegativeArraySizeException here.
		targetId = new byte[count];
		for(int i = 0; i < count;i++){
			targetId[i] = array[off++];
		}
	}
	
	public void setSize(int val) {
		size = val;
	}
	public void setCount(int val){
		count = val;
	}
	public void setTargetId(byte[] val){
		targetId = val;
	}

	public int getSize() {
		return size;
	}
	public int getCount(){
		return count;
	}
	public byte[] getTargetId(){
		return targetId;
	}

	public byte[] getByteArray() {
		// The output length comes from size, not count. It must be at least 11 + count, so count 2
		// needs size 13, or the id loop throws ArrayIndexOutOfBoundsException. targetId must also
		// hold count entries.
		byte[] byteArray = new byte[size];
		int offset = 0;
		NetworkToJavaConverter.intToByteArray(size, byteArray, offset);
		offset += 4;
		NetworkToJavaConverter.intToByteArray(count, byteArray, offset);
		offset += 4;
		offset+=3;
		for(int i = 0; i < count;i++){
			byteArray[offset] = targetId[i];
			offset++;
		}

		return byteArray;
	}

}
