/*
 * Shows a modal dialog for one logical drive that lists its snapshots and lets the user create or
 * delete snapshots, edit, pause, resume or delete the snapshot schedule, and inspect, create or
 * delete the view on the selected snapshot. The constructor registers the dialog as an observer of
 * the drive helper, loads the snapshot list through getPITInfo, and then calls buildUI, which
 * builds and shows the dialog. Each table row keeps the MR_LD_PIT_INFO object itself in column 0,
 * and selecting a row rebuilds the view panel through updateViewPanel. The button handlers only
 * send requests to the SASLogicalDrive and do not change the table themselves. Rows and schedule
 * controls change when update receives a notification and calls addRow, deleteRow or
 * updateViewPanel, or refreshes the schedule label and buttons. Closing through
 * windowClosingOption removes the observer before the dialog is disposed.
 */
package Snapshot;

import GUI.MainFrame;
import GUI.VivaldiBaseDialog;
import GUI.VivaldiStartupDialog;

import GUIHelper.AdapterHelper;
import GUIHelper.LogicalDriveHelper;

import LorvoTec.NotifyObject;

import RalviNex.LibraryAPI.StoreLib.MR_EVT_DETAIL;
import RalviNex.LibraryAPI.StoreLib.MR_LD_PIT_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_LD_PROPERTIES;
import RalviNex.LibraryAPI.StoreLib.MR_LD_SNAPSHOT_ALL_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_LD_SNAPSHOT_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_LD_VIEW_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_SNAPSHOT_SCHEDULE_PROPERTIES;
import RalviNex.LibraryAPI.StoreLib.MR_TIME_STAMP;
import RalviNex.SASAdapter.SASAdapter;
import RalviNex.SASLogical.SASLogicalDrive;

import Services.KernelConstants;

import Utils.CustomMsgBox;
import Utils.GUIUtils;
import Utils.HelpContext;
import Utils.HelpContextResourse;
import Utils.Resource;

import com.sun.java.swing.plaf.windows.WindowsLookAndFeel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableRowSorter;

/**
 * Modal dialog that also observes the drive helper; it must stay registered for as long as it is
 * open so that device notifications reach update, and windowClosingOption is the only place that
 * deregisters it.
 */
