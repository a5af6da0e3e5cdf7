/*
 * Builds a warning that lists the non-FDE global hot spares by their text and asks whether to
 * continue, keeping Yes disabled until a check box is ticked. The constructor sets the title and
 * buttons through initUI, stores the spares, then calls buildUI. buildUI fills m_panel and then
 * lets the base class lay it out.
 */
package GUI.security;

import GUI.MainFrame;

import GUIHelper.PhysicalDriveHelper;

import Utils.Resource;
import Utils.VivaldiBaseOptionDialog;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Yes/No warning before a drive group is secured while global hot spares that are not FDE capable
 * exist: those spares will not protect the secured group. Yes needs the Confirm box ticked. The
 * constructor shows it modally; getSelectedOption() is 0 for Yes.
 */
public class ConfirmFDEDialog extends VivaldiBaseOptionDialog
{
	private Vector<PhysicalDriveHelper> m_nonFDESpares;

	public ConfirmFDEDialog(MainFrame owner, Vector<PhysicalDriveHelper> nonFDESpares)
	{
		super(owner);
		initUI(Resource.getString("CONFIRM_SECURE_DG_TITLE", "Secure Drive Group - Confirmation"),
				JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
		// The spares must be stored before buildUI runs, because buildUI reads them. An empty
		// vector gives an empty list.
		m_nonFDESpares = nonFDESpares;
		buildUI();
	}

	public void buildUI()
	{
		m_panel = new JPanel(new BorderLayout(0, 8));
		m_panel.add(new JLabel(Resource.getString("CONFIRM_FDE_DESC",
				"<html>The global hot spares below are not FDE capable (not self-encrypting).<br>" +
				"They cannot replace a drive of a secured drive group, so the group will not be protected by them.<br>" +
				"Securing the drive group cannot be undone.</html>")), BorderLayout.NORTH);

		String[] names = new String[m_nonFDESpares.size()];
		for (int i = 0; i < names.length; i++)
			names[i] = m_nonFDESpares.get(i).getText();
		JList<String> list = new JList<String>(names);
		list.setVisibleRowCount(5);
		// Selection colours match the normal ones, so clicking a name shows no highlight and the
		// list is only for reading.
		list.setSelectionBackground(list.getBackground());
		list.setSelectionForeground(list.getForeground());
		m_panel.add(new JScrollPane(list), BorderLayout.CENTER);

		JPanel bottom = new JPanel(new BorderLayout(0, 5));
		bottom.add(new JLabel(Resource.getString("CONFIRM_SECURE_DG_QUESTION",
				"Do you want to secure the drive group?")), BorderLayout.NORTH);
		String[] mnem = Resource.getResourceMnemonic(Resource.getString("CONFIRM_TEXT", "(C)onfirm"));
		final JCheckBox confirm = new JCheckBox(mnem[0]);
		if (mnem.length == 2)
			confirm.setMnemonic(mnem[1].charAt(0));
		confirm.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Unticking the box disables Yes again, so Yes is enabled exactly while the box is
				// ticked.
				setYesEnabled(confirm.isSelected());
			}
		});
		bottom.add(confirm, BorderLayout.SOUTH);
		m_panel.add(bottom, BorderLayout.SOUTH);

		// Yes starts disabled before super.buildUI builds the dialog around m_panel.
		setYesEnabled(false);
		super.buildUI();
	}
}
