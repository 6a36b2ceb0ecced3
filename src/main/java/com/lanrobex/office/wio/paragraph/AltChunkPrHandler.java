/*
 * Collects the contents of an altChunkPr element into one ParagraphGroup named "altChunkPr" and
 * hands that group to the listener when the element ends. Only matchSrc children are parsed, each
 * through a ValueProperty that reports back through accept(Shading), and every other child is
 * skipped.
 */
package com.lanrobex.office.wio.paragraph;

import com.lanrobex.office.document.element.ParagraphGroup;
import com.lanrobex.office.document.element.Shading;
import com.lanrobex.office.ooxml.TypedElement;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class AltChunkPrHandler extends TypedElement implements ValueProperty.ValueHandler {

    public interface AltChunkPrListener {
        void accept(ParagraphGroup value);
    }

    /**
     * Receives the finished group from finish.
     */
    private AltChunkPrListener listener;

    /**
     * Holds the Shading values reported by matchSrc parsers until finish passes the group on.
     */
    private ParagraphGroup props;

    public AltChunkPrHandler(AltChunkPrListener listener) {
        super("altChunkPr");

        this.listener = listener;
        this.props = new ParagraphGroup();
        this.props.setName("altChunkPr");
    }

    @Override
    public final void startElement(String namespace, Attributes attributes, XmlDocumentHandler handler) throws UnexpectedElementException {
        super.startElement(namespace, attributes, handler);
    }

    @Override
    protected final void finish(XmlDocumentHandler document) throws UnexpectedElementException {
        // Base end handling runs before the listener is called, so the group is handed over only
        // after the element itself has been closed.
        super.finish(document);
        this.listener.accept(this.props);
    }

    @Override
    public final void handleChild(XmlDocumentHandler handler, String elementNamespace, Attributes attributes) throws SAXException {
        // Namespace-free name, compared against the single child this element understands.
        String elementName = this.getLocalName(elementNamespace, handler);

        if ("matchSrc".equals(elementName)) {
            startChild(new ValueProperty(this, "matchSrc"), handler, elementName, attributes);
        } else {
            // Unrecognised children are skipped instead of parsed, so they add nothing to the
            // group.
            handler.enterSkipMode();
        }
    }

    @Override
    public final void accept(Shading value) {
        this.props.addChild(value);
    }
}
