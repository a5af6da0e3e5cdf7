/*
 * Decodes a 32-bit word of physical-drive operation flags from a byte buffer, reading it once with
 * NetworkToJavaConverter.byteArrayToInt and splitting it into fields with
 * KernelConstants.getBitValue. The constructor does all the work; getters return the raw values
 * for the three force flags and booleans for the four support flags.
 */
package RalviNex.LibraryAPI.StoreLib;

import Services.KernelConstants;
import Services.NetworkToJavaConverter;

public class pdOperations_MR_CTRL_INFO {
    private int forceOnline;

    private int forceOffline;

    private int forceRebuild;

    private int reserved;
    
    private int supportPowerState;
    private int setPowerStateForCfg;
    private int supportT10PowerState;
    private int supportTemperature;
    
    public pdOperations_MR_CTRL_INFO(byte[] b, int offset )
    {
        supportPowerState=0;
        setPowerStateForCfg=0;
        supportT10PowerState=0;
        supportTemperature=0;
        
        // The word is read once and every flag below comes from this one value, so all fields
        // reflect the same snapshot of the buffer.
        int offlineVal = NetworkToJavaConverter.byteArrayToInt(b, offset);
        int i=0;

        setforceOnline(KernelConstants.getBitValue(offlineVal,i));
        i++;

        setforceOffline(KernelConstants.getBitValue(offlineVal,i));
        i++;

        setforceRebuild(KernelConstants.getBitValue(offlineVal, i));
        // bits 3 to 7 are reserved
        i=8;

        setSupportPowerState(KernelConstants.getBitValue(offlineVal, i));
        i++;
        setPowerStateForConfig(KernelConstants.getBitValue(offlineVal, i));
        i++;
        setSupportT10PowerState(KernelConstants.getBitValue(offlineVal, i));
        i++;
        setSupportTemperature(KernelConstants.getBitValue(offlineVal, i));
    }

	public int getforceOnline() {
		return forceOnline;
	}

	public int getforceOffline() {
		return forceOffline;
	}
	public int getforceRebuild() {
		return forceRebuild;
	}
	/**
	 * Each of these is-methods returns true only when its field is exactly 1; 0 or any other value
	 * gives false.
	 */
	public boolean isSupportPowerState() {
		return supportPowerState == 1 ? true : false;
	}
	public boolean isPowerStateForConfig() {
		return setPowerStateForCfg == 1 ? true : false;
	}
	public boolean isSupportT10PowerState() {
		return supportT10PowerState == 1 ? true : false;
	}
	public boolean isSupportTemperature() {
		return supportTemperature == 1 ? true : false;
	}
	
	
	public int getreserved() {
		return reserved;
	}

	private void setforceOnline(int forceOnline) {
		this.forceOnline = forceOnline;
	}

	private void setforceOffline(int forceOffline) {
		this.forceOffline = forceOffline;
	}
	
	private void setforceRebuild(int forceRebuild) {
		this.forceRebuild = forceRebuild;
	}
	private void setSupportPowerState(int supportPowerState) {
		this.supportPowerState = supportPowerState;
	}
	private void setPowerStateForConfig(int setPowerStateForCfg) {
		this.setPowerStateForCfg = setPowerStateForCfg;
	}
	/**
	 * These two setters take a byte, which getBitValue's result is passed as directly, and it
	 * widens into the int field.
	 */
	private void setSupportT10PowerState(byte supportT10PowerState) {
		this.supportT10PowerState = supportT10PowerState;
	}
	private void setSupportTemperature(byte supportTemperature) {
		this.supportTemperature = supportTemperature;
	}

	private void setreserved(int reserved) {
		this.reserved = reserved;
	}
}
