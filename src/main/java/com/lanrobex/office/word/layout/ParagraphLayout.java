/*
 * Holds a paragraph's alignment, indents, spacing, outline level, tab stops and section over a
 * character range; the getters turn stored raw values into pixels through UnitConverter, with a
 * different conversion for spacing, indents and fixed line height. The range can be shifted but
 * not resized, and each instance creates a cache ParagraphLayout bound to itself.
 */
package com.lanrobex.office.word.layout;

import com.lanrobex.office.wio.util.UnitConverter;


/**
 * All the layout properties of a paragraph.
 * 
 */
public final class ParagraphLayout extends IntRangeBase {

	protected Alignment alignment;
	protected int startIndent, endIndent, firstLineIndent;
	protected int spaceBefore, spaceAfter;
	protected LineSpacingRule lineSpacingRule;
	/**
	 * Its meaning follows lineSpacingRule: a multiplier under MULTIPLIER, a fixed height under
	 * FIXED; only the matching getter may read it.
	 */
	protected int lineSpacing;

	/**
	 * A value of -1 means the paragraph has no outline level.
	 */
	protected int outlineLevel;

	protected int tabCount;

	protected int[] tabStops;

	protected RunInfo section;

	public final com.lanrobex.office.word.layout.cache.ParagraphLayout renderer = new com.lanrobex.office.word.layout.cache.ParagraphLayout(this);

	/* The range members aren't final because they can be updated */
	private int start, end;

	protected ParagraphLayout(int start, int end) {
		this.start = start;
		this.end = end;
	}

	public final boolean hasOutlineLevel() {
		return outlineLevel != -1;
	}

	public final int getOutlineLevel() {
		return outlineLevel;
	}

	public final int getTabCount() {
		return tabCount;
	}

	public final int[] getTabStops() {
		return tabStops;
	}

	public final RunInfo getSection() {
		return section;
	}

	public final int getSpaceBefore() {
		return UnitConverter.widthToPixels(spaceBefore);
	}

	public final int getSpaceAfter() {
		return UnitConverter.widthToPixels(spaceAfter);
	}

	public final LineSpacingRule getLineSpacingRule() {
		return lineSpacingRule;
	}

	/**
	 * Throws unless the rule is MULTIPLIER, so callers check getLineSpacingRule first;
	 * getLineHeight works the same way for FIXED.
	 */
	public final float getLineMultiplier() {
		if(lineSpacingRule != LineSpacingRule.MULTIPLIER) {
			throw new UnsupportedOperationException("wrong line spacing rule: " + lineSpacingRule);
		}
		return UnitConverter.fromLayoutUnits(lineSpacing);
	}

	public final int getLineHeight() {
		if(lineSpacingRule != LineSpacingRule.FIXED) {
			throw new UnsupportedOperationException("wrong line spacing rule: " + lineSpacingRule);
		}
		return UnitConverter.rawToPixels(lineSpacing);
	}

	public final int getStartIndent() {
		return UnitConverter.layoutToPixels(startIndent);
	}

	public final int getEndIndent() {
		return UnitConverter.layoutToPixels(endIndent);
	}

	public final int getFirstLineIndent() {
		return UnitConverter.layoutToPixels(firstLineIndent);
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
	public final void setStart(int start) {
		// Adds the argument to both ends, so the range shifts and keeps its length: start 10, end
		// 20 with argument 5 gives 15 to 25.
		this.start += start;
		this.end += start;
	}

	public final Alignment getAlignment() {
		return alignment;
	}

	public static enum LineSpacingRule {
		FIXED,
		MULTIPLIER,
	}

	public static enum Alignment {
		LEFT,
		CENTER,
		RIGHT,
		BOTH,
		DISTRIBUTE,
	}
}
