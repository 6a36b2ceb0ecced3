package com.lanrobex.metafile.emf.records;

/**
 * EMR_POLYBEZIERTO16: PolyBezierTo with 16-bit coordinates.
 */
public final class PolyBezierTo16 extends PolyBezierTo {

	public PolyBezierTo16() {
		super(88, true);
	}
}
