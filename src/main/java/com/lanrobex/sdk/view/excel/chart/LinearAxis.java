/*
 * Provides a reversed GeneralFormatAxis whose range covers the X span of all non-null series and
 * the sum of their Y tops. The lowest Y is then replaced by the stack sum, and the layout steps
 * run in order. drawItem hands the whole series list to the renderer it is given.
 */
package com.lanrobex.sdk.view.excel.chart;

public final class LinearAxis extends GeneralFormatAxis
{

	public LinearAxis(com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelWorkbook workbook) {
		super(workbook);
		this.reversed = true;
	}

	@Override
	public final void computeRange()
    {
        this.maxX = 0;
        this.minX = 0;
        this.maxY = 0;
        this.minY = 0;

        // With no series list, all four bounds stay 0 and none of the layout steps run.
        if (this.series != null) {
        Series series;
        // The flag is false until the first non-null series copies its bounds in, so a leading
        // null entry does not pin the minimum at 0.
        boolean flag = false;

	        for (int i = 0; i < this.series.size(); i++) {
	            series = this.series.get(i);
	            if (series != null) {
	            if (flag) {
	                if (this.minX > series.getMinX())
	                    this.minX = series.getMinX();
	                if (this.maxX < series.getMaxX())
	                    this.maxX = series.getMaxX();
	                if (this.minY > series.getMinY())
	                    this.minY = series.getMinY();
	                // Y tops accumulate, so three series topping at 2, 3 and 5 give a maxY of 10.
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

	        // The minimum from the loop is overwritten. computeUnit and the layout steps that
	        // follow see the stack sum instead.
	        this.minY = this.getMaxStackSum();
	        this.computeUnit();
	        this.layoutPlotArea();
	        this.adjustMinY();
	        this.computeScale();
	        this.layoutBars();
        }
    }

    @Override
    protected final void drawItem(ChartElement renderer, CanvasPainter painter) {
	    // A null renderer draws nothing. Otherwise it receives every series, not only its own.
	    if (renderer != null)
	        renderer.renderSeries(painter, this.series);
	    }
}
