/*
 * Integer property value carrying an extra index; it matches only another IndexedValue whose
 * integer value, checked by IntProperty.matches, and index both agree.
 */
package com.lanrobex.office.wio.docmodel.base;

/**
 * Integer value with index. (immutable)
 */
public final class IndexedValue extends IntProperty {
	private int index;

	public IndexedValue(int value, int index) {
		super(value);
		this.index = index;
	}

	@Override
	public boolean matches(PropertyValue other) {
		return other instanceof IndexedValue ? super
				.matches((IntProperty) other)
				&& index == ((IndexedValue) other).index : false;
	}

}
