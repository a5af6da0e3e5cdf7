package Utils;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

/**
 * Reads an XML text into a jdom Document and finds elements by a path of element names such as
 * "/menu-configuration/jMenus/jMenuItems": the first name must be the root's, each further name
 * selects the children of that name of every element reached so far.
 */
public class DOMUtil
{
	public DOMUtil() {}

	public Document makeDocument(String xml) throws JDOMException, java.io.IOException
	{
		SAXBuilder builder = new SAXBuilder();
		// keep external entities and DTDs from being resolved
		builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		return builder.build(new StringReader(xml));
	}

	/**
	 * Returns the elements at the end of the path, in document order; an empty list when the
	 * path or the document does not match.
	 */
	public List getElementsList(String path, Document doc)
	{
		List result = new ArrayList();
		if (path == null || doc == null || !doc.hasRootElement())
			return result;

		String[] names = path.split("/");
		List current = new ArrayList();
		int i = 0;
		// Empty names are skipped, so leading, doubled or spaced slashes are allowed: "/a//b" and
		// "a/b" select the same elements.
		while (i < names.length && names[i].trim().length() == 0)
			i++;
		// A path of slashes only matches nothing.
		if (i == names.length)
			return result;

		Element root = doc.getRootElement();
		if (!root.getName().equals(names[i].trim()))
			return result;
		current.add(root);

		for (i++; i < names.length; i++)
		{
			String name = names[i].trim();
			if (name.length() == 0)
				continue;
			List next = new ArrayList();
			for (Iterator it = current.iterator(); it.hasNext();)
			{
				Element e = (Element) it.next();
				// getChildren gives direct children only, so each name descends one level. A path
				// fans out over every parent reached: /menu/items under two menus gives the items
				// of both.
				next.addAll(e.getChildren(name));
			}
			current = next;
		}
		result.addAll(current);
		return result;
	}
}
