/*
 * Resolves a shape's fill property against render data and picks a painter that sets the OpenGL
 * draw color. Absent or empty fills leave visible false and painter null. A reference fill gets a
 * ColorPainter that resolves its color against the style sheet, wrapped in StyleColorOverride when
 * the fill spec carries its own color. Any other fill kind is visible, with a painter that does
 * nothing.
 */
package com.lanrobex.office.powerpoint.view.paint;

import android.graphics.Color;

import com.lanrobex.office.powerpoint.drawing.ColorScheme;
import com.lanrobex.office.powerpoint.drawing.StyleColorOverride;
import com.lanrobex.office.powerpoint.textproperty.PropertyRef;
import com.lanrobex.office.powerpoint.property2.ColorValue;
import com.lanrobex.office.powerpoint.property2.Property;
import com.lanrobex.office.powerpoint.property2.Property.ReferenceProperty;
import com.lanrobex.office.powerpoint.view.chart.RenderContext;

import javax.microedition.khronos.opengles.GL10;

public final class ShapeFill {
	public interface Painter {
		void apply(GL10 gl);
	}

	public boolean visible;

	/**
	 * Stays null when visible is false.
	 */
	public Painter painter;

	private static final class ColorPainter implements Painter {
		private ReferenceProperty fillSpec;
		private ColorScheme colorModel;

		private ColorPainter(final ReferenceProperty fillSpec,
				final ColorScheme colorModel) {
			super();
			this.fillSpec = fillSpec;
			this.colorModel = colorModel;
		}

		@Override
		public final void apply(final GL10 gl) {
			// The color is resolved on each apply, and each channel is scaled from 0–255 to 0–1,
			// so red 128 gives about 0.502; alpha is always 1.
			final int color = fillSpec.getValue().resolve(colorModel);
			gl.glColor4f(Color.red(color) / 255.0f,
					Color.green(color) / 255.0f, Color.blue(color) / 255.0f,
					1.0f);
		}
	}

	private static final class NoOpPainter implements Painter {
		private NoOpPainter() {
		}

		@Override
		public final void apply(final GL10 gl) {
		}
	}


	public ShapeFill(final PropertyRef fillSpec,
			final RenderContext renderContext) {
		final Property lfillProperty = fillSpec
				.resolve(renderContext.getShapeData());
		final ColorValue fillColor = fillSpec.getColor();
		final ColorScheme csm = renderContext.getStyleSheet();
		ColorScheme scheme;
		if (fillColor != null) {
			scheme = new StyleColorOverride(csm, fillColor);
		} else {
			scheme = csm;
		}
		if (lfillProperty == null
				|| Property.EmptyProperty.class.isInstance(lfillProperty)) {
			visible = false;
		} else {
			visible = true;
			if (Property.ReferenceProperty.class.isInstance(lfillProperty)) {
				painter = new ColorPainter(
						(ReferenceProperty) lfillProperty, scheme);
			} else {
				painter = new NoOpPainter();
			}
		}
	}

}
