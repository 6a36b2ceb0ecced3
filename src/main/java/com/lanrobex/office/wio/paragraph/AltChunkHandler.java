/*
 * Parses one altChunk element into a ContentNode. The id attribute becomes the node text. Each
 * altChunkPr child is parsed by an AltChunkPrHandler, which returns a ParagraphGroup through
 * accept. Every other child is skipped. When the element finishes, the filled node goes to the
 * sink.
 */
package com.lanrobex.office.wio.paragraph;

import com.lanrobex.office.document.element.ContentNode;
import com.lanrobex.office.document.element.ParagraphGroup;
import com.lanrobex.office.ooxml.TypedElement;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Parser for the <code>&lt;altChunk&gt;</code> element. The result
 * is handed over to the sink when the element ends.
 */
public final class AltChunkHandler extends TypedElement implements AltChunkPrHandler.AltChunkPrListener {
    /**
     * Stays null when the constructor is given a null sink.
     */
    private AltChunkSink sink;

    private ContentNode node;

    public AltChunkHandler(AltChunkSink sink) {
        super("altChunk");

        if (sink != null) {
            this.sink = sink;
        }

        // One node per handler instance, so each altChunk element needs a fresh handler.
        node = new ContentNode();
        node.setElementName("altChunk");
    }

    @Override
    protected final void finish(XmlDocumentHandler handler) throws UnexpectedElementException {
        // The base class finishes the element before the node is passed on, so the sink receives
        // the node with all altChunkPr children already added.
        super.finish(handler);

        this.sink.accept(this.node);
    }

    @Override
    public final void startElement(String uri, Attributes attributes,
                        XmlDocumentHandler document) throws UnexpectedElementException {

        super.startElement(uri, attributes, document);

        // The id attribute is looked up under the prefix of the namespace with id -200, not the -1
        // namespace used by the sibling handlers.
        final String prefix = document.findNamespaceById(-200).prefix;

        // The attribute key is the prefix and "id" joined with nothing between them.
        String value = attributes
                .getValue(prefix + "id");
        // Without an id attribute the node text keeps whatever ContentNode starts with.
        if (value != null) {
            this.node.text = value;
        }

    }

    @Override
    public final void handleChild(XmlDocumentHandler handler, String uri, Attributes attributes)
            throws SAXException {

        // Matching uses only the local name, so any namespace prefix on the child is ignored.
        String localName = getLocalName(uri, handler);
        if ("altChunkPr".equals(localName)) {
            // This handler passes itself as the listener, so the parsed altChunkPr comes back
            // through accept(ParagraphGroup) below.
            AltChunkPrHandler dlg = new AltChunkPrHandler(this);
            startChild(dlg, handler, uri, attributes);
        } else {
            // Any child other than altChunkPr is skipped with its whole subtree.
            handler.enterSkipMode();
        }
    }

    @Override
    public final void accept(ParagraphGroup propertyGroup) {
        // Groups are appended in arrival order, and each repeated altChunkPr adds one more group.
        this.node.addChild(propertyGroup);
    }

    /**
     * The parent implements this to receive the finished node once the element ends.
     */
    public static interface AltChunkSink {
        public void accept(ContentNode node);
    }
}
