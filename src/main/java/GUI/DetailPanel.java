/*
 * Provides the shared base for device detail panels. It holds the device's helper and the main
 * window, and it answers every observer notification by re-initialising the panel and rebuilding
 * the window's operation menu. Subclasses decide which submenu to fill, what dummy operations add,
 * and what runs after a dialog's OK. setOperationMenu resets the dynamic menu, then fills the
 * chosen submenu from the helper's operation list. Each item gets a listener that either issues
 * the operation at once or first opens a modal dialog around an OperationDetailPanel. Static
 * helpers fill a menu with disabled placeholder items or blank out submenus.
 */
package GUI;

import GUIHelper.BBUHelper;
import GUIHelper.GUIHelperInterface;
import GUIHelper.LogicalDriveHelper;

import RalviNex.LibraryAPI.StoreLib.MR_BBU_DESIGN_INFO;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASAdapter.SASBatteryBackUp;
import RalviNex.SASLogical.SASLogicalDrive;
import RalviNex.SASLogical.SASLogicalDriveOperationsAllowed;

import Utils.GUIUtils;
import Utils.MenuItemObj;
import Utils.OperationMenuItem;
import Utils.Parser;
import Utils.Resource;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;

/**
 * Only canClose must be implemented. The other hooks have empty or neutral defaults, so a subclass
 * overrides only what its device needs.
 */
public abstract class DetailPanel extends JPanel implements Observer{

    /**
     * Helper for the device this panel shows. It supplies the operation list, checks and issues
     * operations, and its getType code selects the dialog titles and the BBU check in the menu
     * listeners.
     */
    protected GUIHelperInterface objManager;
    /**
     * Main window, used to check whether this panel is the one currently shown and to reach the
     * shared dynamic menu.
     */
    protected MainFrame mainScreen;
    /**
     * Evaluated once, when the class is initialised, with the OEM type the startup dialog holds at
     * that moment. Only checkOEMCompatability reads it, and only for one OEM type.
     */
    private static ArrayList<String> listOfOpsNotSupported = Parser.getInstance().listOfOpsNotSupported(VivaldiStartupDialog.OEM_TYPE);
    
    public   DetailPanel(GUIHelperInterface objManager,MainFrame mainScreen) {
        this.objManager = objManager;
        this.mainScreen = mainScreen;
        // BorderLayout lets subclasses place their content in regions such as CENTER.
        this.setLayout(new BorderLayout());
           
    }
    
    /**
     * Each subclass decides whether its panel may be closed now.
     */
    public abstract boolean canClose();
    
    /**
     * Any notification rebuilds the panel, whatever obj and arg are. init runs before
     * setOperationMenu so the menu is built from refreshed state. validate and repaint then lay
     * out and redraw the changed components.
     */
    public void update(Observable obj,Object arg) {
        
        System.out.println("AEN Received !");
        this.init();
        setOperationMenu();
        validate();
        repaint();
    }
    
    /**
     * Default tab hooks do nothing and report tab 0. Panels with tabs override them.
     */
    public   void gotoTab(int index)
   {   
   }
   
   public int getTabIndex()
   {
        return 0;
   }
   /**
    * Called again on every update before the menu is rebuilt. getSubMenu returning null leaves the
    * operation menu untouched after the reset, populateOperationMenu handles dummy operations, and
    * afterInvokation runs after each OK in an operation dialog.
    */
   public void init(){}
   public void populateOperationMenu(JMenu operationMenu,final OperationDetails tempOperation){}
   public JMenu getSubMenu(JMenu top){return null;}
   public void afterInvokation(OperationDetails currItem){}
   
