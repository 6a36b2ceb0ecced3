/*
 * Describes two triangles that touch at their tips in the centre. The path is fixed in a 2 by 2
 * grid, and only the text box depends on recompute.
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

/**
 * <p>
 * Represents two triangles meeting tip to tip at the centre, forming an
 * hourglass-like form.
 *
 */
public class FlowChartCollateGeometry extends Geometry {
	private double rightX, bottomY;

	@Override
	public final Rect2 getTextBox() {
		// Text box is the middle half of the bounds, from a quarter to three quarters in each
		// direction.
		return new Rect2((int) (width / 4), (int) (height / 4), (int) rightX, (int) bottomY);
	}

	@Override
	public final List<Path2> getPaths() {
		List<Path2> result = new ArrayList<>();
		{
			Path2 path1 = new Path2();
			// Path coordinates are in a 2 by 2 space scaled to the shape; both edges cross at the
			// centre point 1,1.
			path1.width = 2 * 1;
			path1.height = 2 * 1;
			path1.addCommand(new MoveTo(0, 0));
			path1.addCommand(new LineTo(2, 0));
			// The outline crosses itself at 1,1: it runs along the top edge, down to the centre,
			// to the bottom-right corner, along the bottom edge, back to the centre, and close
			// returns diagonally to 0,0.
			path1.addCommand(new LineTo(1, 1));
			path1.addCommand(new LineTo(2, 2));
			path1.addCommand(new LineTo(0, 2));
			path1.addCommand(new LineTo(1, 1));
			path1.addCommand(new CloseCommand());
			result.add(path1);
		}
		return result;
	}

	@Override
	public final void recompute() {
		// With width 400 this gives 300, the right edge of the text box.
		rightX = width * 3 / 4;
		// Height 200 gives 150. The left and top edges of the text box are computed in getTextBox
		// and are not stored.
		bottomY = height * 3 / 4;
	}
}
