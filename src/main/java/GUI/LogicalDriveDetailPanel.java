/*
 * Shows one virtual drive as a tabbed detail view and builds the drive's operation menu items. The
 * constructor adds a Properties tab and, when the adapter supports snapshots and the drive's
 * snapshot repository value is 1, a Snapshots tab, then fills them through init() and registers
 * the panel as an observer of the drive helper. Each later notification reaches update(), which
 * either ignores it, drops the Snapshots tab, or rebuilds the tabs and the operation menu.
 * populateOperationMenu adds at most one menu item per opcode; most of those items confirm with
 * the user before calling the drive or adapter object. canClose() removes the observer that the
 * constructor registered.
 */
package GUI;

import GUI.venus.configuration.ModifySSC.SSCDExpansion;
import GUI.venus.configuration.reconfiguration.VirtualDriveExpandOperation;
import GUI.venus.wizard.WizardController;
import GUI.venus.wizard.WizardNavigationException;

import GUIHelper.AdapterHelper;
import GUIHelper.LogicalDriveHelper;

import LorvoTec.NotifyObject;

import RalviNex.Operations.OperationDetails;
import RalviNex.SASAdapter.SASAdapter;
import RalviNex.SASLogical.SASLogicalDrive;
import RalviNex.SASLogical.SASLogicalDriveOperationsAllowed;

import Snapshot.EnableMegaRAIDRecoveryPage;
import Snapshot.EnableSchedulePage;
import Snapshot.SetSnapshotPropertiesPanel;
import Snapshot.SnapshotPropertySettingsPage;
import Snapshot.SnapshotPropertyViewPanel;
import Snapshot.SnapshotsDetailPanel;

import Utils.ColorHash;
import Utils.CustomMsgBox;
import Utils.CustomTabbedPane;
import Utils.Resource;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Observable;

import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The drive's helper is its parent's child, and the parent is always cast to AdapterHelper.
 * Adapter flags and device calls go through that cast.
 */
public class LogicalDriveDetailPanel extends DetailPanel{

	//Tabs
	private CustomTabbedPane tabbedPane = new CustomTabbedPane();
	/**
	 * Filled by init() and placed in the tabbed pane inside a scroll pane.
	 */
	private JPanel propertiesTab = new JPanel();
	/**
	 * Rebuilt by init() on every call.
	 */
	private JPanel graphicalTab = new JPanel();
    /**
     * Its content is replaced only when the drive's snapshot repository value is 1. The tab itself
     * is added only when the constructor's conditions all hold.
     */
    private JPanel snapshotTab = new JPanel();
    
    //Panels
    private OperationViewPanel opView;
    
    /**
     * The drive this panel shows, and the source of all its property lists and device objects. The
     * panel observes it from construction until canClose().
     */
    private LogicalDriveHelper logi;
    /**
     * Label and mnemonic pair for the Go button, overwritten on each init() call.
     */
    private String[] mnemonics;
    /**
     * Read once from the adapter helper in the constructor, so later menu checks use the value
     * from when the panel was built.
     */
    private boolean isWindowsServer;
    /**
     * Also captured once at construction. When it is true, every menu case except expand adds no
     * item.
     */
    private boolean viewOnly;
    
    private SnapshotsDetailPanel snapshotPanel = null;
    
