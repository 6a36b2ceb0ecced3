/*
 * Looks its value up with RasterOp.fromValue. Only a non-null result reaches setRasterOp, so an
 * unmapped value leaves the render target untouched.
 */
package com.lanrobex.metafile.emf.records;

import com.lanrobex.c.emf.enums.RasterOp;

import com.lanrobex.drawing.RenderTarget;
import com.lanrobex.metafile.emf.records.base.ValueBase;

/**
 * EMR_SETROP2: the binary raster operation of the pen and brush; unknown values are ignored.
 */
public final class SetRop2 extends ValueBase {

	public SetRop2() {
		super(20);
	}

	@Override
	public void render(RenderTarget render) {
		RasterOp rop = RasterOp.fromValue(value);
		if (rop != null) {
			render.setRasterOp(rop);
		}
	}
}
