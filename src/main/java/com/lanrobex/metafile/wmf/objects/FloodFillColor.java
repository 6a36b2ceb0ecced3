/*
 * Wraps one colour read with the reader's readRgbColor, for use by the extended flood-fill record.
 */
package com.lanrobex.metafile.wmf.objects;

import com.lanrobex.io.DataReader;

import java.io.IOException;

/**
 * The colour of a flood fill.
 */
public final class FloodFillColor {

	public int color;

	public FloodFillColor(DataReader in) throws IOException {
		color = in.readRgbColor();
	}
}
