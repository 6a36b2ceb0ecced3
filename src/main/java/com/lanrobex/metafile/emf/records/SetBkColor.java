/*
 * Reads one colour with readRgbColor and keeps it only for toString. render is inherited from
 * EmfRecord.
 */
package com.lanrobex.metafile.emf.records;

import com.lanrobex.c.emf.EmfRecord;
import com.lanrobex.drawing.RenderTarget;
import com.lanrobex.io.DataReader;

import java.io.IOException;

/**
 * EMR_SETBKCOLOR: background colour of opaque text and hatched brushes. The renderer paints no
 * such backgrounds, so the colour is only read.
 */
public final class SetBkColor extends EmfRecord {

	private int color;

	public SetBkColor() {
		super(25);
	}

	@Override
	public void read(DataReader reader, int size) throws IOException {
		color = reader.readRgbColor();
	}

	@Override
	public String toString() {
		// Printed as unpadded hex, so 0xff00 shows as ff00.
		return super.toString() + " " + Integer.toHexString(color);
	}
}
