/*
 * Shows a modal dialog in which the user picks which consistency-check-capable virtual disks to
 * include and whether they are checked sequentially or concurrently. The constructor loads the
 * exclusion list and mode from the schedule properties carried by the operation details. It builds
 * one check box per drive, unchecked if the drive is excluded, plus two radio buttons, then stays
 * open until OK or Cancel. On OK the unchecked drives become the exclusion list and the chosen
 * button becomes the mode. Each setter writes the value into the properties object, the instance
 * fields and the static fields, so the static getters expose the last saved choice after the
 * dialog closes.
 */
package GUI;

import GUIHelper.AdapterHelper;
import GUIHelper.GUIHelperInterface;
import GUIHelper.LogicalDriveHelper;

import RalviNex.LibraryAPI.StoreLib.MR_CC_SCHEDULE_PROPERTIES;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASLogical.SASLogicalDrive;

import Utils.Resource;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;

/**
 * This class displays the advanced option of consistency check task
 *
 */
public class ScheduleCCAdvanced extends VivaldiBaseDialog{
	
	/**
	 * Properties object taken from the operation details; every setter writes through to it, so OK
	 * changes the caller's schedule directly.
	 */
	MR_CC_SCHEDULE_PROPERTIES m_ccProp;
	private byte m_opMode;
	
	private byte m_excludeLdCount;
	
	/**
	 * Replaced wholesale by setexcludedLD, so this 64-entry initial array is seen only if that
	 * setter is never called.
	 */
	private short[] m_excludedLD = new short[64];
 	
	/**
	 * Shared by all dialogs: these hold the values from the most recent setter call on any
	 * instance, and are what getOpMode, getexcludedLDCount and getexcluded return.
	 */
	static short[] m_exclude = new short[64];
	static  byte m_excludeCount;
	static byte m_mode;

	private JRadioButton seqButton,concurrentButton;
	private ButtonGroup cbGroup ;
    private String[] mnemonics;
    private JCheckBox []checkBox ;
    
    String mnemonicChar;
    
    private JPanel listPanel = new JPanel();
    JPanel mainPanel;
    
