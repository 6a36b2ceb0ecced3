/*
 * Produces four separate closed paths, one in each corner of the x by y box. Each path bounds a
 * region of radius one twentieth of the box diagonal with an arc whose sweep is 5400000, a quarter
 * of the 21600000 turn used for angles elsewhere here. onPositionSet computes the radius and the
 * inset coordinates innerX and innerY, which toPathData reads.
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

import static java.lang.Math.sqrt;

public class QuadrantArcGeometry extends PathNode {

	private double radius;

	private double innerY;
	private double innerX;

	public QuadrantArcGeometry() {
	}

	@Override
	public final List<ShapePath> toPathData() {
		List<ShapePath> paths = new ArrayList<>();

		ShapePath path1 = new ShapePath();

		// The top-left region starts at the corner, runs along the top edge by radius, and arcs
		// back before closing.
		path1.addCommand(new MoveTo(0, 0));
		path1.addCommand(new LineTo(this.radius, 0));// ............0
		path1.addCommand(new ArcToCommand(this.radius, this.radius, 0, 5400000));
		path1.addCommand(new CloseCommand());

		paths.add(path1);

		ShapePath path2 = new ShapePath();

		// The bottom-left region starts radius above the bottom edge and closes through the corner
		// at (0, y).
		path2.addCommand(new MoveTo(0, this.innerY));
		path2.addCommand(new ArcToCommand(this.radius, this.radius, 16200000, 5400000));
		path2.addCommand(new LineTo(0, this.y));
		path2.addCommand(new CloseCommand());

		paths.add(path2);

		ShapePath path3 = new ShapePath();

		// The top-right region starts at the corner and drops down the right edge by radius before
		// arcing.
		path3.addCommand(new MoveTo(this.x, 0));
		path3.addCommand(new LineTo(this.x, this.radius));// ..........0
		path3.addCommand(new ArcToCommand(this.radius, this.radius, 5400000, 5400000));
		path3.addCommand(new CloseCommand());
		paths.add(path3);

		ShapePath path4 = new ShapePath();
		// The bottom-right region starts radius left of the corner and closes through (x, y).
		path4.addCommand(new MoveTo(this.innerX, this.y));// ...........0
		path4.addCommand(new ArcToCommand(this.radius, this.radius, 10800000, 5400000));
		path4.addCommand(new LineTo(this.x, this.y));
		path4.addCommand(new CloseCommand());
		paths.add(path4);

		return paths;
	}

	@Override
	public final void onPositionSet() {
		// one twentieth of the diagonal
		this.radius = sqrt(this.x * this.x + this.y * this.y + 0) * 1 / 20;
		// Example: x=300 and y=400 give a diagonal of 500, a radius of 25, innerX 275 and innerY
		// 375.
		this.innerY = this.y + 0 - this.radius;
		this.innerX = this.x + 0 - this.radius;
	}

}
