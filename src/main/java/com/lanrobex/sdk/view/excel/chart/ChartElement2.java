/*
 * Lays out and paints one chart frame on an Android Canvas. setBounds splits the outer rectangle
 * into a caption band at the top, the plot rectangle and space for the axis titles, with the
 * legend below the plot for portrait or square frames or in the right third for landscape ones.
 * draw fills and outlines the frame, then paints the caption, plot, bottom title, rotated side
 * title and legend in that order, taking sizes from the same bounds-based helpers. The plot
 * reserves title space only for titles already set when setBounds runs, because the title sizes
 * are zero while headerText or sideText is null.
 */
package com.lanrobex.sdk.view.excel.chart;

import android.graphics.Canvas;
import android.graphics.Rect;

public class ChartElement2 {

    /**
     * Fill colour for the whole frame, passed to fillRect in draw.
     */
    protected int colorIndex = -1;
    protected Rect bounds = new Rect(0, 0, 0, 0);
    /**
     * Holds a plain ChartPlot until a subclass replaces it; it starts with the empty rectangle as
     * bounds.
     */
    protected ChartPlot plotArea = new ChartPlot();
    protected int textColor = 0xFF000000;
    protected String caption = null;
    protected int captionColor = 0xFF000000;
    protected int backgroundColor = 0xFFFFFFFF;
    protected String headerText;
    protected String sideText;

    public ChartElement2() {
        plotArea.setBounds(bounds);
        headerText = null;
        sideText = null;
    }

    public final void setBounds(Rect bounds) {
        this.bounds.set(bounds);
        // Example with bounds 0,0,600,300 and both titles set: top becomes 0+52, bottom 300-1=299,
        // right 600-200=400 because the frame is landscape, left 0+12, and bottom 299-12=287.
        Rect plotBounds = new Rect(this.bounds);
        plotBounds.top += getLabelPadding();
        plotBounds.bottom -= getHeaderSize();
        // Portrait or square frames keep the full width and put the legend under the plot, while
        // landscape frames give up a third of the width on the right for it.
        if (this.bounds.width() <= this.bounds.height()) {
            plotArea.compact = false;
        } else {
            plotBounds.right -= this.bounds.width() / 3;
            plotArea.compact = true;
        }
        plotBounds.left += getSideTextSize();
        plotBounds.bottom -= getHeaderTextSize();
        plotArea.setBounds(plotBounds);
        plotArea.computeRange();
    }

