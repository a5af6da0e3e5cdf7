/*
 * Runs one client kernel per process: it starts a ZalveRixManager listener, waits until that
 * listener has a port, and then registers with a framework by sending a 60-byte command word plus
 * a data packet. Later calls query the framework for servers and build SASServer objects into a
 * working list, dupSasServerArrayList. updateSasServerArrayListFromCache or
 * updateSASServerArrayList copies that list into sasServerArrayList, which the getters read. As an
 * Observable it pushes status, log, debug and AEN events to the UI, and as an Observer it relays
 * selected NotifyObjects it receives. The static FRAMEWORK_IP and the static singleton are shared,
 * so a new instance overwrites the framework address.
 */
package RalviNex;

import Framework.Network.VivaldiFrameworkProtocolErrorException;

import RennoRel.VKInvalidOperationException;
import RennoRel.VKNotRespondingException;
import RennoRel.VKOperationFailedException;

import ZalveRix.ZalveRixManager;

import LorvoTec.NotifyObject;
import LorvoTec.SimpleStatusNotification;

import RalviNex.LibraryAPI.StoreLib.MR_EVT_DETAIL;
import RalviNex.Operations.OperationDetails;

import Services.FrameworkUtilities;
import Services.NetworkDataPacket;
import Services.NetworkPacket;
import Services.NetworkToJavaConverter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Observable;
import java.util.Observer;

public class RalviNex_2 extends Observable implements ISASObject,Observer,AENHandlerInterface{ //only one kernel per instance of the application
	
	/**
	 * Null means the framework runs on the local host: getframeworkWWN then uses the local
	 * address, and registration sends command 257 instead of 268.
	 */
	private static String  FRAMEWORK_IP         = null;    
	/**
	 * Only setOemType and getOemType touch this value in this class.
	 */
	private static int OEM_TYPE = 71244;
	private ZalveRixManager zalveRixManager;
	/**
	 * Published snapshot that the getters read; it is replaced by a copy of dupSasServerArrayList,
	 * never filled directly.
	 */
	private ArrayList sasServerArrayList    = new ArrayList() ;
	/**
	 * Working list that the query and getSingleServer/getSpecificServer methods clear or append
	 * to.
	 */
	private ArrayList dupSasServerArrayList = new ArrayList() ;
	private int curServer                   = -1;
	private Thread callBackThread;

	
	//below - making the constuctor private to maintain singleton
	private static RalviNex_2 ralviNex = null;

	
	
	private ClientInfo clientInfo;
	private String frameworkWWN;
	
	
	/**
	 * Read only when a constructor builds the ZalveRixManager, so changing it affects only
	 * instances created afterwards.
	 */
	static public boolean isLocalStandAlone = false;
	/**
	 * constructor<br>
	 * @throws IOException when not able to open a socket, for any reason
	 * @throws VKOperationFailedException when not able to get the farmework info from the framework
	 * @throws VivaldiFrameworkProtocolErrorException on some protocol mismatch between the framework and the RalviNex
	 */
	private RalviNex_2(String frameworkIP) throws IOException, VKOperationFailedException,VivaldiFrameworkProtocolErrorException{
		

		// Writes a static field through this, so the address is shared with every other instance.
		this.FRAMEWORK_IP = frameworkIP;
		
		clientInfo = new ClientInfo();
		
		// Port 3071 is also the middle field of every framework or server WWN built in this class.
		zalveRixManager = new ZalveRixManager(this,3071,isLocalStandAlone); //hardcoded
		
		zalveRixManager.start();
		
		// wait until the listener has a port
		try {
			// Polls every 100 ms with no upper bound until the listener reports a port other than
			// -1; any exception, including an interrupt, ends the wait silently and registration
			// goes ahead.
			do {
				Thread.sleep(100);
			} while (zalveRixManager.getServerConnectionInstance().getPort() == -1);
		} catch (Exception ex) {

		}
		
		// Registration has to come after the wait, because it sends the listener port inside
		// clientInfo.
		registerWithFramework();
				
	}
	
