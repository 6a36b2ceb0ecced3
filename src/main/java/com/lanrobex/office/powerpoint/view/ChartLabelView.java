/*
 * Lays out and draws a chart's plot-area frame, its title and its legend on an Android Canvas.
 * Three compute methods turn stored layout values, which are fractions of the view's width and
 * height, into the rectangle fields, and each draw method returns early while its rectangle is
 * null, so the matching compute call must come first. Fills and strokes come from FillPainter,
 * using either an explicit property or a style reference built from the chart style number, with
 * colors from resolveStyle. Text goes through the context's shared TextMeasurer, whose font state
 * applyStyleFrom resets and overlays, so each measure or draw uses the font set by the latest
 * applyStyleFrom call.
 */
package com.lanrobex.office.powerpoint.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.lanrobex.office.powerpoint.drawing.ColorScheme;
import com.lanrobex.office.powerpoint.chart.PlotLayout;
import com.lanrobex.office.powerpoint.chart.Extent;
import com.lanrobex.office.powerpoint.chart.model.style.ChartTitle;
import com.lanrobex.office.powerpoint.chart.model.style.LabelSettings;
import com.lanrobex.office.powerpoint.chart.model.style.SeriesList;
import com.lanrobex.office.powerpoint.chart.model.style.SeriesValues;
import com.lanrobex.office.powerpoint.chart.model.style.ThemeColorScheme;
import com.lanrobex.office.powerpoint.drawing.model.StyledShape;
import com.lanrobex.office.powerpoint.tablecontainer.ChartShape;
import com.lanrobex.office.powerpoint.property2.DashValue;
import com.lanrobex.office.powerpoint.property2.DoubleValue;
import com.lanrobex.office.powerpoint.property2.EffectProperties;
import com.lanrobex.office.powerpoint.property2.EnumProperty;
import com.lanrobex.office.powerpoint.property2.GeometryProperties;
import com.lanrobex.office.powerpoint.property2.IntValue2;
import com.lanrobex.office.powerpoint.property2.Property;
import com.lanrobex.office.powerpoint.style.enums.ConnectorSide;
import com.lanrobex.office.powerpoint.style.enums.ReferenceMode;
import com.lanrobex.office.powerpoint.style.enums.LineStyles.LineCapType;
import com.lanrobex.office.powerpoint.style.enums.LineStyles.LineJoinType;
import com.lanrobex.office.powerpoint.span.FallbackParagraphStyle;
import com.lanrobex.office.powerpoint.span.SpanPropertiesGetterBase;
import com.lanrobex.office.powerpoint.span.TextPropertyReader;
import com.lanrobex.office.powerpoint.view.metrics.Metrics;
import com.lanrobex.office.powerpoint.view.metrics.TextMeasurer;
import com.lanrobex.office.powerpoint.view.paint.FillPainter;

import java.util.List;

import javax.annotation.Nullable;

public class ChartLabelView extends ShapeView<ChartShape> {

    public ChartLabelView(Metrics metrics, StyledShape groupShape, ChartShape chartShape, ViewCallback viewCallback) {
        super(metrics, groupShape, chartShape, viewCallback);

    }

    /**
     * Set by computeOutlineBounds to an anti-aliased gray stroke.
     */
    protected Paint strokePaint;
    /**
     * Plot-area rectangle in view pixels; it stays null until computeOutlineBounds finds a
     * plot-area layout. It also gives the gradient size for drawFill, drawOutline,
     * applyStrokeStyle and, when present, drawBullets.
     */
    protected RectF outlineBounds;
    /**
     * Whole-view rectangle from (0, 0) to (width, height); drawFill paints this area, but only
     * once outlineBounds is also set.
     */
    protected RectF fillBounds;
    /**
     * Legend rectangle from the legend's textStyle; drawBullets places swatches and labels
     * relative to its left and top.
     */
    protected RectF bulletBounds;
    /**
     * Title rectangle; drawLabel insets the text from its left and top.
     */
    protected RectF labelBounds;

    // Layout property ids: 3004/3005 are the horizontal/vertical measurement modes,
    // 3006-3009 the left, top, right and bottom measurements.

