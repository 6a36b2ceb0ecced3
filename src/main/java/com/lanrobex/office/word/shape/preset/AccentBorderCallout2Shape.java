/*
 * Builds a bordered callout with an accent line and a two-segment leader from six adjust values.
 * onPositionSet converts the adjusts into three points against the shape's x and y extents.
 * toPathData then returns the outline rectangle from PresetPaths.polygon, an unfilled vertical
 * accent at x1, and an unfilled polyline through the three points, so onPositionSet has to run
 * first.
 */
package com.lanrobex.office.word.shape.preset;

import com.lanrobex.office.word.geometry.LineTo;
import com.lanrobex.office.word.geometry.MoveTo;
import com.lanrobex.office.word.geometry.PathNode;
import com.lanrobex.office.word.geometry.ShapePath;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Bordered callout with an accent bar and a two-segment leader line; adj1..adj6 are the leader points (y, x pairs) in 1/100000 of the height and width.
 */
public class AccentBorderCallout2Shape extends PathNode {

	private double adjust1 = 18750;
	private double adjust2 = -8333;
	private double adjust3 = 18750;
	private double adjust4 = -16667;
	private double adjust5 = 112500;
	private double adjust6 = -46667;
	private double x1, x2, x3, y1, y2, y3;

	public AccentBorderCallout2Shape() {
	}

	public AccentBorderCallout2Shape(Map<String, Double> adjusts) {
		this();
		adjust1 = PresetPaths.adjust(adjusts, "adj1", adjust1);
		adjust2 = PresetPaths.adjust(adjusts, "adj2", adjust2);
		adjust3 = PresetPaths.adjust(adjusts, "adj3", adjust3);
		adjust4 = PresetPaths.adjust(adjusts, "adj4", adjust4);
		adjust5 = PresetPaths.adjust(adjusts, "adj5", adjust5);
		adjust6 = PresetPaths.adjust(adjusts, "adj6", adjust6);
	}

	@Override
	public final List<ShapePath> toPathData() {
		List<ShapePath> paths = new ArrayList<ShapePath>();
		double w = x, h = y, ss = Math.min(w, h);
		paths.add(PresetPaths.polygon(0, 0, w, 0, w, h, 0, h));
		ShapePath accent = new ShapePath();
		accent.fill = ShapePath.FillMode.None;
		accent.addCommand(new MoveTo(x1, 0));
		accent.addCommand(new LineTo(x1, h));
		paths.add(accent);
		ShapePath leader = new ShapePath();
		leader.fill = ShapePath.FillMode.None;
		// The leader starts on the accent line, since both use x1, at the height y1.
		leader.addCommand(new MoveTo(x1, y1));
		leader.addCommand(new LineTo(x2, y2));
		leader.addCommand(new LineTo(x3, y3));
		paths.add(leader);
		return paths;
	}

	@Override
	public final void onPositionSet() {
		// Odd adjusts scale the height and even ones the width; for example, y = 200 with adjust5
		// = 112500 gives y3 = 225, below the box.
		y1 = y * adjust1 / 100000;
		x1 = x * adjust2 / 100000;
		y2 = y * adjust3 / 100000;
		x2 = x * adjust4 / 100000;
		y3 = y * adjust5 / 100000;
		x3 = x * adjust6 / 100000;
	}
}
