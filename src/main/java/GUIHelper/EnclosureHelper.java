/*
 * Wraps one SAS enclosure for the GUI, turning its status records and the parent adapter's
 * connector table into labels, icons, property rows and lists of attached devices. The constructor
 * caches status snapshots from the enclosure and registers as its observer; update() refreshes the
 * basic status and passes each notification on to this helper's own observers. Connector naming
 * goes from getConnectorIndex to getConnectorname and then to getConnectorNameText. That last step
 * also uses the partner name given through setPartnerConnectorName and a flag that isMultiPath
 * sets as a side effect. Daisy-chain detection compares positions and connector names across all
 * enclosures of the same adapter.
 */
package GUIHelper;

import LorvoTec.NotifyObject;

import RalviNex.ISASObject;
import RalviNex.LibraryAPI.StoreLib.MR_ENCL_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_EVT_DETAIL;
import RalviNex.LibraryAPI.StoreLib.MR_MFC_DEFAULTS;
import RalviNex.LibraryAPI.StoreLib.MR_SAS_CONNECTORS;
import RalviNex.LibraryAPI.StoreLib.MR_SAS_CONNECTOR_INFO;
import RalviNex.LibraryAPI.StoreLib.SL_ENCL_STATUS_EX_T;
import RalviNex.LibraryAPI.StoreLib.SL_ENCL_STATUS_T;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASAdapter.SASAdapter;
import RalviNex.SASPhysical.SASEnclosure;

import Utils.Resource;

import java.awt.Image;
import java.awt.Toolkit;
import java.util.ArrayList;
import java.util.Observable;

import javax.swing.ImageIcon;

public class EnclosureHelper extends Observable implements GUIHelperInterface {

	private AdapterHelper m_adapter;
	/**
	 * Display status read by getStatusIcon, where 1, 2 and 3 pick an icon and anything else,
	 * including the initial 0, shows none. Only setStatus changes it.
	 */
	private int status=0;
	private SASEnclosure m_sasEnclosure;
	/**
	 * Refreshed on every update() call, while the extended record below is captured once in the
	 * constructor and not refreshed in this class.
	 */
	private SL_ENCL_STATUS_T m_enclStatus;
	private SL_ENCL_STATUS_EX_T m_enclStatusExT=null;
	/**
	 * Stays null until setBackplaneIdentifier is called; getText appends it to the backplane label
	 * only when it is non-null.
	 */
	private String m_strBackplaneID=null;
    /**
     * Holds -1 until setPhyNum is called; nothing in this class reads it except getPhyNum.
     */
    private int m_iPhyNum = -1;
	private String m_strPartnerEnclConnectorName =null; 
	/**
	 * Set to true only inside isMultiPath, when both path connector bytes are valid and there is
	 * no partner device; nothing here resets it to false.
	 */
	private boolean m_isDellMultipathEnclosure;
	/**
	 * Cached by getEnclosurePositionInDaisyChain and returned unchanged when the enclosure is not
	 * daisy chained, so it starts at 0.
	 */
	private int m_iEnclosurePositionInDaisyChain;
	private int m_iEnclIndexInSortedList;
     																							
	public EnclosureHelper(SASEnclosure enc, AdapterHelper adapter)
	{
	    this.m_adapter = adapter; 
	    m_sasEnclosure = enc;
	    // Both status snapshots are taken before registering as an observer, so the fields are
	    // filled before any notification can reach update().
	    m_enclStatus = enc.getStatusInformation();
	    m_enclStatusExT = enc.getEnclosureStatusExT();
		// From here on, each notification from the enclosure runs update(), which replaces
		// m_enclStatus and re-notifies this helper's observers.
		enc.addObserver(this);
 
	}
	
	public ISASObject getDeviceObject()
	{
		return m_sasEnclosure;
	}
	
	public boolean isBackplane()
	{
		// With no enclosure info record the method returns false, so a missing record is shown as
		// an ordinary enclosure.
		MR_ENCL_INFO encInfo = m_sasEnclosure.getEnclInfo();
		if (encInfo != null)
		{
		    char enclConnectorIndex = encInfo.getenclConnectorIndex();
		    char type = encInfo.gettype();
		    //A backplane has no connector index and an SGPIO enclosure processor
		    if((enclConnectorIndex & 0xFF) == 255
		    	&&	type == 3)
		    {
		    	return true;
		    }	    
		}
		return false;
	}
	
