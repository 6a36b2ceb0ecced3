/*
 * Draws a left curly brace from quarter arcs with a point at the side. onPositionSet limits the
 * adjusts and stores the arc height arcY and point position pointY. toPathData emits the same
 * command sequence twice: first as a closed fill with no stroke, then as an unfilled open stroke.
 * onPositionSet must run before toPathData.
 */
package com.lanrobex.office.word.shape.preset;

import com.lanrobex.office.word.geometry.ArcToCommand;
import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.LineTo;
import com.lanrobex.office.word.geometry.MoveTo;
import com.lanrobex.office.word.geometry.PathNode;
import com.lanrobex.office.word.geometry.ShapePath;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Left brace preset: two quarter arcs at each end and a point at adj2 (1/100000 of the height); adj1 is the arc height in 1/100000 of the shorter side. A filled closed outline without stroke comes first, then the open stroke.
 */
public class LeftBraceShape extends PathNode {

	private double adjust1 = 8333;
	private double adjust2 = 50000;
	private double arcY, pointY;

	public LeftBraceShape() {
	}

	public LeftBraceShape(Map<String, Double> adjusts) {
		this();
		adjust1 = PresetPaths.adjust(adjusts, "adj1", adjust1);
		adjust2 = PresetPaths.adjust(adjusts, "adj2", adjust2);
	}

	@Override
	public final List<ShapePath> toPathData() {
		List<ShapePath> paths = new ArrayList<ShapePath>();
		double w = x, h = y, ss = Math.min(w, h);
		// Building both paths from one loop keeps the fill and the outline identical.
		for (int i = 0; i < 2; i++) {
			ShapePath path = new ShapePath();
			// Begins at the bottom-right corner. Each arc uses radii w/2 and arcY, and sweeps a
			// quarter turn (5400000).
			path.addCommand(new MoveTo(w, h));
			path.addCommand(new ArcToCommand(w / 2, arcY, 5400000, 5400000));
			path.addCommand(new LineTo(w / 2, pointY + arcY));
			path.addCommand(new ArcToCommand(w / 2, arcY, 0, -5400000));
			path.addCommand(new ArcToCommand(w / 2, arcY, 5400000, -5400000));
			path.addCommand(new LineTo(w / 2, arcY));
			path.addCommand(new ArcToCommand(w / 2, arcY, 10800000, 5400000));
			// Only the fill path is closed. The stroke path stays open, so no line is drawn back
			// from the top end to the start.
			if (i == 0) {
				path.stroke = false;
				path.addCommand(new CloseCommand());
			} else {
				path.fill = ShapePath.FillMode.None;
			}
			paths.add(path);
		}
		return paths;
	}

	@Override
	public final void onPositionSet() {
		double ss = Math.min(x, y);
		// a2 is held within 0..100000, so the point lies inside the height.
		double a2 = PresetPaths.pin(0, adjust2, 100000);
		// q3 is half the distance from the point to the nearer end. a2 = 50000 gives 25000, and a2
		// = 20000 gives 10000.
		double q3 = Math.min(100000 - a2, a2) / 2;
		// The limit q3 * y / ss keeps arcY no more than y * q3 / 100000, so the two arcs on each
		// side fit before the nearer end.
		double a1 = PresetPaths.pin(0, adjust1, q3 * y / ss);
		// With x = 50, y = 200 and the defaults, ss is 50, so arcY = 50 * 8333 / 100000 = 4.1665
		// and pointY is 100.
		arcY = ss * a1 / 100000;
		pointY = y * a2 / 100000;
	}
}
