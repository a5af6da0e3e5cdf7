/*
 * Decodes one 32-bit status word from a byte buffer into separate flags, one per bit, and exposes
 * them through getters. The constructor converts the four bytes at the given offset with
 * NetworkToJavaConverter.byteArrayToInt. It then asks KernelConstants.getBitValue for each bit in
 * turn and stores each result through the matching setter, which callers can also use to overwrite
 * a flag later.
 */
package RalviNex.LibraryAPI.StoreLib;

import Services.KernelConstants;
import Services.NetworkToJavaConverter;

/**
 * This class holds on to the adapter status
 * bits of the MR_CTRL_INFO structure.
 */

public class AdapterStatus_MR_CTRL_INFO
{
    /**
     * Each field holds the raw value getBitValue returned for one bit position; the getters below
     * turn most of them into booleans.
     */
    private int supportPdFwDownload = 0;
    private int lockKeyAssigned = 0;
    private int lockKeyFailed = 0;
    private int lockKeyNotBackedup = 0;
    private int biosNotDetected = 0;
    private int cacheIsPinned = 0;
    private int lockKeyRebootRequired = 0;
    private int SSCPolicyWB = 0;


    public boolean isSupportPDFwDownload()
    { return supportPdFwDownload != 0; }

    public boolean isLockKeyAssigned(){ return lockKeyAssigned != 0;}
    public boolean isLockKeyFailed() { return lockKeyFailed != 0;}
    public boolean isLockKeyNotBackedUp(){return lockKeyNotBackedup != 0;}
    public boolean isBiosNotDetected(){return biosNotDetected != 0;}
    /**
     * Unlike its neighbours, this returns the stored value itself rather than a boolean.
     */
    public int cacheIsPinned(){return cacheIsPinned;}
    /**
     * This getter and isSSCPolicyWB are true only when the stored value is exactly 1, while the
     * getters above accept any non-zero value.
     */
    public boolean isLockKeyRebootRequired(){return lockKeyRebootRequired == 1;}
    public boolean isSSCPolicyWB() { return SSCPolicyWB == 1; }

    public void setSupportPDFWDownload(int supportPdFwDownload) {
        this.supportPdFwDownload = supportPdFwDownload;}
    public void setLockKeyAssigned(int lockKeyAssigned) {
        this.lockKeyAssigned = lockKeyAssigned;}
    public void setLockKeyFailed(int lockKeyFailed) {
        this.lockKeyFailed = lockKeyFailed;}
    public void setLockKeyNotBackedUp(int lockKeyNotBackedup) {
        this.lockKeyNotBackedup = lockKeyNotBackedup;}
    public void setBiosNotDetected(int biosNotDetected) {
        this.biosNotDetected = biosNotDetected;}
    public void setCacheIsPinned(int cacheIsPinned) {
        this.cacheIsPinned = cacheIsPinned;}
    public void setLockKeyRebootRequired(int lockKeyRebootRequired) {
        this.lockKeyRebootRequired = lockKeyRebootRequired;}
    public void setSSCPolicyWB(int SSCPolicyWB) {
        this.SSCPolicyWB = SSCPolicyWB;}

    /**
     * The buffer must hold four bytes from offset onward for byteArrayToInt to read. mask is a bit
     * index, not a bit mask: it counts 0 through 6, then goes to 10.
     */
    public AdapterStatus_MR_CTRL_INFO(byte[] adapterStatusBuffer, int offset){

        int statusByte = NetworkToJavaConverter.byteArrayToInt(adapterStatusBuffer, offset);

        int mask = 0;

        // Process each bit and assign the values in the status word

         // Bit 0
        setSupportPDFWDownload(KernelConstants.getBitValue(statusByte, mask));

        // Bit 1
        mask++;
        setLockKeyAssigned(KernelConstants.getBitValue(statusByte, mask));
        
        // Bit 2
        mask++;
        setLockKeyFailed(KernelConstants.getBitValue(statusByte, mask));

        // Bit 3
        mask++;
        setLockKeyNotBackedUp(KernelConstants.getBitValue(statusByte, mask));

        // Bit 4
        mask++;
        setBiosNotDetected(KernelConstants.getBitValue(statusByte, mask));

        // Bit 5
        mask++;
        setCacheIsPinned(KernelConstants.getBitValue(statusByte, mask));

        // Bit 6
        mask++;
        // Bit 6 ends the consecutive run; after it, mask goes from 6 to 10 in one step, so bits 7,
        // 8 and 9 are never read.
        setLockKeyRebootRequired(KernelConstants.getBitValue(statusByte, mask));

        // Bit 7,8,9 reserved
        mask += 4;
        // Bit 10
        setSSCPolicyWB(KernelConstants.getBitValue(statusByte, mask));



    }
}
