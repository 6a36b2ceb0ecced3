/*
 * Consumes an "oMath" element without reading its content. handleChild skips every child through
 * the context, and at the end tag the callback receives an ElementRegistry to which nothing from
 * those children has been added.
 */
package com.lanrobex.office.wio.paragraph;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import com.lanrobex.office.elements.ElementRegistry;
import com.lanrobex.office.ooxml.TypedElement;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

public final class OMathHandler extends TypedElement {

    public interface OMathCallback {
        void accept(ElementRegistry oMath);
    }

    private OMathCallback listener;
    private ElementRegistry oMath;

    /**
     * The ElementRegistry is created once, so a reused handler reports the same object each time.
     */
    public OMathHandler(OMathCallback listener) {
        super("oMath");
        this.listener = listener;
        oMath = new ElementRegistry();
        oMath.setElementName("oMath");
    }

    @Override
    protected final void finish(XmlDocumentHandler context) throws UnexpectedElementException {
        // Reporting waits for finish, after all skipped children, rather than happening at the
        // start tag.
        super.finish(context);
        listener.accept(oMath);
    }

    @Override
    public final void startElement(String localName, Attributes attributes, XmlDocumentHandler context) throws UnexpectedElementException {
        super.startElement(localName, attributes, context);
    }

    @Override
    public final void handleChild(XmlDocumentHandler context, String uri, Attributes attributes) throws SAXException {
        // child elements are not parsed
        context.enterSkipMode();
    }

}
