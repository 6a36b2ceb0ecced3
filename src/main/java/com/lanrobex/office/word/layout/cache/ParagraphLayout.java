/*
 * Caches the line layout of one paragraph and answers geometry questions about it: which character
 * lies under an x coordinate, where the caret for a position goes, which rectangles cover a
 * selected range, and how its lines are painted. addLine fills the line list first. Then prepare
 * runs a TextLayouter over the paragraph's character range and hands the per-character arrays to
 * layoutLines. layoutLines places the spans of every segment according to the paragraph's
 * alignment and positions the floating shapes anchored in them. Lines hold segments and segments
 * hold spans, each positioned relative to its parent, so an absolute x is line.leftX +
 * segment.left + span.left. Start and end are taken from the paragraph model in doc.
 */
package com.lanrobex.office.word.layout.cache;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.lanrobex.office.wio.docmodel.geometry.enums.TextWrapping;
import com.lanrobex.office.word.fill.LayoutBlock;
import com.lanrobex.office.word.fill.PositionIndexed;
import com.lanrobex.office.word.fill.StyledTextPaint;
import com.lanrobex.office.word.helpers.ListUtils;
import com.lanrobex.office.word.helpers.Logger;
import com.lanrobex.office.word.image.ImageLoader;
import com.lanrobex.office.word.layout.BoxElement;
import com.lanrobex.office.word.layout.RunInfo;
import com.lanrobex.office.word.layout.ImageDrawable;
import com.lanrobex.office.word.layout.IntRange;
import com.lanrobex.office.word.layout.ParagraphReader;
import com.lanrobex.office.word.layout.PlainTextDrawable;
import com.lanrobex.office.word.layout.PositionedShape;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Represents a laid out paragraph.
 */
public final class ParagraphLayout extends LayoutBlock {

	/**
	 * Lines in the order addLine appended them; PositionSearch looks them up both by character
	 * position (measure) and by vertical coordinate (paint).
	 */
	private final List<TextLine2> lines = new ArrayList<TextLine2>();
	/**
	 * Paragraph model that supplies the character range, alignment, indent, line spacing rule and
	 * list numbering used throughout.
	 */
	public com.lanrobex.office.word.layout.ParagraphLayout doc;
	/**
	 * Holds only shapes whose owner offset falls inside this paragraph, as filtered by
	 * setFloatingShapes.
	 */
	public List<BoxElement> floatingShapes = new ArrayList<BoxElement>();
	/**
	 * Passed to docReader.formatNumber when the outline number is painted; reset clears it to
	 * null.
	 */
	public int[] lineBreaks;

	public ParagraphLayout(com.lanrobex.office.word.layout.ParagraphLayout doc) {
		this.doc = doc;
	}

	@Override
	public void refresh() {
		// Drops the spans of every segment but keeps the lines and segments themselves.
		for (TextLine2 line : lines) {
			for (TextLine fragment : Collections
					.unmodifiableList(line.segments)) {
				fragment.spans.clear();
			}
		}
	}

	/**
	 * Returns the block to an empty state at height zero so that lines can be added again through
	 * addLine.
	 */
	public void reset() {
		lines.clear();
		setTop(0);
		setHeight(0);
		lineBreaks = null;
		floatingShapes.clear();
	}

	@Override
	public int getStart() {
		return doc.getStart();
	}

	@Override
	public int getEnd() {
		return doc.getEnd();
	}

	/**
	 * Each line forwards the new start to its segments, and spans store offsets from their
	 * segment's start, so the whole tree follows the model.
	 */
	@Override
	public void setStart(int count) {
		doc.setStart(count);
		for (TextLine2 line : lines) {
			line.setStart(count);
		}
	}

