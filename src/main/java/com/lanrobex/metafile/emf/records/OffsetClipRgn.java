/*
 * Reads one point and, when rendered, shifts the canvas's current clip bounds by that point. The
 * shifted rectangle is then passed to the render target's clipRect.
 */
package com.lanrobex.metafile.emf.records;

import android.graphics.Point;
import android.graphics.Rect;

import com.lanrobex.c.emf.EmfRecord;
import com.lanrobex.drawing.RenderTarget;
import com.lanrobex.io.DataReader;

import java.io.IOException;

/**
 * EMR_OFFSETCLIPRGN: moves the clipping region by an offset in logical units.
 */
public final class OffsetClipRgn extends EmfRecord {

	private Point offset;

	public OffsetClipRgn() {
		super(26);
	}

	@Override
	public void read(DataReader reader, int size) throws IOException {
		offset = reader.readPoint(false);
	}

	@Override
	public void render(RenderTarget render) {
		// getClipBounds gives the bounding rectangle of the clip, so a non-rectangular clip is
		// reduced to its bounds before the shift. For example, bounds (0,0,100,50) with offset
		// (10,-5) become (10,-5,110,45).
		Rect clip = render.getCanvas().getClipBounds();
		clip.offset(offset.x, offset.y);
		render.clipRect(clip);
	}
}
