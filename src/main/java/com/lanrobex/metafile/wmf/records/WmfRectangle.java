/*
 * Reads a rectangle's edges, stored bottom first. At render time it turns them into a clockwise
 * rectangular path that the shared fillAndStroke helper draws.
 */
package com.lanrobex.metafile.wmf.records;

import android.graphics.Path;

import com.lanrobex.c.emf.EmfRecord;
import com.lanrobex.drawing.RenderTarget;
import com.lanrobex.io.DataReader;
import com.lanrobex.metafile.emf.records.base.PolyBase;

import java.io.IOException;

/**
 * META_RECTANGLE: a rectangle filled with the brush and outlined with the pen.
 */
public final class WmfRectangle extends EmfRecord {

	private int left, top, right, bottom;

	public WmfRectangle() {
		super(0x41b);
	}

	@Override
	public void read(DataReader in, int size) throws IOException {
		bottom = in.readShort();
		right = in.readShort();
		top = in.readShort();
		left = in.readShort();
	}

	@Override
	public void render(RenderTarget target) {
		Path path = new Path();
		// A new path is built on each render, so no path state carries over between drawings of
		// the record.
		path.addRect(left, top, right, bottom, Path.Direction.CW);
		PolyBase.fillAndStroke(target, path);
	}
}
