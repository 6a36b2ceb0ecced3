/*
 * Builds an outline with straight top and bottom edges capped by half-ellipses, in a 21600 by
 * 21600 unit space, plus a text rectangle in the shape's real units. getPaths() does not depend on
 * the size. recompute() scales four fixed fractions of 21600 by width and height, and getTextBox()
 * only reads them, so recompute() must run first.
 */
package com.lanrobex.office.powerpoint.geometry.preset;

import com.lanrobex.office.powerpoint.drawing.Rect2;
import com.lanrobex.office.powerpoint.path.ArcToCommand;
import com.lanrobex.office.powerpoint.path.CloseCommand;
import com.lanrobex.office.powerpoint.path.Geometry;
import com.lanrobex.office.powerpoint.path.LineTo;
import com.lanrobex.office.powerpoint.path.MoveTo;
import com.lanrobex.office.powerpoint.path.Path2;

import java.util.ArrayList;
import java.util.List;

/**
 * Preset can shape drawn as one outline path in a fixed 21600 x 21600 coordinate space, with a
 * text rectangle scaled to the real width and height.
 */
public class FlowChartTerminatorGeometry extends Geometry {
	
	@Override
	public final List<Path2> getPaths() {
		List<Path2> result=new ArrayList<Path2>();
		// A single Path2 holds the whole outline; setting its width and height to 21600 makes the
		// coordinates independent of the shape's size.
		Path2 can = new Path2();
		// path coordinates are given in a 21600 x 21600 space
		can.width=21600d;
		can.height=21600d;
		
		can.addCommand(new MoveTo(3475d, 0d));
		// 18125 is 21600 minus 3475, so each straight edge stops exactly where a cap of x radius
		// 3475 begins.
		can.addCommand(new LineTo(18125d, 0d));
		// Arc with radii 3475 x 10800 starting at 16200000 and sweeping 10800000, in 60000ths of a
		// degree, so 270 degrees through 180; it joins the top edge to the bottom edge.
		can.addCommand(new ArcToCommand(3475d, 10800d,
				16200000d, 10800000d));
		can.addCommand(new LineTo(3475d, 21600d));
		// Starting at 5400000 and sweeping 10800000, this arc runs from the bottom through the
		// left end back to (3475, 0), so CloseCommand finds the path already at its start.
		can.addCommand(new ArcToCommand(3475d, 10800d, 5400000d,
				10800000d));
		can.addCommand(new CloseCommand());
		result.add(can);	
		return result;
	}

	/**
	 * These text rectangle bounds are in the shape's units and are written only by recompute().
	 */
	private double left;

	private double top;

	private double right;

	private double bottom;

	/**
	 * Must run before getTextBox, which only reads these fields; for a width of 21600 the left value
	 * is 1018 and the right value is 20582.
	 */
	@Override
	public final void recompute() {
		// left = w * 1018 / 21600
		left=width*1018d/21600d;
		// right = w * 20582 / 21600
		right=width*20582d/21600d;
		// top = h * 3163 / 21600
		top=height*3163d/21600d;
		// bottom = h * 18437 / 21600
		bottom=height * 18437d / 21600d;
	}

	@Override
	public final Rect2 getTextBox() {
		// Casting to int truncates toward zero, so fractional bounds are rounded down.
		return new Rect2((int)left,
				(int)top,(int)right,(int)bottom);
	}

}
