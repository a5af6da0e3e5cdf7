/*
 * Shows a modal dialog where the user picks how often snapshots repeat (daily or weekly), a repeat
 * count, a weekday for weekly runs, a half-hour start time and the logical drives to include. It
 * then builds one schedule-properties object and assigns it to every checked drive. The
 * constructor calls buildUI, which lays out the controls and shows the dialog. Changing the
 * frequency calls buildUI again, which rebuilds the whole panel for the new choice. The OK handler
 * checks the repeat count and turns the chosen time into a timestamp with getCCMR_TIME_STAMP,
 * using the clock of the adapter that owns the first listed drive. From that it derives a
 * frequency code and the next run time, and sets them on each checked drive. The fields gbc,
 * lastSelectedIndex and scheduleTime keep their values across rebuilds and calls.
 */
package Snapshot;

import GUI.VivaldiBaseDialog;

import GUIHelper.LogicalDriveHelper;

import RalviNex.LibraryAPI.StoreLib.MR_LD_REF;
import RalviNex.LibraryAPI.StoreLib.MR_SNAPSHOT_SCHEDULE_PROPERTIES;
import RalviNex.LibraryAPI.StoreLib.MR_TIME_STAMP;
import RalviNex.SASAdapter.SASAdapter;
import RalviNex.SASLogical.SASLogicalDrive;

import Services.KernelConstants;

import Utils.CustomComboBox;
import Utils.GUIUtils;
import Utils.Resource;

import Wizard.ConfigWizard.GUIData;

import com.sun.java.swing.plaf.windows.WindowsLookAndFeel;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.UIManager;

/**
 * The listeners are anonymous classes that read the widget fields when an event fires, not when
 * they are created. Because buildUI replaces those fields on every rebuild, handlers and
 * getCCMR_TIME_STAMP always see the controls from the latest build.
 */
public class CreateNewSchedule extends VivaldiBaseDialog
{
	/**
	 * Drives offered as check boxes, in vector order: entry i belongs to baseVdCheckBox[i]. Entry
	 * 0 also supplies the adapter clock, so the vector must not be empty, and its device object
	 * must be a SASLogicalDrive whose parent is a SASAdapter.
	 */
	private Vector<LogicalDriveHelper> m_ldHelper = null;
	/**
	 * Indexes into m_ldHelper whose boxes start checked. A value that matches no index has no
	 * effect, and a repeated value just checks the same box again.
	 */
	private int[] selectedRow = null;
	private JPanel mainPanel = null;
	private JPanel dataPanel = null;
	/**
	 * Static, so it is shared by all dialogs. This code only ever sets it to true, never back to
	 * false.
	 */
	public static boolean isWindows = false;
	private CustomComboBox frequencyComboBox = null;
	/**
	 * The frequency codes are stored as each option's flag and multiplied by the repeat count on
	 * OK. For example, Weekly with a count of 2 gives 0xa8 * 2 = 168 * 2 = 336.
	 */
	private static final int SCHEDULE_FREQUENCY_DAILY = 0x18;
	private static final int SCHEDULE_FREQUENCY_WEEKLY = 0xa8;
	private static final int SCHEDULE_FREQUENCY_MONTHLY = 0x13b0;
	private static final int SCHEDULE_FREQUENCY_NONE = 0;
	
    /**
     * Index of the frequency option to reselect after a rebuild. The combo listener writes it
     * before calling buildUI, and buildUI reads it back.
     */
    private byte lastSelectedIndex = 0;
    
	/**
	 * One constraints object reused for every add, across rebuilds too. A build leaves gridwidth
	 * at 6 and anchor at CENTER, so buildUI resets these before placing the first row.
	 */
	GridBagConstraints gbc = new GridBagConstraints();
	
	private JScrollPane baseVds = null;
	private JCheckBox baseVdCheckBox[] = null;
	private JPanel baseVdPanel = new JPanel();
	
	private JButton okButton = new JButton();
	
	/**
	 * The single timestamp that getCCMR_TIME_STAMP fills and returns. Each call overwrites it, so
	 * every caller gets the same object.
	 */
	private MR_TIME_STAMP scheduleTime = new MR_TIME_STAMP();
	private JComboBox timeComboBox = null;
	private JComboBox dayComboBox = null;
    private JComboBox dayofMonthComboBox = null;
    private JRadioButton dayOfMonth = null;
    
    MR_SNAPSHOT_SCHEDULE_PROPERTIES prop = null;
    
    private JTextField everyTextField = null;

