/*
 * Handles the document body: it reuses the container's table of child handlers and adds one for
 * section properties. It registers itself as that handler's listener, so the page defaults of each
 * parsed section go straight to the shared document context.
 */
package com.lanrobex.office.wio.a.b.paragraph;

import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import com.lanrobex.office.wio.convert.DocumentContext;
import com.lanrobex.office.wio.docmodel.base.PageDefaults;

import org.xml.sax.Attributes;

public final class BodyElement extends ElementContainer implements SectionPropertiesElement.SectionListener
{

    public BodyElement(DocumentContext document)
    {
        super("body", document);
    }

    @Override
    protected final void createChildren()
    {
        super.createChildren();
        // The sectPr handler gets this object as its listener, and that link is how onSection
        // below is reached.
        this.childHandlers.put("sectPr", new SectionPropertiesElement(this.documentRef.get(), this));
    }

    @Override
    public final void onSection(PageDefaults pageDefaults)
            throws UnexpectedElementException
    {
        this.documentRef.get().addSection(pageDefaults);
    }

    @Override
    public final void startElement(String uri, Attributes attributes, XmlDocumentHandler xmlHandler)
            throws UnexpectedElementException
    {
        super.startElement(uri, attributes, xmlHandler);
    }
}
