/*
 * Lays out and draws a pie chart and its legend from the first data series of a chart shape. Each
 * layout pass, in the constructor and again in onUpdate, computes the label area, then the legend
 * box, then the square plot area beside the legend, and finally builds one paint and one path per
 * category. The legend and plot bounds are shared fields: computeOutlineBounds reads bulletBounds,
 * and createSectors reads outlineBounds, so that order is required. At draw time the legend
 * squares reuse the sector paints, so each legend entry gets its slice's colour.
 */
package com.lanrobex.office.powerpoint.view.chart;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.lanrobex.office.powerpoint.drawing.ColorScheme;
import com.lanrobex.office.powerpoint.drawing.model.StyledShape;
import com.lanrobex.office.powerpoint.chart.PlotLayout;
import com.lanrobex.office.powerpoint.chart.model.style.ThemeColorScheme;
import com.lanrobex.office.powerpoint.property2.Property;
import com.lanrobex.office.powerpoint.property2.IntValue2;
import com.lanrobex.office.powerpoint.style.enums.ConnectorSide;
import com.lanrobex.office.powerpoint.view.ChartLabelView;
import com.lanrobex.office.powerpoint.view.ViewCallback;
import com.lanrobex.office.powerpoint.view.metrics.Metrics;
import com.lanrobex.office.powerpoint.view.paint.FillPainter;

import java.util.List;

public final class PieChartView extends ChartLabelView {
	/**
	 * Paints and paths are parallel arrays with one entry per category label of the first series,
	 * and drawBullets indexes sectorPaints by the same label index.
	 */
	private Paint[] sectorPaints;
	private Path[] sectorPaths;
	public PieChartView(Metrics previousMetrics, StyledShape shape,
			PieShape anchor, ViewCallback callback) {
		super(previousMetrics, shape, anchor, callback);
        // Bullet bounds must come before outline bounds, which place the pie beside the legend.
        // Both must come before createSectors, which sizes fills and paths from outlineBounds.
        computeLabelBounds();
        computeBulletBounds();
        computeOutlineBounds();
        createSectors();
	}
	
	@Override
	public final void onUpdate() {
		super.onUpdate();
        // Recomputed in the same order as in the constructor, after the base class has updated.
        computeLabelBounds();
        computeBulletBounds();
        computeOutlineBounds();
		createSectors();
	}

	private void createSectors() {
		// There may be fewer data points than categories, or none; the loop checks the size before
		// each lookup.
		List<ShapeStyle> clrList = this.getFirstSeries().dataPoints;
		
		// One paint per slice, from the data point fill or else from the chart style
		Paint[] paints = new Paint[this.getFirstSeries().getCategoryLabels().length];
		// With no chart style index there is no scheme, and a slice without its own fill keeps a
		// plain anti-aliased paint.
		final IntValue2 index = this.shape.getChartStyle();
		PlotLayout scheme = null;
		if (index != null) {
			scheme = new ThemeColorScheme(index.getValue());
		}

		for (int i = 0; i < paints.length; i++) {
			paints[i] = new Paint();
			paints[i].setAntiAlias(true);
			Property fill = null;
			if (clrList != null && i < clrList.size()) {
				final ShapeStyle clr = getFirstSeries().getDataPoint((i));
				if (clr != null) {
					fill = clr.effect;
				}
			}
			final FillPainter painter = new FillPainter();
			final ColorScheme clrMap = this.resolveStyle();
			if (fill != null) {
				painter.paintFill(paints[i], fill, clrMap, this.outlineBounds.width(), this.outlineBounds.height(), theme.context, this.getContext());
			} else {
				if (scheme != null) {
					// The scheme picks the style entry for slice i out of the total slice count.
					painter.paintStyleRef(paints[i], scheme.getRowRange(i, paints.length), theme.getContent(), clrMap, this.outlineBounds.width(), this.outlineBounds.height(), theme.context, this.getContext());
				}
			}
		}
		this.sectorPaints = paints;
		// Paths are built last because buildSectorPaths reads outlineBounds, which must already be
		// set.
		this.sectorPaths = buildSectorPaths();
	}
	@Override
	public final void computeOutlineBounds () {
		// A plot area layout from the shape takes precedence over the computed square.
		if (this.shape.getPlotAreaLayout() != null) {
			super.computeOutlineBounds();
		} else {
			// Without it the pie is a square whose side is the height minus 5.4% margins top and
			// bottom, moved away from the legend. Example: width 2000 and height 1000 with no
			// legend give top 54, bottom 946, side 892, left (2000 - 892) / 2 = 554 and right
			// 1446.
			final float width = this.getWidth();
			final float height = this.getHeight();
			
			float left = 0;
			float right = 0;
			float top = 0;
			float bottom = 0;
			
			if (this.shape.getLegend() != null) {
				// An alignment that maps to 0 matches no case, so all four edges stay 0 and the
				// rectangle is empty at the origin.
				switch (getLabelPositionMap()[this.shape.getLegend().getAlignment().ordinal()]) {
				case 1:
					// bottom
					bottom = this.bulletBounds.top - height*0.054f;
					top = height*0.054f;
					left = (width - (bottom - top)) / 2;
					right = left + (bottom - top);
					break;
				case 2:
				case 4:
					// top right, right
					top = height*0.054f;
					bottom = height*0.946f;
					// The square ends a gap of 8% of the width before the legend's left edge.
					right = this.bulletBounds.left - width*0.08f;
					left = right - (bottom - top);
					break;
				case 3:
					// left
					top = height*0.054f;
					bottom = height*0.946f;
					left = this.bulletBounds.right + width*0.08f;
					right = left+ (bottom - top);
					break;
				case 5:
					// top
					top = this.bulletBounds.bottom + height*0.054f;
					bottom = height*0.946f;
					left = (width - (bottom - top)) / 2;
					right = left + (bottom - top);
					break;
				}

			} else {
				top = height*0.054f;
				bottom = height*0.946f;
				left = (width - (bottom - top)) / 2;
				right = left + (bottom - top);
			}
			this.outlineBounds = new RectF(left, top, right, bottom);
		}
	}

