/*
 * Node carrying one text string annotated as non-null; it does not override addChild, so no child
 * is routed to a field.
 */
package com.lanrobex.office.document.element;

import com.lanrobex.office.model.Attribute;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class TableValue extends Attribute {

	@Nonnull
	public String text;



	/**
	 * Constructs a {@link TableValue} node.
	 */
	public TableValue() {

	}

	@Nonnull
	private List<Attribute> children = new LinkedList<>();
}
