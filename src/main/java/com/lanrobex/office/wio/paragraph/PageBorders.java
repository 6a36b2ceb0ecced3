/*
 * Handles a pgBorders element entirely at its start tag: three optional attributes are copied as
 * raw strings into one PageBordersElement node, and that node is then handed to the listener
 * supplied at construction.
 */
package com.lanrobex.office.wio.paragraph;

import org.xml.sax.Attributes;

import com.lanrobex.office.document.element.PageBordersElement;
import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

/**
 * Reads the pgBorders attributes into a PageBordersElement node. zOrder goes to color, display to
 * themeColor, and offsetFrom to themeTint.
 */
public final class PageBorders extends ControlHandler {
    private PageBordersElement properties;
    
    public interface PageBordersListener {
        
        void accept(PageBordersElement properties);
    }

    /**
     * Listener
     */
    private PageBordersListener listener;
    
    public PageBorders(PageBordersListener listener) {
        super("pgBorders");
        this.listener = listener;
        this.properties = new PageBordersElement();
        this.properties.setName("pgBorders");
    }

	@Override
	public final void startElement(String uri, final Attributes attributes, XmlDocumentHandler handler) throws UnexpectedElementException {
		super.startElement(uri, attributes, handler);
        // Attributes are looked up by qualified name, with the prefix of namespace id -1 joined
        // directly to the local name. An attribute under a different prefix reads as null, and its
        // field is left untouched.
        String ns = handler.findNamespaceById(-1).prefix;
        String zOrder = attributes.getValue(ns + "zOrder");
        if (zOrder != null) {
            properties.color = zOrder;
        }
        String display = attributes.getValue(ns + "display");
        if (display != null) {
            properties.themeColor = display;
        }
        String offsetFrom = attributes.getValue(ns + "offsetFrom");
        if (offsetFrom != null) {
            properties.themeTint = offsetFrom;
        }
        // The listener is called even when none of the three attributes was present.
        listener.accept(properties);
	}
}
