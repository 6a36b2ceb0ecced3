/*
 * Collects the children of an rPr element into a PreviousRunProperties node and passes it to a
 * RunPropertiesSink when the element finishes. The element's own attributes are not read.
 * handleChild chooses a handler by the child's local name and gives this object as the callback;
 * each callback adds the delivered node to properties through addChild. Many on/off names share
 * ValueProperty, and kern, sz and szCs share ValHandler, with the element name passed in as the
 * only distinction. The sink gets the node in finish, after the base class's finish has run.
 */
package com.lanrobex.office.wio.paragraph;

import com.lanrobex.office.document.element.BorderLine;
import com.lanrobex.office.document.element.BreakProperty;
import com.lanrobex.office.document.element.ColorProperty;
import com.lanrobex.office.document.element.DocPartGallery;
import com.lanrobex.office.document.element.DocPartName;
import com.lanrobex.office.document.element.FourAttrNode;
import com.lanrobex.office.document.element.NameNode;
import com.lanrobex.office.document.element.NamedValueNode;
import com.lanrobex.office.document.element.NumberProperty;
import com.lanrobex.office.document.element.Placeholder;
import com.lanrobex.office.document.element.PreviousRunProperties;
import com.lanrobex.office.document.element.Shading;
import com.lanrobex.office.document.element.StringValue;
import com.lanrobex.office.document.element.TableNote;
import com.lanrobex.office.document.element.TableStyle;
import com.lanrobex.office.document.element.TableValue;
import com.lanrobex.office.document.element.TextEntry;
import com.lanrobex.office.document.element.TextFlowProperty;
import com.lanrobex.office.document.element.TitleNode;
import com.lanrobex.office.ooxml.TypedElement;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * These interfaces let this single object be the callback for every child handler created in
 * handleChild. Each callback body is the same addChild call, so the interface only decides which
 * node type can be accepted.
 */
