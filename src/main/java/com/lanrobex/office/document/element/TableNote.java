/*
 * Node with one optional note string and no child routing of its own; the private children list is
 * only initialised here.
 */
package com.lanrobex.office.document.element;

import com.lanrobex.office.model.Attribute;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class TableNote extends Attribute {

	@Nullable
	public String note;

	public TableNote() {

	}

	@Nonnull
	private List<Attribute> children = new LinkedList<>();

}
