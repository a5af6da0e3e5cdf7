/*
 * Builds and parses a SCSI pass-through buffer with a 64-byte header followed by the data. The
 * field constructor fills a request, getByteArray serializes it, and the byte-array constructor
 * decodes a reply with the same layout. scsiStatus and senseData are only read from a reply; on a
 * new request they stay zero and are sent as zeros.
 */
package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * SCSI pass-through request and reply, 64-byte header then the data: u16 targetId @0, u8 flags @2,
 * u8 lun @3, u8 dir @4 (1 write, 2 read), u8 cdbLength @5, u16 timeout (s) @6, cdb[16] @8,
 * u8 scsiStatus @24 (3 reserved), sense data[32] @28, u32 dataSize @60, data @64.
 */
public class SL_SCSI_PASSTHRU_T {

	private static final int HEADER_SIZE = 64;

	private short targetId;
	private byte flags;
	private byte lun;
	private byte dir;
	private byte cdbLength;
	private short timeout;
	private byte[] cdb = new byte[16];
	private int scsiStatus;
	private byte[] senseData = new byte[32];
	private int dataSize;
	private byte[] data;

	public SL_SCSI_PASSTHRU_T(short targetId, byte flags, byte lun, byte dir, short timeout,
			byte[] cdb, int dataSize, byte[] data) {
		this.targetId = targetId;
		this.flags = flags;
		this.lun = lun;
		this.dir = dir;
		this.timeout = timeout;
		if (cdb != null) {
			// CDBs longer than 16 bytes are cut, and cdbLength records the bytes copied: a 10-byte
			// CDB gives cdbLength 10 and six zero bytes. A null cdb leaves cdbLength at 0.
			int n = Math.min(cdb.length, this.cdb.length);
			System.arraycopy(cdb, 0, this.cdb, 0, n);
			this.cdbLength = (byte) n;
		}
		this.dataSize = dataSize;
		// The buffer is sized by dataSize, not by the given array, so a shorter array is
		// zero-padded and a longer one is cut. A negative dataSize throws
		// NegativeArraySizeException.
		this.data = new byte[dataSize];
		if (data != null)
			System.arraycopy(data, 0, this.data, 0, Math.min(data.length, dataSize));
	}

	public SL_SCSI_PASSTHRU_T(byte[] src, int off) {
		targetId = NetworkToJavaConverter.byteArrayToShort(src, off);
		flags = src[off + 2];
		lun = src[off + 3];
		dir = src[off + 4];
		cdbLength = src[off + 5];
		timeout = NetworkToJavaConverter.byteArrayToShort(src, off + 6);
		System.arraycopy(src, off + 8, cdb, 0, 16);
		// Only the low byte of the status is kept; bytes 25-27 are skipped.
		scsiStatus = NetworkToJavaConverter.unsignedByteToInt(src[off + 24]);
		System.arraycopy(src, off + 28, senseData, 0, 32);
		dataSize = NetworkToJavaConverter.byteArrayToInt(src, off + 60);
		// dataSize comes from the reply, so src must hold off + 64 + dataSize bytes or the copy
		// below throws IndexOutOfBoundsException.
		data = new byte[dataSize];
		System.arraycopy(src, off + HEADER_SIZE, data, 0, dataSize);
	}

	public short gettargetId() {
		return targetId;
	}

	public int getscsiStatus() {
		return scsiStatus;
	}

	public byte[] getpRequestSenseData() {
		return senseData;
	}

	public byte[] getdata() {
		return data;
	}

	public int getdataSize() {
		return dataSize;
	}

	public byte[] getByteArray() {
		// The output is 64 + dataSize bytes, so dataSize 512 gives 576. Both constructors make
		// data exactly dataSize long, which the final copy relies on.
		byte[] bytes = new byte[HEADER_SIZE + dataSize];
		NetworkToJavaConverter.shortTobyteArray(targetId, bytes, 0);
		bytes[2] = flags;
		bytes[3] = lun;
		bytes[4] = dir;
		bytes[5] = cdbLength;
		NetworkToJavaConverter.shortTobyteArray(timeout, bytes, 6);
		System.arraycopy(cdb, 0, bytes, 8, 16);
		bytes[24] = (byte) scsiStatus;
		System.arraycopy(senseData, 0, bytes, 28, 32);
		NetworkToJavaConverter.intToByteArray(dataSize, bytes, 60);
		System.arraycopy(data, 0, bytes, HEADER_SIZE, dataSize);
		return bytes;
	}
}
