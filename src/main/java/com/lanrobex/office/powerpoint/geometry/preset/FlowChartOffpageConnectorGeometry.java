/*
 * Builds an off-page connector as one closed pentagon path on a 10x10 grid, and caches the text
 * box bottom in recompute(), which must run after height changes.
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
 * Preset geometry: a pentagon with its point at the bottom centre.
 *
 */
public class FlowChartOffpageConnectorGeometry extends Geometry {

	/**
	 * Holds the y where the side walls end and the point begins, set only by recompute().
	 */
	private double fourFifthsHeight;

	@Override
	public final Rect2 getTextBox() {
		// Text box stops where the slanted edges start, so for a height of 50 the bottom edge is
		// at 40.
		return new Rect2(0, 0, (int) width, (int) fourFifthsHeight);
	}

	@Override
	public final List<Path2> getPaths() {
		List<Path2> result = new ArrayList<Path2>();
		{
			Path2 path = new Path2();
			path.width = 10;
			path.height = 10;
			path.addCommand(new MoveTo(0, 0));
			path.addCommand(new LineTo(10, 0));
			// Walls run to 8 of 10 units, matching the four-fifths bound used for the text box.
			path.addCommand(new LineTo(10, 8));
			path.addCommand(new LineTo(5, 10));
			// The left wall returns to y 8 to mirror the right, and the close runs up the left
			// edge to (0, 0).
			path.addCommand(new LineTo(0, 8));
			path.addCommand(new CloseCommand());
			result.add(path);
		}
		return result;
	}

	@Override
	public final void recompute() {
		// height * 4 is taken before dividing by 5, so the factor is not lost to integer division;
		// height 45 gives 36.
		fourFifthsHeight = height * 4 / 5;
	}
}
