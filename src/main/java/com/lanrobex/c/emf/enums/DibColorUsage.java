/*
 * Names the three DIB color-usage values 0 to 2; fromValue scans them and returns null for
 * anything else.
 */
package com.lanrobex.c.emf.enums;

public enum DibColorUsage {

	DIB_RGB_COLORS(0), DIB_PAL_COLORS(1), DIB_PAL_INDICE(2);

	public final static DibColorUsage fromValue(int value) {
		for (DibColorUsage c : DibColorUsage.values()) {
			if (c.value == value) {
				return c;
			}
		}

		return null;
	}

	private int value;

	DibColorUsage(int value) {
		this.value = value;
	}
}
