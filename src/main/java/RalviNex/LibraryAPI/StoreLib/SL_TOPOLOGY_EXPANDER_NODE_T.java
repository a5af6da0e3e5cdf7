package RalviNex.LibraryAPI.StoreLib;

/**
 * An expander node of the SAS topology graph (node type 1), built by SL_TOPOLOGY_HEAD_NODE_T.
 */
public class SL_TOPOLOGY_EXPANDER_NODE_T extends SL_TOPOLOGY_GENERIC_NODE {

	private short deviceId;

	/**
	 * Package-private; SL_TOPOLOGY_HEAD_NODE_T creates these while decoding the graph.
	 */
	SL_TOPOLOGY_EXPANDER_NODE_T(short deviceId) {
		this.deviceId = deviceId;
	}
}
