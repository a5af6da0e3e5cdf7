package GUI;

import GUIHelper.ServerObjectHelper;

/**
 * Tab 2 of the main window: the logical view (per controller its drive groups with virtual
 * drives, drives, spares and free capacity, then global hot spares and unconfigured drives).
 */
public class LogicalDevicePanel extends DevicePanel
{
	public LogicalDevicePanel(MainFrame mainScreen)
	{
		super(buildRoot(mainScreen), mainScreen);
	}

	/**
	 * The root is built in a static method because it must exist before the superclass constructor
	 * runs, and that call has to come first.
	 */
	private static DeviceTreeNode buildRoot(MainFrame mainScreen)
	{
		ServerObjectHelper serverHelper = mainScreen.getServerHelper();
		DeviceTreeNode root = new DeviceTreeNode(serverHelper, true);
		root.clearm_ldHashmap();
		root.initializeLogicalView(serverHelper);
		return root;
	}
}
