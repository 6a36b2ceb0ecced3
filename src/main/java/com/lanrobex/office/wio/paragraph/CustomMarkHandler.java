/*
 * Turns one element, named by the caller, into an IndexedRef from its customMarkFollows and id
 * attributes. Everything happens in startElement: the attributes go onto the IndexedRef made in
 * the constructor, and the listener gets it at once without waiting for child content.
 */
package com.lanrobex.office.wio.paragraph;

import java.math.BigInteger;

import com.lanrobex.office.document.element.IndexedRef;
import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import org.xml.sax.Attributes;

public final class CustomMarkHandler extends ControlHandler {

    public interface CustomMarkListener {
        void accept(IndexedRef value);
    }

    private CustomMarkListener listener;

    private IndexedRef props;

    public CustomMarkHandler(CustomMarkListener listener, String name) {
        super(name);

        this.listener = listener;
        this.props = new IndexedRef();
        this.props.setName(name);
    }

    @Override
    public final void startElement(String namespace, Attributes attributes, XmlDocumentHandler handler) throws UnexpectedElementException {
        super.startElement(namespace, attributes, handler);

        String prefix = handler.findNamespaceById(-1).prefix;
        String customMarkFollows;

        // When present, customMarkFollows overwrites the name field after the constructor's
        // setName call.
        if ((customMarkFollows = attributes.getValue(new StringBuilder().append(prefix).append("customMarkFollows").toString())) != null) {
            props.name = customMarkFollows;
        }

        String id;
        if ((id = attributes.getValue(new StringBuilder().append(prefix).append("id").toString())) != null) {
            // The id must parse as a long: "7" becomes BigInteger 7, while text or a value past
            // the long range makes Long.parseLong throw NumberFormatException.
            props.index = BigInteger.valueOf(Long.parseLong(id));
        }

        this.listener.accept(this.props);
    }
}
