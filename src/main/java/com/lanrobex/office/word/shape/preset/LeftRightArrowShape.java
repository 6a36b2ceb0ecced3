/*
 * Builds a double-headed horizontal arrow as one ten-point polygon. onPositionSet limits adj1
 * (shaft thickness as a share of the height) and adj2 (head length as a share of the shorter side)
 * and stores the head bases and shaft edges. toPathData reads those to call PresetPaths.polygon.
 */
package com.lanrobex.office.word.shape.preset;

import com.lanrobex.office.word.geometry.PathNode;
import com.lanrobex.office.word.geometry.ShapePath;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Double arrow preset: adj1 is the shaft thickness in 1/100000 of the height, adj2 the head length in 1/100000 of the shorter side.
 */
public class LeftRightArrowShape extends PathNode {

	private double adjust1 = 50000;
	private double adjust2 = 50000;
	private double x2, x3, y1, y2;

	public LeftRightArrowShape() {
	}

	public LeftRightArrowShape(Map<String, Double> adjusts) {
		this();
		adjust1 = PresetPaths.adjust(adjusts, "adj1", adjust1);
		adjust2 = PresetPaths.adjust(adjusts, "adj2", adjust2);
	}

	@Override
	public final List<ShapePath> toPathData() {
		List<ShapePath> paths = new ArrayList<ShapePath>();
		double w = x, h = y, ss = Math.min(w, h);
		// Left tip, top of the left head, along the shaft top, right head, right tip, then
		// mirrored along the bottom.
		paths.add(PresetPaths.polygon(0, h / 2, x2, 0, x2, y1, x3, y1, x3, 0, w, h / 2, x3, h, x3, y2, x2, y2, x2, h));
		return paths;
	}

	@Override
	public final void onPositionSet() {
		double ss = Math.min(x, y);
		double a1 = PresetPaths.pin(0, adjust1, 100000);
		// The limit 50000 * x / ss keeps x2 at most x/2, so the heads meet at the center at most.
		double a2 = PresetPaths.pin(0, adjust2, 50000 * x / ss);
		x2 = ss * a2 / 100000;
		x3 = x - x2;
		// With x = 200, y = 100 and the defaults: x2 = 50, x3 = 150, dy = 25, y1 = 25 and y2 = 75.
		double dy = y * a1 / 200000;
		y1 = y / 2 - dy;
		y2 = y / 2 + dy;
	}
}
