package com.lanrobex.office.powerpoint.drawinglayout;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Java class for ST_PositionOffset, an int value.
 */
public final class PositionOffsetType extends XmlElementNode {
    public int value;

    @Override
	public final void readAttributes(final Attributes attributes) throws SAXException {
        // The value comes from an attribute with an empty namespace URI and an empty local name,
        // not from the element's text.
        String distStr = attributes.getValue("", "");
        // Integer.parseInt throws a NumberFormatException when the attribute is absent or when the
        // value lies outside the int range.
        value = Integer.parseInt(distStr);
    }

    @Override
	public final XmlElementNode createChild(final String localName) {
        throw new RuntimeException("Element 'ST_PositionOffsetType' sholdn't have child element '" + localName + "'!");
    }
}
