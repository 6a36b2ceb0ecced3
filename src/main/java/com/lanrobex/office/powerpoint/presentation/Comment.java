/*
 * Reads a slide comment: the required authorId and idx attributes become longs, the optional dt
 * attribute becomes a Date, and the pos, text and extLst children each fill one field with a new
 * node.
 */
package com.lanrobex.office.powerpoint.presentation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;
import com.lanrobex.office.powerpoint.schema.datatypes.DateTimeType;
import com.lanrobex.office.powerpoint.schema.datatypes.StringType;
import com.lanrobex.office.powerpoint.drawing.style.Origin;

import java.util.Date;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Reader for the CT_Comment element.
 */
public final class Comment extends XmlElementNode {

	// Attributes
	public long authorId;
	/**
	 * Stays null when the dt attribute is absent.
	 */
	public Date date;
	public long index;

	public Origin position;
	public StringType text;
	public ExtensionListContainer extension;

	@Override
	public final void readAttributes(Attributes attr) throws SAXException {
		this.authorId = Long.parseLong(attr.getValue("authorId"));
		String dt = attr.getValue("dt");
		if (dt != null) {
			// Parsing of the date text is left to DateTimeType.parseDateTime, and its result is
			// stored directly.
			this.date = DateTimeType.parseDateTime(dt);
		}
		this.index = Long.parseLong(attr.getValue("idx"));
	}

	// Elements:

	@Override
	public final XmlElementNode createChild(String elementName) {
		// Each recognised child replaces the field's earlier value, so a repeated child keeps only
		// the last one read.
		if ("pos".equals(elementName)) {
			this.position = new Origin();
			return this.position;
		} else if ("text".equals(elementName)) {
			this.text = new StringType();
			return this.text;
		} else if ("extLst".equals(elementName)) {
			this.extension = new ExtensionListContainer();
			return this.extension;
		} else {
			throw new RuntimeException("Element 'CT_Comment' sholdn't have child element '" + elementName
					+ "'!");
		}
	}

}
