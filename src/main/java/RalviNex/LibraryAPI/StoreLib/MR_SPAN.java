/*
 * Decodes one span entry from a reply, lets its fields be changed, and encodes it back into the
 * same 24-byte layout, with the 6 reserved bytes written as zero.
 */
package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * One span of a logical drive (24 bytes): u64 startBlock @0 and u64 numBlocks @8, both per drive
 * of the array, u16 arrayRef @16, 6 reserved bytes.
 */
public class MR_SPAN {

	private long startBlock;
	private long numBlocks;
	private short arrayRef;

	/**
	 * Starts with every field 0, for building a span to send through the setters.
	 */
	public MR_SPAN() {
	}

	public MR_SPAN(byte[] src, int off) {
		update(src, off);
	}

	/**
	 * Can be called on an existing instance to refresh it; it reads bytes off to off+17 and
	 * ignores the reserved tail.
	 */
	public void update(byte[] src, int off) {
		startBlock = NetworkToJavaConverter.byteArrayToLong(src, off);
		numBlocks = NetworkToJavaConverter.byteArrayToLong(src, off + 8);
		arrayRef = NetworkToJavaConverter.byteArrayToShort(src, off + 16);
	}

	public byte[] getByteArray() {
		byte[] dst = new byte[24];
		NetworkToJavaConverter.LongToByteArray(startBlock, dst, 0);
		NetworkToJavaConverter.LongToByteArray(numBlocks, dst, 8);
		NetworkToJavaConverter.shortTobyteArray(arrayRef, dst, 16);
		return dst;
	}

	public long getstartBlock() {
		return startBlock;
	}

	public void setstartBlock(long startBlock) {
		this.startBlock = startBlock;
	}

	public long getnumBlocks() {
		return numBlocks;
	}

	public void setnumBlocks(long numBlocks) {
		this.numBlocks = numBlocks;
	}

	public short getarrayRef() {
		return arrayRef;
	}

	public void setarrayRef(short arrayRef) {
		this.arrayRef = arrayRef;
	}
}
