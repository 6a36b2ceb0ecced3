/*
 * Draws a pie chart with some values split off into a secondary bar, plus its legend. The
 * constructor and onUpdate compute the label, legend and plot-area bounds, then getOffsetTypeMap
 * rebuilds every cached paint and path. One of the split methods fills sliceValues and
 * remainderValues, buildPiePaths turns sliceValues into rotated, exploded wedges, and
 * buildBarPaths stacks remainderValues into a bar at the plot area's right edge. applyTransform
 * then draws the legend squares and text, the label, and finally the wedges and bar segments. The
 * shape must be an OfPieChartShape.
 */
package com.lanrobex.office.powerpoint.view.chart;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.lanrobex.office.powerpoint.drawing.ColorScheme;
import com.lanrobex.office.powerpoint.chart.PlotLayout;
import com.lanrobex.office.powerpoint.chart.model.style.ThemeColorScheme;
import com.lanrobex.office.powerpoint.drawing.model.StyledShape;
import com.lanrobex.office.powerpoint.property2.IntValue2;
import com.lanrobex.office.powerpoint.property2.Property;
import com.lanrobex.office.powerpoint.view.ChartLabelView;
import com.lanrobex.office.powerpoint.view.ViewCallback;
import com.lanrobex.office.powerpoint.view.metrics.Metrics;
import com.lanrobex.office.powerpoint.view.paint.FillPainter;

import java.util.ArrayList;
import java.util.List;

public final class PieChartRenderer extends ChartLabelView {
    /**
     * One paint per main-pie wedge, index-aligned with slicePaths; its length also sets where the
     * bar's chart-style colors start.
     */
    private Paint[] slicePaints;
    /**
     * One paint per bar segment, index-aligned with barPaths.
     */
    private Paint[] barPaints;
    /**
     * One paint per category, used for the legend squares.
     */
    private Paint[] labelPaints;

    private Path[] slicePaths;
    private Path[] barPaths;

    /**
     * Values of the main-pie wedges in order; the last entry is the sum of the values moved to the
     * bar.
     */
    private double[] sliceValues;
    /**
     * Values moved out of the main pie, drawn as bar segments.
     */
    private double[] remainderValues;

    public PieChartRenderer(Metrics metric, StyledShape shape,
            com.lanrobex.office.powerpoint.tablecontainer.ChartShape chartShape, ViewCallback viewCallback) {
        super(metric, shape, chartShape, viewCallback);
        // Outline bounds must be computed before getOffsetTypeMap, because every fill and path is
        // sized from outlineBounds.
        computeLabelBounds();
        computeBulletBounds();
        computeOutlineBounds();
        getOffsetTypeMap();
    }

    @Override
    public final void onUpdate() {
        super.onUpdate();
        computeLabelBounds();
        computeBulletBounds();
        computeOutlineBounds();
        getOffsetTypeMap();
    }

    /**
     * Builds the legend paints from each category's own fill effect, falling back to the
     * chart-style entry for that category; a category with neither keeps a plain anti-aliased
     * paint. It then rebuilds the wedge and bar data in an order that matters: buildPiePaths runs
     * the split that fills sliceValues and remainderValues, buildPiePaints is sized from
     * slicePaths, buildBarPaths reads remainderValues, and buildBarPaints needs
     * slicePaints.length.
     */
    private void getOffsetTypeMap() {
        List<ShapeStyle> styles = this.getFirstSeries().dataPoints;
        Paint[] pies = new Paint[this.getFirstSeries().getCategoryLabels().length];
        IntValue2 id = this.shape.getChartStyle();
        PlotLayout design = null;
        if (id != null) {
            design = new ThemeColorScheme(id.getValue());
        }
        for (int i = 0; i < pies.length; i++) {
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            pies[i] = paint;
            Property effect = null;
            // The data-point list can be shorter than the category list; categories past its end
            // use the chart style.
            if (styles != null && i < styles.size()) {
                ShapeStyle style = this.getFirstSeries().getDataPoint(i);
                if (style != null) {
                    effect = style.effect;
                }
            }
            FillPainter painter = new FillPainter();
            ColorScheme color = this.resolveStyle();
            if (effect != null) {
                painter.paintFill(pies[i], effect, color, this.outlineBounds.width(), this.outlineBounds.height(), this.theme.context, this.getContext());
            } else if (design != null) {
                painter.paintStyleRef(pies[i], design.getRowRange(i, pies.length), this.theme.getContent(), color, this.outlineBounds.width(), this.outlineBounds.height(),
                        this.theme.context, this.getContext());
            }
        }
        this.labelPaints = pies;
        this.slicePaths = this.buildPiePaths();
        this.slicePaints = this.buildPiePaints();
        this.barPaths = this.buildBarPaths();
        this.barPaints = this.buildBarPaints();

    }

