package GUIHelper;

import RalviNex.ISASObject;
import RalviNex.LibraryAPI.StoreLib.MR_PD_INFO;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASPhysical.SASCDROM;

import Utils.Resource;

import java.awt.Toolkit;
import java.util.ArrayList;
import java.util.Observable;

import javax.swing.ImageIcon;

/**
 * Helper of a CD-ROM drive node (type 9), child of its controller or of its enclosure. It offers
 * no operations; its properties are those of the device's MR_PD_INFO.
 */
public class CDROMHelper extends Observable implements GUIHelperInterface
{
	private short			deviceID;
	private AdapterHelper	parent;
	private MR_PD_INFO		pdInfo;
	private int				enclosureID;
	private SASCDROM		phDevice;

	public CDROMHelper(SASCDROM phDevice, AdapterHelper parent)
	{
		this.phDevice = phDevice;
		deviceID = phDevice.getDeviceId();
		this.parent = parent;
		pdInfo = phDevice.getInformation();
		enclosureID = pdInfo.getenclDeviceId();
		phDevice.addObserver(this);
	}

	public ISASObject getDeviceObject()
	{
		return phDevice;
	}

	public String getText()
	{
		return Resource.getString("DEV_CDROM_TEXT", "CDROM") + ": " +
			deviceID + ", " + getCDROMType() + ", " + phDevice.getProductInfo();
	}

	public String toString()
	{
		return getText();
	}

	public String getDescription()
	{
		return "<html>" + getText() + "</html>";
	}

	public byte getType()
	{
		return 9;
	}

	public ImageIcon getIcon()
	{
		return getImageIcon(Resource.getString("CDROM_IMAGE", "cdrom.png"));
	}

	public int getEnclosureID()
	{
		return enclosureID;
	}

	public ArrayList getOperationList()
	{
		return null;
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
		ArrayList pdProp = new ArrayList();
		PropertyInfo pinfo = new PropertyInfo();
		pinfo.name = Resource.getString("PROPERTY_PRODUCTINFO_TEXT", "Product Info");
		pinfo.value = phDevice.getProductInfo();
		pinfo.description = pinfo.name;
		pdProp.add(pinfo);

		pinfo = new PropertyInfo();
		pinfo.name = Resource.getString("PROPERTY_DEVICEID_TEXT", "Device ID");
		pinfo.value = phDevice.getDeviceId() + "";
		pinfo.description = pinfo.name;
		pdProp.add(pinfo);

		pinfo = new PropertyInfo();
		pinfo.name = Resource.getString("PROPERTY_VENDORINFO_TEXT", "Vendor ID");
		pinfo.value = phDevice.getVendorInfo();
		pinfo.description = pinfo.name;
		pdProp.add(pinfo);

		pinfo = new PropertyInfo();
		pinfo.name = Resource.getString("PROP_SCSIDEVTYPE_TEXT", "SCSI Device Type");
		char scsiDevType = pdInfo.getscsiDevType();
		if (scsiDevType == '\u0005')
			pinfo.value = Resource.getString("DEV_CDROM_TEXT", "CDROM");
		else if (scsiDevType == '\0')
			pinfo.value = Resource.getString("DEV_DIRECT_TEXT", "Disk");
		else if (scsiDevType == '\u0001')
			pinfo.value = Resource.getString("DEV_TAPE_TEXT", "TAPE");
		else
			pinfo.value = "";
		pinfo.description = pinfo.name;
		pdProp.add(pinfo);

		int cnt = pdInfo.getpathInfo_MR_PD_INFO1().getcount();
		for (int i = 0; i < cnt; i++)
		{
			pinfo = new PropertyInfo();
			pinfo.name = Resource.getString("PROP_PDSASADDR_TEXT", "SAS Address") + " " + i;
			if (i < pdInfo.getpathInfo_MR_PD_INFO1().getsasAddr().length)
				pinfo.value = "0x" + Long.toHexString(pdInfo.getpathInfo_MR_PD_INFO1().getsasAddr()[i]).toUpperCase();
			else
				pinfo.value = "";
			pinfo.description = pinfo.name;
			pdProp.add(pinfo);
		}

		pinfo = new PropertyInfo();
		pinfo.name = Resource.getString("PROPERTY_REVLEVEL_TEXT", "Revision Level");
		pinfo.value = phDevice.getProductRevisionLevel();
		pinfo.description = pinfo.name;
		pdProp.add(pinfo);

		return pdProp;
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

	public void update(Observable obj, Object arg)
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

	public String getCDROMType()
	{
		switch (pdInfo.getInterfaceType())
		{
			case 1:
				return Resource.getString("PDTYPE_SCSI", "SCSI");
			case 2:
				return Resource.getString("PDTYPE_SAS", "SAS");
			case 3:
				return Resource.getString("PDTYPE_SATA", "SATA");
			case 4:
				return Resource.getString("PDTYPE_FC", "Fibre Channel");
			default:
				return Resource.getString("PDTYPE_UNKNOWN", "Unknown");
		}
	}
}
