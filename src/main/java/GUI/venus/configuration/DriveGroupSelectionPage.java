/*
 * Wizard page that lets the user pick where a new virtual drive goes: free capacity on an existing
 * drive group, or unconfigured drives. Mode, adapter helper and config engines come from the
 * shared wizard data map. The page builds a table model and hands it to a
 * DriveGroupSelectionPanel: capacity helpers in simple mode, span holes of existing drive groups
 * in advanced mode. getContentPanel builds the panel and its listeners, and reinitialise reloads
 * the model and help page on later visits. onNext records the choice in the map, keeps the
 * advanced engine's list of new drive groups in step with the chosen hole, and sets the trigger
 * before delegating.
 */
package GUI.venus.configuration;

import GUI.venus.configuration.advanced.AdvanceConfigEngine;
import GUI.venus.configuration.advanced.DGHoleTableModel;
import GUI.venus.configuration.advanced.DriveGroup;
import GUI.venus.configuration.advanced.SpanHole;
import GUI.venus.configuration.advanced.VirtualDrive;
import GUI.venus.configuration.simple.SimpleConfigEngine;
import GUI.venus.wizard.DefaultWizardPage;

import GUIHelper.AdapterHelper;
import GUIHelper.ArrayHelper;
import GUIHelper.CapacityHelper;

import RalviNex.SASAdapter.SASAdapter;

