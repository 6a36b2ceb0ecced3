package com.lanrobex.sdk.view.excel.chart;

import android.graphics.Path;
import android.graphics.Rect;

/**
 * Draws a plot inside a 3D frame, with the category ticks and labels along the left
 * edge and the value gridlines and labels along the bottom edge.
 */
public class BottomAxisPainter extends ValueAxis {
    /**
     * This is the size (in pixels) of the 3D outline that is drawn around the left & bottom
     * edge of the plot area.
     */
    protected float tickSize = 1;

    /**
     * Scales the 3D outline down when more than one bar is drawn per category.
     */
    void scaleTickSize(int elements) {
        // Unlike LeftAxisPainter, only the division is applied here, with no 4/3 factor.
        if (elements > 1) {
            // only scale the ticksize when we render more than 1 bar per category
            tickSize /= elements;
        }
    }

    //
    // implementation of the ChartPlot interface
    //
    @Override
    public final void drawBackground(CanvasPainter canvas) {

        Rect r = new Rect(plotArea);
        // reduce the size of the background to leave room for the 3D effect
        r.left += tickSize;
        // The bottom shrinks by the full tickSize, so this fill leaves no overlap with the bottom
        // shadow.
        r.bottom -= tickSize;
        canvas.fillRect(r, backgroundColor);

        // draw the 3D shadow along the left edge
        {
            int shadowColor = darkenSlightly(backgroundColor);
            Path path = new Path();
            path.reset();
            path.moveTo(plotArea.left, plotArea.top + tickSize);
            path.lineTo(plotArea.left + tickSize, plotArea.top);
            path.lineTo(plotArea.left + tickSize, plotArea.bottom);
            path.lineTo(plotArea.left, plotArea.bottom);
            path.lineTo(plotArea.left, plotArea.top + tickSize);
            canvas.fillPath(path, shadowColor);
        }

        // draw the 3D shadow along the bottom edge
        {
            int shadowColor = darken(backgroundColor);
            Path path = new Path();
            path.reset();
            path.moveTo(plotArea.left, plotArea.bottom);
            path.lineTo(plotArea.left + tickSize, plotArea.bottom - tickSize);
            path.lineTo(plotArea.right, plotArea.bottom - tickSize);
            path.lineTo(plotArea.right - tickSize, plotArea.bottom);
            path.lineTo(plotArea.left, plotArea.bottom);
            canvas.fillPath(path, shadowColor);
        }
    }


    @Override
    public final void drawXTicks(CanvasPainter canvas) {
        // if there is no range, don't display a tick
        if (step == 0.0) return;


        // draw the category ticks and gridlines
        {
            canvas.setPaintColor(0xaaffffff & axisColor);
            double index = minX;
            float fontSize = getTextSize();
            canvas.setNormalFont();
            canvas.setTextSize(fontSize);
            canvas.setTextColor(textColor);

            float textHeight = canvas.measureText("0") / 2;
            // Categories run from the bottom upward; offsetX shifts the first tick vertically
            // here.
            float bottomY = (float) (plotArea.bottom + offsetX);

            // Every category gets a tick; this class does not skip values before the first visible
            // one.
            while (index <= maxX) {
                // draw each tick, one per X value, starting at the minX value

                // draw the left 3D tick
                canvas.drawLine(plotArea.left - textHeight, bottomY, plotArea.left, bottomY);

                // draw the right hand gridline 3D effect
                canvas.drawLine(plotArea.left, bottomY, plotArea.left + tickSize, bottomY - tickSize);
                // Each category gridline runs horizontally across the back plane.
                canvas.drawLine(plotArea.left + tickSize, bottomY - tickSize, plotArea.right, bottomY - tickSize);

                // each tick corresponds to one X value
                index += step;
                bottomY -= pixelsPerStep;
            }
        }
    }

    @Override
    public final void drawXTickLines(CanvasPainter canvas) {
    }

    @Override
    public final void drawRotatedXLabels(CanvasPainter canvas) {
    }

