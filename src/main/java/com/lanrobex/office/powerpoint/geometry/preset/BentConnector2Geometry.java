/*
 * Draws an unfilled elbow connector from the top-left corner along the top edge to the top-right
 * corner, then down the right edge. There are no adjust values, so recompute() does nothing and
 * getPaths() gives the same shape for the current width and height at any time.
 */
package com.lanrobex.office.powerpoint.geometry.preset;

import com.lanrobex.office.powerpoint.path.Geometry;
import com.lanrobex.office.powerpoint.path.LineTo;
import com.lanrobex.office.powerpoint.path.MoveTo;
import com.lanrobex.office.powerpoint.path.Path2;
import com.lanrobex.office.powerpoint.path.Path2.FillMode;
import com.lanrobex.office.powerpoint.drawing.Rect2;

import java.util.ArrayList;
import java.util.List;

/**
 * Open polyline along the top and right edges; no fill and no closing segment.
 */
public class BentConnector2Geometry extends Geometry {

	@Override
	public final Rect2 getTextBox() {
		return new Rect2(0, 0, (int) width, (int) height);
	}

	@Override
	public final List<Path2> getPaths() {
		List<Path2> paths = new ArrayList<Path2>();

		Path2 rect = new Path2();
		rect.fill = FillMode.None;
		rect.addCommand(new MoveTo(0.0, 0.0));
		rect.addCommand(new LineTo(this.width, 0.0));
		rect.addCommand(new LineTo(this.width, this.height));
		paths.add(rect);

		return paths;
	}

	/**
	 * Nothing to derive: the path uses width and height directly.
	 */
	@Override
	public final void recompute() {
	}
}
