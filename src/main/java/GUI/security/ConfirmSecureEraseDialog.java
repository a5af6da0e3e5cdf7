package GUI.security;

import GUI.VivaldiStartupDialog;

import GUIHelper.PhysicalDriveHelper;

import Utils.Resource;
import Utils.VivaldiBaseOptionDialog;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Yes/No warning before a secure (instant) erase of an FDE drive: all data on the drive is lost
 * and its security is removed. Yes needs the Confirm box ticked. The caller shows it with
 * buildUI(); getSelectedOption() is 0 for Yes.
 */
public class ConfirmSecureEraseDialog extends VivaldiBaseOptionDialog
{
	private PhysicalDriveHelper m_pdHelper;

	public ConfirmSecureEraseDialog(PhysicalDriveHelper pdHelper)
	{
		super(VivaldiStartupDialog.mainScreen);
		initUI(Resource.getString("CONFIRM_SECURE_ERASE_TITLE", "Secure Erase - Confirmation"),
				JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
		// Unlike the other confirmations, buildUI is not called here; the caller's buildUI call
		// shows the dialog.
		m_pdHelper = pdHelper;
	}

	public void buildUI()
	{
		m_panel = new JPanel(new BorderLayout(0, 8));
		m_panel.add(new JLabel(m_pdHelper.getText()), BorderLayout.NORTH);
		m_panel.add(new JLabel(Resource.getString("CONFIRM_SECURE_ERASE_DESC",
				"<html>All data on this drive will be permanently erased and its security removed.<br>" +
				"The data cannot be recovered afterwards.<br><br>" +
				"Do you want to erase the drive?</html>")), BorderLayout.CENTER);
		String[] mnem = Resource.getResourceMnemonic(Resource.getString("CONFIRM_TEXT", "(C)onfirm"));
		final JCheckBox confirm = new JCheckBox(mnem[0]);
		if (mnem.length == 2)
			confirm.setMnemonic(mnem[1].charAt(0));
		confirm.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Yes follows every change of the box: unticking disables it again.
				setYesEnabled(confirm.isSelected());
			}
		});
		m_panel.add(confirm, BorderLayout.SOUTH);

		// Yes must start disabled before super.buildUI shows the dialog.
		setYesEnabled(false);
		super.buildUI();
	}
}
