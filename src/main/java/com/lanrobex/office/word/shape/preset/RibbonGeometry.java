/*
 * Returns one closed outline on a 20 by 20 grid. It has a curved top edge starting at (0, 2), a
 * straight line to (20, 18), then a curved bottom edge before closing. Each curved edge is a pair
 * of ArcToCommand steps whose first two arguments are 5.0 and 2.0.
 */
package com.lanrobex.office.word.shape.preset;

import com.lanrobex.office.word.geometry.ArcToCommand;
import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.LineTo;
import com.lanrobex.office.word.geometry.MoveTo;
import com.lanrobex.office.word.geometry.PathNode;
import com.lanrobex.office.word.geometry.ShapePath;

import java.util.ArrayList;
import java.util.List;

public class RibbonGeometry extends PathNode {
	private double lowerHeight;
	private double upperHeight;

	@Override
	public final List<ShapePath> toPathData() {
		final List<ShapePath> list = new ArrayList<ShapePath>();

		// body
		final ShapePath body = new ShapePath();
		list.add(body);
		body.width = 20.0;
		body.height = 20.0;
		body.addCommand(new MoveTo(0.0, 2.0));
		// Within each pair only the sign of the fourth argument differs. The top pair uses 1.08E7
		// as its third argument and the bottom pair uses 0.
		body.addCommand(new ArcToCommand(5.0, 2.0, 1.08E7, -1.08E7));
		body.addCommand(new ArcToCommand(5.0, 2.0, 1.08E7, 1.08E7));
		body.addCommand(new LineTo(20.0, 18.0));
		body.addCommand(new ArcToCommand(5.0, 2.0, 0, -1.08E7));
		body.addCommand(new ArcToCommand(5.0, 2.0, 0, 1.08E7));
		body.addCommand(new CloseCommand());

		return list;
	}

	@Override
	public final void onPositionSet() {
		this.lowerHeight = 9 * y / 10;
		this.upperHeight = 4 * y / 5;
	}
}
