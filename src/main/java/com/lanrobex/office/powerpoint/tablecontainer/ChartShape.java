/*
 * Holds a chart placed on a slide: a part name, a title, and value, category, date and depth axes.
 * It also holds series data, a legend, layout, fill and font properties, a style number and a
 * color mapping. ChartShapeBuilder collects these, and buildChartShape copies each reference onto
 * the shape after LockableShapeBuilder.buildLockable has created it through the subclass's create
 * and set the base flags. Getters hand back the stored references as they are, so the lists are
 * shared with the builder and whoever filled them.
 */
package com.lanrobex.office.powerpoint.tablecontainer;

import com.lanrobex.office.powerpoint.PresentationContext;
import com.lanrobex.office.powerpoint.drawing.ColorMapping;
import com.lanrobex.office.powerpoint.chart.PlotLayout;
import com.lanrobex.office.powerpoint.chart.model.style.CategoryAxis;
import com.lanrobex.office.powerpoint.chart.model.style.ChartTitle;
import com.lanrobex.office.powerpoint.chart.model.style.CrossingAxis;
import com.lanrobex.office.powerpoint.chart.model.style.LabelSettings;
import com.lanrobex.office.powerpoint.chart.model.style.SeriesList;
import com.lanrobex.office.powerpoint.chart.model.style.ThemeColorScheme;
import com.lanrobex.office.powerpoint.chart.model.style.DepthAxis;
import com.lanrobex.office.powerpoint.extract.PartName;
import com.lanrobex.office.powerpoint.graphics.SequenceKey;
import com.lanrobex.office.powerpoint.chart.model.style.AxisOptions;
import com.lanrobex.office.powerpoint.property2.EffectProperties;
import com.lanrobex.office.powerpoint.property2.IntValue2;
import com.lanrobex.office.powerpoint.property2.Property;
import com.lanrobex.office.powerpoint.property2.CropDefaults;

import java.util.List;

import javax.annotation.Nullable;

public class ChartShape extends LockableShape {

	private PartName partName;


	private ChartTitle chartTitle;


	/**
	 * Public and also set by the builder; callers can replace these lists on a built shape
	 * directly.
	 */
	public List<CrossingAxis> valueAxes;

	public List<CategoryAxis> categoryAxes;

	private List<AxisOptions> dateAxes;

	public List<DepthAxis> depthAxes;

	
	private CropDefaults rubyAlign;

	private EffectProperties plotAreaLayout;

	private Property fillValue;


	private Property fontValue;



	private SeriesList seriesData;



	private LabelSettings legend;

	private IntValue2 chartStyle;


	private ColorMapping colorMapping;



	/**
	 * Abstract: a concrete subclass must supply create, which ShapeBaseBuilder.build calls to make
	 * the instance.
	 */
	public abstract static class ChartShapeBuilder<T extends ChartShape>
			extends LockableShapeBuilder {

		public PartName partName;


		public List<CrossingAxis> valueAxes;

		public List<CategoryAxis> categoryAxes;

		/**
		 * chartStyle has setChartStyle, while colorMapping and dateAxes are private with no setter
		 * in this builder and stay null.
		 */
		private IntValue2 chartStyle;

		private ColorMapping colorMapping;

		public ChartTitle chartTitle;

		private List<AxisOptions> dateAxes;

		public List<DepthAxis> depthAxes;

		public CropDefaults rubyAlign;

		public EffectProperties plotAreaLayout;

		public Property fillValue;


		public Property fontValue;

		public SeriesList seriesData;

		public LabelSettings legend;


		public ChartShapeBuilder(SequenceKey shapeId, String shapeName) {
			super(shapeId, shapeName);
		}

		public final ChartShapeBuilder<T> setChartStyle(IntValue2 chartStyle) {
			this.chartStyle = chartStyle;
			return this;
		}

		@SuppressWarnings("unchecked")
		public T buildChartShape(PresentationContext context) {
			// Calls LockableShapeBuilder.buildLockable directly, not this class's override, so no
			// loop arises; that method sets filled and the base fields.
			ChartShape shape = (ChartShape) super.buildLockable(context);
			shape.partName = partName;
			shape.chartStyle = chartStyle;
			shape.colorMapping = colorMapping;
			shape.chartTitle = chartTitle;

			// Lists are assigned by reference, so later changes to the builder's lists show in the
			// shape.
			shape.valueAxes = valueAxes;
			shape.categoryAxes = categoryAxes;

			shape.dateAxes = dateAxes;
			shape.depthAxes = depthAxes;

			shape.rubyAlign = rubyAlign;
			shape.plotAreaLayout = plotAreaLayout;
			shape.fillValue = fillValue;

			shape.fontValue = fontValue;
			shape.seriesData = seriesData;
			shape.legend = legend;

			return (T) shape;
		}

		/**
		 * Final redirect so build, which LockableShapeBuilder routes to buildLockable, ends in
		 * buildChartShape.
		 */
		@Override
		public final LockableShape buildLockable(PresentationContext context) {
			return buildChartShape(context);
		}

	}

	public ChartShape(PresentationContext context, SequenceKey shapeId,
			String shapeName) {
		super(context, shapeId, shapeName);
	}

	public final List<CrossingAxis> getValueAxes() {
		return valueAxes;
	}

	public final List<CategoryAxis> getCategoryAxes() {
		return categoryAxes;
	}

	/**
	 * Returns the CropDefaults stored from the builder's rubyAlign field.
	 */
	public final CropDefaults getTextBody() {
		return rubyAlign;
	}

	public final EffectProperties getPlotAreaLayout() {
		return plotAreaLayout;
	}

	/**
	 * Returns the property stored from the builder's fillValue field.
	 */
	@Nullable
	public final Property getOutline() {
		return fillValue;
	}

	/**
	 * Returns the property stored from the builder's fontValue field.
	 */
	public final Property getFill() {
		return fontValue;
	}

	public final SeriesList getSeriesData() {
		return seriesData;
	}

	public final IntValue2 getChartStyle() {
		return chartStyle;
	}

	/**
	 * When chartStyle is null a fresh scheme built from 2 is returned; each call creates a new
	 * object.
	 */
	public final PlotLayout getThemeColorScheme() {
		// A chartStyle whose getValue is 5 gives a scheme built from 5; only a null chartStyle
		// falls back to 2.
		return chartStyle != null ? new ThemeColorScheme(chartStyle.getValue())
				: new ThemeColorScheme(2);
	}

	public final ColorMapping getColorMapping() {
		return colorMapping;
	}

	@Nullable
	public final ChartTitle getChartTitle() {
		return chartTitle;
	}

	@Nullable
	public final LabelSettings getLegend() {
		return legend;
	}
}
