/*
 * Returns one closed outline on a 6 by 6 grid. It has a straight top from (1, 0) to (6, 0), an
 * arc, a straight bottom to (1, 6), and a second arc before closing. Both arcs take 1.0 and 3.0 as
 * their first two arguments.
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

public class WaveGeometry extends PathNode {
	private double bodyWidth;

	@Override
	public final List<ShapePath> toPathData() {
		final List<ShapePath> list = new ArrayList<ShapePath>();

		// body
		final ShapePath body = new ShapePath();
		list.add(body);
		body.width = 6.0;
		body.height = 6.0;
		body.addCommand(new MoveTo(1.0, 0.0));
		body.addCommand(new LineTo(6.0, 0.0));
		// The two arcs differ in their third argument and in the sign of the fourth. The LineTo
		// between them and the closing command join them to the straight edges.
		body.addCommand(new ArcToCommand(1.0, 3.0, 1.62E7, -1.08E7));
		body.addCommand(new LineTo(1.0, 6.0));
		body.addCommand(new ArcToCommand(1.0, 3.0, 5.4E6, 1.08E7));
		body.addCommand(new CloseCommand());

		return list;
	}

	@Override
	public final void onPositionSet() {
		this.bodyWidth = 5 * x / 6;
	}
}
