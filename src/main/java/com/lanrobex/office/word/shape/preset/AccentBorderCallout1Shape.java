/*
 * Builds the outline of a bordered callout with an accent line from four adjust values. The
 * constructors fix the adjusts, and onPositionSet turns them into two points using the shape's x
 * and y extents. toPathData then emits three paths: the closed rectangle, an unfilled vertical
 * accent at pointX1, and an unfilled leader from (pointX1, pointY1) to (pointX2, pointY2).
 * onPositionSet must run before toPathData, since the point fields stay 0 until it does.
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
 * Preset with four adjusts in 1/100000 units of the box: adj1 and adj3 scale the height,
 * adj2 and adj4 the width.
 */
public class AccentBorderCallout1Shape extends PathNode {
	public AccentBorderCallout1Shape(double adj1, double adj2, double adj3, double adj4) {
		this();
		this.adjust1 = adj1;
		this.adjust2 = adj2;
		this.adjust3 = adj3;
		this.adjust4 = adj4;
	}

	/**
	 * The defaults put the leader start at 18.75% of the height, left of the box, and its end
	 * below the box at 112.5% of the height.
	 */
	public AccentBorderCallout1Shape() {
		this.adjust1 = 18750;
		this.adjust2 = -8333;

		this.adjust3 = 112500;
		this.adjust4 = -38333;
	}

	/**
	 * Keys missing from the map keep the no-argument defaults; a null map throws.
	 */
	public AccentBorderCallout1Shape(Map<String, Double> map) {
		this();
		// 获取调整值。
		Double v = null;
		v = map.get("adj1");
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

		ShapePath seg;
		// The box path keeps the default fill and stroke, unlike the accent and leader paths,
		// which turn fill off.
		seg = new ShapePath();
		seg.extrusionOk = false;
		seg.addCommand(new MoveTo(0, 0));
		seg.addCommand(new LineTo(x, 0));
		seg.addCommand(new LineTo(x, y));
		seg.addCommand(new LineTo(0, y));
		seg.addCommand(new CloseCommand());
		result.add(seg);

		// Unfilled stroke that starts at the x position pointX1 on the top edge.
		seg = new ShapePath();
		seg.extrusionOk = false;
		seg.fill = ShapePath.FillMode.None;
		seg.addCommand(new MoveTo(pointX1, 0));
		seg.addCommand(new CloseCommand());
		seg.addCommand(new LineTo(pointX1, y));
		result.add(seg);

		seg = new ShapePath();
		seg.extrusionOk = false;
		seg.fill = ShapePath.FillMode.None;
		// With x = 1000, y = 1000 and the defaults, this leader runs from (-83.33, 187.5) to
		// (-383.33, 1125).
		seg.addCommand(new MoveTo(pointX1, pointY1));
		seg.addCommand(new LineTo(pointX2, pointY2));
		result.add(seg);

		return result;
	}

	@Override
	public final void onPositionSet() {
		// 计算公式。
		pointY1 = y * adjust1 / 100000;
		// Negative adjusts put the point left of the box; with x = 1000 and adj2 = -8333, pointX1
		// = -83.33.
		pointX1 = x * adjust2 / 100000;
		pointY2 = y * adjust3 / 100000;
		pointX2 = x * adjust4 / 100000;
	}

	private double adjust1;
	private double adjust2;
	private double adjust3;
	private double adjust4;

	private double pointX1;
	private double pointY1;
	private double pointX2;
	private double pointY2;
}
