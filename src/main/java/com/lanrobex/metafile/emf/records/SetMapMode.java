/*
 * Converts its value with MapMode.fromValue and gives the result to the render target's
 * setMapMode. It then calls restore, in that order.
 */
package com.lanrobex.metafile.emf.records;

import com.lanrobex.c.emf.enums.MapMode;

import com.lanrobex.drawing.RenderTarget;
import com.lanrobex.metafile.emf.records.base.ValueBase;

/**
 * EMR_SETMAPMODE: how logical units map onto the device; the page mapping is worked out again.
 */
public final class SetMapMode extends ValueBase {

	public SetMapMode() {
		super(17);
	}

	@Override
	public void render(RenderTarget render) {
		render.setMapMode(MapMode.fromValue(value));
		render.restore();
	}
}
