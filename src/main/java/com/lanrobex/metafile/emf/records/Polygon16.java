/*
 * Polygon whose points are read with readShortPointArray instead of readPointArray.
 */
package com.lanrobex.metafile.emf.records;

/**
 * EMR_POLYGON16: Polygon with 16-bit coordinates.
 */
public final class Polygon16 extends Polygon {

	public Polygon16() {
		super(86, true);
	}
}
