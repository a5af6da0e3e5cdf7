package GUI;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTree;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * The physical or logical device tree of the main window, over a tree of DeviceTreeNodes whose
 * root is the server node. It knows the main window, which its listeners update.
 */
public class DeviceTree extends JTree
{
	private MainFrame mainScreen;

	public DeviceTree(DeviceTreeNode root, MainFrame mainScreen)
	{
		super(new DeviceTreeModel(root));
		this.mainScreen = mainScreen;
		// With the root visible, the server node is row 0.
		setRootVisible(true);
		setShowsRootHandles(true);
	}

	public MainFrame getMainScreen()
	{
		return mainScreen;
	}

	/**
	 * The node at the end of the selection path, or null when nothing is selected.
	 */
	public DeviceTreeNode getSelectedNode()
	{
		TreePath path = getSelectionPath();
		if (path == null)
			return null;
		Object node = path.getLastPathComponent();
		// When the end of the path is not a DeviceTreeNode, the method returns null, the same as
		// when nothing is selected.
		if (node instanceof DeviceTreeNode)
			return (DeviceTreeNode) node;
		return null;
	}

	/**
	 * Expands every row, top to bottom, so that each node has a row.
	 */
	public void expandAll()
	{
		// getRowCount is read again on every pass. Expanding row i inserts its children directly
		// below it, so the loop reaches them too and the whole tree opens in one top-down sweep.
		for (int i = 0; i < getRowCount(); i++)
			expandRow(i);
	}

	/**
	 * Tree model over DeviceTreeNode's own child list.
	 */
	static class DeviceTreeModel implements TreeModel
	{
		private DeviceTreeNode root;
		private List listeners = new ArrayList();

		DeviceTreeModel(DeviceTreeNode root)
		{
			this.root = root;
		}

		public Object getRoot()
		{
			return root;
		}

		public Object getChild(Object parent, int index)
		{
			return ((DeviceTreeNode) parent).getChild(index);
		}

		public int getChildCount(Object parent)
		{
			return ((DeviceTreeNode) parent).getChildCount();
		}

		public boolean isLeaf(Object node)
		{
			return ((DeviceTreeNode) node).isLeaf();
		}

		public int getIndexOfChild(Object parent, Object child)
		{
			// A null parent or child gives -1, as the TreeModel contract asks.
			if (parent == null || child == null)
				return -1;
			return ((DeviceTreeNode) parent).getIndexOfChild(child);
		}

		/**
		 * newValue is not stored. Listeners are only told that the node at the path changed, so
		 * the tree re-reads it.
		 */
		public void valueForPathChanged(TreePath path, Object newValue)
		{
			TreeModelEvent e = new TreeModelEvent(this, path);
			for (int i = 0; i < listeners.size(); i++)
				((TreeModelListener) listeners.get(i)).treeNodesChanged(e);
		}

		public void addTreeModelListener(TreeModelListener l)
		{
			listeners.add(l);
		}

		public void removeTreeModelListener(TreeModelListener l)
		{
			listeners.remove(l);
		}
	}
}