	/**
	 * constructor<br>
	 * @throws IOException when not able to open a socket, for any reason
	 * @throws VKOperationFailedException when not able to get the farmework info from the framework
	 * @throws VivaldiFrameworkProtocolErrorException on some protocol mismatch between the framework and the RalviNex
	 */
	private RalviNex_2(String frameworkIP, int nMajorNumber, int nMinorNumber) throws IOException, VKOperationFailedException,VivaldiFrameworkProtocolErrorException{
		
		this.FRAMEWORK_IP = frameworkIP;
		
		clientInfo = new ClientInfo();
		
		zalveRixManager = new ZalveRixManager(this,3071,isLocalStandAlone); //hardcoded
		
		zalveRixManager.start();
		
		// wait until the listener has a port
		try {
			do {
				Thread.sleep(100);
			} while (zalveRixManager.getServerConnectionInstance().getPort() == -1);
		} catch (Exception ex) {

		}
		
		// Same start-up as the one-argument constructor, but the major and minor numbers are
		// written into clientInfo before it is sent.
		registerWithFramework(nMajorNumber,nMinorNumber);
				
	}
	
	/**
	 * Lazily creates the instance with a null IP, meaning a local framework; once an instance
	 * exists, it is returned as it is.
	 */
	public static RalviNex_2 getInstance()	throws IOException, VKOperationFailedException,
			VivaldiFrameworkProtocolErrorException {	
		if (ralviNex == null) {
			ralviNex = new RalviNex_2(null);
		}
		return ralviNex;
	}
	
	/**
	 * The IP is used only on first creation; a later call with another IP still returns the
	 * existing instance.
	 */
	public static RalviNex_2 getInstance(String frameworkIP)throws IOException, VKOperationFailedException,
	VivaldiFrameworkProtocolErrorException {		
		if(ralviNex == null){					
			ralviNex = new RalviNex_2(frameworkIP);
		}	
		return ralviNex;			
	}
	
	public static RalviNex_2 getInstance(String frameworkIP, int nMajorNumber, int nMinorNumber)throws IOException, VKOperationFailedException,
	VivaldiFrameworkProtocolErrorException {	
		
		// Always discards the existing instance and builds a new one, registering again, after
		// unregistering and shutting down the old one.
		RalviNex_2 oldKernel = ralviNex;
		if(oldKernel != null){
			// destroyKernel unregisters, closes the server connection and nulls the singleton;
			// shutdown then stops the manager itself.
			oldKernel.destroyKernel();
			oldKernel.zalveRixManager.shutdown();
		}
		ralviNex = null;
		if(ralviNex == null){					
			ralviNex = new RalviNex_2(frameworkIP, nMajorNumber, nMinorNumber);
		}	
		return ralviNex;			
	}

	
	/**
	 * The ISASObject accessors here return fixed values (0, null, true, false), because the kernel
	 * is not a storage object with an id, size, neighbours or parent.
	 */
	public short getID(){
		return 0;
	}

	public short getSeqNum(){
		return 0;
	}

	
	public ISASObject next() {
		return null;
	}

	
	public ISASObject previous() {
		return null;
	}
	
	public ISASObject parent() {
		return null;
	}

	
	public boolean refresh() throws VKNotRespondingException,VKOperationFailedException {
		return true;
	}

	
	public long getSize(){
		return 0;
	}

	
	public short getState(){
		return 0;
	}

	
	public boolean isOperationAllowed(int bit) throws IllegalArgumentException{
		return false;
	}
	
	/**
	 * method to push an event back to the UI<br>
	 * the event handling logic will be known only to the UI<br>
	 * @param object the event passed to the observers
	 */
	public void notifyMethod(Object object){
		// Observable.notifyObservers does nothing unless setChanged was called first, and it
		// clears the flag after notifying, so every event needs both calls.
		setChanged();
		notifyObservers(object);
	}
	
	public void notifyPopup(Object object){
		setChanged();
		notifyObservers(object);
	}
	
	/**
	 * Every exception from unregistration is swallowed, so the caller gets no signal of failure,
	 * and observers receive the null popup event only when the command succeeds.
	 */
	public void destroyPopup(String localWWN){
		try {
			unRegisterWithFramework(localWWN);
		} catch (Exception e) {
		}
	}
	
