/*
 * Produces one closed 32-point star outline from literal vertices on a 21600 by 21600 grid, and
 * declares that grid as the path's width and height. The outline does not depend on x or y.
 * onPositionSet separately stores a handful of those grid coordinates rescaled to the current
 * size.
 */
package com.lanrobex.office.word.shape.preset;

import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.LineTo;
import com.lanrobex.office.word.geometry.MoveTo;
import com.lanrobex.office.word.geometry.PathNode;
import com.lanrobex.office.word.geometry.ShapePath;

import java.util.ArrayList;
import java.util.List;

/**
 * Fixed 32-point star on a 21600 by 21600 grid, scaled to the shape through path.width and
 * path.height.
 */
public class IrregularSeal2Shape extends PathNode
{
	/**
	 * Written by onPositionSet. Each holds one grid coordinate scaled to the shape's width or
	 * height.
	 */
	private double x1;
	private double y1;
	private double y2;
	private double x2;
	private double x3, y3;
	private double x4, y4;
	private double y5;
	private double y6;

	@Override
	public final List<ShapePath> toPathData() {
		final List<ShapePath> result = new ArrayList<ShapePath>();

		final ShapePath path = new ShapePath();
		// All vertex values below fall within 0..21600 on both axes.
		path.width = 21600;
		path.height = 21600;

		// The vertex list runs around the star in order, and the final CloseCommand joins the last
		// notch back to this start point.
		path.addCommand(new MoveTo(11462, 4342));
		// The extremes fall on these vertices: top at (14790, 0), right at (21600, 6645), bottom
		// at (4917, 21600) and left at (0, 12877).
		path.addCommand(new LineTo(14790, 0));
		path.addCommand(new LineTo(14525, 5777));
		path.addCommand(new LineTo(18007, 3172));
		path.addCommand(new LineTo(16380, 6532));
		path.addCommand(new LineTo(21600, 6645));
		path.addCommand(new LineTo(16985, 9402));
		path.addCommand(new LineTo(18270, 11290));
		path.addCommand(new LineTo(16380, 12310));
		path.addCommand(new LineTo(18877, 15632));
		path.addCommand(new LineTo(14640, 14350));
		path.addCommand(new LineTo(14942, 17370));
		path.addCommand(new LineTo(12180, 15935));
		path.addCommand(new LineTo(11612, 18842));
		path.addCommand(new LineTo(9872, 17370));
		path.addCommand(new LineTo(8700, 19712));
		path.addCommand(new LineTo(7527, 18125));
		path.addCommand(new LineTo(4917, 21600));
		path.addCommand(new LineTo(4805, 18240));
		path.addCommand(new LineTo(1285, 17825));
		path.addCommand(new LineTo(3330, 15370));
		path.addCommand(new LineTo(0, 12877));
		path.addCommand(new LineTo(3935, 11592));
		path.addCommand(new LineTo(1172, 8270));
		path.addCommand(new LineTo(5372, 7817));
		path.addCommand(new LineTo(4502, 3625));
		path.addCommand(new LineTo(8550, 6382));
		path.addCommand(new LineTo(9722, 1887));

		// Closes back from (9722, 1887) to the start point (11462, 4342).
		path.addCommand(new CloseCommand());

		result.add(path);

		return result;
	}

	@Override
	public final void onPositionSet() {
		// Grid points rescaled to the shape size, e.g. x = 216 gives x1 = 97.22; toPathData does
		// not read them.
		x1 = x * 9722 / 21600;
		x4 = x * 5372 / 21600;
		x2 = x * 11612 / 21600;
		x3 = x * 14640 / 21600;
		// y = 432 gives y1 = 432 * 1887 / 21600 = 37.74.
		y1 = y * 1887 / 21600;
		y4 = y * 6382 / 21600;
		y2 = y * 12877 / 21600;
		y3 = y * 18842 / 21600;
		y5 = y * 15935 / 21600;

		// 6645 is the y of the right-most vertex, just as 9722 and 1887 are the coordinates of the
		// last vertex.
		y6 = y * 6645 / 21600;
	}
}
