/*
 * Holds a 32-byte logical-drive parameters record as one Java field per byte. update copies the
 * first 20 bytes from a caller's buffer, starting at a given offset, into the fields in
 * declaration order. getByteArray writes the same 20 fields back in the same order into a new
 * 32-byte array. Getters and setters change only the in-memory fields, so a caller's edits reach
 * bytes only through getByteArray.
 */
package RalviNex.LibraryAPI.StoreLib;

public class MR_LD_PARAMETERS 
{
	private byte PRL;
	private byte RLQ;
	private byte SRL;
	/**
	 * These byte-sized fields are typed char and get the sign-extended cast of their source byte,
	 * so a raw 0x80 is stored as char 0xFF80 (65408), not 128. The (byte) cast in getByteArray
	 * turns it back into 0x80.
	 */
	private char stripeSize;
	private char numDrives;
	private char spanDepth;
	private char state;
	private char initState;
	private char isConsistent;
	private char isMorphing;
	private byte encryptionType;
	private byte isCachePinned;
	private char badBlocksExist;
	private byte snapshotEnabled;
	private byte notReady;
	private byte isSSCD;
	private byte powerSavingOptions;
	private byte piType;
	private byte accessPolicyStatus;
	private byte currentAccessPolicy;
	private byte piEnabled;
	/**
	 * Zero-filled at construction; neither update nor getByteArray touches it, so it changes only
	 * through setrsvd2.
	 */
	private byte[] rsvd2=new byte[14]; 
	
	/**
	 * array must reach at least off+20, or update throws ArrayIndexOutOfBoundsException partway,
	 * and fields read before the failing index keep their new values.
	 */
	public MR_LD_PARAMETERS(byte[] array, int off)
	{ 
		update(array, off);
	}
	
	/**
	 * Every field stays zero, so getByteArray on a fresh instance returns 32 zero bytes.
	 */
	public MR_LD_PARAMETERS() 
	{
		
	}
	/**
	 * Reads positions: PRL at off, stripeSize at off+3, encryptionType at off+10, badBlocksExist
	 * at off+12, piType at off+17, currentAccessPolicy at off+19. The offset is local, so the
	 * caller must advance its own position past the record.
	 */
	public void update(byte[] array, int off)
	{
		int offset=off;
		PRL=array[offset];
		offset++;

		RLQ=array[offset];
		offset++;

		SRL=array[offset];
		offset++;

		stripeSize=(char)array[offset];
		offset++;

		numDrives=(char)array[offset];
		offset++;

		spanDepth=(char)array[offset];
		offset++;

		state=(char)array[offset];
		offset++;

		initState=(char)array[offset];
		offset++;

		isConsistent=(char)array[offset];
		offset++;

		isMorphing=(char)array[offset];
		offset++;

		encryptionType=array[offset];
		offset++;

		isCachePinned=array[offset];
		offset++;

		badBlocksExist=(char)array[offset];
		offset++;
		
		snapshotEnabled=array[offset];
		offset++;
	    
		notReady=array[offset];
		offset++;
		
		isSSCD=array[offset];
		offset++;
		
		powerSavingOptions=array[offset];
		offset++;
		
		piType=array[offset];
		offset++;
		
		accessPolicyStatus=array[offset];
		offset++;
	   
		currentAccessPolicy=array[offset];
		offset++;
		
		offset+=12;
	}
	
	public byte getPRL()
	{
		return PRL;
	}
	public byte getRLQ()
	{
		return RLQ;
	}
	public byte getSRL()
	{
		return SRL;
	}
	public char getstripeSize()
	{
		return stripeSize;
	}
	public char getnumDrives()
	{
		return numDrives;
	}
	public char getspanDepth()
	{
		return spanDepth;
	}
	public char getstate()
	{
		return state;
	}
	public char getinitState()
	{
		return initState;
	}
	public char getIsMorphing()
	{
		return isMorphing;
	}
	public byte getEncryptionType()
	{
		return encryptionType;
	}
	public byte getPinnedCacheState()
	{
		return isCachePinned;
	}
	public byte getSnapshotEnabled()
	{
		return snapshotEnabled;
	}
	
	
	
	/**
	 * Returns the field itself, not a copy, so writing into the result changes this object's
	 * buffer.
	 */
	public byte[] getrsvd2()
	{
		return rsvd2;
	}
	public char getBadBlocksExist()
	{
		return badBlocksExist;
	}
	public byte getisSSCD()
	{
		return isSSCD;
	}
	
