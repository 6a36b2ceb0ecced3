/*
 * A table entry that is not complex; its value is the setting itself.
 */
package com.lanrobex.office.drawing.format.property;

/**
 * A property whose 4-byte value is all it holds.
 */
public class IntProperty extends Property {
	public IntProperty(int value) {
		super(value);
	}
}
