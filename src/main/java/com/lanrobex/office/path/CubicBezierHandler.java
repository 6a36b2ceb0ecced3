/*
 * Collects the three pt points of a cubicBezTo element into six strings and adds them to the
 * shared PathList as command 4 once the third point arrives.
 */
package com.lanrobex.office.path;

import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import com.lanrobex.office.theme.PathList;

import org.xml.sax.Attributes;

public final class CubicBezierHandler extends PathHandler {
    String[] values;
    int count;

    public CubicBezierHandler(PathList builder) {
        super(builder);
    }

    @Override
    public void startElement(String uri, Attributes xmlAtts, XmlDocumentHandler doc) throws UnexpectedElementException {
        // A fresh array and zero count per element; count says which point comes next.
        this.values = new String[6];
        this.count = 0;
        super.startElement(uri, xmlAtts, doc);
    }

    @Override
    public void onStringPoint(String x, String y) {
        switch(this.count) {
            case 0:
                this.values[0] = x;
                this.values[1] = y;
                this.count = 1;
                break;
            case 1:
                this.values[2] = x;
                this.values[3] = y;
                this.count = 2;
                break;
            // Example: points (a,b), (c,d), (e,f) give {a,b,c,d,e,f}; with fewer than three points
            // no command is added.
            case 2:
                this.values[4] = x;
                this.values[5] = y;
                this.builder.addCommand(4, values); // 4 for command cubicBezierTo
        }
    }
}
