/*
 * Builds a curved arrow whose arcs are ellipses with a horizontal radius of baseCenterY and a
 * vertical radius of the shape height, with a head whose tip touches the top edge at (rightX, 0).
 * recompute clamps the second adjustment to a limit that grows with the width, the first to [0,
 * 100000] and the third to the length the arc allows. It then caches points and arc angles in
 * fields for getPaths, which emits a filled body, a shaded band and an unfilled outline. Several
 * fields named with Y, such as baseCenterY, innerTopY and lowerLeftY, are used as x positions or
 * as the horizontal radius, while topY and bottomY are y positions.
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
import java.util.Map;

/**
 * Implement the CurvedUpArrow shape.
 */
public class CurvedUpArrowGeometry extends Geometry {

	/**
	 * The parameters are stored unclamped as the first, second and third adjustments; recompute
	 * applies the limits.
	 */
	public CurvedUpArrowGeometry(double ribbonWidth, double ribbonHeight, double peekWidth) {
		this();
		this.firstAdjust = ribbonWidth;
		this.secondAdjust = ribbonHeight;
		this.thirdAdjust = peekWidth;
	}

	public CurvedUpArrowGeometry() {
	}

	/**
	 * Keys that are absent keep their defaults; only adj1, adj2 and adj3 are read.
	 */
	public CurvedUpArrowGeometry(Map<String, Double> adjustments) {
		// adjustments must not be null, because get on a null reference throws
		// NullPointerException.
		this();
		Double a1 = adjustments.get("adj1");
		if (a1 != null) {
			firstAdjust = a1;
		}
		Double a2 = adjustments.get("adj2");
		if (a2 != null) {
			secondAdjust = a2;
		}
		Double a3 = adjustments.get("adj3");
		if (a3 != null) {
			thirdAdjust = a3;
		}
	}

	@Override
	public final Rect2 getTextBox() {
		// The casts truncate toward zero, so fractional sizes round down.
		return new Rect2(0, 0, (int) width, (int) height);
	}

	@Override
	public final List<com.lanrobex.office.powerpoint.path.Path2> getPaths() {
		List<com.lanrobex.office.powerpoint.path.Path2> array = new ArrayList<com.lanrobex.office.powerpoint.path.Path2>();
		Path2 arrow = new com.lanrobex.office.powerpoint.path.Path2();
		arrow.extrusionOk = false;
		arrow.stroke = false;
		// Traced from the tip: the two head corners at y topY, down the shaft with two arcs, then
		// the far head corner; the close returns to the tip.
		arrow.addCommand(new MoveTo(rightX, 0));
		arrow.addCommand(new LineTo(innerBottomY, topY));
		arrow.addCommand(new LineTo(lowerLeftY, topY));
		arrow.addCommand(new ArcToCommand(baseCenterY, height, startAngleA, endAngleB));
		arrow.addCommand(new ArcToCommand(baseCenterY, height, endAngleA, angleSpan));
		arrow.addCommand(new LineTo(innerTopY, topY));
		arrow.addCommand(new CloseCommand());
		array.add(arrow);
		Path2 f2 = new Path2();
		f2.extrusionOk = false;
		f2.fill = Path2.FillMode.DarkenLess;
		f2.stroke = false;
		// The band starts at the bottom-centre of the ellipse, x baseCenterY.
		f2.addCommand(new MoveTo(baseCenterY, height));
		// 5400000 is 90 degrees in 60000ths of a degree, and -5400000 sweeps 90 degrees the other
		// way.
		f2.addCommand(new ArcToCommand(baseCenterY, height, 5400000.0f, 5400000.0f));
		f2.addCommand(new LineTo(adjustedWidth, 0));
		f2.addCommand(new ArcToCommand(baseCenterY, height, 1.08E7, -5400000.0f));
		f2.addCommand(new CloseCommand());
		array.add(f2);
		Path2 f3 = new Path2();
		f3.extrusionOk = false;
		f3.fill = Path2.FillMode.None;
		// The outline starts at (centerX, bottomY) and draws the body edges, then the band edges.
		f3.addCommand(new MoveTo(centerX, bottomY));
		f3.addCommand(new ArcToCommand(baseCenterY, height, this.endAngleA, this.angleSpan));
		f3.addCommand(new LineTo(innerTopY, topY));
		f3.addCommand(new LineTo(rightX, 0));
		f3.addCommand(new LineTo(innerBottomY, topY));
		f3.addCommand(new LineTo(lowerLeftY, topY));
		// The outline's shaft arc sweeps baseAngle, while the body's sweeps endAngleB.
		f3.addCommand(new ArcToCommand(baseCenterY, height, this.startAngleA, baseAngle));
		f3.addCommand(new LineTo(baseCenterY, height));
		f3.addCommand(new ArcToCommand(baseCenterY, height, 5400000.0f, 5400000.0f));
		f3.addCommand(new LineTo(adjustedWidth, 0));
		f3.addCommand(new ArcToCommand(baseCenterY, height, 1.08E7, -5400000.0f));
		// No CloseCommand is added, so the outline ends at the end of its last arc.
		array.add(f3);
		return array;
	}

