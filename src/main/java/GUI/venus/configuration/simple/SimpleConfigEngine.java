package GUI.venus.configuration.simple;

import GUI.DrivesSpinUpProgressDialog;
import GUI.VivaldiStartupDialog;

import GUIHelper.AdapterHelper;
import GUIHelper.ArrayHelper;
import GUIHelper.CapacityHelper;
import GUIHelper.LogicalDriveHelper;
import GUIHelper.PhysicalDriveHelper;

import RennoRel.VKOperationFailedException;

import RalviNex.LibraryAPI.StoreLib.MR_ARRAY;
import RalviNex.LibraryAPI.StoreLib.MR_CONFIG_DATA;
import RalviNex.LibraryAPI.StoreLib.MR_LD_ALLOWED_OPS_LIST;
import RalviNex.LibraryAPI.StoreLib.MR_LD_CONFIG;
import RalviNex.LibraryAPI.StoreLib.MR_LD_PARAMETERS;
import RalviNex.LibraryAPI.StoreLib.MR_LD_PROPERTIES;
import RalviNex.LibraryAPI.StoreLib.MR_MFC_DEFAULTS;
import RalviNex.LibraryAPI.StoreLib.MR_PD_REF;
import RalviNex.LibraryAPI.StoreLib.MR_SPAN;
import RalviNex.LibraryAPI.StoreLib.MR_SPARE;
import RalviNex.LibraryAPI.StoreLib.freeInfo_SL_ARRAY_INFO_T;
import RalviNex.LibraryAPI.StoreLib.pd_MR_ARRAY;
import RalviNex.LibraryAPI.StoreLib.spareType_MR_SPARE;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASAdapter.SASAdapter;
import RalviNex.RalviNex_2;
import RalviNex.SASLogical.SASArray;
import RalviNex.SASLogical.SASLogicalDrive;
import RalviNex.SASPhysical.SASPhysicalDrive;

import Services.KernelConstants;

import java.util.ArrayList;
import java.util.Stack;

/**
 * 
 * This class implements the methods used by simple configuration.
 */

public class SimpleConfigEngine extends SimpleConfigConstants{

	AdapterHelper							  m_objAdapterHelper			   = null;
	SimpleConfigParams 						  m_objSimpleConfigParams		   = null;
	MR_CONFIG_DATA							  m_objMRConfigData				   = new MR_CONFIG_DATA ();
	private Stack<Short>					  m_freeArrayReferences 		   = null;
	private Stack<Byte>						  m_stLDTargetID				   = null;
	private int								  m_iAdapterType;
	private boolean							  m_isOldArray					   = false;
	private CapacityHelper					  m_capacityHelper				   = null;
	MR_LD_PROPERTIES						  m_objLDPropertiesForArray		   = new MR_LD_PROPERTIES ();
	MR_LD_PARAMETERS						  m_objLDParametersForArray		   = new MR_LD_PARAMETERS ();
	MR_MFC_DEFAULTS 						  m_objMFCDefaults 				   = null;
	private byte[]							  m_ldTargetId;
	char									  m_cStripeSize;
	
	/**
	 * this constructor is used to create new VD using simple config.
	 */
	public SimpleConfigEngine(AdapterHelper objAdapterHelper){
		m_objAdapterHelper = objAdapterHelper;
		init();
	}
	
	
	/**
	 * this constructor is used to create new VD using existing array assigned to a free node by simple config.
	 * 
	 * @param objAdapterHelper
	 * @param objCapacityHelper
	 */
	public SimpleConfigEngine(AdapterHelper objAdapterHelper, CapacityHelper objCapacityHelper){
		m_objAdapterHelper =  objAdapterHelper;
		m_isOldArray = true;
		m_capacityHelper = objCapacityHelper;
		init();
		setLDPropsAndParamsForArray(m_capacityHelper);
	}

	
	/**
	 * This method calls adapter class to create virtual drives using the mrConfigData object.
	 * @return status message for the caller.
	 * @throws VKOperationFailedException
	 */
	public String fireConfigCommand () throws VKOperationFailedException{
		String sError = "The Virtual drives were successfully created.";
		m_objMRConfigData = createMRConfigData ();
		try {
			if (!m_isOldArray) {
				spinUpPowerSaveDrives ();
			}
			OperationDetails objOperationDetails = new OperationDetails (1,m_objMRConfigData);
			((SASAdapter)m_objAdapterHelper.getDeviceObject ()).fireConfigOperation(objOperationDetails);
		}catch (VKOperationFailedException e) {
			throw e; // the summary page shows the controller's refusal
		}catch (Exception e) {
			sError = "Exception while creating configuration";
			e.printStackTrace ();
		}
		return sError;
	}

