/*
 * Draws an ellipse that fills the shape's box, crossed by an X through its centre. There are three
 * paths in the shape's own units: a fill-only ellipse, an unfilled pair of diagonals, and an
 * unfilled ellipse outline. recompute() places four points at 45 degrees on the ellipse;
 * getPaths() uses them as the diagonal ends and getTextBox() as its rectangle. recompute() must
 * therefore follow each size change before either method is called.
 */
package com.lanrobex.office.powerpoint.geometry.preset;

import com.lanrobex.office.powerpoint.path.ArcToCommand;
import com.lanrobex.office.powerpoint.path.CloseCommand;
import com.lanrobex.office.powerpoint.path.Geometry;
import com.lanrobex.office.powerpoint.path.LineTo;
import com.lanrobex.office.powerpoint.path.MoveTo;
import com.lanrobex.office.powerpoint.path.Path2;
import com.lanrobex.office.powerpoint.path.Path2.FillMode;
import com.lanrobex.office.powerpoint.drawing.Rect2;

import java.util.ArrayList;
import java.util.List;

/**
 * Preset geometry: an ellipse crossed by two diagonal lines through its centre.
 *
 */
public class FlowChartSummingJunctionGeometry extends Geometry {

	/**
	 * These four hold the box inscribed at 45 degrees on the ellipse, and are used both as the
	 * text box and as the diagonal line ends, so recompute() must run first.
	 */
	private double left;
	private double top;
	private double bottom;
	private double right;

	/**
	 * Casting to int drops the fractions, so the 100 by 60 example gives (14, 8, 85, 51).
	 */
	@Override
	public final Rect2 getTextBox() {
		return new Rect2((int) (left), (int) (top), (int) (right), (int) (bottom));
	}

	@Override
	public final List<Path2> getPaths() {
		List<Path2> result = new ArrayList<Path2>();
		{
			Path2 path = new Path2();
			path.extrusionOk = false;
			path.stroke = false;
			// The path starts at the left end of the horizontal axis, which is exactly where an
			// arc starting at 180 degrees on radii width/2 by height/2 sits.
			path.addCommand(new MoveTo(0, height / 2));
			// Four 90-degree arcs, in 60000ths of a degree, starting at the left point to trace
			// the full ellipse.
			path.addCommand(new ArcToCommand(width / 2, height / 2, 10800000, 5400000));
			// Each arc starts where the previous one ended, at 180, 270, 0 and 90 degrees in turn,
			// and each sweeps 90 degrees, so the last arc ends back at the start point.
			path.addCommand(new ArcToCommand(width / 2, height / 2, 16200000, 5400000));
			path.addCommand(new ArcToCommand(width / 2, height / 2, 0, 5400000));
			path.addCommand(new ArcToCommand(width / 2, height / 2, 5400000, 5400000));
			path.addCommand(new CloseCommand());
			result.add(path);
		}
		{
			Path2 path = new Path2();
			path.extrusionOk = false;
			path.fill = FillMode.None;
			// The diagonals join opposite 45-degree points on the ellipse, so both lines end
			// exactly on the outline.
			path.addCommand(new MoveTo(left, top));
			path.addCommand(new LineTo(right, bottom));
			// A second MoveTo begins the other diagonal as its own open subpath, so no line joins
			// the end of the first diagonal to the start of the second.
			path.addCommand(new MoveTo(right, top));
			path.addCommand(new LineTo(left, bottom));
			result.add(path);
		}
		{
			// This is the same ellipse as the first path with fill turned off, so the outline is
			// stroked over both the fill and the diagonals.
			Path2 path = new Path2();
			path.fill = FillMode.None;
			path.addCommand(new MoveTo(0, height / 2));
			path.addCommand(new ArcToCommand(width / 2, height / 2, 10800000, 5400000));
			path.addCommand(new ArcToCommand(width / 2, height / 2, 16200000, 5400000));
			path.addCommand(new ArcToCommand(width / 2, height / 2, 0, 5400000));
			path.addCommand(new ArcToCommand(width / 2, height / 2, 5400000, 5400000));
			path.addCommand(new CloseCommand());
			result.add(path);
		}
		return result;
	}

	@Override
	public final void recompute() {
		double angle = Math.toRadians(45);
		// For a width of 100 and a height of 60, deltaX is about 35.36 and deltaY about 21.21,
		// giving left about 14.64, top about 8.79, right about 85.36 and bottom about 51.21.
		double deltaX = (width / 2) * Math.cos(angle);
		double deltaY = (height / 2) * Math.sin(angle);
		// The leading 0 is the box origin; each point is the ellipse centre shifted by deltaX and
		// deltaY. For a circle, this lands on the corners of the inscribed square.
		left = 0 + (width / 2) - deltaX;
		right = 0 + (width / 2) + deltaX;
		top = 0 + (height / 2) - deltaY;
		bottom = 0 + (height / 2) + deltaY;
	}
}
