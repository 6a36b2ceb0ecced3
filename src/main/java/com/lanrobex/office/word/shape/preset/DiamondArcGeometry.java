/*
 * Builds three paths over the box spanned by the inherited x and y, added in this order. The first
 * is a round outline with stroke off, the second an unfilled cross through the centre, and the
 * third the same round outline again with fill off. The round outline starts at the left-middle
 * point (0, y / 2) and continues with four ArcToCommand steps, all taking x / 2 and y / 2 as their
 * first two arguments. toPathData reads x and y when it is called, so the paths reflect whatever
 * values those hold then.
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

public class DiamondArcGeometry extends PathNode {
	private double leftInset;
	private double topInset;
	private double bottomInset;
	private double rightInset;

	@Override
	public final List<ShapePath> toPathData() {
		final List<ShapePath> list = new ArrayList<ShapePath>();

		// background
		{
			final ShapePath background = new ShapePath();
			list.add(background);
			// This path only fills: stroke and extrusion are both off. The edge is left to the
			// body path, which repeats the same commands with fill turned off instead.
			background.extrusionOk = false;
			background.stroke = false;
			background.addCommand(new MoveTo(0.0, y / 2));
			// The four arcs share every argument but the third. The body path below repeats them
			// exactly, so any change here must be made there too.
			background.addCommand(new ArcToCommand(x / 2, y / 2, 1.08E7, 5.4E6));
			background.addCommand(new ArcToCommand(x / 2, y / 2, 1.62E7, 5.4E6));
			background.addCommand(new ArcToCommand(x / 2, y / 2, 0, 5.4E6));
			background.addCommand(new ArcToCommand(x / 2, y / 2, 5.4E6, 5.4E6));
			background.addCommand(new CloseCommand());
		}

		{
			final ShapePath line = new ShapePath();
			list.add(line);
			line.extrusionOk = false;
			line.fill = ShapePath.FillMode.None;
			// These are two separate subpaths. One is a vertical line down the middle at x / 2 and
			// the other a horizontal line across at y / 2, and they meet at (x / 2, y / 2).
			line.addCommand(new MoveTo(x / 2, 0.0));
			line.addCommand(new LineTo(x / 2, y));
			line.addCommand(new MoveTo(0.0, y / 2));
			line.addCommand(new LineTo(x, y / 2));
		}

		// body
		{
			final ShapePath body = new ShapePath();
			list.add(body);
			// Same commands as the background but with fill turned off, so this path contributes
			// only the outline.
			body.fill = ShapePath.FillMode.None;
			body.addCommand(new MoveTo(0.0, y / 2));
			body.addCommand(new ArcToCommand(x / 2, y / 2, 1.08E7, 5.4E6));
			body.addCommand(new ArcToCommand(x / 2, y / 2, 1.62E7, 5.4E6));
			body.addCommand(new ArcToCommand(x / 2, y / 2, 0, 5.4E6));
			body.addCommand(new ArcToCommand(x / 2, y / 2, 5.4E6, 5.4E6));
			body.addCommand(new CloseCommand());
		}
		return list;
	}

	@Override
	public final void onPositionSet() {
		final double cos45 = (x / 2) * Math.cos(Math.toRadians(45));
		final double sin45 = (y / 2) * Math.sin(Math.toRadians(45));
		this.leftInset = (x / 2) + 0 - cos45;
		this.rightInset = cos45 + (x / 2) - 0;
		this.topInset = (y / 2) + 0 - sin45;
		this.bottomInset = (y / 2) + sin45 - 0;
	}
}
