/*
 * Draws one unfilled open curve from (0, 0) to (x, y) as four cubic Bézier segments passing
 * through (xStep1, yStep1), (midX1, yStep2) and (xStep2, yBottom). onPositionSet converts
 * adjustment1 and adjustment3 into horizontal stops and adjustment2 into a vertical stop, then
 * sets each other point as a midpoint of these and the box edges. toPathData only reads those
 * fields, so onPositionSet must run first.
 */
package com.lanrobex.office.word.shape.preset;

import com.lanrobex.office.word.geometry.CubicBezierCommand;
import com.lanrobex.office.word.geometry.MoveTo;
import com.lanrobex.office.word.geometry.PathNode;
import com.lanrobex.office.word.geometry.ShapePath;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TripleCurve extends PathNode {

	public TripleCurve(double value1, double value2, double value3) {
		this();
		this.adjustment1 = value1;
		this.adjustment2 = value2;
		this.adjustment3 = value3;
	}

	public TripleCurve() {
	}

	
	public TripleCurve(Map<String, Double> adjustments) {
		this();
		Double a1 = adjustments.get("adj1");
		if (a1 != null) {
			adjustment1 = a1;
		}
		Double a2 = adjustments.get("adj2");
		if (a2 != null) {
			adjustment2 = a2;
		}
		Double a3 = adjustments.get("adj3");
		if (a3 != null) {
			adjustment3 = a3;
		}
	}

	/**
	 * All three are in hundred-thousandths, adjustment1 and adjustment3 of the width and
	 * adjustment2 of the height; none is clamped.
	 */
	private double adjustment1 = 50000;
	private double adjustment2 = 50000;
	private double adjustment3 = 50000;

	private double xStep1;

	private double ctrlY1;

	private double midX1;

	private double xStep2;

	private double yStep1;

	private double midY1;

	private double leftMidX;

	private double yBottom;

	private double ctrlX1;

	private double ctrlY2;

	private double ctrlX2;

	private double yStep2;

	private double ctrlX3;

	private double ctrlY3;

	@Override
	public final List<ShapePath> toPathData() {
		List<ShapePath> paths = new ArrayList<>();
		// shape1 Path
		ShapePath shape1 = new ShapePath();
		shape1.fill = ShapePath.FillMode.None;
		shape1.addCommand(new MoveTo(0, 0));
		double x1, y1, x2, y2, x3, y3;

		x1 = leftMidX;
		y1 = 0;
		x2 = xStep1;
		y2 = midY1;
		x3 = xStep1;
		y3 = yStep1;
		shape1.addCommand(new CubicBezierCommand(x1, y1, x2, y2, x3, y3));

		x1 = xStep1;
		y1 = ctrlY1;
		x2 = ctrlX1;
		y2 = yStep2;
		x3 = midX1;
		y3 = yStep2;
		shape1.addCommand(new CubicBezierCommand(x1, y1, x2, y2, x3, y3));

		x1 = ctrlX2;
		y1 = yStep2;
		x2 = xStep2;
		// ctrlX3 is computed from y values in onPositionSet, so here it is a y coordinate; ctrlY3
		// in the next segment is likewise an x value.
		y2 = ctrlX3;
		x3 = xStep2;
		y3 = yBottom;
		shape1.addCommand(new CubicBezierCommand(x1, y1, x2, y2, x3, y3));

		x1 = xStep2;
		y1 = ctrlY2;
		x2 = ctrlY3;
		y2 = y;
		x3 = x;
		y3 = y;
		shape1.addCommand(new CubicBezierCommand(x1, y1, x2, y2, x3, y3));

		paths.add(shape1);
		return paths;
	}

	@Override
	public final void onPositionSet() {
		// Example: x = 400, y = 200, all adjustments 50000 give xStep1 = xStep2 = 200, midX1 200,
		// leftMidX 100, ctrlX1 = ctrlX2 = 200 and ctrlY3 300.
		xStep1 = x * adjustment1 / 100000;
		xStep2 = x * adjustment3 / 100000;
		// midX1 must be set before ctrlX1 and ctrlX2, which average it.
		midX1 = (xStep1 + xStep2) / 2;

		leftMidX = (xStep1 + 0) / 2;
		ctrlX1 = (xStep1 + midX1) / 2;
		ctrlX2 = (xStep2 + midX1) / 2;
		ctrlY3 = (xStep2 + x) / 2;
		// yStep2 must come before every y point that averages it; with the example it gives yStep2
		// 100, yStep1 50, midY1 25, ctrlY1 75, yBottom 150, ctrlX3 125 and ctrlY2 175.
		yStep2 = y * adjustment2 / 100000;
		yStep1 = (yStep2 + 0) / 2;
		midY1 = (yStep1 + 0) / 2;
		ctrlY1 = (yStep1 + yStep2) / 2;

		yBottom = (y + yStep2) / 2;
		ctrlX3 = (yBottom + yStep2) / 2;
		ctrlY2 = (yBottom + y) / 2;

	}

}
