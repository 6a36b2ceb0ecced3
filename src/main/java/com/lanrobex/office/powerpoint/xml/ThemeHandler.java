/*
 * Parses a theme part into a Theme-rooted node tree from SAX callbacks. The first named element
 * must be theme. Every nested start element asks the current top node for a child, reads that
 * child's attributes and pushes it, and the matching end element pops it. Text chunks go to the
 * top node only if it is a TextHandler.
 */
package com.lanrobex.office.powerpoint.xml;

import com.lanrobex.office.powerpoint.drawing.style.Theme;

import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Theme handler.
 */
public final class ThemeHandler extends XmlStackHandler {

	public ThemeHandler() {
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
				
				if ("theme".equals(name))
				{
					root = new Theme();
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
				// The child's attributes are read before it is pushed. If they fail, the catch
				// block prints a stack that ends at the parent.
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
			// The same exception object is rethrown after the dump, so the SAX parser sees the
			// original failure.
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
