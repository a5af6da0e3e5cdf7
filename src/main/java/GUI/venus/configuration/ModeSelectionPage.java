/*
 * A wizard page where the user chooses between Simple and Advanced configuration. buildPanel reads
 * the SimpleConfigEngine and the isSimpleAllowed flag from the shared wizard data and picks a help
 * page from the adapter type. It places the two radio buttons in one group and decides whether
 * Simple may be chosen. onNext writes "SelectedMode" back into the wizard data, sets m_iMRpresent
 * when the adapter reports JBOD enabled, and sets m_iTrigger from free-hole or drive-group checks
 * before calling the superclass. isFreeHolePresentForSimple serves both the enable decision and
 * the Simple branch of onNext.
 */
package GUI.venus.configuration;

import GUI.venus.configuration.advanced.AdvanceConfigEngine;
import GUI.venus.configuration.simple.SimpleConfigEngine;
import GUI.venus.wizard.DefaultWizardPage;

import GUIHelper.AdapterHelper;
import GUIHelper.ArrayHelper;
import GUIHelper.CapacityHelper;
import GUIHelper.PhysicalDriveHelper;

import RalviNex.SASAdapter.SASAdapter;

import Utils.HelpContext;
import Utils.HelpContextResourse;
import Utils.HelpException;
import Utils.HelpInterface;
import Utils.Resource;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class ModeSelectionPage extends DefaultWizardPage implements HelpInterface {
    private JPanel m_contentPanel=null;
    private AdapterHelper m_adapterHelper = null;
    /**
     * Read from the wizard data in buildPanel, and read again in onNext when Simple is chosen.
     */
    private SimpleConfigEngine m_simpleConfigEngine = null;
    private JRadioButton m_rdBtnsimpleRadioButton = null;
    private JRadioButton m_rdBtnadvancedRadioButton = null;
    
    public JPanel getContentPanel() {
        if( m_contentPanel == null)
            buildPanel();
        return m_contentPanel;
    }
    
    public String getPageID() {
        return "ModeSelectionPage";
    }
    
    public String getTitle() {
        return Resource.getString("CREATE_VD_CHOOSE_MODE_PAGE_TITLE");
    }
    
    public void onNext() {
        
        // The Simple branch takes its adapter from the SimpleConfigEngine, while the Advanced
        // branch takes it from the AdvanceConfigEngine.
        if( m_rdBtnsimpleRadioButton.isSelected() ) {
            // insert the name of the selectedmode = Simple in hashmap.
            m_hmWizardData.put("SelectedMode", "Simple");
            try {
                m_simpleConfigEngine = (SimpleConfigEngine)m_hmWizardData.get("SimpleConfigEngine");
                m_adapterHelper = m_simpleConfigEngine.getAdapterHelper();
                // m_iMRpresent is only ever set to true here, never reset to false.
                if(m_adapterHelper.getAdapterProperties().getOnOffProperties_MR_CTRL_PROP().getEnableJBOD()==1)
                {
                    m_iMRpresent = true;
                }
                // m_iTrigger becomes 0 when a usable free hole exists, and 1 otherwise.
                if(isFreeHolePresentForSimple()){
                    m_iTrigger = 0;
                }
                else{
                    m_iTrigger = 1;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else {
            // insert the name of the selectedmode = Advanced in hashmap.
            m_hmWizardData.put("SelectedMode", "Advanced");
            // When the CapacityNodeLaunch key is present, m_iTrigger is forced to 1, skipping both
            // the engine lookup and the JBOD check.
            if(m_hmWizardData.containsKey("CapacityNodeLaunch")){
                m_iTrigger = 1;
            }
            else{
                AdvanceConfigEngine advanceConfigEngine = (AdvanceConfigEngine)m_hmWizardData.get("AdvanceConfigEngine");
                m_adapterHelper = advanceConfigEngine.getAdapterHelper();
                
                if(m_adapterHelper.getAdapterProperties().getOnOffProperties_MR_CTRL_PROP().getEnableJBOD()==1)
                {
                    m_iMRpresent = true;
                }
                try {
                    List existingDGs = advanceConfigEngine.getExistingDriveGroups();
                    // A null or empty list gives 2, and any existing group gives 0; a failure
                    // below falls back to 2, the same as having no groups.
                    if ( existingDGs == null || existingDGs.isEmpty() == true ) {
                        m_iTrigger = 2;
                    } else
                        m_iTrigger = 0;
                } catch (Exception e) {
                    e.printStackTrace();
                    m_iTrigger = 2;
                }
            }
        }
        
        super.onNext();
    }

    private void buildPanel(){
        // Requires "SimpleConfigEngine" and a Boolean "isSimpleAllowed" in the wizard data before
        // the panel is first requested.
        m_simpleConfigEngine = (SimpleConfigEngine)m_hmWizardData.get("SimpleConfigEngine");
        m_adapterHelper = m_simpleConfigEngine.getAdapterHelper();
        // Adapter type 1 selects the MR help page name, and any other type selects the IR one.
        if(((SASAdapter)m_adapterHelper.getDeviceObject()).getAdapterType() == 1){
            m_strHelpFileName = "MR_CREATING_A_NEW_CONFIGURATION";
        }
        else
        {
            m_strHelpFileName = "IR_CREATING_A_NEW_CONFIGURATION";
        }       
        
        PhysicalDriveHelper[]  unconfiguredDrives = null;
        
        // The group makes the two buttons mutually exclusive, so onNext only needs to test the
        // Simple button.
        ButtonGroup btngroup = new ButtonGroup();
        
        m_contentPanel = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        
        c.anchor = GridBagConstraints.NORTHWEST;
        c.gridx = 0;
        c.gridy = 0;
        c.insets = new Insets(0,15,10,0);
        m_contentPanel.add(
                new JLabel(Resource.getString("DESCRIPTION_CHOOSE_MODE_1")),c);
        
        c.gridy++;
        c.insets = new Insets(0,15,0,0);
        JLabel desc2Label = new JLabel(Resource.getString("DESCRIPTION_CHOOSE_MODE_2"));
        m_contentPanel.add(desc2Label,c);
        
        // Element 0 is the button text, and when a second element is present its first character
        // becomes the mnemonic.
        String[] mArray = Resource.getResourceMnemonic(Resource.getString("BUTTON_SIMPLE"));
        m_rdBtnsimpleRadioButton = new JRadioButton(mArray[0]);
        if(mArray.length == 2)
            m_rdBtnsimpleRadioButton.setMnemonic(mArray[1].charAt(0));
        
        m_rdBtnsimpleRadioButton.setToolTipText(Resource.getString("TOOLTIP_SIMPLE_BUTTON"));
        c.gridy++;
        c.insets = new Insets(0,15,0,0);
        m_contentPanel.add(m_rdBtnsimpleRadioButton,c);
        btngroup.add(m_rdBtnsimpleRadioButton);
        
        c.gridy++;
        c.insets = new Insets(0,35,20,70);
        m_contentPanel.add( new JLabel(Resource.getString("DESCRIPTION_SIMPLE_MODE")), c);
        
        mArray = Resource.getResourceMnemonic(Resource.getString("BUTTON_ADVANCED"));
        m_rdBtnadvancedRadioButton = new JRadioButton(mArray[0]);
        if(mArray.length == 2)
            m_rdBtnadvancedRadioButton.setMnemonic(mArray[1].charAt(0));        
         
        m_rdBtnadvancedRadioButton.setToolTipText(Resource.getString("TOOLTIP_ADVANCED_BUTTON"));
        c.gridy++;
        c.insets = new Insets(0,15,0,0);
        m_contentPanel.add(m_rdBtnadvancedRadioButton,c);
        btngroup.add(m_rdBtnadvancedRadioButton);
        
        c.gridy++;
        c.insets = new Insets(0,35,120,70);
        c. gridwidth = 5;
        m_contentPanel.add( new JLabel(Resource.getString("DESCRIPTION_ADVANCED_MODE")), c);
        
        boolean checkSimple = false;
        
        // checkSimple becomes true if any unconfigured drive is not foreign; for example,
        // [foreign, non-foreign] gives true and [foreign] gives false.
        unconfiguredDrives = m_adapterHelper.getUnconfiguredPhysicalDrives();
        if(unconfiguredDrives != null){
            for(int i=0; i < unconfiguredDrives.length; i++){
                if(unconfiguredDrives[i].isForeign() == false){
                    checkSimple = true;
                }
            }
        }
        
     boolean isSimpleAllowed = ((Boolean)m_hmWizardData.get("isSimpleAllowed")).booleanValue();   
        
     // Simple is disabled and Advanced preselected when isSimpleAllowed is false, or when there is
     // neither a non-foreign unconfigured drive nor a free hole; otherwise Simple is enabled and
     // preselected.
     if(( checkSimple == false && isFreeHolePresentForSimple() == false) || (isSimpleAllowed == false))
        {
            m_rdBtnsimpleRadioButton.setEnabled(false);
            m_rdBtnadvancedRadioButton.setSelected(true);
        }
        else
        {
            m_rdBtnsimpleRadioButton.setEnabled(true);
            m_rdBtnsimpleRadioButton.setSelected(true);
        }
       
        try {
            HelpContext.registerHelp(this);
        } catch (HelpException he) {
            he.printStackTrace();
        }
        
    }
    
    /**
     * Returns true only when some capacity entry belongs to an array that is not spanned, is not
     * rebuilding and has a non-zero free count.
     */
    public boolean isFreeHolePresentForSimple(){
        // Maps each array ID to whether its span depth exceeds 1; rebuilding arrays are left out,
        // so their capacity entries never match.
        HashMap arrayList = new HashMap();
        try{
             ArrayList capHelpers = m_adapterHelper.getCapacityHelpers();
             // Having no capacity helpers returns false immediately, without looking at the
             // arrays.
             if (capHelpers.size() > 0){
                 ArrayHelper[] arrays = m_adapterHelper.getArrays();
                   for(int i=0;i<arrays.length;i++){
                           if(arrays[i].isRebuildInProgress() == false){
                         if((arrays[i].getSpanDepth() > 1) ) 
                             arrayList.put(arrays[i].getDeviceObject().getID(),true);
                         else
                             arrayList.put(arrays[i].getDeviceObject().getID(),false);
                     }
                   }
                   for(short i=0; i < capHelpers.size();i++){
                       CapacityHelper capHelper = (CapacityHelper) capHelpers.get(i);
                       
                       // For example, array A with span 1 and array B with span 2: free space on A
                       // returns true, while free space only on B returns false.
                       short arrRef = capHelper.getSLArrayInfo().getarray().getarrayRef();
                       if(arrayList.containsKey(arrRef) && (Boolean)arrayList.get(arrRef) == false 
                               && capHelper.getSLArrayInfo().getfreeCount() != 0)
                               return true;
                   }
               }
             else
                 return false;
         }
         catch (Exception e){
             // An exception is printed, and the method then falls through to return false.
             e.printStackTrace();
         }
         return false;
    }

    public String getHelpPage() {
        return HelpContextResourse.getHelpPageName(m_strHelpFileName);
    }
}
