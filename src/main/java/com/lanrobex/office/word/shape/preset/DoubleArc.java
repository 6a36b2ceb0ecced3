/*
 * Draws one unfilled open curve from (0, 0) to (x, y) made of three cubic Bézier segments ending
 * at (xStep, yStep / 2), (rightMidX, yStep) and the bottom-right corner. onPositionSet turns the
 * two adjustments into a horizontal step xStep and a vertical step yStep and places each control
 * point at midpoints between these and the box edges. toPathData only reads those fields, so
 * onPositionSet must run first.
 */
package com.lanrobex.office.word.shape.preset;

import com.lanrobex.office.word.geometry.CubicBezierCommand;
import com.lanrobex.office.word.geometry.MoveTo;
import com.lanrobex.office.word.geometry.PathNode;
import com.lanrobex.office.word.geometry.ShapePath;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DoubleArc extends PathNode {

	public DoubleArc(double value1, double value2) {
		this();
		this.adjustment1 = value1;
		this.adjustment2 = value2;
	}

	public DoubleArc() {
	}

	
	public DoubleArc(Map<String, Double> adjustments) {
		this();
		Double a1 = adjustments.get("adj1");
		if (a1 != null) {
			adjustment1 = a1;
		}
		Double a2 = adjustments.get("adj2");
		if (a2 != null) {
			adjustment2 = a2;
		}
	}

	/**
	 * adjustment1 scales the width and adjustment2 the height, both in hundred-thousandths;
	 * neither is clamped, so values outside 0..100000 put points outside the box.
	 */
	private double adjustment1 = 50000;
	private double adjustment2 = 50000;

	private double xStep;

	private double midQuarterX;

	private double midQuarterY;

	private double rightMidX;

	private double midYTop;

	private double yStep;

	private double leftMidX;

	private double bottomQuarterY;

	private double rightQuarterX;

	private double topQuarterY;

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
		x2 = xStep;
		y2 = topQuarterY;
		x3 = xStep;
		y3 = midYTop;
		shape1.addCommand(new CubicBezierCommand(x1, y1, x2, y2, x3, y3));
		x1 = xStep;
		y1 = midQuarterY;
		x2 = midQuarterX;
		y2 = yStep;
		x3 = rightMidX;
		y3 = yStep;
		shape1.addCommand(new CubicBezierCommand(x1, y1, x2, y2, x3, y3));
		x1 = rightQuarterX;
		y1 = yStep;
		x2 = x;
		y2 = bottomQuarterY;
		x3 = x;
		y3 = y;
		shape1.addCommand(new CubicBezierCommand(x1, y1, x2, y2, x3, y3));
		paths.add(shape1);
		return paths;
	}

	@Override
	public final void onPositionSet() {
		// Example: x = 400, y = 200, both adjustments 50000 give xStep 200, leftMidX 100,
		// rightMidX 300, midQuarterX 250 and rightQuarterX 350.
		xStep = x * adjustment1 / 100000;
		leftMidX = (xStep + 0) / 2;
		rightMidX = (x + xStep) / 2;
		// midQuarterX and rightQuarterX average rightMidX, so it must be set first; the y chain
		// likewise needs yStep, then midYTop.
		midQuarterX = (xStep + rightMidX) / 2;
		rightQuarterX = (rightMidX + x) / 2;
		yStep = y * adjustment2 / 100000;
		midYTop = (yStep + 0) / 2;
		topQuarterY = (midYTop + 0) / 2;
		midQuarterY = (midYTop + yStep) / 2;
		// Example continued: yStep 100, midYTop 50, topQuarterY 25, midQuarterY 75, bottomQuarterY
		// 150.
		bottomQuarterY = (y + yStep) / 2;
	}
}
