/*
 * Reads ten locking flags from attributes into booleans and accepts a single extLst child from the
 * drawing 2010 namespace. Each flag starts false and is set only when its attribute is present,
 * "true" in any case and "1" giving true and any other text giving false. Two attribute names
 * differ from their fields: noGrp fills noGroup and noRot fills noRotation. Any child other than
 * extLst throws RuntimeException.
 */
package com.lanrobex.office.powerpoint.xml.schema.drawing2010;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;
import com.lanrobex.office.powerpoint.drawing.style.ExtensionList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Content Part Locking
 */
public final class ContentPartLocking extends XmlElementNode {
	/**
	 * No Grouping
	 */
	public boolean noGroup = false;
	/**
	 * Disallow Shape Selection
	 */
	public boolean noSelect = false;
	/**
	 * Disallow Shape Rotation
	 */
	public boolean noRotation = false;
	/**
	 * Disallow Aspect Ratio Change
	 */
	public boolean noChangeAspect = false;
	/**
	 * Disallow Shape Movement
	 */
	public boolean noMove = false;
	/**
	 * Disallow Shape Resizing
	 */
	public boolean noResize = false;
	/**
	 * Disallow Edit Points
	 */
	public boolean noEditPoints = false;
	/**
	 * Disallow Showing Adjust Handles
	 */
	public boolean noAdjustHandles = false;
	/**
	 * Disallow Arrowheads Change
	 */
	public boolean noChangeArrowheads = false;
	/**
	 * Disallow Shape Type Change
	 */
	public boolean noChangeShapeType = false;
	
	/**
	 * Null until an extLst child is seen; a second extLst replaces the first.
	 */
	public ExtensionList extLst;

	@Override
	public final void readAttributes(Attributes atts) throws SAXException {
		String tmp;
		// Attribute lookups use an empty namespace URI, so only unprefixed attributes are read.
		tmp = atts.getValue("", "noGrp");
		if (tmp != null) {
			// An attribute set to "0" or "false" writes false explicitly, which matches the
			// default, so the result is the same as leaving it out.
			noGroup = Boolean.parseBoolean(tmp) || "1".equals(tmp);
		}
		tmp = atts.getValue("", "noSelect");
		if (tmp != null) {
			noSelect = Boolean.parseBoolean(tmp) || "1".equals(tmp);
		}
		tmp = atts.getValue("", "noRot");
		if (tmp != null) {
			// For example noRot="1" sets noRotation to true.
			noRotation = Boolean.parseBoolean(tmp) || "1".equals(tmp);
		}
		tmp = atts.getValue("", "noChangeAspect");
		if (tmp != null) {
			noChangeAspect = Boolean.parseBoolean(tmp) || "1".equals(tmp);
		}
		tmp = atts.getValue("", "noMove");
		if (tmp != null) {
			noMove = Boolean.parseBoolean(tmp) || "1".equals(tmp);
		}
		tmp = atts.getValue("", "noResize");
		if (tmp != null) {
			noResize = Boolean.parseBoolean(tmp) || "1".equals(tmp);
		}
		tmp = atts.getValue("", "noEditPoints");
		if (tmp != null) {
			noEditPoints = Boolean.parseBoolean(tmp) || "1".equals(tmp);
		}
		tmp = atts.getValue("", "noAdjustHandles");
		if (tmp != null) {
			noAdjustHandles = Boolean.parseBoolean(tmp) || "1".equals(tmp);
		}
		tmp = atts.getValue("", "noChangeArrowheads");
		if (tmp != null) {
			noChangeArrowheads = Boolean.parseBoolean(tmp) || "1".equals(tmp);
		}
		tmp = atts.getValue("", "noChangeShapeType");
		if (tmp != null) {
			noChangeShapeType = Boolean.parseBoolean(tmp) || "1".equals(tmp);
		}
	}

	@Override
	public final XmlElementNode findChild(String namespaceURI, String localName) {
		// The namespace must equal the drawing 2010 main namespace; an extLst in another namespace
		// falls through to the exception.
		if ("extLst".equals(localName) && safeEquals("http://schemas.microsoft.com/office/drawing/2010/main", namespaceURI)) {
			extLst = new ExtensionList();
			return extLst;
		}
		throw new RuntimeException("Element 'CT_ContentPartLocking' sholdn't have child element '" + localName + "'!");
	}

	@Override
	public final XmlElementNode createChild(String localName) {
		return findChild(null, localName);
	}
}
