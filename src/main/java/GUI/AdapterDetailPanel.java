/*
 * Shows one storage controller's detail view and offers that controller's operations as menu
 * items. A single Properties tab lists the adapter helper's properties. populateOperationMenu
 * turns each operation code it receives into at most one menu item, and records the codes it
 * offered in enabledOperations; getEnabledOpers hands that list out. One menu action writes a
 * plain-text report to a chosen file: the system, controller, physical drive, logical drive and
 * event sections from the get...Info methods, aligned with NoOfTabsToBeAdded, and then the
 * controller's TTY log read in chunks. The constructor registers the panel as an observer of the
 * adapter helper, and canClose removes it again.
 */
package GUI;

import GUI.PremiumFeatures.PremiumFeaturesDialog;
import GUI.venus.configuration.advanced.AdvanceConfigEngine;
import GUI.venus.configuration.supersizedcache.SSCConfigurationSummaryPage;
import GUI.venus.configuration.supersizedcache.SSCDriveGroupCreationPage;
import GUI.venus.configuration.supersizedcache.SSCHolesUnconfigPdSelectionPage;
import GUI.venus.configuration.supersizedcache.SSCVirtualDiskCreationPage;
import GUI.venus.wizard.WizardController;
import GUI.venus.wizard.WizardNavigationException;

import GUIHelper.AdapterHelper;
import GUIHelper.LogicalDriveHelper;
import GUIHelper.PhysicalDriveHelper;
import GUIHelper.ServerObjectHelper;

import RalviNex.LibraryAPI.StoreLib.ADV_SYSTEM_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_DRV_DRIVER_VERSION;
import RalviNex.LibraryAPI.StoreLib.MR_EVT_CLASS_LOCALE;
import RalviNex.LibraryAPI.StoreLib.MR_EVT_LIST;
import RalviNex.LibraryAPI.StoreLib.MR_EVT_LOG_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_FLASH_COMP_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_MFC_DEFAULTS;
import RalviNex.LibraryAPI.StoreLib.MR_TIME_STAMP;
import RalviNex.LibraryAPI.StoreLib.MR_TTY_DATA;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASAdapter.SASAdapter;
import RalviNex.SASAdapter.SASBatteryBackUp;
import RalviNex.SASLogical.SASLogicalDrive;
import RalviNex.SASPhysical.SASPhysicalDrive;
import RalviNex.SASServer;

import Services.KernelConstants;

import Snapshot.CreateConcurrentPitDialog;
import Snapshot.ManageSnapshotSchedules;

