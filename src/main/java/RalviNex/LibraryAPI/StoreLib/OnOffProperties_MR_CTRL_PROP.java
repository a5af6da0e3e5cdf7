/*
 * Holds controller on/off options that are packed one per bit in a 32-bit word, with each option
 * kept in its own int field. The constructor reads the word from a buffer and stores bits 0
 * through 17 in a fixed order. The accessors read or replace single flags, and getByteArray
 * rebuilds four bytes from the current fields. Some flags are returned as raw ints and others as
 * booleans.
 */
package RalviNex.LibraryAPI.StoreLib;

import Services.KernelConstants;
import Services.NetworkToJavaConverter;

public class OnOffProperties_MR_CTRL_PROP
{

    public OnOffProperties_MR_CTRL_PROP(byte data[], int offset)
    {
        copyBackDisabled = 0;
        SMARTerEnabled = 0;
        prCorrectUnconfiguredAreas = 0;
        useFdeOnly = 0;
        ncqStatus = 0;
        SSDSMARTerEnabled = 0;
        SSDPatrolReadEnabled = 0;
        enableSpinDownUnconfigured = 0;
        autoEnhancedImport = 0;
        enableSecretKeyControl = 0;
        disableOnlineCtrlReset = 0;
        allowBootWithPinnedCache = 0;
        disableSpinDownHS = 0;
        enableJBOD = 0;
        disableCacheBypass = 0;
        useDiskActivityForLocate = 0;
        enablePI = 0;
        preventPIImport = 0;
        // bitIndex goes up by one per flag, so the order of the setter calls below decides which
        // bit each flag comes from.
        int bitIndex = 0;
        // one flag per bit of a 32-bit word
        int bits = NetworkToJavaConverter.byteArrayToInt(data, offset);
        // Order from bit 0: copyBackDisabled, SMARTerEnabled, prCorrectUnconfiguredAreas,
        // useFdeOnly, ncqStatus, SSDSMARTerEnabled, SSDPatrolReadEnabled,
        // enableSpinDownUnconfigured (7), autoEnhancedImport (8), enableSecretKeyControl,
        // disableOnlineCtrlReset, allowBootWithPinnedCache, disableSpinDownHS, enableJBOD (13),
        // disableCacheBypass, useDiskActivityForLocate (15), enablePI (16) and preventPIImport
        // (17). Bits 18 to 31 are not read.
        setCopyBackDisabled(KernelConstants.getBitValue(bits, bitIndex));
        bitIndex++;
        setSMARTerEnabled(KernelConstants.getBitValue(bits, bitIndex));
        bitIndex++;
        setprCorrectUnconfiguredAreas(KernelConstants.getBitValue(bits, bitIndex));
        bitIndex++;
        setUseFdeOnly(KernelConstants.getBitValue(bits, bitIndex));
        bitIndex++;
        setncqStatus(KernelConstants.getBitValue(bits, bitIndex));
        bitIndex++;
        setSSDSmartErEnabled(KernelConstants.getBitValue(bits, bitIndex));
        bitIndex++;
        setSSDPatrolReadEnabled(KernelConstants.getBitValue(bits, bitIndex));
        bitIndex++;
        setEnableSpinDownUnconfigured(KernelConstants.getBitValue(bits, bitIndex));
        bitIndex++;
        setAutoEnhancedImport(KernelConstants.getBitValue(bits, bitIndex));
        bitIndex++;
        setenableSecretKeyControl(KernelConstants.getBitValue(bits, bitIndex));
        bitIndex++;
        setdisableOnlineCtrlReset(KernelConstants.getBitValue(bits, bitIndex));
        bitIndex++;
        setallowBootWithPinnedCache(KernelConstants.getBitValue(bits, bitIndex));
        bitIndex++;
        setdisableSpinDownHS(KernelConstants.getBitValue(bits, bitIndex));
        bitIndex++;
        setEnableJBOD(KernelConstants.getBitValue(bits, bitIndex));
        bitIndex++;
        setDisableCacheBypass(KernelConstants.getBitValue(bits, bitIndex));
        bitIndex++;
        setUseDiskActivityForLocate(KernelConstants.getBitValue(bits, bitIndex));
        bitIndex++;
        // setDisablePI stores into enablePI, so bit 16 ends up in the field that getEnablePI
        // returns.
        setDisablePI(KernelConstants.getBitValue(bits, bitIndex));
        bitIndex++;
        setPreventPIImport(KernelConstants.getBitValue(bits, bitIndex));
    }

    /**
     * Returns the stored int as it is, with no conversion to a boolean.
     */
    public int getCopyBackDisabled()
    {
        return copyBackDisabled;
    }

    public int getSMARTerEnabled()
    {
        return SMARTerEnabled;
    }

    public int getprCorrectUnconfiguredAreas()
    {
        return prCorrectUnconfiguredAreas;
    }

    /**
     * True only when the stored value is exactly 1. If a setter stores 2, this returns false,
     * while getByteArray still encodes any nonzero value as a set bit.
     */
    public boolean getUseFdeOnly()
    {
        return useFdeOnly == 1;
    }

    public boolean isSpinDownUnconfiguredDrivesEnabled()
    {
        return enableSpinDownUnconfigured == 1;
    }

    public boolean isSSDSmartErEnabled()
    {
        return SSDSMARTerEnabled == 1;
    }

    public boolean isSSDPatrolReadEnabled()
    {
        return SSDPatrolReadEnabled == 1;
    }

