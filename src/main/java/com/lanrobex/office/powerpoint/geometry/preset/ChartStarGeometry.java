/*
 * Draws a fixed star of three lines over a square in its own 10 by 10 path space, with no adjust
 * values or cached fields. getPaths builds new paths on each call, and the filled, unstroked
 * square is moved to the front of the list ahead of the unfilled lines.
 */
package com.lanrobex.office.powerpoint.geometry.preset;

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
 * Fixed 10 by 10 pattern: both diagonals and a vertical line stroked over an unstroked filled
 * square.
 */
public class ChartStarGeometry extends Geometry {
	public ChartStarGeometry() {
	}

	/**
	 * Returns null, so callers must handle having no text rectangle.
	 */
	@Override
	public final Rect2 getTextBox() {
		return null;
	}

	@Override
	public final List<Path2> getPaths() {
		List<Path2> pathList = new ArrayList<Path2>();
		Path2 path1 = new Path2();
		path1.extrusionOk = false;
		path1.fill = FillMode.None;
		// Coordinates are in a fixed 10 by 10 space, not the shape size.
		path1.width = 10;
		path1.height = 10;
		// Each MoveTo starts a separate stroke, so the two diagonals and the vertical line are
		// three segments crossing at (5, 5), not one connected line.
		path1.addCommand(new MoveTo(0, 0));
		path1.addCommand(new LineTo(10, 10));
		path1.addCommand(new MoveTo(0, 10));
		path1.addCommand(new LineTo(10, 0));
		path1.addCommand(new MoveTo(5, 0));
		path1.addCommand(new LineTo(5, 10));
		pathList.add(path1);

		Path2 path2 = new Path2();

		path2.width = 10;
		path2.height = 10;
		path2.stroke = false;
		path2.addCommand(new MoveTo(0, 0));
		path2.addCommand(new LineTo(0, 10));
		path2.addCommand(new LineTo(10, 10));
		path2.addCommand(new LineTo(10, 0));
		path2.addCommand(new CloseCommand());
		// Inserting at index 0 puts the square first in the returned list, even though it is built
		// after the lines.
		pathList.add(0, path2);

		return pathList;
	}

	/**
	 * Paths are constant, so nothing is recomputed.
	 */
	@Override
	public final void recompute() {
	}
}
