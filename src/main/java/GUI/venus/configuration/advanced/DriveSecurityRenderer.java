/*
 * Turns the Byte codes of the drive security combo box into localized labels. The superclass list
 * renderer paints the cell first, then getText replaces its text using one of two wordings, chosen
 * once when the renderer is built. Values that are not Byte keep the superclass text, and codes
 * outside the four known ones show as empty.
 */
package GUI.venus.configuration.advanced;

import Utils.Resource;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

/**
 * Renders the Byte codes of DriveSecurityComboBoxModel. With the pass phrase wording (drive group
 * securing on controllers that use FDE only) the choice reads as securing the drive group or not.
 */
public class DriveSecurityRenderer extends DefaultListCellRenderer
{
	/**
	 * Set only in the constructor, so a combo box that needs the other wording needs a new
	 * renderer.
	 */
	private boolean m_isPassPhraseWording = false;

	public DriveSecurityRenderer(boolean isPassPhraseWording)
	{
		m_isPassPhraseWording = isPassPhraseWording;
	}

	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
	{
		JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		// Only Byte items are retranslated. Anything else keeps the text the superclass derived
		// from the value.
		if (value instanceof Byte)
		{
			label.setText(getText(((Byte) value).byteValue()));
		}
		return label;
	}

	private String getText(byte securityMethod)
	{
		if (m_isPassPhraseWording)
		{
			// Both switches cover the same four codes. Only the FDE and controller codes change
			// meaning: with this wording they read as "yes, secure the group" by pass phrase or by
			// the controller.
			switch (securityMethod)
			{
				case AdvancedDriveGroupSettings.DRIVE_SECURITY_SELECT:
					return Resource.getString("SECURE_DG_SELECT", "Select");
				case DriveSecurityComboBoxModel.SECURITY_NONE:
					return Resource.getString("SECURE_DG_NO", "No");
				case DriveSecurityComboBoxModel.SECURITY_FDE:
					return Resource.getString("SECURE_DG_YES_PASS_PHRASE", "Yes (secured by pass phrase)");
				case DriveSecurityComboBoxModel.SECURITY_CONTROLLER:
					return Resource.getString("SECURE_DG_YES_CONTROLLER", "Yes (controller-based)");
				default:
					return "";
			}
		}
		switch (securityMethod)
		{
			case AdvancedDriveGroupSettings.DRIVE_SECURITY_SELECT:
				return Resource.getString("DRIVE_SECURITY_SELECT_TEXT", "Select Drive Security Method");
			case DriveSecurityComboBoxModel.SECURITY_NONE:
				return Resource.getString("DRIVE_SECURITY_NONE_TEXT", "No Encryption");
			case DriveSecurityComboBoxModel.SECURITY_FDE:
				return Resource.getString("DRIVE_SECURITY_FDE_TEXT", "Full Disk Encryption (FDE)");
			case DriveSecurityComboBoxModel.SECURITY_CONTROLLER:
				return Resource.getString("DRIVE_SECURITY_CTRL_TEXT", "Controller-based Encryption");
			default:
				return "";
		}
	}
}
