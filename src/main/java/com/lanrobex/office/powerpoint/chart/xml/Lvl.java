/*
 * Collects the string points of one level. Each pt child becomes a new StringPoint that is
 * appended to points and returned for filling; any other child throws.
 */
package com.lanrobex.office.powerpoint.chart.xml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class Lvl extends XmlElementNode {

	/**
	 * Order follows the document, and the list is never null, so an empty level simply has no
	 * points.
	 */
	public List<StringPoint> points = new ArrayList<StringPoint>();

	@Override
	public final void readAttributes(Attributes atts) throws SAXException {

	}

	@Override
	public final XmlElementNode createChild(String qName) {
		if ("pt".equals(qName)) {
			StringPoint point = new StringPoint();
			points.add(point);
			return point;
		} else {
			throw new RuntimeException(
					"Element 'CT_Lvl' sholdn't have child element '" + qName
							+ "'!");
		}
	}
}