    @Override
    public final void applyTransform(Canvas canvas) {
        // Wedges and bars are drawn last, so they paint over the legend and label where they
        // overlap.
        super.applyTransform(canvas);
        this.drawBullets(canvas);
        this.drawLabel(canvas);
        this.drawOutline(canvas);
    }

    @Override
    public final void computeOutlineBounds() {
        // Without a plot-area layout the outline bounds are not recomputed, and drawOutline draws
        // nothing while they are null.
        if (this.shape.getPlotAreaLayout() != null)
            super.computeOutlineBounds();
    }

    @Override
    public final void computeBulletBounds() {
        // Legend bounds are computed only for a legend with a text style; drawBullets skips when
        // bulletBounds is null.
        if (this.shape.getLegend() != null && this.shape.getLegend().textStyle != null) {
            super.computeBulletBounds();
        }
    }

    @Override
    public final void drawBullets(Canvas canvas) {
        if (this.bulletBounds != null) {
            String[] labels = null;
            labels = this.getFirstSeries().getCategoryLabels();
            float length = 0f;
            float height = 0f;
            // The first pass applies each entry's text override to find the tallest line height
            // among the entries.
            for (int i = 0; i < labels.length; ++i) {
                this.applyStyleFrom(this.shape.getLegend().findOverride(i));
                if (height < this.getContext().getTextMeasurer().getLineHeight())
                    height = this.getContext().getTextMeasurer().getLineHeight();
                if (length < this.getContext().getTextMeasurer().measureText(labels[i]))
                    length = this.getContext().getTextMeasurer().measureText(labels[i]);
            }
            // Half the tallest line height becomes the side of each color square.
            height *= 0.5f;
            float n = 0f;
            // Alignments not listed here draw no legend entries.
            switch (this.shape.getLegend().getAlignment()) {
                case Bottom:
                case Top: {
                    for (int i = 0; i < labels.length; ++i) {
                        this.applyStyleFrom(this.shape.getLegend().findOverride(i));
                        // Entries run left to right. Entry i starts 3.8% of the view width per
                        // entry, plus 2% per earlier gap, plus the widths n of earlier labels and
                        // i squares. With view width 1000, square 10 and a first label 50 wide,
                        // square 0 sits at left+38, its text at left+68, and square 1 at left+156.
                        canvas.drawRect(createSquare(this.bulletBounds.left + this.getWidth() * 0.038f * (1 + i) + this.getWidth() * 0.02f * i + n + (float) i * height, this.bulletBounds.top + this.getHeight() * 0.03f, height), this.labelPaints[i]);
                        canvas.drawText(labels[i], this.bulletBounds.left + this.getWidth() * 0.038f * (1 + i)
                                + this.getWidth() * 0.02f * i + n + (1 + i) * height + this.getWidth() * 0.02f,
                                this.bulletBounds.top + this.getHeight() * 0.03f + height / 2.0f + this.getContext().getTextMeasurer().getFontSize() * 5.0f / 3.0f, this.getContext().getTextMeasurer().getPaint());
                        // n accumulates label widths measured with each entry's own override
                        // applied.
                        n += this.getContext().getTextMeasurer().measureText(labels[i]);
                    }
                }
                    break;
                case Left:
                case Right:
                case TopRight: {
                    for (int i = 0; i < labels.length; ++i) {
                        // Entries stack downward, with row i at 4% plus 12% per row of the view
                        // height below the top. With height 500, rows start 20 below the top and
                        // are 60 apart. The square is drawn before this entry's override is
                        // applied.
                        canvas.drawRect(createSquare(this.bulletBounds.left + this.getWidth() * 0.02f, this.bulletBounds.top + this.getHeight() * 0.04f + this.getHeight() * 0.12f * i, height), this.labelPaints[i]);
                        this.applyStyleFrom(this.shape.getLegend().findOverride(i));
                        canvas.drawText(labels[i], this.bulletBounds.left + height + this.getWidth() * 0.02f * 2.0f, this.bulletBounds.top + this.getHeight() * 0.04f
                                + this.getHeight() * 0.12f * i + height / 2.0f + this.getContext().getTextMeasurer().getFontSize() * 5.0f / 3.0f, this.getContext().getTextMeasurer().getPaint());
                    }
                }
                    break;
            }
        }
    }

