package com.lanrobex.office.wio.paragraph;

import org.xml.sax.Attributes;

import com.lanrobex.office.document.element.CustomXmlAttribute;
import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

/**
 * Leaf handler for "attr"; "uri" goes to uri, "name" to attributeName and "val" to attributeValue on a
 * CustomXmlAttribute.
 */
public final class AttributeHandler extends ControlHandler {

    public interface AttributeCallback {
        void accept(CustomXmlAttribute attribute);
    }

    private AttributeCallback listener;
    private CustomXmlAttribute attribute;

    public AttributeHandler(AttributeCallback listener) {
        super("attr");
        this.listener = listener;
        attribute = new CustomXmlAttribute();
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
            attribute.uri = uri2;
        }
        String name = attributes.getValue(uri + "name");
        if (name != null) {
            attribute.attributeName = name;
        }
        String val = attributes.getValue(uri + "val");
        if (val != null) {
            attribute.attributeValue = val;
        }

        // Shared CustomXmlAttribute is passed on each call.
        listener.accept(attribute);
    }

}