import Utils.HelpContext;
import Utils.HelpContextResourse;
import Utils.HelpException;
import Utils.HelpInterface;
import Utils.Resource;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class DriveGroupSelectionPage
	extends DefaultWizardPage implements HelpInterface
{

	/**
	 * Set in reinitialise; getContentPanel reads it through setUnconfiguredButton and also needs
	 * m_isSimpleMode, so reinitialise has to run before getContentPanel.
	 */
	private AdapterHelper m_adapterHelper = null;

	/**
	 * Used only in simple configuration mode
	 */
	private SimpleConfigEngine m_simpleConfigEngine = null;

	/**
	 * Built once and reused on later visits; holds only capacity helpers of arrays that pass the
	 * filter in constructArrayHoleTableModelForSimple.
	 */
	private ArrayTableModel arrayTableModel;

	/**
	 * Used only in advanced configuration mode
	 */
	private AdvanceConfigEngine m_engine = null;
	/**
	 * Hole and drive group chosen at the last Next in advanced mode; onNext compares them with the
	 * new selection to decide whether the engine's drive group list must change. A null hole means
	 * no hole is chosen yet, or the free-drives path reset it.
	 */
	private SpanHole m_currentlySelectedSpanHole = null;
	private DriveGroup m_currentlySelectedDG = null;

	private DriveGroupSelectionPanel m_driveGroupSelectionPanel = null;
	private DGHoleTableModel m_dgHoleTableModel = null;

	private int holeCount;
	private int rowCount;

	private boolean m_isSimpleMode = false;

	protected void reinitialise()
	{
		// Any value other than "Simple" selects advanced mode.
		m_isSimpleMode = m_hmWizardData.get("SelectedMode").equals("Simple");

		m_adapterHelper = (AdapterHelper) m_hmWizardData.get("AdapterHelper");

		if (!m_isSimpleMode)
		{
			// The panel exists only after getContentPanel, so on first entry this only sets the
			// mode and the help page.
			if (m_driveGroupSelectionPanel != null)
			{
				if (m_dgHoleTableModel == null)
				{
					constructSpanHoleTableModel();
				}

				m_driveGroupSelectionPanel.initData(m_dgHoleTableModel);
			}

			// Adapter type 1 picks the MR help pages; every other type picks the IR ones.
			if (((SASAdapter) m_adapterHelper.getDeviceObject()).getAdapterType() == 1)
			{
				m_strHelpFileName = "MR_CREATING_A_VIRTUAL_DRIVE_USING_ADVANCED_CONFIGURATION";
			}
			else
			{
				m_strHelpFileName = "IR_CREATING_A_VIRTUAL_DRIVE_USING_ADVANCED_CONFIGURATION";
			}
		}
		else if (m_isSimpleMode)
		{
			if (m_driveGroupSelectionPanel != null)
			{
				if (arrayTableModel == null)
				{
					constructArrayHoleTableModelForSimple();
				}

				m_driveGroupSelectionPanel.initData(arrayTableModel);
			}

			if (((SASAdapter) m_adapterHelper.getDeviceObject()).getAdapterType() == 1)
			{
				m_strHelpFileName = "MR_CREATING_A_VIRTUAL_DRIVE_USING_SIMPLE_CONFIGURATION";
			}
			else
			{
				m_strHelpFileName = "IR_CREATING_A_VIRTUAL_DRIVE_USING_SIMPLE_CONFIGURATION";
			}
		}

		// Registered after m_strHelpFileName is set, so getHelpPage resolves the page for the
		// current mode; a failure is only printed.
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
		if (m_isSimpleMode)
		{
			m_simpleConfigEngine = (SimpleConfigEngine) m_hmWizardData.get("SimpleConfigEngine");

			if (m_driveGroupSelectionPanel == null)
			{
				constructArrayHoleTableModelForSimple();

				m_driveGroupSelectionPanel = new DriveGroupSelectionPanel(arrayTableModel);
			}
		}
		else
		{
			if (m_driveGroupSelectionPanel == null)
			{
				constructSpanHoleTableModel();
				m_driveGroupSelectionPanel = new DriveGroupSelectionPanel(m_dgHoleTableModel);
			}
		}

		// Cleared each time the panel is built; onNext's free-drives branch sets it true and the
		// available-capacity branch reads it.
		m_hmWizardData.put("HoleAndGDVisited", false);

		// Must run before buildPanel, which reads m_unconfigPds to enable the free-drives radio
		// button.
		setUnconfiguredButton();

		m_driveGroupSelectionPanel.buildPanel();

		m_driveGroupSelectionPanel.addItemListener(new RadioButtonItemListener());
		m_driveGroupSelectionPanel.addListSelectionListener(new ArrayTableListListener());
		return m_driveGroupSelectionPanel;
	}

	public String getPageID()
	{
		return "DriveGroupSelectionPage";
	}

	public String getTitle()
	{
		return Resource.getString("DRIVE_GROUP_SELECTION_PAGE_TITLE");
	}

	/**
	 * Enables the free drives option when the adapter has unconfigured physical drives.
	 */
	public void setUnconfiguredButton()
	{
		// A null list means no free drives; the flag is only ever set true here, never cleared.
		if (m_adapterHelper.getUnconfiguredPhysicalDrives() != null)
			m_driveGroupSelectionPanel.m_unconfigPds = true;
	}

	/**
	 * Overrided method onNext to forward the wizard dlg to different pages according to the selction of the radiobutton;
	 */
	public void onNext()
	{
		// The panel reports 0 for available capacity and 1 for free drives.
		m_iTrigger = m_driveGroupSelectionPanel.getSelectionOption();

		if (m_iTrigger == 0)
		{
			if (m_isSimpleMode)
			{
				m_hmWizardData.put("ArrayData", m_driveGroupSelectionPanel.getSelectedDriveGroup());
				m_hmWizardData.remove("DriveGroupData"); // settings of an earlier visit to the unconfigured-drives path
			}
			else
			{
				SpanHole selectedSpanHole = m_driveGroupSelectionPanel.getSelectedSpanHole();

				// These are the drive groups the engine holds as newly created, for example ones
				// built on an earlier free-drives visit.
				List newlyCreatedDriveGroups = m_engine.getNewlyCreatedDriveGroups();

				if (newlyCreatedDriveGroups != null)
				{
					// Only after the last Next took the free-drives path: drop the groups built
					// there and mark the hole choice as changed.
					if ((Boolean) m_hmWizardData.get("HoleAndGDVisited"))
					{
						int size = newlyCreatedDriveGroups.size();
						for (int i = 0; i < size; i++)
						{
							m_engine.removeDriveGroup((DriveGroup) newlyCreatedDriveGroups.get(0));
						}

						m_hmWizardData.put("HoleAndGDVisited", false);
						m_hmWizardData.put("HoleSelectionChanged", true);
					}
				}

				if (m_currentlySelectedSpanHole == null)
				{
					//First time operation so add it to DG list
					m_currentlySelectedSpanHole = selectedSpanHole;
					m_currentlySelectedDG = selectedSpanHole.getSpan().getDriveGroup();
					//Mark the selected hole on the drive group
					m_currentlySelectedDG.setSelectedSpanHoleIndex(selectedSpanHole.getFreeCapacityIndex());

					List currentNewDriveGroups = m_engine.getNewlyCreatedDriveGroups();

					// Add the group only when the engine holds no new groups, so it is not added a
					// second time.
					if (currentNewDriveGroups == null || currentNewDriveGroups.isEmpty())
					{
						m_engine.addNewDriveGroup(m_currentlySelectedDG);
					}
					
					m_hmWizardData.put("SelectedSpanHole", m_currentlySelectedSpanHole);
				}
				else
				{
					// Same drive group with the same hole changes nothing; with another hole the
					// group is kept but its virtual drives are dropped; a different group replaces
					// the old one in the engine.
					DriveGroup driveGroup = selectedSpanHole.getSpan().getDriveGroup();

					if (m_currentlySelectedDG.equals(driveGroup))
					{
						if (m_currentlySelectedSpanHole.equals(selectedSpanHole))
						{
							m_hmWizardData.put("HoleSelectionChanged", false);
						}
						else
						{
							m_currentlySelectedDG.setSelectedSpanHoleIndex(selectedSpanHole.getFreeCapacityIndex());
							m_currentlySelectedSpanHole = selectedSpanHole;
							//Holes are changed so indicate this fact
							m_hmWizardData.put("HoleSelectionChanged", true);
							m_hmWizardData.put("SelectedSpanHole", selectedSpanHole);

							//Release the already used target ids
							List virtualDrives = driveGroup.getVirtualDrives();

							if (virtualDrives != null && !virtualDrives.isEmpty())
							{
								for (int i = 0; i < virtualDrives.size(); i++)
								{
									VirtualDrive vd = (VirtualDrive) virtualDrives.get(i);
									m_engine.returnLDTargetId(vd.getTargetId());
								}

								// Emptied after each target id is handed back, so the newly chosen
								// hole starts with no virtual drives.
								virtualDrives.clear();
							}

						}
					}
					else
					{
						//Drive group of the selected hole is different
						m_engine.removeDriveGroup(m_currentlySelectedDG);

						m_currentlySelectedDG = driveGroup;
						m_currentlySelectedSpanHole = selectedSpanHole;

						m_hmWizardData.put("HoleSelectionChanged", true);
						m_hmWizardData.put("SelectedSpanHole", selectedSpanHole);

						m_currentlySelectedDG.setSelectedSpanHoleIndex(selectedSpanHole.getFreeCapacityIndex());

						//Add the selected freespan to DG list
						m_engine.addNewDriveGroup(driveGroup);
					}
				}

				// Advanced hole path moves on with trigger 2; simple mode keeps 0.
				m_iTrigger = 2;

			}
		}
		else if (m_iTrigger == 1 && !m_isSimpleMode)
		{
			// Clearing the hole makes the next available-capacity Next take the first-time branch.
			m_hmWizardData.remove("SelectedSpanHole");

			m_currentlySelectedSpanHole = null;
			//Indicate that Hole and Drive Group page has been visited
			m_hmWizardData.put("HoleAndGDVisited", true);

			//delete the existing drive group
			if (m_currentlySelectedDG != null)
			{
				m_engine.removeDriveGroup(m_currentlySelectedDG);
			}

			//Indicate that Drive groups have been modified
			m_hmWizardData.put("DGsModified",true);

			// Advanced free-drives path moves on with trigger 3; in simple mode option 1 leaves
			// the trigger at 1.
			m_iTrigger = 3;
		}
		
		super.onNext();
	}

	/**
	 * Keeps capacity helpers whose array is not rebuilding and has a span depth of at most 1.
	 * Example: array A with depth 2 maps to true and its helpers are skipped; array B with depth 1
	 * maps to false and its helpers are kept; an array being rebuilt is never mapped, so its
	 * helpers are skipped too.
	 */
	public void constructArrayHoleTableModelForSimple()
	{
		ArrayList simpleArrayList = new ArrayList();
		AdapterHelper adapterHelper = (AdapterHelper) m_hmWizardData.get("AdapterHelper");
		HashMap existingDGs = new HashMap();

		try
		{
			ArrayHelper[] arrayHelpers = adapterHelper.getArrays();

			List capacityHelpers = adapterHelper.getCapacityHelpers();

			//Map each array not being rebuilt to whether it has more than one span
			for (int i = 0; i < arrayHelpers.length; i++)
			{
				if ((arrayHelpers[i]).isRebuildInProgress() == false) {
					if (arrayHelpers[i].getSpanDepth() > 1)
					{
						existingDGs.put(arrayHelpers[i].getDeviceObject().getID(), true);
					}
					else
					{
						existingDGs.put(arrayHelpers[i].getDeviceObject().getID(), false);
					}
				}
			}

			CapacityHelper currentCapacityHelper = null;

			for (short i = 0; i < capacityHelpers.size(); i++)
			{
				currentCapacityHelper = (CapacityHelper) capacityHelpers.get(i);
				short arrayRefId = currentCapacityHelper.getArrayRef();
				// Keep the helper only when its array is in the map with the value false.
				if (existingDGs.containsKey(arrayRefId) && ((Boolean) existingDGs.get(arrayRefId)).booleanValue() != true)
				{
					simpleArrayList.add(currentCapacityHelper);
				}
			}

			this.arrayTableModel = new ArrayTableModel(simpleArrayList);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Collects every span hole of every existing drive group, in group order, into one list. It
	 * also caches m_engine, which onNext uses, so in advanced mode this must run before onNext.
	 */
	private void constructSpanHoleTableModel()
	{
		List dgHoles = new ArrayList();

		m_engine = (AdvanceConfigEngine) m_hmWizardData.get("AdvanceConfigEngine");

		List existingDriveGroups = m_engine.getExistingDriveGroups();

		if (existingDriveGroups != null && !existingDriveGroups.isEmpty())
		{
			for (byte i = 0; i < existingDriveGroups.size(); i++)
			{
				List spanHoles = ((DriveGroup) existingDriveGroups.get(i)).getSpanHoles();

				if (spanHoles != null && !spanHoles.isEmpty())
					dgHoles.addAll(spanHoles);
			}
		}

		m_dgHoleTableModel = new DGHoleTableModel(dgHoles);
	}

	/**
	 * Registered only on the available-capacity button; an ItemListener fires on both select and
	 * deselect. Selecting it enables the table and disables Next until a row is picked.
	 * Deselecting it, by picking free drives, clears the selection, disables the table and enables
	 * Next.
	 */
	class RadioButtonItemListener implements ItemListener
	{
		public void itemStateChanged(ItemEvent e)
		{
			JRadioButton jr = (JRadioButton) e.getSource();
			JTable jSelTable = m_driveGroupSelectionPanel.getDriveGroupTable();

			if (jr.isSelected())
			{
				jSelTable.setEnabled(true);
				setNextButtonStatus(false);
			}
			else
			{
				jSelTable.clearSelection();
				jSelTable.setEnabled(false);
				setNextButtonStatus(true);
			}
		}
	} //RadioButtonItemListener

	/**
	 * Next is enabled exactly when a table row is selected.
	 */
	class ArrayTableListListener implements ListSelectionListener
	{
		public void valueChanged(ListSelectionEvent e)
		{

			JTable jSelTable = m_driveGroupSelectionPanel.getDriveGroupTable();

			if (jSelTable.getSelectedRow() == -1)
			{

				setNextButtonStatus(false);
			}
			else
			{
				setNextButtonStatus(true);
			}

		} //valueChanged
	}//ArrayTableListListener

	/**
	 * Resolves the help name chosen in reinitialise for the current mode and adapter type.
	 */
	public String getHelpPage()
	{
		return HelpContextResourse.getHelpPageName(m_strHelpFileName);
	}
} // class
