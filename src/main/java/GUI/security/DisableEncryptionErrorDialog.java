package GUI.security;

import GUI.VivaldiStartupDialog;

import GUIHelper.AdapterHelper;

import Utils.Resource;
import Utils.VivaldiBaseOptionDialog;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The modal error shown when drive security is to be disabled while secured drive groups exist
 * (their descriptions, "Drive Group: n, RAID x", are listed): security stays enabled. OK closes.
 * The constructor shows it.
 */
public class DisableEncryptionErrorDialog extends VivaldiBaseOptionDialog
{
	private AdapterHelper m_adapterHelper;
	private Vector m_securedArrays;

	public DisableEncryptionErrorDialog(AdapterHelper adapterHelper, Vector securedArrays)
	{
		super(VivaldiStartupDialog.mainScreen);
		initUI(Resource.getString("DISABLE_ENCRYPTION_ERROR_TITLE", "Disable Drive Security"),
				JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
		m_adapterHelper = adapterHelper;
		// Both fields must be set before buildUI reads them.
		m_securedArrays = securedArrays;
		buildUI();
	}

	public void buildUI()
	{
		m_panel = new JPanel(new BorderLayout(0, 8));
		m_panel.add(new JLabel("<html>" + Resource.getString("LABEL_CONTROLLER", "Controller:") + " "
				+ m_adapterHelper.getText() + "<br><br>"
				+ Resource.getString("DISABLE_ENCRYPTION_ERROR_DESC",
						"Drive security cannot be disabled while secured drive groups exist.<br>" +
						"Delete the virtual drives of these drive groups first:")
				+ "</html>"), BorderLayout.NORTH);
		// Each group is shown by its toString.
		JList list = new JList(m_securedArrays);
		list.setVisibleRowCount(5);
		m_panel.add(new JScrollPane(list), BorderLayout.CENTER);
		super.buildUI();
	}
}
