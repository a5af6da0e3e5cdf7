/*
 * Represents a controller's battery. Every command goes through read or send, which call
 * adapter.storeLibOperation with command type 5 and read the reply's first int as a status.
 * refresh reads all four structures and installs a new SASBBUInformation only when every read
 * succeeds; the constructor, the refresh opcode and handleAEN all call it. fireOperation
 * dispatches opcodes.
 */
package RalviNex.SASAdapter;

import java.io.IOException;
import java.util.Observable;

import Framework.Network.VivaldiFrameworkProtocolErrorException;
import LorvoTec.NotifyObject;
import RalviNex.AENHandlerInterface;
import RalviNex.ISASObject;
import RalviNex.LibraryAPI.StoreLib.MR_BBU_CAPACITY_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_BBU_DESIGN_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_BBU_PROPERTIES;
import RalviNex.LibraryAPI.StoreLib.MR_BBU_STATUS;
import RalviNex.LibraryAPI.StoreLib.MR_EVT_DETAIL;
import RalviNex.LibraryAPI.StoreLib.MR_MFC_MFG_2;
import RalviNex.Operations.OperationDetails;
import RennoRel.VKInvalidOperationException;
import RennoRel.VKNotRespondingException;
import RennoRel.VKOperationFailedException;
import Services.NetworkDataPacket;
import Services.NetworkToJavaConverter;

/**
 * The battery backup unit of a controller. Its commands are storage-library type 5 (5/0 status,
 * 5/1 capacity, 5/2 design, 5/4 properties, 5/3 start learn cycle, 5/5 set properties), sent
 * through the adapter.
 */
public class SASBatteryBackUp extends Observable implements ISASObject, AENHandlerInterface {

	private static final byte BBU_CMD_TYPE = 5;

	/**
	 * Passed as the opcode of the OperationDetails that goes with each storeLibOperation call.
	 */
	private static final int CMD_GET_STATUS = 0;
	private static final int CMD_GET_CAPACITY_INFO = 1;
	private static final int CMD_GET_DESIGN_INFO = 2;
	private static final int CMD_START_LEARN = 3;
	private static final int CMD_GET_PROPERTIES = 4;
	private static final int CMD_SET_PROPERTIES = 5;

	private static final int STATUS_SIZE = 64;
	private static final int CAPACITY_INFO_SIZE = 48;
	private static final int DESIGN_INFO_SIZE = 64;
	private static final int PROPERTIES_SIZE = 32;

	/**
	 * fireOperation's opcodes, distinct from command codes: OP_REFRESH 4 re-reads locally, while
	 * command 4 gets properties.
	 */
	private static final int OP_START_LEARN = 3;
	private static final int OP_REFRESH = 4;
	private static final int OP_SET_PROPERTIES = 5;

	/**
	 * ORed with the event code, e.g. code 0x0A gives 0x10200A.
	 */
	private static final int NOTIFY_AEN = 0x102000;

	private final SASAdapter adapter;
	private SASBBUInformation information;

	public SASBatteryBackUp(SASAdapter adapter) throws VKNotRespondingException, VKOperationFailedException {
		this.adapter = adapter;
		// A failed refresh aborts construction, so information is set on every built object.
		refresh();
	}

	public SASBBUInformation getInformation() {
		return information;
	}

	public MR_BBU_STATUS getStatus()
			throws VKInvalidOperationException, VKOperationFailedException, VKNotRespondingException {
		// Reads live from the controller on each call, unlike getDesignInfo, and decodes from
		// offset 44 of the reply.
		return new MR_BBU_STATUS(read(CMD_GET_STATUS, STATUS_SIZE), 44);
	}

	public MR_BBU_DESIGN_INFO getDesignInfo()
			throws VKInvalidOperationException, VKOperationFailedException, VKNotRespondingException {
		return information.getDesignInfo();
	}

	public MR_MFC_MFG_2 getBatteryFRUProperties()
			throws VKInvalidOperationException, VKOperationFailedException, VKNotRespondingException {
		return adapter.getBatteryFRUProperties();
	}

