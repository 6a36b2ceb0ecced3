/*
 * Draws a heart as one closed path of two cubic curves. onPositionSet computes all the control
 * points from x and y. toPathData reads them, so a position must be set first.
 */
package com.lanrobex.office.word.shape.preset;

import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.CubicBezierCommand;
import com.lanrobex.office.word.geometry.MoveTo;
import com.lanrobex.office.word.geometry.PathNode;
import com.lanrobex.office.word.geometry.ShapePath;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Heart preset: two cubic curves from the notch at a quarter of the height down to the tip at the bottom centre.
 */
public class HeartShape extends PathNode {

	private double x1, x2, x3, x4, topY;

	public HeartShape() {
	}

	public HeartShape(Map<String, Double> adjusts) {
		this();
	}

	@Override
	public final List<ShapePath> toPathData() {
		List<ShapePath> paths = new ArrayList<ShapePath>();
		double w = x, h = y, ss = Math.min(w, h);
		ShapePath path = new ShapePath();
		path.addCommand(new MoveTo(w / 2, h / 4));
		// The right lobe runs from the notch (x/2, y/4) to the tip (x/2, y). Its control points
		// sit above the box and past the right edge, since x4 = x/2 + 49x/48 is greater than x.
		path.addCommand(new CubicBezierCommand(x3, topY, x4, h / 4, w / 2, h));
		// The left lobe mirrors the right one, using x1 and x2 so that it climbs from the tip back
		// to the notch.
		path.addCommand(new CubicBezierCommand(x1, h / 4, x2, topY, w / 2, h / 4));
		path.addCommand(new CloseCommand());
		paths.add(path);
		return paths;
	}

	@Override
	public final void onPositionSet() {
		// For x = 96, dx1 is 98 and dx2 is 20, so x1 is -50, x2 is 28, x3 is 68 and x4 is 146.
		double dx1 = x * 49 / 48;
		double dx2 = x * 10 / 48;
		x1 = x / 2 - dx1;
		x2 = x / 2 - dx2;
		x3 = x / 2 + dx2;
		x4 = x / 2 + dx1;
		// The control points reach a third of the height above the box.
		topY = -y / 3;
	}
}
