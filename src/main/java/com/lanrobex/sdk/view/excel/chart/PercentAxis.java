/*
 * Provides a reversed percentage axis: its top is fixed at 100 with a unit of 20, labels are whole
 * numbers with a percent sign, and items are drawn through renderPercent. computeRange widens only
 * the X span across the series. The Y bounds from the first series are replaced by
 * getMaxPercentage and 100 before the layout steps run. padTop is cleared here, which the other
 * axes do not do.
 */
package com.lanrobex.sdk.view.excel.chart;

public final class PercentAxis extends IndexedFormatAxis
{

	public PercentAxis(com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelWorkbook workbook) {
		super(workbook);
		this.padTop = false;
		this.reversed = true;
	}

	@Override
	public final void computeRange()
    {
        this.maxX = 0;
        this.minX = 0;
        this.maxY = 0;
        this.minY = 0;

        if (this.series != null) {
	        Series s;
	        boolean flag = false;
	        for (int i = 0, cnt = this.series.size(); i < cnt; i++) {
	            s = this.series.get(i);
	            if (s != null) {
		            // Later series only widen the X span. Their Y bounds are ignored because both
		            // Y bounds are reset after the loop.
		            if (flag) {
		                if (this.minX > s.getMinX())
		                    this.minX = s.getMinX();
		                if (this.maxX < s.getMaxX())
		                    this.maxX = s.getMaxX();
		
		            } else {
		                this.minX = s.getMinX();
		                this.maxX = s.getMaxX();
		                this.minY = s.getMinY();
		                this.maxY = s.getMaxY();
		                flag = true;
		            }
	            }
        }

        // The minimum comes from getMaxPercentage, and the maximum is fixed at 100 whatever the
        // data holds.
        this.minY = this.getMaxPercentage();
        this.maxY = 100;
        // A fixed unit of 20 takes the place of the computeUnit call that the other axes make at
        // this point.
        this.unit = 20;
        this.layoutPlotArea();
        this.adjustMinY();
        this.computeScale();
        this.layoutBars();
        }
    }

	@Override
	protected final void drawItem(ChartElement renderer, CanvasPainter painter) {
	    // Percentage items use renderPercent with the whole series list rather than renderSeries.
	    if (renderer != null)
	        renderer.renderPercent(painter, this.series);
	    }

	@Override
	public final String formatValue(double value) {
	    // The cast truncates toward zero, so 37.9 gives "37%" and -0.5 gives "0%". The workbook
	    // format set in the base class is not used.
	    String s = Integer.toString((int) value);
	    return s + "%";
	    }
}
