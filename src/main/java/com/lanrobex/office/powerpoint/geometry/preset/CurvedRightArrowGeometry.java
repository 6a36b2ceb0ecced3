/*
 * Builds a curved arrow whose arc is an ellipse with radii width and baseCenterY and whose head
 * tip touches the right edge at (width, baseY). recompute clamps the second adjustment to a limit
 * that grows with the height, the first to the clamped second, and the third to the length the arc
 * allows. It then writes the derived points and the arc angles to fields, which getPaths reads to
 * emit a filled body, a shaded band and an unfilled outline. Several field names do not match what
 * the fields hold; the comments at the fields give the meaning the code uses.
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
 * Implement the CurvedRightArrow shape
 * 
 */
public class CurvedRightArrowGeometry extends Geometry {

	/**
	 * The values are stored unclamped; recompute applies the limits.
	 */
	public CurvedRightArrowGeometry(double a1, double a2, double a3) {
		this();
		firstAdjust = a1;
		secondAdjust = a2;
		thirdAdjust = a3;
	}

	/**
	 * The field initializers below supply the defaults this constructor leaves in place.
	 */
	public CurvedRightArrowGeometry() {
	}

	/**
	 * Keys that are absent keep their defaults (25000, 50000, 25000), so an empty map gives the
	 * default shape.
	 */
	public CurvedRightArrowGeometry(Map<String, Double> adjustments) {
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
		// Traced from the left edge: the arc up to the head, the upper head corner, the tip at
		// (width, baseY), the lower head corners, then the arc back; the close returns to the
		// start.
		arrow.addCommand(new MoveTo(0, baseCenterY));
		// Angles are in 60000ths of a degree, so 1.08E7 is 180 degrees and 5.4E6 is 90 degrees.
		arrow.addCommand(new ArcToCommand(width, baseCenterY, 1.08E7, startAngleA));
		arrow.addCommand(new LineTo(shapeRight, yStart));
		arrow.addCommand(new LineTo(width, baseY));
		arrow.addCommand(new LineTo(shapeRight, lowerY));
		arrow.addCommand(new LineTo(shapeRight, lowerRight));
		arrow.addCommand(new ArcToCommand(width, baseCenterY, endAngleA, angleDegrees));
		arrow.addCommand(new CloseCommand());
		array.add(arrow);
		Path2 arrowFill = new Path2();
		arrowFill.extrusionOk = false;
		// DarkenLess shades the band, and stroke false leaves its edges to the outline path.
		arrowFill.fill = Path2.FillMode.DarkenLess;
		arrowFill.stroke = false;
		// The band starts on the right edge at y equal to the thickness, because adjustedWidth
		// holds the thickness after recompute.
		arrowFill.addCommand(new MoveTo(width, adjustedWidth));
		// 1.62E7 is 270 degrees, the top of the ellipse.
		arrowFill.addCommand(new ArcToCommand(width, baseCenterY, 1.62E7, angleOffsetA));
		arrowFill.addCommand(new ArcToCommand(width, baseCenterY, angleOffsetB, angleOffsetC));
		arrowFill.addCommand(new CloseCommand());
		array.add(arrowFill);
		Path2 arrowOutline = new Path2();
		arrowOutline.extrusionOk = false;
		arrowOutline.fill = Path2.FillMode.None;
		arrowOutline.addCommand(new MoveTo(0, baseCenterY));
		arrowOutline.addCommand(new ArcToCommand(width, baseCenterY, 1.08E7, startAngleA));
		arrowOutline.addCommand(new LineTo(shapeRight, yStart));
		arrowOutline.addCommand(new LineTo(width, baseY));
		arrowOutline.addCommand(new LineTo(shapeRight, lowerY));
		arrowOutline.addCommand(new LineTo(shapeRight, lowerRight));
		arrowOutline.addCommand(new ArcToCommand(width, baseCenterY, endAngleA, angleDegrees));
		// After the body edges, the outline draws the inner edge of the band, 90 degrees from the
		// left, and then its top arc.
		arrowOutline.addCommand(new LineTo(0, baseCenterY));
		arrowOutline.addCommand(new ArcToCommand(width, baseCenterY, 1.08E7, 5.4E6));
		arrowOutline.addCommand(new LineTo(width, adjustedWidth));
		arrowOutline.addCommand(new ArcToCommand(width, baseCenterY, 1.62E7, angleOffsetA));
		// No CloseCommand is added, so the outline ends at the end of its last arc.
		array.add(arrowOutline);
		return array;
	}

	/**
	 * Despite its name, angleDegrees holds an angle in 60000ths of a degree.
	 */
	private double angleDegrees;
	/**
	 * Before recompute finishes it holds the clamped first adjustment; afterwards it holds the
	 * band thickness in shape units.
	 */
	private double adjustedWidth;
	private double startAngleA;
	private double endAngleA;
	private double firstAdjust = 25000.0;
	private double secondAdjust = 50000.0;
	private double thirdAdjust = 25000.0;
	private double baseY;
	private double lowerY;
	private double yStart;
	private double shapeRight;
	private double lowerRight;
	/**
	 * Half the height less a quarter of the thickness plus the arrow width; it is the vertical
	 * radius of every arc.
	 */
	private double baseCenterY;
	private double clampedSecondAdjust;
	private double maxSecondAdjust;
	private double maxThirdAdjust;
	private double y6;
	private double halfAdjustHeight;
	private double angleOffsetC;
	private double angleOffsetB;
	private double angleOffsetA;
	private double arcStartX;

