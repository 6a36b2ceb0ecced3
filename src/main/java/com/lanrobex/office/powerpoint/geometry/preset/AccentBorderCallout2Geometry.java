/*
 * Describes a callout frame as three paths: the filled rectangle, an unfilled vertical line at x1,
 * and an unfilled leader line through (x1, y1), (x2, y2) and (x3, y3). The six adjust values come
 * from a constructor and only become coordinates in recompute, which reads the current width and
 * height; getPaths uses whatever recompute last stored, so it must run again after the size or
 * values change.
 */
package com.lanrobex.office.powerpoint.geometry.preset;

import com.lanrobex.office.powerpoint.path.CloseCommand;
import com.lanrobex.office.powerpoint.path.Geometry;
import com.lanrobex.office.powerpoint.path.LineTo;
import com.lanrobex.office.powerpoint.path.MoveTo;
import com.lanrobex.office.powerpoint.path.Path2;
import com.lanrobex.office.powerpoint.path.Path2.FillMode;
import com.lanrobex.office.powerpoint.drawing.Rect2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Rectangle with a vertical line and a two-segment leader line placed by six
 * adjust values.
 */
public class AccentBorderCallout2Geometry extends Geometry {

	// Default Values

	// adj1
	private double adjustment1 = 18750;

	// adj2
	private double adjustment2 = -8333;

	// adj3
	private double adjustment3 = 18750;

	// adj4
	private double adjustment4 = -16667;

	// adj5
	private double adjustment5 = 112500;

	// adj6
	private double adjustment6 = -46667;

	// Geometry Guide List Values

	// x1 = w adj2 / 100000
	// y1 = h adj1 / 100000
	// x2 = w adj4 / 100000
	// y2 = h adj3 / 100000
	// x3 = w adj6 / 100000
	// y3 = h adj5 / 100000

	private double x1, y1, x2, y2, x3, y3;// intermediate values

	/**
	 * Values are in 100000ths and may be negative or above 100000, which puts points outside the
	 * frame.
	 */
	public AccentBorderCallout2Geometry(double adjustment1, double adjustment2,
			double adjustment3, double adjustment4, double adjustment5,
			double adjustment6) {
		// this() reaches only the Geometry constructor; every field default is then overwritten by
		// the six arguments.
		this();
		this.adjustment1 = adjustment1;
		this.adjustment2 = adjustment2;
		this.adjustment3 = adjustment3;
		this.adjustment4 = adjustment4;
		this.adjustment5 = adjustment5;
		this.adjustment6 = adjustment6;
	}

	public AccentBorderCallout2Geometry() {
		super();
	}

	public AccentBorderCallout2Geometry(Map<String, Double> adjustValues) {
		this();
		// Load the passed in adjustment values, use default if not specified
		Double temp = adjustValues.get("adj1");
		// A null mapping also keeps the default, because get returns null for it.
		if (temp != null) {
			this.adjustment1 = temp.doubleValue();
		}
		temp = adjustValues.get("adj2");
		if (temp != null) {
			this.adjustment2 = temp.doubleValue();
		}
		temp = adjustValues.get("adj3");
		if (temp != null) {
			this.adjustment3 = temp.doubleValue();
		}
		temp = adjustValues.get("adj4");
		if (temp != null) {
			this.adjustment4 = temp.doubleValue();
		}
		temp = adjustValues.get("adj5");
		if (temp != null) {
			this.adjustment5 = temp.doubleValue();
		}
		temp = adjustValues.get("adj6");
		if (temp != null) {
			this.adjustment6 = temp.doubleValue();
		}
	}

	@Override
	public final Rect2 getTextBox() {
		// The frame cast to int, so 120.7 by 80.9 becomes 120 by 80; the leader points play no
		// part.
		return new Rect2(0, 0, (int) width, (int) height);
	}

	@Override
	public final List<Path2> getPaths() {
		List<Path2> paths = new ArrayList<Path2>();
		// pathLst: rectangle
		{
			// Path Formula
			Path2 p = new Path2();
			// Only this closed rectangle keeps the default fill; the two line paths below turn
			// fill off.
			p.extrusionOk = false;
			// moveTo: M 0, 0
			p.addCommand(new MoveTo(0, 0));
			// lnTo: L w, 0
			p.addCommand(new LineTo(width, 0));
			// lnTo: L w, h
			p.addCommand(new LineTo(width, height));
			// lnTo: L 0, h
			p.addCommand(new LineTo(0, height));
			// close
			p.addCommand(new CloseCommand());
			paths.add(p);
		}
		// pathLst: vertical line
		{
			// Path Formula
			Path2 p = new Path2();
			p.extrusionOk = false;
			p.fill = FillMode.None;
			// moveTo: M x1, 0
			p.addCommand(new MoveTo(x1, 0));
			// close
			p.addCommand(new CloseCommand());
			// lnTo: L x1, h
			p.addCommand(new LineTo(x1, height));
			paths.add(p);
		}
		// pathLst: leader line
		{
			// Path Formula
			Path2 p = new Path2();
			p.extrusionOk = false;
			p.fill = FillMode.None;
			// moveTo: M x1, y1
			p.addCommand(new MoveTo(x1, y1));

			// With the defaults and height 400, y1 and y2 are both 75, so the first segment is
			// horizontal, and y3 is 450, below the frame.
			p.addCommand(new LineTo(x2, y2));

			p.addCommand(new LineTo(x3, y3));

			paths.add(p);
		}

		// New Path2 objects and a new list are built on every call, so callers can change them
		// without affecting later calls.
		return paths;
	}

	/**
	 * Each x guide reads an even adjust value and each y guide an odd one.
	 */
	@Override
	public final void recompute() {
		// Initialize Guide List Values
		y1 = height * adjustment1 / 100000;
		// With width 1200 and the defaults, x1 is about -100, x2 about -200 and x3 about -560, all
		// left of the frame.
		x1 = width * adjustment2 / 100000;
		y2 = height * adjustment3 / 100000;
		x2 = width * adjustment4 / 100000;
		y3 = height * adjustment5 / 100000;
		x3 = width * adjustment6 / 100000;
	}

}