	/**
	 * Unregisters an explicitly named client WWN. Command 258 goes at offset 0, the framework WWN
	 * in 24 bytes at offset 28, and the payload length at offset 56; the payload is the client WWN
	 * bytes, and offsets 4 to 27 stay zero.
	 */
	private void unRegisterWithFramework(String localWWN) throws IOException {
		byte []commandWordArray;
		byte []frmWWNByteMap;
		byte []localWWNToken;		

		commandWordArray = new byte[60];

		NetworkToJavaConverter.intToByteArray( 258,commandWordArray, 0);
		frmWWNByteMap = NetworkPacket.convertWWNStringToByteArray(getframeworkWWN());	
		localWWNToken = NetworkPacket.convertWWNStringToByteArray(localWWN);
		
		// Update command word array
		System.arraycopy( frmWWNByteMap, 	0, commandWordArray, 28, 24);
		NetworkToJavaConverter.intToByteArray( localWWNToken.length, commandWordArray, 56);

		// create command packet
		NetworkDataPacket networkDataPacketReceived = 
			new NetworkDataPacket( localWWNToken );	
		try {
				zalveRixManager.getClientConnectionInstance().processCommand(commandWordArray, networkDataPacketReceived);
			
				// Notifies through the static singleton rather than this, and only after
				// processCommand returned without a protocol error.
				ralviNex.notifyPopup(null);
						
			} catch (VivaldiFrameworkProtocolErrorException e) {
				// Protocol errors are printed and dropped; only IOException leaves this method.
				e.printStackTrace();
			}
	}

	private void setDefaultFrameworkIP(String IP)
	{
		FRAMEWORK_IP = IP;
	}
	public String getDefaultFrameworkIP()
	{
		return FRAMEWORK_IP;
	}
	
	public void changeDefaultFramework(String IP)throws VKNotRespondingException,VKOperationFailedException,VivaldiFrameworkProtocolErrorException
	{
		// The old address is saved before anything changes, so the catch block can register with
		// it again.
		String sDefaultFramework = getDefaultFrameworkIP();
		
		try {
			// UnRegister from current default framework
			unRegisterWithFramework();
			
			// Register with new framework
			setDefaultFrameworkIP(IP);
			registerWithFramework();
		} catch (Exception e) {
			try {
				// Register with older one back! throw the earlier exception
				setDefaultFrameworkIP(sDefaultFramework);
				registerWithFramework();					
			} catch (Exception e2){				
			}			
		
			
			// IOException is mapped to VKNotRespondingException; unchecked exceptions are rethrown
			// as they are.
			if(e instanceof RuntimeException)
				throw (RuntimeException) e;
			// IOException becomes VKNotRespondingException(5); the checked exceptions listed here
			// are rethrown unchanged after the rollback attempt.
			if(e instanceof IOException)
				throw new VKNotRespondingException(5);
			if(e instanceof VKOperationFailedException)
				throw (VKOperationFailedException) e;
			if(e instanceof VKNotRespondingException)
				throw (VKNotRespondingException) e;
			if(e instanceof VivaldiFrameworkProtocolErrorException)
				throw (VivaldiFrameworkProtocolErrorException) e;
			
		}
	}
	
	/**
	 * to get the low level kernel network manager so as to perform a direct command
	 * @return the kernel network manager
	 */
	public ZalveRixManager getNetworkManager(){
		return zalveRixManager;
	}
	
	/**
	 * The local list returned by queryServerArrayList shadows the field, so this method leaves the
	 * published list alone.
	 */
	public SASServer[] queryServerList() throws IOException, VKOperationFailedException{
		SASServer[]sasServerArray      ;
		int serverNo = 0;
		ArrayList sasServerArrayList = queryServerArrayList();
		
		sasServerArray = new SASServer[sasServerArrayList.size()];
		for(Iterator iterator = sasServerArrayList.iterator();iterator.hasNext();){
			sasServerArray[serverNo++] = (SASServer) iterator.next();
		}

		
		return sasServerArray;
	}

