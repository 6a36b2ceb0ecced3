/*
 * Immutable holder of one table entry's 4-byte value; subclasses add any data that goes with it.
 */
package com.lanrobex.office.drawing.format.property;

/**
 * One entry of a shape's property table. For a complex property the value is the length of its
 * data.
 */
public class Property {
	private final int value;

	public Property(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
