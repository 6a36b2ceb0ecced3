/*
 * Builds one open subpath from the first point through the rest and hands it to the render
 * target's clipPath. The 16-bit subclass changes only how the points are read.
 */
package com.lanrobex.metafile.emf.records;

import android.graphics.Path;

import com.lanrobex.drawing.RenderTarget;
import com.lanrobex.metafile.emf.records.base.PolyBase;

/**
 * EMR_POLYLINE: connected lines through the points, drawn with the pen.
 */
public class Polyline extends PolyBase {

	public Polyline() {
		super(4, false);
	}

	protected Polyline(int kind, boolean shortPoints) {
		super(kind, shortPoints);
	}

	@Override
	public void render(RenderTarget render) {
		// With no points there is nothing to move to, so nothing is handed on.
		if (points.length == 0) {
			return;
		}
		Path path = new Path();
		path.moveTo(points[0].x, points[0].y);
		for (int i = 1; i < points.length; i++) {
			path.lineTo(points[i].x, points[i].y);
		}
		render.clipPath(path);
	}
}