	public ArrayList queryServerArrayList() throws IOException, VKOperationFailedException{
		return queryServerArrayList( this.getframeworkWWN() );
	}
	
	/**
	 * Sends command 262 with the target WWN at offset 28 and a zero payload length at offset 56.
	 * The reply holds a server count at offset 0, then one 24-byte WWN per server starting at
	 * offset 4, so server i starts at 4+24*i; for i=2 that is 52. The working list is cleared
	 * before the command is sent.
	 */
	public ArrayList queryServerArrayList(String WWN) throws IOException, VKOperationFailedException{
		byte []commandWordArray;
		byte []commandDataBytes;
		byte []frmWWNByteMap;
		int iNoOfServers = 0;
		String strServerWWN = "";
		
		commandWordArray = new byte[60];
		
		// Clear the list to store server WWNs!
		dupSasServerArrayList.clear();

		NetworkToJavaConverter.intToByteArray( 262 ,commandWordArray, 0);
		frmWWNByteMap = NetworkPacket.convertWWNStringToByteArray( WWN );		
		
		// Update command word array
		System.arraycopy( frmWWNByteMap, 	0, commandWordArray, 28, 24);
		NetworkToJavaConverter.intToByteArray( ( 0 ), commandWordArray, 56);

		// create command packet
		NetworkDataPacket networkDataPacketReceived = 
			new NetworkDataPacket();	
		try {
				zalveRixManager.getClientConnectionInstance().processCommand(commandWordArray, networkDataPacketReceived);
											
				commandDataBytes       = networkDataPacketReceived.getDataBuffer();
				
				iNoOfServers = NetworkToJavaConverter.byteArrayToInt(  commandDataBytes, 0);
				
				// Handle if no servers
				if( iNoOfServers == 0 ){
					
					// With zero servers, the framework itself is listed as server 0, and a copy of
					// the list is returned instead of the live one.
					try {
						
						this.notifyMethod(new NotifyObject(NotifyObject.NOTIFYCODE_NEWSTATUS ,new SimpleStatusNotification(this,
								4097,   getframeworkWWN())));
						
						dupSasServerArrayList.add( new SASServer((short)(0), getframeworkWWN(), this));
						
					} catch (VKNotRespondingException e) {
					}					
					
					return new ArrayList(dupSasServerArrayList);
				}
				
				int index =0;
				for(int i = 0; i < iNoOfServers; i++){
				//If Server List has WWN's of server, then get those WWN one by one
				//Server WWN data starts with 4 byte token followed by server WWN 
					strServerWWN = NetworkPacket.convertByteArrayToWWNString(commandDataBytes,(i)*(24)+4);
					
					try {
						// Observers get a status event for each WWN before its SASServer is built.
						// If the constructor throws VKNotRespondingException, that server is
						// skipped, but index++ has already run, so the ids can have gaps: a
						// failure at the second server gives ids 0 and 2.
						this.notifyMethod(new NotifyObject(NotifyObject.NOTIFYCODE_NEWSTATUS ,new SimpleStatusNotification(this,
								4097,   strServerWWN)));
						
						dupSasServerArrayList.add(new SASServer((short)(index++), strServerWWN, this));
						
					} catch (VKNotRespondingException e) {
					}					
				}
				
			} catch (VivaldiFrameworkProtocolErrorException e) {
				// After a protocol error, whatever had been added so far is returned, possibly an
				// empty list.
				e.printStackTrace();
			}
		
		// The live working list is returned, not a copy, so a later clear empties the caller's
		// reference too.
		return dupSasServerArrayList;

	}
	
	
	/**
	 * Sends the same query as queryServerArrayList but returns host strings built by getIP instead
	 * of SASServer objects. It still clears the working list without refilling it.
	 */
	public ArrayList queryServerList(String WWN) throws IOException, VKOperationFailedException{
		byte []commandWordArray;
		byte []commandDataBytes;
		byte []frmWWNByteMap;
		int iNoOfServers = 0;
		String strServerWWN = "";
		
		commandWordArray = new byte[60];
		
		//Temporary to get server as arraylist List(dont have to touch sasServerArrayList.)
		ArrayList sasServerArrayList= new ArrayList() ; 
		
		dupSasServerArrayList.clear();
		
		NetworkToJavaConverter.intToByteArray( 262 ,commandWordArray, 0);
		frmWWNByteMap = NetworkPacket.convertWWNStringToByteArray( WWN );		
		
		// Update command word array
		System.arraycopy( frmWWNByteMap, 	0, commandWordArray, 28, 24);
		NetworkToJavaConverter.intToByteArray( ( 0 ), commandWordArray, 56);

		// create command packet
		NetworkDataPacket networkDataPacketReceived = 
			new NetworkDataPacket();	
		try {
				zalveRixManager.getClientConnectionInstance().processCommand(commandWordArray, networkDataPacketReceived);
											
				commandDataBytes       = networkDataPacketReceived.getDataBuffer();
				
				iNoOfServers = NetworkToJavaConverter.byteArrayToInt(  commandDataBytes, 0);
				
				// Handle if no servers
				if( iNoOfServers == 0 ){
					// With zero servers, the result is just the host part of the WWN that was
					// queried.
					sasServerArrayList.add( getIP(WWN));
					return sasServerArrayList;
				}
				
				int index =0;
				for(int i = 0; i < iNoOfServers; i++){
				//If Server List has WWN's of server, then get those WWN one by one
				//Server WWN data starts with 4 byte token followed by server WWN 
					strServerWWN = NetworkPacket.convertByteArrayToWWNString(commandDataBytes,(i)*(24)+4);
					
					sasServerArrayList.add( getIP(strServerWWN));
									
				}
				
			} catch (VivaldiFrameworkProtocolErrorException e) {
				e.printStackTrace();
		}
		
		return sasServerArrayList;

	}
	
