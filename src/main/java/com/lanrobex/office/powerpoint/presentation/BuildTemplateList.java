/*
 * Collects every tmpl child, in document order, as a TimeTemplate in templates; the element has no
 * attributes to read.
 */
package com.lanrobex.office.powerpoint.presentation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Reader for the CT_TLTemplateList element.
 */
public final class BuildTemplateList extends XmlElementNode {

	public List<TimeTemplate> templates;

	public BuildTemplateList() {
		// Created up front so templates is never null, even for an element with no children.
		this.templates = new ArrayList<TimeTemplate>();
	}

	@Override
	public final void readAttributes(Attributes attr) throws SAXException {

	}

	// Elements

	@Override
	public final XmlElementNode createChild(String childId) {
		if ("tmpl".equals(childId)) {
			TimeTemplate r = new TimeTemplate();
			this.templates.add(r);
			return r;
		}
		// Any child name other than tmpl aborts reading with an unchecked exception.
		throw new RuntimeException("Element 'CT_TLTemplateList' sholdn't have child element '" + childId + "'!");
	}
}
