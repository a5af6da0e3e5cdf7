/*
 * Builds a read-only panel that compares a CacheCade drive group's current settings with a
 * reconfiguration summary text supplied by the caller. The left column shows the group name,
 * virtual drive name, total capacity and drive count, read from the first array of the given
 * logical drive helper. The right column shows the supplied text in a scrollable, non-editable
 * area. The constructor builds the layout at once, and setSummary can later replace the shown
 * text.
 */
package GUI.venus.configuration.ModifySSC;

import GUI.VivaldiStartupDialog;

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

public class ModifySSCSummaryPanel extends JPanel {
    private LogicalDriveHelper m_ldHelper = null;
    private ArrayHelper m_arrayHelper = null;
    private JTextArea m_taReconSummary = null;
    private String m_strReconSummary = null;

    public ModifySSCSummaryPanel(LogicalDriveHelper ldHelper, String strReconSummary) {
        m_ldHelper = ldHelper;
        // Only the first array is used, so getArrays() must return at least one element or this
        // line throws.
        m_arrayHelper = m_ldHelper.getArrays()[0];
        m_strReconSummary = strReconSummary;
        // Must come after the fields are set, because getCurrentSummaryPanel reads m_arrayHelper
        // and m_ldHelper while building.
        buildPanel();
    }

    public void buildPanel() {
        this.setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        // Anchor 17 is GridBagConstraints.WEST and fill 3 is VERTICAL. The heading spans both
        // columns through gridwidth 2.
        gbc.anchor = 17;
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.fill = 3;
        gbc.insets = new Insets(10, 20, 10, 10);
        gbc.gridwidth = 2;
        JLabel label = new JLabel(Resource.getString("LABEL_RECONFIG_PAGE_HEADING"));
        this.add(label, gbc);
        // Back to one column so the captions and panels below sit separately in column 0 or column
        // 1.
        gbc.gridwidth = 1;
        gbc.insets = new Insets(0, 20, 10, 10);
        gbc.gridy = 1;
        label = new JLabel(Resource.getString("LABEL_RECONFIG_SUMMARY"));
        this.add(label, gbc);
        gbc.gridx = 0;
        gbc.gridy = 2;

        label = new JLabel(Resource.getString("LABEL_CURRENT_SETTINGS"));
        this.add(label, gbc);

        gbc.gridx = 1;
        label = new JLabel(Resource.getString("LABEL_POST_MODI_SETTINGS"));
        this.add(label, gbc);

        gbc.gridx = 0;
        gbc.gridy = 3;
        // The large bottom inset applies to both row-3 components: the current-settings panel and
        // the scroll pane.
        gbc.insets = new Insets(0, 20, 100, 10);

        JPanel headerPanel = this.getCurrentSummaryPanel();
        this.add(headerPanel, gbc);

        gbc.gridx = 1;

        // The text is 6 rows by 50 columns and read-only, so only setSummary changes it.
        m_taReconSummary = new JTextArea(m_strReconSummary, 6, 50);
        m_taReconSummary.setEditable(false);
        this.add(new JScrollPane(m_taReconSummary, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED), gbc);
    }

    private JPanel getCurrentSummaryPanel() {
        JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        // Anchor 13 is EAST and fill 2 is HORIZONTAL. Captions go in column 0 and values in column
        // 1, in rows 0, 2, 3 and 4.
        gbc.anchor = 13;
        gbc.fill = 2;
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.insets = new Insets(10, 0, 10, 10);
        JLabel label = new JLabel(Resource.getString("SUMMARY_TEXT_SSC_NAME",
                "CacheCade\u2122 Drive Group name"));
        panel.add(label, gbc);
        gbc.gridx = 1;
        String driveGroupLabel;
        // Only the group label text depends on this fixed OEM type comparison; the ID appended
        // after it is the same either way.
        if (VivaldiStartupDialog.OEM_TYPE == 98761) {
            driveGroupLabel = "CacheCade\u2122 - SSD Caching Drive Group";
        } else {
            driveGroupLabel = "CacheCade\u2122 Drive Group";
        }
        // The device object is cast to SASArray, so the array helper must wrap a SASArray.
        label = new JLabel(driveGroupLabel + " " + ((SASArray) m_arrayHelper.getDeviceObject()).getID());
        panel.add(label, gbc);
        gbc.gridx = 0;
        gbc.gridy = 2;
        label = new JLabel(Resource.getString("SUMMARY_TEXT_SSCD_NAME", "CacheCade\u2122 VD name:"));
        panel.add(label, gbc);
        gbc.gridx = 1;
        label = new JLabel(((SASLogicalDrive) (m_ldHelper.getDeviceObject())).getName());
        panel.add(label, gbc);
        gbc.gridx = 0;
        gbc.gridy = 3;
        label = new JLabel(Resource.getString("SUMMARY_TEXT_TOTAL_CAPACITY"));
        panel.add(label, gbc);
        gbc.gridx = 1;
        label = new JLabel(getDriveGroupCapacity());
        panel.add(label, gbc);
        gbc.gridx = 0;
        gbc.gridy = 4;
        label = new JLabel(Resource.getString("LABEL_RECONFIG_SUMMARY_NO_DRIVES"));
        panel.add(label, gbc);
        gbc.gridx = 1;
        // The drive count is turned into text by concatenating it with an empty string.
        label = new JLabel(m_arrayHelper.getPhysicalDrives().length + "");
        panel.add(label, gbc);
        return panel;
    }

    public void setSummary(String strReconSummary) {
        // This guards against a call made before buildPanel has created the text area.
        if (m_taReconSummary != null) {
            m_taReconSummary.setText(strReconSummary);
        }
    }

    public String getSummary() {
        return m_strReconSummary;
    }

    private String getDriveGroupCapacity() {
        MR_ARRAY arrayDetail = ((SASArray) m_arrayHelper.getDeviceObject()).getInformation();
        // The total is the per-drive size times the drive count, so size 100 with 4 drives passes
        // 400 to getConvertedSize for display formatting.
        return KernelConstants.getConvertedSize(arrayDetail.getsize() * arrayDetail.getnumDrives());
    }
}
