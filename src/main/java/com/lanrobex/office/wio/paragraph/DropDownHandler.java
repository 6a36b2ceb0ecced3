/*
 * Gathers a ddList element's result, default2 and listEntry children into one TableNode named
 * "ddList" and passes it to the Listener when the element ends. result and default2 are read by
 * ValueAttributeParser instances, which report an Alias2, while listEntry is read by a ValElement,
 * which reports a TableStyle. A fresh ValElement is started for each listEntry, so repeated
 * entries are reported one by one. Other children are skipped.
 */
package com.lanrobex.office.wio.paragraph;

import com.lanrobex.office.document.element.Alias2;
import com.lanrobex.office.document.element.TableNode;
import com.lanrobex.office.document.element.TableStyle;
import com.lanrobex.office.ooxml.TypedElement;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Parser for the <code>&lt;ddList&gt;</code> element. The produced
 * object is handed over to the parent handler.
 */
public final class DropDownHandler extends TypedElement implements ValElement.Listener,
        ValueAttributeParser.ValueAttributeSink {

    /**
     * Parent parser that receives the finished drop-down node.
     */
    private Listener parent;
    /**
     * Shared by both callbacks; created in the constructor and handed over in finish.
     */
    private TableNode node;

    public DropDownHandler(Listener parent) {
        super("ddList");

        this.parent = parent;
        this.node = new TableNode();
        this.node.setElementName("ddList");
    }

    @Override
    protected final void finish(XmlDocumentHandler handler) throws UnexpectedElementException {
        // Base end handling runs before the parent is notified.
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

        // Namespace-free child name used to choose the parser.
        String localName = getLocalName(uri, handler);
        if ("result".equals(localName)) {
            ValueAttributeParser dlg = new ValueAttributeParser(this, "result");
            startChild(dlg, handler, uri, attributes);
        } else if ("default2".equals(localName)) {
            ValueAttributeParser dlg = new ValueAttributeParser(this, "default2");
            startChild(dlg, handler, uri, attributes);
        } else if ("listEntry".equals(localName)) {
            ValElement dlg = new ValElement(this, "listEntry");
            startChild(dlg, handler, uri, attributes);
        } else {
            // Any child other than result, default2 and listEntry is skipped.
            handler.enterSkipMode();
        }
    }

    @Override
    public final void accept(Alias2 alias) {
        this.node.addChild(alias);
    }

    @Override
    public final void accept(TableStyle style) {
        this.node.addChild(style);
    }

    public static interface Listener {
        /**
         * Receives the ddList node after its end tag.
         */
        public void accept(TableNode table);
    }
}
