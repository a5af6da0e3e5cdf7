/*
 * Builds the wizard page that picks a snapshot repository for a chosen virtual drive and the
 * capacity to reserve on it. The constructor lays out a table of eligible drives, a spinner with a
 * unit combo box, and a note label. It also registers the panel as an observer of the adapter's
 * helpers. Selecting a row enables the spinner, combo box and the wizard's Next button, and seeds
 * a default size. Any helper notification or finished create-drive wizard fires a table data
 * change, which rebuilds the shared eligible list. The wizard reads the result through
 * getChosenRepository and getRequiredSize.
 */
package Snapshot;

import GUI.venus.configuration.ConfigurationSummaryPage;
import GUI.venus.configuration.DriveGroupSelectionPage;
import GUI.venus.configuration.ModeSelectionPage;
import GUI.venus.configuration.advanced.AdvanceConfigEngine;
import GUI.venus.configuration.advanced.DriveGroupCreationPage;
import GUI.venus.configuration.advanced.VirtualDiskCreationPage;
import GUI.venus.configuration.simple.SimpleConfigEngine;
import GUI.venus.configuration.simple.VirtualDriveSettingsPage;
import GUI.venus.wizard.DefaultWizardPage;
import GUI.venus.wizard.WizardController;
import GUI.venus.wizard.WizardNavigationException;

import GUIHelper.AdapterHelper;
import GUIHelper.EnclosureHelper;
import GUIHelper.LogicalDriveHelper;
import GUIHelper.PhysicalDriveHelper;

import RennoRel.VKOperationFailedException;

import LorvoTec.NotifyObject;

import RalviNex.LibraryAPI.StoreLib.Constants.StoreLibConstants;
import RalviNex.LibraryAPI.StoreLib.MR_LD_SNAPSHOT_REPOSITORY_SPACE;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASAdapter.SASAdapter;
import RalviNex.SASLogical.SASLogicalDrive;

import Services.KernelConstants;

import Utils.Resource;

import Wizard.UnitsComboBoxModel;
import Wizard.UnitsRenderer;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;

public class EnableSnapshotPanel extends JPanel implements ListSelectionListener,TableModelListener, Observer
{
	private LogicalDriveHelper m_ldHelper = null;
	private SpinnerNumberModel percentSpinnerModel = null;
	private JSpinner percentSpinner = null;
    private JComboBox unitComboBox = null;
    private UnitsComboBoxModel m_unitsComboModel = null;

    /**
     * Unit code of the value currently shown in the spinner; getRequiredSize and the unit listener
     * both convert using it, so it must change together with the spinner value.
     */
    private int m_iCurrentUnit = 3;
	private long availableSize = 0;
    /**
     * Pair returned by getSizeAndUnit: index 0 is the size, index 1 is its unit code.
     */
    private double []size = new double[2];
	
    /**
     * Default size is the smaller of the free repository space and the limit derived from the
     * adapter defaults in valueChanged.
     */
    private long defaultavailableSize = 0;
    private double []defaultSize = new double[2];
	private JLabel notesLabel = new JLabel();

	private SnapRepositoryTabelModel snapRepositoryModel = null;
	private JTable snapRepositoryTable = null;
	private JButton createVdButton = null;
	/**
	 * The same Vector object is handed to the table model, so setEligibleLds refilling it in place
	 * changes what the table shows.
	 */
	private Vector<LogicalDriveHelper> ldHelpers = new Vector<LogicalDriveHelper>();
    private DefaultWizardPage m_wizardpage = null;


