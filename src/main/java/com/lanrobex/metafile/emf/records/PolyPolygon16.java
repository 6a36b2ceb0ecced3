/*
 * PolyPolygon whose points are read with readShortPointArray instead of readPointArray.
 */
package com.lanrobex.metafile.emf.records;

/**
 * EMR_POLYPOLYGON16: PolyPolygon with 16-bit coordinates.
 */
public final class PolyPolygon16 extends PolyPolygon {

	public PolyPolygon16() {
		super(91, true);
	}
}
