/*
 * Handles the pos element: its val attribute becomes the key of a KeyValue, which is passed to the
 * listener at once. FootnotePrHandler is one such listener and appends the node to its footnote
 * properties.
 */
package com.lanrobex.office.wio.paragraph;

import com.lanrobex.office.document.element.KeyValue;
import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import org.xml.sax.Attributes;

public final class PosHandler extends ControlHandler {

    public interface PosListener {
        void accept(KeyValue value);
    }

    private PosListener listener;

    private KeyValue props;

    public PosHandler(PosListener listener) {
        super("pos");

        this.listener = listener;
        this.props = new KeyValue();
        this.props.setName("pos");
    }

    @Override
    public final void startElement(String namespace, Attributes attributes, XmlDocumentHandler handler) throws UnexpectedElementException {
        super.startElement(namespace, attributes, handler);

        String prefix = handler.findNamespaceById(-1).prefix;
        String val;

        // The value is stored as raw text, without any check.
        if ((val = attributes.getValue(new StringBuilder().append(prefix).append("val").toString())) != null) {
            props.key = val;
        }

        // An absent val still produces a delivered KeyValue, just without a key set here.
        this.listener.accept(this.props);
    }
}
