/*
 * Calls the render target's reset once for a zero or positive value, or -value times for a
 * negative one. For example, -3 gives three calls, and 0 or 2 gives one.
 */
package com.lanrobex.metafile.emf.records;

import com.lanrobex.drawing.RenderTarget;
import com.lanrobex.metafile.emf.records.base.ValueBase;

/**
 * EMR_RESTOREDC: returns to a saved state; a negative value counts back from the latest save.
 */
public final class RestoreDc extends ValueBase {

	public RestoreDc() {
		super(34);
	}

	@Override
	public void render(RenderTarget render) {
		int count = value < 0 ? -value : 1;
		for (int i = 0; i < count; i++) {
			render.reset();
		}
	}
}
