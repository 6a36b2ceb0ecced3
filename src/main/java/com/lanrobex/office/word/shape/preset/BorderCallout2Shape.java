/*
 * Describes a box plus an open three-point callout line as two paths. The adjustments are taken
 * from the defaults, six numbers or a map. onPositionSet scales them by x and y into the cached
 * point fields, and toPathData reads those fields, so positioning has to happen before path data
 * is requested.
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
 * Preset drawn as a box plus a two-segment unfilled line; adjusts pair up as (y, x) per point,
 * in 100000ths of the box.
 */
public class BorderCallout2Shape extends PathNode {

	public BorderCallout2Shape(double adj1, double adj2, double adj3,
			double adj4, double adj5, double adj6) {
		// Runs the default constructor first, but every default is then replaced, so that call has
		// no lasting effect here.
		this();
		this.adjust1 = adj1;
		this.adjust2 = adj2;
		this.adjust3 = adj3;
		this.adjust4 = adj4;
		this.adjust5 = adj5;
		this.adjust6 = adj6;

	}

	/**
	 * Default points sit outside the left side, since every x adjust is negative.
	 */
	public BorderCallout2Shape() {
		this.adjust1 = 18750;
		this.adjust2 = -8333;

		this.adjust3 = 18750;
		this.adjust4 = -16667;

		this.adjust5 = 112500;
		this.adjust6 = -46667;

	}

	/**
	 * Only keys "adj1" to "adj6" are read; others are ignored and missing ones keep defaults.
	 */
	public BorderCallout2Shape(Map<String, Double> map) {
		this();
		// 获取调整值。
		Double v = null;
		v = map.get("adj1");
		// A key whose value is null counts as missing; a null map fails with a
		// NullPointerException.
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
		v = map.get("adj5");
		if (v != null)
			this.adjust5 = v.doubleValue();
		v = map.get("adj6");
		if (v != null)
			this.adjust6 = v.doubleValue();
	}

	@Override
	public final List<ShapePath> toPathData() {
		List<ShapePath> result = new ArrayList<ShapePath>();

		
		ShapePath seg;
		seg = new ShapePath();
		seg.extrusionOk = false;
		// The box is a closed rectangle from (0, 0) to (x, y); fill is set only on the line path
		// below, not on this one.
		seg.addCommand(new MoveTo(0, 0));
		seg.addCommand(new LineTo(x, 0));
		seg.addCommand(new LineTo(x, y));
		seg.addCommand(new LineTo(0, y));
		seg.addCommand(new CloseCommand());
		result.add(seg);

		// The three points are joined in order and left open, without a close command.
		seg = new ShapePath();
		seg.extrusionOk = false;
		seg.fill = ShapePath.FillMode.None;
		seg.addCommand(new MoveTo(pointX1, pointY1));
		seg.addCommand(new LineTo(pointX2, pointY2));
		seg.addCommand(new LineTo(pointX3, pointY3));
		result.add(seg);

		return result;
	}

	@Override
	public final void onPositionSet() {
		// 计算公式。
		pointY1 = y * adjust1 / 100000;
		pointX1 = x * adjust2 / 100000;
		
		// The defaults give pointY2 equal to pointY1, so the first segment is horizontal; with x =
		// 600, pointX1 is about -50 and pointX2 about -100.
		pointY2 = y * adjust3 / 100000;
		pointX2 = x * adjust4 / 100000;
		
		// With x = 600 and y = 400, the last point lands at about (-280, 450), below and to the
		// left of the box.
		pointY3 = y * adjust5 / 100000;
		pointX3 = x * adjust6 / 100000;

	}

	/**
	 * Adjusts are in 100000ths; odd ones scale y and even ones scale x.
	 */
	private double adjust1;
	private double adjust2;
	private double adjust3;
	private double adjust4;
	private double adjust5;
	private double adjust6;

	private double pointX1;
	private double pointX2;
	private double pointX3;
	
	private double pointY1;
	private double pointY2;
	private double pointY3;

}
