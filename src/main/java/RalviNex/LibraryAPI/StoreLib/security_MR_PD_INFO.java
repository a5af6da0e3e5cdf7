/*
 * Decodes the 16-bit drive security word into six flag fields, and each getter turns its flag into
 * a boolean. update re-decodes the same object from a new buffer. setSecured and setLocked change
 * only these cached fields and write nothing back to any buffer.
 */
package RalviNex.LibraryAPI.StoreLib;

import Services.KernelConstants;
import Services.NetworkToJavaConverter;

/**
 * Security word of MR_PD_INFO (@368), u16 bits: 0 secured, 1 locked, 2 foreign, 3 FDE capable,
 * 4 FDE enabled, 5 key management (EKM) needed.
 */
public class security_MR_PD_INFO {

	private short secured;
	private short locked;
	private byte foreign;
	private byte fdeCapable;
	private byte fdeEnabled;
	private byte ekmNeeded;

	public security_MR_PD_INFO(byte[] src, int off) {
		update(src, off);
	}

	public void update(byte[] src, int off) {
		// Only bits 0 to 5 of this word are kept; higher bits are dropped.
		short word = NetworkToJavaConverter.byteArrayToShort(src, off);
		secured = KernelConstants.getBitValue(word, 0);
		locked = KernelConstants.getBitValue(word, 1);
		foreign = KernelConstants.getBitValue(word, 2);
		fdeCapable = KernelConstants.getBitValue(word, 3);
		fdeEnabled = KernelConstants.getBitValue(word, 4);
		ekmNeeded = KernelConstants.getBitValue(word, 5);
	}

	public boolean getSecured() {
		// Any nonzero value passed to setSecured reads as true, not only 1.
		return secured != 0;
	}

	public void setSecured(short secured) {
		this.secured = secured;
	}

	public boolean getLocked() {
		return locked != 0;
	}

	public void setLocked(short locked) {
		this.locked = locked;
	}

	public boolean getForeign() {
		return foreign != 0;
	}

	public boolean getFDECapable() {
		return fdeCapable != 0;
	}

	public boolean getFdeEnabled() {
		return fdeEnabled != 0;
	}

	public boolean isEKMNeeded() {
		return ekmNeeded != 0;
	}
}
