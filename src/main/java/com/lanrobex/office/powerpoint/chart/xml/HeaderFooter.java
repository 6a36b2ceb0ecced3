/*
 * Holds header and footer settings. Three boolean flags are read from attributes and keep their
 * defaults when an attribute is absent, and six text children are each created on demand by
 * createChild and stored in their own field.
 */
package com.lanrobex.office.powerpoint.chart.xml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class HeaderFooter extends XmlElementNode {

	/**
	 * Defaults apply when the attribute is missing: alignWithMargins starts true and the other two
	 * flags start false.
	 */
	public boolean alignWithMargins = true;
	public boolean differentOddEven = false;
	public boolean differentFirst = false;
	public XString oddHeader;
	public XString oddFooter;
	public XString evenHeader;
	public XString evenFooter;
	public XString firstHeader;
	public XString firstFooter;

	@Override
	public final void readAttributes(Attributes atts) throws SAXException {
		// getValue with an empty namespace URI looks up the unqualified attribute and returns null
		// when it is absent, which leaves the default in place.
		String string = atts.getValue("", "alignWithMargins");
		if (string != null) {
			// The word true in any letter case, or the digit 1, gives true. Any other text, such
			// as 0, false or yes, gives false, even though the default here is true.
			this.alignWithMargins = Boolean.parseBoolean(string) || "1".equals(string);
		}

		string = atts.getValue("", "differentOddEven");
		if (string != null) {
			this.differentOddEven = Boolean.parseBoolean(string) || "1".equals(string);
		}

		string = atts.getValue("", "differentFirst");
		if (string != null) {
			this.differentFirst = Boolean.parseBoolean(string) || "1".equals(string);
		}
	}

	@Override
	public final XmlElementNode createChild(String qName) {
		// A repeated child name replaces the earlier node in its field.
		if ("oddHeader".equals(qName)) {
			this.oddHeader = new XString();
			return oddHeader;
		} else if ("oddFooter".equals(qName)) {
			this.oddFooter = new XString();
			return oddFooter;
		} else if ("evenHeader".equals(qName)) {
			this.evenHeader = new XString();
			return evenHeader;
		} else if ("evenFooter".equals(qName)) {
			this.evenFooter = new XString();
			return evenFooter;
		} else if ("firstHeader".equals(qName)) {
			this.firstHeader = new XString();
			return firstHeader;
		} else if ("firstFooter".equals(qName)) {
			this.firstFooter = new XString();
			return firstFooter;
		} else {
			throw new RuntimeException(
					"Element 'CT_HeaderFooter' sholdn't have child element '"
							+ qName + "'!");
		}
	}
}
