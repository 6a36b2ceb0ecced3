/*
 * Builds one closed path on a fixed 21600 by 21600 grid. It draws a straight top edge, a half
 * ellipse round the right end, a straight bottom edge and a half ellipse round the left end. The
 * path ignores x and y; onPositionSet only fills the four private fields.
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

/**
 * Cylinder outline on a 21600 grid: straight top and bottom edges with an end arc of radii 3475 by
 * 10800 on each side.
 */
public class FlowChartTerminatorShape extends PathNode {

	@Override
	public final List<ShapePath> toPathData() {
		final List<ShapePath> list = new ArrayList<ShapePath>();

		final ShapePath body = new ShapePath();
		list.add(body);
		body.width = 21600.0;
		body.height = 21600.0;
		body.addCommand(new MoveTo(3475.0, 0.0));
		// 18125 is 21600 minus 3475, so the top edge stops one horizontal radius short of the
		// right side. The arc centred at (18125, 10800) then reaches exactly 21600 at its widest
		// point.
		body.addCommand(new LineTo(18125.0, 0.0));
		// Starts at 270 degrees (1.62E7) and sweeps 180 degrees (1.08E7) to round the right end.
		body.addCommand(new ArcToCommand(3475.0, 10800.0, 1.62E7, 1.08E7));
		// The right arc ended at (18125, 21600). From (3475, 21600) the left arc starts at 90
		// degrees and sweeps back up to (3475, 0), and the close adds nothing visible.
		body.addCommand(new LineTo(3475.0, 21600.0));
		body.addCommand(new ArcToCommand(3475.0, 10800.0, 5.4E6, 1.08E7));
		body.addCommand(new CloseCommand());

		return list;
	}

	private double leftX;
	private double rightX;
	private double topY;
	private double bottomY;

	@Override
	public final void onPositionSet() {
		// The four values are fractions of 21600 scaled to the real size; for x = 21600 they are
		// simply 1018 and 20582. None of them are read by toPathData.
		this.leftX = 1018 * x / 21600;
		this.rightX = 20582 * x / 21600;
		this.topY = 3163 * y / 21600;
		this.bottomY = 18437 * y / 21600;
	}
}
