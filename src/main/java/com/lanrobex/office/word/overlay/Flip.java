/*
 * Mutable holder for a shape's flip direction, which starts as NONE_FLIP.
 */
package com.lanrobex.office.word.overlay;

public final class Flip {
	@Override
	public String toString() {
		return String.format("mFlipType[%s]", mFlipType.toString());
	}
	
	

	public Flip() {
		mFlipType = FlipType.NONE_FLIP;
	}
	
	public FlipType mFlipType;
	public enum FlipType {
		NONE_FLIP,
		VERTICAL_FLIP,
		HORIZONTAL_FLIP
	}

}