	/**
	 * Publishes a copy, so later changes to the working list do not show through until this is
	 * called again.
	 */
	public void updateSasServerArrayListFromCache( ){		
		 sasServerArrayList = new ArrayList( dupSasServerArrayList );
		
	}
	
	/**
	 * Appends to the working list and republishes it in one step.
	 */
	public void updateSASServerArrayList( SASServer sasServer ){
		dupSasServerArrayList.add(  sasServer );
		sasServerArrayList = new ArrayList( dupSasServerArrayList );
	}
	
	/**
	 * sets the current instance of the RalviNex to null and unregisters with
	 * the Framework<br>
	 * the current Kernels server connection also gets closed
	 */
	public void destroyKernel(){
		
		// If unregistration throws, the close and the nulling of the singleton are skipped, and
		// the exception is discarded.
		try {
			unRegisterWithFramework();
			zalveRixManager.closeServerConnection();
			this.ralviNex = null;
		} catch (Exception ex) {

		}
	}
	
	@Override
	public int processCommand(NetworkDataPacket networkDataPacketReceived) throws IOException, VKInvalidOperationException, VivaldiFrameworkProtocolErrorException {

		// Always throws with code 14; the kernel does not accept commands through this path.
		throw new VKInvalidOperationException(14);

	}
	/**
	 * Returns the first logged-in server in the published list, or null when none is logged in or
	 * the list is empty.
	 */
	public SASServer getLoggedinServer() {
		SASServer sasServer = null;
		for (Iterator iter = sasServerArrayList.iterator(); iter.hasNext();) {
			sasServer = (SASServer)  iter.next();
			
			if( true == sasServer.isLoggedin() ){
				return sasServer;				
			}
			
		}
		return null;
	}	

	/**
	 * Callers get a copy, so changes they make do not reach the published list.
	 */
	public ArrayList getSASServerArrayList(){
		ArrayList tempSasServerArrayList= new ArrayList( sasServerArrayList);
		return tempSasServerArrayList;
	}	
	
	public SASServer[] getSASServerList(){
		SASServer[]sasServerArray      ;
		int serverNo = 0;

		sasServerArray = new SASServer[sasServerArrayList.size()];
		for(Iterator iterator = sasServerArrayList.iterator();iterator.hasNext();){
			sasServerArray[serverNo++] = (SASServer) iterator.next();
		}
		
		return sasServerArray;
	}
	
