/*
 * Parses a controller's device-interface block from a byte buffer. The first byte holds interface
 * flags. Six reserved bytes follow, then a port count and eight 8-byte port addresses, so the
 * block spans 72 bytes from offset.
 */
package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

public class deviceInterface_MR_CTRL_INFO {
    private char SPI;
    private char SAS_3G;
    private char SATA_1_5G;
    private char SATA_3G;
    private char reserved0;
    private byte[] reserved1 = new byte[6];
    private byte portCount;
    private long[] portAddr = new long[8];
    private byte SAS_6G;

    public deviceInterface_MR_CTRL_INFO(byte[] data, int offset) {
        int bitPos = 0;
        // Since << binds tighter than &, each flag is the byte ANDed with its single bit, and the
        // bit is kept in place. For example, a first byte of 0x04 makes SATA_1_5G equal to 4, not
        // 1.
        this.SPI = (char)(data[offset] & 1 << bitPos);
        bitPos++;
        this.SAS_3G = (char)(data[offset] & 1 << bitPos);
        bitPos++;
        this.SATA_1_5G = (char)(data[offset] & 1 << bitPos);
        bitPos++;
        this.SATA_3G = (char)(data[offset] & 1 << bitPos);
        bitPos++;
        // Bit 4 gives SAS_6G a value of either 0 or 16.
        this.SAS_6G = (byte) (data[offset] & 1 << bitPos);
        bitPos++;
        this.reserved0 = (char)(data[offset] & 1 << bitPos);
        // Bits 6 and 7 of the flag byte are not read.
        bitPos += 3;
        offset++;
        int index = 0;
        // skip reserved1
        offset += 6;
        this.portCount = data[offset];
        offset++;
        for (index = 0; index < this.portAddr.length; index++) {
            // The addresses are read 8 bytes apart, from the original offset+8 through offset+71.
            this.portAddr[index] = NetworkToJavaConverter.byteArrayToLong(data, offset + index * 8);
        }
        offset += 64;
    }

    public char getSPI() {
        return this.SPI;
    }

    public char getSAS_3G() {
        return this.SAS_3G;
    }

    public char getSATA_1_5G() {
        return this.SATA_1_5G;
    }

    public char getSATA_3G() {
        return this.SATA_3G;
    }

    public char getreserved0() {
        return this.reserved0;
    }

    public byte[] getreserved1() {
        return this.reserved1;
    }

    public byte getportCount() {
        return this.portCount;
    }

    public long[] getportAddr() {
        return this.portAddr;
    }

    private void setSPI(char c) {
        this.SPI = c;
    }

    private void setSAS_3G(char c) {
        this.SAS_3G = c;
    }

    private void setSATA_1_5G(char c) {
        this.SATA_1_5G = c;
    }

    private void setSATA_3G(char c) {
        this.SATA_3G = c;
    }
    
    public void setportCount(byte portCount) {
        this.portCount = portCount;
    }

    private void setportAddr(long[] portAddr) {
        this.portAddr = portAddr;
    }

	public byte getSAS_6G() {
		return SAS_6G;
	}

	public void setSAS_6G(byte sAS_6G) {
		SAS_6G = sAS_6G;
	}
}
