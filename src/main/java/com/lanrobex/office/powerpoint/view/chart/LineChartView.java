/*
 * Lays out and paints a line chart on an Android Canvas. The constructor and onUpdate run the same
 * sequence: they measure the legend into bulletBounds, derive the plot rectangle outlineBounds
 * from it and from the value-label width, and then fill one ChartGeometry per chart group with
 * tick, gridline and series pixel positions. applyTransform only reads those positions and draws.
 * Many steps call applyStyleFrom, which changes the shared text measurer, so each measurement and
 * drawText must follow the applyStyleFrom for the style it needs. Each group is looked up through
 * its own linked LineChartShape, so the primary and secondary groups can use different axes.
 */
package com.lanrobex.office.powerpoint.view.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.lanrobex.office.powerpoint.drawing.ColorScheme;
import com.lanrobex.office.powerpoint.chart.Extent;
import com.lanrobex.office.powerpoint.chart.PlotLayout;
import com.lanrobex.office.powerpoint.chart.model.style.AxisOptions;
import com.lanrobex.office.powerpoint.chart.model.style.CategoryAxis;
import com.lanrobex.office.powerpoint.chart.model.style.CrossingAxis;
import com.lanrobex.office.powerpoint.chart.model.style.SeriesList;
import com.lanrobex.office.powerpoint.chart.model.style.SeriesValues;
import com.lanrobex.office.powerpoint.chart.model.style.ThemeColorScheme;
import com.lanrobex.office.powerpoint.chart.model.style.ScaleCalculator.DefaultScaleRange;
import com.lanrobex.office.powerpoint.tablecontainer.ChartShape;
import com.lanrobex.office.powerpoint.drawing.model.StyledShape;
import com.lanrobex.office.powerpoint.attribute.AttributeValueParsers;
import com.lanrobex.office.powerpoint.property2.DoubleValue;
import com.lanrobex.office.powerpoint.property2.EnumProperty;
import com.lanrobex.office.powerpoint.property2.GeometryProperties;
import com.lanrobex.office.powerpoint.property2.IntValue2;
import com.lanrobex.office.powerpoint.property2.Property;
import com.lanrobex.office.powerpoint.property2.EffectProperties;
import com.lanrobex.office.powerpoint.span.TextPropertyReader;
import com.lanrobex.office.powerpoint.style.enums.ReferenceMode;
import com.lanrobex.office.powerpoint.view.ChartLabelView;
import com.lanrobex.office.powerpoint.view.ViewCallback;
import com.lanrobex.office.powerpoint.view.paint.FillPainter;
import com.lanrobex.office.powerpoint.view.metrics.Metrics;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

/**
 * Renders a line chart's plot area: the legend, the value and category gridlines, tick marks, axis
 * labels and one polyline per series. Point positions are computed once per layout into a
 * ChartGeometry for the primary group and one for the secondary group, and only read while drawing.
 */
public final class LineChartView extends ChartLabelView {

	/**
	 * Null while the shape has no primary chart. Otherwise it is created once in the constructor
	 * and refilled in place by onUpdate.
	 */
	private ChartGeometry primaryData;
	private ChartGeometry secondaryData;

	/**
	 * Draw order sets the stacking: background, outline and legend first, then gridlines under the
	 * tick marks and labels. Series lines are drawn last for both axes so that no gridline of
	 * either axis covers them.
	 */
	@Override
	public final void applyTransform(Canvas canvas) {
		super.applyTransform(canvas);
		// The view requires its shape to be a LineChartShape; any other ChartShape fails this
		// cast.
		LineChartShape lineChart = (LineChartShape) shape;
		drawFill(canvas);
		drawOutline(canvas);
		drawBullets(canvas);
		drawLabel(canvas);
		// Within each group the minor horizontal lines come first, then the major ones and the
		// vertical lines, and only then the ticks and labels, so those lie over the grid.
		if (lineChart.getPrimaryChart() != null) {
			drawSecondaryGrid(lineChart.getPrimaryChart(), canvas, primaryData);
			drawPrimaryGrid(lineChart.getPrimaryChart(), canvas, primaryData);
			drawSecondaryVerticalGrid(lineChart.getPrimaryChart(), canvas, primaryData);
			drawPrimaryVerticalGrid(lineChart.getPrimaryChart(), canvas, primaryData);
			drawPrimaryTicks(lineChart.getPrimaryChart(), canvas, primaryData);
			drawSecondaryTicks(lineChart.getPrimaryChart(), canvas, primaryData);
			drawPrimaryValueLabels(lineChart.getPrimaryChart(), canvas, primaryData);
			drawCategoryLabels(lineChart.getPrimaryChart(), canvas, primaryData);
		}
		if (lineChart.getSecondaryChart() != null) {
			drawSecondaryGrid(lineChart.getSecondaryChart(), canvas, secondaryData);
			drawPrimaryGrid(lineChart.getSecondaryChart(), canvas, secondaryData);
			drawSecondaryVerticalGrid(lineChart.getSecondaryChart(), canvas, secondaryData);
			drawPrimaryVerticalGrid(lineChart.getSecondaryChart(), canvas, secondaryData);
			drawPrimaryTicks(lineChart.getSecondaryChart(), canvas, secondaryData);
			drawSecondaryTicks(lineChart.getSecondaryChart(), canvas, secondaryData);
			drawPrimaryValueLabels(lineChart.getSecondaryChart(), canvas, secondaryData);
			drawCategoryLabels(lineChart.getSecondaryChart(), canvas, secondaryData);
		}
		if (lineChart.getPrimaryChart() != null) {
			drawSeriesLines(lineChart.getPrimaryChart(), canvas, primaryData);
		}
		if (lineChart.getSecondaryChart() != null) {
			drawSeriesLines(lineChart.getSecondaryChart(), canvas, secondaryData);
		}
	}

	/**
	 * The bounds must be computed before the geometry is populated. Both populate methods return
	 * early while outlineBounds is null, and for Left, Right and TopRight legends the outline is
	 * placed against bulletBounds, so the legend must be measured first.
	 */
	public LineChartView(Metrics metrics, StyledShape returnShape, ChartShape chartShape, ViewCallback mStylesCache) {
		super(metrics, returnShape, chartShape, mStylesCache);
		computeLabelBounds();
		computeBulletBounds();
		computeOutlineBounds();
		// Geometry objects exist only for the axes present. The draw calls in applyTransform are
		// guarded by the same null checks, so they never see a missing ChartGeometry.
		LineChartShape lineChart = (LineChartShape) shape;
		if (lineChart.getPrimaryChart() != null) {
			primaryData = new ChartGeometry();
			populateSeriesPoints(lineChart.getPrimaryChart(), primaryData);
			populateCategoryPoints(lineChart.getPrimaryChart(), primaryData);
		}
		if (lineChart.getSecondaryChart() != null) {
			secondaryData = new ChartGeometry();
			populateSeriesPoints(lineChart.getSecondaryChart(), secondaryData);
			populateCategoryPoints(lineChart.getSecondaryChart(), secondaryData);
		}
	}

	/**
	 * The same order as the constructor: legend and outline first, then the point maps. The
	 * existing ChartGeometry objects are refilled in place rather than recreated, so any grid
	 * Paint stored on them by an earlier draw stays until the next draw replaces it.
	 */
	@Override
	public final void onUpdate() {
		super.onUpdate();
		computeLabelBounds();
		computeBulletBounds();
		computeOutlineBounds();
		LineChartShape lineChart = (LineChartShape) shape;
		if (lineChart.getPrimaryChart() != null) {
			populateSeriesPoints(lineChart.getPrimaryChart(), primaryData);
			populateCategoryPoints(lineChart.getPrimaryChart(), primaryData);
		}
		if (lineChart.getSecondaryChart() != null) {
			populateSeriesPoints(lineChart.getSecondaryChart(), secondaryData);
			populateCategoryPoints(lineChart.getSecondaryChart(), secondaryData);
		}
	}

