/*
 * Builds the same multi-figure path as PolyPolygon but leaves every figure open. It hands the path
 * to the render target's clipPath instead of fillAndStroke.
 */
package com.lanrobex.metafile.emf.records;

import com.lanrobex.drawing.RenderTarget;

/**
 * EMR_POLYPOLYLINE: several open figures drawn with the pen.
 */
public class PolyPolyline extends PolyPolygon {

	public PolyPolyline() {
		super(7, false);
	}

	protected PolyPolyline(int kind, boolean shortPoints) {
		super(kind, shortPoints);
	}

	@Override
	public void render(RenderTarget render) {
		render.clipPath(figures(false));
	}
}
