/*
 * Parses one lvl element into a DefaultProps of numbered properties and hands it, with its ilvl
 * index, to its LevelListener, which is an AbstractNumbering or a LevelOverride. startElement
 * creates the props, then each child writes one property. The value callbacks cover start,
 * lvlRestart, isLgl, pStyle, suff and lvlText. The listener methods here cover numFmt, lvlJc, pPr
 * and rPr. finish passes the result on. Owner and document are weak references, so this parser
 * does not keep them alive.
 */
package com.lanrobex.office.wio.reader.numbering;

import com.lanrobex.office.wio.style.color.DefaultElementHandler;
import com.lanrobex.office.ooxml.ElementRule;
import com.lanrobex.office.ooxml.RuleSetElement;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import com.lanrobex.office.ooxml.values.BooleanAttribute;
import com.lanrobex.office.ooxml.values.IntAttribute;
import com.lanrobex.office.ooxml.values.StringAttribute;
import com.lanrobex.office.wio.convert.DocumentContext;
import com.lanrobex.office.wio.a.b.paragraph.Jc;
import com.lanrobex.office.wio.a.b.paragraph.NumFmt;
import com.lanrobex.office.wio.a.b.paragraph.ParagraphProperties;
import com.lanrobex.office.wio.a.b.paragraph.RunPropertiesParser;
import com.lanrobex.office.wio.values.StringValueHandler;
import com.lanrobex.office.wio.values.TextValueHandler;
import com.lanrobex.office.wio.values.ValueHandler;
import com.lanrobex.office.wio.values.WeakHolder;
import com.lanrobex.office.wio.docmodel.base.BooleanValue;
import com.lanrobex.office.wio.docmodel.base.DefaultProps;
import com.lanrobex.office.wio.docmodel.base.IntProperty;
import com.lanrobex.office.wio.docmodel.base.ObjectValue;
import com.lanrobex.office.wio.docmodel.base.PageDefaults;
import com.lanrobex.office.wio.docmodel.base.ParagraphDefaults;
import com.lanrobex.office.wio.docmodel.base.StringValue;
import com.lanrobex.office.wio.docmodel.base.TextDefaults;

import java.lang.ref.WeakReference;

import org.xml.sax.Attributes;

/**
 * Parses a w:lvl element into the properties of one numbering level.
 */
public final class NumberingLevel extends RuleSetElement implements Jc.JcListener, NumFmt.NumFmtListener, ParagraphProperties.ParagraphPropertiesCallback, RunPropertiesParser.PropertiesListener {
	/**
	 * Receives each finished level; the index is the ilvl digit, 0..8.
	 */
	public interface LevelListener {
		public void accept(DefaultProps props, int index);
	}

	protected WeakReference<DocumentContext> document;
	protected WeakReference<LevelListener> owner;
	/**
	 * Replaced on every startElement, so the children write only between the startElement and
	 * finish of the same lvl.
	 */
	protected DefaultProps levelProps;
	protected int levelIndex;

	public NumberingLevel(LevelListener owner, DocumentContext doc) {
		super("lvl");
		if (doc != null) {
			document = new WeakReference<>(doc);
		}
		if (owner != null) {
			this.owner = new WeakReference<>(owner);
		}

		// Only these children are recognised. lvlPicBulletId and legacy are matched with a null
		// handler and add no property.
		rules = new ElementRule[]{ //
				new DefaultElementHandler("start", new StringValueHandler("start", new StartHandler(this))), //
				new DefaultElementHandler("numFmt", new NumFmt("numFmt", this)), //
				new DefaultElementHandler("lvlRestart", new StringValueHandler("lvlRestart", new RestartHandler(this))), //
				new DefaultElementHandler("pStyle", new ValueHandler("pStyle", new ParagraphStyleHandler(this))), //
				new DefaultElementHandler("isLgl", new TextValueHandler("isLgl", new LglHandler(this))), //
				new DefaultElementHandler("suff", new ValueHandler("suff", new SuffixHandler(this))), //
				new DefaultElementHandler("lvlText", new ValueHandler("lvlText", new LevelTextHandler(this))), //
				new DefaultElementHandler("lvlPicBulletId", null), // ignore
				new DefaultElementHandler("legacy", null), // ignore
				new DefaultElementHandler("lvlJc", new Jc(this)), //
				new DefaultElementHandler("pPr", new ParagraphProperties(this, doc)), //
				new DefaultElementHandler("rPr", new RunPropertiesParser(this, doc)) };
	}

	/**
	 * These four callbacks come from the child parsers: numFmt sets property 902 and lvlJc sets
	 * 908. pPr and rPr are kept whole as ObjectValue under 909 and 910.
	 */
	@Override
	public final void setNumberFormat(IntProperty property) {
		levelProps.setProperty(902, property);
	}

	@Override
	public final void setAlignment(IntProperty property) {
		levelProps.setProperty(908, property);
	}

