/*
 * Collects the header children of a headers element into one HeadersElement, starting one
 * ValElement handler per header. Each child reports back through accept, which appends to props.
 * The filled node goes to the listener from finish, after the last child.
 */
package com.lanrobex.office.wio.paragraph;

import com.lanrobex.office.document.element.HeadersElement;
import com.lanrobex.office.document.element.TableStyle;
import com.lanrobex.office.ooxml.TypedElement;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Gathers the "header" children of "headers" into a HeadersElement. Delivery happens only once the
 * element closes.
 */
public final class HeadersHandler extends TypedElement implements ValElement.Listener {

    public interface HeadersListener {
        void accept(HeadersElement value);
    }

    private HeadersListener listener;

    private HeadersElement props;

    public HeadersHandler(HeadersListener listener) {
        super("headers");

        this.listener = listener;
        this.props = new HeadersElement();
        this.props.setName("headers");
    }

    @Override
    protected final void finish(XmlDocumentHandler document) throws UnexpectedElementException {
        super.finish(document);
        this.listener.accept(this.props);
    }

    /**
     * No attributes of the headers element are read; only the base class start logic runs.
     */
    @Override
    public final void startElement(String namespace, Attributes attributes, XmlDocumentHandler handler) throws UnexpectedElementException {
        super.startElement(namespace, attributes, handler);
    }

    @Override
    public final void handleChild(XmlDocumentHandler handler, String elementNamespace, Attributes attributes) throws SAXException {
        String elementName = this.getLocalName(elementNamespace, handler);

        // Each header child, duplicates included, gets a new ValElement named "header" with this
        // handler as its listener.
        if ("header".equals(elementName)) {
            startChild(new ValElement(this, "header"), handler, elementNamespace, attributes);
        } else {
            // Any other child is skipped and contributes nothing to the HeadersElement.
            handler.enterSkipMode();
        }
    }

    /**
     * Header entries arrive as TableStyle nodes and are kept in the order they are reported.
     */
    @Override
    public final void accept(TableStyle value) {
        this.props.addChild(value);
    }
}
