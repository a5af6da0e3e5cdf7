package Snapshot;

import GUI.venus.wizard.DefaultWizardPage;

import GUIHelper.LogicalDriveHelper;

import RalviNex.SASLogical.SASLogicalDrive;

import Utils.CustomMsgBox;
import Utils.HelpInterface;
import Utils.Resource;

import javax.swing.JPanel;

/**
 * Wizard page for choosing the snapshot repository and the capacity to use on it.
 * When the "Next" button is pressed, the chosen repository and size are stored in the wizard data;
 * choosing the OS drive needs confirmation first.
 */
public class EnableMegaRAIDRecoveryPage extends DefaultWizardPage implements HelpInterface 
{
	private JPanel m_contentPanel = null;	// The instance of the panel shown for this page
	private EnableSnapshotPanel tempPanel = null;	// The instance of the panel shown for this page
	/**
	 * Method that returns the content panel of the Page
	 */
	public JPanel getContentPanel() 
	{
		// A new panel is built on every call. onNext reads tempPanel, so it depends on this method
		// having run first.
		tempPanel = new EnableSnapshotPanel((LogicalDriveHelper)m_hmWizardData.get("LogicalDriveHelper"), this);
		m_contentPanel = tempPanel;
		return m_contentPanel;
	}

	/**
	 * Method that returns the unique ID of the Page
	 */
	public String getPageID() 
	{
		return "EnableMegaRAIDRecoveryPage";
	}

	/**
	 * Method that returns the title of the Page
	 */
	public String getTitle() 
	{
		return Resource.getString("ENABLE_SNAPSHOT_TITLE","Enable Snapshots");
	}
	
	public void onNext() 
	{
		m_iTrigger = 0;
		
		// Both values are stored before the OS drive confirmation, so they stay in the wizard data
		// even if the user declines.
		m_hmWizardData.put("requiredSize", tempPanel.getRequiredSize());
		m_hmWizardData.put("chosenRepository", tempPanel.getChosenRepository());
		if( (tempPanel.getChosenRepository().isOSDrive()) ) {
			
			// Declining the confirmation keeps the wizard on this page.
			if( CustomMsgBox.confirmWithCheck(Resource.getString("CONFIRM_OS_DRIVE") +" "+((SASLogicalDrive) tempPanel.getChosenRepository().getDeviceObject()).getName()+" "+ Resource.getString("CONFIRM_OS_DRIVE_CONT")+"</html>")){
				super.onNext();
			}
			else
				return;
		}
		else
			super.onNext();
		
		
	}
}
