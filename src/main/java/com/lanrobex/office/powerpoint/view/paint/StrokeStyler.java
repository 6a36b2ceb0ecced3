/*
 * Configures an Android Paint for stroking from text-property values, in this order: cap, join,
 * miter limit, width, color source and dash effect. Color goes through FillPainter by property
 * kind: solid for reference properties, gradient for gradients sized to the given bounds, tile for
 * color pairs, and transparent for other kinds or when no color is set. Dash patterns are scaled
 * by the stroke width, and a solid or round-dot dash leaves no path effect.
 */
package com.lanrobex.office.powerpoint.view.paint;

import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Join;
import android.graphics.PathEffect;

import com.lanrobex.office.powerpoint.PresentationContext;
import com.lanrobex.office.powerpoint.drawing.ColorScheme;
import com.lanrobex.office.powerpoint.property2.DashValue;
import com.lanrobex.office.powerpoint.property2.EnumProperty;
import com.lanrobex.office.powerpoint.property2.Property;
import com.lanrobex.office.powerpoint.property2.Property.ColorPairProperty;
import com.lanrobex.office.powerpoint.property2.Property.GradientProperty;
import com.lanrobex.office.powerpoint.property2.Property.ReferenceProperty;
import com.lanrobex.office.powerpoint.style.enums.CompoundLineType;
import com.lanrobex.office.powerpoint.style.enums.LineStyles.LineCapType;
import com.lanrobex.office.powerpoint.style.enums.LineStyles.LineJoinType;
import com.lanrobex.office.powerpoint.span.TextPropertyReader;
import com.lanrobex.office.powerpoint.view.metrics.Metrics;

import javax.annotation.Nonnull;

public final class StrokeStyler {

	private FillPainter painter = FillPainter.INSTANCE;

	public final void applyStroke(@Nonnull final Paint paint,
			@Nonnull final TextPropertyReader properties,
			@Nonnull final ColorScheme csh, final float boundsWidth,
			final float boundsHeight, @Nonnull final Metrics metrics,
			@Nonnull final PresentationContext renderContext) {
		{
			final LineCapType lineCap = properties.getLineCap();
			Cap cap;
			switch (lineCap) {
			case Flat:
				cap = Cap.BUTT;
				break;
			case Round:
				cap = Cap.ROUND;
				break;
			case Square:
				cap = Cap.SQUARE;
				break;
			// Unmapped cap values throw instead of keeping whatever cap the Paint already had; the
			// join switch below does the same.
			default:
				throw new IllegalStateException();
			}
			paint.setStrokeCap(cap);
		}
		{
			final LineJoinType lineJoin = properties.getLineJoin();
			Join join;
			switch (lineJoin) {
			case Round:
				join = Join.ROUND;
				break;
			case Bevel:
				join = Join.BEVEL;
				break;
			case Miter:
				join = Join.MITER;
				break;
			default:
				throw new IllegalStateException();
			}
			paint.setStrokeJoin(join);
		}

		// The value is divided by 1000, so 8000 gives a miter limit of 8.
		paint.setStrokeMiter(properties.getLineWidth() / 1000.f);

		// The width comes from metrics.emuToPixels and also scales the dash pattern below.
		float strokeWidth = metrics.emuToPixels(properties.getIndentLevel());
		paint.setStrokeWidth(strokeWidth);

		final Property color = properties
				.getChartKind();
		if (color != null) {
			if (Property.ReferenceProperty.class.isInstance(color)) {
				painter.paintSolid(paint, (ReferenceProperty) color, csh);
			} else if (Property.GradientProperty.class.isInstance(color)) {
				painter.paintGradient(paint, (GradientProperty) color, csh,
						boundsWidth, boundsHeight);
			} else if (Property.ColorPairProperty.class.isInstance(color)) {
				painter.paintTile(paint, (ColorPairProperty) color, csh,
						renderContext);
			} else {
				painter.setTransparent(paint);
			}
		} else {
			painter.setTransparent(paint);
		}
		final DashValue dash = properties.getCharacterStyle();
		PathEffect pe = null;
		// Dash kinds are matched by the class of the ROUND_DOT and SOLID constants, so any value
		// of those classes counts as undashed.
		if (dash != null &&
				!DashValue.ROUND_DOT.getClass().isInstance(dash) &&
				!DashValue.SOLID.getClass().isInstance(dash)) {
			final int[] pattern = dash.getPattern();
			float[] pat = new float[pattern.length];
			// Pattern entries are multiples of the stroke width: {4, 3} at width 2 gives dashes of
			// 8 and gaps of 6.
			for (int i = 0; i != pattern.length; ++i) {
				pat[i] = pattern[i] * strokeWidth;
			}
			pe = new DashPathEffect(pat, pat.length);
		}
		final EnumProperty compound = (EnumProperty) properties
				.findProperty(1802);
		final CompoundLineType ct = (CompoundLineType) compound
				.getValue();
		// A null path effect clears any effect left on the reused Paint.
		paint.setPathEffect(pe);
	}
}
