/*
 * Builds a Swing panel that lets the user put a logical drive's snapshots on an existing schedule,
 * define a new daily or weekly schedule, or skip scheduling. It then turns that choice into a
 * next-run timestamp and a repeat period in hours. buildUI reads every sibling drive under the
 * same adapter and hands those with snapshots on and a nonzero run frequency to
 * VDScheduleTabelModel. The model groups them into Schedule rows by next run time and frequency.
 * Changing the frequency rebuilds the whole panel, keeping the chosen index and forcing the
 * "create new" option. Callers then read the result through getCCMR_TIME_STAMP, getNextExecFreq
 * and isNoScheduleSelected, which all read the live state of the controls.
 */
package Snapshot;

import GUIHelper.AdapterHelper;
import GUIHelper.LogicalDriveHelper;

import RalviNex.LibraryAPI.StoreLib.MR_SNAPSHOT_SCHEDULE_PROPERTIES;
import RalviNex.LibraryAPI.StoreLib.MR_TIME_STAMP;
import RalviNex.SASAdapter.SASAdapter;
import RalviNex.SASLogical.SASLogicalDrive;

import Services.KernelConstants;

import Utils.CustomComboBox;
import Utils.Resource;

import Wizard.ConfigWizard.GUIData;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;

/**
 * The three radio buttons share one ButtonGroup, so exactly one of them is selected, and every
 * getter below branches on which one it is.
 */
public class EnableSchedulePanel extends JPanel implements ListSelectionListener,TableModelListener{

/**
 * The drive being configured; its parent adapter supplies both the sibling drives listed in the
 * table and the controller clock.
 */
private LogicalDriveHelper  m_ldHelper = null;
/**
 * Rebuilt on every buildUI call, so rows always reflect the drives' schedule properties at the
 * time of the last rebuild.
 */
private VDScheduleTabelModel scheduleTabelModel = null;
private JTable scheduleTable = null;
private JComboBox frequencyComboBox = null;
private JPanel mainPanel = null;
/**
 * Survives buildUI rebuilds so the frequency combo reopens on the entry the user just picked; 0 is
 * the first entry, daily.
 */
private byte lastSelectedIndex = 0;
/**
 * One shared instance, filled in and returned by getCCMR_TIME_STAMP for new schedules, so each
 * call overwrites what an earlier caller received.
 */
private MR_TIME_STAMP scheduleTime = new MR_TIME_STAMP();
/**
 * Last period computed by getNextExecFreq, in hours.
 */
private int NextExecFreq = 0;
/**
 * Count of periods between runs; its value is a Number parsed by everyTextFieldFormat and is reset
 * to 1 on every rebuild.
 */
private JFormattedTextField everyTextField = null;
private NumberFormat everyTextFieldFormat;
private JComboBox dayComboBox = null;
private JComboBox timeComboBox = null;
private JComboBox dayofMonthComboBox = null;
private JComboBox dayOfWeekTextComboBox = null;
private JComboBox dayOfWeekComboBox = null;
private JRadioButton dayOfMonth = null;
private JRadioButton dayOfWeek = null;
private double requiredSize = 0;
double size[] = new double[2];
private JRadioButton addVdtoExistingSchedule = null;private JRadioButton createNewSchedule = null;private JRadioButton doNotSchedule = null;
/**
 * Set once the frequency combo has fired; from then on each rebuild selects "create new schedule"
 * and disables "add to existing".
 */
private boolean createNewSchedule_selected = false;


/**
 * The helper is stored before buildUI runs because buildUI reads its parent adapter right away.
 */
public EnableSchedulePanel(LogicalDriveHelper m_ldHelper){
	this.m_ldHelper = m_ldHelper;
	buildUI();
}

