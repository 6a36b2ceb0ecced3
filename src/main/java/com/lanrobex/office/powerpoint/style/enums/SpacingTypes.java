/*
 * Holds SpacingMode, a three-way choice of DEFAULT, FIXED or VARIABLE spacing.
 */
package com.lanrobex.office.powerpoint.style.enums;

public final class SpacingTypes {
	public enum SpacingMode {
		DEFAULT,
		FIXED,
		VARIABLE;
	}
}
