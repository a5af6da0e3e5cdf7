/*
 * Decodes one fixed-layout physical-drive record from a byte buffer into typed fields, starting at
 * a caller-given index and moving a single cursor forward through the buffer. Scalar fields are
 * read directly or through NetworkToJavaConverter. Nested records (reference, state, path info,
 * progress, security, properties) are built from the same buffer at their own offsets, and here
 * the cursor only steps past them by fixed widths. All decoding happens in the constructor;
 * afterwards getters expose the values, and a few public setters let callers overwrite single
 * fields.
 */
package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

public class MR_PD_INFO
{
    private MR_PD_REF m_pdref = null;
    /**
     * Filled by copying 96 bytes out of pData, so it does not share storage with the caller's
     * buffer.
     */
    private byte 	 inquiryData[] = new byte[96];
    /**
     * Holds a 64-byte copy taken from the buffer right after the inquiry bytes, at startIndex+100.
     */
    private byte 	 vpdPage83[] = new byte[64];
    private char 	 notSupported;
    private char 	 scsiDevType;
    private char 	 connectedAdapterPort;
    private char 		 deviceSpeed;
    private int 	 mediaErrCount;
    private int 	 otherErrCount;
    private int 	 predFailCount;
    private int 	 lastPredFailEventSeqNum;
    private short 	 fwState;
    private	char    disabledForRemoval;
    private byte         linkSpeed;

    private state_MR_PD_INFO    m_state_MR_PD_INFO1 = null;
    private pathInfo_MR_PD_INFO m_pathInfo_MR_PD_INFO1 = null;
    private long 	 rawSize;
    private long 	 nonCoercedSize;
    private long 	 coercedSize;
    private short 	 enclDeviceId;
    private char 		 enclIndex;
    private char 		 	 slotNumber;

    
    private MR_PD_PROGRESS m_progInfo = null;
    private char enclPosition;
    private short copyBackPartnerId;
    private short enclPartnerDeviceId;
    
    private char mediatype;
    private byte powerState = 0;
    public static final short MR_PD_INVALID = -1;
    public static final short MR_PD_INVALID1 = 255; 
    private security_MR_PD_INFO m_security_MR_PD_INFO1 = null;
    private byte notCertified;
    private properties_MR_PD_INFO m_properties_MR_PD_INFO = null;
    
    private byte interfaceType;
    private byte temperature;
    private byte pad;
    private byte userDataBlockSize;
    
