/*
 * Computes and emits a thick elliptical band bent along an arc, with an arrow-like head at one
 * end, sized from x, y and five adjustment values. onPositionSet clamps the adjustments, derives
 * radii, angles and points, and stores them in fields. toPathData only reads those fields to build
 * one closed path, so onPositionSet must run after the adjustments and x, y are final, or every
 * coordinate is 0.0. Angles throughout are in 60000ths of a degree, so 2.16E7 is a full turn and
 * 5400000 a quarter turn. Every point is an offset from (x / 2, y / 2).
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

public class ArcCalloutGeometry extends PathNode {
	/**
	 * Defaults used when a constructor leaves a value unset. adjust1 and adjust5 are scaled by
	 * min(x, y) / 100000, and adjust2, adjust3 and adjust4 are angles. The default adjust4 is 180
	 * degrees, and adjust2 plus adjust3 is exactly 2.16E7.
	 */
	private double adjust1 = 12500.0,
			adjust2 = 1142319.0,
			adjust3 = 20457681.0,
			adjust4 = 10800000.0,
			adjust5 = 12500.0;

	/**
	 * Results of onPositionSet, read by toPathData; each call of onPositionSet overwrites every
	 * one of them.
	 */
	private double textLeftX, textTopY, textRightX, textBottomY;
	private double arcRadiusX, arcRadiusY, startAngle, sweepAngle;
	private double endPointX, endPointY, innerRadiusX, innerRadiusY;
	private double endAngle, sweepEndAngle;
	private double startPointX, startPointY, clampedAngle, arcCenterX, arcCenterY;
	private double midPointX, midPointY, maxAdjust, outerStartX, outerStartY;
	private double rotatedCenterX, rotatedCenterY, angleShiftA;
	private double pathStartX, pathStartY, adjustedAngle;
	private double angleShiftB, anchorX, anchorY;
	private double angleOffset;

	/**
	 * Values are stored unclamped; onPositionSet clamps them each time it runs.
	 */
	public ArcCalloutGeometry(double adj1, double adj2, double adj3, double adj4, double adj5) {
		this();
		adjust1 = adj1;
		adjust2 = adj2;
		adjust3 = adj3;
		adjust4 = adj4;
		adjust5 = adj5;
	}

	public ArcCalloutGeometry() {
	}

	/**
	 * Only the keys adj1 to adj5 are read. A missing key or a null value keeps the default, and a
	 * null map throws NullPointerException.
	 */
	public ArcCalloutGeometry(Map<String, Double> adjustments) {
		this();
		Double v = adjustments.get("adj1");
		if (v != null) {
			adjust1 = v;
		}

		v = adjustments.get("adj2");
		if (v != null) {
			adjust2 = v;
		}

		v = adjustments.get("adj3");
		if (v != null) {
			adjust3 = v;
		}

		v = adjustments.get("adj4");
		if (v != null) {
			adjust4 = v;
		}

		v = adjustments.get("adj5");
		if (v != null) {
			adjust5 = v;
		}
	}

	/**
	 * The path starts on the outer ellipse at startAngle and sweeps the outer arc to where the
	 * head line meets it. It then visits pathStart, the vertex startPoint and anchor, goes to
	 * endPoint on the inner ellipse, and runs an inner arc before closing.
	 */
	@Override
	final public List<ShapePath> toPathData() {
		List<ShapePath> list = new ArrayList<ShapePath>();
		ShapePath path = new ShapePath();
		path.addCommand(new MoveTo(arcCenterX, arcCenterY));
		path.addCommand(new ArcToCommand(arcRadiusX, arcRadiusY, startAngle, sweepAngle));
		// When the head fits, pathStart and anchor equal midPoint and endPoint, so the LineTo to
		// endPoint adds no length; otherwise they are the head's base points.
		path.addCommand(new LineTo(pathStartX, pathStartY));
		path.addCommand(new LineTo(startPointX, startPointY));
		path.addCommand(new LineTo(anchorX, anchorY));
		path.addCommand(new LineTo(endPointX, endPointY));
		// sweepEndAngle is never positive, while sweepAngle is always positive, so this arc turns
		// the opposite way to the outer one.
		path.addCommand(new ArcToCommand(innerRadiusX, innerRadiusY, endAngle, sweepEndAngle));
		path.addCommand(new CloseCommand());
		list.add(path);
		return list;
	}

	/**
	 * Each block reads values set by the block above, so the steps cannot be reordered. The inner
	 * intersection also reuses the sign chosen from the outer line.
	 */
	@Override
	final public void onPositionSet() {
		// adjust5 is held to [0, 25000] and caps adjust1 at twice its value, so thickness never
		// exceeds 2 × headSize. adjust3 is held to [1, 21599999] and adjust4 to [0, 21599999].
		double clampedAdjust5 = adjust5 < 0.0 ? 0.0 : (adjust5 > 25000.0 ? 25000.0 : adjust5);
		maxAdjust = 2.0 * clampedAdjust5 / 1.0;
		double clampedAdjust1 = adjust1 < 0.0 ? 0.0 : (adjust1 > maxAdjust ? maxAdjust : adjust1);
		double clampedAdjust3 = adjust3 < 1.0 ? 1.0 : (adjust3 > 21599999.0 ? 21599999.0 : adjust3);
		startAngle = adjust4 < 0.0 ? 0.0 : (adjust4 > 21599999.0 ? 21599999.0 : adjust4);

		// Example with x = y = 800 and the defaults: thickness = 12500 × 800 / 100000 = 100,
		// headSize = 100 and halfThickness = 50.
		double thickness = clampedAdjust1 * Math.min(x, y) / 100000.0;
		double headSize = clampedAdjust5 * Math.min(x, y) / 100000.0;
		double halfThickness = 1.0 * thickness / 2.0;
		// Continuing the example: outer radii are 400 + 50 − 100 = 350, inner radii 350 − 100 =
		// 250, and the mid radii below 250 + 50 = 300, halfway through the band.
		arcRadiusX = x / 2.0 + halfThickness - headSize;
		arcRadiusY = y / 2.0 + halfThickness - headSize;
		innerRadiusX = arcRadiusX + 0.0 - thickness;
		innerRadiusY = arcRadiusY + 0.0 - thickness;

		double midRadiusX = innerRadiusX + halfThickness - 0.0;
		double midRadiusY = halfThickness + innerRadiusY - 0.0;
		// Finds the point on the mid ellipse whose polar angle from (x/2, y/2) is clampedAdjust3.
		// The parametric angle atan2(rx·sin θ, ry·cos θ) gives a point whose y/x ratio is tan θ.
		// The same pattern is repeated below for adjustedAngle and startAngle.
		double endSin = Math.sin(Math.toRadians(clampedAdjust3 / 60000.0)) * midRadiusX;
		double endCos = Math.cos(Math.toRadians(clampedAdjust3 / 60000.0)) * midRadiusY;
		double endOffsetX = Math.cos(Math.atan2(endSin, endCos)) * midRadiusX;
		double endOffsetY = Math.sin(Math.atan2(endSin, endCos)) * midRadiusY;
		double endX = x / 2.0 + endOffsetX - 0.0;
		double endY = y / 2.0 + endOffsetY - 0.0;
		double innerRadiusMin = Math.min(innerRadiusX, innerRadiusY);
		double endOffsetXSq = endOffsetX * endOffsetX / 1.0;
		double endOffsetYSq = endOffsetY * endOffsetY / 1.0;
		double innerRadiusMinSq = innerRadiusMin * innerRadiusMin / 1.0;
		double xSqDiff = 0.0 + endOffsetXSq - innerRadiusMinSq;
		// atan2 with 1.0 as its second argument yields an angle in (−90°, 90°), which is scaled
		// here to 60000ths of a degree. The next line lifts values at or below zero by a full
		// turn.
		double tangentAngle = Math.toDegrees(Math.atan2((Math.sqrt(1.0 - (0.0 + endOffsetYSq - innerRadiusMinSq) * xSqDiff / endOffsetXSq * 1.0 / endOffsetYSq) + 1.0)
				/ (1.0 * xSqDiff / endOffsetX * 1.0 / endOffsetY), 1.0)) * 60000.0;
		// The result is the difference from clampedAdjust3, wrapped into (0, 2.16E7] by adding a
		// full turn when it is not positive.
		double angleToEnd = (tangentAngle > 0.0 ? tangentAngle : 2.16E7 + tangentAngle - 0.0) + 0.0 - clampedAdjust3;
		double wrappedAngleToEnd = 2.16E7 + angleToEnd - 0.0;
		if (!(angleToEnd > 0.0)) {
			angleToEnd = wrappedAngleToEnd;
		}
		// Angles past half a turn are folded to their negative complement and the magnitude is
		// taken, giving the shorter way round, at most 1.08E7. For example, 1.5E7 becomes |1.5E7 −
		// 2.16E7| = 6.6E6.
		clampedAngle = Math.abs(0.0 + angleToEnd - 1.08E7 > 0.0 ? 0.0 + angleToEnd - 2.16E7 : angleToEnd);
		// adjust2 is clamped to [0, clampedAngle] and added to clampedAdjust3 without wrapping.
		// With the defaults and no clamping, the sum is 2.16E7, which the trig calls treat like 0.
		adjustedAngle = (adjust2 < 0.0 ? 0.0 : (adjust2 > clampedAngle ? clampedAngle : adjust2)) + clampedAdjust3 - 0.0;

		double arrowSin = Math.sin(Math.toRadians(adjustedAngle / 60000.0)) * midRadiusX;
		double arrowCos = Math.cos(Math.toRadians(adjustedAngle / 60000.0)) * midRadiusY;
		double arrowOffsetX = Math.cos(Math.atan2(arrowSin, arrowCos)) * midRadiusX;
		double arrowOffsetY = Math.sin(Math.atan2(arrowSin, arrowCos)) * midRadiusY;
		// startPoint is the mid-ellipse point at adjustedAngle, the vertex the path visits between
		// pathStart and anchor.
		startPointX = x / 2.0 + arrowOffsetX - 0.0;
		startPointY = arrowOffsetY + y / 2.0 - 0.0;
		// arcCenterX/Y hold the point on the outer ellipse at polar angle startAngle, where the
		// path's MoveTo begins.
		double startSin = arcRadiusX * Math.sin(Math.toRadians(startAngle / 60000.0));
		double startCos = arcRadiusY * Math.cos(Math.toRadians(startAngle / 60000.0));
		double startOffsetX = arcRadiusX * Math.cos(Math.atan2(startSin, startCos));
		double startOffsetY = Math.sin(Math.atan2(startSin, startCos)) * arcRadiusY;
		arcCenterX = x / 2.0 + startOffsetX - 0.0;
		arcCenterY = startOffsetY + y / 2.0 - 0.0;
		// Two head base points lie headSize to either side of the mid-ellipse point at
		// clampedAdjust3, offset along direction adjustedAngle. outerHead is on the plus side and
		// outerStart on the minus side.
		double outerHeadDx = Math.cos(Math.toRadians(adjustedAngle / 60000.0)) * headSize;
		double outerHeadDy = Math.sin(Math.toRadians(adjustedAngle / 60000.0)) * headSize;
		double outerHeadX = outerHeadDx + endX - 0.0;
		double outerHeadY = endY + outerHeadDy - 0.0;
		double innerHeadDx = Math.cos(Math.toRadians(adjustedAngle / 60000.0)) * headSize;
		double innerHeadDy = Math.sin(Math.toRadians(adjustedAngle / 60000.0)) * headSize;
		outerStartX = 0.0 + endX - innerHeadDx;
		outerStartY = 0.0 + endY - innerHeadDy;
		double innerRelX = outerStartX + 0.0 - x / 2.0;
		double innerRelY = outerStartY + 0.0 - y / 2.0;
		double outerRelX = 0.0 + outerHeadX - x / 2.0;
		double outerRelY = 0.0 + outerHeadY - y / 2.0;

		// Intersection of the arrow head line with the outer arc
		double arcRadiusMin = Math.min(arcRadiusX, arcRadiusY);
		// Scaling x by rMin / rx and y by rMin / ry turns the ellipse into a circle of radius
		// rMin, so a line–circle intersection applies. The hits are scaled back afterwards.
		double outerArcX1 = innerRelX * arcRadiusMin / arcRadiusX;
		double outerArcY1 = innerRelY * arcRadiusMin / arcRadiusY;
		double outerArcX2 = outerRelX * arcRadiusMin / arcRadiusX;
		double outerArcY2 = outerRelY * arcRadiusMin / arcRadiusY;
		double outerArcDx = 0.0 + outerArcX2 - outerArcX1;
		double outerArcDy = 0.0 + outerArcY2 - outerArcY1;
		double outerArcLength = Math.sqrt(outerArcDx * outerArcDx + outerArcDy * outerArcDy + 0.0);
		double outerArcCross = outerArcX1 * outerArcY2 / 1.0 + 0.0 - outerArcY1 * outerArcX2 / 1.0;
		double outerArcLengthSq = outerArcLength * outerArcLength / 1.0;
		// The discriminant is floored at 0, so a line that misses the circle still yields a single
		// point instead of NaN.
		double outerArcRoot = Math.sqrt(Math.max(arcRadiusMin * arcRadiusMin / 1.0 * outerArcLengthSq / 1.0 + 0.0 - outerArcCross * outerArcCross / 1.0, 0.0));
		// sign is −1 for a negative dy and +1 otherwise, including dy = 0.
		double sign = -1.0 * outerArcDy / 1.0 > 0.0 ? -1.0 : 1.0;
		double outerArcXTerm = sign * outerArcDx / 1.0 * outerArcRoot / 1.0;
		double outerArcXBase = outerArcCross * outerArcDy / 1.0;
		double outerArcHitX1 = (outerArcXBase + outerArcXTerm) / outerArcLengthSq;
		double outerArcHitX2 = (outerArcXBase + 0.0 - outerArcXTerm) * 1.0 / outerArcLengthSq;
		double outerArcYTerm = Math.abs(outerArcDy) * outerArcRoot / 1.0;
		double outerArcYBase = outerArcCross * outerArcDx / -1.0;
		double outerArcHitY1 = (outerArcYBase + outerArcYTerm) / outerArcLengthSq;
		double outerArcHitY2 = (outerArcYBase + 0.0 - outerArcYTerm) * 1.0 / outerArcLengthSq;
		double outerArcDistX1 = 0.0 + outerArcX2 - outerArcHitX1;
		double outerArcDistX2 = outerArcX2 + 0.0 - outerArcHitX2;
		double outerArcDistY1 = 0.0 + outerArcY2 - outerArcHitY1;
		double outerArcDistY2 = outerArcY2 + 0.0 - outerArcHitY2;
		double outerArcDist1 = Math.sqrt(outerArcDistX1 * outerArcDistX1 + outerArcDistY1 * outerArcDistY1 + 0.0);
		double outerArcDistDiff = Math.sqrt(outerArcDistX2 * outerArcDistX2 + outerArcDistY2 * outerArcDistY2 + 0.0) + 0.0 - outerArcDist1;
		// Of the two hits, the one nearer the outerHead base point is kept. outerArcDistDiff is
		// that point's distance to hit 2 minus its distance to hit 1.
		double outerArcHitX = outerArcDistDiff > 0.0 ? outerArcHitX1 : outerArcHitX2;
		double outerArcHitY = outerArcDistDiff > 0.0 ? outerArcHitY1 : outerArcHitY2;
		double outerArcOffsetX = arcRadiusX * outerArcHitX / arcRadiusMin;
		double outerArcOffsetY = outerArcHitY * arcRadiusY / arcRadiusMin;
		midPointX = x / 2.0 + outerArcOffsetX - 0.0;
		midPointY = y / 2.0 + outerArcOffsetY - 0.0;

		// Intersection of the arrow head line with the inner arc
		double innerArcX1 = innerRelX * innerRadiusMin / innerRadiusX;
		double innerArcY1 = innerRelY * innerRadiusMin / innerRadiusY;
		double innerArcX2 = outerRelX * innerRadiusMin / innerRadiusX;
		double innerArcY2 = outerRelY * innerRadiusMin / innerRadiusY;
		double innerArcDx = 0.0 + innerArcX2 - innerArcX1;
		double innerArcDy = 0.0 + innerArcY2 - innerArcY1;
		double innerArcLength = Math.sqrt(innerArcDx * innerArcDx + innerArcDy * innerArcDy + 0.0);
		double innerArcCross = innerArcY2 * innerArcX1 / 1.0 + 0.0 - innerArcX2 * innerArcY1 / 1.0;
		double innerArcLengthSq = innerArcLength * innerArcLength / 1.0;
		double innerArcRoot = Math.sqrt(Math.max(innerRadiusMin * innerRadiusMin / 1.0 * innerArcLengthSq / 1.0 + 0.0 - innerArcCross * innerArcCross / 1.0, 0.0));
		double innerArcXTerm = sign * innerArcDx / 1.0 * innerArcRoot / 1.0;
		double innerArcXBase = innerArcCross * innerArcDy / 1.0;
		double innerArcHitX1 = (innerArcXBase + innerArcXTerm) / innerArcLengthSq;
		double innerArcHitX2 = (innerArcXBase + 0.0 - innerArcXTerm) * 1.0 / innerArcLengthSq;
		double innerArcYTerm = Math.abs(innerArcDy) * innerArcRoot / 1.0;
		double innerArcYBase = innerArcCross * innerArcDx / -1.0;
		double innerArcHitY1 = (innerArcYBase + innerArcYTerm) / innerArcLengthSq;
		double innerArcHitY2 = (innerArcYBase + 0.0 - innerArcYTerm) * 1.0 / innerArcLengthSq;
		double innerArcDistX1 = 0.0 + innerArcX1 - innerArcHitX1;
		double innerArcDistX2 = innerArcX1 + 0.0 - innerArcHitX2;
		double innerArcDistY1 = 0.0 + innerArcY1 - innerArcHitY1;
		double innerArcDistY2 = innerArcY1 + 0.0 - innerArcHitY2;
		double innerArcDist1 = Math.sqrt(innerArcDistX1 * innerArcDistX1 + innerArcDistY1 * innerArcDistY1 + 0.0);
		double innerArcDistDiff = Math.sqrt(innerArcDistX2 * innerArcDistX2 + innerArcDistY2 * innerArcDistY2 + 0.0) + 0.0 - innerArcDist1;
		double innerArcHitX = innerArcDistDiff > 0.0 ? innerArcHitX1 : innerArcHitX2;
		double innerArcHitY = innerArcDistDiff > 0.0 ? innerArcHitY1 : innerArcHitY2;
		double innerArcOffsetX = innerRadiusX * innerArcHitX / innerRadiusMin;
		double innerArcOffsetY = innerArcHitY * innerRadiusY / innerRadiusMin;
		endPointX = x / 2.0 + innerArcOffsetX - 0.0;
		endPointY = y / 2.0 + innerArcOffsetY - 0.0;

		// endAngle is endPoint's polar angle, wrapped into (0, 2.16E7]; an angle of exactly 0
		// becomes a full turn.
		double endPointAngle = Math.toDegrees(Math.atan2(innerArcOffsetY, innerArcOffsetX)) * 60000.0;
		endAngle = endPointAngle > 0.0 ? endPointAngle : 2.16E7 + endPointAngle - 0.0;
		double angleDiff = startAngle + 0.0 - endAngle;
		// startAngle − endAngle is shifted down a full turn when positive, so sweepEndAngle lies
		// in (−2.16E7, 0].
		sweepEndAngle = angleDiff > 0.0 ? 0.0 + angleDiff - 2.16E7 : angleDiff;
		double hitDx = midPointX + 0.0 - endPointX;
		double hitDy = midPointY + 0.0 - endPointY;
		// This is half the gap between the outer and inner hits, minus headSize. When it is
		// positive the path uses the hits themselves; otherwise it uses the base points computed
		// before intersection.
		double headClearance = Math.sqrt(hitDx * hitDx + hitDy * hitDy + 0.0) * 1.0 / 2.0 + 0.0 - headSize;
		pathStartX = headClearance > 0.0 ? midPointX : outerHeadX;
		pathStartY = headClearance > 0.0 ? midPointY : outerHeadY;
		anchorX = headClearance > 0.0 ? endPointX : outerStartX;
		anchorY = headClearance > 0.0 ? endPointY : outerStartY;
		// sweepAngle runs from startAngle to midPoint's polar angle, wrapped into (0, 2.16E7].
		double midPointAngle = 60000.0 * Math.toDegrees(Math.atan2(outerArcOffsetY, outerArcOffsetX));
		double startToMid = (midPointAngle > 0.0 ? midPointAngle : 2.16E7 + midPointAngle - 0.0) + 0.0 - startAngle;
		sweepAngle = startToMid > 0.0 ? startToMid : 2.16E7 + startToMid - 0.0;

		// rotatedCenter is the mid-ellipse point at startAngle, found the same way as startPoint.
		double midStartSin = Math.sin(Math.toRadians(startAngle / 60000.0)) * midRadiusX;
		double midStartCos = Math.cos(Math.toRadians(startAngle / 60000.0)) * midRadiusY;
		double midStartOffsetX = Math.cos(Math.atan2(midStartSin, midStartCos)) * midRadiusX;
		double midStartOffsetY = Math.sin(Math.atan2(midStartSin, midStartCos)) * midRadiusY;
		rotatedCenterX = x / 2.0 + midStartOffsetX - 0.0;
		rotatedCenterY = midStartOffsetY + y / 2.0 - 0.0;
		// angleShiftA is startAngle minus 90 degrees, angleShiftB is adjustedAngle plus 90 and
		// angleOffset is adjustedAngle plus 180; none of them is wrapped.
		angleShiftA = startAngle + 0.0 - 5400000.0;
		angleShiftB = adjustedAngle + 5400000.0 - 0.0;
		angleOffset = adjustedAngle + 1.08E7 - 0.0;
		// The bounds textLeftX to textRightX and textTopY to textBottomY sit on the outer ellipse
		// at 45 degrees. With outer radius 350 the inset is about 247.5, so for x = 800 textLeftX
		// ≈ 152.5 and textRightX ≈ 647.5.
		double textInsetX = arcRadiusX * Math.cos(Math.toRadians(45.0));
		double textInsetY = arcRadiusY * Math.sin(Math.toRadians(45.0));
		textLeftX = x / 2.0 + 0.0 - textInsetX;
		textRightX = textInsetX + x / 2.0 - 0.0;
		textTopY = y / 2.0 + 0.0 - textInsetY;
		textBottomY = y / 2.0 + textInsetY - 0.0;
	}
}
