/*
 * Lays out and draws a math box framed by up to four lines. The constructor adds the base as the
 * only child and then calls layout(). measureChildren grows the size found by the base class by a
 * margin of 0.15 font size on every side, and arrangeChildren places the base inside that margin.
 * The margin field is shared by both steps, so measuring must run before arranging; draw paints
 * the children first and then the frame.
 */
package com.lanrobex.office.powerpoint.view.math;

import android.graphics.Canvas;

import com.lanrobex.office.powerpoint.drawing.ColorScheme;
import com.lanrobex.office.powerpoint.math.element.BorderBox;
import com.lanrobex.office.powerpoint.math.props.MathKind;
import com.lanrobex.office.powerpoint.view.metrics.Metrics;

/**
 * Base framed by a rectangle; each of the four sides can be hidden. Child 0 is the base, inset by
 * a margin on every side.
 */
public final class BorderedBox extends Box {
	private BorderBox border;
	private float margin;

	public BorderedBox(BorderBox border, Metrics metrics, ColorScheme colors, int level, MathKind kind) {
		super(metrics, colors, level, kind);
		this.border = border;
		// A base without a model adds no child, and arrangeChildren then has nothing to place.
		if (border.getBase() != null && border.getBase().model != null)
			addChild(new Composite(border.getBase().model, renderContext, styleContext, level, kind));
		layout();
	}

	@Override
	public void measureChildren() {
		super.measureChildren();
		if (border.getProps() != null && border.getProps().base != null)
			applyTextStyle(border.getProps().base, styleContext, level, mathStyle);
		// The margin follows the current font size: at 20 px it is 3 px, so width grows by 6 and
		// ascent and descent by 3 each.
		margin = 0.15f * textRenderer.getFontSize();
		width += 2 * margin;
		ascent += margin;
		descent += margin;
		height = ascent + descent;
	}

	@Override
	public void arrangeChildren() {
		if (getChildCount() > 0) {
			Box base = getChild(0);
			base.setX(margin);
			// Puts the base's baseline on the box's own baseline, which lies ascent below the box
			// top.
			base.setY(ascent - base.getAscent());
		}
	}

	@Override
	public void draw(float x, float y, Canvas canvas) {
		super.draw(x, y, canvas);
		applyPaint(border.getProps() != null ? border.getProps().base : null, styleContext, level, mathStyle);
		float right = x + width;
		float bottom = y + height;
		// Without props every side is drawn; the hide flags are read only when props exist.
		boolean hidden = border.getProps() == null;
		if (hidden || !border.getHideTop().getBooleanValue())
			canvas.drawLine(x, y, right, y, paint);
		if (hidden || !border.getHideBot().getBooleanValue())
			canvas.drawLine(x, bottom, right, bottom, paint);
		if (hidden || !border.getHideLeft().getBooleanValue())
			canvas.drawLine(x, y, x, bottom, paint);
		if (hidden || !border.getHideRight().getBooleanValue())
			canvas.drawLine(right, y, right, bottom, paint);
	}
}
