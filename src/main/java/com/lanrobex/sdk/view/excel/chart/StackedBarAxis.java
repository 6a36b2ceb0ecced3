/*
 * Provides a reversed LongFormatAxis for stacked bars. computeRange starts its bounds at 0 and
 * folds in every non-null series, sums their Y tops, replaces the minimum with the stack sum and
 * runs the layout steps. When dirty, drawSeries draws line bars and then bars for each BarRenderer
 * in the reversed-aware order; otherwise the base class draws. Unlike ClusteredBarAxis, a null
 * painter is passed straight on.
 */
package com.lanrobex.sdk.view.excel.chart;

public final class StackedBarAxis extends LongFormatAxis
{

	public StackedBarAxis(com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelWorkbook workbook) {
    	super(workbook);
		reversed = true;
    }

    @Override
    final void scaleTickSize(int value) {
        if (value > 1)
            tickSize /= 3.0F;
    }

    @Override
    public final void computeRange()
    {
        maxX = 0;
        minX = 0;
        maxY = 0;
        minY = 0;
        if (series != null) {
            Series s;
	        for (int i = 0; i < series.size(); i++) {
	            s = series.get(i);
	            if(s != null) {
		            // There is no first-series seeding here, so the X span always includes 0:
		            // series spanning 2 to 5 and 3 to 8 give a range of 0 to 8.
		            if (minX > s.getMinX())
		                minX = s.getMinX();
		            if (maxX < s.getMaxX())
		                maxX = s.getMaxX();
		            if (minY > s.getMinY())
		                minY = s.getMinY();
		            // Y tops are summed for stacking, so tops of 3 and 4 give a maxY of 7.
		            maxY += s.getMaxY();
	            }
       }

        // The loop's minimum is replaced by the stack sum before the unit, plot area, minimum,
        // scale and bars are laid out in turn.
        minY = getMaxStackSum();
        computeUnit();
        layoutPlotArea();
        adjustMinY();
        computeScale();
        layoutBars();
        }
    }

    @Override
    protected final void drawItem(ChartElement chartelement, CanvasPainter canvaspainter) {
        // A null renderer draws nothing. Otherwise the renderer gets the full series list.
        if (chartelement != null)
            chartelement.renderSeries(canvaspainter, series);
    }

    @Override
    protected final void drawSeries(CanvasPainter canvaspainter) {
        if (dirty) {
	        if (series != null) {
	            int count = series.size();
	            // The constructor sets reversed, so by default both passes run from the last
	            // series to the first.
	            if (reversed) {
	                // The first pass draws every series' line bars so the second pass can paint
	                // the bars over them.
	                for (int i = count - 1; i >= 0; --i) {
	                	Series series = this.series.get(i);
	                    if (series != null) {
	                    	ChartElement chartelement = series.getRenderer();
	                        if (chartelement != null && (chartelement instanceof BarRenderer))
	                            ((BarRenderer) chartelement).drawLineBars(
	                                    canvaspainter, this.series);
	                    }
	                }
	
	                // The second pass renders the bars in the same order as the first.
	                for (int i = count - 1; i >= 0; --i) {
	                	Series series = this.series.get(i);
	                    if (series != null) {
	                    	ChartElement chartelement = series.getRenderer();
	                        if (chartelement != null && (chartelement instanceof BarRenderer))
	                            ((BarRenderer) chartelement).renderSeries(
	                                    canvaspainter, this.series);
	                    }
	                }
	
	            } else {
	                // When reversed is cleared, the same two passes run from the first series to
	                // the last.
	                for (int j = 0; j < count; j++) {
	                	Series s = this.series.get(j);
	                    if (s != null) {
	                        ChartElement chartelement1 = s.getRenderer();
	                        if (chartelement1 != null && (chartelement1 instanceof BarRenderer))
	                            ((BarRenderer) chartelement1).drawLineBars(
	                                    canvaspainter, series);
	                    }
	                }
	
	                for (int k = 0; k < count; k++) {
	                    Series series1 = series.get(k);
	                    if (series1 != null) {
	                        ChartElement chartelement2 = series1.getRenderer();
	                        if (chartelement2 != null && (chartelement2 instanceof BarRenderer))
	                            ((BarRenderer) chartelement2).renderSeries(
	                                    canvaspainter, series);
	                    }
	                }
	            }
        } 
        } else {
            // A plot that is not dirty is drawn by the base class alone.
            super.drawSeries(canvaspainter);
        }
    }
}
