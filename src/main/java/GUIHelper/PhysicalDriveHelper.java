/*
 * Wraps one SASPhysicalDrive for the GUI. The constructor pairs the drive with the adapter's
 * enclosure helper whose id matches the drive's enclosure or partner enclosure, then registers the
 * helper as an observer of the drive. Display methods (the getText variants, getState, the icons,
 * getPropertyList, getProgressInfo) turn the cached MR_PD_INFO snapshot, the live drive
 * information and the adapter's capabilities into localized strings, icons and property rows.
 * getOperationList walks the shared "Physical Drive" menu definition and refreshes allowedOp, then
 * filters each entry through addOperation and checkAndAddSystemAllowedOperation, which read
 * allowedOp and so need that refresh first; isOperationAllowed and issueOperation then confirm and
 * fire the chosen entry. Each drive notification refreshes pdInfo, may repaint the trees through
 * the parent, and is re-sent to this helper's own observers.
 */
package GUIHelper;

import GUI.VivaldiStartupDialog;
import GUI.security.ConfirmSecureEraseDialog;

import RennoRel.VKOperationFailedException;

import LorvoTec.NotifyObject;

import RalviNex.ISASObject;
import RalviNex.LibraryAPI.StoreLib.MR_CTRL_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_PD_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_PD_PROGRESS;
import RalviNex.LibraryAPI.StoreLib.MR_SAS_CONNECTORS;
import RalviNex.LibraryAPI.StoreLib.MR_SAS_CONNECTOR_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_SPARE;
import RalviNex.LibraryAPI.StoreLib.SL_DRIVE_DISTRIBUTION_T;
import RalviNex.LibraryAPI.StoreLib.SL_PARTITION_INFO_T;
import RalviNex.LibraryAPI.StoreLib.pci_MR_CTRL_INFO;
import RalviNex.LibraryAPI.StoreLib.pdType_MR_PD_INFO;
import RalviNex.LibraryAPI.StoreLib.properties_MR_PD_INFO;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASAdapter.SASAdapter;
import RalviNex.SASLogical.SASArray;
import RalviNex.SASLogical.SASLogicalDrive;
import RalviNex.SASPhysical.SASEnclosure;
import RalviNex.SASPhysical.SASPhysicalDrive;
import RalviNex.SASPhysical.SASPhysicalDriveOperationsAllowed;
import RalviNex.SASServer;

import Services.KernelConstants;

import Utils.CustomMsgBox;
import Utils.DoubleIcons;
import Utils.MenuItemObj;
import Utils.Parser;
import Utils.Resource;

import java.awt.Toolkit;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Observable;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

/**
 * Extends Observable so that views can watch one drive: update re-sends each notification the
 * drive delivers to the observers registered here. As a GUIHelperInterface it supplies the text,
 * icon, status, property and operation data used for one physical drive.
 */
public class PhysicalDriveHelper extends Observable implements GUIHelperInterface {

    /**
     * Copied once from the drive in the constructor and returned by getDeviceID; the other methods
     * call phDevice.getDeviceId() directly.
     */
    private short deviceID;
    /**
     * Owning adapter helper. It supplies the enclosure helpers, drive-group helpers, sibling drive
     * helpers, the adapter info and the adapter device used for connectors, adapter type and
     * security support.
     */
    private AdapterHelper parent;
    /**
     * Snapshot of the drive information, taken in the constructor and replaced in update on each
     * notification. Most text and property methods read this copy, while some methods call
     * phDevice.getInformation() for live data.
     */
    private MR_PD_INFO pdInfo;
    /**
     * Id of the enclosure that was matched, or the drive's own enclosure id when no helper
     * matched. getPropertyList shows the enclosure section only when this is not -1.
     */
    private int enclosureID;
    private SASPhysicalDrive phDevice;
    /**
     * Set by getOperationList just before filtering. addOperation and
     * checkAndAddSystemAllowedOperation read it, so they rely on that call having run first.
     */
    private SASPhysicalDriveOperationsAllowed allowedOp;
    private OperationDetails tempOPD = null;
    /**
     * Null when no enclosure of the adapter matches the drive. The methods here test it for null
     * before reading enclosure data.
     */
    private EnclosureHelper enclosureHelper = null;
    /**
     * Refreshed from the parent in getPropertyList, and read there for temperature support.
     */
    private MR_CTRL_INFO adapterInfo;
    /**
     * Only written by setAsDedicatedHotSpare and read back by isDedicatedHotSpare; no other method
     * here consults it.
     */
    private boolean m_isDedicatedHotSpare = false;
    /**
     * Drive-group helper supplied through setArrayHelper. getHotspareState compares its size with
     * this drive to mark a global spare as Unusable.
     */
    private ArrayHelper m_arrayHelper = null;
    /**
     * Static, so every instance shares one menu definition, loaded once when the class
     * initializes. When it is null, getOperationList returns null instead of a list.
     */
    private static ArrayList<MenuItemObj> m_arrayMenuItem = Parser.getInstance().getSubMenuList("Physical Drive");
    /**
     * Size of the list most recently built by getOperationList, returned by getM_opList_size.
     */
    private int m_opList_size = 0;

    /** Creates a new instance of PhysicalDriveHelper */
    public PhysicalDriveHelper(SASPhysicalDrive psDev, AdapterHelper adp) {
        phDevice = psDev;
        deviceID = phDevice.getDeviceId();
        parent = adp;
        // The information is read once here; the enclosure search below and most later display
        // code use this snapshot until update replaces it.
        pdInfo = phDevice.getInformation();

        // The drive reports a primary enclosure id and a partner id. The partner id takes part in
        // the search only when it is not -1.
        short encId = pdInfo.getenclDeviceId();
        short partEncId = pdInfo.getenclPartnerDeviceId();

        // Scans the enclosures in order and stops at the first whose id equals either value.
        // Within one enclosure the primary id is checked first, but an earlier enclosure matching
        // the partner wins over a later one matching the primary. Example: enclosures [7, 5],
        // encId 5, partner 7 → the first enclosure matches the partner, so enclosureID becomes 7.
        EnclosureHelper enclHelpers[] = parent.getEnclosures();
        for (int i = 0; i < enclHelpers.length; i++) {
            SASEnclosure enclosure = (SASEnclosure) enclHelpers[i].getDeviceObject();
            if (enclosure.getInformation().getenclDeviceId() == encId) {
                enclosureHelper = enclHelpers[i];
                enclosureID = encId;
                break;
            } else if (partEncId != -1 && enclosure.getInformation().getenclDeviceId() == partEncId) {
                enclosureHelper = enclHelpers[i];
                enclosureID = partEncId;
                break;
            }
        }
        // With no match, enclosureHelper stays null but enclosureID still takes the drive's own
        // enclosure id, so getPropertyList can show that id without a helper.
        if (enclosureHelper == null) {
            enclosureID = encId;
        }
        // Registers for the drive's notifications; from here on update keeps pdInfo current.
        phDevice.addObserver(this);
    }

    public EnclosureHelper getEnclosureHelper() {
        return enclosureHelper;
    }

    /**
     * returns the <code>SASPhysicalDrive</code> object, wrapped by the helper
     * 
     */
    public ISASObject getDeviceObject() {
        return phDevice;
    }

    /**
     * returns the 
     * <code>MR_PD_INFO </code>
     * corresponding to the Physical Drive
     * 
     */
    public MR_PD_INFO getInformation() {
        return pdInfo;
    }

    /**
     * returns the device id of the drive
     * 
     */
    public short getDeviceID() {
        return deviceID;
    }

    public int getConnectorIndex() {
        // When the adapter supports multipath, the index is the first path's connector that is not
        // -1, path 0 before path 1, falling back to 0. Without multipath it comes from the
        // enclosure status, and stays 0 when there is no enclosure helper. Example: connector
        // indexes {-1, 3} → 3.
        int conn_index = 0;

        if (parent.getAdapterInfo().getadapterOperations_MR_CTRL_INFO().getsupportMultipath() != 0) {
            byte cIndex[] = phDevice.getInformation().getpathInfo_MR_PD_INFO1().getconnectorIndex();
            // The connector indexes are signed bytes, and -1 marks a path with no connector.
            if (cIndex[0] != -1) {
                conn_index = cIndex[0];
            } else if (cIndex[1] != -1) {
                conn_index = cIndex[1];
            } else {
                conn_index = 0;
            }
        } else if (enclosureHelper != null) {
            SASEnclosure enclosure = (SASEnclosure) enclosureHelper.getDeviceObject();
            conn_index = enclosure.getStatusInformation().getenclConnectorIndex();
        }

        return conn_index;
    }

    public String getConnectorname() {

        // Picks a connector index with the same precedence as getConnectorIndex, except that a
        // multipath enclosure answers with its own connector text. The index is then looked up in
        // the adapter's connector table.
        int conn_index = 0;
        String connText = null;
        if (parent.getAdapterInfo().getadapterOperations_MR_CTRL_INFO().getsupportMultipath() == 0) {
            if (enclosureHelper != null) {
                SASEnclosure enclosure = (SASEnclosure) enclosureHelper.getDeviceObject();
                conn_index = enclosure.getStatusInformation().getenclConnectorIndex();
            }
        } else {
            // For a multipath enclosure, the enclosure's own connector text is returned directly
            // and the adapter table is not consulted.
            if (enclosureHelper != null && enclosureHelper.isMultiPath()) {
                return enclosureHelper.getConnectorNameText();
            } else {
                byte cIndex[] = phDevice.getInformation().getpathInfo_MR_PD_INFO1().getconnectorIndex();

                if (cIndex[0] != -1) {
                    conn_index = cIndex[0];
                } else if (cIndex[1] != -1) {
                    conn_index = cIndex[1];
                }
            }
        }

        // The adapter's connector table turns the index into a name. With no table, connText stays
        // null.
        MR_SAS_CONNECTORS connectors = ((SASAdapter) parent.getDeviceObject()).getConnector();
        if (connectors != null) {
            MR_SAS_CONNECTOR_INFO conn_info[] = connectors.getConnectors();
            if (conn_info != null) {
                // An index inside the table gives that connector's trimmed name. Outside it,
                // 0xffff reads as Internal and any other value as Unknown. Example: a table of 2
                // connectors gives the second name for index 1 and Unknown for index 5.
                if (conn_index < conn_info.length) {
                    connText = Resource.zeroTrim(conn_info[conn_index].getName());
                } else {
                    if (conn_index == 0xffff) {
                        connText = Resource.getString("PROPERTY_MUXMODE_INT_TEXT", "Internal");
                    } else {
                        connText = Resource.getString("PDTYPE_UNKNOWN", "Unknown");
                    }
                }
            }
        }

        return connText;
    }

    public String getenclLocation() {
        // Uses getConnectorIndex, then maps the connector's location byte: 0 → Unknown, 2 →
        // Internal, 3 → External. Any other byte, such as 1, leaves the result null. Out-of-range
        // indexes follow the same 0xffff rule as getConnectorname, and a missing connector table
        // returns null.
        String enclLocation = null;

        int conn_index = getConnectorIndex();

        MR_SAS_CONNECTORS connectors = ((SASAdapter) parent.getDeviceObject()).getConnector();
        if (connectors != null) {
            MR_SAS_CONNECTOR_INFO conn_info[] = connectors.getConnectors();
            if (conn_info != null) {
                if (conn_index < conn_info.length) {
                    byte location = conn_info[conn_index].getLocation();
                    if (location == 0) {
                        enclLocation = Resource.getString("PDTYPE_UNKNOWN", "Unknown");
                    } else if (location == 2) {
                        enclLocation = Resource.getString("PROPERTY_MUXMODE_INT_TEXT", "Internal");
                    } else if (location == 3) {
                        enclLocation = Resource.getString("PROPERTY_MUXMODE_EXT_TEXT", "External");
                    }
                } else {
                    if (conn_index == 0xffff) {
                        enclLocation = Resource.getString("PROPERTY_MUXMODE_INT_TEXT", "Internal");
                    } else {
                        enclLocation = Resource.getString("PDTYPE_UNKNOWN", "Unknown");
                    }
                }
            }
        }
        return enclLocation;
    }

    public String getPosition() {
        // Empty string when there is no enclosure helper. Otherwise the enclosure status position
        // is printed as a number through an int cast.
        String position = "";
        if (enclosureHelper != null) {
            position = "" + (int) ((SASEnclosure) enclosureHelper.getDeviceObject()).getStatusInformation().getenclPosition();
        }
        return position;
    }

