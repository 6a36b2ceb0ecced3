/*
 * Reads the arc's centre, radius and angles. On render it appends a line and an arc to the current
 * figure and passes the arc's end point on as the new position.
 */
package com.lanrobex.metafile.emf.records;

import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;

import com.lanrobex.c.emf.EmfRecord;
import com.lanrobex.drawing.RenderTarget;
import com.lanrobex.io.DataReader;
import com.lanrobex.metafile.emf.records.base.PolyBase;

import java.io.IOException;

/**
 * EMR_ANGLEARC: a line from the current position to the start of a circular arc, then the arc;
 * angles are counterclockwise in degrees and the position moves to the arc's end.
 */
public final class AngleArc extends EmfRecord {

	private Point center;
	private int radius;
	private float startAngle;
	private float sweepAngle;

	public AngleArc() {
		super(41);
	}

	@Override
	public void read(DataReader reader, int size) throws IOException {
		center = reader.readPointDefault();
		radius = reader.readOffset();
		startAngle = reader.readFloat();
		sweepAngle = reader.readFloat();
	}

	@Override
	public void render(RenderTarget render) {
		// The arc runs on the square around the centre, so its sides are 2 × radius.
		RectF circle = new RectF(center.x - radius, center.y - radius, center.x + radius, center.y + radius);
		Path figure = PolyBase.currentFigure(render);
		// Android sweeps clockwise with y pointing down, so both angles are negated; with
		// forceMoveTo false the path joins its current point to the arc start by a line.
		figure.arcTo(circle, -startAngle, -sweepAngle, false);
		double end = Math.toRadians(startAngle + sweepAngle);
		// The sine is subtracted because y grows downward: centre (100,100), radius 50, start 0
		// and sweep 90 end at (100,50).
		Point last = new Point((int) Math.round(center.x + radius * Math.cos(end)),
				(int) Math.round(center.y - radius * Math.sin(end)));
		PolyBase.continueFigure(render, figure, last);
	}
}
