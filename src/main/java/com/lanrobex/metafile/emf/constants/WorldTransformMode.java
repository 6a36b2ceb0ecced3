/*
 * Turns a record's transform-mode value, 1 to 4, into a constant by linear search.
 */
package com.lanrobex.metafile.emf.constants;

/**
 * How EMR_MODIFYWORLDTRANSFORM combines its matrix with the current world transform.
 */
public enum WorldTransformMode {
	MWT_IDENTITY(1),
	MWT_LEFTMULTIPLY(2),
	MWT_RIGHTMULTIPLY(3),
	MWT_SET(4);

	/** Returns the mode for a record value, or null for an unknown one. */
	public final static WorldTransformMode fromValue(int value) {
		for (WorldTransformMode m : WorldTransformMode.values()) {
			if (m.value == value) {
				return m;
			}
		}
		return null;
	}

	/**
	 * The record value each mode matches.
	 */
	private int value;

	WorldTransformMode(int value) {
		this.value = value;
	}
}