	@Override
	public final void computeBulletBounds () {


		// With no legend, bulletBounds is left unchanged.
		if (this.shape.getLegend() != null) {
			if (this.shape.getLegend().textStyle == null) {
				// Each label is measured after its per-entry override is applied. The summed width
				// feeds the horizontal layouts, and the widest label and tallest line feed the
				// vertical ones.
				String [] labels = this.shape.getSeriesData().getLongestCategories();
				float labelRectWidth = 0;
				float labelRectHeight = 0;
				float labelWidth = 0;

				for (int i = 0; i < labels.length; i++) {
					this.applyStyleFrom(this.shape.getLegend().findOverride(i));
					labelRectWidth = labelRectWidth
									+ this.getContext().getTextMeasurer().measureText(labels[i]);
					if (labelRectHeight < this.getContext().getTextMeasurer().getLineHeight()) {
						labelRectHeight = this.getContext().getTextMeasurer().getLineHeight();
					}
					if (labelWidth < this.getContext().getTextMeasurer().measureText(labels[i])) {
						labelWidth = this.getContext().getTextMeasurer().measureText(labels[i]);
					}
				}
				// The coloured square's side is half the tallest line height.
				float rectSize = labelRectHeight*0.5f;
				final float border1 = 0.02f, border2 = 0.038f, border3 = 0.03f, border4 = 0.08f;
				switch (getLabelPositionMap()[this.shape.getLegend().getAlignment().ordinal()]) {
				case 1:
					// bottom
					float bottom = this.getHeight() - this.getHeight() * 0.035f;
					float top = bottom - rectSize - this.getHeight() * border3 * 2;
					// left first holds the total row width: a 3.8% gap before each entry plus one
					// after the last, a 2% gap per entry, and all text widths. right then adds the
					// squares, and left becomes the centring margin. Example: width 1000, three
					// labels, text 300, square 10 give 152 + 60 + 300 = 512, then 542, then margin
					// 229, so the box spans 229 to 771.
					float left = this.getWidth() * border2 * (labels.length + 1)
								+ this.getWidth() * border1 * labels.length
								+ labelRectWidth;
					float right = left + rectSize * labels.length;
					left = (this.getWidth() - right) / 2;
					this.bulletBounds = new RectF(left, top, right + left, bottom);
					break;
				case 2:
					// top right
					right = this.getWidth() - this.getWidth() * border1;
					// The box is wide enough for a square, the widest label and three 2% gaps. It
					// is as tall as one square plus 8% of the height per entry.
					left = right - this.getWidth() * border1 - rectSize - this.getWidth() * border1 - labelWidth;
					top = this.getHeight() * 0.035f;
					bottom = rectSize * labels.length + this.getHeight() * border4 * labels.length + top;
					this.bulletBounds = new RectF(left, top, right, bottom);
					break;
				case 3:
					// left
					left = this.getWidth() * border1;
					right = left + this.getWidth() * border1 + rectSize + this.getWidth() * border1 + labelWidth;
					// Left and right legends are centred vertically.
					top = (this.getHeight() - (this.getHeight() * border4 * labels.length
												+ rectSize * labels.length)) / 2;
					bottom = rectSize * labels.length + this.getHeight() * border4 * labels.length + top;
					this.bulletBounds = new RectF(left, top, right, bottom);
					break;
				case 4:
					// right
					right = this.getWidth() - this.getWidth() * border1;
					left = right - this.getWidth() * border1 - rectSize - this.getWidth() * border1 - labelWidth;
					top = (this.getHeight() - (this.getHeight() * border4 * labels.length
												+ rectSize * labels.length)) / 2;
					bottom = rectSize * labels.length + this.getHeight() * border4 * labels.length + top;
					this.bulletBounds = new RectF(left, top, right, bottom);
					break;
				case 5:
					// top
					top = this.getHeight() * 0.035f;
					bottom = top + rectSize + this.getHeight() * border3 * 2;
					left = this.getWidth() * border2 * (labels.length + 1)
								+ this.getWidth() * border1 * labels.length + labelRectWidth;
					right = left + rectSize * labels.length;
					left = (this.getWidth() - right) / 2;
					this.bulletBounds = new RectF(left, top, right + left, bottom);
					break;
				}
			} else {
				super.computeBulletBounds();
			}
		}
	}
	
