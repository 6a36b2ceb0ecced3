/*
 * Reads seven optional lock flags and an optional extLst child; any other child name throws. Each
 * flag defaults to false and changes only when its attribute appears.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * CT_GroupLocking
 * 
 */
public final class GroupLocking extends XmlElementNode {

	public ExtensionList extLst;
	public boolean noGroup = false;
	public boolean noUngroup = false;
	public boolean noSelect = false;
	public boolean noRotation = false;
	public boolean noChangeAspect = false;
	public boolean noMove = false;
	public boolean noResize = false;

	@Override
	public final void readAttributes(Attributes atts) throws SAXException {
		String val;
		// Some attribute names are shorter than their fields: noGrp sets noGroup, noUngrp sets
		// noUngroup and noRot sets noRotation. The rest match exactly.
		if ((val = atts.getValue("noGrp")) != null) {
			// true in any letter case, or 1, gives true; 0, false or any other text gives false.
			// Every flag uses this same rule.
			this.noGroup = Boolean.parseBoolean(val) || "1".equals(val);
		}
		if ((val = atts.getValue("noUngrp")) != null) {
			this.noUngroup = Boolean.parseBoolean(val) || "1".equals(val);
		}
		if ((val = atts.getValue("noSelect")) != null) {
			this.noSelect = Boolean.parseBoolean(val) || "1".equals(val);
		}
		if ((val = atts.getValue("noRot")) != null) {
			this.noRotation = Boolean.parseBoolean(val) || "1".equals(val);
		}
		if ((val = atts.getValue("noChangeAspect")) != null) {
			this.noChangeAspect = Boolean.parseBoolean(val) || "1".equals(val);
		}
		if ((val = atts.getValue("noMove")) != null) {
			this.noMove = Boolean.parseBoolean(val) || "1".equals(val);
		}
		if ((val = atts.getValue("noResize")) != null) {
			this.noResize = Boolean.parseBoolean(val) || "1".equals(val);
		}
	}

	@Override
	public final XmlElementNode createChild(String name) {
		XmlElementNode child;
		// A second extLst replaces the first, and no other child is accepted.
		if ("extLst".equals(name)) {
			this.extLst = new ExtensionList();
			child = this.extLst;
		} else {
			throw new RuntimeException(
					"Element 'CT_GroupLocking' sholdn't have child element '"
							+ name + "'!");
		}
		return child;
	}

}
