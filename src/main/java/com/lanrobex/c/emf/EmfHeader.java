/*
 * Reads a header from an EmfRecordSource: a byte count, then the bounding rectangle, then skips
 * whatever the count exceeds 24 by.
 */
package com.lanrobex.c.emf;

import android.graphics.Rect;

import com.lanrobex.drawing.ImageInfo;

import java.io.IOException;

public final class EmfHeader implements ImageInfo {

	private Rect bounds;

	public EmfHeader(EmfRecordSource reader) throws IOException,
			IllegalArgumentException {
		int remaining = reader.readOffset();
		bounds = reader.readRect();
		// A count of 24 or less skips nothing; 40 skips 16.
		if (24 < remaining) {
			remaining -= 24;
			reader.skipBytes(remaining);
		}
	}

	@Override
	public Rect getRect() {
		return bounds;
	}

	@Override
	public int getDpi() {
		return 0;
	}

}
