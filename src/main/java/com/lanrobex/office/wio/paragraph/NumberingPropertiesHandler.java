/*
 * Collects the children of a "numPr" element into one NumberingPropertiesElement. handleChild
 * starts a dedicated child parser for ilvl, numId, numberingChange and ins, each built with this
 * handler as its target so that it calls back into one of the accept methods below. Every other
 * child puts the context into skip mode. The collected element reaches the listener only from
 * finish, after the children have been read.
 */
package com.lanrobex.office.wio.paragraph;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import com.lanrobex.office.document.element.Alias2;
import com.lanrobex.office.document.element.NumberingPropertiesElement;
import com.lanrobex.office.document.element.RevisionMark;
import com.lanrobex.office.document.element.Style;
import com.lanrobex.office.ooxml.TypedElement;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

/**
 * Container handler for "numPr"; gathers child values and revision marks into one NumberingPropertiesElement
 * and reports it only at the end tag.
 */
public final class NumberingPropertiesHandler
        extends TypedElement
        implements RevisionMarkElement.RevisionMarkHandler, NumberingChangeElement.NumberingChangeHandler,
        ValueAttributeParser.ValueAttributeSink {

    public interface NumberingPropertiesCallback {
        void accept(NumberingPropertiesElement info);
    }

    private NumberingPropertiesCallback listener;
    private NumberingPropertiesElement numberingProperties;

    /**
     * Unlike the leaf handlers, this one does not call the listener here or in startElement, so a
     * caller sees nothing until finish runs.
     */
    public NumberingPropertiesHandler(NumberingPropertiesCallback listener) {
        super("numPr");
        this.listener = listener;
        numberingProperties = new NumberingPropertiesElement();
        numberingProperties.setElementName("numPr");
    }

    @Override
    protected final void finish(XmlDocumentHandler context) throws UnexpectedElementException {
        // super.finish runs first; then the listener gets the element holding every child added so
        // far.
        super.finish(context);
        listener.accept(numberingProperties);
    }

    @Override
    public final void startElement(String localName, Attributes attributes, XmlDocumentHandler context) throws UnexpectedElementException {
        super.startElement(localName, attributes, context);
    }

    @Override
    public final void handleChild(XmlDocumentHandler context, String uri, Attributes attributes) throws SAXException {
        // The value passed as uri is resolved through the context to a local name before matching,
        // and any name not listed below makes the context enter skip mode instead of starting a
        // child parser.
        String localName = getLocalName(uri, context);
        if ("ilvl".equals(localName)) {
            startChild(new ValueAttributeParser(this, "ilvl"), context, uri, attributes);
        } else if ("numId".equals(localName)) {
            startChild(new ValueAttributeParser(this, "numId"), context, uri, attributes);
        } else if ("numberingChange".equals(localName)) {
            startChild(new NumberingChangeElement(this), context, uri, attributes);
        } else if ("ins".equals(localName)) {
            startChild(new RevisionMarkElement(this, "ins"), context, uri, attributes);
        } else {
            context.enterSkipMode();
        }
    }

    @Override
    public final void accept(Alias2 value) {
        // Whichever accept overload a child parser calls, the value is passed to addChild on the
        // shared element as soon as it arrives.
        numberingProperties.addChild(value);
    }

    @Override
    public final void accept(RevisionMark revisionMark) {
        numberingProperties.addChild(revisionMark);
    }

    @Override
    public final void accept(Style value) {
        numberingProperties.addChild(value);
    }

}
