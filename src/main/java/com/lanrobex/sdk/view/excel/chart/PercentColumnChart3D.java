/*
 * Percent-stacked variant of ShortFormatAxis. computeRange fixes the Y axis from
 * getMaxPercentage() to 100 in steps of 10, with an X range that always includes 0, and values
 * print as whole percentages. Ticks shrink to a third when the count is above one. While the dirty
 * flag is set, drawSeries skips the parent and paints the bar series itself in two full passes,
 * open-close bars first and percent bars second, going from the last series to the first while
 * reversed is set.
 */
package com.lanrobex.sdk.view.excel.chart;

public class PercentColumnChart3D extends ShortFormatAxis {

    private static int assertionsDisabled;

    static {
        // The flag is 1 when assertions are disabled, and in that case the painter is not checked
        // before the custom series drawing.
        if (PercentColumnChart3D.class.desiredAssertionStatus()) {
            assertionsDisabled = 0;
        } else {
            assertionsDisabled = 1;
        }
    }

    public PercentColumnChart3D(com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelWorkbook sheet) {
        super(sheet);
        // SeriesElement calls setReversed(false) on stacked rotated charts after this constructor
        // has set reversed.
        this.padTop = false;
        this.reversed = true;
    }

    @Override
    public final void computeRange() {
        this.minX = this.minY = this.maxX = this.maxY = 0.0;
        if (this.series != null) {
            for (int i = 0; i < series.size(); ++i) {
                Series s = series.get(i);
                if (s == null) continue;
                if (this.minX > s.getMinX()) {
                    this.minX = s.getMinX();
                }
                // A NaN maximum fails the comparison and is skipped, like any maximum at or below
                // the current one.
                if (!(this.maxX < s.getMaxX())) continue;
                this.maxX = s.getMaxX();
            }
            this.minY = this.getMaxPercentage();
            this.maxY = 100.0;
            this.unit = 10.0;
            this.layoutPlotArea();
            this.adjustMinY();
            this.computeScale();
            this.layoutBars();
        }
    }

    @Override
    final void scaleTickSize(int count) {
        // A tick size of 12 becomes 4 when the count is two or more; a count of 0 or 1 leaves it
        // unchanged.
        if (count > 1) {
            this.tickSize /= 3.0f;
        }
    }

    @Override
    public final String formatValue(double value) {
        // The cast truncates toward zero, so 37.9 prints as "37%" and -2.5 as "-2%".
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
            // With assertions enabled, a null painter reaches the else branch and throws
            // AssertionError.
            if (assertionsDisabled != 0 || painter != null) {
                if (this.series != null) {
                    int count = series.size();
                    int i2;
                    // Each open-close pass ends before its percent pass starts, so percent bars
                    // end up on top.
                    if (this.reversed) {
                        for (i2 = count - 1; i2 >= 0; --i2) {
                            Series s = series.get(i2);
                            if (s == null) continue;
                            ChartElement item = s.getRenderer();
                            // Series without a BarRenderer are skipped in both passes, so this
                            // path does not draw them.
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
            } else if (painter == null) {
                throw new AssertionError();
            }
        } else {
            // When the plot is not dirty, the parent's drawing is used unchanged.
            super.drawSeries(painter);
        }
    }
}