	/**
	 * This method creates MR_CONFIG_DATA object for virtual drives creation.
	 * @return mrconfigdata object.
	 */
	public MR_CONFIG_DATA createMRConfigData (){
		//create arrays
		MR_ARRAY[] arrayMRArray = null;
		if (m_isOldArray) {
			arrayMRArray = new MR_ARRAY [1];
			MR_ARRAY mrArray = m_capacityHelper.getSLArrayInfo ().getarray ();
			arrayMRArray [0] = mrArray;
		}else{
			int iNumVDToBeCreated = m_objSimpleConfigParams.getNumVirtualDrives ();
			arrayMRArray = new MR_ARRAY [iNumVDToBeCreated];
			ArrayList<PhysicalDriveHelper> arrPDToCreateArray = m_objSimpleConfigParams.getPDListForDriveGroup ();
			int iSizeOfArray = arrPDToCreateArray.size ()/ iNumVDToBeCreated;
			int iStartIndex = 0;
			for (int iIndexForVDCreation=0; iIndexForVDCreation < iNumVDToBeCreated; iIndexForVDCreation++){
				arrayMRArray[iIndexForVDCreation] = createMRArray (new ArrayList<PhysicalDriveHelper>(arrPDToCreateArray.subList (iStartIndex, iStartIndex+iSizeOfArray)));
				iStartIndex = iStartIndex+iSizeOfArray;
			}
		}
		m_objMRConfigData.setarray (arrayMRArray);
		//create virtual drives
		MR_LD_CONFIG[] ldMRLDConfig = createMRLDConfigs (arrayMRArray);
		m_objMRConfigData.setld (ldMRLDConfig);
		
		if (m_objSimpleConfigParams != null) {
			PhysicalDriveHelper objPDHelper = m_objSimpleConfigParams.getHotSpare ();
			int iNumVirtualDrives = m_objSimpleConfigParams.getNumVirtualDrives ();
			if (objPDHelper != null) {
				MR_SPARE[] mrSpares = new MR_SPARE [1];
				mrSpares[0] = createMRSpare (arrayMRArray,objPDHelper);
				m_objMRConfigData.setspare (mrSpares);
			}
		}
		return m_objMRConfigData;
    }
	
	public AdapterHelper getAdapterHelper () {
		return m_objAdapterHelper;
	}
	
	public void setSimpleConfigParams (SimpleConfigParams objSimpleConfigParams){
		m_objSimpleConfigParams = objSimpleConfigParams;
	}
	
	public byte getRAIDLevelForExistingArray (){
		byte iRaidLevel = m_objLDParametersForArray.getPRL ();
		// PRL 17 is RAID 1 with more than two drives
		if (iRaidLevel == 17) {
			iRaidLevel = 1;
		}
		return iRaidLevel;
	}
	
	public String getAvailableCapacityForFreeNode (){
		return KernelConstants.getConvertedSize (m_capacityHelper.getFreeSpaceInBlocks (1));
	}

	public boolean isHotSpareAssignedForExistingArray (){
		boolean isdedicatedSpareAvailable = false;
		if ((m_capacityHelper.getDedicatedSpares () != null) && (m_capacityHelper.getDedicatedSpares ().length > 0)){
			isdedicatedSpareAvailable = true;
		}
		return isdedicatedSpareAvailable;
	}
	