	public int getConnectorIndex()
	{
		int connIndex = 0;
		// On controllers with multipath support the index comes from the two per-path connector
		// bytes; otherwise it comes from the status record unmasked, so values such as 65535 can
		// reach the callers.
		if(m_adapter.getAdapterInfo().getadapterOperations_MR_CTRL_INFO().getsupportMultipath() != 0)
		{
		    
            // Only elements 0 and 1 are read. The first one that is not 0xFF wins, and if both are
            // 0xFF the result stays 0. Example: {0xFF, 0x02} gives 2. Bytes of 0x80 and above
            // sign-extend to negative ints.
            byte[] connIndexArray = m_sasEnclosure.getInformation().getpathInfo_MR_PD_INFO1().getconnectorIndex();
            if(connIndexArray[0] != (byte)0xFF)
            
            	connIndex = connIndexArray[0];
            else if(connIndexArray[1] != (byte)0xFF)
        	
            	connIndex = connIndexArray[1];    		
		}
		else
		{
		    SL_ENCL_STATUS_T enclStatusInfo = m_sasEnclosure.getStatusInformation();		    
			connIndex = enclStatusInfo.getenclConnectorIndex();		
		}
		return connIndex;
		
		
		
	}
	
	public int getEnclConnectorIndex()
	{    
		MR_ENCL_INFO encInfo = m_sasEnclosure.getEnclInfo();
		
        if(encInfo != null)
        {	
        	// Masked to the low byte, so both 0xFF and 0xFFFF count as the 255 "no connector"
        	// value.
        	int enclConnInMRENCINFO = encInfo.getenclConnectorIndex() & 0xFF;        	
        	if(!(enclConnInMRENCINFO ==  255))
        	{
        		return getConnectorIndex();
        	}
        	else
        	{
        		//No connector on the enclosure itself: use the lowest connector of its drives
        		PhysicalDriveHelper[] drivesOnEnc = getPhysicalDrives();   	
	            if(drivesOnEnc.length > 0)
	            {
	            	int connIndex = drivesOnEnc[0].getConnectorIndex();
	    	        for(int i= 1; i < drivesOnEnc.length; i++)
	    	        {
	    	        	connIndex = Math.min(connIndex,drivesOnEnc[i].getConnectorIndex());
	    	        }
	    	        return connIndex;
	            }
        	}
        }
        return -1;
	}
	
	public String getConnectorname()
	{
		String connName = null;
		int connIndex = 0;
		// Three outcomes: an index inside the adapter's connector list returns that connector's
		// zero-trimmed name; 65535 returns the Internal text; any other value returns the Unknown
		// text.
		connIndex = getConnectorIndex();
		MR_SAS_CONNECTORS connInfo = ((SASAdapter)m_adapter.getDeviceObject()).getConnector();
        if(connInfo != null)
        {
            MR_SAS_CONNECTOR_INFO[]  connList =  connInfo.getConnectors();
            
            if(connList != null)
            {
            	if((connIndex  < connList.length))
            		connName = Resource.zeroTrim(connList[connIndex].getName());
            	else if(connIndex == 65535)
            	{
            		connName=Resource.getString("PROPERTY_MUXMODE_INT_TEXT", "Internal");      
                }
            	else
            	{
            		connName=Resource.getString("PDTYPE_UNKNOWN", "Unknown"); 
            	}
            }
        }
        // Returns null when the adapter reports no connector record or no connector list, and
        // callers such as isDaisyChain must tolerate that.
        return connName;
	}
	
	public String getenclLocation()
	{
		String strEnclLocation = null;
		
		int connIndex = 0;
		// Uses the same index source as getConnectorname, but maps the connector's location code
		// instead of its name.
		connIndex = getConnectorIndex();
		MR_SAS_CONNECTORS connInfo = ((SASAdapter)m_adapter.getDeviceObject()).getConnector();
        if(connInfo != null)
        {
            MR_SAS_CONNECTOR_INFO[]  connList =  connInfo.getConnectors();
            
            if(connList != null)
            {
            	if((connIndex  < connList.length))
            	{
            		int iLocation=connList[connIndex].getLocation();
            		// Only codes 0, 2 and 3 are mapped. Any other code, for example 1, leaves the
            		// result null even though the index was in range.
            		if(iLocation ==0)
            		{
            			strEnclLocation=Resource.getString("PDTYPE_UNKNOWN", "Unknown"); 
            		}
            		else if(iLocation ==2)
            		{
            			strEnclLocation=Resource.getString("PROPERTY_MUXMODE_INT_TEXT", "Internal");
            		}
            		else if (iLocation ==3)
            		{
            			strEnclLocation=Resource.getString("PROPERTY_MUXMODE_EXT_TEXT", "External");
            		}
            	}
            	else if(connIndex == 65535)
            	{
            		strEnclLocation=Resource.getString("PROPERTY_MUXMODE_INT_TEXT", "Internal");            		
                }
            	else
            	{
            		strEnclLocation=Resource.getString("PDTYPE_UNKNOWN", "Unknown"); 
            	}
            }
        }
        return strEnclLocation;
	}
	
