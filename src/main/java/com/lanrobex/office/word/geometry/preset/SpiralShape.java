/*
 * Builds one closed path in a 21600 square from two inner ArcToCommand arcs, both with center
 * offsets of 10800. The first arc is sized by angleAdjust on both axes, and the second uses 10800,
 * joined to the first by a straight line. onPositionSet turns radiusAdjust into a start value, its
 * negation, and two sweep values. toPathData divides these by -65536 and multiplies the sweeps by
 * 60000 before handing them to the inherited computeEllipsePoint and to ArcToCommand. The derived
 * fields are zero until onPositionSet has run.
 */
package com.lanrobex.office.word.geometry.preset;

import com.lanrobex.office.word.geometry.ArcToCommand;
import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.LineTo;
import com.lanrobex.office.word.geometry.MoveTo;
import com.lanrobex.office.word.geometry.PathBuilder;
import com.lanrobex.office.word.geometry.ShapePath;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SpiralShape extends PathBuilder {
	/**
	 * 11796480 is 180 × 65536, 5898240 is 90 × 65536 and 23592960 is 360 × 65536.
	 */
	private double radiusAdjust = 11796480;
	private double angleAdjust = 5400;

	public SpiralShape(){
	}

	public SpiralShape(double radiusAdjust, double angleAdjust){
		this();
		this.radiusAdjust = radiusAdjust;
		this.angleAdjust = angleAdjust;
	}

	public SpiralShape(Map<String, Double> adjustments) {
		this();
		Double tempAdj;
		tempAdj = adjustments.get("adj1");
		if(tempAdj != null) {
			radiusAdjust = tempAdj;
		}
		tempAdj = adjustments.get("adj2");
		if(tempAdj != null) {
			angleAdjust = tempAdj;
		}
	}

	private double startAngle;
	private double endAngle;
	private double angleOffset;
	private double negatedAdjust;
	private double adjustOffset;


	@Override
	public final List<ShapePath> toPathData() {
		List<ShapePath> paths = new ArrayList<ShapePath>();

		ShapePath path = new ShapePath();
		path.width = 21600;
		path.height = 21600;
		// Dividing by -65536 negates the value and undoes the 65536 scale: with the defaults,
		// -11796480 / -65536 = 180. Adding 10800 moves the point from center-relative to box
		// coordinates.
		double[] startPoint = computeEllipsePoint(angleOffset, angleOffset, negatedAdjust / -65536.);
		path.addCommand(new MoveTo(startPoint[0] + 10800, startPoint[1] + 10800));
		// With the defaults, both the third and fourth arguments are 180 × 60000 = 10800000.
		path.addCommand(new ArcToCommand(angleOffset, angleOffset, negatedAdjust / -65536. * 60000., startAngle / -65536. * 60000.));
		// With the defaults adjustOffset is 0, so this point is taken at 0 on the 10800-sized
		// ellipse. The following arc's fourth argument is -10800000, the opposite sign of the
		// first arc's.
		double[] endPoint = computeEllipsePoint(10800, 10800, adjustOffset / -65536.);
		path.addCommand(new LineTo(endPoint[0] + 10800, endPoint[1] + 10800));
		path.addCommand(new ArcToCommand(10800, 10800, adjustOffset / -65536. * 60000., endAngle / -65536. * 60000.));
		path.addCommand(new CloseCommand());
		paths.add(path);

		return paths;
	}


	@Override
	protected final void onPositionSet() {
		angleOffset = angleAdjust;
		// Trace with the defaults: negatedAdjust = -11796480, adjustOffset = 0, shiftedDown =
		// 11796480, shiftedUp = (11796480 + 5898240) × 2 = 35389440.
		negatedAdjust = 0 - radiusAdjust;
		adjustOffset = radiusAdjust + 0 - 11796480;
		double shiftedDown = (radiusAdjust + 0 - 5898240) * 2 / 1;
		double shiftedUp = (radiusAdjust + 5898240 - 0) * 2 / 1;
		// If |radiusAdjust| is at most 5898240, the doubled down-shifted value replaces shiftedUp.
		// The defaults exceed it, so 35389440 stays.
		if(!(Math.abs(radiusAdjust) + 0 - 5898240 > 0)) {
			shiftedUp = shiftedDown;
		}
		double wrapped = shiftedUp + 0 - 23592960;
		if(!(shiftedUp > 0)) {
			wrapped = shiftedUp;
		}
		// With the defaults, wrapped = 35389440 - 23592960 = 11796480. Being positive, it loses
		// another 23592960, so startAngle = -11796480 and endAngle = 11796480.
		startAngle = !(wrapped > 0) ? wrapped : wrapped + 0 - 23592960;
		endAngle = 0 - startAngle;
		// results are not used
		Math.cos(Math.toRadians(radiusAdjust / 65535.));
		Math.sin(Math.toRadians(radiusAdjust / 65535.));
		Math.cos(Math.toRadians(radiusAdjust / 65535.));
		Math.sin(Math.toRadians(radiusAdjust / 65535.));
		Math.sin(Math.toRadians(radiusAdjust / 65535.));
	}
}
