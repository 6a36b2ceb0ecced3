/*
 * Passes its raw value to the render target's setColor; value is read by ValueBase.
 */
package com.lanrobex.metafile.emf.records;

import com.lanrobex.drawing.RenderTarget;
import com.lanrobex.metafile.emf.records.base.ValueBase;

/**
 * EMR_SETBKMODE: transparent (1) or opaque (2) background.
 */
public final class SetBkMode extends ValueBase {

	public SetBkMode() {
		super(18);
	}

	@Override
	public void render(RenderTarget render) {
		render.setColor(value);
	}
}
