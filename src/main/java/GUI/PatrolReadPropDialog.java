/*
 * Builds and shows a modal dialog that reads a controller's patrol read properties, lets the user
 * edit them, and writes them back. The constructor issues the read, lays out the mode,
 * concurrency, drive-inclusion, interval and schedule controls seeded from the result, attaches
 * the listeners, and then shows itself, so construction returns only after the dialog closes.
 * Virtual drives move between an available list and an included list, and a single selection is
 * widened to its whole drive group when the user agrees. On OK the properties are read again, the
 * edited fields are set and written, and a start is issued when it is requested and the checks in
 * checkIfPatrolReadCanRun and checkIncludedDGPDs allow it.
 */
package GUI;

import GUIHelper.AdapterHelper;
import GUIHelper.ArrayHelper;
import GUIHelper.LogicalDriveHelper;
import GUIHelper.PhysicalDriveHelper;

import RalviNex.LibraryAPI.StoreLib.MR_PR_PROPERTIES;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASLogical.SASLogicalDrive;
import RalviNex.SASPhysical.SASPhysicalDrive;

import Utils.CustomMsgBox;
import Utils.GUIUtils;
import Utils.Resource;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

public class PatrolReadPropDialog extends VivaldiBaseDialog 
{
	/**
	 * The mode combo indices 0, 1 and 2 are Automatic, Manual and Disable, and they match the
	 * controller opMode value the combo is seeded from. The interval combo indices 0 to 3 stand
	 * for hourly, daily, weekly and monthly execFreq values.
	 */
	private javax.swing.JComboBox opModeCombo, intervalCombo;
	/**
	 * prDay is refilled by prMonthListener whenever the month changes. prTime holds 24 entries, AM
	 * then PM, so an index above 11 means PM.
	 */
	private javax.swing.JComboBox prMonth,prDay,prYear,prTime;
	/**
	 * Bounded by the controller's PD count; its value is written as maxPD, and prNoLimitShownAs is
	 * mapped back to -1.
	 */
	private javax.swing.JSpinner maxPDSpinner;
	private javax.swing.JSpinner hourSpinner;
	private javax.swing.JSpinner minutesSpinner;
	/**
	 * Each model wraps one of the two helper lists below; after every change to a list,
	 * updateModel is called with that list so its table shows the new contents.
	 */
	private ConfiguredDriveTableModel m_availableVDArrayTableModel= null;
	private ConfiguredDriveTableModel m_includedVDArrayTableModel= null;
	private javax.swing.JTable availableVDArrayTable= new javax.swing.JTable();
	private javax.swing.JTable includedVDArrayTable= new javax.swing.JTable();
	/**
	 * Drives start in availableVDHelperList and move between the two lists; on save, every drive
	 * still in availableVDHelperList is sent as excluded.
	 */
	private ArrayList<LogicalDriveHelper> includedVDHelperList= new ArrayList<LogicalDriveHelper>();
	private ArrayList<LogicalDriveHelper> availableVDHelperList= new ArrayList<LogicalDriveHelper>();
	private javax.swing.JCheckBox performDrvChkCheckbox =new javax.swing.JCheckBox();
	private javax.swing.JCheckBox nonStopPatrolCheckbox= new javax.swing.JCheckBox();
	private javax.swing.JButton m_addButton= new javax.swing.JButton();
	private javax.swing.JButton m_addAllButton= new javax.swing.JButton();
	private javax.swing.JButton m_removeButton= new javax.swing.JButton();
	private javax.swing.JButton m_removeAllButton= new javax.swing.JButton();
	private javax.swing.JButton m_okButton= new javax.swing.JButton();
	/**
	 * Set in the constructor when any global or dedicated spare exists; setOKbuttonStatus then
	 * leaves OK enabled even when no drive is included.
	 */
	private boolean okButtonFlag= false;
	private AdapterHelper m_AdapterHelper;
	/**
	 * True when the status state read in the constructor is 1 or 2; while it is true, the start
	 * checkbox stays disabled.
	 */
	private boolean prRunning= false;
	/**
	 * Interval in seconds as read from the controller; it is only used to seed the interval
	 * controls.
	 */
	private int execFreq;
	/**
	 * Becomes true as soon as any drive group reports dedicated spares.
	 */
	private boolean isDHSpresent= false;
	/**
	 * When true, the spinner may reach the full PD count rather than one less.
	 */
	private boolean m_controllerisSWR=false;
	/**
	 * Drive group summary built by checkIncludedDGPDs and shown in the "started" message.
	 */
	private String PRDGStartOn="";
	/**
	 * Fills prDay with the day count of the chosen month; it is registered on prMonth in the
	 * constructor.
	 */
	private ItemListener prMonthListener = null;
	private ItemListener prContinuousListener = null;
	private ItemListener prOptionListener = null;
	/**
	 * Set by checkIncludedDGPDs when a reconstruction is found, which also stops the
	 * global-spare-only start path in the OK handler. It is reset at the start of every check.
	 */
	private boolean prStartBlocked = false;
	// the spinner value that stands for "no limit" (-1) when 255 is above its bound
	private int prNoLimitShownAs = -1;

	private boolean b_intervalCombo;
	private boolean b_prMonth;
	private boolean b_prDay;
	private boolean b_prYear;
	private boolean b_prTime;
	private boolean b_maxPDSpinner;
	private boolean b_nonStopPatrolCheckbox;
	private boolean b_performDrvChkCheckbox;
	private boolean b_m_addButton;
	private boolean b_m_addAllButton;
	private boolean b_m_removeButton;
	private boolean b_m_removeAllButton;
	private boolean b_availableVDArrayTable;
	private boolean b_includedVDArrayTable;
	private boolean b_m_okButton;
		
