/*
 * Produces one closed 24-point star outline whose vertices are all literal coordinates on a 21600
 * by 21600 grid. The path's width and height declare that grid, so the outline is the same for
 * every shape size. onPositionSet rescales a few grid values into fields but has no effect on the
 * path returned.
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
 * Fixed 24-point star defined on a 21600 by 21600 grid; path.width and path.height let the
 * renderer scale the grid to the shape size.
 */
public class IrregularSeal1Shape extends PathNode
{
	/**
	 * Written by onPositionSet as grid values scaled by x / 21600 and y / 21600.
	 */
	private double x1, y1, x2, y2, x3, y3, x4, y4;

	@Override
	public final List<ShapePath> toPathData() {
		// A new list holding a single path is built on every call, so callers can change it
		// without affecting later calls.
		final List<ShapePath> result = new ArrayList<ShapePath>();

		final ShapePath path = new ShapePath();
		// Every literal below lies within 0..21600, matching these extents.
		path.width = 21600;
		path.height = 21600;

		// The star touches each side of the grid exactly once: the top at (14522, 0), the right at
		// (21600, 13290), the bottom at (8485, 21600) and the left at (0, 8615).
		path.addCommand(new MoveTo(10800, 5800));
		// Vertices alternate between outer points and inner notches; reordering them would make
		// the outline self-intersect.
		path.addCommand(new LineTo(14522, 0));
		path.addCommand(new LineTo(14155, 5325));
		path.addCommand(new LineTo(18380, 4457));
		path.addCommand(new LineTo(16702, 7315));
		path.addCommand(new LineTo(21097, 8137));
		path.addCommand(new LineTo(17607, 10475));
		path.addCommand(new LineTo(21600, 13290));
		path.addCommand(new LineTo(16837, 12942));
		path.addCommand(new LineTo(18145, 18095));
		path.addCommand(new LineTo(14020, 14457));
		path.addCommand(new LineTo(13247, 19737));
		path.addCommand(new LineTo(10532, 14935));
		path.addCommand(new LineTo(8485, 21600));
		path.addCommand(new LineTo(7715, 15627));
		path.addCommand(new LineTo(4762, 17617));
		path.addCommand(new LineTo(5667, 13937));
		path.addCommand(new LineTo(135, 14587));
		path.addCommand(new LineTo(3722, 11775));
		path.addCommand(new LineTo(0, 8615));
		path.addCommand(new LineTo(4627, 7617));
		path.addCommand(new LineTo(370, 2295));
		path.addCommand(new LineTo(7312, 6320));
		path.addCommand(new LineTo(8352, 2295));

		// Joins the last notch (8352, 2295) back to the start point (10800, 5800).
		path.addCommand(new CloseCommand());

		result.add(path);

		return result;
	}

	@Override
	public final void onPositionSet() {
		// These scaled coordinates are computed but the path uses raw grid values, so they do not
		// affect the drawing. For x = 21600 each equals its numerator.
		x3 = x * 4627 / 21600;
		x2 = x * 8485 / 21600;
		x4 = x * 16702 / 21600;
		x1 = x * 14522 / 21600;

		y3 = y * 6320 / 21600;
		y1 = y * 8615 / 21600;
		y4 = y * 13937 / 21600;
		y2 = y * 13290 / 21600;
	}

}
