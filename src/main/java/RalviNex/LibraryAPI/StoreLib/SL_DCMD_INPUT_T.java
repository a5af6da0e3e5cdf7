package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * The 32-byte DCMD pass-through frame: opcode @0 (in the reply: the DCMD status, 0 = done),
 * flags @4 (0 none, 1 to the controller, 2 from the controller, 3 both), mailbox ints @8, @12,
 * @16, data transfer length @20; the data follows the frame @32.
 */
public class SL_DCMD_INPUT_T {

	public static final int FRAME_SIZE = 32;

	private final byte[] frame = new byte[FRAME_SIZE];
	private byte[] pData;

	public SL_DCMD_INPUT_T(byte[] src, int off) {
		// The source must hold a full 32-byte frame from off.
		System.arraycopy(src, off, frame, 0, FRAME_SIZE);
	}

	public void setopCode(int opCode) {
		NetworkToJavaConverter.intToByteArray(opCode, frame, 0);
	}

	public void setflags(char flags) {
		frame[4] = (byte) flags;
	}

	/** Up to three mailbox ints; the ones not given stay 0. */
	public void setmbox(int[] mbox) {
		// Slots past the third are ignored.
		for (int i = 0; i < 3; i++)
			NetworkToJavaConverter.intToByteArray(i < mbox.length ? mbox[i] : 0, frame, 8 + 4 * i);
	}

	public void setdataTransferLength(int length) {
		NetworkToJavaConverter.intToByteArray(length, frame, 20);
	}

	/** The data to send or the room for the reply; its length is sent as the transfer length. */
	public void setpData(byte[] pData) {
		this.pData = pData;
	}

	public byte[] getByteArray() {
		// For example, 512 bytes of data give a 544-byte array with 512 written @20.
		int length = pData == null ? 0 : pData.length;
		byte[] bytes = new byte[FRAME_SIZE + length];
		System.arraycopy(frame, 0, bytes, 0, FRAME_SIZE);
		// When data is set, its length replaces any value from setdataTransferLength, but only in
		// the output; the frame keeps the set value.
		if (pData != null) {
			NetworkToJavaConverter.intToByteArray(length, bytes, 20);
			System.arraycopy(pData, 0, bytes, FRAME_SIZE, length);
		}
		return bytes;
	}
}
