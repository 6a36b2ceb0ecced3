/*
 * Turns each arcTo element into command 5 on the shared PathList, passing its wR, hR, stAng and
 * swAng attribute strings unparsed.
 */
package com.lanrobex.office.path;

import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import com.lanrobex.office.theme.PathList;

import org.xml.sax.Attributes;

public final class ArcToHandler extends ControlHandler {
    private PathList builder;

    public ArcToHandler(PathList builder) {
        super(null);
        this.builder = builder;
    }

    @Override
    public void startElement(String uri, Attributes xmlAtts, XmlDocumentHandler doc) throws UnexpectedElementException {
        String wrString = getAttribute(xmlAtts, "wR", doc);
        String hrString = getAttribute(xmlAtts, "hR", doc);
        String stAngString = getAttribute(xmlAtts, "stAng", doc);
        String swAngString = getAttribute(xmlAtts, "swAng", doc);
        // The array order fixes which argument PathList sees as which value; a new array is built
        // for each element.
        String[] args  = {wrString, hrString, stAngString, swAngString};
        this.builder.addCommand(5, args); // 5 for command arcTo
        super.startElement(uri, xmlAtts, doc);
    }
}
