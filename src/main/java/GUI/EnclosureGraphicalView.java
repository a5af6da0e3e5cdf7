/*
 * Builds a panel of read-only tables summarising an enclosure's temperature sensors, fans and
 * power supplies, plus voltage sensors when extended status is available. Both status snapshots
 * are fetched once in the constructor. Each section uses the extended status when it is non-null
 * and otherwise falls back to the basic one, so the basic status must be non-null whenever the
 * extended one is null. Each section places an icon and a count label on one GridBag row and its
 * table, in a scroll pane, on the next row, with a shared counter advancing the rows. Status and
 * fan speed codes become text through two lookup methods, which return an empty string for codes
 * they do not handle.
 */
package GUI;

import GUIHelper.EnclosureHelper;

import RalviNex.LibraryAPI.StoreLib.SL_ENCL_STATUS_EX_T;
import RalviNex.LibraryAPI.StoreLib.SL_ENCL_STATUS_T;
import RalviNex.LibraryAPI.StoreLib.SL_FAN_STATUS_T;
import RalviNex.LibraryAPI.StoreLib.SL_POWER_SUPPLY_STATUS_T;
import RalviNex.LibraryAPI.StoreLib.SL_TEMP_SENSOR_STATUS_T;
import RalviNex.LibraryAPI.StoreLib.SL_VOLTAGE_SENSOR_STATUS_T;

import Utils.Resource;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Objects;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;

public class EnclosureGraphicalView extends JPanel {

    private EnclosureHelper m_enclHelper = null;
    /**
     * When null, every section reads the basic status instead, and the voltage section is left out
     * entirely.
     */
    private SL_ENCL_STATUS_EX_T m_slEnclStatusEx = null;
    private SL_ENCL_STATUS_T m_slEnclStatus = null;

    /**
     * Both status snapshots are fetched before buildUI, which reads them. Later changes to the
     * enclosure are not reflected until a new view is built.
     */
    public EnclosureGraphicalView(EnclosureHelper enclHelper) {
        this.m_enclHelper = enclHelper;
        this.m_slEnclStatusEx = this.m_enclHelper.getEnclosureStatusEx();
        this.m_slEnclStatus = this.m_enclHelper.getEnclosureStatus();
        this.buildUI();
    }

