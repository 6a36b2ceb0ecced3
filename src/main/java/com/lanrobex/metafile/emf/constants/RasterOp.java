/*
 * Names the raster operation codes found in records and looks them up through a map built once
 * when the enum loads.
 */
package com.lanrobex.metafile.emf.constants;

import java.util.HashMap;

/**
 * Ternary raster operations of the bit block transfer records (BitBlt, StretchDIBits): how the
 * source bitmap, the brush pattern and the destination are combined.
 */
public enum RasterOp {
	BLACKNESS(0x00000042),
	NOTSRCERASE(0x001100A6),
	NOTSRCCOPY(0x00330008),
	SRCERASE(0x00440328),
	DSTINVERT(0x00550009),
	PATINVERT(0x005A0049),
	SRCINVERT(0x00660046),
	SRCAND(0x008800C6),
	/** Leaves the destination as it is. */
	D(0x00AA0029),
	MERGEPAINT(0x00BB0226),
	MERGECOPY(0x00C000CA),
	SRCCOPY(0x00CC0020),
	SRCPAINT(0x00EE0086),
	PATCOPY(0x00F00021),
	PATPAINT(0x00FB0A09),
	WHITENESS(0x00FF0062);

	/**
	 * Returns the operation for a record's raster operation code, or null for one that has no
	 * constant here.
	 */
	public final static RasterOp fromValue(int value) {
		// The map matches the full 32-bit code exactly.
		return lookup.get(value);
	}

	private int value;

	/**
	 * Declared before the static block so the map exists when the block fills it; enum constants
	 * are built first, then static fields and blocks run in source order.
	 */
	private static HashMap<Integer, RasterOp> lookup = new HashMap<Integer, RasterOp>();

	static {
		for (RasterOp s : RasterOp.values()) {
			lookup.put(s.value, s);
		}
	}

	RasterOp(int value) {
		this.value = value;
	}
}