    /**
     * Builds the tabs in a fixed order. The Properties tab always gets index 0, so the Snapshots
     * tab, if added, gets index 1. That is why the constructor and update() use index 1.
     */
    public LogicalDriveDetailPanel(LogicalDriveHelper logi, MainFrame par)
    {
    	super(logi, par);
    	this.logi = logi;
    	propertiesTab.setLayout(new BorderLayout());
    	tabbedPane.addTab(
    			Resource.getString("PROPERTY_TAB_TEXT", "Properties"), 
    			null, 
    			new JScrollPane(propertiesTab), 
				Resource.getString("PROPERTY_TAB_TEXT", "Properties")
    	);
    	snapshotTab.setLayout(new BorderLayout());
    	// Both adapter flags are cached here rather than read again on each menu build.
    	isWindowsServer = ((AdapterHelper)logi.getParent()).isWindowsAndNotDell();
    	viewOnly        = ((AdapterHelper)logi.getParent()).isViewOnlyMode();
    	// The Snapshots tab needs all three conditions: adapter snapshot support, an OEM type
    	// other than 2561, and a repository value of 1. If any one fails, the pane has only the
    	// Properties tab.
    	if(((AdapterHelper) logi.getParent()).getAdapterInfo().getadapterOperations_MR_CTRL_INFO().isSupportSnapshot() && VivaldiStartupDialog.OEM_TYPE != 2561 && ((SASLogicalDrive)logi.getDeviceObject()).getInformation().getsnapshotRepository() == 1)
    	{
    		tabbedPane.addTab(
    				Resource.getString("SNAPSHOTS_TAB_TEXT", "Snapshots"),
    				null,
    				new JScrollPane(snapshotTab),
					Resource.getString("SNAPSHOTS_TAB_TEXT", "Snapshots" )
    		);
    		
    		// start as the Snapshots Tab
    		tabbedPane.setSelectedIndex(1);
    	}
    	// init() runs before addObserver, so the first build never overlaps a notification-driven
    	// rebuild.
    	add(tabbedPane, BorderLayout.CENTER);
    	init();  
    	logi.addObserver(this);
    }
    
	/**
	 * Rebuilds the panel contents from the helper's current property lists. update() calls it
	 * repeatedly, so the properties and graphical tabs are cleared first to keep panels from
	 * stacking. The Snapshots tab is cleared and refilled only when the repository value is 1;
	 * otherwise its earlier content stays.
	 */
	public void init() 
	{
		propertiesTab.removeAll();
		graphicalTab.removeAll();
		PropertyViewPanel propView = new PropertyViewPanel(logi.getPropertyList());
		propertiesTab.add(propView, BorderLayout.NORTH);
		// The Snapshots tab also exists only for repository value 1, so this check keeps snapshot
		// content tied to that case.
		if(((SASLogicalDrive)logi.getDeviceObject()).getInformation().getsnapshotRepository() == 1) {
		    snapshotTab.removeAll();
		    SnapshotPropertyViewPanel snapshotPropView = new SnapshotPropertyViewPanel(logi.getSnapshotPropertyList(), logi);
		    snapshotTab.add(snapshotPropView, BorderLayout.NORTH);
		}
		
		// The graphical tab holds the drive's location view in the centre and a one-entry colour
		// legend below it.
		graphicalTab.setLayout(new BorderLayout());
		// Graphical View
		LogicalDriveGraphicalView gcl = new LogicalDriveGraphicalView(logi);
		JPanel execGCLView = new JPanel();
		execGCLView.setLayout(new FlowLayout());
		execGCLView.add(gcl);
		graphicalTab.add(execGCLView, BorderLayout.CENTER);
		
		// Color Coding Local variables
		Color[] colorList = new Color[1];
		colorList[0] = ColorHash.getColor("GRAPHICAL_VIEW_USED");
		
		String[] legendList = new String[1];
		legendList[0] = Resource.getString("LEGEND_LDRIVELOCATION_TEXT", "Virtual Disk Location");
		
		// Legend
		graphicalTab.add(new GraphicalViewColorCodes(colorList, legendList), BorderLayout.SOUTH);
		
		// A fresh operation panel replaces the previous one on each rebuild.
		opView = new OperationViewPanel(logi);		
		JPanel temp = new JPanel();
        temp.setLayout(new BorderLayout());
		temp.add(opView);
		
		JPanel goPanel = new JPanel(new FlowLayout());
		// The first element of the returned array is the button label. When a second element is
		// present, its first character becomes the keyboard mnemonic.
		mnemonics = Resource.getResourceMnemonic(Resource.getString("BUTTON_OPERATION_GO", "Go"));
		JButton btnGo = new JButton(mnemonics[0]);
		
		if(mnemonics.length == 2)
            btnGo.setMnemonic(mnemonics[1].charAt(0));
		
		// The size scales against a 1024x768 reference. On a 1920x1080 screen, the width is
		// 1920*120/1024 = 225 and the height is 1080*30/768 = 42, with integer division truncating
		// 42.19. Multiplying before dividing keeps the precision.
		btnGo.setPreferredSize(new Dimension(MainFrame.SCREEN_SIZE.width*120/1024, MainFrame.SCREEN_SIZE.height*30/768));
		btnGo.setToolTipText(Resource.getString("BUTTON_OPERATION_GO_DSC", "Go"));
		btnGo.addActionListener(new ActionListener(){
			// Reads the opView field when clicked rather than a captured copy, so a button from an
			// earlier build still invokes the newest operation panel.
			public void actionPerformed(ActionEvent arg0) {
				opView.invokeOperation();
			}
		});
		goPanel.add(btnGo);
		
		validate();
		repaint();
	}
	
