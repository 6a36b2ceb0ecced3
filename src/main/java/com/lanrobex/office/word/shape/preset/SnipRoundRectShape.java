/*
 * Produces a rectangle with one snipped corner and one rounded corner as a single closed path.
 * onPositionSet clamps the adjusts and stores the arc radius guide1, the cut size guide5 and the
 * cut start guide2; toPathData reads them, so it must be called after onPositionSet for the
 * current size.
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
 * Square top-right corner with a diagonal cut of guide5, and an arc of radius guide1 that ends the
 * outline at the top-left.
 */
public class SnipRoundRectShape extends PathNode {

	private double guide1;
	private double guide2;
	private double guide3;
	private double guide4;
	private double guide5;

	private double adjust1 = 16667;
	private double adjust2 = 16667;

	public SnipRoundRectShape(double param1, double param2) {
		this();
		adjust1 = param1;
		adjust2 = param2;
	}

	public SnipRoundRectShape() {
	}

	public SnipRoundRectShape(Map<String, Double> adj) {
		this();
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
			// Example: x = 300, y = 200 with the defaults gives guide1 and guide5 of about 33.3
			// and guide2 of about 266.7.
			path.addCommand(new MoveTo(guide1, 0));
			path.addCommand(new LineTo(guide2, 0));
			path.addCommand(new LineTo(x, guide5));
			path.addCommand(new LineTo(x, y));
			path.addCommand(new LineTo(0, y));
			path.addCommand(new LineTo(0, guide1));
			// The radius guide1 equals both the distance of (0, guide1) from the top edge and of
			// the start point (guide1, 0) from the left edge, so a 90 degree arc of that radius
			// spans that corner; at adj1 = 0 the radius is 0.
			path.addCommand(
					new ArcToCommand(guide1, guide1, 10800000, 5400000));
			path.addCommand(new CloseCommand());
			list.add(path);
		}
		return list;
	}

	@Override
	public final void onPositionSet() {
		// Clamped to 0..50000, so the arc radius and the cut stay within half of the shorter side.
		double adj1 = adjust1 < 0 ? 0 : adjust1 > 50000 ? 50000 : adjust1;
		double adj2 = adjust2 < 0 ? 0 : adjust2 > 50000 ? 50000 : adjust2;

		guide1 = adj1 * Math.min(x, y) / 100000.000000000;
		guide5 = Math.min(x, y) * adj2 / 100000.000000000;
		guide2 = x + 0 - guide5;
		// 29289 is 1 - cos 45 degrees in 1/100000 units; the path does not use guide3 or guide4.
		guide3 = (guide1 * 29289.0) / 100000.0;
		guide4 = (guide2 + x) / 2.0000000000;
	}
}
