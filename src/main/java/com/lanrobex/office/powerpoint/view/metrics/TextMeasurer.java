/*
 * Measures text with a TextPaint whose font, style, size and colour follow the setters. Setters
 * only record values and mark dirty flags; every measuring or paint getter applies the pending
 * changes first. Measurements use two sizes: ascent, descent and widths use two thirds of the text
 * size when letter spacing is nonzero, while offsets and line height use the full size. One caps
 * mode measures the upper-cased text; any other non-None mode measures upper-cased runs that were
 * already capital at full size and runs that were not at 72% size. Width arrays are reused across
 * calls on the same instance.
 */
package com.lanrobex.office.powerpoint.view.metrics;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.lanrobex.office.boxes.BooleanBox;
import com.lanrobex.office.boxes.BoxFactory;
import com.lanrobex.office.powerpoint.style.enums.TextRunStyles;

public final class TextMeasurer {
	/**
	 * Glyph measured to estimate cap height in getTextHeight.
	 */
	private static final char[] PROBE_CHARS = new char[] {'a'};

	private TextPaint paint;
	private Metrics metrics;
	private double letterSpacing;
	private TextRunStyles.UnderlineType underline;
	private TextRunStyles.CapsType caps;
	private TextRunStyles.StrikeType strike;

	private String fontName;
	private int color;
	private float textSize;
	private boolean bold;
	private boolean italic;

	/**
	 * A bit set of the FONT_* constants below; zero means the paint already matches the fields.
	 */
	private byte dirtyFlags;
	/**
	 * The size last set on the paint. It differs from textSize while the letter-spacing size is
	 * applied, and is compared so that setTextSize is called only when the size changes.
	 */
	private float appliedTextSize;
	private static final byte FONT_FACE = 0x01;
	private static final byte FONT_STYLE = 0x02;
	private static final byte FONT_SIZE = 0x04;
	private static final byte FONT_COLOR = 0x08;
	private int highlightColor;
	/**
	 * A negative value means getTextHeight must measure again; it is reset whenever the typeface
	 * or the paint's size changes through applyMeasureSize.
	 */
	private float cachedAscent;

	/**
	 * Scratch buffer sized for textWidths to avoid allocation churn.
	 */
	private final float[] widthBuffer = new float[256];

	/** Per-instance scratch buffer for the caps measuring paths. */
	private final float[] scratchWidths = new float[256];

	/**
	 * Returns the caps scratch buffer, or a new array if it is too small.
	 */
	private final float[] getScratchWidths(int size) {
		return size > scratchWidths.length ? new float[size] : scratchWidths;
	}

    /**
     * Every flag starts dirty, so the constructor's apply call sets up the typeface, colour and
     * size on the new paint.
     */
    public TextMeasurer(Metrics metrics) {
        this.metrics = metrics;
        this.fontName = "Times New Roman";
        this.color = Color.BLACK;
        this.textSize = 11;
        this.bold = false;
        this.italic = false;
        this.dirtyFlags = FONT_FACE | FONT_STYLE | FONT_SIZE | FONT_COLOR;
        this.underline = TextRunStyles.UnderlineType.NONE;
        this.highlightColor = this.color;
		this.strike = TextRunStyles.StrikeType.None;
		this.caps = TextRunStyles.CapsType.None;

        this.paint = new TextPaint();
        this.paint.setAntiAlias(true);

        // do an initial apply
        applyPendingChanges();
    }

