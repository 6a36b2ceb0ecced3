/*
 * Reads a 16-bit point count, then that many points through the inherited readPoints, and stores
 * them in points.
 */
package com.lanrobex.metafile.wmf.records;

import com.lanrobex.io.DataReader;
import com.lanrobex.metafile.emf.records.Polygon;

import java.io.IOException;

/**
 * META_POLYGON: a closed figure through 16-bit points, filled and outlined.
 */
public final class WmfPolygon extends Polygon {

	public WmfPolygon() {
		super(0x324, true);
	}

	@Override
	public void read(DataReader in, int size) throws IOException {
		points = readPoints(in, in.readInt16());
	}
}
