/*
 * Three text break kinds: None, EmptyText and Br, in ordinal order.
 */
package com.lanrobex.office.powerpoint.style.enums;

public enum TextBreakType {
	None,
	EmptyText,
	Br
}
