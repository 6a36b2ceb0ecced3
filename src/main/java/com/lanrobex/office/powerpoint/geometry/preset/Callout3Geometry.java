/*
 * Builds a callout from a filled, unstroked rectangle over the shape box and an open, unfilled
 * leader through four points. Eight adjust values pair up as a height fraction then a width
 * fraction for each point. recompute scales them by the current size into cached fields, and
 * getPaths reads only those fields. The rectangle and text box come straight from width and
 * height.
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
 * Rectangle fill with an open four-point stroke polyline placed by eight unclamped adjust values.
 */
public class Callout3Geometry extends Geometry {
	/**
	 * Odd adjusts are fractions of height and even adjusts of width, in 1/100000 units.
	 */
	private double adjust1 = 18750;
	private double adjust2 = -8333;
	private double adjust3 = 18750;
	private double adjust4 = -16667;
	private double adjust5 = 100000;
	private double adjust6 = -16667;
	private double adjust7 = 112963;
	private double adjust8 = -8333;

	/**
	 * Leader points, drawn in order from x1,y1 to x4,y4. All are zero before recompute runs.
	 */
	private double x1;
	private double y1;
	private double x2;
	private double y2;
	private double x3;
	private double y3;
	private double x4;
	private double y4;

	/**
	 * Arguments map in order to adj1..adj8 with no range check.
	 */
	public Callout3Geometry(double initialAdj1, double initialAdj2,
			double initialAdj3, double initialAdj4, double initialAdj5,
			double initialAdj6, double initialAdj7, double initialAdj8) {
		// Values are stored as given and are scaled only in recompute.
		this();
		adjust1 = initialAdj1;
		adjust2 = initialAdj2;
		adjust3 = initialAdj3;
		adjust4 = initialAdj4;
		adjust5 = initialAdj5;
		adjust6 = initialAdj6;
		adjust7 = initialAdj7;
		adjust8 = initialAdj8;
	}

	public Callout3Geometry() {
	}

	/**
	 * Each key is read on its own; any absent key keeps its default.
	 */
	public Callout3Geometry(Map<String, Double> avFormulaValues) {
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

		Double adj7 = avFormulaValues.get("adj7");
		if (adj7 != null) {
			adjust7 = adj7;
		}

		Double adj8 = avFormulaValues.get("adj8");
		if (adj8 != null) {
			adjust8 = adj8;
		}
	}

	@Override
	public final Rect2 getTextBox() {
		// Truncates to int and ignores the leader points.
		return new Rect2(0, 0, (int) width, (int) height);
	}

	/**
	 * The polyline is not closed, so it draws three segments, not a quadrilateral.
	 */
	@Override
	public final List<Path2> getPaths() {
		List<Path2> pathList = new ArrayList<Path2>();
		Path2 path1 = new Path2();
		path1.extrusionOk = false;
		// The rectangle is filled but not stroked, so the leader path is the only line drawn.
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
		// With the defaults on a 100 by 100 box, the leader runs through (-8.33, 18.75), (-16.67,
		// 18.75), (-16.67, 100) and (-8.33, 112.96). It goes left, then down to the level of the
		// bottom edge, then down and to the right.
		path2.addCommand(new MoveTo(x1, y1));
		path2.addCommand(new LineTo(x2, y2));
		path2.addCommand(new LineTo(x3, y3));
		path2.addCommand(new LineTo(x4, y4));
		pathList.add(path2);

		return pathList;
	}

	/**
	 * Values are cached; call after any change of width, height or adjust.
	 */
	@Override
	public final void recompute() {
		y1 = (height) * adjust1 / 100000.0;
		x1 = (width) * adjust2 / 100000.0;

		y2 = (height) * adjust3 / 100000.0;
		x2 = (width) * adjust4 / 100000.0;

		// With adjust5 at 100000, y3 equals height, so the default third point sits level with the
		// bottom edge.
		y3 = (height) * adjust5 / 100000.0;
		x3 = (width) * adjust6 / 100000.0;

		// Example: height 100 with adjust7 112963 gives y4 about 112.96, outside the frame.
		y4 = (height) * adjust7 / 100000.0;
		x4 = (width) * adjust8 / 100000.0;
	}
}
