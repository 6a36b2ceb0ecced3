/*
 * Builds a curved arrow that runs along an ellipse with radii width and radiusY and ends in a head
 * whose tip touches the left edge at (0, tipY). recompute clamps adj2 to a limit that grows with
 * the height, clamps adj1 to the clamped adj2 and clamps adj3 to a length that fits the arc. It
 * then caches the head corners, the shaft points and the arc angles in fields. getPaths emits a
 * filled body, a shaded band and an unfilled outline from those fields, and the constructors store
 * only raw values.
 */
package com.lanrobex.office.powerpoint.geometry.preset;

import com.lanrobex.office.powerpoint.path.ArcToCommand;
import com.lanrobex.office.powerpoint.path.CloseCommand;
import com.lanrobex.office.powerpoint.path.Geometry;
import com.lanrobex.office.powerpoint.path.LineTo;
import com.lanrobex.office.powerpoint.path.MoveTo;
import com.lanrobex.office.powerpoint.path.Path2;
import com.lanrobex.office.powerpoint.path.Path2.FillMode;
import com.lanrobex.office.powerpoint.drawing.Rect2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Curved arrow shape with three adjust values, its tip on the left edge.
 */
public class CurvedLeftArrowGeometry extends Geometry {

	// Default Values

	// adj1
	private double adjustment1 = 25000;

	// adj2
	private double adjustment2 = 50000;

	// adj3
	private double adjustment3 = 25000;

	// Intermediate Values
	private double maxAdj2, a2, maxAdj3, halfThickness;

	// Guide List Values
	private double radiusY, outerArcY, midArcY, shaftTopY, headTopY,
			headBottomY, tipY, headBaseX;
	/**
	 * These angles are in 60000ths of a degree, as the arc commands take them.
	 */
	private double headAngle, shaftSweepAngle, headStartAngle, headSweepAngle;

	/**
	 * The values are stored unclamped; recompute applies the limits.
	 */
	public CurvedLeftArrowGeometry(double adjustment1, double adjustment2,
			double adjustment3) {
		this();
		this.adjustment1 = adjustment1;
		this.adjustment2 = adjustment2;
		this.adjustment3 = adjustment3;
	}

	public CurvedLeftArrowGeometry() {
		super();
	}

	/**
	 * adjustValues must not be null, because get on a null reference throws NullPointerException.
	 */
	public CurvedLeftArrowGeometry(Map<String, Double> adjustValues) {
		this();
		// Load the passed in adjustment values, use default if not specified
		Double temp = adjustValues.get("adj1");
		if (temp != null) {
			// The Double is unboxed on assignment; the null check above prevents a
			// NullPointerException from unboxing.
			this.adjustment1 = temp;
		}
		temp = adjustValues.get("adj2");
		if (temp != null) {
			this.adjustment2 = temp;
		}
		temp = adjustValues.get("adj3");
		if (temp != null) {
			this.adjustment3 = temp;
		}
	}

	@Override
	public final Rect2 getTextBox() {
		// The casts truncate toward zero, so fractional sizes round down.
		return new Rect2(0, 0, (int) width, (int) height);
	}

	@Override
	public final List<Path2> getPaths() {
		List<Path2> paths = new ArrayList<Path2>();
		// pathLst: filled arrow body, not stroked
		{
			Path2 p = new Path2();
			p.extrusionOk = false;
			p.stroke = false;
			// Traced from the tip: the upper head corner, the top of the shaft, the shaft arc, the
			// head arc, and the lower head corner; the close returns to the tip.
			p.addCommand(new MoveTo(0, tipY));
			p.addCommand(new LineTo(headBaseX, headTopY));
			p.addCommand(new LineTo(headBaseX, shaftTopY));
			p.addCommand(new ArcToCommand(width, radiusY, headAngle, shaftSweepAngle));
			p.addCommand(new ArcToCommand(width, radiusY, headStartAngle, headSweepAngle));
			p.addCommand(new LineTo(headBaseX, headBottomY));
			p.addCommand(new CloseCommand());
			paths.add(p);
		}
		// pathLst: darker shaded band, not stroked
		{
			Path2 p = new Path2();
			p.extrusionOk = false;
			p.fill = FillMode.DarkenLess;
			p.stroke = false;
			p.addCommand(new MoveTo(width, outerArcY));
			// Starting at the right-most point, angle 0, a sweep of -5400000 turns 90 degrees back
			// to the top of the ellipse, after which the line runs to the top-left corner.
			p.addCommand(new ArcToCommand(width, radiusY, 0, -5400000));
			p.addCommand(new LineTo(0, 0));
			// 16200000 is 270 degrees, the top of the ellipse; sweeping +90 degrees returns to the
			// right-most point before the close.
			p.addCommand(new ArcToCommand(width, radiusY, 16200000, 5400000));
			p.addCommand(new CloseCommand());
			paths.add(p);
		}
		// pathLst: outline, not filled
		{
			Path2 p = new Path2();
			p.extrusionOk = false;
			p.fill = FillMode.None;
			p.addCommand(new MoveTo(width, outerArcY));
			p.addCommand(new ArcToCommand(width, radiusY, 0, -5400000));
			p.addCommand(new LineTo(0, 0));
			p.addCommand(new ArcToCommand(width, radiusY, 16200000, 5400000));
			// The outline returns to (width, outerArcY) so that the outer edge is drawn as its own
			// arc, sweeping headAngle down to the head.
			p.addCommand(new LineTo(width, outerArcY));
			p.addCommand(new ArcToCommand(width, radiusY, 0, headAngle));
			p.addCommand(new LineTo(headBaseX, headBottomY));
			p.addCommand(new LineTo(0, tipY));
			p.addCommand(new LineTo(headBaseX, headTopY));
			p.addCommand(new LineTo(headBaseX, shaftTopY));
			p.addCommand(new ArcToCommand(width, radiusY, headAngle, shaftSweepAngle));
			// No CloseCommand is added, so the outline ends at the end of the shaft arc.
			paths.add(p);
		}

		return paths;
	}

