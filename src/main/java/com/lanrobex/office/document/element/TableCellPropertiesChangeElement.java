/*
 * Holds one cell-properties change record: its name, author and optional date as strings, plus the
 * TableCellContentProperties child that addChild picks out while keeping every child in an ordered
 * list.
 */
package com.lanrobex.office.document.element;

import com.lanrobex.office.model.Attribute;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * Node for tcPrChange. Its name and author are marked non-null but are assigned outside this class.
 */
@NotThreadSafe
public class TableCellPropertiesChangeElement extends Attribute {

	@Nonnull
	public String name;

	@Nonnull
	public String author;

	@Nullable
	public String date;

	/**
	 * Stays null until a TableCellContentProperties child is added.
	 */
	public TableCellContentProperties contentProperties;


	public TableCellPropertiesChangeElement() {

	}

	@Override
	public final void addChild(final Attribute child) {
		// All children go into the list in the order they arrive.
		this.children.add(child);
		// A null child fails isInstance, so it lands in the list but leaves contentProperties
		// unchanged.
		if (TableCellContentProperties.class.isInstance(child)) {
			final TableCellContentProperties node = (TableCellContentProperties) child;
			// The last TableCellContentProperties child becomes the current one.
			this.contentProperties = node;
		}
	}

	@Nonnull
	private List<Attribute> children = new LinkedList<>();
}
