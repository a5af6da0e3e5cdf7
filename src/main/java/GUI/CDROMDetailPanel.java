package GUI;

import GUIHelper.CDROMHelper;

/**
 * Right pane of a CD-ROM node: its properties in a Properties tab. No operations.
 */
public class CDROMDetailPanel extends PropertiesDetailPanel {

	public CDROMDetailPanel(CDROMHelper helper, MainFrame f) {
		super(helper, f);
	}
}
