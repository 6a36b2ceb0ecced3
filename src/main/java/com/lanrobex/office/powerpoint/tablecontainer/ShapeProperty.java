/*
 * Wraps a property value source for a shape, with a flag and a context kept from construction.
 * resolveValue swaps a null resolution for the empty property instance. setValue and
 * setValueHolder replace the source.
 */
package com.lanrobex.office.powerpoint.tablecontainer;

import com.lanrobex.office.powerpoint.PresentationContext;
import com.lanrobex.office.powerpoint.drawing.model.Drawing;
import com.lanrobex.office.powerpoint.property2.ColorValue;
import com.lanrobex.office.powerpoint.property2.Property;
import com.lanrobex.office.powerpoint.property2.PropertyValue;
import com.lanrobex.office.powerpoint.property2.ValueSource;

import java.io.Serializable;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;

public final class ShapeProperty implements Serializable {

	private ValueSource<Property> valueHolder;

	private boolean enabled;

	private PresentationContext context;

	public ShapeProperty(PresentationContext context, boolean configured) {
		this.context = context;
		// Starts with a source holding null, so resolveValue gives the empty property until a
		// value is set.
		this.valueHolder = ValueSource.<Property> of((Property) null);
		this.enabled = configured;
	}

	@Nonnull
	public final Property resolveValue(Drawing drawing) {
		Property rc = valueHolder.resolve(drawing);
		if (rc == null) {
			rc = Property.EmptyProperty.getInstance();
		}
		return rc;
	}

	@CheckForNull
	public final ColorValue getValueRef() {
		return valueHolder.getFallback();
	}

	public final void setValue(Property value) {
		this.valueHolder = ValueSource.of(value);
	}

	/**
	 * Must be non-null, because resolveValue and getValueRef call methods on it.
	 */
	public final void setValueHolder(ValueSource<Property> valueHolder) {
		this.valueHolder = valueHolder;
	}

}
