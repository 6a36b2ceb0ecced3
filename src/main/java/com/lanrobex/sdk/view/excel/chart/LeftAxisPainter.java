package com.lanrobex.sdk.view.excel.chart;

import android.graphics.Path;
import android.graphics.Rect;

/**
 * Draws a plot inside a 3D frame, with the category ticks and labels along the bottom
 * edge and the value gridlines and labels along the left edge.
 */
public class LeftAxisPainter extends ChartPlot {
    /**
     * This is the size (in pixels) of the 3D outline that is drawn around the left & bottom
     * edge of the plot area.
     */
    protected float tickSize = 1;

    /**
     * Scales the 3D outline down when more than one bar is drawn per category.
     */
    void scaleTickSize(int elements) {
        // Applies only with two or more bars per category; with 0 or 1 the outline keeps its full
        // depth.
        if (elements > 1) {
            // only scale the ticksize when we render more than 1 bar per category
            tickSize /= elements;
            // The result is four thirds of the divided size, so 3 bars turn a 15 px outline into
            // 15/3 = 5, then 5 * 4 / 3 ≈ 6.67 px.
            tickSize = 4.0f * tickSize / 3.0f;

        }
    }

    //
    // implementation of the ChartPlot interface
    //
    @Override
    public final void drawBackground(CanvasPainter canvas) {
        // Copies plotArea so that shrinking the fill rectangle leaves the plot area itself
        // unchanged.
        Rect r = new Rect(plotArea);
        // shift right and up to leave room for the shadow
        r.left += tickSize;
        // The bottom shrinks by one pixel less than the left edge does, so the fill overlaps the
        // bottom shadow by one pixel.
        r.bottom -= tickSize - 1;
        canvas.fillRect(r, backgroundColor);

        // draw the 3D shadow along the left side
        {
            // The left face is darkened less than the bottom face, so the two faces show in
            // different shades.
            int shadowColor = darkenSlightly(backgroundColor);
            Path path = new Path();
            path.reset();
            // Traces a parallelogram tickSize wide, slanted at the top, that covers the strip the
            // fill rectangle left free on the left.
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
            // Traces a parallelogram tickSize high along the bottom edge, slanted at both ends to
            // match the 3D corners.
            path.moveTo(plotArea.left, plotArea.bottom);
            path.lineTo(plotArea.left + tickSize, plotArea.bottom - tickSize);
            path.lineTo(plotArea.right, plotArea.bottom - tickSize);
            path.lineTo(plotArea.right - tickSize, plotArea.bottom);
            path.lineTo(plotArea.left, plotArea.bottom);
            canvas.fillPath(path, shadowColor);
        }
    }


    /**
     * draw the "tick" marks along the X-axis that show where range of each coordinate is
     */
    @Override
    public final void drawXTicks(CanvasPainter canvas) {
        // if there is no range, don't display a tick
        if (step == 0.0) return;

        // Rotated charts draw their ticks through drawXTickLines, which skips every tick below the
        // first visible value.
        if (rotated) {
            drawXTickLines(canvas);
        } else {
            // draw the tick marks
            {
                // The mask keeps the axis RGB and caps alpha at 0xaa, so ticks draw at most about
                // two thirds opaque.
                canvas.setPaintColor(0xaaffffff & axisColor);
                float fontSize = getTextSize();
                canvas.setNormalFont();


                canvas.setTextSize(fontSize);
                canvas.setTextColor(textColor);

                float x = (float) (plotArea.left + offsetX);
                // Half the width of a "0" serves as the tick length, so ticks scale with the font
                // size.
                float textHeight = canvas.measureText("0") / 2;

                double value = getMinVisibleX();

                // draw each tick, one per X value, starting at the minX value
                for (double index = minX; index <= maxX; index += step, x += pixelsPerStep) {
                    // Each index is compared with the first visible value, so ticks before it are
                    // skipped, as in drawXTickLines.
                    if (index >= value) {
                        canvas.drawLine(x, plotArea.bottom, x, plotArea.bottom + textHeight);
                        // The slanted stroke joins each tick to the back plane of the 3D frame.
                        canvas.drawLine(x, plotArea.bottom, x + tickSize, plotArea.bottom - tickSize);
                    }
                }
            }
        }
    }