    @Override
    public final void drawOutline(Canvas canvas) {
        if (this.outlineBounds != null) {
            for (int i = 0; i < this.slicePaths.length; ++i) {
                canvas.drawPath(this.slicePaths[i], this.slicePaints[i]);
            }
        }
        if (this.outlineBounds != null) {
            // barPaths entries stay null when the second chart is a pie, so they are skipped.
            for (int i = 0; i < this.barPaths.length; ++i) {
                if (this.barPaths[i] != null)
                    canvas.drawPath(this.barPaths[i], this.barPaints[i]);
            }
        }

    }

    private PieSeries getFirstSeries() {
        // Only the first series of the legend is drawn; the cast assumes it is a PieSeries.
        return (PieSeries) this.shape.getSeriesData().entries.get(0);
    }

    /**
     * Builds one closed wedge path per sliceValues entry around a circle at the plot area's left
     * edge, after running the split chosen by the shape. Wedges are laid out clockwise from the
     * top (270 degrees in Android's clockwise, y-down angles). Each wedge is then shrunk by the
     * series center offset, pushed outward along its middle angle and rotated so the last wedge
     * faces the bar.
     */
    private Path[] buildPiePaths() {
        PieSeries anchorMap = this.getFirstSeries();
        int centeroff = anchorMap.getCenterOffset();
        OfPieChartShape localPie = (OfPieChartShape) this.shape;
        int gapWidth = localPie.getGapWidth();
        int secondPieSize = localPie.getSecondPieSize();
        // The plot width covers one main-pie diameter, the gap and a second diameter scaled by
        // secondPieSize, all in radius units. Width 600, gap 100 and size 75 give a radius of 600
        // / (1 + 2 + 1.5) = 133.3.
        float size = this.outlineBounds.width() / ((float) gapWidth / 100f + 2f + (float) secondPieSize / 100f * 2f);
        float ver = (this.outlineBounds.top + this.outlineBounds.bottom) / 2f;
        // The circle center is one radius in from the left edge and halfway down the plot area.
        float hor = this.outlineBounds.left + size;
        RectF bounds = new RectF(hor - size, ver - size, hor + size, ver + size);
        double splitPosition = localPie.getSplitPosition();
        double[] values = anchorMap.getValues();
        // For every split, this total over all values equals the sum of sliceValues, so the wedges
        // fill the full 360 degrees.
        double sum = 0;
        for (int i = 0; i < values.length; i++) {
            sum += values[i];
        }
        float nextAngle = 0f;
        float[] nextPoint = new float[2];
        switch (localPie.getSplitType()) {
            case Value:
                this.splitByThreshold(splitPosition, values);
                break;
            case Position:
                this.splitByCount(values, splitPosition);
                break;
            case Percentage:
                this.splitByPercent(values, splitPosition);
                break;
            case Custom:
                this.splitByIndices(values, localPie.getCustomSplit());
                break;
            // Auto is split the same way as Position.
            case Auto:
                this.splitByCount(values, splitPosition);
        }

        Path[] paths = new Path[this.sliceValues.length];
        // The rotation is computed once from the unrotated layout and applied to every wedge,
        // turning the whole pie as a unit.
        float startAngle = this.computeStartAngle(this.sliceValues, sum, paths.length);
        for (int i = 0; i < paths.length; i++) {
            paths[i] = new Path();
            float sweep = toAngle(this.sliceValues[i], sum);
            // The first wedge starts at the top of the circle; later wedges start at the point and
            // angle left by the previous iteration.
            if (i == 0) {
                paths[i].moveTo(hor, ver);
                nextAngle = 270f;
                nextPoint = pointOnCircle(hor, ver, size, nextAngle);
                paths[i].lineTo(nextPoint[0], nextPoint[1]);
                paths[i].arcTo(bounds, nextAngle, sweep);
                paths[i].lineTo(hor, ver);
            } else {
                float startpointx = nextPoint[0];
                float startpointy = nextPoint[1];
                float startAng = nextAngle;
                paths[i].moveTo(hor, ver);
                paths[i].lineTo(startpointx, startpointy);
                paths[i].arcTo(bounds, startAng, sweep);
                paths[i].lineTo(hor, ver);
            }
            ShapeStyle styles = anchorMap.getDataPoint(i);
            // temp scales the wedge toward the center by the series center offset percentage; for
            // example, offset 10 gives 0.9.
            float Offset = centeroff;
            float temp = (float) 1 - Offset / (float) 100;
            Path temppath = paths[i];
            float Ang = (nextAngle + sweep / 2.0f) % 360.0f;
            float moveRough;

            // The explode distance is the series center offset as a percent of the radius,
            // replaced by the data point's getGeometryType value when the point has a style.
            moveRough = (float) centeroff / (float) 100 * size;
            if (styles != null) {
                moveRough = ((float) styles.getGeometryType() / (float) 100) * size;
            }
            Matrix matrix = new Matrix();
            float x, y;
            float[] move = { 0, 0 };
            // Every quadrant branch works out to (moveRough cos Ang, moveRough sin Ang), a push
            // outward along the wedge's middle angle; for angles in 0..360 exactly one branch
            // matches.
            if (0 <= Ang && Ang < 90) {
                x = (float) (moveRough * Math.cos(Math.toRadians(Ang)));
                y = (float) (moveRough * Math.sin(Math.toRadians(Ang)));
                move[0] = x;
                move[1] = y;
            }
            if (90 <= Ang && Ang < 180) {
                x = (float) (moveRough * Math.cos(Math.toRadians(180 - Ang)));
                y = (float) (moveRough * Math.sin(Math.toRadians(180 - Ang)));
                move[0] = -x;
                move[1] = y;
            }
            if (180 <= Ang && Ang < 270) {
                x = (float) (moveRough * Math.cos(Math.toRadians(Ang - 180)));
                y = (float) (moveRough * Math.sin(Math.toRadians(Ang - 180)));
                move[0] = -x;
                move[1] = -y;
            }
            if (270 <= Ang && Ang <= 360) {
                x = (float) (moveRough * Math.cos(Math.toRadians(360 - Ang)));
                y = (float) (moveRough * Math.sin(Math.toRadians(360 - Ang)));
                move[0] = x;
                move[1] = -y;
            }
            float moveX = move[0];
            float moveY = move[1];
            // The path is scaled about the center, then translated, then rotated about the center.
            // The push is taken in the unrotated layout and turns with the pie, so the wedge still
            // moves away from the center.
            matrix.setScale(temp, temp, hor, ver);
            matrix.postTranslate(moveX, moveY);
            matrix.postRotate(startAngle, hor, ver);
            temppath.transform(matrix);
            // Advance the shared start angle and point for the next wedge.
            nextAngle = (nextAngle + sweep) % 360.0f;
            nextPoint = pointOnCircle(hor, ver, size, nextAngle);
        }
        return paths;
    }

