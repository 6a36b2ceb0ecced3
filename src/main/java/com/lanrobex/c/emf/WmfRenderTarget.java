/*
 * Adds nothing to CanvasRenderer; it only forwards the reader and bitmap to it.
 */
package com.lanrobex.c.emf;

import com.lanrobex.drawing.CanvasRenderer;
import com.lanrobex.io.BitmapInfo;
import com.lanrobex.io.DataReader;

public final class WmfRenderTarget extends CanvasRenderer {

	public WmfRenderTarget(DataReader reader, BitmapInfo bitmap) {
		super(reader, bitmap);
	}

}
