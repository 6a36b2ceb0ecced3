package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Non-Visual Drawing Properties
 * 
 * This complex type specifies non-visual drawing properties which are to be
 * stored with each visual shape in the document. These properties, while not
 * used for rendering, specify information about the shape which is to persist
 * with the document. In this way, the user is able to identify specific shapes
 * using the provided name, a description (alt text) and the creation id (usable
 * by a macro) which is guaranteed to be unique through the lifetime of the
 * shape.
 */
public final class DocProperties extends XmlElementNode {
	/**
	 * Reads the element's attributes. id and name are required; descr and hidden are optional, and
	 * when absent their fields stay null and false.
	 */
	@Override
	public final void readAttributes(Attributes attrs) throws SAXException {
		String value;

		// A missing or non-numeric id makes Long.parseLong throw NumberFormatException, so a shape
		// without a valid numeric id cannot be read.
		shapeId = Long.parseLong(attrs.getValue("id"));
		// A missing name attribute makes the String constructor throw NullPointerException.
		name = new String(attrs.getValue("name"));
		if ((value = attrs.getValue("descr")) != null)
			description = new String(value);
		// Both "true" in any letter case and "1" mean hidden; "0", "false" or any other text leave
		// hidden false.
		if ((value = attrs.getValue("hidden")) != null)
			hidden = Boolean.parseBoolean(value) || "1".equals(value);
	}

	/**
	 * Unique Identifier
	 * 
	 * This element specifies an identifier that is guaranteed to be unique
	 * through the lifetime of the generating application. This creation ID
	 * should be created using this attribute when the shape is first created,
	 * and should be maintained through the lifetime of the shape (through all
	 * saves, etc.) with no regeneration permitted.
	 * 
	 * It is valid to have the creation id replaced by the end user by hand.
	 */
	public long shapeId;

	/**
	 * Shape Name
	 * 
	 * This element specifies a name for the the given shape.
	 * 
	 * The name of the shape is provided in order to allow a distinguishing
	 * feature for the purpose of identification. This name may be entered by
	 * the end user or the application, but all shapes should include some value
	 * to differentiate it from other shapes which this one may be grouped with.
	 */
	public String name;

	/**
	 * Alternative Text
	 * 
	 * This element specifies alternative descriptive text which can be rendered
	 * as an alternative to the actual rendering of the shape. This text is
	 * often used for the case where a document is opened on a client where the
	 * shape is unsupported, is marked as hidden, or is being used in a
	 * text-only situation.
	 */
	public String description;

	/**
	 * Hidden Shape
	 * 
	 * This element specifies whether a given shape should be hidden. A hidden
	 * shape (whether visible or invisible) shall not be rendered, with the
	 * exception of being rendered during an edit scenario (where it can be
	 * toggled on and off using the property value).
	 */
	public boolean hidden = false;

	/**
	 * Click Action Hyperlink
	 * 
	 * This element specifies a click action associated with this non-visual
	 * property set. When clicked, this action can perform one of any number of
	 * different hyperlinking actions including, but not limited to, linking to
	 * a URL or location within the document or to other (external) documents.
	 */
	public Hyperlink hlinkClick;

	/**
	 * Hover Over Action Hyperlink
	 * 
	 * This element specifies a hover action associated with this non-visual
	 * property set. When the mouse hovers over the shape, this action can
	 * perform one of any number of different hyperlinking actions including,
	 * but not limited to, linking to a URL or location within the document or
	 * to other (external) documents.
	 */
	public Hyperlink hlinkHover;

	/**
	 * Extension List with Modification Flag
	 * 
	 * This element specifies the future extension list for this particular
	 * non-visual property set of information. This extension of the normal
	 * schema shall follow the rules for future extensions, and shall be
	 * ignored if not recognized by the generating application.
	 */
	public ExtensionList extLst;

	/**
	 * Each known child replaces the field of its kind, so if hlinkClick appears twice only the
	 * second one is kept. A child that never appears leaves its field null.
	 */
	@Override
	public final XmlElementNode createChild(String name) {
		if ("hlinkClick".equals(name)) {
			hlinkClick = new Hyperlink();
			return hlinkClick;
		} else if ("hlinkHover".equals(name)) {
			hlinkHover = new Hyperlink();
			return hlinkHover;
		} else if ("extLst".equals(name)) {
			extLst = new ExtensionList();
			return extLst;
		}
		// Any other child name throws a RuntimeException instead of being skipped.
		throw new RuntimeException(
				"Element 'CT_NonVisualDrawingProps' sholdn't have child element '"
						+ name + "'!");
	}

}
