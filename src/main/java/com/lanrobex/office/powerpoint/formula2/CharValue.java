/*
 * Holds one wildcard character as a Value; getValue boxes it, and execute always throws
 * UnsupportedOperationException.
 */
package com.lanrobex.office.powerpoint.formula2;

/**
 * 字符类型的中间码
 * 
 */
public final class CharValue extends Value {
	private char value;

	@Override
	public final Object getValue() {
		return value;
	}

	public CharValue(char value) {
		this.value = value;
	}

	@Override
	public final void execute() {
		throw new UnsupportedOperationException();
	}
}