	/**
	 * A face or style change looks up the typeface through metrics and then makes up any style the
	 * typeface lacks. Colour and size are applied only when their own flags are set, and all flags
	 * are then cleared.
	 */
	private void applyPendingChanges() {
		if (dirtyFlags != 0) {
			boolean resetFontFace = false;

			if ((dirtyFlags & FONT_FACE) == FONT_FACE || (dirtyFlags & FONT_STYLE) == FONT_STYLE) {
				resetFontFace = true;
			}

			if (resetFontFace) {
				int fontStyle = Typeface.NORMAL;
				if (bold) {
					if (italic) {
						fontStyle = Typeface.BOLD_ITALIC;
					} else {
						fontStyle = Typeface.BOLD;
					}
				} else {
					if (italic) {
						fontStyle = Typeface.ITALIC;
					}
				}

				Typeface requestedTf = this.metrics.getTypeface(this.fontName);
				paint.setTypeface(requestedTf);
				int realStyle = requestedTf.getStyle();
				// Keeps only the requested style bits the typeface does not have. For example,
				// BOLD_ITALIC requested from a face whose style is BOLD leaves ITALIC, so only the
				// skew is added.
				int missingStyle = fontStyle & ~realStyle;
				if ((missingStyle & Typeface.BOLD) == Typeface.BOLD) {
					paint.setFakeBoldText(true);
				} else {
					paint.setFakeBoldText(false);
				}

				if ((missingStyle & Typeface.ITALIC) == Typeface.ITALIC) {
					// Slants the glyphs to imitate italic when the face has no italic of its own.
					paint.setTextSkewX(-0.25f);
				} else {
					paint.setTextSkewX(0);
				}
				// Invalidate ascent cache: font changed.
				cachedAscent = -1;
			}

			if ((dirtyFlags & FONT_COLOR) == FONT_COLOR) {
				paint.setColor(this.color);
			}

			if ((dirtyFlags & FONT_SIZE) == FONT_SIZE) {
				paint.setTextSize(this.textSize);
				appliedTextSize = this.textSize;
				// Invalidate ascent cache: text size changed.
				cachedAscent = -1;
			}

			// Cleared after every branch, so a second call does nothing until a setter marks a
			// change.
			dirtyFlags = 0;
		}
	}

	/**
	 * The paint is left at the measuring size, which is two thirds of the text size when letter
	 * spacing is nonzero.
	 */
	public final TextPaint getPaint() {
		applyMeasureSize();
		return paint;
	}

	/**
	 * Returns the end of the run that starts at <code>index</code> and ends at
	 * <code>endIndex</code> at the latest. Within a run the characters of
	 * <code>finalstringData</code> either all equal or all differ from those of
	 * <code>finalstringBmp</code>; surrogate pairs are compared as a whole.
	 * The kind of the run is stored in <code>outBmp</code> when it is given.
	 */
    public static int findNextRunEnd(String finalstringBmp, CharSequence finalstringData, int index, int endIndex, BooleanBox outBmp) {
		// A char in the surrogate range, with a following char still before endIndex, is compared
		// as a pair and advances by two. For example, "HELLO" against "HeLLo" from index 0 gives
		// an equal run and returns 1; from index 1 it gives a differing run and returns 2. The
		// result is always greater than index and at most endIndex.
		char str1Char = finalstringData.charAt(index);
		boolean isNotSupplement;
		// A surrogate as the last char before endIndex is compared on its own.
		if ((str1Char >= 0xD800 && str1Char <= 0xDFFF) && index + 1 < endIndex) {
			isNotSupplement = (finalstringBmp.charAt(index) == finalstringData.charAt(index))
					&& (finalstringBmp.charAt(index + 1) == finalstringData.charAt(index + 1));
			index += 2;
		} else {
			isNotSupplement = (finalstringBmp.charAt(index) == finalstringData.charAt(index));
			++index;
		}

		if (outBmp != null) {
			outBmp.value = isNotSupplement;
		}

		// The loop stops at the first char, or pair, whose kind differs from the first one's,
		// leaving index at the start of the next run.
		if (index < endIndex) {
			if (isNotSupplement) {
				for (; index < endIndex; index++) {
					char str2Char = finalstringData.charAt(index);
					if ((str2Char >= 0xD800 && str2Char <= 0xDFFF) && index + 1 < endIndex) {
						if (!((finalstringBmp.charAt(index) == finalstringData.charAt(index)) && (finalstringBmp
								.charAt(index + 1) == finalstringData.charAt(index + 1)))) {
							break;
						}
						index++;
					} else {
						if (finalstringBmp.charAt(index) != finalstringData.charAt(index)) {
							break;
						}
					}
				}
			} else {
				for (; index < endIndex; index++) {
					char str2Char = finalstringData.charAt(index);
					if ((str2Char >= 0xD800 && str2Char <= 0xDFFF) && index + 1 < endIndex) {
						if ((finalstringBmp.charAt(index) == finalstringData.charAt(index))
								&& (finalstringBmp.charAt(index + 1) == finalstringData.charAt(index + 1))) {
							break;
						}
						index++;
					} else {
						if (finalstringBmp.charAt(index) == finalstringData.charAt(index)) {
							break;
						}
					}

				}
			}
		} else {
			// Index has already reached endIndex here, so the run is just its first char or pair.
			index = endIndex;
		}

		return index;
	}

