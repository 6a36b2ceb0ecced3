package com.lanrobex.office.drawingml.theme;

import com.lanrobex.office.graphics.Color2;

/**
 * Modifier fields default to -1, which keeps them apart from a parsed 0.
 */
public final class LineStyle {
	public int lumMod = -1;
	public int lumOff = -1;
	public int tint = -1;
	public Color2 color;
}
