/*
 * Builds a rectangle whose top-right corner is a quarter circle of radius adjustAmount, as one
 * closed path. adj comes from an argument or the map key "adj", with default 16667. recompute()
 * clamps it and stores the radius, the arc's start leftX and the text box's right edge rightX,
 * which getTextBox() and getPaths() only read.
 */
package com.lanrobex.office.powerpoint.geometry.preset;

import com.lanrobex.office.powerpoint.path.ArcToCommand;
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
 * Rectangle-based shape whose top-right is rounded by one arc; adj sets its radius as a fraction
 * of min(width, height).
 */
public class Round1RectGeometry extends Geometry {
	private double adjust = 16667;
	private double adjustAmount;
	private double leftX;
	private double rightX;

	public Round1RectGeometry() {
	}

	public Round1RectGeometry(double adjust) {
		this();
		this.adjust = adjust;
	}

	public Round1RectGeometry(Map<String, Double> avList) {
		this();
		Double adj = avList.get("adj");
		if (adj != null) {
			this.adjust = adj.doubleValue();
		}
	}

	@Override
	public final void recompute() {
		// Held to 0..50000 so the radius g2 is at most half the shorter side.
		double a1_f;
		if (adjust < 0) {
			a1_f = 0.0d;
		} else if (adjust > 50000.0) {
			a1_f = 50000.0;
		} else {
			a1_f = adjust;
		}
		double g1 = Math.min(width, height);
		double g2 = a1_f * g1 / 100000;
		// g3 is where the top edge ends and the arc begins. With width 600, height 400 and the
		// default adj, g2 is about 66.7 and g3 about 533.3.
		double g3 = width - g2;
		
		// 29289 / 100000 is 1 - cos 45, about 0.29289; with g2 = 100, g8 is about 29.3 and rightX
		// = width - 29.3.
		double g8 = 1.0 * g2 * 29289.0 / 100000;

		adjustAmount = g2;
		leftX = g3;
		rightX = 0 + width - g8;
	}

	@Override
	public final Rect2 getTextBox() {
		// The text box uses the full height and stops g8 short of the right edge, clear of the
		// arc.
		return new Rect2(0, 0, (int) rightX, (int) height);
	}

	@Override
	public final List<Path2> getPaths() {
		List<Path2> list = new ArrayList<Path2>();

		Path2 cornerPath = new Path2();
		cornerPath.addCommand(new MoveTo(0.0, 0.0));
		cornerPath.addCommand(new LineTo(leftX, 0.0));
		// 1.62E7 is 16200000, a 270-degree start, and the sweep is 90. The arc therefore ends at
		// (width, adjustAmount), and the next line runs straight down the right side.
		cornerPath.addCommand(new ArcToCommand(adjustAmount, adjustAmount, 1.62E7, 5400000.0));
		cornerPath.addCommand(new LineTo(width, height));
		cornerPath.addCommand(new LineTo(0.0, height));
		cornerPath.addCommand(new CloseCommand());
		list.add(cornerPath);

		return list;
	}

}
