/*
 * newBuilder looks at the plot area's chart groups and takes one path: barGroup or lineGroup makes
 * a builder per group, each filling its series through fillSeries and then title, legend and axes
 * through setCommon, while pies are built inline and also end in setCommon. fillSeries turns the
 * part's string and number caches into index-keyed sparse stores, and setCommon hands each axis to
 * setAxis for the settings value and category axes share. No state is kept between calls: each
 * method only reads the parsed part and writes into the builder it is given.
 */
package com.lanrobex.office.powerpoint.chart;

import com.lanrobex.office.powerpoint.PresentationContext;
import com.lanrobex.office.powerpoint.attribute.AttributeValueParsers;
import com.lanrobex.office.powerpoint.attribute.FillConverter;
import com.lanrobex.office.powerpoint.attribute.LineStyleConverter;
import com.lanrobex.office.powerpoint.chart.model.style.AxisOptions;
import com.lanrobex.office.powerpoint.chart.model.style.CategoryAxis;
import com.lanrobex.office.powerpoint.chart.model.style.ChartTitle;
import com.lanrobex.office.powerpoint.chart.model.style.ConstantValue;
import com.lanrobex.office.powerpoint.chart.model.style.CrossingAxis;
import com.lanrobex.office.powerpoint.chart.model.style.CrossingValue;
import com.lanrobex.office.powerpoint.chart.model.style.LabelSettings;
import com.lanrobex.office.powerpoint.chart.model.style.ScaleCalculator;
import com.lanrobex.office.powerpoint.chart.model.style.SeriesList;
import com.lanrobex.office.powerpoint.chart.model.style.SeriesValues;
import com.lanrobex.office.powerpoint.chart.xml.BarChart;
import com.lanrobex.office.powerpoint.chart.xml.BarSeries;
import com.lanrobex.office.powerpoint.chart.xml.CategoryData;
import com.lanrobex.office.powerpoint.chart.xml.Chart;
import com.lanrobex.office.powerpoint.chart.xml.ChartSpaceHandler;
import com.lanrobex.office.powerpoint.chart.xml.LayoutMode;
import com.lanrobex.office.powerpoint.chart.xml.LineChart;
import com.lanrobex.office.powerpoint.chart.xml.ManualLayout;
import com.lanrobex.office.powerpoint.chart.xml.NumData;
import com.lanrobex.office.powerpoint.chart.xml.NumDataSource;
import com.lanrobex.office.powerpoint.chart.xml.NumVal;
import com.lanrobex.office.powerpoint.chart.xml.PieChart;
import com.lanrobex.office.powerpoint.chart.xml.PieSer;
import com.lanrobex.office.powerpoint.chart.xml.PlotArea;
import com.lanrobex.office.powerpoint.chart.xml.Scaling;
import com.lanrobex.office.powerpoint.chart.xml.Series;
import com.lanrobex.office.powerpoint.chart.xml.SeriesText;
import com.lanrobex.office.powerpoint.chart.xml.StringData;
import com.lanrobex.office.powerpoint.chart.xml.StringPoint;
import com.lanrobex.office.powerpoint.chart.xml.TickMark;
import com.lanrobex.office.powerpoint.chart.xml.Title;
import com.lanrobex.office.powerpoint.chart.xml.UnsignedInt;
import com.lanrobex.office.powerpoint.chart.xml.ValueAxis;
import com.lanrobex.office.powerpoint.drawing.style.Paragraph;
import com.lanrobex.office.powerpoint.drawing.style.RegularTextRun;
import com.lanrobex.office.powerpoint.drawing.style.ShapeProperties;
import com.lanrobex.office.powerpoint.graphics.SequenceKey;
import com.lanrobex.office.powerpoint.m.data.DataHolder;
import com.lanrobex.office.powerpoint.m.data.NumberData;
import com.lanrobex.office.powerpoint.m.data.SparseStore;
import com.lanrobex.office.powerpoint.property2.DoubleValue;
import com.lanrobex.office.powerpoint.property2.EffectProperties;
import com.lanrobex.office.powerpoint.property2.EnumProperty;
import com.lanrobex.office.powerpoint.property2.GuideDefaults;
import com.lanrobex.office.powerpoint.property2.IntValue2;
import com.lanrobex.office.powerpoint.tablecontainer.ChartShape;
import com.lanrobex.office.powerpoint.view.chart.LineChartShape;
import com.lanrobex.office.powerpoint.view.chart.ColumnChartShape;
import com.lanrobex.office.powerpoint.view.chart.PieSeries;
import com.lanrobex.office.powerpoint.view.chart.PieShape;
import com.lanrobex.office.powerpoint.view.chart.RectShape;
import com.lanrobex.office.powerpoint.view.chart.SizedShape;
import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

