package com.lanrobex.office.wio.paragraph;

import com.lanrobex.office.document.element.ChildList;
import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

import org.xml.sax.Attributes;

/**
 * Parser for an empty element whose name is given by the caller.
 * The created node is handed over to the Listener as soon as the
 * element starts.
 */
public final class SimpleValueHandler extends ControlHandler {

    private Listener parent;
    private ChildList node;

    /**
     * The element name is both the expected tag and the name stored on the node, so one class
     * serves many empty elements.
     */
    public SimpleValueHandler(Listener parent, String localName) {
        super(localName);

        this.parent = parent;
        this.node = new ChildList();
        this.node.setElementName(localName);
    }

    @Override
    public final void startElement(String uri, Attributes attributes,
                        XmlDocumentHandler document) throws UnexpectedElementException {

        super.startElement(uri, attributes, document);
        // No attributes are read; only the presence of the element is reported, and it is reported
        // at start.
        this.parent.accept(this.node);
    }

    /**
     * Interface that must be implemented by the parent handler
     * of this <code>SimpleValueHandler</code> parsing service.
     */
    public static interface Listener {

        public void accept(ChildList node);

    }
}
