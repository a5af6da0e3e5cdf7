package GUI.venus.configuration.simple;

import Utils.Resource;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Renders the Integer simple RAID codes (0-8) of the RAID level combo as "RAID 0", "RAID 1",
 * "RAID 5", "RAID 6", "RAID 1E" or "RAID 10"; the hot-spare codes 2, 4 and 6 read as their base
 * level.
 */
public class RAIDComboBoxRenderer extends DefaultListCellRenderer
{
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
			boolean cellHasFocus)
	{
		// The base call sets the colours and the default text; only Integer and null values are
		// replaced.
		super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

		if (value instanceof Integer)
			setText(getRAIDText(((Integer) value).intValue()));
		else if (value == null)
			setText("");

		return this;
	}

	private static String getRAIDText(int iRAIDCode)
	{
		String strLevel;

		switch (iRAIDCode)
		{
			case 0:
				strLevel = "0";
				break;
			case 1:
			case 2:
				strLevel = "1";
				break;
			case 3:
			case 4:
				strLevel = "5";
				break;
			case 5:
			case 6:
				strLevel = "6";
				break;
			case 7:
				strLevel = "1E";
				break;
			case 8:
				strLevel = "10";
				break;
			default:
				// Unknown codes show the bare number without the RAID prefix, e.g. 9 gives "9".
				return String.valueOf(iRAIDCode);
		}
		return Resource.getString("RAID_LEVEL_TEXT", "RAID") + " " + strLevel;
	}
}
