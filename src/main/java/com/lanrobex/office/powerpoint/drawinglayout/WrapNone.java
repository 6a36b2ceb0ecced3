package com.lanrobex.office.powerpoint.drawinglayout;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * <p>
 * Java class for CT_WrapNone complex type; it has no attributes and no children.
 * </p>
 */
public final class WrapNone extends XmlElementNode {

    /**
     * This element has no attributes to read, so attributes are ignored on purpose.
     */
    @Override
	public final void readAttributes(final Attributes attributes) throws SAXException {
    }

    @Override
	public final XmlElementNode createChild(final String localName) {
        // Any child element is rejected with an unchecked exception.
        throw new RuntimeException("Element 'CT_WrapNone' sholdn't have child element '" + localName + "'!");
    }

}
