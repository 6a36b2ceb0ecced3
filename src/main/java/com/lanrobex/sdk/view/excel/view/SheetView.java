/*
 * Adapts an ExcelSheet to SheetModel, mostly by forwarding size, visibility and freeze queries to
 * the sheet. Cell renderers are built by createCell according to the cell's type. They are cached
 * in a HashMap keyed by row and column and shared between createRenderer and renderRange until
 * clearCache empties it. Lookups reuse one mutable CellKey as a probe, and insertions store a
 * fresh CellKey. renderRange walks the sheet's rows and cells and joins the cached or newly built
 * renderer texts with tabs and newlines.
 */
package com.lanrobex.sdk.view.excel.view;

import com.lanrobex.sdk.view.excel.border.CellBorderDrawer;
import com.lanrobex.sdk.view.excel.border.CellRenderer;
import com.lanrobex.sdk.view.excel.border.RichTextCell;
import com.lanrobex.sdk.view.excel.util.DisplayScale;
import com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelDataFormatter;
import com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelDateUtil;
import com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelRow;
import com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelSheet;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class SheetView implements SheetModel {

	private ExcelSheet sheet;
	private ExcelDataFormatter cellFactory;

	/**
	 * Values may be null when a looked-up cell produced no renderer, so presence is tested with
	 * containsKey rather than a null check on get.
	 */
	private Map<CellKey, CellRenderer> cellCache;

	/**
	 * Shared probe key that each lookup overwrites. It is never put in the map itself, because a
	 * stored key that later changed would no longer hash to its bucket.
	 */
	private CellKey lookupKey = new CellKey(0, 0);

	public SheetView(ExcelSheet sheet) {
		this.sheet = sheet;

		this.cellFactory = new ExcelDataFormatter();
		this.cellCache = new HashMap<CellKey, CellRenderer>();

		// Merged regions are read once at construction, before any renderer is built.
		sheet.readMergedRegions();
	}

	@Override
	public boolean hasData() {
		// True for any non-null sheet, even one without rows.
		return sheet != null;
	}

	private static void appendTabs(final StringBuilder builder, final int count) {
        for (int i = 0; i < count; ++i) {
            builder.append('\t');
        }
    }
    
    private static void appendNewlines(final StringBuilder builder, final int count) {
        for (int i = 0; i < count; ++i) {
            builder.append('\n');
        }
    }


    @Override
	public int getColumnCount() {
		// Scans every row from first to last and keeps the largest getLastCellNum, then adds one.
		// Rows reporting 3 and 7 give 8, and a sheet with no rows gives 1.
		short maxCellNum = 0;
		int rowIndex = sheet.getFirstRowNum();
		while (rowIndex <= sheet.getLastRowNum()) {
			final ExcelRow poiColumn = this.sheet.getRow(rowIndex);
			if (poiColumn != null) {
				final short lastCellNum = poiColumn.getLastCellNum();
				if (lastCellNum > maxCellNum) {
					maxCellNum = lastCellNum;
				}
			}
			++rowIndex;
		}
		return maxCellNum + 1;
	}

	@Override
	public int getRowCount() {
		// Counts from row zero up to the last row, gaps included, so a last row index of 9 gives
		// 10.
		return this.sheet.getLastRowNum() + 1;
	}

	@Override
	public com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelCell getCell(final int rowIndex, final int colIndex) {
		// Returns null when the row does not exist; otherwise whatever the row returns for that
		// column.
		return (sheet.getRow(rowIndex) != null) ? this.sheet.getRow(rowIndex).getCell(colIndex) : null;
	}

	/**
	 * Builds a renderer by cell type: a styled blank (3) gets a border-only CellBorderDrawer,
	 * while boolean (4), error (5), numeric (0) and string (1) get a RichTextCell with text. Any
	 * other type, or an unstyled blank, yields null.
	 */
	private CellRenderer createCell(final com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelCell cell, final DisplayScale displayScale) {
		final int rowIndex = cell.getRowIndex();
		final ExcelRow row = this.sheet.getRow(rowIndex);
		com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelCellStyle cellRecord = null;
		if (row != null) {
			cellRecord = row.getRowStyle();
		}
		int cellType = cell.getCellType();
		CellBorderDrawer cellBorderDrawer = null;
		// formula cells are rendered by their cached result type
		if (cellType == 2) {
			cellType = cell.getCachedFormulaResultType();
		}
		switch (cellType) {
		case 3: {
			if (cell.getCellStyle() != null) {
				cellBorderDrawer = new CellBorderDrawer();
				cellBorderDrawer.update(cell, cell.getCellStyle(), cellRecord, sheet.getWorkbook().getCustomPalette(), sheet);
				break;
			}
			break;
		}
		case 4: {
			// Boolean cells display the fixed words TRUE or FALSE.
			final String s = cell.getBooleanCellValue() ? "TRUE" : "FALSE";
			cellBorderDrawer = new RichTextCell();
			((RichTextCell) cellBorderDrawer).update(cell, cell.getCellStyle(), cellRecord, sheet.getWorkbook().getCustomPalette(), sheet);
			((RichTextCell) cellBorderDrawer).setText(s, sheet.getWorkbook(), displayScale);
			break;
		}
		case 5: {
			cellBorderDrawer = new RichTextCell();
			((RichTextCell) cellBorderDrawer).update(cell, cell.getCellStyle(), cellRecord, sheet.getWorkbook().getCustomPalette(), sheet);
			((RichTextCell) cellBorderDrawer).setText(com.lanrobex.sdk.view.poi.ss.usermodel.FormulaErrors.getString(cell.getErrorCellValue()),
					sheet.getWorkbook(), displayScale);
			break;
		}
		case 0: {
			// A numeric value is formatted as a date when the cell's format is a date format,
			// otherwise as a number, both through the shared formatter.
			final String text = (ExcelDateUtil.isCellDateFormatted(cell) ? this.cellFactory.getFormattedDateString(cell) : this.cellFactory.getFormattedNumberString(cell));
			cellBorderDrawer = new RichTextCell();
			((RichTextCell) cellBorderDrawer).update(cell, cell.getCellStyle(), row.getRowStyle(), sheet.getWorkbook().getCustomPalette(), sheet);
			((RichTextCell) cellBorderDrawer).setText(text, sheet.getWorkbook(), displayScale);
			break;
		}
		case 1: {
			cellBorderDrawer = new RichTextCell();
			((RichTextCell) cellBorderDrawer).update(cell, cell.getCellStyle(), cellRecord, sheet.getWorkbook().getCustomPalette(), sheet);
			((RichTextCell) cellBorderDrawer).setRichText(cell.getRichStringCellValue(), sheet.getWorkbook(), displayScale);
			break;
		}
		}
		return cellBorderDrawer;
	}

	@Override
	public CellRenderer createRenderer(ExcelRow column, int rowIndex, int colIndex, PaintDelegate paintDelegate,
			DisplayScale displayScale) {
		CellRenderer cellRenderer = null;
		// A cache hit is returned even when the cached value is null. Otherwise a renderer is
		// built only for an existing cell whose row is not zero height and whose column is not
		// hidden. Cells skipped by those checks are not cached, so they are checked again on the
		// next call.
		CellKey cellKey = this.lookupKey;
		cellKey.col = colIndex;
		cellKey.row = rowIndex;
		if (cellCache.containsKey(cellKey)) {
			return cellCache.get(cellKey);
		} else if (column != null && !column.getZeroHeight()) { // 如果这行有数据且没被隐藏
			final com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelCell cell = column.getCell(colIndex);
			if (cell != null && !sheet.isColumnHidden(colIndex)) { // 存在这个列数据且没被隐藏
				cellRenderer = this.createCell(cell, displayScale);
				// Stored under a new key because lookupKey is overwritten by the next lookup.
				this.cellCache.put(new CellKey(rowIndex, colIndex), cellRenderer);
			}
		}
		return cellRenderer;
	}

	@Override
	public int getColumnWidthUnits(int col, boolean flag) {
		return sheet.getColumnWidth(col);
	}

	@Override
	public CharSequence renderRange(final CellRange cellRange, final PaintDelegate paintDelegate,
			final DisplayScale displayScale) {
		final StringBuilder sb = new StringBuilder();
		// Here the range's column fields bound rows and its row fields bound columns. With rows
		// 2..4, where only rows 2 and 4 exist, row 2 adds no newline and row 4 adds two.
		final int minRow = cellRange.firstColumn;
		final int maxRow = cellRange.lastColumn;
		final int minCol = cellRange.firstRow;
		final int maxCol = cellRange.lastRow;
		int previousRow = minRow;
		// Iterates every row of the sheet and filters by index, so the cost grows with the sheet
		// size, not the range size. A row whose index is below the previous one yields a negative
		// count, and no newline is added.
		for (final ExcelRow column : (Iterable<ExcelRow>) (Iterable) this.sheet) {
			final int rowIndex = column.getRowNum();
			if (rowIndex <= maxRow && rowIndex >= minRow) {
				// Newlines are counted from the last written row, starting from minRow.
				SheetView.appendNewlines(sb, rowIndex - previousRow);
				previousRow = rowIndex;
				// Tabs restart from the range's first column on each row. With minCol 1 and cells
				// at 1 and 3, the text gets no tab, then two tabs.
				int previousCol = minCol;
				final Iterator<com.lanrobex.sdk.view.poi.ss.usermodel.RowCell> iterator = column.cellIterator();
				while (iterator.hasNext()) {
					final int colIndex = iterator.next().getColumnIndex();
					if (colIndex <= maxCol && colIndex >= minCol) {
						SheetView.appendTabs(sb, colIndex - previousCol);
						CellRenderer createCell = null;
						CellKey cellKey = this.lookupKey;
						cellKey.col = colIndex;
						cellKey.row = rowIndex;
						// Unlike createRenderer, this path does not check hidden rows or columns
						// before building and caching. Whatever it caches is then returned by
						// later createRenderer calls.
						if (this.cellCache.containsKey(cellKey)) {
							createCell = this.cellCache.get(cellKey);
						} else {
							final ExcelRow poi5Column = this.sheet.getRow(rowIndex);
							if (poi5Column != null) {
								final com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelCell poi5Cell = poi5Column.getCell(colIndex);
								if (poi5Cell != null) {
									createCell = this.createCell(poi5Cell, displayScale);
								} else {
									// A missing cell in a row that has a row style still gets a
									// border-only drawer built from that row style alone.
									com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelCellStyle rowStyle = null;
									if (poi5Column != null) {
										rowStyle = poi5Column.getRowStyle();
									}
									if (rowStyle != null) {
										createCell = new CellBorderDrawer();
										((CellBorderDrawer) createCell).update(null, null, rowStyle, sheet.getWorkbook().getCustomPalette(), sheet);
									}
								}
								// Null results are cached too, so later lookups skip rebuilding.
								this.cellCache.put(new CellKey(rowIndex, colIndex), createCell);
							}
						}
						// Only the renderer's text is used, so style-only drawers contribute
						// nothing beyond their tabs.
						final CharSequence text = createCell != null ? createCell.getText() : null;
						if (text != null) {
							sb.append(text);
						}
						previousCol = colIndex;
					}
				}
			}
		}
		// One trailing newline is always appended, so a range with no cells yields a single
		// newline.
		SheetView.appendNewlines(sb, 1);
		return sb;
	}

	@Override
	public ExcelRow getRow(final int rowIndex) {
		return this.sheet.getRow(rowIndex);
	}

	@Override
	public int getRowHeightUnits(int row, boolean flag) {
		// A missing row takes the sheet's default height and a zero-height row gives 0. Otherwise
		// the row's height in points is truncated, for example 15.75 becomes 15.
		int rowHeight = 0;
		final ExcelRow column = sheet.getRow(row);
		if (column == null) {
			rowHeight = (int) this.sheet.getDefaultRowHeightInPoints();
		} else {
			if (column.getZeroHeight()) {
				return 0;
			}
			rowHeight = (int) column.getHeightInPoints();
		}
		return rowHeight;
	}

	@Override
	public ExcelSheet getSheet() {
		return this.sheet;
	}

	@Override
	public boolean hasFreezePanes() {
		// A pane split that exists but is not frozen counts as no freeze panes.
		final com.lanrobex.sdk.view.poi.hssf.util.PaneSplit paneInfo = sheet.getPaneSplit();
		return paneInfo != null && paneInfo.frozen;
	}

	@Override
	public boolean isGridVisible() {
		return sheet.isDisplayGridlines();
	}

	@Override
	public void clearCache() {
		// Drops every cached renderer; each cell is rebuilt on its next lookup.
		this.cellCache.clear();
	}

	@Override
	public boolean isCellEmpty(int rowIndex, int colIndex) {
		// A missing row, a missing cell or a blank-type (3) cell counts as empty. Any other type,
		// including a formula, counts as filled.
		boolean empty = true;
		final ExcelRow poi5Column = this.sheet.getRow(rowIndex);
		if (poi5Column != null) {
			final com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelCell poi5Cell = poi5Column.getCell(colIndex);
			if (poi5Cell != null && poi5Cell.getCellType() != 3) {
				empty = false;
			}
		}
		return empty;
	}

	@Override
	public boolean isRowCellEmpty(final ExcelRow poi5Column, final int colIndex) {
		boolean blank = true;
		if (poi5Column != null) {
			final com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelCell poi5Cell = poi5Column.getCell(colIndex);
			if (poi5Cell != null && poi5Cell.getCellType() != 3) {
				blank = false;
			}
		}
		return blank;
	}

	@Override
	public boolean isRowHidden(final int index) {
		return sheet.isRowHidden(index);
	}

	@Override
	public boolean isColumnHidden(final int index) {
		return sheet.isColumnHidden(index);
	}

	@Override
	public void setColumnWidth(final int column, final int width) {
		sheet.setColumnWidth(column, width);
	}

	@Override
	public void setRowHeight(final int rowIndex, final int height) {
		// A missing row is created and then fetched again so its height can be set.
		ExcelRow column = sheet.getRow(rowIndex);
		if (column == null) {
			sheet.createRow(rowIndex);
			column = sheet.getRow(rowIndex);
		}
		// Narrowed to short, so values above 32767 wrap around.
		column.setHeight((short) height);
	}

	@Override
	public int getFrozenColumnCount() {
		// Gives the pane split's column count only when the split is frozen, otherwise 0.
		final com.lanrobex.sdk.view.poi.hssf.util.PaneSplit paneInfo = sheet.getPaneSplit();
		int count = 0;
		if (paneInfo != null && paneInfo.frozen) {
			count = paneInfo.columns;
		}
		return count;
	}

	@Override
	public int getFrozenRowCount() {
		final com.lanrobex.sdk.view.poi.hssf.util.PaneSplit paneInfo = sheet.getPaneSplit();
		int count = 0;
		if (paneInfo != null && paneInfo.frozen) {
			count = paneInfo.rows;
		}
		return count;
	}

	/**
	 * Map key whose equality compares row and column only. Its fields are public and mutable, so a
	 * key must not change while it is stored in the cache.
	 */
	public static final class CellKey {
		public int col;

		public int row;

		public CellKey(final int row, final int column) {
			this.row = row;
			this.col = column;
		}

		@Override
		public final boolean equals(final Object o) {
			return o != null && o instanceof CellKey && ((CellKey) o).row == this.row && ((CellKey) o).col == this.col;
		}

		@Override
		public final int hashCode() {
			// Parsed as row << (col + 8), and Java uses only the low five bits of an int shift
			// count. Row 1, column 0 gives 256, while row 1, column 24 shifts by 32 mod 32 = 0 and
			// gives 1. Row 0 hashes to 0 in every column, and equals resolves such collisions.
			return this.row << this.col + 8;
		}
	}

}
