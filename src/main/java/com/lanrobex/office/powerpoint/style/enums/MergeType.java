/*
 * Three merge states: NONE, FIRSTMERGED and SUBMERGED, in ordinal order.
 */
package com.lanrobex.office.powerpoint.style.enums;

public enum MergeType {
	NONE,
	FIRSTMERGED,
	SUBMERGED
}
