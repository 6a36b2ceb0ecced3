/*
 * Holds a required style string and four optional strings, all set directly by callers. Nothing
 * here validates or links them, and the private child list is not filled here.
 */
package com.lanrobex.office.document.element;

import com.lanrobex.office.model.Attribute;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * Not thread-safe; all sizes are kept as unparsed strings.
 */
@NotThreadSafe
public class ObjectEmbedElement extends Attribute{
	@Nullable
	public String color;
	@Nonnull
	public String style;
	@Nullable
	public String size;
	@Nullable
	public String space;
	@Nullable
	public String frame;
	
	@Nonnull
	private List<Attribute> children = new LinkedList<Attribute>();
}
