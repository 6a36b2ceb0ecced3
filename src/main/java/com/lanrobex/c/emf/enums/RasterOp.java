/*
 * Names the sixteen binary raster operations, ids 1 to 16, with a reverse HashMap filled in a
 * static block after the constants exist; fromValue returns null outside that range.
 */
package com.lanrobex.c.emf.enums;

import java.util.HashMap;

public enum RasterOp {

	R2_BLACK(0x0001),

	R2_NOTMERGEPEN(0x0002),

	R2_MASKNOTPEN(0x0003),

	R2_NOTCOPYPEN(0x0004),

	R2_MASKPENNOT(0x0005),

	R2_NOT(0x0006),

	R2_XORPEN(0x0007),

	R2_NOTMASKPEN(0x0008),

	R2_MASKPEN(0x0009),

	R2_NOTXORPEN(0x000A),

	R2_NOP(0x000B),

	R2_MERGENOTPEN(0x000C),

	R2_COPYPEN(0x000D),

	R2_MERGEPENNOT(0x000E),

	R2_MERGEPEN(0x000F),

	R2_WHITE(0x0010);

	public final static RasterOp fromValue(int value) {
		return lookup.get(value);
	}


	private int value;
	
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
