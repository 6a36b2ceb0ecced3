/*
 * Percent-stacked plot built on LongFormatAxis. The Y axis runs from getMaxPercentage() to 100 in
 * steps of 20, values print as whole percentages, and items are drawn through renderPercent.
 * Unlike the column variants, the X range is seeded from the first non-null series, so it is
 * exactly the union of the series extents. While dirty, drawSeries paints the BarRenderer series
 * itself: all open-close bars before all percent bars, going from the last series to the first
 * while reversed is set.
 */
package com.lanrobex.sdk.view.excel.chart;

public final class PercentLineChart extends LongFormatAxis {

    public PercentLineChart(com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelWorkbook sheet) {
        super(sheet);
        this.padTop = false;
        this.reversed = true;
    }

    @Override
    public final void computeRange() {
        this.minX = this.minY = this.maxX = this.maxY = 0.0;
        if (this.series != null) {
            boolean found = false;
            for (int i = 0; i < series.size(); ++i) {
                Series s = series.get(i);
                if (s == null) continue;
                // Series spanning 2..6 and 3..9 give 2..9, where the zero-seeded column charts
                // would give 0..9.
                if (found) {
                    if (this.minX > s.getMinX()) {
                        this.minX = s.getMinX();
                    }
                    if (!(this.maxX < s.getMaxX())) continue;
                    this.maxX = s.getMaxX();
                    continue;
                }
                found = true;
                this.minX = s.getMinX();
                this.maxX = s.getMaxX();
                // The Y values seeded here are replaced just below by the fixed percent axis.
                this.minY = s.getMinY();
                this.maxY = s.getMaxY();
            }
            this.minY = this.getMaxPercentage();
            this.maxY = 100.0;
            this.unit = 20.0;
            this.layoutPlotArea();
            this.adjustMinY();
            this.computeScale();
            this.layoutBars();
        }
    }

    @Override
    public final String formatValue(double value) {
        // Truncates toward zero, so 49.99 prints as "49%".
        String result = Integer.toString((int) value);
        result = new StringBuilder(String.valueOf(result)).append("%").toString();
        return result;
    }

    @Override
    protected final void drawItem(ChartElement item, CanvasPainter painter) {
        if (item != null) {
            item.renderPercent(painter, this.series);
        }
    }

    @Override
    protected final void drawSeries(CanvasPainter painter) {
        if (this.dirty) {
            if (this.series != null) {
                int count = series.size();
                int i2;
                if (this.reversed) {
                    // Walks from the last series to the first; the open-close pass ends before the
                    // percent pass, so percent bars paint over it.
                    for (i2 = count - 1; i2 >= 0; --i2) {
                        Series s = series.get(i2);
                        if (s == null) continue;
                        ChartElement item = s.getRenderer();
                        // Only series with a BarRenderer are drawn on this path; the others are
                        // skipped.
                        if (item == null || !(item instanceof BarRenderer)) continue;
                        ((BarRenderer) item).drawOpenCloseBars(painter, this.series);
                    }
                    for (i2 = count - 1; i2 >= 0; --i2) {
                        Series s = series.get(i2);
                        if (s == null) continue;
                        ChartElement item = s.getRenderer();
                        if (item == null || !(item instanceof BarRenderer)) continue;
                        ((BarRenderer) item).renderPercent(painter, this.series);
                    }
                } else {
                    for (i2 = 0; i2 < count; ++i2) {
                        Series s = series.get(i2);
                        if (s == null) continue;
                        ChartElement item = s.getRenderer();
                        if (item == null || !(item instanceof BarRenderer)) continue;
                        ((BarRenderer) item).drawOpenCloseBars(painter, this.series);
                    }
                    for (i2 = 0; i2 < count; ++i2) {
                        Series s = series.get(i2);
                        if (s == null) continue;
                        ChartElement item = s.getRenderer();
                        if (item == null || !(item instanceof BarRenderer)) continue;
                        ((BarRenderer) item).renderPercent(painter, this.series);
                    }
                }
            }
        } else {
            // When the plot is not dirty, the parent's drawing is used.
            super.drawSeries(painter);
        }
    }
}
