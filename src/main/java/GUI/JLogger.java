/*
 * Keeps two record lists, one per mode, and LogTableModel shows whichever list the current mode
 * selects. Every change to the lists or the table model runs on the Swing event thread through
 * runOnEventThread. Server records arrive through update, or through getInitialLog in server mode;
 * they are deduplicated by trimmed sequence number in serverSeqNums and kept newest first.
 * saveCIMLogToFile and readCIMLogFromFile share a format of one XML record per line, written by
 * toXMLLine and read back through parse. The level column and the detail dialog both treat class 1
 * as a warning and class 2 or more as an error.
 */
package GUI;

import LorvoTec.NotifyObject;

import RalviNex.RalviNex_2;

import Services.LogCallBackPacket;
import Services.LogXMLParser;

import Utils.Resource;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * The event log pane of the main window: a table of log records (ID = sequence number, level from
 * the record's class, date and time, description), newest first. In server mode (0) it shows the
 * records read from the logger plugin and appends each new record the framework calls back with
 * (NotifyObject NEWLOG carrying a LogCallBackPacket); in file mode (1) it shows records loaded from
 * a file, and the server records keep arriving in the background for the return to mode 0.
 * A double click on a row, or on a component given to addLogMouseListener, shows the selected
 * record. createTagArray / getXMLFromTagArray build the client's own records (LOGON, LOGOUT,
 * CLEAR, DENY) as one flat XML element per field.
 */
public class JLogger extends JTable implements Observer
{
	/**
	 * The two values changeMode accepts; any other value passed to changeMode selects MODE_SERVER.
	 */
	public static final int MODE_SERVER = 0;
	public static final int MODE_FILE = 1;

	/**
	 * The tags toXMLLine writes first, in this order, before the numbered params and
	 * RECORD_TAIL_TAGS.
	 */
	private static final String[] RECORD_TAGS = {
		LogXMLParser.MESSAGE_ID, LogXMLParser.NAME, LogXMLParser.ID, LogXMLParser.SEQ_NUM,
		LogXMLParser.DATE, LogXMLParser.MONTH, LogXMLParser.YEAR, LogXMLParser.HOUR,
		LogXMLParser.MINUTE, LogXMLParser.SECOND, LogXMLParser.CLASS, LogXMLParser.PARAM_COUNT };
	private static final String[] RECORD_TAIL_TAGS = {
		LogXMLParser.LANGUAGE_CODE, LogXMLParser.LOCALIZED_MESSAGE, LogXMLParser.CLIENT_TIME };

	// LogXMLParser records, newest first
	private final ArrayList serverRecords = new ArrayList();
	/**
	 * Records loaded by readCIMLogFromFile; they are never deduplicated, and clear empties them
	 * only in file mode.
	 */
	private final ArrayList fileRecords = new ArrayList();
	/**
	 * Trimmed sequence numbers of serverRecords, so the same record delivered by both update and
	 * getInitialLog appears once.
	 */
	private final HashSet serverSeqNums = new HashSet();
	/**
	 * Set at once by changeMode; the task queued by update reads it when the task runs, while
	 * clear and getInitialLog take its value at call time.
	 */
	private int mode = MODE_SERVER;
	private int cimSequence = 0;
	/**
	 * Set once the table is first added to a displayable hierarchy; update detaches only after
	 * that, so records that arrive before the log is shown are still kept.
	 */
	private boolean shown = false;

	private final LogTableModel model = new LogTableModel();
	/**
	 * Shared by the table and by every component given to addLogMouseListener; a double left click
	 * on any of them calls showSelectedRecord.
	 */
	private final MouseAdapter detailListener = new MouseAdapter() {
		public void mouseClicked(MouseEvent e)
		{
			if (e.getClickCount() >= 2 && SwingUtilities.isLeftMouseButton(e))
				showSelectedRecord();
		}
	};

	public JLogger()
	{
		super();
		setModel(model);
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
		setFillsViewportHeight(true);
		getTableHeader().setReorderingAllowed(false);
		// Preferred widths for ID, level, time and description; with AUTO_RESIZE_LAST_COLUMN,
		// resizing a column only takes space from the description.
		getColumnModel().getColumn(0).setPreferredWidth(60);
		getColumnModel().getColumn(1).setPreferredWidth(90);
		getColumnModel().getColumn(2).setPreferredWidth(150);
		getColumnModel().getColumn(3).setPreferredWidth(700);
		// Only the level column gets LevelRenderer, which colours the text by the record's class.
		getColumnModel().getColumn(1).setCellRenderer(new LevelRenderer());
		setPreferredScrollableViewportSize(new Dimension(600, 150));
		addMouseListener(detailListener);
	}

