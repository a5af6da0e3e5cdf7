/*
 * Turns one 32-bit battery firmware status word into eighteen single-bit flags. The constructor
 * reads four bytes at the given offset with NetworkToJavaConverter.byteArrayToInt, then pulls bits
 * 0 to 17 in order through KernelConstants.getBitValue, narrowing each result to a byte and
 * storing it through its setter. The getters report each flag as true for any non-zero stored
 * byte, and the setters let callers overwrite flags after parsing.
 */
package RalviNex.LibraryAPI.StoreLib;

import Services.KernelConstants;
import Services.NetworkToJavaConverter;

public class MR_BBU_FW_STATUS {
    /**
     * Each flag field holds the byte-cast bit value for one position, in the order the constructor
     * reads them: packMissing is bit 0 and microcodeUpdateReqd is bit 17.
     */
    private byte packMissing;
    private byte voltageLow;
    private byte temperatureHigh;
    private byte chargeActive;
    private byte dischargeActive;
    private byte learnCycleRequested;
    private byte learnCycleActive;
    private byte learnCycleFailed;
    private byte learnCycleTimeout;
    private byte i2cErrorsDetected;
    private byte replacePack;
    private byte remainingCapacityLow;
    private byte periodicLearnRequired;
    private byte transparentLearn;
    private byte noSpace;
    private byte predictiveFailure;
    private byte premiumFeatureReqd;
    private byte microcodeUpdateReqd;
    /**
     * The constructor does not fill this field; it stays 0 unless setreserved is called.
     */
    private int reserved;

    /**
     * The buffer needs four bytes from offset onward. mask is a bit index, and the post-increment
     * passes the current index to getBitValue before advancing it, so the order of these calls
     * fixes which bit each flag gets; reordering them would shift the mapping.
     */
    public MR_BBU_FW_STATUS(byte[] BBUFWStatusBuffer, int offset){
        int mask = 0;
        // For example, if this int is 0x9, bit positions 0 and 3 are the set ones, and they feed
        // packMissing and chargeActive; every other flag reads a clear bit.
        int FWStatusBytesInt = NetworkToJavaConverter.byteArrayToInt(BBUFWStatusBuffer, offset);
        setpackMissing((byte)KernelConstants.getBitValue(FWStatusBytesInt, mask++));
        setvoltageLow((byte)KernelConstants.getBitValue(FWStatusBytesInt, mask++));
        settemperatureHigh((byte)KernelConstants.getBitValue(FWStatusBytesInt, mask++));
        setchargeActive((byte)KernelConstants.getBitValue(FWStatusBytesInt, mask++));
        setdischargeActive((byte)KernelConstants.getBitValue(FWStatusBytesInt, mask++));
        setlearnCycleRequested((byte)KernelConstants.getBitValue(FWStatusBytesInt, mask++));
        setlearnCycleActive((byte)KernelConstants.getBitValue(FWStatusBytesInt, mask++));
        setlearnCycleFailed((byte)KernelConstants.getBitValue(FWStatusBytesInt, mask++));
        setlearnCycleTimeout((byte)KernelConstants.getBitValue(FWStatusBytesInt, mask++));
        seti2cErrorsDetected((byte)KernelConstants.getBitValue(FWStatusBytesInt, mask++));
        setreplacePack((byte)KernelConstants.getBitValue(FWStatusBytesInt, mask++));
        setremainingCapacityLow((byte)KernelConstants.getBitValue(FWStatusBytesInt, mask++));
        setperiodicLearnRequired((byte)KernelConstants.getBitValue(FWStatusBytesInt, mask++));
        settransparentLearn((byte)KernelConstants.getBitValue(FWStatusBytesInt, mask++));
        setnoSpace((byte)KernelConstants.getBitValue(FWStatusBytesInt, mask++));
        setpredictiveFailure((byte)KernelConstants.getBitValue(FWStatusBytesInt, mask++));
        setpremiumFeatureReqd((byte)KernelConstants.getBitValue(FWStatusBytesInt, mask++));
        // Bit 17 is the last one read; bits 18 to 31 of the word are not stored anywhere in this
        // object.
        setmicrocodeUpdateReqd((byte)KernelConstants.getBitValue(FWStatusBytesInt, mask++));

    }

