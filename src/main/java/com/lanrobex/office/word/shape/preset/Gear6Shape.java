/*
 * Builds a six-tooth gear as one polygon handed to PresetPaths.polygon. The map constructor passes
 * adj1 and adj2 through PresetPaths.adjust with the current values 15000 and 3526 as the third
 * argument. onPositionSet turns these into toothHeight and toothWidth from the smaller of x and y.
 * toPathData lays the teeth out on a circle of radius ss/2 and stretches it to fill x by y, so
 * onPositionSet must run first, or both tooth sizes are 0.
 */
package com.lanrobex.office.word.shape.preset;

import com.lanrobex.office.word.geometry.PathNode;
import com.lanrobex.office.word.geometry.ShapePath;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 6-tooth gear preset: adj1 is the tooth height and adj2 the tooth width, both in 1/100000 of the shorter side; the teeth are trapezoids on the root ellipse, the first one at the top.
 */
public class Gear6Shape extends PathNode {

	private double adjust1 = 15000;
	private double adjust2 = 3526;
	private double toothHeight, toothWidth;

	public Gear6Shape() {
	}

	public Gear6Shape(Map<String, Double> adjusts) {
		this();
		adjust1 = PresetPaths.adjust(adjusts, "adj1", adjust1);
		adjust2 = PresetPaths.adjust(adjusts, "adj2", adjust2);
	}

	@Override
	public final List<ShapePath> toPathData() {
		List<ShapePath> paths = new ArrayList<ShapePath>();
		double w = x, h = y, ss = Math.min(w, h);
		int teeth = 6;
		double outer = ss / 2;
		// root is the radius at a tooth's foot. For ss = 100 and toothHeight 15, outer is 50 and
		// root 35.
		double root = outer - toothHeight;
		// angular half widths of a tooth at its top and at its foot, on a circle of the shorter side
		double topHalf = Math.asin(Math.min(1, toothWidth / 2 / outer));
		// Math.min(1, ...) keeps the asin argument within its domain when a wide tooth sits on a
		// small root radius.
		double footHalf = Math.asin(Math.min(1, (toothWidth / 2 + toothHeight / 2) / root));
		double step = 2 * Math.PI / teeth;
		List<Double> points = new ArrayList<Double>();
		for (int i = 0; i < teeth; i++) {
			// Tooth i is centred at -90 degrees plus i steps of 60 degrees. The first tooth points
			// to negative y, and the rest follow in order of increasing angle.
			double c = -Math.PI / 2 + i * step;
			double[] angles = { c - footHalf, c - topHalf, c + topHalf, c + footHalf };
			double[] radii = { root, outer, outer, root };
			for (int k = 0; k < 4; k++) {
				// Each point is placed on a circle and then scaled by w/ss and h/ss. A radius of
				// outer therefore reaches w/2 horizontally and h/2 vertically, turning the circle
				// into an ellipse that fills the box.
				points.add(w / 2 + radii[k] * Math.cos(angles[k]) * w / ss);
				points.add(h / 2 + radii[k] * Math.sin(angles[k]) * h / ss);
			}
			// the root between this tooth and the next follows the root ellipse
			double gapStart = c + footHalf;
			double gap = step - 2 * footHalf;
			// The gap is split into pieces of at most 10 degrees. For a 40 degree gap, parts is 4
			// and the loop adds 3 interior points; the feet of the neighbouring teeth supply the
			// ends.
			int parts = Math.max(1, (int) Math.ceil(Math.toDegrees(gap) / 10));
			for (int k = 1; k < parts; k++) {
				double a = gapStart + gap * k / parts;
				points.add(w / 2 + root * Math.cos(a) * w / ss);
				points.add(h / 2 + root * Math.sin(a) * h / ss);
			}
		}
		// The flat list of alternating x and y values is copied into a double array for
		// PresetPaths.polygon.
		double[] xy = new double[points.size()];
		for (int i = 0; i < xy.length; i++) {
			xy[i] = points.get(i);
		}
		paths.add(PresetPaths.polygon(xy));
		return paths;
	}

	@Override
	public final void onPositionSet() {
		double ss = Math.min(x, y);
		// Both adjustments are in 1/100000 of ss. PresetPaths.pin gets bounds of 0 to 20000 for
		// the height and 0 to 5358 for the width.
		toothHeight = ss * PresetPaths.pin(0, adjust1, 20000) / 100000;
		toothWidth = ss * PresetPaths.pin(0, adjust2, 5358) / 100000;
	}
}