	AdapterHelper m_adapHelper= null;
	public ScheduleCCAdvanced(GUIHelperInterface guiHelper,OperationDetails opDetails){
		
		m_adapHelper = (AdapterHelper)guiHelper;

		
		// The same param object is cast again below; both references point to one properties
		// instance.
		m_ccProp = (MR_CC_SCHEDULE_PROPERTIES) opDetails.getParam();
		setTitle(Resource.getString("SCHEDULE_CC_ADVANCED","Schedule Consistency Check - Advanced"));
		try{
			MR_CC_SCHEDULE_PROPERTIES cdProp = (MR_CC_SCHEDULE_PROPERTIES) opDetails.getParam();
			// Count and list must be loaded before addLogicaldrivesToCheckBox runs, because it
			// reads them to decide which boxes start unchecked.
			setexcludeLdCount(cdProp.getexcludeLdCount());
			setexcludedLD(cdProp.getexcludedLD());
			setopMode(cdProp.getopMode());

			mainPanel = new JPanel(new GridBagLayout());
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			
			JPanel driveListPanel = new JPanel(new GridBagLayout());
			GridBagConstraints driveListPanelgridBagConstraints = new GridBagConstraints();
			
			JPanel CCDRadioKPanel= new JPanel(new GridBagLayout());
			GridBagConstraints CCDRadioKgridBagConstraints= new GridBagConstraints();

			driveListPanel.setBorder(BorderFactory.createTitledBorder(Resource.getString("MSG_CCDRIVE_TEXT","Virtual Disks")));
		    CCDRadioKPanel.setBorder(BorderFactory.createTitledBorder(Resource.getString("MSG_CCMODE_TEXT","Mode")));
        
		    //drive List Panel
			int c = 0;
			// When the resource text yields two parts, the first becomes the label text and the
			// first character of the second becomes the mnemonic; with one part no mnemonic is
			// set.
			mnemonics= Resource.getResourceMnemonic(Resource.getString("CCADVANCED_VDSTOCHECK_TEXT","Select (v)irtual disks to check:"));
			JLabel driveLabel = new JLabel(mnemonics[c++]);
			if (mnemonics.length == 2)
				driveLabel.setDisplayedMnemonic(mnemonics[c].charAt(0));

			driveListPanelgridBagConstraints.gridx = 0;	driveListPanelgridBagConstraints.gridy = 0; driveListPanelgridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
			driveListPanel.add(driveLabel, driveListPanelgridBagConstraints);
			// The label's mnemonic moves focus to the drive list panel.
			driveLabel.setLabelFor(driveListPanel);		

			addLogicaldrivesToCheckBox(m_adapHelper.getCCCapableLogicalDrives());
			
			JScrollPane scrollPane = new JScrollPane(listPanel,
					 JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
			         JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS); 
			
			// Width follows the list's own preferred width, while the height is fixed at 150
			// pixels so a long drive list scrolls.
			scrollPane.setPreferredSize(new Dimension(listPanel.getPreferredSize().width, 150));
			
			driveListPanelgridBagConstraints.gridy = 1; 
			driveListPanelgridBagConstraints.weightx = 1.0;
			driveListPanelgridBagConstraints.weighty = 1.0;
			driveListPanel.add(scrollPane, driveListPanelgridBagConstraints);
			gridBagConstraints.gridx = 0; gridBagConstraints.gridy = 0;  gridBagConstraints.anchor = GridBagConstraints.WEST;
			mainPanel.add(driveListPanel, gridBagConstraints);
          
			// mode panel
			int i = 0;
			mnemonics = Resource.getResourceMnemonic(Resource.getString("CCADVANCED_CHECK_MODE_TEXT","Consistency check (m)ode:"));
			JLabel CCDLabel = new JLabel(mnemonics[i++]);
			if (mnemonics.length == 2)
				CCDLabel.setDisplayedMnemonic(mnemonics[i].charAt(0));
			
			CCDRadioKgridBagConstraints.gridx = 0;	CCDRadioKgridBagConstraints.gridy = 0; CCDRadioKgridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
			CCDRadioKPanel.add(CCDLabel, CCDRadioKgridBagConstraints);

			i = 0;
			mnemonics = Resource.getResourceMnemonic(Resource.getString("CCADVANCED_SEQUENTIAL_MODE_TEXT","(S)equential: Check virtual disks one at a time (slower but less performance impact)."));
			seqButton = new JRadioButton(mnemonics[i++]);
			if (mnemonics.length == 2)
				seqButton.setMnemonic(mnemonics[i].charAt(0));
			CCDLabel.setLabelFor(seqButton);
			// Sequential is the default; the check below switches to concurrent only when the
			// loaded mode is 2.
			seqButton.setSelected(true);
			seqButton.setOpaque(false);
			cbGroup = new ButtonGroup();
			cbGroup.add(seqButton);
			CCDRadioKgridBagConstraints.gridy = 1;	
			CCDRadioKPanel.add(seqButton, CCDRadioKgridBagConstraints);

			i = 0;
			mnemonics = Resource.getResourceMnemonic(Resource.getString("CCADVANCED_CONCURRENT_MODE_TEXT","(C)oncurrent: Check all selected virtual disks at once (faster but lowers performance)."));
			concurrentButton = new JRadioButton(mnemonics[i++]);
			if (mnemonics.length == 2)
				concurrentButton.setMnemonic(mnemonics[i].charAt(0));
			concurrentButton.setOpaque(false);
			cbGroup.add(concurrentButton);
			CCDRadioKgridBagConstraints.gridy = 2;
			CCDRadioKPanel.add(concurrentButton, CCDRadioKgridBagConstraints);
			// mode 2 is concurrent
			if (getOpMode() == 2) {
				seqButton.setSelected(false);
				concurrentButton.setSelected(true);
			}

			gridBagConstraints.gridy = 1; 
			mainPanel.add(CCDRadioKPanel, gridBagConstraints);

			// OK And Cancel Button
		    JPanel buttonPanel = new JPanel();
			mnemonics = Resource.getResourceMnemonic(Resource.getString("ABOUT_OKBUTTON_TEXT","OK"));
			JButton okButton = new JButton(mnemonics[0]);
			mnemonics = Resource.getResourceMnemonic(Resource.getString("BUTTON_CLOSE","Cancel"));
			JButton closeButton = new JButton(mnemonics[0]);
			buttonPanel.add(okButton);
			buttonPanel.add(closeButton);	
			gridBagConstraints.gridy = 2; gridBagConstraints.anchor = GridBagConstraints.CENTER;
			mainPanel.add(buttonPanel, gridBagConstraints);
			
			okButton.addActionListener(
					new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							if (listPanel !=null) {
								// Fetches the drive list again, and getUnSelectedLDs pairs it with
								// the check boxes by index, so it must come back in the same order
								// and length as when the boxes were built. For example, with three
								// drives and only the second unchecked, the count becomes 1 and
								// the exclusion list holds that one drive's id.
								ArrayList<LogicalDriveHelper> unSelectedLDs = getUnSelectedLDs(m_adapHelper.getCCCapableLogicalDrives());
								int unSelectedLDCnt = unSelectedLDs.size();
								setexcludeLdCount((byte)unSelectedLDCnt);
								short[] excludedLD = new short[unSelectedLDCnt]; 
								for(int i =0; i<unSelectedLDCnt;i++){
									excludedLD[i] = (short) ((SASLogicalDrive) unSelectedLDs.get(i).getDeviceObject()).getID();
								}
								setexcludedLD(excludedLD);
							}
							// If no button is selected, null matches neither branch and the mode
							// stays as loaded.
							JRadioButton selectedRadiobutton = getSelection(cbGroup);

							// 1 = sequential, 2 = concurrent
							if (selectedRadiobutton == seqButton) {
								setopMode((byte) 1);
							}
							if (selectedRadiobutton == concurrentButton) {
								setopMode((byte) 2);
							}
							ScheduleCCAdvanced.this.closeOpt();
						}
					});
			closeButton.addActionListener(
					new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							// Closes without calling any setter, so the properties keep the values
							// loaded when the dialog opened.
							ScheduleCCAdvanced.this.closeOpt();
						}
					});
			add(mainPanel);
			setModal(true);
			setResizable(false);
			pack();
			// Because the dialog is modal, this call returns only after OK or Cancel closes it.
			setVisible(true);
			}catch(Exception e){ e.printStackTrace(); }
	}
	
    
	/**
	 * Writes the mode to the properties, this instance and the shared static field, in that order;
	 * 1 means sequential and 2 concurrent.
	 */
	public void setopMode(byte value) {
		m_ccProp.setopMode(value);
		m_opMode = value;
		setMode(value);
		
	}
	
	public void setexcludeLdCount(byte value) {
		m_ccProp.setexcludeLdCount(value);
		m_excludeLdCount = value;
		setexcludeCount(value);
	}

	public void setexcludedLD(short[] value) {
		m_ccProp.setexcludedLD(value);
		m_excludedLD = value;
		setexclude(value);
	}
	
	public static void setexclude(short[] value) {
		m_exclude = value;
	}
	public static void setexcludeCount(byte value) {
		m_excludeCount = value;
	}
	public static void setMode(byte value) {
		m_mode = value;
	}
	
	public byte getopMode() {
		return m_opMode;
	}
	
	public byte getexcludeLdCount() {
		return m_excludeLdCount;
	}

	public short[] getexcludedLD() {
		return m_excludedLD;
	}
	public static byte getOpMode() {
		return m_mode;
	}
	
	public static byte getexcludedLDCount() {
		return m_excludeCount;
	}
	
	public static short[] getexcluded() {
		return (short [])m_exclude;
	}
	
	/**
	 * ButtonGroup reports the selected model rather than a button, so this walks the group for the
	 * button owning that model; it returns null when nothing is selected.
	 */
	public  JRadioButton getSelection(ButtonGroup group) {
		for (Enumeration e = group.getElements(); e.hasMoreElements();) {
			JRadioButton b = (JRadioButton) e.nextElement();
			if (b.getModel() == group.getSelection()) {
				return b;
			}
		}
		return null;
	}

	
	/**
	 * Builds one check box per drive, all checked except drives whose id appears among the first
	 * excludeCount entries of the loaded exclusion list. Each box goes in the next grid row of
	 * listPanel and is stretched to fill its cell.
	 */
	private void addLogicaldrivesToCheckBox(LogicalDriveHelper[] logicalHelper){
		
		GridBagConstraints driveListPanelgridBagConstraints = new GridBagConstraints();


		//Constraints for listPanel
		driveListPanelgridBagConstraints.gridx = 0;	driveListPanelgridBagConstraints.gridy = 0;	driveListPanelgridBagConstraints.ipadx = 120; 
		driveListPanelgridBagConstraints.gridx = 0; driveListPanelgridBagConstraints.gridy = 0;
        driveListPanelgridBagConstraints.weightx = 1.0;
        driveListPanelgridBagConstraints.weighty = 1.0;
        driveListPanelgridBagConstraints.fill = GridBagConstraints.BOTH; 
		
        listPanel.setLayout(new GridBagLayout());
        int length = logicalHelper.length;
        checkBox = new JCheckBox[length];
	    String logicalDriveName = null;
	    short[] exclude = getexcludedLD();
	    // Static count, which the constructor set to the same value as the instance count before
	    // this method runs.
	    byte excludeCount = getexcludedLDCount();
	    boolean flag = (excludeCount>0)?true:false;
        for (int i=0; i < length; i++) {
        	logicalDriveName = logicalHelper[i].getText();
            checkBox[i] = new JCheckBox(logicalDriveName);
            checkBox[i].setSelected(true);
            checkBox[i].setOpaque(false);
            // previously excluded drives start unchecked
            if (flag) {
            	for (int j=0; j < excludeCount; j++) {
            		// Compares the drive id against every excluded id; a duplicate entry only
            		// unchecks the same box twice.
            		if ((logicalHelper[i].getDeviceObject().getID()) == exclude[j]) {
            			checkBox[i].setSelected(false);
            		}
            	}
            }
            listPanel.add(checkBox[i],driveListPanelgridBagConstraints) ;
            driveListPanelgridBagConstraints.gridy++;
        }
       
	}
    /**
     * Returns the drives whose boxes are unchecked, in box order, taking each from the same index
     * of the given array; returns an empty list if no boxes were built.
     */
    public ArrayList<LogicalDriveHelper> getUnSelectedLDs(LogicalDriveHelper logicalHelper[]) {
    	ArrayList<LogicalDriveHelper> unSelectedLDs =  new ArrayList<LogicalDriveHelper>() ;
    		if (checkBox!=null) {
    			int cbCnt = checkBox.length;
    			for (int i=0; i< cbCnt; i++ ) {
    				if (checkBox[i].isSelected()== false)
    					unSelectedLDs.add(logicalHelper[i]);
    			}
    		}
    		return unSelectedLDs;
    }    
}
