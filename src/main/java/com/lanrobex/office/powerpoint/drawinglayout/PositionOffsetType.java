package com.lanrobex.office.powerpoint.drawinglayout;

import com.lanrobex.office.powerpoint.xml.TextHandler;
import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Java class for ST_PositionOffset, an int value.
 */
public final class PositionOffsetType extends XmlElementNode implements TextHandler {
    public int value;

    @Override
	public final void readAttributes(final Attributes attributes) throws SAXException {
        // The value is the element's text, which arrives through setText.
    }

    @Override
	public final void setText(final String text) {
        // Integer.parseInt throws a NumberFormatException when the value lies outside the int range.
        value = Integer.parseInt(text);
    }

    @Override
	public final XmlElementNode createChild(final String localName) {
        throw new RuntimeException("Element 'ST_PositionOffsetType' sholdn't have child element '" + localName + "'!");
    }
}
