/*
 * Parses a light rig element: the optional rig and dir attributes are kept as raw strings without
 * validation, and an optional rot child is parsed into a SphereCoords node.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * CT_LightRig (lightRig: a preset light rig, its direction and optional rotation)
 */
public final class LightRig extends XmlElementNode {

	public String rig;
	public String direction;
	public SphereCoords rotation;

	@Override
	public final void readAttributes(Attributes attrs) throws SAXException {
		String value;
		if ((value = attrs.getValue("rig")) != null) {
			rig = value;
		}
		if ((value = attrs.getValue("dir")) != null) {
			direction = value;
		}
	}

	@Override
	public final XmlElementNode createChild(String localName) {
		// rot is the only child accepted, and a second rot replaces the first.
		if ("rot".equals(localName)) {
			rotation = new SphereCoords();
			return rotation;
		}
		throw new RuntimeException("Element 'CT_LightRig' sholdn't have child element '" + localName + "'!");
	}
}