	/**
	 * Called from the constructor and again on each frequency change; each call discards the old
	 * mainPanel and builds fresh controls, model, table and listeners in one pass.
	 */
	public void buildUI(){
		// On a rebuild the old panel is emptied and detached so only the new mainPanel remains
		// inside this panel.
		if(mainPanel!=null){
			if(mainPanel.getComponents().length>0){
				mainPanel.removeAll();
				this.remove(mainPanel);
			}
		}
		mainPanel = new JPanel();
		mainPanel.setLayout(new GridBagLayout());
		GridBagConstraints constraints = new GridBagConstraints();
		JLabel label = null;

		label = new JLabel(Resource.getString("ENABLE_SCHEDULE_DESC"));
		constraints.gridx = 0; constraints.gridy = 0; constraints.gridwidth = 10;constraints.insets = new Insets(10,10,0,0);
		constraints.anchor = GridBagConstraints.NORTHWEST;
		mainPanel.add(label,constraints);

		ButtonGroup grp = new ButtonGroup();
		String[] temp = Resource.getResourceMnemonic(Resource.getString("ADD_TO_EXISTING_SCHEDULE"));
		addVdtoExistingSchedule  = new JRadioButton(temp[0],true);
		if(temp.length == 2)
			addVdtoExistingSchedule.setMnemonic(temp[1].charAt(0));
		constraints.gridy++;constraints.insets = new Insets(10,20,0,0);
		mainPanel.add(addVdtoExistingSchedule,constraints);
		grp.add(addVdtoExistingSchedule);

		temp = Resource.getResourceMnemonic(Resource.getString("SCHEDULE_TEXT"));
		 label = new JLabel(temp[0]);
		if(temp.length == 2)
			label.setDisplayedMnemonic(temp[1].charAt(0));
		constraints.gridy++;constraints.insets = new Insets(10,30,0,0);
		mainPanel.add(label,constraints);

		// Walks all drives of the parent adapter, this drive included, and keeps only those whose
		// snapshot flag is 1 and whose run frequency is nonzero, meaning they already carry a
		// schedule.
		LogicalDriveHelper[] lds = ((AdapterHelper)m_ldHelper.getParent()).getLogicalDrives();
		  Vector ld = new Vector();
		  for(int i = 0; i < lds.length; i++){
			  if(((SASLogicalDrive)lds[i].getDeviceObject()).getInformation().getldConfig().getparams().getSnapshotEnabled() == 1){
				  if(((SASLogicalDrive)lds[i].getDeviceObject()).getSnapshotInformation().getSchedProp().getExecFreq() != 0 )
					  ld.add(lds[i]);
			  }
		  }
		  // With no scheduled drives the no-argument model is used; its drive list stays null, so
		  // getRowCount reports 0 and the table is empty.
		  if(ld.size() != 0)
			  scheduleTabelModel = new VDScheduleTabelModel(ld);
		  else
			scheduleTabelModel = new VDScheduleTabelModel();

		scheduleTabelModel.addTableModelListener(this);

		scheduleTable = new JTable(scheduleTabelModel);
		scheduleTable.setCellSelectionEnabled(false);scheduleTable.setColumnSelectionAllowed(false);scheduleTable.setRowSelectionAllowed(true);
		scheduleTable.getSelectionModel().addListSelectionListener(this);
		scheduleTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		scheduleTable.getTableHeader().setReorderingAllowed(false);scheduleTable.getTableHeader().setResizingAllowed(true);
		// Adding 20 to the default row height is only a starting value, because the loop near the
		// end sets each row's height from its drive count.
		scheduleTable.setAutoResizeMode( JTable.AUTO_RESIZE_ALL_COLUMNS);scheduleTable.setRowHeight(scheduleTable.getRowHeight()+20);
		// Column 2 lists the drive names, so it gets the widest preferred width of the three model
		// columns.
		scheduleTable.getColumnModel().getColumn(2).setPreferredWidth(150);
		// Preselecting the first row gives the "add to existing" path a valid selected row;
		// getCCMR_TIME_STAMP and getNextExecFreq index the schedule list with it.
		if(ld.size() != 0)
			scheduleTable.setRowSelectionInterval(0,0);


		label.setLabelFor(scheduleTable);

			// The scroll pane starts three grid rows further down.
			constraints.gridy++;constraints.gridy++;constraints.gridy++;constraints.insets = new Insets(10,30,0,15);
			JScrollPane scrollPane = new JScrollPane(scheduleTable);
			mainPanel.add(scrollPane,constraints);
			// The viewport height is five times the row height as it stands at this point, before
			// the per-row heights are applied.
			scrollPane.setPreferredSize(new Dimension(scrollPane.getPreferredSize().width,scheduleTable.getRowHeight()*5));
		temp = Resource.getResourceMnemonic(Resource.getString("CREATE_NEW_SCHEDULE"));
		createNewSchedule = new JRadioButton(temp[0]);
		if(temp.length == 2)
			createNewSchedule.setMnemonic(temp[1].charAt(0));
		constraints.gridy++;constraints.insets = new Insets(10,20,0,0);
		mainPanel.add(createNewSchedule,constraints);
		grp.add(createNewSchedule);
		// For example, with no scheduled drives, or after the user has changed the frequency,
		// "create new" becomes the selection and "add to existing" cannot be chosen.
		if(ld.size() == 0 || createNewSchedule_selected){
			createNewSchedule.setSelected(true);
			addVdtoExistingSchedule.setEnabled(false);
		}

		temp = Resource.getResourceMnemonic(Resource.getString("FREQUENCY"));
		label = new JLabel(temp[0]);
		if(temp.length == 2)
			label.setDisplayedMnemonic(temp[1].charAt(0));
		constraints.gridy++;constraints.gridwidth = 1;constraints.insets = new Insets(10,30,0,0);
		mainPanel.add(label,constraints);


		// Each entry's flag is its base period in hours (24 or 168); buildUI and the getters
		// branch on this flag, not on the visible text.
		frequencyComboBox = new CustomComboBox(new Object[]{new GUIData(Resource.getString("DAILY"),24),
																new GUIData(Resource.getString("WEEKLY"),168)});
		constraints.gridx++;constraints.insets = new Insets(10,5,0,0);
		mainPanel.add(frequencyComboBox,constraints);
		label.setLabelFor(frequencyComboBox);
		// The selection is restored before the combo's action listener is attached at the end of
		// buildUI, so this programmatic change does not start another rebuild.
		frequencyComboBox.setSelectedIndex(lastSelectedIndex);

		temp = Resource.getResourceMnemonic(Resource.getString("EVERY_TEXT"));
		label = new JLabel(temp[0]);
		if(temp.length == 2)
			label.setDisplayedMnemonic(temp[1].charAt(0));
		constraints.gridx++;constraints.insets = new Insets(10,5,0,0);
		mainPanel.add(label,constraints);

		everyTextFieldFormat = NumberFormat.getInstance();
		// Limits the displayed value to at most three integer digits.
		everyTextFieldFormat.setMaximumIntegerDigits(3);
		everyTextField =  new JFormattedTextField(everyTextFieldFormat);
		everyTextField.setValue(new Long(1));
		constraints.gridx++;constraints.insets = new Insets(10,5,0,0);
		mainPanel.add(everyTextField,constraints);
		// Typed characters other than digits and '.' are consumed in keyTyped so the formatted
		// field does not insert them.
		everyTextField.addKeyListener(new KeyAdapter() {
			public void keyTyped(KeyEvent e){
					if(!(Character.isDigit(e.getKeyChar())) && e.getKeyChar() != '.' && e.getKeyCode()!=8 && e.getKeyCode()!=127){
						e.consume();
						return;
					}
				}
				});

		// The rows added next depend on the period flag: 24 adds only a "days" label, 168 adds
		// "weeks" plus a weekday row, and any other flag adds "months" with day-of-month and
		// nth-weekday choices.
		if( ((GUIData)frequencyComboBox.getSelectedItem()).flag == 24){
			label = new JLabel(Resource.getString("DAYS_TEXT"));
			constraints.gridx++;constraints.insets = new Insets(10,5,0,0);
			mainPanel.add(label,constraints);
		}
		else if(((GUIData)frequencyComboBox.getSelectedItem()).flag == 168){// weekly frequency

			label = new JLabel(Resource.getString("WEEKS_TEXT"));
			constraints.gridx++;constraints.insets = new Insets(10,5,0,0);
			mainPanel.add(label,constraints);

			temp = Resource.getResourceMnemonic(Resource.getString("DAY_TEXT"));
			label = new JLabel(temp[0]);
			if(temp.length == 2)
				label.setDisplayedMnemonic(temp[1].charAt(0));

			constraints.gridy++;constraints.gridx=0;constraints.insets = new Insets(10,30,0,0);
			mainPanel.add(label,constraints);

			// Flags run 1 for Sunday through 7 for Saturday, the same numbering as
			// Calendar.DAY_OF_WEEK, which the weekly branch of getCCMR_TIME_STAMP subtracts from.
			dayComboBox = new CustomComboBox(new Object[]{new GUIData("Sunday",1),
								new GUIData("Monday",2),
								new GUIData("Tuesday",3),
								new GUIData("Wednesday",4),
								new GUIData("Thursday",5),
								new GUIData("Friday",6),
								new GUIData("Saturday",7)});

			constraints.gridx++; constraints.insets = new Insets(10,5,0,0);
			mainPanel.add(dayComboBox,constraints);
			label.setLabelFor(dayComboBox);
		}
		else{

			// Layout for any period flag other than 24 or 168.
			label = new JLabel(Resource.getString("MONTHS_TEXT"));
			constraints.gridx++;constraints.insets = new Insets(10,5,0,0);
			mainPanel.add(label,constraints);

			// A separate group, so choosing day-of-month or day-of-week does not affect the three
			// schedule radio buttons.
			ButtonGroup grp2 = new ButtonGroup();
			temp = Resource.getResourceMnemonic(Resource.getString("DAY_OF_MONTH"));
			  dayOfMonth = new JRadioButton(temp[0],true);
			if(temp.length == 2)
				dayOfMonth.setMnemonic(temp[1].charAt(0));
			constraints.gridy++;constraints.gridx=1;constraints.insets = new Insets(10,15,0,0);
			mainPanel.add(dayOfMonth,constraints);
			grp2.add(dayOfMonth);

			// Day numbers 1 to 31 with matching flags; getCCMR_TIME_STAMP lowers a day past the
			// end of the current month to that month's last day.
			dayofMonthComboBox = new CustomComboBox(new Object[]{new GUIData("1",1),new GUIData("2",2),new GUIData("3",3),new GUIData("4",4),
															new GUIData("5",5),new GUIData("6",6),new GUIData("7",7),new GUIData("8",8),
															new GUIData("9",9),new GUIData("10",10),new GUIData("11",11),new GUIData("12",12),
															new GUIData("13",13),new GUIData("14",14),new GUIData("15",15),new GUIData("16",16),
															new GUIData("17",17),new GUIData("18",18),new GUIData("19",19),new GUIData("20",20),
															new GUIData("21",21),new GUIData("22",22),new GUIData("23",23),new GUIData("24",24),
															new GUIData("25",25),new GUIData("26",26),new GUIData("27",27),new GUIData("28",28),
															new GUIData("29",29),new GUIData("30",30),new GUIData("31",31)
			});
			constraints.gridx++; constraints.insets = new Insets(10,5,0,0);
			mainPanel.add(dayofMonthComboBox,constraints);
			temp = Resource.getResourceMnemonic(Resource.getString("DAY_OF_WEEK"));
			dayOfWeek = new JRadioButton(temp[0]);
			if(temp.length == 2)
				dayOfWeek.setMnemonic(temp[1].charAt(0));
			constraints.gridy++;constraints.gridx=1;constraints.insets = new Insets(10,15,0,0);
			mainPanel.add(dayOfWeek,constraints);
			grp2.add(dayOfWeek);

			// Ordinal week choice paired with the weekday combo that follows it.
			dayOfWeekTextComboBox = new CustomComboBox(new Object[]{new GUIData("First",1),
																	new GUIData("Second",2),
																	new GUIData("Third",3),
																	new GUIData("Fourth",4),
																	new GUIData("Last",5)});
			constraints.gridx++; constraints.insets = new Insets(10,5,0,0);
			mainPanel.add(dayOfWeekTextComboBox,constraints);

			dayOfWeekComboBox = new CustomComboBox(new Object[]{new GUIData("Sunday",1),
								new GUIData("Monday",2),
								new GUIData("Tuesday",3),
								new GUIData("Wednesday",4),
								new GUIData("Thursday",5),
								new GUIData("Friday",6),
								new GUIData("Saturday",7)});
			constraints.gridx++; constraints.insets = new Insets(10,5,0,0);
			mainPanel.add(dayOfWeekComboBox,constraints);

		}

		temp = Resource.getResourceMnemonic(Resource.getString("TIME_TEXT"));
		label = new JLabel(temp[0]);
		if(temp.length == 2)
			label.setDisplayedMnemonic(temp[1].charAt(0));

		constraints.gridy++;constraints.gridx=0;constraints.insets = new Insets(10,30,0,0);
		mainPanel.add(label,constraints);

		// Half-hour slots with flags 1 to 48; getCCMR_TIME_STAMP parses the text by position
		// ("hh.mm AM"), so the labels must keep this exact layout.
		timeComboBox = new CustomComboBox(new Object[]{new GUIData("12.00 AM",1),new GUIData("12.30 AM",2),
		new GUIData("01.00 AM",3),new GUIData("01.30 AM",4),
		new GUIData("02.00 AM",5),new GUIData("02.30 AM",6),
		new GUIData("03.00 AM",7),new GUIData("03.30 AM",8),
		new GUIData("04.00 AM",9),new GUIData("04.30 AM",10),
		new GUIData("05.00 AM",11),new GUIData("05.30 AM",12),
		new GUIData("06.00 AM",13),new GUIData("06.30 AM",14),
		new GUIData("07.00 AM",15),new GUIData("07.30 AM",16),
		new GUIData("08.00 AM",17),new GUIData("08.30 AM",18),
		new GUIData("09.00 AM",19),new GUIData("09.30 AM",20),
		new GUIData("10.00 AM",21),new GUIData("10.30 AM",22),
		new GUIData("11.00 AM",23),new GUIData("11.30 AM",24),
		new GUIData("12.00 PM",25),new GUIData("12.30 PM",26),
		new GUIData("01.00 PM",27),new GUIData("01.30 PM",28),
		new GUIData("02.00 PM",29),new GUIData("02.30 PM",30),
		new GUIData("03.00 PM",31),new GUIData("03.30 PM",32),
		new GUIData("04.00 PM",33),new GUIData("04.30 PM",34),
		new GUIData("05.00 PM",35),new GUIData("05.30 PM",36),
		new GUIData("06.00 PM",37),new GUIData("06.30 PM",38),
		new GUIData("07.00 PM",39),new GUIData("07.30 PM",40),
		new GUIData("08.00 PM",41),new GUIData("08.30 PM",42),
		new GUIData("09.00 PM",43),new GUIData("09.30 PM",44),
		new GUIData("10.00 PM",45),new GUIData("10.30 PM",46),
		new GUIData("11.00 PM",47),new GUIData("11.30 PM",48)});

		constraints.gridx++; constraints.insets = new Insets(10,5,0,0);
		mainPanel.add(timeComboBox,constraints);
		label.setLabelFor(timeComboBox);

		temp = Resource.getResourceMnemonic(Resource.getString("DO_NOT_SCHEDULE"));
		doNotSchedule  = new JRadioButton(temp[0]);
		if(temp.length == 2)
			doNotSchedule.setMnemonic(temp[1].charAt(0));
		// The wider span lets the last radio button's text run across the columns used by the
		// frequency row.
		constraints.gridx=0;constraints.gridy++;constraints.gridwidth = 5;constraints.insets = new Insets(10,20,0,0);
		mainPanel.add(doNotSchedule,constraints);
		grp.add(doNotSchedule);

		// An empty label whose large insets act as padding below the last control.
		label = new JLabel("");
		constraints.gridx++;constraints.insets = new Insets(30,60,30,60);
		mainPanel.add(label,constraints);

			// Each row is 40 pixels per drive, so a schedule covering three drives gets 120 pixels
			// and fits the HTML list with one name per line from getValueAt.
			for(int i = 0; i < scheduleTable.getRowCount(); i++) {
				scheduleTable.setRowHeight(i, ((Schedule)scheduleTabelModel.scheduleList.get(i)).getLdHelpers().size() * 40);
			}

			// Sets the initial enabled state to match the selected radio button, using the same
			// rules as the three radio listeners below.
			if(addVdtoExistingSchedule.isSelected()){
				scheduleTable.setEnabled(true);
				everyTextField.setEnabled(false);
				frequencyComboBox.setEnabled(false);
				timeComboBox.setEnabled(false);
				// dayComboBox is built only in the weekly layout, so it is touched only while the
				// weekly flag is selected.
				if(((GUIData)frequencyComboBox.getSelectedItem()).flag == 168)
					dayComboBox.setEnabled(false);

			}else if(createNewSchedule.isSelected()){
				scheduleTable.setEnabled(false);
				everyTextField.setEnabled(true);
				frequencyComboBox.setEnabled(true);
				timeComboBox.setEnabled(true);

				if(((GUIData)frequencyComboBox.getSelectedItem()).flag == 168)
					dayComboBox.setEnabled(true);

			}else if(doNotSchedule.isSelected()){
				scheduleTable.setEnabled(false);
				everyTextField.setEnabled(false);
				frequencyComboBox.setEnabled(false);
				timeComboBox.setEnabled(false);

				if(((GUIData)frequencyComboBox.getSelectedItem()).flag == 168)
					dayComboBox.setEnabled(false);

			}

			// The new mainPanel is added after this relayout request.
			this.invalidate();
			this.revalidate();
			this.repaint();
			this.add(mainPanel);
//----------------------Listner------------------------------------------------------------------------------

			frequencyComboBox.addActionListener(new ActionListener(){
				// Records the new index and the "create new" preference, then rebuilds, because
				// the set of controls differs between period types.
				public void actionPerformed(ActionEvent e){
					lastSelectedIndex = (byte)frequencyComboBox.getSelectedIndex();
					createNewSchedule_selected = true;
					buildUI();
				}
			});


			// Only the table is usable here, since an existing schedule brings its own time and
			// period.
			addVdtoExistingSchedule.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){
					if(addVdtoExistingSchedule.isSelected()){
						scheduleTable.setEnabled(true);
						everyTextField.setEnabled(false);
						frequencyComboBox.setEnabled(false);
						timeComboBox.setEnabled(false);
						if(((GUIData)frequencyComboBox.getSelectedItem()).flag == 168)
							dayComboBox.setEnabled(false);
					}
				}
			});

			// Opens the period, count, time and weekday controls and locks the table.
			createNewSchedule.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){
					if(createNewSchedule.isSelected()){
						scheduleTable.setEnabled(false);
						everyTextField.setEnabled(true);
						frequencyComboBox.setEnabled(true);
						timeComboBox.setEnabled(true);
						if(((GUIData)frequencyComboBox.getSelectedItem()).flag == 168)
							dayComboBox.setEnabled(true);
					}
				}
			});

			// Locks every input, because no schedule values are read when this option is chosen.
			doNotSchedule.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){
					if(doNotSchedule.isSelected()){
						scheduleTable.setEnabled(false);
						everyTextField.setEnabled(false);
						frequencyComboBox.setEnabled(false);
						timeComboBox.setEnabled(false);
						if(((GUIData)frequencyComboBox.getSelectedItem()).flag == 168)
							dayComboBox.setEnabled(false);
					}
				}
			});


}


	/**
	 * Nothing to do on selection; the getters read the selected row when they are called.
	 */
	public void valueChanged(ListSelectionEvent e){



	}


	/**
	 * The model is read-only, so table changes need no handling here.
	 */
	public void tableChanged(TableModelEvent e){



	}


 /**
  * Reads the clock of the adapter that owns this panel's drive.
  */
 public MR_TIME_STAMP getCtrlTime(){
	    return (MR_TIME_STAMP)((SASAdapter)((SASLogicalDrive)m_ldHelper.getDeviceObject()).parent()).getCtrlTime();
 }