	@Override
	public int measure(int x, final int cp, ParagraphReader docReader,
			final ImageLoader imgloader) {
		// Hit test: finds the line holding cp, then the segment and the span under x, then the
		// character boundary nearest to x inside that span.
		int lineIndex = PositionIndexed.PositionSearch.findIndex(cp, lines);
		TextLine2 line = lines.get(lineIndex);

		// From here on x is relative to the line's left edge.
		x -= line.leftX;

		float minDist = Float.MAX_VALUE;
		TextLine segment = null;
		for (int i = 0; i < line.segments.size(); i++) {
			TextLine fragment = line.segments.get(i);
			int guessedStart = fragment.left;
			int guessedEnd = guessedStart
					+ (int) fragment.getWidth(true);
			if (x >= guessedStart && x < guessedEnd) {
				segment = (fragment);
				break;
			}
			// When x misses the segment, the segment whose nearer edge is closest to x is kept; on
			// equal distances the later segment wins because only a strictly larger distance is
			// skipped.
			float minLeftDist = Math.abs(guessedStart - x);
			float minRightDist = Math.abs(guessedEnd - x);
			float fragMinDist = Math.min(minLeftDist, minRightDist);
			if (Float.compare(fragMinDist, minDist) > 0) {
				continue;
			}
			segment = fragment;
			minDist = fragMinDist;
		}
		// x is now relative to the chosen segment's left edge.
		x -= segment.left;

		TextSegment span = null;
		minDist = Float.MAX_VALUE;
		for (int i = 0; i < segment.spans.size(); i++) {
			TextSegment candidate = segment.spans.get(i);
			float spanGuessStart = candidate.left;
			float spanGuessEnd = spanGuessStart + candidate.width;
			if (x >= spanGuessStart && x < spanGuessEnd) {
				span = candidate;
				break;
			}
			float minLeftDist = Math.abs(spanGuessStart - x);
			float minRightDist = Math.abs(spanGuessEnd - x);
			float spanMinDist = Math.min(minLeftDist, minRightDist);
			if (Float.compare(spanMinDist, minDist) > 0) {
				continue;
			}
			span = candidate;
			minDist = Math.min(spanMinDist, minDist);
		}
		// An x on or before the span's left edge maps to the span's first character.
		float spanX = x - span.left;
		if (Float.compare(spanX, 0) <= 0) {
			return span.getStart();
		}
		int spanStart = span.getStart();
		int spanEnd = span.getEnd();
		int cursorCp = spanStart;

        // The span's characters are measured again to get per-character widths.
        TextLayouter layouter = new TextLayouter();
		layouter.layout(docReader, imgloader, spanStart, spanEnd);

		// calculate character centers
		float[] centers = new float[layouter.widths.length];
		centers[0] = layouter.widths[0] / 2;
		for (int i = 1; i < centers.length; i++) {
			// center of gravity of last char +=(width of last char + width of
			// current char) * 0.5.
			centers[i] = centers[i - 1] + layouter.widths[i - 1] / 2
					+ layouter.widths[i] / 2;
		}

		// find char to the nearest center
		for (int i = 0; i < centers.length; i++) {
			// Each character center that lies left of x moves the cursor past that character.
			// Example: widths 10 and 20 give centers 5 and 20, so spanX 12 passes only the first
			// and returns spanStart + 1.
			if (spanX > centers[i]) {
				cursorCp++;
			}
		}
		// keep the cursor before a trailing '\n' or a line or column break.
		if (cursorCp >= spanEnd
				&& (layouter.chars[spanEnd - 1 - spanStart] == '\n' || span.run
						.isLineOrColumnBreak())) {
			cursorCp = spanEnd - 1;
		}
		return cursorCp;
	}

