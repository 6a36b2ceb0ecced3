/*
 * Maps each escape function code to its action by a linear search over the constants; any code not
 * among the three path actions yields OTHER.
 */
package com.lanrobex.metafile.wmf.types;

/**
 * Escape functions of META_ESCAPE that bracket and use a path. Every other escape is OTHER.
 */
public enum PathAction {
	BEGIN_PATH(0x1000),
	CLIP_TO_PATH(0x1001),
	END_PATH(0x1002),
	OTHER(-1);

	private final int code;

	PathAction(int code) {
		this.code = code;
	}

	public static PathAction fromCode(int code) {
		for (PathAction a : values()) {
			if (a.code == code) {
				return a;
			}
		}
		return OTHER;
	}
}
