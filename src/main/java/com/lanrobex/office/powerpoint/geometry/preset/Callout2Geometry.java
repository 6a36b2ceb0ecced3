/*
 * Builds a callout from a filled, unstroked rectangle over the shape box and an unfilled, open
 * leader polyline through three points. The six adjust values pair up as a height fraction and a
 * width fraction for each point in turn. recompute stores the points and getPaths only reads them.
 * The rectangle and the text box use width and height directly, so only the leader depends on
 * recompute having run.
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
 * Same scheme as the trapezoid preset but with a three-point polyline for the stroke.
 */
public class Callout2Geometry extends Geometry {
	/**
	 * Odd adjusts scale height, even adjusts scale width, in 1/100000 units, with no clamping.
	 */
	private double adjust1 = 18750;
	private double adjust2 = -8333;
	private double adjust3 = 18750;
	private double adjust4 = -16667;
	private double adjust5 = 112500;
	private double adjust6 = -46667;

	/**
	 * Leader points in drawing order. All are zero before the first recompute.
	 */
	private double x1;
	private double y1;
	private double x2;
	private double y2;
	private double x3;
	private double y3;

	/**
	 * Arguments map in order to adj1..adj6; missing map keys keep the defaults.
	 */
	public Callout2Geometry(double initialAdj1, double initialAdj2,
			double initialAdj3, double initialAdj4, double initialAdj5,
			double initialAdj6) {
		this();
		adjust1 = initialAdj1;
		adjust2 = initialAdj2;
		adjust3 = initialAdj3;
		adjust4 = initialAdj4;
		adjust5 = initialAdj5;
		adjust6 = initialAdj6;
	}

	public Callout2Geometry() {
	}

	/**
	 * A null map throws NullPointerException. Each of adj1 to adj6 is replaced only when its key
	 * is present.
	 */
	public Callout2Geometry(Map<String, Double> avFormulaValues) {
		this();

		Double adj1 = avFormulaValues.get("adj1");
		if (adj1 != null) {
			adjust1 = adj1;
		}

		Double adj2 = avFormulaValues.get("adj2");
		if (adj2 != null) {
			adjust2 = adj2;
		}

		Double adj3 = avFormulaValues.get("adj3");
		if (adj3 != null) {
			adjust3 = adj3;
		}

		Double adj4 = avFormulaValues.get("adj4");
		if (adj4 != null) {
			adjust4 = adj4;
		}

		Double adj5 = avFormulaValues.get("adj5");
		if (adj5 != null) {
			adjust5 = adj5;
		}

		Double adj6 = avFormulaValues.get("adj6");
		if (adj6 != null) {
			adjust6 = adj6;
		}
	}

	@Override
	public final Rect2 getTextBox() {
		// The text box is the whole frame truncated to int, wherever the leader lies.
		return new Rect2(0, 0, (int) width, (int) height);
	}

	/**
	 * The polyline stays open; only the rectangle path is closed and filled, and it is not
	 * stroked.
	 */
	@Override
	public final List<Path2> getPaths() {
		List<Path2> pathList = new ArrayList<Path2>();
		Path2 path1 = new Path2();
		path1.extrusionOk = false;
		path1.stroke = false;
		path1.addCommand(new MoveTo(0, 0));
		path1.addCommand(new LineTo(width, 0));
		path1.addCommand(new LineTo(width, height));
		path1.addCommand(new LineTo(0, height));
		path1.addCommand(new CloseCommand());
		pathList.add(path1);

		Path2 path2 = new Path2();
		path2.extrusionOk = false;
		path2.fill = FillMode.None;
		// With the defaults on a 200 by 100 box, the points are about (-16.67, 18.75), (-33.33,
		// 18.75) and (-93.33, 112.5). The first segment is horizontal because adjust1 equals
		// adjust3.
		path2.addCommand(new MoveTo(x1, y1));
		path2.addCommand(new LineTo(x2, y2));
		path2.addCommand(new LineTo(x3, y3));
		pathList.add(path2);

		return pathList;
	}

	/**
	 * Must run before getPaths after any size or adjust change, since the points are cached in
	 * fields.
	 */
	@Override
	public final void recompute() {
		y1 = (height) * adjust1 / 100000.0;
		// Negative width fractions, as in the defaults, place points to the left of the frame.
		x1 = (width) * adjust2 / 100000.0;

		y2 = (height) * adjust3 / 100000.0;
		x2 = (width) * adjust4 / 100000.0;

		// Example: height 100 with adjust5 112500 puts y3 at 112.5, below the frame.
		y3 = (height) * adjust5 / 100000.0;
		x3 = (width) * adjust6 / 100000.0;
	}
}