	@Override
	public void layoutInRect(int cursor, Rect dest, ParagraphReader docReader,
			final ImageLoader imgloader) {
		// Fills dest with a zero-width caret rectangle for cursor. Positions before the paragraph
		// snap to the first line and positions at or after its end snap to the last line; if no
		// line is found, dest is left unchanged.
		TextLine2 line = null;
		if (cursor <= doc.getStart()) {
			line = ListUtils.first(lines);
		} else if (cursor < doc.getEnd()) {
			for (TextLine2 line2 : lines) {
				if (line2.contains(cursor)) {
					line = line2;
					break;
				}
			}
		} else {
			line = getLastLine();
		}
		if (line == null) {
			return;
		}

		// This first pass finds the span that holds the cursor; its style is used only to size the
		// caret's height.
		TextLine fragment = null;
		A: for (TextLine fragment2 : Collections
				.unmodifiableList(line.segments)) {
			if (fragment2.contains(cursor)) {
				fragment = fragment2;
				break A;
			}
		}
		TextSegment span = null;
		if (fragment != null) {
			A: for (TextSegment span2 : fragment.spans) {
				if (span2.contains(cursor)) {
					span = span2;
					break A;
				}
			}
		}

		// The second pass picks the segment that supplies the x position, clamping to the first or
		// last segment at the line's edges.
		float lineLeft = line.leftX;
		TextLine segment;
		if (cursor <= line.getStart()) {
			segment = line.getFirstSegment();
		} else if (cursor < line.getEnd()) {
			segment = null;
			for (TextLine l : line.segments) {
				if (l.contains(cursor)) {
					segment = l;
					break;
				}
			}
		} else {
			segment = line.getLastSegment();
		}

		// getXAt returns an x relative to the segment, so the segment and line offsets are added
		// below.
		float x = segment.getXAt(cursor, docReader, imgloader);
		dest.left = (int) (segment.left + x + lineLeft);
		dest.right = dest.left;
		dest.top = line.top;
		dest.bottom = dest.top + line.getHeight();
		if (span != null) {
			if (!span.run.isPicture() && !span.run.isShape()) {
				RunInfo style = span.run;
				StyledTextPaint paint = new StyledTextPaint();
				style.applyTo(docReader, paint);
				TextMetrics metrics = TextMetrics.measure(paint);
				// Because height is bottom minus top, this sets top to bottom minus the font
				// height. The caret therefore covers only the run's text height above the line
				// bottom, for example bottom 140 with font height 24 gives top 116.
				dest.top = dest.height() - metrics.getHeight() + dest.top;
			}
		}
	}

	@Override
	public void layoutWithExclusions(final IntRange range, List<Rect> dest,
			ParagraphReader docReader, final ImageLoader imgloader) {
		// Appends one rectangle per intersecting segment, spanning from the x of the range start
		// to the x of the range end and the full line height. Each rectangle is then moved by the
		// line and segment offsets and by this block's position plus the line top.
		if (!intersects(range)) {
			return;
		}

		for (TextLine2 line : lines) {
			if (!line.intersects(range)) {
				continue;
			}

			for (TextLine fragment : Collections
					.unmodifiableList(line.segments)) {
				if (!fragment.intersects(range)) {
					continue;
				}

				int height = line.getHeight();
				int left = (int) fragment.getXAt(range.getStart(),
						docReader, imgloader);
				int right = (int) fragment.getXAt(range.getEnd(),
						docReader, imgloader);
				Rect rect = new Rect(left, 0, right, height);

				int rectLeft = line.leftX + fragment.left;
				int position = this.position + line.top;
				rect.offset(rectLeft, position);
				dest.add(rect);
			}
		}

		// if ended
		if (range.getEnd() >= doc.getEnd()) {
			TextLine2 line = getLastLine();
			TextLine fragment = line.getLastSegment();
			int height = line.getHeight();
			int left = (int) fragment.getXAt(range.getEnd(), docReader,
					imgloader);
			int right = left
					+ imgloader.getLoadingDrawable().getIntrinsicWidth();
			Rect rect = new Rect(left, 0, right, height);
			rect.offset(line.leftX + fragment.left, position + line.top);
			dest.add(rect);
		}
	}

	public TextLine2 getLastLine() {
		return ListUtils.last(lines);
	}

	/**
	 * layoutMetrics fills three slots that are stored as topSpacing, ascentOffset and
	 * bottomSpacing in that order. The block's height then grows to the new line's bottom.
	 */
	public void addLine(TextLine2 line, TextMetrics fm) {
		com.lanrobex.office.word.layout.ParagraphLayout paragraph = doc;
		line.metrics = fm;
		int[] measurements = new int[3];
		TextLine2.layoutMetrics(line.metrics, paragraph, measurements);
		line.topSpacing = measurements[0];
		line.ascentOffset = measurements[1];
		line.bottomSpacing = measurements[2];
		lines.add(line);
		// This back-reference is what TextSegment.getAbsoluteTop and paint use to reach this
		// block's position.
		line.content = this;
		setHeight(line.getBottom());
	}

