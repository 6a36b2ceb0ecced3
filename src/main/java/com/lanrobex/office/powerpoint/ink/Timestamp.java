/*
 * Holds one timestamp: a required xml:id plus optional time, timestampRef, timeString and
 * timeOffset attributes. It accepts no children.
 */
package com.lanrobex.office.powerpoint.ink;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;
import com.lanrobex.office.powerpoint.schema.datatypes.DateTimeType;

import java.math.BigInteger;
import java.util.Date;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class Timestamp extends XmlElementNode
{
	public String id;

	public BigInteger time;

	public String timestampRef;

	public Date timeString;

	public BigInteger timeOffset;

	public Timestamp()
	{
		// timeOffset falls back to zero when absent, while time stays null.
		this.timeOffset = BigInteger.ZERO;
	}

	@Override
	public final void readAttributes(final Attributes attributes)
		throws SAXException
	{
		String value = attributes.getValue("http://www.w3.org/XML/1998/namespace", "id");
		// There is no null check, so a timestamp without xml:id fails here with a
		// NullPointerException.
		id = new String(value);
		value = attributes.getValue("", "time");
		if (value != null)
		{
			// Parsed through a long, so only values in the long range are accepted.
			// "9223372036854775808" throws NumberFormatException even though a BigInteger could
			// hold it.
			time = BigInteger.valueOf(Long.parseLong(value));
		}
		value = attributes.getValue("", "timestampRef");
		if (value != null)
		{
			timestampRef = new String(value);
		}
		value = attributes.getValue("", "timeString");
		if (value != null)
		{
			// The text is converted by DateTimeType.parseDateTime, which decides which formats are
			// accepted.
			timeString = DateTimeType.parseDateTime(value);
		}
		value = attributes.getValue("", "timeOffset");
		if (value != null)
		{
			timeOffset = BigInteger.valueOf(Long.parseLong(value));
		}
	}

	@Override
	public final XmlElementNode findChild(final String namespace, final String name)
	{
		throw new RuntimeException("Element 'TimestampType' sholdn't have child element '" + name + "'!");
	}

	@Override
	public final XmlElementNode createChild(String name)
	{
		return findChild(null, name);
	}
}