    public final void draw(Canvas canvas) {
        CanvasPainter painter = new CanvasPainter(canvas);
        // The fill and outline come first so that everything after them paints on top.
        painter.fillRect(bounds, colorIndex);
        painter.drawRectOutline(bounds, 0xFF000000);
        if (caption != null) {
            Rect captionRect = new Rect();
            captionRect.left = bounds.left + 2;
            captionRect.right = bounds.right - 4;
            captionRect.top = bounds.top + 2;
            // Bottom ends at top plus getLabelPadding() minus 2, so the caption box is
            // bounds.height()/6 tall, for example 50 for a 300-pixel frame.
            captionRect.bottom = captionRect.top - 2;
            captionRect.bottom += getLabelPadding();
            painter.setBoldFont();
            if (bounds.width() <= bounds.height()) {
                // For a 50-pixel box, portrait gives 50/4 = 12 and landscape 50*3/8 = 18, both by
                // integer division.
                painter.setTextSize(captionRect.height() / 4);
            } else {
                painter.setTextSize(captionRect.height() * 3 / 8);
            }
            // Moves the top down by a seventh of the box, 7 pixels for a 50-pixel box.
            captionRect.top = captionRect.top + captionRect.height() / 7;
            painter.setPaintColor(backgroundColor);
            painter.setTextColor(captionColor);
            painter.drawWrappedText(caption, captionRect, 1);
        }
        // The plot is drawn before the titles and legend, so they paint over it where they
        // overlap.
        plotArea.draw(canvas);
        if (headerText != null && plotArea != null) {
            float headerTextSize = getHeaderTextSize();
            painter.setBoldFont();
            painter.setTextSize(headerTextSize);
            painter.setTextColor(textColor);
            float descent = painter.getDescent();
            float textWidth = painter.measureText(headerText);
            // Centres the title under the plot; its baseline sits one text size below the plot
            // bottom, less the descent, inside the band setBounds reserved.
            float left = plotArea.getBounds().left + (plotArea.getBounds().width() - textWidth) / 2.0f;
            painter.drawText(headerText, left, plotArea.getBounds().bottom + headerTextSize - descent);
        }

        if (sideText != null && plotArea != null) {
            float sideTextSize = getSideTextSize();
            painter.setBoldFont();
            painter.setTextSize(sideTextSize);
            painter.setTextColor(textColor);
            float descent = painter.getDescent();
            // After the -90 degree rotation about (left, top) the text runs upward from top, so
            // top is the plot bottom minus half the unused plot height, which centres the text
            // along the plot.
            float topOffset = (plotArea.getBounds().height() - painter.measureText(sideText)) / 2.0f;
            float top = plotArea.getBounds().bottom - topOffset;
            float left = plotArea.getBounds().left - descent + 1.0f;

            if (sideText != null && sideText.length() > 0) {
                // save and restore keep the rotation to this one drawText call.
                painter.canvas.save();

                painter.canvas.rotate(-90.0f, left, top);
                painter.canvas.drawText(sideText, left, top, painter.textPaint);

                painter.canvas.restore();
            }
        }

        if (plotArea != null) {
            Rect legendBounds = new Rect();
            // Portrait frames get a legend strip of getHeaderSize() height at the frame bottom;
            // landscape frames get the column right of the plot, past the side-title width.
            if (bounds.width() <= bounds.height()) {
                legendBounds.left = bounds.left + 2;
                legendBounds.right = bounds.right - 4;
                legendBounds.top = (int) (bounds.bottom - getHeaderSize());
                legendBounds.bottom = bounds.bottom - 2;
            } else {
                legendBounds.left = plotArea.getBounds().right + 2 + (int) (getSideTextSize());
                legendBounds.right = bounds.right - 2;
                legendBounds.top = (int) (bounds.top + getLabelPadding());
                legendBounds.bottom = bounds.bottom - 2;
            }
            plotArea.drawLegend(painter.canvas, legendBounds, 1);
        }
    }

    /**
     * Height of the bottom legend strip: a sixth of the frame height (integer division, 50 for
     * 300) when portrait or square, otherwise 1.
     */
    protected final float getHeaderSize() {
        float f = 1.0f;
        if (bounds.width() <= bounds.height()) {
            f = bounds.height() / 6;
        }
        return f;
    }

    /**
     * Height of the caption band, for example 2 + 300/6 = 52 for a 300-pixel frame.
     */
    protected final float getLabelPadding() {
        return 2 + bounds.height() / 6;
    }

    /**
     * Zero without a header title; otherwise a twenty-fifth of the shorter frame side by integer
     * division, so a 600x300 frame gives 12.
     */
    private float getHeaderTextSize() {
        float headerTextSize = 0.0f;
        if (headerText != null) {
            headerTextSize = bounds.height() / 25;
            if (bounds.width() < bounds.height()) {
                headerTextSize = bounds.width() / 25;
            }
        }
        return headerTextSize;
    }

    /**
     * Same rule as getHeaderTextSize, but keyed on sideText.
     */
    private float getSideTextSize() {
        float sideTextSize = 0.0f;
        if (sideText != null) {
            sideTextSize = bounds.height() / 25;
            if (bounds.width() < bounds.height()) {
                sideTextSize = bounds.width() / 25;
            }
        }
        return sideTextSize;
    }

    /**
     * Unlike the two title setters, this one keeps an empty caption, and draw still passes it to
     * drawWrappedText.
     */
    public final void setCaption(String caption) {
        this.caption = null;
        if (caption != null) {
            this.caption = new String(caption);
        }
    }

    /**
     * A null or empty title clears it, which also drops its reserved space at the next setBounds.
     */
    public final void setHeaderText(String headerText) {
        this.headerText = null;
        if (headerText != null && headerText.length() > 0) {
            this.headerText = new String(headerText);
        }
    }

    public final void setSideText(String sideText) {
        this.sideText = null;
        if (sideText != null && sideText.length() > 0) {
            this.sideText = new String(sideText);
        }
    }
}
