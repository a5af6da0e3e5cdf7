/*
 * Shows the drive group's text above a warning and a check box, with Yes disabled until the box is
 * ticked. The constructor uses the main screen as owner, sets the title and Yes/No buttons through
 * initUI, stores the helper, and then calls buildUI. buildUI fills m_panel and hands it to the
 * base class.
 */
package GUI.security;

import GUI.VivaldiStartupDialog;

import GUIHelper.ArrayHelper;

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
 * Yes/No confirmation before a drive group is secured with the controller's security key: the
 * step cannot be undone. Yes needs the Confirm box ticked. The constructor shows it modally;
 * getSelectedOption() is 0 for Yes.
 */
public class ConfirmSecureDriveGroupDialog extends VivaldiBaseOptionDialog
{
	private ArrayHelper m_arrayHelper;

	public ConfirmSecureDriveGroupDialog(ArrayHelper arrayHelper)
	{
		super(VivaldiStartupDialog.mainScreen);
		initUI(Resource.getString("CONFIRM_SECURE_DG_TITLE", "Secure Drive Group - Confirmation"),
				JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
		// Stored before buildUI, which reads the helper's text for the top label.
		m_arrayHelper = arrayHelper;
		buildUI();
	}

	public void buildUI()
	{
		m_panel = new JPanel(new BorderLayout(0, 8));
		m_panel.add(new JLabel(m_arrayHelper.getText()), BorderLayout.NORTH);
		m_panel.add(new JLabel(Resource.getString("CONFIRM_SECURE_DG_DESC",
				"<html>The drive group and its virtual drives will be secured with the controller's security key.<br>" +
				"Once secured, the drive group cannot be made unsecured again: the data can only be removed<br>" +
				"by deleting the virtual drives and erasing the drives.<br><br>" +
				"Do you want to secure the drive group?</html>")), BorderLayout.CENTER);
		// getResourceMnemonic splits the label text. When it returns two parts, the first
		// character of the second part becomes the box's mnemonic; with one part the box has none.
		String[] mnem = Resource.getResourceMnemonic(Resource.getString("CONFIRM_TEXT", "(C)onfirm"));
		final JCheckBox confirm = new JCheckBox(mnem[0]);
		if (mnem.length == 2)
			confirm.setMnemonic(mnem[1].charAt(0));
		confirm.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				setYesEnabled(confirm.isSelected());
			}
		});
		m_panel.add(confirm, BorderLayout.SOUTH);

		setYesEnabled(false);
		super.buildUI();
	}
}
