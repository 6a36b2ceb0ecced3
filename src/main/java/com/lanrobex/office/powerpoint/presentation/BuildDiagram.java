/*
 * Holds one diagram build entry. spid and grpId are read as required attributes, while uiExpand
 * and bld are optional and fall back to the constructor defaults; any child element throws.
 */
package com.lanrobex.office.powerpoint.presentation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class BuildDiagram extends XmlElementNode {
	public String shapeId;
	public long groupId;
	public boolean uiExpand;
	public String buildType;

	public BuildDiagram() {
		uiExpand = false;
		buildType = "whole";
	}

	@Override
	public final XmlElementNode createChild(String uri) {
		throw new RuntimeException("Element 'CT_TLBuildDiagram' sholdn't have child element '" + uri + "'!");
	}

	@Override
	public final void readAttributes(Attributes attributes) throws SAXException {
		// Without spid, new String(null) throws NullPointerException. Long.parseLong throws
		// NumberFormatException when grpId is absent or not a long.
		String valueString = attributes.getValue("spid");
		shapeId = new String(valueString);
		groupId = Long.parseLong(attributes.getValue("grpId"));

		valueString = attributes.getValue("uiExpand");
		if (null != valueString)
			uiExpand = Boolean.parseBoolean(valueString) || "1".equals(valueString);

		valueString = attributes.getValue("bld");
		if (null != valueString)
			buildType = new String(valueString);
	}
}
