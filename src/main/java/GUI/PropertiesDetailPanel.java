package GUI;

import GUIHelper.GUIHelperInterface;

import Utils.CustomTabbedPane;
import Utils.Resource;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Observable;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * Right pane of a node that shows only its properties, in a Properties tab: server, tape drive,
 * CD-ROM and battery (and, with its sensor tables, the enclosure).
 */
public class PropertiesDetailPanel extends DetailPanel {
	private CustomTabbedPane m_tabbedPane = new CustomTabbedPane();
	protected JPanel         m_propertiesTab = new JPanel();
	protected GUIHelperInterface m_helper = null;

	public PropertiesDetailPanel(GUIHelperInterface helper, MainFrame f) {
		super(helper, f);
		m_helper = helper;
		// BorderLayout is needed because init places the property view at NORTH.
		m_propertiesTab.setLayout(new BorderLayout());

		// init empties m_propertiesTab before refilling it, so it can run again to rebuild the
		// view.
		init();

		m_tabbedPane.addTab(Resource.getString("PROPERTY_TAB_TEXT", "Properties"), null, new JScrollPane(m_propertiesTab), Resource.getString("PROPERTY_TAB_TEXT", "Properties"));
		this.add(m_tabbedPane, BorderLayout.CENTER);

		((Observable) m_helper).addObserver(this);
	}

	public void init() {
		m_propertiesTab.removeAll();

		ArrayList pl = m_helper.getPropertyList();
		// A helper without properties still gets a view panel, with zero rows.
		if (pl == null)
			pl = new ArrayList();
		PropertyViewPanel propPanel = new PropertyViewPanel(pl, pl.size());
		m_propertiesTab.add(propPanel, BorderLayout.NORTH);

		m_propertiesTab.validate();
		m_propertiesTab.repaint();
	}

	public boolean canClose() {
		((Observable) m_helper).deleteObserver(this);
		return true;
	}

	public void gotoTab(int i) {
		// There is only one tab, so only index 0 is accepted; other indexes are ignored.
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
		// Already on the event thread: rebuild at once, so the change is in place when this call
		// returns.
		if (SwingUtilities.isEventDispatchThread()) {
			super.update(o, arg);
			return;
		}
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				// PropertiesDetailPanel.super reaches DetailPanel's update; a plain update call
				// here would post this task again without end.
				PropertiesDetailPanel.super.update(o, arg);
			}
		});
	}
}
