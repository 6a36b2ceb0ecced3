/*
 * Builds one closed outline with six teeth set around an inner ellipse. recompute() clamps the two
 * adjust values and turns them into a tooth depth and a tooth inset. It finds points near 330
 * degrees on the ellipse, offsets them into one tooth, and mirrors them about both centre lines to
 * get the rest. getPaths() joins those points with straight segments and arcs of the inner
 * ellipse, and getTextBox() uses four of them. recompute() must therefore run after every size or
 * adjust change.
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
 * Cloud callout outline made of elliptical arcs joined by offset line segments, mirrored across
 * both center lines.
 */
public class Gear6Geometry extends Geometry {

	/**
	 * Both adjust values are in 100000ths of the shorter side; recompute clamps adj1 to 0..20000
	 * and adj2 to 0..5358.
	 */
	private double adj1Value = 15000;

	private double adj2Value = 3526;

	// guides
	private double arcAngleA;

	private double arcAngleB;

	private double arcAngleC;

	private double arcAngleD;

	private double arcSweep;

	/**
	 * pointXF and pointXG are the x values of the outer corners of the top and bottom teeth,
	 * controlRadius2 in from arcPointX1 and arcPointX2. lowerX and lowerY are the outer y values
	 * of the top and bottom teeth.
	 */
	private double pointXF;

	private double pointXG;

	private double pointYH;

	private double arcAngleI;

	private double pointXJ;

	private double pointYK;

	private double pointXL;

	private double pointYM;

	private double arcAngleN;

	private double pointXO;

	private double pointXP;

	private double arcAngleQ;

	private double arcAngleR;

	private double arcPointX1;

	private double arcPointY1;

	private double arcPointX2;

	private double arcPointY2;

	private double arcPointX3;

	private double arcPointY3;

	private double lowerY;

	private double ratioL;

	private double lowerX;

	/**
	 * These text box corners are also the inner corners of the first tooth: (textRight, textTop)
	 * lies on the ellipse at the 330-degree side and is mirrored into textLeft and textBottom.
	 */
	private double textLeft;

	private double textTop;

	private double textRight;

	private double textBottom;

	private double pointXr;

	private double pointYs;

	private double pointYt;

	private double pointYu;

	private double pointXv;

	private double pointYw;

	/**
	 * These are the radii of the inner ellipse, and every ArcToCommand in getPaths uses them.
	 */
	private double innerHalfWidth;

	private double innerHalfHeight;

	private double arcAngleZ;

	/**
	 * Values are stored as given; recompute clamps them afresh on each run.
	 */
	public Gear6Geometry(double adj1Value, double adj2Value) {
		this();
		this.adj1Value = adj1Value;
		this.adj2Value = adj2Value;
	}

	public Gear6Geometry() {
	}

	/**
	 * Reads keys "adj1" and "adj2"; each one that is absent keeps its default.
	 */
	public Gear6Geometry(Map<String, Double> parsedAdjLst) {
		this();
		// A key mapped to null counts as absent, since Map.get returns null in both cases.
		Double adj1Value = parsedAdjLst.get("adj1");
		if (adj1Value != null) {
			this.adj1Value = adj1Value;
		}
		Double adj2Value = parsedAdjLst.get("adj2");
		if (adj2Value != null) {
			this.adj2Value = adj2Value;
		}
	}

