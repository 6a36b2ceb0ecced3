/*
 * Provides a reversed IndexedFormatAxis for stacked data. Its range spans every non-null series' X
 * bounds and the sum of their Y tops. The minimum Y is then replaced by the stack sum, and the
 * unit, plot area, minimum, scale and bars are laid out in that order. drawItem passes the whole
 * series list to the given renderer.
 */
package com.lanrobex.sdk.view.excel.chart;

public final class RangeAxis extends IndexedFormatAxis
{

	public RangeAxis(com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelWorkbook workbook) {
		super(workbook);
		reversed = true;
    }

	@Override
	public final void computeRange()
    {
        this.maxX = 0;
        this.minX = 0;
        this.maxY = 0;
        this.minY = 0;

        Series series;
        // A null series list leaves all bounds at 0 and skips layout entirely.
        if (this.series != null) {
	        // The flag stays false until a non-null series seeds the bounds, so null entries are
	        // skipped without pulling the minimum toward 0.
	        boolean flag = false;
	
	        for (int i = 0, cnt = this.series.size(); i < cnt; i++) {
	            series = this.series.get(i);
	            if (series != null) {
		            if (flag) {
		                if (this.minX > series.getMinX())
		                    this.minX = series.getMinX();
		                if (this.maxX < series.getMaxX())
		                    this.maxX = series.getMaxX();
		                if (this.minY > series.getMinY())
		                    this.minY = series.getMinY();
		                // Tops are summed so stacked bars fit, e.g. tops of 1.5 and 2.5 give a
		                // maxY of 4.
		                this.maxY += series.getMaxY(); 
		            } else {
		                this.minX = series.getMinX();
		                this.maxX = series.getMaxX();
		                this.minY = series.getMinY();
		                this.maxY = series.getMaxY();
		                flag = true;
		            }
	            }
        }

        // The minimum from the loop is thrown away here and replaced by the stack sum before any
        // layout step reads it.
        this.minY = this.getMaxStackSum();
        this.computeUnit();
        this.layoutPlotArea();
        this.adjustMinY();
        this.computeScale();
        this.layoutBars();
    }
    }

	@Override
	protected final void drawItem(ChartElement renderer, CanvasPainter canvaspainter) {
	    if (renderer != null)
	        renderer.renderSeries(canvaspainter, series);
	    }
}
