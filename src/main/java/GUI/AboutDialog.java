/*
 * Builds the About dialog once, in its constructor. The product line sits on top of a two-column
 * GridBag grid of label-value rows, and the OK button is the dialog's default button, so Enter
 * also closes it. A null server, or missing information from it, shows as empty text rather than
 * failing.
 */
package GUI;

import RalviNex.SASServer;

import Utils.Resource;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Help -> About: the product, its version, the framework version and the host name of the
 * server. Modal; OK closes. The caller places and shows it.
 */
public class AboutDialog extends VivaldiBaseDialog
{
	public AboutDialog(SASServer server)
	{
		// The dialog is owned by the startup dialog's static main screen.
		super(VivaldiStartupDialog.mainScreen);
		// The title uses only the text part [0] of the menu label's mnemonic split.
		setTitle(Resource.getResourceMnemonic(Resource.getString("MENU_ABOUT_TEXT",
				"About RAID Storage Manager"))[0]);
		setModal(true);
		setResizable(false);

		JPanel info = new JPanel(new GridBagLayout());
		info.setBorder(BorderFactory.createEmptyBorder(10, 15, 5, 15));
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(3, 0, 3, 10);
		gbc.gridx = 0;
		gbc.gridy = 0;
		// The product line spans both columns at gridy 0, and each addRow then increments gridy
		// first, so the first value row lands at gridy 1.
		gbc.gridwidth = 2;
		info.add(new JLabel(VivaldiStartupDialog.PRODUCT_INFO), gbc);
		gbc.gridwidth = 1;
		addRow(info, gbc, Resource.getString("ABOUT_VERSION_TEXT", "Version:"),
				VivaldiStartupDialog.INSTALLER_VERSION);
		addRow(info, gbc, Resource.getString("ABOUT_FRAMEWORK_VERSION_TEXT", "Framework version:"),
				frameworkVersion(server));
		addRow(info, gbc, Resource.getString("ABOUT_HOST_NAME_TEXT", "Host name:"),
				(server != null && server.getInformation() != null) ? server.getInformation().getHostName() : "");
		contentPane.add(info, BorderLayout.CENTER);

		String[] okText = Resource.getResourceMnemonic(Resource.getString("ABOUT_OKBUTTON_TEXT", "OK"));
		JButton okButton = new JButton(okText[0]);
		// The mnemonic is set only when the split has a second element, from its first character.
		if (okText.length == 2)
			okButton.setMnemonic(okText[1].charAt(0));
		okButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				closeOpt();
			}
		});
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.CENTER));
		buttons.add(okButton);
		contentPane.add(buttons, BorderLayout.SOUTH);
		getRootPane().setDefaultButton(okButton);
		pack();
	}

	private static void addRow(JPanel panel, GridBagConstraints gbc, String label, String value)
	{
		// Increments gridy on the shared constraints before adding, so each call adds exactly one
		// new row.
		gbc.gridy++;
		gbc.gridx = 0;
		panel.add(new JLabel(label), gbc);
		gbc.gridx = 1;
		panel.add(new JLabel(value != null ? value : ""), gbc);
	}

	/**
	 * The framework's answer to 265 up to its first NUL.
	 */
	private static String frameworkVersion(SASServer server)
	{
		if (server == null)
			return "";
		String version = server.getFrameworkVersion();
		if (version == null)
			return "";
		// Cuts the text at the first NUL and trims it; for example, "3.0" followed by NUL padding
		// gives "3.0".
		int end = version.indexOf('\0');
		return (end >= 0 ? version.substring(0, end) : version).trim();
	}
}
