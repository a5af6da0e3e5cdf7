/*
 * Reads one four-byte int at the offset and stores its four lowest bit positions as four support
 * values. Unlike the two progress classes it has no update method, so a parsed instance changes
 * only through its setters.
 */
package RalviNex.LibraryAPI.StoreLib;

import Services.KernelConstants;
import Services.NetworkToJavaConverter;

//jni-native: no
//struct-analyzed: no
//class name: adapterOperationsEx_MR_CTRL_INFO
//memory: NAJC
//extends C Struct: no
public class adapterOperationsEx_MR_CTRL_INFO {
	private int supportPIcontroller;
	private int supportLdPIType1;
	private int supportLdPIType2;
	private int supportLdPIType3;
	
	public adapterOperationsEx_MR_CTRL_INFO(byte [] bytes, int offset) {
		int n = NetworkToJavaConverter.byteArrayToInt(bytes, offset);
		
		int i = 0;
		
		// Positions 0 to 3 map to supportPIcontroller, then the type 1, type 2 and type 3 values;
		// higher bits of the word are not read.
		this.setsupportPIcontroller(KernelConstants.getBitValue(n, i++));
		this.setSupportLdPIType1(KernelConstants.getBitValue(n, i++));
		this.setSupportLdPIType2(KernelConstants.getBitValue(n, i++));
		this.setSupportLdPIType3(KernelConstants.getBitValue(n, i++));
	}
	
	/**
	 * Returns supportPIcontroller even though the getter name drops the controller suffix that its
	 * setter keeps.
	 */
	public int getSupportPI() {
		return supportPIcontroller;
	}
	
	public int getSupportLdPIType1() {
		return supportLdPIType1;
	}
	
	public int getSupportLdPIType2() {
		return supportLdPIType2;
	}
	
	public int getSupportLdPIType3() {
		return supportLdPIType3;
	}
	
	public void setsupportPIcontroller(int supportPIcontroller) {
		this.supportPIcontroller = supportPIcontroller;
	}
	
	public void setSupportLdPIType1(int supportLdPIType1) {
		this.supportLdPIType1 = supportLdPIType1;
	}
	
	public void setSupportLdPIType2(int supportLdPIType2) {
		this.supportLdPIType2 = supportLdPIType2;
	}
	
	public void setSupportLdPIType3(int supportLdPIType3) {
		this.supportLdPIType3 = supportLdPIType3;
	}
}
