/*
 * Turns a solid fill element into a ColorStyle for the owning GradientHandler. The StopHolder
 * resolver holds the state across the element's life: setColor stores each reported color as a
 * kind 0 ColorStyle, getColor and getTheme look values up in the owner's theme, and finish
 * delivers the held result to acceptGradient. Exactly one acceptGradient call is made per finish.
 */
package com.lanrobex.office.gradient;

import com.lanrobex.office.graphics.Color2;
import com.lanrobex.office.drawing.shape.ColorElement;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import com.lanrobex.office.drawingml.theme.ColorStyle;
import com.lanrobex.office.drawingml.theme.ThemeModel;

/**
 * Turns a single color into a kind 0 gradient holding that color. If no color is reported, it
 * still delivers a kind 0 gradient with no color.
 */
public final class SolidFillHandler extends ColorElement {

	public SolidFillHandler(GradientHandler createGradientStop) {
		// The holder is created here and lives as long as this handler, so a single instance keeps
		// one result slot.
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
			ColorStyle result = new ColorStyle();
			result.kind = 0;
			holder.owner.acceptGradient(result);
		}
	}

	protected static final class StopHolder implements ColorElement.ColorResolver {
		/**
		 * This stays null until the first setColor call.
		 */
		ColorStyle result;
		/**
		 * The owner receives the result and also supplies the theme used for lookups.
		 */
		GradientHandler owner;

		StopHolder(GradientHandler owner) {
			this.owner = owner;
		}

		@Override
		public void setColor(String name, Color2 color) {
			// Each reported color replaces the previous one; only the last color is kept.
			ColorStyle stop = new ColorStyle();
			stop.kind = 0;
			stop.color = color;
			result = stop;
		}

		@Override
		public Color2 getColor(String name) {
			// The lookup always goes through the owner's current theme, so it follows any theme
			// change on the owner.
			return owner.getTheme().getColor(name);
		}

		@Override
		public ThemeModel getTheme() {
			return owner.getTheme();
		}

	}

	@Override
	public boolean isLeaf() {
		return false;
	}
}
