/*
 * Builds a right-pointing block arrow as one closed seven-vertex outline. The constructors only
 * store the two adjust values; onPositionSet turns them, with the box size x and y, into the shaft
 * edges topY and bottomY and the head base rightX, and toPathData reads those fields.
 * onPositionSet must run before toPathData, otherwise the fields are still 0 and the outline
 * collapses.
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

/**
 * Arrow-like shape: a horizontal shaft from x = 0 to rightX, then a head whose tip is at (x, y/2).
 */
public class RightArrowShape extends PathNode {
	private double adjust1 = 50000;
	private double adjust2 = 50000;

	private double rightX;
	private double bottomY;
	private double midY;
	private double maxAdjust;
	private double topY;

	public RightArrowShape(double adjust1, double adjust2) {
		this();
		this.adjust1 = adjust1;
		this.adjust2 = adjust2;
	}

	public RightArrowShape() {
	}

	/**
	 * Keys "adj1" and "adj2" override the defaults; any absent key keeps its default.
	 */
	public RightArrowShape(Map<String, Double> guideValueMap) {
		this();
		// A null map throws on this first get.
		Double tmp = guideValueMap.get("adj1");
		if (tmp != null) {
			adjust1 = tmp;
		}

		tmp = guideValueMap.get("adj2");
		if (tmp != null) {
			adjust2 = tmp;
		}
	}

	@Override
	public final List<ShapePath> toPathData() {
		List<ShapePath> result = new ArrayList<ShapePath>();
		ShapePath path = new ShapePath();
		// The shaft spans topY..bottomY, and the head spans the full height from 0 to y.
		path.addCommand(new MoveTo(0, topY));
		path.addCommand(new LineTo(rightX, topY));
		path.addCommand(new LineTo(rightX, 0));
		// Example: x = 400, y = 200 and the defaults give rightX = 300, topY = 50, bottomY = 150,
		// so the outline runs (0, 50), (300, 50), (300, 0), (400, 100), (300, 200), (300, 150),
		// (0, 150).
		path.addCommand(new LineTo(x, y / 2));
		path.addCommand(new LineTo(rightX, y));
		path.addCommand(new LineTo(rightX, bottomY));
		path.addCommand(new LineTo(0, bottomY));
		path.addCommand(new CloseCommand());
		result.add(path);
		return result;
	}

	@Override
	public final void onPositionSet() {
		// maxAdjust lets the head length reach the full width x. It divides by min(x, y), so a
		// zero-sized box gives NaN or infinity.
		maxAdjust = 100000 * x / Math.min(x, y);
		double adj1;

		// adj1 is the shaft thickness as a percentage of y, clamped to 0..100000.
		if (adjust1 < 0) {
			adj1 = 0;
		} else if (adjust1 > 100000) {
			adj1 = 100000;
		} else {
			adj1 = adjust1;
		}

		double adj2;
		// For x = 400, y = 200, maxAdjust is 200000; at that value guide7 is 200000 * 200 / 100000
		// = 400 = x, so rightX becomes 0 and the head spans the whole width.
		if (adjust2 < 0) {
			adj2 = 0;
		} else if (adjust2 > maxAdjust) {
			adj2 = maxAdjust;
		} else {
			adj2 = adjust2;
		}

		// Figure out where we're at with 'guides'

		double guide7 = adj2 * Math.min(x, y) / 100000f;

		// guide7, the head length, is adj2 in 1/100000 of the shorter side, so rightX is the x of
		// the head's base.
		rightX = x + 0 - guide7;

		// With adj1 = 50000 and y = 500, guide8 = 125, so the shaft runs from y = 125 to y = 375.
		double guide8 = adj1 * y / 200000f;

		topY = y / 2f + 0 - guide8;
		bottomY = guide8 + y / 2f - 0;
		
		// midY is stored in a field, but toPathData never reads it.
		midY = topY * guide7/(y/2f) + rightX - 0; 
	}
}
