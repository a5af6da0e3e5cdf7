/*
 * Represents one MR_ARRAY record under an SASAdapter and answers questions about it by
 * cross-referencing the adapter's object lists. Slot device IDs are matched against the adapter's
 * physical drives, and logical drives are found by scanning their spans for this array's
 * reference. Commands go out two ways: fireOperation builds SL_DCMD_INPUT_T packets sent through
 * the adapter's dcmdPassthruOperation, while updateSLArrayInformation uses the private
 * storeLibOperation path and caches the parsed reply. Every getter reads through getInformation,
 * so replacing the record with setInformation changes all later answers. AEN events are relayed to
 * registered observers.
 */
package RalviNex.SASLogical;

import Framework.Network.VivaldiFrameworkProtocolErrorException;

import RennoRel.VKInvalidOperationException;
import RennoRel.VKNotRespondingException;
import RennoRel.VKObjectNotPresentException;
import RennoRel.VKOperationFailedException;

import RalviNex.AENHandlerInterface;
import RalviNex.ISASObject;
import RalviNex.LibraryAPI.StoreLib.MR_ARRAY;
import RalviNex.LibraryAPI.StoreLib.MR_LD_REF;
import RalviNex.LibraryAPI.StoreLib.MR_SPAN;
import RalviNex.LibraryAPI.StoreLib.MR_SPARE;
import RalviNex.LibraryAPI.StoreLib.SL_ARRAY_INFO_T;
import RalviNex.LibraryAPI.StoreLib.SL_DCMD_INPUT_T;
import RalviNex.LibraryAPI.StoreLib.SimpleCommandPacket;
import RalviNex.LibraryAPI.StoreLib.pd_MR_ARRAY;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASAdapter.SASAdapter;
import RalviNex.SASPhysical.SASPhysicalDrive;

import Services.NetworkDataPacket;
import Services.NetworkToJavaConverter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Observable;

public class SASArray extends Observable implements ISASObject,AENHandlerInterface
{

	private short ID;
	private SASAdapter sasAdapter;
	/**
	 * Configuration record supplied by the caller and the only source for size, drive count, array
	 * reference and slot device IDs; setInformation swaps it as a whole.
	 */
	private MR_ARRAY mrArray;
	/**
	 * Cache filled only by a successful updateSLArrayInformation; it stays null until one
	 * succeeds, so getSLArrayInformation keeps retrying until then.
	 */
	private SL_ARRAY_INFO_T m_SL_Array_Info_T = null;

	public SASArray(short ID, SASAdapter sasAdapter, MR_ARRAY mrArray) throws VKNotRespondingException,VKOperationFailedException {
		this.ID = ID;
		this.sasAdapter = sasAdapter;
		this.mrArray = mrArray;
		refresh();
	}

	public void setInformation(MR_ARRAY mr_array) {
		mrArray = mr_array;
	}

	public short getID() {
		return ID;
	}

	public short getSeqNum() {
		// Same value as getArrayRef; storeLibOperation writes it into both the sequence-number and
		// the array-reference positions of its header.
		return getInformation().getarrayRef();
	}

	public ISASObject next() {
		return null;
	}

	public ISASObject previous() {
		return null;
	}

	public ISASObject parent() {
		return sasAdapter;
	}

	public boolean refresh() throws VKNotRespondingException,VKOperationFailedException {
		return false;
	}


	public long getSize() {
		return getInformation().getsize();
	}

	
	public short getState() {
		return 0;
	}

	public boolean isOperationAllowed(int operationID) throws IllegalArgumentException{
		return false;
	}

	public void notifyMethod(Object command) {

	}

	public int processCommand(NetworkDataPacket commandReply) throws IOException,VKInvalidOperationException, VivaldiFrameworkProtocolErrorException {
		return parent().processCommand(commandReply);
	}

	public long getSmallestPDSize() {
		return getInformation().getsize();
	}

	public byte getPhysicalDriveCount() {
		return (byte) getInformation().getnumDrives();
	}

	public short getArrayRef() {
		return getInformation().getarrayRef();
	}

