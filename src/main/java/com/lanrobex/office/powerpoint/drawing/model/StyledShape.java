/*
 * Common base that adds a title, an element group, an optional background ShapeProperty and a
 * colour scheme to Shape. Subclasses supply the content and property sets, and through
 * createSource they decide where colours come from. getScheme and getColorMapping share one
 * ColorMapping, built over that source on first use and reused afterwards.
 */
package com.lanrobex.office.powerpoint.drawing.model;

import com.lanrobex.office.powerpoint.PresentationContext;
import com.lanrobex.office.powerpoint.drawing.ColorMapping;
import com.lanrobex.office.powerpoint.drawing.ColorScheme;
import com.lanrobex.office.powerpoint.drawing.ColorScheme.ColorSchemeHolder;
import com.lanrobex.office.powerpoint.tablecontainer.EmptyGroupShape;
import com.lanrobex.office.powerpoint.tablecontainer.ShapeBase;
import com.lanrobex.office.powerpoint.tablecontainer.ShapeProperty;
import com.lanrobex.office.powerpoint.property2.DefaultProperties;

import java.util.ListIterator;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public abstract class StyledShape extends Shape implements ColorSchemeHolder {
	
	protected EmptyGroupShape elements;
	protected String title;
	protected ShapeProperty kind;
	
	/**
	 * Stays null until getScheme or getColorMapping is first called; after that it is set once and
	 * never replaced.
	 */
	private ColorMapping properties;

	protected StyledShape(@Nonnull PresentationContext context, @Nonnull EmptyGroupShape elements) {
    	this(null, context, elements);
    }
    
	protected StyledShape(@Nullable String title, @Nonnull PresentationContext context, @Nonnull EmptyGroupShape elements) {
		super(context);
		this.title = title;
    	this.elements = elements;
	}
	
	@CheckForNull
	public final ShapeProperty getKind() {
		return kind;
	}
	
	/**
	 * Setting null clears the background, and getKind then returns null.
	 */
	public final void setBackground(ShapeProperty kind) {
		this.kind = kind;
	}
    
	@Nonnull
	protected abstract ColorSchemeHolder createSource();
	
	@Nonnull
	public abstract Drawing getContent();

	public abstract DefaultProperties getBounds();

	public abstract DefaultProperties getOutline();

	public abstract DefaultProperties getClip();

    @Override
	@Nonnull
	public final ColorScheme getScheme() {
		// Whichever of getScheme or getColorMapping runs first builds the mapping. createSource is
		// not called again after that, so a subclass's source must already be usable at that first
		// call.
		if(properties == null) {
			properties = new ColorMapping(createSource());
		}
		
		return properties;
	}
    
    public final ColorMapping getColorMapping() {
		if(properties == null) {
			properties = new ColorMapping(createSource());
		}
		
		return properties;
	}
    
	@Nonnull
	public final ListIterator<ShapeBase> getElementIterator() {
		return elements.childIterator();
	}
	
	public final EmptyGroupShape getElements() {
		return elements;
	}
}
