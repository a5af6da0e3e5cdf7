/*
 * Holds an 8-byte snapshot schedule record: a 4-byte next-execution value, a 2-byte frequency, a
 * state byte and one padding byte. The byte-array constructor reads this layout from an offset and
 * getByteArray writes it back in the same order, so both agree on field positions.
 */
package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

public class MR_SNAPSHOT_SCHEDULE_PROPERTIES
{

    public MR_SNAPSHOT_SCHEDULE_PROPERTIES()
    {
    }

    public MR_SNAPSHOT_SCHEDULE_PROPERTIES(byte data[], int offset)
    {
        nextExec = NetworkToJavaConverter.byteArrayToInt(data, offset);
        offset += 4;
        execFreq = NetworkToJavaConverter.byteArrayToShort(data, offset);
        offset += 2;
        state = data[offset];
        offset++;
        offset++;
    }

    public int getNextExec()
    {
        return nextExec;
    }

    public void setNextExec(int value)
    {
        nextExec = value;
    }

    public short getExecFreq()
    {
        return execFreq;
    }

    public void setExecFreq(short value)
    {
        execFreq = value;
    }

    public byte[] getByteArray()
    {
        byte result[] = new byte[8];
        int offset = 0;
        NetworkToJavaConverter.intToByteArray(nextExec, result, offset);
        offset += 4;
        NetworkToJavaConverter.shortTobyteArray(execFreq, result, offset);
        offset += 2;
        result[offset] = state;
        // Moving two positions leaves index 7 as the padding byte, which stays at the zero a new
        // array starts with.
        offset += 2;
        return result;
    }

    public byte getState()
    {
        return state;
    }

    public void setState(byte value)
    {
        state = value;
    }

    private int nextExec;
    private short execFreq;
    private byte state;
}