	public String getDriveSecurityForExistingArray (){
		String strDriveSecurityForExistingArray = "No encryption";
		int iDriveSecurityTypeForExistingArray = m_objLDParametersForArray.getEncryptionType ();
		
		if (iDriveSecurityTypeForExistingArray == 1){
			strDriveSecurityForExistingArray  = "Full disk encryption (FDE)";
		}else if (iDriveSecurityTypeForExistingArray == 2){
			strDriveSecurityForExistingArray  = "Controller-based encryption";
		}
		return strDriveSecurityForExistingArray;
	}
	
	public int getNumPDsInExistingArray (){
		int iNumPDInExistingArray = m_capacityHelper.getSLArrayInfo ().getarray ().getnumDrives ();
		return iNumPDInExistingArray;	
	}
	private void init (){
		getFreeArrayReferences ();
		getFreeLDTargetIDs ();
		SASAdapter objSasAdapter = ((SASAdapter)m_objAdapterHelper.getDeviceObject ());
		m_iAdapterType = objSasAdapter.getAdapterType ();
		if (m_iAdapterType == 1){
			try {
				m_objMFCDefaults = objSasAdapter.getMFCDefaults ();
			} catch (Exception e) {
				e.printStackTrace ();
			}
		}
		if (m_iAdapterType == 1){
			m_cStripeSize = (char)m_objMFCDefaults.getstripeSize ();
		}else{
			m_cStripeSize = objSasAdapter.getInformation ().getstripeSizeOptions_MR_CTRL_INFO ().getmax ();
		}
	}
	
	/**
	 * This method creates an MR_ARRAY based on the PD list.
	 * @return MR_ARRAY object
	 */
	private MR_ARRAY createMRArray (ArrayList<PhysicalDriveHelper> arrPDs){
		//get the member size based on the first pd
		byte byMaxArms = (byte)m_objAdapterHelper.getAdapterInfo ().getmaxArms ();
		SASPhysicalDrive objTempPD = (SASPhysicalDrive)arrPDs.get (0).getDeviceObject ();
		long lArrayMemberSize = objTempPD.getInformation ().getcoercedSize ();
		pd_MR_ARRAY[] pd_MR_ARRAY_objs = new pd_MR_ARRAY [byMaxArms];
		//fill array references.
		short ssNumDrives = (short)arrPDs.size ();
		for (short ssIndex=0; ssIndex < ssNumDrives; ssIndex++) {
			pd_MR_ARRAY tempPDMRArray = createPD_MR_ARRAY (arrPDs.get (ssIndex));
			pd_MR_ARRAY_objs[ssIndex]  = tempPDMRArray;
		}
		if (ssNumDrives < byMaxArms) {
			for (short ssIndex=ssNumDrives; ssIndex < byMaxArms; ssIndex++) {
				pd_MR_ARRAY_objs[ssIndex]  = new pd_MR_ARRAY ();
			}
		}

		MR_ARRAY tempArray = new MR_ARRAY (m_freeArrayReferences.pop ().shortValue (), (char)ssNumDrives, pd_MR_ARRAY_objs, lArrayMemberSize);
		return tempArray;
	}
	
	/**
	 * This method creates a pd_MR_ARRAY entry for the given pd.
	 * @param freePDHelper
	 * @return pd_MR_ARRAY object
	 */
	private pd_MR_ARRAY createPD_MR_ARRAY (PhysicalDriveHelper freePDHelper){
		SASPhysicalDrive sasPD = (SASPhysicalDrive)freePDHelper.getDeviceObject ();
		pd_MR_ARRAY mr_ARRAY = new pd_MR_ARRAY (sasPD);
		mr_ARRAY.setfwState ((short)24);
		return mr_ARRAY;
	}

