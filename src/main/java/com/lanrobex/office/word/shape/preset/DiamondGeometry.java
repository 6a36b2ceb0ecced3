/*
 * Returns three paths on a 2 by 2 grid. They are a diamond with stroke off, an unfilled horizontal
 * line through its middle, and the same diamond with fill off. The diamond's corners are the
 * midpoints of the grid's four edges.
 */
package com.lanrobex.office.word.shape.preset;

import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.LineTo;
import com.lanrobex.office.word.geometry.MoveTo;
import com.lanrobex.office.word.geometry.PathNode;
import com.lanrobex.office.word.geometry.ShapePath;

import java.util.ArrayList;
import java.util.List;

public class DiamondGeometry extends PathNode {
	private double innerWidth;
	private double innerHeight;

	@Override
	public final List<ShapePath> toPathData() {

		final List<ShapePath> list = new ArrayList<ShapePath>();
		{
			final ShapePath sub = new ShapePath();
			list.add(sub);
			sub.extrusionOk = false;
			sub.width = 2.0;
			sub.height = 2.0;
			sub.stroke = false;
			// The vertices run left, top, right, bottom: (0, 1), (1, 0), (2, 1), (1, 2).
			sub.addCommand(new MoveTo(0.0, 1.0));
			sub.addCommand(new LineTo(1.0, 0.0));
			sub.addCommand(new LineTo(2.0, 1.0));
			sub.addCommand(new LineTo(1.0, 2.0));
			sub.addCommand(new CloseCommand());
		}
		{
			final ShapePath sub = new ShapePath();
			list.add(sub);
			sub.extrusionOk = false;
			sub.fill = ShapePath.FillMode.None;
			sub.width = 2.0;
			sub.height = 2.0;
			// Joins the diamond's left and right corners along y = 1.
			sub.addCommand(new MoveTo(0.0, 1.0));
			sub.addCommand(new LineTo(2.0, 1.0));
		}
		{
			final ShapePath sub = new ShapePath();
			list.add(sub);
			// Same vertices as the first path, with only fill and stroke differing, so edits to
			// the diamond must be made in both.
			sub.fill = ShapePath.FillMode.None;
			sub.width = 2.0;
			sub.height = 2.0;
			sub.addCommand(new MoveTo(0.0, 1.0));
			sub.addCommand(new LineTo(1.0, 0.0));
			sub.addCommand(new LineTo(2.0, 1.0));
			sub.addCommand(new LineTo(1.0, 2.0));
			sub.addCommand(new CloseCommand());
		}
		return list;
	}

	@Override
	public final void onPositionSet() {
		this.innerWidth = 3 * x / 4;
		this.innerHeight = 3 * y / 4;
	}
}
