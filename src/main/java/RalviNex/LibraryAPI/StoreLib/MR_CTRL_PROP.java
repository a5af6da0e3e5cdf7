/*
 * Decodes a 46-byte controller property record from a byte array, starting at an offset the caller
 * gives, into typed fields. It also encodes those fields into a new 64-byte array using the same
 * order and offsets. The constructor and getByteArray both walk the record with a running index i,
 * so their step sequences must stay aligned field for field. The four-byte block at offset 32 is
 * handed to OnOffProperties_MR_CTRL_PROP in both directions. Two-byte values go through
 * NetworkToJavaConverter, and one-byte values are copied directly.
 */
package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * Every field can be read through a getter and most can be changed through public setters;
 * getByteArray encodes the current values, so edits made after construction appear in the next
 * encoding.
 */
public class MR_CTRL_PROP {
    /**
     * seqNum, predFailPollInterval, intThrottleCount and intThrottleTimeUs fill four consecutive
     * two-byte slots at offsets 0, 2, 4 and 6.
     */
    private short seqNum;
    private short predFailPollInterval;
    private short intThrottleCount;
    private short intThrottleTimeUs;
    /**
     * The fourteen char fields from rebuildRate to eccBucketSize each hold one record byte, at
     * offsets 8 through 21. Because char is 16 bits wide, the stored value depends on how the
     * constructor widens each byte.
     */
    private char rebuildRate;
    private char patrolReadRate;
    private char bgiRate;
    private char ccRate;
    private char reconRate;
    private char cacheFlushInterval;
    private char spinupDriveCount;
    private char spinupDelay;
    private char clusterEnable;
    private char coercionMode;
    private char alarmEnable;
    private char disableAutoRebuild;
    private char disableBatteryWarning;
    private char eccBucketSize;
    /**
     * This two-byte slot sits at offsets 22 and 23, between the two runs of single-byte fields.
     */
    private short eccBucketLeakRate;
    private char restoreHotSpareOnInsertion;
    private char exposeEnclosureDevices;
    private char maintainPdFailHistory;
    private char disallowHostRequestReordering;
    /**
     * abortCCOnError (offset 28) and snapVDSpace (offset 31) are kept as byte, so they hold the
     * signed value of the record byte with no widening.
     */
    private byte abortCCOnError;
    private char loadBalanceMode;
    private char disableAutoDetectBackplane;
    private byte snapVDSpace;
    /**
     * Covers the four-byte block at offsets 32 to 35 and is used in both parsing and encoding, so
     * it must be non-null when getByteArray runs.
     */
    private OnOffProperties_MR_CTRL_PROP OnOffProperties_MR_CTRL_PROP1;
    private byte autoSnapVDSpace;
    private byte viewSpace;
    /**
     * spinDownTime (offsets 38 and 39) and disabledLdPSTime (offsets 42 and 43) are the last
     * two-byte slots; the record ends with spinupEncDelay at offset 45.
     */
    private short spinDownTime;
    private byte defaultLdPSPolicy;
    private byte disabledLdPSInterval;
    private short disabledLdPSTime;
    private byte spinupEncDriveCount;
    private byte spinupEncDelay;

