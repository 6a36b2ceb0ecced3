/*
 * PolyBezier whose points are read with readShortPointArray instead of readPointArray.
 */
package com.lanrobex.metafile.emf.records;

/**
 * EMR_POLYBEZIER16: PolyBezier with 16-bit coordinates.
 */
public final class PolyBezier16 extends PolyBezier {

	public PolyBezier16() {
		super(85, true);
	}
}