/**
 * Turns a parsed chart part (chartSpace) into the chart shape model that the chart views draw: a
 * bar chart gives a ColumnChartShape, a line chart a LineChartShape, a pie chart a PieShape, any other kind
 * a RectShape that shows only the frame, title and legend. The chart groups inside are built with
 * the given context; the caller sets the frame's transform on the returned builder and builds it.
 */
public final class ChartModelBuilder {

	/** Chart style used when the part names none (the default style of a new chart). */
	private static final int DEFAULT_STYLE = 2;

	private ChartModelBuilder() {
	}

	public static ChartShape.ChartShapeBuilder<?> newBuilder(PresentationContext context, SequenceKey key, String name,
			ChartSpaceHandler space) {
		Chart chart = space.chart;
		PlotArea plot = chart != null ? chart.plotArea : null;
		// A style element that is present gives its value narrowed to int; only when it is absent
		// does DEFAULT_STYLE apply.
		int style = space.style != null ? (int) space.style.style : DEFAULT_STYLE;
		// The order of these checks decides the kind when a plot holds several: any bar group wins
		// over line groups and line over pie, and groups of the losing kinds are not read.
		if (plot != null && !plot.barCharts.isEmpty()) {
			// The returned builder and its primary chart come from two separate barGroup calls on
			// the same group, so both carry the same settings without one builder being reused as
			// the other.
			ColumnChartShape.ColumnChartBuilder builder = barGroup(key, name, chart, style, plot.barCharts.get(0));
			builder.setPrimaryChart(barGroup(key, name, chart, style, plot.barCharts.get(0)).buildColumnChart(context));
			if (plot.barCharts.size() > 1) {
				// A second bar group becomes the secondary chart; a third or later group is not
				// read.
				builder.secondaryChart = barGroup(key, name, chart, style, plot.barCharts.get(1)).buildColumnChart(context);
			}
			return builder;
		}
		if (plot != null && !plot.lineCharts.isEmpty()) {
			LineChartShape.Builder builder = lineGroup(key, name, chart, style, plot.lineCharts.get(0));
			// Same pattern as the bar case: one lineGroup call for the returned builder and
			// another built as its primary chart.
			builder.setPrimaryChart(lineGroup(key, name, chart, style, plot.lineCharts.get(0)).buildLineChart(context));
			if (plot.lineCharts.size() > 1) {
				builder.secondaryChart = lineGroup(key, name, chart, style, plot.lineCharts.get(1)).buildLineChart(context);
			}
			return builder;
		}
		if (plot != null && !plot.pieCharts.isEmpty()) {
			PieChart pie = plot.pieCharts.get(0);
			PieShape.PieShapeFactory builder = new PieShape.PieShapeFactory(key, name);
			// firstSliceAng is set only when the part gives one; otherwise angles is left as the
			// builder has it.
			if (pie.firstSliceAng != null) {
				builder.angles = IntValue2.of((int) pie.firstSliceAng.value);
			}
			List<com.lanrobex.office.powerpoint.chart.Extent> series = new ArrayList<com.lanrobex.office.powerpoint.chart.Extent>();
			// A pie with no series list still gets a SeriesList, an empty one, so setCommon never
			// sees null.
			if (pie.series != null) {
				for (PieSer ser : pie.series) {
					// A series without idx takes its position in the list, so the third series
					// read gets index 2.
					PieSeries.PieSeriesBuilder s = new PieSeries.PieSeriesBuilder(index(ser.idx, series.size()),
							pointCount(ser.val));
					fillSeries(s, ser.spPr, ser.seriesText, ser.cat, ser.val);
					if (ser.explosion != null) {
						// The explosion value is passed on unchanged, as an int, as the series'
						// centerOffset.
						s.centerOffset = IntValue2.of((int) ser.explosion.value);
					}
					series.add(s.buildPieSeries());
				}
			}
			setCommon(builder, chart, style, new SeriesList(series));
			return builder;
		}
		// Reached with no chart, no plot area or no bar, line or pie group: an empty series list
		// still lets setCommon supply style, title and legend.
		RectShape.RectShapeFactory builder = new RectShape.RectShapeFactory(key, name);
		setCommon(builder, chart, style, new SeriesList(new ArrayList<com.lanrobex.office.powerpoint.chart.Extent>()));
		return builder;
	}

