package RalviNex.LibraryAPI.StoreLib;

/**
 * A node of the SAS topology graph (see SL_TOPOLOGY_HEAD_NODE_T for the wire format). Also used
 * as is for nodes of an unknown type. A node may be the child of several nodes.
 */
public class SL_TOPOLOGY_GENERIC_NODE {

	/**
	 * Starts empty so a node that is never linked reports no children rather than null.
	 */
	private SL_TOPOLOGY_GENERIC_NODE[] children = new SL_TOPOLOGY_GENERIC_NODE[0];

	SL_TOPOLOGY_GENERIC_NODE() {
	}

	public SL_TOPOLOGY_GENERIC_NODE[] getChildren() {
		return children;
	}

	void setChildren(SL_TOPOLOGY_GENERIC_NODE[] children) {
		this.children = children;
	}
}
