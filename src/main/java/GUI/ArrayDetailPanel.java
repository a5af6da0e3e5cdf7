/*
 * Shows an array's properties in a tabbed Swing panel and builds the array entries of an
 * operations menu. The constructor fills the Properties tab through init, registers the panel as
 * an observer of the ArrayHelper, and adds the tab; canClose removes that observer, so the two
 * calls bracket the panel's lifetime. update passes only a few notification codes on to the base
 * class. populateOperationMenu switches on the operation's opcode, checks adapter and
 * logical-drive capabilities, and adds a menu item whose listener opens a dialog or, through
 * ReconfigDGAction, a four-page reconfiguration wizard.
 */
package GUI;

import GUI.venus.configuration.ModifySSC.ModifySSCActionListener;
import GUI.venus.configuration.reconfiguration.DriveGroupModificationPage;
import GUI.venus.configuration.reconfiguration.ModeSelectionPage;
import GUI.venus.configuration.reconfiguration.RAIDTransitionUnit;
import GUI.venus.configuration.reconfiguration.ReconfigAddModeDriveFilter;
import GUI.venus.configuration.reconfiguration.ReconfigurationSummaryPage;
import GUI.venus.configuration.reconfiguration.SelectRaidLevelPage;
import GUI.venus.configuration.reconfiguration.TargetRaidLevelSelector;
import GUI.venus.wizard.WizardController;
import GUI.venus.wizard.WizardNavigationException;

import GUIHelper.AdapterHelper;
import GUIHelper.ArrayHelper;
import GUIHelper.LogicalDriveHelper;
import GUIHelper.PhysicalDriveHelper;

import LorvoTec.NotifyObject;

import RalviNex.LibraryAPI.StoreLib.MR_MFC_DEFAULTS;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASAdapter.SASAdapter;
import RalviNex.SASLogical.SASLogicalDrive;
import RalviNex.SASLogical.SASLogicalDriveOperationsAllowed;

