/*
 * Column plot for percent-stacked data. The Y axis runs from getMaxPercentage() to 100 in steps of
 * 10, the X range covers every non-null series, values print as whole percentages, and each item
 * is drawn through renderPercent with the full series list.
 */
package com.lanrobex.sdk.view.excel.chart;

public final class PercentColumnChart extends GeneralFormatAxis {

    public PercentColumnChart(com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelWorkbook sheet) {
        super(sheet);
        padTop = false;
        reversed = true;
    }

    @Override
    public final void computeRange() {
        // Starting at zero keeps 0 inside the X range, so series spanning 1..5 and 2..8 give 0..8.
        minX = minY = maxX = maxY = 0.0;
        if (this.series != null) {
            for (int i = 0; i < series.size(); ++i) {
                Series s = series.get(i);
                if (s == null) continue;
                if (minX > s.getMinX()) {
                    minX = s.getMinX();
                }
                if (!(maxX < s.getMaxX())) continue;
                maxX = s.getMaxX();
            }
            minY = getMaxPercentage();
            maxY = 100.0;
            unit = 10.0;
            layoutPlotArea();
            adjustMinY();
            computeScale();
            layoutBars();
        }
    }

    @Override
    public final String formatValue(double value) {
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
}