	//This function returns the Enclosure Location from connInfo
	public int getenclosureLocation()
	{
		// Raw location code; it stays 0 when the adapter has no connector data or the index is
		// past the list, the same value getenclLocation shows as Unknown.
		int strEnclLocation = 0;
		
		int connIndex = 0;
		connIndex = getConnectorIndex();
		MR_SAS_CONNECTORS connInfo = ((SASAdapter)m_adapter.getDeviceObject()).getConnector();
        if(connInfo != null)
        {
            MR_SAS_CONNECTOR_INFO[]  connList =  connInfo.getConnectors();
            
            if(connList != null)
            {
            	if((connIndex  < connList.length))
            	{
            		strEnclLocation=connList[connIndex].getLocation();
            	}
            }
        }
        return strEnclLocation;
	}

	public boolean isMultiPath()
	{
		boolean isMPPath = false;

    	// Without controller multipath support the result is always false and the flag field is
    	// left untouched.
    	if(m_adapter.getAdapterInfo().getadapterOperations_MR_CTRL_INFO().getsupportMultipath() != 0)
    	{
    		// A partner device id other than -1 is enough by itself; the connector bytes are only
    		// checked when there is no partner.
    		if(m_sasEnclosure.getInformation().getenclPartnerDeviceId() != -1)
    		{
	 			isMPPath = true;
	 		}
    		else
    		{
	            byte[] connIndex = m_sasEnclosure.getInformation().getpathInfo_MR_PD_INFO1().getconnectorIndex();
	            if(connIndex[0] != (byte)0xFF && connIndex[1] != (byte)0xFF)
	            {
	            	//Both paths have a connector: this is a Multi-path enclosure
	            	m_isDellMultipathEnclosure = true;
	            	isMPPath = true;	
	            }
    		}
     	}
		
		return isMPPath;
	}
	
	public boolean isDaisyChain()
	{
		boolean isDaisyChain = false;
		EnclosureHelper[] enclosures = m_adapter.getEnclosures(); 
		// Positions start at 1 unless the adapter's defaults say enumeration is zero based. When
		// no defaults object is available, the 1-based rule is used.
		boolean useZeroBasedEnclPosn=false;
		MR_MFC_DEFAULTS MFC=m_adapter.getMFCDefaults();	
		if(MFC!=null)
		{
			useZeroBasedEnclPosn=MFC.isZeroBasedEnclEnumeration();
		}

		int defaultEnclPosnValue=0;
		
		if(!(useZeroBasedEnclPosn))
		{
			defaultEnclPosnValue=1;
		}
		
		// An adapter with fewer than two enclosures can never report a daisy chain.
		if(enclosures.length < 2 )
		{
			//if there are only one enclosure then no question of daisy chain
			isDaisyChain = false;
		}
		else
		{
			// Fetched once before the scan because it is compared against every other enclosure's
			// connector name.
			String enclConnName = this.getConnectorname();
			
			for(int index=0; index < enclosures.length; index++)
			{
				SASEnclosure enc = (SASEnclosure)enclosures[index].getDeviceObject();
				
				if(enc == null)
					continue;
				// Any enclosure past the first position starts the check, whether or not it is
				// this one. Example: 1-based positions 1 and 2 on the same connector "Port 0" give
				// true for both helpers.
				if(enc.getStatusInformation().getenclPosition() > defaultEnclPosnValue)
				{
					//An enclosure beyond the first position exists
					if(this.isMultiPath())
					{
						// A multipath enclosure counts as daisy chained as soon as any enclosure
						// sits past the first position, without comparing connectors.
						return true;
					}
					else
					{
						//if this is not multipath then we just need to check whether multiple enclosures
						//are connected to this connector or not. If yes then this is daisy chain else not
						EnclosureHelper enclHelper = null;
						for(int i=0; i < enclosures.length; i++)
						{
							// EnclosureHelper does not override equals, so this skips only this
							// same helper object.
							if(this.equals(enclosures[i]))
								continue;
							String connName = enclosures[i].getConnectorname();
							// enclConnName may be null when the adapter reports no connectors,
							// in which case no match is made.
							if(enclConnName != null && enclConnName.equals(connName))
							{
								//multiple enclosures found on same connector 
								isDaisyChain = true;
								break;
							}
						}
					}	
				}
					
			}
		}		
		return isDaisyChain;		
	}