    /**
     * One paint per wedge: a data point's own fill at the same index wins, otherwise the chart
     * style supplies the color.
     */
    private Paint[] buildPiePaints() {
        List<ShapeStyle> styles = this.getFirstSeries().dataPoints;
        Paint[] pies = new Paint[this.slicePaths.length];
        IntValue2 id = this.shape.getChartStyle();
        int length = this.getFirstSeries().getValues().length;
        PlotLayout design = null;
        if (id != null) {
            design = new ThemeColorScheme(id.getValue());
        }
        for (int i = 0; i < pies.length; i++) {
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            pies[i] = paint;
            Property effect = null;
            if (styles != null && i < styles.size()) {
                ShapeStyle style = this.getFirstSeries().getDataPoint(i);
                if (style != null) {
                    effect = style.effect;
                }
            }
            FillPainter painter = new FillPainter();
            ColorScheme color = this.resolveStyle();
            if (effect != null) {
                painter.paintFill(pies[i], effect, color, this.outlineBounds.width(), this.outlineBounds.height(), this.theme.context, this.getContext());
            } else if (design != null) {
                // The last wedge holds the combined bar values, so it takes the style entry at the
                // index equal to the value count, past every per-category index.
                if (i == pies.length - 1) {
                    painter.paintStyleRef(pies[i], design.getRowRange(length, length), this.theme.getContent(), color, this.outlineBounds.width(), this.outlineBounds.height(), this.theme.context,
                            this.getContext());
                } else {
                    painter.paintStyleRef(pies[i], design.getRowRange(i, this.getFirstSeries().getValues().length), this.theme.getContent(), color, this.outlineBounds.width(), this.outlineBounds.height(),
                            this.theme.context, this.getContext());
                }

            }
        }
        return pies;
    }

