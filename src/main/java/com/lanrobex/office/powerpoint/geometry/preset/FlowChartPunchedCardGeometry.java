/*
 * Builds a card outline with a cut corner as one closed path on a 5x5 grid; the text box is
 * computed from width and height on each call, so recompute() caches nothing.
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
 * Preset geometry: a rectangle with its top-left corner cut off.
 *
 */
public class FlowChartPunchedCardGeometry extends Geometry {
	
	@Override
	public final Rect2 getTextBox() {
		// Text box starts below the cut, at one fifth of the height, matching the 1-of-5-unit cut;
		// for a height of 50, the top is at 10.
		return new Rect2(0, (int) (height / 5), (int) width, (int) height);
	}

	@Override
	public final List<Path2> getPaths() {
		List<Path2> result = new ArrayList<Path2>();
		{
			Path2 path = new Path2();
			path.width = 5;
			path.height = 5;
			// Starts partway down the left edge, so the diagonal to (1, 0) forms the cut corner.
			path.addCommand(new MoveTo(0, 1));
			// The cut ends one unit in along the top, so it spans one fifth of the width and one
			// fifth of the height.
			path.addCommand(new LineTo(1, 0));
			path.addCommand(new LineTo(5, 0));
			path.addCommand(new LineTo(5, 5));
			path.addCommand(new LineTo(0, 5));
			path.addCommand(new CloseCommand());
			result.add(path);
		}
		return result;
	}

	/**
	 * Nothing to cache, so calling it has no effect on the getters.
	 */
	@Override
	public final void recompute() {
	}
}