	public void addNotify()
	{
		super.addNotify();
		shown = true;
	}

	/*---------------------------------------------------------------- client records */

	/**
	 * The tag / value pairs of a record written by this client: name = the event (LOGON, LOGOUT,
	 * CLEAR, DENY), class 0, paramCount and param1..n = the non-null fields (user, address and,
	 * for LOGON, $ACCESS_FULL or $ACCESS_VIEW), languageCode, localizedMessage and clientTime.
	 */
	public String[][] createTagArray(String event, String[] fields)
	{
		// Null fields are dropped before numbering, so the params stay consecutive from param1.
		ArrayList params = new ArrayList();
		if (fields != null)
		{
			for (int i = 0; i < fields.length; i++)
			{
				if (fields[i] != null)
					params.add(fields[i]);
			}
		}

		// Example: event LOGON with fields user1, host1 and $ACCESS_VIEW gives name LOGON, class
		// 0, paramCount 3, param1 to param3 and, with the default texts, the message Successful
		// log on to the server User: user1, Client: host1, Access Mode: View Only.
		ArrayList tags = new ArrayList();
		tags.add(new String[] { LogXMLParser.NAME, event });
		tags.add(new String[] { LogXMLParser.CLASS, "0" });
		tags.add(new String[] { LogXMLParser.PARAM_COUNT, String.valueOf(params.size()) });
		for (int i = 0; i < params.size(); i++)
			tags.add(new String[] { "param" + (i + 1), (String) params.get(i) });
		tags.add(new String[] { LogXMLParser.LANGUAGE_CODE, Locale.getDefault().getLanguage() });
		tags.add(new String[] { LogXMLParser.LOCALIZED_MESSAGE, buildMessage(event, params) });
		// Local client time in a fixed pattern; timeOf shows it for records that have no server
		// date tag.
		tags.add(new String[] { LogXMLParser.CLIENT_TIME,
			new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) });

