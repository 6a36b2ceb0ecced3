/*
 * Draws a ten-pointed star as one closed polygon of twenty vertices that alternate between outer
 * tips and inner notches around the centre (x / 2, y / 2). onPositionSet turns x, y, the clamped
 * adjust and heightFactor into the guide fields. toPathData only places those fields and the four
 * edge midpoints into the path, so onPositionSet must run first.
 */
package com.lanrobex.office.word.shape.preset;

import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.LineTo;
import com.lanrobex.office.word.geometry.MoveTo;
import com.lanrobex.office.word.geometry.PathNode;
import com.lanrobex.office.word.geometry.ShapePath;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StarShape extends PathNode {

	private double guide1;
	private double guide2;
	private double guide3;
	private double guide4;
	private double guide5;
	private double guide6;
	private double guide7;
	private double guide8;
	private double guide9;
	private double guide10;
	private double guide11;
	private double guide12;
	private double guide13;
	private double guide14;
	private double guide15;
	private double guide16;
	private double guide17;
	private double guide18;
	private double guide19;

	private double adjust = 42533;
	/**
	 * Scales only the horizontal outer radius; the vertical outer radius is always y / 2.
	 */
	private double heightFactor = 105146;

	/**
	 * param1 becomes adjust and param2 becomes heightFactor, both in units of 1/100000.
	 */
	public StarShape(double param1, double param2) {
		this();
		adjust = param1;
		heightFactor = param2;
	}

	public StarShape() {
	}

	public StarShape(Map<String, Double> adj) {
		this();
		Double val = adj.get("adj");
		if (val != null)
			adjust = val;
		val = adj.get("hf");
		if (val != null)
			heightFactor = val;
	}

	@Override
	public final List<ShapePath> toPathData() {
		List<ShapePath> list = new ArrayList<ShapePath>();
		{
			ShapePath path = new ShapePath();
			// Walks from the upper-left tip over the top point (x / 2, 0), down the right side
			// through the notch (guide17, y / 2), and back along the bottom to the notch (guide19,
			// y / 2).
			path.addCommand(new MoveTo(guide8, guide3));
			path.addCommand(new LineTo(guide10, guide11));
			path.addCommand(new LineTo(guide7, guide9));
			path.addCommand(new LineTo(guide14, guide15));
			path.addCommand(new LineTo(x / 2.0, 0));
			path.addCommand(new LineTo(guide16, guide15));
			path.addCommand(new LineTo(guide5, guide9));
			path.addCommand(new LineTo(guide12, guide11));
			path.addCommand(new LineTo(guide2, guide3));
			path.addCommand(new LineTo(guide17, y / 2.0));
			path.addCommand(new LineTo(guide2, guide4));
			path.addCommand(new LineTo(guide12, guide13));
			path.addCommand(new LineTo(guide5, guide6));
			path.addCommand(new LineTo(guide16, guide18));
			path.addCommand(new LineTo(x / 2.0, y));
			path.addCommand(new LineTo(guide14, guide18));
			path.addCommand(new LineTo(guide7, guide6));
			path.addCommand(new LineTo(guide10, guide13));
			path.addCommand(new LineTo(guide8, guide4));
			path.addCommand(new LineTo(guide19, y / 2.0));
			path.addCommand(new CloseCommand());
			list.add(path);
		}
		return list;
	}

	@Override
	public final void onPositionSet() {
		double adj = adjust < 0 ? 0 : adjust > 50000 ? 50000 : adjust;

		// 95106, 80902, 58779 and 30902 are sines/cosines of 18 and 36
		// degrees in units of 1/100000
		double outerRadiusX = x / 2.0 * heightFactor / 100000.0;
		// With x = 200, y = 100 and the default heightFactor of 105146, outerRadiusX = 105.146 and
		// outerDx1 ≈ 100, so guide8 ≈ 0 and guide2 ≈ 200: the default makes the side tips touch
		// the left and right edges.
		double outerDx1 = 95106.0 * outerRadiusX / 100000.0;
		double outerDx2 = 58779.0 * outerRadiusX / 100000.0;
		guide8 = x / 2.0 + 0 - outerDx1;
		guide7 = x / 2.0 + 0 - outerDx2;
		guide5 = outerDx2 + x / 2.0 - 0;
		guide2 = outerDx1 + x / 2.0 - 0;
		double outerDy1 = y / 2.0 * 80902.0 / 100000.0;
		double outerDy2 = y / 2.0 * 30902.0 / 100000.0;
		guide9 = y / 2.0 + 0 - outerDy1;
		guide3 = y / 2.0 + 0 - outerDy2;
		guide4 = outerDy2 + y / 2.0 - 0;
		guide6 = outerDy1 + y / 2.0 - 0;
		// The inner radii are the outer ones times adj / 50000, so the clamp keeps the notches no
		// farther out than the tips. The default 42533 gives about 0.85 of the outer radius, for
		// example innerRadiusY = 42.533 when y = 100.
		double innerRadiusX = outerRadiusX * adj / 50000.0;
		double innerRadiusY = adj * (y / 2.0) / 50000.0;
		// The notches sit 18 degrees off the tips, so the same four factors appear here with their
		// x and y roles swapped.
		double innerDx1 = 80902.0 * innerRadiusX / 100000.0;
		double innerDx2 = 30902.0 * innerRadiusX / 100000.0;
		double innerDy1 = 95106.0 * innerRadiusY / 100000.0;
		double innerDy2 = 58779.0 * innerRadiusY / 100000.0;
		guide19 = x / 2.0 + 0 - innerRadiusX;
		guide10 = x / 2.0 + 0 - innerDx1;
		guide14 = x / 2.0 + 0 - innerDx2;
		guide16 = innerDx2 + x / 2.0 - 0;
		guide12 = innerDx1 + x / 2.0 - 0;
		guide17 = innerRadiusX + x / 2.0 - 0;
		guide15 = y / 2.0 + 0 - innerDy1;
		guide11 = y / 2.0 + 0 - innerDy2;
		guide13 = y / 2.0 + innerDy2 - 0;
		guide18 = y / 2.0 + innerDy1 - 0;
		guide1 = y / 2.0 + 0 - innerRadiusY;
	}
}
