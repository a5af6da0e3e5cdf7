/*
 * Client-side proxy for one storage server reached through the framework connection owned by the
 * parent RalviNex_2. Nearly every request is a 60-byte header sent with a NetworkDataPacket whose
 * buffer the caller then reads back as the reply: the command word sits at offset 0, the client
 * WWN at 4, the target server or plugin WWN at 28 and the payload length at 56. Each constructor
 * calls refresh, which fills pluginList and sasSvrInfo, and the plugin lookups, authentication,
 * logging and adapter discovery all depend on that list. validatePassKey and loginToCIMOM call
 * createAdapters themselves, while login leaves that call to its caller; logout and rescan tear
 * down the adapters, the AEN handlers and any extra observers. Status changes reach the parent
 * through Observable notifications, and in CIMOM mode commands for the CIM plugin are wrapped with
 * the stored CIMOM host, port, user and password.
 */
package RalviNex;

import Framework.Network.VivaldiFrameworkProtocolErrorException;

import RennoRel.VKInvalidOperationException;
import RennoRel.VKNotRespondingException;
import RennoRel.VKObjectNotPresentException;
import RennoRel.VKOperationFailedException;

import LorvoTec.NotifyObject;
import LorvoTec.SimpleStatusNotification;

import RalviNex.LibraryAPI.StoreLib.SL_PARTITION_INFO_T;
import RalviNex.LibraryAPI.StoreLib.SimpleCommandPacket;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASAdapter.SASAdapter;

import Services.LogXMLParser;
import Services.NetworkDataPacket;
import Services.NetworkPacket;
import Services.NetworkToJavaConverter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Observable;
import java.util.Observer;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Plays two roles in the notification chain. As an Observable, its first observer is always the
 * parent given to the constructor. As an Observer, it passes on to that parent any notification
 * carrying code 2101251 from the objects it watches.
 */
public class SASServer extends Observable implements ISASObject,Observer
{
	//Access MODE
	public static final byte AUTHENTICATION_FAILURE = 0;
	/**
	 * Values 0 to 3 are matched against the short status that the authentication plugin returns in
	 * login and validatePassKey. FULL_ACCESS and VIEW_ONLY_ACCESS below form a separate scale for
	 * the access-mode byte, so equal numbers in the two groups never get compared with each other.
	 */
	public static final byte BUILTIN_ADMINISTRATOR = 1;
	public static final byte BUILTIN_USER = 2;
	public static final byte USER_NO_GROUP = 3;
	/**
	 * login and validatePassKey refuse FULL_ACCESS (0) for a non-administrator status unless
	 * simulation mode is on. requestFrameworkToValidateFullAccess picks its command word by
	 * whether the mode is 0.
	 */
	public static final byte FULL_ACCESS=0;
	public static final byte VIEW_ONLY_ACCESS=1;
	public static final byte EXTERNAL_LUNCH_AUTHENTICATION_FAILURE = 1;

	/**
	 * Library types live in the top byte of an adapter ID, and LIBTYPE_MASK isolates that byte.
	 * For example, 0x01000005 & 0xFF000000 gives 0x01000000, which equals LIBTYPE_SAS_IR, so
	 * createAdaptersHelper assigns type 2 to that adapter.
	 */
	public static final int LIBTYPE_SAS_MEGARAID = 0x00000000;
	public static final int LIBTYPE_SAS_IR = 0x01000000;
	public static final int LIBTYPE_SAS_IR_2 = 0x02000000;
	public static final int LIBTYPE_MASK = 0xFF000000;
	
	//library type 
	private static final int LIB_TYPE_STORELIBMR = 0;
	private static final int LIB_TYPE_STORELIBIR = 1;		
	private static final int LIB_TYPE_STORELIBIR_2 = 2;

	// CIM Method related staff
	private boolean m_isCIMOMServer = false;
	/**
	 * Holds a colon-separated string. setCIMOMWWN copies its first token into m_strCIMOMIP and its
	 * second into m_strCIMOMPort, and loginToCIMOM also reads a third token from it.
	 */
	private String m_strCIMOMWWN;
	// CIMOM login information
	private String m_strCIMOMIP;
	/**
	 * These values are copied into fixed-width slots of CIMOM requests: 32 bytes for the host, 4
	 * for the port, and 256 each for the user and the password.
	 */
	private String m_strCIMOMPort;
	private String m_strCIMOMUserName;
	private String m_strCIMOMPassword;
	
	private String m_ipAddress;

	/**
	 * Rebuilt by refresh and by getSystemCIMPlugin, and handed out unchanged by getInformation.
	 */
	private SASServerInfo sasSvrInfo;

	/**
	 * Handlers are offered AEN packets in registration order. cleanUpMemory empties this list, so
	 * handlers must register again after a logout or rescan.
	 */
	private Vector clientListForAEN = new Vector();
	
	//member variables
	private String svrWWN;
	/**
	 * Set to true only as the last step of login, validatePassKey or loginToCIMOM. logout and
	 * rescan do their teardown only while it is true.
	 */
	private boolean bLogin = false;
	private RalviNex_2	ralviNex = null;
	private byte[] usrName;
	private byte accMode;
	/**
	 * Stays null until createAdapters runs, and cleanUpMemory sets it back to null. getAdapterList
	 * and getAdapterArrayList walk it directly, so they need createAdapters to have run first.
	 */
	private ArrayList sasAdapterArrayList = null;
	/**
	 * Filled from the framework by refresh, and replaced by getSystemCIMPlugin with at most two
	 * entries. Every plugin-WWN lookup scans this array by major and minor group.
	 */
	private PluginInfo[]	pluginList = null;
	/**
	 * Replaced on each successful getClientList. If a call fails, the previous array, possibly
	 * null, is returned instead.
	 */
	private ClientInfo[]	clientList = null;
	private short ID;

	/**
	 * The parent is registered as an observer before refresh, so the plugin and server-info
	 * notifications sent during refresh reach it. refresh turns network failures into
	 * VKNotRespondingException, so an unreachable server is never constructed.
	 */
	public SASServer(short ID, String svrWWN,RalviNex_2 ralviNex,String m_ipAddress) throws VKNotRespondingException, VKOperationFailedException
	{
		this.svrWWN = svrWWN;
		this.ralviNex = ralviNex;
		this.ID = ID;
		this.addObserver(this.ralviNex);
		this.m_ipAddress = m_ipAddress;
		refresh();
	}
	
	/**
	 * Same as the constructor above, except that m_ipAddress stays null until setM_ipAddress is
	 * called.
	 */
	public SASServer(short ID, String svrWWN,RalviNex_2 ralviNex) throws VKNotRespondingException, VKOperationFailedException
	{
		this.svrWWN = svrWWN;
		this.ralviNex = ralviNex;
		this.ID = ID;
		this.addObserver(this.ralviNex);
		refresh();
	}

	/**
	 * The CIMOM flag and WWN must be set before refresh, because refresh branches on isCIMOMServer
	 * and builds sasSvrInfo from getCIMOMWWN. setCIMOMWWN needs at least two colon-separated
	 * tokens, or StringTokenizer throws NoSuchElementException.
	 */
	public SASServer(short ID, String svrWWN,RalviNex_2 ralviNex, boolean isCimomServer, String cimomWWN) throws VKNotRespondingException, VKOperationFailedException
	{
		this.svrWWN = svrWWN;
		this.ralviNex = ralviNex;
		this.ID = ID;
		this.addObserver(this.ralviNex);

		this.setIsCIMOMServer(isCimomServer);
		this.setCIMOMWWN(cimomWWN);

		refresh();
	}

	public boolean isLoggedin()
	{
		return bLogin;
	}

	/**
	 * Converts the strings with the platform default charset and delegates to the byte-array
	 * overload.
	 */
	public void login(String usrName,String password,byte accMode)throws IOException, VKOperationFailedException,VKNotRespondingException
	{
		this.accMode = accMode;
		login(usrName.getBytes(), password.getBytes(), accMode);
	}

