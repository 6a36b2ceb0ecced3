/*
 * Gathers background fill styles in document order. Each recognized fill child is created,
 * appended to fills and returned, so the list can hold several fills of mixed kinds. Any other
 * child name throws, and no attributes are read.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class BackgroundFillStyleList extends XmlElementNode {
	/**
	 * Entries share the type XmlElementNode, so readers must check each entry's class to tell the
	 * fill kinds apart. Duplicates are kept, and the list stays empty if no fill children appear.
	 */
	public List<XmlElementNode> fills = new ArrayList<>();

	@Override
	public XmlElementNode createChild(String localName) {
		// For example, noFill followed by solidFill gives fills of size two: NoFillProperties at
		// index 0 and SolidFillProperties at index 1.
		if ("noFill".equals(localName)) {
			NoFillProperties noFill = new NoFillProperties();
			fills.add(noFill);
			return noFill;
		} else if ("solidFill".equals(localName)) {
			SolidFillProperties solidFill = new SolidFillProperties();
			fills.add(solidFill);
			return solidFill;
		} else if ("gradFill".equals(localName)) {
			GradientFillProperties gradFill = new GradientFillProperties();
			fills.add(gradFill);
			return gradFill;
		} else if ("blipFill".equals(localName)) {
			BlipFillProperties blipFill = new BlipFillProperties();
			fills.add(blipFill);
			return blipFill;
		} else if ("pattFill".equals(localName)) {
			PatternFillProperties pattFill = new PatternFillProperties();
			fills.add(pattFill);
			return pattFill;
		} else if ("grpFill".equals(localName)) {
			GroupFillProperties groupFill = new GroupFillProperties();
			fills.add(groupFill);
			return groupFill;
		} else {
			throw new RuntimeException("Element 'CT_BackgroundFillStyleList' sholdn't have child element '" + localName
					+ "'!");
		}
	}

	@Override
	public void readAttributes(Attributes attributes) throws SAXException {
	}
}
