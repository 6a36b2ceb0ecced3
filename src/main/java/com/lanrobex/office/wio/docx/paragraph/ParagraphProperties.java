/*
 * Parses a paragraph-properties element into a ParagraphDefaults map and hands that map to a sink.
 * startElement allocates a fresh map. Each of the twelve child rules then routes parsed values
 * either to this object's listener setters or to a nested static handler, and each of those writes
 * under a fixed integer key. finish passes the filled map to the owner. The owner, the context and
 * the nested handlers' back-references are all weak, so callers must keep them strongly reachable
 * while parsing runs.
 */
package com.lanrobex.office.wio.docx.paragraph;

import com.lanrobex.office.wio.style.color.DefaultElementHandler;
import com.lanrobex.office.ooxml.ElementRule;
import com.lanrobex.office.ooxml.RuleSetElement;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import com.lanrobex.office.ooxml.values.BooleanAttribute;
import com.lanrobex.office.ooxml.values.StringAttribute;
import com.lanrobex.office.wio.convert.DocumentContext;
import com.lanrobex.office.wio.a.b.paragraph.BorderElement;
import com.lanrobex.office.wio.a.b.paragraph.EastAsianLayoutHandler;
import com.lanrobex.office.wio.a.b.paragraph.Jc;
import com.lanrobex.office.wio.a.b.paragraph.NumPr;
import com.lanrobex.office.wio.a.b.paragraph.ParagraphBorders;
import com.lanrobex.office.wio.a.b.paragraph.ShadingElement;
import com.lanrobex.office.wio.a.b.paragraph.SpacingElement;
import com.lanrobex.office.wio.a.b.paragraph.TabsHandler;
import com.lanrobex.office.wio.values.TextValueHandler;
import com.lanrobex.office.wio.values.ValueHandler;
import com.lanrobex.office.wio.values.WeakHolder;
import com.lanrobex.office.wio.docmodel.base.BooleanValue;
import com.lanrobex.office.wio.docmodel.base.BorderValue;
import com.lanrobex.office.wio.docmodel.base.ColorValue;
import com.lanrobex.office.wio.docmodel.base.IntProperty;
import com.lanrobex.office.wio.docmodel.base.ParagraphDefaults;
import com.lanrobex.office.wio.docmodel.base.PointList;

import java.lang.ref.WeakReference;

import org.xml.sax.Attributes;

/**
 * This handles the &lt;pPr&gt; tag in Word Processing Markup Language.
 */