    /**
     * Reads the fields in record order and advances i by each field's width, so every field lands
     * at index plus a fixed offset. The last byte read is at index + 45, so data must reach at
     * least that far. Field values are not checked.
     */
    public MR_CTRL_PROP(byte[] data, int index) {

        int i = index;
        setseqNum(NetworkToJavaConverter.byteArrayToShort(data, i));
        i = i + 2;
        setpredFailPollInterval(NetworkToJavaConverter.byteArrayToShort(data, i));
        i = i + 2;
        setintThrottleCount(NetworkToJavaConverter.byteArrayToShort(data, i));
        i = i + 2;
        setintThrottleTimeUs(NetworkToJavaConverter.byteArrayToShort(data, i));
        i = i + 2;

        // Casting a byte straight to char sign-extends it first. A record byte of 0x80 is -128 and
        // becomes char 0xFF80, while 0x05 stays 5. Encoding with (byte) drops the high bits, so
        // 0xFF80 goes back to 0x80 and the byte survives the round trip.
        rebuildRate = (char) data[i];
        i = i + 1;
        patrolReadRate = (char) data[i];
        i = i + 1;
        bgiRate = (char) data[i];
        i = i + 1;
        ccRate = (char) data[i];
        i = i + 1;
        reconRate = (char) data[i];
        i = i + 1;
        // Unlike the bytes around it, this one is masked with 0xFF before widening, so 0x80 is
        // stored as 0x0080 (128) rather than 0xFF80. As a result getcacheFlushInterval returns 0
        // to 255, while the other char getters return 0xFF80 or more for bytes of 0x80 and above.
        cacheFlushInterval = (char) (data[i] & 0xFF);
        i = i + 1;
        spinupDriveCount = (char) data[i];
        i = i + 1;
        spinupDelay = (char) data[i];
        i = i + 1;
        clusterEnable = (char) data[i];
        i = i + 1;
        coercionMode = (char) data[i];
        i = i + 1;
        alarmEnable = (char) data[i];
        i = i + 1;
        disableAutoRebuild = (char) data[i];
        i = i + 1;
        disableBatteryWarning = (char) data[i];
        i = i + 1;
        eccBucketSize = (char) data[i];
        i = i + 1;

        seteccBucketLeakRate((short) NetworkToJavaConverter.byteArrayToShort(data, i));
        i = i + 2;
        restoreHotSpareOnInsertion = (char) data[i];
        i = i + 1;
        exposeEnclosureDevices = (char) data[i];
        i = i + 1;
        maintainPdFailHistory = (char) data[i];
        i = i + 1;
        disallowHostRequestReordering = (char) data[i];
        i = i + 1;
        // Casting a byte to byte leaves it unchanged, so a record byte of 0xFF is stored as -1.
        abortCCOnError = (byte) data[i];
        i = i + 1;
        loadBalanceMode = (char) data[i];
        i = i + 1;
        disableAutoDetectBackplane = (char) data[i];
        i = i + 1;
        snapVDSpace = (byte) data[i];
        i = i + 1;
        // The nested property object reads the same array starting at index + 32. The index then
        // moves past exactly four bytes, which matches the four bytes getByteArray copies back.
        OnOffProperties_MR_CTRL_PROP1 = new OnOffProperties_MR_CTRL_PROP(data, i);
        i = i + 4;
        autoSnapVDSpace = (byte) data[i];
        i = i + 1;
        viewSpace = (byte) data[i];
        i = i + 1;

        setspinDownTime((short) NetworkToJavaConverter.byteArrayToShort(data, i));
        i = i + 2;

        defaultLdPSPolicy = (byte) data[i];
        i = i + 1;
        disabledLdPSInterval = (byte) data[i];
        i = i + 1;
        setdisabledLdPSTime((short) NetworkToJavaConverter.byteArrayToShort(data, i));
        i = i + 2;
        // The last two single bytes sit at offsets 44 and 45, so this record spans 46 bytes in
        // total.
        spinupEncDriveCount = (byte) data[i];
        i = i + 1;
        spinupEncDelay = (byte) data[i];
        i = i + 1;
    }

