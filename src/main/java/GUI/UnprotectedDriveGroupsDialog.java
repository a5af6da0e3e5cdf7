package GUI;

import Utils.GUIUtils;
import Utils.Resource;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Information shown after a global hot spare is made: the drive groups (their descriptions) that
 * the spare cannot protect because its media type (0 HDD, 1 SSD) or interface type differs from
 * their drives. Modal; the constructor shows it and OK closes it.
 */
public class UnprotectedDriveGroupsDialog extends VivaldiBaseDialog
{
	public UnprotectedDriveGroupsDialog(Vector groupNames, char mediaType, String driveType)
	{
		super(VivaldiStartupDialog.mainScreen);
		setTitle(Resource.getString("UNPROTECTED_DG_TITLE", "Unprotected Drive Groups"));
		setModal(true);
		setResizable(false);

		// Any media type other than 1 is shown as HDD.
		String media = (mediaType == 1) ? Resource.getString("MEDIA_TYPE_SSD", "SSD")
				: Resource.getString("MEDIA_TYPE_HDD", "HDD");
		JPanel center = new JPanel(new BorderLayout(5, 5));
		center.setBorder(BorderFactory.createEmptyBorder(10, 10, 5, 10));
		// HTML so the text breaks at the br; the spare's type follows as driveType then media.
		center.add(new JLabel("<html>" + Resource.getString("UNPROTECTED_DG_DESC",
				"The global hot spare cannot protect the drive groups below, because their drives<br>"
				+ "do not match its type:") + " " + driveType + " " + media + "</html>"), BorderLayout.NORTH);

		JList groups = new JList(groupNames);
		groups.setVisibleRowCount(6);
		center.add(new JScrollPane(groups), BorderLayout.CENTER);

		// Only a two-part result carries a mnemonic; its first character is used.
		String[] mnem = Resource.getResourceMnemonic(Resource.getString("BUTTON_OK", "OK"));
		JButton ok = new JButton(mnem[0]);
		if (mnem.length == 2)
			ok.setMnemonic(mnem[1].charAt(0));
		ok.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				closeOpt();
			}
		});
		JPanel buttons = new JPanel();
		buttons.add(ok);

		contentPane.add(center, BorderLayout.CENTER);
		contentPane.add(buttons, BorderLayout.SOUTH);
		// pack before centring, so centring uses the final size.
		pack();
		getRootPane().setDefaultButton(ok);
		GUIUtils.centerDialogOnScreen(this);
		// Modal: blocks until the dialog closes, so the constructor returns only afterwards.
		setVisible(true);
	}
}