		return (String[][]) tags.toArray(new String[tags.size()][]);
	}

	/**
	 * Turns the two access markers into their localized texts; any other value is returned
	 * unchanged.
	 */
	private static String accessText(String value)
	{
		if ("$ACCESS_FULL".equals(value))
			return Resource.getString("LOGINMODE_FULLACCESS", "Full Access");
		if ("$ACCESS_VIEW".equals(value))
			return Resource.getString("LOGINMODE_VIEWONLY", "View Only");
		return value;
	}

	private static String buildMessage(String event, ArrayList params)
	{
		// The first param is taken as the user and the second as the client; a missing one shows
		// as empty text.
		String user = params.size() > 0 ? (String) params.get(0) : "";
		String client = params.size() > 1 ? (String) params.get(1) : "";
		String who = Resource.getString("LOG_USER_TEXT", "User") + ": " + user + ", "
			+ Resource.getString("LOG_CLIENT_TEXT", "Client") + ": " + client;

		if ("LOGON".equals(event))
		{
			String text = Resource.getString("LOG_LOGON_TEXT", "Successful log on to the server") + " " + who;
			if (params.size() > 2)
				text += ", " + Resource.getString("LOG_ACCESS_MODE_TEXT", "Access Mode") + ": "
					+ accessText((String) params.get(2));
			return text;
		}
		if ("LOGOUT".equals(event))
			return Resource.getString("LOG_LOGOUT_TEXT", "Successful log out from the server") + " " + who;
		if ("CLEAR".equals(event))
			return Resource.getString("LOG_CLEAR_TEXT", "Event log cleared") + " " + who;
		if ("DENY".equals(event))
			return Resource.getString("LOG_DENY_TEXT", "Full access denied on the server") + " " + who;

		// Any other event gives its name followed by the params, separated by commas; e.g. X with
		// params a and b gives X a, b.
		StringBuffer text = new StringBuffer(event == null ? "" : event);
		for (int i = 0; i < params.size(); i++)
			text.append(i == 0 ? " " : ", ").append(accessText((String) params.get(i)));
		return text.toString();
	}

	/**
	 * The pairs of createTagArray as one XML record (UTF-8 bytes), one element per pair.
	 */
	public byte[] getXMLFromTagArray(String[][] tags)
	{
		StringBuffer xml = new StringBuffer("<logRecord>");
		if (tags != null)
		{
			for (int i = 0; i < tags.length; i++)
			{
				// A pair that is null, has fewer than two entries, or has a null tag or value is
				// skipped instead of being written as an empty element.
				if (tags[i] == null || tags[i].length < 2 || tags[i][0] == null || tags[i][1] == null)
					continue;
				xml.append('<').append(tags[i][0]).append('>');
				xml.append(escape(tags[i][1]));
				xml.append("</").append(tags[i][0]).append('>');
			}
		}
		xml.append("</logRecord>");
		return xml.toString().getBytes(StandardCharsets.UTF_8);
	}

	/**
	 * Escapes the characters that would break element content, and replaces every other control
	 * character below 0x20 with a space because XML 1.0 does not allow them. Tab, newline and
	 * carriage return pass through here; toXMLLine and messageOf flatten them.
	 */
	private static String escape(String value)
	{
		StringBuffer out = new StringBuffer(value.length());
		for (int i = 0; i < value.length(); i++)
		{
			char c = value.charAt(i);
			switch (c)
			{
				case '<':
					out.append("&lt;");
					break;
				case '>':
					out.append("&gt;");
					break;
				case '&':
					out.append("&amp;");
					break;
				case '"':
					out.append("&quot;");
					break;
				default:
					if (c < 0x20 && c != '\t' && c != '\n' && c != '\r')
						out.append(' ');
					else
						out.append(c);
			}
		}
		return out.toString();
	}

	/*---------------------------------------------------------------- server records */

	/**
	 * Watches the kernel for the records the framework calls back with.
	 */
	public void registerToServer(RalviNex_2 kernel)
	{
		// A null kernel is ignored, and the log then gets no live records.
		if (kernel != null)
			kernel.addObserver(this);
	}

	public void update(Observable o, Object arg)
	{
		if (!(arg instanceof NotifyObject))
			return;
		NotifyObject notify = (NotifyObject) arg;
		// Only NEWLOG notifications carrying a LogCallBackPacket are handled; every other
		// notification is ignored.
		if (notify.getNotifyCode() != NotifyObject.NOTIFYCODE_NEWLOG
			|| !(notify.getNotifyObject() instanceof LogCallBackPacket))
			return;
		// the window of this log is gone: stop listening
		if (shown && !isDisplayable())
		{
			if (o != null)
				o.deleteObserver(this);
			return;
		}
		LogCallBackPacket packet = (LogCallBackPacket) notify.getNotifyObject();
		final LogXMLParser record = parse(packet.getXML());
		if (record == null)
			return;
		// A record without its own sequence number takes the packet's, so it can still be
		// deduplicated and sorted.
		if (record.getTagValue(LogXMLParser.SEQ_NUM) == null)
			record.setTagValue(LogXMLParser.SEQ_NUM, String.valueOf(packet.getSequenceNumber()));
		// update may be called off the event thread, so the list and model changes are handed to
		// the event thread.
		runOnEventThread(new Runnable() {
			public void run()
			{
				addServerRecord(record);
				// In file mode the server record is stored without a refresh and shows up when
				// changeMode returns to mode 0.
				if (mode == MODE_SERVER)
					model.fireTableDataChanged();
			}
		});
	}

	private static LogXMLParser parse(byte[] xml)
	{
		if (xml == null)
			return null;
		int length = xml.length;
		// Trailing zero bytes and whitespace are cut off before parsing, e.g. zeros padding the
		// end of the buffer; a buffer of nothing but padding gives null.
		while (length > 0 && (xml[length - 1] == 0 || Character.isWhitespace((char) xml[length - 1])))
			length--;
		if (length == 0)
			return null;
		LogXMLParser record = new LogXMLParser(xml, 0, length);
		// A parse that yields no attributes counts as no record.
		return record.getAttrCount() > 0 ? record : null;
	}

	private boolean addServerRecord(LogXMLParser record)
	{
		// A record without a sequence number skips the duplicate check and is always added at the
		// top.
		String seq = record.getTagValue(LogXMLParser.SEQ_NUM);
		if (seq != null)
		{
			seq = seq.trim();
			if (serverSeqNums.contains(seq))
				return false;
			serverSeqNums.add(seq);
		}
		serverRecords.add(0, record);
		return true;
	}

	/**
	 * Adds a list of LogXMLParser records (newest first as the logger plugin gives them, oldest
	 * first as saveCIMLogToFile writes them) to the records of the current mode, which are then
	 * sorted newest first by their sequence numbers.
	 */
	public void getInitialLog(ArrayList list)
	{
		addRecords(list, mode);
	}

	private void addRecords(final ArrayList list, final int targetMode)
	{
		if (list == null)
			return;
		runOnEventThread(new Runnable() {
			public void run()
			{
				// Walking backwards while inserting at index 0 keeps the list's own order: A, B, C
				// end up as A, B, C ahead of the records already held.
				for (int i = list.size() - 1; i >= 0; i--)
				{
					if (!(list.get(i) instanceof LogXMLParser))
						continue;
					LogXMLParser record = (LogXMLParser) list.get(i);
					if (targetMode == MODE_FILE)
						fileRecords.add(0, record);
					else
						addServerRecord(record);
				}
				// Example: sequence numbers 5, 7, 6 end as 7, 6, 5.
				sortNewestFirst(targetMode == MODE_FILE ? fileRecords : serverRecords);
				model.fireTableDataChanged();
			}
		});
	}

	/**
	 * Long.MIN_VALUE marks a missing or non-numeric sequence number.
	 */
	private static long seqOf(LogXMLParser record)
	{
		String seq = record.getTagValue(LogXMLParser.SEQ_NUM);
		if (seq == null)
			return Long.MIN_VALUE;
		try
		{
			return Long.parseLong(seq.trim());
		}
		catch (NumberFormatException e)
		{
			return Long.MIN_VALUE;
		}
	}

	private static void sortNewestFirst(ArrayList records)
	{
		// If any record lacks a usable sequence number, the list is left in insertion order and
		// not sorted.
		for (int i = 0; i < records.size(); i++)
		{
			if (seqOf((LogXMLParser) records.get(i)) == Long.MIN_VALUE)
				return;
		}
		Collections.sort(records, new Comparator() {
			public int compare(Object a, Object b)
			{
				long sa = seqOf((LogXMLParser) a);
				long sb = seqOf((LogXMLParser) b);
				// Returns -1, 1 or 0 explicitly instead of subtracting, because the difference of
				// two longs can overflow.
				return sa > sb ? -1 : (sa < sb ? 1 : 0);
			}
		});
	}

	/**
	 * Number of records of the server log held here.
	 */
	public int getNumRecords()
	{
		// Counts the server records in either mode, not the rows currently shown.
		return serverRecords.size();
	}

	/**
	 * Empties the records of the current mode.
	 */
	public void clear()
	{
		// The mode is taken now, so a changeMode call made before this task runs cannot send the
		// clear to the other list.
		final int targetMode = mode;
		runOnEventThread(new Runnable() {
			public void run()
			{
				if (targetMode == MODE_FILE)
					fileRecords.clear();
				else
				{
					serverRecords.clear();
					// The sequence set is emptied too, so records sent again with old numbers are
					// shown again.
					serverSeqNums.clear();
				}
				clearSelection();
				model.fireTableDataChanged();
			}
		});
	}

	/**
	 * 0 shows the server log, 1 the log loaded from a file.
	 */
	public void changeMode(int newMode)
	{
		// mode changes at once; the table refresh follows on the event thread.
		mode = newMode == MODE_FILE ? MODE_FILE : MODE_SERVER;
		runOnEventThread(new Runnable() {
			public void run()
			{
				// The selection is cleared because its row index referred to the other list.
				clearSelection();
				model.fireTableDataChanged();
			}
		});
	}

	private ArrayList shownRecords()
	{
		return mode == MODE_FILE ? fileRecords : serverRecords;
	}

	private static void runOnEventThread(Runnable r)
	{
		if (SwingUtilities.isEventDispatchThread())
			r.run();
		else
			SwingUtilities.invokeLater(r);
	}

	/*---------------------------------------------------------------- CIM server log */

	/**
	 * Resets the sequence counter of a CIM server's log.
	 */
	public void clearCIMLog()
	{
		cimSequence = 0;
	}

	/**
	 * Writes the shown records to the file, oldest first, one XML record per line.
	 */
	public void saveCIMLogToFile(File file) throws IOException
	{
		PrintWriter pw = new PrintWriter(new BufferedWriter(new OutputStreamWriter(
			new FileOutputStream(file), StandardCharsets.UTF_8)));
		try
		{
			ArrayList records = shownRecords();
			// The newest-first list is written in reverse, so the file runs oldest first; on
			// reading, addRecords sorts it back to newest first.
			for (int i = records.size() - 1; i >= 0; i--)
				pw.println(toXMLLine((LogXMLParser) records.get(i)));
		}
		finally
		{
			// Closing in finally releases the file even when writing a record throws.
			pw.close();
		}
	}

	/**
	 * Reads a file written by saveCIMLogToFile into the file-mode records; false when it holds no
	 * record.
	 */
	public boolean readCIMLogFromFile(File file)
	{
		ArrayList list = new ArrayList();
		BufferedReader in = null;
		try
		{
			in = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8));
			String line;
			while ((line = in.readLine()) != null)
			{
				// Blank lines are skipped, and lines that do not parse are dropped without
				// stopping the read.
				line = line.trim();
				if (line.length() == 0)
					continue;
				LogXMLParser record = parse(line.getBytes(StandardCharsets.UTF_8));
				if (record != null)
					list.add(record);
			}
		}
		catch (IOException e)
		{
			// A read error discards every line read so far.
			return false;
		}
		finally
		{
			if (in != null)
			{
				try
				{
					in.close();
				}
				catch (IOException e)
				{
				}
			}
		}
		if (list.isEmpty())
			return false;
		// The records are added to the current file records, not in place of them; off the event
		// thread they appear only when the queued task runs, after this method has returned true.
		addRecords(list, MODE_FILE);
		return true;
	}

	private static String toXMLLine(LogXMLParser record)
	{
		ArrayList tags = new ArrayList();
		for (int i = 0; i < RECORD_TAGS.length; i++)
			tags.add(new String[] { RECORD_TAGS[i], record.getTagValue(RECORD_TAGS[i]) });
		// Params are read as param1, param2 and so on until the first missing number; e.g. with
		// param1 and param2 set and param3 absent, two are written.
		for (int i = 1; record.getTagValue("param" + i) != null; i++)
			tags.add(new String[] { "param" + i, record.getTagValue("param" + i) });
		for (int i = 0; i < RECORD_TAIL_TAGS.length; i++)
			tags.add(new String[] { RECORD_TAIL_TAGS[i], record.getTagValue(RECORD_TAIL_TAGS[i]) });

		StringBuffer xml = new StringBuffer("<logRecord>");
		for (int i = 0; i < tags.size(); i++)
		{
			String[] tag = (String[]) tags.get(i);
			// Tags the record lacks are left out instead of being written empty.
			if (tag[1] == null)
				continue;
			// Newlines become spaces so that each record stays on one line, which
			// readCIMLogFromFile needs because it parses line by line.
			xml.append('<').append(tag[0]).append('>').append(escape(tag[1]).replace('\n', ' ').replace('\r', ' '))
				.append("</").append(tag[0]).append('>');
		}
		xml.append("</logRecord>");
		return xml.toString();
	}

	/*---------------------------------------------------------------- display */

	private static String levelOf(LogXMLParser record)
	{
		try
		{
			int level = record.getMessageClass();
			// A class outside MESSAGE_TYPE, or any exception reading the class, gives an empty
			// level; a known class looks up LOG_LEVEL_ plus the upper-case type name, with the
			// type name as fallback text.
			if (level >= 0 && level < LogXMLParser.MESSAGE_TYPE.length)
				return Resource.getString("LOG_LEVEL_" + LogXMLParser.MESSAGE_TYPE[level].toUpperCase(),
					LogXMLParser.MESSAGE_TYPE[level]);
		}
		catch (Exception e)
		{
		}
		return "";
	}

	private static String timeOf(LogXMLParser record)
	{
		// Records with a date tag show year-month-day, hour:minute:second from their separate
		// tags; records without one, such as the client's own, show their clientTime.
		String dd = record.getTagValue(LogXMLParser.DATE);
		if (dd != null)
		{
			return value(record, LogXMLParser.YEAR) + "-" + value(record, LogXMLParser.MONTH) + "-" + dd.trim()
				+ ", " + value(record, LogXMLParser.HOUR) + ":" + value(record, LogXMLParser.MINUTE) + ":"
				+ value(record, LogXMLParser.SECOND);
		}
		return value(record, LogXMLParser.CLIENT_TIME);
	}

	private static String value(LogXMLParser record, String tag)
	{
		String v = record.getTagValue(tag);
		return v == null ? "" : v.trim();
	}

	private static String messageOf(LogXMLParser record)
	{
		// Line breaks are flattened so the description fits a single table row; the detail dialog
		// shows the text with its line breaks.
		return value(record, LogXMLParser.LOCALIZED_MESSAGE).replace('\n', ' ').replace('\r', ' ');
	}

	/**
	 * Shows the record of the selected row, if any.
	 */
	public void showSelectedRecord()
	{
		// The row index maps straight onto the shown list, since the table has no sorter.
		int row = getSelectedRow();
		ArrayList records = shownRecords();
		if (row < 0 || row >= records.size())
			return;
		LogXMLParser record = (LogXMLParser) records.get(row);

		StringBuffer text = new StringBuffer();
		text.append(Resource.getString("LOG_COLUMN_ID", "ID")).append(": ").append(value(record, LogXMLParser.SEQ_NUM)).append('\n');
		text.append(Resource.getString("LOG_COLUMN_LEVEL", "Error Level")).append(": ").append(levelOf(record)).append('\n');
		text.append(Resource.getString("LOG_COLUMN_TIME", "Date / Time")).append(": ").append(timeOf(record)).append('\n');
		text.append(Resource.getString("LOG_COLUMN_DESCRIPTION", "Description")).append(":\n")
			.append(value(record, LogXMLParser.LOCALIZED_MESSAGE));

		JTextArea area = new JTextArea(text.toString(), 8, 50);
		area.setEditable(false);
		area.setLineWrap(true);
		area.setWrapStyleWord(true);
		area.setCaretPosition(0);

		// Class 1 gives a warning icon and 2 or more an error icon; any other class, or a failing
		// read, gives information, matching how LevelRenderer colours the rows.
		int messageType = JOptionPane.INFORMATION_MESSAGE;
		try
		{
			int level = record.getMessageClass();
			if (level == 1)
				messageType = JOptionPane.WARNING_MESSAGE;
			else if (level >= 2)
				messageType = JOptionPane.ERROR_MESSAGE;
		}
		catch (Exception e)
		{
		}
		Window owner = SwingUtilities.getWindowAncestor(this);
		JOptionPane.showMessageDialog(owner, new JScrollPane(area),
			Resource.getString("LOG_DETAIL_TITLE", "Event Details"), messageType);
	}

	/**
	 * Double clicks on the given component (e.g. the empty area around the table) also show the
	 * selected record.
	 */
	public void addLogMouseListener(Component component)
	{
		// The table itself is excluded because the constructor already registered the listener on
		// it; adding it twice would open two dialogs per double click.
		if (component != null && component != this)
			component.addMouseListener(detailListener);
	}

	private class LogTableModel extends AbstractTableModel
	{
		private final String[] columns = {
			Resource.getString("LOG_COLUMN_ID", "ID"),
			Resource.getString("LOG_COLUMN_LEVEL", "Error Level"),
			Resource.getString("LOG_COLUMN_TIME", "Date / Time"),
			Resource.getString("LOG_COLUMN_DESCRIPTION", "Description") };

		public int getRowCount()
		{
			return shownRecords().size();
		}

		public int getColumnCount()
		{
			return columns.length;
		}

		public String getColumnName(int column)
		{
			return columns[column];
		}

		public boolean isCellEditable(int row, int column)
		{
			return false;
		}

		public Object getValueAt(int row, int column)
		{
			ArrayList records = shownRecords();
			// A row outside the shown list gives an empty cell instead of throwing.
			if (row < 0 || row >= records.size())
				return "";
			LogXMLParser record = (LogXMLParser) records.get(row);
			switch (column)
			{
				case 0:
					return value(record, LogXMLParser.SEQ_NUM);
				case 1:
					return levelOf(record);
				case 2:
					return timeOf(record);
				default:
					return messageOf(record);
			}
		}
	}

	private class LevelRenderer extends DefaultTableCellRenderer
	{
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column)
		{
			Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			// Selected rows keep the table's selection colours.
			if (!isSelected)
			{
				// The foreground is reset on every call because DefaultTableCellRenderer returns
				// the same component for every cell, so a colour set for one row would otherwise
				// carry over to the next.
				Color color = table.getForeground();
				ArrayList records = shownRecords();
				if (row >= 0 && row < records.size())
				{
					try
					{
						int level = ((LogXMLParser) records.get(row)).getMessageClass();
						// Level 1 is drawn in dark orange, 2 or more in red.
						if (level == 1)
							color = new Color(204, 102, 0);
						else if (level >= 2)
							color = Color.RED;
					}
					catch (Exception e)
					{
					}
				}
				c.setForeground(color);
			}
			return c;
		}
	}
}
