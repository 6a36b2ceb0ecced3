/*
 * Holds a row height as two optional strings, name and content, kept as raw text with no parsing
 * or unit checks.
 */
package com.lanrobex.office.document.element;

import com.lanrobex.office.model.Attribute;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * Mutable node with no locking. Both strings start null, and the children list is never filled by
 * this class.
 */
@NotThreadSafe
public class TableRowHeightElement extends Attribute {
	@Nonnull
	private List<Attribute> children;

	public TableRowHeightElement() {
		// Created in the constructor rather than at the field, with the same effect: each instance
		// gets its own empty list.
		this.children = new LinkedList<Attribute>();
	}

	@Nullable
    public String name;
	@Nullable
    public String content;

}
