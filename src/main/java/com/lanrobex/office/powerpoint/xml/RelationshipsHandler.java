/*
 * Builds a node tree for a relationships part from SAX events. The first named element must be
 * Relationships and becomes the root. Each later start element asks the node on top of the shared
 * stack for a child, reads its attributes and pushes it, and endElement pops it again. Character
 * data goes to the top node when that node implements TextHandler. The stack and root fields come
 * from XmlStackHandler.
 */
package com.lanrobex.office.powerpoint.xml;

import com.lanrobex.office.powerpoint.relationships.Relationships;

import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Relationships handler.
 */
public final class RelationshipsHandler extends XmlStackHandler
{

	public RelationshipsHandler()
	{
		stack = new Stack<XmlElementNode>();
	}

	/**
	 * The parsed Relationships root, or null before a part has been parsed.
	 */
	public final Relationships getRelationships()
	{
		return (Relationships) root;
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

				if ("Relationships".equals(name))
				{
					root = new Relationships();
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
			// Prints every open node from the bottom of the stack upward, then rethrows the same
			// exception and leaves the stack untouched.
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
				// Cuts off the prefix. For r:Relationship the colon is at index 1, which gives
				// Relationship; a name with no colon gives -1, so substring(0) keeps it whole.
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