	/**
	 * The plugin list is refreshed first so that the authentication-plugin lookup sees the current
	 * plugins. Then come authentication, an access-mode notification, framework validation and the
	 * parent cache update, and bLogin is set only at the end. usrName and accMode are stored even
	 * if a later step throws.
	 */
	public void login(byte[]usrName,byte[]password,byte accMode)throws IOException, VKOperationFailedException,VKNotRespondingException
	{
		this.usrName = usrName;
		this.accMode = accMode;
		
		refresh();
		
		try
		{
			// Statuses 3 and 2 fall through to the full-access check. A status of 1, or any value
			// not listed, passes untouched, and 0 is rejected with 4122. For example, status 2
			// with accMode 0 outside simulation mode throws 4096 carrying that status.
			short shAuthStatus = authenticateUser(usrName,password);
			switch(shAuthStatus)
			{
				case USER_NO_GROUP:
				case BUILTIN_USER:
					if (FULL_ACCESS == this.accMode && !isSimulationMode())
					{
						throw new VKOperationFailedException(4096,shAuthStatus);
					}
					else
					{					
						break;
					}
				case AUTHENTICATION_FAILURE:					
					throw new VKOperationFailedException(4122);
			}					
		}
		// If authentication plugin is not availbale,
		// Kernel supports login as  current.
		catch(VKObjectNotPresentException ex)
		{
						
		}
		try
		{
			// Code 4100 carries the access mode boxed as a Byte, so observers learn the mode
			// before the framework has confirmed it.
			notifyMethod(new NotifyObject(2101251,
												  new SimpleStatusNotification(this,
																			   4100,
																			   new Byte(accMode))));

			// A VKOperationFailedException from this call is not caught here, so a refusal
			// propagates and bLogin stays false. Only protocol errors are printed and ignored.
			requestFrameworkToValidateFullAccess(this.accMode);	
		}
		catch(VivaldiFrameworkProtocolErrorException ex)
		{
			ex.printStackTrace();
		}
				
		
		((RalviNex_2)parent()).updateSasServerArrayListFromCache();
		bLogin = true;

		
	}

	/**
	 * Sends a 4-byte payload preset to 0. A nonzero first int in the reply means the framework
	 * refused the request, and the WWN string read at reply offset 4 is placed in exception 4101.
	 * Any transport exception becomes 4096, and the method returns true only when neither happens.
	 */
	private boolean requestFrameworkToValidateFullAccess(byte accMode) throws VivaldiFrameworkProtocolErrorException,VKOperationFailedException
	{	
		byte[] command = new byte[60];
		// accMode 0 (FULL_ACCESS) selects one command word; every other mode selects the other.
		if (accMode == (byte)0)
			NetworkToJavaConverter.intToByteArray(261,command,0);
		else
			NetworkToJavaConverter.intToByteArray(266,command,0);
		// The client WWN goes into bytes 4 to 27 and the server WWN into bytes 28 to 51. Each
		// conversion must yield at least 24 bytes for the copy to succeed.
		System.arraycopy(NetworkPacket.convertWWNStringToByteArray(((RalviNex_2)parent()).getClientInfo().getWWN()), 0, command, 4, 24);
		System.arraycopy(NetworkPacket.convertWWNStringToByteArray(getSvrWWN()), 0, command, 28, 24);
		// The payload length of 4 matches resultInBytes.
		NetworkToJavaConverter.intToByteArray(4,command,56);
		byte[] resultInBytes = new byte[4];
		NetworkToJavaConverter.intToByteArray(0,resultInBytes,0);
		NetworkDataPacket rdp = new NetworkDataPacket(resultInBytes);
		try
		{
			((RalviNex_2)parent()).getNetworkManager().getClientConnectionInstance().
														processCommand(command,rdp);
		}
		catch(Exception ex)
		{
			// access is only granted once the framework has answered the request
			throw new VKOperationFailedException(4096);
		}
		byte[] bytesFromFramework = rdp.getDataBuffer();

		if (0 != NetworkToJavaConverter.byteArrayToInt(bytesFromFramework,0))
		{
			String clientList = NetworkPacket.convertByteArrayToWWNString(bytesFromFramework,4);
						
			throw new VKOperationFailedException (4101,clientList);
		}
		return true;
	}

	/**
	 * Adapter and handler cleanup runs only for a logged-in session, but the flag is cleared in
	 * every case.
	 */
	public void logout()throws IOException, VKOperationFailedException,VKNotRespondingException
	{
									
		if(isLoggedin())
		{
			cleanUpMemory();
		}
		bLogin = false;
	}

	public short getID()		{return ID;}

	public short getSeqNum()	{return 0;}

	public ISASObject next()	{return null;}

	public ISASObject previous(){return null;}
	
	/**
	 * Always returns the RalviNex_2 given to the constructor. Every (RalviNex_2)parent() cast in
	 * this class depends on that.
	 */
	public ISASObject parent()	{return ralviNex;}

	// Throws: VKNotRespondingException.
	// Remarks: This method will update SASServer information.
	//			It updates the internal members.
	public boolean getSystemCIMPlugin() throws VKNotRespondingException
	{
		// Replaces pluginList with at most two plugins fetched one at a time. Lookups such as
		// getStoreLibPluginWWN therefore fail afterwards unless their plugin is among them. Each
		// failed fetch is printed and only lowers the count, and every exception is caught, so the
		// result is always true.
		try
		{			
			// plugin deteails are used during client initialization.

			PluginInfo systemPlugin=null;
			try
			{
				systemPlugin = getSpecificPlugin(1, 6);
			}
			catch (Exception ex)
			{
				System.out.println("got exp sys plugin" + ex.getMessage());
			}

			PluginInfo cimplugin=null;
			try
			{
				cimplugin = getSpecificPlugin(0, 4);				
			}
			catch (Exception ex)
			{
				System.out.println("got exp cimplugin" + ex.getMessage());
			}

			// The array is filled from the end. With both plugins present, index is 2, so
			// systemPlugin lands at slot 1 and cimplugin at slot 0.
			int index=0;
			if (systemPlugin != null)
				index++;
			if (cimplugin != null)
				index++;

			pluginList = new PluginInfo[index];
			
			if (systemPlugin != null)
				pluginList[--index] = systemPlugin;
			if (cimplugin != null)
				pluginList[--index] = cimplugin;
			
		
			// for local system, call nativecommands to get server data

			if (!isCIMOMServer())
			{
				// get system info plugin wwn
				byte[]data = new byte[222];
				// The 222-byte buffer starts with the short 1 and goes to the system-info plugin
				// under command word 2. If that plugin is missing, its WWN stays null and the
				// resulting send failure is swallowed, so SASServerInfo is then built from the
				// buffer as it stands.
				short result;
				short commandcode = 1;
				NetworkToJavaConverter.shortTobyteArray(commandcode,data,0);
				NetworkDataPacket rdpMsg = new  NetworkDataPacket(data);

				String strSystemPluginWWN = null;
				try{
					strSystemPluginWWN = getSystemInfoPluginWWN();
				}
				catch(VKOperationFailedException ex){}
				try{
					processCommand(strSystemPluginWWN,rdpMsg,2);
					result = NetworkToJavaConverter.byteArrayToShort(rdpMsg.getDataBuffer(), 0);
				}
				catch(Exception e)
				{
				}
				sasSvrInfo = new SASServerInfo(getSvrWWN(),rdpMsg.getDataBuffer());

				notifyMethod(new NotifyObject(2101251,
						  new SimpleStatusNotification(this,
														4099,
														sasSvrInfo)));
			}
			else //case of CIMOM
			{
				// In CIMOM mode the server info is built from a zeroed 222-byte buffer keyed by
				// the CIMOM WWN, and no notification is sent.
				byte[]data = new byte[222];
				NetworkDataPacket rdpMsg = new  NetworkDataPacket(data);
				// create SASServerInfo given NetworkDataPacket					
				sasSvrInfo = new SASServerInfo(getCIMOMWWN(), rdpMsg.getDataBuffer());
			}
			
			
		}
		catch(Exception e)
		{System.out.println("got exception" +   e.getMessage());}

		return true;
	}

	/**
	 * Sends an 8-byte payload holding the major and minor group as ints. The plugin record starts
	 * at reply offset 4. Local servers announce the result with code 4098, and IO and protocol
	 * errors both become VKNotRespondingException(4).
	 */
	private PluginInfo getSpecificPlugin(int majorPlugin, int minorPlugin) throws VKNotRespondingException
	{
		PluginInfo	thePlugin = null;
		// XMMI_GETSPECIFICPLUGIN
		byte[] command = new byte[60];
		
		NetworkToJavaConverter.intToByteArray(263,
															command,0);

		System.arraycopy(NetworkPacket.convertWWNStringToByteArray( ((RalviNex_2)parent()).getClientInfo().getWWN() ),
						 0,
						 command,
						 4,
						 24);
		
		System.arraycopy(NetworkPacket.convertWWNStringToByteArray(getSvrWWN()),
									 0,
									 command,
									 28,
									 24);

		// The length 8 matches inBuffer.
		NetworkToJavaConverter.intToByteArray(8, command, 56);
		byte[] inBuffer = new byte[8];
		NetworkToJavaConverter.intToByteArray(majorPlugin,inBuffer,0);
		NetworkToJavaConverter.intToByteArray(minorPlugin,inBuffer,4);

		// Data buffer of NetworkDataPackets

		NetworkDataPacket rdp = new NetworkDataPacket(inBuffer);

		// Transmit command over network
		try
		{
	
			((RalviNex_2)parent()).getNetworkManager().getClientConnectionInstance().
														processCommand(command,0,rdp);

			// generate the returned plugin info list
			int offset = 4; // first four bytes precede the plugin info
			thePlugin = new PluginInfo(rdp.getDataBuffer(),offset);

			if (!isCIMOMServer())
			{
				notifyMethod(new NotifyObject(2101251,new SimpleStatusNotification(this,4098,thePlugin)));
			}
		}
		catch ( IOException ex){ex.printStackTrace(); throw new
			VKNotRespondingException(4); }
		catch( VivaldiFrameworkProtocolErrorException ex){ex.printStackTrace(); throw new
			VKNotRespondingException(4); }

		return thePlugin;
	}

