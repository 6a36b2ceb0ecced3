/*
 * Reads a set behavior element with no attributes: the cBhvr child becomes CommonBehaviorData in
 * behavior, and the to child becomes a TLAnimVariant in to.
 */
package com.lanrobex.office.powerpoint.presentation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Reader for the CT_TLSetBehavior element.
 */
public final class SetBehavior extends XmlElementNode {
    
    // cBhvr (Common Behavior Data)
    public CommonBehaviorData behavior;
    
    // to (Animation Values)
    public TLAnimVariant to;
    
    @Override
    public final void readAttributes(Attributes attr) throws SAXException {
    	
    }

    // Elements:

    @Override
    public final XmlElementNode createChild(String elementName) {
    	// Fields are assigned only here, so either one stays null if its child is absent, and a
    	// repeated child replaces the earlier node.
    	if ("cBhvr".equals(elementName)) {
    		behavior = new CommonBehaviorData();
    		return behavior;
    	} else if ("to".equals(elementName)) {
    		to = new TLAnimVariant();
    		return to; 
    	} else {
    		throw new RuntimeException("Element 'CT_TLSetBehavior' sholdn't have child element '" + elementName + "'!");
    	}
    }
}
