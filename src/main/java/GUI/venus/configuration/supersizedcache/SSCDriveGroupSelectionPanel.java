/*
 * Panel offering two mutually exclusive places for a new cache: free capacity on an existing drive
 * group, picked from a single-selection table, or unconfigured SSD drives. A caller sets the table
 * model through the constructor or initData, sets m_unconfigPds, then calls buildPanel; listeners
 * added afterwards report radio and row changes. getSelectionOption, getSelectedSpanHole and
 * getSelectedDriveGroup read the choice back, and the last two cast the model to DGHoleTableModel
 * or ArrayTableModel, so the model must match the call used.
 */
package GUI.venus.configuration.supersizedcache;

import GUI.venus.configuration.ArrayTableModel;
import GUI.venus.configuration.advanced.DGHoleTableModel;
import GUI.venus.configuration.advanced.SpanHole;

import GUIHelper.ArrayHelper;
import GUIHelper.CapacityHelper;

import Utils.Resource;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemListener;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;

/**
 * The panel containing the UI required for Drive group selection.
 */
public class SSCDriveGroupSelectionPanel extends JPanel {
    private JRadioButton availableCapacityRadioButton = new JRadioButton(); // availableCapacityRadioButton
    private JRadioButton unconfiguredCapacityRadioButton = new JRadioButton(); //unconfiguredCapacityRadioButton
    private JTable arrayTable = new JTable(); // arrayTable
    /**
     * buildPanel reads this flag once to enable the unconfigured option, so it must be set before
     * buildPanel runs; a later change does not affect the button.
     */
    public boolean m_unconfigPds = false; // Unconfigured physical drive
    public ArrayHelper[] arrayHelpers = null; // arrayHelpers
    private AbstractTableModel m_arrayHoleTableModel = null; // arrayHoleTableModel
    
    /** Constructor(tableModel).
     * @param tableModel the m_arrayHoleTableModel
     */
    public SSCDriveGroupSelectionPanel(AbstractTableModel tableModel) {
        m_arrayHoleTableModel = tableModel; // initialize m_arrayHoleTableModel
    }

    /**
     * Initializes the m_arrayHoleTableModel.
     * @param tableModel - m_arrayHoleTableModel
     */
    public void initData(AbstractTableModel tableModel) {
        // Unlike the constructor, this also pushes the model into the table, so an already built
        // panel shows the new rows at once.
        m_arrayHoleTableModel = tableModel; // initialize m_arrayHoleTableModel
        arrayTable.setModel(m_arrayHoleTableModel); // setModel of arrayTable
    }