	/**
	 * The reply's first int is used as the number of plugin records, which follow from offset 4 at
	 * a fixed stride. For example, with 3 records they start at 4, 4 + L and 4 + 2L, where L is
	 * PluginInfo.PLUGIN_INFO_LENGTH. Each record is announced with code 4098 unless this is a
	 * CIMOM server.
	 */
	public boolean refresh() throws VKNotRespondingException
	{
		// Get the plugins
		// fire get plugin command.
		
						
		byte[] command = new byte[60];
		
		// XMMI_GETPLUGINLIST
		NetworkToJavaConverter.intToByteArray(259,
															command,0);
		System.arraycopy(NetworkPacket.convertWWNStringToByteArray( ((RalviNex_2)parent()).getClientInfo().getWWN() ),
						 0,
						 command,
						 4,
						 24);
		
		System.arraycopy(NetworkPacket.convertWWNStringToByteArray(getSvrWWN()),
									 0,
									 command,
									 28,
									 24);
		
		// A length of 0 means no payload, so the packet is created empty and receives only the
		// reply.
		NetworkToJavaConverter.intToByteArray(0, command, 56);		// Data buffer of NetworkDataPackets
		NetworkDataPacket rdp = new NetworkDataPacket();

		// Transmit command over network
		try
		{
			((RalviNex_2)parent()).getNetworkManager().getClientConnectionInstance().
														processCommand(command,0,rdp);
			int count;
			count = NetworkToJavaConverter.byteArrayToInt(rdp.getDataBuffer()); // first four byte is the total length of packet

			pluginList = new PluginInfo[count];
			int offset = 4;
			for (int index = 0; index < pluginList.length; index++)
			{		
				pluginList[index] = new PluginInfo(rdp.getDataBuffer(), 
													  offset + index*PluginInfo.PLUGIN_INFO_LENGTH);
				if (!isCIMOMServer())
				{
					notifyMethod(new NotifyObject(2101251,
												  new SimpleStatusNotification(this,
													  							4098,
																				pluginList[index])));
				}
			}
			
			// Mirrors the system-info step in getSystemCIMPlugin, so keep the two in step when the
			// request or reply layout changes. A missing plugin or failed send is swallowed, and
			// the server info is then built from the unchanged request buffer.
			if (!isCIMOMServer())
			{
				// for local system, call nativecommands to get server data

				// get system info plugin wwn
				byte[]data = new byte[222];
				short result;
				short commandcode = 1;
				NetworkToJavaConverter.shortTobyteArray(commandcode,data,0);
				NetworkDataPacket rdpMsg = new  NetworkDataPacket(data);

				String strSystemPluginWWN = null;
				try{
					strSystemPluginWWN = getSystemInfoPluginWWN();
				}
				catch(VKOperationFailedException ex){}
				try{
					processCommand(strSystemPluginWWN,rdpMsg,2);
					result = NetworkToJavaConverter.byteArrayToShort(rdpMsg.getDataBuffer(), 0);
				}
				catch(Exception e)
				{
				}
				sasSvrInfo = new SASServerInfo(getSvrWWN(),rdpMsg.getDataBuffer());

				notifyMethod(new NotifyObject(2101251,
											  new SimpleStatusNotification(this,
											  							    4099,
																		    sasSvrInfo)));

			}
			else //case of CIMOM
			{
				byte[]data = new byte[222];
				NetworkDataPacket rdpMsg = new  NetworkDataPacket(data);
				// create SASServerInfo given NetworkDataPacket					
				sasSvrInfo = new SASServerInfo(getCIMOMWWN(), rdpMsg.getDataBuffer());
			}
		    
     			
		}
		catch ( IOException ex){ex.printStackTrace(); throw new
			VKNotRespondingException(4); }
		catch( VivaldiFrameworkProtocolErrorException ex){ex.printStackTrace(); throw new
			VKNotRespondingException(4); }

		return true;
	}

	public long getSize()	{return 0;}

	public short getState()	{return 0;}

	/**
	 * Always returns false for every operation code.
	 */
	public boolean isOperationAllowed(int nOperation)throws IllegalArgumentException{return false;}

	/**
	 * setChanged is required because Observable.notifyObservers does nothing unless the changed
	 * flag is set; the flag is cleared again once the observers have been called.
	 */
	public void notifyMethod(Object obj)
	{
		setChanged();
		notifyObservers(obj);
	}

	public String getSvrWWN(){return svrWWN;};
	public byte[] getUsrName(){return usrName;};
	public byte getAccMode(){return accMode;};

	/**
	 * Copies the adapters into an array in list order. Needs createAdapters to have run, since
	 * sasAdapterArrayList is null before that and after cleanup.
	 */
	public SASAdapter[] getAdapterList()	
	{
		SASAdapter[] adapterList = new SASAdapter[sasAdapterArrayList.size()];
		
		int index =0;
		Iterator iter = sasAdapterArrayList.iterator();
		while(iter.hasNext())
		{
			adapterList[index++] = (SASAdapter)iter.next();
		}
		return adapterList;
	}
	/**
	 * Returns a new list holding the same adapter objects, so adding to or removing from the
	 * result leaves sasAdapterArrayList unchanged.
	 */
	public ArrayList getAdapterArrayList(){
		ArrayList adapterList = new ArrayList();
		
		ArrayList adapterArrList = sasAdapterArrayList;
		for(SASAdapter a : (ArrayList<SASAdapter>) adapterArrList)
		{
			adapterList.add(a);
		}
		return adapterList;
	}
	
	/**
	 * Always throws VKInvalidOperationException(14); commands must name a target plugin through
	 * the other overloads.
	 */
	public int processCommand(NetworkDataPacket	rdpMsg) throws IOException, VivaldiFrameworkProtocolErrorException, VKInvalidOperationException
	{
		throw new VKInvalidOperationException(14);
	}

	/**
	 * Builds the header with Cmd at offset 0, the client WWN, the target plugin WWN and the
	 * payload length taken from rdpMsg's buffer, then sends it together with rdpMsg. Callers read
	 * the reply from that same packet. An IOException first sends a notification with code 4099
	 * and no payload, then is rethrown.
	 */
	public int processCommand(String strFrameworkPlugin,
							   NetworkDataPacket rdpMsg,
							   int Cmd) 
							throws IOException, 
								   VivaldiFrameworkProtocolErrorException, 
								   VKInvalidOperationException
	{
		int level = 1;
		byte[] data = new byte[60];
		NetworkToJavaConverter.intToByteArray(Cmd,data,0);
		System.arraycopy(NetworkPacket.convertWWNStringToByteArray( ((RalviNex_2)parent()).getClientInfo().getWWN() ),0,data,4,24);
		System.arraycopy(NetworkPacket.convertWWNStringToByteArray(strFrameworkPlugin),0,data,28,24);
		NetworkToJavaConverter.intToByteArray(rdpMsg.getDataBuffer().length,data,56);
		try
		{
			return ((RalviNex_2)parent()).getNetworkManager().getClientConnectionInstance().processCommand(data,rdpMsg);
		}		
		catch(IOException ioe)
		{
			notifyMethod(new NotifyObject(4099,null));	
			throw ioe;
		}
	
	}
	
	/**
	 * Commands aimed at the CIM plugin, when it is listed, are wrapped in a credential prefix and
	 * sent with word 271. All other commands go out with word 6. isCIMPluginPresent and
	 * getCIMPluginWWN match the same 1/6 group pair, so the equality test only succeeds for that
	 * plugin.
	 */
	public int processCommand(String strFrameworkPlugin,
							   NetworkDataPacket rdpMsg) 
							throws IOException, 
								   VivaldiFrameworkProtocolErrorException, 
								   VKInvalidOperationException
	{
		int result = 0;

		try{
			if (isCIMPluginPresent() &&   // present
				strFrameworkPlugin.equals(getCIMPluginWWN()))			// and requested plugin is cim plugin
			{	
				byte[] dataBuf = rdpMsg.getDataBuffer();					
				// The prefix is 4 + 32 + 4 + 256 + 256 = 552 bytes, so a 68-byte payload produces
				// a 620-byte request. Each value must fit its slot, because the index advances by
				// the slot width rather than by the value length. Shorter values leave zero
				// padding.
				byte[] temp = new byte[4 + 32 + 4 + 256 + 256 + dataBuf.length];

				int index = 0;
				byte[] bytesHostIP = getCIMOMIP().getBytes();
				byte[] bytesPort = getCIMOMPort().getBytes();
				byte[] userBytes = getCIMOMUser().getBytes();
				byte[] passwordBytes = getCIMOMPassword().getBytes();
				
				NetworkToJavaConverter.intToByteArray( 271,
						temp , index);
				index += 4;

				System.arraycopy(bytesHostIP,0,temp,index,bytesHostIP.length);
				index += 32;

				System.arraycopy(bytesPort,0,temp,index,bytesPort.length);
				index += 4;

				System.arraycopy(userBytes,0,temp,index,userBytes.length);
				index += 256;

				System.arraycopy(passwordBytes,0,temp,index,passwordBytes.length);
				index += 256;

				// copy data 
				System.arraycopy(dataBuf,0,temp,index,dataBuf.length);
				index += dataBuf.length;
				
				NetworkDataPacket cimRdp = new NetworkDataPacket(temp);
				result = processCommand(strFrameworkPlugin, cimRdp,  // like webservice, we call framework command
							271);
									
				// The wrapped reply is copied back into the caller's packet, so callers read it
				// the same way as an unwrapped reply.
				rdpMsg.setDataBuffer ( cimRdp.getDataBuffer() );						

			}
			else
			{				
				result = processCommand(strFrameworkPlugin,
											   rdpMsg,
											   6
											  );
			}
		}
		catch(VivaldiFrameworkProtocolErrorException ex)
		{
			// Only protocol error code 2 is absorbed. It triggers notification 1052674, and the
			// method returns 0; every other code is rethrown.
			if(ex.getErrorCode() != 2)
			{
				throw ex;
			}
			
			notifyMethod(
			 new NotifyObject(
				1052674,
				null));	
		}	
		catch(VKOperationFailedException ex)
		{
			ex.printStackTrace();
		}

		return result;
	}

