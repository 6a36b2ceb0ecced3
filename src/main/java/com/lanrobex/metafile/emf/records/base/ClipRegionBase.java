/*
 * Holds the Region.Op that subclasses use when combining a region with the clip. The constructor
 * sets a default, which can be replaced from the record's data through toRegionOp, as
 * SelectClipPath does.
 */
package com.lanrobex.metafile.emf.records.base;

import android.graphics.Region;

import com.lanrobex.c.emf.EmfRecord;

/**
 * Base of the records that combine a region with the clipping region.
 */
public abstract class ClipRegionBase extends EmfRecord {

	/** How the region is combined with the current clip. */
	protected Region.Op mode;

	public ClipRegionBase(int kind, Region.Op mode) {
		super(kind);
		this.mode = mode;
	}

	/** Maps an RGN_AND (1) ... RGN_COPY (5) value onto the platform's region operation. */
	protected static Region.Op toRegionOp(int value) {
		// Values 1-4 map one to one. 5 and every other value, including 0 and negatives, become
		// REPLACE.
		switch (value) {
		case 1:
			return Region.Op.INTERSECT;
		case 2:
			return Region.Op.UNION;
		case 3:
			return Region.Op.XOR;
		case 4:
			return Region.Op.DIFFERENCE;
		default:
			return Region.Op.REPLACE;
		}
	}

	@Override
	public String toString() {
		return super.toString() + " mode: " + mode;
	}
}