	/**
	 * A bar group: its direction, grouping, gaps and axis ids, with the chart's axes, title and
	 * legend so that the group can be drawn on its own.
	 */
	private static ColumnChartShape.ColumnChartBuilder barGroup(SequenceKey key, String name, Chart chart, int style,
			BarChart bar) {
		ColumnChartShape.ColumnChartBuilder builder = new ColumnChartShape.ColumnChartBuilder(key, name);
		if (bar.barDirection != null) {
			builder.shapeType = EnumProperty.of(AttributeValueParsers.parseBarDirection(bar.barDirection.value));
		}
		if (bar.grouping != null) {
			builder.grouping = EnumProperty.of(AttributeValueParsers.parseBarGrouping(bar.grouping.value));
		}
		if (bar.gapWidth != null) {
			builder.gapWidth = IntValue2.of((int) bar.gapWidth.value);
		}
		if (bar.overlap != null) {
			builder.overlap = IntValue2.of(bar.overlap.overlap);
		}
		// axisId gives null for a missing position, so a group listing a single axis id has no
		// secondary axis id.
		builder.primaryAxisId = axisId(bar.axisIds, 0);
		builder.secondaryAxisId = axisId(bar.axisIds, 1);
		List<com.lanrobex.office.powerpoint.chart.Extent> series = new ArrayList<com.lanrobex.office.powerpoint.chart.Extent>();
		// The point count comes from the values alone and is fixed before fillSeries fills in
		// names, categories and data.
		for (BarSeries ser : bar.series) {
			SizedShape.Builder s = new SizedShape.Builder(index(ser.index, series.size()), pointCount(ser.values));
			fillSeries(s, ser.shapeProperties, ser.text, ser.categories, ser.values);
			series.add(s.buildSizedShape());
		}
		setCommon(builder, chart, style, new SeriesList(series));
		return builder;
	}

	private static LineChartShape.Builder lineGroup(SequenceKey key, String name, Chart chart, int style, LineChart line) {
		LineChartShape.Builder builder = new LineChartShape.Builder(key, name);
		if (line.grouping != null) {
			builder.grouping = EnumProperty.of(AttributeValueParsers.parseLineGrouping(line.grouping.value));
		}
		builder.primaryAxisId = axisId(line.axIds, 0);
		builder.secondaryAxisId = axisId(line.axIds, 1);
		List<com.lanrobex.office.powerpoint.chart.Extent> series = new ArrayList<com.lanrobex.office.powerpoint.chart.Extent>();
		// Line series go through the same SizedShape builder as bar series; only the field names
		// of the parsed series differ.
		for (Series ser : line.series) {
			SizedShape.Builder s = new SizedShape.Builder(index(ser.idx, series.size()), pointCount(ser.values));
			fillSeries(s, ser.shapeProperties, ser.seriesText, ser.categories, ser.values);
			series.add(s.buildSizedShape());
		}
		setCommon(builder, chart, style, new SeriesList(series));
		return builder;
	}