	/**
	 * This method creates a dedicated hot spare configuration for the given arrays.
	 * @param slArrays
	 * @param freePD
	 * @return MR_SPARE object
	 */
	private MR_SPARE createMRSpare (MR_ARRAY[] slArrays, PhysicalDriveHelper freePD){
		int iNumArrayRef = slArrays.length;
		iNumArrayRef = Math.min (iNumArrayRef, 16);
		short[] ssArrayRef = new short [iNumArrayRef];
		for (int iIndex=0; iIndex < iNumArrayRef; iIndex++){
			ssArrayRef [iIndex] = slArrays [iIndex].getarrayRef ();
		}
		SASPhysicalDrive objPD = (SASPhysicalDrive)freePD.getDeviceObject ();
		MR_PD_REF mrPDRef = new MR_PD_REF (objPD.getDeviceId (), objPD.getSeqNum ());
		MR_SPARE sl_SPARE_T = new MR_SPARE (mrPDRef);
		sl_SPARE_T.setarrayRef (ssArrayRef, (byte)iNumArrayRef);
		spareType_MR_SPARE mr_SPARE_TYPE = sl_SPARE_T.getspareType_MR_SPARE1 ();
		mr_SPARE_TYPE.setisDedicated ('\u0001');
		sl_SPARE_T.setspareType_MR_SPARE1 (mr_SPARE_TYPE);
		return sl_SPARE_T;
	}
	
	/**
	 * This method initializes MR_LD_CONFIG objects for the passed arrays
	 * @param slArrayInfo
	 * @return MR_LD_CONFIG objects
	 */
	private MR_LD_CONFIG[] createMRLDConfigs(MR_ARRAY[] slArrayInfo){
		int iNumConfigs = 1;
		long lNumBlocks = 0;
		long lStartBlock = 0;
		long lVDSize = 0;
		if (m_objSimpleConfigParams != null) {
			iNumConfigs = m_objSimpleConfigParams.getNumVirtualDrives ();
			char cNumDrives = slArrayInfo [0].getnumDrives ();
			long lCapacity = m_objSimpleConfigParams.getCapacity ();
			float fDistributionFactor = getSizeDistributionFactor (cNumDrives);
		    long lTotalSectors = 0;
		    char cRAIDLevel = getPRL ();
			if (cRAIDLevel != 1) {
				lTotalSectors = lCapacity * cNumDrives / (int)fDistributionFactor;
			}else{
				lTotalSectors = (long)(lCapacity * cNumDrives / fDistributionFactor);
			}
			
			long lBlocksPerRow = (long)Math.pow (2, m_cStripeSize - 1) * 2; // Converting from stripe size(MR_CONFIG) to stripe size in blocks
			long lBlocksPerStripe = lBlocksPerRow * cNumDrives; 
			lVDSize = (lTotalSectors/lBlocksPerStripe) * lBlocksPerStripe;

			if (cRAIDLevel != 1) {
				lNumBlocks = lVDSize/cNumDrives * ((int)fDistributionFactor)/(int)fDistributionFactor;
			}else{
				lNumBlocks =(long) ((long)(lVDSize/cNumDrives * fDistributionFactor)/fDistributionFactor);
			}
		}
		if (m_isOldArray) {
			iNumConfigs = 1;
			freeInfo_SL_ARRAY_INFO_T objFreeInfoForSlArrayInfo = m_capacityHelper.getFreeInfoSLArrInfo ();
			lStartBlock = objFreeInfoForSlArrayInfo.getstartBlock ();
			lNumBlocks = objFreeInfoForSlArrayInfo.getnumBlocks ();
		}
		MR_LD_CONFIG[] mrLDConfig = new MR_LD_CONFIG[iNumConfigs];
		m_ldTargetId = new byte [iNumConfigs];
		for (byte bIndex=0; bIndex < iNumConfigs; bIndex++) {
			mrLDConfig[bIndex] = new MR_LD_CONFIG ();
			if (!(m_iAdapterType == 2 || m_iAdapterType == 3)){
				mrLDConfig[bIndex].setproperties (getLDProperties ());
			}
			mrLDConfig[bIndex].setparams (getLDParameters ());
			MR_SPAN[] mrSpan = mrLDConfig[bIndex].getspan ();
			mrSpan [0].setarrayRef (slArrayInfo [bIndex].getarrayRef ());
			mrSpan [0].setstartBlock (lStartBlock);
			mrSpan [0].setnumBlocks (lNumBlocks);
			byte bCurTargetId = getLDTargetId ();
			m_ldTargetId[bIndex] = bCurTargetId;
			mrLDConfig[bIndex].getproperties ().getldRef ().settargetId ((char)bCurTargetId);
		}
		return mrLDConfig;
	}

