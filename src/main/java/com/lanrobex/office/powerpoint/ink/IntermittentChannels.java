/*
 * Collects channel children in document order; only an InkML channel is accepted as a child, and
 * no attributes are read.
 */
package com.lanrobex.office.powerpoint.ink;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class IntermittentChannels extends XmlElementNode
{
	public List<Channel> channels;

	public IntermittentChannels()
	{
		this.channels = new ArrayList<Channel>();
	}

	@Override
	public final void readAttributes(final Attributes attributes)
		throws SAXException
	{
	}

	@Override
	public final XmlElementNode findChild(final String namespace, final String name)
	{
		final Channel elem;
		// Any other name, or a channel outside the InkML namespace, raises a RuntimeException
		// rather than being skipped.
		if ("channel".equals(name) && safeEquals("http://www.w3.org/2003/InkML", namespace))
		{
			elem = new Channel();
			channels.add(elem);
		}
		else
		{
			throw new RuntimeException("Element 'IntermittentChannelsType' sholdn't have child element '" + name + "'!");
		}
		return elem;
	}

	@Override
	public final XmlElementNode createChild(String name)
	{
		return findChild(null, name);
	}
}
