/*
 * Builds a SlideMaster tree from SAX events: the first named element must be sldMaster, and later
 * elements are resolved through the parent on top of the shared stack. Start and end callbacks
 * push and pop one node per named element, and characters are routed to the current node when it
 * accepts text.
 */
package com.lanrobex.office.powerpoint.xml;

import com.lanrobex.office.powerpoint.presentation.SlideMaster;

import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * SlideMaster
 */
public final class SlideMasterHandler extends XmlStackHandler
{

	public SlideMasterHandler()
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
				if (root != null)
					throw new RuntimeException("What happen?");

				if ("sldMaster".equals(name))
				{
					root = new SlideMaster();
					stack.push(root);
					// The root is pushed before its attributes are read, so if reading fails the
					// catch block below still prints it.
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
		// Uses the same name stripping as handleElement. An element that was skipped there must
		// not pop here, or the stack would drop a node that is still open.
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
