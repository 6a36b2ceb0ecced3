/*
 * Models one trace. readAttributes fills the optional id, references, type, continuation, duration
 * and time offset, and setText gathers the element's character content into text. Child elements
 * are rejected with a RuntimeException, so the point data is held here only as raw text.
 */
package com.lanrobex.office.powerpoint.ink;

import com.lanrobex.office.powerpoint.xml.TextHandler;
import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.math.BigInteger;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class Trace extends XmlElementNode implements TextHandler
{
	/**
	 * Raw character data, left unparsed; null until setText is first called.
	 */
	public String text;

	public String id;

	public String type;

	public String continuation;

	public String priorRef;

	public String contextRef;

	public String brushRef;

	public BigInteger duration;

	public float timeOffset;

	/**
	 * These are the values used when the attributes are absent. timeOffset stays 0 and duration
	 * stays null.
	 */
	public Trace()
	{
		this.type = "penDown";
		this.continuation = "begin";
	}

	@Override
	public final void readAttributes(Attributes attributes)
		throws SAXException
	{
		String value = attributes.getValue("http://www.w3.org/XML/1998/namespace", "id");
		if (value != null)
		{
			id = new String(value);
		}
		value = attributes.getValue("", "type");
		if (value != null)
		{
			type = new String(value);
		}
		value = attributes.getValue("", "continuation");
		if (value != null)
		{
			continuation = new String(value);
		}
		value = attributes.getValue("", "priorRef");
		if (value != null)
		{
			priorRef = new String(value);
		}
		value = attributes.getValue("", "contextRef");
		if (value != null)
		{
			contextRef = new String(value);
		}
		value = attributes.getValue("", "brushRef");
		if (value != null)
		{
			brushRef = new String(value);
		}
		value = attributes.getValue("", "duration");
		if (value != null)
		{
			// Parsed through a long, so text outside the long range, or with a decimal point,
			// throws NumberFormatException.
			duration = BigInteger.valueOf(Long.parseLong(value));
		}
		value = attributes.getValue("", "timeOffset");
		if (value != null)
		{
			// Unlike duration, this goes through a float, so a fractional offset such as "12.5" is
			// kept.
			timeOffset = Float.parseFloat(value);
		}
	}

	@Override
	public final XmlElementNode findChild(final String namespace, final String name)
	{
		throw new RuntimeException("Element 'TraceType' sholdn't have child element '" + name + "'!");
	}

	@Override
	public final XmlElementNode createChild(String name)
	{
		return findChild(null, name);
	}

	/**
	 * Appends rather than replaces, so repeated calls build up the text: "1 2," followed by " 3 4"
	 * gives "1 2, 3 4".
	 */
	@Override
	public final void setText(final String text)
	{
		this.text = ((this.text != null) ? (new StringBuilder(String.valueOf(this.text)).append(text)).toString() : text);
	}
}
