/*
 * Draws an ellipse filling the box with a cross through its centre, as three paths: a fill-only
 * ellipse, the two crossing lines, and the ellipse outline. No path sets a grid size, so all
 * commands use shape coordinates from width and height. recompute() caches the corners of the text
 * box, which getTextBox() returns, so it must run after a size change.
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
 * Preset geometry: an ellipse crossed by a vertical and a horizontal line through its centre.
 *
 */
public class FlowChartOrGeometry extends Geometry {

	/**
	 * These four hold the inscribed box at 45 degrees on the ellipse, set only by recompute().
	 */
	private double left;
	private double top;
	private double bottom;
	private double right;

	@Override
	public final Rect2 getTextBox() {
		// Casts truncate toward zero, so width 100 gives a text box from 14 to 85.
		return new Rect2((int) left, (int) top, (int) right, (int) bottom);
	}

	@Override
	public final List<Path2> getPaths() {
		List<Path2> result = new ArrayList<Path2>();
		{
			// The fill has no stroke and the outline is added last, so the crossing lines sit
			// between fill and outline.
			Path2 path = new Path2();
			path.extrusionOk = false;
			path.stroke = false;
			// Starts at the left point, 180 degrees, where the first arc begins.
			path.addCommand(new MoveTo(0, height / 2));
			// The four quarter arcs, each 5400000 in 60000ths of a degree, which is 90 degrees,
			// start at the left point and together trace the full ellipse.
			path.addCommand(new ArcToCommand(width / 2, height / 2, 10800000, 5400000));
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
			// Each line spans the full box, so its ends meet the ellipse at the top, bottom, left
			// and right points; the second MoveTo starts a separate subpath.
			path.addCommand(new MoveTo(width / 2, 0));
			path.addCommand(new LineTo(width / 2, height));
			path.addCommand(new MoveTo(0, height / 2));
			path.addCommand(new LineTo(width, height / 2));
			result.add(path);
		}
		{
			// Outline repeats the fill's commands with fill off; extrusionOk is not set here.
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
		// The point at 45 degrees on the ellipse lies at cos45 times the semi-axis from the
		// centre; for a width of 100, deltaX is about 35.36, so left is about 14.64 and right
		// about 85.36.
		double deltaX = (width / 2) * Math.cos(angle);
		double deltaY = (height / 2) * Math.sin(angle);
		left = 0 + (width / 2) - deltaX;
		right = 0 + (width / 2) + deltaX;
		// The zero terms are the box origin; with a height of 60, deltaY is about 21.21, so top is
		// about 8.79 and bottom about 51.21.
		top = 0 + (height / 2) - deltaY;
		bottom = 0 + (height / 2) + deltaY;
	}
}
