package com.lanrobex.sdk.view.poi.hssf.usermodel;

import com.lanrobex.sdk.view.excel.chart.ChartModel;
import com.lanrobex.sdk.view.poi.hssf.model.DrawingPatriarch;
import com.lanrobex.sdk.view.poi.hssf.util.e;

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
public final class y implements com.lanrobex.sdk.view.poi.ss.usermodel.m, Iterable<u>, DrawingPatriarch {
	private final ac workbook;
	final HSSFSheet sheet;
	private final String name;
	private String relationId;
	private final Map<Integer, u> rows = new HashMap<Integer, u>();
	private List<com.lanrobex.sdk.view.poi.ss.util.c> merged;
	private e pane;
	private p drawing;
	private final ArrayList<ChartModel> charts = new ArrayList<ChartModel>();

	y(ac workbook, HSSFSheet sheet, String name) {
		this.workbook = workbook;
		this.sheet = sheet;
		this.name = name;
	}

	/** The sheet's name as the file gives it. */
	public String getName() {
		return name;
	}

	/** The relationship id of the sheet's part in the workbook package. */
	public String a() {
		return relationId;
	}

	public void a(String id) {
		relationId = id;
	}

	public ac b() {
		return workbook;
	}

	/** The row at a 0-based index, or null. */
	public u b(int index) {
		if (index < 0 || index > 65535) {
			return null;
		}
		HSSFRow row = sheet.getRow(index);
		return row == null ? null : wrap(row);
	}

	/** Creates the row at a 0-based index (or returns the one there). */
	public u a(int index) {
		HSSFRow row = sheet.getRow(index);
		return wrap(row != null ? row : sheet.createRow(index));
	}

	private u wrap(HSSFRow row) {
		u wrapped = rows.get(row.getRowNum());
		if (wrapped == null || wrapped.row != row) {
			wrapped = new u(this, row);
			rows.put(row.getRowNum(), wrapped);
		}
		return wrapped;
	}

	/** First row holding data. */
	public int c() {
		return sheet.getFirstRowNum();
	}

	/** Last row holding data. */
	public int d() {
		return sheet.getLastRowNum();
	}

	/** Last column holding a cell in any row, or -1 if none. */
	public int m() {
		int last = -1;
		for (Row row : sheet) {
			last = Math.max(last, row.getLastCellNum() - 1);
		}
		return last;
	}

	/** Whether the row at a 0-based index is hidden. */
	public boolean c(int row) {
		u r = b(row);
		return r != null && r.d();
	}

	/** Whether the column at a 0-based index is hidden. */
	public boolean e(int column) {
		return sheet.isColumnHidden(column);
	}

	/** Hides or shows a column. */
	public void a(int column, boolean hidden) {
		sheet.setColumnHidden(column, hidden);
	}

	/** Default row height in points. */
	public float e() {
		return sheet.getDefaultRowHeightInPoints();
	}

	/** Sets the default row height in twips. */
	public void a(short height) {
		sheet.setDefaultRowHeight(height);
	}

	/** Column width in 1/256 of a character width. */
	public int f(int column) {
		return sheet.getColumnWidth(column);
	}

	/** Sets a column width in 1/256 of a character width. */
	public void a(int column, int width) {
		sheet.setColumnWidth(column, Math.max(0, Math.min(width, 255 * 256)));
	}

	/** Sets the default column width in characters. */
	public void d(int width) {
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
	public e g() {
		if (pane == null) {
			PaneInformation info = sheet.getPaneInformation();
			if (info != null) {
				pane = new e(info.getVerticalSplitPosition(), info.getHorizontalSplitPosition(), info.isFreezePane());
			}
		}
		return pane;
	}

	/** Sets the window split. */
	public void a(e split) {
		pane = split;
	}

	/** The sheet's drawing, made empty if it has none yet. */
	public p h() {
		if (drawing == null) {
			drawing = new p(this, sheet.getDrawingPatriarch());
		}
		return drawing;
	}

	/** The sheet's drawing, or null if it has no shapes. */
	public p i() {
		p result = h();
		return result.a.isEmpty() ? null : result;
	}

	/** Reads the merged ranges again, e.g. after ranges were added. */
	public void k() {
		List<com.lanrobex.sdk.view.poi.ss.util.c> ranges = new ArrayList<com.lanrobex.sdk.view.poi.ss.util.c>();
		for (CellRangeAddress range : sheet.getMergedRegions()) {
			ranges.add(new com.lanrobex.sdk.view.poi.ss.util.c(range.getFirstRow(), range.getFirstColumn(),
					range.getLastRow(), range.getLastColumn()));
		}
		merged = ranges;
	}

	/** Adds a merged range. */
	public void a(int firstRow, int firstColumn, int lastRow, int lastColumn) {
		sheet.addMergedRegionUnsafe(new CellRangeAddress(firstRow, lastRow, firstColumn, lastColumn));
		merged = null;
	}

	/** The merged range holding a cell, or null. */
	com.lanrobex.sdk.view.poi.ss.util.c mergedAt(int row, int column) {
		if (merged == null) {
			k();
		}
		for (com.lanrobex.sdk.view.poi.ss.util.c range : merged) {
			if (range.a(row, column)) {
				return range;
			}
		}
		return null;
	}

	/** The charts of the sheet, in drawing order. */
	public ArrayList<ChartModel> n() {
		return charts;
	}

	public ChartModel g(int index) {
		return charts.get(index);
	}

	@Override
	public Iterator<u> iterator() {
		final Iterator<Row> source = sheet.rowIterator();
		return new Iterator<u>() {
			@Override
			public boolean hasNext() {
				return source.hasNext();
			}

			@Override
			public u next() {
				return wrap((HSSFRow) source.next());
			}
		};
	}

	@Override
	public u getRow(int row) {
		return b(row);
	}

	@Override
	public void addChart(ChartModel chart) {
		charts.add(chart);
	}

	@Override
	public boolean isEmpty() {
		return charts.isEmpty();
	}

	@Override
	public int getChildCount() {
		return charts.size();
	}
}
