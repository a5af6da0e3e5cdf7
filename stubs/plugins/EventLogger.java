/*
 * Stand-in for the host's event-logger plugin of the framework (group 0,3), which keeps the event
 * log shown by the program. Records live in memory, numbered from 1. Sub-command int @0:
 * 2 read (int count @8): int 0, int 0, int n, then n x {int len, XML} of the newest records, newest
 * first; 3 register the sender for new records; 4 clear; 5 write the XML record from @4;
 * 6 unregister the sender. 3-6 reply int 0 (1 on a bad request). A record is one flat XML element
 * per field (Services.LogXMLParser); a write sets seqNum, and dd, month, yyyy, hh, mm, ss when
 * absent, then calls every registered client back with 0x1003: int seqNum @0, int len @4, XML @8.
 */
package plugins;

import Framework.FrameworkManager;
import Framework.PluginManagers.PluginDataInfo;
import Framework.PluginManagers.PluginInfo;
import Framework.PluginManagers.PluginInterface;

import Services.LogXMLParser;
import Services.NetworkToJavaConverter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.helpers.DefaultHandler;

public class EventLogger implements PluginInterface
{
	public static final int READ = 2;
	public static final int REGISTER = 3;
	public static final int CLEAR = 4;
	public static final int WRITE = 5;
	public static final int UNREGISTER = 6;

	public static final int NEW_LOG_RECORD = 0x1003;
	public static final int MAX_RECORDS = 10000;

	private final PluginInfo pluginInfo = new PluginInfo(0, 3, "Event logger (stand-in)");
	private FrameworkManager frameworkManager;

	private final List<Record> records = new ArrayList<Record>();
	private final Set<String> registeredClients = new LinkedHashSet<String>();
	private int lastSequenceNumber = 0;
	private ExecutorService pusher;

	private static class Record
	{
		final int sequenceNumber;
		final byte[] xml;

		Record(int sequenceNumber, byte[] xml)
		{
			this.sequenceNumber = sequenceNumber;
			this.xml = xml;
		}
	}

	public EventLogger()
	{
	}

	public synchronized boolean init(String wwn, FrameworkManager fm)
	{
		pluginInfo.setWWN(wwn);
		frameworkManager = fm;
		if (pusher == null)
			pusher = Executors.newSingleThreadExecutor(runnable -> {
				Thread thread = new Thread(runnable, "EventLogger push");
				thread.setDaemon(true);
				return thread;
			});
		return true;
	}

	public synchronized void shutdown()
	{
		if (pusher != null)
			pusher.shutdownNow();
		pusher = null;
	}

	public PluginInfo getPluginInfo()
	{
		return pluginInfo;
	}

	public void processCommand(PluginDataInfo data)
	{
		byte[] request = data.getBuffer();
		if (request.length < 4)
		{
			data.setBuffer(status(1));
			return;
		}
		switch (NetworkToJavaConverter.byteArrayToInt(request, 0))
		{
		case READ:
			data.setBuffer(read(request.length >= 12 ? NetworkToJavaConverter.byteArrayToInt(request, 8) : MAX_RECORDS));
			break;
		case REGISTER:
			register(data.getSenderWWN());
			data.setBuffer(status(0));
			break;
		case CLEAR:
			clear();
			data.setBuffer(status(0));
			break;
		case WRITE:
			byte[] xml = new byte[request.length - 4];
			System.arraycopy(request, 4, xml, 0, xml.length);
			data.setBuffer(status(writeRecord(xml) > 0 ? 0 : 1));
			break;
		case UNREGISTER:
			unregister(data.getSenderWWN());
			data.setBuffer(status(0));
			break;
		default:
			data.setBuffer(status(1));
		}
	}

	/**
	 * Numbers and stores one XML record, then calls the registered clients back with it; returns
	 * its sequence number, or 0 when the XML cannot be read.
	 */
	public int writeRecord(byte[] xml)
	{
		Document document = parse(xml);
		if (document == null)
			return 0;
		Record record;
		synchronized (this)
		{
			int sequenceNumber = lastSequenceNumber + 1;
			byte[] stamped = stamp(document, sequenceNumber);
			if (stamped == null)
				return 0;
			lastSequenceNumber = sequenceNumber;
			record = new Record(sequenceNumber, stamped);
			records.add(record);
			if (records.size() > MAX_RECORDS)
				records.remove(0);
			push(record); // in the order of the sequence numbers
		}
		return record.sequenceNumber;
	}

