/*
 * Holds one animation value read from XML: the tm and fmla attributes go into time and formula,
 * and the single val child becomes a TLAnimVariant stored in value.
 */
package com.lanrobex.office.powerpoint.presentation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Reader for the CT_TLTimeAnimateValue element.
 */
public final class AnimateValue extends XmlElementNode {

	public TLAnimVariant value;

	// Attributes
	public String time;
	public String formula;

	public AnimateValue(){
		// Default kept when no tm attribute is present, since readAttributes only overwrites time
		// when tm exists.
		this.time = "indefinite";
	}
	
	@Override
	public final void readAttributes(Attributes attr) throws SAXException {
		
		String tm = attr.getValue("tm");
		if (tm != null){
			this.time = new String(tm);
		}
		
		String fmla = attr.getValue("fmla");
		if (fmla != null){
			this.formula = new String(fmla);
		}
	}

	// Elements:

	@Override
	public final XmlElementNode createChild(String childId) {
		// A second val child replaces the first, so only the last one is kept.
		if ("val".equals(childId)) {
			this.value = new TLAnimVariant();
			return this.value;
		}
		throw new RuntimeException("Element 'CT_TLTimeAnimateValue' sholdn't have child element '" + childId + "'!");
	}
}
