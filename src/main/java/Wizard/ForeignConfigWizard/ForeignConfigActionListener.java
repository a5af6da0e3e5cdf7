/*
 * Runs the scan on each action and routes on its result. A VKOperationFailedException shows the
 * error and stops; any other exception is printed and handled as an empty scan. With no
 * configurations, UnlockForeignDrives opens only when there are locked drives and the controller
 * supports security; otherwise a "none found" box appears. With some, the helper is stored in
 * GUIData and ForeignConfigDetectedDialog opens.
 */
package Wizard.ForeignConfigWizard;

import GUI.VivaldiStartupDialog;

import GUIHelper.AdapterHelper;
import GUIHelper.PhysicalDriveHelper;

import RennoRel.VKOperationFailedException;

import RalviNex.LibraryAPI.StoreLib.MR_FOREIGN_CFG_GUIDS;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASAdapter.SASAdapter;

import Utils.CustomMsgBox;
import Utils.Resource;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

/**
 * Controller → Scan For Foreign Configuration: scans the controller (config op 3) and opens
 * ForeignConfigDetectedDialog with the configurations found; with none it offers the locked drives
 * for unlock, or says that there are none.
 */
public class ForeignConfigActionListener implements ActionListener
{
	private AdapterHelper m_adapterHelper;

	public ForeignConfigActionListener(AdapterHelper adapterHelper)
	{
		m_adapterHelper = adapterHelper;
	}

	public void actionPerformed(ActionEvent e)
	{
		MR_FOREIGN_CFG_GUIDS guids = null;
		try
		{
			OperationDetails scan = new OperationDetails(3, null);
			((SASAdapter) m_adapterHelper.getDeviceObject()).fireConfigOperation(scan);
			guids = (MR_FOREIGN_CFG_GUIDS) scan.getParam();
		}
		catch (VKOperationFailedException vk)
		{
			vk.printStackTrace();
			CustomMsgBox.errorMsg(vk);
			return;
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}

		// Null covers both a scan that threw a non-VK exception and a scan that returned nothing.
		// A count of 0 or below also counts as none.
		if (guids == null || guids.getcount() <= 0)
		{
			PhysicalDriveHelper[] locked = m_adapterHelper.getLockedPhysicalDrives();
			if (locked.length > 0 && m_adapterHelper.isSecuritySupported())
			{
				new UnlockForeignDrives(m_adapterHelper, locked, null);
				return;
			}
			new CustomMsgBox(VivaldiStartupDialog.mainScreen,
					Resource.getString("MSG_NO_FOREIGN_CONFIG", "No Foreign Configuration is found !"),
					Resource.getString("MSG_FOREIGN_CONFIG_TITLE", "Foreign Configuration"),
					JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		// More than 8 only adds a warning first; the dialog still opens with the same list.
		if (guids.getcount() > 8)
		{
			new CustomMsgBox(Resource.getString("FOREIGN_CONFIG_MAX_LIMIT_EXIT_MSG",
					"<html>The number of foreign configurations detected exceeds the number that can be displayed.<br>" +
					" Import or clear the configurations that are displayed <br>and then scan for foreign configurations again.</html>"));
		}
		GUIData.setAdapterHelper(m_adapterHelper);
		new ForeignConfigDetectedDialog(m_adapterHelper, guids);
	}
}
