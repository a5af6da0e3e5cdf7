/*
 * Shows a modal warning that lists the controller's locked drives by their text and offers Import
 * or Cancel. The constructor builds everything and ends in setVisible(true), so it blocks until a
 * button disposes the dialog. Import disposes first and then calls back into the
 * FoundForeignConfig passed in. Cancel only disposes, so no import takes place.
 */
package Wizard.ForeignConfigWizard;

import GUI.VivaldiBaseDialog;
import GUI.VivaldiStartupDialog;

import GUIHelper.AdapterHelper;
import GUIHelper.PhysicalDriveHelper;

import Utils.GUIUtils;
import Utils.Resource;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The modal warning shown before an import when foreign drives are locked and the controller does
 * not support drive security: the locked drives cannot be unlocked here. Import goes on without
 * them (FoundForeignConfig.importSelectedForeignConfig), Cancel stops.
 */
public class EncrtyptionRequiredToImportDialog extends VivaldiBaseDialog
{
	public EncrtyptionRequiredToImportDialog(AdapterHelper adapterHelper, final FoundForeignConfig found)
	{
		super(VivaldiStartupDialog.mainScreen);
		setTitle(Resource.getString("ENCRYPTION_REQUIRED_TITLE", "Locked Foreign Drives"));
		setModal(true);
		setResizable(false);

		JPanel center = new JPanel(new BorderLayout(5, 8));
		center.setBorder(BorderFactory.createEmptyBorder(10, 10, 5, 10));
		center.add(new JLabel(Resource.getString("ENCRYPTION_REQUIRED_DESC",
				"<html>The foreign drives below are locked. This controller does not support drive security,<br>" +
				"so they cannot be unlocked here and their configuration cannot be imported.<br><br>" +
				"Select Import to import the foreign configuration without the locked drives.</html>")),
				BorderLayout.NORTH);

		// Read once while the dialog is built, so later changes are not shown; an empty array
		// gives an empty list.
		PhysicalDriveHelper[] locked = adapterHelper.getLockedPhysicalDrives();
		String[] names = new String[locked.length];
		for (int i = 0; i < locked.length; i++)
			names[i] = locked[i].getText();
		JList<String> list = new JList<String>(names);
		list.setVisibleRowCount(5);
		// A mnemonic character is set only when getResourceMnemonic returns two parts. It comes
		// from the first character of the second part.
		String[] mnem = Resource.getResourceMnemonic(Resource.getString("LABEL_LOCKED_DRIVES", "(L)ocked Drives:"));
		JLabel listLabel = new JLabel(mnem[0]);
		if (mnem.length == 2)
			listLabel.setDisplayedMnemonic(mnem[1].charAt(0));
		// Ties the label to the list, so the label's mnemonic moves focus to the list.
		listLabel.setLabelFor(list);
		JPanel listPanel = new JPanel(new BorderLayout(0, 3));
		listPanel.add(listLabel, BorderLayout.NORTH);
		listPanel.add(new JScrollPane(list), BorderLayout.CENTER);
		center.add(listPanel, BorderLayout.CENTER);

		mnem = Resource.getResourceMnemonic(Resource.getString("BUTTON_IMPORT_CONFIG", "Import"));
		JButton importButton = new JButton(mnem[0]);
		if (mnem.length == 2)
			importButton.setMnemonic(mnem[1].charAt(0));
		importButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Disposed before the import call, so the import and anything it opens run with
				// this modal window already closed.
				dispose();
				found.importSelectedForeignConfig();
			}
		});
		mnem = Resource.getResourceMnemonic(Resource.getString("BUTTON_CANCEL_TEXT", "Cancel"));
		JButton cancelButton = new JButton(mnem[0]);
		if (mnem.length == 2)
			cancelButton.setMnemonic(mnem[1].charAt(0));
		cancelButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				dispose();
			}
		});
		JPanel buttons = new JPanel();
		buttons.add(importButton);
		buttons.add(cancelButton);

		contentPane.add(center, BorderLayout.CENTER);
		contentPane.add(buttons, BorderLayout.SOUTH);
		pack();
		GUIUtils.centerDialogOnScreen(this);
		setVisible(true);
	}
}