	/**
	 * After recompute this holds the band thickness in shape units, not the adjustment.
	 */
	private double adjustedWidth;
	private double endAngleA;
	private double startAngleA;
	private double firstAdjust = 25000.0f;
	private double secondAdjust = 50000.0f;
	private double thirdAdjust = 25000.0f;
	private double topY;
	private double innerTopY;
	private double innerBottomY;
	private double lowerLeftY;
	private double rightX;
	private double baseCenterY;
	private double clampedSecondAdjust;
	private double maxSecondAdjust;
	private double maxThirdAdjust;
	private double bottomY;
	private double centerX;
	private double halfAdjustHeight;
	private double angleSpan;
	private double baseAngle;
	private double endAngleB;

	@Override
	public final void recompute() {
		// With width 200 and height 100, maxSecondAdjust is 100000.
		maxSecondAdjust = (50000.0f * this.width) / Math.min(this.width, this.height);
		if (secondAdjust < 0.0f) {
			clampedSecondAdjust = 0.f;
		} else if (secondAdjust > maxSecondAdjust) {
			clampedSecondAdjust = maxSecondAdjust;
		} else {
			clampedSecondAdjust = secondAdjust;
		}
		// The first adjustment is clamped to 100000, not to the second, so dy2 below goes negative
		// when the thickness exceeds the arrowhead width.
		if (firstAdjust < 0.0f) {
			this.adjustedWidth = 0.0f;
		} else if (firstAdjust > 100000.0f) {
			adjustedWidth = 100000.0f;
		} else {
			adjustedWidth = firstAdjust;
		}
		// With width 100, height 200 and the defaults, adjustedWidth is 25, dx0 is 50 and
		// baseCenterY is 50 - 18.75 = 31.25.
		adjustedWidth = adjustedWidth * Math.min(width, height) / 100000.0f;
		final double dx0 = clampedSecondAdjust * Math.min(width, height) / 100000.0f;
		final double quarter = (adjustedWidth + dx0) / 4;
		baseCenterY = width / 2.0f + 0.0f - quarter;
		final double dia = 2.0f * baseCenterY;
		// The local height shadows the field, so this.height is needed below to reach the shape
		// height.
		final double height = Math.sqrt(dia * dia / 1.0f + 0.0f - adjustedWidth * adjustedWidth / 1.0f);
		// In the example the root is about 57.28, so dx1 = 57.28 * 200 / 62.5, about 183.3, and
		// maxThirdAdjust is about 183300.
		final double dx1 = height * this.height / dia;
		this.maxThirdAdjust = 100000.0f * dx1 / Math.min(this.width, this.height);
		// thirdAdjust is limited to the range 0 to maxThirdAdjust before it goes into dx2.
		double clampedThirdAdjust = thirdAdjust;
		if (thirdAdjust < 0.0f) {
			clampedThirdAdjust = 0.0f;
		} else if (thirdAdjust > maxThirdAdjust) {
			clampedThirdAdjust = maxThirdAdjust;
		}
		// The clamped value keeps dx2 within the shape height, so the sqrt below stays defined.
		final double dx2 = clampedThirdAdjust * Math.min(this.width, this.height) / 100000.0f;
		// With dx2 at 25, y5 is 56.25 and dy1 = sqrt(40000 - 625) * 31.25 / 200, about 31.0.
		final double y5 = baseCenterY + adjustedWidth - 0.0f;
		final double dy1 = Math.sqrt(this.height * this.height / 1.0f + 0.0f - dx2 * dx2 / 1.0f) * baseCenterY
				/ this.height;
		final double y6 = baseCenterY + dy1 - 0.0f;
		// In the example lowerLeftY is about 87.25, innerTopY about 49.75 and innerBottomY about
		// 99.75.
		this.lowerLeftY = y5 + dy1 - 0.0f;
		final double dy2 = (0.0f + dx0 - adjustedWidth) * 1.0f / 2.0f;
		this.innerTopY = y6 + 0.0f - dy2;
		this.innerBottomY = lowerLeftY + dy2 - 0.0f;
		// The tip sits half the arrowhead width in from the right: 75 in the example, with topY
		// 25.
		this.rightX = width + 0.0f - dx0 * 1.0f / 2.0f;
		this.topY = 0.0f + dx2 - 0.0f;
		// In the example this is about 51.1 degrees, expressed in 60000ths of a degree.
		this.baseAngle = 60000.0f * Math.toDegrees(Math.atan2(dy1, dx2));
		this.bottomY = 0.0f + dx1 - 0.0f;
		this.centerX = (baseCenterY + y5) / 2.0f;
		this.halfAdjustHeight = adjustedWidth * 1.0f / 2.0f;
		// arc2Degrees is the angle that half the thickness spans over dx1.
		final double arc2Degrees = 60000.0f * Math.toDegrees(Math.atan2(halfAdjustHeight, dx1));
		// Each angle is measured from 90 degrees, the bottom of the ellipse, offset by baseAngle
		// or arc2Degrees.
		this.angleSpan = 0.0f + arc2Degrees - baseAngle;
		this.startAngleA = 5400000.0f - baseAngle;
		this.endAngleB = baseAngle + arc2Degrees - 0.0f;
		this.endAngleA = 5400000.0f - arc2Degrees;
	}
}