	public void layoutLines(char[] textChunk, float[] spanTextWidth,
			boolean[] bound, boolean[] isSpace, RunInfo[] styles) {
		// y ends as the last line's bottom and extent ends as the widest content width; with no
		// lines, both stay zero.
		int y = 0;
		int extent = 0;
		for (TextLine2 line : lines) {
			int paraStart = doc.getStart();
			com.lanrobex.office.word.layout.ParagraphLayout.Alignment alignment = doc.getAlignment();
			// remove empty fragments
			for (Iterator<TextLine> it = line.segments.iterator(); it.hasNext();) {
				if (it.next().isEmpty()) {
					it.remove();
				}
			}
			// The paragraph's final segment is marked stretchable, so under BOTH alignment it gets
			// plain span layout instead of justification.
			if (line.endsParagraph) {
				ListUtils.last(line.segments).stretchable = true;
			}
			float x = 0;
			line.alignment = alignment;

			for (TextLine fragment : line.segments) {
				int lineHeight = line.getHeight();
				/** layout fragments */
				if (line.alignment == com.lanrobex.office.word.layout.ParagraphLayout.Alignment.BOTH) {
					if (fragment.stretchable) {
						fragment.layoutSpans(textChunk, spanTextWidth,
								lineHeight, isSpace, styles, paraStart,
								line.alignment);
					} else {
						fragment.layoutJustifiedSpans(textChunk, spanTextWidth,
								lineHeight, bound, isSpace, styles, paraStart,
								line.alignment);
					}
				} else if (line.alignment == com.lanrobex.office.word.layout.ParagraphLayout.Alignment.DISTRIBUTE) {
					// DISTRIBUTE treats every character position as a break point, while BOTH uses
					// the break flags from the layouter.
					boolean[] bound2 = new boolean[bound.length];
					Arrays.fill(bound2, true);
					fragment.layoutJustifiedSpans(textChunk, spanTextWidth,
							lineHeight, bound2, isSpace, styles, paraStart,
							line.alignment);
				} else {
					fragment.layoutSpans(textChunk, spanTextWidth, lineHeight,
							isSpace, styles, paraStart, line.alignment);
				}

				final ParagraphReader docReader = fragment.paragraph.shapeInfo;

				/**
				 * position the floating shapes anchored in this fragment.
				 */
				for (TextSegment span : fragment.spans) {
					// Shapes are positioned only when the segment's line carries a ParagraphReader
					// in shapeInfo and a row exists at the run's start.
					if (docReader == null) {
						continue;
					}
					if (!span.run.isShape()
							|| !span.run.isShape()) {
						continue;
					}
					BoxElement shape = docReader.findRow(span.run
							.getStart());
					if (shape == null) {
						continue;
					}

					int headerOffset = span.run.getShapeIndex();
					PositionedShape jshape = docReader.document
							.getShape(headerOffset);

					TextWrapping textwrap = jshape.getWrapType();
					// By default the shape sits at the line's left and the block's position plus
					// its layout offsets. Rotatable shapes take their top from the span instead,
					// and movable shapes take their left from the span.
					float left = span.fragment.paragraph.leftX
							+ jshape.getLayoutLeft();
					int top = (int) (span.fragment.paragraph.content.position + jshape
							.getLayoutTop());
					if (shape.isRotatable()) {
						top = (int) (span.getAbsoluteTop() + jshape
								.getLayoutTop());
					}
					if (shape.isMovable()) {
						left = span.getAbsoluteLeft() + jshape
								.getLayoutLeft();
					}
					// Inline and top-and-bottom wrapping override all of the above and pin the
					// shape to the span's absolute position.
					if (textwrap == TextWrapping.Inline
							|| textwrap == TextWrapping.TopAndBottom) {
						left = (int) (span.getAbsoluteLeft());
						top = (int) (span.getAbsoluteTop());
					}
					shape.setPosition((int) left, top);
					Logger.logFormatted(
							span,
							"computeFloatable ",
							"cp = %d,boundLeft=%f,boundTop=%d,shape.AroundType[%s]",
							span.run.getStart(), left, top,
							jshape.getWrapType());
				}
				// x tracks the right edge of the last segment processed, which becomes the line's
				// content width.
				x = fragment.left + fragment.getWidth(false);
			}
			line.contentWidth = (int) x;
			y = line.getBottom();
			extent = Math.max(line.contentWidth, extent);
		}
		setTop(doc.getStartIndent() + extent);
		setHeight(y);
	}

