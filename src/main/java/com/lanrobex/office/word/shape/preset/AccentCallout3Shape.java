/*
 * Builds a borderless accent callout whose leader has three segments through four points. The
 * adjusts come from the field defaults, the eight-value constructor, or the adj1 to adj8 map
 * entries. onPositionSet scales them by the shape's x and y extents into (x1, y1) through (x4,
 * y4). toPathData then emits a fill-only rectangle, an unfilled vertical accent at x1 and an
 * unfilled polyline through the four points, so the points must be computed before the paths are
 * requested.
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
 * Preset with eight adjust values; each point's coordinates are that fraction of the shape size,
 * in units of 1/100000, and none of them is clamped.
 */
public class AccentCallout3Shape extends PathNode {

	/**
	 * These stay 0 until onPositionSet runs; each y comes from an odd-numbered adjust and each x
	 * from the even-numbered one after it.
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
	 * Defaults give points above and left of the box; for example adjust2 = -8333 puts x1 at about
	 * -8.3% of the width.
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
	 * The arguments go to adjust1 through adjust8 in order, so param1 is a height fraction and
	 * param2 a width fraction.
	 */
	public AccentCallout3Shape(double param1, double param2, double param3,
			double param4, double param5, double param6, double param7,
			double param8) {
		this();
		adjust1 = param1;
		adjust2 = param2;
		adjust3 = param3;
		adjust4 = param4;
		adjust5 = param5;
		adjust6 = param6;
		adjust7 = param7;
		adjust8 = param8;
	}

	public AccentCallout3Shape() {
	}

	/**
	 * Keys missing from the map keep their defaults; adj1 to adj8 map to adjust1 to adjust8 in
	 * order.
	 */
	public AccentCallout3Shape(Map<String, Double> adj) {
		this();
		// A null map throws NullPointerException here, on the first get.
		Double val = adj.get("adj1");
		if (val != null)
			adjust1 = val;
		val = adj.get("adj2");
		if (val != null)
			adjust2 = val;
		val = adj.get("adj3");
		if (val != null)
			adjust3 = val;
		val = adj.get("adj4");
		if (val != null)
			adjust4 = val;
		val = adj.get("adj5");
		if (val != null)
			adjust5 = val;
		val = adj.get("adj6");
		if (val != null)
			adjust6 = val;
		val = adj.get("adj7");
		if (val != null)
			adjust7 = val;
		val = adj.get("adj8");
		if (val != null)
			adjust8 = val;
	}

	@Override
	public final List<ShapePath> toPathData() {
		List<ShapePath> list = new ArrayList<ShapePath>();
		{
			ShapePath path = new ShapePath();
			path.extrusionOk = false;
			// With stroke off, the box is filled but has no outline.
			path.stroke = false;
			path.addCommand(new MoveTo(0, 0));
			path.addCommand(new LineTo(x, 0));
			path.addCommand(new LineTo(x, y));
			path.addCommand(new LineTo(0, y));
			path.addCommand(new CloseCommand());
			list.add(path);
		}
		{
			// The CloseCommand right after MoveTo leaves a zero-length closed subpath, so this
			// vertical line at x1 is drawn as an open segment.
			ShapePath path = new ShapePath();
			path.extrusionOk = false;
			path.fill = ShapePath.FillMode.None;
			path.addCommand(new MoveTo(x1, 0));
			path.addCommand(new CloseCommand());
			path.addCommand(new LineTo(x1, y));
			list.add(path);
		}
		{
			ShapePath path = new ShapePath();
			path.extrusionOk = false;
			path.fill = ShapePath.FillMode.None;
			// With x = y = 1000 and the defaults, the points are (-83.33, 187.5), (-166.67,
			// 187.5), (-166.67, 1000) and (-83.33, 1129.63).
			path.addCommand(new MoveTo(x1, y1));
			path.addCommand(new LineTo(x2, y2));
			path.addCommand(new LineTo(x3, y3));
			path.addCommand(new LineTo(x4, y4));
			list.add(path);
		}
		return list;
	}

	@Override
	public final void onPositionSet() {
		y1 = y * adjust1 / 100000.0;
		x1 = x * adjust2 / 100000.0;
		y2 = y * adjust3 / 100000.0;
		x2 = x * adjust4 / 100000.0;
		y3 = y * adjust5 / 100000.0;
		x3 = x * adjust6 / 100000.0;
		// By default adjust7 = 112963 puts y4 about 13% of the height below the box.
		y4 = y * adjust7 / 100000.0;
		x4 = x * adjust8 / 100000.0;
	}
}