	/**
	 * The AdapterHelper passed in serves every read, write and status query the dialog makes, both
	 * here and from the listeners.
	 */
	public PatrolReadPropDialog(AdapterHelper m_AdapterHelper) {
 		
		this.m_AdapterHelper = m_AdapterHelper;
  
		OperationDetails opDetails;
		MR_PR_PROPERTIES patrolReadParam;
        
		//opcode 15 reads the patrol read properties
		opDetails = new OperationDetails(15,"","",null);
		// Every control below is seeded from this read; the result is cast to MR_PR_PROPERTIES and
		// used directly, so the read is expected to yield properties.
		m_AdapterHelper.issueOperation(opDetails);
        patrolReadParam = (MR_PR_PROPERTIES)opDetails.getParam();

		
		//Determining if controller is SWR controller
		if (m_AdapterHelper.isSWRController()){
			m_controllerisSWR = true;
		}
		
		//creating the main looking panel which will contain all the UI elements.
        JPanel panel = new JPanel();
        panel.setLayout (new GridBagLayout());
        //we are using gridbag layout for the overall panel to look it better ordered and aligned.
        GridBagConstraints c = new GridBagConstraints();
       
        String [] strArr= null;
        JLabel label;
        //creating the main/instructional label
        strArr= Resource.getResourceMnemonic(Resource.getString("PR_MODE_SELECT","Select patrol read (m)ode:"));
		label = new JLabel (strArr[0]);
		// strArr[0] is the label text; when a second element is returned, its first character
		// becomes the mnemonic.
		if (strArr.length== 2) label.setDisplayedMnemonic(strArr[1].charAt(0));
        //Creating combobox to select manual automatic Patrol read
        String[] PatrolOpModeStrings = { Resource.getString("TEXT_AUTOMATIC", "Automatic"),
    			Resource.getString("OPMODE_MANUAL", "Manual"),
    			Resource.getString("CTRL_OP_CC_OPTION_DISABLE", "Disable")};
		opModeCombo = new javax.swing.JComboBox(PatrolOpModeStrings);
        // The controller opMode is used directly as the index, so it must be 0, 1 or 2. The
        // listener is added after this call, so seeding the combo does not trigger it.
        opModeCombo.setSelectedIndex(patrolReadParam.getopMode());
        // Re-enables the controls that fit the chosen mode. It only runs after construction, by
        // which time maxPDSpinner and the schedule combos created further down exist.
        opModeCombo.addActionListener(
    	        new ActionListener () {
    	            public void actionPerformed (ActionEvent ae) {
    	            	// Manual disables the interval and non-stop controls. The start checkbox
    	            	// is re-checked unless a patrol read is running, and the date fields are
    	            	// enabled only when that checkbox ends up unchecked.
    	            	if(opModeCombo.getSelectedIndex()==1)
    	            	{
    	            		maxPDSpinner.setEnabled(true);
    	            		if(prRunning)
    	            			performDrvChkCheckbox.setEnabled(false);
    	            		else
    	            		{
    	            			performDrvChkCheckbox.setEnabled(true);
    	            			performDrvChkCheckbox.setSelected(true);
    	            		}
    	            		if (performDrvChkCheckbox.isSelected()) {
    	            			prMonth.setEnabled(false);
    	            			prDay.setEnabled(false);
    	            			prYear.setEnabled(false);
    	            			prTime.setEnabled(false);
    	            		}
    	            		else {
    	            			prMonth.setEnabled(true);
    	            			prDay.setEnabled(true);
    	            			prYear.setEnabled(true);
    	            			prTime.setEnabled(true);
    	            		}
    	            		intervalCombo.setEnabled(false);
    	            		nonStopPatrolCheckbox.setEnabled(false);
    	            		// setButtonStatus restores the transfer buttons that setEnabledFalse
    	            		// may have turned off, and setOKbuttonStatus derives OK again from the
    	            		// spares and the included list.
    	            		setButtonStatus();
    	            		setOKbuttonStatus();
    	            		
                    	}
    	            	else if( opModeCombo.getSelectedIndex()==2)
    	            	{
                            //Patrol Read Disable
    	            		setEnabledFalse();
    	            	}
    	            	else 
    	            	{
                            //Patrol Read Automatic
    	            		
    	            		maxPDSpinner.setEnabled(true);
    	            		// Automatic works as Manual does, but it also re-enables non-stop and
    	            		// enables the interval combo unless non-stop is checked.
    	            		if (prRunning) performDrvChkCheckbox.setEnabled(false);
    	            		else 
    	            		{
    	            			performDrvChkCheckbox.setEnabled(true);
    	            			performDrvChkCheckbox.setSelected(true);
    	            		}
    	            		if (performDrvChkCheckbox.isSelected()) {
    	            			prMonth.setEnabled(false);
    	            			prDay.setEnabled(false);
    	            			prYear.setEnabled(false);
    	            			prTime.setEnabled(false);
    	            		}
    	            		else {
    	            			prMonth.setEnabled(true);
    	            			prDay.setEnabled(true);
    	            			prYear.setEnabled(true);
    	            			prTime.setEnabled(true);
    	            		}	
    	            		
    	            		if (nonStopPatrolCheckbox.isSelected()){
    	            			intervalCombo.setEnabled(false);
    	            		} else {
    	            			intervalCombo.setEnabled(true);
    	            		}
    	            		nonStopPatrolCheckbox.setEnabled(true);
    	            		setButtonStatus();
    	            		setOKbuttonStatus();
    	            		
    	            	}
    	            }
    	        }
    	    );
		// Rows advance through c.gridy: mode label 0, combo 1, max PD label 2, spinner 3,
		// description 4, table labels 5, tables 6, interval panel 7, schedule panel 8, OK and
		// Cancel 9.
		c.anchor = GridBagConstraints.WEST;
		c.gridx = 0;
		c.gridy = 0;
		c.insets = new Insets (10,15,0,0);
		panel.add(label,c);
		c.gridy++;
		c.insets = new Insets (0,15,0,0);
		
		label.setLabelFor(opModeCombo);
		panel.add(opModeCombo,c);
		
		strArr= Resource.getResourceMnemonic(Resource.getString("PR_MAX_PD_LABEL", "Ma(x)imum number of Physical drives allowed for patrol read concurrently:"));
		label = new JLabel (strArr[0]);
		if (strArr.length== 2) label.setDisplayedMnemonic(strArr[1].charAt(0));
       
		//the spinner starts at the current value; if no value is defined (-1) we assume 255;
		int maxPDVal = 255;
		// -1 from the controller means no limit is set, shown as 255 or the spinner's upper bound if lower.
		if(patrolReadParam.getmaxPD()==-1)
			maxPDVal = 255;
		else
			maxPDVal = patrolReadParam.getmaxPD();
		// maxPDLimit equals the spinner's upper bound below. When the controller reports -1 and
		// 255 is above that bound, the spinner starts at the bound and prNoLimitShownAs remembers
		// it. For example, a non-SWR controller with 32 PDs gives a limit of 31, so -1 shows as 31
		// and saving 31 sends -1 again.
		short MaxPDNos = m_AdapterHelper.getAdapterInfo().getMaxPDs();
		int maxPDLimit = m_controllerisSWR ? MaxPDNos : MaxPDNos-1;
		// When 255 fits, prNoLimitShownAs stays -1, a value the spinner (minimum 1) never yields.
		// Saving 255 still sends -1, because (byte)255 is -1.
		if (patrolReadParam.getmaxPD()==-1 && maxPDVal > maxPDLimit)
			maxPDVal = prNoLimitShownAs = maxPDLimit;
		if (m_controllerisSWR){
			// SpinnerNumberModel throws IllegalArgumentException for a starting value outside [1,
			// bound], so a stored maxPD must lie in that range.
			maxPDSpinner = new JSpinner (new SpinnerNumberModel(maxPDVal,1,MaxPDNos,1));	
		} else {
			maxPDSpinner = new JSpinner (new SpinnerNumberModel(maxPDVal,1,MaxPDNos-1,1));
		}
		label.setLabelFor(maxPDSpinner);
		c.gridy++;
		c.insets = new Insets (10,15,0,0);
		panel.add(label,c);
		c.gridy++;
		c.insets = new Insets (0,15,0,0);
		panel.add(maxPDSpinner,c);
		
		//creating label for including concurrent patrol read tables
		strArr= Resource.getResourceMnemonic(Resource.getString("PR_VD_PD_DESC", "Include the Virtual drives for whose physical drives, patrol read should be performed:"));
		label = new JLabel (strArr[0]);
		if (strArr.length== 2) label.setDisplayedMnemonic(strArr[1].charAt(0));
		c.gridy++;
		c.insets = new Insets (10,15,0,0);
		panel.add(label,c);
	
		//creating label for List of Available table
		strArr= Resource.getResourceMnemonic(Resource.getString("PR_AVAILABLE", "Availa(b)le Virtual drives:"));
		JLabel availableLabel = new JLabel (strArr[0]);
		if (strArr.length== 2) availableLabel.setDisplayedMnemonic(strArr[1].charAt(0));
		c.gridy++;
		c.insets = new Insets (0,15,0,0);
		panel.add(availableLabel,c);
		//creating label for List of included table
		strArr= Resource.getResourceMnemonic(Resource.getString("PR_INCLUDED", "I(n)cluded Virtual drives:"));
		JLabel includedLabel = new JLabel (strArr[0]);
		if (strArr.length== 2) includedLabel.setDisplayedMnemonic(strArr[1].charAt(0));
		// Row 5 and column 2 place this label beside the available label, which the increments
		// above put on row 5.
		c.gridy = 5;
		c.gridx= 2;
		c.insets = new Insets (0,15,0,0);
		panel.add(includedLabel,c);

        //all virtual drives start in the available table
		LogicalDriveHelper[] ldHelpers = m_AdapterHelper.getLogicalDrives();
		
		// Every drive starts as available, so a save made without moving anything excludes all
		// drives.
		for (int i=0; i< ldHelpers.length; i++)
			availableVDHelperList.add(ldHelpers[i]);
			
		m_availableVDArrayTableModel = new ConfiguredDriveTableModel(availableVDHelperList);
		if(m_availableVDArrayTableModel!=null)
		{
			availableVDArrayTable.setModel(m_availableVDArrayTableModel);
		}
		availableVDArrayTable.setShowGrid(false);
		availableVDArrayTable.setCellSelectionEnabled (false);
		availableVDArrayTable.setRowSelectionAllowed(true);
		availableVDArrayTable.setColumnSelectionAllowed(false);
		availableVDArrayTable.setSelectionMode (javax.swing.ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		availableVDArrayTable.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_ALL_COLUMNS);
		availableVDArrayTable.setAutoscrolls(true);
		availableVDArrayTable.getTableHeader().setReorderingAllowed(false);
		// changeSelection with toggle true flips the selection of row 0. The listener is added
		// afterwards, so this does not enable Add.
		availableVDArrayTable.changeSelection(0, 0, true, false);
		//enabling tooltip renderer support for table.
		VDTableRenderer atr = new VDTableRenderer();
		availableVDArrayTable.setDefaultRenderer(LogicalDriveHelper.class,atr);
		availableVDArrayTable.getSelectionModel().addListSelectionListener(new availableVDArrayTableListSelectionListener());
		availableLabel.setLabelFor(availableVDArrayTable);

		//setting scroll pane for table
		JScrollPane availableVDArrayTableScrollPane= new JScrollPane(availableVDArrayTable, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		// Both tables get the same 300 by 125 preferred viewport; with setResizable(false), that
		// is their on-screen size.
		availableVDArrayTableScrollPane.setPreferredSize(new Dimension(300,125));
		c.gridy = 6;
		c.gridx= 0;
		c.insets = new Insets (0,15,0,10);
		panel.add(availableVDArrayTableScrollPane,c);
		
		//addpanel containing the buttons
		JPanel buttonPanel = new JPanel(new GridLayout( 4, 1, 0, 5 ));
		GridBagConstraints buttonLayoutcons= new GridBagConstraints();
		
		//creating the add button
		strArr= Resource.getResourceMnemonic(Resource.getString("PR_ADD", "(A)dd >"));
		m_addButton.setText(strArr[0]);
		if (strArr.length== 2) m_addButton.setMnemonic(strArr[1].charAt(0));
		// Add and Remove start disabled here, but setButtonStatus below sets them again from the
		// list sizes.
		m_addButton.setEnabled(false);
		buttonLayoutcons.gridx = 0;
		buttonLayoutcons.gridy = 0;
		buttonLayoutcons.anchor = GridBagConstraints.CENTER;
		buttonPanel.add(m_addButton, buttonLayoutcons);
		
		//creating the addAll button
		strArr= Resource.getResourceMnemonic(Resource.getString("PR_ADD_ALL", "A(d)d All >>"));
		m_addAllButton.setText(strArr[0]);
		if (strArr.length== 2) m_addAllButton.setMnemonic(strArr[1].charAt(0));
		buttonLayoutcons.gridx = 0;
		buttonLayoutcons.gridy = 1;
		buttonPanel.add(m_addAllButton, buttonLayoutcons);
		
		//creating the remove button
		strArr= Resource.getResourceMnemonic(Resource.getString("PR_REMOVE", "(R)emove <"));
		m_removeButton.setText(strArr[0]);
		if (strArr.length== 2) m_removeButton.setMnemonic(strArr[1].charAt(0));
		buttonLayoutcons.gridx = 0;
		buttonLayoutcons.gridy = 2;
		m_removeButton.setEnabled(false);
		buttonPanel.add(m_removeButton, buttonLayoutcons);
		
		//creating the remove All button
		strArr= Resource.getResourceMnemonic(Resource.getString("PR_REMOVE_ALL", "Remo(v)e All <<"));
		m_removeAllButton.setText(strArr[0]);
		if (strArr.length== 2) m_removeAllButton.setMnemonic(strArr[1].charAt(0));
		buttonLayoutcons.gridx = 0;
		buttonLayoutcons.gridy = 3;
		buttonPanel.add(m_removeAllButton, buttonLayoutcons);
	
		//checking if buttons needs to be enabled or not
		setButtonStatus();

		c.gridy = 6;
		c.gridx = 1;
		c.insets = new Insets (0,15,0,0);
		panel.add(buttonPanel,c);
		
		//creating included table 
		m_includedVDArrayTableModel = new ConfiguredDriveTableModel(includedVDHelperList);
		if(m_includedVDArrayTableModel!=null)
		{
			includedVDArrayTable.setModel(m_includedVDArrayTableModel);
		}
		includedVDArrayTable.setShowGrid(false);
		includedVDArrayTable.setCellSelectionEnabled (false);
		includedVDArrayTable.setRowSelectionAllowed(true);
		includedVDArrayTable.setColumnSelectionAllowed(false);
		includedVDArrayTable.setSelectionMode (javax.swing.ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		includedVDArrayTable.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_ALL_COLUMNS);
		includedVDArrayTable.setAutoscrolls(true);
		includedVDArrayTable.getTableHeader().setReorderingAllowed(false);
		includedVDArrayTable.changeSelection(0, 0, true, false);
		//enabling tooltip renderer support for table.
		includedVDArrayTable.setDefaultRenderer(LogicalDriveHelper.class,atr);
		includedVDArrayTable.getSelectionModel().addListSelectionListener(new includedVDArrayTableListSelectionListener());
		includedLabel.setLabelFor(includedVDArrayTable);
		//setting scroll pane for table.
		JScrollPane includedVDArrayTableScrollPane= new JScrollPane(includedVDArrayTable, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		includedVDArrayTableScrollPane.setPreferredSize(new Dimension(300,125));
		c.gridy = 6;
		c.gridx = 2;
		c.insets = new Insets (0,0,0,15);
		panel.add(includedVDArrayTableScrollPane,c);
		
		//Creating Panel to select the patrol read interval
		JPanel intervalperiodpanel = new JPanel(new GridBagLayout());
		intervalperiodpanel.setBorder( javax.swing.BorderFactory.createTitledBorder( Resource.getString("PR_INTERVAL","Patrol Read Interval")) );
		GridBagConstraints intervalperiodcons= new GridBagConstraints();
		
		//Creating labels
		strArr= Resource.getResourceMnemonic(Resource.getString("PR_INTERVAL_LABEL","Selec(t):"));
		label = new JLabel (strArr[0]);
		if (strArr.length== 2) label.setDisplayedMnemonic(strArr[1].charAt(0));
		String[] intOptionStrings = {   Resource.getString("CTRL_OP_CC_OPTION_HOURLY","Hourly"),
											Resource.getString("CTRL_OP_CC_OPTION_DAILY", "Daily"),
											Resource.getString("CTRL_OP_CC_OPTION_WEEKLY", "Weekly"),
											Resource.getString("CTRL_OP_CC_OPTION_MONTHLY", "Monthly") };
		intervalCombo = new javax.swing.JComboBox(intOptionStrings);
        // Hourly is the default; the execFreq read further down may replace it.
        intervalCombo.setSelectedIndex(0);
		label.setLabelFor(intervalCombo);
		//creating non-stop checkbox with mnemonic
		strArr= Resource.getResourceMnemonic(Resource.getString("PR_NON_STOP", "R(u)n patrol read non-stop"));
		nonStopPatrolCheckbox.setText(strArr[0]);
		if (strArr.length== 2) nonStopPatrolCheckbox.setMnemonic(strArr[1].charAt(0));
		
		//the interval controls are not used in manual mode
		if(opModeCombo.getSelectedIndex()==1)
		{
			intervalCombo.setEnabled(false);
			nonStopPatrolCheckbox.setEnabled(false);
		}
		else
		{
			// Automatic and Disable both enable these controls here; for Disable, setEnabledFalse
			// turns them off again at the end of the constructor.
			intervalCombo.setEnabled(true);
			nonStopPatrolCheckbox.setEnabled(true);
		}

		
		intervalperiodcons.anchor = GridBagConstraints.WEST;
		intervalperiodcons.gridx = 0;
		intervalperiodcons.gridy = 0;
		intervalperiodpanel.add(label,intervalperiodcons);
		
		intervalperiodcons.anchor = GridBagConstraints.WEST;
		intervalperiodcons.gridx = 0;
		intervalperiodcons.gridy = 1;
		intervalperiodpanel.add(intervalCombo,intervalperiodcons);
		
		intervalperiodcons.gridx = 1;
		intervalperiodcons.gridy = 1;
		intervalperiodpanel.add(nonStopPatrolCheckbox,intervalperiodcons);
		c.gridy = 7;
		c.gridx = 0;
		c.insets = new Insets (5,15,0,0);
		panel.add(intervalperiodpanel,c);
		
		//creating manual schedule patrol read. this will contain the checkbox to start operation after setting is configured and time controls.
        JPanel manualSchedulepanel = new JPanel(new GridBagLayout());
        manualSchedulepanel.setBorder( javax.swing.BorderFactory.createTitledBorder( Resource.getString("PR_SCHEDULE", "Patrol read Schedule") ));
        GridBagConstraints manualschedulecons = new GridBagConstraints();
        
        //setting the patrol read running flag; states 1 and 2 mean running
        try{
        	// This must run before the start checkbox is set up below, because that setup reads
        	// prRunning. Any other state, and any exception, leave prRunning false.
        	switch(m_AdapterHelper.getPatrolReadStatus().getstate())
        	{
        	   	case 0:
        	   	case 0xFF: prRunning= false;
        	   										break;
        	   	case 1:
        	   	case 2: prRunning= true;
										  			break;
        	   	default:
        	   		break;
        	}
        }
        catch(Exception e)
        {
        	//keeping prRunning false;
        }
        
        //creating checkbox that would start the operation
        strArr= Resource.getResourceMnemonic(Resource.getString("PR_START", "(P)erform Patrol read when I press OK."));
        performDrvChkCheckbox.setText(strArr[0]);
        if (strArr.length== 2) performDrvChkCheckbox.setMnemonic(strArr[1].charAt(0));
        
        
        manualschedulecons.anchor = GridBagConstraints.WEST;
        manualschedulecons.gridx = 0;
        manualschedulecons.gridy = 0;
        manualSchedulepanel.add(performDrvChkCheckbox,manualschedulecons);
        // With no patrol read running, the checkbox starts checked, which later disables the date
        // fields; while one is running, the checkbox is disabled and left unchecked.
        if (prRunning){
        	performDrvChkCheckbox.setEnabled(false);
        } else {
        	performDrvChkCheckbox.setEnabled(true);
        	performDrvChkCheckbox.setSelected(true);
        }
        
        //Label to display Starting time
         strArr= Resource.getResourceMnemonic(Resource.getString("PR_START_TIME", "Start patrol read on:"));
        label = new JLabel (strArr[0]);
        String[] temp = {Resource.getString("MONTH_JANUARY_TEXT", "January"),
				Resource.getString("MONTH_FEBRUARY_TEXT", "February"),
				Resource.getString("MONTH_MARCH_TEXT", "March"),
				Resource.getString("MONTH_APRIL_TEXT", "April"),
				Resource.getString("MONTH_MAY_TEXT", "May"),
				Resource.getString("MONTH_JUNE_TEXT", "June"),
				Resource.getString("MONTH_JULY_TEXT", "July"),
				Resource.getString("MONTH_AUGUST_TEXT", "August"),
				Resource.getString("MONTH_SEPTEMBER_TEXT", "September"),
				Resource.getString("MONTH_OCTOBER_TEXT", "October"),
				Resource.getString("MONTH_NOVEMBER_TEXT", "November"),
				Resource.getString("MONTH_DECEMBER_TEXT", "December")};
        prMonth = new javax.swing.JComboBox(temp);
        
        manualschedulecons.insets = new Insets (0,5,0,0);
        manualschedulecons.gridx = 0;
        manualschedulecons.gridy = 1;
        manualSchedulepanel.add(label,manualschedulecons);
        JPanel datetimepanel = new JPanel(new GridLayout(2,4,3,0)); //a row of labels and a row of combo boxes
        GridBagConstraints datetimecons = new GridBagConstraints();
       
        //label
        strArr= Resource.getResourceMnemonic(Resource.getString("PR_MONTH", "M(o)nth:"));
        JLabel monthLabel = new JLabel (strArr[0]);
        if (strArr.length== 2) monthLabel.setDisplayedMnemonic(strArr[1].charAt(0));
 
        //on selection of month we set the date box with date count.
        prMonthListener = new ItemListener(){
					// Counts the days of the selected month and refills prDay with "1" up to that
					// count. Exceptions are printed and swallowed.
					public void itemStateChanged(ItemEvent ie){
						try{
							int selectedmonth = prMonth.getSelectedIndex();
							GregorianCalendar currentDate= new GregorianCalendar();
							// While today is in January or February, the count comes from next
							// year; for example, choosing February in January gives next year's
							// February, with 28 or 29 days.
							if (currentDate.get(currentDate.MONTH)<2) currentDate.set(currentDate.YEAR, currentDate.get(currentDate.YEAR)+1);
							currentDate.set(currentDate.MONTH, selectedmonth);
							int maxdate = currentDate.getActualMaximum(Calendar.DATE);
							
							// After the list is cleared, the first addItem selects day 1, so the
							// previous day choice is lost on every month change.
							prDay.removeAllItems();
							for(int i=1;i<=maxdate;i++){
								prDay.addItem(new Integer(i).toString()); }
						}catch (Exception Ex){Ex.printStackTrace();}
						
					}
				};
        prMonth.addItemListener(prMonthListener);
        
        datetimecons.anchor = GridBagConstraints.WEST;
        datetimecons.gridx = 0;
        datetimecons.gridy = 0;
        datetimepanel.add(monthLabel,datetimecons);
       
        //label
        strArr= Resource.getResourceMnemonic(Resource.getString("PR_DAY", "Dat(e):"));
        JLabel dayLabel = new JLabel (strArr[0]);
        if (strArr.length== 2) dayLabel.setDisplayedMnemonic(strArr[1].charAt(0));
        prDay = new javax.swing.JComboBox();
       
        datetimecons.gridx = 1;
        datetimecons.gridy = 0;
        datetimepanel.add(dayLabel,datetimecons);
       
        //label
        strArr= Resource.getResourceMnemonic(Resource.getString("PR_YEAR", "(Y)ear:"));
        JLabel yearLabel = new JLabel (strArr[0]);
        if (strArr.length== 2) yearLabel.setDisplayedMnemonic(strArr[1].charAt(0));
        prYear = new javax.swing.JComboBox();
       
        //finding date;
        GregorianCalendar currentDate= new GregorianCalendar();
        // The year list covers the current year and the next ten. A nextExec year outside that
        // range cannot be selected, and setSelectedItem then keeps the previous item.
        int currentyear = currentDate.get(currentDate.YEAR);
        //current year and the next ten years
        for(int i=0;i<=10;i++) prYear.addItem(currentyear+i);
       
        datetimecons.gridx = 2;
        datetimecons.gridy = 0;
        datetimepanel.add(yearLabel,datetimecons);
       
        //label
        strArr= Resource.getResourceMnemonic(Resource.getString("PR_TIME", "T(i)me:"));
        JLabel timeLabel = new JLabel (strArr[0]);
        if (strArr.length== 2) timeLabel.setDisplayedMnemonic(strArr[1].charAt(0));
        prTime = new javax.swing.JComboBox();
        // The 24 entries run from 12 AM to 11 AM and then from 12 PM to 11 PM, so an entry's index
        // equals its hour of day; for example, index 13 is "01:00 PM".
        temp = new String[]{"12:00","01:00","02:00","03:00","04:00","05:00","06:00","07:00","08:00","09:00","10:00","11:00"};
        
        //populating prTime
        for(int i=0;i<temp.length;i++)
        	prTime.addItem(temp[i]+" "+Resource.getString("TIME_AM_TEXT", "AM"));
        for(int i=0;i<temp.length;i++)
        	prTime.addItem(temp[i]+" "+Resource.getString("TIME_PM_TEXT", "PM"));
       
        datetimecons.gridx = 3;
        datetimecons.gridy = 0;
        datetimepanel.add(timeLabel,datetimecons);
       
        // adding values in combo box for date,month,year and time.
       
        Calendar lapTopCal = null;
        
        //execFreq is in seconds; -1 means non-stop
        execFreq = patrolReadParam.getexecFreq();
        // Exact matches select hourly, daily or weekly, and anything from 28 to 31 days (2419200
        // to 2678400 seconds) counts as monthly. Any other value except -1 keeps Hourly selected.
        if(execFreq == 3600){
        	intervalCombo.setSelectedIndex(0);
        }else if(execFreq == 86400){
        	intervalCombo.setSelectedIndex(1);
        }else if(execFreq == 604800){
        	intervalCombo.setSelectedIndex(2);
        }else if(execFreq >= 2419200 && execFreq <= 2678400){
        	intervalCombo.setSelectedIndex(3);
        }else if(execFreq == -1){
        	nonStopPatrolCheckbox.setSelected(true);
        	intervalCombo.setEnabled(false);
        }

        //nextExec is counted in seconds from 2000-01-01 00:00:00
        lapTopCal = new GregorianCalendar(2000, 0, 1, 0, 0, 0);
        // nextExec seconds are added to this local-time epoch; for example, 90000 is one day and
        // one hour after it, which gives day index 1 and 01:00 AM.
        long CCTimeSpanStartInMillis = lapTopCal.getTimeInMillis();
        // The 1000L literal makes the product a long, so large second counts do not overflow int.
        long nextPatrolReadSeconds 	 = patrolReadParam.getnextExec()*1000L;
        TimeZone tzone = TimeZone.getDefault();
	    lapTopCal.setTimeInMillis(CCTimeSpanStartInMillis + nextPatrolReadSeconds);
	    int month=lapTopCal.get(Calendar.MONTH);
	    int date=lapTopCal.get(Calendar.DAY_OF_MONTH)-1;  //We have to set an array index
	    int year=lapTopCal.get(Calendar.YEAR);
	   
	    // Selecting -1 first forces an item event even when the target month is already selected,
	    // so prMonthListener always fills prDay before the day is chosen.
	    prMonth.setSelectedIndex(-1);
	    prMonth.setSelectedIndex(month);
	   
	    // prDay has just been filled by the listener; selecting -1 first clears any earlier
	    // selection before the day index is set.
	    prDay.setSelectedIndex(-1);
	    prDay.setSelectedIndex(date);
	   
	    prYear.setSelectedItem(year);
	   
		// Month, day and year were read before this adjustment, so only the hour is taken from the
		// time shifted back by the DST savings. This mirrors the DST addition made when saving.
		if(tzone.inDaylightTime(lapTopCal.getTime()))
		  lapTopCal.setTimeInMillis(CCTimeSpanStartInMillis + nextPatrolReadSeconds - tzone.getDSTSavings());
		else
          lapTopCal.setTimeInMillis(CCTimeSpanStartInMillis + nextPatrolReadSeconds);

		// Calendar.HOUR runs from 0 to 11, so midnight and noon both give "00:00"; the two
		// rewrites below turn them into the 12:00 entries of prTime, and the zero pad gives the
		// two-digit form the list uses.
		String time = ((lapTopCal.get(Calendar.HOUR)<10)?"0":"") + new Integer(lapTopCal.get(Calendar.HOUR)).toString()+":00 " + 
						((lapTopCal.get(Calendar.AM_PM)==Calendar.AM)?Resource.getString("TIME_AM_TEXT", "AM"):Resource.getString("TIME_PM_TEXT", "PM"));
		if (time.equals("00:00 PM")) time = "12:00 PM";
		if (time.startsWith("00:")) time = "12" + time.substring(2);
		// The string must equal a prTime entry, which it does because both are built from the same
		// AM/PM resources; an unmatched string leaves the selection unchanged.
		prTime.setSelectedItem(time);
       
        datetimecons.gridx = 0;
        datetimecons.gridy = 1;
        datetimepanel.add(prMonth,datetimecons);
        datetimecons.gridx = 1;
        datetimecons.gridy = 1;
        datetimepanel.add(prDay,datetimecons);
        datetimecons.gridx = 2;
        datetimecons.gridy = 1;
        datetimepanel.add(prYear,datetimecons);
        datetimecons.gridx = 3;
        datetimecons.gridy = 1;
        datetimepanel.add(prTime,datetimecons);
        
        //setting labels of accessibility
        monthLabel.setLabelFor(prMonth);
        dayLabel.setLabelFor(prDay);
        yearLabel.setLabelFor(prYear);
        timeLabel.setLabelFor(prTime);
        
        // The date fields are usable only when no immediate start is requested; the
        // performDrvChkCheckbox listener keeps them in step afterwards.
        if (performDrvChkCheckbox.isSelected()) {
			prMonth.setEnabled(false);
			prDay.setEnabled(false);
			prYear.setEnabled(false);
			prTime.setEnabled(false);
		}       
        manualschedulecons.insets = new Insets (0,5,0,0);
        manualschedulecons.gridx = 0;
        manualschedulecons.gridy = 2;
        manualSchedulepanel.add(datetimepanel,manualschedulecons);
        
        //Adding that schedule panel created above
        c.gridy = 8;
		c.gridx = 0;
		c.insets = new Insets (5,15,0,0);
		panel.add(manualSchedulepanel,c);
		
		JPanel okCancelPanel = new JPanel(new GridLayout(1,2,10,10));
		
		//creating OK and cancel buttons
		strArr= Resource.getResourceMnemonic(Resource.getString("ABOUT_OKBUTTON_TEXT", "OK"));
		m_okButton = new javax.swing.JButton(strArr[0]);
		// Pressing Enter in the dialog triggers OK.
		getRootPane().setDefaultButton( m_okButton);
		
		strArr= Resource.getResourceMnemonic(Resource.getString("BUTTON_CLOSE", "Cancel"));
		javax.swing.JButton cancelButton = new javax.swing.JButton(strArr[0]);
			
		okCancelPanel.add(m_okButton);
		okCancelPanel.add(cancelButton);
		
		//enabling the OK button based on spare configuration
		ArrayHelper[] arrayConfigured= m_AdapterHelper.getArrays();		
		//checking for hotspares exists then if existed then button is enabled. else the code would go to check includedVDTable and depending on if it as any elements, the button will be activated.
		for (int i=0; i< arrayConfigured.length; i++) 
		{
			if (arrayConfigured[i].getDedicatedSpares() != null)
			{
				isDHSpresent= true;
				break;
			}
		}
		
		if ( ( m_AdapterHelper.getGlobalSpares() == null) && ( isDHSpresent == false) ) 
		{
			setOKbuttonStatus();
		}
		else
		{
			m_okButton.setEnabled(true);
			okButtonFlag= true;
		}
	
		//setting up ok cancel button to panel
		c.gridy = 9;
		c.gridx = 1;
		c.insets = new Insets (0,0,10,0);
		c.anchor = GridBagConstraints.CENTER;
		panel.add(okCancelPanel,c);
		
		// Moves the selected drives to the included list, widening each to its drive group, which
		// is taken from getArrays()[0]. For example, with group members VD0 and VD1 and only VD0
		// selected, one prompt appears: Yes moves both drives, while No stops the loop, so this
		// drive and any later selections stay available.
		m_addButton.addActionListener(
			new ActionListener ()
			{
				public void actionPerformed (ActionEvent ae)
				{
					// Table rows are converted to model indices before they index
					// availableVDHelperList.
					int[] drvIdx= availableVDArrayTable.getSelectedRows();
					boolean isImpelementConfigsFlag= true;
					int x = drvIdx.length;
					ArrayList<LogicalDriveHelper> avDHList= new ArrayList<LogicalDriveHelper>();
					//converting indices
					for(int i=0; i< x;i++)
					{
						drvIdx[i]= availableVDArrayTable.convertRowIndexToModel(drvIdx[i]);
						avDHList.add(availableVDHelperList.get(drvIdx[i]));
					}
					
					//check if all implemented drive groups selected. if so adding it.
					for(int i=0; i< avDHList.size(); i++)
					{
					//converting to get array
						LogicalDriveHelper[] ldHelper= avDHList.get(i).getArrays()[0].getLogicalDriveHelpers();
						// A single group member missing from the selection clears the flag for the
						// whole click.
						for (int j=0; j< ldHelper.length; j++)
						{
							if(! avDHList.contains(ldHelper[j]))
							{
								isImpelementConfigsFlag= false;
								break;
							}
						}
					}
					
					//adding the values
					for(int i=0; i< avDHList.size(); i++)
					{
					//converting to get array
						LogicalDriveHelper[] ldHelper= avDHList.get(i).getArrays()[0].getLogicalDriveHelpers();
						
						//if all drives are not included;
						if(!isImpelementConfigsFlag)
						{
							String temp = Resource.getString("PATROL_READ_TITLE", "Patrol read - Information");
							JOptionPane pane = new JOptionPane(Resource.getString("PR_ADD_VD"), JOptionPane.INFORMATION_MESSAGE,JOptionPane.YES_NO_OPTION);
							createDialog(pane,temp);
							Object value = pane.getValue();
							// A prompt closed without a choice yields a non-Integer value; that
							// drive is then skipped and the loop goes on.
							if (value instanceof Integer) {
								if (((Integer)value).intValue() == JOptionPane.YES_OPTION)
								{
									//atleast the drive group has been included
									isImpelementConfigsFlag= true;
									// With the flag now true, later selected drives are added as
									// whole groups without another prompt.
									for(int k=0; k< ldHelper.length; k++)
										if(!includedVDHelperList.contains(ldHelper[k]))
											includedVDHelperList.add(ldHelper[k]);
								}
								else 
									break;
							}
						}
						else
						{
							for(int k=0; k< ldHelper.length; k++)
								if(!includedVDHelperList.contains(ldHelper[k]))
								includedVDHelperList.add(ldHelper[k]);
						}
					}
					// Every drive just included leaves the available list; removeAll drops all
					// equal occurrences.
					availableVDHelperList.removeAll(includedVDHelperList);
					m_availableVDArrayTableModel.updateModel(availableVDHelperList);
					m_includedVDArrayTableModel.updateModel(includedVDHelperList);
					setButtonStatus();
					
					//activatng ok button if anything has been  selected in included table
					setOKbuttonStatus();	
					// Both single-move buttons stay off until the user selects a row again, and
					// the selection listeners then re-enable them.
					m_addButton.setEnabled(false);
					m_removeButton.setEnabled(false);
				}
			}
		);
		
		// Moves every available drive without any group checks, because whole groups move
		// together.
		m_addAllButton.addActionListener(
			new ActionListener ()
			{
				public void actionPerformed (ActionEvent ae)
				{
					int x = availableVDHelperList.size();
					for(int i= 0;i< x; i++)
					{
						includedVDHelperList.add(availableVDHelperList.get(i));
					}
					availableVDHelperList.removeAll(includedVDHelperList);
					m_availableVDArrayTableModel.updateModel(availableVDHelperList);
					m_includedVDArrayTableModel.updateModel(includedVDHelperList);
					setButtonStatus();
					
					//activatng ok button if anything has been  selected in included table
					setOKbuttonStatus();
					// Remove waits for a selection in the included table.
					m_removeButton.setEnabled(false);
				}
			}
		);
		
		// Mirror of Add: the selected included drives go back to the available list, widened to
		// whole drive groups after a prompt when the selection splits a group. No ends the loop.
		m_removeButton.addActionListener(
			new ActionListener ()
			{
				public void actionPerformed (ActionEvent ae)
				{
					
					int[] drvIdx= includedVDArrayTable.getSelectedRows();
					boolean isImpelementConfigsFlag= true;
					int x = drvIdx.length;
					ArrayList<LogicalDriveHelper> incDHList= new ArrayList<LogicalDriveHelper>();
					//converting indices
					for(int i=0; i< x;i++)
					{
						drvIdx[i]= includedVDArrayTable.convertRowIndexToModel(drvIdx[i]);
						incDHList.add(includedVDHelperList.get(drvIdx[i]));
					}
					
					//check if all implemented drive groups selected. if so removing it.
					for(int i=0; i< incDHList.size(); i++)
					{
					//converting to get array
						LogicalDriveHelper[] ldHelper= incDHList.get(i).getArrays()[0].getLogicalDriveHelpers();
						for (int j=0; j< ldHelper.length; j++)
						{
							if(! incDHList.contains(ldHelper[j]))
							{
								isImpelementConfigsFlag= false;
								break;
							}
						}
					}
					
					//moving the values back
					for(int i=0; i< incDHList.size(); i++)
					{
					//converting to get array
						LogicalDriveHelper[] ldHelper= incDHList.get(i).getArrays()[0].getLogicalDriveHelpers();
						
						//if all drives are not selected;
						if(!isImpelementConfigsFlag)
						{
							String temp = Resource.getString("PATROL_READ_TITLE", "Patrol read - Information");
							JOptionPane pane = new JOptionPane(Resource.getString("PR_REMOVE_VD"), JOptionPane.INFORMATION_MESSAGE,JOptionPane.YES_NO_OPTION);
							createDialog(pane,temp);
							Object value = pane.getValue();
							if (value instanceof Integer) {
								if (((Integer)value).intValue() == JOptionPane.YES_OPTION)
								{
									//the whole drive group has been removed
									isImpelementConfigsFlag= true;
									for(int k=0; k< ldHelper.length; k++)
										if(!availableVDHelperList.contains(ldHelper[k]))
											availableVDHelperList.add(ldHelper[k]);
								}
								else 
									break;
							}
						}
						else
						{
							for(int k=0; k< ldHelper.length; k++)
								if(!availableVDHelperList.contains(ldHelper[k]))
									availableVDHelperList.add(ldHelper[k]);
						}
					}
					
					
					// Drops from the included list every drive that is now in the available list.
					includedVDHelperList.removeAll(availableVDHelperList);
					m_availableVDArrayTableModel.updateModel(availableVDHelperList);
					m_includedVDArrayTableModel.updateModel(includedVDHelperList);
					setButtonStatus();
					
					//activatng ok button if anything has been  selected in included table
					setOKbuttonStatus();	
					m_removeButton.setEnabled(false);	
					m_addButton.setEnabled(false);
				}
			}
		);
		
		m_removeAllButton.addActionListener(
			new ActionListener ()
			{
				public void actionPerformed (ActionEvent ae)
				{
					// Copies every included drive to the available list, and removeAll then
					// empties the included list of them.
					int x =includedVDHelperList.size();
					for(int i= 0;i< x;i++)
					{
						availableVDHelperList.add(includedVDHelperList.get(i));
					}
					includedVDHelperList.removeAll(availableVDHelperList);
					
					m_availableVDArrayTableModel.updateModel(availableVDHelperList);
					m_includedVDArrayTableModel.updateModel(includedVDHelperList);
					setButtonStatus();
					
					//activatng ok button if anything has been  selected in included table
					setOKbuttonStatus();	
					// Add waits for a selection in the available table.
					m_addButton.setEnabled(false);
				}
			});
		
		// With non-stop checked, the OK handler sends -1 instead of an interval, so the interval
		// combo is turned off.
		nonStopPatrolCheckbox.addActionListener(
			new ActionListener ()
			{
				public void actionPerformed (ActionEvent ae)
				{
					if (nonStopPatrolCheckbox.isSelected()){
						intervalCombo.setEnabled(false);
					} else {
						intervalCombo.setEnabled(true);
					}
				}
			}
		);
		
		performDrvChkCheckbox.addActionListener(
			new ActionListener ()
			{
				public void actionPerformed (ActionEvent ae)
				{
					// nextExec is sent only while this box is unchecked, so the date fields are
					// editable only then.
					if (performDrvChkCheckbox.isSelected()) {
						prMonth.setEnabled(false);
						prDay.setEnabled(false);
						prYear.setEnabled(false);
						prTime.setEnabled(false);
					}
					else {
						prMonth.setEnabled(true);
						prDay.setEnabled(true);
						prYear.setEnabled(true);
						prTime.setEnabled(true);
					}
				}
			}
		);
		
		cancelButton.addActionListener
        (
            new ActionListener ()
            {
                public void actionPerformed (ActionEvent ae)
                {
                	// The dialog closes only after the user confirms in warningDialog.
                	if (warningDialog())
                    	dispose();
                }
            }
        );
		
		m_okButton.addActionListener
        (
            new ActionListener ()
            {
                // Reads the properties again so that fields the dialog does not edit keep their
                // controller values, switches the same OperationDetails to opcode 16, fills in the
                // edited fields and writes them. Every path ends in dispose except the past-date
                // rejections, which return with nothing written and the dialog still open.
                public void actionPerformed (ActionEvent ae)
                {
                	OperationDetails opDetails = null;
            		MR_PR_PROPERTIES myParameter = null;
            		//opcode 15 reads, 16 writes the patrol read properties
            		opDetails = new OperationDetails(15,"","",null);
            		m_AdapterHelper.issueOperation(opDetails);
            		myParameter = (MR_PR_PROPERTIES)opDetails.getParam();
            		opDetails.setOpcode(16);
            		        		
                	// Disable writes only opMode; interval, schedule, exclusions and maxPD keep
                	// the values just read.
                	if(opModeCombo.getSelectedIndex()==2) {
                		myParameter.setopMode((char)opModeCombo.getSelectedIndex());
                		opDetails.setParameter(myParameter);
                		m_AdapterHelper.issueOperation(opDetails);
                		String temp = Resource.getString("PR_SAVE_TITLE", "Patrol read properties saved");
	                  	JOptionPane pane = new JOptionPane(Resource.getString("PR_SAVE"), JOptionPane.INFORMATION_MESSAGE);
	                  	createDialog(pane,temp);
                	}
                	else {	
                		//Setting execFreq Parameter of Patrol read (seconds, -1 for non-stop)
                		if (opModeCombo.getSelectedIndex()==0) {
        	        		if (nonStopPatrolCheckbox.isSelected()){
        	        			myParameter.setexecFreq(-1);
        	        		} else {
	        		        	switch (intervalCombo.getSelectedIndex()) {
	        		        		case 0:// It is meant for hourly auto selection
	        		        			myParameter.setexecFreq(3600);
	        		        			break;
	        		        		case 1:// It is meant for daily auto selection
	        		        			myParameter.setexecFreq(86400);
	        		        			break;
	        		        		case 2:// It is meant for weekly auto selection
	        		        			myParameter.setexecFreq(604800);
	        		        			break;
	        		        		case 3:// It is meant for monthly auto selection
	        		        			myParameter.setexecFreq(2592000);
	        		        			break;
	        		        		default:
	        		        			break;
        		        		}
        	        		}
                		}
                		//Setting nextExec Parameter of Patrol read
                		if (!performDrvChkCheckbox.isSelected()) {
                			//Getting values of month,day,year and time  
			        		int month = prMonth.getSelectedIndex();
			                // prDay index 0 is day 1.
			                int day = prDay.getSelectedIndex()+1;
			                String yearValue = prYear.getSelectedItem().toString();
			                String timeValue = prTime.getSelectedItem().toString();
			                int year = new Integer(yearValue);
			                // The first two characters are the 12-hour clock value. For example,
			                // "03:00 PM" at index 15 gives 3 and then 15, "12:00 AM" at index 0
			                // gives 0, and "12:00 PM" at index 12 stays 12.
			                int hour = new Integer(timeValue.substring(0,2));
			                //items after index 11 are PM
			                boolean am_pm = (prTime.getSelectedIndex()>11)?true:false;
			              
	          				//if it is pm then add 12 to the existing hours.
			              	if(am_pm==true && hour!=12)
			              		hour = hour+12;
			              	
			              	if((am_pm==false) && (hour==12))
			              		hour = hour - 12;
                		
			                //to Calculate the time right now
			                GregorianCalendar currentCalendar = new GregorianCalendar();
			                
			                boolean error = false;
			                
			                
			                // A date is compared with now only when it is in the current year; the
			                // year list starts at the current year, so an earlier year cannot be
			                // chosen. The current hour itself is rejected, because the comparison
			                // uses <=.
			                if(error==false) {
				                //a date in the past of the current year is rejected
			                    if (currentCalendar.get(Calendar.YEAR) == year) {
				                	if(month<currentCalendar.get(Calendar.MONTH)) {
					                	new CustomMsgBox(Resource.getString("MSG_CCSCHEDULE_DATE",
	                    		            "The specified date occurs in the past"));
					                	return;
				                	} else if ((month == currentCalendar.get(Calendar.MONTH)) && 
				                			(day<currentCalendar.get(Calendar.DATE))) {
				                		new CustomMsgBox(Resource.getString("MSG_CCSCHEDULE_DATE",
	                    		            "The specified date occurs in the past"));
				                		return;
				                	} else if ((month == currentCalendar.get(Calendar.MONTH)) && 
				                			(day==currentCalendar.get(Calendar.DATE)) &&
				                			(hour<=currentCalendar.get(Calendar.HOUR_OF_DAY))){
				                		new CustomMsgBox(Resource.getString("MSG_CCSCHEDULE_DATE",
	                    		            "The specified date occurs in the past"));
				                		return;
				                	}
			                    }
			                    
			                    //setting time stamp according to fields
			                    currentCalendar.set(Calendar.YEAR, year);
			                    currentCalendar.set(Calendar.MONTH, month);
			                    currentCalendar.set(Calendar.DATE,day);
			                    currentCalendar.set(Calendar.HOUR_OF_DAY,hour);
			                    // Minutes and seconds are zeroed, so the stored time falls on the
			                    // hour, matching the whole-hour prTime entries.
			                    currentCalendar.set(Calendar.MINUTE, 0);
			                    currentCalendar.set(Calendar.SECOND, 0);
			                    
			                    GregorianCalendar controllerTime  = 
			                    		new GregorianCalendar(2000, 0, 1, 0, 0, 0);
			                    
			                    //time stamps in seconds
			                    TimeZone tzone = TimeZone.getDefault();
			                    Date date = currentCalendar.getTime();
			                   	// Both values are seconds since the Java epoch, so their
			                   	// difference is the number of seconds since the controller epoch
			                   	// built above.
			                   	long ctrllerTimeInDeciseconds = controllerTime.getTimeInMillis() / 1000;
			                    long currentDate= currentCalendar.getTimeInMillis() / 1000;
			                    
			                    // During daylight time, the DST savings in seconds are added (3600
			                    // for a one-hour shift), and the constructor subtracts the same
			                    // amount when it reads nextExec back. The difference is narrowed
			                    // to int.
			                    if(tzone.inDaylightTime(date)) {
			                    	myParameter.setnextExec((int) (currentDate - ctrllerTimeInDeciseconds + (tzone.getDSTSavings()/1000)));
			                    }
			                    else {
			                    	myParameter.setnextExec((int) (currentDate - ctrllerTimeInDeciseconds));
			                    }
			                }
                		}
                		
                		//Setting excludeLdCount Parameter of Patrol read
            			myParameter.setexcludeLdCount((char)availableVDHelperList.size());
            			//To set excludedLD Parameter of Patrol read
            			short exLDList[]= new short[availableVDHelperList.size()];
            			
            			// Each excluded entry is the ID of a drive's device object; the count
            			// written just above is the same list size, cast to char.
            			for(int i = 0; i < exLDList.length; i++)
            			{
            				exLDList[i] = (((LogicalDriveHelper)availableVDHelperList.get(i)).
    								getDeviceObject()).getID();
            			}
    					//Setting excludedLD Parameter of Patrol read
            			myParameter.setexcludedLD(exLDList);
    	        		        		
        				//Setting opMode Parameter of Patrol read
        				myParameter.setopMode((char)opModeCombo.getSelectedIndex());
    					//Setting maxPDs Parameter of Patrol read
        				int maxPDs = ((Integer)maxPDSpinner.getValue()).intValue();
        				// The value that displays as no limit maps back to -1; any other value is
        				// narrowed to a byte, so 255 also becomes -1.
        				myParameter.setmaxPD(maxPDs == prNoLimitShownAs ? (byte)-1 : (byte)maxPDs);
        				
            			//checking drop down box and parameters to call the respective driver method.
                        opDetails.setParameter(myParameter);
                        // The write happens before any start attempt, so the properties are saved
                        // even when the checks below refuse the start.
                        m_AdapterHelper.issueOperation(opDetails);
            			
            			if(performDrvChkCheckbox.isSelected()){
            				//opcode 17 starts the patrol read
            				opDetails.setOpcode(17);
            				
            				// checkIfPatrolReadCanRun shows its own error dialog when it fails.
            				// checkIncludedDGPDs runs only when that check passes; it resets
            				// prStartBlocked, builds PRDGStartOn and may show a dialog for each
            				// drive group.
            				boolean prCanRun = checkIfPatrolReadCanRun();
            				if(prCanRun && checkIncludedDGPDs())
            				{
		            			m_AdapterHelper.issueOperation(opDetails);
		            			
		            			String temp = Resource.getString("PR_SAVE_START_TITLE", "Patrol read properties saved and started");
		        				JOptionPane pane;
		        				// The global spare line is appended whenever global spares exist.
		        				if (m_AdapterHelper.getGlobalSpares() != null)
		            				pane = new JOptionPane(Resource.getString("PR_SAVE_START")+ " on \n"+PRDGStartOn+"\n\t" + Resource.getString("GLOBAL_HOT_SPARES_TEXT", "Global HSP"), JOptionPane.INFORMATION_MESSAGE);
		        				else
		        					pane = new JOptionPane(Resource.getString("PR_SAVE_START")+ " on \n"+PRDGStartOn, JOptionPane.INFORMATION_MESSAGE);
		          				createDialog(pane,temp);
            				}
            				else if (prCanRun && !prStartBlocked && m_AdapterHelper.getGlobalSpares() != null)
        					{
		            			// Reached when checkIncludedDGPDs refused without finding a
		            			// reconstruction but global spares exist: the start is still
		            			// issued, and the message names only the global spares.
		            			m_AdapterHelper.issueOperation(opDetails);
		            			
		            			String temp = Resource.getString("PR_SAVE_START_TITLE", "Patrol read properties saved and started");
		        				JOptionPane pane;
		        				pane = new JOptionPane(Resource.getString("PR_SAVE_START")+ " on \n" + Resource.getString("GLOBAL_HOT_SPARES_TEXT", "Global HSP"), JOptionPane.INFORMATION_MESSAGE);
		          				createDialog(pane,temp);
        					}
    						else
    						{
    							// The properties were saved, but no start was issued.
    							String temp = Resource.getString("PR_SAVE_TITLE", "Patrol read properties saved");
        	                  	JOptionPane pane = new JOptionPane(Resource.getString("PR_SAVE"), JOptionPane.INFORMATION_MESSAGE);
        	                  	createDialog(pane,temp);	
    						}
            			}else {
            			    String temp = Resource.getString("PR_SAVE_TITLE", "Patrol read properties saved");
							JOptionPane pane = new JOptionPane(Resource.getString("PR_SAVE"), JOptionPane.INFORMATION_MESSAGE);
							createDialog(pane,temp);
						}
                	}
                	// Closes after every save path, whether or not a start was issued.
                	dispose();
                }
            }
        );
		
		//dialog components calling
		getContentPane().add (panel);
		
		//opMode 2 means patrol read is disabled
		if(patrolReadParam.getopMode() == 2) {
			// A controller set to Disable opens with every editor off except the mode combo and
			// OK.
			setEnabledFalse();
        }
				
		setTitle (Resource.getString("PR_SETPROP_TITLE", "Patrol Read - Set properties"));
		setModal(true);
		setResizable (false);
		// pack sizes the dialog from its components before centering; setVisible on this modal
		// dialog blocks until the dialog is disposed.
		this.pack();
		GUIUtils.centerDialogOnScreen(this);
		this.setVisible(true);
	}
	
	/**
	 * Sets the four transfer buttons from the list sizes, and moves focus to Add All when nothing
	 * is included or to Remove All otherwise. It is called after every move, after mode changes,
	 * and once during construction.
	 */
	private void setButtonStatus() {
		
		//Deciding add button status
		if(availableVDHelperList.size() == 0) {
			m_addButton.setEnabled(false);
			m_addAllButton.setEnabled(false);
			m_removeAllButton.setFocusable(true);
		}else {
			m_addButton.setEnabled(true);
			m_addAllButton.setEnabled(true);
		}

		//Deciding remove button status
		if(includedVDHelperList.size() == 0) {
			m_removeButton.setEnabled(false);
			m_removeAllButton.setEnabled(false);
			m_addAllButton.requestFocus();
		}else {
			m_removeButton.setEnabled(true);
			m_removeAllButton.setEnabled(true);
			m_removeAllButton.requestFocus();
		}
	}
	
	/**
	 * When okButtonFlag is set, OK is left untouched, so with spares present it stays enabled;
	 * otherwise OK is enabled only while at least one drive is included.
	 */
	public void setOKbuttonStatus(){
		
		if (okButtonFlag){}
		else{//if no spares are present then only proceed to check if included list is empty or not.
			
			if(includedVDHelperList.size()==0)
				m_okButton.setEnabled(false);
			else
				m_okButton.setEnabled(true);
		}
		
	}
	
	/**
	 * Asks the user to confirm cancelling, with Yes and No buttons, No preselected, and mnemonics
	 * Y and N attached by matching the button texts. It returns true only when Yes was chosen;
	 * closing the prompt yields a non-String value and returns false.
	 */
	protected boolean warningDialog() {
		int[] mnem = {KeyEvent.VK_Y,KeyEvent.VK_N};
		String title = Resource.getString("PR_CONFIRMATION_TITLE", "Patrol read - Confirmation");
		String[] option = new String [] {"Yes","No"};
		JOptionPane pane = new JOptionPane(Resource.getString("CONFIG_CANCEL_MSG"),JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION,null, option, option[1]);
		// With a null parent, JOptionPane places the prompt relative to its default frame rather
		// than this dialog.
		JDialog dialog = pane.createDialog(null,title);
		dialog.setIconImage(Toolkit.getDefaultToolkit().getImage(
		        Resource.getString("LSI_PROGRAM_ICON_16")));
		addMnemonicsToButtons (dialog,option,mnem);
		dialog.setVisible(true);
		Object value  = pane.getValue();
		System.out.println(" value = "+value);
		System.out.println(" Possi = "+option[0]);
		
		if (value instanceof String && (value.toString() == option[0]) )
			return true;
		else 
			return false;
	}
	
	/**
	 * Wraps the pane in a modal dialog owned by this one, sets the program icon and shows it.
	 * setVisible blocks until the user closes it, after which pane.getValue holds the choice.
	 */
	private void createDialog(JOptionPane pane,String title) {
		JDialog dialog = pane.createDialog(this,title);
		dialog.setIconImage(Toolkit.getDefaultToolkit().getImage(
				Resource.getString("LSI_PROGRAM_ICON_16")));
		dialog.setVisible(true);
	}
	
	/**
	 * Scans every descendant of component and, for each button whose text equals listofButtons[j],
	 * sets mnemonics[j]. The two arrays are matched by index, so mnemonics must be at least as
	 * long as listofButtons. A null text is compared as the empty string.
	 */
	public static void addMnemonicsToButtons(Component component, String [] listofButtons, int [] mnemonics){
		final Component[] buttons = getAllSubComponents(component);
		for (int i = 0, length = buttons.length; i< length ; i++){
			if(buttons[i] instanceof AbstractButton){
				 final AbstractButton abstractButton = (AbstractButton)buttons[i];
				 String actual = abstractButton.getText();
				 if(actual == null) actual = "";
                for(int j = 0,length1 = listofButtons.length ;j<length1 ;j++)
                {
                    if(actual.equals (listofButtons[j]))
                    {
                        abstractButton.setMnemonic (mnemonics[j]);
                        continue;
                    }
                }
			}
		}
	}
	
	/**
	 * Flattens the component tree below component into an array in depth-first order, parents
	 * before their children; component itself is not included.
	 */
	public static Component[] getAllSubComponents(Component component) {
		  final Vector<Component> subComponents = new Vector<Component>();
		  addSubComponentsToVector(component, subComponents);
		  final int size = subComponents.size();
		  final Component[] components = new Component[size];
		  for (int index = 0; index < size; index++)
		     components[index] = subComponents.elementAt(index);
		  subComponents.removeAllElements();
		  return components;
		}
	
	/**
	 * Appends each child of a container, then that child's own children through recursion; a null
	 * or non-container component adds nothing.
	 */
	private static void addSubComponentsToVector(Component component, Vector vector) {
		  if (component == null)
		     return;
		  if (component instanceof Container) {
		     Component[] subComponents =
		           ((Container) component).getComponents();
		     for (int index = 0; index < subComponents.length; index++) {
		        vector.addElement(subComponents[index]);
		        if (subComponents[index] instanceof Container)
		           addSubComponentsToVector(subComponents[index], vector);
		     }
		  }
		}
	
	/**
	 * Selecting in the included table enables Remove and disables Add, except in Disable mode,
	 * where setEnabledFalse keeps both off. It fires on any selection change, including a cleared
	 * selection after a move.
	 */
	class includedVDArrayTableListSelectionListener implements javax.swing.event.ListSelectionListener {
        public void valueChanged(javax.swing.event.ListSelectionEvent event) {
        	if(opModeCombo.getSelectedIndex()!=2)
        	{
        		m_addButton.setEnabled(false);
        		m_removeButton.setEnabled(true);
        	}
        }    		
    }
	
	/**
	 * Selecting in the available table enables Add and disables Remove, except in Disable mode.
	 */
	class availableVDArrayTableListSelectionListener implements javax.swing.event.ListSelectionListener {
        public void valueChanged(javax.swing.event.ListSelectionEvent event) {
        	if(opModeCombo.getSelectedIndex()!=2)
        	{
        		m_addButton.setEnabled(true);
        		m_removeButton.setEnabled(false);
        	}
        }    		
    }
	//to check if patrol read can run when selected
	
	public boolean checkIfPatrolReadCanRun(){
		// Returns false, after showing an error dialog, when the properties report opMode 2, when
		// the controller has no physical drive, when it has neither virtual drives nor global
		// spares, or when a physical drive of any drive group is rebuilding; otherwise it returns
		// true. The checks run in that order, and the first failure ends the method.
		SASPhysicalDrive physicalDriveObject = null;
		LogicalDriveHelper []ldArray ;
		//fetching information and physical drive array for controller
	    PhysicalDriveHelper[] pdArray = m_AdapterHelper.getPhysicalDrives();
	    ldArray = m_AdapterHelper.getLogicalDrives();
	    OperationDetails d= new OperationDetails (15,null);
	    // The properties come from getParam on a new OperationDetails; when that returns null, the
	    // disabled check is skipped.
	    MR_PR_PROPERTIES prProperties= ( d.getParam() != null)? (MR_PR_PROPERTIES)d.getParam(): null;
	    
	    if( prProperties != null)
	    {
	    	if( prProperties.getopMode() == 2)
	    	{
	    		String tTitle = Resource.getString("PR_DISABLED_TITLE", "Patrol read - Disabled");
	    		createDialog( new JOptionPane( Resource.getString("PR_DISABLED", "Patrol read is disabled."), JOptionPane.ERROR_MESSAGE), tTitle);
	    		return false;
	    	}
	    }
	    
	    if( pdArray.length <= 0) 
	    {
	    	String tTitle = Resource.getString("PR_NO_PD_TITLE", "Patrol read - No PD");
	    	createDialog( new JOptionPane(Resource.getString("PR_NO_PD", "Patrol read cannot be started because there are no PD available."), JOptionPane.ERROR_MESSAGE), tTitle);
	    	return false;
	    }
	    
	    //neither virtual drives nor global spares
	    if( ( ldArray.length <= 0) && ( m_AdapterHelper.getGlobalSpares() == null))
	    {
	    	String tTitle = Resource.getString("PR_NO_CONFIG_TITLE", "Patrol read - No Configuration");
	    	createDialog(new JOptionPane(Resource.getString("PR_NO_CONFIG", "Patrol read cannot be started because there is no configuration available."),	JOptionPane.ERROR_MESSAGE), tTitle);
	    	return false;
	    }
	    
	    ArrayHelper[] arrays= m_AdapterHelper.getArrays();
	    //no drive of any drive group may be rebuilding
	    int n= arrays.length;
	    // Only physical drives that belong to a drive group are checked for a rebuild.
	    for( short j=0; j< n; j++)
	    {
	    	PhysicalDriveHelper[] physicalDriveHelpers= arrays[j].getPhysicalDrives();
	    	for( short k=0; k< physicalDriveHelpers.length; k++)
	    	{
	    		physicalDriveObject= ( SASPhysicalDrive)physicalDriveHelpers[k].getDeviceObject();
				// A nonzero rbld progress value counts as a rebuild in progress.
				if(physicalDriveObject.getInformation().getprogInfo().getactive_MR_PD_PROGRESS1().getrbld() != 0)
	            {
	                displayMessageBox(Resource.getString("MSG_RBLD_INPROGRESS","Operation can not be started while Rebuild is in progress !"));
	                return false;
	            }
	    	}
	    }
	    
	     return true;
	}
	
	/**
	 * Decides whether the included drives leave anything to patrol, and builds PRDGStartOn. A
	 * drive group with any drive left out is skipped. A reconstruction on an included drive ends
	 * the check with false and sets prStartBlocked. A check consistency or initialization shows a
	 * message and marks its group affected. Affected groups with dedicated spares are listed under
	 * a dedicated-spare heading, unaffected groups under the drive group heading, and x counts the
	 * drives of affected groups that have no dedicated spares.
	 */
	public boolean checkIncludedDGPDs()
	{
		SASLogicalDrive logicalDriveObject = null;
		//fetching information and physical drive array for controller
	    ArrayHelper[] arrays= m_AdapterHelper.getArrays();
	    boolean disabledPd= false;
	    int includedVDHelperListSize= 0;
	    OperationDetails d= new OperationDetails( 15, null);
	    m_AdapterHelper.issueOperation( d);
	    int arraysNosLength=0;
	    // The reset lets the OK handler read prStartBlocked as the outcome of this call alone.
	    prStartBlocked= false;
	    
	    int x = 0;
	    String temStartOn="";
	    String dedicatedStartOn="";
	    arraysNosLength = arrays.length;
	    includedVDHelperListSize = includedVDHelperList.size();
	    
	    for(short x1= 0; x1 < arraysNosLength; x1++)
	    {
            boolean bkgrnAffected=false;
            LogicalDriveHelper[] LDArray= arrays[x1].getLogicalDriveHelpers();
            for(short x2= 0; x2 < LDArray.length; x2++)
	        {
	        	if(!includedVDHelperList.contains(LDArray[x2]))
	        	{
	        	  // One left-out drive skips the rest of its group.
	        	  disabledPd= true;
	        	  break;
	        	}
	        	else
	        	{
		        	logicalDriveObject= ( SASLogicalDrive)LDArray[x2].getDeviceObject();
		        	
		        	
		        	//To check for Reconstruction in progress
		        	if(logicalDriveObject.getInformation().getprogInfo().getactive_MR_LD_PROGRESS1().getrecon())
		            {
	          		  // A reconstruction stops the start outright, so no further group is checked.
	          		  displayMessageBox(Resource.getString("MSG_RECON_INPROGRESS","Operation can not be started while reconstruction is in progress !"));
	          		  prStartBlocked= true;
					  return false;
		            }
		        	
		        	//To check for Consistency in progress
		            if(logicalDriveObject.getInformation().getprogInfo().getactive_MR_LD_PROGRESS1().getcc())
		            {
		            	// The message names the drive group, and break stops scanning that group's
		            	// remaining drives.
		            	displayMessageBox(arrays[x1].getText() +" : "+Resource.getString("MSG_CC_INPROGRESS","Operation can not be started while check consistency is in progress !"));
		            	bkgrnAffected= true;
		            	break;
		            }
		            
		            //To Check for initialization in progress
		            if(logicalDriveObject.getInformation().getprogInfo().getactive_MR_LD_PROGRESS1().getbgi() || logicalDriveObject.getInformation().getprogInfo().getactive_MR_LD_PROGRESS1().getfgi())
		            {
		            	displayMessageBox(arrays[x1].getText() +" : "+Resource.getString("MSG_BGI_INPROGRESS","Operation cannot be started while initialization is in progress !"));
		            	bkgrnAffected= true;
		            	break;
		            }
		            
	        	}
	        }
            // Skipped groups add nothing to x or to either summary; disabledPd is cleared for the
            // next group.
            if(disabledPd)
            {
            	
            	disabledPd= false;
            	continue;
            }
            if(bkgrnAffected)
            {
            	if(arrays[x1].getDedicatedSpares() != null)
            	{
            		// The first dedicated entry carries the headings; length()>1 tells whether one
            		// has been written yet.
            		if(dedicatedStartOn.length()>1)
            			dedicatedStartOn= dedicatedStartOn + "\t"+ arrays[x1].getText() + "\n";
            		else
            			dedicatedStartOn= Resource.getString("DEDICATED_HOT_SPARES_TEXT", "Dedicated HSP") + "" + Resource.getString("SUMMARY_TEXT_DG_NAME", "Drive Group Name: ") + "\n\t" + arrays[x1].getText() + "\n";
            	
            	}
            	else
            		x+= arrays[x1].getLogicalDriveHelpers().length;
            	
            	bkgrnAffected= false;
            	continue;
            }
            
            // Fully included groups with no background work go into the plain list, and again
            // length()>1 marks the first entry.
            if(temStartOn.length()>1)
    			temStartOn= temStartOn + "\t"+ arrays[x1].getText() + "\n";
    		else
    			temStartOn= Resource.getString("SUMMARY_TEXT_DG_NAME", "Drive Group Name: ") + "\n\t" + arrays[x1].getText() + "\n";
            
            disabledPd= false;
            
        }
        
        
        // When every included drive belongs to an affected group without dedicated spares, the
        // result is false; for example, two included drives in one group under check consistency
        // give x = 2, equal to the size. With nothing included, both values are 0, so the result
        // is false as well.
        if((x == includedVDHelperListSize))
        	return false;
        
        // Dedicated-spare groups come first, then a blank line, then the unaffected groups.
        PRDGStartOn= dedicatedStartOn + "\n" + temStartOn;
        return true;
		
	}
	
	/**
	 * Every message from the checks uses the background-process title and the error icon.
	 */
	private void displayMessageBox(String message){
		String temp = Resource.getString("PR_BACKGROUND_PROCESS_TITLE", "Patrol read - Background process running");
		JOptionPane pane = new JOptionPane(message,JOptionPane.ERROR_MESSAGE);
		createDialog(pane,temp);
	}
	
	
	/**
	 * Puts the dialog into Disable mode: every editor and transfer button is turned off, while OK
	 * stays on so the disabled mode can still be saved. The mode combo stays enabled so the user
	 * can switch back.
	 */
	private void setEnabledFalse() {
		intervalCombo.setEnabled(false);
		prMonth.setEnabled(false);
    	prDay.setEnabled(false);
    	prYear.setEnabled(false);
    	prTime.setEnabled(false);
    	maxPDSpinner.setEnabled(false);				
		nonStopPatrolCheckbox.setEnabled(false);	
		performDrvChkCheckbox.setEnabled(false);		
		m_addButton.setEnabled(false);    
		m_addAllButton.setEnabled(false);
		m_removeButton.setEnabled(false);
		m_removeAllButton.setEnabled(false);
		m_okButton.setEnabled(true);
	}
	
}
