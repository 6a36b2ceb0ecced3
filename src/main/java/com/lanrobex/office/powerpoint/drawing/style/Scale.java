/*
 * Reads a two-axis scale from its sx and sy children, each a Ratio holding a numerator and a
 * denominator; the scale element itself has no attributes.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * CT_Scale2D (a view's scale): the horizontal and vertical ratios, each n/d.
 */
public final class Scale extends XmlElementNode {

	/**
	 * CT_Ratio: a numerator and a denominator.
	 */
	public static final class Ratio extends XmlElementNode {
		/**
		 * Both stay 0 when their attribute is absent, so a Ratio without d has a zero denominator;
		 * n="3" d="4" gives the ratio 3/4.
		 */
		public long n;
		public long d;

		@Override
		public final void readAttributes(Attributes attrs) throws SAXException {
			String value = attrs.getValue("n");
			if (value != null) {
				n = Long.parseLong(value);
			}
			value = attrs.getValue("d");
			if (value != null) {
				d = Long.parseLong(value);
			}
		}

		@Override
		public final XmlElementNode createChild(String localName) {
			throw new RuntimeException("Element 'CT_Ratio' sholdn't have child element '" + localName + "'!");
		}
	}

	public Ratio sx;
	public Ratio sy;

	@Override
	public final void readAttributes(Attributes attrs) throws SAXException {
	}

	@Override
	public final XmlElementNode createChild(String localName) {
		// A repeated sx or sy replaces the earlier Ratio, and either field stays null when its
		// child is absent.
		if ("sx".equals(localName)) {
			sx = new Ratio();
			return sx;
		}
		if ("sy".equals(localName)) {
			sy = new Ratio();
			return sy;
		}
		throw new RuntimeException("Element 'CT_Scale2D' sholdn't have child element '" + localName + "'!");
	}
}
