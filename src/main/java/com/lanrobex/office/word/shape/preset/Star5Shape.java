/*
 * Builds a five-pointed star through PresetPaths.star with widened outer radii. In a 100 by 100
 * box the outer radii are about 52.6 and 55.3 around (50, 55.3), so points land near (50, 0),
 * (100, 38.2) and (80.9, 100), reaching the top, side and bottom edges; the default 19098 keeps
 * the inner radii near 0.38 of the outer.
 */
package com.lanrobex.office.word.shape.preset;

import com.lanrobex.office.word.geometry.PathNode;
import com.lanrobex.office.word.geometry.ShapePath;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 5-point star preset; adj is the inner radius in 1/50000 of the outer radius. The outer radii are widened by 1.05146 and 1.10557 so the five points fill the box.
 */
public class Star5Shape extends PathNode {

	private double adjust = 19098;

	public Star5Shape() {
	}

	public Star5Shape(Map<String, Double> adjusts) {
		this();
		adjust = PresetPaths.adjust(adjusts, "adj", adjust);
	}

	@Override
	public final List<ShapePath> toPathData() {
		List<ShapePath> paths = new ArrayList<ShapePath>();
		double w = x, h = y, ss = Math.min(w, h);
		paths.add(PresetPaths.star(w, h, 5, adjust, 1.05146, 1.10557));
		return paths;
	}

	@Override
	public final void onPositionSet() {
		adjust = PresetPaths.pin(0, adjust, 50000);
	}
}
