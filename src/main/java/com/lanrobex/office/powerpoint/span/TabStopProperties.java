/*
 * Reads tab stop settings from a ShapeProperties source, falling back to ShapeProperties.INSTANCE
 * for ids the source lacks. Position and leader both require size type 2 through Guava's
 * checkState and throw IllegalStateException otherwise.
 */
package com.lanrobex.office.powerpoint.span;

import com.lanrobex.office.powerpoint.property2.IntValue2;
import com.lanrobex.office.powerpoint.property2.PropertyValue;
import com.lanrobex.office.powerpoint.property2.ShapeProperties;
import com.lanrobex.office.powerpoint.property2.SizeValue;

import javax.annotation.Nonnull;

public final class TabStopProperties {

	public ShapeProperties source;

	public TabStopProperties(ShapeProperties source) {
		this.source = source;
	}

	/**
	 * Unchecked cast to the caller's type; if neither the source nor INSTANCE has the id, null is
	 * returned and the getters below fail dereferencing it.
	 */
	private <T extends PropertyValue> T getOrDefault(int id) {
		PropertyValue val = source.getProperty(id);
		if (val == null) {
			val = ShapeProperties.INSTANCE.getProperty(id);
		}
		return (T) val;
	}

	@Nonnull
	public final int getTabAlignment() {
		return ((IntValue2) getOrDefault(2201)).getValue();
	}

	@Nonnull
	public final int getTabPosition() {
		SizeValue value = (SizeValue) getOrDefault(2202);
		com.google.common.base.Preconditions.checkState(value.getType() == 2);
		return value.getValue();
	}

	@Nonnull
	public final int getTabLeader() {
		SizeValue value = (SizeValue) getOrDefault(2203);
		com.google.common.base.Preconditions.checkState(value.getType() == 2);
		return value.getValue();
	}

}
