/*
 * Polyline whose points are read with readShortPointArray instead of readPointArray.
 */
package com.lanrobex.metafile.emf.records;

/**
 * EMR_POLYLINE16: Polyline with 16-bit coordinates.
 */
public final class Polyline16 extends Polyline {

	public Polyline16() {
		super(87, true);
	}
}
