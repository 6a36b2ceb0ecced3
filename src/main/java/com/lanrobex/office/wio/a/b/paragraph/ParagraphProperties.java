/*
 * Parses a pPr element into a ParagraphDefaults keyed by integer ids, plus optional run and
 * section properties, and hands all three to a ParagraphPropertiesCallback when the element ends.
 * initChildren maps each child element name to a handler. Those handlers call back through the
 * listener interfaces this class implements, and each callback writes keys into paragraphProps.
 * startElement must run before any callback because it creates that set. In finish, keys present
 * in the border-related set but missing from the paragraph are filled with defaults before applyTo
 * is called.
 */
package com.lanrobex.office.wio.a.b.paragraph;

import com.lanrobex.office.wio.style.color.DefaultElementHandler;
import com.lanrobex.office.ooxml.values.BooleanAttribute;
import com.lanrobex.office.ooxml.values.StringAttribute;
import com.lanrobex.office.ooxml.ElementRule;
import com.lanrobex.office.ooxml.RuleSetElement;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import com.lanrobex.office.wio.convert.DocumentContext;
import com.lanrobex.office.wio.docmodel.base.BasePropertySet;
import com.lanrobex.office.wio.docmodel.base.BooleanValue;
import com.lanrobex.office.wio.docmodel.base.BorderProps;
import com.lanrobex.office.wio.docmodel.base.BorderValue;
import com.lanrobex.office.wio.docmodel.base.ColorValue;
import com.lanrobex.office.wio.docmodel.base.IntProperty;
import com.lanrobex.office.wio.docmodel.base.ObjectValue;
import com.lanrobex.office.wio.docmodel.base.PageDefaults;
import com.lanrobex.office.wio.docmodel.base.ParagraphDefaults;
import com.lanrobex.office.wio.docmodel.base.PointList;
import com.lanrobex.office.wio.docmodel.base.StringValue;
import com.lanrobex.office.wio.docmodel.base.TextDefaults;
import com.lanrobex.office.wio.values.TextValueHandler;
import com.lanrobex.office.wio.values.ValueHandler;
import com.lanrobex.office.wio.values.WeakHolder;

import java.lang.ref.WeakReference;

import org.xml.sax.Attributes;