    /**
     * For a bar of pie, stacks one rectangle per remainder value, top to bottom in remainderValues
     * order, with heights proportional to each value's share; for a pie second chart no paths are
     * created.
     */
    private Path[] buildBarPaths() {
        Path[] paths = new Path[this.remainderValues.length];
        float sum = 0f;
        for (int i = 0; i < this.remainderValues.length; i++) {
            sum += this.remainderValues[i];
        }
        OfPieChartShape localPie = (OfPieChartShape) this.shape;
        int gapWidth = localPie.getGapWidth();
        int secondPieSize = localPie.getSecondPieSize();
        // Same radius formula as buildPiePaths, but taken from the view width rather than the plot
        // area width.
        float size = this.getWidth() / ((float) gapWidth / 100f + 2f + (float) secondPieSize / 100f * 2f);
        float startx = 0f;
        float starty = 0f;
        switch (localPie.getOfPieType()) {
            case Pie:
                break;
            case Bar:
                float width = 0f;
                // The bar width, secondPieSize percent of the radius, is also used as the bar's
                // total height.
                width = size * ((float) secondPieSize / 100f);
                // The bar spans from half its width left of the plot area's right edge to that
                // edge, and is centered vertically in the plot area. With width 100 and remainder
                // [3, 1], the segments are 75 and 25 tall.
                startx = this.outlineBounds.right - width / 2f;
                float endx = this.outlineBounds.right;
                starty = (this.outlineBounds.height() - width) / 2f + this.outlineBounds.top;
                for (int i = 0; i < paths.length; i++) {
                    float height = (float) (this.remainderValues[i] / sum * width);
                    paths[i] = new Path();
                    paths[i].moveTo(startx, starty);
                    paths[i].lineTo(endx, starty);
                    paths[i].lineTo(endx, starty + height);
                    paths[i].lineTo(startx, starty + height);
                    paths[i].close();
                    starty += height;
                }
                break;
        }
        return paths;
    }

