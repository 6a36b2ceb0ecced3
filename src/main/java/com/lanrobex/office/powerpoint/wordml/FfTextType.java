/*
 * Stores the required val attribute, read in the WordprocessingML namespace, of an element that
 * accepts no children.
 */
package com.lanrobex.office.powerpoint.wordml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class FfTextType extends XmlElementNode {
    public String val;
    
    @Override
	public final void readAttributes(final Attributes attributes) throws SAXException {
        // The lookup uses the namespace URI, so an unprefixed val attribute is not found. A
        // missing attribute makes new String(null) throw a NullPointerException.
        String presetStyleNameStr = attributes.getValue(
        		"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
        		"val");
        val = new String(presetStyleNameStr);
    }

    @Override
	public final XmlElementNode createChild(final String localName) {
        throw new RuntimeException("Element 'CT_FFTextType' sholdn't have child element '" + localName + "'!");
    }
}
