/*
 * Reads a table style list part through SAX into a tree rooted at a TableStyleList, created only
 * when the first named element is tblStyleLst. Deeper elements are obtained from the node on top
 * of the stack, given their attributes and pushed. endElement pops them, and the top node receives
 * text when it implements TextHandler.
 */
package com.lanrobex.office.powerpoint.xml;

import com.lanrobex.office.powerpoint.drawing.style.TableStyleList;

import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class TableStylesHandler extends XmlStackHandler
{

	public TableStylesHandler()
	{
		stack = new Stack<XmlElementNode>();
	}

	@Override
	public void handleElement(String uri, String localName, String qName, Attributes attributes)
			throws SAXException
	{
		String name = stripPrefix(localName, qName);
		if ("".equals(name))
			return;
		try
		{
			if (stack.isEmpty())
			{
				// A second top-level element after the root has closed throws. An instance
				// therefore parses only one part.
				if (root != null)
					throw new RuntimeException("What happen?");

				if ("tblStyleLst".equals(name))
				{
					root = new TableStyleList();
					stack.push(root);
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
	public void endElement(String uri, String localName, String qName) throws SAXException
	{
		if (!"".equals(stripPrefix(localName, qName)))
		{
			stack.pop();
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException
	{
		if (TextHandler.class.isAssignableFrom(stack.peek().getClass()))
		{
			String text = new String(ch, start, length);
			((TextHandler) stack.peek()).setText(text);
		}
	}

	private static String stripPrefix(String localName, String qName)
	{
		if (localName == null || "".equals(localName))
		{
			// With no local name, as a SAX parser reports when namespace processing is off, the
			// prefix is cut from qName. When both names are missing the result is empty, and the
			// element is ignored.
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
