package GUI;

import GUIHelper.AdapterHelper;
import GUIHelper.ServerObjectHelper;

import Utils.CustomTabbedPane;
import Utils.GUIUtils;
import Utils.Resource;

import java.awt.BorderLayout;
import java.awt.Dimension;

/**
 * Manage → Show Progress: a modal dialog with one AdapterShowProgressTab per controller of the
 * server (running operations with their bars and Abort buttons). The constructor shows it; closing
 * detaches the tabs from the helpers they observe.
 */
public class GroupShowProgressDialog extends VivaldiBaseDialog
{
	private AdapterHelper[] m_adapterHelpers;
	private AdapterShowProgressTab[] m_tabs;

	public GroupShowProgressDialog(ServerObjectHelper serverHelper)
	{
		super(VivaldiStartupDialog.mainScreen);
		setTitle(Resource.getString("GROUP_SHOW_PROGRESS_TITLE", "Group Show Progress"));
		setModal(true);

		m_adapterHelpers = serverHelper.getAdapterHelpers();
		// Tab i observes controller i; dispose walks both arrays by the same index.
		m_tabs = new AdapterShowProgressTab[m_adapterHelpers.length];
		CustomTabbedPane tabbedPane = new CustomTabbedPane();
		for (int i = 0; i < m_adapterHelpers.length; i++)
		{
			m_tabs[i] = new AdapterShowProgressTab(m_adapterHelpers[i], this);
			tabbedPane.addTab(m_adapterHelpers[i].getText(), m_tabs[i]);
		}
		contentPane.add(tabbedPane, BorderLayout.CENTER);

		// 700 x 450 at 1024 x 768, scaled in proportion; for example, 1280 x 1024 gives 875 x 600.
		setSize(new Dimension(700 * MainFrame.SCREEN_SIZE.width / 1024,
				450 * MainFrame.SCREEN_SIZE.height / 768));
		GUIUtils.centerDialogOnScreen(this);
		setVisible(true);
	}

	public void dispose()
	{
		// Null after the first dispose, so cleanUp and detaching run only once.
		if (m_tabs != null)
		{
			for (int i = 0; i < m_tabs.length; i++)
			{
				if (m_tabs[i] == null)
					continue;
				// Each tab is cleaned up before it stops observing its controller.
				m_tabs[i].cleanUp();
				m_adapterHelpers[i].deleteObserver(m_tabs[i]);
			}
			m_tabs = null;
		}
		super.dispose();
	}
}