	public String getText() {
		String strText = null;
		
				
			// Three label shapes: backplane text plus its identifier, product name with device id
			// on adapter type 1, or the generic enclosure text with device id on any other adapter
			// type.
			if(isBackplane())
			{
				strText = Resource.getString("ENCL_BACKPLANE_TEXT", "Backplane" );
				if(m_strBackplaneID != null)
					strText += " " + getBackplaneIdentifier();
			}else if(((SASAdapter)m_adapter.getDeviceObject()).getAdapterType() == 1)
				{
						if(this.isDaisyChain())
						{
							// With default resources a daisy-chained enclosure reads, for example,
							// "Box (8), Connector: Port 0, Position: 2". The connector part is
							// left out when the enclosure has no connector index of its own.
							strText = m_sasEnclosure.getProductInfo() + " (" + m_sasEnclosure.getDeviceId() + (")") + (", ");
							MR_ENCL_INFO encstat = m_enclStatus.getMR_ENCL_INFO();
							if(encstat!=null)
							{
								if((encstat.getenclConnectorIndex() & 0xFF)!=255)
								{
									strText += Resource.getString("PROPERTY_CONNECTOR_TEXT", "Connector") + ": " + getConnectorNameText()+ (", "); 
								}
							}
							strText +=Resource.getString("ENCL_POSITION_TEXT", "Position") + ": " + (int)m_enclStatus.getenclPosition() + (""); 
						}
					else
					{	
							// The same label without the position part, for example "Box (8),
							// Connector: Port 0".
							strText = m_sasEnclosure.getProductInfo() + " (" + m_sasEnclosure.getDeviceId() + (")");
							MR_ENCL_INFO encstat = m_enclStatus.getMR_ENCL_INFO();
							if(encstat!=null)
							{
								if((encstat.getenclConnectorIndex() & 0xFF)!=255)
								{
									strText += (", ") + Resource.getString("PROPERTY_CONNECTOR_TEXT", "Connector") + ": " + getConnectorNameText(); 
								}
							}
					}
				}
			else
			{
				strText = Resource.getString("ENCLOSURE_TEXT", "Enclosure" ) + " (" + m_sasEnclosure.getDeviceId() + ")";	
			}
		return strText;
	}

	public String toString() {
		// Delegates so that string conversion and getText always agree on the label.
		return getText();
	}
	
	public String getDescription()
	{
		return this.getText();
	}
 
	public byte getType() {
		return 6;
	}

	public ImageIcon getIcon() {
		// The icon follows the same backplane test used for the label.
		if(isBackplane())
			return getImageIcon(Resource.getString("BACKPLANE_IMAGE", "backplane.png"));
		else
			return getImageIcon(Resource.getString("ENCLOSURE_IMAGE", "enclosure.png"));
	}
	
	/**
	 * Enclosures expose no operations: this returns null rather than an empty list,
	 * isOperationAllowed refuses every code, issueOperation ignores its argument and
	 * getProgressInfo returns null.
	 */
	public ArrayList getOperationList() {
		return null;
		
	}
	
	public boolean isOperationAllowed(int operation) {
		return false;
	}

	public void issueOperation(OperationDetails operation)
	{
		//Nothing to do for an enclosure
	}
	public ProgressInfo getProgressInfo() {
		return null;
		
	}

