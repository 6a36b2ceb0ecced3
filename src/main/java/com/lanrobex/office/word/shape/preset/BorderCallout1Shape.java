/*
 * Describes a box with one straight callout line as two paths. The adjustments come from the
 * defaults, four numbers or a map, and do not change afterwards. onPositionSet turns them into the
 * line's end points, using x and y as the box size. toPathData reads those cached points, so
 * onPositionSet must run first or the line collapses to the origin.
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
 * BorderCallout1 preset with the same defaults and scaling as AccentBorderCallout1Shape: adj1 and adj3 scale the height,
 * adj2 and adj4 the width, per 100000.
 */
public class BorderCallout1Shape extends PathNode {
	public BorderCallout1Shape(double adj1, double adj2, double adj3, double adj4) {
		// The no-argument constructor runs first only to set defaults, and the four assignments
		// then overwrite all of them.
		this();
		this.adjust1 = adj1;
		this.adjust2 = adj2;
		this.adjust3 = adj3;
		this.adjust4 = adj4;
	}

	public BorderCallout1Shape() {
		this.adjust1 = 18750;
		this.adjust2 = -8333;

		this.adjust3 = 112500;
		this.adjust4 = -38333;
	}

	/**
	 * Each key present overrides its default; absent keys keep the constructor values.
	 */
	public BorderCallout1Shape(Map<String, Double> map) {
		this();
		// 获取调整值。
		Double v = null;
		v = map.get("adj1");
		// A key mapped to null is treated like a missing key, while a null map throws a
		// NullPointerException at the first get.
		if (v != null)
			this.adjust1 = v.doubleValue();
		v = map.get("adj2");
		if (v != null)
			this.adjust2 = v.doubleValue();
		v = map.get("adj3");
		if (v != null)
			this.adjust3 = v.doubleValue();
		v = map.get("adj4");
		if (v != null)
			this.adjust4 = v.doubleValue();
	}

	@Override
	public final List<ShapePath> toPathData() {
		List<ShapePath> result = new ArrayList<ShapePath>();

		ShapePath ps = new ShapePath();
		ps.extrusionOk = false;

		// The box runs clockwise from (0, 0) through (x, 0) and (x, y) and closes back; its stroke
		// flag is not touched here, and only the line path changes fill.
		ps.addCommand(new MoveTo(0, 0));
		ps.addCommand(new LineTo(x, 0));
		ps.addCommand(new LineTo(x, y));
		ps.addCommand(new LineTo(0, y));
		ps.addCommand(new CloseCommand());

		result.add(ps);

		// Unfilled line on top of the filled box, running from (pointX1, pointY1) to (pointX2,
		// pointY2).
		ps = new ShapePath();
		ps.extrusionOk = false;

		ps.fill = ShapePath.FillMode.None;
		ps.addCommand(new MoveTo(pointX1, pointY1));
		ps.addCommand(new LineTo(pointX2, pointY2));

		result.add(ps);

		return result;
	}

	@Override
	public final void onPositionSet() {
		// 计算公式。
		pointY1 = y * adjust1 / 100000;
		// Negative adjusts place points outside the box; with x = 1200 and adj4 = -38333, pointX2
		// = -460.
		pointX1 = x * adjust2 / 100000;
		// With y = 800, adj1 = 18750 gives pointY1 = 150, and the default adj3 = 112500 gives
		// pointY2 = 900, so the line ends below the box.
		pointY2 = y * adjust3 / 100000;
		pointX2 = x * adjust4 / 100000;
	}

	/**
	 * Adjust values are in 100000ths of a box side; none is clamped, so negatives and values over
	 * 100000 pass straight through.
	 */
	private double adjust1;
	private double adjust2;
	private double adjust3;
	private double adjust4;

	/**
	 * Cached by onPositionSet for toPathData; they stay zero until the first call.
	 */
	private double pointX1;
	private double pointY1;
	private double pointX2;
	private double pointY2;
}
