/*
 * Builds a callout box in the middle with arrows pointing out both sides, as one polygon.
 * onPositionSet limits the four adjusts against each other and the size, and stores mirrored
 * corner coordinates. toPathData passes them as x, y pairs to PresetPaths.polygon. Corners are
 * read from fields, so onPositionSet must run first.
 */
package com.lanrobex.office.word.shape.preset;

import com.lanrobex.office.word.geometry.PathNode;
import com.lanrobex.office.word.geometry.ShapePath;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Callout box in the middle with arrows to both sides: adj1 shaft and adj2 head width, adj3 head length (1/100000 of the shorter side), adj4 box width (1/100000 of the width).
 */
public class LeftRightArrowCalloutShape extends PathNode {

	private double adjust1 = 25000;
	private double adjust2 = 25000;
	private double adjust3 = 25000;
	private double adjust4 = 48123;
	private double x1, x2, x3, x4, y1, y2, y3, y4;

	public LeftRightArrowCalloutShape() {
	}

	public LeftRightArrowCalloutShape(Map<String, Double> adjusts) {
		this();
		adjust1 = PresetPaths.adjust(adjusts, "adj1", adjust1);
		adjust2 = PresetPaths.adjust(adjusts, "adj2", adjust2);
		adjust3 = PresetPaths.adjust(adjusts, "adj3", adjust3);
		adjust4 = PresetPaths.adjust(adjusts, "adj4", adjust4);
	}

	@Override
	public final List<ShapePath> toPathData() {
		List<ShapePath> paths = new ArrayList<ShapePath>();
		double w = x, h = y, ss = Math.min(w, h);
		// There are 18 points: left tip, left head and shaft, box top, right shaft and head, right
		// tip, then back along the bottom.
		paths.add(PresetPaths.polygon(0, h / 2, x1, y1, x1, y2, x2, y2, x2, 0, x3, 0, x3, y2, x4, y2, x4, y1, w, h / 2,
				x4, y4, x4, y3, x3, y3, x3, h, x2, h, x2, y3, x1, y3, x1, y4));
		return paths;
	}

	@Override
	public final void onPositionSet() {
		double ss = Math.min(x, y);
		// y1 and y4 stay within 0..y, and the shaft (a1) is no taller than the heads (a2).
		double a2 = PresetPaths.pin(0, adjust2, 50000 * y / ss);
		double a1 = PresetPaths.pin(0, adjust1, a2 * 2);
		// This limit keeps x1 at most x/2, so the two head lengths never overlap.
		double a3 = PresetPaths.pin(0, adjust3, 50000 * x / ss);
		// This makes dx2 at most x/2 - x1, so the box edges x2 and x3 stay between the head bases
		// x1 and x4.
		double a4 = PresetPaths.pin(0, adjust4, 100000 - a3 * ss / (x / 2));
		double dy1 = ss * a2 / 100000;
		double dy2 = ss * a1 / 200000;
		y1 = y / 2 - dy1;
		y2 = y / 2 - dy2;
		y3 = y / 2 + dy2;
		y4 = y / 2 + dy1;
		// With x = 200, y = 100 and the defaults: x1 = 25, x4 = 175, dx2 = 48.123, x2 = 51.877 and
		// x3 = 148.123.
		x1 = ss * a3 / 100000;
		x4 = x - x1;
		double dx2 = x * a4 / 200000;
		x2 = x / 2 - dx2;
		x3 = x / 2 + dx2;
	}
}
