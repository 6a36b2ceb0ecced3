/*
 * Builds a closed outline from two cubic Béziers that meet at (width/2, height/4) and (width/2,
 * height), plus a text rectangle. recompute() derives the control-point x values from width and
 * the y values from height, along with the text bounds. getPaths() and getTextBox() only read
 * these fields, so recompute() must run after each resize.
 */
package com.lanrobex.office.powerpoint.geometry.preset;

import com.lanrobex.office.powerpoint.drawing.Rect2;
import com.lanrobex.office.powerpoint.path.CloseCommand;
import com.lanrobex.office.powerpoint.path.CubicBezToCommand;
import com.lanrobex.office.powerpoint.path.Geometry;
import com.lanrobex.office.powerpoint.path.MoveTo;
import com.lanrobex.office.powerpoint.path.Path2;

import java.util.ArrayList;
import java.util.List;

/**
 * Outline made of two cubic Béziers from the point (width/2, height/4) down to (width/2, height)
 * and back, with control points pushed outside the box to give rounded lobes.
 */
public class HeartGeometry extends Geometry {
	private double notchX;
	private double innerLeft;
	private double innerTop;
	private double tipX;
	/**
	 * notch
	 */
	private double notchY;
	@Override
	public final Rect2 getTextBox() {
		// Text box: x from width/6 to 5/6 of width, y from height/4 to 2/3 of height; recompute
		// must run first or all four are 0.
		return new Rect2((int) arcLeft,(int) (height / 4),(int)  arcRight,(int)  arcBottom);
	}
	@Override
	public final List<Path2> getPaths() {
		List<Path2> list = new ArrayList<Path2>();
		{
			Path2 p = new Path2();
			p.addCommand(new MoveTo(width / 2, height / 4));
			p.addCommand(new CubicBezToCommand(notchX, notchY, tipX,
					height / 4, width / 2, height));
			// The second curve mirrors the first about width/2 with its control points in reverse
			// order: innerLeft and innerTop are the left-hand counterparts of tipX and notchX.
			p.addCommand(new CubicBezToCommand(innerLeft, height / 4, innerTop,
					notchY, width / 2, height / 4));
			p.addCommand(new CloseCommand());
			list.add(p);
		}
		return list;
	}
	@Override
	public final void recompute() {
		// dx1 spans 49/48 of the width, so tipX and innerLeft lie just past the right and left
		// edges; e.g. width 480 gives dx1 490, tipX 730 and innerLeft -250.
		double dx1 = width * 49 / 48;
		double dx2 = width * 10 / 48;
		innerLeft = width / 2 + 0 - dx1;
		// Despite its name, innerTop holds an x value, width/2 minus width*10/48; for example, 140
		// for a width of 480.
		innerTop = width / 2 + 0 - dx2;
		notchX = dx2 + width / 2 - 0;
		tipX = dx1 + width / 2 - 0;
		// Negative, so both curves pull above the top edge before turning back.
		notchY = 0 - height / 3;
		// For 480 by 300, the text box is (80, 75, 400, 200).
		arcLeft = width * 1 / 6;
		arcRight = width * 5 / 6;
		arcBottom = height * 2 / 3;
	}
	private double arcLeft;
	private double arcRight;
	private double arcBottom;
}
