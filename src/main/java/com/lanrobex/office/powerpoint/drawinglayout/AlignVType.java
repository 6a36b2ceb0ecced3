package com.lanrobex.office.powerpoint.drawinglayout;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Java class for ST_AlignV.
 */
public final class AlignVType extends XmlElementNode {
    public String value;

    @Override
	public final void readAttributes(final Attributes attributes) throws SAXException {
        // This looks up an attribute with an empty namespace URI and an empty local name, not the
        // element's text content.
        String distStr = attributes.getValue("", "");
        // When no attribute matches the lookup, new String(null) throws a NullPointerException.
        value = new String(distStr);
    }

    @Override
	public final XmlElementNode createChild(final String localName) {
        throw new RuntimeException("Element 'ST_AlignVType' sholdn't have child element '" + localName + "'!");
    }
}
