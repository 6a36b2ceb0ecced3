/*
 * Draws one text segment of a run through a single shared instance: callers set bounds and
 * content, then call draw, which uses only what the last setContent and setBounds calls stored.
 * The draw picks the characters to show, upper-cases them for caps effects and renders them with
 * one of shadow, emboss, imprint, outline or plain fill, leaving its style change on the caller's
 * Paint.
 */
package com.lanrobex.office.word.layout;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.lanrobex.office.word.fill.Renderable;
import com.lanrobex.office.word.layout.cache.TextSegment;
import com.lanrobex.office.word.image.ViewCallbacks;
import com.lanrobex.office.word.overlay.ReviewDisplayConfig;

/**
 * A drawable that draws a run of plain text with its character effects.
 * 
 */
public final class PlainTextDrawable extends Renderable {

	public static PlainTextDrawable getInstance() {
		return INSTANCE;
	}

	private static final PlainTextDrawable INSTANCE = new PlainTextDrawable();

	private PlainTextDrawable() {
	}

	private Paint paint;
	/**
	 * Document offset of the first character of text, subtracted from segment offsets to index
	 * into it.
	 */
	private int startOffset;
	private int baselineY;

	private TextSegment textRun;
	private RunInfo layoutProps;
	private CharSequence text;
	private Rect bounds;

	public PlainTextDrawable setBounds(final Rect bounds) {
		this.bounds = bounds;
		return this;
	}

	public PlainTextDrawable setContent(final TextSegment content, final Paint paint, final CharSequence text,
			final int startOffset, final int y) {
		this.textRun = content;
		this.layoutProps = content.run;
		this.text = text;
		this.paint = paint;
		this.startOffset = startOffset;
		baselineY = y;
		return this;
	}

	/**
	 * Draws the text of the current run on the canvas, applying the character
	 * effects of its properties.
	 * 
	 * @param canvas
	 *            This is the canvas on which the text should be drawn.
	 */
	@Override
	public void draw(final Canvas canvas) {
		// Get string
		CharSequence source;
		int startIndex;
		int endIndex;
		// Page breaks, markers and note references draw their substitute text instead of document
		// characters.
		if (layoutProps.isPageBreakOrMarker() || layoutProps.isNoteReference()) {
			source = layoutProps.getSubstituteText();
			startIndex = 0;
			endIndex = source.length();
		} else if (layoutProps.isDeleted()
				&& ReviewDisplayConfig.InstanceHolder.getInstance().displayMode == ViewCallbacks.RevisionState.FinalStat) {
			// Deleted runs vanish when review display is in its final state, leaving an empty
			// range that skips drawing.
			source = null;
			startIndex = 0;
			endIndex = 0;
		} else {
			// Example: startOffset 100, segment 105 to 110, and text index 9 holds a line break,
			// so endIndex drops to 109, then both ends shift to 5 and 9, drawing four characters.
			endIndex = this.textRun.getEnd();
			// A trailing line break is not drawn
			if (text.charAt(endIndex - 1 - startOffset) == '\n' || text.charAt(endIndex - 1 - startOffset) == '\ue002') {
				--endIndex;
			}
			source = this.text;
			startIndex = this.textRun.getStart() - startOffset;
			endIndex -= startOffset;
		}
		// Now draw
		if (endIndex - startIndex > 0) {
			// Caps are drawn from an upper-cased copy of the slice, so the indices are reset to
			// cover the whole copy.
			if (layoutProps.isAllCaps() || layoutProps.isSmallCaps()) {
				// These effects are drawn as upper-case text.
				source = source.subSequence(startIndex, endIndex).toString().toUpperCase();
				startIndex = 0;
				endIndex = source.length();
			}
			// Only the first matching effect applies; shadow draws a light grey copy 2 pixels
			// right and down, emboss and imprint a black copy 1 pixel up-left or down-right, each
			// before the text in its own colour.
			if (layoutProps.isShadow()) {
				paint.setStyle(Paint.Style.FILL);
				final int oldColor = paint.getColor();
				paint.setColor(0xffcccccc);
				canvas.drawText(source, startIndex, endIndex, bounds.left + 2, baselineY + 2, paint);
				paint.setColor(oldColor);
				canvas.drawText(source, startIndex, endIndex, bounds.left, baselineY, paint);
			} else if (layoutProps.isEmboss()) {
				paint.setStyle(Paint.Style.FILL);
				final int oldColor = paint.getColor();
				paint.setColor(0xff000000);
				canvas.drawText(source, startIndex, endIndex, bounds.left - 1, baselineY - 1, paint);
				paint.setColor(oldColor);
				canvas.drawText(source, startIndex, endIndex, bounds.left, baselineY, paint);
			} else if (layoutProps.isImprint()) {
				paint.setStyle(Paint.Style.FILL);
				final int oldColor = paint.getColor();
				paint.setColor(0xff000000);
				canvas.drawText(source, startIndex, endIndex, bounds.left + 1, baselineY + 1, paint);
				paint.setColor(oldColor);
				canvas.drawText(source, startIndex, endIndex, bounds.left, baselineY, paint);
			} else if (layoutProps.isOutline()) {
				paint.setStyle(Paint.Style.STROKE);
				paint.setStrokeWidth(1.0f);
				canvas.drawText(source, startIndex, endIndex, bounds.left, baselineY, paint);
			} else {
				paint.setStyle(Paint.Style.FILL);
				canvas.drawText(source, startIndex, endIndex, bounds.left, baselineY, paint);
			}
		}
	}

	@Override
	public String toString() {
		return String.format("PlainTextDrawable layerLevel:%d", Integer.valueOf(0));
	}
}