	/**
	 * Both the pending-change apply and the spaced-size switch happen here. For example, a text
	 * size of 12 with nonzero spacing measures at 8, and the ascent cache is invalidated because
	 * the size changed.
	 */
	private void applyMeasureSize() {
		applyPendingChanges();
		if (letterSpacing != 0) {
			float spacedTextSize = textSize * 2.0f / 3.0f;
			if (appliedTextSize != spacedTextSize) {
				paint.setTextSize(spacedTextSize);
				appliedTextSize = spacedTextSize;
				cachedAscent = -1;
			}
		}
	}

	/**
	 * Restores the full size after applyMeasureSize may have reduced it.
	 */
	private void applyTextSize() {
		applyPendingChanges();
		if (letterSpacing != 0 && appliedTextSize != textSize) {
			paint.setTextSize(textSize);
			appliedTextSize = textSize;
		}
	}

	public final float getAscent() {
		applyMeasureSize();
		return -paint.getFontMetrics().ascent;
	}

	public final float getDescent() {
		applyMeasureSize();
		return paint.getFontMetrics().descent;
	}

	/**
	 * Returns the distance from the top of the font's bounding box to the baseline, measured at
	 * full size.
	 */
	public final float getTextOffset() {
		applyTextSize();
		return -paint.getFontMetrics().top;
	}

	public final float getAscentOffset() {
		applyTextSize();
		return -paint.getFontMetrics().ascent;
	}

	public final float getDescentOffset() {
		applyTextSize();
		return paint.getFontMetrics().descent;
	}

	public final float getBottom() {
		applyTextSize();
		return paint.getFontMetrics().bottom;
	}

	private void measureWidths(CharSequence text, float[] widths, int offset, int count) {
		// widths[0] always corresponds to the char at offset, and widths must hold at least count
		// entries.
		if (this.caps == TextRunStyles.CapsType.None) {
			paint.getTextWidths(text, offset, offset + count, widths);
		} else {
			String textString = text.toString();
			String textUpperCase = textString.toUpperCase();

			// The whole range is measured upper-cased at the current size.
			if (this.caps == TextRunStyles.CapsType.All) {
				paint.getTextWidths(textUpperCase, offset, offset + count, widths);
			} else {
				float[] scratchWidths = getScratchWidths(count);
				int finalIndex = offset + count;

				BooleanBox outBmp = BoxFactory.ofBoolean(false);

				int startRun = offset;
				int endRun = offset;
				while (endRun < finalIndex) {
					// Runs alternate between chars already equal to their upper case and chars
					// that change. For "Ab", 'A' is measured at full size and 'B', from the
					// lowered 'b', at 72%.
					endRun = findNextRunEnd(textUpperCase, text, endRun, finalIndex, outBmp);

					if (outBmp.value) {
						paint.getTextWidths(textUpperCase, startRun, endRun, scratchWidths);
						for (int i = 0; i < endRun - startRun; i++) {
							widths[i + (startRun - offset)] = scratchWidths[i];
						}
						startRun = endRun;
					} else {
						// The size is cut only for this one getTextWidths call and restored right
						// after, so applyMeasureSize's tracking of the applied size stays correct.
						float prevSize = paint.getTextSize();
						float newSize = 0.72f * prevSize;

						paint.setTextSize(newSize);

						paint.getTextWidths(textUpperCase, startRun, endRun, scratchWidths);

						for (int i = 0; i < endRun - startRun; i++) {
							widths[i + (startRun - offset)] = scratchWidths[i];
						}
						paint.setTextSize(prevSize);
						startRun = endRun;
					}
				}
			}
		}
	}