	/**
	 * Steps must stay in order, because later clamps use a2 and maxHeadLength.
	 */
	@Override
	public final void recompute() {
		// Initialize Guides Values
		maxAdj2 = 50000 * height / Math.min(width, height);
		// With width 100 and height 200, maxAdj2 is 100000 and the default a2 stays 50000.
		a2 = (this.adjustment2 < 0) ? 0 : ((this.adjustment2 > maxAdj2) ? maxAdj2
				: this.adjustment2);
		// adj1 is clamped to a2, not to 100000, so the thickness never exceeds the arrow width and
		// headOverhang is never negative.
		double thickness = ((this.adjustment1 < 0) ? 0 : ((this.adjustment1 > a2) ? a2
				: this.adjustment1)) * Math.min(width, height) / 100000;
		double arrowWidth = Math.min(width, height) * a2 / 100000;
		// Continuing the example, thickness is 25 and arrowWidth 50, so radiusY = 100 - 18.75 =
		// 81.25 and diameter is 162.5.
		radiusY = height / 2 - (thickness + arrowWidth) / 4;
		double diameter = radiusY * 2;
		// If thickness is more than diameter, the square root is NaN; if radiusY is 0, this
		// divides by zero.
		double maxHeadLength = Math.sqrt(diameter * diameter - thickness * thickness)
				* width / diameter;
		// In the example maxHeadLength is about 98.81 and maxAdj3 about 98810, so the default adj3
		// gives headLength 25.
		maxAdj3 = 100000 * maxHeadLength / Math.min(width, height);
		double headLength = ((this.adjustment3 < 0) ? 0 : ((this.adjustment3 > maxAdj3) ? maxAdj3
				: this.adjustment3)) * Math.min(width, height) / 100000;
		outerArcY = radiusY + thickness;
		// In the example outerArcY is 106.25 and headOffsetY is about 78.67, so shaftTopY is about
		// 159.92 and shaftBottomY about 184.92.
		double headOffsetY = Math.sqrt(width * width - headLength * headLength)
				* radiusY / width;
		shaftTopY = radiusY + headOffsetY;
		double shaftBottomY = outerArcY + headOffsetY;
		// With an overhang of 12.5, headTopY is about 147.42, headBottomY about 197.42, and tipY
		// is 200 - 25 = 175.
		double headOverhang = (arrowWidth - thickness) / 2;
		headTopY = shaftTopY - headOverhang;
		headBottomY = shaftBottomY + headOverhang;
		tipY = height - arrowWidth / 2;
		// The head base sits headLength in from the left edge, where the tip lies at x 0.
		headBaseX = headLength;
		// angles are in 60000ths of a degree
		headAngle = Math.toDegrees(Math.atan2(headOffsetY, headLength)) * 60000;
		// This copy is never read.
		double headAngleCopy = headAngle;
		midArcY = (radiusY + outerArcY) / 2;
		halfThickness = thickness / 2;
		// This angle uses maxHeadLength, so it depends only on the thickness and the arc size, not
		// on adj3.
		double halfThicknessAngle = 60000 * Math.toDegrees(Math.atan2(halfThickness, maxHeadLength));
		// In the example headAngle is about 72.4 degrees, so shaftSweepAngle is negative and the
		// shaft arc runs back toward the top.
		shaftSweepAngle = halfThicknessAngle - headAngle;
		// The head arc starts at minus halfThicknessAngle and sweeps through both angles.
		headSweepAngle = headAngle + halfThicknessAngle;
		headStartAngle = 0 - halfThicknessAngle;
	}
}
