/*
 * Turns each font element of a font table into a SectionProperties record and hands it to the
 * DocumentModel. startElement creates the record with the font name and an empty range list. The
 * rule handlers for the child elements write further keys into that same record through weak
 * references to this handler. finish stores any collected embedded-font ranges and passes the
 * record to fontKey. Because the record is created in startElement, child callbacks are valid only
 * between a font's start and its finish.
 */
package com.lanrobex.office.wio.a.b.fonts;

import com.lanrobex.office.wio.style.color.DefaultElementHandler;
import com.lanrobex.office.ooxml.ElementRule;
import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.ooxml.RuleSetElement;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import com.lanrobex.office.ooxml.XmlDocumentHandler.ElementListener;
import com.lanrobex.office.ooxml.values.BooleanAttribute;
import com.lanrobex.office.ooxml.values.StringAttribute;
import com.lanrobex.office.p.ColorParser;
import com.lanrobex.office.wio.convert.ElementTypes;
import com.lanrobex.office.wio.values.TextValueHandler;
import com.lanrobex.office.wio.values.TextValueHandler.TextValueCallback;
import com.lanrobex.office.wio.values.ValueHandler;
import com.lanrobex.office.wio.values.ValueHandler.ValueCallback;
import com.lanrobex.office.wio.values.WeakHolder;
import com.lanrobex.office.wio.docmodel.DocumentModel;
import com.lanrobex.office.wio.docmodel.base.UnknownData;
import com.lanrobex.office.wio.docmodel.base.BooleanValue;
import com.lanrobex.office.wio.docmodel.base.FontSignatureValue;
import com.lanrobex.office.wio.docmodel.base.IntProperty;
import com.lanrobex.office.wio.docmodel.base.PanoseValue;
import com.lanrobex.office.wio.docmodel.base.PointListAlt;
import com.lanrobex.office.wio.docmodel.base.SectionProperties;
import com.lanrobex.office.wio.docmodel.base.StringValue;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.xml.sax.Attributes;

