/*
 * Handles a paperSrc element at its start tag, parsing its two optional numeric attributes into
 * one PaperSourceElement node and passing that node to the listener.
 */
package com.lanrobex.office.wio.paragraph;

import java.math.BigInteger;

import org.xml.sax.Attributes;

import com.lanrobex.office.document.element.PaperSourceElement;
import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

/**
 * Reads the paperSrc attributes into a PaperSourceElement node. first goes to startValue and other to
 * endValue, both as BigInteger.
 */
public final class PaperSource extends ControlHandler {
    private PaperSourceElement properties;
    
    public interface PaperSourceListener {
        
        void accept(PaperSourceElement properties);
    }

    /**
     * Listener
     */
    private PaperSourceListener listener;
    
    public PaperSource(PaperSourceListener listener) {
        super("paperSrc");
        this.listener = listener;
        this.properties = new PaperSourceElement();
        this.properties.setName("paperSrc");
    }

	@Override
	public final void startElement(String uri, final Attributes attributes, XmlDocumentHandler handler) throws UnexpectedElementException {
		super.startElement(uri, attributes, handler);
        // Lookups use the prefix of namespace id -1 joined to the local name, and an absent
        // attribute leaves its field unchanged.
        String ns = handler.findNamespaceById(-1).prefix;
        String first = attributes.getValue(ns + "first");
        if (first != null) {
            // first="2" yields BigInteger 2. Text that Long.parseLong rejects throws
            // NumberFormatException, so neither the remaining attribute nor the listener is
            // reached.
            properties.startValue = BigInteger.valueOf(Long.parseLong(first));
        }
        String other = attributes.getValue(ns + "other");
        if (other != null) {
            properties.endValue = BigInteger.valueOf(Long.parseLong(other));
        }
        // Reached only when each present attribute parsed as a long.
        listener.accept(properties);
	}
}
