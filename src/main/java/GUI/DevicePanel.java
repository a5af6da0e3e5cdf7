package GUI;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.ToolTipManager;
import javax.swing.tree.TreeSelectionModel;

/**
 * A device tab of the main window (tab 1 physical, tab 2 logical): the device tree on the left,
 * the selected node's detail panel on the right. The tree reports selections and clicks to
 * MainFrame.allNodeListener, and every row is expanded, since restoring the selected node after
 * a refresh counts rows in pre-order.
 */
public abstract class DevicePanel extends JPanel
{
	DeviceTree tree;
	private JPanel rightPane = new JPanel(new BorderLayout());
	private JSplitPane splitPane;

	protected DevicePanel(DeviceTreeNode root, MainFrame mainScreen)
	{
		setLayout(new BorderLayout());

		tree = new DeviceTree(root, mainScreen);
		// Single selection, since getSelectedNode and the right pane deal with one node at a time.
		tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		DeviceTreeRenderer renderer = new DeviceTreeRenderer();
		tree.setCellRenderer(renderer);
		// JTree tooltips only appear once the tree is registered with the ToolTipManager.
		ToolTipManager.sharedInstance().registerComponent(tree);
		tree.expandAll();

		tree.addTreeSelectionListener(MainFrame.allNodeListener);
		tree.addMouseListener(MainFrame.allNodeListener);

		JScrollPane treeScroll = new JScrollPane(tree);
		treeScroll.setMinimumSize(new Dimension(150, 100));
		// The tree gets a quarter of the screen width; for example, a 1024 pixel wide screen gives
		// 256 pixels.
		treeScroll.setPreferredSize(new Dimension(MainFrame.SCREEN_SIZE.width / 4, 300));

		splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, treeScroll, rightPane);
		splitPane.setOneTouchExpandable(true);
		splitPane.setContinuousLayout(true);
		// The divider starts at the same quarter width as the tree's preferred size, so the tree
		// opens at full width.
		splitPane.setDividerLocation(MainFrame.SCREEN_SIZE.width / 4);
		renderer.setDividerObj(splitPane);

		add(splitPane, BorderLayout.CENTER);
	}

	public DeviceTree getTree()
	{
		return tree;
	}

	public Container getRightPane()
	{
		return rightPane;
	}
}