	public ArrayList getPropertyList() {
		// Rows are appended in a fixed order: vendor, id, model, location, position, connector,
		// slots, revision, a component header, fans, power supplies and voltage sensors. Each
		// optional row is gated by adapter capabilities or by the backplane test.
		ArrayList properties = new ArrayList();
		
		PropertyInfo propertyInfo = new PropertyInfo();
		propertyInfo.name = Resource.getString("PROPERTY_VENDORID_TEXT", "Vendor ID");
		propertyInfo.description = Resource.getString("PROPERTY_VENDORID_TEXT", "Vendor ID");
		propertyInfo.value = m_sasEnclosure.getVendorInfo();
		properties.add(propertyInfo);

		propertyInfo = new PropertyInfo();
		propertyInfo.name = Resource.getString("PROPERTY_ENCLOSUREID_TEXT", "Enclosure ID");
		propertyInfo.value = m_sasEnclosure.getDeviceId() +"";
		propertyInfo.description = Resource.getString("PROPERTY_ENCLOSUREID_TEXT", "Enclosure ID");
		properties.add(propertyInfo);
		
		// The model row needs both enclosure-enumeration support on the controller and adapter
		// type 1; backplanes show the backplane text instead of a product string.
		if(m_adapter.getAdapterInfo().getadapterOperations_MR_CTRL_INFO().getsupportEnclEnumeration() != 0 && ((SASAdapter)m_adapter.getDeviceObject()).getAdapterType() == 1)
		{
			propertyInfo = new PropertyInfo();
			propertyInfo.name = Resource.getString("PROPERTY_ENCLOSUREMODEL_TEXT", "Enclosure Model");
			propertyInfo.description = Resource.getString("PROPERTY_ENCLOSUREMODEL_TEXT", "Enclosure Model");
			if(isBackplane())
				propertyInfo.value = Resource.getString("ENCL_BACKPLANE_TEXT", "Backplane");
			else
				propertyInfo.value = m_sasEnclosure.getProductInfo();
			properties.add(propertyInfo);
		}
		
		if(((SASAdapter)m_adapter.getDeviceObject()).getAdapterType() == 1)
		{
			propertyInfo = new PropertyInfo();
			propertyInfo.name = Resource.getString("PROPERTY_ENCLLOCATION_TEXT", "Enclosure Location");
			propertyInfo.value = this.getenclLocation();
			propertyInfo.description = Resource.getString("PROPERTY_ENCLLOCATION_TEXT", "Enclosure Location");
			properties.add(propertyInfo);
		}
		
		if(m_adapter.getAdapterInfo().getadapterOperations_MR_CTRL_INFO().getsupportEnclEnumeration() != 0)
		{
			// The position row appears only when isDaisyChain holds, mirroring the position part
			// of getText.
			if(this.isDaisyChain() && ((SASAdapter)m_adapter.getDeviceObject()).getAdapterType() == 1)
			{
				propertyInfo = new PropertyInfo();
				propertyInfo.name =Resource.getString("PROPERTY_ENCLPOSITION_TEXT", "Enclosure Position");
				propertyInfo.value = (int)m_enclStatus.getenclPosition() +""; 
				propertyInfo.description = Resource.getString("PROPERTY_ENCLPOSITION_TEXT", "Enclosure Position");
				properties.add(propertyInfo);
			}
			//Connector information only for SAS
			if(((SASAdapter)m_adapter.getDeviceObject()).getAdapterType() == 1)
			{
 				
				MR_ENCL_INFO encstat = m_enclStatus.getMR_ENCL_INFO();
				if(encstat!=null)
				{
					// The connector row is skipped when the enclosure info record says the
					// enclosure has no connector index of its own.
					if((encstat.getenclConnectorIndex() & 0xFF)!=255)
					{	propertyInfo = new PropertyInfo();
					propertyInfo.name = Resource.getString("PROPERTY_CONNECTOR_TEXT", "Connector"); 
					propertyInfo.description = Resource.getString("PROPERTY_CONNECTOR_TEXT", "Connector"); 
					propertyInfo.value = this.getConnectorNameText(); 			
					properties.add(propertyInfo);					
					}
				}
						
			}
		}
		// Backplanes get neither slot count nor revision rows.
		if(!isBackplane())
		{
			propertyInfo = new PropertyInfo();
			propertyInfo.name = Resource.getString("PROPERTY_SLOTNUMBER_TEXT", "Number of Slots");
			propertyInfo.value = m_enclStatus.getslotCount() +"";
			propertyInfo.description = Resource.getString("PROPERTY_SLOTNUMBER_TEXT", "Number of Slots");
			properties.add(propertyInfo);
			
			propertyInfo = new PropertyInfo();
			propertyInfo.name = Resource.getString("PROPERTY_PRODREVLEVEL_TEXT","Product Revision Level");
			propertyInfo.description = Resource.getString("PROPERTY_PRODREVLEVEL_TEXT", "Product Revision Level");
			propertyInfo.value = m_sasEnclosure.getProductRevisionLevel();
			properties.add(propertyInfo);
		}
	
		if(!isBackplane())
		{
			propertyInfo = new PropertyInfo();
			// Header row with a name only; its value and description stay unset.
			propertyInfo.name = Resource.getString("PROP_COMPPROP", "<html><b>Component Properties:</b></html>");
			properties.add(propertyInfo);
			
			propertyInfo = new PropertyInfo();
			propertyInfo.name = Resource.getString("PROPERTY_FANNUMBER_TEXT", "Number of Fans");
			propertyInfo.value = m_enclStatus.getfanCount() +""; 
			propertyInfo.description = Resource.getString("PROPERTY_FANNUMBER_TEXT", "Number of Fans");
			properties.add(propertyInfo);

			propertyInfo = new PropertyInfo();
			propertyInfo.name = Resource.getString("PROPERTY_PSUPPLYNUMBER_TEXT", "Number of Power Supplies");
			propertyInfo.value = m_enclStatus.getpsCount() +""; 
			propertyInfo.description = Resource.getString("PROPERTY_PSUPPLYNUMBER_TEXT", "Number of Power Supplies");
			properties.add(propertyInfo);
			// The extended status is the constructor-time snapshot, so the voltage count row
			// appears only if that record existed when this helper was built.
			if(m_enclStatusExT!=null)
            {
                propertyInfo = new PropertyInfo();
                // The single-argument lookup has no fallback text, unlike the other rows.
                propertyInfo.name = Resource.getString("PROPERTY_VOLTAGE_SENSOR_COUNT");
                propertyInfo.value = m_enclStatusExT.getVoltageSensorCount()+""; 
                propertyInfo.description = Resource.getString("PROPERTY_VOLTAGE_SENSOR_COUNT");
                properties.add(propertyInfo);
            }
		}
		return properties;
	}
	
