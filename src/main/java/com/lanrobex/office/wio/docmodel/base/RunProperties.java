/*
 * Resolves character formatting for one text span at a time, and one instance is reused across
 * spans. setSpan loads the span's properties from DocumentContent and pushes the previous span
 * onto spanStack. lookup checks the span's own properties, then its character style, then the
 * paragraph style, and finally getDefaultValue. Both styles are resolved lazily on the first miss
 * and cached behind charResolved and paragraphResolved; the paragraph cache survives setSpan while
 * the new position stays inside the same paragraph. reset clears the span, document and caches
 * before the instance is reused.
 */
package com.lanrobex.office.wio.docmodel.base;

import java.util.Stack;

import com.lanrobex.office.wio.docmodel.DocumentContent;
import com.lanrobex.office.wio.docmodel.StoryStructure;
import com.lanrobex.office.wio.docmodel.copy.CursorIterator;
import com.lanrobex.office.wio.docmodel.styles.Style;

public final class RunProperties extends BaseRunProperties {
	/**
	 * Last position of the current span, inclusive: position 10 with run length 5 gives 14.
	 */
	public int spanEnd;
	/**
	 * Properties of the current span. getProperty reads them without a null check, so setSpan must
	 * run before any lookup.
	 */
	public BasePropertySet spanProperties;

	/**
	 * Earlier spans pushed by setSpan; the top is the parent span used by isHidden, and reset
	 * empties the stack.
	 */
	public Stack<BasePropertySet> spanStack = new Stack<BasePropertySet>();

	private DocumentContent content;

	private boolean paraCached = false;

	private boolean charCached = false;

	/**
	 * Last position of the paragraph whose style is cached, inclusive; setSpan keeps
	 * paragraphStyle only for positions after spanStart up to this.
	 */
	private int paragraphEnd;

	/**
	 * Valid only while paragraphResolved is true.
	 */
	private Style paragraphStyle;

	private boolean paragraphResolved;

	/**
	 * First position of the current span, set to -1 by reset; the Hyperlink scan and the paragraph
	 * lookup both start from here.
	 */
	private int spanStart;

	/**
	 * Valid only while charResolved is true; setSpan clears that flag for every new span.
	 */
	private Style charStyle;

	private boolean charResolved;

	@Override
	public PropertyValue lookup(int propId) {
		PropertyValue value = getProperty(propId);

		if (value == null) {
			value = getDefaultValue(propId);
		}
		return value;
	}

	/**
	 * Clearing spanProperties matters, because otherwise the next setSpan would push a span from
	 * the previous use as the parent.
	 */
	public void reset() {
		spanStart = -1;
		document = null;
		content = null;
		spanProperties = null;
		charStyle = null;
		paragraphStyle = null;
		paragraphResolved = false;
		charResolved = false;
		spanStack.removeAllElements();
	}

	@Override
	public boolean isEmpty() {
		return getBooleanProperty(126, false) || hasPictureFlag() || isFootnoteReference() || isEndnoteReference() || hasDrawingFlag();
	}

	@Override
	public PropertyValue getProperty(int propId) {
		PropertyValue v = spanProperties.findProperty(propId);
		if (v == null) {
			boolean hyperlink = false;
			// Character style is resolved once per span: the span's style id (property 0) selects
			// a style through styleAt, otherwise the document's default character style is used;
			// it is null when the document has no styles.
			if (charResolved == false) {
				final IntProperty styleIdProp = (IntProperty) (spanProperties
						.findProperty(0));
				StoryStructure doc = document;
				Style chStyle = (doc.getStyles() != null) ? (styleIdProp == null) ? doc
						.getStyles().getCharacterStyle() : doc.getStyles().styleAt(styleIdProp.getValue())
						: null;

				// For a span styled Hyperlink, the field runs from spanStart onward are scanned
				// while content.lock() is held. If any field string (700) starts with
				// FieldCodes.TOC, the default character style replaces Hyperlink.
				if (styleIdProp != null && chStyle != null && chStyle.getName().equals("Hyperlink")) {
					synchronized (content.lock()) {
						CursorIterator<FieldCodes> iter = content
								.getRangeIterator(spanStart);
						while (iter.hasNext() && hyperlink == false) {
							BasePropertySet runProps = (BasePropertySet) iter.next();
							final String field = runProps.getStringProperty(
									700, "").trim();
							if (field.startsWith(FieldCodes.TOC)) {
								hyperlink = true;
							}
						}
					}

					if (hyperlink)
						chStyle = doc.getStyles().getCharacterStyle();
				}
				this.charStyle = chStyle;
				charResolved = true;
			}

			// On a miss in the span, findParaValue tries the cached character style, and only a
			// miss there goes on to the paragraph style.
			v = findParaValue(charStyle, propId);

			if (v == null) {
				// Reads the paragraph run containing spanStart and picks its style in the same way
				// as the character case.
				if (!paragraphResolved) {
					final BasePropertySet paraProps = content.getProperties(
							spanStart, PropertyGroup.paragraphProperties);
					
					final int paragrahRunLength = content.getLength(
							spanStart, PropertyGroup.paragraphProperties);
					// Recorded for setSpan's cache check: spanStart 100 with a paragraph run
					// length of 40 gives paragraphEnd 139.
					paragraphEnd =  spanStart + paragrahRunLength - 1;
					
					final IntProperty styleIdProp = (IntProperty) (paraProps
							.findProperty(0));
					StoryStructure doc = document;
					paragraphStyle = (doc.getStyles() != null) ? (styleIdProp == null) ? doc
							.getStyles().getParagraphStyle() : doc.getStyles().styleAt(styleIdProp.getValue())
							: null;
					paragraphResolved = true;
				}
				v = findParaValue(paragraphStyle, propId);
			}
		}
		return v;
	}

