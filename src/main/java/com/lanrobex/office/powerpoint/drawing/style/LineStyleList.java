/*
 * Collects each ln child of a theme line style list as a new RawLineProperties, appended in
 * arrival order; any other child name throws a RuntimeException.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * CT_LineStyleList (lnStyleLst): the theme's line styles in document order; lnRef indexes count
 * from 1 into this list.
 */
public final class LineStyleList extends XmlElementNode {

	/**
	 * Index 0 holds the first ln, so an lnRef idx of 2 maps to lines.get(1); the list starts empty
	 * and stays empty if no ln appears.
	 */
	public List<RawLineProperties> lines = new ArrayList<RawLineProperties>();

	@Override
	public final void readAttributes(Attributes attrs) throws SAXException {
	}

	@Override
	public final XmlElementNode createChild(String localName) {
		if ("ln".equals(localName)) {
			RawLineProperties line = new RawLineProperties();
			lines.add(line);
			return line;
		}
		throw new RuntimeException("Element 'CT_LineStyleList' sholdn't have child element '" + localName + "'!");
	}
}
