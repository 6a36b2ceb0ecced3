/*
 * Produces a rectangle with all four corners snipped by straight cuts, as one closed path.
 * onPositionSet clamps the two adjusts, converts them into cut sizes relative to the shorter side
 * and stores the resulting coordinates in guide fields; toPathData only reads those fields, so it
 * must follow onPositionSet. The map keys and the two-argument constructor set the same adjust
 * fields.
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
 * Closed octagon; the corner cuts along the top-left to bottom-right diagonal use guide1 and the
 * other two use guide6.
 */
public class Snip2DiagRectShape extends PathNode {

	private double guide1;
	private double guide2;
	private double guide3;
	private double guide4;
	private double guide5;
	private double guide6;
	private double guide7;
	private double guide8;
	private double guide9;

	/**
	 * adj1 defaults to 0, so by default the top-left and bottom-right corners stay square.
	 */
	private double adjust1 = 0;
	private double adjust2 = 16667;

	public Snip2DiagRectShape(double param1, double param2) {
		this();
		adjust1 = param1;
		adjust2 = param2;
	}

	public Snip2DiagRectShape() {
	}

	public Snip2DiagRectShape(Map<String, Double> adj) {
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
			// Top-left and bottom-right cuts are guide1 long on each edge, the other two are
			// guide6. With x = y = 100 and both adjusts at 50000, every cut is 50, the vertex
			// pairs coincide at the edge midpoints and the outline becomes a diamond.
			path.addCommand(new MoveTo(guide1, 0));
			path.addCommand(new LineTo(guide2, 0));
			path.addCommand(new LineTo(x, guide6));
			path.addCommand(new LineTo(x, guide7));
			path.addCommand(new LineTo(guide8, y));
			path.addCommand(new LineTo(guide6, y));
			path.addCommand(new LineTo(0, guide9));
			path.addCommand(new LineTo(0, guide1));
			path.addCommand(new CloseCommand());
			list.add(path);
		}
		return list;
	}

	@Override
	public final void onPositionSet() {
		// Both adjusts are clamped to 0..50000, so a cut never exceeds half the shorter side and
		// the edge segments never invert.
		double adj1 = adjust1 < 0 ? 0 : adjust1 > 50000 ? 50000 : adjust1;
		double adj2 = adjust2 < 0 ? 0 : adjust2 > 50000 ? 50000 : adjust2;

		// Example: x = 200, y = 100, adj1 = 20000 gives guide1 = 20, guide8 = 180, guide7 = 80.
		guide1 = adj1 * Math.min(x, y) / 100000.000000000;
		guide8 = x + 0 - guide1;
		guide7 = y + 0 - guide1;
		guide6 = Math.min(x, y) * adj2 / 100000.000000000;
		guide2 = x + 0 - guide6;
		guide9 = y + 0 - guide6;
		// Half of the larger of the two cuts.
		guide3 = ((guide1 + 0 - guide6 > 0 ? guide1 : guide6) * 1.0000000000)
				/ 2.0000000000;
		guide4 = x + 0 - guide3;
		guide5 = y + 0 - guide3;
	}
}
