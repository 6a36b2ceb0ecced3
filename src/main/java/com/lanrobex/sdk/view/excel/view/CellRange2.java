/*
 * Mutable holder for one cell range's first and last row and column; the four-argument constructor
 * takes both rows before both columns, unlike the field order.
 */
package com.lanrobex.sdk.view.excel.view;

public final class CellRange2 {
    public int startColumn;
    public int startRow;
    public int lastColumn;
    public int lastRow;

    public CellRange2(int startRow, int endRow, int startColumn, int endColumn) {
        this.startColumn = startColumn;
        this.startRow = startRow;
        this.lastColumn = endColumn;
        this.lastRow = endRow;
    }

    public CellRange2() {
    }

}
