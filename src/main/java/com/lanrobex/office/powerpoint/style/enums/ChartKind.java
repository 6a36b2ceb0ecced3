/*
 * Two chart kinds, Pie and Bar, with ordinals 0 and 1.
 */
package com.lanrobex.office.powerpoint.style.enums;

public enum ChartKind {
	Pie,
	Bar;
}
