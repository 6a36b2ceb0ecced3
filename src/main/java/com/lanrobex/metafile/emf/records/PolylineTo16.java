/*
 * PolylineTo whose points are read with readShortPointArray instead of readPointArray.
 */
package com.lanrobex.metafile.emf.records;

/**
 * EMR_POLYLINETO16: PolylineTo with 16-bit coordinates.
 */
public final class PolylineTo16 extends PolylineTo {

	public PolylineTo16() {
		super(89, true);
	}
}
