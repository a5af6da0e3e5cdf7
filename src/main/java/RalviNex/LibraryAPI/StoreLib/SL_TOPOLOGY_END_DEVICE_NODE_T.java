package RalviNex.LibraryAPI.StoreLib;

/**
 * An end-device node of the SAS topology graph (node type 2), built by SL_TOPOLOGY_HEAD_NODE_T;
 * its device id is that of the physical device.
 */
public class SL_TOPOLOGY_END_DEVICE_NODE_T extends SL_TOPOLOGY_GENERIC_NODE {

	private short deviceId;

	/**
	 * Package-private, so these nodes are created only within this package, as the head node does.
	 */
	SL_TOPOLOGY_END_DEVICE_NODE_T(short deviceId) {
		this.deviceId = deviceId;
	}

	public short getDeviceId() {
		return deviceId;
	}
}
