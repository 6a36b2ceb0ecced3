package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Picture Protection Properties
 * 
 * This element specifies all locking properties for a picture. These lock
 * properties refer to maintaining specific properties to the picture which
 * should not be allowed to change. Applications can ignore these locks, but
 * it is recommended that they do not.
 */
public final class PictureLocks extends XmlElementNode {
	/**
	 * Each lock is optional and defaults to false, so an absent attribute never sets a lock.
	 * Attributes are read independently, and their order does not matter.
	 */
	@Override
	public final void readAttributes(Attributes attrs) throws SAXException {
		String value;

		// For every flag, "true" in any letter case or "1" sets the lock. "0", "false" and any
		// other text leave it off rather than raising an error.
		if ((value = attrs.getValue("noGrp")) != null)
			noGroup = Boolean.parseBoolean(value) || "1".equals(value);
		if ((value = attrs.getValue("noSelect")) != null)
			noSelect = Boolean.parseBoolean(value) || "1".equals(value);
		if ((value = attrs.getValue("noRot")) != null)
			noRotation = Boolean.parseBoolean(value) || "1".equals(value);
		if ((value = attrs.getValue("noChangeAspect")) != null)
			noChangeAspect = Boolean.parseBoolean(value) || "1".equals(value);

		if ((value = attrs.getValue("noMove")) != null)
			noMove = Boolean.parseBoolean(value) || "1".equals(value);
		if ((value = attrs.getValue("noResize")) != null)
			noResize = Boolean.parseBoolean(value) || "1".equals(value);
		if ((value = attrs.getValue("noEditPoints")) != null)
			noEditPoints = Boolean.parseBoolean(value) || "1".equals(value);
		if ((value = attrs.getValue("noAdjustHandles")) != null)
			noAdjustHandles = Boolean.parseBoolean(value) || "1".equals(value);

		if ((value = attrs.getValue("noChangeArrowheads")) != null)
			noChangeArrowheads = Boolean.parseBoolean(value) || "1".equals(value);
		if ((value = attrs.getValue("noChangeShapeType")) != null)
			noChangeShapeType = Boolean.parseBoolean(value) || "1".equals(value);
		if ((value = attrs.getValue("noCrop")) != null)
			noCrop = Boolean.parseBoolean(value) || "1".equals(value);
	}

	/**
	 * extLst is the only allowed child; a repeated one replaces the earlier list, and without one
	 * extLst stays null.
	 */
	@Override
	public final XmlElementNode createChild(String name) {
		if ("extLst".equals(name)) {
			extLst = new ExtensionList();
			return extLst;
		}
		// Any other child name throws a RuntimeException, so an unexpected child stops the picture
		// locks from being read.
		throw new RuntimeException(
				"Element 'CT_PictureLocking' sholdn't have child element '"
						+ name + "'!");
	}

	/**
	 * Disallow Grouping with Other Shapes
	 * 
	 * This attribute specifies that this picture shall not be allowed to be
	 * grouped with any other shapes.
	 */
	public boolean noGroup = false;

	/**
	 * Disallow Selection
	 * 
	 * This attribute specifies that this picture shall not be allowed to be
	 * selected inside of the generating application (although it may be
	 * selected by specific commands, such as via a macro or programatically).
	 */
	public boolean noSelect = false;

	/**
	 * Disallow Rotation
	 * 
	 * This attribute specifies that the rotation grip for this picture
	 * shall not be displayed for this picture and that the picture must not be
	 * allowed to be rotated under any circumstances.
	 */
	public boolean noRotation = false;

	/**
	 * Disallow Aspect Ratio Change
	 * 
	 * This attribute specifies that this picture shall not have its aspect
	 * ratio changed by the generating application.
	 */
	public boolean noChangeAspect = false;

	/**
	 * Disallow Movement
	 * 
	 * This attribute specifies that this picture shall not be allowed to be
	 * moved inside of the generating application (although it may be moved by
	 * specific commands, such as via a macro or programatically).
	 */
	public boolean noMove = false;

	/**
	 * Disallow Resize
	 * 
	 * This attribute specifies that this picture's resize grips shall not be
	 * displayed and that this picture shall not be allowed to be resized
	 * (through manually dragging the resize grip) through the generating
	 * application.
	 */
	public boolean noResize = false;

	/**
	 * Disallow Edit Points
	 * 
	 * This attribute specifies that this picture's points (if available)
	 * shall not be displayed and that the points data shall not be editable.
	 */
	public boolean noEditPoints = false;

	/**
	 * Disallow Adjust Handles
	 * 
	 * This attribute specifies that this picture's adjustment handles (if
	 * available) shall not be displayed and that these adjustments shall not
	 * be editable (where available).
	 */
	public boolean noAdjustHandles = false;

	/**
	 * Disallow Arrowhead changes
	 * 
	 * This attribute specifies that this picture's arrowheads (if in the
	 * shape of a line) shall not be editable by the generating application.
	 */
	public boolean noChangeArrowheads = false;

	/**
	 * Disallow Shape type change
	 * 
	 * This attribute specifies that this picture's shape type shall not be
	 * editable by the generating application.
	 */
	public boolean noChangeShapeType = false;

	/**
	 * Disallow Cropping
	 * 
	 * This attribute specifies that this picture shall not be able to be
	 * cropped through the generating application.
	 */
	public boolean noCrop = false;

	/**
	 * Future Extension List
	 * 
	 * This element specifies the future extension list for this picture
	 * lock. Third parties may want to store information regarding picture
	 * locks.
	 * 
	 */
	public ExtensionList extLst;
}
