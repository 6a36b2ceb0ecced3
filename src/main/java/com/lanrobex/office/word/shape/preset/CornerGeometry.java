/*
 * Returns one closed outline on a 5 by 5 grid: a square whose top-left corner is cut off by a
 * diagonal.
 */
package com.lanrobex.office.word.shape.preset;

import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.LineTo;
import com.lanrobex.office.word.geometry.MoveTo;
import com.lanrobex.office.word.geometry.PathNode;
import com.lanrobex.office.word.geometry.ShapePath;

import java.util.ArrayList;
import java.util.List;

public class CornerGeometry extends PathNode {

	@Override
	public final List<ShapePath> toPathData() {
		final List<ShapePath> list = new ArrayList<ShapePath>();
		final ShapePath corner = new ShapePath();
		list.add(corner);
		corner.width = 5.0;
		corner.height = 5.0;
		// Starting one unit down the left edge and going to (1, 0) makes the cut corner; the
		// remaining edges follow the square's border back to the start.
		corner.addCommand(new MoveTo(0.0, 1.0));
		corner.addCommand(new LineTo(1.0, 0.0));
		corner.addCommand(new LineTo(5.0, 0.0));
		corner.addCommand(new LineTo(5.0, 5.0));
		corner.addCommand(new LineTo(0.0, 5.0));
		corner.addCommand(new CloseCommand());
		return list;
	}

	/**
	 * Left empty because the outline uses only fixed grid coordinates and never reads x or y.
	 */
	@Override
	public final void onPositionSet() {
	}
}