public final class ParagraphProperties extends RuleSetElement implements
		Jc.JcListener, NumPr.NumPrListener, PPrChange.PPrChangeListener,
		RunPropertiesParser.PropertiesListener,
		SectionPropertiesElement.SectionListener, ShadingElement.ShadingListener,
		SpacingElement.SpacingListener, TabsHandler.TabsListener,
		BorderElement.BorderListener, EastAsianLayoutHandler.IndentListener {

	/**
	 * Receives the finished paragraph set, the run properties or null, and the section properties
	 * or null, once per pPr.
	 */
	public static abstract interface ParagraphPropertiesCallback {
		abstract public void applyTo(ParagraphDefaults paramParagraphDefaults,
				TextDefaults paramTextDefaults,
				PageDefaults paramPageDefaults) throws UnexpectedElementException;
	}

	/**
	 * This handler and the three that follow reach their owner through WeakHolder's weak
	 * reference, and each writes one boolean key: bidi to 220, keepLines to 223, keepNext to 222
	 * and pageBreakBefore to 224.
	 */
	static final class BidiHandler extends WeakHolder<ParagraphProperties>
			implements TextValueHandler.TextValueCallback {
		public BidiHandler(ParagraphProperties paramParagraphProperties) {
			super(paramParagraphProperties);
		}

		@Override
		public final void accept(BooleanAttribute paramBooleanAttribute)
				throws UnexpectedElementException {
			this.weakRef.get().paragraphProps.put(220,
					BooleanValue.valueOf(paramBooleanAttribute.getValue()
							.booleanValue()));
		}
	}

	static final class KeepLinesHandler extends
			WeakHolder<ParagraphProperties> implements
			TextValueHandler.TextValueCallback {
		public KeepLinesHandler(ParagraphProperties paramParagraphProperties) {
			super(paramParagraphProperties);
		}

		@Override
		public final void accept(BooleanAttribute paramBooleanAttribute)
				throws UnexpectedElementException {
			this.weakRef.get().paragraphProps.put(223,
					BooleanValue.valueOf(paramBooleanAttribute.getValue()
							.booleanValue()));
		}
	}

	static final class KeepNextHandler extends
			WeakHolder<ParagraphProperties> implements
			TextValueHandler.TextValueCallback {
		public KeepNextHandler(ParagraphProperties paramParagraphProperties) {
			super(paramParagraphProperties);
		}

		@Override
		public final void accept(BooleanAttribute paramBooleanAttribute)
				throws UnexpectedElementException {
			this.weakRef.get().paragraphProps.put(222,
					BooleanValue.valueOf(paramBooleanAttribute.getValue()
							.booleanValue()));
		}
	}

	static final class PageBreakBeforeHandler extends
			WeakHolder<ParagraphProperties> implements
			TextValueHandler.TextValueCallback {
		public PageBreakBeforeHandler(
				ParagraphProperties paramParagraphProperties) {
			super(paramParagraphProperties);
		}

		@Override
		public final void accept(BooleanAttribute paramBooleanAttribute)
				throws UnexpectedElementException {
			this.weakRef.get().paragraphProps.put(224,
					BooleanValue.valueOf(paramBooleanAttribute.getValue()
							.booleanValue()));
		}
	}

	/**
	 * Turns a pStyle value into a style index stored under key 0.
	 */
	static final class StyleHandler extends WeakHolder<ParagraphProperties>
			implements ValueHandler.ValueCallback {
		public StyleHandler(ParagraphProperties paramParagraphProperties) {
			super(paramParagraphProperties);
		}

		@Override
		public final void accept(StringAttribute paramStringAttribute)
				throws UnexpectedElementException {
			// A pStyle without a value is rejected as malformed rather than given a default.
			if (paramStringAttribute.isNull())
				throw new UnexpectedElementException();
			int i = this.weakRef.get().docContext.get()
					.getStyleIndex(paramStringAttribute.getValue());
			// unknown style names fall back to the "Normal" style
			if (i == -1)
				i = this.weakRef.get().docContext.get()
						.getStyleIndex("Normal");
			// The second lookup is not checked, so if Normal is unknown too its result is stored
			// as returned.
			this.weakRef.get().paragraphProps.put(0, IntProperty.valueOf(i));
		}
	}

	/**
	 * Set by apply, cleared in startElement, and passed to the callback unchanged.
	 */
	protected TextDefaults runProps;
	protected ParagraphDefaults paragraphProps;
	/**
	 * Set by onSection when a sectPr child reports its properties; otherwise null.
	 */
	protected PageDefaults sectionProps;
	/**
	 * Border set received by setParagraphProperties, kept only until finish uses it to fill
	 * defaults.
	 */
	protected BorderProps paragraphBorders;
	/**
	 * Both references are assigned only when a DocumentContext is given, and initChildren and
	 * several callbacks dereference docContext, so the public constructors need a non-null
	 * context.
	 */
	protected WeakReference<ParagraphPropertiesCallback> listener;
	protected WeakReference<DocumentContext> docContext;

	/**
	 * Passes this object as the numbering listener, so numPr values reach paragraphProps through
	 * setNumbering.
	 */
	public ParagraphProperties(ParagraphPropertiesCallback paramParaProperties,
			DocumentContext paramDocumentContext) {
		this("pPr", paramParaProperties, paramDocumentContext);
		initChildren(this);
	}

	/**
	 * Sends numPr callbacks to the given listener instead, so the numPr rule never calls
	 * setNumbering on this object.
	 */
	public ParagraphProperties(ParagraphPropertiesCallback paramParaProperties,
			DocumentContext paramDocumentContext,
			NumPr.NumPrListener paramNumPrListener) {
		this("pPr", paramParaProperties, paramDocumentContext);
		initChildren(paramNumPrListener);
	}

	private ParagraphProperties(String paramString,
			ParagraphPropertiesCallback paramParaProperties,
			DocumentContext paramDocumentContext) {
		super(paramString);
		if (paramDocumentContext != null) {
			this.listener = new WeakReference<ParagraphPropertiesCallback>(
					paramParaProperties);
			this.docContext = new WeakReference<DocumentContext>(
					paramDocumentContext);
		}
	}

	@Override
	public final void apply(TextDefaults paramTextDefaults)
			throws UnexpectedElementException {
		this.runProps = paramTextDefaults;
	}

	@Override
	protected final void finish(XmlDocumentHandler paramXmlDocumentHandler)
			throws UnexpectedElementException {
		if (this.paragraphBorders != null) {
			// The nested set is looked up under key 1804; if it is absent no defaults are added,
			// but paragraphBorders is still cleared.
			ObjectValue localObjectValue = (ObjectValue) this.paragraphBorders
					.findProperty(1804);
			if (localObjectValue != null) {
				// properties present in the border set get a default value
				// when the paragraph does not set them itself
				BasePropertySet localBasePropertySet = localObjectValue
						.getValue();
				// For example, if the nested set holds key 206 and the paragraph lacks it, 206
				// becomes 240; a key 209 missing here becomes -1. Keys the paragraph already has
				// are never overwritten.
				if ((localBasePropertySet.findProperty(200) != null)
						&& (this.paragraphProps.findProperty(200) == null))
					this.paragraphProps.put(200, IntProperty.ZERO);
				if ((localBasePropertySet.findProperty(201) != null)
						&& (this.paragraphProps.findProperty(201) == null))
					this.paragraphProps.put(201, IntProperty.ZERO);
				if ((localBasePropertySet.findProperty(202) != null)
						&& (this.paragraphProps.findProperty(202) == null))
					this.paragraphProps.put(202, IntProperty.ZERO);
				if ((localBasePropertySet.findProperty(203) != null)
						&& (this.paragraphProps.findProperty(203) == null))
					this.paragraphProps.put(203, IntProperty.ZERO);
				if ((localBasePropertySet.findProperty(204) != null)
						&& (this.paragraphProps.findProperty(204) == null))
					this.paragraphProps.put(204, IntProperty.ZERO);
				if ((localBasePropertySet.findProperty(205) != null)
						&& (this.paragraphProps.findProperty(205) == null))
					this.paragraphProps.put(205, IntProperty.ZERO);
				if ((localBasePropertySet.findProperty(206) != null)
						&& (this.paragraphProps.findProperty(206) == null))
					this.paragraphProps.put(206, IntProperty.valueOf(240));
				if ((localBasePropertySet.findProperty(208) != null)
						&& (this.paragraphProps.findProperty(208) == null))
					this.paragraphProps.put(208, IntProperty.ZERO);
				if ((localBasePropertySet.findProperty(209) != null)
						&& (this.paragraphProps.findProperty(209) == null))
					this.paragraphProps.put(209, IntProperty.valueOf(-1));
				if ((localBasePropertySet.findProperty(211) != null)
						&& (this.paragraphProps.findProperty(211) == null))
					this.paragraphProps.put(211, new ColorValue(-16777216));
				if ((localBasePropertySet.findProperty(212) != null)
						&& (this.paragraphProps.findProperty(212) == null))
					this.paragraphProps.put(212, new ColorValue(-16777216));
				if ((localBasePropertySet.findProperty(213) != null)
						&& (this.paragraphProps.findProperty(213) == null))
					this.paragraphProps.put(213, IntProperty.ZERO);
				if ((localBasePropertySet.findProperty(220) != null)
						&& (this.paragraphProps.findProperty(220) == null))
					this.paragraphProps.put(220, BooleanValue.TRUE);
			}
			// Cleared so that a later finish on this instance does not apply this border set
			// again.
			this.paragraphBorders = null;
		}
		// Defaults are filled before this call so that the callback receives the completed set.
		this.listener.get().applyTo(this.paragraphProps, this.runProps,
				this.sectionProps);
	}

	@Override
	public final void onSection(PageDefaults paramPageDefaults)
			throws UnexpectedElementException {
		this.sectionProps = paramPageDefaults;
	}

	@Override
	public final void startElement(String paramString,
			Attributes paramAttributes,
			XmlDocumentHandler paramXmlDocumentHandler)
			throws UnexpectedElementException {
		super.startElement(paramString, paramAttributes, paramXmlDocumentHandler);
		// A new set for each pPr keeps values from an earlier element out of this one, and every
		// setter below relies on it existing.
		this.paragraphProps = new ParagraphDefaults();
		this.runProps = null;
	}

	@Override
	public final void setTabs(PointList paramPointList) {
		// The tab list is stored as received under key 221.
		this.paragraphProps.put(221, paramPointList);
	}

	private void initChildren(NumPr.NumPrListener paramNumPrListener) {
		// Several handlers receive docContext.get() here, so the context must be live when the
		// constructor runs; the pBdr and shd handlers also take the document theme.
		this.rules = new ElementRule[] {
				new DefaultElementHandler("pStyle", new ValueHandler("pStyle",
						new StyleHandler(this))),
				new DefaultElementHandler("keepNext", new TextValueHandler(
						"keepNext", new KeepNextHandler(this)
						)),
				new DefaultElementHandler("keepLines", new TextValueHandler(
						"keepLines", new KeepLinesHandler(this)
						)),
				new DefaultElementHandler("pageBreakBefore", new TextValueHandler(
						"pageBreakBefore",
						new PageBreakBeforeHandler(this))),
				new DefaultElementHandler("numPr", new NumPr(paramNumPrListener)),
				new DefaultElementHandler("pBdr", new ParagraphBorders(this,
						(this.docContext.get()).getTheme())), new DefaultElementHandler(
						"shd", new ShadingElement(this, this.docContext.get().getTheme())),
				new DefaultElementHandler("tabs", new TabsHandler(this)),
				new DefaultElementHandler("bidi", new TextValueHandler("bidi",
						new BidiHandler(this)
								)),
				new DefaultElementHandler("spacing", new SpacingElement(this)),
				new DefaultElementHandler("ind", new EastAsianLayoutHandler(this)),
				new DefaultElementHandler("jc", new Jc(this)),
				new DefaultElementHandler("rPr", new RunPropertiesParser(this,
						this.docContext.get())),
				new DefaultElementHandler("sectPr",
						new SectionPropertiesElement(this.docContext.get(), this)),
				new DefaultElementHandler("pPrChange", new PPrChange(this.docContext.get(), this)) };
	}

	@Override
	public final void setAfter(IntProperty paramIntProperty) {
		this.paragraphProps.put(204, paramIntProperty);
	}

	@Override
	public final void setBefore(IntProperty paramIntProperty) {
		this.paragraphProps.put(203, paramIntProperty);
	}

	@Override
	public final void onBorder(String paramString, BorderValue paramBorderValue) {
		// The side names match the six rules in ParagraphBorders and map to keys 214 through 219;
		// any other name is ignored.
		if (paramString.compareTo("top") == 0)
			this.paragraphProps.put(214, paramBorderValue);
		else if (paramString.compareTo("bottom") == 0)
			this.paragraphProps.put(215, paramBorderValue);
		else if (paramString.compareTo("left") == 0)
			this.paragraphProps.put(216, paramBorderValue);
		else if (paramString.compareTo("right") == 0)
			this.paragraphProps.put(217, paramBorderValue);
		else if (paramString.compareTo("between") == 0)
			this.paragraphProps.put(218, paramBorderValue);
		else if (paramString.compareTo("bar") == 0)
			this.paragraphProps.put(219, paramBorderValue);
	}

	/**
	 * setFirstLine and setHanging share key 202, so when both are reported the later call decides
	 * the value.
	 */
	@Override
	public final void setFirstLine(IntProperty paramIntProperty) {
		this.paragraphProps.put(202, paramIntProperty);
	}

	@Override
	public final void setHanging(IntProperty paramIntProperty) {
		this.paragraphProps.put(202, paramIntProperty);
	}

	@Override
	public final void setAlignment(IntProperty paramIntProperty) {
		this.paragraphProps.put(208, paramIntProperty);
	}

	@Override
	public final void setLeft(IntProperty paramIntProperty) {
		this.paragraphProps.put(200, paramIntProperty);
	}

	@Override
	public final void setLineRule(IntProperty paramIntProperty) {
		this.paragraphProps.put(205, paramIntProperty);
	}

	@Override
	public final void setLine(IntProperty paramIntProperty) {
		this.paragraphProps.put(206, paramIntProperty);
	}

	/**
	 * The second argument is translated through mapNumId and stored under 209, while the first is
	 * stored unchanged under 210; for example, setNumbering(1, 5) stores mapNumId(5) and 1.
	 */
	@Override
	public final void setNumbering(int paramInt1, int paramInt2) {
		paramInt2 = this.docContext.get().mapNumId(paramInt2);
		this.paragraphProps.put(209, IntProperty.valueOf(paramInt2));
		this.paragraphProps.put(210, IntProperty.valueOf(paramInt1));
	}

	@Override
	public final void setRight(IntProperty paramIntProperty) {
		this.paragraphProps.put(201, paramIntProperty);
	}

	@Override
	public final void setColor(ColorValue paramColorValue) {
		this.paragraphProps.put(211, paramColorValue);
	}

	@Override
	public final void setThemeColor(ColorValue paramColorValue) {
		this.paragraphProps.put(212, paramColorValue);
	}

	@Override
	public final void setPattern(IntProperty paramIntProperty) {
		this.paragraphProps.put(213, paramIntProperty);
	}

	/**
	 * The change id, date and author are stored as string values under keys 299, 297 and 298.
	 */
	@Override
	public final void setChangeId(StringValue paramStringValue) {
		this.paragraphProps.put(299, paramStringValue);

	}

	@Override
	public final void setChangeDate(StringValue paramStringValue) {
		this.paragraphProps.put(297, paramStringValue);
	}

	@Override
	public final void setChangeAuthor(StringValue paramStringValue) {
		this.paragraphProps.put(298, paramStringValue);
	}

	/**
	 * The border set is wrapped in an ObjectValue under key 296 and also kept in paragraphBorders
	 * for the default filling in finish.
	 */
	@Override
	public final void setParagraphProperties(BorderProps paramBorderProps) {
		this.paragraphBorders = paramBorderProps;
		this.paragraphProps.put(296, new ObjectValue(paramBorderProps));
	}
}
