/*
 * Reads an element, named by the caller, whose only attribute read is val; the value goes into the
 * text field of a TitleNode delivered from startElement.
 */
package com.lanrobex.office.wio.paragraph;

import com.lanrobex.office.document.element.TitleNode;
import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import org.xml.sax.Attributes;

public final class ValHandler extends ControlHandler {

    public interface ValListener {
        void accept(TitleNode value);
    }

    private ValListener listener;

    private TitleNode props;

    /**
     * The name parameter lets one handler class serve any element read only for val; it names both
     * the handler and the node.
     */
    public ValHandler(ValListener listener, String name) {
        super(name);

        this.listener = listener;
        this.props = new TitleNode();
        this.props.setName(name);
    }

    @Override
    public final void startElement(String namespace, Attributes attributes, XmlDocumentHandler handler) throws UnexpectedElementException {
        super.startElement(namespace, attributes, handler);

        String prefix = handler.findNamespaceById(-1).prefix;
        String val;

        // A missing val leaves text untouched; the node is delivered either way.
        if ((val = attributes.getValue(new StringBuilder().append(prefix).append("val").toString())) != null) {
            props.text = val;
        }

        this.listener.accept(this.props);
    }
}
