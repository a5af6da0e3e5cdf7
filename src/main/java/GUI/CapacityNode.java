/*
 * Supplies the context-menu entry for creating a virtual disk on a free-capacity node, and starts
 * the configuration wizard when that entry is chosen. The constructor pulls the adapter and array
 * helpers from the node helper. getCreateVDMenuItem asks the SAS adapter which configuration
 * operations are allowed and returns an item only when creation is permitted. The CapacityHelper
 * matching the node's hole id is cached in a field shared with the action. The action preselects
 * the drive group and span hole for this array, fills the wizard data and wires up the page flow.
 */
package GUI;

import GUI.venus.configuration.ConfigurationSummaryPage;
import GUI.venus.configuration.ModeSelectionPage;
import GUI.venus.configuration.advanced.AdvanceConfigEngine;
import GUI.venus.configuration.advanced.DriveGroup;
import GUI.venus.configuration.advanced.SpanHole;
import GUI.venus.configuration.advanced.VirtualDiskCreationPage;
import GUI.venus.configuration.simple.SimpleConfigEngine;
import GUI.venus.wizard.WizardController;
import GUI.venus.wizard.WizardNavigationException;

import GUIHelper.AdapterHelper;
import GUIHelper.ArrayHelper;
import GUIHelper.CapacityHelper;
import GUIHelper.ContainerNodeHelper;

import RalviNex.Operations.OperationDetails;
import RalviNex.SASAdapter.SASAdapter;

import Utils.Resource;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.JMenuItem;

/**
 * Implemented the Capacity Element Menu Operations
 * Launching the Virtual Disk Wizard
 *
 */
public class CapacityNode  {
	private ContainerNodeHelper m_nodeHelper = null;
	private AdapterHelper adapter = null;
	private ArrayHelper m_arrayHelper = null;
	/**
	 * Filled lazily by getCreateVDMenuItem or by the action. It stays null when no helper matches
	 * the hole id, and the lookup is then repeated on the next use.
	 */
	private CapacityHelper m_capacityHelper = null;
	
	public CapacityNode(ContainerNodeHelper nodeHelper) {
		m_nodeHelper = nodeHelper;
		adapter = m_nodeHelper.getAdapterHelper();
		m_arrayHelper = m_nodeHelper.getArrayHelper();
	}
	
	/**
	 * Returns null, meaning no menu entry, when a rebuild is running, when the permission mask
	 * lacks the low bit, or when the array cannot add a logical drive.
	 */
	public JMenuItem getCreateVDMenuItem() {
		JMenuItem menuItem;
		if(m_arrayHelper.isRebuildInProgress())
			return null;
		// 9: config operations query
		OperationDetails opDetails = new OperationDetails(9,null);
		// Stays 0 if the query throws, and 0 always fails the mask test below, so a failed query
		// yields no menu item.
		int nSubOperation = (byte)0;
		try
		{
			((SASAdapter)adapter.getDeviceObject()).fireConfigOperation(opDetails);
			// The adapter's answer is read back from the same opDetails object as an Integer bit
			// mask. A failed cast is caught like any other exception.
			nSubOperation = ((Integer) opDetails.getParam()).intValue();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		// For the mask test below, a query result of 5 (binary 101) passes, while 4 (binary 100)
		// gives no item whatever canAddLd returns.
		if(m_capacityHelper == null)
			m_capacityHelper = getCapacityHelper();
		// bit 1: create virtual disk is allowed
		if (((nSubOperation & 1) == 1) && (m_arrayHelper.canAddLd())) {
			
			String str[] = null;
			str = Resource.getResourceMnemonic(Resource.getString("OPERATION_CREATE_VD"));
			menuItem = new JMenuItem(str[0]);
			if (str.length == 2)	
				menuItem.setMnemonic(str[1].charAt(0));

			menuItem.addActionListener(new CreateVDAction());
			return menuItem;
		} else {
			return null;
		}

	}

	/**
	 * Linear search of the array's capacity helpers for the first one whose free index equals the
	 * node's hole id; returns null when none matches.
	 */
	public CapacityHelper getCapacityHelper()
	{
		ArrayList physicalDrivesList = m_arrayHelper.getCapacityHelpers();
		for(int i=0;i < physicalDrivesList.size(); i++) {
			if(((CapacityHelper)physicalDrivesList.get(i)).getFreeIndex() == m_nodeHelper.getHoleid()){
				return (CapacityHelper)physicalDrivesList.get(i);
				}
		}
		return null;

	}
	
	class CreateVDAction implements ActionListener {

		public void actionPerformed(ActionEvent evt) {
			WizardController controller;
			try {
				if(m_capacityHelper == null)
					m_capacityHelper = getCapacityHelper();
				SimpleConfigEngine m_simpleConfigEngine = new SimpleConfigEngine(adapter);
				AdvanceConfigEngine m_advAdvanceConfigEngine = new AdvanceConfigEngine(adapter);

				List existingDriveGroup = m_advAdvanceConfigEngine.getExistingDriveGroups();
				DriveGroup drvGroup=null;
			
				// Only the first drive group whose array helpers include this array is registered
				// with the advanced engine. Its selected span hole is set to this node's free
				// index.
				for(byte dgCount=0;dgCount<existingDriveGroup.size();dgCount++)
				{
					DriveGroup candidate = (DriveGroup) existingDriveGroup.get(dgCount);
					if(candidate.getArrayHelpers().contains(m_arrayHelper))
					{
						drvGroup = candidate;
						m_advAdvanceConfigEngine.addNewDriveGroup(drvGroup);
						drvGroup.setSelectedSpanHoleIndex((byte)m_capacityHelper.getFreeIndex());
						break;
					}
				}
				
				controller = new  WizardController();
				HashMap map = controller.getWizardData();
				// Simple mode is offered only when the array's span depth is 1.
				map.put("isSimpleAllowed", m_arrayHelper.getSpanDepth()==1);
				map.put("ArrayData",m_capacityHelper);
				map.put("SimpleConfigEngine",m_simpleConfigEngine);
				map.put("AdapterHelper",adapter);
				map.put("AdvanceConfigEngine",m_advAdvanceConfigEngine);
					
				// Modify selected Span which can be different from the default selected span for that disk group!!
				SpanHole currentlySelectedDD = drvGroup.getCurrentlySelectedSpanHole();
				map.put("SelectedSpanHole" ,currentlySelectedDD);
					
				map.put("CapacityNodeLaunch",true);
				map.put("WarningDialogTitle",Resource.getString("CONFIG_CONFIRMATION_TITLE"));
				// Pages are registered by class name under a key. The same key strings must be
				// used in setFirstPage and addPageTransition.
				controller.addPage(ModeSelectionPage.class.getName(), "ModeSelectionPage");
				controller.addPage(VirtualDiskCreationPage.class.getName(),
					"AdvanceVDCreationPage");
				controller.addPage(ConfigurationSummaryPage.class.getName(),
						"ConfigurationSummaryPage");
				controller.setFirstPage("ModeSelectionPage");
				// From the mode page, transition 0 goes straight to the summary and transition 1
				// to the advanced creation page, which reaches the summary with transition 0.
				controller.addPageTransition("ModeSelectionPage",
						0,
						"ConfigurationSummaryPage");
				controller.addPageTransition("ModeSelectionPage",
						1, "AdvanceVDCreationPage");
				controller.addPageTransition("AdvanceVDCreationPage",
						0,
						"ConfigurationSummaryPage");
				controller.launchWizard();

			} catch (WizardNavigationException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}
}
