/*
 * Builds a plain rectangle as one closed path on a 1x1 grid; the text box is the whole shape, read
 * from width and height on each call.
 */
package com.lanrobex.office.powerpoint.geometry.preset;

import com.lanrobex.office.powerpoint.path.CloseCommand;
import com.lanrobex.office.powerpoint.path.Geometry;
import com.lanrobex.office.powerpoint.path.LineTo;
import com.lanrobex.office.powerpoint.path.MoveTo;
import com.lanrobex.office.powerpoint.path.Path2;
import com.lanrobex.office.powerpoint.drawing.Rect2;

import java.util.ArrayList;
import java.util.List;

/**
 * Preset geometry: a plain rectangle.
 *
 */
public class FlowChartProcessGeometry extends Geometry {

	@Override
	public final Rect2 getTextBox() {
		// Text box covers the whole shape, so recompute() has nothing to cache.
		return new Rect2(0, 0, (int) width, (int) height);
	}

	@Override
	public final List<Path2> getPaths() {
		List<Path2> result = new ArrayList<Path2>();
		{
			Path2 path = new Path2();
			// A unit grid lets the path scale to any width and height.
			path.width = 1;
			path.height = 1;
			path.addCommand(new MoveTo(0, 0));
			path.addCommand(new LineTo(1, 0));
			path.addCommand(new LineTo(1, 1));
			path.addCommand(new LineTo(0, 1));
			path.addCommand(new CloseCommand());
			result.add(path);
		}
		return result;
	}

	/**
	 * Empty because getTextBox() reads width and height directly, so no call order is needed.
	 */
	@Override
	public final void recompute() {
	}
}
