/*
 * Maps a highlight element to a NameNode whose name field receives the val attribute, and delivers
 * it from startElement without waiting for the end tag.
 */
package com.lanrobex.office.wio.paragraph;

import com.lanrobex.office.document.element.NameNode;
import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import org.xml.sax.Attributes;

public final class HighlightHandler extends ControlHandler {

    public interface HighlightListener {
        void accept(NameNode value);
    }

    private HighlightListener listener;

    /**
     * Created once in the constructor and mutated in place before being passed out.
     */
    private NameNode props;

    public HighlightHandler(HighlightListener listener) {
        super("highlight");

        this.listener = listener;
        this.props = new NameNode();
        this.props.setName("highlight");
    }

    @Override
    public final void startElement(String namespace, Attributes attributes, XmlDocumentHandler handler) throws UnexpectedElementException {
        super.startElement(namespace, attributes, handler);

        String prefix = handler.findNamespaceById(-1).prefix;
        String val;

        // When val is absent, the NameNode keeps the state left by the constructor and is
        // delivered anyway.
        if ((val = attributes.getValue(new StringBuilder().append(prefix).append("val").toString())) != null) {
            props.name = val;
        }

        this.listener.accept(this.props);
    }
}