	@Override
	public final List<Path2> getPaths() {
		List<Path2> result = new ArrayList<Path2>();
		Path2 path = new Path2();

		// The first tooth goes out from (textRight, textTop) to its two outer corners and back in
		// to (pointXv, pointYw), the ellipse point at endAngle, where the following arc begins.
		path.addCommand(new MoveTo(textRight, textTop));
		path.addCommand(new LineTo(pointXr, pointYs));
		// Several fields are named as if they held the other axis, or angles: pointYt, pointYK and
		// pointXO hold x coordinates, and arcAngleB and arcAngleC hold y coordinates. Pairings
		// follow recompute, not the names.
		path.addCommand(new LineTo(pointYt, pointYu));
		path.addCommand(new LineTo(pointXv, pointYw));
		// arcAngleZ and arcAngleA are start and sweep angles in 60000ths of a degree; the other
		// arcs reuse arcSweep.
		path.addCommand(new ArcToCommand(innerHalfWidth, innerHalfHeight,
				arcAngleZ, arcAngleA));
		// The second tooth is the first one reflected across height/2: it keeps the same x values
		// and takes its y values as height minus the first tooth's.
		path.addCommand(new LineTo(pointYt, arcAngleB));
		path.addCommand(new LineTo(pointXr, arcAngleC));
		path.addCommand(new LineTo(textRight, textBottom));

		path.addCommand(new ArcToCommand(innerHalfWidth, innerHalfHeight,
				arcAngleD, arcSweep));
		// The bottom tooth's outer corners share y = lowerY and sit controlRadius2 inside the x
		// values of the ellipse points on either side of 90 degrees.
		path.addCommand(new LineTo(pointXF, lowerY));
		path.addCommand(new LineTo(pointXG, lowerY));
		path.addCommand(new LineTo(arcPointX2, pointYH));
		path.addCommand(new ArcToCommand(innerHalfWidth, innerHalfHeight,
				arcAngleI, arcSweep));
		// The teeth near 150 and 210 degrees reuse the right-hand y values, with x mirrored as
		// width minus x.
		path.addCommand(new LineTo(pointXJ, arcAngleC));
		path.addCommand(new LineTo(pointYK, arcAngleB));
		path.addCommand(new LineTo(pointXL, pointYM));
		path.addCommand(new ArcToCommand(innerHalfWidth, innerHalfHeight,
				arcAngleN, arcAngleA));
		path.addCommand(new LineTo(pointXO, pointYu));
		path.addCommand(new LineTo(pointXP, pointYs));
		path.addCommand(new LineTo(textLeft, textTop));

		path.addCommand(new ArcToCommand(innerHalfWidth, innerHalfHeight,
				arcAngleQ, arcSweep));
		// The top tooth mirrors the bottom one with outer y lowerX. It ends at (arcPointX1,
		// arcPointY1), the ellipse point at 270 degrees plus offsetAngle, and the last arc runs
		// from there back to the start point.
		path.addCommand(new LineTo(pointXG, lowerX));
		path.addCommand(new LineTo(pointXF, lowerX));
		path.addCommand(new LineTo(arcPointX1, arcPointY1));
		path.addCommand(new ArcToCommand(innerHalfWidth, innerHalfHeight,
				arcAngleR, arcSweep));

		path.addCommand(new CloseCommand());

		result.add(path);
		return result;
	}

