/*
 * Reads one comment element. At the start tag, its attributes are collected into a fresh property
 * map, and when the element closes that map is registered with the document under the numeric
 * comment id. Author and initials are stored as strings, and the date is stored as a calendar
 * value.
 */
package com.lanrobex.office.wio.a.b.comments;

import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import com.lanrobex.office.wio.convert.DocumentContext;
import com.lanrobex.office.wio.a.b.paragraph.ElementContainer;
import com.lanrobex.office.wio.docmodel.base.CellStyle;
import com.lanrobex.office.wio.docmodel.base.DateValue;
import com.lanrobex.office.wio.docmodel.base.StringValue;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

import org.xml.sax.Attributes;

public final class CommentHandler extends ElementContainer {

	public CommentHandler(DocumentContext document) {
		super("comment", document);
	}

	@Override
	protected final void finish(XmlDocumentHandler handler)
			throws UnexpectedElementException {
		super.finish(handler);
		// A comment without an id is dropped, and an id that is not numeric makes Integer.parseInt
		// throw NumberFormatException.
		if (commentId != null) {
			this.documentRef.get().addComment(Integer.parseInt(commentId), properties);
		}
	}

	@Override
	public final void startElement(String name, Attributes att,
			XmlDocumentHandler handler) throws UnexpectedElementException {
		super.startElement(name, att, handler);
		commentId = getAttribute(att, "id", handler);
		// A new map is made at each start tag, so each registered comment keeps its own properties
		// when this handler is reused for the next comment.
		properties = new CellStyle();
		String attribute = getAttribute(att, "author", handler);
		if (attribute != null) {
			properties.put(1400, new StringValue(attribute));
		}
		attribute = getAttribute(att, "initials", handler);
		if (attribute != null) {
			properties.put(1401, new StringValue(attribute));
		}
		// The "date" value is parsed as an xsd:dateTime; an unparseable value is not stored.
		attribute = getAttribute(att, "date", handler);
		if (attribute != null) {
			GregorianCalendar cal = parseDate(attribute);
			if (cal != null) {
				properties.put(1402, new DateValue(cal));
			}
		}
	}

	/**
	 * Returns null when the text does not begin with a yyyy-MM-ddTHH:mm:ss timestamp. Anything
	 * after the seconds, such as fractions or an offset, is ignored. A trailing Z selects UTC;
	 * otherwise the default time zone applies.
	 */
	private static GregorianCalendar parseDate(String value) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
		if (value.endsWith("Z")) {
			format.setTimeZone(TimeZone.getTimeZone("UTC"));
		}
		Date date = format.parse(value.trim(), new ParsePosition(0));
		if (date == null) {
			return null;
		}
		GregorianCalendar cal = new GregorianCalendar();
		cal.setTime(date);
		return cal;
	}

	protected CellStyle properties;
	protected String commentId;
}