     public EnableSnapshotPanel(LogicalDriveHelper ldHelper,DefaultWizardPage wizardpage)
     {
    	 // The next button will be active after a repository gets selected
    	 m_wizardpage = wizardpage;
    	 // The page cannot advance until valueChanged runs on a row selection.
    	 m_wizardpage.setNextButtonStatus(false);
         m_ldHelper = ldHelper;
         // Observers are registered before any widget exists, so update can be called before the
         // table model is set.
         addObservers();     
  		 JPanel panelGroup = new JPanel();
  		 panelGroup.setLayout(new GridBagLayout());
  		 GridBagConstraints gridbagConstraints = new GridBagConstraints();
  		 // Now we need to add
  		 //		1. Snap repository
  		 //		2. Select capacity
  		 //		3. Notes
  		 // Get the label, ld size.
  		 JLabel jLabel = new JLabel(m_ldHelper.getText()) ; 
         gridbagConstraints.gridx = 0;            
         gridbagConstraints.gridy = 0;
         gridbagConstraints.insets = new Insets (10,10,0,0);
         gridbagConstraints.anchor = gridbagConstraints.WEST;
         panelGroup.add(jLabel,gridbagConstraints);    
         //		2. Instruction for snapshot
        StringBuffer bufDescription = new StringBuffer();
        bufDescription.append(Resource.getString("ENABLE_SNAPSHOT_DESC")); 
         gridbagConstraints.gridy++;
         gridbagConstraints.insets = new Insets (10,10,0,0);
         panelGroup.add(new JLabel(bufDescription.toString()),gridbagConstraints);    
         
         
         //		2. Snapshot repository label
         String[] labelText = 
        	 Resource.getResourceMnemonic(
        	 Resource.getString("SNAPSHOT_REPOSITORY_LABEL","(S)napshot Repository:"));
         JLabel repositoryLabel = new JLabel(labelText[0]);
         if (labelText.length == 2) {
        	 repositoryLabel.setDisplayedMnemonic(labelText[1].charAt(0));
         }
         gridbagConstraints.anchor = GridBagConstraints.WEST;
         gridbagConstraints.gridx = 0;            
         gridbagConstraints.gridy++;
         gridbagConstraints.insets = new Insets (10,15,0,0);
         panelGroup.add(repositoryLabel,gridbagConstraints);
         	
         // Set the list of eligible VD for snapshot.
         setEligibleLds();
         // Create a table panel
         snapRepositoryModel = new SnapRepositoryTabelModel(ldHelpers);        
         // The panel listens to its own model, so every fireTableDataChanged reaches tableChanged
         // and rebuilds the eligible list. updateModel fires nothing, so this does not loop.
         snapRepositoryModel.addTableModelListener(this);
         snapRepositoryTable= new JTable(snapRepositoryModel);
         snapRepositoryTable.setCellSelectionEnabled(false);
         snapRepositoryTable.setColumnSelectionAllowed(false);
         snapRepositoryTable.setRowSelectionAllowed(true);
         // Add list selection listener.
         snapRepositoryTable.getSelectionModel().addListSelectionListener(this);
         // getChosenRepository and getAvailableCapacity read a single selected row and fall back
         // to row 0 when none is selected.
         snapRepositoryTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
         snapRepositoryTable.getTableHeader().setReorderingAllowed(false);
         snapRepositoryTable.getTableHeader().setResizingAllowed(true);
                  
         repositoryLabel.setLabelFor(snapRepositoryTable);         
         
         gridbagConstraints.gridy++;
         gridbagConstraints.gridy++;
         gridbagConstraints.gridy++;
         gridbagConstraints.insets = new Insets (10,15,0,10);
         JScrollPane jScroll = new JScrollPane(snapRepositoryTable);
         panelGroup.add(jScroll,gridbagConstraints);
         Dimension d = jScroll.getPreferredSize();
         // The viewport is sized to about five rows, whatever the number of eligible drives.
         jScroll.setPreferredSize(
                 new Dimension(d.width, snapRepositoryTable.getRowHeight()*5));
         
         labelText = Resource.getResourceMnemonic(Resource.getString("CREATE_VD_TEXT"));
         createVdButton = new JButton(labelText[0]);
         if (labelText.length == 2) {
        	 createVdButton.setMnemonic(labelText[1].charAt(0));
         }
         gridbagConstraints.gridy++;
         gridbagConstraints.insets = new Insets (10,350,0,0);
         panelGroup.add(createVdButton,gridbagConstraints);         
         
         createVdButton.addActionListener(
            		 new ActionListener()
                     {
                       public void actionPerformed(ActionEvent event)
                       {
                    	   CreateVd();
                           // Once launchWizard returns, the data-change event rebuilds the list so
                           // a drive made in the wizard can appear in the table.
                           snapRepositoryModel.fireTableDataChanged();
                       }
                     });
                 
         StringBuffer bufDescriptionContinued = new StringBuffer();
         bufDescriptionContinued.append(Resource.getString("ENABLE_SNAPSHOT_DESC_CONTINUED")); 
          gridbagConstraints.gridy++;
          gridbagConstraints.insets = new Insets (10,10,0,0);
          panelGroup.add(new JLabel(bufDescriptionContinued.toString()),gridbagConstraints);    
         
         //		2. Select capacity 
         labelText  = Resource.getResourceMnemonic(Resource.getString("LABEL_SELECT_CAPACITY"));
         JLabel selectCapacityLabel = new JLabel(labelText[0]);
         if (labelText.length == 2) {
        	 selectCapacityLabel.setDisplayedMnemonic(labelText[1].charAt(0));
         }
         
         gridbagConstraints.anchor = GridBagConstraints.WEST;
         gridbagConstraints.gridx = 0;            
         gridbagConstraints.gridy++;
         gridbagConstraints.insets = new Insets (10,15,0,0);
         panelGroup.add(selectCapacityLabel,gridbagConstraints);

         // Create The Size SpinnerNumberModel
         percentSpinnerModel = new SpinnerNumberModel(1.0, 1.0, 100.0, 1.0);
         percentSpinner = new JSpinner(percentSpinnerModel);
         percentSpinnerModel.setMinimum(1.0);
         gridbagConstraints.gridy++;
		 gridbagConstraints.insets = new Insets (10,15,0,0);
		 panelGroup.add(percentSpinner,gridbagConstraints);
         selectCapacityLabel.setLabelFor(percentSpinner);
         
        percentSpinnerModel.setValue(0);
        m_unitsComboModel = new UnitsComboBoxModel(-1);
                
        // Spinner and combo box stay disabled until a repository row is selected in valueChanged.
        percentSpinner.setEnabled(false);
  		// * 2 to adjust the percent spinner
		percentSpinner.setPreferredSize(
					new Dimension((percentSpinner.getPreferredSize().width)*2
					,percentSpinner.getPreferredSize().height));
		
		percentSpinnerModel.addChangeListener(new ChangeListener(){
			public void stateChanged(ChangeEvent e) 
			{
				// Recomputes the free space of the selected row on each change, so the maximum
				// follows the current selection.
				availableSize = getAvailableCapacity();
				size = KernelConstants.getSizeAndUnit(availableSize);
				// Unit codes of 4 and above are converted down to unit 3, so the size is never
				// shown in a larger unit than 3.
				if (size[1] >= 4.0)
				{
					size[1] = 3.0;
					size[0] = KernelConstants.getSizeInSpecifiedUnit(size[0],
										4, 3);
				}
				double percentvalue= Double.parseDouble(percentSpinner.getValue()+"");
				// If the combo unit equals the free-space unit, the maximum is the size itself.
				// Otherwise the size is converted into the combo unit first.
				if (
						(Integer)unitComboBox.getSelectedItem() 
							== (int)size[1])
				{
					// Size is availalbe size.
					percentSpinnerModel.setMaximum(size[0]);
				}
				else
				{
					percentSpinnerModel.setMaximum(
							KernelConstants.getSizeInSpecifiedUnit(
									size[0], (int)size[1], 
									(Integer)unitComboBox.getSelectedItem()));			
				}
	            System.out.println ("percentSpinnerModel. " + percentSpinnerModel.getMaximum());

		         
		        // The entered value is converted to blocks, split over 8 snapshots, and expressed
		        // as a percent of the source drive size. Integer division truncates at each step.
		        // For example, 800 blocks on a 1000-block drive gives 800/8 = 100, then
		        // 100*100/1000 = 10%.
		        long percentage = 
		        		( (long)KernelConstants.getSizeInBlocks(																											
		        		percentvalue, (Integer)unitComboBox.getSelectedItem())

		        		/8)
												*100
		                /((SASLogicalDrive)m_ldHelper.getDeviceObject()).getSize();
			    StringBuffer bufNote = new StringBuffer("(Approximately ");  
			    bufNote.append(percentage);
			    bufNote.append("% ");
			    bufNote.append("of data may change for each of " + 8 + " snapshots)");
			    notesLabel.setText(bufNote.toString());
			}
        	
        });
        unitComboBox = new JComboBox(m_unitsComboModel);
        unitComboBox.setRenderer(new UnitsRenderer());
        // The item listener rescales the spinner value when the unit changes, keeping the same
        // amount of space.
        unitComboBox.addItemListener(new UnitsChangeItemListener());
        unitComboBox.setEnabled(false);
        unitComboBox.setSelectedItem((int)defaultSize[1] - 1);
        
		gridbagConstraints.anchor = GridBagConstraints.WEST;
        gridbagConstraints.gridx = 0;
        gridbagConstraints.insets = new Insets (10,120,0,0);
		panelGroup.add(unitComboBox,gridbagConstraints);   
		
		//Note
        long percentage = availableSize 

        		/8 *100
							/((SASLogicalDrive)m_ldHelper.getDeviceObject()).getSize();
        
	    StringBuffer bufNote = new StringBuffer("(Approximately ");  
	    bufNote.append(percentage);
	    bufNote.append("% ");
	    bufNote.append("of data may change for each of " + 8 + " snapshots)");
	    notesLabel.setText(bufNote.toString());
	    gridbagConstraints.anchor = gridbagConstraints.WEST;
        gridbagConstraints.gridy++;
        gridbagConstraints.insets = new Insets(10, 20, 0, 0);
        panelGroup.add(notesLabel,gridbagConstraints);
        JFormattedTextField field = new JFormattedTextField();
        JComponent comp = percentSpinner.getEditor();
        if (comp instanceof JSpinner.NumberEditor) {
            // Only a NumberEditor exposes its text field. Otherwise the key listener goes on a
            // detached field and has no effect.
            field = ((JSpinner.NumberEditor)comp).getTextField();
        }        
        field.addKeyListener(new KeyAdapter() 
        {
            public void keyTyped(KeyEvent evt) 
            {
                // Lets through digits, the decimal point and key codes 8 and 127. Any other typed
                // character is consumed before it reaches the field.
                if (!Character.isDigit(evt.getKeyChar()) 
                        && evt.getKeyChar() != '.' 
                        && evt.getKeyCode() != 8 
                        && evt.getKeyCode() != 127) 
                {
                    evt.consume();
                    return;
                }
            }
            public void keyReleased(KeyEvent evt) 
            {
            	// On each key release, free space is recomputed and converted to the combo unit,
            	// so the limit matches what the user sees.
            	availableSize = getAvailableCapacity();
				size = KernelConstants.getSizeAndUnit(availableSize);             
            	JFormattedTextField tf = 
                    ((JSpinner.NumberEditor)percentSpinner.getEditor()).getTextField();
        		// An empty field is left alone, so the user can clear it and retype.
        		if (tf.getText().length() == 0) 
        		{
        			return;
        		}            		

				System.out.println ("(Integer) m_unitsComboModel.getSelectedItem() "
								+(Integer)unitComboBox.getSelectedItem());
				int unitConverted = (Integer)unitComboBox.getSelectedItem();
				size[0] = KernelConstants.getSizeInSpecifiedUnit(size[0], 
										(int)size[1], unitConverted);
							size[1] = unitConverted;
            	Double checkEntered;
            	// Reset to the maximum when the text is not a number.
            	try{
            		checkEntered = (new Double(tf.getText()));
            	}catch(NumberFormatException n){
            		// Text that does not parse as a number is replaced with the maximum, not the
            		// previous value.
            		tf.setText(size[0]+"");
            		percentSpinner.setValue(size[0]);
            		return;
            	}
        		double textvalue = (checkEntered).doubleValue();
        		
        		// Values above the maximum or below 1 are both reset to the maximum. For example,
        		// with 50 free in the shown unit, typing 0.5 or 80 yields 50.
        		if (textvalue > size[0])
        		{
        			tf.setText(size[0]+"");
        			percentSpinner.setValue  (size[0]);
        		}
                else if (textvalue < 1)
        		{
        			tf.setText(size[0]+"");
        			percentSpinner.setValue  (size[0]);
        		}
            }
        });

		this.add(panelGroup);

		// Check config allowed
		// if the config is not allowed then disable the create button

		int iConfig = isConfigAllowed();
		// Bit 1 of the mask from isConfigAllowed allows creating drives. On a failed query the
		// mask is 0, so the button is disabled.
		if ((iConfig & 1) 
											!= 1)
		{
			createVdButton.setEnabled(false);
		}
     }

     
     /**
      * Runs on each selection change. It enables the input controls and Next, then seeds the
      * spinner with a default size in a suitable unit.
      */
     public void valueChanged(ListSelectionEvent e)
     {
    	 long maximumpossibleSize=0;
 		try
		{
			// The adapter default gives a percent of the source drive. The limit is (drive size /
			// 100) * percent * 5; for example, 1000 blocks at 10 gives 10 * 10 * 5 = 500.
			byte percentage =  ( ( ( (SASAdapter)((SASLogicalDrive)
					(m_ldHelper.getDeviceObject())).parent() ).
					getMFCDefaults().getSnapVDSpace() ) );
			maximumpossibleSize = ( (SASLogicalDrive)
						(m_ldHelper.getDeviceObject()) ).getSize();
			// If reading the defaults throws, the limit stays 0, and the default size below
			// becomes the minimum of the free space and 0.
			maximumpossibleSize = (maximumpossibleSize/ 100)* percentage *5;
		}
		catch(Exception ex){}

    	 // Set the enable of the next buttons in wizard
    	 // on basis of enabling the repositoy button
    	 m_wizardpage.setNextButtonStatus(true);
         percentSpinner.setEnabled(true);
         unitComboBox.setEnabled(true);
         // Get the size in the unit.
         availableSize = getAvailableCapacity();
         

         size = KernelConstants.getSizeAndUnit(availableSize);
         if (size[1] >= 4.0)
         {
        	 size[1] = 3.0;
        	 size[0] = KernelConstants.getSizeInSpecifiedUnit(size[0], 
						     4, 3);
         }         
        int selectedItem = snapRepositoryTable.getSelectedRow(); 
        if (selectedItem == -1)
        {
        		selectedItem = 0;
        }
            		// The default is the smaller of free space and the limit. Free 800 with limit
            		// 500 seeds 500 blocks before unit conversion.
            		defaultavailableSize = Math.min(availableSize, maximumpossibleSize);
                	defaultSize = KernelConstants.getSizeAndUnit(defaultavailableSize);
                    	if (defaultSize[1] >= 4.0)
                        {
                       	 	defaultSize[1] = 3.0;
                       	 	defaultSize[0] = KernelConstants.getSizeInSpecifiedUnit(defaultSize[0], 
											     4, 3);
                        }

                    	// The spinner's unit is recorded before its value is set, so
                    	// getRequiredSize converts the default in the unit it was expressed in.
                    	m_iCurrentUnit = (int)defaultSize[1];
         		if (m_unitsComboModel == null)
                 	m_unitsComboModel = new UnitsComboBoxModel((int)size[1]);         		         		
         		else
         		{
                 	// The combo box lists units up to the free-space unit, while the selection is
                 	// the default size's unit, which may be smaller.
                 	m_unitsComboModel.setUnit((int)size[1]);         			         	            			
         		}
                m_unitsComboModel.setSelectedItem((int)defaultSize[1]);				
                percentSpinnerModel.setValue(defaultSize[0]);            
		// FIXME: Hardcoding of units
		long percentage = defaultavailableSize 
		 						/8 
		 						*100
							/((SASLogicalDrive)m_ldHelper.getDeviceObject()).getSize();
		StringBuffer bufNote = new StringBuffer("(Approximately ");  
		bufNote.append(percentage);
		bufNote.append("% ");
		bufNote.append("of data may change for each of " + 8 + " snapshots)");
		notesLabel.setText(bufNote.toString());	         
     }


