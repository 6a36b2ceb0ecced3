/*
 * Holds one spacing element as either a percentage child (spcPct) or a points child (spcPts), each
 * parsed with the bullet-size node types.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * CT_TextSpacing (lnSpc, spcBef, spcAft: a spacing either in 1000th of a percent of the line or in 100th of a point)
 */
public final class TextSpacing extends XmlElementNode {

	public TextBulletSizePercent percent;
	public TextBulletSizePoint points;

	@Override
	public final void readAttributes(Attributes attrs) throws SAXException {
	}

	@Override
	public final XmlElementNode createChild(String localName) {
		if ("spcPct".equals(localName)) {
			percent = new TextBulletSizePercent();
			// Using the units above, a percentage of 150000 means 150% of the line, and a point
			// value of 1200 means 12 pt. If both children appear, both fields are set.
			return percent;
		} else if ("spcPts".equals(localName)) {
			points = new TextBulletSizePoint();
			return points;
		}
		throw new RuntimeException("Element 'CT_TextSpacing' sholdn't have child element '" + localName + "'!");
	}
}
