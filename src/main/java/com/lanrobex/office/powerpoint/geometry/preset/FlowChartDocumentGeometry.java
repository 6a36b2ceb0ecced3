/*
 * Describes a rectangle whose bottom edge is a cubic curve, drawn in a fixed 21600 by 21600 grid.
 * recompute scales the bottom of the text box from that grid.
 */
package com.lanrobex.office.powerpoint.geometry.preset;

import com.lanrobex.office.powerpoint.drawing.Rect2;
import com.lanrobex.office.powerpoint.path.CloseCommand;
import com.lanrobex.office.powerpoint.path.CubicBezToCommand;
import com.lanrobex.office.powerpoint.path.Geometry;
import com.lanrobex.office.powerpoint.path.LineTo;
import com.lanrobex.office.powerpoint.path.MoveTo;
import com.lanrobex.office.powerpoint.path.Path2;

import java.util.ArrayList;
import java.util.List;

public class FlowChartDocumentGeometry extends Geometry {
	private double rightX, bottomY;

	@Override
	public final Rect2 getTextBox() {
		// Every point of the curve has y at least 17322, so the whole curve lies at or below
		// bottomY and the full-width text box stays above it.
		return new Rect2(0, 0, (int) width, (int) bottomY);
	}

	@Override
	public final List<Path2> getPaths() {
		List<Path2> result = new ArrayList<>();
		{
			Path2 path1 = new Path2();
			// Path is in a 21600 by 21600 space; the bottom edge is a cubic curve dipping below
			// the straight right side.
			path1.width = 21600 * 1;
			path1.height = 21600 * 1;
			path1.addCommand(new MoveTo(0, 0));
			path1.addCommand(new LineTo(21600, 0));
			path1.addCommand(new LineTo(21600, 17322));
			// The control point at y 23922 lies outside the path space, which pulls the curve down
			// past the bottom edge.
			path1.addCommand(new CubicBezToCommand(10800, 17322, 10800, 23922, 0, 20172));
			// Close draws the left edge from 0,20172 back up to 0,0.
			path1.addCommand(new CloseCommand());
			result.add(path1);
		}
		return result;
	}

	@Override
	public final void recompute() {
		// Text box bottom matches the right edge end at 17322 of 21600; height 216 gives 173.22.
		bottomY = height * 17322 / 21600;
		rightX = height * 20172 / 21600;
	}
}