	public PluginInfo[] getPluginList()		{return pluginList;}
	
	/**
	 * Sends a header with no payload. The reply's first int gives the record count, and records of
	 * 512 bytes each follow from offset 4. On an IO or protocol failure the error is printed and
	 * the previous clientList is returned.
	 */
	public ClientInfo[] getClientList()		
	{
		byte[] command = new byte[60];
		// XMMI_GETCLIENTLIST
		NetworkToJavaConverter.intToByteArray(260,
															command,0);
		System.arraycopy(NetworkPacket.convertWWNStringToByteArray( ((RalviNex_2)parent()).getClientInfo().getWWN() ),
						 0,
						 command,
						 4,
						 24);
		System.arraycopy(NetworkPacket.convertWWNStringToByteArray(getSvrWWN()),
									 0,
									 command,
									 28,
									 24);

		NetworkToJavaConverter.intToByteArray(0, command, 56);
		// Data buffer of NetworkDataPackets
		NetworkDataPacket rdp = new NetworkDataPacket();
		// Transmit command over network
		try
		{
			((RalviNex_2)parent()).getNetworkManager().getClientConnectionInstance().
														processCommand(command,rdp);
			int count;
			count = NetworkToJavaConverter.byteArrayToInt(rdp.getDataBuffer()); // first four byte is the total length of packet
			
			clientList = new ClientInfo[count];
			int offset = 4;
			for (int index = 0; index < clientList.length; index++)
			{		
				clientList[index] = new ClientInfo(rdp.getDataBuffer(), offset + index*512);
			}
		}
		catch ( IOException ex){ex.printStackTrace(); }
		catch( VivaldiFrameworkProtocolErrorException ex){ex.printStackTrace();}
		return clientList;
	}

	/**
	 * Creates a fresh list first, because both creation steps append to sasAdapterArrayList and
	 * cleanUpMemory leaves it null.
	 */
	public void  createAdapters() throws IOException, VKOperationFailedException
	{
		sasAdapterArrayList = new ArrayList();
		
		createSASAdapters();

		createLegacyAdapters();
	}

	/**
	 * Each lookup from here on returns the WWN of the first plugin matching a major/minor group
	 * pair: 1/2 here, then 1/3, 0/2, 0/1, 0/4, 0/3 and 1/6. pluginList must not be null. A missing
	 * plugin raises VKOperationFailedException(4096), except in the authentication lookup.
	 */
	private String getStoreLibPluginWWN() throws VKOperationFailedException
	{
		for (int index=0; index<pluginList.length; index++)
		{
			if (1 == pluginList[index].getMajorGroup() &&
					2 == pluginList[index].getMinorGroup())
			{
				return pluginList[index].getWWN();
			}
		}
		throw new VKOperationFailedException(4096);
	}

	private String getStoreLibIRPluginWWN() throws VKOperationFailedException
	{
		for (int index=0; index<pluginList.length; index++)
		{
			if (1 == pluginList[index].getMajorGroup() &&
				3 == pluginList[index].getMinorGroup())
			{
				return pluginList[index].getWWN();
			}
		}
		throw new VKOperationFailedException(4096);
	}
	
	private String getNCPPluginWWN() throws VKOperationFailedException
	{
		for (int index=0; index<pluginList.length; index++)
		{
			if (0 == pluginList[index].getMajorGroup() &&
					2 == pluginList[index].getMinorGroup())
			{
				return pluginList[index].getWWN();
			}
		}
		throw new VKOperationFailedException(4096);
	}
		
	/**
	 * Throws VKObjectNotPresentException instead. login relies on this to let a user in when no
	 * authentication plugin exists, while validatePassKey lets it propagate.
	 */
	private String getAuthenticationPluginWWN() throws VKOperationFailedException, VKObjectNotPresentException
	{
		for (int index=0; index<pluginList.length; index++)
		{
			if (0 == pluginList[index].getMajorGroup() &&
					1 == pluginList[index].getMinorGroup())
			{
				return pluginList[index].getWWN();
			}
		}
 		throw new VKObjectNotPresentException(-1);
	}
	
	private String getSystemInfoPluginWWN() throws VKOperationFailedException
	{
		for (int index=0; index<pluginList.length; index++)
		{
			if (0 == pluginList[index].getMajorGroup() &&
					4 == pluginList[index].getMinorGroup())
			{
				return pluginList[index].getWWN();
			}
		}
		throw new VKOperationFailedException(4096);
	}
	
	private String getLoggerInfoPluginWWN() throws VKOperationFailedException
	{
		for (int index=0; index<pluginList.length; index++)
		{
			if (0 == pluginList[index].getMajorGroup() &&
					3 == pluginList[index].getMinorGroup())
			{
				return pluginList[index].getWWN();
			}
		}
		throw new VKOperationFailedException(4096);
	}

	/**
	 * Uses the same 1/6 pair that isCIMPluginPresent checks.
	 */
	private String getCIMPluginWWN() throws VKOperationFailedException
	{
		for (int index=0; index<pluginList.length; index++)
		{
			if (1 == pluginList[index].getMajorGroup() &&
					6 == pluginList[index].getMinorGroup())
			{
				return pluginList[index].getWWN();
			}
		}
				
		throw new VKOperationFailedException(4096);
	}

	/**
	 * A local server queries the StoreLib plugin as library type 1 and the IR plugin twice, as
	 * types 2 and 3. A missing plugin is skipped silently, and a failure in the type-2 call also
	 * skips the type-3 call. In CIMOM mode a missing CIM plugin throws out to the createAdapters
	 * caller.
	 */
	private void createSASAdapters() throws IOException, VKOperationFailedException
	{
		if (!isCIMOMServer())
		{
			try
			{	
				createStoreLIBManagedAdapters(getStoreLibPluginWWN(), (byte)1);
			}
			catch( VKOperationFailedException ex)
			{
				// StoreLib plugin not found
			}
			try
			{
				createStoreLIBManagedAdapters(getStoreLibIRPluginWWN(), (byte)2);
				createStoreLIBManagedAdapters(getStoreLibIRPluginWWN(), (byte)3);
			}
			catch( VKOperationFailedException ex)
			{
				// StoreLib IR plugin not found
			}
		}
		else
		{
			//if cimom or cim plugin is not present, then it will be exception from 
			// getCIMPluginWWN method.
			createAdaptersForCIMOM(getCIMPluginWWN());
		}
	}

	private void createLegacyAdapters()
	{
		
		return;
	}

	//-------------------------------------------------------------------------------------------------
	// @funcname 	: registerForAEN
	// @desc	 	: Client can use to register for AEN 
	// @param	 	: (AENHandlerInterface aenhi)- 	AENHandlerInterface instance
	// @return	 	: true / false.
	//-------------------------------------------------------------------------------------------------
	public synchronized boolean registerForAEN(AENHandlerInterface aenhi)
	{
		// Duplicates are allowed, and the method always returns true.
		clientListForAEN.add(aenhi);
		return true;
	}

	//-------------------------------------------------------------------------------------------------
	// @funcname 	: unRegisterForAEN
	// @desc	 	: Client can use to unregister for AEN 
	// @param	 	: (AENHandlerInterface aenhi)- 	AENHandlerInterface instance
	// @return	 	: true / false.
	//-------------------------------------------------------------------------------------------------
	public synchronized boolean unRegisterForAEN(AENHandlerInterface aenhi)
	{
		// Vector.remove drops only the first matching entry and reports whether one was found.
		if( clientListForAEN == null)
			return false;
		else	
			return clientListForAEN.remove(aenhi);
	}

