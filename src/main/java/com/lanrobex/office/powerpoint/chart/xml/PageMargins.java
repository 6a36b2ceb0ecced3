/*
 * Reads the six margin attributes of a CT_PageMargins element as doubles; no children are allowed.
 */
package com.lanrobex.office.powerpoint.chart.xml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class PageMargins extends XmlElementNode {
    public double bottom;
    public double footer;
    public double header;
    public double left;
    public double right;
    public double top;

    @Override
    public final void readAttributes(Attributes reader) throws SAXException {
        // Short attribute names map to fields: l to left, r to right, t to top, b to bottom, so
        // l="0.7" gives left 0.7. All six attributes are required, because Double.parseDouble
        // throws NullPointerException when getValue returns null for a missing one.
        this.left = Double.parseDouble(reader.getValue("", "l"));
        this.right = Double.parseDouble(reader.getValue("", "r"));
        this.top = Double.parseDouble(reader.getValue("", "t"));
        this.bottom = Double.parseDouble(reader.getValue("", "b"));
        this.header = Double.parseDouble(reader.getValue("", "header"));
        this.footer = Double.parseDouble(reader.getValue("", "footer"));
    }

    @Override
    public final XmlElementNode createChild(String name) {
        throw new RuntimeException("Element 'CT_PageMargins' sholdn't have child element '" + name + "'!");
    }
}
