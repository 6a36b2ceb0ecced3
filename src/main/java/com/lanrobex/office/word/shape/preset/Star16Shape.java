/*
 * Builds a sixteen-pointed star in one call to PresetPaths.star, which places 32 vertices 11.25
 * degrees apart; the default 37500 puts the inner vertices at three quarters of the outer radii.
 */
package com.lanrobex.office.word.shape.preset;

import com.lanrobex.office.word.geometry.PathNode;
import com.lanrobex.office.word.geometry.ShapePath;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 16-point star preset; adj is the inner radius in 1/50000 of the outer radius.
 */
public class Star16Shape extends PathNode {

	private double adjust = 37500;

	public Star16Shape() {
	}

	public Star16Shape(Map<String, Double> adjusts) {
		this();
		adjust = PresetPaths.adjust(adjusts, "adj", adjust);
	}

	@Override
	public final List<ShapePath> toPathData() {
		List<ShapePath> paths = new ArrayList<ShapePath>();
		double w = x, h = y, ss = Math.min(w, h);
		paths.add(PresetPaths.star(w, h, 16, adjust, 1, 1));
		return paths;
	}

	@Override
	public final void onPositionSet() {
		// Clamps the stored field itself, so the clamped value persists for later calls.
		adjust = PresetPaths.pin(0, adjust, 50000);
	}
}
