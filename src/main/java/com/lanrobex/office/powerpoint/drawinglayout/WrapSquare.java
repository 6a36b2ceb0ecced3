/*
 * Reads a square-wrap element: a required wrapText attribute, four optional distances and an
 * optional effectExtent child, created on demand.
 */
package com.lanrobex.office.powerpoint.drawinglayout;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * <p>
 * Java class for CT_WrapSquare complex type.
 * </p>
 */
public final class WrapSquare extends XmlElementNode {
    public long distT;
    public long distB;
    public long distL;
    public long distR;
    public String wrapText;
    public EffectExtent effectExtent;

    @Override
	public final void readAttributes(final Attributes attributes) throws SAXException {
        // wrapText is read first and is required. When it is absent, new String(null) throws a
        // NullPointerException before any distance is read.
        String distStr = attributes.getValue("", "wrapText");
        wrapText = new String(distStr);
        // Distances are parsed only when present and stay 0 otherwise. Non-numeric text makes
        // Long.parseLong throw NumberFormatException.
        distStr = attributes.getValue("", "distT");
        if (distStr != null)
			distT = Long.parseLong(distStr);
        distStr = attributes.getValue("", "distB");
        if (distStr != null)
			distB = Long.parseLong(distStr);
        distStr = attributes.getValue("", "distL");
        if (distStr != null)
			distL = Long.parseLong(distStr);
        distStr = attributes.getValue("", "distR");
        if (distStr != null)
			distR = Long.parseLong(distStr);
    }

    @Override
	public final XmlElementNode createChild(final String localName) {
        XmlElementNode child;
        // effectExtent is the only child accepted. A repeat replaces the earlier node.
        if ("effectExtent".equals(localName)){
        	effectExtent = new EffectExtent();
			child = effectExtent;
        } else {
            throw new RuntimeException("Element 'CT_WrapSquare' sholdn't have child element '" + localName + "'!");
        }

        return child;
    }
}