    public String getPDDriveType() {
        // Maps the drive type code to a label: 1 SCSI, 2 SAS, 3 SATA, 4 Fibre Channel, and any
        // other code Unknown. getText, the property rows and the copyback labels all build on
        // this.
        String type = null;
        switch (phDevice.getDriveType()) {
            case 1:
                type = Resource.getString("PDTYPE_SCSI", "SCSI");
                break;
            case 2:
                type = Resource.getString("PDTYPE_SAS", "SAS");
                break;
            case 3:
                type = Resource.getString("PDTYPE_SATA", "SATA");
                break;
            case 4:
                type = Resource.getString("PDTYPE_FC", "Fibre Channel");
                break;
            default:
                type = Resource.getString("PDTYPE_UNKNOWN", "Unknown");
        }
        return type;
    }

    public byte getPdType() {
        return phDevice.getDriveType();
    }

    public String getText() {
        // Builds the one-line label "Slot: n, type, size, state". The type is wrapped as "SSD
        // (type)" when mediatype is 0x01, and the size is the raw size. Example: slot 4, SATA SSD,
        // online → "Slot: 4, SSD (SATA), <raw size>, Online".
        StringBuffer buff = new StringBuffer();
        char ch = phDevice.getInformation().getslotNumber();

        buff.append(Resource.getString("ENCL_SLOT_TEXT", "Slot"));
        buff.append(": ");
        // The slot is held as a char; the cast prints its number, e.g. 7, rather than the
        // character with that code.
        buff.append((int) ch);
        buff.append(", ");
        if (pdInfo.getmediatype() == 0x01) {
            buff.append(Resource.getString("SSD_TEXT", "SSD"));
            buff.append(" (");
            buff.append(getPDDriveType());
            buff.append(")");
        } else {
            buff.append(getPDDriveType());
        }
        buff.append(", ");
        buff.append(KernelConstants.getConvertedSize(pdInfo.getrawSize()));
        buff.append(", ");
        // stateInfo ends in a space when it is not empty, so "(Foreign) " and the state read as
        // one phrase. For a state getState does not map, it returns null and StringBuffer appends
        // the text "null".
        buff.append(stateInfo());
        buff.append(getState());
        String pwrMode = getPowerState();

        // The power suffix is added only when getPowerState returns a non-empty label, e.g. "... ,
        // Online - Powersave".
        if (!pwrMode.equalsIgnoreCase("")) {
            buff.append(" - ");
            buff.append(pwrMode);
        }

        return (buff.toString());
    }

    public String getText(boolean logical) {
        // With logical set, prefixes the getText content with where the drive sits: the backplane
        // name plus its identifier for a backplane, the enclosure product and id on adapter type
        // 1, or just the enclosure id otherwise. Without an enclosure helper nothing is prefixed.
        // With logical false the result is exactly getText.
        if (logical) {
            StringBuffer buff = new StringBuffer();
            SASEnclosure physicalDevice = null;
            if (enclosureHelper != null) {
                physicalDevice = (SASEnclosure) enclosureHelper.getDeviceObject();
            }
            if (physicalDevice != null) {
                if (enclosureHelper.isBackplane()) {

                    buff.append(Resource.getString("ENCL_BACKPLANE_TEXT", "Backplane"));
                    // A null identifier leaves just the backplane name before the comma.
                    String backplaneStr = enclosureHelper.getBackplaneIdentifier();
                    if (backplaneStr != null) {
                        buff.append(" ");
                        buff.append(backplaneStr);
                    }
                    buff.append(", ");
                } else if (((SASAdapter) parent.getDeviceObject()).getAdapterType() == 1) {
                    buff.append(Resource.getString("ENCLOSURE_TEXT", "Enclosure"));
                    buff.append(": ");
                    buff.append(physicalDevice.getProductInfo());
                    buff.append(" (");
                    buff.append(physicalDevice.getDeviceId());
                    buff.append("), ");
                } else {
                    buff.append(Resource.getString("ENCLOSURE_TEXT", "Enclosure"));
                    buff.append(" (");
                    buff.append(physicalDevice.getDeviceId());
                    buff.append("), ");
                }
            }
            char ch = phDevice.getInformation().getslotNumber();
            buff.append(Resource.getString("ENCL_SLOT_TEXT", "Slot"));
            buff.append(": ");
            buff.append((int) ch);
            buff.append(", ");
            if (pdInfo.getmediatype() == 0x01) {
                buff.append(Resource.getString("SSD_TEXT", "SSD"));
                buff.append(" (");
                buff.append(getPDDriveType());
                buff.append(")");
            } else {
                buff.append(getPDDriveType());
            }
            buff.append(", ");
            buff.append(KernelConstants.getConvertedSize(pdInfo.getrawSize()));
            buff.append(", ");
            buff.append(stateInfo());
            buff.append(getState());
            String pwrMode = getPowerState();
            if (!pwrMode.equalsIgnoreCase("")) {
                buff.append(" - ");
                buff.append(pwrMode);
            }
            return (buff.toString());
        } else {
            return (getText());
        }
    }

    public String getPowerState() {
        // The removal flag takes priority over power save. A drive that is neither gives an empty
        // string, which the text builders test for before adding " - ".
        if (pdInfo.getdisabledForRemoval() == 0x01) {
            return Resource.getString("PROPERTY_READY_TO_REMOVE", "Ready To Remove");
        } else {
            if (pdInfo.getPowerState() == 0x01) {
                return Resource.getString("PROPERTY_POWER_SAVE", "Powersave");
            } else {
                return "";
            }
        }
    }

    public StringBuffer getTextForeign() {
        // Same enclosure and slot prefix as the other labels, but a backplane is shown with its
        // device id rather than its identifier string. The text stops at the foreign marker, with
        // no state or power mode.
        StringBuffer buff = new StringBuffer();
        SASEnclosure physicalDevice = null;
        if (enclosureHelper != null) {
            physicalDevice = (SASEnclosure) enclosureHelper.getDeviceObject();
        }
        if (physicalDevice != null) {
            if (enclosureHelper.isBackplane()) {
                buff.append(Resource.getString("ENCL_BACKPLANE_TEXT", "Backplane"));
                buff.append(" (");
                buff.append(physicalDevice.getDeviceId());
                buff.append("), ");
            } else if (((SASAdapter) parent.getDeviceObject()).getAdapterType() == 1) {
                buff.append(Resource.getString("ENCLOSURE_TEXT", "Enclosure"));
                buff.append(": ");
                buff.append(physicalDevice.getProductInfo());
                buff.append(" (");
                buff.append(physicalDevice.getDeviceId());
                buff.append("), ");
            } else {
                buff.append(Resource.getString("ENCLOSURE_TEXT", "Enclosure"));
                buff.append(" (");
                buff.append(physicalDevice.getDeviceId());
                buff.append("), ");
            }
        }
        char ch = phDevice.getInformation().getslotNumber();
        buff.append(Resource.getString("ENCL_SLOT_TEXT", "Slot"));
        buff.append(": ");
        buff.append((int) ch);
        buff.append(", ");
        // if SSD set appropriate string
        if (pdInfo.getmediatype() == 0x01) {
            buff.append(Resource.getString("SSD_TEXT", "SSD"));
            buff.append(" (");
            buff.append(getPDDriveType());
            buff.append(")");
        } else {
            buff.append(getPDDriveType());
        }
        buff.append(", ");
        buff.append(KernelConstants.getConvertedSize(pdInfo.getrawSize()));
        buff.append(", ");
        buff.append(stateInfo());
        // Returned as a StringBuffer so that a caller can append its own ending.
        return buff;


    }

    public String stateInfo() {
        // Returns "(Foreign) " with a trailing space for a foreign drive, and an empty string
        // otherwise.
        if (phDevice.getInformation().getstate_MR_PD_INFO1().getpdType_MR_PD_INFO1().getisForeign() == 1) {
            return "(" + Resource.getString("LABEL_FOREIGN_STATE_TEXT", "Foreign") + ") ";
        }
        return "";
    }

    /** 
     * Returns the <code>String</code> that is the description of this <code>PhysicalDriveHelper</code>
     * This can be used as a tool tip string
     * 
     */
    public String toString() {
        // Same text as getText, so anything that prints the helper directly shows the drive label.
        return (getText());
    }

    /** 
     * Returns the <code>String</code> description that more verbose and descriptive of this <code>PhysicalDriveHelper</code>
     * 
     */
    public String getDescription() {
        return (getText());
    }

