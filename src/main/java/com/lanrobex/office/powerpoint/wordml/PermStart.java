/*
 * Reads a permission range start: a required string id, plus optional displacedByCustomXml, edGrp
 * and ed text and numeric colFirst and colLast. No child elements are allowed.
 */
package com.lanrobex.office.powerpoint.wordml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.math.BigInteger;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class PermStart extends XmlElementNode {
	
	public String id;
	
	public String displacedByCustomXml;
	
	public String edGrp;
	
	public String ed;
	
	public BigInteger colFirst;
	
	public BigInteger colLast;

	@Override
	public final void readAttributes(Attributes attributes) throws SAXException {

		// Here the id stays a string, unlike the numeric ids of Markup and MarkupRange. No number
		// parsing happens, so any text is accepted, and only absence throws NullPointerException.
		String idValue = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "id");
		this.id = new String(idValue);
		String displacedValue = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "displacedByCustomXml");
		if (displacedValue != null) {
			this.displacedByCustomXml = new String(displacedValue);
		}
		String edGrpValue = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "edGrp");
		if (edGrpValue != null) {
			this.edGrp = new String(edGrpValue);
		}
		String edValue = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "ed");
		if (edValue != null) {
			this.ed = new String(edValue);
		}
		// Column bounds are parsed through long, so colFirst="0" gives 0 while "1.5" throws
		// NumberFormatException. Absent bounds stay null, and neither bound is checked against the
		// other.
		String colFirstValue = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "colFirst");
		if (colFirstValue != null) {
			this.colFirst = BigInteger.valueOf(Long.parseLong(colFirstValue));
		}
		String colLastValue = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "colLast");
		if (colLastValue != null) {
			this.colLast = BigInteger.valueOf(Long.parseLong(colLastValue));
		}
	}

	@Override
	public final XmlElementNode createChild(String elementLocalName) {

		throw new RuntimeException("Element 'CT_PermStart' sholdn't have child element '" + elementLocalName + "'!");
	}
}