	/**
	 * With an explicit plot layout the base class places the outline. Otherwise the plot rectangle
	 * is derived from the legend position, the width of the value labels and the chart size. RectF
	 * takes (left, top, right, bottom), so rWidth and rHeight are right and bottom edges, not
	 * sizes.
	 */
	@Override
	public final void computeOutlineBounds() {
		// The view computes the rectangle itself only when getThemeColorScheme returns null.
		if (shape.getThemeColorScheme() != null) {
			super.computeOutlineBounds();
		}
		else {
			float width = getWidth(), height = getHeight();
			EffectProperties.OUTER_SHADOW.getProperty(3001);
			EffectProperties.OUTER_SHADOW.getProperty(3002);
			EffectProperties.OUTER_SHADOW.getProperty(3003);
			// The reference modes and stretch factors are read from the shared
			// EffectProperties.OUTER_SHADOW object, not from this shape, so every chart laid out
			// here uses the same factors.
			EnumProperty xRefMode = (EnumProperty) EffectProperties.OUTER_SHADOW.getProperty(3004);
			EnumProperty yRefMode = (EnumProperty) EffectProperties.OUTER_SHADOW.getProperty(3005);
			DoubleValue xStretch = (DoubleValue) EffectProperties.OUTER_SHADOW.getProperty(3008);
			DoubleValue yStretch = (DoubleValue) EffectProperties.OUTER_SHADOW.getProperty(3009);
			LineChartShape lineChart = (LineChartShape) shape;
			if (shape.getLegend() == null) {
				float x = 0, y = 0;
				// The plot starts to the right of the widest value label so the labels drawn left
				// of the axis stay inside the shape.
				x = measureAxisWidth(lineChart.getPrimaryChart());
				lineChart.getPrimaryChart();
				y = verticalGap();
				float rWidth = 0;
				float rHeight = 0;
				// Edge treats the stretch as an absolute right edge, while Factor adds it to the
				// left offset. For width 400, a left offset of 40 and a stretch of 0.8, Edge gives
				// a right edge of 320 and Factor gives 360.
				switch (((ReferenceMode) xRefMode.getValue())) {
					case Edge:
						rWidth = (float) (xStretch.getValue() * width);
						break;
					case Factor:
						rWidth = (float) (x + width * xStretch.getValue());
						break;
				}
				switch (((ReferenceMode) yRefMode.getValue())) {
					case Edge:
						rHeight = (float) (yStretch.getValue() * height);
						break;
					case Factor:
						rHeight = (float) (y + yStretch.getValue() * height);
						break;
				}
				// Example with Factor on both axes, a 400 by 300 shape, x = 40 and stretches of
				// 0.8 and 0.7: y = 18, so the rectangle is (40, 18, 360, 228).
				outlineBounds = new RectF(x, y, rWidth, rHeight);
				return;
			}
			float x = 0, y = 0, rWidth = 0, rHeight = 0;
			// An alignment not named below leaves all four edges at 0, which gives an empty
			// rectangle at the origin.
			switch (shape.getLegend().getAlignment()) {
				case Left:
					// The plot begins after the legend's right edge, plus a 1.5% gap and the
					// value-label width.
					x = bulletBounds.right;
					// Example: a width of 400 and a legend right edge of 80 give x = 80 + 6 plus
					// the value-label width.
					x += getWidth() * 0.015f;
					x += measureAxisWidth(lineChart.getPrimaryChart());
					switch (((ReferenceMode) xRefMode.getValue())) {
						case Edge:
							rWidth = (float) (xStretch.getValue() * width);
							break;
						case Factor:
							rWidth = (float) (x + width * xStretch.getValue());
							break;
					}
					lineChart.getPrimaryChart();
					y = verticalGap();
					switch (((ReferenceMode) yRefMode.getValue())) {
						case Edge:
							rHeight = (float) (yStretch.getValue() * height);
							break;
						case Factor:
							rHeight = (float) (y + yStretch.getValue() * height);
							break;
					}
					break;
				case Right:
					// The Right case does not read xRefMode or xStretch; the right edge comes from
					// the legend alone.
					x = measureAxisWidth(lineChart.getPrimaryChart());
					// The right edge stops 2.3% of the width short of the legend's left edge.
					rWidth = bulletBounds.left;
					// Example: a width of 400 and a legend left edge of 320 give a right edge of
					// 320 − 9.2 = 310.8.
					rWidth -= getWidth() * 0.023f;
					lineChart.getPrimaryChart();
					y = verticalGap();
					switch (((ReferenceMode) yRefMode.getValue())) {
						case Edge:
							rHeight = (float) (yStretch.getValue() * height);
							break;
						case Factor:
							rHeight = (float) (y + yStretch.getValue() * height);
							break;
					}
					break;
				case Top:
					x = measureAxisWidth(lineChart.getPrimaryChart());
					// The plot starts 5% of the height below the legend and is 70% of the height
					// tall.
					y = bulletBounds.bottom;
					y += height * 0.05f;
					// Example: a height of 300 and a legend bottom of 30 give y = 45 and a bottom
					// edge of 255. The right edge is the full width.
					rHeight = y + height * 0.7f;
					rWidth = width;
					break;
				case Bottom:
					x = measureAxisWidth(lineChart.getPrimaryChart());
					// With a legend at the bottom the plot is 77% of the height, less one line of
					// category-label text and a 4.5% margin. For a height of 300 and a text height
					// of 12, the bottom edge is 231 − 12 − 13.5 = 205.5.
					y = height * 0.05f;
					float total = 0.77f * getHeight();
					// The category axis is looked up through the shape itself, the LineChartShape
					// cast above, not through its primary chart.
					GeometryProperties geoProp = ((LineChartShape) shape).findMatchingCategoryAxis().textStyle;
					if (geoProp != null) {
						// applyStyleFrom switches the shared text measurer to the category-label
						// style, so the measured height is that of the labels drawn under the
						// axis.
						applyStyleFrom(geoProp);
						total = total - getContext().getTextMeasurer().getTextHeight();
					} else {
						total = total - 0f;
					}
					total = total - getHeight() * 0.045f;
					rHeight = total;
					rWidth = width;
					break;
				// TopRight combines the Right and Top rules: the right edge stops short of the
				// legend, and the top starts below it with 52.2% of the height for the plot.
				case TopRight:
					x = measureAxisWidth(lineChart.getPrimaryChart());
					rWidth = bulletBounds.left;
					rWidth -= 0.023f * width;
					// Example: a height of 300 and a legend bottom of 40 give y = 55 and a bottom
					// edge of 55 + 156.6 = 211.6.
					y = bulletBounds.bottom;
					y += 0.05f * height;
					rHeight = y + 0.522f * height;
					break;
			}
			outlineBounds = new RectF(x, y, rWidth, rHeight);
		}
	}

	/**
	 * Without a legend, bulletBounds stays null and drawBullets draws nothing. With a manual
	 * layout the base class places the legend. Otherwise the size is derived from the measured
	 * entry texts.
	 */
	@Override
	public final void computeBulletBounds() {
		if (shape.getLegend() == null) {
			return;
		}
		/*
		 * Measures the series names with their legend styles and places the
		 * legend according to its position.
		 */
		if (shape.getLegend().textStyle == null) {
			// keyList and series.entries are walked with the same index, so there must be at least
			// one entry per series name.
			String[] keyList = shape.getSeriesData().getSeriesNames();
			float textHeightMax = 0;
			float textWidthMax = 0;
			float totalTextWidth = 0;
			SeriesList series = shape.getSeriesData();
			// chartIndex and each entry's seriesIndex together select that series' style from the
			// theme.
			int chartIndex = series.getMaxIndex();
			List<Extent> styles = series.entries;
			com.lanrobex.office.powerpoint.property2.IntValue2 colorIndex = shape.getChartStyle();
			// A chart style index yields a ThemeColorScheme. Without one, theme stays null and no
			// theme lookup runs.
			PlotLayout theme = (colorIndex != null ? new ThemeColorScheme(colorIndex.getValue()) : null);
			float lineMargin = 0f;
			// Each entry is measured in its own legend style. The maxima feed the vertical layouts
			// and the sum feeds the horizontal ones. lineMargin keeps only the last entry's stroke
			// width, in pixels.
			for (int i = 0; i < keyList.length; i++) {
				// Each entry must be a SeriesValues, or this cast fails.
				SeriesValues series1 = (SeriesValues) styles.get(i);
				int rowIndex = series1.seriesIndex;
				// applyStyleFrom changes the shared text measurer, so the measurements that follow
				// use entry i's legend style.
				applyStyleFrom(shape.getLegend().findOverride(i));
				totalTextWidth += getContext().getTextMeasurer().measureText(keyList[i]);
				if (textHeightMax < getContext().getTextMeasurer().getTextHeight()) {
					textHeightMax = getContext().getTextMeasurer().getTextHeight();
				}
				if (textWidthMax < getContext().getTextMeasurer().measureText(keyList[i])) {
					textWidthMax = getContext().getTextMeasurer().measureText(keyList[i]);
				}
				TextPropertyReader props = series1.getStyleData();
				// Without explicit line data the stroke width defaults to 28448 EMU converted to
				// pixels. The theme lookup before it runs for its effect on the theme only; its
				// result is not kept.
				if (props == null) {
					if (theme != null)
						theme.getOffset(rowIndex, chartIndex).resolve(this.theme.getContent());
					lineMargin = getContext().emuToPixelsCompat(28448);
				} else {
					lineMargin = getContext().emuToPixelsCompat(props.getIndentLevel());
				}
			}
			// In the Left, Right and TopRight cases yPos holds the legend's right edge, not a y
			// coordinate.
			float xPos, yPos, overallYPos, lastYPos, width, height;
			switch (shape.getLegend().getAlignment()) {
				case Left:
					xPos = getWidth() * 0.02f;
					// The right edge is the legend's left edge plus a 4% gap, a 12 px text margin
					// and the widest entry text.
					yPos = getWidth() * 0.04f + 12f + textWidthMax + xPos;
					// Vertical legends use one eighth of the height per entry, plus one stroke
					// width. For a height of 400 and 3 entries this is 150 + lineMargin, and the
					// box is centred vertically at (400 − height) / 2.
					height = lineMargin + getHeight() * 0.125f * keyList.length;
					overallYPos = (getHeight() - height) / 2;
					bulletBounds = new RectF(xPos, overallYPos, yPos, overallYPos + height);
					break;
				case Right:
					// Example: a width of 500 and a widest text of 60 give a right edge of 490 and
					// a left edge of 490 − 60 − 20 − 12 = 398.
					yPos = getWidth() - getWidth() * 0.02f;
					xPos = yPos - textWidthMax - getWidth() * 0.04f - 12f;
					height = lineMargin + getHeight() * 0.125f * keyList.length;
					overallYPos = (getHeight() - height) / 2;
					bulletBounds = new RectF(xPos, overallYPos, yPos, overallYPos + height);
					break;
				case TopRight:
					// TopRight stacks the entries like Left and Right, but the box starts 3.6% of
					// the height from the top instead of being centred.
					overallYPos = getHeight() * 0.036f;
					height = lineMargin + getHeight() * 0.125f * keyList.length;
					lastYPos = overallYPos + height;
					yPos = getWidth() - getWidth() * 0.02f;
					xPos = yPos - textWidthMax - getWidth() * 0.04f - 12f;
					bulletBounds = new RectF(xPos, overallYPos, yPos, lastYPos);
					break;
				case Bottom:
					lastYPos = getHeight() - getHeight() * 0.035f;
					// The box is one text line tall, with 3% of the height above and below the
					// text.
					overallYPos = lastYPos - (textHeightMax + getHeight() * 0.03f * 2);
					// totalTextWidth is the measurement of all of the key data
					width = getWidth() * 0.046f * keyList.length;
					// Example: a width of 500, two entries and texts totalling 100 give 46 + 45 +
					// 12 + 100 = 203, so the box starts at (500 − 203) / 2 = 148.5. The terms
					// match the spacing drawBullets uses for one row.
					width += getWidth() * 0.03f * (keyList.length + 1);
					width += 6 * keyList.length;
					width += totalTextWidth;
					xPos = (getWidth() - width) / 2;
					bulletBounds = new RectF(xPos, overallYPos, (xPos + width), lastYPos);
					break;
				case Top:
					overallYPos = 0.035f * getHeight();
					// The Top box is one text line tall, with 20% of the text height above and
					// below it.
					lastYPos = overallYPos + textHeightMax + textHeightMax * 0.2f * 2;
					width = getWidth() * 0.046f * keyList.length;
					width += getWidth() * 0.03f * (keyList.length + 1);
					width += 6 * keyList.length;
					width += totalTextWidth;
					xPos = (getWidth() - width) / 2;
					bulletBounds = new RectF(xPos, overallYPos, (xPos + width), lastYPos);
					break;
			}

			return;
		}
		super.computeBulletBounds();
	}

