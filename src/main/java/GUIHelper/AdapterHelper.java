/*
 * Wraps one SASAdapter for the GUI. init() asks the adapter for its object lists and turns them
 * into helper arrays for enclosures, physical drives, logical drives, arrays, the battery unit,
 * CD-ROMs and tapes, and the trees, property panel and dialogs then read those arrays instead of
 * the adapter. getAdapterProperties() caches the controller's MR_CTRL_INFO and MR_CTRL_PROP; the
 * constructor runs it before init() because init and most queries read those fields. Menus are
 * built by getOperationList and filtered per opcode, isOperationAllowed asks for confirmation, and
 * issueOperation runs pre-checks before adapter.fireOperation. As the adapter's observer, update()
 * rebuilds the helpers or re-reads the properties depending on the notification, queues a tree
 * refresh on the Swing thread and passes the event on to this helper's own observers.
 */
package GUIHelper;

import GUI.PremiumFeatures.PFKeyController;
import GUI.PreservedCache.ManagePreservedCacheDialog;
import GUI.PreservedCache.PreservedCachePresent;
import GUI.VivaldiStartupDialog;
import GUI.venus.configuration.advanced.VirtualDrive;

import RennoRel.VKOperationFailedException;

import LorvoTec.NotifyObject;

import RalviNex.ConfigurationHelpers.BaseConfigEngine;
import RalviNex.ConfigurationHelpers.ConfigEngine;
import RalviNex.ConfigurationHelpers.ConfigurationNotAllowedException;
import RalviNex.ConfigurationHelpers.IRConfigHelper.IRConfigEngine;
import RalviNex.ConfigurationHelpers.IlligalConfigOperationException;
import RalviNex.ISASObject;
import RalviNex.LibraryAPI.StoreLib.ADV_SYSTEM_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_BBU_FW_STATUS;
import RalviNex.LibraryAPI.StoreLib.MR_CC_SCHEDULE_PROPERTIES;
import RalviNex.LibraryAPI.StoreLib.MR_CTRL_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_CTRL_LOCK_KEY_PARAMS;
import RalviNex.LibraryAPI.StoreLib.MR_CTRL_PROP;
import RalviNex.LibraryAPI.StoreLib.MR_DRV_DRIVER_VERSION;
import RalviNex.LibraryAPI.StoreLib.MR_ENCL_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_EVT_DETAIL;
import RalviNex.LibraryAPI.StoreLib.MR_FLASH_COMP_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_LD_ALLOWED_OPS_LIST;
import RalviNex.LibraryAPI.StoreLib.MR_MFC_DEFAULTS;
import RalviNex.LibraryAPI.StoreLib.MR_MFC_MFG;
import RalviNex.LibraryAPI.StoreLib.MR_PD_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_PR_PROPERTIES;
import RalviNex.LibraryAPI.StoreLib.MR_PR_STATUS;
import RalviNex.LibraryAPI.StoreLib.MR_SAS_MUX_LIST;
import RalviNex.LibraryAPI.StoreLib.MR_SAS_PHY_CONNECTION;
import RalviNex.LibraryAPI.StoreLib.MR_SAS_PHY_CONNECTIONS;
import RalviNex.LibraryAPI.StoreLib.SL_ENCL_STATUS_T;
import RalviNex.LibraryAPI.StoreLib.SL_TOPOLOGY_END_DEVICE_NODE_T;
import RalviNex.LibraryAPI.StoreLib.SL_TOPOLOGY_EXPANDER_NODE_T;
import RalviNex.LibraryAPI.StoreLib.SL_TOPOLOGY_GENERIC_NODE;
import RalviNex.LibraryAPI.StoreLib.SL_TOPOLOGY_HEAD_NODE_T;
import RalviNex.LibraryAPI.StoreLib.adapterOperations_MR_CTRL_INFO;
import RalviNex.LibraryAPI.StoreLib.deviceInterface_MR_CTRL_INFO;
import RalviNex.LibraryAPI.StoreLib.pdType_MR_PD_INFO;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASAdapter.SASAdapter;
import RalviNex.SASAdapter.SASBatteryBackUp;
import RalviNex.SASLogical.SASArray;
import RalviNex.SASLogical.SASLogicalDrive;
import RalviNex.SASPhysical.SASCDROM;
import RalviNex.SASPhysical.SASEnclosure;
import RalviNex.SASPhysical.SASPhysicalDrive;
import RalviNex.SASPhysical.SASTape;
import RalviNex.SASServer;

import Services.KernelConstants;
import Services.NetworkToJavaConverter;

import Snapshot.SnapshotMissedLDsDetailpanel;

import Topology.TopologyHelper;

import Utils.CustomMsgBox;
import Utils.LastScreenPosition;
import Utils.MenuItemObj;
import Utils.Parser;
import Utils.Resource;

import java.awt.Toolkit;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Observable;
import java.util.TimeZone;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * One instance per controller. Each create method swaps in a fresh helper array, so a caller that
 * kept an earlier array keeps the old helpers. For physical drives, logical drives, CD-ROMs and
 * tapes, those old helpers have already had their observers removed.
 */
public class AdapterHelper extends Observable implements GUIHelperInterface
{

	/**
	 * Backend object for this controller. adapter.parent() is the server object that refreshTrees
	 * locks on, and getDeviceObject hands out this same instance.
	 */
	private SASAdapter adapter;
	/**
	 * Refreshes the panels, which rebuilds the trees (on the Swing event thread), the selected node
	 * captured before and restored afterwards. They are rebuilt holding the server, which the event
	 * thread holds while it hands an event on (SASServer.callBackAEN): no event re-makes the helpers
	 * while the trees read them.
	 */
	private final Runnable refreshTrees = new Runnable() {
		public void run() {
			synchronized (adapter.parent()) {
				if (VivaldiStartupDialog.mainScreen == null) // logged off meanwhile
					return;
				LastScreenPosition screenPosition = VivaldiStartupDialog.mainScreen.getLastScreenPosition();

				VivaldiStartupDialog.mainScreen.refreshVirtualPanel();
				VivaldiStartupDialog.mainScreen.refreshPhysicalPanel();	

				VivaldiStartupDialog.mainScreen.selectPreviousNode(screenPosition);
			}
		}
	};
	/**
	 * Snapshots taken by getAdapterProperties(); adapterProperties is the properties part of
	 * adapterInfo. ctrlDataRefresh replaces only adapterInfo, so adapterProperties can refer to
	 * the older information until getAdapterProperties runs again.
	 */
	private MR_CTRL_PROP adapterProperties;
	private MR_CTRL_INFO adapterInfo;
	private ServerObjectHelper parent;
	/**
	 * These arrays start empty so that the port, count and dashboard loops still work on an
	 * adapter whose init() returned early because its API is incompatible.
	 */
	private PhysicalDriveHelper[] pdHelpers = new PhysicalDriveHelper[0];
	private LogicalDriveHelper[] ldHelpers = new LogicalDriveHelper[0];
	private EnclosureHelper[] encHelpers = new EnclosureHelper[0];
	/**
	 * Unlike the other arrays, this one starts null and stays null until createArrays runs. Code
	 * that reads its length (issueOperation for opcode 17, isAnyReconInProgress,
	 * getFDEEncryptedDriveGroups, getCapacityHelpers) therefore needs init() to have completed for
	 * a compatible adapter.
	 */
	private ArrayHelper[] arrayHelpers = null;
	/**
	 * Null when the adapter reports no battery unit or reading it failed; createBBU sets it.
	 */
	private BBUHelper bbuHelper = null;
	private PortHelper[] portHelpers = new PortHelper[0];
	/**
	 * Root of the topology helper graph, and a flag that createTopology sets when it rebuilds that
	 * graph; cleanTopology clears the flag and isTopologyDirty reports it.
	 */
	private TopologyHelper head = null;
	private boolean dirty = false;
	private CDROMHelper[] cdromHelper = new CDROMHelper[0];
	private TapeHelper[] tapeHelper = new TapeHelper[0];
	/**
	 * Offsets within each 0x20000-byte block of a firmware image file at which
	 * getFWVersionFromFile looks for a header checkword.
	 */
	public static final int FW_HEADER_LOCATION[] =
	    {
	      0,
	      0x20,
	      0xFF80,
	      0x1FF80
	    };
	/**
	 * Image component name that marks the main firmware, both in the controller's component list
	 * and in the header of an image file.
	 */
	public static final String FW_FILE_HEADER_NAME = "APP";

	/**
	 * Checkwords accepted by isValidCheckWord. They are final fields with constant initializers,
	 * which makes them constant expressions and so allows them as case labels.
	 */
	public final int FW_CHECKWORD_DOBSON = 843206468;
	public final int FW_CHECKWORD_VEGA_ZCR = 843338326;
	public final int FW_CHECKWORD_1078 = 943140913;
	public final int FW_CHECKWORD_2108 = 942682418;

	/**
	 * Configuration limits set by initConstants from the controller information, with fixed values
	 * for adapter types 2 and 3.
	 */
	public short MAX_LOGICAL_DRIVES;
	public short MAX_ARRAYS;
	public short MAX_ROW_SIZE;
	public short MIN_ROW_SIZE;
	public short MAX_LDS_PER_ARRAY;
	/**
	 * Controller menu items, parsed once for the whole class. A null list makes getOperationList
	 * print a message and return null.
	 */
	private static ArrayList<MenuItemObj> m_arrayMenuItem = Parser.getInstance().getSubMenuList("Controller");
	/**
	 * Last engine built by getConfigEngine; each call replaces it.
	 */
	private BaseConfigEngine m_configEngine = null;
	/**
	 * Filled lazily by getMrDrvDriverVersion. A failed fetch leaves it null, so the next call
	 * tries again.
	 */
	MR_DRV_DRIVER_VERSION m_drvDriverVersion = null;
	/**
	 * One row per phy, for eight phys, each holding a pair that issueOperation compares for opcode
	 * 117506048. setLinkSpeed is called with column 1 only for rows where column 0 and column 1
	 * differ.
	 */
	public int[][] phySpeed = new int[8][2];
	/**
	 * Set once in the constructor. When it is false, getOperationList drops the menu item with
	 * command 117506048.
	 */
	public boolean isSetLinkSupported = false;
	/**
	 * Dashboard text, icon name and verdict, written only by updateDashboardStatus. Before its
	 * first run they are empty strings and false.
	 */
	private String m_dashboardStatusString = "";
	private String m_dashboardStatusIcon = "";
	private boolean m_isControllerOptimal = false;
	private PFKeyController m_pfkeyHandle = null;
	/**
	 * Logical drive ids, read again from the adapter on each init().
	 */
	byte[] m_associatedLdIds = null;
	/**
	 * Fixed at construction from maxSSCsize > 0. init() and update() do not recompute it, so it
	 * reflects the information read when this helper was made.
	 */
	private boolean m_isSSCEnabled = false;

	/**
	 * Reads the controller information first, because init() and the SSC flag at the end both use
	 * adapterInfo. Adapters whose API is incompatible are not registered as observers, so adapter
	 * events do not reach update() for them, and init() leaves their helper arrays empty.
	 */
	public AdapterHelper(SASAdapter adapter, ServerObjectHelper parent)
	{
		this.adapter = adapter;
		this.parent = parent;
		getAdapterProperties();
		init();
		if (!this.adapter.isMRApiIncompatible())
		{
			adapter.addObserver(this);
		}
		isSetLinkSupported = adapter.checkSetLinkSpeedSupport();
		m_isSSCEnabled = adapterInfo.getMaxSSCsize() > 0;
	}

	public ISASObject getDeviceObject()
	{
		return adapter;
	}

	/**
	 * Label for the trees and for toString: the zero-trimmed product name plus, when PCI data
	 * exists, the bus and device numbers, e.g. "<name> (Bus 3,Dev 0)".
	 */
	public String getText()
	{
		StringBuffer buffer = new StringBuffer(Resource.zeroTrim(adapter.getInformation().getproductName()));
		if (adapter.getPciInformation() != null)
			buffer.append(" (Bus " + adapter.getPciInformation().getbusNumber() + ",Dev " + (int) adapter.getPciInformation().getdeviceNumber() + ")");
		return buffer.toString();
	}
	/**
	 * Static, so it is shared by every AdapterHelper. The first compatible adapter whose init()
	 * reaches the check creates the snapshot panel; later inits and later adapters skip it.
	 */
	public static  boolean displayed = false;

	/**
	 * Global hot spares are drives in state 2 whose hot-spare type is "Global". Returns null
	 * rather than an empty array when there are none, and issueOperation tests for that null.
	 */
	public PhysicalDriveHelper[] getGlobalSpares()
	{
		PhysicalDriveHelper[] typePD = getPhysicalDrives();
		ArrayList<PhysicalDriveHelper> array = new ArrayList<PhysicalDriveHelper>();
		for (int i = 0; i < typePD.length; i++)
		{
			SASPhysicalDrive pd = (SASPhysicalDrive) typePD[i].getDeviceObject();
			if ((pd.getState() == 2) && (PhysicalDriveHelper.getHotspareType(pd).equals("Global") && (!PhysicalDriveHelper.getHotspareType(pd).equals(""))))
			{
				array.add(typePD[i]);
			}
		}
		if (array.size() == 0)
			return null;
		PhysicalDriveHelper[] helpers = new PhysicalDriveHelper[array.size()];
		for (int i = 0; i < helpers.length; i++)
		{
			helpers[i] = (PhysicalDriveHelper) array.get(i);
		}
		return helpers;
	}

	public String toString()
	{
		return getText();
	}

	public String getDescription()
	{
		return getText();
	}

	public byte getType()
	{
		return 1;
	}

	/**
	 * Security-capable controllers get a locked or an unlocked icon depending on whether a lock
	 * key is assigned; other controllers get the standard icon. Each resource key falls back to
	 * the file name given.
	 */
	public ImageIcon getIcon()
	{
		if (isSecuritySupported())
		{
			if (isLockKeyAssigned())
			{
				return getImageIcon(Resource.getString("CONTROLLER_LOCK_IMAGE", "controller_lock.png"));
			} 
			else
				return getImageIcon(Resource.getString("CONTROLLER_UNLOCK_IMAGE", "controller_unlock.png"));
		} 
		else
			return getImageIcon(Resource.getString("CONTROLLER_STANDARD_IMAGE", "controller_standard.png"));
	}

	public ImageIcon getStatusIcon() {
		return null;
	}

	public String getDashboardStatusString() {
		return m_dashboardStatusString;
	}

	public String getDashboardStatusIcon() {
		return m_dashboardStatusIcon;
	}

	/**
	 * Builds the controller's context menu from the static menu items. An API-incompatible adapter
	 * gets an empty list while unparsed menu XML gives null, so callers face two different empty
	 * cases.
	 */
	public ArrayList<OperationDetails> getOperationList()
	{
		ArrayList<OperationDetails> arrayList = new ArrayList<OperationDetails>();
		if (adapter.isMRApiIncompatible())
		{
			return arrayList;
		}
		if (m_arrayMenuItem == null)
		{
			System.out.println("/**********Xml is not populated correctly****************/");
			return null;
		}
		// adding separators in controller node here.
		MenuItemObj menuItem = new MenuItemObj();
		String itemName = "";
		String descKey = "";
		Iterator iterator = m_arrayMenuItem.iterator();
		OperationDetails operationDetails;
		while (iterator.hasNext())
		{
			menuItem = (MenuItemObj) iterator.next();
			itemName = menuItem.getMenuItemName();
			descKey = menuItem.getDescKey();
			operationDetails = null;
			// Skips the link-speed item when the constructor found that setting link speed is
			// unsupported.
			if (!isSetLinkSupported && menuItem.getSLCmdInt() == 117506048)
				continue;

			// Entries named "---" become separator rows with opcode 0 and are added without any
			// permission check.
			if (itemName.equals("---"))
			{
				operationDetails = new OperationDetails(0, "---", "separator", null);
				arrayList.add(operationDetails);
			} else
			{
				String strMenuItem = Resource.getString(itemName, itemName);
				String strDescKey = Resource.getString(descKey, descKey);
				// The localized label may carry a mnemonic: element 0 is the text and, when
				// present, element 1 starts with the mnemonic character.
				String[] menuList = Resource.getResourceMnemonic(strMenuItem);
				// null marks an item without a parameter. An item with any param key other than
				// "NOVALUE" is flagged as taking one.
				Boolean hasParam = menuItem.getParamKey().equals("NOVALUE") ? null : Boolean.valueOf(true);
				operationDetails = new OperationDetails(menuItem.getSLCmdInt(), menuList[0], strDescKey, hasParam);
				// Library commands go through addOperation's per-opcode rules and the adapter's
				// permission check. Other items are added as dummy commands with no check.
				if (menuItem.isSLCmd())
				{
					addOperation(arrayList, operationDetails);
				} else
				{
					operationDetails.setDummyCmd(true);
					arrayList.add(operationDetails);
				}
				// The mnemonic is set after the object may already be in the list. Because the
				// list holds the same reference it still takes effect; if addOperation left the
				// item out, the call has no visible effect.
				if (menuList.length == 2)
				{
					operationDetails.setMnemonics(menuList[1].charAt(0));
				}
			}
		}
		return arrayList;
	}
	
	/**
	 * Per-opcode menu rules applied before the adapter permission check. Some opcodes are only
	 * greyed out but still listed, some appear only under conditions, and an opcode matching no
	 * rule goes straight to checkAndAddSystemAllowedOperation.
	 */
	private void addOperation(ArrayList arrayList, OperationDetails details)
	{
		// Opcodes 17 and 18 stay in the menu but are disabled when no drive is both online and
		// non-foreign.
		if (details.getOpcode() == 17 || details.getOpcode() == 18)
		{
			OperationDetails details1 = new OperationDetails(15, null);
			if (getNoOfOnlinePds() <= 0)
				details.setDisabled(true);
			else
				details.setDisabled(false);

			if (getDeviceObject().isOperationAllowed(details1.getOpcode()))
			{
			}
			checkAndAddSystemAllowedOperation(arrayList, details);
		}
		else if (details.getOpcode() == 42)
		{
		    // Opcodes 42 and 43 form a pair keyed on the SSD guard flag: 42 is offered only while
		    // the flag is off and 43 only while it is on. Both also need adapter type 1,
		    // power-state support and an OEM_TYPE other than 2561.
		    if ((adapter.getAdapterType() == 1) && (VivaldiStartupDialog.OEM_TYPE != 2561) && (adapterInfo.getpdOperations_MR_CTRL_INFO().isSupportPowerState()) && (!adapterProperties.getOnOffProperties_MR_CTRL_PROP().isSSDSmartErEnabled()))
		        checkAndAddSystemAllowedOperation(arrayList, details);
		}
		else if (details.getOpcode() == 43)
		{
			if ((adapter.getAdapterType() == 1) && (VivaldiStartupDialog.OEM_TYPE != 2561) && (adapterInfo.getpdOperations_MR_CTRL_INFO().isSupportPowerState()) && (adapterProperties.getOnOffProperties_MR_CTRL_PROP().isSSDSmartErEnabled()))
				checkAndAddSystemAllowedOperation(arrayList, details);
		}
		
		else if (details.getOpcode() == 18088704)
		{
			// Disabled when no logical drive has a nonzero PRL. getCCCapableLogicalDrives returns
			// an empty array rather than null when none match.
			LogicalDriveHelper cclds[] = getCCCapableLogicalDrives();
			if(cclds != null && cclds.length <= 0)
			{
				details.setDisabled(true);
			}
			checkAndAddSystemAllowedOperation(arrayList, details);
		}
			else if((details.getOpcode() == 33282) && (details.getName().equalsIgnoreCase(Resource.getString("ENABLESMART_TEXT"))))
			{
				// Opcode 33282 with the enable-SMART label is offered only on OEM_TYPE 2561 with
				// system type 4, and only while the SMART mode reads 1; its parameter is preset to
				// 0. If reading the mode fails, the item is left out. For other OEM or system
				// types this label matches no later branch, so the item is not added at all.
				byte systemtype = ((SASServer)(adapter.parent())).getInformation().getSystemType();
				if(VivaldiStartupDialog.OEM_TYPE == 2561  && systemtype == 4)
				{
					try
					{
						if (adapter.getSMARTMode() == 1)
						{
							details.setParameter((byte) 0);
							checkAndAddSystemAllowedOperation(arrayList, details);
						}
					} catch (VKOperationFailedException e)
					{
						
					}
				}
			}
		
			else if((details.getOpcode() == 33282) && (details.getName().equalsIgnoreCase(Resource.getString("DISABLESMART_TEXT"))))
				{
				// Mirror of the branch above: the disable-SMART item appears only while the mode
				// reads 0, with parameter 1, so at most one of the pair is listed.
				byte systemtype = ((SASServer)(adapter.parent())).getInformation().getSystemType();
					if(VivaldiStartupDialog.OEM_TYPE == 2561  && systemtype == 4)
					{

						try
						{
							if (adapter.getSMARTMode() == 0)
							{
								details.setParameter((byte) 1);
								checkAndAddSystemAllowedOperation(arrayList, details);
							}
						} catch (VKOperationFailedException e)
						{
							
						}
					
					}
				}
		else
		{
			// Every remaining opcode needs only the adapter's permission check.
			checkAndAddSystemAllowedOperation(arrayList, details);
		}
	}

	/**
	 * Adds the item only when the adapter allows it. Opcodes with bit 0x8000 set go to the kernel
	 * check: 33282 is 0x8202 and takes that path, while 17 (0x11) takes the plain check.
	 */
	public void checkAndAddSystemAllowedOperation(ArrayList<OperationDetails> arrayList, OperationDetails details)
	{
		boolean flag = false;
		try
		{
			if ((details.getOpcode() & 0x8000) == 0x8000)
			{
				flag = adapter.isKernelOperationAllowed(details.getOpcode());
				if (flag)
				{
					arrayList.add(details);
				}
			} 
			else
			{
				flag = adapter.isOperationAllowed(details.getOpcode());
				if (flag)
				{
					arrayList.add(details);
				}
			}
		} catch (Exception e)
		{
			// Any exception from the checks is logged and the item is left out of the menu.
			System.out.println("Exception in adapterhelper ");
			e.printStackTrace();
		}
	}

