/*
 * Lays out and draws a math bar over or under a single base child. measureChildren reserves a band
 * on the bar's side, and draw strokes the line across the full width in the middle of that band.
 */
package com.lanrobex.office.powerpoint.view.math;

import android.graphics.Canvas;

import com.lanrobex.office.powerpoint.drawing.ColorScheme;
import com.lanrobex.office.powerpoint.math.element.Bar;
import com.lanrobex.office.powerpoint.math.props.Anchor;
import com.lanrobex.office.powerpoint.math.props.MathKind;
import com.lanrobex.office.powerpoint.view.metrics.Metrics;

/**
 * Base with a horizontal bar over it (pos top) or under it (pos bot, the default). Child 0 is the
 * base.
 */
public final class BarBox extends Box {
	private Bar bar;
	private Anchor position;
	private float gap;

	public BarBox(Bar bar, Metrics metrics, ColorScheme colors, int level, MathKind kind) {
		super(metrics, colors, level, kind);
		this.bar = bar;
		// With no properties, the bar goes below the base.
		position = bar.getProps() != null ? (Anchor) bar.getPos().getValue() : Anchor.bot;
		if (bar.getBase() != null && bar.getBase().model != null)
			addChild(new Composite(bar.getBase().model, renderContext, styleContext, level, kind));
		layout();
	}

	@Override
	public void measureChildren() {
		super.measureChildren();
		if (bar.getProps() != null && bar.getProps().base != null)
			applyTextStyle(bar.getProps().base, styleContext, level, mathStyle);
		// The bar gets a band of a fifth of the font size on its side of the base.
		gap = 0.2f * textRenderer.getFontSize();
		// With a 20-unit font the gap is 4, added to the ascent for a top bar or to the descent
		// otherwise.
		if (Anchor.top == position)
			ascent += gap;
		else
			descent += gap;
		height = ascent + descent;
	}

	@Override
	public void draw(float x, float y, Canvas canvas) {
		super.draw(x, y, canvas);
		applyPaint(bar.getProps() != null ? bar.getProps().base : null, styleContext, level, mathStyle);
		// For that 4-unit gap, the line sits 2 below the top edge or 2 above the bottom edge.
		float lineY = Anchor.top == position ? y + gap / 2 : y + height - gap / 2;
		canvas.drawLine(x, lineY, x + width, lineY, paint);
	}
}
