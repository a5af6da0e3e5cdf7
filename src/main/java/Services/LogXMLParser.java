package Services;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * The class contains methods that extract information about the log entry from
 * one of its constructor argument i.e log XML string. On construction, these
 * constructors read the XML buffer and store tag values in Hashtable for faster
 * use. Also it lets user compose log XML from the Hashtable which will store
 * tag values
 *
 */
public class LogXMLParser
{

	// Tag name constants
	public static final String MESSAGE_ID = "msgid";

	public static final String NAME = "name";

	public static final String ID = "id";

	public static final String SEQ_NUM = "seqNum";

	public static final String DATE = "dd"; // message date

	public static final String MONTH = "month";

	public static final String YEAR = "yyyy";

	public static final String HOUR = "hh";

	public static final String MINUTE = "mm";

	public static final String SECOND = "ss";

	public static final String CLASS = "class";

	public static final String PARAM_COUNT = "paramCount";

	public static final String LANGUAGE_CODE = "languageCode";

	public static final String LOCALIZED_MESSAGE = "localizedMessage";

	public static final String CLIENT_TIME = "clientTime";

	public static final String[] MESSAGE_TYPE =
	{ "Information", "Warning", "Critical", "Fatal", "Dead" };

	private String date = "";

	private String month = "";

	private String year = "";

	private String hour = "";

	private String minute = "";

	private String second = "";

	// Hashtable to store info about log XML. Key is tag name and
	// string value is tag value
	private Hashtable nodeHash = new Hashtable();

	/**
	 * Creates an instance of the class with a string which is xml buffer of log
	 * entry
	 * 
	 * @param xmlString String form of the buffer containing log XML
	 */
	public LogXMLParser(String xmlString)
	{
		// Encodes with the platform default charset, so non-ASCII tag values reach the parser in
		// whatever encoding the JVM is set to use.
		this(xmlString.getBytes());
	}

	/**
	 * Creates an instance of the class with byte array which is xml buffer of
	 * log entry
	 * 
	 * @param xmlBuffer
	 *            Byte array containing XML string
	 */
	public LogXMLParser(byte[] xmlBuffer)
	{
		// A parse failure is only printed inside parseXMLBuffer, so the object is still built,
		// just with an empty tag table.
		parseXMLBuffer(new ByteArrayInputStream(xmlBuffer));
	}

	/**
	 * Creates an instance of the class with byte array which is xml buffer of
	 * log entry
	 * 
	 * @param xmlBuffer
	 *            Byte array containing XML string
	 * @param offset
	 *            the offset in the array of the first byte to read
	 * @param length
	 *            the number of bytes to read
	 */
	public LogXMLParser(byte[] xmlBuffer, int offset, int length)
	{
		parseXMLBuffer(new ByteArrayInputStream(xmlBuffer, offset, length));
	}

