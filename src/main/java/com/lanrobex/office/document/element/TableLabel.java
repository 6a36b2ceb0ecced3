/*
 * Node carrying a single label string annotated as non-null; it has no addChild override, so it
 * does no routing of children.
 */
package com.lanrobex.office.document.element;

import com.lanrobex.office.model.Attribute;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class TableLabel extends Attribute {
	@Nonnull
	public String label;



	/**
	 * Constructs a {@link TableLabel} node.
	 */
	public TableLabel() {

	}

	@Nonnull
	private List<Attribute> children = new LinkedList<>();
}
