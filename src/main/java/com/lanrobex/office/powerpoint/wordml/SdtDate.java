/*
 * Holds the date settings of a content control. The fullDate attribute is parsed into a
 * java.util.Date, and single nodes hold the format, language, storage mapping and calendar
 * children.
 */
package com.lanrobex.office.powerpoint.wordml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;
import com.lanrobex.office.powerpoint.schema.datatypes.DateTimeType;

import java.util.Date;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class SdtDate extends XmlElementNode {

	@Override
	public final void readAttributes(Attributes attrs) throws SAXException {
		String temp;
		temp = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "fullDate");
		// Without fullDate the field stays null; otherwise the text goes to
		// DateTimeType.parseDateTime.
		if (temp != null) {
			fullDate = DateTimeType.parseDateTime(temp);
		}
	}

	@Override
	public final XmlElementNode createChild(String name) {
		XmlElementNode child;
		// Each child name fills one field, so a repeated child replaces the earlier node and an
		// absent one leaves its field null.
		if ("dateFormat".equals(name)) {
			dateFormat = new StringValue();
			child = dateFormat;
		} else if ("lid".equals(name)) {
			lid = new Lang();
			child = lid;
		} else if ("storeMappedDataAs".equals(name)) {
			storeMappedDataAs = new SdtDateMapping();
			child = storeMappedDataAs;
		} else if ("calendar".equals(name)) {
			calendar = new CalendarType();
			child = calendar;
		} else {
			throw new RuntimeException("Element 'CT_SdtDate' sholdn't have child element '" + name + "'!");
		}
		return child;
	}

	public Date fullDate;
	public StringValue dateFormat;
	public Lang lid;
	public SdtDateMapping storeMappedDataAs;
	public CalendarType calendar;
}