	/**
	 * This method populates the SASPhysicalDrive[] array with Actual drives
	 * avoiding 'Missing' drives
	 * 
	 */
	public SASPhysicalDrive[] getPhysicalDriveList() {
		// Slots whose device ID is -1 are skipped, as are IDs with no matching drive in the
		// adapter's list, so the result can be shorter than getPhysicalDriveCount and its indexes
		// need not line up with slot numbers.
		ArrayList pdList = new ArrayList();
		pd_MR_ARRAY[] pdMRArray = getInformation().getpd_MR_ARRAY1();
		short iRef;
		SASPhysicalDrive sasPD;
		for (int i = 0; i < getPhysicalDriveCount(); i++) {
			iRef = pdMRArray[i].getref().getdeviceId();
			if (iRef != -1){
				sasPD = getPhysicalDriveIDinFullList(iRef);
				if(sasPD!=null)
					pdList.add(sasPD);				
			}
		}	
		SASPhysicalDrive[] sasPDList = new SASPhysicalDrive[pdList.size()];
		for(int i = 0; i < pdList.size(); i++) {
			sasPDList[i] = (SASPhysicalDrive)pdList.get(i);
		}
		return sasPDList;
	}
	
	public boolean checkForMissingPhysicalDrive(){
		boolean missingDrive = false;
		pd_MR_ARRAY[] pdMRArray = getInformation().getpd_MR_ARRAY1();
		short iRef;
		// Only the first getPhysicalDriveCount slots are scanned; the first -1 device ID settles
		// the answer, and an array with no drives reports false.
		for (int i = 0; i < getPhysicalDriveCount(); i++) {
			iRef = pdMRArray[i].getref().getdeviceId();
			if (iRef == -1){
				missingDrive=true;
				break;
			}
		}	
		return missingDrive;
	}	
	
	public SASPhysicalDrive[] getPhysicalDriveListforMissingDrives() {
		// Unlike getPhysicalDriveList, every slot yields an entry, null for a -1 or unmatched ID,
		// so the result length equals the drive count and index i corresponds to slot i.
		ArrayList pdList = new ArrayList();
		pd_MR_ARRAY[] pdMRArray = getInformation().getpd_MR_ARRAY1();
		short iRef;
		for (int i = 0; i < getPhysicalDriveCount(); i++) {
			iRef = pdMRArray[i].getref().getdeviceId();
			pdList.add(getPhysicalDriveIDinFullList(iRef));
		}	
		SASPhysicalDrive[] sasPDList = new SASPhysicalDrive[pdList.size()];
		for(int i = 0; i < pdList.size(); i++) {
			sasPDList[i] = (SASPhysicalDrive) pdList.get(i);
		}
		return sasPDList;
	}
	
	public ArrayList getPhysicalDriveArrayList() {
		// Same slot-aligned lookup as getPhysicalDriveListforMissingDrives, returned as a list
		// that may hold nulls.
		ArrayList pdList = new ArrayList(getPhysicalDriveCount());
		pd_MR_ARRAY[] pdMRArray = getInformation().getpd_MR_ARRAY1();
		for (int i = 0; i < getPhysicalDriveCount(); i++) {
			pdList.add(getPhysicalDriveIDinFullList(pdMRArray[i].getref()
					.getdeviceId()));
		}
		return pdList;
	}

	public ArrayList getLogicalDriveList() throws VKObjectNotPresentException {
		ArrayList logicalDriveListArray = new ArrayList();		
		// Entries of the adapter's list for code 8192 are treated as logical drives; each is kept
		// if any of its first spanDepth spans names this array's reference, and the break stops a
		// drive with several such spans from being added twice.
		ArrayList adapterLDList = ((SASAdapter) parent()).getSASObjectsArrayList((short) 8192);
		SASLogicalDrive sasLD;
		MR_SPAN[] mrSpan = null;
		Iterator iter = adapterLDList.iterator();
		while(iter.hasNext()){
			sasLD =(SASLogicalDrive) iter.next();
			mrSpan = sasLD.getInformation().getldConfig().getspan();
			for (int i = 0; i < sasLD.getInformation().getldConfig().getparams().getspanDepth();i++) {
				if (mrSpan[i].getarrayRef() == getArrayRef()) {
					logicalDriveListArray.add(sasLD);
					break;
				}
			}
		}
		return logicalDriveListArray;		
	}

