/*
 * Node holding a text annotated as non-null and an optional label; it does not override addChild,
 * so it adds no typed routing of children.
 */
package com.lanrobex.office.document.element;

import com.lanrobex.office.model.Attribute;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class TableAlias extends Attribute{
	@Nonnull
	public String text;
	@Nullable
	public String label;



	/**
	 * Constructs a {@link TableAlias} node.
	 */
	public TableAlias() {

	}

	@Nonnull
	private List<Attribute> children = new LinkedList<>();
}
