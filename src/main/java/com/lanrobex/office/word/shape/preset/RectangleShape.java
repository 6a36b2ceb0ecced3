/*
 * Builds one closed rectangle path from (0, 0) through (x, 0), (x, y) and (0, y), using the
 * inherited x and y as the far corner.
 */
package com.lanrobex.office.word.shape.preset;

import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.LineTo;
import com.lanrobex.office.word.geometry.MoveTo;
import com.lanrobex.office.word.geometry.PathNode;
import com.lanrobex.office.word.geometry.ShapePath;

import java.util.ArrayList;
import java.util.List;

public class RectangleShape extends PathNode {

	@Override
	public final List<ShapePath> toPathData() {
		List<ShapePath> result= new ArrayList<ShapePath>();
		ShapePath path = new ShapePath();
		path.addCommand(new MoveTo(0, 0));
		path.addCommand(new LineTo(x, 0));
		path.addCommand(new LineTo(x, y));
		path.addCommand(new LineTo(0, y));
		path.addCommand(new CloseCommand());
		result.add(path);
		return result;
	}

	/**
	 * Left empty because toPathData reads x and y directly, so there are no guide values to
	 * recompute.
	 */
	@Override
	public final void onPositionSet() {
	}
}
