/*
 * Base for GL chart objects. Each one keeps its render context and a lifecycle tracker: release
 * records an event, dispose closes the tracker, and finalization reports to the tracker before
 * calling dispose. Static helpers copy arrays into direct, native-order buffers rewound to
 * position zero for GL pointer calls. applyLineStyle sets GL line width and color from a line
 * property.
 */
package com.lanrobex.office.powerpoint.view.chart.gl;

import android.graphics.Color;

import com.lanrobex.office.powerpoint.drawing.ColorScheme;
import com.lanrobex.office.powerpoint.drawing.StyleColorOverride;
import com.lanrobex.office.powerpoint.textproperty.PropertyValue;
import com.lanrobex.office.powerpoint.property2.ColorValue;
import com.lanrobex.office.powerpoint.property2.Property;
import com.lanrobex.office.powerpoint.span.TextPropertyReader;
import com.lanrobex.office.powerpoint.view.chart.RenderContext;
import com.lanrobex.office.tracking.LifecycleTracker;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.annotation.Nonnull;
import javax.microedition.khronos.opengles.GL10;

public abstract class GlDrawable {
	private RenderContext chartModel;

	private LifecycleTracker tracer;

	public GlDrawable(@Nonnull RenderContext host) {
		this.chartModel = host;
		// Each instance gets its own tracker, which release and dispose report to.
		this.tracer = LifecycleTracker.create();
	}

	public void release(GL10 gl) {
		tracer.record("onDestroy");
	}

	public void draw(GL10 gl) {
	}

	public void dispose() {
		tracer.close();
	}

	@Override
	protected void finalize() throws Throwable {
		try {
			// Guards against finalizing an object whose constructor failed before the tracker was
			// assigned.
			if (tracer != null) {
				tracer.onFinalize();
			}

			dispose();
		} finally {
			super.finalize();
		}
	}

	protected static ShortBuffer toShortBuffer(short[] src) {
		// Two bytes per short, so 36 indices take 72 bytes; native byte order because GL reads the
		// memory as-is.
		ByteBuffer pointBuffer = ByteBuffer.allocateDirect((src.length) * 16 / 8);
		pointBuffer.order(ByteOrder.nativeOrder());
		ShortBuffer lineBuffer = pointBuffer.asShortBuffer();
		lineBuffer.put(src);
		((Buffer) lineBuffer).position(0);
		return lineBuffer;
	}

	protected static FloatBuffer toFloatBuffer(float[] src) {
		// Four bytes per float, so 24 coordinates take 96 bytes.
		ByteBuffer pointBuffer = ByteBuffer.allocateDirect((src.length) * 32 / 8);
		pointBuffer.order(ByteOrder.nativeOrder());
		FloatBuffer lineBuffer = pointBuffer.asFloatBuffer();
		lineBuffer.put(src);
		((Buffer) lineBuffer).position(0);
		return lineBuffer;
	}

	/**
	 * Applies the line width and color of the given line property; lines
	 * without a solid color are drawn in gray.
	 */
	protected static void applyLineStyle(GL10 gl, PropertyValue prop, RenderContext model) {
		TextPropertyReader span = prop.resolve(model.getShapeData());
		ColorValue fillColor = prop.getColor();
		ColorScheme cs = model.getStyleSheet();
		// A color set on the property overrides the scheme used to resolve color references.
		if (fillColor != null) {
			cs = new StyleColorOverride(cs, fillColor);
		}
		// The line width comes from the resolved span's getIndentLevel value, converted from EMU
		// to pixels.
		gl.glLineWidth(model.getView().emuToPixelsCompat(span.getIndentLevel()));
		Property lineFill = span.getChartKind();
		// Only a reference property yields a color. Its packed ARGB int is split into channels
		// scaled to 0..1, so a channel of 128 becomes about 0.502.
		if (Property.ReferenceProperty.class.isInstance(lineFill)) {
			int t = ((Property.ReferenceProperty) lineFill).getValue().resolve(cs);
			gl.glColor4f(Color.red(t) / 255f, Color.green(t) / 255f, Color.blue(t) / 255f, Color.alpha(t) / 255f);
		} else {
			gl.glColor4f(0.5f, 0.5f, 0.5f, 1f);
		}
	}
}
