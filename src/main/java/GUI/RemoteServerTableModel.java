package GUI;

import Utils.Resource;

import java.util.ArrayList;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

/**
 * The hosts found by discovery: columns host name, address, operating system and health (a
 * JLabel with the health icon). The discovery thread changes the rows; the table sees each change
 * on the event thread together with its event. Calls from the event thread read the rows the table
 * shows, calls from other threads the rows as last changed. Not editable.
 */
public class RemoteServerTableModel extends AbstractTableModel
{
	/**
	 * Changed by the discovery thread under its own lock; read by calls from other threads.
	 */
	private final ArrayList<RemoteServer> servers = new ArrayList<RemoteServer>();
	/**
	 * The rows the table sees. They change only on the event thread, just before their event, so
	 * the table never sees a row count it was not told about.
	 */
	private final ArrayList<RemoteServer> shownServers = new ArrayList<RemoteServer>();
	/**
	 * Health labels, index for index with shownServers; built once per row.
	 */
	private final ArrayList<JLabel> shownHealth = new ArrayList<JLabel>();

	private final String[] columnNames = {
			Resource.getString("REMOTE_SERVER_HOST_COLUMN", "Host"),
			Resource.getString("REMOTE_SERVER_IP_COLUMN", "IP Address"),
			Resource.getString("REMOTE_SERVER_OS_COLUMN", "Operating System"),
			Resource.getString("REMOTE_SERVER_HEALTH_COLUMN", "Health") };

	public RemoteServerTableModel()
	{
	}

	/**
	 * Appends the server as the last row; the index is not used.
	 */
	public void appendRemoteServer(int index, final RemoteServer server)
	{
		// The index argument is ignored; the server always goes last.
		synchronized (servers)
		{
			servers.add(server);
		}
		// invokeLater runs tasks in order, so the shown rows change in the same order as servers.
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				shownServers.add(server);
				shownHealth.add(new HealthLabel(server.getHealth(),
						RemoteServer.getImageIcon(server.getVdHealth())));
				// The new row is the last one, e.g. the third server is row 2.
				int row = shownServers.size() - 1;
				fireTableRowsInserted(row, row);
			}
		});
	}

	public void clearRemoteServer()
	{
		synchronized (servers)
		{
			servers.clear();
		}
		// Every row goes, so a whole-data change is fired instead of a row range.
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				shownServers.clear();
				shownHealth.clear();
				fireTableDataChanged();
			}
		});
	}

	public RemoteServer getServer(int row)
	{
		// On the event thread answer from the shown rows, so indexes match what the table was
		// told. Out-of-range rows give null.
		if (SwingUtilities.isEventDispatchThread())
			return (row >= 0 && row < shownServers.size()) ? shownServers.get(row) : null;
		synchronized (servers)
		{
			return (row >= 0 && row < servers.size()) ? servers.get(row) : null;
		}
	}

	public int getRowCount()
	{
		if (SwingUtilities.isEventDispatchThread())
			return shownServers.size();
		synchronized (servers)
		{
			return servers.size();
		}
	}

	public int getColumnCount()
	{
		return columnNames.length;
	}

	public String getColumnName(int column)
	{
		return columnNames[column];
	}

	public Class<?> getColumnClass(int column)
	{
		// Column 3 holds HealthLabel values, the others strings.
		return column == 3 ? JLabel.class : String.class;
	}

	public boolean isCellEditable(int row, int column)
	{
		return false;
	}

	public Object getValueAt(int row, int column)
	{
		RemoteServer server = getServer(row);
		if (server == null)
			return null;
		switch (column)
		{
		case 0:
			return server.getHostName();
		case 1:
			return server.getIpAddress();
		case 2:
			return server.getOsName();
		case 3:
			// Off the event thread a new label is built, because shownHealth may not have caught
			// up with servers.
			if (SwingUtilities.isEventDispatchThread())
				return shownHealth.get(row);
			return new HealthLabel(server.getHealth(), RemoteServer.getImageIcon(server.getVdHealth()));
		default:
			return null;
		}
	}

	/**
	 * The health cell; sorts by its text.
	 */
	private static class HealthLabel extends JLabel
	{
		HealthLabel(String text, Icon icon)
		{
			super(text, icon, JLabel.LEADING);
		}

		/**
		 * The text, not JLabel's default description, so sorting and string comparison use the
		 * health text.
		 */
		public String toString()
		{
			return getText();
		}
	}
}