    /**
     * Builds a new 64-byte array on every call and writes the fields at the same offsets and
     * widths the constructor reads, so parsing the result at index 0 gives the same byte values.
     * Only bytes 0 to 45 are written; bytes 46 to 63 stay zero, as Java zero-fills new arrays.
     */
    public byte[] getByteArray() {

        int i = 0;
        byte[] dst = new byte[64];
        NetworkToJavaConverter.shortTobyteArray(
                getseqNum(), dst, i);
        i = i + 2;
        NetworkToJavaConverter.shortTobyteArray(
                getpredFailPollInterval(), dst, i);
        i = i + 2;
        NetworkToJavaConverter.shortTobyteArray(
                getintThrottleCount(), dst, i);
        i = i + 2;
        NetworkToJavaConverter.shortTobyteArray(
                getintThrottleTimeUs(), dst, i);
        i = i + 2;

        // Narrowing a char to byte keeps its low eight bits, so a value of 0x0141 set through a
        // setter is written as 0x41. Any value above 255 loses its high bits here.
        dst[i] = (byte) getrebuildRate();
        i = i + 1;
        dst[i] = (byte) getpatrolReadRate();
        i = i + 1;
        dst[i] = (byte) getbgiRate();
        i = i + 1;
        dst[i] = (byte) getccRate();
        i = i + 1;
        dst[i] = (byte) getreconRate();
        i = i + 1;
        dst[i] = (byte) getcacheFlushInterval();
        i = i + 1;
        dst[i] = (byte) getspinupDriveCount();
        i = i + 1;
        dst[i] = (byte) getspinupDelay();
        i = i + 1;
        dst[i] = (byte) getclusterEnable();
        i = i + 1;
        dst[i] = (byte) getcoercionMode();
        i = i + 1;
        dst[i] = (byte) getalarmEnable();
        i = i + 1;
        dst[i] = (byte) getdisableAutoRebuild();
        i = i + 1;
        dst[i] = (byte) getdisableBatteryWarning();
        i = i + 1;
        dst[i] = (byte) geteccBucketSize();
        i = i + 1;

        NetworkToJavaConverter.shortTobyteArray(
                geteccBucketLeakRate(), dst, i);
        i = i + 2;
        dst[i] = (byte) getrestoreHotSpareOnInsertion();
        i = i + 1;
        dst[i] = (byte) getexposeEnclosureDevices();
        i = i + 1;
        dst[i] = (byte) getmaintainPdFailHistory();
        i = i + 1;
        dst[i] = (byte) getdisallowHostRequestReordering();
        i = i + 1;
        dst[i] = (byte) getAbortCCOnError();
        i = i + 1;
        dst[i] = (byte) getloadBalanceMode();
        i = i + 1;
        dst[i] = (byte) getdisableAutoDetectBackplane();
        i = i + 1;
        dst[i] = (byte) getSnapVDSpace();
        i = i + 1;
        // Copies only the first four bytes of the nested object's encoding into offsets 32 to 35,
        // so that encoding must be at least four bytes long. If the nested object is null, this
        // line throws NullPointerException.
        byte[] arr = OnOffProperties_MR_CTRL_PROP1.getByteArray();
        dst[i] = arr[0];
        i = i + 1;
        dst[i] = arr[1];
        i = i + 1;
        dst[i] = arr[2];
        i = i + 1;
        dst[i] = arr[3];
        i = i + 1;

        dst[i] = (byte) getAutoSnapVDSpace();
        i = i + 1;
        dst[i] = (byte) getViewSpace();
        i = i + 1;

        NetworkToJavaConverter.shortTobyteArray(
                getspinDownTime(), dst, i);
        i = i + 2;

        dst[i] = (byte) getdefaultLdPSPolicy();
        i = i + 1;
        dst[i] = (byte) getdisabledLdPSInterval();
        i = i + 1;

        NetworkToJavaConverter.shortTobyteArray(
                getdisabledLdPSTime(), dst, i);
        i = i + 2;

        dst[i] = (byte) getspinupEncDriveCount();
        i = i + 1;
        dst[i] = (byte) getspinupEncDelay();
        i = i + 1;

        // dst is allocated inside this call, so a caller can change it without affecting this
        // object.
        return dst;
    }

    public short getseqNum() {
        return seqNum;
    }

    public short getpredFailPollInterval() {
        return predFailPollInterval;
    }

    public short getintThrottleCount() {
        return intThrottleCount;
    }

    public short getintThrottleTimeUs() {
        return intThrottleTimeUs;
    }

    public char getrebuildRate() {
        return rebuildRate;
    }

    public char getpatrolReadRate() {
        return patrolReadRate;
    }