	public PropertyValue resolve(int propId) {
		return lookup(propId);
	}

	/**
	 * Prefers 108 when it isn't automatic. Otherwise it uses the inverse of 109's RGB made opaque,
	 * and opaque black when both are automatic. Example: 109 = 0xFFFFFF gives 0xFF000000.
	 */
	public int getDefaultColor() {
		ColorValue c = (ColorValue) lookup(108);
		if (!c.isAuto()) {
			return c.getArgb();
		} else {
			c = (ColorValue) lookup(109);
			return !c.isAuto() ? ~c.getRgb() | 0xFF000000 : 0xFF000000;
		}
	}

	/**
	 * A highlight (119) with a non-zero index wins. Next comes 109 unless automatic, then the
	 * inverse of 108 made opaque, and opaque white when both are automatic. Example: 108 =
	 * 0x000000 gives 0xFFFFFFFF.
	 */
	public int getColor() {
		HighlightColor highlightColor = (HighlightColor) lookup(119);
		if (highlightColor.getIndex() != 0)
			return highlightColor.getRgb();

		ColorValue c = (ColorValue) lookup(109);
		if (!c.isAuto()) {
			return c.getArgb();
		} else {
			c = (ColorValue) lookup(108);
			return !c.isAuto() ? ~c.getRgb() | 0xFF000000 : 0xFFFFFFFF;
		}
	}

	/**
	 * This and the other typed getters cast lookup's result directly, so the id must resolve,
	 * through the span, styles or defaults, to a value of the expected class.
	 */
	public int getVerticalAlign() {
		IntProperty align = (IntProperty) lookup(112);
		return align.getValue();
	}

	public int getFontSize() {
		IntProperty size = (IntProperty) lookup(107);
		return size.getValue();
	}

	public int getUnderlineType() {
		IntProperty type = (IntProperty) lookup(106);
		return type.getValue();
	}

	public int getUnderlineColor() {
		ColorValue s = (ColorValue) lookup(113);
		// An automatic or absent underline colour falls back to getDefaultColor.
		return (s != null && !s.isAuto()) ? s.getArgb() : getDefaultColor();
	}

	/**
	 * The previous span goes on spanStack so isHidden can compare against it, and the character
	 * style is always re-resolved.
	 */
	public void setSpan(StoryStructure document, DocumentContent content,
			int position) {
		if (spanProperties != null) {
			spanStack.push(spanProperties);
		}

		this.paraCached = false;
		this.charCached = false;

		spanProperties = content.getProperties(position,
				PropertyGroup.spanProperties);
		final int runLength = content.getLength(position,
				PropertyGroup.spanProperties);
		spanEnd = position + runLength - 1;

		charResolved = false;
		// The paragraph style is kept only when position lies after the old spanStart and no later
		// than paragraphEnd. With an old span at 100 and paragraphEnd 139, position 120 keeps it,
		// while 90 or 140 drops it.
		if (paragraphResolved && (spanStart >= position || position > paragraphEnd))
			paragraphResolved = false;

		spanStart = position;
		this.document = document;
		this.content = content;
	}

	/**
	 * Peeks the top of spanStack without removing it, or returns null when no earlier span exists.
	 */
	private BasePropertySet parentSpan() {
		return (spanStack.isEmpty() == false) ? spanStack.peek() : null;
	}

