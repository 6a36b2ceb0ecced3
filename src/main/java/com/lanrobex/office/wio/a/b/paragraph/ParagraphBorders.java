package com.lanrobex.office.wio.a.b.paragraph;

import com.lanrobex.office.ooxml.ElementRule;
import com.lanrobex.office.ooxml.RuleSetElement;
import com.lanrobex.office.drawingml.theme.ThemeModel;
import com.lanrobex.office.wio.convert.docx.rules.common.SimpleElementRule;

/**
 * Routes every border side to the same listener; the side name reaches onBorder, which ignores
 * unknown names.
 */
public final class ParagraphBorders extends RuleSetElement {
	public ParagraphBorders(BorderElement.BorderListener paramBorderListener,
			ThemeModel paramTheme) {
		super("pBdr");
		this.rules = new ElementRule[] {
				new SimpleElementRule("top", new BorderElement(paramBorderListener, paramTheme)),
				new SimpleElementRule("left", new BorderElement(paramBorderListener, paramTheme)),
				new SimpleElementRule("bottom", new BorderElement(paramBorderListener, paramTheme)),
				new SimpleElementRule("right", new BorderElement(paramBorderListener, paramTheme)),
				new SimpleElementRule("between", new BorderElement(paramBorderListener, paramTheme)),
				new SimpleElementRule("bar", new BorderElement(paramBorderListener, paramTheme)) };
	}
}
