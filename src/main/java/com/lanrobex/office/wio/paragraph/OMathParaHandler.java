/*
 * Consumes an "oMathPara" element without reading its content. handleChild skips every child
 * through the context, and only at the end tag does the callback receive the ElementGroup, which
 * nothing from those children has been added to.
 */
package com.lanrobex.office.wio.paragraph;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import com.lanrobex.office.document.element.ElementGroup;
import com.lanrobex.office.ooxml.TypedElement;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

public final class OMathParaHandler extends TypedElement {

    public interface OMathParaCallback {
        void accept(ElementGroup oMathPara);
    }

    private OMathParaCallback listener;
    private ElementGroup oMathPara;

    /**
     * One ElementGroup is created per handler and named "oMathPara"; repeated use reports that
     * same object.
     */
    public OMathParaHandler(OMathParaCallback listener) {
        super("oMathPara");
        this.listener = listener;
        oMathPara = new ElementGroup();
        oMathPara.setElementName("oMathPara");
    }

    @Override
    protected final void finish(XmlDocumentHandler context) throws UnexpectedElementException {
        super.finish(context);
        // The listener is called after super.finish, so nothing is reported while the element is
        // still open.
        listener.accept(oMathPara);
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
