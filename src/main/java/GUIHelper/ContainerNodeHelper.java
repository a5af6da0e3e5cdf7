/*
 * Stands for a grouping node in the device tree that is not a device itself: a numeric container
 * kind chosen at construction picks both its label and its icon through two matching switch
 * statements. The three constructors differ in what extra data they keep: a capacity string plus
 * the owning array, its adapter and a hole id, or a spanned drive group count. The device,
 * property, operation, status and progress queries return null, 0 or false. Operations and update
 * notifications are ignored.
 */
package GUIHelper;

import RalviNex.ISASObject;
import RalviNex.Operations.OperationDetails;

import Utils.Resource;

import java.awt.Toolkit;
import java.util.ArrayList;
import java.util.Observable;

import javax.swing.ImageIcon;

public class ContainerNodeHelper extends Observable implements GUIHelperInterface 
{
    /**
     * Wrapped helper; for the spanned drive group kind getText casts it to ArrayHelper, so it must
     * be one in that case.
     */
    private GUIHelperInterface m_object;
    /**
     * Holds one of the TYPE_CONTAINER_ constants; a value no switch case matches gives empty text
     * and a null icon.
     */
    private int CallerIdentifier;
    private String m_capacity;
    /**
     * Set only by the three-argument constructor, otherwise 0; it appears in the spanned drive
     * group label.
     */
    private int spannedDriveGroupCount;
    private AdapterHelper m_adapter;
    private ArrayHelper m_arrayHelper = null;
    
    /**
     * Stays 0 unless the four-argument constructor supplies a hole id.
     */
    private int m_holeid = 0;
    public static final int TYPE_CONTAINER_VIRTUALDRIVES = 1;
    public static final int TYPE_CONTAINER_DRIVES = 2;
    public static final int TYPE_CONTAINER_DEDICATEDHOTSPARES = 3;
    public static final int TYPE_CONTAINER_GLOBALHOTSPARES = 4;
    public static final int TYPE_CONTAINER_TOTAL_FREE_CAPACITY = 5;
    public static final int TYPE_CONTAINER_UNCONFIGUREDDRIVES = 6;
    public static final int TYPE_CONTAINER_SPANNEDDRIVEGROUP = 7;
    public static final int TYPE_CONTAINER_CAPACITY = 8;
    public static final int TYPE_CONTAINER_SSCD = 9;
    
    public ContainerNodeHelper(GUIHelperInterface obhelperinterface, int identifier)
    {
        m_object = obhelperinterface;
        CallerIdentifier = identifier;
    }
    
    /**
     * The helper passed in must be an ArrayHelper whose getParent returns an AdapterHelper, or the
     * casts throw ClassCastException during construction.
     */
    public ContainerNodeHelper(GUIHelperInterface obhelperinterface, String capacity, int identifier, int hole)
    {
        m_object = obhelperinterface;
        m_arrayHelper = (ArrayHelper) obhelperinterface;
        m_capacity = capacity;
        CallerIdentifier = identifier;
        m_adapter = (AdapterHelper) (((ArrayHelper) obhelperinterface).getParent());
        m_holeid = hole;
    }
    
    public ContainerNodeHelper(GUIHelperInterface obhelperinterface, int spannedDriveGroupCount2, int identifier)
    {
        m_object = obhelperinterface;
        spannedDriveGroupCount = spannedDriveGroupCount2;
        CallerIdentifier = identifier;
    }
    
    public int getCallerIdentifier()
    {
        return CallerIdentifier;
    }
    public String toString()
    {
        return getText();
    }
    public String getDescription()
    {
        return getText();
    }
    /**
     * Every container node reports the same type code, whatever its kind.
     */
    public byte getType()
    {
        return 11;
    }
    public ISASObject getDeviceObject()
    {
        return null;
    }
    public ArrayList getPropertyList()
    {
        return null;
    }
    
	/**
	 * Loads the named image through the system class loader; any exception is swallowed and null
	 * is returned instead.
	 */
	public ImageIcon getImageIcon(String ImageName) 
    {
		ImageIcon ObjIcon =null;
        try
		{
			ClassLoader cl = ClassLoader.getSystemClassLoader();
			ObjIcon = new ImageIcon(Toolkit.getDefaultToolkit().getImage(cl.getResource(ImageName)));
       
        }
		catch(Exception e)
		{
			return null;
		}
		return ObjIcon;
    
		
   }
    
