/*
 * Turns a "jc" start tag into a JustificationElement whose value is the prefixed "val" attribute,
 * and delivers it to the callback before the element ends.
 */
package com.lanrobex.office.wio.paragraph;

import org.xml.sax.Attributes;

import com.lanrobex.office.document.element.JustificationElement;
import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

/**
 * Leaf handler for the "jc" element; copies "val" into a JustificationElement and reports it at once.
 */
public final class JustificationHandler extends ControlHandler {

    public interface JustificationCallback {
        void accept(JustificationElement justification);
    }

    private JustificationCallback listener;
    private JustificationElement justification;

    /**
     * One JustificationElement is created per handler and shared across calls, so the callback
     * receives the same instance each time.
     */
    public JustificationHandler(JustificationCallback listener) {
        super("jc");
        this.listener = listener;
        justification = new JustificationElement();
        justification.setElementName("jc");
    }

    @Override
    public final void startElement(String localName, Attributes attributes, XmlDocumentHandler context) throws UnexpectedElementException {
        super.startElement(localName, attributes, context);

        // attributes are looked up by their prefixed name
        String uri = context.findNamespaceById(-1).prefix;
        // The lookup name is the namespace prefix plus "val"; when that attribute is absent, value
        // keeps whatever it held and the callback still fires.
        String val = attributes.getValue(uri + "val");
        if (val != null) {
            justification.value = val;
        }

        listener.accept(justification);
    }

}