	/**
	 * This method initialises free array references.
	 */
	private void getFreeArrayReferences () {
		m_freeArrayReferences = new Stack<Short>();
		ArrayHelper [] objArrayHelpers = m_objAdapterHelper.getArrays ();
		byte byMaxArrays = (byte)m_objAdapterHelper.getAdapterInfo ().getmaxArrays ();
		if ((objArrayHelpers != null) && (objArrayHelpers.length > 0)) {
			for (byte byIndex = (byte)(byMaxArrays-1); byIndex >= 0; byIndex--) {
				boolean isUsed = false;
				for (short ssIndexInner=0; ssIndexInner < objArrayHelpers.length; ssIndexInner++) {
					SASArray objSasArray = (SASArray)objArrayHelpers[ssIndexInner].getDeviceObject ();
					if (objSasArray.getArrayRef() == byIndex) {
						isUsed = true;
						break;
					}
				}
				if (!isUsed) {
					m_freeArrayReferences.push(new Short ((short)byIndex));
				}
			}
		}else{
			for (byte byIndex = (byte)(byMaxArrays-1); byIndex >= 0; byIndex--) {
				m_freeArrayReferences.push (new Short ((short)byIndex));
			}
		}
	}

	/**
	 * This method initialises free LD target ids.
	 */
	private void getFreeLDTargetIDs () {
		m_stLDTargetID = new Stack<Byte>();
		LogicalDriveHelper [] objLDHelpers = m_objAdapterHelper.getLogicalDrives ();
		LogicalDriveHelper objVDHelper = null;
		boolean isUsed = false;
		byte[] targetIds = null;
		try {
			SASAdapter objSasAdapter = ((SASAdapter)m_objAdapterHelper.getDeviceObject ());
			targetIds = objSasAdapter.getUsedLds ().getTargetId ();
			
		} catch (Exception e) {
			targetIds = null;
		}
		if ((objLDHelpers != null) && (objLDHelpers.length > 0)){
			for (byte byIndex = (byte)(m_objAdapterHelper.MAX_LOGICAL_DRIVES-1); byIndex >= 0; byIndex--){
				if (targetIds == null) {
					//check among adapter helper array
					for (short ssIndexInner=0; ssIndexInner < objLDHelpers.length; ssIndexInner++) {
						objVDHelper = objLDHelpers[ssIndexInner];
						SASLogicalDrive objSasLD = (SASLogicalDrive)objVDHelper.getDeviceObject ();
						if (objSasLD.getID () == byIndex){
							isUsed = true;
							break;
						}
					}
				}else{
					//check among given array
					for (int ssIndexInner=0; ssIndexInner < targetIds.length; ssIndexInner++) {
						if (targetIds [ssIndexInner] == byIndex){
							isUsed = true;
							break;
						}
					}
				}
				if (!isUsed) {
					m_stLDTargetID.push (new Byte ((byte)byIndex));
				}
				isUsed = false;
			}
		}else{
			for (byte byIndex = (byte)(m_objAdapterHelper.MAX_LOGICAL_DRIVES-1); byIndex >= 0; byIndex--){
				if (targetIds != null) {
					//check among given array
					for (int ssIndexInner=0; ssIndexInner < targetIds.length; ssIndexInner++) {
						if (targetIds [ssIndexInner] == byIndex){
							isUsed = true;
							break;
						}
					}
				}
				if (!isUsed) {
					m_stLDTargetID.push (new Byte ((byte)byIndex));
				}
				isUsed = false;
			}
		}
	}
	
