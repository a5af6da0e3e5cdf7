/*
 * Maps RAID level codes to display names for a list or combo box. The constructor reads the
 * adapter once to fix the name of code 17. getRaidLevelText is public and covers every code,
 * including the -1 prompt, so the same names can be used outside a list.
 */
package GUI.venus.configuration.advanced;

import GUIHelper.AdapterHelper;

import RalviNex.SASAdapter.SASAdapter;

import Utils.Resource;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

/**
 * Renders the Byte RAID level codes of RaidLevelComboBoxModel: -1 as the "select" prompt, the
 * others as DriveGroup.getTextForRaidLevel names them (17 is RAID 1E on adapter type 2, otherwise
 * RAID 10 or RAID 1 as the controller defaults treat it).
 */
public class RaidLevelRenderer extends DefaultListCellRenderer
{
	private String m_strRaid17Text = null;

	public RaidLevelRenderer(AdapterHelper adapterHelper)
	{
		// Kept when the adapter is neither type 2 nor set to treat 1E as 10, and also when reading
		// the adapter throws.
		m_strRaid17Text = Resource.getString("", "RAID 1");
		try
		{
			SASAdapter adapter = (SASAdapter) adapterHelper.getDeviceObject();
			// Adapter type 2 takes precedence; the controller defaults are consulted only for
			// other types.
			if (adapter.getAdapterType() == 2)
			{
				m_strRaid17Text = Resource.getString("", "RAID 1E");
			}
			else if (adapter.getMFCDefaults().gettreatR1EAsR10() == 1)
			{
				m_strRaid17Text = Resource.getString("", "RAID 10");
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
	{
		JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		if (value instanceof Byte)
		{
			label.setText(getRaidLevelText(((Byte) value).byteValue()));
		}
		return label;
	}

	public String getRaidLevelText(byte raidLevel)
	{
		switch (raidLevel)
		{
			case AdvancedDriveGroupSettings.RAID_LEVEL_SELECT:
				return Resource.getString("LABEL_RAID_LEVEL_SELECT", "Select RAID Level");
			case 0:
				return Resource.getString("", "RAID 0");
			case 1:
				return Resource.getString("", "RAID 1");
			case 5:
				return Resource.getString("", "RAID 5");
			case 6:
				return Resource.getString("", "RAID 6");
			case 17:
				// Fixed in the constructor, so a later change of the adapter defaults shows only
				// in a new renderer.
				return m_strRaid17Text;
			case 64:
				return Resource.getString("", "RAID 00");
			case 65:
			// Codes 65 and 81 share the RAID 10 name; an unknown code gives an empty label.
			case 81:
				return Resource.getString("", "RAID 10");
			case 69:
				return Resource.getString("", "RAID 50");
			case 70:
				return Resource.getString("", "RAID 60");
			default:
				return "";
		}
	}
}
