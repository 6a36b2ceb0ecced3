/*
 * Appends cubic curves, three points each, to the render target's current figure. It then calls
 * continueFigure with the last point that ends a whole curve.
 */
package com.lanrobex.metafile.emf.records;

import android.graphics.Path;

import com.lanrobex.drawing.RenderTarget;
import com.lanrobex.metafile.emf.records.base.PolyBase;

/**
 * EMR_POLYBEZIERTO: cubic Bezier curves from the current position, which moves to the last
 * point.
 */
public class PolyBezierTo extends PolyBase {

	public PolyBezierTo() {
		super(5, false);
	}

	protected PolyBezierTo(int kind, boolean shortPoints) {
		super(kind, shortPoints);
	}

	@Override
	public void render(RenderTarget render) {
		// Fewer than three points make no whole curve, so the figure is left as it is.
		if (points.length < 3) {
			return;
		}
		Path figure = currentFigure(render);
		PolyBezier.addCurves(figure, points, 0);
		// The index length - 1 - length % 3 is the end of the last whole group. With 7 points it
		// is 5, the endpoint of curve 3-5; point 6 was skipped by addCurves.
		continueFigure(render, figure, points[points.length - 1 - points.length % 3]);
	}
}
