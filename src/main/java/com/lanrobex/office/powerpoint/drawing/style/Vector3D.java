/*
 * Reads the required dx, dy and dz attributes of a 3D vector into longs. Children are rejected.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 3D Vector
 */
public final class Vector3D  extends XmlElementNode
{
    public long deltaX;
    public long deltaY;
    public long deltaZ;
    
    @Override
    public XmlElementNode createChild(String localName) {
        throw new RuntimeException("Element 'CT_Vector3D' sholdn't have child element '" +localName+ "'!");
    }

    @Override
    public void readAttributes(Attributes attributes) throws SAXException {
        String value;
        value = attributes.getValue("dx");
        // Each attribute must be present and numeric. If dy fails, Long.parseLong throws after
        // deltaX is set, and deltaY and deltaZ keep 0.
        deltaX = Long.parseLong(value);

        value = attributes.getValue("dy");
        deltaY = Long.parseLong(value);

        value = attributes.getValue("dz");
        deltaZ = Long.parseLong(value);
    }
}
