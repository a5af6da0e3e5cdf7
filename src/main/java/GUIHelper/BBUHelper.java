/*
 * Wraps one battery backup unit as a tree node for the management GUI: it builds the node's menu
 * of operations, runs the chosen operation and turns the unit's cached information into display
 * rows. The constructor caches a snapshot of the unit's information and registers this helper as
 * an observer of the unit. Later events arrive in update, which refreshes that snapshot for some
 * codes, forwards them to the parent adapter and passes every event on to this helper's own
 * observers. The menu entries come from a static list parsed once from the menu XML and are
 * filtered against the unit's live state. Errors from the unit are reported through message boxes
 * or only printed, and are never rethrown.
 */
package GUIHelper;

import GUI.PreservedCache.PreservedCachePresent;
import GUI.VivaldiStartupDialog;

import RennoRel.VKInvalidOperationException;
import RennoRel.VKNotRespondingException;
import RennoRel.VKOperationFailedException;

import LorvoTec.NotifyObject;

import RalviNex.ISASObject;
import RalviNex.LibraryAPI.StoreLib.Constants.MR_BBU_TYPE;
import RalviNex.LibraryAPI.StoreLib.MR_BBU_CAPACITY_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_BBU_FW_STATUS;
import RalviNex.LibraryAPI.StoreLib.MR_BBU_STATE;
import RalviNex.LibraryAPI.StoreLib.MR_EVT_DETAIL;
import RalviNex.LibraryAPI.StoreLib.MR_MFC_MFG_2;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASAdapter.SASBBUInformation;
import RalviNex.SASAdapter.SASBatteryBackUp;

import Services.NetworkToJavaConverter;

import Utils.CustomMsgBox;
import Utils.MenuItemObj;
import Utils.Parser;
import Utils.Resource;

import java.awt.Image;
import java.awt.Toolkit;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.Observable;

import javax.swing.ImageIcon;

/*********************************************************
 Description:This is a BBU Helper class which handles BBU operation. 
 It contains the Property Information and Operation List and the corresponding Operation to be invoked
 for each MenuItem it contains.
 The menu text is defined by the XML menu file.
 ***********************************************************/
  
public class BBUHelper extends Observable implements GUIHelperInterface
{

	/**
	 * Health code read by the icon and text methods: 0 Healthy, 1 Failed, 2 Degraded, 3 Need
	 * Attention; it is set only from outside through setStatus.
	 */
	private int status = 0;
	private SASBatteryBackUp BBU;
	/**
	 * Cached snapshot read by getPropertyList and the getters; it is replaced only after a refresh
	 * in issueOperation or a 306 event in update, so between those it may lag the unit.
	 */
	private SASBBUInformation BBUInfo;
	private AdapterHelper adapter;
	public static final int MAX_POSTPONE_LEARN_DELAY_INTERVAL = 168;
	
	/**
	 * Taking the snapshot and subscribing to the unit here means later unit notifications reach
	 * update without any further setup by the caller.
	 */
	public BBUHelper(AdapterHelper adapter, SASBatteryBackUp BBU)
	{
		this.BBU = BBU;
		this.adapter = adapter;
		BBUInfo = BBU.getInformation();
		BBU.addObserver(this);
	}


	@Override
	public ISASObject getDeviceObject() 
	{
		return BBU;
	}

	@Override
	public String getText()
	{
		return Resource.getString("BBU_TEXT","Battery Backup Unit");
	}

	@Override
	public String toString()
	{
		return getText();
	}


	@Override
	public String getDescription() 
	{
		return getText();
	}

	/**
	 * Returns a fixed type code for this kind of node; the meaning of the value is not defined
	 * here.
	 */
	@Override
	public byte getType() 
	{
		return 7;
	}

	@Override
	public ImageIcon getIcon() 
	{
		return getImageIcon(Resource.getString("BATTERY_IMAGE","battery.png"));
	}

