/*
 * Parses a run-properties ("rPr") element into a TextDefaults property map keyed by integer ids,
 * then passes that map to an optional listener when the element ends. startElement creates a fresh
 * map. The rules array in the constructor pairs each child element name with a handler. The small
 * nested classes hold this parser weakly, and each writes one id from a boolean, integer or string
 * value. The parser also implements several listener interfaces, so font, underline, border,
 * shading, highlight, insertion, deletion and revision handlers write into the same map. finish
 * fills explicit defaults for ids found in a pending earlier property set but not set by this run,
 * and then calls the listener.
 */
package com.lanrobex.office.wio.a.b.paragraph;

import com.lanrobex.office.wio.style.color.DefaultElementHandler;
import com.lanrobex.office.ooxml.ElementRule;
import com.lanrobex.office.ooxml.RuleSetElement;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import com.lanrobex.office.ooxml.values.BooleanAttribute;
import com.lanrobex.office.ooxml.values.IntAttribute;
import com.lanrobex.office.ooxml.values.StringAttribute;
import com.lanrobex.office.drawingml.theme.ThemeModel;
import com.lanrobex.office.wio.convert.DocumentContext;
import com.lanrobex.office.wio.style.color.DocStyleHolder;
import com.lanrobex.office.wio.style.color.ColorAttributeHandler;
import com.lanrobex.office.wio.values.StringValueHandler;
import com.lanrobex.office.wio.values.StringValueHandler.StringValueCallback;
import com.lanrobex.office.wio.values.TextValueHandler;
import com.lanrobex.office.wio.values.TextValueHandler.TextValueCallback;
import com.lanrobex.office.wio.values.ValueHandler;
import com.lanrobex.office.wio.values.ValueHandler.ValueCallback;
import com.lanrobex.office.wio.values.WeakHolder;
import com.lanrobex.office.wio.docmodel.base.BasePropertySet;
import com.lanrobex.office.wio.docmodel.base.BooleanValue;
import com.lanrobex.office.wio.docmodel.base.BorderProps;
import com.lanrobex.office.wio.docmodel.base.BorderValue;
import com.lanrobex.office.wio.docmodel.base.ColorValue;
import com.lanrobex.office.wio.docmodel.base.HighlightColor;
import com.lanrobex.office.wio.docmodel.base.IndexedValue;
import com.lanrobex.office.wio.docmodel.base.IntProperty;
import com.lanrobex.office.wio.docmodel.base.ObjectValue;
import com.lanrobex.office.wio.docmodel.base.StringValue;
import com.lanrobex.office.wio.docmodel.base.TextDefaults;

import java.lang.ref.WeakReference;

import org.xml.sax.Attributes;

/**
 * One instance is reused for every rPr element it handles, because startElement replaces props
 * each time. Because of that, every callback below writes into the map of the element currently
 * open.
 */
