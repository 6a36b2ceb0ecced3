/*
 * Handles a pgMar element at its start tag: each of seven optional margin attributes is copied as
 * an unparsed string into one PageMarginsElement node, and that node is passed to the listener
 * given at construction.
 */
package com.lanrobex.office.wio.paragraph;

import org.xml.sax.Attributes;

import com.lanrobex.office.document.element.PageMarginsElement;
import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

/**
 * Reads the pgMar attributes into a PageMarginsElement node. Each margin string is stored unparsed: top
 * goes to ascii, right to hAnsi, bottom to eastAsia, left to complexScript, header to hint, footer
 * to theme, and gutter to value26.
 */
public final class PageMargins extends ControlHandler {
    private PageMarginsElement properties;
    
    public interface PageMarginsListener {
        
        void accept(PageMarginsElement properties);
    }

    /**
     * Listener
     */
    private PageMarginsListener listener;
    
    public PageMargins(PageMarginsListener listener) {
        super("pgMar");
        this.listener = listener;
        this.properties = new PageMarginsElement();
        this.properties.setName("pgMar");
    }

	@Override
	public final void startElement(String uri, final Attributes attributes, XmlDocumentHandler handler) throws UnexpectedElementException {
		super.startElement(uri, attributes, handler);
        // Each lookup joins the prefix of namespace id -1 directly to the local name. An attribute
        // missing under that qualified name returns null and leaves the matching field as it was.
        String ns = handler.findNamespaceById(-1).prefix;
        String top = attributes.getValue(ns + "top");
        if (top != null) {
            properties.ascii = top;
        }
        String right = attributes.getValue(ns + "right");
        if (right != null) {
            properties.hAnsi = right;
        }
        String bottom = attributes.getValue(ns + "bottom");
        if (bottom != null) {
            properties.eastAsia = bottom;
        }
        String left = attributes.getValue(ns + "left");
        if (left != null) {
            properties.complexScript = left;
        }
        String header = attributes.getValue(ns + "header");
        if (header != null) {
            properties.hint = header;
        }
        String footer = attributes.getValue(ns + "footer");
        if (footer != null) {
            properties.theme = footer;
        }
        // The gutter value is stored in extraValue, after the footer value has gone to theme.
        String gutter = attributes.getValue(ns + "gutter");
        if (gutter != null) {
            properties.extraValue = gutter;
        }
        // Because nothing is parsed, text such as "1440" or a malformed value reaches the listener
        // unchanged, and no number format error can arise in this handler.
        listener.accept(properties);
	}
}