	/**
	 * Title, legend, style, series and the value and category axes, shared by every chart kind.
	 */
	private static void setCommon(ChartShape.ChartShapeBuilder<?> builder, Chart chart, int style, SeriesList series) {
		// Style and series are set before the null check, so even a part with no chart element
		// gets them.
		builder.setChartStyle(IntValue2.of(style));
		builder.seriesData = series;
		if (chart == null) {
			return;
		}
		// The title element is used unless autoTitleDeleted is present and true; an absent
		// autoTitleDeleted counts as false.
		if (chart.title != null && (chart.autoTitleDeleted == null || !chart.autoTitleDeleted.value)) {
			builder.chartTitle = title(chart.title, series);
		}
		if (chart.legend != null) {
			// Any legend element yields legend settings; legendPos only adds the alignment, so a
			// legend without it is still built.
			LabelSettings.LabelSettingsBuilder legend = new LabelSettings.LabelSettingsBuilder();
			if (chart.legend.legendPos != null) {
				legend.alignment = EnumProperty.of(AttributeValueParsers.parseLegendPosition(chart.legend.legendPos.position));
			}
			builder.legend = legend.build();
		}
		PlotArea plot = chart.plotArea;
		if (plot == null) {
			return;
		}
		List<CrossingAxis> valueAxes = new ArrayList<CrossingAxis>();
		// Axes are converted in document order, and id() turns a missing axId or crossAx into 0.
		for (ValueAxis ax : plot.valAxes) {
			CrossingAxis.CrossingAxisBuilder axis = new CrossingAxis.CrossingAxisBuilder(id(ax.axId), id(ax.crossAx),
					ax.axPos != null ? AttributeValueParsers.parseAxisPosition(ax.axPos.position) : null);
			// Min and max go onto the axis here, and setAxis stores them again in the scale
			// settings it builds from the same scaling.
			if (ax.scaling != null && ax.scaling.min != null) {
				axis.setMinValue(DoubleValue.of(ax.scaling.min.value));
			}
			if (ax.scaling != null && ax.scaling.max != null) {
				axis.setMaxValue(DoubleValue.of(ax.scaling.max.value));
			}
			setAxis(axis, ax.scaling, ax.delete, ax.majorGridlines != null, ax.minorGridlines != null,
					ax.majorTickMark, ax.minorTickMark, ax.tickLblPos != null ? ax.tickLblPos.position : null,
					ax.crosses != null ? ax.crosses.value : null, ax.crossesAt != null ? ax.crossesAt.value : null,
					ax.numFmt != null ? ax.numFmt.formatCode : null);
			valueAxes.add((CrossingAxis) axis.build());
		}
		List<CategoryAxis> categoryAxes = new ArrayList<CategoryAxis>();
		for (com.lanrobex.office.powerpoint.chart.xml.CategoryAxis ax : plot.catAxes) {
			CategoryAxis.CategoryAxisBuilder axis = new CategoryAxis.CategoryAxisBuilder(id(ax.axisId), id(ax.crossAxisId),
					ax.axisPosition != null ? AttributeValueParsers.parseAxisPosition(ax.axisPosition.position) : null);
			// Only category axes have a tick label skip, so it is set here rather than in setAxis.
			if (ax.tickLabelSkip != null) {
				axis.setTickSkip(IntValue2.of((int) ax.tickLabelSkip.value));
			}
			setAxis(axis, ax.scaling, ax.delete, ax.majorGridlines != null, ax.minorGridlines != null,
					ax.majorTickMark, ax.minorTickMark, ax.tickLabelPosition != null ? ax.tickLabelPosition.position : null,
					ax.crosses != null ? ax.crosses.value : null, ax.crossesAt != null ? ax.crossesAt.value : null,
					ax.numberFormat != null ? ax.numberFormat.formatCode : null);
			categoryAxes.add((CategoryAxis) axis.build());
		}
		// Both axis lists are set even when empty, so a plot area without axes gives empty lists,
		// not null.
		builder.valueAxes = valueAxes;
		builder.categoryAxes = categoryAxes;
		// Only a manual layout is converted; a plot area with no layout or an automatic one leaves
		// plotAreaLayout unset.
		if (plot.layout != null && plot.layout.manualLayout != null) {
			builder.plotAreaLayout = plotLayout(plot.layout.manualLayout);
		}
	}

	/**
	 * The plot area's manual layout: target and modes (ids 3001 to 3005), then x, y, w and h as
	 * fractions of the chart (3006 to 3009, 0 where absent).
	 */
	private static EffectProperties plotLayout(ManualLayout layout) {
		EffectProperties p = new EffectProperties();
		if (layout.layoutTarget != null) {
			p.setProperty(3001, EnumProperty.of(AttributeValueParsers.parseLayoutTargetType(layout.layoutTarget.target)));
		}
		// The two arrays are index-aligned as x, y, width, height, so step i writes mode id 3002 +
		// i and value id 3006 + i; the height's mode goes to 3005 and its value to 3009.
		LayoutMode[] modes = { layout.xMode, layout.yMode, layout.wMode, layout.hMode };
		com.lanrobex.office.powerpoint.chart.xml.DoubleValue[] values = { layout.xPos, layout.yPos, layout.width,
				layout.height };
		for (int i = 0; i < 4; i++) {
			if (modes[i] != null) {
				p.setProperty(3002 + i, EnumProperty.of(AttributeValueParsers.parseLayoutModeType(modes[i].mode)));
			}
			// Unlike modes, every value id is always set, so a missing value reads as 0 rather
			// than absent.
			p.setProperty(3006 + i, values[i] != null ? DoubleValue.of(values[i].value) : DoubleValue.ZERO);
		}
		return p;
	}

