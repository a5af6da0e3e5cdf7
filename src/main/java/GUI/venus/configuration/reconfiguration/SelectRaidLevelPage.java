/*
 * Wizard page that lazily builds the RAID-level selection panel from the shared wizard data map
 * and lets the user pick a target level. The combo's item events enable Next only for a real entry
 * and refresh the panel's description and icon. On Next it stores the chosen transition unit and,
 * for single-mode choices, a mode byte in the map, and sets the trigger. getContentPanel must run
 * first, because the other methods use the panel it creates.
 */
package GUI.venus.configuration.reconfiguration;

import GUI.venus.wizard.DefaultWizardPage;

import GUIHelper.AdapterHelper;
import GUIHelper.LogicalDriveHelper;
import GUIHelper.PhysicalDriveHelper;

import RalviNex.SASAdapter.SASAdapter;

import Utils.HelpContext;
import Utils.HelpContextResourse;
import Utils.HelpException;
import Utils.HelpInterface;
import Utils.Resource;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JPanel;

/**
The SelectRAIDLevelPage class creates the page that allows the user to select
the RAID level for the reconfig operation.
*/
public class SelectRaidLevelPage extends DefaultWizardPage
								 implements ItemListener, HelpInterface
{

	private SelectRAIDLevelPanel		m_selectRAIDPanel;

	public JPanel getContentPanel()
	{
		// The panel is built only once, so the wizard data is read only on the first call and
		// later calls return the same panel.
		if( m_selectRAIDPanel == null )
		{
			LogicalDriveHelper m_ldHelpr = (LogicalDriveHelper)
				m_hmWizardData.get( "LogicalDriveHelper" );
			
			// Get the Adapter type to display the appropriate help file
			byte adapterType = ( ( SASAdapter )( ( AdapterHelper ) m_ldHelpr.getParent( ) ).getDeviceObject( ) ).getAdapterType( );
			// Adapter type 1 gets one help page and any other type gets the other; getHelpPage
			// resolves whichever name is set here.
			if( adapterType == 1 )
			m_strHelpFileName = "MR_CHANGING_A_VIRTUAL_DRIVE_CONFIGURATION";
			else
			m_strHelpFileName = "IR_INTRODUCTION";

			PhysicalDriveHelper[] selectablePDHelpers = (PhysicalDriveHelper[])
				m_hmWizardData.get( "SelectablePDHelpers" );

			Vector<RAIDTransitionUnit> vecListOfRTU = (Vector<RAIDTransitionUnit>)
			m_hmWizardData.get("ListOfRTU");

			m_selectRAIDPanel = new SelectRAIDLevelPanel( m_ldHelpr,
				selectablePDHelpers, vecListOfRTU );

			// Next starts disabled because the combo opens on the placeholder entry at index 0,
			// which is not a transition unit.
			setNextButtonStatus( false );
			m_selectRAIDPanel.addItemListener( this );
			try
			{
				HelpContext.registerHelp( this );
			}
			catch(HelpException he)
			{
				he.printStackTrace();
			}

		}
		return( m_selectRAIDPanel );
	}

	public String getPageID()
	{
		return( "RAIDSelectionPage" );
	}

	public String getTitle()
	{
		return( Resource.getString( "RECONFIG_RAID_SELECTION_PAGE_TITLE" ) );
	}


	public void onNext()
	{
		RAIDTransitionUnit selectedRTU = m_selectRAIDPanel.getSelectedRTU();
		m_hmWizardData.put("SelectedRTU", selectedRTU);
		// Add plus remove gives trigger 1 with no SelectedMode stored, add alone gives mode 1 and
		// trigger 0, remove alone gives mode 2 and trigger 0, and no-change alone gives mode 0 and
		// trigger 2.
		if( selectedRTU.isAddMode() && selectedRTU.isRemoveMode() && selectedRTU.isNoChnageMode())
			m_iTrigger = 1;
		else if (  selectedRTU.isAddMode() &&  selectedRTU.isRemoveMode() )
			m_iTrigger = 1;
		else if (  selectedRTU.isAddMode() )
		{
		    m_hmWizardData.put( "SelectedMode", (byte) 1);
			m_iTrigger = 0;
		}
		else if (  selectedRTU.isRemoveMode() )
		{
		    m_hmWizardData.put( "SelectedMode", (byte) 2);
			m_iTrigger = 0;
		}
		else if (  selectedRTU.isNoChnageMode() )
		{
			m_hmWizardData.put( "SelectedMode", (byte) 0);
			m_iTrigger = 2;
		}
		
		super.onNext();
	}

	public void itemStateChanged(ItemEvent ie)
	{
		// Any index other than 0 is a transition unit, so only then can the selected unit be read
		// below.
		setNextButtonStatus( ( ( JComboBox ) ie.getSource( ) ).getSelectedIndex() != 0 );
		if( ( ( JComboBox ) ie.getSource( ) ).getSelectedIndex() != 0 )
		{	
			// A merged level 17 entry maps to the RAID 1 description and icon, the same as level
			// 1.
			byte raidLevel = m_selectRAIDPanel.getSelectedRTU().getTargetPRLevel();
			m_selectRAIDPanel.raidLevelLabelDescription.setText(
				m_selectRAIDPanel.getRaidLevelDescription( raidLevel ) );
			m_selectRAIDPanel.raidLevelIcon.setIcon(
				m_selectRAIDPanel.getRaidLevelIcon( raidLevel ) );
		}
		else
		{
			m_selectRAIDPanel.raidLevelLabelDescription.setText(
				Resource.getString( "LABEL_SELECT_RL_DES" ) );
			m_selectRAIDPanel.raidLevelIcon.setIcon(
				Resource.getImage( "" ) );
		}
	}
	
	 public String getHelpPage() 
	 {
           return HelpContextResourse.getHelpPageName(m_strHelpFileName);
	 }
}
