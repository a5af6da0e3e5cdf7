/*
 * Parses a fixed 64-byte battery design record out of a larger byte buffer into typed fields. The
 * constructor walks a running offset forward: it skips 4 leading bytes, reads five 16-bit values
 * through NetworkToJavaConverter.byteArrayToShort, copies four fixed-length byte runs and takes
 * single bytes as chars. Getters and setters then give direct access to each parsed field.
 */
package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

public class MR_BBU_DESIGN_INFO {
    private short designCapacity;

    private short designVoltage;

    private short specificationInfo;

    private short serialNumber;

    private short packStatConfiguration;

    /**
     * The byte arrays are sized to the widths the constructor copies into them: 12 here, then 8, 5
     * and 8, with moduleVersion at 8 and reserved at 6.
     */
    private byte   mfgName [] = new byte[12];

    private byte  deviceName [] = new byte[8];

    private byte  deviceChemistry [] = new byte[5];

    private byte mfgData [] = new byte[8];

    /**
     * Single-byte fields are stored as char after a byte cast, which sign-extends: a byte 0x80
     * becomes the char value 0xFF80, not 0x80.
     */
    private char bbuMode;

    private char transparentLearns;

    private byte moduleVersion [] = new byte[8];

    private char appData;

    private byte reserved [] = new byte[6];

    private mfgDate_MR_BBU_DESIGN_INFO mfgDate;

    /**
     * Reads bytes offset+4 through offset+63, so the buffer needs at least offset+64 bytes, or an
     * ArrayIndexOutOfBoundsException is thrown part way through. Bytes offset to offset+3 are
     * skipped. The arrays are filled in place, so the arrays created with the fields are the ones
     * kept.
     */
    public MR_BBU_DESIGN_INFO(byte[] BBUDesignInfoBytes, int offset){
        // Each short takes 2 bytes; with offset 0 the five values come from bytes 4-5, 6-7, 8-9,
        // 10-11 and 12-13.
        offset += 4;
        setdesignCapacity(NetworkToJavaConverter.byteArrayToShort(BBUDesignInfoBytes, offset));

        offset += 2;
        setdesignVoltage(NetworkToJavaConverter.byteArrayToShort(BBUDesignInfoBytes, offset));

        offset += 2;
        setspecificationInfo(NetworkToJavaConverter.byteArrayToShort(BBUDesignInfoBytes, offset));

        offset += 2;
        setserialNumber(NetworkToJavaConverter.byteArrayToShort(BBUDesignInfoBytes, offset));

        offset += 2;
        setpackStatConfiguration(NetworkToJavaConverter.byteArrayToShort(BBUDesignInfoBytes, offset));

        offset += 2;
        // With a record starting at 0, offset is now 14, so the name occupies bytes 14 to 25.
        this.mfgName [0] = BBUDesignInfoBytes[offset + 0];
        this.mfgName [1] = BBUDesignInfoBytes[offset + 1];
        this.mfgName [2] = BBUDesignInfoBytes[offset + 2];
        this.mfgName [3] = BBUDesignInfoBytes[offset + 3];
        this.mfgName [4] = BBUDesignInfoBytes[offset + 4];
        this.mfgName [5] = BBUDesignInfoBytes[offset + 5];
        this.mfgName [6] = BBUDesignInfoBytes[offset + 6];
        this.mfgName [7] = BBUDesignInfoBytes[offset + 7];
        this.mfgName [8] = BBUDesignInfoBytes[offset + 8];
        this.mfgName [9] = BBUDesignInfoBytes[offset + 9];
        this.mfgName [10] = BBUDesignInfoBytes[offset + 10];
        this.mfgName [11] = BBUDesignInfoBytes[offset + 11];

        // Each later block advances offset by the width of the block just copied: for a record at
        // 0, deviceName starts at 26, deviceChemistry at 34 and mfgData at 39.
        offset += 12;
        deviceName[0] = BBUDesignInfoBytes[offset+0];
        deviceName[1] = BBUDesignInfoBytes[offset + 1];
        deviceName[2] = BBUDesignInfoBytes[offset + 2];
        deviceName[3] = BBUDesignInfoBytes[offset + 3];
        deviceName[4] = BBUDesignInfoBytes[offset + 4];
        deviceName[5] = BBUDesignInfoBytes[offset + 5];
        deviceName[6] = BBUDesignInfoBytes[offset + 6];
        deviceName[7] = BBUDesignInfoBytes[offset + 7];

        offset += 8;
        deviceChemistry[0] = BBUDesignInfoBytes[offset + 0];
        deviceChemistry[1] = BBUDesignInfoBytes[offset + 1];
        deviceChemistry[2] = BBUDesignInfoBytes[offset + 2];
        deviceChemistry[3] = BBUDesignInfoBytes[offset + 3];
        deviceChemistry[4] = BBUDesignInfoBytes[offset + 4];

        offset += 5;
        mfgData[0] = BBUDesignInfoBytes[offset + 0];
        mfgData[1] = BBUDesignInfoBytes[offset + 1];
        mfgData[2] = BBUDesignInfoBytes[offset + 2];
        mfgData[3] = BBUDesignInfoBytes[offset + 3];
        mfgData[4] = BBUDesignInfoBytes[offset + 4];
        mfgData[5] = BBUDesignInfoBytes[offset + 5];
        mfgData[6] = BBUDesignInfoBytes[offset + 6];
        mfgData[7] = BBUDesignInfoBytes[offset + 7];

        offset += 8;
        // bbuMode and transparentLearns are the single bytes at 47 and 48 for a record at offset
        // 0.
        setbbuMode((char)BBUDesignInfoBytes[offset]);

        offset += 1;
        settransparentLearns((char)BBUDesignInfoBytes[offset]);

        offset += 1;
        moduleVersion[0] = BBUDesignInfoBytes[offset + 0];
        moduleVersion[1] = BBUDesignInfoBytes[offset + 1];
        moduleVersion[2] = BBUDesignInfoBytes[offset + 2];
        moduleVersion[3] = BBUDesignInfoBytes[offset + 3];
        moduleVersion[4] = BBUDesignInfoBytes[offset + 4];
        moduleVersion[5] = BBUDesignInfoBytes[offset + 5];
        moduleVersion[6] = BBUDesignInfoBytes[offset + 6];
        moduleVersion[7] = BBUDesignInfoBytes[offset + 7];

        offset += 8;
        // appData is the single byte after moduleVersion, at 57 for a record at 0; reserved then
        // takes the final six bytes, 58 to 63.
        appData = (char)BBUDesignInfoBytes[offset];

        offset += 1;
        reserved[0] = BBUDesignInfoBytes[offset + 0];
        reserved[1] = BBUDesignInfoBytes[offset + 1];
        reserved[2] = BBUDesignInfoBytes[offset + 2];
        reserved[3] = BBUDesignInfoBytes[offset + 3];
        reserved[4] = BBUDesignInfoBytes[offset + 4];
        reserved[5] = BBUDesignInfoBytes[offset + 5];

    }

