/*
 * Turns a bar or column chart's series values into one box drawable per value, all built in the
 * constructor. Values are mapped from the value axis range onto the plot margins: the bottom
 * margin for columns, laid out along x, and the top margin for bars, laid out along y. Drawing
 * first runs the inherited edge renderers, then the boxes with back-face culling. release and
 * dispose are forwarded to every box.
 */
package com.lanrobex.office.powerpoint.view.chart.gl;

import com.lanrobex.office.powerpoint.chart.Axis;
import com.lanrobex.office.powerpoint.chart.model.style.SeriesList;
import com.lanrobex.office.powerpoint.chart.model.style.DepthAxis;
import com.lanrobex.office.powerpoint.chart.ScaleMapper.ScaleBounds;
import com.lanrobex.office.powerpoint.textproperty.PropertyRef;
import com.lanrobex.office.powerpoint.style.enums.BarColumnType;
import com.lanrobex.office.powerpoint.style.enums.ChartGrouping;
import com.lanrobex.office.powerpoint.view.chart.Bar3DChartShape;
import com.lanrobex.office.powerpoint.view.gl.Vertex;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.microedition.khronos.opengles.GL10;

public final class BarSeriesRenderer extends ChartRenderer implements SeriesAxes {
	private BarChartHost host;

	private Bar3DChartShape chartConfig;

	private Axis primaryAxis;

	private Axis secondaryAxis;

	private Axis depthAxis;

	/**
	 * One box per value, added in series-major order.
	 */
	private List<ShapeDrawable> bars;

	public BarSeriesRenderer(@Nonnull BarChartHost host, @Nonnull Bar3DChartShape shape) {
		// getSeriesModel() runs inside the super constructor and returns this, so the edge
		// renderers receive this object while the three axis fields are still null.
		super(host, com.google.common.base.Preconditions.checkNotNull(shape.getSeriesData()));
		this.host = host;
		this.chartConfig = shape;

		SeriesList chartData = this.chartData;

		Axis primaryAxis = com.google.common.base.Preconditions.checkNotNull(chartConfig.getMatchingCategoryAxis());
		Axis secondaryAxis = com.google.common.base.Preconditions.checkNotNull(chartConfig.getMatchingValueAxis());

		DepthAxis depthAxis = chartConfig.getMatchingDepthAxis();

		// Column charts keep category as primary and value as secondary, and every other type
		// swaps them. Only the fields swap: the locals keep their meaning, so the range below
		// always comes from the value axis and the crossing from the category axis.
		if (chartConfig.getChartType() == BarColumnType.Column) {
			this.primaryAxis = primaryAxis;
			this.secondaryAxis = secondaryAxis;
		} else {
			this.primaryAxis = secondaryAxis;
			this.secondaryAxis = primaryAxis;
		}
		this.depthAxis = depthAxis;

		this.bars = new ArrayList<ShapeDrawable>();
		final double[][] values = chartData.getValues();
		// scale is the width of the value range; when max equals min, each division by it yields
		// infinite or NaN coordinates rather than an exception.
		ScaleBounds scaleBounds = secondaryAxis.getTickValues(chartData);
		double max = scaleBounds.getMax(), min = scaleBounds.getMin(), scale = max - min;
		BarMetrics plot = host.getBarMetrics();
		BarLayout axes = host.getBarLayout();
		// Plot width sizes the per-category baselines, which are indexed by category j, and plot
		// height is the number of bars per cluster.
		int sc = plot.getWidth();
		int numGroups = plot.getHeight();
		ChartGrouping grouping = chartConfig.getBarGrouping();
		// The crossing is mapped like any value: with min 0, max 100 and a margin of 200, a
		// crossing at 50 lands at 100.
		final double centerX = primaryAxis.getCoordinate(chartData);
		final float centerOffset = (float) ((centerX - min) / scale
				* (chartConfig.getChartType() == BarColumnType.Column ? axes.getBottom() : axes.getTop()));

		// Running sums per category, kept apart for positive and negative values so each side
		// stacks away from zero.
		final float[] stackedPositiveBaseline = new float[sc];
		final float[] stackedNegativeBaseline = new float[sc];
		if (chartConfig.getChartType() == BarColumnType.Column) {
			for (int i = 0; i < values.length; i++) {
				double[] group = values[i];
				for (int j = 0; j < group.length; j++) {
					final double value = group[j];
					// The color depends only on the series index i, so all bars of one series
					// share it.
					PropertyRef ctrl = host.getThemeColorScheme().getColRange(i, chartData.getMaxIndex());
					final float gap = plot.getGapRatio() * axes.getBarWidth();
					float horizontal;
					// Clustered grouping sets series side by side within a category slot, while
					// other groupings put all series at one spot and separate them by depth.
					// Example: bar width 10 and gap ratio 1.5 give a gap of 15; with 3 bars per
					// cluster, series 1 of category 2 starts at 7.5 + 45 * 2 + 10 = 107.5.
					switch (grouping) {
					case Clustered:
						horizontal = gap / 2
								+ ((axes.getBarWidth() * numGroups) + gap) * j
								+ i * axes.getBarWidth();
						break;
					default:
						horizontal = gap / 2 + (axes.getBarWidth() + gap) * j;
					}
					float depth = computeBarOffset(grouping, axes, plot, i);
					float top, bottom;
					// PercentStacked takes the same path as Stacked. A positive value rises from
					// its category's positive sum: after 30 then 20, with min 0, max 100 and
					// margin 200, the second bar spans 60 to 100.
					if ((grouping == ChartGrouping.Stacked)
							|| (grouping == ChartGrouping.PercentStacked)) {
						if (value >= 0) {
							bottom = stackedPositiveBaseline[j];
							top = (float) ((bottom + value - min) / scale * axes
									.getBottom());
							bottom = (float) ((bottom - min) / scale * axes
									.getBottom());
							stackedPositiveBaseline[j] += value;
						} else {
							top = stackedNegativeBaseline[j];
							bottom = (float) ((top + value - min) / scale * axes
									.getBottom());
							top = (float) ((top - min) / scale * axes
									.getBottom());
							stackedNegativeBaseline[j] += value;
						}
					} else {
						// Unstacked bars span between the crossing and the value, so values below
						// centerX hang down from it.
						if (value >= centerX) {
							bottom = centerOffset;
							top = (float) ((value - min) / scale * axes
									.getBottom());
						} else {
							bottom = (float) ((value - min) / scale * axes
									.getBottom());
							top = centerOffset;
						}
					}
					// Each box starts at its series depth and extends toward negative z by the bar
					// inset.
					Vertex a = new Vertex(horizontal, bottom, depth);
					Vertex b = new Vertex(horizontal + axes.getBarWidth(), top,
							depth - axes.getBarInset());
					this.bars.add(new BarDrawable(host, ctrl, a, b));
				}
			}
		} else {
			// Horizontal bars repeat the column logic with the axes turned: value positions use
			// the top margin and become x, and category positions become y.
			for (int i = 0; i < values.length; i++) {
				double[] group = values[i];
				for (int j = 0; j < group.length; j++) {
					final double value = group[j];
					PropertyRef ctrl = host.getThemeColorScheme().getColRange(i, chartData.getMaxIndex());
					final float gap = plot.getGapRatio() * axes.getBarWidth();
					float vertical;
					switch (grouping) {
					case Clustered:
						vertical = gap / 2
								+ ((axes.getBarWidth() * numGroups) + gap) * j
								+ i * axes.getBarWidth();
						break;
					default:
						vertical = gap / 2
								+ (axes.getBarWidth() + gap) * j;
					}
					float depth = computeBarOffset(grouping, axes, plot, i);
					float top, bottom;
					if ((grouping == ChartGrouping.Stacked)
							|| (grouping == ChartGrouping.PercentStacked)) {
						if (value >= 0) {
							bottom = stackedPositiveBaseline[j];
							top = (float) ((bottom + value - min) / scale * axes
									.getTop());
							bottom = (float) ((bottom - min) / scale * axes
									.getTop());
							stackedPositiveBaseline[j] += value;
						} else {
							top = stackedNegativeBaseline[j];
							bottom = (float) ((top + value - min) / scale * axes
									.getTop());
							top = (float) ((top - min) / scale * axes.getTop());
							stackedNegativeBaseline[j] += value;
						}
					} else {
						if (value >= centerX) {
							bottom = centerOffset;
							top = (float) ((value - min) / scale * axes.getTop());
						} else {
							bottom = (float) ((value - min) / scale * axes.getTop());
							top = centerOffset;
						}
					}
					Vertex a = new Vertex(bottom, vertical, depth);
					Vertex b = new Vertex(top, vertical + axes.getBarWidth(),
							depth - axes.getBarInset());
					this.bars.add(new BarDrawable(host, ctrl, a, b));
				}
			}
		}
	}