	/**
	 * Flattens the document into nodeHash keyed by element name. Any failure is printed and
	 * swallowed, which leaves the table empty or partly filled.
	 */
	private void parseXMLBuffer(InputStream xmlInputStream)
	{
		Document doc;
		try
		{
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// Do not resolve external entities or DTDs referenced by the log content
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			// The three features must be set before newDocumentBuilder, because the builder takes
			// its settings from the factory when it is created.
			doc =
			factory.newDocumentBuilder().
					parse(xmlInputStream);
			Element root = doc.getDocumentElement();
			hashInsert(nodeHash, root);
		} catch (SAXException sxe)
		{
			System.out.println("Error while parsing...");
		} catch (ParserConfigurationException parsercof)
		{
			System.out
					.println("The underlying parser does not support the requested features.");
			parsercof.printStackTrace();
		} catch (FactoryConfigurationError factoryError)
		{
			System.out
					.println("Error occurred obtaining Document Builder Factory.");
			factoryError.printStackTrace();
		} catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	/**
	 * Gets the class of log message
	 * 
	 * @return Message type (0 -> information, 1 -> warning, 2 -> critical, 3 ->
	 *         fatal, 4 -> dead), -1 if the class tag is not available
	 */
	public int getMessageClass()
	{
		// Throws NumberFormatException when the class tag is present but not an integer, for
		// example "2 " trims to 2 while "two" fails.
		if (getTagValue(CLASS) != null)
			return Integer.parseInt(getTagValue(CLASS).trim());
		else
			return -1;
	}

	/**
	 * Gets Tag value from the Hashtable
	 * 
	 * @param tagName
	 *            Name of the Tag
	 * @return Tag value, null if the tag is not available
	 */
	public String getTagValue(String tagName)
	{
		return (String) nodeHash.get(tagName);
	}

	/**
	 * Sets the value for a particular tag
	 * 
	 * @param tagName
	 *            Name of the tag
	 * @param tagValue
	 *            Value of the Tag
	 */
	public void setTagValue(String tagName, String tagValue)
	{
		nodeHash.put(tagName, tagValue);
	}

	/**
	 * Gets the String form of XML buffer of the Hashtable
	 * 
	 * @return XML string form the the tag values in Hashtable
	 * @throws Exception when the template cannot be read or the XML cannot be built
	 */
	public String getXML() throws Exception
	{
		return constructXML(nodeHash).toString();
	}

	/**
	 * Returns the array of parameters that are subtituted in the message
	 * 
	 * @return Array of parameter values, null if the parameter count is
	 *         missing or negative
	 */
	public String[] getParams()
	{
		// A count of 3 gives param1..param3 in slots 0..2. A missing paramN becomes "", and a
		// count of 0 gives an empty array rather than null.
		String[] params = null;

		if (getTagValue(LogXMLParser.PARAM_COUNT) != null)
		{
			if (Integer.parseInt(getTagValue(LogXMLParser.PARAM_COUNT).trim()) >= 0)
			{
				params =
						new String[Integer
								.parseInt(getTagValue(LogXMLParser.PARAM_COUNT)
										.trim())];
				for (int i = 0; i < Integer.parseInt(getTagValue(
						LogXMLParser.PARAM_COUNT).trim()); ++i)
				{
					if (getTagValue("param" + (i + 1)) != null)
						params[i] = new String(getTagValue("param" + (i + 1)));
					else
						params[i] = "";
				}
			}

		}
		return params;
	}

	/**
	 * Debugging function
	 * 
	 * @param nodeHash
	 */
	private void printNodes(Hashtable nodeHash)
	{
		Enumeration nodeEnum = nodeHash.keys();
		String currentName, currentValue;
		while (nodeEnum.hasMoreElements())
		{
			currentName = (String) nodeEnum.nextElement();
			currentValue = (String) nodeHash.get(currentName);
			System.out.println(currentName + ":" + currentValue + ";");
		}
	}

	/**
	 * Only text directly inside an element is stored, under the parent's name. If a name repeats,
	 * the last text seen wins, and whitespace between elements is skipped.
	 */
	private void hashInsert(Hashtable nodeHash, Node parseNode)
	{
		Node n;
		int i;
		if (parseNode.getNodeType() == Node.ELEMENT_NODE)
		{
			NodeList children = parseNode.getChildNodes();
			for (i = 0; i < children.getLength(); i++)
			{
				n = children.item(i);
				hashInsert(nodeHash, n);
			}
		} else if (parseNode.getNodeType() == Node.TEXT_NODE)
		{
			Node parentNode = parseNode.getParentNode();
			// These checks compare the tag name contents with the constants.
			if (DATE.equals(parentNode.getNodeName()))
			{
				setDate(parseNode.getNodeValue());
			} else if (MONTH.equals(parentNode.getNodeName()))
			{
				setMonth(parseNode.getNodeValue());
			} else if (YEAR.equals(parentNode.getNodeName()))
			{
				setYear(parseNode.getNodeValue());
			} else if (HOUR.equals(parentNode.getNodeName()))
			{
				setHour(parseNode.getNodeValue());
			} else if (MINUTE.equals(parentNode.getNodeName()))
			{
				setMinute(parseNode.getNodeValue());
			} else if (SECOND.equals(parentNode.getNodeName()))
			{
				setSecond(parseNode.getNodeValue());
			}
			// The date and time fields are also kept in the table, so they appear again when
			// getXML rebuilds the document.
			if (parseNode.getNodeValue().trim().length() > 0
					|| parentNode.getChildNodes().getLength() == 1)
				nodeHash.put(parentNode.getNodeName(), parseNode.getNodeValue());
		}
	}

	/**
	 * Builds log XML from the template in schema.xml, filling in the tag values
	 * 
	 * @param nodeHash
	 *            Tag values keyed by tag name
	 * @return stream holding the generated XML
	 * @throws Exception the failure, after it is printed
	 */
	private OutputStream constructXML(Hashtable nodeHash) throws Exception
	{

		File schemaFile = new File("schema.xml");
		Document doc;
		OutputStream outStream = new ByteArrayOutputStream();
		try
		{
			doc =
			DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(
					schemaFile);
			Element root = doc.getDocumentElement();
			// The template must contain a "param" element. The param1..paramN elements are added
			// to its parent, not to the param element itself.
			Node paramNode = getNode(root, "param").getParentNode();
			String paramV = (String) nodeHash.get(PARAM_COUNT);
			// When paramCount is absent, paramV is null and no paramN elements are added.
			if (paramV != null)
			{
				for (int i = 0; i < Integer.parseInt(paramV.trim()); ++i)
				{
					Node n = doc.createElement("param" + (i + 1));
					paramNode.appendChild(n);
				}
			}
			// Values are filled in only after the paramN elements exist, so those elements receive
			// their values in the same pass.
			putValueInTags(root, nodeHash);
			DOMSource source = new DOMSource(doc);
			StreamResult result = new StreamResult(outStream);
			TransformerFactory.newInstance().newTransformer().transform(source,
					result);
		} catch (SAXException sxe)
		{
			System.out.println("Error while parsing...");
			throw sxe;
		} catch (ParserConfigurationException parsercof)
		{
			System.out
					.println("The underlying parser does not support the requested features.");
			parsercof.printStackTrace();
			throw parsercof;
		} catch (FactoryConfigurationError factoryError)
		{
			System.out
					.println("Error occurred obtaining Document Builder Factory.");
			factoryError.printStackTrace();
			throw factoryError;
		} catch (Exception e)
		{
			e.printStackTrace();
			throw e;
		}
		return outStream;
	}

	// Fills tags with their values; removes empty leaf tags and returns -1
	// so the caller stays on the same child index
	private int putValueInTags(Node n, Hashtable nodeHash)
	{
		if (nodeHash.get(n.getNodeName()) != null)
		{
			Node textNode =
					n.getOwnerDocument().createTextNode(
							(String) nodeHash.get(n.getNodeName()));
			n.appendChild(textNode);
			return 0;
		} else
		{
			NodeList childNodes = n.getChildNodes();
			if (childNodes.getLength() > 0)
			{
				// Each removal shifts later siblings left. Adding -1 and then 1 leaves i
				// unchanged, so the sibling that moved into the slot is still visited.
				for (int i = 0; i < childNodes.getLength(); i +=
						putValueInTags(childNodes.item(i), nodeHash), i++)
				{

				}
			} else
			{
				// This also removes text and whitespace leaves that have no table entry, because
				// they have no children.
				n.getParentNode().removeChild(n);
				return -1;
			}

			return 0;
		}
	}

	/**
	 * Returns the child of root that leads to nodeName, not the matching node itself, unless root
	 * matches. For example, with root > a > param, calling it on root returns a.
	 */
	private Node getNode(Node root, String nodeName)
	{
		if (root.getNodeName().equals(nodeName))
		{
			return root;
		} else
		{
			if (root.getChildNodes().getLength() > 0)
			{
				NodeList children = root.getChildNodes();
				for (int i = 0; i < children.getLength(); i++)
				{
					if (getNode(children.item(i), nodeName) != null)
					{
						return children.item(i);
					}
				}
			} else
			{
				return null;
			}
		}
		return null;
	}

	/**
	 * Empty constructor
	 */

	public LogXMLParser()
	{
		super();
	}

	/**
	 * A class value outside 0..4 makes the array lookup throw ArrayIndexOutOfBoundsException.
	 */
	public String getMessageType()
	{
		if (getMessageClass() != -1)
			return MESSAGE_TYPE[getMessageClass()];

		else
			return null;
	}

	/**
	 * Gets the number of tags stored
	 * 
	 * @return count of attributes
	 */
	public int getAttrCount()
	{
		return nodeHash.size();

	}

	public String getDate()
	{
		return date;
	}

	public void setDate(String date)
	{
		this.date = date;
	}

	public String getMonth()
	{
		return month;
	}

	public void setMonth(String month)
	{
		this.month = month;
	}

	public String getYear()
	{
		return year;
	}

	public void setYear(String year)
	{
		this.year = year;
	}

	public String getHour()
	{
		return hour;
	}

	public void setHour(String hour)
	{
		this.hour = hour;
	}

	public String getMinute()
	{
		return minute;
	}

	public void setMinute(String minute)
	{
		this.minute = minute;
	}

	public String getSecond()
	{
		return second;
	}

	public void setSecond(String second)
	{
		this.second = second;
	}

	/**
	 * Method which retrieves the TimeStamp of the message. It joins the
	 * retrieved date and time values from the XML message
	 * 
	 * @return time stamp as "yyyy-month-dd, hh:mm:ss"
	 */
	public String getTimeStamp() {
		String time = "";
		time =
				getYear() + "-" + getMonth() + "-" + getDate() + ", "
						+ getHour() + ":" + getMinute() + ":" + getSecond();
		return time;
	}

}