	/**
	 * This method returns free Target id.
	 * @return
	 */
	private byte getLDTargetId () {
		return m_stLDTargetID.pop ().byteValue ();
	}
	
	/**
	 * This method return MR_LD_PROPERTIES structure for creating configuration.
	 * @return
	 */
	private MR_LD_PROPERTIES getLDProperties () {
		if (m_isOldArray) {
			return m_objLDPropertiesForArray;
		}
		SASAdapter objSASAdapter = (SASAdapter)m_objAdapterHelper.getDeviceObject ();
		MR_LD_PROPERTIES mrLDProperties = new MR_LD_PROPERTIES ();
		boolean isBBUAvailable = false;
		try {
			objSASAdapter.getBBUObject ();
			isBBUAvailable = true;
		}catch(Exception e){
			//we can ignore this exception
		}
		boolean isCacheAvail = ((SASAdapter)m_objAdapterHelper.getDeviceObject ()).getInformation ().gethwPresent_MR_CTRL_INFO ().getmemory () != 0;
		int iReadAheadPolicy = 0;
		if ((m_iAdapterType == 1) && (isCacheAvail)) {
			int iReadAhead = m_objMFCDefaults.getreadAhead ();
			switch (iReadAhead) {
			case 0:
				iReadAheadPolicy = 0;
				break;
			case 1:
				iReadAheadPolicy = 4;
				break;
			case 2:
				iReadAheadPolicy = 12;
				break;
			}
		}
		int iWriteCachePolicy = 0;
		if ((m_iAdapterType == 1) && (isCacheAvail)) {
			if (RalviNex_2.getOemType () == 2561) {
				if (getPRL () == 0){
					iWriteCachePolicy = 1;
				}else if (m_objMFCDefaults.getwriteBack () == 0) {
					iWriteCachePolicy = 0;
				}else if (m_objMFCDefaults.getcacheWhenBBUBad () == 1){
	                iWriteCachePolicy = 17;
	            }else{
	                iWriteCachePolicy = 1;
	            }
			}
			
			else if (m_objMFCDefaults.getwriteBack () == 0) {
				iWriteCachePolicy = 0;
			}else if (m_objMFCDefaults.getcacheWhenBBUBad () == 1){
                iWriteCachePolicy = 17;
            }else{
                iWriteCachePolicy = 1;
            }
		}
		int iAccessPolicy = 0;
		int iDiskCachePolicy;
		int iIoCachePolicy = 0;
		if ((m_iAdapterType == 1) && (isCacheAvail) && (m_objMFCDefaults.getcachedIo () == 1)){
			iIoCachePolicy = 96;
		}
		if ((m_iAdapterType != 2) && (m_iAdapterType != 3)) {
			if (VivaldiStartupDialog.OEM_TYPE == 2561) {
				iDiskCachePolicy = 0;
			}else{
				iDiskCachePolicy = 2;
			}
		}else{
			iDiskCachePolicy = 0;
		}
		int driveCachePol = (iReadAheadPolicy | iWriteCachePolicy | iIoCachePolicy);
		mrLDProperties.setdefaultCachePolicy ((char)( byte)driveCachePol);
		
		mrLDProperties.setaccessPolicy ((char)iAccessPolicy);
		mrLDProperties.setdiskCachePolicy ((char)iDiskCachePolicy);
		mrLDProperties.setdefaultPSPolicy ((byte)0);
		return mrLDProperties;
    }
	
	
	/**
	 * This method return MR_LD_PARAMETERS structure for creating virtual drive.
	 * @return  MR_LD_PARAMETERS
	 */
	private MR_LD_PARAMETERS getLDParameters () {
		if (m_isOldArray) {
			return m_objLDParametersForArray;
		}
		MR_LD_PARAMETERS mrLDParameters = new MR_LD_PARAMETERS ();
		//get PRL value
		char cPRL = getPRL ();
		mrLDParameters.setPRL (cPRL);
		mrLDParameters.setRLQ (getRLQ ());
		mrLDParameters.setSRL ('\0');
		mrLDParameters.setstripeSize (m_cStripeSize);
		char cNumDrives = (char)(m_objSimpleConfigParams.getPDListForDriveGroup ().size ()/ m_objSimpleConfigParams.getNumVirtualDrives ());
		mrLDParameters.setnumDrives (cNumDrives);
		//until span creation is implemented.
		mrLDParameters.setspanDepth ('\u0001');
		mrLDParameters.setstate ('\u0003');
		mrLDParameters.setinitState ('\u0001');
		mrLDParameters.setEncryptionType (m_objSimpleConfigParams.getDriveSecurityMethod ());
		if (m_objSimpleConfigParams.isDataProtectionSelected()){
			mrLDParameters.setPIType ((byte)8);
		}
		return mrLDParameters;
	}