    public void computeOutlineBounds() {
        // Every pixel value here is a fraction times the current view size, so this must run again
        // after the view is resized.
        float width = getWidth();
        float height = getHeight();
        fillBounds = new RectF(0, 0, width, height);
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.rgb(0x86, 0x86, 0x86));
        // Without a plot-area layout, outlineBounds stays null, so drawFill and drawOutline draw
        // nothing.
        EffectProperties props = shape.getPlotAreaLayout();
        if (props != null) {
            // ids 3001-3003 are looked up but not used here
            if ((EnumProperty) props.getProperty(3001) == null) {
                EffectProperties.OUTER_SHADOW.getProperty(3001);
            }
            if ((EnumProperty) props.getProperty(3002) == null) {
                EffectProperties.OUTER_SHADOW.getProperty(3002);
            }
            if ((EnumProperty) props.getProperty(3003) == null) {
                EffectProperties.OUTER_SHADOW.getProperty(3003);
            }
            // Only the two mode entries fall back to the defaults in
            // EffectProperties.OUTER_SHADOW; the four measurements are read from props as they
            // are.
            EnumProperty horizontalModeproperty = (EnumProperty) props.getProperty(3004);
            if (horizontalModeproperty == null) {
                horizontalModeproperty = (EnumProperty) EffectProperties.OUTER_SHADOW.getProperty(3004);
            }
            EnumProperty verticalModeproperty = (EnumProperty) props.getProperty(3005);
            if (verticalModeproperty == null) {
                verticalModeproperty = (EnumProperty) EffectProperties.OUTER_SHADOW.getProperty(3005);
            }
            DoubleValue leftIntervalProperty = (DoubleValue) props.getProperty(3006);
            DoubleValue topIntervalProperty = (DoubleValue) props.getProperty(3007);
            DoubleValue rightIntervalProperty = (DoubleValue) props.getProperty(3008);
            DoubleValue bottomIntervalProperty = (DoubleValue) props.getProperty(3009);
            // Left and top are fractions of the view size: with width 400 and a left value of 0.1,
            // minEdgeX is 40.
            float minEdgeX = (float) (leftIntervalProperty.getValue() * width);
            float minEdgeY = (float) (topIntervalProperty.getValue() * height);
            float maxEdgeX;
            float maxEdgeY;
            // Factor treats the right value as a width added to the left edge, and Edge treats it
            // as the right edge itself. With width 400, left 0.1 and right 0.5, Factor gives 40 +
            // 200 = 240 and Edge gives 200. Any other mode gives 0.
            switch ((ReferenceMode) horizontalModeproperty.getValue()) {
            case Factor:
                maxEdgeX = (float) (minEdgeX + rightIntervalProperty.getValue() * width);
                break;
            case Edge:
                maxEdgeX = (float) (rightIntervalProperty.getValue() * width);
                break;
            default:
                maxEdgeX = 0;
                break;
            }
            // Same rule vertically: with height 300, top 0.2 (60 px) and bottom 0.5, Factor gives
            // 60 + 150 = 210 and Edge gives 150.
            switch ((ReferenceMode) verticalModeproperty.getValue()) {
            case Factor:
                maxEdgeY = (float) (bottomIntervalProperty.getValue() * height + minEdgeY);
                break;
            case Edge:
                maxEdgeY = (float) (bottomIntervalProperty.getValue() * height);
                break;
            default:
                maxEdgeY = 0;
                break;
            }
            outlineBounds = new RectF(minEdgeX, minEdgeY, maxEdgeX, maxEdgeY);
        }
    }

    /**
     * Runs the same calculation as computeOutlineBounds on the legend's textStyle. When the chart
     * has no legend, or the legend has no textStyle, bulletBounds keeps its previous value, which
     * is null on the first call.
     */
    public void computeBulletBounds() {
        float width = getWidth();
        float height = getHeight();
        LabelSettings alignment = shape.getLegend();
        if (alignment != null) {
            ConnectorSide paragraph_alignment = alignment.getAlignment();
            EffectProperties props = alignment.textStyle;
            if (alignment.color != null) {
                alignment.color.getBooleanValue();
            }
            if (props != null) {
                // ids 3001-3003 are looked up but not used here
                if ((EnumProperty) props.getProperty(3001) == null) {
                    EffectProperties.OUTER_SHADOW.getProperty(3001);
                }
                if ((EnumProperty) props.getProperty(3002) == null) {
                    EffectProperties.OUTER_SHADOW.getProperty(3002);
                }
                if ((EnumProperty) props.getProperty(3003) == null) {
                    EffectProperties.OUTER_SHADOW.getProperty(3003);
                }
                EnumProperty horizontalModeproperty = (EnumProperty) props.getProperty(3004);
                if (horizontalModeproperty == null) {
                    horizontalModeproperty = (EnumProperty) EffectProperties.OUTER_SHADOW.getProperty(3004);
                }
                EnumProperty verticalModeproperty = (EnumProperty) props.getProperty(3005);
                if (verticalModeproperty == null) {
                    verticalModeproperty = (EnumProperty) EffectProperties.OUTER_SHADOW.getProperty(3005);
                }
                DoubleValue leftIntervalProperty = (DoubleValue) props.getProperty(3006);
                DoubleValue topIntervalProperty = (DoubleValue) props.getProperty(3007);
                DoubleValue rightIntervalProperty = (DoubleValue) props.getProperty(3008);
                DoubleValue bottomIntervalProperty = (DoubleValue) props.getProperty(3009);
                float minEdgeX = (float) (leftIntervalProperty.getValue() * width);
                float minEdgeY = (float) (topIntervalProperty.getValue() * height);
                float maxEdgeX;
                float maxEdgeY;
                switch ((ReferenceMode) horizontalModeproperty.getValue()) {
                case Factor:
                    maxEdgeX = (float) (minEdgeX + rightIntervalProperty.getValue() * width);
                    break;
                case Edge:
                    maxEdgeX = (float) (rightIntervalProperty.getValue() * width);
                    break;
                default:
                    maxEdgeX = 0;
                    break;
                }
                switch ((ReferenceMode) verticalModeproperty.getValue()) {
                case Factor:
                    maxEdgeY = (float) (bottomIntervalProperty.getValue() * height + minEdgeY);
                    break;
                case Edge:
                    maxEdgeY = (float) (bottomIntervalProperty.getValue() * height);
                    break;
                default:
                    maxEdgeY = 0;
                    break;
                }
                // drawBullets reads only the left and top of this rectangle for placement; its
                // width and height matter only as the gradient size when outlineBounds is null.
                bulletBounds = new RectF(minEdgeX, minEdgeY, maxEdgeX, maxEdgeY);
            }
        }
    }

    /**
     * Returns without touching labelBounds when there is no shape or no title. Unlike the two
     * methods above, each missing measurement counts as 0. When no mode is found, even among the
     * defaults, that side is sized from the measured title text.
     */
    protected final void computeLabelBounds() {
        if (shape == null || shape.getChartTitle() == null) {
            return;
        }
        float width = getWidth();
        float height = getHeight();
        float minEdgeX;
        float minEdgeY;
        float maxEdgeX;
        float maxEdgeY;
        ChartTitle labelsetting = shape.getChartTitle();
        EffectProperties props = labelsetting.textFormat;
        if (props != null) {
            // ids 3001-3003 are looked up but not used here
            if ((EnumProperty) props.getProperty(3001) == null) {
                EffectProperties.OUTER_SHADOW.getProperty(3001);
            }
            if ((EnumProperty) props.getProperty(3002) == null) {
                EffectProperties.OUTER_SHADOW.getProperty(3002);
            }
            if ((EnumProperty) props.getProperty(3003) == null) {
                EffectProperties.OUTER_SHADOW.getProperty(3003);
            }
            EnumProperty horizontalModeproperty = (EnumProperty) props.getProperty(3004);
            if (horizontalModeproperty == null) {
                horizontalModeproperty = (EnumProperty) EffectProperties.OUTER_SHADOW.getProperty(3004);
            }
            EnumProperty verticalModeproperty = (EnumProperty) props.getProperty(3005);
            if (verticalModeproperty == null) {
                verticalModeproperty = (EnumProperty) EffectProperties.OUTER_SHADOW.getProperty(3005);
            }
            DoubleValue leftIntervalProperty = (DoubleValue) props.getProperty(3006);
            DoubleValue topIntervalProperty = (DoubleValue) props.getProperty(3007);
            DoubleValue rightIntervalProperty = (DoubleValue) props.getProperty(3008);
            DoubleValue bottomIntervalProperty = (DoubleValue) props.getProperty(3009);
            // A missing left or top measurement puts that edge at 0.
            if (leftIntervalProperty != null) {
                minEdgeX = (float) (leftIntervalProperty.getValue() * width);
            } else {
                minEdgeX = 0;
            }
            if (topIntervalProperty != null) {
                minEdgeY = (float) (topIntervalProperty.getValue() * height);
            } else {
                minEdgeY = 0;
            }
            if (horizontalModeproperty != null) {
                switch ((ReferenceMode) horizontalModeproperty.getValue()) {
                case Factor:
                    if (rightIntervalProperty != null) {
                        maxEdgeX = (float) (minEdgeX + rightIntervalProperty.getValue() * width);
                    } else {
                        maxEdgeX = 0;
                    }
                    break;
                case Edge:
                    if (rightIntervalProperty != null) {
                        maxEdgeX = (float) (rightIntervalProperty.getValue() * width);
                    } else {
                        maxEdgeX = 0;
                    }
                    break;
                default:
                    maxEdgeX = 0;
                    break;
                }
            } else {
                this.applyStyleFrom(labelsetting.format);
                // The title font is applied first so this width matches what drawLabel renders.
                // With text 120 px wide and view width 400, the padding is 400 * 0.006 * 2 = 4.8,
                // so maxEdgeX is minEdgeX + 124.8.
                float temp_width = getContext().getTextMeasurer().measureText(labelsetting.getTitleText());

                // text width plus horizontal padding on both sides
                maxEdgeX = temp_width + (getWidth() * 0.006f * 2 + minEdgeX);
            }
            if (verticalModeproperty != null) {
                switch ((ReferenceMode) verticalModeproperty.getValue()) {
                case Factor:
                    if (bottomIntervalProperty != null) {
                        maxEdgeY = (float) (bottomIntervalProperty.getValue() * height + minEdgeY);
                    } else {
                        maxEdgeY = 0;
                    }
                    break;
                case Edge:
                    if (bottomIntervalProperty != null) {
                        maxEdgeY = (float) (bottomIntervalProperty.getValue() * height);
                    } else {
                        maxEdgeY = 0;
                    }
                    break;
                default:
                    maxEdgeY = 0;
                    break;
                }
            } else {
                this.applyStyleFrom(labelsetting.format);
                // With a line height of 20, view height 300 and minEdgeY 0, maxEdgeY is 20 + 0 +
                // 300 * 0.02 * 2 = 32.
                float temp_height = getContext().getTextMeasurer().getLineHeight();
                // line height plus vertical padding on both sides
                maxEdgeY = temp_height + minEdgeY + getHeight() * 0.02f * 2;
            }

            labelBounds = new RectF(minEdgeX, minEdgeY, maxEdgeX, maxEdgeY);
        } else {
            // Without textFormat the title is centered horizontally near the top. With width 400,
            // text 120 px and line height 20 at height 300: minEdgeX = 140, maxEdgeX = 264.8,
            // minEdgeY = 9 and maxEdgeY = 41.
            this.applyStyleFrom(labelsetting.format);
            float label_width = getContext().getTextMeasurer().measureText(labelsetting.getTitleText());
            float label_height = getContext().getTextMeasurer().getLineHeight();
            // centered horizontally near the top
            minEdgeX = (getWidth() - label_width) / 2;
            maxEdgeX = label_width + (getWidth() * 0.006f * 2 + minEdgeX);
            minEdgeY = getHeight() * 0.03f;
            maxEdgeY = label_height + minEdgeY + getHeight() * 0.02f * 2;

            labelBounds = new RectF(minEdgeX, minEdgeY, maxEdgeX, maxEdgeY);

        }

    }

    @Override
    public void onUpdate() {
        super.onUpdate();
    }

    @Override
    public void applyTransform(Canvas canvas) {
        super.applyTransform(canvas);
    }

    /**
     * Covers the whole view (fillBounds), not only the plot area; outlineBounds only gates drawing
     * and sizes the paint. When there is neither a fill nor a chart style, the rectangle is still
     * drawn with an unconfigured Paint.
     */
    public final void drawFill(final Canvas canvas) {
        if (fillBounds == null) {
            return;
        }
        if (outlineBounds == null) {
            return;
        }
        Paint fillPaint = new Paint();
        Property fill = shape.getFill();
        FillPainter painter = new FillPainter();
        if (fill == null) {
            IntValue2 mode_prop = shape.getChartStyle();
            if (mode_prop == null) {
            } else {
                // The chart style value builds a ThemeColorScheme, and its getBounds() result is
                // the style reference handed to FillPainter along with the theme content.
                ThemeColorScheme scheme1 = new ThemeColorScheme(mode_prop.getValue());
                painter.paintStyleRef(fillPaint, scheme1.getBounds(), theme.getContent(), resolveStyle(),
                        outlineBounds.width(), outlineBounds.height(), theme.context, getContext());
            }
        } else {
            // An explicit fill on the shape takes precedence over the chart style.
            painter.paintFill(fillPaint, fill, resolveStyle(), outlineBounds.width(), outlineBounds.height(),
                    theme.context, getContext());
        }

        canvas.drawRect(fillBounds, fillPaint);
    }

    /**
     * Uses the same insets that computeLabelBounds added: 0.6% of the width on the left and 2% of
     * the height on top. The ascent is negative, so subtracting it moves the baseline down. With
     * top 9, height 300 and ascent -16, the baseline lands at 9 + 6 + 16 = 31.
     */
    public final void drawLabel(final Canvas canvas) {
        if (labelBounds == null) {
            return;
        }
        final ChartTitle source = shape.getChartTitle();
        // The title font must be set again before drawing, because legend drawing leaves its own
        // overrides on the shared TextMeasurer.
        this.applyStyleFrom(source.format);
        float x = labelBounds.left + getWidth() * 0.006f;
        float y = labelBounds.top + getHeight() * 0.020f - getContext().getTextMeasurer().getPaint().ascent();
        canvas.drawText(source.getTitleText(), x, y, getContext().getTextMeasurer().getPaint());
    }

    /**
     * Returns the chart's own color mapping when it has one, otherwise the theme's scheme.
     */
    public final ColorScheme resolveStyle() {

        final ColorScheme cs = shape.getColorMapping();
        return cs == null ? theme.getScheme() : cs;
    }

    /**
     * Square with its top-left corner at (x, y) and sides of length width.
     */
    public static RectF createSquare(final float x, final float y, final float width) {
        RectF r = new RectF(x, y, x + width, y + width);
        return r;
    }

    /**
     * Two-point path; the double coordinates are narrowed to float.
     */
    public static Path createLine(final double x1, final double y1, final double x2, final double y2) {
        Path p = new Path();
        p.moveTo((float) x1, (float) y1);
        p.lineTo((float) x2, (float) y2);
        return p;
    }

    /**
     * Draws one color swatch and one label per name in getLongestCategories, using bulletBounds
     * from computeBulletBounds. Nothing is drawn when the series entry list is null or empty.
     */
    public void drawBullets(Canvas canvas) {
        if (bulletBounds == null || shape == null || shape.getSeriesData() == null
                || shape.getSeriesData().getLongestCategories() == null) {
            return;
        }
        String[] strings = shape.getSeriesData().getLongestCategories();
        // The array is indexed by series position but read by category position. Series beyond
        // strings get no entry, and a missing entry is drawn with a default Paint.
        Paint[] seriesfill = new Paint[strings.length];
        // A style-reference scheme from the chart style colors series that have no fill of their
        // own.
        IntValue2 mode_prop = shape.getChartStyle();
        PlotLayout scheme = null;
        if (mode_prop == null) {
        } else {
            scheme = new ThemeColorScheme(mode_prop.getValue());
        }

        SeriesList chartSeriesList = shape.getSeriesData();
        // count is passed with each series' own index to getRowRange, which picks that series'
        // style reference.
        int count = chartSeriesList.getMaxIndex();
        List<Extent> series_list = chartSeriesList.entries;
        if (series_list == null || series_list.isEmpty()) {
        } else {
            RectF sizeBounds = outlineBounds != null ? outlineBounds : bulletBounds;
            // Stops at whichever is shorter, the series list or the name array.
            for (int i = 0; i < series_list.size() && i < strings.length; i++) {
                SeriesValues series = (SeriesValues) series_list.get(i);
                int index = series.seriesIndex;

                // A series' numberFormat property, when present, serves as its fill; otherwise the
                // chart style picks a color by series index, and with neither the slot stays null.
                Property fill = series.numberFormat;
                if (fill != null) {
                    seriesfill[i] = new Paint();
                    FillPainter painter = new FillPainter();
                    ColorScheme theme_colors = resolveStyle();
                    // Gradients are sized to outlineBounds, or to bulletBounds when there is no
                    // outline.
                    painter.paintFill(seriesfill[i], fill, theme_colors, sizeBounds.width(), sizeBounds.height(),
                            theme.context, getContext());
                } else if (scheme != null) {
                    seriesfill[i] = new Paint();
                    FillPainter painter = new FillPainter();
                    ColorScheme theme_colors = resolveStyle();

                    painter.paintStyleRef(seriesfill[i], scheme.getRowRange(index, count),
                            theme.getContent(), theme_colors, sizeBounds.width(), sizeBounds.height(),
                            theme.context, getContext());
                }

            }
            // First pass applies each entry's legend override and finds the tallest line among all
            // entries.
            float max_width = 0;
            float max_height = 0;
            for (int i = 0; i < strings.length; i++) {
                LabelSettings label_setting = shape.getLegend();
                GeometryProperties legend_label_setting = label_setting.findOverride(i);
                this.applyStyleFrom(legend_label_setting);
                if (max_height < getContext().getTextMeasurer().getLineHeight()) {
                    max_height = getContext().getTextMeasurer().getLineHeight();
                }
                if (max_width < getContext().getTextMeasurer().measureText(strings[i])) {
                    max_width = getContext().getTextMeasurer().measureText(strings[i]);
                }
            }
            // The swatch side is half the tallest line height, so a line height of 20 gives 10 px
            // squares.
            max_height *= 0.5f;
            LabelSettings alignment = shape.getLegend();
            // Top and Bottom lay entries out in a row; Left, Right and TopRight stack them in a
            // column; any other alignment draws no entries.
            switch (alignment.getAlignment()) {
            case Top:
            case Bottom:
                // Running sum of the widths of earlier labels, so each entry is shifted right by
                // all the text before it.
                float total_title_width = 0;

                for (int i = 0; i < strings.length; i++) {
                    LabelSettings label_setting = shape.getLegend();
                    GeometryProperties legend_label_setting = label_setting.findOverride(i);
                    this.applyStyleFrom(legend_label_setting);
                    Paint paint;
                    if (seriesfill[i] == null) {
                        paint = new Paint();
                    } else {
                        paint = seriesfill[i];
                    }
                    // Swatch x = left + 3.8% width * (i + 1) + 2% width * i + earlier label widths
                    // + side * i. With width 400, side 10 and a first label 50 px wide, entry 1
                    // starts at left + 30.4 + 8 + 50 + 10 = left + 98.4. Its y is top + 3% of the
                    // height.
                    RectF square = createSquare(
                            bulletBounds.left + getWidth() * 0.038f * (i + 1) + getWidth() * 0.02f * i
                                    + total_title_width + max_height * i, bulletBounds.top + getHeight() * 0.03f,
                            max_height);
                    canvas.drawRect(square, paint);
                    // The text starts 2% of the width after the swatch's right edge. Its baseline
                    // is the swatch's vertical center plus 5/3 of the measurer's descent offset.
                    canvas.drawText(strings[i], bulletBounds.left + getWidth() * 0.038f * (i + 1)
                            + getWidth() * 0.02f * i + total_title_width + max_height * (i + 1) + getWidth() * 0.02f,
                            bulletBounds.top + getHeight() * 0.03f + max_height / 2
                                    + getContext().getTextMeasurer().getDescentOffset() * 5 / 3,
                            getContext().getTextMeasurer().getPaint());
                    // Measured after this entry's override was applied, so the width uses that
                    // entry's own font.
                    total_title_width = total_title_width + getContext().getTextMeasurer().measureText(strings[i]);
                }
                break;
            case Left:
            case Right:
            case TopRight:
                for (int i = 0; i < strings.length; i++) {
                    // Rows are 12% of the view height apart; at height 300 that is 36 px per
                    // entry.
                    float y = getHeight() * 0.12f * i;
                    // The swatch sits 2% of the width in from the left, and the text starts at
                    // left + side + 4% of the width, leaving a 2% gap after the swatch.
                    RectF square = createSquare(bulletBounds.left + getWidth() * 0.02f,
                            bulletBounds.top + getHeight() * 0.04f + y, max_height);
                    Paint paint;
                    if (seriesfill[i] == null) {
                        paint = new Paint();
                    } else {
                        paint = seriesfill[i];
                    }
                    canvas.drawRect(square, paint);
                    LabelSettings label_setting = shape.getLegend();
                    GeometryProperties legend_label_setting = label_setting.findOverride(i);
                    // The override is applied only before the text, because the swatch paint does
                    // not depend on the TextMeasurer.
                    this.applyStyleFrom(legend_label_setting);
                    canvas.drawText(strings[i], bulletBounds.left + max_height + getWidth() * 0.02f * 2,
                            bulletBounds.top + getHeight() * 0.04f + y + max_height / 2
                                    + getContext().getTextMeasurer().getDescentOffset() * 5 / 3,
                            getContext().getTextMeasurer().getPaint());
                }
                break;
            default:
                break;
            }
        }

    }

    /**
     * Strokes the plot-area rectangle, unlike drawFill, which covers the whole view.
     */
    public void drawOutline(Canvas canvas) {

        if (outlineBounds == null) {
            return;
        }
        // This local Paint shadows the strokePaint field, so the gray stroke set up earlier is not
        // used here. The paint is set to stroke style before drawing.
        Paint strokePaint = new Paint();
        FillPainter painter = new FillPainter();
        // Uses the shape's outline property when present; otherwise it falls back to the chart
        // style reference, as drawFill does.
        Property fill = shape.getOutline();
        if (fill == null) {
            IntValue2 mode_prop = shape.getChartStyle();
            if (mode_prop == null) {
            } else {
                ThemeColorScheme scheme1 = new ThemeColorScheme(mode_prop.getValue());
                painter.paintStyleRef(strokePaint, scheme1.getBounds(), theme.getContent(), resolveStyle(),
                        outlineBounds.width(), outlineBounds.height(), theme.context, getContext());
            }
        } else {
            painter.paintFill(strokePaint, fill, resolveStyle(), outlineBounds.width(), outlineBounds.height(),
                    theme.context, getContext());
        }
        // Set after the painter runs, so the rectangle is drawn as an outline whatever style the
        // painter left on the paint.
        strokePaint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(outlineBounds, strokePaint);
    }

    /**
     * Turns p into a stroke whose cap, join, miter, width, dash pattern and color come from props.
     * It reads outlineBounds for the paint size, so computeOutlineBounds must have set it first.
     */
    public final void applyStrokeStyle(final Paint p, final TextPropertyReader props) {
        p.setAntiAlias(true);
        p.setStyle(Paint.Style.STROKE);
        LineCapType cap = props.getLineCap();
        // A null cap or join leaves the paint's current setting; Flat maps to BUTT.
        if (cap != null) {
            Paint.Cap androidCap = null;
            switch (cap) {
            case Round:
                androidCap = Paint.Cap.ROUND;
                break;
            case Square:
                androidCap = Paint.Cap.SQUARE;
                break;
            case Flat:
                androidCap = Paint.Cap.BUTT;
                break;
            }
            p.setStrokeCap(androidCap);
        }

        LineJoinType join = props.getLineJoin();
        if (join != null) {
            Paint.Join androidJoin = null;
            switch (join) {
            case Round:
                androidJoin = Paint.Join.ROUND;
                break;
            case Bevel:
                androidJoin = Paint.Join.BEVEL;
                break;
            case Miter:
                androidJoin = Paint.Join.MITER;
                break;
            }
            p.setStrokeJoin(androidJoin);
        }

        // The line width value is read in thousandths: 8000 gives a miter limit of 8.0.
        int w = props.getLineWidth();
        float mp = (float) w / 1000;
        p.setStrokeMiter(mp);

        // getIndentLevel is treated as an EMU length and converted to pixels for the stroke width.
        p.setStrokeWidth(getContext().emuToPixelsCompat(props.getIndentLevel()));

        // Dashing applies only when the style's class differs from both the ROUND_DOT and the
        // SOLID classes. Each pattern entry is scaled by the stroke width: a pattern {3, 1} at 2
        // px becomes {6, 2}, and phase 2 shifts where the dash starts.
        if (props.getCharacterStyle() != null && !DashValue.ROUND_DOT.getClass().isInstance(props.getCharacterStyle())
                && !DashValue.SOLID.getClass().isInstance(props.getCharacterStyle())) {
            int[] pattern = props.getCharacterStyle().getPattern();

            DashPathEffect e;
            float scaling = getContext().emuToPixelsCompat(props.getIndentLevel());
            float[] intervals = new float[pattern.length];
            for (int i = 0; i != pattern.length; i++)
                intervals[i] = pattern[i] * scaling;

            e = new DashPathEffect(intervals, 2);
            p.setPathEffect(e);
        }
        FillPainter painter = new FillPainter();
        // Without getChartKind the color comes from the chart style reference; otherwise that
        // property is painted as the fill.
        if (props.getChartKind() == null) {
            IntValue2 mode_prop = shape.getChartStyle();
            if (mode_prop == null) {
            } else {
                ThemeColorScheme scheme1 = new ThemeColorScheme(mode_prop.getValue());
                painter.paintStyleRef(p, scheme1.getBounds(), theme.getContent(), resolveStyle(),
                        outlineBounds.width(), outlineBounds.height(), theme.context, getContext());
            }
        } else {
            painter.paintFill(p, props.getChartKind(), resolveStyle(), outlineBounds.width(), outlineBounds.height(),
                    theme.context, getContext());
        }
    }

    /**
     * Resets every TextMeasurer setting to GEOMETRY_DEFAULT and then overlays labelSettings, so
     * bold, size or color from an earlier entry never carries over. A null argument leaves the
     * defaults.
     */
    public final void applyStyleFrom(@Nullable final GeometryProperties labelSettings) {

        final TextMeasurer textMeasurer = getContext().getTextMeasurer();
        // need to change all the concerned fields
        textMeasurer.setLetterSpacing((double) (GeometryProperties.GEOMETRY_DEFAULT.getBaseline() / 1000f / 100f));
        textMeasurer.setBold(GeometryProperties.GEOMETRY_DEFAULT.isBold());
        textMeasurer.setCapsMode(GeometryProperties.GEOMETRY_DEFAULT.getCapsType());
        textMeasurer.setItalic(GeometryProperties.GEOMETRY_DEFAULT.isItalic());
        textMeasurer.setStrike(GeometryProperties.GEOMETRY_DEFAULT.getStrikeThroughType());
        textMeasurer.setColor(GeometryProperties.GEOMETRY_DEFAULT.getFillColor(resolveStyle()));
        // Font sizes are stored in hundredths and converted to pixels here.
        textMeasurer.setTextSize(
                getContext().hundredthsToPixels(GeometryProperties.GEOMETRY_DEFAULT.getFontSize()));
        textMeasurer.setUnderline(GeometryProperties.GEOMETRY_DEFAULT.getUnderlineType());
        textMeasurer.setHighlightColor(GeometryProperties.GEOMETRY_DEFAULT.getTextColor(resolveStyle()));

        if (labelSettings != null) {
            SpanPropertiesGetterBase overlayStyle = new FallbackParagraphStyle(labelSettings);
            // The baseline value is divided by 100000 for letter spacing, so 200000 gives 2.0.
            textMeasurer.setLetterSpacing((double) (overlayStyle.getBaseline() / 1000f / 100f));
            textMeasurer.setBold(overlayStyle.isBold());
            textMeasurer.setCapsMode(overlayStyle.getCapsType());
            textMeasurer.setItalic(overlayStyle.isItalic());
            textMeasurer.setStrike(overlayStyle.getStrikeThroughType());
            textMeasurer.setColor(overlayStyle.getFillColor(resolveStyle()));
            textMeasurer.setTextSize(getContext().hundredthsToPixels(overlayStyle.getFontSize()));
            textMeasurer.setUnderline(overlayStyle.getUnderlineType());
            textMeasurer.setHighlightColor(overlayStyle.getTextColor(resolveStyle()));
        }
    }
}
