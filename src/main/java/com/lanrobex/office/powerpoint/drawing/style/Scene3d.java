/*
 * Builds a 3D scene from its camera, lightRig, backdrop and extLst children, storing each new node
 * in its field and returning it; it reads no attributes.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * CT_Scene3D (scene3d: the camera, light rig and optional backdrop of a 3D scene)
 */
public final class Scene3d extends XmlElementNode {

	public Camera camera;
	public LightRig lightRig;
	public Backdrop backdrop;
	public ExtensionList extLst;

	@Override
	public final void readAttributes(Attributes attrs) throws SAXException {
	}

	@Override
	public final XmlElementNode createChild(String localName) {
		// A field stays null when its child is absent, a repeated child replaces the earlier node,
		// and an unknown name throws a RuntimeException naming it.
		if ("camera".equals(localName)) {
			camera = new Camera();
			return camera;
		} else if ("lightRig".equals(localName)) {
			lightRig = new LightRig();
			return lightRig;
		} else if ("backdrop".equals(localName)) {
			backdrop = new Backdrop();
			return backdrop;
		} else if ("extLst".equals(localName)) {
			extLst = new ExtensionList();
			return extLst;
		}
		throw new RuntimeException("Element 'CT_Scene3D' sholdn't have child element '" + localName + "'!");
	}
}