   /*
    *This function adds a disabled menu item to the passed menu for every menu item of the passed category
    */
    public static void fillwithAllMenuItems(JMenu menu,String category)
    {
        // A null list from the parser leaves the menu unchanged, apart from a console message.
        ArrayList<MenuItemObj> list = Parser.getInstance().getSubMenuList(category);
        if(list == null)
        {
            System.out.println("/**********Xml is not populated correctly****************/");
            return;
        }
               
        // previousMenu only suppresses consecutive repeats of a name. Names A, A, B give items A
        // and B, while A, B, A give three items.
        MenuItemObj eachObj = new MenuItemObj();
        String menuItemName = "";
        String operationString = "";
        String previousMenu = "";
        for(int index = 0;index < list.size(); index++)
        {            
            eachObj = list.get(index);
            menuItemName = eachObj.getMenuItemName();
            // The name is passed both as the resource key and as the second, fallback argument.
            operationString = Resource.getString(menuItemName, menuItemName);
            menuItemName = eachObj.getMenuItemName();
            // A name rejected by checkOEMCompatability adds no item and does not update
            // previousMenu.
            if(checkOEMCompatability(menuItemName) && !previousMenu.equals(menuItemName))
            {
                JMenuItem menuItem = new JMenuItem(operationString);
                // Placeholder items are added disabled, so they only show what the category offers
                // and cannot be clicked.
                menuItem.setEnabled(false);
                menu.add(menuItem);
                previousMenu = menuItemName;
            }
        }

    }
    