	/**
	 * Closing is never refused. Removing the observer stops further update() calls to a panel that
	 * is going away.
	 */
	public boolean canClose()
	{
		logi.deleteObserver(this);
		return true;
	}

	/**
	 * Index 1 refers to the Snapshots tab only when the constructor added it.
	 */
	@Override
	public void gotoTab (int tabIndex)
	{
	    tabbedPane.setSelectedIndex (tabIndex);
	}
	
	public int getTabIndex()
	{
		return tabbedPane.getSelectedIndex();
	}
	
	/**
	 * Codes 347 and the default both end in a full rebuild. For example, a notification of 1056768
	 * + 347 first removes the Snapshots tab, then breaks to init() and setOperationMenu(). Codes
	 * 52, 65, 69 and 77 return before any rebuild.
	 */
	public void update(Observable o, Object arg)
	{
		// notification codes are offsets from 0x102000
		switch (((NotifyObject)arg).getNotifyCode() - 1056768)
		{
            case 347:
                try
                {
                    // Clearing the content before removing index 1 means a failed remove still
                    // leaves the tab empty.
                    snapshotTab.removeAll(); 
                    tabbedPane.remove (1);
                    validate();
                    repaint();
                }
                catch (Exception execFail)
                {
                    // The Snapshots tab may never have been added.
                }
                break;
                
            case 52:
            case 65:
            case 69:
            case 77:
                // these notifications need no refresh here.
                return;
            default:
                // refresh tab/view below
                break;
		}

		// The rebuild runs after every case that breaks rather than returns, including tab
		// removal.
		init();
		setOperationMenu();
		validate();
		repaint();
	}
	
	/**
	 * Scans the parent's items and casts each one to JMenu, so every item must be a JMenu. The
	 * match compares the trimmed name with "Virtual Drive". With no match, the last item scanned
	 * is returned; with an empty parent, the result is null.
	 */
	public JMenu getSubMenu(JMenu parent)
	{		
		//Find the each Adapter menu item
		JMenu temp = null;
		int noOfItem = parent.getItemCount();
		for(int i = 0; i < noOfItem; i++){
			temp = (JMenu)parent.getItem(i);
			if(temp.getName().trim().equals("Virtual Drive")){
				return temp;
			}
		}
		
		return temp;
	}
	