	/**
	 * This function is used to do the conditional check for the performing
	 * various operation on controller.Accordingly it can return the decision
	 * in boolean.
	 */
	public boolean isOperationAllowed(int opcode) {
		String warnMsg =null;

		switch (opcode) {
		case 17:

			// Patrol read (opcode 17) is refused while the controller reports pinned cache. The
			// PreservedCachePresent object is created for that case, and the method returns false
			// without asking for confirmation.
			if (getAdapterInfo().getCacheIsPinned() != 0) {
				@SuppressWarnings("unused")
				PreservedCachePresent cacheMsg = new PreservedCachePresent();
				return false;
			} else {
				warnMsg = Resource.getString("MSG_DISBL_ALARM",
						"Warning : This will start Patrol Read operation. ");
				if (warnMsg != null) {
					int i = JOptionPane.showConfirmDialog(
							VivaldiStartupDialog.mainScreen, warnMsg
									+ Resource.getString("MSG_CONFIRM",
											"Are you sure ?"), Resource
									.getString("PR_START_TITLE",
											"Patrol Read Start"),
							JOptionPane.YES_NO_OPTION,
							JOptionPane.QUESTION_MESSAGE);
					// In JOptionPane, OK_OPTION and YES_OPTION share the value 0, so this test
					// accepts Yes; No or closing the dialog refuses.
					if (i != JOptionPane.OK_OPTION) {
						return false; // if warnMsg is not null then do not
										// proceed further.
					}
				}
			}
			break;

		case 2:
		case 23:

			// Opcodes 2 and 23 ask for confirmation before controller properties are set.
			warnMsg = Resource.getString("MSG_SET_CONTROLLER_PROP", "Warning : This will set controller properties. ");
			if (warnMsg != null) {
				int i = JOptionPane.showConfirmDialog(VivaldiStartupDialog.mainScreen, warnMsg + Resource.getString("MSG_CONFIRM", "Are you sure ?"), Resource.getString("SET_CTRL_TITLE", "Set Controller Property"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
				if (i != JOptionPane.OK_OPTION) {
					return false; // if warnMsg is not null then do not proceed
					// further.
				}
			}
			break;

		default:
			break;
		}
		// After any confirmation the adapter decides, using the same 0x8000 split as
		// checkAndAddSystemAllowedOperation.
		if ((opcode & 0x8000) == 0x8000) {
			return adapter.isKernelOperationAllowed(opcode);

		} else {
			return adapter.isOperationAllowed((byte) opcode);
		}
	}

	/**
	 * Runs one operation with its pre-checks and follow-up messages. Opcode 3 first asks to
	 * confirm the flash, opcode 41 only opens a dialog, opcode 117506048 applies link speeds phy
	 * by phy, and opcode 17 is checked against background work. The main screen is busy for the
	 * whole call and is made ready again in the finally block, also after early returns and
	 * failures.
	 */
	public void issueOperation(OperationDetails details) {
		if(details.getOpcode() == 3)
		{
			if(adapter.getAdapterType() == 1)
			{
				String fwVersion = null;
				// Adapter type 1: the current firmware version is the version of the component
				// named APP, and it is shown in the confirmation. If no such component exists, the
				// text shows null.
				MR_FLASH_COMP_INFO[] array = adapterInfo.getimageComponent_MR_CTRL_INFO();
				for(int index=0;index < array.length;index++)
				{
					if((new String(array[index].getname())).trim().equals(FW_FILE_HEADER_NAME))
					{
						fwVersion = new String(array[index].getversion()).trim();
						break;
					}
				}
				if(! CustomMsgBox.confirmWithCheck(Resource
						.getString("MSG_CURRENT_FW_VERSION", "Current firmware version: ") + ""+fwVersion+"\n\n" + Resource.getString(
						        "MSG_CURRENT_FW_VERSION_REPLACEWITH",
						        "Warning: The current firmware version will be replaced with the selected firmware!" +
						                "\nAre you sure?")))
				{
				        return ;
				}
			}
			else if(adapter.getAdapterType() == 2 || adapter.getAdapterType() == 3)
			{
				// Types 2 and 3 pass a string parameter whose first character picks what is
				// flashed: '0' (0x30) controller firmware, '1' BIOS, '2' FCODE, '3' EFI-BSD. Any
				// other character skips the confirmation.
				char type = ((String)details.getParam()).charAt(0);
				String strType = "";
				String strVersion = "";
				String biosVersion ="";
				String bios = "";
				MR_FLASH_COMP_INFO[] array = adapterInfo.getimageComponent_MR_CTRL_INFO();
				for(int index=0;index < array.length;index++)
				{
					if((new String(array[index].getname())).trim().equals(FW_FILE_HEADER_NAME))
					{
						strType	 = Resource.getString("CONTOLLER_FIRMWARE","controller firmware");
						strVersion = Resource.zeroTrim(array[index].getversion());
					}
					else if(Resource.zeroTrim(array[index].getname()).equals("Load BIOS"))
					{
						bios = Resource.getString("BIOS_TEXT","Load BIOS");
						biosVersion = Resource.zeroTrim(array[index].getversion());
					}
				}
				
				if(type==  (char)0x30)
				{

					if(!CustomMsgBox.confirmWithCheck(
								Resource.getString("WARNING_FLASH","Warning : This will flash the ") 
								+ strType + Resource.getString("CURRENT_VERSION","! Current version is ") 
								+  strVersion +"\n "
								+ Resource.getString("MSG_CONFIRM", "Are you sure ?")))
						return;
				}
				else if(type == (char)0x31)
				{

					if(!CustomMsgBox.confirmWithCheck(
								Resource.getString("WARNING_FLASH","Warning : This will flash the ") 
								+ bios + Resource.getString("CURRENT_VERSION","! Current version is ") 
								+ biosVersion+"\n "
								+ Resource.getString("MSG_CONFIRM", "Are you sure ?")))
						return;
				}	
				else if(type == (char)0x32)
				{
					if(!CustomMsgBox.confirmWithCheck(
								Resource.getString("WARNING_FLASH_FCODE","Warning : This will flash the  FCODE") 
								+ "\n "
								+ Resource.getString("MSG_CONFIRM", "Are you sure ?")))
						return;
				}	
				else if(type == (char)0x33)
				{
	
					if(!CustomMsgBox.confirmWithCheck(
								Resource.getString("WARNING_FLASH_EFI_BSD","Warning : This will flash the  EFI-BSD") 
								+ "\n "
								+ Resource.getString("MSG_CONFIRM", "Are you sure ?")))
						return;
				}	
			}
		}
		
		try
		{
		    // Paired with ready() in the finally block, which also runs for the early returns
		    // below.
		    VivaldiStartupDialog.mainScreen.busy();
			// Opcode 41 opens the preserved-cache dialog and returns without firing anything.
			if (details.getOpcode() == 41)
			{
				@SuppressWarnings("unused")
				ManagePreservedCacheDialog presCaheDlg = new ManagePreservedCacheDialog(
						this);
				return;
			}

			if(details.getOpcode() == 117506048)
			{
				// Only phys whose requested speed (column 1) differs from column 0 are changed,
				// and then a restart notice is shown. This opcode is never passed to
				// fireOperation.
				for(int i=0;i<phySpeed.length;i++)
				{
						if(phySpeed[i][0] != phySpeed[i][1])
						{
							adapter.setLinkSpeed(i,phySpeed[i][1]);
						}
				}
				String strMsg = Resource.getString("DESC_REBOOT_AFTER_LINK_SPEED", "Please restart the system for the changes to take effect.Make sure \nto stop all the I/Os and other operations before you restart your\nsystem.");
				JOptionPane.showMessageDialog(VivaldiStartupDialog.mainScreen,Resource.getString("DESC_REBOOT_AFTER_LINK_SPEED",strMsg),Resource.getString("SYSTEM_RESTART_REQUIRED", "System Restart Required"),JOptionPane.WARNING_MESSAGE);
			} 
			else
			{
				if(details.getOpcode() == 17)
				{
					// Patrol read pre-checks. The patrol read properties are fetched by
					// re-entering issueOperation with opcode 15, which fills the parameter through
					// fireOperation; that nested call runs its own busy/ready pair.
					boolean okToStartPR = true;
					boolean isPRPropNull = false;
					boolean recCCpendingFlag = false;
					OperationDetails detailsGetMrProp = new OperationDetails(15,null);
					String strWaringMsg = null;

					issueOperation(detailsGetMrProp);

					MR_PR_PROPERTIES mrProperties= null;
					if(detailsGetMrProp.getParam() != null)
					{
						mrProperties = ((MR_PR_PROPERTIES)detailsGetMrProp.getParam());
					}
					else
					{
						isPRPropNull = true;
					}

					// opMode 2 is treated as patrol read disabled, and the start is refused.
					if(isPRPropNull == false)
					{
						if(mrProperties.getopMode() == 2)
						{
							JOptionPane.showMessageDialog(VivaldiStartupDialog.mainScreen,Resource.getString("MSG_NO_AVAILABLE_PD_FOUND","Patrol read is disabled."),Resource.getString("PR_DIS_TITLE", "Patrol Read Disabled"),JOptionPane.ERROR_MESSAGE);
							return;
						}
					}

					// Needs at least one drive, and then either a logical drive or a global hot
					// spare; otherwise the start is refused.
					if(pdHelpers.length <=0)
					{
						JOptionPane.showMessageDialog(VivaldiStartupDialog.mainScreen,Resource.getString("PR_NOT_START_PD","Patrol read cannot be started because there are no PD available."),Resource.getString("PR_NO_PD_TITLE", "Patrol Read - No PD"),JOptionPane.ERROR_MESSAGE);
						return;
					}

					if (ldHelpers.length <= 0 && getGlobalSpares() == null)
					{
						JOptionPane.showMessageDialog(VivaldiStartupDialog.mainScreen, Resource.getString("PR_NOT_START_PD_CFG", "Patrol read cannot be started because there is no configuration available."), Resource.getString("PR_NO_CONFIG_TITLE", "Patrol Read - No Configuration"), JOptionPane.ERROR_MESSAGE);
						return;
					}

					// For each array, the first busy logical drive sets a code: 1 for consistency
					// check, 2 for reconstruction, 3 for background or foreground initialization.
					// If no logical drive is busy, a rebuilding drive in the array sets 4.
					// strWaringMsg keeps the message for the last busy array seen.
					int arrayCount =0;
					int ii;
					int noOfArrays =  arrayHelpers.length;
					for(ii=0;ii< noOfArrays;ii++)
					{
						int isBGIorRecInProgress = 0;
						LogicalDriveHelper ldHelper[] = arrayHelpers[ii].getLogicalDriveHelpers();

						for(int k=0;k< ldHelper.length;k++)
						{
							if (((SASLogicalDrive) ldHelper[k].getDeviceObject()).getInformation().getprogInfo().getactive_MR_LD_PROGRESS1().getcc())
							{
								isBGIorRecInProgress = 1;
								strWaringMsg = Resource.getString("MSG_CC_INPROGRESS","Operation can not be started while check consistency is in progress !");
								break;
							}
							if (((SASLogicalDrive) ldHelper[k].getDeviceObject()).getInformation().getprogInfo().getactive_MR_LD_PROGRESS1().getrecon())
							{
								isBGIorRecInProgress = 2;
								strWaringMsg = Resource.getString("MSG_RECON_INPROGRESS","Operation can not be started while reconstruction is in progress !");
								break;
							}
							if (((SASLogicalDrive) ldHelper[k].getDeviceObject()).getInformation().getprogInfo().getactive_MR_LD_PROGRESS1().getbgi() || ((SASLogicalDrive) ldHelper[k].getDeviceObject()).getInformation().getprogInfo().getactive_MR_LD_PROGRESS1().getfgi())
							{
								isBGIorRecInProgress = 3;
								strWaringMsg = Resource.getString("MSG_BGI_INPROGRESS","Operation cannot be started while initialization is in progress !");
								break;
							}
						}
						if (isBGIorRecInProgress == 0)
						{
							PhysicalDriveHelper physicalDriveHelpers[] = arrayHelpers[ii].getPhysicalDrives();
							for (int k = 0; k < physicalDriveHelpers.length; k++)
							{
								if ((((SASPhysicalDrive) physicalDriveHelpers[k].getDeviceObject()).getInformation().getprogInfo().getactive_MR_PD_PROGRESS1().getrbld()) != 0)
								{
									isBGIorRecInProgress = 4;
									strWaringMsg = Resource.getString("MSG_RBLD_INPROGRESS","Operation can not be started while Rebuild is in progress !");
									break;
								}
							}
						}
						// A reconstruction in any array stops the scan and blocks patrol read
						// outright.
						if(isBGIorRecInProgress == 2)
						{
							recCCpendingFlag = true;
							break;
						}
						// An array busy with code 1, 3 or 4 counts against the start only when it
						// has no dedicated spares.
						if(isBGIorRecInProgress == 1 || isBGIorRecInProgress == 3 || isBGIorRecInProgress == 4)
						{
							if(arrayHelpers[ii].getDedicatedSpares() == null)
							{
								arrayCount++;
							}
						}
					}

					// Patrol read is blocked only if every array is busy and has no dedicated
					// spares. Example: with two arrays, one in a consistency check without
					// dedicated spares and one idle, arrayCount is 1 of 2 and the start goes
					// ahead. With no arrays at all, 0 equals 0, so the start depends on a global
					// spare.
					if(arrayCount == noOfArrays)
					{
						okToStartPR = false;
					}
					// && binds tighter than ||, so the start is refused when (all arrays are
					// blocked and there is no global spare) or a reconstruction was found.
					if( okToStartPR == false && getGlobalSpares() == null || recCCpendingFlag == true)
					{
						JOptionPane.showMessageDialog(VivaldiStartupDialog.mainScreen,strWaringMsg,Resource.getString("PR_BACKGROUND_PROCESS_TITLE",
						"Patrol read - Background process running"),JOptionPane.ERROR_MESSAGE);
						return;
					}
				}

				if(details.getOpcode() == 18)
				{
					OperationDetails detailsGetMrProp = new OperationDetails(15,null);
					issueOperation(detailsGetMrProp);

					MR_PR_PROPERTIES mrProperties= null;
					if(detailsGetMrProp.getParam() != null)
					{
					    mrProperties = ((MR_PR_PROPERTIES)detailsGetMrProp.getParam());
					}
					if(mrProperties !=null)
					{
						if(mrProperties.getopMode() == 2)
						{
						}
					
					}	
				}				
				// Opcode 117506048 was handled above and is not sent to the adapter.
				if(details.getOpcode() != 117506048)
					adapter.fireOperation(details);
			}
			
			// After a firmware flash, the user is told to reboot.
			if(details.getOpcode() == 3)
			{
				new CustomMsgBox(Resource.getString("MSG_FW_REBOOT","You must reboot the system to bring the firmware in effect"));
			}
			else if (details.getOpcode() == 18088704)
			{
				MR_CC_SCHEDULE_PROPERTIES ccSchedule = ((MR_CC_SCHEDULE_PROPERTIES)details.getParam());
				
				// For a schedule whose opMode is not 0, nextExec is read as seconds after
				// 2000-01-01 00:00:00 in the default time zone; e.g. 86400 gives 2000-01-02 00:00.
				// If that moment falls in daylight time, the DST saving is subtracted before
				// display.
				if(ccSchedule.getopMode() != 0)
				{
					Calendar calendar= new GregorianCalendar(2000,0,1,0,0,0); 
					long timeLong = calendar.getTimeInMillis();
					long nextTime = 1000*((long)ccSchedule.getnextExec());
					TimeZone timeZoneDefault = TimeZone.getDefault();
					calendar.setTimeInMillis(timeLong +nextTime);
					if(timeZoneDefault.inDaylightTime(calendar.getTime())==true)
						calendar.setTimeInMillis(timeLong +nextTime - timeZoneDefault.getDSTSavings());
					else
						calendar.setTimeInMillis(timeLong +nextTime );
					String message1 =Resource.getString("CC_SCHEDULE_SET_CONFIRM_MSG", "Consistency check is scheduled at");
					message1=message1+" "+calendar.getTime()+".";
					JOptionPane.showMessageDialog(VivaldiStartupDialog.mainScreen,message1,Resource.getString("CC_SCH_TITLE", "Consistency Check"),JOptionPane.INFORMATION_MESSAGE);
				}
			}
		} catch (VKOperationFailedException e)
		{
		    // Adapter failures are shown to the user; any other exception is only printed.
		    CustomMsgBox.errorMsg(e);
		} catch(Exception e)
		{
		    e.printStackTrace();
		} finally
		{
		    VivaldiStartupDialog.mainScreen.ready();
		}
	}

	public ProgressInfo getProgressInfo()
	{
		return null;
	}

	/**
	 * Builds the rows of the property panel. Rows that have only a name, in bold HTML, act as
	 * section headers. An API-incompatible adapter gets just its warning row; a compatible one
	 * gets every section its hardware flags and adapter type allow.
	 */
	public ArrayList getPropertyList() 
	{
		ArrayList arrayList = new ArrayList();
		if (adapter.isMRApiBkwdIncompatible())
		{
			PropertyInfo aPropertyInfo = new PropertyInfo();
			aPropertyInfo.name = Resource.getString("MSG_APP_DEGRADE",
			"Incompatible Controller. Old firmware is being used.");
			aPropertyInfo.description = Resource.getString(
			    "MSG_APP_DEGRADE",
			    "Incompatible Controller. Old firmware is being used.");

			arrayList.add(aPropertyInfo);
		} 
		else if (adapter.isMRApiFWDIncompatible())
		{
			PropertyInfo aPropertyInfo = new PropertyInfo();
			aPropertyInfo.name = Resource.getString(
			    "MSG_APP_UPGRADE",
			    "Application needs to be upgraded to support this controller.");
			aPropertyInfo.description = Resource
			        .getString(
			            "MSG_APP_UPGRADE",
			            "Application needs to be upgraded to support this controller.");

			arrayList.add(aPropertyInfo);
		}
		// Incompatible adapters stop here after at most one warning row. If neither the backward
		// nor the forward test matched, the list is empty.
		if (adapter.isMRApiIncompatible())
		{
			return arrayList;
		}

		PropertyInfo aPropertyInfo2 = new PropertyInfo();
		aPropertyInfo2.name = Resource.getString("PROP_GENERAL",
		"<html><b>General:</b></html>");

		arrayList.add(aPropertyInfo2);

		PropertyInfo aPropertyInfo1 = new PropertyInfo();
		aPropertyInfo1.name = Resource.getString("PROPERTY_PRODUCTNAME_TEXT",
		"Product Name");
		aPropertyInfo1.value = Resource.zeroTrim(adapterInfo.getproductName());
		aPropertyInfo1.description = Resource.getString(
		    "PROPERTY_PRODUCTNAME_TEXT", "Product Name");

		arrayList.add(aPropertyInfo1);

		PropertyInfo propertyInfo = new PropertyInfo();
		propertyInfo.name = Resource.getString("PROPERTY_SERIALNO_TEXT",
		"Serial No");
		propertyInfo.value = Resource.zeroTrim(adapterInfo.getserialNo());
		propertyInfo.description = Resource.getString(
		    "PROPERTY_SERIALNO_TEXT", "Serial No");

		arrayList.add(propertyInfo);

		PropertyInfo vendorInfo = new PropertyInfo();
		vendorInfo.name = Resource.getString("PROPERTY_VENDORID_TEXT",
		"Vendor ID");
		// The 16-bit PCI id is written into the first two bytes of a zeroed four-byte buffer, and
		// the buffer is read back as an int for hex display.
		byte temp1[] = new byte[4]; // converting network int to java short
		NetworkToJavaConverter.intToByteArray(0, temp1);
		NetworkToJavaConverter.unsignedShortTobyteArray(adapterInfo.getpci_MR_CTRL_INFO().getvendorId(),
												temp1, 0);
		vendorInfo.value = "0x" +  Integer.toHexString(NetworkToJavaConverter.byteArrayToInt(temp1)) + "";
		vendorInfo.description = Resource.getString("PROPERTY_VENDORID_TEXT",
		    "Vendor ID");
		arrayList.add(vendorInfo);

		PropertyInfo subVendInfo = new PropertyInfo();
		subVendInfo.name = Resource.getString("PROPERTY_SUBVENDORID_TEXT",
		"SubVendor ID");
		temp1 = new byte[4];
		NetworkToJavaConverter.intToByteArray(0, temp1); // converting network int
														// to java short
		NetworkToJavaConverter.unsignedShortTobyteArray(adapterInfo.getpci_MR_CTRL_INFO()
								.getsubVendorId(), temp1, 0);
		subVendInfo.value = "0x" +  Integer.toHexString(NetworkToJavaConverter.byteArrayToInt(temp1)) + "";
		subVendInfo.description = Resource.getString(
		    "PROPERTY_SUBVENDORID_TEXT", "SubVendor ID");
		arrayList.add(subVendInfo);

		PropertyInfo devInfo = new PropertyInfo();
		devInfo.name = Resource.getString("PROPERTY_DEVID_TEXT", "Device ID");
		devInfo.value = "0x" +  Integer.toHexString(adapterInfo.getpci_MR_CTRL_INFO().getdevId()) + "";
		devInfo
		        .description = Resource.getString("PROPERTY_DEVID_TEXT",
		    "Device ID");
		arrayList.add(devInfo);

		PropertyInfo portCInfo = new PropertyInfo();
		portCInfo.name = Resource.getString("PROPERTY_DEVICEPORTCOUNT_TEXT",
		"Device Port Count");
		portCInfo.value = adapter.getMaxPortCount() + "";
		portCInfo.description = Resource.getString(
		    "PROPERTY_DEVICEPORTCOUNT_TEXT", "Device Port Count");
		arrayList.add(portCInfo);

		PropertyInfo info = new PropertyInfo();
		info.name = Resource.getString("PRPOERTY_HOSTINTERFACE_TEXT",
		"Host Interface");

		switch (adapterInfo.gethostInterface_MR_CTRL_INFO().getHostType())
		{
		case 1:
		{
			info.value = Resource.getString("ADAPTER_TYPE_PCIX", "PCIX");
			break;
		}
		case 2: {
			info.value = Resource.getString("ADAPTER_TYPE_PCIE", "PCIE");
			break;
		}
		case 3: {
			info.value = Resource.getString("ADAPTER_TYPE_ISCSI", "iSCSI");
			break;
		}
		case 4: {
			info.value = Resource.getString("ADAPTER_TYPE_SAS_3G", "SAS_3G");
			break;
		}
		default:
		{
			info.value = Resource.getString("ADAPTER_TYPE_ISCSI", "Unknown");
			break;
		}
		}
		info.description = Resource.getString("PRPOERTY_HOSTINTERFACE_TEXT",
		    "Host Interface");
		arrayList.add(info);

		info = new PropertyInfo();
		info.name = Resource.getString("PROPERTY_HOSTPORTCOUNT_TEXT",
		"Host Port Count");
		info.value = (int)adapterInfo.gethostInterface_MR_CTRL_INFO().getportCount() +"";
		info.description = Resource.getString("PROPERTY_HOSTPORTCOUNT_TEXT",
		    "Host Port Count");
		arrayList.add(info);
		// The FRU row is added only when OEM_TYPE is not 2561 and the adapter returns FRU data.
		// Any exception while reading it drops the row silently.
		if(VivaldiStartupDialog.OEM_TYPE != 2561)
		{
			try
			{
				MR_MFC_MFG frFd = adapter.getFRUProperties();
				if (frFd != null)
				{

					info = new PropertyInfo();
					info.name = Resource.getString("PROPERTY_FRU_TEXT","FRU");
					info.description = Resource.getString("PROPERTY_FRU_TEXT","FRU");
					// formatFRUString keeps the leading letters and digits and pads with NUL
					// characters, which trim() removes.
					String str =  formatFRUString(new String(frFd.getrev()));
					info.value = str.length() > 0?str.trim():"" ;
					arrayList.add(info);
				}

			}
			catch (Exception e)
			{
			}
		}

		propertyInfo = new PropertyInfo();
		propertyInfo.name = Resource.getString("PROPERTY_ISALARMPRESENT_TEXT",
		"Alarm Present");
		if (adapterInfo.gethwPresent_MR_CTRL_INFO().getalarm() != 0) {
		    propertyInfo.value = Resource
		    .getString("PROPERTY_YES_TEXT", "Yes");
		} else {
		    propertyInfo.value = Resource.getString("PROPERTY_NO_TEXT", "No");
		}
		propertyInfo.description = Resource.getString("PROPERTY_ISALARMPRESENT_TEXT",
		    "Alarm Present");
		arrayList.add(propertyInfo);
		// The Alarm Enabled row is listed only when an alarm is present.
		if (adapterInfo.gethwPresent_MR_CTRL_INFO().getalarm() != 0) {
			PropertyInfo alarmEnable = new PropertyInfo();
			alarmEnable.name = Resource.getString("PROPERTY_ALARMENABLE_TEXT",
			"Alarm Enabled");
			if (adapterProperties.getalarmEnable() != 0) {
				alarmEnable.value = Resource.getString("PROPERTY_YES_TEXT", "Yes");
			} else {
				alarmEnable.value = Resource.getString("PROPERTY_NO_TEXT", "No");
			}
			alarmEnable.description = Resource.getString("PROPERTY_ALARMENABLE_TEXT",
			    "Alarm Enabled");
			arrayList.add(alarmEnable);
		}
		propertyInfo = new PropertyInfo();
		propertyInfo.name = Resource.getString(
		    "PROPERTY_CACHEFLUSHINTERVAL_TEXT", "Cache Flush Interval");
		// Adapter type 3 shows NA for the cache flush interval, and further down for NVRAM size
		// and flash size.
		if (adapter.getAdapterType() == 3)
			propertyInfo.value = "NA";
		else
			propertyInfo.value = (int) adapterProperties.getcacheFlushInterval() + " sec";
		propertyInfo.description = Resource.getString(
		    "PROPERTY_CACHEFLUSHINTERVAL_TEXT", "Cache Flush Interval");
		arrayList.add(propertyInfo);

		propertyInfo = new PropertyInfo();
		propertyInfo.name = Resource.getString(
		    "PROPERTY_COERCIONMODE_TEXT", "Coercion Mode");

		// The same coercion code means different sizes by adapter type. For type 3, 0 is 1 GB and
		// 2 and 3 are adaptive and zero coercion; for other types, 0 is None and 2 is 1 GB. Code 1
		// is 128 MB for both. An unknown code leaves the value unset.
		char temp = adapterProperties.getcoercionMode();
		if (adapter.getAdapterType() == 3)
		{
			switch (temp)
			{
			case 0:
			{
				propertyInfo.value = Resource
						.getString("COER_MODE_1GB", "1 GB");
				break;
			}
			case 1:
			{
				propertyInfo.value = Resource.getString("COER_MODE_128MB",
				"128 MB");
				break;
			}
			case 2:
			{
				propertyInfo.value = "Adaptive Coercion";
				break;
			}
			case 3:
			{
				propertyInfo.value = "Zero Coercion";
				break;
			}
			default:
				break;

			}
		}
		else
		{
			switch (temp)
			{
			case 0:
			{
				propertyInfo.value = Resource.getString("COER_MODE_NONE",
				"None");
				break;
			}
			case 1:
			{
				propertyInfo.value = Resource.getString("COER_MODE_128MB",
				"128 MB");
				break;
			}
			case 2:
			{
				propertyInfo.value = Resource.getString("COER_MODE_1GB",
				"1 GB");
				break;
			}
			default:
				break;

			}
		}
		propertyInfo.description = Resource.getString("PROPERTY_COERCIONMODE_TEXT",
		    "Coercion Mode");
		arrayList.add(propertyInfo);

		propertyInfo = new PropertyInfo();
		propertyInfo.name = Resource.getString("PROPERTY_ISBBUPRESENT_TEXT",
		"BBU Present");
		// Only the value 1 counts as present here, while the alarm and NVRAM rows accept any
		// nonzero value.
		if (adapterInfo.gethwPresent_MR_CTRL_INFO().getbbu() == 1) {
			propertyInfo.value = Resource.getString("PROPERTY_YES_TEXT",
			"Yes");
		} else {
			propertyInfo.value = Resource.getString("PROPERTY_No_TEXT", "No");
		}
		propertyInfo.description = Resource.getString("PROPERTY_ISBBUPRESENT_TEXT",
		    "BBU Present");
		arrayList.add(propertyInfo);

		propertyInfo = new PropertyInfo();
		propertyInfo.name = Resource.getString("PROPERTY_ISNVRAMPRESENT_TEXT",
		"NVRAM Present");
		if (adapterInfo.gethwPresent_MR_CTRL_INFO().getnvram() != 0)
		{
			propertyInfo.value = Resource.getString("PROPERTY_YES_TEXT",
			"Yes");
			
		} else
		{
			propertyInfo.value = Resource.getString("PROPERTY_NO_TEXT", "No");
		}
		propertyInfo.description = Resource.getString("PROPERTY_ISNVRAMPRESENT_TEXT",
		    "NVRAM Present");
		arrayList.add(propertyInfo);

		if (adapterInfo.gethwPresent_MR_CTRL_INFO().getnvram() != 0)
		{
			propertyInfo = new PropertyInfo();
			propertyInfo.name = Resource.getString(
			    "PROPERTY_NVRAMSIZE_TEXT", "NVRAM Size");
			if (adapter.getAdapterType() == 3)
				propertyInfo.value = "NA";
			else
				propertyInfo.value = KernelConstants.getConvertedSize(KernelConstants
				.getSizeInBlocks(adapterInfo.getnvramSize(), (byte) 1));
			propertyInfo.description = Resource.getString(
			    "PROPERTY_NVRAMSIZE_TEXT", "NVRAM Size");
			arrayList.add(propertyInfo);
		}

		// SWR controller
		if (isSWRController() || adapterInfo.gethwPresent_MR_CTRL_INFO().getflash() != 0)
		{
			propertyInfo = new PropertyInfo();
			propertyInfo.name = Resource.getString("PROPERTY_NVDATA_VERSION_TEXT",
			"NVDATA Version");
			propertyInfo.description = Resource.getString(
			    "PROPERTY_NVDATA_VERSION_TEXT", "NVDATA Version");

			PropertyInfo biosVersion = new PropertyInfo();
			biosVersion.name = Resource.getString("PROPERTY_BIOSVERSION_TEXT",
			"BIOS Version");
			biosVersion.description = Resource.getString(
			    "PROPERTY_BIOSVERSION_TEXT", "BIOS Version");

			MR_FLASH_COMP_INFO[] array = adapterInfo.getimageComponent_MR_CTRL_INFO();
			// Only the first imageComponentCount entries are used, bounded by the array length so
			// that a larger count cannot index past the end.
			int count = Math.min(array.length, adapterInfo.getimageComponentCount());
			for (int i = 0; i < count; i++)
			{
				if (Resource.zeroTrim(array[i].getname()).equals("NVDATA"))
				{
					propertyInfo.value = Resource.zeroTrim(array[i].getversion());
					arrayList.add(propertyInfo);
				}
				else if (Resource.zeroTrim(array[i].getname()).equals("BIOS"))
				{
					biosVersion.value = Resource.zeroTrim(array[i].getversion());
				}
			}

			// The NVDATA row is added once per NVDATA entry found, so it may be absent. The BIOS
			// row is always added, with no value if no BIOS entry exists.
			arrayList.add(biosVersion);
		}

		propertyInfo = new PropertyInfo();
		propertyInfo.name = Resource.getString("PROPERTY_NCQSTATUS_TEXT", "Native Command Queuing");
		// An ncqStatus of 0 means enabled.
		if (adapterProperties.getOnOffProperties_MR_CTRL_PROP().getncqStatus() == 0)
		{
			propertyInfo.value = Resource.getString("PROPERTY_NCQ_ENABLED", "Enabled");
		} 
		else
		{
			propertyInfo.value = Resource.getString("PROPERTY_NCQ_DISABLED", "Disabled");
		}
		propertyInfo.description = Resource.getString("PROPERTY_NCQSTATUS_TEXT", "Native Command Queuing");
		arrayList.add(propertyInfo);

		// Adapter type 2 skips the flash and memory size rows.
		if (adapter.getAdapterType() != 2) {
			// flash and memory sizes
			if (adapterInfo.gethwPresent_MR_CTRL_INFO().getflash() != 0) 
			{
				propertyInfo = new PropertyInfo();
				propertyInfo.name = Resource.getString("PROPERTY_FLASHSIZE_TEXT",
				"Flash Size");
				if (adapter.getAdapterType() == 3)
					propertyInfo.value = "NA";
				else
					propertyInfo.value = KernelConstants.getConvertedSize(KernelConstants
					.getSizeInBlocks(adapterInfo.getflashSize(), (byte) 2));
				propertyInfo.description = Resource.getString("PROPERTY_FLASHSIZE_TEXT",
				    "Flash Size");
				arrayList.add(propertyInfo);
			}
			if (adapterInfo.gethwPresent_MR_CTRL_INFO().getmemory() != 0)
			{
				propertyInfo = new PropertyInfo();
				propertyInfo.name = Resource.getString("PROPERTY_MEMORYSIZE_TEXT",
				"Memory Size");
				propertyInfo.value = KernelConstants.getConvertedSize(KernelConstants
				.getSizeInBlocks(adapterInfo.getmemorySize(), (byte) 2));
				propertyInfo.description = Resource.getString(
				    "PROPERTY_MEMORYSIZE_TEXT", "Memory Size");
				arrayList.add(propertyInfo);
			}
		}
			if (adapterInfo.gethwPresent_MR_CTRL_INFO().getTempSensorROC() != 0)
			{
				propertyInfo = new PropertyInfo();
				propertyInfo.name = Resource.getString("ROC_TEMP","RAID on Chip (ROC) Temperature");
				char rocTemperature = adapterInfo.gettemperatureROC();
				if(rocTemperature!=-1)
				{
					// Celsius is converted as C * 1.8 + 32; e.g. 45 is shown as "45 C(113.0 F)".
					propertyInfo.value = (int) rocTemperature + " C" + "("
						+ ((float) (rocTemperature * 1.8) + 32.0F) + " F" + ")";
					propertyInfo.description = Resource.getString("ROC_TEMP",
					    "RAID on Chip (ROC) Temperature");
					arrayList.add(propertyInfo);
				}
			}

			if (adapterInfo.gethwPresent_MR_CTRL_INFO().getTempSensorCtrl() != 0)
			{
				propertyInfo = new PropertyInfo();
				propertyInfo.name = Resource.getString("CTRL_TEMP",
				"Controller Temperature");
				char ctrlTemperature = adapterInfo.gettemperatureCtrl();
				if (ctrlTemperature != -1)
				{
				    propertyInfo.value = (int) ctrlTemperature + " C" + "("
				            + ((float) (ctrlTemperature * 1.8) + 32.0F) + " F" + ")";
				    propertyInfo.description = Resource.getString("CTRL_TEMP",
				        "Controller Temperature");
				    arrayList.add(propertyInfo);
				}
			}
			boolean spinDownUnconfGoodDrv = adapterInfo.getproperties()
			        .getOnOffProperties_MR_CTRL_PROP().isSpinDownUnconfiguredDrivesEnabled();
			boolean isHotSpareSpinDown = adapterInfo.getproperties().getOnOffProperties_MR_CTRL_PROP().isdisableSpinDownHS();
			boolean canVDsBeSpunDown = canVDsBeSpunDown();

			propertyInfo = new PropertyInfo();
			propertyInfo.name = Resource.getString("PROP_POWER_STATE_PROP",
			"<html><b>Power State Properties:</b></html>");
			arrayList.add(propertyInfo);

			// Power Saving feature for unconfigured drives.
			PropertyInfo unConfigDrivePowerSaving = new PropertyInfo();
			unConfigDrivePowerSaving.name = Resource.getString(
			    "DS_PROPERTY_UNCONFIGURED_GOOD_SPIN_DOWN",
			    "Power savings on unconfigured drives");
			unConfigDrivePowerSaving.value = spinDownUnconfGoodDrv ? Resource
			        .getString(
			            "PROPERTY_UNCONFIGURED_GOOD_SPIN_DOWN_ENABLED",
			            "Enabled")
			        : Resource
			                .getString(
			                    "PROPERTY_UNCONFIGURED_GOOD_SPIN_DOWN_DISABLED",
			                    "Disabled");
			unConfigDrivePowerSaving.description = Resource
			        .getString(
			            "DS_PROPERTY_UNCONFIGURED_GOOD_SPIN_DOWN",
			            "Power savings on unconfigured drives");
			arrayList.add(unConfigDrivePowerSaving);

			// Power Saving feature for hotspare drives.
			PropertyInfo hotSparePowerSaving = new PropertyInfo();
			hotSparePowerSaving.name = Resource.getString(
			    "DS_PROPERTY_HOT_SPARE_SPIN_DOWN", "Power savings on hot spares");
			// The flag says hot-spare spin-down is disabled, so true is shown as Disabled.
			hotSparePowerSaving.value = isHotSpareSpinDown ? Resource
					.getString(
							"PROPERTY_HS_SPIN_DOWN_DISABLED", "Disabled")
							: Resource.getString(
									"PROPERTY_HS_SPIN_DOWN_ENABLED", "Enabled");

			hotSparePowerSaving.description = Resource.getString(
					"DS_PROPERTY_HOT_SPARE_SPIN_DOWN",
			"Power savings on hot spares");
			arrayList.add(hotSparePowerSaving);
			if (isPowerSaveSupportedOnConfiguredDrives()) {
				PropertyInfo psPolicyPowerSaving = new PropertyInfo();
				psPolicyPowerSaving.name = Resource.getString(
				    "DS_PS_CONFIG_POLICY", "Power Save Policy for Configured Drives");
				psPolicyPowerSaving.value = getPowerState();
				psPolicyPowerSaving.description = Resource.getString(
				    "DS_PS_CONFIG_POLICY", "Power Save Policy for Configured Drives");
				arrayList.add(psPolicyPowerSaving);
			}

			// Standby time is listed when any class of drive can spin down: unconfigured drives,
			// hot spares whose spin-down is not disabled, or configured drives.
			if (spinDownUnconfGoodDrv || !isHotSpareSpinDown
			        || canVDsBeSpunDown) {
				PropertyInfo vdSpinDoneInterval = new PropertyInfo();
				vdSpinDoneInterval.name = Resource.getString(
				    "DS_PROPERTY_SPIN_DOWN_TIME", "Drive Standby Time");
				vdSpinDoneInterval.value = getSpinDownTime();
				vdSpinDoneInterval.description = Resource.getString(
				    "DS_PROPERTY_SPIN_DOWN_TIME", "Drive Standby Time");
				arrayList.add(vdSpinDoneInterval);
			}
			// The active-window rows need configured-drive spin-down and readable manufacturing
			// defaults: disablePowerSavings must not be -1 and must have bit 0x40 set.
			if (canVDsBeSpunDown
			        && (-1 != getMFCDefaults().getdisablePowerSavings() && (0 != (getMFCDefaults().getdisablePowerSavings() & 0x40)))) {
				PropertyInfo driveActiveStartTime = new PropertyInfo();
				driveActiveStartTime.name = Resource.getString(
				    "DS_DRIVE_ACTIVE_START_TIME", "Drive Active Start Time");
				// start time is reported in minutes
				int dsActiveStartTimeHours = adapterInfo.getproperties().getdisabledLdPSTime()/60;
				driveActiveStartTime.value = (dsActiveStartTimeHours < 10 ? "0"
				        : "") + dsActiveStartTimeHours + ":00 "
				        + Resource.getString("", "hrs");
				driveActiveStartTime.description = Resource.getString(
				    "DS_DRIVE_ACTIVE_START_TIME", "Drive Active Start Time");
				arrayList.add(driveActiveStartTime);

				PropertyInfo driveActiveEndTime = new PropertyInfo();
				driveActiveEndTime.name = Resource.getString("DS_DRIVE_ACTIVE_END_TIME", "Drive Active End Time");

				int psInterval =  adapterInfo.getproperties().getdisabledLdPSInterval();

				// Calculate the end time
				int dsActiveEndTimeHours = 0;
				dsActiveEndTimeHours = psInterval + dsActiveStartTimeHours;

				// The end hour is start plus interval, wrapped once past midnight. A start of 1320
				// minutes is hour 22; an interval of 4 gives 26, shown as 02:00, and an interval
				// of 2 gives 24, shown as 00:00.
				if (dsActiveEndTimeHours > 24)
				{
					dsActiveEndTimeHours = psInterval + dsActiveStartTimeHours
					- 24;
				}
				if (dsActiveEndTimeHours == 24)
				{
					dsActiveEndTimeHours = 0;
				}
				driveActiveEndTime.value = (((dsActiveEndTimeHours < 10) ? "0"
						: "") + dsActiveEndTimeHours + ":00" + " " + Resource.getString(
								"", "hrs"));
				driveActiveEndTime.description = Resource.getString("DS_DRIVE_ACTIVE_END_TIME", "Drive Active End Time");
				arrayList.add(driveActiveEndTime);
			}

			//Protection Info Properties
			if(isPIEnabledInMfc())
			{
				// Shown when the manufacturing defaults enable data protection, and also when they
				// cannot be read, since isPIEnabledInMfc returns true in that case.
				propertyInfo = new PropertyInfo();
				propertyInfo.name = Resource.getString("", "<html><b>Data Protection Properties:</b></html>");
				arrayList.add(propertyInfo);
				PropertyInfo piProp = new PropertyInfo();
				piProp.name = Resource.getString("", "Data Protection");
				piProp.value =isPIEnabledOnController()?( Resource.getString("PROPERTY_HS_SPIN_DOWN_ENABLED","Enabled")):(Resource.getString("PROPERTY_HS_SPIN_DOWN_DISABLED", "Disabled"));
				piProp.description = Resource.getString("", "Data Protection");
				arrayList.add(piProp); 
			}
			// SWR controller
			if (!isSWRController())
			{
				// Firmware package version is listed only for controllers that are not software
				// RAID.
				propertyInfo = new PropertyInfo();
				propertyInfo.name = Resource.getString("PROP_FWPROP",
				"<html><b>Firmware Properties:</b></html>");
				arrayList.add(propertyInfo);

				propertyInfo = new PropertyInfo();
				propertyInfo.name = Resource.getString(
						"PROPERTY_FWPKGVERSION_TEXT", "Firmware Package Version");
				propertyInfo.value = Resource.zeroTrim(adapterInfo.getfwPackageVersion());
				propertyInfo.description = Resource.getString(
						"PROPERTY_FWPKGVERSION_TEXT", "Firmware Package Version");
				arrayList.add(propertyInfo);
			}

	
			// Controller's expander firmware version.
				if (adapterInfo.gethwPresent_MR_CTRL_INFO().getExpander() == 1)
				{
					propertyInfo = new PropertyInfo();
					propertyInfo.name = Resource.getString("PROPERTY_EXPFWVERSION_TEXT","Expander Firmware Version");
					propertyInfo.value = Resource.zeroTrim(adapterInfo.getExpanderFwVersion());
					propertyInfo.description = Resource.getString("PROPERTY_EXPFWVERSION_TEXT","Expander Firmware Version");
					arrayList.add(propertyInfo);
				}

			// firmware version and build time of the main application
			if (adapterInfo.gethwPresent_MR_CTRL_INFO().getflash() != 0)
			{
				//main app
				propertyInfo = new PropertyInfo();
				propertyInfo.name = Resource.getString("PROPERTY_FWVERSION_TEXT","Firmware Version");
				propertyInfo.description = Resource.getString("PROPERTY_FWVERSION_TEXT","Firmware Version");

				//main app build time
				PropertyInfo fwbTime = new PropertyInfo();
				fwbTime.name = Resource.getString("PROPERTY_FWBUILDTIME_TEXT","Firmware Build Time");
				fwbTime.description = Resource.getString("PROPERTY_FWBUILDTIME_TEXT","Firmware Build Time");

				// The APP component supplies the version and the build date and time. If several
				// entries match, the last one wins; if none does, both rows are still added
				// without a value.
				MR_FLASH_COMP_INFO array[] =adapterInfo.getimageComponent_MR_CTRL_INFO();
				int count = Math.min(array.length, adapterInfo.getimageComponentCount());
				for(int i = 0 ; i < count; i++)
				{
					if(Resource.zeroTrim(array[i].getname()).equals("APP"))
					{
						//main app
						propertyInfo.value = Resource.zeroTrim(array[i].getversion());

						//main app build time
						fwbTime.value = Resource.zeroTrim(array[i].getbuildDate()) + "  " +	Resource.zeroTrim(array[i].getbuildTime());
					}
				}
				arrayList.add(propertyInfo);
				arrayList.add(fwbTime);
			}

			deviceInterface_MR_CTRL_INFO devIntfObj = adapterInfo.getdeviceInterface_MR_CTRL_INFO();
			// Backend SAS addresses: the first eight at most come from portAddr.
			if(devIntfObj.getportCount() > 0)
			{
				long sasAddr[] = devIntfObj.getportAddr();
				for (int i = 0; i < Math.min(devIntfObj.getportCount(), 8); i++)
				{
					PropertyInfo prop = new PropertyInfo();
					prop.name = Resource.getString("PROPERTY_SASADDR_TEXT","Backend SAS Address") + " " + i;
					prop.description = Resource.getString("PROPERTY_SASADDR_TEXT","Backend SAS Address") + " " + i;
					prop.value = "0x"+ Long.toHexString(sasAddr[i]).toUpperCase().trim();
					arrayList.add(prop);
				}

				// Controllers that support more than eight phys keep the remaining addresses in a
				// second array, numbered from 8. With a port count of 12, addresses 0 to 7 come
				// from the first array and 8 to 11 from entries 0 to 3 of the second.
				if(adapterInfo.getadapterOperations_MR_CTRL_INFO().getSupportMoreThan8Phys() != 0 && devIntfObj.getportCount() > 8)
				{
					long sasAddr2[] = adapterInfo.getDeviceInterfacePortAddr2();
					for (int i = 0; i < (devIntfObj.getportCount() - 8); i++)
					{
						PropertyInfo prop = new PropertyInfo();
						prop.name = Resource.getString("PROPERTY_SASADDR_TEXT","Backend SAS Address") + " " + (i + 8);
						prop.description = Resource.getString("PROPERTY_SASADDR_TEXT","Backend SAS Address") + " " + (i + 8);
						prop.value = "0x"+ Long.toHexString(sasAddr2[i]).toUpperCase().trim();
						arrayList.add(prop);
					}
				}
			}
			if (adapterInfo.gethwPresent_MR_CTRL_INFO().getmemory() != 0) 
			{
				// The correctable count is skipped for adapter type 2; the uncorrectable count is
				// listed for all types.
				if (adapter.getAdapterType() != 2) 
				{
					PropertyInfo memCorCnt = new PropertyInfo();
					memCorCnt.name = Resource.getString(
					    "PROPERTY_MEMCORRECTABLEERRORCOUNT_TEXT",
					    "Correctable Error Count");
					memCorCnt.value = adapterInfo.getmemCorrectableErrorCount() + "";
					memCorCnt.description = Resource
							.getString("PROPERTY_MEMCORRECTABLEERRORCOUNT_TEXT",
					"Correctable ErrorCount");
					arrayList.add(memCorCnt);
				}
				PropertyInfo memUnCorCnt = new PropertyInfo();
				memUnCorCnt
				        .name = Resource.getString("PROPERTY_MEMUMEMORYNCORRECTABLEERRORCOUNT_TEXT",
				    "Memory uncorrectable count");
				memUnCorCnt.value = adapterInfo.getmemUnCorrectableErrorCount() + "";

				memUnCorCnt
						.description = Resource.getString("PROPERTY_MEMUMEMORYNCORRECTABLEERRORCOUNT_TEXT",
				"Memory uncorrectable count");
				arrayList.add(memUnCorCnt);

			}
			// The cluster, SSD guard, MUX, drive security and key management rows all sit inside
			// this block, so adapter type 2 shows none of them.
			if (adapter.getAdapterType() != 2) 
			{
				PropertyInfo clusterEnb = new PropertyInfo();
				clusterEnb.name = Resource.getString(
				    "PROPERTY_CLUSTERENABLE_TEXT", "Cluster Enable");
				if(adapterProperties.getclusterEnable() != 0) 
				{
					clusterEnb.value = Resource
							.getString("PROPERTY_YES_TEXT", "Yes");
				} else 
				{
					clusterEnb.value = Resource.getString("PROPERTY_NO_TEXT", "No");
				}
				clusterEnb.description = Resource.getString(
				    "PROPERTY_CLUSTERENABLE_TEXT", "Cluster Enable");
				arrayList.add(clusterEnb);

				clusterEnb = new PropertyInfo();
				clusterEnb.name = Resource.getString(
				    "PROPERTY_ISCLUSTERACTIVE_TEXT", "Cluster Active");

				if(adapterInfo.getclusterActive() != 0) 
				{
					clusterEnb.value = Resource
							.getString("PROPERTY_YES_TEXT", "Yes");
				} else 
				{
					clusterEnb.value = Resource.getString("PROPERTY_NO_TEXT", "No");
				}
				clusterEnb.description = Resource.getString(
				    "PROPERTY_ISCLUSTERACTIVE_TEXT", "Cluster Active");
				arrayList.add(clusterEnb);
			
				// SSD guard
				PropertyInfo ssdGuard = new PropertyInfo();
				ssdGuard.name = Resource.getString(
				    "PROPERTY_SSD_GUARD", "SSD Guard");
				if (adapterProperties.getOnOffProperties_MR_CTRL_PROP()
				        .isSSDSmartErEnabled())
				{
					ssdGuard.value = Resource.getString(
							"PROPERTY_SSD_GUARD_ENABLED", "Enabled");
				} else
				{
					ssdGuard.value = Resource.getString(
							"PROPERTY_SSD_GUARD_DISABLED", "Disabled");
				}
				arrayList.add(ssdGuard);

				// MUX settings
				MR_SAS_MUX_LIST muxList = adapter.getMuxSettings();
				// Each nonzero MUX mode entry stands for one quad, labelled by its index.
				if (muxList != null)
				{
					byte[] muxMode = muxList.getsasMuxMode();
	
					for (int i = 0; i < muxMode.length; i++)
					{
						if (muxMode[i] != 0)
						{
							PropertyInfo clusterMuxEnb = new PropertyInfo();
							clusterMuxEnb.name = Resource.getString(
							    "PROPERTY_MUXSETTING_TEXT", "MUX Setting : Quad "
							    + i);
	
							// 3 is Auto, 2 External and 1 Internal; any other nonzero value is
							// skipped.
							if (muxMode[i] == 3) {
								clusterMuxEnb.value = Resource.getString(
								"PROPERTY_MUXMODE_AUTO_TEXT", "Auto");
							} else if (muxMode[i] == 2) {
								clusterMuxEnb.value = Resource.getString(
								"PROPERTY_MUXMODE_EXT_TEXT", "External");
							} else if (muxMode[i] == 1) {
								clusterMuxEnb.value = Resource.getString(
								"PROPERTY_MUXMODE_INT_TEXT", "Internal");
							} else {
								continue;
							}
							clusterMuxEnb
	
									.description = Resource.getString(
							    "PROPERTY_MUXSETTING_TEXT", "MUX Setting : Quad "
							    + i);
							arrayList.add(clusterMuxEnb);
						}
					}
				}

			// Drive security properties						
				propertyInfo = new PropertyInfo();
				propertyInfo.name = Resource.getString("PROP_DSPROP", "<html><b>Drive Security Properties:</b></html>");
				arrayList.add(propertyInfo);

				PropertyInfo clusterSecurity = new PropertyInfo();
				clusterSecurity.name = Resource.getString("PROPERTY_DRV_SECURITY_CAPABLE_TEXT","Drive Security capable");
				clusterSecurity.description = Resource.getString("PROPERTY_DRV_SECURITY_CAPABLE_TEXT",	"Drive Security capable");

				if (isSecuritySupported())
				{
					clusterSecurity.value = Resource.getString("PROPERTY_YES_TEXT", "Yes");
					PropertyInfo driveSecurity = new PropertyInfo();
					driveSecurity.name = Resource.getString("PROPERTY_DRV_SECURITY_ENABLED_TEXT","Drive Security enabled");
					driveSecurity.description = Resource.getString("PROPERTY_DRV_SECURITY_ENABLED_TEXT","Drive Security enabled");
					if (isLockKeyAssigned())
					{
						// For OEM_TYPE 2561 with FDE-only security, the enabled row uses the
						// present/none texts instead of yes/no, and the security method row below
						// is left out.
						if((VivaldiStartupDialog.OEM_TYPE == 2561) && (isOnlyFDESupported()))
						{
							driveSecurity.value = Resource.getString("PROPERTY_PRESENT_TEXT");
						}
						else
						{
						    driveSecurity.value = Resource.getString(
						    "PROPERTY_YES_TEXT", "Yes");
						}	
					} else
					{
						if((VivaldiStartupDialog.OEM_TYPE == 2561) && (isOnlyFDESupported()))
						{
							driveSecurity.value = Resource.getString("PROPERTY_NONE_TEXT");
						}
						else
						{
						    driveSecurity.value = Resource.getString(
						    "PROPERTY_NO_TEXT", "No");
						}	
					}
				arrayList.add(driveSecurity);

				if((VivaldiStartupDialog.OEM_TYPE != 2561) || (!isOnlyFDESupported()))
				{
					PropertyInfo driveSecurityMethod = new PropertyInfo();
					driveSecurityMethod
					        .name = Resource.getString("PROPERTY_DRV_SECURITY_METHOD_TEXT",
					    "Drive security method");
					driveSecurityMethod
					        .description = Resource.getString("PROPERTY_DRV_SECURITY_METHOD_TEXT",
					    "Drive security method");
					driveSecurityMethod.value = getEncryptionMethodDesc();
					arrayList.add(driveSecurityMethod);
				}	
		} else 
			{
				clusterSecurity.value = Resource.getString("PROPERTY_NO_TEXT", "No");
			}
			arrayList.add(clusterSecurity);
				//EKM property info
				if(isEKMSupported()) 
				{
					PropertyInfo ekmSecurity = new PropertyInfo();
					ekmSecurity
					        .name = Resource.getString("PROPERTY_EKM_SUPPORTED",
					    "EKM Supported");
					ekmSecurity
					        .description = Resource.getString("PROPERTY_EKM_SUPPORTED",
					    "EKM Supported");
					// Inside the outer isEKMSupported test, this always picks Yes.
					if(isEKMSupported()) 
					{
						ekmSecurity.value = Resource.getString("PROPERTY_YES_TEXT",
				                "Yes");
					} 
					else 
					{
						ekmSecurity.value = Resource.getString("PROPERTY_NO_TEXT",
				                "No");
					}
				arrayList.add(ekmSecurity);
				
				PropertyInfo keyMgmtMode = new PropertyInfo();
				keyMgmtMode.name = Resource.getString("PROPERTY_KEY_MGMT_MODE",
				        "Key Management Mode");
				keyMgmtMode.description = Resource.getString(
				    "PROPERTY_KEY_MGMT_MODE", "Key Management Mode");
				// N/A without a lock key, EKM when the lock key binding is 4, otherwise LKM.
				keyMgmtMode.value = getKeyManagementMode();
				arrayList.add(keyMgmtMode);
					}
			}
			propertyInfo = new PropertyInfo();
			propertyInfo.name = Resource.getString("PROP_BOPROP",
					"<html><b>Background Operation Properties:</b></html>");
			arrayList.add(propertyInfo);
			adapterOperations_MR_CTRL_INFO adapterOperations = adapterInfo.getadapterOperations_MR_CTRL_INFO();
			// Each rate row appears only when the controller reports the matching operation
			// capability as nonzero.
			if (adapterOperations.getrbldRate() != 0) 
			{
				PropertyInfo rebuildRate = new PropertyInfo();
				rebuildRate.name = Resource.getString("PROPERTY_REBUILDRATE_TEXT",
				"Rebuild Rate");
				int val = (short) adapterProperties.getrebuildRate();
				// Rebuild, BGI and CC rates are read back as signed values, and a negative one
				// gets 256 added, so -56 shows as 200. Patrol and reconstruction rates are printed
				// as read.
				val = ((((short) adapterProperties.getrebuildRate()) >= 0) ? (int) adapterProperties.getrebuildRate() : (256 + (short) adapterProperties
				        .getrebuildRate()));

				rebuildRate.value = (short) val + "";
				rebuildRate.description = Resource.getString("PROPERTY_REBUILDRATE_TEXT",
				    "Rebuild Rate");
				arrayList.add(rebuildRate);
			}

			if (adapterOperations.getpatrolRate() != 0) 
			{
				PropertyInfo patrolReadRate = new PropertyInfo();
				patrolReadRate.name = Resource.getString("PROPERTY_PATROLREADRATE_TEXT",
				"Patrol Read Rate");
				patrolReadRate.value = (int) adapterProperties
				        .getpatrolReadRate()
				        + "";
				patrolReadRate
						.description = Resource.getString("PROPERTY_PATROLREADRATE_TEXT",
				"Patrol Read Rate");
				arrayList.add(patrolReadRate);
			}
			if (adapterOperations.getreconRate() != 0) {
				PropertyInfo reconRate = new PropertyInfo();
				reconRate.name = Resource.getString("PROPERTY_RECONRATE_TEXT",
				"Reconstruction Rate");
				reconRate.value = (int) adapterProperties
				        .getreconRate()
				        + "";
				reconRate
				        .description = Resource.getString("PROPERTY_RECONRATE_TEXT",
				    "Reconstruction Rate");
				arrayList.add(reconRate);

			}
			if (adapterOperations.getbgiRate() != 0) 
			{
				PropertyInfo bgiRate = new PropertyInfo();
				bgiRate
						.name = Resource.getString("PROPERTY_BGIRATE_TEXT",
				"BGI Rate");
				int val = (short) adapterProperties.getbgiRate();
				val = ((((short) adapterProperties.getbgiRate()) >= 0) ? (int) adapterProperties
				        .getbgiRate() : (int) (256 + (short) adapterProperties
				        .getbgiRate()));
				bgiRate.value = (short)val+ "";
				bgiRate
				        .description = Resource.getString("PROPERTY_BGIRATE_TEXT",
				    "BGI Rate");
				arrayList.add(bgiRate);
			}
			if (adapterOperations.getccRate() != 0)
			{
				PropertyInfo ccRate = new PropertyInfo();
				ccRate.name = Resource.getString("PROPERTY_CCRATE_TEXT",
				"Consistency Check Rate");
				int val = (short) adapterProperties.getccRate();
				val = ((((short) adapterProperties.getccRate()) >= 0) ? (int) adapterProperties
						.getccRate() : (int) (256 + (short) adapterProperties
						        .getccRate()));
				ccRate.value = (short)val+ "";
				ccRate
						.description = Resource.getString("PROPERTY_CCRATE_TEXT",
				"Consistency Check Rate");
				arrayList.add(ccRate);
			}
               // Snapshot rows need snapshot support, a server operating system whose name
               // contains "windows", and an OEM_TYPE other than 2561.
               if(adapterOperations.isSupportSnapshot() && isWindowsAndNotDell())
               {
       		       PropertyInfo snapshotProperties = new PropertyInfo();
		           snapshotProperties.name = Resource.getString(
		                                    "PROP_SNAPSHOT_PROP",
	                                         "<html><b>MegaRAID Recovery Properties:</b></html>");
                   arrayList.add(snapshotProperties);

		          PropertyInfo snapshot = new PropertyInfo();
		          snapshot.name = Resource.getString("PROPERTY_SNAPSHOTS_TEXT","MegaRAID Recovery");
		          snapshot.value = Resource.getString("PROPERTY_ENABLED","PROPERTY_ENABLED");
		          snapshot
				       .description = Resource.getString("PROPERTY_SNAPSHOTS_TEXT","MegaRAID Recovery");
		          arrayList.add(snapshot);
		      }

			// SSC section, gated by the flag fixed at construction. Sizes are turned into blocks
			// by getCurrentSSCSizeInBlocks and getMaxSSCSizeInBlocks before formatting.
			if (m_isSSCEnabled)
			{
				PropertyInfo propInfo = new PropertyInfo();
				propInfo.name = Resource.getString("PROP_CACHECADE_PROP", "<html><b>CacheCade\u2122 Properties:</b></html>");
				arrayList.add(propInfo);

				PropertyInfo sscDetails = new PropertyInfo();
				sscDetails.name = Resource.getString("CACHECADE_TEXT", "CacheCade\u2122 - SSD Caching");
				sscDetails.description = Resource.getString("CACHECADE_TEXT", "CacheCade\u2122 - SSD Caching");
				if (m_isSSCEnabled)
				{
					sscDetails.value = Resource.getString("PROPERTY_ENABLED", "Enabled");
				} 
				else
				{
					sscDetails.value = Resource.getString("PROPERTY_DISABLED", "Disabled");
				}
				arrayList.add(sscDetails);

				sscDetails = new PropertyInfo();
				sscDetails.name = Resource.getString("PROPERTY_WRITECACHE_CAPABLE_TEXT", "Write Cache Capable");
				sscDetails.description = Resource.getString("PROPERTY_WRITECACHE_CAPABLE_TEXT", "Write Cache Capable");
				if (adapterInfo.getldOperations_MR_CTRL_INFO().isSupportSSCWriteBack())
				{
					sscDetails.value = Resource.getString("PROPERTY_YES_TEXT", "Yes");
				}
				else
				{
					sscDetails.value = Resource.getString("PROPERTY_NO_TEXT","No");
				}
				arrayList.add(sscDetails);

				sscDetails = new PropertyInfo();
				sscDetails.name = Resource.getString("PROPERTY_TOTAL_CACHE_SIZE", "Total Cache Size");
				sscDetails.description = Resource.getString("PROPERTY_TOTAL_CACHE_SIZE", "Total Cache Size");
				sscDetails.value = KernelConstants.getConvertedSize(getCurrentSSCSizeInBlocks());
				arrayList.add(sscDetails);

				sscDetails = new PropertyInfo();
				sscDetails.name = Resource.getString("PROPERTY_MAXIMUM_CACHE_SIZE", "Maximum Cache Size");
				sscDetails.description = Resource.getString("PROPERTY_MAXIMUM_CACHE_SIZE", "Maximum Cache Size");
				sscDetails.value = KernelConstants.getConvertedSize(getMaxSSCSizeInBlocks());
				arrayList.add(sscDetails);
			}
		return arrayList;
	}
		/**
	 * This function is used to create the physical drive list instances,and also to
	 * populate them with PD's present on the controller.
	 *
	 */
	public void createPhysicalDrives() {

		// Old helpers lose their observers before being replaced, so events no longer reach panels
		// attached to them.
		if (pdHelpers != null) {

			for (int i = 0; i < pdHelpers.length; i++) {
				pdHelpers[i].deleteObservers();
			}
		}

		try {
			ArrayList arrayList = adapter.getSASObjectsArrayList((short) 4096);

			// An empty or missing list leaves an empty array rather than null. If fetching the
			// list throws, the field keeps its previous array.
			if ((arrayList == null) || (arrayList.size() <= 0)) {
				System.out.println("No Physical Drive found on Controller");
				pdHelpers = new PhysicalDriveHelper[0];
				return;
			}

			pdHelpers = new PhysicalDriveHelper[arrayList.size()];

			for (int i = 0; i < pdHelpers.length; i++)
				pdHelpers[i] = new PhysicalDriveHelper((SASPhysicalDrive) arrayList.get(i), this);
		} catch (Exception e) {
			System.out.println("ExcepTion while finding Physical Devices ...");
			e.printStackTrace();
		}
	}

	/**
	 * This function returns the physical drive list,with all the PD's present
	 * on the controller.
	 *
	 * @return array of phy drives.
	 */
	public PhysicalDriveHelper[] getPhysicalDrives()
	{
		return pdHelpers;
	}

	/**
	 * This function returns the list of locked physical drives present
	 * on the controller.
	 *
	 * @return array of locked phy drives.
	 */
	public PhysicalDriveHelper[] getLockedPhysicalDrives()
	{
	    // Counts the locked drives, then fills an array of exactly that size. Returns an empty
	    // array, not null, when none are locked.
	    PhysicalDriveHelper lockedPhysicalDriveHelper[] = null;
	    int count = 0;

	    for(int i = 0; i < pdHelpers.length; i++)
	    {
	        SASPhysicalDrive pd = (SASPhysicalDrive)pdHelpers[i].getDeviceObject();
	        if(pd.getInformation().getSecurity_MR_PD_INFO().getLocked())
	            count++;
	    }
	    lockedPhysicalDriveHelper = new PhysicalDriveHelper[count];
	    count =0;
	    for(int i = 0; i < pdHelpers.length; i++)
	    {
	        SASPhysicalDrive pd = (SASPhysicalDrive)pdHelpers[i].getDeviceObject();
	        if(pd.getInformation().getSecurity_MR_PD_INFO().getLocked())
	        {
	            lockedPhysicalDriveHelper[count++] = pdHelpers[i];
	        }
	    }

		return lockedPhysicalDriveHelper;
	}

	
	/**
	 * This function returns the physical drive list,with all the PD's present
	 * on the controller associated to the port passed in the parameter.
	 *
	 * @return array of phy drives.
	 */
	public PhysicalDriveHelper[] getPhysicalDrives(int port)
	{
		ArrayList<PhysicalDriveHelper> tempArrayList = new ArrayList<PhysicalDriveHelper>();
		try
		{
			// Returns null when there are no drives at all, but an empty array when drives exist
			// and none match the port.
			if (pdHelpers == null || pdHelpers.length <= 0)
			{
				return null;
			}
			for (int i = 0; i < pdHelpers.length; i++)
			{
				SASPhysicalDrive pd = (SASPhysicalDrive) pdHelpers[i]
						.getDeviceObject();
				// With up to eight phys, connectedAdapterPort is a bit mask, so port 2 matches a
				// mask with 0x04 set. Only directly attached drives, whose enclosure id reads as
				// 65535 unsigned, are returned.
				if (adapterInfo.getadapterOperations_MR_CTRL_INFO().getSupportMoreThan8Phys() == 0)
				{
					if (((1 << port) & pd.getInformation()
							.getconnectedAdapterPort()) != 0)
					{
						if (NetworkToJavaConverter.unsignedIntToLong(pdHelpers[i].getEnclosureID()) == 65535L)
						{
							tempArrayList.add(pdHelpers[i]);
						}
					}
				}
				else
				{
					// With more than eight phys, the drive's lower and upper port numbers are
					// compared, so a drive whose two numbers both equal the port is added twice.
					if ((pd.getAddress().getLowerPortNumber() == port))
					{
						if (NetworkToJavaConverter.unsignedIntToLong(pdHelpers[i].getEnclosureID()) == 65535L)
						{
							tempArrayList.add(pdHelpers[i]);
						}
					}

					if ((pd.getAddress().getUpperPortNumber() == port))
					{
						if (NetworkToJavaConverter.unsignedIntToLong(pdHelpers[i].getEnclosureID()) == 65535L)
						{
							tempArrayList.add(pdHelpers[i]);
						}
					}
				}

			}
		} catch (Exception e)
		{
			System.out.println("ExcepTion while finding Physical Devices ...");
			e.printStackTrace();
		}
		PhysicalDriveHelper tempHelpers[] = new PhysicalDriveHelper[tempArrayList.size()];
		for (int i = 0; i < tempHelpers.length; i++)
		{
			tempHelpers[i] = (PhysicalDriveHelper) tempArrayList.get(i);
		}
		return tempHelpers;

	}


	/**
	 * This function returns the logical drive list, for all the VD's on the
	 * controller.
	 *
	 * @return array of logical drive helpers.
	 */
	public LogicalDriveHelper[] getLogicalDrives()
	{
	
		return ldHelpers;
	}

	/**
	 * This function is used to Create the logical drive list for all the vd's
	 * on the controller.
	 *
	 */
	public void createLogicalDrives()
	{
		// Same pattern as createPhysicalDrives, using list code 8192.
		if (ldHelpers != null)
		{
			for (int i = 0; i < ldHelpers.length; i++)
			{
				ldHelpers[i].deleteObservers();
			}
		}
		try {
			ArrayList arrayList = adapter.getSASObjectsArrayList((short) 8192);
			if ((arrayList == null) || (arrayList.size() <= 0)) {
				System.out.println("No Logical Drive found on Controller");
				ldHelpers = new LogicalDriveHelper[0];
				
				return;
			}
			ldHelpers = new LogicalDriveHelper[arrayList.size()];
			for (int i = 0; i < ldHelpers.length; i++)
				ldHelpers[i] = new LogicalDriveHelper((SASLogicalDrive) arrayList.get(i), this);

		} catch (Exception e) {
			System.out.println("ExcepTion while finding Logical Devices ...");
			e.printStackTrace();
		}
	}


	/**
	 * This function returns the array list, with all the array's present on the
	 * controller.
	 *
	 * @return array of array helpers.
	 */
	public ArrayHelper[] getArrays() {
		return arrayHelpers;
	}


	/**
	 * This function is used to create the array list, with all the array's
	 * present on the controller.
	 *
	 */
	public void createArrays() {

		// Unlike the other create methods, this one does not remove observers from the previous
		// array helpers.
		try {
			ArrayList arrayList = adapter.getSASObjectsArrayList((short) 16384);
			if ((arrayList == null) || (arrayList.size() <= 0)) {
				System.out.println("No Arrays found on Controller");
				arrayHelpers = new ArrayHelper[0];
				return;
			}

			arrayHelpers = new ArrayHelper[arrayList.size()];
			for (int i = 0; i < arrayHelpers.length; i++)
				arrayHelpers[i] = new ArrayHelper((SASArray) arrayList.get(i), this);

		} catch (Exception e) {
			System.out.println("ExcepTion while finding Arrays ...");
			e.printStackTrace();
		}
	}


	/**
	 * Returns the list of ports for the controller.
	 *
	 * @return list of ports as array of port helpers.
	 */
	public PortHelper[] getPorts() 
	{
		return portHelpers;
	}


	/**
	 * This function is used to create the port's list for the controller.
	 *
	 */
	public void createPorts() 
	{
		// The port count is the larger of the highest port used by attached devices and the
		// adapter's own count, and it is written back to both the controller information and the
		// adapter. It reads the enclosure, drive, CD-ROM and tape arrays, so those must be built
		// first; init() does not call this method.
		int maxPortCount = getMaxPortCount();
		maxPortCount = Math.max(maxPortCount, adapter.getPortCount());
		adapter.getInformation().getdeviceInterface_MR_CTRL_INFO().setportCount((byte) maxPortCount);
		adapter.setMaxPortCount(maxPortCount);
		portHelpers = new PortHelper[maxPortCount];

		for (int i = 0; i < portHelpers.length; i++)
			portHelpers[i] = new PortHelper(this, i);	
	}

	/**
	 * Returns the number of ports used by the attached enclosures and devices.
	 *
	 */
	public int getMaxPortCount() 
	{
		int maxPortCount = 0;
		try
		{
			// Each helper returns one more than the highest port index it sees, so the result is a
			// count, not an index. A failure keeps the maximum reached so far.
			maxPortCount = Math.max(maxPortCount, getHighestPortFromEnclosureList());
			maxPortCount = Math.max(maxPortCount, getHighestPortFromPDList());
			maxPortCount = Math.max(maxPortCount, getHighestPortFromCDROMList());
			maxPortCount = Math.max(maxPortCount, getHighestPortFromTapeList());
		}
		catch (Exception e)
		{
			System.out.println("Exception while finding max port count ...");
			e.printStackTrace();
		}

		return maxPortCount;
	}

	/**
	 * This function is used to create the get the max. ports to which the
	 * enclosures are attached.
	 *
	 * @return the number of ports as integer.
	 */
	private int getHighestPortFromEnclosureList()
	{
	    int maxPort = 0;

	    try 
	    {
	    	if (encHelpers == null || encHelpers.length <= 0) 
	    	{
	    		return maxPort;
	    	}

	    	for (int i = 0; i < encHelpers.length; i++)
	    	{
	    		SASEnclosure enclosure = (SASEnclosure) encHelpers[i].getDeviceObject();
	    		// With up to eight phys, the bit length of the low byte of the port mask is the
	    		// count: mask 0x24 (ports 2 and 5) shifts six times and gives 6. Otherwise the
	    		// larger port number plus one is used.
	    		if (adapterInfo.getadapterOperations_MR_CTRL_INFO().getSupportMoreThan8Phys() == 0) 
	    		{
	    			int temp = enclosure.getInformation().getconnectedAdapterPort();
	    			int count = 0;
	    			temp = temp & 0xff;
	    			if(temp > 0)
	    			{
	    				while (temp != 0) 
	    				{
	    					count++;
	    					temp = temp >> 1;
	    				}
	    				maxPort = Math.max(count, maxPort);
	    			}
	    		}
	    		else 
	    		{
	    			maxPort = Math.max((enclosure.getAddress().getLowerPortNumber() + 1),	maxPort);
	    			maxPort = Math.max((enclosure.getAddress().getUpperPortNumber() + 1),	maxPort);
	    		}
	    	}
	    }
	    catch (Exception e)
	    {
	    }
	    return maxPort;
	}

	/**
	 * This function is used to create the get the max. ports to which the
	 * physical drives are attached.
	 *
	 * @return the number of ports as integer.
	 */
	private int getHighestPortFromPDList() 
	{
		int maxPort = 0;
		try 
		{
			if (pdHelpers == null || pdHelpers.length <= 0) 
			{
				return maxPort;
			}
			for (int i = 0; i < pdHelpers.length; i++)
			{
				SASPhysicalDrive pd = (SASPhysicalDrive) pdHelpers[i].getDeviceObject();
				// Only directly attached drives, with enclosure id 65535, count here.
				if(NetworkToJavaConverter.unsignedIntToLong(pd.getInformation().getenclDeviceId()) == 65535L)
				{
					if(adapterInfo.getadapterOperations_MR_CTRL_INFO().getSupportMoreThan8Phys() == 0) 
					{
						int temp = pd.getInformation().getconnectedAdapterPort();
						int count = 0;
						temp = temp & 0xff;
						if(temp > 0)
						{
							while (temp != 0)
							{
								count++;
								temp = temp >> 1;
							}
							maxPort = Math.max(count, maxPort);
						}
					}
					else 
					{
						maxPort = Math.max((pd.getAddress().getLowerPortNumber() + 1), maxPort);
						maxPort = Math.max((pd.getAddress().getUpperPortNumber() + 1), maxPort);
					}
				}
			}
		}
		catch (Exception e)
		{
		}
		return maxPort;

	}


	/**
	 * This function is used to create the get the max. ports to which the
	 * CDROMs are attached.
	 *
	 * @return the number of ports as integer.
	 */
	private int getHighestPortFromCDROMList()
	{
		int maxPort = 0;

		try
		{
			if (cdromHelper == null || cdromHelper.length <= 0)
			{
				return maxPort;
			}

			for (int i = 0; i < cdromHelper.length; i++) 
			{
				SASCDROM cdrom = (SASCDROM) cdromHelper[i].getDeviceObject();

				if(NetworkToJavaConverter.unsignedIntToLong(cdrom.getInformation().getenclDeviceId()) == 65535L)
				{
					if(adapterInfo.getadapterOperations_MR_CTRL_INFO().getSupportMoreThan8Phys() == 0) 
					{
						int temp = cdrom.getInformation().getconnectedAdapterPort();
						int count = 0;
						temp = temp & 0xff;
						// Here the loop shifts before testing, so count + 1 is the bit length of a
						// nonzero mask: 0x08 shifts to 4, 2, 1 and then 0, giving 3 + 1 = 4. A
						// mask of 0 is let through by the second test and yields 1, so a
						// direct-attached CD-ROM with no port bits still counts port 0.
						if(temp > 0 || NetworkToJavaConverter.unsignedIntToLong(cdrom.getInformation().getenclDeviceId()) == 65535L)
						{
							while ((temp = temp >> 1) != 0) 
							{
								count++;
							}
							maxPort = Math.max(count + 1, maxPort);
						}
					}
					else 
					{
						maxPort = Math.max(cdrom.getAddress().getLowerPortNumber() + 1, maxPort);
						maxPort = Math.max(cdrom.getAddress().getUpperPortNumber() + 1, maxPort);
					}
				}
			}
		}
		catch (Exception e) 
		{
		}
		return maxPort;
	}

	
	/**
	 * This function is used to create the get the max. ports to which the
	 * tapes are attached.
	 *
	 * @return the number of ports as integer.
	 */
	private int getHighestPortFromTapeList() 
	{

		int maxPort = 0;
		try
		{
			if (tapeHelper == null || tapeHelper.length <= 0) {
				return maxPort;
			}
			
			for (int i = 0; i < tapeHelper.length; i++)
			{
				SASTape tape = (SASTape) tapeHelper[i].getDeviceObject();
				if(NetworkToJavaConverter.unsignedIntToLong(tape.getInformation().getenclDeviceId()) == 65535L)
				{
					if(adapterInfo.getadapterOperations_MR_CTRL_INFO().getSupportMoreThan8Phys() == 0) 
					{
						int temp = tape.getInformation().getconnectedAdapterPort();
						int count = 0;
						temp = temp & 0xff;
						// Same counting as for CD-ROMs, so a zero mask still counts as one port.
						if(temp > 0 || NetworkToJavaConverter.unsignedIntToLong(tape.getInformation().getenclDeviceId()) == 65535L)
						{
							while ((temp = temp >> 1) != 0) 
							{
								count++;
							}
							maxPort = Math.max(count + 1, maxPort);
						}
					}
					else 
					{
						maxPort = Math.max(tape.getAddress().getLowerPortNumber() + 1, maxPort);
						maxPort = Math.max(tape.getAddress().getUpperPortNumber() + 1, maxPort);
					}
				}
			}
		}
		catch (Exception e) 
		{
		}
		return maxPort;
	}


	/**
	 * Returns the Battery Backup Unit if present or null.
	 *
	 * @return helper object for the BBU.
	 */
	public BBUHelper getBBU()
	{
		return	bbuHelper;
	}


	/**
	 * This function is used to create the battery backup object.
	 *
	 */
	public void createBBU()
	{
		// The previous battery helper stops passing on events before it is replaced.
		if(bbuHelper != null)
	 	{
			bbuHelper.deleteObservers();
 	 	}
		try
		{
			// A missing object or any failure leaves bbuHelper null, which callers of getBBU read
			// as no battery unit.
			SASBatteryBackUp bbuObject = adapter.getBBUObject();
			if (bbuObject != null)
				bbuHelper = new BBUHelper(this, bbuObject);
			else
				bbuHelper = null;
		}
		catch(Exception e)
		{
			bbuHelper = null;
		}
	}


	/**
	 * Returns the enclosure list for the controller.
	 *
	 * @return list of enclosures as array of enclosure helpers.
	 */
	public EnclosureHelper[] getEnclosures() {
		return encHelpers;
	}


	/**
	 * Returns the enclosure list for the controller, from the passed port.
	 *
	 * @param port number
	 * @return list of enclosures as array of enclosure helpers.
	 */
	public EnclosureHelper[] getEnclosures(int port) {

		ArrayList tempArrayList = new ArrayList();
		try {

			if (encHelpers == null || encHelpers.length <= 0) {
				return null;
			}

			for (int i = 0; i < encHelpers.length; i++) {
				SASEnclosure encl = (SASEnclosure) encHelpers[i].getDeviceObject();
				// Same port matching as getPhysicalDrives(int), except that enclosures are not
				// filtered by enclosure id.
				if (adapterInfo.getadapterOperations_MR_CTRL_INFO()
				        .getSupportMoreThan8Phys() == 0) {
					if (((1 << port) & encl.getInformation().getconnectedAdapterPort()) != 0) {
						tempArrayList.add(encHelpers[i]);
					}
				} else {
					if ((encl.getAddress().getLowerPortNumber() == port)) {
						tempArrayList.add(encHelpers[i]);
					}
					if ((encl.getAddress().getUpperPortNumber() == port)) {
						tempArrayList.add(encHelpers[i]);
					}
				}
			}

		} catch (Exception e) {
			System.out.println("ExcepTion while finding Enclosures ...");
			e.printStackTrace();
		}

		EnclosureHelper tempHelpers[] = new EnclosureHelper[tempArrayList
		        .size()];
		for (int i = 0; i < tempHelpers.length; i++) {
			tempHelpers[i] = (EnclosureHelper) tempArrayList.get(i);
		}
		return tempHelpers;
	}


	/**
	 * This function is used to create the enclosures list for the controller.
	 *
	 */
	public void createEnclosures()
	{
		try
		{
			// Enclosures come from two object lists, 4109 and 4127. Entries of the second list
			// that the first already contains, by equals, are skipped, leaving trailing nulls in
			// helpers that removePartnerEnclosure ignores.
			ArrayList list1 = adapter.getSASObjectsArrayList((short) 4109);
			ArrayList list2 = adapter.getSASObjectsArrayList((short) 4127);

			if((list1 == null && list2 == null) || (list1.size() <=0 && list2.size()<=0))
			{
				encHelpers = new EnclosureHelper[0];
				return;
			}
			EnclosureHelper[] helpers = new EnclosureHelper[list1.size()+list2.size()];
			int k = 0;
			for (int i=0;i<list1.size();i++)
			{
				helpers[k++] = new EnclosureHelper((SASEnclosure) list1.get(i),this);
			}
			for(int j=0; j<list2.size(); j++)
			{
				if(list1 != null && (!list1.contains(list2.get(j))))
				{
					helpers[k++] = new EnclosureHelper((SASEnclosure) list2.get(j),this);
				}
			}

			// removePartnerEnclosure sets encHelpers, which is why the next line passes the field
			// rather than helpers.
			removePartnerEnclosure(helpers);

			assignBackplaneID(encHelpers);
		} catch (Exception e) {
			System.out.println("ExcepTion while finding Enclosures ...");
			e.printStackTrace();
		}
	}


	/**
	 * This function is used to create the cdrom list, with all the CDROM's present
	 * on the controller.
	 *
	 */
	public void createCDROMs()
	{

		if(cdromHelper != null)
	 	{
			for(int i = 0; i < cdromHelper.length; i++)
 		 	{
				cdromHelper[i].deleteObservers();
 		 	}
 	 	}

		try {
			ArrayList arrayList = adapter.getSASObjectsArrayList((short) 4101);

			if ((arrayList == null) || (arrayList.size() <= 0)) {
				System.out.println("No CDROM found on Controller");

				cdromHelper = new CDROMHelper[0];
				return;
			}
			cdromHelper = new CDROMHelper[arrayList.size()];
			for (int i = 0; i < cdromHelper.length; i++)
				cdromHelper[i] = new CDROMHelper((SASCDROM) arrayList.get(i), this);

		} catch (Exception e) {
			System.out.println("ExcepTion while finding CDROM Devices ...");
			e.printStackTrace();
		}
	}


	/**
	 * This function is used to get the list of ghost cdroms
	 */
	public CDROMHelper[] getGhostCDROMs() {

		// When more than eight phys are supported, this returns an empty array.
		if(adapterInfo.getadapterOperations_MR_CTRL_INFO().getSupportMoreThan8Phys() !=0) return new CDROMHelper[0];
		
			ArrayList<CDROMHelper> tempArrayList = new ArrayList<CDROMHelper>();
			for(int i = 0; i < cdromHelper.length ; i++)
			{
				SASCDROM cdrom = (SASCDROM) cdromHelper[i].getDeviceObject();
				// Picks direct-attached CD-ROMs (enclosure id 65535) whose port mask is 0.
				if (NetworkToJavaConverter.unsignedIntToLong(cdromHelper[i].getEnclosureID()) == 65535L && cdrom.getInformation().getconnectedAdapterPort() == 0)
				{
					tempArrayList.add(cdromHelper[i]);
				}
			}
			
			CDROMHelper tempHelpers[] = new CDROMHelper[tempArrayList.size()];
			for (int i = 0; i < tempArrayList.size() ; i++) 
			{
				tempHelpers[i] = (CDROMHelper) tempArrayList.get(i);
			}
			return tempHelpers;
	}


	/**
	 * This function returns the list of CDROM.
	 *
	 */
	public CDROMHelper[] getCDROMs() {
		return cdromHelper;
	}

	
	/**
	 * This function returns the cdrom list, from the passed port.
	 *
	 * @param port number
	 * @return list of cdroms as array of cdrom helpers.
	 */
	public CDROMHelper[] getCDROMs(int port) {

		ArrayList<CDROMHelper> tempArrayList = new ArrayList<CDROMHelper>();
		try {
			if (cdromHelper == null || cdromHelper.length <= 0) {
				return null;
			}

			for (int i = 0; i < cdromHelper.length; i++) {
				SASCDROM cdrom = (SASCDROM) cdromHelper[i].getDeviceObject();
				// Only the bit-mask test is used here, whatever the phy count, and only
				// direct-attached CD-ROMs are returned. Returns null when there are no CD-ROMs at
				// all.
				if (((1 << port) & cdrom.getInformation().getconnectedAdapterPort()) != 0 &&  NetworkToJavaConverter.unsignedIntToLong
						(cdromHelper[i].getEnclosureID()) == 65535L) {
					tempArrayList.add(cdromHelper[i]);
				}
			}

		} catch (Exception e) {
			System.out.println("ExcepTion while finding Physical Devices ...");
			e.printStackTrace();
		}

		CDROMHelper tempHelpers[] = new CDROMHelper[tempArrayList.size()];
		for (int i = 0; i < tempHelpers.length; i++) {
			tempHelpers[i] = (CDROMHelper) tempArrayList.get(i);
		}
		return tempHelpers;
	}
	

	/**
	 * This function is used to create the tape list, with all the tapes present
	 * on the controller.
	 *
	 */
	public void createTapes()
	{

		if(tapeHelper != null)
	 	{
			for(int i = 0; i < tapeHelper.length; i++)
 		 	{
				tapeHelper[i].deleteObservers();
 		 	}
 	 	}

		try {
			ArrayList arrayList = adapter.getSASObjectsArrayList((short) 4097);

			if ((arrayList == null) || (arrayList.size() <= 0)) 
			{
				System.out.println("No Tape found on Controller");
				tapeHelper = new TapeHelper[0];
				return;
			}
			tapeHelper = new TapeHelper[arrayList.size()];
			for (int i = 0; i < tapeHelper.length; i++)
				tapeHelper[i] = new TapeHelper((SASTape) arrayList.get(i), this);

		} catch (Exception e) 
		{
			System.out.println("ExcepTion while finding Tape Devices ...");
			e.printStackTrace();
		}
	}


	/**
	 * This function is used to get the list of ghost tapes.
	 */
	public TapeHelper[] getGhostTapes() {

		if(adapterInfo.getadapterOperations_MR_CTRL_INFO().getSupportMoreThan8Phys() !=0) return new TapeHelper[0];
		
		ArrayList<TapeHelper> tempArrayList = new ArrayList<TapeHelper>();

		for(int i = 0; i < tapeHelper.length ; i++)
		{	
			SASTape tape = (SASTape) tapeHelper[i].getDeviceObject();
			// Picks direct-attached tapes with a zero port mask; the result is empty when more
			// than eight phys are supported.
			if (NetworkToJavaConverter.unsignedIntToLong(tapeHelper[i].getEnclosureID()) == 65535L && tape.getInformation().getconnectedAdapterPort() == 0)
			{
				tempArrayList.add(tapeHelper[i]);
			}
		}

		TapeHelper tempHelpers[] = new TapeHelper[tempArrayList.size()];
		for (int i = 0; i < tempArrayList.size() ; i++) 
		{
			tempHelpers[i] = (TapeHelper) tempArrayList.get(i);
		}
		return tempHelpers;
	}


	/**
	 * This function returns the list of Tapes.
	 *
	 */
	public TapeHelper[] getTapes() {
		return tapeHelper;
	}

	
	/**
	 * This function returns the tape list, from the passed port.
	 *
	 * @param port number
	 * @return list of tapes as array of tape helpers.
	 */
	public TapeHelper[] getTapes(int port) {

		ArrayList<TapeHelper> tempArrayList = new ArrayList<TapeHelper>();
		try {

			if (tapeHelper == null || tapeHelper.length <= 0) {
				return null;
			}

			for (int i = 0; i < tapeHelper.length; i++) {
				SASTape tape = (SASTape) tapeHelper[i].getDeviceObject();
				// Bit-mask test only, direct-attached tapes only. Returns null when there are no
				// tapes at all and an empty array when none match.
				if (((1 << port) & tape.getInformation().getconnectedAdapterPort()) != 0 &&  NetworkToJavaConverter.unsignedIntToLong
						(tapeHelper[i].getEnclosureID()) == 65535L) {
					tempArrayList.add(tapeHelper[i]);
				}
			}

		} catch (Exception e) {
			System.out.println("ExcepTion while finding Physical Devices ...");
			e.printStackTrace();
		}

		TapeHelper tempHelpers[] = new TapeHelper[tempArrayList.size()];
		for (int i = 0; i < tempHelpers.length; i++) {
			tempHelpers[i] = (TapeHelper) tempArrayList.get(i);
		}
		return tempHelpers;
	}


	/**
	 * This is  the hook method which gets called when notification for an object of this helper comes.
	 *
	 */
	public void update(Observable obs,Object obj) {
	    
	    // Only NotifyObject events carrying an MR_EVT_DETAIL are handled; anything else returns
	    // without telling this helper's observers.
	    if (obj == null)
		return;
	    NotifyObject notifyObject = (NotifyObject)obj;
	    if (notifyObject.getNotifyObject() == null)
		return;
	    if (!(notifyObject.getNotifyObject() instanceof MR_EVT_DETAIL))
		return;
	    MR_EVT_DETAIL evtDetail = (MR_EVT_DETAIL) notifyObject
		    .getNotifyObject();
	    // Event codes 308, 311 and 341 only repaint both trees; 314 first rebuilds the physical
	    // drive helpers.
	    switch (evtDetail.getcode()) {
	    case 308:
	    case 311:
	    case 341:
	    {
		VivaldiStartupDialog.mainScreen.getPhysicalTree()
		        .repaint();
		VivaldiStartupDialog.mainScreen.getLogicalTree()
		        .repaint();
		break;
	    }
	    case 314: {
		createPhysicalDrives();
		VivaldiStartupDialog.mainScreen.getPhysicalTree()
		        .repaint();
		VivaldiStartupDialog.mainScreen.getLogicalTree()
		        .repaint();
		break;
	    }
	    default:
		break;
	    }


	    // Notification codes 1056769 to 1056772 rebuild every helper on the calling thread and
	    // queue refreshTrees for the event thread. Any other code only re-reads the controller
	    // properties.
	    if((notifyObject.getNotifyCode() == 1056769)||(notifyObject.getNotifyCode() == 1056770)|| (notifyObject.getNotifyCode() == 1056771))
	    {
	    	init();
	    	// With no main screen, the helpers are rebuilt but the method returns before observers
	    	// are notified.
	    	if (VivaldiStartupDialog.mainScreen == null)
	    		return;
	    	SwingUtilities.invokeLater(refreshTrees);
	    }
	    else if(notifyObject.getNotifyCode() == 1056772)
	    {
	    	init();
	    	if (VivaldiStartupDialog.mainScreen == null)
	    		return;
	    	SwingUtilities.invokeLater(refreshTrees);
	    }
	    else
	    {
	    	getAdapterProperties();
	    }
		// These event codes also re-read the properties, so after a notification code outside the
		// rebuild set the properties are read twice.
		if (evtDetail.getcode() == 323
				|| evtDetail.getcode() == 296
				|| evtDetail.getcode() == 325
				|| evtDetail.getcode() == 326
				|| evtDetail.getcode() == 220) {
	    	getAdapterProperties();
	    }
	    if(evtDetail.getcode() == 341) 
	    {
	        StringBuffer strBuffer = new StringBuffer("<html>Controller : ");
	        strBuffer.append(getText());
	        strBuffer.append(Resource.getString(
			    "CONFIRM_EKM_MODE_ENABLED_DESC",
			    "<br><br>Security is enabled on this controller using Enhanced Key<br>Management (EKM) mode.<br><br></html>"));

	        // Code 341 shows an information dialog. Pressing OK returns without notifying
	        // observers, while closing the dialog any other way falls through and notifies them.
	        if (JOptionPane.showConfirmDialog(VivaldiStartupDialog.mainScreen,
			        strBuffer, Resource.getString(
				        "TITLE_CONFIRM_EKM_MODE_ENABLED",
				        "Confirm Enhanced Key Management(EKM) Mode Enabled"),
			        JOptionPane.DEFAULT_OPTION,
			        JOptionPane.INFORMATION_MESSAGE) == JOptionPane.OK_OPTION)
	        {
			    return;
	        }
	
	    }
		// setChanged is required before notifyObservers; without it, Observable sends nothing.
		setChanged();
		notifyObservers(obj);
	}

	public GUIHelperInterface getParent() 
	{
		return parent;
	}
	

	public MR_CTRL_PROP getAdapterProperties() 
	{
		// Reassigns both cached fields from the adapter's current information object and returns
		// the properties part.
		adapterInfo = adapter.getInformation();
		adapterProperties = (adapterInfo.getproperties());
		return adapterProperties;
	}

	public MR_CTRL_INFO getAdapterInfo() 
	{
		return adapterInfo;
	}

	
	public BaseConfigEngine getConfigEngine() throws ConfigurationNotAllowedException, IlligalConfigOperationException
	{
		// Builds a new engine on every call: types 2 and 3 use IRConfigEngine, the rest
		// ConfigEngine.
		if (adapter.getAdapterType() == 2 || adapter.getAdapterType() == 3)
			m_configEngine = new IRConfigEngine(adapter);
		else
			m_configEngine = new ConfigEngine(adapter);
		return m_configEngine;
	}

	public void init() {
		// Incompatible adapters only log which direction failed, and their helper arrays keep
		// whatever they held.
		if (adapter.isMRApiIncompatible())
		{
			if (adapter.isMRApiBkwdIncompatible())
			{
				System.out
						.println("Backward incompatible adapter.App Bkwd Compatibility=0.F/W Bkwd Compatibility="
								+ adapter.getInformation()
										.getMrAPIBkwdCompatibility());

			} else if (adapter.isMRApiFWDIncompatible())
			{
				System.out
						.println("Forward incompatible adapter.App Fwd Compatibility=0.F/W Fwd Compatibility="
								+ adapter.getInformation()
										.getMrAPIFwdCompatibility());
			}
			return;
		}
		// initConstants reads adapterInfo. sortEnclosures stores each enclosure's sorted index,
		// which sortPhysicalDrives then reads, so the enclosure sort must come first.
		initConstants();
		createEnclosures();
		createPhysicalDrives();
		sortEnclosures(encHelpers);
		sortPhysicalDrives(pdHelpers);
		m_associatedLdIds = adapter.getAssociatedLdIds();
		createLogicalDrives();
		createArrays();
		createBBU();
		createCDROMs();
		createTapes();
		// The flag is set before the panel is built, so a failure while building it is printed and
		// is not retried by later inits.
		if(!displayed)
		{
			displayed = true;
			try
		    {
			    SnapshotMissedLDsDetailpanel snapshotMissedLDsDetailpanel = new SnapshotMissedLDsDetailpanel(this);
		    }catch(Exception ex){ex.printStackTrace();}
		    
		}
	}

	public String getFWVersionFromFile(String fullFilePath, String versionFile) {
		String tempString = "";

		// Reads a firmware image file and returns the version string of its APP header, or an
		// empty string if none is found or anything fails.
		File file = new File(fullFilePath, versionFile);
		long totalFileSize = file.length();
		byte array[] = new byte[(int) totalFileSize];
		
		int index = 0;

		try {
			FileInputStream fileinputstream = new FileInputStream(file);
			// The whole file is read into one array with a single read call.
			fileinputstream.read(array, index, (int) totalFileSize);

			// the image is scanned in blocks of 0x20000 bytes
			for (int dataStartOffset = 0; dataStartOffset < totalFileSize; dataStartOffset += 0x20000) {
				for (int k = 0; k < FW_HEADER_LOCATION.length; k++) 
				{
					//getting offset of header extension.
					int headerStartOffset = dataStartOffset + FW_HEADER_LOCATION[k];
					
					// Each 0x20000-byte block is probed at the four FW_HEADER_LOCATION offsets for
					// a known checkword, read as a four-byte unsigned value.
					if(isValidCheckWord((int)NetworkToJavaConverter.byteArrayToUnsignedInt(array, headerStartOffset)))
					{
						//if it is application header extension.
						if(new String(array, headerStartOffset + 16, 4).trim().equals(FW_FILE_HEADER_NAME))
						{
							// For an APP header, the length at +24 and the version offset at +28
							// are used, and the version is the 15 bytes at block start plus that
							// offset. dataStartOffset then moves by length - 0x20000 so that,
							// after the loop's own +0x20000, it lands at block start + length; a
							// length of 0x60000 moves it 0x40000 and then 0x20000. The last APP
							// header found wins.
							int fwSize = (int)NetworkToJavaConverter.byteArrayToUnsignedInt(array, headerStartOffset + 20);
							long rawCheckWordLength = (int)NetworkToJavaConverter.byteArrayToUnsignedInt(array, headerStartOffset + 24);
							int fwVersionStringOffset = (int)NetworkToJavaConverter.byteArrayToUnsignedInt(array, headerStartOffset + 28);
							int subsDeviceID = (int)NetworkToJavaConverter.byteArrayToUnsignedInt(array, headerStartOffset + 32);
							int fwVersionBuildTimeOffset = (int)NetworkToJavaConverter.byteArrayToUnsignedInt(array, headerStartOffset + 36);
							
							tempString = new String(array, dataStartOffset + fwVersionStringOffset, 15).trim();

							// move on to the block holding the next header
							dataStartOffset = (int) (dataStartOffset + (rawCheckWordLength - 0x20000L));
						}
					}
				}

			}
			// Any exception, including a header offset past the end of the array, ends the scan
			// and returns what was found so far.
			fileinputstream.close();
		} catch (Exception e) 
		{
		}
		return tempString;
	}

		private boolean isValidCheckWord(int checkwordtemp) {
			// True only for the four known checkwords.
			switch(checkwordtemp){
				case FW_CHECKWORD_DOBSON:
				case FW_CHECKWORD_1078:
				case FW_CHECKWORD_2108:
				case FW_CHECKWORD_VEGA_ZCR:
				return true;
			}
			return false;		
		}
	public void sortPhysicalDrives(PhysicalDriveHelper[] pdHelper)
	{
		// Two stable bubble sorts, swapping only on a strict greater-than: first by slot, then by
		// the enclosure's index in the sorted enclosure list. The second pass keeps slot order
		// within an enclosure, so the result is ordered by enclosure, then slot. Example: (encl 1,
		// slot 0), (0, 3), (0, 1) becomes (0, 1), (0, 3), (1, 0). The result is written back into
		// the array passed in.
		Vector tempArray = new Vector();
		for(int i=0;i<pdHelper.length;i++)
		{
			tempArray.add(pdHelper[i]);
		}
		
		for (int i = 0; i < tempArray.size(); i++) {
			for (int j = 0; j < (tempArray.size() - 1 - i); j++) {
				if ((((PhysicalDriveHelper) tempArray.get(j))
				        .getInformation()
				        .getslotNumber()) > (((PhysicalDriveHelper) tempArray
				        .get(j + 1)).getInformation().getslotNumber())) {
					Collections.swap(tempArray, j, (j + 1));
				}

			}
		}
		
		for (int i = 0; i < tempArray.size(); i++) {
		    for (int j = 0; j < (tempArray.size() - 1 - i); j++)
		    {
			// A drive with no enclosure helper sorts with key 0, alongside the first enclosure.
			int a1= 0, a2 = 0; 
			if(((PhysicalDriveHelper)tempArray.get(j)).getEnclosureHelper() != null)
			{				
				a1 = ((PhysicalDriveHelper)tempArray.get(j)).getEnclosureHelper().getEnclIndexInSortedList();
			}
			if(((PhysicalDriveHelper)tempArray.get(j+1)).getEnclosureHelper() != null)
			{
				 a2 = ((PhysicalDriveHelper)tempArray.get(j+1)).getEnclosureHelper().getEnclIndexInSortedList();
			}
			if(a1 > a2)
			{
			Collections.swap(tempArray, j, (j + 1));
			}

		    }
		}
		for(int i=0;i<tempArray.size();i++)
		{
			pdHelper[i] = (PhysicalDriveHelper) tempArray.get(i);
		}
	}

	/**
	 * This function is used to send the notification to all the observes for this category of events.
	 *
	 */
	public void notifyMethod(Object obj)
	{
		// Lets other classes push an event to this helper's observers; setChanged must come before
		// notifyObservers.
		setChanged();
		notifyObservers(obj);
	}

	private TopologyHelper populateTopologyHelpers(Hashtable hashtable,SL_TOPOLOGY_GENERIC_NODE head)
	{
		// Converts the library's topology graph into TopologyHelper objects. The table maps each
		// library node to its helper, so a node reached through several parents gets one helper
		// with several parents, and a node already being built is returned instead of being
		// visited again.
		if(head == null) return null;
		TopologyHelper newHead = null;
		if(hashtable.get(head) != null) return (TopologyHelper) hashtable.get(head);
		if(head instanceof SL_TOPOLOGY_HEAD_NODE_T)
		{
			// Head and expander nodes are stored before their children are visited, then linked
			// both ways to each child helper that is not null.
			newHead = new TopologyHelper(this,head);
			hashtable.put(head,newHead);
			for(int i=0;i<head.getChildren().length;i++)
			{
				TopologyHelper tempHelper = populateTopologyHelpers(hashtable,head.getChildren()[i]);
				if(tempHelper != null)
				{
					tempHelper.getParentList().add(newHead);
					newHead.getChildren().add(tempHelper);
				}
			}
		} 
		else if(head instanceof SL_TOPOLOGY_EXPANDER_NODE_T)
		{
			newHead = new TopologyHelper(new ExpanderHelper(this),head);
			hashtable.put(head,newHead);
			for(int i=0;i<head.getChildren().length;i++)
			{
				TopologyHelper tempHelper = populateTopologyHelpers(hashtable,head.getChildren()[i]);
				if(tempHelper != null)
				{
					tempHelper.getParentList().add(newHead);
					newHead.getChildren().add(tempHelper);
				}
			}
		}
		else if(head instanceof SL_TOPOLOGY_END_DEVICE_NODE_T)
		{
			// An end device becomes a leaf only if a physical drive helper has the same device id;
			// otherwise null is returned and the parent skips it.
			PhysicalDriveHelper tempHelper = null;
			for(int i=0;i<pdHelpers.length;i++)
			{
				if(((SASPhysicalDrive)pdHelpers[i].getDeviceObject()).getDeviceId() == ((SL_TOPOLOGY_END_DEVICE_NODE_T) head).getDeviceId())
				{
					tempHelper = pdHelpers[i];
					break;
				}
			}
			if(tempHelper == null) return null;
			newHead = new TopologyHelper(tempHelper,head);
			hashtable.put(head,newHead);
			return newHead;
		}
		// Any other node type yields null.
		return newHead;
	}

	private void createTopology()
	{
		// A fresh table is used per build, so helpers are not reused across rebuilds.
		Hashtable hashtable = new Hashtable();
		head = populateTopologyHelpers(hashtable,adapter.getTopologyHeadNode());
		System.out.println("Created Topology Helpers");
		dirty = true;
	}

	public TopologyHelper getTopologyHelper()
	{
		return head;
	}

	public boolean isTopologyDirty()
	{
		return dirty;
	}

	public void cleanTopology()
	{
		dirty = false;
	}
	
	public MR_CTRL_PROP getCtrlProperties(OperationDetails details)
	{
		MR_CTRL_PROP ctrlProperties = null;
		try {
			// Returns null if the adapter call fails; the exception is only printed.
			ctrlProperties = (MR_CTRL_PROP) adapter.getCtrlProperties(details);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ctrlProperties;
	}
	
	public boolean isLockKeyAssigned()
	{
	    // These read the adapter's information directly rather than the cached adapterInfo.
	    return adapter.getInformation().getAdapterStatus_MR_CTRL_INFO().isLockKeyAssigned();
	}

	public boolean isSecuritySupported()
	{
	    adapterOperations_MR_CTRL_INFO adapterOpr = adapter.getInformation().getadapterOperations_MR_CTRL_INFO();
	    return adapterOpr.isSupportSecurity();
	}

	public Vector getSecuredVDList() 
	{
	    // Null when there are no logical drives. Otherwise the names of those whose encryption
	    // type is 2, possibly none.
	    Vector arrayList = null;
	    LogicalDriveHelper[] logicalDriveHelpers = getLogicalDrives();
	    if(logicalDriveHelpers != null && logicalDriveHelpers.length > 0) {
		arrayList = new Vector();
		for(int i = 0; i < logicalDriveHelpers.length; i++) {
		    if(((SASLogicalDrive)logicalDriveHelpers[i].getDeviceObject()).
			    getInformation().getldConfig().getparams().getEncryptionType() == 2) {
			arrayList.add(logicalDriveHelpers[i].getText());
		    }
		}
	    }
	    return arrayList;
	}

	public MR_CTRL_LOCK_KEY_PARAMS fireCreateKeyOperation(String newPassPhrase, String confirmPassPhrase, String backupKey, boolean bUseExistingEKMKey) {
	    MR_CTRL_LOCK_KEY_PARAMS lockKeyParams = null;
	    try {
		// Parameters go in this order: new pass phrase, confirmation, then the backup key only if
		// one is given. A failed operation returns null and its exception detail is dropped.
		ArrayList list = new ArrayList();
		list.add(newPassPhrase);
		list.add(confirmPassPhrase);
		if(backupKey != null)
		    list.add(backupKey);
		OperationDetails opDetails = new OperationDetails(18153728, list);
		lockKeyParams = (MR_CTRL_LOCK_KEY_PARAMS)adapter.createKey(opDetails, false, bUseExistingEKMKey);
	    }
	    catch (VKOperationFailedException e) {
		return null;
	    }

	    return lockKeyParams;
	}

	public void fireRekeyOperation(String currentPassPharse, String newPasshPhrase, String confirmPassPhrase, String backupKey, boolean bUseExistingEKMKey) throws VKOperationFailedException {
	    // Unlike key creation, failures here reach the caller.
	    adapter.rekeyController(currentPassPharse, newPasshPhrase, confirmPassPhrase, backupKey, bUseExistingEKMKey);
	}

	public void fireDestroyKeyOperation() {
	    adapter.destroyLockKey();
	}
	
	public String getControllerGeneratedPassPhrase() {
		return adapter.suggestPassPhrase();
	}
	
	public boolean isOnlyFDESupported() {
		return adapterProperties.getOnOffProperties_MR_CTRL_PROP().getUseFdeOnly();
	}
	
	public String getEncryptionMethodDesc() {
		String value = "";
		if(isOnlyFDESupported())
			value = Resource.getString("DESC_ENCR_METHOD_FDE", "FDE Only");
		else
			value = Resource.getString("DESC_ENCR_METHOD_FDE_AND_CTRL", "FDE and Controller-based");
		
		return value;
	}
	
	public Vector getFDEEncryptedDriveGroups() 
	{
	    Vector fdeEncrDGVector = new Vector();
	    ArrayHelper[] arrayHelpers = getArrays();
	    for (int i = 0; i < arrayHelpers.length; i++)
	    {
		if(arrayHelpers[i].isFDEEncrypted())
		    fdeEncrDGVector.add(arrayHelpers[i]);
	    }
	    return fdeEncrDGVector;
	}
	
	public boolean isPassPhraseUsed() {
		// A lock key binding of 2 or 3 counts as pass-phrase use.
		return ((getAdapterInfo().getLockKeyBinding() == 2) || (getAdapterInfo().getLockKeyBinding() == 3))?true:false;
	}
	
	public String getKeyIDForController(boolean bReserved)
	{
	    String keyID = adapter.getKeyIDForDevice(bReserved, 0xFFFF);
	    return keyID;
	}

	
	public Vector getSecuredArrays() 
	{
	    Vector arrayList = null;
	    // Null when there are no arrays. Otherwise one label per encrypted array, e.g. "Drive
	    // Group: 0,RAID 5".
	    if(arrayHelpers != null && arrayHelpers.length > 0) {
		arrayList = new Vector();
		StringBuffer strBuffer;
		for ( int i = 0; i < arrayHelpers.length; i++)
		{
		    if(arrayHelpers[i].isArrayEncrypted()) {
			strBuffer = new StringBuffer();
			strBuffer.append(Resource.getString("LABEL_DRIVE_GROUP","Drive Group:"));
			strBuffer.append(" " + arrayHelpers[i].getDeviceObject().getID());
			strBuffer.append(",");
			strBuffer.append(Resource.getString("RAID_TEXT","RAID"));
			strBuffer.append(" " + arrayHelpers[i].getRAIDLevel());
			arrayList.add(strBuffer.toString());
		    }
		}
	    }

	    return arrayList;
	}
	
	public void sortEnclosures(EnclosureHelper enclosureHelpers[])
	{
		// Sets each enclosure's phy number, then runs three stable bubble passes: by phy number,
		// by connector index and by daisy-chain position. The last pass decides and earlier ones
		// break ties, so the order is by position, then connector index, then phy number. The
		// result replaces encHelpers rather than the array passed in, and each helper learns its
		// index for sortPhysicalDrives.
		Vector tempArray = new Vector();
		for(int i=0; i<enclosureHelpers.length; i++)
		{
			EnclosureHelper encl = enclosureHelpers[i]; 
			tempArray.add(encl);
			setEnclosurePhyNum(encl);
		}
		for (int i = 0; i < tempArray.size(); i++)
		{
			for (int j = 0; j < (tempArray.size() - 1 - i); j++)
			{
				if (((EnclosureHelper)tempArray.get(j)).getPhyNum() > ((EnclosureHelper) tempArray.get(j + 1)).getPhyNum())
				{
					Collections.swap(tempArray, j, (j + 1));
				}
			}
		}
		for (int i = 0; i < tempArray.size(); i++)
		{
			for (int j = 0; j < (tempArray.size() - 1 - i); j++)
			{
				if(  ((EnclosureHelper)tempArray.get(j)).getEnclConnectorIndex() > ((EnclosureHelper)tempArray.get(j+1)).getEnclConnectorIndex())
				{
					Collections.swap(tempArray, j, (j+1));
				}
			}
		}
		for(int i=0; i<tempArray.size();i++)
		{
		    for(int j=0;j<(tempArray.size()-1-i);j++)
		    {
			if(((EnclosureHelper)tempArray.get(j)).getEnclosurePositionInDaisyChain() 
				> ((EnclosureHelper)tempArray.get(j+1)).getEnclosurePositionInDaisyChain())
			{
			    Collections.swap(tempArray,j, (j+1));
			}
		    }
		}
		encHelpers = new EnclosureHelper[tempArray.size()];
		for(int i=0;i<tempArray.size();i++)
		{
			encHelpers[i] = (EnclosureHelper)tempArray.get(i);
		}
		for(int i=0; i<encHelpers.length; i++)
		{
			encHelpers[i].setEnclIndexInSortedList(i);
		}
	}

	public void removePartnerEnclosure(EnclosureHelper encList[])
	{
		// For each enclosure with a partner (partner id not -1), a later entry whose device id
		// equals that partner is compared with it. The one with the lower connector index is kept,
		// or on a tie the one with the lower enclosure position. The kept entry records the
		// other's connector name, and the other is set to null in the passed array. Example: A on
		// connector 0 naming B, and B on connector 1: A stays with B's connector name and B is
		// dropped. Survivors are then compacted into encHelpers in their original order.
		int nonRemoveEncls = 0;
		int arrayLength = encList.length;

		for(int i=0; i< arrayLength; i++)
		{
			if(encList[i] == null)
				continue;
			short partnerEnclID = ((SASEnclosure)encList[i].getDeviceObject()).getInformation().getenclPartnerDeviceId();

			if(partnerEnclID == -1)
				continue;

			for(int j=i+1; j< arrayLength; j++)
			{
				if(encList[j] == null)
					continue;

				if(partnerEnclID == ((SASEnclosure)encList[j].getDeviceObject()).getInformation().getenclDeviceId())
				{
					if(encList[i].getConnectorIndex() == encList[j].getConnectorIndex())
					{
						if(encList[i].getEnclosureStatus().getenclPosition() < encList[j].getEnclosureStatus().getenclPosition())
						{
							encList[i].setPartnerConnectorName(encList[j].getConnectorname());
							encList[j] = null;
						}
						else if (encList[i].getEnclosureStatus().getenclPosition() > encList[j].getEnclosureStatus().getenclPosition())
						{
							encList[j].setPartnerConnectorName(encList[i].getConnectorname());
							encList[i] = null;
						}
						else
						{
							System.out.println("Code should never reach here!!");
							System.out.println("Both enclosures have the same connectorindex as well as same enclosure position.");
						}
					}

					else if(encList[i].getConnectorIndex() < encList[j].getConnectorIndex())
					{
						encList[i].setPartnerConnectorName(encList[j].getConnectorname());
						encList[j] = null;
					}
					else if(encList[i].getConnectorIndex() > encList[j].getConnectorIndex())
					{
						encList[j].setPartnerConnectorName(encList[i].getConnectorname());
						encList[i] = null;
					}

				}
			}
		}

		for(int i=0; i<arrayLength; i++)
		{
			if(encList[i] == null)
				continue;
			nonRemoveEncls++;
		}

		encHelpers = new EnclosureHelper[nonRemoveEncls];

		nonRemoveEncls = 0;
		for(int i=0; i< encList.length; i++)
		{
			if(encList[i] == null)
			    continue;
			encHelpers[nonRemoveEncls++] = encList[i];
		}
	}
	
	public PhysicalDriveHelper[] getForeignPhysicalDrivesInPowerSaveMode()
	{
	    ArrayList arrayList = new ArrayList();	    
		// Foreign drives that are powered down (power state 1) or disabled for removal. Returns
		// null rather than an empty array when there are none.
		if(pdHelpers == null || pdHelpers.length <= 0)
		{
			return null;
		}
		for(int i = 0; i < pdHelpers.length; i++)
		{
			SASPhysicalDrive sasPD = (SASPhysicalDrive) pdHelpers[i].getDeviceObject();
			MR_PD_INFO pdInfo = sasPD.getInformation();
			pdType_MR_PD_INFO pdState = pdInfo.getstate_MR_PD_INFO1().getpdType_MR_PD_INFO1();

			if ((pdInfo.getPowerState() == 1 || pdInfo.getdisabledForRemoval() == 1) && pdState.getisForeign() == 1)
			{
				arrayList.add(pdHelpers[i]);
			}
		}
		if(arrayList.size() > 0)
			return (PhysicalDriveHelper[]) arrayList.toArray(new PhysicalDriveHelper[arrayList.size()]);
		return null;
	}
	
	public boolean isDriveMixAllowed(byte driveType1, byte mediaType1, byte driveType2, byte mediaType2, boolean bDisplayDialog)
	{
		// Decides whether two drive/media type pairs may share a drive group, using three
		// controller mix flags. Early returns of true skip any dialog; a false result shows the
		// prepared message only when bDisplayDialog is set.
		boolean retValue = false;
		String strMessage = new String();
		int isMixedDrvAllowedInDg = 0;
		int isMixedDrvAllowedInDA = 0;
		int isSSDMixAllowedInDA = 0;
		isMixedDrvAllowedInDg = getAdapterInfo().getpdMixSupport_MR_CTRL_INFO().getallowMixSSDHDDInLD();
		isSSDMixAllowedInDA = getAdapterInfo().getpdMixSupport_MR_CTRL_INFO().getallowSSDMixInLD();
		isMixedDrvAllowedInDA = getAdapterInfo().getpdMixSupport_MR_CTRL_INFO().getallowMixInLD();
		// identical drives can always be mixed; IR controllers reject SAS/SATA mixing
		if((adapter.getAdapterType() == 2 || adapter.getAdapterType() == 3))
		{
			// Types 2 and 3: matching pairs pass at once. A mismatch only prepares the SAS/SATA
			// message, and the verdict still comes from the flag checks that follow.
			if(driveType2 == driveType1 && mediaType2 == mediaType1)
				return true;
			else
			{
				if(bDisplayDialog)
					strMessage = Resource.getString("MSG_SAS_SATA_MIX_NOT_ALLOWED","Configuration is not possible with SAS/SATA mixed drives. Please select same types of drive to add into this array.");
			}
		}
		else if(driveType2 == driveType1 && mediaType2 == mediaType1)
		{
			return true;
		}
		// SSD cannot be mixed with HDD
		  if(mediaType1 != mediaType2 && isMixedDrvAllowedInDg == 0)
		{
			// Different media are refused when allowMixSSDHDDInLD is 0.
			retValue = false;
			if(bDisplayDialog)
				strMessage = Resource.getString("MSG_UNSUPPROTED_MIX_OF_DRIVES","The drive group contains an unsupported mix of drives. You cannot mix") + " "+Resource.getString("TEXT_DRIVE_TYPE_SSD","SSD")+" "+Resource.getString("MSG_UNSUPPROTED_MIX_OF_DRIVES_TEXT1","drives with")+" "+Resource.getString("TEXT_DRIVE_TYPE_NON_SSD","non-SSD")+" "+Resource.getString("MSG_UNSUPPROTED_MIX_OF_DRIVES_TEXT2","drives.");
		}
		
		else if(isMixedDrvAllowedInDA == 0 && isSSDMixAllowedInDA == 0)
		{
			// With neither in-group mix flag set, only equal drive types pass. Example: same
			// media, different drive types, all flags 0 gives false with the SAS/SATA message.
			retValue = (driveType1 == driveType2)? true : false;
			if(! retValue)
				if(bDisplayDialog)
					strMessage = Resource.getString("MSG_SAS_SATA_MIX_NOT_ALLOWED","Configuration is not possible with SAS/SATA mixed drives. Please select same types of drive to add into this array.");
		}
		else if(isMixedDrvAllowedInDA == 0 &&  isSSDMixAllowedInDA != 0)
		{
			// With only SSD mixing allowed, differing media or a mediaType2 of 1 pass; equal media
			// other than 1 with different drive types fail.
			if(mediaType2 != mediaType1 || mediaType2 == 1)
				return true;
			if(driveType1 != driveType2 && mediaType1 == mediaType2 && mediaType2 != 1)
			{
				retValue = false;
				strMessage = Resource.getString("MSG_SAS_SATA_MIX_NOT_ALLOWED","Configuration is not possible with SAS/SATA mixed drives. Please select same types of drive to add into this array.");
			}
			else if(driveType1 != driveType2 && mediaType2 == 1 && mediaType1 != mediaType2)
			{
				retValue = false;
				strMessage = Resource.getString("MSG_UNSUPPROTED_MIX_OF_DRIVES","The drive group contains an unsupported mix of drives. You cannot mix") + " "+ Resource.getString("TEXT_DRIVE_TYPE_SSD_SAS","SSD(SAS)")+" "+Resource.getString("MSG_UNSUPPROTED_MIX_OF_DRIVES_TEXT1","drives with")+" "+Resource.getString("TEXT_DRIVE_TYPE_SSD_SATA","SSD(SATA)")+" "+Resource.getString("MSG_UNSUPPROTED_MIX_OF_DRIVES_TEXT2","drives.");
			}
			else
			{
				retValue = true;
			}
		}
		else if(isMixedDrvAllowedInDA != 0 && isSSDMixAllowedInDA == 0)
		{
			// With only general mixing allowed, differing media or a mediaType1 of 1 pass at once.
			if(mediaType2 != mediaType1 || mediaType1 == 1)
				return true;
			if(driveType1 != driveType2 && mediaType1 == mediaType2 && mediaType2 == 1)
			{
				retValue = false;
				strMessage = Resource.getString("MSG_SAS_SATA_MIX_NOT_ALLOWED","Configuration is not possible with SAS/SATA mixed drives. Please select same types of drive to add into this array.");
			}
			else if(driveType1 != driveType2 && mediaType2 != 1 && mediaType1 != mediaType2)
			{
				retValue = false;
				strMessage = Resource.getString("MSG_UNSUPPROTED_MIX_OF_DRIVES","The drive group contains an unsupported mix of drives. You cannot mix") + " "+ Resource.getString("TEXT_DRIVE_TYPE_SSD_SAS","SSD(SAS)")+" "+Resource.getString("MSG_UNSUPPROTED_MIX_OF_DRIVES_TEXT1","drives with")+" "+Resource.getString("TEXT_DRIVE_TYPE_SSD_SATA","SSD(SATA)")+" "+Resource.getString("MSG_UNSUPPROTED_MIX_OF_DRIVES_TEXT2","drives.");
			}
			else
			{
				retValue = true;
			}
		}
		else
			return true;

		if(bDisplayDialog)
		{
			if(!retValue)
				new CustomMsgBox(strMessage);
		}
		return retValue;
	}
	
	public boolean isDriveMixAllowed(SASPhysicalDrive pd1, SASPhysicalDrive pd2, boolean bDisplayDialog)
	{
	   boolean retVal= false;
	   // Two global hot spares in state 2 may always be mixed; any other pair goes by drive and
	   // media type.
	   if(pd1.getState() == 2 && pd2.getState() == 2 && (PhysicalDriveHelper.getHotspareType(pd1).equals("Global")) && (PhysicalDriveHelper.getHotspareType(pd2).equals("Global")))
	   {
		   retVal= true;
	   }
	   else
	   {
	   retVal = isDriveMixAllowed(pd1.getDriveType(), pd1.getMediatype(), pd2.getDriveType(), pd2.getMediatype(), bDisplayDialog);
	   }
		return retVal;
	}

	
	public PhysicalDriveHelper[] getUnconfiguredPhysicalDrives()
	{
		ArrayList<PhysicalDriveHelper> arrayList = new ArrayList<PhysicalDriveHelper>();
		if(pdHelpers != null)
		{
			for(short index = 0 ;index < pdHelpers.length; index++)
			{
				SASPhysicalDrive phyDev = (SASPhysicalDrive)pdHelpers[index].getDeviceObject();
				pdType_MR_PD_INFO state = phyDev.getInformation().getstate_MR_PD_INFO1().getpdType_MR_PD_INFO1();
				char temp=	phyDev.getInformation().getnotSupported();
				// Unconfigured means state 0, not foreign and not flagged unsupported. Drives for
				// which isOSDrive() is true are removed afterwards, walking backwards so that
				// removals do not shift the indices still to be visited. Returns null when none
				// remain.
				if(phyDev.getState() == 0 && state.getisForeign() != 1 && temp == 0)
				{
					arrayList.add(pdHelpers[index]);
				}
			}
			int size = arrayList.size();
			for(int i=size-1;i>=0;i--)
			{
				PhysicalDriveHelper pdHelper = arrayList.get(i);
				SASPhysicalDrive phyDev = (SASPhysicalDrive)pdHelper.getDeviceObject();
				if(phyDev.isOSDrive())
				{
					arrayList.remove(i);
				}
				
				
			}
			if(arrayList.size() > 0)
				return (PhysicalDriveHelper[]) arrayList.toArray(new PhysicalDriveHelper[arrayList.size()]);
		}
		return null;
	}

	
    public boolean treatRAID1EasRAID10()
    {
	// Adapter types 1 and 3 consult the manufacturing default; every other type, and a failure to
	// read the default, answers true.
	if(adapter.getAdapterType() == 3 || adapter.getAdapterType() == 1) {
	    try {
		if(adapter.getMFCDefaults().gettreatR1EAsR10() == 1)
		    return true;
		return false;
	    }catch(Exception ex) {
		ex.printStackTrace();
		return true;
	    }
	}else
	    return true;
    }

	public MR_PR_STATUS getPatrolReadStatus()
	{
		try {
			return adapter.getPatrolReadStatus();
		} catch (Exception e) 
		{
			System.out.println(" Get PR status failed");
		}
		return null;
	}

	
	public int getNoOfOnlinePds() 
	{
		PhysicalDriveHelper physicalDrives[] = getPhysicalDrives();
		int onLineCnt =0;
		for(PhysicalDriveHelper physicalDriveHelper : physicalDrives)
		{
			SASPhysicalDrive pd = (SASPhysicalDrive) physicalDriveHelper.getDeviceObject();
			pdType_MR_PD_INFO state = pd.getInformation().getstate_MR_PD_INFO1().getpdType_MR_PD_INFO1();
			// States 2 and 24 count as online, and foreign drives are excluded; getUsedCapacity
			// uses the same test.
			if((pd.getState() == 2 || pd.getState() == 24) && state.getisForeign() != 1)
			{
				onLineCnt++;
			}
		}
		return onLineCnt;
	}
	
	public boolean isEKMSupported() {
	    return getAdapterInfo().getadapterOperations_MR_CTRL_INFO().isSupportEKM();
	}
	
	public boolean isRebootRequiredToEnableEKM() {
	    return getAdapterInfo().getAdapterStatus_MR_CTRL_INFO().isLockKeyRebootRequired();
	}
	
	public boolean isEKMCPresent() {
	   boolean bResult;
	   try	{
		       // Here an EKM status of 16 means present, while isBAPresent checks for 1. Any
		       // failure answers false.
		       if(adapter.getBIOSData().getEKMStatus() == 16)
		       {
			   bResult = true;
		       }
		       else
		       {
			   bResult = false;
		       }
		   }
	   catch(Exception ex)
	   {
	       ex.printStackTrace();
	       bResult = false;
	   }
	   
	   return bResult;
	}

	public boolean isBAPresent() {
	   boolean bResult;
	   try	{
	       if(adapter.getBIOSData().getEKMStatus() == 1)
	       {
		   bResult = true;
	       }
	       else
	       {
		   bResult = false;
	       }
	   }
	   catch(Exception ex)
	   {
	       ex.printStackTrace();
	       bResult = false;
	   }
	   
	   return bResult;
	}

	/***
	 * Verify characters in FRU are alphanumeric, trim non-alpha numerics
	 * @param fruString
	 * @return formatted string
	 */
    private String formatFRUString(String fruString) {

        // extract only the bytes which are alpha-numeric [ONLY English]
        char[] buffer = fruString.toCharArray();
        // Copies characters up to the first non-alphanumeric one into an eight-character buffer;
        // the rest stays NUL. Example: "AB12-x" gives "AB12" followed by four NULs, which trim()
        // in getPropertyList removes.
        char[] validChars = new char[8];
        
        for(int i=0;i< buffer.length; i++) {

            char ch = buffer[i];
            
            if( ch >= 'a' && ch <= 'z')
                validChars[i] = ch;
            else if(ch >= 'A' && ch <= 'Z')
                validChars[i] = ch;
            else if(ch >= '0' && ch <= '9')
                validChars[i] = ch;
            else
                break;            
        }
        
        return new String(validChars);
        
    }

	/**
	 * Loads the image specified from a system resource.
	 *
	 * @param imagePath - path of the image resource to be loaded
	 * @return ImageIcon, or <code>null</code> if loading fails
	 */
	public ImageIcon getImageIcon(String imagePath)
	{
		
	    ImageIcon icon = null;
		
        try
        {
             // Loads the image from the system class path; any exception gives null.
             icon = new ImageIcon(Toolkit.getDefaultToolkit().getImage(ClassLoader.getSystemResource(imagePath)));
        }
        catch (Exception e)
        {
        	return null;
        }
        return icon;
	}

	
	public boolean isAnyPDtransitioning()
	{
		int size = pdHelpers.length ;
		for(int i=0;i<size;i++)
		{
			// Drives whose power state reads -1 are the ones reported here and by
			// getTransitioningPDs.
			if(pdHelpers[i].getInformation().getPowerState() == -1)
				return true;
		}	
		return false;
	}

	
	public  ArrayList<PhysicalDriveHelper> getTransitioningPDs()
	{
		int size = pdHelpers.length ;
		ArrayList<PhysicalDriveHelper> transitioningPdList = new  ArrayList<PhysicalDriveHelper>();		
		for(int i=0;i<size;i++)
		{
			if(pdHelpers[i].getInformation().getPowerState() == -1) 
				transitioningPdList.add(pdHelpers[i]);
		}	
		return transitioningPdList;
	}
	
	public PhysicalDriveHelper[] getUnconfiguredGoodSSDDrives()
	{
		// Unconfigured drives that are SSDs; returns null when there are none.
		// getUnconfGoodSSDList gives the same drives as a list, which may be empty.
		PhysicalDriveHelper[] pdHelpers = getUnconfiguredPhysicalDrives();
		ArrayList<PhysicalDriveHelper> list = new ArrayList<PhysicalDriveHelper>();
		if (pdHelpers != null)
		{
		    for(int i = 0; i < pdHelpers.length; i++)
			{
			    if(pdHelpers[i].isSSDDrive())
				list.add(pdHelpers[i]);
			}
		    if(list.size() > 0)
			return (PhysicalDriveHelper[]) list.toArray(new PhysicalDriveHelper[list.size()]);
		}
		return null;
	}
	/**
	 * Returns the list of SSCDs.
	 * @return the list of SSCDs.
	 */
	public LogicalDriveHelper[] getSSCDs()
	{
		LogicalDriveHelper[] sscdList = null;
		// Counts the SSCDs first, then fills an array of that size, so the result is an empty
		// array rather than null when there are none.
		int noOfLDs = ldHelpers.length;
		int noOfSSCDs = 0;
		for (int i = 0; i < noOfLDs; i++)
		{
			if (ldHelpers[i].isSSCD())
			{
				noOfSSCDs++;
			}
		}
		byte sscdIndex = 0;
		sscdList = new LogicalDriveHelper[noOfSSCDs];
		for (int i = 0; i < noOfLDs; i++)
		{
			if (ldHelpers[i].isSSCD())
			{
				sscdList[sscdIndex++] = ldHelpers[i];
			}
		}

		return sscdList;
	}
	
	/**
	 * Returns count of SSCDs.
	 * 
	 * @return count of SSCDs.
	 */
	public int getSSCDCount()
	{
		int count = 0;

		LogicalDriveHelper[] sscdList = getLogicalDrives();
		for (int i = 0; i < sscdList.length; i++)
		{
			if (sscdList[i].isSSCD())
				count++;
		}
		return count;
	}
	
	public boolean isBreakMirrorSupported() 
	{
		if(adapterInfo.getldOperations_MR_CTRL_INFO().getSupportBreakMirror() !=0)
		    return true;
		return false;
	}
	
	public long getMaxSSCSizeInBlocks() 
	{
		SASAdapter adapter1= (SASAdapter)getDeviceObject();
		// Each unit of the reported size counts as 2 * 1024 * 1024 = 2,097,152 blocks.
		return (adapter1.getInformation().getMaxSSCsize() * 2 * 1024 * 1024);
	}
	
	public long getCurrentSSCSizeInBlocks()
	{
		SASAdapter adapter1= (SASAdapter)getDeviceObject();
		return (adapter1.getInformation().getcurrentSSCsize() * 2 * 1024 * 1024);
	}
	
	public boolean isWindowsAndNotDell()
	{
		boolean retVal = true;
	
		// True when the server's OS name contains "windows" in any letter case and OEM_TYPE is not
		// 2561; the initial true is always overwritten.
		if((((SASServer)(adapter.parent())).getInformation().OperatingSystemName().toLowerCase().contains("windows")) && VivaldiStartupDialog.OEM_TYPE != 2561){
			retVal = true;
		} 
		else
			retVal = false;
		return retVal;
	}

	public boolean isViewOnlyMode() 
	{
		boolean retVal = false;
		// Access mode 1 counts as view-only.
		if((((SASServer)(adapter.parent())).getAccMode()) == 1)
			retVal = true;
		return retVal;
	}
	
	public boolean canVDsBeSpunDown()
	{
		boolean retVal = false;
		try {
			// Configured drives can spin down when power saving is supported and the default
			// policy is not -2, the value getPowerState shows as None. Any exception answers
			// false.
			if (isPowerSaveSupportedOnConfiguredDrives() && !(adapterProperties.getdefaultLdPSPolicy() == -2))
				retVal = true;
			}
		 catch(Exception ex) {
			return false;
		}
		return retVal;
	}
	public PhysicalDriveHelper[] getEKMSecuredLockedDrives() 
	{
    	int count = 0;
    	// This method and getLKMSecuredLockedDrives split the locked drives by
    	// isEKMSecuredLockedDrive. Each returns null rather than an empty array when its side is
    	// empty.
    	PhysicalDriveHelper lockedDrives[] = getLockedPhysicalDrives();
    	for (int i = 0; i < lockedDrives.length; i++)
    	{
    		if (lockedDrives[i].isEKMSecuredLockedDrive()) 
    		{
    			count++;
    		}
    	}
    	if (count > 0)
    	{
    		PhysicalDriveHelper[] helpers = new PhysicalDriveHelper[count];
    		int index = 0;
    		for (int i = 0; i < lockedDrives.length; i++) 
    		{
				if (lockedDrives[i].isEKMSecuredLockedDrive())
				{
					helpers[index++] = lockedDrives[i];
				}
    		}
    		return helpers;
    	}
    	return null;
	}

	public PhysicalDriveHelper[] getLKMSecuredLockedDrives()
	{
		int count = 0;
		PhysicalDriveHelper lockedDrives[] = getLockedPhysicalDrives();
		for (int i = 0; i < lockedDrives.length; i++)
		{
			if (!lockedDrives[i].isEKMSecuredLockedDrive()) 
			{
				count++;
			}
		}
		if (count > 0)
		{
			PhysicalDriveHelper[] helpers = new PhysicalDriveHelper[count];
			int index = 0;
			for (int i = 0; i < lockedDrives.length; i++) 
			{
				if (!lockedDrives[i].isEKMSecuredLockedDrive()) 
				{
					helpers[index++] = lockedDrives[i];
				}
			}
			return helpers;
		}
		return null;
	}
   
    public String getKeyManagementMode()
    {
		if (!isLockKeyAssigned())
		{
			return (Resource.getString("TEXT_NOT_APPLICABLE", "N/A"));
		}
    	SASAdapter adapter = (SASAdapter)getDeviceObject();
    	// A binding of 4 is shown as EKM; any other binding with an assigned key is shown as LKM.
    	if (adapter.getInformation().getLockKeyBinding() == 4)
    	{
    		return (Resource.getString("TEXT_EKM", "EKM"));
    	}
    	return (Resource.getString("TEXT_LKM", "LKM"));
    }
    
    public int getEnclosureCount()
    {
    	int encCount = 0;
    	EnclosureHelper encs[] = getEnclosures();
    	for(EnclosureHelper helper: encs)
    	{
    		// Counts enclosures that are not backplanes.
    		if(!helper.isBackplane())
    		{
    			encCount++;
    		}
    	}
    	return encCount;
    }
    
    public int getBackplaneCount()
    {
    	int backPlaneCount = 0;
    	EnclosureHelper encs[] = getEnclosures();
    	for (int i = 0; i < encs.length; i++)
    	{
    		// Backplanes are counted only when at least one drive is attached.
    		if(encs[i].isBackplane())
    		{
    			PhysicalDriveHelper[] pds = encs[i].getPhysicalDrives();
    			if (pds != null && pds.length > 0)
    				backPlaneCount++;
    		}
    	}
    	return backPlaneCount;
    }
    
    public long getTotalCapacity() 
    {
    	long totalCapacity = 0;
    	
    	PhysicalDriveHelper[] pds = getPhysicalDrives();
    	for (PhysicalDriveHelper helper : pds)
    	{
    	   SASPhysicalDrive pd = (SASPhysicalDrive)helper.getDeviceObject();
    	   // Sum of coerced sizes over all drives, in the unit the drive information reports.
    	   totalCapacity += pd.getInformation().getcoercedSize();
    	}
    	
    	
    	return totalCapacity;
    }

    public long getUsedCapacity() 
    {
    	long usedCapacity = 0;
    	PhysicalDriveHelper[] pds = getPhysicalDrives();
    	for (PhysicalDriveHelper helper : pds)
    	{
    	  SASPhysicalDrive pd = (SASPhysicalDrive)helper.getDeviceObject();
			pdType_MR_PD_INFO state = pd.getInformation().getstate_MR_PD_INFO1().getpdType_MR_PD_INFO1();
			if ((pd.getState() == 2 || pd.getState() == 24) && state.getisForeign() != 1) 
			{
				usedCapacity += pd.getInformation().getcoercedSize();
			}
    	}
    	return usedCapacity;
    }
    
    public void updateDashboardStatus() 
    {
    	boolean isMemoryOk = false;
    	boolean isBBUOk = false;
    	MR_BBU_FW_STATUS moduleStatus = null;
    	StringBuffer strBufferStatus = new StringBuffer();
    	// The controller is Optimal only with no uncorrectable memory errors, a healthy battery
    	// unit, no faulted enclosure, no drive in state 17, 16 or 1, and every logical drive in
    	// state 3. Anything else gives Needs attention.
    	if(adapterInfo.getmemUnCorrectableErrorCount() == 0)
    		isMemoryOk = true;
    	try 
    	{  
    		if(bbuHelper != null) {
    		moduleStatus = ((SASBatteryBackUp)bbuHelper.getDeviceObject()).getStatus().getMrbbufwStatus();
    		// A battery unit is healthy unless pack missing, voltage low or temperature high is
    		// set. With no unit the battery counts as healthy, and a failure to read the unit
    		// counts as unhealthy.
    		isBBUOk = !(moduleStatus.getpackMissing() | moduleStatus.getvoltageLow() | moduleStatus.gettemperatureHigh());
    		}  
    		else {
    			isBBUOk = true;
    		}
    	}
    	catch (Exception ex) 
    	{
    		System.out.println("could not get the BBU status in adapterhelper.");
    		ex.printStackTrace();
    	}
    	if(isMemoryOk && isBBUOk && isEnclosureOptimal() && isPDOptimal() && isVDOptimal())
    	{ 
    		m_isControllerOptimal = true;
    	    m_dashboardStatusString =   Resource.getString("STATUS_OPTIMAL","Optimal");
    		m_dashboardStatusIcon = Resource.getString("OPTIMAL_ICON", "Optimal.png");
    	}
    	else
    	{
    	    m_isControllerOptimal = false;
    	    m_dashboardStatusString =  Resource.getString("STATUS_NEEDS_ATTENTION","Needs attention");
    		m_dashboardStatusIcon = Resource.getString("NEEDS_ATTENTION_ICON", "NeedAtten.png");    		
    	}
    }
    
    public boolean isControllerOptimal()
    {
        return m_isControllerOptimal;
    }

    public boolean isPDOptimal() 
    {
    	PhysicalDriveHelper[] pds = getPhysicalDrives();
    	for (PhysicalDriveHelper helper : pds)
    	{
    	  SASPhysicalDrive pd = (SASPhysicalDrive)helper.getDeviceObject();
    	  if(pd.getState() == 17 || pd.getState() == 16 || pd.getState() == 1)
    	   return false;
    	}
    	return true;
    }


    public boolean isEnclosureOptimal()
    {
    	EnclosureHelper[] encs = getEnclosures();
    	for(EnclosureHelper encl : encs)
    	{
    		SL_ENCL_STATUS_T enclsa = encl.getEnclosureStatus();
    		if(enclsa != null)
    		{
    			MR_ENCL_INFO enclInfo = enclsa.getMR_ENCL_INFO();
    			// Enclosures without status or info are skipped; only a fault flag of 1 fails the
    			// check.
    			if(enclInfo != null && enclInfo.getisFault() == 1)
    				return false;
    		}
    	}
    	return true;
    }
    public boolean isVDOptimal()
    {
    	LogicalDriveHelper[] lds = getLogicalDrives();
    	for(LogicalDriveHelper ld : lds)
    	{
    		// An empty list passes; any logical drive not in state 3 fails.
    		if((ld.getLdParameters().getstate()) != 3)
    			return false;
    	}
    	return true;
    }
    public int getStatus()
    {
        return 0;
    }
    public void setStatus(int statusArg)
    {
        
    }
    public MR_DRV_DRIVER_VERSION getMrDrvDriverVersion()
    {
        // Fetched once with opcode 19 and cached. On failure this returns null, and the next call
        // fetches again.
        if(m_drvDriverVersion == null)
        	{
        	   OperationDetails aDetails = new OperationDetails(19,null);
        	   try {
		    adapter.fireOperation(aDetails);
		    m_drvDriverVersion = (MR_DRV_DRIVER_VERSION)aDetails.getParam();
		} catch (Exception e) {
		    e.printStackTrace();
		}
			return m_drvDriverVersion;
        	}
        else
        {
        	return m_drvDriverVersion;
        }
    }

    public boolean isSWRController()
    {
    	MR_DRV_DRIVER_VERSION drivVersion = getMrDrvDriverVersion();
    	char temp[] = drivVersion.getdriverName();
    	String driverName = new String(temp);
    	// Software RAID is recognised by the driver name containing one of three spellings.
    	if((driverName.contains("MegaSR")) || (driverName.contains("megaSR")) || (driverName.contains("megasr")))
    	{
    		return true;
    	}
    	
    	return false;
    }
    
    
	/**
	 * This function is used to assign the backplane identifier to the backplane
	 * 
	 *  
	 * */
	private void assignBackplaneID(EnclosureHelper encls[])
	{
		// Backplanes get the letters A to D in order of device id, but only when there are at
		// least two; a single backplane gets no letter.
		String identilist[] = {"A","B","C","D"};
		Vector tempArray = new Vector();
		for(int i=0;i<encls.length;i++)
		{
			if(encls[i].isBackplane())
				tempArray.add(encls[i]);
		}
		int backplanecnt = tempArray.size();
		
		if(backplanecnt > 1)
		{
			for (int i = 0; i < backplanecnt-1; i++) 
			{
				for (int j = 0; j < (backplanecnt - 1 - i); j++) 
				{
					if ((((EnclosureHelper)tempArray.get(j)).getDeviceID()) > (((EnclosureHelper)tempArray.get(j+1)).getDeviceID())) 
					{
						Collections.swap(tempArray, j, (j + 1));
					}
				}
			}
			for (int i = 0; i < backplanecnt; i++) 
			{
				EnclosureHelper backplane = (EnclosureHelper) tempArray.get(i);
				backplane.setBackplaneIdentifier(identilist[i]);
			}
		}
	}
	
	
	/**
	 * This function is used to set the phy number attribute of enclosure
	 *  
	 **/
	private void setEnclosurePhyNum(EnclosureHelper encl)
	{
		byte connectorList[] = ((SASEnclosure) encl.getDeviceObject()).getInformation().getpathInfo_MR_PD_INFO1().getconnectorIndex();
		byte connectorIndex = 0;
		// Uses the first connector index that is not -1, or -1 if both are, then takes the phy
		// identifier of the first phy connection with that index. If none matches, the phy number
		// is left as it was.
		if(connectorList[0] != -1)
		{
			connectorIndex = connectorList[0];
		}
		else if(connectorList[1] != -1)
		{
			connectorIndex = connectorList[1];
		}
		else
		{
			connectorIndex = -1;
		}

		MR_SAS_PHY_CONNECTIONS phyConnections = adapter.getPhyConnections();

		if (phyConnections != null) 
		{
			MR_SAS_PHY_CONNECTION[] phyConnection  = phyConnections.getphy();
			
			for (int i = 0; i < phyConnections.getcount(); i++)
			{
				if(phyConnection[i].getConnectorIndex() == connectorIndex)
				{
					encl.setPhyNum(phyConnection[i].getphyIdentifier());
	  				return;
				}
			}
		}
	}
	
	public int findunconfiguredAndOnlinePdCnt()
	{
		int driveCount=0;
		int listSize=0;
		if(pdHelpers != null)
			listSize = pdHelpers.length;
		for(int i=0;i < listSize;i++)
		{
			SASPhysicalDrive pd = (SASPhysicalDrive)pdHelpers[i].getDeviceObject();
			// Counts drives in states 0, 1 and 24.
			if(pd.getState() == 0
					|| pd.getState() ==  1
					|| pd.getState() ==  24)
			{
				driveCount++;
			}
		}	
		return driveCount;
	}
	
	public void ctrlDataRefresh()
	{
		// Refreshes the adapter and adapterInfo only; adapterProperties keeps the previous object
		// until getAdapterProperties runs.
		adapter.ctrlDataRefresh();
		adapterInfo = adapter.getInformation();
	}
	
	public PhysicalDriveHelper[] getSystemDrivesList()
	{
		ArrayList<PhysicalDriveHelper> arrayList = new ArrayList<PhysicalDriveHelper>();
		if(pdHelpers != null)
		{
			for(short index = 0 ;index < pdHelpers.length; index++)
			{
				SASPhysicalDrive phyDev = (SASPhysicalDrive)pdHelpers[index].getDeviceObject();
				pdType_MR_PD_INFO state = phyDev.getInformation().getstate_MR_PD_INFO1().getpdType_MR_PD_INFO1();
				char temp=	phyDev.getInformation().getnotSupported();
				// Same filtering as getUnconfiguredPhysicalDrives, but for drives in state 64.
				if(phyDev.getState() == 64 && state.getisForeign() != 1 && temp == 0)
				{
					arrayList.add(pdHelpers[index]);
				}
			}
			int size = arrayList.size();
			for(int i=size-1;i>=0;i--)
			{
				PhysicalDriveHelper pdHelper = arrayList.get(i);
				SASPhysicalDrive phyDev = (SASPhysicalDrive)pdHelper.getDeviceObject();
				if(phyDev.isOSDrive())
				{
					arrayList.remove(i);
				}
				
				
			}
			if(arrayList.size() > 0)
				return (PhysicalDriveHelper[]) arrayList.toArray(new PhysicalDriveHelper[arrayList.size()]);
		}
		return null;
		
	}
	
	public ADV_SYSTEM_INFO getAdvSysInfo()
	{
		// Opcode 60 fills the parameter with the system information, which is also printed.
		// Returns null on any failure.
		OperationDetails opdet = new OperationDetails(60,null);
		try {
			adapter.fireOperation(opdet);
			ADV_SYSTEM_INFO advInfo = (ADV_SYSTEM_INFO) opdet.getParam();
			System.out.println("Advance System Info:");
			System.out.println(Resource.zeroTrim(advInfo.getMemStr()));
			System.out.println(Resource.zeroTrim(advInfo.getOSStr()));
			System.out.println(Resource.zeroTrim(advInfo.getProcStr()));
			return advInfo;
		} catch (VKOperationFailedException vk)
		{
			System.out.println("vk.GetErrorCode() " + vk.GetErrorCode());
		} catch (Exception e) 
		{
			e.printStackTrace();
		}
		return null;
		
	}
	
	public ArrayList<CapacityHelper> getCapacityHelpers()
	{
		ArrayHelper arr[] = getArrays();
		ArrayList<CapacityHelper> helpers = new ArrayList<CapacityHelper>();
		ArrayList<CapacityHelper> cipList = new ArrayList<CapacityHelper>();
		for(int i=0;i<arr.length;i++)
		{
			// Concatenates each array's capacity helpers; the list received from each array is
			// cleared after it is copied.
			helpers = arr[i].getCapacityHelpers();
			
			for(int j=0; j< helpers.size(); j++)
			{
				cipList.add(helpers.get(j));
			}
			helpers.clear();

		}

		
		return cipList;
	}
	
	protected void initConstants()
	{
		MAX_LOGICAL_DRIVES  = (short) adapterInfo.getmaxLDs();
		MAX_ROW_SIZE = (short)adapterInfo.getmaxArms();
		// Types 2 and 3 use fixed limits: one logical drive per array, two arrays, and rows of at
		// least two drives.
		if(adapter.getAdapterType()==2 || adapter.getAdapterType() == 3) // for IR
		{
			MAX_LDS_PER_ARRAY = 1;
			MAX_ARRAYS = 2;
			MIN_ROW_SIZE = 2;
		}
		else
		{
			// A reported maxLDsPerArray of 0 is replaced by 16.
			MAX_LDS_PER_ARRAY = (short) adapterInfo.getmaxLDsPerArray() != 0? (short)adapterInfo.getmaxLDsPerArray():(short) 16;
			MAX_ARRAYS = (short) adapterInfo.getmaxArrays();
			MIN_ROW_SIZE = 1;
		} 
	}

	public MR_MFC_DEFAULTS getMFCDefaults() 
	{
	    try
	    {
		return adapter.getMFCDefaults();
	    }catch(Exception e) {
		e.printStackTrace();
		return null;
	    }
	}
	
    public String getPowerState() {
	// Maps the default policy to text. With max-with-cache support, 6 is its own option; without
	// it, 5 joins Auto and 6 joins Max. Any other value shows the text for an empty key followed
	// by the raw number.
	if(isSupportPSMaxWithCache()) {
	    switch (adapterProperties.getdefaultLdPSPolicy()) {
	       case -2:
		         return Resource.getString("DS_NONE","None");
	       case 1:
		         return Resource.getString("DS_AUTO","Auto");
	       case 2:
		         return Resource.getString("DS_MAX","Max");
	       case 6:
		         return Resource.getString("DS_MAX_NO_CACHE","Max without Cache");
	       default:
		          return Resource.getString("", "No power saving-0x0") + adapterProperties.getdefaultLdPSPolicy();
	    }
	}
	else {
	    switch (adapterProperties.getdefaultLdPSPolicy()) {
	       case -2:
		         return Resource.getString("DS_NONE","None");
	       case 5:
	       case 1:
		         return Resource.getString("DS_AUTO","Auto");
	       case 6:
	       case 2:
		         return Resource.getString("DS_MAX","Max");
	       default:
		          return Resource.getString("", "No power saving-0x0") + adapterProperties.getdefaultLdPSPolicy();
	    }
	}
    }
    public String getSpinDownTime() {
	// Minutes are shown as hours and minutes: 90 gives "1hrs 30mins", 120 gives "2hrs ", 45 gives
	// "45mins", and 0 gives "0".
	short spinDownTime_Minutes = adapterInfo.getproperties().getspinDownTime();
	if(spinDownTime_Minutes == 0 )
	   return "0";
	else {
	    int time = spinDownTime_Minutes;
	    int hours = 0;
	    int minutes = 0;
	    StringBuffer strBuffer = new StringBuffer("");
	    hours = time / 60;
	    minutes = time % 60;
	    if (hours != 0) {
		strBuffer.append(hours);
		strBuffer.append("hrs ");
	    }
	    if (minutes != 0) {
		strBuffer.append(minutes);
		strBuffer.append("mins");
	    }
	    return strBuffer.toString();
	}
    }

    public boolean isSupportPSMaxWithCache() {
	if ((adapterInfo.getldOperations_MR_CTRL_INFO()
		.getSupportPSMaxWithCache()) != 0) {
	    return true;
	}
	return false;
    }
	public boolean isPIEnabledOnController()
	{
		if(adapterInfo.getproperties().getOnOffProperties_MR_CTRL_PROP().getEnablePI() != 0)
			return true;

		return false;
	}

	public boolean isPIEnabledInMfc()
	{
		MR_MFC_DEFAULTS mfcDefaults =getMFCDefaults();
		// Unreadable manufacturing defaults answer true.
		if(mfcDefaults != null)
		{
			if( mfcDefaults.isPIEnabled())
				return true;
			else
				return false;
		}
		return true;

	}
	public boolean isPowerSaveSupportedOnConfiguredDrives() {
		if ((adapterInfo.getldOperations_MR_CTRL_INFO()
				.getSupportPowerSavings()) != 0) {
			return true;
		}
		return false;
	}

	public boolean isAnyReconInProgress()
	{
		int noOfArrays =  arrayHelpers.length;
		boolean isDriveReconInProgress=false;
		// The break leaves only the inner loop. The outer loop keeps scanning, but the result
		// cannot go back to false.
		for(short ii=0;ii< noOfArrays;ii++)
		{

			LogicalDriveHelper ldHelper[] = arrayHelpers[ii].getLogicalDriveHelpers();

			for(short k=0;k< ldHelper.length;k++)
			{
				if (((SASLogicalDrive) ldHelper[k].getDeviceObject()).getInformation().getprogInfo().getactive_MR_LD_PROGRESS1().getrecon())
				{
					isDriveReconInProgress = true;

					break;

				}

			}
		}
		return isDriveReconInProgress;
	}

	public ArrayList<LogicalDriveHelper> getOfflineWBSSCDlist() {
		ArrayList<LogicalDriveHelper> sscdListInWB = new ArrayList<LogicalDriveHelper>();
		LogicalDriveHelper[] sscdList = getSSCDs();		
		if (sscdList != null) 
		{	
			int noOfSSCDs = sscdList.length;
			for (int i = 0; i < noOfSSCDs; i++)
			{
				SASLogicalDrive ld = (SASLogicalDrive) sscdList[i].getDeviceObject();
				// Keeps SSCDs that are not in state 3 and have a nonzero write policy.
				if (ld.getInformation().getldConfig().getparams().getstate() != 3
						&& ld
						.getWritePolicy() != 0) {
					sscdListInWB.add(sscdList[i]);
				}
			}
		}
		return sscdListInWB;
	}

	public boolean isSSCEnabled() {
		return m_isSSCEnabled;
	}
	
	public ArrayList<LogicalDriveHelper> getNonSSCDsList() {
		ArrayList<LogicalDriveHelper> nonSSCDs = new ArrayList<LogicalDriveHelper>();	

		int noOfLDs = ldHelpers.length;
		for (int i = 0; i < noOfLDs; i++) {
			if (!ldHelpers[i].isSSCD()) {
				nonSSCDs.add(ldHelpers[i]);			
			}
		}
		return nonSSCDs;
	}

	public LogicalDriveHelper[] getCCCapableLogicalDrives()
	{
		ArrayList<LogicalDriveHelper> list = new ArrayList<LogicalDriveHelper>();
		if(ldHelpers != null)
		{
		    for(short index = 0 ;index < ldHelpers.length; index++)
			{
				// Logical drives with a nonzero PRL; the result is an empty array, not null, when
				// none match.
				if(ldHelpers[index].getLdParameters().getPRL() != 0)
				{
				    list.add(ldHelpers[index]);
				}
			} 
		}
		return (LogicalDriveHelper[]) list.toArray(new LogicalDriveHelper[list.size()]);
	}

	public byte[] getAssociatedLdIds() {
		return m_associatedLdIds;
	}
	
	/*
	 * Returns the assigned VDs which are SSC cacheable.
	 * objTypeCode 0: the list holds LogicalDriveHelpers, 1: the list holds VirtualDrives.
	 */
	
	public ArrayList getSSCCacheableLDList(ArrayList assignedVdFromOM,int objTypeCode)
	{
		short ldID=0;
		// Without an allowed-ops list, the result is empty.
		MR_LD_ALLOWED_OPS_LIST ldAllowedOpsList  =adapter.getLDAllowedOpsList();
		ArrayList sscAssignedVDs = new ArrayList();
		if(ldAllowedOpsList ==null)
		{
			return sscAssignedVDs;
		}
		int ldAlloedOps[] = ldAllowedOpsList.getMrLDAllowedOps();
		int noOfAssignedVds = assignedVdFromOM.size();
		for (int i=0; i<noOfAssignedVds; i++)
		{
			if(objTypeCode==0)
			{
				// The LD id indexes the allowed-ops array directly.
				SASLogicalDrive vd = (SASLogicalDrive) ((LogicalDriveHelper)assignedVdFromOM.get(i)).getDeviceObject();
				ldID = vd.getID();	
			}
			else if(objTypeCode==1)
			{
				VirtualDrive vd = (VirtualDrive)assignedVdFromOM.get(i);
				ldID = vd.getTargetId();
			}
			// An entry is kept when bit 14 of that LD's allowed operations is set, as read by
			// KernelConstants.getBitValue.
			if( KernelConstants.getBitValue(ldAlloedOps[ldID],14) != 0 )
			{
				sscAssignedVDs.add(assignedVdFromOM.get(i));
			}			
		}
		return sscAssignedVDs;		
	}

	public ArrayList<PhysicalDriveHelper> getUnconfGoodSSDList() {		
		
		PhysicalDriveHelper[] unconfigPdHelpers  = getUnconfiguredPhysicalDrives();
		ArrayList<PhysicalDriveHelper> list = new ArrayList<PhysicalDriveHelper>();
		if(unconfigPdHelpers != null && unconfigPdHelpers.length!=0)
		{
			for(int i = 0; i < unconfigPdHelpers.length; i++)
			{
				if(unconfigPdHelpers[i].isSSDDrive())
					list.add(unconfigPdHelpers[i]);
			}
		}
		return list;

	}
	
	public double getMinUnconfGoodSSDSizeInGB()
	{
		ArrayList<PhysicalDriveHelper> unconfiguredPDs = getUnconfGoodSSDList();
		int noOfPDs = unconfiguredPDs.size();
		double minSize = 0 ;
		double minSizeInGB = 0;
		if (noOfPDs > 0) {
			// Smallest coerced size among unconfigured SSDs, starting from the first; it stays 0
			// when there are none.
			minSize = unconfiguredPDs.get(0).getInformation().getcoercedSize();
			for (int i = 1; i < noOfPDs; i++) {
				double currentSize = unconfiguredPDs.get(i).getInformation().getcoercedSize();
				if (currentSize < minSize)
					minSize = currentSize;
			}
		}
		minSizeInGB = KernelConstants.getSizeInSpecifiedUnit(minSize, 999, 3);
		return minSizeInGB;
	}

}
