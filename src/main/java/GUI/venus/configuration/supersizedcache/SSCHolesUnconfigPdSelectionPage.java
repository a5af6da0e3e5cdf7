/*
 * Wizard page where the user chooses free capacity (a span hole) on an existing all-SSD drive
 * group or unconfigured SSD drives for a new cache. It builds a DGHoleTableModel from the engine's
 * existing groups, hands it to SSCDriveGroupSelectionPanel, and wires listeners that enable Next
 * only when the choice is complete. On Next it keeps the engine's list of newly created groups in
 * step with the choice: it registers the group owning the chosen hole, swaps it when another
 * group's hole is picked, releases virtual-drive target ids when the hole changes, and removes
 * groups on the unconfigured path. Results reach later pages through wizard data keys, and
 * m_iTrigger is set to 2 or 3.
 */
package GUI.venus.configuration.supersizedcache;

import GUI.venus.configuration.advanced.AdvanceConfigEngine;
import GUI.venus.configuration.advanced.DGHoleTableModel;
import GUI.venus.configuration.advanced.DriveGroup;
import GUI.venus.configuration.advanced.SpanHole;
import GUI.venus.configuration.advanced.VirtualDrive;
import GUI.venus.wizard.DefaultWizardPage;

import GUIHelper.AdapterHelper;
import GUIHelper.PhysicalDriveHelper;

import RalviNex.SASAdapter.SASAdapter;

