/*
 * Builds a simple bevel shape: a triangle centred in an x by y box, emitted as four stacked paths.
 * The paths are a filled body, a darkened triangle, a stroked triangle outline and a stroked outer
 * border. onPositionSet must run before toPathData, because the triangle coordinates it derives
 * are zero until then.
 */
package com.lanrobex.office.word.shape.preset;

import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.LineTo;
import com.lanrobex.office.word.geometry.MoveTo;
import com.lanrobex.office.word.geometry.PathNode;
import com.lanrobex.office.word.geometry.ShapePath;

import java.util.ArrayList;
import java.util.List;

public class BevelSimple extends PathNode {


	private double leftX;
	private double innerLeftX;
	private double topY;
	private double bottomY;


	@Override
	public final List<ShapePath> toPathData() {
		List<ShapePath> results = new ArrayList<ShapePath>();
		// The body fills the full rectangle and the triangle subpath together, with stroking
		// turned off.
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
		results.add(path);
		path = new ShapePath();

		path.extrusionOk = false;
		// This path repeats only the triangle, with a darkened fill and no stroke.
		path.fill = ShapePath.FillMode.Darken;
		path.stroke = false;
		path.addCommand(new MoveTo(leftX, y/2f));
		path.addCommand(new LineTo(innerLeftX, topY));
		path.addCommand(new LineTo(innerLeftX, bottomY));
		path.addCommand(new CloseCommand());
		results.add(path);
		path = new ShapePath();

		path.extrusionOk = false;
		// The outline visits the base corners bottom first, the reverse of the two filled paths.
		path.fill = ShapePath.FillMode.None;
		path.addCommand(new MoveTo(leftX, y/2f));
		path.addCommand(new LineTo(innerLeftX, bottomY));
		path.addCommand(new LineTo(innerLeftX, topY));
		path.addCommand(new CloseCommand());
		results.add(path);
		path = new ShapePath();
		// The border is last, so it is drawn over everything else.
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
		// a is the shorter side; every offset below is a multiple of it, centred on the box.
		double a = Math.min(1.0f * this.x, 1.0f * this.y);

		// For a 200 by 100 shape, a = 100, so the base runs at x = 62.5 from y = 12.5 to 87.5 and
		// the apex sits at (137.5, 50).
		this.topY = 0.0 + this.y/2f - ((a * 3.0 / 8.0));
		this.bottomY = 0.0 + this.y/2f + ((a * 3.0 / 8.0));
		this.innerLeftX = 0.0 + this.x/2f - ((a * 3.0 / 8.0));
		this.leftX = 0.0 + this.x/2f + ((a * 3.0 / 8.0));
	}
}