/**
 * Returns the next run time: the selected existing schedule's stored time, or one computed from
 * the controller clock and the chosen day and time.
 */
public MR_TIME_STAMP getCCMR_TIME_STAMP(){
		MR_TIME_STAMP ccTime = null;
		// Requires a selected row; buildUI preselects row 0 whenever this option can be chosen.
		if(addVdtoExistingSchedule.isSelected()){
			Vector list = scheduleTabelModel.scheduleList;
			int index = scheduleTable.getSelectedRow();
			Vector LDsForSelectedSchedule = new Vector();
			for(int i = 0; i < ((Schedule)list.get(index)).ldHelpers.size(); i++){
				LDsForSelectedSchedule.add(((Schedule)list.get(index)).ldHelpers.get(i));
			}
			// The stored schedule time is an int, which KernelConstants converts back into a
			// timestamp.
			ccTime = KernelConstants.getTimeStamp(((Schedule)list.get(index)).getScheduleTime());
			return ccTime;
		}
		// The controller clock, not the local clock, is the base for every new-schedule date.
		ccTime = ((SASAdapter)((SASLogicalDrive)m_ldHelper.getDeviceObject()).parent()).getCtrlTime();
		if(((GUIData)frequencyComboBox.getSelectedItem()).flag == 24){
			// The controller month is taken as 1-based, so 1 is subtracted for GregorianCalendar's
			// 0-based months.
			Calendar calendar = new GregorianCalendar(ccTime.getyear(), ccTime.getmonth() - 1, ccTime.getday(), ccTime.gethour(), ccTime.getmin(), ccTime.getsec());
			this.scheduleTime.setyear((short)calendar.get(Calendar.YEAR));
			scheduleTime.setmonth((byte)calendar.get(Calendar.MONTH));
			scheduleTime.setday((byte)calendar.get(Calendar.DAY_OF_MONTH));
			System.out.println("timeComboBox.getSelectedItem().toString() "+timeComboBox.getSelectedItem().toString());
			// Parses "hh.mm AM" by position: characters 0-1 are the hour, 3-4 the minutes and 6-7
			// AM or PM.
			int hour = new Integer(timeComboBox.getSelectedItem().toString().substring(0,2)).intValue();
			int min = new Integer(timeComboBox.getSelectedItem().toString().substring(3,5)).intValue();
			String format = timeComboBox.getSelectedItem().toString().substring(6,8);
			boolean am_pm = false ;
			if(format.compareTo("AM")!=0)
				am_pm = true;
			// Converts to 24-hour time: "01.00 PM" gives 13, "12.00 PM" stays 12, and "12.30 AM"
			// gives hour 0 with 30 minutes.
			if((am_pm==true) && (hour !=12))
				hour +=12;
			if((am_pm==false) && (hour == 12))
				hour -=12;
			scheduleTime.sethour((byte)hour);
			scheduleTime.setmin((byte)min);
			scheduleTime.setsec((byte)0);
		}
		else if(((GUIData)frequencyComboBox.getSelectedItem()).flag == 168){
			// The weekly run falls on the next occurrence of the chosen weekday, counted from the
			// controller date.
			Calendar calendar = new GregorianCalendar(ccTime.getyear(), ccTime.getmonth() - 1, ccTime.getday(), ccTime.gethour(), ccTime.getmin(), ccTime.getsec());
			scheduleTime.setyear((short)calendar.get(Calendar.YEAR));
			scheduleTime.setmonth((byte)calendar.get(Calendar.MONTH));
			// For example, today is Thursday (5) and Monday (2) is chosen: delta is -3, plus 7
			// gives 4. Choosing today's weekday gives 0, which keeps today.
			int delta = ((GUIData)dayComboBox.getSelectedItem()).flag  - calendar.get(Calendar.DAY_OF_WEEK);
				if(delta < 0){
					delta = delta + 7;
				}
			// The weekday offset is added to the day of the month, so on the 10th with delta 4 the
			// stored day is 14.
			scheduleTime.setday((byte)(calendar.get(Calendar.DAY_OF_MONTH) +delta));

			int hour = new Integer(timeComboBox.getSelectedItem().toString().substring(0,2)).intValue();
			int min = new Integer(timeComboBox.getSelectedItem().toString().substring(3,5)).intValue();
			String format = timeComboBox.getSelectedItem().toString().substring(6,8);
			boolean am_pm = false ;
			if(format.compareTo("AM")!=0)
				am_pm = true;
			if((am_pm==true) && (hour !=12))
				hour +=12;
			if((am_pm==false) && (hour == 12))
				hour -=12;
			scheduleTime.sethour((byte)hour);
			scheduleTime.setmin((byte)min);
			scheduleTime.setsec((byte)0);
		}
		else{
			// Starts from the controller date; the day-of-month option below may move the day or
			// the month.
			Calendar calendar = new GregorianCalendar(ccTime.getyear(), ccTime.getmonth() - 1, ccTime.getday(), ccTime.gethour(), ccTime.getmin(), ccTime.getsec());
			scheduleTime.setyear((short)calendar.get(Calendar.YEAR));
			scheduleTime.setmonth((byte)calendar.get(Calendar.MONTH));
			scheduleTime.setday((byte)calendar.get(Calendar.DAY_OF_MONTH));
			if(dayOfMonth.isSelected()){					// if dayofMonth.isSelected() is true, then the schedule time will
				// Compares the chosen day with the controller's current day of the month.
				int today = calendar.get(Calendar.DAY_OF_MONTH);
				int forDate = ((GUIData)dayofMonthComboBox.getSelectedItem()).flag;
				// For example, 31 chosen in a 30-day month becomes 30; if the chosen day equals
				// today, the date stays as copied above.
				if(forDate > calendar.getActualMaximum(Calendar.DAY_OF_MONTH))
					forDate = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
				if(forDate > today){
					// the schedule time will be forDate in current month
					scheduleTime.setday((byte)forDate);
				}else if(forDate < today){
					// the schedule time will be forDate in next month
					int month =  calendar.get(Calendar.MONTH);
					// Moves to the following month when the chosen day is earlier than today, e.g.
					// day 5 chosen on the 20th.
					month += 1;
					if(month > 12){
						scheduleTime.setmonth((byte)1);
						scheduleTime.setyear((short)(calendar.get(Calendar.YEAR)+1));
					}
					scheduleTime.setmonth((byte)month);
				}
			}


			int hour = new Integer(timeComboBox.getSelectedItem().toString().substring(0,2)).intValue();
			int min = new Integer(timeComboBox.getSelectedItem().toString().substring(3,5)).intValue();
			String format = timeComboBox.getSelectedItem().toString().substring(6,8);
			boolean am_pm = false ;
			if(format.compareTo("AM")!=0)
				am_pm = true;
			if((am_pm==true) && (hour !=12))
				hour +=12;
			if((am_pm==false) && (hour == 12))
				hour -=12;
			scheduleTime.sethour((byte)hour);
			scheduleTime.setmin((byte)min);
			scheduleTime.setsec((byte)0);
		}
		return scheduleTime;
	}

	/**
	 * Returns the repeat period in hours: the selected existing schedule's stored frequency, or
	 * the field count times the chosen base period.
	 */
	public int getNextExecFreq(){
			Vector list = scheduleTabelModel.scheduleList;
			// Uses the selected row of the current table, so it needs the row preselected in
			// buildUI.
			if(addVdtoExistingSchedule.isSelected()){
				int index = scheduleTable.getSelectedRow();
				Vector selectedSchedule_Lds = new Vector();
				for(int i = 0 ; i < ((Schedule)list.get(index)).ldHelpers.size(); i++){
					selectedSchedule_Lds.add(((Schedule)list.get(index)).ldHelpers.get(i));
				}
				int freq = ((Schedule)list.get(index)).getScheduleFrequency();
				return freq;
			}
			// The value is read as a Number, since NumberFormat can produce a Double for input
			// such as "1.5" (the key filter allows '.'); any fraction is dropped.
			long val = ((Number)everyTextField.getValue()).longValue();

				  // Multiplies the count by the period flag: 2 with weekly gives 336, 3 with daily
				  // gives 72, and any other flag uses 720 hours per count.
				  if( ((GUIData)frequencyComboBox.getSelectedItem()).flag == 24){
				 	 NextExecFreq = 24*(int)val;
				  }else if(((GUIData)frequencyComboBox.getSelectedItem()).flag == 168){
				 	NextExecFreq = 168*(int)val;
				  }else{
				        NextExecFreq = 720*(int)val;
					    }
				return NextExecFreq;
	}

	/**
	 * The raw count from the field, without any period applied.
	 */
	public long getFieldVal(){
		long val = ((Number)everyTextField.getValue()).longValue();
		return val;
	}

	/**
	 * Base period only: 24 for daily, and 168 for any other selection.
	 */
	public int nextExeq(){
		if( ((GUIData)frequencyComboBox.getSelectedItem()).flag == 24){
			return 24;
		}
		else
			return 168;
	}


	/**
	 * Callers check this before asking for a time or period, because both getters assume a
	 * schedule was chosen.
	 */
	public boolean isNoScheduleSelected(){
		return doNotSchedule.isSelected();
	}


 /**
  * Read-only model that merges the given drives into shared schedules and shows one row per
  * schedule: its frequency label, its next run time and its drive names.
  */
 public class VDScheduleTabelModel extends AbstractTableModel{

	 	private Vector<LogicalDriveHelper> m_ldHelpers = null;
	 	private Vector<Weekly> weeklyList = new Vector<Weekly>();
	 	private Vector<Daily> dailyList = new Vector<Daily>();
	 	private Vector<Monthly> monthlyList = new Vector<Monthly>();
	 	private Vector<Schedule> enabledScheduleList = new Vector<Schedule>();
	 	private Vector<Schedule> disabledScheduleList = new Vector<Schedule>();
	 	private Vector<Schedule> scheduleList = new Vector<Schedule>();

	 	public VDScheduleTabelModel(){}
		/**
		 * The three steps must run in this order: group drives into period lists, turn each group
		 * into a Schedule, then join those into the row list.
		 */
		public VDScheduleTabelModel(Vector<LogicalDriveHelper> lds){
			this.m_ldHelpers = lds;
			AddLDsToAppropriateList();
			CreateEnabledandDisabledScheduleList();
			CreateScheduleList();
		}

		/**
		 * Enabled schedules come first, then disabled ones, and each keeps the daily, weekly,
		 * monthly order from the step before.
		 */
		private void CreateScheduleList() {
			for(int i = 0; i < enabledScheduleList.size(); i++){
				scheduleList.add(enabledScheduleList.get(i));
			}
			for(int i = 0; i < disabledScheduleList.size(); i++){
				scheduleList.add(disabledScheduleList.get(i));
			}
		}

		/**
		 * Builds a Schedule per group; state 1 goes to the enabled list and any other state to the
		 * disabled list.
		 */
		private void CreateEnabledandDisabledScheduleList() {
			for(int i  = 0; i < dailyList.size(); i++){
				Schedule s = new Schedule();
				int count = 0;
				// Frequencies other than the base period are labelled by multiples, e.g. 72 hours
				// gives "Every 3 Days" and 336 gives "Every 2 Weeks" under the weekly loop.
				if(dailyList.get(i).getFrequency() != 24){
					count = dailyList.get(i).getFrequency()/24;
					s.setType("Every "+count+" Days");

				}else
				s.setType(Resource.getString("DAILY"));
				s.setScheduleTime(dailyList.get(i).getScheduleTime());
				s.setLdHelpers(dailyList.get(i).getDaily_ldHelpers());
				s.setState(dailyList.get(i).getState());
				s.setScheduleFrequency(dailyList.get(i).getFrequency());
				if(dailyList.get(i).getState() == 1){
					enabledScheduleList.add(s);
				}else
					disabledScheduleList.add(s);
			}
			for(int i  = 0; i < weeklyList.size(); i++){
				Schedule s = new Schedule();
				int count = 0;
				if(weeklyList.get(i).getFrequency() != 168){
					count = weeklyList.get(i).getFrequency()/168;
					s.setType("Every "+count+" Weeks");
				}else
					s.setType(Resource.getString("WEEKLY"));
				s.setScheduleTime(weeklyList.get(i).getScheduleTime());
				s.setLdHelpers(weeklyList.get(i).getWeekly_ldHelpers());
				s.setState(weeklyList.get(i).getState());
				s.setScheduleFrequency(weeklyList.get(i).getFrequency());
				if(weeklyList.get(i).getState() == 1){
					enabledScheduleList.add(s);
				}else
					disabledScheduleList.add(s);
			}
			// Monthly groups always get the plain monthly label, whatever their frequency.
			for(int i  = 0; i < monthlyList.size(); i++){
				Schedule s = new Schedule();
				s.setType(Resource.getString("MONTHLY"));
				s.setScheduleTime(monthlyList.get(i).getScheduleTime());
				s.setLdHelpers(monthlyList.get(i).getMonthly_ldHelpers());
				s.setState(monthlyList.get(i).getState());
				s.setScheduleFrequency(monthlyList.get(i).getFrequency());
				if(monthlyList.get(i).getState() == 1){
					enabledScheduleList.add(s);
				}else
					disabledScheduleList.add(s);
			}
		}

		/**
		 * Sorts drives by run frequency, then groups them so that drives sharing a next run time
		 * and a frequency become one schedule.
		 */
		private void AddLDsToAppropriateList() {
			Vector daily_ldHelpers = new Vector();
			Vector weekly_ldHelpers = new Vector();
			Vector monthly_ldHelpers = new Vector();
			Daily daily = null;
			for(int i  = 0; i < m_ldHelpers.size(); i++){
				// A frequency below 168 hours counts as daily and anything else as weekly; for
				// example, 24 and 96 go daily, while 168 and 336 go weekly.
				if(((SASLogicalDrive)m_ldHelpers.get(i).getDeviceObject()).getSnapshotInformation().getSchedProp().getExecFreq() < 168){
					daily_ldHelpers.add(m_ldHelpers.get(i));
				}else
					weekly_ldHelpers.add(m_ldHelpers.get(i));
			}

			for(int i = 0; i < daily_ldHelpers.size(); i++){
				MR_SNAPSHOT_SCHEDULE_PROPERTIES scheProp = ((SASLogicalDrive)((LogicalDriveHelper)daily_ldHelpers.get(i)).getDeviceObject()).getSnapshotInformation().getSchedProp();
				// An empty list simply gets a new group, which is the same outcome as a search
				// that finds no match.
				if(dailyList.size() != 0){
					boolean scheduleExists = false;
					int index =0 ;
					for( index = 0; index < dailyList.size(); index ++){
						// A match needs both the same next run time and the same frequency, so two
						// drives at the same time with periods 24 and 48 end up in separate
						// groups.
						if((scheProp.getNextExec() == dailyList.get(index).getScheduleTime()) && (scheProp.getExecFreq() == dailyList.get(index).getFrequency())){
							scheduleExists = true;
							break;
						}
					}
					// The drive is appended to the matched group's Vector, and that same Vector is
					// set back on the group.
					if(scheduleExists == true){
						Vector tmp = dailyList.get(index).getDaily_ldHelpers();
						tmp.add(daily_ldHelpers.get(i));
						dailyList.get(index).setDaily_ldHelpers(tmp);
					}else{
						daily = new Daily();
						daily.setScheduleTime(scheProp.getNextExec());
						Vector tmp = new Vector();
						tmp.add(daily_ldHelpers.get(i));
						daily.setDaily_ldHelpers(tmp);
						daily.setState(scheProp.getState());
						daily.setFrequency(scheProp.getExecFreq());
						dailyList.add(daily);
					}
				}
				else{
					daily = new Daily();
					daily.setScheduleTime(scheProp.getNextExec());
					Vector tmp = new Vector();
					tmp.add(daily_ldHelpers.get(i));
					daily.setDaily_ldHelpers(tmp);
					daily.setState(scheProp.getState());
					daily.setFrequency(scheProp.getExecFreq());
					dailyList.add(daily);
				}
			}

			// The same grouping as the daily loop, applied to drives with frequencies of 168 hours
			// or more.
			for(int i = 0; i < weekly_ldHelpers.size(); i++){
				MR_SNAPSHOT_SCHEDULE_PROPERTIES scheProp = ((SASLogicalDrive)((LogicalDriveHelper)weekly_ldHelpers.get(i)).getDeviceObject()).getSnapshotInformation().getSchedProp();
				if(weeklyList.size() != 0){
					boolean scheduleExists = false;
					int index =0 ;
					for( index = 0; index < weeklyList.size(); index ++){
						if((scheProp.getNextExec() == weeklyList.get(index).getScheduleTime()) && (scheProp.getExecFreq() == weeklyList.get(index).getFrequency())){
							scheduleExists = true;
							break;
						}
					}

					if(scheduleExists == true){
						Vector tmp = weeklyList.get(index).getWeekly_ldHelpers();
						tmp.add(weekly_ldHelpers.get(i));
						weeklyList.get(index).setWeekly_ldHelpers(tmp);
					}else{
						Weekly weekly = new Weekly();
						weekly.setScheduleTime(scheProp.getNextExec());
						Vector tmp = new Vector();
						tmp.add(weekly_ldHelpers.get(i));
						weekly.setWeekly_ldHelpers(tmp);
						weekly.setState(scheProp.getState());
						weekly.setFrequency(scheProp.getExecFreq());
						weeklyList.add(weekly);
					}
				}
				else{
					Weekly weekly = new Weekly();
					weekly.setScheduleTime(scheProp.getNextExec());
					Vector tmp = new Vector();
					tmp.add(weekly_ldHelpers.get(i));
					weekly.setWeekly_ldHelpers(tmp);
					weekly.setState(scheProp.getState());
					weekly.setFrequency(scheProp.getExecFreq());
					weeklyList.add(weekly);
				}
			}

			// Monthly groups match on next run time alone.
			for(int i = 0; i < monthly_ldHelpers.size(); i++){
				MR_SNAPSHOT_SCHEDULE_PROPERTIES scheProp = ((SASLogicalDrive)((LogicalDriveHelper)monthly_ldHelpers.get(i)).getDeviceObject()).getSnapshotInformation().getSchedProp();
				if(monthlyList.size() != 0){
					boolean scheduleExists = false;
					int index =0 ;
					for( index = 0; index < monthlyList.size(); index ++){
						if((scheProp.getNextExec() == monthlyList.get(index).getScheduleTime())){
							scheduleExists = true;
							break;
						}
					}

					if(scheduleExists == true){
						Vector tmp = monthlyList.get(index).getMonthly_ldHelpers();
						tmp.add(monthly_ldHelpers.get(i));
						monthlyList.get(index).setMonthly_ldHelpers(tmp);
					}else{
						Monthly monthly = new Monthly();
						monthly.setScheduleTime(scheProp.getNextExec());
						Vector tmp = new Vector();
						tmp.add(monthly_ldHelpers.get(i));
						monthly.setMonthly_ldHelpers(tmp);
						monthly.setState(scheProp.getState());
						monthly.setFrequency(scheProp.getExecFreq());
						monthlyList.add(monthly);
					}
				}
				else{
					Monthly monthly = new Monthly();
					monthly.setScheduleTime(scheProp.getNextExec());
					Vector tmp = new Vector();
					tmp.add(monthly_ldHelpers.get(i));
					monthly.setMonthly_ldHelpers(tmp);
					monthly.setState(scheProp.getState());
					monthly.setFrequency(scheProp.getExecFreq());
					monthlyList.add(monthly);
				}
			}
		}

		/**
		 * The columns are frequency label, next run time and drive names.
		 */
		public int getColumnCount(){ return 3; }
	  public int getRowCount(){
		// Only the no-argument constructor leaves the drive list null, and then the table shows no
		// rows.
		if( m_ldHelpers==null){
			return 0;
		}
		return  scheduleList.size();
	  }
	  /**
	   * Any column other than 0, 1 or 2 returns null.
	   */
	  public Object getValueAt(int row, int column){
		Object value = null;
		if(column == 0){
			value = ((Schedule)scheduleList.get(row)).getType();
		}
		if(column == 1)	{
			// The int schedule time is turned into a timestamp and then into display text.
			value = KernelConstants.getTimeText(KernelConstants.getTimeStamp(((Schedule)scheduleList.get(row)).getScheduleTime()));
		}else if(column == 2){
			Vector ldHelpers = ((Schedule)scheduleList.get(row)).getLdHelpers();
			// Builds an HTML string with one drive name per line; every group is created with at
			// least one drive, so index 0 is present.
			StringBuffer text = new StringBuffer("<html>"+((LogicalDriveHelper)ldHelpers.get(0)).getText()+"<br>");
			for(int i  = 1 ; i < ldHelpers.size(); i++){
				text.append(((LogicalDriveHelper)ldHelpers.get(i)).getText()+"<br>");
			}
			text.append("</html>");
			value = text;
		}
		return value;
	  }

	  /**
	   * Defers to AbstractTableModel, so every column is treated as Object and shown through its
	   * toString text.
	   */
	  public Class<?> getColumnClass(int column) {
		  return super.getColumnClass(column) ;
	  }

	  public String getColumnName(int column)
	  {
			String name = null;
			if(column == 0)
				name = Resource.getString("TABLE_TEXT_FREQUENCY");
			else if(column == 1)
				name = Resource.getString("TABLE_TEXT_NEXT_SNAP");
			else if(column == 2)
				name = Resource.getString("TABLE_TEXT_SCHEDULED_VDS");
			return name;
	  }
	  public boolean isCellEditable(int row,int column)
	  {
		 return false;
	  }

	  public int getSelectedRowCount(){
		  return 1;
	  }

 }

 /**
  * One table row: a display label, the next run time as an int, a state where 1 means enabled, a
  * frequency in hours, and the drives sharing it.
  */
 public class Schedule {

	 private String type = null;
	 private int scheduleTime = 0;
	 /**
	  * Starts as 1 but is always overwritten from the group state when the model builds the row.
	  */
	 private byte state = 1 ;
	 private int scheduleFrequency = 0;
	/**
	 * Holds the same Vector as its source group, so a drive added to that Vector shows up in this
	 * row as well.
	 */
	private Vector<LogicalDriveHelper> ldHelpers = null;

		public int getScheduleTime() {
			return scheduleTime;
		}
		public void setScheduleTime(int scheduleTime) {
			this.scheduleTime = scheduleTime;
		}
		public Vector<LogicalDriveHelper> getLdHelpers() {
			return ldHelpers;
		}
		public void setLdHelpers(Vector<LogicalDriveHelper> ldHelpers) {
			this.ldHelpers = ldHelpers;
		}
		public String getType() {
			return type;
		}
		public void setType(String type) {
			this.type = type;
		}
		public byte getState() {
			return state;
		}
		public void setState(byte state) {
			this.state = state;
		}
		public int getScheduleFrequency() {
			return scheduleFrequency;
		}
		public void setScheduleFrequency(int scheduleFrequency) {
			this.scheduleFrequency = scheduleFrequency;
		}
 }

