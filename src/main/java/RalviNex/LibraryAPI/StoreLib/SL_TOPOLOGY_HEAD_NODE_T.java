package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * The head (controller) node of the SAS topology, which decodes the whole graph. Layout: u32
 * nodeCount @0, then 64-byte nodes from @4, node 0 being the head. Node: u8 type @0 (0 head,
 * 1 expander, 2 end device), u8 childCount @1 (at most 30), u16 deviceId @2, u16 child[30] @4
 * (indexes of other nodes). Child indexes out of range are skipped; the same node may be listed
 * by several parents.
 */
public class SL_TOPOLOGY_HEAD_NODE_T extends SL_TOPOLOGY_GENERIC_NODE {

	public static final int NODE_SIZE = 64;
	public static final int MAX_CHILDREN = 30;

	public SL_TOPOLOGY_HEAD_NODE_T(byte[] src, int off) {
		int count = NetworkToJavaConverter.byteArrayToInt(src, off);
		// Only whole 64-byte nodes after the 4-byte count are used; e.g. 260 bytes at off 0 fit 4.
		int fit = (src.length - off - 4) / NODE_SIZE;
		count = Math.max(0, Math.min(count, fit));
		// Returns early because an empty nodes array has no slot 0 for the head; the head keeps no
		// children.
		if (count == 0) {
			return;
		}
		SL_TOPOLOGY_GENERIC_NODE[] nodes = new SL_TOPOLOGY_GENERIC_NODE[count];
		nodes[0] = this;
		// All nodes are created before any links, so child indexes can point forward as well as
		// back.
		for (int i = 1; i < count; i++) {
			int pos = off + 4 + i * NODE_SIZE;
			short deviceId = NetworkToJavaConverter.byteArrayToShort(src, pos + 2);
			switch (src[pos]) {
			case 1:
				nodes[i] = new SL_TOPOLOGY_EXPANDER_NODE_T(deviceId);
				break;
			case 2:
				nodes[i] = new SL_TOPOLOGY_END_DEVICE_NODE_T(deviceId);
				break;
			default:
				nodes[i] = new SL_TOPOLOGY_GENERIC_NODE();
			}
		}
		for (int i = 0; i < count; i++) {
			int pos = off + 4 + i * NODE_SIZE;
			int childCount = Math.min(src[pos + 1] & 0xFF, MAX_CHILDREN);
			SL_TOPOLOGY_GENERIC_NODE[] children = new SL_TOPOLOGY_GENERIC_NODE[childCount];
			int n = 0;
			for (int c = 0; c < childCount; c++) {
				int index = NetworkToJavaConverter.byteArrayToUnsignedShort(src, pos + 4 + 2 * c);
				// Out-of-range indexes are dropped and the array is trimmed to the links kept.
				if (index < count) {
					children[n++] = nodes[index];
				}
			}
			if (n < childCount) {
				SL_TOPOLOGY_GENERIC_NODE[] shorter = new SL_TOPOLOGY_GENERIC_NODE[n];
				System.arraycopy(children, 0, shorter, 0, n);
				children = shorter;
			}
			nodes[i].setChildren(children);
		}
	}
}
