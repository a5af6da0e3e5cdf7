/*
 * Summary page content, built in full by the constructor. The left column is a label/value grid
 * read live from the virtual drive and its first drive group. The right column is a read-only text
 * area holding the summary string given by the caller, which setReconSummary can replace later.
 * The current drive group capacity uses ReconfigurationSummaryGenerator.getDataDrives, so both
 * columns follow the same capacity formula.
 */
package GUI.venus.configuration.reconfiguration;

import GUIHelper.ArrayHelper;
import GUIHelper.LogicalDriveHelper;

import RalviNex.LibraryAPI.StoreLib.MR_ARRAY;
import RalviNex.SASLogical.SASArray;
import RalviNex.SASLogical.SASLogicalDrive;

import Services.KernelConstants;

import Utils.Resource;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;

/**
 * Content of the reconfiguration summary page: the current settings of the virtual drive and its
 * drive group on the left, the summary text of the chosen reconfiguration on the right.
 */
public class ReconfigurationSummaryPanel extends JPanel
{
	private LogicalDriveHelper	m_ldHelper = null;
	/**
	 * The first drive group, the same one the summary generator reads, so both columns describe
	 * one group.
	 */
	private ArrayHelper			m_arrayHelper = null;
	private JTextArea			m_taReconSummary = null;
	private String				m_strReconSummary = null;

	public ReconfigurationSummaryPanel(LogicalDriveHelper ldHelper, String strReconSummary)
	{
		m_ldHelper = ldHelper;
		// getArrays must return at least one element, or construction fails here.
		m_arrayHelper = m_ldHelper.getArrays()[0];
		m_strReconSummary = strReconSummary;
		// Called last because buildPanel reads the helper, array and summary fields set above.
		buildPanel();
	}

	private void buildPanel()
	{
		setLayout(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.WEST;
		// fill BOTH applies to every cell added below; the heading spans both columns through
		// gridwidth 2.
		gbc.fill = GridBagConstraints.BOTH;
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.gridwidth = 2;
		gbc.insets = new Insets(10, 20, 10, 10);
		add(new JLabel(Resource.getString("LABEL_RECONFIG_DG_PAGE_HEADING", "Review the summary and go back if you need to make corrections.")), gbc);

		// Back to one column per cell, so the two headings and the two content panes sit side by
		// side.
		gbc.gridwidth = 1;
		gbc.gridy = 1;
		gbc.insets = new Insets(0, 20, 10, 10);
		add(new JLabel(Resource.getString("LABEL_RECONFIG_SUMMARY", "Summary")), gbc);

		gbc.gridy = 2;
		add(new JLabel(Resource.getString("LABEL_CURRENT_SETTINGS", "Current settings")), gbc);

		gbc.gridx = 1;
		add(new JLabel(Resource.getString("LABEL_POST_MODI_SETTINGS", "Settings after modification")), gbc);

		gbc.gridx = 0;
		gbc.gridy = 3;
		// Only the content row gets the large bottom inset, leaving space below both panes.
		gbc.insets = new Insets(0, 20, 100, 10);
		add(getCurrentSummaryPanel(), gbc);

		gbc.gridx = 1;
		// 12 rows by 45 columns sets the preferred size; scroll bars appear only when the text
		// overflows.
		m_taReconSummary = new JTextArea(m_strReconSummary, 12, 45);
		m_taReconSummary.setEditable(false);
		add(new JScrollPane(m_taReconSummary, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
				ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED), gbc);
	}

	private JPanel getCurrentSummaryPanel()
	{
		// A nested panel with its own grid: labels in column 0 and values in column 1, one row per
		// setting.
		JPanel panel = new JPanel(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		SASLogicalDrive ld = (SASLogicalDrive) m_ldHelper.getDeviceObject();
		MR_ARRAY arrayInfo = ((SASArray) m_arrayHelper.getDeviceObject()).getInformation();

		gbc.anchor = GridBagConstraints.WEST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(5, 0, 5, 10);

		addRow(panel, gbc, 0, Resource.getString("DRIVE_GROUP_TEXT", "Drive Group") + ":",
				String.valueOf(m_arrayHelper.getDeviceObject().getID()));
		addRow(panel, gbc, 1, Resource.getString("VIRTUAL_DRIVE_TEXT", "Virtual drive") + ":",
				ld.getName() + " (" + Resource.getString("LABEL_ID", "ID") + " " + ld.getID() + ")");
		addRow(panel, gbc, 2, Resource.getString("LABEL_RECONFIG_SUMMARY_CURRENT_RAID", "Current RAID level:"),
				Resource.getString("RAID_LEVEL_TEXT", "RAID") + " " + m_ldHelper.getRAIDLevel());
		addRow(panel, gbc, 3, Resource.getString("CAPACITY_TEXT", "Capacity") + ":",
				KernelConstants.getConvertedSize(ld.getSize()));
		// Uses the drive's current primary RAID level and current drive count. For example, RAID 1
		// on 2 drives gives 1 data drive, times the size the drive group reports.
		addRow(panel, gbc, 4, Resource.getString("LABEL_RECONFIG_SUMMARY_CAPACITY", "Drive group capacity:"),
				KernelConstants.getConvertedSize(arrayInfo.getsize() * ReconfigurationSummaryGenerator.getDataDrives(
						ld.getInformation().getldConfig().getparams().getPRL(), m_arrayHelper.getPhysicalDrives().length)));
		addRow(panel, gbc, 5, Resource.getString("LABEL_RECONFIG_SUMMARY_NO_DRIVES", "Number of drives:"),
				String.valueOf(m_arrayHelper.getPhysicalDrives().length));
		return panel;
	}

	private static void addRow(JPanel panel, GridBagConstraints gbc, int row, String label, String value)
	{
		// Mutates the caller's constraints; only gridx and gridy change, and the insets, anchor
		// and fill set by the caller carry over to every row.
		gbc.gridy = row;
		gbc.gridx = 0;
		panel.add(new JLabel(label), gbc);
		gbc.gridx = 1;
		panel.add(new JLabel(value), gbc);
	}

	public void setReconSummary(String strReconSummary)
	{
		m_strReconSummary = strReconSummary;
		// The field is updated in every case; the text area is set only once buildPanel has
		// created it, which the constructor ensures.
		if (m_taReconSummary != null)
			m_taReconSummary.setText(strReconSummary);
	}
}
