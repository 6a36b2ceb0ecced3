/*
 * A table cell laid out as a block sequence whose width and height are its content size plus
 * padding, unless a positive fixed size overrides them. It also records the merge group it shares
 * with the cells merged with it.
 */
package com.lanrobex.office.powerpoint.view.layout;

import java.util.ListIterator;

public final class TableCell extends LayoutSequence {

	/**
	 * Position in the table's cell list, written by TableLayout when it adds the cell or a cursor
	 * returns it.
	 */
	int index;
	public int paddingBottom;
	public int paddingTop;
	private int bottomPaddingScale;
	private int topPaddingScale;
	public int paddingRight;
	private int rightPaddingScale;
	public int paddingLeft;
	private int leftPaddingScale;
	/**
	 * Shared by every cell of the same merge; null means not merged, and getMergeFirst and
	 * getMergeLast then return -1.
	 */
	protected TableLayout.IndexList mergeRange = null;
	public int fixedWidth = -1;
	int fixedHeight = -1;

	public TableCell() {
		this.leftPaddingScale = 1;
		this.paddingLeft = 0;
		this.rightPaddingScale = 1;
		this.paddingRight = 0;
		this.topPaddingScale = 1;
		this.paddingTop = 0;
		this.bottomPaddingScale = 1;
		this.paddingBottom = 0;
	}
	@Override
	protected final LayoutCursor newCursor(ListIterator<Block> blockIterator,Block currentBlock,
			ListIterator<TextSpan> spanIterator, int offset, int top) {
		return new CellIterator(blockIterator, currentBlock, spanIterator,
				offset, top);
	}

	@Override
	public final int getWidth() {
		// Zero or below means unset. Example: content 100 wide with paddings 5 and 7 gives 112; a
		// fixedWidth of 80 gives 80 and ignores padding.
		if (fixedWidth <= 0)
			return super.getWidth() + paddingLeft + paddingRight;

		return fixedWidth;

	}

	@Override
	public final int getHeight() {
		if (fixedHeight <= 0)
			return super.getHeight() + paddingTop + paddingBottom;

		return fixedHeight;

	}

	public final boolean isMerged() {
		return mergeRange != null;
	}

	public final int getMergeFirst() {
		return (mergeRange == null) ? -1 : mergeRange.first();
	}

	public final int getMergeLast() {
		return (mergeRange == null) ? -1 : mergeRange.last();
	}

	public final class CellIterator extends LayoutCursor {

		public CellIterator(ListIterator<Block> blockIterator,
				Block currentBlock, ListIterator<TextSpan> spanIterator,
				int offset, int top) {
			super(blockIterator, currentBlock, spanIterator, offset, top);
		}

	}

}