    public short getdesignCapacity() { return designCapacity; }
    public short getdesignVoltage() { return designVoltage; }
    public short getspecificationInfo() { return specificationInfo; }
    public short getserialNumber() { return serialNumber; }
    public short getpackStatConfiguration() { return packStatConfiguration; }
    /**
     * Array getters return the field itself, so a caller who writes into the returned array
     * changes this object.
     */
    public byte[] getmfgName() { return mfgName; }
    public byte[] getdeviceName() { return deviceName; }
    public byte[] getdeviceChemistry() { return deviceChemistry; }
    public byte[] getmfgData() { return mfgData; }
    public char getbbuMode() { return bbuMode; }
    public char gettransparentLearns() { return transparentLearns; }
    public byte[] getModuleVersion() { return moduleVersion; }
    public byte[] getreserved() { return reserved; }


    public void setdesignCapacity(short designCapacity) { this.designCapacity = designCapacity; }
    public void setdesignVoltage(short designVoltage) { this.designVoltage = designVoltage; }
    public void setspecificationInfo(short specificationInfo) { this.specificationInfo = specificationInfo; }
    public void setserialNumber(short serialNumber) { this.serialNumber = serialNumber; }
    public void setpackStatConfiguration(short packStatConfiguration) { this.packStatConfiguration = packStatConfiguration; }
    /**
     * Array setters replace the reference without checking its length, so a later getter can
     * return an array whose size differs from the record layout.
     */
    public void setmfgName(byte[] mfgName) { this.mfgName = mfgName; }
    public void setdeviceName(byte[] deviceName) { this.deviceName = deviceName; }
    public void setdeviceChemistry(byte[] deviceChemistry) { this.deviceChemistry = deviceChemistry; }
    public void setmfgData(byte[] mfgData) { this.mfgData = mfgData; }
    public void setbbuMode(char bbuMode) { this.bbuMode = bbuMode; }
    public void settransparentLearns(char transparentLearns) { this.transparentLearns = transparentLearns; }
    public void setModuleVersion(byte[] moduleVersion) { this.moduleVersion = moduleVersion; }
    public void setreserved(byte[] reserved) { this.reserved = reserved; }

}
