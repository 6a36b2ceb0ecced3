/*
 * Holds a theme's concrete colors in public fields, which the constructor leaves null for callers
 * to assign. getColor maps each slot to its field and never returns null, as ColorScheme requires.
 */
package com.lanrobex.office.powerpoint.drawing;

import com.lanrobex.diagnostics.Logger;
import com.lanrobex.office.powerpoint.property2.ColorValue;

public final class ThemeColorScheme implements ColorScheme {

	public ColorValue accent1;

	public ColorValue accent2;
	public ColorValue accent3;
	public ColorValue accent4;
	public ColorValue accent5;
	public ColorValue accent6;
	public ColorValue dark1;
	public ColorValue dark2;
	public ColorValue hyperlink;
	public ColorValue hyperlinkFollowed;
	public ColorValue light1;
	public ColorValue light2;

	public ThemeColorScheme() {
	}

	@Override
	public final ColorValue getColor(ThemeColorSlot name) {
		ColorValue rtv = null;
		switch (name) {
		case Dark1:
			rtv = dark1;
			break;
		case Dark2:
			rtv = dark2;
			break;
		case Light1:
			rtv = light1;
			break;
		case Light2:
			rtv = light2;
			break;
		case Accent1:
			rtv = accent1;
			break;
		case Accent2:
			rtv = accent2;
			break;
		case Accent3:
			rtv = accent3;
			break;
		case Accent4:
			rtv = accent4;
			break;
		case Accent5:
			rtv = accent5;
			break;
		case Accent6:
			rtv = accent6;
			break;
		case Hyperlink:
			rtv = hyperlink;
			break;
		case HyperlinkFollowed:
			rtv = hyperlinkFollowed;
			break;
		// The override wrappers answer these slots before delegating, so reaching here means none
		// was applied; the result is black with a warning.
		case StyleColor:
		case TextColor:
			rtv = ColorValue.BLACK;
			Logger.warn("Set " + name.name() + "!!!");
			break;
		default:
		}
		// Covers slots with no field here, such as Text1 or Background1, and fields left unset:
		// getColor(Accent3) with accent3 still null logs a warning and returns TRANSPARENT.
		if (rtv == null) {
			Logger.warn("Can not find color " + name + ". Use transparent color instead.");
			rtv = ColorValue.TRANSPARENT;
		}
		return rtv;
	}
}
