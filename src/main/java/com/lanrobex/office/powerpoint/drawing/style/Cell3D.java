/*
 * Collects a cell's 3D settings: an optional prstMaterial attribute and at most one each of bevel,
 * lightRig and extLst children, with a later duplicate replacing the earlier node.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class Cell3D extends XmlElementNode {

	@Override
	public final void readAttributes(Attributes attributes)
			throws SAXException {
		String prstMaterial_value = attributes.getValue("prstMaterial");
		if (prstMaterial_value != null) {
			// Without prstMaterial the field keeps "plastic", so readAttributes never leaves
			// material null.
			this.material = new String(prstMaterial_value);
		}

	}

	@Override
	public final XmlElementNode createChild(String name) {
		XmlElementNode _ret = null;
		if ("bevel".equals(name)) {
			this.bevel = new Bevel();
			_ret = this.bevel;
		} else if ("lightRig".equals(name)) {
			this.lightRig = new LightRig();
			_ret = this.lightRig;
		} else if ("extLst".equals(name)) {
			this.extLst = new ExtensionList();
			_ret = this.extLst;
		} else {
			// Any other child name throws, halting the parse of this element.
			throw new RuntimeException("Element 'CT_Cell3D' sholdn't have child element '" + name + "'!");
		}
		return _ret;
	}

	public Bevel bevel;
	public LightRig lightRig;
	public ExtensionList extLst;
	public String material = "plastic";

}