	//-------------------------------------------------------------------------------------------------
	// @funcname 	: callBackAEN
	// @desc	 	: Function will be used for the Callback to send the AEN
	// @param	 	: (NetworkPacket netPacket)- 	is actually AEN in Data Packet form
	// @return	 	: true / false.
	//-------------------------------------------------------------------------------------------------
	public synchronized boolean callBackAEN(NetworkPacket netPacket)
	{
		// The packet is offered to handlers in registration order, and dispatch stops at the first
		// handler that returns true. Returns false when none accepts it. Being synchronized with
		// registration, the list cannot change mid-loop.
		boolean bHandled = false;
		if (null != clientListForAEN)
		{			
			for(int i=0; i<clientListForAEN.size(); i++)
			{
				bHandled = ((AENHandlerInterface)clientListForAEN.get(i)).handleAEN(netPacket);
				if (true == bHandled)
				{
					return true;
				}
			}	
		}
		return false;
	}

	public synchronized boolean callBackCIMOMAEN(NetworkPacket netPacket)
	{
		// Dispatches exactly as callBackAEN does, through a separate entry point.
		boolean bHandled = false;
		if (null != clientListForAEN)
		{			
			for(int i=0; i<clientListForAEN.size(); i++)
			{
				bHandled = ((AENHandlerInterface)clientListForAEN.get(i)).handleAEN(netPacket);
				if (true == bHandled)
				{
					return true;
				}
			}	
		}
		return false;
	}

	private short authenticateUser(String usrName,String password)
												throws IOException, VKObjectNotPresentException, VKOperationFailedException
	{

		return authenticateUser(usrName.getBytes(),password.getBytes());
	}

	/**
	 * The 514-byte request holds the short 1 at offset 0, the user name at 2 and the password at
	 * 258, giving 2 + 256 + 256 bytes. The plugin lookup happens before any send, so
	 * VKObjectNotPresentException escapes untouched. Any failure during the send returns
	 * AUTHENTICATION_FAILURE.
	 */
	private short authenticateUser(byte[]usrName,byte[]password)
												throws IOException, VKObjectNotPresentException, VKOperationFailedException
	{                                                                                                                                     
		byte[] data = new byte[514];
		short commandcode;
		short result = AUTHENTICATION_FAILURE;
		String authenticationPluginWWN = getAuthenticationPluginWWN();
		commandcode = 1;
		
		NetworkToJavaConverter.shortTobyteArray(commandcode,data,0);

		System.arraycopy(usrName,0,data,2,usrName.length);
		System.arraycopy(password,0,data,258,password.length);
		

		NetworkDataPacket rdp = new  NetworkDataPacket(data);
			
		try{
			processCommand(authenticationPluginWWN,rdp,2);
			result = NetworkToJavaConverter.byteArrayToShort(rdp.getDataBuffer(), 0);
		}
		catch(Exception ex){}
		return result;
    }
	
	public SASServerInfo getInformation()	
	{ 
		return sasSvrInfo;
	}

	public int fireOperation(OperationDetails opDetails)throws VKOperationFailedException,
															   VKInvalidOperationException,
															   VKNotRespondingException
	{
		
		return 0;
	}


	/**
	 * Empties the AEN handler list, then calls cleanUP on each adapter and removes it through the
	 * iterator. The list is then dropped, the observers are reset to the parent alone, and a
	 * garbage collection is requested.
	 */
	private void cleanUpMemory()
	{
		clientListForAEN.clear();
		if(null != sasAdapterArrayList)
		{
			Iterator itr =sasAdapterArrayList.iterator();
			while(itr.hasNext())
			{
				((SASAdapter)itr.next()).cleanUP((short)28672);
				itr.remove();
			}
			sasAdapterArrayList = null;
		}
		cleanUp();
		System.gc();
	}
	
	/**
	 * Removes every observer and then adds the parent back, so the parent is left as the only
	 * observer.
	 */
	private void cleanUp()
	{
		this.deleteObservers();		
		this.addObserver(ralviNex);
	}

	/**
	 * The header carries only the server WWN; the client-WWN slot is left zero. The reply bytes
	 * are decoded with the default charset, and any failure returns null. stopFWDiscovery and
	 * isFWSupportedNCPStop parse the result as a float.
	 */
	public String getFrameworkVersion()
	{
		byte[] command = new byte[60]; 
		NetworkToJavaConverter.intToByteArray(265,command,0);				
		System.arraycopy(NetworkPacket.convertWWNStringToByteArray(getSvrWWN()),0,command,28,24);				
		NetworkToJavaConverter.intToByteArray(0, command, 56);
		// Data buffer of NetworkDataPackets
		NetworkDataPacket rdp = new NetworkDataPacket ();
		// Transmit command over network
		String version = null;
		try
		{
			((RalviNex_2)parent()).getNetworkManager().getClientConnectionInstance().
								processCommand(command,rdp);
			byte bResponse[] = rdp.getDataBuffer();
			version = new String(bResponse);
			
		}
		catch (Exception	ex) {}
						
		return version;	
	}
	
	/**
	 * Same as the three-argument form with level 0.
	 */
	public int registerLogRecord(byte[] data1, byte [] data2) throws VKOperationFailedException
	{
		return (registerLogRecord(0, data1, data2));
	}