public final class ParagraphProperties extends RuleSetElement implements
        Jc.JcListener, NumPr.NumPrListener, ShadingElement.ShadingListener,
        SpacingElement.SpacingListener, TabsHandler.TabsListener, BorderElement.BorderListener,
        EastAsianLayoutHandler.IndentListener {

    /**
     * Collected attributes for the element being parsed, keyed by integers. It is null until the
     * first startElement, so every setter and nested handler depends on that call having happened.
     */
    protected ParagraphDefaults properties;

    /**
     * Receives the completed map once per parsed element. Any UnexpectedElementException it throws
     * propagates out of finish.
     */
    public static interface PropertiesSink {
        void apply(ParagraphDefaults props) throws UnexpectedElementException;
    }

    /**
     * Only a weak reference is held, and finish dereferences it with get(), so the sink must stay
     * strongly reachable elsewhere until finish runs.
     */
    protected WeakReference<PropertiesSink> owner;

    /**
     * Supplies the theme, numbering-id mapping and style lookup. Like the owner, it is held weakly
     * and dereferenced on every use.
     */
    protected WeakReference<DocumentContext> parent;

    /**
     * The two references are assigned only when parent is non-null. The rule table has exactly
     * twelve slots, indices 0 to 11, one per recognised child element name.
     */
    private ParagraphProperties(String uri, PropertiesSink owner, DocumentContext parent) {
        super(uri);
        if (parent != null) {
            this.owner = new WeakReference<PropertiesSink>(owner);
            this.parent = new WeakReference<DocumentContext>(parent);
        }
        this.rules = new ElementRule[12];
        // pStyle goes through ValueHandler with a string callback, while the on/off children use
        // TextValueHandler with boolean callbacks.
        this.rules[0] = new DefaultElementHandler(
                "pStyle",
                new ValueHandler(
                        "pStyle",
                        new StyleIdHandler(
                                this)));
        this.rules[1] = new DefaultElementHandler("keepNext", new TextValueHandler("keepNext", new KeepNextHandler(this)));
        this.rules[2] = new DefaultElementHandler("keepLines", new TextValueHandler("keepLines", new KeepLinesHandler(this)));
        this.rules[3] = new DefaultElementHandler("pageBreakBefore", new TextValueHandler("pageBreakBefore", new PageBreakBeforeHandler(this)));
        this.rules[4] = new DefaultElementHandler("numPr", new NumPr(this));
        // The theme is fetched from the context here, at construction, and given to the border and
        // shading handlers. Building this object therefore needs a live context.
        this.rules[5] = new DefaultElementHandler("pBdr", new ParagraphBorders(this, this.parent.get().getTheme()));
        this.rules[6] = new DefaultElementHandler("shd", new ShadingElement(this, this.parent.get().getTheme()));
        this.rules[7] = new DefaultElementHandler("tabs", new TabsHandler(this));
        this.rules[8] = new DefaultElementHandler("bidi", new TextValueHandler("bidi", new BidiHandler(this)));
        this.rules[9] = new DefaultElementHandler("spacing", new SpacingElement(this));
        this.rules[10] = new DefaultElementHandler("ind", new EastAsianLayoutHandler(this));
        this.rules[11] = new DefaultElementHandler("jc", new Jc(this));
    }

    /**
     * Fixes the element name to pPr for all public construction.
     */
    public ParagraphProperties(PropertiesSink owner, DocumentContext parent) {
        this("pPr", owner, parent);
    }

    @Override
    protected final void finish(XmlDocumentHandler handler) throws UnexpectedElementException {
        // Passes the map built since the most recent startElement, so startElement must precede
        // finish for each element.
        this.owner.get().apply(this.properties);
    }

    @Override
    public final void startElement(final String uri, final Attributes attrs,
                                   XmlDocumentHandler handler) throws UnexpectedElementException {
        // The base class runs first, and then a new map replaces the old one. A map already handed
        // to the sink is never cleared or reused for the next pPr.
        super.startElement(uri, attrs, handler);
        this.properties = new ParagraphDefaults();
    }

    @Override
    public final void setTabs(PointList value) {
        // Like the other listener setters, this stores the parsed value under a fixed key, here
        // 221.
        this.properties.put(221, value);
    }

    @Override
    public final void setAfter(IntProperty value) {
        this.properties.put(204, value);
    }

    @Override
    public final void setBefore(IntProperty value) {
        this.properties.put(203, value);
    }

    @Override
    public final void setAlignment(IntProperty value) {
        this.properties.put(208, value);
    }

    @Override
    public final void setNumbering(int ilvl, int numId) {
        // numId is translated to the document's internal list id
        int id = this.parent.get().mapNumId(numId);
        // The mapped list id goes under key 209 and the level under 210. ilvl is stored unchanged
        // and only numId is translated.
        this.properties.put(209, IntProperty.valueOf(id));
        this.properties.put(210, IntProperty.valueOf(ilvl));
    }

    @Override
    public final void setColor(ColorValue value) {
        this.properties.put(211, value);
    }

    @Override
    public final void setThemeColor(ColorValue value) {
        this.properties.put(212, value);
    }

    @Override
    public final void setPattern(IntProperty value) {
        this.properties.put(213, value);
    }

    @Override
    public final void setLeft(IntProperty value) {
        this.properties.put(200, value);
    }

    @Override
    public final void setRight(IntProperty value) {
        this.properties.put(201, value);
    }

    @Override
    public final void setFirstLine(IntProperty value) {
        // setHanging writes this same key 202, so a single map holds one value there whichever of
        // the two indent callbacks supplies it.
        this.properties.put(202, value);
    }

    @Override
    public final void setHanging(IntProperty value) {
        this.properties.put(202, value);
    }

    @Override
    public final void setLineRule(IntProperty value) {
        this.properties.put(205, value);
    }

    @Override
    public final void setLine(IntProperty value) {
        this.properties.put(206, value);
    }

    @Override
    public final void onBorder(String type, BorderValue value) {
        // Matching is exact and case-sensitive, since compareTo returns 0 only for equal strings.
        // The six side names map to keys 214 to 219, and any other type, for example "start", is
        // silently ignored.
        if (type.compareTo("top") == 0) {
            properties.put(214, value);
        } else if (type.compareTo("bottom") == 0) {
            properties.put(215, value);
        } else if (type.compareTo("left") == 0) {
            properties.put(216, value);
        } else if (type.compareTo("right") == 0) {
            properties.put(217, value);
        } else if (type.compareTo("between") == 0) {
            properties.put(218, value);
        } else if (type.compareTo("bar") == 0) {
            properties.put(219, value);
        }
    }

    /**
     * Resolves a style id string to the context's style index and stores it under key 0 of the
     * holder's map.
     */
    static final class StyleIdHandler extends WeakHolder<ParagraphProperties>
            implements ValueHandler.ValueCallback {

        public StyleIdHandler(ParagraphProperties holder) {
            super(holder);
        }

        @Override
        public final void accept(StringAttribute value) throws UnexpectedElementException {
            // A missing value rejects the whole element instead of falling back.
            if (value.isNull()) {
                throw new UnexpectedElementException();
            }
            int number = weakRef.get().parent.get().getStyleIndex(value.getValue());
            // -1 marks an id the context does not know, and the code then falls back to the index
            // of "Normal". For example, an unknown "Heading9" yields Normal's index. If "Normal"
            // is also unknown, -1 itself is stored.
            if (number == -1) {
                number = weakRef.get().parent.get().getStyleIndex("Normal");
            }
            weakRef.get().properties.put(0, IntProperty.valueOf(number));
        }

    }

    /**
     * The four boolean handlers differ only in their key: keepNext 222, keepLines 223,
     * pageBreakBefore 224 and bidi 220. Each wraps the attribute's boolean in a BooleanValue and
     * reaches the map through the weak holder reference.
     */
    static final class KeepNextHandler extends WeakHolder<ParagraphProperties>
            implements TextValueHandler.TextValueCallback {

        public KeepNextHandler(ParagraphProperties holder) {
            super(holder);
        }

        @Override
        public final void accept(BooleanAttribute attr) throws UnexpectedElementException {
            // weakRef.get() must still return the owning ParagraphProperties here, since the write
            // goes straight into that object's current map.
            weakRef.get().properties.put(222, BooleanValue.of(attr.getValue()));
        }

    }

    static final class KeepLinesHandler extends WeakHolder<ParagraphProperties>
            implements TextValueHandler.TextValueCallback {

        public KeepLinesHandler(ParagraphProperties holder) {
            super(holder);
        }

        @Override
        public final void accept(BooleanAttribute attr) throws UnexpectedElementException {
            weakRef.get().properties.put(223, BooleanValue.of(attr.getValue()));
        }

    }

    static final class PageBreakBeforeHandler extends WeakHolder<ParagraphProperties>
            implements TextValueHandler.TextValueCallback {

        public PageBreakBeforeHandler(ParagraphProperties holder) {
            super(holder);
        }

        @Override
        public final void accept(BooleanAttribute attr) throws UnexpectedElementException {
            weakRef.get().properties.put(224, BooleanValue.of(attr.getValue()));
        }

    }

    static final class BidiHandler extends WeakHolder<ParagraphProperties>
            implements TextValueHandler.TextValueCallback {

        public BidiHandler(ParagraphProperties holder) {
            super(holder);
        }

        @Override
        public final void accept(BooleanAttribute attr) throws UnexpectedElementException {
            // The value goes into the map created by the latest startElement, so the flag belongs
            // to the pPr currently open.
            weakRef.get().properties.put(220, BooleanValue.of(attr.getValue()));
        }

    }

}
