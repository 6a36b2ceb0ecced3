/*
 * Builds one path that starts at the first point and adds a cubic curve for each following group
 * of three points. The path is handed to the render target's clipPath. The 16-bit subclass reuses
 * render, and PolyBezierTo reuses addCurves.
 */
package com.lanrobex.metafile.emf.records;

import android.graphics.Path;
import android.graphics.Point;

import com.lanrobex.drawing.RenderTarget;
import com.lanrobex.metafile.emf.records.base.PolyBase;

/**
 * EMR_POLYBEZIER: cubic Bezier curves from the first point, three points per curve, drawn with
 * the pen.
 */
public class PolyBezier extends PolyBase {

	public PolyBezier() {
		super(2, false);
	}

	protected PolyBezier(int kind, boolean shortPoints) {
		super(kind, shortPoints);
	}

	@Override
	public void render(RenderTarget render) {
		// With no points there is no start point for moveTo, so nothing is handed on.
		if (points.length == 0) {
			return;
		}
		Path path = new Path();
		path.moveTo(points[0].x, points[0].y);
		addCurves(path, points, 1);
		render.clipPath(path);
	}

	/** Adds a curve for each whole group of three points from start on. */
	static void addCurves(Path path, Point[] points, int start) {
		// The test i + 2 < length keeps only whole groups. With 8 points and start 1, points 1-3
		// and 4-6 become curves and point 7 is dropped.
		for (int i = start; i + 2 < points.length; i += 3) {
			path.cubicTo(points[i].x, points[i].y, points[i + 1].x, points[i + 1].y, points[i + 2].x, points[i + 2].y);
		}
	}
}
