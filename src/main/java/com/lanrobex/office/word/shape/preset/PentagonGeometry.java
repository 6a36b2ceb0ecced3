/*
 * Returns one closed five-sided outline on a 10 by 10 grid: a flat top, straight sides down to y =
 * 8, and a point at the bottom centre (5, 10).
 */
package com.lanrobex.office.word.shape.preset;

import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.LineTo;
import com.lanrobex.office.word.geometry.MoveTo;
import com.lanrobex.office.word.geometry.PathNode;
import com.lanrobex.office.word.geometry.ShapePath;

import java.util.ArrayList;
import java.util.List;

public class PentagonGeometry extends PathNode {
	private double bodyHeight;

	@Override
	public final List<ShapePath> toPathData() {
		final List<ShapePath> list = new ArrayList<ShapePath>();

		// body
		final ShapePath body = new ShapePath();
		list.add(body);
		body.width = 10.0;
		body.height = 10.0;
		body.addCommand(new MoveTo(0.0, 0.0));
		body.addCommand(new LineTo(10.0, 0.0));
		// The sides stop at y = 8, so the two slanted edges meeting at (5, 10) span the last fifth
		// of the grid's height.
		body.addCommand(new LineTo(10.0, 8.0));
		body.addCommand(new LineTo(5.0, 10.0));
		body.addCommand(new LineTo(0.0, 8.0));
		body.addCommand(new CloseCommand());

		return list;
	}

	@Override
	public final void onPositionSet() {
		this.bodyHeight = 4 * y / 5;
	}
}