	@Override
	public final void applyTo(ParagraphDefaults props, TextDefaults text, PageDefaults page) throws UnexpectedElementException {
		// Only the paragraph defaults are stored; the text and page defaults passed with them are
		// not kept.
		levelProps.setProperty(909, new ObjectValue(props));
	}

	@Override
	public final void apply(TextDefaults props) throws UnexpectedElementException {
		levelProps.setProperty(910, new ObjectValue(props));
	}

	@Override
	protected final void finish(XmlDocumentHandler parent) throws UnexpectedElementException {
		// Without an owner the parsed level is discarded. The owner receives this props object
		// itself; the next startElement creates a new one rather than clearing it.
		if (owner != null) {
			owner.get().accept(levelProps, levelIndex);
		}
	}

	@Override
	public final void startElement(String namespace, Attributes atts, XmlDocumentHandler parent) throws UnexpectedElementException {
		super.startElement(namespace, atts, parent);

		String ilvl = getAttribute(atts, "ilvl", parent);

		if (ilvl != null) {
			// For example, ilvl="2" gives '2' - '0' = 2. Only the first character counts, and any
			// result outside 0..8 throws.
			int level = ilvl.charAt(0) - (int) '0';
			if (level < 0 || level >= 9) {
				throw new UnexpectedElementException();
			}
			// A new props object for each lvl, so the one already handed to the owner is not
			// changed by later levels.
			levelProps = new DefaultProps();
			levelIndex = level;
		} else {
			throw new UnexpectedElementException();
		}
	}

	static final class StartHandler extends WeakHolder<NumberingLevel> implements StringValueHandler.StringValueCallback {
		public StartHandler(NumberingLevel ownerElement) {
			super(ownerElement);
		}

		@Override
		public final void accept(IntAttribute value) throws UnexpectedElementException {
			int startValue = value.getValue();

			// For example, start 70000 or -1 stores 0, while 1 stores 1, under property 900.
			if (startValue < 0 || startValue > 65535) {
				startValue = 0; // Out-of-range values fall back to 0.
			}

			weakRef.get().levelProps.setProperty(900, IntProperty.valueOf(startValue));
		}
	}

	static final class RestartHandler extends WeakHolder<NumberingLevel> implements StringValueHandler.StringValueCallback {
		public RestartHandler(NumberingLevel ownerElement) {
			super(ownerElement);
		}

		@Override
		public final void accept(IntAttribute value) throws UnexpectedElementException {
			// The restart value is stored as given, with no range check, under property 903.
			int restartAt = value.getValue();
			weakRef.get().levelProps.setProperty(903, IntProperty.valueOf(restartAt));
		}
	}

	static final class LglHandler extends WeakHolder<NumberingLevel> implements TextValueHandler.TextValueCallback {
		public LglHandler(NumberingLevel ownerElement) {
			super(ownerElement);
		}

		@Override
		public final void accept(BooleanAttribute value) throws UnexpectedElementException {
			// The Boolean is unboxed here and stored as boolean property 905.
			Boolean isLegal = value.getValue();
			weakRef.get().levelProps.setProperty(905, BooleanValue.valueOf(isLegal.booleanValue()));
		}
	}

	static final class ParagraphStyleHandler extends WeakHolder<NumberingLevel> implements ValueHandler.ValueCallback {
		public ParagraphStyleHandler(NumberingLevel ownerElement) {
			super(ownerElement);
		}

		@Override
		public final void accept(StringAttribute value) throws UnexpectedElementException {
			// An unknown style id, which gives index -1, leaves property 904 unset.
			String styleId = value.getValue();
			int styleIndex = weakRef.get().document.get().getStyleIndex(styleId);
			if (styleIndex != -1) {
				weakRef.get().levelProps.setProperty(904, IntProperty.valueOf(styleIndex));
			}
		}
	}

	static final class SuffixHandler extends WeakHolder<NumberingLevel> implements ValueHandler.ValueCallback {
		public SuffixHandler(NumberingLevel ownerElement) {
			super(ownerElement);
		}

		@Override
		public final void accept(StringAttribute value) throws UnexpectedElementException {
			String suff = value.getValue();
			int value0 = -1;

			// Tab is 0, "space" is 1 and "nothing" is 2. Any other value leaves the property
			// unset.
			if (suff.compareTo("tab") == 0) {
				value0 = 0;
			} else if (suff.compareTo("space") == 0) {
				value0 = 1;
			} else if (suff.compareTo("nothing") == 0) {
				value0 = 2;
			}

			if (value0 != -1) {
				weakRef.get().levelProps.setProperty(906, IntProperty.valueOf(value0));
			}
		}
	}

	static final class LevelTextHandler extends WeakHolder<NumberingLevel> implements ValueHandler.ValueCallback {
		public LevelTextHandler(NumberingLevel ownerElement) {
			super(ownerElement);
		}

		@Override
		public final void accept(StringAttribute value) throws UnexpectedElementException {
			// The level text is stored verbatim as a StringValue under property 907.
			String levelText = value.getValue();
			weakRef.get().levelProps.setProperty(907, new StringValue(levelText));
		}

	}
}
