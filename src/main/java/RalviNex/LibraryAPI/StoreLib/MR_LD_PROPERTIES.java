/*
 * Maps a 32-byte logical-drive properties record to fields and back. update walks the buffer from
 * a start offset in this order: a 4-byte MR_LD_REF, a 16-byte name, five one-byte policy fields,
 * one byte split into two flag bits, two power-save policy bytes, and 4 skipped bytes.
 * getByteArray writes the same layout into a new 32-byte array. Setters change only the fields, so
 * a caller sets values and then calls getByteArray to get the bytes.
 */
package RalviNex.LibraryAPI.StoreLib;

import Services.KernelConstants;
import Services.NetworkToJavaConverter;

import java.util.Arrays;

public class MR_LD_PROPERTIES {

	private MR_LD_REF ldRef;
	private byte[] name=new byte[16];
	private char defaultCachePolicy;
	private char accessPolicy;
	private char diskCachePolicy;
	private char currentCachePolicy;
	private char noBGI;
	private byte autoSnapshot;
	private byte disableAutoDeleteOldestPIT;
	private byte defaultPSPolicy;
	private byte currentPSPolicy;
	private byte[] reserved=new byte[4];
	
	public MR_LD_PROPERTIES(byte[] array, int off)
	{
		update(array, off);
	}
	
	/**
	 * Reuses an existing MR_LD_REF, so the object from getldRef stays the same after later
	 * updates. Offsets from off are: name +4, defaultCachePolicy +20, noBGI +24, flag byte +25,
	 * defaultPSPolicy +26, currentPSPolicy +27.
	 */
	public void update(byte[] array, int off)
	{
		int offset=off;
	    if(ldRef==null)
	    	ldRef=new MR_LD_REF(array, offset);
	    else
	    	ldRef.update(array,offset);
	    
	    offset+=4;
	    // Copies name bytes only up to the first NUL. Later bytes are zeroed, so a shorter new name
	    // does not keep the tail of a longer old one.
	    for(int i=0; i<name.length; i++)
	    {
	    	// A name that fills all 16 bytes has no NUL and is copied whole, with no terminator
	    	// stored.
	    	if(array[offset+i]!='\0')
	    		name[i]=array[offset+i];
	    	else
	    	{
	    		Arrays.fill(name, i, name.length, (byte)0);
	    		break;
	    	}
    	}
	    
	    offset+=16;
	    defaultCachePolicy=(char)array[offset];
	    offset++;
	    
	    accessPolicy=(char)array[offset];
	    offset++;
	    
	    diskCachePolicy=(char)array[offset];
	    offset++;
	    
	    currentCachePolicy=(char)array[offset];
	    offset++;
	    
	    noBGI=(char)array[offset];
	    offset++;
	    
	    //bit 0 of this byte is autoSnapshot value
	    autoSnapshot=KernelConstants.getBitValue(array[offset], 0);
	    
	    //bit 1 of this byte is disableAutoDeleteOldestPIT value
	    disableAutoDeleteOldestPIT=KernelConstants.getBitValue(array[offset], 1);
	    
	    offset++;
	    
	    defaultPSPolicy=array[offset];
	    offset++;
	    
	    currentPSPolicy=array[offset];
	    offset++;
	    
	    offset+=4;
	}
	
	/**
	 * Allocates ldRef so getByteArray has an object to call through; every other field starts at
	 * zero.
	 */
	public MR_LD_PROPERTIES()
	{
		ldRef=new MR_LD_REF();
	}
	
	public MR_LD_REF getldRef()
	{
		return ldRef;
	}
	public byte[] getname()
	{
		return name;
	}
	public char getdefaultCachePolicy()
	{
		return defaultCachePolicy;
	}
	public char getaccessPolicy()
	{
		return accessPolicy;
	}
	public char getdiskCachePolicy()
	{
		return diskCachePolicy;
	}
	public char getcurrentCachePolicy()
	{
		return currentCachePolicy;
	}
	public char getnoBGI()
	{
		return noBGI;
	}
	public byte getautoSnapshot()
	{
		return autoSnapshot;
	}
	public byte getdisableAutoDeleteOldestPIT()
	{
		return disableAutoDeleteOldestPIT;
	}
	public byte getdefaultPSPolicy()
	{
		return defaultPSPolicy;
	}
	public byte getcurrentPSPolicy()
	{
		return currentPSPolicy;
	}
	public byte[] getreserved()
	{
		return reserved;
	}
	
	public byte[] getByteArray()
    {
        byte[] byteArray= new byte[32];
        int offset=0; 
        // Takes the first 4 bytes of ldRef's own encoding; a null ldRef set through setldRef makes
        // this throw NullPointerException.
        System.arraycopy(this.getldRef().getByteArray(), 0, byteArray, offset, 4);
        offset+=4;
        System.arraycopy(this.getname(), 0, byteArray,offset, 16);
        offset+=16;
        byteArray[offset]=(byte)this.getdefaultCachePolicy();
        offset++;
        byteArray[offset]=(byte)this.getaccessPolicy();
        offset++;
        byteArray[offset]=(byte)this.getdiskCachePolicy();
        offset++;
        byteArray[offset]=(byte)this.getcurrentCachePolicy();
        offset++;
        byteArray[offset]=(byte)this.getnoBGI();
        offset++;
        // Packs the flags back into byte 25: autoSnapshot 1 with disableAutoDeleteOldestPIT 1
        // gives 0x03, and 1 with 0 gives 0x01. Each should be 0 or 1, since an autoSnapshot of 2
        // would land in bit 1.
        byteArray[offset]=(byte)(this.getautoSnapshot() | (this.getdisableAutoDeleteOldestPIT()<<1));
        offset++;
        byteArray[offset]=this.getdefaultPSPolicy();
        offset++;
        byteArray[offset]=this.getcurrentPSPolicy();
        offset++;
        offset+=4;
        return byteArray;
    }
	
	public void setldRef(MR_LD_REF ref)
	{
		this.ldRef=ref;
	}
	public void setname(byte[] val)
	{
		// Writes int 0 at offsets 0, 4, 8 and 12, then copies at most 16 bytes. A 5-byte val
		// leaves bytes 5 to 15 zero, and a 20-byte val is cut to its first 16.
		for(int i=0; i<16; i=i+4)
	    {
	    	NetworkToJavaConverter.intToByteArray(0, name, i);
	    }
		System.arraycopy(val, 0, name, 0, Math.min(val.length, name.length));
	}
	public void setdefaultCachePolicy(char val)
	{
		this.defaultCachePolicy=val;
	}
	public void setaccessPolicy(char val)
	{
		this.accessPolicy=val;
	}
	public void setdiskCachePolicy(char val)
	{
		this.diskCachePolicy=val;
	}
	public void setcurrentCachePolicy(char val)
	{
		this.currentCachePolicy=val;
	}
	public void setnoBGI(char val)
	{
		this.noBGI=val;
	}
	public void setautoSnapshot(byte val)
	{
		this.autoSnapshot=val;
	}
	public void setdisableAutoDeleteOldestPIT(byte val)
	{
		this.disableAutoDeleteOldestPIT=val;
	}
	public void setdefaultPSPolicy(byte val)
	{
		this.defaultPSPolicy=val;
	}
	public void setdcurrentPSPolicy(byte val)
	{
		this.currentPSPolicy=val;
	}
	public void setreserved(byte[] val)
	{
		this.reserved=val;
	}
	
}
