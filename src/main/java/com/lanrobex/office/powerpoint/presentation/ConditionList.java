/*
 * Gathers every cond child into conditions in the order they appear, each read as an EndSync; the
 * element has no attributes and rejects any other child.
 */
package com.lanrobex.office.powerpoint.presentation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Reader for the CT_TLTimeConditionList element.
 */
public final class ConditionList extends XmlElementNode {

	public List<EndSync> conditions;

	public ConditionList() {
		// Initialised here so an element with no cond children yields an empty list, not null.
		this.conditions = new ArrayList<EndSync>();
	}

	@Override
	public final void readAttributes(Attributes attr) throws SAXException {

	}

	// Elements

	@Override
	public final XmlElementNode createChild(String childId) {
		if ("cond".equals(childId)) {
			EndSync e = new EndSync();
			this.conditions.add(e);
			return e;
		}
		throw new RuntimeException("Element 'CT_TLTimeConditionList' sholdn't have child element '" + childId + "'!");
	}
}
