/*
 * Reads a through-wrap element: a required wrapText attribute, optional left and right distances
 * and a wrapPolygon child. The polygon's points are collected by the WrapPath node this class
 * creates and returns.
 */
package com.lanrobex.office.powerpoint.drawinglayout;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * <p>Java class for CT_WrapThrough complex type.
 */
public final class WrapThrough extends XmlElementNode {
    public WrapPath wrapPolygon;
    public String wrapText;
    public long distL;
    public long distR;
    
    @Override
	public final void readAttributes(final Attributes attributes) throws SAXException {
        // wrapText is required. When it is absent, new String(null) throws a NullPointerException.
        String distStr = attributes.getValue("", "wrapText");
        wrapText = new String(distStr);
        // Only left and right distances are read; each stays 0 when absent.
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
        // The returned WrapPath then receives the start and lineTo elements.
        if ("wrapPolygon".equals(localName)){
        	wrapPolygon = new WrapPath();
			child = wrapPolygon;
        } else {
            throw new RuntimeException("Element 'CT_WrapThrough' sholdn't have child element '" + localName + "'!");
        }

        return child;
    }
}
