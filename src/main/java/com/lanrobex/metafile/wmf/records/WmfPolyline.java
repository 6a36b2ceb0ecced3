/*
 * Reads a 16-bit point count, then that many points through the inherited readPoints, and stores
 * them in points.
 */
package com.lanrobex.metafile.wmf.records;

import com.lanrobex.io.DataReader;
import com.lanrobex.metafile.emf.records.Polyline;

import java.io.IOException;

/**
 * META_POLYLINE: connected lines through 16-bit points.
 */
public final class WmfPolyline extends Polyline {

	public WmfPolyline() {
		super(0x325, true);
	}

	@Override
	public void read(DataReader in, int size) throws IOException {
		points = readPoints(in, in.readInt16());
	}
}
