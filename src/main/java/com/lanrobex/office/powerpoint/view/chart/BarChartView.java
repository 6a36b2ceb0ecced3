/*
 * Lays out and paints a bar or column chart, with up to two charts each having its own value and
 * category axes, on an Android Canvas. The constructor and onUpdate first compute the legend and
 * plot rectangles. fillPoints and fillCategories then turn each chart's axis scales and series
 * values into pixel coordinates, cached in one SeriesData per chart. applyTransform reads those
 * cached arrays to draw fills, grids, ticks, labels and finally the bars, so drawing depends on
 * layout having run since outlineBounds last changed. Every enum is routed through a lazily built
 * ordinal-to-case map, so each switch works on small integers.
 */
package com.lanrobex.office.powerpoint.view.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.lanrobex.office.powerpoint.attribute.AttributeValueParsers;
import com.lanrobex.office.powerpoint.drawing.ColorScheme;
import com.lanrobex.office.powerpoint.chart.Extent;
import com.lanrobex.office.powerpoint.chart.ScaleMapper;
import com.lanrobex.office.powerpoint.chart.PlotLayout;
import com.lanrobex.office.powerpoint.chart.model.style.AxisOptions;
import com.lanrobex.office.powerpoint.chart.model.style.CategoryAxis;
import com.lanrobex.office.powerpoint.chart.model.style.CrossingAxis;
import com.lanrobex.office.powerpoint.chart.model.style.ScaleCalculator;
import com.lanrobex.office.powerpoint.chart.model.style.SeriesList;
import com.lanrobex.office.powerpoint.chart.model.style.SeriesValues;
import com.lanrobex.office.powerpoint.chart.model.style.ThemeColorScheme;
import com.lanrobex.office.powerpoint.tablecontainer.ChartShape;
import com.lanrobex.office.powerpoint.drawing.model.StyledShape;
import com.lanrobex.office.powerpoint.property2.DoubleValue;
import com.lanrobex.office.powerpoint.property2.EnumProperty;
import com.lanrobex.office.powerpoint.property2.IntValue2;
import com.lanrobex.office.powerpoint.property2.Property;
import com.lanrobex.office.powerpoint.property2.EffectProperties;
import com.lanrobex.office.powerpoint.style.enums.BarColumnType;
import com.lanrobex.office.powerpoint.style.enums.ConnectorSide;
import com.lanrobex.office.powerpoint.style.enums.ReferenceMode;
import com.lanrobex.office.powerpoint.span.TextPropertyReader;
import com.lanrobex.office.powerpoint.view.ChartLabelView;
import com.lanrobex.office.powerpoint.view.ViewCallback;
import com.lanrobex.office.powerpoint.view.metrics.Metrics;
import com.lanrobex.office.powerpoint.view.paint.FillPainter;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

/**
 * Everything is read from this.shape, which each method casts to ColumnChartShape; the inherited
 * outlineBounds and bulletBounds are set by the compute methods here and read by all layout and
 * draw code.
 */
public final class BarChartView extends ChartLabelView {
	/**
	 * Each case map is built on first use and then cached. Every slot holds the case number for
	 * that enum ordinal, or 0 when no case is listed.
	 */
	private static int[] factorMap = null;
	private static int[] positionMap = null;
	private static int[] orderMap = null;
	private static int[] chartTypeMap = null;
	private static int tickPosMap[] = null;

	/**
	 * Layout caches for the primary and secondary chart. Each stays null until that chart exists,
	 * and applyTransform reads one only after checking that the matching chart is non-null.
	 */
	private SeriesData firstSeries;
	private SeriesData secondSeries;

	/**
	 * Lazy maps from enum ordinals to small case numbers used by the switches; unlisted constants
	 * map to 0 and fall to default branches.
	 */
	private static int[] referenceModeOrdinals() {
		// Edge maps to case 1 and Factor to case 2. Each assignment sits in its own try, so a
		// constant absent from the enum at run time leaves only its own slot at 0 instead of
		// failing the whole map.
		int[] factorMapCached = factorMap;
		if (factorMapCached == null) {
			int[] eArray = new int[ReferenceMode.values().length];
			try {
				eArray[ReferenceMode.Edge.ordinal()] = 1;
			} catch (final NoSuchFieldError ignored) {
			}
			try {
				eArray[ReferenceMode.Factor.ordinal()] = 2;
			} catch (final NoSuchFieldError ignored) {
			}
			// Both the field and the local are set, so this call returns the array it built
			// without reading the field again.
			factorMap = eArray;
			factorMapCached = eArray;
		}
		return factorMapCached;
	}

	/**
	 * Legend position cases are Bottom 1, TopRight 2, Left 3, Right 4 and Top 5. Both
	 * computeOutlineBounds and computeBulletBounds switch on these numbers, so changing one here
	 * changes both layouts.
	 */
	private static int[] positionOrdinals() {
		int[] positionMapCached = positionMap;
		if (positionMapCached == null) {
			final int[] anArray = new int[ConnectorSide.values().length];
			try {
				anArray[ConnectorSide.Bottom.ordinal()] = 1;
			} catch (final NoSuchFieldError ignored) {
			}
			try {
				anArray[ConnectorSide.Left.ordinal()] = 3;
			} catch (final NoSuchFieldError ignored) {
			}
			try {
				anArray[ConnectorSide.Right.ordinal()] = 4;
			} catch (final NoSuchFieldError ignored) {
			}
			try {
				anArray[ConnectorSide.Top.ordinal()] = 5;
			} catch (final NoSuchFieldError ignored) {
			}
			try {
				anArray[ConnectorSide.TopRight.ordinal()] = 2;
			} catch (final NoSuchFieldError ignored) {
			}
			positionMap = anArray;
			positionMapCached = anArray;
		}
		return positionMapCached;
	}

	/**
	 * Axis direction cases are MinMax 1 and MaxMin 2. Every orientation switch in this class
	 * treats 2 as the reversed direction and 1 as the normal one.
	 */
	private static int[] orderOrdinals() {
		int[] orderCharges = orderMap;
		if (orderCharges == null) {
			orderCharges = new int[ScaleMapper.Orientation.values().length];
			try {
				orderCharges[ScaleMapper.Orientation.MaxMin.ordinal()] = 2;
			} catch (final NoSuchFieldError ignored) {
			}
			try {
				orderCharges[ScaleMapper.Orientation.MinMax.ordinal()] = 1;
			} catch (final NoSuchFieldError ignored) {
			}
			orderMap = orderCharges;
		}
		return orderCharges;
	}


	/**
	 * Chart kind cases are Bar 1, whose values run horizontally and categories vertically, and
	 * Column 2, whose values run vertically. Any other kind maps to 0, and layout and drawing then
	 * do nothing for it.
	 */
	private static int[] chartTypeOrdinals() {
		int[] chartTypeMapCached = chartTypeMap;
		if (chartTypeMapCached == null) {
			final int[] aChartType = new int[BarColumnType.values().length];
			try {
				aChartType[BarColumnType.Bar.ordinal()] = 1;
			} catch (final NoSuchFieldError ignored) {
			}
			try {
				aChartType[BarColumnType.Column.ordinal()] = 2;
			} catch (final NoSuchFieldError ignored) {
			}
			chartTypeMap = aChartType;
			chartTypeMapCached = aChartType;
		}
		return chartTypeMapCached;
	}

	/**
	 * Tick mark cases are Cross 2, In 3 and Out 4. The tick loops in drawTickMarks and
	 * drawAxisTicks use these numbers to pick which side of the axis a mark extends to.
	 */
	private static int[] tickPosOrdinals() {
		int[] tickPos = tickPosMap;
		if (tickPos == null) {
			tickPos = new int[ScaleMapper.TickMarkType.values().length];
			try {
				tickPos[ScaleMapper.TickMarkType.Cross.ordinal()] = 2;
			} catch (final NoSuchFieldError ignored) {
			}
			try {
				tickPos[ScaleMapper.TickMarkType.In.ordinal()] = 3;
			} catch (final NoSuchFieldError ignored) {
			}
			try {
				tickPos[ScaleMapper.TickMarkType.None.ordinal()] = 1;
			} catch (final NoSuchFieldError ignored) {
			}
			try {
				tickPos[ScaleMapper.TickMarkType.Out.ordinal()] = 4;
			} catch (final NoSuchFieldError ignored) {
			}
			tickPosMap = tickPos;
		}
		return tickPos;
	}


	/**
	 * Layout runs once here so that the first applyTransform has arrays to draw; later changes to
	 * the shape must go through onUpdate.
	 */
	public BarChartView(Metrics metric, StyledShape sp, ChartShape chart, ViewCallback callback) {
		super(metric, sp, chart, callback);

		// Order matters: labels first, then legend bounds, then the plot rectangle that depends on
		// them, then points that depend on the plot rectangle.
		this.computeLabelBounds();
		this.computeBulletBounds();
		this.computeOutlineBounds();

		// The shape must be a ColumnChartShape; otherwise this cast, and the same cast in every
		// other method, throws ClassCastException.
		final ColumnChartShape chartSeries = (ColumnChartShape) this.shape;
		if (chartSeries.getPrimaryChart() != null) {
			this.firstSeries = new SeriesData();
			// fillPoints must run before fillCategories: it allocates the bar grids and sets
			// seriesCount that fillCategories writes into.
			fillPoints(chartSeries.getPrimaryChart(), this.firstSeries);
			fillCategories(chartSeries.getPrimaryChart(), this.firstSeries);
		}

		// The secondary chart is laid out inside the same plot rectangle; only its axes and values
		// differ, so both charts share one outlineBounds.
		if (chartSeries.getSecondaryChart() != null) {
			this.secondSeries = new SeriesData();
			fillPoints(chartSeries.getSecondaryChart(), this.secondSeries);
			fillCategories(chartSeries.getSecondaryChart(), this.secondSeries);
		}
	}

	/**
	 * Layout is recomputed on each update because outlineBounds may move. Every array in
	 * SeriesData is replaced, not patched.
	 */
	@Override
	public final void onUpdate() {
		super.onUpdate();

		// Recomputes the layout in the same order as the constructor; the SeriesData objects are
		// reused, and a series that appears only after construction gets a new one.
		this.computeLabelBounds();
		this.computeBulletBounds();
		this.computeOutlineBounds();

		final ColumnChartShape chartSeries = (ColumnChartShape) this.shape;
		if (chartSeries.getPrimaryChart() != null) {
			if (this.firstSeries == null)
				this.firstSeries = new SeriesData();
			fillPoints(chartSeries.getPrimaryChart(), this.firstSeries);
			fillCategories(chartSeries.getPrimaryChart(), this.firstSeries);
		}

		// A series object is never dropped here. If a chart goes away, its old SeriesData remains,
		// but applyTransform skips it because it tests the chart, not the field.
		if (chartSeries.getSecondaryChart() != null) {
			if (this.secondSeries == null)
				this.secondSeries = new SeriesData();
			fillPoints(chartSeries.getSecondaryChart(), this.secondSeries);
			fillCategories(chartSeries.getSecondaryChart(), this.secondSeries);
		}
	}

