/*
 * Handles a shape element whose children are named in the namespace registered as -5. Only its
 * imagedata children are parsed, through one ImageDataHandler that reports image ids to the given
 * listener, and every other child subtree is skipped.
 */
package com.lanrobex.office.wio.a.b.paragraph;

import com.lanrobex.office.ooxml.ContentElement;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class ShapeElement extends ContentElement
{
    protected ImageDataHandler imageHandler;

    public ShapeElement(ImageDataHandler.ImageIdListener imageIdSink)
    {
        super(-5, "shape");
        this.imageHandler = new ImageDataHandler(imageIdSink);
    }

    @Override
    public final void startElement(String namespaceURI, Attributes attributes, XmlDocumentHandler xmlHandler)
            throws UnexpectedElementException
    {
        super.startElement(namespaceURI, attributes, xmlHandler);
    }

    @Override
    public final void handleChild(XmlDocumentHandler xmlHandler, String uri, Attributes attributes) throws SAXException
    {
        String name = getLocalName(uri, xmlHandler.findNamespaceById(-5));
        // The name match is exact; a child named fill, for example, is skipped along with
        // everything inside it.
        if (name.compareTo("imagedata") == 0)
            startChild(imageHandler, xmlHandler, uri, attributes);
        else
            xmlHandler.enterSkipMode();
    }
}