	/**
	 * Returns the width of the widest major-tick label plus 15 px of padding. Whole numbers are
	 * measured without decimals, and others are truncated to three decimals, exactly as
	 * drawPrimaryValueLabels prints them, so the reserved space matches the drawn text.
	 */
	private float measureAxisWidth(LineChartShape lineChart) {
		final float padding = 15f;
		// Called only with the primary chart, so the reserved width follows the primary group's
		// value axis.
		CrossingAxis crossingAxis = lineChart.findMatchingValueAxis();
		DefaultScaleRange ticks = (DefaultScaleRange) crossingAxis.getTickValues(lineChart.getSeriesData());
		// The value-axis text style is applied before measuring, so the widths match the font of
		// the drawn labels.
		applyStyleFrom(lineChart.findMatchingValueAxis().textStyle);
		List<Double> majorTicks = ticks.majorTicks;
		// Float.MIN_VALUE is the smallest positive float, not the most negative, so an empty tick
		// list yields about the padding alone.
		float w = Float.MIN_VALUE;
		for (int i = 0; i < majorTicks.size(); i++) {
			double d = (double) (majorTicks.get(i));
			int value = (int) d;
			float currentWidth = 0f;
			// Example: 2.0 equals its int cast and is measured as "2", while 2.5 does not and is
			// measured as "2.500".
			if (d == (double) value) {
				currentWidth = getContext().getTextMeasurer().measureText(String.valueOf(value));
			} else {
				// BigDecimal.valueOf(double) takes the shortest decimal form of the value, and
				// RoundingMode.DOWN truncates it. For example, 0.1 is shown as 0.100 rather than
				// with a long binary tail.
				BigDecimal bd = BigDecimal.valueOf(d);
				currentWidth = getContext().getTextMeasurer().measureText(bd.setScale(3, RoundingMode.DOWN).toString());
			}
			if (w < currentWidth)
				w = currentWidth;
		}
		// Example: a widest label of 25 px gives a result of 40 px.
		w += padding;
		return w;
	}

	/**
	 * The plot area's top margin when no legend sits above it: 6% of the shape height.
	 */
	private float verticalGap() {
		return getHeight() * 0.06f;
	}

	/**
	 * Draws each legend entry as a short line sample in the series' stroke, followed by its name.
	 * The paints are built the same way as in drawSeriesLines so that each sample matches its
	 * series.
	 */
	@Override
	public final void drawBullets(Canvas canvas) {

		if (bulletBounds == null) {
			return;
		}
		com.lanrobex.office.powerpoint.property2.IntValue2 colorIndex = shape.getChartStyle();
		// Derived the same way as in computeBulletBounds, so the legend resolves the same
		// per-series styles.
		PlotLayout theme = (colorIndex != null ? new ThemeColorScheme(colorIndex.getValue()) : null);
		SeriesList series = shape.getSeriesData();
		int chartIndex = series.getMaxIndex();
		List<Extent> styles = series.entries;
		// Populate the text list for drawing later
		String[] keyList = shape.getSeriesData().getSeriesNames();
		// One paint per series name. Entry i's paint draws entry i's sample in both layouts below.
		Paint[] linePaint = new Paint[keyList.length];
		float lineMargin = 0f;
		float textHeightMax = 0f;
		float textWidthMax = 0f;
		for (int i = 0; i < keyList.length; i++) {
			applyStyleFrom(shape.getLegend().findOverride(i));
			// population resolved with individual styling.
			textHeightMax = (textHeightMax < getContext().getTextMeasurer().getTextHeight() ? getContext().getTextMeasurer().getTextHeight()
					: textHeightMax);
			textWidthMax = (textWidthMax < getContext().getTextMeasurer().measureText(keyList[i]) ? getContext().getTextMeasurer().measureText(keyList[i])
					: textWidthMax);
			// Series entries are read by legend index, so entries and names must line up one to
			// one.
			SeriesValues series1 = (SeriesValues) styles.get(i);
			int rowIndex = series1.seriesIndex;
			// numberFormat supplies the stroke's fill and takes precedence over the theme. With
			// neither, the paint keeps Android's default black.
			Property fill = series1.numberFormat;
			// Create appropriate paints
			linePaint[i] = new Paint();
			linePaint[i].setAntiAlias(true);
			linePaint[i].setStyle(Paint.Style.STROKE);
			if (fill != null) {
				FillPainter painter = new FillPainter();
				ColorScheme colorScheme = resolveStyle();
				// The fill is sized to the plot outline rather than the legend, so gradient or
				// picture fills line up with the plotted series.
				painter.paintFill(linePaint[i], fill, colorScheme, outlineBounds.width(), outlineBounds.height(),
						this.theme.context, getContext());
			} else if (theme != null) {
				FillPainter painter = new FillPainter();
				ColorScheme colorScheme = resolveStyle();
				painter.paintStyleRef(linePaint[i], theme.getRowRange(rowIndex, chartIndex), this.theme.getContent(), colorScheme,
						outlineBounds.width(), outlineBounds.height(), this.theme.context, getContext());
			}
			TextPropertyReader props = series1.getStyleData();
			// The stroke width is getIndentLevel converted from EMU when style data exists, and
			// 28448 EMU otherwise.
			if (props == null) {
				if (theme != null)
					theme.getOffset(rowIndex, chartIndex).resolve(this.theme.getContent());
				lineMargin = getContext().emuToPixelsCompat(28448);
				linePaint[i].setStrokeWidth(lineMargin);
			} else {
				lineMargin = getContext().emuToPixelsCompat(props.getIndentLevel());
				linePaint[i].setStrokeWidth(lineMargin);
			}

		}
		// Left, Right and TopRight stack the entries. Entry i sits at top + h/16 + i·h/8, pushed
		// further down by the stroke widths of the entries above it.
		switch (shape.getLegend().getAlignment()) {
			case Left:
			case Right:
			case TopRight:
				// Entries are stacked vertically, 1/8th of the height apart.
				float lineOffset = 0f;
				// Draw lines and then text for each series given.
				for (int i = 0; i < keyList.length; i++) {
					canvas.drawLine(bulletBounds.left + 3f,
							bulletBounds.top + 0.0625f * getHeight() + 0.125f * getHeight() * i + lineOffset,
							bulletBounds.left + 3f + 0.046f * getWidth(), 0.0625f * getHeight() + bulletBounds.top + 0.125f
									* getHeight() * i + lineOffset, // horizontal line
							linePaint[i]);
					// lineOffset grows before the text is drawn, so entry i's text is also pushed
					// down by its own stroke width.
					lineOffset += linePaint[i].getStrokeWidth();
					// Restyling here is needed because the measurer still holds the last entry's
					// style from the measuring loop above.
					applyStyleFrom(shape.getLegend().findOverride(i));
					// The text starts 3 px past the end of the line sample, and its baseline is
					// lowered by half the stroke width plus 5/3 of the text offset, so the text
					// sits level with the line.
					canvas.drawText(keyList[i], bulletBounds.left + 6f + 0.046f * getWidth(), bulletBounds.top + 0.0625f
							* getHeight() + 0.125f * getHeight() * i + lineOffset + linePaint[i].getStrokeWidth() / 2
							+ getContext().getTextMeasurer().getTextOffset() * 5 / 3f, getContext().getTextMeasurer().getPaint());
				}
				break;
			case Bottom:
			case Top:
				// Bottom and Top place the entries in one row. Entry i starts after i + 1 gaps of
				// 3%, i samples of 4.6%, and the widths of the earlier texts, which lineOffset
				// accumulates.
				lineOffset = 0f;
				for (int i = 0; i < keyList.length; i++) {
					// Applied before the sample as well, because the text position and paint for
					// this entry both come from the restyled measurer.
					applyStyleFrom(shape.getLegend().findOverride(i));
					// Example: a width of 500 gives entry 0 a sample from left + 15 to left + 38
					// and its text at left + 44. Entry 1's sample starts at left + 53 plus the
					// width of entry 0's text.
					canvas.drawLine(
							bulletBounds.left + 0.03f * getWidth() * (i + 1) + 0.046f * getWidth() * i + lineOffset,
							(bulletBounds.top + bulletBounds.bottom) / 2, // same y for every entry
							bulletBounds.left + 0.03f * getWidth() * (i + 1) + 0.046f * getWidth() * (i + 1) + lineOffset,
							(bulletBounds.top + bulletBounds.bottom) / 2,
							linePaint[i]);
					canvas.drawText(
							keyList[i],
							bulletBounds.left + 0.03f * getWidth() * (i + 1) + 0.046f * getWidth() * (i + 1) + lineOffset + 6f,
							(bulletBounds.top + bulletBounds.bottom) / 2 + getContext().getTextMeasurer().getTextOffset() * 5 / 3f,
							getContext().getTextMeasurer().getPaint());
					lineOffset += getContext().getTextMeasurer().measureText(keyList[i]);
				}
				break;
		}
	}