	/**
	 * The legend cases follow positionOrdinals. Every branch builds a fresh RectF, so the next
	 * fillPoints and fillCategories lay out against the new rectangle.
	 */
	@Override
	public final void computeOutlineBounds() {
		// Without a plot-area layout the plot rectangle is laid out here from defaults and the legend
		// position; otherwise the base class decides.
		if (this.shape.getPlotAreaLayout() != null)
			super.computeOutlineBounds();
		else {
			// rootW and rootH are the view size; every margin below is a fraction of them.
			final float rootW = this.getWidth();
			final float rootH = this.getHeight();
			EffectProperties.OUTER_SHADOW.getProperty(3001);
			EffectProperties.OUTER_SHADOW.getProperty(3002);
			EffectProperties.OUTER_SHADOW.getProperty(3003);
			// Only the reference modes and factors are used below; they decide how far the plot
			// extends right and down.
			EnumProperty xReference = (EnumProperty) EffectProperties.OUTER_SHADOW.getProperty(3004);
			EnumProperty yReference = (EnumProperty) EffectProperties.OUTER_SHADOW.getProperty(3005);
			DoubleValue xFactor = (DoubleValue) EffectProperties.OUTER_SHADOW.getProperty(3008);
			DoubleValue yFactor = (DoubleValue) EffectProperties.OUTER_SHADOW.getProperty(3009);

			final ColumnChartShape chartSeries = (ColumnChartShape) this.shape;
			if (this.shape.getLegend() == null) {
				// With no legend, left leaves room for the widest value label, and top is the 6%
				// margin. measureAxisLabels also leaves the value axis text style active. Example
				// with rootW 1000 and xFactor 0.8: Edge gives right 800, and Factor gives left
				// plus 800.
				float rectChartLeft = measureAxisLabels(chartSeries.getPrimaryChart());
				chartSeries.getPrimaryChart();
				float rectChartTop = this.getOffsetTypeMap();
				float rectChartRight;
				// Edge mode treats the factor as an absolute fraction of the view; Factor mode
				// adds that fraction to the left or top edge.
				switch (referenceModeOrdinals()[((ReferenceMode) xReference.getValue()).ordinal()]) {
				case 1:
					rectChartRight = (float) (xFactor.getValue() * rootW);
					break;
				case 2:
					rectChartRight = (float) (rectChartLeft + rootW * xFactor.getValue());
					break;
				default:
					rectChartRight = 0.0f;
					break;
				}

				float rectChartBottom;
				// Example with rootH 500 and yFactor 0.75: Edge gives bottom 375, and Factor gives
				// top 30 plus 375, so 405.
				switch (referenceModeOrdinals()[((ReferenceMode) yReference.getValue()).ordinal()]) {
				case 1:
					rectChartBottom = (float) (yFactor.getValue() * rootH);
					break;
				case 2:
					rectChartBottom = (float) (rectChartTop + yFactor.getValue() * rootH);
					break;
				default:
					rectChartBottom = 0.0f;
					break;
				}

				// A reference mode that maps to 0 leaves right or bottom at 0, so the rectangle's
				// far edge lies before its near edge.
				this.outlineBounds = new RectF(rectChartLeft, rectChartTop, rectChartRight, rectChartBottom);
			} else {
				float rectChartLeft;
				float rectChartTop;
				// Right defaults to the full width; cases 1 and 5 keep it, and the others replace
				// it.
				float rectChartRight = rootW;
				float rectChartBottom;
				// The legend position picks the plot margins; the legend bounds must already be
				// computed, which is why the constructor and onUpdate compute bullets before
				// outline.
				switch (BarChartView.positionOrdinals()[this.shape.getLegend().getAlignment().ordinal()]) {
				// Bottom legend: the top margin is 5% and the plot height is 70% of the view.
				// Example with rootH 400: top 20, bottom 300, which leaves the lower part for the
				// legend.
				case 1:
					rectChartLeft = measureAxisLabels(chartSeries.getPrimaryChart());
					rectChartTop = rootH * 0.05F;
					rectChartBottom = 0.7F * rootH + rectChartTop;
					break;

				// TopRight legend: the plot starts 5% of the height below the legend's bottom edge
				// and is 52.2% of the height tall.
				case 2:
					rectChartLeft = measureAxisLabels(chartSeries.getPrimaryChart());
					// With the legend at the right, the plot ends 2.3% of the width before the
					// legend.
					rectChartRight = this.bulletBounds.left - 0.023F * rootW;
					rectChartTop = 0.05F * rootH + this.bulletBounds.bottom;
					rectChartBottom = 0.522F * rootH + rectChartTop;
					break;

				// Left legend: the plot starts 1.5% of the width right of the legend, plus the
				// value label width. It then uses the same reference-mode rules as the no-legend
				// branch for right and bottom.
				case 3:
					rectChartLeft = this.bulletBounds.right + this.getWidth() * 0.015F
							+ measureAxisLabels(chartSeries.getPrimaryChart());
					switch (referenceModeOrdinals()[((ReferenceMode) xReference.getValue()).ordinal()]) {
					case 1:
						rectChartRight = (float) (xFactor.getValue() * rootW);
						break;
					case 2:
						rectChartRight = (float) (rectChartLeft + rootW * xFactor.getValue());
						break;
					default:
						rectChartRight = 0.0f;
						break;
					}

					chartSeries.getPrimaryChart();
					rectChartTop = this.getOffsetTypeMap();
					switch (referenceModeOrdinals()[((ReferenceMode) yReference.getValue()).ordinal()]) {
					case 1:
						rectChartBottom = (float) (yFactor.getValue() * rootH);
						break;
					case 2:
						rectChartBottom = (float) (rectChartTop + yFactor.getValue() * rootH);
						break;
					default:
						rectChartBottom = 0.0f;
						break;
					}
					break;

				// Right legend: the top is the 6% margin, and the bottom follows yReference
				// exactly as in the no-legend branch.
				case 4:
					rectChartLeft = measureAxisLabels(chartSeries.getPrimaryChart());
					rectChartRight = this.bulletBounds.left - this.getWidth() * 0.023f;
					chartSeries.getPrimaryChart();
					rectChartTop = this.getOffsetTypeMap();
					switch (referenceModeOrdinals()[((ReferenceMode) yReference.getValue()).ordinal()]) {
					case 1:
						rectChartBottom = (float) (yFactor.getValue() * rootH);
						break;
					case 2:
						rectChartBottom = (float) (rectChartTop + yFactor.getValue() * rootH);
						break;
					default:
						rectChartBottom = 0.0f;
						break;
					}
					break;

				// Top legend: the plot starts 5% of the height below the legend, is 70% of the
				// height tall and reaches right to the full width.
				case 5:
					rectChartLeft = measureAxisLabels(chartSeries.getPrimaryChart());
					rectChartTop = 0.05F * rootH + this.bulletBounds.bottom;
					rectChartBottom = 0.7F * rootH + rectChartTop;
					break;

				// An unmapped legend position leaves a zero-size plot rectangle.
				default:
					rectChartBottom = 0.0f;
					rectChartTop = 0.0f;
					rectChartRight = 0.0f;
					rectChartLeft = 0.0f;
					break;
				}

				this.outlineBounds = new RectF(rectChartLeft, rectChartTop, rectChartRight, rectChartBottom);
			}
		}
	}

	/**
	 * Sets bulletBounds from the legend's entry titles and position. With no legend it does
	 * nothing, and bulletBounds keeps its previous value.
	 */
	@Override
	public final void computeBulletBounds() {
		if (this.shape.getLegend() != null) {
			// Legend bounds are measured here only when no cached layout exists; otherwise the
			// base class computes them.
			if (this.shape.getLegend().textStyle == null) {
				// Titles come from the series names. An empty array leaves every size at zero, so
				// the legend is made of margins only.
				String[] titles = this.shape.getSeriesData().getSeriesNames();
				float bulletW = 0.0F;
				float maxW = 0.0F;
				float minBulletH = 0.0F;
				// bulletW sums all title widths for a horizontal legend; maxW is the widest title
				// for a vertical one; minBulletH ends as the tallest line height.
				for (int i = 0; i < titles.length; i++) {
					// Each entry's override style is applied before measuring, so every title is
					// measured in its own font; the last entry's style is still active afterwards.
					this.applyStyleFrom(this.shape.getLegend().findOverride(i));
					bulletW += this.getContext().getTextMeasurer().measureText(titles[i]);
					if (minBulletH < this.getContext().getTextMeasurer().getLineHeight())
						minBulletH = this.getContext().getTextMeasurer().getLineHeight();
					if (maxW < this.getContext().getTextMeasurer().measureText(titles[i]))
						maxW = this.getContext().getTextMeasurer().measureText(titles[i]);
				}

				// size of the colour marker drawn next to each legend entry
				float markerSize = minBulletH * 0.5F;

				switch (BarChartView.positionOrdinals()[this.shape.getLegend().getAlignment().ordinal()]) {
				case 1: {
					// Bottom legend: a strip 3.5% of the height above the bottom edge, as tall as
					// one marker plus 3% of the height above and below. Example with height 400
					// and marker 10: bottom 386, top 386 - 10 - 24 = 352.
					float bulletBottom = getHeight() - getHeight() * 0.035F;
					float bulletTop = bulletBottom - markerSize - getHeight() * 0.03F * 2.0F;
					// Horizontal legend: 3.8% of width around and between entries plus 2% per
					// entry for the marker gap, centred horizontally.
					float textWidth = bulletW + (getWidth() * 0.038F * (titles.length + 1) + getWidth() * 0.02F * titles.length);
					// Example with width 1000, three titles totalling 300 and marker 10: textWidth
					// 300 + 152 + 60 = 512, totalWidth 542, left (1000 - 542) / 2 = 229.
					float totalWidth = markerSize * titles.length + textWidth;
					float bulletLeft = (getWidth() - totalWidth) / 2.0F;
					this.bulletBounds = new RectF(bulletLeft, bulletTop, totalWidth + bulletLeft, bulletBottom);
					return;
				}
				case 2: {
					// TopRight legend: the right edge is 2% in from the view edge. The width is
					// two 2% gaps plus the marker plus the widest title, and the top is 3.5% below
					// the view's top.
					float bulletRight = getWidth() - getWidth() * 0.02F;
					float bulletLeft = bulletRight - getWidth() * 0.02F - markerSize - getWidth() * 0.02F - maxW;
					float bulletTop = getHeight() * 0.035F;
					// Vertical legend: each entry takes 8% of the height plus one marker height,
					// centred vertically.
					float entriesHeight = getHeight() * 0.08F * titles.length;
					// Example with height 500, four titles and marker 10: 40 + 160 + top 17.5
					// gives bottom 217.5.
					float bulletBottom = markerSize * titles.length + entriesHeight + bulletTop;
					this.bulletBounds = new RectF(bulletLeft, bulletTop, bulletRight, bulletBottom);
					return;
				}
				case 3: {
					// Left legend: starts 2% from the left edge, uses the same width formula as
					// the right-hand positions and is centred vertically.
					float bulletLeft = getWidth() * 0.02F;
					float bulletRight = getWidth() * 0.02F + bulletLeft + markerSize + getWidth() * 0.02F + maxW;
					float entriesHeight = getHeight() * 0.08F * titles.length;
					float totalHeight = markerSize * titles.length + entriesHeight;
					float bulletTop = (getHeight() - totalHeight) / 2.0F;
					this.bulletBounds = new RectF(bulletLeft, bulletTop, bulletRight, totalHeight + bulletTop);
					return;
				}
				case 4: {
					// Right legend: same horizontal extent as TopRight, but centred vertically
					// instead of pinned near the top.
					float bulletRight = getWidth() - getWidth() * 0.02F;
					float bulletLeft = bulletRight - getWidth() * 0.02F - markerSize - getWidth() * 0.02F - maxW;
					float entriesHeight = getHeight() * 0.08F * titles.length;
					float totalHeight = markerSize * titles.length + entriesHeight;
					float bulletTop = (getHeight() - totalHeight) / 2.0F;
					this.bulletBounds = new RectF(bulletLeft, bulletTop, bulletRight, totalHeight + bulletTop);
					return;
				}
				case 5: {
					// Top legend: the bottom-legend strip mirrored to 3.5% below the top edge,
					// centred horizontally with the same width formula.
					float bulletTop = getHeight() * 0.035F;
					float bulletBottom = bulletTop + markerSize + getHeight() * 0.03F * 2.0F;
					float textWidth = bulletW + (getWidth() * 0.038F * (titles.length + 1) + getWidth() * 0.02F * titles.length);
					float totalWidth = markerSize * titles.length + textWidth;
					float bulletLeft = (getWidth() - totalWidth) / 2.0F;
					this.bulletBounds = new RectF(bulletLeft, bulletTop, totalWidth + bulletLeft, bulletBottom);
					return;
				}
				// An unmapped legend position leaves the previous legend bounds unchanged.
				default:
					return;
				}
			}
			super.computeBulletBounds();
		}
	}
	
	/**
	 * Draws the whole chart from the cached layout; nothing here recomputes positions, so it
	 * reflects the last constructor or onUpdate pass.
	 */
	@Override
	public final void applyTransform(Canvas canvas) {
		super.applyTransform(canvas);

		final ColumnChartShape chartSeries = (ColumnChartShape) this.shape;

		// Order sets stacking: background, frame, legend, title, then grids, axes and labels, and
		// bars last so they cover the grid lines.
		this.drawFill(canvas);
		this.drawOutline(canvas);
		this.drawBullets(canvas);
		this.drawLabel(canvas);

		// Grids and axis decoration for both charts are drawn before any bars, so the secondary
		// chart's grid never covers the primary bars.
		if (chartSeries.getPrimaryChart() != null) {
			// Within a chart the order is value-axis grids, category-axis grids, value ticks,
			// category ticks, value labels and then category labels. Each reads the arrays that
			// fillPoints or fillCategories left in the series data.
			this.drawMajorGrid(chartSeries.getPrimaryChart(), canvas, this.firstSeries);
			this.drawValueGrid(chartSeries.getPrimaryChart(), canvas, this.firstSeries);
			this.drawMinorGrid(chartSeries.getPrimaryChart(), canvas, this.firstSeries);
			this.drawCategoryGrid(chartSeries.getPrimaryChart(), canvas, this.firstSeries);

			this.drawTickMarks(chartSeries.getPrimaryChart(), canvas, this.firstSeries);
			this.drawAxisTicks(chartSeries.getPrimaryChart(), canvas, this.firstSeries);
			this.drawValueLabels(chartSeries.getPrimaryChart(), canvas, this.firstSeries);
			this.drawCategoryLabels(chartSeries.getPrimaryChart(), canvas, this.firstSeries);
		}

		if (chartSeries.getSecondaryChart() != null) {
			this.drawMajorGrid(chartSeries.getSecondaryChart(), canvas, this.secondSeries);
			this.drawValueGrid(chartSeries.getSecondaryChart(), canvas, this.secondSeries);
			this.drawMinorGrid(chartSeries.getSecondaryChart(), canvas, this.secondSeries);
			this.drawCategoryGrid(chartSeries.getSecondaryChart(), canvas, this.secondSeries);

			this.drawTickMarks(chartSeries.getSecondaryChart(), canvas, this.secondSeries);
			this.drawAxisTicks(chartSeries.getSecondaryChart(), canvas, this.secondSeries);
			this.drawValueLabels(chartSeries.getSecondaryChart(), canvas, this.secondSeries);
			this.drawCategoryLabels(chartSeries.getSecondaryChart(), canvas, this.secondSeries);
		}

		// Bars are painted primary first, then secondary, so secondary bars cover primary ones
		// where they overlap.
		if (chartSeries.getPrimaryChart( ) != null)
			this.drawSeriesPaths(chartSeries.getPrimaryChart(), canvas, this.firstSeries);

		if (chartSeries.getSecondaryChart( ) != null)
			this.drawSeriesPaths(chartSeries.getSecondaryChart(), canvas, this.secondSeries);
	}

