/*
 * Builds a SheetNode named "checkBox" from a checkBox element's children and passes it to the
 * Listener when the element ends. handleChild sends size to a ValHandler, which reports a
 * TitleNode, and sends sizeAuto, default2 and checked to ValueProperty parsers, which report a
 * Shading. Both callbacks add to the same node, so results of both kinds end up together in one
 * SheetNode. Any other child is skipped.
 */
package com.lanrobex.office.wio.paragraph;

import com.lanrobex.office.document.element.Shading;
import com.lanrobex.office.document.element.SheetNode;
import com.lanrobex.office.document.element.TitleNode;
import com.lanrobex.office.ooxml.TypedElement;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Parser for the <code>&lt;checkBox&gt;</code> element. The produced
 * object is handed over to the parent handler.
 */
public final class CheckBoxHandler extends TypedElement
        implements ValHandler.ValListener,
        ValueProperty.ValueHandler {

    /**
     * Parent parser that receives the completed node.
     */
    private Listener parent;
    /**
     * Shared by every child callback; created in the constructor and handed over in finish.
     */
    private SheetNode node;

    public CheckBoxHandler(Listener parent) {
        super("checkBox");

        this.parent = parent;
        this.node = new SheetNode();
        this.node.setElementName("checkBox");
    }

    @Override
    protected final void finish(XmlDocumentHandler handler)
            throws UnexpectedElementException {

        // Base end handling completes before the parent sees the node.
        super.finish(handler);

        this.parent.accept(this.node);
    }

    @Override
    public final void startElement(String uri, Attributes attributes,
                        XmlDocumentHandler document) throws UnexpectedElementException {

        super.startElement(uri, attributes, document);
    }

    @Override
    public final void handleChild(XmlDocumentHandler handler, String uri, Attributes attributes)
            throws SAXException {

        // Child name with its namespace removed, matched against the four supported children.
        String localName = getLocalName(uri, handler);
        if ("size".equals(localName)) {
            // size is the only child read by a ValHandler; its result arrives through
            // accept(TableNode) counterpart accept(TitleNode).
            ValHandler dlg = new ValHandler(this, "size");
            startChild(dlg, handler, uri, attributes);
        } else if ("sizeAuto".equals(localName)) {
            ValueProperty dlg = new ValueProperty(this, "sizeAuto");
            startChild(dlg, handler, localName, attributes);
        } else if ("default2".equals(localName)) {
            ValueProperty dlg = new ValueProperty(this, "default2");
            startChild(dlg, handler, localName, attributes);
        } else if ("checked".equals(localName)) {
            ValueProperty dlg = new ValueProperty(this, "checked");
            startChild(dlg, handler, localName, attributes);
        } else {
            // Unsupported children are skipped rather than parsed.
            handler.enterSkipMode();
        }
    }

    @Override
    public final void accept(TitleNode titleNode) {
        this.node.addChild(titleNode);
    }

    @Override
    public final void accept(Shading shading) {
        this.node.addChild(shading);
    }

    /**
     * A class backing the <code>CheckBoxHandler</code> element
     * wants to implement this interface to receive parsing results.
     */
    public static interface Listener {

        /**
         * Receives the checkBox node after its end tag has been processed.
         */
        public void accept(SheetNode node);

    }
}
