/*
 * Parses an endnotePr element by sending each known child to its own parser and adding every
 * reported value to one EndnotePropertiesElement named "endnotePr". pos reaches
 * accept(NotePosition) through an EndnotePositionHandler, numFmt reaches
 * accept(NumberFormatElement), numStart reaches accept(Alias2) through a ValueAttributeParser, and
 * numRestart reaches accept(NumberRestartElement). startElement reads no attributes. The node goes
 * to the Listener from finish, after the child elements nested inside it have been handled.
 */
package com.lanrobex.office.wio.paragraph;

import com.lanrobex.office.document.element.Alias2;
import com.lanrobex.office.document.element.NumberRestartElement;
import com.lanrobex.office.document.element.NumberFormatElement;
import com.lanrobex.office.document.element.NotePosition;
import com.lanrobex.office.document.element.EndnotePropertiesElement;
import com.lanrobex.office.ooxml.TypedElement;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * <p>Parses an <code>&lt;endnotePr&gt;</code> element. The contents
 * are sent to the <code>Listener</code> when the element ends.</p>
 */
public final class EndnotePrHandler extends TypedElement
        implements
        NumberFormatHandler.NumberFormatCallback,
        NumberRestartHandler.NumberRestartCallback,
        ValueAttributeParser.ValueAttributeSink,
        EndnotePositionHandler.PositionListener {

    /**
     * Parent parser that receives the endnote properties.
     */
    private Listener parent;
    /**
     * Collects the results of all child parsers; created in the constructor and handed over in
     * finish.
     */
    private EndnotePropertiesElement node;

    public EndnotePrHandler(Listener parent) {
        super("endnotePr");

        this.parent = parent;
        this.node = new EndnotePropertiesElement();
        this.node.setElementName("endnotePr");
    }

    @Override
    protected final void finish(XmlDocumentHandler handler) throws UnexpectedElementException {
        // Base end handling completes before the parent receives the node.
        super.finish(handler);

        // Handed over only at the end of the element so that every child result is already
        // attached.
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

        // Namespace-free child name, matched against the four supported children.
        String localName = getLocalName(uri, handler);
        if ("pos".equals(localName)) {
            // The position parser reports back through accept(NotePosition).
            EndnotePositionHandler dlg = new EndnotePositionHandler(this);
            startChild(dlg, handler, uri, attributes);
        } else if ("numFmt".equals(localName)) {
            NumberFormatHandler dlg = new NumberFormatHandler(this);
            startChild(dlg, handler, uri, attributes);
        } else if ("numStart".equals(localName)) {
            // numStart is read generically as a named value and arrives as an Alias2.
            ValueAttributeParser dlg = new ValueAttributeParser(this, "numStart");
            startChild(dlg, handler, uri, attributes);
        } else if ("numRestart".equals(localName)) {
            NumberRestartHandler dlg = new NumberRestartHandler(this);
            startChild(dlg, handler, uri, attributes);
        } else {
            // Any other child is skipped instead of parsed.
            handler.enterSkipMode();
        }
    }

    @Override
    public final void accept(NotePosition namedElement) {
        this.node.addChild(namedElement);
    }

    @Override
    public final void accept(NumberFormatElement glossary) {
        this.node.addChild(glossary);
    }

    @Override
    public final void accept(Alias2 alias) {
        this.node.addChild(alias);
    }

    @Override
    public final void accept(NumberRestartElement binding) {
        this.node.addChild(binding);
    }

    public static interface Listener {
        /**
         * Receives the completed endnotePr node.
         */
        public void accept(EndnotePropertiesElement node);
    }
}
