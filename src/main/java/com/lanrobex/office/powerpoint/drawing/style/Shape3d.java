/*
 * Parses a 3D shape: three long attributes and the material name, then one node per child for the
 * top and bottom bevels, the extrusion and contour colors, and the extensions.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * CT_Shape3D (sp3d: depth, extrusion and contour of a 3D shape with its bevels, colors and material)
 */
public final class Shape3d extends XmlElementNode {

	/**
	 * z, extrusionHeight and contourWidth stay 0 when absent; non-numeric text throws
	 * NumberFormatException.
	 */
	public long z;
	public long extrusionHeight;
	public long contourWidth;
	/**
	 * Kept when prstMaterial is absent; a present value replaces it as unchecked text.
	 */
	public String material = "warmMatte";
	public Bevel bevelTop;
	public Bevel bevelBottom;
	public ColorValue extrusionColor;
	public ColorValue contourColor;
	public ExtensionList extLst;

	@Override
	public final void readAttributes(Attributes attrs) throws SAXException {
		String value;
		if ((value = attrs.getValue("z")) != null) {
			z = Long.parseLong(value);
		}
		if ((value = attrs.getValue("extrusionH")) != null) {
			extrusionHeight = Long.parseLong(value);
		}
		if ((value = attrs.getValue("contourW")) != null) {
			contourWidth = Long.parseLong(value);
		}
		if ((value = attrs.getValue("prstMaterial")) != null) {
			material = value;
		}
	}

	@Override
	public final XmlElementNode createChild(String localName) {
		// bevelT and bevelB share the Bevel type, as extrusionClr and contourClr share ColorValue,
		// so only the field chosen here tells them apart. Repeats replace earlier nodes, and
		// unknown names throw.
		if ("bevelT".equals(localName)) {
			bevelTop = new Bevel();
			return bevelTop;
		} else if ("bevelB".equals(localName)) {
			bevelBottom = new Bevel();
			return bevelBottom;
		} else if ("extrusionClr".equals(localName)) {
			extrusionColor = new ColorValue();
			return extrusionColor;
		} else if ("contourClr".equals(localName)) {
			contourColor = new ColorValue();
			return contourColor;
		} else if ("extLst".equals(localName)) {
			extLst = new ExtensionList();
			return extLst;
		}
		throw new RuntimeException("Element 'CT_Shape3D' sholdn't have child element '" + localName + "'!");
	}
}