	public PhysicalDriveHelper[] getPhysicalDrives() {
		PhysicalDriveHelper[] drives = m_adapter.getPhysicalDrives();
		ArrayList drivesOnEnc = new ArrayList();
		// Both trackers live outside the drive loop, so each drive's enclosure scan continues from
		// where the previous drive's scan left off.
		short preDeviceId=-10000;
		int isdifferent=0;
		for(int i=0; i < drives.length; i++)
		{
            // For each drive, every enclosure with status information is visited. isdifferent ends
            // as 1 only if the last visited partner id differs from the one seen just before it.
            // Example: with a single enclosure whose partner id is -1, drive 0 sees -1 after
            // -10000 (1), and drive 1 sees -1 after -1 (0).
            for(int k=0;k<m_adapter.getEnclosures().length;k++)
            {
              SASEnclosure enc = (SASEnclosure)m_adapter.getEnclosures()[k].getDeviceObject();
              if(enc != null && enc.getStatusInformation() != null)
              {
                try{
                    // An exception while reading the partner id is swallowed, leaving both
                    // trackers as they were for that enclosure.
                    short DeviceId=(short)enc.getInformation().getenclPartnerDeviceId();
                    
                    if(preDeviceId==DeviceId){
                        isdifferent=0;
                    }else{
                        isdifferent=1;
                        preDeviceId=DeviceId;
                    }
                }
                catch(Exception ex){
                }
              }
            }
			
			// getProductInfo must not be null here, since it is trimmed before the comparison.
			String productName = m_sasEnclosure.getProductInfo().trim();
			// When the flag is 1, the drive is taken whatever its enclosure id, as long as this
			// enclosure's device id is not 0xfc and its product name is not the excluded one.
			// Otherwise the drive must report this enclosure's id, and the product exclusion still
			// applies.
			if(isdifferent==1 && m_sasEnclosure.getDeviceId() != (short)0xfc && !productName.equals("NEM Plus")){
                drivesOnEnc.add(drives[i]);
            }
            else if(drives[i].getEnclosureID() == m_sasEnclosure.getDeviceId() && !productName.equals("NEM Plus"))
			{
				drivesOnEnc.add(drives[i]);
			}
		}
		
		// The result keeps the adapter's drive order and is empty rather than null when nothing
		// matches.
		PhysicalDriveHelper[] driveArray = new PhysicalDriveHelper[drivesOnEnc.size()];
		for(int i=0; i<driveArray.length; i++)
		{
			driveArray[i] = (PhysicalDriveHelper)drivesOnEnc.get(i); 
		}
		
		return driveArray;
	}
	
	public CDROMHelper[] getCDROMs()
	{
		
		// A device belongs to this enclosure when its enclosure id equals this enclosure's device
		// id; adapter order is kept and no match gives an empty array.
		CDROMHelper[] cdroms = m_adapter.getCDROMs();
		ArrayList cdromsOnEnc = new ArrayList();
		for(int i=0; i<cdroms.length; i++)
		{
			if(cdroms[i].getEnclosureID() == m_sasEnclosure.getDeviceId())
			{
				cdromsOnEnc.add(cdroms[i]);
			}
		}
		
		CDROMHelper[] cdArray = new CDROMHelper[cdromsOnEnc.size()];
		for(int i=0; i<cdArray.length; i++)
			cdArray[i] = (CDROMHelper)cdromsOnEnc.get(i);
		return cdArray;
	}

