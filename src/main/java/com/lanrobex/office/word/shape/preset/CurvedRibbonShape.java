/*
 * Builds one closed outline of an arrow that rises from the bottom edge, bends right through a
 * rounded corner and ends in a head whose tip touches the right edge. onPositionSet clamps the
 * four adjust values against each other and the size, then fills the coordinate fields that
 * toPathData reads, so it must run first.
 */
package com.lanrobex.office.word.shape.preset;

import com.lanrobex.office.word.geometry.ArcToCommand;
import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.LineTo;
import com.lanrobex.office.word.geometry.MoveTo;
import com.lanrobex.office.word.geometry.PathNode;
import com.lanrobex.office.word.geometry.ShapePath;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CurvedRibbonShape extends PathNode {
	private double brl, brw;

	private double adj1 = 25000;
	private double adj2 = 25000;
	private double adj3 = 25000;
	private double adj4 = 43750;

	private double xInner;
	private double yUpper;
	private double halfOffset;
	private double maxAdj4;
	private double xRight;
	private double xTop;
	private double yMid;
	private double arcOffset;
	private double yLower;
	private double yBottom;
	private double yTop;
	private double height;
	private double leftArcX;

	public CurvedRibbonShape(double adj1, double adj2, double adj3, double adj4) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
		this.adj3 = adj3;
		this.adj4 = adj4;
	}

	public CurvedRibbonShape() {
	}

	public CurvedRibbonShape(Map<String, Double> adjusts) {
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
		value = adjusts.get("adj4");
		if (value != null) {
			this.adj4 = value;
		}
	}

	@Override
	public final List<ShapePath> toPathData() {
		List<ShapePath> result = new ArrayList<ShapePath>();
		ShapePath first = new ShapePath();
		first.addCommand(new MoveTo(0, brw));
		first.addCommand(new LineTo(0, yTop));
		// The outer corner arc has radius xTop. Because yTop is yUpper + xTop, the arc leaving (0,
		// yTop) can meet the shaft top at (xTop, yUpper), where the next line continues.
		first.addCommand(new ArcToCommand(xTop, xTop, 10800000, 5400000));
		first.addCommand(new LineTo(xRight, yUpper));
		first.addCommand(new LineTo(xRight, 0));
		first.addCommand(new LineTo(brl, yMid));
		first.addCommand(new LineTo(xRight, yBottom));
		first.addCommand(new LineTo(xRight, yLower));
		first.addCommand(new LineTo(xInner, yLower));
		// The inner arc has radius arcOffset and swings the opposite way. With xInner = leftArcX +
		// arcOffset, it can end at x = leftArcX, the rising stem's right edge.
		first.addCommand(new ArcToCommand(arcOffset, arcOffset, 16200000, -5400000));
		first.addCommand(new LineTo(leftArcX, brw));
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
		double adj2;
		if (this.adj2 < 0) {
			adj2 = 0;
		} else if (this.adj2 > 50000) {
			adj2 = 50000;
		} else {
			adj2 = this.adj2;
		}
		// height is the upper bound for adj1: twice the clamped adj2. This keeps the shaft no
		// thicker than the head, which spans 0..yBottom = 2 * yMid.
		height = 2.0 * adj2 / 1.0;
		double adj1 = (this.adj1 < 0) ? (0) : ((this.adj1 > height) ? (height) : (this.adj1));
		double adj3 = (this.adj3 < 0) ? (0) : ((this.adj3 > 50000) ? (50000) : (this.adj3));
		leftArcX = adj1 * Math.min(brl, brw) / 100000;
		yMid = adj2 * Math.min(brl, brw) / 100000;
		halfOffset = leftArcX * 1.0 / 2.0;
		yUpper = yMid + 0 - halfOffset;
		double headLength = Math.min(brl, brw) * adj3 / 100000;
		// Caps the outer radius so the bend fits both left of the head (brl - headLength) and
		// below the shaft top (brw - yUpper). The cap is converted back to 1/100000 of the shorter
		// side.
		maxAdj4 = Math.min(brl + 0 - headLength, brw + 0 - yUpper) * 100000 / Math.min(brl, brw);
		xTop = ((adj4 < 0) ? (0) : ((adj4 > maxAdj4) ? (maxAdj4) : (adj4))) * Math.min(brl, brw) / 100000;
		// The inner radius is the outer radius less the shaft thickness, floored at 0, so the
		// curved band stays as thick as the shaft; the inner corner turns sharp once xTop <=
		// leftArcX.
		arcOffset = Math.max(xTop + 0 - leftArcX, 0);
		xInner = leftArcX + arcOffset - 0;
		xRight = brl + 0 - headLength;
		yLower = yUpper + leftArcX - 0;
		yBottom = yLower + yUpper - 0;
		// Worked example for 200 x 100 with the defaults: leftArcX 25, yMid 25, yUpper 12.5,
		// headLength 25, maxAdj4 87500, xTop 43.75, arcOffset 18.75, xRight 175, yLower 37.5,
		// yBottom 50, yTop 56.25.
		yTop = yUpper + xTop - 0;
		double lower = yLower;
		double inner = arcOffset;
	}
}