	@Override
	public final void recompute() {
		// The upper bound grows with height; for a square it is 50000, and for width 100 with
		// height 200 it is 100000.
		maxSecondAdjust = (50000.0f * this.height) / Math.min(this.width, this.height);
		// The second adjustment is clamped to [0, maxSecondAdjust] and is then used as the upper
		// bound for the first.
		if (secondAdjust < 0.0f) {
			this.clampedSecondAdjust = 0.0f;
		} else if (secondAdjust > this.maxSecondAdjust) {
			this.clampedSecondAdjust = this.maxSecondAdjust;
		} else {
			this.clampedSecondAdjust = secondAdjust;
		}
		// Clamping to the clamped second adjustment keeps the thickness no greater than the arrow
		// width, so dy2 below is never negative.
		if (this.firstAdjust < 0.0f) {
			this.adjustedWidth = 0.0f;
		} else if (this.firstAdjust > this.clampedSecondAdjust) {
			this.adjustedWidth = this.clampedSecondAdjust;
		} else {
			this.adjustedWidth = this.firstAdjust;
		}
		// With min(width, height) 100 and the defaults, this gives 25, and the line below gives an
		// arrow width of 50.
		this.adjustedWidth = (this.adjustedWidth * Math.min(this.width, this.height)) / 100000.0f;
		final double adjust2Width = (this.clampedSecondAdjust * Math.min(this.width, this.height)) / 100000.0f;
		final double quarter = (this.adjustedWidth + adjust2Width) / 4.0f;
		// With width 200 and height 100, baseCenterY is 50 - 18.75 = 31.25.
		this.baseCenterY = 0.0f + this.height / 2.0 + 0.0f - quarter;
		final double dia = 2.0 * this.baseCenterY;
		// With min(width, height) = 100 and the default adjustments, adjustedWidth is 25 and the
		// quarter is 18.75. If height is 100, dia is 62.5 and this gives sqrt(3906.25 - 625),
		// about 57.3. When adjustedWidth is larger than dia the root is NaN.
		final double height = Math.sqrt(dia * dia / 1.0f + 0.0f - this.adjustedWidth * this.adjustedWidth / 1.0f);
		// The height used here is the local root, which shadows the field; later lines use
		// this.height for the shape height. In the example dx1 is about 57.28 * 200 / 62.5, or
		// 183.3.
		final double dx1 = height * this.width / dia;
		// dx1 sets the limit for the third adjustment, so clamping it here keeps dx2 within the
		// arc.
		this.maxThirdAdjust = (100000.0f * dx1) / Math.min(this.width, this.height);
		// In the example maxThirdAdjust is about 183300, so the default 25000 is kept and dx2
		// becomes 25.
		final double clampedThirdAdjust;
		if (this.thirdAdjust < 0.0f) {
			clampedThirdAdjust = 0.0f;
		} else if (this.thirdAdjust > this.maxThirdAdjust) {
			clampedThirdAdjust = this.maxThirdAdjust;
		} else {
			clampedThirdAdjust = this.thirdAdjust;
		}
		final double dx2 = (clampedThirdAdjust * Math.min(this.width, this.height)) / 100000.0f;
		// In the example y5 is 56.25 and dy1 = sqrt(40000 - 625) * 31.25 / 200, about 31.0.
		final double y5 = this.baseCenterY + this.adjustedWidth - 0.0f;
		final double dy1 = Math.sqrt(this.width * this.width / 1.0f + 0.0f - dx2 * dx2 / 1.0f) * this.baseCenterY
				/ this.width;
		// In the example y6 is about 62.25 and lowerRight about 87.25.
		this.y6 = this.baseCenterY + dy1 - 0.0f;
		this.lowerRight = y5 + dy1 - 0.0f;
		// dy2 is 12.5 in the example, giving yStart about 49.75, lowerY about 99.75, baseY 75 and
		// shapeRight 175.
		final double dy2 = (0.0f + adjust2Width - this.adjustedWidth) * 1.0f / 2.0f;
		this.yStart = this.y6 + 0.0f - dy2;
		this.lowerY = dy2 + this.lowerRight - 0.0f;
		this.baseY = this.height + 0.0f - adjust2Width * 1.0f / 2.0f;
		this.shapeRight = this.width + 0.0f - dx2;
		// atan2 gives radians, which are converted to degrees and then to 60000ths of a degree to
		// match the arc commands.
		this.angleDegrees = 60000.0f * Math.toDegrees(Math.atan2(dy1, dx2));
		// In the example angleDegrees is about 51.1 degrees; endAngleA measures it back from 180
		// degrees, and startAngleA is its negative, so the first arc sweeps upward.
		this.endAngleA = 1.08E7 - this.angleDegrees;
		this.startAngleA = 0.0f - this.angleDegrees;
		this.arcStartX = (this.baseCenterY + y5) / 2.0f;
		this.halfAdjustHeight = this.adjustedWidth * 1.0f / 2.0f;
		// arc2Degrees is the angle that half the thickness spans over dx1, in 60000ths of a
		// degree.
		final double arc2Degrees = 60000.0f * Math.toDegrees(Math.atan2(this.halfAdjustHeight, dx1));
		// angleOffsetA and angleOffsetC are that angle less and plus 90 degrees, and angleOffsetB
		// is 180 degrees less it, so the band's two arcs meet at matching points.
		this.angleOffsetA = 0.0f + arc2Degrees - 5400000.0f;
		this.angleOffsetC = 5400000.0f + arc2Degrees - 0.0f;
		this.angleOffsetB = 1.08E7 - arc2Degrees;
	}
}