	public TapeHelper[] getTapes()
	{
		
		// Same filtering as getCDROMs, applied to the adapter's tape devices.
		TapeHelper[] cdroms = m_adapter.getTapes();
		ArrayList cdromsOnEnc = new ArrayList();
		for(int i=0; i<cdroms.length; i++)
		{
			if(cdroms[i].getEnclosureID() == m_sasEnclosure.getDeviceId())
			{
				cdromsOnEnc.add(cdroms[i]);
			}
		}
		
		TapeHelper[] cdArray = new TapeHelper[cdromsOnEnc.size()];
		for(int i=0; i<cdArray.length; i++)
			cdArray[i] = (TapeHelper)cdromsOnEnc.get(i);
		return cdArray;
	}


	public void update(Observable arg0, Object arg1) {
		//Log the event description, if any
		MR_EVT_DETAIL evtData = (MR_EVT_DETAIL)((NotifyObject)arg1).getNotifyObject();
		
		if(evtData != null)
		{
			System.out.println("ENCLHelper Received AEN : " + (new String( evtData.getdescription())).trim());
		}
		//Update enclosure status information
		m_enclStatus = m_sasEnclosure.getStatusInformation();
		// Observable ignores notifyObservers unless setChanged was called first, so this order is
		// required for listeners to see the event.
		this.setChanged();
	 	// The original notification object is forwarded unchanged to this helper's observers.
	 	this.notifyObservers(arg1);

	}

	public GUIHelperInterface getParent() {
		return m_adapter;
	}
	
	public ImageIcon getStatusIcon() {
		// Mapping: 2 shows the degraded image, 1 the failed image, 3 the needs-attention image,
		// and any other value gives null.
		if(status==2)
			return getImageIcon(Resource.getString("DEGRADED_IMAGE", "degraded.png"));
		else if(status==1)
			return getImageIcon(Resource.getString("FAILED_IMAGE", "failed.png"));
		else if(status==3)
			return getImageIcon(Resource.getString("NEEDS_ATTENTION_IMAGE", "needatn.jpg"));
		else
			return null;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int i) {
		status = i;
	}

	public int getFanNumber()
	{
		// Read from the cached status, which is current only as of the last update() call.
		return m_enclStatus.getfanCount();
	}
	
	public int getPowerSupplyNumber()
	{
		return m_enclStatus.getpsCount();
	}

	public   boolean isVirtual()
	{
		// True only when the device type byte equals 0x1f.
		if(m_sasEnclosure.getInformation().getscsiDevType() == 0x1f)
		{
			return true;
		}
		return false;
	}
	
	public SL_ENCL_STATUS_EX_T getEnclosureStatusEx()
	{
	    // Returns the snapshot taken in the constructor, which update() does not refresh.
	    return m_enclStatusExT;
	}
	
	public SL_ENCL_STATUS_T getEnclosureStatus()
	{
	    return m_enclStatus;
	}
	
	/*##################################################################################
	* Function: getImageIcon
	* Desc		Loads the image into memory
	* Inputs	String name - Name of the image
	* Return	Imageicon- If loaded properly
	* 			Null	- If a problem occurs
	*##################################################################################*/
	public ImageIcon getImageIcon(String name)
	{
		try
		{
			// The resource is looked up through the system class loader, so the image must be on
			// the application class path; any exception ends in the null return below.
			Image image = Toolkit.getDefaultToolkit().getImage(ClassLoader.getSystemResource(name));
			return new ImageIcon(image);
		}
		catch(Exception ex)
		{
		}
		
		return null;
	}
	
	public String getEnclosureProductName()
	{
		// Gated the same way as the model row in getPropertyList, so both show the same value;
		// null when either condition fails.
		if(m_adapter.getAdapterInfo().getadapterOperations_MR_CTRL_INFO().getsupportEnclEnumeration() != 0 && ((SASAdapter)m_adapter.getDeviceObject()).getAdapterType() == 1)
		{
			if(isBackplane())
				return (Resource.getString("ENCL_BACKPLANE_TEXT", "Backplane"));
			else
				return (m_sasEnclosure.getProductInfo());
		}
		else
			return null;
	}
	
