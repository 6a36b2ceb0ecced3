/*
 * Root of the shape model; it stores just the presentation context, in a public field that
 * subclasses read directly.
 */
package com.lanrobex.office.powerpoint.drawing.model;

import com.lanrobex.office.powerpoint.PresentationContext;

import javax.annotation.Nonnull;

public abstract class Shape {
	
	public PresentationContext context;
	
	public Shape(@Nonnull PresentationContext context) {
		this.context = context;
	}
}
