/*
 * Returns one closed hexagon on a 10 by 10 grid. It has points at the middle of the left and right
 * edges and a flat top and bottom running from 2 to 8.
 */
package com.lanrobex.office.word.shape.preset;

import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.LineTo;
import com.lanrobex.office.word.geometry.MoveTo;
import com.lanrobex.office.word.geometry.PathNode;
import com.lanrobex.office.word.geometry.ShapePath;

import java.util.ArrayList;
import java.util.List;

public class HexagonGeometry extends PathNode {
	private double insetWidth;

	@Override
	public final List<ShapePath> toPathData() {
		final List<ShapePath> list = new ArrayList<ShapePath>();

		// body
		final ShapePath body = new ShapePath();
		list.add(body);
		body.width = 10.0;
		body.height = 10.0;
		// The vertices go from the left point over the top edge to the right point, then back
		// along the bottom: (0, 5), (2, 0), (8, 0), (10, 5), (8, 10), (2, 10).
		body.addCommand(new MoveTo(0.0, 5.0));
		body.addCommand(new LineTo(2.0, 0.0));
		body.addCommand(new LineTo(8.0, 0.0));
		body.addCommand(new LineTo(10.0, 5.0));
		body.addCommand(new LineTo(8.0, 10.0));
		body.addCommand(new LineTo(2.0, 10.0));
		body.addCommand(new CloseCommand());

		return list;
	}

	@Override
	public final void onPositionSet() {
		this.insetWidth = 4 * x / 5;
	}
}
