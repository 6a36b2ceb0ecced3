/*
 * Describes a shape with a pointed left end and a rounded right end, drawn in a fixed 6 by 6 grid.
 * recompute stores only the right edge of the text box.
 */
package com.lanrobex.office.powerpoint.geometry.preset;

import com.lanrobex.office.powerpoint.drawing.Rect2;
import com.lanrobex.office.powerpoint.path.ArcToCommand;
import com.lanrobex.office.powerpoint.path.CloseCommand;
import com.lanrobex.office.powerpoint.path.Geometry;
import com.lanrobex.office.powerpoint.path.LineTo;
import com.lanrobex.office.powerpoint.path.MoveTo;
import com.lanrobex.office.powerpoint.path.Path2;

import java.util.ArrayList;
import java.util.List;

public class FlowChartDisplayGeometry extends Geometry {
	private double rightX;

	@Override
	public final Rect2 getTextBox() {
		return new Rect2((int) (width / 6), 0, (int) rightX, (int) height);
	}

	@Override
	public final List<Path2> getPaths() {
		List<Path2> result = new ArrayList<>();
		{
			Path2 path1 = new Path2();
			// Path is in a 6 by 6 space; the left point is at 0,3 and the right end is a
			// half-ellipse of radii 1 and 3.
			path1.width = 6 * 1;
			path1.height = 6 * 1;
			path1.addCommand(new MoveTo(0, 3));
			path1.addCommand(new LineTo(1, 0));
			// Top edge ends at x 5 so the arc of radius 1 reaches the right border at 6.
			path1.addCommand(new LineTo(2 + 3 - 0, 0));
			path1.addCommand(new ArcToCommand(1, 3, 270 * 60000, 180 * 60000));
			// The arc ends at 5,6. The bottom edge returns to x 1, and close draws the lower slant
			// back to 0,3.
			path1.addCommand(new LineTo(1, 6));
			path1.addCommand(new CloseCommand());
			result.add(path1);
		}
		return result;
	}

	@Override
	public final void recompute() {
		// Text box runs from a sixth to five sixths of the width, clear of both ends.
		rightX = width * 5 / 6;
	}
}
