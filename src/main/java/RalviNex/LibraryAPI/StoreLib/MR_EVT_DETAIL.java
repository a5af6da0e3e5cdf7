/*
 * Decodes one 256-byte controller event record from a buffer into fields that only the constructor
 * sets. The 96-byte argument area is handed, together with argType, to args_MR_EVT_DETAIL, which
 * picks its layout.
 */
package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * One controller event, 256 bytes: u32 seqNum @0, u32 timeStamp @4 (seconds since 2000-01-01),
 * u32 code @8, MR_EVT_CLASS_LOCALE @12, u8 argType @16, 15 reserved, args (96, laid out by
 * argType, see args_MR_EVT_DETAIL) @32, description[128] (NUL-padded text) @128.
 */
public class MR_EVT_DETAIL {

	private int seqNum;
	private long timeStamp;
	private int code;
	private MR_EVT_CLASS_LOCALE cl;
	private int argType;
	private args_MR_EVT_DETAIL args;
	private byte[] description = new byte[128];

	public MR_EVT_DETAIL(byte[] src, int off) {
		seqNum = NetworkToJavaConverter.byteArrayToInt(src, off);
		// Read unsigned into a long, so a count above 2^31 - 1 seconds stays positive.
		timeStamp = NetworkToJavaConverter.byteArrayToUnsignedInt(src, off + 4);
		code = NetworkToJavaConverter.byteArrayToInt(src, off + 8);
		cl = new MR_EVT_CLASS_LOCALE(src, off + 12);
		// Yields a value from 0 to 255; it is passed on unchanged with no range check here.
		argType = NetworkToJavaConverter.unsignedByteToInt(src[off + 16]);
		args = new args_MR_EVT_DETAIL(src, off + 32, argType);
		// The text starts at 128 = 32 + 96, right after the argument area; getdescription returns
		// this internal array, not a copy.
		System.arraycopy(src, off + 128, description, 0, description.length);
	}

	public int getseqNum() {
		return seqNum;
	}

	public long gettimeStamp() {
		return timeStamp;
	}

	public int getcode() {
		return code;
	}

	public MR_EVT_CLASS_LOCALE getcl() {
		return cl;
	}

	public int getargType() {
		return argType;
	}

	public args_MR_EVT_DETAIL getargs_MR_EVT_DETAIL1() {
		return args;
	}

	public byte[] getdescription() {
		return description;
	}
}