    /**This method builds the panel for Drive group selection.
     */
    public void buildPanel() {
        JLabel arrayLabel = null;
        ButtonGroup buttonGroup = new ButtonGroup();
        setLayout(new GridBagLayout());

        GridBagConstraints gbc = new GridBagConstraints();
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.insets = new Insets(10, 15, 10, 0);

        String strDesc = Resource.getString("SSC_DESC_WHERE_T0_CREATE", "Where do you want to create the new CacheCade™?");

        add(new JLabel(strDesc), gbc); // add description label
        gbc.gridy++;
        gbc.insets = new Insets(0, 10, 5, 0);

        String strAvailableCapacityButton = Resource.getString("LABEL_AVAILABLE_CAPACITY_ON_DG");
        String result[] = Resource.getResourceMnemonic(strAvailableCapacityButton);
        availableCapacityRadioButton.setText(result[0]);
        if (result.length == 2) {
            availableCapacityRadioButton.setMnemonic(result[1].charAt(0));
        }
        buttonGroup.add(availableCapacityRadioButton);
        add(availableCapacityRadioButton, gbc);

        String strLabel = Resource.getString("LABEL_SELECT_A_DG");
        String array[] = Resource.getResourceMnemonic(strLabel);
        arrayLabel = new JLabel(array[0]);
        if (array.length == 2) {
            arrayLabel.setDisplayedMnemonic(array[1].charAt(0));
            arrayLabel.setLabelFor(arrayTable);
        }
        gbc.gridy++;
        gbc.insets = new Insets(0, 40, 0, 0);
        add(arrayLabel, gbc);

        // The constructor's model is applied only when it is non-null; otherwise the table keeps
        // its default model until initData is called.
        if (null != m_arrayHoleTableModel) {
            arrayTable.setModel(m_arrayHoleTableModel);
        }

        arrayTable.setShowGrid(false);
        // Only whole rows can be selected, one at a time, so getSelectedRow identifies a single
        // hole or -1.
        arrayTable.setCellSelectionEnabled(false);
        arrayTable.setRowSelectionAllowed(true);
        arrayTable.setColumnSelectionAllowed(false);
        arrayTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        arrayTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        arrayTable.setAutoscrolls(true);
        arrayTable.getTableHeader().setReorderingAllowed(false);
        // Toggles the selection of row 0, so on a fresh table the first row starts selected and
        // Next can rely on a choice being present.
        arrayTable.changeSelection(0, 0, true, false);

        JScrollPane scrollPane = new JScrollPane(arrayTable, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        // The fixed 500 by 100 preferred size keeps the table's viewport compact whatever the
        // number of rows.
        scrollPane.setPreferredSize(new Dimension(500, 100));

        gbc.gridy++;
        gbc.insets = new Insets(0, 40, 15, 110);
        add(scrollPane, gbc);

        String strUnconfiguredButton = Resource.getString("SSC_LABEL_USE_FREE_DRIVES", "Use (u)nconfigured SSD drives(create new CacheCade™ drive group)");
        String unconfig[] = Resource.getResourceMnemonic(strUnconfiguredButton);
        unconfiguredCapacityRadioButton.setText(unconfig[0]);
        if (unconfig.length == 2) {
            unconfiguredCapacityRadioButton.setMnemonic(unconfig[1].charAt(0));
        }

        // Both buttons share one ButtonGroup, so selecting one deselects the other; the
        // available-capacity option is the default.
        availableCapacityRadioButton.setSelected(true);
        buttonGroup.add(unconfiguredCapacityRadioButton);
        gbc.gridy++;
        gbc.insets = new Insets(0, 10, 120, 0);
        add(unconfiguredCapacityRadioButton, gbc);
        
        // When the page found no unconfigured SSD drives, this option stays disabled and only the
        // table path remains.
        unconfiguredCapacityRadioButton.setEnabled(m_unconfigPds);
    }

    /**This method returns selected options,such as available capacity and unconfigured capacity.
     * @return available capacity and unconfigured capacity
     */
    public byte getSelectionOption() {
        // Returns 0 for capacity on an existing group and 1 for unconfigured drives; the wizard
        // page stores this value in m_iTrigger.
        if (availableCapacityRadioButton.isSelected()) {
            return (byte) 0;
        } else {
            return (byte) 1;
        }
    }

    /**This method adds a radioButtonItemListener
     * @param rbListner - ItemListener
     */
    public void addItemListener(ItemListener rbListner) {
        // Only the available-capacity button gets the listener; because the two buttons share a
        // group, choosing the unconfigured option still reaches it as a deselect event.
        availableCapacityRadioButton.addItemListener(rbListner);
    }

    /**This method adds a ListSelectionListener
     * @param ltListener - ListSelectionListener
     */
    public void addListSelectionListener(ListSelectionListener ltListener) {
        arrayTable.getSelectionModel().addListSelectionListener(ltListener);
    }

    /** This method returns arrayTable.
     * @return- arrayTable
     */
    public JTable getDriveGroupTable() {
        return arrayTable;
    }

    /** Get selected DriveGroup Helper object.
     * @return CapacityHelper object
     */
    public CapacityHelper getSelectedDriveGroup() {
        // With no row selected, getSelectedRow gives -1, and that value is passed to the model
        // unchanged.
        return ((ArrayTableModel) m_arrayHoleTableModel).getCapacityHelperForRow(arrayTable.getSelectedRow());
    }

    /**Get selecetd SpanHole object.
     * @return SpanHole object
     */
    public SpanHole getSelectedSpanHole() {
        // Returns null only when no model was ever set; a selected row of -1 is passed to
        // getSelectedHole as is.
        if (null != m_arrayHoleTableModel) {
            return ((DGHoleTableModel) m_arrayHoleTableModel).getSelectedHole(arrayTable.getSelectedRow());    
        } else {
            return null;
        }
    }

}
