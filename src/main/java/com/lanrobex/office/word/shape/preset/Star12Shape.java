/*
 * Builds a twelve-pointed star as one closed polygon inside the x by y box. onPositionSet clamps
 * the adjust, places the outer points on the ellipse with half-axes x / 2 and y / 2 at 30 degree
 * steps and the inner points on that ellipse scaled by adj / 50000 at the 15 degree offsets,
 * storing each coordinate in a guide field. toPathData joins them in order, so it depends on
 * onPositionSet having run for the current size.
 */
package com.lanrobex.office.word.shape.preset;

import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.LineTo;
import com.lanrobex.office.word.geometry.MoveTo;
import com.lanrobex.office.word.geometry.PathNode;
import com.lanrobex.office.word.geometry.ShapePath;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Twelve-pointed burst drawn as 24 vertices, with outer points every 30 degrees and inner points
 * halfway between them.
 */
public class Star12Shape extends PathNode {

	private double guide1;
	private double guide2;
	private double guide3;
	private double guide4;
	private double guide5;
	private double guide6;
	private double guide7;
	private double guide8;
	private double guide9;
	private double guide10;
	private double guide11;
	private double guide12;
	private double guide13;
	private double guide14;
	private double guide15;
	private double guide16;
	private double guide17;
	private double guide18;
	private double guide19;

	private double adjust = 37500;

	public Star12Shape(double param1) {
		this();
		adjust = param1;
	}

	public Star12Shape() {
	}

	public Star12Shape(Map<String, Double> adj) {
		this();
		// A null map throws on this get.
		Double val = adj.get("adj");
		if (val != null)
			adjust = val;
	}

	@Override
	public final List<ShapePath> toPathData() {
		List<ShapePath> list = new ArrayList<ShapePath>();
		{
			ShapePath path = new ShapePath();
			// Starts at the left outer point and runs clockwise.
			path.addCommand(new MoveTo(0, y / 2.0));
			// Example: x = y = 200 and the default adjust give inner radius 75, so the path begins
			// (0, 100), (27.6, 80.6), (13.4, 50), (47, 47), (50, 13.4), (80.6, 27.6), (100, 0),
			// alternating inner and outer vertices.
			path.addCommand(new LineTo(guide12, guide13));
			path.addCommand(new LineTo(guide6, y / 4.0));
			path.addCommand(new LineTo(guide8, guide9));
			path.addCommand(new LineTo(x / 4.0, guide7));
			path.addCommand(new LineTo(guide14, guide15));
			path.addCommand(new LineTo(x / 2.0, 0));
			path.addCommand(new LineTo(guide16, guide15));
			path.addCommand(new LineTo(guide4, guide7));
			path.addCommand(new LineTo(guide10, guide9));
			path.addCommand(new LineTo(guide2, y / 4.0));
			path.addCommand(new LineTo(guide17, guide13));
			path.addCommand(new LineTo(x, y / 2.0));
			path.addCommand(new LineTo(guide17, guide18));
			path.addCommand(new LineTo(guide2, guide3));
			path.addCommand(new LineTo(guide10, guide11));
			path.addCommand(new LineTo(guide4, guide5));
			path.addCommand(new LineTo(guide16, guide19));
			path.addCommand(new LineTo(x / 2.0, y));
			path.addCommand(new LineTo(guide14, guide19));
			path.addCommand(new LineTo(x / 4.0, guide5));
			path.addCommand(new LineTo(guide8, guide11));
			path.addCommand(new LineTo(guide6, guide3));
			path.addCommand(new LineTo(guide12, guide18));
			path.addCommand(new CloseCommand());
			list.add(path);
		}
		return list;
	}

	@Override
	public final void onPositionSet() {
		// Clamped to 0..50000; adj = 50000 gives inner radii equal to the half-sizes, so the
		// points disappear.
		double adj = adjust < 0 ? 0 : adjust > 50000 ? 50000 : adjust;

		// outer points at 30 and 60 degrees
		double outerDx = x / 2.0 * Math.cos(Math.toRadians(30.0));
		// outerDx serves the points 30 degrees from the horizontal axis and outerDy those 60
		// degrees from it; for x = 200 outerDx is about 86.6, giving guide6 about 13.4 and guide2
		// about 186.6.
		double outerDy = y / 2.0 * Math.sin(Math.toRadians(60.0));
		guide6 = x / 2.0 + 0 - outerDx;
		// The 60 degree outer points sit at quarter positions because cos 60 degrees is 0.5; for
		// example x = 200 gives guide4 = 150.
		guide4 = x * 3.0 / 4.0;
		guide2 = outerDx + x / 2.0 - 0;
		guide7 = y / 2.0 + 0 - outerDy;
		guide3 = y * 3.0 / 4.0;
		guide5 = y / 2.0 + outerDy - 0;
		// inner points at 15, 45 and 75 degrees
		double innerRadiusX = x / 2.0 * adj / 50000.0;
		double innerRadiusY = adj * (y / 2.0) / 50000.0;
		// Inner vertices sit 15, 45 and 75 degrees from the horizontal axis; each x offset pairs
		// with the y offset of the same angle, such as innerDx1 with innerDy3 at 15 degrees.
		double innerDx1 = Math.cos(Math.toRadians(15.0)) * innerRadiusX;
		double innerDx2 = Math.cos(Math.toRadians(45.0)) * innerRadiusX;
		double innerDx3 = innerRadiusX * Math.cos(Math.toRadians(75.0));
		double innerDy1 = Math.sin(Math.toRadians(75.0)) * innerRadiusY;
		double innerDy2 = Math.sin(Math.toRadians(45.0)) * innerRadiusY;
		double innerDy3 = Math.sin(Math.toRadians(15.0)) * innerRadiusY;
		// The x values pair left and right around x / 2: guide12 with guide17, guide8 with
		// guide10, guide14 with guide16; for x = 200 and adj 37500 these are 27.6 and 172.4, 47
		// and 153, 80.6 and 119.4.
		guide12 = x / 2.0 + 0 - innerDx1;
		guide8 = x / 2.0 + 0 - innerDx2;
		guide14 = x / 2.0 + 0 - innerDx3;
		guide16 = innerDx3 + x / 2.0 - 0;
		guide10 = x / 2.0 + innerDx2 - 0;
		guide17 = x / 2.0 + innerDx1 - 0;
		guide15 = y / 2.0 + 0 - innerDy1;
		guide9 = y / 2.0 + 0 - innerDy2;
		guide13 = y / 2.0 + 0 - innerDy3;
		guide18 = y / 2.0 + innerDy3 - 0;
		guide11 = y / 2.0 + innerDy2 - 0;
		guide19 = y / 2.0 + innerDy1 - 0;
		// Top of the inner ellipse; the path does not use guide1.
		guide1 = y / 2.0 + 0 - innerRadiusY;
	}
}
