/*
 * Decodes a 32-bit word of logical-drive operation flags from a byte buffer into separate int
 * fields, all within the constructor. Each step re-reads the same word with
 * NetworkToJavaConverter.byteArrayToInt at the given offset and isolates one bit, and the running
 * index i decides which bit feeds which field. The first six fields keep their masked bit in
 * place, while the later ones take KernelConstants.getBitValue of bits 9 through 16. Getters
 * expose the results, and several setters are public, so callers can overwrite a decoded value
 * after construction.
 */
package RalviNex.LibraryAPI.StoreLib;

import Services.KernelConstants;
import Services.NetworkToJavaConverter;

public class ldOperations_MR_CTRL_INFO {
    private int readPolicy;

    private int writePolicy;

    private int ioPolicy;

    private int accessPolicy;

    private int diskCachePolicy;

    private int reconstruction;

    private int reserved;
    private int supportLDBBM;
    private int supportPowerSavings;
    private int supportFastPath;
    private int performanceMetrics;
    private int supportPSMaxWithCache;
    private int supportBreakMirror;
    private int supportSSCWriteBack;
    private int supportSSCRaid5;
    
    public ldOperations_MR_CTRL_INFO(byte[] b, int offset)
    {
        int i = 0;
        setreadPolicy(NetworkToJavaConverter.byteArrayToInt(b, offset)
           & (1 << i));
        i++;

        // Masking with 1 << i leaves the bit at its own position, so writePolicy is 0 or 2 rather
        // than 0 or 1; by the same rule ioPolicy is 0 or 4, accessPolicy is 0 or 8 and
        // diskCachePolicy is 0 or 16.
        setwritePolicy(NetworkToJavaConverter.byteArrayToInt(b, offset)
           & (1 << i));
        i++;

        setioPolicy(NetworkToJavaConverter.byteArrayToInt(b, offset)
           & (1 << i));
        i++;

        setaccessPolicy(NetworkToJavaConverter.byteArrayToInt(b, offset)
           & (1 << i));
        i++;

        setdiskCachePolicy(NetworkToJavaConverter.byteArrayToInt(b, offset)
           & (1 << i));
        i++;

        // reconstruction is 0 or 32 (bit 5); i is 5 after this step, and adding 4 moves it to 9,
        // past the three reserved bits, so supportLDBBM reads bit 9.
        setreconstruction(NetworkToJavaConverter.byteArrayToInt(b, offset)
           & (1 << i));
        // bits 6 to 8 are reserved
        i=i+4;
        // From here on each flag comes from getBitValue rather than a mask, and the call order
        // alone sets the layout: LDBBM bit 9, fast path 10, performance metrics 11, power savings
        // 12, PS max with cache 13, break mirror 14, SSC write-back 15; moving or inserting a call
        // shifts every later field onto a different bit.
        setsupportLDBBM(KernelConstants.getBitValue(
          NetworkToJavaConverter.byteArrayToInt(b, offset),i));
        i++;
        setSupportFastPath  (KernelConstants.getBitValue(
          NetworkToJavaConverter.byteArrayToInt(b, offset),i));
        i++;
        setperformanceMetrics (KernelConstants.getBitValue(
          NetworkToJavaConverter.byteArrayToInt(b, offset),i));
        i++;
        setSupportPowerSavings(KernelConstants.getBitValue(
          NetworkToJavaConverter.byteArrayToInt(b, offset),i));
        i++;
        setSupportPSMaxWithCache(KernelConstants.getBitValue(
          NetworkToJavaConverter.byteArrayToInt(b, offset),i));
        i++;
        setSupportBreakMirror(KernelConstants.getBitValue(
          NetworkToJavaConverter.byteArrayToInt(b, offset),i));
        i++;
        setsupportSSCWriteBack(KernelConstants.getBitValue(
          NetworkToJavaConverter.byteArrayToInt(b, offset),i));
        i++;
        // i is 16 here, the last bit this class reads, so bits 17 to 31 of the word are ignored.
        setsupportSSCRaid5(KernelConstants.getBitValue(
          NetworkToJavaConverter.byteArrayToInt(b, offset),i));
    }

	public int getreadPolicy() {
		return readPolicy;
	}

	public int getwritePolicy() {
		return writePolicy;
	}

	public int getioPolicy() {
		return ioPolicy;
	}
	
	public int getaccessPolicy() {
		return accessPolicy;
	}
	
	
	public int getdiskCachePolicy() {
		return diskCachePolicy;
	}
	public int getreconstruction() {
		return reconstruction;
	}
	public int getsupportLDBBM() {
		return supportLDBBM;
	}
	public int getperformanceMetrics() {
		return performanceMetrics;
	}
	public int getSupportPowerSavings() {
		return supportPowerSavings;
	}

	public int getSupportPSMaxWithCache() {
		return supportPSMaxWithCache;
	}

	public int getSupportBreakMirror() {
		return supportBreakMirror;
	}

	public int getSupportFastPath() {
		return supportFastPath;
	}

	/**
	 * True only when the stored value is exactly 1; any other value, including one written through
	 * the public setter, reads as false.
	 */
	public boolean isSupportSSCWriteBack() {
		return supportSSCWriteBack == 1 ? true : false;
	}

	public int getsupportSSCRaid5() {
		return supportSSCRaid5;
	}

	public int getreserved() {
		return reserved;
	}

	private void setreadPolicy(int readPolicy) {
		this.readPolicy = readPolicy;
	}

	private void setwritePolicy(int writePolicy) {
		this.writePolicy = writePolicy;
	}

	private void setioPolicy(int ioPolicy) {
		this.ioPolicy = ioPolicy;
	}
	
	private void setaccessPolicy(int accessPolicy) {
		this.accessPolicy = accessPolicy;
	}
	
	
	private void setdiskCachePolicy(int diskCachePolicy) {
		this.diskCachePolicy = diskCachePolicy;
	}

	private void setreconstruction(int reconstruction) {
		this.reconstruction = reconstruction;
	}
	private void setsupportLDBBM(int bit) {
		this.supportLDBBM = bit;
	}
	public void setperformanceMetrics(int performanceMetrics) {
		this.performanceMetrics = performanceMetrics;
	}
	public void setSupportPowerSavings(int supportPowerSavings) {
		this.supportPowerSavings = supportPowerSavings;
	}

	public void setSupportPSMaxWithCache(int supportPSMaxWithCache) {
		this.supportPSMaxWithCache = supportPSMaxWithCache;
	}

	public void setSupportBreakMirror(int supportBreakMirror) {
		this.supportBreakMirror = supportBreakMirror;
	}

	public void setSupportFastPath(int supportFastPath) {
		this.supportFastPath = supportFastPath;
	}

	public void setsupportSSCWriteBack(int supportSSCWriteBack) {
		this.supportSSCWriteBack = supportSSCWriteBack;
	}
	
	public void setsupportSSCRaid5(int supportSSCRaid5) {
		this.supportSSCRaid5 = supportSSCRaid5;
	}

	private void setreserved(int reserved) {
		this.reserved = reserved;
	}
}
