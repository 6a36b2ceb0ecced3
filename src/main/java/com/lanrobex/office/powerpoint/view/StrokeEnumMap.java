/*
 * Each table has one slot per constant of its enum, indexed by ordinal. Caps map Flat, Round and
 * Square to 1, 2 and 3; joins map Round, Bevel and Miter to 1, 2 and 3; any other constant stays
 * 0.
 */
package com.lanrobex.office.powerpoint.view;

import com.lanrobex.office.powerpoint.style.enums.LineStyles.LineCapType;
import com.lanrobex.office.powerpoint.style.enums.LineStyles.LineJoinType;

// Lazily built tables that map line cap and line join ordinals to switch indices.
public final class StrokeEnumMap {
	/**
	 * Null until the first call to the matching table method; after that the filled array is
	 * reused.
	 */
	static int[] capIndices;
	static int[] joinIndices;

	static int[] capSwitchTable() {
		int[] table = StrokeEnumMap.capIndices;
		if (table == null) {
			table = new int[LineCapType.values().length];
			// NoSuchFieldError is caught per constant, so a constant absent from the enum at run
			// time leaves its slot at 0 while the others are still filled.
			try {
				table[LineCapType.Flat.ordinal()] = 1;
			} catch (NoSuchFieldError e1) {}
			try {
				table[LineCapType.Round.ordinal()] = 2;
			} catch (NoSuchFieldError e1) {}
			try {
				table[LineCapType.Square.ordinal()] = 3;
			} catch (NoSuchFieldError e1) {}
			// The array is stored only after it is filled, so later calls skip the build and
			// return the cached table.
			StrokeEnumMap.capIndices = table;
		}
		return table;
	}

	/**
	 * Same scheme as capSwitchTable, for LineJoinType.
	 */
	static int[] joinSwitchTable() {
		int[] table = StrokeEnumMap.joinIndices;
		if (table == null) {
			table = new int[LineJoinType.values().length];
			try {
				table[LineJoinType.Bevel.ordinal()] = 2;
			} catch (NoSuchFieldError e1) {}
			try {
				table[LineJoinType.Miter.ordinal()] = 3;
			} catch (NoSuchFieldError e1) {}
			try {
				table[LineJoinType.Round.ordinal()] = 1;
			} catch (NoSuchFieldError e1) {}
			StrokeEnumMap.joinIndices = table;
		}
		return table;
	}
}
