/*
 * Builds a four-pointed star via PresetPaths.star with 8 vertices 45 degrees apart. The default
 * 12500 makes the inner radii a quarter of the outer: in a 100 by 100 box the vertices start (50,
 * 0), (58.8, 41.2), (100, 50).
 */
package com.lanrobex.office.word.shape.preset;

import com.lanrobex.office.word.geometry.PathNode;
import com.lanrobex.office.word.geometry.ShapePath;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 4-point star preset; adj is the inner radius in 1/50000 of the outer radius.
 */
public class Star4Shape extends PathNode {

	private double adjust = 12500;

	public Star4Shape() {
	}

	public Star4Shape(Map<String, Double> adjusts) {
		this();
		adjust = PresetPaths.adjust(adjusts, "adj", adjust);
	}

	@Override
	public final List<ShapePath> toPathData() {
		List<ShapePath> paths = new ArrayList<ShapePath>();
		double w = x, h = y, ss = Math.min(w, h);
		paths.add(PresetPaths.star(w, h, 4, adjust, 1, 1));
		return paths;
	}

	@Override
	public final void onPositionSet() {
		// Clamps the stored field itself, so the clamped value persists for later calls.
		adjust = PresetPaths.pin(0, adjust, 50000);
	}
}
