/*
 * Holds one paragraph build entry. The constructor sets the values used when an optional attribute
 * is absent, readAttributes overwrites them from the element, and the single allowed child,
 * tmplLst, becomes templateList.
 */
package com.lanrobex.office.powerpoint.presentation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class BuildParagraph extends XmlElementNode {
	public String shapeId;
	public long groupId;
	public boolean uiExpand;
	public String build;
	public long buildLevel;
	public boolean animateBackground;
	public boolean autoUpdateAnimateBackground;
	public boolean reverse;
	public String advanceAuto;
	public BuildTemplateList templateList;

	/**
	 * These values survive only for attributes the element omits. For example, without bldLvl
	 * buildLevel stays 1, and without autoUpdateAnimBg that flag stays true.
	 */
	public BuildParagraph() {
		uiExpand = false;
		build = "whole";
		buildLevel = 1;
		animateBackground = false;
		autoUpdateAnimateBackground = true;
		reverse = false;
		advanceAuto = "indefinite";
	}

	@Override
	public final XmlElementNode createChild(String uri) {
		if ("tmplLst".equals(uri)) {
			templateList = new BuildTemplateList();
			return templateList;
		}

		throw new RuntimeException("Element 'CT_TLBuildParagraph' sholdn't have child element '" + uri + "'!");
	}

	@Override
	public final void readAttributes(Attributes attributes) throws SAXException {
		// spid and grpId have no null check. A missing spid throws NullPointerException and a
		// missing or non-numeric grpId throws NumberFormatException, so the element must carry
		// both.
		String valueString = attributes.getValue("spid");
		shapeId = new String(valueString);
		groupId = Long.parseLong(attributes.getValue("grpId"));

		// Each flag becomes true for "1" or "true" in any case. Any other present value, such as
		// "0", gives false, even over the true default of autoUpdateAnimBg.
		valueString = attributes.getValue("uiExpand");
		if (null != valueString)
			uiExpand = Boolean.parseBoolean(valueString) || "1".equals(valueString);

		valueString = attributes.getValue("build");
		if (null != valueString)
			build = new String(valueString);

		valueString = attributes.getValue("bldLvl");
		if (null != valueString)
			buildLevel = Long.parseLong(valueString);

		valueString = attributes.getValue("animBg");
		if (null != valueString)
			animateBackground = Boolean.parseBoolean(valueString) || "1".equals(valueString);

		valueString = attributes.getValue("autoUpdateAnimBg");
		if (null != valueString)
			autoUpdateAnimateBackground = Boolean.parseBoolean(valueString) || "1".equals(valueString);

		valueString = attributes.getValue("rev");
		if (null != valueString)
			reverse = Boolean.parseBoolean(valueString) || "1".equals(valueString);

		valueString = attributes.getValue("advAuto");
		if (null != valueString)
			advanceAuto = new String(valueString);
	}
}
