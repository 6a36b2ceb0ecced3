/*
 * Draws four equal squares, one in each corner of the x-by-y area, as four separate closed paths
 * that keep the default ShapePath settings. onPositionSet computes the square side and the
 * far-edge offsets into fields that toPathData reads, so it must run after x and y are set.
 */
package com.lanrobex.office.word.shape.preset;

import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.LineTo;
import com.lanrobex.office.word.geometry.MoveTo;
import com.lanrobex.office.word.geometry.PathNode;
import com.lanrobex.office.word.geometry.ShapePath;

import java.util.ArrayList;
import java.util.List;

public class QuadrantShape extends PathNode {

	private double guide1;
	private double guide2;
	private double guide3;

	@Override
	public final List<ShapePath> toPathData() {
		List<ShapePath> list = new ArrayList<ShapePath>();
		{
			ShapePath path;
			path = new ShapePath();
			path.addCommand(new MoveTo(0, 0));
			path.addCommand(new LineTo(guide1, 0));
			path.addCommand(new LineTo(guide1, guide1));
			path.addCommand(new LineTo(0, guide1));
			path.addCommand(new CloseCommand());
			list.add(path);
		}
		{
			// Bottom-left square: it spans from guide2 down to y, so its side is again guide1.
			ShapePath path;
			path = new ShapePath();
			path.addCommand(new MoveTo(0, guide2));
			path.addCommand(new LineTo(guide1, guide2));
			path.addCommand(new LineTo(guide1, y));
			path.addCommand(new LineTo(0, y));
			path.addCommand(new CloseCommand());
			list.add(path);
		}
		{
			ShapePath path;
			path = new ShapePath();
			path.addCommand(new MoveTo(guide3, 0));
			path.addCommand(new LineTo(x, 0));
			path.addCommand(new LineTo(x, guide1));
			path.addCommand(new LineTo(guide3, guide1));
			path.addCommand(new CloseCommand());
			list.add(path);
		}
		{
			ShapePath path;
			path = new ShapePath();
			path.addCommand(new MoveTo(guide3, guide2));
			path.addCommand(new LineTo(x, guide2));
			path.addCommand(new LineTo(x, y));
			path.addCommand(new LineTo(guide3, y));
			path.addCommand(new CloseCommand());
			list.add(path);
		}
		return list;
	}

	@Override
	public final void onPositionSet() {
		// corner square side: one twentieth of the diagonal
		guide1 = Math.sqrt(
				x * x + y * y + 0) * 1.0000000000 / 20.0000000000;
		// guide2 and guide3 are where the bottom and right squares start. With x = 300 and y = 400
		// the diagonal is 500, so guide1 = 25, guide2 = 375 and guide3 = 275.
		guide2 = y + 0 - guide1;
		guide3 = x + 0 - guide1;
	}
}
