/*
 * Builds a hexagon as one closed path on a 10x10 grid and caches the text box's right edge in
 * recompute(), which must run after width changes.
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
 * Preset geometry: a hexagon with points at the middle of its left and right sides.
 *
 */
public class FlowChartPreparationGeometry extends Geometry {

	/**
	 * Holds the right edge of the text box, set only by recompute().
	 */
	private double fourFifthsWidth;

	@Override
	public final Rect2 getTextBox() {
		// Text box excludes the pointed ends, but the corners sit at 2 and 8 of 10 units, so the
		// box is narrower than the flat edges; for a width of 100, that gives (20, 0, 80, h).
		return new Rect2((int) (width / 5), 0, (int) fourFifthsWidth, (int) height);
	}

	@Override
	public final List<Path2> getPaths() {
		List<Path2> result = new ArrayList<Path2>();
		{
			Path2 path = new Path2();
			path.width = 10;
			path.height = 10;
			// Starts at the left point, goes up to the top corners at x 2 and 8, out to the right
			// point, then back through the bottom corners.
			path.addCommand(new MoveTo(0, 5));
			path.addCommand(new LineTo(2, 0));
			path.addCommand(new LineTo(8, 0));
			path.addCommand(new LineTo(10, 5));
			path.addCommand(new LineTo(8, 10));
			path.addCommand(new LineTo(2, 10));
			path.addCommand(new CloseCommand());
			result.add(path);
		}
		return result;
	}

	@Override
	public final void recompute() {
		// width * 4 is taken before dividing by 5; width 100 gives 80, the grid's x 8.
		fourFifthsWidth = width * 4 / 5;
	}
}
