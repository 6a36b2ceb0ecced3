/*
 * A named element whose name comes from property 1701 of its StyleProperties; getTitle returns
 * that name.
 */
package com.lanrobex.office.powerpoint.drawing.model;

import com.lanrobex.office.powerpoint.PresentationContext;
import com.lanrobex.office.powerpoint.property2.StringValue;
import com.lanrobex.office.powerpoint.property2.StyleProperties;

import javax.annotation.Nonnull;

public final class TitledShape extends NamedElement {

	private StyleProperties properties;

	public TitledShape(PresentationContext context, @Nonnull StyleProperties properties) {
		// Property 1701 must be a StringValue with a non-null value. Any other type throws
		// ClassCastException, and a null value makes checkNotNull throw NullPointerException.
		super(context, com.google.common.base.Preconditions.checkNotNull(((StringValue) properties.getProperty(1701)).getValue()));
		this.properties = properties;
	}
	
	public final String getTitle() {
		return super.getName();
	}
}
