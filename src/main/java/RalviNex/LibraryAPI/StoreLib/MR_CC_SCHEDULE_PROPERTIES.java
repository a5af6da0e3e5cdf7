package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

public class MR_CC_SCHEDULE_PROPERTIES
{
	private byte opMode;						 // CC_SCHEDULE_MODE 
	private byte maxLds;			         	 // Maximum number of LDs to be in one concurrent background task 
	private byte reserved;						 // reserved byte
    private byte excludeLdCount; 				 // Number of Lds enclosed in excludedLD; 
    private short[] excludedLD = new short[64];  // LDs which have to be excluded from this bgTask (e.g Lds under migration) 
	// Total reserved bytes => 1 * 4 = 4 bytes

    private long  curLdMap;    // LD number which should run in next cc iteration 
    private long  lastLdMap;   // LD number which ran in last cc iteration 

    private int  nextExec;     // num of seconds to next run 
    private int  execFreq;     // num of seconds between each execution of cc 
    private int  clearFreq;    // number of days to clear the map/wrap around 
    
    /**
	 * This constructor returns an object of MR_CC_SCHEDULE_PROPERTIES using a byte array.
	 * @param chunk	The original byte array from which the properties are parsed. 
	 * @param offset Position in chunk at which the properties start.
	 */
	public MR_CC_SCHEDULE_PROPERTIES(byte[] chunk, int offset)
	{
		// Reads a fixed 164-byte layout starting at offset, so chunk must hold at least offset +
		// 164 bytes.
		opMode         = chunk[offset];						offset+=1;
		maxLds         = chunk[offset];						offset+=1;
	    reserved       = chunk[offset];						offset+=1;
	    excludeLdCount = chunk[offset];		         		offset+=1;
	    // All 64 slots are read whatever excludeLdCount says; the count only tells how many slots
	    // are meaningful.
	    for (int i = 0; i < excludedLD.length; i++)
    	{
	    	excludedLD[i] =
	    		NetworkToJavaConverter.byteArrayToShort(
	    			chunk,
	    			offset + i * 2);
    	}		         		
		// Skips the 64 two-byte entries (64 * 2 = 128) already read by index.
		offset += 128;
		// Skips the 4 reserved bytes that follow the excluded LD table.
		offset += 4;
	    setcurLdMap(NetworkToJavaConverter.byteArrayToLong(chunk,     offset));offset+=8;
	    setlastLdMap(NetworkToJavaConverter.byteArrayToLong(chunk,    offset));offset+=8;
	    setnextExec(NetworkToJavaConverter.byteArrayToInt(chunk,      offset));offset+=4;
	    setexecFreq(NetworkToJavaConverter.byteArrayToInt(chunk,      offset));offset+=4;
	    setclearFreq(NetworkToJavaConverter.byteArrayToInt(chunk,     offset));offset+=4;
	}
	
	public byte getopMode(){return opMode;}
	public byte getmaxLDs(){return maxLds;}
	public byte getexcludeLdCount(){return excludeLdCount;}
	/**
	 * Returns the stored array itself, so changes made through it alter this object and what
	 * getByteArray writes.
	 */
	public short[] getexcludedLD(){return excludedLD; }
	public long getcurLdMap(){return curLdMap;}
	public long getlastLdMap(){return lastLdMap;}
	public int getnextExec(){return nextExec;}
	public int getexecFreq(){return execFreq;}
	public int getclearFreq(){return clearFreq;}
	
	/**
	 * copies all properties into a byte array.
	 * @return Array of 168 bytes.
	 */
	public byte[] getByteArray()
	{
		// The fields fill 164 bytes (4 + 128 + 4 + 8 + 8 + 4 + 4 + 4), so the last 4 bytes of the
		// 168 stay zero.
		byte[] chunk = new byte[168];
		int offset = 0;
    	
		chunk[offset] = getopMode();       				offset+=1;
		// The second increment skips the reserved byte, which is written as zero rather than from
		// the stored reserved value.
		chunk[offset] = getmaxLDs();           			offset+=1;offset+=1;
	    chunk[offset] = getexcludeLdCount();    		offset+=1;
	    for (int i = 0; i < excludedLD.length; i++)
    	{
	    	NetworkToJavaConverter.shortTobyteArray(
	    			excludedLD[i],
	    			chunk, offset + i * 2);
	    	
	    }
		// Same 128-byte table plus 4 reserved bytes as in the constructor, keeping both layouts
		// aligned.
		offset+=128;offset+=4; 
	    NetworkToJavaConverter.LongToByteArray(curLdMap, chunk, offset); offset+=8;
	    NetworkToJavaConverter.LongToByteArray(lastLdMap, chunk, offset); offset+=8;
	    NetworkToJavaConverter.intToByteArray(getnextExec(), chunk, offset); offset+=4;
	    NetworkToJavaConverter.intToByteArray(getexecFreq(), chunk, offset); offset+=4;
	    NetworkToJavaConverter.intToByteArray(getclearFreq(), chunk, offset); offset+=4;
	    
		return chunk;
	}
	
	public void setopMode(byte value){opMode = value;}
	public void setmaxLds(byte value){maxLds = value;}
	public void setexcludeLdCount(byte value){excludeLdCount = value;}
	public void setexcludedLD(short[] value){excludedLD = value;}
	public void setcurLdMap(long value){curLdMap = value;}
	public void setlastLdMap(long value){lastLdMap = value;}
	public void setnextExec(int value){nextExec = value;}
	public void setexecFreq(int value){execFreq = value;}
	public void setclearFreq(int value){clearFreq = value;}
	
    
}
