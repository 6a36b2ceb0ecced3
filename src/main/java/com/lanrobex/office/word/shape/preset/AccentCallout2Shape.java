/*
 * Builds a callout outline as three paths: a filled, unstroked rectangle over the whole x by y
 * box, an unfilled vertical accent line at topX, and an unfilled two-segment leader through three
 * points. Six adjust values, each in 1/100000 of the box, come from the constructors.
 * onPositionSet turns them into those points, so it has to run after x and y change and before
 * toPathData, or the points stay at zero.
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

public class AccentCallout2Shape extends PathNode {

	private double adjust1;
	private double adjust2;
	private double adjust3;
	private double adjust4;
	private double adjust5;
	private double adjust6;
	private double topX;
	private double topY;
	private double midX;
	private double midY;
	private double lowX;
	private double lowY;

	/**
	 * Takes the six adjust values in order. The call to this() runs the defaults first, but every
	 * value is then overwritten here.
	 */
	public AccentCallout2Shape(double adj1, double adj2, double adj3, double adj4, double adj5, double adj6) {
		this();

		this.adjust1 = adj1;
		this.adjust2 = adj2;
		this.adjust3 = adj3;
		this.adjust4 = adj4;
		this.adjust5 = adj5;
		this.adjust6 = adj6;
	}

	public AccentCallout2Shape() {
		this.adjust1 = 0.1875 * 100000;
		this.adjust2 = -8333.0;
		this.adjust3 = 0.1875 * 100000;
		this.adjust4 = -16667.0;
		this.adjust5 = 1.125 * 100000;
		this.adjust6 = -46667.0;
	}

	/**
	 * Only the keys adj1 to adj6 are read. A missing key or a null value keeps that value's
	 * default, and other keys have no effect.
	 */
	public AccentCallout2Shape(Map<String, Double> adjs) {
		this();

		Double val = adjs.get("adj1");
		if (val != null)
			this.adjust1 = val;

		val = adjs.get("adj2");
		if (val != null)
			this.adjust2 = val;

		val = adjs.get("adj3");
		if (val != null)
			this.adjust3 = val;

		val = adjs.get("adj4");
		if (val != null)
			this.adjust4 = val;

		val = adjs.get("adj5");
		if (val != null)
			this.adjust5 = val;

		val = adjs.get("adj6");
		if (val != null)
			this.adjust6 = val;
	}

	@Override
	public final List<ShapePath> toPathData() {
		final List<ShapePath> rs = new ArrayList<>();

		{
			final ShapePath p = new ShapePath();
			p.extrusionOk = false;
			p.stroke = false;

			p.addCommand(new MoveTo(0,0));
			p.addCommand(new LineTo(x, 0));
			p.addCommand(new LineTo(x, y));
			p.addCommand(new LineTo(0, y));
			p.addCommand(new CloseCommand());

			rs.add(p);
		}
		{
			final ShapePath p = new ShapePath();
			p.extrusionOk = false;
			p.fill = ShapePath.FillMode.None;

			p.addCommand(new MoveTo(topX, 0));
			p.addCommand(new CloseCommand());
			p.addCommand(new LineTo(topX, y));
			rs.add(p);
		}
		{
			final ShapePath p = new ShapePath();
			p.extrusionOk = false;
			p.fill = ShapePath.FillMode.None;

			p.addCommand(new MoveTo(topX, topY));
			p.addCommand(new LineTo(midX, midY));
			p.addCommand(new LineTo(lowX, lowY));
			rs.add(p);
		}

		return rs;
	}

	@Override
	protected final void onPositionSet() {
		// Odd adjusts scale the height and even ones the width, each divided by 100000. With the
		// defaults and a 200 by 100 box, topY = 18750 * 100 / 100000 = 18.75 and topX = -8333 *
		// 200 / 100000 ≈ -16.67, so the leader starts left of the box and ends near lowX ≈ -93.33.
		topY = adjust1 * y / 100000;
		topX = adjust2 * x / 100000;
		midY = adjust3 * y / 100000;
		midX = adjust4 * x / 100000;
		lowY = adjust5 * y / 100000;
		lowX = adjust6 * x / 100000;
	}
}
