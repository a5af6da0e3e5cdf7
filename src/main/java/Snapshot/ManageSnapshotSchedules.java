/*
 * Builds and runs a modal dialog that lists snapshot-enabled logical drives of an adapter in two
 * tables: one for drives that have a schedule, grouped by shared schedule, and one for drives that
 * have none. Both tables are filled by filtering m_helper.getLogicalDrives() on the
 * snapshot-enabled flag and on whether the schedule exec frequency is zero. The buttons write new
 * MR_SNAPSHOT_SCHEDULE_PROPERTIES to each affected SASLogicalDrive. The handlers do not rebuild
 * the tables themselves. A drive notification reaches update(), which fires data-changed events on
 * both models, and tableChanged then recomputes the shared drive vectors and calls each model's
 * updateModel. valueChanged keeps the Pause/Resume label and the enabled buttons in step with the
 * selected schedule row.
 */
package Snapshot;

import GUI.VivaldiBaseDialog;
import GUI.VivaldiStartupDialog;

import GUIHelper.AdapterHelper;
import GUIHelper.LogicalDriveHelper;

import LorvoTec.NotifyObject;

import RalviNex.LibraryAPI.StoreLib.MR_SNAPSHOT_SCHEDULE_PROPERTIES;
import RalviNex.LibraryAPI.StoreLib.MR_TIME_STAMP;
import RalviNex.SASLogical.SASLogicalDrive;

import Services.KernelConstants;

import Utils.CustomMsgBox;
import Utils.GUIUtils;
import Utils.HelpContext;
import Utils.HelpContextResourse;
import Utils.Resource;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;

/**
 * Acts as selection listener for both tables, model listener for both models, and observer of the
 * drives passed to the constructor, so every refresh path ends in a method of this class.
 */
public class ManageSnapshotSchedules extends VivaldiBaseDialog implements ListSelectionListener, TableModelListener, Observer
{

	private AdapterHelper m_helper = null;
	/**
	 * Used only to register this dialog as an observer of each drive; the table contents come from
	 * m_helper instead.
	 */
	private ArrayList<LogicalDriveHelper> m_ldHelper =null;
	PitDetailPanel pitDetailPanel=null;
	private JPanel mainPanel = new JPanel();
	GridBagConstraints gbc = new GridBagConstraints();
	private VDScheduleTabelModel scheduleTabelModel = null;
	private JTable scheduleTable = null;
	private JButton createSnapshotButton = new JButton(), cancelButton = new JButton();
	/**
	 * Frequencies are counted in hours, since 24 is treated as daily and 168 as weekly; values
	 * below this threshold go to the daily groups.
	 */
	private static final int SCHEDULE_FREQUENCY_WEEKLY = 168;
	/**
	 * An exec frequency of zero is what separates drives with no schedule from drives with one.
	 */
	private static final int SCHEDULE_FREQUENCY_NONE = 0;
	
	/**
	 * Compared against the state carried by each Schedule row to pick Pause or Resume and to order
	 * enabled rows before disabled ones.
	 */
	private static final byte STATE_ENABLED = 1;
	private static final byte STATE_DISABLED = 0;
	
	private JButton EditButton,pauseButton = null;
	private JButton deleteButton,AddToScheduleButton,NewScheduleButton = null;
	private VDNoScheduleTabelModel VdTabelModel = null;
	private JTable VdTabel = null;
	
	private String m_strHelpPage = "MR_MANAGE_SNAPSHOTS";  // Help page name
	// this vector holds the LD's that have a snapshot schedule
	private Vector<LogicalDriveHelper> ldHelpers = null;
	/**
	 * Snapshot-enabled drives whose exec frequency is zero. tableChanged replaces this with a new
	 * vector, and VDNoScheduleTabelModel.updateModel then adopts it, so it must be rebuilt before
	 * that call.
	 */
	private Vector<LogicalDriveHelper> tempLdHelpers =null;
	
	/**
	 * Builds and shows the dialog; because the dialog is modal, the constructor does not return
	 * until the dialog is closed.
	 */
	public ManageSnapshotSchedules(ArrayList<LogicalDriveHelper> ldHelper, AdapterHelper helper)
	{
		m_helper = helper;
		m_ldHelper =ldHelper;
		buildUI();
	}
	
	public String getHelpPage() 
	{
		String strPage1 = HelpContextResourse.getHelpPageName(m_strHelpPage);
		return strPage1;
	}	
	
