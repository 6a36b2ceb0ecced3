/*
 * Reads the required val attribute into val as a string and accepts no child elements.
 */
package com.lanrobex.office.powerpoint.presentation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Reader for the CT_TLTriggerRuntimeNode element.
 */
public final class TriggerRuntimeNode extends XmlElementNode {

	// Attributes
	public String val;
	
    @Override
    public final void readAttributes(Attributes attr) throws SAXException {
        String v = attr.getValue("val");
        // val is not null-checked, so a missing attribute makes new String throw
        // NullPointerException.
        this.val = new String(v);        
    }
    
	// Elements:

	@Override
	public final XmlElementNode createChild(String elementName) {
		throw new RuntimeException("Element 'CT_TLTriggerRuntimeNode' sholdn't have child element '" + elementName + "'!");
	}
}