	@Override
	public final void applyTransform(Canvas canvas) {
		super.applyTransform(canvas);
		// The legend and label are drawn before the slices, so a slice that overlaps them paints
		// over them.
		this.drawBullets(canvas);
		this.drawLabel(canvas);
		if (this.outlineBounds != null) {
			for(int i = 0; i < sectorPaths.length; i++) {
				canvas.drawPath(sectorPaths[i], sectorPaints[i]);
			}
		}
	}

	@Override
	public final void drawBullets(Canvas canvas) {
		if (this.bulletBounds != null) {
			float length = 0;
			// Labels come from the same first-series source that sized sectorPaints, so
			// sectorPaints[i] exists for each label.
			String [] labels = this.getFirstSeries().getCategoryLabels();
			float labelMaxHeight = 0;
			float labelMaxWidth = 0;
			for (int i = 0; i < labels.length; i++) {
				this.applyStyleFrom(this.shape.getLegend().findOverride(i));
				if (labelMaxHeight < this.getContext().getTextMeasurer().getLineHeight()) {
					labelMaxHeight = this.getContext().getTextMeasurer().getLineHeight();
				}
				if (labelMaxWidth < this.getContext().getTextMeasurer().measureText(labels[i])) {
					labelMaxWidth = this.getContext().getTextMeasurer().measureText(labels[i]);
				}
			}
			float rectSize = labelMaxHeight*0.5f;
			// These hold the same values as in computeBulletBounds with the names swapped: 0.038
			// is the gap before each entry and 0.02 the gap between square and text.
			final float border1 = 0.038f, border2 = 0.02f, border3 = 0.12f;
			switch (getLabelPositionMap()[this.shape.getLegend().getAlignment().ordinal()]) {
			case 1:
			case 5:
				// bottom, top
				for (int i = 0; i < labels.length; i++) {
					this.applyStyleFrom(this.shape.getLegend().findOverride(i));
					canvas.drawRect(createSquare(this.bulletBounds.left
														+ this.getWidth() * border1 * (i + 1)
														+ this.getWidth() * border2 * i + length + i * rectSize,
													this.bulletBounds.top + this.getHeight() * 0.03f, rectSize),
									sectorPaints[i]);
					canvas.drawText(labels[i], this.bulletBounds.left
												+ this.getWidth() * border1 * (i + 1)
												+ this.getWidth() * border2 * i + length
												+ (i + 1) * rectSize + this.getWidth() * border2,
									this.bulletBounds.top + this.getHeight() * 0.03f + (rectSize / 2)
												+ ((getContext().getTextMeasurer().getAscent())*5/3),
									this.getContext().getTextMeasurer().getPaint());
					length += this.getContext().getTextMeasurer().measureText(labels[i]);
				}
				break;
			case 4: // right
			case 2: // top right
			case 3: // left
				// Entries are stacked 12% of the height apart. Each square sits at a 2% inset, and
				// its text follows the square after a second 2% gap.
				for (int i = 0; i < labels.length; i++) {
					canvas.drawRect(createSquare(this.bulletBounds.left + this.getWidth() * border2,
													this.bulletBounds.top + this.getHeight() * 0.04f
																+ this.getHeight() * border3 * i,
													rectSize),
									sectorPaints[i]);
					this.applyStyleFrom(this.shape.getLegend().findOverride(i));
					canvas.drawText(labels[i], this.bulletBounds.left + rectSize + this.getWidth() * border2 * 2,
									this.bulletBounds.top + this.getHeight() * 0.04f
												+ this.getHeight() * border3 * i + (rectSize / 2)
												+ ((getContext().getTextMeasurer().getAscent())*5/3),
									this.getContext().getTextMeasurer().getPaint());
				}
				break;
			}
		}
	}

