package com.lanrobex.office.wio.docmodel.base;

import java.io.Serializable;

public abstract class BasePropertySet extends PropertyAccessor implements
		Serializable, Cloneable {

	static {
		// Ids 0 to 2 are registered in this static block, so their names exist once any property
		// set class has loaded.
		PropertyNames.register(0, "StyleId");
		PropertyNames.register(1,
				"SimpleUnknownData");
		PropertyNames.register(2,
				"UnknownDataProperties");
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return copy();
	}

	/**
	 * Makes a shallow copy through Object.clone. If that fails, the stack trace is printed and
	 * null is returned, so callers must handle null.
	 */
	public BasePropertySet copy() {
		try {
			return (BasePropertySet) super.clone();
		} catch (CloneNotSupportedException cnse) {
			cnse.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public abstract void copyTo(PropertyMap copy);

	/**
	 * translate this propertyset into a PropertyMap <br>
	 * return the difference between the propertyset and a parent propertyset
	 */
	public abstract PropertyMap diff(PropertyMap parent);

}