 	// Return available capacity in blocks
 	public long getAvailableCapacity()
 	{
 		long percentage = 0;
        // Falls back to row 0 with no selection. The list is sorted by free space, so that is the
        // roomiest drive; an empty list makes get throw.
        int selectedrow = snapRepositoryTable.getSelectedRow();
        if(selectedrow == -1){
        	selectedrow   = 0;
        }
        LogicalDriveHelper ldHelper = ldHelpers.get(selectedrow);
 		// A drive already acting as a repository has the sizes of its recoverable holes summed and
 		// converted to blocks with unit code 2. That total is then subtracted along with the OS
 		// metadata size.
 		if (((SASLogicalDrive)ldHelper.getDeviceObject()).getInformation().
 				getsnapshotRepository() == 1)
 		{
 			MR_LD_SNAPSHOT_REPOSITORY_SPACE fcreeSpace = null; 		
 			fcreeSpace = ((SASLogicalDrive)ldHelper.getDeviceObject()).getSnapshotRepositorySpace();
 			byte noOfHole = fcreeSpace.getNumHoles();
 			for(byte loop = 0; loop < noOfHole ; loop++)
 				percentage += fcreeSpace.getRecoverableholeInfo()[loop].getHoleSize();
 			percentage = KernelConstants.getSizeInBlocks(percentage,2);
 		}
 		// Free space = drive size − hole total − OS metadata reserved on a repository. The local
 		// named percentage holds block counts, not a percent.
 		percentage = ((SASLogicalDrive)ldHelper.getDeviceObject()).getInformation().getsize() 
 							- percentage - StoreLibConstants.OS_METADATA_SIZE_ON_REP;
 		return percentage;
 	}
 	/**
 	 * Same calculation as the overload above, for a given helper rather than the selected row. The
 	 * table's capacity column and the sort comparator use it.
 	 */
 	public long getAvailableCapacity(LogicalDriveHelper  ldHelper)
 	{
 		long percentage = 0;
 		if (((SASLogicalDrive)ldHelper.getDeviceObject()).getInformation().
 				getsnapshotRepository() == 1)
 		{
 			MR_LD_SNAPSHOT_REPOSITORY_SPACE fcreeSpace = null; 		
 			fcreeSpace = ((SASLogicalDrive)ldHelper.getDeviceObject()).getSnapshotRepositorySpace();
 			byte noOfHole = fcreeSpace.getNumHoles();
 			for(byte loop = 0; loop < noOfHole ; loop++)
 				percentage += fcreeSpace.getRecoverableholeInfo()[loop].getHoleSize();
 			percentage = KernelConstants.getSizeInBlocks(percentage,2);
 		}
 		percentage = ((SASLogicalDrive)ldHelper.getDeviceObject()).getInformation().getsize() 
 							- percentage - StoreLibConstants.OS_METADATA_SIZE_ON_REP;
 		return percentage;
 	}
     
