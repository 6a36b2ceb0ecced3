/*
 * Reads the required val attribute of an angle element into value and keeps beside it the
 * ColorTransformType given at construction. No children are accepted, and both overrides are
 * final, so subclasses can change neither.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.style.enums.ColorTransformType;
import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Common Angle
 */
public class Angle extends XmlElementNode
{
    public ColorTransformType transform;
    public int value;

    /**
     * The context is stored as given, null included. value stays 0 until readAttributes runs.
     */
    public Angle( ColorTransformType context )
    {
        this.transform = context;
    }

    @Override
    public final XmlElementNode createChild(String localName) {
        throw new RuntimeException("Element 'CT_Angle' sholdn't have child element '" +localName+ "'!");
    }

    @Override
    public final void readAttributes(Attributes attributes) throws SAXException {
        String value;
        value = attributes.getValue("val");
        // this. is needed because the local named value shadows the field. A missing or
        // non-integer val makes Integer.parseInt throw NumberFormatException.
        this.value = Integer.parseInt(value);
    }
}
