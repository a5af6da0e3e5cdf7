/*
 * Wraps one drive group from the storage library for the GUI tree. It finds the logical-drive and
 * physical-drive helpers that belong to the group by filtering the parent adapter helper's lists,
 * and from them builds display text, icons, property rows and a context menu. The constructor
 * registers the helper as an observer of its array, and update() passes only selected event codes
 * on to the helper's own observers. Capacity and free-space figures come from the block counts in
 * the array information, scaled by the group's PRL value and drive count. Eligibility checks for
 * spares, expansion and cache-group changes combine these helpers with controller limits read
 * through the parent, which most methods cast to AdapterHelper.
 */
package GUIHelper;

import GUI.VivaldiStartupDialog;
import GUI.security.ConfirmFDEDialog;
import GUI.security.ConfirmSecureDriveGroupDialog;

import RennoRel.VKInvalidOperationException;
import RennoRel.VKObjectNotPresentException;
import RennoRel.VKOperationFailedException;

import LorvoTec.NotifyObject;

import RalviNex.ISASObject;
import RalviNex.LibraryAPI.StoreLib.MR_EVT_DETAIL;
import RalviNex.LibraryAPI.StoreLib.MR_SPARE;
import RalviNex.LibraryAPI.StoreLib.OnOffProperties_MR_CTRL_PROP;
import RalviNex.LibraryAPI.StoreLib.SL_ARRAY_INFO_T;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASAdapter.SASAdapter;
import RalviNex.SASLogical.SASArray;
import RalviNex.SASLogical.SASLogicalDrive;
import RalviNex.SASLogical.SASLogicalDriveOperationsAllowed;
import RalviNex.SASPhysical.SASPhysicalDrive;

import Services.KernelConstants;

import Utils.CustomMsgBox;
import Utils.MenuItemObj;
import Utils.Parser;
import Utils.Resource;
import Utils.VivaldiBaseOptionDialog;

import java.awt.Toolkit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Vector;

import javax.swing.ImageIcon;

/**
 * Both observed and observing: it watches its SASArray and is watched by GUI code. Most methods
 * cast the parent to AdapterHelper, so a parent of any other type makes them throw
 * ClassCastException.
 */
public class ArrayHelper extends Observable implements GUIHelperInterface {
    
    /* Variables */
    private GUIHelperInterface parent;
    /**
     * The wrapped library object, set once in the constructor and never reassigned. Methods query
     * it on every call, so results follow the library's current state rather than a cached copy.
     */
    private SASArray array;    
    /**
     * Read by getStatusIcon: 2 selects the degraded image and 1 the failed image. The default 0,
     * or any other value, gives no icon. Only setStatus changes it.
     */
    private int status = 0;
    /**
     * Stored and returned only through setParentIdForSpan and getParentIDForSpan; nothing else in
     * this class reads it.
     */
    private int m_parentIDForSpan;
    /**
     * Loaded once when the class is initialised and shared by every instance. getOperationList
     * returns null while it is null.
     */
    private static ArrayList<MenuItemObj> m_arrayMenuItem = Parser.getInstance().getSubMenuList("Drive Group");

    /**
     * Registering here is what routes the array's notifications into update(). A null array fails
     * on the addObserver call.
     */
    public ArrayHelper(SASArray array, GUIHelperInterface gui)
    {
        this.array = array;
        this.parent = gui;
        array.addObserver(this);
    }    

    /**
     * Returns one CapacityHelper per free hole, or an empty list (never null) when a rebuild runs
     * in this group or its span, the information query fails, there are no holes, or the group
     * already holds the adapter's maximum LD count. Example: freeCount 3, ldCount 2 and a maximum
     * of 16 give three helpers with hole indexes 0, 1 and 2.
     */
    public ArrayList<CapacityHelper> getCapacityHelpers()
    {
        ArrayList<CapacityHelper> freeSpaceHelperList = new ArrayList<CapacityHelper>();

        //If Rebuild is in progress don't show the free space.
        if(!isRebuildInProgress())
        {
            SL_ARRAY_INFO_T slArrayInfo = null;
            SASArray aray = (SASArray)this.getDeviceObject();
            try {
                // On failure the stack trace is printed and slArrayInfo stays null, so the check
                // below yields the empty list.
                slArrayInfo = (SL_ARRAY_INFO_T)aray.getSLArrayInformation();
            } catch (VKOperationFailedException ex) {
                ex.printStackTrace();
            }

            // Both conditions must hold: at least one free hole, and room for one more LD under
            // the per-array limit.
            if(slArrayInfo != null && slArrayInfo.getfreeCount() > 0 
               && slArrayInfo.getldCount() < ((AdapterHelper)parent).MAX_LDS_PER_ARRAY)
            {
                // Each index from 0 to freeCount-1 is handed to a CapacityHelper, which uses it to
                // pick its hole from slArrayInfo.
                int nrFreeHoles = slArrayInfo.getfreeCount();

                for(int i = 0; i < nrFreeHoles; i++)
                {
                    freeSpaceHelperList.add(new CapacityHelper(slArrayInfo, i, this));
                }
            }
        }
        return freeSpaceHelperList;
    }

    /**
     * Compares the number of LDs in this group with the adapter's per-array maximum. Example: with
     * a maximum of 16, a group holding 15 LDs gives true and one holding 16 gives false.
     */
    public boolean canAddLd()
    {
        LogicalDriveHelper[] lds=getLogicalDriveHelpers();
        if((((AdapterHelper)parent).MAX_LDS_PER_ARRAY
            - lds.length) > 0)
        {
            return true;
        }
        return false;
    }

    /**
     * Keeps the adapter's LD helpers whose library object appears in this array's LD list, in the
     * adapter's order. Returns null, not an empty array, when nothing matches, when the adapter
     * has no LDs or when the array's list cannot be read. Many callers index [0] directly and so
     * assume at least one LD.
     */
    public LogicalDriveHelper[] getLogicalDriveHelpers()
    {
        ArrayList<LogicalDriveHelper> ldl=new ArrayList<LogicalDriveHelper>();
        
        LogicalDriveHelper[] lDHelpers = 
            ((AdapterHelper)parent).getLogicalDrives();

        if(lDHelpers != null && lDHelpers.length > 0)
        {
            try
            {
                // Membership is tested with the list's contains, which compares the
                // SASLogicalDrive objects by equals.
                ArrayList al = array.getLogicalDriveList();
                
                for(int cnt=0;cnt<lDHelpers.length;cnt++)
                {
                    if(al.contains((SASLogicalDrive)lDHelpers[cnt].getDeviceObject()))
                    {
                        ldl.add(lDHelpers[cnt]);
                    }
                }
            }
            catch(VKObjectNotPresentException vnpe)
            {
                //V Kernel object out of sync
            }
        }
        // Copies the matches into an array of exact size; an empty match list becomes null, which
        // getText and getIcon treat as a group with no LDs.
        if(ldl != null && ldl.size() > 0)
        {
            LogicalDriveHelper[] ldha = new LogicalDriveHelper[ldl.size()];
            for (int i=0;i<ldl.size();i++)
                ldha[i]=(LogicalDriveHelper)ldl.get(i);
            return ldha;
        }
        else
            return null;
    }

    public ISASObject getDeviceObject() {
        return this.array;
    }
    
