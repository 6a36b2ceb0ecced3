/*
 * Wraps a POI sheet, hands out cached ExcelRow wrappers and passes size, visibility and grid
 * settings through to POI. Merged ranges, the window split and the drawing are read on first use
 * and then kept; adding a merged range drops the kept list so the next lookup reads the ranges
 * again. Charts are only held in a list here and make up the sheet's DrawingSheet content.
 */
package com.lanrobex.sdk.view.poi.hssf.usermodel;

import com.lanrobex.sdk.view.excel.chart.ChartModel;
import com.lanrobex.sdk.view.poi.hssf.model.DrawingSheet;
import com.lanrobex.sdk.view.poi.hssf.util.PaneSplit;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.ss.util.PaneInformation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A sheet of a workbook: rows, column widths, merged ranges, frozen panes, drawing and charts.
 */
public final class ExcelSheet implements Iterable<ExcelRow>, DrawingSheet {
	private final ExcelWorkbook workbook;
	final HSSFSheet sheet;
	private final String name;
	/**
	 * Holds only what setRelationId was given; nothing in this class derives it.
	 */
	private String relationId;
	/**
	 * Row wrappers keyed by row index, filled by getRow, createRow and iteration.
	 */
	private final Map<Integer, ExcelRow> rows = new HashMap<Integer, ExcelRow>();
	/**
	 * Null until the ranges are first needed and again after addMergedRegion, which makes mergedAt
	 * read them anew.
	 */
	private List<com.lanrobex.sdk.view.poi.ss.util.MergedRegion> merged;
	/**
	 * Null until it is read from the sheet or set; getPaneSplit reads the sheet only while it is
	 * null.
	 */
	private PaneSplit pane;
	private ExcelDrawing drawing;
	private final ArrayList<ChartModel> charts = new ArrayList<ChartModel>();

	ExcelSheet(ExcelWorkbook workbook, HSSFSheet sheet, String name) {
		this.workbook = workbook;
		this.sheet = sheet;
		this.name = name;
	}

	/** The sheet's name as the file gives it. */
	public String getName() {
		return name;
	}

	/** The relationship id of the sheet's part in the workbook package. */
	public String getRelationId() {
		return relationId;
	}

	public void setRelationId(String id) {
		relationId = id;
	}

	public ExcelWorkbook getWorkbook() {
		return workbook;
	}

	/** The row at a 0-based index, or null. */
	@Override
	public ExcelRow getRow(int index) {
		// A row outside 0 to 65535 gives null without asking POI.
		if (index < 0 || index > 65535) {
			return null;
		}
		HSSFRow row = sheet.getRow(index);
		return row == null ? null : wrap(row);
	}

	/** Creates the row at a 0-based index (or returns the one there). */
	public ExcelRow createRow(int index) {
		// There is no range check here, unlike in getRow.
		HSSFRow row = sheet.getRow(index);
		return wrap(row != null ? row : sheet.createRow(index));
	}

	private ExcelRow wrap(HSSFRow row) {
		ExcelRow wrapped = rows.get(row.getRowNum());
		// A new wrapper replaces the cached one when the POI row object differs, so a returned
		// wrapper always holds the current POI row.
		if (wrapped == null || wrapped.row != row) {
			wrapped = new ExcelRow(this, row);
			rows.put(row.getRowNum(), wrapped);
		}
		return wrapped;
	}

	/** First row holding data. */
	public int getFirstRowNum() {
		return sheet.getFirstRowNum();
	}

	/** Last row holding data. */
	public int getLastRowNum() {
		return sheet.getLastRowNum();
	}

	/** Last column holding a cell in any row, or -1 if none. */
	public int getLastColumnIndex() {
		// Example: rows whose last cells are in columns 3 and 7 have last cell numbers 4 and 8,
		// which gives 7.
		int last = -1;
		for (Row row : sheet) {
			// An empty row's -1 becomes -2 and so never raises the maximum.
			last = Math.max(last, row.getLastCellNum() - 1);
		}
		return last;
	}

	/** Whether the row at a 0-based index is hidden. */
	public boolean isRowHidden(int row) {
		// A missing row counts as shown.
		ExcelRow r = getRow(row);
		return r != null && r.getZeroHeight();
	}

	/** Whether the column at a 0-based index is hidden. */
	public boolean isColumnHidden(int column) {
		return sheet.isColumnHidden(column);
	}

	/** Hides or shows a column. */
	public void setColumnHidden(int column, boolean hidden) {
		sheet.setColumnHidden(column, hidden);
	}

	/** Default row height in points. */
	public float getDefaultRowHeightInPoints() {
		return sheet.getDefaultRowHeightInPoints();
	}

	/** Sets the default row height in twips. */
	public void setDefaultRowHeight(short height) {
		sheet.setDefaultRowHeight(height);
	}