/**
 * A group of drives from the weekly bucket that share a next run time and a frequency.
 */
public class Weekly{

	private int scheduleTime = 0;
	private byte state = 1;
	private Vector<LogicalDriveHelper> weekly_ldHelpers = null;
	private int frequency = 0;

		public int getFrequency() {
		return frequency;
	}
	public void setFrequency(int frequency) {
		this.frequency = frequency;
	}
		public int getScheduleTime() {
		return scheduleTime;
	}
	public void setScheduleTime(int scheduleTime) {
		this.scheduleTime = scheduleTime;
	}
	public Vector<LogicalDriveHelper> getWeekly_ldHelpers() {
		return weekly_ldHelpers;
	}
	public void setWeekly_ldHelpers(Vector<LogicalDriveHelper> weekly_ldHelpers) {
		this.weekly_ldHelpers = weekly_ldHelpers;
	}
	public byte getState() {
		return state;
	}
	public void setState(byte state) {
		this.state = state;
	}


}

/**
 * A group of drives from the daily bucket that share a next run time and a frequency; the model
 * sets every field after construction.
 */
public class Daily{

	private int scheduleTime = 1 ;
	private byte state = 1;
	private Vector<LogicalDriveHelper> Daily_ldHelpers = null;
	private int frequency = 0;

