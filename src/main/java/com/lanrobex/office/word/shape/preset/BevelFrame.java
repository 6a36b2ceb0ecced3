/*
 * Builds a bevelled frame shape as four stacked paths: a filled body, a darkened overlay, a
 * stroked outline of the inner detail and a stroked outer border. onPositionSet derives the detail
 * coordinates from the size x by y, and toPathData reads them to emit the paths. The detail is a
 * triangle and a thin rectangle, both centred vertically and scaled by the shorter side.
 */
package com.lanrobex.office.word.shape.preset;

import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.LineTo;
import com.lanrobex.office.word.geometry.MoveTo;
import com.lanrobex.office.word.geometry.PathNode;
import com.lanrobex.office.word.geometry.ShapePath;

import java.util.ArrayList;
import java.util.List;

public class BevelFrame extends PathNode {

	/**
	 * These coordinates are assigned only in onPositionSet and stay 0 until it runs, so it must be
	 * called before toPathData.
	 */
	private double bevelBottom;
	private double bevelRight;
	private double bevelTop;
	private double bevelLeft;
	private double innerRight;
	private double innerLeft;

	/**
	 * The returned list is in drawing order, and each later path paints over the earlier ones.
	 */
	@Override
	public final List<ShapePath> toPathData() {
		List<ShapePath> results = new ArrayList<ShapePath>();
		ShapePath path = new ShapePath();
		// The filled body is the full x by y rectangle followed by the triangle and rectangle
		// subpaths, with stroking turned off.
		path.extrusionOk = false;
		path.stroke = false;
		path.addCommand(new MoveTo(0, 0));
		path.addCommand(new LineTo(x, 0));
		path.addCommand(new LineTo(x, y));
		path.addCommand(new LineTo(0, y));
		path.addCommand(new CloseCommand());
		path.addCommand(new MoveTo(bevelLeft, y/2f));
		path.addCommand(new LineTo(bevelRight, bevelTop));
		path.addCommand(new LineTo(bevelRight, bevelBottom));
		path.addCommand(new CloseCommand());
		path.addCommand(new MoveTo(innerLeft, bevelTop));
		path.addCommand(new LineTo(innerRight, bevelTop));
		path.addCommand(new LineTo(innerRight, bevelBottom));
		path.addCommand(new LineTo(innerLeft, bevelBottom));
		path.addCommand(new CloseCommand());
		results.add(path);
		path = new ShapePath();
		path.extrusionOk = false;
		// This path repeats the two inner subpaths with a darkened fill and no stroke, so only the
		// detail is shaded.
		path.fill = ShapePath.FillMode.Darken;
		path.stroke = false;
		path.addCommand(new MoveTo(bevelLeft, y/2f));
		path.addCommand(new LineTo(bevelRight, bevelTop));
		path.addCommand(new LineTo(bevelRight, bevelBottom));
		path.addCommand(new CloseCommand());
		path.addCommand(new MoveTo(innerLeft, bevelTop));
		path.addCommand(new LineTo(innerRight, bevelTop));
		path.addCommand(new LineTo(innerRight, bevelBottom));
		path.addCommand(new LineTo(innerLeft, bevelBottom));
		path.addCommand(new CloseCommand());
		results.add(path);
		path = new ShapePath();
		path.extrusionOk = false;
		// With the fill turned off, this path outlines the same detail; its rectangle is traced in
		// the opposite direction to the earlier paths.
		path.fill = ShapePath.FillMode.None;
		path.addCommand(new MoveTo(bevelLeft, y/2f));
		path.addCommand(new LineTo(bevelRight, bevelTop));
		path.addCommand(new LineTo(bevelRight, bevelBottom));
		path.addCommand(new CloseCommand());
		path.addCommand(new MoveTo(innerLeft, bevelTop));
		path.addCommand(new LineTo(innerLeft, bevelBottom));
		path.addCommand(new LineTo(innerRight, bevelBottom));
		path.addCommand(new LineTo(innerRight, bevelTop));
		path.addCommand(new CloseCommand());
		results.add(path);
		path = new ShapePath();
		// The outer border is drawn last with no fill, so it stays on top.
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
		// a is the shorter side, so the detail keeps its proportions when the shape is stretched.
		double a = Math.min(1.0f * this.x, 1.0f * this.y);

		// For a 200 by 100 shape, a = 100, so bevelTop = 50 - 37.5 = 12.5, bevelBottom = 87.5,
		// innerRight = 62.5 and bevelRight = 137.5.
		this.bevelTop = 0.0 + this.y/2f - ((a * 3.0 / 8.0));
		this.bevelBottom = 0.0 + this.y/2f + ((a * 3.0 / 8.0));
		this.innerRight = 0.0 + this.x/2f - ((a * 3.0 / 8.0));
		this.bevelRight = 0.0 + this.x/2f + ((a * 3.0 / 8.0));
		// b = 75 in that example, so innerLeft = 62.5 + 9.375 = 71.875 and bevelLeft = 62.5 +
		// 18.75 = 81.25; both are offsets from innerRight, not from the left edge.
		double b = a * 3.0 / 4.0;
		this.innerLeft = 0.0 + this.innerRight + ((b * 1.0 / 8.0));
		this.bevelLeft = 0.0 + this.innerRight + ((b * 1.0 / 4.0));
	}
}
