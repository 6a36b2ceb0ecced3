/*
 * Adds a line to each point onto the render target's current figure, continuing from wherever that
 * figure ends. It then passes the last point to continueFigure.
 */
package com.lanrobex.metafile.emf.records;

import android.graphics.Path;

import com.lanrobex.drawing.RenderTarget;
import com.lanrobex.metafile.emf.records.base.PolyBase;

/**
 * EMR_POLYLINETO: lines from the current position through the points; the position moves to
 * the last point.
 */
public class PolylineTo extends PolyBase {

	public PolylineTo() {
		super(6, false);
	}

	protected PolylineTo(int kind, boolean shortPoints) {
		super(kind, shortPoints);
	}

	@Override
	public void render(RenderTarget render) {
		// Empty records are skipped because continueFigure needs a last point.
		if (points.length == 0) {
			return;
		}
		Path figure = currentFigure(render);
		for (int i = 0; i < points.length; i++) {
			figure.lineTo(points[i].x, points[i].y);
		}
		continueFigure(render, figure, points[points.length - 1]);
	}
}
