package com.lanrobex.office.drawingml.theme;

import com.lanrobex.office.graphics.Color2;

/**
 * The int fields default to -1, which keeps them apart from a parsed 0.
 */
public final class LineStyle {
	public int filled = -1;
	public int dash = -1;
	public int width = -1;
	public Color2 color;
}
