/*
 * Describes the channel layout of a trace format. Regular channels collect in a list in document
 * order, and one intermittentChannels node is kept, a later one replacing the earlier. Only the
 * optional xml:id is read, and any other child raises a RuntimeException.
 */
package com.lanrobex.office.powerpoint.ink;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class TraceFormat extends XmlElementNode
{
	public String id;

	public List<Channel> channels;

	public IntermittentChannels intermittentChannels;

	public TraceFormat()
	{
		// intermittentChannels is not created up front and stays null when the element has none.
		this.channels = new ArrayList<Channel>();
	}

	@Override
	public final void readAttributes(final Attributes attributes)
		throws SAXException
	{
		final String value = attributes.getValue("http://www.w3.org/XML/1998/namespace", "id");
		if (value != null)
		{
			this.id = new String(value);
		}
	}

	@Override
	public final XmlElementNode findChild(final String namespace, final String name)
	{
		XmlElementNode elem;
		if ("channel".equals(name) && safeEquals("http://www.w3.org/2003/InkML", namespace))
		{
			elem = new Channel();
			this.channels.add((Channel) elem);
		}
		else if ("intermittentChannels".equals(name) && safeEquals("http://www.w3.org/2003/InkML", namespace))
		{
			elem = new IntermittentChannels();
			this.intermittentChannels = (IntermittentChannels) elem;
		}
		else
		{
			throw new RuntimeException("Element 'TraceFormatType' sholdn't have child element '" + name + "'!");
		}
		return elem;
	}

	@Override
	public final XmlElementNode createChild(String name)
	{
		return findChild(null, name);
	}
}
