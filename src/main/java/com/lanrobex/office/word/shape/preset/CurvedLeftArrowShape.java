/*
 * Lays out a curved arrow from three adjustments. onPositionSet converts them into the lengths th,
 * aw and ah. toPathData places a half ellipse from those lengths and hands it to
 * PresetPaths.arcArrow, so it needs onPositionSet first.
 */
package com.lanrobex.office.word.shape.preset;

import com.lanrobex.office.word.geometry.PathNode;
import com.lanrobex.office.word.geometry.ShapePath;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Curved arrow preset: a band along half an ellipse, curving down the right side with the head at the bottom pointing left. adj1 is the band thickness, adj2 the head width and adj3 the head length, in 1/100000 of the shorter side.
 */
public class CurvedLeftArrowShape extends PathNode {

	private double adjust1 = 25000;
	private double adjust2 = 50000;
	private double adjust3 = 25000;
	private double th, aw, ah;

	public CurvedLeftArrowShape() {
	}

	public CurvedLeftArrowShape(Map<String, Double> adjusts) {
		this();
		adjust1 = PresetPaths.adjust(adjusts, "adj1", adjust1);
		adjust2 = PresetPaths.adjust(adjusts, "adj2", adjust2);
		adjust3 = PresetPaths.adjust(adjusts, "adj3", adjust3);
	}

	@Override
	public final List<ShapePath> toPathData() {
		List<ShapePath> paths = new ArrayList<ShapePath>();
		double w = x, h = y, ss = Math.min(w, h);
		// With w = 200, h = 400, aw = 100, th = 50 and ah = 50, this gives ry = 162.5, cx = 50, cy
		// = 187.5 and rx = 125, so the ellipse centre sits ah in from the left edge.
		double ry = (h - aw / 2 - th / 2) / 2;
		double cx = ah, cy = th / 2 + ry, rx = w - ah - th / 2;
		paths.add(PresetPaths.arcArrow(cx, cy, rx, ry, 270, 180, th, aw, ah, false, true));
		return paths;
	}

	@Override
	public final void onPositionSet() {
		double ss = Math.min(x, y);
		// a2, passed with the bounds 0 and 50000, is then reused as the upper bound given for
		// adj1, which ties the band thickness to the head width.
		double a2 = PresetPaths.pin(0, adjust2, 50000);
		aw = ss * a2 / 100000;
		th = ss * PresetPaths.pin(0, adjust1, a2) / 100000;
		ah = ss * PresetPaths.pin(0, adjust3, 50000) / 100000;
	}
}
