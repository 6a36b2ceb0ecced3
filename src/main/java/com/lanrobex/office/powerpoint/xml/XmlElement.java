/*
 * Keeps an XML element generically: its attributes keyed by namespace and local name, its text
 * concatenated across chunks, and the children it creates, each another XmlElement. A subtree is
 * thus stored as a tree of these objects. The nested QName class is the key type for the attribute
 * map, with value-based equality so that equal names find the same entry.
 */
package com.lanrobex.office.powerpoint.xml;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Generic XML element that keeps its attributes, text and child elements.
 */
public final class XmlElement extends XmlElementNode implements TextHandler
{
	public List<XmlElement> children = new ArrayList<XmlElement>();
	public Map<QName, String> attributes = new HashMap<QName, String>();
	/**
	 * Holds all characters chunks given to setText, joined in order.
	 */
	public String text;

	public XmlElement()
	{
		System.out.println();
	}

	@Override
	public void readAttributes(Attributes attributes) throws SAXException
	{
		for (int i = 0; i < attributes.getLength(); i++)
		{
			// An attribute with the same namespace URI and local name as an earlier one overwrites
			// its value. Equal local names in different namespaces stay separate.
			this.attributes.put(new QName(attributes.getURI(i), attributes.getLocalName(i)),
					attributes.getValue(i));
		}
	}

	@Override
	public XmlElementNode createChild(String name)
	{
		// The requested name is not used. Every child is a new generic XmlElement, appended in the
		// order it was created.
		XmlElement child = new XmlElement();
		children.add(child);
		return child;
	}

	@Override
	public void setText(String text)
	{
		// For chunks "Hel" then "lo", the first call replaces null with "Hel" and the second gives
		// "Hello".
		this.text = this.text == null ? text : this.text + text;
	}

	/**
	 * equals and hashCode both compare the two fields and treat null as a value of its own, which
	 * keeps them consistent for use as HashMap keys. toString shows only the local name.
	 */
	public static final class QName
	{
		public String namespace;
		public String localName;

		public QName(String namespace, String localName)
		{
			super();
			this.namespace = namespace;
			this.localName = localName;
		}

		@Override
		public int hashCode()
		{
			final int prime = 31;
			int result = 1;
			result = prime * result + ((localName == null) ? 0 : localName.hashCode());
			result = prime * result + ((namespace == null) ? 0 : namespace.hashCode());
			return result;
		}

		@Override
		public boolean equals(Object obj)
		{
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			if (getClass() != obj.getClass())
				return false;
			QName other = (QName) obj;
			if (localName == null)
			{
				if (other.localName != null)
					return false;
			}
			else if (!localName.equals(other.localName))
				return false;
			if (namespace == null)
			{
				if (other.namespace != null)
					return false;
			}
			else if (!namespace.equals(other.namespace))
				return false;
			return true;
		}

		@Override
		public String toString()
		{
			return String.valueOf(localName);
		}
	}
}
