/*
 * Passes one IdValue to the listener at each textdata element start, after copying the element's
 * id attribute into the IdValue's name field. The constructor gave the same object the name
 * textdata through setName. When an element has no id, the field keeps whatever an earlier element
 * set, because the object is reused.
 */
package com.lanrobex.office.wio.vml.comment;

import com.lanrobex.office.model.line.reference.IdValue;
import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

import org.xml.sax.Attributes;

public final class TextDataElement extends ControlHandler {
    public interface TextDataListener {
        public void accept(IdValue id);
    }

    protected TextDataListener listener;

    public IdValue textData;

    public TextDataElement(TextDataListener listener) {
        super(-9, "textdata");
        if (listener != null) {
            this.listener = listener;
        }
        textData = new IdValue();
        textData.setName("textdata");
    }

    @Override
    public final void startElement(String uri, Attributes attributes, XmlDocumentHandler handler) throws UnexpectedElementException {

        super.startElement(uri, attributes, handler);

        String value_id = attributes.getValue("id");
        if (value_id != null) {
            textData.name = value_id;
        }

        listener.accept(textData);
    }
}
