/*
 * Handles a pgSz element at its start tag: w, h and orient are copied as strings into one
 * PageSizeElement node, code is parsed into its size field, and the node goes to the listener.
 */
package com.lanrobex.office.wio.paragraph;

import java.math.BigInteger;

import org.xml.sax.Attributes;

import com.lanrobex.office.document.element.PageSizeElement;
import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

/**
 * Reads the pgSz attributes into a PageSizeElement node. w goes to font, h to asciiTheme, and orient to
 * hAnsiTheme, all as strings.
 */
public final class PageSize extends ControlHandler {
    private PageSizeElement properties;
    
    public interface PageSizeListener {
        
        void accept(PageSizeElement properties);
    }

    /**
     * Listener
     */
    private PageSizeListener listener;
    
    public PageSize(PageSizeListener listener) {
        super("pgSz");
        this.listener = listener;
        this.properties = new PageSizeElement();
        this.properties.setName("pgSz");
    }

	@Override
	public final void startElement(String uri, final Attributes attributes, XmlDocumentHandler handler) throws UnexpectedElementException {
		super.startElement(uri, attributes, handler);
        // Each attribute is looked up under the prefix of namespace id -1 joined to its local
        // name, and a missing one leaves its field unchanged.
        String ns = handler.findNamespaceById(-1).prefix;
        String w = attributes.getValue(ns + "w");
        if (w != null) {
            properties.font = w;
        }
        String h = attributes.getValue(ns + "h");
        if (h != null) {
            properties.asciiTheme = h;
        }
        String orient = attributes.getValue(ns + "orient");
        if (orient != null) {
            properties.hAnsiTheme = orient;
        }
        String code = attributes.getValue(ns + "code");
        if (code != null) {
            // code="9" becomes BigInteger 9. Non-numeric text, or a value outside the long range,
            // throws NumberFormatException before the listener runs.
            properties.size = BigInteger.valueOf(Long.parseLong(code));
        }
        listener.accept(properties);
	}
}
