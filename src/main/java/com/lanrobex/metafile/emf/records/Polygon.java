/*
 * Builds one closed subpath through all points, taking the render target's current fill type, and
 * hands it to PolyBase.fillAndStroke.
 */
package com.lanrobex.metafile.emf.records;

import android.graphics.Path;

import com.lanrobex.drawing.RenderTarget;
import com.lanrobex.metafile.emf.records.base.PolyBase;

/**
 * EMR_POLYGON: a closed figure through the points, filled and outlined.
 */
public class Polygon extends PolyBase {

	public Polygon() {
		super(3, false);
	}

	protected Polygon(int kind, boolean shortPoints) {
		super(kind, shortPoints);
	}

	@Override
	public void render(RenderTarget render) {
		// With no points, moveTo would have no first point. A single point still gives a closed
		// path with no area.
		if (points.length == 0) {
			return;
		}
		Path path = new Path();
		path.setFillType(render.getFillType());
		path.moveTo(points[0].x, points[0].y);
		for (int i = 1; i < points.length; i++) {
			path.lineTo(points[i].x, points[i].y);
		}
		path.close();
		fillAndStroke(render, path);
	}
}