	/**
	 * this method returns size distribution factor based on the raid level.
	 * for example: raid 0 - this value is equal to the number of drives in array.
	 * 			    raid 1 - this value is equal to number of arms per leg, i.e. numdrives/2
	 * 			    raid 5 - numdrives - 1
	 * @param iNumDrives
	 * @return
	 */
	private float getSizeDistributionFactor (int iNumDrives){
		float fFactor = 0;
		int iRAIDLevel = m_objSimpleConfigParams.getRAIDLevel ();
		switch (iRAIDLevel){
		case 0:
			fFactor = (byte)iNumDrives;
			break;
		case 1:
		case 2:
		case 7:
		case 8:
			fFactor = (iNumDrives/(float)2);
			break;
		case 3:
		case 4:
			fFactor = (byte)(iNumDrives - 1);
			break;
		case 5:
		case 6:	
			fFactor = (byte)(iNumDrives - 2);
			break;
		}
		return fFactor;
	}
	
	/**
	 * This method return values for "prl" field of "MR_LD_PARAMETERS"
	 * @return
	 */
	private char getPRL () {
		int iPRL = 0;
		int iRAIDLevel = m_objSimpleConfigParams.getRAIDLevel ();
		switch (iRAIDLevel) {
		case 0:
			iPRL = 0;
			break;
		case 1:
		case 2:
		case 7:
		case 8:
			iPRL = 1;
			int iNumArms = m_objSimpleConfigParams.getPDListForDriveGroup ().size ()/ m_objSimpleConfigParams.getNumVirtualDrives ();
			if (m_iAdapterType != 2) {
				if (iNumArms != 2) {
					// RAID 1 with more than two drives
					iPRL = 17;
				}
			}
			break;
		case 3:
		case 4:
			iPRL = 5;
			break;
		case 5:
		case 6:	
			iPRL = 6;
			break;
		}
		return (char)iPRL;
	}
	
	/**
	 * This method returns value for "rlq" field of "MR_LD_PARAMETERS".
	 * @return
	 */
	private char getRLQ () {
		int iRLQ = 0;
		int iRAIDLevel = m_objSimpleConfigParams.getRAIDLevel ();
		switch (iRAIDLevel){
		case 0:
		case 1:
		case 2:
		case 7:
		case 8:
			iRLQ = 0;
			break;
		default:
			iRLQ = 3;
		}
		return (char)iRLQ;
	}
	
	/**
	 * This method spins up the selected drives that are in power save mode
	 */
	private void spinUpPowerSaveDrives (){
		if (m_objAdapterHelper.getAdapterInfo ().getpdOperations_MR_CTRL_INFO ().isPowerStateForConfig ()) {
			ArrayList<SASPhysicalDrive> arrPDs = getPDsInPowerSaveMode ();
			if (arrPDs.size () > 0) {
				new DrivesSpinUpProgressDialog ((SASAdapter)m_objAdapterHelper.getDeviceObject (), arrPDs);
			}
		}
	}

