package com.lanrobex.office.drawingml.theme;

import com.lanrobex.office.graphics.Color2;

import java.util.Vector;

/**
 * Plain data holder. The int fields start at 0, and kind -1 marks a style that was not found.
 */
public final class ColorStyle {
	public Color2 color;
	public int left;
	public int top;
	public int right;
	public int bottom;
	public int kind;
	public Color2 secondColor;
	public int angle;
	public Vector<Color2> colors = new Vector<>();
	public Vector<Integer> positions = new Vector<>();
	public boolean rotWithShape;
}
