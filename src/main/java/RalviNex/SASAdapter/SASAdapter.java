package RalviNex.SASAdapter;

import Framework.Network.VivaldiFrameworkProtocolErrorException;
import Framework.debuglogger.Logger;

import RennoRel.VKInvalidOperationException;
import RennoRel.VKNotRespondingException;
import RennoRel.VKObjectNotPresentException;
import RennoRel.VKOperationFailedException;

import LorvoTec.NotifyObject;
import LorvoTec.SimpleStatusNotification;

import RalviNex.AENHandlerInterface;
import RalviNex.ISASObject;
import RalviNex.LibraryAPI.StoreLib.ADV_SYSTEM_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_ARRAY;
import RalviNex.LibraryAPI.StoreLib.MR_BIOS_DATA;
import RalviNex.LibraryAPI.StoreLib.MR_CC_SCHEDULE_PROPERTIES;
import RalviNex.LibraryAPI.StoreLib.MR_CONFIG_ALLOWED_OPS;
import RalviNex.LibraryAPI.StoreLib.MR_CONFIG_DATA;
import RalviNex.LibraryAPI.StoreLib.MR_CTRL_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_CTRL_LOCK_KEY_FROM_ESCROW;
import RalviNex.LibraryAPI.StoreLib.MR_CTRL_LOCK_KEY_PARAMS;
import RalviNex.LibraryAPI.StoreLib.MR_CTRL_LOCK_KEY_PASSPHRASE;
import RalviNex.LibraryAPI.StoreLib.MR_CTRL_PROP;
import RalviNex.LibraryAPI.StoreLib.MR_DRV_DRIVER_VERSION;
import RalviNex.LibraryAPI.StoreLib.MR_DRV_PCI_INFORMATION;
import RalviNex.LibraryAPI.StoreLib.MR_ENCL_LIST;
import RalviNex.LibraryAPI.StoreLib.MR_EVT_CLASS_LOCALE;
import RalviNex.LibraryAPI.StoreLib.MR_EVT_DETAIL;
import RalviNex.LibraryAPI.StoreLib.MR_EVT_LIST;
import RalviNex.LibraryAPI.StoreLib.MR_EVT_LOG_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_FOREIGN_CFG_GUIDS;
import RalviNex.LibraryAPI.StoreLib.MR_LD_ALLOWED_OPS_LIST;
import RalviNex.LibraryAPI.StoreLib.MR_LD_CONFIG;
import RalviNex.LibraryAPI.StoreLib.MR_LD_REF;
import RalviNex.LibraryAPI.StoreLib.MR_LD_SNAPSHOT_ALL_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_LD_SNAPSHOT_PIT_VIEW_PARAMS;
import RalviNex.LibraryAPI.StoreLib.MR_LD_TARGETID_LIST;
import RalviNex.LibraryAPI.StoreLib.MR_MFC_DEFAULTS;
import RalviNex.LibraryAPI.StoreLib.MR_MFC_MFG;
import RalviNex.LibraryAPI.StoreLib.MR_MFC_MFG_2;
import RalviNex.LibraryAPI.StoreLib.MR_PD_ADDRESS;
import RalviNex.LibraryAPI.StoreLib.MR_PD_DEVICEID_LIST;
import RalviNex.LibraryAPI.StoreLib.MR_PD_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_PF_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_PF_LIST;
import RalviNex.LibraryAPI.StoreLib.MR_PREMIUM_FEATURE_SET;
import RalviNex.LibraryAPI.StoreLib.MR_PR_PROPERTIES;
import RalviNex.LibraryAPI.StoreLib.MR_PR_STATUS;
import RalviNex.LibraryAPI.StoreLib.MR_SAS_CONNECTORS;
import RalviNex.LibraryAPI.StoreLib.MR_SAS_MUX_LIST;
import RalviNex.LibraryAPI.StoreLib.MR_SAS_PHY_CONNECTIONS;
import RalviNex.LibraryAPI.StoreLib.MR_SPARE;
import RalviNex.LibraryAPI.StoreLib.MR_TIME_STAMP;
import RalviNex.LibraryAPI.StoreLib.MR_TTY_DATA;
import RalviNex.LibraryAPI.StoreLib.SL_DCMD_INPUT_T;
import RalviNex.LibraryAPI.StoreLib.SL_DRIVE_DISTRIBUTION_EX_T;
import RalviNex.LibraryAPI.StoreLib.SL_DRIVE_DISTRIBUTION_T;
import RalviNex.LibraryAPI.StoreLib.SL_SCSI_PASSTHRU_T;
import RalviNex.LibraryAPI.StoreLib.SL_STP_PASSTHRU_T;
import RalviNex.LibraryAPI.StoreLib.SL_TOPOLOGY_HEAD_NODE_T;
import RalviNex.LibraryAPI.StoreLib.SimpleCommandPacket;
import RalviNex.LibraryAPI.StoreLib.pdState_args_MR_EVT_DETAIL;
import RalviNex.LibraryAPI.StoreLib.security_MR_PD_INFO;
import RalviNex.Operations.OperationDetails;
import RalviNex.RalviNex_2;
import RalviNex.SASLogical.SASArray;
import RalviNex.SASLogical.SASLogicalDrive;
import RalviNex.SASPhysical.SASCDROM;
import RalviNex.SASPhysical.SASEnclosure;
import RalviNex.SASPhysical.SASPhysicalDevice;
import RalviNex.SASPhysical.SASPhysicalDrive;
import RalviNex.SASPhysical.SASProcessor;
import RalviNex.SASPhysical.SASTape;
import RalviNex.SASServer;

import Services.NetworkDataPacket;
import Services.NetworkPacket;
import Services.NetworkToJavaConverter;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JOptionPane;

