package GUIHelper;

import RalviNex.ISASObject;
import RalviNex.LibraryAPI.StoreLib.MR_PD_INFO;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASPhysical.SASTape;

import Utils.Resource;

import java.awt.Toolkit;
import java.util.ArrayList;
import java.util.Observable;

import javax.swing.ImageIcon;

public class TapeHelper extends Observable implements GUIHelperInterface
{
    private int             ph_id;
    private short           deviceID;
    private AdapterHelper   parent;
    private MR_PD_INFO      pdInfo;
    private int             enclosureID;
    private SASTape         phDevice;

    public TapeHelper(SASTape phDevice, AdapterHelper parent)
    {
        this.phDevice = phDevice;
        ph_id = phDevice.getID();
        deviceID = phDevice.getDeviceId();
        this.parent = parent;
        pdInfo = phDevice.getInformation();
        enclosureID = pdInfo.getenclDeviceId();
        phDevice.addObserver(this);
    }

    /*******************************************************************
    * Method to get the underlying tape device object
    ********************************************************************/
    public ISASObject getDeviceObject()
    {
        return phDevice;
    }

    /****************************************************************
    * Method to get the text to be displayed for the tape in the tree
    ******************************************************************/
    public String getText()
    {
        return  Resource.getString("DEV_TAPE_TEXT", "TAPE") + ": "+
                deviceID + ", " + getTapeType() + ", " + phDevice.getProductInfo();
    }

    public String toString()
    {
        return getText();
    }

    /***************************************************************
    * Method to get the tooltip text which is same as getText(),
    * but in html
    ****************************************************************/
    public String getDescription()
    {
        return "<html>" + getText() + "</html>";
    }

    public String getState()
    {
        return null;
    }

    /*******************************************************************
    * Method to get the helper type
    ********************************************************************/
    public byte getType()
    {
        return 10;
    }

    /*******************************************************************
    * Method to get the image icon for this helper
    ********************************************************************/
    public ImageIcon getIcon()
    {
        return getImageIcon(Resource.getString("TAPE_IMAGE", "tape.png"));
    }

    public int getEnclosureID()
    {
        return enclosureID;
    }

    /*******************************************************************
    * Method to get the tape operation list
    ********************************************************************/
    public ArrayList getOperationList()
    {
        return null;		// No Operations for Tape Devices till now
    }

    public boolean isOperationAllowed(int operationCode)
    {
        return false;
    }
    public void issueOperation(OperationDetails details)
    {

    }
    public ProgressInfo getProgressInfo()
    {
        return null;
    }

    public ArrayList getPropertyList()
    {
        ArrayList pdProp=new ArrayList();
        PropertyInfo pinfo=new PropertyInfo();
        pinfo.name=Resource.getString("PROPERTY_PRODUCTINFO_TEXT","Product Info");
        pinfo.value=phDevice.getProductInfo();
        pinfo.description=Resource.getString("PROPERTY_PRODUCTINFO_TEXT","Product Info");
        pdProp.add(pinfo);

        pinfo=new PropertyInfo();
        pinfo.name=Resource.getString("PROPERTY_DEVICEID_TEXT","Device ID");
        pinfo.value=phDevice.getDeviceId()+"";
        pinfo.description=Resource.getString("PROPERTY_DEVICEID_TEXT","Device ID");
        pdProp.add(pinfo);

        pinfo=new PropertyInfo();
        pinfo.name=Resource.getString("PROPERTY_VENDORINFO_TEXT","Vendor ID");
        pinfo.value=phDevice.getVendorInfo();
        pinfo.description=Resource.getString("PROPERTY_VENDORINFO_TEXT","Vendor ID");
        pdProp.add(pinfo);

        pinfo=new PropertyInfo();
        pinfo.name=Resource.getString("PROP_SCSIDEVTYPE_TEXT","SCSI Device Type");
        char scsiDevType = pdInfo.getscsiDevType();
        if (scsiDevType == '\u0005')
            pinfo.value=Resource.getString("DEV_CDROM_TEXT","CDROM");
        else if (scsiDevType == '\0')
            pinfo.value=Resource.getString("DEV_DIRECT_TEXT","Disk");
        else if (scsiDevType == '\u0001')
            pinfo.value=Resource.getString("DEV_TAPE_TEXT","TAPE");
        pinfo.description=Resource.getString("PROP_SCSIDEVTYPE_TEXT","SCSI Device Type");
        pdProp.add(pinfo);

        int cnt=pdInfo.getpathInfo_MR_PD_INFO1().getcount();
        for (int i = 0; i < cnt; i++)
        {
            pinfo = new PropertyInfo();
            pinfo.name = Resource.getString("PROP_PDSASADDR_TEXT", "SAS Address") + " " + i;
            if (i < pdInfo.getpathInfo_MR_PD_INFO1().getsasAddr().length)
            {
                pinfo.value = "0x" + Long.toHexString(pdInfo.getpathInfo_MR_PD_INFO1().getsasAddr()[i]).toUpperCase();
            }
            else
                pinfo.value = "";
            pinfo.description = pinfo.name;
            pdProp.add(pinfo);
        }
        pinfo=new PropertyInfo();
        pinfo.name=Resource.getString("PROPERTY_REVLEVEL_TEXT","Revision Level");
        pinfo.value=phDevice.getProductRevisionLevel();
        pinfo.description=Resource.getString("PROPERTY_REVLEVEL_TEXT","Revision Level");
        pdProp.add(pinfo);

        return pdProp;
    }

    public String getProductInfo()
    {
        return phDevice.getProductInfo().toString();
    }
    public Short getDeviceID()
    {
        return phDevice.getDeviceId();
    }
    public String getVendorID()
    {
        return phDevice.getVendorInfo().toString();
    }
    public String getRevisionLevel()
    {
        return phDevice.getProductRevisionLevel();
    }
    public String getScsiDeviceType()
    {
        if (pdInfo.getscsiDevType() == '\u0005')
            return "CDROM";
        else if (pdInfo.getscsiDevType() == '\0')
            return "Disk";
        else if (pdInfo.getscsiDevType() == '\u0001')
            return "TAPE";
        else
            return "UNKNOWN";

    }

    public void setStatus(int status)
    {

    }

    public int getStatus()
    {
        return phDevice.getState();
    }

    public ImageIcon getStatusIcon()
    {
        return null;

    }
    public GUIHelperInterface getParent()
    {
        return parent;
    }

    public void update(Observable obj,Object arg)
    {
    }

    public ImageIcon getImageIcon(String filePath)
    {
        try
        {
            return new ImageIcon(Toolkit.getDefaultToolkit().getImage(
                ClassLoader.getSystemResource(filePath)));
        }
        catch (Exception ex)
        {
            return null;
        }
    }
    public String getTapeType()
    {
     String strType = null;
        switch (phDevice.getDriveType())
        {
            case 3:
                strType = Resource.getString("PDTYPE_SATA", "SATA");
                break;
            case 1:
                strType = Resource.getString("PDTYPE_SCSI", "SCSI");
                break;
            case 2:
                strType = Resource.getString("PDTYPE_SAS", "SAS");
                break;
            case 4:
                strType = Resource.getString("PDTYPE_FC", "Fibre Channel");
                break;
            default:
                strType = Resource.getString("PDTYPE_UNKNOWN", "Unknown");
        }
        return strType;
    }
}