	public ClientInfo getClientInfo(){
		return this.clientInfo;
	}
	
	/**
	 * Rebuilt on every call as "<ip>:3071:0", using the local host address when no IP is set; if
	 * the lookup throws, the cached field and the result are both null.
	 */
	public String getframeworkWWN(){	
		try {			
			if( FRAMEWORK_IP == null )
				frameworkWWN = FrameworkUtilities.getLocalHostAddress() + ":" + 3071 + ":"  + 0;
			else	
				frameworkWWN = FRAMEWORK_IP + ":" + 3071 + ":"  + 0;																															
		
		} catch (Exception e) {
			frameworkWWN = null;
		}
		return frameworkWWN;
	}
	
	/**
	 * Sends 257 for a local framework or 268 for a remote one. The local "host:0:0" WWN goes at
	 * offset 4, the framework WWN at offset 28, and length 512 at offset 56. The payload is the
	 * first 512 bytes of clientInfo with the listen port filled in. The WWN in the reply becomes
	 * clientInfo's WWN, which the no-argument unRegisterWithFramework sends later.
	 */
	private void registerWithFramework() throws IOException,VivaldiFrameworkProtocolErrorException{
		byte []commandWordArray;
		
		commandWordArray = new byte[60];
		
		// check if the framework is local
		if( FRAMEWORK_IP == null || FrameworkUtilities.checkIfLocalAddress( FRAMEWORK_IP ) ) {
			NetworkToJavaConverter.intToByteArray( 257 ,commandWordArray, 0);	
		}
		else
			NetworkToJavaConverter.intToByteArray( 268 ,commandWordArray, 0);
		
		System.arraycopy( NetworkPacket.convertWWNStringToByteArray( FrameworkUtilities.getLocalHostAddress() + ":0:0" ), 
				0, commandWordArray, 4, 24);		
		
		System.arraycopy( NetworkPacket.convertWWNStringToByteArray( getframeworkWWN() ), 0, commandWordArray, 28, 24);
		
		NetworkToJavaConverter.intToByteArray( ( 512 ), commandWordArray, 56);
		byte []clientInfoByteMap = new byte[ 512 ];

		clientInfo.setListenPort(zalveRixManager.getServerConnectionInstance().getPort());
		// System.arraycopy throws IndexOutOfBoundsException if clientInfo.getBytes() is shorter
		// than 512 bytes.
		System.arraycopy( clientInfo.getBytes(), 0, clientInfoByteMap, 0, clientInfoByteMap.length );
		
		NetworkDataPacket networkDataPacketReceived = new NetworkDataPacket( clientInfoByteMap );
		
		// Uses the processCommand overload that takes an extra int argument (0 here), unlike the
		// versioned variant below.
		zalveRixManager.getClientConnectionInstance().processCommand(commandWordArray, 0, networkDataPacketReceived);
		
		clientInfo.setWWN( NetworkPacket.convertByteArrayToWWNString( networkDataPacketReceived.getDataBuffer() ) );
	}
	
	private void registerWithFramework(int nMajorNumber, int nMinorNumber) throws IOException,VivaldiFrameworkProtocolErrorException{
		byte []commandWordArray;
		
		commandWordArray = new byte[60];
		
		// check if the framework is local
		if( FRAMEWORK_IP == null || FrameworkUtilities.checkIfLocalAddress( FRAMEWORK_IP ) ) {
			NetworkToJavaConverter.intToByteArray( 257 ,commandWordArray, 0);	
		}
		else
			NetworkToJavaConverter.intToByteArray( 268 ,commandWordArray, 0);
		
		System.arraycopy( NetworkPacket.convertWWNStringToByteArray( FrameworkUtilities.getLocalHostAddress() + ":0:0" ), 
				0, commandWordArray, 4, 24);		
		
		System.arraycopy( NetworkPacket.convertWWNStringToByteArray( getframeworkWWN() ), 0, commandWordArray, 28, 24);
		
		NetworkToJavaConverter.intToByteArray( ( 512 ), commandWordArray, 56);
		byte []clientInfoByteMap = new byte[ 512 ];

		final int nPortNo = zalveRixManager.getServerConnectionInstance().getPort();
		clientInfo.setListenPort(nPortNo);
		// The version numbers must be set before getBytes is called, or they would not be included
		// in the packet.
		clientInfo.setMajorNumber(nMajorNumber);
		clientInfo.setMinorNumber(nMinorNumber);
		System.arraycopy( clientInfo.getBytes(), 0, clientInfoByteMap, 0, clientInfoByteMap.length );
		
		NetworkDataPacket networkDataPacketReceived = new NetworkDataPacket( clientInfoByteMap );
		
		zalveRixManager.getClientConnectionInstance().processCommand(commandWordArray, networkDataPacketReceived);
		
		clientInfo.setWWN( NetworkPacket.convertByteArrayToWWNString( networkDataPacketReceived.getDataBuffer() ) );
	}
	
