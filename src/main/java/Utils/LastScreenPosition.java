package Utils;

/**
 * Where the main window stood before its trees were rebuilt (refresh, events): the top tab
 * (0 dashboard, 1 physical, 2 logical), the selected node's helper type and device object ID (on
 * the dashboard: the controller tab index) and the detail panel's tab. All start at 0, which
 * means the dashboard and its first controller.
 */
public class LastScreenPosition
{
	public int topTabIndex;
	public int selectedTreeNodeType;
	public int selectedTreeNodeObjectID;
	public int detailPanelTabIndex;

	/**
	 * Public fields are set and read directly; nothing checks their ranges.
	 */
	public LastScreenPosition() {}
}
