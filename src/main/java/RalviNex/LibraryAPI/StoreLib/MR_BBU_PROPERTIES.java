/*
 * Holds battery learn-cycle properties and converts them in both directions: the constructor
 * decodes them from a byte buffer, and getByteArray encodes them into a new 32-byte buffer at the
 * same relative positions.
 */
package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

public class MR_BBU_PROPERTIES {
    private int autoLearnPeriod;
    private int nextLeanTime;
    private byte learnDelayInterval;
    private byte autoLearnMode;
    private byte bbuMode;
    private byte reserved[] = new byte[21];

    /**
     * Reads 11 bytes: two ints at offset and offset+4, then single bytes at offset+8, +9 and +10.
     * The reserved array is not filled from the buffer.
     */
    public MR_BBU_PROPERTIES(byte[] bbuPropBuffer, int offset){
        setautoLearnPeriod(NetworkToJavaConverter.byteArrayToInt(bbuPropBuffer, offset));
        offset +=4;
        setnextLeanTime(NetworkToJavaConverter.byteArrayToInt(bbuPropBuffer, offset));
        offset += 4;
        setLearnDelayInterval((byte)bbuPropBuffer[offset]);
        offset += 1;
        setautoLearnMode((byte)bbuPropBuffer[offset]);
        offset += 1;
        setbbuMode((byte)bbuPropBuffer[offset]);
    }

    public int getautoLearnPeriod() { return autoLearnPeriod; }
    public int getnextLeanTime() { return  nextLeanTime; }
    public byte getLeanDelayInterval() { return learnDelayInterval; }
    public byte getautoLearnMode() { return autoLearnMode; }
    public byte getbbuMode() { return bbuMode; }
    public byte[] getreserved() { return reserved;  }


    public void setautoLearnPeriod(int autoLearnPeriod) { this.autoLearnPeriod = autoLearnPeriod; }
    public void setnextLeanTime(int nextLeanTime) { this.nextLeanTime = nextLeanTime; }
    public void setreserved(byte[] reserved) { this.reserved = reserved; }

    public void setLearnDelayInterval(byte leanDelayInterval) {
        learnDelayInterval = leanDelayInterval;
    }

    public void setautoLearnMode(byte mode) {
        autoLearnMode = mode;
    }

    public void setbbuMode(byte bbuMode) {
        this.bbuMode = bbuMode;
    }

    public byte[] getByteArray(){
        // 32 bytes is 4 + 4 + 1 + 1 + 1 plus the 21 reserved bytes; positions 11 to 31 stay 0
        // because a new Java array starts zeroed and reserved is not copied in.
        byte[] propertyBuffer = new byte[32];
        NetworkToJavaConverter.intToByteArray(getautoLearnPeriod(), propertyBuffer, 0);
        NetworkToJavaConverter.intToByteArray(getnextLeanTime(), propertyBuffer, 4);
        propertyBuffer[8] = getLeanDelayInterval();
        propertyBuffer[9] = getautoLearnMode();
        propertyBuffer[10] = getbbuMode();
        return propertyBuffer;
    }
}
