/*
 * Lays out one line of a paragraph over the character positions [start, end) as a list of
 * TextSegment spans, each taken from a single run. layoutSpans or layoutJustifiedSpans fill the
 * spans with x offsets measured from the line's left edge. They also set the total width and a
 * visible width that leaves out trailing spaces. getXAt then maps a character position to an x
 * using those spans. The char, width and run arrays are indexed relative to firstCharacter.
 */
package com.lanrobex.office.word.layout.cache;

import com.lanrobex.office.word.image.ImageLoader;
import com.lanrobex.office.word.layout.RunInfo;
import com.lanrobex.office.word.layout.IntRange;
import com.lanrobex.office.word.layout.ParagraphReader;
import com.lanrobex.office.word.layout.ParagraphLayout.Alignment;
import com.lanrobex.office.word.helpers.ListUtils;

import java.util.ArrayList;
import java.util.List;

public final class TextLine extends IntRange {

	public int left;
	/**
	 * Leftover space for alignment and justification is measured against this width.
	 */
	public int maxWidth;

	/**
	 * Total advance of all spans; visibleWidth is the same less the spaces ending the line.
	 */
	private float width;
	private float visibleWidth;

	// Updating start/end will affect all the derived
	// spans. Be sure you know what you're doing.
	private int start;
	private int end;

	boolean stretchable = false;
	List<TextSegment> spans = new ArrayList<TextSegment>();

	TextLine2 paragraph;

	public TextLine(int left, int maxWidth) {
		this.left = left;
		this.maxWidth = maxWidth;
	}

	public final void setRange(int start, int end) {
		this.start = start;
		this.end = end;
	}

	@Override
	public final int getStart() {
		return start;
	}

	@Override
	public final int getEnd() {
		return end;
	}

	@Override
	public final void setStart(int delta) {
		start += delta;
		end += delta;
	}

	/**
	 * Positions at or before start give the first span's left edge, positions at or past end give
	 * the last span's right edge, and others add the width measured up to cp within the span that
	 * contains it; spans must be laid out first.
	 */
	final float getXAt(int cp, ParagraphReader reader, ImageLoader imageLoader) {
		if (cp <= start) {
			return firstSpan().left;
		} else if (cp < end) {
			TextSegment span = null;
			for (TextSegment i : spans) {
				if (i.contains(cp)) {
					span = i;
					break;
				}
			}

			return span.left + span.measureUpTo(cp, reader, imageLoader);
		} else {
			final TextSegment span = lastSpan();
			return span.left + span.width;
		}
	}

	final TextSegment firstSpan() {
		return ListUtils.first(spans);
	}

	final TextSegment lastSpan() {
		return ListUtils.last(spans);
	}

	/**
	 * Break a range of characters into segments that describe character spans
	 * of the same run. A tab at the start of a segment forms a span of its own.
	 */
	void layoutSpans(char[] chars, float[] widths, int offset, boolean[] spaceLookup, RunInfo[] runs, int firstCharacter, Alignment alignment) {
		spans.clear();

		float x = 0;
		float trailingLength = 0;
		// Each span ends at the end of its run or of the line, whichever comes first.
		for (int i = start, j, spanEnd; i < end; i = spanEnd) {
			final RunInfo run = runs[i - firstCharacter];
			final int runStart = run.getStart();
			final int runEnd = run.getEnd();

			int spanStart = Math.max(i, runStart);
			spanEnd = Math.min(end, runEnd);

			float length = 0;
			boolean tabSpan = false;
			for (j = i; j < spanEnd; j++) {
				if (chars[j - firstCharacter] == '\t') {
					if (j == i) {
						// The tab span reaches up to the next tab position.
						spanEnd = ++j;
						// The tab span is as wide as the gap from x to
						// TextLayouter.roundUpToThirty(x).
						final float pauseX = TextLayouter.roundUpToThirty(x);
						length = pauseX - x;
						tabSpan = true;
					} else {
						spanEnd = j;
					}
					break;
				}

				length += widths[j - firstCharacter];
			}

			// Trailing spaces don't count toward the visible width.
			for (j = spanStart; j < spanEnd; j++)
				trailingLength = spaceLookup[j - firstCharacter] ?
						widths[j - firstCharacter] + trailingLength : 0;

			addSpan(new TextSegment(run, this,
					spanStart - start,
					spanEnd - start,
					x, length, offset, tabSpan));
			x += length;

		}

		// The trailing sum resets at each non-space and carries across spans, e.g. widths 5, 5, 3,
		// 3 for two letters and two spaces give width 16, visible 10.
		width = x;
		visibleWidth = x - trailingLength;

		// e.g. maxWidth 100 and visible width 60 pass 40 to shiftLeft for RIGHT, 20 for CENTER.
		if (alignment == Alignment.RIGHT) {
			final float hFlush = maxWidth - visibleWidth;
			for (TextSegment span : spans)
				span.shiftLeft(hFlush);
		} else if (alignment == Alignment.CENTER) {
			final float hCenter = (maxWidth - visibleWidth) / 2.0f;
			for (TextSegment span : spans)
				span.shiftLeft(hCenter);
		}
	}