	/**
	 * Because buildUI ends by showing a modal dialog, Swing's setVisible(true) blocks, and this
	 * constructor does not return until the dialog is hidden or disposed.
	 */
	public CreateNewSchedule(Vector<LogicalDriveHelper> m_ldHelper,int[] selectedRow)
	{
		this.m_ldHelper = m_ldHelper;
		this.selectedRow = selectedRow;
		buildUI();
	
	}
	
	
	public void buildUI()
	{
		try
		{
			// On the first call every panel is still null, so this teardown is skipped. On a
			// rebuild it strips the old panels and removes the old mainPanel from the dialog, so
			// the add near the end does not stack a second panel beside it.
			if(mainPanel!=null || dataPanel !=null || baseVds !=null )
			{
				if(mainPanel.getComponents().length > 0 )
				{
					dataPanel.removeAll();
					mainPanel.removeAll();
					baseVds.removeAll();
					remove(mainPanel);
				}
			}
			// baseVdPanel is created only once, with the field, so it is emptied here; otherwise
			// each rebuild would add a second set of check boxes.
			baseVdPanel.removeAll();
			mainPanel = new JPanel();
			dataPanel = new JPanel(new GridBagLayout());
			mainPanel.setLayout(new GridBagLayout());
			
			// The look and feel is chosen again on every build: the Windows one when the OS name
			// contains "Windows", otherwise the first installed one.
			String str = System.getProperty("os.name");
			
			System.out.println("os name in SnapShot details");
			if(str.contains("Windows"))
			{
				isWindows = true;
			}
			if(isWindows)
			{
				UIManager.setLookAndFeel(WindowsLookAndFeel.class.getName());
			}
			else
			{
				UIManager.setLookAndFeel(UIManager.getInstalledLookAndFeels()[0].getClassName());
			}
			
			String titleMnemonic[] = null;
			JLabel frequencyLabel = null;
			JLabel everyLabel = null;
			JLabel dayLabel;
			JLabel createBaseVDLabel = null;
			JLabel timeLabel = null;
			
			 // Resource.getResourceMnemonic gives the label text at index 0 and, when the array
			 // has two entries, a mnemonic at index 1, whose first character is used. The same
			 // pattern repeats for every label and button below. The title text found here is only
			 // applied at the end, through setTitle.
			 titleMnemonic =Resource.getResourceMnemonic(Resource.getString("NEW_SCHEDULE_BUTTON"));
			 String title = titleMnemonic[0];
			
			 titleMnemonic =Resource.getResourceMnemonic(Resource.getString("FREQUENCY","(F)requency:"));
			 frequencyLabel = new JLabel(titleMnemonic[0]);
			 if(titleMnemonic.length==2){
				 frequencyLabel.setDisplayedMnemonic(titleMnemonic[1].charAt(0));
			 }
			 // Sets the shared constraints back to the top-left cell, one column wide, anchored
			 // north-west, before the first row is placed.
			 gbc.gridy = 0;
			 gbc.gridx = 0;
			 gbc.gridwidth = 1;
			 gbc.anchor = GridBagConstraints.NORTHWEST;
			 gbc.insets = new Insets(10,30,0,0);
			 mainPanel.add(frequencyLabel,gbc);
			 // Only Daily and Weekly are offered. Each option's flag holds its frequency code,
			 // which the layout branches below and getCCMR_TIME_STAMP compare against.
			 frequencyComboBox = new CustomComboBox(new Object[]
			                                         {
			                                          		new GUIData(Resource.getString("DAILY","Daily"), SCHEDULE_FREQUENCY_DAILY), 
			                                          		new GUIData(Resource.getString("WEEKLY","Weekly"), SCHEDULE_FREQUENCY_WEEKLY)
			                                         });
			 gbc.gridx++;
			 gbc.insets = new Insets(10,10,0,0);
			 mainPanel.add(frequencyComboBox,gbc);
			 frequencyLabel.setLabelFor(frequencyComboBox);
			 // The saved selection is restored before the action listener is attached further
			 // down, so this call does not set off another rebuild. Example: the user picks
			 // Weekly, the listener stores 1 and rebuilds, and this line reselects Weekly so the
			 // weekly rows are drawn.
			 frequencyComboBox.setSelectedIndex(lastSelectedIndex);
			 /*****EVERY*****/
			 titleMnemonic =Resource.getResourceMnemonic(Resource.getString("EVERY_TEXT","(E)very:"));
			 everyLabel = new JLabel(titleMnemonic[0]);
			 if(titleMnemonic.length==2){
				 everyLabel.setDisplayedMnemonic(titleMnemonic[1].charAt(0));
			 }
			 gbc.gridx++;
			 gbc.insets = new Insets(10,10,0,0);
			 mainPanel.add(everyLabel,gbc);
			 // The count starts at "1" on every build, so switching frequency throws away whatever
			 // the user had typed.
			 everyTextField = new JTextField(3);
			 everyTextField.setText("1");
			 gbc.gridx++;
			 gbc.insets = new Insets(10,5,0,0);
			 mainPanel.add(everyTextField,gbc);
			 everyLabel.setLabelFor(everyTextField);
			 System.out.println("frequencyComboBox.getSelectedItem() :"+frequencyComboBox.getSelectedItem());
            // The layout depends on the flag of the restored selection. Daily only adds a unit
            // label to the right of the count field on the first row.
            if (((GUIData) frequencyComboBox.getSelectedItem()).flag == SCHEDULE_FREQUENCY_DAILY) 
            {
            	 dayLabel = new JLabel(Resource.getString("DAYS_TEXT","Da(y):"));
                 gbc.gridx++;
                 gbc.insets = new Insets(10,10,0,0);
                 mainPanel.add(dayLabel,gbc); 
                }
            else if (((GUIData) frequencyComboBox.getSelectedItem()).flag == SCHEDULE_FREQUENCY_WEEKLY) 
            {
            	// Weekly adds its unit label on the first row, then starts a new row with a label
            	// and a weekday selector.
            	dayLabel = new JLabel(Resource.getString("WEEKS_TEXT"));
                gbc.gridx++;
                gbc.insets = new Insets(10,10,0,0);
                mainPanel.add(dayLabel,gbc);
                
                titleMnemonic =Resource.getResourceMnemonic(Resource.getString("DAY_TEXT","Da(y):"));
                dayLabel = new JLabel(titleMnemonic[0]);
                if(titleMnemonic.length==2){
                	dayLabel.setDisplayedMnemonic(titleMnemonic[1].charAt(0));
                }
                // Starts the weekday row below the frequency row, back at column 0.
                gbc.gridy++;
                gbc.gridx = 0;
                gbc.insets = new Insets(10,30,0,0);
                mainPanel.add(dayLabel,gbc);
                // flags follow Calendar.DAY_OF_WEEK (Sunday = 1)
                dayComboBox = new CustomComboBox(new Object[]
                                                           {
                                  							new GUIData("Sunday", 1), 
                								 			new GUIData("Monday", 2),
                								 			new GUIData("Tuesday", 3),
                								 			new GUIData("Wednesday", 4),
                								 			new GUIData("Thursday", 5),
                								 			new GUIData("Friday", 6),
                								 			new GUIData("Saturday", 7)
                                                            });
                 // The weekday combo sits just right of its label. getCCMR_TIME_STAMP reads its
                 // flag when the schedule is Weekly.
                 gbc.gridx++;
                 gbc.insets = new Insets(10,5,0,0);
                 mainPanel.add(dayComboBox,gbc);
                 dayLabel.setLabelFor(dayComboBox);
            }
            else if (((GUIData) frequencyComboBox.getSelectedItem()).flag == SCHEDULE_FREQUENCY_MONTHLY) 
            {
            	ButtonGroup bgroup = new ButtonGroup();
                
                titleMnemonic = Resource.getResourceMnemonic(Resource.getString("DAY_OF_MONTH","Day of the (m)onth:"));
                dayOfMonth = new JRadioButton(titleMnemonic[0],true);
                if(titleMnemonic.length == 2){
                	dayOfMonth.setMnemonic(titleMnemonic[1].charAt(0));
                }
                gbc.gridy++;
                gbc.gridx = 1;
                gbc.insets = new Insets(10,15,0,0);
                mainPanel.add(dayOfMonth,gbc);
                bgroup.add(dayOfMonth);
           
				dayofMonthComboBox = new CustomComboBox(new Object[]
														 {
															 new GUIData("1", 1),
															 new GUIData("2", 2),
															 new GUIData("3", 3),
															 new GUIData("4", 4),
															 new GUIData("5", 5),
															 new GUIData("6", 6),
															 new GUIData("7", 7),
															 new GUIData("8", 8),
															 new GUIData("9", 9),
															 new GUIData("10", 10),
															 new GUIData("11", 11),
															 new GUIData("12", 12),
															 new GUIData("13", 13),
															 new GUIData("14", 14),
															 new GUIData("15", 15),
															 new GUIData("16", 16),
															 new GUIData("17", 17),
															 new GUIData("18", 18),
															 new GUIData("19", 19),
															 new GUIData("20", 20),
															 new GUIData("21", 21),
															 new GUIData("22", 22),
															 new GUIData("23", 23),
															 new GUIData("24", 24),
															 new GUIData("25", 25),
															 new GUIData("26", 26),
															 new GUIData("27", 27),
															 new GUIData("28", 28),
															 new GUIData("29", 29),
															 new GUIData("30", 30),
															 new GUIData("31", 31)
															});     
                 gbc.gridx++;
                 gbc.insets = new Insets(10,5,0,0);
                 mainPanel.add(dayofMonthComboBox,gbc);
                    
                titleMnemonic = Resource.getResourceMnemonic(Resource.getString("DAY_OF_WEEK","Day of the (w)eek:"));
                JRadioButton dayOfWeek = new JRadioButton(titleMnemonic[0]);
                if(titleMnemonic.length == 2){
                	dayOfWeek.setMnemonic(titleMnemonic[1].charAt(0));
                }
                 gbc.gridy++;
                 gbc.gridx = 1;
                 gbc.insets = new Insets(10,15,0,0);
                 mainPanel.add(dayOfWeek,gbc);
                 bgroup.add(dayOfWeek);   
                 CustomComboBox dayOfWeek_Week = new CustomComboBox(new Object[]
                                                                       {
                                                                 		new GUIData("First" , 1),
                                                                         new GUIData("Second" , 2),
                                                                         new GUIData("Three" , 3),
                                                                 		 new GUIData("Four" , 4),
                                                                         new GUIData("Five" , 5),
                                                                         new GUIData("Six" , 6),
                                                                 		 new GUIData("Seven" , 7)
                                                                       });
                 gbc.gridx++;
                 gbc.insets = new Insets(10,5,0,0);
                 mainPanel.add(dayOfWeek_Week,gbc);
                 CustomComboBox dayOfWeek_Day = new CustomComboBox(new Object[]
                                                                      {
                                                                       		new GUIData("Sunday", 1), 
             								 			new GUIData("Monday", 2),
             								 			new GUIData("Tuesday", 3),
             								 			new GUIData("Wednesday", 4),
             								 			new GUIData("Thursday", 5),
             								 			new GUIData("Friday", 6),
             								 			new GUIData("Saturday", 7),
                                                      });
                 gbc.gridx++;
                 gbc.insets = new Insets(10,5,0,0);
                 mainPanel.add(dayOfWeek_Day,gbc);
            }
            // The time row always goes below whatever rows the frequency branch added, because
            // gridy only ever increases from here.
            titleMnemonic = Resource.getResourceMnemonic(Resource.getString("TIME_TEXT","(T)ime:"));
            timeLabel = new JLabel(titleMnemonic[0]);
            if(titleMnemonic.length == 2){
            	timeLabel.setDisplayedMnemonic(titleMnemonic[1].charAt(0));
            }
            gbc.gridy++;
            gbc.gridx = 0;
            gbc.insets = new Insets(10,30,0,0);
            mainPanel.add(timeLabel,gbc);
            // half-hour slots; the text is parsed back in getCCMR_TIME_STAMP()
            timeComboBox = new CustomComboBox(new Object []
                                       {
              							 			new GUIData("12.00 AM", 1), 
							 				new GUIData("12.30 AM", 2),
							 				new GUIData("01.00 AM", 3), 
							 				new GUIData("01.30 AM", 4),
							 				new GUIData("02.00 AM", 5),
							 				new GUIData("02.30 AM", 6),
							 				new GUIData("03.00 AM", 7),
							 				new GUIData("03.30 AM", 8),
							 				new GUIData("04.00 AM", 9),
							 				new GUIData("04.30 AM", 10),
							 				new GUIData("05.00 AM", 11),
							 				new GUIData("05.30 AM", 12),
							 				new GUIData("06.00 AM", 13),
							 				new GUIData("06.30 AM", 14),
							 				new GUIData("07.00 AM", 15),
							 				new GUIData("07.30 AM", 16),
							 				new GUIData("08.00 AM", 17),
							 				new GUIData("08.30 AM", 18),
							 				new GUIData("09.00 AM", 19),
							 				new GUIData("09.30 AM", 20),
							 				new GUIData("10.00 AM", 21),
							 				new GUIData("10.30 AM", 22),
							 				new GUIData("11.00 AM", 23),
							 				new GUIData("11.30 AM", 24),
							 				new GUIData("12.00 PM", 25),
							 				new GUIData("12.30 PM", 26),
							 				new GUIData("01.00 PM", 27),
							 				new GUIData("01.30 PM", 28),
							 				new GUIData("02.00 PM", 29),
							 				new GUIData("02.30 PM", 30),
							 				new GUIData("03.00 PM", 31),
							 				new GUIData("03.30 PM", 32),
							 				new GUIData("04.00 PM", 33),
							 				new GUIData("04.30 PM", 34),
							 				new GUIData("05.00 PM", 35),
							 				new GUIData("05.30 PM", 36),
							 				new GUIData("06.00 PM", 37),
							 				new GUIData("06.30 PM", 38),
							 				new GUIData("07.00 PM", 39),
        							 		new GUIData("07.30 PM", 40),
							 				new GUIData("08.00 PM", 41),
							 				new GUIData("08.30 PM", 42),
							 				new GUIData("09.00 PM", 43),
							 				new GUIData("09.30 PM", 44),
							 				new GUIData("10.00 PM", 45),
							 				new GUIData("10.30 PM", 46),
							 				new GUIData("11.00 PM", 47),
							 				new GUIData("11.30 PM", 48)
                                       });
            // The chosen slot is read back as text, not by its flag, so each label has to keep the
            // fixed "hh.mm AM" layout that the substring offsets expect.
            gbc.gridx++;
            gbc.insets = new Insets(10,10,0,0);
            mainPanel.add(timeComboBox,gbc);
            timeLabel.setLabelFor(timeComboBox);
            
            // The drive-list label spans two columns so its long text does not widen the first
            // column.
            gbc.gridwidth = 2;
            gbc.gridy++;
            gbc.gridx = 0;
            gbc.insets = new Insets(10,30,0,0);
            titleMnemonic = Resource.getResourceMnemonic(Resource.getString( "MANAGE_SNAPSHOTSCHEDULE_TABLE_LABEL", "(V)irtual drives on this schedule:"));
            createBaseVDLabel = new JLabel(titleMnemonic[0]);
            createBaseVDLabel.setHorizontalAlignment(JLabel.LEFT);
            
           if(titleMnemonic.length==2){
        	   createBaseVDLabel.setDisplayedMnemonic(titleMnemonic[1].charAt(0));
           }
            mainPanel.add(createBaseVDLabel,gbc); 
            gbc.gridx = 0;
            // Rows with no components have no height in GridBagLayout, so skipping three row
            // indexes only moves the list down the grid without adding space.
            gbc.gridy ++;
            gbc.gridy++;
            gbc.gridy++;
            gbc.gridwidth = 6;
            gbc.insets = new Insets(10,30,0,15);
            // A single-column grid with one row per drive, inside a scroll pane, so a long list
            // scrolls instead of stretching the dialog.
            baseVdPanel.setLayout(new GridLayout(m_ldHelper.size(),1));
            baseVdCheckBox = new JCheckBox[m_ldHelper.size()];
            // Each box is checked if any entry of selectedRow equals its index, so the order of
            // selectedRow does not matter.
            for(byte i = 0; i < baseVdCheckBox.length; i++)
            {
                baseVdCheckBox[i] = new JCheckBox(m_ldHelper.get(i).getText());
                for(byte j = 0; j < selectedRow.length; j++)
                {
                	if(selectedRow[j] == i)
                	{
                		baseVdCheckBox[i].setSelected(true);
                	}
                }
                baseVdPanel.add(baseVdCheckBox[i]);
            }
            baseVds = new JScrollPane(baseVdPanel,JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
            mainPanel.add(baseVds,gbc);
            createBaseVDLabel.setLabelFor(baseVds);
            JPanel okclosePanel = new JPanel(new GridLayout(1,2,10,10));
            titleMnemonic = Resource.getResourceMnemonic(Resource.getString("ABOUT_OKBUTTON_TEXT","(O)k"));
            okButton = new JButton(titleMnemonic[0]);
            if(titleMnemonic.length==2)
            {
            	okButton.setMnemonic(titleMnemonic[1].charAt(0));
            }
            
            // Makes Enter trigger OK anywhere in the dialog.
            getRootPane().setDefaultButton(okButton);
             okButton.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent ae)
                {
                	
                	// validate the repeat count for the selected frequency
                	if (everyTextField.getText().trim().length() == 0)
                	{
                		// An empty or all-blank count is rejected before parsing. The message and
                		// the title use the same resource text.
                		JOptionPane.showMessageDialog(null, 
    							new StringBuffer(Resource.getString("INVALID_FREQ", "Invalid Frequency")).toString(),
    							Resource.getString("INVALID_FREQ", "Invalid Frequency"), JOptionPane.ERROR_MESSAGE);
                    	return;
                	}
                	// Index 0 is Daily, which accepts counts 1 to 6. The warning is built before
                	// the range test and includes the parsed number: a count of 7 shows the
                	// INVALID_FREQ_WARN text followed by "7 day(s)".
                	if(frequencyComboBox.getSelectedIndex() == 0)
                	{
                		StringBuffer warn = new StringBuffer(Resource.getString("INVALID_FREQ_WARN", "You cannot schedule a frequency of every"));
                		
                			warn.append(" "+     			
                							new Integer(everyTextField.getText().trim()).intValue() + " " +	Resource.getString("DAYS_TEXT", "day(s)"));
                			if(new Integer(everyTextField.getText().trim()).intValue() > 6 
                					|| new Integer(everyTextField.getText().trim()).intValue()  < 1)
	                		{
	                			JOptionPane.showMessageDialog(null, 
	    									warn.toString(),
	    									Resource.getString("INVALID_FREQ", "Invalid Frequency"), JOptionPane.ERROR_MESSAGE);
		            			return;
	    	            	}
                	}
                	else if(frequencyComboBox.getSelectedIndex() == 1)
                	{
                		// Index 1 is Weekly, which accepts counts 1 to 52. Example: 60 is refused
                		// with the warning text followed by "60 week(s)".
                		StringBuffer warn = new StringBuffer(Resource.getString("INVALID_FREQ_WARN", "You cannot schedule a frequency of every"));
                		
            			warn.append(" "+     			
            							new Integer(everyTextField.getText().trim()).intValue() + " " +	Resource.getString("WEEKS_TEXT", "week(s)"));
            			if(new Integer(everyTextField.getText().trim()).intValue() > 52 
            					|| new Integer(everyTextField.getText().trim()).intValue()  < 1)
                		{
                			JOptionPane.showMessageDialog(null, 
    									warn.toString(),
    									Resource.getString("INVALID_FREQ", "Invalid Frequency"), JOptionPane.ERROR_MESSAGE);
	            			return;
    	            	}
                	}
                	// Collects the drives whose boxes are checked, in list order.
                	ArrayList<LogicalDriveHelper> templdHelper = new ArrayList<LogicalDriveHelper>();
                	for(byte i = 0; i < baseVdCheckBox.length; i++)
	                {
	                    if (baseVdCheckBox[i].isSelected())
	                    {
	                    	templdHelper.add(m_ldHelper.get(i));
	                    }
	                } 
                	System.out.println("templdHelper.size() :"+templdHelper.size());
                	// For each checked drive, reads the reference stored in its configuration
                	// properties into an array of the same length.
                	MR_LD_REF[] ldref = new MR_LD_REF[templdHelper.size()];
                	for(byte i = 0; i < ldref.length; i++)
	                {
	                    ldref[i]=  ((SASLogicalDrive)(((LogicalDriveHelper)templdHelper.get(i)).getDeviceObject())).getInformation().getldConfig().getproperties().getldRef();
	                    
	                }
                	// Must run after validation: it reads the current frequency, weekday and time
                	// selections to build the first run time.
                	MR_TIME_STAMP ccmr_TIME_STAMP = getCCMR_TIME_STAMP();
                	
                	MR_SNAPSHOT_SCHEDULE_PROPERTIES sPro =  new MR_SNAPSHOT_SCHEDULE_PROPERTIES();
                	
                	// The code is the option's base value times the count. The largest results are
                	// 24 * 6 = 144 for daily and 168 * 52 = 8736 for weekly, both small enough for
                	// the cast to short below.
                	int freq = 0;
                	if(frequencyComboBox.getSelectedIndex() == 0)
                	{
                		freq = SCHEDULE_FREQUENCY_DAILY*(new Integer(everyTextField.getText().trim()).intValue());
                	}
                	else if(frequencyComboBox.getSelectedIndex() == 1)
                	{
                		freq = SCHEDULE_FREQUENCY_WEEKLY*(new Integer(everyTextField.getText().trim()).intValue());
                	}
                	else if(frequencyComboBox.getSelectedIndex() == 2)
                	{
                		freq = SCHEDULE_FREQUENCY_MONTHLY;
                	}
                	else
                	{
                		freq = SCHEDULE_FREQUENCY_NONE;
                	}
                	
                	// The controller clock always comes from the first drive in m_ldHelper,
                	// whichever boxes are checked. getCCMR_TIME_STAMP reads the same clock.
                	SASLogicalDrive temp = (SASLogicalDrive)((LogicalDriveHelper)m_ldHelper.get(0)).getDeviceObject();
                	SASAdapter temp11 = (SASAdapter) temp.parent();
                	// The next run time comes from the chosen timestamp, the frequency code and
                	// the adapter's current clock. The long result is stored through an int cast.
                	long nextExec = KernelConstants.GetTimeInMilliSecs(ccmr_TIME_STAMP, freq, temp11.getCtrlTime());
                	System.out.println("nextExec :"+nextExec);
                	System.out.println("frequency :"+freq);
                	sPro.setNextExec((int)nextExec);
                	sPro.setExecFreq((short)freq);
                	// All checked drives get the same properties object, not copies. If nothing is
                	// checked, no drive is changed, but the dialog still closes.
                	for(byte i = 0; i < baseVdCheckBox.length; i++)
	                {
	                    if (baseVdCheckBox[i].isSelected())
	                    {
	                        SASLogicalDrive base =  ((SASLogicalDrive)(((LogicalDriveHelper)m_ldHelper.get(i)).getDeviceObject()));
	                        base.setScheduleProperties(sPro);
	                    }
	                }
                    dispose();
                }
            });
            
