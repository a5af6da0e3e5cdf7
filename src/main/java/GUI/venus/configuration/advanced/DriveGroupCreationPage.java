package GUI.venus.configuration.advanced;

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
 * Advanced configuration page (id AdvanceDGCreationPage) where the user builds new drive groups
 * from unconfigured drives. On Next each completed drive group of the tree becomes an engine drive
 * group with its spans.
 */
public class DriveGroupCreationPage extends DefaultWizardPage implements TreeModelListener, HelpInterface
{
	private AdapterHelper m_adapterHelper = null;
	private AdvanceConfigEngine m_engine = null;
	private AdvancedDriveGroupSettings m_advancedDGSettings = null;

	protected void reinitialise()
	{
		// The engine comes from wizard data. The adapter helper comes from AdvanceConfigEngine's
		// static accessor, not from the wizard data.
		m_engine = (AdvanceConfigEngine) m_hmWizardData.get("AdvanceConfigEngine");
		m_adapterHelper = AdvanceConfigEngine.getAdapterHelper();
		// Adapter type 1 gets the MR help page; every other type gets the IR introduction.
		if (((SASAdapter) m_adapterHelper.getDeviceObject()).getAdapterType() == 1)
		{
			m_strHelpFileName = "MR_INTRODUCTION";
		}
		else
		{
			m_strHelpFileName = "IR_INTRODUCTION";
		}

		// The settings panel and its tree listener are created only on the first visit. Coming
		// back to the page keeps the tree, and the listener is not registered twice.
		if (m_advancedDGSettings == null)
		{
			m_advancedDGSettings = new AdvancedDriveGroupSettings(m_engine, this);
			m_advancedDGSettings.getDgTreePanel().getDriveGroupsTree().getModel().addTreeModelListener(this);
			// No drive group exists yet, so Next stays disabled until the user completes one.
			setNextButtonStatus(false);
		}
		try
		{
			HelpContext.registerHelp(this);
		}
		catch (HelpException hex)
		{
			hex.printStackTrace();
		}
	}

	public JPanel getContentPanel()
	{
		return m_advancedDGSettings.getContentPanel();
	}

	public String getPageID()
	{
		return "AdvanceDGCreationPage";
	}

	public String getTitle()
	{
		return Resource.getString("ADVANCED_DG_CREATION_PAGE_TITLE", "Create Drive Group");
	}

	public void treeNodesChanged(TreeModelEvent e)
	{
		// Any tree edit sets "DGsModified", which VirtualDiskCreationPage reads as a presence flag
		// to rebuild its drive groups.
		m_hmWizardData.put("DGsModified", true);
	}

	public void treeNodesInserted(TreeModelEvent e)
	{
		m_hmWizardData.put("DGsModified", true);
	}

	public void treeNodesRemoved(TreeModelEvent e)
	{
		m_hmWizardData.put("DGsModified", true);
	}

	public void treeStructureChanged(TreeModelEvent e)
	{
		m_hmWizardData.put("DGsModified", true);
	}

