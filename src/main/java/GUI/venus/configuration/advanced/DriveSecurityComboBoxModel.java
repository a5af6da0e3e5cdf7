package GUI.venus.configuration.advanced;

import GUIHelper.AdapterHelper;

import javax.swing.DefaultComboBoxModel;

/**
 * Combo box model of the drive security methods of a new drive group, as Byte codes: -1 (select,
 * always first and selected after a rebuild), 0 no encryption, 1 full disk encryption when enough
 * FDE capable drives are left, 2 controller-based encryption when the controller offers it.
 */
public class DriveSecurityComboBoxModel extends DefaultComboBoxModel
{
	public static final byte SECURITY_NONE = 0;
	public static final byte SECURITY_FDE = 1;
	public static final byte SECURITY_CONTROLLER = 2;

	private AdapterHelper m_adapterHelper = null;

	public DriveSecurityComboBoxModel(AdapterHelper adapterHelper, boolean isFDEPossible)
	{
		m_adapterHelper = adapterHelper;
		updateDriveSecurityModel(isFDEPossible);
	}

	public void updateDriveSecurityModel(boolean isFDEPossible)
	{
		// Rebuilding from an empty list keeps the select entry first, at index 0.
		if (getSize() > 0)
		{
			removeAllElements();
		}
		addElement(Byte.valueOf(AdvancedDriveGroupSettings.DRIVE_SECURITY_SELECT));
		addElement(Byte.valueOf(SECURITY_NONE));
		if (isFDEPossible)
		{
			addElement(Byte.valueOf(SECURITY_FDE));
		}
		// The controller option depends on the adapter alone, not on the drives, so it is
		// independent of isFDEPossible.
		if (isControllerEncryptionOffered())
		{
			addElement(Byte.valueOf(SECURITY_CONTROLLER));
		}
	}

	/**
	 * Offered only with security support, an assigned lock key and not FDE only. Any exception
	 * from the adapter hides the option.
	 */
	private boolean isControllerEncryptionOffered()
	{
		try
		{
			return m_adapterHelper.isSecuritySupported() && m_adapterHelper.isLockKeyAssigned()
					&& !m_adapterHelper.isOnlyFDESupported();
		}
		catch (Exception e)
		{
			return false;
		}
	}
}
