/*
 * Four grid direction choices, from None to HorizontalVertical.
 */
package com.lanrobex.office.powerpoint.style.enums;

public enum GridDirection {
	None, Horizontal, Vertical, HorizontalVertical
}
