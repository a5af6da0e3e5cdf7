/*
 * A wizard page that lists the adapter's system drives and lets the user pick which ones to
 * convert to unconfigured good. getContentPanel builds the page once, reading the AdapterHelper
 * from the shared wizard data, setting the first Next state and laying out the labels, the drive
 * list and an opt-out checkbox. ListSelectionHandler then turns Next on or off as the list
 * selection changes. On Next, unless the checkbox is ticked, the page fires a state-change
 * operation on every selected drive, pauses briefly, reads each drive's state back, and then hands
 * control to the superclass.
 */
package GUI.venus.configuration;

import GUI.venus.configuration.advanced.AdvanceConfigEngine;
import GUI.venus.wizard.DefaultWizardPage;

import GUIHelper.AdapterHelper;
import GUIHelper.PhysicalDriveHelper;

import RalviNex.Operations.OperationDetails;
import RalviNex.SASPhysical.SASPhysicalDrive;

import Utils.HelpContext;
import Utils.HelpContextResourse;
import Utils.HelpException;
import Utils.HelpInterface;
import Utils.Resource;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class JBODToUnconfiguredGoodConversion extends DefaultWizardPage
        implements HelpInterface {
    /**
     * Set only in buildPanel, so getunconfiguredandOnlinePDCnt and the rest need the panel built
     * first.
     */
    private AdapterHelper m_adapterHelper = null;
    private JPanel m_contentPanel = null;
    private JCheckBox doNotConvertJBODsCheckBox = new JCheckBox();
    
    /**
     * Row i of jbodList shows pdHelpers[i], so onNext can use the list's selected indices directly
     * as indexes into this array.
     */
    PhysicalDriveHelper[] pdHelpers = null;
    private JList jbodList = null;

    boolean nextButtonStatus = false;
    
    /**
     * Used only for canCreateConfig while building, and stays null if its constructor throws.
     */
    AdvanceConfigEngine advEngine = null;

    @Override
    protected void reinitialise() {
    }

    @Override
    public JPanel getContentPanel() {
        // Built lazily once; every later call returns the same panel.
        if (m_contentPanel == null)
            buildPanel();
        return m_contentPanel;
    }

    @Override
    public String getPageID() {
        return "JBODToUnconfiguredGoodConversion";
    }

    @Override
    public String getTitle() {
        return Resource.getString("JBOD_CONVERT_UNCONF_GOOD_PAGE_TITLE");
    }

    @Override
    public void onNext() {
        // A ticked checkbox skips conversion entirely, and the page simply advances.
        if (!doNotConvertJBODsCheckBox.isSelected()) {

            int[] selectedIndices = jbodList.getSelectedIndices();
            
            // Each failure is reported inside changeJBODtoUCG and not rethrown, so the remaining
            // selected drives are still attempted.
            for(int i=0;i<selectedIndices.length;i++){
                changeJBODtoUCG(pdHelpers[selectedIndices[i]]);
            }
            
            try {
                // Gives the fired operations a moment before any drive state is read back.
                Thread.currentThread().sleep(100);

            } catch (Exception e) {
            }

            // Verification runs as a separate pass so that every operation has been fired before
            // any state is checked.
            for(int j=0;j<selectedIndices.length;j++){
                checkPDState(pdHelpers[selectedIndices[j]]);
            }
        }
        super.onNext();
    }

    private void buildPanel() {
        // The adapter is stored in the wizard data under the same key as this page's ID.
        m_adapterHelper = (AdapterHelper) m_hmWizardData
                .get("JBODToUnconfiguredGoodConversion");
        try {
            advEngine = new AdvanceConfigEngine(m_adapterHelper);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        int unconfiguredDriveCount = 0;
        
        if (m_adapterHelper.getUnconfiguredPhysicalDrives() != null ) 
            unconfiguredDriveCount = m_adapterHelper.getUnconfiguredPhysicalDrives().length;
        
        // Both controls are disabled only when there is no unconfigured drive and the engine
        // cannot create a config; for example, 0 unconfigured drives with canCreateConfig false
        // turns both off, while 3 unconfigured drives turns both on.
        if(unconfiguredDriveCount <= 0 && !advEngine.canCreateConfig()){
            nextButtonStatus = false;
            doNotConvertJBODsCheckBox.setEnabled(false);
        }
        else {
            nextButtonStatus = true;
            doNotConvertJBODsCheckBox.setEnabled(true);
        }
        setNextButtonStatus(nextButtonStatus);

        m_contentPanel = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();

        JLabel descLabel = new JLabel(Resource
                .getString("JBOD_CONVERT_UNCONF_GOOD_DESC",
                        "One or more JBOD drives detected in the system. "
                                + "If you wish to convert those drives to Unconfigured good, Please choose\nthe drives from the table below."));
        c.anchor = GridBagConstraints.NORTHWEST;
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 2;
        c.insets = new Insets(5,10,10,0);
        m_contentPanel.add(descLabel, c);
        
        JLabel maxLimitLabel = new JLabel(Resource
                .getString("MAX_ALLOWED_UCG","Maximum allowed unconfigured good drives on a controller is 16."));
        c.gridy++;
        c.gridwidth = 2;
        c.insets = new Insets(5,10,10,0);
        m_contentPanel.add(maxLimitLabel, c);

        // For example, 10 unconfigured or online drives gives 16 - 10 = 6, which is appended
        // straight after the resource text.
        int fDriveCount = 16 - getunconfiguredandOnlinePDCnt();
        
        String maxEligibleDrives = Resource
        .getString("ELIGIBLE_JBOD_DESC","Eligible JBOD drives for conversion:");
        
        maxEligibleDrives = maxEligibleDrives + fDriveCount;
            
        JLabel eligibleDrivesLabel = new JLabel(maxEligibleDrives);
        c.gridy++;
        c.gridwidth = 2;
        m_contentPanel.add(eligibleDrivesLabel, c);
        
        
        // Element 0 is the label text, and when a second element comes back its first character
        // becomes the mnemonic.
        String[] temp = Resource.getResourceMnemonic(Resource.getString("JBOD_DRIVES","(J)BOD Drives:"));
        JLabel failedDrivesLabel = new JLabel(temp[0]);
        if(temp.length == 2)
            failedDrivesLabel.setDisplayedMnemonic(temp[1].charAt(0));
        c.gridy++;
        c.gridwidth = 2;
        m_contentPanel.add(failedDrivesLabel, c);

        // The list rows are built from this array in the same order, which keeps the row-to-drive
        // mapping that onNext relies on.
        pdHelpers = m_adapterHelper.getSystemDrivesList();
        int cnt = pdHelpers.length;
        
        Object[] driveTexts = new String[cnt];
        
        for (int i=0;i < cnt ; i++) {
            driveTexts[i] = new String("");
            driveTexts[i] = pdHelpers[i].getText(true);
        }
        jbodList = new JList(driveTexts);
        jbodList.setVisibleRowCount(5);
        // Multiple selection lets several drives be converted in one pass.
        jbodList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        c.gridy++;
        c.gridwidth = 2;
        JScrollPane sp  = new JScrollPane(jbodList);
        m_contentPanel.add(sp, c);

        jbodList.addListSelectionListener(new ListSelectionHandler());
        String[]  mArray = null;
        mArray = Resource.getResourceMnemonic(Resource.getString("DO_NOT_CONVERT_JBOD_DESC"
                                                        ,"(D)o not convert JBOD drives to unconfigured good drives."));
        
        doNotConvertJBODsCheckBox.setText(mArray[0]);
        if(mArray.length == 2)
            doNotConvertJBODsCheckBox .setMnemonic(mArray[1].charAt(0));
        
        c.gridy++;
        c.gridwidth = 2;
        c.insets = new Insets(5, 10, 10, 0);
        m_contentPanel.add(doNotConvertJBODsCheckBox, c);
        
        try {
            // A help registration failure is only printed, and the page is still shown.
            HelpContext.registerHelp(this);
        } catch (HelpException he) {
            he.printStackTrace();
        }
    }
    /**
     * Delegates to the adapter helper, so m_adapterHelper must already have been set by
     * buildPanel.
     */
    public int getunconfiguredandOnlinePDCnt()
    {
        int unconfiguredOnlineDrivesCount = 0;
        unconfiguredOnlineDrivesCount = m_adapterHelper.findunconfiguredAndOnlinePdCnt();
        return unconfiguredOnlineDrivesCount;
    }
    @Override
    public void cleanUp() {
        super.cleanUp();
    }

    public String getHelpPage() {
        return HelpContextResourse.getHelpPageName(m_strHelpFileName);
    }

    /**
     * Fires the state-change operation on one drive. A failure is printed and shown to the user,
     * and the remaining drives are still attempted.
     */
    public void changeJBODtoUCG(PhysicalDriveHelper phyDrive) {

        // operation 19 changes the drive state; parameter 2 requests unconfigured good
        OperationDetails op = new OperationDetails(
                19,
                "", "", null);
        op
                .setParameter((byte) 2);
        // Any exception, including a failed cast of the device object, goes to the catch and stops
        // only this drive.
        try {
            ((SASPhysicalDrive) phyDrive.getDeviceObject()).fireOperation(op);
        } catch (Exception e) {
            e.printStackTrace();
            // The dialog is modal and names the drive, so each failure waits for the user before
            // the next drive is tried.
            JOptionPane.showMessageDialog(m_contentPanel,
                Resource.getString("JBOD_CONVERT_FAILED", "Could not convert the drive to Unconfigured good: ")
                    + phyDrive.getText(true), getTitle(), JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Only logs to standard output when the state read back is not the expected one; it does not
     * retry or change the selection.
     */
    public void checkPDState(PhysicalDriveHelper phyDrive) {
        // state 0 is unconfigured good
        if (((SASPhysicalDrive) phyDrive.getDeviceObject()).getState() != 0) {
            System.out.println("PD " + phyDrive.getDeviceID()
                    + " state still didn't changed from JBOD to UCG");
        }
    }
    class ListSelectionHandler implements ListSelectionListener {
    	  public void valueChanged(ListSelectionEvent e) {
    	    // Events fired while a selection is still being dragged are ignored, and only the
    	    // settled selection counts.
    	    if (e.getValueIsAdjusting() == false) {
    	  
    	      // Any selection of at least one drive enables Next, and an empty selection disables
    	      // it.
    	      if (jbodList.getSelectedIndices() .length > 0) {
    	        nextButtonStatus = true;
    	        setNextButtonStatus(true);
    	      } 
    	      else {
    	        setNextButtonStatus(false);
    	      }
    	    }
    	  }
    	}
}
