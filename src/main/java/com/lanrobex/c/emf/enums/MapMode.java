/*
 * Names the eight mapping modes, ids 1 to 8, with a reverse HashMap filled once in the static
 * block; fromValue returns null for any other id.
 */
package com.lanrobex.c.emf.enums;

import java.util.HashMap;

public enum MapMode {

	MM_TEXT(0x1),

	MM_LOMETRIC(0x2),

	MM_HIMETRIC(0x3),

	MM_LOENGLISH(0x4),

	MM_HIENGLISH(0x5),

	MM_TWIPS(0x6),

	MM_ISOTROPIC(0x7),

	MM_ANISOTROPIC(0x8);

	public final static MapMode fromValue(int value) {
		return lookup.get(value);
	}

	private int value;

	private static HashMap<Integer, MapMode> lookup = new HashMap<Integer, MapMode>();

	static {
		for (MapMode s : MapMode.values()) {
			lookup.put(s.value, s);
		}
	}

	MapMode(int value) {
		this.value = value;
	}
}
