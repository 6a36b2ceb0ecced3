package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Non-Visual Drawing Shape Properties
 * 
 * This complex type specifies non-visual shape properties which are to be
 * stored with each visual shape in the document. These properties, while not
 * used for rendering, specify information about the shape which is to persist
 * with the document. In this way, the user is able to identify specific shapes
 * using the provided name, a description (alt text) and the creation id (usable
 * by a macro) which is guaranteed to be unique through the lifetime of the
 * shape. This non-visual drawing information also includes options for binding
 * actions to shapes, as well as identifying a collection of shape locks for the
 * shape which describe whether operations are permitted on the shape or not.
 */
public final class NonVisualShapeDrawingProps extends XmlElementNode{
	/**
	 * Only txBox is read; when it is absent textBox keeps its default of false.
	 */
	@Override
	public final void readAttributes(Attributes attrs) throws SAXException {
		String value;

		// "true" in any letter case or "1" marks a text box; "0", "false" and any other text give
		// false.
		if ((value = attrs.getValue("txBox")) != null)
			textBox = Boolean.parseBoolean(value) || "1".equals(value);
	}

	/**
	 * Shape Locks
	 * 
	 * Defines the locking properties for the shape. These locking properties
	 * refer to restrictions placed on a particular shape (such as not allowing
	 * rotation) and are described in detail by the Shape Locks complex type.
	 */
	public ShapeLocking shapeLocks;
	
	/**
	 * Extension List with Modification Flag
	 * 
	 * Specifies the extension list associated with the current non-visual
	 * shape drawing properties options. Future applications which require
	 * backward compatible storage of non-visual shape drawing properties
	 * additions shall make use of this value.
	 */
	public ExtensionList extLst;
	/**
	 * Text Box
	 * 
	 * Specifies that a given shape is a textbox. A text box is a special shape
	 * in that the primary interface to editing this shape is through its text
	 * (which the user can directly manipulate in red and/or green view
	 * modes)and this shape (which can be manipulated as an autoshape).
	 * Clicking on a text box purposes the text content for editing.
	 */
	public boolean textBox = false;
	/**
	 * spLocks and extLst each replace their field when repeated, so the last occurrence wins;
	 * absent children leave the fields null.
	 */
	@Override
	public final XmlElementNode createChild(String name) {
		if ("spLocks".equals(name)) {
			shapeLocks = new ShapeLocking();
			return shapeLocks;
		} else if ("extLst".equals(name)) {
			extLst = new ExtensionList();
			return extLst;
		}else {
		// Any other child name throws a RuntimeException.
		throw new RuntimeException(
				"Element 'CT_NonVisualDrawingShapeProps' sholdn't have child element '"
						+ name + "'!");
		}
	}

}
