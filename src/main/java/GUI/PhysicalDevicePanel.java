package GUI;

/**
 * Tab 1 of the main window: the physical view (server, controllers, enclosures and their drives,
 * CD-ROMs, tapes, battery).
 */
public class PhysicalDevicePanel extends DevicePanel
{
	public PhysicalDevicePanel(MainFrame mainScreen)
	{
		super(buildRoot(mainScreen), mainScreen);
	}

	private static DeviceTreeNode buildRoot(MainFrame mainScreen)
	{
		// false selects the physical view; LogicalDevicePanel passes true and builds the logical
		// view instead. init() fills the tree before DevicePanel receives it.
		DeviceTreeNode root = new DeviceTreeNode(mainScreen.getServerHelper(), false);
		root.init();
		return root;
	}
}
