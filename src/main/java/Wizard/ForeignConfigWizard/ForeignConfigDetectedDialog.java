/*
 * Builds and shows a modal dialog in its constructor, which blocks until a button disposes it. The
 * count shown comes from the scan result passed in; the configurations themselves are not read
 * here. Preview closes this dialog before opening FoundForeignConfig for the same controller.
 * Clear asks for confirmation, closes, sends the clear to the controller and reports the outcome
 * in a message box. Ignore closes with no change.
 */
package Wizard.ForeignConfigWizard;

import GUI.VivaldiBaseDialog;
import GUI.VivaldiStartupDialog;

import GUIHelper.AdapterHelper;

import RennoRel.VKOperationFailedException;

import RalviNex.LibraryAPI.StoreLib.MR_FOREIGN_CFG_GUIDS;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASAdapter.SASAdapter;

import Utils.CustomMsgBox;
import Utils.GUIUtils;
import Utils.HelpContextResourse;
import Utils.Resource;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * The modal "foreign configuration detected" dialog, shown by its constructor: Preview opens
 * FoundForeignConfig, Clear removes every foreign configuration (config op 7 with 0xFF) after a
 * confirmation, Ignore closes.
 */
public class ForeignConfigDetectedDialog extends VivaldiBaseDialog
{
	private AdapterHelper m_adapterHelper;

	public ForeignConfigDetectedDialog(AdapterHelper adapterHelper, MR_FOREIGN_CFG_GUIDS guids)
	{
		super(VivaldiStartupDialog.mainScreen);
		m_adapterHelper = adapterHelper;
		setTitle(Resource.getString("MSG_FOREIGN_CONFIG_TITLE", "Foreign Configuration"));
		setModal(true);
		setResizable(false);

		// A null scan result is shown as 0 configurations instead of failing.
		int count = (guids == null) ? 0 : guids.getcount();
		JPanel center = new JPanel(new BorderLayout(5, 10));
		center.setBorder(BorderFactory.createEmptyBorder(15, 15, 10, 15));
		center.add(new JLabel(Resource.getString("LABEL_CONTROLLER", "Controller:") + " " + adapterHelper.getText()),
				BorderLayout.NORTH);
		center.add(new JLabel("<html>" + count + " " + Resource.getString("FOREIGN_CONFIG_DETECTED_TEXT",
				"foreign configuration(s) detected on this controller.") + "<br><br>"
				+ Resource.getString("FOREIGN_CONFIG_DETECTED_DESC",
						"Select Preview to view the configuration and import it, Clear to remove it from the drives,<br>"
						+ "or Ignore to leave the drives as they are.") + "</html>"), BorderLayout.CENTER);

		JButton preview = createButton("BUTTON_PREVIEW_FOREIGN_CONFIG", "(P)review");
		preview.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				dispose();
				new FoundForeignConfig(m_adapterHelper);
			}
		});
		JButton clear = createButton("BUTTON_CLEAR_CONFIG", "Clear");
		clear.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				clearAll();
			}
		});
		JButton ignore = createButton("BUTTON_IGNORE_FOREIGN_CONFIG", "(I)gnore");
		ignore.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				dispose();
			}
		});
		JPanel buttons = new JPanel();
		buttons.add(preview);
		buttons.add(clear);
		buttons.add(ignore);

		contentPane.add(center, BorderLayout.CENTER);
		contentPane.add(buttons, BorderLayout.SOUTH);
		pack();
		// Enter triggers Preview.
		getRootPane().setDefaultButton(preview);
		GUIUtils.centerDialogOnScreen(this);
		setVisible(true);
	}

	/**
	 * Each button's mnemonic is set only when getResourceMnemonic returns two parts, using the
	 * first character of the second part.
	 */
	private static JButton createButton(String key, String text)
	{
		String[] mnem = Resource.getResourceMnemonic(Resource.getString(key, text));
		JButton button = new JButton(mnem[0]);
		if (mnem.length == 2)
			button.setMnemonic(mnem[1].charAt(0));
		return button;
	}

	private void clearAll()
	{
		// Declining returns with the dialog still open, so the user can pick another button.
		if (!CustomMsgBox.confirmWithCheck(Resource.getString("MSG_CLEAR_FOREIGN_CONFIG", "<html>This operation will remove the foreign configuration.<br>" +
				" Are you sure you want to continue? </html>")))
			return;
		// Disposed before the controller call, so the result box appears with this dialog gone.
		// Once Clear is confirmed, the dialog does not come back, even if clearing fails.
		dispose();
		// A VKOperationFailedException is shown through errorMsg with its own details; any other
		// failure gets a generic failure message.
		try
		{
			((SASAdapter) m_adapterHelper.getDeviceObject()).fireConfigOperation(new OperationDetails(7, Short.valueOf((short) 0xFF)));
			new CustomMsgBox(VivaldiStartupDialog.mainScreen,
					Resource.getString("MSG_CLEAR_FOREIGN_CONFIG_SUCCESS", "Foreign Configuration Cleared Successfully !"),
					JOptionPane.INFORMATION_MESSAGE);
		}
		catch (VKOperationFailedException e)
		{
			e.printStackTrace();
			CustomMsgBox.errorMsg(e);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			new CustomMsgBox(VivaldiStartupDialog.mainScreen,
					Resource.getString("MSG_CLEAR_FOREIGN_FAILED", "Clear Foreign Config failed !"));
		}
	}

	public String getHelpPage()
	{
		return HelpContextResourse.getHelpPageName("HELP_PAGE_FOREIGN_CONFIG_DIALOG");
	}
}