	private float measureSubSequence(CharSequence text, int startIndex, int endIndex) {
		CharSequence subSequence = text.subSequence(startIndex, endIndex);
		String subString = subSequence.toString();
		return measureString(subString);
	}

	/**
	 * Adds up the advance widths per run in the mixed-caps mode, and uses the ink bounds width in
	 * the All mode. Its callers send only text whose caps mode is not None.
	 */
	private float measureString(String text) {
		applyMeasureSize();

		Rect bounds = new Rect();

		int length = text.length();
		String textString = text.toString();
		String textUpperCase = textString.toUpperCase();
		float width = 0;

		// Chars unchanged by upper-casing are summed at full size, and the others at 72% of it.
		if (this.caps != TextRunStyles.CapsType.All) {

			BooleanBox outBmp = BoxFactory.ofBoolean(false);

			float[] scratchWidths = getScratchWidths(length + 0);

			int offset = 0;
			int startRun = offset;
			int endRun = offset;
			while (endRun < length) {
				endRun = findNextRunEnd(textUpperCase, text, endRun, length, outBmp);

				if (outBmp.value) {
					paint.getTextBounds(textUpperCase, startRun, endRun, bounds);

					paint.getTextWidths(textUpperCase, startRun, startRun + (endRun - startRun), scratchWidths);

					float runWidth = 0;
					for (int i = 0; i < endRun - startRun; i++) {
						runWidth += scratchWidths[i];
					}
					width += runWidth;
					startRun = endRun;
				} else {
					float prevSize = paint.getTextSize();
					float newSize = 0.72f * prevSize;

					paint.setTextSize(newSize);

					paint.getTextWidths(textUpperCase, startRun, startRun + (endRun - startRun), scratchWidths);

					float runWidth = 0;
					for (int i = 0; i < endRun - startRun; i++) {
						runWidth += scratchWidths[i];
					}
					width += runWidth;
					paint.setTextSize(prevSize);
					startRun = endRun;
				}
			}

		} else {
			// The All mode uses the bounds width of the upper-cased text instead of the sum of
			// advances.
			paint.getTextBounds(textUpperCase, 0, length, bounds);
			width = bounds.width();
		}
		return width;
	}

	private final float[] getWidthBuffer(int size) {
		return size > widthBuffer.length ? new float[size] : widthBuffer;
	}

	/**
	 * Sums the per-char advance widths; a null text gives 0. A String argument selects the String
	 * overload below, which measures ink bounds instead, so results can differ for the same text.
	 */
	public final float measureText(CharSequence text) {
		float retval = 0;
		if (text != null) {
			applyMeasureSize();

			int length = text.length();
			float[] widths = getWidthBuffer(length);
			measureWidths(text, widths, 0, length);
			for (int i = 0; i < length; i++) {
				retval += widths[i];
			}
		}
		return retval;
	}

	public final float measureText(CharSequence text, int start, int end) {
		float retval = 0;
		if (text != null) {
			applyMeasureSize();

			int length = end - start;
			float[] widths = getWidthBuffer(length);
			measureWidths(text, widths, start, length);
			for (int i = 0; i < length; i++) {
				retval += widths[i];
			}
		}
		return retval;
	}

	public final float getLineHeight() {
		applyTextSize();
		return paint.getFontSpacing();
	}

	public final float getTextHeight() {
		applyMeasureSize();
		// Cache the height of the probe glyph until the font or size changes.
		float ascent = cachedAscent;
		// Measures the probe glyph only after the cache was invalidated.
		if (ascent < 0) {
			Rect bounds = new Rect();
			paint.getTextBounds(PROBE_CHARS, 0, 1, bounds);
			ascent = -bounds.top;
			// Fall back to an estimate from the font ascent if the probe has no height.
			if (ascent <= 0) {
				// For a font ascent of -20 the estimate is 11.4.
				ascent = -0.57f * paint.getFontMetrics().ascent;
			}
			cachedAscent = ascent;
		}
		return ascent;
	}

