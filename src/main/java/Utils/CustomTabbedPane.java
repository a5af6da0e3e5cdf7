package Utils;

import javax.swing.JTabbedPane;

/**
 * The tabbed pane of the main window and the detail panels.
 */
public class CustomTabbedPane extends JTabbedPane
{
	public CustomTabbedPane()
	{
		// Behaves exactly as a plain JTabbedPane.
		super();
	}
}
