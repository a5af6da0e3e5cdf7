package GUI;

import GUIHelper.TapeHelper;

import Utils.CustomTabbedPane;
import Utils.Resource;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Observable;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * Right pane of a tape drive node: its properties (product, device id, vendor, SCSI type, SAS
 * addresses, revision) in a Properties tab. No operations.
 */
public class TapeDetailPanel extends DetailPanel {
	private CustomTabbedPane m_tabbedPane = new CustomTabbedPane();
	private JPanel           m_propertiesTab = new JPanel();
	private TapeHelper m_helper = null;

	public TapeDetailPanel(TapeHelper helper, MainFrame f) {
		super(helper, f);
		m_helper = helper;
		m_propertiesTab.setLayout(new BorderLayout());

		init();

		m_tabbedPane.addTab(Resource.getString("PROPERTY_TAB_TEXT", "Properties"), null, new JScrollPane(m_propertiesTab), Resource.getString("PROPERTY_TAB_TEXT", "Properties"));
		this.add(m_tabbedPane, BorderLayout.CENTER);

		m_helper.addObserver(this);
	}

	public void init() {
		m_propertiesTab.removeAll();

		ArrayList pl = m_helper.getPropertyList();
		if (pl == null)
			pl = new ArrayList();
		PropertyViewPanel propPanel = new PropertyViewPanel(pl, pl.size());
		m_propertiesTab.add(propPanel, BorderLayout.NORTH);

		m_propertiesTab.validate();
		m_propertiesTab.repaint();
	}

	public boolean canClose() {
		m_helper.deleteObserver(this);
		return true;
	}

	public void gotoTab(int i) {
		if (i >= 0 && i < m_tabbedPane.getTabCount())
			m_tabbedPane.setSelectedIndex(i);
	}

	public int getTabIndex() {
		return m_tabbedPane.getSelectedIndex();
	}

	/**
	 * Notifications come from the kernel's threads; the panel is rebuilt on the event thread.
	 */
	public void update(final Observable o, final Object arg) {
		if (SwingUtilities.isEventDispatchThread()) {
			super.update(o, arg);
			return;
		}
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				TapeDetailPanel.super.update(o, arg);
			}
		});
	}
}
