/*
 * Reads no fields, so the stream is left where it is. When rendered it only calls the render
 * target's flush and keeps no state of its own.
 */
package com.lanrobex.metafile.emf.records;

import com.lanrobex.c.emf.EmfRecord;
import com.lanrobex.drawing.RenderTarget;
import com.lanrobex.io.DataReader;

import java.io.IOException;

/**
 * EMR_SAVEDC: pushes the drawing state, to be brought back by EMR_RESTOREDC.
 */
public final class SaveDc extends EmfRecord {

	public SaveDc() {
		super(33);
	}

	@Override
	public void read(DataReader reader, int size) throws IOException {
	}

	@Override
	public void render(RenderTarget render) {
		render.flush();
	}
}