import Utils.HelpContext;
import Utils.HelpContextResourse;
import Utils.HelpException;
import Utils.HelpInterface;
import Utils.Resource;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class SSCHolesUnconfigPdSelectionPage extends DefaultWizardPage implements HelpInterface {
    private AdapterHelper m_adapterHelper = null; // adapterHelper object
    private SSCDriveGroupSelectionPanel m_driveGroupSelectionPanel = null; // DriveGroupSelectionPanel
    private int holeCount; // total number of hole availble
    private int rowCount; // total number of row in a table
    private AdvanceConfigEngine m_engine = null; // AdvanceConfigEngine object
    /**
     * Null before the first hole choice and again after the unconfigured option; the group owning
     * it is kept in m_currentlySelectedDG.
     */
    private SpanHole m_currentlySelectedSpanHole = null; // created SpanHole object
    private DriveGroup m_currentlySelectedDG = null; // created DriveGroup object
    private DGHoleTableModel m_dgHoleTableModel = null; // created DGHoleTableModel object

    protected void reinitialise() {
        m_adapterHelper = (AdapterHelper) m_hmWizardData.get("AdapterHelper");
        if (((SASAdapter) m_adapterHelper.getDeviceObject()).getAdapterType() == 1) {
            m_strHelpFileName = "MR_USING_THE_CACHECADE_-_SSD_CACHING_ADVANCED_SOFTWARE"; //get help file name for SSC in MR card 
        } else {
            m_strHelpFileName = "IR_INTRODUCTION"; //get help file name for SSC in IR card
        }
        
        // Only on revisits does the panel exist; the model is built once, and on later visits the
        // same model is handed to the panel again through initData.
        if (m_driveGroupSelectionPanel != null) {
            if (m_dgHoleTableModel == null) {
                constructArrayHoleTableModelForSSSC();
            }
            m_driveGroupSelectionPanel.initData(m_dgHoleTableModel);
        }
        
        try {    
            HelpContext.registerHelp(this); // register help context
        } catch (HelpException hex) {
            hex.printStackTrace();
        }
    }

    public JPanel getContentPanel() {
        // On the first call the hole table model is built before the panel, because the panel
        // constructor takes the model.
        if (null == m_driveGroupSelectionPanel) {
            constructArrayHoleTableModelForSSSC();
            m_driveGroupSelectionPanel = new SSCDriveGroupSelectionPanel(m_dgHoleTableModel);
        }
        
        // Set once: showWizardPage calls getContentPanel only on the first display of the page.
        // onNext sets it to true when the unconfigured option is taken,
        // which tells a later hole choice to discard the groups created in that path.
        m_hmWizardData.put("HoleAndGDVisited", false); // data put in the HashMap
        // Must come before buildPanel, which reads m_unconfigPds to enable the unconfigured
        // button.
        setUnconfiguredButton();
        m_driveGroupSelectionPanel.buildPanel(); // build drive group selection panel
        m_driveGroupSelectionPanel.addItemListener(new RadioButtonItemListener());
        m_driveGroupSelectionPanel.addListSelectionListener(new ArrayTableListListener());
        return m_driveGroupSelectionPanel;
    }

    public String getPageID() {
        return "SSCHolesUnconfigPdSelectionPage"; // Page ID
    }

    public String getTitle() {
        return Resource.getString("SSC_HOLE_UNCONFIGPD_SELECTION_PAGE_TITLE", "Create CacheCade™ - Allocate capacity"); //get the string value form resource bundle
    }

    /**This method check the unconfigured good physical drive
     */
    public void setUnconfiguredButton() {
        // Only a null result disables the option; the list contents are not examined.
        if (m_adapterHelper.getUnconfiguredGoodSSDDrives() != null) {
            m_driveGroupSelectionPanel.m_unconfigPds = true;
        }
    }

    class ArrayTableListListener implements ListSelectionListener {
        public void valueChanged(ListSelectionEvent e) {
            JTable arrayTable = m_driveGroupSelectionPanel.getDriveGroupTable();
            // Next is enabled exactly while a table row is selected.
            setNextButtonStatus(arrayTable.getSelectedRow() != -1);
        }
    };

    class RadioButtonItemListener implements ItemListener {
        public void itemStateChanged(ItemEvent e) {
            JRadioButton radioButton = (JRadioButton) e.getSource();
            JTable arrayTable = m_driveGroupSelectionPanel.getDriveGroupTable();
            // Selecting the available-capacity button re-enables the table but leaves Next off
            // until a row event arrives. Deselecting it clears and disables the table. Clearing
            // the selection fires the row listener, which turns Next off, so Next must be enabled
            // after clearSelection.
            if (radioButton.isSelected()) {
                arrayTable.setEnabled(true);
                setNextButtonStatus(false);
            } else {
                arrayTable.clearSelection();
                arrayTable.setEnabled(false);
                setNextButtonStatus(true);
            }
        }
    };
    
    public void onNext() {
        // Option 0 is the hole path and 1 is the unconfigured path; the trigger is rewritten to 2
        // or 3 before super.onNext.
        m_iTrigger = m_driveGroupSelectionPanel.getSelectionOption();
        
        if (m_iTrigger == 0) {
            SpanHole currentlySelectedSpanHoleFromWizard = m_driveGroupSelectionPanel.getSelectedSpanHole();
            List currentNewlyCreatedDriveGroups = m_engine.getNewlyCreatedDriveGroups();
            // When the unconfigured path was taken before, the groups created there are discarded.
            // size is captured before the loop, and element 0 is removed on each pass; the hole
            // choice is then marked as changed.
            if (currentNewlyCreatedDriveGroups != null && ((Boolean) m_hmWizardData.get("HoleAndGDVisited"))) {
                int size = currentNewlyCreatedDriveGroups.size();
                for (int i = 0; i < size; i++) {
                    m_engine.removeDriveGroup((DriveGroup)currentNewlyCreatedDriveGroups.get(0));
                }
                m_hmWizardData.put("HoleAndGDVisited", false);
                m_hmWizardData.put("HoleSelectionChanged", true);
            }
            // First hole choice: the owning group records the hole's free-capacity index. It is
            // registered and flagged as cache only when the engine has no newly created groups
            // yet.
            if (m_currentlySelectedSpanHole == null) {
                m_currentlySelectedSpanHole = currentlySelectedSpanHoleFromWizard;
                m_currentlySelectedDG = currentlySelectedSpanHoleFromWizard.getSpan().getDriveGroup();
                m_currentlySelectedDG.setSelectedSpanHoleIndex(currentlySelectedSpanHoleFromWizard.getFreeCapacityIndex());
                
                //Add the DriveGroup of the selected SpanHole if no new DriveGroup exists yet
                List newlyCreatedDriveGroups = m_engine.getNewlyCreatedDriveGroups();
                if (null == newlyCreatedDriveGroups || newlyCreatedDriveGroups.isEmpty()) {
                    m_engine.addNewDriveGroup(m_currentlySelectedDG);
                    m_currentlySelectedDG.setisSSC(true);
                }
                m_hmWizardData.put("SelectedSpanHole", m_currentlySelectedSpanHole);
            } else {
                DriveGroup newlySelectedDriveGroup = currentlySelectedSpanHoleFromWizard.getSpan().getDriveGroup();
                // Same group and same hole means no change is reported. Same group with a
                // different hole updates the index and stored hole.
                if (m_currentlySelectedDG.equals(newlySelectedDriveGroup)) {
                    if (m_currentlySelectedSpanHole.equals(currentlySelectedSpanHoleFromWizard)) {
                        m_hmWizardData.put("HoleSelectionChanged", false);
                    } else {
                        m_currentlySelectedDG.setSelectedSpanHoleIndex(currentlySelectedSpanHoleFromWizard.getFreeCapacityIndex());
                        m_currentlySelectedSpanHole = currentlySelectedSpanHoleFromWizard;
                        m_hmWizardData.put("HoleSelectionChanged", true);
                        m_hmWizardData.put("SelectedSpanHole", currentlySelectedSpanHoleFromWizard);
                        // Each virtual drive already planned on the group returns its target id to
                        // the engine before the list is cleared, since those drives were laid out
                        // on the old hole.
                        List vdList = newlySelectedDriveGroup.getVirtualDrives();
                        if (vdList != null) {
                            if (!vdList.isEmpty()) {
                                for (int i = 0; i < vdList.size(); i++) {
                                    m_engine.returnLDTargetId(((VirtualDrive) vdList.get(i)).getTargetId());
                                }
                                vdList.clear();
                            }
                        }
                    }
                } else {
                    //User has selected a SpanHole of another DriveGroup, so we need to remove the DG containing the current SpanHole. 
                    m_engine.removeDriveGroup(m_currentlySelectedDG);
                    // The newly chosen group replaces the old one, both here and in the engine's
                    // list, and takes the hole's index and the cache flag.
                    m_currentlySelectedDG = newlySelectedDriveGroup;
                    m_currentlySelectedSpanHole = currentlySelectedSpanHoleFromWizard;
                    m_hmWizardData.put("HoleSelectionChanged", true);
                    m_hmWizardData.put("SelectedSpanHole", currentlySelectedSpanHoleFromWizard);
                    m_currentlySelectedDG.setSelectedSpanHoleIndex(currentlySelectedSpanHoleFromWizard.getFreeCapacityIndex());
                    m_engine.addNewDriveGroup(newlySelectedDriveGroup);
                    m_currentlySelectedDG.setisSSC(true);
                }
            }
            m_iTrigger = 2;
        } else if (m_iTrigger == 1) {
            m_hmWizardData.remove("SelectedSpanHole");
            // Clearing the stored hole sends the next hole choice through the first-choice branch,
            // which overwrites m_currentlySelectedDG.
            m_currentlySelectedSpanHole = null;
            m_hmWizardData.put("HoleAndGDVisited", true);
            
            // The group owning the previous hole is taken out of the engine because the cache will
            // be built on unconfigured drives instead.
            if (m_currentlySelectedDG != null) {
              //User has selected the unconfiguredCapacityRadioButton, so we need to remove selected DriveGroup
                m_engine.removeDriveGroup(m_currentlySelectedDG);
            }
            m_hmWizardData.put("DGsModified", true);
            m_iTrigger = 3;
        }
        super.onNext();
    }

    /**This method initialize all the values for the DGHoleTableModel object
     */
    public void constructArrayHoleTableModelForSSSC() {
        List dgNodeList = new ArrayList();
        // Also assigns m_engine, which onNext later uses, so this must run before the first Next.
        m_engine = (AdvanceConfigEngine) m_hmWizardData.get("AdvanceConfigEngine");
        List DgList = m_engine.getExistingDriveGroups();
        int numberOfDgs = 0;
        if (DgList != null) {
            if (!DgList.isEmpty()) {
                numberOfDgs = DgList.size();
            }
        }

        // Only groups with a span depth of 1 and at least one span hole are considered.
        for (byte i = 0; i < numberOfDgs; i++) {
            if (((DriveGroup) DgList.get(i)).getSpanDepth() != 1) {
                continue;
            }
            
            List holes = ((DriveGroup) DgList.get(i)).getSpanHoles();
            if (holes != null) {
                if (holes.isEmpty()) {
                    continue;
                }
            } else {
                continue;
            }
            
            int numberOfHoles = holes.size();
            int ssdDriveCount = 0;
            int count = 0;
            // Drives are counted over the span of every hole, and the SSD test compares two totals
            // built the same way. Example: two holes whose spans each list three drives, one of
            // them not SSD, give count 6 and ssdDriveCount 4, so the group's holes are left out.
            for (int j = 0; j < numberOfHoles; j++) {
                List pDlist = ((SpanHole) holes.get(j)).getSpan().getPhysicalDrivesList();
                count = count + pDlist.size();
                for (int k = 0; k < pDlist.size(); k++) {
                    if (((PhysicalDriveHelper) pDlist.get(k)).isSSDDrive()) {
                        ssdDriveCount++;
                    }
                }
            }
            
            // only drive groups built entirely from SSD drives are offered
            if (ssdDriveCount == count) {
                // Every hole of a qualifying group is added, giving one table row per hole,
                // ordered by group and then by hole.
                dgNodeList.addAll(holes);
            }
        }
        m_dgHoleTableModel = new DGHoleTableModel(dgNodeList); //initialize DGHoleTableModel
    }
    
    /* (non-Javadoc)
     * @see Utils.HelpInterface#getHelpPage()
     */
    public String getHelpPage() {
        return HelpContextResourse.getHelpPageName(m_strHelpFileName);
    }
}