	private PieSeries getFirstSeries () {
		// An empty entries list makes get(0) throw, and an entry that is not a PieSeries makes the
		// cast throw.
		return (PieSeries) this.shape.getSeriesData().entries.get(0);
	}
	
	/**
	 * Lazily built table from a ConnectorSide ordinal to the case numbers used by the layout
	 * switches: 1 bottom, 2 top right, 3 left, 4 right, 5 top. Every other side stays 0 and
	 * matches no case.
	 */
	private static int[] positionOrdinalMap;
	private static int[] getLabelPositionMap() {
		int[] s = positionOrdinalMap;
		if (s == null) {
			s = new int[ConnectorSide.values().length];
			// Each assignment is caught on its own, so a constant absent from ConnectorSide at run
			// time raises NoSuchFieldError and leaves only its own slot at 0.
			try {
				s[ConnectorSide.Bottom.ordinal()] = 1;
			} catch (NoSuchFieldError e) {}
			try {
				s[ConnectorSide.TopRight.ordinal()] = 2;
			} catch (NoSuchFieldError e) {}
			try {
				s[ConnectorSide.Left.ordinal()] = 3;
			} catch (NoSuchFieldError e) {}
			try {
				s[ConnectorSide.Right.ordinal()] = 4;
			} catch (NoSuchFieldError e) {}
			try {
				s[ConnectorSide.Top.ordinal()] = 5;
			} catch (NoSuchFieldError e) {}
			positionOrdinalMap = s;
		}
		return s;
	}
	
