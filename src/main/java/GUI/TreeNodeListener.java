package GUI;

import GUIHelper.ContainerNodeHelper;
import GUIHelper.GUIHelperInterface;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

/**
 * Listener for the device tree. Handles mouse clicks and selection changes of the tree nodes.
 *
 */
public class TreeNodeListener extends MouseAdapter implements TreeSelectionListener {

	private GUIHelperInterface helper;
	private MainFrame mainFrame;
	private JMenu opMenu;

	/**
	 * Called when the mouse is clicked in one of the trees. Based on the selection and the button pressed the
	 * Menu items will be created.
	 * 
	 * @param event
	 *            The mouse event that fired this.
	 */
	public void mouseClicked(MouseEvent event) {
		// ignore the tree nod selection if not in full access mode.
		if (!MainFrame.fullAccess)
			return;
		// Only left and right clicks are handled.
		if(event.getButton() != MouseEvent.BUTTON1 && event.getButton() != MouseEvent.BUTTON3)
    		return;
		
		DeviceTree deviceTree = (DeviceTree) event.getSource();
		TreePath selectionPath = deviceTree.getPathForLocation(event.getX(), event
				.getY());
		if (selectionPath == null)
			return;
		// The node under the pointer is selected before any menu is built, so a right-click acts
		// on the clicked node rather than on the previous selection.
		deviceTree.setSelectionPath(selectionPath);
		mainFrame = deviceTree.getMainScreen();
		DeviceTreeNode node = (DeviceTreeNode) selectionPath.getLastPathComponent();
		if (null == node)
			return;
		
		helper = node.getObjectManager();
		// type 11: capacity node
		if (helper.getType() == 11 && event.getButton() == MouseEvent.BUTTON3) 
		{
			ContainerNodeHelper containerNodeHelper = (ContainerNodeHelper) node.getObjectManager();
			// For a right-click on a type 11 node, the caller identifier picks the popup. With 8,
			// the create item is offered only when VivaldiStartupDialog.VENUS_FLAG is set.
			if(containerNodeHelper.getCallerIdentifier()== 8)
			{
				CapacityNode node1 = new CapacityNode(containerNodeHelper);
				JMenu jMenuHSP;
				if(VivaldiStartupDialog.VENUS_FLAG==true)
				{
					jMenuHSP = new JMenu();
					JMenuItem createVDMenuItem = node1.getCreateVDMenuItem();
					if (createVDMenuItem == null)
						return;
					jMenuHSP.setEnabled(true);
					jMenuHSP.add(createVDMenuItem);
					jMenuHSP.getPopupMenu().show(deviceTree,(int) event.getX(), (int) event.getY());
				}
			}
			else if(containerNodeHelper.getCallerIdentifier()== 7)
			{
				SpannedDriveGroupNode spannededDriveNode = new SpannedDriveGroupNode(containerNodeHelper);
				JMenu jMenuHSP = new JMenu();
				JMenuItem power = spannededDriveNode.getpowerSettingMenuItem();
				if(power!=null)
				{
					jMenuHSP.add(power);
				}

				JMenuItem protection = spannededDriveNode.getprotectionDisableMenuItem();
				if(protection!=null)
				{

					if(jMenuHSP!=null)
					{
						jMenuHSP.add(new JSeparator());
					}
					jMenuHSP.add(protection);
				}
				// No popup is shown when neither item is available.
				if(power==null && protection==null)
				{
					return ;
				}
				jMenuHSP.setEnabled(true);
				jMenuHSP.getPopupMenu().show(deviceTree,(int) event.getX(), (int) event.getY());
			}
			else	
			{
				opMenu = mainFrame.getDynamicMenu();
				if (opMenu.getItemCount() == 0)
					return;
			}
		}
		else 
		{
			opMenu = mainFrame.getDynamicMenu();
			if (opMenu.getItemCount() == 0)
				return;
		}
		
		

		// Type 11 nodes never reach the generic popup. For other types, a left click only changes
		// the selection made above.
		if (helper.getType() != 11) {
			if (event.getButton() == MouseEvent.BUTTON3) 
			{
				JMenu menu = mainFrame.getCurrentPanel()
						.getSubMenu(opMenu);
				mainFrame.updateDetailsPanel(node);
				if (menu != null) {
					menu.getPopupMenu().show(deviceTree,(int) event.getX(), (int) event.getY());
					menu.getPopupMenu().setInvoker(menu);
				}
			}
		}
	}

	/**
	 * Gets called when the selection of the tree is changed. Tries to updat
	 * the detailsPanel according to the selected node.
	 * 
	 * @param event
	 *            TreeSelectionEvent which is fired by the tree.
	 */
	public void valueChanged(TreeSelectionEvent event) {
		DeviceTree deviceTree = (DeviceTree) event.getSource();
		DeviceTreeNode node = deviceTree.getSelectedNode();
		MainFrame mainFrame1 = deviceTree.getMainScreen();
		if (node == null)
			return;
		// The details panel follows every selection. Type 11 nodes also get the dynamic menu
		// filled with disabled items.
		helper = node.getObjectManager();
		mainFrame1.updateDetailsPanel(node);
		if (helper.getType() == 11)
		{
			opMenu = mainFrame1.getDynamicMenu();
			DetailPanel.populateWithAllDisabledMenuItems(opMenu);
		}
	}
}
