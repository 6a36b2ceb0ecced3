/*
 * A single laid-out line: an ordered list of TextLine segments plus vertical measurements that
 * ParagraphLayout.addLine fills. Its character range runs from the first segment's start to the
 * last segment's end, so getStart and getEnd need at least one segment. Text top, text bottom and
 * baseline are all derived from top, spacing, ascentOffset, topSpacing, bottomSpacing, margin and
 * the stored font metrics.
 */
package com.lanrobex.office.word.layout.cache;

import com.lanrobex.office.wio.util.UnitConverter;
import com.lanrobex.office.word.fill.LayoutFragment;
import com.lanrobex.office.word.fill.TextRange;
import com.lanrobex.office.word.helpers.ListUtils;
import com.lanrobex.office.word.layout.ParagraphLayout;
import com.lanrobex.office.word.layout.ParagraphReader;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents a laid out line made of segments, each containing spans. Segment
 * positions are relative to the line's left, span positions to their
 * segment's left.
 */
public final class TextLine2 extends LayoutFragment {

	public List<TextLine> segments = new ArrayList<TextLine>();
	public boolean endsParagraph = false;
	/**
	 * Read by ParagraphLayout.layoutLines to find and position the floating shapes anchored in
	 * this line.
	 */
	public ParagraphReader shapeInfo;
	public TextRange styleInfo;
	private int paraStart;
	int contentWidth;
	TextMetrics metrics;
	ParagraphLayout.Alignment alignment;

	/**
	 * Indent of the line; segment positions are added to it.
	 */
	int leftX;
	// below are measurements
	int topSpacing;
	int ascentOffset;
	int bottomSpacing;

	public TextLine2(int paraStart, int indent) {
		this.paraStart = paraStart;
		this.leftX = indent;
	}

	@Override
	public boolean isBreakable() {
		return true;
	}

	@Override
	public int getStart() {
		return ListUtils.first(segments).getStart();
	}

	@Override
	public int getEnd() {
		return ListUtils.last(segments).getEnd();
	}

	@Override
	public void setStart(int offset) {
		for (TextLine segment : segments) {
			segment.setStart(offset);
		}
	}

	/**
	 * Computes the text height and the spacing above and below a line into
	 * {@code dest} and returns the total line height.
	 */
	public static int layoutMetrics(TextMetrics fm, ParagraphLayout ps, int[] dest) {
		// The base height is the font's top, bottom and leading, but at least 18 points. FIXED
		// raises it to the paragraph's line height and MULTIPLIER scales it with rounding; any
		// other rule leaves lineHeight 0. Half of the surplus goes above and below, with a minimum
		// of 2. Example: base 300 with multiplier 1.5 gives 450, spacing 75 on each side and a
		// result of 450; base 300 under another rule gives spacing 2 and a result of 304.
		int alternateLineHeight = Math.max(fm.top + fm.bottom + fm.leading,
				UnitConverter.fromPoints(18));
		int lineHeight = 0;

		ParagraphLayout.LineSpacingRule rule = ps.getLineSpacingRule();
		if (rule == ParagraphLayout.LineSpacingRule.FIXED) {
			lineHeight = Math.max(alternateLineHeight, ps.getLineHeight());
		} else if (rule == ParagraphLayout.LineSpacingRule.MULTIPLIER) {
			lineHeight = (int) (0.5f + alternateLineHeight
					* ps.getLineMultiplier());
		}
		int extraSpacing = (lineHeight - alternateLineHeight) / 2;
		if (extraSpacing < 2) {
			extraSpacing = 2;
		}
		if (dest != null) {
			dest[0] = alternateLineHeight;
			dest[1] = extraSpacing;
			dest[2] = extraSpacing;
		}
		return extraSpacing * 2 + alternateLineHeight;
	}

	/**
	 * Each segment gets this line as its back-reference, which spans use to reach the line's
	 * offsets.
	 */
	public void setSegments(List<TextLine> list) {
		segments.clear();
		segments.addAll(list);
		for (TextLine fragment : segments) {
			fragment.paragraph = this;
		}
	}

	final int getTextTop() {
		return top + spacing + ascentOffset;
	}

	@Override
	public int getHeight() {
		// The height is the sum of all vertical parts, including margin, so changing any of them
		// moves the text bottom and baseline.
		return spacing + ascentOffset + topSpacing + bottomSpacing + margin;
	}

	final int getTextBottom() {
		return getBottom() - margin - bottomSpacing;
	}

	/**
	 * The baseline sits one descent above the text bottom.
	 */
	final int getBaseline() {
		return getTextBottom() - metrics.descent;
	}

	public TextLine getFirstSegment() {
		return ListUtils.first(segments);
	}

	@Override
	public String toString() {
		StringBuilder b = new StringBuilder("Line[top:" + top + ",mParaStart:" //$NON-NLS-1$
				+ paraStart + ",mLeft:" + leftX + ",mHeight:" + getHeight() //$NON-NLS-1$
				+ ",segments:"); //$NON-NLS-1$
		for (TextLine fragment : segments) {
			b.append(fragment).append(","); //$NON-NLS-1$
		}
		// remove the last ','
		b.deleteCharAt(b.length() - 1);
		b.append("]");//$NON-NLS-1$
		return b.toString();
	}

	public TextLine getLastSegment() {
		return ListUtils.last(segments);
	}

}
