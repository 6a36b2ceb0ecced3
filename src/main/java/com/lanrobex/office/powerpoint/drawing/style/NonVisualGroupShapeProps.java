package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Non-Visual Group Shape Properties
 * 
 * This complex type represents the non-visual properties which are to be
 * applied to a group of shapes contained within a grouped shapes container.
 * These properties specify, in addition to the common non-visual drawing
 * properties, the shape locks which shall be present for the entire group.
 */
public final class NonVisualGroupShapeProps extends XmlElementNode {
	/**
	 * No attributes are read for this element.
	 */
	@Override
	public final void readAttributes(Attributes attrs) throws SAXException {
	}

	/**
	 * Group Shape Locks
	 * 
	 * This element specifies the group shape locks which are present for this
	 * group. These shape locks specify which aspects of the group shall not be
	 * able to be edited for this group of shapes. This includes properties such
	 * as no rotation, no change of aspect ratio, etc.
	 */
	public GroupLocking groupShapeLocks;

	/**
	 * Extensions to the current schema
	 * 
	 * Extensions to the current schema shall be specified using this element.
	 */
	public ExtensionList extLst;

	/**
	 * grpSpLocks fills groupShapeLocks. A repeated child replaces the earlier one, and an absent
	 * one leaves the field null.
	 */
	@Override
	public final XmlElementNode createChild(String name) {
		if ("grpSpLocks".equals(name)) {
			groupShapeLocks = new GroupLocking();
			return groupShapeLocks;
		} else if ("extLst".equals(name)) {
			extLst = new ExtensionList();
			return extLst;
		}
		// Any other child name throws a RuntimeException.
		throw new RuntimeException(
				"Element 'CT_NonVisualGroupDrawingShapeProps' sholdn't have child element '"
						+ name + "'!");
	}

}
