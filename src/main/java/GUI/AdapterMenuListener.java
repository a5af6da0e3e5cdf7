/*
 * Handles the adapter context menu by turning each menu item's numeric action command into an
 * action on one controller. Commands open configuration, security, cache, power and patrol read
 * dialogs, or launch a wizard whose pages and transitions are wired up here. Clearing the
 * configuration runs checks and confirmations in order: OS drive check, then a confirm message,
 * then one of two clear paths, with a second confirmation if the controller reports cached data. A
 * private helper decides whether the wizard starts with the JBOD conversion page.
 */
package GUI;

import GUI.PreservedCache.ManagePreservedCacheDialog;
import GUI.security.DisableEncryptionErrorDialog;
import GUI.venus.configuration.ConfigurationSummaryPage;
import GUI.venus.configuration.DriveGroupSelectionPage;
import GUI.venus.configuration.JBODToUnconfiguredGoodConversion;
import GUI.venus.configuration.ModeSelectionPage;
import GUI.venus.configuration.advanced.AdvanceConfigEngine;
import GUI.venus.configuration.advanced.DriveGroupCreationPage;
import GUI.venus.configuration.advanced.VirtualDiskCreationPage;
import GUI.venus.configuration.simple.SimpleConfigEngine;
import GUI.venus.configuration.simple.VirtualDriveSettingsPage;
import GUI.venus.wizard.WizardController;
import GUI.venus.wizard.WizardNavigationException;

import GUIHelper.AdapterHelper;
import GUIHelper.LogicalDriveHelper;
import GUIHelper.PhysicalDriveHelper;

import RennoRel.VKOperationFailedException;

import RalviNex.LibraryAPI.StoreLib.SL_DRIVE_DISTRIBUTION_T;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASAdapter.SASAdapter;

import Utils.CustomMsgBox;
import Utils.Resource;

import Wizard.ForeignConfigWizard.ForeignConfigActionListener;
import Wizard.controllerSecurityWizard.EKMS.ChangeSecuritySettingsPage;
import Wizard.controllerSecurityWizard.EKMS.KeyManagementModeSelectionPage;
import Wizard.controllerSecurityWizard.SecurityBasedOperations;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * One listener instance serves all menu items for a single adapter. The handler does its work on
 * the calling thread and shows any dialogs from there.
 */
public class AdapterMenuListener implements ActionListener
{

    /**
     * The controller every branch acts on. It is passed unchanged into each dialog, engine and
     * wizard created below.
     */
    private AdapterHelper adapter;
    public AdapterMenuListener(AdapterHelper adapter)
    {
        this.adapter = adapter;
    }
    