	/**
	 * Draws the value axis: major and minor tick marks at the points built by
	 * populateSeriesPoints, then the axis line through the first major tick's x. The axis line
	 * needs at least one major tick.
	 */
	private void drawPrimaryTicks(LineChartShape lineChart, Canvas canvas, ChartGeometry primaryData) {
		// getValueAxes must not be null here. An empty list leaves nothing to draw.
		if (outlineBounds == null || lineChart.getValueAxes().size() == 0)
			return;
		float innerTickSize = 6.0f;
		float outerTickSize = 8.0f;
		// The axis's shadow format styles the tick and axis lines, with the theme's origin style
		// as fallback. Without either, the axis is not drawn at all.
		TextPropertyReader handler = lineChart.findMatchingValueAxis().getShadowFormat();
		if (handler == null) {
			IntValue2 colorIndex = lineChart.getChartStyle();
			PlotLayout theme = (colorIndex != null ? new ThemeColorScheme(colorIndex.getValue()) : null);
			if (theme != null) {
				handler = theme.getOrigin().resolve(this.theme.getContent());
			}
		}
		if (handler == null) {
			return;
		}
		Paint p = new Paint();
		applyStrokeStyle(p, handler);
		// Tick lengths are negated when the crossing axis is reversed.
		switch (lineChart.findMatchingCategoryAxis().orientation.getOrientation()) {
			case MinMax:
				innerTickSize = 6.0f;
				outerTickSize = 8.0f;
				break;
			case MaxMin:
				innerTickSize = -6.0f;
				outerTickSize = -8.0f;
				break;
		}
		// Draw primary value axis tick marks at the appropriate points
		switch (primaryData.primaryTickStyle) {
			// primaryTickStyle comes from populateSeriesPoints and stays Cross unless the axis
			// names a style. A style not listed here draws no major ticks.
			case Cross:
				for (int i = 0; i < primaryData.primaryX.length; i++) {
					// Ticks whose y falls outside the plot outline are skipped. Major ticks are 8
					// px long and minor ticks 6 px.
					if ((float) primaryData.primaryY[i] <= outlineBounds.bottom
							&& (float) primaryData.primaryY[i] >= outlineBounds.top) // skip ticks outside the plot area
					{
						// Cross ticks reach 8 px on each side of the axis, 16 px in all.
						Path p1 = createLine((float) primaryData.primaryX[i] - outerTickSize,
								(float) primaryData.primaryY[i], (float) primaryData.primaryX[i] + outerTickSize,
								(float) primaryData.primaryY[i]);
						canvas.drawPath(p1, p);
					}
				}
				break;
			case In:
				for (int i = 0; i < primaryData.primaryX.length; i++) {
					if ((float) primaryData.primaryY[i] <= outlineBounds.bottom
							&& (float) primaryData.primaryY[i] >= outlineBounds.top) {
						// In ticks run toward +x. With a MaxMin category axis, outerTickSize is
						// negative, so they run toward −x.
						Path p1 = createLine((float) primaryData.primaryX[i], (float) primaryData.primaryY[i],
								(float) primaryData.primaryX[i] + outerTickSize, (float) primaryData.primaryY[i]);
						canvas.drawPath(p1, p);
					}
				}
				break;
			case Out:
				for (int i = 0; i < primaryData.primaryX.length; i++) {
					if ((float) primaryData.primaryY[i] <= outlineBounds.bottom
							&& (float) primaryData.primaryY[i] >= outlineBounds.top) {
						Path p1 = createLine((float) primaryData.primaryX[i] - outerTickSize,
								(float) primaryData.primaryY[i], (float) primaryData.primaryX[i],
								(float) primaryData.primaryY[i]);
						canvas.drawPath(p1, p);
					}
				}
				break;
		}
		/* Draw the minor tick marks, if necessary */
		switch (primaryData.secondaryTickStyle) {
			case Cross:
				for (int i = 0; i < primaryData.secondaryX.length; i++) {
					if ((float) primaryData.secondaryY[i] <= outlineBounds.bottom
							&& (float) primaryData.secondaryY[i] >= outlineBounds.top) {
						Path p1 = createLine((float) primaryData.secondaryX[i] - innerTickSize,
								(float) primaryData.secondaryY[i], (float) primaryData.secondaryX[i] + innerTickSize,
								(float) primaryData.secondaryY[i]);
						canvas.drawPath(p1, p);
					}
				}
				break;
			case In:
				for (int i = 0; i < primaryData.secondaryX.length; i++) {
					if ((float) primaryData.secondaryY[i] <= outlineBounds.bottom
							&& (float) primaryData.secondaryY[i] >= outlineBounds.top) {
						Path p1 = createLine((float) primaryData.secondaryX[i], (float) primaryData.secondaryY[i],
								(float) primaryData.secondaryX[i] + innerTickSize, (float) primaryData.secondaryY[i]);
						canvas.drawPath(p1, p);
					}
				}
				break;
			case Out:
				for (int i = 0; i < primaryData.secondaryX.length; i++) {
					if ((float) primaryData.secondaryY[i] <= outlineBounds.bottom
							&& (float) primaryData.secondaryY[i] >= outlineBounds.top) {
						Path p1 = createLine((float) primaryData.secondaryX[i] - innerTickSize,
								(float) primaryData.secondaryY[i], (float) primaryData.secondaryX[i],
								(float) primaryData.secondaryY[i]);
						canvas.drawPath(p1, p);
					}
				}
				break;
		}
		// Draw the value axis line
		Path p1 = createLine((float) primaryData.primaryX[0], outlineBounds.bottom, (float) primaryData.primaryX[0],
				outlineBounds.top);
		// Every primaryX entry holds the same x, so primaryX[0] stands for the axis position.
		canvas.drawPath(p1, p);
	}