	/**
	 * Linear search of the adapter's code-4096 list, cast to physical drives, for a matching
	 * device ID; returns null when none matches or when the lookup throws, so callers must expect
	 * null.
	 */
	private SASPhysicalDrive getPhysicalDriveIDinFullList(short getdeviceId) {
		try {
			ArrayList pdArray = ((SASAdapter) parent()).getSASObjectsArrayList((short) 4096);
			Iterator iter = pdArray.iterator();
			SASPhysicalDrive pd;
			while (iter.hasNext()) {
				pd = (SASPhysicalDrive) iter.next();
				if (getdeviceId == (pd.getDeviceId())) 
					return pd;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public MR_ARRAY getInformation() {
		return mrArray;
	}

	private NetworkDataPacket storeLibOperation(byte[] inputBuffer,int inputLength, byte[] outputBuffer, OperationDetails operation) 
			throws VKOperationFailedException, VKInvalidOperationException,VKNotRespondingException {

		NetworkDataPacket commandReply = null;
		SimpleCommandPacket commandPacket;
		// Eight-byte header: sequence number at offset 0 and array reference at offset 2; the last
		// four bytes stay zero.
		byte[] inputBlock = new byte[8];
		NetworkToJavaConverter.shortTobyteArray(getSeqNum(), inputBlock, 0);
		NetworkToJavaConverter.shortTobyteArray(getArrayRef(), inputBlock, 2);
		try {
			// Packet type 4 with the operation's opcode and the owning adapter's controller ID;
			// the built packet becomes the reply object, is handed to the adapter's
			// processCommand, and that same object is returned.
			commandPacket = new SimpleCommandPacket((byte) 4, (byte) operation.getOpcode(), ((SASAdapter) this.parent()).getCtrlID(), inputBlock, inputBuffer, inputLength,outputBuffer);
			commandReply = new NetworkDataPacket(commandPacket.getByteArray());
			processCommand(commandReply);
		} catch (IOException e) {
			e.printStackTrace();
			// On an I/O or protocol error the first int of the data buffer is set to 1, which
			// updateSLArrayInformation reads as failure.
			NetworkToJavaConverter.intToByteArray(1, commandReply.getDataBuffer());
		} catch (VivaldiFrameworkProtocolErrorException e) {
			NetworkToJavaConverter.intToByteArray(1, commandReply.getDataBuffer());
			e.printStackTrace();
		}
		return commandReply;		
	}

	public SL_ARRAY_INFO_T getSLArrayInformation() throws VKOperationFailedException {
		if (m_SL_Array_Info_T == null) {
			 updateSLArrayInformation();
		}
		return m_SL_Array_Info_T;
	}

	public void updateSLArrayInformation() throws VKOperationFailedException {
		// Opcode 8 with no input or output buffer; 0x940 is passed as the input length.
		OperationDetails ld_info_OperationDetails = new OperationDetails(8, null);
		NetworkDataPacket cmdReply = null;
		try {
			cmdReply = storeLibOperation(null, 0x940, null, ld_info_OperationDetails);
			byte[] data = cmdReply.getDataBuffer();
			// A leading int of 1 marks failure and leaves the cache untouched; any other value is
			// parsed as SL_ARRAY_INFO_T starting at byte 44.
			if (NetworkToJavaConverter.byteArrayToInt(data) != 0x01) {
			m_SL_Array_Info_T = new SL_ARRAY_INFO_T(data, 44);
			}
		} catch (VKOperationFailedException vKOFEx) {
			throw vKOFEx;
		} catch (Exception e) {
			throw new VKOperationFailedException(4096);
		}
	}
	
	public int fireOperation(OperationDetails operation)throws VKOperationFailedException,VKInvalidOperationException, VKNotRespondingException
	{
		// Starts at 1, so an opcode not handled below ends in VKOperationFailedException(1); only
		// a 0 result is ever returned.
		int retval = 1;
		SL_DCMD_INPUT_T dcmdInput;
		
		switch (operation.getOpcode()) {
		case 51380737: // disable PI
			retval = disablePI();
			break;
		
		case 51118080:
			try {
				// Targets the first logical drive found on this array; its ldRef bytes go out both
				// as the payload and, read as an int, as the first mailbox word, with flags 1.
				// SASLogicalDriveOperationsAllowed maps this opcode to its secure bit.
				MR_LD_REF ldRef = ((SASLogicalDrive) (getLogicalDriveList().get(0))).getInformation().getldConfig().getproperties().getldRef();				
				dcmdInput = new SL_DCMD_INPUT_T(new byte[32], 0);				
				dcmdInput.setopCode(51118080);
				dcmdInput.setflags((char) 1);
				dcmdInput.setpData(ldRef.getByteArray());
				dcmdInput.setmbox(new int[] { NetworkToJavaConverter.byteArrayToInt(ldRef.getByteArray()) });
				retval = NetworkToJavaConverter.byteArrayToInt(sasAdapter.dcmdPassthruOperation(dcmdInput.getByteArray()));
			} catch (VKObjectNotPresentException vKPEx) {
				// A missing-object error from the logical drive lookup is reported as failure code
				// 3.
				throw new VKOperationFailedException(3);
			}
			break;
			
		case 51446528: // join mirror
			retval = joinMirror(operation.getArgument());
			break;
			
		case 67502080: // send the array structure passed as parameter

				// The operation's parameter must be an MR_ARRAY; it is serialized whole as the
				// payload with flags 1.
				MR_ARRAY mrArray = (MR_ARRAY)operation.getParam();
				dcmdInput = new SL_DCMD_INPUT_T(new byte[32], 0);				
				dcmdInput.setopCode(67502080);
				dcmdInput.setflags((char) 1);
				dcmdInput.setpData(mrArray.getByteArray());
				retval = NetworkToJavaConverter.byteArrayToInt(sasAdapter.dcmdPassthruOperation(dcmdInput.getByteArray()));
				break;
		}		
		if(retval != 0) {
			System.out.println("SASLogicalDrive.fireOperation()->retval = "	+ retval);
			throw new VKOperationFailedException(retval);
		}
		else
			return retval;			
	}
	
	/**
	 * Sends the disable-PI command for the first logical drive on this array with no data
	 * transfer, flags 0 and the ldRef as the first of three mailbox words; either caught exception
	 * yields 1, which fireOperation turns into VKOperationFailedException(1).
	 */
	private int disablePI()
	{
		try {
			SL_DCMD_INPUT_T dcmdInput = new SL_DCMD_INPUT_T(new byte[32], 0);
			dcmdInput.setdataTransferLength(0);
			dcmdInput.setopCode(51380737);
			dcmdInput.setflags((char) 0);
			MR_LD_REF ldRef = ((SASLogicalDrive) (getLogicalDriveList().get(0))).getInformation().getldConfig().getproperties().getldRef();
			int[] mbox = new int[3];
			mbox[0] = NetworkToJavaConverter.byteArrayToInt(ldRef.getByteArray());
			dcmdInput.setmbox(mbox);
			return NetworkToJavaConverter.byteArrayToInt(sasAdapter.dcmdPassthruOperation(dcmdInput.getByteArray()));
		} catch (VKOperationFailedException vKNRex) {
			vKNRex.printStackTrace();
		} catch (VKObjectNotPresentException vKOFex) {
			vKOFex.printStackTrace();
		}
		return 1;		
	}
	
	public ArrayList getDedicatedPhysicalDriveList(){
		// A spare is added once per matching entry in its arrayRef list, so a drive listing this
		// array twice appears twice; a drive whose spare info lookup or cast throws is skipped,
		// and a failure fetching the drive list yields an empty list.
		ArrayList pdList = new ArrayList();
		ArrayList pds = null;
		try{
			pds = ((SASAdapter) parent()).getSASObjectsArrayList((short) 4096);
			Iterator iter = pds.iterator();
			
			while(iter.hasNext()){
				try{
					SASPhysicalDrive pd = (SASPhysicalDrive) iter.next();
					MR_SPARE multiArray = (MR_SPARE) pd.getDedicatedHotspareInfo();
					short dedicatedToArrays[] = multiArray.getarrayRef();
					
					for(int i=0; i < multiArray.getarrayCount(); i++){
						if(this.getArrayRef() == dedicatedToArrays[i] ){
							pdList.add(pd);
						}						
					}
				}
				catch(Exception e){}
			}
		}
		catch(Exception e){}
		return pdList;
	}
	
	public DDFRAIDLevelInfo getRAIDLevelInfo(){
		// Built from the first logical drive's config params as primary level, secondary level and
		// qualifier; null when there is no logical drive or the lookup throws
		// VKObjectNotPresentException.
		DDFRAIDLevelInfo lvlInfo = null;
		ArrayList ldList = null;
		try{
			ldList = getLogicalDriveList();
		}
		catch(VKObjectNotPresentException e){
			return lvlInfo;
		}
			if(ldList.size() > 0){
				lvlInfo = new DDFRAIDLevelInfo(((SASLogicalDrive)ldList.get(0)).getInformation().getldConfig().getparams().getPRL(), ((SASLogicalDrive)ldList.get(0)).getInformation().getldConfig().getparams().getSRL(), ((SASLogicalDrive)ldList.get(0)).getInformation().getldConfig().getparams().getRLQ());
			}
			return lvlInfo;
	}
	
	public boolean handleAEN(Object aenObject) {
		// Observable ignores notifyObservers unless setChanged was called first, so this order is
		// required.
		setChanged();
		notifyObservers(aenObject);
		return true;
	}
	
	private boolean isRebuildInProgressOnThisArray(){
		// Only drives returned by getPhysicalDriveList are checked, so missing slots never count
		// as rebuilding.
		SASPhysicalDrive[] pdList = getPhysicalDriveList();
		for(int i=0;i<pdList.length;i++){
			int pdState = pdList[i].getState();
			// 20 is the rebuild state of a physical drive
			if(pdState == 20)
				return true;
		}
		return false;
		
	}
	
	public boolean isRebuildInProgress(){
		try{		
			// The first logical drive on this array sets the scope: with one array only this array
			// is checked, otherwise each array in that drive's array list. Any exception,
			// including an array with no logical drive, is printed and reported as true.
			SASLogicalDrive parentLd = (SASLogicalDrive)(getLogicalDriveList().get(0));			
			if(parentLd.getArrayCount() == 1){
				return this.isRebuildInProgressOnThisArray();
			}
			else{
				ArrayList spans = parentLd.getSASArrayList();
				for(int i=0;i<spans.size();i++){
					SASArray array = (SASArray)(spans.get(i));
					if(array.isRebuildInProgressOnThisArray())
							return true;					
				}
				return false;
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}
		return true;
		
	}
	/**
	 * Same layout as disablePI plus the leader array as the second mailbox word; returns 1 if
	 * either caught exception occurs, otherwise the controller's int result.
	 */
	private int joinMirror(int leaderArray)
	{
		int retval = 1;		
		try {
			SL_DCMD_INPUT_T dcmdInput = new SL_DCMD_INPUT_T(new byte[32], 0);
			dcmdInput.setdataTransferLength(0);
			dcmdInput.setopCode(51446528);
			dcmdInput.setflags((char) 0);			
			MR_LD_REF ldRef = ((SASLogicalDrive) (getLogicalDriveList().get(0))).getInformation().getldConfig().getproperties().getldRef();
			int[] mbox = new int[3];
			mbox[0] = NetworkToJavaConverter.byteArrayToInt(ldRef.getByteArray());
			mbox[1] = leaderArray;			
			dcmdInput.setmbox(mbox);
			retval = NetworkToJavaConverter.byteArrayToInt(sasAdapter.dcmdPassthruOperation(dcmdInput.getByteArray()));
			System.out.println("SASArray.joinMirror() returns "+retval);
		} catch (VKOperationFailedException vKNRex) {
			vKNRex.printStackTrace();
		} catch (VKObjectNotPresentException vKOFex) {
			vKOFex.printStackTrace();
		}
		return retval;		
	}
}
