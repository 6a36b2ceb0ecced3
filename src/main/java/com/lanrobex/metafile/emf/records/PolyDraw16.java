/*
 * PolyDraw whose points are read with readShortPointArray instead of readPointArray.
 */
package com.lanrobex.metafile.emf.records;

/**
 * EMR_POLYDRAW16: PolyDraw with 16-bit coordinates.
 */
public final class PolyDraw16 extends PolyDraw {

	public PolyDraw16() {
		super(92, true);
	}
}
