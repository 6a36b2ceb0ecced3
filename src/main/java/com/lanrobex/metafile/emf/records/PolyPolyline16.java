/*
 * PolyPolyline whose points are read with readShortPointArray instead of readPointArray.
 */
package com.lanrobex.metafile.emf.records;

/**
 * EMR_POLYPOLYLINE16: PolyPolyline with 16-bit coordinates.
 */
public final class PolyPolyline16 extends PolyPolyline {

	public PolyPolyline16() {
		super(90, true);
	}
}
