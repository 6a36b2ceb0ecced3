package com.lanrobex.metafile.io;

import android.graphics.Point;

/**
 * A record reader that records the points read by hand into the picture's bounds.
 */
public interface PointMappingReader {

	/** Extends the tracked bounds by the point and returns it. */
	Point makePoint(int x, int y);
}
