/*
 * Lays out and draws a math accent: its base as a single child, with the accent glyph above it.
 * The constructor adds the child and calls layout. measureChildren grows the ascent by a band for
 * the glyph, and arrangeChildren centres the base below that band. draw paints the child and then
 * the glyph using the same style settings.
 */
package com.lanrobex.office.powerpoint.view.math;

import android.graphics.Canvas;

import com.lanrobex.office.powerpoint.drawing.ColorScheme;
import com.lanrobex.office.powerpoint.math.element.Accent;
import com.lanrobex.office.powerpoint.math.props.MathKind;
import com.lanrobex.office.powerpoint.view.metrics.Metrics;

/**
 * Base with an accent character (a hat, tilde, dot ...) centred above it. Child 0 is the base.
 */
public final class AccentBox extends Box {
	private Accent accent;
	private float accentHeight;

	public AccentBox(Accent accent, Metrics metrics, ColorScheme colors, int level, MathKind kind) {
		super(metrics, colors, level, kind);
		this.accent = accent;
		if (accent.getBase() != null && accent.getBase().model != null)
			addChild(new Composite(accent.getBase().model, renderContext, styleContext, level, kind));
		layout();
	}

	@Override
	public void measureChildren() {
		super.measureChildren();
		// The accent's text style is applied before measuring, so the font size and glyph width
		// below reflect it.
		if (accent.getProps() != null && accent.getProps().base != null)
			applyTextStyle(accent.getProps().base, styleContext, level, mathStyle);
		// The accent sits in a band of half the font size above the base.
		accentHeight = 0.5f * textRenderer.getFontSize();
		width = Math.max(width, textRenderer.measureText(accentText()));
		// With a 20-unit font the band is 10, so a base of ascent 15 gives this box an ascent of
		// 25.
		ascent += accentHeight;
		height = ascent + descent;
	}

	@Override
	public void arrangeChildren() {
		if (getChildCount() > 0) {
			Box base = getChild(0);
			base.setX((width - base.getWidth()) / 2);
			// Placing the base at this box's ascent minus its own ascent lines up the baselines,
			// leaving the band above it empty.
			base.setY(ascent - base.getAscent());
		}
	}

	@Override
	public void draw(float x, float y, Canvas canvas) {
		super.draw(x, y, canvas);
		if (accent.getProps() == null)
			return;
		if (accent.getProps().base != null)
			applyTextStyle(accent.getProps().base, styleContext, level, mathStyle);
		String text = accentText();
		float textWidth = textRenderer.measureText(text);
		// The accent's own glyph is drawn on a baseline just above the base's top.
		float baseTop = y + accentHeight + (getChildCount() > 0 ? getChild(0).y : 0);
		canvas.drawText(text, x + (width - textWidth) / 2, baseTop + textRenderer.getAscent() * 0.35f,
				textRenderer.getPaint());
	}

	/**
	 * A combining mark is put on a no-break space so that it is drawn on its own.
	 */
	private String accentText() {
		if (accent.getProps() == null)
			return "";
		String chr = accent.getChr().getValue();
		if (chr.length() == 1 && Character.getType(chr.charAt(0)) == Character.NON_SPACING_MARK)
			return "\u00A0" + chr;
		return chr;
	}
}
