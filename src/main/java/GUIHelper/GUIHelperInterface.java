package GUIHelper;

import RalviNex.ISASObject;
import RalviNex.Operations.OperationDetails;

import java.util.ArrayList;
import java.util.Observer;

import javax.swing.ImageIcon;

/**
 * What the trees, detail panels, menus and progress bars ask of the helper behind a device node
 * (server, controller, drive, virtual drive, drive group, enclosure, battery, CD-ROM, tape,
 * container). Type codes: 0 server, 1 controller, 2 drive, 3 virtual drive, 4 drive group,
 * 5 port, 6 enclosure, 7 battery, 8 expander, 9 CD-ROM, 10 tape, 11 container, 12 virtual drive.
 */
public interface GUIHelperInterface extends Observer
{
	public String getText();

	public String getDescription();

	/**
	 * Returns one of the codes listed above: the server helper returns 0, the port helper 5 and
	 * the expander helper 8.
	 */
	public byte getType();

	public ISASObject getDeviceObject();

	public ArrayList getPropertyList();

	public ImageIcon getIcon();

	public ImageIcon getStatusIcon();

	public ArrayList getOperationList();

	public boolean isOperationAllowed(int opcode);

	public void issueOperation(OperationDetails details);

	/**
	 * The server helper returns null here, as it is the root of both trees.
	 */
	public GUIHelperInterface getParent();

	public int getStatus();

	public void setStatus(int status);

	/**
	 * The server, port and expander helpers always return null here.
	 */
	public ProgressInfo getProgressInfo();
}
