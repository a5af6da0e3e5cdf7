/*
 * Decodes a 16-bit physical-drive type word into five single-bit flags and a 4-bit interface code.
 * The constructor delegates to update, so an existing instance can be refilled from a new buffer,
 * and only the fields that update writes change.
 */
package RalviNex.LibraryAPI.StoreLib;

import Services.KernelConstants;
import Services.NetworkToJavaConverter;

public class pdType_MR_PD_INFO {
    
    private byte forcedPDGUID;

    
    private byte inVD;

    
    private byte isGlobalSpare;

    
    private byte isSpare;

    
    private byte isForeign;

    
    private byte reserved;

    
    private byte intf;

    public pdType_MR_PD_INFO(byte[] b, int offset) {
        update(b, offset);
    }

    public void update(byte[] b, int offset) {
    	// Bits 0 to 4 map to forcedPDGUID, inVD, isGlobalSpare, isSpare and isForeign in that
    	// order; bits 5 to 11 are not read.
    	short intVal = NetworkToJavaConverter.byteArrayToShort(b, offset);
        setforcedPDGUID(KernelConstants
                .getBitValue(intVal, 0));
        setinVD(KernelConstants
                .getBitValue(intVal, 1));
        setisGlobalSpare(KernelConstants
                .getBitValue(intVal, 2));
        setisSpare(KernelConstants
                .getBitValue(intVal, 3));
        setisForeign(KernelConstants
                .getBitValue(intVal, 4));
        // Shifting right by 12 and masking with 0x0f keeps bits 12 to 15; the mask also clears the
        // sign extension of a negative short, e.g. 0xF000 is -4096, shifts to -1 and masks to 15.
        setintf((byte) ((intVal >> 12) & (0x0f)));

    }

    public byte getforcedPDGUID() {
        return forcedPDGUID;
    }


    public byte getinVD() {
        return inVD;
    }

    public byte getisGlobalSpare() {
        return isGlobalSpare;
    }

    public byte getisSpare() {
        return isSpare;
    }

    public byte getisForeign() {
        return isForeign;
    }


    public byte getreserved() {
        return reserved;
    }

    public byte getintf() {
        return intf;
    }


    private void setforcedPDGUID(byte forcedPDGUID) {
        this.forcedPDGUID = forcedPDGUID;
    }

    private void setinVD(byte inVD) {
        this.inVD = inVD;
    }

    public void setisGlobalSpare(byte isGlobalSpare) {
        this.isGlobalSpare = isGlobalSpare;
    }

    public void setisSpare(byte isSpare) {
        this.isSpare = isSpare;
    }

    private void setisForeign(byte isForeign) {
        this.isForeign = isForeign;
    }

    private void setreserved(byte reserved) {
        this.reserved = reserved;
    }

    private void setintf(byte intf) {
        this.intf = intf;
    }
}
