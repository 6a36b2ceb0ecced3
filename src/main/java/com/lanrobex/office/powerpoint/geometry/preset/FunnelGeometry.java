/*
 * Builds one path with two subpaths. The first is a large arc of an upper ellipse, joined by lines
 * to an arc of a small ellipse centred near the bottom edge. The second is a full ellipse, inset
 * by dr, traced in the reverse direction. recompute() derives every start point, radius and angle
 * from width and height, and getPaths() reads those fields, so recompute() must run after each
 * size change and before getPaths(). getTextBox() uses only width and height.
 */
package com.lanrobex.office.powerpoint.geometry.preset;

import com.lanrobex.office.powerpoint.drawing.Rect2;
import com.lanrobex.office.powerpoint.path.ArcToCommand;
import com.lanrobex.office.powerpoint.path.CloseCommand;
import com.lanrobex.office.powerpoint.path.Geometry;
import com.lanrobex.office.powerpoint.path.LineTo;
import com.lanrobex.office.powerpoint.path.MoveTo;
import com.lanrobex.office.powerpoint.path.Path2;

import java.util.ArrayList;
import java.util.List;

/**
 * Shape built from an upper ellipse of radii width/2 by height/4 and a smaller lower ellipse a
 * quarter of that size; it is recomputed from width and height only.
 */
public class FunnelGeometry extends Geometry {

	// guides
	private double x0;

	private double y0;

	private double startAngle;

	private double endAngle;

	private double midX;

	private double midY;

	private double radiusX;

	private double radiusY;

	private double swingAngle;

	private double reverseAngle;

	/**
	 * x2 is the left end of the inset ellipse, which works out to dr. Despite their names,
	 * arcLeftX and arcTopY are that ellipse's radii, not positions.
	 */
	private double x2;

	private double arcLeftX;

	private double arcTopY;

	@Override
	public final List<Path2> getPaths() {
		List<Path2> result = new ArrayList<Path2>();
		Path2 path = new Path2();
		path.addCommand(new MoveTo(x0, y0));
		// Angles are in 60000ths of a degree, as are all angle guides in recompute.
		path.addCommand(new ArcToCommand(width / 2, height / 4,
				startAngle, endAngle));
		// This line runs from the end of the upper arc down to the point at swingAngle on the
		// small ellipse, whose centre is (width/2, height - radiusY).
		path.addCommand(new LineTo(midX, midY));
		// Starting at swingAngle and sweeping 180 degrees minus twice swingAngle, this arc ends at
		// 180 minus swingAngle on the left. CloseCommand then draws the left side back up to (x0,
		// y0).
		path.addCommand(new ArcToCommand(radiusX, radiusY, swingAngle,
				reverseAngle));
		path.addCommand(new CloseCommand());
		path.addCommand(new MoveTo(x2, height / 4));
		// Sweep of -21600000 is a full reverse turn, closing a second ellipse inset by dr.
		path.addCommand(new ArcToCommand(arcLeftX, arcTopY,
				10800000d, -21600000d));
		path.addCommand(new CloseCommand());
		result.add(path);
		return result;

	}

	@Override
	public final void recompute() {
		// Fixed line angle in degrees and fixed adjust value; no constructor changes them.
		double lineAngle = 8;
		double adj = 1;
		// For example, for 200 x 100 this gives dr = 5.
		double dr = adj * Math.min(width, height) / 20;
		arcLeftX = width / 2 + 0 - dr;
		arcTopY = height / 4 + 0 - dr;
		// Angle on the ellipse that corresponds to the 8 degree line, converted to 60000ths of a
		// degree.
		swingAngle = Math.toDegrees(Math.atan2(height / 4
				* Math.sin(Math.toRadians(lineAngle)), width / 2
				* Math.cos(Math.toRadians(lineAngle))))
				* 60000d;
		// With swingAngle s, the upper arc runs from 180 - s through 180 + 2s to end at s on the
		// right. The lower arc runs from s through 180 - 2s to 180 - s on the left, so the two
		// sides mirror about width/2. For 200 by 100, s is about 2.01 degrees.
		reverseAngle = 10800000d - swingAngle * 2;
		startAngle = 10800000d - swingAngle;
		endAngle = 10800000d + swingAngle * 2 - 0;
		// The small ellipse is a quarter of the upper one in each radius; for 200 by 100 that is
		// 25 by 6.25, against an upper ellipse of 100 by 25.
		radiusX = width / 2 * 1 / 4;
		radiusY = height / 4 * 1 / 4;

		// point on the upper ellipse at the start angle
		double x = height / 4
				* Math.cos(Math.toRadians(startAngle / 60000d));
		double y = width / 2
				* Math.sin(Math.toRadians(startAngle / 60000d));
		// The usual ellipse radius formula, a*b / sqrt((b cos t)^2 + (a sin t)^2); x is multiplied
		// by the height radius and y by the width radius, as that formula needs.
		double d = Math.sqrt(x * x + y * y + 0);
		// The polar radius of the upper ellipse at startAngle, multiplied by cos and sin and then
		// offset by the centre (width/2, height/4), gives the start point.
		x0 = width / 2 * (height / 4) / d;
		y0 = x0 * Math.sin(Math.toRadians(startAngle / 60000d));
		x0 = x0 * Math.cos(Math.toRadians(startAngle / 60000d));
		x0 = width / 2 + x0 - 0;
		y0 = height / 4 + y0 - 0;

		// point on the lower ellipse at the swing angle
		x = radiusY * Math.cos(Math.toRadians(swingAngle / 60000d));
		y = radiusX * Math.sin(Math.toRadians(swingAngle / 60000d));
		d = Math.sqrt(x * x + y * y + 0);
		midX = radiusX * radiusY / d;
		midY = midX * Math.sin(Math.toRadians(swingAngle / 60000d));
		midX = midX * Math.cos(Math.toRadians(swingAngle / 60000d));
		midX = width / 2 + midX - 0;
		// Lower ellipse center lies radiusY above the bottom edge.
		midY = height + 0 - radiusY + midY - 0;
		// This equals dr, the left end of the inset ellipse; for example, 5 for 200 by 100.
		x2 = width / 2 + 0 - (arcLeftX);
	}

	@Override
	public final Rect2 getTextBox() {
		// Text area is the whole bounding box.
		return new Rect2(0, 0, (int) width, (int) height);
	}

}
