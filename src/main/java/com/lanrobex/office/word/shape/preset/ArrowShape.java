/*
 * Builds one closed outline: a shaft along the bottom edge from the left that turns upward into a
 * head whose tip touches the top edge. The constructors only store adjust values. onPositionSet
 * turns those values and the size into corner coordinates, and toPathData just reads them, so
 * onPositionSet must run first or every point stays at 0.
 */
package com.lanrobex.office.word.shape.preset;

import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.LineTo;
import com.lanrobex.office.word.geometry.MoveTo;
import com.lanrobex.office.word.geometry.PathNode;
import com.lanrobex.office.word.geometry.ShapePath;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ArrowShape extends PathNode {
	private double brl, brw;

	/**
	 * Raw adjust values. onPositionSet clamps copies of them into 0..50000 on each call, so these
	 * fields keep what the caller gave.
	 */
	private double adj1 = 25000;
	private double adj2 = 25000;
	private double adj3 = 25000;

	private double xLeft;
	private double xMid;
	private double xOuter;
	private double xCenterHalf;
	private double xRight;

	private double yTop;
	private double yBottom;
	private double yCenter;
	private double yHalf;

	public ArrowShape(double adj1, double adj2, double adj3) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
		this.adj3 = adj3;
	}

	public ArrowShape() {
	}

	/**
	 * Keys missing from the map leave the 25000 defaults; a null map throws NullPointerException
	 * at the first get.
	 */
	public ArrowShape(Map<String, Double> adjusts) {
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
		first.addCommand(new MoveTo(0, yTop));
		first.addCommand(new LineTo(xMid, yTop));
		first.addCommand(new LineTo(xMid, yBottom));
		first.addCommand(new LineTo(xLeft, yBottom));
		first.addCommand(new LineTo(xRight, 0));
		first.addCommand(new LineTo(brl, yBottom));
		first.addCommand(new LineTo(xOuter, yBottom));
		first.addCommand(new LineTo(xOuter, brw));
		first.addCommand(new LineTo(0, brw));
		first.addCommand(new CloseCommand());
		result.add(first);
		return result;
	}

	@Override
	public final void onPositionSet() {
		// The size arrives as the position: brl is the width (x) and brw the height (y).
		brl = x;
		brw = y;
		// adjust values are given in 1/100000 of the shorter side
		double adj1;
		if (this.adj1 < 0) {
			adj1 = 0;
		} else if (this.adj1 > 50000) {
			adj1 = 50000;
		} else {
			adj1 = this.adj1;
		}
		double adj2;
		if (this.adj2 < 0) {
			adj2 = 0;
		} else if (this.adj2 > 50000) {
			adj2 = 50000;
		} else {
			adj2 = this.adj2;
		}
		// Worked example for a 200 x 100 box with all defaults (shorter side 100): yBottom 25,
		// xLeft 150, xRight 175, xMid 162.5, xOuter 187.5, yTop 75.
		yBottom = ((adj3 < 0) ? (0) : ((adj3 > 50000) ? (50000) : (adj3))) * Math.min(brl, brw) / 100000;

		double arrowWidth = Math.min(brl, brw) * adj2 / 50000;
		xLeft = brl + 0 - arrowWidth;

		// arrowHalf is half of arrowWidth, so the tip at xRight is centred over the head base
		// running from xLeft to brl.
		double arrowHalf = adj2 * Math.min(brl, brw) / 100000;
		xRight = brl + 0 - arrowHalf;

		double stemHalf = Math.min(brl, brw) * adj1 / 200000;
		xMid = xRight + 0 - stemHalf;

		// xMid and xOuter lie stemHalf either side of xRight, so the rising stem is centred under
		// the tip.
		xOuter = stemHalf + xRight - 0;

		double stemThickness = adj1 * Math.min(brl, brw) / 100000;
		yTop = brw + 0 - stemThickness;

		xCenterHalf = xOuter * 1.0 / 2.0;

		yCenter = (yTop + brw) / 2.0;

		yHalf = (yBottom + brw) / 2.0;
	}
}
