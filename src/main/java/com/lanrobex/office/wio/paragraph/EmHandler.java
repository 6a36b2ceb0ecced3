package com.lanrobex.office.wio.paragraph;

import com.lanrobex.office.document.element.StringValue;
import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

import org.xml.sax.Attributes;

/**
 * Parser for the <code>&lt;em&gt;</code> element. The parsing result
 * is handed over to the parent service.
 */
public final class EmHandler extends ControlHandler {

    private Listener parent;
    private StringValue node;

    /**
     * One handler parses one em element; the node is not reset for reuse.
     */
    public EmHandler(Listener parent) {
        super("em");

        this.parent = parent;
        this.node = new StringValue();
        this.node.setElementName("em");
    }

    @Override
    public final void startElement(String uri, Attributes attributes,
                        XmlDocumentHandler document) throws UnexpectedElementException {

        super.startElement(uri, attributes, document);

        // Attributes are matched by prefixed qualified name, using the prefix registered for
        // namespace id -1.
        final String prefix = document.findNamespaceById(-1).prefix;

        String value = attributes
                .getValue(prefix + "val");
        // A missing val attribute leaves the node value at its initial state rather than clearing
        // it.
        if (value != null) {
            this.node.value = value;
        }

        // A leaf element has no children to wait for, so the result is delivered at start rather
        // than at end.
        this.parent.accept(this.node);
    }

    /**
     * Interface that must be implemented by the parent handler
     * of this <code>EmHandler</code> parsing service.
     */
    public static interface Listener {

        public void accept(StringValue node);

    }

}
