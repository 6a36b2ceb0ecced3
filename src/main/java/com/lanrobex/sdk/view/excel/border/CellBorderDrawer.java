/*
 * Paints one spreadsheet cell's decoration on an Android Canvas: the background fill in
 * drawOverlay, and the border lines, diagonals and comment marker in drawBorders, which draw
 * reaches. update must be called first for each cell. It stores the cell, its cell and row styles
 * and the palette, and clears the cached fill paint. For a cell inside a merged range that is not
 * the range's first cell, it swaps the styles for those of that first cell. Fill colour and
 * pattern come from the swapped styles, while borders read the cell's own styles kept in the
 * fallback fields. The Paint passed to draw has its colour overwritten by every line and marker
 * drawn.
 */
package com.lanrobex.sdk.view.excel.border;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.Shader.TileMode;

import com.lanrobex.sdk.view.excel.view.TableView;
import com.lanrobex.sdk.view.poi.hssf.model.Cell;
import com.lanrobex.sdk.view.poi.hssf.model.CellRecord;
import com.lanrobex.sdk.view.poi.hssf.model.SheetRow;
import com.lanrobex.sdk.view.poi.hssf.model.DrawingSheet;
import com.lanrobex.sdk.view.poi.hssf.model.CellBorderReader;
import com.lanrobex.sdk.view.poi.hssf.model.Palette;
import com.lanrobex.sdk.view.poi.hssf.util.HSSFColor;
import com.lanrobex.sdk.view.poi.ss.range.CellRange;

/**
 * Holds per-cell state, so one instance describes only the cell given to its last update call.
 */
public class CellBorderDrawer implements CellRenderer
{
    /**
     * These are the styles exactly as passed to the last update, before any merged-range
     * substitution; drawBorders reads only these, so each cell keeps its own border settings even
     * inside a merged range.
     */
    CellRecord cellStyleFallback, rowStyleFallback;
	/**
	 * Style used for the fill; after update it may be the style of the merged range's first cell
	 * instead of this cell's own, or null when that first cell or its row is missing.
	 */
	protected CellRecord cellStyle;
	CellRecord rowStyle;
	/**
	 * Maps the colour indexes read from the styles to colours, for both fill and borders.
	 */
	Palette palette;

	/**
	 * The cell this drawer is used for
	 */
	Cell cell;
	
	/**
	 * Borders are skipped when both cellStyle and rowStyle are null after update's merge
	 * substitution, even though drawBorders reads the fallback fields; for example, a non-first
	 * merged cell whose range's first row does not exist draws no borders.
	 */
	@Override
	public void draw(Canvas canvas, Paint paint, Rect bounds, TableView tableView)
	{
		if (cellStyle != null || rowStyle != null   )
		{
			drawBorders(canvas, paint, bounds, tableView);
		}
	}
	/**
	 * Contributes no text; this renderer only paints fill and borders.
	 */
	@Override
	public CharSequence getText()
	{
		return "";
	}


