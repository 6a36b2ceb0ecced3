/*
 * A named table node that keeps every child and exposes the latest TableProperties2 child as
 * tableProperties; other child types are stored only in the private children list.
 */
package com.lanrobex.office.document.element;

import com.lanrobex.office.model.Attribute;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class Table extends Attribute {
	@Nonnull
	public String name;

	@Nonnull
	public String text;

	@Nullable
	public String alias;

	public TableProperties2 tableProperties;



	public Table() {

	}

	@Override
	public final void addChild(final Attribute child) {
		this.children.add(child);
		// A later TableProperties2 child replaces the earlier one in the field.
		if (TableProperties2.class.isInstance(child)) {
			final TableProperties2 node = (TableProperties2) child;
			this.tableProperties = node;
		}
	}

	@Nonnull
	private List<Attribute> children = new LinkedList<>();
}
