package GUI;

import GUIHelper.AdapterHelper;
import GUIHelper.LogicalDriveHelper;
import GUIHelper.ServerObjectHelper;

import Utils.CustomTabbedPane;
import Utils.GUIUtils;
import Utils.Resource;

import java.awt.BorderLayout;
import java.awt.Dimension;

/**
 * Manage → Initialize: a modal dialog with one AdapterInitTab per controller of the server, each
 * listing the virtual drives to initialize (fast or full). The constructor shows it; closing
 * detaches the tabs from the virtual drives they observe.
 */
public class GroupInitializeDialog extends VivaldiBaseDialog
{
	private AdapterHelper[] m_adapterHelpers;
	private AdapterInitTab[] m_tabs;

	public GroupInitializeDialog(ServerObjectHelper serverHelper)
	{
		super(VivaldiStartupDialog.mainScreen);
		setTitle(Resource.getString("GROUP_INIT_TITLE", "Group Initialize"));
		setModal(true);

		m_adapterHelpers = serverHelper.getAdapterHelpers();
		// m_tabs runs parallel to m_adapterHelpers: tab i belongs to controller i, and dispose
		// relies on that pairing.
		m_tabs = new AdapterInitTab[m_adapterHelpers.length];
		CustomTabbedPane tabbedPane = new CustomTabbedPane();
		for (int i = 0; i < m_adapterHelpers.length; i++)
		{
			m_tabs[i] = new AdapterInitTab(m_adapterHelpers[i], this);
			tabbedPane.addTab(m_adapterHelpers[i].getText(), m_tabs[i]);
		}
		contentPane.add(tabbedPane, BorderLayout.CENTER);

		// 500 x 400 at 1024 x 768, scaled in proportion to the screen.
		setSize(new Dimension(500 * MainFrame.SCREEN_SIZE.width / 1024,
				400 * MainFrame.SCREEN_SIZE.height / 768));
		GUIUtils.centerDialogOnScreen(this);
		setVisible(true);
	}

	public void dispose()
	{
		// m_tabs is set to null after the first pass, so a second dispose detaches nothing again.
		if (m_tabs != null)
		{
			for (int i = 0; i < m_tabs.length; i++)
			{
				// Entries stay null if the constructor failed partway through.
				if (m_tabs[i] == null)
					continue;
				// Each tab observes every virtual drive of its controller. The drives are fetched
				// again here and the tab is removed from each of them.
				LogicalDriveHelper[] lds = m_adapterHelpers[i].getLogicalDrives();
				for (int j = 0; j < lds.length; j++)
					lds[j].deleteObserver(m_tabs[i]);
			}
			m_tabs = null;
		}
		super.dispose();
	}
}
