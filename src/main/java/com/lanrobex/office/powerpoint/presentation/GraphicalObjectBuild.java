/*
 * Holds one graphic build entry. spid and grpId are required, and uiExpand is optional with a
 * default of false. The build is described by a bldAsOne or a bldSub child, each kept in its own
 * field.
 */
package com.lanrobex.office.powerpoint.presentation;

import com.lanrobex.office.powerpoint.drawing.style.BuildSubElement;
import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class GraphicalObjectBuild extends XmlElementNode {
	public String shapeId;
	public long groupId;
	public boolean uiExpand;
	public EmptyElement asOne;
	public BuildSubElement subBuild;

	public GraphicalObjectBuild() {
		uiExpand = false;
	}

	@Override
	public final XmlElementNode createChild(String uri) {
		if ("bldAsOne".equals(uri)) {
			asOne = new EmptyElement();
			return asOne;
		} else if ("bldSub".equals(uri)) {
			subBuild = new BuildSubElement();
			return subBuild;
		}

		throw new RuntimeException("Element 'CT_TLGraphicalObjectBuild' sholdn't have child element '" + uri + "'!");
	}

	@Override
	public final void readAttributes(Attributes attributes) throws SAXException {
		// A missing spid makes new String(null) throw NullPointerException. A missing or
		// non-numeric grpId makes Long.parseLong throw NumberFormatException.
		String valueString = attributes.getValue("spid");
		shapeId = new String(valueString);
		groupId = Long.parseLong(attributes.getValue("grpId"));

		valueString = attributes.getValue("uiExpand");
		if (null != valueString)
			uiExpand = Boolean.parseBoolean(valueString) || "1".equals(valueString);
	}
}
