/*
 * Describes a parallelogram leaning to the right, drawn in a fixed 5 by 5 grid. recompute stores x
 * positions scaled from the width for the text box.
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

public class FlowChartInputOutputGeometry extends Geometry {
	private double x1, x2, x3, x4;

	@Override
	public final Rect2 getTextBox() {
		// The left slant spans x 0 to width / 5 and the right slant spans 4/5 of the width to the
		// full width. This text box, from width / 5 to x3, therefore stays clear of both slants at
		// every height.
		return new Rect2((int) (width / 5), 0, (int) x3, (int) height);
	}

	@Override
	public final List<Path2> getPaths() {
		List<Path2> result = new ArrayList<>();
		{
			Path2 path1 = new Path2();
			// Path is in a 5 by 5 space; the top edge spans x 1 to 5 and the bottom x 0 to 4, a
			// slanted quadrilateral.
			path1.width = 5;
			path1.height = 5;
			path1.addCommand(new MoveTo(0, 5));
			path1.addCommand(new LineTo(1, 0));
			path1.addCommand(new LineTo(5, 0));
			path1.addCommand(new LineTo(4, 5));
			path1.addCommand(new CloseCommand());
			result.add(path1);
		}
		return result;
	}

	@Override
	public final void recompute() {
		// Only x3 feeds getTextBox; with width 500 it is 400, giving a text box from 100 to 400.
		x1 = width * 2 / 5;
		x2 = width * 3 / 5;
		x3 = width * 4 / 5;
		x4 = width * 9 / 10;
	}
}
