/*
 * Collects each tav child as an AnimateValue in values, keeping document order, so index i holds
 * the i-th value read; the element has no attributes.
 */
package com.lanrobex.office.powerpoint.presentation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Reader for the CT_TLTimeAnimateValueList element.
 */
public final class TimeAnimateValueList extends XmlElementNode {

	public List<AnimateValue> values;
	
	public TimeAnimateValueList(){
		// Ready before any child arrives, so an element with no tav children yields an empty list.
		this.values = new ArrayList<AnimateValue>();
	}
	
	@Override
	public final void readAttributes(Attributes attr) throws SAXException {
		
	}

	// Elements

	@Override
	public final XmlElementNode createChild(String childId) {
		if ("tav".equals(childId)) {
			AnimateValue e = new AnimateValue();
			this.values.add(e);
			return e;
		}
		throw new RuntimeException("Element 'CT_TLTimeAnimateValueList' sholdn't have child element '" + childId + "'!");
	}
}
