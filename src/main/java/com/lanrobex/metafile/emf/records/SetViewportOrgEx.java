/*
 * Reuses the read and point field of SetWindowOrgEx. It renders by calling the render target's
 * moveTo with the point and then restore.
 */
package com.lanrobex.metafile.emf.records;

import com.lanrobex.drawing.RenderTarget;

/**
 * EMR_SETVIEWPORTORGEX: device point at the viewport's origin; the page mapping is worked out
 * again.
 */
public final class SetViewportOrgEx extends SetWindowOrgEx {

	public SetViewportOrgEx() {
		super(12);
	}

	@Override
	public void render(RenderTarget render) {
		render.moveTo(point);
		render.restore();
	}
}
