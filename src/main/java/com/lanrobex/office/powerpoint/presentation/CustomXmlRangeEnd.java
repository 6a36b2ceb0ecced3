/*
 * Collects guide children into a list as the parser creates them; each Guide reads its orientation
 * and position and accepts no children.
 */
package com.lanrobex.office.powerpoint.presentation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * CT_GuideList (guideLst of a slide view): the drawing guides, in document order.
 */
public final class CustomXmlRangeEnd extends XmlElementNode {
	/**
	 * Every guide is kept, repeats included, in the order in which the parser asks for them.
	 */
	public List<Guide> guides = new ArrayList<Guide>();

	@Override
	public final void readAttributes(Attributes atts) throws SAXException {
	}

	@Override
	public final XmlElementNode createChild(final String localName) {
		if ("guide".equals(localName)) {
			Guide guide = new Guide();
			guides.add(guide);
			return guide;
		}
		throw new RuntimeException("Element 'CT_GuideList' sholdn't have child element '" + localName + "'!");
	}

	/**
	 * CT_Guide: a vertical or horizontal guide at a position in EMUs.
	 */
	public static final class Guide extends XmlElementNode {
		/**
		 * Used when the attribute is absent: a vertical guide at 0.
		 */
		public String orient = "vert";
		public long pos = 0;

		@Override
		public final void readAttributes(Attributes atts) throws SAXException {
			String tmp;
			if ((tmp = atts.getValue("orient")) != null) {
				// Stored as written, with no check against vert or horz.
				this.orient = new String(tmp);
			}
			if ((tmp = atts.getValue("pos")) != null) {
				// Long.parseLong accepts only an integer: "-914400" is read, while "12.5" throws
				// NumberFormatException.
				this.pos = Long.parseLong(tmp);
			}
		}

		@Override
		public final XmlElementNode createChild(final String localName) {
			throw new RuntimeException("Element 'CT_Guide' sholdn't have child element '" + localName + "'!");
		}
	}
}