    /**
     * Picks the label in priority order: "NA" when there are no LDs or on any exception, then Span
     * with its span position, then the cache-group label, then Drive Group with its position among
     * plain groups. Positions come from getID, so they are 0-based within each category rather
     * than library IDs.
     */
    public String getText() {
        try
        {
            LogicalDriveHelper[] lds = getLogicalDriveHelpers();
            if (lds == null)
                return "NA";
            // The span test runs before the cache-group test, so a spanned cache group is labelled
            // as a span.
            if(getSpanDepth() > 1)
                return Resource.getString("SPAN_TEXT", "Span")
                    + ": " + getID(1);
            if (isSSCD()){
                // When the first LD's PRL is 0 the RAID level suffix is left off; any other PRL
                // appends the first LD's RAID level string.
                if (lds[0].getLdParameters().getPRL() == 0)
                    return Resource.getString("CACHECADE_TEXT", "CacheCade\u2122 - SSD Caching")
                        + " " + 
                        Resource.getString("DRIVE_GROUP_TEXT", "Drive Group")
                        + ": " + getID(2);
                else
                    return Resource.getString("CACHECADE_TEXT", "CacheCade\u2122 - SSD Caching")
                        + " " + 
                        Resource.getString("DRIVE_GROUP_TEXT", "Drive Group")
                        + ": " + getID(2) + ", "
                        + lds[0].getRaidLevelString();
            }
            return Resource.getString("DRIVE_GROUP_TEXT", "Drive Group") + ": " +
                getID(3) + ", " + lds[0].getRaidLevelString();
        }
        catch(Exception e)
        {
            return "NA";
        }
    }

    /**
    * @param id
    *   1 - Give ID of Span.
    *   2 - Give ID of CacheCade Group 
    *   3 - Give ID of Normal Group 
    */
    public int getID(int id)
    {
        // Builds an ordered list of array IDs for the requested category and returns the position
        // of this array's ID in it, which is -1 when it is absent or when id is not 1, 2 or 3,
        // because the list then stays empty. Example: plain LDs on arrays 5, 2 and 5 give the list
        // [5, 2], so array 2 returns 1.
        ArrayList<Short> idList = new ArrayList<Short>();
        if (id == 1)
        {
            // For spans the list is the arrays of this group's first LD, in that LD's own order,
            // so the result is this array's position inside its span.
            LogicalDriveHelper[] lds = getLogicalDriveHelpers();
            ArrayHelper[] ads = lds[0].getArrays();
            for(byte arrayCnt = 0; arrayCnt < ads.length; arrayCnt++)
            {
                idList.add(arrayCnt,((SASArray)
                    ads[arrayCnt].getDeviceObject()).getID());
            }
        } 
        else if(id == 2)
        {
            // Cache groups are numbered across the whole adapter: only LDs flagged isSSCD
            // contribute, and each array ID is recorded once, at its first appearance.
            LogicalDriveHelper[] lds = ((AdapterHelper)parent).getLogicalDrives();
            byte index = 0;
            for(byte ldCnt = 0; ldCnt < lds.length; ldCnt++)
            {
                if(!lds[ldCnt].isSSCD())
                {
                    continue;
                }
                ArrayHelper[] ads = lds[ldCnt].getArrays();
                for(byte arrayCnt = 0; arrayCnt < ads.length; arrayCnt++)
                {
                    if(!idList.contains(((SASArray)ads[arrayCnt].getDeviceObject()).getID()))
                    {
                        // The insert index always equals the current list size, so each new ID is
                        // appended.
                        idList.add(index,((SASArray) 
                                ads[arrayCnt].getDeviceObject()).getID());
                        index++;
                    }
                }
            }
        }
        else if(id == 3)
        {
            // Plain groups take numbers only from LDs with span depth 1 that are not cache LDs, so
            // spanned and cache groups do not use up numbers in this sequence.
            LogicalDriveHelper[] lds = ((AdapterHelper)parent).getLogicalDrives();
            byte index = 0;
            for(byte ldCnt = 0; ldCnt < lds.length; ldCnt++)
            {
                // If the spanDepth is 1 then that LD has only one array 
                if((((SASLogicalDrive)lds[ldCnt].getDeviceObject())
                    .getInformation().getldConfig().getparams().getspanDepth()) != 1
                    || lds[ldCnt].isSSCD())
                {
                    continue;
                }
                ArrayHelper[] ads = lds[ldCnt].getArrays();
                for(byte arrayCnt = 0; arrayCnt < ads.length; arrayCnt++)
                {
                    if(!idList.contains(((SASArray)ads[arrayCnt].getDeviceObject()).getID()))
                    {
                        idList.add(index,((SASArray)
                                ads[arrayCnt].getDeviceObject()).getID());
                        index++;
                    }
                }
            }
        }
        // The comparison is on the boxed short values, so the result is the first position holding
        // this array's ID.
        return idList.indexOf(array.getID());
    }

    /**
     * With showRaidLevel true and at least one LD, the label carries the array's raw library ID
     * rather than the getID position, followed by the first LD's RAID level string. Every other
     * case falls back to getText().
     */
    public String getText(boolean showRaidLevel) {
        
        if(showRaidLevel)
        {
            LogicalDriveHelper[] lds = getLogicalDriveHelpers();
            
            if(lds != null)
            {
                if(getSpanDepth() > 1)
                    return Resource.getString("SPAN_TEXT", "Span") + " "
                        + array.getID() + ": "
                        + lds[0].getRaidLevelString();
                else
                    return Resource.getString("DRIVE_GROUP_TEXT", "Drive Group") + " "
                        + array.getID() + ": "
                        + lds[0].getRaidLevelString();
            }            
        }
        return getText();
    }
    
    /**
     * The span depth is read from the first LD's configuration, since all LDs of one group share
     * it; 0 means the group has no LDs. Callers test it as >1 for spanned and ==1 for single-array
     * groups.
     */
    public int getSpanDepth()
    {
        LogicalDriveHelper[] lds = getLogicalDriveHelpers();
        if (lds != null && lds.length > 0)
            return (((SASLogicalDrive)lds[0].getDeviceObject())
                .getInformation().getldConfig().getparams().getspanDepth());
        return 0;
    }

    public String toString() {
        return getText();
    }

    public String getDescription() {
        return getText();
    }

    public byte getType() {
        // The same constant is returned for every drive group helper.
        return 4;
    }

    public ImageIcon getIcon() {
        // Span image when depth is above 1, cache-group image when LDs exist and the first one is
        // a cache LD, and the plain array image otherwise, including a group with no LDs.
        if (getSpanDepth() > 1)
            return getImageIcon(Resource.getString("SPAN_IMAGE", "span.png"));
        else if(getLogicalDriveHelpers() != null)
            if (isSSCD())
                return getImageIcon(Resource.getString("SSC_GROUP_IMAGE", "sscds_group.png"));
            else
                return getImageIcon(Resource.getString("ARRAY_IMAGE", "array.png"));
        return getImageIcon(Resource.getString("ARRAY_IMAGE", "array.png"));
    }    