	private synchronized byte[] read(int count)
	{
		int n = Math.max(0, Math.min(count, records.size()));
		List<Record> newest = new ArrayList<Record>(records.subList(records.size() - n, records.size()));
		Collections.reverse(newest);
		int size = 12;
		for (Record record : newest)
			size += 4 + record.xml.length;
		byte[] reply = new byte[size];
		NetworkToJavaConverter.intToByteArray(0, reply, 0);
		NetworkToJavaConverter.intToByteArray(0, reply, 4);
		NetworkToJavaConverter.intToByteArray(n, reply, 8);
		int offset = 12;
		for (Record record : newest)
		{
			NetworkToJavaConverter.intToByteArray(record.xml.length, reply, offset);
			System.arraycopy(record.xml, 0, reply, offset + 4, record.xml.length);
			offset += 4 + record.xml.length;
		}
		return reply;
	}

	private synchronized void register(String clientWWN)
	{
		if (clientWWN != null)
			registeredClients.add(clientWWN);
	}

	private synchronized void unregister(String clientWWN)
	{
		if (clientWWN != null)
			registeredClients.remove(clientWWN);
	}

	private synchronized void clear()
	{
		records.clear();
	}

	private synchronized void push(final Record record)
	{
		if (pusher == null || frameworkManager == null)
			return;
		pusher.execute(() -> sendToClients(record));
	}

	private void sendToClients(Record record)
	{
		List<String> targets;
		List<String> registered = frameworkManager.getRegisteredClients();
		synchronized (this)
		{
			if (registered != null)
				registeredClients.retainAll(registered);
			targets = new ArrayList<String>(registeredClients);
		}
		byte[] payload = new byte[8 + record.xml.length];
		NetworkToJavaConverter.intToByteArray(record.sequenceNumber, payload, 0);
		NetworkToJavaConverter.intToByteArray(record.xml.length, payload, 4);
		System.arraycopy(record.xml, 0, payload, 8, record.xml.length);
		for (String client : targets)
		{
			try
			{
				frameworkManager.callClient(client, NEW_LOG_RECORD, payload);
			}
			catch (Exception e)
			{
				System.out.println("EventLogger stand-in: cannot call " + client + " back: " + e);
			}
		}
	}

	private static byte[] status(int value)
	{
		byte[] reply = new byte[4];
		NetworkToJavaConverter.intToByteArray(value, reply, 0);
		return reply;
	}

	private static Document parse(byte[] xml)
	{
		int length = xml.length;
		while (length > 0 && (xml[length - 1] == 0 || Character.isWhitespace(xml[length - 1])))
			length--;
		if (length == 0)
			return null;
		try
		{
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
			factory.setExpandEntityReferences(false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			builder.setErrorHandler(new DefaultHandler());
			return builder.parse(new ByteArrayInputStream(xml, 0, length));
		}
		catch (Exception e)
		{
			System.out.println("EventLogger stand-in: record is not XML: " + e);
			return null;
		}
	}

	private static byte[] stamp(Document document, int sequenceNumber)
	{
		Element root = document.getDocumentElement();
		Calendar now = Calendar.getInstance();
		setField(document, root, LogXMLParser.SEQ_NUM, String.valueOf(sequenceNumber), true);
		setField(document, root, LogXMLParser.DATE, twoDigits(now.get(Calendar.DAY_OF_MONTH)), false);
		setField(document, root, LogXMLParser.MONTH, twoDigits(now.get(Calendar.MONTH) + 1), false);
		setField(document, root, LogXMLParser.YEAR, String.valueOf(now.get(Calendar.YEAR)), false);
		setField(document, root, LogXMLParser.HOUR, twoDigits(now.get(Calendar.HOUR_OF_DAY)), false);
		setField(document, root, LogXMLParser.MINUTE, twoDigits(now.get(Calendar.MINUTE)), false);
		setField(document, root, LogXMLParser.SECOND, twoDigits(now.get(Calendar.SECOND)), false);
		try
		{
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			transformer.transform(new DOMSource(document), new StreamResult(out));
			return out.toByteArray();
		}
		catch (Exception e)
		{
			System.out.println("EventLogger stand-in: cannot write record: " + e);
			return null;
		}
	}

	private static void setField(Document document, Element root, String name, String value, boolean replace)
	{
		for (Node child = root.getFirstChild(); child != null; child = child.getNextSibling())
		{
			if (child.getNodeType() == Node.ELEMENT_NODE && child.getNodeName().equals(name))
			{
				if (replace || child.getTextContent().trim().length() == 0)
					child.setTextContent(value);
				return;
			}
		}
		Element element = document.createElement(name);
		element.setTextContent(value);
		root.appendChild(element);
	}

	private static String twoDigits(int value)
	{
		return value < 10 ? "0" + value : String.valueOf(value);
	}
}