	public boolean refresh() throws VKNotRespondingException, VKOperationFailedException {
		try {
			// All four reads finish before information is replaced, so a failure keeps the
			// previous snapshot.
			MR_BBU_STATUS status = new MR_BBU_STATUS(read(CMD_GET_STATUS, STATUS_SIZE), 44);
			MR_BBU_CAPACITY_INFO capacity = new MR_BBU_CAPACITY_INFO(
					read(CMD_GET_CAPACITY_INFO, CAPACITY_INFO_SIZE), 44);
			MR_BBU_DESIGN_INFO design = new MR_BBU_DESIGN_INFO(read(CMD_GET_DESIGN_INFO, DESIGN_INFO_SIZE), 44);
			MR_BBU_PROPERTIES properties = new MR_BBU_PROPERTIES(
					read(CMD_GET_PROPERTIES, PROPERTIES_SIZE), 44);
			information = new SASBBUInformation(status, capacity, design, properties);
		} catch (VKInvalidOperationException e) {
			// refresh declares only failed and not-responding, so this rethrows with the same
			// code.
			throw new VKOperationFailedException(e.GetErrorCode());
		}
		return true;
	}

	public int fireOperation(OperationDetails op)
			throws VKOperationFailedException, VKInvalidOperationException, VKNotRespondingException {
		switch (op.getOpcode()) {
		case OP_START_LEARN: {
			int status = send(CMD_START_LEARN, 0, null);
			// Re-reads the status to attach the battery firmware status; that read can itself
			// throw.
			if (status != 0)
				throw new VKOperationFailedException(status, getStatus().getMrbbufwStatus());
			return 0;
		}
		case OP_SET_PROPERTIES: {
			// The param must be an MR_BBU_PROPERTIES, or the cast throws ClassCastException.
			byte[] properties = ((MR_BBU_PROPERTIES) op.getParam()).getByteArray();
			int status = send(CMD_SET_PROPERTIES, properties.length, properties);
			if (status != 0)
				throw new VKOperationFailedException(status);
			return 0;
		}
		case OP_REFRESH:
			refresh();
			return 0;
		default:
			throw new VKInvalidOperationException(op.getOpcode());
		}
	}

	/**
	 * Called by the adapter for "battery properties changed": re-reads the battery and passes the
	 * event on to the observers.
	 */
	public boolean handleAEN(Object event) {
		// A failed re-read is printed and ignored, so observers are notified even with a stale
		// snapshot.
		try {
			refresh();
		} catch (Exception e) {
			e.printStackTrace();
		}
		setChanged();
		notifyObservers(new NotifyObject(NOTIFY_AEN | ((MR_EVT_DETAIL) event).getcode(), event));
		return true;
	}

	private byte[] read(int cmd, int size)
			throws VKOperationFailedException, VKInvalidOperationException, VKNotRespondingException {
		NetworkDataPacket reply = adapter.storeLibOperation(BBU_CMD_TYPE, size, null, new OperationDetails(cmd, null));
		byte[] data = reply.getDataBuffer();
		// A nonzero status in the first four bytes throws before any caller decodes the data.
		int status = NetworkToJavaConverter.byteArrayToInt(data);
		if (status != 0)
			throw new VKOperationFailedException(status);
		return data;
	}

	private int send(int cmd, int size, byte[] data)
			throws VKOperationFailedException, VKInvalidOperationException, VKNotRespondingException {
		NetworkDataPacket reply = adapter.storeLibOperation(BBU_CMD_TYPE, size, data, new OperationDetails(cmd, null));
		// Returns the status instead of throwing, so fireOperation can pick the exception.
		return NetworkToJavaConverter.byteArrayToInt(reply.getDataBuffer());
	}

	/**
	 * The battery reports id, sequence number, size and state 0, and has no siblings.
	 */
	public short getID() {
		return 0;
	}

	public short getSeqNum() {
		return 0;
	}

	public ISASObject next() {
		return null;
	}

	public ISASObject previous() {
		return null;
	}

	public ISASObject parent() {
		return adapter;
	}

	public long getSize() {
		return 0;
	}

	public short getState() {
		return 0;
	}

	/**
	 * Allows every operation; fireOperation still rejects unknown opcodes.
	 */
	public boolean isOperationAllowed(int operation) {
		return true;
	}

	public void notifyMethod(Object obj) {
		setChanged();
		notifyObservers(obj);
	}

	public int processCommand(NetworkDataPacket packet)
			throws IOException, VKInvalidOperationException, VivaldiFrameworkProtocolErrorException {
		return adapter.processCommand(packet);
	}
}
