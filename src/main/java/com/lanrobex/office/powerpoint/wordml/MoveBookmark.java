/*
 * Reads a move-range start marker that combines bookmark and revision data. It holds a numeric id,
 * optional displacement text and column bounds, and a required name, author and date. The date
 * string is passed to DateTimeType.parseDateTime and kept as a Date, and the element takes no
 * children.
 */
package com.lanrobex.office.powerpoint.wordml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;
import com.lanrobex.office.powerpoint.schema.datatypes.DateTimeType;

import java.math.BigInteger;
import java.util.Date;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class MoveBookmark extends XmlElementNode {
	
	public BigInteger id;
	
	public String displacedByCustomXml;
	
	public BigInteger colFirst;
	
	public BigInteger colLast;
	
	public String name;
	
	public String author;
	
	public Date date;

	@Override
	public final void readAttributes(Attributes attributes) throws SAXException {

		// Attributes are read in a fixed order, and the first failure stops the rest. For example,
		// a bad id throws NumberFormatException before name, author or date is read.
		this.id = BigInteger.valueOf(Long.parseLong(attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "id")));
		String displacedValue = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "displacedByCustomXml");
		if (displacedValue != null) {
			this.displacedByCustomXml = new String(displacedValue);
		}
		String colFirstValue = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "colFirst");
		if (colFirstValue != null) {
			// colFirst and colLast are checked separately, so either may be set without the other,
			// and nothing relates the two values.
			this.colFirst = BigInteger.valueOf(Long.parseLong(colFirstValue));
		}
		String colLastValue = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "colLast");
		if (colLastValue != null) {
			this.colLast = BigInteger.valueOf(Long.parseLong(colLastValue));
		}
		String nameValue = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "name");
		// name and author are required; if either is missing, new String throws
		// NullPointerException before the date is parsed.
		this.name = new String(nameValue);
		String authorValue = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "author");
		this.author = new String(authorValue);
		this.date = DateTimeType.parseDateTime(attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "date"));
	}

	@Override
	public final XmlElementNode createChild(String elementLocalName) {

		throw new RuntimeException("Element 'CT_MoveBookmark' sholdn't have child element '" + elementLocalName + "'!");
	}
}
