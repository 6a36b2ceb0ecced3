/*
 * Produces an unfilled open path: a single straight segment from (0, 0) to the opposite corner (x,
 * y).
 */
package com.lanrobex.office.word.shape.preset;

import com.lanrobex.office.word.geometry.LineTo;
import com.lanrobex.office.word.geometry.MoveTo;
import com.lanrobex.office.word.geometry.PathNode;
import com.lanrobex.office.word.geometry.ShapePath;

import java.util.ArrayList;
import java.util.List;

public class LineGeometry extends PathNode {

	@Override
	public final List<ShapePath> toPathData() {
		List<ShapePath> list = new ArrayList<ShapePath>();
		ShapePath p = new ShapePath();
		// Fill is off and no CloseCommand follows, so the path stays an open stroke.
		p.fill = ShapePath.FillMode.None;
            p.addCommand(new MoveTo(0, 0));
            p.addCommand(new LineTo(x , y));
		list.add(p);
		return list;
	}

	/**
	 * toPathData reads x and y directly, so there is nothing to precompute here.
	 */
	@Override
	public final void onPositionSet() {
	}


}