public final class FontTableHandler extends RuleSetElement
implements SigHandler.SigListener
{
	/**
	 * Both targets are held weakly; a null argument leaves its reference null, while finish reads
	 * the document model and parseRange reads the context.
	 */
	public FontTableHandler(DocumentModel target,
			ElementListener context)
	{
		super("font");

		if (target != null) {
			docModel = new WeakReference<DocumentModel>(target);
		}
		if (context != null) {
			parserContext = new WeakReference<ElementListener>(
					context);
		}
		// Each rule pairs a child element name with a callback: value-style children reach their
		// callback through ValueHandler or TextValueHandler, while sig and the four embed elements
		// get handlers that read the element's attributes directly.
		rules = new ElementRule[] { new DefaultElementHandler(
				"altName", new ValueHandler("altName", new AltNameHandler(this))),

				new DefaultElementHandler("panose1",
						new ValueHandler("panose1", new Panose1Handler(this))),

				new DefaultElementHandler("charset",
						new ValueHandler("charset", new CharsetHandler(this))),

				new DefaultElementHandler("family",
						new ValueHandler("family", new FamilyHandler(this))),

				new DefaultElementHandler("notTrueType", new TextValueHandler(
						"notTrueType", new NotTrueTypeHandler(this))),

				new DefaultElementHandler("pitch",
						new ValueHandler("pitch", new PitchHandler(this))),

				new DefaultElementHandler("sig", 		new SigHandler(this)),

				new DefaultElementHandler("embedRegular", new EmbedFontHandler(
						"embedRegular", this)),

						new DefaultElementHandler("embedBold",
								new EmbedFontHandler("embedBold", this)),

								new DefaultElementHandler("embedItalic", new EmbedFontHandler(
										"embedItalic", this)),

										new DefaultElementHandler("embedBoldItalic", new EmbedFontHandler(
												"embedBoldItalic", this)) };
	}

	@Override
	protected final void finish(XmlDocumentHandler handler)
			throws UnexpectedElementException
	{
		super.finish(handler);

		// Ranges are stored under key 2 only when at least one embed element was seen, so fonts
		// without embedded data carry no such key.
		if (this.ranges.size() > 0) {
			this.fontRecord.setProperty(2, new PointListAlt(this.ranges));
		}
		// fontKey receives the finished record once per font element, after all child rules for
		// that font have run.
		this.docModel.get().fontKey(this.fontRecord);
	}

	@Override
	public final void startElement(String elName, Attributes attributes,
			XmlDocumentHandler handler)
			throws UnexpectedElementException
	{
		super.startElement(elName, attributes, handler);

		// The name attribute goes into key 1700 of a fresh record; replacing the record and range
		// list here keeps one reused handler from mixing the data of consecutive fonts.
		String name = getAttribute(attributes, "name", handler);
		this.fontRecord = new SectionProperties();
		this.fontRecord.setProperty(1700, new StringValue(name));


		this.ranges = new ArrayList<UnknownData>();
	}

	// Replays an embedded font element into the recorded stream and keeps its range
	public final void parseRange(String el, Attributes atts)
			throws IOException
	{

		ElementListener listener = this.parserContext.get();
		int startOffset = listener.getDepth();
		// Start and end are sent back to back, so only the element and its attributes are
		// replayed, none of its children.
		listener.onStartElement(el, atts);
		listener.onEndElement(el);
		int offset = listener.getDepth();

		// The depth before and after the replay bounds the copy: depth 40 before and 52 after
		// gives a range starting at 40 with length 12.
		UnknownData range = new UnknownData(ElementTypes.TEXT_BOX, startOffset, offset - startOffset);

		this.ranges.add(range);
	}

	@Override
	public final void onSignature(FontSignatureValue.FontSignatureData sigData)
	{
		// Called by SigHandler once per sig element; a later sig in the same font overwrites key
		// 1705.
		this.fontRecord.setProperty(1705, new FontSignatureValue(sigData));
	}


	static final class AltNameHandler extends WeakHolder<FontTableHandler> implements ValueCallback {
		public AltNameHandler(FontTableHandler owner) {
			super(owner);
		}

		@Override
		public final void accept(StringAttribute value) throws UnexpectedElementException
		{
			// A null value leaves key 1706 unset rather than storing an empty alternate name.
			if (value.isNull()) {
				return;
			}
			weakRef.get().fontRecord
			.setProperty(1706, new StringValue(value.getValue()));
		}
	}

	static final class CharsetHandler extends WeakHolder<FontTableHandler>
	implements ValueCallback
	{
		public CharsetHandler(FontTableHandler owner)
		{
			super(owner);
		}

		@Override
		public final void accept(StringAttribute value)
				throws UnexpectedElementException
		{
			if (value.isNull()) {
				return;
			}
			// The charset text is parsed with ColorParser.parseGrayLevel and stored as an int
			// under key 1703; a null value skips the key.
			int gray = ColorParser.parseGrayLevel(value.getValue());

			weakRef.get().fontRecord.setProperty(1703, IntProperty
					.valueOf(gray));
		}
	}

	static final class FamilyHandler extends WeakHolder<FontTableHandler>
	implements ValueCallback {
		public FamilyHandler(FontTableHandler owner) {
			super(owner);
		}

		@Override
		public final void accept(StringAttribute value) throws UnexpectedElementException
		{
			// Matching is case-insensitive and exact: "Swiss" lowercases to "swiss" and yields 2,
			// while a null or unrecognised value still stores 0 under key 1702.
			int familyCode = 0;

			if (!value.isNull()) {
				String familyName = value.getValue().toLowerCase();

				if (familyName.compareTo("decorative") == 0) {
					familyCode = 5;
				}
				if (familyName.compareTo("modern") == 0) {
					familyCode = 3;
				}
				if (familyName.compareTo("roman") == 0) {
					familyCode = 1;
				}
				if (familyName.compareTo("script") == 0) {
					familyCode = 4;
				}
				if (familyName.compareTo("swiss") == 0) {
					familyCode = 2;
				}
			}
			weakRef.get().fontRecord
			.setProperty(1702, IntProperty.valueOf(familyCode));
		}
	}

	static final class NotTrueTypeHandler extends WeakHolder<FontTableHandler>
	implements TextValueCallback {
		public NotTrueTypeHandler(FontTableHandler owner) {
			super(owner);
		}

		@Override
		public final void accept(BooleanAttribute value) throws UnexpectedElementException {
			boolean isNull = value.isNull();
			// the stored flag is the inverse of notTrueType
			boolean isTrueType = value.getValue().booleanValue() ? isNull : true;

			// With the attribute present and true, isTrueType takes isNull, which is false; a
			// present false value stores true.
			weakRef.get().fontRecord.setProperty(1701,
					BooleanValue.valueOf(isTrueType));
		}
	}

	static final class Panose1Handler extends WeakHolder<FontTableHandler>
	implements ValueCallback {
		public Panose1Handler(FontTableHandler owner) {
			super(owner);
		}

		@Override
		public final void accept(StringAttribute value) throws UnexpectedElementException
		{
			if (value.isNull()) {
				return;
			}
			String panoseHex = value.getValue();
			// Any value that is not exactly 20 characters long is ignored, so key 1704 is set only
			// for a full set of ten pairs.
			if (panoseHex.length() != 20) {
				return;
			}
			// ten bytes, each written as two hex digits
			byte[] panoseRec = new byte[10];
			for (int i = 0; i < 10; i++) {
				// Pair i is read from characters 2i and 2i+1, e.g. i = 3 takes substring(6, 8);
				// the cast to byte keeps the low 8 bits of the parsed int.
				String pairHex = panoseHex.substring(i * 2, i * 2 + 2);
				panoseRec[i] = (byte) ColorParser.parseGrayLevel(pairHex);
			}
			weakRef.get().fontRecord.setProperty(1704, new PanoseValue(
					panoseRec));
		}
	}

	static final class PitchHandler extends WeakHolder<FontTableHandler>
	implements ValueCallback {
		public PitchHandler(FontTableHandler owner) {
			super(owner);
		}

		@Override
		public final void accept(StringAttribute value) throws UnexpectedElementException
		{
			// Only "fixed" (1) and "variable" (2) are recognised, case-insensitively; null or any
			// other text stores 0, so key 1707 is written on every call.
			int cp = 0;

			if (!value.isNull()) {
				String pitchText = value.getValue().toLowerCase();
				if (pitchText.compareTo("fixed") == 0) {
					cp = 1;
				} else if (pitchText.compareTo("variable") == 0) {
					cp = 2;
				}
			}
			weakRef.get().fontRecord
			.setProperty(1707, IntProperty.valueOf(cp));
		}
	}

	/**
	 * Serves all four embed elements: each start is replayed through the owning FontTableHandler,
	 * and an IOException from that replay is rethrown as UnexpectedElementException so it reaches
	 * the parser as an element error.
	 */
	static final class EmbedFontHandler extends ControlHandler
	{
		protected WeakReference<FontTableHandler> owner;

		public EmbedFontHandler(String elName, FontTableHandler owner)
		{
			super(elName);

			this.owner = new WeakReference<FontTableHandler>(
					owner);
		}

		@Override
		public final void startElement(String elName,
				Attributes attributes,
				XmlDocumentHandler handler)
				throws UnexpectedElementException
		{
			super.startElement(elName, attributes,
					handler);
			try
			{
				this.owner.get().parseRange(
						elName, attributes);
			} catch (IOException exc) {
				throw new UnexpectedElementException(exc);
			}
		}
	}

	protected WeakReference<DocumentModel> docModel;
	protected WeakReference<ElementListener> parserContext;
	/**
	 * Ranges of the embed elements replayed for the current font; recreated in startElement and
	 * read in finish.
	 */
	protected ArrayList<UnknownData> ranges;
	/**
	 * Record for the font now being parsed; every child handler writes into it, so it is
	 * meaningful only between startElement and finish.
	 */
	protected SectionProperties fontRecord;
}
