/*
 * Turns a leaf element's date-time text into a Date through the static parseDateTime, which
 * setText calls; attributes are ignored and any child element makes createChild throw a
 * RuntimeException.
 */
package com.lanrobex.office.powerpoint.schema.datatypes;

import com.lanrobex.office.powerpoint.xml.TextHandler;
import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class DateTimeType extends XmlElementNode implements TextHandler {

	public Date value;

	public static Date parseDateTime(String s) {
		// Both formatters are built on each call, so no SimpleDateFormat instance is shared
		// between calls.
		SimpleDateFormat formatWithDef = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss.SSS");
		SimpleDateFormat formatWithoutMs = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		SimpleDateFormat finalFormat;
		Date d = null;
		try {
			// A trailing Z marks UTC; the pattern without milliseconds stops after the seconds, so
			// any fraction after them is ignored.
			if (s.endsWith("Z")) {
				finalFormat = formatWithoutMs;
				finalFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
				// The index is taken before the T is replaced; replace keeps the length, so pos
				// still marks the Z when substring cuts it off.
				int pos = s.lastIndexOf('Z');
				s = s.replace('T', ' ');
				s = s.substring(0, pos);
				d = finalFormat.parse(s);

			} else {
				// Without Z, the pattern is chosen by whether fractional seconds are present.
				finalFormat = s.indexOf('.') >= 0 ? formatWithDef : formatWithoutMs;
				// No zone is set on this branch, so the text is read in the default time zone.
				s = s.replace('T', ' ');
				d = finalFormat.parse(s);
			}
		} catch (ParseException e) {
			e.printStackTrace();
			// Parse failures reach setText callers as an unchecked RuntimeException wrapping the
			// ParseException.
			throw new RuntimeException(e);
		}
		return d;
	}

	@Override
	public void readAttributes(Attributes attrs) throws SAXException {
	}

	@Override
	public XmlElementNode createChild(String tag) {
		throw new RuntimeException("Element 'dateTimeType' sholdn't have child element '"
				+ tag + "'!");
	}

	@Override
	public void setText(String text) {
		value = parseDateTime(text);
	}
}