public class SASAdapter extends Observable implements ISASObject,
AENHandlerInterface, Observer {

	public static final short SAS_OBJECT_PHYSICAL_DEVICE = 0x1000;

	public static final short SAS_OBJECT_PHYSICAL_DISKS = 0x1000;

	public static final short SAS_OBJECT_PHYSICAL_ENCLOSURES= 0x100d;

	public static final short SAS_OBJECT_VIRTUAL_ENCLOSURES= 0x101f;

	public static final short SAS_OBJECT_PHYSICAL_CDROM= 0x1005;

	public static final short SAS_OBJECT_PHYSICAL_TAPE= 0x1001;

	public static final short SAS_OBJECT_PHYSICAL_PROCESSOR= 0x1003;

	public static final short SAS_OBJECT_PHYSICAL_ALL_DEVICES= 0x1100;

	public static final short SAS_OBJECT_LOGICAL_DEVICE = 0x2000;

	public static final short SAS_OBJECT_ARRAY = 0x4000;

	public static final byte ADAPTER_UNKNOWN = 0;

	public static final byte ADAPTER_SAS_MEGARAID = 1;

	public static final byte ADAPTER_SAS_IR = 2;

	public static final byte ADAPTER_SAS_IR2 = 3;

	public static final int LIBTYPE_SAS_MEGARAID = 0;

	public static final int LIBTYPE_SAS_IR = 0x1000000;

	public static final int LIBTYPE_SAS_IR2 = 0x2000000;

	public static final int LIBTYPE_MASK = 0xff000000;

	public static final byte SMART_MODE_6 = 0;

	public static final byte SMART_MODE_DISABLE = 1;

	public static final byte SMART_MODE_2 = 2;

	public static final byte SMART_MODE_DEFAULT = SMART_MODE_6;

	private MR_CTRL_INFO mrControllerInfo = null;

	private MR_CTRL_INFO dup_mrControllerInfo = null;

	private SL_TOPOLOGY_HEAD_NODE_T topologyHeadNode = null;

	private SL_TOPOLOGY_HEAD_NODE_T dup_topologyHeadNode = null;

	private MR_SAS_MUX_LIST muxSettings = null;

	private MR_SAS_CONNECTORS sasConnector = null;

	private MR_DRV_PCI_INFORMATION mrControllerPciInfo = null;
	
	private SASBatteryBackUp sasBBU = null;

	private String serialNo;

	private SASServer sasServer;

	private short ID;

	private int ctrlID;

	private int displayID;

	private byte adpType = ADAPTER_SAS_MEGARAID;

	private int libType = LIBTYPE_SAS_MEGARAID;

	private ArrayList uniqueAENIDList = new ArrayList();

	MR_EVT_LOG_INFO mrEvtLogInfo = null;

	private ArrayList pdObjectArrayList;

	private ArrayList ldObjectArrayList;

	private ArrayList arObjectArrayList;

	private ArrayList dup_pdObjectArrayList = new ArrayList();

	private ArrayList dup_ldObjectArrayList = new ArrayList();

	private ArrayList dup_arObjectArrayList = new ArrayList();

	private String receiverWWN;

	private int maxPortCount = 0;

	private MR_MFC_DEFAULTS mfcDef = null;
	
	private MR_PR_STATUS m_PR_Status = null;

	private MR_CC_SCHEDULE_PROPERTIES m_MR_CC_Sch_Prop = null;
	
	private MR_CONFIG_DATA mrConfigData = null;

	private int m_OldSequenceNum = 0;

	/**
	 ****************************************************************** 
	 * This is the constructor which is used to create new SASAdapter Object. <br>
	 * Constructor initializes the values of controller id, ID, <br>
	 * and refreshes the controller information.
	 * 
	 * @param sasServer
	 *            SASServer Object.
	 * 
	 * @throws VKNotRespondingException
	 *             Thrown when unable to communicate with SAS Server.
	 * 
	 ******************************************************************/
	public SASAdapter(int id, int ctrlID, SASServer sasServer,
			String receiverWWN) throws VKNotRespondingException,
			VKOperationFailedException {

		this.ID = (short) id;
		this.ctrlID = ctrlID;
		this.sasServer = sasServer;
		this.receiverWWN = receiverWWN;

		addObserver(sasServer);
		refresh();

	}

	/**
	 ****************************************************************** 
	 * This is the constructor which is used to create new SASAdapter Object. <br>
	 * Constructor initializes the values of controller id, ID, <br>
	 * and refreshes the controller information.
	 * 
	 * @param sasServer
	 *            SASServer Object.
	 * @param adpType
	 *            Adapter type (One of the value from ADAPTER_SAS_XXX)
	 * @throws VKNotRespondingException
	 *             Thrown when unable to communicate with SAS Server.
	 * 
	 ******************************************************************/
	public SASAdapter(int id, int ctrlID, SASServer sasServer,
			String receiverWWN, byte adpType, int displayID)
			throws VKNotRespondingException, VKOperationFailedException {
		this.adpType = adpType;
		setLibType(this.adpType);
		this.ID = (short) id;
		this.ctrlID = ctrlID;
		this.sasServer = sasServer;
		this.displayID = displayID;
		this.receiverWWN = receiverWWN;
		addObserver(sasServer);
		refresh();
	}

	/**
	 ****************************************************************** 
	 * This method checks whether the card is supporting the SetLinkSpeed
	 * operation or not. <br>
	 * 
	 * @returns true if card supports the SetLinkSpeed operation, false
	 *          otherwise.
	 * 
	 ******************************************************************/
	public boolean checkSetLinkSpeedSupport() {
		int res = 0;
                
		SL_DCMD_INPUT_T temp = new SL_DCMD_INPUT_T(new byte[32], 0);

		temp.setopCode(117768192);
		temp.setflags('\u0001');

		int mbox[] = new int[3];
		byte mbArray[] = new byte[2];

		mbArray[0] = (byte) 0x11;
		mbArray[1] = (byte) 0xff;

		mbox[0] = (int) (mbArray[0] + (mbArray[1] << 8));

		temp.setmbox(mbox);

		temp.setpData(new byte[256]);

		try {
			res = dcmdSetLinkOperation(temp.getByteArray());
		} catch (VKOperationFailedException vkofe) {
			res = 1;
		}

		boolean checkSetLink = false;

		if (res == 0) {// if success
			checkSetLink = true;
		} else {
			checkSetLink = false;
		}
		return checkSetLink;
	}

	public int dcmdSetLinkOperation(byte []data) throws VKOperationFailedException {
		
		if(isMRApiIncompatible())throw new VKOperationFailedException(1);
		
		int retVal = 1;

		try {
			OperationDetails outOp = new OperationDetails(3, null);

			NetworkDataPacket ndp = storeLibOperation(
					(byte) 6, data.length, data,
					outOp);

			retVal = NetworkToJavaConverter.byteArrayToInt(ndp
					.getDataBuffer(), 0);
			System.arraycopy(ndp.getDataBuffer(), 44, data, 0, data.length);
		} catch (Exception e) {
		}
		if (retVal != 0) {
			throw new VKOperationFailedException(retVal);
		}
		return retVal;

	}

	/**
	 ****************************************************************** 
	 * This method returns the NetworkDataPacket which contains SimpleCommandPacket <br>
	 * object which holds the byte array representation of SimpleCommandPacket. <br>
	 * 
	 * @return NetworkDataPacket Object.
	 * 
	 ******************************************************************/
	public static NetworkDataPacket getBufferforControllerList() {
		NetworkDataPacket ndp = null;
		SimpleCommandPacket scp = new SimpleCommandPacket(
				(byte) 0,
				(byte) 3, 0, 68);
		ndp = new NetworkDataPacket(scp.getByteArray());
		return ndp;
	}

	/**
	 * Returns a unique ID to the object.
	 * 
	 * @return short
	 */
	@Override
	public short getID() {
		return ID;
	}

	public int getDisplayID() {
		return displayID;
	}

	/**
	 * Returns a sequence number of the object.
	 * 
	 * @return short
	 */
	@Override
	public short getSeqNum() {
		return getInformation().getproperties().getseqNum();
	}

	/**
	 * The next method declared here in this interface is to add the semantics
	 * of traversing or following a connection from one object to the next object
	 * in the tree structure. The method must return an instance of the next
	 * object, connected to the current one. This method must not include any
	 * ordering information. This parent method takes no parameters.
	 * 
	 * @return RalviNex.ISASObject
	 */
	@Override
	public ISASObject next() {
		return null;
	}

	public int readLDCount() {
		return ldObjectArrayList.size();
	}

	/**
	 * The previous method declared here in this interface is to compliment the
	 * method that follows one connection between objects in a tree. The previous
	 * method, must return an instance of the previous object, as per an ordering
	 * that was initiated in the reverse order.
	 * 
	 * @return RalviNex.ISASObject
	 */
	@Override
	public ISASObject previous() {
		return null;
	}

	/**
	 * The parent method declared here in this interface is to return the parent
	 * of the current object.
	 * 
	 * @return RalviNex.ISASObject
	 */
	@Override
	public ISASObject parent() {
		return sasServer;
	}

	public byte getPortCount() {
		return getInformation().getdeviceInterface_MR_CTRL_INFO()
		.getportCount();
	}

	public byte getMaxPortCount() {
		return ((byte) Math.max((byte) maxPortCount, getInformation()
				.getdeviceInterface_MR_CTRL_INFO().getportCount()));
	}

	/**
	 ****************************************************************** 
	 * This method calls createPciInfo and createInformation and, when the MR API <br>
	 * is compatible, createPDList, readConfigInformation, createBBUInformation, <br>
	 * createTopologyInfo, createMuxSettings, createConnectorInfo and <br>
	 * StoreAENSequenceInfo methods.
	 * 
	 * @return boolean, true if the MR API is incompatible and the refresh
	 *         stopped after reading the controller information, otherwise false.
	 * 
	 * @throws VKNotRespondingException
	 *             Thrown when unable to communicate with SAS Server.
	 * @throws VKOperationFailedException
	 *             Thrown when unable to execute the command.
	 * 
	 ******************************************************************/
	@Override
	public boolean refresh() throws VKNotRespondingException,
	VKOperationFailedException {
		createPciInfo();
		createInformation();

		if (isMRApiIncompatible()) {
			return true;
		}

		createPDList();
		readConfigInformation();

		createBBUInformation();
		createTopologyInfo();
		createMuxSettings();
		createConnectorInfo();
		StoreAENSequenceInfo();
		return false;
	}

	public void ctrlDataRefresh() {
		// Call Only Controller information
		createInformation();
	}

	/**
	 * @return long
	 */
	@Override
	public long getSize() {
		return 0;
	}

	/**
	 * @return short
	 */
	@Override
	public short getState() {
		return 0;
	}

	/***************************************************************
	 * Tells whether the given operation is allowed on this adapter.
	 * 
	 * @param nOperationType
	 *            int - the operation code.
	 * 
	 * @return boolean
	 */
	@Override
	public boolean isOperationAllowed(int nOperationType)
	throws IllegalArgumentException {
		boolean bStatus = true;

		switch (nOperationType) {
		case 1:
		case 2:
		case 6:
		case 13:
		case 14:
		case 15:
		case 23:
			if (adpType == ADAPTER_SAS_IR || adpType == ADAPTER_SAS_IR2)
				bStatus = false;
			break;
		case 3:
			if (this.getInformation().gethwPresent_MR_CTRL_INFO().getflash() == 0) {
				bStatus = false;
				break;
			}
			if (((SASServer) parent()).getAccMode() == 1)
				bStatus = false;
			
			if(RalviNex_2.getOemType()==2561)
				bStatus = false;
			break;
		case 7:
			if (this.getInformation().gethwPresent_MR_CTRL_INFO().getalarm() == 0)
				bStatus = false;
			break;
		case 8:
		case 9:
			if (adpType == ADAPTER_SAS_IR || adpType == ADAPTER_SAS_IR2)
				bStatus = false;
			else {
				if (this.getInformation().gethwPresent_MR_CTRL_INFO()
						.getalarm() == 0)
					bStatus = false;
				else {
					if (((SASServer) parent()).getAccMode() == 1)
						bStatus = false;
					else if (this.getInformation().getproperties()
							.getalarmEnable() == 1)
						bStatus = (nOperationType == 9) ? true
								: false;
					else
						bStatus = (nOperationType == 9) ? false
								: true;
				}
			}
			break;

		case 10:
			boolean bOn = this.getInformation().gethwPresent_MR_CTRL_INFO()
			.getalarm() == 1
			&& this.getInformation().getproperties().getalarmEnable() == 1 ? true
					: false;
			if (bOn)
				bStatus = true;
			else
				bStatus = false;
			break;
		case 16:
			if (adpType == ADAPTER_SAS_IR || adpType == ADAPTER_SAS_IR2)
				bStatus = false;
			else
			{
				if (((SASServer) parent()).getAccMode() == 1){
					bStatus = false;
					break;
				}
				int nPatrolRate = this.getInformation().getadapterOperations_MR_CTRL_INFO().getpatrolRate();
				if (nPatrolRate == 0) {
					bStatus = false;
				}
			}
			break;

		case 17:
		case 18:
			if (adpType == ADAPTER_SAS_IR || adpType == ADAPTER_SAS_IR2)
				bStatus = false;
			else
			{
				if (((SASServer) parent()).getAccMode() == 1){
					bStatus = false;
					break;
				}
				int nPatrolRate = this.getInformation().getadapterOperations_MR_CTRL_INFO().getpatrolRate();

				if (nPatrolRate == 0) {
					bStatus = false;
					break;
				}
				try {
					MR_PR_STATUS prStatus = createPatrolReadStatus();

					if (prStatus != null) {
						int nPRStatus = prStatus.getstate();
						switch(nPRStatus)
						{
							case 1:
							case 2:
								if(nOperationType == 17)
									bStatus = false;
								break;
							case 0:
							case 255:
								if(nOperationType == 18)
									bStatus = false;
								break;
						}//end switch
					} else {
						bStatus = false;
					}
				} catch (Exception e) {
					bStatus = false;
				}
			}
			break;
		case 40:
			if(!this.getInformation().getpdOperations_MR_CTRL_INFO().isSupportPowerState())
				bStatus = false;
			break;
		case 16908800:
			try{
				int nAbortOnInconsistency = this.getInformation().getadapterOperations_MR_CTRL_INFO().getAbortCCOnError();
				if(nAbortOnInconsistency == 0)
					bStatus = false;
			}catch(Exception e)
			{
				bStatus = false;
			}
			break;
		case 18088704:
			if (adpType == ADAPTER_SAS_IR || adpType == ADAPTER_SAS_IR2) {
				bStatus = false;
			} else {
				MR_CC_SCHEDULE_PROPERTIES ccSchProp = this.getCCSchProperties();
				if(ccSchProp == null)// unreadable; opMode 0 (disabled) must stay re-enableable
					bStatus = false;
				else
					bStatus = true;
			}
			break;
		default:
			bStatus = true;
		}

		return bStatus;
	}
	/**
	 ****************************************************************** 
	 * Gets the Patrol Read Status <br>
	 * 
	 * @return State of the Patrol read.
	 ******************************************************************/
	private MR_PR_STATUS createPatrolReadStatus()
	{
		if(m_PR_Status != null)
			return m_PR_Status;
		
		try
		{
			m_PR_Status = getPatrolReadStatus();
		}
		catch(Exception vkofe)
		{}
		return m_PR_Status;
	}
	
	/**
	 ****************************************************************** 
	 * Gets the CC Scheduler information <br>
	 * 
	 * @return CC Scheduler Properties. <br>
	 ******************************************************************/
	public MR_CC_SCHEDULE_PROPERTIES getCCSchProperties()
	{
		createCCSchProperties();		
		return m_MR_CC_Sch_Prop;
	}
	/**
	 ****************************************************************** 
	 * Gets the CC Scheduler information if not created <br>
	 * 
	 ******************************************************************/
	private void createCCSchProperties()
	{
		if(m_MR_CC_Sch_Prop != null)
			return;
		try
		{
			m_MR_CC_Sch_Prop = getScheduleCCProperties();
		}
		catch(Exception vkofe){}
	}
	/**
	 * @param operation_type
	 *            int
	 * @return boolean
	 */

	public boolean isKernelOperationAllowed(int operation_type) {
		boolean returnValue = true;

		switch (operation_type) {
		default:
		}

		return returnValue;
	}

	/***************************************************************
	 * To Notify of any changes to the state of the object.
	 * 
	 * @param objChange
	 *            Object - any object attached to it.
	 */
	@Override
	public void notifyMethod(Object objChange) {

		if (!(objChange instanceof NotifyObject)) {
			return;
		} else if ((((NotifyObject) objChange).getNotifyCode() >> 20
				& RalviNex_2.getNotificationLevel()) == 0)
			return;
		setChanged();

		notifyObservers(objChange);
	}

	public int getCtrlID() {
		return ctrlID;
	}

	/**
	 * Returns an array of the objects of the given type.

	 ** @return ISASObject[]
	 */

	public ISASObject[] getSASObjectsList(short deviceType)
	throws VKObjectNotPresentException {
		if ((deviceType & SAS_OBJECT_PHYSICAL_DEVICE) != 0) {
			return getSASPDObjects(deviceType);
		} else if ((deviceType & SAS_OBJECT_LOGICAL_DEVICE) != 0) {
			int index = 0;
			SASLogicalDrive[] ldDevice = new SASLogicalDrive[dup_ldObjectArrayList
			                                                 .size()];
			ListIterator ldIterator = dup_ldObjectArrayList.listIterator();

			while (ldIterator.hasNext()) {
				ldDevice[index] = (SASLogicalDrive) ldIterator.next();
				index++;
			}
			return ldDevice;
		} else if ((deviceType & SAS_OBJECT_ARRAY) != 0) {
			int index = 0;
			SASArray[] arDevice = new SASArray[dup_arObjectArrayList.size()];
			ListIterator arIterator = arObjectArrayList.listIterator();

			while (arIterator.hasNext()) {
				arDevice[index] = (SASArray) arIterator.next();
				index++;
			}
			return arDevice;
		} else {
			throw new VKObjectNotPresentException(-1);
		}
	}

	// Returns PD of the type = pdType
	private ISASObject[] getSASPDObjectWithType(short pdType) {
		int index = 0;

		SASPhysicalDevice pdDevice = null;

		int pdCount = 0;

		ListIterator pdIterator = dup_pdObjectArrayList.listIterator();

		while (pdIterator.hasNext()) {
			pdDevice = (SASPhysicalDevice) pdIterator.next();
			if (pdDevice.getInformation().getscsiDevType() == pdType) {
				pdCount++;
			}
		}

		SASPhysicalDevice[] pdObjectArray = new SASPhysicalDevice[pdCount];
		pdIterator = dup_pdObjectArrayList.listIterator();
		while (pdIterator.hasNext()) {
			pdDevice = (SASPhysicalDevice) pdIterator.next();
			if (pdDevice.getInformation().getscsiDevType() == pdType) {
				pdObjectArray[index++] = pdDevice;
			}
		}
		return (ISASObject[]) pdObjectArray;
	}

	/**
	 * Method takes parameter of type specified for a physical device(s) and
	 * returns corresponding physical device object. Refer SAS constants for
	 * parameter.
	 * <p>
	 ** @param pdType
	 *            int Type of a physical device - one of the SAS constant values
	 * @return ISASObject - Array of SASPhysicalDevice Objects @ throws VkObject
	 * NotPresentException - if no object found for given parameter value.
	 */
	private ISASObject[] getSASPDObjects(short pdType)
	throws VKObjectNotPresentException {
		int index = 0;

		SASPhysicalDevice[] pdDevice = null;
		switch (pdType) {
		case SAS_OBJECT_PHYSICAL_TAPE:
			pdDevice = (SASPhysicalDevice[]) getSASPDObjectWithType((short) 1/* SCSI_DEVICE_TYPE_TAPE_DEVICE */);
			break;
		case SAS_OBJECT_PHYSICAL_DISKS:
			pdDevice = (SASPhysicalDevice[]) getSASPDObjectWithType((short) 0/* SCSI_DEVICE_TYPE_OTHER_DEVICE */);
			break;
		case SAS_OBJECT_PHYSICAL_PROCESSOR:
			pdDevice = (SASPhysicalDevice[]) getSASPDObjectWithType((short) 3/* SCSI_DEVICE_TYPE_PROCESSOR_DEVICE */);
			break;
		case SAS_OBJECT_PHYSICAL_CDROM:
			pdDevice = (SASPhysicalDevice[]) getSASPDObjectWithType((short) 5/* SCSI_DEVICE_TYPE_CDROM_DEVICE */);
			break;
		case SAS_OBJECT_PHYSICAL_ENCLOSURES:
			pdDevice = (SASPhysicalDevice[]) getSASPDObjectWithType((short) 13/* SCSI_DEVICE_TYPE_ENCLOSURE_DEVICE */);
			break;
		case SAS_OBJECT_PHYSICAL_ALL_DEVICES:
			pdDevice = new SASPhysicalDevice[dup_pdObjectArrayList.size()];
			Iterator it = dup_pdObjectArrayList.iterator();
			while (it.hasNext()) {
				pdDevice[index++] = (SASPhysicalDevice) it.next();
			}
			break;
		default:
			throw new VKObjectNotPresentException(-1);
		}

		return (ISASObject[]) pdDevice;

	}

	/**
	 * Sends the command packet to the server of this adapter.
	 * 
	 * @param insNetworkDataPacket
	 *            NetworkDataPacket object respresenting the the command packet
	 *            to be processsed
	 * @return returns the comamnd status after the command returns it process.
	 */
	@Override
	public int processCommand(NetworkDataPacket insNetworkDataPacket)
	throws IOException, VKInvalidOperationException,
	VivaldiFrameworkProtocolErrorException {

		
		return ((SASServer) parent()).processCommand(getReceiverWWN(),
				insNetworkDataPacket);

	}

	public String getReceiverWWN() {
		return receiverWWN;
	}

	private void StoreAENSequenceInfo() {
		SimpleCommandPacket simpleCommandPacket = new SimpleCommandPacket(
				(byte) 7,
				(byte) 0,
				getCtrlID(), 
				20);

		NetworkDataPacket networkDataPacket = new NetworkDataPacket(
				simpleCommandPacket.getByteArray());

		try {
			((SASServer) parent()).processCommand(getReceiverWWN(),
					networkDataPacket);

			int cmdResponseStatus;
			byte[] tempArray = networkDataPacket.getDataBuffer();

			cmdResponseStatus = NetworkToJavaConverter
			.byteArrayToInt(tempArray);

			if (cmdResponseStatus != 0) {
				System.out.println("Failed to get Sequence Info, Status="
						+ Integer.toHexString(cmdResponseStatus));
			} else {
					mrEvtLogInfo = new MR_EVT_LOG_INFO(tempArray, 44);
			}
		}
		catch (Exception e) {
			System.out
			.println("AEN registration failed (Sequence Info Exception)");
			e.printStackTrace();
			mrEvtLogInfo = null;
		}

	}

	private void registerWithEventClass(int seqNum, short classNum,
			byte locale) {
		byte[] buffer = new byte[316];

		// Function code: AEN registration
		buffer[4] = 0;
		buffer[5] = 1;

		// Controller ID
		NetworkToJavaConverter.intToByteArray(getCtrlID(), buffer, 8);

		NetworkToJavaConverter.intToByteArray(112, buffer, 20);

		NetworkToJavaConverter.intToByteArray(72, buffer, 32);

		int aenReg = 116;
		// Registration type: event class
		NetworkToJavaConverter.intToByteArray(1, buffer, aenReg);

		// ctrl id
		NetworkToJavaConverter.intToByteArray(getCtrlID(), buffer,
				aenReg + 4);

		// class and locale
		NetworkToJavaConverter.unsignedShortTobyteArray(classNum, buffer,
				aenReg + 8);
		buffer[aenReg + 11] = locale;

		// Seq Num
		NetworkToJavaConverter.intToByteArray(seqNum, buffer, aenReg + 12);

		NetworkDataPacket ndp = new NetworkDataPacket(buffer);

		try {
			((SASServer) parent()).processCommand(getReceiverWWN(), ndp);
		} catch (Exception e) {
			e.printStackTrace();
		}

		byte[] retBuf = ndp.getDataBuffer();
		int retVal = NetworkToJavaConverter.byteArrayToInt(retBuf, 0);
		int aenRegCount = NetworkToJavaConverter.byteArrayToInt(retBuf,
				44);
		int aenRegNum = NetworkToJavaConverter.byteArrayToInt(retBuf,112);
		System.out.println("********************************* ");
		System.out
		.println("Number of Controller registered for AEN= "
				+ aenRegCount);

		uniqueAENIDList.add(new Integer(aenRegNum));
	}

	private void unRegisterAEN() {
		byte[] buffer = new byte[48];
		ListIterator li = uniqueAENIDList.listIterator();
		while (li.hasNext()) {

			// Function code: AEN unregistration
			buffer[4] = 0;
			buffer[5] = 2;

			// Controller ID
			NetworkToJavaConverter.intToByteArray(getCtrlID(), buffer, 8);

			NetworkToJavaConverter.intToByteArray(4, buffer, 32);

			// AEN registration ID
			NetworkToJavaConverter.intToByteArray(((Integer) li.next())
					.intValue(), buffer, 20);

			NetworkDataPacket ndp = new NetworkDataPacket(buffer);

			try {
				((SASServer) parent()).processCommand(getReceiverWWN(),
						ndp);
			} catch (Exception e) {
				e.printStackTrace();
			}

			buffer = ndp.getDataBuffer();

			int retVal = NetworkToJavaConverter.byteArrayToInt(buffer, 0);
			if (retVal == 0) {
				((SASServer) parent()).unRegisterForAEN(this);
			}
		}

	}

	@Override
	public synchronized boolean handleAEN(Object objNetworkPacket) {

		byte buffer[] = ((NetworkPacket) objNetworkPacket).getDatabuffer();
		boolean bProcessed = true;

		int locationOffset = 0;

		// callback status
		int callbackStatus = NetworkToJavaConverter.byteArrayToShort(
				buffer, locationOffset);

		if (callbackStatus != 0)
			System.out.println("AEN CallBack Error = " + callbackStatus);

		locationOffset += 2;
		locationOffset += 2; // Padding

		// Ctrl AEN Locale
		int aenLocale = NetworkToJavaConverter.byteArrayToInt(buffer,
				locationOffset);

		if ((aenLocale & LIBTYPE_MASK) != getLibType()) {
			// Filter the aenLocale on the basis of LIBTYPE
			return false;
		}

		locationOffset += 4;

		// AEN registration ID
		if (false == isAENIDExists(NetworkToJavaConverter
				.byteArrayToInt(buffer, locationOffset)))
			return false;

		locationOffset += 4;

		// mrEvtDetail
		MR_EVT_DETAIL mrEvtDetail = new MR_EVT_DETAIL(buffer, locationOffset);

		processAllAEN(mrEvtDetail);

		return bProcessed;
	}

	private synchronized void createInformation() {

		SimpleCommandPacket simpleCommandPacket = new SimpleCommandPacket(
				(byte) 1,
				(byte) 0,
				getCtrlID(), 
				2048);

		NetworkDataPacket networkDataPacket = new NetworkDataPacket(
				simpleCommandPacket.getByteArray());

		try {

			((SASServer) parent()).processCommand(getReceiverWWN(),
					networkDataPacket);

			int cmdResponseStatus;
			byte[] tempArray;
			tempArray = networkDataPacket.getDataBuffer();
			cmdResponseStatus = NetworkToJavaConverter
			.byteArrayToInt(tempArray);
			tempArray = networkDataPacket.getDataBuffer();

			byte[] temp = new byte[2048];
			System.arraycopy(tempArray, 44, temp, 0, temp.length);

			mrControllerInfo = new MR_CTRL_INFO(temp, 0);
			dup_mrControllerInfo = mrControllerInfo;
			NotifyObject notifyObj = new NotifyObject(
					2101251,
					new SimpleStatusNotification(
							this,
							8193,
							dup_mrControllerInfo));
			notifyMethod(notifyObj);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}



	private void createPciInfo()
	{
		SimpleCommandPacket simpleCommandPacket = new SimpleCommandPacket(
				(byte) 1,
				(byte) 11,
				getCtrlID(), 
				112);

		NetworkDataPacket networkDataPacket = new NetworkDataPacket(
				simpleCommandPacket.getByteArray());

		try {

			((SASServer) parent()).processCommand(getReceiverWWN(),
					networkDataPacket);

			int cmdResponseStatus;
			byte[] tempArray;
			tempArray = networkDataPacket.getDataBuffer();
			cmdResponseStatus = NetworkToJavaConverter
			.byteArrayToInt(tempArray);
			tempArray = networkDataPacket.getDataBuffer();

			byte[] temp = new byte[112];
			System.arraycopy(tempArray, 44, temp, 0, temp.length);

			mrControllerPciInfo = new MR_DRV_PCI_INFORMATION(temp, 0);
		} catch (Exception e) {
			mrControllerPciInfo = null;
			e.printStackTrace();
		}

	}

	private void createMuxSettings() {
		try {
			SL_DCMD_INPUT_T scsiPassthruCommand = new SL_DCMD_INPUT_T(
					new byte[32], 0);

			scsiPassthruCommand.setdataTransferLength(72);
			scsiPassthruCommand
			.setopCode(117571840);
			scsiPassthruCommand
			.setflags('\u0002');
			scsiPassthruCommand.setpData(new byte[5]);

			byte[] temp = dcmdPassthruOperation(scsiPassthruCommand.getByteArray());
			muxSettings = new MR_SAS_MUX_LIST(temp, 32);
		} catch (Exception e) {
			muxSettings = null;
		}

	}

	private void createConnectorInfo() {
		try {
			SL_DCMD_INPUT_T scsiPassthruCommand = new SL_DCMD_INPUT_T(
					new byte[32], 0);

			scsiPassthruCommand
			.setopCode(117637120);
			scsiPassthruCommand
			.setflags('\u0002');
			scsiPassthruCommand.setpData(new byte[168]);
			byte[] temp = dcmdPassthruOperation(scsiPassthruCommand.getByteArray());
			sasConnector = new MR_SAS_CONNECTORS(temp, 32);
		} catch (Exception e) {
			sasConnector = null;
		}

	}

	// ////////////////////////////////////////////////
	// FLASH CONTROLLER
	private int fireDCMDFlashCtrlFirmware(byte[] imageData, byte[] flashType) {

		int iOpenStatus = 1;
		int iDownloadStatus = 1;
		int iActualStatus = 1;
		int iCloseStatus = 1;

		int nImageSize = imageData.length;// get the firmware image length

		iOpenStatus = openFlash(nImageSize);

		if (iOpenStatus != 0) {
			return iOpenStatus;
		}

		iDownloadStatus = downloadFlashImage(nImageSize, imageData);

		if (iDownloadStatus != 0) {
			iCloseStatus = closeFlash();
			if (iCloseStatus != 0) {
				return iCloseStatus;
			}
			return iDownloadStatus;
		}

		iActualStatus = actualFlash();
		if (iActualStatus != 0) {
			iCloseStatus = closeFlash();
			if (iCloseStatus != 0) {
				return iCloseStatus;
			}
			return iActualStatus;
		}

		return iActualStatus;

	}

	private int openFlash(int nImageLen) {
		int iStatus = 0;
		SL_DCMD_INPUT_T scsiPassthruCommand = new SL_DCMD_INPUT_T(new byte[32],
				0);
		try {
			scsiPassthruCommand.setopCode(17760512);
			scsiPassthruCommand
			.setflags('\0');
			int mbox[] = new int[3];
			mbox[0] = nImageLen;
			scsiPassthruCommand.setmbox(mbox);
			dcmdPassthruOperation(scsiPassthruCommand
					.getByteArray());
		} catch (VKOperationFailedException vkofe) {
			vkofe.printStackTrace();
			iStatus = vkofe.GetErrorCode();
		}
		return iStatus;
	}

	private int downloadFlashImage(int nImageSize, byte[] imageData) {
		int iStatus = 0;
		int HALF_MB_DATA = 32768;
		int i = 0;
		int nSendCount = 0;
		byte[] pSendBuf = null;
		int nOffset = 0;
		SL_DCMD_INPUT_T scsiPassthruCommand = new SL_DCMD_INPUT_T(new byte[32],
				0);

		scsiPassthruCommand.setopCode(17760768);
		scsiPassthruCommand
		.setflags('\u0001');

		nSendCount = (nImageSize + HALF_MB_DATA - 1) / HALF_MB_DATA;
		for (i = 0; i < nSendCount; i++) {
			int nChunk = Math.min(HALF_MB_DATA, nImageSize - nOffset);
			pSendBuf = new byte[nChunk];
			System.arraycopy(imageData, nOffset, pSendBuf, 0, nChunk);
			scsiPassthruCommand.setdataTransferLength(nChunk);
			scsiPassthruCommand.setpData(pSendBuf);
			int mbox[] = new int[3];
			mbox[0] = HALF_MB_DATA * i;
			scsiPassthruCommand.setmbox(mbox);
			try {
				dcmdPassthruOperation(scsiPassthruCommand.getByteArray());
				nOffset += HALF_MB_DATA;
			} catch (VKOperationFailedException vkofe) {
				vkofe.printStackTrace();
				iStatus = vkofe.GetErrorCode();
				return iStatus;
			}
		}
		return iStatus;
	}

	private int closeFlash() {
		int iStatus = 0;
		SL_DCMD_INPUT_T scsiPassthruCommand = new SL_DCMD_INPUT_T(new byte[32],
				0);
		try {
			scsiPassthruCommand.setopCode(17761280);
			scsiPassthruCommand
			.setflags('\0');
			dcmdPassthruOperation(scsiPassthruCommand
					.getByteArray());
		} catch (VKOperationFailedException vkofe) {
			vkofe.printStackTrace();
			iStatus = vkofe.GetErrorCode();
		}
		return iStatus;
	}

	private int actualFlash() {
		int iStatus = 0;
		SL_DCMD_INPUT_T scsiPassthruCommand = new SL_DCMD_INPUT_T(new byte[32],
				0);
		try {
			scsiPassthruCommand.setopCode(17761024);
			scsiPassthruCommand
			.setflags('\0');
			dcmdPassthruOperation(scsiPassthruCommand
					.getByteArray());
		} catch (VKOperationFailedException vkofe) {
			vkofe.printStackTrace();
			iStatus = vkofe.GetErrorCode();
		}
		return iStatus;
	}

	/**
	 * Method GetMuxSettings() is to get the MUX settings.
	 * 
	 ** @return MR_SAS_MUX_LIST object.
	 **/
	public MR_SAS_MUX_LIST getMuxSettings() {
		return muxSettings;
	}

	/**
	 * Method getConnector() is to get the Connector details
	 * 
	 ** @return MR_SAS_CONNECTORS object.
	 **/
	public MR_SAS_CONNECTORS getConnector() {
		return sasConnector;
	}

	/***************************************************************
	 * to create the array list of physical device objects
	 */
	private void createPDList() {

		NetworkDataPacket networkDataPacket = null;
		SimpleCommandPacket simpleCommandPacket = new SimpleCommandPacket(
				(byte) 1,
				(byte) 4, 
				getCtrlID(),
				8 + (24 * 8));
		networkDataPacket = new NetworkDataPacket(simpleCommandPacket
				.getByteArray());

		try {

			((SASServer) parent()).processCommand(getReceiverWWN(),
					networkDataPacket);

			byte[] result = networkDataPacket.getDataBuffer();
			int pdCount = NetworkToJavaConverter.byteArrayToInt(result, 48);

			int maxPDs = (getInformation() != null) ? getInformation().getMaxPDs() : 0;
			if (pdCount < 0) {
				pdCount = 0;
			} else if (maxPDs > 0 && pdCount > maxPDs) {
				pdCount = maxPDs;
			}

			// Request again with room for all reported devices
			simpleCommandPacket = new SimpleCommandPacket(
					(byte) 1,
					(byte) 4, 
					getCtrlID(),
					8 + (24 * pdCount));

			networkDataPacket = new NetworkDataPacket(simpleCommandPacket
					.getByteArray());

			((SASServer) parent()).processCommand(getReceiverWWN(),
					networkDataPacket);

			MR_PD_ADDRESS mrPDAddress = null;

			SASPhysicalDrive sasPhysicalDrive = null;

			SASTape sasTape = null;

			SASCDROM sasCDROM = null;

			SASProcessor sasProcessor = null;

			SASEnclosure sasEnclosure = null;

			result = networkDataPacket.getDataBuffer();
			pdCount = boundedPDCount(pdCount, result);

			pdObjectArrayList = new ArrayList(pdCount);

			NotifyObject notifyObj = new NotifyObject(
					2101251,
					new SimpleStatusNotification(
							this,
							8194,
							new Integer(pdCount)));

			notifyMethod(notifyObj);

			Logger.getInstance().log("------->>>> Number of PD Found = " + pdCount, "KERNEL", "INFO");

			for (short i = 0; i < pdCount; i++) {
				mrPDAddress = new MR_PD_ADDRESS(result, 52 + (i * 24));

				try {

					switch (mrPDAddress.getscsiDevType()) {

					case 1:
						sasTape = new SASTape(i, mrPDAddress.getdeviceId(), this, mrPDAddress);
						pdObjectArrayList.add(sasTape);
						break;

					case 5:

						sasCDROM = new SASCDROM(i, mrPDAddress.getdeviceId(), this, mrPDAddress);

						pdObjectArrayList.add(sasCDROM);

						break;

					case 0:

						sasPhysicalDrive = new SASPhysicalDrive(i, mrPDAddress.getdeviceId(), this, mrPDAddress);

						pdObjectArrayList.add(sasPhysicalDrive);

						break;

					case 3:
						sasProcessor = new SASProcessor(i, mrPDAddress.getdeviceId(), this, mrPDAddress);

						pdObjectArrayList.add(sasProcessor);

						break;

					case 13:
					case 31:

						sasEnclosure = new SASEnclosure(i, mrPDAddress.getdeviceId(), this, mrPDAddress);

						pdObjectArrayList.add(sasEnclosure);

						break;
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}// For loop end here

		} catch (Exception e) {
			e.printStackTrace();
		}
		
		cloneArrayList(pdObjectArrayList, dup_pdObjectArrayList);
	}// createPDList() end here
	
	/***************************************************************
	 * to add the enclosure objects with the given device id
	 */
	private void createEnclosure(short deviceId) {
		NetworkDataPacket networkDataPacket = null;
		byte[] result = null;
		int pdCount = 0;
		MR_PD_ADDRESS mrPDAddress = null;
		SASEnclosure sasEnclosure = null;
		short jbod = getInformation().getMaxPDs();
		int size = 8 + (24 * jbod);
		
		SimpleCommandPacket simpleCommandPacket = new SimpleCommandPacket(
				(byte) 1,
				(byte) 4, 
				getCtrlID(),
				size);
		networkDataPacket = new NetworkDataPacket(simpleCommandPacket
				.getByteArray());

		try {

			((SASServer) parent()).processCommand(getReceiverWWN(),
					networkDataPacket);

			result = networkDataPacket.getDataBuffer();
			pdCount = NetworkToJavaConverter.byteArrayToInt(result, 48);
			pdCount = boundedPDCount(pdCount, result);

			NotifyObject notifyObj = new NotifyObject(
					2101251,
					new SimpleStatusNotification(
							this,
							8194,
							new Integer(pdCount)));

			notifyMethod(notifyObj);

			Logger.getInstance().log("------->>>> Number of PD Found = " + pdCount, "KERNEL", "INFO");

			for (short i = 0; i < pdCount; i++) {
				mrPDAddress = new MR_PD_ADDRESS(result, 52 + (i * 24));
				if (mrPDAddress.getdeviceId() != deviceId) {
					continue;
				}
				try {

					switch (mrPDAddress.getscsiDevType()) {
					case 31:
					case 13:

						sasEnclosure = new SASEnclosure(i, mrPDAddress.getdeviceId(), this, mrPDAddress);

						pdObjectArrayList.add(sasEnclosure);

						break;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}// For loop end here
		} catch (Exception e) {
			
		}
		cloneArrayList(pdObjectArrayList, dup_pdObjectArrayList);
	}// createEnclosure() end here

	/***************************************************************
	 * Limits the reported device count to the entries held by the
	 * PD list response.
	 */
	private static int boundedPDCount(int pdCount, byte[] response) {
		int available = (response.length - 52) / 24;
		return Math.max(0, Math.min(pdCount, Math.min(available, Short.MAX_VALUE)));
	}
	
	
	/********************************************************
	 * Method to create the Topology set up This is to provice topology
	 * representation
	 ******************************************************/
	private void createTopologyInfo() {
		OperationDetails outOp = new OperationDetails(6, null);

		try {
			fireOperation(outOp);
			topologyHeadNode = (SL_TOPOLOGY_HEAD_NODE_T) outOp.getParam();
			dup_topologyHeadNode = topologyHeadNode;

		} catch (Exception Ex) {
			System.out
			.println("Exception while creating topology structure");
			Ex.printStackTrace();
		}
	}

	public SL_TOPOLOGY_HEAD_NODE_T getTopologyHeadNode() {
		return dup_topologyHeadNode;
	}

	public MR_CTRL_INFO getInformation() {
		return dup_mrControllerInfo;
	}

	public MR_DRV_PCI_INFORMATION getPciInformation() {
		return mrControllerPciInfo;
	}

	/**
	 * Method readConfigInformation()
	 * 
	 ** @throws VkNotRespondingException,VkOperationFailedException.
	 */
	private void readConfigInformation()
	throws VKNotRespondingException, VKOperationFailedException {
		NetworkDataPacket ndp = getConfigInformation(0);
		byte[] data = ndp.getDataBuffer();

		mrConfigData = new MR_CONFIG_DATA(data, 44);
		arObjectArrayList = new ArrayList(mrConfigData.getarrayCount());
		MR_ARRAY[] marrArray = mrConfigData.getarray();

		short i = 0;
		for (i = 0; i < mrConfigData.getarrayCount(); i++) {
			arObjectArrayList.add(new SASArray(i, this, marrArray[i]));
		}

		cloneArrayList(arObjectArrayList, dup_arObjectArrayList);

		ldObjectArrayList = new ArrayList(mrConfigData.getlogDrvCount());
		MR_LD_CONFIG[] marrLogDrv = mrConfigData.getld();

		for (i = 0; i < mrConfigData.getlogDrvCount(); i++)
		{
			try {
				ldObjectArrayList.add(new SASLogicalDrive(
						(short) marrLogDrv[i].getproperties().getldRef()
						.gettargetId(), this));
			} catch (VKOperationFailedException e) {
				e.printStackTrace();
			}
		}

		cloneArrayList(ldObjectArrayList, dup_ldObjectArrayList);

		NotifyObject notifyObj = new NotifyObject(
				2101251,
				new SimpleStatusNotification(
						this,
						8195,
						new Integer(dup_ldObjectArrayList.size())));

		notifyMethod(notifyObj);
	}

	public MR_SPARE[] readSpareInfo() throws VKNotRespondingException,
	VKOperationFailedException {

		NetworkDataPacket ndp = getConfigInformation(0);
		byte[] data = ndp.getDataBuffer();

		MR_CONFIG_DATA configData = new MR_CONFIG_DATA(data, 44);
		return configData.getspare();
	}

	private NetworkDataPacket getConfigInformation(int nSize)
	throws VKOperationFailedException {
		return getConfigInformation(nSize, (byte) 0);
	}

	/**
	 ****************************************************************** 
	 * This method returns NetworkDataPacket object which contains the <br>
	 * MR_CONFIG_DATA object as SimpleCommandPacket. <br>
	 * 
	 * @param nOperationDetails
	 *            OperationDetails Object.
	 *            
	 * @throws VKOperationFailedException
	 *             Thrown when unable to ececute the command. <br>
	 *             
	 * @return NetworkDataPacket Object.
	 * ******************************************************************/
	private NetworkDataPacket getConfigInformation(OperationDetails nOperationDetails) throws VKOperationFailedException {

		if (nOperationDetails.getParam() == null) {
			return getConfigInformation(0, (byte) nOperationDetails
					.getOpcode());
		}

		byte bTemp[] = new byte[8];

		NetworkToJavaConverter.shortTobyteArray(((Short) nOperationDetails
				.getParam()).shortValue(), bTemp, 0);

		SimpleCommandPacket simpleCommandPacket = new SimpleCommandPacket(
				(byte) 4,
				(byte) nOperationDetails.getOpcode(),
				getCtrlID(), 
				bTemp,
				616);
		NetworkDataPacket networkDataPacket = new NetworkDataPacket(
				simpleCommandPacket.getByteArray());

		try {
			((SASServer) parent()).processCommand(getReceiverWWN(),
					networkDataPacket);

			byte[] tempArray;
			int actualSize;

			tempArray = networkDataPacket.getDataBuffer();

			int status = NetworkToJavaConverter.byteArrayToInt(tempArray);

			if (status != 0)
				throw new VKOperationFailedException(status);

			actualSize = NetworkToJavaConverter.byteArrayToInt(tempArray,
					44);

			if (actualSize > 616) {

				if (nOperationDetails.getOpcode() == 5) {
					simpleCommandPacket = new SimpleCommandPacket(
							(byte) 4,
							(byte) nOperationDetails.getOpcode(),
							getCtrlID(),
							bTemp,
							actualSize);
					networkDataPacket = new NetworkDataPacket(
							simpleCommandPacket.getByteArray());

					try {

						((SASServer) parent()).processCommand(
								getReceiverWWN(), networkDataPacket);

						tempArray = networkDataPacket.getDataBuffer();

						status = NetworkToJavaConverter
						.byteArrayToInt(tempArray);

						if (status != 0)
							throw new VKOperationFailedException(status);
					} catch (Exception e) {
						e.printStackTrace();
					}

				} else
					networkDataPacket = getConfigInformation(actualSize,
							(byte) nOperationDetails.getOpcode());
			} else {
				simpleCommandPacket = new SimpleCommandPacket(
						(byte) 4,
						(byte) nOperationDetails.getOpcode(),
						getCtrlID(),
						bTemp,
						actualSize);
				networkDataPacket = new NetworkDataPacket(
						simpleCommandPacket.getByteArray());

				try {

					((SASServer) parent()).processCommand(
							getReceiverWWN(), networkDataPacket);

					tempArray = networkDataPacket.getDataBuffer();

					status = NetworkToJavaConverter
					.byteArrayToInt(tempArray);

					if (status != 0)
						throw new VKOperationFailedException(status);
				} catch (Exception e) {

					e.printStackTrace();
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return networkDataPacket;
	}

	/**
	 ****************************************************************** 
	 * This method returns NetworkDataPacket object which contains the <br>
	 * MR_CONFIG_DATA object as SimpleCommandPacket. <br>
	 * 
	 * @param forDataSize
	 *            int
	 * @param opcode
	 *            byte
	 * @throws VKOperationFailedException
	 *             Thrown when unable to ececute the command. <br>
	 *             
	 * @return NetworkDataPacket Object.
	 * ******************************************************************/
	private NetworkDataPacket getConfigInformation(int forDataSize, byte opcode)
	throws VKOperationFailedException {
		int actualSize;
		SimpleCommandPacket simpleCommandPacket = new SimpleCommandPacket(
				(byte) 4,
				opcode,
				getCtrlID(), 
				(forDataSize == 0) ? 616
						: forDataSize);

		NetworkDataPacket networkDataPacket = new NetworkDataPacket(
				simpleCommandPacket.getByteArray());

		try {

			((SASServer) parent())
			.processCommand(getReceiverWWN(), networkDataPacket);

			byte[] tempArray = networkDataPacket.getDataBuffer();

			int status = NetworkToJavaConverter.byteArrayToInt(tempArray);

			if (status != 0)
				throw new VKOperationFailedException(status);

			actualSize = NetworkToJavaConverter.byteArrayToInt(tempArray,
					44);
			
			// Retry with the size reported by the server
			if (actualSize > Math.max(
					616,
					forDataSize)) {
				
				networkDataPacket = getConfigInformation(actualSize, opcode);
			}

		} catch (Exception e) {

		}

		return networkDataPacket;
	}

	/**
	 ****************************************************************** 
	 * This method sends a controller operation and returns the response. <br>
	 * 
	 * @param size
	 *            int
	 * @param buffer
	 *            byte[]
	 * @param nOperationDetails
	 *            OperationDetails Object.
	 *            
	 * @throws VKOperationFailedException
	 *             Thrown when unable to ececute the command. <br>
	 *             
	 * @return NetworkDataPacket Object.
	 * ******************************************************************/
	private NetworkDataPacket storeLibControllerOperation(int size,
			byte[] buffer, OperationDetails nOperationDetails)
	throws VKOperationFailedException, VKInvalidOperationException,
	VKNotRespondingException {
		return storeLibOperation((byte) 1,
				size, buffer, nOperationDetails);
	}

	/**
	 ****************************************************************** 
	 * This method sends a controller operation with an extra buffer <br>
	 * and returns the response. <br>
	 * 
	 * @param size
	 *            int
	 * @param buffer
	 *            byte[]
	 * @param logDriveBuffer
	 *            byte[]
	 * @param nOperationDetails
	 *            OperationDetails Object.
	 *            
	 * @throws VKOperationFailedException
	 *             Thrown when unable to ececute the command. <br>
	 *             
	 * @return NetworkDataPacket Object.
	 * ******************************************************************/
	private NetworkDataPacket storeLibControllerOperation(int size,
			byte[] buffer, byte[] logDriveBuffer,
			OperationDetails nOperationDetails)
	throws VKOperationFailedException, VKInvalidOperationException,
	VKNotRespondingException {
		return storeLibOperation((byte) 1,
				size, buffer, logDriveBuffer, nOperationDetails);
	}

	/**
	 ****************************************************************** 
	 * This method sends the given command to the server and returns <br>
	 * the NetworkDataPacket which contains the response. <br>
	 * 
	 * @param commadCode
	 *            The command code.
	 * @param size
	 *            int
	 * @param buffer
	 *            byte[]
	 *            
	 * @param nOperationDetails
	 *            OperationDetails Object. <br>
	 *            
	 * @throws VKOperationFailedException
	 *             Thrown when unable to ececute the command. <br>
	 *             
	 * @return NetworkDataPacket Object.
	 ******************************************************************/
	protected NetworkDataPacket storeLibOperation(byte commadCode, int size,
			byte[] buffer, OperationDetails nOperationDetails)
	throws VKOperationFailedException, VKInvalidOperationException,
	VKNotRespondingException {

		NetworkDataPacket networkDataPacket = null;

		byte tempData[] = new byte[8];
		NetworkToJavaConverter.unsignedShortTobyteArray(getSeqNum(), tempData,
				0);

		try {

			SimpleCommandPacket simpleCommandPacket = new SimpleCommandPacket(
					commadCode,
					(byte) nOperationDetails.getOpcode(),
					getCtrlID(),
					tempData,
					size, buffer);

			networkDataPacket = new NetworkDataPacket(simpleCommandPacket
					.getByteArray());

			((SASServer) parent()).processCommand(getReceiverWWN(),
					networkDataPacket);
		} catch (IOException e) {
			e.printStackTrace();
			int status = 1;
			NetworkToJavaConverter.intToByteArray(status, networkDataPacket
					.getDataBuffer());
		} catch (VivaldiFrameworkProtocolErrorException vivaFramePtcolErrExp) {
			int status = 1;
			NetworkToJavaConverter.intToByteArray(status, networkDataPacket
					.getDataBuffer());
			vivaFramePtcolErrExp.printStackTrace();
		}

		return networkDataPacket;
	}

	/**
	 ****************************************************************** 
	 * This method sends the given command with an extra buffer to the <br>
	 * server and returns the NetworkDataPacket which contains the response. <br>
	 * 
	 * @param commadCode
	 *            The command code.
	 * @param size
	 *            int
	 * @param buffer
	 *            byte[]
	 * @param extraBuffer
	 *            byte[]
	 * @param nOperationDetails
	 *            OperationDetails Object.
	 *            
	 * @throws VKOperationFailedException
	 *             Thrown when unable to ececute the command.
	 *             
	 * @return NetworkDataPacket Object.
	 ******************************************************************/
	protected NetworkDataPacket storeLibOperation(byte commadCode, int size,
			byte[] buffer, byte[] extraBuffer,
			OperationDetails nOperationDetails)
	throws VKOperationFailedException, VKInvalidOperationException,
	VKNotRespondingException {

		NetworkDataPacket networkDataPacket = null;

		byte tempData[] = new byte[8];
		NetworkToJavaConverter.unsignedShortTobyteArray(getSeqNum(), tempData,
				0);

		try {

			SimpleCommandPacket simpleCommandPacket = new SimpleCommandPacket(
					commadCode,
					(byte) nOperationDetails.getOpcode(),
					getCtrlID(),
					tempData,
					extraBuffer,
					size, buffer);

			networkDataPacket = new NetworkDataPacket(simpleCommandPacket
					.getByteArray());

			((SASServer) parent()).processCommand(getReceiverWWN(),
					networkDataPacket);
		} catch (IOException e) {
			e.printStackTrace();
			int status = 1;
			NetworkToJavaConverter.intToByteArray(status, networkDataPacket
					.getDataBuffer());
		} catch (VivaldiFrameworkProtocolErrorException vivaFramePtcolErrExp) {
			int status = 1;
			NetworkToJavaConverter.intToByteArray(status, networkDataPacket
					.getDataBuffer());
			vivaFramePtcolErrExp.printStackTrace();
		}

		return networkDataPacket;
	}

	/**
	 ****************************************************************** 
	 * This method sends the given command with an explicit sequence <br>
	 * number and returns the NetworkDataPacket which contains the response. <br>
	 * 
	 * @param commadCode
	 *            The command code.
	 * @param size
	 *            int
	 * @param controllerBuffer
	 *            byte[]
	 * @param seqNum
	 *            short
	 * @param nOperationDetails
	 *            OperationDetails Object.
	 *            
	 * @throws VKOperationFailedException
	 *             Thrown when unable to ececute the command.
	 *             
	 * @return NetworkDataPacket Object.
	 ******************************************************************/
	protected NetworkDataPacket storeLibOperation(byte commadCode, int size,
			byte[] controllerBuffer, short seqNum,
			OperationDetails nOperationDetails)
	throws VKOperationFailedException, VKInvalidOperationException,
	VKNotRespondingException {

		NetworkDataPacket networkDataPacket = null;

		byte tempData[] = new byte[8];
		NetworkToJavaConverter.unsignedShortTobyteArray(seqNum, tempData, 0);

		try {

			SimpleCommandPacket simpleCommandPacket = new SimpleCommandPacket(
					commadCode,
					(byte) nOperationDetails.getOpcode(),
					getCtrlID(),
					tempData,
					size, controllerBuffer);

			networkDataPacket = new NetworkDataPacket(simpleCommandPacket
					.getByteArray());

			((SASServer) parent()).processCommand(getReceiverWWN(),
					networkDataPacket);
		} catch (IOException e) {
			e.printStackTrace();
			int status = 1;
			NetworkToJavaConverter.intToByteArray(status, networkDataPacket
					.getDataBuffer());
		} catch (VivaldiFrameworkProtocolErrorException vivaFramePtcolErrExp) {
			int status = 1;
			NetworkToJavaConverter.intToByteArray(status, networkDataPacket
					.getDataBuffer());
			vivaFramePtcolErrExp.printStackTrace();
		}

		return networkDataPacket;
	}

	/**
	 ****************************************************************** 
	 * This method fires the operation and throws <br>
	 * VKOperationFailedException if status is not Success. <br>
	 * 
	 * @param outOperation
	 *            OperationDetails Object.
	 * @throws VKOperationFailedException
	 *             Thrown when unable to ececute the command or to fire the operation
	 *              if status is not Success. <br>             
	 * @throws VKInvalidOperationException
	 *             Thrown when trying to perform an invalid operation. <br>             
	 * @throws VKNotRespondingException
	 *             Thrown when unable to communicate with SAS Server. <br>             
	 * @return int value of status
	 ******************************************************************/
	@Override
	public int fireOperation(OperationDetails outOperation)
	throws VKOperationFailedException, VKInvalidOperationException,
	VKNotRespondingException {

		// When the MR API is incompatible only opcode 0 may be fired
		if(isMRApiIncompatible() && outOperation.getOpcode() != 0 ){
			throw new VKOperationFailedException(4113);
		}
		
		NetworkDataPacket networkDataPacket = null;

		int cmdResponseStatus = 1;

		byte[] data;

		switch (outOperation.getOpcode()) {

		case 1:
			networkDataPacket = storeLibControllerOperation(
					64, null,
					outOperation);

			data = networkDataPacket.getDataBuffer();

			cmdResponseStatus = NetworkToJavaConverter
			.byteArrayToInt(data);

			if (cmdResponseStatus != 1) {
				outOperation.setParameter(new MR_CTRL_PROP(data, 44));
			}
			break;

		case 2:

			cmdResponseStatus = NetworkToJavaConverter
			.byteArrayToInt(storeLibControllerOperation(
					64,
					((MR_CTRL_PROP) outOperation.getParam())
					.getByteArray(), outOperation)
					.getDataBuffer());

			if (outOperation.isBatchOperation()
					&& cmdResponseStatus == 0) {
				getInformation().getproperties().setseqNum(
						(short) ((getInformation().getproperties()
								.getseqNum()) + 1));
			}
			break;

		case 3:
		{
			byte[] FILE_DATA_TEMP = null;
			byte[] flashType = new byte[8];
			try {
				String strFileName = (String) outOperation.getParam();

				// The first character gives the flash type
				if (strFileName.charAt(0) == '1')
					flashType[0] = 1;
				else if (strFileName.charAt(0) == '3')
					flashType[0] = 3;
				else if (strFileName.charAt(0) == '2')
					flashType[0] = 2;
				else
					flashType[0] = 0;

				strFileName = strFileName.substring(1, strFileName.length());
				FileInputStream file = new FileInputStream(strFileName);
				DataInputStream imgstream = new DataInputStream(file);
				FILE_DATA_TEMP = new byte[(int) file.getChannel().size()];
				imgstream.readFully(FILE_DATA_TEMP);

			} catch (Exception e) {
				e.printStackTrace();
				throw new VKOperationFailedException(4096);
			}

			if (this.sasServer.isCIMOMServer()) {
				cmdResponseStatus = fireDCMDFlashCtrlFirmware(FILE_DATA_TEMP,
						flashType);
			} else {
				cmdResponseStatus = NetworkToJavaConverter
				.byteArrayToInt(storeLibControllerOperation(
						FILE_DATA_TEMP.length,
						FILE_DATA_TEMP, flashType,
						outOperation).getDataBuffer());
			}
		}
			break;

		case 5:

			networkDataPacket = storeLibControllerOperation(
					4616, null,
					outOperation);

			data = networkDataPacket.getDataBuffer();

			cmdResponseStatus = NetworkToJavaConverter.byteArrayToInt(data);

			if (cmdResponseStatus != 1) {
				outOperation.setParameter(new MR_ENCL_LIST(data, 44));
			}

			break;
		case 6:

			networkDataPacket = storeLibControllerOperation(
					16384,
					null, outOperation);

			data = networkDataPacket.getDataBuffer();

			cmdResponseStatus = NetworkToJavaConverter.byteArrayToInt(data);

			if (cmdResponseStatus != 1) {
				outOperation.setParameter(new SL_TOPOLOGY_HEAD_NODE_T(
						data, 44));
			}

			break;
		case 8:
		case 9:
		case 10:
		case 17:
			cmdResponseStatus = NetworkToJavaConverter
			.byteArrayToInt(storeLibControllerOperation(0, null,
					outOperation).getDataBuffer());
			break;

		case 12:
		case 21:
		{
			if (outOperation.getParam() != null) {
				networkDataPacket = storeLibControllerOperation(
						9220,
						null, (byte[]) outOperation.getParam(), outOperation);
			} else {
				networkDataPacket = storeLibControllerOperation(
						9220,
						null, outOperation);
			}

			data = networkDataPacket.getDataBuffer();

			cmdResponseStatus = NetworkToJavaConverter.byteArrayToInt(data);

			if (cmdResponseStatus != 1) {
				outOperation.setParameter(new SL_DRIVE_DISTRIBUTION_T(data, 44));
			}
		}
		break;

		case 14:
			networkDataPacket = storeLibControllerOperation(
					16, null,
					outOperation);
			data = networkDataPacket.getDataBuffer();
			cmdResponseStatus = NetworkToJavaConverter.byteArrayToInt(data);
			if (cmdResponseStatus != 1) {
				outOperation.setParameter(new MR_PR_STATUS(data, 44));
			}
			break;

		case 15:
			networkDataPacket = storeLibControllerOperation(
					208, null,
					outOperation);

			data = networkDataPacket.getDataBuffer();

			cmdResponseStatus = NetworkToJavaConverter.byteArrayToInt(data);

			if (cmdResponseStatus != 1) {
				outOperation.setParameter(new MR_PR_PROPERTIES(data, 44));
			}
			break;

		case 16:
			cmdResponseStatus = NetworkToJavaConverter
			.byteArrayToInt(storeLibControllerOperation(
					208,
					((MR_PR_PROPERTIES) outOperation.getParam())
					.getByteArray(), outOperation)
					.getDataBuffer());
			break;

		case 18:
			cmdResponseStatus = NetworkToJavaConverter
			.byteArrayToInt(storeLibControllerOperation(0, null,
					outOperation).getDataBuffer());
			if (cmdResponseStatus == 0x27) {
				cmdResponseStatus = 0;
			}
			break;

		case 19:
			networkDataPacket = storeLibControllerOperation(
					112, null,
					outOperation);

			data = networkDataPacket.getDataBuffer();

			cmdResponseStatus = NetworkToJavaConverter.byteArrayToInt(data);

			if (cmdResponseStatus != 1) {
				outOperation.setParameter(new MR_DRV_DRIVER_VERSION(data, 44));
			}
			break;

		case 23:
			outOperation.setOpcode(2);
			cmdResponseStatus = NetworkToJavaConverter
			.byteArrayToInt(storeLibControllerOperation(
					64,
					((MR_CTRL_PROP) outOperation.getParam())
					.getByteArray(), outOperation)
					.getDataBuffer());
			break;

		case 25:
		case 26:
		{
			if (outOperation.getParam() != null) {
				networkDataPacket = storeLibControllerOperation(
						70660,
						null, (byte[]) outOperation.getParam(), outOperation);
			} else {
				networkDataPacket = storeLibControllerOperation(
						70660,
						null, outOperation);
			}

			data = networkDataPacket.getDataBuffer();

			cmdResponseStatus = NetworkToJavaConverter.byteArrayToInt(data);

			if (cmdResponseStatus != 1) {
				outOperation.setParameter(new SL_DRIVE_DISTRIBUTION_EX_T(data, 44));
			}
		}
		break;

		case 40:

			outOperation.setOpcode(2);
			cmdResponseStatus = NetworkToJavaConverter
			.byteArrayToInt(storeLibControllerOperation(
					64,
					((MR_CTRL_PROP) outOperation.getParam())
					.getByteArray(), outOperation)
					.getDataBuffer());
			outOperation.setOpcode(40);
			break;

		case 42:
		{
			outOperation.setOpcode(2);
			MR_CTRL_PROP properties = mrControllerInfo.getproperties();
			properties.getOnOffProperties_MR_CTRL_PROP()
			.setSSDSmartErEnabled(1);
			outOperation.setParameter(properties);
			cmdResponseStatus = NetworkToJavaConverter
			.byteArrayToInt(storeLibControllerOperation(
					64,
					((MR_CTRL_PROP) outOperation.getParam())
					.getByteArray(), outOperation)
					.getDataBuffer());
		}
			break;

		case 43:
		{
			outOperation.setOpcode(2);
			MR_CTRL_PROP disableProperties = mrControllerInfo.getproperties();
			disableProperties.getOnOffProperties_MR_CTRL_PROP()
			.setSSDSmartErEnabled(0);
			outOperation.setParameter(disableProperties);
			cmdResponseStatus = NetworkToJavaConverter
			.byteArrayToInt(storeLibControllerOperation(
					64,
					((MR_CTRL_PROP) outOperation.getParam())
					.getByteArray(), outOperation)
					.getDataBuffer());
		}
			break;

		case 60:
			networkDataPacket = storeLibControllerOperation(
					320, null,
					outOperation);

			data = networkDataPacket.getDataBuffer();

			cmdResponseStatus = NetworkToJavaConverter.byteArrayToInt(data);

			if (cmdResponseStatus != 1) {
				outOperation.setParameter(new ADV_SYSTEM_INFO(data, 44));
			}
			break;

		case 33281:
			outOperation.setParameter(new Byte(getSMARTMode()));
			cmdResponseStatus = 0;
			break;

		case 33282:
			setSMARTMode((Byte) outOperation.getParam());
			cmdResponseStatus = 0;
			break;

		case 16908800:
			cmdResponseStatus = setCtrlProperties(outOperation);
			break;

		case 17695489:
		{
			System.out.println("Inside case MR_DCMD.MR_DCMD_CTRL_MFC_MFG_GET:");
			SL_DCMD_INPUT_T scsiPassthruCommand = new SL_DCMD_INPUT_T(
					new byte[32], 0);

			scsiPassthruCommand.setopCode(17695489);
			scsiPassthruCommand
			.setflags('\u0002');

			scsiPassthruCommand.setpData(new byte[32]);
			try {
				byte[] reply = dcmdPassthruOperation(scsiPassthruCommand
						.getByteArray());
				outOperation.setParameter(new MR_MFC_MFG(reply, 32));
			} catch (VKOperationFailedException pdmfge) {
				outOperation.setParameter(null);
			}
		}
		break;

		case 18088448:
			try {
				createCCSchProperties();
				outOperation.setParameter(m_MR_CC_Sch_Prop);
				cmdResponseStatus = 0;
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		case 18088704:
			try {
				setScheduleCCProperties(outOperation);
				m_MR_CC_Sch_Prop = null;
				cmdResponseStatus = 0;
			} catch (VKOperationFailedException vkofe) {
				cmdResponseStatus = vkofe.GetErrorCode();
				m_MR_CC_Sch_Prop = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		case 18155520: 
		{
			System.out.println("in MR_DCMD_CTRL_LOCK_KEY_FROM_ESCROW");
			SL_DCMD_INPUT_T scsiPassthruCommand = new SL_DCMD_INPUT_T(
					new byte[32], 0);

			scsiPassthruCommand.setopCode(18155520);
			scsiPassthruCommand
			.setflags('\u0001');
			MR_CTRL_LOCK_KEY_FROM_ESCROW newMrCtrlLockKeyFromEscrow = new MR_CTRL_LOCK_KEY_FROM_ESCROW();
			MR_CTRL_LOCK_KEY_PASSPHRASE newMrCtrlLockKeyPassPhrase = new MR_CTRL_LOCK_KEY_PASSPHRASE();
			newMrCtrlLockKeyPassPhrase.setPassPhrase(outOperation.getParam().toString().getBytes());
			newMrCtrlLockKeyFromEscrow.setLockKeyPassPhrase(newMrCtrlLockKeyPassPhrase);
			scsiPassthruCommand.setpData(newMrCtrlLockKeyFromEscrow.getByteArray());
			int mbox[] = new int[3];
			mbox[0] = 0;
			scsiPassthruCommand.setmbox(mbox);
			try {
				dcmdPassthruOperation(scsiPassthruCommand
						.getByteArray());
				cmdResponseStatus = 0;
			} catch (VKOperationFailedException vkofe) {
				vkofe.printStackTrace();
				System.out
				.println("Exception occured while firing operation.");
				throw vkofe;
			}
		}
		// falls through: the pinned cache list is read afterwards
		case 51183616:
			try {
				outOperation.setParameter(new Long(getPinnedCacheList()));
				cmdResponseStatus = 0;
			} catch (VKOperationFailedException vkofe) {
				cmdResponseStatus = vkofe.GetErrorCode();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		case 51183872:
			try {
				discardPinnedCache(outOperation);
				cmdResponseStatus = 0;
			} catch (VKOperationFailedException vkme) {
				cmdResponseStatus = vkme.GetErrorCode();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		default:
			break;
		}// SWitch End here.

		if (cmdResponseStatus != 0)
		{
			System.out.println("SASAdapter.fireOperation()->retval = " + cmdResponseStatus);
			throw new VKOperationFailedException(cmdResponseStatus);
		}
		return cmdResponseStatus;
	}

	/**
	 ****************************************************************** 
	 * This method sends a configuration operation and returns the response. <br>
	 * 
	 * @param size
	 *            int
	 * @param buffer
	 *            byte[]
	 * @param nOperationDetails
	 *            OperationDetails Object.
	 *            
	 * @throws VKOperationFailedException
	 *             Thrown when unable to execute the command. <br>
	 * @throws VKInvalidOperationException
	 *             Thrown when trying to perform an invalid operation. <br>
	 * @throws VKNotRespondingException
	 *             Thrown when unable to communicate with SAS Server. <br>
	 *             
	 * @return NetworkDataPacket Object.
	 ******************************************************************/
	private NetworkDataPacket storeLibConfigOperation(int size, byte[] buffer,
			OperationDetails nOperationDetails)
	throws VKOperationFailedException, VKInvalidOperationException,
	VKNotRespondingException {

		return storeLibOperation((byte) 4, size,
				buffer, nOperationDetails);
	}

	/**
	 ****************************************************************** 
	 * This method fires the configuration operation and throws <br>
	 * VKOperationFailedException if status is not Success. <br>
	 * 
	 * @param outOperation
	 *            OperationDetails Object.
	 *            
	 * @throws VKOperationFailedException
	 *             Thrown when unable to ececute the command or to fire the operation
	 *              if status is not Success. <br>
	 *             
	 * @throws VKInvalidOperationException
	 *             Thrown when trying to perform an invalid operation. <br>
	 * @throws VKNotRespondingException
	 *             Thrown when unable to communicate with SAS Server. <br>
	 *             
	 * @return int value of status
	 * ******************************************************************/
	public int fireConfigOperation(OperationDetails outOperation)
	throws VKOperationFailedException, VKInvalidOperationException,
	VKNotRespondingException {

		if(isMRApiIncompatible()){
			throw new VKOperationFailedException(4113);
		}
		
		NetworkDataPacket networkDataPacket = null;

		int cmdResponseStatus = 1;
		byte[] tempArray; 

		switch (outOperation.getOpcode()) {

		case 0:
			networkDataPacket = getConfigInformation(0, (byte) outOperation
					.getOpcode());

			tempArray = networkDataPacket.getDataBuffer();

			cmdResponseStatus = NetworkToJavaConverter
			.byteArrayToInt(tempArray);

			if (cmdResponseStatus != 1) {

				MR_CONFIG_DATA mrConfigData = new MR_CONFIG_DATA(
						tempArray, 44);
				outOperation.setParameter(mrConfigData);
			}

			break;

		case 1:

			networkDataPacket = storeLibConfigOperation(
					((MR_CONFIG_DATA) outOperation.getParam())
					.getByteArray().length,
					((MR_CONFIG_DATA) outOperation.getParam())
					.getByteArray(), outOperation);

			cmdResponseStatus = NetworkToJavaConverter
			.byteArrayToInt(networkDataPacket.getDataBuffer());
			break;

		case 2:
			networkDataPacket = storeLibConfigOperation(0, null,
					outOperation);

			cmdResponseStatus = NetworkToJavaConverter
			.byteArrayToInt(networkDataPacket.getDataBuffer());
			break;

		case 3:
			networkDataPacket = storeLibConfigOperation(
					196,
					new byte[196],
					outOperation);

			tempArray = networkDataPacket.getDataBuffer();

			cmdResponseStatus = NetworkToJavaConverter
			.byteArrayToInt(tempArray);

			if (cmdResponseStatus != 1) {
				outOperation.setParameter(new MR_FOREIGN_CFG_GUIDS(tempArray, 44));
			}

			break;

		case 4:
		case 5:
			networkDataPacket = getConfigInformation(outOperation);

			tempArray = networkDataPacket.getDataBuffer();

			cmdResponseStatus = NetworkToJavaConverter
			.byteArrayToInt(tempArray);

			if (cmdResponseStatus != 1) {

				MR_CONFIG_DATA mrConfigData = new MR_CONFIG_DATA(
						tempArray, 44);
				outOperation.setParameter(mrConfigData);
			}
			break;

		case 6: {
			ArrayList param = (ArrayList) outOperation.getParam();
			networkDataPacket = storeLibOperation(
					(byte) 4,
					((MR_CONFIG_DATA) param.get(0)).getByteArray().length,
					((MR_CONFIG_DATA) param.get(0)).getByteArray(),
					((Short) param.get(1)).shortValue(), outOperation);

			cmdResponseStatus = NetworkToJavaConverter
			.byteArrayToInt(networkDataPacket.getDataBuffer());
		}
		break;

		case 7: {
			networkDataPacket = storeLibOperation(
					(byte) 4, 0, null, ((Short) outOperation.getParam())
					.shortValue(), outOperation);

			cmdResponseStatus = NetworkToJavaConverter
			.byteArrayToInt(networkDataPacket.getDataBuffer());
		}
		break;

		case 9:
		{
			networkDataPacket = storeLibConfigOperation(
					4,
					null,
					outOperation);

			tempArray = networkDataPacket.getDataBuffer();

			cmdResponseStatus = NetworkToJavaConverter
			.byteArrayToInt(tempArray);

			if (cmdResponseStatus != 1) {
				outOperation.setParameter(new Integer(
						NetworkToJavaConverter.byteArrayToInt(tempArray, 44)));
			}
		}
		break;

		default:

		}

		if (cmdResponseStatus != 0)
		{
			System.out
			.println("SASAdapter.fireConfigOperation()->retval = "
					+ cmdResponseStatus);
			throw new VKOperationFailedException(cmdResponseStatus,
					(short) outOperation.getOpcode());
		}

		return cmdResponseStatus;
	}
	
	/**
	 ****************************************************************** 
	 * This method gets the CC Schedular properties <br>
	 * 
	 * @return MR_CC_Schedule_Properties. <br>
	 * @throws VKOperationFailedException
	 *             Thrown when unable to execute the command. <br>
	 * @throws VKInvalidOperationException
	 *             Thrown when trying to perform an invalid operation. <br>
	 * @throws VKNotRespondingException
	 *             Thrown when unable to communicate with SAS Server. <br>
	 *             
	 * ******************************************************************/
	public MR_CC_SCHEDULE_PROPERTIES getScheduleCCProperties() throws VKOperationFailedException,
	VKInvalidOperationException,
	VKNotRespondingException 
	{
		MR_CC_SCHEDULE_PROPERTIES ccPrperties = null;
		try 
		{
			SL_DCMD_INPUT_T scsiPassthruCommand = new SL_DCMD_INPUT_T(
					new byte[32], 0);

			scsiPassthruCommand
			.setdataTransferLength(72);
			scsiPassthruCommand
			.setopCode(18088448);
			scsiPassthruCommand
			.setflags('\u0002');
			scsiPassthruCommand
			.setpData(new byte[168]);

			byte[] temp = dcmdPassthruOperation(scsiPassthruCommand.getByteArray());
			ccPrperties = new MR_CC_SCHEDULE_PROPERTIES(temp, 32);
		}
		catch(VKOperationFailedException vkofe)
		{
			ccPrperties = null;
			throw vkofe;
		}catch (Exception e) {

			ccPrperties = null;
		}

		return ccPrperties;
	}	
	/** Reads the pinned cache list of the controller. **/
	public long getPinnedCacheList() throws VKOperationFailedException,
	VKInvalidOperationException, VKNotRespondingException {
		long cflushLDStruct = 0;
		try {
			SL_DCMD_INPUT_T scsiPassthruCommand = new SL_DCMD_INPUT_T(
					new byte[32], 0);

			scsiPassthruCommand
			.setdataTransferLength(72);
			scsiPassthruCommand
			.setopCode(51183616);
			scsiPassthruCommand
			.setflags('\u0002');
			scsiPassthruCommand
			.setpData(new byte[72]);

			byte[] temp = dcmdPassthruOperation(scsiPassthruCommand.getByteArray());
			cflushLDStruct = NetworkToJavaConverter.byteArrayToLong(temp, 32);
		}
			catch(VKOperationFailedException vkofe)
		{
			cflushLDStruct = 0;
			throw vkofe;
		} catch (Exception e) {
			cflushLDStruct = 0;
		}

		return cflushLDStruct;
	}


	/** Discards the pinned cache given by the operation parameter. **/
	public int discardPinnedCache(OperationDetails oOcurrenceDetails)
	throws VKOperationFailedException, VKInvalidOperationException,
	VKNotRespondingException {

		SL_DCMD_INPUT_T scsiPassthruCommand = new SL_DCMD_INPUT_T(
				new byte[32], 0);

		scsiPassthruCommand
		.setopCode(51183872);
		scsiPassthruCommand
		.setflags('\0');
		Integer cacheId = ((Integer) oOcurrenceDetails.getParam()).intValue();
		int mbox[] = new int[3];
		mbox[0] = cacheId.intValue();
		scsiPassthruCommand.setmbox(mbox);
		byte temp[] = dcmdPassthruOperation(scsiPassthruCommand
				.getByteArray());
		return NetworkToJavaConverter.byteArrayToInt(temp);

	}





	public MR_MFC_MFG getFRUProperties() throws VKOperationFailedException,
	VKInvalidOperationException, VKNotRespondingException {
		MR_MFC_MFG fruProperties = null;
		try {
			SL_DCMD_INPUT_T scsiPassthruCommand = new SL_DCMD_INPUT_T(
					new byte[32], 0);

			scsiPassthruCommand
			.setdataTransferLength(32);

			scsiPassthruCommand
			.setopCode(17695489);
			scsiPassthruCommand
			.setflags('\u0002');
			scsiPassthruCommand
			.setpData(new byte[32]);

			byte[] temp = dcmdPassthruOperation(scsiPassthruCommand
					.getByteArray());

			fruProperties = new MR_MFC_MFG(temp, 32);

		}catch(VKOperationFailedException vkofe)
		{
			fruProperties = null;
			throw vkofe;
		}catch (Exception e) {
			fruProperties = null;
		}

		return fruProperties;
	}
	
	public MR_MFC_MFG_2 getBatteryFRUProperties() throws VKOperationFailedException,
	VKInvalidOperationException, VKNotRespondingException {
		MR_MFC_MFG_2 batteryFruProperties = null;
		try {
			
			SL_DCMD_INPUT_T scsiPassthruCommand = new SL_DCMD_INPUT_T(new byte[32], 0);

			scsiPassthruCommand.setdataTransferLength(32);
			scsiPassthruCommand.setflags('\u0002');
			scsiPassthruCommand.setopCode(17695490);
			scsiPassthruCommand.setpData(new byte[32]);

			byte[] temp = dcmdPassthruOperation(scsiPassthruCommand.getByteArray());

			batteryFruProperties = new MR_MFC_MFG_2(temp, 32);
		}catch(VKOperationFailedException vkofe){
			vkofe.printStackTrace();
			throw vkofe;
		}catch (Exception e) {
			e.printStackTrace();
		}
		return batteryFruProperties;
	}

	public int setCtrlProperties(OperationDetails outOperation)
	throws VKOperationFailedException, VKInvalidOperationException,
	VKNotRespondingException {
		SL_DCMD_INPUT_T scsiPassthruCommand = new SL_DCMD_INPUT_T(
				new byte[32], 0);

		scsiPassthruCommand
		.setopCode(outOperation.getOpcode());
		scsiPassthruCommand
		.setflags('\u0001');
		scsiPassthruCommand
		.setpData(((MR_CTRL_PROP) outOperation.getParam())
				.getByteArray());
		dcmdPassthruOperation(scsiPassthruCommand
				.getByteArray());
		return 0;

	}

	public MR_CTRL_PROP getCtrlProperties(OperationDetails outOperation)
	throws VKOperationFailedException, VKInvalidOperationException,
	VKNotRespondingException {

		SL_DCMD_INPUT_T scsiPassthruCommand = new SL_DCMD_INPUT_T(
				new byte[32], 0);

		scsiPassthruCommand
		.setopCode(outOperation.getOpcode());
		scsiPassthruCommand
		.setflags('\u0002');
		scsiPassthruCommand.setpData(new byte[64]);
		byte temp[] = dcmdPassthruOperation(scsiPassthruCommand
				.getByteArray());

		return new MR_CTRL_PROP(temp, 32);
	}

	/** Sets the CC schedule properties given by the operation parameter. **/
	public int setScheduleCCProperties(OperationDetails outOperation)
	throws VKOperationFailedException, VKInvalidOperationException,
	VKNotRespondingException {
		int retVal = 0;
		SL_DCMD_INPUT_T scsiPassthruCommand = new SL_DCMD_INPUT_T(new byte[32],0);

		scsiPassthruCommand.setopCode(outOperation.getOpcode());
		scsiPassthruCommand.setflags('\u0001');
		scsiPassthruCommand.setpData(((MR_CC_SCHEDULE_PROPERTIES)outOperation.getParam()).getByteArray());
		byte temp[] = dcmdPassthruOperation(scsiPassthruCommand
				.getByteArray());
		retVal = NetworkToJavaConverter.byteArrayToInt(temp);
		return retVal;
	}

	public MR_PR_PROPERTIES getPatrolReadProperties()
	throws VKOperationFailedException, VKInvalidOperationException,
	VKNotRespondingException {
		MR_PR_PROPERTIES patrolReadProperties = null;
		OperationDetails oOcurrenceDetails = new OperationDetails(
				15, "", "", null);
		fireOperation(oOcurrenceDetails);
		patrolReadProperties = (MR_PR_PROPERTIES) oOcurrenceDetails
		.getParam();

		return patrolReadProperties;
	}

	/**
	 ****************************************************************** 
	 * Returns the patrol read status of this adapter. <br>
	 * 
	 * @return MR_PR_STATUS containing the status of the patrol read.
	 * @exception VkOperationFailedException
	 * @throws VKInvalidOperationException
	 * @throws VKNotRespondingException
	 ******************************************************************/
	public MR_PR_STATUS getPatrolReadStatus()
	throws VKOperationFailedException, VKInvalidOperationException,
	VKNotRespondingException {
		MR_PR_STATUS patrolReadProperties = null;
		OperationDetails oOcurrenceDetails = new OperationDetails(
				14, "", "", null);
		fireOperation(oOcurrenceDetails);
		patrolReadProperties = (MR_PR_STATUS) oOcurrenceDetails.getParam();

		return patrolReadProperties;
	}

	/****************************************************************** 
	 * This method creates the BBU information object.
	 * *****************************************************************/
	private void createBBUInformation() {
		if (this.getInformation().gethwPresent_MR_CTRL_INFO().getbbu() == 0) { // no BBU present
			sasBBU = null;
			return;
		}
		try {
			sasBBU = new SASBatteryBackUp(this);
			NotifyObject notifyObj = new NotifyObject(
					2101251,
					new SimpleStatusNotification(
							this,
							8196,
							null));
			notifyMethod(notifyObj);
		} catch (Exception e) {
			sasBBU = null;
		}

	}

	public SASBatteryBackUp getBBUObject() throws VKObjectNotPresentException {
		if (sasBBU == null)
			throw new VKObjectNotPresentException(8);
		return sasBBU;
	}

	/************************************************************************************************
	 * Builds a DCMD pass-through request buffer; the packet handed to
	 * processCommand is never set, so nothing is sent and 0 is returned.
	 ***********************************************************************************************/

	public int firePassThruCMD(int cmdBuffer) {

		if(isMRApiIncompatible()){
			return 1;
		}

		NetworkDataPacket ndp = null;

		byte[] byData = new byte[76 + cmdBuffer];

		byData[4] = 6;
		byData[5] = 3;

		NetworkToJavaConverter.intToByteArray(this.getCtrlID(), byData,
				8);

		NetworkToJavaConverter.intToByteArray(
				32,
				byData, 32);

		new NetworkDataPacket(byData);

		try {
			processCommand(ndp);
		} catch (Exception e) {
		}

		return 0;

	}


	public void cleanUPLogicalList() {

		if (ldObjectArrayList == null || ldObjectArrayList.size() == 0) {
			return;
		}

		Iterator ldIterator = ldObjectArrayList.iterator();
		while (ldIterator.hasNext()) {
			((SASLogicalDrive) ldIterator.next()).deleteObservers();
			ldIterator.remove();
		}

	}

	public void cleanUPArrayList() {

		if (arObjectArrayList == null || arObjectArrayList.size() == 0) {
			return;
		}

		Iterator arIterator = arObjectArrayList.iterator();
		while (arIterator.hasNext()) {
			((SASArray) arIterator.next()).deleteObservers();
			arIterator.remove();
		}

	}

	public void cleanUPPhysicalList() {

		if (pdObjectArrayList == null || pdObjectArrayList.size() == 0) {
			return;
		}

		Iterator pdIterator = pdObjectArrayList.iterator();
		while (pdIterator.hasNext()) {
			((SASPhysicalDevice) pdIterator.next()).deleteObservers();
			pdIterator.remove();
		}

	}

	public void cleanUpBBUInformation() {
		if(sasBBU != null)
			sasBBU.deleteObservers();
	}

	public void cleanUP(short objectType) {

		deleteObservers();
		unRegisterAEN();

		if ((objectType & SAS_OBJECT_PHYSICAL_DEVICE) != 0) {
			cleanUPPhysicalList();
		}
		if ((objectType & SAS_OBJECT_LOGICAL_DEVICE) != 0) {
			cleanUPLogicalList();
		}
		if ((objectType & SAS_OBJECT_ARRAY) != 0) {
			cleanUPArrayList();
		}

	}

	public boolean processAllAEN(MR_EVT_DETAIL mrEventDetail) {
		// Skip events that are not newer than the last stored sequence number
		if(mrEventDetail.getseqNum() <= m_OldSequenceNum){
			return true;
		}
		switch (mrEventDetail.getcode()) {
		case 4:
		case 166:
		case 167:
			processConfigAEN(mrEventDetail);
			return true;
		case 114:
		case 115:
			pdState_args_MR_EVT_DETAIL pdState = mrEventDetail.getargs_MR_EVT_DETAIL1().getpdState_args_MR_EVT_DETAIL1();
			if(pdState!=null){
				// PD state transitions that change the configuration
				if( (pdState.getprevState() == 0 && pdState.getnewState() == 24) || (pdState.getprevState() == 2 &&  pdState.getnewState() == 20) ||
						(pdState.getprevState() ==  0 && pdState.getnewState() == 64) ||
						(pdState.getprevState() ==  64 && pdState.getnewState() == 0)){
					processConfigAEN(mrEventDetail);
					return true;
				}
			}

			break;
		case 323:
		case 325:
			processLogicalDriveAEN(mrEventDetail);
			return true;
		}
		switch (mrEventDetail.getcl().getlocale()) {
		case -1:
		case 16:
		case 128:
			break;
		case 1:
			if (mrEventDetail.getcode() == 346
					|| mrEventDetail.getcode() == 347)
				processConfigAEN(mrEventDetail);
			else
				processLogicalDriveAEN(mrEventDetail);
			break;
		case 2:
		case 4:
			processPhysicalDriveAEN(mrEventDetail);
			break;
		case 8:
			processBBUAEN(mrEventDetail);
			break;
		case 32:
			processControllerAEN(mrEventDetail);
			break;
		case 64:
			processConfigAEN(mrEventDetail);
			break;
		default:
			if (mrEventDetail.getcode() == 139 || mrEventDetail.getcode() == 138) {
				processLogicalDriveAEN(mrEventDetail);
			}
			else if (mrEventDetail.getcode() == 132 || mrEventDetail.getcode() == 133
					|| mrEventDetail.getcode() == 135 || mrEventDetail.getcode() == 136) {
				processPhysicalDriveAEN(mrEventDetail);
			}
			break;

		} // switch(mrEventDetail.getcl().getlocale()) end here
		return true;
	}

	/**
	 ****************************************************************** 
	 * This method processes the AEN for configuration change. <br>
	 * 
	 * @param mrEventDetail
	 *            MR_EVT_DETAIL Object.
	 *            
	 * @return Returns true.
	 * ******************************************************************/
	public boolean processConfigAEN(MR_EVT_DETAIL mrEventDetail) {
		
		storeLatestSequenceNumber();
		switch (mrEventDetail.getcode()) {
		case 137:
			return true;
		}
		
		NotifyObject notifyObj = null;
		NotifyObject notifyObj1 = null;
		try {

			cleanUPPhysicalList();
			createPDList();
			cleanUPLogicalList();
			cleanUPArrayList();
			createInformation();
			readConfigInformation();

			notifyObj = new NotifyObject(
					1056769,
					mrEventDetail);

			if(mrEventDetail.getcode() == 112
					|| mrEventDetail.getcode() == 91 )
			{
				notifyObj1 = new NotifyObject(
						1056770,
						mrEventDetail);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (notifyObj != null)
			notifyMethod(notifyObj);
		if (notifyObj1 != null)
			notifyMethod(notifyObj1);
		return true;
	}

	/**
	 ****************************************************************** 
	 * This method processes the AEN for Logical Drive. <br>
	 * 
	 * @param mrEventDetail
	 *            MR_EVT_DETAIL Object.
	 *            
	 * @return Returns false if the event arguments were incomplete,
	 *              otherwise true.
	 * ******************************************************************/
	public boolean processLogicalDriveAEN(MR_EVT_DETAIL mrEventDetail) {
		NotifyObject notifyObj = null;
		switch (mrEventDetail.getcode()) {

		case 54:
		case 73:
		case 81:
		{
            processConfigAEN(mrEventDetail);            
		}
            break;
        case 74:
        case 75:
        {
			ListIterator ldIterator = dup_ldObjectArrayList.listIterator();
			while (ldIterator.hasNext()) {
				try {
					SASLogicalDrive ldDevice = (SASLogicalDrive) ldIterator
					.next();
					if (mrEventDetail.getargs_MR_EVT_DETAIL1().getld() != null
							&& ldDevice.getID() == mrEventDetail
							.getargs_MR_EVT_DETAIL1().getld()
							.gettargetId()) {
						ldDevice.handleAEN(mrEventDetail);
						cleanUPLogicalList();
						cleanUPArrayList();
						readConfigInformation();
						break;
					}

				} catch (Exception e) {
				}

			}

			notifyObj = new NotifyObject(
					1056772,
					mrEventDetail);
        }
            break;
		case 138:
		case 323:
		case 325:
		case 443:
		case 444:
			try {
				cleanUPLogicalList();
				cleanUPArrayList();
				readConfigInformation();
			} catch (Exception e) {
			}

			try {
				refresh();
			} catch (Exception e) {
				e.printStackTrace();
			}

			notifyObj = new NotifyObject(
					1056772,
					mrEventDetail);
			break;
		case 139:
			processConfigAEN(mrEventDetail);
			break;

		default:
			ListIterator ldIterator = dup_ldObjectArrayList.listIterator();
			while (ldIterator.hasNext()) {

				try {
					SASLogicalDrive ldDevice = (SASLogicalDrive) ldIterator
					.next();
					if (mrEventDetail.getargs_MR_EVT_DETAIL1().getld() != null) {
						if (ldDevice.getID() == mrEventDetail
							.getargs_MR_EVT_DETAIL1().getld().gettargetId()) {
							System.out.println("mrEventDetail.getargs_MR_EVT_DETAIL1().getld().gettargetId() " + mrEventDetail.getargs_MR_EVT_DETAIL1().getld().gettargetId());
							ldDevice.handleAEN(mrEventDetail);
							break;
						}
					} else if (mrEventDetail.getargs_MR_EVT_DETAIL1().getMR_EVT_ARGS_LD_PIT() != null){
						System.out.println("mrEventDetail.getargType " + (int) mrEventDetail.getargType());
						// LD point-in-time event arguments
						if(ldDevice.getID()== mrEventDetail.getargs_MR_EVT_DETAIL1()
								.getMR_EVT_ARGS_LD_PIT().getLd().gettargetId()){
							System.out.println("mrEventDetail.getargs_MR_EVT_DETAIL1().getMR_EVT_ARGS_LD_PIT().getLd().gettargetId() " + mrEventDetail.getargs_MR_EVT_DETAIL1().getMR_EVT_ARGS_LD_PIT().getLd().gettargetId());
							ldDevice.handleAEN(mrEventDetail);
							break;

						}

					} else if (mrEventDetail.getargs_MR_EVT_DETAIL1().getView_args_MR_EVT_DETAIL1() != null){
						System.out.println("mrEventDetail.getargType " + (int) mrEventDetail.getargType());
						// View event arguments
						if(ldDevice.getID()== mrEventDetail.getargs_MR_EVT_DETAIL1()
								.getView_args_MR_EVT_DETAIL1().getLd().gettargetId()){
							ldDevice.handleAEN(mrEventDetail);
							break;
						}
					} else if (mrEventDetail.getargs_MR_EVT_DETAIL1().getLD_ld_MR_EVT_DETAIL1() != null){
						System.out.println("mrEventDetail.getargType " + (int) mrEventDetail.getargType());
						// LD/LD event arguments
						if(ldDevice.getID()== mrEventDetail.getargs_MR_EVT_DETAIL1()
								.getLD_ld_MR_EVT_DETAIL1().getLd().gettargetId()){
							ldDevice.handleAEN(mrEventDetail);
							break;
						}
					} else if(mrEventDetail.getargs_MR_EVT_DETAIL1().getArgsBitmap() != null){
						// Collect the target ids of the set bits in the event bitmap
						int ldList[] = new int[mrEventDetail.getargs_MR_EVT_DETAIL1().getArgsBitmap().getCount() * 8];
						char evtBitmap[] = mrEventDetail.getargs_MR_EVT_DETAIL1().getArgsBitmap().getEvtBitmap();
						byte size = mrEventDetail.getargs_MR_EVT_DETAIL1().getArgsBitmap().getCount();
						int k = 0;
						for(int i = 0; i < size; i++){
							for(byte j = 0; j < 8; j++){
								if( (evtBitmap[i] & 1 << j) > 0){
									ldList[k++] = (i*8) + j;
								}
							}
						}
						for(int i = 0; i < k; i++) {
							if(ldDevice.getID() == ldList[i]){
								System.out.println("Schedule properties changed LDs are "+ldList[i]);
								ldDevice.handleAEN(mrEventDetail);
								break;
							}
						}
					}
				} catch (NullPointerException nex) {
					return false;
				}
			}
			break;

		}
		if (notifyObj != null)
			notifyMethod(notifyObj);
		return true;

	}

	/**
	 ****************************************************************** 
	 * This method processes the AEN for physical drive. <br>
	 * 
	 * @param mrEventDetail
	 *            MR_EVT_DETAIL Object.
	 *            
	 * @return Returns true.
	 * ******************************************************************/
	public boolean processPhysicalDriveAEN(MR_EVT_DETAIL mrEventDetail) {
		NotifyObject notifyObj = null;
		ListIterator pdIterator;
		switch (mrEventDetail.getcode()) {
		case 91:
			cleanUPPhysicalList();
			createPDList();
			notifyObj = new NotifyObject(
					1056770,
					mrEventDetail);
			break;
		case 112:

			if (mrEventDetail.getargs_MR_EVT_DETAIL1().getpd() != null) {
				for (int i = 0; i < dup_pdObjectArrayList.size(); i++) {
					SASPhysicalDrive pdObject = null;
					try {
						if (dup_pdObjectArrayList.get(i) instanceof SASPhysicalDrive) {
							pdObject = (SASPhysicalDrive) dup_pdObjectArrayList
							.get(i);
							if (mrEventDetail.getargs_MR_EVT_DETAIL1().getpd() != null) {
								if (mrEventDetail.getargs_MR_EVT_DETAIL1().getpd().getdeviceId() == -1) {

									createPDList();
								} else if (pdObject.getAddress().getdeviceId() == mrEventDetail
										.getargs_MR_EVT_DETAIL1().getpd()
										.getdeviceId()) {
									pdObject.deleteObservers();
									pdObjectArrayList
									.remove(pdObjectArrayList
											.indexOf(pdObject));
									cloneArrayList(pdObjectArrayList,
											dup_pdObjectArrayList);
									break;
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			}

			notifyObj = new NotifyObject(
					1056770,
					mrEventDetail);
			break;
		case 132:
		case 133:
		case 135:
		case 136:
			try {
				cleanUPPhysicalList();
				createPDList();
				cleanUPLogicalList();
				cleanUPArrayList();
				readConfigInformation();
			} catch (Exception e) {
			}
			if (mrEventDetail.getargs_MR_EVT_DETAIL1().getArgs_pd_Spare().getPd() != null) {
				pdIterator = dup_pdObjectArrayList.listIterator();

				while (pdIterator.hasNext()) {
					try {
						SASPhysicalDevice pdDevice = (SASPhysicalDevice) pdIterator
						.next();
						if (pdDevice.getDeviceId() == mrEventDetail
								.getargs_MR_EVT_DETAIL1()
								.getArgs_pd_Spare().getPd()
								.getdeviceId()) {
							pdDevice.handleAEN(mrEventDetail);
						}
					} catch (Exception nex) {
					}
				}
			}

			notifyObj = new NotifyObject(
					1056772,
					mrEventDetail);
			break;
		case 134:
		case 137:
			return true;
		case 276:
		case 277:
		case 278:
		case 281:
		case 282:
		case 293:
		case 294:
		case 295:
			pdIterator = dup_pdObjectArrayList.listIterator();
			while (pdIterator.hasNext()) {
				try {
					SASPhysicalDevice pdDevice = (SASPhysicalDevice) pdIterator
					.next();
					if (pdDevice.getDeviceId() == mrEventDetail
							.getargs_MR_EVT_DETAIL1().getArgs_pd_pd().getDestPd().getdeviceId()) {
						pdDevice.handleAEN(mrEventDetail);
					}
				} catch (NullPointerException nex) {
				}
			}
			try {
				cleanUPLogicalList();
				cleanUPArrayList();
				readConfigInformation();
			} catch (Exception e) {
			}

			notifyObj = new NotifyObject(
					1056772,
					mrEventDetail);
			break;

		case 288:
		case 289:
			if (mrEventDetail.getargs_MR_EVT_DETAIL1().getPdPath_args_MR_EVT_DETAIL1() != null) {
				pdIterator = dup_pdObjectArrayList.listIterator();
				while (pdIterator.hasNext()) {
					try {
						SASPhysicalDevice pdDevice = (SASPhysicalDevice) pdIterator
						.next();
						if (pdDevice.getDeviceId() == mrEventDetail
								.getargs_MR_EVT_DETAIL1().getPdPath_args_MR_EVT_DETAIL1().getpd()
								.getdeviceId()) {
							pdDevice.handleAEN(mrEventDetail);
							break;
						}
					} catch (NullPointerException nex) {
					}
				}
			}
			break;

		default:
			pdIterator = dup_pdObjectArrayList.listIterator();
			while (pdIterator.hasNext()) {
				try {
					SASPhysicalDevice pdDevice = (SASPhysicalDevice) pdIterator
					.next();
					if (pdDevice.getDeviceId() == mrEventDetail
							.getargs_MR_EVT_DETAIL1().getpd()
							.getdeviceId()) {
						pdDevice.handleAEN(mrEventDetail);
						break;
					}
				} catch (NullPointerException nex) {
				}
			}

			break;
		}
		if (notifyObj != null)
			notifyMethod(notifyObj);

		return true;
	}

	/**
	 ****************************************************************** 
	 * This method processes the AEN for BBU. <br>
	 * 
	 * @param mrEventDetail
	 *            MR_EVT_DETAIL Object.
	 *            
	 * @return Returns true.
	 * ******************************************************************/
	public boolean processBBUAEN(MR_EVT_DETAIL mrEventDetail) {
		NotifyObject notifyObj = null;
		switch (mrEventDetail.getcode()) {
		case 141:
		case 161:
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			this.cleanUpBBUInformation();
			createBBUInformation();
			notifyObj = new NotifyObject(
					1056771,
					mrEventDetail);
			break;
		case 306:
			System.out.println("in MR_EVT_BBU_PROPERTIES_CHANGED");
			notifyObj = new NotifyObject(
	                 2101251, mrEventDetail);
			 sasBBU.handleAEN(mrEventDetail);
			 break;
		}
		if (notifyObj != null)
			notifyMethod(notifyObj);
		return true;

	}

	/**
	 ****************************************************************** 
	 * This method processes the controller AEN based on the event code. <br>
	 * 
	 * @param mrEventDetail
	 *            MR_EVT_DETAIL Object.
	 *            
	 * @return Returns true, if the AEN was handled, otherwise false.
	 * ******************************************************************/
	public boolean processControllerAEN(MR_EVT_DETAIL mrEventDetail) {
		NotifyObject notifyObj = null;
		switch (mrEventDetail.getcode()) {
		case 7:
			getInformation().getproperties().setalarmEnable('\0');
			break;
		case 8:
			getInformation().getproperties().setalarmEnable('\u0001');
			break;
		case 9:
			getInformation().getproperties().setbgiRate(
					(char) mrEventDetail.getargs_MR_EVT_DETAIL1().getrate());
			break;
		case 14:
			getInformation().getproperties().setccRate(
					(char) mrEventDetail.getargs_MR_EVT_DETAIL1().getrate());
			break;
		case 17:
		case 18:
		case 19:
		case 20:
		case 23:
		case 24:
		case 25:
		case 26:
		case 27:
			getInformation().gethwPresent_MR_CTRL_INFO().setflash(1);
			break;
		case 21:
			getInformation().gethwPresent_MR_CTRL_INFO().setflash(0);
			break;
		case 22:
			getInformation().gethwPresent_MR_CTRL_INFO().setflash(1);
			break;
		case 28:
			getInformation().getproperties().setcacheFlushInterval(
					(char) mrEventDetail.getargs_MR_EVT_DETAIL1().getrate());
			break;
		case 35:
		case 36:
			if (m_PR_Status != null)
				m_PR_Status.setstate('\0');
			break;
		case 37:
			getInformation().getproperties().setpatrolReadRate(
					(char) mrEventDetail.getargs_MR_EVT_DETAIL1().getrate());
			break;
		case 38:
		case 39:
			if (m_PR_Status != null)
				m_PR_Status.setstate('\u0002');
			break;
		case 40:
			getInformation().getproperties().setrebuildRate(
					(char) mrEventDetail.getargs_MR_EVT_DETAIL1().getrate());
			break;
		case 41:
			getInformation().getproperties().setreconRate(
					(char) mrEventDetail.getargs_MR_EVT_DETAIL1().getrate());
			break;

		case 220:
		case 296:
		case 311:
		case 323:
		case 324:
		case 325:
		case 326:
			try {
				createInformation();
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
			break;

		case 303:
			createInformation();
			break;

		case 308:
		{
			createInformation();
			this.getInformation().getAdapterStatus_MR_CTRL_INFO().setLockKeyAssigned(1);
		}break;
		case 309:
		{
			this.getInformation().getAdapterStatus_MR_CTRL_INFO().setLockKeyNotBackedUp(0);
		}return true;

		case 314:
		{
			int size = dup_pdObjectArrayList.size();
			for(int i = 0; i<size; i++)
			{
				SASPhysicalDevice sasPD = (SASPhysicalDevice)dup_pdObjectArrayList.get(i);
				MR_PD_INFO pdInfo = sasPD.getInformation();	
				security_MR_PD_INFO securityInfo = pdInfo.getSecurity_MR_PD_INFO();
				
				// mark foreign, FDE capable, unlocked drives as locked
				if(pdInfo.getstate_MR_PD_INFO1().getpdType_MR_PD_INFO1().getisForeign() == 1 && securityInfo.getFDECapable() &&
						!securityInfo.getLocked())
				{
					securityInfo.setLocked((short) 1);
					NotifyObject notifyPdObject = new NotifyObject(0x102000 | mrEventDetail.getcode(), mrEventDetail);
					sasPD.notifyMethod(notifyPdObject); 
				}
			}
			this.getInformation().getAdapterStatus_MR_CTRL_INFO().setLockKeyAssigned(0);
		}break;

		default:
			return false;
		}// end switch
		
		notifyObj = new NotifyObject(
				0x102000 | mrEventDetail.getargType(),
				mrEventDetail);
		if (notifyObj != null)
			notifyMethod(notifyObj);
		return true;

	}

	/**
	 ****************************************************************** 
	 * Provides the objects of the given type under the Adapter. <br>
	 * 
	 * @param arrType
	 *            One of the SAS_OBJECT_XXX constants.
	 * @return Returns the arraylist of objects underlying the Adapter which are
	 *              currently applicable to the arrtype parameter.
	 * 
	 * @throws VKObjectNotPresentException.
	 * ******************************************************************/
	public ArrayList getSASObjectsArrayList(short arrType)
	throws VKObjectNotPresentException {
		if ((arrType & SAS_OBJECT_PHYSICAL_DEVICE) != 0) {
			return getSASPDObjectsArrayList(arrType);
		} else if ((arrType & SAS_OBJECT_LOGICAL_DEVICE) != 0) {
			return new ArrayList(dup_ldObjectArrayList);
		} else if ((arrType & SAS_OBJECT_ARRAY) != 0) {
			return new ArrayList(dup_arObjectArrayList);
		}
		throw new VKObjectNotPresentException(-1);

	}

	/**
	 * It returns the PhysicalDevice objects of the type specified
	 * <p>
	 ** @param pdType
	 *            SCSI device type of the physical devices.
	 * @return ArrayList of SASPhysicalDevice type of objects (SASTape,SASEnclosure
	 *              and so on)
	 */
	private ArrayList getSASPDObjectArrayListWithType(short pdType) {
		SASPhysicalDevice pdDevice = null;
		ArrayList list = new ArrayList();
		Iterator pdIterator = dup_pdObjectArrayList.iterator();
		while (pdIterator.hasNext()) {
			pdDevice = (SASPhysicalDevice) pdIterator.next();
			if (pdDevice.getInformation().getscsiDevType() == pdType) {
				list.add(pdDevice);
			}
		}

		return list;
	}

	/**
	 * Method takes parameter of type specified for a physical device(s) and
	 * returns corresponding physical device object. Refer SAS constants for
	 * parameter.
	 * <p>
	 ** @param pdType
	 *            int Type of a physical device - one of the SAS constant values
	 * @return ArrayList - Arraylist of SASPhysicalDevice Objects @ throws
	 *             VkObject NotPresentException - if no object found for given
	 *             parameter value.
	 */

	private ArrayList getSASPDObjectsArrayList(short pdType)
	throws VKObjectNotPresentException {
		ArrayList list = null;

		switch (pdType) {

		case SAS_OBJECT_PHYSICAL_TAPE:
			list = getSASPDObjectArrayListWithType((short) 1/* SCSI_DEVICE_TYPE_TAPE_DEVICE */);
			break;

		case SAS_OBJECT_PHYSICAL_DISKS:
			list = getSASPDObjectArrayListWithType((short) 0/* SCSI_DEVICE_TYPE_OTHER_DEVICE */);
			break;

		case SAS_OBJECT_PHYSICAL_PROCESSOR:
			list = getSASPDObjectArrayListWithType((short) 3/* SCSI_DEVICE_TYPE_PROCESSOR_DEVICE */);
			break;

		case SAS_OBJECT_PHYSICAL_CDROM:
			list = getSASPDObjectArrayListWithType((short) 5/* SCSI_DEVICE_TYPE_CDROM_DEVICE */);
			break;

		case SAS_OBJECT_PHYSICAL_ENCLOSURES:
			list = getSASPDObjectArrayListWithType((short) 13/* SCSI_DEVICE_TYPE_ENCLOSURE_DEVICE */);
			break;

		case SAS_OBJECT_VIRTUAL_ENCLOSURES:
			list = getSASPDObjectArrayListWithType((short) 31/* SCSI_DEVICE_TYPE_ALL */);
			break;

		case SAS_OBJECT_PHYSICAL_ALL_DEVICES:
			list = new ArrayList(dup_pdObjectArrayList);
			break;

		default:
			throw new VKObjectNotPresentException(-1);

		}

		return list;
	}

	/**
	 * Clones source ArrayList into dest Arraylist
	 * <p>
	 ** @param source
	 *            source Arraylist
	 * @param dest
	 *            destination Arraylist
	 */
	private synchronized void cloneArrayList(ArrayList source, ArrayList dest) {
		if (dest != null) {
			dest.clear();
		} else {
			dest = new ArrayList();
		}

		dest.ensureCapacity(source.size());
		Iterator it = source.iterator();
		while (it.hasNext()) {
			dest.add(it.next());
		}
	}

	private boolean isAENIDExists(int id) {
		boolean returnValue = false;

		Iterator it = uniqueAENIDList.iterator();

		while (it.hasNext()) {
			int aenID = ((Integer) it.next()).intValue();
			if (id == aenID) {
				returnValue = true;
				break;
			}
		}

		return returnValue;
	}

	/**
	 ****************************************************************** 
	 * This method gets the adapter type. <br>
	 * 
	 * @return Returns the type of the Adapter.
	 ******************************************************************/
	public byte getAdapterType() {
		return adpType;
	}


	/**
	 ****************************************************************** 
	 * This method is used for Direct Passthru commands. <br>
	 * 
	 * @param byteData
	 *            byte[]
	 *            
	 * @throws VkOperationFailedException
	 * 
	 * @return byte[]
	 * ******************************************************************/
	public byte[] dcmdPassthruOperation(byte[] byteData)
	throws VKOperationFailedException {

		if(isMRApiIncompatible()){
			throw new VKOperationFailedException(1);
		}

		int retVal = 1;

		try {
			OperationDetails outOp = new OperationDetails(3, null);

			NetworkDataPacket ndp = storeLibOperation(
					(byte) 6, byteData.length, byteData,
					outOp);

			retVal = NetworkToJavaConverter.byteArrayToInt(ndp
					.getDataBuffer(), 0);
			System.arraycopy(ndp.getDataBuffer(), 44, byteData, 0, byteData.length);
		} catch (Exception e) {
		}
		if (retVal != 0) {
			System.out.println("retVal=" + retVal);
			throw new VKOperationFailedException(retVal);
		}
		return byteData;
	}

	// Pass-through that returns the whole response buffer and also accepts status 89
	public byte[] dcmdPassthruPFKeyOperation(byte[] byteData)
	throws VKOperationFailedException {

		if(isMRApiIncompatible()){
			throw new VKOperationFailedException(1);
		}

		int retVal = 1;

		byte[] retData = new byte[1];//when exception occurs, return this
		try {
			OperationDetails outOp = new OperationDetails(3, null);

			NetworkDataPacket ndp = storeLibOperation(
					(byte) 6, byteData.length, byteData,
					outOp);

			retVal = NetworkToJavaConverter.byteArrayToInt(ndp
					.getDataBuffer(), 0);
			retData = new byte[ndp.getDataBuffer().length];
			System.arraycopy(ndp.getDataBuffer(), 0, retData, 0, ndp.getDataBuffer().length);
		} catch (Exception e) {
		}
		System.out.println("inside dcmd:"+retVal);
		if (retVal != 0 && retVal != 89) {
			throw new VKOperationFailedException(retVal);
		}
		return retData;
	}

	/**
	 ****************************************************************** 
	 * This method is used for scsi passthru commands. <br>
	 * 
	 * @param scsiPassthruCommand
	 *            SL_SCSI_PASSTHRU_T object
	 *            
	 * @throws VKOperationFailedException
	 *             Thrown when unable to execute the command. <br>
	 *             
	 * @return SL_SCSI_PASSTHRU_T
	 ******************************************************************/
	public SL_SCSI_PASSTHRU_T scsiPassthruOperation(
			SL_SCSI_PASSTHRU_T scsiPassthruCommand)
	throws VKOperationFailedException {

		if(isMRApiIncompatible()){
			throw new VKOperationFailedException(1);
		}

		int retVal = 1;

		byte[] byteData = scsiPassthruCommand.getByteArray();
		int length = byteData.length;
		try {
			OperationDetails outOp = new OperationDetails(0, null);

			NetworkDataPacket ndp = storeLibOperation(
					(byte) 6, length, byteData,
					scsiPassthruCommand.gettargetId(), outOp);

			retVal = NetworkToJavaConverter.byteArrayToInt(ndp
					.getDataBuffer(), 0);

			System.arraycopy(ndp.getDataBuffer(), 44, byteData, 0, length);

		} catch (Exception e) {
		}

		if (retVal != 0) {
			throw new VKOperationFailedException(retVal);
		}
		SL_SCSI_PASSTHRU_T sSCSI = new SL_SCSI_PASSTHRU_T(byteData, 0);
		if (sSCSI.getscsiStatus() != 0 || sSCSI.getpRequestSenseData()[0] != 0) {

			throw new VKOperationFailedException(
					4126, sSCSI);
		} else {
			return sSCSI;
		}

	}

	/**
	 * This method is used for STP passthru commands.
	 * <p>
	 * 
	 ** @param stpPassthru
	 *            - STP passthru object
	 * @return command status
	 * @throws VkOperationFailedException
	 */
	public SL_STP_PASSTHRU_T stpPassthruOperation(SL_STP_PASSTHRU_T stpPassthru)
	throws VKOperationFailedException {

		if(isMRApiIncompatible()){
			throw new VKOperationFailedException(1);
		}

		int retVal = 1;

		byte[] byteData = stpPassthru.getByteArray();
		int length = byteData.length;
		try {
			OperationDetails outOp = new OperationDetails(2, null);

			NetworkDataPacket ndp = storeLibOperation(
					(byte) 6, length, byteData,
					(short) stpPassthru.gettargetId(), outOp);

			retVal = NetworkToJavaConverter.byteArrayToInt(ndp
					.getDataBuffer(), 0);

			System.arraycopy(ndp.getDataBuffer(), 44, byteData, 0, length);

		} catch (Exception e) {
		}

		if (retVal != 0) {
			throw new VKOperationFailedException(retVal);
		}
		System.out.println("data.length " + byteData.length);
		return new SL_STP_PASSTHRU_T(byteData, 0);

	}

	/**
	 * This method reads the BIOS data of the controller.
	 * <p>
	 * 
	 ** @return MR_BIOS_DATA
	 * @throws VkOperationFailedException.
	 */
	public MR_BIOS_DATA getBIOSData() throws VKOperationFailedException {

		SL_DCMD_INPUT_T scsiPassthruCommand = new SL_DCMD_INPUT_T(
				new byte[32], 0);

		scsiPassthruCommand
		.setopCode(17563904);
		scsiPassthruCommand
		.setflags('\u0002');
		scsiPassthruCommand.setpData(new byte[64]);
		scsiPassthruCommand.setmbox(new int[3]);
		byte temp[] = dcmdPassthruOperation(scsiPassthruCommand
				.getByteArray());

		MR_BIOS_DATA biosData = new MR_BIOS_DATA(temp, 32);
		return biosData;
	}

	/**
	 * This method is used to GetMFCDefaults .
	 * <p>
	 * 
	 ** @return MR_MFC_DEFAULTS
	 * @throws VkOperationFailedException.
	 */
	public MR_MFC_DEFAULTS getMFCDefaults() throws VKOperationFailedException {

		if (mfcDef != null)
			return mfcDef;

		SL_DCMD_INPUT_T scsiPassthruCommand = new SL_DCMD_INPUT_T(
				new byte[32], 0);

		scsiPassthruCommand
		.setopCode(17695233);
		scsiPassthruCommand
		.setflags('\u0002');
		scsiPassthruCommand
		.setpData(new byte[72]);

		byte temp[] = dcmdPassthruOperation(scsiPassthruCommand
				.getByteArray());

		mfcDef = new MR_MFC_DEFAULTS(temp, 32);
		return mfcDef;
	}

	/**
	 * This method is used to Sets the MFCDefaults.
	 * <p>
	 * 
	 ** @param def
	 *            - MR_MFC_DEFAULT object
	 * @throws VkOperationFailedException
	 */

	private void setMFCDefaults(MR_MFC_DEFAULTS def)
	throws VKOperationFailedException {

		SL_DCMD_INPUT_T scsiPassthruCommand = new SL_DCMD_INPUT_T(
				new byte[32], 0);

		scsiPassthruCommand
		.setopCode(17695234);
		scsiPassthruCommand
		.setflags('\u0001');
		scsiPassthruCommand.setpData(def.getByteArray());
		dcmdPassthruOperation(scsiPassthruCommand
				.getByteArray());

	}

	/**
	 * This method is used to Gets the SMART Mode value.
	 * <p>
	 * 
	 ** @return byte, the SMART Mode setting
	 * @throws VkOperationFailedException
	 */
	public byte getSMARTMode() throws VKOperationFailedException {

		return getMFCDefaults().getsmartMode();
	}

	/**
	 * This method is used to Sets the SMART Mode value.
	 * <p>
	 * 
	 ** @param mode the SMART Mode setting
	 * @throws VkOperationFailedException
	 */
	public void setSMARTMode(byte mode) throws VKOperationFailedException {

		MR_MFC_DEFAULTS mfcDef = getMFCDefaults();
		mfcDef.setsmartMode(mode);
		setMFCDefaults(mfcDef);

	}

	/**
	 ****************************************************************** 
	 * This method registers this adapter for AEN with the server. <br>
	 * 
	 * @return boolean, true if the registration was sent, false if
	 *          the AEN sequence information is not available.
	 *  
	 ******************************************************************/
	public boolean RegistrationCommandForAEN() {
		boolean registerAEN = false;
		if (mrEvtLogInfo != null) {
			registerWithEventClass(mrEvtLogInfo.getnewestSeqNum(),
					(short) 0xffff, (byte) 0xFF);
			((SASServer) parent()).registerForAEN(this);
			registerAEN = true;
		}
		return registerAEN;
	}


	private void setLibType(byte adapterType) {
		if (adapterType == ADAPTER_SAS_MEGARAID) {
			libType = LIBTYPE_SAS_MEGARAID;
		} else if (adapterType == ADAPTER_SAS_IR) {
			libType = LIBTYPE_SAS_IR;
		} else if (adapterType == ADAPTER_SAS_IR2) {
			libType = LIBTYPE_SAS_IR2;
		}
	}

	public int getLibType() {
		return libType;
	}


	@Override
	public void update(Observable o, Object arg) {
		if (!(arg instanceof NotifyObject))
			return;
		switch (((NotifyObject) (arg)).getNotifyCode()) {
		case 2101251:
		case 4198404:
			notifyMethod(arg);
			break;
		}
	}

	public boolean isMRApiIncompatible() {
		return isMRApiFWDIncompatible() || isMRApiBkwdIncompatible();
	}

	public boolean isMRApiFWDIncompatible() {
		if(adpType != ADAPTER_SAS_MEGARAID){
			return false;
		}
		return (dup_mrControllerInfo.getMrAPIFwdCompatibility()>0)? true : false;
	}

	public boolean isMRApiBkwdIncompatible() {
		if(adpType != ADAPTER_SAS_MEGARAID){
			return false;
		}
		return (dup_mrControllerInfo.getMrAPIBkwdCompatibility()<0)? true : false;
	}

	public void setMaxPortCount(int maxPortCount) {
		this.maxPortCount = maxPortCount;
	}

	public MR_CTRL_LOCK_KEY_PARAMS createKey(OperationDetails outOp, boolean reuse, boolean createSecureKey)
	throws VKOperationFailedException
	{
		String strKeyId = null;
		String strPF = null;
		String strSecretKey = null;
		ArrayList list = (ArrayList)outOp.getParam();
		if(list.get(0) != null ){
			strKeyId = list.get(0).toString();
		}

		if(list.get(1) != null){
			strPF = list.get(1).toString();
		}
		if(list.size() == 3){
			strSecretKey = list.get(2).toString();
		}

		MR_CTRL_LOCK_KEY_PARAMS newMrCtrlLockKeyParams = new MR_CTRL_LOCK_KEY_PARAMS();
		MR_CTRL_LOCK_KEY_PASSPHRASE newMrCtrlLockKeyPassPhrase = new MR_CTRL_LOCK_KEY_PASSPHRASE();
		if(strPF != null){
			newMrCtrlLockKeyPassPhrase.setPassPhrase(strPF.getBytes());
		}
		newMrCtrlLockKeyParams.setLockKeyPassPhrase(newMrCtrlLockKeyPassPhrase);

		MR_CTRL_LOCK_KEY_PASSPHRASE mrCtrlLockKeyBackupPassPhrase = new MR_CTRL_LOCK_KEY_PASSPHRASE();
		mrCtrlLockKeyBackupPassPhrase.setPassPhrase(null);
		newMrCtrlLockKeyParams.setBackUpKeyPassPhrase(mrCtrlLockKeyBackupPassPhrase);

		MR_CTRL_LOCK_KEY_PASSPHRASE secretKeyPassPhrase = new MR_CTRL_LOCK_KEY_PASSPHRASE();
		if((strSecretKey != null) && (strSecretKey.length() > 0)){
			secretKeyPassPhrase.setPassPhrase(strSecretKey.getBytes());
		}
		newMrCtrlLockKeyParams.setSecretKey(secretKeyPassPhrase);

		if((strKeyId != null) && (strKeyId.length() > 0)){
			newMrCtrlLockKeyParams.setKeyId(strKeyId.getBytes());
		}

		SL_DCMD_INPUT_T scsiPassthruCommand = new SL_DCMD_INPUT_T(new byte[32],0);
		scsiPassthruCommand.setopCode(outOp.getOpcode());
		scsiPassthruCommand.setflags('\u0001');
		int mbox[] = new int[3];

		int reuseBit = 0;
		if(reuse){
			reuseBit = 4;
		}
		int tpmBit = 0;
		if(this.getInformation().gethwPresent_MR_CTRL_INFO().getTPM()!=0){
			tpmBit = 2;
		}
		int createSecureKeyEscrowBit = 0;
		if(createSecureKey){
			createSecureKeyEscrowBit = 16;
		}
		mbox[0] = (byte)(reuseBit	|	tpmBit	|	createSecureKeyEscrowBit);
		scsiPassthruCommand.setmbox(mbox);
		scsiPassthruCommand.setpData(newMrCtrlLockKeyParams.getByteArray());
		try {
			byte retData[] = dcmdPassthruOperation(scsiPassthruCommand.getByteArray());
			int retval = NetworkToJavaConverter.byteArrayToInt(retData);
			System.out.println("create Key return val:" + retval +":"+retData.length);
			return new MR_CTRL_LOCK_KEY_PARAMS(retData, 32);

		} catch (VKOperationFailedException vkofe) {
			vkofe.printStackTrace();
			System.out.println(vkofe.GetErrorCode());
			return null;
		}

	}
	public MR_CTRL_LOCK_KEY_FROM_ESCROW rekeyController(String strOldPF, String strNewPF, String strSecretKey, String strKeyId,
			boolean createSecureKey)
	throws VKOperationFailedException
	{
		ArrayList list = new ArrayList();
		list.add(strKeyId);
		if(strNewPF != null)
		{
			list.add(strNewPF);
		}
		else
		{
			list.add(strOldPF);
		}
		if((strSecretKey!= null) && (strSecretKey.length() > 0))
		{
			list.add(strSecretKey);
		}
		createKey(new OperationDetails(18153728, list),true,createSecureKey);

		SL_DCMD_INPUT_T scsiPassthruCommand = new SL_DCMD_INPUT_T(new byte[32],0);
		scsiPassthruCommand.setopCode(18155264);
		scsiPassthruCommand.setflags('\u0001');
		int mbox[] = new int[3];

		mbox[0] = 0;
		scsiPassthruCommand.setmbox(mbox);

		MR_CTRL_LOCK_KEY_PASSPHRASE passPhrase = new MR_CTRL_LOCK_KEY_PASSPHRASE();
		if(strOldPF != null)
		{
			passPhrase.setPassPhrase(strOldPF.getBytes());
		}

		MR_CTRL_LOCK_KEY_FROM_ESCROW newMrCtrlLockKeyFromEscrow = new MR_CTRL_LOCK_KEY_FROM_ESCROW();
		newMrCtrlLockKeyFromEscrow.setLockKeyPassPhrase(passPhrase);
		newMrCtrlLockKeyFromEscrow.setEscrow(null);

		scsiPassthruCommand.setpData(newMrCtrlLockKeyFromEscrow.getByteArray());

		byte retData[] = dcmdPassthruOperation(scsiPassthruCommand.getByteArray());
		int retval = NetworkToJavaConverter.byteArrayToInt(retData);
		System.out.println("re Key return val:" + retval);
		return new MR_CTRL_LOCK_KEY_FROM_ESCROW(retData, 32);

	}
	public String suggestPassPhrase()
	{
		String suggQustn = null;
		SL_DCMD_INPUT_T scsiPassthruCommand = new SL_DCMD_INPUT_T(new byte[32],0);
		scsiPassthruCommand.setopCode(18153984);
		scsiPassthruCommand.setflags('\u0002');
		scsiPassthruCommand.setpData(new byte[32]);
		try {
			byte retData[] = dcmdPassthruOperation(scsiPassthruCommand.getByteArray());
			char data[] = new char[32];
			int p =0;
			for(int i=32;i<64;i++)
			{
				data[p++] = (char)retData[i];
			}
			suggQustn = new String(data);
		} catch (VKOperationFailedException vkofe) {
		}
		return suggQustn;
	}
	public boolean destroyLockKey()
	{
		boolean retVal = false;
		SL_DCMD_INPUT_T scsiPassthruCommand = new SL_DCMD_INPUT_T(new byte[32],0);
		scsiPassthruCommand.setopCode(18155776);
		scsiPassthruCommand.setflags('\u0001');
		scsiPassthruCommand.setpData(new byte[32]);

		try {
			byte retData[] = dcmdPassthruOperation(scsiPassthruCommand.getByteArray());
			int retval = NetworkToJavaConverter.byteArrayToInt(retData);
			if(retval == 0)
			{
				retVal = true;
			}
		} catch (VKOperationFailedException vkofe) {
			retVal = false;
		}//end try-catch
		return retVal;
	}

	public boolean getUseFDEOnly()
	{
		return this.getInformation().getproperties().getOnOffProperties_MR_CTRL_PROP().getUseFdeOnly();
	}

	public String getKeyIDForDevice(boolean isAll, int deviceID)
	{
		String keyID = null;

		SL_DCMD_INPUT_T scsiPassthruCommand = new SL_DCMD_INPUT_T(new byte[32],0);
		scsiPassthruCommand.setopCode(18154241);
		scsiPassthruCommand.setflags('\u0002');
		scsiPassthruCommand.setpData(new byte[256]);
		int mbox[] = new int[3];
		if(deviceID == 0xffff)
		{
			if(isAll == true)
			{
				mbox[0] = 0xffffffff;
				mbox[2] = 1;
			}
			else
			{
				mbox[0] = 0x0000ffff;
			}
		}
		else
		{
			mbox[0] = (short)deviceID;
		}
		scsiPassthruCommand.setmbox(mbox);

		try {
			byte retData[] = dcmdPassthruOperation(scsiPassthruCommand.getByteArray());
			char data[] = new char[256];
			int p =0;
			for(int i  = 32; i< retData.length; ++i)
			{
				if(retData[i] == 0)break;
				data[p++] = (char)retData[i];
			}
			keyID = new String(data);
			keyID = keyID.trim();
		} catch (VKOperationFailedException vkofe) {
			System.out.println("Exception in getKeyIDForDevice() method: "+Integer.toHexString(vkofe.GetErrorCode()));
		}//end try-catch

		return keyID;
	}

	public void setKeyIdForDevice(String strKeyId)
	{
		SL_DCMD_INPUT_T scsiPassthruCommand = new SL_DCMD_INPUT_T(new byte[32],0);
		scsiPassthruCommand.setopCode(18154242);
		scsiPassthruCommand.setflags('\u0001');

		byte data[] = new byte[256];

		byte temp[] = strKeyId.getBytes();
		for(int i=0; i<temp.length; ++i)
		{
			data[i] = temp[i];
		}

		scsiPassthruCommand.setpData(data);
		int mbox[] = new int[3];
		mbox[0] = 0xffffffff;

		scsiPassthruCommand.setmbox(mbox);

		try {
			byte retData[] = dcmdPassthruOperation(scsiPassthruCommand.getByteArray());
			char strData[] = new char[256];
			int p =0;
			for(int i  = 32; i< retData.length; i++)
			{
				if(retData[i] == 0)break;
				strData[p++] = (char)retData[i];
			}
			String strKeyIdAccepted = new String(strData);
			strKeyIdAccepted = strKeyIdAccepted.trim();
			System.out.println("strKeyIdAccepted: "+strKeyIdAccepted);
		} catch (VKOperationFailedException vkofe) {


		}//end try-catch
	}

	public void setPowerState(MR_PD_DEVICEID_LIST  enclList)
	throws VKOperationFailedException
	{
		SL_DCMD_INPUT_T scsiPassthruCommand = new SL_DCMD_INPUT_T(new byte[32],0);
		scsiPassthruCommand.setopCode(34406912);
		scsiPassthruCommand.setflags('\u0003');

		int mbox[] = new int[3];
		mbox[0] = 0;

		scsiPassthruCommand.setmbox(mbox);

		scsiPassthruCommand.setpData(enclList.getByteArray());
		dcmdPassthruOperation(scsiPassthruCommand.getByteArray());

	}

	public void setLinkSpeed(int drvTag, int linkSpeed)  throws VKOperationFailedException  {


		SL_DCMD_INPUT_T temp = new SL_DCMD_INPUT_T(new byte[32], 0);

		temp.setopCode(117768192);
		temp.setflags('\u0001');

		int mbox[] = new int[3];
		byte mbArray[] = new byte[2];

		mbArray[0] = (byte)drvTag;
		mbArray[1] = (byte)linkSpeed;

		mbox[0] = (int) (mbArray[0] + (mbArray[1] << 8));

		temp.setmbox(mbox);

		temp.setpData(new byte[256]);
		try {
			dcmdPassthruOperation(temp.getByteArray());
		}
		 catch (VKOperationFailedException vkofe) {

			 System.out.println("message="+vkofe.getMessage());
		}

	}

	public boolean authenticate(String strPF)
	{
		boolean isUserDefinedKey = true;
		SL_DCMD_INPUT_T scsiPassthruCommand = new SL_DCMD_INPUT_T(new byte[32],0);
		scsiPassthruCommand.setopCode(18154752);
		scsiPassthruCommand.setflags('\u0001');
		int mbox[] = new int[3];

		mbox[0] = 0;
		scsiPassthruCommand.setmbox(mbox);

		MR_CTRL_LOCK_KEY_PASSPHRASE passPhrase = new  MR_CTRL_LOCK_KEY_PASSPHRASE();
		passPhrase.setPassPhrase(strPF.getBytes());

		MR_CTRL_LOCK_KEY_FROM_ESCROW newMrCtrlLockKeyFromEscrow = new  MR_CTRL_LOCK_KEY_FROM_ESCROW();
		newMrCtrlLockKeyFromEscrow.setLockKeyPassPhrase(passPhrase);
		newMrCtrlLockKeyFromEscrow.setEscrow(null);

		scsiPassthruCommand.setpData(newMrCtrlLockKeyFromEscrow.getByteArray());

		try {

			dcmdPassthruOperation(scsiPassthruCommand.getByteArray());
		} catch (VKOperationFailedException vkofe){

			System.out.println("exp="+vkofe.getMessage());
			isUserDefinedKey = false;
		}

		return isUserDefinedKey;

	}

	public boolean createConcurrentPITs(byte noOfLds, MR_LD_REF[] ldrefs, byte[] pitName)
	{
		SL_DCMD_INPUT_T scsiPassthruCommand = new SL_DCMD_INPUT_T(new byte[32],0);
		scsiPassthruCommand.setopCode(51315456);
		scsiPassthruCommand.setflags('\u0003');

		int mbox[] = new int[3];
		mbox[0] = noOfLds;
		scsiPassthruCommand.setmbox(mbox);

		byte[] concPits = new byte[72*noOfLds];
		MR_LD_SNAPSHOT_PIT_VIEW_PARAMS viewPitParam[] =
		new MR_LD_SNAPSHOT_PIT_VIEW_PARAMS[noOfLds];
		for(int i=0;i<noOfLds;++i)
		{
			viewPitParam[i] = new MR_LD_SNAPSHOT_PIT_VIEW_PARAMS();
			if(pitName != null)viewPitParam[i].setPITName(pitName);
			viewPitParam[i].setldRef(ldrefs[i]);

			System.arraycopy(viewPitParam[i].getByteArray(),0,concPits,i*72,72);
		}
		scsiPassthruCommand.setpData(concPits);

		try {
			dcmdPassthruOperation(scsiPassthruCommand.getByteArray());
		} catch (VKOperationFailedException vkofe){
			System.out.println("vkofe.GetErrorCode()  "+vkofe.GetErrorCode());
			vkofe.printStackTrace();
			if(vkofe.GetErrorCode() == 0x5C)
			{
				JOptionPane.showMessageDialog(null, "Concurrent Pit Creation not Succesful");
			}
			return false;
		}

		return true;
	}

	public MR_LD_TARGETID_LIST getUsedLds()
	{
		SL_DCMD_INPUT_T scsiPassthruCommand = new
		SL_DCMD_INPUT_T(new byte[32],0);
		scsiPassthruCommand.setopCode(50397440);
		scsiPassthruCommand.setflags('\u0002');
		scsiPassthruCommand.setpData(new byte[256]);

		int mbox[] = new int[3];
		mbox[0] = 2;

		scsiPassthruCommand.setmbox(mbox);

		byte data[] = null;
		try {
			data = dcmdPassthruOperation(scsiPassthruCommand.getByteArray());
		} catch (VKOperationFailedException vkofe){
			return null;
		}

		MR_LD_TARGETID_LIST mrLdTargetIdList = new
		MR_LD_TARGETID_LIST(data, 32);

		return mrLdTargetIdList;
	}

	public MR_PF_LIST getPremiumFeatures() throws VKOperationFailedException
	{

		MR_PF_LIST mr_PF_LIST = null;
		SL_DCMD_INPUT_T scsiPassthruCommand = new SL_DCMD_INPUT_T(new byte[32], 0);
		scsiPassthruCommand.setdataTransferLength(72);
		scsiPassthruCommand.setopCode(18219264);
		scsiPassthruCommand.setflags('\u0002');
		int mbox[] = new int[3];
		mbox[0] = 255;
		scsiPassthruCommand.setmbox(mbox);
		byte[] arr = new byte[56];
		System.out.println("size="+arr.length);
		scsiPassthruCommand.setpData(arr);
		byte feature[] = null;
		try {
			feature = dcmdPassthruOperation(scsiPassthruCommand.getByteArray());
			System.out.println("getPremiumFeatures retval= "+feature.length);
			mr_PF_LIST = new MR_PF_LIST(feature, 32);
		} catch (VKOperationFailedException vkofe){
			System.out.println("getPremiumFeatures- Exception "+vkofe.getMessage());
			System.out.println("getPremiumFeatures Exception "+vkofe.GetErrorCode());
			throw vkofe;

		}
		catch (Exception vkofe){
			System.out.println("getPremiumFeatures Exception2 "+vkofe.getMessage());
				}

		return mr_PF_LIST;
	}

	public byte[] getFeature()
	throws VKOperationFailedException
	{

		SL_DCMD_INPUT_T scsiPassthruCommand = new SL_DCMD_INPUT_T(new byte[32], 0);
		scsiPassthruCommand.setdataTransferLength(72);
		scsiPassthruCommand.setopCode(17728641);
		scsiPassthruCommand.setflags('\u0002');
		int mbox[] = new int[3];
		mbox[0] = 0;
		scsiPassthruCommand.setmbox(mbox);
		byte[] arr = new byte[8+72];
		scsiPassthruCommand.setpData(arr);
		byte feature[] = null;
		try {
			feature = dcmdPassthruOperation(scsiPassthruCommand.getByteArray());
			System.out.println("getFeature - "+feature.length);
		} catch (VKOperationFailedException vkofe){
			System.out.println("I am inside getfeature kernel Exception "+vkofe.getMessage());
			throw vkofe;

		}

		return feature;
	}

	public int  deactivateTrialKeys()
	throws VKOperationFailedException
	{
		System.out.println("I am inside deactivate");
		SL_DCMD_INPUT_T scsiPassthruCommand = new SL_DCMD_INPUT_T(new byte[32], 0);
		scsiPassthruCommand.setdataTransferLength(72);
		scsiPassthruCommand.setopCode(18220032);
		scsiPassthruCommand.setflags('\u0002');
		int mbox[] = new int[3];
		mbox[0] = 0;

		scsiPassthruCommand.setmbox(mbox);
		byte[] arr = new byte[2];
		scsiPassthruCommand.setpData(arr);
		byte[] temp = null;
		try {
			temp = dcmdPassthruPFKeyOperation(scsiPassthruCommand.getByteArray());
			System.out.println("I am inside deactivate  trial"+temp.length);
		} catch (VKOperationFailedException vkofe){
			System.out.println("I am inside deactivate Exception "+vkofe.getMessage());
			System.out.println("I am inside deactivate Exception "+vkofe.GetErrorCode());
			throw vkofe;

		}
		return NetworkToJavaConverter.byteArrayToInt(temp, 0);
	}

	public MR_PF_INFO activateKeyInTrial(String pfKey)
	throws VKOperationFailedException
	{
		System.out.println("I am inside activate trial");

		MR_PF_INFO info  = null;
		SL_DCMD_INPUT_T scsiPassthruCommand = new SL_DCMD_INPUT_T(new byte[32], 0);
		scsiPassthruCommand.setdataTransferLength(72);
		scsiPassthruCommand.setopCode(18219520);
		scsiPassthruCommand.setflags('\u0003');
		int mbox[] = new int[3];
		mbox[0] = 1;
		scsiPassthruCommand.setmbox(mbox);
		MR_PREMIUM_FEATURE_SET feature = new MR_PREMIUM_FEATURE_SET();
		feature.setPFKey(pfKey);
		byte[] arr = feature.getBytes();
		scsiPassthruCommand.setpData(arr);

		byte[] retData = null;
		try {
			 retData = dcmdPassthruPFKeyOperation(scsiPassthruCommand.getByteArray());
			 System.out.println("I am inside activate trial "+NetworkToJavaConverter.byteArrayToInt(retData, 0));
			 System.out.println("I am inside activate trial "+retData.length);
		} catch (VKOperationFailedException vkofe){
			System.out.println("I am inside activate trial Exception "+vkofe.getMessage());
			System.out.println("I am inside activate trial Exception "+vkofe.GetErrorCode());
			throw vkofe;

		}
		MR_PREMIUM_FEATURE_SET feature2= null;
		// response header (44) followed by the DCMD frame (32)
		feature2 = new MR_PREMIUM_FEATURE_SET(retData, 44+32);
		System.out.println("I am inside activate trial safeid "+ new String(feature2.getPFKey()));
		info = feature2.getFeatures();

		System.out.println("I am inside activate trial "+info.toString());
		return info;

	}

	public byte[] activateKeyInReal(String pfKey) 
	throws VKOperationFailedException
	{
		System.out.println("I am inside activate trial");
		byte[] retData = null;
		SL_DCMD_INPUT_T scsiPassthruCommand = new SL_DCMD_INPUT_T(new byte[32], 0);
		scsiPassthruCommand.setdataTransferLength(72);
		scsiPassthruCommand.setopCode(18219520);
		scsiPassthruCommand.setflags('\u0003');
		int mbox[] = new int[3];
		mbox[0] = 0;
		scsiPassthruCommand.setmbox(mbox);
		MR_PREMIUM_FEATURE_SET feature = new MR_PREMIUM_FEATURE_SET();
		feature.setPFKey(pfKey);
		byte[] arr = feature.getBytes();
		scsiPassthruCommand.setpData(arr);
		
		try {
			 retData = dcmdPassthruPFKeyOperation(scsiPassthruCommand.getByteArray());
			 System.out.println("I am inside activate trial "+NetworkToJavaConverter.byteArrayToInt(retData));

			 System.out.println("I am inside activate trial "+retData.length);
		} catch (VKOperationFailedException vkofe){
			System.out.println("I am inside activate trial Exception "+vkofe.getMessage());
			System.out.println("I am inside activate trial Exception "+vkofe.GetErrorCode());
			throw vkofe;

		}
		return retData;
	}
	
	public MR_PF_INFO convertByteToMR_PF_INFO(byte[] bytes) {
		MR_PREMIUM_FEATURE_SET feature2= null;
		MR_PF_INFO info  = null;
		feature2 = new MR_PREMIUM_FEATURE_SET(bytes, 44+32);
		System.out.println("I am inside activate trial safeid "+ new String(feature2.getPFKey()));
		info = feature2.getFeatures();

		System.out.println("I am inside activate trial "+info.toString());
		return info;
	}

	public int  securePremiumFeatures()
	throws VKOperationFailedException
	{
		System.out.println("I am inside secure");
		SL_DCMD_INPUT_T scsiPassthruCommand = new SL_DCMD_INPUT_T(new byte[32], 0);
		scsiPassthruCommand.setdataTransferLength(72);
		scsiPassthruCommand.setopCode(18220288);
		scsiPassthruCommand.setflags('\u0002');
		int mbox[] = new int[3];
		mbox[0] = 0;

		scsiPassthruCommand.setmbox(mbox);
		byte[] arr = new byte[2];
		scsiPassthruCommand.setpData(arr);
		byte[] temp = null;
		try {
			temp = dcmdPassthruPFKeyOperation(scsiPassthruCommand.getByteArray());
			int returnValue = NetworkToJavaConverter.byteArrayToInt(temp);
			System.out.println("returnValue: " + returnValue);
			System.out.println("I am inside deactivate  trial"+temp.length);
			return returnValue;
		} catch (VKOperationFailedException vkofe){
			System.out.println("I am inside secure Exception "+vkofe.getMessage());
			System.out.println("I am inside secure Exception "+vkofe.GetErrorCode());
			throw vkofe;
		}
		
	}

	public String getSafeId()
	throws VKOperationFailedException
	{
		System.out.println("I am inside getSafeId");
		SL_DCMD_INPUT_T scsiPassthruCommand = new SL_DCMD_INPUT_T(new byte[32],0);
		scsiPassthruCommand.setdataTransferLength(72);
		scsiPassthruCommand.setopCode(18219776);
		scsiPassthruCommand.setflags('\u0002');
		int mbox[] = new int[3];
		mbox[0] = 0;
		scsiPassthruCommand.setmbox(mbox);
		byte retData[] = new byte[40];
		scsiPassthruCommand.setpData(retData);

		try {
		byte[]temArr =   dcmdPassthruOperation(scsiPassthruCommand.getByteArray());

		int t = 0;
		for(int k=32; k<32+40; k++)
		{
			retData[t++] = temArr[k];
		}

		} catch (VKOperationFailedException vkofe){
			System.out.println("I am inside getSafeId Exception "+vkofe.GetErrorCode());
			System.out.println("I am inside getSafeId Exception "+vkofe.getMessage());
			throw vkofe;

		}

		String safeid  = new String(retData);
		return safeid;
	}
	public MR_TIME_STAMP getCtrlTime()
	{
		SL_DCMD_INPUT_T scsiPassthruCommand = new SL_DCMD_INPUT_T(new byte[32],0);
		scsiPassthruCommand.setopCode(17301761);

		scsiPassthruCommand.setflags('\u0002');

		scsiPassthruCommand.setpData(new byte[8]);

		int mbox[] = new int[3];
		scsiPassthruCommand.setmbox(mbox);
		byte[] data =null;
		try {

			data = dcmdPassthruOperation(scsiPassthruCommand.getByteArray());
		} catch (VKOperationFailedException vkofe)
		{

			return null;
		}

		MR_TIME_STAMP mr_TIME_STAMP = new MR_TIME_STAMP(data, 32);
		return mr_TIME_STAMP;
	}





	public MR_LD_SNAPSHOT_ALL_INFO getSnapshotInfo()
	{
		SL_DCMD_INPUT_T sldcmdCmd = new SL_DCMD_INPUT_T(new
				byte[32], 0);
		MR_LD_SNAPSHOT_ALL_INFO mrLdSnapAllInfo;
		sldcmdCmd.setopCode(51316736);
		sldcmdCmd.setflags('\u0002');
		sldcmdCmd.setdataTransferLength(1000);
		sldcmdCmd.setpData(new byte[1000]);
		int mbox[] = new int[3];
		mbox[0] = 0xffffffff;
		sldcmdCmd.setmbox(mbox);

		byte data[] = null;
		try
		{
			data = dcmdPassthruOperation(sldcmdCmd.getByteArray());
		}
		catch(VKOperationFailedException vkofexp)
		{
			vkofexp.printStackTrace();
			return null;
		}

		// Repeat with the size reported by the first call
		int size = NetworkToJavaConverter.byteArrayToInt(data, 32);
		sldcmdCmd.setdataTransferLength(size);
		sldcmdCmd.setpData(new byte[size]);
		data = null;
		try
		{
			data = dcmdPassthruOperation(sldcmdCmd.getByteArray());
		}
		catch(VKOperationFailedException vkofexp)
		{
			vkofexp.printStackTrace();
			return null;
		}
		mrLdSnapAllInfo = new MR_LD_SNAPSHOT_ALL_INFO(data, 32);

		return mrLdSnapAllInfo;

	}



	public MR_SAS_PHY_CONNECTIONS getPhyConnections()
	{
		MR_SAS_PHY_CONNECTIONS sasPhyConnections = null;

		SL_DCMD_INPUT_T scsiPassthruCommand = new SL_DCMD_INPUT_T(new
				byte[32], 0);
		scsiPassthruCommand.setopCode(117506048);
		scsiPassthruCommand.setflags('\u0002');
		scsiPassthruCommand.setpData(new byte[980]);
		try {

			byte[] Connections = dcmdPassthruOperation(scsiPassthruCommand.getByteArray());

			sasPhyConnections = new MR_SAS_PHY_CONNECTIONS(Connections, 32);

		} catch (VKOperationFailedException vkofe) {

			System.out.println("SASAdapter.getPhyConnections() :: Operation failed");
		}
		return sasPhyConnections;
	}

	public byte[] getRaidKeyMfgInfo() throws VKOperationFailedException,
	VKInvalidOperationException, VKNotRespondingException {
		byte []raidKeyFruProperties = null;
		MR_MFC_MFG fruProperties = null;
		try {
			SL_DCMD_INPUT_T scsiPassthruCommand = new SL_DCMD_INPUT_T(
					new byte[32], 0);
			int mbox[] = new int[3];
			mbox[0] = 1;
			scsiPassthruCommand.setmbox(mbox);
			scsiPassthruCommand
			.setdataTransferLength(32);
			scsiPassthruCommand
			.setopCode(17695489);
			scsiPassthruCommand
			.setflags('\u0002');
			scsiPassthruCommand
			.setpData(new byte[32]);

			byte[] temp = dcmdPassthruOperation(scsiPassthruCommand
					.getByteArray());
			fruProperties = new MR_MFC_MFG(temp, 32);
			int returnValue = NetworkToJavaConverter.byteArrayToInt(temp);
			System.out.println("getRaidKeyMfgInfo returnValue: "+returnValue);

		}catch(VKOperationFailedException vkofe)
		{
			fruProperties = null;
			throw vkofe;
		}catch (Exception e) {
			fruProperties = null;
		}

		if(fruProperties != null){
			raidKeyFruProperties = fruProperties.getsn();
		}else{
			raidKeyFruProperties = new byte[1];
		}

		return raidKeyFruProperties;
	}

	public byte[] getCtrlMfgInfo() throws VKOperationFailedException,
	VKInvalidOperationException, VKNotRespondingException {
		byte []fruProperties = null;
		MR_MFC_MFG objMfgProps = null;
		try {
			SL_DCMD_INPUT_T scsiPassthruCommand = new SL_DCMD_INPUT_T(
					new byte[32], 0);
			scsiPassthruCommand
			.setdataTransferLength(32);
			scsiPassthruCommand
			.setopCode(17695489);
			scsiPassthruCommand
			.setflags('\u0002');
			scsiPassthruCommand
			.setpData(new byte[32]);

			byte[] temp = dcmdPassthruOperation(scsiPassthruCommand
					.getByteArray());

			objMfgProps = new MR_MFC_MFG(temp, 32);

		}catch(VKOperationFailedException vkofe)
		{
			objMfgProps = null;
			throw vkofe;
		}catch (Exception e) {
			objMfgProps = null;
		}

		if(objMfgProps != null){
			fruProperties = objMfgProps.getsn();
		}else{
			fruProperties = new byte[1];
		}
		return fruProperties;
	}	

	public MR_TTY_DATA getTtyData(int numBuffers, int sequence)
	{
		MR_TTY_DATA mr_TTY_data = null;

		SL_DCMD_INPUT_T scsiPassthruCommand = new SL_DCMD_INPUT_T(new
				byte[32], 0);
		scsiPassthruCommand.setopCode(17367552);
		scsiPassthruCommand.setflags('\u0002');
		scsiPassthruCommand.setpData(new byte[numBuffers]);

		int mbox[] = new int[3];
		mbox[0]= sequence;

		scsiPassthruCommand.setmbox(mbox);
		try {
			byte[] Connections = dcmdPassthruOperation(scsiPassthruCommand.getByteArray());

			int actualLength = NetworkToJavaConverter.byteArrayToInt(Connections, 36);

			if(actualLength<numBuffers)
				numBuffers=actualLength;

			mr_TTY_data = new MR_TTY_DATA(Connections, 32, numBuffers);

		} catch (VKOperationFailedException vkofe) {

			System.out.println("SASAdapter.getPhyConnections() :: Operation failed");
		}
		return mr_TTY_data;
	}

	public MR_EVT_LIST getEventList(int startSeqNum,
			MR_EVT_CLASS_LOCALE classLocale,
			int nLocale)
	{
		SL_DCMD_INPUT_T sldcmdCmd = new SL_DCMD_INPUT_T(new
				byte[32], 0);
		sldcmdCmd.setopCode(17040128);
		sldcmdCmd.setflags('\u0002');
		sldcmdCmd.setpData(new byte[nLocale]);
		int mbox[] = new int[3];
		mbox[0] = startSeqNum;
		mbox[1] = NetworkToJavaConverter.byteArrayToInt(classLocale.getByteArray());
		sldcmdCmd.setmbox(mbox);

		byte data[] = null;
		try {
			data = dcmdPassthruOperation(sldcmdCmd.getByteArray());
		} catch (VKOperationFailedException vkofe) {
			System.out.println("vkofe.GetErrorCode " + vkofe.GetErrorCode());
			return null;
		}

		MR_EVT_LIST mr_EVT_List = new MR_EVT_LIST(data, 32);
		return mr_EVT_List;
	}

	public MR_EVT_LOG_INFO getAenSequenceInfo() {

		NetworkDataPacket networkDataPacket = null;
		SimpleCommandPacket simpleCommandPacket = new SimpleCommandPacket(
				(byte) 7,
				(byte) 0,
				getCtrlID(),

				20);
		networkDataPacket = new NetworkDataPacket(simpleCommandPacket
				.getByteArray());

		try {
			((SASServer) parent()).processCommand(getReceiverWWN(),
					networkDataPacket);

			byte[] tempArray = networkDataPacket.getDataBuffer();
			int cmdResponseStatus = NetworkToJavaConverter
			.byteArrayToInt(tempArray);

			if (cmdResponseStatus != 0) {
				System.out
				.println("Failed to get Sequence Info, Status="
						+ Integer
						.toHexString(cmdResponseStatus));
			} else {

				return new MR_EVT_LOG_INFO(tempArray, 44);

			}
		} catch (Exception e) {
			System.out.println("AEN registration failed (Sequence Info Exception)");
			e.printStackTrace();
		}

		return null;

	}



	public ArrayList getLdObjectArrayList() {
		return ldObjectArrayList;
	}

	private void displayAEN(MR_EVT_DETAIL mrEventDetail) {
		System.out.println("***************** Event Details *****************");
		System.out.println("Argtype: "+(int) mrEventDetail.getargType());
		System.out.println("Event code: "+Integer.toHexString(mrEventDetail.getcode()));
		System.out.println("Timestamp: "+ mrEventDetail.gettimeStamp());
		System.out.println("Locale: "+Integer.toHexString(mrEventDetail.getcl().getlocale()));
		System.out.println("Description: "+new String(mrEventDetail.getdescription()).trim());
		System.out.println("***************** END Event Details **************");
	}

	public boolean storeLatestSequenceNumber() {

		NetworkDataPacket networkDataPacket = null;
		SimpleCommandPacket simpleCommandPacket = new SimpleCommandPacket(
				(byte) 7,
				(byte) 0,
				getCtrlID(),

				20);
		networkDataPacket = new NetworkDataPacket(simpleCommandPacket
				.getByteArray());

		try {
			((SASServer) parent()).processCommand(getReceiverWWN(),
					networkDataPacket);

			byte[] tempArray = networkDataPacket.getDataBuffer();
			int cmdResponseStatus = NetworkToJavaConverter
			.byteArrayToInt(tempArray);

			if (cmdResponseStatus != 0) {
				System.out
				.println("Failed to get Sequence Info, Status="
						+ Integer
						.toHexString(cmdResponseStatus));
			} else {

				MR_EVT_LOG_INFO mrEvtLogInfo = new MR_EVT_LOG_INFO(tempArray, 44);
				if(m_OldSequenceNum==0)
				{
					m_OldSequenceNum = mrEvtLogInfo.getnewestSeqNum();
					return true;
				}
				if(m_OldSequenceNum == mrEvtLogInfo.getnewestSeqNum()){
					return false;
				}
				else
				{
					m_OldSequenceNum = mrEvtLogInfo.getnewestSeqNum();
					return true;
				}
			}
		} catch (Exception e) {
			System.out.println("AEN registration failed (Sequence Info Exception)");
			e.printStackTrace();
		}

		return true;
	}

	public MR_CONFIG_DATA getMrConfigData() {
		return mrConfigData;
	}

	public MR_CONFIG_ALLOWED_OPS getMrConfigAlloweOps() {

		SL_DCMD_INPUT_T sldcmdCmd = new SL_DCMD_INPUT_T(new
				byte[32], 0);
		sldcmdCmd.setopCode(67567616);
		sldcmdCmd.setflags('\u0002');
		sldcmdCmd.setdataTransferLength(36);
		sldcmdCmd.setpData(new byte[36]);
		byte[] data = null;
		try {
			data = dcmdPassthruOperation(sldcmdCmd.getByteArray());
		} catch (VKOperationFailedException vkofe) {
			vkofe.printStackTrace();
			return null;
		}
		MR_CONFIG_ALLOWED_OPS mrConfigAllowedOps = new MR_CONFIG_ALLOWED_OPS(data, 32);
		return mrConfigAllowedOps;
	}

	public void clearConfiguration() throws VKOperationFailedException {

		SL_DCMD_INPUT_T sldcmdCmd = new SL_DCMD_INPUT_T(new byte[32], 0);
		sldcmdCmd.setopCode(67305472);
		sldcmdCmd.setflags('\0');
		int mbox[] = new int[3];
		mbox[0] = 1;
		sldcmdCmd.setmbox(mbox);
		try {
			dcmdPassthruOperation(sldcmdCmd.getByteArray());
		} catch (VKOperationFailedException vkofe) {
			throw vkofe;
		}

	}

	public byte[] getAssociatedLdIds() {
		byte[] targetIds = null;
		if(ldObjectArrayList.size() ==0) {// no VDs to get the target Ids from
			return null;
		}
		SL_DCMD_INPUT_T sldcmd = new SL_DCMD_INPUT_T(new byte[32], 0);
		sldcmd.setopCode(51380736);
		sldcmd.setflags('\u0002');
		sldcmd.setdataTransferLength(150);
		sldcmd.setpData(new byte[150]);
		int mbox[] = new int[3];
		mbox[0] = ((SASLogicalDrive)ldObjectArrayList.get(0)).getID();
		sldcmd.setmbox(mbox);

		MR_LD_TARGETID_LIST mrTargetIds = null;
		byte[] data = null;
		try{
			data = dcmdPassthruOperation(sldcmd.getByteArray());
		}
		catch(VKOperationFailedException vkofe){
			System.out.println(("SASAdapter.getAssociatedLdIds() failed with retval = " + vkofe.GetErrorCode()));
			return null;
		}

		mrTargetIds = new MR_LD_TARGETID_LIST(data, 32);
		if(mrTargetIds.getCount() >0)
			targetIds = mrTargetIds.getTargetId();
		else
			targetIds = new byte[0];
		return targetIds;
	}

	public void setAssociatedLdIds(byte[] ldIds) {
		SL_DCMD_INPUT_T sldcmd = new SL_DCMD_INPUT_T(new byte[32], 0);
		sldcmd.setopCode(51380480);
		sldcmd.setflags('\u0001');
		int mbox[] = new int[3];
		mbox[0] = 0xff;
		sldcmd.setmbox(mbox);

		byte[] existingTargetIds = getAssociatedLdIds();
		int existingLdIDCount = existingTargetIds.length;
		int appendingTargetIDCount = ldIds.length;
		int newTargetIDCount = existingLdIDCount + appendingTargetIDCount;
		byte[] newTargetIDList = new byte[newTargetIDCount];
		int k = 0;
		for(int i = 0; i < existingLdIDCount; i++) {
			newTargetIDList[k++] = existingTargetIds[i];
		}
		for(int i = 0; i < appendingTargetIDCount; i++) {
			newTargetIDList[k++] = ldIds[i];
		}

		MR_LD_TARGETID_LIST mrTargetIds = new MR_LD_TARGETID_LIST();
		mrTargetIds.setCount(newTargetIDCount);
		mrTargetIds.setSize(11+newTargetIDCount);
		mrTargetIds.setTargetId(newTargetIDList);
		sldcmd.setpData(mrTargetIds.getByteArray());
		try
		{
			dcmdPassthruOperation(sldcmd.getByteArray());
		}
		catch(VKOperationFailedException vkofe) {
			System.out.println(("SASLogicalDrive.setAssociatedLdIds() failed with retval = " + vkofe.GetErrorCode()));
		}
	}

	public void setOnlyProvidedLdIds(byte[] targetIdList) {
		SL_DCMD_INPUT_T sldcmd = new SL_DCMD_INPUT_T(new byte[32], 0);
		sldcmd.setopCode(51380480);
		sldcmd.setflags('\u0001');
		int mbox[] = new int[3];
		mbox[0] = 0xff;
		sldcmd.setmbox(mbox);

		int targetIdsCount = targetIdList.length;

		MR_LD_TARGETID_LIST mrTargetIds = new MR_LD_TARGETID_LIST();
		mrTargetIds.setCount(targetIdsCount);
		mrTargetIds.setSize(11+targetIdsCount);
		mrTargetIds.setTargetId(targetIdList);
		sldcmd.setpData(mrTargetIds.getByteArray());
		try
		{
			dcmdPassthruOperation(sldcmd.getByteArray());
		}
		catch(VKOperationFailedException vkofe) {
			System.out.println(("SASLogicalDrive.setAssociatedLdIds() failed with retval = " + vkofe.GetErrorCode()));
		}
	}

	public void unsetAssociatedLdIds(byte[] ldIds) {
		SL_DCMD_INPUT_T sldcmd = new SL_DCMD_INPUT_T(new byte[32], 0);
		sldcmd.setopCode(51380480);
		sldcmd.setflags('\u0001');
		int mbox[] = new int[3];
		mbox[0] = 0xff;
		sldcmd.setmbox(mbox);

		byte[] existingTargetIds = getAssociatedLdIds();
		int existingLdIDCount = existingTargetIds.length;
		int appendingTargetIDCount = ldIds.length;
		int newTargetIDCount = existingLdIDCount - appendingTargetIDCount;
		byte[] newTargetIDList = new byte[newTargetIDCount];
		int k = 0;
		for(int j = 0; j < existingLdIDCount; j++) {
			int index = 0;
			for(index = 0; index < appendingTargetIDCount; index++) {
				if(existingTargetIds[j] == ldIds[index])
					break;
			}
			if(index == appendingTargetIDCount) {
				newTargetIDList[k++] = existingTargetIds[j];
			}
		}

		MR_LD_TARGETID_LIST mrTargetIds = new MR_LD_TARGETID_LIST();
		mrTargetIds.setCount(newTargetIDCount);
		mrTargetIds.setSize(11+newTargetIDCount);
		mrTargetIds.setTargetId(newTargetIDList);
		sldcmd.setpData(mrTargetIds.getByteArray());
		try
		{
			dcmdPassthruOperation(sldcmd.getByteArray());
		}
		catch(VKOperationFailedException vkofe) {
			System.out.println(("SASLogicalDrive.unsetAssociatedLdIds() failed with retval = " + vkofe.GetErrorCode()));
		}
	}

	public MR_LD_ALLOWED_OPS_LIST getLDAllowedOpsList() {
		SL_DCMD_INPUT_T sldcmd = new SL_DCMD_INPUT_T(new byte[32], 0);
		sldcmd.setopCode(51052800);
		sldcmd.setflags('\u0002');
		sldcmd.setdataTransferLength(296);
		sldcmd.setpData(new byte[296]);
		MR_LD_ALLOWED_OPS_LIST allowedOpsList = null;
		byte[] data = null;
		try{
			data = dcmdPassthruOperation(sldcmd.getByteArray());
			allowedOpsList = new MR_LD_ALLOWED_OPS_LIST(data, 32);
		}
		catch(VKOperationFailedException vkofe){
			System.out.println(("SASAdapter.getLDAllowedOpsList() failed with retval = " + vkofe.GetErrorCode()));
			return null;
		}

		return allowedOpsList;
	}

}
