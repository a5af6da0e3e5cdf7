/*
 * Finds this machine's IPv4 addresses through the host-name lookup or a scan of the network
 * interfaces, and deep-copies objects by Java serialization. getLocalHostAddress scans interfaces
 * only when the host-name lookup fails, and both of its paths return the loopback string when
 * FrameworkManager reports installation mode 1. checkIfLocalAddress remembers a scanned address in
 * a static field that later calls compare against. Most scans skip loopback addresses, but
 * getInetAddress returns the first IPv4 loopback one.
 */
package Services;

import Framework.FrameworkManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Enumeration;

public class FrameworkUtilities 
{
	public static final String LOOP_BACK_ADDRESS = "127.0.0.1";
	public static final String WRONG_LOOP_BACK_ADDRESS = "127.0.0.2";
	
	/**
	 * Stays empty until checkIfLocalAddress runs, then keeps its value across calls and is shared
	 * by all callers.
	 */
	private static String HOST_IP_ADDRESS = "";
	
	public static String getLocalHostAddress() 
	{
		String localhostAddr = null;
		try 
		{
			InetAddress ip = InetAddress.getLocalHost();
			localhostAddr = ip.getHostAddress();
		} 
		catch (UnknownHostException e) 
		{
			if (localhostAddr == null) 
			{				
				try
				{
					int installationMode = FrameworkManager.getInstallationMode();
					Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
					
					while (interfaces.hasMoreElements()) 
					{
					    NetworkInterface current = interfaces.nextElement();					    
					    Enumeration<InetAddress> addresses = current.getInetAddresses();

					    while(addresses.hasMoreElements())
					    {
					        InetAddress netAddress = addresses.nextElement();
					        if (!netAddress.isLoopbackAddress() && netAddress instanceof Inet4Address)
					        {
					        	if(installationMode != 1)
					        		return netAddress.getHostAddress();
					        	else
					        		return FrameworkUtilities.LOOP_BACK_ADDRESS;					        	
					        }
					    } 
					}
					return FrameworkUtilities.LOOP_BACK_ADDRESS;
				}
				catch(Exception we)
				{
					return null;
				}
			}
		}
		if(localhostAddr.equalsIgnoreCase("127.0.0.2"))
		{
			return FrameworkUtilities.LOOP_BACK_ADDRESS;
		}
		
		int installationMode = FrameworkManager.getInstallationMode();
				
		// Mode 1 forces the loopback string whatever address was resolved.
		if(installationMode != 1)
			return localhostAddr;
		else
			return FrameworkUtilities.LOOP_BACK_ADDRESS;
	}
	
	public static ArrayList<String> getLocalHostAddressList()
	{
		ArrayList<String> addressList = new ArrayList<String>();
		try
		{
			Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
			
			while (interfaces.hasMoreElements()) 
			{
			    NetworkInterface current = interfaces.nextElement();					    
			    Enumeration<InetAddress> addresses = current.getInetAddresses();

			    while(addresses.hasMoreElements())
			    {
			        InetAddress netAddress = addresses.nextElement();
			        if (!netAddress.isLoopbackAddress() && netAddress instanceof Inet4Address)
			        {
			        	addressList.add(netAddress.getHostAddress());				        	
			        }
			    } 
			}
		}
		catch(Exception we)
		{
			addressList.add(FrameworkUtilities.LOOP_BACK_ADDRESS);
			return addressList;
		}
		if(addressList.size() == 0)
			addressList.add(FrameworkUtilities.LOOP_BACK_ADDRESS);
		
		return addressList;
	}
	
	public static boolean checkIfLocalAddress(String ipAddr) {
		try 
		{																	
			Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
			String tempAddress;
			
			while (interfaces.hasMoreElements()) {
				NetworkInterface current = interfaces.nextElement();
				
				Enumeration<InetAddress> addresses = current.getInetAddresses();

				while (addresses.hasMoreElements()) {
					InetAddress netAddress = addresses.nextElement();
					tempAddress							= netAddress.getHostAddress();
					if (!tempAddress.equals(FrameworkUtilities.LOOP_BACK_ADDRESS))
					{
						FrameworkUtilities.HOST_IP_ADDRESS	= tempAddress;
					}
					if(tempAddress.equals(ipAddr))
						return true;							
				}
			}
				
		} 
		catch (Exception e) 
		{
			
		}
		
		// Runs when no scanned address matched or the scan threw, so a match against an address
		// remembered from an earlier call still returns true.
		if(HOST_IP_ADDRESS.equals(ipAddr))
			return true;
				
		return false;
	}
	
	/**
	 * Writes the object into an in-memory byte array and reads it back, so oldObj and everything
	 * it references must be serializable. Failures are printed and rethrown.
	 */
	public static Object deepCopy(Object oldObj) throws Exception {
		ObjectOutputStream outStr = null;
		ObjectInputStream inStr = null;
		
		try {
			ByteArrayOutputStream baoStr = new ByteArrayOutputStream();
			outStr = new ObjectOutputStream(baoStr);
			outStr.writeObject(oldObj);
			outStr.flush();
			
			ByteArrayInputStream biStr = new ByteArrayInputStream(baoStr.toByteArray());
			inStr = new ObjectInputStream(biStr);
			return inStr.readObject();
		}
		// Can throw an InvalidClassException
		catch (Exception e) {
			System.out.println("Exception in ObjectCloner = " + e);
			throw(e);
		}
		finally {
			// Closes whichever streams were opened, on success or failure.
			if (outStr != null)
				outStr.close();
			if (inStr != null)
				inStr.close();
		}
	}
	
	public static InetAddress getInetAddress()
	{
		InetAddress inetAddress = null;
		
		try
		{			
			Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
			
			while (interfaces.hasMoreElements()) 
			{
			    NetworkInterface current = interfaces.nextElement();
			    
			    Enumeration<InetAddress> addresses = current.getInetAddresses();
			    
			    while(addresses.hasMoreElements())
			    {
			        InetAddress netAddress = addresses.nextElement();
			        // Unlike the other scans, this keeps only loopback IPv4 addresses. It returns
			        // null when there is none or the enumeration throws.
			        if (netAddress.isLoopbackAddress() && netAddress instanceof Inet4Address)
			        {
			        	inetAddress = netAddress;
			        	return inetAddress;
			        }
			    } 
			}	
		}
		catch(Exception e)
		{
			//Do Nothing
		}
		return inetAddress;		
	}
}
