/*
 * Builds one closed path for a band between two elliptical arcs inscribed in the frame: the outer
 * arc has half-sizes x/2 and y/2, and the inner one is smaller by the clamped thickness. The
 * constructors only store the three adjust values. onPositionSet clamps them and writes the
 * angles, end points, inner radii and a bounding box into fields, which toPathData then reads. No
 * constructor calls onPositionSet, so it must run after the adjust values or the size are set;
 * until then every derived field is zero.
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

/**
 * Arc band between two angles in 60000ths of a degree; adj3 is the band thickness per 100000 of
 * the shorter side.
 */
public class BlockArcShape extends PathNode {
	public BlockArcShape(double adj1, double adj2, double adj3) {
		this();
		this.adjust1 = adj1;
		this.adjust2 = adj2;
		this.adjust3 = adj3;
	}

	public BlockArcShape() {

		// 10800000 is 180 degrees, in 60000ths of a degree.
		this.adjust1 = 10800000;// 起始角度
		this.adjust2 = 0;// 停止角度
		// With the default of 25000, the band is a quarter of the shorter side thick.
		this.adjust3 = 25000;
	}

	/**
	 * The map must not be null. A missing key or a null value keeps the no-argument default for
	 * that adjust value.
	 */
	public BlockArcShape(Map<String, Double> map) {
		this();
		// 获取调整值。
		Double v = null;
		v = map.get("adj1");
		if (v != null)
			this.adjust1 = v.doubleValue();
		v = map.get("adj2");
		if (v != null)
			this.adjust2 = v.doubleValue();
		v = map.get("adj3");
		if (v != null)
			this.adjust3 = v.doubleValue();

	}

	@Override
	public final List<ShapePath> toPathData() {
		List<ShapePath> result = new ArrayList<ShapePath>();
		ShapePath path = new ShapePath();

		// With the defaults and x = 200, y = 100, the path starts at (0, 50) and the line goes to
		// (175, 50); onPositionSet places the outer end point at (200, 50).
		path.addCommand(new MoveTo(xLeft, yTop));
		path.addCommand(new ArcToCommand(x / 2, y / 2, startAngle, sweepAngle));
		path.addCommand(new LineTo(xMid, yMid));
		// The inner arc is given endAngle and negSweep, so it covers the outer arc's span in the
		// opposite direction on the smaller ellipse.
		path.addCommand(new ArcToCommand(innerWidth, innerHeight, endAngle,
				negSweep));
		path.addCommand(new CloseCommand());

		result.add(path);
		return result;
	}