    public ImageIcon getIcon()
    {
        // For example, kind 8 passes FREE_CAPACITY_IMAGE and free_capacity.png to
        // Resource.getString and loads the image it names.
        switch(CallerIdentifier)
		{
		case TYPE_CONTAINER_VIRTUALDRIVES:
			return getImageIcon(Resource.getString("VOLUMES_IMAGE","volumes.png"));
		case TYPE_CONTAINER_DRIVES:
			return getImageIcon(Resource.getString("CONFIGURED_DRIVES_IMAGE","configured_drives.png"));
		case TYPE_CONTAINER_UNCONFIGUREDDRIVES:
			return getImageIcon(Resource.getString("UNCONFIGURED_DRIVES_IMAGE","unconfigured_drives.png"));
		case TYPE_CONTAINER_DEDICATEDHOTSPARES:
			return getImageIcon(Resource.getString("HOTSPARES_IMAGE","hotspares.png"));
		case TYPE_CONTAINER_GLOBALHOTSPARES:
			return getImageIcon(Resource.getString("HOTSPARES_GLOBAL_IMAGE","hotspares_global.png"));
		case TYPE_CONTAINER_TOTAL_FREE_CAPACITY:
		    return getImageIcon(Resource.getString("FREE_CAPACITY_TOTAL_IMAGE","free_capacity_total.png"));
		case TYPE_CONTAINER_CAPACITY:
		    return getImageIcon(Resource.getString("FREE_CAPACITY_IMAGE","free_capacity.png"));
		case TYPE_CONTAINER_SPANNEDDRIVEGROUP:
			return getImageIcon(Resource.getString("ARRAY_IMAGE","array.png"));
		case TYPE_CONTAINER_SSCD:
			return getImageIcon(Resource.getString("SSC_GROUP_IMAGE","sscds_group.png"));
		}
		return null;
    }
    
    public String getText()
    {
        switch(CallerIdentifier)
		{
		case TYPE_CONTAINER_VIRTUALDRIVES:
			return Resource.getString("VIRTUAL_DRIVES_TEXT","Virtual Drives");
		case TYPE_CONTAINER_DRIVES:
			return Resource.getString("DRIVES_TEXT","Drives");
		case TYPE_CONTAINER_DEDICATEDHOTSPARES:
			return Resource.getString("DEDICATED_HOT_SPARES_TEXT","Dedicated Hot Spares");
		case TYPE_CONTAINER_GLOBALHOTSPARES:
			return Resource.getString("GLOBAL_HOT_SPARES_TEXT","Global Hot Spares");
		case TYPE_CONTAINER_TOTAL_FREE_CAPACITY:
			// m_capacity is set only by the four-argument constructor; with another constructor
			// the label ends in "null".
			return Resource.getString("TOTAL_FREE_CAPACITY_TEXT","Total Free Capacity") + ": "+ m_capacity;
		case  TYPE_CONTAINER_UNCONFIGUREDDRIVES:
			return Resource.getString("UNCONFIGURED_DRIVES_TEXT","Unconfigured Drives");
		case TYPE_CONTAINER_SPANNEDDRIVEGROUP:
		{
			 // Needs at least one logical drive helper, because the label uses the RAID level of
			 // the first one; with a count of 2 the text reads "Spanned Drive Group: 2, " followed
			 // by that RAID level string.
			 LogicalDriveHelper[] lhelpers= ((ArrayHelper)m_object).getLogicalDriveHelpers();
			return  Resource.getString("SPANNED_DRIVE_GROUP_TEXT","Spanned Drive Group") + ": "+ spannedDriveGroupCount + ", " + ((LogicalDriveHelper)lhelpers[0]).getRaidLevelString();
		}
		case TYPE_CONTAINER_CAPACITY:
			return Resource.getString("CAPACITY_TEXT","Capacity")+ ": "+m_capacity;
		case TYPE_CONTAINER_SSCD:
			return Resource.getString("CACHECADE_TEXT","CacheCade\u2122");
		}
		return "";
    }
    
    public ArrayList getOperationList()
    {
        return null;
    }
    
    public boolean isOperationAllowed(int operationID)
    {
        return false;
    }
    
    public void issueOperation(OperationDetails opInfo)
    {
    }
    
    /**
     * Always null; the wrapped helper is reached through getObHelperInterface instead.
     */
    public GUIHelperInterface getParent()
    {
        return null;
    }
    
    public int getStatus() 
    {
    	return 0;
    }

    public void setStatus(int status) 
    {	
    }
  
    public void update(Observable modelObject, Object extraInfo) 
    {
    }
    
    /**
     * Both the adapter and the array helper stay null unless the four-argument constructor was
     * used.
     */
    public AdapterHelper getAdapterHelper()
    {
    	return m_adapter;
    }
    public ArrayHelper getArrayHelper()
	{
		return m_arrayHelper;
	}
    
    public int getHoleid()
    {
    	return m_holeid;
    }
  
    public GUIHelperInterface getObHelperInterface()
    {
        return m_object;
    }
    public ImageIcon getStatusIcon()
    {
    	return null;
    }
    @Override
	public ProgressInfo getProgressInfo() {
		return null;
	}
}
