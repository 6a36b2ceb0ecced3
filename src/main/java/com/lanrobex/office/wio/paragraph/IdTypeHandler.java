/*
 * Reads the id and type attributes from an element named by the caller and reports them as one
 * PropertyPair: id goes to name and type to content. The pair is delivered straight from
 * startElement.
 */
package com.lanrobex.office.wio.paragraph;

import com.lanrobex.office.document.element.PropertyPair;
import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import org.xml.sax.Attributes;

public final class IdTypeHandler extends ControlHandler {

    public interface IdTypeListener {
        void accept(PropertyPair value);
    }

    private IdTypeListener listener;

    private PropertyPair props;

    /**
     * The name argument goes both to the base class and to setName on the PropertyPair, so one
     * class serves several element kinds.
     */
    public IdTypeHandler(IdTypeListener listener, String name) {
        super(name);

        this.listener = listener;
        this.props = new PropertyPair();
        this.props.setName(name);
    }

    @Override
    public final void startElement(String namespace, Attributes attributes, XmlDocumentHandler handler) throws UnexpectedElementException {
        super.startElement(namespace, attributes, handler);

        String prefix = handler.findNamespaceById(-1).prefix;
        String id;

        // Each attribute is optional; a missing one leaves the matching PropertyPair field as
        // constructed.
        if ((id = attributes.getValue(new StringBuilder().append(prefix).append("id").toString())) != null) {
            props.name = id;
        }

        String type;
        if ((type = attributes.getValue(new StringBuilder().append(prefix).append("type").toString())) != null) {
            props.content = type;
        }

        this.listener.accept(this.props);
    }
}