            // Cancel has no mnemonic. Its handler only closes the dialog when the inherited
            // warningDialog returns true.
            String cancel[] = Resource.getResourceMnemonic(Resource.getString("BUTTON_CLOSE","Cancel"));
            JButton close = new JButton(cancel[0]);   
            
            okclosePanel.add(okButton);
            okclosePanel.add(close);
            gbc.gridy+=5;
            gbc.insets = new Insets(0,0,10,0);
            gbc.anchor = GridBagConstraints.CENTER;
            mainPanel.add(okclosePanel,gbc);
            
            close.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent ae)
                {
	            	if(warningDialog())
	            		dispose();
                }
            });    
            
            // rebuild the dialog so the fields match the chosen frequency
            frequencyComboBox.addActionListener(new ActionListener(){
                // The index is stored before the rebuild because buildUI restores the selection
                // from it. Everything else is rebuilt from scratch: the count returns to 1, the
                // time to the first slot, and the boxes to the selectedRow state.
                public void actionPerformed(ActionEvent ae)
                {
                	System.out.println("in frequencyComboBox actionPerformed");
                	lastSelectedIndex = (byte) frequencyComboBox.getSelectedIndex();
                	buildUI();
                }
            });  
            
            // The new panel replaces the one that the teardown at the top removed.
            add(mainPanel,BorderLayout.WEST);
            
			
			this.setTitle(title);
			// The dialog is modal, so showing it blocks the caller until the dialog is disposed by
			// OK or Cancel.
			setModal(true);
			setResizable(false);
			pack();
			GUIUtils.centerDialogOnScreen(this);
			setVisible(true);
			invalidate();
			repaint();
			
		}
		catch(Exception exception)
		{
			exception.printStackTrace();
		}
	}
	/**
	 * Builds a GregorianCalendar from the adapter clock; the month is reduced by one because
	 * Calendar months count from zero. It then writes the year, the Calendar month value and a day
	 * into scheduleTime, adds the hour and minute parsed from the time combo, and sets seconds to
	 * 0. The frequency and time combos must already exist.
	 */
	public MR_TIME_STAMP getCCMR_TIME_STAMP()
	{
	    
		MR_TIME_STAMP temp = ((SASAdapter) ((SASLogicalDrive)m_ldHelper.get(0).getDeviceObject()).parent()).getCtrlTime();
	    // Daily keeps the controller's current date and only replaces the time of day.
	    if (((GUIData) frequencyComboBox.getSelectedItem()).flag == SCHEDULE_FREQUENCY_DAILY) 
	    {
	        Calendar c = new GregorianCalendar(temp.getyear(), temp.getmonth() - 1, temp.getday(),
	            temp.gethour(), temp.getmin(), temp.getsec());
	        scheduleTime.setyear((short) c.get(Calendar.YEAR));
	        scheduleTime.setmonth((byte) c.get(Calendar.MONTH));
	        scheduleTime.setday((byte) c.get(Calendar.DAY_OF_MONTH));
	        System.out.println("timeComboBox.getSelectedItem().toString() "+timeComboBox.getSelectedItem().toString());
	        // The offsets parse a label such as "07.30 PM": characters 0 to 2 give 7, 3 to 5 give
	        // 30, and 6 to 8 give "PM".
	        int hour = new Integer(timeComboBox.getSelectedItem().toString().substring(0,2)).intValue();
	        int minute = new Integer(timeComboBox.getSelectedItem().toString().substring(3,5)).intValue();
	        String AMPM = timeComboBox.getSelectedItem().toString().substring(6, 8);
	        boolean isPm = (AMPM.compareTo("AM") != 0);
	        
	        // convert 12-hour clock to 24-hour clock
	        if (isPm && (hour != 12))
	        {
	        	// Example: "07.30 PM" becomes 19, while "12.30 PM" stays 12 because noon is
	        	// already 12.
	        	hour = hour + 12;
	        }
	        if (!isPm && (hour == 12))
	        {
	        	// Example: "12.00 AM" becomes hour 0, while "01.00 AM" stays 1.
	        	hour = hour - 12;
	        }
	        scheduleTime.sethour((byte) hour);
	        scheduleTime.setmin((byte) minute);
	        scheduleTime.setsec((byte) 0);
	    }
	    else if (((GUIData) frequencyComboBox.getSelectedItem()).flag == SCHEDULE_FREQUENCY_WEEKLY) 
	    {
	        // Weekly moves the date forward to the chosen weekday, comparing values on Calendar's
	        // Sunday = 1 scale.
	        Calendar c = new GregorianCalendar(temp.getyear(), temp.getmonth() - 1, temp.getday(),
	             temp.gethour(), temp.getmin(), temp.getsec());
	        scheduleTime.setyear((short) c.get(Calendar.YEAR));
	        scheduleTime.setmonth((byte) c.get(Calendar.MONTH));
	        // Example: the controller date is a Thursday (5) and Monday (2) is chosen, so 2 - 5 =
	        // -3, and adding 7 gives 4 days ahead. If the chosen day is today, the difference is 0
	        // and today's date is kept.
	        int day_difff = ((GUIData) dayComboBox.getSelectedItem()).flag - c.get(Calendar.DAY_OF_WEEK);
	        if (day_difff < 0) day_difff += 7;
	        // The offset is added to the day of the month directly; the month set above stays the
	        // same.
	        scheduleTime.setday((byte) (c.get(Calendar.DAY_OF_MONTH) + day_difff));
	        // Same time parsing as the daily branch: fixed offsets, then the 12-hour to 24-hour
	        // rule.
	        int hour = new Integer(timeComboBox.getSelectedItem().toString().substring(0,2)).intValue();
	        int minute = new Integer(timeComboBox.getSelectedItem().toString().substring(3,5)).intValue();
	        String AMPM = timeComboBox.getSelectedItem().toString().substring(6, 8);
	        boolean isPm = (AMPM.compareTo("AM") != 0);
	        
	        if (isPm && (hour != 12))
	        	hour = hour + 12;
	        if (!isPm && (hour == 12))
	        	hour = hour - 12;
	        scheduleTime.sethour((byte) hour);
	        scheduleTime.setmin((byte) minute);
	        scheduleTime.setsec((byte) 0);
	    }
	    else
	    {
	    	Calendar c = new GregorianCalendar(temp.getyear(), temp.getmonth() - 1, temp.getday(),
		   temp.gethour(), temp.getmin(), temp.getsec());
	        scheduleTime.setyear((short) c.get(Calendar.YEAR));
	        scheduleTime.setmonth((byte) c.get(Calendar.MONTH));
	        scheduleTime.setday((byte) c.get(Calendar.DAY_OF_MONTH));
	        if (dayOfMonth.isSelected()) 
	        {
	        	int m_day_this_month = c.get(Calendar.DAY_OF_MONTH);
	        	int m_day_day_of_month = ((GUIData) dayofMonthComboBox.getSelectedItem()).flag;
	        	if (m_day_day_of_month > c.getActualMaximum(Calendar.DAY_OF_MONTH))
	        	   m_day_day_of_month = c.getActualMaximum(Calendar.DAY_OF_MONTH);
	        	if (m_day_day_of_month > m_day_this_month) 
	        	{
	        	   scheduleTime.setday((byte) m_day_day_of_month);
	        	} else if (m_day_day_of_month < m_day_this_month) 
	        	{
	        	   int new_month = c.get(Calendar.MONTH);
	        	   new_month++;
	        	   if (new_month > 12) 
	        	   {
	        	      scheduleTime.setmonth((byte) 1);
	        	      scheduleTime.setyear((short) (c.get(Calendar.YEAR) + 1));
	        	   	}
	        		scheduleTime.setmonth((byte) new_month);
	        	 }
	      	}
	     
	      int hour = new Integer(timeComboBox.getSelectedItem().toString().substring(0,2)).intValue();
	      int minute = new Integer(timeComboBox.getSelectedItem().toString().substring(3,5)).intValue();
	      String AMPM = timeComboBox.getSelectedItem().toString().substring(6, 8);
	      boolean isPm = (AMPM.compareTo("AM") != 0);
	      
	      if (isPm && (hour != 12))
	    	  hour = hour + 12;
	      if (!isPm && (hour == 12))
	    	  hour = hour - 12;
	      scheduleTime.sethour((byte) hour);
	      scheduleTime.setmin((byte) minute);
	      scheduleTime.setsec((byte) 0);
	    }
	    // Returns the shared field itself, so a later call changes the object that an earlier
	    // caller holds.
	    return scheduleTime;
	  }
}
