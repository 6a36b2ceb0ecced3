/*
 * Singleton property set that holds nothing: every lookup returns null, copy returns the shared
 * instance, copyTo adds nothing, and diff returns null instead of a map.
 */
package com.lanrobex.office.wio.docmodel.base;

public final class EmptyProperties extends BasePropertySet {

	private EmptyProperties() {
	}
	public static EmptyProperties INSTANCE = new EmptyProperties();

	@Override
	public final boolean equals(Object o) {
		return (o instanceof EmptyProperties);
	}

	@Override
	public final BasePropertySet copy() {
		return INSTANCE;
	}
	
	@Override
	public final void copyTo(PropertyMap copy) {
	}

	@Override
	public final PropertyValue lookup(int id) {
		return null;
	}

	@Override
	public final String toString() {
		return "{no properties}";
	}
	@Override
	public final PropertyMap diff(PropertyMap parent){
		return null;
	}

}
