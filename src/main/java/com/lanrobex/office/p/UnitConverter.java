package com.lanrobex.office.p;

import android.util.DisplayMetrics;

/** Converts between general visual units, e.g. EMU to eighths of a point, point to twips, etc. */
public final class UnitConverter {

	/**
	 * Gets the default display metrics used for unit conversion when there is no real device to provide it.
	 * <p>
	 * Although constructed from "set to defaults", modifications on this metrics are allowed.
	 * </p>
	 */
	public static DisplayMetrics getDefaultMetrics() {
		return UnitConverter.defaultMetrics;
	}

	public static int emuToEighths(int emu) {
		// 12700 EMU make one point, so one eighth-point is 1587.5 EMU; emu*2/3175 computes that
		// division. The multiplication is done in long to avoid overflow, e.g. 12700 gives 8.
		return (int) ((long) emu * 2 / 3175);
	}

	public static int pointsToEighths(int pt) {
		// The intermediate pt*576 overflows int above roughly 3.7 million points. For example, 12
		// points gives 96.
		return pt * 576 / 72;
	}

	public static int pointsToTwips(int pt) {
		return pt * 20;
	}

	public static int rotationToFixed(int r) {
		// Converts 60000ths of a degree to 16.16 fixed point, adding 30000 after the shift to round
		// to the nearest value. For example, 5400000 gives 90<<16.
		return (int) ((((long) r << 16) + 30000) / 60000);
	}

	public static int twipsToEmu(int twips) {
		// One twip is 635 EMU. The result overflows int above about 3.38 million twips.
		return twips * 635;
	}

	private static DisplayMetrics defaultMetrics = new DisplayMetrics();

	static {
		// The single shared instance is mutable and unsynchronized, so changes made through
		// getDefaultMetrics affect every caller.
		defaultMetrics.setToDefaults();
	}
}
