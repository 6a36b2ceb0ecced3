/*
 * Collects the run-property children of a paraRPr element into one RunProperties node named rPr.
 * handleChild picks a child handler by local name and registers this object as that handler's
 * listener. The child handler then reports a node through one of the accept-style callbacks, and
 * each callback appends it to the node. Only finish passes the node on to the listener, so the
 * listener receives it with whatever children have reported by then rather than at the start tag.
 * Child elements whose names match no branch are handed to the document handler's skip mode.
 */
package com.lanrobex.office.wio.paragraph;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import com.lanrobex.office.document.element.BorderLine;
import com.lanrobex.office.document.element.BreakProperty;
import com.lanrobex.office.document.element.ColorProperty;
import com.lanrobex.office.document.element.DocPartGallery;
import com.lanrobex.office.document.element.DocPartName;
import com.lanrobex.office.document.element.FourAttrNode;
import com.lanrobex.office.document.element.NamedValueNode;
import com.lanrobex.office.document.element.NameNode;
import com.lanrobex.office.document.element.NumberProperty;
import com.lanrobex.office.document.element.Placeholder;
import com.lanrobex.office.document.element.RevisionMark;
import com.lanrobex.office.document.element.RunProperties;
import com.lanrobex.office.document.element.RunPropertiesChange;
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

/**
 * Implements one callback interface per kind of child handler it creates, so every handler built
 * in handleChild can report back to this same object.
 */