	void layoutJustifiedSpans(
			char[] chars,
			float[] widths,
			int offset,
			boolean[] stretchable,
			boolean[] spaceLookup,
			RunInfo[] runs,
			int firstCharacter,
			Alignment alignment) {

		// Lines containing tabs are laid out as plain spans
		// instead of being justified.
		boolean containsTabs = false;
		for (int i = start; i < end; i++) {
			if (chars[i - firstCharacter] == '\t') {
				containsTabs = true;
				break;
			}
		}

		// Only this path uses the alignment argument.
		if (containsTabs) {
			layoutSpans(chars, widths, offset, spaceLookup, runs,
					firstCharacter, alignment);
			return;
		}

		spans.clear();

		float x = 0;
		float trailingLength = 0;

		TextSegment breakSpan = null;

		for (int i = start, j, spanEnd; i < end; i = spanEnd) {
			final RunInfo run = runs[i - firstCharacter];
			final int runStart = run.getStart();
			final int runEnd = run.getEnd();

			int spanStart = Math.max(i, runStart);
			spanEnd = Math.min(end, runEnd);

			float length = 0;
			boolean spaceSpan = false;

			for (j = i; j < spanEnd; j++) {
				// A stretchable character at the span start becomes a one-character span marked
				// with hasMark; one met later ends the current span.
				if (stretchable[j - firstCharacter]) {
					if (j == i) {
						spaceSpan = true;
						spanEnd = ++j;
						length += widths[spanEnd - 1 - firstCharacter];
					} else {
						spanEnd = j;
					}
					break;
				}

				length += widths[j - firstCharacter];
			}

			// Trailing spaces are discounted measuring justified
			// lines.
			for (j = spanStart; j < spanEnd; j++)
				trailingLength = spaceLookup[j - firstCharacter] ?
						widths[j - firstCharacter] + trailingLength : 0;

			final TextSegment span = new TextSegment(run, this,
					spanStart - start,
					spanEnd - start,
					x,length, offset, false);
			span.hasMark = spaceSpan;
			// breakSpan ends as the last unmarked span, so marked spans after it, such as trailing
			// spaces, are never widened.
			breakSpan = !spaceSpan ? span : breakSpan;

			addSpan(span);
			x += length;
		}

		// Number of stretchable spans before the last non-stretchable span.
		int stretchedWidth = 0;
		for (TextSegment i : spans) {
			if (i == breakSpan)
				break;
			if (i.hasMark)
				stretchedWidth++;
		}

		// With nothing to stretch the method returns early, keeping the unstretched widths.
		if (stretchedWidth == 0) {
			width = x;
			visibleWidth = x - trailingLength;
			return;
		}

		visibleWidth = x - trailingLength;

		// e.g. maxWidth 100, visible width 88 and 3 marked spans add 4 to each; an overfull line
		// gets no change.
		final float spaceStretch = (maxWidth - visibleWidth) / (float) stretchedWidth;

		// Distribute the remaining space over the stretchable spans.
		if (spaceStretch > 0.0f) {
			for (TextSegment i : spans) {
				if (i == breakSpan)
					break;

				if (i.hasMark)
					i.width += spaceStretch;
			}
		}

		// Lefts are rebuilt cumulatively from 0; visibleWidth keeps its unstretched value.
		x = 0;
		for (TextSegment i : spans) {
			i.left = x;
			x += i.width;
		}

		width = x;
	}

	private void addSpan(TextSegment newSpan) {
		spans.add(newSpan);
	}

	final float getWidth(boolean asVisible) {
		return asVisible ? width : visibleWidth;
	}

	@Override
	public final String toString() {
		return String.format(
				"{cp:[%d_%d),left:%d,width:%d/%d,spans:%s}",
				start, end, left, 0, maxWidth, spans.toString());
	}
}
