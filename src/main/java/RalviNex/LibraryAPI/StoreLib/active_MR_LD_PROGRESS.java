/*
 * Decodes a logical drive progress word. One four-byte int is read at the offset, and its low bit
 * positions become five boolean flags, with any nonzero bit value setting a flag to true.
 */
package RalviNex.LibraryAPI.StoreLib;

import Services.KernelConstants;
import Services.NetworkToJavaConverter;

//jni-native: no
//struct-analyzed: no
//class name: ld_progress
//memory: NAJC
//extends C Struct: no
public class active_MR_LD_PROGRESS {
			private boolean cc;
			private boolean bgi;
			private boolean fgi;
			private boolean recon;
				private boolean disassociate;
	public active_MR_LD_PROGRESS(byte [] bytes, int offset) {
		update(bytes, offset);
	}
	
	public void update(byte[] bytes, int offset) {
		int i = 0;

		int n = NetworkToJavaConverter.byteArrayToInt(bytes, offset);
		// Bit positions 0 to 3 give cc, bgi, fgi and recon, in that order.
		this.setcc(KernelConstants.getBitValue(n, i++));
		this.setbgi(KernelConstants.getBitValue(n, i++));
		this.setfgi(KernelConstants.getBitValue(n, i++));
		this.setrecon(KernelConstants.getBitValue(n, i++));
		// Skips positions 4 and 5, so disassociate comes from position 6 and no higher bit is
		// read.
		i+=2;
		this.setdisassociate(KernelConstants.getBitValue(n, i++));
	}
	
	public boolean getcc() {
		return cc;
	}
	
	public boolean getbgi() {
		return bgi;
	}
	
	public boolean getfgi() {
		return fgi;
	}
	
	public boolean getrecon() {
		return recon;
	}
	
	public boolean getdisassociate() {
		return disassociate;
	}
	
	public void setcc(int cc) {
		this.cc = (cc!=0)?true:false;
	}
	
	public void setbgi(int bgi) {
		this.bgi = (bgi!=0)?true:false;
	}
	
	public void setfgi(int fgi) {
		this.fgi = (fgi!=0)?true:false;
	}
	
	public void setrecon(int recon) {
		this.recon = (recon!=0)?true:false;
	}
	public void setdisassociate(int disassociate) {
		this.disassociate = (disassociate!=0)?true:false;
	}
}
