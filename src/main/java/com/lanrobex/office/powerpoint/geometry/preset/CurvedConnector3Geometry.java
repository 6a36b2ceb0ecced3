/*
 * Draws an open S-shaped connector from (0, 0) to (width, height) as two cubic Beziers that meet
 * at (x1, height / 2). recompute turns the adjust into x1 and the guide values x2, x3 and 0.75
 * height, and getPaths reads them. A size or adjust change therefore needs a recompute first. No
 * range check is applied, so adj1 below 0 or above 100000 pushes the middle point outside the box.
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
 * Open curve from the top-left to the bottom-right corner, shaped by one
 * adjust value.
 */
public class CurvedConnector3Geometry extends Geometry {

	// Default Values

	// adj1
	private double adjustment1 = 50000.0;

	// Geometry Guide List Values

	// x1 = w adj1 / 100000
	// x2 = 0.5(0 + x1)
	// x3 = 0.5(x1 + w)
	// y1 = 0.75h
	private double adjustedX, halfAdjustedX, midAdjustedX, threeQuarterHeight;

	/**
	 * The adjust value is in 100000ths of the width, so 50000 puts x1 halfway across.
	 */
	public CurvedConnector3Geometry(double adjustment1) {
		// The value is stored as given; recompute scales it into adjustedX.
		this();
		this.adjustment1 = adjustment1;
	}

	public CurvedConnector3Geometry() {
		super();
	}

	/**
	 * Only adj1 is read. A null map throws NullPointerException.
	 */
	public CurvedConnector3Geometry(Map<String, Double> adjustValues) {
		this();
		// Load the passed in adjustment values, use default if not specified
		Double temp = adjustValues.get("adj1");
		if (temp != null) {
			this.adjustment1 = temp.doubleValue();
		}
	}

	@Override
	public final Rect2 getTextBox() {
		return new Rect2(0, 0, (int) width, (int) height);
	}

	/**
	 * Returns a new list on every call, holding one unfilled open path that is not closed.
	 */
	@Override
	public final List<Path2> getPaths() {
		List<Path2> paths = new ArrayList<Path2>();
		// Path Formula
		Path2 p = new Path2();
		// The first curve arrives heading straight down at (adjustedX, height / 2), and the second
		// leaves straight down from there, so the join has no kink. height / 4 is computed here
		// rather than cached.
		p.fill = FillMode.None;
		// moveTo: M 0, 0
		p.addCommand(new MoveTo(0, 0));
		// cubicBezTo: C x2, 0 x1, 0.25h x1, 0.5h
		p.addCommand(new CubicBezToCommand(halfAdjustedX, 0, adjustedX, height / 4d, adjustedX, height / 2d));
		// cubicBezTo: C x1, y1 x3, h w, h
		p.addCommand(new CubicBezToCommand(adjustedX, threeQuarterHeight, midAdjustedX, height, width, height));
		paths.add(p);
		return paths;
	}

	/**
	 * Must run after width and height change and before getPaths, which only reads the cached
	 * guide values.
	 */
	@Override
	public final void recompute() {
		// Initialize Adjusted Value
		adjustedX = width * adjustment1 / 100000;

		// Initialize Guide List Values
		halfAdjustedX = 0.5 * (0 + adjustedX);
		// With width 200 and adj1 50000, x1 is 100, x2 is 50 and x3 is 150.
		midAdjustedX = 0.5 * (adjustedX + width);
		// With height 100, threeQuarterHeight is 75, so in the 200-wide example the two curves
		// meet at (100, 50).
		threeQuarterHeight = 0.75 * height;
	}

}
