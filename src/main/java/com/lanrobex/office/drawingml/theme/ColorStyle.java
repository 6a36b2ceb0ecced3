package com.lanrobex.office.drawingml.theme;

import com.lanrobex.office.graphics.Color2;

import java.util.Vector;

/**
 * Plain data holder. The int fields start at 0, and fillType -1 marks a style that was not found.
 */
public final class ColorStyle {
	public Color2 color;
	public int lumMod;
	public int lumOff;
	public int tint;
	public int shade;
	public int fillType;
	public Color2 secondColor;
	public int angle;
	public Vector<Color2> gradientColors = new Vector<>();
	public Vector<Integer> gradientPositions = new Vector<>();
	public boolean rotateWithShape;
}
