/*
 * Reads the required val attribute as a long id into val; any child element is rejected.
 */
package com.lanrobex.office.powerpoint.presentation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Reader for the CT_TLTriggerTimeNodeID element.
 */
public final class TriggerTimeNodeId extends XmlElementNode {

	// Attributes
	public long val;
	
    @Override
    public final void readAttributes(Attributes attr) throws SAXException {
        // val must be a decimal integer in long range, for example "5" gives 5; missing or
        // non-numeric input throws NumberFormatException.
        this.val = Long.parseLong(attr.getValue("val"));
    }
    
	// Elements:

	@Override
	public final XmlElementNode createChild(String elementName) {
		throw new RuntimeException("Element 'CT_TLTriggerTimeNodeID' sholdn't have child element '" + elementName + "'!");
	}
}
