/*
 * Builds a read-only grid showing the controller's text, whether a lock key is assigned, and how
 * the key is bound, followed by a line telling what OK will do. The constructor reads the helper
 * once, so the labels do not follow later changes. launchSelectedOpDialog is the only action, and
 * it hands the same helper to the next dialog.
 */
package GUI.security;

import GUIHelper.AdapterHelper;

import Utils.Resource;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The body of the controller operation dialog for item 18153472 (drive security pass phrase): the
 * controller and its encryption state (key assigned, key management). launchSelectedOpDialog,
 * called on OK, opens EnableAndChangeEncryptionSettingsDialog, which enables encryption or changes
 * the pass phrase as the controller's state requires.
 */
public class ChangeEncyptionSettingsPanel extends JPanel
{
	private AdapterHelper m_adapterHelper;

	public ChangeEncyptionSettingsPanel(AdapterHelper adapterHelper)
	{
		m_adapterHelper = adapterHelper;
		setLayout(new GridBagLayout());
		setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

		boolean assigned = adapterHelper.isLockKeyAssigned();
		String state = assigned ? Resource.getString("TEXT_ENABLED", "Enabled")
				: Resource.getString("TEXT_DISABLED", "Disabled");

		String mode;
		// Binding codes 2 and 3 both show the pass-phrase text. Any code other than 1 to 4, such
		// as 0, shows None.
		switch (adapterHelper.getAdapterInfo().getLockKeyBinding())
		{
		case 1:
			mode = Resource.getString("LOCK_KEY_BINDING_LOCAL", "Local key");
			break;
		case 2:
		case 3:
			mode = Resource.getString("LOCK_KEY_BINDING_PASSPHRASE", "Local key with pass phrase");
			break;
		case 4:
			mode = Resource.getString("LOCK_KEY_BINDING_EKM", "External key management (EKM)");
			break;
		default:
			mode = Resource.getString("LOCK_KEY_BINDING_NONE", "None");
			break;
		}

		// The assigned flag picks both the state text and this closing hint, so the two always
		// agree.
		String action = assigned
				? Resource.getString("CHANGE_ENCRYPTION_ACTION_CHANGE", "Select OK to change the pass phrase.")
				: Resource.getString("CHANGE_ENCRYPTION_ACTION_ENABLE", "Select OK to enable encryption with a pass phrase.");

		GridBagConstraints gbc = new GridBagConstraints();
		// gridy moves down one per row while gridx alternates between 0 for the caption and 1 for
		// its value.
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(4, 0, 4, 10);
		add(new JLabel(Resource.getString("LABEL_CONTROLLER", "Controller:")), gbc);
		gbc.gridx = 1;
		add(new JLabel(adapterHelper.getText()), gbc);

		gbc.gridx = 0;
		gbc.gridy++;
		add(new JLabel(Resource.getString("LABEL_ENCRYPTION_STATE", "Drive security:")), gbc);
		gbc.gridx = 1;
		add(new JLabel(state), gbc);

		gbc.gridx = 0;
		gbc.gridy++;
		add(new JLabel(Resource.getString("LABEL_KEY_MANAGEMENT", "Key management:")), gbc);
		gbc.gridx = 1;
		add(new JLabel(mode), gbc);

		gbc.gridx = 0;
		gbc.gridy++;
		// The hint spans both columns and gets a larger top inset, which sets it apart from the
		// caption/value rows above.
		gbc.gridwidth = 2;
		gbc.insets = new Insets(12, 0, 4, 0);
		add(new JLabel(action), gbc);
	}

	public void launchSelectedOpDialog()
	{
		new EnableAndChangeEncryptionSettingsDialog(m_adapterHelper);
	}
}
