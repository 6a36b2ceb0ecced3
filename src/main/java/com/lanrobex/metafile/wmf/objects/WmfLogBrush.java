/*
 * Reads the brush style, colour and hatch into the inherited LogBrush fields in stream order, with
 * 16-bit style and hatch values on either side of the colour.
 */
package com.lanrobex.metafile.wmf.objects;

import com.lanrobex.io.DataReader;
import com.lanrobex.metafile.emf.objects.LogBrush;

import java.io.IOException;

/**
 * A logical brush of a Windows metafile (16-bit LogBrush).
 */
public final class WmfLogBrush extends LogBrush {

	@Override
	public void read(DataReader reader) throws IOException {
		style = reader.readInt16();
		color = reader.readRgbColor();
		hatch = reader.readInt16();
	}
}
