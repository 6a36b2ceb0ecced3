/*
 * Holds one table property-exception change record: id, author and optional date as strings, and
 * the RowPropertiesBase child that addChild selects from the children it is given.
 */
package com.lanrobex.office.document.element;

import com.lanrobex.office.model.Attribute;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * Node for tblPrExChange. Its id and author are marked non-null but are not set in this class.
 */
@NotThreadSafe
public class TablePropertiesExChangeElement extends Attribute{
	@Nonnull
	public String id;
	@Nonnull
	public String author;

	@Nullable
	public String date;

	/**
	 * Null until a RowPropertiesBase child arrives; an instance of a subclass also matches, since
	 * isInstance tests assignability.
	 */
	public RowPropertiesBase rowProperties;


	public TablePropertiesExChangeElement() {

	}

	@Override
	public final void addChild(final Attribute child) {
		// The list keeps every child, including types with no field.
		this.children.add(child);
		// A null child fails this test and is only appended to the list.
		if(RowPropertiesBase.class.isInstance(child)){
			final RowPropertiesBase node = (RowPropertiesBase) child;
			// Only RowPropertiesBase children fill the field, and the last one wins.
			this.rowProperties = node;
		}
	}



	@Nonnull
	private List<Attribute> children = new LinkedList<>();
}
