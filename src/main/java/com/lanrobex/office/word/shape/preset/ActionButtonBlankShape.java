/*
 * Returns a single closed path around the frame from (0, 0) through (x, 0) and (x, y) to (0, y),
 * with the path's default fill and stroke. No derived fields are cached, so toPathData gives the
 * right outline whenever it is called.
 */
package com.lanrobex.office.word.shape.preset;

import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.LineTo;
import com.lanrobex.office.word.geometry.MoveTo;
import com.lanrobex.office.word.geometry.PathNode;
import com.lanrobex.office.word.geometry.ShapePath;

import java.util.ArrayList;
import java.util.List;

/**
 * A plain rectangle covering 0..x by 0..y, drawn as one filled and stroked closed path.
 */
public class ActionButtonBlankShape extends PathNode {

	@Override
	public final List<ShapePath> toPathData() {
		// A new list and path are built on every call, so nothing is shared between returned
		// results.
		List<ShapePath> results = new ArrayList<ShapePath>();
		ShapePath path = new ShapePath();
		path.addCommand(new MoveTo(0, 0));
		path.addCommand(new LineTo(x, 0));
		path.addCommand(new LineTo(x, y));
		path.addCommand(new LineTo(0, y));
		path.addCommand(new CloseCommand());
		results.add(path);
		return results;
	}

	/**
	 * The path reads x and y directly, so resizing needs no cached values.
	 */
	@Override
	public final void onPositionSet() {
		// Nothing to do.
	}

}
