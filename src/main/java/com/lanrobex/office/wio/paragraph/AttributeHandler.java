package com.lanrobex.office.wio.paragraph;

import org.xml.sax.Attributes;

import com.lanrobex.office.document.element.Color2;
import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

/**
 * Leaf handler for "attr"; "uri" goes to themeFill, "name" to rawValue and "val" to language on a
 * Color2.
 */
public final class AttributeHandler extends ControlHandler {

    public interface AttributeCallback {
        void accept(Color2 attribute);
    }

    private AttributeCallback listener;
    private Color2 attribute;

    public AttributeHandler(AttributeCallback listener) {
        super("attr");
        this.listener = listener;
        attribute = new Color2();
        attribute.setElementName("attr");
    }

    @Override
    public final void startElement(String localName, Attributes attributes, XmlDocumentHandler context) throws UnexpectedElementException {
        super.startElement(localName, attributes, context);

        // attributes are looked up by their prefixed name
        String uri = context.findNamespaceById(-1).prefix;
        // Named uri2 because uri already holds the namespace prefix used for the lookup.
        String uri2 = attributes.getValue(uri + "uri");
        if (uri2 != null) {
            attribute.themeFill = uri2;
        }
        String name = attributes.getValue(uri + "name");
        if (name != null) {
            attribute.rawValue = name;
        }
        String val = attributes.getValue(uri + "val");
        if (val != null) {
            attribute.language = val;
        }

        // Shared Color2 is passed on each call.
        listener.accept(attribute);
    }

}
