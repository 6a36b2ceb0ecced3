/*
 * Records row height data from trHeight: val goes into the name field of the node and hRule into
 * its content field. The listener gets the node when the start tag is processed.
 */
package com.lanrobex.office.wio.paragraph;

import com.lanrobex.office.document.element.TableRowHeightElement;
import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import org.xml.sax.Attributes;

/**
 * Handler for "trHeight". It keeps "val" and "hRule" as strings on a TableRowHeightElement and delivers it
 * at once.
 */
public final class TrHeightHandler extends ControlHandler {

    public interface TrHeightListener {
        void accept(TableRowHeightElement value);
    }

    private TrHeightListener listener;

    private TableRowHeightElement props;

    public TrHeightHandler(TrHeightListener listener) {
        super("trHeight");

        this.listener = listener;
        this.props = new TableRowHeightElement();
        this.props.setName("trHeight");
    }

    @Override
    public final void startElement(String namespace, Attributes attributes, XmlDocumentHandler handler) throws UnexpectedElementException {
        super.startElement(namespace, attributes, handler);

        String prefix = handler.findNamespaceById(-1).prefix;
        String val;

        // val is not parsed as a number, so any text, including an empty value, is stored
        // unchanged.
        if ((val = attributes.getValue(new StringBuilder().append(prefix).append("val").toString())) != null) {
            props.name = val;
        }

        String hRule;
        if ((hRule = attributes.getValue(new StringBuilder().append(prefix).append("hRule").toString())) != null) {
            // Readers of TableRowHeightElement must take the rule from content rather than from a
            // field of its own.
            props.content = hRule;
        }

        // Both attributes are optional; the node is delivered even when neither is present.
        this.listener.accept(this.props);
    }
}
