/*
 * handleChild matches each child's local name against a fixed list and starts a fresh handler for
 * it, passing this object as that handler's callback. The handler later calls one of the accept
 * methods here, which append the result to the shared ParagraphProperties. Eighteen on/off flags
 * share ValueProperty. pStyle uses ValElement, and outlineLvl and divId use ValueAttributeParser.
 * Structured children such as numPr, pBdr, shd, spacing, ind, rPr, sectPr and pPrChange have
 * handlers of their own. Unmatched children are skipped, and finish hands the node on after the
 * base class has closed the element.
 */
package com.lanrobex.office.wio.paragraph;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import com.lanrobex.office.document.element.Alias2;
import com.lanrobex.office.document.element.ColorProperty;
import com.lanrobex.office.document.element.ParagraphSpacingElement;
import com.lanrobex.office.document.element.CnfStyleElement;
import com.lanrobex.office.document.element.NumberingPropertiesElement;
import com.lanrobex.office.document.element.IndentationElement;
import com.lanrobex.office.document.element.ParagraphProperties;
import com.lanrobex.office.document.element.RunProperties;
import com.lanrobex.office.document.element.SectionProperties;
import com.lanrobex.office.document.element.Shading;
import com.lanrobex.office.document.element.ParagraphPropertiesChangeElement;
import com.lanrobex.office.document.element.FramePropertiesElement;
import com.lanrobex.office.document.element.TextDirectionElement;
import com.lanrobex.office.document.element.TabStopsElement;
import com.lanrobex.office.document.element.TableLabel;
import com.lanrobex.office.document.element.TableStyle;
import com.lanrobex.office.document.element.TextAlignmentElement;
import com.lanrobex.office.document.element.JustificationElement;
import com.lanrobex.office.ooxml.TypedElement;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

/**
 * Builds one ParagraphProperties node from a pPr element. Each recognised child element gets its
 * own handler, and each handler passes its parsed result back through one of the callbacks below.
 * The node is handed to the listener only once the whole element has been read.
 */
