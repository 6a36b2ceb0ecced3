/*
 * Builds a curved arrow that bends around an elliptical arc and ends in a head whose tip touches
 * the bottom edge at (tipX, height). recompute clamps the three adjust values against the shorter
 * side: adj1 gives the band thickness, adj2 the arrowhead width and adj3 the head length. From
 * these it derives the arc radius, the points where the head meets the band and the arc angles,
 * all cached in fields. getPaths reads those fields and emits three paths. Every arc uses the
 * horizontal radius radiusX and the vertical radius height, and the constructors store only raw,
 * unclamped values.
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
 * Curved arrow shape with three adjust values, its tip on the bottom edge.
 */
public class CurvedDownArrowGeometry extends Geometry {

	// Default Values

	// adj1
	private double adjustment1 = 25000;

	// adj2
	private double adjustment2 = 50000;

	// adj3
	private double adjustment3 = 25000;

	// Intermediate Values
	private double maxAdjust2, maxAdjust3, halfThickness;

	// Guide List Values
	private double radiusX, outerArcX, shaftLeftX, shaftRightX, headLeftX,
			headRightX, tipX, headBaseY;
	/**
	 * Start point shared by the shaded band and the outline: halfway across the band, at the
	 * height where maxHeadLength ends.
	 */
	private double shadowStartX, shadowStartY;
	/**
	 * All angle fields hold 60000ths of a degree, the unit that ArcToCommand is given here.
	 */
	private double headSweepAngle, shaftStartAngle, shaftSweepAngle;
	private double shadowStartAngle, shadowSweepAngle, shadowEndSweepAngle;

	/**
	 * The values are stored unclamped; recompute applies the limits.
	 */
	public CurvedDownArrowGeometry(double adjustment1, double adjustment2,
			double adjustment3) {
		this();
		this.adjustment1 = adjustment1;
		this.adjustment2 = adjustment2;
		this.adjustment3 = adjustment3;
	}

	public CurvedDownArrowGeometry() {
		super();
	}

	/**
	 * adjustValues must not be null, because get on a null reference throws NullPointerException.
	 */
	public CurvedDownArrowGeometry(Map<String, Double> adjustValues) {
		this();
		// Load the passed in adjustment values, use default if not specified
		Double temp = adjustValues.get("adj1");
		if (temp != null) {
			this.adjustment1 = temp.doubleValue();
		}
		temp = adjustValues.get("adj2");
		if (temp != null) {
			this.adjustment2 = temp.doubleValue();
		}
		temp = adjustValues.get("adj3");
		if (temp != null) {
			this.adjustment3 = temp.doubleValue();
		}
	}

	@Override
	public final Rect2 getTextBox() {
		// The casts truncate toward zero, so fractional sizes round down.
		return new Rect2(0, 0, (int) width, (int) height);
	}

	/**
	 * Three paths sharing the cached guides: a fill with no stroke, a darker band with no stroke,
	 * and an unfilled outline that draws the edges of both.
	 */
	@Override
	public final List<Path2> getPaths() {
		List<Path2> paths = new ArrayList<Path2>();
		// pathLst: filled arrow body, not stroked
		{
			Path2 p = new Path2();
			p.extrusionOk = false;
			p.stroke = false;
			// Traced from the tip: the left head corner, the shaft edge, the shaft arc with its
			// negative sweep, across the top to outerArcX, the outer arc, and the right head
			// corner; the close returns to the tip.
			p.addCommand(new MoveTo(tipX, height));
			p.addCommand(new LineTo(headLeftX, headBaseY));
			p.addCommand(new LineTo(shaftLeftX, headBaseY));
			p.addCommand(new ArcToCommand(radiusX, height, shaftStartAngle, shaftSweepAngle));
			p.addCommand(new LineTo(outerArcX, 0));
			// 16200000 is 270 degrees, the top of the ellipse, in 60000ths of a degree.
			p.addCommand(new ArcToCommand(radiusX, height, 16200000, headSweepAngle));
			p.addCommand(new LineTo(headRightX, headBaseY));
			p.addCommand(new CloseCommand());
			paths.add(p);
		}
		// pathLst: darker shaded band, not stroked
		{
			Path2 p = new Path2();
			p.extrusionOk = false;
			// DarkenLess shades this band, and stroke false leaves its edges to the third path.
			p.fill = FillMode.DarkenLess;
			p.stroke = false;
			p.addCommand(new MoveTo(shadowStartX, shadowStartY));
			p.addCommand(new ArcToCommand(radiusX, height, shadowStartAngle, shadowSweepAngle));
			p.addCommand(new LineTo(0, height));
			// 10800000 is 180 degrees; the sweep of halfThicknessAngle plus 90 degrees brings the
			// arc back toward the start point.
			p.addCommand(new ArcToCommand(radiusX, height, 10800000, shadowEndSweepAngle));
			p.addCommand(new CloseCommand());
			paths.add(p);
		}
		// pathLst: outline, not filled
		{
			Path2 p = new Path2();
			p.extrusionOk = false;
			p.fill = FillMode.None;
			// The outline follows the band's first arc, then sweeps a full 5400000 on the second
			// arc instead of shadowEndSweepAngle, and then traces the arrow body.
			p.addCommand(new MoveTo(shadowStartX, shadowStartY));
			p.addCommand(new ArcToCommand(radiusX, height, shadowStartAngle, shadowSweepAngle));
			p.addCommand(new LineTo(0, height));
			p.addCommand(new ArcToCommand(radiusX, height, 10800000, 5400000));
			p.addCommand(new LineTo(outerArcX, 0));
			p.addCommand(new ArcToCommand(radiusX, height, 16200000, headSweepAngle));
			p.addCommand(new LineTo(headRightX, headBaseY));
			p.addCommand(new LineTo(tipX, height));
			p.addCommand(new LineTo(headLeftX, headBaseY));
			p.addCommand(new LineTo(shaftLeftX, headBaseY));
			p.addCommand(new ArcToCommand(radiusX, height, shaftStartAngle, shaftSweepAngle));
			// No CloseCommand is added, so the outline ends where the shaft arc ends.
			paths.add(p);
		}

		return paths;

	}

