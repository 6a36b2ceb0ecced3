/*
 * Builds a pair of curly braces on the left and right edges of the box, drawn as two paths that
 * share one outline. onPositionSet clamps the adjust and derives the corner radius pointX1 and the
 * points where the straight runs meet the arcs. toPathData reads those cached values, so it must
 * follow onPositionSet. The first path closes the outline for filling with no stroke, and the
 * second repeats only the two brace curves, for the stroke.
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
 * Rounded outline built from 90-degree arcs whose radius pointX1 is set by the single adjust; this
 * class reads the key "adj".
 */
public class BracePairShape extends PathNode {
	public BracePairShape(double adj) {
		this();
		this.adjust = adj;
	}

	public BracePairShape() {
		this.adjust = 8333;
	}

	/**
	 * A null value for "adj" keeps the default 8333; a null map throws a NullPointerException.
	 */
	public BracePairShape(Map<String, Double> map) {
		this();
		// 获取调整值。
		Double v = null;
		v = map.get("adj");
		if (v != null)
			this.adjust = v.doubleValue();
	}

	@Override
	public final List<ShapePath> toPathData() {
		List<ShapePath> result = new ArrayList<ShapePath>();

		ShapePath seg;
		seg = new ShapePath();
		seg.extrusionOk = false;
		// The first path is the fill alone; the second redraws the same outline unfilled so it can
		// be stroked.
		seg.stroke = false;
		// Arc angles are in 60000ths of a degree, so 5400000 is a quarter turn; every arc uses
		// pointX1 as both radii.
		seg.addCommand(new MoveTo(pointX3, y));

		// Left brace: from (pointX3, y) this arc turns to (pointX1, y - pointX1), the line climbs
		// the left side, two reverse arcs meet at the tip (0, y/2) and end at (pointX1, y/2 -
		// pointX1), then a line and an arc reach (pointX3, 0).
		seg.addCommand(new ArcToCommand(pointX1, pointX1,
				5400000, 5400000));
		seg.addCommand(new LineTo(pointX1, pointY3));
		seg.addCommand(new ArcToCommand(pointX1, pointX1, 0,
				-5400000));
		seg.addCommand(new ArcToCommand(pointX1, pointX1,
				5400000, -5400000));
		seg.addCommand(new LineTo(pointX1, pointX1));
		seg.addCommand(new ArcToCommand(pointX1, pointX1,
				10800000, 5400000));
		seg.addCommand(new LineTo(pointX4, 0));

		// The right brace mirrors the left one: from (pointX4, 0) it runs down to its tip at (x,
		// y/2) and back to (pointX3, y), where CloseCommand draws the bottom edge.
		seg.addCommand(new ArcToCommand(pointX1, pointX1,
				16200000, 5400000));
		seg.addCommand(new LineTo(pointX5, pointY5));
		seg.addCommand(new ArcToCommand(pointX1, pointX1,
				10800000, -5400000));
		seg.addCommand(new ArcToCommand(pointX1, pointX1,
				16200000, -5400000));
		seg.addCommand(new LineTo(pointX5, pointY6));
		seg.addCommand(new ArcToCommand(pointX1, pointX1, 0,
				5400000));
		seg.addCommand(new CloseCommand());

		result.add(seg);

		seg = new ShapePath();
		seg.fill = ShapePath.FillMode.None;
		seg.addCommand(new MoveTo(pointX3, y));

		seg.addCommand(new ArcToCommand(pointX1, pointX1,
				5400000, 5400000));
		seg.addCommand(new LineTo(pointX1, pointY3));
		seg.addCommand(new ArcToCommand(pointX1, pointX1, 0,
				-5400000));
		seg.addCommand(new ArcToCommand(pointX1, pointX1,
				5400000, -5400000));
		seg.addCommand(new LineTo(pointX1, pointX1));
		seg.addCommand(new ArcToCommand(pointX1, pointX1,
				10800000, 5400000));

		// This move splits the outline, so the top edge between the two arc groups is left
		// undrawn.
		seg.addCommand(new MoveTo(pointX4, 0));
		seg.addCommand(new ArcToCommand(pointX1, pointX1,
				16200000, 5400000));
		seg.addCommand(new LineTo(pointX5, pointY5));
		seg.addCommand(new ArcToCommand(pointX1, pointX1,
				10800000, -5400000));
		seg.addCommand(new ArcToCommand(pointX1, pointX1,
				16200000, -5400000));
		seg.addCommand(new LineTo(pointX5, pointY6));
		seg.addCommand(new ArcToCommand(pointX1, pointX1, 0,
				5400000));
		// No CloseCommand is added, so the bottom edge is left unstroked as well and only the two
		// brace curves are drawn.
		result.add(seg);
		return result;
	}

	@Override
	public final void onPositionSet() {
		// The clamp works on a local copy, so the stored adjust keeps any out-of-range value.
		double adj = this.adjust;
		// The adjust is clamped to [0, 25000], so the radius is at most a quarter of the shorter
		// side.
		if (adj < 0)
			adj = 0;
		else if (adj > 25000)
			adj = 25000;

		// With min(x, y) = 400 and adj = 8333, the radius pointX1 is about 33.3 and pointX3, twice
		// that, is about 66.7.
		pointX1 = Math.min(x, y) * adj / 100000;
		pointX3 = Math.min(x, y) * adj / 50000;
		// For x = 600, y = 400 and the default adjust, pointX4 is about 533.3, pointX5 about
		// 566.7, pointY5 about 166.7, pointY3 about 233.3 and pointY6 about 366.7.
		pointX4 = x + 0 - pointX3;
		pointX5 = x + 0 - pointX1;
		pointY5 = y / 2 + 0 - pointX1;

		pointY3 = y / 2 + pointX1 - 0;
		pointY6 = y + 0 - pointX1;

		// pYf is 0.29289 of the radius, about 1 minus the cosine of 45 degrees.
		double pYf = pointX1 * 29289 / 100000;
		pointY1 = pointX1 + pYf - 0;
		pointX2 = x + 0 - pointY1;

		pointY2 = 0 + y - pYf;
	}

	private double adjust;

	private double pointX1;
	private double pointY1;
	private double pointX2;
	private double pointY2;
	private double pointX3;
	private double pointX4;

	private double pointY3;
	private double pointX5;
	private double pointY5;

	private double pointY6;
}