		public int getFrequency() {
		return frequency;
	}

	public void setFrequency(int frequency) {
		this.frequency = frequency;
	}

		public int getScheduleTime() {
		return scheduleTime;
	}

	public void setScheduleTime(int scheduleTime) {
		this.scheduleTime = scheduleTime;
	}

	public Vector<LogicalDriveHelper> getDaily_ldHelpers() {
		return Daily_ldHelpers;
	}

	public void setDaily_ldHelpers(Vector<LogicalDriveHelper> daily_ldHelpers) {
		Daily_ldHelpers = daily_ldHelpers;
	}

	public byte getState() {
		return state;
	}

	public void setState(byte state) {
		this.state = state;
	}
}

/**
 * A group of drives from the monthly bucket that share a next run time.
 */
public class Monthly{
	private int scheduleTime = 0;
	private byte state = 1;
	private Vector<LogicalDriveHelper> Monthly_ldHelpers = null;
	private int frequency = 0;

	public int getFrequency() {
		return frequency;
	}

	public void setFrequency(int frequency) {
		this.frequency = frequency;
	}

		public int getScheduleTime() {
		return scheduleTime;
	}

	public void setScheduleTime(int scheduleTime) {
		this.scheduleTime = scheduleTime;
	}

	public Vector<LogicalDriveHelper> getMonthly_ldHelpers() {
		return Monthly_ldHelpers;
	}

	public void setMonthly_ldHelpers(Vector<LogicalDriveHelper> monthly_ldHelpers) {
		Monthly_ldHelpers = monthly_ldHelpers;
	}

	public byte getState() {
		return state;
	}

	public void setState(byte state) {
		this.state = state;
	}
}




}
