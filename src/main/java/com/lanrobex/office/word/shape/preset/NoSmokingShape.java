/*
 * Computes a no-symbol as one path with three closed subpaths. The first is a full ellipse traced
 * as four quarter arcs from the left midpoint. The other two are segments of the inner ellipse,
 * starting at topRightX/topRightY and at its reflection lowerLeftX/lowerLeftY, and they share one
 * sweep. onPositionSet derives the inner radii, angles and start points, and toPathData only reads
 * them, so it must run first.
 */
package com.lanrobex.office.word.shape.preset;

import com.lanrobex.office.word.geometry.ArcToCommand;
import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.MoveTo;
import com.lanrobex.office.word.geometry.PathNode;
import com.lanrobex.office.word.geometry.ShapePath;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NoSmokingShape extends PathNode {
	/**
	 * The ring's thickness
	 * Maximum: 0.5 * min(w,h)
	 * Minimum: 0
	 * Default: 0.1875
	 */
	private double adjust;

	private double radiusOffset;
	private double leftMidX;
	private double leftMidY;
	private double bottomMidY;
	private double rightMidX;
	private double topRightX;
	private double topRightY;
	private double innerX;
	private double innerY;
	private double startAngle;
	private double sweepAngle;
	private double lowerLeftX;
	private double lowerLeftY;
	private double endAngle;

	public NoSmokingShape(double adj) {
		this();
		this.adjust = adj;
	}

	public NoSmokingShape() {
		this.adjust = 0.1875 * 100000;
	}

	public NoSmokingShape(Map<String, Double> adjs) {
		this();

		// This shape reads the key adj, not adj1.
		Double val = adjs.get("adj");
		if (val != null)
			this.adjust = val;
	}

	@Override
	public final List<ShapePath> toPathData() {
		final List<ShapePath> rs = new ArrayList<>();

		final ShapePath p = new ShapePath();
		p.addCommand(new MoveTo(0, y / 2));
		p.addCommand(new ArcToCommand(x / 2, y / 2, 10800000, 5400000));
		p.addCommand(new ArcToCommand(x / 2, y / 2, 16200000, 5400000));
		p.addCommand(new ArcToCommand(x / 2, y / 2, 0, 5400000));
		p.addCommand(new ArcToCommand(x / 2, y / 2, 5400000, 5400000));
		p.addCommand(new CloseCommand());
		//use topRightX, topRightY
		p.addCommand(new MoveTo(topRightX, topRightY));
		p.addCommand(new ArcToCommand(innerX, innerY, startAngle, sweepAngle));
		p.addCommand(new CloseCommand());
		//use lowerLeftX, lowerLeftY
		p.addCommand(new MoveTo(lowerLeftX, lowerLeftY));
		p.addCommand(new ArcToCommand(innerX, innerY, endAngle, sweepAngle));
		p.addCommand(new CloseCommand());

		rs.add(p);
		return rs;
	}

	@Override
	protected final void onPositionSet() {
		double dx, dy;
		double angle;
		double r;
		double a, b, c, d;
		double offsetAngle;

		// Ring thickness is clamped to 0..50000 of the shorter side. innerX and innerY are the
		// inner ellipse's radii: the default on a 200 by 100 box gives radiusOffset 18.75, innerX
		// 81.25 and innerY 31.25.
		radiusOffset = (adjust < 0 ? 0 : (adjust > 50000 ? 50000 : adjust)) * Math.min(x, y) / 100000;
		innerX = x / 2 - radiusOffset;
		innerY = y / 2 - radiusOffset;

		// c is the inner ellipse's radius along the box diagonal, using the polar form innerX *
		// innerY / sqrt((innerX sin)^2 + (innerY cos)^2). offsetAngle is the angle that half of
		// radiusOffset subtends at that distance.
		angle = 60000 * Math.toDegrees(Math.atan2(y, x));
		a = innerX * Math.sin(Math.toRadians(angle / 60000));
		b = innerY * Math.cos(Math.toRadians(angle / 60000));
		r = Math.sqrt(a * a + b * b + 0);
		c = innerX * innerY / r;
		d = radiusOffset * 1 / 2;
		offsetAngle = 60000 * Math.toDegrees(Math.atan2(d, c));

		// The shared sweep is 2 * offsetAngle - 180 degrees, which is negative whenever
		// offsetAngle is under 90 degrees.
		angle = 0.0 + offsetAngle * 2 / 1 - 10800000 - 0;
		sweepAngle = angle;

		// startAngle sits offsetAngle before the diagonal, and endAngle is 180 degrees before
		// startAngle, so the second arc is the first rotated half a turn.
		angle = 60000 * (Math.toDegrees(Math.atan2(y, x))) + 0.0 - offsetAngle;
		startAngle = angle;

		angle = 0.0 + angle - 10800000;
		endAngle = angle;

		// c is recomputed as the inner radius at startAngle. This keeps topRightX/topRightY on the
		// inner ellipse, and lowerLeftX/lowerLeftY are that point reflected through the centre.
		a = innerY * Math.cos(Math.toRadians(startAngle / 60000));
		b = innerX * Math.sin(Math.toRadians(startAngle / 60000));
		r = Math.sqrt(a * a + b * b + 0);
		c = innerX * innerY / r;

		// use topRightX, topRightY
		{
			dx = c * Math.cos(Math.toRadians(startAngle / 60000));
			dy = c * Math.sin(Math.toRadians(startAngle / 60000));
			topRightX = x / 2 + dx - 0;
			topRightY = y / 2 + dy - 0;
			//use lowerLeftX, lowerLeftY
			lowerLeftX = x / 2 + 0 - dx;
			lowerLeftY = y / 2 + 0 - dy;
		}

		// use leftMidX, leftMidY, rightMidX, bottomMidY
		{
			dx = x / 2 * Math.cos(Math.toRadians(45));
			dy = y / 2 * Math.sin(Math.toRadians(45));
			leftMidX = x / 2 + 0 - dx;
			rightMidX = x / 2 + dx - 0;
			leftMidY = y / 2 + 0 - dy;
			bottomMidY = y / 2 + dy - 0;
		}
	}
}
