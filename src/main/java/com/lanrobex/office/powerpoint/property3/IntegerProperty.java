/*
 * Integer property value whose get returns zero when no value is held. The constructors are
 * private, so callers create instances through of.
 */
package com.lanrobex.office.powerpoint.property3;

public final class IntegerProperty extends AbstractPropertyValue<Integer> {

	public static final Integer ZERO_VALUE = Integer.valueOf(0);
	
	private IntegerProperty() {
		
	}
	
	private IntegerProperty(int value) {
		this(Integer.valueOf(value));
	}
	
	private IntegerProperty(Integer value) {
		super(value);
	}

	/**
	 * The superclass constructor calls this, so it must not depend on instance fields.
	 */
	@Override
	protected Integer getDefaultValue() {
		return ZERO_VALUE;
	}

	public static final IntegerProperty of(int value) {
		return new IntegerProperty(value);
	}
	
}
