package GUI;

import GUIHelper.TapeHelper;

/**
 * Right pane of a tape drive node: its properties (product, device id, vendor, SCSI type, SAS
 * addresses, revision) in a Properties tab. No operations.
 */
public class TapeDetailPanel extends PropertiesDetailPanel {

	/**
	 * Only narrows the helper type; PropertiesDetailPanel shows the helper's property list.
	 */
	public TapeDetailPanel(TapeHelper helper, MainFrame f) {
		super(helper, f);
	}
}