    /**
     * draw the "tick" marks along the X-axis, skipping those before the first visible value
     */
    @Override
    public final void drawXTickLines(CanvasPainter canvas) {
        // if there is no range, don't display a tick
        if (step == 0.0) return;

        // draw the tick marks
        {
            canvas.setPaintColor(0xaaffffff & axisColor);
            float fontSize = getTextSize();
            canvas.setNormalFont();
            canvas.setTextSize(fontSize);
            canvas.setTextColor(textColor);

            float x = (float) (plotArea.left + offsetX);
            float textHeight = canvas.measureText("0") / 2;

            // index and x advance together, one step and pixelsPerStep per tick, so x always
            // matches the value being drawn.
            double index = minX;

            double value = getMinVisibleX();

            // draw each tick, one per X value, starting at the minX value
            while (index <= maxX) {
                // Ticks before the first visible value are skipped, but x still advances so the
                // later ticks keep their positions.
                if (index >= value) {
                    canvas.drawLine(x, plotArea.bottom, x, plotArea.bottom + textHeight);
                    canvas.drawLine(x, plotArea.bottom, x + tickSize, plotArea.bottom - tickSize);
                }
                index += step;
                x += pixelsPerStep;
            }
        }
    }


    @Override
    public final void drawRotatedXLabels(CanvasPainter canvas) {
        // don't draw any labels if there are no ticks
        if (step == 0.0) return;

        {
            canvas.setPaintColor(0xaaffffff & axisColor);
            double index = minX;
            float fontSize = getTextSize();
            canvas.setNormalFont();
            canvas.setTextSize(fontSize);
            canvas.setTextColor(textColor);

            float x = (float) (plotArea.left + offsetX);

            // Font spacing less descent puts the label baseline one line below the bottom edge of
            // the plot.
            float bottomY = canvas.textPaint.getFontSpacing() - canvas.getDescent();

            // Labels slant only when there are more than 5 steps; for example a range of 0 to 12
            // with step 2 gives 6 steps, so they slant.
            final boolean altSlant = (int) ((maxX - minX) / step) > 5;

            double value = getMinVisibleX();

            while (index <= maxX) {
                if (index >= value) {
                    String label = getLabel(index);
                    if (label != null) {
                        if (altSlant) {
                            canvas.drawRotatedText(label, x, plotArea.bottom + bottomY);
                        } else {
                            canvas.drawText(label, x, plotArea.bottom + bottomY);
                        }
                    }
                }
                x += pixelsPerStep;
                index += step;
            }
        }
    }


