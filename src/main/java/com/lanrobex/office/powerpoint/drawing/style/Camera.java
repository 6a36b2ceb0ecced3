/*
 * Reads a camera element: prst is required, fov and zoom are optional integers, and the single
 * allowed child, rot, becomes the rotation node.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class Camera extends XmlElementNode {

	@Override
	public final void readAttributes(Attributes attributes)
			throws SAXException {
		String prst_value = attributes.getValue("prst");
		// With no prst attribute, the String copy constructor throws NullPointerException and
		// parsing fails.
		this.preset = new String(prst_value);

		String fov_value = attributes.getValue("fov");
		if (fov_value != null) {
			// An absent fov leaves fieldOfView at 0, while an absent zoom keeps the initial
			// 100000.
			this.fieldOfView = Integer.parseInt(fov_value);
		}

		String zoom_value = attributes.getValue("zoom");
		if (zoom_value != null) {
			this.zoom = Integer.parseInt(zoom_value);
		}

	}

	@Override
	public final XmlElementNode createChild(String name) {
		if ("rot".equals(name)) {
			this.rotation = new SphereCoords();
			return this.rotation;
		}
		throw new RuntimeException("Element 'CT_Camera' sholdn't have child element '" + name + "'!");
	}

	public String preset;
	public int fieldOfView;
	public SphereCoords rotation;
	public int zoom = 100000;

}