	// Rebuilds the list of eligible repositories when the table data changes.
    public void tableChanged(TableModelEvent arg0) 
    {
		// The list is refilled before updateModel, which re-points the model at it and rechecks
		// whether drive creation is allowed.
		setEligibleLds();
		snapRepositoryModel.updateModel();
    }    
    
	/**
	 * This method sets ldHelpres 
	 * list, that contains all the Vd's list which can be selected 
	 * as the repository capable or not
	 */
	public void setEligibleLds()
	{		
		// Candidates are all logical drives on the source drive's adapter. The filters below drop
		// some, and the rest are sorted by free space, largest first.
		LogicalDriveHelper [] eligibleLds = ((AdapterHelper)m_ldHelper.getParent()).getLogicalDrives();
		int i=0;
		short bootTarget=0;
		try{
		// If the boot target cannot be read, it stays 0, so a drive with ID 0 is then excluded as
		// the boot target.
		bootTarget = ((SASAdapter)((SASLogicalDrive)
				(m_ldHelper).getDeviceObject()).parent())
					.getBIOSData().getbootTargetId();
		}catch(VKOperationFailedException e) {e.printStackTrace();}
		boolean isParentEncrypted = false;
		
		isParentEncrypted = m_ldHelper.isEncrypted();
		
		// Cleared in place because the table model holds this same Vector.
		ldHelpers.removeAllElements();
		
		for(i =0 ; i < eligibleLds.length;i++)
		{
			// A drive is skipped if it is the source drive itself, has snapshots enabled, has the
			// SSCD flag set, has state 0, or is the boot target. The checks run in that order.
			if( ((SASLogicalDrive)(m_ldHelper.getDeviceObject())).getID() 
					== ((SASLogicalDrive)(eligibleLds[i].getDeviceObject())).getID())
			{
				continue;				
			}
			else if( ((SASLogicalDrive)(eligibleLds[i].getDeviceObject())).getInformation()
					.getldConfig().getparams().getSnapshotEnabled() == 1)
				continue;
			else if( ((SASLogicalDrive)(eligibleLds[i].getDeviceObject())).getInformation()
					.getldConfig().getparams().getisSSCD() == 1)
				continue;
			else if( ((SASLogicalDrive)(eligibleLds[i].getDeviceObject())).getInformation()
					.getldConfig().getparams().getstate() == 0)
				continue;
			else if( ((SASLogicalDrive)(eligibleLds[i].getDeviceObject())).getID() 
					==  bootTarget )
				continue;
			else if (isParentEncrypted)
			{
				//If parent VD is encrypted then the VDs that are 
				//not encrypted can not be allowed to take the wizard.
				if (eligibleLds[i].isEncrypted())
					ldHelpers.add(eligibleLds[i]);
			}
		  else
		  {
			  ldHelpers.add(eligibleLds[i]);
		  }
		}
    	// Sort the elements.
    	RepositorySizeComparator comparator = new RepositorySizeComparator();
    	// Descending order by free space, so row 0 is the largest candidate used when nothing is
    	// selected.
    	Collections.sort(ldHelpers, comparator);
	}

	
	// Invoke Logical dialog
	public void CreateVd()
	{
		try
		{
		
    // Both engines wrap the source drive's adapter and are passed to the wizard through its data
    // map under the keys its pages read.
    SimpleConfigEngine simpleConfigEngine = new SimpleConfigEngine(
            (AdapterHelper)m_ldHelper.getParent());
    
    AdvanceConfigEngine advConfigEngine = new AdvanceConfigEngine(
            (AdapterHelper)m_ldHelper.getParent());
    
           
    // Wizard controller, responsible for navigating through the wizard.
    WizardController wizardObj = new WizardController();
    // Create a map that will be used to set data for wizard.
    HashMap map = wizardObj.getWizardData();
    // Add data to right mapping key.
    map.put("isSimpleAllowed", true);
    map.put("SimpleConfigEngine", simpleConfigEngine);    
    map.put("AdapterHelper", (AdapterHelper)m_ldHelper.getParent());
    map.put("WarningDialogTitle", Resource.getString("CONFIG_CONFIRMATION_TITLE"));
    map.put("AdvanceConfigEngine", advConfigEngine);

    //Add Pages logical order wise.
    wizardObj.addPage(ModeSelectionPage.class.getName(),"ModeSelectionPage");
    wizardObj.addPage(DriveGroupSelectionPage.class.getName(),"DriveGroupSelectionPage");
    wizardObj.addPage(VirtualDriveSettingsPage.class.getName(),"VirtualDriveSettingsPage");
    wizardObj.addPage(DriveGroupCreationPage.class.getName(),"AdvanceDGCreationPage");
    wizardObj.addPage(VirtualDiskCreationPage.class.getName(),"AdvanceVDCreationPage");
    wizardObj.addPage(ConfigurationSummaryPage.class.getName(),"ConfigurationSummaryPage");

    //Set the first page
    wizardObj.setFirstPage("ModeSelectionPage");

    //Now we have to add the transitions.
    // We have next route
    wizardObj.addPageTransition("ModeSelectionPage",0,
                                    "DriveGroupSelectionPage");
    wizardObj.addPageTransition("ModeSelectionPage",1,
                            "VirtualDriveSettingsPage");
    wizardObj.addPageTransition("DriveGroupSelectionPage",0,
                            "ConfigurationSummaryPage");
    wizardObj.addPageTransition("DriveGroupSelectionPage",1,
                            "VirtualDriveSettingsPage");
    wizardObj.addPageTransition("VirtualDriveSettingsPage",0,
                            "ConfigurationSummaryPage");

    // Advanced Route
    wizardObj.addPageTransition("ModeSelectionPage",2,
                            "AdvanceDGCreationPage");
    wizardObj.addPageTransition("DriveGroupSelectionPage",2,
                            "AdvanceVDCreationPage");
    wizardObj.addPageTransition("DriveGroupSelectionPage",3,
            "AdvanceDGCreationPage");
    wizardObj.addPageTransition("AdvanceDGCreationPage",0,
            "AdvanceVDCreationPage");    
    wizardObj.addPageTransition("AdvanceVDCreationPage",0,
                            "ConfigurationSummaryPage");

    // Navigation and other exceptions are only printed, so a failed launch leaves the panel
    // unchanged.
    wizardObj.launchWizard();  		
		}
		catch(WizardNavigationException ex)
		{
			ex.printStackTrace();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}

	// Return the required size in blocks
	public double getRequiredSize()
	{
		// The spinner value is converted to blocks using m_iCurrentUnit. That unit is set in
		// valueChanged and the unit listener, not read from the combo box.
		return KernelConstants.getSizeInBlocks( (((Double)percentSpinner.getValue()).doubleValue() 
				),m_iCurrentUnit);		
	}

	// Return the chosen repository.
	public LogicalDriveHelper getChosenRepository()
	{
		// With no selection, row 0 is returned, matching the row getAvailableCapacity uses.
		int selectedRow = snapRepositoryTable.getSelectedRow();
        if (selectedRow == -1)
        {
        	selectedRow = 0;
        }
		return ldHelpers.get(selectedRow);		
	}
	
    /**
     * Update. This method is called by the observed helpers; any
     * notification refreshes the repository table.
     */
	public void update(Observable observed, Object notify)
	{
		// The switch has only a default case, so every notify code refreshes the table. That
		// refresh rebuilds the eligible list through tableChanged.
		int controllerEvent = ((NotifyObject)notify).getNotifyCode();
		switch(controllerEvent - 1056768)
		{
		default:
			snapRepositoryModel.fireTableDataChanged();
			break;
		}		 
	}

	
    /**
     * isConfigAllowed. This method will check if the configuration
     * is allowed
     * 
     * @return bit mask of allowed operations
     */
    private int isConfigAllowed()
    {
    	int iReturn = 0;
    	// Operation code 9 is sent to the adapter, which leaves a bit mask in the operation's
    	// parameter. Any exception leaves the result at 0, which allows nothing.
    	OperationDetails subOp = new OperationDetails(9,null);
    	try
        {       
            ((SASAdapter)((SASLogicalDrive)
            		(m_ldHelper.getDeviceObject())).parent())
            		.fireConfigOperation(subOp);    
            iReturn= ((Integer)subOp.getParam()).intValue();
          
        }
        catch(Exception appExp )
        {
        }
        return iReturn;
    }

    // Register this panel with the adapter and all of its drives and enclosures.
    private void addObservers()
    {
    	((AdapterHelper)m_ldHelper.getParent()).addObserver(this);
    	// Registers with every physical drive, enclosure and logical drive on the adapter, so a
    	// change to any of them refreshes the candidate list.
    	PhysicalDriveHelper []pdHelpers = ((AdapterHelper)m_ldHelper.getParent()).getPhysicalDrives();
    	for (PhysicalDriveHelper pdHelper : pdHelpers)
    	{
    		pdHelper.addObserver(this);
    	}
    	EnclosureHelper []enclHelpers = ((AdapterHelper)m_ldHelper.getParent()).getEnclosures();
    	for (EnclosureHelper enclHelper : enclHelpers)
    	{
    		enclHelper.addObserver(this);
    	}
    	LogicalDriveHelper []logDrvHelpers = ((AdapterHelper)m_ldHelper.getParent()).getLogicalDrives();
    	for (LogicalDriveHelper logDrvHelper : logDrvHelpers)
    	{
    		logDrvHelper.addObserver(this);
    	}
    }
        
    // Snap Repository Table model.
    public class SnapRepositoryTabelModel extends AbstractTableModel
	{
	    private Vector<LogicalDriveHelper> m_ldHelpers = null;

		// 1. Name
		// 2. State
		// 3. Available capacity
		// 4. Total capacity
	    
	    public SnapRepositoryTabelModel(Vector<LogicalDriveHelper> ldHelpers)
	    {
	    	// The model keeps the panel's own Vector rather than a copy, so in-place changes in
	    	// setEligibleLds show up on the next repaint.
	    	m_ldHelpers = ldHelpers;
	    }
		public int getColumnCount()
		{
			return 4;
		}

		public int getRowCount()
		{
			return m_ldHelpers.size();
		}

		public Object getValueAt(int row, int col)
		{
			Object obj = null;
			LogicalDriveHelper ldHelper = m_ldHelpers.get(row);
			// Column 0 is the name, 1 the state, 2 the free space from getAvailableCapacity, and 3
			// the total size. The last two are formatted by getConvertedSize.
			if (col == 0 )
			{
				obj = (((SASLogicalDrive)ldHelper.getDeviceObject()).getName()); 
			}
			if (col == 1)
			{
				obj = (ldHelper.getState());
			}
			else if (col == 2)
			{
				obj = KernelConstants.getConvertedSize(getAvailableCapacity(ldHelper));
			}
			else if (col == 3)
			{
				obj = (KernelConstants.getConvertedSize((((SASLogicalDrive)ldHelper.getDeviceObject())).getSize()));
			}
			return obj;
		}
		
		public Class<?> getColumnClass(int columnIndex)
		{
			return super.getColumnClass(columnIndex);
		}
		
		public String getColumnName(int index)
		{
			String colName = null;
			if (index ==0 )
			{
				colName = Resource.getString("NAME");
			}
			else if (index == 1)
			{
				colName = Resource.getString("STATUS");
			}
			else if (index==2)
			{
				colName = Resource.getString("AVAILABLE_CAPACITY_TEXT");
			}
				
			else if (index==3)
			{
				colName = Resource.getString("PROPERTY_TOTAL_CAPACITY_TEXT");
			}
			return colName;
		}
		public boolean isCellEditable(int row,int col)
		{
			return false;
		}
		
	    public int getSelectedRowCount()
	    {
	    	return 1;
	    }
	    
		
		public void updateModel()
		{
			// Re-points at the panel's current list and rechecks the create-drive bit. The button
			// is only ever disabled here, never re-enabled.
			m_ldHelpers = EnableSnapshotPanel.this.ldHelpers;
			int iConfig = isConfigAllowed();
			if ((iConfig & 1) != 1)
			{
					// Disable the create VD button
				createVdButton.setEnabled(false);
			}
		}
	}
	
	
	class RepositorySizeComparator implements Comparator
	{
   /**
    * Ordering is reversed so larger free space sorts first. For example, 500 and 800 compare as 1,
    * placing 800 ahead.
    */
   public int compare(Object o1,Object o2)
    {
		long size1 =   getAvailableCapacity((LogicalDriveHelper)o1);
		long size2 = getAvailableCapacity((LogicalDriveHelper)o2);					 
		if (size1 < size2)
		{
			return 1;
		}
		if (size1 > size2)
		{
			return -1;
		}
		else
		 return 0;
    }
	};


    class UnitsChangeItemListener implements ItemListener
	{
		/**
		 * Rescales the spinner value when a different unit is picked, so the same space is kept in
		 * the new unit.
		 */
		public void itemStateChanged(ItemEvent ie)
		{
			// Convert the entered size into the newly selected unit
			if ( unitComboBox.getSelectedIndex() == -1)
				return;
			int unit = (Integer)ie.getItem();
			if (unit != m_iCurrentUnit)
			{
				double sizeEntered = Double.parseDouble(percentSpinner.getValue()+"");
				// A zero or negative value is left alone and m_iCurrentUnit is not updated, so the
				// stored unit can differ from the combo box.
				if (sizeEntered > 0)
				{
					double convertedSize = KernelConstants.getSizeInSpecifiedUnit(sizeEntered,
																		 m_iCurrentUnit,unit);
					percentSpinnerModel.setValue (convertedSize);
		 			m_iCurrentUnit = unit;
				}
			}
		}
	}	
}
