package com.lanrobex.office.drawingml.theme;

import com.lanrobex.office.graphics.Color2;
import com.lanrobex.office.ooxml.ElementRule;
import com.lanrobex.office.ooxml.RuleSetElement;
import com.lanrobex.office.drawing.shape.ColorElement;
import com.lanrobex.office.drawing.shape.FontElement;

/**
 * 获取color scheme里的颜色*/
public final class ColorSchemeHolder extends RuleSetElement implements
		ColorElement.ColorResolver {
	ThemeModel model;

	/**
	 * Each of the twelve scheme slots below gets its own ColorElement, and each reports its colour
	 * back through this resolver, so all of them land in the shared model.
	 */
	public ColorSchemeHolder(ThemeModel paramThemeModel) {
		super("clrScheme");
		this.model = paramThemeModel;
		// The array size must match the number of slot names filled in below.
		ElementRule[] arrayOfElementRule1 = new ElementRule[12];
		arrayOfElementRule1[0] = new FontElement("dk1", new ColorElement(this));
		arrayOfElementRule1[1] = new FontElement("lt1", new ColorElement(this));
		arrayOfElementRule1[2] = new FontElement("dk2", new ColorElement(this));
		arrayOfElementRule1[3] = new FontElement("lt2", new ColorElement(this));
		arrayOfElementRule1[4] = new FontElement("accent1", new ColorElement(this));
		arrayOfElementRule1[5] = new FontElement("accent2", new ColorElement(this));
		arrayOfElementRule1[6] = new FontElement("accent3", new ColorElement(this));
		arrayOfElementRule1[7] = new FontElement("accent4", new ColorElement(this));
		arrayOfElementRule1[8] = new FontElement("accent5", new ColorElement(this));
		arrayOfElementRule1[9] = new FontElement("accent6", new ColorElement(this));
		arrayOfElementRule1[10] = new FontElement("hlink", new ColorElement(this));
		arrayOfElementRule1[11] = new FontElement("folHlink", new ColorElement(this));
		this.rules = arrayOfElementRule1;
	}

	@Override
	public final void setColor(String paramString, Color2 paramColor2) {
		this.model.putColor(paramString, paramColor2);
	}

	@Override
	public final Color2 getColor(String paramString) {
		return this.model.getColor(paramString);
	}

	@Override
	public final ThemeModel getTheme() {
		return this.model;
	}
}
