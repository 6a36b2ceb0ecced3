/*
 * Handles a pgNumType element at its start tag, copying four optional attributes into one
 * PageNumberTypeElement node and passing that node to the listener. fmt and chapSep are kept as
 * strings, while start and chapStyle are converted to BigInteger.
 */
package com.lanrobex.office.wio.paragraph;

import java.math.BigInteger;

import org.xml.sax.Attributes;

import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

/**
 * Reads the pgNumType attributes into a PageNumberTypeElement node. fmt goes to fillValue, start to widthValue,
 * chapStyle to spaceValue, and chapSep to fillColor.
 */
public final class PageNumberType extends ControlHandler {
    private com.lanrobex.office.document.element.PageNumberTypeElement properties;
    
    public interface PageNumberTypeListener {
        
        void accept(com.lanrobex.office.document.element.PageNumberTypeElement properties);
    }

    /**
     * Listener
     */
    private PageNumberTypeListener listener;
    
    public PageNumberType(PageNumberTypeListener listener) {
        super("pgNumType");
        this.listener = listener;
        this.properties = new com.lanrobex.office.document.element.PageNumberTypeElement();
        this.properties.setName("pgNumType");
    }

	@Override
	public final void startElement(String uri, final Attributes attributes, XmlDocumentHandler handler) throws UnexpectedElementException {
		super.startElement(uri, attributes, handler);
        // Attributes are read under the prefix of namespace id -1 joined to each local name, and
        // absent ones leave their fields unchanged.
        String ns = handler.findNamespaceById(-1).prefix;
        String fmt = attributes.getValue(ns + "fmt");
        if (fmt != null) {
            properties.fillValue = fmt;
        }
        String start = attributes.getValue(ns + "start");
        if (start != null) {
            // The value is parsed through long first, so start="5" becomes BigInteger 5. A
            // non-numeric value, or one beyond the long range, throws NumberFormatException, and
            // then the listener is not called.
            properties.widthValue = BigInteger.valueOf(Long.parseLong(start));
        }
        String chapStyle = attributes.getValue(ns + "chapStyle");
        if (chapStyle != null) {
            // chapStyle goes through the same long parse, so it must be numeric text here or the
            // element fails in the same way.
            properties.spaceValue = BigInteger.valueOf(Long.parseLong(chapStyle));
        }
        String chapSep = attributes.getValue(ns + "chapSep");
        if (chapSep != null) {
            properties.fillColor = chapSep;
        }
        listener.accept(properties);
	}
}