	/**
	 * Merged range containing the cell, or null; it is set only when update gets a non-null cell,
	 * which is why the merged branches can read cell without a null check.
	 */
	com.lanrobex.sdk.view.poi.ss.util.MergedRegion mergeRange = null;
	/**
	 * Fill paint cached between drawOverlay calls; update sets it to null so the next overlay draw
	 * rebuilds it from the current styles.
	 */
	Paint fillPaint;
	/**
	 * Must run before draw or drawOverlay for each cell; the fallback fields keep the styles as
	 * given, while cellStyle and rowStyle may be replaced below.
	 */
	public final void update(Cell cell, CellRecord cellStyle,
			CellRecord rowStyle, Palette palette, DrawingSheet drawing)
	{
		this.cell = cell;
		this.cellStyle = cellStyle;
		this.rowStyle = rowStyle;
		this.palette = palette;
		fillPaint = null;
		rowStyleFallback = rowStyle;
		cellStyleFallback = cellStyle;

		// Reset so that a drawer reused for a new cell does not keep the previous cell's range.
		mergeRange = null;
		if (this.cell != null)
		{
			mergeRange = this.cell.getMergedRange();
		}
		
		// drawing is needed to look up the range's first row; without it the cell keeps its own
		// styles even inside a merged range.
		if (mergeRange != null && drawing != null)
		{
			int row = cell.getRowIndex();
			int col = cell.getColumnIndex();
			// Every cell of the range other than its first cell takes the style of the range's
			// first cell.
			if (row != mergeRange.firstRow || col != mergeRange.firstColumn)
			{
				SheetRow firstRow = drawing.getRow(mergeRange.firstRow);
				// With no first row both styles are cleared, so draw skips borders and drawOverlay
				// still fills, but only because mergeRange is set.
				if (firstRow == null) {
					this.rowStyle = null;
					this.cellStyle = null;
				} else {
					this.rowStyle = firstRow.getStyle();
					Cell neighbor = firstRow.getCell(mergeRange.firstColumn);
					if (neighbor == null) {
						this.cellStyle = null;
					} else {
						this.cellStyle = neighbor.getCellStyle();
					}
				}
			}
		}
	}