    /**
     * method to build the layout
     */
    private void buildUI() {
        // use GridBagLayout
        this.setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        JScrollPane sp1 = null;
        JTable table1 = null;
        JScrollPane sp2 = null;
        JTable table2 = null;
        JScrollPane sp3 = null;
        JTable table3 = null;

        // Holds the current GridBag row. Each section pre-increments it, so the rows run in strict
        // sequence from 0 downward.
        int counter = 0;
        gbc.gridx = 0;
        gbc.gridy = counter;
        gbc.anchor = GridBagConstraints.WEST;
        // Icons and tables use a 30-pixel left inset, and the count labels in column 1 use 10.
        gbc.insets = new Insets(10, 30, 10, 00);
        // temperature icon
        this.add(new JLabel(Resource.getImage("LABEL_TEMPERATURE_ICON"),
                SwingConstants.LEFT), gbc);

        gbc.insets = new Insets(10, 10, 10, 00);
        // temperature part
        // label1 layout
        gbc.gridx = 1;
        // The extended status reports the count directly, while the basic status value is cast to
        // int.
        int tempCount;

        if (this.m_slEnclStatusEx != null) {
            tempCount = this.m_slEnclStatusEx.getTemperatureSensorCount();
        } else {
            tempCount = (int) this.m_slEnclStatus.gettsCount();
        }
        // label
        String[] label1Text = Resource
                .getResourceMnemonic(Resource
                        .getString("LABEL_TEMPERATURE_SENSORS"));

        // The label shows the resource text followed by the count, so a count of 3 gives "<text>:
        // 3".
        JLabel label1 = new JLabel(label1Text[0] + ": " + tempCount);
        // Element 1 is read without a length check, so the resource text must carry a mnemonic.
        // The same holds for the fan, power supply and voltage labels.
        label1.setDisplayedMnemonic(label1Text[1].charAt(0));
        this.add(label1, gbc);
        // table1 data
        // head
        String heads[] = new String[] {
                "<html><b>"
                        + Resource.getString("LABEL_TEMPERATURE_SENSOR",
                                "Temperature Sensor") + "</b></html>",
                "<html><b>" + Resource.getString("PROPERTY_STATUS_TEXT")
                        + "</b></html>",
                "<html><b>"
                        + Resource.getString("LABEL_TEMPERATURE_TEXT",
                                "Temperature")
                        + " ("
                        + Resource.getString("PROPERTY_TEMPERATURE_UNIT",
                                "Celcius") + ")" + "</b></html>" };
        // rows
        Object rows[][] = new Object[tempCount][3];
        // Rows are sized to the count, so a count of zero gives a table with headers only.
        if (tempCount > 0) {
            // Ex or not
            SL_TEMP_SENSOR_STATUS_T[] tempSensorStatus = null;
            if (this.m_slEnclStatusEx != null) {
                tempSensorStatus = this.m_slEnclStatusEx
                        .getTemperatureSensorStatus();
            } else {
                tempSensorStatus = this.m_slEnclStatus.gettsStatus();

            }
            for (int i = 0; i < tempCount; i++) {
                // The first column shows a 1-based index, so i = 0 is shown as 1.
                rows[i][0] = i + 1;
                rows[i][1] = this.getEnclosureElementStatus(tempSensorStatus[i]
                        .gettempSensorStatusVal());
                // The status text is compared with the not-installed text. A not-installed sensor
                // therefore shows N/A instead of a temperature reading.
                if (Objects.equals(rows[i][1], Resource.getString("ENCL_ELEMSTATUS_NOT_INSTALLED"))) {
                    rows[i][2] = Resource.getString("TEXT_NOT_APPLICABLE ", "N/A");
                } else {
                    // The status array must hold at least tempCount entries, or this indexing
                    // throws.
                    rows[i][2] = tempSensorStatus[i].getTemperatureValue();
                }
            }
        }
        // table
        table1 = new JTable(rows, heads) {
            // non editable
            @Override
            public boolean isCellEditable(int rowIndex, int colIndex) {
                // Overriding isCellEditable keeps the table display-only. Each table in this view
                // does the same.
                return false;
            }
        };

        // table1 layout
        gbc.gridx = 0;
        gbc.gridy = ++counter;
        gbc.insets = new Insets(0, 30, 10, 00);
        // A width of two columns lets the table span both the icon column and the label column.
        gbc.gridwidth = 2;
        label1.setLabelFor(table1);
        // scroll pane
        sp1 = new JScrollPane(table1);
        // The preferred height set below is five row heights regardless of the row count. More
        // rows scroll, and fewer leave blank space filled by the viewport.
        this.add(sp1, gbc);
        // no row selection
        table1.setRowSelectionAllowed(false);
        // fill all the height
        table1.setFillsViewportHeight(true);
        // fixed column order
        table1.getTableHeader().setReorderingAllowed(false);
        // setPreferredSize
        sp1.setPreferredSize(new Dimension(sp1.getPreferredSize().width,
                table1.getRowHeight() * 5));

        // fan icon
        gbc.gridx = 0;
        gbc.gridy = ++counter;
        gbc.insets = new Insets(10, 30, 10, 00);
        // fan part
        this.add(new JLabel(Resource.getImage("LABEL_FAN_ICON"),
                SwingConstants.LEFT), gbc);
        gbc.insets = new Insets(10, 10, 10, 00);
        // fan count
        // label2 layout
        gbc.gridx = 1;
        int fanCount;

        // Ex or not
        if (this.m_slEnclStatusEx != null) {
            fanCount = this.m_slEnclStatusEx.getFanCount();
        } else {
            fanCount = (int) this.m_slEnclStatus.getfanCount();
        }

        // label
        String[] label2Text = Resource.getResourceMnemonic(Resource
                .getString("LABEL_FANS_TEXT"));
        JLabel label2 = new JLabel(label2Text[0] + ": " + fanCount);
        label2.setDisplayedMnemonic(label2Text[1].charAt(0));
        this.add(label2, gbc);
        // table2 data
        // head
        gbc.gridwidth = 4;
        // The gridwidth of 4 set above applies to this table and to the later components until it
        // is reset. The fourth header is a fixed string rather than a resource.
        String heads2[] = new String[] {
                "<html><b>" + Resource.getString("LABEL_FAN_TEXT")
                        + "</b></html>",
                "<html><b>" + Resource.getString("PROPERTY_STATUS_TEXT")
                        + "</b></html>",
                "<html><b>"
                        + Resource.getString("PROPERTY_FAN_SPEED_TEXT") + "("
                        + Resource.getString("PROPERTY_FAN_SPEED_UNIT") + ")"
                        + "</b></html>",
                "<html><b>" + "Speed Code" + "</b></html>" };
        // rows
        Object rows2[][] = new Object[fanCount][4];

        if (fanCount > 0) {
            SL_FAN_STATUS_T[] fanStatus;

            // Ex or not
            if (this.m_slEnclStatusEx != null) {
                fanStatus = this.m_slEnclStatusEx.getCoolingStatus();
            } else {
                fanStatus = this.m_slEnclStatus.getfanStatus();
            }
            for (int i = 0; i < fanCount; i++) {
                rows2[i][0] = i + 1;
                rows2[i][1] = this.getEnclosureElementStatus(fanStatus[i]
                        .getfanStatusVal());
                rows2[i][2] = fanStatus[i].getFansSpeed();
                // The speed code is narrowed to byte before the lookup. Codes 1 to 7 get text, and
                // anything else shows as an empty cell.
                rows2[i][3] = this.getSpeedString((byte) fanStatus[i].getSpeedCode());
            }
        }
        // table
        table2 = new JTable(rows2, heads2) {
            // non editable
            @Override
            public boolean isCellEditable(int rowIndex, int colIndex) {
                return false;
            }
        };
        // no row selection
        table2.setRowSelectionAllowed(false);
        // label
        label2.setLabelFor(table2);
        // adjust columns to use the full width
        table2.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        // table2 layout
        gbc.gridx = 0;
        gbc.gridy = ++counter;
        gbc.insets = new Insets(0, 30, 10, 00);
        // scroll pane
        sp2 = new JScrollPane(table2);
        this.add(sp2, gbc);
        // fill all the height
        table2.setFillsViewportHeight(true);
        // fixed column order
        table2.getTableHeader().setReorderingAllowed(false);
        // setPreferredSize
        sp2.setPreferredSize(new Dimension(sp2.getPreferredSize().width,
                table2.getRowHeight() * 5));

        // 0 is the value of GridBagConstraints.REMAINDER, so each later component is placed as the
        // last in its row.
        gbc.gridwidth = 0;
        // power icon
        gbc.gridx = 0;
        gbc.gridy = ++counter;
        gbc.insets = new Insets(10, 30, 10, 00);
        // power icon part
        this.add(new JLabel(Resource.getImage("LABEL_POWER_ICON"),
                SwingConstants.LEFT), gbc);
        gbc.insets = new Insets(10, 10, 10, 00);
        // power count
        // label3 layout
        gbc.gridx = 1;
        int psCount;

        // Ex or not
        if (this.m_slEnclStatusEx != null) {
            // The power supply section follows the same source choice as the temperature and fan
            // sections.
            psCount = this.m_slEnclStatusEx.getPowerSupplyCount();
        } else {
            psCount = (int) this.m_slEnclStatus.getpsCount();
        }

        // label
        String[] label3Text = Resource.getResourceMnemonic(Resource
                .getString("LABEL_POWERS_TEXT"));
        JLabel label3 = new JLabel(label3Text[0] + ": " + psCount);
        label3.setDisplayedMnemonic(label3Text[1].charAt(0));
        this.add(label3, gbc);
        // table3 data
        // head
        String heads3[] = new String[] {
                "<html><b>" + Resource.getString("LABEL_POWER_TEXT")
                        + "</b></html>",
                "<html><b>" + Resource.getString("PROPERTY_STATUS_TEXT")
                        + "</b></html>" };
        // rows
        Object[][] rows3 = new Object[psCount][4];
        if (psCount > 0) {
            SL_POWER_SUPPLY_STATUS_T[] psStatus;
            // Ex or not
            if (this.m_slEnclStatusEx != null) {
                psStatus = this.m_slEnclStatusEx.getPowerSupplyStatus();
            } else {
                psStatus = this.m_slEnclStatus.getpsStatus();
            }
            for (int i = 0; i < psCount; i++) {
                rows3[i][0] = i + 1;
                // Only the index and status columns are filled for power supplies.
                rows3[i][1] = this.getEnclosureElementStatus(psStatus[i]
                        .getpsStatusVal());
            }
        }
        // table
        table3 = new JTable(rows3, heads3) {
            // non editable
            @Override
            public boolean isCellEditable(int rowIndex, int colIndex) {
                return false;
            }
        };

        // label
        label3.setLabelFor(table3);
        // adjust columns to use the full width
        table3.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        // table3 layout
        gbc.gridx = 0;
        gbc.gridy = ++counter;
        gbc.insets = new Insets(0, 30, 10, 00);
        // no row selection
        table3.setRowSelectionAllowed(false);
        // scroll pane
        sp3 = new JScrollPane(table3);

        this.add(sp3, gbc);
        // fill all the height
        table3.setFillsViewportHeight(true);
        // fixed column order
        table3.getTableHeader().setReorderingAllowed(false);
        // setPreferredSize
        sp3.setPreferredSize(new Dimension(sp3.getPreferredSize().width,
                table3.getRowHeight() * 5));

        // Only the extended status is read for voltage sensors, so with basic status alone this
        // section is not shown.
        if (this.m_slEnclStatusEx != null) {
            // voltage icon
            gbc.gridx = 0;
            gbc.gridy = ++counter;
            gbc.insets = new Insets(10, 30, 00, 00);
            // voltage icon part
            this.add(new JLabel(Resource.getImage("LABEL_VOLTAGE_ICON"),
                    SwingConstants.LEFT), gbc);
            gbc.insets = new Insets(10, 10, 10, 00);
            // voltage count
            // label4 layout
            gbc.gridx = 1;

            // The count is a byte, and the loop below also uses a byte index.
            byte noVS = this.m_slEnclStatusEx.getVoltageSensorCount();
            // label
            String[] label4Text = Resource.getResourceMnemonic(Resource
                    .getString("LABEL_VOLTAGE_SENSORS_TEXT"));
            JLabel label4 = new JLabel(label4Text[0] + ": " + noVS);
            label4.setDisplayedMnemonic(label4Text[1].charAt(0));
            this.add(label4, gbc);
            // table4 data
            // head
            String heads4[] = new String[] {
                    "<html><b>"
                            + Resource.getString("LABEL_VOLTAGE_SENSOR_TEXT")
                            + "</b></html>",
                    "<html><b>" + Resource.getString("PROPERTY_STATUS_TEXT")
                            + "</b></html>",
                    "<html><b>" + Resource.getString("LABEL_VOLTAGE_TEXT")
                            + "("
                            + Resource.getString("VOLT", "V")
                            + ")"
                            + "</b></html>" };
            // rows
            Object[][] rows4 = new Object[noVS][3];

            // With a count of zero the label is still added but no table is. This differs from the
            // other sections, which show an empty table.
            if (noVS > 0) {
                SL_VOLTAGE_SENSOR_STATUS_T[] vsStatus = this.m_slEnclStatusEx
                        .getVoltageSensorStatus();
                for (byte i = 0; i < noVS; i++) {
                    // The text is built as a sign plus a magnitude. For example, with the negative
                    // flag set and a magnitude of 5, the cell reads "-5".
                    StringBuffer volt = new StringBuffer(
                            vsStatus[i].isVoltageIsInNegative() ? "-" : "");
                    volt.append(vsStatus[i].getVoltageInVolts());
                    // index 1 ~ noVS
                    rows4[i][0] = i + 1;
                    rows4[i][1] = this.getEnclosureElementStatus(vsStatus[i]
                            .getVoltageSensorStatusVal());
                    rows4[i][2] = volt.toString();

                }
                // table
                JTable table4 = new JTable(rows4, heads4) {
                    // non editable
                    @Override
                    public boolean isCellEditable(int rowIndex, int colIndex) {
                        return false;
                    }
                };
                // adjust columns to use the full width
                table4.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
                // table4 layout
                gbc.gridx = 0;
                gbc.gridy = ++counter;
                gbc.insets = new Insets(0, 30, 10, 00);
                // no row selection
                table4.setRowSelectionAllowed(false);
                // fixed column order
                table4.getTableHeader().setReorderingAllowed(false);

                // scroll pane
                JScrollPane sp4 = new JScrollPane(table4);

                this.add(sp4, gbc);
                // label
                label4.setLabelFor(table4);
                // fill all the height
                table4.setFillsViewportHeight(true);
                // setPreferredSize
                sp4.setPreferredSize(new Dimension(sp4.getPreferredSize().width,
                        table4.getRowHeight() * 5));
            }

        }

    }

