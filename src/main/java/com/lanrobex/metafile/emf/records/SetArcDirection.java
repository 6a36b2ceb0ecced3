/*
 * Passes its value unchanged to the render target's setFlags; value itself is read by ValueBase.
 */
package com.lanrobex.metafile.emf.records;

import com.lanrobex.drawing.RenderTarget;
import com.lanrobex.metafile.emf.records.base.ValueBase;

/**
 * EMR_SETARCDIRECTION: counterclockwise (1) or clockwise (2) arcs, kept in the state flags.
 */
public final class SetArcDirection extends ValueBase {

	public SetArcDirection() {
		super(57);
	}

	@Override
	public void render(RenderTarget render) {
		render.setFlags(value);
	}
}
