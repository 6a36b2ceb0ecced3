/*
 * Holds the lock flags of one spLocks element as plain booleans, plus its optional extension list.
 * readAttributes sets a flag only when its attribute is present. createChild supplies a node for
 * the single allowed child.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * CT_ShapeLocking (spLocks: what a user may not change on a shape)
 */
public final class ShapeLocking extends XmlElementNode {

	/**
	 * Each flag stays false unless its attribute is present and reads as true, so an absent
	 * attribute and an explicit false look the same.
	 */
	public boolean noGroup;
	public boolean noSelect;
	public boolean noRotation;
	public boolean noChangeAspect;
	public boolean noMove;
	public boolean noResize;
	public boolean noEditPoints;
	public boolean noAdjustHandles;
	public boolean noChangeArrowheads;
	public boolean noChangeShapeType;
	public boolean noTextEdit;
	public ExtensionList extLst;

	@Override
	public final void readAttributes(Attributes attrs) throws SAXException {
		String value;
		if ((value = attrs.getValue("noGrp")) != null) {
			// Boolean.parseBoolean accepts "true" in any case, and the XML form "1" is added to
			// it. For example, "TRUE" and "1" give true, while "0", "false" and "yes" give false.
			noGroup = Boolean.parseBoolean(value) || "1".equals(value);
		}
		if ((value = attrs.getValue("noSelect")) != null) {
			noSelect = Boolean.parseBoolean(value) || "1".equals(value);
		}
		if ((value = attrs.getValue("noRot")) != null) {
			noRotation = Boolean.parseBoolean(value) || "1".equals(value);
		}
		if ((value = attrs.getValue("noChangeAspect")) != null) {
			noChangeAspect = Boolean.parseBoolean(value) || "1".equals(value);
		}
		if ((value = attrs.getValue("noMove")) != null) {
			noMove = Boolean.parseBoolean(value) || "1".equals(value);
		}
		if ((value = attrs.getValue("noResize")) != null) {
			noResize = Boolean.parseBoolean(value) || "1".equals(value);
		}
		if ((value = attrs.getValue("noEditPoints")) != null) {
			noEditPoints = Boolean.parseBoolean(value) || "1".equals(value);
		}
		if ((value = attrs.getValue("noAdjustHandles")) != null) {
			noAdjustHandles = Boolean.parseBoolean(value) || "1".equals(value);
		}
		if ((value = attrs.getValue("noChangeArrowheads")) != null) {
			noChangeArrowheads = Boolean.parseBoolean(value) || "1".equals(value);
		}
		if ((value = attrs.getValue("noChangeShapeType")) != null) {
			noChangeShapeType = Boolean.parseBoolean(value) || "1".equals(value);
		}
		if ((value = attrs.getValue("noTextEdit")) != null) {
			noTextEdit = Boolean.parseBoolean(value) || "1".equals(value);
		}
	}

	@Override
	public final XmlElementNode createChild(String localName) {
		// A repeated extLst replaces the earlier list node.
		if ("extLst".equals(localName)) {
			extLst = new ExtensionList();
			return extLst;
		}
		// Any child other than extLst throws, so an unexpected element is reported rather than
		// skipped.
		throw new RuntimeException("Element 'CT_ShapeLocking' sholdn't have child element '" + localName + "'!");
	}
}
