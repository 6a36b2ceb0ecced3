/*
 * Holds the index and style of each of a cell's four borders; a new instance starts with every
 * index at -1 and every style at 8.
 */
package com.lanrobex.sdk.view.excel.chart.parse;

public final class CellBorderInfo
{
    public short leftIndex;

    public short rightIndex;

    public short topIndex;

    public short bottomIndex;

    public short leftStyle;

    public short rightStyle;

    public short topStyle;

    public short bottomStyle;

    public CellBorderInfo()
    {
        leftIndex = -1;
        rightIndex = -1;
        topIndex = -1;
        bottomIndex = -1;
        leftStyle = 8;
        rightStyle = 8;
        topStyle = 8;
        bottomStyle = 8;
    }
}