	/**
	 * Order matters: later guides are mirrors of earlier ones, such as width minus an x or height
	 * minus a y, so textTop, pointYs and the others must be set before their reflections.
	 */
	@Override
	public final void recompute() {

		// guides
		double adj1 = adj1Value;
		// Out-of-range adjust values are clamped rather than rejected; for example, adj1 25000
		// becomes 20000 and a negative adj2 becomes 0.
		if (adj1 < 0) {
			adj1 = 0;
		}
		if (adj1 > 20000) {
			adj1 = 20000;
		}
		double adj2 = adj2Value;
		if (adj2 < 0) {
			adj2 = 0;
		}
		if (adj2 > 5358) {
			adj2 = 5358;
		}
		// controlRadius1 sets how far each tooth stands out from the ellipse, and controlRadius2
		// how far its outer corners are pulled in along its base. On 1000 by 600 with adj2 3526,
		// controlRadius2 is about 21.16.
		double controlRadius2 = 1 * adj2 * Math.min(width, height) / 100000;
		double controlRadius1 = 1 * adj1 * Math.min(width, height) / 100000;
		// For example, on a 1000 x 600 cloud with adj1 15000, controlRadius1 = 90, the half height
		// is 210 and the half width is 410.
		innerHalfHeight = height / 2 + 0 - controlRadius1;
		innerHalfWidth = width / 2 + 0 - controlRadius1;
		double offsetAngle;
		// Landscape
		if (innerHalfWidth + 0 - innerHalfHeight > 0) {
			offsetAngle = Math.toDegrees(Math.atan2(1 * controlRadius1 / 2
					+ 1 * controlRadius2 / 2 - 0, innerHalfHeight))
					* 60000;
		}
		// portrait/square
		else {
			offsetAngle = Math.toDegrees(Math.atan2(1 * controlRadius1 / 2
					+ 1 * controlRadius2 / 2 - 0, innerHalfWidth))
					* 60000;
		}
		// 19800000 is 330 degrees; the points are spread by offsetAngle on either side of it.
		double startAngle = 19800000d - offsetAngle;
		double endAngle = 19800000d + offsetAngle - 0;

		// angle on the ellipse for the start angle
		double wR = innerHalfWidth
				* Math.cos(Math.toRadians(startAngle / 60000));
		// atan2 of the y radius times sin over the x radius times cos maps a circle angle to the
		// matching parametric angle on the ellipse.
		double startEllipseAngle = Math.toDegrees(Math.atan2(
				Math.sin(Math.toRadians(startAngle / 60000)) * innerHalfHeight,
				wR)) * 60000;
		wR = innerHalfHeight
				* Math.cos(Math.toRadians(startEllipseAngle / 60000));
		double hR = innerHalfWidth
				* Math.sin(Math.toRadians(startEllipseAngle / 60000));
		// ellipse radius in that direction
		double d = innerHalfWidth * innerHalfHeight
				/ Math.sqrt(wR * wR + hR * hR + 0);
		// (cos(t)*r) + wC
		textRight = Math.cos(Math.toRadians(startEllipseAngle / 60000)) * d
				+ width / 2 - 0;
		// (sin(t)*r) + hC
		textTop = d * Math.sin(Math.toRadians(startEllipseAngle / 60000))
				+ height / 2 - 0;

		// angle on the ellipse for the end angle
		wR = innerHalfWidth * Math.cos(Math.toRadians(endAngle / 60000));
		arcAngleZ = Math.toDegrees(Math.atan2(
				Math.sin(Math.toRadians(endAngle / 60000)) * innerHalfHeight,
				wR)) * 60000;
		wR = innerHalfHeight * Math.cos(Math.toRadians(arcAngleZ / 60000));
		hR = innerHalfWidth * Math.sin(Math.toRadians(arcAngleZ / 60000));
		d = innerHalfWidth * innerHalfHeight
				/ Math.sqrt(wR * wR + hR * hR + 0);
		pointXv = Math.cos(Math.toRadians(arcAngleZ / 60000)) * d
				+ width / 2 - 0;
		pointYw = d * Math.sin(Math.toRadians(arcAngleZ / 60000))
				+ height / 2 - 0;

		// This is the vector from the endAngle point to the startAngle point, the chord that forms
		// the tooth's base.
		double segmentX = textRight + 0 - pointXv;
		double segmentY = textTop + 0 - pointYw;
		double segmentLength = Math.sqrt(segmentX * segmentX + segmentY
				* segmentY + 0);
		// The argument order (x, y) is swapped on purpose: P_x1 uses sin and P_y1 uses cos, giving
		// the components along the segment.
		double segmentAngle = Math.toDegrees(Math.atan2(segmentX, segmentY))
				* 60000;
		// offsets along the segment by the second control radius
		double P_x1 = Math.sin(Math.toRadians(segmentAngle / 60000))
				* controlRadius2;
		double P_y1 = Math.cos(Math.toRadians(segmentAngle / 60000))
				* controlRadius2;

		// px_1/py_1 and px_2/py_2 are the two base ends, each moved controlRadius2 toward the
		// other along the chord, which narrows the tooth's outer edge.
		double px_1 = pointXv + P_x1 - 0;
		double py_1 = pointYw + P_y1 - 0;
		double px_2 = textRight + 0 - P_x1;
		double py_2 = textTop + 0 - P_y1;
		// offsets by the first control radius
		double P_x2 = Math.sin(Math.toRadians(segmentAngle / 60000))
				* controlRadius1;
		double P_y2 = Math.cos(Math.toRadians(segmentAngle / 60000))
				* controlRadius1;

		// Crossing P_x2 and P_y2 offsets the points perpendicular to the segment by
		// controlRadius1.
		pointYu = (py_1 + P_x2 - 0);
		pointYt = (px_1 + 0 - P_y2);
		pointYs = (py_2 + P_x2 - 0);
		pointXr = (px_2 + 0 - P_y2);

		// The same point-on-ellipse steps at 270 degrees plus offsetAngle give the top tooth's
		// right base point; subtracting offsetX instead gives the mirrored left one.
		double angle = 16200000d + offsetAngle - 0;
		wR = innerHalfWidth * Math.cos(Math.toRadians(angle / 60000));
		arcAngleR = Math.toDegrees(Math.atan2(
				Math.sin(Math.toRadians(angle / 60000)) * innerHalfHeight, wR))
				* 60000;
		wR = innerHalfHeight * Math.cos(Math.toRadians(arcAngleR / 60000));
		hR = innerHalfWidth * Math.sin(Math.toRadians(arcAngleR / 60000));
		d = innerHalfWidth * innerHalfHeight
				/ Math.sqrt(wR * wR + hR * hR + 0);
		double offsetX = Math.cos(Math.toRadians(arcAngleR / 60000)) * d;
		double offsetY = d * Math.sin(Math.toRadians(arcAngleR / 60000));
		arcPointX1 = (width / 2 + offsetX - 0);
		arcPointY1 = (offsetY + height / 2 - 0);
		arcPointX2 = (width / 2 + 0 - offsetX);
		pointXF = arcPointX1 + 0 - controlRadius2;
		pointXG = controlRadius2 + arcPointX2 - 0;
		lowerX = arcPointY1 + 0 - controlRadius1;
		// One sweep value is shared by four arcs in getPaths.
		arcSweep = 0 + startEllipseAngle - arcAngleR;

		// The arcs between teeth start near 30, 90, 150 and 210 degrees, offset by offsetAngle.
		// Their points come from reflecting earlier ones, so only their ellipse angles are
		// computed here.
		angle = 1800000d - offsetAngle;
		double secondAngle = 1800000d + offsetAngle - 0;
		wR = innerHalfWidth * Math.cos(Math.toRadians(angle / 60000));
		double lowerEllipseAngle = Math.toDegrees(Math.atan2(
				Math.sin(Math.toRadians(angle / 60000)) * innerHalfHeight, wR))
				* 60000;
		// pointYM, the y of the 150-degree tooth's last point, is pointYw reflected across
		// height/2.
		pointYM = (height + 0 - pointYw);
		wR = innerHalfWidth * Math.cos(Math.toRadians(secondAngle / 60000));
		arcAngleD = Math.toDegrees(Math.atan2(
				Math.sin(Math.toRadians(secondAngle / 60000))
						* innerHalfHeight, wR)) * 60000;
		textBottom = (height + 0 - textTop);
		arcAngleC = (height + 0 - pointYs);
		arcAngleB = (height + 0 - pointYu);
		// atan2 returns angles between -180 and 180 degrees, so the 330-degree angles come out
		// negative. As a result arcAngleA, lowerEllipseAngle minus arcAngleZ, is the positive
		// sweep across 0 degrees.
		arcAngleA = lowerEllipseAngle + 0 - arcAngleZ;

		angle = 5400000d + offsetAngle - 0;
		wR = innerHalfWidth * Math.cos(Math.toRadians(angle / 60000));
		arcAngleI = Math.toDegrees(Math.atan2(
				Math.sin(Math.toRadians(angle / 60000)) * innerHalfHeight, wR))
				* 60000;
		// The bottom tooth's y values are reflections of the top tooth's, which is why arcPointY1
		// and lowerX must be set earlier.
		pointYH = (height + 0 - arcPointY1);
		lowerY = (height + 0 - lowerX);

		angle = 9000000d + offsetAngle - 0;
		wR = innerHalfWidth * Math.cos(Math.toRadians(angle / 60000));
		arcAngleN = Math.toDegrees(Math.atan2(
				Math.sin(Math.toRadians(angle / 60000)) * innerHalfHeight, wR))
				* 60000;
		pointXL = (width + 0 - pointXv);
		pointYK = (width + 0 - pointYt);
		pointXJ = (width + 0 - pointXr);

		angle = offsetAngle + 12600000d - 0;
		wR = innerHalfWidth * Math.cos(Math.toRadians(angle / 60000));
		arcAngleQ = Math.toDegrees(Math.atan2(
				Math.sin(Math.toRadians(angle / 60000)) * innerHalfHeight, wR))
				* 60000;
		textLeft = (width + 0 - textRight);
		pointXP = (width + 0 - pointXr);
		pointXO = (width + 0 - pointYt);
		arcPointY2 = (pointXr + pointYt) / 2;
		arcPointX3 = (pointYs + pointYu) / 2;
		arcPointY3 = (height + 0 - arcPointX3);
		// arcPointY2, arcPointX3, arcPointY3 and ratioL are not used by getPaths or getTextBox.
		ratioL = (width + 0) / arcPointY2;
	}

	@Override
	public final Rect2 getTextBox() {
				// Text box spans the left and right mirrored points; textBottom is the reflection
				// of textTop.
				return new Rect2((int) textLeft, (int) textTop, (int) textRight,
				(int) textBottom);
	}

}