public final class ParagraphRunProperties extends TypedElement implements 
EmHandler.Listener, 
FitTextHandler.Listener, 
RFontsHandler.Listener, 
HighlightHandler.HighlightListener, 
ValHandler.ValListener, 
LanguageHandler.LanguageCallback, 
ValueProperty.ValueHandler, 
RPrChangeHandler.RPrChangeListener, 
ShadingHandler.ShadingCallback, 
PositionHandler.PositionCallback, 
SpacingHandler.SpacingCallback, 
ValElement.Listener, 
TableBorder.TableBorderListener, 
EffectHandler.EffectListener, 
ValueHandler.ValueListener, 
RevisionMarkElement.RevisionMarkHandler, 
UnderlineElement.UnderlineHandler, 
VerticalAlignElement.VerticalAlignHandler, 
ColorHandler.ColorListener, 
EastAsianLayoutHandler.EastAsianLayoutListener 
{
    /**
     * Owned by this element and filled only through addChild from the callbacks; it is not handed
     * out before finish.
     */
    private RunProperties properties;
    
    /**
     * Invoked only from finish, with the node populated by the children.
     */
    public interface ParagraphRunPropertiesListener {
        
        void accept(RunProperties properties);
    }
    
    /**
     * Listener
     */
    private ParagraphRunPropertiesListener listener;
    
    /**
     * The handler is registered under the tag paraRPr, while the node it builds is named rPr, so
     * the node's name does not follow the tag being parsed.
     */
    public ParagraphRunProperties(ParagraphRunPropertiesListener listener) {
        super("paraRPr");
        this.listener = listener;
        this.properties = new RunProperties();
        this.properties.setName("rPr");
    }
    
    /**
     * Delivery happens here rather than at the start tag, so children added during parsing are
     * already in the node when the listener gets it; the base finish runs first.
     */
    @Override
    protected final void finish(XmlDocumentHandler handler) throws UnexpectedElementException {
        super.finish(handler);
        listener.accept(properties);
    }

    /**
     * Only delegates to the base class, so the attributes of the paraRPr element itself are not
     * stored in the node.
     */
    @Override
    public final void startElement(String uri, Attributes attributes, XmlDocumentHandler handler) throws UnexpectedElementException {
        super.startElement(uri, attributes, handler);
    }

    /**
     * Each callback appends with addChild, so children appear in the order the callbacks arrive,
     * and repeated elements produce repeated children rather than replacing one another.
     */
    @Override
    public final void accept(RevisionMark element) {
        properties.addChild(element);
    }

    /**
     * The accept overloads are chosen by the static type of the node a child handler passes, so
     * the reporting handler decides which body runs, though every one of them ends in the same
     * append.
     */
    @Override
    public final void accept(TableStyle element) {
        properties.addChild(element);
    }

    @Override
    public final void accept(BreakProperty element) {
        properties.addChild(element);
    }

    @Override
    public final void accept(Shading element) {
        properties.addChild(element);
    }

    /**
     * The callback names and node types differ per interface, but this body does the same append
     * as every other callback.
     */
    @Override
    public final void onColor(FourAttrNode element) {
        properties.addChild(element);
    }

    /**
     * No check is made on the received node; a DocPartGallery is appended exactly as delivered, as
     * are the DocPartName and ColorProperty nodes below.
     */
    @Override
    public final void acceptSpacing(DocPartGallery element) {
        properties.addChild(element);
    }

    @Override
    public final void accept(TableNote element) {
        properties.addChild(element);
    }

    @Override
    public final void accept(TitleNode element) {
        properties.addChild(element);
    }

    @Override
    public final void acceptPosition(DocPartName element) {
        properties.addChild(element);
    }

    @Override
    public final void accept(NameNode element) {
        properties.addChild(element);
    }

    @Override
    public final void accept(TextFlowProperty element) {
        properties.addChild(element);
    }

    @Override
    public final void accept(TableValue element) {
        properties.addChild(element);
    }

    @Override
    public final void accept(BorderLine element) {
        properties.addChild(element);
    }

    @Override
    public final void acceptShading(ColorProperty element) {
        properties.addChild(element);
    }

    @Override
    public final void accept(TextEntry element) {
        properties.addChild(element);
    }

    @Override
    public final void accept(NamedValueNode element) {
        properties.addChild(element);
    }

    /**
     * StringValue, Placeholder and NumberProperty nodes are appended unchanged, with no conversion
     * of their content.
     */
    @Override
    public final void accept(StringValue element) {
        properties.addChild(element);
    }

    @Override
    public final void accept(Placeholder element) {
        properties.addChild(element);
    }

    @Override
    public final void accept(NumberProperty element) {
        properties.addChild(element);
    }

    /**
     * A recorded change of run properties is appended like any other child, beside the current
     * properties rather than in place of them.
     */
    @Override
    public final void onRPrChange(RunPropertiesChange element) {
        properties.addChild(element);
    }

    /**
     * Dispatches on the local name, checking branches in turn. The first match builds a new
     * handler bound to this object, starts it with the same name and attributes, and returns, so
     * each recognised child element gets exactly one handler.
     */
    @Override
    public final void handleChild(XmlDocumentHandler handler, String name, Attributes attributes) throws SAXException {
        final String localName = getLocalName(name, handler);
        // The four revision elements ins, del, moveFrom and moveTo share RevisionMarkElement and
        // are told apart only by the name passed in.
        if ("ins".equals(localName)) {
            RevisionMarkElement ins = new RevisionMarkElement(this, "ins");
            startChild(ins, handler, name, attributes);
            return;
        }
        if ("del".equals(localName)) {
            RevisionMarkElement del = new RevisionMarkElement(this, "del");
            startChild(del, handler, name, attributes);
            return;
        }
        if ("moveFrom".equals(localName)) {
            RevisionMarkElement moveFrom = new RevisionMarkElement(this, "moveFrom");
            startChild(moveFrom, handler, name, attributes);
            return;
        }
        if ("moveTo".equals(localName)) {
            RevisionMarkElement moveTo = new RevisionMarkElement(this, "moveTo");
            startChild(moveTo, handler, name, attributes);
            return;
        }
        // rStyle is the only child handled by ValElement here, with its name passed in.
        if ("rStyle".equals(localName)) {
            ValElement rStyle = new ValElement(this, "rStyle");
            startChild(rStyle, handler, name, attributes);
            return;
        }
        if ("rFonts".equals(localName)) {
            RFontsHandler rFonts = new RFontsHandler(this);
            startChild(rFonts, handler, name, attributes);
            return;
        }
        // b through webHidden share ValueProperty, each built with its own element name. rtl, cs,
        // specVanish and oMath further down use the same handler the same way.
        if ("b".equals(localName)) {
            ValueProperty b = new ValueProperty(this, "b");
            startChild(b, handler, name, attributes);
            return;
        }
        if ("bCs".equals(localName)) {
            ValueProperty bCs = new ValueProperty(this, "bCs");
            startChild(bCs, handler, name, attributes);
            return;
        }
        if ("i".equals(localName)) {
            ValueProperty i = new ValueProperty(this, "i");
            startChild(i, handler, name, attributes);
            return;
        }
        if ("iCs".equals(localName)) {
            ValueProperty iCs = new ValueProperty(this, "iCs");
            startChild(iCs, handler, name, attributes);
            return;
        }
        if ("caps".equals(localName)) {
            ValueProperty caps = new ValueProperty(this, "caps");
            startChild(caps, handler, name, attributes);
            return;
        }
        if ("smallCaps".equals(localName)) {
            ValueProperty smallCaps = new ValueProperty(this, "smallCaps");
            startChild(smallCaps, handler, name, attributes);
            return;
        }
        if ("strike".equals(localName)) {
            ValueProperty strike = new ValueProperty(this, "strike");
            startChild(strike, handler, name, attributes);
            return;
        }
        if ("dstrike".equals(localName)) {
            ValueProperty dstrike = new ValueProperty(this, "dstrike");
            startChild(dstrike, handler, name, attributes);
            return;
        }
        if ("outline".equals(localName)) {
            ValueProperty outline = new ValueProperty(this, "outline");
            startChild(outline, handler, name, attributes);
            return;
        }
        if ("shadow".equals(localName)) {
            ValueProperty shadow = new ValueProperty(this, "shadow");
            startChild(shadow, handler, name, attributes);
            return;
        }
        if ("emboss".equals(localName)) {
            ValueProperty emboss = new ValueProperty(this, "emboss");
            startChild(emboss, handler, name, attributes);
            return;
        }
        if ("imprint".equals(localName)) {
            ValueProperty imprint = new ValueProperty(this, "imprint");
            startChild(imprint, handler, name, attributes);
            return;
        }
        if ("noProof".equals(localName)) {
            ValueProperty noProof = new ValueProperty(this, "noProof");
            startChild(noProof, handler, name, attributes);
            return;
        }
        if ("snapToGrid".equals(localName)) {
            ValueProperty snapToGrid = new ValueProperty(this, "snapToGrid");
            startChild(snapToGrid, handler, name, attributes);
            return;
        }
        if ("vanish".equals(localName)) {
            ValueProperty vanish = new ValueProperty(this, "vanish");
            startChild(vanish, handler, name, attributes);
            return;
        }
        if ("webHidden".equals(localName)) {
            ValueProperty webHidden = new ValueProperty(this, "webHidden");
            startChild(webHidden, handler, name, attributes);
            return;
        }
        // color, spacing and position each get a dedicated handler that takes only the listener,
        // with no name argument.
        if ("color".equals(localName)) {
            ColorHandler color = new ColorHandler(this);
            startChild(color, handler, name, attributes);
            return;
        }
        if ("spacing".equals(localName)) {
            SpacingHandler spacing = new SpacingHandler(this);
            startChild(spacing, handler, name, attributes);
            return;
        }
        // w uses ValueHandler, which, unlike ValueProperty and ValHandler, is given no element
        // name.
        if ("w".equals(localName)) {
            ValueHandler w = new ValueHandler(this);
            startChild(w, handler, name, attributes);
            return;
        }
        // kern, sz and szCs share ValHandler and are distinguished only by the name passed to it.
        if ("kern".equals(localName)) {
            ValHandler kern = new ValHandler(this, "kern");
            startChild(kern, handler, name, attributes);
            return;
        }
        if ("position".equals(localName)) {
            PositionHandler position = new PositionHandler(this);
            startChild(position, handler, name, attributes);
            return;
        }
        // A fresh handler is created for every matching child, so nothing carries over from one
        // child element to the next, even between two sz elements.
        if ("sz".equals(localName)) {
            ValHandler sz = new ValHandler(this, "sz");
            startChild(sz, handler, name, attributes);
            return;
        }
        if ("szCs".equals(localName)) {
            ValHandler szCs = new ValHandler(this, "szCs");
            startChild(szCs, handler, name, attributes);
            return;
        }
        if ("highlight".equals(localName)) {
            HighlightHandler highlight = new HighlightHandler(this);
            startChild(highlight, handler, name, attributes);
            return;
        }
        // u and vertAlign use element classes of their own rather than the name-based shared
        // handlers.
        if ("u".equals(localName)) {
            UnderlineElement u = new UnderlineElement(this);
            startChild(u, handler, name, attributes);
            return;
        }
        if ("effect".equals(localName)) {
            EffectHandler effect = new EffectHandler(this);
            startChild(effect, handler, name, attributes);
            return;
        }
        // bdr reuses TableBorder, passing bdr as its name, and reports back through
        // TableBorderListener.
        if ("bdr".equals(localName)) {
            TableBorder bdr = new TableBorder(this, "bdr");
            startChild(bdr, handler, name, attributes);
            return;
        }
        // shd and fitText also get name-free handlers of their own.
        if ("shd".equals(localName)) {
            ShadingHandler shd = new ShadingHandler(this);
            startChild(shd, handler, name, attributes);
            return;
        }
        if ("fitText".equals(localName)) {
            FitTextHandler fitText = new FitTextHandler(this);
            startChild(fitText, handler, name, attributes);
            return;
        }
        if ("vertAlign".equals(localName)) {
            VerticalAlignElement vertAlign = new VerticalAlignElement(this);
            startChild(vertAlign, handler, name, attributes);
            return;
        }
        if ("rtl".equals(localName)) {
            ValueProperty rtl = new ValueProperty(this, "rtl");
            startChild(rtl, handler, name, attributes);
            return;
        }
        if ("cs".equals(localName)) {
            ValueProperty cs = new ValueProperty(this, "cs");
            startChild(cs, handler, name, attributes);
            return;
        }
        if ("em".equals(localName)) {
            EmHandler em = new EmHandler(this);
            startChild(em, handler, name, attributes);
            return;
        }
        // lang and eastAsianLayout each have their own handler bound to this object.
        if ("lang".equals(localName)) {
            LanguageHandler lang = new LanguageHandler(this);
            startChild(lang, handler, name, attributes);
            return;
        }
        if ("eastAsianLayout".equals(localName)) {
            EastAsianLayoutHandler eastAsianLayout = new EastAsianLayoutHandler(this);
            startChild(eastAsianLayout, handler, name, attributes);
            return;
        }
        // specVanish and oMath are handled exactly like the on/off properties above.
        if ("specVanish".equals(localName)) {
            ValueProperty specVanish = new ValueProperty(this, "specVanish");
            startChild(specVanish, handler, name, attributes);
            return;
        }
        if ("oMath".equals(localName)) {
            ValueProperty oMath = new ValueProperty(this, "oMath");
            startChild(oMath, handler, name, attributes);
            return;
        }
        // rPrChange is the last recognised name; its handler reports through onRPrChange.
        if ("rPrChange".equals(localName)) {
            RPrChangeHandler rPrChange = new RPrChangeHandler(this);
            startChild(rPrChange, handler, name, attributes);
            return;
        }
        // Any child whose local name matched none of the branches ends up here and switches the
        // document handler into skip mode. No handler is created, and nothing is added to the
        // node.
        handler.enterSkipMode();
    }
}