	/**
	 * Expects a numeric text reply. The text is trimmed and parsed, and the method returns true
	 * only when it equals 1. A parse failure or a transport failure leaves logStatus at -1, which
	 * yields false.
	 */
	public boolean getFrameworkNCPStatus()
	{
		int logStatus = -1;
		byte[] command = new byte[60]; 
		NetworkToJavaConverter.intToByteArray(275,command,0);				
		System.arraycopy(NetworkPacket.convertWWNStringToByteArray(getSvrWWN()),
						 0,command,28,24);				
		NetworkToJavaConverter.intToByteArray(0, command, 56);
		// Data buffer of NetworkDataPackets
		NetworkDataPacket rdp = new NetworkDataPacket ();
		// Transmit command over network
		
		try
		{
			((RalviNex_2)parent()).getNetworkManager().getClientConnectionInstance().processCommand(command,rdp);
			byte bResponse[] = rdp.getDataBuffer();
			String str = new String(bResponse);
			str = str.trim();
			try
			{
			logStatus = (Integer.parseInt(str));
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
			
			
		}
		catch (Exception	ex) {System.out.println("VivaldiFrameworkProtocolErrorException"); ex.printStackTrace();}
						
		if(logStatus == 1)
			return true;
		else
			return false;
		
	}
	// Comman Log
	public int registerLogRecord(int level, byte[] logLevel, byte[] len) throws VKOperationFailedException
	{
		int result = 0;
		byte[] data = new byte[4 + 4 + 2 + 2];
		
		NetworkToJavaConverter.intToByteArray(3,data,0);
		NetworkToJavaConverter.intToByteArray(level, data, 4);
		data[8] = logLevel[0];
		data[9] = logLevel[1];
		data[10] = len[0];
		data[11] = len[1];
		
		NetworkDataPacket rdp = new  NetworkDataPacket(data);
		try{
			processCommand(getLoggerInfoPluginWWN(),rdp);
			result = NetworkToJavaConverter.byteArrayToInt(data, 0);
		}
		catch(Exception ex) {result = 1; }

		return result;
	}
	
	/**
	 * Sends the single int 4 to the logger plugin. Any failure gives 1.
	 */
	public int clearLogRecord() throws VKOperationFailedException
	{
		int result = 0;
		byte[] data = new byte[4];
		
		NetworkToJavaConverter.intToByteArray(4,data,0);
		
		NetworkDataPacket rdp = new  NetworkDataPacket(data);
		try{
			processCommand(getLoggerInfoPluginWWN(),rdp);
			result = NetworkToJavaConverter.byteArrayToInt(data, 0);
		}
		catch(Exception ex) {result = 1; }


		return result;
	}

	/**
	 * The 16-byte request holds the int 2, the handle, the start index and two bytes each of
	 * logLevel and len. The reply holds a status int (1 means failure), one skipped int, the
	 * record count from offset 8, and then length-prefixed XML records. Every exception, including
	 * the status-1 case, comes out as 4096.
	 */
	public ArrayList readLogRecord(int logHandle, int startIndex, byte[] logLevel, byte[] len) throws VKOperationFailedException
	{
		int offset = 0;
		byte[] data = new byte[4 + 4 + 4 + 2 + 2];

		ArrayList xmlParserList = new ArrayList();
		
		NetworkToJavaConverter.intToByteArray(2,data,0);
		NetworkToJavaConverter.intToByteArray(logHandle, data, 4);
		NetworkToJavaConverter.intToByteArray(startIndex, data, 8);
		data[12] = logLevel[0];
		data[13] = logLevel[1];
		data[14] = len[0];
		data[15] = len[1];
		
		NetworkDataPacket rdp = new  NetworkDataPacket(data);
		try{
			processCommand(getLoggerInfoPluginWWN(),rdp);
			byte[]byteBuffer = rdp.getDataBuffer();
			int status = NetworkToJavaConverter.byteArrayToInt(byteBuffer, offset);
			if (status == 1)
			{
				throw new VKOperationFailedException(4123);			
			}
			offset += 4;
			offset += 4;
			int numOfRecords = NetworkToJavaConverter.byteArrayToInt(byteBuffer, offset);
			offset += 4; 
			LogXMLParser[] logXmlParser = new LogXMLParser[numOfRecords];
			
			int xmlStrOffset = 0;
			int length = 0;
			int i = 0;
			
			// each record is a length followed by the XML string
			for (; i < numOfRecords; ++i)
			{
				// For example, with records of 10 and 20 bytes, the first length is read at 12 and
				// its XML at 16 to 25; xmlStrOffset then becomes 14, so the second length is read
				// at 26 and its XML at 30.
				length = NetworkToJavaConverter.byteArrayToInt(byteBuffer, offset+xmlStrOffset);
				
				// using contructor without copying data using array copy
				LogXMLParser	xmlParser = new LogXMLParser(byteBuffer, xmlStrOffset + 4 + offset, length);
				if (xmlParser != null)
				{

					// checks the parser output
					String str = xmlParser.getXML().toString();
					
					xmlParserList.add(xmlParser);
				}
				xmlStrOffset +=  4 + length;
			}
		}
		catch(Exception ex) {ex.printStackTrace(); throw new VKOperationFailedException(4096); }
		return xmlParserList;

	}
	
	/**
	 * The request is the int 5 followed by the raw log bytes, sent to the logger plugin with
	 * command word 2 through the three-argument overload. That path skips the CIM wrapping and the
	 * absorption of error code 2. Any failure gives 1.
	 */
	public int writeLogRecord(byte[] logBuff)
	{
		int result = 0;
		byte[] data = new byte[4 + logBuff.length];
		NetworkToJavaConverter.intToByteArray(5,data,0);
		// fill the log buffer
		System.arraycopy(logBuff, 0, data, 4, logBuff.length);

		NetworkDataPacket rdp = new  NetworkDataPacket(data);
		try{
			processCommand(getLoggerInfoPluginWWN(),rdp,2);
			result = NetworkToJavaConverter.byteArrayToInt(data, 0);
		}
		catch(Exception ex) {result = 1; }
		
		return result;
	}

	/**
	 * Sends the int 6 to the logger plugin by the same direct path as writeLogRecord. Any failure
	 * gives 1.
	 */
	public int unregisterLog() throws VKOperationFailedException
	{
		int result = 0;
		byte[] data = new byte[4];
		
		NetworkToJavaConverter.intToByteArray(6, data, 0);
		
		NetworkDataPacket rdp = new  NetworkDataPacket(data);
		try{
			processCommand(getLoggerInfoPluginWWN(),rdp,2);
			result = NetworkToJavaConverter.byteArrayToInt(data, 0);
		}
		catch(Exception ex) {result = 1; }

		return result;
		
	}


	
	//**************************************************************************************************
	// @desc 		:		to poll to check if user is aleady loged in
	// @param 		:		void
	// @return 		:		returns int tells which user has already Full Access
	// @exception 	:		none.
	//**************************************************************************************************
	public int pollLoggedInFramework()
	{
		// CIMOM servers take their own path. Otherwise a 4-byte reply is requested, and its first
		// int is returned. A transport failure returns 1.
		int result=1;
  		if( isCIMOMServer() )
			return pollLoggedInCIMOM();

 		byte[] data = new byte[60]; 
		
		NetworkToJavaConverter.intToByteArray(267,data,0);
		System.arraycopy(NetworkPacket.convertWWNStringToByteArray(((RalviNex_2)parent()).getClientInfo().getWWN()),
						 0,
						 data,
						 4,
						 24);
		
		System.arraycopy(NetworkPacket.convertWWNStringToByteArray(getSvrWWN()),
									 0,
									 data,
									 28,
									 24);


		NetworkToJavaConverter.intToByteArray(4, data, 56);
		
		byte[]temp = new byte[4];

		NetworkDataPacket rdp = new  NetworkDataPacket(temp);
		try
		{		
			((RalviNex_2)parent()).getNetworkManager().getClientConnectionInstance().processCommand(data,rdp);
		}
		catch(Exception ex)
		{
		   return result;
		}		
		return NetworkToJavaConverter.byteArrayToInt(rdp.getDataBuffer(), 0);		
	}
	
	/**
	 * Sends the same 552-byte credential block as the CIM wrapping, with word 272, to the CIM
	 * plugin, and returns the reply's first int. Any exception is printed, and 1 is returned.
	 */
	private int pollLoggedInCIMOM()
	{
		int result = 1;
		try{
			byte[] data = new byte[4 + 32 + 4 + 256 + 256]; 
			byte[] tempArr; 
			int index = 0;
			NetworkToJavaConverter.intToByteArray( 
					272, data , index );
			index+=4;			

			tempArr = getCIMOMIP().getBytes();
			System.arraycopy(tempArr, 0, data, index, tempArr.length);
			index+=32;			

			tempArr = getCIMOMPort().getBytes();
			System.arraycopy(tempArr, 0, data, index, tempArr.length);
			index+=4;

			tempArr = getCIMOMUser().getBytes();
			System.arraycopy(tempArr,0,data,index,tempArr.length);
			index += 256;			

			// copy password
			tempArr = getCIMOMPassword().getBytes();
			System.arraycopy(tempArr,0,data,index,tempArr.length);
			index += 256;

			NetworkDataPacket rdp = new  NetworkDataPacket(data);

			processCommand(getCIMPluginWWN(), rdp, 272);

			int errorCode  = NetworkToJavaConverter.byteArrayToInt(rdp.getDataBuffer(), 0);		
			result = errorCode;
			
		}catch ( Exception ex)
		{ ex.printStackTrace(); }

		
		return result;		
	}

	//**************************************************************************************************
	// @desc 		:		called by reScan() and rescanDevice method of SASServer and NCTRoot class 
	//				 		when they got signal of rescan in framework.
	// @param 		:		void
	// @return 		:		void
	// @exception 	:		VKOperationFailedException, IOException .
	//**************************************************************************************************
	public synchronized void rescan() throws VKOperationFailedException, IOException
	{
		// Does nothing unless logged in. cleanUpMemory also empties the AEN handler list and
		// resets the observers, so handlers and extra observers must be added again after a
		// rescan.
		if(isLoggedin())
		{
			cleanUpMemory();
			createAdapters();
		}
	}
	
	//**************************************************************************************************
	// @desc 		:		create SASAdapter instances of StorelibManaged adapters
	// @param 		:		plugin WWN
	// @return 		:		void
	// @exception 	:		IOException, VKOperationFailedException. 
	//**************************************************************************************************
	private void createStoreLIBManagedAdapters(String strPluginWWN, byte byteLibType) throws IOException, VKOperationFailedException
	{
		
		NetworkDataPacket rdp = null;
		if (1 == byteLibType)
		{
			rdp = new NetworkDataPacket(new SimpleCommandPacket((byte)0,(byte)3,LIBTYPE_SAS_MEGARAID,68 ).getByteArray() );
		}
		else if (2 == byteLibType)
		{
			rdp = new NetworkDataPacket(new SimpleCommandPacket((byte)0,(byte)3,LIBTYPE_SAS_IR,68 ).getByteArray() );
		}
		// support for StoreLibIR_2
		else if(3 == byteLibType)
		{
			rdp = new NetworkDataPacket(new SimpleCommandPacket((byte)0,(byte)3,LIBTYPE_SAS_IR_2,68 ).getByteArray() );
		}

		try{
			processCommand(strPluginWWN, rdp);
			byte[] rdpBuffer = rdp.getDataBuffer();
			int intReturn = NetworkToJavaConverter.byteArrayToInt(rdpBuffer,0);
			int offset = 44;			
			int count = NetworkToJavaConverter.byteArrayToUnsignedShort(rdpBuffer,offset);
			System.out.println("Number of Controller Found = "+count);
			offset =  offset + 4;
			for(int index=0; index<count; index++)
			{
				System.out.println("Controller ID ="+NetworkToJavaConverter.byteArrayToInt(rdpBuffer,offset+index*4));
				int adapterID = NetworkToJavaConverter.byteArrayToInt(rdpBuffer,offset+index*4);
				sasAdapterArrayList.add(new SASAdapter(adapterID, adapterID,this, strPluginWWN, byteLibType,sasAdapterArrayList.size()));
			}

		}catch(VKNotRespondingException e){
			e.printStackTrace();
		}catch(VivaldiFrameworkProtocolErrorException ee){
			ee.printStackTrace();
		}catch(VKInvalidOperationException eee){
			eee.printStackTrace();
		}
	}

//fire command for AEN for all adapters of SELECTED SERVER
	public void RegistrationCommandForAEN()
	{
		ArrayList sasAdapterArrLstLoggedInSvr = getAdapterArrayList();
		for(SASAdapter a : (ArrayList<SASAdapter>)sasAdapterArrLstLoggedInSvr )
		{
			a.RegistrationCommandForAEN();
		}		
	}
	
	//method added to get the  partition info structure from the IR library code.
	public SL_PARTITION_INFO_T getPartitionInfo(String strPluginWWN , int VolumeID , int count , int LibType) throws VKOperationFailedException
	{
		NetworkDataPacket rdp = null;
		byte[] cmdParams = null;
		SimpleCommandPacket simCmdPtr = null;
		SL_PARTITION_INFO_T volPartInfo = null;
		int result;
		
		simCmdPtr = new SimpleCommandPacket((byte)0,(byte)8 , LibType ,14348);

		cmdParams = new byte[8];
		cmdParams[0] = (byte)VolumeID;
		NetworkToJavaConverter.intToByteArray(count , cmdParams , 1);
		simCmdPtr.setCmdParamUsage(cmdParams);

		rdp = new NetworkDataPacket(simCmdPtr.getByteArray() );
		try{	
			processCommand(strPluginWWN,rdp);
			byte[] rdpBuffer = rdp.getDataBuffer();
			result = NetworkToJavaConverter.byteArrayToInt(rdpBuffer);
			if(result !=1)
			{
				volPartInfo = new SL_PARTITION_INFO_T(rdpBuffer , 44);
			}
		}catch(Exception e){
			throw new VKOperationFailedException(4096);
		}
		return volPartInfo;
	}

	//get if the framework is running in simulation mode
	public boolean isSimulationMode()
	{
		NetworkDataPacket rdp = new NetworkDataPacket(new SimpleCommandPacket((byte)0,(byte)3,LIBTYPE_SAS_MEGARAID,68 ).getByteArray() );
		
		int indexIsSimulation = 46;
		byte simulationModeVal;

		try
		{
			processCommand(getStoreLibPluginWWN(),rdp,2);
			simulationModeVal = rdp.getDataBuffer()[indexIsSimulation];
			if(simulationModeVal == 1)
				System.out.println("System running under simulation mode");
			
		}
		catch(Exception ex)
		{
			System.out.println("Exception while determining simulation mode");
			return false;
		}
		
		if(simulationModeVal == (byte)1)
			return true;

		return false;
		
	}

	/**
	 * Ignores anything that is not a NotifyObject. Only code 2101251 is passed on to this object's
	 * own observers; every other code is dropped.
	 */
	public void update(Observable o, Object arg)
	{
		if( !(arg instanceof NotifyObject) )
			return;

		switch(((NotifyObject) arg).getNotifyCode() )
		{					
			case 2101251:
				notifyMethod(arg);
				break;									
		}
	}


	/**
	 * The 514-byte request holds the code 2 as a 4-byte int at 0, the key length at 4 and the key
	 * bytes from 8, truncated to 506 bytes. Unlike login, this method does not refresh the plugin
	 * list, lets a missing authentication plugin throw, and rejects BUILTIN_USER outright with
	 * 4127. On success it validates the access mode, updates the parent cache, sets bLogin and
	 * builds the adapters.
	 */
	public void validatePassKey(String passKey,byte accMode) throws Exception
	{
		byte[] authPlugin = new byte[514];
		short commandcode;		
		
		this.accMode = accMode;
		
		commandcode = 2;
		NetworkToJavaConverter.intToByteArray(commandcode,authPlugin,0);
		byte[] passKeyBytes = passKey.getBytes();
		NetworkToJavaConverter.intToByteArray(passKeyBytes.length,authPlugin,4);
		System.arraycopy(passKeyBytes,0,authPlugin,8,Math.min(passKeyBytes.length,authPlugin.length-8));

		NetworkDataPacket rdp = new  NetworkDataPacket(authPlugin);
			
		processCommand(getAuthenticationPluginWWN(), rdp,2);
		short cmdRet = NetworkToJavaConverter.byteArrayToShort(rdp.getDataBuffer(), 0);
		
		switch(cmdRet)
		{
			// Only USER_NO_GROUP goes through the full-access check. BUILTIN_ADMINISTRATOR and any
			// value not listed fall through to validation.
			case USER_NO_GROUP:
				if (FULL_ACCESS == this.accMode && !isSimulationMode())
				{
					throw new VKOperationFailedException(4096,cmdRet);
				}
				else
				{
					break;
				}
			case AUTHENTICATION_FAILURE:
				throw new VKOperationFailedException(4122);
			case BUILTIN_USER:
				throw new VKOperationFailedException(4127);			
		}

		
		requestFrameworkToValidateFullAccess(accMode);
		((RalviNex_2)parent()).updateSasServerArrayListFromCache();
		bLogin = true;
		this.createAdapters();
	}
		

	/******************* M E T H O D    T O    I M P L E M E N T   U P D A T E D   C I M    P L U G I N   C M D S  *******************************/
	public boolean isCIMOMServer()
	{
		return m_isCIMOMServer;
	}

	public void setIsCIMOMServer(boolean m_isCIMOMServer)
	{
		this.m_isCIMOMServer = m_isCIMOMServer;
	}

	public String getCIMOMWWN() {
		return m_strCIMOMWWN;
	}

	public void setCIMOMWWN(String m_strCIMOMWWN) {
		this.m_strCIMOMWWN = m_strCIMOMWWN;
		// Tokens after the second are ignored here. With fewer than two tokens, nextElement throws
		// NoSuchElementException, after m_strCIMOMWWN has already been replaced.
		StringTokenizer st = new StringTokenizer(m_strCIMOMWWN, ":");
		this.m_strCIMOMIP = (String)st.nextElement();
		this.m_strCIMOMPort = (String)st.nextElement();
	}
	
	public String getCIMOMIP()
	{
		return m_strCIMOMIP;
	}
	 
	public String getCIMOMPort()
	{
		return m_strCIMOMPort;
	}

	public void setCIMOMUserCredentials(String strUser, String strPassword)
	{
		this.m_strCIMOMUserName = strUser; 
		this.m_strCIMOMPassword = strPassword;
	}

	public String getCIMOMUser()
	{
		return m_strCIMOMUserName;
	}
	 
	public String getCIMOMPassword()
	{
		return m_strCIMOMPassword;
	}
		
	/**
	 * Sends a 60-byte buffer starting with 269 to the CIM plugin under the same word. The reply's
	 * first int gives the count, and 24-byte WWN strings follow from offset 4; entry 2, for
	 * example, is read at 52. Each entry becomes a CIMOM SASServer whose constructor runs refresh,
	 * so every entry costs a round trip. Entries that fail are printed and skipped.
	 */
	public ArrayList getCIMOMServers()
	{
		ArrayList cimomList = new ArrayList();

		String strWWN = getSvrWWN();

		try {
		
			byte[] bcommand = new byte[60];
			NetworkToJavaConverter.intToByteArray(269,bcommand,0); 
			byte[] dataPacket = new byte[60];
						
			NetworkDataPacket rdp = new NetworkDataPacket(bcommand);				
			processCommand(getCIMPluginWWN(), rdp, 269);
			byte[] buf = rdp.getDataBuffer();
			// byte length for count
			int byteLength = 4;
			int count = NetworkToJavaConverter.byteArrayToInt(buf, 0);
			for (int i=0; i<count; i++)
			{
				try
				{
					String cimomWWN = NetworkPacket.convertByteArrayToWWNString(buf, byteLength + 24*i);
					cimomList.add(new SASServer ((short)i, strWWN, (RalviNex_2)parent(), true, cimomWWN));
				}
				catch(Exception ex)
				{ex.printStackTrace();}
			}
		}
		catch(Exception ex)
		{ ex.printStackTrace(); }

		return cimomList;
	}

	/**
	 * Works like the overload above, but targets the given plugin WWN directly instead of looking
	 * up the CIM plugin in pluginList.
	 */
	public ArrayList getCIMOMServers(String cimWWN)
	{
		ArrayList cimomList = new ArrayList();

		String strWWN = getSvrWWN();

		try {
		
			byte[] bcommand = new byte[60];
			NetworkToJavaConverter.intToByteArray(269,bcommand,0); 
			byte[] dataPacket = new byte[60];
						
			NetworkDataPacket rdp = new NetworkDataPacket(bcommand);				
			processCommand(cimWWN, rdp, 269);
			byte[] buf = rdp.getDataBuffer();
			// byte length for count
			int byteLength = 4;
			int count = NetworkToJavaConverter.byteArrayToInt(buf, 0);
			for (int i=0; i<count; i++)
			{
				try
				{
					String cimomWWN = NetworkPacket.convertByteArrayToWWNString(buf, byteLength + 24*i);
					cimomList.add(new SASServer ((short)i, strWWN, (RalviNex_2)parent(), true, cimomWWN));
				}
				catch(Exception ex)
				{ex.printStackTrace();}
			}
		}
		catch(Exception ex)
		{ ex.printStackTrace(); }

		return cimomList;
	}

	
	/**
	 * Sends the credential block with word 270 to the CIM plugin. Error code 0 succeeds, and 2 is
	 * also accepted when accMode is not 0; otherwise 1 gives 4122, 2 gives 4096 and any other code
	 * gives 4127. The stored credentials feed every later wrapped command, so they are saved
	 * before the parent update, bLogin and adapter creation.
	 */
	public void loginToCIMOM(byte[]bytesCIMHostIP, byte[]bytesCIMPort, 
							 byte[]userBytes, byte[]passwordBytes,
							 byte	accMode)
								throws IOException,VKOperationFailedException
	{	
		try
		{
			int index =0;
			byte[]data = new byte[4 + 32 + 4 + 256 + 256]; 
			NetworkToJavaConverter.intToByteArray( 
					270, data , index );
			index+=4;			

			System.arraycopy(bytesCIMHostIP, 0, data, index, bytesCIMHostIP.length);
			index+=32;			

			System.arraycopy(bytesCIMPort, 0, data, index, bytesCIMPort.length);
			index+=4;

			System.arraycopy(userBytes,0,data,index,userBytes.length);
			index += 256;			

			System.arraycopy(passwordBytes,0,data,index,passwordBytes.length);
			index += 256;

			NetworkDataPacket rdp = new  NetworkDataPacket(data);

			processCommand(getCIMPluginWWN(), rdp, 270);

			int errorCode  = NetworkToJavaConverter.byteArrayToInt(rdp.getDataBuffer(), 0);		

			//cimom response data --> 4(total length) + 4 (errorcode) + 24(its a thing which looks like CIMOM WWN)
			if( errorCode !=0 && !(errorCode==2 && accMode!=0) ) // in view only mode error 2 is accepted
			{
				//Handle error
				if( errorCode == 1)
					throw new VKOperationFailedException(4122);				
				else if( errorCode == 2 )
					throw new VKOperationFailedException(4096);
				else
					throw new VKOperationFailedException(4127);
			}
			
			byte[] bytesCIMOMWWN = null;			
			byte[] rdpBytes = rdp.getDataBuffer();

			// Takes 32 bytes from reply offset 4 as the new host and keeps the port and third
			// token of the current WWN. For example, a current value of h:p:d and a returned host
			// x give x:p:d. This step therefore needs the current CIMOM WWN to have three tokens.
			if( rdpBytes.length > 4 )
			{	
				bytesCIMOMWWN = new byte[32];
				System.arraycopy(rdpBytes, 4, bytesCIMOMWWN, 0, bytesCIMOMWWN.length);		
				
				String strCimHost = null;
				String strPortNo = null;
				String strDefault = null;
				StringTokenizer st = new StringTokenizer(getCIMOMWWN(), ":");
				strCimHost = (String)st.nextElement();
				strPortNo = (String)st.nextElement();
				strDefault = (String)st.nextElement();
				StringBuffer cimomWWN = new StringBuffer(new String(bytesCIMOMWWN).trim()).append(":");				
				cimomWWN.append(strPortNo).append(":");
				cimomWWN.append(strDefault);
				this.setCIMOMWWN(cimomWWN.toString());
			}
			setCIMOMUserCredentials(new String(userBytes),(new String(passwordBytes)));
			( (RalviNex_2)parent()).updateSASServerArrayList( this );

			bLogin = true;
			this.createAdapters();
		}
		catch(VivaldiFrameworkProtocolErrorException ex)
		{
			ex.printStackTrace();
		}
		catch(VKInvalidOperationException ex)
		{
			ex.printStackTrace();
		}				
	}

	/**
	 * Returns false when pluginList is null or holds no plugin in group 1/6.
	 */
	public boolean isCIMPluginPresent()
	{		
		 PluginInfo[] plugins = getPluginList();

		 if( plugins != null )
		 {
			 for( int i=0; i<plugins.length; i++ )
			 {
				 if( (plugins[i].getMajorGroup() == 1 ) &&(plugins[i].getMinorGroup() == 6 ))
					 return true;
			 }
		 }

		 return false;
	}

	// @desc 		:		create SASAdapter instances of StorelibManaged adapters
	// @param 		:		plugin WWN
	// @return 		:		void
	// @exception 	:		none. 
	//**************************************************************************************************
	private void createAdaptersForCIMOM(String strPluginWWN)
	{
		NetworkDataPacket rdp = null;
		
		rdp = new NetworkDataPacket(new SimpleCommandPacket((byte)0,(byte)3,LIBTYPE_SAS_MEGARAID,68 ).getByteArray() );

		try{
			processCommand(strPluginWWN, rdp);
			createAdaptersHelper(rdp.getDataBuffer());

		}catch (Exception vkex){ vkex.printStackTrace(); }

		rdp = new NetworkDataPacket(new SimpleCommandPacket((byte)0,(byte)3,LIBTYPE_SAS_IR,68 ).getByteArray() );
		try{
			processCommand(strPluginWWN, rdp);
			createAdaptersHelper(rdp.getDataBuffer());
		}catch (Exception vkex){ vkex.printStackTrace(); }

		rdp = new NetworkDataPacket(new SimpleCommandPacket((byte)0,(byte)3,LIBTYPE_SAS_IR_2,68 ).getByteArray() );
		try{
			processCommand(strPluginWWN, rdp);
			createAdaptersHelper(rdp.getDataBuffer());
		}catch (Exception vkex){ vkex.printStackTrace(); }
	}

	/**
	 * Reads the same reply layout as StoreLib discovery: the count at 44 and IDs from 48. The
	 * library type comes from each ID's top byte; for example, 0x02000007 gives type 3. If the top
	 * byte matches none of the constants, the previous adapter's type, initially 0, is reused. The
	 * CIM plugin WWN is looked up again for every adapter.
	 */
	private void createAdaptersHelper(byte[] rdpBuffer)	
	{
		int offset = 44;			
	
		int count = NetworkToJavaConverter.byteArrayToUnsignedShort(rdpBuffer,offset);		
		offset =  offset + 4;
		int type = 0;
		for(int index=0; index<count; index++)
		{
			int adapterID = NetworkToJavaConverter.byteArrayToInt(rdpBuffer,offset+index*4);
			
			// the library type is taken from the top byte of the adapter ID
			if( (adapterID & LIBTYPE_MASK) == LIBTYPE_SAS_MEGARAID	)
				type = 0x1;
			if( (adapterID & LIBTYPE_MASK) == LIBTYPE_SAS_IR	)
				type = 0x2;
			if( (adapterID & LIBTYPE_MASK) == LIBTYPE_SAS_IR_2	)
				type = 0x3;
			try{
				sasAdapterArrayList.add(new SASAdapter(adapterID, adapterID,
						this, getCIMPluginWWN(), (byte)type, sasAdapterArrayList.size()));
			}catch (Exception vkex){ vkex.printStackTrace(); }
			
		}
	}
	
	/**
	 * Returns 0 without sending anything when the version is null or below 3.0. Otherwise it
	 * returns 1 if the framework reports a positive status, 0 if not, and -1 on an IO or protocol
	 * error. The flag picks between the two command words.
	 */
	public int stopFWDiscovery(boolean stopNCPstatus)
	{
		String version = getFrameworkVersion();
		if(version == null || !(Float.parseFloat(version) >= 3.0F))
			return 0;
		
		byte[] command = new byte[60]; 
		if(stopNCPstatus)
			NetworkToJavaConverter.intToByteArray(273,command,0);
		else
			NetworkToJavaConverter.intToByteArray(274,command,0);
		System.arraycopy(NetworkPacket.convertWWNStringToByteArray(((RalviNex_2)parent()).getClientInfo().getWWN()),
				 0,
				 command,
				 4,
				 24);
	
		System.arraycopy(NetworkPacket.convertWWNStringToByteArray(getSvrWWN()), 0, command, 28, 24);
						
		NetworkToJavaConverter.intToByteArray(0, command, 56);
		// Data buffer of NetworkDataPackets
		NetworkDataPacket rdp = new NetworkDataPacket ();
		// Transmit command over network
		try
		{
			int status = ((RalviNex_2)parent()).getNetworkManager().getClientConnectionInstance().processCommand(command,rdp);
			
			if(status > 0)
				return 1;
		
		}
		catch (IOException	ex) 
		{ 
			ex.printStackTrace(); 
			return -1;
		}
		catch ( VivaldiFrameworkProtocolErrorException vex)
		{
			vex.printStackTrace();
			return -1;
		}
		return 0;
	}
	
	/**
	 * Applies the same 3.0 version threshold as stopFWDiscovery, and returns false when no version
	 * could be read.
	 */
	public boolean isFWSupportedNCPStop()
	{
		String version = getFrameworkVersion();
		if(version != null && Float.parseFloat(version) >= 3.0)
			return true;
		return false;
	}

	private void jbInit() throws Exception {
	}
	public String getM_ipAddress() {
		return m_ipAddress;
	}

	public void setM_ipAddress(String m_ipAddress) {
		this.m_ipAddress = m_ipAddress;
	}
}
