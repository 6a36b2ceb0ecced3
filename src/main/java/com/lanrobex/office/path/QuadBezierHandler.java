/*
 * Collects the two pt points of a quadBezTo element into four strings and adds them to the shared
 * PathList as command 3 on the second point.
 */
package com.lanrobex.office.path;

import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import com.lanrobex.office.theme.PathList;

import org.xml.sax.Attributes;

public final class QuadBezierHandler extends PathHandler {
    String[] values;
    int count;

    public QuadBezierHandler(PathList builder) {
        super(builder);
    }

    @Override
    public void startElement(String uri, Attributes xmlAtts, XmlDocumentHandler doc) throws UnexpectedElementException {
        // Fresh array and zero count per element; with only one point no command is added.
        this.values = new String[4];
        this.count = 0;
        super.startElement(uri, xmlAtts, doc);
    }

    @Override
    public void onStringPoint(String x, String y) {
        if (this.count == 0) {
            this.values[0] = x;
            this.values[1] = y;
            this.count = 1;
        } else {
            // Example: (a,b) then (c,d) give {a,b,c,d}.
            this.values[2] = x;
            this.values[3] = y;
            this.builder.addCommand(3, values); // 3 for command quadBezierTo
        }
    }
}
