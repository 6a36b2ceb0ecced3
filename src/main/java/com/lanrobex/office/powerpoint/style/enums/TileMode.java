/*
 * Three tile modes: Clamp, Mirror and Repeat, in ordinal order.
 */
package com.lanrobex.office.powerpoint.style.enums;

public enum TileMode {
	Clamp, Mirror, Repeat
}