	/**
	 * Draws the category axis: major ticks at the category boundaries (verticalX/Y), minor ticks
	 * at the half-category points (categoryX/Y), then the axis line at the height where it crosses
	 * the value axis.
	 */
	private void drawSecondaryTicks(LineChartShape lineChart, Canvas canvas, ChartGeometry secondaryData) {
		if (outlineBounds == null || lineChart.getCategoryAxes().size() == 0)
			return;
		float innerTickSize = 6.0f;
		float outerTickSize = 8.0f;
		// Same styling rule as the value axis: the category axis's shadow format, then the theme's
		// origin style.
		TextPropertyReader handler = lineChart.findMatchingCategoryAxis().getShadowFormat();
		if (handler == null) {
			IntValue2 colorIndex = lineChart.getChartStyle();
			PlotLayout theme = (colorIndex != null ? new ThemeColorScheme(colorIndex.getValue()) : null);
			if (theme != null) {
				handler = theme.getOrigin().resolve(this.theme.getContent());
			}
		}
		if (handler == null) {
			return;
		}
		Paint p = new Paint();
		applyStrokeStyle(p, handler);
		// Tick lengths are negated when the crossing axis is reversed.
		switch (lineChart.findMatchingValueAxis().orientation.getOrientation()) {
			case MinMax:
				innerTickSize = 6.0f;
				outerTickSize = 8.0f;
				break;
			case MaxMin:
				innerTickSize = -6.0f;
				outerTickSize = -8.0f;
				break;
		}
		// Draw secondary category axis tick marks at the appropriate points
		switch (secondaryData.categoryTickStyle) {
			case Cross:
				// Unlike the value ticks, these are drawn without checking that they fall inside
				// the outline.
				for (int i = 0; i < secondaryData.verticalY.length; i++) {
					canvas.drawLine((float) secondaryData.verticalX[i], (float) secondaryData.verticalY[i]
							- outerTickSize, (float) secondaryData.verticalX[i], (float) (secondaryData.verticalY[i]
							+ outerTickSize), p);
				}
				break;
			case In:
				// On the horizontal axis, In goes up, that is toward a smaller y. The signs are
				// flipped again when the value axis runs MaxMin.
				for (int i = 0; i < secondaryData.verticalY.length; i++) {
					canvas.drawLine((float) secondaryData.verticalX[i], (float) secondaryData.verticalY[i],
							(float) secondaryData.verticalX[i], (float) (secondaryData.verticalY[i] - outerTickSize), p);
				}
				break;
			case Out:
				for (int i = 0; i < secondaryData.verticalY.length; i++) {
					canvas.drawLine((float) secondaryData.verticalX[i], (float) secondaryData.verticalY[i],
							(float) secondaryData.verticalX[i], (float) (secondaryData.verticalY[i] + outerTickSize), p);
				}
				break;
		}
		/* Draw the minor tick marks, if necessary */
		switch (secondaryData.valueTickStyle) {
			// valueTickStyle holds the category axis's minor tick style, set in
			// populateCategoryPoints. These ticks sit on the half-category points.
			case Cross:
				for (int i = 0; i < secondaryData.categoryY.length; i++) {
					canvas.drawLine((float) secondaryData.categoryX[i], (float) secondaryData.categoryY[i]
							- innerTickSize, (float) secondaryData.categoryX[i], (float) (secondaryData.categoryY[i]
							+ innerTickSize), p);
				}
				break;
			case In:
				for (int i = 0; i < secondaryData.categoryY.length; i++) {
					canvas.drawLine((float) secondaryData.categoryX[i], (float) secondaryData.categoryY[i],
							(float) secondaryData.categoryX[i], (float) (secondaryData.categoryY[i] - innerTickSize), p);
				}
				break;
			case Out:
				for (int i = 0; i < secondaryData.categoryY.length; i++) {
					canvas.drawLine((float) secondaryData.categoryX[i], (float) secondaryData.categoryY[i],
							(float) secondaryData.categoryX[i], (float) (secondaryData.categoryY[i] + innerTickSize), p);
				}
				break;
		}
		// Draw the category axis line
		Path p1 = createLine(outlineBounds.left, (float) secondaryData.verticalY[0], outlineBounds.right,
				(float) secondaryData.verticalY[0]);
		// All verticalY entries are equal, so verticalY[0] gives the height at which the category
		// axis crosses.
		canvas.drawPath(p1, p);
	}

	/**
	 * Builds the value axis points: tick y positions spread evenly over the outline height, and an
	 * x that follows where the axis crosses the categories. It also allocates the series arrays,
	 * whose contents populateCategoryPoints fills, so this method must run first.
	 */
	private void populateSeriesPoints(LineChartShape lineChart, ChartGeometry data) {
		// The check calls size() on getValueAxes, so the list itself must not be null.
		if (outlineBounds == null || lineChart.getValueAxes().size() == 0)
			return;
		// Cache certain objects for usage later
		CrossingAxis crossingAxis = lineChart.findMatchingValueAxis();
		// Without an axis tick style, the previous value stays: Cross on first use, or whatever an
		// earlier update stored in this reused geometry.
		if (crossingAxis.getMajorTick() != null)
			data.primaryTickStyle = crossingAxis.getMajorTick();
		if (crossingAxis.getMinorTick() != null)
			data.secondaryTickStyle = crossingAxis.getMinorTick();
		DefaultScaleRange ticks = (DefaultScaleRange) crossingAxis.getTickValues(lineChart.getSeriesData());
		double[][] vals = lineChart.getSeriesData().getValues();
		// Create the series arrays of the data structure; they are filled in
		// by populateCategoryPoints
		data.seriesCount = vals.length;
		// One row per series, in the order of getValues.
		data.seriesX = new double[data.seriesCount][];
		data.seriesY = new double[data.seriesCount][];
		for (int i = 0; i < vals.length; i++) {
			for (int j = 0; j < vals[i].length; j++) {
				// Each row is sized to its own value count. A row with no values keeps a null
				// array.
				data.seriesX[i] = new double[vals[i].length];
				data.seriesY[i] = new double[vals[i].length];
			}
		}
		List<Double> majorTicks = ticks.majorTicks;
		List<Double> minorTicks = ticks.minorTicks;
		Double logBase = ticks.logBase;
		CategoryAxis categoryAxis = lineChart.findMatchingCategoryAxis();
		// amt, the number of categories, sets the horizontal step used to move the axis to its
		// crossing point.
		String[] compareString = lineChart.getSeriesData().getLongestCategories();
		int amt = compareString.length;
		double dCoordinate = crossingAxis.getCoordinate(lineChart.getSeriesData());
		switch (crossingAxis.orientation.getOrientation()) {
			case MinMax:
				if (logBase == null) {
					// Create point map for MINOR tick marks, if necessary
					double innerYInterval = (outlineBounds.bottom - outlineBounds.top) / (minorTicks.size() - 1);
					// Example: an outline 200 px tall with 5 minor ticks gives a 50 px step, so
					// the ticks sit at bottom, bottom − 50 and so on up to the top.
					data.secondaryX = new double[minorTicks.size()];
					data.secondaryY = new double[minorTicks.size()];
					for (int i = 0; i < minorTicks.size(); i++) {
						data.secondaryX[i] = outlineBounds.left;
						data.secondaryY[i] = outlineBounds.bottom - (double) i * innerYInterval;
					}
					// Create point map for MAJOR tick marks
					double outerYInterval = (outlineBounds.bottom - outlineBounds.top) / (majorTicks.size() - 1);
					data.primaryX = new double[majorTicks.size()];
					data.primaryY = new double[majorTicks.size()];
					for (int i = 0; i < majorTicks.size(); i++) {
						data.primaryX[i] = outlineBounds.left;
						data.primaryY[i] = outlineBounds.bottom - (double) i * outerYInterval;
					}
				} else {
					// Logarithmic scale: minor ticks are placed at log(base)(value)
					// major intervals
					double outerYInterval = (outlineBounds.bottom - outlineBounds.top) / (majorTicks.size() - 1);
					// On a log scale the major ticks stay evenly spaced, one interval apart, and
					// only the minor ticks follow the logarithm.
					data.secondaryX = new double[minorTicks.size()];
					data.secondaryY = new double[minorTicks.size()];
					double interpolation;
					for (int i = 0; i < minorTicks.size(); i++) {
						data.secondaryX[i] = outlineBounds.left;
						// log(v) / log(base) is log to the base of v, measured in major intervals.
						// With base 10, a minor tick at 100 sits two intervals above the bottom.
						interpolation = Math.log10(minorTicks.get(i));
						interpolation /= Math.log10(logBase);
						data.secondaryY[i] = outlineBounds.bottom - interpolation * outerYInterval;
					}
					// Create point map for MAJOR tick marks
					data.primaryX = new double[majorTicks.size()];
					data.primaryY = new double[majorTicks.size()];
					for (int i = 0; i < majorTicks.size(); i++) {
						data.primaryX[i] = outlineBounds.left;
						data.primaryY[i] = outlineBounds.bottom - (double) i * outerYInterval;
					}
				}
				break;
			case MaxMin:
				if (logBase == null) {
					// Create point map for MINOR tick marks, if necessary
					double innerYInterval = (outlineBounds.bottom - outlineBounds.top) / (minorTicks.size() - 1);
					data.secondaryX = new double[minorTicks.size()];
					data.secondaryY = new double[minorTicks.size()];
					for (int i = 0; i < minorTicks.size(); i++) {
						data.secondaryX[i] = outlineBounds.left;
						// MaxMin runs from the top edge down, so the smallest value is at the top.
						data.secondaryY[i] = outlineBounds.top + (double) i * innerYInterval;
					}
					// Create point map for MAJOR tick marks
					double outerYInterval = (outlineBounds.bottom - outlineBounds.top) / (majorTicks.size() - 1);
					data.primaryX = new double[majorTicks.size()];
					data.primaryY = new double[majorTicks.size()];
					for (int i = 0; i < majorTicks.size(); i++) {
						data.primaryX[i] = outlineBounds.left;
						data.primaryY[i] = outlineBounds.top + (double) i * outerYInterval;
					}
				} else {
					// Logarithmic scale: minor ticks are placed at log(base)(value)
					// major intervals
					double outerYInterval = (outlineBounds.bottom - outlineBounds.top) / (majorTicks.size() - 1);
					data.secondaryX = new double[minorTicks.size()];
					data.secondaryY = new double[minorTicks.size()];
					double interpolation;
					for (int i = 0; i < minorTicks.size(); i++) {
						data.secondaryX[i] = outlineBounds.left;
						interpolation = Math.log10(minorTicks.get(i));
						interpolation /= Math.log10(logBase);
						// Mirrors the MinMax log placement from the top edge: with base 10, a
						// minor tick at 100 sits two intervals below the top.
						data.secondaryY[i] = interpolation * outerYInterval + outlineBounds.top;
					}
					// Create point map for MAJOR tick marks
					data.primaryX = new double[majorTicks.size()];
					data.primaryY = new double[majorTicks.size()];
					for (int i = 0; i < majorTicks.size(); i++) {
						data.primaryX[i] = outlineBounds.left;
						data.primaryY[i] = outlineBounds.top + (double) i * outerYInterval;
					}
				}
				break;
		}
		// dCoordinate is the category position where the value axis crosses, clamped to one past
		// the last category. Zero leaves the MinMax axis at the left edge. For a width of 300, 3
		// categories and a crossing at 2, the axis moves right by (2 − 1) · 100 = 100 px.
		switch (categoryAxis.orientation.getOrientation()) {
			case MinMax:
				if (dCoordinate != 0) {
					// Example: 3 categories and a crossing of 7 clamp to 4, which moves the axis
					// three steps, onto the right edge.
					if (dCoordinate > amt + 1) {
						dCoordinate = amt + 1;
					}
					// xStep is the width of one category: 100 px for a 300 px outline with 3
					// categories.
					double xStep = outlineBounds.width() / amt;
					for (int i = 0; i < data.primaryX.length; i++) {
						data.primaryX[i] += (dCoordinate - 1) * xStep;
					}
					for (int i = 0; i < data.secondaryX.length; i++) {
						data.secondaryX[i] += (dCoordinate - 1) * xStep;
					}
				}
				break;
			case MaxMin:
				// For MaxMin the categories run right to left, so the offset is taken from the
				// right edge, and a crossing of 0 puts the axis on the right.
				double xStep = outlineBounds.width() / amt;
				for (int i = 0; i < data.primaryX.length; i++) {
					if (dCoordinate == 0) {
						data.primaryX[i] = outlineBounds.right;
					} else {
						if (dCoordinate > amt + 1) {
							dCoordinate = amt + 1;
						}
						// Example: a width of 300, 3 categories and a crossing of 2 put the axis
						// at right − 100.
						data.primaryX[i] = outlineBounds.right - (dCoordinate - 1) * xStep;
					}
				}
				for (int i = 0; i < data.secondaryX.length; i++) {
					if (dCoordinate == 0) {
						data.secondaryX[i] = outlineBounds.right;
					} else {
						if (dCoordinate > amt + 1) {
							dCoordinate = amt + 1;
						}
						data.secondaryX[i] = outlineBounds.right - (dCoordinate - 1) * xStep;
					}
				}
				break;
		}
	}

