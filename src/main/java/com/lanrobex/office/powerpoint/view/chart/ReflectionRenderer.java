/*
 * Draws a bar-3D chart by rendering it offscreen through a PixelReader and painting the read-back
 * pixels onto an Android Canvas, mirrored vertically. The constructor and onUpdate compute label
 * bounds, then bullet (legend) bounds, then outline (plot area) bounds. That order is needed
 * because the outline layout reads the bullet rectangle, and the bitmap size is taken from the
 * outline. applyTransform renders pixels lazily: on the first draw, after the outline changes
 * size, or after a render left no pixels. When no pixels can be produced, nothing is drawn, not
 * even the bullets or the label.
 */
package com.lanrobex.office.powerpoint.view.chart;

import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;

import com.lanrobex.diagnostics.Logger;
import com.lanrobex.office.powerpoint.chart.model.style.ScaleCalculator;
import com.lanrobex.office.powerpoint.drawing.model.StyledShape;
import com.lanrobex.office.powerpoint.tablecontainer.ChartShape;
import com.lanrobex.office.powerpoint.property2.DoubleValue;
import com.lanrobex.office.powerpoint.property2.EffectProperties;
import com.lanrobex.office.powerpoint.property2.EnumProperty;
import com.lanrobex.office.powerpoint.style.enums.ReferenceMode;
import com.lanrobex.office.powerpoint.view.ViewCallback;
import com.lanrobex.office.powerpoint.view.gl.GlException;
import com.lanrobex.office.powerpoint.view.gl.PixelReader;
import com.lanrobex.office.powerpoint.view.metrics.Metrics;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public final class ReflectionRenderer extends ReflectionShapeBase {

	/**
	 * Pixels read back from the offscreen renderer, row-major with a row stride of width; null
	 * until the first successful render and after any render that produced nothing.
	 */
	private int[] bitmap;
	// Offscreen renderer; null when unsupported or when setting it up failed.
	private PixelReader reflectionRenderer;

	/**
	 * The same object as the inherited shape field, held under its chart type so it can be handed
	 * to the painter.
	 */
	private Bar3DChartShape shape2;

	/**
	 * Size that was last requested for rendering; applyTransform compares it with the current
	 * outline size to detect a resize.
	 */
	private int width;
	private int height;
	private Paint paint;

	public ReflectionRenderer(Metrics view, StyledShape shape,
			ChartShape shapeInfo, ViewCallback logger) {
		super(view, shape, shapeInfo, logger);

		this.paint = new Paint();
		// The rest of the class reads the shape as a Bar3DChartShape, so a shape of any other type
		// fails here with a ClassCastException.
		this.shape2 = (Bar3DChartShape) this.shape;

		final RenderContext ctx = this.getOffsetTypeMap();

		// Order matters: computeOutlineBounds reads bulletBounds when a legend is present, and the
		// bitmap size below is read from outlineBounds.
		this.computeLabelBounds();
		this.computeBulletBounds();
		this.computeOutlineBounds();

		width = this.bitmapWidth();
		height = this.bitmapHeight();

		// If PixelReader is unsupported or its constructor throws, reflectionRenderer stays null
		// and no pixels are ever read. No pixels are read here either; the first applyTransform
		// does that, because bitmap starts null.
		if (PixelReader.isSupported()) {
			try {
				reflectionRenderer = new PixelReader(width, height);
				reflectionRenderer.setRenderer(new ReflectionPainter(shape2,
						ctx));
			} catch (GlException e) {
				Logger.warnThrowable(e);
			}
		}

		this.paint.reset();

		// Swaps the red and blue channels of the read-back pixels.
		ColorMatrix cm = new ColorMatrix(new float[] 
				{ 
						0.0f, 0.0f, 1.0f, 0.0f, 0.0f,
						0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 
						1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 
						0.0f, 0.0f, 0.0f, 1.0f, 0.0f }

		);
		
		this.paint.setColorFilter(new ColorMatrixColorFilter(cm));
	}

	/**
	 * Returns the width of the widest value-axis tick label plus a fixed
	 * margin of 15.
	 */
	private float measureLabelWidth(Bar3DChartShape shape) {
		final ScaleCalculator.DefaultScaleRange axisScale = (ScaleCalculator.DefaultScaleRange) shape
				.getMatchingValueAxis().getTickValues(shape.getSeriesData());

		// Switches the text measurer to the value-axis style before measuring, so every width
		// below uses that style.
		this.applyStyleFrom(shape.getMatchingValueAxis().textStyle);

		List<Double> labelValues = axisScale.majorTicks;
		// Float.MIN_VALUE is the smallest positive float, so with no ticks the result is just
		// above 15.
		float maxLabelWidth = Float.MIN_VALUE;
		for (int i = 0; i < labelValues.size(); i++) {
			String formattedValue;
			final double value = labelValues.get(i);
			// Whole numbers print without decimals: 5.0 gives n = 5, r = 0 and "5". 2.5 gives r =
			// 0.5 and goes to the BigDecimal branch as "2.500". Values beyond the int range also
			// take that branch, because the cast saturates (3e9 gives n = 2147483647).
			final int n = (int) value;
			double r = value - n;
			if (r == 0) {
				formattedValue = String.valueOf(n);
			} else {
				// BigDecimal.valueOf(double) takes the shortest decimal form, so rounding DOWN
				// keeps every digit: 0.1 gives "0.100" and 0.3 gives "0.300".
				final BigDecimal bd = BigDecimal.valueOf(value);
				BigDecimal rounded = bd.setScale(3, RoundingMode.DOWN);
				formattedValue = rounded.toString();
			}

			final float labelWidth = this.getContext().getTextMeasurer()
					.measureText(formattedValue);
			if (maxLabelWidth < labelWidth) {
				maxLabelWidth = labelWidth;
			}
		}
		return 15 + maxLabelWidth;
	}

	@Override
	public final void computeBulletBounds() {
		// With a legend text style the inherited layout is used; otherwise the legend box is sized
		// here from the series names. With no legend, no series names or an alignment not listed
		// below, bulletBounds keeps its previous value.
		if (this.shape != null && this.shape.getLegend() != null) {
			if (this.shape.getLegend().textStyle != null) {
				super.computeBulletBounds();
			} else if (shape.getSeriesData() != null && shape.getSeriesData().getSeriesNames() != null) {
				final String[] repeatedLabels = shape.getSeriesData().getSeriesNames();
				float labelWidthTextTotalWidth = 0.0F;
				float maxBulletHeight = 0.0F;
				float maxBulletWidth = 0.0F;
				// Sums the width of every name and tracks the tallest line and the widest name; an
				// entry's override style, if any, is applied before that entry is measured.
				for (int i = 0; i < repeatedLabels.length; i++) {
					if (this.shape.getLegend() != null
							&& this.shape.getLegend().findOverride(i) != null) {
						this.applyStyleFrom(this.shape.getLegend().findOverride(i));
					}
					labelWidthTextTotalWidth += this.getContext()
							.getTextMeasurer().measureText(repeatedLabels[i]);

					if (maxBulletHeight < this.getContext().getTextMeasurer()
							.getLineHeight()) {
						maxBulletHeight = this.getContext().getTextMeasurer()
								.getLineHeight();
					}

					if (maxBulletWidth < this.getContext().getTextMeasurer()
							.measureText(repeatedLabels[i])) {
						maxBulletWidth = this.getContext().getTextMeasurer()
								.measureText(repeatedLabels[i]);
					}
				}
				// The bullet square is half the tallest line height, so a 20-pixel line gives 10.
				float bulletWidth = maxBulletHeight * 0.5F;
				final float r;
				final float s;
				switch (this.shape.getLegend().getAlignment()) {
				// Example with width 1000, height 500, 3 names, bullet 10 and widest name 80: r =
				// 980, s = 980 - 20 - 10 - 20 - 80 = 850, t1 = 17.5, t2 = 120 + 30 + 17.5 = 167.5.
				case TopRight:
					r = this.getWidth() - this.getWidth() * 0.02F;
					s = r - this.getWidth() * 0.02F - bulletWidth
							- this.getWidth() * 0.02F - maxBulletWidth;
					float t1 = this.getHeight() * 0.035F;
					float t2 = this.getHeight() * 0.08F
							* repeatedLabels.length + bulletWidth
							* repeatedLabels.length + t1;
					this.bulletBounds = new RectF(s, t1, r, t2);
					return;
				// The entries sit in one row centered on the width. With width 1000, height 500, 3
				// names totalling 200 and bullet 10: t2 = 482.5, t1 = 442.5, u1 = 200 + 152 + 60 =
				// 412, u2 = 442, u = 279.
				case Bottom:
					t2 = this.getHeight() - this.getHeight() * 0.035F;
					t1 = t2 - bulletWidth - (this.getHeight() * 0.03F * 2.0F);
					float u1 = labelWidthTextTotalWidth
							+ (this.getWidth() * 0.038F
									* (repeatedLabels.length + 1) + this
									.getWidth() * 0.02F * repeatedLabels.length);
					float u2 = bulletWidth * repeatedLabels.length + u1;
					float u = (this.getWidth() - u2) / 2f;
					this.bulletBounds = new RectF(u, t1, u + u2, t2);
					return;
				case Top:
					t1 = this.getHeight() * 0.035F;
					t2 = t1 + bulletWidth + (this.getHeight() * 0.03F * 2.0F);
					u1 = labelWidthTextTotalWidth
							+ (this.getWidth() * 0.038F
									* (repeatedLabels.length + 1) + this
									.getWidth() * 0.02F * repeatedLabels.length);
					u2 = bulletWidth * repeatedLabels.length + u1;
					u = (this.getWidth() - u2) / 2f;
					this.bulletBounds = new RectF(u, t1, u2 + u, t2);
					return;
				// Left and Right stack the entries and center the box vertically, each entry
				// taking 8% of the height plus one bullet. With height 500, 3 names and bullet 10:
				// u1 = 150, t1 = 175, t2 = 325.
				case Left:
					u = this.getWidth() * 0.02F;
					u2 = u + this.getWidth() * 0.02F + bulletWidth 
							+ this.getWidth() * 0.02F 
							+ maxBulletWidth;
					u1 = (this.getHeight() * 0.08F)
							* (float) repeatedLabels.length + bulletWidth
							* (float) repeatedLabels.length;
					t1 = (this.getHeight() - u1) / 2f;
					t2 = u1 + t1;
					this.bulletBounds = new RectF(u, t1, u2, t2);
					return;
				case Right:
					u2 = this.getWidth() - this.getWidth() * 0.02F;
					u = u2 - this.getWidth() * 0.02F - bulletWidth
							- this.getWidth() * 0.02F - maxBulletWidth;
					u1 = (this.getHeight() * 0.08F)
							* (float) repeatedLabels.length + bulletWidth
							* (float) repeatedLabels.length;
					t1 = (this.getHeight() - u1) / 2f;
					t2 = u1 + t1;
					this.bulletBounds = new RectF(u, t1, u2, t2);
					return;
				default:
				}
			}
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void computeOutlineBounds() {
		// An explicit plot-area layout goes to the inherited computation; otherwise the plot area
		// is derived from OUTER_SHADOW properties and the legend placement.
		if (this.shape.getPlotAreaLayout() != null) {
			super.computeOutlineBounds();
		} else {
			final float w = this.getWidth();
			final float h = this.getHeight();
			EffectProperties.OUTER_SHADOW.getProperty(3001);
			EffectProperties.OUTER_SHADOW.getProperty(3002);
			EffectProperties.OUTER_SHADOW.getProperty(3003);
			// refw and refh decide how valx and valy are read. Edge treats the value as a fraction
			// of the full width or height that gives the far edge; Factor adds that fraction to
			// the near edge. With w = 1000, valx = 0.8 and x1 = 60, Edge gives x2 = 800 and Factor
			// gives 860; any other mode leaves x2 at 0.
			final EnumProperty<ReferenceMode> refw = (EnumProperty<ReferenceMode>) EffectProperties.OUTER_SHADOW
					.getProperty(3004);
			final EnumProperty<ReferenceMode> refh = (EnumProperty<ReferenceMode>) EffectProperties.OUTER_SHADOW
					.getProperty(3005);
			final DoubleValue valx = (DoubleValue) EffectProperties.OUTER_SHADOW
					.getProperty(3008);
			final DoubleValue valy = (DoubleValue) EffectProperties.OUTER_SHADOW
					.getProperty(3009);
			final Bar3DChartShape shape = (Bar3DChartShape) this.shape;

			if (this.shape.getLegend() == null) {
				// Without a legend the plot area is computed from the layout
				// defaults alone.
				float x1 = measureLabelWidth(shape);
				// The top edge sits at 6% of the height, which is 30 on a 500-high shape.
				float y1 = 0.06F * this.getHeight();
				float x2 = 0.0F;
				float y2 = 0.0F;
				switch (refw.getValue()) {
				case Edge:
					x2 = (float) (valx.getValue() * w);
					break;
				case Factor:
					x2 = (float) (x1 + w * valx.getValue());
					break;
				default:
					break;
				}
				switch (refh.getValue()) {
				case Edge:
					y2 = (float) (valy.getValue() * h);
					break;
				case Factor:
					y2 = (float) (y1 + valy.getValue() * h);
					break;
				default:
					break;
				}
				this.outlineBounds = new RectF(x1, y1, x2, y2);
			} else {
				float x1 = 0.0F;
				float y1 = 0.0F;
				float x2 = 0.0F;
				float y2 = 0.0F;
				// Each case keeps the plot clear of the legend box, so bulletBounds must already
				// be set. An unlisted alignment leaves all four edges at 0; the empty rectangle
				// gives a zero-size bitmap, so nothing is drawn.
				switch (this.shape.getLegend().getAlignment()) {
				case Right:
					x1 = measureLabelWidth(shape);
					// The plot ends 2.3% of the width left of the legend, 23 on a 1000-wide shape;
					// only the bottom edge follows refh.
					x2 = this.bulletBounds.left - this.getWidth() * 0.023F;
					y1 = 0.06F * this.getHeight();
					switch (refh.getValue()) {
					case Edge:
						y2 = (float) (valy.getValue() * h);
						break;
					case Factor:
						y2 = (float) (y1 + valy.getValue() * h);
						break;
					}
					break;
				case Left:
					// The plot starts after the legend, a 1.5% gap and the axis labels: legend
					// right 120, w 1000 and labels 60 give x1 = 195.
					x1 = this.bulletBounds.right + this.getWidth() * .015F
							+ measureLabelWidth(shape);
					y1 = 0.06F * this.getHeight();
					switch (refw.getValue()) {
					case Edge:
						x2 = (float) (valx.getValue() * w);
						break;
					case Factor:
						x2 = (float) (x1 + w * valx.getValue());
						break;
					}
					switch (refh.getValue()) {
					case Edge:
						y2 = (float) (valy.getValue() * h);
						break;
					case Factor:
						y2 = (float) (y1 + valy.getValue() * h);
						break;
					}
					break;
				case Bottom:
					// Fixed proportions put the top at 5% and the height at 70% of h; the legend
					// box is not read here.
					x1 = measureLabelWidth(shape);
					x2 = w;
					y1 = 0.05F * h;
					y2 = y1 + 0.7F * h;
					break;
				case Top:
					x1 = measureLabelWidth(shape);
					x2 = w;
					// The plot starts 5% of h below the bottom of the legend box.
					y1 = this.bulletBounds.bottom + 0.05F * h;
					y2 = y1 + 0.7F * h;
					break;
				case TopRight:
					x1 = measureLabelWidth(shape);
					x2 = this.bulletBounds.left - 0.023F * this.getWidth();
					y1 = this.bulletBounds.bottom + 0.05F * h;
					// The height here is 52.2% of h, which is 261 on a 500-high shape.
					y2 = y1 + 0.522F * h;
					break;
				default:
					break;
				}
				this.outlineBounds = new RectF(x1, y1, x2, y2);
			}
		}
	}

	@Override
	public final void onUpdate() {
		// Recomputes the bounds in the constructor's order after the base update; the pixels
		// follow on the next applyTransform if the outline size changed.
		super.onUpdate();
		this.computeLabelBounds();
		this.computeBulletBounds();
		this.computeOutlineBounds();
	}

	/**
	 * Draws the rendered pixels, flipped vertically, at the outline bounds and
	 * then the bullets and the label.
	 */
	@Override
	public final void applyTransform(Canvas canvas) {
		super.applyTransform(canvas);

		// Both sizes are the outline's float sizes truncated to int.
		int newWidth = this.bitmapWidth();
		int newHeight = this.bitmapHeight();

		// The shape may have been resized so we may also have to resize the
		// bitmap.
		if (this.width != newWidth || this.height != newHeight) {
			this.width = newWidth;
			this.height = newHeight;
			this.renderBitmap();
		} else {
			// If the bitmap doesn't exist for some reason, let's try again.
			if (this.bitmap == null) {
				this.renderBitmap();
			}
		}

		// Bullets and label are drawn only when pixels exist, so a missing renderer hides the
		// whole chart.
		if (this.bitmap != null) {
			canvas.save();
			try {

				// Translate to where we want to paint the image.
				canvas.translate(this.outlineBounds.left, this.outlineBounds.top);

				// Then mirrors the image about half the bitmap height, producing the reflection,
				// so it stays within the outline.
				canvas.scale(1F, -1F, 0F, this.height / 2f);

				// The row stride is width, matching an array read at that size; hasAlpha is true,
				// so alpha is taken from the pixels.
				canvas.drawBitmap(this.bitmap, 0, width, 0, 0, this.width,
						this.height, true, this.paint);
			} finally {
				canvas.restore();
			}
			this.drawBullets(canvas);
			this.drawLabel(canvas);
		}
	}

	/**
	 * Renders the chart at the current size and reads back its pixels; the
	 * bitmap stays null if that is not possible.
	 */
	private void renderBitmap() {
		// Dropping the old array first means any path that reads no pixels leaves bitmap null, and
		// applyTransform then retries on its next call.
		this.bitmap = null;
		System.gc();
		// A zero or negative size, such as an empty outline, skips rendering.
		if (this.width > 0 && this.height > 0 && this.reflectionRenderer != null) {
			try {
				this.reflectionRenderer.setSize(this.width, this.height);
				this.bitmap = this.reflectionRenderer.readPixels();
			} catch (GlException e) {
				Logger.warnThrowable(e);
			}
		}
	}

	private int bitmapWidth() {
		// The cast truncates toward zero, so 99.9 becomes 99; an outline whose right edge lies
		// left of its left edge gives a negative width.
		return (int) this.outlineBounds.width();
	}

	private int bitmapHeight() {
		return (int) this.outlineBounds.height();
	}

}
