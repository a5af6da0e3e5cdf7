/*
 * Holds one logical-drive information record decoded from a byte array at a given offset, and can
 * be refreshed in place from new data. update walks the record with a running index. It hands a
 * 256-byte block to MR_LD_CONFIG, reads an 8-byte size, and hands a 36-byte block to
 * MR_LD_PROGRESS. It then reads single bytes, copies a 64-byte VPD page and reads the power state.
 * The nested objects are created on the first call and reused afterwards, so references taken from
 * getldConfig and getprogInfo stay valid across updates.
 */
package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

public class MR_LD_INFO {

    private MR_LD_CONFIG ldConfig;
    private long size;
    private MR_LD_PROGRESS progInfo;
    private short clusterOwnerDeviceId;
    private byte reconstructActive;
    private byte snapshotRepository;
    private byte autoSnapshotEnabled;
    /**
     * Starts at 0 and is overwritten by each update from offset 372.
     */
    private byte powerState = 0x00;
    private byte reserved1[] = new byte[2];
    private byte[] logicalVPDPage83 = new byte[64];
    private byte reserved2[] = new byte[16];
    public static final short MR_LD_INVALID = 255;

    public MR_LD_INFO(final byte[] src, final int index) {
        update(src, index);
    }

    /**
     * Offsets relative to index are: config 0, size 256, progress 264, clusterOwnerDeviceId 300,
     * the three flag bytes 302 to 304, VPD page 306 to 369, and powerState 372. The last direct
     * read is at index + 372, so src must reach that far.
     */
    public void update(final byte[] src, final int index) {
        int i = index;
        // Builds the object only when the field is null, that is, on the first call or after
        // setldConfig(null); otherwise the existing object is refreshed.
        if (ldConfig == null) {
            ldConfig = new MR_LD_CONFIG(src, i);
        } else {
            ldConfig.update(src, i);
        }
        i = i + 256;
        setsize((long) NetworkToJavaConverter.byteArrayToLong(src, i));
        i = i + 8;
        //after the first time, we should modify the information in the MR_LD_PROGRESS class instead of instantiating
        if (progInfo == null) {
            progInfo = new MR_LD_PROGRESS(src, i);
        } else {
            progInfo.update(src, i);
        }
        i = i + 36;
        setclusterOwnerDeviceId((short) NetworkToJavaConverter.byteArrayToShort(src, i));
        i = i + 2;
        reconstructActive = (byte) src[i];
        i = i + 1;
        snapshotRepository = (byte) src[i];
        i = i + 1;
        autoSnapshotEnabled = (byte) src[i];
        // Advances two bytes, skipping the byte after autoSnapshotEnabled, so the VPD copy starts
        // at offset index + 306.
        i = i + 2;
        // Copies into the existing array instead of allocating a new one, so anyone holding the
        // result of getlogicalVPDPage83 sees the new bytes. The copy length is the current array
        // length, which is 64 by default and matches the 64-byte advance below.
        for (int j = 0; j < logicalVPDPage83.length; j++) {
            logicalVPDPage83[j] = (byte) src[i + j];
        }
        i = i + 64;
        // Skips the two reserved1 bytes between the VPD page and powerState (offset 372). reserved1
        // and reserved2 are never filled from the source.
        i = i + 2;
        powerState = (byte) src[i];
        i = i + 16;
    }

    public MR_LD_CONFIG getldConfig() {
        return ldConfig;
    }

    public long getsize() {
        return size;
    }

    public MR_LD_PROGRESS getprogInfo() {
        return progInfo;
    }

    public short getclusterOwnerDeviceId() {
        return clusterOwnerDeviceId;
    }

    public byte getreconstructActive() {
        return reconstructActive;
    }

    public byte getsnapshotRepository() {
        return snapshotRepository;
    }

    public byte getautoSnapshotEnabled() {
        return autoSnapshotEnabled;
    }

    public byte[] getreserved1() {
        return reserved1;
    }

    public byte[] getlogicalVPDPage83() {
        return logicalVPDPage83;
    }

    public byte getPowerState() {
        return powerState;
    }

    public byte[] getreserved2() {
        return reserved2;
    }

    public void setldConfig(MR_LD_CONFIG ldConfig) {
        this.ldConfig = ldConfig;
    }

    public void setsize(long size) {
        this.size = size;
    }

    public void setprogInfo(MR_LD_PROGRESS progInfo) {
        this.progInfo = progInfo;
    }

    public void setclusterOwnerDeviceId(short clusterOwnerDeviceId) {
        this.clusterOwnerDeviceId = clusterOwnerDeviceId;
    }

    public void setreserved1(byte[] reserved1) {
        this.reserved1 = reserved1;
    }

    public void setlogicalVPDPage83(byte[] logicalVPDPage83) {
        this.logicalVPDPage83 = logicalVPDPage83;
    }

    public void setPowerState(byte powerState) {
        this.powerState = powerState;
    }

    public void setreserved2(byte[] reserved2) {
        this.reserved2 = reserved2;
    }
}