	/**
	 * Builds the node's menu from the shared menu list in XML order and returns null, not an empty
	 * list, when that list was never loaded. "---" entries become separators with opcode 0. Other
	 * names and tooltips are looked up through Resource, with the key itself as fallback. A
	 * parameter key of "NOVALUE" marks an operation that takes no parameter; any other key sets
	 * the option flag to true. Device commands pass through addOperation and may be dropped;
	 * non-device entries are marked as dummies and always kept.
	 */
	@Override
	public ArrayList<OperationDetails> getOperationList()
	{
		
	
		String strText = null;
		String strTipText = null;
		
		

		/**
		 * Boolean object - true indicates the operation takes a parameter,
		 * null indicates it takes none
		 */
		
		  
		Boolean bOption = null;

		OperationDetails objOpeignty = null;

		
		/**
		 * ArrayList object whose data type OperationDetails(holds the information
		 * about the operation)
		 */
		ArrayList<OperationDetails> objArrayOperationality = new ArrayList<OperationDetails>();

		ArrayList<MenuItemObj> arrayMenuItem=m_arrayMenuItem;
	
		if(arrayMenuItem==null){
		    System.out.println("/**********Xml is not populated correctly****************/");
		    return null;
		}
		
		MenuItemObj obj=new MenuItemObj();
		Iterator<MenuItemObj> itr=arrayMenuItem.iterator();
		
		while(itr.hasNext()){
		    
		    obj=itr.next();
		    strText=obj.getMenuItemName();
		    strTipText=obj.getDescKey();
		    
		    if(strText.equals("---")){
		        objArrayOperationality.add(new OperationDetails(0,"---","separator",null));
		        continue;
		    }

		    strText=Resource.getString(strText,strText);
		    strTipText=Resource.getString(strTipText,strTipText);
		    
		    // Element 0 is the label text; when the array has a second element, its first
		    // character becomes the menu mnemonic.
		    String strTemp[]=Resource.getResourceMnemonic(strText);
		    
		    if(obj.getParamKey().equals("NOVALUE"))
		        bOption=null;
		    else
		        bOption=true;
		    objOpeignty=new OperationDetails(obj.getSLCmdInt(),strTemp[0],strTipText,bOption);
		        
		    if(obj.isSLCmd())
		        addOperation(objArrayOperationality, objOpeignty);
		    else{
		        objOpeignty.setDummyCmd(true);
		        objArrayOperationality.add(objOpeignty);
		    }


			// Setting the mnemonic after the add still takes effect, because the list holds this
			// same object; if addOperation dropped it, the call has no visible effect.
			if(strTemp.length==2)
		        objOpeignty.setMnemonics(strTemp[1].charAt(0));
		}
		
		 
		

		
		return objArrayOperationality;
	}




	/**************************************************************
	 * This method adds the operation to the operation list unless the
	 * BBU reports that auto learn mode is not supported
	 *************************************************************/
	  
	private void addOperation(ArrayList<OperationDetails> objArrayOperationality, OperationDetails objOpeignty) {

		char AutoLearnModeSupport = 0;
		MR_BBU_STATE cPackcharge = null;
		 
		new MR_BBU_TYPE();
		BBUInfo.getStatus();

		try
		{


			cPackcharge = BBU.getStatus().getMr_bbu_status_detail().getMR_BBU_STATE();

			if (null != cPackcharge)
				AutoLearnModeSupport = cPackcharge.getAutoLearnModeSupport();
		
		}
		catch(VKInvalidOperationException e)
		{
			e.printStackTrace();
			return;
			
		}
		catch(VKOperationFailedException e)
		{
			
			e.printStackTrace();
			return;
		}
		catch (VKNotRespondingException e)
		{
			
			e.printStackTrace();
			return;
			
		}
		
		
	// if AutoLearnModeSupport == 0x00 then the operation is not offered.
		if(null == cPackcharge || 0x00 != AutoLearnModeSupport)
		{
			objArrayOperationality.add(objOpeignty);
		}
		 
		return;
		
	}

	/**************************************************************************
	 * Every operation is allowed on the BBU node
	 **************************************************************************/
	  
	@Override
	public boolean isOperationAllowed(int Operation) 
	{
 		return true;
	}
	
	/**************************************************************************************
	 * This method issues the operation on this BBU Node
	 **************************************************************************************/
	 
