/*
 * Draws a pie wedge of the ellipse inscribed in the x by y box. The path moves to the arc start,
 * follows an elliptical arc of radii x/2 and y/2, then lines to the centre and closes. Angles are
 * in 60000ths of a degree, so 21600000 is a full turn and the default end angle of 16200000 is 270
 * degrees. onPositionSet clamps both angles, derives the sweep and finds the arc's end points, and
 * toPathData reads those results.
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
import java.util.Map;

import static java.lang.Math.atan2;
import static java.lang.Math.cos;
import static java.lang.Math.sin;
import static java.lang.Math.toRadians;

public class PieGeometry extends PathNode {

	private double clampedStartAngle;
	private double endAngle = 16200000;
	private double startAngle = 0;
	private double sweepAngle;

	private double arcStartY;
	private double arcEndY;
	private double arcStartX;
	private double arcEndX;

	private double diagTopY;
	private double diagLeftX;
	private double diagRightX;
	private double diagBottomY;

	public PieGeometry(double startAngle, double endAngle) {
		this();
		this.startAngle = startAngle;
		this.endAngle = endAngle;
	}

	public PieGeometry() {
	}

	/**
	 * The map keys adj1 and adj2 carry the start and end angles; a missing key keeps its default.
	 */
	public PieGeometry(Map<String, Double> map) {
		this();
		final Double adj1 = map.get("adj1");
		if (adj1 != null)
			this.startAngle = adj1;
		final Double adj2 = map.get("adj2");
		if (adj2 != null)
			this.endAngle = adj2;
	}

	@Override
	public final List<ShapePath> toPathData() {
		List<ShapePath> paths = new ArrayList<>();
		ShapePath path1 = new ShapePath();
		path1.addCommand(new MoveTo(this.arcStartX, this.arcStartY));
		path1.addCommand(new ArcToCommand(this.x / 2, this.y / 2, this.clampedStartAngle, this.sweepAngle));
		path1.addCommand(new LineTo(this.x / 2, this.y / 2));
		path1.addCommand(new CloseCommand());
		paths.add(path1);
		return paths;
	}

	@Override
	public final void onPositionSet() {
		// Values above a full turn are not wrapped; they are pinned just below 21600000.
		this.clampedStartAngle = this.startAngle < 0 ? 0 : this.startAngle > 21600000 ? 21600000 - 1 : this.startAngle;
		final double ItEndAngle = this.endAngle < 0 ? 0 : this.endAngle > 21600000 ? 21600000 - 1 : this.endAngle;
		final double W = 0 + ItEndAngle - this.clampedStartAngle;
		// An end at or before the start adds a full turn. For example, a start of 16200000 and an
		// end of 5400000 give W = -10800000 and a sweep of 10800000. Equal angles give a full
		// 21600000 sweep.
		this.sweepAngle = W > 0 ? W : 21600000 + W - 0;

		// To find where a ray at the given angle meets the ellipse, atan2(a·sinθ, b·cosθ) with a =
		// x/2 and b = y/2 yields the parametric angle t. The point is then (a·cos t, b·sin t) from
		// the centre. Example: x=200, y=100 and 90 degrees put the start at (100, 100), the bottom
		// centre.
		final double diffSinAngleValue = this.x / 2 * sin(toRadians(this.clampedStartAngle / 60000));
		final double diffCosAngleValue = this.y / 2 * cos(toRadians(this.clampedStartAngle / 60000));
		final double diffArcStartX = this.x / 2 * (cos(atan2(diffSinAngleValue, diffCosAngleValue)));
		final double diffArcStartY = (this.y / 2) * sin(atan2(diffSinAngleValue, diffCosAngleValue));
		this.arcStartX = this.x / 2 + diffArcStartX - 0;
		this.arcStartY = diffArcStartY + this.y / 2 - 0;

		// The end point is found the same way from the clamped end angle.
		final double diffSinEndAngleValue = this.x / 2 * sin(toRadians(ItEndAngle / 60000));
		final double diffCosEndAngleValue = (this.y / 2) * cos(toRadians(ItEndAngle / 60000));
		final double diffArcEndX = this.x / 2 * cos(atan2(diffSinEndAngleValue, diffCosEndAngleValue));
		final double diffArcEndY = (this.y / 2) * sin(atan2(diffSinEndAngleValue, diffCosEndAngleValue));
		this.arcEndX = this.x / 2 + diffArcEndX - 0;
		this.arcEndY = diffArcEndY + this.y / 2 - 0;

		// These are the points at 45 degrees on the ellipse. Example: x=200 gives a horizontal
		// offset of about 70.71, so diagLeftX is about 29.29 and diagRightX about 170.71.
		final double diffDiagLeftX = this.x / 2 * cos(toRadians(45));
		final double diffDiagLeftY = this.y / 2 * sin(toRadians(45));
		this.diagLeftX = this.x / 2 + 0 - diffDiagLeftX;
		this.diagRightX = diffDiagLeftX + this.x / 2 - 0;
		this.diagTopY = this.y / 2 + 0 - diffDiagLeftY;
		this.diagBottomY = this.y / 2 + diffDiagLeftY - 0;
	}

}
