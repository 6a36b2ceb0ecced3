/*
 * Parses the fmtScheme element through two child rules. Under fillStyleLst, a FillStyleTable
 * dispatches the fill elements to a FillStyleSink; under lnStyleLst, a LineStyleTable handles the
 * lines. Both paths end by appending styles to the same ThemeModel, so a style's position in the
 * list is the index later used to look it up.
 */
package com.lanrobex.office.drawingml.theme;

import com.lanrobex.office.ooxml.ElementRule;
import com.lanrobex.office.ooxml.RuleSetElement;
import com.lanrobex.office.drawing.shape.DrawingMLRule;
import com.lanrobex.office.gradient.GradientHandler;

public final class FormatScheme extends RuleSetElement {
	public FormatScheme(ThemeModel model) {
		super("fmtScheme");
		ElementRule[] rules = new ElementRule[2];
		rules[0] = new DrawingMLRule("fillStyleLst", new FillStyleTable(
				new FillStyleSink(model, 0)), true);
		rules[1] = new DrawingMLRule("lnStyleLst", new LineStyleTable(
				model), true);
		this.rules = rules;
	}

	public static final class FillStyleSink implements GradientHandler {
		ThemeModel model;
		int kind;

		public FillStyleSink(ThemeModel model, int kind) {
			this.model = model;
			this.kind = 0;
		}

		@Override
		public final void acceptGradient(ColorStyle style) {
			if (this.kind == 0) {
				this.model.addBgFillStyle(style);
			} else {
				this.model.addFillStyle(style);
			}
		}

		@Override
		public final ThemeModel getTheme() {
			return this.model;
		}
	}
}