	@Override
	public void issueOperation(OperationDetails objOprationality) 
	{
		try
		{

			VivaldiStartupDialog.mainScreen.busy(); 	
			switch (objOprationality.getOpcode())
			{
			// Opcode 3 only reaches the BBU while the adapter has no pinned cache; otherwise the
			// preserved-cache dialog opens and nothing is fired.
			case 3:
				// The repeated opcode test always holds inside this case, so only the pinned-cache
				// flag decides the branch.
				if(objOprationality.getOpcode()==3 && 
						adapter.getAdapterInfo().getCacheIsPinned()==0)
				{
					BBU.fireOperation(objOprationality);
					return;
				}
				new PreservedCachePresent();
				return;

			case 5:
				BBU.fireOperation(objOprationality);
				// falls through to refresh the BBU information
			case 4:
				BBU.refresh();
				BBUInfo=BBU.getInformation();
				return;

			default:
				break;
			}
			
			BBU.fireOperation(objOprationality);
			
		}
		catch(VKOperationFailedException e)
		{
			// When the failure carries a firmware status, the text names only the first set flag
			// in the order tested. For example, if both the pack-missing and low-voltage flags are
			// set, only the pack-not-connected reason is shown. If no flag is set, it falls back
			// to the generic failure wording.
			Object object = e.GetObject();
			if (object instanceof MR_BBU_FW_STATUS) {
				
				String text = Resource.getString("MSG_LEARN_CYCLE1","You cannot start a learn cycle at this time because ");
				
				MR_BBU_FW_STATUS obj = (MR_BBU_FW_STATUS) object;
				if (obj.getpackMissing())
					text += Resource.getString("MSG_LEARN_CYCLE2","the battery pack is not connected to the controller");
				else if (obj.getvoltageLow())
					text += Resource.getString("MSG_LEARN_CYCLE3","the battery backup unit's voltage is low");
				else if (obj.gettemperatureHigh())
					text += Resource.getString("MSG_LEARN_CYCLE4","the battery backup unit is over temperature");
				else if (obj.getchargeActive())
					text += Resource.getString("MSG_LEARN_CYCLE5","the battery backup unit is charging");
				else if (obj.getdischargeActive())
					text += Resource.getString("MSG_LEARN_CYCLE6","the battery backup unit is discharging");
				else if (obj.getlearnCycleRequested())
					text += Resource.getString("MSG_LEARN_CYCLE7","a learn cycle has already been requested");
				else if (obj.getlearnCycleActive())
					text += Resource.getString("MSG_LEARN_CYCLE8","a learn cycle is already in progress");
				else if (obj.getlearnCycleFailed())
					text += Resource.getString("MSG_LEARN_CYCLE9","there was a failure");
				else if (obj.getlearnCycleTimeout())
					text += Resource.getString("MSG_LEARN_CYCLE10","the learn cycle timed out");
				else if (obj.geti2cErrorsDetected())
					text += Resource.getString("MSG_LEARN_CYCLE11","an I2C error was detected");
				else
					text += Resource.getString("MSG_LEARN_CYCLE9","there was a failure");
				
				new CustomMsgBox(text);
				
			} else {
			// Failures without a firmware status go to the generic error dialog; other exception
			// types are only printed by the next catch.
			CustomMsgBox.errorMsg(e);
			}
			e.printStackTrace();
		}
		catch(Exception e)
		{
			
			e.printStackTrace();
		}
		finally{
			VivaldiStartupDialog.mainScreen.ready();
		}
			
	}

	@Override
	public ProgressInfo getProgressInfo() 
	{
	
		return null;
	}