    public char getbgiRate() {
        return bgiRate;
    }

    public char getccRate() {
        return ccRate;
    }

    public char getreconRate() {
        return reconRate;
    }

    public char getcacheFlushInterval() {
        return cacheFlushInterval;
    }

    public char getspinupDriveCount() {
        return spinupDriveCount;
    }

    public char getspinupDelay() {
        return spinupDelay;
    }

    public char getclusterEnable() {
        return clusterEnable;
    }

    public char getcoercionMode() {
        return coercionMode;
    }

    public char getalarmEnable() {
        return alarmEnable;
    }

    public char getdisableAutoRebuild() {
        return disableAutoRebuild;
    }

    public char getdisableBatteryWarning() {
        return disableBatteryWarning;
    }

    public char geteccBucketSize() {
        return eccBucketSize;
    }

    public short geteccBucketLeakRate() {
        return eccBucketLeakRate;
    }

    public char getrestoreHotSpareOnInsertion() {
        return restoreHotSpareOnInsertion;
    }

    public char getexposeEnclosureDevices() {
        return exposeEnclosureDevices;
    }

    public char getmaintainPdFailHistory() {
        return maintainPdFailHistory;
    }

    public char getdisallowHostRequestReordering() {
        return disallowHostRequestReordering;
    }

    public byte getAbortCCOnError() {
        return abortCCOnError;
    }

    public char getloadBalanceMode() {
        return loadBalanceMode;
    }

    public char getdisableAutoDetectBackplane() {
        return disableAutoDetectBackplane;
    }

    public OnOffProperties_MR_CTRL_PROP getOnOffProperties_MR_CTRL_PROP() {
        return OnOffProperties_MR_CTRL_PROP1;
    }

    public short getspinDownTime() {
        return spinDownTime;
    }

    public byte getdefaultLdPSPolicy() {
        return defaultLdPSPolicy;
    }

    public byte getdisabledLdPSInterval() {
        return disabledLdPSInterval;
    }

    public short getdisabledLdPSTime() {
        return disabledLdPSTime;
    }

    public byte getspinupEncDriveCount() {
        return spinupEncDriveCount;
    }

    public byte getspinupEncDelay() {
        return spinupEncDelay;
    }

    public void setseqNum(short seqNum) {
        this.seqNum = seqNum;
    }

    /**
     * Private, like the setters for intThrottleCount, intThrottleTimeUs, spinupDriveCount,
     * spinupDelay and coercionMode, so these fields can only change from inside this class.
     */
    private void setpredFailPollInterval(short predFailPollInterval) {
        this.predFailPollInterval = predFailPollInterval;
    }

    private void setintThrottleCount(short intThrottleCount) {
        this.intThrottleCount = intThrottleCount;
    }

    private void setintThrottleTimeUs(short intThrottleTimeUs) {
        this.intThrottleTimeUs = intThrottleTimeUs;
    }

    public void setrebuildRate(char rebuildRate) {
        this.rebuildRate = rebuildRate;
    }

    public void setpatrolReadRate(char patrolReadRate) {
        this.patrolReadRate = patrolReadRate;
    }

    public void setbgiRate(char bgiRate) {
        this.bgiRate = bgiRate;
    }

    public void setccRate(char ccRate) {
        this.ccRate = ccRate;
    }

    public void setreconRate(char reconRate) {
        this.reconRate = reconRate;
    }

    /**
     * Accepts any char, but getByteArray keeps only the low byte, so a value above 255 does not
     * survive encoding.
     */
    public void setcacheFlushInterval(char cacheFlushInterval) {
        this.cacheFlushInterval = cacheFlushInterval;
    }

    private void setspinupDriveCount(char spinupDriveCount) {
        this.spinupDriveCount = spinupDriveCount;
    }

    private void setspinupDelay(char spinupDelay) {
        this.spinupDelay = spinupDelay;
    }

    public void setclusterEnable(char clusterEnable) {
        this.clusterEnable = clusterEnable;
    }