	/**
	 * Steps must stay in order, because each clamp limit depends on earlier values, and maxAdjust3
	 * depends on the clamped thickness and arrow width.
	 */
	@Override
	public final void recompute() {
		// Initialize Guides Values
		maxAdjust2 = 50000 * width / Math.min(width, height);
		// a2 is clamped to [0, maxAdjust2]; with width 200 and height 100, maxAdjust2 is 100000,
		// so the arrowhead may be as wide as the shorter side, 100.
		double a2 = (adjustment2 < 0) ? 0 : ((adjustment2 > maxAdjust2) ? maxAdjust2
				: adjustment2);
		// adj1 is clamped to 0 to 100000 of the shorter side; the default 25000 with a side of 100
		// gives thickness 25.
		double thickness = ((adjustment1 < 0) ? 0 : ((adjustment1 > 100000) ? 100000
				: adjustment1)) * Math.min(width, height) / 100000;
		double arrowWidth = a2 * Math.min(width, height) / 100000;
		// With width 200, height 100 and the defaults, thickness is 25 and arrowWidth 50, so
		// radiusX = 100 - 75/4 = 81.25 and diameter is 162.5.
		radiusX = width / 2 - (thickness + arrowWidth) / 4;
		double diameter = radiusX * 2;
		// If thickness is more than diameter, the square root is NaN; if radiusX is 0, this
		// divides by zero.
		double maxHeadLength = Math.sqrt(diameter * diameter - thickness * thickness)
				* height / diameter;
		// Continuing the example, maxHeadLength is about 98.81, so maxAdjust3 is about 98810 and
		// the default 25000 is not clamped.
		maxAdjust3 = 100000 * maxHeadLength / Math.min(width, height);
		// adj3 is limited to [0, maxAdjust3] before it sets the head length
		double adj3Val = (adjustment3 < 0) ? 0 : ((adjustment3 > maxAdjust3) ? maxAdjust3
				: adjustment3);
		// headLength is 25 in the example.
		double headLength = Math.min(width, height) * adj3Val / 100000;
		outerArcX = radiusX + thickness;
		// headLength never exceeds maxHeadLength, and that does not exceed height while thickness
		// is at least 0, so the square root stays real.
		double headOffsetX = Math.sqrt(height * height - headLength * headLength)
				* radiusX / height;
		// In the example outerArcX is 106.25 and headOffsetX = sqrt(10000 - 625) * 0.8125, about
		// 78.67, so shaftLeftX is about 159.92 and shaftRightX about 184.92.
		shaftLeftX = radiusX + headOffsetX;
		shaftRightX = outerArcX + headOffsetX;
		// The head reaches (arrowWidth - thickness) / 2 past each side of the shaft: 12.5 in the
		// example, giving head corners near 147.42 and 197.42.
		double headOverhang = (arrowWidth - thickness) / 2;
		headLeftX = shaftLeftX - headOverhang;
		headRightX = headOverhang + shaftRightX;
		// In the example tipX is 175 and headBaseY is 75.
		tipX = width - arrowWidth / 2;
		headBaseY = height - headLength;
		// angles are in 60000ths of a degree
		headSweepAngle = 60000 * Math.toDegrees(Math.atan2(headOffsetX, headLength));
		// The negated sweep makes the shaft arc run in the opposite direction to the head arc.
		shaftSweepAngle = 0 - headSweepAngle;
		// In the example shadowStartY is about 1.19 and shadowStartX is 93.75.
		shadowStartY = height - maxHeadLength;
		shadowStartX = (radiusX + outerArcX) / 2;
		halfThickness = thickness / 2;
		// Because this angle uses maxHeadLength and not headLength, the shaded band does not
		// change when adj3 changes.
		double halfThicknessAngle = 60000 * Math.toDegrees(Math.atan2(halfThickness, maxHeadLength));
		// The shaft arc starts at the top of the ellipse plus the head angle and sweeps back by
		// the same angle.
		shaftStartAngle = 16200000 + headSweepAngle;
		shadowStartAngle = 16200000 - halfThicknessAngle;
		// The band's first arc sweeps 90 degrees less halfThicknessAngle, backwards, and its
		// closing arc sweeps 90 degrees plus halfThicknessAngle forwards.
		shadowSweepAngle = halfThicknessAngle - 5400000;
		shadowEndSweepAngle = halfThicknessAngle + 5400000;
	}

}