public final class ParagraphPropertiesWithChange extends TypedElement implements 
FramePrHandler.FramePrListener, 
IndentHandler.IndentCallback, 
JustificationHandler.JustificationCallback, 
NumberingPropertiesHandler.NumberingPropertiesCallback, 
ValueProperty.ValueHandler, 
ParagraphBorders.ParagraphBordersHandler, 
ParagraphPropertiesChange.ParagraphPropertiesChangeHandler, 
ParagraphRunProperties.ParagraphRunPropertiesListener, 
SectPrWithChangeHandler.SectPrWithChangeCallback, 
ShadingHandler.ShadingCallback, 
SpacingElement.Listener, 
ValElement.Listener, 
TabsElement.Listener, 
TextAlignmentHandler.TextAlignmentListener, 
TextDirectionHandler.TextDirectionListener, 
TextboxTightWrapElement.TextboxTightWrapHandler, 
CnfStyleHandler.CnfStyleListener, 
ValueAttributeParser.ValueAttributeSink 
{
    /**
     * Created once in the constructor. Every callback adds to it, so one instance serves exactly
     * one pPr element.
     */
    private ParagraphProperties properties;
    
    /**
     * Implemented by whichever handler encloses the pPr so it can take the finished node; inside
     * this class only finish calls it.
     */
    public interface ParagraphPropertiesListener {
        
        void accept(ParagraphProperties properties);
    }
    
    /**
     * Listener
     */
    private ParagraphPropertiesListener listener;
    
    /**
     * The listener is not checked for null. A null listener fails only later, when finish runs.
     */
    public ParagraphPropertiesWithChange(ParagraphPropertiesListener listener) {
        // The tag passed to the base class and the name set on the node must both stay "pPr" for
        // the element to match and serialise correctly.
        super("pPr");
        this.listener = listener;
        // The node exists before any child is parsed, so every callback that arrives during
        // parsing has a target.
        this.properties = new ParagraphProperties();
        this.properties.setName("pPr");
    }
    
    /**
     * The base finish runs first, so any base-class closing work is done before the node is
     * published. The listener sees the node only after every child has been added.
     */
    @Override
    protected final void finish(XmlDocumentHandler handler) throws UnexpectedElementException {
        super.finish(handler);
        listener.accept(properties);
    }

    /**
     * Adds nothing to the base behaviour. Kept as a final override so the method cannot be changed
     * by subclasses.
     */
    @Override
    public final void startElement(String uri, Attributes attributes, XmlDocumentHandler handler) throws UnexpectedElementException {
        // Nothing here reads attributes of the pPr tag itself; only its children contribute to the
        // node.
        super.startElement(uri, attributes, handler);
    }

    /**
     * Every callback appends in arrival order, so child order follows document order. A repeated
     * element is added twice, not replaced.
     */
    @Override
    public final void accept(TableStyle element) {
        properties.addChild(element);
    }

    @Override
    public final void accept(Shading element) {
        properties.addChild(element);
    }

    @Override
    public final void accept(FramePropertiesElement element) {
        // Java picks the overload from the static type that the child handler passes, so a handler
        // must deliver its exact element type for the result to reach this method.
        properties.addChild(element);
    }

    @Override
    public final void accept(NumberingPropertiesElement element) {
        // The numbering element is stored whole; nothing here inspects its contents.
        properties.addChild(element);
    }

    @Override
    public final void accept(com.lanrobex.office.document.element.ParagraphBorders element) {
        // The fully qualified type is needed because this package also has a ParagraphBorders
        // handler class, which handleChild uses for pBdr.
        properties.addChild(element);
    }

    @Override
    public final void acceptShading(ColorProperty element) {
        // Shading and ColorProperty arrive through separate callbacks, accept and acceptShading,
        // so both are kept as distinct children and neither replaces the other.
        properties.addChild(element);
    }

    @Override
    public final void accept(ParagraphSpacingElement element) {
        properties.addChild(element);
    }

    @Override
    public final void accept(IndentationElement element) {
        properties.addChild(element);
    }

    @Override
    public final void accept(TabStopsElement element) {
        properties.addChild(element);
    }

    @Override
    public final void accept(JustificationElement element) {
        properties.addChild(element);
    }

    @Override
    public final void accept(TextDirectionElement element) {
        properties.addChild(element);
    }

    @Override
    public final void accept(TextAlignmentElement element) {
        properties.addChild(element);
    }

    @Override
    public final void accept(TableLabel element) {
        properties.addChild(element);
    }

    @Override
    public final void accept(Alias2 element) {
        properties.addChild(element);
    }

    /**
     * The cnfStyle callback delivers a CnfStyleElement. It is stored the same way as every other
     * child.
     */
    @Override
    public final void onCnfStyle(CnfStyleElement element) {
        properties.addChild(element);
    }

    @Override
    public final void accept(RunProperties element) {
        // Run properties nested in pPr become one more child of the node and are not merged into
        // anything here.
        properties.addChild(element);
    }

    @Override
    public final void acceptSectPr(SectionProperties element) {
        // Section properties inside pPr are stored as an ordinary child; nothing in this class
        // treats them differently from other children.
        properties.addChild(element);
    }

    @Override
    public final void accept(ParagraphPropertiesChangeElement element) {
        // The recorded change is stored alongside the current properties, and its content is not
        // merged into them.
        properties.addChild(element);
    }

    /**
     * Dispatches on the local name, so any namespace prefix is ignored. The first match wins and
     * returns at once. Names that match nothing fall through to skip mode.
     */
    @Override
    public final void handleChild(XmlDocumentHandler handler, String name, Attributes attributes) throws SAXException {
        // Each startChild call receives the original name, not localName, so the child handler
        // sees the element as it appeared.
        final String localName = getLocalName(name, handler);
        // Comparisons are case-sensitive, so a child named PStyle matches nothing and is skipped.
        if ("pStyle".equals(localName)) {
            // The tag string given to each generic handler is what sets the name of the node it
            // produces. It must match the XML element name.
            ValElement pStyle = new ValElement(this, "pStyle");
            // startChild hands the parse to the new handler. Every branch returns right after it,
            // because falling through would reach enterSkipMode and skip the element that was just
            // started.
            startChild(pStyle, handler, name, attributes);
            return;
        }
        if ("keepNext".equals(localName)) {
            // Many on/off flags share the one ValueProperty handler. Only the tag name tells them
            // apart.
            ValueProperty keepNext = new ValueProperty(this, "keepNext");
            startChild(keepNext, handler, name, attributes);
            return;
        }
        if ("keepLines".equals(localName)) {
            ValueProperty keepLines = new ValueProperty(this, "keepLines");
            startChild(keepLines, handler, name, attributes);
            return;
        }
        if ("pageBreakBefore".equals(localName)) {
            ValueProperty pageBreakBefore = new ValueProperty(this, "pageBreakBefore");
            startChild(pageBreakBefore, handler, name, attributes);
            return;
        }
        if ("framePr".equals(localName)) {
            // Each child gets a new handler instance with this object as its callback, so no state
            // carries over from one child element to the next.
            FramePrHandler framePr = new FramePrHandler(this);
            startChild(framePr, handler, name, attributes);
            return;
        }
        if ("widowControl".equals(localName)) {
            ValueProperty widowControl = new ValueProperty(this, "widowControl");
            startChild(widowControl, handler, name, attributes);
            return;
        }
        // numPr, like pBdr, shd, tabs, spacing and ind below, gets a handler of its own instead of
        // the shared ValueProperty, ValElement or ValueAttributeParser.
        if ("numPr".equals(localName)) {
            NumberingPropertiesHandler numPr = new NumberingPropertiesHandler(this);
            startChild(numPr, handler, name, attributes);
            return;
        }
        if ("suppressLineNumbers".equals(localName)) {
            ValueProperty suppressLineNumbers = new ValueProperty(this, "suppressLineNumbers");
            startChild(suppressLineNumbers, handler, name, attributes);
            return;
        }
        if ("pBdr".equals(localName)) {
            ParagraphBorders pBdr = new ParagraphBorders(this);
            startChild(pBdr, handler, name, attributes);
            return;
        }
        if ("shd".equals(localName)) {
            ShadingHandler shd = new ShadingHandler(this);
            startChild(shd, handler, name, attributes);
            return;
        }
        if ("tabs".equals(localName)) {
            TabsElement tabs = new TabsElement(this);
            startChild(tabs, handler, name, attributes);
            return;
        }
        // Like the flags above, this element and the following on/off elements differ only in the
        // tag passed to ValueProperty, so adding another such flag needs only a new branch of the
        // same shape.
        if ("suppressAutoHyphens".equals(localName)) {
            ValueProperty suppressAutoHyphens = new ValueProperty(this, "suppressAutoHyphens");
            startChild(suppressAutoHyphens, handler, name, attributes);
            return;
        }
        if ("kinsoku".equals(localName)) {
            ValueProperty kinsoku = new ValueProperty(this, "kinsoku");
            startChild(kinsoku, handler, name, attributes);
            return;
        }
        if ("wordWrap".equals(localName)) {
            ValueProperty wordWrap = new ValueProperty(this, "wordWrap");
            startChild(wordWrap, handler, name, attributes);
            return;
        }
        if ("overflowPunct".equals(localName)) {
            ValueProperty overflowPunct = new ValueProperty(this, "overflowPunct");
            startChild(overflowPunct, handler, name, attributes);
            return;
        }
        if ("topLinePunct".equals(localName)) {
            ValueProperty topLinePunct = new ValueProperty(this, "topLinePunct");
            startChild(topLinePunct, handler, name, attributes);
            return;
        }
        if ("autoSpaceDE".equals(localName)) {
            ValueProperty autoSpaceDE = new ValueProperty(this, "autoSpaceDE");
            startChild(autoSpaceDE, handler, name, attributes);
            return;
        }
        if ("autoSpaceDN".equals(localName)) {
            ValueProperty autoSpaceDN = new ValueProperty(this, "autoSpaceDN");
            startChild(autoSpaceDN, handler, name, attributes);
            return;
        }
        // The paragraph-level bidi flag goes through ValueProperty like the other flags; this
        // class does not implement BidiDirListener.
        if ("bidi".equals(localName)) {
            ValueProperty bidi = new ValueProperty(this, "bidi");
            startChild(bidi, handler, name, attributes);
            return;
        }
        if ("adjustRightInd".equals(localName)) {
            ValueProperty adjustRightInd = new ValueProperty(this, "adjustRightInd");
            startChild(adjustRightInd, handler, name, attributes);
            return;
        }
        if ("snapToGrid".equals(localName)) {
            ValueProperty snapToGrid = new ValueProperty(this, "snapToGrid");
            startChild(snapToGrid, handler, name, attributes);
            return;
        }
        if ("spacing".equals(localName)) {
            SpacingElement spacing = new SpacingElement(this);
            startChild(spacing, handler, name, attributes);
            return;
        }
        if ("ind".equals(localName)) {
            IndentHandler ind = new IndentHandler(this);
            startChild(ind, handler, name, attributes);
            return;
        }
        // The order of these tests affects only how many comparisons run, not the result, because
        // no two branches test the same name.
        if ("contextualSpacing".equals(localName)) {
            ValueProperty contextualSpacing = new ValueProperty(this, "contextualSpacing");
            startChild(contextualSpacing, handler, name, attributes);
            return;
        }
        if ("mirrorIndents".equals(localName)) {
            ValueProperty mirrorIndents = new ValueProperty(this, "mirrorIndents");
            startChild(mirrorIndents, handler, name, attributes);
            return;
        }
        if ("suppressOverlap".equals(localName)) {
            ValueProperty suppressOverlap = new ValueProperty(this, "suppressOverlap");
            startChild(suppressOverlap, handler, name, attributes);
            return;
        }
        // jc, textDirection and textAlignment each have a dedicated handler. Their values are not
        // checked here, so whatever object the handler produces is stored.
        if ("jc".equals(localName)) {
            JustificationHandler jc = new JustificationHandler(this);
            startChild(jc, handler, name, attributes);
            return;
        }
        if ("textDirection".equals(localName)) {
            TextDirectionHandler textDirection = new TextDirectionHandler(this);
            startChild(textDirection, handler, name, attributes);
            return;
        }
        if ("textAlignment".equals(localName)) {
            TextAlignmentHandler textAlignment = new TextAlignmentHandler(this);
            startChild(textAlignment, handler, name, attributes);
            return;
        }
        if ("textboxTightWrap".equals(localName)) {
            TextboxTightWrapElement textboxTightWrap = new TextboxTightWrapElement(this);
            startChild(textboxTightWrap, handler, name, attributes);
            return;
        }
        if ("outlineLvl".equals(localName)) {
            // Both outlineLvl and divId go through the generic value-attribute parser and differ
            // only by tag.
            ValueAttributeParser outlineLvl = new ValueAttributeParser(this, "outlineLvl");
            startChild(outlineLvl, handler, name, attributes);
            return;
        }
        if ("divId".equals(localName)) {
            ValueAttributeParser divId = new ValueAttributeParser(this, "divId");
            startChild(divId, handler, name, attributes);
            return;
        }
        if ("cnfStyle".equals(localName)) {
            CnfStyleHandler cnfStyle2 = new CnfStyleHandler(this);
            startChild(cnfStyle2, handler, name, attributes);
            return;
        }
        // Nested run properties are built by a separate handler and come back through
        // accept(RunProperties).
        if ("rPr".equals(localName)) {
            ParagraphRunProperties rPr = new ParagraphRunProperties(this);
            startChild(rPr, handler, name, attributes);
            return;
        }
        // sectPr and pPrChange are parsed entirely by their own handlers, and this class sees only
        // the finished objects they pass back.
        if ("sectPr".equals(localName)) {
            SectPrWithChangeHandler sectPr = new SectPrWithChangeHandler(this);
            startChild(sectPr, handler, name, attributes);
            return;
        }
        if ("pPrChange".equals(localName)) {
            ParagraphPropertiesChange pPrChange = new ParagraphPropertiesChange(this);
            startChild(pPrChange, handler, name, attributes);
            return;
        }
        // Unknown children, including their whole subtree, are skipped rather than rejected. This
        // way unsupported markup does not abort the parse.
        handler.enterSkipMode();
    }
}