    @Override
    public final void drawXLabels(CanvasPainter canvas) {
        // don't draw any labels if there are no ticks
        if (step == 0.0) return;

        // draw the category labels
        {
            canvas.setPaintColor(0xaaffffff & axisColor);
            double index = minX;
            float fontSize = getTextSize();
            canvas.setNormalFont();
            canvas.setTextSize(fontSize);
            canvas.setTextColor(textColor);

            float bottomY = (float) (plotArea.bottom + offsetX);
            float x = bounds.left + 2;

            // draw the axis labels along the left edge
            while (index <= maxX) {
                final String label = getLabel(index);
                if (label != null) {
                    // Each label is centred vertically in its category cell, half a cell above the
                    // tick.
                    canvas.drawText(label, x, bottomY - pixelsPerStep / 2.0F);
                }
                index += step;
                bottomY -= pixelsPerStep;
            }
        }
    }

    /**
     * Render the 3D axis lines along the edges of the plot area.
     */
    @Override
    public final void drawAxes(CanvasPainter canvas) {
        // draw the two-pointed 3D axes along the left and bottom edges of the plot area
        // (these all start at the same point)

        {
            canvas.setPaintColor(axisColor);
            // draw the axis lines broken-arrow style (to show 3 dimensions)

            // draw the left vertical axis line
            canvas.drawLine(plotArea.left, plotArea.top + tickSize, plotArea.left, plotArea.bottom);

            // draw the bottom horizontal axis line
            canvas.drawLine(plotArea.left, plotArea.bottom, plotArea.right - tickSize, plotArea.bottom);

            // Now draw shadows, left first
            // start from top of vertical axis
            canvas.drawLine(plotArea.left, plotArea.top + tickSize, plotArea.left + tickSize, plotArea.top);
            canvas.setPaintColor(axisColor);
            canvas.drawLine(plotArea.left + tickSize, plotArea.top, plotArea.right, plotArea.top);
            canvas.drawLine(plotArea.right, plotArea.top, plotArea.right, plotArea.bottom - tickSize);

            // lower right corner
            canvas.drawLine(plotArea.right - tickSize, plotArea.bottom, plotArea.right, plotArea.bottom - tickSize);

            // draw the bottom left 3D shadow from the corner
            canvas.drawLine(plotArea.left, plotArea.bottom, plotArea.left + tickSize, plotArea.bottom - tickSize);
        }
    }

    @Override
    public final void drawHorizontalGrid(CanvasPainter canvas) {
        // if there is no range, don't display a tick
        if (step == 0.0) return;

        // draw the gridlines
        {
            canvas.setPaintColor(0xaaffffff & axisColor);

            // tickmarks
            double minimum = minY / unit;
            double maximum = maxY / unit;

            // adjust to exceed the maximum data range
            if (padTop && maximum >= 0) maximum += 1;

            // adjust the range to start one below the minimum
            if (minimum >= 0 && (minimum != 0 || minY >= 0)) {
                // skip
            } else {
                minimum -= 1;
            }

            // scale the tick range back to values
            maximum *= unit;
            minimum *= unit;
            axisMin = minimum;
            axisMax = maximum;

            double aTick = minimum + unit;
            float ticks = (float) ((maximum - minimum) / unit);

            if (ticks != 0) {
                // The value axis runs horizontally, so intervals divide the plot width.
                float tickincr = (plotArea.width() - tickSize) / ticks;
                int bottomY = plotArea.bottom;

                float fontSize = getTextSize();
                float x = plotArea.left;
                canvas.setNormalFont();
                canvas.setTextSize(fontSize);
                canvas.setTextColor(textColor);
                canvas.getAscent();

                float textHeight = canvas.measureText("0") / 2;
                x += tickincr;
                // draw a tick and gridline at each value after the minimum
                while (aTick <= maximum) {
                    // draw the bottom 3D tick
                    canvas.drawLine(x, bottomY + textHeight, x, bottomY);
                    canvas.drawLine(x, bottomY, x + tickSize, bottomY - tickSize);

                    // draw the gridline 3D effect
                    canvas.drawLine(x + tickSize, bottomY - tickSize, x + tickSize, plotArea.top);

                    x += tickincr;
                    aTick += unit;
                }
            }
        }
    }