	/**
	 * The settings that value and category axes share. Gridlines that the part asks for are drawn
	 * in the preset style, which the views replace by the chart style's line.
	 */
	private static void setAxis(AxisOptions.AxisOptionsBuilder<?> axis, @Nullable Scaling scaling,
			@Nullable com.lanrobex.office.powerpoint.chart.xml.BooleanValue delete, boolean majorGrid, boolean minorGrid,
			@Nullable TickMark majorTick, @Nullable TickMark minorTick, @Nullable String labelPosition,
			@Nullable String crosses, @Nullable Double crossesAt, @Nullable String formatCode) {
		// Orientation, log base, maximum and minimum go under ids 3302, 3301, 3303 and 3304, and
		// the ScaleCalculator is set even when there is no scaling, over empty settings.
		GuideDefaults scale = new GuideDefaults();
		if (scaling != null) {
			if (scaling.orientation != null && scaling.orientation.orientation != null) {
				scale.setProperty(3302, EnumProperty.of(AttributeValueParsers.parseScalingOrientation(scaling.orientation.orientation)));
			}
			if (scaling.logBase != null) {
				scale.setProperty(3301, DoubleValue.of(scaling.logBase.base));
			}
			if (scaling.min != null) {
				scale.setProperty(3304, DoubleValue.of(scaling.min.value));
			}
			if (scaling.max != null) {
				scale.setProperty(3303, DoubleValue.of(scaling.max.value));
			}
		}
		axis.setOrientation(new ScaleCalculator(scale));
		// The axis is visible unless delete is present and true.
		axis.setVisible(delete == null || !delete.value);
		if (majorGrid) {
			axis.setFill(AttributeValueParsers.presetStyles);
		}
		if (minorGrid) {
			axis.setBorder(AttributeValueParsers.presetStyles);
		}
		if (majorTick != null) {
			axis.setMajorTick(AttributeValueParsers.parseScalingTickMark(majorTick.mark));
		}
		if (minorTick != null) {
			axis.setMinorTick(AttributeValueParsers.parseScalingTickMark(minorTick.mark));
		}
		if (labelPosition != null) {
			axis.setLabelPlacement(AttributeValueParsers.parseScalingTickLabel(labelPosition));
		}
		// A fixed crossesAt value takes precedence when the part gives both it and crosses.
		if (crossesAt != null) {
			axis.setValueSource(new ConstantValue(crossesAt));
		} else if (crosses != null) {
			axis.setValueSource(new CrossingValue(AttributeValueParsers.parseCrosses(crosses)));
		}
		if (formatCode != null) {
			axis.setFormatName(formatCode);
		}
	}

	private static ChartTitle title(Title title, SeriesList series) {
		ChartTitle result = new ChartTitle();
		StringBuilder text = new StringBuilder();
		if (title.tx != null && title.tx.rich != null) {
			// Paragraphs are joined with single spaces and only RegularTextRun text counts, so
			// paragraphs "Q1" and "sales" give "Q1 sales" while other runs add nothing.
			for (Paragraph paragraph : title.tx.rich.paragraphs) {
				if (text.length() > 0) {
					text.append(' ');
				}
				for (XmlElementNode run : paragraph.runs) {
					if (run instanceof RegularTextRun && ((RegularTextRun) run).text != null) {
						text.append(((RegularTextRun) run).text.value);
					}
				}
			}
		} else if (title.tx != null && title.tx.strRef != null && title.tx.strRef.strCache != null) {
			// A cached string reference is kept as data; text stays empty, so title is left null
			// for this case.
			result.data = strings(title.tx.strRef.strCache);
		} else if (series.entries.size() == 1) {
			// A chart of one series is titled with that series' name, as the office suites do.
			String[] names = ((SeriesValues) series.entries.get(0)).getSeriesNames();
			if (names != null && names.length > 0) {
				text.append(names[0]);
			}
		}
		// An empty result, such as a title element with no text and a chart of several series,
		// returns a ChartTitle with neither title nor data set.
		if (text.length() > 0) {
			result.title = text.toString();
		}
		return result;
	}

