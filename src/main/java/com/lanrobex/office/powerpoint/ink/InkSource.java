/*
 * Holds the description of an ink-capturing device. readAttributes fills the identifying strings.
 * findChild creates nodes for the trace format, sample rate, latency, active area, channel
 * properties and any number of source properties. Single-valued children live in plain fields, so
 * if one occurs twice the later node replaces the earlier. Source properties instead accumulate in
 * a list in document order, and unknown children raise a RuntimeException.
 */
package com.lanrobex.office.powerpoint.ink;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class InkSource extends XmlElementNode
{
	public String id;

	public String manufacturer;

	public String model;

	public String serialNumber;

	public String specificationRef;

	public String description;

	public TraceFormat traceFormat;

	public SampleRate sampleRate;

	public Latency latency;

	public ActiveArea activeArea;

	public List<SourceProperty> sourceProperties;

	public ChannelProperties channelProperties;

	/**
	 * Only the property list is created up front; each single-valued child stays null until its
	 * element is met.
	 */
	public InkSource()
	{
		this.sourceProperties = new ArrayList<SourceProperty>();
	}

	@Override
	public final void readAttributes(final Attributes attributes)
		throws SAXException
	{
		// xml:id is treated as required. Unlike the other attributes it has no null check, so an
		// element without it fails with a NullPointerException from the String constructor.
		String value = attributes.getValue("http://www.w3.org/XML/1998/namespace", "id");
		id = new String(value);
		value = attributes.getValue("", "manufacturer");
		if (value != null)
		{
			manufacturer = new String(value);
		}
		value = attributes.getValue("", "model");
		if (value != null)
		{
			model = new String(value);
		}
		// The XML attribute is named serialNo, while the field is serialNumber.
		value = attributes.getValue("", "serialNo");
		if (value != null)
		{
			serialNumber = new String(value);
		}
		value = attributes.getValue("", "specificationRef");
		if (value != null)
		{
			specificationRef = new String(value);
		}
		value = attributes.getValue("", "description");
		if (value != null)
		{
			description = new String(value);
		}
	}

	/**
	 * Each node is stored in its field or list before being returned, so whatever the caller later
	 * reads into it is already reachable from this source.
	 */
	@Override
	public final XmlElementNode findChild(final String namespace, final String name)
	{
		XmlElementNode elem;
		if ("traceFormat".equals(name) && safeEquals("http://www.w3.org/2003/InkML", namespace))
		{
			elem = new TraceFormat();
			traceFormat = (TraceFormat) elem;
		}
		else if ("sampleRate".equals(name) && safeEquals("http://www.w3.org/2003/InkML", namespace))
		{
			elem = new SampleRate();
			sampleRate = (SampleRate) elem;
		}
		else if ("latency".equals(name) && safeEquals("http://www.w3.org/2003/InkML", namespace))
		{
			elem = new Latency();
			latency = (Latency) elem;
		}
		else if ("activeArea".equals(name) && safeEquals("http://www.w3.org/2003/InkML", namespace))
		{
			elem = new ActiveArea();
			activeArea = (ActiveArea) elem;
		}
		else if ("sourceProperty".equals(name) && safeEquals("http://www.w3.org/2003/InkML", namespace))
		{
			elem = new SourceProperty();
			sourceProperties.add((SourceProperty) elem);
		}
		else if ("channelProperties".equals(name) && safeEquals("http://www.w3.org/2003/InkML", namespace))
		{
			elem = new ChannelProperties();
			channelProperties = (ChannelProperties) elem;
		}
		else
		{
			throw new RuntimeException("Element 'InkSourceType' sholdn't have child element '" + name + "'!");
		}
		return elem;
	}

	@Override
	public final XmlElementNode createChild(String name)
	{
		return findChild(null, name);
	}
}
