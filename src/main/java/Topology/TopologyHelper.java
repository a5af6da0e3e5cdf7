package Topology;

import java.util.ArrayList;
import java.util.List;

import GUIHelper.GUIHelperInterface;
import RalviNex.LibraryAPI.StoreLib.SL_TOPOLOGY_GENERIC_NODE;

/**
 * One node of the SAS topology as the GUI shows it: the topology node and the nodes above and below
 * it. The callers also name the helper of the device at the node (controller, expander or drive),
 * which nothing reads.
 */
public class TopologyHelper {

	private final SL_TOPOLOGY_GENERIC_NODE node;
	/**
	 * Both lists start empty and are handed out as they are, so callers build the tree by adding
	 * to them in place.
	 */
	private final List children = new ArrayList();
	private final List parentList = new ArrayList();

	public TopologyHelper(GUIHelperInterface helper, SL_TOPOLOGY_GENERIC_NODE node) {
		this.node = node;
	}

	public SL_TOPOLOGY_GENERIC_NODE getNode() {
		return node;
	}

	public List getChildren() {
		return children;
	}

	public List getParentList() {
		return parentList;
	}
}
