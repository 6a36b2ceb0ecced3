/*
 * Turns the child elements of a run properties (rPr) element into numbered entries of a
 * TextDefaults and hands that object to a listener when the element closes. startElement creates a
 * fresh TextDefaults, so every callback below depends on it having run first. The rule table built
 * in the constructor routes each child element to a value or sub-element parser. That parser then
 * calls back either a listener method of this class or one of the small nested handlers, which
 * reach this object through a weak holder and write straight into runProps. Font names and style
 * names are resolved to indexes through the DocumentContext, and the colour, underline, border and
 * shading parsers receive that context's theme.
 */
package com.lanrobex.office.wio.docx.paragraph;

import com.lanrobex.office.wio.style.color.DefaultElementHandler;
import com.lanrobex.office.ooxml.ElementRule;
import com.lanrobex.office.ooxml.RuleSetElement;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import com.lanrobex.office.drawingml.theme.ThemeModel;
import com.lanrobex.office.ooxml.values.BooleanAttribute;
import com.lanrobex.office.ooxml.values.IntAttribute;
import com.lanrobex.office.ooxml.values.StringAttribute;
import com.lanrobex.office.wio.convert.DocumentContext;
import com.lanrobex.office.wio.style.color.DocStyleHolder;
import com.lanrobex.office.wio.style.color.ColorAttributeHandler;
import com.lanrobex.office.wio.docmodel.base.BooleanValue;
import com.lanrobex.office.wio.docmodel.base.BorderValue;
import com.lanrobex.office.wio.docmodel.base.ColorValue;
import com.lanrobex.office.wio.docmodel.base.HighlightColor;
import com.lanrobex.office.wio.docmodel.base.IndexedValue;
import com.lanrobex.office.wio.docmodel.base.IntProperty;
import com.lanrobex.office.wio.docmodel.base.TextDefaults;
import com.lanrobex.office.wio.values.StringValueHandler;
import com.lanrobex.office.wio.values.TextValueHandler;
import com.lanrobex.office.wio.values.ValueHandler;
import com.lanrobex.office.wio.values.WeakHolder;
import com.lanrobex.office.wio.a.b.paragraph.BorderElement;
import com.lanrobex.office.wio.a.b.paragraph.ColorElement;
import com.lanrobex.office.wio.a.b.paragraph.DeletionElement;
import com.lanrobex.office.wio.a.b.paragraph.Ins;
import com.lanrobex.office.wio.a.b.paragraph.RFontsHandler;
import com.lanrobex.office.wio.a.b.paragraph.ShadingElement;
import com.lanrobex.office.wio.a.b.paragraph.UnderlineProperties;

import java.lang.ref.WeakReference;

import org.xml.sax.Attributes;

/**
 * Parser for the run properties element (rPr). Collects the parsed values in
 * {@link #runProps} and hands them to the listener when the element ends. It
 * delegates to {@link DeletionElement}, {@link RFontsHandler},
 * {@link ColorElement}, {@link UnderlineProperties}, {@link BorderElement},
 * {@link ShadingElement} and {@link HighlightElement} for their respective
 * elements.
 */
