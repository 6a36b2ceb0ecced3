/*
 * Builds a closed seven-vertex outline around the column width/2. The x offsets scale with half
 * the width times hFactor, and the y offsets with half the height times vFactor, each divided by
 * 100000. recompute() turns the two factors into the vertices and text bounds, which getPaths()
 * and getTextBox() only read, so it must run after any size or factor change.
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

/**
 * Seven-point outline whose points sit at fixed fractions of hFactor and vFactor around the centre
 * column width/2.
 */
public class HeptagonGeometry extends Geometry {

	private double xRight;
	private double yTop;
	private double yMid;
	private double xLeft;
	private double yUpperWave;
	private double yLowerWave;
	private double xInner;
	private double xLeftEnd;
	private double xTopLeft;
	private double textBottom;

	/**
	 * The horizontal factor ("hf").
	 */
	private double hFactor = 102572;
	/**
	 * The vertical factor ("vf").
	 */
	private double vFactor = 105210;

	/**
	 * The factors are stored as given; recompute applies no clamping to them.
	 */
	public HeptagonGeometry(double hf, double vf){
		this();
		hFactor = hf;
		vFactor = vf;
	}

	public HeptagonGeometry() {
	}

	/**
	 * Keys "hf" and "vf" are optional; a missing key keeps the default.
	 */
	public HeptagonGeometry(Map<String, Double> adjustment) {
		this();
		Double hf = adjustment.get("hf");
		if (hf != null) {
			hFactor = hf;
		}
		Double vf = adjustment.get("vf");
		if (vf != null) {
			vFactor = vf;
		}
	}

	@Override
	public final Rect2 getTextBox() {
		// The text box spans the two upper side vertices horizontally, and runs from yMid down to
		// its reflection, textBottom.
		int left = (int) xTopLeft;
		return new Rect2(left, (int) yMid, (int) xRight, (int) textBottom);
	}

	@Override
	public final List<Path2> getPaths() {
		List<Path2> list = new ArrayList<Path2>();
		{
			Path2 p = new Path2();
			// The vertices run from lower left up to the upper left, then the top point, the upper
			// right and lower right, and finally the two bottom points, right before left.
			p.addCommand(new MoveTo(xLeft, yTop));
			p.addCommand(new LineTo(xTopLeft, yMid));
			p.addCommand(new LineTo(width / 2, 0));
			p.addCommand(new LineTo(xRight, yMid));
			p.addCommand(new LineTo(xLeftEnd, yTop));
			p.addCommand(new LineTo(yUpperWave, yLowerWave));
			p.addCommand(new LineTo(xInner, yLowerWave));
			p.addCommand(new CloseCommand());
			list.add(p);
		}
		return list;
	}

	@Override
	public final void recompute() {
		// Factors are in 1/100000 units, so 100000 scales a half-dimension by exactly 1; the
		// defaults slightly exceed it and push points past the box.
		double xAdjVal = (width / 2) * hFactor / 100000;
		double yAdjVal = (height / 2) * vFactor / 100000;
		// Same value as yAdjVal; kept as the vertical offset of the centre.
		double dy1 = (height / 2) * vFactor / 100000;
		// Fixed multipliers scale xAdjVal into each vertex's offset from the centre. For example,
		// width 200 with hFactor 100000 gives xAdjVal 100, dx2 97.493, dx3 78.183 and dx4 43.388.
		double dx2 = 97493 * xAdjVal / 100000;
		double dx3 = 78183 * xAdjVal / 100000;
		double dx4 = xAdjVal * 43388 / 100000;
		double y2 = 22252 * yAdjVal / 100000;
		double y3 = yAdjVal * 90097 / 100000;

		xLeft = width / 2 + 0 - dx2;
		xTopLeft = width / 2 + 0 - dx3;
		xInner = width / 2 + 0 - dx4;
		// Derived from width like the other x values, but getPaths uses it as an x coordinate.
		yUpperWave = width / 2 + dx4 - 0;
		xRight = width / 2 + dx3 - 0;
		xLeftEnd = width / 2 + dx2 - 0;
		// e.g. height 200, vFactor 100000: dy1 100, yMid 100 - 62.349 = 37.651, textBottom
		// 162.349.
		yMid = 0 + dy1 - 62349 * yAdjVal / 100000;
		// The lower vertices sit below dy1: for height 200 and vFactor 100000, yTop is 122.252 and
		// yLowerWave is 190.097.
		yTop = dy1 + y2 - 0;
		yLowerWave = dy1 + y3 - 0;
		textBottom = height + 0 - yMid;
	}

}
