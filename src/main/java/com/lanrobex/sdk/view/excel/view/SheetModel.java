/*
 * Read and edit contract between a sheet's stored data and the code that draws it. It covers
 * presence and emptiness checks, row and cell lookup, row and column sizes and visibility, and
 * frozen pane counts. It also builds per-cell renderers and flattens a range to text. Renderers
 * returned by createRenderer may be cached by an implementation, and clearCache discards that
 * cache. SheetView is the implementation in this package.
 */
package com.lanrobex.sdk.view.excel.view;

import com.lanrobex.sdk.view.excel.border.CellRenderer;
import com.lanrobex.sdk.view.excel.util.DisplayScale;
import com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelRow;
import com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelSheet;

/**
 * The data model for an excel sheet.
 * 表格数据模式
 */
public interface SheetModel {

    /** 判断表的数据是否存在 */
    boolean hasData();

    /**
     * SheetView returns the sheet's stored column width unchanged and does not read flag.
     */
    int getColumnWidthUnits(int column, boolean flag);

    /** 对应SheetView的resolveCell，解析对应的单元格 */
    CellRenderer createRenderer(ExcelRow column, int rowIndex, int colIndex, PaintDelegate paintDelegate, DisplayScale displayScale);

    com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelCell getCell(int rowIndex, int colIndex);

    /** 获取行记录 */
    ExcelRow getRow(int rowIndex);

    /**
     * SheetView returns the cells of the range as text, with tabs between columns and newlines
     * between rows.
     */
    CharSequence renderRange(CellRange cellRange, PaintDelegate paintDelegate, DisplayScale displayScale);

    /**
     * Same emptiness test as isCellEmpty, but on a row the caller already holds, so no row lookup
     * is needed.
     */
    boolean isRowCellEmpty(final ExcelRow row, final int colIndex);

    /** 获取行高 */
    int getRowHeightUnits(int row, boolean flag);

    ExcelSheet getSheet();

    /** 设置列宽 */
    void setColumnWidth(int column, int width);

    boolean isRowHidden(int index);

    /** 设置行高 */
    void setRowHeight(int rowIndex, int height);

    boolean hasFreezePanes();

    /** Whether the sheet's grid lines are drawn. */
    boolean isGridVisible();

    boolean isColumnHidden(int index);

    void clearCache();

    boolean isCellEmpty(final int rowIndex, final int colIndex);

    int getColumnCount();

    int getRowCount();

    /** 获取需要冻结的列数 */
    int getFrozenColumnCount();

    /** 获取需要冻结的行数 */
    int getFrozenRowCount();
}
