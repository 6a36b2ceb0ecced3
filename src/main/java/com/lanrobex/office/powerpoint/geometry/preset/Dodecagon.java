/*
 * Describes a twelve-sided outline: each side of the bounding box holds two vertices, and four
 * more cut across the corners. recompute scales fixed fractions of 21600 by width and height into
 * fields that getPaths and getTextBox read, so it must run before either.
 */
package com.lanrobex.office.powerpoint.geometry.preset;

import com.lanrobex.office.powerpoint.drawing.Rect2;
import com.lanrobex.office.powerpoint.path.CloseCommand;
import com.lanrobex.office.powerpoint.path.Geometry;
import com.lanrobex.office.powerpoint.path.LineTo;
import com.lanrobex.office.powerpoint.path.MoveTo;
import com.lanrobex.office.powerpoint.path.Path2;

import java.util.ArrayList;
import java.util.List;

/**
 * Implement the Dodecagon shape
 * 
 */
public class Dodecagon extends Geometry {

	public Dodecagon() {
	}

	/**
	 * Spans the four corner-cut vertices, truncated to int; with width 1000, x1 is 133 and x4 is
	 * 866.
	 */
	@Override
	public final Rect2 getTextBox() {
		return new Rect2((int) x1, (int) y2, (int) x4, (int) y4);
	}

	@Override
	public final List<com.lanrobex.office.powerpoint.path.Path2> getPaths() {
		List<com.lanrobex.office.powerpoint.path.Path2> array = new ArrayList<com.lanrobex.office.powerpoint.path.Path2>();
		Path2 p = new com.lanrobex.office.powerpoint.path.Path2();
		p.addCommand(new MoveTo(0, y1));
		p.addCommand(new LineTo(x1, y2));
		p.addCommand(new LineTo(x2, 0));
		p.addCommand(new LineTo(x3, 0));
		p.addCommand(new LineTo(x4, y2));
		p.addCommand(new LineTo(width, y1));
		p.addCommand(new LineTo(width, y3));
		p.addCommand(new LineTo(x4, y4));
		p.addCommand(new LineTo(x3, height));
		p.addCommand(new LineTo(x2, height));
		p.addCommand(new LineTo(x1, y4));
		p.addCommand(new LineTo(0, y3));
		p.addCommand(new CloseCommand());
		array.add(p);
		return array;
	}

	/**
	 * 2894 plus 18706 and 7906 plus 13694 each make 21600, so x4 mirrors x1 and x3 mirrors x2; y1
	 * takes the larger fraction and y2 the smaller.
	 */
	private double x1;
	private double x2;
	private double x3;
	private double x4;
	private double y2;
	private double y1;
	private double y3;
	private double y4;

	@Override
	public final void recompute() {
		x1 = width * 2894 / 21600.f;
		x2 = width * 7906 / 21600.f;
		x3 = width * 13694 / 21600.f;
		x4 = width * 18706 / 21600.f;
		y2 = height * 2894 / 21600.f;
		y1 = height * 7906 / 21600.f;
		y3 = height * 13694 / 21600.f;
		y4 = height * 18706 / 21600.f;
	}

}
