package com.lanrobex.office.drawingml.theme;

import com.lanrobex.office.ooxml.ElementRule;
import com.lanrobex.office.ooxml.RuleSetElement;
import com.lanrobex.office.drawing.shape.FontElement;
import com.lanrobex.office.gradient.GradientHandler;

/**
 * Fill and line lists share the one model. Styles are appended in document order, so list indexes
 * follow that order.
 */
public final class FormatScheme extends RuleSetElement {
	public FormatScheme(ThemeModel paramThemeModel) {
		super("fmtScheme");
		ElementRule[] arrayOfElementRule = new ElementRule[2];
		arrayOfElementRule[0] = new FontElement("fillStyleLst", new FillStyleTable(
				new FillStyleSink(paramThemeModel, 0)), true);
		arrayOfElementRule[1] = new FontElement("lnStyleLst", new LineStyleTable(
				paramThemeModel), true);
		this.rules = arrayOfElementRule;
	}

	/**
	 * kind 0 routes styles to the background list, which getFillStyle indexes.
	 */
	public static final class FillStyleSink implements GradientHandler {
		ThemeModel model;
		int kind;

		public FillStyleSink(ThemeModel paramThemeModel, int paramInt) {
			this.model = paramThemeModel;
			this.kind = 0;
		}

		@Override
		public final void acceptGradient(ColorStyle paramColorStyle) {
			// With kind 0, each parsed fill is appended to the background list.
			if (this.kind == 0) {
				this.model.addBgFillStyle(paramColorStyle);
			} else {
				this.model.addFillStyle(paramColorStyle);
			}
		}

		@Override
		public final ThemeModel getTheme() {
			return this.model;
		}
	}
}
