/*
 * A fixed leaf node for the device trees. Every query answers with a constant: the localized
 * expander label, type 8, no device object, no icons, no operations, no progress and status 0.
 * Nothing it returns depends on controller state. The only stored value is the parent handed in at
 * construction, which getParent returns for navigating the tree.
 */
package GUIHelper;

import RalviNex.ISASObject;
import RalviNex.Operations.OperationDetails;

import Utils.Resource;

import java.util.ArrayList;
import java.util.Observable;

import javax.swing.ImageIcon;

/**
 * Helper of a SAS expander of the topology (type 8), child of the controller's helper. It has no
 * device object, no properties and no operations.
 */
public class ExpanderHelper extends Observable implements GUIHelperInterface
{
	private AdapterHelper parent;

	public ExpanderHelper(AdapterHelper parent)
	{
		this.parent = parent;
	}

	public String getText()
	{
		return Resource.getString("EXPANDER_TEXT", "Expander");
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
		return 8;
	}

	public ISASObject getDeviceObject()
	{
		return null;
	}

	public ArrayList getPropertyList()
	{
		return new ArrayList();
	}

	public ImageIcon getIcon()
	{
		return null;
	}

	public ImageIcon getStatusIcon()
	{
		return null;
	}

	/**
	 * Returns null rather than an empty list, so a caller has to test the result before iterating
	 * it; getPropertyList, by contrast, returns a new empty list.
	 */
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
