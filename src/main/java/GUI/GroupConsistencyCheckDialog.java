package GUI;

import GUIHelper.AdapterHelper;
import GUIHelper.ServerObjectHelper;

import Utils.CustomTabbedPane;
import Utils.GUIUtils;
import Utils.Resource;

import java.awt.BorderLayout;
import java.awt.Dimension;

/**
 * Manage → Check Consistency: a modal dialog with one AdapterCCTab per controller of the server,
 * each listing the virtual drives on which a consistency check can start. The constructor shows it.
 */
public class GroupConsistencyCheckDialog extends VivaldiBaseDialog
{
	public GroupConsistencyCheckDialog(ServerObjectHelper serverHelper)
	{
		super(VivaldiStartupDialog.mainScreen);
		setTitle(Resource.getString("GROUP_CC_TITLE", "Group Consistency Check"));
		setModal(true);

		// serverHelper must not be null. A server without controllers gives an empty tab pane.
		AdapterHelper[] adapterHelpers = serverHelper.getAdapterHelpers();
		CustomTabbedPane tabbedPane = new CustomTabbedPane();
		for (int i = 0; i < adapterHelpers.length; i++)
		{
			tabbedPane.addTab(adapterHelpers[i].getText(), new AdapterCCTab(adapterHelpers[i], this));
		}
		contentPane.add(tabbedPane, BorderLayout.CENTER);

		// The 500 x 400 size is scaled from a 1024 x 768 screen; for example, 1280 x 1024 gives
		// 625 x 533.
		setSize(new Dimension(500 * MainFrame.SCREEN_SIZE.width / 1024,
				400 * MainFrame.SCREEN_SIZE.height / 768));
		GUIUtils.centerDialogOnScreen(this);
		setVisible(true);
	}
}
