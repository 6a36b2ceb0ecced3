package com.lanrobex.sdk.view.excel.chart;

import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * Draws a chart made of its first series alone, with a legend listing its categories.
 */
public class CategoryLabelPainter extends ChartPlot {

    @Override
    public final void draw(Canvas canvas) {
        // Only the series is drawn; no background, axes or labels.
        drawSeries(new CanvasPainter(canvas));
    }

    //
    // implementation of the ChartPlot interface
    //

    @Override
    public final void drawBackground(CanvasPainter canvas) {
        // NO BACKGROUND
    }

    @Override
    protected final void drawSeries(CanvasPainter canvas) {
        // only the first series is drawn
        if (canvas == null) {
            throw new AssertionError();
        }

        if (series != null && series.size() > 0) {
            // An empty series list draws nothing; like drawLegend, this method checks the size
            // first.
            Series master = series.get(0);
            if (master != null) {
                ChartElement element = master.getRenderer();
                if (element != null) {
                    element.render(canvas);
                }

            }
        }
    }

    @Override
    public final void drawLegend(Canvas canvas, Rect bounds, int count) {
        double index = 0;
        CanvasPainter c;
        float baseline;
        float width;
        float fontHeight;
        int across;
        int xIndex;
        Rect markBox;
        float startX;
        Series master;
        int yIndex;

        if (series != null && series.size() > 0) {
            master = series.get(0);
            if (master != null) {
                // This is the number of steps, one fewer than the number of categories from minX
                // to maxX.
                int elements = (int) ((maxX - minX) / step);

                c = new CanvasPainter(canvas);
                float fontSize = getLegendTextSize();
                c.setNormalFont();
                c.setTextSize(fontSize);
                c.setTextColor(textColor);

                baseline = -c.getAscent(); // distance from top to font baseline

                // each entry holds a marker, its label and the gaps around them
                width = measureLegend(c, bounds) + 3 * baseline;
                int maxAcross = (int) (bounds.width() / width);
                fontHeight = c.textPaint.getFontSpacing();

                if (maxAcross != 0) {
                    // One line is kept back, so the rows available are one fewer than fit in the
                    // bounds.
                    int down = (int) (bounds.height() / fontHeight) - 1;

                    // add columns while the entries need more rows than fit
                    across = 1;
                    int rows = down;
                    // Each extra column adds one full column of rows; for example down = 4 with 10
                    // elements gives 3 columns.
                    while (across < maxAcross && rows < elements) {
                        rows += down;
                        across++;
                    }

                    // right-align the legend within the bounds
                    startX = bounds.left + (bounds.width() - (across * width));
                    // A legend wider than the bounds is pinned to the left edge.
                    if (startX < bounds.left) startX = bounds.left;
                } else {
                    // nothing fits on one line, so draw one entry per line
                    startX = bounds.left + baseline / 2.0F;
                    across = 1;
                }
                yIndex = 1;
                markBox = new Rect();
                index = minX;
                xIndex = 0;
            } else {
                // With no master series, every value stays zero or null; the loop below draws
                // nothing, but c stays null and reaches fillRect.
                across = 0;
                c = null;
                width = 0;
                baseline = 0;
                fontHeight = 0;
                yIndex = 0;
                startX = 0;
                xIndex = 0;
                markBox = null;
            }
        } else {
            across = 0;
            c = null;
            width = 0;
            baseline = 0;
            fontHeight = 0;
            yIndex = 0;
            startX = 0;
            xIndex = 0;
            markBox = null;
            master = null;
        }

        // Loop across the values along the X axis and draw one legend entry for each
        for (; index <= maxX; index += step) {
            // Categories with no value get no entry and take no slot in the grid.
            if (master != null && master.hasValueAt(index)) {
                String markTitle = getLabel(index);

                // An unlabelled category is numbered from 1; the (int) cast truncates fractional
                // positions.
                if (markTitle == null) markTitle = Integer.toString((int) (1 + (index - minX)));


                markBox.left = (int) (startX + xIndex * width);
                // Rows begin half a line below the top of the bounds.
                markBox.top = (int) (bounds.top + fontHeight / 2.0f + (yIndex - 1) * fontHeight);
                markBox.bottom = (int) (markBox.top + baseline);
                markBox.right = (int) (markBox.left + baseline);

                c.fillRect(markBox, master.indexAt(index, this));

                float markerWidth = markBox.right + (baseline / 2.0F);
                // Text may run to the right edge of the bounds and is shortened to fit that space.
                c.drawEllipsizedText(markTitle, markerWidth, markBox.bottom,
                        bounds.right - markerWidth);

                // See if we need to wrap into the next row
                xIndex++;
                if (xIndex >= across) {
                    xIndex = 0;
                    yIndex++;
                }
            }
        }

        // figure out now many lines this legend is - include
        // a line for a partially full row
        if (xIndex < across && xIndex > 0) {
            yIndex++;
        }


        Rect g_clip = new Rect();
        g_clip.left = (int) (startX - (baseline / 2)) - 1;
        g_clip.top = bounds.top - 1;
        g_clip.right = (int) (g_clip.left + (across * width)) + 1;
        g_clip.bottom = (int) (bounds.top + (yIndex * fontHeight)) + 1;

        // only frame the legend when it fits inside the bounds
        if (g_clip.bottom < bounds.bottom && g_clip.right < bounds.right) {
            fillRect(c, g_clip);
        }
    }


    @Override
    public final float measureLegend(CanvasPainter canvas, Rect bounds) {
        if (series != null) {
            float ret = 0;
            Series master = series.get(0);
            if (master != null) {
                // find the widest label of the categories that have a value
                for (double i = minX; i <= maxX; i += step) {
                    if (master.hasValueAt(i)) {
                        String markTitle = getLabel(i);

                        if (markTitle == null) markTitle = Integer.toString((int) (1 + (i - minX)));

                        float width = canvas.measureText(markTitle);
                        if (ret < width) ret = width;
                        // Stops early once a label fills the bounds, since a wider one cannot fit
                        // either.
                        if (ret >= bounds.width()) {
                            return ret;
                        }
                    }
                }
                return ret;
            }
        }
        // Returns 1 when there is no series or no first series, so callers dividing by this width
        // never divide by zero.
        return 1;
    }
}
