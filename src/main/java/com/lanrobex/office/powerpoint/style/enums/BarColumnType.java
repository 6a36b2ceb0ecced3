/*
 * Two choices, Bar or Column, with ordinals 0 and 1.
 */
package com.lanrobex.office.powerpoint.style.enums;

public enum BarColumnType {
	Bar,
	Column
}
