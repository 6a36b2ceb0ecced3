package com.lanrobex.sdk.view.excel.chart;

import java.util.ArrayList;

/**
 * Holds one chart series: DataPoints indexed from minX, optional labels, a per-point color cache
 * and a renderer bound by setRenderer. Lookups turn an X value into a list index by subtracting
 * minX. They return null, 0 or false when X lies outside minX to maxX or past the end of the list.
 * setValue marks a point present and keeps minY and maxY as the running extremes of the values set
 * so far.
 */
public class Series {

    protected ChartElement renderer;
    protected ArrayList<String> labels;
    protected int formatIndex;
    /**
     * indexAt indexes this array directly by X. An entry of 0 means no color is stored, so the
     * plot's color is used.
     */
    protected int[] cache;
    protected double maxY;
    protected double minY;
    protected double maxX;
    protected double minX;
    String name;
    protected ArrayList<DataPoint> points;
    /**
     * False until the first setValue, so that the first value seeds both Y bounds.
     */
    protected boolean hasData;

    public Series() {
    	labels = null;
    	formatIndex = -1;
    	cache = null;
    	maxX = 0;
        maxY = 0;
        minX = 0;
        minY = 0;
        name = null;
        hasData = false;
        points = new ArrayList<DataPoint>();
        // The list is seeded with five present points holding 1 to 5. With minX and maxX both 0,
        // only the first is reachable until those bounds change.
        points.add(new DataPoint(1));
        points.add(new DataPoint(2));
        points.add(new DataPoint(3));
        points.add(new DataPoint(4));
        points.add(new DataPoint(5));
    }

    protected final void allocateLabels(int i) {
        // Any earlier labels are dropped. setLabel can only fill these i slots.
        labels = new ArrayList<String>();
        for (int j = 0; j < i; j++)
            labels.add(null);
    }

    protected final void allocatePoints(int i) {
        // The seeded points are replaced by i absent zeros. hasData and the Y bounds keep their
        // current values.
        points = new ArrayList<DataPoint>();
        for (int j = 0; j < i; j++) {
            DataPoint d = new DataPoint();
            points.add(d);
        }
    }

    public final ChartElement getRenderer() {
        return renderer;
    }

    public final String labelAt(double d) {
        String s = null;
        if (d >= minX && d <= maxX)
            if (labels != null) {
                // The index is rounded to the nearest whole number, so with a minX of 1 an X of
                // 2.6 reads label 2, while valueAt truncates the same X to index 1.
                int i = (int) (0.5D + (d - minX));
                if (i < labels.size())
                    s = labels.get(i);
            }
        return s;
    }

    public final int getFormatIndex() {
        return formatIndex;
    }

    // falls back to the plot's series color when no own color is stored for the point
    public final int indexAt(double d, ChartPlot chartplot) {
        int i = 0;
        if (chartplot != null) {
        	// d1 is the offset from minX and picks the plot's fallback color. The cache itself is
        	// indexed by d.
        	double d1 = d - minX;
            if (cache != null) {
                // A stored color is used only when the point has a value, d falls inside the cache
                // and the entry is nonzero.
                if (hasValueAt(d)) {
                    if ((int) d >= 0) {
                        if ((int) d < (cache).length) {
                            i = cache[(int) d];
                            if (i == 0)
                                i = chartplot.getSeriesColor((int) d1);
                        } else {
                            i = chartplot.getSeriesColor((int) d1);
                        }
                    } else {
                        i = chartplot.getSeriesColor((int) d1);
                    }
                } else {
                    i = chartplot.getSeriesColor((int) d1);
                }
            } else {
                i = chartplot.getSeriesColor((int) d1);
            }
        }
        return i;
    }

    public final double valueAt(double d) {
        if (d >= minX && d <= maxX)
            if (points != null) {
                // The index is truncated, so with a minX of 0 an X of 2.9 reads point 2. Absent
                // points still return their stored value, which is 0 for points made by
                // allocatePoints.
                int i = (int) (d - minX);
                if (i < points.size()) {
                	DataPoint point = points.get(i);
                    if (point != null)
                    return point.value;
                }
            }
        return 0;
    }

    public final boolean hasValueAt(double d) {
        if (d >= minX && d <= maxX)
            if (points != null) {
                // The same truncated index as valueAt, but the point must also be marked present.
                int i = (int) (d - minX);
                if (i < points.size()) {
                	DataPoint point = points.get(i);
                    if (point != null && point.present)
                    return true;
                }
            }
        return false;
    }

    public final double getMaxX() {
        return maxX;
    }

    public final double getMaxY() {
        return maxY;
    }

    public final double getMinX() {
        return minX;
    }

    public final double getMinY() {
        return minY;
    }

    protected final void setLabel(int i, String s) {
        if (i >= 0 && labels != null && i < labels.size()) {
            // A copy of the text is stored, and null clears the slot. Indices outside the
            // allocated labels are ignored.
            String label = s != null ? new String(s) : null;
            labels.set(i, label);
        }
    }

    public final void setFormatIndex(int index) {
        formatIndex = index;
    }

    public final void setRenderer(ChartElement chartelement) {
        // A null renderer raises an AssertionError even when assertions are disabled.
        if (chartelement == null)
            throw new AssertionError();
        renderer = chartelement;
        // Links the renderer back to this series and colors it with the current formatIndex, so
        // the index should be set before this call.
        renderer.setSeries(this);
        renderer.setColor(formatIndex);
    }

    public final void setName(String s) {
        // A null name is ignored and the current name is kept.
        if (s != null)
            name = s;
    }

    protected final void setValue(int i, double d) {
        // Out-of-range indices are ignored silently, leaving both points and bounds unchanged.
        if (i >= 0 && points != null && i < points.size()) {
        DataPoint point = points.get(i);
            point.value = d;
            point.present = true;
            // Values set in the order 5, 2, 8 give a minY of 2 and a maxY of 8. Seeded or
            // allocated points never count.
            if (hasData) {
                if (d < minY)
                    minY = d;
                if (d > maxY)
                    maxY = d;
            } else {
                hasData = true;
                minY = d;
                maxY = d;
            }
        }
    }
}
