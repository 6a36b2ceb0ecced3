/*
 * Describes a callout whose frame path has its stroke turned off, plus two unfilled line paths: a
 * vertical line at xAdj2 and a single leader segment from (xAdj2, yAdj1) to (xAdj4, yAdj3). The
 * adjust values are held as given; recompute converts them with the current width and height into
 * the four coordinates getPaths reads, so it has to follow any size or value change.
 */
package com.lanrobex.office.powerpoint.geometry.preset;

import com.lanrobex.office.powerpoint.drawing.Rect2;
import com.lanrobex.office.powerpoint.path.CloseCommand;
import com.lanrobex.office.powerpoint.path.Geometry;
import com.lanrobex.office.powerpoint.path.LineTo;
import com.lanrobex.office.powerpoint.path.MoveTo;
import com.lanrobex.office.powerpoint.path.Path2;
import com.lanrobex.office.powerpoint.path.Path2.FillMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Four paths are built from adj1–adj4 in 1/100000 of the width or height: a filled box without
 * stroke, a vertical line at xAdj2, and a line from (xAdj2, yAdj1) to (xAdj4, yAdj3).
 */
public class AccentCallout1Geometry extends Geometry {
	/**
	 * Horizontal position of the line start, relative to the width
	 */
	private double adj2 = -8333;
	/**
	 * Horizontal position of the line end, relative to the width
	 */
	private double adj4 = -38333;
	/**
	 * Vertical position of the line start, relative to the height
	 */
	private double adj1 = 18750;
	/**
	 * Vertical position of the line end, relative to the height
	 */
	private double adj3 = 112500;
	/**
	 * Written only by recompute from the adjust fields.
	 */
	private double xAdj2;
	private double yAdj1;
	private double xAdj4;
	private double yAdj3;

	public AccentCallout1Geometry(double adj1, double adj2, double adj3, double adj4){
		// The empty constructor does nothing, so the field defaults hold until these four
		// assignments replace them.
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
		this.adj3 = adj3;
		this.adj4 = adj4;
	}

	public AccentCallout1Geometry() {
	}

	/**
	 * Each of the keys "adj1" to "adj4" is optional; a missing key keeps its default.
	 */
	public AccentCallout1Geometry(Map<String, Double> adjustment) {
		this();
		Double a = adjustment.get("adj1");
		if (a != null) {
			// Only a non-null Double is unboxed into the field.
			adj1 = a;
		}
		a = adjustment.get("adj2");
		if (a != null) {
			adj2 = a;
		}
		a = adjustment.get("adj3");
		if (a != null) {
			adj3 = a;
		}
		a = adjustment.get("adj4");
		if (a != null) {
			adj4 = a;
		}
	}

	@Override
	public final Rect2 getTextBox() {
		// Frame size cut to int; the adjust values never change it.
		return new Rect2(0,0,(int)width,(int)height);
	}

	@Override
	public final List<Path2> getPaths() {
		List<Path2> list = new ArrayList<Path2>();
		{
			Path2 p = new Path2();
			p.extrusionOk = false;
			// Stroke is off only on the frame; the two line paths leave stroke as Path2 sets it
			// and turn fill off instead.
			p.stroke = false;
			p.addCommand(new MoveTo(0, 0));
			p.addCommand(new LineTo(width, 0));
			p.addCommand(new LineTo(width, height));
			p.addCommand(new LineTo(0, height));
			p.addCommand(new CloseCommand());
			list.add(p);
		}
		{
			Path2 p = new Path2();
			p.extrusionOk = false;
			p.fill = FillMode.None;
			p.addCommand(new MoveTo(xAdj2, 0));
			// The close comes straight after the move, so the path holds a move, a close and then
			// a line.
			p.addCommand(new CloseCommand());
			p.addCommand(new LineTo(xAdj2, height));
			list.add(p);
		}
		{
			Path2 p = new Path2();
			p.extrusionOk = false;
			p.fill = FillMode.None;
			p.addCommand(new MoveTo(xAdj2, yAdj1));
			p.addCommand(new LineTo(xAdj4, yAdj3));
			list.add(p);
		}

		return list;
	}

	@Override
	public final void recompute() {
		// recompute must run before getPaths, otherwise every line coordinate is 0.
		yAdj1 = (height) * adj1 / 100000;
		xAdj2 = (width) * adj2 / 100000;
		yAdj3 = (height) * adj3 / 100000;
		// With the defaults on a 1000 by 400 frame, yAdj1 is 75, xAdj2 about -83.3, yAdj3 is 450
		// and xAdj4 about -383.3, so the leader runs down and left and ends below the frame.
		xAdj4 = (width) * adj4 / 100000;
	}
}
