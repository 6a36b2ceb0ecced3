/*
 * Reads the four required edge values l, t, r and b of an effect-extent element into long fields.
 * The element accepts no child elements.
 */
package com.lanrobex.office.powerpoint.drawinglayout;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * <p>
 * Java class for CT_EffectExtent complex type.
 * </p>
 */
public final class EffectExtent extends XmlElementNode {
    public long left;
    public long top;
    public long right;
    public long bottom;

    /**
     * Every attribute is parsed without a null check, so l, t, r and b must all be present and
     * numeric; otherwise Long.parseLong throws NumberFormatException. For example, l="19050" gives
     * left = 19050.
     */
    @Override
	public final void readAttributes(final Attributes attributes) throws SAXException {
        String distStr = attributes.getValue("", "l");
        left = Long.parseLong(distStr);
        distStr = attributes.getValue("", "t");
        top = Long.parseLong(distStr);
        distStr = attributes.getValue("", "r");
        right = Long.parseLong(distStr);
        distStr = attributes.getValue("", "b");
        bottom = Long.parseLong(distStr);
    }

    @Override
	public final XmlElementNode createChild(final String localName) {
        throw new RuntimeException("Element 'CT_EffectExtent' sholdn't have child element '" + localName + "'!");
    }
}
