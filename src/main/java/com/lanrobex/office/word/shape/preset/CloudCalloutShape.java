/*
 * Draws a thought-bubble cloud. A fixed cloud outline and inner arc strokes are set in a 43200
 * frame, and three circles trail from the cloud toward a tail point. onPositionSet turns the two
 * adjustments into that tail point (centerX, centerY) and finds where the ray from the box centre
 * through it meets the ellipse inscribed in the box. It then spaces the circles along the line
 * between those two points with equal gaps. toPathData reads only the circle fields, so only those
 * three paths change with size and adjustments, while the outline and arcs stay the same.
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

/**
 * Draws a cloud: a fixed outline in a 43200 by 43200 frame, three small circles placed from the
 * adjustments, and an unfilled set of inner arc strokes.
 */
public class CloudCalloutShape extends PathNode {

	/**
	 * Adjustments are in 1/100000 of the width or height; these defaults apply when no value is
	 * given.
	 */
	private double adjustment1 = -20833;
	private double adjustment2 = 62500;

	/**
	 * The empty constructor adds nothing beyond the field defaults, which are replaced here.
	 */
	public CloudCalloutShape(double adjustment1, double adjustment2) {
		this();
		this.adjustment1 = adjustment1;
		this.adjustment2 = adjustment2;
	}

	public CloudCalloutShape() {
	}

	/**
	 * Keys missing from the map keep their defaults; a null map throws a NullPointerException.
	 */
	public CloudCalloutShape(Map<String, Double> adjustments) {
		this();
		Double a1 = adjustments.get("adj1");
		if (a1 != null) {
			adjustment1 = a1;
		}
		Double a2 = adjustments.get("adj2");
		if (a2 != null) {
			adjustment2 = a2;
		}
	}

	private double pointX1;

	private double radiusX;

	private double pointX2;

	private double pointY2;

	private double radiusXSmall;

	private double pointX3;

	private double pointY3;

	private double radiusSmall;

	private double ctrlX1;

	private double ctrlY1;

	private double ctrlX2;

	private double ctrlY2;

	private double arcOffsetX;

	private double arcOffsetY;

	private double arcInnerX;

	private double arcInnerY;

	private double startAngle;

	private double centerX;

	private double centerY;

