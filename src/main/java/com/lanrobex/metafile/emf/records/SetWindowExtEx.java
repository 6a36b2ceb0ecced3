/*
 * Reads a size as a Rect through readSizeRect. When rendered, it calls clipOutRect with that Rect
 * and then restore. SetViewportExtEx extends this class to share read, extent and toString.
 */
package com.lanrobex.metafile.emf.records;

import android.graphics.Rect;

import com.lanrobex.c.emf.EmfRecord;
import com.lanrobex.drawing.RenderTarget;
import com.lanrobex.io.DataReader;

import java.io.IOException;

/**
 * EMR_SETWINDOWEXTEX: size of the window in logical units; the page mapping is worked out again.
 */
public class SetWindowExtEx extends EmfRecord {

	protected Rect extent;

	public SetWindowExtEx() {
		super(9);
	}

	/**
	 * Lets the viewport subclass pass its own kind while keeping this read.
	 */
	protected SetWindowExtEx(int kind) {
		super(kind);
	}

	@Override
	public void read(DataReader reader, int size) throws IOException {
		extent = reader.readSizeRect();
	}

	@Override
	public void render(RenderTarget render) {
		render.clipOutRect(extent);
		render.restore();
	}

	@Override
	public String toString() {
		// extent is null until read runs, so read must come first.
		return super.toString() + " " + extent.toShortString();
	}
}