    /**
     * Does nothing for an unknown command. There is no default case, so a code not listed below
     * leaves the handler without any effect.
     */
    public void actionPerformed(ActionEvent e)
    {
        int actionCmd = -1;

        String actionCmdText = e.getActionCommand();
        // A non-numeric command text keeps actionCmd at -1, which matches no case. For example,
        // "1116" becomes 1116 and loads a configuration, while "abc" is silently ignored.
        try {actionCmd = Integer.parseInt(actionCmdText);}catch(Exception e2){}
        
        switch(actionCmd)
        {    
            case 1100:
            {
                try
                {
                    //Create Engines here
                    SimpleConfigEngine simpleConfigEngine = new SimpleConfigEngine(adapter);
                    // Both engines are built before the wizard starts and stored in the shared
                    // wizard data, so pages on either the simple or the advanced path can find
                    // theirs by key.
                    AdvanceConfigEngine advanceConfigEngine = new AdvanceConfigEngine(adapter);
                    
                    //Create a controller
                    WizardController wizardController = new WizardController();
                    
                    //Add all the data into the common wizard data.
                    HashMap wizardData = wizardController.getWizardData();
                    wizardData.put("isSimpleAllowed", true);
                    wizardData.put("SimpleConfigEngine", simpleConfigEngine);
                    // The adapter is stored under this key only when conversion is allowed, so the
                    // key's presence mirrors the first-page choice made further down.
                    if(this.isConversionAllowedJBODtoUCG())
                    	wizardData.put("JBODToUnconfiguredGoodConversion",adapter);
                    wizardData.put("AdapterHelper", adapter);
                    wizardData.put("WarningDialogTitle", Resource.getString("CONFIG_CONFIRMATION_TITLE"));
                    wizardData.put("AdvanceConfigEngine", advanceConfigEngine);
                    
                    //add all the wizard pages to the welcomePages                        
                    wizardController.addPage(JBODToUnconfiguredGoodConversion.class.getName(),"JBODToUnconfiguredGoodConversion");
                    wizardController.addPage(ModeSelectionPage.class.getName(), "ModeSelectionPage");
                    wizardController.addPage(DriveGroupSelectionPage.class.getName(), "DriveGroupSelectionPage");
                    wizardController.addPage(VirtualDriveSettingsPage.class.getName(), "VirtualDriveSettingsPage");
                    //Advanced Config Pages
                    wizardController.addPage(DriveGroupCreationPage.class.getName(), "AdvanceDGCreationPage");
                    wizardController.addPage(VirtualDiskCreationPage.class.getName(), "AdvanceVDCreationPage");

                    wizardController.addPage(ConfigurationSummaryPage.class.getName(), "ConfigurationSummaryPage");

                    //add all the transition between pages to welcome wizard
                    //ModeSelectionPage -> DriveGroupSelectionPage then VirtualDriveSettingsPage then ConfigurationSummaryPage
                    if(this.isConversionAllowedJBODtoUCG())
                    {
                    	// The conversion check is run a second time here, apart from the wizard
                    	// data step above. Its single outcome, index 0, goes on to mode selection.
                    	wizardController.setFirstPage("JBODToUnconfiguredGoodConversion"); //JBOD conversion page is the first Page
                    	wizardController.addPageTransition("JBODToUnconfiguredGoodConversion", 0, "ModeSelectionPage");   
                    }
                    else
                    	wizardController.setFirstPage("ModeSelectionPage");
                    
                     // The middle number is the outcome index a page reports when the user moves
                     // on. For example, outcome 1 from ModeSelectionPage skips drive group
                     // selection and goes straight to VirtualDriveSettingsPage.
                     wizardController.addPageTransition("ModeSelectionPage", 0, "DriveGroupSelectionPage");                    
                    wizardController.addPageTransition("ModeSelectionPage", 1, "VirtualDriveSettingsPage");
                    wizardController.addPageTransition("DriveGroupSelectionPage", 0, "ConfigurationSummaryPage");
                    wizardController.addPageTransition("DriveGroupSelectionPage", 1, "VirtualDriveSettingsPage");
                    wizardController.addPageTransition("VirtualDriveSettingsPage", 0, "ConfigurationSummaryPage");

                    //ModeSelectionPage -> AdvanceDGCreationPage -> AdvanceVDCreationPage -> ConfigurationSummaryPage
                    //DriveGroupSelectionPage -> AdvanceVDCreationPage -> ConfigurationSummaryPage
                    //DriveGroupSelectionPage -> AdvanceDGCreationPage -> AdvanceVDCreationPage -> ConfigurationSummaryPage
                    wizardController.addPageTransition("ModeSelectionPage", 2, "AdvanceDGCreationPage"); //AdvanceModeCreateDG
                    wizardController.addPageTransition("DriveGroupSelectionPage", 2, "AdvanceVDCreationPage");// AdvanceModeCreateVD
                    wizardController.addPageTransition("DriveGroupSelectionPage", 3, "AdvanceDGCreationPage");// AdvanceModeCreateDG
                    wizardController.addPageTransition("AdvanceDGCreationPage", 0, "AdvanceVDCreationPage");//AdvanceModeCreateVD on Next
                    wizardController.addPageTransition("AdvanceVDCreationPage", 0, "ConfigurationSummaryPage");//AdvanceConfigSummary

                    // Called last, once every page and transition has been registered.
                    wizardController.launchWizard();                    
                    break;
                }
                catch(WizardNavigationException exp)
                {
                    // Wizard setup failures are only printed to the error stream; the user sees no
                    // message.
                    exp.printStackTrace();
                }
                catch(Exception exp)
                {
                    exp.printStackTrace();
                }
                break;
            }
            case 1115:   
                (new ForeignConfigActionListener(adapter)).actionPerformed(e);                 
                break;
            case 1116:
                // A false result from loadConfig shows a message box with the given fallback text.
                ConfigFileManager cfManager = new ConfigFileManager(adapter);
                if(!cfManager.loadConfig())
                    new CustomMsgBox(Resource.getString("MSG_FAIL_ADD_CONFIG", "Add configuration failed"));

                break;
            case 1117:
                // This reuses the cfManager variable declared in case 1116. That works because all
                // cases without braces share one switch scope, so bracing case 1116 alone would
                // stop this line from compiling.
                cfManager = new ConfigFileManager(adapter);
                if(!cfManager.saveConfig())
                    new CustomMsgBox(Resource.getString("MSG_FAIL_SAVE_CONFIG", "Save configuration failed"));
                break;
            case 1118:
            {
                //refuse to clear when an OS drive is part of the configuration
                OperationDetails opDetails = new OperationDetails(12, null);
                try
                {
                    ((SASAdapter)adapter.getDeviceObject()).fireOperation(opDetails);
                    SL_DRIVE_DISTRIBUTION_T param = (SL_DRIVE_DISTRIBUTION_T) opDetails.getParam();
                    
                    LogicalDriveHelper[] logicalDrivesHelper = adapter.getLogicalDrives();
                    for(int i = 0; i < logicalDrivesHelper.length; i++)
                    {
                        if(logicalDrivesHelper[i].isOSDrive(param))
                        {
                            new CustomMsgBox(Resource.getString("MSG_CONFIG_OS_DRIVE_PRESENT", "This configuration contains at"+"least one OS drive. Configuration can not be cleared."));
                            // Returns from the whole handler, so no confirmation is shown and
                            // nothing is cleared.
                            return;
                        }
                    }
                }
                catch(Exception Ex){ } //ignore
            
                // The message is built in pieces: the base text, then an optional preserved cache
                // note, then ".<br><br>", then the closing question. For a pinned cache it reads
                // "...will be lost and the preserved cache will be<br>discarded.<br><br>Are you
                // sure...".
                StringBuffer msgBuffer = new StringBuffer(Resource.getString("MSG_DELETE_CONFIG", "<html>You have chosen to clear the configuration.  This will"+"<br>destroy all virtual disks.  All data on all virtual disks"+"<br>will be lost"));

                final String title = Resource.getString("MSG_DELETE_CONFIG_CONFIRM_TITLE", "Confirm Clear Configuration");

                // Any nonzero pinned value adds the preserved cache note.
                if(adapter.getAdapterInfo().getCacheIsPinned() != 0)
                {
                    msgBuffer.append(" " + Resource.getString("MSG_DELETE_CONFIG2", "and the preserved cache will be<br>discarded"));
                }
                
                SASAdapter sasAdapter = (SASAdapter) adapter.getDeviceObject();

                msgBuffer.append(".<br><br>");

                // If clearing is allowed, the code asks a plain question and fires config
                // operation 2. Otherwise it warns that cached data will be lost and calls
                // clearConfiguration directly.
                if(sasAdapter.getMrConfigAlloweOps().isClearConfigAllowed())
                {
                    msgBuffer.append(Resource.getString("MSG_DELETE_CONFIG3", "Are you sure you want to clear the configuration?</html>"));

                    // Returning false here means the user declined, so the handler leaves without
                    // clearing.
                    if(!CustomMsgBox.confirmWithCheck(VivaldiStartupDialog.mainScreen, title, msgBuffer.toString()))
                        return;
                        
                    try
                    {
                        OperationDetails pDetail = new OperationDetails(2,null);
                        sasAdapter.fireConfigOperation(pDetail);
                    }
                    catch(VKOperationFailedException vex)
                    {
                        // 102: the cache still holds data
                        if(vex.GetErrorCode() == 102)
                        {
                            // Error 102 leads to a second confirmation about losing cached data
                            // instead of an error box. Every other error code is shown through
                            // errorMsg.
                            showConfirmLossOfCache(sasAdapter);
                        }
                        else
                        {
                            CustomMsgBox.errorMsg(vex);
                            vex.printStackTrace();
                        }
                    }catch(Exception exp){
                        // Failures that are not operation failures get a generic message rather
                        // than the controller's error details.
                        new CustomMsgBox(Resource.getString("MSG_CLEARCONFIG_FAILED",
                                "Clear Configuration failed : Unknown Exception"));
                        exp.printStackTrace();
                    }
                }
                else
                {
                    msgBuffer.append(Resource.getString("MSG_DELETE_CONFIG4", "Note: There is currently data stored in the cache. Clearing<br>"+
                        "the configuration will permanently delete the cached data.<br><br>"+
                        "Are you sure you want to clear the configuration and<br>permanently lose the cached data?"+
                        "<br><br></html>"));

                    // This path passes a help page key to the confirmation dialog, unlike the
                    // allowed path above.
                    if(!CustomMsgBox.confirmWithCheck(VivaldiStartupDialog.mainScreen, title, msgBuffer.toString(), "HELP_PAGE_DEFAULT"))
                        return;

                    try
                    {
                        sasAdapter.clearConfiguration();
                    }
                    catch(VKOperationFailedException vex)
                    {
                        CustomMsgBox.errorMsg(vex);                        
                        vex.printStackTrace();
                    }
                }
                
                break;
            }
            case 1119:
                try{
                    // The dialog's constructor does all the work. Any exception it throws is
                    // printed, not shown.
                    new ManagePreservedCacheDialog(adapter);
                }
                catch(Exception e3)
                {
                    e3.printStackTrace();
                }
                break;
            case 1120:
                // Commands 1120 and 1122 share the same fallback: without EKM support, both open
                // SecurityBasedOperations with false.
                if(this.adapter.isEKMSupported()){
                    new KeyManagementModeSelectionPage(this.adapter);
                } else{
                    new SecurityBasedOperations(this.adapter, false);
                }
                break;
            case 1121:
            {
                // Disabling security is refused while secured arrays exist: a null or empty vector
                // goes to the confirmation path, and a non-empty one goes to the error dialog
                // instead.
                Vector securedArrays = adapter.getSecuredArrays();
                if(securedArrays != null && securedArrays.size() > 0)
                {
                    new DisableEncryptionErrorDialog(this.adapter, securedArrays);
                }
                else
                {
                    // The message begins "Controller: <adapter text>" followed by a blank line,
                    // then the formatted confirmation text.
                    StringBuffer message = new StringBuffer(Resource.getString("LABEL_CONTROLLER", "Controller:"));
                    message.append(" ");
                    message.append(adapter.getText());
                    message.append("\n\n");
                    
                    Object[] params = new Object[1];
                    
                    //Check whether there is any FDE drives connected
                    boolean fdeDrvCntd = false;
                    // The scan stops at the first FDE capable drive, since a single one is enough
                    // to add the erase note.
                    PhysicalDriveHelper[] physicalDrvHlprArr = adapter.getPhysicalDrives();
                    for(int ctrl=0; ctrl<physicalDrvHlprArr.length; ctrl++)
                    {
                        if(physicalDrvHlprArr[ctrl].isFDECapable())
                        {
                            fdeDrvCntd = true;
                            break;
                        }
                    }
                    
                    if(fdeDrvCntd)
                    {
                        // The note starts with a space so it joins the sentence cleanly.
                        // MessageFormat puts params[0] wherever the resource text places argument
                        // 0, and it becomes an empty string when no FDE drive is present.
                        params[0] = " " + Resource.getString("MESSAGE_ALL_FDE_DRIVES_ERASED");
                    }
                    else
                    {
                        params[0] = "";
                    }
                    
                    message.append(MessageFormat.format(Resource.getString("MESSAGE_CONFIRM_DISABLE_ENCRYPTION"), params));
                    
                    int choice = JOptionPane.showConfirmDialog(VivaldiStartupDialog.mainScreen, message.toString(),
                                                                Resource.getString("TITLE_CONFIRM_DISABLE_DRIVE_SECURITY", "Confirm Disable Drive Security"),
                                                                JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
                    
                    // Only Yes destroys the key; choosing No or closing the dialog does nothing.
                    if(choice == JOptionPane.YES_OPTION)
                    {
                        adapter.fireDestroyKeyOperation();
                    }
                }
                
                break;
            }
            case 1122:
                if(this.adapter.isEKMSupported()){
                    // Mirrors case 1120 but opens the change settings page when EKM is supported.
                    new ChangeSecuritySettingsPage(this.adapter);
                } else{
                    new SecurityBasedOperations(this.adapter, false);
                }
                break;
            case 1129:
                try
                {
                    new PatrolReadPropDialog(adapter);
                }
                catch(Exception e3)
                {
                    e3.printStackTrace();
                }
                break;
            case 1157:
                try
                {
                    new makeDrivesUnconfiguredGood(adapter);
                }
                catch(Exception e3)
                {
                    e3.printStackTrace();
                }
                break;
            case 1160:
                // The panel receives a flag taken from the controller info, read from the device
                // at the moment the menu item is chosen.
                new ManagePowerSettingsPanel(adapter,((SASAdapter) adapter.getDeviceObject()).
                                getInformation().getpdOperations_MR_CTRL_INFO().isPowerStateForConfig());
                break;
            case 1164:
                // The SSD caching dialog is given the cacheable drive list derived from the
                // adapter's non-SSC drive list.
                new ManageSSDCachingDialog(adapter , adapter.getSSCCacheableLDList(adapter.getNonSSCDsList(),0),0);
                break;
          
        }
    }
	
    /**
    * This function checks all the conditions and returns whether the JBOD
    * to UCG Convertion is allowed.
    */    
    private boolean isConversionAllowedJBODtoUCG()
    {
    	// Stays false unless the JBOD property equals exactly 1; in that case neither count below
    	// is taken. For example, with JBOD on, 15 drives counted and 2 system drives, the result
    	// is true; with 16 drives counted, it is false.
    	boolean retVal=false;    	
    	// 1. Check whether JBOD is enabled.
    	if(adapter.getAdapterProperties().getOnOffProperties_MR_CTRL_PROP().getEnableJBOD()==1)
    	{ 		
    		int jbodGoodCnt=0;
    		int noDrives=0;
    		PhysicalDriveHelper jbodGoodDrives[];
    		// 2. Count the unconfigured good and online drives.
    		jbodGoodCnt=adapter.findunconfiguredAndOnlinePdCnt();
    		// 3. Count the system (JBOD) drives.
    		jbodGoodDrives=adapter.getSystemDrivesList();
    		// A null system drive list is treated as zero drives, which makes the result false.
    		if(jbodGoodDrives != null)
    			noDrives=jbodGoodDrives.length;
    		// conversion allowed only if the count above is less than 16 and at least one system drive exists.
    		if( jbodGoodCnt<16 && noDrives>0 ) 
    		{ 			    			
    			retVal=true;    			
    		}    		
    	}
    	return retVal;
    }

    /**
     * The second confirmation, used when fireConfigOperation fails with error 102. It uses the
     * same title as the first prompt but a message focused only on losing the cached data.
     */
    private void showConfirmLossOfCache(SASAdapter sasAdapter)
    {
        final String title = Resource.getString("MSG_DELETE_CONFIG_CONFIRM_TITLE", "Confirm Clear Configuration");
        final String msg = Resource.getString("MSG_DELETE_CONFIG5", "<html>There is currently data stored in the cache. Clearing the<br>configuration will permanently delete the cached data.<br><br>Are you sure you want to clear the configuration and<br>permanently lose the cached data?<br><br></html>");

        // Declining here leaves the configuration as it is; the first confirmation already
        // happened in actionPerformed.
        if(!CustomMsgBox.confirmWithCheck(VivaldiStartupDialog.mainScreen, title, msg, "HELP_PAGE_DEFAULT"))
            return;

        try
        {
            // This retries the clear with clearConfiguration instead of the config operation that
            // failed. A failure here is reported through errorMsg and printed.
            sasAdapter.clearConfiguration();
        }
        catch(VKOperationFailedException vex)
        {
            CustomMsgBox.errorMsg(vex);
            vex.printStackTrace();
        }
    }
}
