/*
 * Reads a region's header, bounds and rectangle list in order, leaving the reader just after the
 * last rectangle.
 */
package com.lanrobex.metafile.emf.objects;

import android.graphics.Rect;

import com.lanrobex.io.DataReader;

import java.io.IOException;

/**
 * RegionData object: a header with the bounds followed by the rectangles of the region.
 */
public final class RegionData {

	public Rect bounds;
	public Rect[] rects;

	public RegionData(DataReader reader) throws IOException {
		reader.readOffset(); // header size, always 32
		reader.readOffset(); // type, always RDH_RECTANGLES
		int count = reader.readOffset();
		reader.readOffset(); // size of the rectangle buffer
		bounds = reader.readRect();
		// A negative count is rejected before the array is made; a count of 0 gives an empty
		// array.
		if (count < 0) {
			throw new IOException("Invalid region rectangle count: " + count);
		}
		rects = new Rect[count];
		for (int i = 0; i < count; i++) {
			rects[i] = reader.readRect();
		}
	}
}