    /**
     * Relative to startIndex, the cursor visits: reference 0, inquiry 4, VPD 100, counters 168,
     * fwState 184, state 188, path info 192, sizes 232, enclDeviceId 256, progress 260, powerState
     * 358, partner ids 364, security 368, mediatype 370, interfaceType 401 and properties 408. A
     * buffer that ends before one of these offsets makes the first direct read past its end throw
     * ArrayIndexOutOfBoundsException.
     */
    public MR_PD_INFO(byte[] pData, int startIndex)
    {

        int pos = startIndex;

        if(m_pdref == null)
        {
            m_pdref = new MR_PD_REF(pData, pos);
        }
        else
            m_pdref.update(pData, pos);
        // The reference takes 4 bytes in the layout, and the cursor skips exactly that many
        // whatever MR_PD_REF reads.
        pos +=4;

        for(int i=0; i<inquiryData.length; i++)
        {
            inquiryData[i] = pData[pos+i];
        }
        pos += 96;

        for(int i=0; i<vpdPage83.length; i++)
        {
            vpdPage83[i] = pData[pos+i];
        }
        pos += 64;   	

        // These four bytes are cast without masking, so a byte 0xFF becomes char 65535, while
        // enclIndex and slotNumber below are masked to 0..255.
        notSupported = (char)pData[pos];	
        pos++;	  			
        scsiDevType = (char)pData[pos];
        pos++;
        connectedAdapterPort = (char)pData[pos];
        pos++;	
        deviceSpeed = (char)pData[pos];
        pos++;	
        
        // Four 32-bit counters sit back to back at startIndex+168, +172, +176 and +180.
        setmediaErrCount(NetworkToJavaConverter.byteArrayToInt(pData, pos));
        pos += 4;
        setotherErrCount(NetworkToJavaConverter.byteArrayToInt(pData, pos));
        pos += 4;
        setpredFailCount(NetworkToJavaConverter.byteArrayToInt(pData, pos));
        pos += 4;
        setlastPredFailEventSeqNum(NetworkToJavaConverter.byteArrayToInt(pData, pos));
        pos += 4;    
        setfwState(NetworkToJavaConverter.byteArrayToShort(pData, pos));
        pos += 2;    
        disabledForRemoval = (char) pData[pos];
        pos++;
        // Kept as a signed byte, so values from 128 up read back as negative numbers.
        linkSpeed = pData[pos];
        pos++;

        if(m_state_MR_PD_INFO1 == null)
        {
            m_state_MR_PD_INFO1 = new state_MR_PD_INFO(pData, pos);
        }
        else
            m_state_MR_PD_INFO1.update(pData, pos);
        // The state block is 4 bytes wide, so path info starts at startIndex+192.
        pos += 4;

        if(m_pathInfo_MR_PD_INFO1 == null)
        {
            m_pathInfo_MR_PD_INFO1 = new pathInfo_MR_PD_INFO(pData, pos);
        }
        else
            m_pathInfo_MR_PD_INFO1.update(pData, pos);
        // Path info spans 40 bytes, so the three sizes begin at startIndex+232.
        pos += 40;

        // Three 64-bit sizes follow each other at +232, +240 and +248.
        setrawSize(NetworkToJavaConverter.byteArrayToLong(pData, pos));
        pos += 8;

        setnonCoercedSize(NetworkToJavaConverter.byteArrayToLong(pData, pos));
        pos += 8;    
        setcoercedSize(NetworkToJavaConverter.byteArrayToLong(pData, pos));
        pos += 8;    
        setenclDeviceId(NetworkToJavaConverter.byteArrayToShort(pData, pos));
        pos += 2;
        // Masking with 0xFF keeps the value unsigned: a byte of -1 becomes char 255, not 65535.
        enclIndex = (char) (pData[pos] & 0xFF);
        pos++;
        slotNumber = (char) (pData[pos] & 0xFF);
        pos++;
        if(m_progInfo == null)
        {
            m_progInfo = new MR_PD_PROGRESS(pData, pos);
        }
        else
            m_progInfo.update(pData, pos);
        // The progress block is 32 bytes wide and ends at +292.
        pos += 32;
        // The next 66 bytes are not decoded, so powerState comes from startIndex+358.
        pos += 66; 
        setPowerState(pData[pos]);
        pos++;
        enclPosition = (char) pData[pos];
        pos++;  
        // Four bytes between enclPosition and copyBackPartnerId are skipped, putting the partner
        // ids at +364 and +366.
        pos += 4;  
        setcopyBackPartnerId(NetworkToJavaConverter.byteArrayToShort(pData, pos));
        pos += 2;    
        setenclPartnerDeviceId(NetworkToJavaConverter.byteArrayToShort(pData, pos));
        pos += 2;    

        if(m_security_MR_PD_INFO1 == null)
        {
            m_security_MR_PD_INFO1 = new security_MR_PD_INFO(pData, pos);
        }
        else
            m_security_MR_PD_INFO1.update(pData, pos);
        // The security block is 2 bytes wide, so mediatype is read at +370.
        pos += 2;    

        mediatype = (char) pData[pos];
        pos++;
        
        // The cursor is not moved after notCertified, so the skip of 30 counts from notCertified's
        // own byte at +371 and lands interfaceType at +401.
        notCertified = pData[pos];
        
        pos += 30;       	
        interfaceType = pData[pos];
        pos++;
        temperature = pData[pos];
        pos++;
        pad = pData[pos];
        pos++;
        userDataBlockSize = pData[pos];
        // The cursor moves 4 from userDataBlockSize at +404, so properties_MR_PD_INFO is built
        // from startIndex+408.
        pos += 4;
        if(m_properties_MR_PD_INFO == null)
        {
            m_properties_MR_PD_INFO = new properties_MR_PD_INFO(pData, pos);
        }
        else
            m_properties_MR_PD_INFO.update(pData, pos);
    }

    
    public MR_PD_REF getref()
    {
        return m_pdref;
    }

    /**
     * Returns the held array itself, so writes by the caller change this record's inquiry bytes.
     */
    public byte[] getinquiryData()
    {
        return inquiryData;
    }
    /**
     * Same as the inquiry getter: the caller gets the array this record holds.
     */
    public byte[] getvpdPage83()
    {
        return vpdPage83;
    }

    public char getnotSupported()
    {
        return notSupported;
    }
    public char getscsiDevType()
    {
        return scsiDevType;
    }

    public char getconnectedAdapterPort()
    {
        return connectedAdapterPort;
    }

    public char getdeviceSpeed()
    {
        return deviceSpeed;
    }

    public int getmediaErrCount()
    {
        return mediaErrCount;
    }

    public int getotherErrCount()
    {
        return otherErrCount;
    }

    public int getpredFailCount()
    {
        return predFailCount;
    }

    public int getlastPredFailEventSeqNum()
    {
        return lastPredFailEventSeqNum;
    }

    public short getfwState()
    {
        return fwState;
    }

    public char getdisabledForRemoval()
    {
        return disabledForRemoval;
    }

    public byte getlinkSpeed()
    {
        return linkSpeed;
    }

    public state_MR_PD_INFO getstate_MR_PD_INFO1()
    {
        return m_state_MR_PD_INFO1;
    }

    public pathInfo_MR_PD_INFO getpathInfo_MR_PD_INFO1()
    {
        return m_pathInfo_MR_PD_INFO1;
    }

    public long getrawSize()
    {
        return rawSize;
    }