	/**
	 * Builds display rows from the cached snapshot in a fixed order: type, capacities,
	 * temperature, voltage, current, type-specific rows, learn-cycle rows, charge rows, then FRU.
	 * Battery type 6 reports capacity in Joules from design and pack-energy data and adds
	 * capacitance and firmware version. All other types report mAh capacities, a cycle count and
	 * the charge and timing rows.
	 */
	@Override
	public ArrayList getPropertyList()
	{
		
		ArrayList<PropertyInfo> propertyArray = new ArrayList<PropertyInfo>();
		PropertyInfo property = new PropertyInfo();
		property.name = Resource.getString("BBU_TYPE","Battery Type");
		property.description = property.name;
		char cBatteryType = BBUInfo.getStatus().getbatteryType();
		// Codes 1 to 5 map to fixed names; code 6 uses the device name from the design info, and
		// any other code shows "No Battery".
		if (cBatteryType == 2)
			property.value = Resource.getString("BBU_TYPE_BBU","BBU");
		else if (cBatteryType == 1)
			property.value = Resource.getString("IBBU_TEXT","IBBU");
		else if (cBatteryType == 3)
			property.value = Resource.getString("ZCR_LEGACY_TEXT","ZCR Legacy");
		else if (cBatteryType == 4)
			property.value = Resource.getString("ITBBU_TEXT","ITBBU");
		else if (cBatteryType == 0x05)
			property.value = Resource.getString("IBBU08_TEXT","IBBU08");
		else if (cBatteryType == 6){
			String name = new String(BBUInfo.getDesignInfo().getdeviceName());
			// A blank device name leaves this row's value unassigned here, though the row is still
			// added.
			if (name != null && !name.trim().equals(""))
				property.value = name.trim();
			
			} else
			property.value = Resource.getString("NOBBU_TEXT","No Battery");


		propertyArray.add(property);
		
        if (cBatteryType == 6){
			 property = new PropertyInfo();
			 property.name = Resource.getString("BBU_FULL_CAPACITY","Full Capacity");
			 property.description = property.name;
			 property.value = BBUInfo.getDesignInfo().getdesignCapacity()+" Joules";
			 propertyArray.add(property);
			 
			 property = new PropertyInfo();
			 property.name = Resource.getString("BBU_REM_CAPACITY","Remaining Capacity");
			 property.description = property.name;
			 property.value = BBUInfo.getStatus().getMr_bbu_status_detail().getMR_TMMC_STATE().getpackEnergy()+" Joules";
			 propertyArray.add(property);
             
             property = new PropertyInfo();
             property.name = Resource.getString("PROPERTY_FWVERSION_TEXT", "Firmware Version");
             property.description = property.name;
             String firmwareVersion = new String(BBUInfo.getDesignInfo()
                     .getModuleVersion());
             // The firmware version row is added only when the version text is not blank.
             if (firmwareVersion != null && !firmwareVersion.trim().equals("")) {
                 property.value = firmwareVersion.trim();
                 propertyArray.add(property);
             }

		} else {

		 property = new PropertyInfo();
		 property.name = Resource.getString("BBU_FULL_CAPACITY","Full Capacity");
		 property.description = property.name;
		 property.value = BBUInfo.getCapacityInfo().getfullChargeCapacity()+" mAh";
		 propertyArray.add(property);
		 
		 property = new PropertyInfo();
		 property.name = Resource.getString("BBU_REM_CAPACITY","Remaining Capacity");
		 property.description = property.name;
		property.value = BBUInfo.getCapacityInfo().getremainingCapacity()+" mAh";
		 propertyArray.add(property);
		}
		
		 property = new PropertyInfo();
		// Converts the Celsius reading to Fahrenheit: a reading of 25 gives 25 * 1.8 + 32 = 77.0,
		// displayed as "25.0 C (77.0 F)".
		float temp =   (float)((BBUInfo.getStatus().gettemperature())*1.8) +32.0F;
		 property.name = Resource.getString("BBU_TEMP_STATUS","Temperature");
		 property.description = property.name;
		property.value = (float) BBUInfo.getStatus().gettemperature() + " C "+"("+temp+" F"+")";
		 propertyArray.add(property);
		 
		 property = new PropertyInfo();
		 property.name = Resource.getString("BBU_VOLTAGE_STATUS","Voltage");
		 property.description = property.name;
		property.value = BBUInfo.getStatus().getvoltage()+" mV";
		 propertyArray.add(property);
		 
		 property = new PropertyInfo();
		 property.name = Resource.getString("BBU_CURRENT_STATUS","Current");
		 property.description = property.name;
		 property.value = BBUInfo.getStatus().getcurrent()+" mA";
		 propertyArray.add(property);
		 
		 
		 if (cBatteryType == 6)
		 {
			 
			 property = new PropertyInfo();
			 property.name = Resource.getString("TMMC_BBU_CAPACITANCE","Capacitance");
			 property.description = property.name;
			 property.value = BBUInfo.getStatus().getMr_bbu_status_detail().getMR_TMMC_STATE().getcapacitance()+"%";
			 propertyArray.add(property);
			 
		 }
		 
		 if (cBatteryType != 6)
		 {
			 property = new PropertyInfo();
			 property.name = Resource.getString("BBU_CYCLE_COUNT","Cycle Count");
			 property.description = property.name;
			property.value = BBUInfo.getCapacityInfo().getcycleCount()+"";
			 propertyArray.add(property);
		 }
		 
		 property = new PropertyInfo();
		 property.name = Resource.getString("AUTO_LEARN_TEXT","Automatic Learn Cycles");
		 property.description = property.name;
		 byte cAutoLearnMode = BBUInfo.getProperties().getautoLearnMode();
		 // Transparent is shown only when the design supports transparent learns and the mode byte
		 // is 0; otherwise 0 means Enabled and any other value means Disabled.
		 if (BBUInfo.getDesignInfo().gettransparentLearns() == 1 && cAutoLearnMode == 0)
			 property.value = Resource.getString("TRANPARENT_TEXT","Transparent");
		 else if (cAutoLearnMode == 0)
			 property.value = Resource.getString("AUTO_LEARN_ENABLED","Enabled");
		 else
			 property.value = Resource.getString("AUTO_LEARN_DISABLED","Disabled");
		 propertyArray.add(property);
		 
		property = new PropertyInfo();
		property.name = Resource.getString("BBU_AUTOLEARN_PERIOD","Auto Learn Period");
		property.description = property.name;
		// The period shows N/A when the firmware reports transparent learning; otherwise the
		// period in seconds is rounded to days, so 2592000 seconds shows as "30 Days".
		if (BBUInfo.getStatus().getMrbbufwStatus().gettransparentLearn())  
			 property.value = Resource.getString("TEXT_NOT_APPLICABLE","N/A");
		 else
			 property.value = (getDaysFromSeconds(BBUInfo.getProperties().getautoLearnPeriod())) + " "+Resource.getString("TXT_DAYS", " Days");
			 
		 propertyArray.add(property);
		 
		 property = new PropertyInfo();
		 property.name = Resource.getString("BBU_NEXTLEARN_CYCLE","Next Learn Cycle");
		 property.description = property.name;
		 
		try 
		{
			// the next learn time is counted in seconds from Jan 1 2000
			Calendar cal = new GregorianCalendar(2000, 0, 1, 0, 0, 0);
			// The epoch is midnight, January 1 2000, in the default time zone, because the
			// calendar is built with the default zone.
			long time_2000 = cal.getTimeInMillis();
			long nextTime = (long) BBUInfo.getProperties().getnextLeanTime();
			
			nextTime = nextTime*1000L;
			String str = Resource.getString("COER_MODE_NONE","None");
			 // A date is shown only when auto learn is enabled (mode 0) and the stored time is
			 // nonzero; otherwise the row reads "None". The delay interval is read as unsigned
			 // hours and added in milliseconds. For example, a stored time of 86400 with a delay
			 // of 2 gives Jan 02 2000 02:00:00.
			 if (BBUInfo.getProperties().getautoLearnMode() == 0 && nextTime != 0)
			 {
				nextTime = time_2000+nextTime+
				 NetworkToJavaConverter.getUnsignedVal(BBUInfo.getProperties().getLeanDelayInterval()) *60*60*1000;
			     cal.setTimeInMillis(nextTime);
			     Date nextDate = cal.getTime();
			     SimpleDateFormat formatter = 
			              new SimpleDateFormat("MMM dd yyyy HH:mm:ss");
				 property.value = new String(formatter.format(nextDate));
			 }
			 else
			 {
				 property.value = str;
			 }
			
		} 
		catch (Exception e)
		{
			System.out.println(e.getMessage());
			// Any failure while computing the date leaves the row with an empty value instead of
			// skipping it.
			property.value = "";
		}
		 
		 propertyArray.add(property);

		 if (cBatteryType != 6)
		 {
			 MR_BBU_CAPACITY_INFO capObject = BBUInfo.getCapacityInfo();
			 property = new PropertyInfo();
			 property.name = Resource.getString("BBU_RELCHARGE_STATE","Relative State of Charge");
			 property.description = property.name;
			 property.value = capObject.getrelativeStateOfCharge()+" %";
			 propertyArray.add(property);
			 
			 property = new PropertyInfo();
			 property.name = Resource.getString("BBU_ABSCHARGE_STATE","Absolute State of Charge");
			 property.description = property.name;
			 property.value = capObject.getabsoluteStateOfCharge()+" %";
			 propertyArray.add(property);
			 

			 
			 property = new PropertyInfo();
			 property.name = Resource.getString("BBU_RUNTIMEEMPTY_CAPACITY","Run time to Empty");
			 property.description = property.name;
			 // The same four-byte buffer is reused for all three time rows; each conversion writes
			 // at offset 0 and overwrites the previous value.
			 byte[] byteArray = new byte[4];
			 NetworkToJavaConverter.unsignedShortTobyteArray(capObject.getrunTimeToEmpty(), byteArray, 0);

			 int value = NetworkToJavaConverter.byteArrayToInt(byteArray);
			 
			 
			 // 0xffff, which is 65535, is the marker for an empty pack and is shown as the
			 // discharged text instead of a minute count.
			 if (value == 0xffff)
				 	property.value = Resource.getString("BBU_DISCHARGED");
			 	else
			 		property.value = value+" min";
			 propertyArray.add(property);
			 
			 property = new PropertyInfo();
			 property.name = Resource.getString("BBU_AVGTIMEEMPTY_CAPACITY","Average Time to Empty");
			 property.description = property.name;
			 NetworkToJavaConverter.unsignedShortTobyteArray(capObject.getaverageTimeToEmpty(), byteArray, 0);
		    value = NetworkToJavaConverter.byteArrayToInt(byteArray);
		    if (value == 0xffff)
		    	property.value = Resource.getString("BBU_DISCHARGED");
		    else
		    	property.value = value+" min";
			 propertyArray.add(property);
			 
			 property = new PropertyInfo();
			 property.name = Resource.getString("BBU_AVGTIMEFULL_CAPACITY","Average Time to Full");
			 property.description = property.name;
			 NetworkToJavaConverter.unsignedShortTobyteArray(capObject.getaverageTimeToFull(), byteArray, 0);
			 value = NetworkToJavaConverter.byteArrayToInt(byteArray);
			 // For time to full, the same marker means the pack is charged.
			 if (value == 0xffff)
			    property.value = Resource.getString("BBU_CHARGED");
			 else
			    	property.value = value+" min";
			 propertyArray.add(property);
			 			 
			 property = new PropertyInfo();
			 property.name = Resource.getString("BBU_MAX_ERROR","Maximum Error Margin");
			 property.description = property.name;
			 property.value = capObject.getmaxError()+" %";
			 propertyArray.add(property);
		 }

		
		// FRU rows are built only when OEM_TYPE differs from 0x0A01. Any exception in this block
		// is swallowed, so the rows are simply absent.
		if(VivaldiStartupDialog.OEM_TYPE != 0x0A01)
		 { // add FRU 
			try {
				MR_MFC_MFG_2 pnObject = BBU.getBatteryFRUProperties();

				if (pnObject != null) {
					property = new PropertyInfo();
					property.name = Resource.getString("PROPERTY_FRU_TEXT",
							"FRU");
					property.description = Resource.getString(
							"PROPERTY_FRU_TEXT", "FRU");
					
					String name = new String(pnObject.getBatteryFRU());
					// The battery FRU row is added only when its text is not blank. The memory
					// module FRU is read only for type 6, under the same blank check.
					if (name != null && !name.trim().equals("")) {
						property.value = name.trim();
						propertyArray.add(property);
					}
					
					if (cBatteryType == 6 ) {
						property = new PropertyInfo();
						property.name = Resource.getString(
								"PROPERTY_TMM_FRU_TEXT", "Memory Module FRU");
						property.description = Resource.getString(
								"PROPERTY_TMM_FRU_TEXT", "Memory Module FRU");
						String name1 = new String(pnObject.gettmmFRU());
						if (name1 != null && !name1.trim().equals("")) {
							property.value = name1.trim();
							propertyArray.add(property);
						}
					}
				}
			} catch (Exception e) {
			}
		}
		
		return propertyArray;
	}

