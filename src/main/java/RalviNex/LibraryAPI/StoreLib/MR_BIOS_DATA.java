/*
 * Decodes a 64-byte BIOS settings record from a byte buffer into a short, nine single-byte
 * settings and a trailing checksum byte, with getters and setters for each. The constructor
 * advances one running offset through the buffer, so each read depends on the ones before it.
 */
package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

public class MR_BIOS_DATA {
    private short bootTargetId;
    private char doNotExpose;
    private char continueOnError;
    private char verbose;
    private char geometry;
    private byte reserved[] = new byte[57];
    private char checkSum;
    private byte EKMStatus;
    private byte exposeAllDrives;
    private byte disableCTO;
    private byte bootDeviceIsPD;
    private byte autoSelectBootLd;

    /**
     * Reads offset through offset+10, then jumps to offset+63 for the checksum, so the buffer
     * needs at least offset+64 bytes. The reserved array is not filled from the buffer.
     */
    public MR_BIOS_DATA(byte bios_data_buffer[], int offset){
        // Read in the target ID
        setbootTargetId(NetworkToJavaConverter.byteArrayToShort(bios_data_buffer, offset));

        // Skip past the target ID
        offset += 2;
        // Each single-byte read uses offset++, so these lines must stay in this order: with offset
        // 0 they take bytes 2 to 10 in turn. The char casts sign-extend, so a byte of 0x80 or
        // above becomes a char from 0xFF80 up.
        setdoNotExpose((char)bios_data_buffer[offset++]);
        setcontinueOnError((char)bios_data_buffer[offset++]);
        setverbose((char)bios_data_buffer[offset++]);
        setgeometry((char)bios_data_buffer[offset++]);
        setExposeAllDrives((byte)bios_data_buffer[offset++]);
        setDisableCTO((byte)bios_data_buffer[offset++]);
        setBootDeviceIsPD((byte)bios_data_buffer[offset++]);
        // EKMStatus is read after bootDeviceIsPD, at offset+9, which is not the order in which the
        // fields are declared.
        setEKMStatus((byte)bios_data_buffer[offset++]);
        setAutoSelectBootLd((byte)bios_data_buffer[offset++]);


        // Skip the remaining reserved bytes
        offset += 52;
        // offset is offset+11 before the skip, so adding 52 lands on offset+63, the last byte of
        // the record; the trailing increment has no further effect.
        setcheckSum((char)bios_data_buffer[offset++]);
    }

    public short getbootTargetId() { return bootTargetId; }
    public char getdoNotExpose() { return doNotExpose; }
    public char getcontinueOnError() { return continueOnError; }
    public char getverbose() { return verbose; }
    public char getgeometry() { return geometry; }
    public byte getEKMStatus() { return  EKMStatus; }
    public byte[] getreserved() { return reserved; }
    public char getcheckSum() { return checkSum; }

    public void setbootTargetId(short bootTargetId) { this.bootTargetId = bootTargetId; }
    public void setdoNotExpose(char doNotExpose) { this.doNotExpose = doNotExpose; }
    public void setcontinueOnError(char continueOnError) { this.continueOnError = continueOnError; }
    public void setverbose(char verbose) { this.verbose = verbose; }
    public void setgeometry(char geometry) { this.geometry = geometry; }
    public void setreserved(byte[] reserved) { this.reserved = reserved; }
    public void setcheckSum(char checkSum) { this.checkSum = checkSum; }
    public void setEKMStatus(byte EKMStatus) { this.EKMStatus = EKMStatus; }

    public byte getExposeAllDrives() {
        return exposeAllDrives;
    }

    public void setExposeAllDrives(byte exposeAllDrives) {
        this.exposeAllDrives = exposeAllDrives;
    }

    public byte getDisableCTO() {
        return disableCTO;
    }

    public void setDisableCTO(byte disableCTO) {
        this.disableCTO = disableCTO;
    }

    public byte getBootDeviceIsPD() {
        return bootDeviceIsPD;
    }

    public void setBootDeviceIsPD(byte bootDeviceIsPD) {
        this.bootDeviceIsPD = bootDeviceIsPD;
    }

    public byte getAutoSelectBootLd() {
        return autoSelectBootLd;
    }

    public void setAutoSelectBootLd(byte autoSelectBootLd) {
        this.autoSelectBootLd = autoSelectBootLd;
    }
}
