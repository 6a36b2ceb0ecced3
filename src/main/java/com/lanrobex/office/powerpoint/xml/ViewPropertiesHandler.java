/*
 * Builds a PresentationViewProperties tree for a view properties part from SAX events, starting
 * when the first named element is viewPr. Any other first element throws. Nested elements come
 * from the parent on top of the stack, are filled with their attributes and pushed, and each
 * matching end element pops one. The top node receives character data when it implements
 * TextHandler.
 */
package com.lanrobex.office.powerpoint.xml;

import com.lanrobex.office.powerpoint.presentation.PresentationViewProperties;

import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class ViewPropertiesHandler extends XmlStackHandler {

	public ViewPropertiesHandler() {
		stack = new Stack<XmlElementNode>();
	}

	@Override
	public void handleElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		String name = stripPrefix(localName, qName);
		if ("".equals(name))
			return;
		
		try
		{
			if (stack.isEmpty())
			{
				if (root != null)
					throw new RuntimeException("What happen?");
				
				
				if ("viewPr".equals(name))
				{
					root = new PresentationViewProperties();
					stack.push(root);
					// Attributes of the root are read only after it has been created and pushed as
					// the base of the stack.
					root.readAttributes(attributes);
				}
				else
					throw new RuntimeException(localName);
			}
			else
			{
				XmlElementNode parent = stack.peek();
				XmlElementNode child = parent.findChild(uri, name);
				child.readAttributes(attributes);
				stack.push(child);
			}
		}
		catch (RuntimeException e)
		{
			for (XmlElementNode element : stack)
			{
				System.out.println(element);
			}
			throw e;
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		if (!"".equals(stripPrefix(localName, qName)))
		{
			stack.pop();
		}
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// The check is made on the runtime class of the top node. Nodes that are not TextHandler
		// silently drop character data, including whitespace between elements.
		if (TextHandler.class.isAssignableFrom(stack.peek().getClass()))
		{
			String text = new String(ch, start, length);
			((TextHandler)stack.peek()).setText(text);
		}
	}

	private static String stripPrefix(String localName, String qName)
	{
		if (localName == null || "".equals(localName))
		{
			if (qName != null)
			{
				int colon = qName.indexOf(':');
				return qName.substring(colon + 1);
			}
			else
			{
				return "";
			}
		}
		return localName;
	}

}
