/*
 * Describes one controller port as a leaf of the device trees. The port number given at
 * construction drives both the label and the single property row. Every other query returns a
 * constant: type 5, no device object, no icons, no operations, no progress and status 0. Both
 * fields are set once and never changed, so each call rebuilds its text or list from them.
 */
package GUIHelper;

import RalviNex.ISASObject;
import RalviNex.Operations.OperationDetails;

import Utils.Resource;

import java.util.ArrayList;
import java.util.Observable;

import javax.swing.ImageIcon;

/**
 * Helper of one port of a controller (type 5), child of the controller's helper. It has no device
 * object and no operations; its only property is the port number.
 */
public class PortHelper extends Observable implements GUIHelperInterface
{
	private AdapterHelper	parent;
	private int				port;

	public PortHelper(AdapterHelper parent, int port)
	{
		this.parent = parent;
		this.port = port;
	}

	public int getPort()
	{
		return port;
	}

	public String getText()
	{
		// The label is the localized word, a colon and the number; port 3 gives "Port: 3" when the
		// resource supplies the default word.
		return Resource.getString("PORT_TEXT", "Port") + ": " + port;
	}

	public String toString()
	{
		return getText();
	}

	public String getDescription()
	{
		return getText();
	}

	public byte getType()
	{
		return 5;
	}

	public ISASObject getDeviceObject()
	{
		return null;
	}

	public ArrayList getPropertyList()
	{
		// A new list is built on each call, so a caller may change the returned list without
		// affecting later calls.
		ArrayList list = new ArrayList();
		PropertyInfo pinfo = new PropertyInfo();
		pinfo.name = Resource.getString("PORT_TEXT", "Port");
		pinfo.value = String.valueOf(port);
		pinfo.description = pinfo.name;
		list.add(pinfo);
		return list;
	}

	public ImageIcon getIcon()
	{
		return null;
	}

	public ImageIcon getStatusIcon()
	{
		return null;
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
		return parent;
	}

	public int getStatus()
	{
		return 0;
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