    /**
     * A data point's own fill at bar index i takes precedence. Otherwise bar colors continue after
     * the large wedges' chart-style rows: bar i uses row slicePaints.length + i - 1. With two
     * large wedges plus the combined one, the first bar takes row 2.
     */
    private Paint[] buildBarPaints() {
        List<ShapeStyle> styles = this.getFirstSeries().dataPoints;
        Paint[] bars = new Paint[this.barPaths.length];
        IntValue2 id = this.shape.getChartStyle();
        int length = this.getFirstSeries().getValues().length;
        PlotLayout design = null;
        if (id != null) {
            design = new ThemeColorScheme(id.getValue());
        }
        for (int i = 0; i < bars.length; i++) {
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            bars[i] = paint;
            Property effect = null;
            if (styles != null && i < styles.size()) {
                ShapeStyle style = this.getFirstSeries().getDataPoint(i);
                if (style != null) {
                    effect = style.effect;
                }
            }
            FillPainter painter = new FillPainter();
            ColorScheme color = this.resolveStyle();
            if (effect != null) {
                painter.paintFill(bars[i], effect, color, this.outlineBounds.width(), this.outlineBounds.height(), this.theme.context, this.getContext());
            } else if (design != null) {
                painter.paintStyleRef(bars[i], design.getRowRange(this.slicePaints.length + i - 1, length), this.theme.getContent(), color, this.outlineBounds.width(), this.outlineBounds.height(),
                        this.theme.context, this.getContext());
            }
        }
        return bars;
    }

    /**
     * Share of the total in degrees; for example, 25 of 100 gives 90.
     */
    private static float toAngle(double value, double total) {
        return (float) (value / total * 360);
    }

    /**
     * Returns the center plus radius times (cos, sin) of the angle in degrees. In Android's y-down
     * coordinates 270 is straight up, so center (100, 100), radius 50 and angle 270 give (100,
     * 50). Angles outside 0..360 leave (0, 0).
     */
    private static float[] pointOnCircle(float centerX, float centerY, float radius, float angle) {
        double x, y;
        float[] result = new float[2];
        if (0 <= angle && angle < 90) {
            x = radius * Math.cos(Math.toRadians(angle));
            y = radius * Math.sin(Math.toRadians(angle));
            result[0] = (float) (centerX + x);
            result[1] = (float) (centerY + y);
        }
        if (90 <= angle && angle < 180) {
            x = radius * Math.cos(Math.toRadians(180 - angle));
            y = radius * Math.sin(Math.toRadians(180 - angle));
            result[0] = (float) (centerX - x);
            result[1] = (float) (centerY + y);
        }
        if (180 <= angle && angle < 270) {
            x = radius * Math.cos(Math.toRadians(angle - 180));
            y = radius * Math.sin(Math.toRadians(angle - 180));
            result[0] = (float) (centerX - x);
            result[1] = (float) (centerY - y);
        }
        if (270 <= angle && angle <= 360) {
            x = radius * Math.cos(Math.toRadians(360 - angle));
            y = radius * Math.sin(Math.toRadians(360 - angle));
            result[0] = (float) (centerX + x);
            result[1] = (float) (centerY - y);
        }
        return result;
    }

    // Rotation that turns the middle of the last slice to 0 degrees, facing the bar.
    private float computeStartAngle(double[] values, double sum, int type) {
        // Replays the clockwise layout from 270 degrees; temp ends as the last wedge's middle
        // angle. For slices [50, 30, 20] the middles are 0, 144 and 234, giving a rotation of 126.
        float nextAngle = 270f;
        float result = 0;
        float temp = 0f;
        for (int i = 0; i < type; i++) {
            float sweep = toAngle(values[i], sum);
            temp = (nextAngle + sweep / 2.0f) % 360.0f;
            nextAngle = (nextAngle + sweep) % 360.0f;
        }
        result = 360f - temp;
        return result;
    }

