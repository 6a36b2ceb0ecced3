/*
 * Builds a box on the right with a left-pointing arrow as a single polygon. onPositionSet limits
 * the four adjusts against one another and the shape size, and stores the resulting corner
 * coordinates. toPathData then passes them to PresetPaths.polygon as a flat list of x, y pairs.
 * onPositionSet must run first, or every corner reads 0.
 */
package com.lanrobex.office.word.shape.preset;

import com.lanrobex.office.word.geometry.PathNode;
import com.lanrobex.office.word.geometry.ShapePath;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Callout box on the right with an arrow pointing left: adj1 shaft and adj2 head width, adj3 head length (1/100000 of the shorter side), adj4 box width (1/100000 of the width).
 */
public class LeftArrowCalloutShape extends PathNode {

	private double adjust1 = 25000;
	private double adjust2 = 25000;
	private double adjust3 = 25000;
	private double adjust4 = 64977;
	private double x1, x2, y1, y2, y3, y4;

	public LeftArrowCalloutShape() {
	}

	/**
	 * Each lookup passes the current default as its fallback argument.
	 */
	public LeftArrowCalloutShape(Map<String, Double> adjusts) {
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
		// There are 11 points: the tip, then the upper head corner, shaft and box edges, then back
		// down through the lower ones.
		paths.add(PresetPaths.polygon(0, h / 2, x1, y1, x1, y2, x2, y2, x2, 0, w, 0, w, h, x2, h, x2, y3, x1, y3, x1, y4));
		return paths;
	}

	@Override
	public final void onPositionSet() {
		double ss = Math.min(x, y);
		// This upper limit keeps dy1 at most y/2, so the head fits the height.
		double a2 = PresetPaths.pin(0, adjust2, 50000 * y / ss);
		// a1 is at most 2 * a2, so dy2 = ss * a1 / 200000 never exceeds dy1 and the shaft is no
		// taller than the head.
		double a1 = PresetPaths.pin(0, adjust1, a2 * 2);
		double a3 = PresetPaths.pin(0, adjust3, 100000 * x / ss);
		// This limit makes x * a4 / 100000 at most x - x1, so the box edge x2 never crosses the
		// head base x1.
		double a4 = PresetPaths.pin(0, adjust4, 100000 - a3 * ss / x);
		// With x = 200, y = 100 and the defaults: dy1 = 25 and dy2 = 12.5, so y1..y4 are 25, 37.5,
		// 62.5 and 75. x1 is 25 and x2 = 200 - 129.954 = 70.046.
		double dy1 = ss * a2 / 100000;
		double dy2 = ss * a1 / 200000;
		y1 = y / 2 - dy1;
		y2 = y / 2 - dy2;
		y3 = y / 2 + dy2;
		y4 = y / 2 + dy1;
		x1 = ss * a3 / 100000;
		x2 = x - x * a4 / 100000;
	}
}
