/*
 * Wraps a POI row and hands out one ExcelCell per column, reusing it for as long as the POI cell
 * stays the same. Reads check the column range but creation does not. The row style is mapped
 * between POI styles and the workbook's ExcelCellStyle by style index.
 */
package com.lanrobex.sdk.view.poi.hssf.usermodel;

import com.lanrobex.sdk.view.poi.hssf.model.CellRecord;
import com.lanrobex.sdk.view.poi.hssf.model.SheetRow;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.ss.usermodel.Cell;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A row of a sheet and its cells.
 */
public final class ExcelRow implements SheetRow {
	final ExcelSheet sheet;
	final HSSFRow row;
	/**
	 * Wrapper cache keyed by column; getCell, createCell and iteration all fill it.
	 */
	private final Map<Integer, ExcelCell> cells = new HashMap<Integer, ExcelCell>();

	ExcelRow(ExcelSheet sheet, HSSFRow row) {
		this.sheet = sheet;
		this.row = row;
	}

	/** 0-based row index. */
	public int getRowNum() {
		return row.getRowNum();
	}

	/** The cell at a 0-based column, or null. */
	@Override
	public ExcelCell getCell(int column) {
		// A column outside 0 to 255 gives null without asking POI.
		if (column < 0 || column > 255) {
			return null;
		}
		HSSFCell cell = row.getCell(column);
		return cell == null ? null : wrap(cell);
	}

	/** Creates the cell at a 0-based column (or returns the one there). */
	public ExcelCell createCell(int column) {
		// There is no range check here, so an out-of-range column goes straight to POI.
		HSSFCell cell = row.getCell(column);
		return wrap(cell != null ? cell : row.createCell(column));
	}

	private ExcelCell wrap(HSSFCell cell) {
		ExcelCell wrapped = cells.get(cell.getColumnIndex());
		// The wrapper is rebuilt when the cached one holds a different POI cell object, for
		// example after the cell was replaced.
		if (wrapped == null || wrapped.cell != cell) {
			wrapped = new ExcelCell(this, cell);
			cells.put(cell.getColumnIndex(), wrapped);
		}
		return wrapped;
	}

	/** One past the last column holding a cell, or -1 for an empty row. */
	public short getLastCellNum() {
		return row.getLastCellNum();
	}

	/** Whether the row is hidden. */
	public boolean getZeroHeight() {
		return row.getZeroHeight();
	}

	/** Hides or shows the row. */
	public void setZeroHeight(boolean hidden) {
		row.setZeroHeight(hidden);
	}

	/** Height in points. */
	public float getHeightInPoints() {
		return row.getHeightInPoints();
	}

	/** Sets the height in twips. */
	public void setHeight(short height) {
		row.setHeight(height);
	}

	/** Sets the row's own style. */
	public void setRowStyle(ExcelCellStyle style) {
		row.setRowStyle(sheet.getWorkbook().book.getCellStyleAt(style.index));
	}

	/** The row's own style, or null if it has none. */
	public ExcelCellStyle getRowStyle() {
		// A row without its own formatting gives null rather than a default style.
		return row.isFormatted() ? sheet.getWorkbook().getCellStyleAt(row.getRowStyle().getIndex()) : null;
	}

	/** The row's cells in column order. */
	public Iterator<com.lanrobex.sdk.view.poi.ss.usermodel.RowCell> cellIterator() {
		final Iterator<Cell> source = row.cellIterator();
		return new Iterator<com.lanrobex.sdk.view.poi.ss.usermodel.RowCell>() {
			@Override
			public boolean hasNext() {
				return source.hasNext();
			}

			@Override
			public com.lanrobex.sdk.view.poi.ss.usermodel.RowCell next() {
				// Every cell goes through wrap, so iteration returns the same wrappers as getCell.
				return wrap((HSSFCell) source.next());
			}
		};
	}

	@Override
	public CellRecord getStyle() {
		return getRowStyle();
	}
}
