/*
 * A span of characters inside one TextLine segment, with its horizontal extent. Its start and end
 * are stored as offsets from the segment's start, so they follow the segment when it moves, and
 * setStart on the span itself is refused. left is relative to the segment; getAbsoluteLeft and
 * getAbsoluteTop add the line and block offsets.
 */
package com.lanrobex.office.word.layout.cache;

import com.lanrobex.office.word.image.ImageLoader;
import com.lanrobex.office.word.layout.RunInfo;
import com.lanrobex.office.word.layout.IntRange;
import com.lanrobex.office.word.layout.ParagraphReader;

public final class TextSegment extends IntRange {

	private int startOffset;
	private int endOffset;
	public RunInfo run;
	float left;
	float width;
	boolean hasMark = false;
	boolean isSpecial = false;

	private int height;

	TextLine fragment;

	TextSegment(RunInfo run,
			TextLine fragment, int start, int end, float left,
			float width, int height, boolean isSpecial) {
		this.run = run;
		this.fragment = fragment;
		this.startOffset = start;
		this.endOffset = end;
		this.left = left;
		this.isSpecial = isSpecial;
		this.width = width;
		this.height = height;
	}

	@Override
	public int getStart() {
		return fragment.getStart() + startOffset;
	}

	@Override
	public int getEnd() {
		return fragment.getStart() + endOffset;
	}

	@Override
	public void setStart(int start) {
		throw new UnsupportedOperationException();

	}

	void shiftLeft(float dx) {
		left += dx;
	}

	/**
	 * Lays out the span again and sums the widths of the characters before ci. Example: widths 5,
	 * 7 and 9 with ci at start + 2 give 12.
	 */
	float measureUpTo(final int ci, ParagraphReader docReader, final ImageLoader imgloader) {
        TextLayouter layouter = new TextLayouter();
		layouter.layout(docReader, imgloader, getStart(), getEnd());
		final float[] widths = layouter.widths;
		float result = 0;
		int i = ci - getStart();
		for (int k = 0; k < i; k++) {
			result += widths[k];
		}
		return result;
	}

	@Override
	public String toString() {
		return String.format(
				"cp:[%d,%d), left:%.1f, w:%.1f, h:%d, sc:%s", getStart(), //$NON-NLS-1$
				getEnd(), left, width, height, hasMark);
	}

	TextLine2 getLine() {
		return fragment.paragraph;
	}

	public float getAbsoluteLeft() {
		TextLine2 line = getLine();
		return line.leftX + fragment.left + left;
	}

	/**
	 * The top comes from the line's text top plus the owning block's position.
	 */
	public float getAbsoluteTop() {
		TextLine2 line = getLine();
		return line.getTextTop() + line.content.position;
	}

}