public final class RunProperties extends RuleSetElement implements Ins.InsListener,
		RFontsHandler.FontsListener, ShadingElement.ShadingListener,
		UnderlineProperties.UnderlineListener, BorderElement.BorderListener,
		DeletionElement.DeletionListener, ColorAttributeHandler.ColorCallback {

	/**
	 * The listener for flushing out the data in {@link #runProps}.
	 */
	protected WeakReference<RunPropertiesListener> listener;

	/**
	 * The owner context; holds fonts
	 */
	protected WeakReference<DocumentContext> owner;

	
	/**
	 * Receives the finished TextDefaults from finish, once per rPr element; the object passed is
	 * the one built since the matching startElement.
	 */
	public interface RunPropertiesListener {
		/**
		 * Callback to listener to set the run properties associated with the
		 * run.
		 * 
		 * @param values
		 *            the run properties
		 * @throws UnexpectedElementException
		 */
		void onRunProperties(TextDefaults values) throws UnexpectedElementException;
	}

	
	/**
	 * Collection of run properties.
	 */
	protected TextDefaults runProps;

	/**
	 * Creates a {@link RunProperties}.
	 * 
	 * @param listener
	 *            The listener to flush data to
	 * @param owner
	 *            the owner context
	 */
	public RunProperties(RunPropertiesListener listener, DocumentContext owner) {
		super("rPr");
		
		// Both references are weak, so this parser keeps neither the listener nor the context
		// alive; a null argument leaves the field null, which finish and RStyleHandler check
		// before use.
		if (listener != null) {
			this.listener = new WeakReference<RunProperties.RunPropertiesListener>(listener);
		}

		if (owner != null) {
			this.owner = new WeakReference<DocumentContext>(owner);
		}
		
		// Each rule pairs a child element name with its parser. On/off elements go through
		// TextValueHandler, which yields a BooleanAttribute; numeric ones go through
		// StringValueHandler, which yields an IntAttribute; rStyle and vertAlign go through
		// ValueHandler, which yields a StringAttribute. The colour, underline, border and shading
		// parsers are given the context's theme when the rule table is built.
		rules = new ElementRule[] {
				new DefaultElementHandler("del", new DeletionElement(this)),

				new DefaultElementHandler("rStyle", new ValueHandler(
						"rStyle", new RStyleHandler(this))),

				new DefaultElementHandler("rFonts", new RFontsHandler(this)),

				new DefaultElementHandler("b", new TextValueHandler("b", new BoldHandler(this))),

				new DefaultElementHandler("i", new TextValueHandler("i", new ItalicHandler(this))),

				new DefaultElementHandler("caps", new TextValueHandler("caps", new CapsHandler(
						this))),

				new DefaultElementHandler("smallCaps", new TextValueHandler("smallCaps",
						new SmallCapsHandler(this))),

				new DefaultElementHandler("strike", new TextValueHandler("strike",
						new StrikeHandler(this))),

				new DefaultElementHandler("dstrike", new TextValueHandler("dstrike",
						new DoubleStrikeHandler(this))),

				new DefaultElementHandler("outline", new TextValueHandler("outline",
						new OutlineHandler(this))),

				new DefaultElementHandler("shadow", new TextValueHandler("shadow",
						new ShadowHandler(this))),

				new DefaultElementHandler("emboss", new TextValueHandler("emboss",
						new EmbossHandler(this))),

				new DefaultElementHandler("imprint", new TextValueHandler("imprint",
						new ImprintHandler(this))),

				new DefaultElementHandler("vanish", new TextValueHandler("vanish",
						new VanishHandler(this))),

				new DefaultElementHandler("color", new ColorElement("color", new ColorHandler(
						this), owner.getTheme())),

				new DefaultElementHandler("spacing", new StringValueHandler("spacing",
						new CharSpacingHandler(this))),

				new DefaultElementHandler("w", new StringValueHandler("w", new CharWidthHandler(this))),

				new DefaultElementHandler("position", new StringValueHandler("position",
						new PositionHandler(this))),

				new DefaultElementHandler("sz", new StringValueHandler("sz", new FontSizeHandler(this))),

				new DefaultElementHandler("highlight", new ColorAttributeHandler("highlight", this)),

				new DefaultElementHandler("u", new UnderlineProperties(this, owner.getTheme())),

				new DefaultElementHandler("bdr", new BorderElement(this, owner.getTheme())),

				new DefaultElementHandler("shd", new ShadingElement(this, owner.getTheme())),
				
				new DefaultElementHandler("vertAlign", new ValueHandler(
						"vertAlign", new VertAlignHandler(this))),

				new DefaultElementHandler("rtl", new TextValueHandler("rtl",
						new RtlHandler(this))), };
	}
	
	/**
	 * Looks a font name up in the context's font table and stores its index under the given
	 * property as an IntProperty; a name the table reports as unknown (-1) is stored as index 0.
	 */
	private void applyEnumValue(String value, int attr) {
		int value2 = owner.get().getFontIndex(value);
		if (value2 == -1) {
			value2 = 0;
		}
		runProps.setProperty(attr, IntProperty.valueOf(value2));
	}
	

	/**
	 * Stores a theme font as an IndexedValue that pairs the typeface's font-table index with a
	 * slot number for the theme attribute; when the context has no theme, nothing is stored and
	 * the property stays as it was.
	 */
	private void applyThemeFont(String themeFontXmlValue, int attr) {

		// Resolves the theme font to a font index and records which theme
		// font slot it refers to.
		ThemeModel theme = owner.get().getTheme();
		if (theme != null) {
			// The theme maps the attribute value to a typeface name, which is then looked up like
			// a plain font name, with -1 again falling back to 0.
			String typeface = theme.getFontFace(themeFontXmlValue);
			int typefaceIdx = owner.get().getFontIndex(typeface);
			if (typefaceIdx == -1) {
				typefaceIdx = 0;
			}
			// Slot numbers are 0 to 3 for major EastAsia, Bidi, Ascii and HAnsi, and 4 to 7 for
			// the minor ones in the same order, so minorHAnsi gives 7. Any value that matches none
			// of these eight names gets 2, whatever its prefix.
			int type;
			if (themeFontXmlValue.startsWith("major")) {
				type = 2;
				if (themeFontXmlValue.compareTo("majorAscii") == 0)
					type = 2;
				if (themeFontXmlValue.compareTo("majorHAnsi") == 0)
					type = 3;
				if (themeFontXmlValue.compareTo("majorBidi") == 0)
					type = 1;
				if (themeFontXmlValue.compareTo("majorEastAsia") == 0)
					type = 0;

			} else if (themeFontXmlValue.startsWith("minor")) {
				type = 2;
				if (themeFontXmlValue.compareTo("minorAscii") == 0)
					type = 6;
				if (themeFontXmlValue.compareTo("minorHAnsi") == 0)
					type = 7;
				if (themeFontXmlValue.compareTo("minorBidi") == 0)
					type = 5;
				if (themeFontXmlValue.compareTo("minorEastAsia") == 0)
					type = 4;
			} else {
				type = 2;
			}
			runProps.setProperty(attr, new IndexedValue(typefaceIdx, type));
		}
	}

	/**
	 * Runs when the rPr element ends and passes the properties collected since startElement to the
	 * listener, if one was given.
	 */
	@Override
	public final void finish(XmlDocumentHandler document)
			throws UnexpectedElementException {
		if (listener != null) {
			listener.get().onRunProperties(runProps);
		}
	}

	/**
	 * The font callbacks write in pairs: ascii and asciiTheme share property 100, cs and csTheme
	 * 101, eastAsia and eastAsiaTheme 102, hAnsi and hAnsiTheme 103. Whichever member of a pair
	 * arrives last wins, and null values are ignored.
	 */
	@Override
	public final void setAsciiTheme(String value) {
		if (value != null) {
			applyThemeFont(value, 100);
		}
	}

	@Override
	public final void setCs(String value) {
		if (value != null) {
			applyEnumValue(value, 101);
		}
	}

	@Override
	public final void setCsTheme(String value) {
		if (value != null) {
			applyThemeFont(value, 101);
		}
	}

	@Override
	public final void setEastAsia(String value) {
		if (value != null) {
			applyEnumValue(value, 102);
		}
	}

	@Override
	public final void setEastAsiaTheme(String value) {
		if (value != null) {
			applyThemeFont(value, 102);
		}
	}

	@Override
	public final void setAscii(String value) {
		if (value != null) {
			applyEnumValue(value, 100);
		}
	}

	@Override
	public final void setHAnsi(String value) {
		if (value != null) {
			applyEnumValue(value, 103);
		}
	}

	@Override
	public final void setHAnsiTheme(String value) {
		if (value != null) {
			applyThemeFont(value, 103);
		}
	}

	@Override
	public final void startElement(String uri, Attributes attributes,
			XmlDocumentHandler document) throws UnexpectedElementException {
		super.startElement(uri, attributes, document);
		// A new TextDefaults for each rPr element keeps the properties of one run out of the next;
		// child callbacks write into runProps, so it has to exist before any of them fire.
		runProps = new TextDefaults();
	}

	@Override
	public final void onBorder(String type, BorderValue border) {
		// Every border is stored under property 120 whatever its type argument, so a later border
		// replaces an earlier one.
		runProps.setProperty(120, border);
	}

	@Override
	public final void onDeletionEnd() {
		// A deletion marks the run with property 131; an insertion (onInsert) marks it with 132.
		runProps.setProperty(131, BooleanValue.TRUE);
	}

	/**
	 * Shading results: the theme colour goes to 110, the colour to 109 and the pattern to 111.
	 */
	@Override
	public final void setThemeColor(ColorValue cv) {
		runProps.setProperty(110, cv);
	}

	@Override
	public final void setColor(ColorValue cv) {
		runProps.setProperty(109, cv);
	}

	@Override
	public final void setPattern(IntProperty kern) {
		runProps.setProperty(111, kern);
	}

	/**
	 * Underline style goes to 106 and underline colour to 113; the highlight colour from
	 * ColorAttributeHandler goes to 119.
	 */
	@Override
	public final void onUnderline(IntProperty type) {
		runProps.setProperty(106, type);
	}

	@Override
	public final void onUnderlineColor(ColorValue color) {
		runProps.setProperty(113, color);
	}

	@Override
	public final void onColor(HighlightColor highlight) {
		runProps.setProperty(119, highlight);
	}

	@Override
	public final void onInsert() {
		runProps.setProperty(132, BooleanValue.TRUE);
	}

	/**
	 * Resolves the rStyle value to a style index in the context and stores it as property 0.
	 */
	static final class RStyleHandler extends
			WeakHolder<RunProperties> implements
			ValueHandler.ValueCallback {

		public RStyleHandler(RunProperties holder) {
			super(holder);
		}

		@Override
		public final void accept(StringAttribute result) throws UnexpectedElementException {
			// An rStyle element without a value is rejected with UnexpectedElementException.
			if (result.isNull()) {
				throw new UnexpectedElementException();
			}
			// Without a context, the style is skipped and property 0 stays unset.
			if (weakRef.get().owner != null) {
				int id = weakRef.get().owner.get().getStyleIndex(result.getValue());
				// An unknown style name falls back to the index of DefaultParagraphFont; if that
				// name is unknown too, -1 is stored.
				if (id == -1) {
					id = weakRef.get().owner.get().getStyleIndex("DefaultParagraphFont");
				}
				weakRef.get().runProps.setProperty(0, IntProperty.valueOf(id));
			}
		}
	}

	/**
	 * Bold (105), italic (104), caps (128), small caps (127), vanish (116) and rtl (123) store the
	 * parsed boolean as given, so an explicit false also sets the property.
	 */
	static final class BoldHandler extends
			WeakHolder<RunProperties> implements
			TextValueHandler.TextValueCallback {

		public BoldHandler(RunProperties holder) {
			super(holder);
		}

		@Override
		public final void accept(BooleanAttribute result) throws UnexpectedElementException {
			weakRef.get().runProps.setProperty(105,  BooleanValue.valueOf(result.getValue()));
		}

	}

	static final class ItalicHandler extends
			WeakHolder<RunProperties> implements
			TextValueHandler.TextValueCallback {

		public ItalicHandler(RunProperties holder) {
			super(holder);
		}

		@Override
		public final void accept(BooleanAttribute result) throws UnexpectedElementException {
			weakRef.get().runProps.setProperty(104, BooleanValue.valueOf(result.getValue()));
		}
	}

	static final class CapsHandler extends
			WeakHolder<RunProperties> implements
			TextValueHandler.TextValueCallback {
		public CapsHandler(RunProperties holder) {
			super(holder);
		}

		@Override
		public final void accept(BooleanAttribute result) throws UnexpectedElementException {
			weakRef.get().runProps.setProperty(128,  BooleanValue.valueOf(result.getValue()));
		}
	}

	static final class SmallCapsHandler extends
			WeakHolder<RunProperties> implements
			TextValueHandler.TextValueCallback {
		public SmallCapsHandler(RunProperties holder) {
			super(holder);
		}

		@Override
		public final void accept(BooleanAttribute result) throws UnexpectedElementException {
			weakRef.get().runProps.setProperty(127, BooleanValue.valueOf(result.getValue()));
		}
	}

	/**
	 * Strike and double strike share property 114, with values 1 and 2. A false value leaves the
	 * property untouched, so the last true element decides: strike then dstrike, both true, ends
	 * at 2.
	 */
	static final class StrikeHandler extends
			WeakHolder<RunProperties> implements
			TextValueHandler.TextValueCallback {
		public StrikeHandler(RunProperties holder) {
			super(holder);
		}

		@Override
		public final void accept(BooleanAttribute result) throws UnexpectedElementException {
			if (result.getValue()) {
                IntProperty prop = IntProperty.valueOf(1);
                weakRef.get().runProps.setProperty(114, prop);
			}
		}
	}

	static final class DoubleStrikeHandler extends
			WeakHolder<RunProperties> implements
			TextValueHandler.TextValueCallback {
		public DoubleStrikeHandler(RunProperties holder) {
			super(holder);
		}

		@Override
		public final void accept(BooleanAttribute result) throws UnexpectedElementException {
			if (result.getValue()) {
				IntProperty prop = IntProperty.valueOf(2);
                weakRef.get().runProps.setProperty(114, prop);
			}
		}
	}

	/**
	 * Outline, shadow, emboss and imprint share property 115. Outline stores 4, shadow 1, emboss
	 * 2, imprint 3, and outline followed by shadow gives 5; a false value leaves the property as
	 * it was.
	 */
	static final class OutlineHandler extends
			WeakHolder<RunProperties> implements
			TextValueHandler.TextValueCallback {

		public OutlineHandler(RunProperties holder) {
			super(holder);
		}

		@Override
		public final void accept(BooleanAttribute result) throws UnexpectedElementException {
			if (result.getValue()) {
				weakRef.get().runProps.setProperty(115, IntProperty.valueOf(4));
			}
		}
	}

	static final class ShadowHandler extends
			WeakHolder<RunProperties> implements
			TextValueHandler.TextValueCallback {
		public ShadowHandler(RunProperties holder) {
			super(holder);
		}

		@Override
		public final void accept(BooleanAttribute result) throws UnexpectedElementException {
			// Outline then shadow gives 4 and then 5. Shadow then outline ends at 4, because the
			// outline handler overwrites without looking at the current value.
			final IntProperty currentProp = (IntProperty) weakRef.get().runProps.getProperty(115);
			// An already set outline becomes outline with shadow
			if ((currentProp != null) && (currentProp.getValue() == 4)) {
				if (result.getValue()) {
					weakRef.get().runProps.setProperty(115, IntProperty.valueOf(5));
				}
			}
			else {
				if (result.getValue()) {
					weakRef.get().runProps.setProperty(115, IntProperty.valueOf(1));
				}
			}
		}
	}

	static final class EmbossHandler extends
			WeakHolder<RunProperties> implements
			TextValueHandler.TextValueCallback {
		public EmbossHandler(RunProperties holder) {
			super(holder);
		}

		@Override
		public final void accept(BooleanAttribute result) throws UnexpectedElementException {
			if (result.getValue()) {
				weakRef.get().runProps.setProperty(115, IntProperty.valueOf(2));
			}
		}
	}
	
	static final class ImprintHandler extends
			WeakHolder<RunProperties> implements
			TextValueHandler.TextValueCallback {
		public ImprintHandler(RunProperties holder) {
			super(holder);
		}

		@Override
		public final void accept(BooleanAttribute result) throws UnexpectedElementException {
			if (result.getValue()) {
				weakRef.get().runProps.setProperty(115, IntProperty.valueOf(3));
			}
		}
	}

	static final class VanishHandler extends
			WeakHolder<RunProperties> implements
			TextValueHandler.TextValueCallback {
		public VanishHandler(RunProperties holder) {
			super(holder);
		}

		@Override
		public final void accept(BooleanAttribute result) throws UnexpectedElementException {
			weakRef.get().runProps.setProperty(116, BooleanValue.valueOf(result.getValue()));
		}
	}

	static final class ColorHandler extends
			WeakHolder<RunProperties> implements
			ColorElement.ColorListener {
		public ColorHandler(RunProperties holder) {
			super(holder);
		}

		@Override
		public final void onColor(DocStyleHolder color) throws UnexpectedElementException {
			// An automatic colour is stored as ColorValue.AUTO; otherwise the holder's colour is
			// stored. Both go under 108.
			if (!color.isAuto()) {
				weakRef.get().runProps.setProperty(108, color.getColor());
			} else {
				weakRef.get().runProps.setProperty(108, ColorValue.AUTO);
			}
		}
	}

	/**
	 * The numeric elements store their integer unchanged: spacing under 117, w under 129, position
	 * under 130 and sz under 107.
	 */
	static final class CharSpacingHandler extends
			WeakHolder<RunProperties> implements
			StringValueHandler.StringValueCallback {
		public CharSpacingHandler(RunProperties holder) {
			super(holder);
		}

		@Override
		public final void accept(IntAttribute result) throws UnexpectedElementException {
			weakRef.get().runProps.setProperty(117, IntProperty.valueOf(result.getValue()));
		}
	}

	static final class CharWidthHandler extends
			WeakHolder<RunProperties> implements
			StringValueHandler.StringValueCallback {
		public CharWidthHandler(RunProperties holder) {
			super(holder);
		}

		@Override
		public final void accept(IntAttribute result) throws UnexpectedElementException {
			weakRef.get().runProps.setProperty(129, IntProperty.valueOf(result.getValue()));
		}
	}

	static final class PositionHandler extends
			WeakHolder<RunProperties> implements
			StringValueHandler.StringValueCallback {
		public PositionHandler(RunProperties holder) {
			super(holder);
		}

		@Override
		public final void accept(IntAttribute result) throws UnexpectedElementException {
			weakRef.get().runProps.setProperty(130, IntProperty
					.valueOf(result.getValue()));
		}
	}

	static final class FontSizeHandler extends
			WeakHolder<RunProperties> implements
			StringValueHandler.StringValueCallback {

		public FontSizeHandler(RunProperties holder) {
			super(holder);
		}

		@Override
		public final void accept(IntAttribute result) throws UnexpectedElementException {
			weakRef.get().runProps.setProperty(107, IntProperty
					.valueOf(result.getValue()));
		}
	}
	
	static final class VertAlignHandler extends
			WeakHolder<RunProperties> implements
			ValueHandler.ValueCallback {
		public VertAlignHandler(RunProperties holder) {
			super(holder);
		}

		@Override
		public final void accept(StringAttribute result) throws UnexpectedElementException {
			// A vertAlign element without a value is rejected with UnexpectedElementException.
			if (result.isNull()) {
				throw new UnexpectedElementException();
			}
			
			// subscript maps to 2 and superscript to 1; any other value, baseline included, stays
			// 0. The result is stored under 112.
			int value = 0;  // none
			String valString = result.getValue();
			if (valString.compareTo("subscript") == 0)
				value = 2;
			else if (valString.compareTo("superscript") == 0)
				value = 1;
			weakRef.get().runProps.setProperty(112, IntProperty.valueOf(value));
		}
		
	}

	static final class RtlHandler extends WeakHolder<RunProperties>
			implements TextValueHandler.TextValueCallback {

		public RtlHandler(RunProperties holder) {
			super(holder);
		}

		@Override
		public final void accept(BooleanAttribute result) throws UnexpectedElementException {
			weakRef.get().runProps.setProperty(123, BooleanValue.valueOf(result.getValue()));
		}

	}

}
