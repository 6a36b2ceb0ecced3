/*
 * Builds a storage outline as one closed path on a 6x6 grid, with elliptical arcs of radii 1 by 3
 * at each end, and caches the text box's right edge in recompute(), which must run after width
 * changes.
 */
package com.lanrobex.office.powerpoint.geometry.preset;

import com.lanrobex.office.powerpoint.path.ArcToCommand;
import com.lanrobex.office.powerpoint.path.CloseCommand;
import com.lanrobex.office.powerpoint.path.Geometry;
import com.lanrobex.office.powerpoint.path.LineTo;
import com.lanrobex.office.powerpoint.path.MoveTo;
import com.lanrobex.office.powerpoint.path.Path2;
import com.lanrobex.office.powerpoint.drawing.Rect2;

import java.util.ArrayList;
import java.util.List;

/**
 * Preset geometry: straight top and bottom edges joined by two elliptical arcs that both bow to the left.
 *
 */
public class FlowChartOnlineStorageGeometry extends Geometry {

	/**
	 * Holds the right edge of the text box, set only by recompute().
	 */
	private double fiveSixthsWidth;

	@Override
	public final Rect2 getTextBox() {
		// Text box is inset by the one-sixth arc bulge on the left and ends at five sixths; for a
		// width of 60, that gives (10, 0, 50, h).
		return new Rect2((int) (width / 6), 0, (int) fiveSixthsWidth, (int) height);
	}

	@Override
	public final List<Path2> getPaths() {
		List<Path2> result = new ArrayList<Path2>();
		{
			Path2 path = new Path2();
			path.width = 6;
			path.height = 6;
			// Starts one unit in so the left arc, closing from (1, 6), bows out to x 0 and ends
			// back here.
			path.addCommand(new MoveTo(1, 0));
			path.addCommand(new LineTo(6, 0));
			// The negative sweep turns counter-clockwise from the top, bowing the right side
			// leftward between the two straight edges.
			path.addCommand(new ArcToCommand(1, 3, 16200000, -10800000));
			path.addCommand(new LineTo(1, 6));
			path.addCommand(new ArcToCommand(1, 3, 5400000, 10800000));
			path.addCommand(new CloseCommand());
			result.add(path);
		}
		return result;
	}

	@Override
	public final void recompute() {
		// The right arc's deepest point is at x 5 of 6, so this edge sits where the right side
		// bows in furthest.
		fiveSixthsWidth = width * 5 / 6;
	}
}
