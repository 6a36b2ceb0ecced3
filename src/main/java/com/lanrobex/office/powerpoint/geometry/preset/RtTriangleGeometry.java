/*
 * Builds a right triangle with no adjustments, so the outline depends only on width and height.
 * recompute() caches the text box coordinates as fixed twelfths of the size, while getPaths()
 * reads width and height directly.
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

public class RtTriangleGeometry extends Geometry {

	// /////////////////////////////////////////////////////////////////////////
	// Auto-calculated states.
	private double	lowerLeftX, thirdWidth, bottomY;

	// ////////////////////////////////////////////////////////////////////////////
	// Life cycle.
	public RtTriangleGeometry() {

	}

	// ////////////////////////////////////////////////////////////////////////////
	// Geometry

	@Override
	public final Rect2 getTextBox() {
		// The text box takes its fixed fractions of width and height; the three fields are rebuilt
		// by recompute() from the current size, so they are stale until it has run.
		return new Rect2((int) (width / 12.0), (int) lowerLeftX, (int) thirdWidth, (int) bottomY);
	}

	@Override
	public final List<Path2> getPaths() {
		// A new list and path are built on every call, so a caller may keep or change the result
		// without affecting later calls.
		List<Path2> paths = new ArrayList<Path2>();

		Path2 p3 = new Path2();
		// The triangle has its right angle at the bottom-left corner.
		p3.addCommand(new MoveTo(0, height));
		p3.addCommand(new LineTo(0, 0.0));
		p3.addCommand(new LineTo(width, height));
		p3.addCommand(new CloseCommand());
		paths.add(p3);

		return paths;
	}

	@Override
	public final void recompute() {
		// 7/12 of the height; for a height of 1200 this gives 700.
		lowerLeftX = height * 7.0 / 12.0;
		// The box's third coordinate is 7/12 of the width; a width of 1200 gives 700.
		thirdWidth = width * 7.0 / 12.0;
		// 11/12 of the height; a height of 1200 gives 1100.
		bottomY = height * 11.0 / 12.0;
	}

}
