package com.lanrobex.sdk.view.excel.view;

import java.io.Serializable;

public final class CellRange implements Serializable, Cloneable
{
	public int firstColumn;
	public int firstRow;
	public int lastColumn;
	public int lastRow;
	public boolean wholeColumn;
	public boolean wholeRow;

	/**
	 * These record the cell the range was set from, stored as given including -1.
	 */
	public int activeRow;
	public int activeColumn;

	/**
	 * Create a new instance of <code>CellRange</code>.
	 */
	public CellRange()
	{
		super();
		this.wholeColumn = false;
		this.wholeRow = false;

		this.firstColumn = 0;
		this.firstRow = 0;
		this.lastRow = 0;
		this.lastColumn = 0;

		this.activeRow = 0;
		this.activeColumn = 0;
	}

	/**
	 * Tests whether an index lies between firstRow and lastRow.
	 * @param column the index to test
	 * @return <code>true</code> if firstRow <= column and lastRow >= column
	 */
	public boolean isRowSelected(final int column)
	{
		return column >= this.firstRow && column <= this.lastRow;
	}

	/**
	 * Tests whether an index lies between firstColumn and lastColumn.
	 * @param row the index to test
	 * @return <code>true</code> if firstColumn <= row and lastColumn >= row
	 */
	public boolean isColumnSelected(final int row)
	{
		return row <= this.lastColumn && row >= this.firstColumn;
	}

	/**
	 * test to a specific range whether in the range.
	 * @param other CellRange2
	 * @return boolean
	 */
	public boolean intersects(final CellRange2 other)
	{
		if (other != null)
		{
			if (this.wholeColumn == false)
			{
				if (other.startColumn > this.lastColumn || other.lastColumn < this.firstColumn) return false;
			}
			if (this.wholeRow == false)
			{
				if (other.startRow > this.lastRow || other.lastRow < this.firstRow) return false;
			}
			return true;
		}
		return false;
	}

	/**
	 * Sets the range to a single cell; -1 for either index spans that whole dimension.
	 * @param column column index or -1
	 * @param row row index or -1
	 */
	public void selectCell(final int row, final int column)
	{
		if (column != -1)
		{
			if (row != -1)
			{
				this.firstColumn = column;
				this.lastColumn = column;
				this.firstRow = row;
				this.lastRow = row;
				this.wholeRow = false;
				this.wholeColumn = false;
			}
			else
			{

				this.wholeRow = true;
				this.firstColumn = column;
				this.lastColumn = column;
				this.firstRow = 0;
				// Integer.MAX_VALUE marks an unbounded end of a dimension.
				this.lastRow = Integer.MAX_VALUE;
				this.activeColumn = column;
				this.activeRow = 0;
			}
		}
		else
		{
			if (row != -1)
			{

				this.wholeColumn = true;
				this.firstRow = row;
				this.lastRow = row;
				this.firstColumn = 0;
				this.lastColumn = Integer.MAX_VALUE;
				this.activeColumn = 0;
				this.activeRow = row;
			}
			else
			{// whole sheet
				this.wholeRow = true;
				this.wholeColumn = true;
				this.firstRow = 0;
				this.lastRow = Integer.MAX_VALUE;
				this.firstColumn = 0;
				this.lastColumn = Integer.MAX_VALUE;
				this.activeColumn = 0;
				this.activeRow = 0;
			}
		}
		// These lines run after every branch, so the flags always end as the raw arguments, -1
		// included.
		this.activeColumn = column;
		this.activeRow = row;
	}

	/**
	 * @param startColumn
	 * @param endColumn
	 * @param startRowIndex
	 * @param endRowIndex
	 */
	public void setRange(final int startRowIndex, final int startColumn, final int endRowIndex, final int endColumn, final int flagRowIndex, final int flagColumn)
	{
		this.firstColumn = startColumn;
		this.lastColumn = endColumn;
		this.firstRow = startRowIndex;
		this.lastRow = endRowIndex;

		// A -1 at either end widens that dimension to the whole sheet.
		if (this.firstRow == -1 || this.lastRow == -1)
		{
			this.firstRow = 0;
			this.lastRow = Integer.MAX_VALUE;
		}
		if (this.firstColumn == -1 || this.lastColumn == -1)
		{
			this.firstColumn = 0;
			this.lastColumn = Integer.MAX_VALUE;
		}
		this.activeColumn = flagColumn;
		this.activeRow = flagRowIndex;
		// Whole flags follow the raw end arguments, so an end of -1 that widened to MAX_VALUE
		// above still leaves the flag false.
		this.wholeRow = endRowIndex == Integer.MAX_VALUE;
		this.wholeColumn = endColumn == Integer.MAX_VALUE;
	}

	@Override
	public Object clone()
	{
		// Fields are copied by hand rather than via Object.clone; all are primitives, so the copy
		// is independent.
		final CellRange clone = new CellRange();
		clone.wholeColumn = this.wholeColumn;
		clone.wholeRow = this.wholeRow;
		clone.lastColumn = this.lastColumn;
		clone.firstRow = this.firstRow;
		clone.lastRow = this.lastRow;
		clone.activeRow = this.activeRow;
		clone.activeColumn = this.activeColumn;
		clone.firstColumn = this.firstColumn;

		return clone;
	}

	/**
	 * to expand the range, if the range is whole row or column, nothing will happen
	 */
	public void include(final int startRow, final int startColumn, final int endRow,
	final int endColumn)
	{
		// Ranges spanning a whole row or column stay unchanged; otherwise each bound only grows
		// outward.
		if (!this.wholeRow && !this.wholeColumn)
		{
			if (startColumn < this.firstColumn)
				this.firstColumn = startColumn;
			if (startRow < this.firstRow)
				this.firstRow = startRow;
			if (endColumn > this.lastColumn)
				this.lastColumn = endColumn;
			if (endRow > this.lastRow)
				this.lastRow = endRow;
		}
	}
}