	private ArrayList<SASPhysicalDrive> getPDsInPowerSaveMode (){
		ArrayList<PhysicalDriveHelper> arrPds = m_objSimpleConfigParams.getPDListForDriveGroup ();
		ArrayList<SASPhysicalDrive> arrToBeSpinnedUpPD = new ArrayList<SASPhysicalDrive>();
		for (int iIndex=0; iIndex < arrPds.size (); iIndex++) {
			SASPhysicalDrive objSasPD = (SASPhysicalDrive)(arrPds.get (iIndex)).getDeviceObject ();
			if ((objSasPD.getInformation ().getPowerState () == 1) || (objSasPD.getInformation ().getdisabledForRemoval () == '\u0001')){
				arrToBeSpinnedUpPD.add (objSasPD);
			}
		}
		PhysicalDriveHelper objHotSpare = m_objSimpleConfigParams.getHotSpare ();
		if (objHotSpare != null) {
			SASPhysicalDrive objSasPD = (SASPhysicalDrive)objHotSpare.getDeviceObject ();
			if ((objSasPD.getInformation ().getPowerState () == 1) || (objSasPD.getInformation ().getdisabledForRemoval () == '\u0001')){
				arrToBeSpinnedUpPD.add (objSasPD);
			}
		}
		return arrToBeSpinnedUpPD;
	}
	
	private void setLDPropsAndParamsForArray (CapacityHelper objCapacityHelper){
		SASAdapter objSasAdapter = (SASAdapter)m_objAdapterHelper.getDeviceObject ();
		try {
			ArrayList<SASLogicalDrive> arrLDs = (ArrayList<SASLogicalDrive>)objSasAdapter.getSASObjectsArrayList ((short)8192);
			for (SASLogicalDrive objLogicalDrive: arrLDs) {
				MR_LD_CONFIG mrLdConfig = objLogicalDrive.getInformation ().getldConfig ();
				MR_SPAN[] mrSpans = mrLdConfig.getspan ();
				MR_LD_PARAMETERS objLDParams = mrLdConfig.getparams ();
				short ssArrayRef = objCapacityHelper.getArrayRef ();
				char byNumSpan = objLDParams.getspanDepth ();
				for (int iIndex=0; iIndex < byNumSpan; iIndex++) {
					if (ssArrayRef == mrSpans[iIndex].getarrayRef ()){
						m_objLDPropertiesForArray = new MR_LD_PROPERTIES (mrLdConfig.getproperties ().getByteArray (), 0);
						byte[] bName = new byte [16];
						m_objLDPropertiesForArray.setname (bName);
						m_objLDParametersForArray = mrLdConfig.getparams ();
						return;
					}
				}
			}
		} catch (Exception e) {
			
			e.printStackTrace ();
		}
	}
	
	/**
	 * Associates the created virtual drives that allow SSD caching.
	 */
	public void enableSSDCaching (){
		MR_LD_ALLOWED_OPS_LIST lDAllowedOpsList = ((SASAdapter)m_objAdapterHelper.getDeviceObject ()).getLDAllowedOpsList ();
		if (lDAllowedOpsList == null) {
			return;
		}
		int[] arrLDAllowedOps = lDAllowedOpsList.getMrLDAllowedOps ();
		int iLDTargetId = -1;
		ArrayList<Byte> arrSSDLDs = new ArrayList<Byte>();
		byte bit = 14; //bit no. of SCC Flag
		for (int iIndex=0; iIndex < m_ldTargetId.length; iIndex++){
			iLDTargetId = m_ldTargetId[iIndex];
			if (KernelConstants.getBitValue (arrLDAllowedOps[iLDTargetId], bit) != 0){
				arrSSDLDs.add ((byte)iLDTargetId);
			}
		}
		
		int iNumSSDLds = arrSSDLDs.size ();
		if (iNumSSDLds > 0){
			byte[] bArray = new byte [iNumSSDLds];
			for (int iIndex=0; iIndex < iNumSSDLds; iIndex++){
				bArray[iIndex] = (Byte)arrSSDLDs.get (iIndex);    	
			}
			((SASAdapter)m_objAdapterHelper.getDeviceObject ()).setAssociatedLdIds (bArray);
		}
	}
}
