/*
 * Reads the "id" attribute of an element whose name the caller supplies, stores it as the val of
 * one CustomXmlRangeEnd and reports that object to the callback on the start tag.
 */
package com.lanrobex.office.wio.paragraph;

import org.xml.sax.Attributes;

import com.lanrobex.office.document.element.CustomXmlRangeEnd;
import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

public final class IdHandler extends ControlHandler {

    public interface IdCallback {
        void accept(CustomXmlRangeEnd id);
    }

    private IdCallback listener;
    private CustomXmlRangeEnd id;

    public IdHandler(IdCallback listener, String localName) {
        super(localName);
        this.listener = listener;
        id = new CustomXmlRangeEnd();
        id.setElementName(localName);
    }

    @Override
    public final void startElement(String localName, Attributes attributes, XmlDocumentHandler context) throws UnexpectedElementException {
        super.startElement(localName, attributes, context);

        // attributes are looked up by their prefixed name
        String uri = context.findNamespaceById(-1).prefix;
        // The local variable val holds the "id" attribute; if the tag has no prefixed "id", the
        // object's val stays as it was.
        String val = attributes.getValue(uri + "id");
        if (val != null) {
            id.val = val;
        }

        listener.accept(id);
    }

}
