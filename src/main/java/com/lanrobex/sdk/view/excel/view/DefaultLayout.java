/*
 * Supplies a SheetModel with no content: a fixed grid of 256 columns by 65536 rows where every
 * column and row has the same size, nothing is frozen or hidden, and every cell reports empty.
 * Lookups for rows, cells, the sheet and renderers return null, so callers must handle null
 * whenever this model is in use. The size setters and clearCache change nothing, so the sizes
 * reported stay constant.
 */
package com.lanrobex.sdk.view.excel.view;

import com.lanrobex.sdk.view.excel.border.CellRenderer;
import com.lanrobex.sdk.view.excel.util.DisplayScale;
import com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelCell;
import com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelRow;
import com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelSheet;

public final class DefaultLayout implements SheetModel
{
	public DefaultLayout()
	{}

	@Override
	public int getColumnCount()
	{
		return 256;
	}

	@Override
	public int getRowCount()
	{
		return 65536;
	}

	@Override
	public int getColumnWidthUnits(int col, boolean screen)
	{
		// The same width comes back for every column, whether or not screen units are asked for.
		return 500;
	}

	@Override
	public int getRowHeightUnits(int col, boolean screen)
	{
		return 150;
	}

	@Override
	public int getFrozenRowCount()
	{
		return 0;
	}

	@Override
	public int getFrozenColumnCount()
	{
		return 0;
	}

	@Override
	public ExcelRow getRow(int row)
	{
		// No row objects exist here, which agrees with isRowCellEmpty and isCellEmpty always
		// answering true.
		return null;
	}

	@Override
	public ExcelSheet getSheet()
	{
		return null;
	}

	@Override
	public boolean hasFreezePanes()
	{
		return false;
	}

	@Override
	public CharSequence renderRange(CellRange range, PaintDelegate pd, DisplayScale display)
	{
		return "";
	}

	@Override
	public boolean isRowHidden(int row)
	{
		return false; //considering that's the default layout, all is shown
	}

	@Override
	public boolean isColumnHidden(int col)
	{
		return false; //considering that's the default layout, all is shown
	}

	@Override
	public CellRenderer createRenderer(ExcelRow row, int rowIndex, int colIndex, PaintDelegate pd, DisplayScale sheet)
	{
		return null;
	}

	@Override
	public boolean isRowCellEmpty(ExcelRow row, int col)
	{
		return true;
	}

	@Override
	public boolean hasData()
	{
		return false;
	}

	@Override
	public boolean isCellEmpty(int row, int column)
	{
		return true;
	}

	@Override
	public ExcelCell getCell(int row, int column)
	{
		return null;
	}

	@Override
	public boolean isGridVisible()
	{
		return true;
	}

	@Override
	public void clearCache()
	{}

	@Override
	public void setColumnWidth(int index, int width)
	{}

	@Override
	public void setRowHeight(int index, int height)
	{}
}
