/*
 * Describes a triangle with its apex at the top centre, drawn in a fixed 2 by 2 grid. recompute
 * stores only the right edge of the text box.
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

public class FlowChartExtractGeometry extends Geometry {
	private double rightX;

	@Override
	public final Rect2 getTextBox() {
		// At half height the triangle spans a quarter to three quarters of the width, so the top
		// corners of the text box lie on the two slanted edges; 400 x 200 gives 100, 100, 300,
		// 200.
		return new Rect2((int) (width / 4), (int) (height / 2), (int) rightX, (int) height);
	}

	@Override
	public final List<Path2> getPaths() {
		List<Path2> result = new ArrayList<>();
		{
			Path2 path1 = new Path2();
			// Path is in a 2 by 2 space; apex at top centre, base along the bottom.
			path1.width = 2 * 1;
			path1.height = 2 * 1;
			path1.addCommand(new MoveTo(0, 2));
			path1.addCommand(new LineTo(1, 0));
			path1.addCommand(new LineTo(2, 2));
			path1.addCommand(new CloseCommand());
			result.add(path1);
		}
		return result;
	}

	@Override
	public final void recompute() {
		// Text box spans a quarter to three quarters of the width across the lower half of the
		// height.
		rightX = width * 3 / 4;
	}
}