	/** Column width in 1/256 of a character width. */
	public int getColumnWidth(int column) {
		return sheet.getColumnWidth(column);
	}

	/** Sets a column width in 1/256 of a character width. */
	public void setColumnWidth(int column, int width) {
		// Widths are clamped to 0 through 65280 (255 characters); for example, 70000 becomes 65280
		// and -5 becomes 0.
		sheet.setColumnWidth(column, Math.max(0, Math.min(width, 255 * 256)));
	}

	/** Sets the default column width in characters. */
	public void setDefaultColumnWidth(int width) {
		sheet.setDefaultColumnWidth(width);
	}

	/** Whether grid lines are shown. */
	public boolean isDisplayGridlines() {
		return sheet.isDisplayGridlines();
	}

	public void setDisplayGridlines(boolean show) {
		sheet.setDisplayGridlines(show);
	}

	/** The window split, or null if there is none. */
	public PaneSplit getPaneSplit() {
		if (pane == null) {
			PaneInformation info = sheet.getPaneInformation();
			if (info != null) {
				// The split positions and the freeze flag are copied once, so later changes to the
				// POI sheet's panes are not seen here.
				pane = new PaneSplit(info.getVerticalSplitPosition(), info.getHorizontalSplitPosition(), info.isFreezePane());
			}
		}
		return pane;
	}

	/** Sets the window split. */
	public void setPaneSplit(PaneSplit split) {
		// Only replaces the kept value; the POI sheet's panes stay as they are.
		pane = split;
	}

	/** The sheet's drawing, made empty if it has none yet. */
	public ExcelDrawing getOrCreateDrawing() {
		if (drawing == null) {
			// Built once from the patriarch, which may be null, and later calls return the same
			// object.
			drawing = new ExcelDrawing(this, sheet.getDrawingPatriarch());
		}
		return drawing;
	}

	/** The sheet's drawing, or null if it has no shapes. */
	public ExcelDrawing getDrawing() {
		ExcelDrawing result = getOrCreateDrawing();
		// This call still creates and keeps the drawing, even when it returns null.
		return result.shapes.isEmpty() ? null : result;
	}

	/** Reads the merged ranges again, e.g. after ranges were added. */
	public void readMergedRegions() {
		List<com.lanrobex.sdk.view.poi.ss.util.MergedRegion> ranges = new ArrayList<com.lanrobex.sdk.view.poi.ss.util.MergedRegion>();
		for (CellRangeAddress range : sheet.getMergedRegions()) {
			ranges.add(new com.lanrobex.sdk.view.poi.ss.util.MergedRegion(range.getFirstRow(), range.getFirstColumn(),
					range.getLastRow(), range.getLastColumn()));
		}
		merged = ranges;
	}

	/** Adds a merged range. */
	public void addMergedRegion(int firstRow, int firstColumn, int lastRow, int lastColumn) {
		// CellRangeAddress takes the rows before the columns, hence the changed argument order;
		// POI's addMergedRegionUnsafe adds the range without checking it against the existing
		// ones.
		sheet.addMergedRegionUnsafe(new CellRangeAddress(firstRow, lastRow, firstColumn, lastColumn));
		merged = null;
	}

	/** The merged range holding a cell, or null. */
	com.lanrobex.sdk.view.poi.ss.util.MergedRegion mergedAt(int row, int column) {
		if (merged == null) {
			readMergedRegions();
		}
		// The first range that holds the cell wins, in the order POI lists the ranges.
		for (com.lanrobex.sdk.view.poi.ss.util.MergedRegion range : merged) {
			if (range.isInRange(row, column)) {
				return range;
			}
		}
		return null;
	}

	/** The charts of the sheet, in drawing order. */
	public ArrayList<ChartModel> getCharts() {
		// Returns the list itself, so changes a caller makes to it show up in the sheet's charts.
		return charts;
	}

	public ChartModel getChart(int index) {
		// An index outside the list throws IndexOutOfBoundsException.
		return charts.get(index);
	}

	@Override
	public Iterator<ExcelRow> iterator() {
		final Iterator<Row> source = sheet.rowIterator();
		return new Iterator<ExcelRow>() {
			@Override
			public boolean hasNext() {
				return source.hasNext();
			}

			@Override
			public ExcelRow next() {
				// Rows go through wrap, so iteration hands out the cached wrappers.
				return wrap((HSSFRow) source.next());
			}
		};
	}

	@Override
	public void addChart(ChartModel chart) {
		charts.add(chart);
	}

	@Override
	public boolean isEmpty() {
		// Only charts count here; rows and drawing shapes don't make the sheet non-empty.
		return charts.isEmpty();
	}

	@Override
	public int getChildCount() {
		return charts.size();
	}
}