	@Override
	public int getExtent() {
		return getLastLine().margin;
	}

	/**
	 * Both this setter and getExtent go through the last line's margin, which TextLine2.getHeight
	 * adds into that line's height.
	 */
	@Override
	public void setPosition(int y) {
		getLastLine().margin = y;
	}

	@Override
	public void paint(Canvas canvas, final StyledTextPaint paint,
			ParagraphReader docReader, final ImageLoader imageloader) {
		// Only lines between the clip's top and bottom are painted, found by searching lines with
		// those y values.
		Rect b = canvas.getClipBounds();

		int firstLineIndex = PositionIndexed.PositionSearch.findIndex(b.top, lines);
		int lastLineIndex = PositionIndexed.PositionSearch.findIndex(b.bottom, lines);

		int cp = doc.getStart();
		CharSequence srcText = docReader.getText(cp, doc.getEnd());

		RunInfo prevStyle = null;
		for (int i = firstLineIndex; i <= lastLineIndex; i++) {
			TextLine2 line = lines.get(i);

			// For a numbered paragraph, the number is drawn on the first line so that it ends
			// where the first span begins. Its width is rounded up by roundUpToThirty.
			if (doc.hasOutlineLevel()) {
				if (i == 0) {
					String number = docReader.formatNumber(cp, lineBreaks);
					doc.getSection().applyTo(docReader, paint);

					float numberWidth = TextLayouter.roundUpToThirty(paint
							.measureText(number));
					// the number ends where the first span starts
					TextLine first = line.getFirstSegment();
					float x = line.leftX + first.left + first.firstSpan().left;
					int baseline = line.getBaseline();
					canvas.drawText(number, x - numberWidth, baseline, paint);
				}

			}

			for (TextLine fragment : line.segments) {
				// When a style carries over from the previous segment, the metrics are taken from
				// the paint as it already stands.
				TextMetrics fm = null;
				if (prevStyle != null) {
					fm = TextMetrics.measure(paint);
				}

				int baseline = line.getBaseline();
				// The default underline position lies half a descent below the baseline.
				int linebaseline = baseline + line.metrics.descent / 2;
				for (TextSegment span : fragment.spans) {
					int left = line.leftX + fragment.left + (int) span.left;
					Rect destRect = new Rect(left, line.getTextTop(), left
							+ (int) span.width, line.getTextBottom());

					RunInfo style = span.run;
					// highlight if necessary.
					int bgColor = style.getHighlightColor();
					// The highlight is filled only when the run's color differs from the paint's
					// background and the paint is not themed; the text color is restored
					// afterwards.
					if (paint.bgColor != bgColor && !paint.themed) {
						paint.setStyle(Paint.Style.FILL);
						paint.setColor(bgColor);
						canvas.drawRect(destRect, paint);
						paint.setColor(style.getEffectiveColor());
					}

					// Styles are compared by identity, so applyTo and re-measuring happen only
					// when the run object changes.
					if (style != prevStyle) {
						style.applyTo(docReader, paint);
						fm = TextMetrics.measure(paint);
					}
					// recalculate vPos of text.
					int top = baseline;
					// Superscript runs are raised by the superscript offset. Subscript runs
					// are lowered by the subscript offset, and their
					// decoration line moves with them.
					if (style.isSuperscript()) {
						top = (int) (top - style.getSuperscriptOffset());
					}
					int bottom = linebaseline;
					if (style.isSubscript()) {
						top = (int) (top + style.getSubscriptOffset());
						bottom = top + fm.descent / 2;
					}

					if (span.run.isPicture()) {
						// Pictures sit on the possibly shifted baseline, sized by the run's own
						// width and height.
						Rect floatable = new Rect(destRect.left, top
								- style.getHeight(), destRect.left
								+ style.getWidth(), top);
						ImageDrawable imgDrawble = new ImageDrawable(span,
								docReader, imageloader);
						imgDrawble.bounds = floatable;
						imgDrawble.draw(canvas);
					} else if (span.run.isShape()) {
						BoxElement floatingShape = docReader
								.findRow(span.getStart());
						if (floatingShape != null
								&& (floatingShape.isSelectable() || floatingShape
										.isResizable())) {
							canvas.save();
							// undo this block's vertical offset before drawing
							// the shape
							canvas.translate(0, -line.content.position);
							floatingShape.draw(canvas);
							canvas.restore();
						}
					} else if (!span.isSpecial) {
						PlainTextDrawable plainText = PlainTextDrawable
								.getInstance();
						plainText.setContent(span, paint, srcText, cp, top);
						plainText.setBounds(destRect);
						plainText.draw(canvas);
					}

					if (style.hasUnderline()) {
						LineRenderer renderer = LineRenderer.getInstance();
						renderer.setStyleAndColor(style.getUnderlineType(),
								style.getUnderlineColor());
						renderer.draw(canvas, destRect.left, bottom,
								destRect.width());
					}

					if (style.hasStrike()) {
						// A stroke width of 0 draws a hairline. Anti-aliasing is off for these
						// lines and switched back on afterwards.
						paint.setAntiAlias(false);
						paint.setStyle(Paint.Style.STROKE);
						paint.setStrokeWidth(0);
						// The strike sits half an x-height above the text top; a double strike
						// draws two lines, one pixel above and one below it.
						int y = top - fm.xHeight / 2;
						if (style.isSingleStrike()) {
							canvas.drawLine(destRect.left, y, destRect.right,
									y, paint);
						} else {
							canvas.drawLine(destRect.left, y - 1,
									destRect.right, y - 1, paint);
							canvas.drawLine(destRect.left, y + 1,
									destRect.right, y + 1, paint);
						}
						paint.setAntiAlias(true);
					}
					prevStyle = style;
				}
			}

			// On the paragraph's last line, the loading drawable is drawn just after the last
			// span, with its bottom on the baseline.
			if (i == lines.size() - 1 && imageloader != null) {
				TextLine fragment = line.getLastSegment();
				TextSegment span = fragment.lastSpan();
				float x = line.leftX + fragment.left + span.left
						+ span.width;
				Drawable d = imageloader.getLoadingDrawable();
				int left = (int) x;
				int bottom = line.getBaseline();
				int top = bottom - d.getIntrinsicHeight();
				int right = left + d.getIntrinsicWidth();
				d.setBounds(left, top, right, bottom);
				d.draw(canvas);
			}
		}
	}

	@Override
	public void prepare(ParagraphReader docReader, final ImageLoader imgloader) {
		TextLayouter layouter = new TextLayouter();
		// The whole paragraph is measured once, and its characters, widths, break flags, space
		// flags and run styles are passed to layoutLines.
		layouter.layout(docReader, imgloader, doc.getStart(), doc.getEnd());
		layoutLines(layouter.chars, layouter.widths, layouter.canBreak,
				layouter.spaceFlags, layouter.shapes);
	}

	public void setFloatingShapes(List<BoxElement> shapes) {
		this.floatingShapes.clear();
		// A null list leaves the set empty.
		if (shapes != null) {
			for (BoxElement item : shapes) {
				if (contains(item.getOwnerOffset())) {
					this.floatingShapes.add(item);
				}
			}
		}
	}
}