import Utils.CustomMsgBox;
import Utils.CustomTabbedPane;
import Utils.Resource;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class ArrayDetailPanel extends DetailPanel {
	/**
	 * Index 0 holds the Properties tab added by the constructor; init removes tab 1 when the
	 * helper lists no operations.
	 */
	private CustomTabbedPane m_tabbedPane = new CustomTabbedPane();
	private JPanel           m_propertiesTab = new JPanel();
	/**
	 * Built by init only when the helper lists operations; the Go button listener reads this field
	 * at click time, so it uses the most recent view that init built.
	 */
	private OperationViewPanel m_opView = null;
	private ArrayHelper		 m_arrayHelper = null;
	
	/**
	 * init runs before the observer is registered and before the tab is added, so the first
	 * property list is built without any notification arriving; the tab is added once here, and
	 * later calls to init only rebuild its contents.
	 */
	public ArrayDetailPanel(ArrayHelper dh, MainFrame f) {
		super(dh, f);
		m_arrayHelper = dh;
		m_propertiesTab.setLayout(new BorderLayout());
		
		init();

		m_arrayHelper.addObserver(this);
		
		m_tabbedPane.addTab(Resource.getString("PROPERTY_TAB_TEXT", "Properties"), null, new JScrollPane(m_propertiesTab), Resource.getString("PROPERTY_TAB_TEXT", "Properties"));
		
		this.add(m_tabbedPane, BorderLayout.CENTER);
	}
	
	/**
	 * Rebuilds the Properties tab from the helper's current property list; removeAll comes first
	 * so repeated calls do not stack panels. The list is passed to PropertyViewPanel together with
	 * its size.
	 */
	public void init() {
		// Properties Tab	
		m_propertiesTab.removeAll();

		ArrayList pl = m_arrayHelper.getPropertyList();
		PropertyViewPanel propPanel = new PropertyViewPanel(pl, pl.size());
		m_propertiesTab.add(propPanel, BorderLayout.NORTH);

		// A non-empty operation list gets an operation view and a Go button; a null or empty list
		// removes tab 1 if it exists.
		List oplist = m_arrayHelper.getOperationList();

		if (oplist != null && oplist.size() > 0) {
			m_opView = new OperationViewPanel(m_arrayHelper);
			JPanel panel=new JPanel();
			panel.setLayout(new BorderLayout());
			panel.add(m_opView, BorderLayout.CENTER);

			JPanel opPanel = new JPanel(new FlowLayout());

			// getResourceMnemonic returns the label text first and, when it returns two elements,
			// a second element whose first character becomes the mnemonic.
			String label[] = Resource.getResourceMnemonic(Resource.getString("BUTTON_OPERATION_GO", "Go"));
			JButton goButton = new JButton(label[0]);
			goButton.setToolTipText(Resource.getString("BUTTON_OPERATION_GO_DSC", "Go"));
			if (label.length == 2) {
				goButton.setMnemonic(label[1].charAt(0));
			}
			// The size scales from 120x30 on a 1024x768 screen with integer division; at 1920x1080
			// it is 120*1920/1024 = 225 by 30*1080/768 = 42 pixels.
			goButton.setPreferredSize(new Dimension(120*MainFrame.SCREEN_SIZE.width/1024,30*MainFrame.SCREEN_SIZE.height/768));				
			goButton.addActionListener( new ActionListener() { public void actionPerformed(ActionEvent evt) { m_opView.invokeOperation(); }});
			opPanel.add(goButton);
		} else {
			if (m_tabbedPane.getTabCount() > 1)
				m_tabbedPane.removeTabAt(1);
		}
	}

	/**
	 * Always allows closing; detaching the observer here stops the helper from notifying a panel
	 * that is going away.
	 */
	public boolean canClose() {
		m_arrayHelper.deleteObserver(this);
		return true;
	}

	public void gotoTab(int i) {
		m_tabbedPane.setSelectedIndex(i);
	}
	
	public int getTabIndex() {
		return m_tabbedPane.getSelectedIndex();
	}
	
	/**
	 * Subtracts a fixed base from the notify code and passes only the relative codes 316, 317, 387
	 * and 73 to the base class; all other codes are ignored. The argument must be a NotifyObject,
	 * or the cast throws.
	 */
	public void update(Observable o, Object arg) {
		// notify code relative to the notification class base
		int code = ((NotifyObject)arg).getNotifyCode()-1056768;
		if( code == 316 ||
			code == 317 ||
			code == 387 ||
			code == 73 ) 
			super.update(o,arg);

	}

	/**
	 * Looks for an item whose trimmed name is "Drive Group", casting each item to JMenu; if none
	 * matches it returns the last item scanned, and a menu with zero items gives null.
	 */
	public JMenu getSubMenu(JMenu menu) {
		int count = menu.getItemCount();
		JMenu subMenu = null;
		for (int i = 0; i < count; i++) {
		    subMenu = (JMenu) menu.getItem(i);
		    if (subMenu.getName().trim().equals("Drive Group")) {
		        return subMenu;    
		    }
		}
		return subMenu;
	}
	
	/**
	 * Adds at most one item, chosen by the opcode; a null menu or an opcode with no case adds
	 * nothing.
	 */
	public void populateOperationMenu(JMenu menu, OperationDetails od) {
		System.out.println("ArrayDetailPanel.populateOperationMenu()");

		if( menu == null ) {
			return;
		}
		
		LogicalDriveHelper ldHelper = null;
	
		switch (od.getOpcode()) {
		// The item is offered only when the adapter does not report SSC write-back support and its
		// maximum SSC size is nonzero. The array must also hold exactly one SSCD logical drive at
		// span depth 1, with a nonzero reconstruction flag, canSSCBeModified true, and operation
		// 12 allowed.
		case 1142: {
			AdapterHelper thisAdapterHelper = (AdapterHelper)m_arrayHelper.getParent();
			if (thisAdapterHelper.getAdapterInfo().getldOperations_MR_CTRL_INFO().isSupportSSCWriteBack()) {
				break;
			}
			LogicalDriveHelper [] ldHelpers = m_arrayHelper.getLogicalDriveHelpers();
			if (((AdapterHelper)ldHelpers[0].getParent()).getAdapterInfo().getMaxSSCsize() == 0) {
				break;
			}
            int reconstructtionSupportFlag = thisAdapterHelper.getAdapterInfo().getldOperations_MR_CTRL_INFO().getreconstruction();

			SASLogicalDriveOperationsAllowed logicalOpsAllowed = null;
			// If reading the allowed operations fails, the value stays null, and the condition
			// below then adds no item.
			try{
                logicalOpsAllowed = 
                    ((SASLogicalDrive)ldHelpers[0].getDeviceObject()).getAllAllowedOperations();
			}catch(Exception e){}

			if(ldHelpers[0].isSSCD() && logicalOpsAllowed != null && (ldHelpers != null) && 
				(ldHelpers.length == 1) && 	m_arrayHelper.getSpanDepth() == 1 &&
				reconstructtionSupportFlag != 0 &&
				m_arrayHelper.canSSCBeModified() &&
				logicalOpsAllowed.isOperationAllowed(12))	
			{
				String label[] = Resource.getResourceMnemonic(Resource.getString("RECONFIG_SSC_MENU"));
				final JMenuItem mi = new JMenuItem(label[0]); 
				if (label.length == 2) 
					mi.setMnemonic(label[1].charAt(0));
				menu.add(mi);
				mi.addActionListener(new ModifySSCActionListener(m_arrayHelper));
				
			}


			break;
		}
		// Skipped for SSCD drives. Otherwise it needs one logical drive at span depth 1, a nonzero
		// reconstruction flag and operation 12 allowed, plus at least one target RAID level from
		// TargetRaidLevelSelector.
		case 1128: {
			System.out.println("For reconfig population");

			LogicalDriveHelper [] ldHelpers = m_arrayHelper.getLogicalDriveHelpers();
			if (ldHelpers[0].isSSCD()) {
				break;
			}
			
			AdapterHelper thisAdapterHelper = (AdapterHelper)m_arrayHelper.getParent();
            int reconstructtionSupportFlag = thisAdapterHelper.getAdapterInfo().getldOperations_MR_CTRL_INFO().getreconstruction();

			SASLogicalDriveOperationsAllowed logicalOpsAllowed = null;
			try{
                logicalOpsAllowed = 
                    ((SASLogicalDrive)ldHelpers[0].getDeviceObject()).getAllAllowedOperations();
			}catch(Exception e){}

			if(logicalOpsAllowed != null && (ldHelpers != null) && 
				(ldHelpers.length == 1) && 	m_arrayHelper.getSpanDepth() == 1 &&
				reconstructtionSupportFlag != 0 &&
				logicalOpsAllowed.isOperationAllowed(12))
			{
				// Candidate drives and target levels are computed here once and handed to
				// ReconfigDGAction, so the wizard uses the values from when the menu was built.
				PhysicalDriveHelper [] selectablePhysicalDrives = ReconfigAddModeDriveFilter.getCandidatePhysicalDrives(ldHelpers[0]);
				TargetRaidLevelSelector trls = new TargetRaidLevelSelector(ldHelpers[0], selectablePhysicalDrives);
				Vector possibleRaidLevelsToMigrate = trls.getPossibleRaidLevelsToMigrate();
				
				if (possibleRaidLevelsToMigrate == null || possibleRaidLevelsToMigrate.isEmpty()) 
				    break;

				// When there are no candidate drives and getPRL() returns 0, no item is added even
				// though migration levels exist.
				byte raidLevel = ((SASLogicalDrive)ldHelpers[0].getDeviceObject()).getInformation().getldConfig().getparams().getPRL();
				System.out.println("raidLevel: " + raidLevel);
				if (selectablePhysicalDrives == null && raidLevel == 0) 
					break;
					
				System.out.println("Inside the menu add.");
				String label[] = Resource.getResourceMnemonic(Resource.getString("RECONFIG_MENU"));
				final JMenuItem mi = new JMenuItem(label[0]); 

				if (label.length == 2) 
					mi.setMnemonic(label[1].charAt(0));
				menu.add(mi);
				mi.addActionListener(new ReconfigDGAction(ldHelpers[0], selectablePhysicalDrives, possibleRaidLevelsToMigrate));
			}

			break;
		}
		// Requires span depth 1 and an array that is neither SSCD nor flagged by isSRArray. The
		// loop stops at the first logical drive with active reconstruction, and any such drive
		// hides the item.
		case 1144: {
			if (m_arrayHelper.getSpanDepth() != 1 || m_arrayHelper.isSSCD() || m_arrayHelper.isSRArray()) 
			    break;
			    
            LogicalDriveHelper [] ldHelperList = m_arrayHelper.getLogicalDriveHelpers();
            boolean reconstruction = false;
            if(ldHelperList != null && ldHelperList.length != 0) {
                for(short i = 0; i < ldHelperList.length; i++){
                    reconstruction = ((SASLogicalDrive)ldHelperList[i].getDeviceObject()).getInformation().getprogInfo().getactive_MR_LD_PROGRESS1().getrecon();
                    if (reconstruction) {
                        break;
                    }
                }
            }    
			if (!reconstruction) {
			    AdapterHelper adapterHelper = (AdapterHelper)m_arrayHelper.getParent();
				MR_MFC_DEFAULTS mfcDefaults = adapterHelper.getMFCDefaults();
				// The item appears when the value is -1 or has bit 0x08 clear, and the adapter
				// reports power-save support on configured drives. For example, 0x0C has 0x08 set
				// and hides the item, while 0x04 shows it. -1 is tested separately because all its
				// bits are set, so the mask test alone would hide the item.
				if (mfcDefaults != null)
				    if ( ((mfcDefaults.getdisablePowerSavings()==-1)||(0x00==(mfcDefaults.getdisablePowerSavings() & 0x08)) ) && adapterHelper.isPowerSaveSupportedOnConfiguredDrives()){
				        
				        String label[] = Resource.getResourceMnemonic(Resource.getString("DS_MANAGE_POWER_SAVE_SETTINGS", "Manage (P)ower Save Settings"));
				        final JMenuItem pm = new JMenuItem(label[0]); 
				        
				        if (label.length == 2) 
				            pm.setMnemonic(label[1].charAt(0));
				        
				        menu.add(pm);
				        
				        pm.addActionListener(new ActionListener() { 
				            public void actionPerformed(ActionEvent ae) { 
				                new DriveGroupPowerSavingsDialog(m_arrayHelper); 
				            }
				        });
				    }
			    
			}
			break;
		}
		
		// Offered when the adapter defaults support break-mirror and do not disable join-mirror,
		// the array has at least one logical drive, and the first drive's allowed operations
		// report canjoinMirror.
		case 1161 : {
            AdapterHelper thisAdapterHelper = (AdapterHelper)m_arrayHelper.getParent();
            MR_MFC_DEFAULTS mfcDefaults = thisAdapterHelper.getMFCDefaults();
            
			if(mfcDefaults != null && mfcDefaults.isBreakMirrorRAIDsupport()
					&& !mfcDefaults.isDisableJoinMirror()){
				
				LogicalDriveHelper [] lhArr = m_arrayHelper.getLogicalDriveHelpers();
				if(lhArr.length > 0){

					SASLogicalDriveOperationsAllowed logicalOpsAllowed = null;
					try{
						logicalOpsAllowed = 
							((SASLogicalDrive)lhArr[0].getDeviceObject()).getAllAllowedOperations();
					}catch(Exception e){}
					
					if(logicalOpsAllowed != null && logicalOpsAllowed.canjoinMirror()){
						String label[] = Resource.getResourceMnemonic(Resource
								.getString("LD_OPERTAION_JOIN_MIRROR",
										"Join Mirror"));

						JMenuItem mi = new JMenuItem(label[0]);

						if (label.length == 2)
							mi.setMnemonic(label[1].charAt(0));

						menu.add(mi);
						mi.addActionListener(new ActionListener() {
							public void actionPerformed(ActionEvent ev) {
								new JoinMirrorDialog(m_arrayHelper);
							}
						});
					}
				}
			}
		}
		}
	}

	/**
	 * This overload without operation details only logs and adds no items.
	 */
	public void populateOperationMenu(JMenu menu) {
		System.out.println("ArrayDetailPanel.populateOperationMenu()");
	}

	/**
	 * Listener for the reconfiguration item; it keeps the logical drive, candidate drives and
	 * target levels captured when the menu was built.
	 */
	private class ReconfigDGAction implements ActionListener {
	    private PhysicalDriveHelper [] m_selectablePDHelpers = null;
	    private LogicalDriveHelper m_ldHelper = null;
	    private Vector<RAIDTransitionUnit> m_vecRTUs = null;

	    public ReconfigDGAction(LogicalDriveHelper ldHelper,
	                            PhysicalDriveHelper [] selectablePDHelpers,
	                            Vector<RAIDTransitionUnit> vecList)
	    {
	        super();

	        m_ldHelper = ldHelper;
	        m_selectablePDHelpers = selectablePDHelpers;
	        m_vecRTUs = vecList;
	    }

		/**
		 * Asks for confirmation before launching. An adapter without a memory module shows an
		 * extra prompt first, and declining either prompt returns without opening the wizard.
		 */
		public void actionPerformed(ActionEvent e) {
		    try {
				//check if Adapter without memory module
				boolean isNoMemory = ((SASAdapter)m_arrayHelper.getParent().getDeviceObject()).getInformation().gethwPresent_MR_CTRL_INFO().getmemory() == 0;
				if(isNoMemory){
					// check data backup and block restart
					if(!CustomMsgBox.confirmWithCheck(Resource.getString("MSG_DATA_BACKUP_AND_NO_RESTART")))
						return;
				}
				// check data backup
				if(!CustomMsgBox.confirmWithCheck(Resource.getString("MSG_DATA_BAKUP")))
					return;

		        WizardController wizardCtrlr = new WizardController();
		        // The wizard's shared data map carries the logical drive, the candidate drives,
		        // the warning dialog title and the transition list under these keys.
		        HashMap hmData = wizardCtrlr.getWizardData();
		        hmData.put("LogicalDriveHelper", m_ldHelper); 
		        hmData.put("SelectablePDHelpers", m_selectablePDHelpers); 
		        hmData.put("WarningDialogTitle", Resource.getString("MODIFY_DG_CONFIRM_TITLE")); 
		        hmData.put("ListOfRTU", m_vecRTUs); 

		        wizardCtrlr.addPage(SelectRaidLevelPage.class.getName(), "RAIDSelectionPage"); 
		        wizardCtrlr.addPage(DriveGroupModificationPage.class.getName(), "DGModificationPage"); 
		        wizardCtrlr.addPage(ModeSelectionPage.class.getName(), "MODESelectionPage"); 
		        wizardCtrlr.addPage(ReconfigurationSummaryPage.class.getName(), "ReconfigSummaryPage"); 
		        wizardCtrlr.setFirstPage("RAIDSelectionPage"); 

		        // Each transition maps a page and an outcome index to the next page. From RAID
		        // selection, 0 leads to drive group modification, 1 to mode selection and 2
		        // straight to the summary. Mode selection leads to modification (0) or the summary
		        // (1), and modification's only transition leads to the summary.
		        wizardCtrlr.addPageTransition("RAIDSelectionPage", 0, "DGModificationPage"); 
		        wizardCtrlr.addPageTransition("RAIDSelectionPage", 1, "MODESelectionPage"); 
		        wizardCtrlr.addPageTransition("RAIDSelectionPage", 2, "ReconfigSummaryPage"); 
		        wizardCtrlr.addPageTransition("DGModificationPage", 0, "ReconfigSummaryPage"); 
		        wizardCtrlr.addPageTransition("MODESelectionPage", 0, "DGModificationPage"); 
		        wizardCtrlr.addPageTransition("MODESelectionPage", 1, "ReconfigSummaryPage"); 
		        wizardCtrlr.launchWizard();
		    } catch (WizardNavigationException wne) {
		        wne.printStackTrace(); 
		    } catch (Exception wne) {
		        wne.printStackTrace(); 
		    }
		}
	}
}
