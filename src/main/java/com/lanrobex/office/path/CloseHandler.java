/*
 * Adds command 1 with no arguments to the shared PathList for each close element.
 */
package com.lanrobex.office.path;

import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import com.lanrobex.office.theme.PathList;

import org.xml.sax.Attributes;

public final class CloseHandler extends ControlHandler {
    PathList builder;

    public CloseHandler(PathList builder) {
        super(null);
        this.builder = builder;
    }

    @Override
    public void startElement(String uri, Attributes xmlAtts, XmlDocumentHandler doc) throws UnexpectedElementException {
        // No attributes are read; the command carries a null argument array.
        this.builder.addCommand(1,null);
        super.startElement(uri, xmlAtts, doc);
    }
}