	/**
	 * Unit events come in as a NotifyObject wrapping an event detail. A null detail maps to -1, so
	 * no case matches but observers are still notified. Codes 141 and 161 are forwarded to the
	 * parent adapter, and the physical tree is repainted.
	 */
	@Override
	public void update(Observable o, Object arg)
	{
		MR_EVT_DETAIL detail = (MR_EVT_DETAIL) ((NotifyObject) arg).getNotifyObject();
	
		if (detail != null)
			System.out.println("BBUHelper Received AEN : "
					+ new String(detail.getdescription()).trim());
		
		switch (detail == null ? -1 : detail.getcode()) {
		case 141:
		case 161:
			// This local variable hides the adapter field; it holds the same parent object, and
			// case 306 reuses it.
			AdapterHelper adapter = (AdapterHelper) getParent();
			adapter.notifyMethod(arg);
			VivaldiStartupDialog.mainScreen.getPhysicalTree().repaint();
			break;

		case 306:// BBU properties changed
			// Re-reads the snapshot before forwarding, so the repaint and the observers see the
			// changed properties.
			BBUInfo = BBU.getInformation();
			System.out.println("in MR_EVT_BBU_PROPERTIES_CHANGED of BBUHelper");
			adapter = (AdapterHelper) getParent();
			adapter.notifyMethod(arg);
			if (VivaldiStartupDialog.mainScreen != null)
				VivaldiStartupDialog.mainScreen.getPhysicalTree().repaint();
			break;

		
		}
		
		// setChanged must come before notifyObservers, or Observable sends nothing; every event,
		// handled or not, reaches this helper's observers.
		setChanged();

		notifyObservers(arg);
	}

