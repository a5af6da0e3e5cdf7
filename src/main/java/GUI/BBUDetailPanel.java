package GUI;

import GUIHelper.BBUHelper;

import javax.swing.JMenu;

/**
 * Right pane of the battery node: its properties in a Properties tab. Its Go To submenu and tree
 * pop-up are the "BBU" items of menu-config.xml.
 */
public class BBUDetailPanel extends PropertiesDetailPanel {

	public BBUDetailPanel(BBUHelper helper, MainFrame f) {
		super(helper, f);
	}

	/**
	 * Returns the submenu named "BBU" of the Go To menu, or null when it has none.
	 */
	public JMenu getSubMenu(JMenu menu) {
		int count = menu.getItemCount();
		for (int i = 0; i < count; i++) {
			// Plain menu items are skipped, and only submenus are checked.
			if (!(menu.getItem(i) instanceof JMenu))
				continue;
			JMenu subMenu = (JMenu) menu.getItem(i);
			// Matched by component name, not label text, after trimming. The first match wins.
			if (subMenu.getName() != null && subMenu.getName().trim().equals("BBU")) {
				return subMenu;
			}
		}
		return null;
	}
}