    /**
     * Each getter compares the stored byte with 0, so any non-zero value counts as set.
     */
    public boolean getpackMissing() { return packMissing != 0; }
    public boolean getvoltageLow() { return  voltageLow !=0; }
    public boolean gettemperatureHigh() { return temperatureHigh != 0; }
    public boolean getchargeActive() { return chargeActive != 0;}
    public boolean getdischargeActive() { return dischargeActive != 0; }
    public boolean getlearnCycleRequested() { return learnCycleRequested != 0; }
    public boolean getlearnCycleActive() { return learnCycleActive != 0; }
    public boolean getlearnCycleFailed() { return learnCycleFailed != 0; }
    public boolean getlearnCycleTimeout() { return learnCycleTimeout != 0; }
    public boolean geti2cErrorsDetected() { return i2cErrorsDetected != 0; }
    public boolean getreplacePack() { return replacePack != 0; }
    public boolean getremainingCapacityLow() { return remainingCapacityLow != 0; }
    public boolean getperiodicLearnRequired() { return periodicLearnRequired != 0; }
    public boolean gettransparentLearn() { return transparentLearn != 0; }
    public boolean getnoSpace() { return noSpace != 0; }
    public boolean getpredictiveFailure() { return predictiveFailure != 0; }
    public boolean getpremiumFeatureReqd() { return premiumFeatureReqd != 0; }
    public boolean getmicrocodeUpdateReqd() { return microcodeUpdateReqd != 0; }

    public int getreserved() { return reserved; }

    /**
     * The setters store the byte as given with no range check, so a value other than 0 or 1 is
     * kept, and it still reads as true if it is non-zero.
     */
    public void setpackMissing(byte packMissing) { this.packMissing = packMissing; }
    public void setvoltageLow(byte voltageLow) { this.voltageLow = voltageLow; }
    public void settemperatureHigh(byte temperatureHigh) { this.temperatureHigh = temperatureHigh; }
    public void setchargeActive(byte chargeActive) { this.chargeActive = chargeActive; }
    public void setdischargeActive(byte dischargeActive) { this.dischargeActive = dischargeActive; }
    public void setlearnCycleRequested(byte learnCycleRequested) { this.learnCycleRequested = learnCycleRequested; }
    public void setlearnCycleActive(byte learnCycleActive) { this.learnCycleActive = learnCycleActive; }
    public void setlearnCycleFailed(byte learnCycleFailed) { this.learnCycleFailed = learnCycleFailed; }
    public void setlearnCycleTimeout(byte learnCycleTimeout) { this.learnCycleTimeout = learnCycleTimeout; }
    public void seti2cErrorsDetected(byte i2cErrorsDetected) { this.i2cErrorsDetected = i2cErrorsDetected; }
    public void setreplacePack(byte replacePack) { this.replacePack = replacePack; }
    public void setremainingCapacityLow(byte remainingCapacityLow) { this.remainingCapacityLow = remainingCapacityLow; }
    public void setperiodicLearnRequired(byte periodicLearnRequired) { this.periodicLearnRequired = periodicLearnRequired; }
    public void settransparentLearn(byte transparentLearn) { this.transparentLearn = transparentLearn; }
    public void setnoSpace(byte noSpace) { this.noSpace = noSpace; }
    public void setpredictiveFailure(byte predictiveFailure) { this.predictiveFailure = predictiveFailure; }
    public void setpremiumFeatureReqd(byte premiumFeatureReqd) { this.premiumFeatureReqd = premiumFeatureReqd; }
    public void setmicrocodeUpdateReqd(byte microcodeUpdateReqd) { this.microcodeUpdateReqd = microcodeUpdateReqd; }
    public void setreserved(int reserved) { this.reserved = reserved; }

}