    private void setcoercionMode(char coercionMode) {
        this.coercionMode = coercionMode;
    }

    public void setalarmEnable(char alarmEnable) {
        this.alarmEnable = alarmEnable;
    }

    public void setdisableAutoRebuild(char disableAutoRebuild) {
        this.disableAutoRebuild = disableAutoRebuild;
    }

    public void setdisableBatteryWarning(char disableBatteryWarning) {
        this.disableBatteryWarning = disableBatteryWarning;
    }

    public void seteccBucketSize(char eccBucketSize) {
        this.eccBucketSize = eccBucketSize;
    }

    public void seteccBucketLeakRate(short eccBucketLeakRate) {
        this.eccBucketLeakRate = eccBucketLeakRate;
    }

    public void setrestoreHotSpareOnInsertion(char restoreHotSpareOnInsertion) {
        this.restoreHotSpareOnInsertion = restoreHotSpareOnInsertion;
    }

    public void setexposeEnclosureDevices(char exposeEnclosureDevices) {
        this.exposeEnclosureDevices = exposeEnclosureDevices;
    }

    public void setmaintainPdFailHistory(char maintainPdFailHistory) {
        this.maintainPdFailHistory = maintainPdFailHistory;
    }

    public void setdisallowHostRequestReordering(char disallowHostRequestReordering) {
        this.disallowHostRequestReordering = disallowHostRequestReordering;
    }

    public void setAbortCCOnError(byte abortCCOnError) {
        this.abortCCOnError = abortCCOnError;
    }

    public void setloadBalanceMode(char loadBalanceMode) {
        this.loadBalanceMode = loadBalanceMode;
    }

    public void setdisableAutoDetectBackplane(char disableAutoDetectBackplane) {
        this.disableAutoDetectBackplane = disableAutoDetectBackplane;
    }

    /**
     * Replaces the nested object by reference. Passing null makes the next getByteArray call throw
     * NullPointerException.
     */
    public void setOnOffProperties_MR_CTRL_PROP(OnOffProperties_MR_CTRL_PROP prop) {
        this.OnOffProperties_MR_CTRL_PROP1 = prop;
    }

    public void setspinDownTime(short spinDownTime) {
        this.spinDownTime = spinDownTime;
    }

    public void setdefaultLdPSPolicy(byte defaultLdPSPolicy) {
        this.defaultLdPSPolicy = defaultLdPSPolicy;
    }

    public void setdisabledLdPSInterval(byte disabledLdPSInterval) {
        this.disabledLdPSInterval = disabledLdPSInterval;
    }

    public void setdisabledLdPSTime(short disabledLdPSTime) {
        this.disabledLdPSTime = disabledLdPSTime;
    }

    public void setspinupEncDriveCount(byte spinupEncDriveCount) {
        this.spinupEncDriveCount = spinupEncDriveCount;
    }

    public void setspinupEncDelay(byte spinupEncDelay) {
        this.spinupEncDelay = spinupEncDelay;
    }

    /**
     * @return the autoSnapVDSpace
     */
    public byte getAutoSnapVDSpace() {
        return autoSnapVDSpace;
    }

    /**
     * @param autoSnapVDSpace the autoSnapVDSpace to set
     */
    public void setAutoSnapVDSpace(byte autoSnapVDSpace) {
        this.autoSnapVDSpace = autoSnapVDSpace;
    }

    /**
     * @return the viewSpace
     */
    public byte getViewSpace() {
        return viewSpace;
    }

    /**
     * @param viewSpace the viewSpace to set
     */
    public void setViewSpace(byte viewSpace) {
        this.viewSpace = viewSpace;
    }

    /**
     * @return the snapVDSpace
     */
    public byte getSnapVDSpace() {
        return snapVDSpace;
    }

    /**
     * @param snapVDSpace the snapVDSpace to set
     */
    public void setSnapVDSpace(byte snapVDSpace) {
        this.snapVDSpace = snapVDSpace;
    }
}
