/*
 * Hands its raw alignment bits to the render target's setTextAlign. RecordFlags.TextAlignFlags
 * holds masks for testing those bits.
 */
package com.lanrobex.metafile.emf.records;

import com.lanrobex.drawing.RenderTarget;
import com.lanrobex.metafile.emf.records.base.ValueBase;

/**
 * EMR_SETTEXTALIGN: alignment of text to its reference point.
 */
public final class SetTextAlign extends ValueBase {

	public SetTextAlign() {
		super(22);
	}

	@Override
	public void render(RenderTarget render) {
		render.setTextAlign(value);
	}
}