public class SnapshotsDetailPanel extends VivaldiBaseDialog implements
		Observer {
	
	/**
	 * Drive shown by this dialog; supplies the SASLogicalDrive device object, the parent
	 * AdapterHelper and the notifications handled in update.
	 */
	private LogicalDriveHelper m_helper = null;
	/**
	 * Entry of the last snapshot-info reply whose source target id equals this drive's id, set by
	 * getPITInfo only when a match is found; the oldest-snapshot check and isViewPresentOnThisPit
	 * read it, so it is as current as the last successful getPITInfo call.
	 */
	private MR_LD_SNAPSHOT_INFO m_snapshotInfo = null;
	/**
	 * Snapshots of this drive from the last assignment of getPITInfo, or null when no entry
	 * matched; its length is compared with 8 in the create checks, and addRow treats its last
	 * element as the newest snapshot.
	 */
	private MR_LD_PIT_INFO m_allPitInfo[] = null;
	/**
	 * Last full snapshot-info reply; getPITInfo, getViewInfo and getViewInfoForAllPits each reload
	 * it, and entry 0 supplies the size used for capacity and the repository target id.
	 */
	private MR_LD_SNAPSHOT_ALL_INFO m_allLDSPitInfo = null;
	private JPanel mainPanel = null;
	/**
	 * Taken from the parent adapter when the dialog is constructed; when true, updateViewPanel
	 * disables the delete-view button.
	 */
	private boolean isViewOnly = false;
	/**
	 * Drive properties read in buildUI; their disableAutoDeleteOldestPIT flag decides whether
	 * reaching 8 snapshots blocks creation (value 1) or only asks before the oldest snapshot is
	 * deleted (value 0).
	 */
	private MR_LD_PROPERTIES ldProp = null;
	private JTable manageTable = new JTable();
	/**
	 * Static, so it is shared by all instances; buildUI sets it to true once the OS name contains
	 * "Windows" and nothing here sets it back to false.
	 */
	public static boolean isWindows = false;
	JLabel descriptionLabel = null;
	GridBagConstraints gbc = new GridBagConstraints();
	/**
	 * Holds the delete and create snapshot buttons side by side in one row with 10 pixel gaps.
	 */
	private JPanel buttonsPanel = new JPanel(new GridLayout(1, 2, 10, 10));
	private JButton deleteSnapButton = null;
	private JButton createSnapButton = null;
	private JButton editSnapScheduleButton = null;
	private JButton createViewButton = null;
	private JButton deleteViewButton = null;
	private DefaultTableModel tableModel = null;
	public TableRowSorter tableSorter = null;
	/**
	 * Fixed outer panel that holds the scroll pane around viewSubPanel; it is revalidated and
	 * repainted after every rebuild of the view details.
	 */
	private JPanel viewPanel = new JPanel();
	/**
	 * Name field shared by every CreateSnapshot dialog this panel opens, so its text and listeners
	 * persist between them.
	 */
	private JTextField snapshotNameTextField = new JTextField(16);
	/**
	 * View found for the selected snapshot by the last updateViewPanel call, or null when that
	 * snapshot has no view.
	 */
	private MR_LD_VIEW_INFO	m_viewInfo = null;
	
	/**
	 * Contents are discarded and rebuilt by updateViewPanel on each selection change or view
	 * notification.
	 */
	private JPanel viewSubPanel = null;
	private JButton closeButton = new JButton();
	private JButton helpButton = new JButton();
	private String m_strHelpPage = "MR_MANAGE_SNAPSHOTS";
	/**
	 * Filled by the edit-schedule handler with the drives that share this drive's schedule, then
	 * passed to EditSchedulePanel.
	 */
	Vector<LogicalDriveHelper> lds = new Vector<LogicalDriveHelper>();
	/**
	 * Execution frequency and next execution of this drive's schedule, read when the edit-schedule
	 * button is clicked and used both to pick matching drives and as arguments to
	 * EditSchedulePanel.
	 */
	int scheduleFreq;
	int nextSchedule;
	/**
	 * Single button whose caption switches between pause and resume according to the schedule
	 * state; update relabels it on schedule notifications.
	 */
	private JButton pauseButton = null;
	/**
	 * Shows the next scheduled snapshot time, or the no-schedule text when the execution frequency
	 * is 0.
	 */
	private JLabel l_nextSnapInfo = null;
	private JButton m_deleteScheduleButton = null;
	
	/**
	 * Constructor.
	 *
	 * @param	helper	The helper object representing the logical drive
	 */
	public SnapshotsDetailPanel(LogicalDriveHelper helper) {
		// The observer is added and the snapshot list loaded before buildUI, because buildUI reads
		// m_allPitInfo and m_allLDSPitInfo and, being modal, does not return until the dialog is
		// closed.
		super();
		m_helper = helper;
		m_helper.addObserver(this);
		// Assumes the helper's parent is an AdapterHelper; the same cast is used for the drive
		// list in the schedule and repository code.
		isViewOnly = ((AdapterHelper)m_helper.getParent()).isViewOnlyMode();
		m_allPitInfo = getPITInfo();
		buildUI();
	}
	
	/**
	 * Creates a UI.
	 */
	public void buildUI() {
		// Any exception thrown while building is printed by the catch at the end, and the
		// remaining steps, including setVisible, are skipped.
		try {
			// On a repeated call the old content is cleared and the old main panel removed from
			// the dialog before a new one is built, so the dialog never holds two main panels.
			if(mainPanel != null) {
				if(mainPanel.getComponents().length > 0) {
					viewSubPanel.removeAll();
					mainPanel.removeAll();
					this.remove(mainPanel);
				}
			}
			
			// The window's close box does nothing by itself; the window listener added below
			// routes it through windowClosingOption, which asks for confirmation.
			setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
			
			mainPanel = new JPanel();
			mainPanel.setLayout(new GridBagLayout());
			viewSubPanel = new JPanel(new GridBagLayout());
			// The look and feel is chosen here, before the table and buttons are created, so those
			// components use it: the Windows look and feel on Windows, otherwise the first
			// installed one.
			String OSName = System.getProperty("os.name");
	
			if(OSName.contains("Windows"))
				isWindows = true;
			
			if(isWindows) {
				UIManager.setLookAndFeel(WindowsLookAndFeel.class.getName());
			} else {
				UIManager.LookAndFeelInfo installedLnfs[] = UIManager
						.getInstalledLookAndFeels();
				UIManager.setLookAndFeel(installedLnfs[0].getClassName());
			}
			
			// First grid row: the drive description label spanning two columns.
			gbc.gridy = 0;
			gbc.gridx = 0;
			gbc.anchor = GridBagConstraints.NORTHWEST;
			gbc.gridwidth = 2;
			String title = Resource.getString("LDRIVE_OPERATION_MANAGE_SNAPSHOT_TITLE","Manage Snapshots");
			descriptionLabel = new JLabel(m_helper.getText());
			gbc.insets = new Insets(10,20,0,0);
			mainPanel.add(descriptionLabel,gbc);
			gbc.gridwidth = 1;
			gbc.gridy++;
			gbc.insets = new Insets(10,20,0,0);
			// Schedule properties are read once for the initial state; an execution frequency of 0
			// is treated as no schedule, which shows the no-schedule text and disables the three
			// schedule buttons further down.
			MR_SNAPSHOT_SCHEDULE_PROPERTIES prop = ((SASLogicalDrive)m_helper.getDeviceObject()).getSnapshotInformation().getSchedProp();
			if(prop.getExecFreq() == 0)
				l_nextSnapInfo = new JLabel(Resource.getString("NEXT_SNAP_TEXT","Next snapshot: ") + Resource.getString("NO_SCHED", "None schedule"));
			else
				l_nextSnapInfo = new JLabel(Resource.getString("NEXT_SNAP_TEXT","Next snapshot: ") + KernelConstants.getTimeText(KernelConstants.getTimeStamp(prop.getNextExec())));
			
			mainPanel.add(l_nextSnapInfo,gbc);
			JLabel dummy = null;
			
			editSnapScheduleButton = new JButton();
			String[] edit = {null,null};
			// getResourceMnemonic returns either the caption alone or the caption and its mnemonic
			// character, so the mnemonic is set only when two elements come back; the initial
			// two-null array is always replaced.
			edit = Resource.getResourceMnemonic(Resource.getString("EDIT_SNAPSHOT_SCHEDULE_BUTTON_TEXT","(E)dit Schedule"));
			editSnapScheduleButton = new JButton(edit[0]);
			if(edit.length==2) {
				editSnapScheduleButton.setMnemonic(edit[1].charAt(0));
			}
			editSnapScheduleButton.setToolTipText(Resource.getString("EDIT_SNAPSHOT_SCHEDULE_BUTTON_TEXT","Edit Schedule"));
			gbc.insets = new Insets(10,10,0,15);
			// The schedule buttons share the row of the next-snapshot label, each placed one grid
			// column to the right of the previous one.
			gbc.gridx++;
			mainPanel.add(editSnapScheduleButton,gbc);
			
			// State 1 gives the pause caption and any other state the resume caption; the click
			// handler re-reads the state instead of using this snapshot of it.
			if(prop.getState() == 1) {
				String[] pauseButtonStr = {null,null};
				pauseButtonStr = Resource.getResourceMnemonic(Resource.getString("PAUSE_BUTTON"));
				pauseButton = new JButton(pauseButtonStr[0]);
				pauseButton.setToolTipText(Resource.getString("PAUSE_BUTTON"));
				if(pauseButtonStr.length==2) {
					pauseButton.setMnemonic(pauseButtonStr[1].charAt(0));
				}
			} else { //paused already
				String[] resumeButtonStr = {null,null};
				resumeButtonStr = Resource.getResourceMnemonic(Resource.getString("RESUME_TEXT"));
				pauseButton = new JButton(resumeButtonStr[0]);
				if(resumeButtonStr.length==2) {
					pauseButton.setMnemonic(resumeButtonStr[1].charAt(0));
				}
			}
			gbc.gridx=gbc.gridx + 1;
			gbc.insets = new Insets(10,10,0,15);
			mainPanel.add(pauseButton,gbc);


			//delete
			String[] delButtonStr = {null,null}; 
			delButtonStr = Resource.getResourceMnemonic(Resource.getString("DELETE_BUTTON"));
			m_deleteScheduleButton = new JButton(delButtonStr[0]);
			m_deleteScheduleButton.setToolTipText(Resource.getString("DELETE_BUTTON"));
			if(delButtonStr.length==2) {
				m_deleteScheduleButton.setMnemonic(delButtonStr[1].charAt(0));
			}
			gbc.gridx=gbc.gridx + 1;
			gbc.insets = new Insets(10,10,0,15);
			mainPanel.add(m_deleteScheduleButton,gbc);

			if(prop.getExecFreq() == 0) {
				editSnapScheduleButton.setEnabled(false);
				pauseButton.setEnabled(false);
				m_deleteScheduleButton.setEnabled(false);
			}
			
			pauseButton.addActionListener(new ActionListener() {
				
				public void actionPerformed(ActionEvent e) {
					// Decides on the current state read from the device at click time: state 1
					// pauses after confirmation, any other state resumes without asking.
					if(((SASLogicalDrive)m_helper.getDeviceObject()).getSnapshotInformation().getSchedProp().getState() == 1) { //pause it
						StringBuffer pauseBuff = new StringBuffer(Resource.getString("CONFIRM_PAUSE_SCHEDULE_TEXT","All scheduled snapshots for the following virtual drives will be"));
						pauseBuff.append("\n");
						pauseBuff.append(Resource.getString("CONFIRM_PAUSE_SCHEDULE_TEXT_CONT_1"," skipped until you choose to resume the schedule."));
						pauseBuff.append("\n");
						pauseBuff.append("\n");
						pauseBuff.append(Resource.getString("CONFIRM_PAUSE_SCHEDULE_TEXT_CONT_2", "Virtual drives:"));
						pauseBuff.append("\n");
						pauseBuff.append(" ");
						pauseBuff.append(m_helper+"\n");
						pauseBuff.append("\n");
						pauseBuff.append(Resource.getString("CONFIRM_PAUSE_SCHEDULE_TEXT_CONT_3","Are you sure that you want to pause the schedule?"));
						if(!CustomMsgBox.confirmWithCheck(VivaldiStartupDialog.mainScreen, Resource.getString("CONFIRM_PAUSE_SCHEDULE_TITLE","Confirm Pause Schedule"),pauseBuff.toString())) { 
							return;
						}
						// Pausing sends a fresh properties object that keeps the next execution
						// time but carries frequency 0; the label and buttons refresh only when a
						// schedule notification reaches update.
						MR_SNAPSHOT_SCHEDULE_PROPERTIES prop = new MR_SNAPSHOT_SCHEDULE_PROPERTIES();
						prop.setNextExec(((SASLogicalDrive)m_helper.getDeviceObject()).getSnapshotInformation().getSchedProp().getNextExec());
						prop.setExecFreq((short)0);
						((SASLogicalDrive)m_helper.getDeviceObject()).setScheduleProperties(prop);
					} else { //resume it
						// The next execution time is converted before setScheduleProperties is
						// called, so the confirmation message shows the time read before the
						// request.
						MR_TIME_STAMP nextSnapshot = KernelConstants.getTimeStamp(((SASLogicalDrive)m_helper.getDeviceObject()).getSnapshotInformation().getSchedProp().getNextExec());
						// Resuming sends the current next execution time and frequency back
						// unchanged in a new properties object.
						MR_SNAPSHOT_SCHEDULE_PROPERTIES prop = new MR_SNAPSHOT_SCHEDULE_PROPERTIES();
						prop.setNextExec(((SASLogicalDrive)m_helper.getDeviceObject()).getSnapshotInformation().getSchedProp().getNextExec());
						prop.setExecFreq(((SASLogicalDrive)m_helper.getDeviceObject()).getSnapshotInformation().getSchedProp().getExecFreq());
						((SASLogicalDrive)m_helper.getDeviceObject()).setScheduleProperties(prop);
						StringBuffer resumeBuff = new StringBuffer(Resource.getString("RESUME_SCHEDULE_TEXT","The snapshot schedule has been resumed. The next"));
						resumeBuff.append("\n");
						resumeBuff.append(Resource.getString("RESUME_SCHEDULE_TEXT_CONT", " scheduled snapshot will occur on"));
						resumeBuff.append(" "+KernelConstants.getTimeText(nextSnapshot));
						JOptionPane.showMessageDialog(VivaldiStartupDialog.mainScreen,resumeBuff.toString(),Resource.getString("SCHEDULE_RESUMED_TITLE", "Snapshot Schedule Resumed"),JOptionPane.INFORMATION_MESSAGE);
					}

				}

			});
			// Deleting the schedule sends next execution 0 and frequency 0 after confirmation;
			// update then sees frequency 0 and disables all three schedule buttons.
			m_deleteScheduleButton.addActionListener(new ActionListener() {
				
				public void actionPerformed(ActionEvent e) {
					StringBuffer deleteBuff = new StringBuffer(Resource.getString("CONFIRM_DELETE_SCHEDULE_TEXT","Are you sure that you want to delete the selected schedule?"));
					deleteBuff.append("\n");
					if(!CustomMsgBox.confirmWithCheck(VivaldiStartupDialog.mainScreen, Resource.getString("CONFIRM_DELETE_SCHEDULE_TITLE","Confirm Delete Schedule"),deleteBuff.toString())) { 
						return;
					}
					MR_SNAPSHOT_SCHEDULE_PROPERTIES prop = new MR_SNAPSHOT_SCHEDULE_PROPERTIES();
					prop.setNextExec(0);
					prop.setExecFreq((short)0);
					((SASLogicalDrive)m_helper.getDeviceObject()).setScheduleProperties(prop);
				}
				
			});
				
			String addLabelWithMnemonic[] = {null, null};
			addLabelWithMnemonic = Resource.getResourceMnemonic(
						Resource.getString("MANAGE_SNAPSHOT_TABLE_LABEL","(S)napshots:"));
			JLabel snapshotLabel = new JLabel(addLabelWithMnemonic[0]);
			snapshotLabel.setHorizontalAlignment(JLabel.LEFT);			
			if(addLabelWithMnemonic.length == 2) {
				snapshotLabel.setDisplayedMnemonic(addLabelWithMnemonic[1].charAt(0));
			}		
			
			// Four columns: the MR_LD_PIT_INFO object itself, creation time text, status text and
			// capacity text; handlers rely on casting getValueAt(row, 0) to MR_LD_PIT_INFO.
			tableModel = new DefaultTableModel();
			tableSorter = new TableRowSorter(tableModel);
			// Overriding isCellEditable keeps every cell read-only, so double clicks do not open
			// an editor on the info object in column 0.
			manageTable = new JTable(tableModel) {
				public boolean isCellEditable(int rowIndex, int columnIndex) {
					return false;
				}
			};
				
			// Both getSelectedRow and getValueAt on the JTable work in view indices, so handlers
			// that combine them stay consistent when the sorter reorders rows.
			manageTable.setRowSorter(tableSorter);
			addLabelWithMnemonic = Resource.getResourceMnemonic(Resource.getString(
					"MANAGE_SNAPSHOT_COLUMN_NAME1_TEXT", "Name"));
			tableModel.addColumn(addLabelWithMnemonic[0]);	
			addLabelWithMnemonic = Resource.getResourceMnemonic(Resource.getString(
					"MANAGE_SNAPSHOT_COLUMN_NAME2_TEXT","Creation time"));
			tableModel.addColumn(addLabelWithMnemonic[0]);
			addLabelWithMnemonic = Resource.getResourceMnemonic(Resource.getString(
					"MANAGE_SNAPSHOT_COLUMN_NAME3_TEXT", "Status"));
			tableModel.addColumn(addLabelWithMnemonic[0]);
			addLabelWithMnemonic = Resource.getResourceMnemonic(Resource.getString(
					"MANAGE_SNAPSHOT_COLUMN_NAME4_TEXT", "Capacity used"));
			tableModel.addColumn(addLabelWithMnemonic[0]);

			int column = 0;
			// Only column 0 gets the custom renderer, which turns the stored MR_LD_PIT_INFO into
			// its trimmed name.
			ManageSnapshotCellRenderer manageSnapshotRenderer = new ManageSnapshotCellRenderer();
			manageTable.getColumnModel().getColumn(column).setCellRenderer(manageSnapshotRenderer);
		
			manageTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			manageTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			manageTable.setAutoscrolls(true);
			manageTable.setOpaque(true);	
			// The same listener is attached to the row and column selection models; valueChanged
			// only acts on events from the row model.
			SelectionListener sl = new SelectionListener(manageTable);
			manageTable.getSelectionModel().addListSelectionListener(sl);
			manageTable.getColumnModel().getSelectionModel().addListSelectionListener(sl);

			JScrollPane tableScroll = new JScrollPane(manageTable,ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED); 
			JPanel leftPanel = new JPanel();
		
			// Height 150 when the screen is taller than 700 pixels, otherwise 300; width 450 when
			// the screen is wider than 1000 pixels, otherwise 480.
			int height = 150;
			int width = 480;
			if(MainFrame.SCREEN_SIZE.height > 700) {
				height = 150;	
			} else {
				height = 300;
			}
			if(MainFrame.SCREEN_SIZE.width > 1000) {
				width = 450;
			} else {
				width = 480;
			}		
			// Column widths are 2, 3, 3 and 2 tenths of the width; for width 450, columnWidth is
			// 45, giving 90, 135, 135 and 90, which add up to 450.
			int columnWidth = width / 10;
			manageTable.getColumnModel().getColumn(0).setPreferredWidth(columnWidth * 2);
			manageTable.getColumnModel().getColumn(1).setPreferredWidth(columnWidth * 3);
			manageTable.getColumnModel().getColumn(2).setPreferredWidth(columnWidth * 3);
			manageTable.getColumnModel().getColumn(3).setPreferredWidth(columnWidth * 2);		
			// The label's mnemonic targets the panel around the table scroll pane rather than the
			// table itself.
			snapshotLabel.setLabelFor(leftPanel);
			
			gbc.gridy++;
			gbc.gridx = 0;
			gbc.gridwidth = 1;			
			gbc.insets = new Insets(0,20,0,0);
			mainPanel.add(snapshotLabel, gbc);
			leftPanel.add(tableScroll);
			tableScroll.setPreferredSize(new Dimension(width,height));

			// Read once per build; the create button checks and the CreateSnapshot handlers all
			// use this copy.
			ldProp =((SASLogicalDrive)m_helper.getDeviceObject()).getInformation().getldConfig().getproperties();
			
			gbc.gridy++;
			gbc.gridx = 0;
			// The table panel spans 8 columns and 6 rows so that it sits under the schedule row
			// and its buttons.
			gbc.gridheight = 6;
			gbc.insets = new Insets(0,10,10,10);			
			gbc.gridwidth = 8;
	        mainPanel.add(leftPanel, gbc);
			
	        deleteSnapButton = new JButton(); 
			String[] del = {null,null};
			del = Resource.getResourceMnemonic(Resource.getString("DELETE_SNAPSHOT_BUTTON_TEXT","(D)elete Snapshot"));
			deleteSnapButton = new JButton(del[0]);
			if(del.length==2) {
				deleteSnapButton.setMnemonic(del[1].charAt(0));
			}
			deleteSnapButton.setToolTipText(Resource.getString("DELETE_SNAPSHOT_BUTTON_TEXT","Delete Snapshot"));
	
			
			deleteSnapButton.addActionListener(new ActionListener() {			
				public void actionPerformed(ActionEvent e) {								
						// getSelectedRow returns -1 when no row is selected, which leads to a
						// warning instead of a delete.
						int selRowId = manageTable.getSelectedRow();							
						if(selRowId == -1){	
							Icon icon = UIManager.getIcon("OptionPane.warningIcon");
							JOptionPane.showMessageDialog(null,
									Resource.getString("SELECT_SNAPSHOT_TEXT","Please select a Snapshot from the Snapshots List."),
									Resource.getString("LDRIVE_OPERATION_MANAGE_SNAPSHOT_TITLE"),
									JOptionPane.ERROR_MESSAGE, icon);
						} else {
							String title = Resource.getString("DELETE_SNAPSHOT_TITLE","Delete Snapshot");
							MR_LD_PIT_INFO snapshotElement = ((MR_LD_PIT_INFO) manageTable.getValueAt(selRowId, 0));
			
							// Only the oldest snapshot may be deleted (the rows may hold objects of an
							// earlier read, so the creation times are compared)
							if(isEqual(snapshotElement.getParams().getPITCreationTime(), m_snapshotInfo.getLdPitInfo()[0].getParams().getPITCreationTime())){
								StringBuffer deleteStr = new StringBuffer(Resource.getString("CONFIRM_DELETE_SNAPSHOT","<html>You have chosen to delete the Snasphot."
										+"All the data <br>related to this Snapshot will be lost."
										+"<br><br>Are you sure you want to delete the Snapshot?</html>"));								
								
							   // Only after confirmation is deleteSnapshot sent, keyed by the
							   // snapshot's creation time; the row itself is removed later by
							   // deleteRow when the notification arrives.
							   if(!CustomMsgBox.confirmWithCheck(VivaldiStartupDialog.mainScreen, title,deleteStr.toString())) 
							 	   return;
							 
							    ((SASLogicalDrive)m_helper.getDeviceObject()).deleteSnapshot(snapshotElement.getParams().getPITCreationTime()); 
							}else {
								title = Resource.getString("DELETE_SNAPSHOT_TITLE","Delete Snapshot");									
								// The message is prefixed with the snapshot's trimmed name and
								// wrapped in html so the line breaks in the localized text apply.
								String message =  Resource.getString("CANNOT_DELETE_SNAPSHOT_TEXT", 
										"is not the oldest snapshot. Before you can delete<br>" +
										"this snapshot, you must first delete all older snapshots.<br>" +
										"</html>");
								String deleteS = "<html>"+ new String(snapshotElement.getParams().getPITName()).trim().toString() + " " + message;
								CustomMsgBox cannotDeleteMsgBox = new CustomMsgBox(VivaldiStartupDialog.mainScreen, deleteS, title);
							}		
					    }
				}
			});	
			buttonsPanel.add(deleteSnapButton);
					
			String crSnap[] = {null,null};
			crSnap = Resource.getResourceMnemonic(Resource.getString("CREATE_SNAPSHOT_BUTTON_TEXT","C(r)eate Snapshot"));
			createSnapButton = new JButton(crSnap[0]);
			if(crSnap.length==2) {
				createSnapButton.setMnemonic(crSnap[1].charAt(0));
			}
			createSnapButton.setToolTipText(Resource.getString("CREATE_SNAPSHOT_BUTTON_TEXT","Create Snapshot"));
			buttonsPanel.add(createSnapButton);
			
			createSnapButton.addActionListener(new ActionListener() {
				
				public void actionPerformed(ActionEvent e) {
					// With 8 snapshots and automatic deletion of the oldest disabled, only a
					// message is shown; otherwise the CreateSnapshot dialog opens, and it asks for
					// confirmation itself when 8 exist and automatic deletion is enabled.
					if( m_allPitInfo.length == 8 && ldProp.getdisableAutoDeleteOldestPIT() == 1) {
						String title = Resource.getString("CANNOT_CREATE_SNAPSHOT_TITLE","Cannot Create Snapshot");									
						String message =  Resource.getString("CANNOT_CREATE_SNAPSHOT_TEXT",
								"Max Snapshot limitation has been exceeded");
						CustomMsgBox cannotDeleteMsgBox = new CustomMsgBox(VivaldiStartupDialog.mainScreen, message, title);
					} else {
						System.out.println("in createSnapButton addActionListener");
							new CreateSnapshot();
					}
					
					
				}
			});	
			
			editSnapScheduleButton.addActionListener(new ActionListener() {
				
				public void actionPerformed(ActionEvent arg0) {
					// The vector is cleared on each click so repeated edits do not accumulate
					// drives from earlier clicks.
					lds.removeAllElements();
					LogicalDriveHelper[] ldhArr = ((AdapterHelper)m_helper.getParent()).getLogicalDrives();
					scheduleFreq = ((SASLogicalDrive)m_helper.getDeviceObject()).getSnapshotInformation().getSchedProp().getExecFreq();
					nextSchedule = ((SASLogicalDrive)m_helper.getDeviceObject()).getSnapshotInformation().getSchedProp().getNextExec();
					// Collect the snapshot-enabled drives sharing this schedule
					for(int i=0; i < ldhArr.length; i++) {
						// A drive is included only when its snapshot-enabled flag is 1 and both
						// its next execution and frequency equal this drive's; for example, with
						// this drive at frequency 24, a drive with the same next execution but
						// frequency 12 is left out, while this drive itself is included when it is
						// snapshot-enabled.
						if(((SASLogicalDrive)ldhArr[i].getDeviceObject()).getInformation().getldConfig().getparams().getSnapshotEnabled() == 1) {
							if(((SASLogicalDrive)ldhArr[i].getDeviceObject()).getSnapshotInformation().getSchedProp().getNextExec() == nextSchedule &&
									((SASLogicalDrive)ldhArr[i].getDeviceObject()).getSnapshotInformation().getSchedProp().getExecFreq() == scheduleFreq) {
								lds.add(ldhArr[i]);
							}
						}
					}
					new EditSchedulePanel(lds,nextSchedule,scheduleFreq,m_helper,(byte)12);
				}
				
			});
	
			
			// The gaps between grid rows 10, 20, 35 and 45 have no visual effect because
			// GridBagLayout gives empty rows no height; only the order of the rows matters.
			gbc.gridy = 10;
			gbc.gridx = 0;
			gbc.gridheight = 5;
			gbc.insets = new Insets(0,10,10,10);
			gbc.gridwidth = 4;						
			mainPanel.add(buttonsPanel, gbc);
			
			gbc.gridy = 20;
			gbc.gridx = 0;
			gbc.insets = new Insets(0,10,10,0);
			gbc.gridwidth = 4;
			// The view panel uses the same size as the table area, and its scroll pane is 10
			// pixels smaller each way so it fits inside.
			viewPanel.setPreferredSize(new Dimension(width,height));
			JScrollPane viewScrollPane = new JScrollPane(viewSubPanel,ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED); 
			viewSubPanel.setBorder(BorderFactory.createTitledBorder(Resource.getString("MANAGE_SNAPSHOT_VIEW_TEXT","View Details")));
			viewPanel.add(viewScrollPane);
			mainPanel.add(viewPanel, gbc);
			viewScrollPane.setPreferredSize(new Dimension(width - 10 ,height - 10));
				
			gbc.gridy = 35;
			gbc.gridx = 0;
			// gridheight and gridwidth 0 equal GridBagConstraints.RELATIVE, so the panel with the
			// advanced button extends to the next-to-last cell of its row and column.
			gbc.gridheight = 0;
			gbc.insets = new Insets(0,10,10,10);
			gbc.anchor = GridBagConstraints.LINE_START;
			gbc.gridwidth = 0;
			JPanel highPanel = new JPanel(new FlowLayout());
			String advancedButtonStr[] = {null,null};
			advancedButtonStr = Resource.getResourceMnemonic(Resource.getString("ADVANCED_SNAPSHOT_BUTTON_TEXT","(A)dvanced"));
			JButton advancedButton = new JButton(advancedButtonStr[0]);
			highPanel.add(advancedButton);			
			if(advancedButtonStr.length==2) {
				advancedButton.setMnemonic(advancedButtonStr[1].charAt(0));
			}
			advancedButton.setToolTipText(Resource.getString("ADVANCED_SNAPSHOT_BUTTON_TEXT","Advanced"));
	        mainPanel.add(highPanel, gbc);
			advancedButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {					
					new SetSnapshotPropertiesPanel(m_helper);					
				}
			});

			String delView[] =  {null,null};
			// The delete-view button is created here but only placed by updateViewPanel, and only
			// when the selected snapshot has a view.
			delView =  Resource.getResourceMnemonic(Resource.getString("BUTTON_DELETE_VIEW","Delete View"));
			deleteViewButton = new JButton(delView[0]);
			
			if(delView.length==2){
				deleteViewButton.setMnemonic(delView[1].charAt(0));
			}
			
			// With 8 snapshots and automatic deletion disabled the create button starts disabled;
			// otherwise the delete button starts disabled when there are no snapshots.
			if(ldProp.getdisableAutoDeleteOldestPIT() == 1 && m_allPitInfo.length == 8 ){
				createSnapButton.setEnabled(false);
			}else {			
				if(m_allPitInfo.length <= 0)
					deleteSnapButton.setEnabled(false);
			}

			// Each snapshot is inserted at row 0, so the last array element ends up in the top row
			// and the first at the bottom; addRow and deleteRow rely on this order.
			for(MR_LD_PIT_INFO snapShotInfo: m_allPitInfo ) {
				StringBuffer time = getTimeStamp(snapShotInfo.getParams().getPITCreationTime()); 
				String time1 = "";
				
				String status = "";
				status = getStatus(snapShotInfo);
				String rollBack = "";
				// Snapshot state 1 appends the rolling-back text to the status, in parentheses.
				if(snapShotInfo.getState() == 1) {
					rollBack = status + "("+Resource.getString("ROLLBACK_TEXT","Rolling back")+")";
					status = rollBack;
				} else {
					status = status;
				}
				
				// Capacity used is reported in units of 1/65535
				double statusDbl = snapShotInfo.getCapacityUsed()*100.0;
				double usedStat = statusDbl / 65535;
				// The size is taken from entry 0 of the full reply, not from m_snapshotInfo.
				long d = m_allLDSPitInfo.getSnapshotInfo()[0].getParams().getSize();
				long c =  (long)usedStat * d;
				c = (c/100);
				String capacitySt = KernelConstants.getConvertedSize(c) +"";

				tableModel.insertRow(0,new Object[]{snapShotInfo,time.toString(),status,capacitySt});
			}
			// Selecting the top row fires the selection listener, which fills the view panel for
			// that snapshot; with no snapshots the panel stays empty.
			if(m_allPitInfo.length > 0){
				manageTable.changeSelection(0,0,false,false);				
			}			

			gbc.gridy = 45;
			gbc.gridx = 0;
			gbc.gridheight = 5;
			gbc.insets = new Insets(0,2,10,0);
			gbc.gridwidth = 10;
			gbc.anchor = GridBagConstraints.CENTER;
			JPanel closepan = new JPanel(new GridLayout(1, 2, 10, 10));
			String closeButton1[] = {null,null};
			closeButton1 = Resource.getResourceMnemonic(Resource.getString("CLOSE_SNAPSHOT_BUTTON_TEXT","(C)lose"));
			closeButton = new JButton(closeButton1[0]);
			if(closeButton1.length==2){
				closeButton.setMnemonic(closeButton1[1].charAt(0));
			}
			// Making close the default button means Enter in the dialog also goes through the exit
			// confirmation.
			getRootPane().setDefaultButton(closeButton);
			closeButton.addActionListener(new ActionListener() {			
				public void actionPerformed(ActionEvent e) {
					windowClosingOption();									
				}
			});

			String help[] = {null,null};
			help = Resource.getResourceMnemonic(Resource.getString("HELP_SNAPSHOT_BUTTON_TEXT","(H)elp"));
			helpButton = new JButton(help[0]);
			if(help.length==2){
				helpButton.setMnemonic(help[1].charAt(0));
			}

			closepan.add(closeButton);
			closepan.add(helpButton);
			
			helpButton.addActionListener(new ActionListener() {			
				public void actionPerformed(ActionEvent e) {
					HelpContext.executeHelpProcess(getHelpPage());			
				}
			});

			mainPanel.add(closepan, gbc);
			
			addWindowListener(new WindowAdapter() {			
				public void windowClosing(WindowEvent ev) {
					windowClosingOption();
				}			
			});
	
			// The view to delete is identified by the creation time of the snapshot in the
			// selected row; the button only appears in the view panel when the selected snapshot
			// has a view, and the panel refreshes when a view notification reaches update.
			deleteViewButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					
					String title1 = Resource.getString("DELETE_VIEW_TITLE","Delete View");
					StringBuffer deleteStr = new StringBuffer(Resource.getString("CONFIRM_DELETE_VIEW","<html>You have chosen to delete the View."
							+"All the data <br>related to this view will be lost."
							+"<br><br>Are you sure you want to delete the View?</html>"));							

					if(!CustomMsgBox.confirmWithCheck(VivaldiStartupDialog.mainScreen, title1,deleteStr.toString())) {
						return; 
					} 					
					int selRowId1 = manageTable.getSelectedRow();
					MR_LD_PIT_INFO snapElementVw = ((MR_LD_PIT_INFO) manageTable.getValueAt(selRowId1, 0));
					((SASLogicalDrive)m_helper.getDeviceObject()).deleteView(snapElementVw.getParams().getPITCreationTime());
				}
			});

			
			// Because the dialog is modal, setVisible(true) does not return until the dialog is
			// hidden or disposed, so the constructor blocks for the dialog's whole lifetime.
			this.add(mainPanel, BorderLayout.WEST);				
			this.setTitle(title);
			setModal(true);
			setResizable(false);
			pack();
			GUIUtils.centerDialogOnScreen(this);
			setVisible(true);

		}catch(Exception e) {
			e.printStackTrace();
	}
		
	}
	
	/**
	 * Opens the context sensitive help page.
	 */
	private void helpPage(){
		//*** Context sensitive help ***
		HelpContext.executeHelpProcess(HelpContextResourse.getHelpPageName(m_strHelpPage));
	}
	
	/**
	 * Overrides method.
	 *
	 * @return	the help page name of this dialog
	 */		
	public String getHelpPage(){
		// Maps the fixed page key through HelpContextResourse; the help button passes the result
		// to HelpContext.
		return HelpContextResourse.getHelpPageName(m_strHelpPage);
	}
	
	
	/**
	 * Asks for confirmation and closes the dialog.
	 */
	private void windowClosingOption() {
		// Option 0 is the YES answer; only then is the observer removed and the dialog disposed,
		// so no notifications arrive at a disposed dialog, while NO leaves it open.
		if(JOptionPane.showConfirmDialog(getContentPane(),
				Resource.getString("POPUP_EXIT_CONFIRMATION","Are you sure you want to exit?"),
				Resource.getString("POPUP_NOTIFICATION_TITLE","Event Notification Application"),
				JOptionPane.YES_NO_OPTION) == 0) {		
			m_helper.deleteObserver(SnapshotsDetailPanel.this);
			SnapshotsDetailPanel.this.dispose();				
		}								
	}

	/**
	 * Returns the MR_LD_PIT_INFO[] of this drive, or null if none is found.
	 */
	public MR_LD_PIT_INFO[] getPITInfo(){
		// Requests snapshot info for this drive's id cast to a byte, then scans the first
		// getNumVDs entries for one whose source target id matches; the first match is stored in
		// m_snapshotInfo and its snapshot array returned, replacing m_allLDSPitInfo as a side
		// effect.
		m_allLDSPitInfo =  ((SASLogicalDrive)m_helper.getDeviceObject()).getSnapshotInfo((byte)((SASLogicalDrive)m_helper.getDeviceObject()).getID());
		MR_LD_PIT_INFO PITInfo[] = null;
		if(m_allLDSPitInfo != null){
			for(byte loop = 0; loop < m_allLDSPitInfo.getNumVDs(); loop++){									  
				if(m_allLDSPitInfo.getSnapshotInfo()[loop].getSourceTargetId() == (byte)((SASLogicalDrive)m_helper.getDeviceObject()).getID()){
				  m_snapshotInfo = m_allLDSPitInfo.getSnapshotInfo()[loop];
				  return (m_snapshotInfo.getLdPitInfo());
				}
			}
		}
		
		// Reached when the reply was null or no entry matched; PITInfo is still null here, so the
		// method returns null and m_snapshotInfo keeps its previous value.
		if(PITInfo == null) {
			return null;
		}
		else {
			return PITInfo;	
		}		
	}

	/**
	 * Returns whether a view exists on the given snapshot.
	 */
	public boolean isViewPresentOnThisPit(MR_LD_PIT_INFO snapShotInfo){
		// Looks in the view list of m_snapshotInfo from the last getPITInfo call and matches views
		// to the snapshot by creation time down to the second; a null list means no view.
		MR_LD_VIEW_INFO vi[]  = m_snapshotInfo.getViewInfo();

		if(vi == null){
			return false;
		}else{
			for(int i=0; i<vi.length; i++){
				MR_TIME_STAMP temp = vi[i].getParams().getPITCreationTime();
				if(isEqual(vi[i].getParams().getPITCreationTime(), snapShotInfo.getParams().getPITCreationTime())){
					return true;
				}else{
				continue;
				}
			}
		}
		return false;
	}
	
	/**
	 * Returns whether both time stamps are equal up to the second.
	 */
	public boolean isEqual(MR_TIME_STAMP a, MR_TIME_STAMP b){		
		// Fields finer than seconds, if the time stamp has any, are not compared, so two stamps
		// within the same second count as equal.
		if( (a.getyear() == b.getyear() && 
			a.getmonth() == b.getmonth() &&
			a.getday() == b.getday() &&
			a.gethour() == b.gethour() &&
			a.getmin() == b.getmin() &&
			a.getsec() == b.getsec())){
				return true;
		}else{
			return false;
		}
	}

	/**
	 * Sorts the snapshots by creation time (insertion sort).
	 */
	public  MR_LD_PIT_INFO[] Sort(MR_LD_PIT_INFO a[]){
		// Insertion sort in place by creation time, earliest first; the returned array is the
		// argument itself.
		MR_LD_PIT_INFO x;
		for(int i = 1; i < a.length; i++){
			x = a[i];
			int j = i;
			// Shifting continues while the predecessor is not earlier than x, so equal times are
			// shifted too and items with the same second change relative order; for creation hours
			// 5, 3, 4 the passes give 3, 5, 4 and then 3, 4, 5.
			while(j > 0 && !isLesser((a[j-1].getParams().getPITCreationTime()), (x.getParams().getPITCreationTime()))){
				a[j] = a[j-1];
				j--;			
			}
			a[j] = x;
		}
		 
		return a;
	}
	
	/**
	 * Returns whether the first time stamp is earlier than the second.
	 */
	public boolean isLesser(MR_TIME_STAMP a, MR_TIME_STAMP b){
		// The first field that differs, from year down to seconds, decides; for two stamps in the
		// same year with months 5 and 4 the result is false whatever the day, and fully equal
		// stamps give false.
		boolean flag = false;
		if(a.getyear() != b.getyear()){
			flag = a.getyear() < b.getyear();
		}
		else if (a.getmonth() != b.getmonth()){
			flag = a.getmonth() < b.getmonth();
		}
		else if (a.getday() != b.getday()){
			flag = a.getday() < b.getday();
		}
		else if (a.gethour() != b.gethour()){
			flag = a.gethour() < b.gethour();
		}
		else if (a.getmin() != b.getmin()){
			flag = a.getmin() < b.getmin();
		}
		else if (a.getsec() != b.getsec()){
			flag = a.getsec() < b.getsec();
		}
		return flag;
	}

	/**
	 * Returns the status text of a snapshot.
	 */
	public String getStatus(MR_LD_PIT_INFO snapShotInfo){
		// Maps status 0 to offline, 1 to partially degraded, 2 to degraded and 3 to optimal text;
		// any other code returns null.
		byte status = snapShotInfo.getStatus();	
	
		if(status == 2){
			return Resource.getString("LDRIVE_STATE_DEGRADED", "Degraded");
		}
		else if(status == 0){
			return Resource.getString("LDRIVE_STATE_OFFLINE", "Offline");
		}
		else if(status == 1){
			return Resource.getString("LDRIVE_STATE_PARTDERGRADED", "Partially Degraded");
	
		}
		else if(status	== 3){
			return Resource.getString("LDRIVE_STATE_OPTIMAL", "Optimal");
		}
		
		return null;
	}
	
	/**
	 * Returns the progress of a snapshot.
	 */
	public float getProgress(MR_LD_PIT_INFO snapShotInfo){
		return snapShotInfo.getProgress().getprogress();
	}
	
	/**
	 * Rebuilds the view details panel for the selected snapshot.
	 */
	public void updateViewPanel(){ 
		// Rebuilds the view details for the selected row; when the table has exactly one row, row
		// 0 is used even if nothing is selected, and with no rows the panel is only revalidated
		// and stays empty.
		viewSubPanel.removeAll();
		GridBagConstraints gbc = new GridBagConstraints();
		JLabel beLabel = new JLabel();
		viewSubPanel.removeAll();
		JLabel environmentLabel = new JLabel();
		
		if(manageTable.getRowCount() >0){
			int selectedRow = manageTable.getSelectedRow();
			
			if(manageTable.getRowCount() == 1)
			  selectedRow = 0;
			
			if(selectedRow>=0){
				MR_LD_PIT_INFO snapShotInfo = (MR_LD_PIT_INFO)manageTable.getValueAt(selectedRow, 0);
				// getViewInfo queries the device again, so the details reflect the current views
				// rather than those loaded at construction.
				m_viewInfo = getViewInfo(snapShotInfo);
							
				if(m_viewInfo != null){
					gbc.gridwidth = 1;
					gbc.gridx = 0; 
					gbc.gridy = 0;
					gbc.anchor = GridBagConstraints.NORTHWEST;
					gbc.insets = new Insets(5,10,5,5);
					JLabel viewNameV = new JLabel();					
					JLabel viewName = new JLabel(Resource.getString("LABEL_VIEW_NAME","View name"));					
					viewNameV.setText(new String(m_viewInfo.getParams().getViewName()).trim());
					gbc.gridx = 0;
		 	    	// gridy starts at 0 and is incremented before each pair, so the first
		 	    	// label/value pair lands in row 1 with labels in column 0 and values in column
		 	    	// 1.
		 	    	gbc.gridy++;
					viewSubPanel.add(viewName,gbc);
					gbc.gridx = 1;
					viewSubPanel.add(viewNameV,gbc);
					
					
					JLabel creationTime = new JLabel();
					JLabel creationTimeV = new JLabel();
					creationTime.setText(Resource.getString("PROPERTY_TIME_OF_CREATION", "Time of creation"));
					gbc.gridx = 0;
		 	    	gbc.gridy++;
					viewSubPanel.add(creationTime,gbc);
					creationTimeV.setText(getTimeStamp(m_viewInfo.getParams().getViewCreationTime()).toString());
					gbc.gridx = 1;
					viewSubPanel.add(creationTimeV,gbc);

					JLabel state = new JLabel();
					JLabel stateV = new JLabel();
					state.setText(Resource.getString("STATUS", "Status"));
					gbc.gridx = 0;
		 	    	gbc.gridy++;
					viewSubPanel.add(state,gbc);
					stateV.setText(getViewState(m_viewInfo));
					gbc.gridx = 1;
					viewSubPanel.add(stateV,gbc);

					JLabel snapshotName = new JLabel();
					JLabel snapshotNameV = new JLabel();
					snapshotName.setText(Resource.getString("SNAP_NAME", "Snapshot Name"));
					gbc.gridx = 0;
		 	    	gbc.gridy++;
					snapshotNameV.setText(beLabel.getText());
					gbc.gridx = 1;
					
					JLabel snapshotDate = new JLabel();
					JLabel snapshotDateV = new JLabel();
					snapshotDate.setText(Resource.getString("SCD", "Snapshot Creation Date"));
					gbc.gridx = 0;
		 	    	gbc.gridy++;
					gbc.gridx = 1;
					snapshotDateV.setText(environmentLabel.getText());
					
					JLabel ldriveId = new JLabel();
					JLabel ldriveIdV = new JLabel();
					ldriveId.setText(Resource.getString("TARGET_ID", "Target ID"));
					gbc.gridx = 0;
		 	    	gbc.gridy++;
					viewSubPanel.add(ldriveId,gbc);
					ldriveIdV.setText(m_viewInfo.getParams().getViewTargetId()+"");
					gbc.gridx = 1;
					viewSubPanel.add(ldriveIdV,gbc);
					
		
					JLabel osDiskName = new JLabel();
					JLabel osDiskNameV = new JLabel();
					osDiskName.setText(Resource.getString("PROPERTY_OS_DISK_NAME", "OS disk name"));
					gbc.gridx = 0;
		 	    	gbc.gridy++;
					viewSubPanel.add(osDiskName,gbc);
					byte[] osName;
					
					String x = " ";
					try{
					    // Any exception while reading the OS disk name leaves x null, and the
					    // value label is then set to an empty string.
					    osName = (m_helper.getOSDiskName((short)m_viewInfo.getParams().getViewTargetId()));
					    x = (new String( osName ).trim())+""; 
					}catch(Exception e){
						x = null;
					}

					if(x != null)
						osDiskNameV.setText(x);
					else
						osDiskNameV.setText("");
					gbc.gridx = 1;
					viewSubPanel.add(osDiskNameV,gbc);
					
					JLabel accesspolicy = new JLabel();
					JLabel accesspolicyV = new JLabel();
					accesspolicy.setText(Resource.getString("PROPERTY_ACCESSPOLICY_TEXT", "Access Policy"));
					gbc.gridx = 0;
		 	    	gbc.gridy++;
					viewSubPanel.add(accesspolicy,gbc);
					// Only access policy 0 gets a caption; other values leave the value label
					// empty.
					if(m_viewInfo.getParams().getAccessPolicy() == 0) {
						accesspolicyV.setText(Resource.getString("LD_ACCESS_RDWRITE","Read Write"));
					}
					gbc.gridx = 1;
					viewSubPanel.add(accesspolicyV,gbc);
					
					JLabel totalcapacity = new JLabel();
					JLabel totalcapacityV = new JLabel();
					totalcapacity.setText(Resource.getString("PROPERTY_TOTAL_CAPACITY_TEXT", "Total Capacity"));
					gbc.gridx = 0;
		 	    	gbc.gridy++;
					viewSubPanel.add(totalcapacity,gbc);
					totalcapacityV.setText((KernelConstants.getConvertedSize(m_viewInfo.getParams().getViewSize())) +"");
					gbc.gridx = 1;
					viewSubPanel.add(totalcapacityV,gbc);
					
					JLabel capacityUsed = new JLabel();
					JLabel capacityUsedV = new JLabel();
					capacityUsed.setText(Resource.getString("CAPACITY_USED", "Capacity used"));
					gbc.gridx = 0;
		 	    	gbc.gridy++;
					viewSubPanel.add(capacityUsed,gbc);
					// Capacity used is capacityUsed × 100 / 65535 percent of the view size; for
					// 13107 and a view size of 1000 that is 20 percent, so 200 is used and 800
					// remains.
					double capUsed = ((m_viewInfo.getCapacityUsed()*100.0)/65535.0) *( m_viewInfo.getParams().getViewSize());
					capUsed = capUsed/100;
					capacityUsedV.setText((KernelConstants.getConvertedSize(capUsed)) +"");
					gbc.gridx = 1;
					viewSubPanel.add(capacityUsedV,gbc);
					
					JLabel capacityRem = new JLabel();
					JLabel capacityRemV = new JLabel();
					capacityRem.setText(Resource.getString("CAPACITY_REMAINING", "Capacity remaining"));
					gbc.gridx = 0;
		 	    	gbc.gridy++;
					viewSubPanel.add(capacityRem,gbc);
					capacityRemV.setText((KernelConstants.getConvertedSize(m_viewInfo.getParams().getViewSize() - capUsed)) +"");
					gbc.gridx = 1;
					viewSubPanel.add(capacityRemV,gbc);
				
					// In view-only mode the shared delete-view button is disabled before being
					// added to the rebuilt panel.
					if(isViewOnly)
						deleteViewButton.setEnabled(false);				
				
		    		gbc.gridy++;
					viewSubPanel.add(deleteViewButton,gbc);
				}else{
					// No view on the selected snapshot: getViewInfoForAllPits returns the name of
					// another snapshot of this drive that has a view, and when one exists both
					// messages are shown and the create-view button is disabled.
					String viewName = getViewInfoForAllPits();
					String crView[] = {null,null};
					crView = Resource.getResourceMnemonic(Resource.getString("CREATE_VIEW_TEXT","Create View"));
					createViewButton = new JButton(crView[0]);					
					if(crView.length==2)
						createViewButton.setMnemonic(crView[1].charAt(0));
					
					if(viewName != null && !viewName.equals("")){
						gbc.gridx = 0; 
						gbc.gridy = 0;
						JLabel vi = new JLabel();
						vi.setText(Resource.getString("NO_VIEW_LABEL_TEXT", "There is no view for")+" "+new String(snapShotInfo.getParams().getPITName()).trim().toString());
						viewSubPanel.add(vi,gbc);
						gbc.gridy++;
						JLabel vie = new JLabel();
						vie.setText(Resource.getString("DELETE_VIEW_LABEL_TEXT", "There is no view for")+" "+viewName);
						viewSubPanel.add(vie,gbc);						
						gbc.gridy++;
						viewSubPanel.add(createViewButton,gbc);
						createViewButton.setEnabled(false);
					}else{					
						gbc.gridx = 0; 
						gbc.gridy = 0;
						JLabel vi = new JLabel();
						vi.setText(Resource.getString("NO_VIEW_LABEL_TEXT", "There is no view for")+" "+new String(snapShotInfo.getParams().getPITName()).trim().toString());
						viewSubPanel.add(vi,gbc);
						gbc.gridy++;
						viewSubPanel.add(createViewButton,gbc);
						
						// Whatever these checks set, the enabled state is decided afterwards by
						// the view count from getSnapshotInformation: enabled only when it is 0.
						if(!isViewOnly && ((SASLogicalDrive)m_helper.getDeviceObject()).getInformation().getldConfig().getparams().getstate() != 0) {
							if(!isViewOnly && ((SASLogicalDrive)m_helper.getDeviceObject()).getInformation().getldConfig().getparams().getstate() == 0) {
								createViewButton.setEnabled(true);
							}
						}else {
							createViewButton.setEnabled(false);
						}					
						if(((SASLogicalDrive)m_helper.getDeviceObject()).getSnapshotInformation().getNumViews()==0) { 
							createViewButton.setEnabled(true);
						}else {
							createViewButton.setEnabled(false);
						}
					}
					// A new button and listener are created on each rebuild; the listener opens
					// CreateViewDialog for the selected snapshot with the repository drive from
					// getRepository.
					createViewButton.addActionListener(new ActionListener() {									
						public void actionPerformed(ActionEvent e) {		
							int selRowId = manageTable.getSelectedRow();
							
							if(selRowId == -1){										
								Icon icon = UIManager.getIcon("OptionPane.warningIcon");
								JOptionPane.showMessageDialog(null,
										Resource.getString("SELECT_SNAPSHOT_TEXT","Please select a Snapshot from the Snapshots List."),
										Resource.getString("LDRIVE_OPERATION_MANAGE_SNAPSHOT_TITLE"),
										JOptionPane.ERROR_MESSAGE, icon);
							} else {
								MR_LD_PIT_INFO snapShotInfo =  (MR_LD_PIT_INFO)manageTable.getValueAt(selRowId,0);								
								CreateViewDialog viewDialog = new CreateViewDialog(m_helper,snapShotInfo,getRepository());
								
							}
						}
					});
				}			
			}
			
			viewPanel.revalidate();
			viewPanel.repaint();	
		}else {
			viewPanel.revalidate();
			viewPanel.repaint();
		}
	}
	
	/**
	 * Returns the status text of a view.
	 */
	public String getViewState(MR_LD_VIEW_INFO viewInfo){
		// Same code-to-text mapping as getStatus, applied to a view's status; unknown codes return
		// null.
		byte status = viewInfo.getStatus();	
	
		if(status == 2){
			return Resource.getString("LDRIVE_STATE_DEGRADED", "Degraded");
		}
		else if(status == 0){
			return Resource.getString("LDRIVE_STATE_OFFLINE", "Offline");
		}
		else if(status == 1){
			return Resource.getString("LDRIVE_STATE_PARTDERGRADED", "Partially Degraded");
	
		}
		else if(status	== 3){
			return Resource.getString("LDRIVE_STATE_OPTIMAL", "Optimal");
		}
		
		return null;
	}


	/**
	 * Returns the view on the given snapshot, or null if there is none.
	 */
	public MR_LD_VIEW_INFO getViewInfo(MR_LD_PIT_INFO snapShotInfo){

		m_allLDSPitInfo =  ((SASLogicalDrive)m_helper.getDeviceObject()).getSnapshotInfo((byte)((SASLogicalDrive)m_helper.getDeviceObject()).getID());
		// The query names this drive, so the first (only) snapshot info entry is its own.
		MR_LD_VIEW_INFO vi[]  = m_allLDSPitInfo.getSnapshotInfo()[0].getViewInfo();
		
		// A null view list means no views at all; otherwise the first view whose snapshot creation
		// time matches to the second is returned.
		if(vi == null)
			return null;
		
			for(int i=0; i<vi.length; i++){
			MR_TIME_STAMP temp = vi[i].getParams().getPITCreationTime();
				if(isEqual(vi[i].getParams().getPITCreationTime(), snapShotInfo.getParams().getPITCreationTime())){
				return vi[i]; 
			}else{
				continue;
			}
		}
		return null;
	}

	/**
	 * Returns the name of the snapshot of this drive that has a view, or null if none has.
	 */
	public String getViewInfoForAllPits(){
		// Reloads the reply, then checks snapshots in the order getPITInfo returns them against
		// every view, returning the trimmed name of the first snapshot that has a view; getPITInfo
		// here also refreshes m_allLDSPitInfo and m_snapshotInfo.
		m_allLDSPitInfo =  ((SASLogicalDrive)m_helper.getDeviceObject()).getSnapshotInfo((byte)((SASLogicalDrive)m_helper.getDeviceObject()).getID());
		MR_LD_VIEW_INFO vi[]  = m_allLDSPitInfo.getSnapshotInfo()[0].getViewInfo();
		if(vi == null)
			return null;
			
		MR_LD_PIT_INFO holdSnapShotInfo[] = getPITInfo();
		
		for(MR_LD_PIT_INFO snapShotInfo: holdSnapShotInfo ) {
			for(int i=0; i<vi.length; i++){
				MR_TIME_STAMP temp = vi[i].getParams().getPITCreationTime();
				if(isEqual(vi[i].getParams().getPITCreationTime(), snapShotInfo.getParams().getPITCreationTime())){
					return new String(snapShotInfo.getParams().getPITName()).trim().toString();
				}else{
				continue;
				}
			}
		}
		
		return null;
	}
	
	/**
	 * Overrides update method.
	 *
	 * @see 	java.util.Observer#update(java.util.Observable, java.lang.Object)
	 */
	public void update(Observable o, Object arg) {
		
		// if an event has appended to the notification queue
		//	now we have to check the event code and take appropriate action
		NotifyObject notifyObj = (NotifyObject) arg;
		// The notify code is reduced by a fixed offset, and the remaining value is compared with
		// the case labels below; unknown values fall to the default and do nothing.
		int iNotifyCode = notifyObj.getNotifyCode()-1056768;
		MR_EVT_DETAIL eventObj = (MR_EVT_DETAIL)notifyObj.getNotifyObject();
		
		if(eventObj != null)
			System.out.println("PIT related AEN Received: "+new String(eventObj.getdescription()).trim());
		
		System.out.println("eventCode "+iNotifyCode);
		
		// Exceptions from any case are caught and dropped silently, so a failed refresh leaves the
		// dialog as it was.
		try {			
			switch(iNotifyCode) {
			
				// After a row is added at the top, selecting row 0 shows the new snapshot and,
				// through the selection listener, rebuilds the view panel.
				case 349:
					addRow();
					manageTable.changeSelection(0,0,false,false);
					break;
				// After deleteRow removes the bottom row, selecting row 0 refreshes the view panel
				// for the newest snapshot.
				case 350:
					deleteRow();
					manageTable.changeSelection(0,0,false,false);
					break;
				// Both codes only rebuild the view details for the current selection.
				case 351:
				case 352:
					updateViewPanel();
					break;
				case 380:		// Scheduled snapshot modes
				case 381:	
					MR_SNAPSHOT_SCHEDULE_PROPERTIES prop = ((SASLogicalDrive)m_helper.getDeviceObject()).getSnapshotInformation().getSchedProp();
					// Frequency 0 disables all three schedule buttons; a nonzero frequency
					// re-enables only the delete-schedule button, leaving the edit and pause
					// buttons as they were.
					if(prop.getExecFreq() == 0) {
						l_nextSnapInfo.setText(Resource.getString("NEXT_SNAP_TEXT","Next snapshot: ") + Resource.getString("NO_SCHED", "None schedule"));
						editSnapScheduleButton.setEnabled(false);
						pauseButton.setEnabled(false);
						m_deleteScheduleButton.setEnabled(false);
					} else {
						l_nextSnapInfo.setText(Resource.getString("NEXT_SNAP_TEXT","Next snapshot: ") + KernelConstants.getTimeText(KernelConstants.getTimeStamp(prop.getNextExec())));
						m_deleteScheduleButton.setEnabled(true);
					}
					
					JLabel dummy = null;
					// The caption follows the new schedule state in the same way as in buildUI,
					// reusing the existing button.
					if(prop.getState() == 1) {
						String[] pauseButtonStr = {null,null};
						pauseButtonStr = Resource.getResourceMnemonic(Resource.getString("PAUSE_BUTTON"));
						pauseButton.setText(pauseButtonStr[0]);
						if(pauseButtonStr.length==2) {
							pauseButton.setMnemonic(pauseButtonStr[1].charAt(0));
						}
					} else { //paused already
						String[] resumeButtonStr = {null,null};
						resumeButtonStr = Resource.getResourceMnemonic(Resource.getString("RESUME_TEXT"));
						pauseButton.setText(resumeButtonStr[0]);
						if(resumeButtonStr.length==2) {
							pauseButton.setMnemonic(resumeButtonStr[1].charAt(0));
						}
					}
					break;
				default:
					break;
			}
		} catch(Exception e) {
			
		}
		
	}
	
	/**
	 * Adds the newest snapshot as the first table row.
	 */
	public void addRow(){  
		try {
			// Reloads the snapshot list and takes its last element as the newest; when the list is
			// null or empty the exception is printed and no row is added.
			m_allPitInfo =	getPITInfo();
			MR_LD_PIT_INFO snapInfo = m_allPitInfo[m_allPitInfo.length - 1];
			StringBuffer timeBuff = getTimeStamp(snapInfo.getParams().getPITCreationTime()); 
			String time = ""; 
			
			String status = "";
			status = getStatus(snapInfo);
			String rollBack = "";
			if(snapInfo.getState() == 1) {
				rollBack = status + "("+Resource.getString("ROLLBACK_TEXT","Rolling back")+")";
				status = rollBack;
			} else {
				status = status;
			}
			
			// Same capacity arithmetic as in buildUI: the percentage is truncated to a whole
			// number before it is multiplied by the size from entry 0 and divided by 100.
			double statusDbl = snapInfo.getCapacityUsed()*100.0;
			double usedStat = statusDbl / 65535;
			long d = m_allLDSPitInfo.getSnapshotInfo()[0].getParams().getSize();
			long c =  (long)usedStat * d;
			c = (c/100);
			String capacity = KernelConstants.getConvertedSize(c) +"";
			
			tableModel.insertRow(0,new Object[]{snapInfo,timeBuff.toString(),status,capacity});
			// Re-enables delete once at least one snapshot exists, undoing the disabled state set
			// when the list was empty.
			if(m_allPitInfo.length > 0){
				deleteSnapButton.setEnabled(true);
			}
			
			manageTable.revalidate();
			manageTable.repaint();
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
		
	/**
	 * Removes the oldest snapshot row from the table.
	 */
	public void deleteRow() {
		// Reloads the list first so that the button checks below use the count after the deletion.
		m_allPitInfo =  getPITInfo();
		
		// A row is removed only when some row is selected; the removed row is the bottom one,
		// which holds the oldest snapshot because rows are inserted at the top.
		if(manageTable.getSelectedRow() != -1){
			try {
				System.out.println("going to delete row");
				int rowId = manageTable.getRowCount() - 1 ;
				System.out.println("manageTable.getSelectedRow() " +manageTable.getSelectedRow());
				System.out.println("rowId "+ rowId);
				tableModel.removeRow(rowId);
				// fireTableDataChanged clears the selection, which update restores by selecting
				// row 0.
				tableModel.fireTableDataChanged();
				System.out.println("after deleting the row");
			}catch(Exception e) {
				e.printStackTrace();
			}
		}

		// Same rule as in buildUI: 8 snapshots with automatic deletion disabled disable create,
		// otherwise an empty list disables delete.
		if(ldProp.getdisableAutoDeleteOldestPIT() == 1 && m_allPitInfo.length ==  8 ) {
			createSnapButton.setEnabled(false);
		} else {
			if(m_allPitInfo.length <= 0) {
				deleteSnapButton.setEnabled(false);
			}
		}
		
		// Fewer than 8 table rows re-enables create whatever the branch above decided.
		if(manageTable.getRowCount() < 8) {
			createSnapButton.setEnabled(true);
		}
			
		manageTable.revalidate();
		manageTable.repaint();	
	}
		
	/**
	 * Returns a default snapshot name built from the controller time.
	 */
	public String getDefaultName(){		
		// Builds the name from the controller's time without zero padding; hour 9, minute 5 and
		// second 7 give SNAP_9:5:7.
		MR_TIME_STAMP time = ((SASAdapter)((SASLogicalDrive)(m_helper.getDeviceObject())).parent()).getCtrlTime();		
		return ("SNAP"+"_"+time.gethour()+":"+time.getmin()+":"+time.getsec());
	}
	
	/**
	 * Returns the helper of the snapshot repository drive.
	 */
	public LogicalDriveHelper getRepository(){
	
		// Returns null while no snapshot list is loaded; otherwise it finds the drive helper whose
		// ID equals the snapshot target id in entry 0 of the last reply, or null if no drive
		// matches.
		if(m_allPitInfo == null)
			return null;
		
		byte targetIDforSnapshot = m_allLDSPitInfo.getSnapshotInfo()[0].getParams().getTargetIDforSnapshot();		
		LogicalDriveHelper[] lds = ((AdapterHelper)	m_helper.getParent()).getLogicalDrives();		
		for(byte Loop=0; Loop<lds.length; Loop++) {
				if(targetIDforSnapshot == ((SASLogicalDrive)lds[Loop].getDeviceObject()).getID()){				
					return lds[Loop];
				}
		}		
		return null;
	}
	
	/**
	 * Formats a time stamp as HTML text in 12-hour format.
	 */
	public StringBuffer getTimeStamp(MR_TIME_STAMP time) {
		// Produces html text of year, zero-padded month and day, then 12-hour time without
		// seconds; month 3, day 5, hour 13 and minute 7 give 03-05 01:07 PM after the year.
		StringBuffer temp = new StringBuffer("<html>");		
		
		temp.append(time.getyear()+"-");
			
		if(time.getmonth() <= 9) {
			temp.append("0"+time.getmonth()+"-");
		}else {
			temp.append(time.getmonth()+"-");
		}

		if(time.getday() <= 9) {
			temp.append("0"+time.getday()+" ");
		}else {
			temp.append(time.getday()+" ");
		}

		// Hour 0 is shown as 12 and counts as AM because 0 / 12 is 0; hour 12 also shows 12
		// because 12 % 12 is 0, and is PM because 12 / 12 is 1.
		if(time.gethour() == 0) {
			temp.append("12:");
		}else {
			if(((time.gethour())%12) <= 9 && (time.gethour()%12) != 0){
				temp.append("0"+(time.gethour()%12)+":");
			}else {
				temp.append(((time.gethour()%12) == 0 ? 12 : time.gethour()%12)+":");
			}
		}

		if(time.getmin() <= 9) {
			temp.append("0"+time.getmin());
		}else {
			temp.append(time.getmin());
		}
		
		if(time.gethour()/12 == 0)
			temp.append(" AM</html>");
		else
			temp.append(" PM</html>");
		
		return temp;
	}

	/**
	 * Renders column 0 by casting the stored value to MR_LD_PIT_INFO and showing its trimmed name
	 * as text and tooltip, in the table's normal or selection colors.
	 */
	class ManageSnapshotCellRenderer  extends DefaultTableCellRenderer {
		
		public ManageSnapshotCellRenderer(){
			
			super();
		}
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column){		
			
			// A new opaque label is returned for each cell so the background colors set below are
			// painted.
			JLabel retlbl = new JLabel();
		 	String temp = "";
		 	MR_LD_PIT_INFO snapShotInfo = (MR_LD_PIT_INFO)value; 
			temp = new String(snapShotInfo.getParams().getPITName()).trim().toString();

			retlbl.setText(temp);
			retlbl.setOpaque(true);
			retlbl.setBackground(table.getBackground());
			retlbl.setForeground(table.getForeground());
			retlbl.setToolTipText(temp);
				
			if(isSelected) {
				retlbl.setBackground(table.getSelectionBackground());
				retlbl.setForeground(table.getSelectionForeground());
			}
			setHorizontalAlignment(DefaultTableCellRenderer.CENTER);		
			return retlbl;
		}
	}
	/**
	 * Rebuilds the view panel when the row selection changes; events from the column selection
	 * model are ignored, and adjusting events are handled like final ones.
	 */
	class SelectionListener implements ListSelectionListener{
		JTable table;
		
		SelectionListener(JTable table){
				this.table = table;
		}
		public void valueChanged(ListSelectionEvent event){
			if(event.getSource() == table.getSelectionModel() && table.getRowSelectionAllowed()){
				updateViewPanel();
			}
		}
	}
	/**
	 * Modal dialog asking for a snapshot name; the constructor builds and shows it, and Enter in
	 * the name field or the OK button both send createSnapshot, while the new row arrives later
	 * through update.
	 */
	class CreateSnapshot extends VivaldiBaseDialog {
					
		public CreateSnapshot(){
			
			buildCreateSnapshotUI();
			
		}
	
		
		/**
		 * Builds and shows the create snapshot dialog.
		 */
		public void buildCreateSnapshotUI() {
			
			JPanel mainPanel = new JPanel();
			JLabel descriptionLabel = null;
			GridBagConstraints gbc = new GridBagConstraints();			
			mainPanel.setLayout(new GridBagLayout());
			gbc.gridx = 0;
			gbc.gridy = 0;
			gbc.anchor = GridBagConstraints.NORTHWEST;
			gbc.insets = new Insets(10,10,10,10);
			String title = Resource.getString("LDRIVE_OPERATION_CREATE_SNAPSHOT_SINGLE_TITLE","Create Snapshot");
			JLabel snapNameLabel = new JLabel();
			String snapName[] = null;
			snapName = Resource.getResourceMnemonic(Resource.getString("LDDRIVE_OPERATION_SNAPSHOT_NAME_TEXT",
					"(S)napshot name:"));
			snapNameLabel.setText(snapName[0]);
			if(snapName.length == 2) {
				snapNameLabel.setDisplayedMnemonic(snapName[1].charAt(0));
			}
			mainPanel.add(snapNameLabel, gbc);
			gbc.gridy++;
			// The default name is filled in and fully selected so typing replaces it.
			snapshotNameTextField.setText(getDefaultName());
			snapshotNameTextField.setCaretPosition(0);
			snapshotNameTextField.setSelectionStart(0);
			snapshotNameTextField.setSelectionEnd(snapshotNameTextField.getText().length());

			mainPanel.add(snapshotNameTextField,gbc);
			snapNameLabel.setLabelFor(snapshotNameTextField);	
			// The name field is shared across dialogs, so listeners left by earlier dialogs are
			// removed first; otherwise Enter would also run their handlers.
			for(ActionListener al : snapshotNameTextField.getActionListeners())
				snapshotNameTextField.removeActionListener(al);
			
			snapshotNameTextField.addActionListener(new ActionListener() {
				
				public void actionPerformed(ActionEvent arg0) {
					System.out.println("in snapshotNameTextField.addActionListener");
					// An empty name shows a warning and keeps the dialog open.
					if(snapshotNameTextField.getText().length() == 0) {
						JOptionPane.showConfirmDialog(VivaldiStartupDialog.mainScreen, 
								Resource.getString("SNAPSHOT_NAME_MANDATORY_MESSAGE", "You cannot leave this field blank. Enter a snapshot name to proceed."),
								Resource.getString("SNAPSHOT_NAME_MANDATORY", "Enter Snapshot Name - Mandatory"), 
								JOptionPane.DEFAULT_OPTION, 
								JOptionPane.WARNING_MESSAGE);
						return;
						
					}
					
					// With automatic deletion enabled and 8 snapshots present, creating a snapshot
					// removes the oldest, so the user must confirm first; cancelling keeps the
					// dialog open.
					if(ldProp.getdisableAutoDeleteOldestPIT() == 0 && m_allPitInfo.length ==  8 ) {
						String title = Resource.getString("CREATE_SNAPSHOT_TITLE","Create Snapshot");
						StringBuffer cSnapshot = new StringBuffer(Resource.getString("CONFIRM_CREATE_SNAPSHOT", " <html>You have chosen to Create a Snapshot. This operation" +
								"<br>will delete the Oldest Snapshot." +
								"<br><br>Are you sure you want to delete the Snapshot?</html>"));				
						if(!CustomMsgBox.confirmWithCheck(VivaldiStartupDialog.mainScreen, title,cSnapshot.toString())) {
							return;
						}					
					}
					
					byte[] nameBuffer = null;					
				    byte[] bufferId = new byte[16];
					// The name is sent as bytes in the platform default charset, with no length
					// check here.
					nameBuffer = snapshotNameTextField.getText().getBytes();
					
					((SASLogicalDrive)m_helper.getDeviceObject()).createSnapshot((byte)1, nameBuffer);
					dispose();
				}
			});

			JPanel buttonPanel = new JPanel(new GridLayout(1, 2, 10, 10));		
			String button1Caption[] = {null,null};
			button1Caption = Resource.getResourceMnemonic(Resource.getString("ABOUT_OKBUTTON_TEXT","OK"));
			JButton okButton = new JButton(button1Caption[0]);		
			buttonPanel.add(okButton);		
			okButton.addActionListener(new ActionListener() {			
				public void actionPerformed(ActionEvent e) {
					if(snapshotNameTextField.getText().length() == 0) {
						JOptionPane.showConfirmDialog(VivaldiStartupDialog.mainScreen, 
								Resource.getString("SNAPSHOT_NAME_MANDATORY_MESSAGE", "You cannot leave this field blank. Enter a snapshot name to proceed."),
								Resource.getString("SNAPSHOT_NAME_MANDATORY", "Enter Snapshot Name - Mandatory"), 
								JOptionPane.DEFAULT_OPTION, 
								JOptionPane.WARNING_MESSAGE);
						return;
						
					}
		
					// Same empty-name and 8-snapshot checks as the Enter handler on the name
					// field.
					if(ldProp.getdisableAutoDeleteOldestPIT() == 0 && m_allPitInfo.length ==  8 ) {
						String title = Resource.getString("CREATE_SNAPSHOT_TITLE","Create Snapshot");
						StringBuffer cSnapshot = new StringBuffer(Resource.getString("CONFIRM_CREATE_SNAPSHOT", " <html>You have chosen to Create a Snapshot. This operation" +
								"<br>will delete the Oldest Snapshot." +
								"<br><br>Are you sure you want to delete the Snapshot?</html>"));				
						if(!CustomMsgBox.confirmWithCheck(VivaldiStartupDialog.mainScreen, title,cSnapshot.toString())) {
							return;
						}					
					}
					byte[] nameBuffer = null;					
				    byte[] bufferId = new byte[16];
					nameBuffer = snapshotNameTextField.getText().getBytes();
					
					((SASLogicalDrive)m_helper.getDeviceObject()).createSnapshot((byte)1, nameBuffer);
					dispose();
				}
			});
				
			String button2Caption[] = {null,null};
			button2Caption = Resource.getResourceMnemonic(Resource.getString("BUTTON_CLOSE","Cancel"));
			JButton cancelButton = new JButton(button2Caption[0]);		
			cancelButton.addActionListener(new ActionListener() {			
				public void actionPerformed(ActionEvent e) {
					// The dialog closes only when warningDialog returns true.
					if(warningDialog()){											
						dispose();					
					}											
				}
			});					
			buttonPanel.add(cancelButton);
			// Places the button panel below the name field; the empty rows in between take no
			// space.
			gbc.gridy = gbc.gridy + 5;
			gbc.gridx = 1;			
			gbc.anchor = GridBagConstraints.CENTER;
			gbc.insets = new Insets(0,0,10,0);			
			mainPanel.add(buttonPanel,gbc);
			
			add(mainPanel,BorderLayout.WEST);
			setTitle(title);
			setModal(true);
			setResizable(false);
			pack();			
			
			// Centering of the info dialog
			GUIUtils.centerDialogOnScreen(this);
			setVisible(true);
		}					
	}
	
	private class TextHandler implements ActionListener {
		
		/* (non-Javadoc)
		 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
		 */
		public void actionPerformed(ActionEvent e) {
			if (e.getSource().toString().length()>15){
								
			}
		}
	}
}
