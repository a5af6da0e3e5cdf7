/*
 * Swing panel with two grouped radio buttons, available capacity on a drive group with a
 * single-selection table below it, and free drives, stacked in one GridBag column. The table model
 * is either an ArrayTableModel or a DGHoleTableModel. getSelectedDriveGroup and
 * getSelectedSpanHole cast to one of these each, so callers must use the getter that matches the
 * model. The owning page sets m_unconfigPds before buildPanel, then attaches listeners and reads
 * getSelectionOption.
 */
package GUI.venus.configuration;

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

public class DriveGroupSelectionPanel extends JPanel
{
	private JRadioButton availableCapacityRadioButton = new JRadioButton();
	private JRadioButton unconfiguredCapacityRadioButton = new JRadioButton();
	private JTable arrayTable = new JTable();

	/**
	 * Read only in buildPanel to enable the free-drives button; later changes take effect only
	 * when buildPanel runs again.
	 */
	public boolean m_unconfigPds = false;

	public ArrayHelper[] arrayHelpers = null;
	private AbstractTableModel m_arrayHoleTableModel = null;

	public DriveGroupSelectionPanel(AbstractTableModel arrayHoleTableModel)
	{
		m_arrayHoleTableModel = arrayHoleTableModel;
	}
	
	/**
	 * Swaps the model on an already built table, so the table shows the new rows at once.
	 */
	public void initData(AbstractTableModel arrayHoleTableModel)
	{
		m_arrayHoleTableModel = arrayHoleTableModel;
		
		arrayTable.setModel(m_arrayHoleTableModel);
	}

	/**
	 * Rows go down by gridy: 0 prompt, 1 available-capacity button, 2 table label, 3 scrolling
	 * table, 4 free-drives button.
	 */
	public void buildPanel()
	{
		GridBagConstraints gbc = null;
		ButtonGroup configButtons = new ButtonGroup();

		setLayout(new GridBagLayout());

		gbc = new GridBagConstraints();

		gbc.anchor = GridBagConstraints.NORTHWEST;

		//Prompt label
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.insets = new Insets(10, 15, 10, 0);
		add(new JLabel(Resource.getString("DESC_WHERE_T0_CREATE")), gbc);
		++gbc.gridy;

		//Radio button for available capacity on a drive group
		gbc.insets = new Insets(0, 10, 5, 0);
		// Element 0 is the display text; a second element, when present, supplies the mnemonic
		// from its first character.
		String[] mnemonic = Resource.getResourceMnemonic(Resource.getString("LABEL_AVAILABLE_CAPACITY_ON_DG"));
		availableCapacityRadioButton.setText(mnemonic[0]);
		if (mnemonic.length == 2)
		{
			availableCapacityRadioButton.setMnemonic(mnemonic[1].charAt(0));
		}

		configButtons.add(availableCapacityRadioButton);
		add(availableCapacityRadioButton, gbc);

		//Drive group selection label
		String[] mnemonic2 = Resource.getResourceMnemonic(Resource.getString("LABEL_SELECT_A_DG"));
		JLabel jSelLabel = new JLabel(mnemonic2[0]);

		if (mnemonic2.length == 2)
		{
			jSelLabel.setDisplayedMnemonic(mnemonic2[1].charAt(0));
			// Pressing the label's mnemonic moves focus to the table.
			jSelLabel.setLabelFor(arrayTable);
		}

		++gbc.gridy;

		gbc.insets = new Insets(0, 40, 0, 0);
		add(jSelLabel, gbc);
		
		if( m_arrayHoleTableModel != null)
		{
			arrayTable.setModel(m_arrayHoleTableModel);
		}

		arrayTable.setShowGrid(false);

		arrayTable.setCellSelectionEnabled(false);
		arrayTable.setRowSelectionAllowed(true);
		arrayTable.setColumnSelectionAllowed(false);
		arrayTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		arrayTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		arrayTable.setAutoscrolls(true);
		arrayTable.getTableHeader().setReorderingAllowed(false);
		// Toggle mode selects row 0 when nothing is selected; an already selected row 0 would be
		// deselected instead.
		arrayTable.changeSelection(0, 0, true, false);

		JScrollPane arrayPane = new JScrollPane(arrayTable, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		arrayPane.setPreferredSize(new Dimension(500, 100));

		++gbc.gridy;
		gbc.insets = new Insets(0, 40, 15, 110);

		add(arrayPane, gbc);

		//Radio button for using free drives
		String[] mnemonic4 = Resource.getResourceMnemonic(Resource.getString("LABEL_USE_FREE_DRIVES"));
		unconfiguredCapacityRadioButton.setText(mnemonic4[0]);
		if (mnemonic4.length == 2)
		{
			unconfiguredCapacityRadioButton.setMnemonic(mnemonic4[1].charAt(0));
		}

		// The default choice, so getSelectionOption starts at 0.
		availableCapacityRadioButton.setSelected(true);

		configButtons.add(unconfiguredCapacityRadioButton);

		++gbc.gridy;
		gbc.insets = new Insets(0, 10, 120, 0);
		add(unconfiguredCapacityRadioButton, gbc);

		unconfiguredCapacityRadioButton.setEnabled(m_unconfigPds);

	}

	/**
	 * @return Returns selected option.
	 */
	public byte getSelectionOption()
	{
		// Every state other than available capacity being selected reports 1, free drives.
		if (availableCapacityRadioButton.isSelected())
		{
			return 0;
		}
		else
		{
			return 1;
		}
	}

	public void addItemListener(ItemListener il)
	{
		availableCapacityRadioButton.addItemListener(il);
	}

	public void addListSelectionListener(ListSelectionListener listSelectionListener)
	{
		arrayTable.getSelectionModel().addListSelectionListener(listSelectionListener);
	}

	public JTable getDriveGroupTable()
	{
		return arrayTable;
	}

	public CapacityHelper getSelectedDriveGroup()
	{
		return (((ArrayTableModel) m_arrayHoleTableModel).getCapacityHelperForRow(arrayTable.getSelectedRow()));
	}

	public SpanHole getSelectedSpanHole()
	{
		// Returns null only when no model was given.
		if (m_arrayHoleTableModel != null)
		{
			return (((DGHoleTableModel) m_arrayHoleTableModel).getSelectedHole(arrayTable.getSelectedRow()));
		}
		else
		{
			return null;
		}
	}
}
