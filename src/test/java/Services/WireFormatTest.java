package Services;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import RalviNex.LibraryAPI.StoreLib.SL_DCMD_INPUT_T;
import RalviNex.LibraryAPI.StoreLib.SimpleCommandPacket;
import RennoRel.VKOperationFailedException;

class WireFormatTest {

	@Test
	void littleEndianRoundTrips() {
		byte[] b = new byte[8];
		// an unsigned short written into a 4-byte array reads back as an int (BBUHelper's pattern)
		NetworkToJavaConverter.unsignedShortTobyteArray(0xBEEF, b, 0);
		assertEquals(0xBEEF, NetworkToJavaConverter.byteArrayToInt(b));
		assertEquals((byte) 0xEF, b[0]);
		NetworkToJavaConverter.LongToByteArray(-2L, b, 0);
		assertEquals(-2L, NetworkToJavaConverter.byteArrayToLong(b, 0));
		NetworkToJavaConverter.intToByteArray(-1, b, 4);
		assertEquals(0xFFFFFFFFL, NetworkToJavaConverter.byteArrayToUnsignedInt(b, 4));
		assertEquals(65535L, NetworkToJavaConverter.unsignedIntToLong((short) -1));
	}

	@Test
	void wwnSurvivesEncodeAndDecode() {
		byte[] wire = NetworkPacket.convertWWNStringToByteArray("127.0.0.1:3071:0");
		assertEquals(24, wire.length);
		assertEquals(3071, NetworkToJavaConverter.byteArrayToInt(wire, 16));
		assertEquals("127.0.0.1:3071:0", NetworkPacket.convertByteArrayToWWNString(wire));
		assertEquals("0.0.0.0:3071:0",
				NetworkPacket.convertByteArrayToWWNString(NetworkPacket.convertWWNStringToByteArray("null:3071:0")));
		assertArrayEquals(new byte[24], NetworkPacket.convertWWNStringToByteArray(null));
	}

	@Test
	void packetHeaderFollowsThePayload() {
		byte[] header = new byte[60];
		NetworkToJavaConverter.intToByteArray(259, header, 0);
		System.arraycopy(NetworkPacket.convertWWNStringToByteArray("10.1.2.3:3071:7"), 0, header, 28, 24);
		NetworkPacket packet = new NetworkPacket(header, new byte[0]);
		packet.setDatabuffer(new byte[5]);
		packet.setFrameworkError(2);
		byte[] bytes = packet.getByteArray();
		assertEquals(65, bytes.length);
		assertEquals(5, NetworkToJavaConverter.byteArrayToInt(bytes, 56));
		assertEquals(2, NetworkToJavaConverter.byteArrayToInt(bytes, 52));
		assertEquals("10.1.2.3", packet.getReceiverIPAsString());
		assertEquals(3071, packet.getReceiverPort());
	}

	@Test
	void controllerListRequestLayout() {
		SimpleCommandPacket packet = new SimpleCommandPacket((byte) 0, (byte) 3, 0, 68);
		packet.setCmdParamUsage(new byte[] { 1, 2, 3, 4, 5, 6, 7, 8, 9 });
		byte[] bytes = packet.getByteArray();
		assertEquals(44 + 68, bytes.length);
		assertEquals(3, bytes[5]);
		assertEquals(68, NetworkToJavaConverter.byteArrayToInt(bytes, 32));
		assertEquals(8, bytes[19]);
		assertEquals(0, bytes[20]);
	}

	@Test
	void dcmdFrameSendsTheDataLength() {
		SL_DCMD_INPUT_T frame = new SL_DCMD_INPUT_T(new byte[32], 0);
		frame.setopCode(0x01010000);
		frame.setmbox(new int[] { 7, 9 });
		assertEquals(32, frame.getByteArray().length);
		frame.setdataTransferLength(4);
		frame.setpData(new byte[] { 1, 2, 3, 4, 5, 6 });
		byte[] bytes = frame.getByteArray();
		assertEquals(38, bytes.length);
		assertEquals(6, NetworkToJavaConverter.byteArrayToInt(bytes, 20));
		assertEquals(9, NetworkToJavaConverter.byteArrayToInt(bytes, 12));
		assertEquals(0, NetworkToJavaConverter.byteArrayToInt(bytes, 16));
		assertEquals(6, bytes[37]);
	}

	@Test
	void exceptionKeepsItsOperation() {
		VKOperationFailedException e = new VKOperationFailedException(4096, (short) 3);
		assertEquals(4096, e.GetErrorCode());
		assertEquals(3, e.GetOperation());
		assertEquals(0, new VKOperationFailedException(4122).GetOperation());
	}
}
