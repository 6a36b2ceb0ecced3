/*
 * Describes a callout as a filled, unstroked frame, an unfilled vertical line at x1 and an
 * unfilled two-segment leader through (x1, y1), (x2, y2) and (x3, y3). The constructors only store
 * the six adjusts; recompute derives the six coordinates from them and the current width and
 * height, and getPaths builds fresh paths from those stored coordinates on each call.
 */
package com.lanrobex.office.powerpoint.geometry.preset;

import com.lanrobex.office.powerpoint.path.CloseCommand;
import com.lanrobex.office.powerpoint.path.Geometry;
import com.lanrobex.office.powerpoint.path.LineTo;
import com.lanrobex.office.powerpoint.path.MoveTo;
import com.lanrobex.office.powerpoint.path.Path2;
import com.lanrobex.office.powerpoint.drawing.Rect2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Filled, unstroked rectangle plus unfilled stroke paths. Their points scale with the six adjusts
 * and are set by recompute().
 */
public class AccentCallout2Geometry extends Geometry {
	/**
	 * The adjusts are 100000ths of the frame, and recompute() never clamps them. Negative values,
	 * or values above 100000, put points outside the frame.
	 */
	private double adjust1 = 18750;
	private double adjust2 = -8333;
	private double adjust3 = 18750;
	private double adjust4 = -16667;
	private double adjust5 = 112500;
	private double adjust6 = -46667;

	/**
	 * Written only by recompute and read only by getPaths; all are 0 before the first recompute.
	 */
	private double x1;
	private double y1;
	private double x2;
	private double y2;
	private double x3;
	private double y3;

	public AccentCallout2Geometry(double adjust1, double adjust2,
			double adjust3, double adjust4, double adjust5, double adjust6) {
		// All six arguments replace the defaults from the field initializers.
		this();
		this.adjust1 = adjust1;
		this.adjust2 = adjust2;
		this.adjust3 = adjust3;
		this.adjust4 = adjust4;
		this.adjust5 = adjust5;
		this.adjust6 = adjust6;
	}

	public AccentCallout2Geometry() {
		super();
	}

	public AccentCallout2Geometry(Map<String, Double> adjs) {
		this();
		Double adj1 = adjs.get("adj1");
		// Only a non-null entry replaces a default; the Double is unboxed on assignment.
		if (adj1 != null)
			this.adjust1 = adj1;
		Double adj2 = adjs.get("adj2");
		if (adj2 != null)
			this.adjust2 = adj2;
		Double adj3 = adjs.get("adj3");
		if (adj3 != null)
			this.adjust3 = adj3;
		Double adj4 = adjs.get("adj4");
		if (adj4 != null)
			this.adjust4 = adj4;
		Double adj5 = adjs.get("adj5");
		if (adj5 != null)
			this.adjust5 = adj5;
		Double adj6 = adjs.get("adj6");
		if (adj6 != null)
			this.adjust6 = adj6;
	}

	@Override
	public final Rect2 getTextBox() {
		// The frame bounds do not depend on recompute() or the adjusts.
		return new Rect2(0, 0, (int) width, (int) height);
	}

	@Override
	public final List<Path2> getPaths() {
		List<Path2> result = new ArrayList<Path2>();
		Path2 path = new Path2();
		// This first path only fills the frame, because its stroke is turned off.
		path.extrusionOk = false;
		path.stroke = false;
		path.addCommand(new MoveTo(0, 0));
		path.addCommand(new LineTo(width, 0));
		path.addCommand(new LineTo(width, height));
		path.addCommand(new LineTo(0, height));
		path.addCommand(new CloseCommand());
		result.add(path);

		Path2 path2 = new Path2();
		path2.extrusionOk = false;
		path2.fill = Path2.FillMode.None;
		path2.addCommand(new MoveTo(x1, 0));
		// The close follows the move directly, so the line to (x1, height) is added after the
		// subpath is closed.
		path2.addCommand(new CloseCommand());
		path2.addCommand(new LineTo(x1, height));
		result.add(path2);

		Path2 path3 = new Path2();
		path3.extrusionOk = false;
		path3.fill = Path2.FillMode.None;
		path3.addCommand(new MoveTo(x1, y1));
		// The leader starts on the vertical line at (x1, y1), so both paths share that x.
		path3.addCommand(new LineTo(x2, y2));
		path3.addCommand(new LineTo(x3, y3));
		result.add(path3);
		return result;
	}

	@Override
	public final void recompute() {
		// Odd adjusts scale the height and even ones the width. With the defaults, width 1000 and
		// height 500 give y1 = 93.75, x1 ≈ -83.33, y3 = 562.5 and x3 ≈ -466.67.
		y1 = height * adjust1 / 100000;
		x1 = width * adjust2 / 100000;
		// With the defaults and a 1000 by 500 frame, x2 is about -166.67 and y2 is 93.75, the same
		// as y1, so the first leader segment is horizontal.
		y2 = height * adjust3 / 100000;
		x2 = width * adjust4 / 100000;
		y3 = height * adjust5 / 100000;
		x3 = width * adjust6 / 100000;
	}
}