public final class RunPropertiesParser extends
		RuleSetElement implements 
		Ins.InsListener,
		RFontsHandler.FontsListener, 
		RPrChangeHandler.RPrChangeListener, 
		ShadingElement.ShadingListener,
		UnderlineProperties.UnderlineListener, 
		BorderElement.BorderListener,
		DeletionElement.DeletionListener,
		ColorAttributeHandler.ColorCallback
{
	/**
	 * Receives the finished map from finish. It is called only if a non-null listener was given to
	 * the constructor.
	 */
	public interface PropertiesListener {
		void apply(TextDefaults defaults) throws UnexpectedElementException;
	}

	/**
	 * Stores the integer from the "w" element under id 129. If this id is missing while a pending
	 * set has it, finish defaults it to 100.
	 */
	static final class WidthHandler extends
			WeakHolder<RunPropertiesParser> implements StringValueCallback {

		public WidthHandler(RunPropertiesParser holder) {
			super(holder);
		}

		@Override
		public void accept(IntAttribute value) throws UnexpectedElementException {
			weakRef.get().props.put(129,
					IntProperty.valueOf(value.getValue()));
		}
	}

	/**
	 * Stores the integer from the "position" element under id 130. finish defaults it to 0.
	 */
	static final class PositionHandler extends
			WeakHolder<RunPropertiesParser> implements StringValueCallback {

		public PositionHandler(RunPropertiesParser holder) {
			super(holder);
		}

		@Override
		public void accept(IntAttribute value) throws UnexpectedElementException {
			weakRef.get().props.put(130,
					IntProperty.valueOf(value.getValue()));
		}
	}

	/**
	 * Stores the boolean from "smallCaps" under id 127. Both true and false are stored, so an
	 * explicit false overrides an inherited true.
	 */
	static final class SmallCapsHandler extends
			WeakHolder<RunPropertiesParser> implements TextValueCallback {

		public SmallCapsHandler(RunPropertiesParser holder) {
			super(holder);
		}

		@Override
		public void accept(BooleanAttribute value) throws UnexpectedElementException {
			weakRef.get().props.put(127,
					BooleanValue.valueOf(value.getValue()));
		}
	}

	/**
	 * Stores the boolean from "caps" under id 128, keeping false values as well.
	 */
	static final class CapsHandler extends
			WeakHolder<RunPropertiesParser> implements TextValueCallback {

		public CapsHandler(RunPropertiesParser holder) {
			super(holder);
		}

		@Override
		public void accept(BooleanAttribute value) throws UnexpectedElementException {
			weakRef.get().props.put(128,
					BooleanValue.valueOf(value.getValue()));
		}
	}

	/**
	 * Stores the integer from "sz" under id 107 unchanged. finish uses 21 when a pending set has a
	 * size that this run lacks.
	 */
	static final class FontSizeHandler extends
			WeakHolder<RunPropertiesParser> implements StringValueCallback {

		public FontSizeHandler(RunPropertiesParser holder) {
			super(holder);
		}

		@Override
		public void accept(IntAttribute value) throws UnexpectedElementException {
			weakRef.get().props.put(107, IntProperty.valueOf(value.getValue()));
		}
	}

	/**
	 * Id 115 holds one combined effect code. Emboss writes 2, but only when true, so "emboss" with
	 * a false value leaves any earlier effect in place.
	 */
	static final class EmbossHandler extends
			WeakHolder<RunPropertiesParser> implements TextValueCallback {

		public EmbossHandler(RunPropertiesParser holder) {
			super(holder);
		}

		@Override
		public void accept(BooleanAttribute value)
				throws UnexpectedElementException {
			if (value.getValue()) {
				weakRef.get().props.put(115,
						IntProperty.valueOf(2));
			}
		}
	}

	/**
	 * Writes effect code 3 under id 115 when true; a false value changes nothing.
	 */
	static final class ImprintHandler extends
			WeakHolder<RunPropertiesParser> implements TextValueCallback {

		public ImprintHandler(RunPropertiesParser holder) {
			super(holder);
		}

		@Override
		public void accept(BooleanAttribute value)
				throws UnexpectedElementException {
			if (value.getValue()) {
				weakRef.get().props.put(115,
						IntProperty.valueOf(3));
			}
		}
	}

	/**
	 * Writes effect code 4 under id 115 when true. ShadowHandler checks for this value to build
	 * the combined code 5.
	 */
	static final class OutlineHandler extends
			WeakHolder<RunPropertiesParser> implements TextValueCallback {

		public OutlineHandler(RunPropertiesParser holder) {
			super(holder);
		}

		@Override
		public void accept(BooleanAttribute value)
				throws UnexpectedElementException {
			if (value.getValue()) {
				weakRef.get().props.put(115,
						IntProperty.valueOf(4));
			}
		}
	}

	/**
	 * The result depends on element order. With outline true and then shadow true, id 115 goes 4
	 * then 5. With shadow first, it goes 1 and is then overwritten by outline's 4.
	 */
	static final class ShadowHandler extends
			WeakHolder<RunPropertiesParser> implements TextValueCallback {

		public ShadowHandler(RunPropertiesParser holder) {
			super(holder);
		}

		@Override
		public void accept(BooleanAttribute value)
				throws UnexpectedElementException {
			// The cast holds because this class stores only IntProperty values under 115. A
			// missing effect yields null and takes the plain-shadow branch.
			IntProperty effect = (IntProperty) weakRef.get().props.findProperty(115);
			if (effect == null
					|| effect.getValue() != 4) {
				// not outline
				if (value.getValue()) {
					weakRef.get().props.put(115,
							IntProperty.valueOf(1));
				}
			} else {
				// outline combined with shadow
				if (value.getValue()) {
					weakRef.get().props.put(115,
							IntProperty.valueOf(5));
				}
			}
		}
	}

	/**
	 * Strike and double strike share id 114, with 1 for single and 2 for double. When both are
	 * true, the one processed last wins.
	 */
	static final class StrikeHandler extends
			WeakHolder<RunPropertiesParser> implements TextValueCallback {

		public StrikeHandler(RunPropertiesParser holder) {
			super(holder);
		}

		@Override
		public void accept(BooleanAttribute value)
				throws UnexpectedElementException {
			// only propagate "true", to make sure that styles can be overriden
			if (value.getValue()) {
				IntProperty mode = IntProperty.valueOf(1);
				weakRef.get().props.put(114, mode);
			}
		}
	}

	static final class DoubleStrikeHandler extends
			WeakHolder<RunPropertiesParser> implements TextValueCallback {

		public DoubleStrikeHandler(RunPropertiesParser holder) {
			super(holder);
		}

		@Override
		public void accept(BooleanAttribute value)
				throws UnexpectedElementException {
			// only propagate "true", to make sure that styles can be overriden
			if (value.getValue()) {
				IntProperty mode = IntProperty.valueOf(2);
				weakRef.get().props.put(114, mode);
			}
		}
	}

	/**
	 * Stores the integer from "spacing" under id 117. finish defaults it to 0.
	 */
	static final class SpacingHandler extends
			WeakHolder<RunPropertiesParser> implements StringValueCallback {

		public SpacingHandler(RunPropertiesParser holder) {
			super(holder);
		}

		@Override
		public void accept(IntAttribute value) throws UnexpectedElementException {
			weakRef.get().props.put(117, IntProperty.valueOf(value.getValue()));
		}
	}

	/**
	 * Stores italic under id 104, keeping false values, unlike strike, which ignores them.
	 */
	static final class ItalicHandler extends
			WeakHolder<RunPropertiesParser> implements TextValueCallback {

		public ItalicHandler(RunPropertiesParser holder) {
			super(holder);
		}

		@Override
		public void accept(BooleanAttribute value)
				throws UnexpectedElementException {
			weakRef.get().props.put(104,
					BooleanValue.valueOf(value.getValue()));
		}
	}

	/**
	 * Stores the right-to-left flag under id 123, including false values.
	 */
	static final class RtlHandler extends WeakHolder<RunPropertiesParser>
			implements TextValueCallback {

		public RtlHandler(RunPropertiesParser holder) {
			super(holder);
		}

		@Override
		public void accept(BooleanAttribute value)
				throws UnexpectedElementException {
			weakRef.get().props.put(123,
					BooleanValue.valueOf(value.getValue()));
		}
	}

	/**
	 * Stores the hidden-text flag under id 116, including false values.
	 */
	static final class VanishHandler extends
			WeakHolder<RunPropertiesParser> implements TextValueCallback {

		public VanishHandler(RunPropertiesParser holder) {
			super(holder);
		}

		@Override
		public void accept(BooleanAttribute value)
				throws UnexpectedElementException {
			weakRef.get().props.put(116,
					BooleanValue.valueOf(value.getValue()));
		}
	}

	/**
	 * Stores bold under id 105, including false values.
	 */
	static final class BoldHandler extends
			WeakHolder<RunPropertiesParser> implements TextValueCallback {

		public BoldHandler(RunPropertiesParser holder) {
			super(holder);
		}

		@Override
		public void accept(BooleanAttribute value)
				throws UnexpectedElementException {
			weakRef.get().props.put(105,
					BooleanValue.valueOf(value.getValue()));
		}
	}

	/**
	 * A null value is rejected with an exception rather than stored.
	 */
	static final class VertAlignHandler extends WeakHolder<RunPropertiesParser>
			implements ValueCallback {

		public VertAlignHandler(RunPropertiesParser holder) {
			super(holder);
		}

		@Override
		public void accept(StringAttribute value)
				throws UnexpectedElementException {
			if (value.isNull()) {
				throw new UnexpectedElementException();
			}
			String t = value.getValue();
			// Any value other than "subscript" (2) or "superscript" (1) stores 0. For example,
			// "baseline" gives 0 under id 112.
			int val = 0;
			if (t.compareTo("subscript") == 0) {
				val = 2;
			} else if (t.compareTo("superscript") == 0) {
				val = 1;
			}
			weakRef.get().props.put(112, IntProperty.valueOf(val));
		}
	}

	/**
	 * Resolves the run style name to an index through the document context and stores it under id
	 * 0. If there is no context reference, nothing is stored.
	 */
	static final class StyleHandler extends
			WeakHolder<RunPropertiesParser> implements ValueCallback {

		public StyleHandler(RunPropertiesParser holder) {
			super(holder);
		}

		@Override
		public void accept(StringAttribute value)
				throws UnexpectedElementException {
			if (value.isNull()) {
				throw new UnexpectedElementException();
			}
			String t = value.getValue();
			if (weakRef.get().contextRef != null){
				int searchId = weakRef.get().contextRef.get().getStyleIndex(t);
				int id = searchId;
				// If the fallback name is also unknown, its returned index is stored unchanged.
				if (searchId == -1) {
					// fall back to the default paragraph font style
					id = weakRef.get().contextRef.get().getStyleIndex("DefaultParagraphFont");
				}
				weakRef.get().props.put(0, IntProperty.valueOf(id));
			}
		}
	}

	/**
	 * Writes the font color under id 108. An automatic color is stored as ColorValue.AUTO instead
	 * of the resolved color.
	 */
	static final class ColorHandler extends WeakHolder<RunPropertiesParser>
			implements ColorElement.ColorListener {

		public ColorHandler(RunPropertiesParser holder) {
			super(holder);
		}

		@Override
		public void onColor(DocStyleHolder value)
				throws UnexpectedElementException {
			if (!value.isAuto())
				weakRef.get().props.put(108, value.getColor());
			else {
				weakRef.get().props.put(108, ColorValue.AUTO);
			}
		}

	}

	/**
	 * Stays null when the constructor receives a null context, which turns off style lookup in
	 * StyleHandler.
	 */
	protected WeakReference<DocumentContext> contextRef;

	/**
	 * Stays null when no listener is passed; finish checks this before notifying.
	 */
	protected WeakReference<PropertiesListener> listener;

	/**
	 * Set by applyProperties and read once in finish, where it is cleared so it cannot affect the
	 * next run.
	 */
	protected BorderProps pendingParagraphProps;

	// own properties
	protected TextDefaults props;

	/**
	 * The context parameter shadows the field, so the theme passed to the color, underline, border
	 * and shading handlers is read straight from the argument.
	 */
	public RunPropertiesParser(PropertiesListener l, DocumentContext contextRef) {
		super("rPr");
		if (l != null){
			this.listener = new WeakReference<RunPropertiesParser.PropertiesListener>(l);
		}
		if (contextRef != null){
			this.contextRef = new WeakReference<DocumentContext>(contextRef);
		}
		// Each rule ties one child element name to the handler that parses it. Every handler gets
		// this parser as its callback target, so all parsed values end up in props.
		rules = new ElementRule[] {
				new DefaultElementHandler(
						"del", new DeletionElement(this)),
				new DefaultElementHandler(
						"ins", new Ins(this)),
				new DefaultElementHandler("rStyle",
						new ValueHandler("rStyle", new StyleHandler(this))),
				new DefaultElementHandler("rFonts",
						new RFontsHandler(this)),
				new DefaultElementHandler("b",
						new TextValueHandler("b", new BoldHandler(this))),
				new DefaultElementHandler("i",
						new TextValueHandler("i", new ItalicHandler(this))),
				new DefaultElementHandler("caps",
						new TextValueHandler("caps", new CapsHandler(this))),
				new DefaultElementHandler("smallCaps",
						new TextValueHandler("smallCaps", new SmallCapsHandler(
								this))),
				new DefaultElementHandler("strike",
						new TextValueHandler("strike", new StrikeHandler(this))),
				new DefaultElementHandler("dstrike",
						new TextValueHandler("dstrike", new DoubleStrikeHandler(
								this))),
				new DefaultElementHandler("outline",
						new TextValueHandler("outline", new OutlineHandler(this))),
				new DefaultElementHandler("shadow",
						new TextValueHandler("shadow", new ShadowHandler(this))),
				new DefaultElementHandler("emboss",
						new TextValueHandler("emboss", new EmbossHandler(this))),
				new DefaultElementHandler("imprint",
						new TextValueHandler("imprint", new ImprintHandler(this))),
				new DefaultElementHandler("vanish",
						new TextValueHandler("vanish", new VanishHandler(this))),
				new DefaultElementHandler("color",
						new ColorElement("color", new ColorHandler(this), contextRef.getTheme())),
				new DefaultElementHandler("spacing",
						new StringValueHandler("spacing", new SpacingHandler(this))),
				new DefaultElementHandler("w",
						new StringValueHandler("w", new WidthHandler(this))),
				new DefaultElementHandler("position",
						new StringValueHandler("position", new PositionHandler(
								this))),
				new DefaultElementHandler("sz",
						new StringValueHandler("sz", new FontSizeHandler(this))),
				new DefaultElementHandler(
						"highlight", new ColorAttributeHandler("highlight", this)),
				new DefaultElementHandler(
						"u", new UnderlineProperties(this, contextRef.getTheme())),
				new DefaultElementHandler("bdr",
						new BorderElement(this, contextRef.getTheme())),
				new DefaultElementHandler("shd",
						new ShadingElement(this, contextRef.getTheme())),
				new DefaultElementHandler("vertAlign",
						new ValueHandler("vertAlign", new VertAlignHandler(this))),
				new DefaultElementHandler("rtl",
						new TextValueHandler("rtl", new RtlHandler(this))),
				new DefaultElementHandler("rPrChange", new RPrChangeHandler( contextRef,this)),
		};
	}
	

	/**
	 * Turns a font name into the context's font-table index and stores it under the given id. The
	 * ids are 100 ascii, 101 cs, 102 eastAsia and 103 hAnsi. An unknown name, shown by -1, falls
	 * back to index 0.
	 */
	private void applyFontByName(String faceName, int ptr) {
		int index = this.contextRef.get().getFontIndex(faceName);
		if (index == -1) {
			index = 0;
		}
		props.put(ptr,
				IntProperty.valueOf(index));
	}

	/**
	 * The theme name picks a slot type: major EastAsia/Bidi/Ascii/HAnsi are 0/1/2/3 and minor are
	 * 4/5/6/7. For example, "minorHAnsi" gives type 7. An unrecognised name keeps type 2. If the
	 * context has no ThemeModel, nothing is stored.
	 */
	private void applyThemeFont(String name, int ptr) {
		ThemeModel fonts = contextRef.get().getTheme();
		if (fonts != null) {
			String font = fonts.getFontFace(name);
			// As with named fonts, a theme face missing from the font table maps to index 0.
			int index = contextRef.get().getFontIndex(font);
			if (index == -1) {
				index = 0;
			}
			int type = 2;
			if (name.startsWith("major")) {
				if (name.compareTo("majorAscii") == 0)
					type = 2;
				if (name.compareTo("majorHAnsi") == 0)
					type = 3;
				if (name.compareTo("majorBidi") == 0)
					type = 1;
				if (name.compareTo("majorEastAsia") == 0)
					type = 0;
			} else if (name.startsWith("minor")) {
				if (name.compareTo("minorAscii") == 0)
					type = 6;
				if (name.compareTo("minorHAnsi") == 0)
					type = 7;
				if (name.compareTo("minorBidi") == 0)
					type = 5;
				if (name.compareTo("minorEastAsia") == 0)
					type = 4;

			}
			// Stores the font index together with the theme slot type, so the value records both
			// the face and which theme slot it came from.
			props.put(ptr, new IndexedValue(index, type));

		}
	}

	@Override
	public void finish(XmlDocumentHandler d)
			throws UnexpectedElementException {
		// properties set in the pending property set but not in this run get their defaults
		if (pendingParagraphProps != null) {
			// Id 1805 of the pending set wraps the earlier property set. For example, if that set
			// has 107 but this run has no "sz", 107 becomes 21. If the run has its own 107, that
			// value is kept.
			ObjectValue oz = (ObjectValue) pendingParagraphProps.findProperty(1805);
			if (oz != null) {
				BasePropertySet propertySet = oz.getValue();
				if (propertySet.findProperty(104) != null) {
					if (props.findProperty(104) == null) {
						this.props.put(104, BooleanValue.FALSE);
					}
				}
				if (propertySet.findProperty(105) != null) {
					if (props.findProperty(105) == null) {
						this.props.put(105, BooleanValue.FALSE);
					}
				}
				if (propertySet.findProperty(106) != null) {
					if (props.findProperty(106) == null) {
						this.props.put(106, IntProperty.valueOf(0));
					}
				}
				if (propertySet.findProperty(113) != null) {
					if (props.findProperty(113) == null) {
						this.props.put(113, new ColorValue(0xFFFFFFFF));
					}
				}
				if (propertySet.findProperty(107) != null) {
					if (props.findProperty(107) == null) {
						this.props.put(107, IntProperty.valueOf(21));
					}
				}
				if (propertySet.findProperty(108) != null) {
					if (props.findProperty(108) == null) {
						this.props.put(108, new ColorValue(0xFFFFFFFF));
					}
				}
				if (propertySet.findProperty(112) != null) {
					if (props.findProperty(112) == null) {
						this.props.put(112, IntProperty.valueOf(0));
					}
				}
				if (propertySet.findProperty(114) != null) {
					if (props.findProperty(114) == null) {
						this.props.put(114, IntProperty.valueOf(0));
					}
				}
				if (propertySet.findProperty(116) != null) {
					if (props.findProperty(116) == null) {
						this.props.put(116, BooleanValue.FALSE);
					}
				}
				if (propertySet.findProperty(117) != null) {
					if (props.findProperty(117) == null) {
						this.props.put(117, IntProperty.valueOf(0));
					}
				}
				if (propertySet.findProperty(119) != null) {
					if (props.findProperty(119) == null) {
						this.props.put(119, HighlightColor.NONE);
					}
				}
				if (propertySet.findProperty(123) != null) {
					if (props.findProperty(123) == null) {
						this.props.put(123, BooleanValue.FALSE);
					}
				}
				if (propertySet.findProperty(129) != null) {
					if (props.findProperty(129) == null) {
						this.props.put(129, IntProperty.valueOf(100));
					}
				}
				if (propertySet.findProperty(130) != null) {
					if (props.findProperty(130) == null) {
						this.props.put(130, IntProperty.valueOf(0));
					}
				}
			}
			// Cleared even when no wrapped set was found, so a later element never reuses it.
			pendingParagraphProps = null;
		}

		if (this.listener != null) {
			// The listener receives the same map object this parser has been filling, with no copy
			// made here.
			listener.get().apply(props);
		}
	}

	/**
	 * Theme-based ascii font, written under id 100 through applyThemeFont. A null name is ignored,
	 * as it is in every font setter below.
	 */
	@Override
	public void setAsciiTheme(String name) {
		if (name != null) {
			applyThemeFont(name, 100);
		}
	}

	/**
	 * Complex-script font by name, written under id 101.
	 */
	@Override
	public void setCs(String name) {
		if (name != null) {
			applyFontByName(name, 101);
		}
	}

	/**
	 * Theme-based complex-script font, written under id 101.
	 */
	@Override
	public void setCsTheme(String name) {
		if (name != null) {
			applyThemeFont(name, 101);
		}
	}

	/**
	 * East Asian font by name, written under id 102.
	 */
	@Override
	public void setEastAsia(String name) {
		if (name != null) {
			applyFontByName(name, 102);
		}

	}

	/**
	 * Theme-based East Asian font, written under id 102.
	 */
	@Override
	public void setEastAsiaTheme(String name) {
		if (name != null) {
			applyThemeFont(name, 102);
		}
	}

	/**
	 * Ascii font by name, written under id 100. Whichever of this and the theme variant runs last
	 * wins.
	 */
	@Override
	public void setAscii(String name) {
		if (name != null) {
			applyFontByName(name, 100);
		}
	}

	/**
	 * High-ANSI font by name, written under id 103.
	 */
	@Override
	public void setHAnsi(String name) {
		if (name != null) {
			applyFontByName(name, 103);
		}
	}

	/**
	 * Theme-based high-ANSI font, written under id 103.
	 */
	@Override
	public void setHAnsiTheme(String name) {
		if (name != null) {
			applyThemeFont(name, 103);
		}
	}

	@Override
	public void startElement(String name, Attributes attrs,
			XmlDocumentHandler d) throws UnexpectedElementException {
		super.startElement(name, attrs, d);
		// A new map is made for each rPr element, so properties never carry over between runs.
		// Every callback needs this to have run first, because props starts out null.
		props = new TextDefaults();
	}

	/**
	 * The border name is ignored; the last border reported is stored under id 120.
	 */
	@Override
	public void onBorder(String name, BorderValue bdr) {
		props.put(120, bdr);
	}

	/**
	 * Marks the run as deleted under id 131.
	 */
	@Override
	public void onDeletionEnd() {
		props.put(131, BooleanValue.TRUE);
	}

	/**
	 * Stores the theme color under id 110.
	 */
	@Override
	public void setThemeColor(ColorValue color) {
		props.put(110, color);
	}

	/**
	 * Stores the color under id 109.
	 */
	@Override
	public void setColor(ColorValue color) {
		props.put(109, color);
	}

	/**
	 * Stores the pattern under id 111.
	 */
	@Override
	public void setPattern(IntProperty value) {
		props.put(111, value);
	}

	/**
	 * Stores the underline style under id 106. finish defaults it to 0.
	 */
	@Override
	public void onUnderline(IntProperty value) {
		props.put(106, value);
	}

	/**
	 * Stores the underline color under id 113.
	 */
	@Override
	public void onUnderlineColor(ColorValue color) {
		props.put(113, color);
	}

	/**
	 * Stores the highlight color under id 119. finish defaults it to HighlightColor.NONE.
	 */
	@Override
	public void onColor(HighlightColor hi) {
		props.put(119, hi);
	}

	/**
	 * Marks the run as inserted under id 132.
	 */
	@Override
	public void onInsert() {
		props.put(132, BooleanValue.TRUE);
	}

	/**
	 * Stores the date string under id 197 as given, without parsing it.
	 */
	@Override
	public void setDate(StringValue v) {
		props.put(197, v);
	}

	/**
	 * Stores the author string under id 198.
	 */
	@Override
	public void setAuthor(StringValue v) {
		props.put(198, v);
	}

	/**
	 * Keeps the set for finish and also stores it, wrapped, under id 138, so the listener sees the
	 * earlier properties alongside the current ones.
	 */
	@Override
	public void applyProperties(BorderProps p) {
		pendingParagraphProps = p;
		props.put(138, new ObjectValue(p));
	}

}
