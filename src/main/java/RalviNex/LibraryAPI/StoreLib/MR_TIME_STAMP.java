/*
 * Holds an 8-byte date and time stamp: a 2-byte year, then single bytes for month, day, hour,
 * minute and second, and one reserved byte. The byte-array constructor decodes this layout from an
 * offset and getByteArray encodes it again. equals, hashCode and isEqual compare only the six date
 * and time fields.
 */
package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

public class MR_TIME_STAMP
{

    public MR_TIME_STAMP()
    {
    }

    public MR_TIME_STAMP(byte data[], int offset)
    {
        int bitIndex = 0;
        // Fields are copied from the buffer without range checks, so a month of 0 or 13 is kept as
        // given.
        setyear(NetworkToJavaConverter.byteArrayToShort(data, offset));
        offset += 2;
        month = data[offset];
        offset++;
        day = data[offset];
        offset++;
        hour = data[offset];
        offset++;
        min = data[offset];
        offset++;
        sec = data[offset];
        offset++;
        reserved = data[offset];
        offset++;
    }

    public short getyear()
    {
        return year;
    }

    public byte getmonth()
    {
        return month;
    }

    public byte getday()
    {
        return day;
    }

    public byte gethour()
    {
        return hour;
    }

    public byte getmin()
    {
        return min;
    }

    public byte getsec()
    {
        return sec;
    }

    public byte getreserved()
    {
        return reserved;
    }

    public void setyear(short value)
    {
        year = value;
    }

    public void setmonth(byte value)
    {
        month = value;
    }

    public void setday(byte value)
    {
        day = value;
    }

    public void sethour(byte value)
    {
        hour = value;
    }

    public void setmin(byte value)
    {
        min = value;
    }

    public void setsec(byte value)
    {
        sec = value;
    }

    public void setreserved(byte value)
    {
        reserved = value;
    }

    public byte[] getByteArray()
    {
        // reserved is not written, so index 7 of the result is always zero whatever reserved
        // holds.
        byte result[] = new byte[8];
        int offset = 0;
        NetworkToJavaConverter.shortTobyteArray(year, result, offset);
        offset += 2;
        result[offset] = month;
        offset++;
        result[offset] = day;
        offset++;
        result[offset] = hour;
        offset++;
        result[offset] = min;
        offset++;
        result[offset] = sec;
        offset++;
        return result;
    }

    @Override
    public boolean equals(Object other)
    {
        // instanceof is false for null, so equals(null) returns false and does not throw.
        if(!(other instanceof MR_TIME_STAMP))
            return false;
        return isEqual(this, (MR_TIME_STAMP)other);
    }

    @Override
    public int hashCode()
    {
        // Uses the same six fields as isEqual and leaves out reserved, so stamps that compare
        // equal always hash alike even when their reserved bytes differ.
        int h = year;
        h = 31 * h + month;
        h = 31 * h + day;
        h = 31 * h + hour;
        h = 31 * h + min;
        h = 31 * h + sec;
        return h;
    }

    /**
     * Compares its two arguments and ignores this; a null argument throws NullPointerException
     * when its getter is called.
     */
    public boolean isEqual(MR_TIME_STAMP stamp, MR_TIME_STAMP otherStamp)
    {
        if(stamp.getyear() == otherStamp.getyear() && stamp.getmonth() == otherStamp.getmonth() && stamp.getday() == otherStamp.getday() && stamp.gethour() == otherStamp.gethour() && stamp.getmin() == otherStamp.getmin() && stamp.getsec() == otherStamp.getsec())
            return true;
        else
            return false;
    }

    private short year;
    private byte month;
    private byte day;
    private byte hour;
    private byte min;
    private byte sec;
    private byte reserved;
}
