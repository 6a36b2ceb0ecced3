/*
 * Builds a preset arc from two adjustment angles, measured in 60000ths of a degree, on the ellipse
 * inscribed in the width-by-height box. recompute turns those angles into a clamped start, a
 * sweep, the endpoints and a bounding box, all stored in fields. getPaths and getTextBox read
 * those fields, so recompute must run first. getPaths returns a filled, unstroked wedge closed to
 * the centre, followed by an unfilled arc.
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

public class ArcGeometry extends Geometry {
	private double sweep;
	private double endX;
	private double clampedStart;
	private double startX;
	private double minX;
	private double rangeHigh;
	private double startY;
	private double minY;
	private double maxY;
	private double rangeLow;
	private double rangeMid;
	private double endY;
	private double maxX;
	/**
	 * Default angles are a start of 16200000 (270°) and an end of 0, which make a quarter arc.
	 */
	private double startAdj = 16200000.0;
	private double endAdj = 0.0;

	public ArcGeometry() {
	}

	public ArcGeometry(double startAdj, double endAdj) {
		this();
		this.startAdj = startAdj;
		this.endAdj = endAdj;
	}

	/**
	 * adj1 sets the start and adj2 the end; a missing key keeps its default, and a null map throws
	 * NullPointerException.
	 */
	public ArcGeometry(Map<String, Double> adj) {
		this();
		Double startAdj = adj.get("adj1");
		if (startAdj != null) {
			this.startAdj = startAdj.doubleValue();
		}
		Double endAdj = adj.get("adj2");
		if (endAdj != null) {
			this.endAdj = endAdj.doubleValue();
		}
	}

	@Override
	public final Rect2 getTextBox() {
		// Fractional bounds are truncated to int; until recompute runs, all four are 0.
		return new Rect2((int) minX, (int) minY, (int) maxX, (int) maxY);
	}

	@Override
	public final List<Path2> getPaths() {
		List<Path2> paths = new ArrayList<Path2>();

		// The wedge has fill only and is closed by a line back to the centre.
		Path2 segment = new Path2();
		segment.extrusionOk = false;
		segment.stroke = false;
		segment.addCommand(new MoveTo(this.startX, this.startY));
		segment.addCommand(new ArcToCommand(this.width / 2.0, this.height / 2.0, this.clampedStart, this.sweep));
		segment.addCommand(new LineTo(this.width / 2.0, this.height / 2.0));
		segment.addCommand(new CloseCommand());
		paths.add(segment);

		// The same arc again with fill turned off, so only the outline is drawn.
		Path2 arc = new Path2();
		arc.fill = FillMode.None;
		arc.addCommand(new MoveTo(this.startX, this.startY));
		arc.addCommand(new ArcToCommand(this.width / 2.0, this.height / 2.0, this.clampedStart, this.sweep));
		paths.add(arc);

		return paths;
	}

	@Override
	public final void recompute() {
		// Angles are in 60000ths of a degree
		this.clampedStart = this.startAdj < 0.0 ? 0.0 : this.startAdj > 21599999.0 ? 21599999.0 : this.startAdj;
		double end;
		if (this.endAdj < 0.0) {
			end = 0.0;
		} else if (this.endAdj > 21599999.0) {
			end = 21599999.0;
		} else {
			end = this.endAdj;
		}
		double diff = 0.0 + end - this.clampedStart;
		// Equal angles give a diff of 0 and therefore a full 21600000 sweep. A negative diff
		// wraps: a start of 16200000 and an end of 0 give 5400000 (90°).
		this.sweep = diff > 0.0 ? diff : 21600000.0 + diff - 0.0;

		// Scaling the sine by width and the cosine by height before atan2 turns the visual angle
		// into the ellipse's parametric angle. The point then lies on the ray from the centre at
		// that angle even when width and height differ.
		double startSin = this.width / 2.0 * Math.sin(Math.toRadians(this.clampedStart / 60000.0));
		double startCos = this.height / 2.0 * Math.cos(Math.toRadians(this.clampedStart / 60000.0));
		double startDx = this.width / 2.0 * Math.cos(Math.atan2(startSin, startCos));
		double startHalfHeight = this.height / 2.0;
		double startDy = Math.sin(Math.atan2(startSin, startCos)) * startHalfHeight;
		double endSin = this.width / 2.0 * Math.sin(Math.toRadians(end / 60000.0));
		double endCos = this.height / 2.0 * Math.cos(Math.toRadians(end / 60000.0));
		double endDx = this.width / 2.0 * Math.cos(Math.atan2(endSin, endCos));
		double endHalfHeight = this.height / 2.0;
		double endDy = Math.sin(Math.atan2(endSin, endCos)) * endHalfHeight;
		// The default angles place the start at (w/2, 0) and the end at (w, h/2).
		this.startX = startDx + this.width / 2.0 - 0.0;
		this.startY = startDy + this.height / 2.0 - 0.0;
		this.endX = this.width / 2.0 + endDx - 0.0;
		this.endY = this.height / 2.0 + endDy - 0.0;

		// Extend the bounds where the sweep crosses an axis
		double toRight = 21600000.0 - this.clampedStart;
		// The sweep reaches an axis angle only if it exceeds the distance from the start to that
		// angle. Axis angles the start has already passed are wrapped by adding 21600000, so
		// 27000000 is 90° plus a full turn.
		double pastRight = this.sweep + 0.0 - toRight;
		double maxOfX = Math.max(this.startX, this.endX);
		this.maxX = pastRight > 0.0 ? this.width : maxOfX;
		double toBottom = 5400000.0 - this.clampedStart;
		double toBottomWrapped = 27000000.0 - this.clampedStart;
		double bottomAngle = toBottom > 0.0 ? toBottom : toBottomWrapped;
		double pastBottom = this.sweep + 0.0 - bottomAngle;
		double maxOfY = Math.max(this.startY, this.endY);
		this.maxY = pastBottom > 0.0 ? this.height : maxOfY;
		double toLeft = 10800000.0 - this.clampedStart;
		double toLeftWrapped = 32400000.0 - this.clampedStart;
		double leftAngle = toLeft > 0.0 ? toLeft : toLeftWrapped;
		double pastLeft = this.sweep + 0.0 - leftAngle;
		double minOfX = Math.min(this.startX, this.endX);
		this.minX = pastLeft > 0.0 ? 0.0 : minOfX;
		double toTop = 16200000.0 - this.clampedStart;
		double toTopWrapped = 37800000.0 - this.clampedStart;
		double topAngle = toTop > 0.0 ? toTop : toTopWrapped;
		double pastTop = this.sweep + 0.0 - topAngle;
		double minOfY = Math.min(this.startY, this.endY);
		// With the default angles, pastRight is exactly 0 and the other checks are negative, so
		// the bounds come from the endpoints alone: (w/2, 0) to (w, h/2).
		this.minY = pastTop > 0.0 ? 0.0 : minOfY;

		// rangeLow is the start minus 90° and rangeHigh is the end plus 90°, with rangeMid their
		// average; none of these is clamped or wrapped.
		this.rangeLow = this.clampedStart + 0.0 - 5400000.0;
		this.rangeHigh = end + 5400000.0 - 0.0;
		this.rangeMid = (this.rangeLow + this.rangeHigh) / 2.0;
	}
}