	/**
	 * Lays out the two tables and their buttons in one GridBag panel, wires every button, then
	 * packs, centres and shows the dialog. The enabled state set here is only the starting state;
	 * valueChanged and tableChanged adjust it later.
	 */
	public void buildUI()
	{
		String title = null;
		int tempCount = m_ldHelper.size();
		for(int i=0 ; i<tempCount ; i++)
		{
			// Only these drives are observed, so only their notifications trigger a refresh
			// through update().
			m_ldHelper.get(i).addObserver(this);
		}
		
		//settting LayoutManager to GridBag
		mainPanel.setLayout(new GridBagLayout());
		
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.insets = new Insets(10, 30, 0, 15);
		gbc.gridwidth = 10;	

		//Creating the Label on top of the tabel
		title = Resource.getString("ADAPTER_OPERATION_MANAGE_SNAPSHOT_SCHEDULES_DESC");
		// getResourceMnemonic yields the display text first and, when the array has two entries, a
		// second entry whose first character becomes the mnemonic; the same pattern repeats for
		// each button below.
		String str[] = Resource.getResourceMnemonic(Resource.getString("SCHEDULE_TEXT"));
		JLabel scheduleTabelTitle = new JLabel(str[0]);
		JLabel plzSpecifyPITNameLbl2 = new JLabel(str[0]);
		if (str != null && str.length == 2) 
		{
			plzSpecifyPITNameLbl2.setDisplayedMnemonic((str[1]).charAt(0));
		}
		mainPanel.add(plzSpecifyPITNameLbl2, gbc);
		

		
		LogicalDriveHelper[] ldHelpers1 = m_helper.getLogicalDrives();
		ldHelpers = new Vector<LogicalDriveHelper>();
		
		//adding the required LD's
		for(int i =0 ;i<ldHelpers1.length;i++)
		{
			// A drive enters the schedule table only when snapshots are enabled (flag equals 1)
			// and its exec frequency is non-zero. Enabled drives with frequency zero go to the
			// lower table, and drives with snapshots off appear in neither. The device object must
			// be a SASLogicalDrive or the cast throws.
			if(((SASLogicalDrive)(ldHelpers1[i].getDeviceObject())).getInformation().getldConfig().getparams().getSnapshotEnabled() == 1)
			{
				if(((SASLogicalDrive)(ldHelpers1[i].getDeviceObject())).getSnapshotInformation().getSchedProp().getExecFreq() != SCHEDULE_FREQUENCY_NONE)
				{
					ldHelpers.add(ldHelpers1[i]);
				}
			}
		}
		
			
		if(ldHelpers.size() != 0)
		{
			// The model keeps this same Vector instance, so when tableChanged later clears and
			// refills ldHelpers, the model reads the new contents.
			scheduleTabelModel = new VDScheduleTabelModel(ldHelpers);
		}
		else
		{
			// The no-argument model leaves m_ldHelpers null, so getRowCount reports zero rows
			// until updateModel points it at ldHelpers.
			scheduleTabelModel = new VDScheduleTabelModel();
		}
		
		//Registering listeners
		scheduleTabelModel.addTableModelListener(this);
		
		//Create Table
		scheduleTable = new JTable(scheduleTabelModel);
		
		//Settting Table Attributes
		scheduleTable.setCellSelectionEnabled(false);
		scheduleTable.setColumnSelectionAllowed(false);
		scheduleTable.setRowSelectionAllowed(true);
		scheduleTable.getSelectionModel().addListSelectionListener(this);
		scheduleTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		scheduleTable.getTableHeader().setReorderingAllowed(false);
		scheduleTable.getTableHeader().setResizingAllowed(true);
		scheduleTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		
		//Setting Row Height for the Table Cell Where LD list is Displayed
		
		for(int i=0 ; i<scheduleTable.getRowCount() ; i++)
		{
			// Each row is 40 pixels tall per drive in its group, so a schedule covering 3 drives
			// gets a 120-pixel row, which leaves room for the HTML list of names in column 2.
			scheduleTable.setRowHeight(i, ((Schedule)scheduleTabelModel.scheduleList.get(i)).getLdHelpers().size()*40);
		}
		// Column 2 holds the multi-line list of scheduled drives, so it gets the widest preferred
		// width.
		scheduleTable.getColumnModel().getColumn(2).setPreferredWidth(150);
		
		//Setting mnemonic
		scheduleTabelTitle.setLabelFor(scheduleTable);
		
		//Adding table to mainpanel		
		gbc.gridy++;
		gbc.gridy++;
		gbc.gridy++;
		gbc.insets = new Insets(10, 30, 0, 15);	
		
		JScrollPane scrollPane = new JScrollPane(scheduleTable);
		mainPanel.add(scrollPane, gbc);
		// getRowHeight here returns the table's default row height, not the per-row heights set
		// above, so the viewport is sized to ten default rows.
		scrollPane.setPreferredSize(new Dimension(scrollPane.getPreferredSize().width, this.scheduleTable.getRowHeight()*10));
		plzSpecifyPITNameLbl2.setLabelFor(scrollPane);
		
		gbc.gridwidth = 1;
		
		//Creating the Edit Button
		
		String str1[] = Resource.getResourceMnemonic(Resource.getString("EDIT_SCHEDULE"));
		EditButton = new JButton(str1[0]);
		if (str1 != null && str1.length == 2) 
			EditButton.setMnemonic((str1[1]).charAt(0));
			
		gbc.gridy++;
		gbc.insets = new Insets(10, 30, 0, 15);
		mainPanel.add(EditButton, gbc);
		
		//Getting the Schedule list so that we can access the schdule state
		
		Vector schedules = scheduleTabelModel.scheduleList;
			
		//Creating pause/Resume Button
		if(schedules != null && schedules.size() != 0)
		{
			
			// The initial label follows row 0, which is the row selected further down. State 0
			// shows Resume and state 1 shows Pause. Enabled schedules are ordered first, so row 0
			// is disabled only when no enabled schedule exists.
			if(((Schedule)schedules.get(0)).getState() == STATE_DISABLED)
			{
				
				String str2[] = Resource.getResourceMnemonic(Resource.getString("RESUME_TEXT"));
				pauseButton = new JButton(str2[0]);
				if (str2 != null && str2.length == 2) 
					pauseButton.setMnemonic((str2[1]).charAt(0));
			}
			else if(((Schedule)schedules.get(0)).getState() == STATE_ENABLED)
			{
				String str2[] = Resource.getResourceMnemonic(Resource.getString("PAUSE_BUTTON"));
				pauseButton = new JButton(str2[0]);
				if (str2 != null && str2.length == 2) 
					pauseButton.setMnemonic((str2[1]).charAt(0));
			}
		}
		else
		{
			String str2[] = Resource.getResourceMnemonic(Resource.getString("PAUSE_BUTTON"));
			pauseButton = new JButton(str2[0]);
			if (str2 != null && str2.length == 2) 
				pauseButton.setMnemonic((str2[1]).charAt(0));
			// With no schedules there is nothing to pause, so the button starts disabled;
			// valueChanged and tableChanged can enable it later.
			pauseButton.setEnabled(false);
		}
		
		
		
		gbc.gridx++;
		gbc.insets = new Insets(10, 30, 0, 15);
		mainPanel.add(pauseButton, gbc);
		
		//Creating the Delete Button

		String str3[] = Resource.getResourceMnemonic(Resource.getString("DELETE_BUTTON"));
		deleteButton = new JButton(str3[0]);
		if (str3 != null && str3.length == 2) 
			deleteButton.setMnemonic((str3[1]).charAt(0));
		
			
		gbc.gridx++;
		gbc.insets = new Insets(10, 30, 0, 15);
		mainPanel.add(deleteButton, gbc);
		
		//Going to first column position
		gbc.gridx = 0;
		gbc.gridwidth = 10;
		
		
		//Creating the label on top of the Table
		
		String str5[] = Resource.getResourceMnemonic(Resource.getString("NO_SCHEDULE_TEXT"));
		JLabel NoScheduleTabelTitle = new JLabel(str5[0]);
		if (str5 != null && str5.length == 2) 
			NoScheduleTabelTitle.setDisplayedMnemonic((str5[1]).charAt(0));
		gbc.gridy++;
		gbc.insets = new Insets(10, 30, 0, 15);
		mainPanel.add(NoScheduleTabelTitle, gbc);
				
		
		//Creating required Table Model and Table
		
		tempLdHelpers = new Vector<LogicalDriveHelper>();
		for(int i =0 ;i<ldHelpers1.length;i++)
		{
			// Same snapshot-enabled test as the schedule table, but this keeps drives whose
			// frequency is zero, so the two tables never share a drive.
			if(((SASLogicalDrive)(ldHelpers1[i].getDeviceObject())).getInformation().getldConfig().getparams().getSnapshotEnabled() == 1)
			{
				if(((SASLogicalDrive)(ldHelpers1[i].getDeviceObject())).getSnapshotInformation().getSchedProp().getExecFreq() == SCHEDULE_FREQUENCY_NONE)
				{
					tempLdHelpers.add(ldHelpers1[i]);
				}
			}
		}
		
		if(tempLdHelpers.size() != 0)
		{
		  // The model holds this vector until updateModel swaps in the one rebuilt by
		  // tableChanged.
		  VdTabelModel = new VDNoScheduleTabelModel(tempLdHelpers);
		}
		else
		{
			VdTabelModel = new VDNoScheduleTabelModel();
		}
		
		//Registering listeners
		
		VdTabelModel.addTableModelListener(this);
		
		//Create Table
		
		VdTabel = new JTable(VdTabelModel);
		
		//Setting Attributes
		VdTabel.setCellSelectionEnabled(false);
		VdTabel.setColumnSelectionAllowed(false);
		VdTabel.setRowSelectionAllowed(true);
		VdTabel.getSelectionModel().addListSelectionListener(this);
		// Several rows can be selected so that New Schedule and Add to Schedule act on a batch of
		// drives in one step.
		VdTabel.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		// The single column of drive names needs no header.
		VdTabel.setTableHeader(null);
		VdTabel.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		// Adds 20 pixels to the default height; the scroll pane below is then sized to three of
		// these taller rows.
		VdTabel.setRowHeight(VdTabel.getRowHeight()+20);
		
		VdTabel.getColumnModel().getColumn(0).setPreferredWidth(150);
		
		// Setting the label for the table
		scheduleTabelTitle.setLabelFor(VdTabel);
		
		//Adding the Table to mainPanel
		
		gbc.gridy++;
		gbc.gridy++;
		gbc.gridy++;
		gbc.insets = new Insets(10, 30, 0, 15);	
		
		JScrollPane scrollPane1 = new JScrollPane(VdTabel);
		mainPanel.add(scrollPane1, gbc);
		scrollPane1.setPreferredSize(new Dimension(scrollPane1.getPreferredSize().width, this.VdTabel.getRowHeight()*3));
		NoScheduleTabelTitle.setLabelFor(scrollPane1);
		
		gbc.gridwidth = 1;
		
		//Creating Add to Schedule Button

		String str7[] = Resource.getResourceMnemonic(Resource.getString("ADD_TO_SCHEDULE_BUTTON"));
		AddToScheduleButton = new JButton(str7[0]);
		if (str7 != null && str7.length == 2) 
			AddToScheduleButton.setMnemonic((str7[1]).charAt(0));
		
		gbc.gridy++;
		gbc.insets = new Insets(10, 30,10 , 15);
		mainPanel.add(AddToScheduleButton, gbc);

		
		//Creating new Schedule Button
		
		String str8[] = Resource.getResourceMnemonic(Resource.getString("NEW_SCHEDULE_BUTTON"));
		NewScheduleButton = new JButton(str8[0]);
		if (str8 != null && str8.length == 2) 
			NewScheduleButton.setMnemonic((str8[1]).charAt(0));
		
		gbc.gridx++;
		gbc.insets = new Insets(10, 15,10 , 0);
		mainPanel.add(NewScheduleButton, gbc);
		
		
		gbc.gridx = 0;
		gbc.gridwidth = 10;
		
		
		//creating the Close and Help Button
		JPanel panel1 = new JPanel(new GridLayout(1,2,10,10));
		
		//Creating Close Button
		String str9[] = Resource.getResourceMnemonic(Resource.getString("CLOSE_BUTTON_TEXT"));
		createSnapshotButton = new JButton(str9[0]);
		if (str9 != null && str9.length == 2) 
			createSnapshotButton.setMnemonic((str9[1]).charAt(0));
		
		// Pressing Enter in the dialog triggers the close button.
		getRootPane().setDefaultButton(createSnapshotButton);
		
		//Creating Help Button
		String str10[] = Resource.getResourceMnemonic(Resource.getString("HELP_BUTTON_TEXT", "(H)elp"));
		cancelButton = new JButton(str10[0]);
		if (str10 != null && str10.length == 2) 
			cancelButton.setMnemonic((str10[1]).charAt(0));
		
		// Adding Close button and Help Button in a panel
		panel1.add(createSnapshotButton);
		panel1.add(cancelButton);
		
		//Adding the panel to the mainPanel
		gbc.gridy = gbc.gridy + 5;
		gbc.insets = new Insets(0, 0, 10, 0);
		gbc.anchor = GridBagConstraints.CENTER;
		mainPanel.add(panel1, gbc);
		// Both batch actions need at least one drive without a schedule, so they start disabled
		// when the lower table is empty.
		if(tempLdHelpers.size() == 0)
		{
			AddToScheduleButton.setEnabled(false);
			NewScheduleButton.setEnabled(false);
		}
		
		if(ldHelpers.size() != 0)
		{
			// Selecting the first row fires valueChanged, which sets the Pause/Resume label and
			// enables the schedule buttons for that row.
			scheduleTable.setRowSelectionInterval(0, 0);
		}
		
		
		//if Table is empty make the buttons disabled
		
		if(schedules == null || schedules.size() == 0)
		{
			deleteButton.setEnabled(false);
			EditButton.setEnabled(false);
		}
		
		
		EditButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				Vector schedules = scheduleTabelModel.scheduleList;
				int selectedSchedule = scheduleTable.getSelectedRow();
				
				// getSelectedRow returns -1 when no schedule row is selected; the handler warns
				// and stops.
				if(selectedSchedule == -1)
				{
					Icon warningIcon =UIManager.getIcon("OptionPane.warningIcon");
					JOptionPane.showMessageDialog(null,new String("Please select a Schedule from the Schedule Table."),Resource.getString("ADAPTER_OPERATION_MANAGE_SNAPSHOT_SCHEDULES_DESC"),JOptionPane.ERROR_MESSAGE,warningIcon);
					return;
				}
				else
				{
					// Copies the drive list so that the edit panel receives its own vector rather
					// than the one shared by the group and the table row.
					Vector oldLdHelpers = new Vector();
					
					for(int i=0 ; i<((Schedule)schedules.get(selectedSchedule)).ldHelpers.size() ; i++)
					{
						oldLdHelpers.add(((Schedule)schedules.get(selectedSchedule)).ldHelpers.get(i));
					}
					
					int oldScheduleTime = ((Schedule)schedules.get(selectedSchedule)).getScheduleTime();
					int oldScheduleFrequency = ((Schedule)schedules.get(selectedSchedule)).getScheduleFrequency();
					
					// Hands over the schedule's current time and frequency together with its first
					// drive, so the panel starts from the schedule's existing values.
					new EditSchedulePanel(oldLdHelpers,oldScheduleTime,oldScheduleFrequency,((Schedule)schedules.get(selectedSchedule)).ldHelpers.get(0),(byte)13);
				}
				
			}
		});
	
		
		// cancelButton carries the Help text set above, so its action opens the help page instead
		// of closing anything.
		cancelButton.addActionListener( new ActionListener()
			{
				public void actionPerformed( ActionEvent evt )
				{
					// bring up help
					HelpContext.executeHelpProcess(getHelpPage());
				}
			});
		createSnapshotButton.addActionListener( new ActionListener()
			{
				public void actionPerformed( ActionEvent evt )
				{
					// The dialog is disposed only when warningDialog returns true; otherwise it
					// stays open.
					if (warningDialog())
					{
						dispose();
					}
				}
			});
		
		deleteButton.addActionListener(new ActionListener(){
		
			public void actionPerformed(ActionEvent e)
			{
				
				Vector schedules = scheduleTabelModel.scheduleList;
				int selectedSchedule = scheduleTable.getSelectedRow();
				
				if(selectedSchedule == -1)
				{
					Icon warningIcon =UIManager.getIcon("OptionPane.warningIcon");
					JOptionPane.showMessageDialog(null,new String("Please select a Schedule from the Schedule Table."),Resource.getString("ADAPTER_OPERATION_MANAGE_SNAPSHOT_SCHEDULES_DESC"),JOptionPane.ERROR_MESSAGE,warningIcon);
					return;
				}
				else
				{
					//First Confirm Deletion
				
					StringBuffer confirmDeleteSchedule=new StringBuffer(Resource.getString("CONFIRM_DELETE_SCHEDULE_TEXT", "Are you sure that you want to delete the selected schedule?"));
					confirmDeleteSchedule.append("\n");
					
					// confirmWithCheck returns true only when the user agrees; any other answer
					// leaves the schedule untouched.
					boolean proceedDeleteSchedule = CustomMsgBox.confirmWithCheck(VivaldiStartupDialog.mainScreen, Resource.getString("CONFIRM_DELETE_SCHEDULE_TITLE", "Confirm Delete Schedule"), confirmDeleteSchedule.toString());
					
					if(proceedDeleteSchedule)
					{
						
						
						//Perform Delete
						for(int counter1=0 ; counter1<((Schedule)schedules.get(selectedSchedule)).ldHelpers.size() ; counter1++)
						{
							MR_SNAPSHOT_SCHEDULE_PROPERTIES newProp = new MR_SNAPSHOT_SCHEDULE_PROPERTIES();
							long currentSystemTime1 = 0;
						    int zeroFreq = 0;  
							
							newProp.setNextExec((int)currentSystemTime1);
							newProp.setExecFreq((short)zeroFreq); //setting the schedule frequencey to zero implies deletion of the schedule
							((SASLogicalDrive)(((LogicalDriveHelper)((Schedule)schedules.get(selectedSchedule)).ldHelpers.get(counter1)).getDeviceObject())).setScheduleProperties(newProp);
						}
					
					}
					else
					{
						return;
					}
				}
			
			}
		
		});
		
		pauseButton.addActionListener(new ActionListener(){
			
			public void actionPerformed(ActionEvent e)
			{
				
				Vector schedules = scheduleTabelModel.scheduleList;
				int selectedSchedule = scheduleTable.getSelectedRow();
				
				if(selectedSchedule == -1)
				{
					Icon warningIcon =UIManager.getIcon("OptionPane.warningIcon");
					JOptionPane.showMessageDialog(null,new String("Please select a Schedule from the Schedule Table."),Resource.getString("ADAPTER_OPERATION_MANAGE_SNAPSHOT_SCHEDULES_DESC"),JOptionPane.ERROR_MESSAGE,warningIcon);
					return;
				}
				else
				{
					// An enabled schedule is paused only after a confirmation that lists its
					// drives. Any other state takes the resume path, which applies the change at
					// once and then reports the next run.
					if(((Schedule)schedules.get(selectedSchedule)).getState() == STATE_ENABLED)
					{
						
						//Confirm pause Schedule

						StringBuffer confirmPauseSchedule=new StringBuffer(Resource.getString("CONFIRM_PAUSE_SCHEDULE_TEXT", "All scheduled snapshots for the following virtual drives will be"));
						confirmPauseSchedule.append("\n");
						confirmPauseSchedule.append(Resource.getString("CONFIRM_PAUSE_SCHEDULE_TEXT_CONT_1", " skipped until you choose to resume the schedule."));
						confirmPauseSchedule.append("\n");
						confirmPauseSchedule.append("\n");
						confirmPauseSchedule.append(Resource.getString("CONFIRM_PAUSE_SCHEDULE_TEXT_CONT_2", "Virtual drives:"));
						confirmPauseSchedule.append("\n");
						
						for(int counter1=0 ; counter1<((Schedule)schedules.get(selectedSchedule)).ldHelpers.size() ; counter1++)
						{
							
							confirmPauseSchedule.append(" ");
							// Each drive is listed by its string form, indented by one space and
							// on its own line.
							confirmPauseSchedule.append(((Schedule)schedules.get(selectedSchedule)).ldHelpers.get(counter1)+"\n");
						}
						
						confirmPauseSchedule.append("\n");
						confirmPauseSchedule.append(Resource.getString("CONFIRM_PAUSE_SCHEDULE_TEXT_CONT_3", "Are you sure that you want to pause the schedule?"));
						
						boolean proceedPauseSchedule = CustomMsgBox.confirmWithCheck(VivaldiStartupDialog.mainScreen, Resource.getString("CONFIRM_PAUSE_SCHEDULE_TITLE", "Confirm Pause Schedule"), confirmPauseSchedule.toString());
						
						if(proceedPauseSchedule)
						{
						
							//Perform Pause
							
							for(int counter1=0 ; counter1<((Schedule)schedules.get(selectedSchedule)).ldHelpers.size() ; counter1++)
							{
								// Pausing keeps the schedule's next execution time but writes a
								// frequency of zero, so each drive drops out of the schedule table
								// when the tables are rebuilt.
								MR_SNAPSHOT_SCHEDULE_PROPERTIES newProp = new MR_SNAPSHOT_SCHEDULE_PROPERTIES();
								newProp.setNextExec(((Schedule)schedules.get(selectedSchedule)).getScheduleTime());
							    newProp.setExecFreq((short)SCHEDULE_FREQUENCY_NONE);  
								((SASLogicalDrive)(((LogicalDriveHelper)((Schedule)schedules.get(selectedSchedule)).ldHelpers.get(counter1)).getDeviceObject())).setScheduleProperties(newProp);
								
							}
						
						}
						
		
					}
					else
					{
						
						//Perform Resume
						MR_TIME_STAMP nextExec = KernelConstants.getTimeStamp(((Schedule)schedules.get(selectedSchedule)).getScheduleTime());
						for(int counter1=0 ; counter1<((Schedule)schedules.get(selectedSchedule)).ldHelpers.size() ; counter1++)
						{
							MR_SNAPSHOT_SCHEDULE_PROPERTIES newProp = new MR_SNAPSHOT_SCHEDULE_PROPERTIES();
							newProp.setNextExec(((Schedule)schedules.get(selectedSchedule)).getScheduleTime());
							// Resume writes back the schedule's stored time and frequency to each
							// drive in the group; nothing in these properties sets the state.
							newProp.setExecFreq((short)((Schedule)schedules.get(selectedSchedule)).getScheduleFrequency());  
							((SASLogicalDrive)(((LogicalDriveHelper)((Schedule)schedules.get(selectedSchedule)).ldHelpers.get(counter1)).getDeviceObject())).setScheduleProperties(newProp);
						}
						
						//Code to show info message indicating resume schedule successful
						
						
						
						StringBuffer resumeScheduleSuccess = new StringBuffer(Resource.getString("RESUME_SCHEDULE_TEXT", "The snapshot schedule has been resumed. The next"));
						resumeScheduleSuccess.append("\n");
						resumeScheduleSuccess.append(Resource.getString("RESUME_SCHEDULE_TEXT_CONT", " scheduled snapshot will occur on"));
						resumeScheduleSuccess.append(" "+ KernelConstants.getTimeText(nextExec));
						
						JOptionPane.showMessageDialog(VivaldiStartupDialog.mainScreen, resumeScheduleSuccess.toString() , Resource.getString("SCHEDULE_RESUMED_TITLE","Snapshot Schedule Resumed"), JOptionPane.INFORMATION_MESSAGE); 
						
						
					}
					
				}
			
			}
		
		});
		
		NewScheduleButton.addActionListener(new ActionListener(){
			
			public void actionPerformed(ActionEvent e)
			{
				
				// This local shadows the field and is the no-schedule model's vector. Its indices
				// match the table's row numbers because that model maps row i straight to element
				// i.
				Vector ldHelpers = VdTabelModel.m_ldHelpers;
				
				int selectedRow[] = VdTabel.getSelectedRows();
				
				if(selectedRow.length == 0)
				{
					Icon warningIcon =UIManager.getIcon("OptionPane.warningIcon");
					JOptionPane.showMessageDialog(null,new String("Please select a Virtual Drive from the list of \nVirtual drives with no snapshot schedule"),Resource.getString("ADAPTER_OPERATION_MANAGE_SNAPSHOT_SCHEDULES_DESC"),JOptionPane.ERROR_MESSAGE,warningIcon);
					return;
				}
				else
				{
					// the selected Ld is passed to the create Snapshot Schedule panel
					new CreateNewSchedule(ldHelpers,selectedRow);
				}
				
			}
		});
		
		
		AddToScheduleButton.addActionListener(new ActionListener(){
			
			public void actionPerformed(ActionEvent e)
			{
				Vector schedules = scheduleTabelModel.scheduleList;
				int selectedSchedule = scheduleTable.getSelectedRow();
				
				Vector ldHelpers = VdTabelModel.m_ldHelpers;
				
				int selectedVirtualDrives[] = VdTabel.getSelectedRows();
				
				// With no schedules there is nothing to add to, so this is checked before the
				// selections.
				if(schedules.size() == 0)
				{
					JOptionPane.showMessageDialog(null,new String("There are no existing Schedules available"),Resource.getString("ADAPTER_OPERATION_MANAGE_SNAPSHOT_SCHEDULES_DESC"),JOptionPane.ERROR_MESSAGE);
					return;
				}
				else
				{   //Perform Add to existing Schedule
					// A schedule row and at least one drive row must both be selected; with either
					// missing the handler warns and stops.
					if(selectedSchedule!=-1 && selectedVirtualDrives.length > 0 )
					{
						// One properties object carries the selected schedule's time and frequency
						// to every chosen drive. Because schedules are grouped by matching next
						// execution and frequency, the drives join that schedule's row after the
						// rebuild. For example, with a schedule at time T and frequency 24, each
						// chosen drive gets T and 24 and lands in the same daily group.
						MR_SNAPSHOT_SCHEDULE_PROPERTIES newProp = new MR_SNAPSHOT_SCHEDULE_PROPERTIES();
						newProp.setNextExec(((Schedule)schedules.get(selectedSchedule)).getScheduleTime());
						newProp.setExecFreq((short)((Schedule)schedules.get(selectedSchedule)).getScheduleFrequency());
						
						for(int i= 0 ;i < selectedVirtualDrives.length ; i++)
						{
							((SASLogicalDrive)(((LogicalDriveHelper)ldHelpers.get(selectedVirtualDrives[i])).getDeviceObject())).setScheduleProperties(newProp);
						}
					}
					else
					{
						Icon warningIcon =UIManager.getIcon("OptionPane.warningIcon");
						JOptionPane.showMessageDialog(null,new String("Please select a Schedule from the Schedule table and a Virtual Drive \nfrom the list of Virtual drives with no snapshot schedule to proceed"),Resource.getString("ADAPTER_OPERATION_MANAGE_SNAPSHOT_SCHEDULES_DESC"),JOptionPane.ERROR_MESSAGE,warningIcon);
						return;
					}
				}
				
			}
		});
		
		// The whole content sits in the WEST region of the dialog's layout, and the dialog then
		// takes its size from pack.
		add(mainPanel,BorderLayout.WEST);
		
	    setTitle(title);
	    
	    // Modal, so the following setVisible call blocks until the dialog is disposed.
	    setModal(true);
	    setResizable(false);
	    pack();
	    GUIUtils.centerDialogOnScreen(this);
	    setVisible(true);
		
	}
	
	/**
	 * Receives selection events from both tables, but it reads only the schedule table's selection
	 * to decide the Pause/Resume label and the enabled state of the three schedule buttons.
	 */
	public void valueChanged(ListSelectionEvent e)
	{
		Vector schedules = scheduleTabelModel.scheduleList;
		int selectedScheduleRow = scheduleTable.getSelectedRow();
		
		if(selectedScheduleRow == -1)
		{
			// With no schedule row selected, for example while only a drive in the lower table is
			// clicked, the label follows row 0 instead.
			selectedScheduleRow = 0;
		}
		
		// With no schedules, all three schedule buttons are disabled and the label goes back to
		// Pause.
		if(schedules != null && schedules.size() != 0)
		{
			
			if(((Schedule)schedules.get(selectedScheduleRow)).getState() == STATE_DISABLED)
			{
				
				String str2[] = Resource.getResourceMnemonic(Resource.getString("RESUME_TEXT"));
				pauseButton.setText(str2[0]);
				if (str2 != null && str2.length == 2) 
					pauseButton.setMnemonic((str2[1]).charAt(0));
				
				pauseButton.setEnabled(true);
				deleteButton.setEnabled(true);
				EditButton.setEnabled(true);
			}
			
			else
			{
				String str2[] = Resource.getResourceMnemonic(Resource.getString("PAUSE_BUTTON"));
				pauseButton.setText(str2[0]);
				if (str2 != null && str2.length == 2) 
					pauseButton.setMnemonic((str2[1]).charAt(0));
					
				pauseButton.setEnabled(true);
				deleteButton.setEnabled(true);
				EditButton.setEnabled(true);
			}
		}
		else
		{
			String str2[] = Resource.getResourceMnemonic(Resource.getString("PAUSE_BUTTON"));
			pauseButton.setText(str2[0]);
			if (str2 != null && str2.length == 2) 
				pauseButton.setMnemonic((str2[1]).charAt(0));
				
			pauseButton.setEnabled(false);
			deleteButton.setEnabled(false);
			EditButton.setEnabled(false);
		}
	}
	
	
	/**
	 * Runs when either model fires an event. It re-reads the adapter's drives, refills ldHelpers
	 * in place and replaces tempLdHelpers, and only then calls both updateModel methods, which
	 * read those fields. Neither updateModel fires a model event, so this handler does not trigger
	 * itself again.
	 */
	public void tableChanged(TableModelEvent e)
	{
		LogicalDriveHelper[] ldHelpers1 = m_helper.getLogicalDrives();
		
		// Clearing in place matters because the schedule model holds or will adopt this same
		// Vector instance.
		ldHelpers.removeAllElements();
		
		for(int i =0 ;i<ldHelpers1.length;i++)
		{
			if(((SASLogicalDrive)(ldHelpers1[i].getDeviceObject())).getInformation().getldConfig().getparams().getSnapshotEnabled() == 1)
			{
				if(((SASLogicalDrive)(ldHelpers1[i].getDeviceObject())).getSnapshotInformation().getSchedProp().getExecFreq() != SCHEDULE_FREQUENCY_NONE)
				{
					ldHelpers.add(ldHelpers1[i]);
				}
			}
		}
		
		if(ldHelpers.size() == 0)
		{
			pauseButton.setEnabled(false);
			deleteButton.setEnabled(false);
			EditButton.setEnabled(false);
		}
		else
		{
			pauseButton.setEnabled(true);
			deleteButton.setEnabled(true);
			EditButton.setEnabled(true);
		}
		
		
		tempLdHelpers = new Vector<LogicalDriveHelper>();
		tempLdHelpers.removeAllElements();
		
		// Same filter as in buildUI, keeping enabled drives whose frequency is zero.
		for(int i =0 ;i<ldHelpers1.length;i++)
		{
			if(((SASLogicalDrive)(ldHelpers1[i].getDeviceObject())).getInformation().getldConfig().getparams().getSnapshotEnabled() == 1)
			{
				if(((SASLogicalDrive)(ldHelpers1[i].getDeviceObject())).getSnapshotInformation().getSchedProp().getExecFreq() == SCHEDULE_FREQUENCY_NONE)
				{
					tempLdHelpers.add(ldHelpers1[i]);
				}
			}
		}
		
		scheduleTabelModel.updateModel();
		
		VdTabelModel.updateModel();
		
		// Row heights must be set again after the rebuild, because the number of rows and the
		// drives in each group may have changed.
		for(int i=0 ; i<scheduleTable.getRowCount() ; i++)
		{
			scheduleTable.setRowHeight(i, ((Schedule)scheduleTabelModel.scheduleList.get(i)).getLdHelpers().size()*40);
		}
		
		// Only enabling happens here; when the list is empty, VDNoScheduleTabelModel.updateModel
		// has already disabled both batch buttons.
		if(tempLdHelpers != null && tempLdHelpers.size() != 0)
		{
			NewScheduleButton.setEnabled(true);
			AddToScheduleButton.setEnabled(true);
		}
		else
		{
			NewScheduleButton.setEnabled(false);
		}
		
	}
	
	
	/**
	 * The argument must be a NotifyObject, because the cast throws otherwise. Every notify code
	 * falls to the default branch, so any notification fires a data-changed event on both models.
	 * That event reaches tableChanged and rebuilds both tables.
	 */
	public void update(Observable o, Object arg)
	{
		
		 NotifyObject notifyObject = (NotifyObject) arg;
		 
		 // every notification refreshes both tables
		 switch (notifyObject.getNotifyCode())
			{
				default:
				scheduleTabelModel.fireTableDataChanged();
				VdTabelModel.fireTableDataChanged();
			}
	}	
	
	/**
	 * Single-column model that shows each drive without a schedule by its getText value, mapping
	 * row i directly to element i of m_ldHelpers.
	 */
	private class VDNoScheduleTabelModel extends AbstractTableModel 
	{
		private Vector<LogicalDriveHelper> m_ldHelpers = new Vector<LogicalDriveHelper>();
		public VDNoScheduleTabelModel() 
		{
		}

		public VDNoScheduleTabelModel(Vector<LogicalDriveHelper> ldHelpers) {
			super();
			m_ldHelpers = ldHelpers;
		}
		
		public int getColumnCount() 
		{
			return 1;
		}
		
		public int getRowCount() 
		{
			return m_ldHelpers.size();
		}
		
		public Object getValueAt(int rowIndex, int columnIndex)
		{
			String value = null;
			if(columnIndex == 0) 
			{
				value = m_ldHelpers.get(rowIndex).getText();
			}
			return value;
		}
		
		public boolean isCellEditable(int rowIndex, int columnIndex) 
		{
			return false;
		}
		
		/**
		 * Adopts the tempLdHelpers vector just rebuilt by tableChanged, so it must be called after
		 * that rebuild. When the vector is empty it also disables both batch buttons.
		 */
		public void updateModel()
		{
			m_ldHelpers = tempLdHelpers;
			if(tempLdHelpers.size() == 0)
			{
				AddToScheduleButton.setEnabled(false);
				NewScheduleButton.setEnabled(false);
			}
		}
	}
	
	
	/**
	 * Turns the drives that have a schedule into table rows. Drives are first split into daily and
	 * weekly groups by frequency, and drives sharing the same next execution and frequency are
	 * merged into one group. The groups then become Schedule rows, and these are split by state
	 * and concatenated into scheduleList, enabled rows first.
	 */
	private class VDScheduleTabelModel extends AbstractTableModel 
	{
		
		private Vector<LogicalDriveHelper> m_ldHelpers =null;
		private Vector<Weekly> weeklyList = new Vector<Weekly>();
		private Vector<Daily> dailyList = new Vector<Daily>();
		private Vector<Monthly> monthlyList = new Vector<Monthly>();
		private Vector<Schedule> enabledScheduleList = new Vector<Schedule>(); 
		private Vector<Schedule> disabledScheduleList = new Vector<Schedule>();
		/**
		 * The outer class reads this list directly for selection, row heights and the button
		 * handlers, so its order is the table's row order.
		 */
		private Vector<Schedule> scheduleList = new Vector<Schedule>();
		
		
		public VDScheduleTabelModel() {
			
		}

		/**
		 * The three steps must run in this order, because each one reads the lists filled by the
		 * one before it.
		 */
		public VDScheduleTabelModel(Vector<LogicalDriveHelper> ldHelpers)
		{
			
			m_ldHelpers =ldHelpers;
			AddLDsToAppropriateList();
			CreateEnabledandDisabledScheduleList();
			CreateScheduleList();

		}
		
		/**
		 * Enabled schedules come first, then disabled ones; within each part the order is daily
		 * groups followed by weekly groups.
		 */
		private void CreateScheduleList()
		{
			
			scheduleList.removeAllElements();
			
			for(int i=0 ; i<enabledScheduleList.size() ; i++)
			{
				scheduleList.add(enabledScheduleList.get(i));
			}
			
			for(int i=0 ; i<disabledScheduleList.size() ; i++)
			{
				scheduleList.add(disabledScheduleList.get(i));
			}
		
		}
		
		private void CreateEnabledandDisabledScheduleList()
		{
			enabledScheduleList.removeAllElements();
			disabledScheduleList.removeAllElements();
			
			for(int i=0 ; i<dailyList.size() ; i++)
			{
				Schedule schedule = new Schedule();
				// A frequency other than 24 is shown as a count of days by integer division; for
				// example, 48 gives "Every 2 Days" and 36 gives "Every 1 Days".
				if(dailyList.get(i).getFrequency() != 24)
				{
					int days = dailyList.get(i).getFrequency()/24;
					schedule.setType("Every " + days + " Days");
				}
				else
				{
					schedule.setType(Resource.getString("DAILY"));
				}
				schedule.setScheduleTime(dailyList.get(i).getScheduleTime());
				// The row shares the group's drive vector rather than a copy, so the row and the
				// group see the same drives.
				schedule.setLdHelpers(dailyList.get(i).getDaily_ldHelpers());
				schedule.setState(dailyList.get(i).getState());
				schedule.setScheduleFrequency(dailyList.get(i).getFrequency());
				// Any state other than STATE_ENABLED places the row in the disabled part.
				if(dailyList.get(i).getState() == STATE_ENABLED)
				{
					enabledScheduleList.add(schedule);
				}
				else
				{
					disabledScheduleList.add(schedule);
				}
				
			}
			
			for(int i=0 ; i<weeklyList.size() ; i++)
			{
				Schedule schedule = new Schedule();
				// A frequency other than 168 is shown as a count of weeks; for example, 336 gives
				// "Every 2 Weeks".
				if(weeklyList.get(i).getFrequency() != 168)
				{
					int weeks = weeklyList.get(i).getFrequency()/168;
					schedule.setType("Every " + weeks + " Weeks");
				}
				else
				{
					schedule.setType(Resource.getString("WEEKLY"));
				}
				schedule.setScheduleTime(weeklyList.get(i).getScheduleTime());
				schedule.setLdHelpers(weeklyList.get(i).getWeekly_ldHelpers());
				schedule.setState(weeklyList.get(i).getState());
				schedule.setScheduleFrequency(weeklyList.get(i).getFrequency());
				if(weeklyList.get(i).getState() == STATE_ENABLED)
				{
					enabledScheduleList.add(schedule);
				}
				else
				{
					disabledScheduleList.add(schedule);
				}
				
			}
			
			for(int i=0 ; i<monthlyList.size() ; i++)
			{
				Schedule schedule = new Schedule();
				schedule.setType(Resource.getString("MONTHLY"));
				schedule.setScheduleTime(monthlyList.get(i).getScheduleTime());
				schedule.setLdHelpers(monthlyList.get(i).getMonthly_ldHelpers());
				schedule.setState(monthlyList.get(i).getState());
				schedule.setScheduleFrequency(monthlyList.get(i).getFrequency());
				if(monthlyList.get(i).getState() == STATE_ENABLED)
				{
					enabledScheduleList.add(schedule);
				}
				else
				{
					disabledScheduleList.add(schedule);
				}
				
			}
		
		
		}
		
		/**
		 * This function adds the ldHelper to appropriate List.
		 * 
		 */
		private void AddLDsToAppropriateList()
		{
			// All group lists are cleared first, so repeated calls from updateModel rebuild from
			// scratch instead of adding duplicate groups.
			dailyList.removeAllElements();
			weeklyList.removeAllElements();
			monthlyList.removeAllElements();
			
			Vector dailyLD = new Vector();
			Vector weeklyLD = new Vector();
			Vector monthlyLD = new Vector();
			
			
			for(int i=0 ; i<m_ldHelpers.size() ; i++)
			{
				// Frequencies below 168 go to the daily bucket and everything else to the weekly
				// bucket; for example, 24 and 72 are daily, while 168 and 336 are weekly.
				if(((SASLogicalDrive)(m_ldHelpers.get(i).getDeviceObject())).getSnapshotInformation().getSchedProp().getExecFreq() < SCHEDULE_FREQUENCY_WEEKLY)
				{
					dailyLD.add(m_ldHelpers.get(i));
				}
				else
				{
					weeklyLD.add(m_ldHelpers.get(i));
				}
		 
			}
			
			// Adding Daily Schedules to the DailyList vector
			for(int i=0 ; i<dailyLD.size() ; i++)
			{
				MR_SNAPSHOT_SCHEDULE_PROPERTIES temp = ((SASLogicalDrive)((LogicalDriveHelper)dailyLD.get(i)).getDeviceObject()).getSnapshotInformation().getSchedProp();
				if(dailyList.size() != 0)
				{
					int found =0;
					int j=0;
					for(j=0 ; j<dailyList.size() ; j++)
					{
						// A drive joins an existing group only when both the next execution time
						// and the frequency match. For example, drives A and B at time T with
						// frequency 24 share one group, while drive C at time T with frequency 48
						// starts a new one.
						if(((temp.getNextExec() == dailyList.get(j).getScheduleTime())) && (temp.getExecFreq() == dailyList.get(j).getFrequency()))
						{
							found =1;
							break;
						}
					}
					if(found == 1)
					{
						// The found group's vector is extended in place, and the setter stores the
						// same reference back.
						Vector daily_ldHelpers = dailyList.get(j).getDaily_ldHelpers();
						daily_ldHelpers.add(dailyLD.get(i));
						dailyList.get(j).setDaily_ldHelpers(daily_ldHelpers);
					}
					else
					{
						Daily daily = new Daily();
						daily.setScheduleTime(temp.getNextExec());
						Vector daily_ldHelpers = new Vector();
						daily_ldHelpers.add(dailyLD.get(i));
						daily.setDaily_ldHelpers(daily_ldHelpers);
						daily.setState(temp.getState());
						daily.setFrequency(temp.getExecFreq());
						dailyList.add(daily);
					}
				}
				else
				{
					// The first drive always starts a new group, and the group's state and
					// frequency are taken from that drive's properties.
					Daily daily = new Daily();
					daily.setScheduleTime(temp.getNextExec());
					Vector daily_ldHelpers = new Vector();
					daily_ldHelpers.add(dailyLD.get(i));
					daily.setDaily_ldHelpers(daily_ldHelpers);
					daily.setState(temp.getState());
					daily.setFrequency(temp.getExecFreq());
					dailyList.add(daily);
				}
			}
			
			// Adding Weekly Schedules to the WeeklyList vector
			for(int i=0 ; i<weeklyLD.size() ; i++)
			{
				MR_SNAPSHOT_SCHEDULE_PROPERTIES temp = ((SASLogicalDrive)((LogicalDriveHelper)weeklyLD.get(i)).getDeviceObject()).getSnapshotInformation().getSchedProp();
				if(weeklyList.size() != 0)
				{
					int found =0;
					int j=0;
					for(j=0 ; j<weeklyList.size() ; j++)
					{
						if(((temp.getNextExec() == weeklyList.get(j).getScheduleTime())) && (temp.getExecFreq() == weeklyList.get(j).getFrequency()))
						{
							found =1;
							break;
						}
					}
					if(found == 1)
					{
						Vector weekly_ldHelpers = weeklyList.get(j).getWeekly_ldHelpers();
						weekly_ldHelpers.add(weeklyLD.get(i));
						weeklyList.get(j).setWeekly_ldHelpers(weekly_ldHelpers);
					}
					else
					{
						Weekly weekly = new Weekly();
						weekly.setScheduleTime(temp.getNextExec());
						Vector weekly_ldHelpers = new Vector();
						weekly_ldHelpers.add(weeklyLD.get(i));
						weekly.setWeekly_ldHelpers(weekly_ldHelpers);
						weekly.setState(temp.getState());
						weekly.setFrequency(temp.getExecFreq());
						weeklyList.add(weekly);
					}
				}
				else
				{
					Weekly weekly = new Weekly();
					weekly.setScheduleTime(temp.getNextExec());
					Vector weekly_ldHelpers = new Vector();
					weekly_ldHelpers.add(weeklyLD.get(i));
					weekly.setWeekly_ldHelpers(weekly_ldHelpers);
					weekly.setState(temp.getState());
					weekly.setFrequency(temp.getExecFreq());
					weeklyList.add(weekly);
				}
			}
			
			// Adding monthly Schedules to the MonthlyList vector
			for(int i=0 ; i<monthlyLD.size() ; i++)
			{
				MR_SNAPSHOT_SCHEDULE_PROPERTIES temp = ((SASLogicalDrive)((LogicalDriveHelper)monthlyLD.get(i)).getDeviceObject()).getSnapshotInformation().getSchedProp();
				if(monthlyList.size() != 0)
				{
					int found =0;
					int j=0;
					for(j=0 ; j<monthlyList.size() ; j++)
					{
						if(((temp.getNextExec() == monthlyList.get(j).getScheduleTime())))
						{
							found =1;
							break;
						}
					}
					if(found == 1)
					{
						Vector monthly_ldHelpers = monthlyList.get(j).getMonthly_ldHelpers();
						monthly_ldHelpers.add(monthlyLD.get(i));
						monthlyList.get(j).setMonthly_ldHelpers(monthly_ldHelpers);
					}
					else
					{
						Monthly monthly = new Monthly();
						monthly.setScheduleTime(temp.getNextExec());
						Vector monthly_ldHelpers = new Vector();
						monthly_ldHelpers.add(monthlyLD.get(i));
						monthly.setMonthly_ldHelpers(monthly_ldHelpers);
						monthly.setState(temp.getState());
						monthly.setFrequency(temp.getExecFreq());
						monthlyList.add(monthly);
					}
				}
				else
				{
					Monthly monthly = new Monthly();
					monthly.setScheduleTime(temp.getNextExec());
					Vector monthly_ldHelpers = new Vector();
					monthly_ldHelpers.add(monthlyLD.get(i));
					monthly.setMonthly_ldHelpers(monthly_ldHelpers);
					monthly.setState(temp.getState());
					monthly.setFrequency(temp.getExecFreq());
					monthlyList.add(monthly);
				}
			}
			
		
		}

		public int getColumnCount() {
			
			return 3;
		}
		
		public int getRowCount() {
			
			// Null only after no-argument construction, which keeps the table empty until
			// updateModel assigns the shared vector.
			if( m_ldHelpers == null) return 0;
			return scheduleList.size();
		}
		
		public Object getValueAt(int rowIndex, int columnIndex) {
			
			Object value = null;
			if(columnIndex == 0)
			{
				if(scheduleList != null && scheduleList.size() != 0)
				{
					value = scheduleList.get(rowIndex).getType();
				}
			}
			if(columnIndex == 1)
			{
				if(scheduleList != null && scheduleList.size() != 0)
				{
					// Column 1 converts the stored integer schedule time to a timestamp and then
					// to display text.
					MR_TIME_STAMP dateTime = KernelConstants.getTimeStamp(scheduleList.get(rowIndex).getScheduleTime());
					value = KernelConstants.getTimeText(dateTime);
				}
			}
			else if(columnIndex == 2)
			{
				if(scheduleList != null && scheduleList.size() != 0)
				{
					Vector temp = scheduleList.get(rowIndex).getLdHelpers();
					// Column 2 builds HTML with one line per drive so the cell shows a stacked
					// list; for drives whose text is "A" and "B" it yields
					// "<html>A<br>B<br></html>". Every group is created with at least one drive,
					// so element 0 exists.
					StringBuffer value2 = new StringBuffer("<html>" + ((LogicalDriveHelper)temp.get(0)).getText() + "<br>");
					for(int counter = 1 ; counter < temp.size(); counter++)
					{
						
						value2.append(((LogicalDriveHelper)temp.get(counter)).getText() + "<br>");
					}
					value2.append("</html>");
					value = value2;
				}
			}
			
			
			return value;
		}
		
		public Class<?> getColumnClass(int columnIndex)
		{
			Class<?> className =null;
			// The inherited AbstractTableModel implementation reports Object for every column, so
			// each cell is rendered from its string form, including the StringBuffer in column 2.
			className = super.getColumnClass(columnIndex);
			return className;
		}
		
		
		public String getColumnName(int columnIndex) {
			String name = null;
			if (columnIndex == 0) 
			{
				name = Resource.getString("TABLE_TEXT_FREQUENCY");
			}
			else if (columnIndex == 1) 
			{
				name = Resource.getString("TABLE_TEXT_NEXT_SNAP");
			}
			else if (columnIndex == 2) 
			{
				name = Resource.getString("TABLE_TEXT_SCHEDULED_VDS");
			}
			return name;
		}
		
		
		public boolean isCellEditable(int rowIndex, int columnIndex) {
			
			return false;
		}
		
		/**
		 * Always reports a single selected row.
		 * 
		 * @return 1
		 */
		public int getSelectedRowCount() 
		{
			return 1;
		}
		
		/**
		 * Points the model at the outer ldHelpers just refilled by tableChanged and rebuilds every
		 * list. When any drive has a schedule it selects row 0, which fires valueChanged and
		 * updates the Pause/Resume button.
		 */
		public void updateModel()
		{
			m_ldHelpers = ldHelpers;
			
			AddLDsToAppropriateList();
			CreateEnabledandDisabledScheduleList();
			CreateScheduleList();
			
			if(ldHelpers.size() != 0)
			{
				scheduleTable.setRowSelectionInterval(0,0);
			}
			
		}
		
	
	}
	
	/**
	 * One daily-bucket group: the shared next execution time, frequency and state, plus the drives
	 * that carry them.
	 */
	public class Daily
	{
		private int scheduleTime = 1;
		private byte state = 1;
		private Vector<LogicalDriveHelper> Daily_ldHelpers =null;
		private int frequency = 0;
		
		public Daily()
		{
		}
		
		public int getFrequency()
		{
			return frequency;
		}
		public void setFrequency(int freq)
		{
			this.frequency = freq;
		}
		
		
		public int getScheduleTime()
		{
			return scheduleTime;
		}
		public void setScheduleTime(int scheduleTime)
		{
			this.scheduleTime = scheduleTime;
		}
		public Vector<LogicalDriveHelper> getDaily_ldHelpers()
		{
			return Daily_ldHelpers;
		}
		public void setDaily_ldHelpers(Vector<LogicalDriveHelper> ld_daily)
		{
			this.Daily_ldHelpers = ld_daily;
		}
		public byte getState()
		{
			return state;
		}
		public void setState(byte state)
		{
			this.state = state;
		}
		
		
	}
	
	/**
	 * One weekly-bucket group, holding the same values as a daily group.
	 */
	public class Weekly
	{
		private int scheduleTime =0;
		private byte state = 1;
		private Vector<LogicalDriveHelper> weekly_ldHelpers = null;
		private int frequency = 0;
		
		public Weekly()
		{
			
		}
		
		public int getFrequency()
		{
			return frequency;
		}
		public void setFrequency(int freq)
		{
			this.frequency = freq;
		}
		
		
		public int getScheduleTime()
		{
			return scheduleTime;
		}
		public void setScheduleTime(int scheduleTime)
		{
			this.scheduleTime = scheduleTime;
		}
		public Vector<LogicalDriveHelper> getWeekly_ldHelpers()
		{
			return weekly_ldHelpers;
		}
		public void setWeekly_ldHelpers(Vector<LogicalDriveHelper> weekly_ldHelpers)
		{
			this.weekly_ldHelpers = weekly_ldHelpers;
		}
		
		public byte getState()
		{
			return state;
		}
		public void setState(byte state)
		{
			this.state = state;
		}
		
	}
	
	public class Monthly
	{
		private int scheduleTime =0;
		private byte state = 1;
		private Vector<LogicalDriveHelper> Monthly_ldHelpers =null;
		private int frequency = 0;
		
		public Monthly()
		{
		}
		
		public int getFrequency()
		{
			return frequency;
		}
		public void setFrequency(int freq)
		{
			this.frequency = freq;
		}
		
		
		
		public int getScheduleTime()
		{
			return scheduleTime;
		}
		public void setScheduleTime(int scheduleTime)
		{
			this.scheduleTime = scheduleTime;
		}
		public Vector<LogicalDriveHelper> getMonthly_ldHelpers()
		{
			return Monthly_ldHelpers;
		}
		public void setMonthly_ldHelpers(Vector<LogicalDriveHelper> monthly_ldHelpers)
		{
			this.Monthly_ldHelpers = monthly_ldHelpers;
		}
		public byte getState()
		{
			return state;
		}
		public void setState(byte state)
		{
			this.state = state;
		}
		
		
	}
	/**
	 * One row of the schedule table: the display type text, the shared time, frequency and state,
	 * and the group's drive vector. The outer handlers read ldHelpers directly and write time and
	 * frequency back to each drive.
	 */
	public class Schedule
	{
		private String type = null;
		private int scheduleTime = 0;
		private byte state = 1;
		private int scheduleFrequency = 0;
		private Vector<LogicalDriveHelper> ldHelpers = null;
		
		public Schedule() {
			
		}
		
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
		
		public int getScheduleFrequency()
		{
			return scheduleFrequency;
		}
		
		public void setScheduleFrequency(int freq)
		{
			this.scheduleFrequency = freq;
		}
		
	}

}
