/*
 * Collects the children of a CT_PictureOptions element: three BooleanValue nodes for applyToFront,
 * applyToSides and applyToEnd, a pictureFormat and a pictureStackUnit. Each name maps to one
 * field, so a repeated child replaces the earlier node. Absent children leave their field null,
 * and attributes are ignored.
 */
package com.lanrobex.office.powerpoint.chart.xml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class PictureOptions extends XmlElementNode {
    public BooleanValue applyToEnd;
    public BooleanValue applyToFront;
    public BooleanValue applyToSides;
    public PictureFormat pictureFormat;
    public PictureStackUnit pictureStackUnit;

    @Override
    public final void readAttributes(Attributes reader) throws SAXException {
    }

    @Override
    public final XmlElementNode createChild(String name) {
        // Each branch stores the new node before returning it, so the returned node and the field
        // are the same object.
        if ("applyToFront".equals(name)) {
            this.applyToFront = new BooleanValue();
            return this.applyToFront;
        } else if ("applyToSides".equals(name)) {
            this.applyToSides = new BooleanValue();
            return this.applyToSides;
        } else if ("applyToEnd".equals(name)) {
            this.applyToEnd = new BooleanValue();
            return this.applyToEnd;
        } else if ("pictureFormat".equals(name)) {
            this.pictureFormat = new PictureFormat();
            return this.pictureFormat;
        } else if ("pictureStackUnit".equals(name)) {
            this.pictureStackUnit = new PictureStackUnit();
            return this.pictureStackUnit;
        } else {
            throw new RuntimeException("Element 'CT_PictureOptions' sholdn't have child element '" + name + "'!");
        }
    }
}
