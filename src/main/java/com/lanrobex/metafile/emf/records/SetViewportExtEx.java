/*
 * Reuses the read and extent field of SetWindowExtEx. It renders by calling intersectRect with the
 * extent and then restore.
 */
package com.lanrobex.metafile.emf.records;

import com.lanrobex.drawing.RenderTarget;

/**
 * EMR_SETVIEWPORTEXTEX: size of the viewport in device units; the page mapping is worked out
 * again.
 */
public final class SetViewportExtEx extends SetWindowExtEx {

	public SetViewportExtEx() {
		super(11);
	}

	@Override
	public void render(RenderTarget render) {
		render.intersectRect(extent);
		render.restore();
	}
}
