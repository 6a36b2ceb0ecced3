/*
 * Collects 3D view settings: createChild maps rotX, hPercent, rotY, depthPercent, rAngAx,
 * perspective and extLst to their own node types, one field each, with a repeated element
 * replacing the earlier one. Attributes are ignored and any other child name throws a
 * RuntimeException.
 */
package com.lanrobex.office.powerpoint.chart.xml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class View3D extends XmlElementNode {

	public RotationX rotationX;
	public HPercent heightPercent;
	public RotationY rotationY;
	public DepthPercent depthPercent;
	public BooleanValue rightAngleAxes;
	public Perspective perspective;
	public ExtensionList extensionList;
	
	public View3D() {
	}

	@Override
	public final void readAttributes(Attributes attributes) throws SAXException {
	}

	@Override
	public final XmlElementNode createChild(String localname) {
		XmlElementNode child;
		// Short element names map to longer field names, such as rotX to rotationX and hPercent to
		// heightPercent, so matching must use these string literals.
		if ("rotX".equals(localname)) {
			rotationX = new RotationX();
			child = rotationX;
		} else if ("hPercent".equals(localname)) {
			heightPercent = new HPercent();
			child = heightPercent;
		} else if ("rotY".equals(localname)) {
			rotationY = new RotationY();
			child = rotationY;
		} else if ("depthPercent".equals(localname)) {
			depthPercent = new DepthPercent();
			child = depthPercent;
		} else if ("rAngAx".equals(localname)) {
			// rAngAx is a BooleanValue, so an element with no val reads as true.
			rightAngleAxes = new BooleanValue();
			child = rightAngleAxes;
		} else if ("perspective".equals(localname)) {
			perspective = new Perspective();
			child = perspective;
		} else if ("extLst".equals(localname)) {
			extensionList = new ExtensionList();
			child = extensionList;
		} else {
			// Unrecognised child names stop parsing with this exception.
			throw new RuntimeException("Element 'CT_View3D' sholdn't have child element '" + localname + "'!");
		}
		return child;
	}

}
