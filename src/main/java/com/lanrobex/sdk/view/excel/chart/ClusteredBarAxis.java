/*
 * Provides a left-side value axis that draws bar series in reverse order by default, shrinks its
 * tick size and derives its range from every non-null series before running the layout steps.
 * computeRange merges the series' X and Y bounds, replaces minY with getMaxStackSum, then calls
 * computeUnit, layoutPlotArea, adjustMinY, computeScale and layoutBars in that fixed order. When
 * the dirty flag is set, drawSeries makes two passes over the series, calling drawLineBars and
 * then renderSeries on each BarRenderer, so bars are painted over the line bars. Otherwise the
 * base class draws.
 */
package com.lanrobex.sdk.view.excel.chart;

public class ClusteredBarAxis extends ShortFormatAxis {


	public ClusteredBarAxis(com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelWorkbook workbook) {
		super(workbook);
		// With reversed set, drawSeries walks the series list from last to first.
		reversed = true;
	}

	// non-zero when assertions are disabled
	static {
        if (com.lanrobex.sdk.view.excel.chart.ClusteredBarAxis.class.desiredAssertionStatus()) {
            strict = 0;
        } else {
            strict = 1;
        }
    }

	@Override
	final void scaleTickSize(int tickSize) {
        if (tickSize > 1)
            this.tickSize /= 3.0F;
    }

    @Override
    public final void computeRange() {
        maxX = 0;
        minX = 0;
        minY = 0;
        minY = 0;
        if (series != null) {
	        Series series;
	        // The flag records that the first non-null series has seeded the bounds, so later
	        // series extend those bounds instead of being compared against the initial zeros.
	        boolean flag = false;
	        for (int i = 0, cnt = this.series.size(); i < cnt; i++) {
	            series = this.series.get(i);
	            if (series != null) {
		            if (flag) {
		                if (minX > series.getMinX())
		                    minX = series.getMinX();
		                if (maxX < series.getMaxX())
		                    maxX = series.getMaxX();
		                if (minY > series.getMinY())
		                    minY = series.getMinY();
		                // Y tops are added rather than compared, so series tops of 4 and 6 give a
		                // maxY of 10, which is room for the bars stacked end to end.
		                maxY += series.getMaxY();
		            } else {
		                minX = series.getMinX();
		                maxX = series.getMaxX();
		                minY = series.getMinY();
		                maxY = series.getMaxY();
		                flag = true;
		            }
	            }
        }

        // The minimum Y gathered in the loop is discarded and replaced by the stack sum from the
        // base class.
        minY = getMaxStackSum();
        // Each layout step reads what the step before it set, so this call order has to be kept.
        computeUnit();
        layoutPlotArea();
        adjustMinY();
        computeScale();
        layoutBars();
        }
    }

    @Override
    protected final void drawItem(ChartElement renderer, CanvasPainter painter) {
	    if (renderer != null)
	        renderer.renderSeries(painter, series);
	    }

    @Override
    protected final void drawSeries(CanvasPainter painter) {
        if (dirty)
        {
            // When strict is 0 and the painter is null, AssertionError is raised instead of
            // drawing.
            if (strict != 0 || painter != null) {
                if (series != null) {
	                int size = series.size();
	                Series series;
	                int i;
	                ChartElement renderer;
	                int j;
	                // Both passes run in the same direction, so the drawing order follows the
	                // reversed flag.
	                if (reversed)
	                {
	                    // The first pass draws the line bars for every series so they are already
	                    // on the canvas when the second pass paints the bars over them.
	                    for (i = size - 1; i >= 0; i--)
	                    {
	                        series = this.series.get(i);
	                        if (series != null)
	                        {
	                            renderer = series.getRenderer();
	                            // Renderers that are not BarRenderers are skipped in both passes.
	                            // The whole series list is passed, not the single series.
	                            if (renderer != null && (renderer instanceof com.lanrobex.sdk.view.excel.chart.BarRenderer))
	                                ((BarRenderer)renderer).drawLineBars(painter, this.series);
	                        }
	                    }
	
	                    // The second pass renders the bars themselves, again from the last series
	                    // to the first.
	                    for (j = size - 1; j >= 0; j--)
	                    {
	                        series = this.series.get(j);
	                        if (series != null)
	                        {
	                            renderer = series.getRenderer();
	                            if (renderer != null && (renderer instanceof com.lanrobex.sdk.view.excel.chart.BarRenderer))
	                                ((BarRenderer)renderer).renderSeries(painter, this.series);
	                        }
	                    }
	
	                } else
	                {
	                    // When reversed is cleared, the same two passes run from the first series
	                    // to the last.
	                    for (i = 0; i < size; i++)
	                    {
	                        series = this.series.get(i);
	                        if (series != null)
	                        {
	                            renderer = series.getRenderer();
	                            if (renderer != null && (renderer instanceof com.lanrobex.sdk.view.excel.chart.BarRenderer))
	                                ((BarRenderer)renderer).drawLineBars(painter, this.series);
	                        }
	                    }
	
	                    for (j = 0; j < size; j++)
	                    {
	                        series = this.series.get(j);
	                        if (series != null)
	                        {
	                            renderer = series.getRenderer();
	                            if (renderer != null && (renderer instanceof com.lanrobex.sdk.view.excel.chart.BarRenderer))
	                                ((BarRenderer)renderer).renderSeries(painter, this.series);
	                        }
	                    }
	
	                }
                }
            } else if (painter == null) {
                throw new AssertionError();
            }
        } else
        {
            // When the plot is not dirty, drawing is left entirely to the base class.
            super.drawSeries(painter);
        }
    }

    /**
     * Set once in the static block from the class's assertion status, and read only by drawSeries.
     */
    private static int strict;
}
