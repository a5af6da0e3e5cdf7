/*
 * Decodes one fixed-layout SAS phy link record from a byte buffer into fields that only the
 * getters expose. The constructor moves a local offset through an 8-byte address, a one-byte
 * identifier, two skipped bytes and a connector byte, then unpacks a 32-bit word of bit fields
 * starting at offset+12. Every setter is private and only setsasAddr is called, so nothing changes
 * the fields after construction. The caller must pass a buffer that covers these bytes from the
 * given offset.
 */
package RalviNex.LibraryAPI.StoreLib;

import Services.KernelConstants;
import Services.NetworkToJavaConverter;

public class MR_SAS_PHY_CONNECTION
{

    /**
     * offset is a local copy, so moving it forward here does not change the caller's position.
     */
    public MR_SAS_PHY_CONNECTION(byte data[], int offset)
    {
        // reserved2 stays a two-byte zero array, because the buffer's reserved bytes are stepped
        // over and not copied.
        reserved2 = new byte[2];
        int bitIndex = 0;
        setsasAddr(NetworkToJavaConverter.byteArrayToLong(data, offset));
        offset += 8;
        phyIdentifier = (char)data[offset];
        // Steps past the identifier byte and the two bytes after it, which puts the connector
        // index at offset+11.
        offset += 3;
        connectorIndex = data[offset];
        offset++;
        // the remaining fields are bit fields packed into one 32-bit word
        int bits = NetworkToJavaConverter.byteArrayToInt(data, offset);
        // Fields from bit 0 upward are deviceType in bits 0–2, then one bit each for deviceIsSata
        // (3), smpInitiator (4), stpInitiator (5), sspInitiator (6), smpTarget (7), stpTarget (8),
        // sspTarget (9) and disabled (10). Each step of bitIndex moves by one field's width, so
        // adding or removing a field shifts every later position.
        deviceType = (byte)KernelConstants.getBitsValue(bits, (short)bitIndex, (short)(bitIndex + 2));
        bitIndex += 3;
        deviceIsSata = KernelConstants.getBitValue(bits, bitIndex);
        bitIndex++;
        smpInitiator = KernelConstants.getBitValue(bits, bitIndex);
        bitIndex++;
        stpInitiator = KernelConstants.getBitValue(bits, bitIndex);
        bitIndex++;
        sspInitiator = KernelConstants.getBitValue(bits, bitIndex);
        bitIndex++;
        smpTarget = KernelConstants.getBitValue(bits, bitIndex);
        bitIndex++;
        stpTarget = KernelConstants.getBitValue(bits, bitIndex);
        bitIndex++;
        sspTarget = KernelConstants.getBitValue(bits, bitIndex);
        bitIndex++;
        disabled = KernelConstants.getBitValue(bits, bitIndex);
        bitIndex++;
        // sasPortNumber starts at bit 11 and bitIndex then moves by 7, so sasPortNumberValid is
        // read from bit 18.
        sasPortNumber = (byte)KernelConstants.getBitsValue(bits, (short)bitIndex, (short)(bitIndex + 6));
        bitIndex += 7;
        sasPortNumberValid = KernelConstants.getBitValue(bits, bitIndex);
        bitIndex++;
        // Shift binds tighter than &, so this keeps bits 18 through 25 of the word; for example
        // 0x00FC0000 gives 0x3F. Narrowing to byte turns values above 0x7F negative.
        linkSpeedControl = (byte)(bits >> 18 & 0xff);
        bitIndex += 8;
    }

    public long getsasAddr()
    {
        return sasAddr;
    }

    public char getphyIdentifier()
    {
        return phyIdentifier;
    }

    private byte[] getreserved2()
    {
        return reserved2;
    }

    public byte getConnectorIndex()
    {
        return connectorIndex;
    }

    public int getdeviceType()
    {
        return deviceType;
    }

    public int getdeviceIsSata()
    {
        return deviceIsSata;
    }

    public int getsmpInitiator()
    {
        return smpInitiator;
    }

    public int getstpInitiator()
    {
        return stpInitiator;
    }

    public int getsspInitiator()
    {
        return sspInitiator;
    }

    public int getsmpTarget()
    {
        return smpTarget;
    }

    public int getstpTarget()
    {
        return stpTarget;
    }

    public int getsspTarget()
    {
        return sspTarget;
    }

    public int getdisabled()
    {
        return disabled;
    }

    private int getreserved1()
    {
        return reserved1;
    }

    public int getsasPortNumber()
    {
        return sasPortNumber;
    }

    public int getsasPortNumberValid()
    {
        return sasPortNumberValid;
    }

    /**
     * Widens the stored byte with its sign, so a decoded 0xC0 comes back as -64.
     */
    public int getlinkSpeedControl()
    {
        return linkSpeedControl;
    }

    private void setsasAddr(long value)
    {
        sasAddr = value;
    }

    private void setphyIdentifier(char value)
    {
        phyIdentifier = value;
    }

    private void setreserved2(byte value[])
    {
        reserved2 = value;
    }

    private void setdeviceType(byte value)
    {
        deviceType = value;
    }

    private void setdeviceIsSata(byte value)
    {
        deviceIsSata = value;
    }

    private void setsmpInitiator(byte value)
    {
        smpInitiator = value;
    }

    private void setstpInitiator(byte value)
    {
        stpInitiator = value;
    }

    private void setsspInitiator(byte value)
    {
        sspInitiator = value;
    }

    private void setsmpTarget(byte value)
    {
        smpTarget = value;
    }

    private void setstpTarget(byte value)
    {
        stpTarget = value;
    }

    private void setsspTarget(byte value)
    {
        sspTarget = value;
    }

    private void setdisabled(byte value)
    {
        disabled = value;
    }

    private void setsasPortNumber(byte value)
    {
        sasPortNumber = value;
    }

    private void setsasPortNumberValid(byte value)
    {
        sasPortNumberValid = value;
    }

    private void setlinkSpeedControl(byte value)
    {
        linkSpeedControl = value;
    }

    private void setreserved1(int value)
    {
        reserved1 = value;
    }

    private long sasAddr;
    private char phyIdentifier;
    private byte reserved2[];
    private byte connectorIndex;
    private byte deviceType;
    private byte deviceIsSata;
    private byte smpInitiator;
    private byte stpInitiator;
    private byte sspInitiator;
    private byte smpTarget;
    private byte stpTarget;
    private byte sspTarget;
    private byte disabled;
    private byte sasPortNumber;
    private byte sasPortNumberValid;
    private byte linkSpeedControl;
    private int reserved1;
}