	/**
	 * Sends the WWN that registration stored in clientInfo, so this is meant to follow a
	 * successful registration.
	 */
	private void unRegisterWithFramework() throws IOException{
		byte []commandWordArray;
		byte []frmWWNByteMap;
		byte []localWWNToken;		

		commandWordArray = new byte[60];

		NetworkToJavaConverter.intToByteArray( 258 ,commandWordArray, 0);
		frmWWNByteMap = NetworkPacket.convertWWNStringToByteArray( getframeworkWWN() );	
		localWWNToken = NetworkPacket.convertWWNStringToByteArray( clientInfo.getWWN() );
		
		// Update command word array
		System.arraycopy( frmWWNByteMap, 	0, commandWordArray, 28, 24);
		NetworkToJavaConverter.intToByteArray( localWWNToken.length, commandWordArray, 56);

		// create command packet
		NetworkDataPacket networkDataPacketReceived = 
			new NetworkDataPacket( localWWNToken );	
		try {
				zalveRixManager.getClientConnectionInstance().processCommand(commandWordArray, networkDataPacketReceived);
								
			} catch (VivaldiFrameworkProtocolErrorException e) {
				e.printStackTrace();
			}
	}
	
	@Override
	public void finalize() {
		
		this.destroyKernel();
		// Stops the manager after destroyKernel; if unregistration failed, destroyKernel has also
		// skipped closing the server connection.
		zalveRixManager.shutdown();
		
	}

	@Override
	public int fireOperation(OperationDetails operationDetails) throws VKOperationFailedException, VKInvalidOperationException, VKNotRespondingException {
		// not implemented

		return 0;
	}
	
	/**
	 * @return String the version of the kernel
	 */
	public String getRalviNexVersion(){
		return clientInfo.getVersion();
	}

	public static final int  NOTIFY_AEN      = 1;
	public static final int  NOTIFY_SPLASH   = 2;
	public static final int  NOTIFY_DEBUG    = 4;
	
	/**
	 * Bit flags that start as AEN only. Starting from 1, enabling splash gives 3, enabling debug
	 * gives 7, and then disabling splash gives 5.
	 */
	private static int notificationLevel = NOTIFY_AEN;
	
	public static void setSplashNotification  (boolean v) {notificationLevel = v ?  notificationLevel | NOTIFY_SPLASH : notificationLevel & ~NOTIFY_SPLASH;}
	public static void setDebugNotification   (boolean v) {notificationLevel = v ?  notificationLevel | NOTIFY_DEBUG : notificationLevel & ~NOTIFY_DEBUG;}
	public static       int getNotificationLevel(){         return notificationLevel;}
	
	public static final String LOOP_BACK_ADDRESS = "127.0.0.1";
	
	public void update(Observable o, Object arg) {
		// Arguments that are not NotifyObjects are ignored, and only the log, status and debug
		// codes are relayed; every other code is dropped.
		if(arg instanceof NotifyObject == false){ 
			return;
		}
		
		switch(((NotifyObject) arg).getNotifyCode()){		
			case NotifyObject.NOTIFYCODE_NEWLOG        :
			case NotifyObject.NOTIFYCODE_NEWSTATUS     :
			case NotifyObject.NOTIFYCODE_DEBUGSTATUS   :
				notifyMethod(arg);
		}
	
	}
	
