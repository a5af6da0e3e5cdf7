/*
 * Hosts the CacheCade virtual drive creation panel as one step of a wizard. reinitialise reads the
 * adapter helper and configuration engine from the shared wizard map and picks a help page from
 * the adapter type. When flags in the map say the drive groups changed, it also rebuilds the
 * existing panel's drive groups. getContentPanel builds the panel from those two objects, so init
 * (which calls reinitialise) must run first. The panel reports whether it is complete through
 * ChangeEvents that turn Next on or off, and cleanUp detaches and drops the panel so a later visit
 * builds a new one.
 */
package GUI.venus.configuration.supersizedcache;

import GUI.venus.configuration.advanced.AdvanceConfigEngine;
import GUI.venus.wizard.DefaultWizardPage;

import GUIHelper.AdapterHelper;

import RalviNex.SASAdapter.SASAdapter;

import Utils.HelpContext;
import Utils.HelpContextResourse;
import Utils.HelpException;
import Utils.HelpInterface;
import Utils.Resource;

import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class SSCVirtualDiskCreationPage extends DefaultWizardPage implements ChangeListener, HelpInterface
{
    private SSCVDCreationPanel m_SSCvdCreationPanel = null;
    private AdapterHelper m_adapterHelper = null;
    private AdvanceConfigEngine m_engine = null;
    
    protected void reinitialise() 
    {
    	m_adapterHelper = (AdapterHelper)m_hmWizardData.get("AdapterHelper");
    	// The cast assumes the helper's device object is a SASAdapter; adapter type 1 selects the
    	// first help page and any other value selects the second.
    	int i = ((SASAdapter)m_adapterHelper.getDeviceObject()).getAdapterType();
		if (i == 1)
			m_strHelpFileName = "MR_USING_THE_CACHECADE_-_SSD_CACHING_ADVANCED_SOFTWARE";
		else
			m_strHelpFileName = "IR_INTRODUCTION";
    	
        m_engine = (AdvanceConfigEngine)m_hmWizardData.get("AdvanceConfigEngine");
        // Only an existing panel is refreshed; on the first visit getContentPanel builds it from
        // the current data instead.
        if (m_SSCvdCreationPanel != null)
        {
            if (m_hmWizardData.containsKey("SelectedSpanHole"))
            {
                boolean boolValue = false;
                // A missing "HoleSelectionChanged" entry counts as false, so the panel is left
                // alone; this flag is not removed here.
                if (m_hmWizardData.containsKey("HoleSelectionChanged"))
                {
                    boolValue = ((Boolean)m_hmWizardData.get("HoleSelectionChanged")).booleanValue();
                }
                if (boolValue)
                {
                    m_SSCvdCreationPanel.initDriveGroups();
                }
            }
            else if (m_hmWizardData.containsKey("DGsModified"))
            {
                m_SSCvdCreationPanel.initDriveGroups();
                // The flag is consumed so a later revisit does not rebuild the drive groups again.
                m_hmWizardData.remove("DGsModified");
            }
        }
        try
        {
            // A registration failure is only printed, and the page still works.
            HelpContext.registerHelp(this);
        }
        catch (HelpException he)
        {
            he.printStackTrace();
        }
    }
    
    public JPanel getContentPanel()
    {
        if (m_SSCvdCreationPanel == null)
        {
            m_SSCvdCreationPanel = new SSCVDCreationPanel(m_engine, m_adapterHelper);
            m_SSCvdCreationPanel.addChangeListener(this);
            // Next stays disabled until the panel fires a change whose source is Boolean true.
            setNextButtonStatus(false);
            setDefaultButton(m_SSCvdCreationPanel.getDefaultButton());
        }
        return m_SSCvdCreationPanel;
    }

    public String getPageID()
    {
        return "SSCVirtualDiskCreationPage";
    }

    public String getTitle()
    {
        return Resource.getString("SSC_ADVANCED_VD_CREATION_TITLE", "Create CacheCade\u2122 Virtual Drive");
    }


    public void stateChanged(ChangeEvent ce)
    {
    	// The event source must be a Boolean; any other source would throw ClassCastException.
    	setNextButtonStatus( (Boolean) ce.getSource());
    }
    
    public void cleanUp()
    {
        if (m_SSCvdCreationPanel != null)
        {
            m_SSCvdCreationPanel.removeChangeListener(this);
            m_SSCvdCreationPanel.cleanUp();
            // Setting the field to null makes the next getContentPanel call build a fresh panel.
            m_SSCvdCreationPanel = null;
        }
        super.cleanUp();
    }

	public String getHelpPage() 
	{
		 return HelpContextResourse.getHelpPageName(m_strHelpFileName);
	}
    
}
