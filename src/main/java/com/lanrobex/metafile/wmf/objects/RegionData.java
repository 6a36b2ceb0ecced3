/*
 * Reads a region header in stream order and keeps the object count, the scan count and the
 * bounding rectangle. The other 16-bit fields are discarded, so the reader stops just before the
 * scan data.
 */
package com.lanrobex.metafile.wmf.objects;

import android.graphics.Rect;

import com.lanrobex.io.DataReader;

import java.io.IOException;

/**
 * The header and bounds of a region object; its scan lines are skipped with the record.
 */
public final class RegionData {

	public int objectCount;
	public int scanCount;
	public Rect bounds;

	public RegionData(DataReader in) throws IOException {
		in.readShort(); // next in chain
		in.readShort(); // object type
		objectCount = in.readInt32();
		in.readShort(); // region size
		scanCount = in.readShort();
		in.readShort(); // largest scan
		int left = in.readShort();
		int top = in.readShort();
		int right = in.readShort();
		int bottom = in.readShort();
		// The bounds keep the stream's left, top, right, bottom order with no sorting, so an
		// inverted rectangle stays inverted.
		bounds = new Rect(left, top, right, bottom);
	}
}