    /**
     * Turns the shared menu entries into OperationDetails in their XML order. Separator entries
     * ("---") are added unchanged, dummy entries are always added and flagged, and real commands
     * go through addOperation, which may leave them out.
     */
    public ArrayList getOperationList()
    {
        OperationDetails od ;
        ArrayList menuArray = new ArrayList();

        if(m_arrayMenuItem == null)
        {
            System.out.println(
                "/**********Xml is not populated correctly****************/");
            return null;
        }
        Iterator menuItem = null;
        MenuItemObj mItem = new MenuItemObj();
        for(menuItem = m_arrayMenuItem.iterator(); menuItem.hasNext();)
        {
            mItem = (MenuItemObj)menuItem.next();
            String menuItemName = mItem.getMenuItemName();
            String descKey = mItem.getDescKey();
            Boolean paramObj=null;
            if(menuItemName.equals("---"))
            {
                od = new OperationDetails(0 , menuItemName,
                                    "separator", null);
                menuArray.add(od);
                continue;
            }
            else
            {
                // Names and descriptions are resource keys that fall back to the key text itself
                // when no translation exists.
                menuItemName = Resource.getString(menuItemName, menuItemName);
                descKey = Resource.getString(descKey, descKey);
                // Element 0 is the display text; when a second element exists, its first character
                // becomes the mnemonic set below.
                String menuText[] = Resource.getResourceMnemonic(menuItemName);
            
                // Any parameter key other than "NOVALUE" gives the operation a TRUE parameter;
                // "NOVALUE" leaves it null.
                if (mItem.getParamKey().equals("NOVALUE"))
                {
                    paramObj =null;
                }
                else
                {
                    paramObj = Boolean.TRUE;
                }
                
                od = new OperationDetails(mItem.getSLCmdInt(),
                    menuText[0], descKey, paramObj);
                
                if(mItem.isSLCmd())
                    addOperation(menuArray, od);
                else // Dummy Commands
                {
                    od.setDummyCmd(true);
                    menuArray.add(od);
                }
                // The mnemonic is set after od is already in the list, which still works because
                // the list holds the same object.
                if(menuText.length == 2)
                    od.setMnemonics(menuText[1].charAt(0));
            }
        }
        return menuArray;
    }

    /**
     * Add OD in  menuArray.
     * @param menuArray
     * @param opDetails
     */
    private void addOperation(ArrayList<OperationDetails> menuArray, 
        OperationDetails opDetails)
    {
        // LD secure command
        if(opDetails.getOpcode() == 51118080)
        {
            // The secure-group entry is added only when the adapter supports security, the first
            // LD's allowed operations report isSecure, the group is not yet encrypted and every
            // member drive is FDE capable. Any failure while reading allowed operations leaves
            // slAlowedOprtn null and hides the entry.
            System.out.println("Inside arrayhelper MR_DCMD_LD_SECURE");
            SASLogicalDriveOperationsAllowed slAlowedOprtn = null;
            try
            {
                slAlowedOprtn = 
                    ((SASLogicalDrive)getLogicalDriveHelpers()[0]
                    .getDeviceObject()).getAllAllowedOperations();
            }
            catch(Exception e)
            {
            }       
            if(((AdapterHelper)parent).isSecuritySupported())
            {
                if(slAlowedOprtn != null && slAlowedOprtn.isSecure())
                {
                    if(!(isArrayEncrypted()))
                    {
                        if(isFDEOnlyDriveGroup())
                        {
                            menuArray.add(opDetails);
                        }
                    }
                }
            }
        }
        // Data protection command
        else if(opDetails.getOpcode() == 51380737)
        {
            // The data-protection entry appears only when the first LD has data protection enabled
            // and the group is not spanned. Opcodes other than these two are never added, so a new
            // real menu command needs its own branch here.
            if(isArrayPIEnabled())
            {
                if (getSpanDepth() == 1)
                    menuArray.add(opDetails);
            }
        }
    }

    /*
     * Returns true if the specified operation is allowed.
     * Other wise false.
     */
    public boolean isOperationAllowed(int opcode)
    {
        // Returns true for every opcode; the filtering of menu commands happens in addOperation
        // instead.
        return true;
    }