public final class RPrChangeRunPropsHandler extends TypedElement implements
	EmHandler.Listener,
	FitTextHandler.Listener,
	RFontsHandler.Listener,
	HighlightHandler.HighlightListener,
	ValHandler.ValListener,
	LanguageHandler.LanguageCallback,
	ShadingHandler.ShadingCallback,
	PositionHandler.PositionCallback,
	SpacingHandler.SpacingCallback,
	ValElement.Listener,
	TableBorder.TableBorderListener,
	EffectHandler.EffectListener,
	ValueHandler.ValueListener,
	ColorHandler.ColorListener,
	EastAsianLayoutHandler.EastAsianLayoutListener,
	UnderlineElement.UnderlineHandler,
	ValueProperty.ValueHandler,
	VerticalAlignElement.VerticalAlignHandler {
    /**
     * Receives the completed node from finish, where it is called without a null check, so it must
     * be set before the element ends.
     */
    private RunPropertiesSink sink;
    /**
     * Built in the constructor with value "rPr" and filled only by the child callbacks. This
     * instance itself, not a copy made here, is what the sink receives.
     */
    private PreviousRunProperties properties;

    public RPrChangeRunPropsHandler(final RunPropertiesSink sink) {
        super("rPr");
        this.sink = sink;
        (this.properties = new PreviousRunProperties()).setValue("rPr");
    }
    
    @Override
    protected final void finish(final XmlDocumentHandler xmlDocumentHandler) throws UnexpectedElementException {
        // The base class's finish runs first, then the sink receives properties, including every
        // child whose callback ran before this point.
        super.finish(xmlDocumentHandler);
        this.sink.accept(this.properties);
    }
    
    @Override
    public final void startElement(final String s, final Attributes attributes, final XmlDocumentHandler xmlDocumentHandler) throws UnexpectedElementException {
        // Only defers to the base class. Unlike the bdo and tr handlers, no attribute of rPr
        // itself is copied into the node.
        super.startElement(s, attributes, xmlDocumentHandler);
    }
    
    @Override
    public final void handleChild(final XmlDocumentHandler xmlDocumentHandler, final String qName, final Attributes attributes) throws SAXException {
        // Dispatch compares the name getLocalName derives from qName, using exact, case-sensitive
        // String.equals. The first match starts its handler and returns. For example, a child
        // whose local name is "sz" fails the 23 earlier comparisons and, on the 24th, starts
        // ValHandler(this, "sz").
        final String localName = this.getLocalName(qName, xmlDocumentHandler);
        // rStyle is read by ValElement, whose result arrives through one of the accept-style
        // methods below like every other child.
        if ("rStyle".equals(localName)) {
            this.startChild(new ValElement(this, "rStyle"), xmlDocumentHandler, qName, attributes);
            return;
        }
        if ("rFonts".equals(localName)) {
            this.startChild(new RFontsHandler(this), xmlDocumentHandler, qName, attributes);
            return;
        }
        // b, bCs, i, iCs and the following on/off names each get a fresh ValueProperty that
        // carries its own element name. That name is what keeps, for instance, b and bCs apart,
        // since both use the same handler class and the same callback.
        if ("b".equals(localName)) {
            this.startChild(new ValueProperty(this, "b"), xmlDocumentHandler, qName, attributes);
            return;
        }
        if ("bCs".equals(localName)) {
            this.startChild(new ValueProperty(this, "bCs"), xmlDocumentHandler, qName, attributes);
            return;
        }
        if ("i".equals(localName)) {
            this.startChild(new ValueProperty(this, "i"), xmlDocumentHandler, qName, attributes);
            return;
        }
        if ("iCs".equals(localName)) {
            this.startChild(new ValueProperty(this, "iCs"), xmlDocumentHandler, qName, attributes);
            return;
        }
        if ("caps".equals(localName)) {
            this.startChild(new ValueProperty(this, "caps"), xmlDocumentHandler, qName, attributes);
            return;
        }
        if ("smallCaps".equals(localName)) {
            this.startChild(new ValueProperty(this, "smallCaps"), xmlDocumentHandler, qName, attributes);
            return;
        }
        if ("strike".equals(localName)) {
            this.startChild(new ValueProperty(this, "strike"), xmlDocumentHandler, qName, attributes);
            return;
        }
        if ("dstrike".equals(localName)) {
            this.startChild(new ValueProperty(this, "dstrike"), xmlDocumentHandler, qName, attributes);
            return;
        }
        if ("outline".equals(localName)) {
            this.startChild(new ValueProperty(this, "outline"), xmlDocumentHandler, qName, attributes);
            return;
        }
        if ("shadow".equals(localName)) {
            this.startChild(new ValueProperty(this, "shadow"), xmlDocumentHandler, qName, attributes);
            return;
        }
        if ("emboss".equals(localName)) {
            this.startChild(new ValueProperty(this, "emboss"), xmlDocumentHandler, qName, attributes);
            return;
        }
        if ("imprint".equals(localName)) {
            this.startChild(new ValueProperty(this, "imprint"), xmlDocumentHandler, qName, attributes);
            return;
        }
        if ("noProof".equals(localName)) {
            this.startChild(new ValueProperty(this, "noProof"), xmlDocumentHandler, qName, attributes);
            return;
        }
        if ("snapToGrid".equals(localName)) {
            this.startChild(new ValueProperty(this, "snapToGrid"), xmlDocumentHandler, qName, attributes);
            return;
        }
        if ("vanish".equals(localName)) {
            this.startChild(new ValueProperty(this, "vanish"), xmlDocumentHandler, qName, attributes);
            return;
        }
        if ("webHidden".equals(localName)) {
            this.startChild(new ValueProperty(this, "webHidden"), xmlDocumentHandler, qName, attributes);
            return;
        }
        if ("color".equals(localName)) {
            this.startChild(new ColorHandler(this), xmlDocumentHandler, qName, attributes);
            return;
        }
        if ("spacing".equals(localName)) {
            this.startChild(new SpacingHandler(this), xmlDocumentHandler, qName, attributes);
            return;
        }
        // The local name "w" is matched here as a child element name and is read by ValueHandler.
        if ("w".equals(localName)) {
            this.startChild(new ValueHandler(this), xmlDocumentHandler, qName, attributes);
            return;
        }
        // kern, sz and szCs share ValHandler, which is constructed with the element name.
        if ("kern".equals(localName)) {
            this.startChild(new ValHandler(this, "kern"), xmlDocumentHandler, qName, attributes);
            return;
        }
        if ("position".equals(localName)) {
            this.startChild(new PositionHandler(this), xmlDocumentHandler, qName, attributes);
            return;
        }
        if ("sz".equals(localName)) {
            this.startChild(new ValHandler(this, "sz"), xmlDocumentHandler, qName, attributes);
            return;
        }
        if ("szCs".equals(localName)) {
            this.startChild(new ValHandler(this, "szCs"), xmlDocumentHandler, qName, attributes);
            return;
        }
        if ("highlight".equals(localName)) {
            this.startChild(new HighlightHandler(this), xmlDocumentHandler, qName, attributes);
            return;
        }
        if ("u".equals(localName)) {
            this.startChild(new UnderlineElement(this), xmlDocumentHandler, qName, attributes);
            return;
        }
        if ("effect".equals(localName)) {
            this.startChild(new EffectHandler(this), xmlDocumentHandler, qName, attributes);
            return;
        }
        // The bdr child reuses TableBorder with the name "bdr".
        if ("bdr".equals(localName)) {
            this.startChild(new TableBorder(this, "bdr"), xmlDocumentHandler, qName, attributes);
            return;
        }
        if ("shd".equals(localName)) {
            this.startChild(new ShadingHandler(this), xmlDocumentHandler, qName, attributes);
            return;
        }
        if ("fitText".equals(localName)) {
            this.startChild(new FitTextHandler(this), xmlDocumentHandler, qName, attributes);
            return;
        }
        if ("vertAlign".equals(localName)) {
            this.startChild(new VerticalAlignElement(this), xmlDocumentHandler, qName, attributes);
            return;
        }
        // rtl and cs go back to ValueProperty, as do specVanish and oMath further down. Since each
        // name appears once in the chain, the order of these checks does not change which handler
        // runs.
        if ("rtl".equals(localName)) {
            this.startChild(new ValueProperty(this, "rtl"), xmlDocumentHandler, qName, attributes);
            return;
        }
        if ("cs".equals(localName)) {
            this.startChild(new ValueProperty(this, "cs"), xmlDocumentHandler, qName, attributes);
            return;
        }
        if ("em".equals(localName)) {
            this.startChild(new EmHandler(this), xmlDocumentHandler, qName, attributes);
            return;
        }
        if ("lang".equals(localName)) {
            this.startChild(new LanguageHandler(this), xmlDocumentHandler, qName, attributes);
            return;
        }
        if ("eastAsianLayout".equals(localName)) {
            this.startChild(new EastAsianLayoutHandler(this), xmlDocumentHandler, qName, attributes);
            return;
        }
        if ("specVanish".equals(localName)) {
            this.startChild(new ValueProperty(this, "specVanish"), xmlDocumentHandler, qName, attributes);
            return;
        }
        if ("oMath".equals(localName)) {
            this.startChild(new ValueProperty(this, "oMath"), xmlDocumentHandler, qName, attributes);
            return;
        }
        // Any other local name gets no child handler here; the document handler is put into skip
        // mode instead.
        xmlDocumentHandler.enterSkipMode();
    }
    
    @Override
    public final void accept(final TableStyle s) {
        this.properties.addChild(s);
    }
    
    @Override
    public final void accept(final BreakProperty s) {
        this.properties.addChild(s);
    }
    
    @Override
    public final void accept(final Shading s) {
        this.properties.addChild(s);
    }
    
    /**
     * onColor, acceptSpacing, acceptPosition and acceptShading are named differently from the
     * accept overloads, but they do exactly the same thing.
     */
    @Override
    public final void onColor(final FourAttrNode s) {
        this.properties.addChild(s);
    }
    
    @Override
    public final void acceptSpacing(final DocPartGallery s) {
        this.properties.addChild(s);
    }
    
    @Override
    public final void accept(final TableNote s) {
        this.properties.addChild(s);
    }
    
    @Override
    public final void accept(final TitleNode s) {
        this.properties.addChild(s);
    }
    
    @Override
    public final void acceptPosition(final DocPartName s) {
        this.properties.addChild(s);
    }
    
    @Override
    public final void accept(final NameNode s) {
        this.properties.addChild(s);
    }
    
    @Override
    public final void accept(final TextFlowProperty s) {
        this.properties.addChild(s);
    }
    
    @Override
    public final void accept(final TableValue s) {
        this.properties.addChild(s);
    }
    
    @Override
    public final void accept(final BorderLine s) {
        this.properties.addChild(s);
    }
    
    @Override
    public final void acceptShading(final ColorProperty s) {
        this.properties.addChild(s);
    }
    
    @Override
    public final void accept(final TextEntry s) {
        this.properties.addChild(s);
    }
    
    @Override
    public final void accept(final NamedValueNode s) {
        this.properties.addChild(s);
    }
    
    @Override
    public final void accept(final StringValue s) {
        this.properties.addChild(s);
    }
    
    @Override
    public final void accept(final Placeholder s) {
        this.properties.addChild(s);
    }
    
    @Override
    public final void accept(final NumberProperty s) {
        this.properties.addChild(s);
    }
    
    /**
     * Callback through which the finished PreviousRunProperties leaves this handler; within this
     * class, finish is its only caller.
     */
    public interface RunPropertiesSink
    {
        void accept(final PreviousRunProperties p0);
    }
}
