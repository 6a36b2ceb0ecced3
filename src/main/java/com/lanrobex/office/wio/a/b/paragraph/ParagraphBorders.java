/*
 * Declares the pBdr element as a rule set with six child rules: top, left, bottom, right, between
 * and bar. Each rule gets its own BorderElement, but all six share one BorderListener and one
 * theme. ParagraphProperties.onBorder is one such listener, and it sorts incoming values by these
 * same six names.
 */
package com.lanrobex.office.wio.a.b.paragraph;

import com.lanrobex.office.wio.style.color.DefaultElementHandler;
import com.lanrobex.office.ooxml.ElementRule;
import com.lanrobex.office.ooxml.RuleSetElement;
import com.lanrobex.office.drawingml.theme.ThemeModel;

public final class ParagraphBorders extends RuleSetElement {
	public ParagraphBorders(BorderElement.BorderListener paramBorderListener,
			ThemeModel paramTheme) {
		super("pBdr");
		this.rules = new ElementRule[] {
				new DefaultElementHandler("top", new BorderElement(paramBorderListener, paramTheme)),
				new DefaultElementHandler("left", new BorderElement(paramBorderListener, paramTheme)),
				new DefaultElementHandler("bottom", new BorderElement(paramBorderListener, paramTheme)),
				new DefaultElementHandler("right", new BorderElement(paramBorderListener, paramTheme)),
				new DefaultElementHandler("between", new BorderElement(paramBorderListener, paramTheme)),
				new DefaultElementHandler("bar", new BorderElement(paramBorderListener, paramTheme)) };
	}
}