	@Override
	public GUIHelperInterface getParent()
	{
		
		return adapter;
	}


	@Override
	public ImageIcon getStatusIcon()
	{
		// Degraded (2) and failed (1) get an overlay icon; every other status has none.
		if (getStatus()== 2)
			return getImageIcon(Resource.getString("DEGRADED_IMAGE","degraded.png"));
		else if (getStatus() == 1)
			return  getImageIcon(Resource.getString("FAILED_IMAGE","failed.png"));
		else
			return null;
	}

	@Override
	public int getStatus() 
	{
		return status;
	}

	@Override
	public void setStatus(int status)
	{
		this.status = status;
		
	}
	
	public int getAutoLearnPeriod()
	{
		return  BBUInfo.getProperties().getautoLearnPeriod();
	}
	  
	public int getNextLearnTime() 
	{
		 
		return  BBUInfo.getProperties().getnextLeanTime();
	}


	/**
	 * Uses the same mapping as the type property row but has no branch for code 6, so code 6, like
	 * any unlisted code, returns the "No Battery" text.
	 */
	public String getBatteryType()
	{
		String str = null;
		char cBatteryType  = BBUInfo.getStatus().getbatteryType();
		
		if (cBatteryType == 2)
			str = Resource.getString("BBU_TYPE_BBU","BBU");
		else if (cBatteryType == 1)
			str = Resource.getString("IBBU_TEXT","IBBU");
		else if (cBatteryType == 3)
			str = Resource.getString("ZCR_LEGACY_TEXT","ZCR Legacy");
		else if (cBatteryType == 4)
			str = Resource.getString("ITBBU_TEXT","ITBBU");
		else if (cBatteryType == 0x5)
			str = Resource.getString("IBBU08_TEXT","IBBU08");
		else	
			str = Resource.getString("NOBBU_TEXT","No Battery");
		
		return str;
		
	}
	
	
	public String getBatteryStatus()
	{
		String str = null;
		 
		// Status values outside 0 to 3 return null rather than a text.
		if (getStatus()== 2)
			str = Resource.getString("BBU_DEGRADED","Degraded");
		else if (getStatus() == 1)
			str = Resource.getString("BBU_FAILED", "Failed");
		else if (getStatus() == 0)
			str = Resource.getString("BBU_HEALTHY", "Healthy");
		else if (getStatus() == 3)
			str = Resource.getString("BBU_NEED_ATTENTION", "Need Attention");
		else
			str = null;
		
		return str;
	}
	
	/**
	 * Divides in float and rounds half up to whole days: 129600 seconds is 1.5 days and gives 2,
	 * while 43199 seconds gives 0.
	 */
	static int getDaysFromSeconds(int seconds)
	{
		return Math.round((float) seconds / (24 * 60 * 60));
	}

	/**
	 * Loads the image through the system class loader; any exception while loading is swallowed
	 * and null is returned.
	 */
	public ImageIcon getImageIcon(String imagePath)
	{
		ImageIcon icon = null;
		try
		{
			  Image image = null;
			  image = Toolkit.getDefaultToolkit().getImage(ClassLoader.getSystemResource(imagePath));
			  icon = new ImageIcon(image);
		}
		catch (Exception e) 
		{
		}
		
		return icon;
		
	}
	// menu items of the BBU node, read from the menu XML

	private static ArrayList<MenuItemObj> m_arrayMenuItem=(Parser.getInstance()).getSubMenuList("BBU");

	  
}
