/*
 * Draws one unfilled open curve from (0, 0) to (x, y) as a single cubic Bézier whose control
 * points (x / 2, 0) and (x, y / 2) make it leave horizontally and arrive vertically. It has no
 * derived fields, so onPositionSet does nothing and toPathData reads x and y directly.
 */
package com.lanrobex.office.word.shape.preset;

import com.lanrobex.office.word.geometry.CubicBezierCommand;
import com.lanrobex.office.word.geometry.MoveTo;
import com.lanrobex.office.word.geometry.PathNode;
import com.lanrobex.office.word.geometry.ShapePath;

import java.util.ArrayList;
import java.util.List;

public class QuarterEllipse extends PathNode {

	@Override
	public final List<ShapePath> toPathData() {
		List<ShapePath> paths = new ArrayList<>();
		// shape1 Path
		ShapePath shape1 = new ShapePath();
		shape1.fill = ShapePath.FillMode.None;
		shape1.addCommand(new MoveTo(0, 0));

		double x1, y1, x2, y2, x3, y3;
		// Example: x = 100, y = 60 gives control points (50, 0) and (100, 30).
		x1 = x / 2;
		y1 = 0;
		x2 = x;
		y2 = y / 2;
		x3 = x;
		y3 = y;
		shape1.addCommand(new CubicBezierCommand(x1, y1, x2, y2, x3, y3));
		paths.add(shape1);
		return paths;
	}

	@Override
	public final void onPositionSet() {
	}

}