	/**
	 * Builds the category axis points and maps every series value to pixels. It depends on the
	 * series arrays allocated by populateSeriesPoints.
	 */
	private void populateCategoryPoints(LineChartShape lineChart, ChartGeometry data) {
		if (outlineBounds == null || lineChart.getCategoryAxes().size() == 0)
			return;
		// Populate category axis string data
		CategoryAxis categoryAxis = lineChart.findMatchingCategoryAxis();
		String[] categories = lineChart.getSeriesData().getLongestCategories();
		// categoryCount limits how many points drawSeriesLines walks in each series.
		data.categoryCount = categories.length;
		int TEMP_categoryVisible = categories.length;
		// tickSkip scales every boundary and half-point spacing below. With 1, a 300 px outline
		// and 3 categories, the boundaries fall at left + 0, 100, 200 and 300.
		int tickSkip = categoryAxis.getTickSkip(); // tick mark skip value
		if (categoryAxis.getMajorTick() != null)
			data.categoryTickStyle = categoryAxis.getMajorTick();
		if (categoryAxis.getMinorTick() != null)
			data.valueTickStyle = categoryAxis.getMinorTick();
		// Calculate the value axis coordinates across which the category axis
		// lies
		CrossingAxis crossingAxis = lineChart.findMatchingValueAxis();
		double[][] values = lineChart.getSeriesData().getValues();
		// dCoordinate is the value at which the category axis crosses the value axis. It is mapped
		// to a height below.
		double dCoordinate = categoryAxis.getCoordinate(lineChart.getSeriesData());
		DefaultScaleRange ticks = (DefaultScaleRange) crossingAxis.getTickValues(lineChart.getSeriesData());
		Double logBase = ticks.logBase;
		// These two variables simply split the axis into segments based on the
		// number of categories
		double categoryWidth = outlineBounds.width() / TEMP_categoryVisible;
		double innerXInterval = categoryWidth / 2;
		/* Set up the vertical axis points */
		data.verticalX = new double[(TEMP_categoryVisible + 1)];
		data.verticalY = new double[(TEMP_categoryVisible + 1)];
		// n categories have n + 1 boundaries, both outer edges included. All of them start on the
		// bottom edge until the orientation switch moves them.
		for (int i = 0; i < TEMP_categoryVisible + 1; i++) {
			data.verticalX[i] = outlineBounds.left + tickSkip * categoryWidth * i;
			data.verticalY[i] = outlineBounds.bottom;
		}
		/* Set up the axis points for the series */
		data.categoryX = new double[TEMP_categoryVisible * 2];
		data.categoryY = new double[TEMP_categoryVisible * 2];
		// 2n half-category points. With the example above they fall at left + 0, 50, 100, 150, 200
		// and 250.
		for (int i = 0; i < TEMP_categoryVisible * 2; i++) {
			data.categoryX[i] = outlineBounds.left + tickSkip * innerXInterval * i;
			data.categoryY[i] = outlineBounds.bottom;
		}
		/* Set up the axis points for the value axes ticks */
		switch (crossingAxis.orientation.getOrientation()) {
			case MinMax:
				if (logBase == null) {
					// baseline holds the tick maximum and top holds the minimum.
					double baseline = crossingAxis.getTickValues(lineChart.getSeriesData()).getMax();
					double top = crossingAxis.getTickValues(lineChart.getSeriesData()).getMin();
					// The category axis is drawn at the crossing value, mapped linearly between
					// the tick minimum and maximum. For a min of 0, a max of 100, a crossing of 25
					// and a height of 200, it sits 50 px above the bottom.
					double yValue = outlineBounds.height() * ((dCoordinate - top) / (baseline - top));
					/* The vertical category axis points */
					for (int i = 0; i < data.verticalY.length; i++) {
						data.verticalY[i] = outlineBounds.bottom - yValue;
					}
					/* The category axis points */
					for (int i = 0; i < data.categoryY.length; i++) {
						data.categoryY[i] = outlineBounds.bottom - yValue;
					}

					/* Map the series values linearly onto the plot height */
					for (int i = 0; i < data.seriesY.length; i++) {
						for (int j = 0; j < data.seriesY[i].length; j++) {
							// Example: a minimum of 0, a maximum of 100, a value of 75 and a 200
							// px outline place the point 150 px above the bottom.
							double interpolation = (values[i][j] - top) / (baseline - top);
							double distFromBottom = interpolation * outlineBounds.height();
							data.seriesY[i][j] = outlineBounds.bottom - distFromBottom;
						}
					}
				} else {
					// Logarithmic scale: values are placed at log(base)(value)
					// major intervals
					double outerYInterval = outlineBounds.height() / (ticks.majorTicks.size() - 1);
					// A crossing of 0 is treated as 1, whose logarithm is 0, so the axis rests on
					// the bottom edge instead of at log(0).
					double interpolation = Math.log10(dCoordinate == 0 ? 1 : dCoordinate) / Math.log10(logBase);
					// outerYInterval matches the major tick spacing in populateSeriesPoints, so
					// the log positions line up with the major ticks.
					for (int i = 0; i < data.verticalY.length; i++) {
						data.verticalY[i] = outlineBounds.bottom - interpolation * outerYInterval;
					}
					for (int i = 0; i < data.categoryY.length; i++) {
						data.categoryY[i] = outlineBounds.bottom - interpolation * outerYInterval;
					}
					for (int i = 0; i < data.seriesY.length; i++) {
						for (int j = 0; j < data.seriesY[i].length; j++) {
							// Series values use the same log spacing as the ticks. For example,
							// with base 10 a value of 1000 sits three major intervals up.
							interpolation = Math.log10(values[i][j]);
							interpolation /= Math.log10(logBase);
							double distFromBottom = interpolation * outerYInterval;
							data.seriesY[i][j] = outlineBounds.bottom - distFromBottom;
						}
					}

				}
				break;
			case MaxMin:
				if (logBase == null) {
					double baseline = crossingAxis.getTickValues(lineChart.getSeriesData()).getMax();
					double top = crossingAxis.getTickValues(lineChart.getSeriesData()).getMin();
					// MaxMin measures the same fraction down from the top. For a minimum of 0, a
					// maximum of 100, a crossing of 25 and a 200 px outline, the axis sits 50 px
					// below the top.
					double yValue = outlineBounds.height() * ((dCoordinate - top) / (baseline - top));
					/* The vertical category axis points */
					for (int i = 0; i < data.verticalY.length; i++) {
						data.verticalY[i] = outlineBounds.top + yValue;
					}
					/* The category axis points */
					for (int i = 0; i < data.categoryY.length; i++) {
						data.categoryY[i] = outlineBounds.top + yValue;
					}

					/* Map the series values linearly onto the plot height */
					for (int i = 0; i < data.seriesY.length; i++) {
						for (int j = 0; j < data.seriesY[i].length; j++) {
							// Example: a value of 75 on a 0 to 100 scale lands 150 px below the
							// top of a 200 px outline.
							double interpolation = (values[i][j] - top) / (baseline - top);
							double distFromTop = interpolation * outlineBounds.height();
							data.seriesY[i][j] = distFromTop + outlineBounds.top;
						}
					}
				} else {
					// Logarithmic scale: values are placed at log(base)(value)
					// major intervals
					double outerYInterval = outlineBounds.height() / (ticks.majorTicks.size() - 1);
					double interpolation = Math.log10(dCoordinate == 0 ? 1 : dCoordinate) / Math.log10(logBase);
					for (int i = 0; i < data.verticalY.length; i++) {
						data.verticalY[i] = outlineBounds.top + interpolation * outerYInterval;
					}
					for (int i = 0; i < data.categoryY.length; i++) {
						data.categoryY[i] = outlineBounds.top + interpolation * outerYInterval;
					}
					for (int i = 0; i < data.seriesY.length; i++) {
						for (int j = 0; j < data.seriesY[i].length; j++) {
							interpolation = Math.log10(values[i][j]);
							interpolation /= Math.log10(logBase);
							double distFromTop = interpolation * outerYInterval;
							data.seriesY[i][j] = distFromTop + outlineBounds.top;
						}
					}
				}
				break;
		}
		/* Place the series points at the category centres */
		switch (categoryAxis.orientation.getOrientation()) {
			case MinMax:
				for (int i = 0; i < data.seriesX.length; i++) {
					for (int j = 0; j < data.seriesX[i].length; j++) {
						// Example: a 300 px outline with 3 categories puts the points at left +
						// 50, 150 and 250, the centres of the segments.
						data.seriesX[i][j] = outlineBounds.left + innerXInterval + j * categoryWidth;
					}
				}
				break;
			case MaxMin:
				for (int i = 0; i < data.seriesX.length; i++) {
					for (int j = 0; j < data.seriesX[i].length; j++) {
						// Reversed: the same example gives right − 50, right − 150 and right −
						// 250, so the first category is the rightmost.
						data.seriesX[i][j] = outlineBounds.right - innerXInterval - j * categoryWidth;
					}
				}
				break;
		}

	}

