/*
 * Decodes a physical drive progress word. One four-byte int is read at the offset, and bit
 * positions 0 to 4 are kept as the raw int values getBitValue returns rather than as booleans.
 */
package RalviNex.LibraryAPI.StoreLib;

import Services.KernelConstants;
import Services.NetworkToJavaConverter;

//jni-native: no
//struct-analyzed: no
//class name: pd_progress
//memory: NAJC
//extends C Struct: no
public class active_MR_PD_PROGRESS {
			private int rbld;
				private int copyback;
			private int patrol;
			private int clear;
			private int reserved;
				
	public active_MR_PD_PROGRESS(byte [] bytes, int offset) {
		update(bytes, offset);
	}
	
	public void update(byte[] bytes, int offset) {
		int i = 0;

		int n = NetworkToJavaConverter.byteArrayToInt(bytes, offset);
		// The positions are rbld 0, patrol 1, clear 2, copyback 3 and reserved 4, which is not the
		// field declaration order, so keep this order when editing.
		this.setrbld(KernelConstants.getBitValue(n, i++));
		this.setpatrol(KernelConstants.getBitValue(n, i++));
		this.setclear(KernelConstants.getBitValue(n, i++));
		this.setCopyBack(KernelConstants.getBitValue(n, i++));
			this.setreserved(KernelConstants.getBitValue(n, i++));
			i+=29;
		
	}
	
	public int getrbld() {
		return rbld;
	}
	
	/**
	 * The copyback accessors use CopyBack casing, unlike the other accessors in this class.
	 */
	public int getCopyBack() {
		return copyback;
	}
	
	public int getpatrol() {
		return patrol;
	}
	
	public int getclear() {
		return clear;
	}
	
	public int getreserved() {
		return reserved;
	}
	
	public void setrbld(int rbld) {
		this.rbld = rbld;
	}
	
	public void setpatrol(int patrol) {
		this.patrol = patrol;
	}
	
	public void setclear(int clear) {
		this.clear = clear;
	}
	
	public void setreserved(int reserved) {
		this.reserved = reserved;
	}

	public void setCopyBack(int copyback) {
		this.copyback = copyback;
	}
}
