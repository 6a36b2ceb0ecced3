package com.lanrobex.office.powerpoint.drawinglayout;

import com.lanrobex.office.powerpoint.xml.TextHandler;
import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Java class for ST_AlignH.
 */
public final class AlignHType extends XmlElementNode implements TextHandler {
    public String value;

    @Override
	public final void readAttributes(final Attributes attributes) throws SAXException {
        // The alignment is the element's text, which arrives through setText.
    }

    @Override
	public final void setText(final String text) {
        // Appends successive chunks, so text split across several character callbacks is rejoined.
        value = value != null ? value + text : text;
    }

    @Override
	public final XmlElementNode createChild(final String localName) {
        throw new RuntimeException("Element 'ST_AlignHType' sholdn't have child element '" + localName + "'!");
    }
}
