/*
 * Five spacing unit kinds: Auto, Custom, Percentage, Position and Value.
 */
package com.lanrobex.office.powerpoint.style.enums;

public enum SpacingUnit {
	Auto,
	Custom,
	Percentage,
	Position,
	Value
}