	/**
	 * Standard grouping steps each series back in z by the bar inset plus the overlap inset, and
	 * every other grouping uses one shared depth. Example: bar inset 10 and overlap ratio 0.5 give
	 * an inset of 5, so series 2 sits at -(2.5 + 15 * 2) = -32.5.
	 */
	private static float computeBarOffset(final ChartGrouping clustered, BarLayout axes,
			BarMetrics plot, int i) {
		final float inset = plot.getOverlapRatio() * axes.getBarInset();
		float depth;
		switch (clustered) {
		case Standard:
			depth = -(inset * 0.5f + (axes.getBarInset() + inset) * i);
			break;
		default:
			depth = -(inset * 0.5f);
			break;
		}
		return depth;
	}

	@Override
	public final void release(GL10 gl) {
		// The edge renderers are released first, then every box.
		super.release(gl);
		for (GlDrawable g : bars) {
			g.release(gl);
		}
	}

	@Override
	public final void draw(GL10 gl) {
		super.draw(gl);
		// Culling back faces with CCW as front relies on the winding of BarDrawable's triangle
		// indices; culling is switched off afterwards so later drawing shows both sides.
		gl.glFrontFace(GL10.GL_CCW);
		gl.glEnable(GL10.GL_CULL_FACE);
		gl.glCullFace(GL10.GL_BACK);
		for (GlDrawable b : bars) {
			b.draw(gl);
		}
		gl.glDisable(GL10.GL_CULL_FACE);
	}

	@Override
	public final void dispose() {
		// Boxes are disposed before super disposes the edge renderers and closes the tracker.
		for (GlDrawable b : bars) {
			b.dispose();
		}
		super.dispose();
	}

	@Override
	@Nullable
	public final Axis getPrimaryAxis() {
		return primaryAxis;
	}

	@Override
	@Nullable
	public final Axis getSecondaryAxis() {
		return secondaryAxis;
	}

	@Override
	@Nullable
	public final Axis getDepthAxis() {
		return depthAxis;
	}

	@Override
	protected final SeriesAxes getSeriesModel() {
		// Returning this lets the edge renderers read the swapped axis fields.
		return this;
	}
}
