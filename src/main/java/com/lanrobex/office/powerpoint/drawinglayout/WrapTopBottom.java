/*
 * Reads a top-and-bottom wrap element: optional top and bottom distances and an optional
 * effectExtent child, created on demand. Any other child throws a RuntimeException.
 */
package com.lanrobex.office.powerpoint.drawinglayout;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * <p>Java class for CT_WrapTopBottom complex type.
 */
public final class WrapTopBottom extends XmlElementNode {
    public long distT;
    public long distB;
    public EffectExtent effectExtent;
    
    @Override
	public final void readAttributes(final Attributes attributes) throws SAXException {
        // Both distances are optional and stay 0 when absent. For example, distT="114300" alone
        // sets distT and leaves distB at 0.
        String distStr = attributes.getValue("", "distT");
        if (distStr != null)
			distT = Long.parseLong(distStr);
        distStr = attributes.getValue("", "distB");
        if (distStr != null)
			distB = Long.parseLong(distStr);
    }

    @Override
	public final XmlElementNode createChild(final String localName) {
        XmlElementNode child;
        // effectExtent is the only child accepted. A repeat replaces the earlier node.
        if ("effectExtent".equals(localName)){
        	effectExtent = new EffectExtent();
			child = effectExtent;
        } else {
            throw new RuntimeException("Element 'CT_WrapTopBottom' sholdn't have child element '" + localName + "'!");
        }

        return child;
    }
}