    @Override
    public final void drawYLabels(CanvasPainter canvas) {
        // don't draw any labels if there are no ticks
        if (step == 0.0) return;

        // draw the value labels
        {
            canvas.setPaintColor(0xaaffffff & axisColor);

            // tickmarks
            double minimum = minY / unit;
            double maximum = maxY / unit;

            // adjust to exceed the maximum data range
            if (padTop && maximum >= 0) maximum += 1;

            // adjust the range to start one below the minimum
            if (minimum >= 0 && (minimum != 0 || minY >= 0)) {
                // skip
            } else {
                minimum -= 1;
            }

            // scale the tick range back to values
            maximum *= unit;
            minimum *= unit;
            axisMin = minimum;
            axisMax = maximum;

            double aTick = minimum + unit;
            float ticks = (float) ((maximum - minimum) / unit);

            if (ticks != 0) {
                float tickincr = (plotArea.width() - tickSize) / ticks;
                int bottomY = plotArea.bottom;

                float fontSize = getTextSize();
                float x = plotArea.left;
                canvas.setNormalFont();
                canvas.setTextSize(fontSize);
                canvas.setTextColor(textColor);

                // draw the minimum Y label at the left
                String minimumLabel = formatValue(minimum);
                // Every label is centred using the width of the minimum label, so longer labels
                // shift to the right of their tick.
                float textWidth = canvas.measureText(minimumLabel);
                float fontBaseline = -canvas.getAscent(); // distance from top to font baseline

                canvas.drawText(minimumLabel, x - textWidth / 2, bottomY + fontBaseline);


                x += tickincr;

                // label each remaining tick
                while (aTick <= maximum) {
                    // mark the zero line
                    if (aTick == 0) {
                        canvas.drawLine(x, bottomY, x, plotArea.top - tickSize);
                    }

                    // just display the tickmark value
                    String label = formatValue(aTick);
                    canvas.drawText(label, x - textWidth / 2, bottomY + fontBaseline);

                    aTick += unit;
                    x += tickincr;
                }
            }
        }
    }

    // returns the length of the value axis (the plot width), minus room for the 3D-effect shadow
    @Override
    protected final float getPlotHeight() {
        // The value axis is horizontal, so the "height" along the values is the plot width.
        return plotArea.width() - tickSize - 1;
    }

    // returns the length of the category axis (the plot height), minus room for the 3D-effect shadow
    @Override
    protected final float getPlotWidth() {
        return plotArea.height() - tickSize;
    }

    @Override
    public final float getLeadingOffset() {
        return tickSize;
    }

    @Override
    protected final void layoutBars() {
        int elements = 0; // count of elements/bars being rendered
        int hidden = 0;

        // skip all layout if there are no series
        if (series != null) {
            for (int i = 0, n = series.size(); i < n; i++) {
                Series s = series.get(i);
                if (s != null) {
                    ChartElement element = s.getRenderer();
                    if (element != null) {
                        if (element.isVisible()) elements++;
                        if (element.isHidden()) hidden++;
                    }
                }
            }

            // each category uses five sixths of its cell for the bars
            float width = pixelsPerStep * 5.0F / 6.0F;
            float padding = (pixelsPerStep - width) / 2.0F;

            // Determine how wide to draw each bar
            if (elements > 1) {
                width /= elements;
            }
            // and then leave space between the bars
            width -= 1.0f;
            if (width < 0) width = 0;

            float shadow = tickSize;
            // Unlike LeftAxisPainter, the depth is split whatever the value of dirty.
            if (hidden > 1) {
                shadow /= hidden;
                reversed = true;
            }

            // always insure that the shadow is at least one pixel wide
            if (shadow < 1.0f) shadow = 1.0f;

            // re-layout all the bars
            float start = padding;
            float depth = 0;

            for (int i = 0, n = series.size(); i < n; i++, depth += shadow) {
                Series s = series.get(i);
                if (s != null) {
                    ChartElement element = s.getRenderer();
                    if (element != null) {
                        if (!element.isVisible()) {
                            // elements not laid out side by side all start at the cell's padding
                            element.setLineWidth(width);
                            element.setPaddingLeft(padding);
                        } else {
                            // update the bar rendering spacing
                            element.setLineWidth(width);
                            element.setPaddingLeft(start);
                            start += width + 1;
                        }

                        if (element.isHidden()) {
                            element.setPaddingTop(depth);
                            element.setPaddingRight(shadow);
                        }

                    }
                }
            }

            scaleTickSize(elements);
        }
    }

    /**
     * When the available area for rendering the plot is changed, we also have to reset
     * the width of our "tickSize".
     */
    @Override
    public final void setBounds(Rect bounds) {
        super.setBounds(bounds);
        // The category axis is vertical, so the outline depth follows the plot height: 150 px
        // gives 10 px.
        tickSize = plotArea.height() / 15;
    }

}