    /**
     * Asks for confirmation and fires the operation on the array only when it is given. Any
     * exception is printed and swallowed, so a failure never reaches the caller and nothing is
     * fired after it.
     */
    public void issueOperation(OperationDetails opDetails)
    {
        try
        {
            if(opDetails.getOpcode() == 51118080)
            {
                // Collects every global spare on the adapter that is not FDE capable, not just
                // drives in this group, so the dialog can list them before the group is secured.
                Vector<PhysicalDriveHelper> unsupportedFDEpdHelper = 
                    new Vector<PhysicalDriveHelper>();
                PhysicalDriveHelper pdHelper[] = 
                    ((AdapterHelper)parent).getPhysicalDrives();
                SASPhysicalDrive slPD = null;
                for(int cnt=0;cnt<pdHelper.length;cnt++)
                {
                    slPD=(SASPhysicalDrive)pdHelper[cnt].getDeviceObject();
                    // A global-spare flag equal to 1 marks the drive as a global spare;
                    // FDE-capable spares are left out of the list.
                    if((slPD.getInformation().getstate_MR_PD_INFO1()
                        .getpdType_MR_PD_INFO1().getisGlobalSpare() == 1))
                    {
                        if(slPD.getInformation().getSecurity_MR_PD_INFO()
                            .getFDECapable())
                        {
                            // Secure PD
                        }
                        else
                        {
                            unsupportedFDEpdHelper.add(pdHelper[cnt]);
                        }
                    }
                }
                VivaldiBaseOptionDialog fdeDialog = null;
                // The choice of dialog depends on the scan: the FDE warning lists the offending
                // spares, otherwise the plain secure-group confirmation is shown.
                if(unsupportedFDEpdHelper.size() > 0)
                {
                    fdeDialog = new ConfirmFDEDialog(VivaldiStartupDialog.mainScreen,
                        unsupportedFDEpdHelper);
                } else {
                    fdeDialog = new ConfirmSecureDriveGroupDialog(this);
                }
                // Only option 0 fires the operation; any other choice leaves the array untouched.
                if(fdeDialog.getSelectedOption() == 0)
                    array.fireOperation(opDetails);
            }
            else if (opDetails.getOpcode() == 51380737)
            {
                // confirmWithCheck returning true is the only path that fires the data-protection
                // operation.
                if(CustomMsgBox.confirmWithCheck(Resource.getString("",
                    "DATA PROTECTION Disable"
                    +" ->data protection loss on the selected Virtual Disk(s)."
                        +" Proceed ?")))
                      array.fireOperation(opDetails);  
            }
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }
    
    public ProgressInfo getProgressInfo() {
        // Drive groups report no progress, so this returns null for every instance.
        return null;
    }

    /**
     * Builds the property rows in a fixed order: the General header, total and free capacity, then
     * the optional security, power-state and data-protection sections, each guarded by an adapter
     * capability. Header rows carry no description, and rows whose value method returns null still
     * appear with a null value, except the security method row, which is skipped.
     */
    public ArrayList getPropertyList()
    {
        PropertyInfo prop ;
        ArrayList propArray = new ArrayList();        
        /* The General Property header.*/
        prop = new PropertyInfo();
        prop.name=Resource.getString("PROP_GENERAL", "<html><b>General:</b></html>");
        prop.value = "";
        propArray.add(prop);        
        
        // Total Capacity
        prop = new PropertyInfo();
        prop.name= Resource.getString("PROPERTY_TOTAL_CAPACITY", "Total Capacity");
        prop.value=getTotalCapacity();
        prop.description= Resource.getString("PROPERTY_TOTAL_CAPACITY",
            "Total Capacity");
        propArray.add(prop);
        
        // Free Capacity
        prop = new PropertyInfo();
        prop.name= Resource.getString("PROPERTY_FREE_CAPACITY", "Free Capacity");
        prop.value=getFreeCapacity();
        prop.description= Resource.getString("PROPERTY_FREE_CAPACITY",
            "Free Capacity");
        propArray.add(prop);
        
        /* Show Drive Security properties only if supported */
        if(((AdapterHelper)parent).isSecuritySupported())
        {
            // Drive Security Properties
            prop = new PropertyInfo();
            prop.name= Resource.getString("PROP_DSPROP"
                , "<html><b>Drive Security Properties:</b></html>");
            prop.value = "";
            propArray.add(prop);
            
            // Secured
            prop = new PropertyInfo();
            prop.name= Resource.getString("PROPERTY_SECURED", "Secured");
            // Secured uses isArrayEncrypted, so any non-zero encryption type on the first LD reads
            // as Yes.
            prop.value= isArrayEncrypted() ? Resource.getString("PROPERTY_YES_TEXT"
                , "Yes") : Resource.getString("PROPERTY_No_TEXT", "No");
            prop.description= Resource.getString("PROPERTY_SECURED", "Secured");
            propArray.add(prop);
    
            // Drive security method
            String propVal = getEncryptionMethod();
            if(propVal != null)
            {
                prop = new PropertyInfo();
                prop.name= Resource.getString("PROPERTY_DRIVE_SECURITY_METHOD"
                    , "Drive security method");
                prop.value=propVal;
                prop.description= Resource.getString("PROPERTY_DRIVE_SECURITY_METHOD"
                    , "Drive security method");
                propArray.add(prop);
            }
        }        
        
        /* Show properties only if 
         * Extended Power Save Policies Supported on
         * At least one of the Configured Drives.*/
        if(((AdapterHelper)parent).isPowerSaveSupportedOnConfiguredDrives())
        {
            // Power State Properties
            prop = new PropertyInfo();
            prop.name= Resource.getString("PROP_POWER_STATE_PROP"
                , "<html><b>Power State Properties:</b></html>");
            propArray.add(prop);

            // The power policies shown for the group are the first LD's, so this section assumes
            // the group has at least one LD.
            LogicalDriveHelper lDHelper = getLogicalDriveHelpers()[0];
            
            // Default Power save policy
            prop = new PropertyInfo();
            prop.name= Resource.getString("", "Default Power save policy");
            prop.value=lDHelper.getDefaultPowerState();
            prop.description= Resource.getString("", "Default Power save policy");
            propArray.add(prop);

            // Current Power save policy
            prop = new PropertyInfo();
            prop.name= Resource.getString("", "Current Power save policy");
            prop.value=lDHelper.getCurrentPowerState();
            prop.description= Resource.getString("", "Current Power save policy");
            propArray.add(prop);
        }
        
        if (((AdapterHelper)parent).isPIEnabledOnController())
        {
            // Data Protection Properties
            prop = new PropertyInfo();
            prop.name= Resource.getString("", "<html><b>Data Protection Properties:</b></html>");
            propArray.add(prop);
            
            // Show LD PI property
            prop = new PropertyInfo();
            prop.name= Resource.getString("", "Data Protection");
            // The data-protection flag of the first LD stands for the whole group here.
            prop.value=isArrayPIEnabled() ? 
                Resource.getString("PROPERTY_HS_SPIN_DOWN_ENABLED", "Enabled") :
                Resource.getString("PROPERTY_HS_SPIN_DOWN_DISABLED", "Disabled");
            prop.description=  Resource.getString("", "Data Protection");
            propArray.add(prop);
        }
        
        return propArray;
    }
    
    public byte getDefaultPowerSavePolicy()
    {
        // Returns the first LD's default policy byte as the group's policy.
        return getLogicalDriveHelpers()[0].getdefaultPSPolicy();
    }
    
    public byte getcurrentPowerSavePolicy()
    {
        // Returns the first LD's current policy byte as the group's policy.
        return getLogicalDriveHelpers()[0].getcurrentPSPolicy();
    }    

    public PhysicalDriveHelper[] getPhysicalDrives()
    {
        // Maps the array's library drives to the adapter's helpers, drops drives that have no
        // helper, and returns them sorted by enclosure and then slot. The result is never null but
        // may be empty.
        SASPhysicalDrive[] pds = array.getPhysicalDriveList();
        ArrayList<PhysicalDriveHelper> pdhl=new ArrayList<PhysicalDriveHelper>();
        PhysicalDriveHelper pdh[] = ((AdapterHelper)getParent()).getPhysicalDrives();
        
        for(int i=0;i<pds.length;i++)
        {
            for(int j=0;j<pdh.length;j++)
            {
                // Matching is by object identity (==), so a helper matches only when it wraps the
                // very same library object.
                if(pds[i] == (SASPhysicalDrive)(pdh[j].getDeviceObject()))
                {
                     pdhl.add(pdh[j]);
                     break;
                }
            }
        }
        PhysicalDriveHelper ha[]= pdhl.toArray(new PhysicalDriveHelper[0]);

        ha = (PhysicalDriveHelper[])sortPhysicalDrives(ha);
        return ha;
    }
    
    /**
     * Unlike getPhysicalDrives, the result has exactly one slot per missing-drive entry, in
     * library order and unsorted; a slot with no matching helper stays null.
     */
    public PhysicalDriveHelper[] getPhysicalDrivesforMissingDrives()
    {
        PhysicalDriveHelper pdha[]=null;
        
        SASPhysicalDrive[] pds = array.getPhysicalDriveListforMissingDrives();
        pdha= new PhysicalDriveHelper[pds.length];
        
        PhysicalDriveHelper pdh[] = ((AdapterHelper)getParent()).getPhysicalDrives();
        
        for(int i=0;i<pds.length;i++)
        {
            
            for(int j=0;j<pdh.length;j++)
            {
                if(pds[i] == (SASPhysicalDrive)(pdh[j].getDeviceObject()))
                {
                     pdha[i]=pdh[j];
                     break;
                }
            }
           
        }
        return pdha;
    }

    // returns Physical Driver Array Helpers
    public ArrayList getDegradedArrayPhysicalDrives()
    {
        // Returns the library's list as is; no helper lookup or sorting happens here.
        ArrayList degradedPDAHelperList = null;
        degradedPDAHelperList= array.getPhysicalDriveArrayList();
        return degradedPDAHelperList;
    }

     /**
      * returns Dedicated PD Array Helpers
      * @return
      */
    public PhysicalDriveHelper[] getDedicatedSpares()
    {
        // Scans every drive on the adapter for dedicated hot spares whose spare record references
        // this array by sequence number (getSeqNum), not by ID. Returns null rather than an empty
        // array when none match.
        PhysicalDriveHelper[] allPD =
            ((AdapterHelper)getParent()).getPhysicalDrives();
        SASPhysicalDrive physicalDrive = null; 
        ArrayList<PhysicalDriveHelper> dedicatedSpareList = new ArrayList<PhysicalDriveHelper>();
        
        for(int i=0;i<allPD.length;i++)
        {
            physicalDrive = (SASPhysicalDrive)allPD[i].getDeviceObject();
            // Only drives with state 2 go on to the hot-spare type check; the type string must
            // equal the dedicated label and must not be empty.
            if(physicalDrive.getState() == 2)
            {
                if(PhysicalDriveHelper.getHotspareType(physicalDrive).
                    equals(Resource.getString("PD_STATE_HOTSPARE_DEDICATED")) &&
                        !PhysicalDriveHelper.getHotspareType(physicalDrive).equals(""))
                {
                    MR_SPARE mrSpare =null;
                    try
                    {
                        mrSpare= physicalDrive.getDedicatedHotspareInfo();
                        short[] arrayRef=mrSpare.getarrayRef();
                        // Only the first getarrayCount entries of arrayRef are examined, and the
                        // break adds a drive once even if the same sequence number appears twice.
                        for(int index=0;index < mrSpare.getarrayCount();index++)
                        {
                            if(arrayRef[index] == array.getSeqNum())
                            {
                                dedicatedSpareList.add(allPD[i]);
                                break;
                            }
                        }
                        
                    }
                    catch(VKInvalidOperationException ex)
                    {
                        System.out.println("Dedicated Hotspare query failed");
                    }
                    catch(Exception ex)
                    {
                    }
                }
            }
        } //End for(int i=0;i<allPD.length;i++)
        
        if(dedicatedSpareList.size() == 0)
        {
            return null;
        }
        else
        {
            PhysicalDriveHelper [] spA = new PhysicalDriveHelper[dedicatedSpareList.size()];
            for(int i=0;i<spA.length;i++)
            {
                spA[i] = (PhysicalDriveHelper)dedicatedSpareList.get(i);
            }
            return spA;
        }
    }
    
    /**
     * The payload must be a NotifyObject carrying an MR_EVT_DETAIL; anything else throws
     * ClassCastException. Only the four listed detail codes are passed on, with the original
     * notification object; every other event is dropped.
     */
    public void update(Observable arg0, Object arg1)
    {
        System.out.println("ArrayHelper.update()");
        NotifyObject obj = (NotifyObject)arg1;
        int eventKey = obj.getNotifyCode() - 1056768;
        MR_EVT_DETAIL mrDetail = (MR_EVT_DETAIL)obj.getNotifyObject();
        if(mrDetail.getcode() == 0x13d || mrDetail.getcode() == 0x13c
            || mrDetail.getcode() == 0x183 || mrDetail.getcode() == 0x49)
        {
            // Observable sends nothing unless setChanged is called first, so this must come before
            // notifyObservers.
            setChanged();
            notifyObservers(arg1);
            return;
        }
    }

    public GUIHelperInterface getParent()
    {
        return this.parent;
    }    

    public ImageIcon getStatusIcon() {
       // Maps the status field to an icon; 0 or an unlisted value gives null, meaning no status
       // overlay.
       if(this.status == 2)
       {
           return getImageIcon(Resource.getString("DEGRADED_IMAGE", "degraded.png"));
       }
       else if(this.status == 1)
       {
           return getImageIcon(Resource.getString("FAILED_IMAGE", "failed.png"));
       }
       return null;
    }    
    
    public int getStatus()
    {
        return this.status;
    }
    
    public void setStatus(int status)
    {
        this.status = status;
    }
    
    /**
     * 
     * @return
     */
    public long getMinSizeForModifySSC()
    {
        // Gives the average share of the array's total blocks per member drive, used as the
        // minimum size for a drive added to a cache group. Example: 4000 blocks over 4 drives
        // gives 1000; with no drives the result is 0.
        PhysicalDriveHelper[] pdh = getPhysicalDrives();
        if(pdh == null || pdh.length == 0)
            return 0;
        return getArraySize() / pdh.length;
    }
    
    
    /**
     * Checks whether a drive may become a dedicated hot spare for this group. The checks run in
     * order and the first failing one returns false; any exception also returns false.
     */
    public boolean isPDEligibleforDHSP(PhysicalDriveHelper pdHelper)
    {
        try{
            // A cache group accepts only SSD candidates.
            if(isSSCD() && !pdHelper.isSSDDrive())
                return false;
            List ldList=array.getLogicalDriveList();
            for(Iterator<SASLogicalDrive> it=ldList.iterator();it.hasNext();)
            {
                SASLogicalDrive ld=(SASLogicalDrive)it.next();
                // Any LD in the group with a PRL below 1 rejects every candidate.
                if(ld.getRAIDLevelInfo().getPRL() < 1)
                    return false;
            }
            
            //Check whether reconstruction is going on in any of the ld in this array and return false
            if(((SASLogicalDrive) (this.getLogicalDriveHelpers()[0].getDeviceObject())).getInformation().getprogInfo().getactive_MR_LD_PROGRESS1().getrecon())
            	return false;
            
            // The candidate's size must be at least the array's size in the units getSize reports.
            if(pdHelper.getSize() < array.getSize())
                return false;

            byte encryptionType = 0;
            // Only the first LD's encryption type is consulted. Worked through the rules below:
            // type 1 rejects a non-FDE drive, type 0 rejects one when the group is FDE-only, and
            // any other type, such as 2, lets it pass.
            encryptionType = (byte)getLogicalDriveHelpers()[0]
                .getEncryptionType();

            // Dhsp Security logic :
            // If PD is secure : ok 
            // If PD is nonsecure and secure is enabled on ld : NOT OK
            // If PD is nonsecure and nonsecure drive group : ok
            // if PD is nonsecure and FDE Enabled Drive Group : NOT OK                     
            if(pdHelper.isFDECapable())
            {//IF PD is FDE support  
                //DO NOTHING                
            }
            else
            {//PD is not FDE capable   
                if(encryptionType == 1)
                {
                    //DONT ALLOW THIS for a PD without FDE capability.
                    return false;
                }
                else if(isFDEOnlyDriveGroup()
                    && encryptionType == 0)
                {
                    return false; //ITS FDE DRIVE GROUP
                }
            }
            
            // A drive without data-protection capability is rejected only when the group has data
            // protection enabled.
            if(!pdHelper.isPDPICapable() && isArrayPIEnabled())
            {//PD without PI support in a PI enabled drive group
                //NOT OK            
                return false;
            }
            //check for mediatype in pdhelper.
            SASPhysicalDrive[] pdArrayList = array.getPhysicalDriveList();
        
            // The three mixing flags come from the adapter that owns the candidate drive, read
            // from its controller information.
            int allowMixSSDHDDInLD = ((SASAdapter)(((
                SASPhysicalDrive)pdHelper.getDeviceObject())
                .parent())).getInformation().getpdMixSupport_MR_CTRL_INFO()
                .getallowMixSSDHDDInLD();
            int allowMixInLD = ((SASAdapter)(((SASPhysicalDrive)pdHelper.
                getDeviceObject()).parent())).getInformation().
                getpdMixSupport_MR_CTRL_INFO().getallowMixInLD();
            int allowSSDMixInLD = ((SASAdapter)(((SASPhysicalDrive)pdHelper.
                getDeviceObject()).parent())).getInformation().
                getpdMixSupport_MR_CTRL_INFO().getallowSSDMixInLD();
        
            // Compares the candidate with each member by media type. Both 0 with allowMixInLD 0,
            // or both 1 with allowSSDMixInLD 0, require equal drive types; a 0/1 pair in either
            // order requires allowMixSSDHDDInLD. Example: a member of type 0 and a candidate of
            // type 1 with that flag at 0 gives false. Other media values impose nothing.
            for (int i = 0; i < pdArrayList.length; i++)
            {
                if(pdArrayList[i].getMediatype()==0 
                    && ((SASPhysicalDrive)pdHelper
                    .getDeviceObject()).getMediatype()==0)
                {   
                    if(allowMixInLD==0)
                    {
                        if(pdArrayList[i].getDriveType() != ((SASPhysicalDrive)pdHelper
                                .getDeviceObject()).getDriveType())
                            return false;
                    }
                }
                else if(pdArrayList[i].getMediatype()==0 
                    && ((SASPhysicalDrive)pdHelper
                    .getDeviceObject()).getMediatype()==1)
                {
                    if(allowMixSSDHDDInLD==0)
                    {
                        return false;
                    }
                }
                else if(pdArrayList[i].getMediatype()==1 
                    && ((SASPhysicalDrive)pdHelper
                    .getDeviceObject()).getMediatype()==0)
                {
                    if(allowMixSSDHDDInLD==0)
                    {
                        return false;
                    }
                }
                else if(pdArrayList[i].getMediatype()==1 
                    && ((SASPhysicalDrive)pdHelper
                    .getDeviceObject()).getMediatype()==1)
                {
                    if(allowSSDMixInLD==0)
                    {
                        if(pdArrayList[i].getDriveType() != ((SASPhysicalDrive)pdHelper
                                .getDeviceObject()).getDriveType())
                            return false;
                    }
                }
            }
        } catch(Exception ex)
        {
            return false;
        }
        return true;
    }

    public boolean isFDEEncrypted()
    {
        // True only when the first LD's encryption type is exactly 1. An empty list or a missing
        // library object gives false.
        boolean isSecure = false;
        try {
            List ldList = array.getLogicalDriveList();
            if(ldList != null && ldList.size() > 0)
            {
                SASLogicalDrive slDrive = (SASLogicalDrive) ldList.get(0);
                if (slDrive.getInformation().getldConfig().getparams().getEncryptionType() == 1)
                    isSecure = true;
            }
        } catch(VKObjectNotPresentException vko) {
        }
       
        return isSecure;
    }
    
    
    public boolean isFDEOnlyDriveGroup()
    {
        // True when every member drive is FDE capable, and also for a group with no drives, since
        // the loop never runs.
        PhysicalDriveHelper physicalDriveHelpers[] = getPhysicalDrives();
        boolean isFDE = true;
        
        for(int i =0; i < physicalDriveHelpers.length;i++)
        {
            if(!physicalDriveHelpers[i].isFDECapable())
            {
                isFDE = false;
                break;
            }
        }
        return isFDE;
    }
        
    public boolean isArrayEncrypted()
    {
        // Any non-zero encryption type on the first LD counts as encrypted, unlike isFDEEncrypted,
        // which needs exactly 1. A missing object prints a stack trace and gives false.
        boolean isSecure = false;
        try
        {
            SASLogicalDrive slDrive = (SASLogicalDrive)array
                .getLogicalDriveList().get(0);
            if(slDrive.getInformation().getldConfig().getparams().getEncryptionType() != 0)
            {
                isSecure = true;
            }
        }
        catch(VKObjectNotPresentException vko)
        {
            vko.printStackTrace();
        }
        return isSecure;
    }

    public String getEncryptionMethod()
    {
        // Returns a method label only for an encrypted group on an adapter that supports security
        // and does not have use-FDE-only set. Type 2 gives controller-based, type 1 gives full
        // disk, and every other case gives null, which drops the row from getPropertyList.
        String encryptionType = null;
        AdapterHelper adH = (AdapterHelper)parent;
        OnOffProperties_MR_CTRL_PROP onOffProp = 
            ((SASAdapter)adH.getDeviceObject()).getInformation()
            .getproperties().getOnOffProperties_MR_CTRL_PROP();
        byte temp;
        if(isArrayEncrypted() && onOffProp.getUseFdeOnly() == false 
            && adH.isSecuritySupported())
        {
            array.getSize();
            try
            {
            	temp = ((SASLogicalDrive) array.getLogicalDriveList().get(0))
            		.getInformation().getldConfig().getparams().getEncryptionType();
                if(temp == 2)
                    {
                        encryptionType = Resource.getString
                         ("PROP_ENCRYPTION_TYPE_CTRL_BASED"
                         , "Controller-based encryption");
                    }
            	else if (temp == 1)
                {
                    encryptionType =  Resource.getString
                        ("PROP_ENCRYPTION_TYPE_FDE_BASED"
                        , "Full disk encryption");
                 }
            }
            catch(VKObjectNotPresentException vko)
            {
                vko.printStackTrace();
            }
        }
        return encryptionType;
    }

    public String getFreeCapacity()
    {
        // Free space is total blocks minus used blocks, scaled by PRL with n members: 0 keeps it
        // whole, 1 and 17 halve it, 5 keeps (n-1)/n and 6 keeps (n-2)/n. Example: 10000 total,
        // 2000 used, n 4 and PRL 5 give 8000*3/4 = 6000 blocks before conversion. Another PRL or a
        // failed query returns null.
        long capacity = 0;
        String strCapacity = null;
        int pdCount = array.getPhysicalDriveArrayList().size();
        try
        {
            capacity=array.getSLArrayInformation().gettotalBlocks();
            long usedCapacity = 
                    array.getSLArrayInformation().getusedBlocks();            
            
            if(array.getRAIDLevelInfo().getPRL()==0)
            {
               strCapacity = KernelConstants.getConvertedSize(capacity-usedCapacity);
            }
            else if(array.getRAIDLevelInfo().getPRL()==1)
            {
                strCapacity = KernelConstants.getConvertedSize((capacity-usedCapacity)/2);        
            }
            else if(array.getRAIDLevelInfo().getPRL()==17)
            {
                strCapacity = KernelConstants.getConvertedSize((capacity-usedCapacity)/2);
            }
            else if(array.getRAIDLevelInfo().getPRL()==5)
            {
               // Multiplying before dividing keeps integer precision; (n-1)/n on its own would
               // truncate to 0.
               strCapacity = 
                    KernelConstants.getConvertedSize(((pdCount-1)*(capacity-usedCapacity))/
                        pdCount);                
            }
            else if(array.getRAIDLevelInfo().getPRL()==6)
            {
               strCapacity = 
                    KernelConstants.getConvertedSize(((pdCount-2)*(capacity-usedCapacity))/
                        pdCount);               
            }
        }
        catch(VKOperationFailedException vke)
        {
        }
        return strCapacity;
    }
    
    public int getNoOfHoles()
    {
        // Returns the library's hole count, or 0 when the query throws anything.
        int freeCount =0;
        try
        {
            freeCount=array.getSLArrayInformation().getfreeCount();            
        }
        catch(VKOperationFailedException vke)
        {
            vke.printStackTrace();
        }
        catch(Exception vke)
        {
            vke.printStackTrace();
        }
        return freeCount;
    }
    
    public long getArraySize()
    {
        // Returns raw total blocks with no RAID scaling, or 0 when the query fails; the
        // cache-group checks add these values directly.
        long size =0;
        try
        {
            size=array.getSLArrayInformation().gettotalBlocks();            
        }
        catch(VKOperationFailedException vke)
        {
           return 0;
        }
        return size;
    }
    
    public String getTotalCapacity()
    {
        // Applies the same PRL scaling as getFreeCapacity to the whole total. Example: PRL 6, six
        // drives and 12000 blocks give 4*12000/6 = 8000 blocks before conversion. Another PRL or a
        // failed query returns null.
        long capacity = 0;
        String strCapacity = null;
        int pdCount = array.getPhysicalDriveArrayList().size();
        try
        {
            capacity=array.getSLArrayInformation().gettotalBlocks();
            long usedCapacity = 
                array.getSLArrayInformation().getusedBlocks();
            
            if(array.getRAIDLevelInfo().getPRL()==0)
            {
               strCapacity = KernelConstants.getConvertedSize(capacity);
            }
            else if(array.getRAIDLevelInfo().getPRL()==1)
            {
                strCapacity = KernelConstants.getConvertedSize(capacity/2);
            }
            else if(array.getRAIDLevelInfo().getPRL()==17)
            {
                strCapacity = KernelConstants.getConvertedSize(capacity/2);
            }
            else if(array.getRAIDLevelInfo().getPRL()==5)
            {
               strCapacity = 
                    KernelConstants.getConvertedSize(((pdCount-1)*(capacity))/
                        pdCount);
            }
            else if(array.getRAIDLevelInfo().getPRL()==6)
            {
               strCapacity = KernelConstants.getConvertedSize(((pdCount-2)*(capacity))/pdCount);
            }
        }
        catch(VKOperationFailedException vke)
        {
        }
        return strCapacity;
    }

    public String getRAIDLevel()
    {
        // Gives the first LD's PRL as a decimal string, or null when the group has no LDs or any
        // error occurs.
        String strRaid = null;
        List ldList = null;
        try
        {
            ldList = array.getLogicalDriveList();
            if(ldList != null && ldList.size() > 0)
            {
                SASLogicalDrive slDrive = (SASLogicalDrive)ldList.get(0);
                strRaid = new String(""+slDrive.getInformation()
                    .getldConfig().getparams().getPRL());
            }
        }
        catch(Exception exp)
        {        
        }
        return strRaid;
    }
    
    
    private boolean isRebuildInProgressInThisArray()
    {
        // Checks only this array's own members: any drive whose state equals 20 makes this true.
        PhysicalDriveHelper physicalDriveHelpers[] = getPhysicalDrives();
        
        for(int index = 0; index < physicalDriveHelpers.length; index++)
        {
            if(physicalDriveHelpers[index].getDeviceObject().getState() 
                == 20)
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true if rebuild is in progress in the array.
     * For span chk in the all the component arrays.
     * @return
     */
    public boolean isRebuildInProgress()
    {
        // This array's drives are checked first; for a span the other component arrays, taken from
        // the first LD, are then checked, skipping this one, and the first hit returns true.
        boolean isRebuildInProgress = isRebuildInProgressInThisArray();
        if(getSpanDepth() == 1)
        {//Not Spanned
            return isRebuildInProgress;
        } else
        {
            if(!isRebuildInProgress)
            {//Check in other component arrays if Spanned
                ArrayHelper[] arrays=getLogicalDriveHelpers()[0].getArrays();
                for(int index = 0; index < arrays.length; index++)
                {
                    if(arrays[index].equals(this)) 
                    {//Skip the current array.
                        continue;
                    }
                    if(arrays[index].isRebuildInProgressInThisArray())
                    {
                        return true;
                    }
                }
                return false;
            } else
            {
                return true;
            }
        }
    }
    
    public long getRaidSpecificFreeSpaceInBlocks(int index)
    {
        // Raw hole size is the hole's per-drive block count times the member count, scaled by PRL
        // and then multiplied by span depth. Example: a 500-block hole, 3 drives, PRL 5 and depth
        // 2 give 1500, then 1000, then 2000. An unknown PRL, a bad index or any exception gives 0.
        long leastSize= 0;
        int pdCount=array.getPhysicalDriveArrayList().size();        
        int spanCount = getSpanDepth();
        try{
            SL_ARRAY_INFO_T slInfo=array.getSLArrayInformation();
            leastSize= slInfo.getfreeInfo_SL_ARRAY_INFO_T()[index].getnumBlocks() * pdCount;

            // Usable space depends on the RAID level
            switch (array.getRAIDLevelInfo().getPRL())
            {
                case 0 :
                    return leastSize*spanCount;
                case 1 :
                    return (leastSize/2)*spanCount;
                case 5 :
                    return ((leastSize * (pdCount - 1))/pdCount) * spanCount;
                case 6 :
                    return ((leastSize * (pdCount - 2))/pdCount) * spanCount;
                case 17 :
                    return (leastSize/2)*spanCount;
                default : leastSize = 0;
            }
        }catch(Exception ex)
        {
            ex.printStackTrace();
            leastSize=0;
        }
        return leastSize;
    }
        
    /**
     * 
     * @param fileName
     * @return
     */
    public ImageIcon getImageIcon(String fileName){
        // Loads the image from the system class loader's resources; any exception gives null. The
        // file names come from resource lookups in the callers.
        try {
            return new 
                ImageIcon(Toolkit.getDefaultToolkit().
                getImage(ClassLoader.getSystemResource(fileName)));
        }catch(Exception ex)
        {
            return null;
        }
    }

    
    /**
     * Returns true if the array contains SR LD.
     * @return
     */
    public boolean isSRArray()
    {
        // True when any LD in the group has its snapshot-repository flag equal to 0x1.
        LogicalDriveHelper[] ldhA=getLogicalDriveHelpers();
        for (byte ldCnt=0;ldCnt<ldhA.length;ldCnt++)
        {
            SASLogicalDrive slLd=
                ((SASLogicalDrive)ldhA[ldCnt].getDeviceObject());
            if(slLd.getInformation().getsnapshotRepository() == 0x1)
                return true;
        }
        return false;
    }
    
    /**
     * @return
     */
    public long getNewMinSizeOfArray()
    {
        // Works out the size the array could grow to: the smallest coerced size among its members.
        // Example: current size 900 and members of 1000, 1200 and 1100 give 1000. In the
        // early-return cases below the current size is returned unchanged, meaning no growth.
        long minSize = array.getSize();
        LogicalDriveHelper[] ldhA=getLogicalDriveHelpers();
        PhysicalDriveHelper[] pdhA=getPhysicalDrives();
        
        if ((ldhA==null) || (ldhA.length <= 0) || (pdhA==null) || (pdhA.length <= 0))
        {       //Early returns if required
                System.err.println(
                        "Logical Drive or Physical Drive Helpers are null for the array helper: "
                        +this);
                return (minSize);
        }
        
        // For LD state 1 or 2 with drives missing, keep the current size.
        SASLogicalDrive slDrive = (SASLogicalDrive) ldhA[0]
                .getDeviceObject();
        char state = ((SASLogicalDrive) ldhA[0].getDeviceObject()).
                                            getInformation().getldConfig().
                                                getparams().getstate();
        // LD states 1 and 2 keep the current size when fewer drive helpers are found than the
        // array's recorded drive count.
        if(state == 1 ||
                state == 2)
        {
            if(pdhA.length < array.getInformation().getnumDrives())
                return minSize;
        }
        
        ArrayList<SASPhysicalDrive> al = new ArrayList<SASPhysicalDrive>();
        for (byte pCnt=0;pCnt<pdhA.length;pCnt++)
        {
            SASPhysicalDrive slPd=
                ((SASPhysicalDrive)pdhA[pCnt].getDeviceObject());
            // A single member no larger than the current size stops growth at once, since the
            // minimum could not exceed the current size anyway.
            if(slPd.getInformation().getcoercedSize() <= minSize)
            {
                // Return here if size is less then the current size of Array.
                return minSize;
            }
            al.add(slPd);
        }
        
        
        if(al.size() > 0)
        {
            long min = (((SASPhysicalDrive)al.get(0)).getInformation()
                                                          .getcoercedSize());
            for(byte i = 1; i < al.size(); i++)
            {
                long pdSize = (((SASPhysicalDrive)al.get(i))
                                            .getInformation().getcoercedSize());
                if(pdSize < min)
                {
                    min = pdSize;
                }
            }
            minSize = min;
        }
        
        return minSize;        
    }
    
    /**
     * Returns true if array is expandable.
     * @return
     */
    public boolean canExpand()
    {
        // With dedicated spares both the smallest spare and the new minimum must exceed the
        // current size; without spares only the new minimum must. Example: size 900 and new
        // minimum 1000 give true with a smallest spare of 950 and false with one of 800.
        long minDedicatedSpareSize = getMinDHSPSize();
        
        if(minDedicatedSpareSize != 0)
        {
            if(minDedicatedSpareSize > array.getSize()
                && getNewMinSizeOfArray() > array.getSize())
            {
                return true;
            }
            else
            {
                return false;
            }
        }
    
        return (getNewMinSizeOfArray() > array.getSize());
    }
    
    
    /**
     * Retruns min size of dedicated spares.
     * @return
     */
    public long getMinDHSPSize()
    {
        // Returns the smallest coerced size among the dedicated spares; 0 means none exist, which
        // canExpand uses to skip the spare check.
        long minSize = 0;
        PhysicalDriveHelper[] pdhA = getDedicatedSpares();
        if((pdhA==null) || (pdhA.length<=0))
        {
            return minSize;
        }
        minSize = pdhA[0].getInformation().getcoercedSize();
        int len = pdhA.length;
        
        for (int i=1;i<len;i++)
        {
            long size=pdhA[i].getInformation().getcoercedSize();
            if (size<minSize)
                minSize=size;
        }
        return minSize;
    }
    
    
    public boolean canExpandSSCD(long newMinSize)
    {
        // Sums the sizes of all cache groups on the adapter, including this one if it is a cache
        // group, and allows the change only if adding newMinSize stays within the adapter maximum.
        AdapterHelper adpHelper = (AdapterHelper)getParent();
        ArrayHelper[] arrayH = adpHelper.getArrays();
        long totalSSCDSize = 0;
        for(byte i = 0; i < arrayH.length; i++)
        {
            if(arrayH[i].isSSCD())
            {
                //Find Size of existing SSCD.
                totalSSCDSize=totalSSCDSize+((SASArray)arrayH[i]
                    .getDeviceObject()).getSize();
            }
        }
        
        if(totalSSCDSize+newMinSize
            <= adpHelper.getMaxSSCSizeInBlocks())
        {
            return true;
        }    
        return false;
    }
    
    /**
     * Returns true if atleast one of the following possible :
     * 1. RemoveSSDs
     * 2. AddSSDs    
     * @return
     */
    public boolean canSSCBeModified()
    {
        // Modification is possible when either adding or removing SSDs is possible.
        if(!isAddSSDsPossible() && !isRemoveSSDsPossible())
        {
            return false;
        }
        return true;
    }

    /**
     * Returns true if any SSds can be removed from SSCds.
     * @return
     */
    public boolean isRemoveSSDsPossible()
    {
        // Removal needs more than one member, so at least one drive remains in the group.
        PhysicalDriveHelper[] pdhA = getPhysicalDrives();
        if(pdhA.length > 1)
            return true;
        else
            return false;
    }
    
    /**
     * Returns true if any SSds can be Added to SSCds.
     * @return
     */
    public boolean isAddSSDsPossible()
    {
        // Adding needs fewer than 32 members, room under the adapter's cache-size limit for one
        // more per-drive share, and at least one suitable free SSD. Example: 20000 blocks already
        // used, a share of 1000 and a limit of 20500 give false.
        PhysicalDriveHelper[] pdhA = getPhysicalDrives();
        if(pdhA.length < 32)
        {
            ArrayHelper[] arrayH =
                ((AdapterHelper)parent).getArrays();
            long existingSSCSize = 0;
            for(byte i = 0; i < arrayH.length; i++)
            {
                if(arrayH[i].isSSCD())
                {
                    //Find Size of existing SSCD.
                    existingSSCSize=existingSSCSize+arrayH[i].getArraySize();
                }
            }
            if(existingSSCSize + this.getMinSizeForModifySSC() 
               <= ((AdapterHelper)parent).getMaxSSCSizeInBlocks())
            {
                //Added min Size for ModifyOperation.
                if(isUnconfGoodSSDAvailable(this.getMinSizeForModifySSC()))
                {
                    return true;
                }
            }
        }
        return false;
    }
    
    /**
     * Returns true if an Unconfigured good SSD is availabe in the controller
     * of capacity min capacity which can be added to SSCDs.
     * @return
     */
    public boolean isUnconfGoodSSDAvailable(long minSize)
    {
        AdapterHelper adp = (AdapterHelper)parent;
        PhysicalDriveHelper[] allPD = adp.getPhysicalDrives();
        // Counts adapter drives with status 0, media type 1 and a size of at least minSize; one
        // match is enough for true.
        int ssdCount = 0;
        for(int i = 0; i < allPD.length; i++)
        {
            //Unconf Good and Free
            if(allPD[i].getStatus() == 0
              && allPD[i].getmediaType() == 1
              && allPD[i].getSize() >= minSize)
            {
                ssdCount++;
            }
        }
        if(ssdCount > 0)
        {
            return true;
        }
        return false;
    }
    
    
    /**
     * Check for Data protection in its array..
     * @return 
     */
    public boolean isArrayPIEnabled()
    {
        // The first LD's data-protection flag stands for the whole group; a group with no LDs
        // makes the [0] access throw.
        LogicalDriveHelper ldHelper = 
            getLogicalDriveHelpers()[0];
        
        if(!(ldHelper.isLDPIEnabled()))
        {
            return false;
        }
        return true;
    }
    
    /**
     * Sorts in two stable bubble passes: first by slot number, then by the enclosure's index in
     * the sorted enclosure list. Because swaps happen only on strictly greater keys, the result is
     * ordered by enclosure and then by slot. Example: (encl 1, slot 0), (encl 0, slot 3), (encl 0,
     * slot 1) becomes (0,1), (0,3), (1,0).
     */
    public PhysicalDriveHelper[] sortPhysicalDrives(PhysicalDriveHelper[] listOfPDs)
    {
        Vector physicalList = new Vector();
        for(int i=0;i<listOfPDs.length;i++)
        {
            physicalList.add(listOfPDs[i]);
        }
        
        for(int i=0;i<physicalList.size(); i++)
        {
            for(int j=0; j<physicalList.size()-1 - i; j++)
            {
                if(((PhysicalDriveHelper)physicalList.elementAt(j))
                    .getInformation().getslotNumber() >
                      ((PhysicalDriveHelper)physicalList.elementAt(j+1))
                        .getInformation().getslotNumber())
                {
                       Collections.swap(physicalList, j, j+1);
                } 
            }
        }
        
        for(int i=0;i<physicalList.size(); i++)
        {
            
            for(int j=0; j<physicalList.size()-1 - i; j++)
            {
                int indexJ = 0;
                int indexJP = 0;
                
                // A drive without an enclosure helper sorts with index 0, alongside the first
                // enclosure.
                if(((PhysicalDriveHelper)physicalList.elementAt(j)).getEnclosureHelper() != null)
                {
                    indexJ = ((PhysicalDriveHelper)physicalList.elementAt(j)).
                        getEnclosureHelper().getEnclIndexInSortedList();
                }

                if(((PhysicalDriveHelper)physicalList.elementAt(j+1)).getEnclosureHelper() != null)
                {
                    indexJP = ((PhysicalDriveHelper)physicalList.elementAt(j+1)).
                        getEnclosureHelper().getEnclIndexInSortedList();
                }
                
                if(indexJ > indexJP )
                {
                       Collections.swap(physicalList, j, j+1);
                }
            }
        }
        
        
        // Writes the sorted order back into the caller's array and returns that same array.
        for(int i=0;i<physicalList.size(); i++)
        {
            listOfPDs[i] = (PhysicalDriveHelper)physicalList.elementAt(i);
        }
            
        return listOfPDs;
    }
    
    public void setParentIdForSpan(int parentIDForSpan)
    {
        // Only stored here; getParentIDForSpan is its sole reader.
        m_parentIDForSpan = parentIDForSpan;
    }
    
    public int getParentIDForSpan()
    {
        return m_parentIDForSpan;
    }
    public boolean isSSCD()
    {
        // The first LD's flag decides whether the whole group is a cache group; the method needs
        // at least one LD.
        return getLogicalDriveHelpers()[0].isSSCD();
    }
}
