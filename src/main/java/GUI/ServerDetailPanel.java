package GUI;

import GUIHelper.ServerObjectHelper;

/**
 * Right pane of the server node (both trees): its properties (host name, address, operating
 * system) in a Properties tab. The server has no operations, so it has no Go To submenu.
 */
public class ServerDetailPanel extends PropertiesDetailPanel {

	/**
	 * Only narrows the helper type; PropertiesDetailPanel shows the helper's property list.
	 */
	public ServerDetailPanel(ServerObjectHelper helper, MainFrame f) {
		super(helper, f);
	}
}