    public boolean isAutoEnhancedImport()
    {
        return autoEnhancedImport == 1;
    }

    public boolean isenableSecretKeyControl()
    {
        return enableSecretKeyControl == 1;
    }

    public boolean isdisableOnlineCtrlReset()
    {
        return disableOnlineCtrlReset == 1;
    }

    public boolean isallowBootWithPinnedCache()
    {
        return allowBootWithPinnedCache == 1;
    }

    public boolean isdisableSpinDownHS()
    {
        return disableSpinDownHS == 1;
    }

    public int getncqStatus()
    {
        return ncqStatus;
    }

    /**
     * Reports preventPIImport, the flag taken from bit 17.
     */
    public boolean isprotectForeignLDPI()
    {
        return preventPIImport == 1;
    }

    public void setCopyBackDisabled(int value)
    {
        copyBackDisabled = value;
    }

    public void setSMARTerEnabled(int value)
    {
        SMARTerEnabled = value;
    }

    public void setprCorrectUnconfiguredAreas(int value)
    {
        prCorrectUnconfiguredAreas = value;
    }

    public void setUseFdeOnly(int value)
    {
        useFdeOnly = value;
    }

    public void setncqStatus(int value)
    {
        ncqStatus = value;
    }

    public void setSSDSmartErEnabled(int value)
    {
        SSDSMARTerEnabled = value;
    }

    public void setSSDPatrolReadEnabled(int value)
    {
        SSDPatrolReadEnabled = value;
    }

    public void setEnableSpinDownUnconfigured(int value)
    {
        enableSpinDownUnconfigured = value;
    }

    public void setAutoEnhancedImport(int value)
    {
        autoEnhancedImport = value;
    }

    public void setenableSecretKeyControl(int value)
    {
        enableSecretKeyControl = value;
    }

    public void setdisableOnlineCtrlReset(int value)
    {
        disableOnlineCtrlReset = value;
    }

    public void setallowBootWithPinnedCache(int value)
    {
        allowBootWithPinnedCache = value;
    }

    public void setdisableSpinDownHS(int value)
    {
        disableSpinDownHS = value;
    }

    /**
     * Puts flag n into bit n%8 of byte n/8, in the constructor's order, and writes any nonzero
     * field as 1. Byte 2 uses only its two low bits and byte 3 is always zero. For example, if
     * only enableJBOD (flag 13) is set, result[1] is 32 and the other bytes are 0.
     */
    public byte[] getByteArray()
    {
        byte result[] = new byte[4];
        result[0] = (byte)((copyBackDisabled != 0 ? 1 : 0) | (SMARTerEnabled != 0 ? 2 : 0) | (prCorrectUnconfiguredAreas != 0 ? 4 : 0) | (useFdeOnly != 0 ? 8 : 0) | (ncqStatus != 0 ? 16 : 0) | (SSDSMARTerEnabled != 0 ? 32 : 0) | (SSDPatrolReadEnabled != 0 ? 64 : 0) | (enableSpinDownUnconfigured != 0 ? 128 : 0));
        result[1] = (byte)((autoEnhancedImport != 0 ? 1 : 0) | (enableSecretKeyControl != 0 ? 2 : 0) | (disableOnlineCtrlReset != 0 ? 4 : 0) | (allowBootWithPinnedCache != 0 ? 8 : 0) | (disableSpinDownHS != 0 ? 16 : 0) | (enableJBOD != 0 ? 32 : 0) | (disableCacheBypass != 0 ? 64 : 0) | (useDiskActivityForLocate != 0 ? 128 : 0));
        result[2] = (byte)((enablePI != 0 ? 1 : 0) | (preventPIImport != 0 ? 2 : 0));
        result[3] = 0;
        return result;
    }

    public int getEnableJBOD()
    {
        return enableJBOD;
    }

    public void setEnableJBOD(int value)
    {
        enableJBOD = value;
    }

    public int getDisableCacheBypass()
    {
        return disableCacheBypass;
    }

    public void setDisableCacheBypass(int value)
    {
        disableCacheBypass = value;
    }

    public int getUseDiskActivityForLocate()
    {
        return useDiskActivityForLocate;
    }

    public void setUseDiskActivityForLocate(int value)
    {
        useDiskActivityForLocate = value;
    }

    public int getEnablePI()
    {
        return enablePI;
    }

    /**
     * Writes enablePI, the field decoded from bit 16 and encoded at bit 0 of byte 2.
     */
    public void setDisablePI(int value)
    {
        enablePI = value;
    }

    public int getPreventPIImport()
    {
        return preventPIImport;
    }

    /**
     * preventPIImport is encoded at bit 1 of byte 2, and isprotectForeignLDPI reads it only when
     * it is exactly 1.
     */
    public void setPreventPIImport(int value)
    {
        preventPIImport = value;
    }

    private int copyBackDisabled;
    private int SMARTerEnabled;
    private int prCorrectUnconfiguredAreas;
    private int useFdeOnly;
    private int ncqStatus;
    private int SSDSMARTerEnabled;
    private int SSDPatrolReadEnabled;
    private int enableSpinDownUnconfigured;
    private int autoEnhancedImport;
    private int enableSecretKeyControl;
    private int disableOnlineCtrlReset;
    private int allowBootWithPinnedCache;
    private int disableSpinDownHS;
    private int enableJBOD;
    private int disableCacheBypass;
    private int useDiskActivityForLocate;
    private int enablePI;
    private int preventPIImport;
}