	@Override
	public final void onPositionSet() {
		// get arc start.
		startAngle = adjust1;
		// Angles are clamped to [0, 21599999], just under one full turn of 21600000.
		if (startAngle < 0)
			startAngle = 0;
		else if (startAngle > 21599999)
			startAngle = 21599999;

		// get arc end.
		endAngle = adjust2;
		if (endAngle < 0)
			endAngle = 0;
		else if (endAngle > 21599999)
			endAngle = 21599999;

		// get a.
		double a = adjust3;
		// Thickness is limited to 50000, half the shorter side, so the inner radii never go
		// negative.
		if (a < 0)
			a = 0;
		else if (a > 50000)
			a = 50000;

		// Equal start and end angles give a difference of zero, which the next step turns into a
		// full 21600000 turn, so the band becomes a full ring.
		sweepAngle = endAngle + 0 - startAngle;

		// A zero or negative sweep gets a full turn added, so the arc always runs forward; start
		// 180 and end 0 degrees give a 180-degree sweep.
		sweepAngle = (sweepAngle > 0) ? sweepAngle : sweepAngle + 21600000 - 0;
		// The inner arc runs back the same distance so the band closes on itself.
		negSweep = 0 - sweepAngle;

		// get a1
		double a1 = x / 2
				* Math.sin(Math.toRadians(startAngle / 60000));

		// For the default start of 10800000, a1 is about 0 and b1 is -y/2, so atan2 gives π and
		// the start point lands at (0, y/2).
		double b1 = y / 2
				* Math.cos(Math.toRadians(startAngle / 60000));

		double a2 = x / 2
				* Math.sin(Math.toRadians(endAngle / 60000));
		double b2 = y / 2
				* Math.cos(Math.toRadians(endAngle / 60000));

		// atan2 of the scaled sine and cosine gives the point's angle on the ellipse of half-width
		// x/2 and half-height y/2.
		double dPosXst = x / 2
				* Math.cos(Math.atan2(a1, b1));
		double dPosYst = y / 2
				* Math.sin(Math.atan2(a1, b1));
		double dPosXen = x / 2
				* Math.cos(Math.atan2(a2, b2));
		double dPosYen = y / 2
				* Math.sin(Math.atan2(a2, b2));

		// M xStart ,yStart
		xLeft = x / 2 + dPosXst - 0;
		yTop = y / 2 + dPosYst - 0;
		// /*L*/ xEnd, yEnd
		double x3 = x / 2 + dPosXen - 0;
		double y3 = y / 2 + dPosYen - 0;

		// With x = 200, y = 100 and a = 25000, a3 = 25, so the inner radii are 75 and 25.
		double a3 = a * Math.min(x, y) / 100000;
		innerWidth = x / 2 + 0 - a3;
		innerHeight = y / 2 + 0 - a3;

		double b4 = innerWidth
				* Math.sin(Math.toRadians(endAngle / 60000));
		double a4 = innerHeight
				* Math.cos(Math.toRadians(endAngle / 60000));

		double b5 = innerWidth
				* Math.sin(Math.toRadians(startAngle / 60000));
		double a5 = innerHeight
				* Math.cos(Math.toRadians(startAngle / 60000));

		// These use b4/a4 from endAngle, so the inner arc starts at the end angle while x5/y5 mark
		// the start angle.
		double dPosX1st = innerWidth
				* Math.cos(Math.atan2(b4, a4));
		double dPosY1st = innerHeight
				* Math.sin(Math.atan2(b4, a4));
		double dPosX1en = innerWidth
				* Math.cos(Math.atan2(b5, a5));
		double dPosY1en = innerHeight
				* Math.sin(Math.atan2(b5, a5));

		// With x = 200, y = 100 and the default angles, (xMid, yMid) is (175, 50) on the inner
		// ellipse at endAngle 0, and (x5, y5) is (25, 50) at the start angle.
		xMid = x / 2 + dPosX1st - 0;
		yMid = y / 2 + dPosY1st - 0;
		double x5 = x / 2 + dPosX1en - 0;
		double y5 = y / 2 + dPosY1en - 0;

		// bounds of the arc band; a side is reached when the sweep passes its angle
		double toRight = 21600000 - startAngle;
		double overRight = sweepAngle + 0 - toRight;
		double maxX = Math.max(Math.max(xLeft, xMid), Math.max(x3, x5));
		// When the sweep passes angle 0 the band reaches the right edge, so the bound becomes x
		// rather than the largest end point.
		maxRight = (overRight > 0) ? x : maxX;

		double toBottom1 = 5400000 - startAngle;
		double toBottom2 = 27000000 - startAngle;
		// When the start is already past the bottom angle, the next bottom crossing is one full
		// turn later (27000000 = 5400000 + 21600000).
		double toBottom = (toBottom1 > 0) ? toBottom1 : toBottom2;
		// With a start of 10800000 and a sweep of 10800000, the next bottom crossing is 16200000
		// away, beyond the sweep, so maxBottom = 50. The top crossing at 5400000 is within the
		// sweep, so minTop = 0.
		double overBottom = sweepAngle + 0 - toBottom;
		double maxY = Math.max(Math.max(yTop, yMid), Math.max(y3, y5));
		maxBottom = (overBottom > 0) ? y : maxY;

		double toLeft1 = 10800000 - startAngle;
		double toLeft2 = 32400000 - startAngle;
		double toLeft = (toLeft1 > 0) ? toLeft1 : toLeft2;
		double overLeft = sweepAngle + 0 - toLeft;
		double minX = Math.min(Math.min(xLeft, xMid), Math.min(x3, x5));
		// In that example toLeft1 is 0, not positive, so the next left crossing is a full turn
		// away and minLeft falls back to minX = 0.
		minLeft = (overLeft > 0) ? 0 : minX;

		double toTop1 = 16200000 - startAngle;
		double toTop2 = 37800000 - startAngle;
		double toTop = (toTop1 > 0) ? toTop1 : toTop2;
		double overTop = sweepAngle + 0 - toTop;
		double minY = Math.min(Math.min(yTop, yMid), Math.min(y3, y5));
		minTop = (overTop > 0) ? 0 : minY;

		// These are midpoints across the band at each end: in the default example, (12.5, 50) at
		// the start angle and (187.5, 50) at the end angle.
		xCenterTop = (xLeft + x5) / 2;
		yCenterTop = (yTop + y5) / 2;
		xMid2 = (xMid + x3) / 2;
		yMid2 = (yMid + y3) / 2;
		// Offsets of 90 degrees (5400000) turn the end angles into tangent directions; arcMid is
		// their mean.
		arcStart = startAngle + 0 - 5400000;
		arcEnd = endAngle + 5400000 - 0;
		// The default angles give arcStart = 5400000, arcEnd = 5400000 and arcMid = 5400000.
		arcMid = (arcStart + arcEnd) / 2;
	}

	private double adjust1;
	private double adjust2;
	private double adjust3;

	/**
	 * These are derived values written only by onPositionSet; angles are in 60000ths of a degree
	 * and points are in frame coordinates.
	 */
	private double startAngle;
	private double endAngle;
	private double sweepAngle;
	private double negSweep;

	private double xLeft;
	private double yTop;

	private double innerWidth;
	private double innerHeight;

	private double xMid;
	private double yMid;

	private double xCenterTop;
	private double yCenterTop;

	private double xMid2;
	private double yMid2;

	private double arcStart;
	private double arcEnd;
	private double arcMid; // Median of degree of arcStart and degree of
							// arcEnd.

	private double minLeft;
	private double minTop;
	private double maxRight;
	private double maxBottom;

}
