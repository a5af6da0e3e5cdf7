package GUI;

import GUIHelper.EnclosureHelper;

import java.awt.BorderLayout;

/**
 * Right pane of an enclosure node: a Properties tab with the enclosure's properties and, below
 * them, the sensor tables of EnclosureGraphicalView (temperature, fans, power supplies,
 * voltages). No operations.
 */
public class EnclosureDetailPanel extends PropertiesDetailPanel {

	public EnclosureDetailPanel(EnclosureHelper helper, MainFrame f) {
		super(helper, f);
	}

	public void init() {
		super.init();
		try {
			// The view is added after super.init has filled the tab.
			m_propertiesTab.add(new EnclosureGraphicalView((EnclosureHelper) m_helper), BorderLayout.CENTER);
		} catch (Exception e) {
			// without a status page the sensor tables are left out
			e.printStackTrace();
		}
		// The tab may already be laid out, so it is validated again after the sensor tables are
		// added.
		m_propertiesTab.validate();
		m_propertiesTab.repaint();
	}
}
