/*
 * Builds a bevelled inset shape as four stacked paths: a filled body, a darkened overlay of the
 * inner detail, a stroked outline of that detail and a stroked outer border. onPositionSet
 * computes a left-pointing triangle and a thin rectangle, both centred vertically and sized from
 * the shorter side. toPathData then reads these coordinates, so onPositionSet must run first.
 */
package com.lanrobex.office.word.shape.preset;

import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.LineTo;
import com.lanrobex.office.word.geometry.MoveTo;
import com.lanrobex.office.word.geometry.PathNode;
import com.lanrobex.office.word.geometry.ShapePath;

import java.util.ArrayList;
import java.util.List;

public class BevelInset extends PathNode {

	/**
	 * The fields default to 0 until onPositionSet assigns them.
	 */
	private double leftX;
	private double innerLeftX;
	private double topY;
	private double bottomY;
	private double rightInnerX;
	private double rightX;

	@Override
	public final List<ShapePath> toPathData() {
		List<ShapePath> results = new ArrayList<ShapePath>();
		// The first path fills the whole x by y rectangle plus the triangle and the rectangle,
		// without stroking.
		ShapePath path = new ShapePath();
		path.extrusionOk = false;
		path.stroke = false;
		path.addCommand(new MoveTo(0, 0));
		path.addCommand(new LineTo(x, 0));
		path.addCommand(new LineTo(x, y));
		path.addCommand(new LineTo(0, y));
		path.addCommand(new CloseCommand());
		path.addCommand(new MoveTo(leftX, y/2f));
		path.addCommand(new LineTo(innerLeftX, topY));
		path.addCommand(new LineTo(innerLeftX, bottomY));
		path.addCommand(new CloseCommand());
		path.addCommand(new MoveTo(rightInnerX, topY));
		path.addCommand(new LineTo(rightX, topY));
		path.addCommand(new LineTo(rightX, bottomY));
		path.addCommand(new LineTo(rightInnerX, bottomY));
		path.addCommand(new CloseCommand());
		results.add(path);
		path = new ShapePath();

		path.extrusionOk = false;
		// This path repeats the same two subpaths with a darkened fill and no stroke.
		path.fill = ShapePath.FillMode.Darken;
		path.stroke = false;
		path.addCommand(new MoveTo(leftX, y/2f));
		path.addCommand(new LineTo(innerLeftX, topY));
		path.addCommand(new LineTo(innerLeftX, bottomY));
		path.addCommand(new CloseCommand());
		path.addCommand(new MoveTo(rightInnerX, topY));
		path.addCommand(new LineTo(rightX, topY));
		path.addCommand(new LineTo(rightX, bottomY));
		path.addCommand(new LineTo(rightInnerX, bottomY));
		path.addCommand(new CloseCommand());
		results.add(path);
		path = new ShapePath();

		path.extrusionOk = false;
		// The outline path visits the triangle's base corners in reverse order (bottom, then top);
		// its rectangle keeps the earlier order.
		path.fill = ShapePath.FillMode.None;
		path.addCommand(new MoveTo(leftX, y/2f));
		path.addCommand(new LineTo(innerLeftX, bottomY));
		path.addCommand(new LineTo(innerLeftX, topY));
		path.addCommand(new CloseCommand());
		path.addCommand(new MoveTo(rightInnerX, topY));
		path.addCommand(new LineTo(rightX, topY));
		path.addCommand(new LineTo(rightX, bottomY));
		path.addCommand(new LineTo(rightInnerX, bottomY));
		path.addCommand(new CloseCommand());
		results.add(path);
		path = new ShapePath();
		// The unfilled outer border comes last, so it is drawn over the detail.
		path.fill = ShapePath.FillMode.None;
		path.addCommand(new MoveTo(0, 0));
		path.addCommand(new LineTo(x, 0));
		path.addCommand(new LineTo(x, y));
		path.addCommand(new LineTo(0, y));
		path.addCommand(new CloseCommand());
		results.add(path);
		return results;
	}


	@Override
	public final void onPositionSet() {
		// a is the shorter side, so the detail scales uniformly.
		double a = Math.min(1.0f * this.x, 1.0f * this.y);

		// For a 200 by 100 shape, a = 100, so topY = 12.5, bottomY = 87.5, innerLeftX = 62.5 and
		// rightX = 137.5.
		this.topY = 0.0 + this.y/2f - ((a * 3.0 / 8.0));
		this.bottomY = 0.0 + this.y/2f + ((a * 3.0 / 8.0));
		this.innerLeftX = 0.0 + this.x/2f - ((a * 3.0 / 8.0));
		this.rightX = 0.0 + this.x/2f + ((a * 3.0 / 8.0));
		// c = 75 here, so leftX = 62.5 + 56.25 = 118.75 and rightInnerX = 62.5 + 65.625 = 128.125.
		// The triangle's apex therefore lies right of its base, and the rectangle spans 128.125 to
		// 137.5.
		double c = a * 3.0 / 4.0;
		this.leftX = 0.0 + this.innerLeftX + ((c * 3.0 / 4.0));
		this.rightInnerX = 0.0 + this.innerLeftX + ((c * 7.0 / 8.0));
	}
}