    public long getnonCoercedSize()
    {
        return nonCoercedSize;
    }
    public long getcoercedSize()
    {
        return coercedSize;
    }

    public short getenclDeviceId()
    {
        return enclDeviceId;
    }

    public char getenclIndex()
    {
        return enclIndex;
    }

    public char getslotNumber()
    {
        return slotNumber;
    }

    public MR_PD_PROGRESS getprogInfo()
    {
        return m_progInfo;
    }

    public char getenclPosition() {
        return enclPosition;
    }

    public short getcopyBackPartnerId() {
        return copyBackPartnerId;
    }

    public short getenclPartnerDeviceId() {
        return enclPartnerDeviceId;
    }
    public char getmediatype()
    {
        return mediatype;
    }
    
    public security_MR_PD_INFO getSecurity_MR_PD_INFO()
    {
        return m_security_MR_PD_INFO1;
    }
    
    public byte getNotCertified()
    {
        return notCertified;
    }
    
    /**
     * Replaces the progress object built during decoding; passing null makes getprogInfo return
     * null.
     */
    public void setprogInfo(MR_PD_PROGRESS m_progInfo) {
        this.m_progInfo = m_progInfo;
    }

    public byte getPowerState()
    {
        return powerState;
    }
    

    public byte getInterfaceType() {
        return interfaceType;
    }
    
    public byte gettemperature()
    {
        return temperature;
    }
    
    public byte getUserDataBlockSize() {
        return userDataBlockSize;
    }
    
    public properties_MR_PD_INFO getproperties_MR_PD_INFO()
    {
        return m_properties_MR_PD_INFO;
    }

    private void setinquiryData( byte[] inquiryData)
    {
        this.inquiryData = inquiryData;
    }
    private void setvpdPage83( byte[] vpdPage83)
    {
        this.vpdPage83 = vpdPage83;
    }

    private void setnotSupported( char notSupported)
    {
        this.notSupported = notSupported;
    }
    private void setscsiDevType( char scsiDevType)
    {
        this.scsiDevType = scsiDevType;
    }

    private void setconnectedAdapterPort( char connectedAdapterPort)
    {
        this.connectedAdapterPort = connectedAdapterPort;
    }

    private void setdeviceSpeed( char deviceSpeed)
    {
        this.deviceSpeed = deviceSpeed;
    }

    private void setmediaErrCount( int mediaErrCount)
    {
        this.mediaErrCount = mediaErrCount;
    }

    private void setotherErrCount( int otherErrCount)
    {
        this.otherErrCount = otherErrCount;
    }

    private void setpredFailCount( int predFailCount)
    {
        this.predFailCount = predFailCount;
    }

    private void setlastPredFailEventSeqNum( int lastPredFailEventSeqNum)
    {
        this.lastPredFailEventSeqNum = lastPredFailEventSeqNum;
    }

    /**
     * Public, unlike most setters here, so callers can overwrite the decoded fwState without
     * parsing the buffer again.
     */
    public void setfwState( short fwState)
    {
        this.fwState = fwState;
    }

    private void setdisabledForRemoval( char disabledForRemoval)
    {
        this.disabledForRemoval = disabledForRemoval;
    }

    private void setlinkSpeed( byte linkSpeed)
    {
        this.linkSpeed = linkSpeed;
    }

    private void setrawSize( long rawSize)
    {
        this.rawSize = rawSize;
    }

    private void setnonCoercedSize( long nonCoercedSize)
    {
        this.nonCoercedSize = nonCoercedSize;
    }
    private void setcoercedSize( long coercedSize)
    {
        this.coercedSize = coercedSize;
    }
    private void setenclDeviceId( short enclDeviceId)
    {
        this.enclDeviceId = enclDeviceId;
    }

    private void setenclIndex( char enclIndex)
    {
        this.enclIndex = enclIndex;
    }

    private void setslotNumber( char slotNumber)
    {
        this.slotNumber = slotNumber;
    }

    private void setenclPosition(char encPos) {
        enclPosition = encPos;
    }

    private void setcopyBackPartnerId(short cpid) {
        copyBackPartnerId	= cpid;
    }

    public void setenclPartnerDeviceId(short epdi) {
        enclPartnerDeviceId = epdi;
    }

    private void setmediatype(char mediatype)
    {
        this.mediatype = mediatype;
    }
    
    public void setPowerState(byte powerState) {
        this.powerState = powerState;
    }

    public void setInterfaceType(byte interfaceType) {
        this.interfaceType = interfaceType;
    }
    
    public void settemperature(byte temperature) {
        this.temperature = temperature;
    }
    
    public void setuserDataBlockSize(byte userDataBlockSize) {
        this.userDataBlockSize = userDataBlockSize;
    }
    
    /**
     * Sets the same field that the private setmediaErrCount fills during decoding, and is the
     * public way to overwrite that count.
     */
    public void setMediaErrCount(int value)
    {
    	this.mediaErrCount = value;
    }
}