	/**
	 * Horizontal major gridlines, one per major tick, drawn only when the value axis reports them
	 * visible. The preset style falls back to the theme's line colour, and nothing is drawn if
	 * neither gives a style.
	 */
	private void drawPrimaryGrid(LineChartShape lineChart, Canvas canvas, ChartGeometry primaryData) {
		if (outlineBounds == null)
			return;
		// The value axis's isVisible result decides whether the major horizontal lines appear at
		// all.
		if (!lineChart.findMatchingValueAxis().isVisible()) {
			return;
		}
		TextPropertyReader handler = null;
		// When fill equals AttributeValueParsers.presetStyles, the axis's own fill format is
		// skipped and the theme's centre style is used instead.
		if (!lineChart.findMatchingValueAxis().fill.equals(AttributeValueParsers.presetStyles)) {
			handler = lineChart.findMatchingValueAxis().getFillFormat();
		}
		if (handler == null) {
			IntValue2 colorIndex = lineChart.getChartStyle();
			PlotLayout theme = (colorIndex != null ? new ThemeColorScheme(colorIndex.getValue()) : null);
			if (theme != null) {
				handler = theme.getCenter().resolve(this.theme.getContent());
			}
		}
		if (handler == null) {
			return;
		}
		// The paint is kept on the geometry object and replaced on every draw.
		primaryData.primaryGridPaint = new Paint();
		applyStrokeStyle(primaryData.primaryGridPaint, handler);
		/* Set up the value axes gridlines */
		for (int i = 0; i < primaryData.primaryY.length; i++) {
			Path p1 = createLine(outlineBounds.left, (float) primaryData.primaryY[i], outlineBounds.right,
					(float) primaryData.primaryY[i]);
			canvas.drawPath(p1, primaryData.primaryGridPaint);
		}
	}

	/**
	 * Horizontal minor gridlines. This method is gated by isReversed and styled from the border
	 * format, with the same theme fallback as the major lines.
	 */
	private void drawSecondaryGrid(LineChartShape lineChart, Canvas canvas, ChartGeometry secondaryData) {
		if (outlineBounds == null)
			return;
		if (!lineChart.findMatchingValueAxis().isReversed()) {
			return;
		}
		TextPropertyReader handler = null;
		// Same rule as the major lines, but using border and getBorderFormat, with the theme's
		// size style as fallback.
		if (!lineChart.findMatchingValueAxis().border.equals(AttributeValueParsers.presetStyles)) {
			handler = lineChart.findMatchingValueAxis().getBorderFormat();
		}
		if (handler == null) {
			IntValue2 colorIndex = lineChart.getChartStyle();
			PlotLayout theme = (colorIndex != null ? new ThemeColorScheme(colorIndex.getValue()) : null);
			if (theme != null) {
				handler = theme.getSize().resolve(this.theme.getContent());
			}
		}
		if (handler == null) {
			return;
		}
		secondaryData.secondaryGridPaint = new Paint();
		applyStrokeStyle(secondaryData.secondaryGridPaint, handler);
		// The tick list is read again here only for logBase.
		DefaultScaleRange ticks = (DefaultScaleRange) lineChart.findMatchingValueAxis().getTickValues(lineChart.getSeriesData());
		Double logBase = ticks.logBase;
		/* Set up the value axes gridlines */
		for (int i = 0; i < secondaryData.secondaryY.length; i++) {
			// On a linear scale, indices 0, 5, 10 and so on are skipped.
			if (logBase == null && (i % 5 == 0))
				continue;
			Path p1 = createLine(outlineBounds.left, (float) secondaryData.secondaryY[i], outlineBounds.right,
					(float) secondaryData.secondaryY[i]);
			canvas.drawPath(p1, secondaryData.secondaryGridPaint);
		}
	}

	/**
	 * Vertical gridlines at every category boundary, including both outer edges.
	 */
	private void drawPrimaryVerticalGrid(LineChartShape lineChart, Canvas canvas, ChartGeometry primaryData) {
		if (outlineBounds == null)
			return;
		// Gated by the category axis's isVisible, in the same way as the horizontal major lines.
		if (!lineChart.findMatchingCategoryAxis().isVisible()) {
			return;
		}
		TextPropertyReader handler = null;
		if (!lineChart.findMatchingCategoryAxis().fill.equals(AttributeValueParsers.presetStyles)) {
			handler = lineChart.findMatchingCategoryAxis().getFillFormat();
		}
		if (handler == null) {
			IntValue2 colorIndex = lineChart.getChartStyle();
			PlotLayout theme = (colorIndex != null ? new ThemeColorScheme(colorIndex.getValue()) : null);
			if (theme != null) {
				handler = theme.getCenter().resolve(this.theme.getContent());
			}
		}
		if (handler == null) {
			return;
		}
		primaryData.verticalGridPaint = new Paint();
		applyStrokeStyle(primaryData.verticalGridPaint, handler);
		// verticalX holds n + 1 boundaries, so n categories get n + 1 lines.
		for (int i = 0; i < primaryData.verticalX.length; i++) {
			Path p1 = createLine((float) primaryData.verticalX[i], outlineBounds.bottom,
					(float) primaryData.verticalX[i], outlineBounds.top);
			canvas.drawPath(p1, primaryData.verticalGridPaint);
		}
	}

	/**
	 * Vertical minor gridlines at every half-category point. They are gated and styled like the
	 * horizontal minor lines.
	 */
	private void drawSecondaryVerticalGrid(LineChartShape lineChart, Canvas canvas, ChartGeometry secondaryData) {
		if (outlineBounds == null)
			return;
		if (!lineChart.findMatchingCategoryAxis().isReversed()) {
			return;
		}
		TextPropertyReader handler = null;
		if (!lineChart.findMatchingCategoryAxis().border.equals(AttributeValueParsers.presetStyles)) {
			handler = lineChart.findMatchingCategoryAxis().getBorderFormat();
		}
		if (handler == null) {
			IntValue2 colorIndex = lineChart.getChartStyle();
			PlotLayout theme = (colorIndex != null ? new ThemeColorScheme(colorIndex.getValue()) : null);
			if (theme != null) {
				handler = theme.getSize().resolve(this.theme.getContent());
			}
		}
		if (handler == null) {
			return;
		}
		secondaryData.categoryGridPaint = new Paint();
		applyStrokeStyle(secondaryData.categoryGridPaint, handler);
		// categoryX holds 2n half points starting at the left edge, so a line is also drawn on the
		// left border.
		for (int i = 0; i < secondaryData.categoryX.length; i++) {
			Path p1 = createLine((float) secondaryData.categoryX[i], outlineBounds.bottom,
					(float) secondaryData.categoryX[i], outlineBounds.top);
			canvas.drawPath(p1, secondaryData.categoryGridPaint);
		}
	}

