/*
 * Wizard page where the user builds new cache drive groups in a tree; on Next, each finished
 * group's drive nodes become one span registered with the shared AdvanceConfigEngine. reinitialise
 * takes the engine from the wizard data map and creates the settings component on the first visit,
 * or re-attaches this page as tree-model listener on later visits. Any tree edit sets
 * "DGsModified" in the shared map for later pages. The content panel comes from the settings
 * component, so reinitialise must run before getContentPanel.
 */
package GUI.venus.configuration.supersizedcache;

import GUI.venus.configuration.advanced.AdvanceConfigEngine;
import GUI.venus.configuration.advanced.DriveGroup;
import GUI.venus.configuration.advanced.Span;
import GUI.venus.wizard.DefaultWizardPage;

import GUIHelper.AdapterHelper;
import GUIHelper.PhysicalDriveHelper;

import RalviNex.LibraryAPI.StoreLib.pdsForRaidLevels_MR_CTRL_INFO;
import RalviNex.SASAdapter.SASAdapter;

import Utils.HelpContext;
import Utils.HelpContextResourse;
import Utils.HelpException;
import Utils.HelpInterface;
import Utils.Resource;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Drive group creation page for supersized cache.
 */
public class SSCDriveGroupCreationPage extends DefaultWizardPage implements TreeModelListener,HelpInterface {
    private AdapterHelper m_adapterHelper = null; // adapterHelper object
    private AdvanceConfigEngine m_engine = null; // AdvanceConfigEngine object
    private SSCAdvancedDriveGroupSettings m_sscAdvancedDGSettings = null; // AdvancedDriveGroupSettings of supersized cache
    
    protected void reinitialise() {
        m_engine = (AdvanceConfigEngine) m_hmWizardData.get("AdvanceConfigEngine");
        m_adapterHelper = AdvanceConfigEngine.getAdapterHelper();//get the AdapterHelper
        // Adapter type 1 selects the MR help topic; any other type uses the IR topic.
        if (((SASAdapter) m_adapterHelper.getDeviceObject()).getAdapterType() == 1) {
            m_strHelpFileName = "MR_INTRODUCTION"; //get help file name for MR card 
        } else {
            m_strHelpFileName = "IR_INTRODUCTION"; //get help file name for IR card
        }
        
        // On the first visit the settings component is built with this page passed in, and Next
        // starts disabled; later visits only add this page as listener again on the existing tree
        // model.
        if (null == m_sscAdvancedDGSettings) {
            m_sscAdvancedDGSettings = new SSCAdvancedDriveGroupSettings(m_engine, this);//create the drive group settings for supersized cache
            setNextButtonStatus(false);
        } else {
            m_sscAdvancedDGSettings.getDgTreePanel().getDriveGroupsTree().getModel().addTreeModelListener(this);
        }
        try {    
            HelpContext.registerHelp(this); // register help context
        } catch (HelpException hex) {
            hex.printStackTrace();
        }
    }

    public JPanel getContentPanel() {
        return m_sscAdvancedDGSettings.getContentPanel();
    }

    public String getPageID() {
        return "SSCDriveGroupCreationPage"; // Page ID
    }

    public String getTitle() {
        return Resource.getString("SSC_DRIVE_GROUP_SELECTION_PAGE_TITLE", "Create CacheCade™ Drive group"); //get the string value form resource bundle
    }

    public void treeNodesChanged(TreeModelEvent e) {
        m_hmWizardData.put("DGsModified", true); // data put in the HashMap	
    }

    public void treeNodesInserted(TreeModelEvent e) {
        m_hmWizardData.put("DGsModified", true); // data put in the HashMap			
    }

    public void treeNodesRemoved(TreeModelEvent e) {
        m_hmWizardData.put("DGsModified", true); // data put in the HashMap
    }

    public void treeStructureChanged(TreeModelEvent e) {
        m_hmWizardData.put("DGsModified", true); // data put in the HashMap	
    }
    
