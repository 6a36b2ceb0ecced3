/*
 * Holds a group's 2D transform. The off, ext, chOff and chExt children become Origin and Extent
 * nodes, stored in their fields as they are created, and rot, flipH and flipV come from
 * attributes.
 */
package com.lanrobex.office.powerpoint.presentation;

import com.lanrobex.office.powerpoint.drawing.style.Extent;
import com.lanrobex.office.powerpoint.drawing.style.Origin;
import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * CT_GroupTransform2D: the place of a group on its parent (off, ext) and the child coordinate
 * space its members are given in (chOff, chExt).
 */
public final class GroupTransform2D extends XmlElementNode {
	public Origin offset;
	public Extent extents;
	public Origin childOffset;
	public Extent childExtents;
	/**
	 * Rotation stays 0 and the flips stay false when their attributes are absent.
	 */
	public int rotation = 0;
	public boolean flipH = false;
	public boolean flipV = false;

	@Override
	public XmlElementNode createChild(String localName) {
		if ("off".equals(localName)) {
			return offset = new Origin();
		} else if ("ext".equals(localName)) {
			return extents = new Extent();
		} else if ("chOff".equals(localName)) {
			return childOffset = new Origin();
		} else if ("chExt".equals(localName)) {
			return childExtents = new Extent();
		}
		throw new RuntimeException("Element 'CT_GroupTransform2D' sholdn't have child element '" + localName + "'!");
	}

	@Override
	public void readAttributes(Attributes attributes) throws SAXException {
		String value;
		if ((value = attributes.getValue("rot")) != null) {
			// A non-numeric rot throws NumberFormatException, which is not caught here.
			rotation = Integer.parseInt(value);
		}
		if ((value = attributes.getValue("flipH")) != null) {
			// Both "true" and "1" count. Boolean.parseBoolean ignores case, so "TRUE" counts too,
			// while "0", "false" or any other text give false.
			flipH = Boolean.parseBoolean(value) || "1".equals(value);
		}
		if ((value = attributes.getValue("flipV")) != null) {
			flipV = Boolean.parseBoolean(value) || "1".equals(value);
		}
	}
}
