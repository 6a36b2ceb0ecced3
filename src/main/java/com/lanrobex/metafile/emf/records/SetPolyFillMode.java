/*
 * Maps the value 2 to WINDING and every other value to EVEN_ODD. It sets that fill type on the
 * render target, where Polygon, PolyPolygon and SelectClipPath read it through getFillType.
 */
package com.lanrobex.metafile.emf.records;

import android.graphics.Path;

import com.lanrobex.drawing.RenderTarget;
import com.lanrobex.metafile.emf.records.base.ValueBase;

/**
 * EMR_SETPOLYFILLMODE: alternate (1) or winding (2) filling of polygons and paths.
 */
public final class SetPolyFillMode extends ValueBase {

	public SetPolyFillMode() {
		super(19);
	}

	@Override
	public void render(RenderTarget render) {
		render.setFillType(value == 2 ? Path.FillType.WINDING : Path.FillType.EVEN_ODD);
	}
}
