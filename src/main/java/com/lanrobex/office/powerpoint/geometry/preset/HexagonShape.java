/*
 * Builds a hexagon whose left and right points sit at mid-height, where adj sets the slant width
 * and vf sets the vertical spread, both in 1/100000 units. recompute turns width, height and the
 * two values into corner and text-inset fields, which getPaths and getTextBox read. It must
 * therefore run after any size change and before those calls.
 */
package com.lanrobex.office.powerpoint.geometry.preset;

import com.lanrobex.office.powerpoint.drawing.Rect2;
import com.lanrobex.office.powerpoint.path.CloseCommand;
import com.lanrobex.office.powerpoint.path.Geometry;
import com.lanrobex.office.powerpoint.path.LineTo;
import com.lanrobex.office.powerpoint.path.MoveTo;
import com.lanrobex.office.powerpoint.path.Path2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HexagonShape extends Geometry {
	private double dx;
	private double yUpper;
	private double yLower;
	private double maxAdjust;
	private double xRightEdge;
	private double textLeft;
	private double textTop;
	private double textRight;
	private double textBottom;
	/**
	 * Adjustment value ("adj").
	 */
	private double adjust = 25000;
	/**
	 * Vertical factor ("vf").
	 */
	private double vFactor = 115470;

	public HexagonShape(double adj, double vf){
		this();
		adjust = adj;
		vFactor = vf;		
	}

	public HexagonShape() {
	}

	public HexagonShape(Map<String, Double> adjustment) {
		this();
		Double a = adjustment.get("adj");
		if (a != null) {
			adjust = a;
		}
		Double vf = adjustment.get("vf");
		if (vf != null) {
			vFactor = vf;
		}
	}

	@Override
	public final Rect2 getTextBox() {
		// The int casts truncate toward zero, so an inset of 16.67 becomes 16.
		int left = (int) textLeft;
		return new Rect2(left, (int) textTop, (int) textRight, (int) textBottom);
	}

	@Override
	public final List<Path2> getPaths() {
		List<Path2> list = new ArrayList<Path2>();
		{
			Path2 p = new Path2();
			p.addCommand(new MoveTo(0, height / 2));
			p.addCommand(new LineTo(dx, yUpper));
			p.addCommand(new LineTo(xRightEdge, yUpper));
			p.addCommand(new LineTo(width, height / 2));
			p.addCommand(new LineTo(xRightEdge, yLower));
			p.addCommand(new LineTo(dx, yLower));
			p.addCommand(new CloseCommand());
			list.add(p);
		}
		return list;
	}

	@Override
	public final void recompute() {
		// This caps adj so that dx never exceeds half the width; with width 200 and height 100 the
		// limit is 100000.
		maxAdjust = 50000 * width / Math.min(width, height);
		double adjVal = adjust;

		if (adjVal < 0) {
			adjVal = 0;
		} else if (adjVal > maxAdjust) {
			adjVal = maxAdjust;
		}
		// With width and height both 100 and the defaults, dy is 57.735 and yDiff is 50, so the
		// edges land at 0 and 100 and dx is 25.
		double dy = (height / 2) * vFactor / 100000;
		dx = Math.min(width, height) * adjVal / 100000;
		xRightEdge = width + 0 - dx;
		double yDiff = dy * Math.sin(Math.toRadians(60));
		yUpper = height / 2 + 0 - yDiff;
		yLower = height / 2 + yDiff - 0;

		// compute text box
		double md = -1 * maxAdjust / 2;
		double adj2 = adjVal + md;
		// This is a piecewise inset factor. In the default case adj2 is 0, so the result is (25000
		// / -25000) * 2 / -1 + 2 = 4, and the text box is inset 4/24 of width and height.
		double t1 = (adjVal + ((adj2 > 0) ? md : 0)) / md * ((adj2 > 0) ? 3 : 2)
				/ -1 + ((adj2 > 0) ? 4 : 2);
		textLeft = width * t1 / 24;
		textTop = t1 * height / 24;
		textRight = width + 0 - textLeft;
		textBottom = height + 0 - textTop;
	}
}
