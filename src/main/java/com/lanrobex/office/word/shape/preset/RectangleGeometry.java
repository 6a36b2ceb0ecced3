/*
 * Returns a single closed unit square traced from (0, 0) through (1, 0), (1, 1) and (0, 1).
 */
package com.lanrobex.office.word.shape.preset;

import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.LineTo;
import com.lanrobex.office.word.geometry.MoveTo;
import com.lanrobex.office.word.geometry.PathNode;
import com.lanrobex.office.word.geometry.ShapePath;

import java.util.ArrayList;
import java.util.List;

public class RectangleGeometry extends PathNode {
	@Override
	public final List<ShapePath> toPathData() {
		final List<ShapePath> list = new ArrayList<ShapePath>();
		final ShapePath rect = new ShapePath();
		list.add(rect);
		rect.width = 1.0;
		rect.height = 1.0;
		rect.addCommand(new MoveTo(0.0, 0.0));
		rect.addCommand(new LineTo(1.0, 0.0));
		rect.addCommand(new LineTo(1.0, 1.0));
		rect.addCommand(new LineTo(0.0, 1.0));
		rect.addCommand(new CloseCommand());
		return list;
	}

	/**
	 * Left empty because the square uses fixed coordinates and never reads x or y.
	 */
	@Override
	public final void onPositionSet() {
	}
}