import Utils.CustomMsgBox;
import Utils.CustomTabbedPane;
import Utils.Resource;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class AdapterDetailPanel extends DetailPanel
{
	/**
	 * Holds only the Properties tab, which the constructor adds. gotoTab and getTabIndex select
	 * and read tab indexes on this pane, so index 0 is the only tab this class itself creates.
	 */
	private CustomTabbedPane tabbedPane = new CustomTabbedPane();
	/**
	 * The constructor wraps this panel in a scroll pane. init empties it and fills it again, so
	 * anything else added to it is lost on the next init.
	 */
	private JPanel propertiesTab = new JPanel();
	/**
	 * Replaced on every init. The Go button's listener reads this field when it is clicked, not
	 * when it is built, so it always acts on the panel from the latest init.
	 */
	private OperationViewPanel opView;
	private AdapterHelper adapter;
	/**
	 * Built only the first time code 1129 is handled and reused after that. On later menu builds
	 * the same item is added again to the new menu, and only its enabled state is recalculated.
	 */
	private JMenuItem l_objSetPatrolReadMenuItem=null;
	private static String FRAME_TITLE=Resource.getString("NO_FOREIGN","No Foreign Config");
	/**
	 * Rebuilt from scratch each time code 1139 is handled. The create-snapshot listener reads this
	 * field when it is clicked, so a later rebuild changes the list that an earlier menu item
	 * passes to its dialog.
	 */
	private ArrayList<LogicalDriveHelper> m_sourceldHelpers=null;
	/**
	 * Read from the adapter helper once, in the constructor, and never refreshed. Codes 1139 and
	 * 1155 require it to be true before their snapshot items are shown.
	 */
	private boolean isWindowsServer;
	/**
	 * Also captured once in the constructor. When it is true, code 1139 adds no create-snapshot
	 * item. Code 1155 does not check it.
	 */
	private boolean viewOnly;
	/**
	 * Raw list of boxed Integer operation codes, appended by populateOperationMenu and never
	 * cleared by this class. Code 1100 is the only code checked with contains before it is
	 * appended; the other codes are appended each time their item is offered.
	 */
	private ArrayList enabledOperations =new ArrayList();
        private PremiumFeaturesDialog pfkDialog=null;

	/**
	 * Wires a detail view to one adapter helper. The steps run in order: base class set up,
	 * platform and view-only flags captured, Properties tab added, tab contents built by init, and
	 * finally the panel registered as an observer.
	 */
	public AdapterDetailPanel(AdapterHelper adapter, MainFrame frame)
	{
		super(adapter,frame);
		this.adapter = adapter;
		// Both flags are taken once here. A later change on the adapter helper does not reach the
		// snapshot menu codes until a new panel is built.
		this.isWindowsServer = this.adapter.isWindowsAndNotDell();
		this.viewOnly = this.adapter.isViewOnlyMode();

		// The tab title and its tooltip come from the same resource key, so both show the same
		// text.
		tabbedPane.addTab(Resource.getString("PROPERTY_TAB_TEXT", "Properties"),null,new JScrollPane(propertiesTab),Resource.getString("PROPERTY_TAB_TEXT", "Properties"));
		add(tabbedPane, BorderLayout.CENTER);

		// The layout must be set before init runs, because init adds the property panel with the
		// BorderLayout.NORTH constraint.
		propertiesTab.setLayout(new BorderLayout());
		init();
		// Registered last, once the panel is fully built. canClose is the matching deregistration,
		// so a panel that is dropped without canClose stays attached to the adapter helper.
		this.adapter.addObserver(this);
	}

	/**
	 * Clears the Properties tab and builds it again from the adapter helper's current property
	 * list. It also makes a new operation view and a Go button whose action runs that view's
	 * selected operation.
	 */
	public void init()
	{
		propertiesTab.removeAll();

    	ArrayList plist = adapter.getPropertyList();

    	// The column figure passed to PropertyViewPanel stays 40 for lists of up to 40 entries.
    	// Larger lists are rounded up to an even count: 41 entries give 42, 44 entries stay 44.
    	int cols = 40;

    	if(plist.size()>40)
    	{
	    	if(plist.size()%2==1)
	    		cols = plist.size()+1;
	    	else
	    		cols = plist.size();
    	}

    	// The property list is fetched a second time here. The panel therefore gets whatever
    	// getPropertyList returns now, while cols was worked out from the earlier call.
    	PropertyViewPanel propertyPanel = new PropertyViewPanel(adapter.getPropertyList(),cols);
    	propertiesTab.add(propertyPanel,BorderLayout.NORTH);

        opView = new OperationViewPanel(adapter);
        JPanel metaPanel = new JPanel();
        metaPanel.setLayout(new BorderLayout());
        metaPanel.add(opView,BorderLayout.CENTER);
        JPanel buttonPanel = new JPanel(new FlowLayout());
        // getResourceMnemonic returns the display text at index 0 and, when the array has two
        // elements, the mnemonic at index 1. Only the first character of that mnemonic is used.
        // The same pattern builds every menu item below.
        String []button = Resource.getResourceMnemonic(Resource.getString("BUTTON_OPERATION_GO", "Go"));
        JButton objbutton = new javax.swing.JButton(button[0]);
        objbutton.setToolTipText(Resource.getString("BUTTON_OPERATION_GO_DSC", "Go"));
        if (button.length == 2)
        {
            objbutton.setMnemonic(button[1].charAt(0));
        }
        // Scales a 120 by 30 base size, given for a 1024 by 768 screen, to the current screen with
        // integer division. A 1280 by 1024 screen gives 150 by 40.
        objbutton.setPreferredSize(new Dimension(120*MainFrame.SCREEN_SIZE.width/1024,30*MainFrame.SCREEN_SIZE.height/768));

        objbutton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
         	   // Runs whichever operation the current opView holds. The field is read at click
         	   // time, so the listener follows the newest view built by init.
         	   opView.invokeOperation();
            }
        });
        buttonPanel.add(objbutton);


	}

	/**
	 * Always allows the panel to close, after first detaching it from the adapter helper so no
	 * further updates reach it.
	 */
	public boolean canClose()
	{
		adapter.deleteObserver(this);
		return true;
	}

	public void gotoTab(int tindex)
	{
		tabbedPane.setSelectedIndex(tindex);
	}

	public int getTabIndex()
	{
		return tabbedPane.getSelectedIndex();
	}

	/**
	 * Returns the "Controller" sub menu of the given menu, or the last item checked when none matches.
	 */
	public JMenu getSubMenu(JMenu rootMenu)
	{
		// Walks the items in order and casts each one to JMenu, comparing the trimmed name with
		// "Controller". An empty root menu makes the loop skip, so the result is null.
		int numMenus = rootMenu.getItemCount();

		JMenu tmpMenu = null;

		for (int i=0;i<numMenus;i++)
		{
			tmpMenu = (JMenu)rootMenu.getItem(i);
			if (tmpMenu.getName().trim().equals("Controller"))
			{
				return tmpMenu;
			}
		}
		return tmpMenu;
	}

	/**
	 * populates the JMenu with the item for the given operation
	 */
	public void populateOperationMenu(JMenu menu,OperationDetails opdetails)
	{
		// A null menu makes the whole call a no-op, so nothing is added to enabledOperations
		// either.
		if (menu == null) {
			return;
        }

		// When the device object reports MR API incompatibility, no code gets an item and nothing
		// is recorded.
		if (((SASAdapter)adapter.getDeviceObject()).isMRApiIncompatible())
			return;

		JMenuItem menuItem = null;
		String []itemLabel = null;

		// Each case adds at most one item, or none when its conditions fail. Any code without a
		// case reaches default and is ignored. Most items carry their code as the action command
		// and an AdapterMenuListener, which uses that command to tell them apart.
		switch(opdetails.getOpcode())
		{

		 case 1100:
			  // isConfigAllowed returns a bit mask; only bit 0 is tested here. For example, a mask
			  // of 3 passes the test, while 2 fails it unless JBOD to UCG conversion is allowed.
			  int  opStatus=isConfigAllowed();
			  if((isConversionAllowedJBODtoUCG())||((opStatus & 1) == 1))
			  {
					 try
					 {
						 // A second gate: the advanced configuration engine must agree that a
						 // configuration can be created, unless conversion is allowed. Any
						 // exception from building or asking the engine is printed, and no item is
						 // added.
						 if((new AdvanceConfigEngine(adapter).canCreateConfig())||(isConversionAllowedJBODtoUCG()))
						 {
							 itemLabel = Resource.getResourceMnemonic(Resource.getString("OPERATION_CREATE_VD"));
							 menuItem = new javax.swing.JMenuItem(itemLabel[0]);
							 if (itemLabel.length == 2)
								 menuItem.setMnemonic(itemLabel[1].charAt(0));

							 menuItem.setActionCommand("1100");
							 menuItem.addActionListener(new AdapterMenuListener(adapter));
							  // The one code whose recording is protected by contains, so repeated
							  // menu builds record 1100 only once.
							  if(!enabledOperations.contains(1100))
				                  enabledOperations.add(1100);
							 menu.add(menuItem);
						 }
					 }
					 catch (Exception exce)
					 {
						 exce.printStackTrace();
					 }
			  }
			  break;
		 case 1115:
					 itemLabel = Resource.getResourceMnemonic(Resource.getString("MENU_FOREIGN_CONFIG", "Scan For Foreign Configuration"));
					 menuItem = new javax.swing.JMenuItem(itemLabel[0]);
					 if (itemLabel.length == 2)
						 menuItem.setMnemonic(itemLabel[1].charAt(0));
					 // The item is always built, but it reaches the menu and enabledOperations
					 // only when the controller info reports foreign configuration import as
					 // nonzero. The listener is attached even to an item that is not shown.
					 if(adapter.getAdapterInfo().getadapterOperations_MR_CTRL_INFO().getforeignConfigImport() != 0 )
					 {
						 enabledOperations.add(1115);
						 menu.add(menuItem);
					 }
					 menuItem.setActionCommand("1115");
					 menuItem.addActionListener(new AdapterMenuListener(adapter));

			 break;
		 case 1116:
			 itemLabel = Resource.getResourceMnemonic(Resource.getString("MENU_ADD_CONFIG", "Add Configuration from file"));
			 menuItem = new javax.swing.JMenuItem(itemLabel[0]);
			 // Fetches the label twice more for the mnemonic check instead of reusing itemLabel;
			 // the result is the same text. This item is always added and recorded, with no
			 // conditions.
			 if (Resource.getResourceMnemonic(Resource.getString("MENU_ADD_CONFIG", "Add Configuration from file")).length == 2)
				 menuItem.setMnemonic(Resource.getResourceMnemonic(Resource.getString("MENU_ADD_CONFIG", "Add Configuration from file"))[1].charAt(0));
			 menuItem.setActionCommand("1116");
				 menuItem.addActionListener(new AdapterMenuListener(adapter));
                        enabledOperations.add(1116);
			 menu.add(menuItem);

			 break;
		 case 1117:
				// save config is offered only when no drive is offline
				PhysicalDriveHelper []pdHelpers = adapter.getPhysicalDrives();
				boolean isoffline = false;
				// Stops at the first drive whose status is 20. A controller with no physical
				// drives leaves isoffline false, so the item is offered.
				for(int i = 0 ; i< pdHelpers.length ; i++ )
				{
					if( pdHelpers[i].getStatus() == 20  )
					{
						isoffline = true;
						break;
					}
				}
				if(isoffline==false)
				{

					itemLabel = Resource.getResourceMnemonic(Resource.getString("MENU_SAVE_CONFIG", "Save Configuration to file"));
					menuItem = new javax.swing.JMenuItem(itemLabel[0]);
					if (itemLabel.length == 2)
				 	menuItem.setMnemonic(itemLabel[1].charAt(0));
					menuItem.setActionCommand("1117");
					menuItem.addActionListener(new AdapterMenuListener(adapter));
		       // Recorded only when the item is actually added, so a controller with a status-20
		       // drive does not list 1117.
		       enabledOperations.add(1117);
					menu.add(menuItem);
				}


			 break;
		 case 1118:
			 itemLabel = Resource.getResourceMnemonic(Resource.getString("MENU_CLEAR_CONFIG", "Clear Configuration"));
			 menuItem = new javax.swing.JMenuItem(itemLabel[0]);
			 if (itemLabel.length == 2)
				 menuItem.setMnemonic(itemLabel[1].charAt(0));
			 menuItem.setActionCommand("1118");
			 menuItem.addActionListener(new AdapterMenuListener(adapter));
			 // Added and recorded on every call, with no capability or state check.
			 enabledOperations.add(1118);
			 menu.add(menuItem);
			 break;
		 case 1119:
			 itemLabel = Resource.getResourceMnemonic(Resource.getString("MENU_MANAGE_PRESERVED_CACHE", "Manage Preserved Cache"));
			 menuItem = new javax.swing.JMenuItem(itemLabel[0]);
			 if (itemLabel.length == 2)
				 menuItem.setMnemonic(itemLabel[1].charAt(0));
			 // Always added and recorded, but enabled only when getCacheIsPinned returns nonzero.
			 // A disabled item therefore still appears in enabledOperations.
			 menu.add(menuItem);
			 enabledOperations.add(1119);
			 menuItem.setEnabled(adapter.getAdapterInfo().getCacheIsPinned() != 0);
			 menuItem.setActionCommand("1119");
			 menuItem.addActionListener(new AdapterMenuListener(adapter));
			 break;

      case 1141:


           // Uses the same bit-0 check as code 1100, but with no JBOD exception. If the call
           // behind isConfigAllowed failed, the mask is 0 and no item is added.
           if (( isConfigAllowed() & 1) != 1) break;


          // Free space is the maximum minus what is in use. For example, a maximum of 100 and a
          // current size of 60 leave 40. If the minimum unconfigured-good SSD size is 50, the
          // check below stops here; if it is 32, the drive scan continues.
          short adpMaxSSC = adapter.getAdapterInfo().getMaxSSCsize();
          int adpFreeSSC = adpMaxSSC - adapter.getAdapterInfo().getcurrentSSCsize();
              if (adpMaxSSC == 0) break;
              if (adpFreeSSC <= 0) break;
              if (adpFreeSSC < adapter.getMinUnconfGoodSSDSizeInGB()) break;
              PhysicalDriveHelper[] l_objunconfigPDList = adapter.getUnconfiguredPhysicalDrives();

              if (l_objunconfigPDList == null || l_objunconfigPDList.length <= 0) break;

              // Adds one item for the first unconfigured drive that reports itself as an SSD. The
              // inner break ends the scan, not the switch. This item gets no action command and is
              // not recorded in enabledOperations; its own CreateSSCAction launches the wizard.
              for (int i = 0; i < l_objunconfigPDList.length; i++) {

                      if (!l_objunconfigPDList[i].isSSDDrive())
                          continue;
                      else {


                              itemLabel = Resource.getResourceMnemonic( Resource.getString("OPERATION_CREATE_SSCD","Create CacheCade\u2122"));
                              menuItem = new javax.swing.JMenuItem(itemLabel[0]);
                              if (itemLabel.length == 2)
                                  menuItem.setMnemonic(itemLabel[1].charAt(0));
                              menuItem.addActionListener(new CreateSSCAction());
                              menu.add(menuItem);
                              break;

                          }
                  }

        break;

		 case 1145:
                    itemLabel = Resource.getResourceMnemonic(Resource.getString("PFKEY_TITLE", "Activate Premium Feature"));
                     menuItem = new javax.swing.JMenuItem(itemLabel[0]);
                    // The item appears, enabled, and is recorded only when the controller info
                    // reports premium feature keys as supported. Its listener opens a new
                    // PremiumFeaturesDialog on each click.
                    if(adapter.getAdapterInfo().getadapterOperations_MR_CTRL_INFO().isPFKSupported()){
                         menuItem.setEnabled(true);
                        if (itemLabel.length == 2)
                        menuItem.setMnemonic(itemLabel[1].charAt(0));
                        menu.add(menuItem);
                        enabledOperations.add(1145);
                        menuItem.setActionCommand("1145");
                     menuItem.addActionListener(new java.awt.event.ActionListener() {
                          public void actionPerformed(java.awt.event.ActionEvent e)
                         {
                              System.out.println("inside mouse click");

                              new PremiumFeaturesDialog(adapter);

                         }
                     });
                 }
                 break;

         case 1160:
        	 MR_MFC_DEFAULTS mfcDefaults = adapter.getMFCDefaults();
    		// Skipped when the adapter is a software RAID controller, or when no MFC defaults
    		// could be fetched, which shows up here as null.
    		if (!adapter.isSWRController() && mfcDefaults != null)
    		{
    			itemLabel = Resource.getResourceMnemonic(Resource.getString("DS_MANAGE_POWER_SAVE_SETTINGS", "Manage Po(w)er Save Settings"));
    	        menuItem = new javax.swing.JMenuItem();
    	        menuItem.setText(itemLabel[0]);
    	        if (itemLabel.length == 2)
    	            menuItem.setMnemonic(itemLabel[1].charAt(0));
    	        menuItem.setActionCommand("1160");
    	        menuItem.addActionListener(new AdapterMenuListener(adapter));
    	        enabledOperations.add(1160);
    	        menu.add(menuItem);
    		}
            break;

            case 1164:

                // The cacheable list is computed before the checks. All four conditions must hold:
                // adapter type 1, SSC enabled, write-back supported, and at least one cacheable
                // logical drive. The mnemonic is read from index 1 without checking the array's
                // length.
                ArrayList sscLD=adapter.getSSCCacheableLDList(adapter.getNonSSCDsList() , 0);
                if(((SASAdapter)adapter.getDeviceObject()).getAdapterType() == 1 &&adapter.isSSCEnabled() && adapter.getAdapterInfo().getldOperations_MR_CTRL_INFO().isSupportSSCWriteBack() && sscLD.size()>0 ){
                    itemLabel = Resource.getResourceMnemonic(Resource.getString("OPERATION_MANAGE_SSD_CACHING", "(M)anage SSD Caching"));
                    menuItem = new javax.swing.JMenuItem(itemLabel[0]);
                    menuItem.setMnemonic(itemLabel[1].charAt(0));
                    menuItem.setEnabled(true);
                    enabledOperations.add(1164);
                    menuItem.setActionCommand("1164");
                    menuItem.addActionListener(new AdapterMenuListener(adapter));
                    menu.add(menuItem);
                }
                break;


			case 1120:
                // Two gates: security must be supported, and no lock key may be assigned yet.
                // Codes 1121 and 1122 need the opposite lock-key state, so a given menu build can
                // show this item or those two, never all three.
                if ( adapter.isSecuritySupported() ){
                    itemLabel = Resource.getResourceMnemonic(Resource.getString("BUTTON_ENABLE_ENCRYPTION", "Ena(b)le..." ));
                    menuItem = new javax.swing.JMenuItem(itemLabel[0]);
                    if (!adapter.isLockKeyAssigned()){
                        menuItem.setEnabled(true);
                        menuItem.setMnemonic(itemLabel[1].charAt(0));
                        menu.add(menuItem);
                        enabledOperations.add(1120);
                        menuItem.setActionCommand("1120");
                        menuItem.addActionListener(new AdapterMenuListener(adapter));
                    }
                }
                break;

            case 1121:
                    itemLabel = Resource.getResourceMnemonic(Resource.getString("BUTTON_DISABLE_ENCRYPTION", "(D)isable..." ));
                    menuItem = new javax.swing.JMenuItem(itemLabel[0]);
                    // Offered only once a lock key is assigned, the reverse of code 1120.
                    if (adapter.isLockKeyAssigned()){
                            menuItem.setEnabled(true);
                        menuItem.setMnemonic(itemLabel[1].charAt(0));
                        menuItem.setActionCommand("1121");
                        menuItem.addActionListener(new AdapterMenuListener(adapter));
                        enabledOperations.add(1121);
                        menu.add(menuItem);
                    }
                break;

            case 1122:
                   itemLabel = Resource.getResourceMnemonic(Resource.getString("BUTTON_CHANGE_PASSPHRASE", "Chan(g)e Security Settings..."));
                   // The item is only created once a lock key is assigned; otherwise itemLabel is
                   // fetched and left unused.
                   if (adapter.isLockKeyAssigned()){
                        menuItem = new javax.swing.JMenuItem(itemLabel[0]);
                        menuItem.setEnabled(true);
                        menuItem.setMnemonic(itemLabel[1].charAt(0));
                        menuItem.setActionCommand("1122");
                        menuItem.addActionListener(new AdapterMenuListener(adapter));
                        enabledOperations.add(1122);
                        menu.add(menuItem);
                   }
                break;

                case 1123:
                    itemLabel = Resource.getResourceMnemonic(Resource.getString("MENU_GRPROGRESS_TEXT",  "Show Progress"));
                    menuItem = new javax.swing.JMenuItem(itemLabel[0]);
                    if (itemLabel.length == 2)
                        menuItem.setMnemonic(itemLabel[1].charAt(0));
                    // Opens a progress dialog for the server helper from the inherited mainScreen
                    // reference. This item has no action command and is not recorded in
                    // enabledOperations.
                    menuItem.addActionListener(new ActionListener(){
                            public void actionPerformed(ActionEvent e)
                            {
                                new GroupShowProgressDialog(mainScreen.getServerHelper());
                            }
			});
                    menu.add(menuItem);
                    break;

                case 1129:
                    // Returns instead of breaking. As nothing follows the switch, the effect is
                    // the same: no patrol read item when the device object does not allow
                    // operation 15.
                    if (!((SASAdapter)adapter.getDeviceObject()).isOperationAllowed(15))
                        return;
                    if(l_objSetPatrolReadMenuItem == null)
                    {
                        itemLabel = Resource.getResourceMnemonic(Resource.getString("PR_SET_PROPERTIES", "(S)et Patrol Read Properties..."));
                        l_objSetPatrolReadMenuItem = new javax.swing.JMenuItem();
                        l_objSetPatrolReadMenuItem.setText(itemLabel[0]);
                        if (itemLabel.length == 2)
                            l_objSetPatrolReadMenuItem.setMnemonic(itemLabel[1].charAt(0));
                        l_objSetPatrolReadMenuItem.setActionCommand("1129");
                        l_objSetPatrolReadMenuItem.addActionListener(new AdapterMenuListener(adapter));
                    }

                    if(l_objSetPatrolReadMenuItem != null)
                    {
                        enabledOperations.add(1129);
                        menu.add(l_objSetPatrolReadMenuItem);
                    }
                    // disable the patrol read properties when no physical drive of the controller is online
                    if(l_objSetPatrolReadMenuItem != null && adapter.getNoOfOnlinePds()<=0 )
                        l_objSetPatrolReadMenuItem.setEnabled(false);
                    else if(l_objSetPatrolReadMenuItem != null) l_objSetPatrolReadMenuItem.setEnabled(true);

                break;

               case 1139:
               {

                     // The list is replaced before any check, so it holds the current snapshot
                     // sources even when no item is added. A drive qualifies when snapshot is
                     // enabled at exactly 1 and its state is nonzero.
                     m_sourceldHelpers=new ArrayList<LogicalDriveHelper> ();
                     LogicalDriveHelper[] logicalDrives=adapter.getLogicalDrives();
                      for (byte j = 0; j < logicalDrives.length; j++)
                      {

                          if (((SASLogicalDrive)logicalDrives[j].getDeviceObject()).getInformation().getldConfig().getparams().getSnapshotEnabled()== 1
                          	  && (((SASLogicalDrive)logicalDrives[j].getDeviceObject()).getInformation().getldConfig().getparams().getstate() != 0))
                          {
                              m_sourceldHelpers.add(logicalDrives[j]);
                          }
                      }



                 // Offered only when the panel is not view-only, the platform flag is set, at
                 // least one source drive qualified, and the controller supports snapshots. The
                 // dialog receives whatever m_sourceldHelpers holds when the item is clicked.
                 if(!viewOnly && isWindowsServer && (m_sourceldHelpers.size()>0) && adapter.getAdapterInfo().getadapterOperations_MR_CTRL_INFO().isSupportSnapshot())
                 {
                     itemLabel = Resource.getResourceMnemonic(Resource.getString("LDRIVE_OPERATION_CREATE_SNAPSHOT",
                         "(C)reate Snapshots"));
                     menuItem = new JMenuItem(itemLabel[0]);
                     if (itemLabel.length == 2)
                     {
                         menuItem.setMnemonic(itemLabel[1].charAt(0));
                     }
                     menu.add(menuItem);
                     menuItem.setEnabled(true);
                     menuItem.addActionListener(new ActionListener()
                     {
                         public void actionPerformed(ActionEvent e)
                         {
                             try
                             {
                                 new CreateConcurrentPitDialog(m_sourceldHelpers, adapter);
                             }
                             catch(Exception e1)
                             {
                                 e1.printStackTrace();
                             }
                        }
                     });
                 }
               }
                 break;
               case 1155:
                  {
                        // A local final list, unlike the field code 1139 uses. Each menu item
                        // keeps the list from the build that made it, and later builds do not
                        // change it.
                        final ArrayList<LogicalDriveHelper> sourceldHelpers=new ArrayList<LogicalDriveHelper> ();
                        LogicalDriveHelper[] logicalDrives=adapter.getLogicalDrives();
                        for (byte j = 0; j < logicalDrives.length; j++)
                        {

                            if ((((SASLogicalDrive)logicalDrives[j].getDeviceObject()).getInformation().getldConfig().getparams().getSnapshotEnabled()== 1)
                            		&& (((SASLogicalDrive)logicalDrives[j].getDeviceObject()).getInformation().getldConfig().getparams().getstate() != 0))
                            {
                                sourceldHelpers.add(logicalDrives[j]);
                            }
                         }
                     // Returns when no logical drive qualifies, so nothing is added or recorded
                     // for this code.
                     if(sourceldHelpers.size()==0)
                             return;
                     itemLabel = Resource.getResourceMnemonic(Resource.getString("ADAPTER_OPERATION_MANAGE_SNAPSHOT_SCHEDULES"));
                     menuItem = new JMenuItem(itemLabel[0]);
                     if (itemLabel.length == 2)
                     {
                         menuItem.setMnemonic(itemLabel[1].charAt(0));
                     }
                     // Only the menu insertion depends on the platform flag. Enabling the item and
                     // attaching its listener happen either way, and this code is never recorded
                     // in enabledOperations.
                     if(isWindowsServer) {
                     menu.add(menuItem);
                  }
                     menuItem.setEnabled(true);
                     menuItem.addActionListener(new ActionListener()
                     {
                         public void actionPerformed(ActionEvent e)
                         {
                             try
                             {
                                 new ManageSnapshotSchedules(sourceldHelpers, adapter);
                             }
                             catch(Exception e1)
                             {
                                 e1.printStackTrace();
                             }
                        }
                     });
                  }
                  break;
                case 1156:
                    // Offered only for adapter type 1. The listener below writes the full report
                    // and TTY log to a file that the user picks.
                    if(((SASAdapter)adapter.getDeviceObject()).getAdapterType() == 1)
                    {
                        itemLabel = Resource.getResourceMnemonic(Resource.getString("TTYLOG_OPERATION_DESC"));
                        menuItem = new javax.swing.JMenuItem(itemLabel[0]);
                        if (itemLabel.length == 2)
                            menuItem.setMnemonic(itemLabel[1].charAt(0));
                        menu.add(menuItem);
                        menuItem.setEnabled(true);
                        menuItem.addActionListener(new ActionListener()
                        {
                            public void actionPerformed(ActionEvent e)
                            {
                                FileOutputStream outputStream = null;
                                try
                                {
                                    JFileChooser fc = new JFileChooser();
                                    SASServer server =(SASServer)((ServerObjectHelper)adapter.getParent()).getDeviceObject();
                                    // The suggested file name is the server's host name plus
                                    // ".txt", placed in the process's current directory.
                                    String fname = new String(server.getInformation().getHostName()+ ".txt");
                                    fc.setCurrentDirectory(new File("."));
                                    fc.setSelectedFile(new File(fname));
                                    String filename =null;


                                    int val = fc.showSaveDialog(VivaldiStartupDialog.mainScreen);
                                    if(val == JFileChooser.APPROVE_OPTION)
                                    {
                                        File cfgFile = fc.getSelectedFile();
                                        if(cfgFile.exists())
                                        {
                                            // Declining to overwrite returns before the wait
                                            // cursor is set or the main screen is disabled, so
                                            // there is nothing to restore.
                                            if(!CustomMsgBox.
                                                confirm(Resource.getString("MSG_CONFIRM_CFG_FILE_OVERWRITE", "File already exists. Do you want to overwrite ?")))
                                                 return;
                                        }
                                        // offset is the read position in the TTY log, sent with
                                        // each getTtyData call and advanced by the bytes each
                                        // chunk returns. ttytype is passed through unchanged on
                                        // every request.
                                        int offset=0,ttytype =0x404;
                                        MR_TTY_DATA ttydata = null;
                                        ADV_SYSTEM_INFO advSysInfo = null;
                                        // The main screen shows a wait cursor and is disabled
                                        // while the file is written. Both the normal path and the
                                        // catch path undo this.
                                        VivaldiStartupDialog.mainScreen.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                                        VivaldiStartupDialog.mainScreen.setEnabled(false);
                                        outputStream = new FileOutputStream(cfgFile);
                                        // The sections are written in a fixed order, each
                                        // separated by two line breaks, before any TTY data. Each
                                        // get...Info method catches its own failures and returns a
                                        // partial section, so one failed section does not stop the
                                        // others.
                                        StringBuffer systeminfobuffer = getSystemInfo();
                                        systeminfobuffer.append("\n");
                                        systeminfobuffer.append("\n");
                                        systeminfobuffer.append(getCtrlInfo());
                                        systeminfobuffer.append("\n");
                                        systeminfobuffer.append("\n");
                                        systeminfobuffer.append(getPhysicalDriveInfo());
                                        systeminfobuffer.append("\n");
                                        systeminfobuffer.append("\n");
                                        systeminfobuffer.append(getLogicalDriveInfo());
                                        systeminfobuffer.append("\n");
                                        systeminfobuffer.append("\n");
                                        systeminfobuffer.append(getEventInfo());
                                          systeminfobuffer.append("\n");
                                        systeminfobuffer.append("\n");
                                        systeminfobuffer.append(Resource.getString("ONLINE_HISTORY","Online History"));
                                        systeminfobuffer.append("\n");
                                          systeminfobuffer.append("=================================");
                                        systeminfobuffer.append("\n");
                                          systeminfobuffer.append("\n");
                                           // String.getBytes with no argument encodes with the
                                           // platform default charset, so the report's encoding
                                           // follows the host.
                                           outputStream.write(systeminfobuffer.toString().getBytes());

                                        // read the TTY log chunk by chunk until a short chunk marks its end
                                        while(true)
                                        {
                                            // Worked example: chunks of 1016, 1016 and 400 bytes
                                            // are read at offsets 0, 1016 and 2032. The 400-byte
                                            // chunk is written and then ends the loop.
                                            ttydata =((SASAdapter)adapter.getDeviceObject()).getTtyData(ttytype,offset);
                                            try
                                            {
                                                // A failed write of one chunk is printed, and the
                                                // loop still moves on to the next chunk, so the file
                                                // can be missing a middle chunk.
                                                outputStream.write(ttydata.getdata());
                                            }
                                            catch(FileNotFoundException fe)
                                            {
                                                System.out.println("FileNotFoundException : " + fe);
                                            }
                                            catch(IOException ie)
                                            {
                                                System.out.println("IOException : " + ie);
                                            }

                                            if(ttydata.getactualByteCount()< 1016)
                                                break;
                                            else offset+=ttydata.getactualByteCount();
                                        }
                                        // The stream is set to null after closing so the catch
                                        // path below does not try to close it a second time.
                                        outputStream.close();
                                        outputStream =null;
                                        VivaldiStartupDialog.mainScreen.setCursor(Cursor.getDefaultCursor());
                                        VivaldiStartupDialog.mainScreen.setEnabled(true);
                                    }
                                }
                                catch(Exception e1)
                                {
                                    try
                                    {
                                        // If the failure came before the stream was opened,
                                        // outputStream is still null. The NullPointerException
                                        // from close is then swallowed by the inner catch, and the
                                        // cursor and screen are still restored.
                                        outputStream.close();
                                        outputStream =null;
                                    }
                                    catch(Exception e2){}
                                    if(VivaldiStartupDialog.mainScreen != null)
                                    {
                                        VivaldiStartupDialog.mainScreen.setCursor(Cursor.getDefaultCursor());
                                        VivaldiStartupDialog.mainScreen.setEnabled(true);
                                    }
                                   e1.printStackTrace();
                                }
                            }
                        });
                    }
                    break;
                    case 1157:




                             // Offered exactly when isConversionAllowedJBODtoUCG returns true, the
                             // same test that can also unlock code 1100.
                             if(isConversionAllowedJBODtoUCG())
                             {
                                         itemLabel = Resource.getResourceMnemonic(
                                               Resource.getString("MENU_MAKE_DRIVES_UCG", "Make Drive(s) Unconfigured Good"));
                                         menuItem = new javax.swing.JMenuItem(itemLabel[0]);
                                         if (itemLabel.length == 2)
                                         menuItem.setMnemonic(itemLabel[1].charAt(0));
                                         menuItem.setActionCommand("1157");
                                         menuItem.addActionListener(new AdapterMenuListener(adapter));
                                         enabledOperations.add(1157);
                                         menu.add(menuItem);

                             }
                             break;
   default:
   		break;
}
}

