/*
 * Decodes one 32-bit support word into separate fields, once, in the constructor. Each field holds
 * what KernelConstants.getBitValue returns for its bit, and nothing changes afterwards. Bits 5-8,
 * 10, 12, 13, 15 and 27-31 are not read.
 */
package RalviNex.LibraryAPI.StoreLib;

import Services.KernelConstants;
import Services.NetworkToJavaConverter;

/**
 * Controller operation support bits (u32 at 1520 of MR_CTRL_INFO): 0 rbldRate, 1 ccRate,
 * 2 bgiRate, 3 reconRate, 4 patrolRate, 9 dedicatedHotSpares, 11 foreignConfigImport,
 * 14 globalHotSpares, 16 supportMultipath, 17 supportEnclEnumeration, 18 supportSecurity,
 * 19 supportSnapshot, 20 PFK supported, 21 supportEKM, 22 supportOddEvenIn1E,
 * 23 supportMoreThan8Phys, 24 supportOCEwithNoDriveAddition, 25 abortCCOnError,
 * 26 supportEnhForeignImport.
 */
public class adapterOperations_MR_CTRL_INFO {

	/**
	 * Each field is assigned only in the constructor, from the bit named in the class comment.
	 */
	private int rbldRate;
	private int ccRate;
	private int bgiRate;
	private int reconRate;
	private int patrolRate;
	private int dedicatedHotSpares;
	private int foreignConfigImport;
	private int globalHotSpares;
	private int supportMultipath;
	private int supportEnclEnumeration;
	private int supportSecurity;
	private int supportSnapshot;
	private int supportPFK;
	private int supportEKM;
	private int supportOddEvenIn1E;
	private int supportMoreThan8Phys;
	private int supportOCEwithNoDriveAddition;
	private int abortCCOnError;
	private int supportEnhForeignImport;

	/**
	 * off must point at the support word itself, not at the start of the controller info, and src
	 * must hold four bytes from there.
	 */
	public adapterOperations_MR_CTRL_INFO(byte[] src, int off) {
		// The whole word is read once. Every flag below is taken from this int, so its byte order
		// comes from NetworkToJavaConverter.byteArrayToInt.
		int bits = NetworkToJavaConverter.byteArrayToInt(src, off);
		rbldRate = KernelConstants.getBitValue(bits, 0);
		ccRate = KernelConstants.getBitValue(bits, 1);
		bgiRate = KernelConstants.getBitValue(bits, 2);
		reconRate = KernelConstants.getBitValue(bits, 3);
		patrolRate = KernelConstants.getBitValue(bits, 4);
		dedicatedHotSpares = KernelConstants.getBitValue(bits, 9);
		foreignConfigImport = KernelConstants.getBitValue(bits, 11);
		globalHotSpares = KernelConstants.getBitValue(bits, 14);
		supportMultipath = KernelConstants.getBitValue(bits, 16);
		supportEnclEnumeration = KernelConstants.getBitValue(bits, 17);
		supportSecurity = KernelConstants.getBitValue(bits, 18);
		supportSnapshot = KernelConstants.getBitValue(bits, 19);
		supportPFK = KernelConstants.getBitValue(bits, 20);
		supportEKM = KernelConstants.getBitValue(bits, 21);
		supportOddEvenIn1E = KernelConstants.getBitValue(bits, 22);
		supportMoreThan8Phys = KernelConstants.getBitValue(bits, 23);
		supportOCEwithNoDriveAddition = KernelConstants.getBitValue(bits, 24);
		abortCCOnError = KernelConstants.getBitValue(bits, 25);
		supportEnhForeignImport = KernelConstants.getBitValue(bits, 26);
	}

	public int getrbldRate() {
		return rbldRate;
	}

	public int getccRate() {
		return ccRate;
	}

	public int getbgiRate() {
		return bgiRate;
	}

	public int getreconRate() {
		return reconRate;
	}

	public int getpatrolRate() {
		return patrolRate;
	}

	public int getdedicatedHotSpares() {
		return dedicatedHotSpares;
	}

	public int getforeignConfigImport() {
		return foreignConfigImport;
	}

	public int getglobalHotSpares() {
		return globalHotSpares;
	}

	public int getsupportMultipath() {
		return supportMultipath;
	}

	public int getsupportEnclEnumeration() {
		return supportEnclEnumeration;
	}

	/**
	 * The is methods test for non-zero, so any non-zero value from getBitValue counts as true.
	 */
	public boolean isSupportSecurity() {
		return supportSecurity != 0;
	}

	public boolean isSupportSnapshot() {
		return supportSnapshot != 0;
	}

	public boolean isPFKSupported() {
		return supportPFK != 0;
	}

	public boolean isSupportEKM() {
		return supportEKM != 0;
	}

	public boolean isSupportOddEvenIn1E() {
		return supportOddEvenIn1E != 0;
	}

	/**
	 * Unlike the neighbouring is methods, this returns the raw int, as getAbortCCOnError does.
	 */
	public int getSupportMoreThan8Phys() {
		return supportMoreThan8Phys;
	}

	public boolean isSupportOCEwithNoDriveAddition() {
		return supportOCEwithNoDriveAddition != 0;
	}

	public int getAbortCCOnError() {
		return abortCCOnError;
	}

	public int getsupportEnhForeignImport() {
		return supportEnhForeignImport;
	}
}
