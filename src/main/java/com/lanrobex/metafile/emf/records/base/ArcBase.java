/*
 * Holds an ellipse box and two points. angles turns them into the start angle and negative sweep
 * that Path.arcTo takes, measuring each point's direction from the centre of the box.
 */
package com.lanrobex.metafile.emf.records.base;

import android.graphics.Point;
import android.graphics.RectF;

import com.lanrobex.c.emf.EmfRecord;
import com.lanrobex.drawing.RenderTarget;

/**
 * Base of the records drawing a part of the ellipse in a box, from the radial through a start
 * point to the radial through an end point.
 */
public abstract class ArcBase extends EmfRecord {

	protected RectF bounds;
	protected Point start;
	protected Point end;

	public ArcBase(int kind, RectF box, Point start, Point end) {
		super(kind);
		this.bounds = box;
		this.start = start;
		this.end = end;
	}

	/**
	 * Replaces all three fields together. The objects are stored by reference, so later changes to
	 * them show up here.
	 */
	protected final void setArc(RectF box, Point start, Point end) {
		this.bounds = box;
		this.start = start;
		this.end = end;
	}

	/**
	 * Start angle and sweep in degrees, as Path.arcTo takes them. The arc runs counterclockwise
	 * as seen on the page, which on a y-down canvas is a negative sweep; equal radials give the
	 * whole ellipse.
	 */
	protected final float[] angles(RenderTarget render) {
		float cx = bounds.centerX();
		float cy = bounds.centerY();
		// Angles are taken in canvas coordinates, where y grows downward. For example, a point
		// straight below the centre gives 90.
		float startAngle = angle(cx, cy, start);
		float endAngle = angle(cx, cy, end);
		float sweep = endAngle - startAngle;
		// The loop brings any difference into [-360, 0). A start of 0 and end of 90 give 90, then
		// -270. Equal angles give 0, then -360, the full ellipse.
		while (sweep >= 0) {
			sweep -= 360;
		}
		return new float[] { startAngle, sweep };
	}

	private static float angle(float cx, float cy, Point p) {
		return (float) Math.toDegrees(Math.atan2(p.y - cy, p.x - cx));
	}

	@Override
	public String toString() {
		return super.toString() + " box: " + bounds + " start: " + start + " end: " + end;
	}
}
