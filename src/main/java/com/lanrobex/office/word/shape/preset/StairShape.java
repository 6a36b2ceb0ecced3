/*
 * Builds one open, unfilled polyline stepping from the top-left to the bottom-right corner: along
 * the top to xA, down to yB, across to xB, down to the bottom edge, then right to the corner.
 * onPositionSet fills xA, xB and yB from the size for toPathData, so it must run first.
 */
package com.lanrobex.office.word.shape.preset;

import com.lanrobex.office.word.geometry.LineTo;
import com.lanrobex.office.word.geometry.MoveTo;
import com.lanrobex.office.word.geometry.PathNode;
import com.lanrobex.office.word.geometry.ShapePath;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StairShape extends PathNode {
	private double brl, brw;
	private double adj1 = 50000;
	private double adj2 = 50000;
	private double adj3 = 50000;

	private double xA;
	private double xB;
	private double xMid;

	private double yB;
	private double yCenter;
	private double yHalf;

	public StairShape(double adj1, double adj2, double adj3) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
		this.adj3 = adj3;
	}

	public StairShape() {
	}

	public StairShape(Map<String, Double> adjusts) {
		this();
		Double value = adjusts.get("adj1");
		if (value != null) {
			this.adj1 = value;
		}
		value = adjusts.get("adj2");
		if (value != null) {
			this.adj2 = value;
		}
		value = adjusts.get("adj3");
		if (value != null) {
			this.adj3 = value;
		}
	}

	@Override
	public final List<ShapePath> toPathData() {
		List<ShapePath> result = new ArrayList<ShapePath>();
		ShapePath first = new ShapePath();
		first.fill = ShapePath.FillMode.None;
		first.addCommand(new MoveTo(0, 0));
		first.addCommand(new LineTo(xA, 0));
		first.addCommand(new LineTo(xA, yB));
		first.addCommand(new LineTo(xB, yB));
		first.addCommand(new LineTo(xB, brw));
		first.addCommand(new LineTo(brl, brw));
		result.add(first);
		return result;
	}

	@Override
	public final void onPositionSet() {
		// The size arrives as the position: brl is the width (x) and brw the height (y).
		brl = x;
		brw = y;
		// Each adjust is an unclamped fraction of width or height in 1/100000, and an adj3 below
		// adj1 makes the middle run go left. With the 50000 defaults on 200 x 100, xA and xB are
		// both 100 and yB is 50, so the middle run has zero length and the line shows a single
		// centred step.
		xA = brl * adj1 / 100000;
		xB = brl * adj3 / 100000;
		xMid = (xA + xB) / 2.0;
		yB = brw * adj2 / 100000;
		yHalf = (0 + yB) / 2.0;
		yCenter = (brw + yB) / 2.0;
	}
}