	private Path[] buildSectorPaths() {
		final PieSeries map = this.getFirstSeries();
		int firstSliceAngle = ((PieShape)shape).getFirstSliceAngle();
		
		int centerOffset = map.getCenterOffset();
		float centerX = (this.outlineBounds.left + this.outlineBounds.right) / 2;
		float centerY = (this.outlineBounds.top + this.outlineBounds.bottom) / 2;
		// For a square outline this is half the side. centerOffset, in percent, then shrinks it;
		// for example, 20 leaves 80% of the radius.
		float radius = (this.outlineBounds.width() + this.outlineBounds.height()) / 4;
		radius = radius * (1 - centerOffset / 100.0f);
		Path[] paths = new Path[this.getFirstSeries().getCategoryLabels().length];
		// values needs at least as many entries as there are category labels, and a zero total
		// makes every sweep non-finite.
		double[] values = map.getValues();
		double total = 0;

		float startAngle = 0;
		float sweepAngle;
		float [] point = new float[2];

		for (int i = 0; i < values.length; i++) {
			total += values[i];
		}
		for (int i = 0; i < paths.length; i++) {
			paths[i] = new Path();
			// Angles use Android's convention, in degrees clockwise from the positive x axis.
			// Example: values 1, 1 and 2 give sweeps of 90, 90 and 180.
			sweepAngle = (float)((values[i] / total) * 360);

			if (i == 0) {

				paths[i].moveTo(centerX, centerY);
				// Adding 270 measures the first slice angle from twelve o'clock, so an angle of 0
				// starts at 270, straight up.
				point = pointOnArc(centerX, centerY, radius, (firstSliceAngle + 270) % 360);
				startAngle = (firstSliceAngle + 270) % 360;
				paths[i].lineTo(point[0], point[1]);
				paths[i].arcTo(this.outlineBounds, startAngle, sweepAngle);
				paths[i].lineTo(centerX, centerY);
			} else {

				paths[i].moveTo(centerX, centerY);
				// point holds the end of the previous slice, computed at the bottom of the loop.
				paths[i].lineTo(point[0], point[1]);
				// arcTo follows the oval of outlineBounds itself, and the line back to the centre
				// closes the wedge.
				paths[i].arcTo(this.outlineBounds, startAngle, sweepAngle);
				paths[i].lineTo(centerX, centerY);
			}
			
			final ShapeStyle clr = map.getDataPoint(i);
			Path path = paths[i];
			final float midAngle = (startAngle + sweepAngle / 2) % 360;
			float offset = 1 - centerOffset / 100.0f;
			float maxMove = centerOffset / 100.0f * radius;

			if (clr != null) {
				ShapeStyle shapeStyle = clr;
				// A data point's own value replaces the series offset as the push distance, as a
				// percentage of the radius.
				maxMove = shapeStyle.getGeometryType() / 100.0f * radius;
			}
			Matrix moveMatrix = new Matrix();
			float[] newpoint = new float[2];
			// Offset of the slice along its middle angle
			if (0 <= midAngle && midAngle < 90) {
				newpoint[0] = (float) (maxMove * Math.cos(Math.toRadians(midAngle)));
				newpoint[1] = (float) (maxMove * Math.sin(Math.toRadians(midAngle)));
			}else if (90 <= midAngle && midAngle < 180) {
				newpoint[0] = -(float) (maxMove * Math.cos(Math.toRadians(180 - midAngle)));
				newpoint[1] = (float) (maxMove * Math.sin(Math.toRadians(180 - midAngle)));
			} else if (180 <= midAngle && midAngle < 270) {
				newpoint[0] = -(float) (maxMove * Math.cos(Math.toRadians(midAngle - 180)));
				newpoint[1] = -(float) (maxMove * Math.sin(Math.toRadians(midAngle - 180)));
			} else if (270 <= midAngle && midAngle <= 360) {
				newpoint[0] = (float) (maxMove * Math.cos(Math.toRadians(360 - midAngle)));
				newpoint[1] = -(float) (maxMove * Math.sin(Math.toRadians(360 - midAngle)));
			}

			float distance_x = newpoint[0];
			float distance_y = newpoint[1];
		
			// The path is scaled about the centre by the radius factor first and translated
			// afterwards, so the outward shift is not scaled.
			moveMatrix.setScale(offset, offset, (this.outlineBounds.left + this.outlineBounds.right) / 2,
					(this.outlineBounds.top + this.outlineBounds.bottom) / 2);
			moveMatrix.postTranslate(distance_x, distance_y);
			path.transform(moveMatrix);
			
			// The next slice starts where this one ends, and point is recomputed there for that
			// slice's first line.
			startAngle = (startAngle + sweepAngle) % 360;
			point = pointOnArc(centerX, centerY, radius, startAngle);
		}
		return paths;
	}
	/**
	 * Returns the point at the given angle on the circle in y-down coordinates, equal to the
	 * centre plus radius times cosine and sine. Example: 270 gives (centerX, centerY - radius),
	 * the top. An angle outside 0 to 360 matches no branch and returns (0, 0).
	 */
	private static float[] pointOnArc(float centerX, float centerY, float radius, float degree) {

		float[] point = new float[2];

		if (0 <= degree && degree < 90) {
			point[0] = (float) (centerX + radius * Math.cos(Math.toRadians(degree)));
			point[1] = (float) (centerY + radius * Math.sin(Math.toRadians(degree)));
		}else if (90 <= degree && degree < 180) {
			point[0] = (float) (centerX - radius * Math.cos(Math.toRadians(180 - degree)));
			point[1] = (float) (centerY + radius * Math.sin(Math.toRadians(180 - degree)));
		} else if (180 <= degree && degree < 270) {
			point[0] = (float) (centerX - radius * Math.cos(Math.toRadians(degree - 180)));
			point[1] = (float) (centerY - radius * Math.sin(Math.toRadians(degree - 180)));
		} else if (270 <= degree && degree <= 360) {
			point[0] = (float) (centerX + radius * Math.cos(Math.toRadians(360 - degree)));
			point[1] = (float) (centerY - radius * Math.sin(Math.toRadians(360 - degree)));
		}
		return point;

	}
}