	private static void fillSeries(SeriesValues.SeriesValuesBuilder<?> builder, @Nullable ShapeProperties spPr,
			@Nullable SeriesText text, @Nullable CategoryData categories, @Nullable NumDataSource values) {
		if (spPr != null && spPr.blipFill == null) {
			// the series' own fill and line; without them (or for a picture fill, whose part this
			// builder does not see) the chart style colours the series
			builder.numberFormat = new FillConverter().buildFillFromProperties(spPr);
			if (spPr.line != null) {
				builder.style = LineStyleConverter.toLineProperties(spPr.line);
			}
		}
		if (text != null) {
			// A cached reference wins over a literal name; the literal is stored as the only name,
			// at index 0.
			if (text.strRef != null && text.strRef.strCache != null) {
				builder.seriesNames = strings(text.strRef.strCache);
			} else if (text.value != null) {
				SparseStore<Serializable> names = new SparseStore<Serializable>();
				names.put(0, new com.lanrobex.office.powerpoint.m.data.StringData(text.value.text));
				builder.seriesNames = new DataHolder<Serializable>(names);
			}
		}
		if (categories != null) {
			// Category labels try, in order, a string reference cache, a string literal, then a
			// number reference cache or a number literal.
			if (categories.strRef != null && categories.strRef.strCache != null) {
				builder.categoryLabels = strings(categories.strRef.strCache);
			} else if (categories.strLit != null) {
				builder.categoryLabels = strings(categories.strLit);
			} else {
				NumData numbers = categories.numRef != null ? categories.numRef.numCache : categories.numLit;
				if (numbers != null) {
					SparseStore<Serializable> labels = new SparseStore<Serializable>();
					for (NumVal point : numbers.points) {
						// Number categories are kept as their text, so "1.50" stays "1.50"; points
						// keep their own index, so gaps stay gaps and a point without a value
						// becomes an empty string.
						labels.put((int) point.index,
								new com.lanrobex.office.powerpoint.m.data.StringData(point.value != null ? point.value.text : ""));
					}
					builder.categoryLabels = new DataHolder<Serializable>(labels);
				}
			}
		}
		NumData numbers = numbers(values);
		if (numbers != null) {
			SparseStore<NumberData> store = new SparseStore<NumberData>();
			for (NumVal point : numbers.points) {
				if (point.value != null) {
					try {
						// Points without a value are skipped; the text is trimmed before parsing,
						// so " 12.5 " gives 12.5, and each point keeps its own format code.
						store.put((int) point.index, new NumberData(point.formatCode, Double.parseDouble(point.value.text.trim())));
					} catch (NumberFormatException e) {
						// a cell that holds no number is a gap in the series
					}
				}
			}
			// The store is set even when every point was skipped, so once a number cache exists
			// values is empty rather than null.
			builder.values = new DataHolder<NumberData>(store);
		}
	}

	private static DataHolder<Serializable> strings(StringData data) {
		SparseStore<Serializable> store = new SparseStore<Serializable>();
		// Each string point is stored under its own index, so indexes 0 and 3 leave 1 and 2 unset;
		// a point without a value becomes an empty string.
		for (StringPoint point : data.points) {
			store.put((int) point.index,
					new com.lanrobex.office.powerpoint.m.data.StringData(point.value != null ? point.value.text : ""));
		}
		return new DataHolder<Serializable>(store);
	}

	@Nullable
	private static NumData numbers(@Nullable NumDataSource values) {
		if (values == null) {
			return null;
		}
		// A reference's cache is preferred over a literal; a reference whose cache is absent
		// yields null without falling back to the literal.
		return values.numRef != null ? values.numRef.numCache : values.numLit;
	}

	/** The number of points of a series: its declared count, else one past its last index. */
	private static int pointCount(@Nullable NumDataSource values) {
		NumData numbers = numbers(values);
		if (numbers == null) {
			return 0;
		}
		if (numbers.ptCount != null) {
			return (int) numbers.ptCount.value;
		}
		// Without ptCount, points at indexes 0, 1 and 4 give a count of 5, not 3.
		int count = 0;
		for (NumVal point : numbers.points) {
			count = Math.max(count, (int) point.index + 1);
		}
		return count;
	}

	private static int index(@Nullable UnsignedInt idx, int fallback) {
		return idx != null ? (int) idx.value : fallback;
	}

	private static int id(@Nullable UnsignedInt id) {
		// An absent id reads as 0, the same value as an explicit id of 0.
		return id != null ? (int) id.value : 0;
	}

	@Nullable
	private static IntValue2 axisId(List<UnsignedInt> ids, int i) {
		// Returns null when the list has no entry at position i; position 1 of a one-id list gives
		// null.
		return ids.size() > i ? IntValue2.of((int) ids.get(i).value) : null;
	}
}
