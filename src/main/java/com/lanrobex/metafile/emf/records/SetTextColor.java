/*
 * Reads one colour with readRgbColor and, when rendered, passes it to the render target's
 * setBlendMode. read must run before render.
 */
package com.lanrobex.metafile.emf.records;

import com.lanrobex.c.emf.EmfRecord;
import com.lanrobex.drawing.RenderTarget;
import com.lanrobex.io.DataReader;

import java.io.IOException;

/**
 * EMR_SETTEXTCOLOR: colour of the following text.
 */
public final class SetTextColor extends EmfRecord {

	private int color;

	public SetTextColor() {
		super(24);
	}

	@Override
	public void read(DataReader reader, int size) throws IOException {
		color = reader.readRgbColor();
	}

	@Override
	public void render(RenderTarget render) {
		render.setBlendMode(color);
	}
}