	public static void setOemType(int oemType) {
		OEM_TYPE = oemType;
	}	
	
	public static int getOemType() {
		return OEM_TYPE;
	}

	/**
	 * Skips the query and replaces the working list with a single server 0 for the framework WWN;
	 * unlike getSpecificServer, it sends no status event.
	 */
	public SASServer getSingleServer() throws Exception {	
				
		SASServer sasServer;				
		String sServerWWN = getframeworkWWN();
		
		sasServer = new SASServer((short)(0), sServerWWN, this);
		
		// Clear the list to store server WWNs!
		dupSasServerArrayList.clear();
					
		this.dupSasServerArrayList.add(sasServer);
		 
		return sasServer;
		
	}
	
	public SASServer getSingleServer(String sIP) throws Exception {	
				
		SASServer sasServer;				
		String sServerWWN = sIP + ":" + 3071 + ":"  + 0;		
		
		sasServer = new SASServer((short)(0), sServerWWN, this);
		
		// Clear the list to store server WWNs!
		dupSasServerArrayList.clear();
					
		this.dupSasServerArrayList.add(sasServer);
		 
		return sasServer;
		
	}
	
	/**
	 * Sends a status event for the WWN, then replaces the working list with that one server as id
	 * 0.
	 */
	public SASServer getSpecificServer(String sIP) throws Exception {
		String sServerWWN = "";		
		SASServer sasServer;						
		sServerWWN = sIP + ":" + 3071 + ":"  + 0;
		
		this.notifyMethod(new NotifyObject(NotifyObject.NOTIFYCODE_NEWSTATUS ,new SimpleStatusNotification(this,
				4097,   sServerWWN)));
		
		sasServer = new SASServer( (short) 0, sServerWWN, this);
		
		// Clear the list to store server WWNs!
		dupSasServerArrayList.clear();
		
		this.dupSasServerArrayList.add(sasServer);
		 
		return sasServer;
	}
	
	/**
	 * Appends with the caller's id and does not check for an existing entry, so the same address
	 * can appear more than once.
	 */
	public SASServer getSpecificServer(String sIP, short nID) throws Exception {
		String sServerWWN = "";		
		SASServer sasServer;						
		sServerWWN = sIP + ":" + 3071 + ":"  + 0;
		
		this.notifyMethod(new NotifyObject(NotifyObject.NOTIFYCODE_NEWSTATUS ,new SimpleStatusNotification(this,
				4097,   sServerWWN)));
		
		sasServer = new SASServer( (short) nID, sServerWWN, this);
		
		// dont clear previous added elements in list
		
		this.dupSasServerArrayList.add(sasServer);
		 
		return sasServer;
	}

	public boolean handleAEN(Object packetObject) {
		// Anything that is not a NetworkPacket fails this cast with ClassCastException; the data
		// buffer is handed on with offset argument 12, and the method always returns true.
		NetworkPacket networkPacket = (NetworkPacket) packetObject;
		byte []byteArray = networkPacket.getDatabuffer();
		this.notifyMethod( new MR_EVT_DETAIL(byteArray, 12) );								
		return true;
	}
	
	public void clearServerArrayList() {
		dupSasServerArrayList.clear();	
	}
	/**
	 * Returns the text before the first colon, so "host:3071:0" gives "host"; null or blank input
	 * gives "", and a string with no colon comes back whole.
	 */
	private String getIP(String str) {
		
		if( str == null || str.trim().length() == 0 )
			return "";
		String []strTemp;
		strTemp = str.split(":");
		str = strTemp[0];
		return str;
	}
	
	public static boolean isLocalStandAlone() {
		return isLocalStandAlone;
	}
	
	/**
	 * Affects only kernels constructed after this call, since the flag is read only in the
	 * constructors.
	 */
	public static void setLocalStandAlone(boolean isLocalStandAlone) {
		RalviNex_2.isLocalStandAlone = isLocalStandAlone;
	}

}