	/**
	 * Returns five new paths on each call; the circle paths read fields set by onPositionSet, so
	 * that must run first or they sit at zero.
	 */
	@Override
	public final List<ShapePath> toPathData() {
		List<ShapePath> paths = new ArrayList<>();
		/*
		 * shape1 Path
		 */
		ShapePath shape1Path = new ShapePath();
		// Outline and inner-arc coordinates are given in this fixed 43200 frame, not in x and y.
		shape1Path.width = 43200;
		shape1Path.height = 43200;
		shape1Path.addCommand(new MoveTo(3900, 14370));
		shape1Path
				.addCommand(new ArcToCommand(6753, 9190, -11429249, 7426832));
		shape1Path.addCommand(new ArcToCommand(5333, 7267, -8646143, 5396714));
		shape1Path.addCommand(new ArcToCommand(4365, 5945, -8748475, 5983381));
		shape1Path.addCommand(new ArcToCommand(4857, 6595, -7859164, 7034504));
		shape1Path.addCommand(new ArcToCommand(5333, 7273, -4722533, 6541615));
		shape1Path.addCommand(new ArcToCommand(6775, 9220, -2776035, 7816140));
		shape1Path.addCommand(new ArcToCommand(5785, 7867, 37501, 6842000));
		shape1Path.addCommand(new ArcToCommand(6752, 9215, 1347096, 6910353));
		shape1Path.addCommand(new ArcToCommand(7720, 10543, 3974558, 4542661));
		shape1Path.addCommand(new ArcToCommand(4360, 5918, -16496525, 8804134));
		shape1Path.addCommand(new ArcToCommand(4345, 5945, -14809710, 9151131));
		shape1Path.addCommand(new CloseCommand());
		paths.add(shape1Path);

		/*
		 * shape2 Path
		 */
		ShapePath shape2Path = new ShapePath();
		// Circle 1, the smallest, with radius radiusX, is centred on the tail point itself.
		shape2Path.addCommand(new MoveTo(pointX1, centerY));
		// A 21600000 sweep is a full turn (360 times 60000), so each arc draws a whole circle.
		shape2Path.addCommand(new ArcToCommand(radiusX, radiusX, 0, 21600000));
		shape2Path.addCommand(new CloseCommand());
		paths.add(shape2Path);

		/*
		 * shape3 Path
		 */
		ShapePath shape3Path = new ShapePath();
		// Circle 2 has radius radiusXSmall; the MoveTo is its rightmost point, so its centre is
		// (pointX2 - radiusXSmall, pointY2).
		shape3Path.addCommand(new MoveTo(pointX2, pointY2));
		shape3Path
				.addCommand(new ArcToCommand(radiusXSmall, radiusXSmall, 0, 21600000));
		shape3Path.addCommand(new CloseCommand());
		paths.add(shape3Path);

		/*
		 * shape4 Path
		 */
		ShapePath shape4Path = new ShapePath();
		// Circle 3 uses radiusSmall, the largest of the three radii, and is the circle nearest the
		// cloud.
		shape4Path.addCommand(new MoveTo(pointX3, pointY3));
		shape4Path.addCommand(new ArcToCommand(radiusSmall, radiusSmall, 0, 21600000));
		shape4Path.addCommand(new CloseCommand());
		paths.add(shape4Path);


		/*
		 * shape5 Path
		 */
		ShapePath shape5Path = new ShapePath();
		// These arcs are separate strokes, each started by its own MoveTo, and are neither filled
		// nor closed.
		shape5Path.extrusionOk = false;
		shape5Path.fill = ShapePath.FillMode.None;
		shape5Path.width = 43200;
		shape5Path.height = 43200;
		// The coordinates and radii below are fixed constants in the 43200 frame and do not depend
		// on the adjustments.
		shape5Path.addCommand(new MoveTo(4693, 26177));
		shape5Path.addCommand(new ArcToCommand(4345, 5945, 5204520, 1585770));

		shape5Path.addCommand(new MoveTo(6928, 34899));
		shape5Path.addCommand(new ArcToCommand(4360, 5918, 4416628, 686848));

		shape5Path.addCommand(new MoveTo(16478, 39090));
		shape5Path.addCommand(new ArcToCommand(6752, 9215, 8257449, 844866));

		shape5Path.addCommand(new MoveTo(28827, 34751));
		shape5Path.addCommand(new ArcToCommand(6752, 9215, 387196, 959901));

		shape5Path.addCommand(new MoveTo(34129, 22954));
		shape5Path.addCommand(new ArcToCommand(5785, 7867, -4217541, 4255042));

		shape5Path.addCommand(new MoveTo(41798, 15354));
		shape5Path.addCommand(new ArcToCommand(5333, 7273, 1819082, 1665090));

		shape5Path.addCommand(new MoveTo(38324, 5426));
		shape5Path.addCommand(new ArcToCommand(4857, 6595, -824660, 891534));

		shape5Path.addCommand(new MoveTo(29078, 3952));
		shape5Path.addCommand(new ArcToCommand(4857, 6595, -8950887, 1091722));

		shape5Path.addCommand(new MoveTo(22141, 4720));
		shape5Path.addCommand(new ArcToCommand(4365, 5945, -9809656, 1061181));

		shape5Path.addCommand(new MoveTo(14000, 5192));
		shape5Path.addCommand(new ArcToCommand(6753, 9190, -4002417, 739161));

		shape5Path.addCommand(new MoveTo(4127, 15789));
		shape5Path.addCommand(new ArcToCommand(6753, 9190, 9459261, 711490));
		paths.add(shape5Path);

		return paths;
	}