    /**
     * Values at or above the threshold stay as wedges in their original order; smaller ones go to
     * remainderValues, and their total becomes the last wedge. Threshold 10 on [20, 5, 15, 3]
     * gives wedges [20, 15, 8] and remainder [5, 3]. If nothing is below the threshold, the last
     * wedge is 0 and the bar is empty.
     */
    private void splitByThreshold(double countAll, double[] countIsLess) {
        List<Integer> countIsGreater = new ArrayList<Integer>();
        List<Integer> countIsLesserStart = new ArrayList<Integer>();
        float countIsLesserEnd = 0.0f;
        for (int i = 0; i < countIsLess.length; i++) {
            if (countIsLess[i] >= countAll) {
                countIsGreater.add(i);
            } else {
                countIsLesserStart.add(i);
                countIsLesserEnd += countIsLess[i];
            }
        }
        this.sliceValues = new double[countIsGreater.size() + 1];
        this.remainderValues = new double[countIsLesserStart.size()];
        for (int i = 0; i < this.sliceValues.length; i++) {
            if (i < this.sliceValues.length - 1) {
                this.sliceValues[i] = countIsLess[countIsGreater.get(i)];
            } else {
                this.sliceValues[i] = countIsLesserEnd;
            }
        }

        for (int i = 0; i < this.remainderValues.length; i++) {
            this.remainderValues[i] = countIsLess[countIsLesserStart.get(i)];
        }
    }

    /**
     * The last n values move to the bar, where n is the second argument truncated and clamped to
     * 0..length. They are stored in reverse order, and the last wedge is their sum. Values [40,
     * 30, 20, 10] with n = 2 give wedges [40, 30, 30] and remainder [10, 20].
     */
    private void splitByCount(double countAll[], double countIsLess) {
        double countIsLesserStart;
        int count = (int) Math.max(0d, Math.min(countIsLess, (double) countAll.length));
        this.sliceValues = new double[countAll.length - count + 1];
        this.remainderValues = new double[count];
        for (int i = 0; i < this.sliceValues.length; i++) {
            // The last slot sums from index length - n onward, which are the values sent to the
            // bar.
            if (i >= this.sliceValues.length - 1) {
                countIsLesserStart = 0;
                for (int j = i; j < countAll.length; j++) {
                    countIsLesserStart += countAll[j];
                }
                this.sliceValues[i] = countIsLesserStart;
            } else {
                this.sliceValues[i] = countAll[i];
            }

        }
        for (int i = 0; i < this.remainderValues.length; i++) {
            this.remainderValues[i] = countAll[countAll.length - 1 - i];
        }
    }

    /**
     * The percentage of the total becomes a value threshold; 10 percent of a total of 200 moves
     * every value below 20 to the bar.
     */
    private void splitByPercent(double[] countIsLess, double countAll) {
        double sum = 0;
        for (int i = 0; i < countIsLess.length; i++) {
            sum += countIsLess[i];
        }
        double gap = countAll / 100.0f * sum;
        this.splitByThreshold(gap, countIsLess);
    }

    /**
     * Values whose indices appear in the list go to the bar in original order and are summed into
     * the last wedge; the rest stay as wedges. Indices [1, 3] on [20, 5, 15, 3] give wedges [20,
     * 15, 8] and remainder [5, 3]. Repeated or out-of-range indices have no extra effect.
     */
    private void splitByIndices(double[] countIsLess, List<Integer> value) {
        List<Double> countIsGreater = new ArrayList<Double>();
        List<Double> countIsLesserStart = new ArrayList<Double>();
        double countIsLesserEnd = 0.0f;
        for (int i = 0; i < countIsLess.length; i++) {
            if (!value.contains(i)) {
                countIsGreater.add(countIsLess[i]);
            } else {
                countIsLesserStart.add(countIsLess[i]);
                countIsLesserEnd += countIsLess[i];
            }
        }
        this.sliceValues = new double[countIsGreater.size() + 1];
        this.remainderValues = new double[countIsLesserStart.size()];
        for (int i = 0; i < this.sliceValues.length; i++) {
            if (i < this.sliceValues.length - 1) {
                this.sliceValues[i] = countIsGreater.get(i);
            } else {
                this.sliceValues[i] = countIsLesserEnd;
            }
        }
        for (int i = 0; i < this.remainderValues.length; i++) {
            this.remainderValues[i] = countIsLesserStart.get(i);
        }
    }
}