	public String getEnclosureType()
	{
		String strType = "";
			// Codes 0 to 3 map to resource strings; any other code gives an empty string.
			char enclType = m_sasEnclosure.getEnclInfo().gettype();
			if(enclType == 0)
			{
				strType = Resource.getString("ENCL_TYPE_UNKNOWN", "Unknown");
			}
			else if(enclType == 1)
			{
				strType = Resource.getString("ENCL_TYPE_SAFTE", "Safte");
			}
			else if(enclType == 2)
			{
				strType = Resource.getString("ENCL_TYPE_SES", "Ses");
			}
			else if(enclType == 3)
			{
				strType = Resource.getString("ENCL_TYPE_SGPIO", "Sgpio");
			}
			else
			{
				strType = "";
			}
			return strType;
	}
	
	 public String getEnclosureStatusFault()
	{	     
	     // Only the value 1 means faulty; every other value reads as OK.
	     if(m_sasEnclosure.getEnclInfo().getisFault()==1)
	     {	     
	    	 return Resource.getString("ENCL_FAULTY", "Faulty");
	     }
	     else
	     {
	    	 return Resource.getString("ENCL_OK", "OK");
	     }
		
	} 
	 
	private String getPartnerConnectorName() {
		return m_strPartnerEnclConnectorName;
	}
	
	public String getConnectorNameText() 
	{
		String connName;
		
		// isMultiPath runs first because it may set the flag read below.
		if(isMultiPath())
		{
			connName = this.getConnectorname();
			String partnerConnName = getPartnerConnectorName();
			// Without a partner name, the flag chooses between listing the adapter's first two
			// connectors and this enclosure's own connector name.
			if(partnerConnName == null)
			{
				if(m_isDellMultipathEnclosure)
					return getConnectorNameForMultipathDellEncl();
				else 
					return connName;
			}

			StringBuffer sbConnName = new StringBuffer();
			// The two names are joined in case-insensitive alphabetical order, so both partners
			// show the same text. Example: own "Port 1" and partner "Port 0" give "Port 0 & Port
			// 1".
			if(connName.compareToIgnoreCase(partnerConnName) < 0)
			{
				sbConnName.append(connName).append(" & ").append(partnerConnName);
			}
			else
			{
				sbConnName.append(partnerConnName).append(" & ").append(connName);
			}
			
			return sbConnName.toString();			
		}
		else 
			return getConnectorname();
	}
	
	/**
	 * Once this is non-null, getConnectorNameText joins it with this enclosure's own connector
	 * name for multipath enclosures.
	 */
	public void setPartnerConnectorName(String connectorName) {
		m_strPartnerEnclConnectorName = connectorName;
	}

	public void setBackplaneIdentifier(String strBackplaneString)
	{
	    m_strBackplaneID = strBackplaneString;
	}
	
	public String getBackplaneIdentifier()
	{
	    return m_strBackplaneID;
	}
	
	public short getDeviceID()
	{
		return m_sasEnclosure.getDeviceId();
	}
	
    public void setPhyNum(int iPhyNum)
    {
        m_iPhyNum = iPhyNum;
    }
    
    public int getPhyNum()
    {
        return m_iPhyNum;
    }

	
	public String getConnectorNameForMultipathDellEncl()
	{
		String connName = null;
		// Ignores this enclosure's own index and joins the names of the adapter's first two
		// connectors, for example "A & B". The second name is appended only when its trimmed form
		// is non-null.
		MR_SAS_CONNECTORS connInfo = ((SASAdapter)m_adapter.getDeviceObject()).getConnector();
        if(connInfo != null)
        {
        	MR_SAS_CONNECTOR_INFO[]  connList =  connInfo.getConnectors();
            if(connList != null)
            {
            	StringBuffer strbBuffer = new StringBuffer(Resource.zeroTrim(connList[0].getName()));
            	String strConnector1= Resource.zeroTrim(connList[1].getName());
            	if(strConnector1 != null)
            	{
            		strbBuffer.append(" & ").append(strConnector1);
            	}
            	connName=strbBuffer.toString();
            }
        }
        return connName;

	}
	
	public int getEnclosurePositionInDaisyChain()
	{
		// The position is re-read only while isDaisyChain holds; otherwise the last cached value,
		// initially 0, is returned.
		if(this.isDaisyChain())
		{
			m_iEnclosurePositionInDaisyChain = m_enclStatus.getenclPosition();
		}
		return m_iEnclosurePositionInDaisyChain;
	}
	
	public void setEnclIndexInSortedList(int iEnclIndexInSortedList)
	{
		// Stored for callers that sort enclosures; this class does not use it in any other way.
		m_iEnclIndexInSortedList = iEnclIndexInSortedList;
	}	
	public int getEnclIndexInSortedList()	
	{
		return m_iEnclIndexInSortedList;
	}

}
