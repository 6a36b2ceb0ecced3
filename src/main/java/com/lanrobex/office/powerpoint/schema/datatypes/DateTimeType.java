package com.lanrobex.office.powerpoint.schema.datatypes;

import com.lanrobex.office.powerpoint.xml.TextHandler;
import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class DateTimeType extends XmlElementNode implements TextHandler {

	public Date value;

	/**
	 * Builds new formatters per call, so concurrent callers share no SimpleDateFormat state.
	 */
	public static Date parseDateTime(String s) {
		SimpleDateFormat formatWithDef = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss.SSS");
		SimpleDateFormat formatWithoutMs = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		SimpleDateFormat finalFormat;
		Date d = null;
		try {
			// A trailing Z selects the pattern without milliseconds, so "2020-01-02T03:04:05Z"
			// parses but "2020-01-02T03:04:05.123Z" fails on the leftover text.
			if (s.endsWith("Z")) {
				finalFormat = formatWithoutMs;
				int pos = s.lastIndexOf('Z');
				s = s.replace('T', ' ');
				// pos comes from the unmodified string; replacing T keeps the length, so the index
				// stays valid.
				s = s.substring(0, pos);
				d = finalFormat.parse(s);

			} else {
				// Without Z, milliseconds are required: "2020-01-02T03:04:05" throws.
				finalFormat = formatWithDef;
				s = s.replace('T', ' ');
				d = finalFormat.parse(s);
			}
		} catch (ParseException e) {
			e.printStackTrace();
			// Parse failures escape as unchecked exceptions, aborting the SAX handler.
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