	/** only populate the text specific menu operations that are enabled */
	public void populateOperationMenu(JMenu parent, OperationDetails opDetails)
	{
		JMenuItem temp = null;
		String[] mnemonics = null;
		
		SASLogicalDriveOperationsAllowed sasLdOpAllowed = null;
		try
		{
			//Get the operation allowed object
			sasLdOpAllowed = ((SASLogicalDrive)logi.getDeviceObject()).getAllAllowedOperations();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		// The check comes after the allowed-operations lookup, so that lookup runs even when
		// nothing will be added.
		if(parent == null)
			return;
		
		int opcode = opDetails.getOpcode();
		String OperationText;
		switch (opcode)
		{
		// Needs all three: not view-only, the Windows flag, and the drive's own permission. The
		// action is the enable-snapshot wizard defined below.
		case 1134: // enable snapshot
			// this is Windows only, and not for DELL.
			if (!viewOnly && isWindowsServer && sasLdOpAllowed.isEnableSnapshot())
			{
				OperationText = Resource.getString("LDRIVE_OPERATION_ENABLE_SNAPSHOT", "E(n)able MegaRAID Recovery");
				mnemonics = Resource.getResourceMnemonic(OperationText);
				temp = new JMenuItem(mnemonics[0]);
                if(mnemonics.length == 2)
                    temp.setMnemonic(mnemonics[1].charAt(0));
                
				parent.add(temp);
				temp.setEnabled(true);
				temp.addActionListener(
						new EnableSnapshotAction()
				);
			}
			break;
		case 1135: // disable snapshot
			if (!viewOnly && isWindowsServer && sasLdOpAllowed.isDisableSnapshot())
			{
				// This key has no default text, so the label comes only from the resource table.
				OperationText = Resource.getString("LDRIVE_OPERATION_DISABLE_SNAPSHOT");
				mnemonics = Resource.getResourceMnemonic(OperationText);
				temp = new JMenuItem(mnemonics[0]);
                if(mnemonics.length == 2)
                    temp.setMnemonic(mnemonics[1].charAt(0));
                
				parent.add(temp);
				temp.setEnabled(true);				
				temp.addActionListener(
						new ActionListener(){
							public void actionPerformed(ActionEvent arg0)
							{
							    try
							    {
    							    // The prompt is built in parts: the resource text, then a
    							    // space, then the drive ID and name, then the closing question
    							    // mark and tag.
    							    StringBuffer confirm = 
    							        new StringBuffer(
    							             Resource.getString(
    							             "CONFIRM_DISABLE_SNAPSHOT",
    							             "<html>If you disable snapshots on this virtual drive, you will lose any"
    							             + "<br>snapshot-related data that is currently stored on its associated"
    							             + "<br>snapshot repository and you will not be able to create any new"
    							             + "<br>snapshots."
    							             + "<br><br>Are you sure you want to disable snapshots on"
    							             )
     							        );
    							    
    							    confirm.append(" ");
    							    confirm.append(Resource.getString("VIRTUAL_DRIVE_TEXT", "Virtual Drive") + ": "
                                        + ((SASLogicalDrive)logi.getDeviceObject()).getID() + " "
                                        + ((SASLogicalDrive)logi.getDeviceObject()).getName() + " ? </html>");
    							    
    							            
    							    // A declined confirmation returns without touching the drive.
    							    // Only a confirmed one calls disableSnapshot. Any exception in
    							    // building the prompt or disabling is printed and swallowed.
    							    if (!CustomMsgBox.confirmWithCheck(
    							                VivaldiStartupDialog.mainScreen, 
    							                Resource.getString( "CONFIRM_DISABLE_SNAPSHOT_TITLE", "Confirm Disable Snapshots" ),
    							                confirm.toString() ))
    							    {
    							        return;
    							    }
                    
    							    ((SASLogicalDrive)logi.getDeviceObject()).disableSnapshot ();
							    }
							    
							    catch (Exception execFail)
							    {
							        execFail.printStackTrace();
							    }
							}
						}
				);
			}
			break;
		case 1165: // remove blocked access
		    // Offered whenever the panel is not view-only. The device's allowed-operations object
		    // is not consulted here.
		    if (!viewOnly)
		    {
		        OperationText = Resource.getString(
		                            "LDRIVE_OPERATION_REMOVE_BLOCKED_ACCESS",
		                            "Remove (B)locked Access");
		        
                mnemonics = Resource.getResourceMnemonic(OperationText);
                temp = new JMenuItem(mnemonics[0]);
            
                if(mnemonics.length == 2)
                    temp.setMnemonic(mnemonics[1].charAt(0));
                
                parent.add(temp);
                temp.setEnabled(true);               
                temp.addActionListener(
                        new ActionListener()
                        {
                            public void actionPerformed(ActionEvent arg0)
                            {
                                // The message names the offline cache drive when there is exactly one.
                                String confirmTitle = Resource.getString(
                                                          "CONFIRM_REMOVE_BLOCKED_ACCESS_TITLE", 
                                                          "Confirm Remove Blocked Access");
                                
                                StringBuffer confirmMsg = new StringBuffer(
                                                              Resource.getString(
                                                                  "CONFIRM_REMOVE_BLOCKED_ACCESS_MESSAGE1",
                                                                  "<html>You have chosen to unblock access to the virtual drive." +
                                                                  "<br>Access was blocked automatically due to a problem with" +
                                                                  "<br>the associated cache." +
                                                                  "<br><br>"));
                                
                                // The offline cache list is read when the item is clicked, not
                                // when the menu is built, so the message reflects the adapter's
                                // state at that moment.
                                ArrayList offlineWBSSCDlist = ((AdapterHelper)logi.getParent()).getOfflineWBSSCDlist();
                                
                                // With zero, or with two or more offline cache drives, the general
                                // text 2A is used. For example, two offline drives produce the
                                // text telling the user to fix all problem caching drives.
                                if (offlineWBSSCDlist.size() == 1)
                                {
                                    confirmMsg.append(
                                        Resource.getString( "CONFIRM_REMOVE_BLOCKED_ACCESS_MESSAGE2B1",
                                                            "You should first try to bring<br>") );
                                    confirmMsg.append(((LogicalDriveHelper)offlineWBSSCDlist.get(0)).getSSCDShortText());
                                    
                                    confirmMsg.append(
                                        Resource.getString( "CONFIRM_REMOVE_BLOCKED_ACCESS_MESSAGE2B2",
                                                            " back online." +
                                                            "<br>Once you have fixed the CacheCade virtual drive, this" +
                                                            "<br>blocked virtual drive will return to its former access" +
                                                            "<br>policy automatically." +
                                                            "<br><br>" ));
                                }
                                else
                                {
                                    confirmMsg.append(Resource.getString(
                                            "CONFIRM_REMOVE_BLOCKED_ACCESS_MESSAGE2A",
                                            "You should first try to bring any problem" +
                                            "<br>CacheCade™ - SSD Caching virtual drives back to" +
                                            "<br>an optimal status. Once they are fixed, the blocked" +
                                            "<br>virtual drive will return to its former access policy" +
                                            "<br>automatically." +
                                            "<br><br>"));
                                }
                                    
                                // This warning is appended in every case, after whichever middle
                                // part was chosen.
                                confirmMsg.append( Resource.getString( "CONFIRM_REMOVE_BLOCKED_ACCESS_MESSAGE3",
                                                                       "You should only manually change the access policy as a" +
                                                                       "<br>last resort, as it will likely result in data loss." +
                                                                       "<br><br>Are you sure you want to manually change the access" +
                                                                       "<br>policy from blocked back to the default policy?" +
                                                                       "<br></html>"));
                                
                                // This confirmation passes a help page key and uses the startup
                                // dialog object as owner. Access is cleared only when the user
                                // confirms.
                                if (CustomMsgBox.confirmWithCheck(
                                        VivaldiStartupDialog.getVivaldiStartupDialogObj(), 
                                        confirmTitle,
                                        confirmMsg.toString(),
                                        "HELP_PAGE_DEFAULT" ))
                                {
                                    ((SASLogicalDrive) logi.getDeviceObject()).clearBlockedAccess();
                                }
                            }
                        }
                );
            }
            break;
	    }
		
		switch(opcode)
		{
			// Unlike the other items, this one is not blocked by view-only mode, and it is left at
			// Swing's default enabled state.
			case 1143: // expand virtual drive
				// An expandable drive is offered expansion; a cache drive on an adapter whose
				// maximum cache size is non-zero expands in the cache drive's own dialog.
				if (logi.canExpand())
				{
					OperationText = Resource.getString( "MENU_VD_EXPAND", "Expand VD");
					mnemonics = Resource.getResourceMnemonic(OperationText);
					temp = new JMenuItem(mnemonics[0]);

					if(mnemonics.length == 2)
						temp.setMnemonic(mnemonics[1].charAt(0));

					parent.add(temp);

					temp.addActionListener(
						new ActionListener()
						{
							// The choice between the two dialogs is made at click time. Both
							// dialogs receive the first array returned by getArrays().
							public void actionPerformed(ActionEvent arg0)
							{
								if (logi.isSSCD() && ((AdapterHelper) logi.getParent()).getAdapterInfo().getMaxSSCsize() != 0)
									new SSCDExpansion(logi, logi.getArrays()[0]).buildUI();
								else
									new VirtualDriveExpandOperation(logi, logi.getArrays()[0]);
							}
						}
					);
				}
			break;
            
            case 1146: // manage snapshots
                ((AdapterHelper)logi.getParent()).getLogicalDrives();
                // Requires the drive's snapshot-enabled parameter to be 1 and adapter snapshot
                // support, besides the mode and Windows checks.
                if (!viewOnly && isWindowsServer && ((SASLogicalDrive)logi.getDeviceObject()).getInformation().getldConfig().getparams().getSnapshotEnabled() == 1 && ((AdapterHelper)logi.getParent()).getAdapterInfo().getadapterOperations_MR_CTRL_INFO().isSupportSnapshot())
                {
                    OperationText = Resource.getString("LDDRIVE_OPERATION_MANAGE_SNAPSHOT", "(M)anage Snapshots");
                    mnemonics = Resource.getResourceMnemonic(OperationText);
                    temp = new JMenuItem(mnemonics[0]);
                    
                    if(mnemonics.length == 2) {
                        temp.setMnemonic(mnemonics[1].charAt(0));
                    }
    
                    parent.add(temp);
                    temp.setEnabled(true);
                    temp.addActionListener(
                        new ActionListener()
                        {
                            public void actionPerformed(ActionEvent arg0)
                            {
                                try
                                {
                                    // Construction alone opens the snapshot management view.
                                    // Failures are printed, and no reference is kept.
                                    new SnapshotsDetailPanel(logi);
                                }
                                catch (Exception execFail)
                                {
                                    execFail.printStackTrace();
                                }
                            }
                        }
                    );
                }
                break;
            case 1137: // snapshot garbage collection
                if(0 != 0 && !viewOnly && isWindowsServer && ((SASLogicalDrive)logi.getDeviceObject()).getInformation().getsnapshotRepository() == 1 && logi.isDriveCleanUpPossible()) {
                    OperationText = Resource.getString("DRIVE_CLEAN_UP_TITLE", "Drive Clean Up");
                    mnemonics = Resource.getResourceMnemonic(OperationText);
                    temp = new JMenuItem(mnemonics[0]);
                    
                    if(mnemonics.length == 2) {
                        temp.setMnemonic(mnemonics[1].charAt(0));
                    }
    
                    parent.add(temp);
                    temp.setEnabled(true);
                    temp.addActionListener(
                        new ActionListener() {
                            public void actionPerformed(ActionEvent arg0) {
                                try {
                                    // The user must confirm the prompt before any drive data is
                                    // cleaned up. The drive is passed its own ID as the target.
                                    StringBuffer confirm =
                                        new StringBuffer(
                                             Resource.getString(
                                             "CONFIRM_DRIVE_CLEAN_UP",
                                             "<html>You have unused snapshot virtual drives in the system. Please bring" +
                                             "<br>back the drives to use those snapshot repository space or clean up the" +
                                             "<br>drives so that you can use it for new snapshot repository," +
                                             "<br><br>All the old data will be lost when you clean up the drives." +
                                             "<br><br>Are you sure you want to clean up the drives?" +
                                             "<br></html>"
                                             )
                                        );
                                      
                                    if (!CustomMsgBox.confirmWithCheck(
                                                VivaldiStartupDialog.mainScreen,
                                                Resource.getString( "CONFIRM_DRIVECLEAN", "Confirm Drive Clean Up" ),
                                                confirm.toString() ))
                                    {
                                        return;
                                    }
                                    
                                    ((SASLogicalDrive)logi.getDeviceObject()).SnapshotGarbageCollection((byte)((SASLogicalDrive)logi.getDeviceObject()).getID());
                                }
                                catch (Exception execFail)
                                {
                                    execFail.printStackTrace();
                                }
                            }
                        }
                    );
                }
                break;
            case 1138: // snapshot properties
                // Besides snapshots being enabled, the drive state must be non-zero.
                if (!viewOnly && isWindowsServer && ((SASLogicalDrive)logi.getDeviceObject()).getInformation().getldConfig().getparams().getSnapshotEnabled() == 1 && ((SASLogicalDrive)logi.getDeviceObject()).getInformation().getldConfig().getparams().getstate() != '\0')
                {
                    OperationText = Resource.getString("LDRIVE_OPERATION_MANAGE_SNAPSHOTS");
                    mnemonics = Resource.getResourceMnemonic(OperationText);
                    temp = new JMenuItem(mnemonics[0]);
                    
                    if(mnemonics.length == 2)
                        temp.setMnemonic(mnemonics[1].charAt(0));
                    
                    parent.add(temp);
                    temp.setEnabled(true);
                    temp.addActionListener(
                        new ActionListener()
                        {
                            public void actionPerformed(ActionEvent arg0)
                            {
                            	 try
                                 {
                                 	new SetSnapshotPropertiesPanel(logi);
                                 }
                                 catch (Exception execFail)
                                 {
                                     execFail.printStackTrace();
                                 }
                            }
                        }
                    );
                }            
                break;
            
            case 1162: // enable SSD caching
                if(!viewOnly){
                	OperationText = Resource.getString("LDRIVE_OPERATION_ENABLE_SSD_CACHING", "Enable SSD (C)aching");
                	mnemonics = Resource.getResourceMnemonic(OperationText);
                	temp = new JMenuItem(mnemonics[0]);
					
					if(mnemonics.length == 2)
						temp.setMnemonic(mnemonics[1].charAt(0));
					
					// Captured as final so the anonymous listener can use the menu text as its
					// dialog title.
					final String strTitle = mnemonics[0];
                	parent.add(temp);
                	temp.setEnabled(true);
                	temp.addActionListener(
                		new ActionListener() {
                			public void actionPerformed(ActionEvent arg0) {
                				Boolean status;
    							String strMsg = Resource.getString("ENABLE_SSD_CACHING_MESSAGE", "<html>When you enable SSD caching, this virtual drive will become" +
											"<br>associated with an existing or future CacheCade™ SSD Caching" +
											"<br>virtual drive.</html>");
                				// The confirmation result is unboxed by the test below. Only an OK
                				// answer continues.
                				status = CustomMsgBox.confirmWithOkCancelCheck(VivaldiStartupDialog.mainScreen, strTitle, strMsg);
                				
                				// Abort if user did not respond "OK" to the prompt.
                				if(!status)
                					return;
                				
                				SASLogicalDrive objLdrive = (SASLogicalDrive)logi.getDeviceObject();
                				// The adapter call takes an array of drive IDs. Here it holds just
                				// this drive's ID, narrowed to a byte.
                				byte ldArray[] = new byte[1];
                				
                				ldArray[0] = (byte)objLdrive.getID();
                				
                				((SASAdapter)((AdapterHelper)logi.getParent()).getDeviceObject()).setAssociatedLdIds (ldArray);
                			}
                		}
                	);
                }
                break;
            
            case 1163: // disable SSD caching
    			if(!viewOnly) {
                     OperationText = Resource.getString("LDRIVE_OPERATION_DISABLE_SSD_CACHING", "Disable SSD (C)aching");
                     mnemonics = Resource.getResourceMnemonic(OperationText);
                     temp = new JMenuItem(mnemonics[0]);
                 	
                     if(mnemonics.length == 2)
                     	temp.setMnemonic(mnemonics[1].charAt(0));
                 	
                     final String strTitle = mnemonics[0];
                     parent.add(temp);
                     temp.setEnabled(true);
                     temp.addActionListener(
                     	new ActionListener(){
                     		public void actionPerformed(ActionEvent arg0) {
                     			SASLogicalDrive objLd = (SASLogicalDrive)logi.getDeviceObject();
     							// The message always ends with this drive's ID, whatever the
     							// resource text is.
     							String strMsg = Resource.getString("DISABLE_SSD_CACHING_MESSAGE", 
     										"<html>If you disable SSD caching, any associations that this" +
     										"<br>virtual drive has with CacheCade™ SSD Caching virtual" +
     										"<br>drives will be removed. It may take some time to" +
     										"<br>complete this operation." +
     										"<br><br>Are you sure you want to disable SSD caching on Virtual" +
     										"<br>Drive") + " " + objLd.getID() + "?</html>";
     							if(!CustomMsgBox.confirmWithCheck(VivaldiStartupDialog.mainScreen, strTitle, strMsg)) {
     								return;
     							}
     						
     							// Mirrors enable: the same one-element ID array is passed to the
     							// adapter's unset call.
     							byte ldArray[] = new byte[1];
     							ldArray[0] = (byte)objLd.getID();
     							
     							((SASAdapter)((AdapterHelper)logi.getParent()).getDeviceObject()).unsetAssociatedLdIds(ldArray);
                     		}
                     	}
                     );
    			}
                break;
            
            default:
                break;
		}
    }

	/**
	 * Handler for the Enable Snapshots Wizard operation.
	 */
	class EnableSnapshotAction implements ActionListener {
	    
	    /**
	     * Configures the wizard in order: shared data, page registration, first page, then
	     * transitions, and only then launches it. Transitions name pages by the keys given to
	     * addPage, so with choice 0 the flow runs recovery, then schedule, then property settings.
	     */
	    public void actionPerformed(ActionEvent arg0) {
	        try {
	            WizardController wizard = new WizardController();
	            // The pages read the drive and adapter helpers from this shared map under these
	            // two string keys.
	            HashMap wizardData = wizard.getWizardData();
	            wizardData.put("LogicalDriveHelper", logi);
	            wizardData.put("AdapterHelper", (AdapterHelper)logi.getParent());
	            wizard.addPage(EnableMegaRAIDRecoveryPage.class.getName(), "EnableMegaRAIDRecoveryPage");
	            wizard.addPage(EnableSchedulePage.class.getName(), "EnableSchedulePage");
	            wizard.addPage(SnapshotPropertySettingsPage.class.getName(), "SnapshotPropertySettingsPage"); 
	            
	            wizard.setFirstPage("EnableMegaRAIDRecoveryPage");
                wizard.addPageTransition("EnableMegaRAIDRecoveryPage", 0, "EnableSchedulePage");
                wizard.addPageTransition("EnableSchedulePage", 0, "SnapshotPropertySettingsPage");
                
	            wizard.launchWizard();
	        }
	        catch (WizardNavigationException field_err) {
	            // Navigation errors are caught separately before the general Exception handler.
	            // Both are only printed, so a failed launch leaves the panel unchanged.
	            field_err.printStackTrace();
	        }
	        catch (Exception general_err) {
	            general_err.printStackTrace();
	        }
	   }
	}
	
	/**
	 * Adds no items in either case. The opcode-specific items come only from the two-argument
	 * overload.
	 */
	public void populateOperationMenu(JMenu parent)
	{
		if(parent == null)
			return;
	}
}
