/*
 * Decodes three consecutive single-byte readings from a buffer into short fields, in byte order.
 */
package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

public class MR_TMMC_STATE
{

    public MR_TMMC_STATE(byte data[], int offset)
    {
        // The readings sit at offset, offset+1 and offset+2. Each passes through
        // NetworkToJavaConverter.getUnsignedVal and is kept in a short, which is wide enough for a
        // byte's unsigned range of 0 to 255.
        packEnergy = NetworkToJavaConverter.getUnsignedVal(data[offset]);
        offset++;
        capacitance = NetworkToJavaConverter.getUnsignedVal(data[offset]);
        offset++;
        remainingReserveSpace = NetworkToJavaConverter.getUnsignedVal(data[offset]);
        offset++;
    }

    /**
     * The setters change only this object; no method here turns these values back into bytes.
     */
    public void setpackEnergy(short value)
    {
        packEnergy = value;
    }

    public void setcapacitance(short value)
    {
        capacitance = value;
    }

    public void setremainingReserveSpace(short value)
    {
        remainingReserveSpace = value;
    }

    public short getpackEnergy()
    {
        return packEnergy;
    }

    public short getcapacitance()
    {
        return capacitance;
    }

    public short getremainingReserveSpace()
    {
        return remainingReserveSpace;
    }

    private short packEnergy;
    private short capacitance;
    private short remainingReserveSpace;
}
