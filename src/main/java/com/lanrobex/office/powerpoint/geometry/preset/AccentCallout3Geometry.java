/*
 * Describes a callout as a filled, unstroked frame, an unfilled vertical line at leftX and an
 * unfilled three-segment leader from (leftX, topY) through (x2, y2) and (x3, y3) to (x4, y4).
 * Eight adjust values set by a constructor become those coordinates only in recompute, using the
 * current width and height; getPaths reads the stored coordinates, so recompute has to run after
 * any size or value change and before the paths are taken.
 */
package com.lanrobex.office.powerpoint.geometry.preset;

import com.lanrobex.office.powerpoint.drawing.Rect2;
import com.lanrobex.office.powerpoint.path.Geometry;
import com.lanrobex.office.powerpoint.path.CloseCommand;
import com.lanrobex.office.powerpoint.path.LineTo;
import com.lanrobex.office.powerpoint.path.MoveTo;
import com.lanrobex.office.powerpoint.path.Path2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Rectangle with a vertical line and a three-segment leader line, all placed by
 * eight adjustments (odd ones relative to the height, even ones to the width).
 */
public class AccentCallout3Geometry extends Geometry {

	// /////////////////////////////////////////////////////////////////////////
	// Initial values.
	private double adj1 = 18750;
	/**
	 * The negative defaults put the x points of the leader line left of the shape, outside its
	 * bounds.
	 */
	private double adj2 = -8333;
	private double adj3 = 18750;
	private double adj4 = -16667;
	/**
	 * At 100000, y3 lands exactly on the bottom edge, because height * 100000 / 100000 is height.
	 */
	private double adj5 = 100000;
	private double adj6 = -16667;
	/**
	 * adj7 above 100000 puts the end of the leader line below the bottom edge, outside the frame.
	 */
	private double adj7 = 112963;
	private double adj8 = -8333;

	// /////////////////////////////////////////////////////////////////////////
	// Auto-calculated states.
	private double leftX, topY, x2, y2, x3, y3, x4, y4;
	// //////////////////////////////////////////////////////////////////////////////
	// Life cycle.
	// //////////////////////////////////////////////////////////////////////////////

	public AccentCallout3Geometry(double adj1, double adj2, double adj3, double adj4, double adj5, double adj6, double adj7, double adj8) {
		// this() runs the empty constructor, so the field defaults are set first and then replaced
		// by all eight arguments.
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
		this.adj3 = adj3;
		this.adj4 = adj4;
		this.adj5 = adj5;
		this.adj6 = adj6;
		this.adj7 = adj7;
		this.adj8 = adj8;
	}

	public AccentCallout3Geometry() {

	}

	public AccentCallout3Geometry(Map<String, Double> adjustments) {
		this();
		// Each key is looked up on its own; a missing or null entry leaves that adjustment at its
		// default, and a non-null one is unboxed into the field.
		Double adj1_temp = adjustments.get("adj1");
		if (adj1_temp != null) {
			adj1 = adj1_temp;
		}
		Double adj2_temp = adjustments.get("adj2");
		if (adj2_temp != null) {
			adj2 = adj2_temp;
		}
		Double adj3_temp = adjustments.get("adj3");
		if (adj3_temp != null) {
			adj3 = adj3_temp;
		}
		Double adj4_temp = adjustments.get("adj4");
		if (adj4_temp != null) {
			adj4 = adj4_temp;
		}
		Double adj5_temp = adjustments.get("adj5");
		if (adj5_temp != null) {
			adj5 = adj5_temp;
		}
		Double adj6_temp = adjustments.get("adj6");
		if (adj6_temp != null) {
			adj6 = adj6_temp;
		}
		Double adj7_temp = adjustments.get("adj7");
		if (adj7_temp != null) {
			adj7 = adj7_temp;
		}
		Double adj8_temp = adjustments.get("adj8");
		if (adj8_temp != null) {
			adj8 = adj8_temp;
		}
	}

	// ///////////////////////////////////////////////////////////////////////////////
	// Geometry
	// /////////////////////////////////////////////////////////////////////////////////
	@Override
	public final Rect2 getTextBox() {
		// The text box always covers the whole shape, whatever the adjustments are.
		return new Rect2(0, 0, (int) width, (int) height);
	}

	@Override
	public final List<Path2> getPaths() {
		// A new list with three new paths is built on every call from the current computed fields;
		// before the first recompute they are all 0, so the leader collapses to the origin.
		List<Path2> paths = new ArrayList<Path2>();

		Path2 p2 = new Path2();
		p2.extrusionOk = false;
		// The rectangle is filled but not stroked; the lines below draw no fill and are stroked
		// only.
		p2.stroke = false;
		p2.addCommand(new MoveTo(0, 0));
		p2.addCommand(new LineTo(width, 0));
		p2.addCommand(new LineTo(width, height));
		p2.addCommand(new LineTo(0, height));
		p2.addCommand(new CloseCommand());
		paths.add(p2);

		Path2 p3 = new Path2();
		p3.extrusionOk = false;
		p3.fill = Path2.FillMode.None;
		p3.addCommand(new MoveTo(leftX, 0));
		// The close comes before the line to the bottom, so the vertical line is drawn after
		// closing a path of just one point.
		p3.addCommand(new CloseCommand());
		p3.addCommand(new LineTo(leftX, height));
		paths.add(p3);

		Path2 p4 = new Path2();
		p4.extrusionOk = false;
		p4.fill = Path2.FillMode.None;
		// The leader starts where it meets the vertical line, at height topY.
		p4.addCommand(new MoveTo(leftX, topY));
		p4.addCommand(new LineTo(x2, y2));
		p4.addCommand(new LineTo(x3, y3));
		p4.addCommand(new LineTo(x4, y4));
		paths.add(p4);

		return paths;
	}

	@Override
	public final void recompute() {
		// None of the eight values is clamped, so the leader points may fall anywhere, including
		// outside the rectangle.
		topY = height * adj1 / 100000.0;
		// Odd adjustments scale by height and even ones by width; adj2 = -8333 on a width of 1200
		// gives x = -99.996.
		leftX = width * adj2 / 100000.0;
		// With the defaults and height 800, topY and y2 are both 150, y3 is 800 and y4 about
		// 903.7, so the first segment is horizontal and the line ends below the frame.
		y2 = height * adj3 / 100000.0;
		x2 = width * adj4 / 100000.0;
		y3 = height * adj5 / 100000.0;
		x3 = width * adj6 / 100000.0;
		y4 = height * adj7 / 100000.0;
		// On width 1200, x2 and x3 are about -200 and x4 about -100, so the last segment turns
		// back toward the frame.
		x4 = width * adj8 / 100000.0;
	}

}