    @Override
    public final void drawXLabels(CanvasPainter canvas) {
        // don't draw any labels if there are no ticks
        if (step == 0.0) return;

        // Rotated charts use drawRotatedXLabels, which never centres labels or shortens them.
        if (rotated) {
            drawRotatedXLabels(canvas);
        } else {
            canvas.setPaintColor(0xaaffffff & axisColor);
            double index = minX;
            float fontSize = getTextSize();
            canvas.setNormalFont();
            canvas.setTextSize(fontSize);
            canvas.setTextColor(textColor);

            float x = (float) (plotArea.left + offsetX);

            float bottomY = canvas.textPaint.getFontSpacing() - canvas.getDescent();


            // With more than 5 steps the labels are slanted and neither centred nor shortened.
            final boolean altSlant = (int) ((maxX - minX) / step) > 5;

            double value = getMinVisibleX();

            while (true) {
                if (index > maxX) break;
                if (index >= value) {
                    String label = getLabel(index);
                    if (label != null) {
                        if (altSlant) {
                            canvas.drawRotatedText(label, x, plotArea.bottom + bottomY);
                        } else {
                            float textWidth = canvas.measureText(label);
                            // Centres the label in its cell; a 30 px label in a 50 px cell starts
                            // 10 px after x.
                            float mid_x = (pixelsPerStep - textWidth) / 2F + x;

                            // mid_x lies before x only when the label is wider than one cell.
                            if (mid_x < x) {
                                // label is too big - lets try to cram it in
                                canvas.drawEllipsizedText(label, x, plotArea.bottom + bottomY, pixelsPerStep);
                            } else {
                                canvas.drawText(label, mid_x, plotArea.bottom + bottomY);
                            }
                        }
                    }
                }
                x += pixelsPerStep;
                index += step;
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

            // shadow the top and right edges
            {
                canvas.setPaintColor(axisColor);
                canvas.drawLine(plotArea.left + tickSize, plotArea.top, plotArea.right, plotArea.top);
                canvas.drawLine(plotArea.right, plotArea.top, plotArea.right, plotArea.bottom - tickSize);

                // lower right corner
                canvas.drawLine(plotArea.right - tickSize, plotArea.bottom, plotArea.right, plotArea.bottom - tickSize);
            }

            // draw the bottom left 3D shadow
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
            double minimum = (int) (minY / unit);
            // The (int) cast truncates toward zero, so the tick range snaps to whole multiples of
            // unit; a maxY of 47 with unit 10 gives 4.
            double maximum = (int) (maxY / unit);

            // adjust to exceed the maximum data range
            if (padTop && maximum >= 0) maximum += 1;

            // adjust the range to start one below the minimum
            if (minimum >= 0 && (minimum != 0 || minY >= 0)) {
                // skip
            } else {
                // Extends the axis one unit down when minY is negative, or lies between 0 and one
                // unit, so the lowest data point stays above the baseline.
                minimum -= 1;
            }

            // scale the tick range back to values
            maximum *= unit;
            minimum *= unit;

            // These bounds must match the ones drawYLabels computes, since both methods repeat the
            // same steps and both write axisMin and axisMax.
            axisMin = minimum;
            axisMax = maximum;

            // For example, with minimum 0, maximum 50 and unit 10 this gives 5 intervals.
            float ticks = (float) ((maximum - minimum) / unit);

            // A zero span would divide by zero on the next line, so nothing is drawn.
            if (ticks != 0) {
                // tickSize is taken off the height so the top gridline, which is drawn shifted up
                // by tickSize, lands on the top of the plot area.
                float tickincr = (plotArea.height() - tickSize) / ticks;
                // The first line sits one interval above the bottom, because the bottom edge
                // itself is the axis.
                float y = plotArea.bottom - tickincr;
                double aTick = minimum + unit;

                float fontSize = getTextSize();
                canvas.setNormalFont();
                canvas.setTextSize(fontSize);
                canvas.setTextColor(textColor);
                float textHeight = canvas.measureText("0") / 2;

                // draw all the ticks except the last one
                while (aTick < maximum) {
                    // draw the left 3D tick
                    canvas.drawLine(plotArea.left - textHeight, y, plotArea.left, y);

                    // draw the right hand gridline 3D effect
                    canvas.drawLine(plotArea.left, y, plotArea.left + tickSize, y - tickSize);
                    // Gridlines are drawn on the back plane, shifted right and up by tickSize.
                    canvas.drawLine(plotArea.left + tickSize, y - tickSize, plotArea.right, y - tickSize);

                    y -= tickincr;
                    aTick += unit;
                }

                // draw one gridline and tick/line at the last value
                canvas.drawLine(plotArea.left - textHeight, y, plotArea.left, y);

                // right hand gridline 3D effect
                canvas.drawLine(plotArea.left, y, plotArea.left + tickSize, y - tickSize);
                // The line at maximum is drawn after the loop, because the loop stops before aTick
                // reaches maximum.
                canvas.drawLine(plotArea.left + tickSize, y - tickSize, plotArea.right, y - tickSize);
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

            // Repeats the range steps of drawHorizontalGrid so the labels line up with the
            // gridlines; change both together.
            double minimum = (int) (minY / unit);
            double maximum = (int) (maxY / unit);

            // adjust to exceed the maximum data range
            if (padTop && maximum >= 0) maximum += 1;

            // adjust the range to start one below the minimum
            if (minimum >= 0 && (minimum != 0 || minY >= 0)) {
                // skip
            } else {
                minimum -= 1;
            }

            maximum *= unit;
            minimum *= unit;
            axisMax = maximum;
            axisMin = minimum;
            double aLabel;
            aLabel = minimum + unit;
            float ticks = (float) ((maximum - minimum) / unit);

            if (ticks != 0) {
                float tickincr = (plotArea.height() - tickSize) / ticks;
                float y = plotArea.bottom - tickincr;
                // Labels not on the left are drawn 2 px inside the outer bounds.
                float x = bounds.left + 2;

                float fontSize = getTextSize();
                canvas.setNormalFont();
                canvas.setTextSize(fontSize);
                canvas.setTextColor(textColor);
                // Half the ascent centres the label text on its gridline.
                float textHeight = -(canvas.getAscent() / 2);

                // draw the label of the minimum value at the bottom edge
                {
                    String label = formatValue(minimum);
                    // A gap of one and a half "0" widths is left between each label and the left
                    // edge of the plot.
                    float width = canvas.measureText("0") * 3 / 2;
                    float delta;
                    if (labelsOnLeft) {
                        delta = canvas.measureText(label) + width;
                        canvas.drawText(label, plotArea.left - delta, plotArea.bottom);
                    } else {
                        canvas.drawText(label, x, plotArea.bottom);
                    }
                }

                // draw all the labels except the last one
                while (aLabel < maximum) {
                    // mark the zero line
                    if (aLabel == 0) {
                        canvas.drawLine(plotArea.left, y, plotArea.right, y);
                    }

                    // just display the element's tickmark value
                    String label = formatValue(aLabel);
                    float width = canvas.measureText("0") * 3 / 2;
                    float delta;
                    if (labelsOnLeft) {
                        delta = canvas.measureText(label) + width;
                        canvas.drawText(label, plotArea.left - delta, y + textHeight);
                    } else {
                        canvas.drawText(label, x, y + textHeight);
                    }
                    y -= tickincr;
                    aLabel += unit;
                }

                // draw the label of the maximum value
                {
                    String label = formatValue(maximum);
                    float width = canvas.measureText("0") * 3 / 2;
                    float delta;
                    if (labelsOnLeft) {
                        delta = canvas.measureText(label) + width;
                        // The top label is moved down a further half ascent so it stays inside the
                        // plot's top edge.
                        canvas.drawText(label, plotArea.left - delta, y + 2 * textHeight);
                    } else {
                        canvas.drawText(label, x, y + 2 * textHeight);
                    }
                }
            }
        }
    }


    /**
     * When rendering the horizontal grid lines, we have to leave room for the
     * 3D effect added to the left edge of the plot area to add a pseudo-3D effect
     */
    @Override
    protected final float getPlotHeight() {
        // One pixel more is held back than in getPlotWidth, matching the one-pixel overlap of the
        // background fill at the bottom.
        return plotArea.height() - tickSize - 1;
    }

    /**
     * When rendering the bars, we have to leave space for the shadow along the left edge.
     */
    @Override
    protected final float getPlotWidth() {
        return plotArea.width() - tickSize;
    }

    /**
     * Returns the depth of the 3D outline.
     */
    @Override
    public final float getLeadingOffset() {
        return tickSize;
    }

    @Override
    protected final void layoutBars() {
        // Visible elements are placed side by side; hidden elements are staggered in depth.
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
            // For example, a 60 px cell gives 50 px for bars and 5 px of padding on each side.
            float padding = (pixelsPerStep - width) / 2.0F;

            // Determine how wide to draw each bar
            if (elements > 1) {
                width /= elements;
            }
            // leave space between the bars
            width -= 1.0f;
            // Many bars in a narrow cell can make the width negative, so it is clamped to zero.
            if (width < 0) width = 0;

            float shadow = tickSize;
            // Depth is split among hidden elements only while dirty is false, and splitting it
            // sets reversed.
            if (hidden > 1 && !dirty) {
                shadow /= hidden;
                reversed = true;
            }

            // always insure that the shadow is at least one pixel wide
            if (shadow < 1.0f) shadow = 1.0f;

            // re-layout all the bars
            float start = padding;
            float depth = 0;

            // depth advances for every series, including null or invisible ones, while start
            // advances only for the visible bars laid out side by side.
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

            // Must run after the layout above, which uses the full tickSize for the shadow.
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
        // Integer division: a 100 px wide plot gives a 6 px outline. Any scaling done by an
        // earlier layoutBars is replaced here.
        tickSize = plotArea.width() / 15;
    }


}