	@Override
	public final void drawOverlay(Canvas canvas, Rect bounds) {
		// A merged cell with no styles still passes this check, so merged ranges are always
		// painted, by default in white.
		if ( (cellStyle != null || rowStyle != null || mergeRange != null) ) {
			short fillPattern;
			CellRecord style = cellStyle;
			// fillOpacity holds the fill pattern id, with 0 meaning no fill; the cell style is
			// tried first and the row style only when the cell style gives none.
			int fillOpacity = cellStyle == null ? 0 : CellBorderReader.getFillPattern(cellStyle);
			if (fillOpacity == 0) {
				// Example: cellStyle null, rowStyle null, mergeRange set: style stays null,
				// fillPattern later becomes 1 and color stays white, giving a solid white fill
				// over the range.
				if (rowStyle == null) {
					// Row/column style doesn't exist, only a merged range is still filled
					if (mergeRange == null) {
						return;
					}
				} else {
					// When the row style supplies the pattern, style also switches to rowStyle so
					// that its colours are used too.
					fillOpacity = CellBorderReader.getFillPattern(rowStyle);
					if (fillOpacity == 0) 
						return;
					style = rowStyle;
				}
			}
			// The fill paint is built on the first overlay draw after each update and then reused
			// until the next update.
			if (fillPaint == null) {
				fillPaint = new Paint();
				fillPaint.setStyle(Style.FILL);
				int color = Color.WHITE;
				int secColor = Color.WHITE;
				// A null style is only possible here for a merged range, and it is treated as a
				// solid fill in the default white.
				if (style == null) {
					fillPattern = 1;
				} else {
					fillPattern = CellBorderReader.getFillPattern(style);
					// Pattern 0 is reached here only through a merged range whose cellStyle has no
					// fill; clearing style sends the code below to a plain secColor fill, which
					// stays white.
					if (fillPattern == 0)
					{
						style = null;
					} else {
						// Pattern 1 is a solid fill converted with getBackgroundArgb; other
						// patterns take their foreground pixels from the same fill foreground
						// index through getForegroundArgb.
						if (fillPattern == 1) {
							color = HSSFColor.getBackgroundArgb(palette.getColor(CellBorderReader.getFillForegroundColor(style)));
						} else {
							color = HSSFColor.getForegroundArgb(palette.getColor(CellBorderReader.getFillForegroundColor(style)));
						}
					}
				}
				if (fillPattern == 1)
				{
					// Clearing flags and shader makes the cached paint a plain solid colour even
					// if it was built differently before.
					fillPaint.setFlags(0);
					fillPaint.setShader(null);
					fillPaint.setColor(color);
				} else {
					// secColor, the second colour of the patterned tiles, comes from the fill
					// background colour index; without a style it stays white.
					if (style != null) {
						if (palette.getColor(CellBorderReader.getFillBackgroundColor(style)) == HSSFColor.Automatic.getInstance()) {
							// an automatic background colour is drawn as white
							secColor = Color.WHITE;
						} else {
							secColor = HSSFColor.getBackgroundArgb(palette.getColor(CellBorderReader.getFillBackgroundColor(style)));
						}
					}
					Bitmap b =  null;
					// Each pattern id from 2 to 18 maps to a tile whose pixels, listed row by row,
					// are color or secColor; createBitmap takes the array, then width, then
					// height, so case 5 is one pixel wide and four high, and case 2 is a 2 by 2
					// checkerboard.
					switch(fillPattern) {
						case 2:
							b = Bitmap.createBitmap(new int[]{
									color, secColor
										, secColor, color}, 2, 2, Bitmap.Config.ARGB_8888);
							break;
						case 3:
							b = Bitmap.createBitmap(new int[]{color, color, secColor, color,
															  secColor, color, color, color,
															  color, color, secColor, color, 
															  secColor, color, color, color
							}, 4, 4, Bitmap.Config.ARGB_8888);
							break;
						case 4:
							b = Bitmap.createBitmap(new int[]{secColor, secColor, color, secColor,
															  color, secColor, secColor, secColor
							}, 4, 2, Bitmap.Config.ARGB_8888);
							break;
						case 5:
							b = Bitmap.createBitmap(new int[]{secColor, secColor,
													color, color}, 1, 4, Bitmap.Config.ARGB_8888);
							break;
						case 6:
							b = Bitmap.createBitmap(new int[]{color, secColor,
													secColor, color}, 4, 1, Bitmap.Config.ARGB_8888);
							break;
						case 7:
							b = Bitmap.createBitmap(new int[]{
									secColor, color, color, secColor,
									secColor, secColor, color, color,
									color, secColor, secColor, color,
									color, color, secColor, secColor
							}, 4, 4, Bitmap.Config.ARGB_8888);							
							break;
						case 8:
							b = Bitmap.createBitmap(new int[]{
									color, secColor, secColor, color,
									secColor, secColor, color, color,
									secColor, color, color, secColor,
									color, color, secColor, secColor
							}, 4, 4, Bitmap.Config.ARGB_8888);							
							break;
						case 9:
							b = Bitmap.createBitmap(new int[]{
									color, color, secColor, secColor,
									secColor, secColor, color, color,
									secColor, secColor, color, color,
									color, color, secColor, secColor
							}, 4, 4, Bitmap.Config.ARGB_8888);							
							break;
						case 10:
							b = Bitmap.createBitmap(new int[]{
									color, color, color, color,
									secColor, secColor, color, color,
									color, color, color, color,
									color, color, secColor, secColor
							}, 4, 4, Bitmap.Config.ARGB_8888);							
							break;
						case 11:
							b = Bitmap.createBitmap(new int[]{
									secColor, color, secColor, secColor
							}, 1, 4, Bitmap.Config.ARGB_8888);							
							break;
						case 12:
							b = Bitmap.createBitmap(new int[]{
									secColor, secColor, secColor, color
							}, 4, 1, Bitmap.Config.ARGB_8888);							
							break;
						case 13:
							b = Bitmap.createBitmap(new int[]{
									secColor, secColor, color, secColor,
									secColor, secColor, secColor, color,
									color, secColor, secColor, secColor,
									secColor, color, secColor, secColor
							}, 4, 4, Bitmap.Config.ARGB_8888);							
							break;
						case 14:
							b = Bitmap.createBitmap(new int[]{
									secColor, secColor, secColor, color,
									secColor, secColor, color, secColor,
									secColor, color, secColor, secColor,
									color, secColor, secColor, secColor
							}, 4, 4, Bitmap.Config.ARGB_8888);							
							break;
						case 15:
							b = Bitmap.createBitmap(new int[]{
									secColor, secColor, secColor, color,
									color, color, color, color,
									secColor, secColor, secColor, color,
									secColor, secColor, secColor, color
							}, 4, 4, Bitmap.Config.ARGB_8888);							
							break;
						case 16:
							b = Bitmap.createBitmap(new int[]{
									color, secColor, color, secColor,
									secColor, secColor, secColor, color,
									color, secColor, color, secColor,
									secColor, color, secColor, secColor
							}, 4, 4, Bitmap.Config.ARGB_8888);							
							break;
						case 17:
							b = Bitmap.createBitmap(new int[]{
									secColor, secColor, secColor, secColor,
									secColor, color, secColor, secColor,
									secColor, secColor, secColor, secColor,
									secColor, secColor, secColor, color
							}, 4, 4, Bitmap.Config.ARGB_8888);							
							break;
						case 18:
							b = Bitmap.createBitmap(new int[]{
									secColor, secColor, secColor, secColor, secColor, secColor, secColor, secColor,
									secColor, secColor, secColor, color, secColor, secColor, secColor, secColor,
									secColor, secColor, secColor, secColor, secColor, secColor, secColor, secColor,
									secColor, secColor, secColor, secColor, secColor, secColor, secColor, color
							}, 8, 4, Bitmap.Config.ARGB_8888);
							break;
						default:
							break;
					}

					// An id without a tile falls into the default case and becomes a flat fill in
					// secColor.
					if (b == null)
					{
						fillPaint.setFlags(0);
						fillPaint.setShader(null);
						fillPaint.setStyle(Style.FILL);
						fillPaint.setColor(secColor);
					} else {
						// REPEAT on both axes tiles the small bitmap across whatever rectangle is
						// drawn with this paint.
						BitmapShader shader = new BitmapShader(b, TileMode.REPEAT, TileMode.REPEAT);
						fillPaint.setShader(shader);
					}
				}
			}
			// Inside a merged range only the sides facing other cells of the range grow by one
			// pixel, so neighbouring fills overlap while the outer edges stay at the cell bounds.
			// Example: range rows 2 to 4 and columns 2 to 5, cell at row 3, column 2: top and
			// bottom grow, left stays, right grows.
			if (mergeRange != null) {
				if (cell != null) {
					int top = bounds.top;
					int left = bounds.left;
					int right = bounds.right;
					int bottom = bounds.bottom;
					int row = cell.getRowIndex();
					int col = cell.getColumnIndex();
					if (row != mergeRange.firstRow) top--;
					if (col != mergeRange.firstColumn) left--;
					if (col != mergeRange.lastColumn) right++;
					if (row != mergeRange.lastRow) bottom++;
					canvas.drawRect(left, top, right, bottom, fillPaint);
				}
			} else {
				// An unmerged cell's fill grows one pixel on every side, covering the lines
				// between it and its neighbours.
				canvas.drawRect(bounds.left-1, bounds.top-1, bounds.right+1, bounds.bottom+1, fillPaint);
			}
		}
	}
	
