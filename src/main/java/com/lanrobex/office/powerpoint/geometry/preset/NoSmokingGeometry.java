/*
 * getPaths() emits one path of three closed subpaths: the frame ellipse as four quarter arcs, then
 * two arcs with equal sweep given centerX and centerY. Each of those two arcs begins at a point
 * that recompute() places on the inner ellipse with those semi-axes. recompute() derives the ring
 * thickness r from the shorter side and aims both arcs along the frame diagonal. It also sets the
 * text box at the 45° points of the outer ellipse. The getters only read these fields, so
 * recompute() must run first.
 */
package com.lanrobex.office.powerpoint.geometry.preset;

import com.lanrobex.office.powerpoint.path.ArcToCommand;
import com.lanrobex.office.powerpoint.path.CloseCommand;
import com.lanrobex.office.powerpoint.path.Geometry;
import com.lanrobex.office.powerpoint.path.MoveTo;
import com.lanrobex.office.powerpoint.path.Path2;
import com.lanrobex.office.powerpoint.drawing.Rect2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Ellipse filling the frame, plus two closed arc subpaths placed opposite each other. Positions
 * come from recompute().
 */
public class NoSmokingGeometry extends Geometry {

	private double leftX;
	private double x1;
	private double x2;
	private double rightX;
	private double topY;
	private double y1;
	private double y2;
	private double bottomY;

	private double centerX;
	private double centerY;

	private double radius;

	private double startAngle;
	private double sweepAngle;

	private double angle3;

	/**
	 * Default for adj, in 1/100000ths of the shorter side; recompute() clamps a local copy.
	 */
	private double adjust = 18750;

	public NoSmokingGeometry(double adjust) {
		this();
		this.adjust = adjust;
	}

	public NoSmokingGeometry() {
		super();
	}

	public NoSmokingGeometry(Map<String, Double> adjs) {
		this();
		Double adj = adjs.get("adj");
		if (adj != null)
			this.adjust = adj;
	}

	@Override
	public final Rect2 getTextBox() {
		return new Rect2((int) leftX, (int) topY, (int) rightX, (int) bottomY);
	}

	@Override
	public final List<Path2> getPaths() {
		List<Path2> paths = new ArrayList<Path2>();
		Path2 path = new Path2();
		path.addCommand(new MoveTo(0, height / 2));
		// Four 90° arcs starting at 180°, 270°, 0° and 90° go on from the start point (0, height /
		// 2) around the whole ellipse.
		path.addCommand(new ArcToCommand(width / 2, height / 2, 10800000, 5400000));
		path.addCommand(new ArcToCommand(width / 2, height / 2, 16200000, 5400000));
		path.addCommand(new ArcToCommand(width / 2, height / 2, 0, 5400000));
		path.addCommand(new ArcToCommand(width / 2, height / 2, 5400000, 5400000));
		path.addCommand(new CloseCommand());
		// (x1, y1) is the point on the inner ellipse in the direction startAngle from the frame
		// centre.
		path.addCommand(new MoveTo(x1, y1));
		path.addCommand(new ArcToCommand(centerX, centerY, startAngle, sweepAngle));
		path.addCommand(new CloseCommand());
		path.addCommand(new MoveTo(x2, y2));
		path.addCommand(new ArcToCommand(centerX, centerY, angle3, sweepAngle));
		path.addCommand(new CloseCommand());
		paths.add(path);
		return paths;
	}

	@Override
	public final void recompute() {
		// Capping adj at 50000 keeps r at or below half the shorter side, so centerX and centerY
		// stay at 0 or more.
		double adj = this.adjust;
		if (adj < 0)
			adj = 0;
		else if (adj > 50000)
			adj = 50000;
		// Example: width 400, height 200 and adj 18750 give r = 37.5, centerX = 162.5 and centerY
		// = 62.5.
		double r = adj * Math.min(this.width, this.height) / 100000;
		radius = r;
		centerX = width / 2 + 0 - r;
		centerY = height / 2 + 0 - r;

		// diagonal angle in 60000ths of a degree
		double diagAngle = 60000 * Math.toDegrees(Math.atan2(height, width));
		double dx = centerY * Math.cos(Math.toRadians(diagAngle / 60000));
		double dy = Math.sin(Math.toRadians(diagAngle / 60000)) * centerX;
		double dist = Math.sqrt(dy * dy + dx * dx + 0);
		// rd is the radius, along the diagonal, of an ellipse with semi-axes centerX and centerY.
		// If both are 0, dist is 0 and rd is NaN.
		double rd = centerX * centerY / dist;
		// endAngle is half the angle a band of width r spans at distance rd. Continuing the
		// example, dx ≈ 55.9, dy ≈ 72.7 and rd ≈ 110.8. So endAngle = atan2(18.75, 110.8) ≈ 9.6°,
		// sweepAngle ≈ -160.8°, startAngle ≈ 17.0° and angle3 ≈ -163.0°.
		double endAngle = Math.toDegrees(Math.atan2(r * 1 / 2, rd)) * 60000;
		// The sweep is twice endAngle minus 180°, so it is negative when endAngle is below 90°.
		sweepAngle = 2 * endAngle / 1 + -10800000 - 0;
		startAngle = 60000 * Math.toDegrees(Math.atan2(height, width)) + 0 - endAngle;
		// angle3 starts half a turn later, and x2, y2 mirror x1, y1 through the centre. Together
		// these make the second subpath the first one rotated by 180°.
		angle3 = startAngle + 0 - 10800000;
		double cosd = centerY * Math.cos(Math.toRadians(startAngle / 60000));
		double sind = centerX * Math.sin(Math.toRadians(startAngle / 60000));
		double metd = Math.sqrt(cosd * cosd + sind * sind + 0);
		// ad is the inner ellipse's radius at startAngle, found the same way as rd; xd and yd turn
		// it into an offset from the frame centre.
		double ad = centerX * centerY / metd;
		double xd = Math.cos(Math.toRadians(startAngle / 60000)) * ad;
		double yd = ad * Math.sin(Math.toRadians(startAngle / 60000));
		x1 = width / 2 + xd - 0;
		y1 = height / 2 + yd - 0;
		x2 = width / 2 + 0 - xd;
		y2 = height / 2 + 0 - yd;
		// These are the 45° points on the frame ellipse. Example: width 400 and height 200 give dX
		// ≈ 141.42, leftX ≈ 58.58 and rightX ≈ 341.42.
		double c45 = Math.cos(Math.toRadians(45.0));
		double s45 = Math.sin(Math.toRadians(45.0));
		double dX = width / 2 * c45;
		double dY = height / 2 * s45;
		leftX = width / 2 + 0 - dX;
		rightX = dX + width / 2 - 0;
		topY = height / 2 + 0 - dY;
		bottomY = height / 2 + dY - 0;
	}
}
