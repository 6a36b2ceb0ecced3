/*
 * Boolean property value whose get returns FALSE when no value is held. The constructors are
 * private, so callers create instances through of.
 */
package com.lanrobex.office.powerpoint.property3;

public final class BooleanProperty extends AbstractPropertyValue<Boolean> {
	
	public static final Boolean FALSE_VALUE = Boolean.FALSE;

	private BooleanProperty() {
		
	}
	
	private BooleanProperty(boolean value) {
		this(Boolean.valueOf(value));
	}
	
	private BooleanProperty(Boolean value) {
		super(value);
	}

	/**
	 * The superclass constructor calls this, so it must not depend on instance fields.
	 */
	@Override
	protected Boolean getDefaultValue() {
		return FALSE_VALUE;
	}

	public static final BooleanProperty of(boolean value) {
		return new BooleanProperty(value);
	}
	
}
