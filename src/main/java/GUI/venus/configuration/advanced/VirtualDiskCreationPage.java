package GUI.venus.configuration.advanced;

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

/**
 * Advanced configuration page (id AdvanceVDCreationPage) hosting the virtual drive creation panel
 * for the drive groups of the engine; it rebuilds the panel's drive groups when another page
 * changed them (new drive groups, or another hole chosen).
 */
public class VirtualDiskCreationPage extends DefaultWizardPage implements ChangeListener, HelpInterface
{
	private VDCreationPanel m_vdCreationPanel = null;
	private AdapterHelper m_adapterHelper = null;
	private AdvanceConfigEngine m_engine = null;

	protected void reinitialise()
	{
		// The adapter helper comes from wizard data, not from the engine as on the drive group
		// page.
		m_adapterHelper = (AdapterHelper) m_hmWizardData.get("AdapterHelper");
		if (((SASAdapter) m_adapterHelper.getDeviceObject()).getAdapterType() == 1)
		{
			m_strHelpFileName = "MR_INTRODUCTION";
		}
		else
		{
			m_strHelpFileName = "IR_INTRODUCTION";
		}

		m_engine = (AdvanceConfigEngine) m_hmWizardData.get("AdvanceConfigEngine");
		// The panel exists only after getContentPanel. On the first visit nothing is rebuilt here,
		// because the panel is built from the current drive groups.
		if (m_vdCreationPanel != null)
		{
			// While a hole is selected, only "HoleSelectionChanged" true rebuilds. "DGsModified"
			// is neither read nor cleared in this branch.
			if (m_hmWizardData.containsKey("SelectedSpanHole"))
			{
				boolean holeChanged = false;
				if (m_hmWizardData.containsKey("HoleSelectionChanged"))
				{
					// The flag is expected to hold a Boolean and is not cleared here.
					holeChanged = ((Boolean) m_hmWizardData.get("HoleSelectionChanged")).booleanValue();
				}
				if (holeChanged)
				{
					m_vdCreationPanel.initDriveGroups();
					setNextButtonStatus(m_vdCreationPanel.isVDsAvailable());
				}
			}
			else if (m_hmWizardData.containsKey("DGsModified"))
			{
				m_vdCreationPanel.initDriveGroups();
				// Removing the flag consumes it. The drive group page sets it again on the next
				// tree change.
				m_hmWizardData.remove("DGsModified");
				setNextButtonStatus(m_vdCreationPanel.isVDsAvailable());
			}
		}
		// The trigger is reset to 0 on every visit.
		m_iTrigger = 0;
		try
		{
			HelpContext.registerHelp(this);
		}
		catch (HelpException he)
		{
			he.printStackTrace();
		}
	}

	public JPanel getContentPanel()
	{
		if (m_vdCreationPanel == null)
		{
			m_vdCreationPanel = new VDCreationPanel(m_engine, m_adapterHelper);
			m_vdCreationPanel.addChangeListener(this);
			// The panel is built from the current drive groups, so earlier changes are consumed.
			m_hmWizardData.remove("DGsModified");
			// Next stays disabled until the panel reports that a virtual drive exists.
			setNextButtonStatus(m_vdCreationPanel.isVDsAvailable());
			setDefaultButton(m_vdCreationPanel.getDefaultButton());
		}
		return m_vdCreationPanel;
	}

	public String getPageID()
	{
		return "AdvanceVDCreationPage";
	}

	public String getTitle()
	{
		return Resource.getString("ADVANCED_VD_CREATION_TITLE", "Create Virtual Drive");
	}

	public void stateChanged(ChangeEvent ce)
	{
		// The panel reports whether Next may be enabled as a Boolean event source. Events from any
		// other source are ignored.
		if (ce.getSource() instanceof Boolean)
		{
			setNextButtonStatus(((Boolean) ce.getSource()).booleanValue());
		}
	}

	public void cleanUp()
	{
		if (m_vdCreationPanel != null)
		{
			// The listener is removed before the panel is cleaned up, so cleanup does not reach
			// back into this page.
			m_vdCreationPanel.removeChangeListener(this);
			m_vdCreationPanel.cleanUp();
		}
		super.cleanUp();
	}

	public String getHelpPage()
	{
		return HelpContextResourse.getHelpPageName(m_strHelpFileName);
	}
}
