/*
 * Turns SAX events for a slide part into a node tree rooted at a Slide, which is created when the
 * first named element is sld. Any other first element throws with its local name. Nested elements
 * are taken from the parent on top of the stack, filled with their attributes and pushed, and
 * endElement pops them.
 */
package com.lanrobex.office.powerpoint.xml;

import com.lanrobex.office.powerpoint.presentation.Slide;

import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Slide handler.
 */
public final class SlideHandler extends XmlStackHandler
{

	public SlideHandler()
	{
		stack = new Stack<XmlElementNode>();
	}

	@Override
	public void handleElement(String uri, String localName, String qName, Attributes attributes)
			throws SAXException
	{
		String name = stripPrefix(localName, qName);
		// An element whose stripped name is empty is skipped here and in endElement, so pushes and
		// pops stay paired.
		if ("".equals(name))
			return;

		try
		{
			if (stack.isEmpty())
			{
				if (root != null)
					throw new RuntimeException("What happen?");

				if ("sld".equals(name))
				{
					root = new Slide();
					stack.push(root);
					root.readAttributes(attributes);
				}
				else
					throw new RuntimeException(localName);
			}
			else
			{
				XmlElementNode parent = stack.peek();
				// The parent supplies the child, keyed by namespace URI and the name without its
				// prefix. The child is pushed so that its own children and text reach it.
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
