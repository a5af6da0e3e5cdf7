package GUI;

import javax.swing.JTable;

/**
 * The table of discovered hosts on the host dialog.
 */
public class RemoteServerTable extends JTable
{
	public RemoteServerTable(RemoteServerTableModel model)
	{
		super(model);
		// Columns stay in the model's order: host, address, system, health.
		getTableHeader().setReorderingAllowed(false);
	}
}