	/**
	 * One polyline per series through its points, using the series fill or the theme's colour for
	 * that series. The default width is 28448 EMU, as in the legend.
	 */
	private void drawSeriesLines(LineChartShape lineChart, Canvas canvas, ChartGeometry data) {
		if (outlineBounds == null)
			return;
		// Sized by seriesCount but filled once per series entry, so there must be no more entries
		// than value rows.
		Paint[] linePaint = new Paint[data.seriesCount];
		IntValue2 colorIndex = lineChart.getChartStyle();
		PlotLayout theme = (colorIndex != null ? new ThemeColorScheme(colorIndex.getValue()) : null);
		SeriesList series = lineChart.getSeriesData();
		List<Extent> styles = series.entries;
		int chartIndex = series.getMaxIndex();
		// Entry i styles value row i, so the entries and the rows of getValues must be in the same
		// order.
		for (int i = 0; i < styles.size(); i++) {
			SeriesValues series2 = (SeriesValues) styles.get(i);
			int rowIndex = series2.seriesIndex;
			Property fill = series2.numberFormat;
			// Create appropriate paints
			linePaint[i] = new Paint();
			linePaint[i].setAntiAlias(true);
			linePaint[i].setStyle(Paint.Style.STROKE);
			if (fill != null) {
				FillPainter painter = new FillPainter();
				ColorScheme colorScheme = resolveStyle();
				painter.paintFill(linePaint[i], fill, colorScheme, outlineBounds.width(), outlineBounds.height(),
						this.theme.context, getContext());
			} else if (theme != null) {
				FillPainter painter = new FillPainter();
				ColorScheme colorScheme = resolveStyle();
				painter.paintStyleRef(linePaint[i], theme.getRowRange(rowIndex, chartIndex), this.theme.getContent(), colorScheme,
						outlineBounds.width(), outlineBounds.height(), this.theme.context, getContext());
			}
			TextPropertyReader handler = series2.getStyleData();
			if (handler == null) {
				if (theme != null)
					theme.getOffset(rowIndex, chartIndex).resolve(this.theme.getContent());
				linePaint[i].setStrokeWidth(getContext().emuToPixelsCompat(28448));
			} else {
				linePaint[i].setStrokeWidth(getContext().emuToPixelsCompat(handler.getIndentLevel()));
			}
		}
		// Creates appropriate number of paths in order to plot lines on graph
		Path[] seriesPath = new Path[data.seriesCount];
		for (int i = 0; i < data.seriesCount; i++) {
			seriesPath[i] = new Path();
			// The points walked are limited by categoryCount, so each series row must hold at
			// least that many points.
			for (int j = 0; j < data.categoryCount; j++) {
				if (j == 0) {
					// The first point starts the path with moveTo, and each later point joins it
					// with a straight segment.
					seriesPath[i].moveTo((float) data.seriesX[i][j], (float) data.seriesY[i][j]);
				} else {
					seriesPath[i].lineTo((float) data.seriesX[i][j], (float) data.seriesY[i][j]);
				}
			}
			canvas.drawPath(seriesPath[i], linePaint[i]);
		}
	}

	/**
	 * Value labels are drawn 10 px beside the axis, to the left for MinMax and to the right for
	 * MaxMin. They are lowered by a quarter of the text height so they sit roughly centred on the
	 * tick. The text formatting must stay identical to measureAxisWidth.
	 */
	private void drawPrimaryValueLabels(LineChartShape lineChart, Canvas canvas, ChartGeometry primaryData) {
		if (outlineBounds == null || lineChart.findMatchingValueAxis() == null)
			return;
		// The value-axis style is applied before measuring, so the widths match those reserved by
		// measureAxisWidth.
		this.applyStyleFrom(lineChart.findMatchingValueAxis().textStyle);
		CrossingAxis crossingAxis = lineChart.findMatchingValueAxis();
		// xMod chooses the side: 1 for a MinMax category axis and −1 for MaxMin.
		int xMod = 1;
		float axisOffset = 0f;
		switch (lineChart.findMatchingCategoryAxis().orientation.getOrientation()) {
			case MinMax:
				xMod = 1;
				break;
			case MaxMin:
				xMod = -1;
				break;
		}
		DefaultScaleRange ticks = (DefaultScaleRange) crossingAxis.getTickValues(lineChart.getSeriesData());
		List<Double> majorTicks = ticks.majorTicks;
		axisOffset = xMod * 10;
		for (int i = 0; i < majorTicks.size(); i++) {
			// Index i pairs majorTicks with primaryX[i] and primaryY[i], which
			// populateSeriesPoints sized from the same tick list.
			double d = (double) (majorTicks.get(i));
			int value = (int) d;
			if (d == (double) value) {
				float width2 = getContext().getTextMeasurer().measureText(String.valueOf(value));
				float height = getContext().getTextMeasurer().getTextHeight();
				// Example: for MinMax, with the axis at x 60 and a 20 px label, x = 60 − 20 − 10 =
				// 30. For MaxMin, with the axis at 240, x = 240 + 20 + 10 = 270.
				canvas.drawText(String.valueOf(value), (float) (primaryData.primaryX[i] - xMod * width2 - axisOffset),
						(float) primaryData.primaryY[i] + height / 4, getContext().getTextMeasurer().getPaint());
			}

			else {
				BigDecimal bd = BigDecimal.valueOf(d);
				float width2 = getContext().getTextMeasurer().measureText(bd.setScale(3, RoundingMode.DOWN).toString());
				float height = getContext().getTextMeasurer().getTextHeight();
				canvas.drawText(bd.setScale(3, RoundingMode.DOWN).toString(), (float) (primaryData.primaryX[i] - xMod
						* width2 - axisOffset), (float) primaryData.primaryY[i] + height / 4,
						getContext().getTextMeasurer().getPaint());
			}
		}
	}

	/**
	 * Each category name is centred in its segment, one text height below the axis, or above it
	 * when the value axis runs MaxMin.
	 */
	private void drawCategoryLabels(LineChartShape lineChart, Canvas canvas, ChartGeometry primaryData) {
		if (outlineBounds == null || lineChart.findMatchingCategoryAxis() == null)
			return;
		applyStyleFrom(lineChart.findMatchingCategoryAxis().textStyle);
		String[] categories = lineChart.getSeriesData().getLongestCategories();
		// Width of one category segment
		double innerXInterval = (outlineBounds.right - outlineBounds.left) / categories.length;
		float widthOfString;
		float heightOfString;
		int yMod = 1;
		// Only MaxMin changes yMod. Any other orientation keeps the labels below the axis.
		switch (lineChart.findMatchingValueAxis().orientation.getOrientation()) {
			case MaxMin:
				yMod = -1;
				break;
		}
		// This places the labels under the center of each given category
		double xPos = 0;
		switch (lineChart.findMatchingCategoryAxis().orientation.getOrientation()) {
			case MinMax:
				for (int i = 0; i < categories.length; i++) {
					// A null category is skipped but still occupies its segment.
					if (categories[i] != null) {
						widthOfString = getContext().getTextMeasurer().measureText(categories[i]);
						heightOfString = getContext().getTextMeasurer().getTextHeight();
						// The segments are equal shares of the outline width, without tickSkip.
						// Example: a 100 px segment and a 40 px label give a 30 px offset from the
						// left boundary.
						xPos = (innerXInterval - widthOfString) / 2.0;
						canvas.drawText(categories[i], (float) (xPos + primaryData.verticalX[i]), heightOfString * yMod
								+ (float) primaryData.verticalY[i], getContext().getTextMeasurer().getPaint());
					}
				}
				break;
			case MaxMin:
				for (int i = 0; i < categories.length; i++) {
					if (categories[i] != null) {
						widthOfString = getContext().getTextMeasurer().measureText(categories[i]);
						heightOfString = getContext().getTextMeasurer().getTextHeight();
						xPos = (innerXInterval - widthOfString) / 2.0;
						// For MaxMin the boundary index is mirrored, so the first category sits in
						// the rightmost segment.
						canvas.drawText(categories[i], (float) (xPos + primaryData.verticalX[categories.length - i - 1]),
								heightOfString * yMod + (float) primaryData.verticalY[i],
								getContext().getTextMeasurer().getPaint());
					}
				}
				break;
		}
	}

	/**
	 * Pixel positions shared between populating and drawing. primary* holds the major value ticks
	 * and secondary* the minor ones. vertical* holds the category boundaries and category* the
	 * half-category points. series* is indexed [series][category]. The tick styles default to
	 * Cross until the axis model supplies one.
	 */
	public final class ChartGeometry {

		/**
		 * Number of value rows, set by populateSeriesPoints.
		 */
		int seriesCount;
		int categoryCount;
		double[] primaryX;
		double[] primaryY;
		double[] secondaryX;
		double[] secondaryY;
		double[] verticalX;
		double[] verticalY;
		double[] categoryX;
		double[] categoryY;
		double[][] seriesX;
		double[][] seriesY;

		/**
		 * Null until the matching grid method draws, and replaced on each draw after that.
		 */
		Paint primaryGridPaint;
		Paint secondaryGridPaint;
		Paint verticalGridPaint;
		Paint categoryGridPaint;

		com.lanrobex.office.powerpoint.chart.ScaleMapper.TickMarkType primaryTickStyle = com.lanrobex.office.powerpoint.chart.ScaleMapper.TickMarkType.Cross;
		com.lanrobex.office.powerpoint.chart.ScaleMapper.TickMarkType secondaryTickStyle = com.lanrobex.office.powerpoint.chart.ScaleMapper.TickMarkType.Cross;
		com.lanrobex.office.powerpoint.chart.ScaleMapper.TickMarkType categoryTickStyle = com.lanrobex.office.powerpoint.chart.ScaleMapper.TickMarkType.Cross;
		/**
		 * Holds the category axis's minor tick style, set in populateCategoryPoints and read by
		 * drawSecondaryTicks.
		 */
		com.lanrobex.office.powerpoint.chart.ScaleMapper.TickMarkType valueTickStyle = com.lanrobex.office.powerpoint.chart.ScaleMapper.TickMarkType.Cross;

	}
}