        /*
     *This function empties and disables every sub menu of the passed menu
     */
    public static void populateWithAllDisabledMenuItems(JMenu menu)
    {        
        // Every entry of the passed menu must be a JMenu. The cast fails on a plain item, and
        // getItem gives null for a separator, so removeAll would fail on it.
        int count = menu.getItemCount();
        JMenu eachItem= null;
        for (int i = 0; i < count; i++) 
        {     
                eachItem = (JMenu)(menu.getItem(i));
                eachItem.removeAll();
                // Emptied and disabled so that items left from an earlier rebuild cannot be
                // clicked.
                eachItem.setEnabled(false);
        }
    }

    
    /**
     * Only the panel currently shown sets the menu: the cached panels of other devices get their
     * device's events too, and leave it as it is. Every submenu of the dynamic menu is emptied and
     * disabled first, and only then does the subclass pick its own submenu. If the method leaves
     * early (no submenu, partial access, or no operation list), everything stays disabled and empty.
     */
    public final void setOperationMenu()
    {
            //Only the panel currently shown sets the operation menu.
            if (mainScreen.getCurrentPanel() != this)
                    return;
            JMenu top = mainScreen.getDynamicMenu(); 

            populateWithAllDisabledMenuItems(top);
            JMenu operationMenu=null;
            if(top != null)
            {
                // The subclass chooses which submenu of the dynamic menu receives the operations.
                operationMenu=getSubMenu(top);
            }
            else
            {
                System.out.println("top is null");
            }
            if(operationMenu == null)
                    return;	
            // Cleared again here, since the submenu the subclass returns need not be one of those
            // reset above.
            operationMenu.removeAll();     
            
            // leave the menu empty if user has partial access.
            if (MainFrame.fullAccess == false) 
            {
                return;
            }

           // Raw list of OperationDetails. Entries are cast one by one below, and their order
           // becomes the menu order.
           ArrayList oplistArray = objManager.getOperationList();
           
           
           if(oplistArray == null)
                   return;
           
           for(int j = 0;j<oplistArray.size();j++)
           {
                
               
                final OperationDetails tempOperation = (OperationDetails)oplistArray.get(j);
                 // An entry named "---" becomes a separator. Runs of separators, and separators at
                 // either end, are hidden after the loop.
                 if (tempOperation.getName() == "---")
                {
                    operationMenu.add(new JSeparator());

                }
                // Dummy operations are filled in by the subclass
		else if(tempOperation.isDummyCmd() == true)
		{
                    // Dummy entries get no OperationMenuItem or listener here; whatever they add
                    // is up to the subclass.
                    populateOperationMenu(operationMenu,tempOperation);
		}
		else
                {

                    OperationMenuItem operationItem = new OperationMenuItem(tempOperation);
                    
                    // Only a param that is the Boolean.TRUE object marks the item as dialog based.
                    // The listener also treats a Vector param as dialog based.
                    if(tempOperation.getParam() == Boolean.TRUE)
		     operationItem.setDialogFlag(true);
                    else
                     operationItem.setDialogFlag(false);
                    
                         
                operationItem.addActionListener(new ActionListener() 
                {
                        public void actionPerformed(ActionEvent ae) 
                        {   
                                // The listener reads the operation back from the clicked item
                                // rather than from the loop variable. It works out on each click
                                // whether the second dialog button is offered.
                                boolean patrolSelfHealOn = false;
                                OperationMenuItem eventSource = (OperationMenuItem)(ae.getSource());
                                final OperationDetails tempDetail = eventSource.getOpDetails();                                                                
                                // For type 7, the BBU, that button is dropped when the design info
                                // reports bbuMode 1, 2 or 3 together with transparentLearns 1. For
                                // example, mode 2 with transparentLearns 0 keeps it.
                                if (7 == objManager.getType())
                                {
                                    BBUHelper bbuHelper = (BBUHelper)objManager;
                                    SASBatteryBackUp raidBBUObject = (SASBatteryBackUp)bbuHelper.getDeviceObject();
                                    MR_BBU_DESIGN_INFO bbuDesignInfo = raidBBUObject.getInformation().getDesignInfo();
                                    if((bbuDesignInfo.getbbuMode() == 1 || 
                                        bbuDesignInfo.getbbuMode() == 2 ||
                                        bbuDesignInfo.getbbuMode() == 3) && 
                                        bbuDesignInfo.gettransparentLearns() == 1)
                                    {
                                         patrolSelfHealOn = true;                                                
                                    }
                                }


                                // Direct path: with no dialog flag and no Vector param, the
                                // operation is issued at once if the helper allows it. Otherwise a
                                // modal dialog collects the parameters first.
                                if(!eventSource.isDialogFlag() && !(tempDetail.getParam() instanceof Vector))                                
                                {
                                    // Opcode 3 on a logical drive whose helper is not isSSCD looks
                                    // at the drive's allowed ops. With force delete allowed, the
                                    // helper's check on the whole OperationDetails decides;
                                    // otherwise the usual opcode check decides.
                                    if(tempDetail.getOpcode() == 3 && (objManager instanceof LogicalDriveHelper)
                                       && (!((LogicalDriveHelper)objManager).isSSCD()))
                                    {
                                        SASLogicalDrive ldObject = (SASLogicalDrive)((LogicalDriveHelper) objManager).getDeviceObject();
                                        SASLogicalDriveOperationsAllowed lDriveAllowedOp = ldObject.getLDAllowedOps();    
                                        if(lDriveAllowedOp != null && lDriveAllowedOp.isForceDeleteLD() == true)
                                        {                                                                           
                                            if(((LogicalDriveHelper)objManager).isOperationAllowed(tempDetail))
                                                objManager.issueOperation(tempDetail);                                                                       
                                        }
                                        else
                                        {
                                            if(objManager.isOperationAllowed(tempDetail.getOpcode()))
                                                objManager.issueOperation(tempDetail);
                                        }
                                    }                                
                                    else if(objManager.isOperationAllowed(tempDetail.getOpcode()))
                                    {                                                                                                              
                                        System.out.println("iam non dialog command");    

                                            objManager.issueOperation(tempDetail);                                        
                                    }


                                }
                                else                                                                   
                                {
                                        System.out.println("i am dialog based command");
                                        // Builds the parameter controls for this operation; its
                                        // isReady is consulted when OK is pressed.
                                        final OperationDetailPanel opDetailPanel = new OperationDetailPanel(tempDetail,objManager); 

                                        if(opDetailPanel == null)
                                        {
                                               System.out.println("Handle");
                                               return;
                                        }
                                        final VivaldiBaseDialog jdlg = new VivaldiBaseDialog();
                                      
                                    // Titles are set only for the listed pairs of device type and
                                    // opcode; any other pair leaves the dialog untitled. Each
                                    // title is the first element of the mnemonic split of a
                                    // resource string.
                                    switch(objManager.getType()) {
                                        case 3: // logical drive
                                            switch(tempDetail.getOpcode())
                                            {
                                                case 2:
                                                    jdlg.setTitle(Resource.getResourceMnemonic(
                                                          Resource.getString("LDRIVE_OPERATION_8",
                                                            "Set Virtual Drive Properties"))[0]);                
                                                    break;
                                                case 9:
                                                     jdlg.setTitle(Resource.getResourceMnemonic(
                                                        Resource.getString("LDRIVE_OPERATION_6",
                                                        "Start Initialization"))[0]);
                                                    break;
                                            }
                                            break;
                                        case 7: // BBU
                                            switch(tempDetail.getOpcode())
                                            {
                                                case 5:
                                                     jdlg.setTitle(Resource.getResourceMnemonic(
                                                        Resource.getString("BBU_OPERATION_SET_LEARN_PROP",
                                                        "Set Learn Cycle Properties"))[0]);
                                                    break;
                                            }
                                            break;
                                        case 2: // physical drive
                                            switch(tempDetail.getOpcode())
                                            {
                                                case 21:
                                                     jdlg.setTitle(Resource.getResourceMnemonic(
                                                        Resource.getString("PHDRIVE_OPERATION_12",
                                                        "Make Dedicated Hotspare"))[0]);
                                                    break;
                                            }
                                            break;
                                        
                                        case 1: // adapter
                                            switch(tempDetail.getOpcode())
                                            {
                                                case 3:
                                                    jdlg.setTitle(Resource.getResourceMnemonic(
                                                            Resource.getString("ADAPTER_OPERATION_4",
                                                            "Load Firmware"))[0]);
                                                    break;
                                                case 16:
                                                    jdlg.setTitle(Resource.getResourceMnemonic(
                                                            Resource.getString("ADAPTER_OPERATION_5",
                                                            "Patrol Read - Set properties"))[0]);
                                                    break;
                                                case 2:
                                                    jdlg.setTitle(Resource.getResourceMnemonic(
                                                            Resource.getString("ADAPTER_OPERATION_8",
                                                            "Set Adjustable Task Rates"))[0]);
                                                    break;
                                                case 18088704:
                                                    jdlg.setTitle(Resource.getResourceMnemonic(
                                                            Resource.getString("ADAPTER_OPERATION_11",
                                                            "Scchedule Consistency Check "))[0]);
                                                    break;
                                                case 16908800:
                                                    jdlg.setTitle(Resource.getResourceMnemonic(
                                                            Resource.getString("ADAPTER_OPERATION_12",
                                                            "Consistency Check - Set Properties"))[0]);
                                                    break;
                                                case 40:
                                                    jdlg.setTitle(Resource.getResourceMnemonic(
                                                            Resource.getString("ADAPTER_OPERATION_POWER_SETTINGS",
                                                            "Power Settings"))[0]);
                                                    break;
                                                case 117506048:
                                                   jdlg.setTitle(Resource.getResourceMnemonic(
                                                            Resource.getString("MANAGE_LINK_SPEED",
                                                            "Manage Link Speed"))[0]);
                                                   break;
                                            }
                                            break;
                                    }

                                     // The operation panel fills the centre and the button row
                                     // goes south.
                                     jdlg.getContentPane().add(opDetailPanel,BorderLayout.CENTER);

                                            //OK AND CANCEL
                                            JPanel okPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));

                                            // The first element is the label. When a second
                                            // element exists, its first character becomes the
                                            // mnemonic.
                                            String[] mnemonic = Resource.getResourceMnemonic(Resource.getString("BUTTON_LABEL_OK","OK"));
                                            JButton okButton = new JButton(mnemonic[0]);
                                            okButton.setToolTipText(Resource.getString("ABOUT_OKBUTTON_TEXT_DSC", "OK"));
                                            
                                            if(mnemonic.length == 2)
                                            okButton.setMnemonic(mnemonic[1].charAt(0));                                            
                                            okButton.addActionListener(new ActionListener() 
                                            {
                                                    public void actionPerformed( ActionEvent event )
                                                    {
                                                            // For opcode 18153472, isReady is called only for
                                                            // its own effect and nothing is issued from here.
                                                            // For other opcodes, a panel that is not ready
                                                            // issues nothing. In every case afterInvokation runs
                                                            // and the dialog closes.
                                                            if(tempDetail.getOpcode() == 18153472)
                                                            {
                                                                opDetailPanel.isReady();
                                                            }                                                       
                                                            else if(opDetailPanel.isReady())
                                                            {
                                                                // Same force-delete check as on the direct path,
                                                                // applied once the panel reports ready.
                                                                if(tempDetail.getOpcode() == 3 && (objManager instanceof LogicalDriveHelper) 
                                                                    && (!((LogicalDriveHelper) objManager).isSSCD()) )
                                                                {
                                                                    SASLogicalDrive ldObject = (SASLogicalDrive)((LogicalDriveHelper) objManager).getDeviceObject();
                                                                    SASLogicalDriveOperationsAllowed lDriveAllowedOp = ldObject.getLDAllowedOps();                                                                     
                                                                    if(lDriveAllowedOp != null && lDriveAllowedOp.isForceDeleteLD() == true)
                                                                    {                                                                           
                                                                         if(((LogicalDriveHelper)objManager).isOperationAllowed(tempDetail))                                                                         
                                                                         objManager.issueOperation(tempDetail);                                                                                                                                            
                                                                    }
                                                                     else
                                                                     {
                                                                        if(objManager.isOperationAllowed(tempDetail.getOpcode()))
                                                                            objManager.issueOperation(tempDetail);
                                                                    }
                                                                }                                
                                                                else if(objManager.isOperationAllowed(tempDetail.getOpcode()))
                                                                {
                                                                    objManager.issueOperation(tempDetail);                                                                   
                                                                }
                                                            }                                                                        
                                                            // Runs after every OK, whether or not anything was
                                                            // issued, and before the dialog is disposed.
                                                            afterInvokation(tempDetail);
                                                            jdlg.dispose();
                                                    }
                                            } );

                                            okPanel.add(okButton);
                                            
                                            // When patrolSelfHealOn was set for this click, the
                                            // second button is left out and only OK remains.
                                            if (patrolSelfHealOn == false) 
                                            {
                                                mnemonic = Resource.getResourceMnemonic(Resource.getString("BUTTON_CANCEL_TEXT", "Go"));
                                                JButton cancelButton = new JButton(mnemonic[0]); 
                                                cancelButton.setToolTipText(Resource.getString("BUTTON_CANCEL_TEXT", "Go"));
                                                if(mnemonic.length == 2) 
                                                {
                                                 
                                                    cancelButton.setMnemonic(mnemonic[1].charAt(0));
                                                }

                                                cancelButton.addActionListener(new ActionListener() 
                                                {
                                                        public void actionPerformed( ActionEvent event )
                                                        {
                                                             // Asks for confirmation; only an explicit Yes
                                                             // disposes the operation dialog.
                                                             JOptionPane pane = new JOptionPane(Resource.getString("CONFIG_CANCEL_MSG"),JOptionPane.QUESTION_MESSAGE,JOptionPane.YES_NO_OPTION);
                                                             JDialog dialog = pane.createDialog(jdlg, jdlg.getTitle());
                                                             dialog.setIconImage(Toolkit.getDefaultToolkit().getImage(Resource.getString("LSI_PROGRAM_ICON_16")));
                                                             dialog.setVisible(true);  //this line blocks until the dialog is disposed
                                                             // getValue gives an Integer only when an option
                                                             // button was pressed. If the confirmation is closed
                                                             // another way, neither dialog is disposed here and
                                                             // the operation dialog stays open.
                                                             Object selectValue = pane.getValue();
                                                             if(selectValue instanceof Integer) {
                                                               if(((Integer) selectValue).intValue() == JOptionPane.YES_OPTION) {
                                                                 dialog.dispose();
                                                                 jdlg.dispose();
                                                               }
                                                               else {
                                                                 dialog.dispose();
                                                               }
                                                             }


                                                        }
                                                } );

                                                okPanel.add(cancelButton);
                                            }
                                            jdlg.getContentPane().add(okPanel,BorderLayout.SOUTH);

                                            jdlg.setResizable(false);
                                            jdlg.setModal(true);
                                            jdlg.pack();
                                            // The dialog is packed, fixed in size and centred
                                            // before it is shown. Being modal, setVisible blocks
                                            // this listener until OK or a confirmed cancel
                                            // disposes it.
                                            GUIUtils.centerDialogOnScreen(jdlg);                                            jdlg.setVisible(true);
                                    
                                }

                        }
                }); 

                // Every operation item is added. An operation flagged disabled stays visible in
                // the menu but cannot be clicked.
                operationMenu.add(operationItem);
                    
                 //The disabled operations , we disable them so that option amek no click        
                if(operationItem.getOpDetails().isDisabled()) 
                {                             
                     operationItem.setEnabled(false);
                }
                else                     
                {                           
                    operationItem.setEnabled(true);
			
		}


                }
            }


    	/*
         *Removes duplicate seperators
         */
        int count = 0;
        // Hides a separator that follows another separator, or that starts or ends the menu. For
        // example, S, A, S, S, B, S leaves A, S, B visible: index 0 is first, index 3 is the
        // second in a row, and index 5 is last.
        int lastComponent = 0;
        for (int k = 0 ; k < operationMenu.getMenuComponentCount() ; k++)
        {
                if (operationMenu.getMenuComponent(k) instanceof JSeparator)    
                {
                        count++;
                        if (count > 1)
                        {
                                operationMenu.getMenuComponent(k).setVisible(false);
                        }
                        else if (k == 0 || k == operationMenu.getMenuComponentCount()-1)
                        {
                                operationMenu.getMenuComponent(k).setVisible(false);
                        }       
                }
                else
                {
                        count = 0;
                        lastComponent = k;
                }

                // On the last index, if the last non-separator is not the final component, the
                // component just after it is hidden when it is a separator. In the example
                // lastComponent is 4, so index 5 is checked.
                if (k == operationMenu.getMenuComponentCount()-1 && lastComponent != operationMenu.getMenuComponentCount()-1)
                {
                        lastComponent++;
                        if (operationMenu.getMenuComponent(lastComponent) instanceof JSeparator)
                        {
                                operationMenu.getMenuComponent(lastComponent).setVisible(false);
                        }
                }
        }

        /*
         *Disable the top menu if there is no sub menu items
         */

        if (operationMenu.getItemCount() != 0)
        {
                // getItemCount counts every component, separators included, hidden or not.
                operationMenu.setEnabled(true);
        }
        else
        {
                operationMenu.setEnabled(false);
        }
         
    }
    
    public GUIHelperInterface getGUIHelperInterface()
    {
        return objManager;
    }
    
    /**
     * Default returns a new empty list on each call; subclasses may override it.
     */
    public ArrayList getEnabledOpers()
    {
        return new ArrayList();
    }
    
     private static boolean checkOEMCompatability(String menuName)
    {
        // Filtering applies only for OEM type 2561; for any other type every name passes.
        if(VivaldiStartupDialog.OEM_TYPE == 2561)
        {
            if(listOfOpsNotSupported.contains(menuName))
                return false;
            else
                return true;
                    
        }
        
        return true;
    }
}