	/**
	 * Writes the 20 fields to indexes 0 through 19 in the order update reads them, so
	 * update(getByteArray(), 0) restores values that fit in one byte. Indexes 20 to 31 stay zero,
	 * and rsvd2 is left out.
	 */
	public byte[] getByteArray()
	{
		byte[] byteArray=new byte[32];
		int offset=0;

        byteArray[offset] = this.getPRL();
        offset++;

        byteArray[offset] = this.getRLQ();
        offset++;

        byteArray[offset] = this.getSRL();
        offset++;

        byteArray[offset] = (byte) this.getstripeSize();
        offset++;

        byteArray[offset] = (byte) this.getnumDrives();
        offset++;
        
        byteArray[offset] = (byte) this.getspanDepth();
        offset++;
        
        byteArray[offset] = (byte) this.getstate();
        offset++;
        
        byteArray[offset] = (byte) this.getinitState();
        offset++;
        
        byteArray[offset] = (byte) this.getISConsistent();
        offset++;
        
        byteArray[offset] = (byte) this.getIsMorphing();
        offset++;
        
        byteArray[offset] = this.getEncryptionType();
        offset++;
        
        byteArray[offset] = this.getPinnedCacheState();
        offset++;
    
        byteArray[offset] = (byte) this.getBadBlocksExist();
        offset++;
        
        byteArray[offset] = this.getSnapshotEnabled();
        offset++;
        
        byteArray[offset] = this.getNotReady();
        offset++;
        
        byteArray[offset] = this.getisSSCD();
        offset++;
        
        byteArray[offset] = this.getpowerSavingOptions();
        offset++;
        
        byteArray[offset] = this.getPIType();
        offset++;
        
        byteArray[offset] = this.getAccessPolicyStatus();
        offset++;
        
        byteArray[offset] = this.getCurrentAccessPolicy();
        offset++;
        
        offset=offset+12;
        return byteArray;
	}
	
	/**
	 * True only for exactly 1; any other nonzero byte, such as 2 or -1, gives false.
	 */
	public boolean isSSCD()
	{
		if(isSSCD==1)
		{
			return true;
		}
		else {
			return false;
		}
	}

   /**
    * Keeps only the low 8 bits of the char: 0x0105 is stored as 0x05.
    */
   public void setPRL(char PRL) {
       this.PRL = (byte) PRL;
   }

   public void setRLQ(char RLQ) {
       this.RLQ = (byte) RLQ;
   }

   public void setSRL(char SRL) {
       this.SRL = (byte) SRL;
   }

   /**
    * Stored in full, but getByteArray keeps only the low byte, so 300 comes back from a round trip
    * as 44.
    */
   public void setstripeSize(char stripeSize) {
       this.stripeSize = stripeSize;
   }

   public void setnumDrives(char numDrives) {
       this.numDrives = numDrives;
   }

   public void setspanDepth(char spanDepth) {
       this.spanDepth = spanDepth;
   }
   
   public void setstate(char state) {
       this.state = state;
   }
   
   public void setinitState(char initState) {
       this.initState = initState;
   }
   
   
   

   public void setrsvd2(byte[] rsvd2) {
       this.rsvd2 = rsvd2;
   }
   
   public void setISConsistent(char isConsistent) {
       this.isConsistent = isConsistent;
   }
   
   public char getISConsistent() {
       return this.isConsistent;
   }
   
   public void setIsMorphing(char isMorphing) {
       this.isMorphing = isMorphing;
   }
   
   public void setEncryptionType(byte encryptionType) {
       this.encryptionType = encryptionType;
   }

   public void setBadBlocksExist(char badBlocksExist) {
       this.badBlocksExist = badBlocksExist;
   }
   
   public void setisSSCd(byte isSSCD) {
       this.isSSCD = isSSCD;
   }
   
   public byte getNotReady()
   {
	   return notReady;
   }
   public void setAccessPolicyStatus(byte accessPolicyStatus) {
       this.accessPolicyStatus = accessPolicyStatus;
   }
 
   public void setCurrentAccessPolicy(byte currentAccessPolicy) {
       this.currentAccessPolicy = currentAccessPolicy;
   }
   
   public void setpowerSavingOptions(byte powerSavingOptions) {
       this.powerSavingOptions = powerSavingOptions;
   }
   
   public byte getpowerSavingOptions() {
       return this.powerSavingOptions;
   }
 
   public void setPIType(byte piType) {
       this.piType = piType;
   }
   
   public byte getPIType() {
       return this.piType;
   }
   
   public byte getAccessPolicyStatus() {
       return this.accessPolicyStatus;
   }
   
   public byte getCurrentAccessPolicy() {
       return this.currentAccessPolicy;
   }
   
   //method to get pi enabled status
   public byte getPIEnabled()
   {
	   // Derived from piType instead of a stored value: a piType of 2 gives 1, and 0 gives 0.
	   byte pi_enabled=0;
	   if(this.getPIType()!=0)
	   {
		   pi_enabled=1;
	   }
	   return pi_enabled;
   }
   
   public void setNotReady(byte data)
   {
	   this.notReady=data;
   }

}
