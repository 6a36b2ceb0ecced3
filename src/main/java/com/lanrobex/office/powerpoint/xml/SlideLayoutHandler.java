/*
 * Parses a slide layout part through SAX callbacks into a tree whose root is a SlideLayout,
 * created for a first element named sldLayout. Each nested start element is given to the node on
 * top of the stack, which returns the child that is then filled and pushed. End elements pop, and
 * text chunks go to the top node if it implements TextHandler.
 */
package com.lanrobex.office.powerpoint.xml;

import com.lanrobex.office.powerpoint.presentation.SlideLayout;

import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * SlideLayout
 */
public final class SlideLayoutHandler extends XmlStackHandler
{

	public SlideLayoutHandler()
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
				// root is set once and never cleared here, so a handler that has finished one part
				// throws when it meets another top-level element.
				if (root != null)
					throw new RuntimeException("What happen?");

				if ("sldLayout".equals(name))
				{
					root = new SlideLayout();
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
		// SAX may deliver one text run in several calls. Each chunk is passed on separately, and
		// the receiving node decides how to combine them.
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