	@Override
	public final void onPositionSet() {
		// With width 1000 and the default -20833, stx is about -208.3, which moves the point left
		// of center.
		double stx = x * adjustment1 / 100000;
		double sty = y * adjustment2 / 100000;
		// centerX and centerY hold the tail point, the box centre shifted by the adjustment
		// offset; for a 21600 square with the defaults it is about (6300, 24300), below the box.
		centerX = (x / 2 + stx) - 0;
		centerY = (y / 2 + sty) - 0;

		// Angle of the adjustment offset from center, in radians.
		double stAngle = Math.atan2(sty, stx);
		// Swapping the half-sizes turns the direction angle a into the ellipse parameter t, with
		// tan t = (x sin a) / (y cos a), so (enx, eny) lies on the ellipse exactly along the ray
		// from the centre through the tail point.
		double stx1 = y / 2 * Math.cos(stAngle);
		double sty1 = x / 2 * Math.sin(stAngle);

		double enx = x / 2 * Math.cos(Math.atan2(sty1, stx1));
		double eny = y / 2 * Math.sin(Math.atan2(sty1, stx1));
		double enx1 = (enx + x / 2) - 0;
		double eny1 = (eny + y / 2) - 0;

		// (rx, ry) runs from the tail point to that ellipse point, and every circle centre is a
		// fraction of it measured from the tail.
		double rx = (enx1 + 0) - centerX;
		double ry = (eny1 + 0) - centerY;

		// the three small circles lie on the line from the adjusted point towards the ellipse edge
		double hypot = Math.sqrt((rx * rx + ry * ry) + 0);
		// Gap left after the fixed radii, split into thirds; if hypot is zero, the later divisions
		// give NaN.
		double ctraetDistance = ((0 + hypot)
				- (Math.min(x, y) * 6600 / 21600)) * 1.0 / 3;

		// Circle radii are scaled from the shorter side: for min 21600 they are 1800, 1200 and
		// 600.
		radiusSmall = Math.min(x, y) * 1800 / 21600;

		// In 21600 units the circles take up 6600: radius 600 of circle 1 plus diameters 2400 and
		// 3600. Circle 2's centre at 1800 + d and circle 3's at 2d + 4800 leave a gap d between
		// circles 1 and 2, between 2 and 3, and between 3 and the ellipse, since hypot = 3d +
		// 6600.
		pointY2 = ((ry * ((radiusSmall + ctraetDistance) - 0) / hypot) + centerY) - 0;
		pointY3 = ((ry
				* (((ctraetDistance * 2 / 1.0) + (Math.min(x, y) * 4800 / 21600)) - 0) / hypot) + centerY) - 0;

		radiusXSmall = Math.min(x, y) * 1200 / 21600;
		radiusX = Math.min(x, y) * 600 / 21600;

		// MoveTo sits at the rightmost point of the circle, because the arc starts at angle zero.
		pointX1 = (centerX + radiusX) - 0;
		// The x centres use the same fractions as pointY2 and pointY3, plus each circle's radius,
		// because the MoveTo sits at angle zero.
		pointX2 = (radiusXSmall + (((rx * ((radiusSmall + ctraetDistance) - 0) / hypot) + centerX) - 0)) - 0;
		pointX3 = (radiusSmall + (((rx
				* (((ctraetDistance * 2 / 1.0) + (Math.min(x, y) * 4800 / 21600)) - 0) / hypot) + centerX) - 0)) - 0;


		ctrlX1 = x * 2977 / 21600;
		ctrlY1 = y * 3262 / 21600;
		ctrlX2 = x * 17087 /21600;
		ctrlY2 = y * 17337 / 21600;
		arcOffsetX = x * 67 / 21600;
		arcOffsetY = y * 21577 / 21600;
		arcInnerX = x * 21582 / 21600;
		arcInnerY = y * 1235 / 21600;
		// Converted to 60000ths of a degree, the same angle unit the arc commands use.
		startAngle = Math.toDegrees(Math.atan2(sty, stx)) *60000;
	}
}
