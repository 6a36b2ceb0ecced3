/*
 * Describes a diamond whose corners sit at the midpoints of the edges of the width and height
 * inherited from Geometry. recompute caches three-quarter extents that getTextBox reads, while
 * getPaths uses width and height directly.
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
 * Implement the Diamond shape
 * 
 */
public class Diamond extends Geometry {

	public Diamond() {
	}

	/**
	 * Passes a quarter of each dimension, then the cached three-quarter values, all truncated to
	 * int; for 400 by 200 that gives 100, 50, 300, 150.
	 */
	@Override
	public final Rect2 getTextBox() {
		return new Rect2((int) (width / 4.f), (int) (height / 4.f), (int) halfWidth, (int) halfHeight);
	}

	/**
	 * Builds one closed path through the left, top, right and bottom edge midpoints.
	 */
	@Override
	public final List<com.lanrobex.office.powerpoint.path.Path2> getPaths() {
		List<com.lanrobex.office.powerpoint.path.Path2> array = new ArrayList<com.lanrobex.office.powerpoint.path.Path2>();
		Path2 p = new com.lanrobex.office.powerpoint.path.Path2();
		p.addCommand(new MoveTo(0, height / 2.0f));
		p.addCommand(new LineTo(width / 2.0f, 0));
		p.addCommand(new LineTo(width, height / 2.0f));
		p.addCommand(new LineTo(width / 2.0f, height));
		p.addCommand(new CloseCommand());
		array.add(p);
		return array;
	}

	private double halfWidth;
	private double halfHeight;

	@Override
	public final void recompute() {
		// recompute must run before getTextBox, or the text box uses zero corners.
		halfWidth = width * 3.f / 4.f;
		halfHeight = height * 3.f / 4.f;
	}

}
