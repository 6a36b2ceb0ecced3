/*
 * Describes a diamond whose corners are the midpoints of the sides of the bounds. The path is
 * fixed in a 2 by 2 grid, and recompute stores only the right and bottom edges of the text box.
 */
package com.lanrobex.office.powerpoint.geometry.preset;

import com.lanrobex.office.powerpoint.drawing.Rect2;
import com.lanrobex.office.powerpoint.path.CloseCommand;
import com.lanrobex.office.powerpoint.path.Geometry;
import com.lanrobex.office.powerpoint.path.LineTo;
import com.lanrobex.office.powerpoint.path.MoveTo;
import com.lanrobex.office.powerpoint.path.Path2;

import java.util.ArrayList;
import java.util.List;

public class FlowChartDecisionGeometry extends Geometry {
	private double rightX, bottomY;

	@Override
	public final Rect2 getTextBox() {
		// The corners of the text box lie exactly on the diamond's edges; for example, 400 x 200
		// gives 100, 50, 300, 150.
		return new Rect2((int) (width / 4), (int) (height / 4), (int) rightX, (int) bottomY);
	}

	@Override
	public final List<Path2> getPaths() {
		List<Path2> result = new ArrayList<>();
		{
			Path2 path1 = new Path2();
			// Path is in a 2 by 2 space; the four edge midpoints are joined to form the rhombus.
			path1.width = 2 * 1;
			path1.height = 2 * 1;
			// Runs left, top, right, bottom; close draws the lower-left edge.
			path1.addCommand(new MoveTo(0, 1));
			path1.addCommand(new LineTo(1, 0));
			path1.addCommand(new LineTo(2, 1));
			path1.addCommand(new LineTo(1, 2));
			path1.addCommand(new CloseCommand());
			result.add(path1);
		}
		return result;
	}

	@Override
	public final void recompute() {
		// The text box covers the middle half, a quarter to three quarters of each side.
		rightX = width * 3 / 4;
		bottomY = height * 3 / 4;
	}
}
