/*
 * Produces a rectangle whose top two corners share one cut size and bottom two corners another, as
 * one closed path. onPositionSet clamps both adjusts and stores the cut sizes and their mirrored
 * coordinates in guide fields, and toPathData reads only those fields, so it needs onPositionSet
 * to have run for the current x and y.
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

/**
 * Closed octagon with unequal corner cuts: the top corners use guide7 and the bottom corners use
 * guide2.
 */
public class Snip2SameRectShape extends PathNode {

	private double guide1;
	private double guide2;
	private double guide3;
	private double guide4;
	private double guide5;
	private double guide6;
	private double guide7;
	private double guide8;
	private double guide9;

	private double adjust1 = 16667;
	/**
	 * adj2 defaults to 0, which makes guide2 0, guide9 equal to x and guide8 equal to y; the
	 * bottom vertex pairs then sit on the corners (x, y) and (0, y), so the bottom stays square.
	 */
	private double adjust2 = 0;

	public Snip2SameRectShape(double param1, double param2) {
		this();
		adjust1 = param1;
		adjust2 = param2;
	}

	public Snip2SameRectShape() {
	}

	public Snip2SameRectShape(Map<String, Double> adj) {
		this();
		// A null map throws on this get.
		Double val = adj.get("adj1");
		if (val != null)
			adjust1 = val;
		val = adj.get("adj2");
		if (val != null)
			adjust2 = val;
	}

	@Override
	public final List<ShapePath> toPathData() {
		List<ShapePath> list = new ArrayList<ShapePath>();
		{
			ShapePath path = new ShapePath();
			// Top cuts run from (guide7, 0) and (guide1, 0) down the sides to y = guide7; bottom
			// cuts run from y = guide8 on the sides to (guide9, y) and (guide2, y).
			path.addCommand(new MoveTo(guide7, 0));
			path.addCommand(new LineTo(guide1, 0));
			path.addCommand(new LineTo(x, guide7));
			path.addCommand(new LineTo(x, guide8));
			path.addCommand(new LineTo(guide9, y));
			path.addCommand(new LineTo(guide2, y));
			path.addCommand(new LineTo(0, guide8));
			path.addCommand(new LineTo(0, guide7));
			path.addCommand(new CloseCommand());
			list.add(path);
		}
		return list;
	}

	@Override
	public final void onPositionSet() {
		// Clamped to 0..50000, so each cut is at most half of min(x, y) and the opposite cuts on
		// one edge cannot cross.
		double adj1 = adjust1 < 0 ? 0 : adjust1 > 50000 ? 50000 : adjust1;
		double adj2 = adjust2 < 0 ? 0 : adjust2 > 50000 ? 50000 : adjust2;

		// Example: x = 300, y = 200, adj1 = 16667 gives guide7 of about 33.3 and guide1 of about
		// 266.7.
		guide7 = adj1 * Math.min(x, y) / 100000.000000000;
		guide1 = x + 0 - guide7;
		guide2 = Math.min(x, y) * adj2 / 100000.000000000;
		guide9 = x + 0 - guide2;
		guide8 = y + 0 - guide2;
		// Half of the larger of the two cuts; the path does not use this value or guide4 to
		// guide6.
		guide3 = ((guide7 + 0 - guide2 > 0 ? guide7 : guide2) * 1.0000000000)
				/ 2.0000000000;
		guide5 = x + 0 - guide3;
		guide4 = (guide7 * 1.0000000000) / 2.0000000000;
		guide6 = (guide8 + y) / 2.0000000000;
	}
}