	/**
	 * Hands every completed drive group that the engine does not hold yet to the engine: a level up
	 * to 17 gets one span of the drives under the group, a spanned level one span per span node.
	 * Dedicated hot spares are not members of a span.
	 */
	public void onNext()
	{
		DefaultMutableTreeNode rootNode = m_advancedDGSettings.getDgTreePanel().getRootNode();
		pdsForRaidLevels_MR_CTRL_INFO pdsForRaidLevels = ((SASAdapter) m_adapterHelper.getDeviceObject())
				.getInformation().getpdsForRaidLevels_MR_CTRL_INFO();

		for (int i = 0; i < rootNode.getChildCount(); i++)
		{
			DefaultMutableTreeNode dgNode = (DefaultMutableTreeNode) rootNode.getChildAt(i);
			if (!(dgNode.getUserObject() instanceof DriveGroup))
			{
				continue;
			}
			DriveGroup driveGroup = (DriveGroup) dgNode.getUserObject();
			// Groups handed over on an earlier Next are skipped, so going back and forward does
			// not add them or their spans twice.
			List<DriveGroup> newlyCreatedDGs = m_engine.getNewlyCreatedDriveGroups();
			if (!driveGroup.isCompleted() || (newlyCreatedDGs != null && newlyCreatedDGs.contains(driveGroup)))
			{
				continue;
			}

			// Levels up to 17 form a single span of the group's direct drive children. Higher
			// levels take their spans from the span nodes under the group.
			if (driveGroup.getRaidLevel() <= 17)
			{
				List<PhysicalDriveHelper> pds = getMemberDrives(dgNode);
				// A group with no drives, or only dedicated hot spares, is not handed over.
				if (pds.isEmpty())
				{
					continue;
				}
				// RAID 1 over more drives than the controller allows for RAID 1 is RAID 1E.
				if (driveGroup.getRaidLevel() == 1 && pds.size() > pdsForRaidLevels.getMaxPdRAIDLevel_1()
						&& pds.size() >= pdsForRaidLevels.getMinPdRaidLevel_1E_RLQ0())
				{
					driveGroup.setRaidLevel((byte) 17);
				}
				Span span = new Span(driveGroup, pds);
				span.setSpanId(m_engine.getArrayReference());
				driveGroup.addSpan(span);
			}
			else
			{
				// The span objects of the tree are kept, because dedicated hot spares of single
				// spans refer to them.
				boolean spanAdded = false;
				for (int j = 0; j < dgNode.getChildCount(); j++)
				{
					DefaultMutableTreeNode spanNode = (DefaultMutableTreeNode) dgNode.getChildAt(j);
					if (!(spanNode.getUserObject() instanceof Span))
					{
						continue;
					}
					List<PhysicalDriveHelper> pds = getMemberDrives(spanNode);
					if (pds.isEmpty())
					{
						continue;
					}
					Span span = (Span) spanNode.getUserObject();
					span.setDriveGroup(driveGroup);
					span.setPhysicalDrivesList(pds);
					span.setSpanId(m_engine.getArrayReference());
					// The tree's span object may already be in the group's list, so it is added
					// only once.
					if (driveGroup.getSpans() == null || !driveGroup.getSpans().contains(span))
					{
						driveGroup.addSpan(span);
					}
					spanAdded = true;
				}
				// A spanned group whose span nodes hold no member drives is not handed over.
				if (!spanAdded)
				{
					continue;
				}
			}
			m_engine.addNewDriveGroup(driveGroup);
		}

		List<DriveGroup> newlyCreatedDGs = m_engine.getNewlyCreatedDriveGroups();
		// Without any new drive group the page stays put; Next does nothing.
		if (newlyCreatedDGs == null || newlyCreatedDGs.isEmpty())
		{
			// The virtual drive page needs at least one drive group.
			return;
		}
		m_iTrigger = 0;
		super.onNext();
	}

	/**
	 * Direct children of the node that are drives and not dedicated hot spares, in tree order.
	 * Returns an empty list when there are none.
	 */
	private List<PhysicalDriveHelper> getMemberDrives(DefaultMutableTreeNode parentNode)
	{
		List<PhysicalDriveHelper> pds = new ArrayList<PhysicalDriveHelper>();
		for (int k = 0; k < parentNode.getChildCount(); k++)
		{
			Object userObject = ((DefaultMutableTreeNode) parentNode.getChildAt(k)).getUserObject();
			if (userObject instanceof PhysicalDriveHelper && !((PhysicalDriveHelper) userObject).isDedicatedHotSpare())
			{
				pds.add((PhysicalDriveHelper) userObject);
			}
		}
		return pds;
	}

	public void cleanUp()
	{
		super.cleanUp();
	}

	public String getHelpPage()
	{
		return HelpContextResourse.getHelpPageName(m_strHelpFileName);
	}
}
