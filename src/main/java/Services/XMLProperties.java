package Services;

import java.io.File;
import java.util.Hashtable;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Key/text pairs read from an XML list file: the block elements under the root element. A block
 * element gives its "key" attribute (or "name", "code", "id") and its text; a block without such an
 * attribute gives each child element's name and text. A missing or unreadable file gives no pairs;
 * getProperty returns null for an unknown key and never throws.
 */
public class XMLProperties
{
	private static final String[] KEY_ATTRIBUTES = {"key", "name", "code", "id"};

	private final Hashtable<String, String> properties = new Hashtable<String, String>();

	public XMLProperties(String fileName, String rootName, String blockName)
	{
		try
		{
			File file = new File(fileName);
			if (!file.isFile())
				return;
			Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
			Element root = document.getDocumentElement();
			// A null rootName accepts any root; any other root name gives no pairs.
			if (rootName != null && !rootName.equals(root.getNodeName()))
				return;
			// The blocks are matched at any depth, in document order, so nested blocks are read
			// too, and a later duplicate key replaces an earlier one.
			NodeList blocks = root.getElementsByTagName(blockName);
			for (int i = 0; i < blocks.getLength(); i++)
				readBlock((Element) blocks.item(i));
		}
		catch (Exception e)
		{
			// A failure part way clears everything, so a partly read file yields no pairs at all.
			properties.clear();
		}
	}

	private void readBlock(Element block)
	{
		// The first attribute in this order wins: a block with both "name" and "id" is keyed by
		// its name.
		for (int i = 0; i < KEY_ATTRIBUTES.length; i++)
		{
			if (block.hasAttribute(KEY_ATTRIBUTES[i]))
			{
				properties.put(block.getAttribute(KEY_ATTRIBUTES[i]), block.getTextContent().trim());
				return;
			}
		}
		NodeList children = block.getChildNodes();
		for (int i = 0; i < children.getLength(); i++)
		{
			Node child = children.item(i);
			if (child.getNodeType() == Node.ELEMENT_NODE)
				properties.put(child.getNodeName(), child.getTextContent().trim());
		}
	}

	public String getProperty(String key)
	{
		// Hashtable.get throws on a null key, hence this check.
		if (key == null)
			return null;
		return properties.get(key);
	}
}
