/*
 * Draws a thick circular band with an arrowhead, along an ellipse centered in the box.
 * onPositionSet converts the adjusts into band thickness th, head width aw, head length ah, and a
 * start angle and signed swing in degrees. toPathData passes these to PresetPaths.arcArrow. The
 * radii shrink by aw/2 so the head stays inside the box.
 */
package com.lanrobex.office.word.shape.preset;

import com.lanrobex.office.word.geometry.PathNode;
import com.lanrobex.office.word.geometry.ShapePath;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Circular arrow preset: a band along the ellipse inside the box, arching over the top from the right with the head at the left end. adj1 is the band thickness and adj5 the head size in 1/100000 of the shorter side; adj3 and adj4 are the end and start angles of the band in 60000ths of a degree.
 */
public class LeftCircularArrowShape extends PathNode {

	private double adjust1 = 12500;
	private double adjust3 = 1142319;
	private double adjust4 = 10800000;
	private double adjust5 = 12500;
	private double th, aw, ah, start, swing;

	public LeftCircularArrowShape() {
	}

	public LeftCircularArrowShape(Map<String, Double> adjusts) {
		this();
		adjust1 = PresetPaths.adjust(adjusts, "adj1", adjust1);
		adjust3 = PresetPaths.adjust(adjusts, "adj3", adjust3);
		adjust4 = PresetPaths.adjust(adjusts, "adj4", adjust4);
		adjust5 = PresetPaths.adjust(adjusts, "adj5", adjust5);
	}

	@Override
	public final List<ShapePath> toPathData() {
		List<ShapePath> paths = new ArrayList<ShapePath>();
		double w = x, h = y, ss = Math.min(w, h);
		// Each radius is reduced by half the head width so the widest part of the arrow fits
		// within the bounds.
		double rx = w / 2 - aw / 2, ry = h / 2 - aw / 2;
		// Arguments in order: center, radii, start angle, swing, th, aw, ah and the two boolean
		// options.
		paths.add(PresetPaths.arcArrow(w / 2, h / 2, rx, ry, start, swing, th, aw, ah, false, true));
		return paths;
	}

	@Override
	public final void onPositionSet() {
		double ss = Math.min(x, y);
		// a5 is held to 0..25000, and a1 is then limited to twice a5.
		double a5 = PresetPaths.pin(0, adjust5, 25000);
		th = ss * PresetPaths.pin(0, adjust1, a5 * 2) / 100000;
		// For ss = 100 and the defaults, th = 12.5, aw = 12.5 + 25 = 37.5 and ah = 25.
		aw = th + 2 * ss * a5 / 100000;
		ah = 2 * ss * a5 / 100000;
		// The band runs over the top, so it goes from the right-hand angle to the left-hand one
		// through 270 degrees.
		double first = (360 - adjust3 / 60000) % 360, second = (adjust4 / 60000) % 360;
		start = Math.max(first, second);
		double end = Math.min(first, second);
		swing = -(start - end);
		if (!(end < 270 && 270 < start)) {
			// 270 is not between them going down, so the band goes up from start instead
			swing = 360 - (start - end);
		}
	}
}
