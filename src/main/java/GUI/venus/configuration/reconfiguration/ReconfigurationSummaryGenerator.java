/*
 * Builds the plain-text summary of a planned reconfiguration, which the summary panel shows. The
 * constructor fixes the mode, turning add or remove with no drives into no change.
 * getReconigSummary reads the first drive group of the virtual drive and appends the labelled
 * lines. It then computes the new drive count and, when a target unit exists, the capacity.
 * getDataDrives is package-visible so the summary panel can compute the current capacity with the
 * same formula.
 */
package GUI.venus.configuration.reconfiguration;

import GUIHelper.ArrayHelper;
import GUIHelper.LogicalDriveHelper;
import GUIHelper.PhysicalDriveHelper;

import RalviNex.LibraryAPI.StoreLib.MR_ARRAY;
import RalviNex.SASLogical.SASArray;
import RalviNex.SASLogical.SASLogicalDrive;

import Services.KernelConstants;

import Utils.Resource;

/**
 * Builds the text of the reconfiguration summary: the virtual drive, its current and new RAID
 * level, the drives added (mode 1) or removed (mode 2), and the resulting number of drives and
 * drive group capacity. Any other mode, or an empty drive list, means the drives stay unchanged.
 */
public class ReconfigurationSummaryGenerator
{
	/**
	 * Plain newline and tab separators, since the text is shown as-is in a text area.
	 */
	private static final String NEW_LINE = "\n";
	private static final String TAB = "\t";

	private LogicalDriveHelper		m_ldHelper = null;
	private RAIDTransitionUnit		m_rtu = null;
	private int						m_iSelectedMode = 0;
	private PhysicalDriveHelper[]	m_pdHelpers = null;

	public ReconfigurationSummaryGenerator(LogicalDriveHelper ldHelper, RAIDTransitionUnit rtu, int iSelectedMode,
			PhysicalDriveHelper[] pdHelpers)
	{
		m_ldHelper = ldHelper;
		m_rtu = rtu;
		m_pdHelpers = pdHelpers;
		m_iSelectedMode = iSelectedMode;
		// For example, mode 2 with a null or empty array becomes 0, so the summary reports no
		// drive change, the count stays current and m_pdHelpers is never dereferenced later.
		if ((m_iSelectedMode == 1 || m_iSelectedMode == 2) && (pdHelpers == null || pdHelpers.length == 0))
			m_iSelectedMode = 0;
	}

	public String getReconigSummary()
	{
		StringBuffer summary = new StringBuffer();
		SASLogicalDrive ld = (SASLogicalDrive) m_ldHelper.getDeviceObject();
		// Only the first drive group is used, so getArrays must return at least one element.
		ArrayHelper arrayHelper = m_ldHelper.getArrays()[0];
		int iCurrentDrives = arrayHelper.getPhysicalDrives().length;

		summary.append(Resource.getString("VIRTUAL_DRIVE_TEXT", "Virtual drive")).append(":").append(TAB).append(TAB);
		summary.append(ld.getName()).append(" (").append(Resource.getString("LABEL_ID", "ID")).append(" ")
				.append(ld.getID()).append(")").append(NEW_LINE);

		summary.append(Resource.getString("DRIVE_GROUP_TEXT", "Drive Group")).append(":").append(TAB).append(TAB);
		summary.append(arrayHelper.getDeviceObject().getID()).append(NEW_LINE).append(NEW_LINE);

		summary.append(Resource.getString("LABEL_RECONFIG_SUMMARY_CURRENT_RAID", "Current RAID level:")).append(TAB);
		summary.append(Resource.getString("RAID_LEVEL_TEXT", "RAID")).append(" ").append(m_ldHelper.getRAIDLevel()).append(NEW_LINE);

		summary.append(Resource.getString("LABEL_RECONFIG_SUMMARY_NEW_RAID", "New RAID level:")).append(TAB);
		summary.append(m_rtu != null ? m_rtu.toString() : "").append(NEW_LINE).append(NEW_LINE);

		// Modes other than 1 and 2 keep the current count.
		int iNewDrives = iCurrentDrives;
		if (m_iSelectedMode == 1)
		{
			summary.append(Resource.getString("LABEL_RECONFIG_SUMMARY_DRIVES_ADDED", "Drives to add:")).append(NEW_LINE);
			appendDrives(summary);
			// For example, 4 current drives plus 2 to add gives 6; removing 1 from 4 gives 3. Null
			// entries in the array still count here, although appendDrives skips them.
			iNewDrives = iCurrentDrives + m_pdHelpers.length;
		}
		else if (m_iSelectedMode == 2)
		{
			summary.append(Resource.getString("LABEL_RECONFIG_SUMMARY_DRIVES_REMOVED", "Drives to remove:")).append(NEW_LINE);
			appendDrives(summary);
			iNewDrives = iCurrentDrives - m_pdHelpers.length;
		}
		else
		{
			summary.append(Resource.getString("LABEL_RECONFIG_SUMMARY_NO_DRIVE_CHANGE", "No drives are added or removed."))
					.append(NEW_LINE);
		}
		summary.append(NEW_LINE);

		summary.append(Resource.getString("LABEL_RECONFIG_SUMMARY_NO_DRIVES", "Number of drives:")).append(TAB);
		summary.append(iNewDrives).append(NEW_LINE);

		// The capacity line needs the target level, so it is left out when there is no unit.
		if (m_rtu != null)
		{
			MR_ARRAY arrayInfo = ((SASArray) arrayHelper.getDeviceObject()).getInformation();
			// For example, a RAID 5 target with 3 new drives has 2 data drives, so the capacity is
			// twice the size the drive group reports.
			long lCapacity = arrayInfo.getsize() * getDataDrives(m_rtu.getTargetPRLevel(), iNewDrives);
			summary.append(Resource.getString("LABEL_RECONFIG_SUMMARY_CAPACITY", "Drive group capacity:")).append(TAB);
			summary.append(KernelConstants.getConvertedSize(lCapacity));
		}

		return summary.toString();
	}

	private void appendDrives(StringBuffer summary)
	{
		// Null entries are skipped. Each line holds column 0 of the drive's table text, plus
		// column 2 after a comma when that column exists and is not null.
		for (int i = 0; i < m_pdHelpers.length; i++)
		{
			if (m_pdHelpers[i] == null)
				continue;
			String[] text = m_pdHelpers[i].getTextForTable();
			summary.append(TAB).append(text[0]);
			if (text.length > 2 && text[2] != null)
				summary.append(", ").append(text[2]);
			summary.append(NEW_LINE);
		}
	}

	/**
	 * Drives that carry data for a primary RAID level: all for RAID 0, half for RAID 1 and 1E,
	 * all but one for RAID 5 and all but two for RAID 6.
	 */
	static int getDataDrives(byte prl, int iDrives)
	{
		int iDataDrives;
		switch (prl)
		{
			case 0:
				iDataDrives = iDrives;
				break;
			case 1:
			case 17:
				// Integer division: 3 drives give 1 data drive.
				iDataDrives = iDrives / 2;
				break;
			case 5:
				iDataDrives = iDrives - 1;
				break;
			case 6:
				iDataDrives = iDrives - 2;
				break;
			default:
				// Unlisted levels count every drive as a data drive.
				iDataDrives = iDrives;
		}
		// The clamp keeps too few drives from giving a negative capacity; for example, RAID 6 with
		// 1 drive gives -1, which becomes 0.
		return Math.max(iDataDrives, 0);
	}
}
