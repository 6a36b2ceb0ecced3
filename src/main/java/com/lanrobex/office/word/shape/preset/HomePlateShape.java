/*
 * Builds a home-plate arrow as one five-point closed path. The depth of the point comes from adj,
 * in 1/100000 of the smaller of x and y. onPositionSet clamps adj to the range 0 to maxAdj and
 * stores the result as tipX, which toPathData reads along with x and y, so onPositionSet must run
 * first.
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
 * Five-point arrow-like outline: a rectangle on the left with a point whose tip is at the
 * right-edge midpoint.
 */
public class HomePlateShape extends PathNode
{
	private double adj = 50000;

	private double maxAdj;
	private double tipX, midX, halfTipX;

	public HomePlateShape(double adj) {
		this();
		this.adj = adj;
	}

	public HomePlateShape() {
	}
	
	public HomePlateShape(Map<String, Double> adjVal2) {
		this();
		// A missing adj key keeps the default 50000.
		Double val = adjVal2.get("adj"); //$NON-NLS-1$
		if (val != null)
			this.adj = val;
	}

	@Override
	public final List<ShapePath> toPathData() {
		final List<ShapePath> result = new ArrayList<ShapePath>();

		final ShapePath path = new ShapePath();
		path.addCommand(new MoveTo(0, 0));
		// The top and bottom edges end at tipX and the tip sits at (x, y/2), so each slanted edge
		// spans x - tipX across.
		path.addCommand(new LineTo(tipX, 0));
		path.addCommand(new LineTo(x, y / 2));
		path.addCommand(new LineTo(tipX, y));
		path.addCommand(new LineTo(0, y));
		path.addCommand(new CloseCommand());

		result.add(path);

		return result;
	}

	@Override
	public final void onPositionSet() {
		// For x = 200 and y = 100 the clamp is 200000, letting dx1 reach 200 so the point can span
		// the full width; zero x or y divides by zero.
		maxAdj = 100000 * x / Math.min(x, y);

		final double a, dx1, x1, x2, x4;

		// A negative adj gives a = 0, so tipX equals x and the outline is a rectangle. Values
		// above maxAdj give dx1 = x, so tipX is 0 and the outline is a triangle.
		if (adj < 0.0) {
			a = 0;
		} else if (adj > maxAdj) {
			a = maxAdj;
		} else {
			a = adj;
		}

		// With y = 100 as the shorter side and the default 50000, dx1 is 50, so for x = 200 tipX
		// is 150.
		dx1 = Math.min(x, y) * a / 100000;
		x1 = 0 + x - dx1;
		x2 = (x1 + x) / 2;
		// midX and halfTipX are computed here but toPathData does not read them.
		x4 = x1 * 1 / 2;

		tipX = x1;
		midX = x2;
		halfTipX = x4;
	}
}