    public void onNext() {
        DriveGroup driveGroup = null;
        DefaultMutableTreeNode dgNode = null;
        DefaultMutableTreeNode spanNode = null;
        DefaultMutableTreeNode rootNode = m_sscAdvancedDGSettings.getDgTreePanel().getRootNode();
        int count = rootNode.getChildCount();
        // The last child of the root is treated as the group under construction; if it is not
        // completed, count drops by one so the loop skips it. Example: three group nodes with the
        // last one incomplete means only nodes 0 and 1 are processed. The root must hold at least
        // one group node.
        DefaultMutableTreeNode lastNode = (DefaultMutableTreeNode) rootNode.getChildAt(count - 1);
        DriveGroup lastDg = (DriveGroup) lastNode.getUserObject();
        boolean bNewDGExists = false;
        bNewDGExists = lastDg.isCompleted();
        if (!bNewDGExists) {
            count--;
        }
        List newlyCreatedDGsList = m_engine.getNewlyCreatedDriveGroups();
        
        for (int i = 0; i < count; i++) {
            dgNode = (DefaultMutableTreeNode) rootNode.getChildAt(i);
            driveGroup = (DriveGroup) dgNode.getUserObject();
            // Groups the engine already lists as newly created are skipped, so pressing Next again
            // does not give them a second span or a duplicate entry.
            if ((null != newlyCreatedDGsList && !newlyCreatedDGsList.isEmpty())
                    && (newlyCreatedDGsList.contains(driveGroup))) {
                continue;
            }
            
            // Groups with a RAID level above 17 are passed over and left unchanged.
            if (driveGroup.getRaidLevel() > 17) {
                continue;
            }
            int countPD = 0; // number of physicalDrives
            List pdHlprsList = new ArrayList();
            countPD = dgNode.getChildCount();
            PhysicalDriveHelper pdHlpr = null;
            // The group node's children carry PhysicalDriveHelper objects, and all of them go into
            // one list for a single span.
            for (int j = 0; j < countPD; j++) {
                spanNode = (DefaultMutableTreeNode) dgNode.getChildAt(j);
                pdHlpr = (PhysicalDriveHelper) spanNode.getUserObject();
                pdHlprsList.add(pdHlpr);
            }

            pdsForRaidLevels_MR_CTRL_INFO pdsForRaidLevels = ((SASAdapter) m_adapterHelper.getDeviceObject())
                    .getInformation().getpdsForRaidLevels_MR_CTRL_INFO();
            // A RAID 1 group is promoted to level 17 when its drive count exceeds the controller's
            // RAID 1 maximum and reaches the minimum from getMinPdRaidLevel_1E_RLQ0. Example: with
            // a maximum of 2 and a minimum of 3, four drives become level 17 while two drives stay
            // at level 1.
            if (driveGroup.getRaidLevel() == 1 && pdHlprsList.size() > pdsForRaidLevels.getMaxPdRAIDLevel_1()
                    && pdHlprsList.size() >= pdsForRaidLevels.getMinPdRaidLevel_1E_RLQ0()) {
                driveGroup.setRaidLevel((byte) 17); // 17 is the raid 1E
            }
            
            // The span takes its id from the engine's getArrayReference before the group is
            // flagged as cache and added, so each processed group gets exactly one span.
            Span span = new Span(driveGroup, pdHlprsList); // create new Span
            span.setSpanId(m_engine.getArrayReference()); // set Span ID 
            driveGroup.addSpan(span); // add Span to the DriveGroup
            driveGroup.setisSSC(true);
            m_engine.addNewDriveGroup(driveGroup); // add DriveGroup to List
        }
        
        super.onNext();
    }
    
    public void cleanUp() {
        super.cleanUp();
    }

    /* (non-Javadoc)
     * @see Utils.HelpInterface#getHelpPage()
     */
    public String getHelpPage() {
        return HelpContextResourse.getHelpPageName(m_strHelpFileName); // HelpPageName
     }
}
