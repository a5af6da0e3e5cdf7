/*
 * Decodes a controller's hardware-present flags from a byte buffer into separate int fields. The
 * first int read at offset supplies bits 0 to 7, which go to bbu, alarm, nvram, uart, memory,
 * flash, TPM and expander in that order. A second int, read one byte further on, supplies bits 0
 * to 3 to the upgrade-key and temperature-sensor fields. Each bit is extracted by
 * KernelConstants.getBitValue, and the getters return the stored values unchanged.
 */
package RalviNex.LibraryAPI.StoreLib;

import Services.KernelConstants;
import Services.NetworkToJavaConverter;

public class hwPresent_MR_CTRL_INFO {
    /**
     * Every flag starts at 0 and then receives whatever getBitValue returns for its bit position.
     */
    private int bbu = 0;
    private int alarm = 0;
    private int nvram = 0;
    private int uart = 0;
    private int memory = 0;
    private int flash = 0;
    private int TPM = 0;
    private int expander = 0;
    private int upgradeKey = 0;
    private int upgradeKeyNotSupported = 0;
    private int tempSensorROC = 0;
    private int tempSensorCtrl = 0;

    public hwPresent_MR_CTRL_INFO(byte[] data, int offset) {
        int index1 = 0;

        // The bit position rises by one after each setter, so the order of these calls fixes which
        // bit each field receives.
        int i = NetworkToJavaConverter.byteArrayToInt(data, offset);
        setbbu(KernelConstants.getBitValue(i, index1));
        index1++;
        setalarm(KernelConstants.getBitValue(i, index1));
        index1++;
        setnvram(KernelConstants.getBitValue(i, index1));
        index1++;
        setuart(KernelConstants.getBitValue(i, index1));
        index1++;
        setmemory(KernelConstants.getBitValue(i, index1));
        index1++;
        setflash(KernelConstants.getBitValue(i, index1));
        index1++;
        setTPM(KernelConstants.getBitValue(i, index1));
        index1++;
        setExpander(KernelConstants.getBitValue(i, index1));
        // The offset moves forward by one byte, not four. The second int therefore begins at the
        // original offset+1 and covers three of the bytes already read.
        offset++;

        // A fresh counter restarts the bit positions at 0 for the second int.
        int bitPos = 0;
        i = NetworkToJavaConverter.byteArrayToInt(data, offset);

        setUpgradeKey(KernelConstants.getBitValue(i, bitPos));
        bitPos++;
        setUpgradeKeyNotSupported(KernelConstants.getBitValue(i, bitPos));
        bitPos++;

        // tempSensorROC takes bit 2 and tempSensorCtrl takes bit 3 of the second int.
        setTempSensorRoc(KernelConstants.getBitValue(i, bitPos));
        bitPos++;

        setTempSensorCtrl(KernelConstants.getBitValue(i, bitPos));
    }

    public int getbbu() {
        return this.bbu;
    }

    public int getalarm() {
        return this.alarm;
    }

    public int getnvram() {
        return this.nvram;
    }

    public int getuart() {
        return this.uart;
    }

    public int getmemory() {
        return this.memory;
    }

    public int getflash() {
        return this.flash;
    }

    public int getTPM() {
        return this.TPM;
    }

    public int getExpander() {
        return this.expander;
    }

    public int getUpgradeKeyNotSupported() {
        return this.upgradeKeyNotSupported;
    }

    private void setbbu(int bbu) {
        this.bbu = bbu;
    }

    private void setalarm(int alarm) {
        this.alarm = alarm;
    }

    private void setnvram(int nvram) {
        this.nvram = nvram;
    }

    private void setuart(int uart) {
        this.uart = uart;
    }

    private void setmemory(int memory) {
        this.memory = memory;
    }
    
    public void setflash(int flash) {
        this.flash = flash;
    }

    private void setExpander(int expander) {
        this.expander = expander;
    }

    public void setTPM(int tpm) {
        this.TPM = tpm;
    }

    public void setUpgradeKeyNotSupported(int upgradeKeyNotSupported) {
        this.upgradeKeyNotSupported = upgradeKeyNotSupported;
    }

	public int getUpgradeKey() {
		return upgradeKey;
	}

	public void setUpgradeKey(int upgradeKey) {
		this.upgradeKey = upgradeKey;
	}

	public int getTempSensorROC() {
		return tempSensorROC;
	}

	public void setTempSensorRoc(int tempSensorROC) {
		this.tempSensorROC = tempSensorROC;
	}

	public int getTempSensorCtrl() {
		return tempSensorCtrl;
	}

	public void setTempSensorCtrl(int tempSensorCtrl) {
		this.tempSensorCtrl = tempSensorCtrl;
	}
}