	/**
	 * With no caps the result is the ink bounds width of the substring; otherwise the substring
	 * goes through measureString.
	 */
	public final float measureRange(CharSequence text, int start, int end) {
		float width = 0;
		if (text != null) {
			if (this.caps == TextRunStyles.CapsType.None) {
				applyMeasureSize();

				Rect bounds = new Rect();
				String subString = text.subSequence(start, end).toString();
				paint.getTextBounds(subString, 0, end - start, bounds);
				width = bounds.width();
			} else {
				width = measureSubSequence(text, start, end);
			}
		}
		return width;
	}

	/**
	 * A null text gives 0. With no caps this returns the ink bounds width, which leaves out the
	 * side bearings that advance-width sums include.
	 */
	public final float measureText(String text) {
		float width = 0;
		if (text != null) {
			if (this.caps == TextRunStyles.CapsType.None) {
				applyMeasureSize();

				Rect bounds = new Rect();
				int length = text.length();
				paint.getTextBounds(text, 0, length, bounds);
				width = bounds.width();
			} else {
				width = measureString(text);
			}
		}
		return width;

	}

	public final void setFontName(String fontName) {
		if (fontName == null) {
			fontName = "Times New Roman";
		}
		// A null name and an unchanged name leave the flags untouched, so no typeface lookup
		// follows.
		if (this.fontName.compareTo(fontName) != 0) {
			this.dirtyFlags |= FONT_FACE;
			this.fontName = fontName;
		}
	}

	public final int getColor() {
		return color;
	}

	public final void setColor(int color) {
		if (this.color != color) {
			this.dirtyFlags |= FONT_COLOR;
			this.color = color;
		}
	}

	public final void setTextSize(float textSize) {
		if (this.textSize != textSize) {
			this.dirtyFlags |= FONT_SIZE;
			this.textSize = textSize;
		}
	}

	public final float getFontSize() {
		return textSize;
	}

	public final void setBold(boolean bold) {
		if (this.bold != bold) {
			this.dirtyFlags |= FONT_STYLE;
			this.bold = bold;
		}
	}

	public final boolean isBold() {
		return this.bold;
	}

	public final void setItalic(boolean italic) {
		if (this.italic != italic) {
			this.dirtyFlags |= FONT_STYLE;
			this.italic = italic;
		}
	}

	public final boolean isItalic() {
		return this.italic;
	}

	public final void setCapsMode(TextRunStyles.CapsType caps) {
		if (this.caps != caps) {
			// Marks the style as dirty, so the next measurement looks up the typeface again, even
			// though the caps mode itself is read directly when measuring.
			this.dirtyFlags |= FONT_STYLE;
			this.caps = caps;
		}
	}

	public final TextRunStyles.CapsType getCapsMode() {
		return this.caps;
	}

	public final boolean hasCaps() {
		return this.caps != TextRunStyles.CapsType.None;
	}



	public final void setLetterSpacing(double letterSpacing) {
		if (this.letterSpacing != letterSpacing) {
			// Marked as a size change, so the next apply resets the paint size before
			// applyMeasureSize picks the spaced size.
			this.dirtyFlags |= FONT_SIZE;
			this.letterSpacing = letterSpacing;
		}
	}

	public final double getLetterSpacing() {
		return letterSpacing;
	}

	public final void setUnderline(TextRunStyles.UnderlineType underline) {
		// Underline, highlight and strike are only stored; they set no dirty flag and never change
		// the paint.
		this.underline = underline;
	}

	public final TextRunStyles.UnderlineType getUnderline() {
		return underline;
	}

	public final void setHighlightColor(int highlightColor) {
		this.highlightColor = highlightColor;
	}

	public final void setStrike(TextRunStyles.StrikeType strike) {
		this.strike = strike;

	}

	public final TextRunStyles.StrikeType getStrikeType() {
		return this.strike;
	}

}
