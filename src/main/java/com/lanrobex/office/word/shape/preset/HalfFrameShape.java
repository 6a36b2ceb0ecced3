/*
 * Produces an L-shaped half frame as one six-point polygon. It has the outer top and left edges,
 * an inner corner at (x1, y1), and free ends cut along the diagonal from (x, 0) to (0, y).
 * onPositionSet computes x1, y1, x2 and y2, so it must run before toPathData.
 */
package com.lanrobex.office.word.shape.preset;

import com.lanrobex.office.word.geometry.PathNode;
import com.lanrobex.office.word.geometry.ShapePath;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Half frame preset: the top and left bars of a frame; adj1 is the top bar and adj2 the left bar thickness in 1/100000 of the shorter side.
 */
public class HalfFrameShape extends PathNode {

	private double adjust1 = 33333;
	private double adjust2 = 33333;
	private double x1, x2, y1, y2;

	public HalfFrameShape() {
	}

	public HalfFrameShape(Map<String, Double> adjusts) {
		this();
		adjust1 = PresetPaths.adjust(adjusts, "adj1", adjust1);
		adjust2 = PresetPaths.adjust(adjusts, "adj2", adjust2);
	}

	@Override
	public final List<ShapePath> toPathData() {
		List<ShapePath> paths = new ArrayList<ShapePath>();
		double w = x, h = y, ss = Math.min(w, h);
		// The vertices run top-left, top-right, down the cut to (x2, y1), to the inner corner (x1,
		// y1), down to (x1, y2), then to the bottom-left corner.
		paths.add(PresetPaths.polygon(0, 0, w, 0, x2, y1, x1, y1, x1, y2, 0, h));
		return paths;
	}

	@Override
	public final void onPositionSet() {
		double ss = Math.min(x, y);
		// The upper bound lets x1 reach x. g2 is the height of the diagonal at x1, and it then
		// caps y1, so the top bar stays within the left bar's cut.
		double a2 = PresetPaths.pin(0, adjust2, 100000 * x / ss);
		x1 = ss * a2 / 100000;
		double g2 = y - y * x1 / x;
		double a1 = PresetPaths.pin(0, adjust1, 100000 * g2 / ss);
		y1 = ss * a1 / 100000;
		// The inner corners follow the diagonals from the outer corners.
		x2 = x - y1 * x / y;
		y2 = y - x1 * y / x;
	}
}
