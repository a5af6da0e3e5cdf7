/*
 * Builds the dashboard's tabbed pane of controllers and rebuilds it on request. The constructor
 * places the pane and calls updateControllerTabs, which is also the entry point for later
 * refreshes. It reads the controllers from the server helper and builds one scrolled grid of boxes
 * per controller through buildControllerTab. A controller whose boxes fail to build gets a plain
 * label tab instead. The helper last passed in is kept for getServerObjectHelper, and the pane is
 * exposed through getControllerTabbedPane.
 */
package GUI.Dashboard;

import GUIHelper.AdapterHelper;
import GUIHelper.ServerObjectHelper;

import Utils.CustomTabbedPane;
import Utils.Resource;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;

/**
 * Tab 0 of the main window: one tab per controller of the server (title = the controller's text,
 * icon = its dashboard status), each holding the controller's Properties, Usage and Features boxes
 * above its Actions, Progress and Help boxes. Without any controller a single tab says so, so that
 * the controller tab index 0 of the main window's screen positions always exists.
 */
public class DashboardPanel extends JPanel
{
	/**
	 * The helper of the last updateControllerTabs call, possibly null; returned by
	 * getServerObjectHelper.
	 */
	private ServerObjectHelper	m_serverHelper;
	private CustomTabbedPane	m_controllerTabbedPane = new CustomTabbedPane();

	public DashboardPanel(ServerObjectHelper serverHelper)
	{
		setLayout(new BorderLayout());
		add(m_controllerTabbedPane, BorderLayout.CENTER);
		updateControllerTabs(serverHelper);
	}

	/**
	 * Rebuilds every controller tab from the given helper; the selected tab index is kept when it
	 * still exists.
	 */
	public void updateControllerTabs(ServerObjectHelper serverHelper)
	{
		m_serverHelper = serverHelper;
		// Read before removeAll, which resets the selection, so the same tab position can be
		// selected again afterwards.
		int selected = m_controllerTabbedPane.getSelectedIndex();
		m_controllerTabbedPane.removeAll();

		AdapterHelper[] adapters = null;
		if (serverHelper != null)
			adapters = serverHelper.getAdapterHelpers();

		// A null helper, a null array and an empty array all lead to the single placeholder tab.
		if (adapters == null || adapters.length == 0)
		{
			JLabel none = new JLabel(Resource.getString("MSG_NO_CONTROLLER", "No controller found"), SwingConstants.CENTER);
			m_controllerTabbedPane.addTab(Resource.getString("DASHBOARD_TAB_TEXT", "Dashboard"), none);
		}
		else
		{
			for (int i = 0; i < adapters.length; i++)
			{
				Component tab;
				ImageIcon icon = null;
				PropertiesPanel properties = null;
				// An exception while building one controller's boxes affects only that controller:
				// it gets a label tab with its text and no icon, and the loop goes on with the
				// others.
				try
				{
					properties = new PropertiesPanel(adapters[i]);
					tab = buildControllerTab(adapters[i], properties);
					icon = getImageIcon(adapters[i].getDashboardStatusIcon());
				}
				catch (Exception e)
				{
					e.printStackTrace();
					tab = new JLabel(adapters[i].getText(), SwingConstants.CENTER);
				}
				// A tab is added for every adapter, failed or not, so tab index i always matches
				// adapters[i]; icon stays null when no status image was found.
				m_controllerTabbedPane.addTab(adapters[i].getText(), icon, tab, adapters[i].getDescription());
				// Called after addTab so the pane already holds, at index i, the tab that the
				// properties box is linked to.
				if (properties != null)
					properties.setControllerTabbedPane(m_controllerTabbedPane, i);
			}
		}

		// Example: tab 3 was selected and only two controllers remain, so the pane keeps its own
		// default selection.
		if (selected >= 0 && selected < m_controllerTabbedPane.getTabCount())
			m_controllerTabbedPane.setSelectedIndex(selected);
		validate();
		repaint();
	}

	/**
	 * Lays the six boxes on a grid of 3 columns and 2 rows; every cell has weightx and weighty 1,
	 * so extra space is shared equally, and the scroll pane takes over when the window is smaller
	 * than the grid.
	 */
	private Component buildControllerTab(AdapterHelper adapter, PropertiesPanel properties)
	{
		JPanel grid = new JPanel(new GridBagLayout());
		grid.setBackground(Color.WHITE);
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.BOTH;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.insets = new Insets(5, 5, 5, 5);
		gbc.weightx = 1;
		gbc.weighty = 1;

		gbc.gridx = 0;
		gbc.gridy = 0;
		grid.add(properties, gbc);
		gbc.gridx = 1;
		grid.add(new UsagePanel(adapter), gbc);
		gbc.gridx = 2;
		grid.add(new FeaturesPanel(adapter), gbc);

		gbc.gridx = 0;
		gbc.gridy = 1;
		grid.add(new ActionsPanel(adapter), gbc);
		gbc.gridx = 1;
		grid.add(new ProgressPanels(adapter), gbc);
		gbc.gridx = 2;
		grid.add(new HelpPanel(adapter), gbc);

		JScrollPane scroll = new JScrollPane(grid);
		scroll.getViewport().setBackground(Color.WHITE);
		scroll.setBorder(null);
		return scroll;
	}

	public JTabbedPane getControllerTabbedPane()
	{
		return m_controllerTabbedPane;
	}

	public ServerObjectHelper getServerObjectHelper()
	{
		return m_serverHelper;
	}

	/**
	 * Resolves the path on the system class path; an empty path, a missing resource or any
	 * exception gives null, which addTab treats as no icon.
	 */
	private ImageIcon getImageIcon(String imagePath)
	{
		if (imagePath == null || imagePath.length() == 0)
			return null;
		try
		{
			java.net.URL url = ClassLoader.getSystemResource(imagePath);
			if (url == null)
				return null;
			return new ImageIcon(Toolkit.getDefaultToolkit().getImage(url));
		}
		catch (Exception e)
		{
			return null;
		}
	}
}
