/*
 * Builds three paths over the box spanned by the inherited x and y. The first is a round outline
 * with stroke off, the second two unfilled diagonal lines forming an X, and the third the same
 * round outline with fill off. The X's end points leftX, rightX, topY and bottomY are computed
 * only in onPositionSet and stay 0.0 until then. onPositionSet must therefore run before
 * toPathData.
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

public class DiamondFrameGeometry extends PathNode {
	private double leftX;
	private double topY;
	private double bottomY;
	private double rightX;

	@Override
	public final List<ShapePath> toPathData() {
		final List<ShapePath> list = new ArrayList<ShapePath>();

		// background
		{
			final ShapePath background = new ShapePath();
			list.add(background);
			background.extrusionOk = false;
			background.stroke = false;
			background.addCommand(new MoveTo(0.0, y / 2));
			// These arcs match the body path's arcs one for one, so edits must be made in both
			// places.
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
			// One line runs from top-left to bottom-right and the other from top-right to
			// bottom-left, both using the end points from onPositionSet.
			line.addCommand(new MoveTo(leftX, topY));
			line.addCommand(new LineTo(rightX, bottomY));
			line.addCommand(new MoveTo(rightX, topY));
			line.addCommand(new LineTo(leftX, bottomY));
		}

		// body
		{
			final ShapePath body = new ShapePath();
			list.add(body);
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
		// The half-width and half-height are scaled by cos 45° and sin 45° (both about 0.7071).
		// This gives offsets from the centre to the ellipse with half-axes x / 2 and y / 2 at 45°,
		// so the X's ends lie on that ellipse. Example: x = 100 and y = 60 give offsets 35.36 and
		// 21.21, so leftX ≈ 14.64, rightX ≈ 85.36, topY ≈ 8.79 and bottomY ≈ 51.21.
		final double cos45 = (x / 2) * Math.cos(Math.toRadians(45));
		final double sin45 = (y / 2) * Math.sin(Math.toRadians(45));

		this.leftX = (x / 2) + 0 - cos45;
		this.rightX = cos45 + (x / 2) - 0;
		this.topY = (y / 2) + 0 - sin45;
		this.bottomY = (y / 2) + sin45 - 0;
	}
}
