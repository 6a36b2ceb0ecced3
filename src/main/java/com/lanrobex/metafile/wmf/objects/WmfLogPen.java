/*
 * Reads a 16-bit pen into the inherited LogPen fields: the style, then the x part of the width
 * point as the width, then the colour.
 */
package com.lanrobex.metafile.wmf.objects;

import com.lanrobex.io.DataReader;

import java.io.IOException;

/**
 * A logical pen of a Windows metafile (16-bit LogPen).
 */
public final class WmfLogPen extends com.lanrobex.metafile.emf.objects.LogPen {

	@Override
	public void read(DataReader reader) throws IOException {
		style = reader.readInt16();
		width = reader.readShort();
		reader.readShort(); // the height of the width point is not used
		color = reader.readRgbColor();
	}
}
