/*
 * Draws an open connector from (0, 0) to (width, height) as three cubic Beziers. adj1 sets a
 * vertical run at x1 and adj2 a horizontal run at y1. recompute derives x1, y1 and the midpoint
 * guides from the current size, and getPaths only reads those fields, so recompute must come first
 * after any size or adjust change. Neither adjust value is clamped.
 */
package com.lanrobex.office.powerpoint.geometry.preset;

import com.lanrobex.office.powerpoint.path.CubicBezToCommand;
import com.lanrobex.office.powerpoint.path.Geometry;
import com.lanrobex.office.powerpoint.path.MoveTo;
import com.lanrobex.office.powerpoint.path.Path2;
import com.lanrobex.office.powerpoint.path.Path2.FillMode;
import com.lanrobex.office.powerpoint.drawing.Rect2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Open curve from the top-left to the bottom-right corner, shaped by two
 * adjust values.
 */
public class CurvedConnector4Geometry extends Geometry {

	// Default Values

	// adj1
	private double adjustment1 = 50000;

	// adj2
	private double adjustment2 = 50000;

	// Geometry Guide List Values

	// x1 = w adj1 / 100000
	// x2 = 0.5(0 + x1)
	// x3 = 0.5(x1 + w)
	// x4 = 0.5(x1 + x3)
	// x5 = 0.5(x3 + w)
	// y1 = h adj2 / 100000
	// y2 = 0.5(0 + y1)
	// y3 = 0.5(0 + y2)
	// y4 = 0.5(y2 + y1)
	// y5 = 0.5(y1 + h)

	private double x1, halfX1, midX, quarterX1, quarterX2, y1, halfY1,
			quarterY1, threeQuarterY1, bottomHalfY;

	/**
	 * Each value is in 100000ths, adj1 of the width and adj2 of the height.
	 */
	public CurvedConnector4Geometry(double adjustment1, double adjustment2) {
		// Values are stored as given, with adj1 first and adj2 second.
		this();
		this.adjustment1 = adjustment1;
		this.adjustment2 = adjustment2;
	}

	public CurvedConnector4Geometry() {
		super();
	}

	/**
	 * A missing key keeps the default of 50000, and a null map throws NullPointerException.
	 */
	public CurvedConnector4Geometry(Map<String, Double> adjustValues) {
		this();
		// Load the passed in adjustment values, use default if not specified
		Double temp = adjustValues.get("adj1");
		if (temp != null) {
			this.adjustment1 = temp.doubleValue();
		}
		temp = adjustValues.get("adj2");
		if (temp != null) {
			this.adjustment2 = temp.doubleValue();
		}
	}

	@Override
	public final Rect2 getTextBox() {
		return new Rect2(0, 0, (int) width, (int) height);
	}

	@Override
	public final List<Path2> getPaths() {
		List<Path2> paths = new ArrayList<Path2>();
		// Path Formula
		// moveTo: M 0, 0
		Path2 p = new Path2();
		p.fill = FillMode.None;
		// With width 200 and height 100 at the defaults, the curve passes through (100, 25) and
		// (150, 50) before ending at (200, 100).
		p.addCommand(new MoveTo(0, 0));
		// cubicBezTo: C x2, 0 x1, y3 x1, y2
		p.addCommand(new CubicBezToCommand(halfX1, 0, x1, quarterY1, x1, halfY1));
		// cubicBezTo: C x1, y4 x4, y1 x3, y1
		p.addCommand(new CubicBezToCommand(x1, threeQuarterY1, quarterX1, y1, midX, y1));
		// cubicBezTo: C x5, y1 w, y5 w, h
		p.addCommand(new CubicBezToCommand(quarterX2, y1, width, bottomHalfY, width, height));
		// At each join the control points on both sides lie on one line through the join point:
		// vertical at (x1, halfY1) and horizontal at (midX, y1). The curve therefore turns
		// smoothly at both joins.
		paths.add(p);
		return paths;
	}

	/**
	 * Must run after a size change, because getPaths only reads these cached fields.
	 */
	@Override
	public final void recompute() {
		// Initialize Adjusted Value
		x1 = width * adjustment1 / 100000;
		y1 = height * adjustment2 / 100000;

		// Initialize Guide List Values
		halfX1 = 0.5 * (x1 + 0);
		// midX lies halfway from x1 to the right edge, which is 150 for width 200. quarterX1 is
		// then 125 and quarterX2 is 175.
		midX = 0.5 * (x1 + width);
		// quarterX1 depends on midX, so midX must be set first.
		quarterX1 = 0.5 * (x1 + midX);
		quarterX2 = 0.5 * (midX + width);

		halfY1 = 0.5 * (y1 + 0);
		// quarterY1 depends on halfY1, so halfY1 must be set first; with height 100 and adj2
		// 50000, y1 is 50, halfY1 25 and quarterY1 12.5.
		quarterY1 = 0.5 * (halfY1 + 0);
		threeQuarterY1 = 0.5 * (halfY1 + y1);
		// bottomHalfY lies halfway from y1 to the bottom edge, 75 in the example, and is the y of
		// the last control point.
		bottomHalfY = 0.5 * (y1 + height);
	}

}
