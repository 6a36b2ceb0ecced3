/*
 * Collects the controls of a slide in two lists: control children become Control nodes and
 * AlternateContent children become generic XmlElement nodes. Each node is appended and returned,
 * and any other child throws a RuntimeException.
 */
package com.lanrobex.office.powerpoint.presentation;

import com.lanrobex.office.powerpoint.xml.XmlElement;
import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class ControlList extends XmlElementNode {
	public List<Control> controls;
	/**
	 * This list is kept apart from controls, so the relative order of control and AlternateContent
	 * children is not recorded.
	 */
	public List<XmlElement> alternateContents;

	/**
	 * Both lists start empty and are never null.
	 */
	public ControlList() {
		controls = new ArrayList<Control>();
		alternateContents = new ArrayList<XmlElement>();
	}

	@Override
	public final void readAttributes(Attributes atts) throws SAXException {
	}

	@Override
	public final XmlElementNode createChild(final String localName) {
		if ("control".equals(localName)) {
			Control child = new Control();
			controls.add(child);
			return child;
		}
		if ("AlternateContent".equals(localName)) {
			XmlElement child = new XmlElement();
			alternateContents.add(child);
			return child;
		}
		throw new RuntimeException("Element 'CT_ControlList' sholdn't have child element '" + localName + "'!");
	}
}