private int isConfigAllowed()
{
	// Sends operation 9 to the device object and reads back an Integer from its parameter. Any
	// exception, including a parameter that is not an Integer, gives 0, which clears every bit the
	// menu codes test.
	OperationDetails op = new OperationDetails(9,null);
	int result = 0;
	try
	{
		((SASAdapter)adapter.getDeviceObject()).fireConfigOperation(op);
		result = ((Integer)op.getParam()).intValue();
	}
	catch(Exception e){}
	return result;

}
// JBOD to UCG conversion is allowed iff JBOD support is enabled,
// fewer than 16 drives are online or unconfigured and there is at least one
// JBOD drive
private boolean isConversionAllowedJBODtoUCG()
{
	boolean isEnabled = false;

	// The JBOD property must be exactly 1. Any other value rejects conversion before any drive
	// counts are taken.
	if(adapter.getAdapterProperties().getOnOffProperties_MR_CTRL_PROP().getEnableJBOD()!=1)
	{
		return false;
	}

	int freePDcnt = adapter.findunconfiguredAndOnlinePdCnt();

	// A null system drive list counts as zero JBOD drives, so the method returns false.
	PhysicalDriveHelper[] jbodDev = adapter.getSystemDrivesList();
        int jbodDevCnt = 0;
        if(jbodDev != null)
          jbodDevCnt = jbodDev.length;
	// For example, 15 free or online drives with 2 JBOD drives allow conversion; 16 such drives,
	// or no JBOD drives, do not.
	if(freePDcnt<16 && jbodDevCnt >0)
	{
		isEnabled = true;
	}
		return isEnabled;

}



	public ArrayList getEnabledOpers()
	{
		System.out.println("inside adapetr getEnabledOpers");
		// Returns the field itself, not a copy, so callers see codes added by later menu builds
		// and share the same list.
		return enabledOperations;
	}


	/**
	 * Launches the SSC creation wizard for this panel's adapter. Each click builds a new
	 * controller, data map and configuration engine, so no wizard state carries over from one
	 * launch to the next.
	 */
	class CreateSSCAction implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
	    {
			try
			{
				WizardController wizardController = new WizardController();

				HashMap data = wizardController.getWizardData();

				// The pages read their inputs from this shared data map under the keys
				// "AdapterHelper" and "AdvanceConfigEngine".
				data.put("AdapterHelper", adapter);
				AdvanceConfigEngine  l_objAdvanceConfigEngineObj  = new AdvanceConfigEngine(adapter);
		   	 data.put("AdvanceConfigEngine", l_objAdvanceConfigEngineObj);
                                wizardController.addPage(SSCHolesUnconfigPdSelectionPage.class.getName(), "SSCHolesUnconfigPdSelectionPage" );
                                wizardController.addPage(SSCDriveGroupCreationPage.class.getName(), "SSCDriveGroupCreationPage" );
				wizardController.addPage(SSCVirtualDiskCreationPage.class.getName(), "SSCVirtualDiskCreationPage" );
				wizardController.addPage(SSCConfigurationSummaryPage.class.getName(), "SSCConfigurationSummaryPage");


				// The wizard starts at the drive group page. None of the transitions added here
				// leads into the holes selection page, though that page's own transitions are
				// registered.
				wizardController.setFirstPage("SSCDriveGroupCreationPage");

                                // Transitions are keyed by a source page and an integer. The same
                                // source page can branch to different pages on different integers,
                                // as the holes page does with 2 and 3.
                                wizardController.addPageTransition("SSCHolesUnconfigPdSelectionPage", 2, "SSCVirtualDiskCreationPage");
                                wizardController.addPageTransition("SSCHolesUnconfigPdSelectionPage", 3, "SSCDriveGroupCreationPage" );
                                wizardController.addPageTransition("SSCDriveGroupCreationPage", 0, "SSCVirtualDiskCreationPage");
				wizardController.addPageTransition("SSCVirtualDiskCreationPage", 0, "SSCConfigurationSummaryPage" );
				wizardController.launchWizard();
			}
			catch(WizardNavigationException wne)
			{
				wne.printStackTrace();
			}
			catch (Exception e2)
			{
				e2.printStackTrace();
			}
	    }
	}


       /**
        * Builds the system information section of the report.
	* @return system information
	*   */
       public StringBuffer getSystemInfo()
	{

		// The heading is followed by a rule line. Each field after it is a label, spaces from
		// NoOfTabsToBeAdded to pad the label to 20 characters, then the value.
		StringBuffer syscontents = new StringBuffer (Resource.getString("PRODUCT_INFO1", "MegaRAID Storage Manager"));
                    syscontents.append("\n");
                    syscontents.append("=================================");
                    syscontents.append("\n");
		try {
		    syscontents.append(Resource.getString("STRING_ADAPTER", "Adapter"));
		    syscontents.append("#"+((SASAdapter)adapter.getDeviceObject()).getCtrlID());
                    syscontents.append("\n");
		    syscontents.append("\n");

		    syscontents.append(Resource.getString("STR_DATE_TIME", "Date/Time:"));
                    syscontents.append(NoOfTabsToBeAdded(Resource.getString("STR_DATE_TIME", "Date/Time:"), 20));
                    MR_TIME_STAMP timeStamp = ((SASAdapter)adapter.getDeviceObject()).getCtrlTime ();
                    // Lowers the controller's month by one in place before formatting. The event
                    // section does the reverse, adding one to months from
                    // KernelConstants.getTimeStamp.
                    timeStamp.setmonth ((byte)(timeStamp.getmonth()-1));
		    syscontents.append(KernelConstants.getTimeText (timeStamp));
                    syscontents.append("\n");

		    ADV_SYSTEM_INFO advSysInfo = null;
		    // A failure here is swallowed, and advSysInfo stays null. The memory, OS version,
		    // driver name and processor values are then left blank, while their labels are still
		    // written.
		    try{ advSysInfo =adapter.getAdvSysInfo();}catch(Exception e3){}
		    syscontents.append(Resource.getString ("HOSTOS_TEXT", "Operating System:"));
		    syscontents.append(NoOfTabsToBeAdded(Resource.getString ("HOSTOS_TEXT", "Operating System:"), 20));
		    syscontents.append (((SASServer)((ServerObjectHelper)adapter.getParent()).getDeviceObject()).getInformation().OperatingSystemName());
		    syscontents.append("\n");

		    syscontents.append(Resource.getString("MEM_STR", "Physical Memory:"));
		    syscontents.append(NoOfTabsToBeAdded(Resource.getString("MEM_STR", "Physical Memory:"), 20));
		    if(advSysInfo!=null)
		    	syscontents.append(Resource.zeroTrim(advSysInfo.getMemStr()));
		    syscontents.append("\n");

		    syscontents.append(Resource.getString("OS_VER", "Operating Version:"));
		    syscontents.append(NoOfTabsToBeAdded(Resource.getString("OS_VER", "Operating Version:"), 20));
		    if(advSysInfo!=null)
		    	syscontents.append(Resource.zeroTrim(advSysInfo.getOSStr()));
		    syscontents.append("\n");


		    // Fetched with no null check. If the call returns null, reading the version throws,
		    // and the outer catch ends the section from that point.
		    MR_DRV_DRIVER_VERSION drvver =adapter.getMrDrvDriverVersion();

		    syscontents.append(Resource.getString("DRIVER_NAME", "Driver Name:"));
		    syscontents.append(NoOfTabsToBeAdded(Resource.getString("DRIVER_NAME", "Driver Name:"), 20));
		    if(advSysInfo!=null)
		    	syscontents.append(""+new String(drvver.getdriverName()).trim());
		    syscontents.append("\n");

		    syscontents.append(Resource.getString("DRIVER_VERSION", "Driver Version:"));
		    syscontents.append(NoOfTabsToBeAdded(Resource.getString("DRIVER_VERSION", "Driver Version:"), 20));
		    syscontents.append(""+new String(drvver.getdriverVersion()).trim());
		    syscontents.append("\n");

		    syscontents.append(Resource.getString("STR_PROCESSOR", "Processor:"));
		    syscontents.append(NoOfTabsToBeAdded(Resource.getString("STR_PROCESSOR", "Processor:"), 20));
		    if(advSysInfo!=null)
		    	syscontents.append(Resource.zeroTrim(advSysInfo.getProcStr()));
		    syscontents.append("\n");

		}
		catch(Exception e3) {
		}

		// Any exception above is swallowed, so the caller gets every line appended before the
		// failure.
		return syscontents;
	}

	 /**
	 * Function to get controller information
	 * @return controller information
	 */
	public StringBuffer getCtrlInfo()
	{
		// The heading wraps the product name, which zeroTrim tidies before it is inserted, in
		// localized text.
		StringBuffer ctrlinfo = new StringBuffer(Resource.getString("RAID_CTRL_TEXT", "RAID Controller"));
                   ctrlinfo.append(" " + Resource.zeroTrim(adapter.getAdapterInfo().getproductName())+ " ");
                   ctrlinfo.append(Resource.getString("INFO", "Information"));
                   ctrlinfo.append("\n");
                   ctrlinfo.append("==============================================");
                   ctrlinfo.append("\n");
		   ctrlinfo.append("\n");
		try {
                   // Adapter Information
                   ctrlinfo.append(Resource.getString("CTRL_NAME", "RAID Type:"));
                   ctrlinfo.append(NoOfTabsToBeAdded(Resource.getString("CTRL_NAME", "RAID Type:"), 20));
		   ctrlinfo.append(Resource.zeroTrim(adapter.getAdapterInfo().getproductName()));
		   ctrlinfo.append("\n");

                   ctrlinfo.append(Resource.getString("SLOT_ADDR", "Slot/Address:"));
                   ctrlinfo.append(NoOfTabsToBeAdded(Resource.getString("SLOT_ADDR", "Slot/Address:"), 20));
		   // Bus and device numbers from the PCI information are joined by a slash. The device
		   // number is cast to int before it is appended.
		   ctrlinfo.append((((SASAdapter)adapter.getDeviceObject()).getPciInformation().getbusNumber()+ "/"+ (int)((SASAdapter)adapter.getDeviceObject()).getPciInformation().getdeviceNumber()+""));
		   ctrlinfo.append("\n");

                   ctrlinfo.append(Resource.getString("HOST_INTR", "Host Intr:"));
                   ctrlinfo.append(NoOfTabsToBeAdded(Resource.getString("HOST_INTR", "Host Intr:"), 20));
                   int hostInterface = adapter.getAdapterInfo().gethostInterface_MR_CTRL_INFO().getHostType();
                   // Host types 1 to 4 have their own labels. Every other value uses the default
                   // lookup with "Unknown" as its fallback text.
                   switch(hostInterface)
                   {
		            case 1: ctrlinfo.append(Resource.getString("ADAPTER_TYPE_PCIX", "PCIX")); break;
		            case 2: ctrlinfo.append(Resource.getString("ADAPTER_TYPE_PCIE", "PCIE"));break;
		            case 3: ctrlinfo.append(Resource.getString("ADAPTER_TYPE_ISCSI", "iSCSI"));break;
		            case 4 : ctrlinfo.append(Resource.getString("ADAPTER_TYPE_SAS_3G", "SAS_3G"));break;
		            default: ctrlinfo.append(Resource.getString("ADAPTER_TYPE_ISCSI", "Unknown")) ;
                    }
		   ctrlinfo.append("\n");
		   // Device Interface
		    ctrlinfo.append(Resource.getString("DEV_INTR", "Device Intr:"));
                   ctrlinfo.append(NoOfTabsToBeAdded(Resource.getString("DEV_INTR", "Device Intr:"), 20));
		    // SAS 3G is tested first, so a controller reporting both flags is listed as 3G.
		    if(adapter.getAdapterInfo().getdeviceInterface_MR_CTRL_INFO().getSAS_3G()==1)
		    {
			         ctrlinfo.append("SAS 3G");
			     }

		    else if(adapter.getAdapterInfo().getdeviceInterface_MR_CTRL_INFO().getSAS_6G()==1) {
		             ctrlinfo.append("SAS 6G");
		 	}

                    else{  ctrlinfo.append(Resource.getString("ADAPTER_TYPE_ISCSI", "Unknown"));}
                   ctrlinfo.append("\n");
                   // Device Interface
                   ctrlinfo.append(Resource.getString("PORT_COUNT", "Port Count:"));
                   ctrlinfo.append(NoOfTabsToBeAdded(Resource.getString("PORT_COUNT", "Port Count:"), 20));
                   ctrlinfo.append ((adapter.getAdapterInfo().getdeviceInterface_MR_CTRL_INFO().getportCount()));
                   ctrlinfo.append("\n");

                   ctrlinfo.append(Resource.getString("SERIAL_NO", "Serial #"));
                   ctrlinfo.append(NoOfTabsToBeAdded(Resource.getString("SERIAL_NO", "Serial #"), 20));
                   ctrlinfo.append(Resource.zeroTrim(adapter.getAdapterInfo().getserialNo()));
                   ctrlinfo.append("\n");

                   ctrlinfo.append(Resource.getString("VER_BIOS", "BIOS Version:"));
                   ctrlinfo.append(NoOfTabsToBeAdded(Resource.getString("VER_BIOS", "BIOS Version:"), 20));
                   MR_FLASH_COMP_INFO [] controller =adapter.getAdapterInfo().getimageComponent_MR_CTRL_INFO();
		   // Bounds the version loops by both the array length and the reported component count,
		   // so no loop can index past the array.
		   int imagecount = Math.min(controller.length, adapter.getAdapterInfo().getimageComponentCount());
                   // Appends the version of every component named BIOS. Two such components would
                   // run their versions together on one line, and none leaves the value blank. The
                   // loops below work the same way for APP, PCLI, BCON, NVDT, BTBL and BOOT.
                   for(int i=0;i<imagecount;i++){
                   		if(Resource.zeroTrim(controller[i].getname()).equals("BIOS"))
                                        {
                                                ctrlinfo.append(Resource.zeroTrim(controller[i].getversion()));
                                        }
		    }
		   ctrlinfo.append("\n");

		   ctrlinfo.append(Resource.getString("VER_APP", "APP  Version:"));
		   ctrlinfo.append(NoOfTabsToBeAdded(Resource.getString("VER_APP", "APP  Version:"), 20));
		   for(int i=0;i<imagecount;i++){
				if(Resource.zeroTrim(controller[i].getname()).equals("APP"))
                                {
                                        ctrlinfo.append(Resource.zeroTrim(controller[i].getversion()));
                                }
                    }
		   ctrlinfo.append("\n");

		   ctrlinfo.append(Resource.getString("VER_PCLI", "PCLI Version:"));
                   ctrlinfo.append(NoOfTabsToBeAdded(Resource.getString("VER_PCLI", "PCLI Version:"), 20));
                   for(int i=0;i<imagecount;i++){
                   		if(Resource.zeroTrim(controller[i].getname()).equals("PCLI"))
                                        {
                                                ctrlinfo.append(Resource.zeroTrim(controller[i].getversion()));
                                        }
                   }
                   ctrlinfo.append("\n");

		     ctrlinfo.append(Resource.getString("VER_BCON", "BCON Version:"));
                   ctrlinfo.append(NoOfTabsToBeAdded(Resource.getString("VER_BCON", "BCON Version:"), 20));
                   for(int i=0;i<imagecount;i++){
                   		if(Resource.zeroTrim(controller[i].getname()).equals("BCON"))
                                        {
                                                ctrlinfo.append(Resource.zeroTrim(controller[i].getversion()));
                                        }
                    }
                   ctrlinfo.append("\n");

		    ctrlinfo.append(Resource.getString("VER_NVDATA", "NVDT Version:"));
                   ctrlinfo.append(NoOfTabsToBeAdded(Resource.getString("VER_NVDATA", "NVDT Version:"), 20));
                   for(int i=0;i<imagecount;i++){
                   		if(Resource.zeroTrim(controller[i].getname()).equals("NVDT"))
                                        {
                                                ctrlinfo.append(Resource.zeroTrim(controller[i].getversion()));
                                        }
                    }
                   ctrlinfo.append("\n");

		    ctrlinfo.append(Resource.getString("VER_BTBL", "BTBL Version:"));
                   ctrlinfo.append(NoOfTabsToBeAdded(Resource.getString("VER_BTBL", "BTBL Version:"), 20));
                   for(int i=0;i<imagecount;i++){
                   		if(Resource.zeroTrim(controller[i].getname()).equals("BTBL"))
                                        {
                                                ctrlinfo.append(Resource.zeroTrim(controller[i].getversion()));
                                        }
                    }
                   ctrlinfo.append("\n");

		    ctrlinfo.append(Resource.getString("VER_BOOT", "BOOT Version:"));
                   ctrlinfo.append(NoOfTabsToBeAdded(Resource.getString("VER_BOOT", "BOOT Version:"), 20));
                   for(int i=0;i<imagecount;i++){
                   		if(Resource.zeroTrim(controller[i].getname()).equals("BOOT"))
                                        {
                                                ctrlinfo.append(Resource.zeroTrim(controller[i].getversion()));
                                        }
                   }
                   ctrlinfo.append("\n");

		    ctrlinfo.append(Resource.getString("NVRAM_SIZE", "NVRAM Size:"));
                   ctrlinfo.append(NoOfTabsToBeAdded(Resource.getString("NVRAM_SIZE", "NVRAM Size:"), 20));
		    // Converts the raw NVRAM size with KernelConstants.getSizeInBlocks using 1 as its
		    // second argument, then formats it for display; memory and flash sizes below pass 2.
		    ctrlinfo.append(KernelConstants.getConvertedSize(KernelConstants.getSizeInBlocks(adapter.getAdapterInfo().getnvramSize(), 1)));
		   ctrlinfo.append("\n");

		    ctrlinfo.append(Resource.getString("SUPP_RAIDS", "RAID Level:"));
			ctrlinfo.append(NoOfTabsToBeAdded(Resource.getString("SUPP_RAIDS", "RAID Level:"), 20));
			// Each supported level is appended followed by a space. Level 00 is the exception: it
			// is listed when its unsupported flag is 0. For example, flags for 0, 1 and 5 set,
			// with the 00 flag clear, give "0 1 5 00 ".
			if(adapter.getAdapterInfo().getraidLevels_MR_CTRL_INFO().getraidLevel_0()!=0)
       		{ctrlinfo.append("0 ");}
			if(adapter.getAdapterInfo().getraidLevels_MR_CTRL_INFO().getraidLevel_1()!=0)
       		{ ctrlinfo.append("1 ");}
			if(adapter.getAdapterInfo().getraidLevels_MR_CTRL_INFO().getraidLevel_5()!=0)
       		{ ctrlinfo.append("5 ");}
			if(adapter.getAdapterInfo().getraidLevels_MR_CTRL_INFO().getraidLevel_6()!=0)
       		{ ctrlinfo.append("6 ");}
			if(adapter.getAdapterInfo().getraidLevels_MR_CTRL_INFO().getraidLevel_00_unsupported()==0)
       		{ ctrlinfo.append("00 ");}
			if(adapter.getAdapterInfo().getraidLevels_MR_CTRL_INFO().getraidLevel_10()!=0)
       		{ ctrlinfo.append("10 ");}
			if(adapter.getAdapterInfo().getraidLevels_MR_CTRL_INFO().getraidLevel_50()!=0)
       		{ ctrlinfo.append("50 ");}
			if(adapter.getAdapterInfo().getraidLevels_MR_CTRL_INFO().getraidLevel_60()!=0)
       		{ ctrlinfo.append("60 ");}
		   ctrlinfo.append("\n");

                // The label and value appear only when memory hardware is present, but the line
                // break follows either way, so a missing cache leaves an empty line.
                if(adapter.getAdapterInfo().gethwPresent_MR_CTRL_INFO().getmemory() != 0)
                {
			ctrlinfo.append(Resource.getString("CACHE_SIZE", "Cache Size:"));
			ctrlinfo.append(NoOfTabsToBeAdded(Resource.getString("CACHE_SIZE", "Cache Size:"), 20));
		ctrlinfo.append(KernelConstants.getConvertedSize(KernelConstants.getSizeInBlocks(adapter.getAdapterInfo().getmemorySize(), 2)));
                }
		   ctrlinfo.append("\n");

		  ctrlinfo.append(Resource.getString("FLASH_SIZE", "Flash Size:"));
          ctrlinfo.append(NoOfTabsToBeAdded(Resource.getString("FLASH_SIZE", "Flash Size:"), 20));
          // The Flash Size label is always written; the size is added only when flash hardware is
          // present.
          if(adapter.getAdapterInfo().gethwPresent_MR_CTRL_INFO().getflash() != 0)
          	ctrlinfo.append(KernelConstants.getConvertedSize(KernelConstants.getSizeInBlocks(adapter.getAdapterInfo().getflashSize(), 2)));
		   ctrlinfo.append("\n");


                   ctrlinfo.append(Resource.getString("RCV_ERROR", "RCV Error:"));
                   ctrlinfo.append(NoOfTabsToBeAdded(Resource.getString("RCV_ERROR", "RCV Error:"), 20));
                   ctrlinfo.append(adapter.getAdapterInfo().getmemCorrectableErrorCount());
                   ctrlinfo.append("\n");

                   ctrlinfo.append(Resource.getString("UN_RCV_ERROR", "Un-RCV Error:"));
                   ctrlinfo.append(NoOfTabsToBeAdded(Resource.getString("UN_RCV_ERROR", "Un-RCV Error:"), 20));
                   ctrlinfo.append(adapter.getAdapterInfo().getmemUnCorrectableErrorCount());
                   ctrlinfo.append("\n");

                   ctrlinfo.append(Resource.getString("CLUSTER_SUPPORT", "Support Cluster:"));
                   ctrlinfo.append(NoOfTabsToBeAdded(Resource.getString("CLUSTER_SUPPORT", "Support Cluster:"), 20));
		    if(adapter.getAdapterProperties().getclusterEnable()!=0)
					ctrlinfo.append(Resource.getString("PROPERTY_YES_TEXT", "Yes"));
			else  ctrlinfo.append(Resource.getString("PROPERTY_NO_TEXT", "No"));
		   ctrlinfo.append("\n");

                   ctrlinfo.append(Resource.getString("CLUSTER_MODE", "Cluster Mode:"));
                   ctrlinfo.append(NoOfTabsToBeAdded(Resource.getString("CLUSTER_MODE", "Cluster Mode:"), 20));
		    if(adapter.getAdapterInfo().getclusterActive()!=0)
					ctrlinfo.append(Resource.getString("ACTIVE_TEXT", "Active"));
			else	ctrlinfo.append(Resource.getString("INACTIVE_TEXT", "Inactive"));

		   ctrlinfo.append("\n");ctrlinfo.append("\n");

		   ctrlinfo.append(Resource.getString("TEXT_CTRL_PROP", "Controller Properties"));
		   ctrlinfo.append("\n");
		   ctrlinfo.append("-------------------------------------");
		   ctrlinfo.append("\n");


                    ctrlinfo.append(Resource.getString("REBUIL_DRATE_DSC","Rebuild Rate") );
                    ctrlinfo.append(NoOfTabsToBeAdded(Resource.getString("REBUIL_DRATE_DSC","Rebuild Rate"), 50));
                    // A value that is negative as a short is wrapped by adding 256, so a raw -56
                    // is shown as 200. Values that are already non-negative pass through
                    // unchanged.
                    int value = ((short)adapter.getAdapterProperties().getrebuildRate())>=0?(int)(adapter.getAdapterProperties().getrebuildRate()):(256+(short)(adapter.getAdapterProperties().getrebuildRate()));
                    ctrlinfo.append( ": " + ((short)value));
                    ctrlinfo.append("\n");

                    ctrlinfo.append(Resource.getString("PATROL_READ_RATE_DSC","Patrol Read Rate") );
                    ctrlinfo.append(NoOfTabsToBeAdded(Resource.getString("PATROL_READ_RATE_DSC","Patrol Read Rate"), 50));
                    ctrlinfo.append( ": " +(int)(adapter.getAdapterProperties().getpatrolReadRate()));
		    ctrlinfo.append("\n");

                    ctrlinfo.append(Resource.getString("BGI_TEXT","Back Ground Initialization(BGI) Rate") );
                    ctrlinfo.append(NoOfTabsToBeAdded(Resource.getString("BGI_TEXT","Back Ground Initialization(BGI) Rate"), 50));
                    ctrlinfo.append( ": " +(int)(adapter.getAdapterProperties().getbgiRate()));
		    ctrlinfo.append("\n");

                    ctrlinfo.append(Resource.getString("CC_TEXT","Consistency Check(CC) Rate") );
                    ctrlinfo.append(NoOfTabsToBeAdded(Resource.getString("CC_TEXT","Consistency Check(CC) Rate"), 50));
                    ctrlinfo.append( ": " +(int)(adapter.getAdapterProperties().getccRate()));
		    ctrlinfo.append("\n");


                    ctrlinfo.append(Resource.getString("RECON_RATE_DSC","Reconstruction Rate") );
                    ctrlinfo.append(NoOfTabsToBeAdded(Resource.getString("RECON_RATE_DSC","Reconstruction Rate"), 50));
                    ctrlinfo.append( ": " +(int)(adapter.getAdapterProperties().getreconRate()));
		    ctrlinfo.append("\n");

                    ctrlinfo.append(Resource.getString("MAX_SPINUP_COUNT","Maximum # of drives to spin up at one time") );
                    ctrlinfo.append(NoOfTabsToBeAdded(Resource.getString("MAX_SPINUP_COUNT","Maximum # of drives to spin up at one time"), 50));
                    ctrlinfo.append( ": " +(int)(adapter.getAdapterProperties().getspinupDriveCount()));
		    ctrlinfo.append("\n");

                    ctrlinfo.append(Resource.getString("DELAY_SPINUP_GRP","# of seconds to delay among spinup groups") );
                    ctrlinfo.append(NoOfTabsToBeAdded(Resource.getString("DELAY_SPINUP_GRP","# of seconds to delay among spinup groups"), 50));
                    ctrlinfo.append( ": " +(int)(adapter.getAdapterProperties().getspinupDelay()));
		    ctrlinfo.append("\n");

                    ctrlinfo.append(Resource.getString("PROPERTY_CLUSTERENABLE_TEXT","Cluster Enable") );
                    ctrlinfo.append(NoOfTabsToBeAdded(Resource.getString("PROPERTY_CLUSTERENABLE_TEXT","Cluster Enable"), 50));

		     if(adapter.getAdapterProperties().getclusterEnable()!=0)
                            ctrlinfo.append( ": " + Resource.getString("PROPERTY_YES_TEXT", "Yes"));
		     else ctrlinfo.append( ": " +Resource.getString("PROPERTY_NO_TEXT", "No"));
		    ctrlinfo.append("\n");

                    ctrlinfo.append(Resource.getString("COERC_MODE","Drive capacity coercion mode") );
                    ctrlinfo.append(NoOfTabsToBeAdded(Resource.getString("COERC_MODE","Drive capacity coercion mode"), 50));

		    // Coercion modes 0, 1 and 2 get labels. Any other value appends nothing, leaving the
		    // padded label without a colon.
		    switch (adapter.getAdapterProperties().getcoercionMode() ) {

										case 0  : ctrlinfo.append( ": " +Resource.getString("COER_MODE_NONE", "None"));	break;

										case 1  :ctrlinfo.append( ": " +Resource.getString("COER_MODE_128MB", "128 MB" ));break;

										case 2   : ctrlinfo.append( ": " +Resource.getString("COER_MODE_1GB", "1 GB"));break;

										}
		    ctrlinfo.append("\n");

		    ctrlinfo.append(Resource.getString("ALRM_EN","Alarm Enable") );
                    ctrlinfo.append(NoOfTabsToBeAdded(Resource.getString("ALRM_EN","Alarm Enable"), 50));
                    if(adapter.getAdapterProperties().getalarmEnable()!=0)
                            ctrlinfo.append( ": " + Resource.getString("PROPERTY_YES_TEXT", "Yes"));
		    else ctrlinfo.append( ": " + Resource.getString("PROPERTY_NO_TEXT", "No"));
		    ctrlinfo.append("\n");

		   ctrlinfo.append(Resource.getString("DISBLE_AURORBLD","Disable AutoRebuild") );
                    ctrlinfo.append(NoOfTabsToBeAdded(Resource.getString("DISBLE_AURORBLD","Disable AutoRebuild"), 50));
                    if(adapter.getAdapterProperties().getdisableAutoRebuild()!=0)
                            ctrlinfo.append( ": " + Resource.getString("PROPERTY_YES_TEXT", "Yes"));
					else ctrlinfo.append( ": " + Resource.getString("PROPERTY_NO_TEXT", "No"));
		   ctrlinfo.append("\n");


		   ctrlinfo.append(Resource.getString("BAT_DSBL_WARN","Disable Battery Warning") );
                   ctrlinfo.append(NoOfTabsToBeAdded(Resource.getString("BAT_DSBL_WARN","Disable Battery Warning"), 50));
                   if(adapter.getAdapterProperties().getdisableBatteryWarning()!=0)
                            ctrlinfo.append( ": " + Resource.getString("PROPERTY_YES_TEXT", "Yes"));
					else     ctrlinfo.append( ": " + Resource.getString("PROPERTY_NO_TEXT", "No"));
		   ctrlinfo.append("\n");

		   ctrlinfo.append(Resource.getString("REST_HSP","Restore Hotspare on Insertion") );
                    ctrlinfo.append(NoOfTabsToBeAdded(Resource.getString("REST_HSP","Restore Hotspare on Insertion"), 50));
                    if(adapter.getAdapterProperties().getrestoreHotSpareOnInsertion()!=0)
                            ctrlinfo.append( ": "+Resource.getString("PROPERTY_YES_TEXT", "Yes"));
					else      ctrlinfo.append( ": "+Resource.getString("PROPERTY_NO_TEXT", "No"));
		   ctrlinfo.append("\n");

		   ctrlinfo.append(Resource.getString("EXPOSE_DEV", "Expose Enclosure Devices"));
                    ctrlinfo.append(NoOfTabsToBeAdded(Resource.getString("EXPOSE_DEV","Expose Enclosure Devices"), 50));
                    if(adapter.getAdapterProperties().getexposeEnclosureDevices()!=0)
                      ctrlinfo.append( ": "+Resource.getString("PROPERTY_YES_TEXT", "Yes"));
					else ctrlinfo.append( ": "+Resource.getString("PROPERTY_NO_TEXT", "No"));
		   ctrlinfo.append("\n");


		   ctrlinfo.append("\n");

		   ctrlinfo.append(Resource.getString("BBU_PROP", "BBU Properties"));
		   ctrlinfo.append("\n");
		   ctrlinfo.append("-------------------------------------");
		   ctrlinfo.append("\n");
		   // check whether battery is present
		if( adapter.getBBU() != null )
              {
                   ctrlinfo.append(Resource.getString("BBU_TYPE","BBU Battery Type") );
                   ctrlinfo.append(NoOfTabsToBeAdded(Resource.getString("BBU_TYPE","BBU Battery Type"), 50));
		           ctrlinfo.append( ": " + adapter.getBBU().getBatteryType());
		           ctrlinfo.append("\n");


                   ctrlinfo.append(Resource.getString("BBU_VOLT","BBU Voltage") );
                   ctrlinfo.append(NoOfTabsToBeAdded(Resource.getString("BBU_VOLT","BBU Voltage"), 50));
		           ctrlinfo.append( ": " + (((SASBatteryBackUp)adapter.getBBU().getDeviceObject()).getInformation().getStatus().getvoltage())+" mV");
		           ctrlinfo.append("\n");

                    ctrlinfo.append(Resource.getString("BBU_CURRENT","BBU Current") );
                    ctrlinfo.append(NoOfTabsToBeAdded(Resource.getString("BBU_CURRENT","BBU Current"), 50));
		           ctrlinfo.append( ": " + (((SASBatteryBackUp)adapter.getBBU().getDeviceObject()).getInformation().getStatus().getcurrent())+" mA");
		           ctrlinfo.append("\n");

                   ctrlinfo.append(Resource.getString("BBU_TEMP","BBU Temperature") );
                   ctrlinfo.append(NoOfTabsToBeAdded(Resource.getString("BBU_TEMP","BBU Temperature"), 50));
		           ctrlinfo.append( ": " + (((SASBatteryBackUp)adapter.getBBU().getDeviceObject()).getInformation().getStatus().gettemperature())+" C");
		           ctrlinfo.append("\n");

                   ctrlinfo.append(Resource.getString("IBBU_REL_CHARGE","IBBU Relative State Of Charge") );
                   ctrlinfo.append(NoOfTabsToBeAdded(Resource.getString("IBBU_REL_CHARGE","IBBU Relative State Of Charge"), 50));
		           ctrlinfo.append( ": " +(((SASBatteryBackUp)adapter.getBBU().getDeviceObject()).getInformation().getCapacityInfo().getrelativeStateOfCharge())+" %");
		           ctrlinfo.append("\n");

                   ctrlinfo.append(Resource.getString("IBBU_CHARGE_CURR","IBBU Charging Current") );
                   ctrlinfo.append(NoOfTabsToBeAdded(Resource.getString("IBBU_CHARGE_CURR","IBBU Charging Current"), 50));
		           ctrlinfo.append( ": " + ((SASBatteryBackUp)adapter.getBBU().getDeviceObject()).getInformation().getStatus().getcurrent()+" mA");
		           ctrlinfo.append("\n");

                   ctrlinfo.append(Resource.getString("IBBU_ABSL_CHARGE","IBBU Absolute State Of Charge") );
                   ctrlinfo.append(NoOfTabsToBeAdded(Resource.getString("IBBU_ABSL_CHARGE","IBBU Absolute State Of Charge"), 50));
		           ctrlinfo.append( ": " +((SASBatteryBackUp)adapter.getBBU().getDeviceObject()).getInformation().getCapacityInfo().getabsoluteStateOfCharge()+" %");
		           ctrlinfo.append("\n");

		           ctrlinfo.append("\n");

                   ctrlinfo.append(Resource.getString("BBU_FW_STAT","BBU Firmware Status") );
		           ctrlinfo.append("\n");
		           ctrlinfo.append("-------------------------------------");
		           ctrlinfo.append("\n");
                   ctrlinfo.append(Resource.getString("VOLT_LOW","voltageLow") );
                   ctrlinfo.append(NoOfTabsToBeAdded(Resource.getString("VOLT_LOW","voltageLow"), 50));
                   // Each firmware status line tests one bit: 2, 4, 32, 64, 128 and 256. For
                   // example, a status of 66 sets bits 64 and 2, so voltageLow and
                   // learnCycleActive show Yes and the rest show No.
                   if((((SASBatteryBackUp)adapter.getBBU().getDeviceObject()).getInformation().getStatus().getfwStatus()&2)!=0)
                   		ctrlinfo.append( ": "+Resource.getString("PROPERTY_YES_TEXT", "Yes"));
					else      ctrlinfo.append( ": "+Resource.getString("PROPERTY_NO_TEXT", "No"));
		    		   ctrlinfo.append("\n");

                    ctrlinfo.append(Resource.getString("TEMP_HIGH","temperatureHigh") );
                    ctrlinfo.append(NoOfTabsToBeAdded(Resource.getString("TEMP_HIGH","temperatureHigh"), 50));
                    if((((SASBatteryBackUp)adapter.getBBU().getDeviceObject()).getInformation().getStatus().getfwStatus()&4)!=0)
					ctrlinfo.append( ": "+Resource.getString("PROPERTY_YES_TEXT", "Yes"));
					else      ctrlinfo.append( ": "+Resource.getString("PROPERTY_NO_TEXT", "No"));
                    ctrlinfo.append("\n");


		    ctrlinfo.append(Resource.getString("LRN_CYC_REQ","learnCycleRequested") );
                    ctrlinfo.append(NoOfTabsToBeAdded(Resource.getString("LRN_CYC_REQ","learnCycleRequested"), 50));
                    if((((SASBatteryBackUp)adapter.getBBU().getDeviceObject()).getInformation().getStatus().getfwStatus()&32)!=0)
					ctrlinfo.append( ": " +Resource.getString("PROPERTY_YES_TEXT", "Yes"));
					else      ctrlinfo.append( ": "+Resource.getString("PROPERTY_NO_TEXT", "No"));
                    ctrlinfo.append("\n");

		    ctrlinfo.append(Resource.getString("LRN_CYC_ACT","learnCycleActive") );
                    ctrlinfo.append(NoOfTabsToBeAdded(Resource.getString("LRN_CYC_ACT","learnCycleActive"), 50));
                    if((((SASBatteryBackUp)adapter.getBBU().getDeviceObject()).getInformation().getStatus().getfwStatus()&64)!=0)
					ctrlinfo.append( ": "+Resource.getString("PROPERTY_YES_TEXT", "Yes"));
					else ctrlinfo.append( ": "+Resource.getString("PROPERTY_NO_TEXT", "No"));
                    ctrlinfo.append("\n");

		   ctrlinfo.append(Resource.getString("LRN_CYC_FAIL","learnCycleFailed") );
                    ctrlinfo.append(NoOfTabsToBeAdded(Resource.getString("LRN_CYC_FAIL","learnCycleFailed"), 50));
                    if((((SASBatteryBackUp)adapter.getBBU().getDeviceObject()).getInformation().getStatus().getfwStatus()&128)!=0)
					ctrlinfo.append( ": "+Resource.getString("PROPERTY_YES_TEXT", "Yes"));
					else ctrlinfo.append( ": "+Resource.getString("PROPERTY_NO_TEXT", "No"));
                    ctrlinfo.append("\n");


		    ctrlinfo.append(Resource.getString("LRN_CYC_TMOUT","learnCycleTimeout") );
                    ctrlinfo.append(NoOfTabsToBeAdded(Resource.getString("LRN_CYC_TMOUT","learnCycleTimeout"), 50));
                    if((((SASBatteryBackUp)adapter.getBBU().getDeviceObject()).getInformation().getStatus().getfwStatus()&256)!=0)
					ctrlinfo.append( ": "+Resource.getString("PROPERTY_YES_TEXT", "Yes"));
					else ctrlinfo.append( ": "+Resource.getString("PROPERTY_NO_TEXT", "No"));
                    ctrlinfo.append("\n");





		   }

		}
		catch(Exception e3) {
		}

		// As in the other sections, a failure part way through returns the text built so far.
		return ctrlinfo;
	}

     public StringBuffer getPhysicalDriveInfo()
	 {
		// Each drive is written as a block of padded label lines, aligned to 50 characters, and
		// closed by a dashed rule and a blank line.
		StringBuffer pdInfoBuffer = new StringBuffer(Resource.getString("RAID_CTRL_TEXT_", "Device"));
                    pdInfoBuffer.append(Resource.getString("INFO", "Information"));
		    pdInfoBuffer.append("\n");
		    pdInfoBuffer.append("=================================");
		    pdInfoBuffer.append("\n");
		    pdInfoBuffer.append("\n");
		 try {

		    // enumerate the MR physical Drives
		    PhysicalDriveHelper []pdHelpers = adapter.getPhysicalDrives();
		    for(int i=0;i<pdHelpers.length;i++)
		    {
                        pdInfoBuffer.append(Resource.getString("DEV_NAME", "Device Name"));
                        pdInfoBuffer.append(NoOfTabsToBeAdded(Resource.getString("DEV_NAME", "Device Name"), 50));
		        pdInfoBuffer.append(": "+ ((SASPhysicalDrive)pdHelpers[i].getDeviceObject()).getVendorInfo());
                        pdInfoBuffer.append("\n");

                        pdInfoBuffer.append(Resource.getString("PROPERTY_PRODUCTID_TEXT", "Product Id"));
                        pdInfoBuffer.append(NoOfTabsToBeAdded(Resource.getString("PROPERTY_PRODUCTID_TEXT", "Product Id"), 50));
		        pdInfoBuffer.append(": "+ ((SASPhysicalDrive)pdHelpers[i].getDeviceObject()).getProductInfo());
                        pdInfoBuffer.append("\n");

                        pdInfoBuffer.append(Resource.getString("REV", "Rev"));
                        pdInfoBuffer.append(NoOfTabsToBeAdded(Resource.getString("REV", "Rev"), 50));
                        pdInfoBuffer.append(": "+ ((SASPhysicalDrive)pdHelpers[i].getDeviceObject()).getProductRevisionLevel());
                        pdInfoBuffer.append("\n");

                        pdInfoBuffer.append(Resource.getString("VENDOR_SPEC", "Vendor Specific"));
                        pdInfoBuffer.append(NoOfTabsToBeAdded(Resource.getString("VENDOR_SPEC", "Vendor Specific"), 50));
                        // Decodes the inquiry data bytes at offsets 36 to 67 with the default
                        // charset and trims them. A buffer shorter than 68 bytes throws, and the
                        // outer catch ends the whole section at this drive.
                        pdInfoBuffer.append(": "+new String(((SASPhysicalDrive)pdHelpers[i].getDeviceObject()).GetPDInquiryData(),36,32).trim());
                        pdInfoBuffer.append("\n");

                        pdInfoBuffer.append(Resource.getString("PROPERTY_DEVICETYPE_TEXT", "Device Type"));
                        pdInfoBuffer.append(NoOfTabsToBeAdded(Resource.getString("PROPERTY_DEVICETYPE_TEXT", "Device Type"), 50));
		        // Device types 5, 0 and 1 have labels. For any other type only the padded label
		        // appears, with no colon.
		        byte devtype = (byte)((SASPhysicalDrive)pdHelpers[i].getDeviceObject()).getInformation().getscsiDevType();
		        if(devtype == 5)
			       		pdInfoBuffer.append(": "+Resource.getString("DEV_CDROM_TEXT", "CDROM"));
		        else if (devtype == 0)
			        	pdInfoBuffer.append(": "+Resource.getString("DEV_DIRECT_TEXT", "Disk"));
		        else if (devtype == 1)
			        	pdInfoBuffer.append(": "+Resource.getString("DEV_TAPE_TEXT", "TAPE"));

		        pdInfoBuffer.append("\n");

		        pdInfoBuffer.append(Resource.getString("PROPERTY_DEVICEID_TEXT", "Device ID"));
                        pdInfoBuffer.append(NoOfTabsToBeAdded(Resource.getString("PROPERTY_DEVICEID_TEXT", "Device ID"), 50));
		        pdInfoBuffer.append(": ");
                        pdInfoBuffer.append(((SASPhysicalDrive)pdHelpers[i].getDeviceObject()).getDeviceId());
		        pdInfoBuffer.append("\n");

		        pdInfoBuffer.append(Resource.getString("SASADDR0", "SAS Address 0"));
                        pdInfoBuffer.append(NoOfTabsToBeAdded(Resource.getString("SASADDR0", "SAS Address 0"), 50));
  			// A non-empty address array prints its first entry as uppercase hex, so 255 shows as
  			// 0xFF. An empty array prints a single space.
  			if(((SASPhysicalDrive)pdHelpers[i].getDeviceObject()).getInformation().getpathInfo_MR_PD_INFO1().getsasAddr().length!=0)
			    	pdInfoBuffer.append(": 0x"+Long.toHexString(((SASPhysicalDrive)pdHelpers[i].getDeviceObject()).getInformation().getpathInfo_MR_PD_INFO1().getsasAddr()[0]).toUpperCase());
		    	else  pdInfoBuffer.append(" ");
		        pdInfoBuffer.append("\n");

		        pdInfoBuffer.append(Resource.getString("SASADDR1", "SAS Address 1"));
                        pdInfoBuffer.append(NoOfTabsToBeAdded(Resource.getString("SASADDR1", "SAS Address 1"), 50));
		        // The second address is guarded only by a non-empty array. An array holding a
		        // single entry throws here, and the outer catch stops the section.
		        if(((SASPhysicalDrive)pdHelpers[i].getDeviceObject()).getInformation().getpathInfo_MR_PD_INFO1().getsasAddr().length!=0)
			        	pdInfoBuffer.append(": 0x" +Long.toHexString(((SASPhysicalDrive)pdHelpers[i].getDeviceObject()).getInformation().getpathInfo_MR_PD_INFO1().getsasAddr()[1]).toUpperCase());
		        else pdInfoBuffer.append(" ");
		        pdInfoBuffer.append("\n");

		        pdInfoBuffer.append(Resource.getString("MED_ERR", "Media Error"));
                        pdInfoBuffer.append(NoOfTabsToBeAdded(Resource.getString("MED_ERR", "Media Error"), 50));
		        pdInfoBuffer.append(": ");
                        pdInfoBuffer.append(((SASPhysicalDrive)pdHelpers[i].getDeviceObject()).getInformation().getmediaErrCount());
		        pdInfoBuffer.append("\n");

		        pdInfoBuffer.append(Resource.getString("OTH_ERR", "Other Error"));
                        pdInfoBuffer.append(NoOfTabsToBeAdded(Resource.getString("OTH_ERR", "Other Error"), 50));
		        pdInfoBuffer.append(": ");
                        pdInfoBuffer.append(((SASPhysicalDrive)pdHelpers[i].getDeviceObject()).getInformation().getotherErrCount());
		        pdInfoBuffer.append("\n");

		        pdInfoBuffer.append(Resource.getString("PRED_FAIL", "PredictiveFail"));
                        pdInfoBuffer.append(NoOfTabsToBeAdded(Resource.getString("PRED_FAIL", "PredictiveFail"), 50));
		        pdInfoBuffer.append(": ");
                        pdInfoBuffer.append(((SASPhysicalDrive)pdHelpers[i].getDeviceObject()).getInformation().getpredFailCount());
		        pdInfoBuffer.append("\n");

		        pdInfoBuffer.append(Resource.getString("PROPERTY_FWSTATE_TEXT", "Firmware State"));
                        pdInfoBuffer.append(NoOfTabsToBeAdded(Resource.getString("PROPERTY_FWSTATE_TEXT", "Firmware State"), 50));
		        pdInfoBuffer.append(": ");
                        pdInfoBuffer.append((pdHelpers[i].getState()));
		        pdInfoBuffer.append("\n");

		        pdInfoBuffer.append(Resource.getString("PROPERTY_FAN_SPEED_TEXT", "Speed"));
                        pdInfoBuffer.append(NoOfTabsToBeAdded(Resource.getString("PROPERTY_FAN_SPEED_TEXT", "Speed"), 50));
		        pdInfoBuffer.append(": ");
                        pdInfoBuffer.append((pdHelpers[i].getDeviceLinkSpeed(((SASPhysicalDrive)pdHelpers[i].getDeviceObject()).getInformation().getdeviceSpeed())));
		        pdInfoBuffer.append("\n");

		        pdInfoBuffer.append(Resource.getString("DDFS", "DDF State"));
                        pdInfoBuffer.append(NoOfTabsToBeAdded(Resource.getString("DDFS", "DDF State"), 50));
		        pdInfoBuffer.append(": ");
                        pdInfoBuffer.append(pdHelpers[i].getPDDriveType());
		        pdInfoBuffer.append("\n");


		        pdInfoBuffer.append(Resource.getString("PRIM_DEF", "Primary Defect"));
                        pdInfoBuffer.append(NoOfTabsToBeAdded(Resource.getString("PRIM_DEF", "Primary Defect"), 50));
     			// Primary and grown defect counts are never queried; both lines always read NA.
     			pdInfoBuffer.append(": NA");
		        pdInfoBuffer.append("\n");

		        pdInfoBuffer.append(Resource.getString("GRO_DEF", "Grown Defect"));
                        pdInfoBuffer.append(NoOfTabsToBeAdded(Resource.getString("GRO_DEF", "Grown Defect"), 50));
			pdInfoBuffer.append(": NA");
		        pdInfoBuffer.append("\n");

		        pdInfoBuffer.append(Resource.getString("PROPERTY_RAWSIZE_TEXT", "Raw size"));
                        pdInfoBuffer.append(NoOfTabsToBeAdded(Resource.getString("PROPERTY_RAWSIZE_TEXT", "Raw size"), 50));
		        pdInfoBuffer.append(": ");
                        pdInfoBuffer.append(KernelConstants.getConvertedSize(((SASPhysicalDrive)pdHelpers[i].getDeviceObject()).getInformation().getrawSize()));
		        pdInfoBuffer.append("\n");

		        pdInfoBuffer.append(Resource.getString("PROPERTY_NON_COERCEDSIZE_TEXT", "Non-coerced size"));
                        pdInfoBuffer.append(NoOfTabsToBeAdded(Resource.getString("PROPERTY_NON_COERCEDSIZE_TEXT", "Non-coerced size"), 50));
		        pdInfoBuffer.append(": ");
                        pdInfoBuffer.append(KernelConstants.getConvertedSize(((SASPhysicalDrive)pdHelpers[i].getDeviceObject()).getInformation().getnonCoercedSize()));
		        pdInfoBuffer.append("\n");

		        pdInfoBuffer.append(Resource.getString("PROPERTY_COERCEDSIZE_TEXT", "Coerced size"));
                        pdInfoBuffer.append(NoOfTabsToBeAdded(Resource.getString("PROPERTY_COERCEDSIZE_TEXT", "Coerced size"), 50));
		        pdInfoBuffer.append(": ");
                        pdInfoBuffer.append(KernelConstants.getConvertedSize(((SASPhysicalDrive)pdHelpers[i].getDeviceObject()).getInformation().getcoercedSize()));
		        pdInfoBuffer.append("\n");


		        pdInfoBuffer.append(Resource.getString("ENC_IND", "Enclosure index"));
                        pdInfoBuffer.append(NoOfTabsToBeAdded(Resource.getString("ENC_IND", "Enclosure index"), 50));
		        pdInfoBuffer.append(": ");
                        pdInfoBuffer.append((int)((SASPhysicalDrive)pdHelpers[i].getDeviceObject()).getInformation().getenclIndex());
		        pdInfoBuffer.append("\n");


		        pdInfoBuffer.append(Resource.getString("PATH_C", "Path Count"));
                        pdInfoBuffer.append(NoOfTabsToBeAdded(Resource.getString("PATH_C", "Path Count"), 50));
		        pdInfoBuffer.append(": ");
                        pdInfoBuffer.append((int)((SASPhysicalDrive)pdHelpers[i].getDeviceObject()).getInformation().getpathInfo_MR_PD_INFO1().getcount());
		        pdInfoBuffer.append("\n");



		        pdInfoBuffer.append(Resource.getString("PROPERTY_SLOT_NUMBER", "Slot Number"));
                        pdInfoBuffer.append(NoOfTabsToBeAdded(Resource.getString("PROPERTY_SLOT_NUMBER", "Slot Number"), 50));
                        pdInfoBuffer.append(": ");
                        pdInfoBuffer.append((int)((SASPhysicalDrive)pdHelpers[i].getDeviceObject()).getInformation().getslotNumber());
                        pdInfoBuffer.append("\n");

		        pdInfoBuffer.append("\n");
		        pdInfoBuffer.append("-----------------------------------------------------------------");
		        pdInfoBuffer.append("\n");
				pdInfoBuffer.append("\n");

		       }



		    }
		    catch(Exception e3) {
		}
		    // Drives are reported in the order getPhysicalDrives returns them. An exception on one
		    // drive leaves the blocks of earlier drives in place.
		    return pdInfoBuffer;
	 }


     public StringBuffer getLogicalDriveInfo()
	 {

        StringBuffer ldInfoBuffer = new StringBuffer(Resource.getString("RAID_CTRL_TEXT_", "Logical Drive"));
		    ldInfoBuffer.append(" "+Resource.getString("INFO", "Information"));
		    ldInfoBuffer.append("\n");
           ldInfoBuffer.append("=================================");
           ldInfoBuffer.append("\n");
           ldInfoBuffer.append("\n");
		 try {
		       LogicalDriveHelper []logHelpers = adapter.getLogicalDrives();
		    ldInfoBuffer.append(Resource.getString("NUM_LDS", "# of Logical Drives"));
                    ldInfoBuffer.append(NoOfTabsToBeAdded(Resource.getString("NUM_LDS", "# of Logical Drives"), 50));
		       // The count comes first, followed by one block per logical drive, each closed by a
		       // dashed rule.
		       ldInfoBuffer.append(": "+ logHelpers.length);
		       ldInfoBuffer.append("\n");
		       ldInfoBuffer.append("\n");

		       for(int i=0;i<logHelpers.length;i++)
		    {
		        //Logical Drive#
                        ldInfoBuffer.append(Resource.getString("LD_TEXT", "Logical Drive# "));
                        ldInfoBuffer.append(NoOfTabsToBeAdded(Resource.getString("LD_TEXT", "Logical Drive# "), 50));
		        ldInfoBuffer.append(": " + ((SASLogicalDrive)(logHelpers[i].getDeviceObject())).getID());
		        ldInfoBuffer.append("\n");

		        //Target Id:
                        ldInfoBuffer.append(Resource.getString("LD_ID", "Target ID"));
                        ldInfoBuffer.append(NoOfTabsToBeAdded(Resource.getString("LD_ID", "Target ID"), 50));
		        // Logical drive number and target ID are both printed from getID, so the two lines
		        // always show the same value.
		        ldInfoBuffer.append(": " + ((SASLogicalDrive)(logHelpers[i].getDeviceObject())).getID());
		        ldInfoBuffer.append("\n");

                        ldInfoBuffer.append(Resource.getString("LD_SIZE", "Size"));
                        ldInfoBuffer.append(NoOfTabsToBeAdded(Resource.getString("LD_SIZE", "Size"), 50));
		        ldInfoBuffer.append(": "+ KernelConstants.getConvertedSize(((SASLogicalDrive)logHelpers[i].getDeviceObject()).getInformation().getsize()));
                        ldInfoBuffer.append("\n");


                        ldInfoBuffer.append(Resource.getString("LD_NAME", "Logical Drive name"));
                        ldInfoBuffer.append(NoOfTabsToBeAdded(Resource.getString("LD_NAME", "Logical Drive name"), 50));
		        ldInfoBuffer.append(": "+(((SASLogicalDrive)logHelpers[i].getDeviceObject()).getName()));
                        ldInfoBuffer.append("\n");

                        ldInfoBuffer.append(Resource.getString("DEF_RD_POLICY", "Default Read Policy"));
                        ldInfoBuffer.append(NoOfTabsToBeAdded(Resource.getString("DEF_RD_POLICY", "Default Read Policy"), 50));
               		int readPolicy = (((SASLogicalDrive)logHelpers[i].getDeviceObject()).getReadPolicy());
              		// Read policy codes 4 and 12 both map to Read Ahead Always; every other code
              		// is reported as No Read Ahead.
              		switch (readPolicy)
		        {
		        		case 4  : ldInfoBuffer.append(": " +Resource.getString("READ_AHEAD_ALWAYS", "Read Ahead Always" ));break;
                        case 12    : ldInfoBuffer.append(": " +Resource.getString("READ_AHEAD_ALWAYS", "Read Ahead Always" ));break;
		        		default   : ldInfoBuffer.append(": " +Resource.getString("READ_AHEAD_NONE", "No Read Ahead"));break;
		        	}
                        ldInfoBuffer.append("\n");

                        ldInfoBuffer.append(Resource.getString("PROPERTY_DEFWRITEPOLICY_TEXT", "Default Write Policy"));
                        ldInfoBuffer.append(NoOfTabsToBeAdded(Resource.getString("PROPERTY_DEFWRITEPOLICY_TEXT", "Default Write Policy"), 50));
		        int writePolicy = ((SASLogicalDrive)logHelpers[i].getDeviceObject()).getDefaultWritePolicy();
			    // Default write policy codes 0, 1, 2 and 17 have labels. Any other code prints
			    // only a colon.
			    switch (writePolicy)
		        {
                case 0 : ldInfoBuffer.append(": " +Resource.getString("WRITEPOLICY_WRITE_THROUGH", "Write Through"));break;
               	case 1    : ldInfoBuffer.append(": " +Resource.getString("WRITEPOLICY_WRITE_BACK_WITH_BBU", "Write Back with BBU"));break;
               	case 2      : ldInfoBuffer.append(": " +Resource.getString("WRITEPOLICY_WRITE_ADAPTIVE", "Write Adaptive"));break;
               	case 17      :  ldInfoBuffer.append(": " +Resource.getString("WRITEPOLICY_ALWAYS_WRITE_BACK"));break;
               	default: ldInfoBuffer.append(": ");break;
		        }
                        ldInfoBuffer.append("\n");


                        ldInfoBuffer.append(Resource.getString("DEF_CH_POLICY", "Default Cache Policy"));
                        ldInfoBuffer.append(NoOfTabsToBeAdded(Resource.getString("DEF_CH_POLICY", "Default Cache Policy"), 50));
		        writePolicy = (((SASLogicalDrive)logHelpers[i].getDeviceObject()).getIOCachePolicy());
		        // The IO cache policy has labels for 0 and 96 only. Any other value prints only a
		        // colon.
		        switch (writePolicy)
		        {
		        		case 0  : ldInfoBuffer.append(": " +Resource.getString("IOPOLICY_DIRECT", "Direct IO"));break;
		        		case 96: ldInfoBuffer.append(": " +Resource.getString("IOPOLICY_CACHED", "Cached IO"));break;
		        		default: ldInfoBuffer.append(": ");break;
		        }
                        ldInfoBuffer.append("\n");

                        ldInfoBuffer.append(Resource.getString("CURR_RD_POLICY=", "Current Read Policy"));
                        ldInfoBuffer.append(NoOfTabsToBeAdded(Resource.getString("CURR_RD_POLICY=", "Current Read Policy"), 50));
		        readPolicy = (((SASLogicalDrive)logHelpers[i].getDeviceObject()).getReadPolicy());
		        switch (readPolicy)
		        {
		        		case 4  : ldInfoBuffer.append(": " +Resource.getString("READ_AHEAD_ALWAYS", "Read Ahead Always" ));break;
                        case 12    : ldInfoBuffer.append(": " +Resource.getString("READ_AHEAD_ALWAYS", "Read Ahead Always" ));break;
		        		default   : ldInfoBuffer.append(": " +Resource.getString("READ_AHEAD_NONE", "No Read Ahead"));break;
		        	}

                        ldInfoBuffer.append("\n");

                        ldInfoBuffer.append(Resource.getString("CURR_WR_POLICY=", "Current Write Policy"));
                        ldInfoBuffer.append(NoOfTabsToBeAdded(Resource.getString("CURR_WR_POLICY=", "Current Write Policy"), 50));
		        writePolicy = (((SASLogicalDrive)logHelpers[i].getDeviceObject()).getWritePolicy());
		        // In the current write policy, both 1 and 16 are shown as Write Back, unlike the
		        // default write policy, where 1 means write back with BBU.
		        switch (writePolicy)
		        {
		        			case 0 : ldInfoBuffer.append(": " +Resource.getString("WRITEPOLICY_WRITE_THROUGH", "Write Through"));break;
                               		case 1    : ldInfoBuffer.append(": " +Resource.getString("WRITEPOLICY_WRITE_BACK", "Write Back"));break;
                               		case 2      : ldInfoBuffer.append(": " +Resource.getString("WRITEPOLICY_WRITE_ADAPTIVE", "Write Adaptive"));break;
                                    case 16 : ldInfoBuffer.append(": " +Resource.getString("WRITEPOLICY_WRITE_BACK", "Write Back"));break;
		        			default: ldInfoBuffer.append(": ");break;
		        }
                        ldInfoBuffer.append("\n");

                        ldInfoBuffer.append(Resource.getString("CURR_CH_POLICY=", "Current Cache Policy"));
                        ldInfoBuffer.append(NoOfTabsToBeAdded(Resource.getString("CURR_CH_POLICY=", "Current Cache Policy"), 50));
		        writePolicy = (((SASLogicalDrive)logHelpers[i].getDeviceObject()).getIOCachePolicy());
		        switch(writePolicy)
		        {
		        		case 0 : ldInfoBuffer.append(": " +Resource.getString("IOPOLICY_DIRECT", "Direct IO"));break;
                        case 96: ldInfoBuffer.append(": " +Resource.getString("IOPOLICY_CACHED", "Cached IO"));break;
                        default: ldInfoBuffer.append(": ");break;
		        }
                        ldInfoBuffer.append("\n");


                        ldInfoBuffer.append(Resource.getString("PDCACH_POL", "PD Cache Policy"));
                        ldInfoBuffer.append(NoOfTabsToBeAdded(Resource.getString("PDCACH_POL", "PD Cache Policy"), 50));
		        int driveCache = ((SASLogicalDrive)logHelpers[i].getDeviceObject()).getDefaultCachePolicy();
		        switch (driveCache)
		        {
		        	case 0: ldInfoBuffer.append(": " + Resource.getString("PD_CACHE_UNCHANGED","Unchanged"));break;
		        	case 1   : ldInfoBuffer.append(": "+ Resource.getString("DISK_CACHE_ENABLED","Enabled"));break;
		        	case 2  : ldInfoBuffer.append(": "+ Resource.getString("DISK_CACHE_DISABLED","Disabled"));break;
		        	default: ldInfoBuffer.append(": ");break;
		        }
                        ldInfoBuffer.append("\n");

                        ldInfoBuffer.append(Resource.getString("ACCESSPOLICY_DSC", "Access Policy"));
                        ldInfoBuffer.append(NoOfTabsToBeAdded(Resource.getString("ACCESSPOLICY_DSC", "Access Policy"), 50));
		        int accpol =((SASLogicalDrive)logHelpers[i].getDeviceObject()).getInformation().getldConfig().getproperties().getaccessPolicy();
		        // Access policy 1 is not listed, so it prints only a colon, like any other
		        // unlisted value.
		        switch(accpol)
		        {
		        	case 0: ldInfoBuffer.append(": " +Resource.getString("LD_ACCESS_RDWRITE", "Read Write"));break;
                    case 2: ldInfoBuffer.append(": " +Resource.getString("LD_ACCESS_RDONLY", "Read Only"));break;
                    case 3: ldInfoBuffer.append(": " +Resource.getString("LD_ACCESS_BLOCKED", "Blocked"));break;
                    default: ldInfoBuffer.append(": ");break;
		        }
                        ldInfoBuffer.append("\n");


                        ldInfoBuffer.append(Resource.getString("BACK_GROUNDINIT_DSC", "Background Initialization"));
                        ldInfoBuffer.append(NoOfTabsToBeAdded(Resource.getString("BACK_GROUNDINIT_DSC", "Background Initialization"), 50));
		        byte BGI = (byte)((SASLogicalDrive)logHelpers[i].getDeviceObject()).getInformation().getldConfig().getproperties().getnoBGI();
		        // The flag is inverted: noBGI 0 is reported as Enabled and 1 as Disabled.
		        switch(BGI)
		        {
		        		case 0 : ldInfoBuffer.append(": " +Resource.getString("DISK_CACHE_ENABLED", "Enabled"));break;
		        		case 1  : ldInfoBuffer.append(": " +Resource.getString("DISK_CACHE_DISABLED", "Disabled"));break;
		        		default: ldInfoBuffer.append(": ");break;
		        }
		       ldInfoBuffer.append("\n");

                       ldInfoBuffer.append(Resource.getString("PRM_RL", "Primary RAID Level"));
                       ldInfoBuffer.append(NoOfTabsToBeAdded(Resource.getString("PRM_RL", "Primary RAID Level"), 50));
		       ldInfoBuffer.append(": ");
                       ldInfoBuffer.append((((SASLogicalDrive)logHelpers[i].getDeviceObject()).getInformation().getldConfig().getparams().getPRL()));
		       ldInfoBuffer.append("\n");

                       ldInfoBuffer.append(Resource.getString("RLQ", "RAID Level Qualifier"));
                       ldInfoBuffer.append(NoOfTabsToBeAdded(Resource.getString("RLQ", "RAID Level Qualifier"), 50));
		       ldInfoBuffer.append(": ");
                       ldInfoBuffer.append((((SASLogicalDrive)logHelpers[i].getDeviceObject()).getInformation().getldConfig().getparams().getRLQ()));
		       ldInfoBuffer.append("\n");

                       ldInfoBuffer.append(Resource.getString("SRL", "Secondary RAID Level"));
                       ldInfoBuffer.append(NoOfTabsToBeAdded(Resource.getString("SRL", "Secondary RAID Level"), 50));
		       ldInfoBuffer.append(": ");
                       ldInfoBuffer.append((((SASLogicalDrive)logHelpers[i].getDeviceObject()).getInformation().getldConfig().getparams().getSRL()));
                       ldInfoBuffer.append("\n");

                       ldInfoBuffer.append(Resource.getString("STRP_SZ_DDF", "Stripe Size per DDF"));
                       ldInfoBuffer.append(NoOfTabsToBeAdded(Resource.getString("STRP_SZ_DDF", "Stripe Size per DDF"), 50));
		       ldInfoBuffer.append(": ");
                       ldInfoBuffer.append(((int)(((SASLogicalDrive)logHelpers[i].getDeviceObject()).getInformation().getldConfig().getparams().getstripeSize())));
                       ldInfoBuffer.append("\n");

                       ldInfoBuffer.append(Resource.getString("NUM_DRV_SPN", "# of drivers per span"));
                       ldInfoBuffer.append(NoOfTabsToBeAdded(Resource.getString("NUM_DRV_SPN", "# of drivers per span"), 50));
		       ldInfoBuffer.append(": ");
                       // Drives per span is the total drive count divided by the span depth, with
                       // integer division. For example, 8 drives at depth 2 give 4. A depth of 0
                       // throws ArithmeticException, which ends the section.
                       ldInfoBuffer.append((((SASLogicalDrive)logHelpers[i].getDeviceObject()).getInformation().getldConfig().getparams().getnumDrives()/((SASLogicalDrive)logHelpers[i].getDeviceObject()).getInformation().getldConfig().getparams().getspanDepth()));
                       ldInfoBuffer.append("\n");

                       ldInfoBuffer.append(Resource.getString("NUM_SPAN", "# of spans"));
                       ldInfoBuffer.append(NoOfTabsToBeAdded(Resource.getString("NUM_SPAN", "# of spans"), 50));
		       ldInfoBuffer.append(": ");
                       ldInfoBuffer.append(((int)(((SASLogicalDrive)logHelpers[i].getDeviceObject()).getInformation().getldConfig().getparams().getspanDepth())));
		       ldInfoBuffer.append("\n");

		       //span_reference_table

			for(int p = 0;p < ((SASLogicalDrive)logHelpers[i].getDeviceObject()).getInformation().getldConfig().getparams().getspanDepth(); p++)
			{
                           ldInfoBuffer.append(Resource.getString("SPAN_NUM_TEXT", "Span#"));
                           ldInfoBuffer.append(NoOfTabsToBeAdded(Resource.getString("SPAN_NUM_TEXT", "Span#"), 20));
			     ldInfoBuffer.append(": ");
                           ldInfoBuffer.append(p);
			     ldInfoBuffer.append("\n");

                           ldInfoBuffer.append(Resource.getString("START_BLOC", "Start Block"));
                           ldInfoBuffer.append(NoOfTabsToBeAdded(Resource.getString("START_BLOC", "Start Block"), 20));
			     // Prints one entry per span index, from 0 up to the span depth, with labels
			     // padded to 20 characters instead of 50. Start block, block count and array
			     // reference each pass through getConvertedSize before printing.
			     ldInfoBuffer.append(": " + KernelConstants.getConvertedSize(((SASLogicalDrive)logHelpers[i].getDeviceObject()).getInformation().getldConfig().getspan()[p].getstartBlock()));
			     ldInfoBuffer.append("\n");

   		        ldInfoBuffer.append(Resource.getString("NUM_BLOCS", "# blocks"));
                        ldInfoBuffer.append(NoOfTabsToBeAdded(Resource.getString("NUM_BLOCS", "# blocks"), 20));
			  ldInfoBuffer.append(": " + KernelConstants.getConvertedSize(((SASLogicalDrive)logHelpers[i].getDeviceObject()).getInformation().getldConfig().getspan()[p].getnumBlocks()));
			  ldInfoBuffer.append("\n");

                        ldInfoBuffer.append(Resource.getString("ARR_INDX", "Array Index"));
                        ldInfoBuffer.append(NoOfTabsToBeAdded(Resource.getString("ARR_INDX", "Array Index"), 20));
			  ldInfoBuffer.append(": " + KernelConstants.getConvertedSize(((SASLogicalDrive)logHelpers[i].getDeviceObject()).getInformation().getldConfig().getspan()[p].getarrayRef()));
			  ldInfoBuffer.append("\n");
			}



			ldInfoBuffer.append(Resource.getString("INIT_PROG", "Init Progress State"));
                        ldInfoBuffer.append(NoOfTabsToBeAdded(Resource.getString("INIT_PROG", "Init Progress State"), 20));
		        int progressstate = ((SASLogicalDrive)logHelpers[i].getDeviceObject()).getInformation().getldConfig().getparams().getinitState();
				// The init state is cast to byte before matching. States 0, 1 and 2 have labels;
				// any other value prints only a colon.
				switch((byte)progressstate)

		        {
				case  0             : ldInfoBuffer.append(": "+Resource.getString("NO_INIT_TEXT_PROGRESS", "No init in Progress"));break;
				case  1   : ldInfoBuffer.append(": "+Resource.getString("FAST_INIT_TEXT_PROGRESS", "Fast init in Progress"));break;
				case 2   : ldInfoBuffer.append(": "+Resource.getString("FULL_INIT_TEXT_PROGRESS", "Full init in Progress"));break;
				default : ldInfoBuffer.append(": ");break;
		        }

		       ldInfoBuffer.append("\n");


		    ldInfoBuffer.append(Resource.getString("STATE_FIELD", "State"));
                    ldInfoBuffer.append(NoOfTabsToBeAdded(Resource.getString("STATE_FIELD", "State"), 50));
			      ldInfoBuffer.append( ": " +(logHelpers[i].getState()));
			      ldInfoBuffer.append("\n");


		    ldInfoBuffer.append(Resource.getString("CONSISTENCY", "Consistency"));
                    ldInfoBuffer.append(NoOfTabsToBeAdded(Resource.getString("CONSISTENCY", "Consistency"), 50));
			    int consistency =((SASLogicalDrive)logHelpers[i].getDeviceObject()).getInformation().getldConfig().getparams().getISConsistent();
				// Consistency values 0 and 1 have labels; anything else prints only a colon.
				switch((byte)consistency)
				{
				case 0      : ldInfoBuffer.append(": " + Resource.getString("NO_CONSISTENT_LD","LD is not consistent"));break;
				case 1      :  ldInfoBuffer.append(": " +  Resource.getString("CONSISTENT_LD","LD is consistent"));break;
				default : ldInfoBuffer.append(": ");break;
				}
			ldInfoBuffer.append("\n");

	   	    ldInfoBuffer.append("\n");
			ldInfoBuffer.append("-------------------------------------------");
	   	    ldInfoBuffer.append("\n");
	   	    ldInfoBuffer.append("\n");
	    }
		  }
		  catch(Exception e3) {
          }
		    return ldInfoBuffer;

     }

     public StringBuffer getEventInfo()
     {

        StringBuffer eventInfoBuff = new StringBuffer(Resource.getString("NV_HIST","NVRAM Event History"));
               eventInfoBuff.append("\n");
		    eventInfoBuff.append("=================================");
		    eventInfoBuff.append("\n");
		    eventInfoBuff.append("\n");
		try {
		    // Five sequence numbers are printed from this one read. The oldest and newest numbers
		    // also set the range the event loop below walks.
		    MR_EVT_LOG_INFO aenSequenceInfo = ((SASAdapter)adapter.getDeviceObject()).getAenSequenceInfo();

		    eventInfoBuff.append(Resource.getString("EVT_SEQ_INFO", "EVENT SEQUENCE INFORMATION"));
		    eventInfoBuff.append("\n");
		    eventInfoBuff.append("-------------------------------------");
		    eventInfoBuff.append("\n");
		    eventInfoBuff.append("\n");


                    eventInfoBuff.append(Resource.getString("SEQ_NEW", "Sequence # of newest event in the log"));
                    eventInfoBuff.append(NoOfTabsToBeAdded(Resource.getString("SEQ_NEW", "Sequence # of newest event in the log"), 50));
		    eventInfoBuff.append(": " +aenSequenceInfo.getnewestSeqNum());
		    eventInfoBuff.append("\n");

		    eventInfoBuff.append(Resource.getString("SEQ_OLD", "Sequence # of oldest event in the log"));
                    eventInfoBuff.append(NoOfTabsToBeAdded(Resource.getString("SEQ_OLD", "Sequence # of oldest event in the log"), 50));
		    eventInfoBuff.append(": " +aenSequenceInfo.getoldestSeqNum());
		    eventInfoBuff.append("\n");

		    eventInfoBuff.append(Resource.getString("SEQ_LAS_LOG", "Sequence # of last log clear"));
                    eventInfoBuff.append(NoOfTabsToBeAdded(Resource.getString("SEQ_LAS_LOG", "Sequence # of last log clear"), 50));
		    eventInfoBuff.append(": " +aenSequenceInfo.getclearSeqNum());
		    eventInfoBuff.append("\n");

		    eventInfoBuff.append(Resource.getString("SEQ_CLN_SHUT", "Sequence # of last clean shutdown"));
                    eventInfoBuff.append(NoOfTabsToBeAdded(Resource.getString("SEQ_CLN_SHUT", "Sequence # of last clean shutdown"), 50));
		    eventInfoBuff.append(": " +aenSequenceInfo.getshutdownSeqNum());
		    eventInfoBuff.append("\n");

		    eventInfoBuff.append(Resource.getString("SEQ_SESS_BOOT", "Sequence # of this session boot"));
                    eventInfoBuff.append(NoOfTabsToBeAdded(Resource.getString("SEQ_SESS_BOOT", "Sequence # of this session boot"), 50));
		    eventInfoBuff.append(": " +aenSequenceInfo.getbootSeqNum());
		    eventInfoBuff.append("\n");
		    eventInfoBuff.append("\n");



			eventInfoBuff.append(Resource.getString("EVT_DET", "EVENT DETAILS"));
			eventInfoBuff.append("\n");
			eventInfoBuff.append("-------------------------------------");
			eventInfoBuff.append("\n");
			eventInfoBuff.append("\n");

			//Display MR_EVT_LIST
			MR_EVT_CLASS_LOCALE classLocale = new MR_EVT_CLASS_LOCALE();
        	// The class and locale filter is set once and sent unchanged with every batch request
        	// below.
        	classLocale.setlocale((short)-1);
        	classLocale.seteventClass((byte)0);
			MR_EVT_LIST mrEvtList=null;
			int eventNumber=0;
			// The event count covers the whole range from oldest to newest. For example, oldest
			// 100 and newest 149 give 50 events, so the first request asks for a full batch.
			int seqNumber = aenSequenceInfo.getoldestSeqNum();
			int numEvent = aenSequenceInfo.getnewestSeqNum() - seqNumber + 1;

  		    MR_TIME_STAMP timeStamp=null;
		    while(numEvent > 0)
		    {
			          // 8 bytes plus 256 bytes per event, for at most 32 events per request
			          int byteCount;
			          // For example, 5 remaining events ask for 264 + 4 * 256 = 1288 bytes.
			          // Anything above 32 events asks for the 8200-byte maximum.
			          if(numEvent > 32)
			        	  byteCount = 8200;
			          else
			        	  byteCount = 264 + (numEvent - 1) * 256;
			    	  mrEvtList =((SASAdapter)adapter.getDeviceObject()).getEventList(seqNumber, classLocale,byteCount);
			    	  // A null batch ends the section at once, keeping every event already listed.
			    	  if(mrEvtList == null)
			    		  return eventInfoBuff;
			    	  for(int p =0;p<mrEvtList.getcount();p++)
			    	  {
						   // Events are numbered from 1 in output order, and the numbering
						   // continues across batches.
						   eventInfoBuff.append(++eventNumber + ":");
			    		   timeStamp =KernelConstants.getTimeStamp(mrEvtList.getEvent()[p].gettimeStamp());
						   // Adds one to the month from KernelConstants.getTimeStamp, the reverse
						   // of the decrement done before formatting in getSystemInfo.
						   eventInfoBuff.append(" "+(timeStamp.getyear())+"-"+(timeStamp.getmonth()+1)+"-"+timeStamp.getday()+","+(timeStamp.gethour())+":"+(timeStamp.getmin())+":"+(timeStamp.getsec()));
		   		           int evClass =(int)(mrEvtList.getEvent()[p].getcl().geteventClass());
			                   // Classes 0 to 4 get a label. Any other class adds no label, and
			                   // the description follows the time stamp directly.
			                   switch(evClass)
				           {
				  		    case 0 : eventInfoBuff.append(" "+Resource.getString("INFO", "Information"));break;
				  		    case 1 : eventInfoBuff.append(" "+Resource.getString("WARN", "Warning"));break;
						    case 2 : eventInfoBuff.append(" "+Resource.getString("CRTL", "Critical"));break;
				  		    case 3 : eventInfoBuff.append(" "+Resource.getString("FATAL", "Fatal"));break;
						    case 4 :  eventInfoBuff.append(" "+Resource.getString("DEAD", "Dead"));break;
						    default : break;
  				           }
                                            eventInfoBuff.append(": "+Resource.zeroTrim(mrEvtList.getEvent()[p].getdescription()));

					    eventInfoBuff.append("\n");
					}
					// The window moves past the last event returned only when a full batch of 32
					// came back (events below the class asked for are left out, so the sequence
					// numbers may skip). A shorter batch is taken as the end of the log, so
					// numEvent is forced to 0 and the loop stops.
					if(mrEvtList.getcount() >= 32)
					{
						// With the range from 100 to 149, a full batch ending at sequence 131
						// moves the start to 132, leaving 149 - 132 + 1 = 18 events. The next
						// request then asks for 264 + 17 * 256 = 4616 bytes.
						seqNumber = mrEvtList.getEvent()[mrEvtList.getcount() - 1].getseqNum() + 1;
						numEvent = aenSequenceInfo.getnewestSeqNum() - seqNumber + 1;
					}
					else
						numEvent = 0;
			    }

		 }
          catch(Exception e3) {
		  }


		// Any exception, including a null sequence info, leaves the section as far as it got.
		return eventInfoBuff;

}



/**
 * Despite its name, returns spaces, not tabs: enough to pad strValue to totLength characters. For
 * example, "Driver Name:" has 12 characters, so a total of 20 gives 8 spaces. A label as long as
 * the total or longer gets an empty string.
 */
public String NoOfTabsToBeAdded(String strValue, int totLength)
    {
        StringBuffer retValue = new StringBuffer();
        int remLength=0;
        remLength=(totLength-strValue.length());
        if(remLength>0)
        {
            for(byte i = 0; i < remLength; i++)
            {
                retValue.append(" ");
            }
            return retValue.toString();

        }
        return "";
    }

}
