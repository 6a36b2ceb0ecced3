package com.lanrobex.sdk.view.excel.view;

/**
 * Plain mutable range holder; the no-argument constructor leaves all bounds at 0.
 */
public final class CellRange2 {
    public int startColumn;
    public int startRow;
    public int endColumn;
    public int endRow;

    public CellRange2(int startColumn, int startRow, int endColumn, int endRow) {
        this.startColumn = startColumn;
        this.startRow = startRow;
        this.endColumn = endColumn;
        this.endRow = endRow;
    }

    public CellRange2() {
    }

}