	/**
	 * Fills the value-axis point arrays, allocates the four bar grids and shifts the axis to its
	 * crossing position. All of this works along the value direction, which is horizontal for bars
	 * and vertical for columns.
	 */
	private void fillPoints(final ColumnChartShape chartSeries, final SeriesData s) {
		// Nothing is laid out before the plot rectangle exists or when the series has no values;
		// drawing methods then see arrays left from the last layout.
		if (this.outlineBounds != null && chartSeries.getValueAxes().size() != 0) {
			final CrossingAxis axis = chartSeries.getMatchingValueAxis();
			// The value axis's own tick types replace the stored ones only when set. A null keeps
			// the previous value or the Cross default, so a type set once persists across updates.
			if (axis.getMajorTick() != null)
				s.catTickPos = axis.getMajorTick();

			if (axis.getMinorTick() != null)
				s.valTickPos = axis.getMinorTick();

			// The scale range must be a DefaultScaleRange or the cast throws. Its tick lists and
			// logBase drive every position below.
			final ScaleCalculator.DefaultScaleRange keepAxis = (ScaleCalculator.DefaultScaleRange) axis.getTickValues(chartSeries.getSeriesData());
			final double[][] values = chartSeries.getSeriesData().getValues();

			// The four grids are replaced on every pass, so no array from an earlier layout is
			// reused; their row count always equals the series count.
			s.seriesCount = values.length;
			s.barTopGrid = new double[s.seriesCount][];
			s.barLeftGrid = new double[s.seriesCount][];
			s.barBottomGrid = new double[s.seriesCount][];
			s.barRightGrid = new double[s.seriesCount][];

			if (values != null) 
				for (int i = 0; i < values.length; i++) 
					if (values[i] != null)
						for (int j = 0; j < values[i].length; j++) {
							// Rows stay null for null value rows; later loops over barLeftGrid and
							// barRightGrid read row lengths and assume no such rows exist.
							s.barTopGrid[i] = new double[values[i].length];
							s.barLeftGrid[i] = new double[values[i].length];
							s.barBottomGrid[i] = new double[values[i].length];
							s.barRightGrid[i] = new double[values[i].length];
						}	

			// The cat arrays below mark the scale's major tick positions, and the val arrays mark
			// its minor tick positions.
			final List<Double> catMajorTicks = keepAxis.majorTicks;
			final List<Double> valMajorTicks = keepAxis.minorTicks;
			final Double logBase = keepAxis.logBase;
			AxisOptions categoryAxis = chartSeries.getMatchingCategoryAxis();
			// catCount divides the plot into category slots when the axis is moved to its
			// crossing; zero categories give an infinite or NaN slot.
			final int catCount = chartSeries.getSeriesData().getLongestCategories().length;
			// The crossing is counted in 1-based category slots: 1 keeps the axis at the start
			// edge, and 2 moves it one slot in.
			double axisCrossesAt = axis.getCoordinate(chartSeries.getSeriesData());
			switch (chartTypeOrdinals()[chartSeries.getChartType().ordinal()]) {
			case 1:
				// Bar chart: ticks lie along the bottom edge. MinMax runs them left to right, and
				// MaxMin runs them right to left.
				switch (orderOrdinals()[axis.orientation.getOrientation().ordinal()]) {
				case 1:
					if (logBase == null) {
						// Linear axis: ticks are spaced evenly, size-1 gaps across the width. A
						// list with a single tick divides by zero and yields an infinite interval.
						double valInterval = (outlineBounds.right - outlineBounds.left) / (valMajorTicks.size() - 1);
						double catInterval = (outlineBounds.right - outlineBounds.left) / (catMajorTicks.size() - 1);

						// Example with left 100, width 400 and five minor ticks: interval 100, so
						// valX is 100, 200, 300, 400, 500, all at the bottom edge.
						s.valX = new double[valMajorTicks.size()];
						s.valY = new double[valMajorTicks.size()];
						for (int i = 0; i < valMajorTicks.size(); i++) {
							s.valY[i] = outlineBounds.bottom;        
							s.valX[i] = outlineBounds.left + i * valInterval;
						}
						s.catX = new double[catMajorTicks.size()];
						s.catY = new double[catMajorTicks.size()];
						for (int i = 0; i < catMajorTicks.size(); i++) {
							s.catY[i] =  outlineBounds.bottom;
							s.catX[i] =   outlineBounds.left + i * catInterval;
						}
					}
					else {
						// On a log axis the spacing comes from the major tick count, not the minor
						// one.
						double catInterval = (outlineBounds.right - outlineBounds.left) / (catMajorTicks.size() - 1);

						s.valX = new double[valMajorTicks.size()];
						s.valY = new double[valMajorTicks.size()];
						for (int i = 0; i < valMajorTicks.size(); i++) {
							s.valY[i] = outlineBounds.bottom; 
							// Log axis: a tick's position is its logarithm in logBase times the
							// category spacing, so tick values 1, 10, 100 with base 10 fall at 0,
							// 1 and 2 intervals.
							double log = Math.log10(valMajorTicks.get(i).doubleValue()) / Math.log10(logBase);
							s.valX[i] = log * catInterval + outlineBounds.left;
						}

						s.catX = new double[catMajorTicks.size()];
						s.catY = new double[catMajorTicks.size()];
						for (int i = 0; i < catMajorTicks.size(); i++) {
							s.catY[i] =   outlineBounds.bottom;
							s.catX[i] =  outlineBounds.left + i * catInterval;
						}
					}
					break;

				case 2:
					if (logBase == null) {
						double valInterval = (outlineBounds.right - outlineBounds.left) / (valMajorTicks.size() - 1);
						double catInterval = (outlineBounds.right - outlineBounds.left) / (catMajorTicks.size() - 1);

						s.valX = new double[valMajorTicks.size()];
						s.valY = new double[valMajorTicks.size()];
						for (int i = 0; i < valMajorTicks.size(); i++) {
							s.valY[i] = outlineBounds.bottom;  
							// Reversed order mirrors the positions, with the first tick at the
							// right edge; with the same numbers valX is 500, 400, 300, 200, 100.
							s.valX[i] =  outlineBounds.right - i * valInterval;
						}
						s.catX = new double[catMajorTicks.size()];
						s.catY = new double[catMajorTicks.size()];
						for (int i = 0; i < catMajorTicks.size(); i++) {
							s.catY[i] =   outlineBounds.bottom;
							s.catX[i] =   outlineBounds.right - i * catInterval;
						}
					}
					else {
						double catInterval = (outlineBounds.right - outlineBounds.left) / (catMajorTicks.size() - 1);

						s.valX = new double[valMajorTicks.size()];
						s.valY = new double[valMajorTicks.size()];
						for (int i = 0; i < valMajorTicks.size(); i++) {
							double log = Math.log10(valMajorTicks.get(i).doubleValue()) / Math.log10(logBase);
							// Reversed log axis: a tick's distance from the right edge is its
							// logarithm times the major spacing.
							s.valX[i] =  outlineBounds.right - log * catInterval;
							s.valY[i] =  outlineBounds.bottom;
						}

						s.catX = new double[catMajorTicks.size()];
						s.catY = new double[catMajorTicks.size()];
						for (int i = 0; i < catMajorTicks.size(); i++) {
							s.catY[i] =   outlineBounds.bottom;
							s.catX[i] = outlineBounds.right - i * catInterval;
						}
					}
					break;
				default:
					break;
				}
				switch (orderOrdinals()[categoryAxis.orientation.getOrientation().ordinal()]) {
				case 1:
					// A crossing value of 0 keeps the value axis at the bottom edge; otherwise it
					// moves up by (crossesAt-1) category slots, clamped to catCount+1 so it never
					// leaves the plot.
					if (axisCrossesAt != 0.0) {
						if (axisCrossesAt > catCount + 1)
							axisCrossesAt = catCount + 1;

						// Example: height 300, 3 categories, crossesAt 2 gives an upward shift of
						// 1 * 100 = 100.
						double catInterval = outlineBounds.height() / catCount;
						for (int i = 0; i < s.catY.length; i++)
							s.catY[i] -= (axisCrossesAt - 1.0) * catInterval;

						for (int i = 0; i < s.valY.length; i++)
							s.valY[i] -= (axisCrossesAt - 1.0) * catInterval;
					}
					break;

				case 2: {
					// catInterval here is the category slot height, not the tick spacing used
					// above.
					double catInterval = outlineBounds.height() / catCount;

					for (int i = 0; i < s.catY.length; i++) {
						// With a reversed category axis the value axis sits at the top edge and
						// crossing values count downward from it.
						if (axisCrossesAt == 0.0d)
							s.catY[i] = outlineBounds.top;
						else {
							if (axisCrossesAt > catCount + 1)
								axisCrossesAt = catCount + 1;

							// Example with top 50, height 300, 3 categories and crossesAt 2: every
							// catY becomes 50 + 100 = 150.
							s.catY[i] = outlineBounds.top + (axisCrossesAt - 1.0) * catInterval;
						}
					}

					for (int i = 0; i < s.valY.length ; i++) {
						if (axisCrossesAt == 0.0d) 
							s.valY[i] = outlineBounds.top;
						else {
							if (axisCrossesAt > catCount + 1)
								axisCrossesAt = catCount + 1;

							s.valY[i] = outlineBounds.top + (axisCrossesAt - 1.0) * catInterval;
						}
					}
					break;
				}
				default:
					break;
				}
				break;

			case 2:
				// Column chart: ticks lie along the left edge. MinMax runs them upward from the
				// bottom, and MaxMin runs them downward from the top.
				switch (orderOrdinals()[axis.orientation.getOrientation().ordinal()]) {
				case 1:
					if (logBase == null) {
						double valInterval = (outlineBounds.bottom - outlineBounds.top) / (valMajorTicks.size() - 1);
						double catInterval = (outlineBounds.bottom - outlineBounds.top) / (catMajorTicks.size() - 1);

						s.valX = new double[valMajorTicks.size()];
						s.valY = new double[valMajorTicks.size()]; 
						for (int i = 0; i < valMajorTicks.size(); i++) {
							s.valX[i] = outlineBounds.left;          
							// Example with top 50, bottom 350 and four minor ticks: interval 100,
							// so valY is 350, 250, 150, 50.
							s.valY[i] =  outlineBounds.bottom - i * valInterval;
						}
						s.catX = new double[catMajorTicks.size()];
						s.catY = new double[catMajorTicks.size()];
						for (int i = 0; i < catMajorTicks.size(); i++) {
							s.catX[i] =   outlineBounds.left;
							s.catY[i] =   outlineBounds.bottom - i * catInterval;
						}
					}
					else {
						double catInterval = (outlineBounds.bottom - outlineBounds.top) / (catMajorTicks.size() - 1);

						s.valX = new double[valMajorTicks.size()];
						s.valY = new double[valMajorTicks.size()];
						for (int i = 0; i < valMajorTicks.size(); i++) {
							s.valX[i] = outlineBounds.left; 
							double log = Math.log10(valMajorTicks.get(i).doubleValue()) / Math.log10(logBase);
							// Log column: a tick sits its logarithm times the major spacing above
							// the bottom. With base 10 and three major ticks over 300 px, the
							// value 10 lands 150 px up.
							s.valY[i] =  outlineBounds.bottom - log * catInterval;
						}
						s.catX = new double[catMajorTicks.size()];
						s.catY = new double[catMajorTicks.size()];
						for (int i = 0; i < catMajorTicks.size(); i++) {
							s.catX[i] = outlineBounds.left;  
							s.catY[i] =  outlineBounds.bottom - i * catInterval;
						}
					}
					break;

				case 2:
					if (logBase == null) {
						double valInterval = (outlineBounds.bottom - outlineBounds.top) / (valMajorTicks.size() - 1);
						double catInterval = (outlineBounds.bottom - outlineBounds.top) / (catMajorTicks.size() - 1);

						s.valX = new double[valMajorTicks.size()];
						s.valY = new  double[valMajorTicks.size()];
						for (int i = 0; i < valMajorTicks.size(); i++) {
							s.valX[i] = outlineBounds.left;
							// Reversed column: the first tick is at the top, and later ones step
							// down.
							s.valY[i] = outlineBounds.top + i * valInterval;
						}

						s.catX =  new double[catMajorTicks.size()];
						s.catY = new double[catMajorTicks.size()];
						for (int i = 0; i < catMajorTicks.size(); i++) {
							s.catX[i] = outlineBounds.left;
							s.catY[i] = outlineBounds.top + i * catInterval;
						}
					} else {
						double catInterval = (outlineBounds.bottom - outlineBounds.top) / (catMajorTicks.size() - 1);

						s.valX = new double[valMajorTicks.size()];
						s.valY = new double[valMajorTicks.size()];
						for (int i = 0; i < valMajorTicks.size(); i++) {
							s.valX[i] = outlineBounds.left;
							double log = Math.log10(valMajorTicks.get(i).doubleValue()) / Math.log10(logBase);
							s.valY[i] = log * catInterval + outlineBounds.top;
						}
						s.catX = new double[catMajorTicks.size()];
						s.catY = new double[catMajorTicks.size()];
						for (int i = 0; i < catMajorTicks.size(); i++) {
							s.catX[i] = outlineBounds.left;
							s.catY[i] = outlineBounds.top + i * catInterval;
						}
					}
					break;
				default:
					break;
				}
				switch (orderOrdinals()[categoryAxis.orientation.getOrientation().ordinal()]) {
				case 1:
					if (axisCrossesAt != 0.0) {
						if (axisCrossesAt > catCount + 1)
							axisCrossesAt = catCount + 1;

						// Column charts shift the value axis rightward by whole category slots
						// instead of upward.
						double interval = outlineBounds.width() / catCount;
						// Example with width 400, 4 categories and crossesAt 3: interval 100, so
						// every catX and valX moves right by 200.
						for (int i = 0; i < s.catX.length; i++)
							s.catX[i] += (axisCrossesAt - 1.0) * interval;
						
						for (int i = 0; i < s.valX.length; i++)
							s.valX[i] += (axisCrossesAt - 1.0) * interval;
					}
					break;

				case 2: {
					double interval = outlineBounds.width() / catCount;
					for (int i = 0; i < s.catX.length; i++) {
						if (axisCrossesAt == 0.0d)
							s.catX[i] = outlineBounds.right; 
						else {
							if (axisCrossesAt > catCount + 1)
								axisCrossesAt = catCount + 1;

							// Reversed category axis: the value axis starts at the right edge and
							// moves left by whole slots. crossesAt 2 with slot 100 puts it 100 px
							// left of the right edge.
							s.catX[i] = outlineBounds.right - (axisCrossesAt - 1.0) * interval;
						}
					}

					for (int i = 0; i < s.valX.length; i++) {
						if (axisCrossesAt == 0.0d)
							s.valX[i] = outlineBounds.right;
						else {
							if (axisCrossesAt > catCount + 1)
								axisCrossesAt = catCount + 1;
							s.valX[i] = outlineBounds.right - (axisCrossesAt - 1.0) * interval;
						}
					}
					break;
				}
				default:
					break;
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Fills the category-axis arrays: tickX and tickY at slot boundaries, and barX and barY at
	 * half-slot steps. It also sets the value-direction extent of every bar in barLeftGrid and
	 * barRightGrid, then calls fillStackedBars for the category-direction extent. fillPoints must
	 * run first in the same pass, since it allocates the grids.
	 */
	private void fillCategories(ColumnChartShape chartSeries, SeriesData data) {
		if (outlineBounds == null)
			return;
		if (chartSeries.getCategoryAxes().size() == 0)
			return;

		CategoryAxis categoryAxis = chartSeries.getMatchingCategoryAxis();
		String[] categoryNames = chartSeries.getSeriesData().getLongestCategories();
		data.categoryCount = categoryNames.length;
		int numTicks = categoryNames.length;
		// tickSkip multiplies the tick spacing; a value of 1 places one tick per category
		// boundary.
		int interval = categoryAxis.getTickSkip();
		// The category axis's major and minor tick types become catLabelPos and valLabelPos, which
		// drawAxisTicks reads. A null keeps the earlier value.
		if (categoryAxis.getMajorTick() != null)
			data.catLabelPos = categoryAxis.getMajorTick();
		if (categoryAxis.getMinorTick() != null)
			data.valLabelPos = categoryAxis.getMinorTick();

		CrossingAxis valAxis = chartSeries.getMatchingValueAxis();
		double[][] values = chartSeries.getSeriesData().getValues();
		// categoriesCrossAt is a value on the value axis scale where the category axis crosses it.
		double categoriesCrossAt = categoryAxis.getCoordinate(chartSeries.getSeriesData());
		ScaleCalculator.DefaultScaleRange keepAxis = (ScaleCalculator.DefaultScaleRange) valAxis.getTickValues(chartSeries.getSeriesData());
		// A crossing beyond the value range is taken to its nearer end, as autoZero asks.
		categoriesCrossAt = Math.max(keepAxis.getMin(), Math.min(keepAxis.getMax(), categoriesCrossAt));
		Double logBase = keepAxis.logBase;

		switch (chartTypeOrdinals()[chartSeries.getChartType().ordinal()]) {
		case 1: {
			// Each category gets an equal slice of the plot height; ticks step by tickSkip slices,
			// so a skip above 1 can place ticks outside the plot.
			double tickMarkHeight = outlineBounds.height() / numTicks;
			double barHeight = tickMarkHeight / 2.0;

			// Example with bottom 350, height 300, 3 categories and tickSkip 1: slot 100, so tickY
			// is 350, 250, 150, 50 (four boundaries), and barY runs from 350 down to 100 in steps
			// of 50.
			data.tickX = new double[numTicks + 1];
			data.tickY = new double[numTicks + 1];
			for (int i = 0; i < numTicks + 1; i++) {
				data.tickX[i] = outlineBounds.left;
				data.tickY[i] = outlineBounds.bottom - interval * tickMarkHeight * i;
			}

			// Two minor positions per category, at half-slice steps.
			data.barX = new double[numTicks * 2];
			data.barY = new double[numTicks * 2];
			for (int i = 0; i < numTicks * 2; i++) {
				data.barX[i] =  outlineBounds.left;
				data.barY[i] =  outlineBounds.bottom - interval * barHeight * i;
			}

			// Bar chart with a MinMax value axis: the category axis and every bar start sit
			// crossAt pixels right of the left edge.
			switch (orderOrdinals()[valAxis.orientation.getOrientation().ordinal()]) {
			case 1:
				if (logBase == null) {
					double maxVal = valAxis.getTickValues(chartSeries.getSeriesData()).getMax();
					double minVal = valAxis.getTickValues(chartSeries.getSeriesData()).getMin();

					// Fraction of the value range where the category axis crosses, turned into
					// pixels. Example: min 0, max 50, cross 10, width 500 gives 100. Equal min and
					// max divide by zero.
					double crossAt = outlineBounds.width() * ((categoriesCrossAt - minVal) / (maxVal - minVal));
					
					for (int i = 0; i < data.tickX.length; i++)
						data.tickX[i] = outlineBounds.left + crossAt;
					
					for (int i = 0; i < data.barX.length; i++)
						data.barX[i] = outlineBounds.left + crossAt;

					// Every bar starts at the crossing line and ends at its scaled value, so
					// negative values extend the other way.
					for (int i = 0; i < data.barLeftGrid.length; i++) {
						for (int j = 0; j < data.barLeftGrid[i].length; j++) {
							data.barLeftGrid[i][j] = outlineBounds.left + crossAt;
						}
					}

					for (int i = 0; i < data.barRightGrid.length; i++)
						for (int j = 0; j < data.barRightGrid[i].length; j++) {
							// Example with left 100, min 0, max 50, width 500 and value 20: rect
							// is 200, so the bar ends at 300 while it starts at the crossing.
							double rect = (values[i][j] - minVal) / (maxVal - minVal) * outlineBounds.width();
							data.barRightGrid[i][j] = rect + outlineBounds.left;
						}
				} else {
					// Log scale: one major step is the plot width over the major tick gaps. With
					// ticks 1, 10, 100 over 400 px each step is 200, so a value of 10 ends 200 px
					// from the left.
					double tickMarkWidth = outlineBounds.width() / (keepAxis.majorTicks.size() - 1);
					// A crossing value of 0 has no logarithm, so it is treated as 1, which maps to
					// the axis start.
					double logCrossAt = Math.log10(categoriesCrossAt == 0.0 ? 1.0 : categoriesCrossAt) / Math.log10(logBase);

					for (int i = 0; i < data.tickX.length; i++) {
						data.tickX[i] = outlineBounds.left + logCrossAt * tickMarkWidth;
					}

					for (int i = 0; i < data.barX.length; i++) {
						data.barX[i] = outlineBounds.left + logCrossAt * tickMarkWidth;
					}

					for (int i = 0; i < data.barLeftGrid.length; i++) {
						for (int j = 0; j < data.barLeftGrid[i].length; j++) {
							data.barLeftGrid[i][j] = outlineBounds.left + logCrossAt * tickMarkWidth;
						}
					}
					
					for (int i = 0; i < data.barRightGrid.length; i++) {
						for (int j = 0; j < data.barRightGrid[i].length; j++) {
							// Log bars use the value's logarithm; a value of 0 or less gives an
							// infinite or NaN length.
							double rect = Math.log10(values[i][j]) / Math.log10(logBase) * tickMarkWidth;
							data.barRightGrid[i][j] = rect + outlineBounds.left;
						}
					}
				}
				break;

			// Reversed value axis: the same fractions are measured from the right edge, so bars
			// grow leftward.
			case 2:
				if (logBase == null) {
					double maxVal = valAxis.getTickValues(chartSeries.getSeriesData()).getMax();
					double minVal = valAxis.getTickValues(chartSeries.getSeriesData()).getMin();
					double crossAt = outlineBounds.width() * ((categoriesCrossAt - minVal) / (maxVal - minVal));

					for (int i = 0; i < data.tickX.length; i++) {
						data.tickX[i] = outlineBounds.right - crossAt;
					}
					
					for (int i = 0; i < data.barX.length; i++) {
						data.barX[i] = outlineBounds.right - crossAt;
					}

					for (int i = 0; i < data.barLeftGrid.length; i++) {
						for (int j = 0; j < data.barLeftGrid[i].length; j++) {
							data.barLeftGrid[i][j] = outlineBounds.right - crossAt;
						}
					}

					for (int i = 0; i < data.barRightGrid.length; i++)
						for (int j = 0; j < data.barRightGrid[i].length; j++) {
							double sizingCrossAt = (values[i][j] - minVal) / (maxVal - minVal) * outlineBounds.width();
							// Example with right 600, min 0, max 50, width 500 and value 20: the
							// bar ends at 600 - 200 = 400.
							data.barRightGrid[i][j] = outlineBounds.right - sizingCrossAt;
						}
				} else {
					double tickMarkWidth = outlineBounds.width() / (keepAxis.majorTicks.size() - 1);
					double logCrossAt = Math.log10(categoriesCrossAt == 0.0 ? 1.0 : categoriesCrossAt) / Math.log10(logBase);

					for (int i = 0; i < data.tickX.length; i++) {
						data.tickX[i] = outlineBounds.right - logCrossAt * tickMarkWidth;
					}

					for (int i = 0; i < data.barX.length; i++) {
						data.barX[i] = outlineBounds.right - logCrossAt * tickMarkWidth;
					}
					
					for (int i = 0; i < data.barLeftGrid.length; i++) {
						for (int j = 0; j < data.barLeftGrid[i].length; j++) {
							data.barLeftGrid[i][j] = outlineBounds.right - logCrossAt * tickMarkWidth;
						}
					}
					
					for (int i = 0; i < data.barRightGrid.length; i++) {
						for (int j = 0; j < data.barRightGrid[i].length; j++) {
							double rect = Math.log10(values[i][j]) / Math.log10(logBase) * tickMarkWidth;
							data.barRightGrid[i][j] = outlineBounds.right - rect;
						}
					}
				}
				break;
			default:
				break;
			}

			// The bar thickness along the category direction is filled in last because it needs
			// seriesCount and categoryCount set above.
			fillStackedBars(outlineBounds.height(), data.seriesCount, data.categoryCount,
					chartSeries.getGapWidth(), chartSeries.getOverlap(), categoryAxis.orientation.getOrientation(), chartSeries, data);
			break;
		}

		// Column chart: category slots run left to right across the width, with tickX at
		// boundaries and barX at half-slot steps. All sit on the bottom edge until moved to the
		// crossing below.
		case 2: {
			double tickMarkWidth = outlineBounds.width() / numTicks;
			double barWidth = tickMarkWidth / 2.0;
			
			data.tickX = new double[numTicks + 1];
			data.tickY = new double[numTicks + 1];
			for (int i = 0; i < numTicks + 1; i++) {
				data.tickX[i] = outlineBounds.left + interval * tickMarkWidth * i;
				data.tickY[i] = outlineBounds.bottom;
			}
			
			data.barX = new double[numTicks * 2];
			data.barY = new double[numTicks * 2];
			for (int i = 0; i < numTicks * 2; i++) {
				data.barX[i] = outlineBounds.left + interval * barWidth * i;
				data.barY[i] = outlineBounds.bottom;
			}
			
			switch (orderOrdinals()[valAxis.orientation.getOrientation().ordinal()]) {
			case 1:
				if (logBase == null) {
					double maxVal = valAxis.getTickValues(chartSeries.getSeriesData()).getMax();
					double minVal = valAxis.getTickValues(chartSeries.getSeriesData()).getMin();

					// Column with a MinMax value axis: crossAt is measured up from the bottom, and
					// the category axis, its ticks and every bar start sit there.
					double crossAt = outlineBounds.height() * ((categoriesCrossAt - minVal) / (maxVal - minVal));

					for (int i = 0; i < data.tickY.length; i++) {
						data.tickY[i] = outlineBounds.bottom - crossAt;
					}
					
					for (int i = 0; i < data.barY.length; i++) {
						data.barY[i] = outlineBounds.bottom - crossAt;
					}
					
					for (int i = 0; i < data.barLeftGrid.length; i++) {
						for (int j = 0; j < data.barLeftGrid[i].length; j++) {
							data.barLeftGrid[i][j] = outlineBounds.bottom - crossAt;
						}
					}

					for (int i = 0; i < data.barRightGrid.length; i++)
						for (int j = 0; j < data.barRightGrid[i].length; j++) {
							// barRightGrid holds the top end of each column. Example with bottom
							// 350, height 300, min 0, max 60 and value 30: newHeight is 150, so
							// the column ends at 200.
							double newHeight = (values[i][j] - minVal) / (maxVal - minVal) * outlineBounds.height();
							data.barRightGrid[i][j] = outlineBounds.bottom - newHeight;
						}
				} else {
					// Log columns: the height is split into major tick gaps, and each bar rises
					// its value's logarithm times one gap.
					double logInterval = outlineBounds.height() / (keepAxis.majorTicks.size() - 1);
					double crossAt = Math.log10(categoriesCrossAt == 0.0 ? 1.0 : categoriesCrossAt) / Math.log10(logBase);

					for (int i = 0; i < data.tickY.length; i++) {
						data.tickY[i] = outlineBounds.bottom - crossAt * logInterval;
					}

					for (int i = 0; i < data.barY.length; i++) {
						data.barY[i] = outlineBounds.bottom - crossAt * logInterval;
					}
					
					for (int i = 0; i < data.barLeftGrid.length; i++) {
						for (int j = 0; j < data.barLeftGrid[i].length; j++) {
							data.barLeftGrid[i][j] = outlineBounds.bottom - crossAt * logInterval;
						}
					}

					for (int i = 0; i < data.barLeftGrid.length; i++) {
						for (int j = 0; j < data.barLeftGrid[i].length; j++) {
							data.barLeftGrid[i][j] = outlineBounds.bottom - crossAt * logInterval;
						}
					}
					
					for (int i = 0; i < data.barRightGrid.length; i++) {
						for (int j = 0; j < data.barRightGrid[i].length; j++) {
							double newHeight = Math.log10(values[i][j]) / Math.log10(logBase) * logInterval;
							data.barRightGrid[i][j] = outlineBounds.bottom - newHeight;
						}
					}
				}
				break;

			case 2:
				if (logBase == null) {
					double maxVal = valAxis.getTickValues(chartSeries.getSeriesData()).getMax();
					double minVal = valAxis.getTickValues(chartSeries.getSeriesData()).getMin();
					// Reversed column value axis: distances are measured down from the top edge,
					// so columns hang downward.
					double crossAt = outlineBounds.height() * ((categoriesCrossAt - minVal) / (maxVal - minVal));

					for (int i = 0; i < data.tickY.length; i++) {
						data.tickY[i] = outlineBounds.top + crossAt;
					}
					
					for (int i = 0; i < data.barY.length; i++) {
						data.barY[i] = outlineBounds.top + crossAt;
					}
					
					for (int i = 0; i < data.barLeftGrid.length; i++) {
						for (int j = 0; j < data.barLeftGrid[i].length; j++) {
							data.barLeftGrid[i][j] = outlineBounds.top + crossAt;
						}
					}

					for (int i = 0; i < data.barRightGrid.length; i++)
						for (int j = 0; j < data.barRightGrid[i].length; j++) {
							double newHeight = (values[i][j] - minVal) / (maxVal - minVal) * outlineBounds.height();
							data.barRightGrid[i][j] = newHeight + outlineBounds.top;
						}
				} else {
					double logInterval = outlineBounds.height() / (keepAxis.majorTicks.size() - 1);
					double crossAt = Math.log10(categoriesCrossAt == 0.0 ? 1.0 : categoriesCrossAt) / Math.log10(logBase);

					for (int i = 0; i < data.tickY.length; i++) {
						data.tickY[i] = outlineBounds.top + crossAt * logInterval;
					}
					
					for (int i = 0; i < data.barY.length; i++) {
						data.barY[i] = outlineBounds.top + crossAt * logInterval;
					}
					
					for (int i = 0; i < data.barLeftGrid.length; i++) {
						for (int j = 0; j < data.barLeftGrid[i].length; j++) {
							data.barLeftGrid[i][j] = outlineBounds.top + crossAt * logInterval;
						}
					}

					for (int i = 0; i < data.barRightGrid.length; i++) {
						for (int j = 0; j < data.barRightGrid[i].length; j++) {
							double newHeight = Math.log10(values[i][j]) / Math.log10(logBase) * logInterval;
							data.barRightGrid[i][j] = newHeight + outlineBounds.top;
						}
					}
				}
				break;
			default:
				break;
			}

			// For columns the category direction is horizontal, so the plot width is shared among
			// the bars.
			fillStackedBars(outlineBounds.width(), data.seriesCount, data.categoryCount,
					chartSeries.getGapWidth(), chartSeries.getOverlap(), categoryAxis.orientation.getOrientation(), chartSeries, data);
			break;
		}
		default:
			break;
		}
	}


	/**
	 * Fills barTopGrid and barBottomGrid, the two edges of each bar along the category direction,
	 * from the bar count and the gap and overlap percentages. fillCategories has already set the
	 * value-direction ends. n is the series count and catCount the category count.
	 */
	private void fillStackedBars(final double totalDimension, final int n,
			final int catCount, final int gapPercentage, final int overlap,
			final ScaleMapper.Orientation orientation, final ColumnChartShape chartSeries, final SeriesData out) {
		final double overlapD = overlap / 100.0d;
		final double gapPercentageD = gapPercentage / 100.0D;

		// Width of one bar so that each category holds n bars overlapped by overlap% plus one gap
		// of gap%. Example: total 400, catCount 4, n 2, overlap 0, gap 150 gives 400 / (4*2 +
		// 4*1.5) = 400/14 ≈ 28.6 per bar.
		final double barwidth = totalDimension / (catCount * ((n - 1) * (1.0D - overlapD) + 1.0D) + catCount * gapPercentageD);
		// Example: 400 px over 4 categories gives slots of 100 px.
		final double interCatSeparation = totalDimension / catCount;
		// Half a gap is placed before the first bar of each category, so the bars sit centred in
		// their slot.
		final double interGapSeparation = gapPercentageD * barwidth / 2.0D;
		// With bar width 28.6 and gap 150, the half gap is 21.4. Two bars of 28.6 plus two half
		// gaps fill the 100 px slot, which is how the gap centres the bars.
		final int chartType = chartTypeOrdinals()[chartSeries.getChartType().ordinal()];
		switch ( chartType ) {
		// Chart kinds other than Bar or Column leave the grids at the zeros they were allocated
		// with.
		default: break;
		case 1:
			final int type$Orientation = orderOrdinals()[orientation.ordinal()];

			switch ( type$Orientation ) {
			default: break;
			case 1:
				for (int i = 0; i < n ; i++) {
					// The grids may hold fewer rows than n (null value rows leave a row
					// unallocated), so the loop stops at the allocated length.
					if (i >= out.barTopGrid.length)
						break;
					
					for (int c = 0; c < catCount;  c++) {
						// A series can have fewer points than catCount; the inner loop stops at
						// that row's length.
						if (c >= out.barTopGrid[i].length)
							break;

						// Bar charts lay categories upward from the bottom edge when the category
						// axis runs min to max; "top" and "bottom" here hold the two edges along
						// the category direction.
						out.barTopGrid[i][c] = (outlineBounds.bottom - interGapSeparation); 
						// Each later series shifts by the un-overlapped part of a bar width; at
						// overlap 100 every series lands on the same spot.
						out.barTopGrid[i][c] -= (1.0D - overlapD) * barwidth * i;
						out.barTopGrid[i][c] -= (c * interCatSeparation);
						// barBottomGrid ends one bar width further up than barTopGrid, so on
						// screen the "bottom" edge is the upper one. Example with bottom 350, half
						// gap 21.4, bar width 28.6, series 1, category 0: top is 328.6 - 28.6 =
						// 300 and bottom is 271.4.
						out.barBottomGrid[i][c] = (outlineBounds.bottom - interGapSeparation); 
						out.barBottomGrid[i][c] -= (1.0D - overlapD) * barwidth * i;
						out.barBottomGrid[i][c] -= (c * interCatSeparation);
						out.barBottomGrid[i][c] -= barwidth;
					}
				} 
				break;

			case 2: 
				for (int i = 0; i < n; i++) {
					if (i >= out.barTopGrid.length)
						break;
					
					for (int c = 0; c < catCount;  c++) {
						if (c >= out.barTopGrid[i].length)
							break;

						// Reversed bar categories start at the top edge and step down, so
						// barBottomGrid lies one bar width below barTopGrid.
						out.barTopGrid[i][c] = outlineBounds.top + interGapSeparation;
						out.barTopGrid[i][c] += (1.0D - overlapD) * barwidth * i;
						out.barTopGrid[i][c] += c * interCatSeparation;
						out.barBottomGrid[i][c] =  outlineBounds.top  + interGapSeparation;
						out.barBottomGrid[i][c] += (1.0D - overlapD) * barwidth * i;
						out.barBottomGrid[i][c] += c * interCatSeparation;
						out.barBottomGrid[i][c] += barwidth;
					}
				}					
				break;                         
			}

			break;

		case 2:
			final int type2$Orientation = orderOrdinals()[orientation.ordinal()];
			switch ( type2$Orientation ) {
			default: break;
			case 1:
				for (int i = 0; i < n; i++) {

					if (i >= out.barTopGrid.length)
						break;
					
					for (int c = 0; c < catCount; c++) {
						if (c >= out.barTopGrid[i].length)
							break;

						// Columns lay categories left to right: barTopGrid is each column's left
						// edge, and barBottomGrid its right edge one bar width further.
						out.barTopGrid[i][c] = outlineBounds.left + interGapSeparation;
						out.barTopGrid[i][c] += (1.0D - overlapD) * barwidth * i;
						out.barTopGrid[i][c] += c * interCatSeparation;
						out.barBottomGrid[i][c] =outlineBounds.left + interGapSeparation;
						out.barBottomGrid[i][c] += (1.0D - overlapD) * barwidth * i;
						out.barBottomGrid[i][c] += c * interCatSeparation;
						out.barBottomGrid[i][c] += barwidth;
					}

				}
				break;

			case 2:
				for (int i = 0; i < n; i++) {
					if (i >= out.barTopGrid.length)
						break;
					
					for (int c = 0; c < catCount; c++) {
						if (c >= out.barTopGrid[i].length)
							break;

						out.barTopGrid[i][c] = outlineBounds.right - interGapSeparation;
						out.barTopGrid[i][c] -= (1.0D - overlapD) * barwidth * i;
						out.barTopGrid[i][c] -= c * interCatSeparation; 
						// For a reversed column axis the bar grows leftward from the right edge,
						// so the width is taken off the top edge instead of added to the bottom.
						out.barTopGrid[i][c] -= barwidth;
						out.barBottomGrid[i][c] = outlineBounds.right - interGapSeparation;
						out.barBottomGrid[i][c] -= (1.0D - overlapD) * barwidth * i;
						out.barBottomGrid[i][c] -= c * interCatSeparation;
					}

				}
			}
			break;
		}
	}

	/**
	 * Returns the left margin the plot needs for the value axis labels: the widest major tick
	 * label text, measured in the value axis style, plus padding.
	 */
	private float measureAxisLabels(ColumnChartShape chartSeries) {
		final ScaleCalculator.DefaultScaleRange scaleRange = (ScaleCalculator.DefaultScaleRange) chartSeries.getMatchingValueAxis()
			.getTickValues(chartSeries.getSeriesData());

		// The value axis text style stays active after this method returns, so later measuring
		// uses it unless another style is applied.
		this.applyStyleFrom(chartSeries.getMatchingValueAxis().textStyle);

		final List<Double> catList = scaleRange.majorTicks;
		// Float.MIN_VALUE is the smallest positive float, not the most negative, so with no ticks
		// the result is about 15.
		float maxLabelWidth = Float.MIN_VALUE;
		for (int i = 0; i < catList.size(); i++) {
			final double labelWidth = catList.get(i).doubleValue();
			float currentWidth;

			// Whole numbers are measured without decimals; others are cut to three decimals, the
			// same text drawValueLabels prints.
			final int labelInt = (int) labelWidth;

			if (labelWidth == labelInt)
				currentWidth = this.getContext().getTextMeasurer().measureText(String.valueOf(labelInt));
			else {
				// BigDecimal.valueOf uses the Double.toString digits, so 2.5 measures as "2.500"
				// and 0.1234 as "0.123".
				BigDecimal val = BigDecimal.valueOf(labelWidth);
				currentWidth = this.getContext().getTextMeasurer().measureText(val.setScale(3, RoundingMode.DOWN).toString());
			}
			if (maxLabelWidth < currentWidth)
				maxLabelWidth = currentWidth;
		}

		// 15 px of padding is kept between the widest value label and the plot area.
		return 15.0F + maxLabelWidth;
	}

	/**
	 * Example: a view 500 high gives a top margin of 30.
	 */
	private float getOffsetTypeMap() {
		// Top margin of the plot is 6% of the view height.
		return getHeight() * 0.06F;
	}

	/**
	 * Draws tick marks at the value axis points from fillPoints, then the value axis line, in the
	 * axis stroke or the theme's fallback; nothing is drawn when neither exists.
	 */
	private void drawTickMarks(final ColumnChartShape chartSeries, final Canvas canvas, final SeriesData data) {
		if (this.outlineBounds != null && chartSeries.getValueAxes().size() != 0) {
			// A value axis with no stroke format of its own takes the chart style's getOrigin
			// entry, resolved against the theme.
			TextPropertyReader shadowFormat = chartSeries.getMatchingValueAxis().getShadowFormat();

			if (shadowFormat == null) {
				final IntValue2 themeRef = chartSeries.getChartStyle();
				if (themeRef != null)
					shadowFormat = new ThemeColorScheme(themeRef.getValue()).getOrigin().resolve(this.theme.getContent());
			}

			if (shadowFormat != null) {
				final Paint p = new Paint();
				this.applyStrokeStyle(p, shadowFormat);

				float valueTickSize;
				float catTickSize;
				// A reversed category axis flips tick direction by negating the tick lengths.
				switch (orderOrdinals()[chartSeries.getMatchingCategoryAxis().orientation.getOrientation().ordinal()]) {
				case 1:
					// Ticks are 6 px at minor (val) points and 8 px at major (cat) points. In and
					// Out draw one length, and Cross draws both sides for twice the span.
					valueTickSize = 6.0F;
					catTickSize = 8.0F;
					break;
				case 2:
					valueTickSize = -6.0F;
					catTickSize = -8.0F;
					break;
				default:
					valueTickSize = 6.0F;
					catTickSize = 8.0F;
					break;
				}

				switch (chartTypeOrdinals()[chartSeries.getChartType().ordinal()]) {
				case 1:
					// Tick marks outside the plot horizontally are skipped, which matters when the
					// axis crossing moves ticks beyond the edge.
					switch (tickPosOrdinals()[data.catTickPos.ordinal()]) {
					case 2:
						for (int i = 0; i < data.catY.length; i++)
							if ((float) data.catX[i] <= this.outlineBounds.right && (float) data.catX[i] >= this.outlineBounds.left)
								canvas.drawPath(createLine(data.catX[i], data.catY[i] - catTickSize, data.catX[i], data.catY[i] + catTickSize), p);
						break;
					case 3:
						for (int i = 0; i < data.catY.length; i++)
							if ((float) data.catX[i] <= this.outlineBounds.right && (float) data.catX[i] >= this.outlineBounds.left)
								canvas.drawPath(createLine(data.catX[i], data.catY[i], data.catX[i], data.catY[i] - catTickSize), p);
						break;
					case 4:
						for (int i = 0; i < data.catY.length; i++)
							if ((float) data.catX[i] <= this.outlineBounds.right && (float) data.catX[i] >= this.outlineBounds.left)
								canvas.drawPath(createLine(data.catX[i], data.catY[i], data.catX[i], data.catY[i] + catTickSize), p);
						break;
					default:
						break;
					}

					switch (tickPosOrdinals()[data.valTickPos.ordinal()]) {
					case 2:
						for (int i = 0; i < data.valY.length; i++)
							if ((float) data.valX[i] <= this.outlineBounds.right && (float) data.valX[i] >= this.outlineBounds.left)
								canvas.drawPath(createLine(data.valX[i], data.valY[i] - valueTickSize, data.valX[i], data.valY[i] + valueTickSize), p);
						break;
					case 3:
						for (int i = 0; i < data.valY.length; i++)
							if ((float) data.valX[i] <= this.outlineBounds.right && (float) data.valX[i] >= this.outlineBounds.left)
								canvas.drawPath(createLine(data.valX[i], data.valY[i], data.valX[i], data.valY[i] - valueTickSize), p);
						break;
					case 4:
						for (int i = 0; i < data.valY.length; i++)
							if ((float) data.valX[i] <= this.outlineBounds.right && (float) data.valX[i] >= this.outlineBounds.left)
								canvas.drawPath(createLine(data.valX[i], data.valY[i], data.valX[i], data.valY[i] + valueTickSize), p);
						break;
					default:
						break;
					}

					// The axis line is drawn at the first category tick's Y, which already
					// includes the crossing shift.
					canvas.drawPath(createLine(this.outlineBounds.left, (float) data.catY[0], this.outlineBounds.right, (float) data.catY[0]), p);
					break;
				case 2:
					// Column chart: ticks are horizontal across the vertical axis. In extends
					// right of the axis and Out extends left, and only ticks within the plot's
					// vertical range are drawn.
					switch (tickPosOrdinals()[data.catTickPos.ordinal()]) {
					case 2:
						for (int i = 0; i < data.catX.length; i++)
							if ((float) data.catY[i] <= this.outlineBounds.bottom && (float) data.catY[i] >= this.outlineBounds.top)
								canvas.drawPath(createLine(data.catX[i] - catTickSize, data.catY[i], data.catX[i] + catTickSize, data.catY[i]), p);
						break;
					case 3:
						for (int i = 0; i < data.catX.length; i++)
							if ((float) data.catY[i] <= this.outlineBounds.bottom && (float) data.catY[i] >= this.outlineBounds.top)
								canvas.drawPath(createLine(data.catX[i], data.catY[i], data.catX[i] + catTickSize, data.catY[i]), p);
						break;
					case 4:
						for (int i = 0; i < data.catX.length; i++)
							if ((float) data.catY[i] <= this.outlineBounds.bottom && (float) data.catY[i] >= this.outlineBounds.top)
								canvas.drawPath(createLine(data.catX[i] - catTickSize, data.catY[i], data.catX[i], data.catY[i]), p);
						break;
					default:
						break;
					}

					switch (tickPosOrdinals()[data.valTickPos.ordinal()]) {
					case 2:
						for (int i = 0; i < data.valX.length; i++)
							if ((float) data.valY[i] <= this.outlineBounds.bottom && (float) data.valY[i] >= this.outlineBounds.top)
								canvas.drawPath(createLine(data.valX[i] - valueTickSize, data.valY[i], data.valX[i] + valueTickSize, data.valY[i]), p);
						break;
					case 3:
						for (int i = 0; i < data.valX.length; i++)
							if ((float) data.valY[i] <= this.outlineBounds.bottom && (float) data.valY[i] >= this.outlineBounds.top)
								canvas.drawPath(createLine(data.valX[i], data.valY[i], data.valX[i] + valueTickSize, data.valY[i]), p);
						break;
					case 4:
						for (int i = 0; i < data.valX.length; i++)
							if ((float) data.valY[i] <= this.outlineBounds.bottom && (float) data.valY[i] >= this.outlineBounds.top)
								canvas.drawPath(createLine(data.valX[i] - valueTickSize, data.valY[i], data.valX[i], data.valY[i]), p);
						break;
					default:
						break;
					}

					// The column value axis line is vertical at the first major tick's X, which
					// includes the crossing shift, and spans the full plot height.
					canvas.drawPath(createLine((float) data.catX[0], this.outlineBounds.bottom, (float) data.catX[0], this.outlineBounds.top), p);
					break;
				default:
					break;
				}
			}
		}
	}


	/**
	 * Draws category axis ticks at tickX and tickY (slot boundaries) and at the half-slot points
	 * in barX and barY, then the category axis line, in the axis stroke or the theme fallback.
	 * Unlike drawTickMarks, no tick is clipped to the plot.
	 */
	private void drawAxisTicks(final ColumnChartShape chartSeries, final Canvas canvas, final SeriesData data) {
		if (this.outlineBounds != null && chartSeries.getCategoryAxes().size() != 0) {
			TextPropertyReader shadowFormat = chartSeries.getMatchingCategoryAxis().getShadowFormat();
			if (shadowFormat == null) {
				final IntValue2 themeRef = chartSeries.getChartStyle();
				if (themeRef != null)
					shadowFormat = new ThemeColorScheme(themeRef.getValue()).getOrigin().resolve(this.theme.getContent());
			}

			if (shadowFormat != null) {
				final Paint paint = new Paint();
				this.applyStrokeStyle(paint, shadowFormat);

				float valueTickSize;
				float catTickSize;

				// Here the sign follows the value axis orientation, not the category axis as it
				// does in drawTickMarks.
				switch (orderOrdinals()[chartSeries.getMatchingValueAxis().orientation.getOrientation().ordinal()]) {
				case 1: 
					valueTickSize = 6.0F;
					catTickSize = 8.0F;
					break;
				case 2:
					valueTickSize = -6.0F;
					catTickSize = -8.0F;
					break;
				default:
					valueTickSize = 6.0F;
					catTickSize = 8.0F;
					break;
				}

				switch (chartTypeOrdinals()[chartSeries.getChartType().ordinal()]) {
				case 1:
					// Cross draws both sides, In one side and Out the other; None maps to 1 and
					// draws nothing.
					switch (tickPosOrdinals()[data.catLabelPos.ordinal()]) {
					case 2:
						// Bar chart: ticks are horizontal. In extends right by 8 px and Out
						// extends left, with the sign flipped when the value axis is reversed.
						for (int i = 0; i < data.tickY.length; i++) 
							canvas.drawLine((float) data.tickX[i] - catTickSize, (float) data.tickY[i], (float) data.tickX[i] + catTickSize, (float) data.tickY[i], paint);
						break;
					case 3:
						for (int i = 0; i < data.tickX.length; i++) 
							canvas.drawLine((float) data.tickX[i], (float) data.tickY[i], (float) data.tickX[i] + catTickSize, (float) data.tickY[i], paint);
						break;
					case 4:
						for (int i = 0; i < data.tickX.length; i++)
							canvas.drawLine((float) data.tickX[i], (float) data.tickY[i], (float) data.tickX[i] - catTickSize, (float) data.tickY[i], paint);
						break;
					default:
						break;
					}

					switch (tickPosOrdinals()[data.valLabelPos.ordinal()]) {
					case 2:
						for (int i = 0; i < data.barY.length; i++)
							canvas.drawLine((float) data.barX[i] - valueTickSize, (float) data.barY[i], (float) data.barX[i] + valueTickSize, (float) data.barY[i], paint);
						break;
					case 3:
						for (int i = 0; i < data.barX.length; i++) 
							canvas.drawLine((float) data.barX[i], (float) data.barY[i], (float) data.barX[i] + valueTickSize, (float) data.barY[i], paint);
						break;
					case 4:
						for (int i = 0; i < data.barX.length; i++) 
							canvas.drawLine((float) data.barX[i], (float) data.barY[i], (float) data.barX[i] - valueTickSize, (float) data.barY[i], paint);
						break;
					default:
						break;
					}

					// The bar category axis line is vertical at the first boundary's X, which
					// fillCategories placed at the crossing.
					canvas.drawPath(createLine((float) data.tickX[0], this.outlineBounds.top, (float) data.tickX[0], this.outlineBounds.bottom), paint);
					break;
				case 2:
					switch (tickPosOrdinals()[data.catLabelPos.ordinal()]) {
					case 2:
						// Column chart: vertical ticks go above (In) or below (Out) each
						// boundary's Y.
						for (int i = 0; i < data.tickY.length; i++) 
							canvas.drawLine((float) data.tickX[i], (float) data.tickY[i] - catTickSize, (float) data.tickX[i], (float) (data.tickY[i] + catTickSize), paint);
						break;
					case 3:
						for (int i = 0; i < data.tickY.length; i++) 
							canvas.drawLine((float) data.tickX[i], (float) data.tickY[i], (float) data.tickX[i], (float) (data.tickY[i] - catTickSize), paint);
						break;
					case 4:
						for (int i = 0; i < data.tickY.length; i++) 
							canvas.drawLine((float) data.tickX[i], (float) data.tickY[i], (float) data.tickX[i], (float) (data.tickY[i] + catTickSize), paint);
						break;
					default:
						break;
					}

					switch (tickPosOrdinals()[data.valLabelPos.ordinal()]) {
					case 2:
						for (int i = 0; i < data.barY.length; i++) 
							canvas.drawLine((float) data.barX[i], (float) data.barY[i] - valueTickSize, (float) data.barX[i], (float) (data.barY[i] + valueTickSize), paint);
						break;
					case 3:
						for (int i = 0; i < data.barY.length; i++) 
							canvas.drawLine((float) data.barX[i], (float) data.barY[i], (float) data.barX[i], (float) (data.barY[i] - valueTickSize), paint);
						break;
					case 4:
						for (int i = 0; i < data.barY.length; i++)
							canvas.drawLine((float) data.barX[i], (float) data.barY[i], (float) data.barX[i], (float) (data.barY[i] + valueTickSize), paint);
						break;
					default:
						break;
					}

					// The column category axis line is horizontal at the crossing height and spans
					// the full plot width.
					canvas.drawPath(createLine(this.outlineBounds.left, (float) data.tickY[0], this.outlineBounds.right, (float) data.tickY[0]), paint);
					break;
				default:
					break;
				}
			}
		}
	}

	/**
	 * Draws grid lines through the value axis major tick points when the value axis is visible:
	 * vertical lines for bars, horizontal for columns. The paint is stored in the series data but
	 * is rebuilt on each call.
	 */
	private void drawValueGrid(ColumnChartShape chartSeries, Canvas canvas, SeriesData data) {
		if (this.outlineBounds != null && chartSeries.getMatchingValueAxis().isVisible()) {
			TextPropertyReader fillFormat = null;
			// A preset-style fill falls back to the theme colour rather than the axis's own
			// format.
			if (!chartSeries.getMatchingValueAxis().fill.equals(AttributeValueParsers.presetStyles))
				fillFormat = chartSeries.getMatchingValueAxis().getFillFormat();

			if (fillFormat == null) {
				final IntValue2 themeRef = chartSeries.getChartStyle();
				if (themeRef != null)
					fillFormat = new ThemeColorScheme(themeRef.getValue()).getCenter().resolve(this.theme.getContent());
			}

			if (fillFormat != null) {
				data.catGridPaint = new Paint(); 
				applyStrokeStyle(data.catGridPaint, fillFormat);
				switch (chartTypeOrdinals()[chartSeries.getChartType().ordinal()]) {
				case 1: 
					for (int i = 0; i < data.catX.length; i++)
						canvas.drawPath( createLine( (float) data.catX[i], this.outlineBounds.top, (float) data.catX[i], this.outlineBounds.bottom), data.catGridPaint);
					break;                           
				case 2: 
					for (int i = 0; i < data.catY.length; i++)   
						canvas.drawPath( createLine(this.outlineBounds.left, (float) data.catY[i], this.outlineBounds.right, (float) data.catY[i]), data.catGridPaint);
					break;
				default:
					break;
				}
			}
		}
	}

	/**
	 * Draws lines through the minor tick points in valX and valY, using the axis border format or
	 * the theme's getSize entry.
	 */
	private void drawMajorGrid(ColumnChartShape chartSeries, Canvas canvas, SeriesData data) {
		// Major grid lines are drawn only when isReversed() returns true.
		if (this.outlineBounds != null && chartSeries.getMatchingValueAxis().isReversed()) { 
			TextPropertyReader lineFormat = null;
			if (!chartSeries.getMatchingValueAxis().border.equals(AttributeValueParsers.presetStyles))
				lineFormat = chartSeries.getMatchingValueAxis().getBorderFormat();

			if (lineFormat == null) {
				final IntValue2 themeRef = chartSeries.getChartStyle();
				if (themeRef != null)
					lineFormat = new ThemeColorScheme(themeRef.getValue()).getSize().resolve(this.theme.getContent());
			}

			if (lineFormat != null) {
				Double logBase = ((ScaleCalculator.DefaultScaleRange) chartSeries.getMatchingValueAxis().getTickValues(chartSeries.getSeriesData())).logBase;

				data.valGridPaint = new Paint();

				applyStrokeStyle(data.valGridPaint, lineFormat);
				// on a linear scale every fifth line is skipped
				switch (chartTypeOrdinals()[chartSeries.getChartType().ordinal()]) {
				case 1:
					// Example with 11 lines on a linear scale: indices 0, 5 and 10 are skipped, so
					// 8 are drawn; a log scale draws all of them.
					for (int i = 0; i < data.valX.length ; i++)
						if (logBase != null || i % 5 != 0)
							canvas.drawPath(createLine((float) data.valX[i], this.outlineBounds.top, (float) data.valX[i], this.outlineBounds.bottom), data.valGridPaint);
					break;
				case 2: 
					for (int i = 0; i < data.valY.length; i++)
						if (logBase != null || i % 5 != 0)
							canvas.drawPath(createLine(this.outlineBounds.left, (float) data.valY[i], this.outlineBounds.right, (float) data.valY[i]), data.valGridPaint);
					break;
				default:
					break;
				}
			}
		}
	}

	/**
	 * Draws one line per category boundary across the plot, horizontal for bars and vertical for
	 * columns, using the axis fill format or the theme's getCenter entry.
	 */
	private void drawCategoryGrid(ColumnChartShape chartSeries, Canvas canvas, SeriesData data) {
		if (this.outlineBounds != null && chartSeries.getMatchingCategoryAxis().isVisible()) {
			TextPropertyReader fillFormat = null;
			if (!chartSeries.getMatchingCategoryAxis().fill.equals(AttributeValueParsers.presetStyles))
				fillFormat = chartSeries.getMatchingCategoryAxis().getFillFormat();

			if (fillFormat == null) {
				final IntValue2 ref = chartSeries.getChartStyle();
				if (ref != null)
					fillFormat = new ThemeColorScheme(ref.getValue()).getCenter().resolve(this.theme.getContent());
			}
			if (fillFormat != null) {
				data.catAxisPaint = new Paint();
				applyStrokeStyle(data.catAxisPaint, fillFormat); 

				switch (chartTypeOrdinals()[chartSeries.getChartType().ordinal()]) {
				case 1: 
					for (int i = 0; i < data.tickY.length; i++)
						canvas.drawPath(createLine(this.outlineBounds.left, (float) data.tickY[i], this.outlineBounds.right, (float) data.tickY[i]), data.catAxisPaint);
					break;
				case 2: 
					for (int i = 0; i < data.tickX.length; i++)
						canvas.drawPath(createLine((float) data.tickX[i], this.outlineBounds.bottom, (float) data.tickX[i], this.outlineBounds.top), data.catAxisPaint);
					break;
				default:
					break;
				}
			}
		}
	}

	/**
	 * Draws lines at the half-slot positions in barX and barY when the category axis isReversed()
	 * is true, using its border format or the theme getSize entry.
	 */
	private void drawMinorGrid(ColumnChartShape chartSeries, Canvas canvas, SeriesData data) {
		if (this.outlineBounds != null && chartSeries.getMatchingCategoryAxis().isReversed()) { 
			TextPropertyReader fillFormat = null;

			if (!chartSeries.getMatchingCategoryAxis().border.equals(AttributeValueParsers.presetStyles))
				fillFormat = chartSeries.getMatchingCategoryAxis().getBorderFormat();

			if (fillFormat == null) {
				final IntValue2 themeRef = chartSeries.getChartStyle();
				if (themeRef != null)
					fillFormat = new ThemeColorScheme(themeRef.getValue()).getSize().resolve(this.theme.getContent());
			}

			if (fillFormat != null) {
				data.valAxisPaint = new Paint();

				applyStrokeStyle(data.valAxisPaint, fillFormat);
				switch (chartTypeOrdinals()[chartSeries.getChartType().ordinal()]) {
				case 1:
					for (int i = 0; i < data.barY.length; i++)
						canvas.drawPath(createLine(this.outlineBounds.left, (float) data.barY[i], this.outlineBounds.right, (float) data.barY[i]), data.valAxisPaint);
					break;
				case 2:
					for (int i = 0; i < data.barX.length; i++)
						canvas.drawPath(createLine((float) data.barX[i], this.outlineBounds.bottom, (float) data.barX[i], this.outlineBounds.top), data.valAxisPaint);
					break;
				default:
					break;
				}
			}
		}
	}

	/**
	 * Paints every bar as a filled rectangle, then as an outline, series by series, from the grids
	 * that fillCategories and fillStackedBars left.
	 */
	private void drawSeriesPaths(ColumnChartShape chartSeries, Canvas canvas, SeriesData data) {
		if (this.outlineBounds != null) {
			// Both arrays are sized from the last fillPoints. A slot stays null when its entry has
			// neither fill nor style, and the draw loops skip null paints.
			final Paint[] stylePaints = new Paint[data.seriesCount];
			final Paint[] fillPaints = new Paint[data.seriesCount];

			final IntValue2 themeRef = chartSeries.getChartStyle();

			PlotLayout cellScheme;
			// Without a chart style there is no theme fallback, so only explicit fills and strokes
			// are drawn.
			if (themeRef != null)
				cellScheme = new ThemeColorScheme(themeRef.getValue());
			else
				cellScheme = null;

			final SeriesList seriesList = chartSeries.getSeriesData();
			// highestRow and each entry's seriesIndex pick the theme colour, so colours follow
			// series indices rather than list positions.
			final int highestRow = seriesList.getMaxIndex();
			final List<Extent> seriesValueList = seriesList.entries;

			// Paints are indexed by entry position but sized by seriesCount; more entries than
			// rows in the value array would overflow.
			for (int i = 0; i < seriesValueList.size(); i++) {
				SeriesValues entry = (SeriesValues) seriesValueList.get(i);
				final int currentIndex = entry.seriesIndex;
				// The entry's numberFormat property serves as the bar fill. FillPainter receives
				// the plot's width and height, not the bar's, so a gradient spans the plot.
				final Property fill = entry.numberFormat;

				if (fill != null) {
					fillPaints[i] = new Paint();
					final FillPainter painter = new FillPainter();
					final ColorScheme style = resolveStyle();
					painter.paintFill(fillPaints[i], fill, style, this.outlineBounds.width(), this.outlineBounds.height(),
							this.theme.context, this.getContext());
				} else if (cellScheme != null) {
					fillPaints[i] = new Paint();
					final FillPainter painter = new FillPainter();
					final ColorScheme style = resolveStyle();
					// Without an explicit fill, the theme style picks the colour from the series
					// index out of highestRow.
					painter.paintStyleRef(fillPaints[i], cellScheme.getRowRange(currentIndex, highestRow),
							this.theme.getContent(), style, this.outlineBounds.width(), this.outlineBounds.height(),
							this.theme.context, this.getContext());
				}

				// The stroke comes from the entry's style data, or else from the theme cell for
				// this series index.
				TextPropertyReader borderFormat = entry.getStyleData();
				if (borderFormat == null && cellScheme != null)
					borderFormat = cellScheme.getCell(currentIndex, highestRow).resolve(this.theme.getContent());

				if (borderFormat != null) {
					stylePaints[i] = new Paint();

					applyStrokeStyle(stylePaints[i], borderFormat);
				}
			}
			
			switch (chartTypeOrdinals()[chartSeries.getChartType().ordinal()]) {
				case 1:
					// Bar chart: the rectangle's X runs from barLeftGrid to barRightGrid, and its
					// Y runs between barTopGrid and barBottomGrid. The loops stop at the grids'
					// allocated sizes, so a short series draws fewer bars.
					for (int i = 0; i < data.seriesCount; i++) {
						if (i >= data.barTopGrid.length)
							break;
						for (int j = 0; j < data.categoryCount; j++) 
							if (j >= data.barTopGrid[i].length)
								break;
							else {
								if (fillPaints[i] != null) {
									final Path ra = buildRectPath(data.barLeftGrid[i][j], data.barTopGrid[i][j], data.barRightGrid[i][j], (float) data.barBottomGrid[i][j]);
									canvas.drawPath(ra, fillPaints[i]);
								}

								if (stylePaints[i] != null) {
									final Path ra = buildRectPath(data.barLeftGrid[i][j], data.barTopGrid[i][j], data.barRightGrid[i][j], (float) data.barBottomGrid[i][j]);
									canvas.drawPath(ra, stylePaints[i]);
								}
							}
					}
					break;
				case 2:
					for (int i = 0; i < data.seriesCount; i++) {
						if (i >= data.barTopGrid.length)
							break;
						for (int j = 0; j < data.categoryCount; j++) 
							if (j >= data.barTopGrid[i].length)
								break;
							else {
								// For columns, barLeftGrid and barRightGrid hold vertical extents;
								// they are clamped to the plot's top and bottom before drawing,
								// and the stored values are changed in place.
								if (data.barLeftGrid[i][j] < this.outlineBounds.top)  
									data.barLeftGrid[i][j] = this.outlineBounds.top;
								
								if (data.barRightGrid[i][j] > this.outlineBounds.bottom) 
									data.barRightGrid[i][j] = this.outlineBounds.bottom;

								if (fillPaints[i] != null) {
									// For columns the grids are passed swapped, so the rectangle's
									// X comes from top/bottom grids and Y from left/right grids.
									final Path ra = buildRectPath(data.barTopGrid[i][j], data.barLeftGrid[i][j], data.barBottomGrid[i][j], data.barRightGrid[i][j]);
									canvas.drawPath(ra, fillPaints[i]);
								}

								if (stylePaints[i] != null) {
									final Path ra = buildRectPath(data.barTopGrid[i][j], data.barLeftGrid[i][j], data.barBottomGrid[i][j], data.barRightGrid[i][j]);
									canvas.drawPath(ra, stylePaints[i]);
								}
							}
					}
					break;
				default: break;
			} 
		}
	}

	/**
	 * Prints a label at each value axis major tick in the value axis text style. Whole numbers
	 * print without decimals, and other values are cut to three decimals.
	 */
	private void drawValueLabels(ColumnChartShape chartSeries, Canvas canvas, SeriesData data) {
		if (this.outlineBounds != null && chartSeries.getMatchingValueAxis() != null) {
			this.applyStyleFrom(chartSeries.getMatchingValueAxis().textStyle);

			final CrossingAxis valueAxis = chartSeries.getMatchingValueAxis();
			int chartSign;
			// Labels go below the bar axis, or left of the column axis, when the category axis
			// runs MinMax, and to the opposite side when it is reversed.
			switch (orderOrdinals()[chartSeries.getMatchingCategoryAxis().orientation.getOrientation().ordinal()]) {
			case 1: 
				chartSign = 1;
				break;
			case 2: 
				chartSign = -1;
				break;
			default:
				chartSign = 1;
				break;
			}
			
			final List<Double> majorTicks = ((ScaleCalculator.DefaultScaleRange) valueAxis.getTickValues(chartSeries.getSeriesData())).majorTicks;

			// distance between the axis line and its labels, on the side given by chartSign
			float labelSep = chartSign * 10;

			switch (chartTypeOrdinals()[chartSeries.getChartType().ordinal()]) {
			case 1:
				for (int i = 0; i < majorTicks.size(); i++) {
					final double valText = majorTicks.get(i).doubleValue();
					final int valInt = (int) valText;
					if (valText == valInt) {
						// Example with lineHeight 16, catY 350 and chartSign 1: the baseline is
						// 350 + 4 + 10 = 364, below the axis; a reversed category axis puts it
						// above.
						float tickTextWidth = this.getContext().getTextMeasurer().measureText(String.valueOf(valInt));
						float lineHeight = this.getContext().getTextMeasurer().getLineHeight();
						// Value labels are indexed by catX/catY, so the major tick count must not
						// exceed the category point count.
						canvas.drawText(String.valueOf(valInt), (float) (data.catX[i] - tickTextWidth / 2.0F),
								lineHeight * chartSign / 4.0F + (float) data.catY[i] + labelSep, this.getContext().getTextMeasurer().getPaint());
					} else {
						// Built from the string form of the double so the three-decimal cut works
						// on the printed digits rather than the binary expansion.
						BigDecimal val = new BigDecimal(String.valueOf(valText));
						float tickTextWidth = this.getContext().getTextMeasurer().measureText(val.setScale(3, RoundingMode.DOWN).toString());
						float lineHeight = this.getContext().getTextMeasurer().getLineHeight();
						canvas.drawText(val.setScale(3, RoundingMode.DOWN).toString(), (float) (data.catX[i] - tickTextWidth / 2.0F),
								lineHeight * chartSign / 4.0F + (float) data.catY[i] + labelSep, this.getContext().getTextMeasurer().getPaint());
					}
				}
				break;

			case 2:
				for (int i = 0; i < majorTicks.size(); i++) {
					final double valText = majorTicks.get(i).doubleValue();
					final int valInt = (int) valText;
					if (valText == valInt) {
						float tickTextWidth = this.getContext().getTextMeasurer().measureText(String.valueOf(valInt));
						float lineHeight = this.getContext().getTextMeasurer().getLineHeight();
						// Column: the label's right end sits 10 px left of the axis. Example with
						// catX 100 and width 30: the text starts at 60.
						canvas.drawText(String.valueOf(valInt), (float) (data.catX[i] - tickTextWidth * chartSign - labelSep),
								lineHeight / 4.0F + (float) data.catY[i], this.getContext().getTextMeasurer().getPaint());
					} else {
						BigDecimal val = new BigDecimal(String.valueOf(valText));
						float tickTextWidth = this.getContext().getTextMeasurer().measureText(val.setScale(3, RoundingMode.DOWN).toString());
						float lineHeight = this.getContext().getTextMeasurer().getLineHeight();
						canvas.drawText(String.valueOf(val.setScale(3, RoundingMode.DOWN).toString()), (float) (data.catX[i] - tickTextWidth * chartSign - labelSep),
								lineHeight / 4.0F + (float) data.catY[i], this.getContext().getTextMeasurer().getPaint());
					}
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Prints one label per category from the longest category list, in the category axis text
	 * style, beside the category axis. chartSign comes from the value axis and moves the labels to
	 * the other side when that axis is reversed.
	 */
	private void drawCategoryLabels(ColumnChartShape chartSeries, Canvas canvas, SeriesData data) {
		if (this.outlineBounds != null && chartSeries.getMatchingCategoryAxis() != null) {
			this.applyStyleFrom(chartSeries.getMatchingCategoryAxis().textStyle);

			final String[] catLabels = chartSeries.getSeriesData().getLongestCategories();
			
			int chartSign = 1;
			switch (orderOrdinals()[chartSeries.getMatchingValueAxis().orientation.getOrientation().ordinal()]) {
			case 2:
				chartSign = -1;
				break;
			default:
				break;
			}
			
			final float labelSep = chartSign * 10;

			switch (chartTypeOrdinals()[chartSeries.getChartType().ordinal()]) {
			case 1: {
				// Slot height for bars. Each baseline is raised from its lower boundary by (slot -
				// lineHeight) / 2. Example: slot 100, line height 20 and lower boundary 350 give a
				// baseline of 310.
				double tickTillDistance = (this.outlineBounds.bottom - this.outlineBounds.top) / catLabels.length;
				
				switch (orderOrdinals()[chartSeries.getMatchingCategoryAxis().orientation.getOrientation().ordinal()]) {
				case 1:
					for (int j = 0; j < catLabels.length; j++) {
						float t2Width = this.getContext().getTextMeasurer().measureText(catLabels[j]);
						// Centres the label vertically within its category slot.
						double offsetY = (tickTillDistance - this.getContext().getTextMeasurer().getLineHeight()) / 2.0;
						// The label's right end sits 10 px left of the axis position in tickX.
						canvas.drawText(catLabels[j], (float) (data.tickX[j] - t2Width * chartSign - labelSep),
								(float) (data.tickY[j] - offsetY), this.getContext().getTextMeasurer().getPaint());
					}
					break;
				case 2:
					for (int j = 0; j < catLabels.length; j++) {
						float t2Width = this.getContext().getTextMeasurer().measureText(catLabels[j]);
						double offsetY = (tickTillDistance - this.getContext().getTextMeasurer().getLineHeight()) / 2.0;
						// A reversed category axis draws labels in reverse slot order so the first
						// category stays next to the axis origin.
						canvas.drawText(catLabels[j], (float) (data.tickX[j] - t2Width * chartSign - labelSep),
								(float) (data.tickY[catLabels.length - j - 1] - offsetY), this.getContext().getTextMeasurer().getPaint());
					}
					break;
				default:
					break;
				}
				break;
			}
			case 2: {
				// Slot width for columns. Example: slot 100 and label width 40 start the text 30
				// px right of its left boundary, with the baseline one line height below the axis.
				double tickTillDistance = (this.outlineBounds.right - this.outlineBounds.left) / catLabels.length;
				 
				switch (orderOrdinals()[chartSeries.getMatchingCategoryAxis().orientation.getOrientation().ordinal()]) {
				case 1:
					for (int j = 0; j < catLabels.length; j++) {
						float t2Width = this.getContext().getTextMeasurer().measureText(catLabels[j]);
						float t2Height = this.getContext().getTextMeasurer().getLineHeight();
						// Centres the label horizontally within its category slot, one line height
						// from the axis.
						canvas.drawText(catLabels[j], (float) ((tickTillDistance - t2Width) / 2.0 + data.tickX[j]),
								t2Height * chartSign + (float) data.tickY[j], this.getContext().getTextMeasurer().getPaint());
					}
					break;
				case 2:
					for (int j = 0; j < catLabels.length; j++) {
						float t2Width = this.getContext().getTextMeasurer().measureText(catLabels[j]);
						float t2Height = this.getContext().getTextMeasurer().getLineHeight();
						// Reversed column categories take their X from the mirrored boundary, so
						// the first label lands in the rightmost slot.
						canvas.drawText(catLabels[j], (float) ((tickTillDistance - t2Width) / 2.0 + data.tickX[catLabels.length - j - 1]),
								t2Height * chartSign + (float) data.tickY[j], this.getContext().getTextMeasurer().getPaint());
					}
					break;
				default:
					break;
				}
				break;
			}
			default:
				break;
			}
		}
	}
	

	/**
	 * Builds an unclosed four-corner rectangle path; the fill closes it implicitly while the
	 * stroke leaves the last edge open.
	 */
	private static Path buildRectPath(final double x00, final double y00, final double x10, final double y11) {
		// The corners are joined in the order given, so any two opposite corners make the same
		// rectangle whichever is larger; this is why the column caller can pass its grids swapped.
		Path p = new Path();
		p.moveTo((float) x00, (float) y00);
		p.lineTo((float) x10, (float) y00);
		p.lineTo((float) x10, (float) y11);
		p.lineTo((float) x00, (float) y11);

		p.lineTo((float) x00, (float) y11);
		return p;
	}

	/**
	 * Per-series layout cache filled by fillPoints and fillCategories and read by every draw
	 * method; tick and label positions default to Cross.
	 */
	public final class SeriesData {
		/**
		 * seriesCount equals the row count of the value array, and categoryCount the length of the
		 * longest category list.
		 */
		int seriesCount;
		int categoryCount;
		/**
		 * Value axis points from fillPoints, moved to the axis crossing: catX and catY at the
		 * major ticks, valX and valY at the minor ticks.
		 */
		double[] catX;
		double[] catY;
		double[] valX;
		double[] valY;
		/**
		 * Category axis points from fillCategories: tickX and tickY hold categoryCount + 1 slot
		 * boundaries, and barX and barY hold twice categoryCount half-slot positions.
		 */
		double[] tickX;
		double[] tickY;
		double[] barX;
		double[] barY;
		/**
		 * Bar geometry indexed [series][category]. Top and bottom are the edges along the category
		 * direction, and left and right are the start and end along the value direction.
		 */
		double[][] barTopGrid;
		double[][] barLeftGrid;
		double[][] barBottomGrid;
		double[][] barRightGrid;
		/**
		 * Paints created afresh by drawValueGrid, drawMajorGrid, drawCategoryGrid and
		 * drawMinorGrid on every call.
		 */
		Paint catGridPaint;
		Paint valGridPaint;
		Paint catAxisPaint;
		Paint valAxisPaint;
		/**
		 * catTickPos and valTickPos come from the value axis and drive drawTickMarks; catLabelPos
		 * and valLabelPos come from the category axis and drive drawAxisTicks.
		 */
		ScaleMapper.TickMarkType catTickPos = ScaleMapper.TickMarkType.Cross;
		ScaleMapper.TickMarkType valTickPos = ScaleMapper.TickMarkType.Cross;
		ScaleMapper.TickMarkType catLabelPos = ScaleMapper.TickMarkType.Cross;
		ScaleMapper.TickMarkType valLabelPos = ScaleMapper.TickMarkType.Cross;
	}
}