	/**
	 * Check if run was hidden forcefull because it matches border drawing props
	 */
	public boolean isHidden() {
		// With no parent span the result is false.
		boolean result = false;
		if (parentSpan() != null) {
			final ObjectValue pBordersRef = (ObjectValue) parentSpan()
					.findProperty(138);
			final ObjectValue borderRef = (ObjectValue) spanProperties
					.findProperty(138);
			// A child without 138 under a parent yields true. A child with 138 under a parent
			// lacking it yields false.
			if (borderRef != null) {
				if (pBordersRef == null) {
					return false;
				}
				final BorderProps pBorderProps = (BorderProps) pBordersRef
						.getValue();
				final BorderProps borderProps = (BorderProps) borderRef
						.getValue();
				final ObjectValue pLowestRef = (ObjectValue) pBorderProps
						.findProperty(1805);
				final ObjectValue lowestRef = (ObjectValue) borderProps
						.findProperty(1805);

				// Each span is diffed against its own TextDefaults (1805 inside its BorderProps),
				// and the two diffs are then compared; any missing piece along the way falls
				// through to true.
				if (pLowestRef != null && lowestRef != null) {
					final TextDefaults pLowest = (TextDefaults) pLowestRef
							.getValue();
					final TextDefaults lowest = (TextDefaults) lowestRef
							.getValue();
					final PropertyMap parentDiff = parentSpan().diff(pLowest);
					final PropertyMap childDiff = this.spanProperties
							.diff(lowest);

					if (parentDiff != null && childDiff != null) {
						final PropertyMap diff = childDiff.diff(parentDiff);
						if (diff != null && !diff.isEmpty())
							return diff.entries.size() == 0;
					}
				}
			}
			result = true;
		}
		return result;
	}

	public boolean isBold() {
		final BooleanValue op = (BooleanValue) lookup(105);
		return op.getValue();
	}

	/**
	 * Only the presence of 124 matters, not its value.
	 */
	public boolean isEndnoteReference() {
		PropertyValue hVal = this.findProperty(124);
		return hVal != null;
	}

	public boolean isFootnoteReference() {
		final PropertyValue uVal = this.findProperty(125);
		return uVal != null;
	}

	/**
	 * Copies the span properties. If 138 holds BorderProps whose 1805 holds TextDefaults, it diffs
	 * the copy against those defaults, drops ids above 130 and reports whether anything remains.
	 * Any missing link returns false.
	 */
	public boolean hasFormatRevision() {
		PropertyMap diff = new PropertyMap();
		spanProperties.copyTo(diff);

		ObjectValue borderRef = (ObjectValue) diff
				.findProperty(138);
		if (borderRef != null) {
			BorderProps borderProps = (BorderProps) borderRef.getValue();
			if (borderProps != null) {
				final ObjectValue documentRef = (ObjectValue) borderProps
						.findProperty(1805);
				if (documentRef != null) {
					TextDefaults document = (TextDefaults) documentRef.getValue();
					if (document != null) {
						new PropertyMap();
						diff = diff.diff(document);
						int keysRemoved = 0;
						// drop every property whose id is above 130
						for (int i = 0, n = diff.entries.size(); i < n; i++) {
							// Subtracting keysRemoved keeps the index on the next unvisited key
							// after a removal. With keys 105, 131 and 140, i = 1 removes 131, then
							// i = 2 reads index 1, where 140 now sits.
							int propName = diff.entries.keyAt(i - keysRemoved);
							if (propName > 130) {
								diff.remove(propName);
								keysRemoved++;
							}
						}

						return diff.isEmpty() == false;
					}
				}
			}
		}

		return false;
	}

	/**
	 * Reads only the span, with -1 meaning absent, so any stored value, including 0, sets the
	 * flag.
	 */
	public boolean hasPictureFlag() {
		return spanProperties.getIntProperty( 121, -1) != -1;
	}

	public boolean hasDrawingFlag() {
		return spanProperties.getIntProperty( 139, -1) != -1;
	}

	public boolean isItalic() {
		final BooleanValue op = (BooleanValue) lookup(104);
		return op.getValue();
	}

	public int getStrikeType() {
		IntProperty strike = (IntProperty) lookup(114);
		return strike.getValue();
	}

	public int getFontIndex() {
		IntProperty font = (IntProperty) lookup(100);
		return font.getValue();
	}

	public boolean isShadow() {
		final IntProperty fv = (IntProperty) lookup(115);
		// Property 115 holds one text effect: 1 shadow, 2 emboss, 3 imprint, 4 outline.
		return (fv == null) ? false : (fv.getValue() == 1);
	}

	/**
	 * Shares property 115 with isShadow, so at most one of the four effects can be true at a time.
	 */
	public boolean isEmboss() {
		final IntProperty fv = (IntProperty) lookup(115);
		return (fv == null) ? false : (fv.getValue() == 2);
	}

	public boolean isImprint() {
		final IntProperty fv = (IntProperty) lookup(115);
		return (fv == null) ? false : (fv.getValue() == 3);
	}

	public boolean isOutline() {
		final IntProperty fv = (IntProperty) lookup(115);
		return (fv == null) ? false : (fv.getValue() == 4);
	}

	public boolean isSmallCaps() {
		final BooleanValue os = (BooleanValue) lookup(127);
		return os.getValue();
	}

	public boolean isAllCaps() {
		final BooleanValue oa = (BooleanValue) lookup(128);
		return oa.getValue();
	}
}
