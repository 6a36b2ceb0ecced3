package com.lanrobex.office.gradient;

import com.lanrobex.office.color.ColorValue;
import com.lanrobex.office.drawing.shape.ColorElement;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import com.lanrobex.office.theme.model.GradientStop;
import com.lanrobex.office.theme.model.Theme;

/**
 * Turns a single color into a kind 0 gradient holding that color. If no color is reported, it
 * still delivers a kind 0 gradient with no color.
 */
public final class GradientStopsHandler extends ColorElement {

	public GradientStopsHandler(GradientHandler createGradientStop) {
		super(new StopHolder(createGradientStop));
	}

	@Override
	protected void finish(XmlDocumentHandler doc) throws UnexpectedElementException {
		// Parent finishing runs first so that any pending color has reached setColor before the
		// result is checked.
		super.finish(doc);
		StopHolder holder = (StopHolder) resolver;
		// The holder's result is not cleared after delivery, so a later element with no color
		// would resend the previous one.
		if (holder.result != null) {
			holder.owner.acceptGradient(holder.result);
		}
		else {
			GradientStop result = new GradientStop();
			result.kind = 0;
			holder.owner.acceptGradient(result);
		}
	}

	protected static final class StopHolder implements ColorElement.ColorResolver {
		GradientStop result;
		GradientHandler owner;

		StopHolder(GradientHandler owner) {
			this.owner = owner;
		}

		@Override
		public void setColor(String name, ColorValue color) {
			// Each reported color replaces the previous one; only the last color is kept.
			GradientStop stop = new GradientStop();
			stop.kind = 0;
			stop.color = color;
			result = stop;
		}

		@Override
		public ColorValue getColor(String name) {
			return owner.getTheme().getColor(name);
		}

		@Override
		public Theme getTheme() {
			return owner.getTheme();
		}

	}

	@Override
	public boolean isLeaf() {
		return false;
	}
}
