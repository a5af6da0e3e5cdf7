/*
 * Roots the device trees at one server. The constructor walks the server's controller list once
 * and wraps each usable entry in an AdapterHelper whose parent is this helper. The label,
 * description and property rows are all composed from three lookups (host name, address and
 * operating system), and each lookup reads the server again on every call. Status is taken
 * straight from the server's state, while the icon-status, operation and progress queries return
 * constants.
 */
package GUIHelper;

import RalviNex.ISASObject;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASAdapter.SASAdapter;
import RalviNex.SASServer;
import RalviNex.SASServerInfo;

import Utils.Resource;

import java.awt.Toolkit;
import java.util.ArrayList;
import java.util.Observable;

import javax.swing.ImageIcon;

/**
 * Helper of the server node (type 0), the root of both device trees and the owner of one
 * AdapterHelper per controller of the logged-in server. It has no parent and no operations; its
 * properties are the host name, the address (the server WWN before ':') and the operating system.
 */
public class ServerObjectHelper extends Observable implements GUIHelperInterface
{
	private SASServer		server;
	private AdapterHelper[]	adapterHelpers;

	public ServerObjectHelper(SASServer server)
	{
		this.server = server;
		SASAdapter[] adapters = server.getAdapterList();
		ArrayList list = new ArrayList();
		// Null slots are skipped, and a helper whose constructor throws is dropped after its trace
		// is printed. The helper array can therefore be shorter than the adapter list: three
		// adapters with one null slot yield at most two helpers.
		for (int i = 0; i < adapters.length; i++)
		{
			if (adapters[i] == null)
				continue;
			try
			{
				list.add(new AdapterHelper(adapters[i], this));
			}
			catch (Exception e)
			{
				// A controller whose helper cannot be built is left out of the trees.
				e.printStackTrace();
			}
		}
		// The list is copied into an exact-size array, and every entry is a constructed helper, so
		// callers of getAdapterHelpers never meet a null slot.
		adapterHelpers = new AdapterHelper[list.size()];
		for (int i = 0; i < adapterHelpers.length; i++)
			adapterHelpers[i] = (AdapterHelper) list.get(i);
	}

	public AdapterHelper[] getAdapterHelpers()
	{
		return adapterHelpers;
	}

	public ISASObject getDeviceObject()
	{
		return server;
	}

	public String getHostName()
	{
		// Falls back to the address when the server info or its host name is missing or blank, so
		// the label is never null. It can still be empty when the WWN is blank too.
		SASServerInfo info = server.getInformation();
		if (info != null && info.getHostName() != null && info.getHostName().trim().length() > 0)
			return info.getHostName().trim();
		return getAddress();
	}

	public String getAddress()
	{
		String wwn = server.getSvrWWN();
		if (wwn == null || wwn.trim().length() == 0)
			return "";
		// Keeps only the part before the first colon: "abc:def" yields "abc". A WWN with no colon
		// comes back whole.
		return wwn.split(":")[0];
	}

	public String getOperatingSystem()
	{
		SASServerInfo info = server.getInformation();
		if (info == null || info.OperatingSystemName() == null)
			return "";
		return info.OperatingSystemName().trim();
	}

	public String getText()
	{
		return getHostName();
	}

	public String toString()
	{
		return getText();
	}

	public String getDescription()
	{
		return "<html>" + Resource.getString("SERVER_TEXT", "Server") + ": " + getHostName() + "<br>"
			+ Resource.getString("PROPERTY_IPADDRESS_TEXT", "IP Address") + ": " + getAddress() + "<br>"
			+ Resource.getString("HOSTOS_TEXT", "Operating System:") + " " + getOperatingSystem() + "</html>";
	}

	public byte getType()
	{
		return 0;
	}

	public ArrayList getPropertyList()
	{
		ArrayList list = new ArrayList();

		PropertyInfo pinfo = new PropertyInfo();
		pinfo.name = Resource.getString("PROPERTY_HOSTNAME_TEXT", "Host Name");
		pinfo.value = getHostName();
		pinfo.description = pinfo.name;
		list.add(pinfo);

		pinfo = new PropertyInfo();
		pinfo.name = Resource.getString("PROPERTY_IPADDRESS_TEXT", "IP Address");
		pinfo.value = getAddress();
		pinfo.description = pinfo.name;
		list.add(pinfo);

		pinfo = new PropertyInfo();
		pinfo.name = Resource.getString("PROPERTY_OS_TEXT", "Operating System");
		pinfo.value = getOperatingSystem();
		pinfo.description = pinfo.name;
		list.add(pinfo);

		return list;
	}

	public ImageIcon getIcon()
	{
		return getImageIcon(Resource.getString("DEFAULT_HOST_IMAGE", "host.jpg"));
	}

	public ImageIcon getStatusIcon()
	{
		return null;
	}

	public ImageIcon getImageIcon(String filePath)
	{
		try
		{
			// getSystemResource resolves the name against the class path. Any exception while
			// building the icon returns null instead of propagating.
			return new ImageIcon(Toolkit.getDefaultToolkit().getImage(
				ClassLoader.getSystemResource(filePath)));
		}
		catch (Exception ex)
		{
			return null;
		}
	}

	public ArrayList getOperationList()
	{
		return null;
	}

	public boolean isOperationAllowed(int opcode)
	{
		return false;
	}

	public void issueOperation(OperationDetails details)
	{
	}

	public GUIHelperInterface getParent()
	{
		return null;
	}

	public int getStatus()
	{
		return server.getState();
	}

	public void setStatus(int status)
	{
	}

	public ProgressInfo getProgressInfo()
	{
		return null;
	}

	public void update(Observable o, Object arg)
	{
	}
}