    /** 
     * Returns the <code>String</code> hot spare state of this <code>PhysicalDriveHelper</code>
     * 
     */
    private String getHotspareState() {
        // Composes "<Dedicated|Global> Hot Spare <Unusable>" from the adapter's spare list for
        // this drive.
        String status = Resource.getString("PD_STATE_HOTSPARE", "Hot Spare");
        String status1 = "";
        String status2 = "";
        String desc = "";

        if (parent != null) {
            parent.getArrays();
        }
        try {
            // Reads the adapter's spare list each call. For an entry with this drive's id it picks
            // Dedicated or Global from the isDedicated flag; when several entries match, the last
            // one decides.
            MR_SPARE spare[] = ((SASAdapter) phDevice.parent()).readSpareInfo();
            for (int i = 0; i < spare.length; i++) {
                if (spare[i].getref().getdeviceId() == phDevice.getDeviceId()) {
                    status1 = (spare[i].getspareType_MR_SPARE1().getisDedicated() == 1) ? (Resource.getString("PD_STATE_HOTSPARE_DEDICATED", "Dedicated")) : (Resource.getString("PD_STATE_HOTSPARE_GLOBAL", "Global"));

                    desc = (spare[i].getspareType_MR_SPARE1().getisEnclAffinity() != 0) ? ("(" + (Resource.getString("PD_STATE_HOTSPARE_AFFINITY", "Affinity")) + ")") : "";

                    // Show unusable when the PD size is less than the array size
                    int pageChoice = 0;
                    // mainScreen may not exist yet; pageChoice then stays 0 and the Unusable check
                    // below does not run.
                    if (VivaldiStartupDialog.mainScreen != null) {
                        pageChoice = VivaldiStartupDialog.mainScreen.getSelectedView();
                    }
                    // Beyond the size test, Unusable applies only to non-dedicated spares, only
                    // while the main screen's selected view is 1, and only after setArrayHelper
                    // has supplied a group. Example: raw size 400 against array size 600 → "Global
                    // Hot Spare Unusable".
                    if (spare[i].getspareType_MR_SPARE1().getisDedicated() != 1 && pageChoice == 1 && m_arrayHelper != null) {

                        long arraySize = ((SASArray) m_arrayHelper.getDeviceObject()).getInformation().getsize();

                        if (pdInfo.getrawSize() < arraySize) {
                            status2 = Resource.getString("PD_STATE_HOTSPARE_UNUSABLE", "Unusable");
                        }

                    }

                }
            }
        } catch (VKOperationFailedException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The three parts are joined with single spaces even when empty, so a drive missing from
        // the spare list yields " Hot Spare " with a space on each side. Read failures are printed
        // and keep whatever was set so far.
        return status1 + " " + status + " " + status2;
    }

    public static String getHotspareType(SASPhysicalDrive kernelPD) {
        // Static lookup of the spare type for any drive: the localized Dedicated or Global text,
        // or an empty string when no spare entry matches or the read fails. The last matching
        // entry wins, and the result is trimmed so it can be compared with the localized strings
        // in getIcon.
        String status1 = "";
        try {
            MR_SPARE spare[] = ((SASAdapter) kernelPD.parent()).readSpareInfo();
            for (int i = 0; i < spare.length; i++) {
                if (spare[i].getref().getdeviceId() == kernelPD.getDeviceId()) {
                    status1 = (spare[i].getspareType_MR_SPARE1().getisDedicated() == 1) ? (Resource.getString("PD_STATE_HOTSPARE_DEDICATED", "Dedicated")) : (Resource.getString("PD_STATE_HOTSPARE_GLOBAL", "Global"));
                }
            }
        } catch (VKOperationFailedException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return status1.trim();
    }

    public byte getType() {
        // Constant kind code 2, the same for every drive helper.
        return (2);
    }

    public ImageIcon getIcon() {
        // Transitioning (power state -1) is tested first, so a transitioning drive never shows the
        // power-save overlay. Removal or power save adds the psave overlay, and any other drive
        // gets the plain icon.
        if (pdInfo.getPowerState() == -1) { // transitioning state
            return new DoubleIcons(getImageIcon(getIcon(phDevice)),
                    new ImageIcon(Toolkit.getDefaultToolkit().getImage(ClassLoader.getSystemResource(Resource.getString("POWER_STATE_TRANSITIONING_IMAGE", "transitioning_icon.gif")))), 1);
        }
        if (pdInfo.getdisabledForRemoval() == 0x01 || pdInfo.getPowerState() == 0x01) {
            return new DoubleIcons(getImageIcon(getIcon(phDevice)),
                    new ImageIcon(Toolkit.getDefaultToolkit().getImage(ClassLoader.getSystemResource(Resource.getString("POWER_SAVE_IMAGE", "psave.png")))), 1);

        }

        // The base image name comes from getIcon(SASPhysicalDrive) and is loaded through
        // getImageIcon.
        return (getImageIcon(getIcon(phDevice)));


    }

    public String getState() {
        // Maps the drive state to a label. State 2 goes through getHotspareState, 24 and 32
        // through getCopyBackState, and 0 and 1 are split by the notSupported flag; 20, 16, 17 and
        // 0x0040 get fixed labels. Any other state returns null.
        short state = phDevice.getState();

        switch (state) {
            case 2: // Hot Spare drive
                return (getHotspareState());

            case 24: // Online
                return (getCopyBackState());

            case 20: // Rebuilding
                return (Resource.getString("PD_STATE_REBUILD", "Rebuild"));


            case 1: // Bad Unconfigured drive
                if (phDevice.getInformation().getnotSupported() == (byte) 1) {
                    return (Resource.getString("PD_STATE_UNCONF_BAD_UNSUPPORTED", "Unconfigured Bad (Unsupported)"));
                } else {
                    return (Resource.getString("PD_STATE_UNCONFBAD", "Unconfigured Bad"));
                }
            case 0: // Good Unconfigured drive
                if (phDevice.getInformation().getnotSupported() == (byte) 1) {
                    return (Resource.getString("PD_STATE_UNCONF_GOOD_UNSUPPORTED", "Unconfigured Good (Unsupported)"));
                } else {
                    return (Resource.getString("PD_STATE_UNCONFGOOD", "Unconfigured Good"));
                }

            case 32: // Copyback drive
                return (getCopyBackState());



            case 0x0040: //system drive
                return Resource.getString("PD_STATE_SYSTEM", "System");
            case 16: // Offline drive
                return (Resource.getString("PD_STATE_OFFLINE", "Offline"));

            case 17: // Failed drive

                return (Resource.getString("PD_STATE_FAILED", "Failed"));
        }
        return null;
    }

    public String getIcon(SASPhysicalDrive physical) {
        // Chooses the image name by precedence: an unsupported drive first, then a foreign one,
        // then by state. FDE capability switches the hot-spare, unconfigured and online images to
        // their FDE forms.
        pdType_MR_PD_INFO pdType = physical.getInformation().getstate_MR_PD_INFO1().getpdType_MR_PD_INFO1();
        boolean isFDECapable = physical.getInformation().getSecurity_MR_PD_INFO().getFDECapable();
        if (physical.getInformation().getnotSupported() == (byte) 1) {
            return (Resource.getString("NON_CERTIFIED_DRIVE_IMAGE", "non_supported_pd.png"));
        } else if (pdType.getisForeign() == 1) {
            return (Resource.getString("FOREIGN_DRIVE_UNCONFIGURED_IMAGE", "foreign_drive_unconfigured.png"));
        } else if (physical.getState() == 2) { //hotspare
            // The spare icon depends on getHotspareType matching the localized Dedicated or Global
            // text. An empty type matches neither and falls through to the default phdrive.png.
            String hsType = getHotspareType(physical);
            if (hsType.equals(Resource.getString("PD_STATE_HOTSPARE_DEDICATED"))) {
                if (isFDECapable) {
                    return (Resource.getString("HOTSPARE_FDE_IMAGE", "hotspare_fde.png"));
                }
                return (Resource.getString("HOTSPARE_IMAGE", "hotspare.png"));

            } else if (hsType.equals(Resource.getString("PD_STATE_HOTSPARE_GLOBAL"))) {
                if (isFDECapable) {
                    return (Resource.getString("HOTSPARE_GLOBAL_FDE_IMAGE", "hotspare_global_fde.png"));
                }
                return (Resource.getString("HOTSPARE_GLOBAL_IMAGE", "hotspare_global.png"));
            }
        } else if (physical.getState() == 20) { //Rebuild
            return (Resource.getString("REBUILD_IMAGE", "rebuild.png"));
        } else if (physical.getState() == 0 || physical.getState() == 1) { //Unconfigured drives
            if (isFDECapable) {
                return (Resource.getString("DRIVE_FDE_UNLOCK_IMAGE", "fde_unlock.png"));
            }
            return (Resource.getString("UNCONFIGURED_IMAGE", "unconfigured.png"));
        } else if (physical.getState() == 24) {
            if (isFDECapable) {
                // isEncrypted reads this helper's own drive rather than the argument; callers in
                // this class pass phDevice, so the two agree.
                if (isEncrypted()) {
                    return (Resource.getString("DRIVE_FDE_LOCK_IMAGE", "fde_locked.png"));
                } else {
                    return (Resource.getString("DRIVE_FDE_UNLOCK_IMAGE", "fde_unlock.png"));
                }
            }
            return (Resource.getString("CONFIGURED_IMAGE", "configured.png"));
        } else if (physical.getState() == 16 || physical.getState() == 17 || physical.getState() == 1) {
            return (Resource.getString("CONFIGURED_IMAGE", "configured.png"));
        }
        // Reached for states not listed above, such as 32, and for spares whose type could not be
        // read.
        return (Resource.getString("PHDRIVE_IMAGE", "phdrive.png"));
    }

    public ArrayList<OperationDetails> getOperationList() {
        // Builds the context menu for this drive from the shared menu definition, keeping the
        // definition's order.
        ArrayList<OperationDetails> operationList = new ArrayList<OperationDetails>();
        OperationDetails tempOPD;
        try {
            // Refreshes the allowed-operation set before filtering, because addOperation and
            // checkAndAddSystemAllowedOperation read allowedOp. If the refresh fails, an empty
            // list is returned.
            phDevice.updateAllAllowedOperations();
            allowedOp = phDevice.getAllAllowedOperations();
        } catch (Exception ex) {
            System.out.println("Allowed Operation is not available !");
            ex.printStackTrace();
            return operationList;
        }

        // With no menu definition the method returns null rather than an empty list, so callers
        // must handle both.
        if (m_arrayMenuItem == null) {
            System.out.println("/**********Xml is not populated correctly****************/");
            return null;
        }

        MenuItemObj menuItemObj = new MenuItemObj();
        Object paramValue;
        String details[];

        for (Iterator it = m_arrayMenuItem.iterator(); it.hasNext();) {
            // Reset per item so that a parameter from the previous entry never carries over.
            paramValue = null;
            menuItemObj = (MenuItemObj) it.next();
            String menuItemName = menuItemObj.getMenuItemName();
            String descKey = menuItemObj.getDescKey();
            String description = null;
            // A "---" item becomes a separator entry with opcode 0. It is kept regardless of drive
            // state.
            if (menuItemName.equals("---")) {
                operationList.add(new OperationDetails(0, "---", "separator", null));
            } else {
                // The name and description keys double as fallback text. getResourceMnemonic
                // splits the localized label into its text and, when present, a mnemonic part.
                menuItemName = Resource.getString(menuItemName, menuItemName);
                description = Resource.getString(descKey, descKey);
                details = Resource.getResourceMnemonic(menuItemName);
                // The ParamKey text decides the parameter: "NOVALUE" → null, "Boolean.TRUE" →
                // Boolean.TRUE, and anything else → the integer from getParamKeyInt.
                if (menuItemObj.getParamKey().equals("NOVALUE")) {
                    paramValue = null;
                } else if (menuItemObj.getParamKey().equals("Boolean.TRUE")) {
                    paramValue = Boolean.TRUE;
                } else {
                    paramValue = new Integer((menuItemObj.getParamKeyInt()));
                }

                // details[0] is the label. The opcode comes from the menu's command number and may
                // be rewritten by addOperation.
                tempOPD = new OperationDetails(menuItemObj.getSLCmdInt(), details[0], description, paramValue);
                // Command entries go through the per-opcode rules in addOperation. Other entries
                // are marked dummy and added without any check.
                if (menuItemObj.isSLCmd()) {
                    addOperation(operationList, tempOPD);
                } else {
                    tempOPD.setDummyCmd(true);
                    operationList.add(tempOPD);
                }
                // The mnemonic is set after the entry is added; it still takes effect because the
                // list holds the same object. A two-part result uses the first character of the
                // second part.
                if (details.length == 2) {
                    tempOPD.setMnemonics(details[1].charAt(0));
                }
            }
        }
        // Recorded so that getM_opList_size reports how many entries the last build produced.
        m_opList_size = operationList.size();
        return operationList;
    }

    private void addOperation(ArrayList<OperationDetails> list, OperationDetails operationDetails) {

        // Decides, per opcode, whether a menu entry is shown, and may rewrite its opcode or
        // parameter first. Most branches finish through checkAndAddSystemAllowedOperation, but
        // opcode 19 and the reprovision branch add entries directly, and any other opcode gets
        // only the generic check.
        byte adapterType = ((SASAdapter) parent.getDeviceObject()).getAdapterType();

        // Replace-missing is offered only if some drive group with a missing drive would accept
        // this drive. Its parameter is then forced to Boolean.TRUE.
        if (operationDetails.getOpcode() == 3) {
            if (isReplaceMisingDriveAllowed()) {
                operationDetails.setParameter(Boolean.TRUE);
                checkAndAddSystemAllowedOperation(list, operationDetails);
            }
        } else if (operationDetails.getOpcode() == 20) {
            // add Global Hotspare

            //if disk state is "Unconfigured Good"
            if (phDevice.getState() == 0) {
                // The global spare entry needs state 0 and adapter support for global spares, and
                // is rewritten to opcode 10 before the allowed check. Adapter type 3 needs nothing
                // more; type 2 needs an OEM_TYPE other than 2561 or a controller whose PCI ids
                // match the listed values; other types need canCreateSpare.
                if (parent.getAdapterInfo().getadapterOperations_MR_CTRL_INFO().getglobalHotSpares() != 0) {
                    if (adapterType == 3) {
                        // select Global hotspare opcode
                        operationDetails.setOpcode(10);
                        checkAndAddSystemAllowedOperation(list, operationDetails);
                    } else if (adapterType == 2) {
                        int oemType = VivaldiStartupDialog.OEM_TYPE;
                        if (oemType == 2561) {
                            pci_MR_CTRL_INFO pci = parent.getAdapterInfo().getpci_MR_CTRL_INFO();
                            if (pci.getvendorId() == 0x1000 && pci.getdevId() == 0x58
                                    && pci.getsubVendorId() == 0x1028 && (pci.getsubDevId() == 0x21d || pci.getsubDevId() == 0x1F0E)) {
                                operationDetails.setOpcode(10);
                                checkAndAddSystemAllowedOperation(list, operationDetails);
                            }
                        } else {
                            operationDetails.setOpcode(10);
                            checkAndAddSystemAllowedOperation(list, operationDetails);
                        }
                    } else {
                        if (phDevice.canCreateSpare()) {
                            operationDetails.setOpcode(10);
                            checkAndAddSystemAllowedOperation(list, operationDetails);
                        }
                    }
                }
            }
        } else if (operationDetails.getOpcode() == 21) {

            // add dedicated HOTSPARE
            //if disk state is "Unconfigured Good"
            if (phDevice.getState() == 0) {
                // The dedicated spare entry also needs state 0 and adapter support for dedicated
                // spares. On adapter types 2 and 3 it becomes opcode 11 with a Boolean.TRUE
                // parameter, unless OEM_TYPE is 2561, which drops it.
                if (parent.getAdapterInfo().getadapterOperations_MR_CTRL_INFO().getdedicatedHotSpares() != 0) {
                    if (adapterType == 2 || adapterType == 3) {
                        int oemType = VivaldiStartupDialog.OEM_TYPE;
                        if (oemType != 2561) {
                            operationDetails.setParameter(Boolean.TRUE);
                            operationDetails.setOpcode(11);
                            checkAndAddSystemAllowedOperation(list, operationDetails);
                        }
                    } else {
                        if (phDevice.canCreateSpare()) {
                            ArrayHelper[] arrays = parent.getArrays();

                            // On other adapter types, the parameter becomes a Vector of the
                            // ArrayHelpers that accept this drive as a dedicated spare, and the
                            // entry is dropped when none does. issueOperation treats this Vector
                            // form specially.
                            Vector arrList = new Vector();
                            if (arrays != null && arrays.length > 0) {
                                for (short i = 0; i < arrays.length; i++) {
                                    if (arrays[i].isPDEligibleforDHSP(this)) {
                                        arrList.add(arrays[i]);
                                    }
                                }
                            }
                            if (arrList.size() > 0) {
                                operationDetails.setParameter(arrList);
                                checkAndAddSystemAllowedOperation(list, operationDetails);
                            }

                        }
                    }
                }
            }

        } else if (operationDetails.getOpcode() == 14) {
            // add "Prepare for removal" menu on the pd node

            if (pdInfo.getdisabledForRemoval() != 0x01 && (pdInfo.getPowerState() != 0x01) && phDevice.getState() != 0x0040) {

                // Prepare-for-removal is offered only when the drive is not already disabled for
                // removal, not in power save, not in state 0x0040, and not FDE capable.
                if (!isFDECapable()) {
                    checkAndAddSystemAllowedOperation(list, operationDetails);
                }
            }

        } else if (operationDetails.getOpcode() == 15) {
            // The undo entry appears only while the drive is disabled for removal, the reverse of
            // the condition for opcode 14.
            if (pdInfo.getdisabledForRemoval() == 0x01) {
                // add menu for "Undo Prepare for removal" on the pd node if disk state is "PrepareForRemoval"
                checkAndAddSystemAllowedOperation(list, operationDetails);
            }
        } else if (operationDetails.getOpcode() == 33540 || operationDetails.getOpcode() == 33541) {
            // These two entries are offered only when OEM_TYPE is 2561 and the server reports
            // system type 4; the server is reached through the drive's parent's parent.
            byte systemType = ((SASServer) phDevice.parent().parent()).getInformation().getSystemType();
            int oemType = VivaldiStartupDialog.OEM_TYPE;
            if (oemType == 2561 && systemType == 4) {
                checkAndAddSystemAllowedOperation(list, operationDetails);
            }
        } else if (operationDetails.getOpcode() == 19) {
            // The parameter, an Integer from the menu definition, selects the target. 0 is offered
            // from state 1, 1 from state 0 when make-system is supported, and 2 from state 0x0040.
            // These entries skip checkAndAddSystemAllowedOperation.
            byte param = ((Integer) (operationDetails.getParam())).byteValue();

            if (phDevice.getState() == 1 && param == 0x00) {
                list.add(operationDetails);
                return;
            }
            if (phDevice.getState() == 0 && param == 0x01) {
                if (allowedOp.isMakeSystemSupported()) {
                    list.add(operationDetails);
                    return;
                }
            } else if (phDevice.getState() == 0x0040 && param == 0x02) {
                // For parameter 2 on a controller reporting no memory, the entry appears only
                // while findunconfiguredAndOnlinePdCnt is below 16: a count of 15 shows it, 16
                // hides it. With memory present it is added unconditionally.
                if (parent.getAdapterInfo().gethwPresent_MR_CTRL_INFO().getmemory() == 0) {
                    if (parent.findunconfiguredAndOnlinePdCnt() < 16) {
                        list.add(operationDetails);
                    }
                    return;
                } else {
                    list.add(operationDetails);
                    return;
                }
            }
        } else if (operationDetails.getOpcode() == 34275584) {
            // Copyback is offered only when the firmware allows it, getEligibleCopyBackDrives
            // finds at least one target, the drive is in state 24, and the drive's adapter is type
            // 1.
            if (allowedOp.isOperationAllowed(34275584)) {
                Vector v = getEligibleCopyBackDrives();
                if (v != null && v.size() > 0) {
                    if (phDevice.getState() == 24) {
                        if (((SASAdapter) ((SASPhysicalDrive) getDeviceObject()).parent()).getAdapterType() == 1) {
                            checkAndAddSystemAllowedOperation(list, operationDetails);
                        }
                    }
                }
            }
        } else if (operationDetails.getOpcode() == 34341632) {
            // Reprovision is added directly when allowedOp permits it.
            if (allowedOp.isReprovisionAllowed()) {
                list.add(operationDetails);
            } else {

                if (parent.isSecuritySupported()) {
                    if (pdInfo.getSecurity_MR_PD_INFO().getForeign()) {
                        if (pdInfo.getSecurity_MR_PD_INFO().getLocked()) {
                            // Otherwise, a foreign and locked drive on a security-capable adapter
                            // is offered opcode 34341120 instead. isOperationAllowed shows the
                            // secure erase dialog for either opcode.
                            operationDetails.setOpcode(34341120);
                            list.add(operationDetails);
                        }
                    }
                }


            }
        } else {
            // Any other opcode depends only on the kernel or firmware allowed check.
            checkAndAddSystemAllowedOperation(list, operationDetails);
        }
    }

    public void checkAndAddSystemAllowedOperation(ArrayList<OperationDetails> list, OperationDetails operationDetails) {
        try {
            // Bit 0x8000 routes the check. 33540 is 0x8304, so the kernel decides through
            // isKernelOperationAllowed; 34275584 is 0x20B0100, with that bit clear, so allowedOp
            // decides. An exception from either check leaves the entry out without a message.
            if ((operationDetails.getOpcode() & 0x8000) == 0x8000) // kernel support operations
            {
                // check bit 0x8000 of opcode to decide whether the operation is controller or kernel.

                if (phDevice.isKernelOperationAllowed(operationDetails.getOpcode())) {
                    list.add(operationDetails);
                }
            } else {
                // firmware supported operation
                if (allowedOp.isOperationAllowed(operationDetails.getOpcode())) {
                    list.add(operationDetails);
                }
            }
        } catch (Exception e) {
        }

    }

    /**
     * Asks the user before risky opcodes and returns false as soon as a prompt is declined. Opcode
     * 2 needs two confirmations in a row, and 1, 4, 13 and 5 one each. The two secure erase
     * opcodes pass only when the dialog reports option 0. All other opcodes return true without a
     * prompt.
     */
    public boolean isOperationAllowed(int opcode) {
        // additional confirmation needed !
        if (opcode == 2) {
            if (!CustomMsgBox.confirmWithCheck(Resource.getString("MSG_PDOFFLINE_CONFIRM", "Warning : This will make the Physical Drive Offline ! Are you sure ?"))) {
                return false;
            }
            if (!CustomMsgBox.confirmWithCheck(Resource.getString("MSG_DATA_BAKUP", "It is advisable to backup data before this operation . Are you ready ?"))) {
                return false;
            }
        }

        if (opcode == 1) {
            if (!CustomMsgBox.confirmWithCheck(Resource.getString("MSG_PDONLINE_CONFIRM", "Warning : Forcing a failed physical disk to Online will result in changing the virtual disk state.\nThis disk will immediately start participating in the virtual disk operations and may lead to data corruption.\n\nAre you sure you want to continue? "))) {
                return false;
            }
        }
        if (opcode == 4) {
            if (!CustomMsgBox.confirmWithCheck(Resource.getString("MSG_PDMISSING_CONFIRM", "Warning : This will mark the Physical Drive as Missing ! Are you sure ?"))) {
                return false;
            }
        }

        if (opcode == 13) {
            if (!CustomMsgBox.confirmWithCheck(Resource.getString("MSG_PDREMOVEHSP_CONFIRM", "Warning : This will remove the hotspare drive ! Are you sure ?"))) {
                return false;
            }
        }
        if (opcode == 5) {
            if (!CustomMsgBox.confirmWithCheck(Resource.getString("MSG_PDREBUILD_CONFIRM", "Warning : This will rebuild the Physical Drive ! Are you sure ?"))) {
                return false;
            }
        }
        if (opcode == 34341632 || opcode == 34341120) {
            // The dialog is built around this helper, and only a selected option of 0 counts as
            // consent.
            ConfirmSecureEraseDialog dlg = new ConfirmSecureEraseDialog(PhysicalDriveHelper.this);
            dlg.buildUI();
            return (dlg.getSelectedOption() == 0);
        }

        return true;
    }

    public void issueOperation(OperationDetails operationDetails) {
        // Runs last-minute warnings, then fires the operation on the drive and reports failures.
        // value holds the answer of the warning dialogs.
        int value = 0;
        // For opcodes 11 and 21 the eligible arrays are checked only when the parameter is a
        // Vector of ArrayHelper, as set by addOperation. Boolean.TRUE skips these checks.
        if ((operationDetails.getOpcode() == 11 || operationDetails.getOpcode() == 21) && operationDetails.getParam() instanceof Vector) {

            // Walks the chosen drive groups. encrypted becomes 1 when this drive is encrypted and
            // some group is not FDE encrypted; pt becomes 1 when this drive is PI capable and some
            // group lacks PI. Example: one group without PI and a PI-capable, unencrypted drive →
            // pt=1, encrypted=0.
            ArrayHelper arr[] = null;
            Vector v = new Vector();
            int encrypted = 0;
            int pt = 0;
            Object param = null;

            param = operationDetails.getParam();
            v = (Vector) param;
            arr = new ArrayHelper[v.size()];

            for (byte i = 0; i < v.size(); i++) {
                arr[i] = (ArrayHelper) v.get(i);
                if (!arr[i].isFDEEncrypted()) {
                    if (isEncrypted()) {
                        encrypted = 1;
                    }
                }
                if (arr[i].isArrayPIEnabled() == false) {
                    if (isPDPICapable() == true) {
                        pt = 1;
                    }
                }
            }
            // A single warning is shown for the combination found. An answer of 1,
            // JOptionPane.NO_OPTION, cancels; closing the dialog returns -1 and lets the operation
            // proceed.
            if (pt == 1 && encrypted == 1) {
                value = JOptionPane.showConfirmDialog(null, Resource.getString(""), Resource.getString(""), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
                if (value == 1) {
                    return;
                }
            } else if (pt == 1) {
                value = JOptionPane.showConfirmDialog(null, Resource.getString(""), Resource.getString(""), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
                if (value == 1) {
                    return;
                }
            } else if (encrypted == 1) {

                if (JOptionPane.showConfirmDialog(null, Resource.getString("WARN_REPROVISIONING_ON_SECURED_FDE_DISK"), Resource.getString("TITLE_WARN_REPROVISIONING_ON_SECURED_FDE_DISK"), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) == 1) {
                    return;
                }
            }
        } else if (operationDetails.getOpcode() == 19) {
            byte param = ((Integer) (operationDetails.getParam())).byteValue();
            // For parameter 2 on a drive in state 0x0040, isOSDrive is checked first, and
            // declining the extra prompt stops the operation.
            if (phDevice.getState() == 0x0040 && param == 0x02) {
                if (isOSDrive(phDevice)) {
                    if (!CustomMsgBox.confirmWithCheck("This is an OS drive. Are you sure you want to continue?")) {
                        return;
                    }
                }

            }
        }

        try {
            // busy and ready bracket the call. The finally block restores the ready state whether
            // fireOperation succeeds or throws.
            VivaldiStartupDialog.mainScreen.busy();
            phDevice.fireOperation(operationDetails);
        } catch (VKOperationFailedException e) {
            String msg = Resource.getString("MSG_UNKNOWN_ERROR", "Operation Failed") + " : ErrorCode = " + "0x" + Integer.toHexString(e.GetErrorCode());
            // On a firmware failure the message depends on the opcode; other exceptions are only
            // printed, with no dialog.
            switch (operationDetails.getOpcode()) {

                case 11:
                    new CustomMsgBox(Resource.getString("MSG_DEDICATEDHSP_FAILED", "Can not make dedicated hotspare : Error Code : ") + "0x" + e.GetErrorCode());
                    break;
                case 34275584:
                    CustomMsgBox.errorMsg(e);
                    // The exception is stored as the parameter, so the caller can see the failure
                    // on the same OperationDetails.
                    operationDetails.setParameter(e);
                    break;
                case 67371008:
                    // For 67371008 the parameter is an MR_SPARE. After a failure the opcode is
                    // rewritten to 21 or 20 from its dedicated flag, so the caller's object then
                    // carries the spare-creation opcode.
                    if (((MR_SPARE) operationDetails.getParam()).getspareType_MR_SPARE1().getisDedicated() == 0x1) {
                        operationDetails.setOpcode(21);
                    } else if (((MR_SPARE) operationDetails.getParam()).getspareType_MR_SPARE1().getisDedicated() == 0x0) {
                        operationDetails.setOpcode(20);
                    }

                    CustomMsgBox.errorMsg(e);
                    break;
                default:
                    new CustomMsgBox(msg);
            }
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            VivaldiStartupDialog.mainScreen.ready();
        }
    }

    public ProgressInfo getProgressInfo() {
        // Reports the first active background task in the order clear, patrol read, rebuild,
        // copyback; later ones are ignored while an earlier one is active.
        MR_PD_PROGRESS progInfo = pdInfo.getprogInfo();
        ProgressInfo info = new ProgressInfo();

        if (progInfo.getactive_MR_PD_PROGRESS1().getclear() == 1) {
            info.value = progInfo.getclear().getprogress();
            info.text = Resource.getString("OPERATION_CLEAR_TEXT", "Clear");
            // Clear and patrol read get opCode and abortOpCode -1, so there is nothing to abort
            // from the progress view.
            info.abortOpCode = -1;
            info.opCode = -1;
            info.elapsedSecs = progInfo.getclear().getelapsedSecs();
            info.estimatedSecs = progInfo.getclear().getEstimatedSecs();
            return info;
        } else if (progInfo.getactive_MR_PD_PROGRESS1().getpatrol() == 1) {
            info.value = progInfo.getpatrol().getprogress();
            info.text = Resource.getString("OPERATION_PATROLREAD_TEXT", "Patrol Read");

            info.opCode = -1;
            info.abortOpCode = -1;
            info.elapsedSecs = progInfo.getpatrol().getelapsedSecs();
            info.estimatedSecs = progInfo.getpatrol().getEstimatedSecs();
            return info;
        } else if (progInfo.getactive_MR_PD_PROGRESS1().getrbld() == 1) {
            // Rebuild pairs operation 5 with abort opcode 6.
            info.opCode = 5;
            info.value = progInfo.getrbld().getprogress();
            info.text = Resource.getString("OPERATION_REBUILD_TEXT", "Rebuild");
            info.abortOpCode = 6;
            info.elapsedSecs = progInfo.getrbld().getelapsedSecs();
            info.estimatedSecs = progInfo.getrbld().getEstimatedSecs();
            return info;
        } else if (progInfo.getactive_MR_PD_PROGRESS1().getCopyBack() != 0) {
            // Copyback reports the rebuild progress fields, and its text is getCopyBackState, so
            // it names the partner drive when one is found.
            String copyBackState = getCopyBackState();
            info.opCode = 34275584;
            info.value = progInfo.getrbld().getprogress();
            info.text = copyBackState;
            info.abortOpCode = 34275840;
            info.elapsedSecs = progInfo.getrbld().getelapsedSecs();
            info.estimatedSecs = progInfo.getrbld().getEstimatedSecs();
            return info;
        }

        // Null when no task is active, so callers must test before reading.
        return null;
    }

    public ArrayList getPropertyList() {
        // Builds the ordered rows of the property panel: general, enclosure, security and data
        // protection sections. Rows that depend on adapter type, OEM_TYPE or drive flags are
        // skipped rather than shown empty.
        ArrayList list = new ArrayList();

        PropertyInfo info = new PropertyInfo();
        // Section header rows set only a name, with no value or description.
        info.name = Resource.getString("PROP_GENERAL", "<html><b>General:</b></html>");

        list.add(info);

        PropertyInfo capacityUsable = new PropertyInfo();
        capacityUsable.name = Resource.getString("PROPERTY_USABLE_CAPACITY_TEXT", "Usable Capacity");
        // Usable capacity uses the coerced size, while raw capacity below uses the raw size, so
        // the two can differ for one drive.
        capacityUsable.value = KernelConstants.getConvertedSize(pdInfo.getcoercedSize());
        capacityUsable.description = Resource.getString("PROPERTY_USABLE_CAPACITY_TEXT", "Usable Capacity");

        list.add(capacityUsable);


        PropertyInfo capacity = new PropertyInfo();
        capacity.name = Resource.getString("PROPERTY_RAW_CAPACITY_TEXT", "Raw Capacity");
        capacity.value = KernelConstants.getConvertedSize(pdInfo.getrawSize());
        capacity.description = Resource.getString("PROPERTY_RAW_CAPACITY_TEXT", "Raw Capacity");

        list.add(capacity);

        // The Importable row appears only for a foreign drive on adapter type 3.
        if (phDevice.getInformation().getstate_MR_PD_INFO1().getpdType_MR_PD_INFO1().getisForeign() == 1 && ((SASAdapter) parent.getDeviceObject()).getAdapterType() == 3) {
            PropertyInfo importableInfo = new PropertyInfo();
            importableInfo.name = Resource.getString("PROPERTY_IMPORTABLE_TEXT");
            importableInfo.value = getImportableValue();
            importableInfo.description = Resource.getString("PROPERTY_IMPORTABLE_TEXT");
            list.add(importableInfo);
        }

        // Certified "No" shows on adapter type 3 for any non-zero NotCertified. On other adapters
        // it shows only when the drive is supported and NotCertified is exactly 1.
        if (((SASAdapter) parent.getDeviceObject()).getAdapterType() == 3 && pdInfo.getNotCertified() != 0) {

            PropertyInfo certifiedInfo = new PropertyInfo();
            certifiedInfo.name = Resource.getString("PROPERTY_CERTIFIED_TEXT");
            certifiedInfo.value = Resource.getString("PROPERTY_NO_TEXT");
            certifiedInfo.description = Resource.getString("PROPERTY_CERTIFIED_TEXT");
            list.add(certifiedInfo);

        } else if (pdInfo.getnotSupported() == 0 && (char) pdInfo.getNotCertified() == 1) {
            PropertyInfo certifiedInfo = new PropertyInfo();
            certifiedInfo.name = Resource.getString("PROPERTY_CERTIFIED_TEXT", "Certified");
            certifiedInfo.value = Resource.getString("PROPERTY_NO_TEXT", "No");
            certifiedInfo.description = Resource.getString("PROPERTY_CERTIFIED_TEXT", "Certified");
            list.add(certifiedInfo);
        }
        PropertyInfo productInfo = new PropertyInfo();

        productInfo.name = Resource.getString("PROPERTY_PRODUCTID_TEXT", "Product ID");
        productInfo.value = phDevice.getProductInfo();
        productInfo.description = Resource.getString("PROPERTY_PRODUCTID_TEXT", "Product ID");

        list.add(productInfo);

        PropertyInfo vendorInfo = new PropertyInfo();

        vendorInfo.name = Resource.getString("PROPERTY_VENDORINFO_TEXT", "Vendor ID");
        vendorInfo.value = phDevice.getVendorInfo();
        vendorInfo.description = Resource.getString("PROPERTY_VENDORINFO_TEXT", "Vendor ID");

        list.add(vendorInfo);

        PropertyInfo deviceId = new PropertyInfo();

        deviceId.name = Resource.getString("PROPERTY_DEVICEID_TEXT", "Device ID");
        deviceId.value = phDevice.getDeviceId() + "";
        deviceId.description = Resource.getString("PROPERTY_DEVICEID_TEXT", "Device ID");

        list.add(deviceId);

        PropertyInfo status = new PropertyInfo();

        status.name = Resource.getString("PROPERTY_STATUS_TEXT", "Status");
        status.value = getState();
        status.description = Resource.getString("PROPERTY_STATUS_TEXT", "Status");

        list.add(status);

        if (pdInfo.getmediatype() == 0x01) {
            PropertyInfo deviceType = new PropertyInfo();

            deviceType.name = Resource.getString("PROPERTY_DRIVE_TYPE_TEXT", "Drive Type");
            deviceType.value = Resource.getString("PROPERTY_SOLID_STATE_DRIVE_TEXT", "Solid State Drive") + " (" + getPDDriveType() + ")";
            deviceType.description = Resource.getString("PROPERTY_DRIVE_TYPE_TEXT", "Drive Type");

            list.add(deviceType);
        }
        int oemType = VivaldiStartupDialog.OEM_TYPE;
        // Drive speed is listed only when OEM_TYPE is 2561 or the adapter is type 1. Negotiated
        // link speed below is listed on all adapters.
        if (oemType == 2561 || ((SASAdapter) parent.getDeviceObject()).getAdapterType() == 1) {
            PropertyInfo deviceSpeed = new PropertyInfo();
            deviceSpeed.name = Resource.getString("PROPERTY_DEVICESPEED_TEXT", "Drive Speed");
            deviceSpeed.value = getDeviceLinkSpeed(pdInfo.getdeviceSpeed());
            deviceSpeed.description = Resource.getString("PROPERTY_DEVICESPEED_TEXT", "Drive Speed");
            list.add(deviceSpeed);
        }
        PropertyInfo linkSpeed = new PropertyInfo();

        linkSpeed.name = Resource.getString("PROPERTY_LINKSPEED_TEXT", "Negotiated Link Speed");
        linkSpeed.value = getDeviceLinkSpeed(pdInfo.getlinkSpeed());
        linkSpeed.description = Resource.getString("PROPERTY_LINKSPEED_TEXT", "Negotiated Link Speed");

        list.add(linkSpeed);

        PropertyInfo scsiDev = new PropertyInfo();

        scsiDev.name = Resource.getString("PROP_SCSIDEVTYPE_TEXT", "SCSI Device Type");
        char devType = pdInfo.getscsiDevType();

        // Only codes 5, 0 and 1 are named; any other device type leaves the row's value unset.
        if (devType == 5) {
            scsiDev.value = Resource.getString("DEV_CDROM_TEXT", "CDROM");
        } else if (devType == 0) {
            scsiDev.value = Resource.getString("DEV_DIRECT_TEXT", "Disk");
        } else if (devType == 1) {
            scsiDev.value = Resource.getString("DEV_TAPE_TEXT", "TAPE");
        }

        scsiDev.description = Resource.getString("PROP_SCSIDEVTYPE_TEXT", "SCSI Device Type");

        list.add(scsiDev);

        // get the sas addresses
        // count of addressed present gives the number of ports connected from HBA to Drive either single or dual port.

        char count = pdInfo.getpathInfo_MR_PD_INFO1().getcount();

        // One row per reported path. Rows beyond the length of the sasAddr array get an empty
        // value. Example: count 2 with one address → "SAS Address 0" in upper-case hex and an
        // empty "SAS Address 1".
        for (int i = 0; i < count; i++) {
            PropertyInfo sasAdr;
            sasAdr = new PropertyInfo();
            sasAdr.name = Resource.getString("PROP_PDSASADDR_TEXT", "SAS Address") + " " + i;
            if (i < pdInfo.getpathInfo_MR_PD_INFO1().getsasAddr().length) {
                sasAdr.value = "0x" + Long.toHexString(pdInfo.getpathInfo_MR_PD_INFO1().getsasAddr()[i]).toUpperCase();
            } else {
                sasAdr.value = "";
            }
            sasAdr.description = sasAdr.name;
            list.add(sasAdr);
        }


        // Re-reads the adapter info each time the list is built, so temperature support reflects
        // the current controller report.
        adapterInfo = parent.getAdapterInfo();
        if (adapterInfo.getpdOperations_MR_CTRL_INFO().isSupportTemperature()) {
            byte temp = pdInfo.gettemperature();
            // -1 means the controller has no reading, and the row is then omitted.
            if (temp != -1) {
                // Fahrenheit is computed as temp × 1.8 + 32; e.g. 40 C → 104.0 F.
                float fTemp = (float) (temp * 1.8) + 32;
                PropertyInfo deviceTemp = new PropertyInfo();
                deviceTemp.name = Resource.getString("PROPERTY_PD_TEMPERATURE", "Temperature");
                deviceTemp.description = Resource.getString("PROPERTY_PD_TEMPERATURE", "Temperature");
                deviceTemp.value = temp + " C" + "(" + fTemp + " F" + ")";
                list.add(deviceTemp);
            }
        } else if (pdInfo.getPowerState() == 0) {
            // Without controller support, the drive is queried through getTemperature, only while
            // its power state is 0; a failed query returns -1 and the row is omitted.
            int temp = getTemperature();
            if (temp != -1) {
                float fTemp = (float) (temp * 1.8) + 32;
                PropertyInfo deviceTemp = new PropertyInfo();
                deviceTemp.name = Resource.getString("PROPERTY_PD_TEMPERATURE", "Temperature");
                deviceTemp.description = Resource.getString("PROPERTY_PD_TEMPERATURE", "Temperature");
                deviceTemp.value = temp + " C" + "(" + fTemp + " F" + ")";
                list.add(deviceTemp);
            }
        }


        PropertyInfo pwrStatus = new PropertyInfo();
        pwrStatus.name = Resource.getString("PROPERTY_POWER_STATUS", "Power Status");
        pwrStatus.description = Resource.getString("PROPERTY_POWER_STATUS", "Power Status");
        // 0 → On, -1 → Transitioning; otherwise power save or removal → Powersave, anything else
        // On. The same mapping appears in getPDPowerState.
        if (pdInfo.getPowerState() == 0) {
            pwrStatus.value = Resource.getString("PROPERTY_POWERSAVE_ON", "On");
        } else if (pdInfo.getPowerState() == (byte) -1) {
            pwrStatus.value = Resource.getString("PROPERTY_TRANSITIONING", "Transitioning");
        } else {
            if (pdInfo.getPowerState() == 0x01 || pdInfo.getdisabledForRemoval() == 0x01) {
                pwrStatus.value = Resource.getString("PROPERTY_POWER_SAVE", "Powersave");
            } else {
                pwrStatus.value = Resource.getString("PROPERTY_POWERSAVE_ON", "On");
            }
        }
        list.add(pwrStatus);
        PropertyInfo pdRev = new PropertyInfo();

        pdRev.name = Resource.getString("PROPERTY_REVLEVEL_TEXT", "Revision Level");
        pdRev.value = phDevice.getProductRevisionLevel();
        pdRev.description = Resource.getString("PROPERTY_REVLEVEL_TEXT", "Revision Level");

        list.add(pdRev);

        PropertyInfo pdmError = new PropertyInfo();

        pdmError.name = Resource.getString("PROPERTY_MEDIACOUNT_TEXT", "Media Error Count");
        pdmError.value = pdInfo.getmediaErrCount() + "";
        pdmError.description = Resource.getString("PROPERTY_MEDIACOUNT_TEXT", "Media Error Count");

        list.add(pdmError);

        PropertyInfo pdpError = new PropertyInfo();

        pdpError.name = Resource.getString("PROPERTY_PREDFAILCOUNT_TEXT", "Pred Fail Count");
        pdpError.value = pdInfo.getpredFailCount() + "";
        pdpError.description = Resource.getString("PROPERTY_PREDFAILCOUNT_TEXT", "Pred Fail Count");

        list.add(pdpError);

        // The enclosure section is shown whenever enclosureID is not -1, even without an enclosure
        // helper. Model, location, position and connector rows are limited to adapter type 1.
        if (enclosureID != -1) {
            PropertyInfo encProps = new PropertyInfo();
            encProps.name = Resource.getString("PROP_ECLPROP", "<html><b>Enclosure Properties:</b></html>");
            list.add(encProps);

            PropertyInfo encEnclId = new PropertyInfo();

            encEnclId.name = Resource.getString("PROPERTY_ENCLOSUREID_TEXT", "Enclosure ID");
            encEnclId.description = Resource.getString("PROPERTY_ENCLOSUREID_TEXT", "Enclosure ID");
            encEnclId.value = enclosureID + "";

            list.add(encEnclId);
            int adp_info = ((SASAdapter) parent.getDeviceObject()).getAdapterType();
            if (adp_info == 1) {
                PropertyInfo encEnclModId = new PropertyInfo();
                encEnclModId.name = Resource.getString("PROPERTY_ENCLOSUREMODEL_TEXT", "Enclosure Model");
                encEnclModId.description = Resource.getString("PROPERTY_ENCLOSUREMODEL_TEXT", "Enclosure Model");
                // Without an enclosure helper the model row is still added, with an unset value.
                if (enclosureHelper != null) {
                    if (enclosureHelper.isBackplane()) {
                        encEnclModId.value = Resource.getString("ENCL_BACKPLANE_TEXT", "Backplane");
                    } else {
                        encEnclModId.value = ((SASEnclosure) enclosureHelper.getDeviceObject()).getProductInfo();
                    }
                }

                list.add(encEnclModId);
            }

            if (((SASAdapter) parent.getDeviceObject()).getAdapterType() == 1) {
                PropertyInfo encEnclLocation = new PropertyInfo();

                encEnclLocation.name = Resource.getString("PROPERTY_ENCLLOCATION_TEXT", "Enclosure Location");
                encEnclLocation.value = getenclLocation();
                encEnclLocation.description = Resource.getString("PROPERTY_ENCLLOCATION_TEXT", "Enclosure Location");

                list.add(encEnclLocation);
            }

            if (((SASAdapter) parent.getDeviceObject()).getAdapterType() == 1) {
                // Position is listed only for daisy-chained enclosures.
                if (enclosureHelper != null && enclosureHelper.isDaisyChain()) {
                    PropertyInfo encPosition = new PropertyInfo();

                    encPosition.name = Resource.getString("PROPERTY_ENCLPOSITION_TEXT", "Enclosure Position");
                    encPosition.value = getPosition() + "";
                    encPosition.description = Resource.getString("PROPERTY_ENCLPOSITION_TEXT", "Enclosure Position");

                    list.add(encPosition);
                }
            }

            if (((SASAdapter) parent.getDeviceObject()).getAdapterType() == 1) {
                PropertyInfo connector = new PropertyInfo();
                connector.name = Resource.getString("PROPERTY_CONNECTOR_TEXT", "Connector");
                connector.value = this.getConnectorname();
                connector.description = Resource.getString("PROPERTY_CONNECTOR_TEXT", "Connector");
                list.add(connector);
            }
        }

        PropertyInfo encSlot = new PropertyInfo();

        encSlot.name = Resource.getString("PROPERTY_SLOT_NUMBER", "Slot Number");
        encSlot.value = (int) pdInfo.getslotNumber() + "";
        encSlot.description = encSlot.name;

        list.add(encSlot);


        //secured or FDE props
        PropertyInfo secProps = new PropertyInfo();
        // The security section always lists FDE capability. The Secured row needs adapter security
        // support.
        secProps.name = Resource.getString("PROP_DSPROP", "<html><b>Drive Security Properties:</b></html>");
        list.add(secProps);
        PropertyInfo fdeCapable = new PropertyInfo();

        fdeCapable.name = Resource.getString("PROPERTY_FDE_CAPABLE_TEXT", "Full Disk Encryption capable");
        fdeCapable.description = fdeCapable.name;
        if (isFDECapable()) {
            fdeCapable.value = Resource.getString("PROPERTY_YES_TEXT", "Yes");
        } else {
            fdeCapable.value = Resource.getString("PROPERTY_NO_TEXT", "No");
        }
        list.add(fdeCapable);

        if(parent.isSecuritySupported()){

        PropertyInfo secured = new PropertyInfo();
        secured.name = Resource.getString("PROPERTY_SECURED_TEXT", "Secured");
        secured.description = secured.name;
        secured.value = "";
        // With OEM_TYPE 2561 and an FDE-only adapter, a drive that is not FDE capable reads N/A
        // instead of No.
        if (VivaldiStartupDialog.OEM_TYPE == 2561 && parent.isOnlyFDESupported()) {
            if (!((SASPhysicalDrive) getDeviceObject()).getInformation().getSecurity_MR_PD_INFO().getFDECapable()) {
                secured.value = Resource.getString("PROPERTY_N/A_TEXT");
            } else {
                if (isEncrypted()) {
                    secured.value = Resource.getString("PROPERTY_YES_TEXT", "Yes");
                } else {
                    secured.value = Resource.getString("PROPERTY_NO_TEXT", "No");
                }

            }
        } else {
            if (isEncrypted()) {
                secured.value = Resource.getString("PROPERTY_YES_TEXT", "Yes");
            } else {
                secured.value = Resource.getString("PROPERTY_NO_TEXT", "No");
            }
        }

        list.add(secured);
        }

        if(parent.isSecuritySupported()){
        	// The security method row appears only on adapters not limited to FDE, for encrypted
        	// drives that are not foreign; its text is getEncryptionMethodDesc.
        	if (!parent.isOnlyFDESupported() && isEncrypted() && phDevice.getInformation().getstate_MR_PD_INFO1().getpdType_MR_PD_INFO1().getisForeign() != 1) {
        		PropertyInfo secMethod = new PropertyInfo();
        		secMethod.name = Resource.getString("PROPERTY_DRV_SECURITY_METHOD_TEXT", "Drive security method");
        		secMethod.description = secMethod.name;
        		secMethod.value = getEncryptionMethodDesc();

        		list.add(secMethod);
        	}
        }
        //data protection properties

        PropertyInfo dataProtection = new PropertyInfo();
        // The data protection section reports PI capability, and adds the type row only when
        // isPDPICapable is true.
        dataProtection.name = Resource.getString("", "<html><b>Data Protection Properties:</b></html>");
        list.add(dataProtection);

        PropertyInfo DPcapability = new PropertyInfo();

        DPcapability.name = Resource.getString("", "Data Protection");

        DPcapability.value = isPDPICapable() ? Resource.getString("", "Capable") : Resource.getString("", "Incapable");

        DPcapability.description = Resource.getString("", "Data Protection");

        list.add(DPcapability);
        if(isPDPICapable()){
        PropertyInfo DPtype = new PropertyInfo();

        DPtype.name = Resource.getString("", "Data Protection Type");

        DPtype.value = dataProtectionType();

        DPtype.description = Resource.getString("", "Data Protection Type");

        list.add(DPtype);
        }

        return list;
    }

    public String getImportableValue() {
        // "No" only when the drive is foreign and the firmware disallows foreign import; "Yes"
        // otherwise, including non-foreign drives. Null if reading the allowed operations throws.
        try {
            if (phDevice.getInformation().getstate_MR_PD_INFO1().getpdType_MR_PD_INFO1().getisForeign() == 1
                    && phDevice.getAllAllowedOperations().isforeignImportNotAllowed()) {
                return Resource.getString("PROPERTY_NO_TEXT");
            }
            return Resource.getString("PROPERTY_YES_TEXT");
        } catch (Exception e) {
        }
        return null;
    }

    public void update(Observable o, Object arg) {

        // The notification code is made relative by subtracting a fixed base before the switch.
        // arg must be a NotifyObject.
        int eventCode = ((NotifyObject) arg).getNotifyCode() - 1056768;
        // pdInfo is refreshed before any forwarding, so observers and repaints see the new drive
        // data.
        pdInfo = phDevice.getInformation();

        switch (eventCode) {
            case 91:
            case 112:
            case 114:
            case 115:
            case 276:
            case 277:
            case 278:
            case 279:
            case 280:
            case 281:
            case 282:
            case 288:
            case 289:
            case 293:
            case 294:
            case 295:
            case 318:
            case 320:
            case 331:
                // For the listed codes, the parent adapter is notified too, and both trees are
                // repainted to show changed labels and icons.
                parent.notifyMethod(arg);
                VivaldiStartupDialog.mainScreen.getPhysicalTree().repaint();
                VivaldiStartupDialog.mainScreen.getLogicalTree().repaint();
                break;

        }
        // setChanged is required because Observable.notifyObservers only notifies when the changed
        // flag is set. Every notification reaches this helper's observers.
        this.setChanged();
        this.notifyObservers(arg);
    }

    public GUIHelperInterface getParent() {
        return parent;
    }

    public Vector getUsageDetails() {
        // Returns the drive's layout vector, or null on any failure.
        try {
            return phDevice.getGraphicalLayoutInformation();
        } catch (VKOperationFailedException e) {
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    public int getEnclosureID() {
        return enclosureID;
    }

    public ImageIcon getStatusIcon() {
        // A failed image is shown only for states 17, 1 and 16; other states return null, meaning
        // no status overlay.
        switch (phDevice.getState()) {

            case 17: // Failed drive
            case 1: // Bad Unconfigured drive
            case 16: // Offline drive
                return (getImageIcon(Resource.getString("FAILED_IMAGE", "failed.png")));
        }
        return null;
    }

    public int getStatus() {
        return phDevice.getState();
    }

    /**
     * Ignores the value; getStatus reads the state from the drive each time.
     */
    public void setStatus(int status) {
    }

    private String getCopyBackState() {
        // Labels the online and copyback states with the copyback partner's location.
        String currState = null;

        short state = phDevice.getState();

        if (state == 24) {
            // check whether another drive is replacing this one
            PhysicalDriveHelper destDevice = this.getCopyBackDestinationPDHelper();
            // A state-32 drive whose partner id is this drive is copying onto it. The label then
            // names that drive through getCopyBackPDText; otherwise it is plain Online.
            if (destDevice != null) {
                String temp = Resource.getString("OPERATION_COPYBACK_REPLACED_TEXT", "being replaced with ");
                currState = temp + destDevice.getCopyBackPDText();
            } else {
                currState = Resource.getString("PD_STATE_ONLINE", "Online");
            }

        } else if (state == 32) {
            //check which drive this PD is replacing
            PhysicalDriveHelper srcDevice = this.getCopyBackSourceHelper();
            // In state 32 the source is the online drive whose partner id is this drive. When none
            // is found, a generic in-progress label is used.
            if (srcDevice != null) {
                String temp = Resource.getString("OPERATION_COPYBACK_REPLACING_TEXT", "replacing ");
                currState = temp + srcDevice.getCopyBackPDText();
            } else {
                currState = Resource.getString("COPY_BACK_IN_PROGRESS", "Copyback in progress");
            }

        }
        // States other than 24 and 32 return null.
        return currState;
    }

    public Vector getEligibleCopyBackDrives() {
        // Lists the drive helpers that could receive a copyback from this online drive:
        // unconfigured good drives and hot spares that fit the group's size, mix, FDE and PI
        // rules.
        Vector copyBackDrives = null;

        //Get the SASArray object which is of this
        SASArray sasArray = phDevice.getSASArray();

        // Get all the logical drives for this SASArray
        ArrayList logicalDrives = phDevice.getLogicalDriveList();
        //Error condition. No Logical drives exist.
        if (phDevice.getState() != 24 || sasArray == null || logicalDrives == null || logicalDrives.size() == 0) {
            // Returns null unless the drive is in state 24, belongs to a drive group, and that
            // group has at least one logical drive.
            return null;
        }

        // get the Array Helper for this DG
        ArrayHelper arrayHelper = null;
        // Finds the ArrayHelper whose device object equals this drive's group; it stays null if no
        // helper matches.
        ArrayHelper[] allArrayHelpers = parent.getArrays();
        for (short available = 0; available < allArrayHelpers.length; available++) {
            if (allArrayHelpers[available].getDeviceObject().equals(sasArray)) {
                arrayHelper = allArrayHelpers[available];
                break;
            }
        }


        // get the constituent drives of the first logical drive
        SASLogicalDrive logicalDrive = (SASLogicalDrive) logicalDrives.get(0);
        // Only the first logical drive's constituent drives are used as the comparison set for mix
        // rules.
        ArrayList phydrives = logicalDrive.getConstituentPDList();


        // Two passes copy the non-null entries into an exact-size array: the first counts, the
        // second fills.
        int count = 0;
        // get a count of valid drives in the list
        for (short constituent = 0; constituent < phydrives.size(); constituent++) {
            if (phydrives.get(constituent) != null) {
                count++;
            }
        }

        SASPhysicalDrive[] constPds = new SASPhysicalDrive[count];
        int index = 0;
        for (short constituent = 0; constituent < phydrives.size(); constituent++) {
            if (phydrives.get(constituent) != null) {
                constPds[index] = (SASPhysicalDrive) phydrives.get(constituent);
                index++;
            }
        }

        // end of gathering info for DG's physical drives


        AdapterHelper helper = (AdapterHelper) getParent();
        PhysicalDriveHelper[] phyDrives = helper.getPhysicalDrives();

        // The adapter's mix flags; a value of 0 forbids that kind of mix.
        int allowMixSSDHDDInLD = ((SASAdapter) phDevice.parent()).getInformation().getpdMixSupport_MR_CTRL_INFO().getallowMixSSDHDDInLD();
        int allowMixInLD = ((SASAdapter) phDevice.parent()).getInformation().getpdMixSupport_MR_CTRL_INFO().getallowMixInLD();
        int allowSSDMixInLD = ((SASAdapter) phDevice.parent()).getInformation().getpdMixSupport_MR_CTRL_INFO().getallowSSDMixInLD();

        //get the smallest PD in the array in order to determine the size of the data that can be replaced by this physical drive.
        long arraySmallestPdSize = sasArray.getSmallestPDSize();

        //get the spare info of the adapter
        MR_SPARE[] spares = ((SASAdapter) phDevice.parent()).getMrConfigData().getspare();

        int countvalue = 0;

        // Null when the adapter has no drive helpers. Otherwise a Vector is returned, possibly
        // empty.
        if (phyDrives == null || phyDrives.length <= 0) {
            return copyBackDrives;
        }
        copyBackDrives = new Vector();

        for (int i = 0; i < phyDrives.length; i++) {
            boolean addTheDrive = true;
            SASPhysicalDrive pd = (SASPhysicalDrive) phyDrives[i].getDeviceObject();

            // Unconfigured good, non-foreign drives are the first kind of candidate.
            if (pd.getState() == 0 && pd.getInformation().getstate_MR_PD_INFO1().getpdType_MR_PD_INFO1().getisForeign() != 1) {
                //Checking size capacity
                if (pd.getInformation().getcoercedSize() < arraySmallestPdSize) {
                    // A candidate smaller than the group's smallest drive is skipped; e.g. coerced
                    // 900 against 1000 → skipped.
                    continue;
                }

                //	allowMixSSDHDDInLD = 0 where SSD & HDD can not mixed.
                addTheDrive = true;

                // For a group reported as SSCD, only SSDs qualify, and they must match this
                // drive's interface type unless SSD mixing is allowed.
                if (arrayHelper.isSSCD()) {//SSCD drives
                    if (!phyDrives[i].isSSDDrive()) {
                        addTheDrive = false;
                    } else {
                        if (phDevice.getDriveType() != pd.getDriveType() && allowSSDMixInLD == 0) {
                            addTheDrive = false;
                        }

                    }
                } else {
                    // Each constituent is compared by media type and interface, and the first
                    // conflict rejects the candidate. Example: SAS HDD constituents, a SATA HDD
                    // candidate and allowMixInLD 0 → rejected.
                    for (short constituent = 0; constituent < constPds.length; constituent++) {
                        if (phyDrives[i].getmediaType() == 0 && constPds[constituent].getMediatype() == 0) {
                            //Compare SAS with SAS or SATA with SATA only, If mixSupport is off
                            if (allowMixInLD == 0) {
                                if (pd.getDriveType() != constPds[constituent].getDriveType()) {
                                    addTheDrive = false;
                                    break;
                                }
                            }
                        } else if (phyDrives[i].getmediaType() == 0x00 && constPds[constituent].getMediatype() == 0x01) {//if PD is HDD and selecting SSD
                            if (allowMixSSDHDDInLD == 0) {
                                addTheDrive = false;
                                break;
                            }
                        } else if (phyDrives[i].getmediaType() == 0x01 && constPds[constituent].getMediatype() == 0x00) {//if PD is SSD and selecting HDD
                            if (allowMixSSDHDDInLD == 0) {
                                addTheDrive = false;
                                break;
                            }
                        } else if (phyDrives[i].getmediaType() == 0x01 && constPds[constituent].getMediatype() == 0x01) {//Selecting SSD with another SSD PD
                            if (allowSSDMixInLD == 0) {
                                if (pd.getDriveType() != constPds[constituent].getDriveType()) {
                                    addTheDrive = false;
                                    break;
                                }
                            }
                        }

                    }
                }
                // When this drive's group is encrypted and FDE-only, the candidate must also be
                // FDE capable.
                if (addTheDrive && getEncryptionMethod() != 0 && arrayHelper != null && arrayHelper.isFDEOnlyDriveGroup()) {
                    addTheDrive = phyDrives[i].isFDECapable();

                }
                // Check if PI is enabled on this drive group
                if (addTheDrive && arrayHelper.isArrayPIEnabled()) {
                    // A PI-enabled group needs a PI-capable candidate.
                    addTheDrive = phyDrives[i].isPDPICapable();
                } 
                if(addTheDrive) {
                    copyBackDrives.add(phyDrives[i]);
                }

            } else if (pd.getState() == 2 && pd.getInformation().getcoercedSize() >= arraySmallestPdSize) {
                //get if any hot spares are dedicated to this array
                if (isHotSpareDedicatedToThisPDArray(pd) == true) {
                    // Hot spares large enough qualify at once when dedicated to this drive's
                    // group.
                    copyBackDrives.add(phyDrives[i]);
                } else if (spares != null && spares.length > 0) {
                    // Other spares qualify only as non-dedicated entries in the adapter's spare
                    // list, subject to the FDE rule and the adapter's isDriveMixAllowed check
                    // against this drive.
                    for (int count3 = 0; count3 < spares.length; count3++) {
                        addTheDrive = true;
                        if (spares[count3].getref().getdeviceId() == pd.getDeviceId()) {

                            if (spares[count3].getspareType_MR_SPARE1().getisDedicated() == 0x01) {
                                // its a dedicated hotspare
                                addTheDrive = false;
                            } else {
                                if (spares[count3].getspareType_MR_SPARE1().getisEnclAffinity() != 0) {
                                }

                                if (getEncryptionMethod() != 0 && arrayHelper != null && arrayHelper.isFDEOnlyDriveGroup()) {
                                    addTheDrive = phyDrives[i].isFDECapable();

                                }

                                if (addTheDrive && helper.isDriveMixAllowed(pd, this.phDevice, false)) {
                                    copyBackDrives.add(phyDrives[i]);
                                }
                            }
                        }
                    }
                }
            }
        }

        return copyBackDrives;
    }

    public PhysicalDriveHelper getCopyBackDestinationPDHelper() {
        // Returns the drive in state 32 whose copyback partner is this drive, or null when none is
        // found.
        if (pdInfo == null || parent == null)
        {
            return null;
        }

        PhysicalDriveHelper copyBackPDHelper = null;
        int deviceID = pdInfo.getcopyBackPartnerId();

        PhysicalDriveHelper[] phDevices = parent.getPhysicalDrives();
        if (phDevices == null || phDevices.length <= 0) {
            return null;
        }

        int devID;
        for (int i = 0; i < phDevices.length; i++) {
            // Only drives in state 32 are considered, and the first whose partner id equals this
            // drive's id is returned.
            if (phDevices[i].getDeviceObject().getState() == 32) {
                devID = ((SASPhysicalDrive) phDevices[i].getDeviceObject()).getInformation().getcopyBackPartnerId();
                if (devID == this.phDevice.getDeviceId()) {
                    return phDevices[i];
                }
            }
        }

        return copyBackPDHelper;
    }

    public PhysicalDriveHelper getCopyBackSourceHelper() {
        // Returns the drive in state 24 whose copyback partner is this drive, or null when none is
        // found.
        if (pdInfo == null || parent == null)
        {
            return null;
        }

        PhysicalDriveHelper copyBackPDHelper = null;
        int deviceID = pdInfo.getcopyBackPartnerId();

        PhysicalDriveHelper[] phDevices = parent.getPhysicalDrives();
        if (phDevices == null || phDevices.length <= 0) {
            return null;
        }
        int devID;
        for (int i = 0; i < phDevices.length; i++) {
            // Only drives in state 24 are considered, and the first match is returned.
            if (phDevices[i].getDeviceObject().getState() == 24) {
                devID = ((SASPhysicalDrive) phDevices[i].getDeviceObject()).getInformation().getcopyBackPartnerId();
                if (devID == this.phDevice.getDeviceId()) {
                    return phDevices[i];
                }
            }
        }

        return copyBackPDHelper;
    }

    private boolean isHotSpareDedicatedToThisPDArray(SASPhysicalDrive psDev) {
        // Reads this drive's group; callers must ensure the drive is in a group, as
        // getEligibleCopyBackDrives does before calling. Matches by device id against the group's
        // dedicated spares.
        boolean isHSDedicated = false;
        // get the current array
        ArrayList assoArray = phDevice.getSASArray().getDedicatedPhysicalDriveList();
        if (assoArray == null || assoArray.size() <= 0) {
            // no drives are dedicated to this array
            return isHSDedicated;
        }

        for (int i = 0; i < assoArray.size(); i++) {
            // if current pd is dedicated to this array
            if (((SASPhysicalDrive) assoArray.get(i)).getDeviceId() == psDev.getDeviceId()) {
                return true;
            }
        }
        return isHSDedicated;

    }

    public boolean isFDECapable() {
        // Reads the pdInfo snapshot, so it reflects the last notification.
        return pdInfo.getSecurity_MR_PD_INFO().getFDECapable();
    }

    public byte getEncryptionMethod() {
        // Returns the encryption type of the first logical drive in this drive's group, or 0 when
        // the group has none. A drive outside any group reports 1 when it is secured with FDE
        // enabled, else 0; errors are printed and leave 0.
        byte encryptionType = 0;
        try {
            SASArray sAray = phDevice.getSASArray();
            if (sAray != null) {
                ArrayList lDList = sAray.getLogicalDriveList();
                Iterator keys = lDList.iterator();
                if (keys.hasNext() == true) {
                    encryptionType = ((SASLogicalDrive) lDList.iterator().next()).getInformation().getldConfig().getparams().getEncryptionType();
                }
            } else {
                if (isEncrypted() && phDevice.getInformation().getSecurity_MR_PD_INFO().getFdeEnabled()) {
                    encryptionType = 1;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encryptionType;
    }

    public boolean isEncrypted() {
        // Reads the live drive information rather than pdInfo.
        return phDevice.getInformation().getSecurity_MR_PD_INFO().getSecured();
    }

    public String getEncryptionMethodDesc() {
        String encryptionDesc = "";
        // Maps 1 to full disk encryption and 2 to controller-based encryption; any other type
        // gives an empty string.
        byte encryptionType = getEncryptionMethod();

        if (encryptionType == 1) {
            encryptionDesc = Resource.getString("DESC_ENCRYPTION_METHOD_FDE", "Full disk encryption");
        } else if (encryptionType == 2) {
            encryptionDesc = Resource.getString("DESC_ENCRYPTION_METHOD_CTRL", "Controller-based encryption");
        }
        return encryptionDesc;
    }

    public String getCopyBackPDText() {
        // Partner label used in copyback states: the enclosure prefix, slot, type and raw size,
        // plus a power suffix, but no drive state, which avoids describing the copyback state
        // inside itself.
        StringBuffer buff = new StringBuffer();
        SASEnclosure physicalDevice = null;
        if (enclosureHelper != null) {
            physicalDevice = (SASEnclosure) enclosureHelper.getDeviceObject();
        }
        if (physicalDevice != null) {
            if (enclosureHelper.isBackplane()) {
                buff.append(Resource.getString("ENCL_BACKPLANE_TEXT", "Backplane"));
                buff.append(" (");
                buff.append(physicalDevice.getDeviceId());
                buff.append("), ");
            } else if (((SASAdapter) parent.getDeviceObject()).getAdapterType() == 1) {
                buff.append(Resource.getString("ENCLOSURE_TEXT", "Enclosure"));
                buff.append(": ");
                buff.append(physicalDevice.getProductInfo());
                buff.append(" (");
                buff.append(physicalDevice.getDeviceId());
                buff.append("), ");
            } else {
                buff.append(Resource.getString("ENCLOSURE_TEXT", "Enclosure"));
                buff.append(" (");
                buff.append(physicalDevice.getDeviceId());
                buff.append("), ");
            }
        }
        char ch = phDevice.getInformation().getslotNumber();
        buff.append(Resource.getString("ENCL_SLOT_TEXT", "Slot"));
        buff.append(": ");
        buff.append((int) ch);
        buff.append(", ");

        // if SSD set appropriate string  
        if (pdInfo.getmediatype() == 0x01) {
            buff.append(Resource.getString("SSD_TEXT", "SSD"));
            buff.append(" (");
            buff.append(getPDDriveType());
            buff.append(")");
        } else {
            buff.append(getPDDriveType());
        }
        buff.append(", ");
        buff.append(KernelConstants.getConvertedSize(pdInfo.getrawSize()));
        String pwrMode = getPowerState();
        if (!pwrMode.equalsIgnoreCase("")) {
            buff.append(" - ");
            buff.append(pwrMode);
        }

        return buff.toString();
    }

    public void setArrayHelper(ArrayHelper arrayHelper) {
        // Supplies the drive group used by getHotspareState's Unusable check.
        this.m_arrayHelper = arrayHelper;
    }

    public char getmediaType() {
        // Media type from the pdInfo snapshot; 0x01 is treated as SSD across this class.
        return this.pdInfo.getmediatype();
    }

    // Used to verify whether the missing drive replace with that particular drive is allowed or not,
    // based on size and mix support
    private boolean isReplaceMisingDriveAllowed() {

        // Get the list of drive groups
        ArrayHelper[] arrArrayHelper = parent.getArrays();

        // get the mix support info
        int allowMixSSDHDDInLD = ((SASAdapter) phDevice.parent()).getInformation().getpdMixSupport_MR_CTRL_INFO().getallowMixSSDHDDInLD();
        int allowMixInLD = ((SASAdapter) phDevice.parent()).getInformation().getpdMixSupport_MR_CTRL_INFO().getallowMixInLD();
        int allowSSDMixInLD = ((SASAdapter) phDevice.parent()).getInformation().getpdMixSupport_MR_CTRL_INFO().getallowSSDMixInLD();

        // Tries each drive group in turn and returns true at the first group with a missing drive
        // that accepts this drive; false when none accepts it.
        boolean canSmallerDriveReplace = true;
        //read all the drivegroups with missing drives
        for (short missingArr = 0; missingArr < arrArrayHelper.length; missingArr++) {

            // Groups without a missing drive are skipped.
            if (!(((SASArray) arrArrayHelper[missingArr].getDeviceObject()).checkForMissingPhysicalDrive())) {
                continue;
            }

            //Checking size capacity
            if (phDevice.getSize() < arrArrayHelper[missingArr].getDeviceObject().getSize()) {
                // A drive smaller than the group's size skips that group; e.g. drive 500 against
                // group 600 → next group.
                continue;
            }

            canSmallerDriveReplace = true;
            //Check for FDE
            if (arrArrayHelper[missingArr].isArrayEncrypted() && arrArrayHelper[missingArr].isFDEOnlyDriveGroup()) {
                // An encrypted FDE-only group accepts only an FDE-capable drive.
                canSmallerDriveReplace = isFDECapable();
            }

            //Check for Mix SSD/HDD
            if (canSmallerDriveReplace == true) {
                // get the list of good drives
                PhysicalDriveHelper[] phyDrives = arrArrayHelper[missingArr].getPhysicalDrives();
                // Media and interface are compared with each current drive of the group, using the
                // same mix rules as the copyback search; the first conflict rejects this group.
                for (short constituent = 0; constituent < phyDrives.length; constituent++) {
                    SASPhysicalDrive constPds = (SASPhysicalDrive) phyDrives[constituent].getDeviceObject();

                    if (constPds.getMediatype() == 0x00 && (phDevice.getMediatype() == 0x00)) {//Compare SAS with SAS or SATA with SATA only, If mixSupport is off
                        if (allowMixInLD == 0) {
                            if (constPds.getDriveType() != phDevice.getDriveType()) {
                                canSmallerDriveReplace = false;
                                break;
                            }
                        }

                    } else if (constPds.getMediatype() == 0x00 && phDevice.getMediatype() == 0x01) {//if PD is HDD and selecting SSD
                        if (allowMixSSDHDDInLD == 0) {
                            canSmallerDriveReplace = false;
                            break;
                        }
                    } else if (constPds.getMediatype() == 0x01 && phDevice.getMediatype() == 0x00) {//if PD is SSD and selecting HDD
                        if (allowMixSSDHDDInLD == 0) {
                            canSmallerDriveReplace = false;
                            break;
                        }
                    } else if (constPds.getMediatype() == 0x01 && phDevice.getMediatype() == 0x01) {//Selecting SSD with another SSD PD
                        if (allowSSDMixInLD == 0) {
                            if (constPds.getDriveType() != phDevice.getDriveType()) {
                                canSmallerDriveReplace = false;
                                break;
                            }
                        }

                    }
                }
            }

            //Check if the above criteria passed - true.
            if (canSmallerDriveReplace == true) {
                return true;
            }
        }
        return false;
    }


    public int getTemperature() {
        // Fires opcode 21 on the drive and treats the return value as the temperature. Any
        // exception gives -1, which getPropertyList reads as no reading.
        OperationDetails operationDetails = new OperationDetails(21, null);
        try {
            int temp = phDevice.fireOperation(operationDetails);

            return temp;
        } catch (Exception e) {
        }

        return -1;
    }

    public String getDeviceLinkSpeed(int speed) {

        // Maps link speed codes 0 to 3 to fixed, non-localized text; any other code returns an
        // empty string.
        switch (speed) {
            case 0:
                return "UNKNOWN";

            case 1:
                return "1.5 Gbps";
            case 2:
                return "3.0 Gbps";

            case 3:
                return "6.0 Gbps";

            default:
                return "";
        }
    }

    public void setAsDedicatedHotSpare(boolean bVal) {
        // Only records the flag for isDedicatedHotSpare.
        m_isDedicatedHotSpare = bVal;
    }

    public boolean isDedicatedHotSpare() {
        return m_isDedicatedHotSpare;
    }

    public String[] getTextForTable() {
        // Splits the drive label into three table cells: location with slot, drive type, and raw
        // size.
        String[] text = new String[3];

        StringBuffer buff = new StringBuffer();
        StringBuffer buff1 = new StringBuffer();

        SASEnclosure physicalDevice = null;

        if (enclosureHelper != null) {
            physicalDevice = (SASEnclosure) enclosureHelper.getDeviceObject();
        }
        if (physicalDevice != null) {
            if (enclosureHelper.isBackplane()) {
                buff.append(Resource.getString("ENCL_BACKPLANE_TEXT", "Backplane"));
                buff.append(" (");
                buff.append(physicalDevice.getDeviceId());
                buff.append("), ");
            } else if (((SASAdapter) parent.getDeviceObject()).getAdapterType() == 1) {
                buff.append(Resource.getString("ENCLOSURE_TEXT", "Enclosure"));
                buff.append(": ");
                buff.append(physicalDevice.getProductInfo());
                buff.append(" (");
                buff.append(physicalDevice.getDeviceId());
                buff.append("), ");
            } else {
                buff.append(Resource.getString("ENCLOSURE_TEXT", "Enclosure"));
                buff.append(" (");
                buff.append(physicalDevice.getDeviceId());
                buff.append("), ");
            }
        }
        char ch = phDevice.getInformation().getslotNumber();
        buff.append(Resource.getString("ENCL_SLOT_TEXT", "Slot"));
        buff.append(": ");
        buff.append((int) ch);
        text[0] = buff.toString();

        // if SSD set appropriate string  
        if (pdInfo.getmediatype() == 0x01) {
            buff1.append(Resource.getString("SSD_TEXT", "SSD"));
            buff1.append(" (");
            buff1.append(getPDDriveType());
            buff1.append(")");
        } else {
            buff1.append(getPDDriveType());
        }

        text[1] = buff1.toString();
        text[2] = KernelConstants.getConvertedSize(pdInfo.getrawSize());

        return text;
    }

    public long getSize() {
        // Coerced size read from the live drive information.
        return phDevice.getInformation().getcoercedSize();
    }

    public boolean isSSDDrive() {
        return (getmediaType() == 0x01);
    }

    public boolean isSASDrive() {
        return (phDevice.getDriveType() == 0x02);
    }

    public boolean isForeign() {
        if (phDevice.getInformation().getstate_MR_PD_INFO1().getpdType_MR_PD_INFO1().getisForeign() == 1) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isOSDrive(SASPhysicalDrive phDevice) {
        // Fires opcode 21 on the adapter, whose result arrives as the operation's parameter, an
        // SL_DRIVE_DISTRIBUTION_T. The drive argument, not the field, is the one tested.
        OperationDetails operationDetails = new OperationDetails(21, null);
        try {
            getParent().getDeviceObject().fireOperation(operationDetails);

            SL_DRIVE_DISTRIBUTION_T driveDistribution = (SL_DRIVE_DISTRIBUTION_T) operationDetails.getParam();

            // Finds the mapping for the drive's id, reads the partitions of its OS drive number,
            // and answers true on the first partition whose boot indicator is 1. Any exception is
            // printed and gives false.
            for (int count = 0; count < driveDistribution.getmappedDevicesCount(); count++) {
                if (driveDistribution.getmappedDriveInfo()[count].getdriveId() == phDevice.getDeviceId()) {
                    int osDriveNumber = driveDistribution.getmappedDriveInfo()[count].getosDriveNumber();

                    SL_PARTITION_INFO_T SLPartitionInfo = phDevice.getPartitionInfo(osDriveNumber);

                    int partitionCount = SLPartitionInfo.getPartitionCount();
                    for (int partitionCounter = 0; partitionCounter < partitionCount; partitionCounter++) {
                        int bootindicator = SLPartitionInfo.getPartitionDetails()[partitionCounter].getBootIndicator();
                        if (bootindicator == 1) // this is the boot drive
                        {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public ImageIcon getImageIcon(String path) {
        // Loads the named resource through the system class loader; any exception gives null.
        try {
            return new ImageIcon(Toolkit.getDefaultToolkit().getImage(ClassLoader.getSystemResource(path)));
        } catch (Exception e) {
            return null;
        }
    }

    public boolean isEKMSecuredLockedDrive() {

        return phDevice.getInformation().getSecurity_MR_PD_INFO().isEKMNeeded();

    }

    public String getProductID() {
        return phDevice.getProductInfo();
    }

    public String getVendorID() {
        return phDevice.getVendorInfo();
    }

    public String getPDPowerState() {
        // Same mapping as the Power Status row in getPropertyList.
        if (pdInfo.getPowerState() == 0) {
            return Resource.getString("PROPERTY_POWERSAVE_ON", "On");
        } else if (pdInfo.getPowerState() == (byte) -1) {
            return Resource.getString("PROPERTY_TRANSITIONING", "Transitioning");
        } else {
            if (pdInfo.getPowerState() == 0x01 || pdInfo.getdisabledForRemoval() == 0x01) {
                return Resource.getString("PROPERTY_POWER_SAVE", "Powersave");
            } else {
                return Resource.getString("PROPERTY_POWERSAVE_ON", "On");
            }
        }
    }

    public int getM_opList_size() {
        return m_opList_size;
    }
    
    public boolean isPDPICapable(){
    	// Missing properties or a PI eligibility of 0 mean not capable.
    	properties_MR_PD_INFO prop = pdInfo.getproperties_MR_PD_INFO();
		if( prop != null && prop.getPiEligible() != 0){
			return true;
		}
    	return false;
    }
    
    public String dataProtectionType(){
    	// PI types 0 to 3 map to None and Type1 to Type3, and any other type to a single space.
    	// Missing properties count as type 0.
    	int type = 0;
    	properties_MR_PD_INFO prop = pdInfo.getproperties_MR_PD_INFO();
		if( prop != null){
			type = prop.getPiType();
		}
    	switch(type){
    	case 0 :
    		return Resource.getString("","None");
    	case 1 :
    		return Resource.getString("","Type1");
    	case 2 :
    		return Resource.getString("","Type2");
    	case 3 :
    		return Resource.getString("","Type3");
    	default :
    		return " ";
    	}
    	}
    
}