    /**
     * Method to return the status text of an enclosure element
     *
     * @return status text, or an empty string for unknown values
     */
    private String getEnclosureElementStatus(int val) {
        // Maps codes 1 to 7 to the resource status texts, and any other value to an empty string.
        // The not-installed text returned for 5 is also compared against when filling the
        // temperature table.
        switch (val) {
        case 6:
            return Resource.getString("ENCL_ELEMSTATUS_UNKNOWN");

        case 1:
            return Resource.getString("ENCL_ELEMSTATUS_OK");

        case 3:
            return Resource.getString("ENCL_ELEMSTATUS_NONCRITICAL");

        case 2:
            return Resource.getString("ENCL_ELEMSTATUS_CRITICAL");

        case 4:
            return Resource.getString("ENCL_ELEMSTATUS_UNRECOVERABLE");

        case 5:
            return Resource.getString("ENCL_ELEMSTATUS_NOT_INSTALLED");

        case 7:
            return Resource.getString("ENCL_ELEMSTATUS_NOT_AVAILABLE");

        default:
            return "";
        }
    }

    /**
     * Returns speed code as String that describes about fan speed code
     *
     * @param speedCode
     *            fan speed code
     * @return String
     */
    private String getSpeedString(byte speedCode) {

        // Maps fan speed codes 1 to 7, from lowest to highest speed, to their resource texts. Any
        // other code, including 0, gives an empty string.
        switch (speedCode) {
        case 1:
            return Resource.getString("SES_SPEED_CODE_LOWEST_SPEED");
        case 2:
            return Resource.getString("SES_SPEED_CODE_SECOND_LOWEST_SPEED");
        case 3:
            return Resource.getString("SES_SPEED_CODE_THIRD_LOWEST_SPEED");
        case 4:
            return Resource.getString("SES_SPEED_CODE_INTERMEDIATE_SPEED");
        case 5:
            return Resource.getString("SES_SPEED_CODE_THIRD_HIGHEST_SPEED");
        case 6:
            return Resource.getString("SES_SPEED_CODE_SECOND_HIGHEST_SPEED");
        case 7:
            return Resource.getString("SES_SPEED_CODE_HIGHEST_SPEED");
        default:
            return "";
        }
    }

}
