/*
 * Converts an hMerge element into a HorizontalMergeElement, copying its val attribute into the
 * marker field and delivering the node to the listener as soon as the start tag is read.
 */
package com.lanrobex.office.wio.paragraph;

import com.lanrobex.office.document.element.HorizontalMergeElement;
import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import org.xml.sax.Attributes;

public final class HMergeHandler extends ControlHandler {

    public interface HMergeListener {
        void accept(HorizontalMergeElement value);
    }

    private HMergeListener listener;

    /**
     * Allocated in the constructor, so a handler instance always reports the same object.
     */
    private HorizontalMergeElement props;

    public HMergeHandler(HMergeListener listener) {
        super("hMerge");

        this.listener = listener;
        this.props = new HorizontalMergeElement();
        this.props.setName("hMerge");
    }

    @Override
    public final void startElement(String namespace, Attributes attributes, XmlDocumentHandler handler) throws UnexpectedElementException {
        super.startElement(namespace, attributes, handler);

        String prefix = handler.findNamespaceById(-1).prefix;
        String val;

        // Without a val attribute, marker keeps whatever value the constructor left; the node is
        // still delivered.
        if ((val = attributes.getValue(new StringBuilder().append(prefix).append("val").toString())) != null) {
            props.marker = val;
        }

        this.listener.accept(this.props);
    }
}