	/**
	 * Borders come from the cell's own styles in the fallback fields: the cell style first, the
	 * row style when the cell's side is 0. The line colour is always read from boundsStyle, the
	 * cell style when present, even when the border style came from the row. Style 6 draws two
	 * parallel lines; any other nonzero style draws one line.
	 */
	public final void drawBorders(Canvas canvas, Paint paint, Rect bounds, TableView tableView) {
		if (mergeRange == null) {
			// top
			CellRecord boundsStyle = cellStyleFallback != null ? cellStyleFallback : rowStyleFallback;
	    	if (boundsStyle != null) {
	    	{
				short border = cellStyleFallback != null ? CellBorderReader.getBorderTop(cellStyleFallback) : 0;
		    	if (border == 0 && rowStyleFallback != null)
		    		border = CellBorderReader.getBorderTop(rowStyleFallback);
		    	if (border != 0) {
					int color = HSSFColor.getForegroundArgb(palette.getColor(CellBorderReader.getTopBorderColor(boundsStyle)));
					switch (border) {
						case 0:
							break;
						// Style 6 puts lines one pixel above and one pixel below bounds.top, where
						// the single-line style uses only the upper one.
						case 6: {
							drawLine(canvas, paint, bounds.left - 1, bounds.top + 1,
									bounds.right, bounds.top + 1, color, border);
							drawLine(canvas, paint, bounds.left - 1, bounds.top - 1,
									bounds.right, bounds.top - 1, color, border);
							break;
						}
						default:
							drawLine(canvas, paint, bounds.left - 1, bounds.top - 1,
									bounds.right, bounds.top - 1, color, border);
							break;
					}
		    	}
	    	}
	    	// bottom
	    	{
				short border = cellStyleFallback != null ? CellBorderReader.getBorderBottom(cellStyleFallback) : 0;
		    	if (border == 0 && rowStyleFallback != null)
		    		border = CellBorderReader.getBorderBottom(rowStyleFallback);
		    	if (border != 0) {
					int color = HSSFColor.getForegroundArgb(palette.getColor(CellBorderReader.getBottomBorderColor(boundsStyle)));
					switch (border) {
						case 0:
							break;
						case 6: {
							// For the bottom the pair is bounds.bottom - 2 and bounds.bottom,
							// keeping the outer line where the single style draws.
							drawLine(canvas, paint, bounds.left - 1, bounds.bottom - 2,
									bounds.right, bounds.bottom - 2, color, border);
							drawLine(canvas, paint, bounds.left - 1, bounds.bottom,
									bounds.right, bounds.bottom, color, border);
							break;
						}
						default:
							drawLine(canvas, paint, bounds.left - 1, bounds.bottom,
									bounds.right, bounds.bottom, color, border);
							break;
					}
		    	}
	    	}
	    	// left
	    	{
	    		short border = cellStyleFallback != null ? CellBorderReader.getBorderLeft(cellStyleFallback) : 0;
	    		if (border == 0 && rowStyleFallback != null)
	    			border = CellBorderReader.getBorderLeft(rowStyleFallback);
	    		if (border != 0) {
	    			int color = HSSFColor.getForegroundArgb(palette.getColor(CellBorderReader.getLeftBorderColor(boundsStyle)));
	    			switch (border) {
					case 0:
						break;
						case 6: {
							drawLine(canvas, paint, bounds.left + 1, bounds.top - 1,
									bounds.left + 1, bounds.bottom, color, border);
							drawLine(canvas, paint, bounds.left-1, bounds.top - 1,
									bounds.left-1, bounds.bottom, color, border);
							break;
						}
		    		default:
						// The unmerged single left line sits on bounds.left itself, while the top
						// and bottom lines start at bounds.left - 1.
						drawLine(canvas, paint, bounds.left, bounds.top - 1,
								bounds.left, bounds.bottom, color, border);
						break;
					}
	    		}
	    	}
	    	// right
	    	{
	    		short border = cellStyleFallback != null ? CellBorderReader.getBorderRight(cellStyleFallback) : 0;
	    		if (border == 0 && rowStyleFallback != null)
	    			border = CellBorderReader.getBorderRight(rowStyleFallback);
	    		if (border != 0) {
	    			int color = HSSFColor.getForegroundArgb(palette.getColor(CellBorderReader.getRightBorderColor(boundsStyle)));
	    			switch (border) {
					case 0:
						break;
						case 6: {
							// The right pair straddles bounds.right by one pixel on each side,
							// unlike the bottom pair, which stays inside the cell.
							drawLine(canvas, paint, bounds.right - 1, bounds.top - 1,
									bounds.right - 1, bounds.bottom + 1, color, border);
							drawLine(canvas, paint, bounds.right+1, bounds.top - 1,
									bounds.right+1, bounds.bottom + 1, color, border);
							break;
						}
		    		default:
						drawLine(canvas, paint, bounds.right, bounds.top - 1,
								bounds.right, bounds.bottom + 1, color, border);
						break;
					}
	    		}
	    		
	    	}
	    	// diagonal, only taken from a style that is not inheriting from a parent
	    	{
	    		// The diagonal is read from the cell style only, never the row style, and is 0
	    		// when that style's format is not a style record and it has a parent style.
	    		short border = 0;
	    		if (cellStyleFallback != null) {
	    			border = !cellStyleFallback.format.isStyle() && cellStyleFallback.getParentStyle() != null
	    					&& cellStyleFallback.getParentStyle() != null ? 0 : cellStyleFallback.format.getDiagonalBorder();
	    		}
	    		if (border != 0) {
	    			// Whenever border is nonzero here, cellStyleFallback is non-null, so
	    			// boundsStyle is the same object and this condition matches the one that made
	    			// border nonzero.
	    			if (!boundsStyle.format.isStyle() && boundsStyle.getParentStyle() != null
	    					&& boundsStyle.getParentStyle() != null)
	    				throw new AssertionError();
	    			int color = HSSFColor.getForegroundArgb(palette.getColor(boundsStyle.format.getDiagonalBorderColor()));
	    			int direction = !cellStyleFallback.format.isStyle() && cellStyleFallback.getParentStyle() != null
	    					&& cellStyleFallback.getParentStyle() != null ? 0 : cellStyleFallback.format.getDiagonalDirections();
	    			// Bit 0x1 draws from the top-left to the bottom-right corner and bit 0x2 from
	    			// top-right to bottom-left, so both bits give an X; each line reaches one
	    			// pixel past the bounds at both ends.
	    			if ((direction & 0x1) != 0)
	    				drawLine(canvas, paint, bounds.left-1, bounds.top-1,
	    						bounds.right + 1, bounds.bottom + 1, color, border);
	    			if ((direction & 0x2) != 0)
	    				drawLine(canvas, paint, bounds.right + 1, bounds.top - 1,
	    						bounds.left - 1, bounds.bottom + 1, color, border);	    				
	    		}
	    	}

	    	// A cell with a comment gets a 5 by 5 blue square in its top-right corner, which
	    	// leaves the shared paint set to blue.
	    	if (cell != null && cell.getComment() != null) {
				paint.setColor(Color.BLUE);
				canvas.drawRect(bounds.right - 5, bounds.top, bounds.right, bounds.top + 5, paint);
			}
	    	}
		} else {
			// In a merged range each side is drawn only by the cells on that edge of the range, so
			// the range shows one outline and its inner cells draw no lines; each cell still uses
			// its own style for the side it draws.
			CellRecord boundsStyle = cellStyleFallback != null ? cellStyleFallback : rowStyleFallback;
	    	if (boundsStyle != null) {
				int row = cell.getRowIndex();
				int col = cell.getColumnIndex();
				if (mergeRange.firstRow == row) {
					// top
					short border = cellStyleFallback != null ? CellBorderReader.getBorderTop(cellStyleFallback) : 0;
			    	if (border == 0 && rowStyleFallback != null)
			    		border = CellBorderReader.getBorderTop(rowStyleFallback);
			    	if (border != 0) {
						int color = HSSFColor.getForegroundArgb(palette.getColor(CellBorderReader.getTopBorderColor(boundsStyle)));
						switch (border) {
							case 0:
								break;
							case 6: {
								drawLine(canvas, paint, bounds.left - 1, bounds.top + 1,
										bounds.right, bounds.top + 1, color, border);
								drawLine(canvas, paint, bounds.left - 1, bounds.top - 1,
										bounds.right, bounds.top - 1, color, border);
								break;
							}
							default:
								drawLine(canvas, paint, bounds.left - 1, bounds.top - 1,
										bounds.right, bounds.top - 1, color, border);
								break;
						}
			    	}
				}
				if (mergeRange.lastRow == row) {
					// bottom
					short border = cellStyleFallback != null ? CellBorderReader.getBorderBottom(cellStyleFallback) : 0;
			    	if (border == 0 && rowStyleFallback != null)
			    		border = CellBorderReader.getBorderBottom(rowStyleFallback);
			    	if (border != 0) {
						int color = HSSFColor.getForegroundArgb(palette.getColor(CellBorderReader.getBottomBorderColor(boundsStyle)));
						switch (border) {
							case 0:
								break;
							case 6: {
								drawLine(canvas, paint, bounds.left - 1, bounds.bottom - 2,
										bounds.right, bounds.bottom - 2, color, border);
								drawLine(canvas, paint, bounds.left - 1, bounds.bottom,
										bounds.right, bounds.bottom, color, border);
								break;
							}
							default:
								drawLine(canvas, paint, bounds.left - 1, bounds.bottom,
										bounds.right, bounds.bottom, color, border);
								break;
						}
			    	}
				}
				if (mergeRange.firstColumn == col) {
					// left
					short border = cellStyleFallback != null ? CellBorderReader.getBorderLeft(cellStyleFallback) : 0;
		    		if (border == 0 && rowStyleFallback != null)
		    			border = CellBorderReader.getBorderLeft(rowStyleFallback);
		    		if (border != 0) {
		    			int color = HSSFColor.getForegroundArgb(palette.getColor(CellBorderReader.getLeftBorderColor(boundsStyle)));
		    			switch (border) {
						case 0:
							break;
							case 6: {
								drawLine(canvas, paint, bounds.left + 1, bounds.top - 1,
										bounds.left + 1, bounds.bottom, color, border);
								drawLine(canvas, paint, bounds.left - 1, bounds.top - 1,
										bounds.left - 1, bounds.bottom, color, border);
								break;
							}
			    		default:
							// Unlike the unmerged case, the single left line here sits at
							// bounds.left - 1.
							drawLine(canvas, paint, bounds.left - 1, bounds.top - 1,
									bounds.left - 1, bounds.bottom, color, border);
							break;
						}
		    		}
					
				}
				if (mergeRange.lastColumn == col) {
					// right
					short border = cellStyleFallback != null ? CellBorderReader.getBorderRight(cellStyleFallback) : 0;
		    		if (border == 0 && rowStyleFallback != null)
		    			border = CellBorderReader.getBorderRight(rowStyleFallback);
		    		if (border != 0) {
		    			int color = HSSFColor.getForegroundArgb(palette.getColor(CellBorderReader.getRightBorderColor(boundsStyle)));
		    			switch (border) {
						case 0:
							break;
							case 6: {
								// The merged right pair is bounds.right - 2 and bounds.right,
								// inside the cell like the bottom pair.
								drawLine(canvas, paint, bounds.right - 2, bounds.top - 1,
										bounds.right - 2, bounds.bottom + 1, color, border);
								drawLine(canvas, paint, bounds.right, bounds.top - 1,
										bounds.right, bounds.bottom + 1, color, border);
								break;
							}
			    		default:
							drawLine(canvas, paint, bounds.right, bounds.top - 1,
									bounds.right, bounds.bottom + 1, color, border);
							break;
						}
		    		}
				}

				// The comment marker of a merged range is drawn once, in its top-right cell, but
				// it follows the comment of the range's first cell, fetched from the table view,
				// and it is red instead of blue.
				if (row == mergeRange.firstRow && col == mergeRange.lastColumn)
				{
					Cell mergeCell = tableView.getCell(mergeRange.firstRow, mergeRange.firstColumn);
					if (mergeCell != null && mergeCell.getComment() != null)
					{
						paint.setColor(Color.RED);
						canvas.drawRect(bounds.right - 5, bounds.top, bounds.right, bounds.top + 5, paint);
					}
				}
			}
		}
	}

	/**
	 * Sets the shared paint's colour and draws one line; a border of 0 draws nothing and leaves
	 * the paint unchanged, and any other value draws the same line, since the style does not set
	 * width or dash.
	 */
	private static void drawLine(Canvas canvas, Paint paint, int startX, int startY, int stopX, int stopY, int color, short border)
	{
		if (border != 0)
		{
			paint.setColor(color);
			canvas.drawLine(startX, startY , stopX , stopY , paint);
		}
	}

}
